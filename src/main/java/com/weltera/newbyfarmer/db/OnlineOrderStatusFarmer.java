/*
 * Turns a numeric order status code into its display text, using the table in
 * online_order_status_farmer.json. One shared instance keeps the application context. Each lookup
 * re-reads and re-parses that file, scans the entries in order, returns the first matching name,
 * and returns an empty string for an unknown code.
 */
package com.weltera.newbyfarmer.db;

import android.content.Context;

import com.weltera.newby_common.entity.SheepType;
import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.GsonUtil;

/**
 * 订单状态（养殖户端）
 */
public class OnlineOrderStatusFarmer {
    private static OnlineOrderStatusFarmer orderStatus;
    private Context mContext;

    private OnlineOrderStatusFarmer(Context context) {
        mContext = context;
    }

    public static OnlineOrderStatusFarmer getInstance(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no Activity.
        if (orderStatus == null)
            orderStatus = new OnlineOrderStatusFarmer(context.getApplicationContext());
        return orderStatus;
    }

    public String getStatusText(int code) {
        String json = FileUtils.fileToString(mContext, "online_order_status_farmer.json");
        SheepType sheepType = GsonUtil.GsonToBean(json, SheepType.class);
        for (int i = 0; i < sheepType.getData().size(); i++) {
            if (code == sheepType.getData().get(i).getCode()) {
                return sheepType.getData().get(i).getName();
            }
        }
        return "";
    }
}
