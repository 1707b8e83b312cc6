/*
 * Carries the access_token and openid from WeChat's code exchange; getWXUserInfo needs both.
 */
package com.weltera.newby_pay.pay.entity;

/**
 * 微信授权 code 换取的 access_token
 */
public class WXLoginReturn {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
