/*
 * Shows the payment-success screen, worded by a type passed in through start. On leaving, it posts
 * a PaySuccessReturnEvent on the EventBus and finishes. getIntentData reads the type, and initView
 * and initTitle then choose the title, the message and whether the description block appears. The
 * confirm button, back arrow and back key all go through sendEvent.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_master.base.MBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaySuccessActivity extends MBaseActivity {

    /**
     * Values for mType. Only ASK, LETTER and CREDIT change the screen; NORMAL keeps the layout's
     * default wording.
     */
    public static final int ASK = 1;
    public static final int NORMAL = 2;
    public static final int LETTER = 3;
    public static final int CREDIT = 4;
    private TextView tvContent;
    private String TAG = "PaySuccessActivity";
    private int mType;
    private LinearLayout llDescribe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        // The type is stored under this class's full name as the extra key, which getIntentData
        // reads back.
        intent.putExtra(PaySuccessActivity.class.getName(), type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initTitle();
        findViewById(R.id.bt_pay_success).setOnClickListener(v -> {
            sendEvent();
        });
        tvContent = (TextView) findViewById(R.id.tv_pay_success_title);
        // LETTER shows a tip-payment message and CREDIT an exchange message; other types keep the
        // text from the layout.
        if (mType == LETTER) {
            tvContent.setText("打赏支付成功");
        } else if (mType == CREDIT) {
            tvContent.setText("兑换成功");
        }
        rlLeft.setOnClickListener(v -> {
            sendEvent();
        });
        llDescribe = (LinearLayout) findViewById(R.id.ll_pay_success_describe);
        // The description block is shown only for ASK.
        llDescribe.setVisibility(mType == ASK ? View.VISIBLE : View.GONE);
    }

    private void initTitle() {
        if (mType == CREDIT) {
            setTitle("兑换成功");
        } else {
            setTitle("支付成功");
        }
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
    protected void getIntentData() {
        // A missing extra falls back to 2, the NORMAL type.
        mType = getIntent().getIntExtra(PaySuccessActivity.class.getName(), 2);
    }

    @Override
    public void callBack(String key, Object data) {

    }

    @Override
    protected void doHttp() {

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
     * This empty handler exists so EventBus accepts the register call in initView, which needs at
     * least one Subscribe method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event) {

    }
}
