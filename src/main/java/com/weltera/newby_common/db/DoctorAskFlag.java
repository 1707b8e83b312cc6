/*
 * Flags telling whether a consultation entry is a question (0) or a reply (1).
 */
package com.weltera.newby_common.db;

public class DoctorAskFlag {
    public static final int ASK=0;//问题
    public static final int NEWS=1;//回复
}
