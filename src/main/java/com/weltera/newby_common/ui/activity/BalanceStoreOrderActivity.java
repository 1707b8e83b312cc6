/*
 * Checkout screen for one store order. It reads the order from the launching intent, lists its
 * sub-orders and shows its total, then fetches the user's addresses and displays the one whose id
 * matches the order's address. Confirming starts Alipay or WeChat payment, depending on the
 * selected mode. Payment outcomes arrive through the handler, the WeChat listener or EventBus
 * events, and lead to success or failure pages or to other screens. EventBus registration happens
 * in initView and is undone in onDestroy.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.entity.OrderListBean;
import com.weltera.newby_common.event.PayFailEvent;
import com.weltera.newby_common.event.PayFailReturnEvent;
import com.weltera.newby_common.event.PaySuccessEvent;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_common.ui.adapter.BalanceStoreOrderAdapter;
import com.weltera.newby_common.ui.base.NewByCommonBaseActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.ToastUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_pay.pay.alipay.AliPay;
import com.weltera.newby_pay.pay.entity.PreOrder;
import com.weltera.newby_pay.pay.view.PayModeSelectView;
import com.weltera.newby_pay.pay.webService.ApiPay;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceStoreOrderActivity extends NewByCommonBaseActivity {
    private AliPay aliPay;
    private TextView tvName, tvAddress, tvPhone, tvPrice;
    private EditText etRamark;
    private BalanceStoreOrderAdapter adapter;
    private PayModeSelectView payModeSelectView;
    private OrderListBean order;
    private String mAddressId;
    /**
     * mPayTypeCode starts at 1, and only the value 2 takes the Alipay path. mAllPrice is an
     * integer amount that MathUtils.intToString formats for display.
     */
    private int mPayTypeCode = 1, mAllPrice;

    /**
     * Receives the handler passed to aliPay.payV2. Messages with what 1 open the success page,
     * what 2 opens the failure page, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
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
    protected int getLayoutId() {
        return R.layout.activity_balance_order;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setClick();
        initAliPay();
        //注册订阅者,准备接收消息
        EventBus.getDefault().register(this);
    }

    /**
     * The order travels as a Parcelable under "START_BALANCE_KEY", the same key getIntentData
     * reads, so the two must stay in sync.
     */
    public static void start(Context context, OrderListBean order) {
        Intent intent = new Intent(context, BalanceStoreOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("START_BALANCE_KEY", order);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void findView() {
        tvName = findViewById(R.id.tv_balance_name);
        tvAddress = findViewById(R.id.tv_balance_address);
        tvPhone = findViewById(R.id.tv_balance_phone);
        tvPrice = findViewById(R.id.tv_balance_price);
        // findView relies on getIntentData having already set mAllPrice and adapter; otherwise the
        // total would show 0 and the list would get a null adapter.
        tvPrice.setText(MathUtils.intToString(mAllPrice));
        payModeSelectView = findViewById(R.id.money_pay_mode);
        ListView listView = findViewById(R.id.lv_balance_product_list);
        listView.setAdapter(adapter);
    }

    private void setClick() {
        payModeSelectView.setOnCheckPayModeChangeListener(new PayModeSelectView.OnCheckPayModeChangeListener() {
            @Override
            public void onCheckPayModeChange(int type) {
                mPayTypeCode = type;
            }
        });
        findViewById(R.id.tv_balance_confirm).setOnClickListener(view -> {
            // mAddressId is set only by setAddressText, so payment can start only after the
            // fetched address list contained the order's address.
            if (mAddressId == null || mAddressId.length() == 0) {
                ToastView.showError("请先选择收货地址");
            } else {
                // Type 2 goes through the pre-order request for Alipay, and every other value,
                // including the default 1, goes to WeChat pay.
                if (mPayTypeCode == 2) {
                    initPrepay(order.getSaleOrderId());
                } else {
                    initWeiXinPay(order.getSaleOrderId());
                }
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
    protected void doHttp() {
        ApiCommon.getAddressList(this, this);
    }

    @Override
    protected void getIntentData() {
        order = getIntent().getExtras().getParcelable("START_BALANCE_KEY");
        // The amount is copied here so findView can display it without re-reading the order.
        mAllPrice = order.getAmount();
        adapter = new BalanceStoreOrderAdapter(this);
        adapter.appendToList(order.getSubOrder(), true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(String url, Object result) {
        if (result != null) {
            // Only the address-list response is handled, and results for any other URL are
            // ignored.
            if (url.equals("https://api.farmstore.example/app/user/address/getUserAddressList")) {
                List<Address.ResultBean.ListBean> list = ((Address) result).getResult().getList();
                // Every entry whose id equals the order's address id is applied, so with duplicate
                // ids the last match is what stays on screen.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUserAddressId().equals(order.getUserAddressId())) {
                        setAddressText(list.get(i));
                    }
                }
            }
        }
    }

    private void initPrepay(String orderId) {
        // Requests a pre-order for this order id with the constant 3 and the current pay mode. The
        // local order variable shadows the field and holds the PreOrder response.
        ApiPay.getPreOrder(this, (url, result) -> {
            if (result != null) {
                PreOrder order = (PreOrder) result;
                // An empty result string skips the SDK and opens the success page directly. A
                // non-empty string is handed to Alipay only while the mode is still 2.
                if (order.getResult().length() == 0) {
                    startPaySuccessPage();
                } else {
                    if (mPayTypeCode == 2) {
                        aliPay.payV2(BalanceStoreOrderActivity.this, order.getResult(), handler);
                    }
                }
            }
        }, orderId, 3, mPayTypeCode);
    }

    private void initAliPay() {
        aliPay = new AliPay();
        aliPay.requestPermission(BalanceStoreOrderActivity.this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1002 is handled here; results for other request codes do nothing.
        switch (requestCode) {
            case 1002:
                // An empty grantResults array counts as not granted. Otherwise the loop shows the
                // toast once at the first denial, and break prevents repeated toasts.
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
        // The listener overrides only onSuccess, which opens the success page.
        WeiXinPay.pay(this, orderId, 3, new WeiXinPay.OnWeiPayListener() {
            @Override
            public void onSuccess() {
                startPaySuccessPage();
            }
        });
    }

    private void setAddressText(Address.ResultBean.ListBean address) {
        mAddressId = address.getUserAddressId();
        tvName.setText(address.getReceiverName());
        tvPhone.setText(address.getMobilePhone());
        // The parts are joined with no separator, for example province "A", city "B", district "C"
        // and address "D" give "ABCD".
        String fullName = address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress();
        tvAddress.setText(fullName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(PaySuccessEvent event) {
        startPaySuccessPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event) {
        // Returning after a successful payment goes back to StoreActivity and closes this checkout
        // so it is not left on the back stack.
        startActivityForName(StoreActivity.class);
        finish();
    }

    //支付失败点击完成按钮的事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(PayFailEvent event) {
        startPayFailPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(PayFailReturnEvent event) {
        // On return after a failed payment, opens the order list and finishes this screen.
        MyOrderActivityNew.start(BalanceStoreOrderActivity.this, 0, 3);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in initView; without it EventBus would keep
        // referencing and delivering events to the destroyed activity.
        super.onDestroy();
        //注销订阅者
        EventBus.getDefault().unregister(this);
    }

}
