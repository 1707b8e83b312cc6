/*
 * Request body for a partner application: id, application type, real name, ID card number,
 * province, city, district, address, a skill code and a certificate picture reference. It has
 * setters only, so callers fill the fields they need and nothing in the class reads them back.
 * Strings that are never set stay null, and ints stay 0.
 */
package com.weltera.newby_common.entity;

public class DoctorApplyPost {

    private String partnerApplyId;
    private int partnerApplyType;
    private String realName;
    private String idCardNo;
    private String province;
    private String city;
    private String district;
    private String address;
    private int userSkill;
    private String certificatePic;

    public void setPartnerApplyId(String partnerApplyId) {
        this.partnerApplyId = partnerApplyId;
    }

    public void setPartnerApplyType(int partnerApplyType) {
        this.partnerApplyType = partnerApplyType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUserSkill(int userSkill) {
        this.userSkill = userSkill;
    }

    public void setCertificatePic(String certificatePic) {
        this.certificatePic = certificatePic;
    }
}
