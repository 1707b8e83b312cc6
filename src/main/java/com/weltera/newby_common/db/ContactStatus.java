/*
 * Status codes for a contact; the values jump from 3 to 9, so STOP is 9, not 4.
 */
package com.weltera.newby_common.db;

public class ContactStatus {
    public static final int NOT_ACTIVATE=0;//未激活
    public static final int ACTIVATE=1;//已激活
    public static final int REAL_NAME_REJEST=2;//实名审核失败
    public static final int STOP_SERVICE=3;//停用服务
    public static final int STOP=9;//停用
}
