/*
 * Maps the three cash-out record status codes, 0 to 2, to their display text.
 */
package com.weltera.newby_common.db;

public class CashOutRecordStatus {
    public static final int FAILURE=0;
    public static final int PROCESSING=1;
    public static final int SUCCESS=2;

    /**
     * A status outside 0, 1 and 2 matches no case and returns the empty string; each case ends the
     * switch, so no text carries over.
     */
    public static String getCashoutStatusText(int status) {
        String text="";
        switch (status) {
            case FAILURE:{
                text="操作失败";
            }
            break;
            case PROCESSING:{
                text = "正在进行处理";
            }
            break;
            case SUCCESS:{
                text = "佣金提现成功";
            }
        }
        return text;
    }
}
