/*
 * Category codes 1 to 4, used to group messages by kind.
 */
package com.weltera.newby_common.db;

public class MessageType {
    public static final int SYSTEM=1;//系统消息
    public static final int ORDER = 2;//订单消息
    public static final int QUESTION = 3;//问答消息
    public static final int ACCOUNT = 4;//账户消息
}
