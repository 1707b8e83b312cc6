/*
 * Defines return order status codes and a singleton that reads two JSON files: one maps status
 * codes to names, and one lists return reasons. The instance keeps only the application context.
 * getStatusText and getReasonList each read and parse their file on every call, so getInstance
 * must have been called first.
 */
package com.weltera.newby_common.db;

import android.content.Context;

import com.weltera.newby_common.entity.SheepType;
import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.GsonUtil;

public class ReturnOrderStatus {
    /**
     * The values are the odd numbers 1 to 13 but are declared out of order; for example, CHECK_YES
     * is 3 and RECEIVE is 5.
     */
    public static final int APPLY_SUCCESS=1;//提单申请 成功
    public static final int RECEIVE=5;//已收货
    public static final int CHECK_YES=3;//审核通过 无需收货
    public static final int CHECK_NO=9;//审核不通过
    public static final int USER_CANCEL=11;//用户取消
    public static final int RETURN_MONEY=7;//已提现
    public static final int PLATFORM_CANCEL=13;//平台取消

    private static ReturnOrderStatus orderStatus;
    private Context mContext;

    private ReturnOrderStatus(Context context){
        mContext=context;
    }
    public static ReturnOrderStatus getInstance(Context context){
        if (orderStatus==null) {
            orderStatus = new ReturnOrderStatus(context.getApplicationContext());
        }
        return orderStatus;
    }
    private SheepType getType(){
        String json;
        json = FileUtils.fileToString(mContext, "return_order_status.json");
        SheepType sheepType = GsonUtil.GsonToBean(json, SheepType.class);
        return sheepType;

    }

    /**
     * Returns the first matching name in file order, or the empty string when no entry has the
     * code.
     */
    public String getStatusText(int code) {

        SheepType sheepType = getType();
        String text="";
        for (int i = 0; i< sheepType.getData().size(); i++) {
            if (code == sheepType.getData().get(i).getCode()) {
                text = sheepType.getData().get(i).getName();
                break;
            }
        }
        return text;
    }


    /**
     * Returns the whole parsed reason list in the same SheepType shape as the status files, so
     * callers read each reason's code and name from getData().
     */
    public SheepType getReasonList() {
        String json;
        json = FileUtils.fileToString(mContext, "product_return_reason.json");
        SheepType sheepType = GsonUtil.GsonToBean(json, SheepType.class);
        return sheepType;
    }
}
