/*
 * Delivery checkout for a farmer contact: getIntentData reads the selectable product rows, the
 * contact and the total, and initView shows them and registers for payment events. The first
 * confirm posts a delivery order; callBack stores the returned order id and starts payment. Later
 * confirms skip the post and pay that same order again. Payment mode 2 goes through a pre-order
 * and AliPay, and any other mode goes through WeChat Pay. Results come back as handler messages or
 * EventBus events that open the success or failure pages or leave for an order list.
 */
package com.weltera.newby.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.ui.base.NewByBaseActivity;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.entity.Deliver;
import com.weltera.newby_common.entity.DeliverOrderReturn;
import com.weltera.newby_common.entity.DeliverPost;
import com.weltera.newby_common.event.PayFailEvent;
import com.weltera.newby_common.event.PayFailReturnEvent;
import com.weltera.newby_common.event.PaySuccessEvent;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_common.ui.activity.PaySuccessActivity;
import com.weltera.newby_common.ui.adapter.BalanceDeliverListAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_pay.pay.alipay.AliPay;
import com.weltera.newby_pay.pay.entity.PreOrder;
import com.weltera.newby_pay.pay.view.PayModeSelectView;
import com.weltera.newby_pay.pay.webService.ApiPay;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;
import com.weltera.newby_ui.view.OrderFinishDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceDeliverActivity extends NewByBaseActivity {

    public static String ADDRESS_SELECT_KEY = "ADDRESS_SELECT_KEY";
    private static final int REQUEST_CODE = 1;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvPhone;
    private TextView tvPrice;
    
    private int mAllPrice;

    private PayModeSelectView payModeSelectView;

    private BalanceDeliverListAdapter adapter;

    private Deliver deliver;
    // 农户
    private Contact.ResultBean contact;
    
    private AliPay aliPay;
    //支付模式
    private int mPayTypeCode = 1;
    //订单ID
    private String mOrderId = "";

    /**
     * Handler passed to AliPay.payV2: what 1 opens the success page and 2 the failure page; other
     * values are ignored.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    startPaySuccessView();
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
        return R.layout.activity_balance_deliver;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setOnClick();
        initAliPay();
        // Subscribes the four Event handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
    }

    private void findView(){
        tvName = findViewById(R.id.tv_deliver_user_name);
        tvAddress = findViewById(R.id.tv_deliver_user_address);
        tvPhone = findViewById(R.id.tv_deliver_user_phone);
        
        // contact is read from the intent in getIntentData and has to be set before this runs.
        tvName.setText(contact.getUsername());
        String address = contact.getProvince()+contact.getCity()+contact.getDistrict()+contact.getAddress();
        tvAddress.setText(address);
        tvPhone.setText(contact.getMobile());
        
        tvPrice= findViewById(R.id.tv_balance_price);
        tvPrice.setText(MathUtils.intToString(mAllPrice));
        
        payModeSelectView = findViewById(R.id.money_pay_mode);
        ListView listView = findViewById(R.id.lv_balance_product_list);
        listView.setAdapter(adapter);
    }

    private void setOnClick(){
        findViewById(R.id.rl_deliver_user_select).setOnClickListener(v -> {
            
        });
        // Keeps the selected payment mode, which doPost writes into the order and doPay uses to
        // pick the provider.
        payModeSelectView.setOnCheckPayModeChangeListener(checkPayModeCode -> {
             mPayTypeCode = checkPayModeCode;
         });
        findViewById(R.id.tv_balance_confirm).setOnClickListener(view -> {
            if(contact==null){
                ToastView.showError("请先选择农户");
                return;
            }
            // An empty order id means no order exists yet; once callBack stores one, a retry pays
            // the existing order instead of posting a duplicate.
            if(mOrderId.length()==0){
                doPost();
            }else {
                doPay();
            }
        });
    }
    
    private void initTitle(){
        setTitle("送货提单");
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_main_page);
        // The back arrow returns RESULT_OK to the caller, the same as onBackPressed.
        rlLeft.setOnClickListener((v)->{
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // A result with no data keeps the current contact.
            if(data == null){
                return;
            }
            // Replaces the contact, so the next order is sent with its farmer id.
            contact = (Contact.ResultBean) data.getExtras().get("CONTACT_RETURN_KEY");
            tvName.setText(contact.getUsername());
            tvPhone.setText(contact.getMobile());
            tvAddress.setText(contact.getProvince()+contact.getCity()+contact.getDistrict()+contact.getAddress());
        }
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        deliver = bundle.getParcelable(DeliverListActivity.START_DELIVER_BALANCE_KEY);
        contact = bundle.getParcelable(DeliverListActivity.START_DELIVER_BALANCE_COTACT_KEY);
        // The total travels under the key named FLAG and is shown and sent as the order amount.
        mAllPrice = bundle.getInt(DeliverListActivity.START_DELIVER_BALANCE_FLAG_KEY);
        adapter = new BalanceDeliverListAdapter(this);
        adapter.appendToList(deliver.getResult(),true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void doHttp(){
    }

    @Override
    public void callBack(String url, Object response) {
        // Casts any non-null response to DeliverOrderReturn, since addDeliverOrder is the only
        // request here that uses the activity as its callback.
        if(response!=null){
            DeliverOrderReturn returnData = (DeliverOrderReturn) response;
            mOrderId = returnData.getResult().getOrder().getProductOrderId();
            doPay();
        }
    }

    private void doPost(){
        DeliverPost post = initSendData();
        DeliverPost.OrderBean orderBean = post.getOrder();
        // The payment mode stored in the order is the same code doPay uses, which defaults to 1
        // and so to WeChat Pay.
        orderBean.setPaymentMode(mPayTypeCode);
        orderBean.setRemark("");
        ApiCommon.addDeliverOrder(BalanceDeliverActivity.this,this,post);
    }

    private void doPay(){
        // 2 = Alipay, otherwise WeChat Pay
        if(mPayTypeCode == 2){
            initPrepay(mOrderId);
        }else {
            initWeiXinPay(mOrderId);
        }
    }
    
    /**
     * Requests a pre-order for the order id with type 4 and the selected mode; an empty result
     * string means no payment is needed, so the success page opens at once. Otherwise, with mode
     * 2, AliPay gets the string and reports back through handler.
     */
    private void initPrepay(String orderId){
        ApiPay.getPreOrder(this, (url, response) -> {
            if(response!=null){
                PreOrder preOrder = (PreOrder) response;
                if(preOrder.getResult().length() == 0){
                    startPaySuccessView();
                    return;
                }
                if(mPayTypeCode == 2){
                    aliPay.payV2(BalanceDeliverActivity.this,preOrder.getResult(),handler);
                }
            }
        },orderId,4,mPayTypeCode);
    }

    private void initAliPay(){
        aliPay = new AliPay();
        // Asks for the permissions the Alipay SDK needs; the answer arrives in
        // onRequestPermissionsResult with request code 1002.
        aliPay.requestPermission(this,this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grant array or any denied grant shows the same error; when all are granted
        // nothing more is done.
        if (requestCode == 1002) {
            if (grantResults.length == 0) {
                ToastView.showError("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            } else {
                for (int grant : grantResults) {
                    if (grant == PackageManager.PERMISSION_DENIED) {
                        ToastView.showError("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                        return;
                    }
                }
            }
        }
    }
    
    private void initWeiXinPay(String orderId){
        // Passes the same order type 4 as the pre-order call; the callback opens the success page.
        WeiXinPay.pay(this,orderId,4,()->{startPaySuccessView();});
    }
    
    /**
     * Confirm goes to the delivery order list and cancel to the delivery list; both finish this
     * screen.
     */
    private void showDialog(String title){
        OrderFinishDialog dialog = new OrderFinishDialog(this,title);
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
    
    private void startPaySuccessView(){
        // This screen stays open, so it can still receive PaySuccessReturnEvent and leave
        // afterwards.
        startActivityForName(PaySuccessActivity.class);
    }

    private void showSuccessDialog(){
        showDialog("支付成功");
    }

    /**
     * Only rows marked selected become order lines, each with its selected count as quantity. For
     * three rows with rows 0 and 2 selected, two lines are built. stationId always comes from row
     * 0 and stays empty when there are no rows.
     */
    private DeliverPost initSendData(){
        DeliverPost post = new DeliverPost();
        List<DeliverPost.ProductsBean> list = new ArrayList<>();
        String stationId = "";
        for(int i = 0;i<deliver.getResult().size();i++){
            Deliver.ResultBean resultBean = deliver.getResult().get(i);
            stationId = deliver.getResult().get(0).getStationStock().getStationId();
            if(!resultBean.getSelect()){
                continue;
            }
            DeliverPost.ProductsBean sendBean = new DeliverPost.ProductsBean();
            sendBean.setPrice(resultBean.getProductVo().getProductPrice().getNormalPrice());
            sendBean.setProductId(resultBean.getProductVo().getProduct().getProductId());
            sendBean.setQuantity(resultBean.getSelectedNum());
            sendBean.setRemark(resultBean.getProductVo().getProduct().getRemark());
            list.add(sendBean);
        }
        DeliverPost.OrderBean orderBean = new DeliverPost.OrderBean();
        orderBean.setAmount(mAllPrice);
        orderBean.setFarmerId(contact.getFarmerId());
        orderBean.setStationId(stationId);
        orderBean.setProductOrderType(1);
        post.setProducts(list);
        post.setOrder(orderBean);
        return post;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessEvent event){
        startPaySuccessView();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event){
        startActivityForName(DeliverListActivity.class);
        finish();
    }
    
    /**
     * A failure event opens the failure page, as handler message 2 does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailEvent event){
        startPayFailPage();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayFailReturnEvent event){
        startActivityForName(DeliverOrderListActivity.class);
        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing so the caller gets the same result as from the back
        // arrow.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
