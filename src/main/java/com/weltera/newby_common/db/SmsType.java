/*
 * SMS type codes 1 to 5: login, password reset, phone reset, registration and activity sign-up.
 */
package com.weltera.newby_common.db;

/**
 * 短信类型
 */

public class SmsType {
    public static final int LOGIN=1;
    public static final int RESET_PASSWORD=2;
    public static final int RESET_PHONE=3;
    public static final int FARMER_REGISTE = 4;
    public static final int TRAIN = 5;//参加活动
}
