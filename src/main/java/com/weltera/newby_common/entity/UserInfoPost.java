/*
 * Holder for profile edits with a getter and setter for each of six fields: nickname, real name,
 * province, city, district and address. They match the settable fields of UserInfo.ResultBean, so
 * values can be copied across field by field; mobile, gender and ID-card number have no place
 * here.
 */
package com.weltera.newby_common.entity;

/**
 * 修改个人资料
 */
public class UserInfoPost {

    private String nickName;
    private String realName;
    private String province;
    private String city;
    private String district;
    private String address;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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
}
