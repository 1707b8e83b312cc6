/*
 * Shows the payment-failed screen and, however the user leaves it, posts a PayFailReturnEvent on
 * the EventBus and finishes. The confirm button, the title bar back arrow and the back key all go
 * through sendEvent. The activity registers with EventBus in initView and unregisters in
 * onDestroy.
 */
package com.weltera.newby_common.ui.activity;

import com.weltera.newby_common.R;
import com.weltera.newby_common.event.PayFailReturnEvent;
import com.weltera.newby_master.base.MBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayCancelActivity extends MBaseActivity {

    private String TAG = "PayCancelActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_cancel;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initTitle();
        findViewById(R.id.bt_pay_fail).setOnClickListener(v -> {
            sendEvent();
        });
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
        EventBus.getDefault().post(new PayFailReturnEvent());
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

    /**
     * EventBus refuses to register an object that has no Subscribe method. This empty handler is
     * what lets the register call in initView succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailReturnEvent event) {

    }
}
