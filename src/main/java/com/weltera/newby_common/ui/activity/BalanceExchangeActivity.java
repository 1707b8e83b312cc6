/*
 * Redeems a set of credit products for points. start() passes the chosen products and their point
 * total, and the screen shows them together with a delivery address. The address comes from a
 * cached default for the current user, from the first entry of the server's address list, or from
 * AddressActivity when the address row is tapped. Confirming creates a credit order; if the server
 * answers with code 200, it then calls doExchange on the new exchange order id and opens the
 * CREDIT success page when that call also returns 200. mAddressId and mOrderId gate the confirm
 * button, and EventBus subscribers handle the return from the success or failure pages.
 */
package com.weltera.newby_common.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.entity.CreditOrderPost;
import com.weltera.newby_common.entity.CreditOrderReturn;
import com.weltera.newby_common.entity.CreditProductBean;
import com.weltera.newby_common.entity.OrderReturn;
import com.weltera.newby_common.event.PayFailEvent;
import com.weltera.newby_common.event.PayFailReturnEvent;
import com.weltera.newby_common.event.PaySuccessEvent;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_common.event.UpdateCreditEvent;
import com.weltera.newby_common.ui.adapter.BalanceCreditProductAdapter;
import com.weltera.newby_common.ui.base.NewByCommonBaseActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceExchangeActivity extends NewByCommonBaseActivity {
    /**
     * Request code used when opening AddressActivity; onActivityResult does not check it.
     */
    private final static int REQUEST_CODE = 1;
    public static final String ADDRESS_SELECT_KEY = "ADDRESS_SELECT_KEY";
    private BalanceCreditProductAdapter adapter;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvPhone;
    private TextView tvPrice;
    private int mAllPrice;
    private List<CreditProductBean> creditProductBeanList;
    private String mAddressId;
    /**
     * Set as soon as a credit order is created, so a later confirm tap does not create a second
     * order.
     */
    private String mOrderId = "";
    private int flag = 0;
    private EditText etRamark;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_credit;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Must be the List that start() stored under START_BALANCE_KEY; the cast is unchecked.
        creditProductBeanList = (List<CreditProductBean>) bundle.getSerializable("START_BALANCE_KEY");
        // The point total is used as the caller gave it; it is not recomputed from the products
        // here.
        mAllPrice = bundle.getInt("START_BALANCE_PRICE_KEY");
        adapter = new BalanceCreditProductAdapter(this);
        adapter.appendToList(creditProductBeanList, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String tag, Object data) {
        // Any non-null data is cast to OrderReturn, and its sale order id fills mOrderId, which
        // stops the confirm button from creating further orders.
        if (data != null) {
            OrderReturn orderReturn = (OrderReturn) data;
            mOrderId = orderReturn.getResult().getOrder().getSaleOrderId();
        }
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setClick();
        // Runs after findView, so the address labels exist when a cached or fetched address is
        // shown.
        initDefaultAddress();
        EventBus.getDefault().register(this);
    }

    public static void start(Context context, List<CreditProductBean> selectCreditProducts, int allPrice) {
        Intent intent = new Intent(context, BalanceExchangeActivity.class);
        Bundle bundle = new Bundle();
        // The list travels as Serializable, so its runtime class must be serializable for the
        // Bundle to carry it.
        bundle.putSerializable("START_BALANCE_KEY", (Serializable) selectCreditProducts);
        bundle.putInt("START_BALANCE_PRICE_KEY", allPrice);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void findView() {
        tvName = ((TextView) findViewById(R.id.tv_balance_name));
        tvAddress = ((TextView) findViewById(R.id.tv_balance_address));
        tvPhone = ((TextView) findViewById(R.id.tv_balance_phone));
        tvPrice = ((TextView) findViewById(R.id.tv_balance_price));
        // Points are shown as a plain integer with String.valueOf.
        tvPrice.setText(String.valueOf(mAllPrice));
        ListView lvBalanceProduct = ((ListView) findViewById(R.id.lv_balance_product_list));
        lvBalanceProduct.setAdapter(adapter);
    }

    private void setClick() {
        // Opens AddressActivity with true under ADDRESS_SELECT_KEY; the chosen address comes back
        // in onActivityResult.
        findViewById(R.id.rl_address).setOnClickListener(v -> startActivityForResultBoolean(AddressActivity.class, ADDRESS_SELECT_KEY, true, REQUEST_CODE));
        findViewById(R.id.tv_balance_confirm).setOnClickListener(v -> {
            // An address is required before any order is created; both a null and an empty id show
            // the error toast.
            if (mAddressId == null || mAddressId.length() == 0) {
                ToastView.showError("请先选择收货地址");
            } else {
                if (mOrderId.length() == 0) {
                    doPost();
                }
            }
        });
    }

    private void initTitle() {
        setTitle("确认兑换");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is accepted whatever the requestCode. The address extra must then be
        // present, because its fields are read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            Address.ResultBean.ListBean listBean = ((Address.ResultBean.ListBean) data.getExtras().get(AddressActivity.ADDRESS_RETURN_KEY));
            mAddressId = listBean.getUserAddressId();
            tvName.setText(listBean.getReceiverName());
            tvPhone.setText(listBean.getMobilePhone());
            // The parts are joined with no separator. For example, province A, city B, district C
            // and street D display as ABCD.
            String province = listBean.getProvince() + listBean.getCity() + listBean.getDistrict() + listBean.getAddress();
            tvAddress.setText(province);
        }
    }

    private void doPost() {
        final CreditOrderPost creditOrderPost = initSendData();
        // Two chained requests: the exchange call runs only inside a successful (code 200)
        // order-creation response, and the toast and success page appear only if the exchange also
        // returns 200. Otherwise nothing is shown.
        ApiCommon.addCreditOrder(this, (tag, data) -> {
            final CreditOrderReturn creditOrderReturn = (CreditOrderReturn) data;
            if (creditOrderReturn != null && creditOrderReturn.getCode() == 200) {
                // Stored before doExchange answers, so the confirm guard already treats the order
                // as created.
                mOrderId = String.valueOf(creditOrderReturn.getResult().getOrder().getExchangeOrderId());
                ApiCommon.doExchange(BalanceExchangeActivity.this, (tag1, data1) -> {
                    Response response = (Response) data1;
                    if (response != null && response.getCode() == 200) {
                        ToastView.show(response.getMessage());
                        PaySuccessActivity.start(this, PaySuccessActivity.CREDIT);
                    }
                }, creditOrderReturn.getResult().getOrder().getExchangeOrderId(), 6);
            }
        }, creditOrderPost);
    }

    private void initDefaultAddress() {
        Address.ResultBean.ListBean defaultAddress = SpHelperCommon.getInstance(BalanceExchangeActivity.this).getDefaultAddrss();
        // The cached default is reused only when its user id matches the stored user id.
        // Otherwise, including when nothing is cached, the server list is fetched.
        if (defaultAddress != null && defaultAddress.getUserId() == SpHelperCommon.getInstance(BalanceExchangeActivity.this).getUserId()) {
            setDefaultText(defaultAddress);
        } else {
            ApiCommon.getAddressList(BalanceExchangeActivity.this, (tag, data) -> {
                if (data != null) {
                    Address address = (Address) data;
                    // The first returned address becomes the cached default. An empty list leaves
                    // mAddressId unset, so confirm keeps asking for an address.
                    if (address.getResult().getList().size() > 0) {
                        Address.ResultBean.ListBean listBean = (address.getResult().getList().get(0));
                        SpHelperCommon.getInstance(BalanceExchangeActivity.this).putDefaultAddress(listBean);
                        setDefaultText(listBean);
                    }
                }
            });
        }
    }

    /**
     * Shared by both default-address paths, keeping mAddressId in step with the labels shown.
     */
    private void setDefaultText(Address.ResultBean.ListBean listBean) {
        mAddressId = listBean.getUserAddressId();
        tvName.setText(listBean.getReceiverName());
        tvPhone.setText(listBean.getMobilePhone());
        String province = listBean.getProvince() + listBean.getCity() + listBean.getDistrict() + listBean.getAddress();
        tvAddress.setText(province);
    }

    private CreditOrderPost initSendData() {
        CreditOrderPost creditOrderPost = new CreditOrderPost();
        CreditOrderPost.OrderBean order = new CreditOrderPost.OrderBean();
        List<CreditOrderPost.ProductBean> productBeanList = new ArrayList<CreditOrderPost.ProductBean>();
        // The order carries the caller's point total, payment mode 6 and the address id;
        // doExchange is later called with the same value 6.
        order.setPoint(mAllPrice);
        order.setPaymentMode(6);
        order.setUserAddressId(mAddressId);

        creditOrderPost.setOrder(order);
        // Builds one ProductBean per selected product, copying its per-item point and price and
        // its selected quantity. For example, two products with quantities 1 and 3 give two
        // entries with quantities 1 and 3.
        for (CreditProductBean productBean : creditProductBeanList) {
            CreditOrderPost.ProductBean product = new CreditOrderPost.ProductBean();
            product.setExchangeProductId(productBean.getExchangeProductId());
            product.setPoint(productBean.getExchangeProduct().getPoint());
            product.setPrice(productBean.getExchangeProduct().getPrice());
            product.setQuantity(productBean.getSelectNum());
            productBeanList.add(product);
        }
        creditOrderPost.setProduct(productBeanList);
        return creditOrderPost;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessEvent event) {
        startPaySuccessPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event) {
        // Posts UpdateCreditEvent for other subscribers, then closes without opening the order
        // list.
        EventBus.getDefault().post(new UpdateCreditEvent());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailEvent event) {
        startPayFailPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailReturnEvent event) {
        // A failure return opens MyOrderActivityNew with arguments 0 and 3, then closes this
        // screen.
        MyOrderActivityNew.start(BalanceExchangeActivity.this, 0, 3);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
