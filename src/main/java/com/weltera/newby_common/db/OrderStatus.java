/*
 * Holds the order status codes and a singleton that looks up a status's display name in a JSON
 * file. The codes are the odd numbers 1 to 19, plus 0 for unpaid and -1 for all. getInstance must
 * be called with a Context before any lookup. It keeps the application context, which
 * getStatusText uses to read the file on every call.
 */
package com.weltera.newby_common.db;

import android.content.Context;

import com.weltera.newby_common.entity.SheepType;
import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.GsonUtil;

public class OrderStatus {
    public static final int NOT_PAY = 0;//未支付
    public static final int PAY_SUCCESS=1;//已支付
    public static final int PLATFORM_CONFIRM=3;//已发货
    public static final int NOT_DELIVER=5;//已打印，未发货
    public static final int DELIVER_SUCCESS=7;//已送达
    public static final int USER_CONFIRM=9;//用户已确认
    public static final int SYSTYM_CONFIRM_AUTO = 11;//系统自动确认订单
    public static final int USER_CANCEL = 13;//用户取消
    public static final int PLATFORM_CANCEL = 15;//平台取消订单
    public static final int ORDER_TIMEOUT_CANCEL = 17;//订单超时取消已评价
    public static final int EVALUATE_SUCCESS = 19;//已评论
    public static final int ALL = -1;//全部
    private static OrderStatus orderStatus;
    private Context mContext;
    private final int SHEEP = 2;
    private final int CATTLE = 1;
    private OrderStatus(Context context){
        mContext=context;
    }
    public static OrderStatus getInstance(Context context){
        if (orderStatus==null) {
            orderStatus = new OrderStatus(context.getApplicationContext());
        }
        return orderStatus;
    }
    /**
     * Reads and parses order_status.json each time; nothing is cached between calls.
     */
    private SheepType getSheepType(){
        String json;
        json = FileUtils.fileToString(mContext, "order_status.json");
        SheepType sheepType = GsonUtil.GsonToBean(json, SheepType.class);
        return sheepType;
    }


    /**
     * Scans the list in file order and stops at the first entry whose code equals code. With no
     * match, for example ALL (-1) unless the file lists it, the result is the empty string.
     */
    public String getStatusText(int code) {

        SheepType sheepType = getSheepType();
        String text="";
        for (int i = 0; i< sheepType.getData().size(); i++) {
            if (code == sheepType.getData().get(i).getCode()) {
                text = sheepType.getData().get(i).getName();
                break;
            }
        }
        return text;
    }


}
