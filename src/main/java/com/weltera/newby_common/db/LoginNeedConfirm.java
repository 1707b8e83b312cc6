/*
 * Codes telling what a login attempt needs before it can go ahead.
 */
package com.weltera.newby_common.db;

public class LoginNeedConfirm {
    public static final int NEED_REGISTE=0;//0未注册登，不能登陆
    public static final int NEED_CONFIRM=1;//1注册了，但没有设密码，需要先设密码，再登录即可
    public static final int NOT=2;//不需要
}
