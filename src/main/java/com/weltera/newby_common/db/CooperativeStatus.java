/*
 * Status codes for a cooperative, from none (0) through the review stages to closed (4) and
 * disabled (9).
 */
package com.weltera.newby_common.db;

public class CooperativeStatus {
    public static final int NONE = 0;//不存在
    public static final int WAIT_AUDIT = 1;//等待审核
    public static final int AUDIT_PASS=2;//审核通过
    public static final int AUDIT_FAIL=3;//审核失败
    public static final int CLOSED=4;//已解散
    public static final int DISABLED=9;//已禁用
}
