/*
 * Payment method codes numbered 6 to 9: balance only, two third-party channels, and cash.
 */
package com.weltera.newby_common.db;

public class PaymentMode {
    public static final int CREDIT_ONLY=6;//只能余额支付
    public static final int CREDIT_WEIXIN=7;//微信
    public static final int CREDIT_ZHIFUBAO=8;//支付宝
    public static final int CREDIT_CASH=9;//现金
}
