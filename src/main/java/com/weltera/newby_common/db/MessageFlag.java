/*
 * Message flag codes are kept as static final int constants, so they can be used as switch case
 * labels.
 */
package com.weltera.newby_common.db;

public class MessageFlag {

    //消息flag
    public static final int SYSTYM = 1;//系统
    public static final int BUSINUSS = 3;//业务
}
