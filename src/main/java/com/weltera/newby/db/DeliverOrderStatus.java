/*
 * Lazily created singleton that maps a numeric delivery order status code to its display name.
 * Each lookup reads the bundled deliver_order_status.json through FileUtils and parses it with
 * Gson into a SheepType list.
 */
package com.weltera.newby.db;

import android.content.Context;

import com.weltera.newby_common.entity.SheepType;
import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.GsonUtil;

public class DeliverOrderStatus {

    private static DeliverOrderStatus orderStatus = null;
    private Context mContext;

    private final int SHEEP = 2;
    private final int CATTLE = 1;
    private DeliverOrderStatus(Context context) {
        mContext = context;
    }

    public static DeliverOrderStatus getInstance(Context context) {
        if (orderStatus == null)
            orderStatus = new DeliverOrderStatus(context.getApplicationContext());
        return orderStatus;
    }

    private SheepType getSheepType(){
        String  sheepTypeString = FileUtils.fileToString(mContext,"deliver_order_status.json");

        return GsonUtil.GsonToBean(sheepTypeString,SheepType.class);

    }
    /**
     * Scans entries in order and returns the name of the first one whose code matches. An
     * unmatched code yields the empty string, and the file is reread on every call.
     */
    public String   getStatusText(int code){
        SheepType sheepType = getSheepType();
        for (int i = 0; i<sheepType.getData().size(); i++){

            if(code == sheepType.getData().get(i).getCode()){

                return sheepType.getData().get(i).getName();
            }
        }
        return  "";
    }


}
