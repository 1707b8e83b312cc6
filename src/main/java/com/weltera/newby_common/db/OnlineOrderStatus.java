/*
 * Turns a service order status code into its display name by reading one of two JSON files through
 * a shared singleton that holds the application context. Type 2 selects the farmer file, and every
 * other type selects the default file. The lookup scans the parsed list in order and returns the
 * first matching name.
 */
package com.weltera.newby_common.db;

import android.content.Context;

import com.weltera.newby_common.entity.SheepType;
import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.GsonUtil;

/**
 * 服务订单状态
 */

public class OnlineOrderStatus {
    private static OnlineOrderStatus orderStatus;
    private Context mContext;
    private OnlineOrderStatus(Context context){
        mContext=context;
    }
    public static OnlineOrderStatus getInstance(Context context){
        if (orderStatus==null) {
            orderStatus = new OnlineOrderStatus(context.getApplicationContext());
        }
        return orderStatus;
    }

    /**
     * The chosen file is read and parsed on every lookup; no result is kept between calls.
     */
    private SheepType getSheepType(int type){
        String json;
        if (type==2) {
            json = FileUtils.fileToString(mContext, "online_order_status_farmer.json");
        }else {
            json = FileUtils.fileToString(mContext, "online_order_status.json");
        }
        SheepType sheepType = GsonUtil.GsonToBean(json, SheepType.class);
        return sheepType;
    }

    /**
     * Returns the empty string when no entry has this code; for example, code 5 with type 2
     * searches only the farmer list.
     */
    public String getStatusText(int code,int type) {

        SheepType sheepType = getSheepType(type);
        String text = "";
        for (int i = 0; i < sheepType.getData().size(); i++) {
            if (code==sheepType.getData().get(i).getCode()) {
                text = sheepType.getData().get(i).getName();
                break;
            }
        }
        return text;
    }
}
