/*
 * Loading dialog with a fixed style and layout. Touching outside does not close it, but the back
 * key still can, because cancelable keeps its default.
 */
package com.weltera.newby_master.dialog;

import android.app.Dialog;
import android.content.Context;

import com.weltera.newby_master.R;

/**
 * 网络请求时的加载框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_custom_loading);
        setCanceledOnTouchOutside(false);
    }
}
