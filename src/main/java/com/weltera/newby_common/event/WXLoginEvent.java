/*
 * Wraps one string passed to the constructor, readable through getmType.
 */
package com.weltera.newby_common.event;

public class WXLoginEvent {
    // 微信授权登录返回的code
    private String mType;

    public WXLoginEvent(String code) {
        this.mType = code;
    }

    public String getmType() {
        return mType;
    }
}
