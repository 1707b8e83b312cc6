/*
 * Typed payload for a user-profile response; the generic argument names ResultBean as the nested
 * data type. ResultBean holds the user's names, mobile, gender, ID-card number, region, address,
 * creation date and the name and mobile of whoever registered them.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

/**
 * 用户信息 gender: 1 男 2 女; creatorName/creatorMobile 为登记该用户的人
 */
public class UserInfo extends MBaseEntity<UserInfo.ResultBean> {

    public static class ResultBean {

        /**
         * Only realName, nickName, province, city, district and address have setters, the same six
         * fields UserInfoPost carries; mobile, gender, ID-card number, creation date and the
         * creator fields can only be read.
         */
        private String realName;
        private String nickName;
        private String mobile;
        private int gender;
        private String idCardNo;
        private String province;
        private String city;
        private String district;
        private String address;
        private String createDate;
        private String creatorName;
        private String creatorMobile;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public int getGender() {
            return gender;
        }

        public String getIdCardNo() {
            return idCardNo;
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

        public String getCreateDate() {
            return createDate;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getCreatorMobile() {
            return creatorMobile;
        }
    }
}
