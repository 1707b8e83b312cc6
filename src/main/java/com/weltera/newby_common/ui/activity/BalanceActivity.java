/*
 * Runs checkout for a cart handed in through the intent: it shows the items and total, picks a
 * delivery address, creates the order and then starts payment. getIntentData must run before
 * initView, because the view setup reads the adapter and total that getIntentData builds. Confirm
 * first calls addOrder; callBack stores the returned order id and pays, and later presses reuse
 * that id and only retry payment. Payment type 2 goes through a pre-order request and AliPay, and
 * any other value goes through WeiXinPay. Outcomes reach the success or fail pages through the
 * handler, the pay callbacks or EventBus events registered in initView.
 */
package com.weltera.newby_common.ui.activity;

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
import com.weltera.newby_common.ui.adapter.BalanceProductListAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceActivity extends NewByCommonBaseActivity {

    public static final String FORM_CART = "FORM_CART";
    public static final String FORM_ORDER = "FORM_ORDER";

    private TextView tvName, tvAddress, tvPhone, tvPrice;
    private EditText etRamark;
    public static final String ADDRESS_SELECT_KEY = "ADDRESS_SELECT_KEY";
    private static final int REQUEST_CODE = 0x0001;
    private PayModeSelectView payModeSelectView;
    /**
     * Payment type sent with the order. It stays 1 unless the pay mode view reports another value,
     * and doPay treats only 2 as AliPay.
     */
    private int mPayTypeCode = 1;
    private BalanceProductListAdapter adapter;
    /**
     * Order total from the intent. It is shown with MathUtils.intToString and sent unchanged as
     * the order amount.
     */
    private int mAllPrice;
    private Cart cart;
    /**
     * mAddressId must be non-empty before confirm does anything. mOrderId starts empty and is set
     * once an order exists, which switches confirm from creating an order to paying for it.
     */
    private String mAddressId, mOrderId = "";
    private AliPay aliPay;
    private CartPost cartPost;
    private static String CART_DATA_SAVE_KEY = "CART_DATA_SAVE_KEY";
    private int flag;
    /**
     * Passed to AliPay.payV2. A message with what 1 opens the success page and what 2 opens the
     * fail page; other values are ignored.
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
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initView() {
        initTitle();
        // findView must run before setClick and initDefaultAddress, because they use
        // payModeSelectView and the address text views it looks up.
        findView();
        setClick();
        initDefaultAddress();
        initAliPay();
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void findView() {
        tvName = (TextView) findViewById(R.id.tv_balance_name);
        tvAddress = (TextView) findViewById(R.id.tv_balance_address);
        tvPhone = (TextView) findViewById(R.id.tv_balance_phone);
        tvPrice = (TextView) findViewById(R.id.tv_balance_price);
        // mAllPrice and adapter were already set by getIntentData at this point.
        tvPrice.setText(MathUtils.intToString(mAllPrice));
        payModeSelectView = (PayModeSelectView) findViewById(R.id.money_pay_mode);
        ListView lvBalance = (ListView) findViewById(R.id.lv_balance_product_list);
        lvBalance.setAdapter(adapter);
    }

    private void setClick() {
        findViewById(R.id.rl_address).setOnClickListener((v) -> {
            // Opens the address list in selection mode; the chosen address comes back in
            // onActivityResult.
            startActivityForResultBoolean(AddressActivity.class, ADDRESS_SELECT_KEY, true, REQUEST_CODE);
        });

        payModeSelectView.setOnCheckPayModeChangeListener((payMode -> {
            mPayTypeCode = payMode;
        }));
        findViewById(R.id.tv_balance_confirm).setOnClickListener((v) -> {
            if (mAddressId == null || mAddressId.length() == 0) {
                ToastView.showError("请先选择收货地址");
                return;
            }
            // After the first successful addOrder, mOrderId is kept. A repeat tap, for example
            // after an unfinished payment, retries payment on the same order instead of creating a
            // second one.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is treated as an address result, since REQUEST_CODE is the only request
        // started here. data is assumed non-null.
        if (resultCode == RESULT_OK) {
            Address.ResultBean.ListBean addressBean = (Address.ResultBean.ListBean) data.getExtras().get(AddressActivity.ADDRESS_RETURN_KEY);
            mAddressId = addressBean.getUserAddressId();
            tvName.setText(addressBean.getReceiverName());
            tvPhone.setText(addressBean.getMobilePhone());
            tvAddress.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getDistrict() + addressBean.getAddress());
        }
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // The cart and total are required; a missing bundle or cart throws before the screen is
        // built.
        cart = (Cart) bundle.getSerializable("START_BALANCE_KEY");
        mAllPrice = bundle.getInt("START_BALANCE_PRICE_KEY");
        adapter = new BalanceProductListAdapter(this);
        adapter.appendToList(cart.getResult(), true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(String api, Object response) {
        if (response != null) {
            OrderReturn orderReturn = (OrderReturn) response;
            // The addOrder result is cast to OrderReturn. Its sale order id is stored before
            // paying, so a failed payment can be retried on the same order.
            mOrderId = orderReturn.getResult().getOrder().getSaleOrderId();
            doPay();
        }
    }

    /**
     * 提交订单，先不不弹层
     */
    private void doPost() {
        // The body is built fresh on each call, then given the payment mode and address that are
        // selected at that moment.
        cartPost = initSendData();
        CartPost.OrderBean order = cartPost.getOrder();
        order.setPaymentMode(mPayTypeCode);
        order.setUserAddressId(mAddressId);

        ApiCommon.addOrder(this, this, cartPost);
    }

    private void doPay() {
        if (mPayTypeCode == 2) {
            initPrepay(mOrderId);
        } else {
            initWeiXinPay(mOrderId);
        }
    }

    /**
     * Requests a pre-order for the id. An empty result string opens the success page without the
     * SDK; otherwise the string goes to AliPay with the handler that reports the outcome.
     */
    private void initPrepay(String orderId) {
        int payType = 3;
        ApiPay.getPreOrder(this, (api, response) -> {
            if (response != null) {
                PreOrder result = (PreOrder) response;
                if (result.getResult().length() == 0) {
                    startPaySuccessPage();
                } else {
                    if (mPayTypeCode == 2) {
                        aliPay.payV2(this, result.getResult(), handler);
                    }
                }

            }
        }, orderId, payType, mPayTypeCode);
    }

    private void initAliPay() {
        aliPay = new AliPay();
        aliPay.requestPermission(this, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request 1002, an empty result or any denied entry shows a toast and stops. When all
        // permissions are granted, nothing more is done.
        if (requestCode == 1002) {
            // requestPermissions 里问题传入的参数 permissions  和 grantResults 肯定是一一对应
            if (grantResults.length == 0) {
                ToastUtils.showShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }

            for (int status : grantResults) {
                if (status == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
            }
        }
    }


    private void initWeiXinPay(String orderId) {
        int payType = 3;
        // Only the success callback is handled here, and it opens the success page.
        WeiXinPay.pay(this, orderId, payType, () -> {
            startPaySuccessPage();
        });
    }

    /**
     * 获取默认地址，如果未获取到则请求新的地址
     */
    private void initDefaultAddress() {
        Address.ResultBean.ListBean bean = SpHelperCommon.getInstance(this).getDefaultAddrss();
        // The cached default is used only when its userId matches the user id stored in
        // SpHelperCommon. Otherwise the first entry of the fetched list becomes the default and is
        // cached. An empty list leaves mAddressId null, so confirm asks for an address.
        if (bean != null && bean.getUserId() == SpHelperCommon.getInstance(this).getUserId()) {
            setDefaultText(bean);
        } else {
            ApiCommon.getAddressList(this, (api, response) -> {
                if (response != null) {
                    Address address = (Address) response;
                    if (address.getResult().getList().size() > 0) {
                        Address.ResultBean.ListBean defaultAddress = address.getResult().getList().get(0);
                        SpHelperCommon.getInstance(this).putDefaultAddress(defaultAddress);
                        setDefaultText(defaultAddress);
                    }


                }
            });
        }

    }


    private void setDefaultText(Address.ResultBean.ListBean bean) {
        // Setting mAddressId here is what lets confirm go ahead.
        mAddressId = bean.getUserAddressId();
        tvName.setText(bean.getReceiverName());
        tvPhone.setText(bean.getMobilePhone());
        String string = bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getAddress();
        tvAddress.setText(string);
    }


    /**
     * Each cart entry becomes one product line with its normal price, product id, quantity and
     * remark. The order amount is the intent total, not a sum of these lines. Payment mode and
     * address are left for doPost to fill.
     */
    private CartPost initSendData() {
        CartPost bodyBean = new CartPost();
        List<CartPost.ProductBean> list = new ArrayList<>();
        for (int i = 0; i < cart.getResult().size(); i++) {
            Cart.ResultBean productBean = cart.getResult().get(i);
            CartPost.ProductBean bean = new CartPost.ProductBean();
            bean.setPrice(productBean.getProduct().getProductPrice().getNormalPrice());
            bean.setProductId(productBean.getProduct().getProduct().getProductId());
            bean.setQuantity(productBean.getCart().getQuantity());
            bean.setRemark(productBean.getProduct().getProduct().getRemark());
            list.add(bean);
        }
        CartPost.OrderBean orderBean = new CartPost.OrderBean();
        orderBean.setAmount(mAllPrice);
        bodyBean.setProduct(list);
        bodyBean.setOrder(orderBean);
        return bodyBean;
    }


    /**
     * 支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessEvent event) {
        startPaySuccessPage();
    }


    /**
     * 支付成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event) {
        startActivityForName(StoreActivity.class);
        finish();
    }

    /**
     * 支付失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailEvent event) {
        startPayFailPage();
    }

    /**
     * 支付失败
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailReturnEvent event) {
        MyOrderActivityNew.start(this, 0, 3);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the destroyed activity no longer receives pay
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nothing is requested here; the cart comes from the intent and the address from
     * initDefaultAddress.
     */
    @Override
    protected void doHttp() {
    }
}
