/*
 * A checkout screen that takes a cart and a total price from the launching Intent, lists the
 * products, shows a delivery address and a payment-mode picker, and turns the confirm tap into an
 * order followed by a payment. The first confirm posts the order through ApiCommon.addOrder with
 * this activity as the callback; callBack stores the returned sale order id and starts payment, so
 * later taps only retry payment for that order. Mode 2 asks ApiPay for a pre-order and hands it to
 * the Alipay SDK, whose results come back through the handler; any other mode goes to WeiXinPay.
 * Payment outcome events arrive over EventBus, which is registered in initView and unregistered in
 * onDestroy, and open the success or fail page or leave for the store or the order list.
 */
package com.weltera.newby_common.ui.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.entity.Cart;
import com.weltera.newby_common.entity.CartPost;
import com.weltera.newby_common.entity.OrderReturn;
import com.weltera.newby_common.event.PayFailEvent;
import com.weltera.newby_common.event.PayFailReturnEvent;
import com.weltera.newby_common.event.PaySuccessEvent;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_common.ui.activity.AddressActivity;
import com.weltera.newby_common.ui.activity.MyOrderActivity;
import com.weltera.newby_common.ui.activity.StoreActivity;
import com.weltera.newby_common.ui.adapter.BalanceProductListAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.ToastUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_pay.pay.alipay.AliPay;
import com.weltera.newby_pay.pay.entity.PreOrder;
import com.weltera.newby_pay.pay.view.PayModeSelectView;
import com.weltera.newby_pay.pay.webService.ApiPay;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MBasePayActivity extends NewByCommonBaseActivity {

    public static final String FORM_ORDER = "FORM_ORDER";//表示是从我的订单页进来
    public static final String FORM_CART = "FORM_CART";//表示是从购物车页进来
    /**
     * Boolean extra passed as true when AddressActivity is opened from the address row; the picked
     * address comes back through onActivityResult.
     */
    public static final String ADDRESS_SELECT_KEY = "ADDRESS_SELECT_KEY";


    private TextView tvName, tvAddress, tvPhone, tvPrice;
    private EditText etRamark;
    private CartPost cartPost;
    private static String CART_DATA_SAVE_KEY = "CART_DATA_SAVE_KEY";
    private BalanceProductListAdapter adapter;
    private int flag;
    private Cart cart;
    /**
     * 2 sends doPay to Alipay, any other value to WeChat; the same code is written into the order
     * and into the pre-order request.
     */
    private int mPayTypeCode = 1;//当前选择的支付方式

    /**
     * A null or empty value makes confirm show an error and stop; it is filled from the cached
     * default address, the first server address, or an AddressActivity result.
     */
    private String mAddressId;
    /**
     * Stays empty until callBack receives the created order; once set, confirm skips order
     * creation and pays this same order again.
     */
    private String mOrderId = "";
    /**
     * Read from the Intent as an int, shown through MathUtils.intToString, and sent unchanged as
     * the order amount; it is not recomputed from the items.
     */
    private int mAllPrice;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setClick();
        initDefaultAddress();
        initAliPay();
        // Needed for the four @Subscribe handlers below; it must stay paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(MBasePayActivity.this);
    }


    //id  FindView
    private void findView() {
        tvName = findViewById(R.id.tv_balance_name);
        tvAddress = findViewById(R.id.tv_balance_address);
        tvPhone = findViewById(R.id.tv_balance_phone);
        tvPrice = findViewById(R.id.tv_balance_price);
        // Both mAllPrice here and adapter below are set in getIntentData, so that method has to
        // run before initView.
        tvPrice.setText(MathUtils.intToString(mAllPrice));
        payModeSelectView = findViewById(R.id.money_pay_mode);
        ListView lvProductList = (ListView) findViewById(R.id.lv_balance_product_list);
        lvProductList.setAdapter(adapter);
    }


    //设置各种操作
    private void setClick() {
        findViewById(R.id.rl_address).setOnClickListener(v -> {
            startActivityForResultBoolean(AddressActivity.class, ADDRESS_SELECT_KEY, true, REQUEST_CODE);
        });

        payModeSelectView.setOnCheckPayModeChangeListener(payTypeCode -> {
            mPayTypeCode = payTypeCode;
        });

        findViewById(R.id.tv_balance_confirm).setOnClickListener(v -> {
            if (mAddressId == null || mAddressId.length() == 0) {
                ToastView.showError("请先选择收货地址");
                return;
            }
            // Creates the order only once; a null callBack result leaves mOrderId empty, so the
            // next tap posts a new order.
            if(mOrderId.length() == 0)
                doPost();
            else
                doPay();
        });
    }


    private void initTitle() {
        setTitle("结算订单");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }


    /**
     * Only resultCode is checked in onActivityResult, so this code is not used to tell results
     * apart.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            Address.ResultBean.ListBean listBean = (Address.ResultBean.ListBean) bundle.get(AddressActivity.ADDRESS_RETURN_KEY);
            mAddressId = listBean.getUserAddressId();
            tvName.setText(listBean.getReceiverName());
            tvPhone.setText(listBean.getMobilePhone());
            // Parts are joined with no separators, e.g. province "A", city "B", district "C" and
            // street "D" give "ABCD".
            String address = listBean.getProvince() + listBean.getCity() + (listBean.getDistrict() + listBean.getAddress());
            tvAddress.setText(address);
        }
    }


    @Override
    protected void getIntentData() {
        //从Intent中读取所需支付的商品信息和总价
        Bundle bundle = getIntent().getExtras();
        // Both extras must be present: cart is dereferenced right away, and a missing price reads
        // as 0.
        cart = (Cart) bundle.getSerializable("START_BALANCE_KEY");

        mAllPrice = bundle.getInt("START_BALANCE_PRICE_KEY");

        adapter = new BalanceProductListAdapter(this);
        adapter.appendToList(cart.getResult(), true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String tag, Object object) {
        if(object != null){
            OrderReturn orderReturn = (OrderReturn) object;
            // Any non-null object is taken as an OrderReturn, whatever the tag; only addOrder uses
            // this activity as its callback.
            mOrderId = orderReturn.getResult().getOrder().getSaleOrderId();
            doPay();
        }
    }

    private void doPost(){
        // Built fresh on each post, then payment mode and address are added, since initSendData
        // sets only the amount and the products.
        cartPost = initSendData();
        CartPost.OrderBean pOrder = cartPost.getOrder();
        pOrder.setPaymentMode(mPayTypeCode);
        pOrder.setUserAddressId(mAddressId);
        ApiCommon.addOrder(this, this, cartPost);
    }

    private void doPay(){
        if(mPayTypeCode == 2){
            initPrepay(mOrderId);
        }else{
            initWeiXinPay(mOrderId);
        }
    }

    private void initPrepay(String saleOrderId) {
        ApiPay.getPreOrder(this, (tag, object) -> {
            if (object != null) {
                PreOrder preOrder = (PreOrder) object;
                // An empty pre-order string counts as nothing left to pay, so the success page
                // opens without calling the SDK.
                if (preOrder.getResult().length() == 0) {
                    startPaySuccessPage();
                } else {
                    // The mode is read again when the response arrives, so if the user has
                    // switched away from Alipay meanwhile, nothing is launched.
                    if (mPayTypeCode == 2) {
                        aliPay.payV2(this, preOrder.getResult(), handler);
                    }
                }
            }
        }, saleOrderId, 3, mPayTypeCode);
    }

    //========================= 支付宝支付=================>
    private AliPay aliPay;

    private void initAliPay() {
        aliPay = new AliPay();
        // The reply is handled in onRequestPermissionsResult; a denial only shows a toast and does
        // not block the pay buttons.
        aliPay.requestPermission(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1002 is looked at; an empty result array is treated the same as a
        // denial.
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

    // 1 支付成功  2 支付失败
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes other than 1 and 2 are ignored, and the activity stays open.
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
    };


    //========================= 微信支付支付=================>
    private void initWeiXinPay(String orderId) {
        // Only a success callback is given here; WeChat failures reach this screen only through
        // PayFailEvent.
        WeiXinPay.pay(MBasePayActivity.this, orderId, 3, () -> {
            startPaySuccessPage();
        });
    }


    private void initDefaultAddress(){
        // The cached default is used only when its userId equals the current user's, so another
        // account's cache is skipped. Otherwise the first server address is cached and shown, and
        // an empty list leaves mAddressId unset, so confirm stays blocked.
        Address.ResultBean.ListBean bean = (Address.ResultBean.ListBean) SpHelperCommon.getInstance(this).getDefaultAddrss();
        if(bean != null && bean.getUserId() == SpHelperCommon.getInstance(this).getUserId()){
            setDefaultText(bean);
        }else{
            ApiCommon.getAddressList(this, (tag, object) ->{
                if (object != null) {
                    Address mData = (Address) object;
                    if(mData.getResult().getList().size() > 0){
                        Address.ResultBean.ListBean bean2 = mData.getResult().getList().get(0);
                        SpHelperCommon.getInstance(this).putDefaultAddress(bean2);
                        setDefaultText(bean2);
                    }
                }
            });
        }
    }

    /**
     * Shows the address the same way as onActivityResult and records its id for the order.
     */
    private void setDefaultText(Address.ResultBean.ListBean bean){
        mAddressId = bean.getUserAddressId();
        tvName.setText(bean.getReceiverName());
        tvPhone.setText(bean.getMobilePhone());
        String address = bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getAddress();
        tvAddress.setText(address);
    }

    /**
     * Each cart entry becomes one ProductBean carrying the normal price, product id, cart quantity
     * and product remark, in cart order. The order amount is the Intent total, not a sum of the
     * items.
     */
    private CartPost initSendData() {
        CartPost cartPost = new CartPost();

        List<CartPost.ProductBean> pProductBeans = new ArrayList<>();
        for (int i = 0; i < cart.getResult().size(); i++) {
            Cart.ResultBean resultBean = cart.getResult().get(i);
            CartPost.ProductBean productBean = new CartPost.ProductBean();
            productBean.setPrice(resultBean.getProduct().getProductPrice().getNormalPrice());
            productBean.setProductId(resultBean.getProduct().getProduct().getProductId());
            productBean.setQuantity(resultBean.getCart().getQuantity());
            productBean.setRemark(resultBean.getProduct().getProduct().getRemark());
            pProductBeans.add(productBean);
        }
        CartPost.OrderBean order = new CartPost.OrderBean();
        order.setAmount(mAllPrice);
        cartPost.setProduct(pProductBeans);
        cartPost.setOrder(order);
        return cartPost;
    }


    //===========================支付成功页面===============================支付成功页面====================支付成功页面====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessEvent PaySuccessEvent) {
        startPaySuccessPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent paySuccessReturnEvent) {
        // The success page reports a return, so this screen opens the store and closes itself.
        startActivityForName(StoreActivity.class);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailEvent payFailEvent) {
        startPayFailPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailReturnEvent payFailReturnEvent) {
        // After a failed payment the user is sent to the order list instead of back to checkout.
        MyOrderActivity.start(this, 0, 3);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(MBasePayActivity.this);
    }


    /**
     * Assigned in findView, which runs before setClick attaches the mode listener.
     */
    private PayModeSelectView payModeSelectView;


}
