/*
 * Checkout screen for a cart: getIntentData reads the cart and its total and fills the product
 * adapter, then initView shows them along with a delivery address and the account's remaining
 * credit. The address comes from the cached default, the server's first address, or a pick in
 * AddressActivity, and it sets mAddressId. Confirming requires that id, asks for consent in a
 * warning dialog, then posts an order built from the cart with payment mode 5. callBack routes
 * responses by URL, and a PaySuccessReturnEvent from EventBus moves on to ClaimProductActivity and
 * closes this screen.
 */
package com.weltera.newby.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.entity.Account;
import com.weltera.newby.ui.base.NewByBaseActivity;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.entity.Cart;
import com.weltera.newby_common.entity.CartPost;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_common.ui.activity.AddressActivity;
import com.weltera.newby_common.ui.adapter.BalanceProductListAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.WarnDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceClaimActivity extends NewByBaseActivity {

    /**
     * Extra key under which true is passed when AddressActivity is started for a result.
     */
    public static String ADDRESS_SELECT_KEY = "ADDRESS_SELECT_KEY";
    /**
     * Request codes that let onActivityResult tell an address pick from a return from
     * MoneyActivity.
     */
    private static final int ADDRESS_REQUEST_CODE = 1;
    private static final int MONEY_REQUEST_CODE = 2;
    private static String CART_DATA_SAVE_KEY = "CART_DATA_SAVE_KEY";

    private TextView tvName;
    private TextView tvAddress;
    private TextView tvPhone;
    private TextView tvPrice;
    private TextView tvAccount;
    private EditText etRamark;

    /**
     * Id of the chosen delivery address; null or empty blocks confirmation, otherwise it is copied
     * into the order as userAddressId.
     */
    private String mAddressId;

    private BalanceProductListAdapter adapter;

    /**
     * Order total from the intent, shown via MathUtils.intToString and sent unchanged as the order
     * amount.
     */
    private int mAllPrice;
    /**
     * Remaining credit taken from the account response in callBack.
     */
    private int mRemain;
    private int flag;
    private Cart cart;
    private CartPost cartPost;


    private Account account;
    private IWXAPI msgApi;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_claim;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setOnClick();
        initDefaultAddress();
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        // Subscribes Event(PaySuccessReturnEvent); onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void findView(){
        tvName = findViewById(R.id.tv_balance_name);
        tvAddress = findViewById(R.id.tv_balance_address);
        tvPhone = findViewById(R.id.tv_balance_phone);
        tvPrice = findViewById(R.id.tv_balance_price);
        tvAccount = findViewById(R.id.tv_balance_remainCredit);
        
        // mAllPrice and adapter are filled by getIntentData, so that method has to have run before
        // this one.
        tvPrice.setText(MathUtils.intToString(mAllPrice));
        ListView lvBalance =findViewById(R.id.lv_balance_product_list);
        lvBalance.setAdapter(adapter);
    }
    
    private void setOnClick(){
        findViewById(R.id.rl_address).setOnClickListener(v -> {
            startActivityForResultBoolean(AddressActivity.class,ADDRESS_SELECT_KEY,true,ADDRESS_REQUEST_CODE);
        });
        findViewById(R.id.tv_balance_confirm).setOnClickListener(v -> {
            // Without an address the order cannot be built, so the user only gets an error toast.
            if(mAddressId==null||mAddressId.length()==0){
                ToastView.showError("请选择收货地址");
                return;
            }
            showWarnDialog();
        });
        findViewById(R.id.ll_account_add).setOnClickListener(v -> {
            // On RESULT_OK, onActivityResult calls doHttp again so the remaining credit shown here
            // is refreshed.
            startActivityForResultNew(MoneyActivity.class,MONEY_REQUEST_CODE);
        });
    }
    
    /**
     * Builds the order from the cart, adds payment mode 5 and the chosen address id, and posts it;
     * the reply reaches callBack.
     */
    private void initPostData(){
        cartPost = initSendData();
        CartPost.OrderBean order = cartPost.getOrder();
        order.setPaymentMode(5);
        order.setUserAddressId(mAddressId);
        ApiApp.addRequestOrder(BalanceClaimActivity.this,BalanceClaimActivity.this,cartPost);
    }
    
    private void initTitle(){
        setTitle("结算订单");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void initDefaultAddress() {
        // The cached default is reused only when it belongs to the current user id; otherwise the
        // server list is fetched and its first entry is cached and shown. If that list is empty,
        // nothing is shown, mAddressId stays null and confirmation is refused.
        Address.ResultBean.ListBean defaultAddrss = SpHelperCommon.getInstance(this).getDefaultAddrss();
        if(defaultAddrss == null || !SpHelperCommon.getInstance(this).getUserId().equals(defaultAddrss.getUserId())){
            //服务器
            ApiCommon.getAddressList(this, (url1, response1) -> {
                if (response1 != null) {
                    Address address = (Address) response1;
                    if (address.getResult().getList().size() > 0) {
                        Address.ResultBean.ListBean firstAddress = address.getResult().getList().get(0);
                        SpHelperCommon.getInstance(this).putDefaultAddress(firstAddress);
                        setDefaultText(firstAddress);
                    }
                }
            });
        }else {
            setDefaultText(defaultAddrss);
        }
    }

    /**
     * Also sets mAddressId, so showing an address is what enables confirmation.
     */
    private void setDefaultText(Address.ResultBean.ListBean defaultAddrss) {
        mAddressId = defaultAddrss.getUserAddressId();
        tvName.setText(defaultAddrss.getReceiverName());
        tvPhone.setText(defaultAddrss.getMobilePhone());
        String province = defaultAddrss.getProvince();
        String city = defaultAddrss.getCity();
        String area = defaultAddrss.getDistrict();
        String streetAddress = defaultAddrss.getAddress();
        // Parts are joined with no separator, e.g. province, city, district and street become one
        // string.
        String address = province+city+area+streetAddress;
        tvAddress.setText(address);
    }

    @Override
    protected void doHttp() {
        // Fetches the account; the result is handled in callBack, which updates the
        // remaining-credit text.
        ApiApp.getAccount(this,this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent datas) {
        super.onActivityResult(requestCode, resultCode, datas);
        // Results other than RESULT_OK, such as a cancelled pick, leave the current address and
        // credit as they were.
        if(resultCode == RESULT_OK){
            if(requestCode == ADDRESS_REQUEST_CODE){
                // Replaces both the shown address and mAddressId with the one picked, so the next
                // order uses it.
                Address.ResultBean.ListBean address =(Address.ResultBean.ListBean) datas.getExtras().get(AddressActivity.ADDRESS_RETURN_KEY);
                mAddressId = address.getUserAddressId();
                tvName.setText(address.getReceiverName());
                tvPhone.setText(address.getMobilePhone());
                tvAddress.setText(address.getProvince()+address.getCity()+address.getDistrict()+address.getAddress());
            }else if(requestCode == MONEY_REQUEST_CODE){
                doHttp();
            }
        }
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        cart = (Cart) bundle.getSerializable("START_BALANCE_KEY");
        mAllPrice = bundle.getInt("START_BALANCE_PRICE_KEY");
        
        adapter = new BalanceProductListAdapter(this,true);
        // The adapter shows every entry of the cart's result list, the same entries initSendData
        // turns into order lines.
        adapter.appendToList(cart.getResult(),true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(String url, Object response) {
        if(response!=null){
            // Account replies are matched by substring, add-order replies by exact URL; a null
            // response is ignored for both.
            if(url.contains("https://api.shop.example/app/account/getAccountByUserId")){
                account = (Account) response;
                mRemain = account.getResult().getRemainCredit();
                tvAccount.setText(MathUtils.intToString(mRemain));
            }else if(url.equals("https://api.shop.example/app/order/requisition/addOrder")){
                Response response1  = (Response) response;
                // Any non-null add-order response goes on to startPaySuccessPage; its content is
                // not checked here.
                startPaySuccessPage();
            }
        }
    }

    private void  showWarnDialog(){
        // The dialog warns that submitting deducts the matching amount from the deposit.
        WarnDialog warnDialog = new WarnDialog(this,"提交订单以后会扣除保证金相应额度，是否继续？");
        warnDialog.setConfirmButtonBackground(R.drawable.sel_button_red);
        warnDialog.show();
        warnDialog.setOnButtonClickListener(new WarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                // Confirm submits the order; only cancel dismisses the dialog here.
                initPostData();
            }

            @Override
            public void onCancelClickListener() {
                warnDialog.dismiss();
            }
        });
    }

    /**
     * Makes one ProductBean per cart entry, copying normal price, product id, quantity and remark;
     * for a two-entry cart the list has two beans in cart order.
     */
    private CartPost initSendData(){
        CartPost cartPost = new CartPost();
        List<CartPost.ProductBean> productBean = new ArrayList<>();
        for(int i = 0;i<cart.getResult().size();i++){
            Cart.ResultBean resultBean = cart.getResult().get(i);
            CartPost.ProductBean productBean1 = new CartPost.ProductBean();
            productBean1.setPrice(resultBean.getProduct().getProductPrice().getNormalPrice());
            productBean1.setProductId(resultBean.getProduct().getProduct().getProductId());
            productBean1.setQuantity(resultBean.getCart().getQuantity());
            productBean1.setRemark(resultBean.getProduct().getProduct().getRemark());
            productBean1.setRemark(resultBean.getProduct().getProduct().getRemark());
            productBean.add(productBean1);
        }
        CartPost.OrderBean orderBean = new CartPost.OrderBean();
        // The amount is the total from the intent, not a sum over the product beans.
        orderBean.setAmount(mAllPrice);

        cartPost.setProduct(productBean);
        cartPost.setOrder(orderBean);
        return cartPost;
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event){
        // Opens ClaimProductActivity and finishes this screen so back navigation does not return
        // to a submitted checkout.
        startActivityForName(ClaimProductActivity.class);
        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
