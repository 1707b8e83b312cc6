/*
 * Warning dialog shown with a fixed message about insufficient available deposit. After the
 * parent's onCreate runs, onCreate relabels the cancel and confirm buttons.
 */
package com.weltera.newby.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.weltera.newby.R;
import com.weltera.newby_ui.view.WarnDialog;

/**
 * 申领金额超过可用保证金时的提示：知道了 / 去充值（取消按钮）
 */
public class ClaimWarnDialog extends WarnDialog {

    public ClaimWarnDialog(Context context) {
        super(context, "可用保证金不足，请先充值");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The labels are set after super.onCreate, so they overwrite whatever text the parent
        // gives these buttons.
        super.onCreate(savedInstanceState);
        ((Button) findViewById(R.id.bt_dialog_cancel)).setText("去充值");
        ((Button) findViewById(R.id.btn_dialog_confirm)).setText("知道了");
    }
}
