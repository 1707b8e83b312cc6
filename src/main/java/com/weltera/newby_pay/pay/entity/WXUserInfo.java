/*
 * Keeps only the nickname field of WeChat's user info reply.
 */
package com.weltera.newby_pay.pay.entity;

/**
 * 微信用户信息
 */
public class WXUserInfo {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
