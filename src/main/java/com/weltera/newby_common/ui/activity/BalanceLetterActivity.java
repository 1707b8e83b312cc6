/*
 * Runs a checkout screen for a letter order passed in through the launching intent, showing its
 * amount and taking payment by WeChat, or through AliPay when the selector reports type 2. The
 * confirm button first creates the order through ApiCommon. The reply reaches callBack, which
 * stores the returned order id and starts payment, so later taps go straight to payment with that
 * id. Payment results arrive through a Handler message, a WeChat listener or EventBus events, and
 * each either opens PaySuccessActivity or closes the screen. EventBus registration in initView is
 * paired with unregistration in onDestroy.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.BusinessType;
import com.weltera.newby_common.entity.LetterOrderPost;
import com.weltera.newby_common.entity.LetterOrderReturn;
import com.weltera.newby_common.event.PayFailEvent;
import com.weltera.newby_common.event.PayFailReturnEvent;
import com.weltera.newby_common.event.PaySuccessEvent;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_common.ui.base.NewByCommonBaseActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.ToastUtils;
import com.weltera.newby_pay.pay.alipay.AliPay;
import com.weltera.newby_pay.pay.entity.PreOrder;
import com.weltera.newby_pay.pay.view.PayModeSelectView;
import com.weltera.newby_pay.pay.webService.ApiPay;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceLetterActivity extends NewByCommonBaseActivity {
    private AliPay aliPay;

    public static String BALANCE_LETTER_DATA_KEY = "BALANCE_LETTER_DATA_KEY";
    private TextView tvPrice, tvDoctorPrice;
    private PayModeSelectView payModeSelectView;
    /**
     * Pay type reported by PayModeSelectView: 2 takes the AliPay pre-order path, and any other
     * value, including the default 1, takes WeChat.
     */
    private int mPayTypeCode = 1;
    private LetterOrderPost letterOrderPost;
    /**
     * Stays empty until addLetterOrder returns an id, so the confirm button creates the order only
     * once and later taps reuse this id.
     */
    private String mOrderId = "";

    /**
     * Receives AliPay results through payV2; message code 1 opens the success screen with ASK, and
     * other codes fall through with no action.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PaySuccessActivity.start(BalanceLetterActivity.this, PaySuccessActivity.ASK);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_letter;
    }

    @Override
    protected void initView() {
        // findView reads letterOrderPost, so getIntentData must already have filled it, and
        // setClick needs payModeSelectView from findView.
        initTitle();
        findView();
        setClick();
        initAliPay();
        payModeSelectView.setZhifubaoVisible(false);
        //注册订阅者,准备接收消息
        EventBus.getDefault().register(this);
    }

    /**
     * Puts the order in as a Parcelable extra under BALANCE_LETTER_DATA_KEY, which getIntentData
     * reads back.
     */
    public static void start(Context context, LetterOrderPost letterOrderPost) {
        Intent intent = new Intent(context, BalanceLetterActivity.class);
        intent.putExtra(BALANCE_LETTER_DATA_KEY, letterOrderPost);
        context.startActivity(intent);
    }

    private void findView() {
        tvPrice =  findViewById(R.id.tv_balance_price);
        tvDoctorPrice=findViewById(R.id.tv_balance_doctor_price);
        // Both labels show the same amount, converted from its integer form by
        // MathUtils.intToString.
        tvPrice.setText(MathUtils.intToString(letterOrderPost.getAmount()));
        tvDoctorPrice.setText(MathUtils.intToString(letterOrderPost.getAmount()));
        payModeSelectView = findViewById(R.id.money_pay_mode);
    }

    private void setClick() {
        payModeSelectView.setOnCheckPayModeChangeListener(new PayModeSelectView.OnCheckPayModeChangeListener() {
            @Override
            public void onCheckPayModeChange(int type) {
                mPayTypeCode = type;
            }
        });
        findViewById(R.id.tv_balance_confirm).setOnClickListener(view -> {
            if(mOrderId.length()==0){
                doPost();
            }else{
                doPay();
            }
        });
    }

    private void initTitle() {
        setTitle("结算");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void getIntentData() {
        // Expects the extras set by start; an intent with no extras makes getExtras return null
        // here.
        letterOrderPost = getIntent().getExtras().getParcelable(BALANCE_LETTER_DATA_KEY);
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String url, Object result) {
        // A null result leaves mOrderId empty, so the next tap on confirm tries to create the
        // order again.
        if(result!=null){
            mOrderId = (((LetterOrderReturn)result)).getResult().getAnswerOrderId();
            doPay();
        }
    }

    private void doPost(){
        ApiCommon.addLetterOrder(this, this, letterOrderPost);
    }

    private void doPay() {
        if (mPayTypeCode == 2) {
            initPrepay(mOrderId);
        } else {
            initWeiXinPay(mOrderId);
        }
    }

    private void initPrepay(String orderId) {
        // An empty result string from the pre-order call is taken as nothing left to pay and opens
        // the success screen at once; otherwise the string goes to AliPay with the handler as the
        // result receiver.
        ApiPay.getPreOrder(this, (url, result) -> {
            if (result != null) {
                PreOrder order = (PreOrder) result;
                if (order.getResult().length()==0) {
                    PaySuccessActivity.start(this, PaySuccessActivity.ASK);
                } else {
                    // mPayTypeCode is checked again when the reply arrives, since the user may
                    // have switched pay type while the request was pending.
                    if (mPayTypeCode == 2) {
                        aliPay.payV2(BalanceLetterActivity.this, order.getResult(), handler);
                    }
                }
            }
        }, orderId, BusinessType.LETTER, mPayTypeCode);
    }

    private void initAliPay() {
        aliPay = new AliPay();
        // Results for request code 1002 are handled in onRequestPermissionsResult.
        aliPay.requestPermission(BalanceLetterActivity.this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1002:
                // An empty grant array or any denied permission shows the toast; the loop breaks
                // at the first denial so the toast appears only once.
                if (grantResults.length == 0) {
                    ToastUtils.showShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        ToastUtils.showShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                        break;
                    }
                }
                break;
        }
    }

    /**
     * 启用微信支付
     */
    private void initWeiXinPay(String orderId) {
        // Only success is handled here; the listener opens the success screen with ASK.
        WeiXinPay.pay(this, orderId, BusinessType.LETTER, new WeiXinPay.OnWeiPayListener() {
            @Override
            public void onSuccess() {
                PaySuccessActivity.start(BalanceLetterActivity.this, PaySuccessActivity.ASK);
            }
        });
    }



    /**
     * A success event opens the success screen with LETTER, and a PaySuccessReturnEvent closes
     * this checkout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(PaySuccessEvent event) {
        PaySuccessActivity.start(this, PaySuccessActivity.LETTER);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销订阅者
        EventBus.getDefault().unregister(this);
    }

    //支付失败点击完成按钮的事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(PayFailEvent event) {
    }
    /**
     * Failure events are accepted but do nothing, so the screen stays open and a new tap pays
     * again with the same order id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(PayFailReturnEvent event) {
    }
}
