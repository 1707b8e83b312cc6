/*
 * Defines the status codes of a doctor-consultation order, 0 to 9, and turns a code into the label
 * shown to users.
 */
package com.weltera.newby_common.db;

public class DoctorAskOrderStatus {
    public static final int ALL = 0;//默认
    public static final int NOT_PAY = 1;//未支付
    public static final int PAY_SUCCESS = 2;//支付成功
    public static final int ORDER_ACCEPT = 3;//已接单
    public static final int OVER_USER = 4;//用户已结单
    public static final int OVER_SYSTEM = 5;//系统自动完成
    public static final int REFUND_USER = 6;//个人申请退款
    public static final int REFUND_SYSTEM = 7;//60分钟系统自动退款
    public static final int REFUND_REFUSE = 8;//医生拒单并退款
    public static final int EVALUATE_OVER =9;//已评价

    /**
     * Some labels add detail beyond the constant comments; for example, PAY_SUCCESS (2) shows paid
     * and waiting for acceptance. ALL (0), and any code outside 1 to 9, has no case and returns
     * the empty string.
     */
    public static String getText(int status) {
        String text="";
        switch (status) {
            case NOT_PAY:{
                text = "待支付";
            }break;
            case PAY_SUCCESS:{
                text = "已支付，待接单";
            }break;
            case ORDER_ACCEPT:{
                text = "已接单，服务中";
            }break;
            case OVER_USER:{
                text = "用户已结单";
            }break;
            case OVER_SYSTEM:{
                text = "系统自动结单";
            }break;
            case REFUND_USER:{
                text = "个人申请退款";
            }break;
            case REFUND_SYSTEM:{
                text = "系统自动退款";
            }break;
            case REFUND_REFUSE:{
                text = "拒单退款";
            }break;
            case EVALUATE_OVER: {
                text = "已评价";
            }
            break;
        }
        return text;
    }
}
