/*
 * Lets the user top up a deposit balance and pay for it through Alipay or WeChat Pay. It shows
 * total and remaining credit, and offers preset amounts from money.json in a grid plus a custom
 * entry. Pressing confirm first creates a recharge order on the server; its id comes back through
 * callBack, and then doPay picks the payment route from mPayMode. Success arrives either as a
 * Handler message from the Alipay call or as a PaySuccessEvent on EventBus, and a
 * PaySuccessReturnEvent reloads the balances. EventBus registration starts in initView and ends in
 * onDestroy, so the subscriber methods only fire in between.
 */
package com.weltera.newby.ui.activity;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.entity.Account;
import com.weltera.newby.entity.MoneyOrderReturn;
import com.weltera.newby.ui.adapter.MoneyGvAdapter;
import com.weltera.newby.ui.base.NewByBaseActivity;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.entity.MoneyGridView;
import com.weltera.newby_common.event.PaySuccessEvent;
import com.weltera.newby_common.event.PaySuccessReturnEvent;
import com.weltera.newby_master.utils.FileUtils;
import com.weltera.newby_master.utils.GsonUtil;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_pay.pay.alipay.AliPay;
import com.weltera.newby_pay.pay.entity.PreOrder;
import com.weltera.newby_pay.pay.view.PayModeSelectView;
import com.weltera.newby_pay.pay.webService.ApiPay;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyActivity extends NewByBaseActivity {
    private TextView tvMoneyAll;
    private TextView tvMoneyHave;
    private GridView gv;
    private String TAG = "MoneyActivity";
    private MoneyGvAdapter adapter;
    private MoneyGridView money;
    private PayModeSelectView payModeSelectView;
    private AliPay aliPay;
    /**
     * Payment route read by doPay and initPrepay: 2 selects Alipay and any other value selects
     * WeChat Pay. It changes each time the PayModeSelectView listener fires.
     */
    private int mPayMode = 1;
    /**
     * Whole amount chosen by the user. It starts at 500 and is multiplied by 100 before it is
     * sent, and a value of 0 or less makes the confirm button show an error toast instead.
     */
    private int mMoney = 500;
    /**
     * Recharge order id taken from the server reply and passed to whichever payment route doPay
     * picks; it stays empty until the first order is created.
     */
    private String mOrderId = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_money;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initView() {

        initTitle();
        tvMoneyAll = (TextView) findViewById(R.id.tv_money_all);
        tvMoneyHave = (TextView) findViewById(R.id.tv_money_have);
        payModeSelectView = (PayModeSelectView) findViewById(R.id.money_pay_mode);
        payModeSelectView.setOnCheckPayModeChangeListener(mode -> {
            mPayMode = mode;
            Log.e(TAG,""+ mPayMode);
        });
        gv = (GridView) findViewById(R.id.gv_money);
        adapter =new MoneyGvAdapter(this);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((adapterView, view, i, l) -> updateDataSelect(i,view));
        // Typing in the custom-amount field updates mMoney directly, so the amount sent is
        // whatever was last typed or tapped.
        adapter.setOnEditTextChangeListener(money1 -> {
            mMoney = money1;
            Log.e(TAG,""+mMoney);
        });
        // doAliPay only creates the recharge order; the payment itself starts later in callBack
        // once the order id has arrived.
        findViewById(R.id.bt_money_confirm).setOnClickListener(view -> {
            if(mMoney > 0){
                doAliPay();
            }else{
                ToastView.showError("请输入金额");
            }
        });
        initData();
        initAliPay();
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        setTitle("我的保证金");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        setTitleRightText("明细", R.color.text_color_dark);
        rlRight.setOnClickListener(view -> startActivityForName(MoneytDetailActivity.class));
    }

    private void initData() {
        // The grid options come from money.json parsed into MoneyGridView, not from the server;
        // each entry carries a number string and a select flag.
        String content = FileUtils.fileToString(this, "money.json");
        money = GsonUtil.GsonToBean(content, MoneyGridView.class);
        updateGv();
    }

    private void updateGv(){
        // Called again after every selection change so the grid redraws with the updated select
        // flags.
        adapter.appendToList(money.getData(),true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Every item's flag is cleared first, and then only the tapped one is set. Index 5 is treated
     * as the custom-amount cell: its EditText is read, blank text gives 0, and otherwise the typed
     * digits become mMoney. For example, tapping index 2 whose number is "100" sets mMoney to 100,
     * and confirm would then request 10000.
     */
    private void updateDataSelect(int position ,View view) {
        for (int i = 0; i < money.getData().size(); i++) {
            money.getData().get(i).setSelect(false);
            if (position == i && position != 5) {
                money.getData().get(i).setSelect(true);
                mMoney = Integer.parseInt(money.getData().get(i).getNumber());
            }else if(position == 5){
                money.getData().get(5).setSelect(true);
                String s = ((EditText)view.findViewById(R.id.et_money)).getText().toString().trim();
                if(s.length() == 0){
                    mMoney = 0;
                }else{
                    mMoney = Integer.parseInt(s);
                }
            }
        }
        updateGv();
    }


    @Override
    protected void doHttp() {
        ApiApp.getAccount(this,this);
    }

    @Override
    public void callBack(String url, Object returnObj) {
        if(returnObj != null){
            // Replies are told apart by URL. The account lookup fills the two balance labels and
            // marks the result OK for the caller, while the recharge-order reply stores the order
            // id and starts payment.
            if(url.contains("https://api.shop.example/app/account/getAccountByUserId")){
                Account a = (Account)returnObj;
                if(a.getResult() != null){
                    tvMoneyHave.setText(MathUtils.intToString(a.getResult().getRemainCredit()));
                    tvMoneyAll.setText(MathUtils.intToString(a.getResult().getTotalCredit()));
                }
                setResult(RESULT_OK);
            }else if(url.contains("https://api.farmshop.example/app/order/recharge/addRechargeOrder")){
                MoneyOrderReturn mro = (MoneyOrderReturn)returnObj;
                mOrderId = mro.getResult().getRechargeOrderId();
                doPay();
            }
        }

    }

    private void doPay() {
        // Only reached after the recharge order exists, because both payment calls need mOrderId.
        if(mPayMode == 2){
            initPrepay(mOrderId);
        }else{
            initWeiXinPay(mOrderId);
        }
    }

    private void initPrepay(String mOrderId) {
        // mPayMode is checked again inside the reply because the user may switch mode while the
        // pre-order request is pending; if it is no longer 2 by then, Alipay is not launched. The
        // Alipay result is posted to handler.
        ApiPay.getPreOrder(this,(url,returnObj)->{
            if(returnObj != null){
                PreOrder pr = (PreOrder)returnObj;
                if(mPayMode == 2){
                    aliPay.payV2(MoneyActivity.this,pr.getResult(),handler);
                }

            }
        },mOrderId,1, mPayMode);
    }

    private void doAliPay() {
        // mMoney is scaled by 100 before sending, so the default 500 goes out as 50000.
        ApiApp.addAccountOrder(this,this, mMoney *100,mPayMode);
    }

    private void initAliPay(){
        aliPay = new AliPay();
        aliPay.requestPermission(this, this);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           final int[] grantResults) {
        // For this request code, an empty result or any single denied permission shows the same
        // error toast and stops; when every permission is granted nothing further happens here.
        if (requestCode == 1002) {
            if (grantResults.length == 0) {
                ToastView.showError("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    ToastView.showError("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
            }
        }
    }
    private void showSuccess() {
        doHttp();
        ToastView.show("支付成功");
    }


    // 1: pay succeeded, 2: pay failed
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Messages from aliPay.payV2 arrive here on the thread that created this Handler;
            // values other than 1 and 2 are ignored.
            switch (msg.what) {
                case 1: {
                    startPaySuccessPage();
                    break;
                }
                case 2: {
                    ToastView.showError("支付失败");
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * A success reported over EventBus opens the same page as message 1 from the Alipay handler;
     * MAIN thread mode lets it touch the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessEvent event) {
        startPaySuccessPage();
    }

    private void initWeiXinPay(String mOrderId) {
        WeiXinPay.pay(this,mOrderId,1);
    }

    /**
     * A PaySuccessReturnEvent re-runs doHttp so the balance labels reload after a payment flow
     * returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PaySuccessReturnEvent event) {
        doHttp();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it EventBus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
