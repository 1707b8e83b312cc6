/*
 * Codes that tell question posts, circle posts and posts set as questions apart.
 */
package com.weltera.newby_common.db;

public class QuestionType {
    public static final int QUESTION=1;//问答
    public static final int CIRCLE=2;//圈子
    public static final int ASK=3;//设为问答

}
