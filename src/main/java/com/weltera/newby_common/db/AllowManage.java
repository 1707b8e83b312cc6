/*
 * Holds the two int codes that mark something as allowed (1) or not allowed (2).
 */
package com.weltera.newby_common.db;

/**
 * 是否允许的常量类
 */

public class AllowManage {
    public static final int ALLOW=1;//允许
    public static final int NOT_ALLOW=2;//不允许
}
