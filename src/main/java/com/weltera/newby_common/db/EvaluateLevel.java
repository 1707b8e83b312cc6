/*
 * Rating levels spaced on a five-point scale: 1, 3 and 5.
 */
package com.weltera.newby_common.db;

public class EvaluateLevel {
    public static final int LESS=1;//差
    public static final int NORMAL=3;//中
    public static final int MORE=5;//好
}
