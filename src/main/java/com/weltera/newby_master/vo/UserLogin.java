/*
 * Holds a login or token-refresh reply: a result code, a message, and a nested bean with tokens,
 * identity, role flags and address. Both classes implement Serializable, so the whole object can
 * go through Java serialization.
 */
package com.weltera.newby_master.vo;

import java.io.Serializable;

/**
 * 登录/刷新token的返回
 */
public class UserLogin implements Serializable {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Must stay Serializable itself, because serializing a UserLogin whose result field is not
     * serializable fails with NotSerializableException.
     */
    public static class ResultBean implements Serializable {
        /**
         * The tokens have getters only, so nothing in this class can replace them once they are
         * set.
         */
        private String access_token;
        private String refresh_token;
        private String userId;
        private String userName;//登录账号(手机号)
        private String realName;
        /**
         * Stored as a raw int; this class defines no constants for its values.
         */
        private int userType;
        private int hasConfirm;//0未注册，1注册未确认，2已注册已确认
        private boolean isVet;
        private boolean isExpert;
        private String cooperativeId;
        private String province;
        private String city;
        private String district;
        private String address;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getRealName() {
            return realName;
        }

        /**
         * Only realName and the four address fields have setters, so they are the only values that
         * can change on a held instance. Tokens, ids and flags stay as received.
         */
        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getUserType() {
            return userType;
        }

        public int getHasConfirm() {
            return hasConfirm;
        }

        public boolean isVet() {
            return isVet;
        }

        public boolean isExpert() {
            return isExpert;
        }

        public String getCooperativeId() {
            return cooperativeId;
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
}
