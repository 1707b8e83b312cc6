/*
 * Shows a payment-failure screen where the confirm button, the title's left area and the system
 * back key all post a PaySuccessReturnEvent on the default EventBus and then close the screen. The
 * activity registers itself on the bus in initView and unregisters in onDestroy.
 */
package com.weltera.newby_common.ui.activity;

import com.weltera.newby_common.R;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_master.base.MBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayFailActivity extends MBaseActivity {

    private String TAG = "PayFailActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        // The matching unregister is in onDestroy; without it the bus would keep a reference to
        // the finished activity.
        EventBus.getDefault().register(this);
        initTitle();
        findViewById(R.id.bt_pay_success).setOnClickListener(v -> {
            sendEvent();
        });
        // The title's left area does the same as the button, so leaving by either path notifies
        // listeners.
        rlLeft.setOnClickListener(v -> {
            sendEvent();
        });
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void getIntentData() {

    }

    @Override
    public void callBack(String key, Object data) {

    }

    private void initTitle() {
        setTitle("支付失败");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void sendEvent() {
        //发送事件并关闭该界面
        EventBus.getDefault().post(new PaySuccessReturnEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sendEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event) {

    }
}
