/*
 * Abstract base activity that adds shared navigation helpers. The payment success and payment
 * cancel screens are both opened through the inherited startActivityForName.
 */
package com.weltera.newby.ui.base;

import com.weltera.newby_common.ui.activity.PayCancelActivity;
import com.weltera.newby_common.ui.activity.PaySuccessActivity;
import com.weltera.newby_master.base.MBaseActivity;

public abstract class NewByBaseActivity extends MBaseActivity {

    /**
     * 跳转到支付成功界面
     */
    public void startPaySuccessPage() {
        startActivityForName(PaySuccessActivity.class);
    }

    /**
     * 跳转到支付失败界面
     */
    public void startPayFailPage() {
        startActivityForName(PayCancelActivity.class);
    }

    /**
     * 跳转到主页界面
     */
    public void startMainPage() {

    }
}
