/*
 * Pays for a doctor consultation tied to a question id. The first confirm tap creates an answer
 * order on the server, and the returned order id is then paid through WeiXinPay or, via a
 * pre-order, through AliPay. mOrderId is the shared state that switches the confirm button from
 * creating an order to paying for it. callBack stores that id and starts payment at once. Success
 * from any channel opens PaySuccessActivity in ASK mode, and the success-return event moves on to
 * MyAskActivity and closes this screen.
 */
package com.weltera.newby_common.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.BusinessType;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.DoctorAskPost;
import com.weltera.newby_common.entity.DoctorOrderAddReturn;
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

public class BalanceDoctorActivity extends NewByCommonBaseActivity {
    /**
     * Public extras key for the question id, which getIntentData reads back under this name.
     */
    public static String QUESTION_ID_KEY = "QUESTION_ID_KEY";
    private PayModeSelectView payModeSelectView;
    private TextView tvPrice;
    private TextView tvDoctorPrice;
    private int mPayTypeCode = 1;
    /**
     * Empty means no answer order has been created yet; the confirm listener uses this to choose
     * between creating and paying.
     */
    private String mOrderId = "";
    private int mAllPrice;
    private String mQuestionId;
    private AliPay aliPay;
    private DoctorAskPost doctorAskPost;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_doctor;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // findView replaces this value with the price stored in SpHelperCommon, so the extra does
        // not reach the labels or the posted order.
        mAllPrice = bundle.getInt("START_BALANCE_PRICE_KEY");
        mQuestionId = bundle.getString(QUESTION_ID_KEY);
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String tag, Object data) {
        // Handles the response to the order creation in doPost. A null result leaves mOrderId
        // empty, so the next tap posts again. Otherwise the answer order id is kept and payment
        // starts without another tap.
        if (data != null) {
            DoctorOrderAddReturn doctorOrderAddReturn = (DoctorOrderAddReturn) data;
            mOrderId = doctorOrderAddReturn.getResult().getAnswerOrderId();
            doPay();
        }
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setClick();
        initAliPay();
        // Hides the Alipay option in the selector; initAliPay above has still run its permission
        // request.
        payModeSelectView.setZhifubaoVisible(false);
        EventBus.getDefault().register(this);
    }

    private void findView() {
        // The same stored price fills both the total label and the doctor-fee label, and
        // initSendData later sends it.
        mAllPrice = SpHelperCommon.getInstance(this).getDoctorPrice();
        tvPrice = ((TextView) findViewById(R.id.tv_balance_price));
        tvDoctorPrice = ((TextView) findViewById(R.id.tv_balance_doctor_price));
        tvPrice.setText(MathUtils.intToString(mAllPrice));
        tvDoctorPrice.setText(MathUtils.intToString(mAllPrice));
        payModeSelectView = (PayModeSelectView) findViewById(R.id.money_pay_mode);
    }

    private void setClick() {
        payModeSelectView.setOnCheckPayModeChangeListener(payTypeId -> mPayTypeCode = payTypeId);
        findViewById(R.id.tv_balance_confirm).setOnClickListener(v -> {
            // Once an order exists, further taps pay that same order instead of creating another
            // one.
            if (mOrderId.length() == 0) {
                doPost();
            } else {
                doPay();
            }
        });
    }

    private void initTitle() {
        setTitle("结算订单");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void doPost() {
        doctorAskPost = initSendData();
        ApiCommon.addDoctorAskOrder(this, this, doctorAskPost);
    }

    private void doPay() {
        // Mode 2 goes through the pre-order request; every other mode goes straight to WeiXinPay.
        if (mPayTypeCode == 2) {//支付宝
            initPrepay(mOrderId);
        } else {//微信
            initWeiXinPay(mOrderId);
        }
    }

    private void initPrepay(String id) {
        ApiPay.getPreOrder(BalanceDoctorActivity.this, (tag, data) -> {
            if (data != null) {
                PreOrder preOrder = (PreOrder) data;
                // An empty pre-order result skips AliPay and opens the ASK success page directly.
                if (preOrder.getResult().length() == 0) {
                    PaySuccessActivity.start(this, PaySuccessActivity.ASK);
                } else {
                    if (mPayTypeCode == 2) {
                        aliPay.payV2(BalanceDoctorActivity.this, preOrder.getResult(), handler);
                    }
                }
            }
        }, id, BusinessType.DOCTOR, mPayTypeCode);
    }

    private void startMyAsk() {
        startActivityForName(MyAskActivity.class);
    }

    private void initAliPay() {
        aliPay = new AliPay();
        aliPay.requestPermission(BalanceDoctorActivity.this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1002) {
            if (grantResults.length == 0) {
                ToastUtils.showShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult == -1) {
                    ToastUtils.showShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
            }
        }
    }

    private void initWeiXinPay(String id) {
        // The callback passed here opens the ASK success page; WeiXinPay decides when to invoke
        // it.
        WeiXinPay.pay(BalanceDoctorActivity.this, id, BusinessType.DOCTOR, () -> PaySuccessActivity.start(this, PaySuccessActivity.ASK));
    }

    /**
     * Only msg.what 1 from AliPay is acted on. Any other value changes no page and goes to the
     * default Handler handling.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Alipay result: 1 = success
            switch (msg.what) {
                case 1:
                    PaySuccessActivity.start(BalanceDoctorActivity.this, PaySuccessActivity.ASK);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    private DoctorAskPost initSendData() {
        DoctorAskPost ddt = new DoctorAskPost();
        // Uses the SpHelperCommon price set in findView and the doctor user id from the same
        // store.
        ddt.setAmount(mAllPrice);
        ddt.setQuestionId(mQuestionId);
        ddt.setUserId(SpHelperCommon.getInstance(this).getDoctorUserId());
        return ddt;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessEvent event) {
        PaySuccessActivity.start(this, PaySuccessActivity.ASK);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event) {
        // After the success page returns, opens the user's question list and drops this checkout.
        startMyAsk();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailReturnEvent event) {
    }
}
