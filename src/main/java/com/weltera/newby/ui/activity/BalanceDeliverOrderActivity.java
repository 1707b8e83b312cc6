/*
 * Drives a checkout screen for a delivery order, where the customer pays by Alipay or WeChat.
 * getIntentData reads the parcelable order and fills the total, the farmer contact fields and the
 * list adapter, and findView then shows them, so getIntentData must have run first. The confirm
 * button starts Alipay when pay code 2 is selected and WeChat for any other code. Alipay reports
 * its outcome through the handler as message 1 or 2. Pay events arrive through EventBus, which is
 * registered in initView and unregistered in onDestroy. Both paths lead to the same success or
 * failure pages.
 */
package com.weltera.newby.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.ui.adapter.BalanceDeliverOrderAdapter;
import com.weltera.newby.ui.base.NewByBaseActivity;
import com.weltera.newby_common.db.BusinessType;
import com.weltera.newby_common.entity.DeliverOrderBean;
import com.weltera.newby_common.event.PayFailEvent;
import com.weltera.newby_common.event.PayFailReturnEvent;
import com.weltera.newby_common.event.PaySuccessEvent;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.ToastUtils;
import com.weltera.newby_pay.pay.alipay.AliPay;
import com.weltera.newby_pay.pay.entity.PreOrder;
import com.weltera.newby_pay.pay.view.PayModeSelectView;
import com.weltera.newby_pay.pay.webService.ApiPay;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;
import com.weltera.newby_ui.view.OrderFinishDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceDeliverOrderActivity extends NewByBaseActivity {

    public BalanceDeliverOrderActivity() {
    }

    private BalanceDeliverOrderAdapter adapter;
    private String mContactName, mContactPhone, mAddressId, mContactAddress;
    /**
     * mPayTypeCode starts at 1, so the button takes the WeChat branch until the selector reports
     * another code; 2 selects Alipay.
     */
    private int mPayTypeCode = 1, mAllPrice;
    private TextView btConfirm;
    private PayModeSelectView payModeSelectView;
    private AliPay aliPay;
    private EditText etRamark;
    private DeliverOrderBean order;
    private TextView tvName, tvAddress, tvPhone, tvPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_deliver;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setClick();
        // Registration lets the four Event subscribers receive pay results while this screen is
        // alive; onDestroy removes it.
        EventBus.getDefault().register(this);
        initAliPay();
    }


    private void findView() {
        tvName = findViewById(R.id.tv_deliver_user_name);
        tvAddress = findViewById(R.id.tv_deliver_user_address);
        tvPhone = findViewById(R.id.tv_deliver_user_phone);
        tvPrice = findViewById(R.id.tv_balance_price);
        btConfirm = findViewById(R.id.tv_balance_confirm);
        // mAllPrice and the contact fields are set in getIntentData; if it has not run, the price
        // shows as 0 and the names as null.
        tvPrice.setText(MathUtils.intToString(mAllPrice));
        btConfirm.setText("立即支付");

        tvName.setText(mContactName);
        tvPhone.setText(mContactPhone);
        tvAddress.setText(mContactAddress);

        payModeSelectView = findViewById(R.id.money_pay_mode);
        ListView listView = findViewById(R.id.lv_balance_product_list);
        listView.setAdapter(adapter);
    }


    private void setClick() {

        // The lambda parameter shadows the field, so this.mPayTypeCode is the only thing that
        // stores the selected code.
        payModeSelectView.setOnCheckPayModeChangeListener(mPayTypeCode -> this.mPayTypeCode = mPayTypeCode);
        btConfirm.setOnClickListener(view -> {
            // Only code 2 goes through the server pre-order step; WeChat receives the order id
            // directly.
            if (mPayTypeCode == 2) {
                initPrepay(order.getProductOrderId());

            } else {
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

    @Override
    protected void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Every field below comes from this parcelable, so a launch without the START_BALANCE_KEY
        // extra has nothing to show.
        order = bundle.getParcelable("START_BALANCE_KEY");
        mAllPrice = order.getAmount();
        mContactName = order.getFarmerName();
        mContactPhone = order.getFarmerPhone();
        mContactAddress = order.getFarmerAddress();
        adapter = new BalanceDeliverOrderAdapter(this);
        adapter.appendToList(order.getSubOrder(), true);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void callBack(String tag, Object data) {

    }

    @Override
    protected void doHttp() {

    }

    private void initPrepay(String productOrderId) {
        // Asks the server for a pre-order for this order id, passing business value 4 and the
        // current pay code; the callback pays only when data is non-null.
        ApiPay.getPreOrder(BalanceDeliverOrderActivity.this, (tag, data) -> {
            if (data != null) {
                PreOrder order = (PreOrder) data;
                // The pay code is checked again when the response arrives, so if the selection
                // changed in the meantime, no Alipay payment starts.
                if (mPayTypeCode == 2) {  //alipay
                    // The handler below is passed in so the SDK's result comes back as message 1
                    // or 2.
                    aliPay.payV2(BalanceDeliverOrderActivity.this, order.getResult(), handler);
                }
            }
        }, productOrderId, 4, mPayTypeCode);
    }

    /**
     * AliPay
     */
    private void initAliPay() {
        aliPay = new AliPay();
        // Results of this request are checked in onRequestPermissionsResult.
        aliPay.requestPermission(this, this);
    }

    /**
     * Message 1 opens the success page and 2 opens the failure page; any other value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1002 is checked: an empty result array (request interrupted) or any
        // single denied permission shows the toast and stops, and if every permission is granted
        // nothing happens.
        if (requestCode == 1002) {
            if (grantResults.length == 0) {
                ToastUtils.showShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
            }
        }

    }


    private void initWeiXinPay(String productOrderId) {
        WeiXinPay.pay(this, productOrderId, BusinessType.DELIVER_ORDER);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A success event opens the same page as Alipay's message 1, so both pay channels end in one
     * place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessEvent event) {
        startPaySuccessPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event) {
        // After a success page returns, the app goes to DeliverListActivity; after a failure it
        // goes to DeliverOrderListActivity, and both close this checkout.
        startActivityForName(DeliverListActivity.class);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailEvent event) {
        startPayFailPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailReturnEvent event) {
        startActivityForName(DeliverOrderListActivity.class);
        finish();
    }

    /**
     * The confirm button leads to DeliverOrderListActivity and cancel to DeliverListActivity; both
     * finish this screen, so back does not return to it.
     */
    private void showDialog(String productOrderId) {
        OrderFinishDialog dialog = new OrderFinishDialog(BalanceDeliverOrderActivity.this, productOrderId);
        dialog.setOnButtonClickListener(new OrderFinishDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {

                startActivityForName(DeliverOrderListActivity.class);
                finish();
            }

            @Override
            public void onCancelClickListener() {
                startActivityForName(DeliverListActivity.class);
                finish();
            }
        });
        dialog.show();
    }
}
