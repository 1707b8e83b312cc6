/*
 * Warning dialog asking the user to confirm accepting an order, customized in its constructor with
 * a success icon and an orange confirm button background.
 */
package com.weltera.newby.ui.view;

import android.content.Context;

import com.weltera.newby.R;
import com.weltera.newby_ui.view.WarnDialog;

/**
 * 线上订单确认接单弹窗
 */
public class OnlineConfirmDialog extends WarnDialog {

    public OnlineConfirmDialog(Context context) {
        super(context, "确定接单吗？");
        setImage(R.mipmap.icon_dialog_success);
        setConfirmButtonBackground(R.drawable.sel_button_orange);
    }
}
