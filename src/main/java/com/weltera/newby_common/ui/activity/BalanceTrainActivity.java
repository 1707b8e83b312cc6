/*
 * Shows a training-course order summary with student and optional partner details, lets the user
 * choose full or deposit payment and a payment channel, then updates the order on the server and
 * starts payment. Intent extras supply the course, the training order and a partner flag.
 * setDefaultText fills the views and copies the order id into mOrderId, which the confirm button
 * needs to be non-empty. Confirm calls updateOrder, and a 200 reply leads to doPay, which goes
 * either to an AliPay prepay request or to WeChat pay. Results come back through the Handler, the
 * WeChat callback or EventBus events, and each opens a result page or moves to another activity;
 * the EventBus registration made in initView is removed in onDestroy.
 */
package com.weltera.newby_common.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.BusinessType;
import com.weltera.newby_common.entity.CourseBean;
import com.weltera.newby_common.entity.TrainBean;
import com.weltera.newby_common.event.PayFailEvent;
import com.weltera.newby_common.event.PayFailReturnEvent;
import com.weltera.newby_common.event.PaySuccessEvent;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_common.ui.base.NewByCommonBaseActivity;
import com.weltera.newby_common.ui.view.TrainPaySelectView;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.utils.ToastUtils;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_pay.pay.alipay.AliPay;
import com.weltera.newby_pay.pay.entity.PreOrder;
import com.weltera.newby_pay.pay.view.PayModeSelectView;
import com.weltera.newby_pay.pay.webService.ApiPay;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceTrainActivity extends NewByCommonBaseActivity {

    /**
     * Intent extra keys shared with callers; getIntentData reads only the class, student and
     * partner entries.
     */
    public static String TRAIN_ORDER_ID_KEY = "TRAIN_ORDER_ID_KEY";
    public static String TRAIN_STUDENT_KEY = "TRAIN_STUDENT_KEY";
    public static String TRAIN_CLASS_KEY = "TRAIN_CLASS_KEY";
    public static String TRAIN_HAS_PARTNER_KEY = "TRAIN_HAS_PARTNER_KEY";
    public static String TRAIN_STUDENT_DETAIL_KEY = "TRAIN_STUDENT_DETAIL_KEY";
    private CourseBean listBean;
    private TrainPaySelectView trainPaySelectView;
    private TrainBean trainBean;
    private PayModeSelectView payModeSelectView;
    /**
     * Payment channel from payModeSelectView: 2 sends doPay to the AliPay prepay path, and any
     * other value sends it to WeChat pay, so it starts on WeChat pay.
     */
    private int mPayTypeCode = 1;
    /**
     * Payment scope from trainPaySelectView: 1 charges the course's full amount, and any other
     * value charges its deposit amount.
     */
    private int mTrainPayCode = 1;
    /**
     * Stays empty until setDefaultText copies the training order id from trainBean; while it is
     * empty the confirm button does nothing.
     */
    private String mOrderId = "";
    /**
     * Decides in setDefaultText whether the partner section is shown and filled.
     */
    private boolean mHasPartner = false;
    private TextView tvName,tvAddress,tvPhone,tvIdCard,tvSex,tvAge,tvNamePartner,tvAgePartner,tvPhonePartner,tvIdCardPartner,tvClassName,tvClassDate,tvClassPrice,tvPrice;
    private LinearLayout llPartner;
    private ImageView ivClass;
    private AliPay aliPay;
    @Override
    protected void getIntentData() {
        Bundle extras = getIntent().getExtras();
        listBean = extras.getParcelable(TRAIN_CLASS_KEY);
        trainBean = extras.getParcelable(TRAIN_STUDENT_KEY);
        mHasPartner = extras.getBoolean(TRAIN_HAS_PARTNER_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_train;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setClick();
        setDefaultText();
        initAliPay();
        EventBus.getDefault().register(this);
    }

    private void findView() {
        tvName = (TextView) findViewById(R.id.tv_balance_train_name);
        tvAddress = (TextView) findViewById(R.id.tv_balance_train_address);
        tvPhone = (TextView) findViewById(R.id.tv_balance_train_phone);
        tvIdCard = (TextView) findViewById(R.id.tv_balance_train_idcard);
        tvSex = (TextView) findViewById(R.id.tv_balance_train_sex);
        tvAge = (TextView) findViewById(R.id.tv_balance_train_age);
        tvNamePartner = (TextView) findViewById(R.id.tv_balance_train_name_partner);
        tvAgePartner = (TextView) findViewById(R.id.tv_balance_train_age_partner);
        tvPhonePartner = (TextView) findViewById(R.id.tv_balance_train_phone_partner);
        tvIdCardPartner = (TextView) findViewById(R.id.tv_balance_train_idcard_partner);
        llPartner = (LinearLayout) findViewById(R.id.ll_balance_train);
        tvPrice = (TextView) findViewById(R.id.tv_balance_price);
        payModeSelectView = (PayModeSelectView) findViewById(R.id.money_pay_mode);
        trainPaySelectView = (TrainPaySelectView) findViewById(R.id.money_train_pay);
        tvClassName = (TextView) findViewById(R.id.tv_cart_product_name);
        tvClassDate = (TextView) findViewById(R.id.tv_cart_product_describtion);
        tvClassPrice = (TextView) findViewById(R.id.tv_cart_product_price);
        ivClass = (ImageView) findViewById(R.id.iv_cart_list_item);
    }


    @Override
    protected void doHttp() {

    }
    private void setClick(){
        payModeSelectView.setOnCheckPayModeChangeListener(code -> mPayTypeCode = code);
        // Switching scope also changes the total shown. Choosing code 2 replaces the course amount
        // with its deposit amount, read from listBean, while the first total comes from trainBean
        // in setDefaultText.
        trainPaySelectView.setOnCheckPayModeChangeListener(code -> {
            mTrainPayCode = code;
            if(mTrainPayCode == 1) {
                tvPrice.setText(MathUtils.intToString(listBean.getAmount()));
            } else {
                tvPrice.setText(MathUtils.intToString(listBean.getDepositAmount()));
            }
        });
        // Sends the amount that matches the chosen scope; without an order id the tap is ignored.
        findViewById(R.id.tv_balance_confirm).setOnClickListener(view -> {
            if(mOrderId.length() != 0) {
                if(mTrainPayCode == 1 ) {
                    updateOrder(listBean.getAmount());
                } else {
                    updateOrder(listBean.getDepositAmount());
                }
            }
        });
    }

    private void initTitle() {
        //设置标题
        setTitle("结算订单");
        //显示左边按钮,并设置图片
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }



    @Override
    public void callBack(String url, Object data) {

    }

    /**
     * Sends the full course price as the class price, payPrice as the amount being paid now, and
     * the training order id. Only a 200 response code moves on to payment; any other code ends the
     * flow with no message.
     */
    private void updateOrder(int payPrice) {
        int classPrice = listBean.getAmount();
        ApiCommon.updateTrainOrder(this,  (url, data) -> {
            Response resp = (Response) data;
            if(resp.getCode() == 200) {
                doPay();
            }
        }, classPrice, payPrice, trainBean.getTrainingOrderId());
    }

    private void doPay() {
        // Uses mOrderId as the payment order id, the same value setDefaultText took from
        // trainBean.
        if(mPayTypeCode == 2) {
            initPrepay(mOrderId);
        } else {
            initWeiXinPay(mOrderId);
        }
    }
    /**
     * Asks the server for a pre-order with the fixed value 11 and the chosen channel. An empty
     * result string goes straight to the success page. A non-empty one is handed to AliPay, which
     * reports back through handler. Null data or a null result does nothing.
     */
    private void initPrepay(String orderId) {
        ApiPay.getPreOrder(this,(url,data)->{
            if(data!=null) {
                PreOrder preOrder = (PreOrder) data;
                if(preOrder.getResult() != null) {
                    if(preOrder.getResult().length() == 0) {
                        startPaySuccessPage();
                    } else {
                        if(mPayTypeCode == 2) {
                            aliPay.payV2(this, preOrder.getResult(), handler);
                        }
                    }
                }
            }
        },orderId,11,mPayTypeCode);
    }
    /**
     * Receives AliPay's outcome; any other message code is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1://支付成功
                    startPaySuccessPage();
                    break;
                case 2://支付失败
                    startPayFailPage();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Creates the AliPay helper and asks for its permissions; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void initAliPay(){
        aliPay = new AliPay();
        aliPay.requestPermission(this,this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1002 is checked. An empty grant array, or any result of -1 (the
        // platform's denied value), shows a toast and returns; when everything is granted nothing
        // further happens.
        if (requestCode == 1002) {

            if (grantResults.length == 0) {
                ToastUtils.showShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }

            // 判断是否有未获取的权限
            for (int result : grantResults) {
                if (result == -1) {

                    ToastUtils.showShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
            }
        }
    }
    private void initWeiXinPay(String orderId){
        // Only the success callback is handled here; failure can still reach this screen through
        // PayFailEvent.
        WeiXinPay.pay(this,orderId,BusinessType.TRAIN_ORDER, () -> {
            startPaySuccessPage();
        });
    }
    /**
     * Course fields come from listBean. Price, payment options, order id, student and partner come
     * from trainBean. When trainBean is present its student must be non-null, and its partner must
     * be non-null if mHasPartner is set.
     */
    private void setDefaultText() {
        if(listBean != null) {
            tvClassName.setText(listBean.getCourseName());
            tvClassDate.setText(TimeUtils.stampToDateSecond(listBean.getOpenDate()));
            tvClassPrice.setText(MathUtils.intToString(listBean.getAmount()));
            ivClass.setBackgroundResource(R.mipmap.img_training);
        }
        if(trainBean != null) {
            tvPrice.setText(MathUtils.intToString(trainBean.getAmount()));
            // The full and deposit option labels use the nested course's amounts when present,
            // otherwise trainBean's own amounts.
            if(trainBean.getCourse() != null){
                trainPaySelectView.tvAll.setText(MathUtils.intToString(trainBean.getCourse().getAmount()));
                trainPaySelectView.tvPart.setText(MathUtils.intToString(trainBean.getCourse().getDepositAmount()));
            } else {
                trainPaySelectView.tvAll.setText(MathUtils.intToString(trainBean.getAmount()));
                trainPaySelectView.tvPart.setText(MathUtils.intToString(trainBean.getDepositAmount()));
            }
            mOrderId = trainBean.getTrainingOrderId();
            TrainBean.StudentBean stuBean = trainBean.getStudent();
            tvName.setText(stuBean.getStudentName());
            tvPhone.setText(stuBean.getPhone());
            // Gender 1 shows the male label, and any other value shows the female label.
            if(stuBean.getGender() == 1) {
                tvSex.setText("男");
            } else {
                tvSex.setText("女");
            }
            tvAge.setText(stuBean.getAge());
            tvIdCard.setText(stuBean.getIdCardNo());
            // Joins province, city, district and street with no separators; StringBuffer writes a
            // null part as the text "null".
            tvAddress.setText(new StringBuffer().append(stuBean.getProvince()).append(
                    stuBean.getCity()).append(stuBean.getDistrict()).append(stuBean.getAddress()));
            if(mHasPartner) {
                TrainBean.Partner partner = trainBean.getPartner();
                llPartner.setVisibility(View.VISIBLE);
                tvNamePartner.setText(partner.getStudentName());
                tvPhonePartner.setText(partner.getPhone());
                tvAgePartner.setText(partner.getAge());
                tvIdCardPartner.setText(partner.getIdCardNo());
            } else {
                llPartner.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Success and failure events show the result pages, and the matching Return events leave this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessEvent event) {
        startPaySuccessPage();
    }

    /**
     * Opens the training list and closes this checkout so that back does not return to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event) {
        startActivityForName(TrainActivity.class);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailEvent event) {
        startPayFailPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailReturnEvent event) {
        // On a failed-payment return, opens the training order list instead.
        startActivityForName(TrainOrderActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
