/*
 * Adds nothing, so the user's own consultations render exactly like DoctorAskListAdapter rows.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;

/**
 * 我的咨询（我发起的咨询订单），同咨询订单列表
 */
public class MyAskAdapter extends DoctorAskListAdapter {

    public MyAskAdapter(Context context) {
        super(context);
    }
}
