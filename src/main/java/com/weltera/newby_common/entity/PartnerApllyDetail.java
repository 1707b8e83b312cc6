/*
 * Response wrapper for a vet partner's onboarding application. The result bean holds identity,
 * region and address, the certificate image, skill flags, application status and review result.
 * Most fields have setters so the bean can be edited after parsing. certificatePicPath, status and
 * result have only getters.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

/**
 * 兽医(合伙人)入驻申请
 */
public class PartnerApllyDetail extends MBaseEntity<PartnerApllyDetail.ResultBean> {

    public static class ResultBean {

        private String partnerApplyId;
        private String realName;
        private String idCardNo;
        private String province;
        private String city;
        private String district;
        private String address;
        //证书的 oss 路径和访问地址
        private String certificatePic;
        /**
         * Has no setter, so it changes only when the bean is parsed.
         */
        private String certificatePicPath;
        //技能: 1 << 4 / 1 << 3
        private int userSkill;
        //申请状态：0正常，1审核中，2通过，3不通过
        private int status;
        //审核意见
        private String result;

        public String getPartnerApplyId() {
            return partnerApplyId;
        }

        public void setPartnerApplyId(String partnerApplyId) {
            this.partnerApplyId = partnerApplyId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCertificatePic() {
            return certificatePic;
        }

        public void setCertificatePic(String certificatePic) {
            this.certificatePic = certificatePic;
        }

        public String getCertificatePicPath() {
            return certificatePicPath;
        }

        public int getUserSkill() {
            return userSkill;
        }

        /**
         * Replaces the whole flag set. To add a skill, OR it into the value from getUserSkill
         * first.
         */
        public void setUserSkill(int userSkill) {
            this.userSkill = userSkill;
        }

        /**
         * No setter, so status can be changed only by parsing a new response.
         */
        public int getStatus() {
            return status;
        }

        public String getResult() {
            return result;
        }
    }
}
