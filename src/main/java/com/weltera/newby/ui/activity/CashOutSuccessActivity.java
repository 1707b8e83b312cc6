/*
 * Success screen shown after a cash-out. The confirm button, the title bar's left view and the
 * system back key all lead to sendEvent, which posts a CashOutSuccessEvent on the default EventBus
 * and then closes the screen.
 */
package com.weltera.newby.ui.activity;

import com.weltera.newby.R;
import com.weltera.newby_common.event.CashOutSuccessEvent;
import com.weltera.newby_master.base.MBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class CashOutSuccessActivity extends MBaseActivity {
    public CashOutSuccessActivity() {
    }

    private String TAG = "CashOutSuccessActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_out_success;
    }

    @Override
    protected void initView() {
        initTitle();
        findViewById(R.id.bt_pay_success).setOnClickListener(view -> sendEvent());
        // rlLeft is the base class's title-bar left view, rewired here so that leaving through it
        // also posts the event.
        rlLeft.setOnClickListener(view -> sendEvent());
    }

    private void initTitle() {
        setTitle("提现成功");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    /**
     * The event is posted before finish() so that subscribers hear of the success before this
     * screen goes away.
     */
    private void sendEvent() {
        EventBus.getDefault().post(new CashOutSuccessEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // It runs after super.onBackPressed(), so leaving through the back key still posts the
        // event.
        sendEvent();
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void getIntentData() {

    }

    @Override
    public void callBack(String tag, Object data) {

    }
}
