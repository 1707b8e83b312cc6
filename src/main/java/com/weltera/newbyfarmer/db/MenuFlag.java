/*
 * Fixed integer codes 0 through 5, one distinct value per menu entry.
 */
package com.weltera.newbyfarmer.db;

public class MenuFlag {
    public static final int ADDRESS=0;
    public static final int COLLECT=1;
    public static final int INVITE=2;
    public static final int ASK=3;
    public static final int COOPERATE=4;
    public static final int SHEEP=5;
}
