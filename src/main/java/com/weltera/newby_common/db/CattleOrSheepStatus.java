/*
 * Lists the life-cycle status codes of a cattle or sheep, 1 to 6, and turns a code into its
 * display text.
 */
package com.weltera.newby_common.db;

public class CattleOrSheepStatus {
    public static final int ING=1;//饲养中
    public static final int DIE=2;//已死亡
    public static final int MYSELF=3;//自宰
    public static final int READY_SALE=4;//预售中
    public static final int SALE=5;//已预售
    public static final int SALE_OVER=6;//已交割

    /**
     * Each of 1 to 6 gives the label written beside its constant; 0, or any code above 6, returns
     * the empty string rather than null.
     */
    public static String getText(int status) {
        String text = "";
        switch (status) {
            case ING: {
                text = "饲养中";
            }
            break;
            case DIE: {
                text = "已死亡";
            }
            break;
            case MYSELF: {
                text = "自宰";
            }break;
            case READY_SALE:{
                text = "预售中";
            }break;
            case SALE:{
                text = "已预售";
            }break;
            case SALE_OVER:{
                text = "已交割";
            }
        }
        return text;
    }
}
