package com.weltera.newby_common.db;

/**
 * 平台
 */

public class PlatformChannel {
    public static final int APP = 1;//农场主端app
    public static final int APP_FARMER = 2;//养殖户端app
    public static final int WEB = 3;//农场主端web
    public static final int WEB_FARMER = 4;//养殖户端web
    public static final int MANAGER=9;//管理台
}
