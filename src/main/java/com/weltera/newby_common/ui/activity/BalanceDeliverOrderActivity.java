/*
 * Shows a checkout screen for an existing delivery order passed in through start(), and pays it
 * through WeiXinPay or AliPay. getIntentData unpacks the order, picks the receiver or the farmer
 * contact details and fills the product adapter. initView then binds those values to the views,
 * wires the pay-mode selector and the confirm button, and registers with EventBus. The confirm tap
 * either sends the order id straight to WeiXinPay or, for Alipay, makes a pre-order request whose
 * result string goes to AliPay.payV2. Outcomes arrive as Handler messages from AliPay or as
 * EventBus events; both lead to the success or failure page, and the return events open the order
 * list and close this screen.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.BusinessType;
import com.weltera.newby_common.entity.OrderListBean;
import com.weltera.newby_common.event.PayFailEvent;
import com.weltera.newby_common.event.PayFailReturnEvent;
import com.weltera.newby_common.event.PaySuccessEvent;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_common.ui.adapter.OrderInnerListAdapter;
import com.weltera.newby_common.ui.base.NewByCommonBaseActivity;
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

public class BalanceDeliverOrderActivity extends NewByCommonBaseActivity {
    private PayModeSelectView payModeSelectView;
    private OrderInnerListAdapter adapter;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvPhone;
    private TextView tvPrice;
    private TextView btConfirm;
    /**
     * Pay mode reported by the selector. It starts at 1, which the confirm tap treats as
     * WeiXinPay; only 2 selects Alipay.
     */
    private int mPayTypeCode = 1;
    private int mAllPrice;
    private OrderListBean order;
    private AliPay aliPay;
    private View emptyView;
    private EditText etRamark;
    private String mAddressId;
    private String mContactName;
    private String mContactPhone;
    private String mContactAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_deliver_farmer;
    }

    @Override
    protected void getIntentData() {
        // Requires the extras written by start(). If the activity is launched without extras,
        // getExtras() returns null and this line throws.
        order = getIntent().getExtras().getParcelable("START_BALANCE_KEY");
        mAllPrice = order.getAmount();
        // Order type 2 shows the receiver's name, phone and address. Every other type falls back
        // to the farmer's details.
        if (order.getProductOrderType() == 2) {
            mContactName = order.getReceiverName();
            mContactPhone = order.getReceiverPhone();
            mContactAddress = order.getReceiverAddress();
        } else {
            mContactName = order.getFarmerName();
            mContactPhone = order.getFarmerPhone();
            mContactAddress = order.getFarmerAddress();
        }
        // The adapter is built before the views exist; findView later attaches it to the product
        // list.
        adapter = new OrderInnerListAdapter(this);
        adapter.appendToList(order.getSubOrder(), true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String tag, Object data) {
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setClick();
        // Registered here and unregistered in onDestroy, so the Event subscribers below receive
        // posts only between those two points.
        EventBus.getDefault().register(this);
    }

    /**
     * Entry point for callers. It puts the order under START_BALANCE_KEY, the same key
     * getIntentData reads back.
     */
    public static void start(Context context, OrderListBean orderListBean) {
        Intent intent = new Intent(context, BalanceDeliverOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("START_BALANCE_KEY", orderListBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void findView() {
        tvName = ((TextView) findViewById(R.id.tv_deliver_user_name));
        tvAddress = ((TextView) findViewById(R.id.tv_deliver_user_address));
        tvPhone = ((TextView) findViewById(R.id.tv_deliver_user_phone));
        tvPrice = ((TextView) findViewById(R.id.tv_balance_price));
        btConfirm = ((TextView) findViewById(R.id.tv_balance_confirm));
        // Relies on getIntentData having already set mAllPrice and the contact fields. The amount
        // text is produced by MathUtils.intToString.
        tvPrice.setText(MathUtils.intToString(mAllPrice));
        btConfirm.setText("立即支付");
        tvName.setText(mContactName);
        tvPhone.setText(mContactPhone);
        tvAddress.setText(mContactAddress);
        payModeSelectView = (PayModeSelectView) findViewById(R.id.money_pay_mode);
        ListView lvBalanceProduct = ((ListView) findViewById(R.id.lv_balance_product_list));
        lvBalanceProduct.setAdapter(adapter);
    }

    private void setClick() {
        // Keeps only the latest selection; the confirm tap reads this field at the moment it is
        // pressed.
        payModeSelectView.setOnCheckPayModeChangeListener(payTypeId -> mPayTypeCode = payTypeId);
        btConfirm.setOnClickListener(v -> {
            // For Alipay, the permission request and the pre-order call start together. The
            // pre-order callback, not this tap, launches payV2.
            if (mPayTypeCode == 2) {//支付宝
                initAliPay();
                initPrepay(order.getProductOrderId());
            } else {//微信
                initWeiXinPay(order.getProductOrderId());
            }
        });
    }

    private void initTitle() {
        setTitle("结算订单");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    /**
     * Requests a pre-order for this id with the fixed business value 4 and the current pay mode.
     * The response's result string is what AliPay.payV2 consumes, and payV2 reports back through
     * handler.
     */
    private void initPrepay(String id) {
        ApiPay.getPreOrder(BalanceDeliverOrderActivity.this, (tag, data) -> {
            if (data != null) {
                PreOrder preOrder = (PreOrder) data;
                // Re-reads the pay mode when the response arrives, so payV2 runs only if Alipay is
                // still selected at that time.
                if (mPayTypeCode == 2) {
                    aliPay.payV2(BalanceDeliverOrderActivity.this, preOrder.getResult(), handler);
                }
            }
        }, id, 4, mPayTypeCode);
    }

    private void initAliPay() {
        aliPay = new AliPay();
        // Asks AliPay to request its permissions against this activity. The handler below reacts
        // only to request code 1002.
        aliPay.requestPermission(BalanceDeliverOrderActivity.this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1002 is inspected. An empty result array, or any entry equal to -1
        // (Android's denied value), shows the settings hint and returns; a full grant does nothing
        // further.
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
        // Only the order id and the DELIVER_ORDER business type are passed. No completion callback
        // is given here, unlike the Alipay path, which uses handler.
        WeiXinPay.pay(BalanceDeliverOrderActivity.this, id, BusinessType.DELIVER_ORDER);
    }

    /**
     * Receives AliPay.payV2 results. Any msg.what other than 1 or 2 changes no page and goes
     * straight to the default Handler handling.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Alipay result: 1 = success, 2 = failure
            switch (msg.what) {
                case 1:
                    startPaySuccessPage();
                    break;
                case 2:
                    startPayFailPage();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * This subscriber and the handler's case 1 open the same success page, so both result channels
     * end in the same place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessEvent event) {
        startPaySuccessPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event) {
        // Return events open MyOrderActivityNew with arguments 0 and 4, then finish this checkout.
        MyOrderActivityNew.start(BalanceDeliverOrderActivity.this, 0, 4);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailEvent event) {
        startPayFailPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailReturnEvent event) {
        MyOrderActivityNew.start(BalanceDeliverOrderActivity.this, 0, 4);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus no longer holds this destroyed activity or delivers events
        // to it.
        EventBus.getDefault().unregister(this);
    }
}
