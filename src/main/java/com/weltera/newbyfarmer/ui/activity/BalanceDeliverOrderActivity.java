/*
 * Settles an existing deliver order. getIntentData reads the order parcel into the price, the
 * contact fields and a product adapter, and initView then binds these to the views. The confirm
 * button starts payment by the mode chosen in the selector. Pay type 2 creates an AliPay helper,
 * asks for its permissions, fetches a pre-order and hands the result to AliPay along with the
 * handler; any other type goes straight to WeChat pay for the order id. Outcomes arrive either as
 * handler messages or as EventBus events, and both open the success or fail page; the return
 * events from those pages open the deliver order list and close this screen.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby_common.db.BusinessType;
import com.weltera.newby_common.entity.DeliverOrder;
import com.weltera.newby_common.event.PayFailEvent;
import com.weltera.newby_common.event.PayFailReturnEvent;
import com.weltera.newby_common.event.PaySuccessEvent;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.ToastUtils;
import com.weltera.newby_pay.pay.alipay.AliPay;
import com.weltera.newby_pay.pay.entity.PreOrder;
import com.weltera.newby_pay.pay.view.PayModeSelectView;
import com.weltera.newby_pay.pay.webService.Pay;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;
import com.weltera.newby_ui.view.OrderFinishDialog;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.ui.adapter.BalanceDeliverOrderAdapter;
import com.weltera.newbyfarmer.ui.base.NewByFarmerBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 合作社订单结算界面
 * */
public class BalanceDeliverOrderActivity extends NewByFarmerBaseActivity {

    private TextView tvName, tvAddress, tvPhone, btConfirm;
    private String mContactName, mContactPhone, mContactAddress, mAddressId;
    private BalanceDeliverOrderAdapter adapter;
    private int mAllPrice;
    private TextView tvPrice;
    private PayModeSelectView payModeSelectView;
    /**
     * Pay mode chosen in the selector, starting at 1; only 2 takes the AliPay path, and every
     * other value takes the WeChat branch on confirm.
     */
    private int mPayTypeCode = 1;
    private AliPay aliPay;
    private DeliverOrder.ResultBean.ListBean order;
    private EditText etRamark;
    private View emptyView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_deliver;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setClick();
        // Registered here and unregistered in onDestroy, so the Subscribe methods below receive
        // pay events only while this screen exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads mAllPrice, the contact strings and adapter, so getIntentData must have filled them
     * before this runs, or the price shows zero and the list gets a null adapter.
     */
    private void findView() {
        tvName = findViewById(R.id.tv_deliver_user_name);
        tvAddress = findViewById(R.id.tv_deliver_user_address);
        tvPhone = findViewById(R.id.tv_deliver_user_phone);
        tvPrice = findViewById(R.id.tv_balance_price);
        btConfirm = findViewById(R.id.tv_balance_confirm);
        tvPrice.setText(MathUtils.intToString(mAllPrice));
        btConfirm.setText("立即支付");
        tvName.setText(mContactName);
        tvPhone.setText(mContactPhone);
        tvAddress.setText(mContactAddress);
        payModeSelectView = findViewById(R.id.money_pay_mode);
        ListView lv = findViewById(R.id.lv_balance_product_list);
        lv.setAdapter(adapter);
    }

    private void setClick() {
        payModeSelectView.setOnCheckPayModeChangeListener(payTypeCode -> mPayTypeCode = payTypeCode);
        btConfirm.setOnClickListener(v -> {
            if (mPayTypeCode == 2) {
                // initAliPay has to run before initPrepay because the pre-order callback calls
                // payV2 on the aliPay field that initAliPay creates.
                initAliPay();
                initPrepay(order.getProductOrderId());
            } else {
                //微信支付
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
        // The extras must hold the order under this key, since mAllPrice, the contact fields and
        // the adapter are all derived from it.
        DeliverOrder.ResultBean.ListBean order = getIntent().getExtras().getParcelable("START_BALANCE_KEY");
        this.order=order;
        mAllPrice = order.getAmount();
        // Order type 2 shows the receiver's name, phone and address; any other type, such as 1,
        // shows the farmer's.
        if (order.getProductOrderType() == 2) {
            mContactName = order.getReceiverName();
            mContactPhone = order.getReceiverPhone();
            mContactAddress = order.getReceiverAddress();
        } else {
            mContactName = order.getFarmerName();
            mContactPhone = order.getFarmerPhone();
            mContactAddress = order.getFarmerAddress();
        }
        adapter = new BalanceDeliverOrderAdapter(this);
        adapter.appendToList(order.getSubOrder(), true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void doHttp() {

    }


    @Override
    public void callBack(String url, Object response) {

    }

    private void initPrepay(String productOrderId) {
        // Requests a pre-order for the order id with the constant 4 and the current pay type. A
        // null response does nothing, and only pay type 2 passes the returned result to AliPay.
        Pay.getPreOrder(this,(url, response) -> {
            if (response != null) {
                PreOrder order = (PreOrder) response;
                if (mPayTypeCode == 2) {
                    //支付宝支付
                    aliPay.payV2( this,order.getResult(), handler);
                }
            }
        }, productOrderId, 4, mPayTypeCode);

    }
    private void initAliPay() {
        aliPay = new AliPay();
        aliPay.requestPermission(this,this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request code 1002, an empty result or any denied permission shows the same toast and
        // returns; a full grant, or any other request code, does nothing here.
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
        // Passes the order id together with the DELIVER_ORDER business type.
        WeiXinPay.pay(this,productOrderId, BusinessType.DELIVER_ORDER);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Message what 1 opens the success page and 2 opens the fail page; other values are
            // ignored.
            switch (msg.what) {
                case 1:
                    startPaySuccessPage();
                    break;
                case 2:
                    startPayFailPage();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };
    private void showDialog(String content) {
        // Confirm opens the deliver order list and cancel returns to the deliver list; both finish
        // this screen.
        OrderFinishDialog dialog = new OrderFinishDialog(this, content);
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

    //支付成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessEvent event) {
        // Same outcome as handler message 1, run on the main thread because of ThreadMode.MAIN.
        startPaySuccessPage();
    }

    //从支付成功页返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event) {
        // Both return events open the deliver order list and finish this screen, whichever result
        // page the user came back from.
        startActivityForName(DeliverOrderListActivity.class);
        finish();
    }

    //支付失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailEvent event) {
        startPayFailPage();
    }

    //从支付失败页返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailReturnEvent event) {
        startActivityForName(DeliverOrderListActivity.class);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep a reference to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
