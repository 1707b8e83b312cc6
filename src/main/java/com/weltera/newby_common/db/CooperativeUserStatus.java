package com.weltera.newby_common.db;

/**
 * 合作社成员状态
 */

public class CooperativeUserStatus {
    public static final int WAIT=1;//待审核
    public static final int AGREE=2;//已同意
    public static final int FAIL=3;//已驳回
    public static final int EXIT=4;//已退出
}
