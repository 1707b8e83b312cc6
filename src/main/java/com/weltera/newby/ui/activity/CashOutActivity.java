/*
 * Withdraws the user's income to WeChat. doHttp loads the income and shows the remaining bonus.
 * The button checks the entered amount and then starts a WeChat login. Its WXLoginEvent triggers a
 * token exchange, then the nickname lookup and the cash-out request with the amount in hundredths.
 * A code-200 reply opens the success screen, and CashOutSuccessEvent closes this one.
 */
package com.weltera.newby.ui.activity;

import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby_common.entity.Income;
import com.weltera.newby_common.event.CashOutSuccessEvent;
import com.weltera.newby_common.event.WXLoginEvent;
import com.weltera.newby_common.utils.PhoneUtils;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.EditTextUtil;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_pay.pay.entity.WXLoginReturn;
import com.weltera.newby_pay.pay.entity.WXUserInfo;
import com.weltera.newby_pay.pay.webService.ApiPay;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashOutActivity extends MBaseActivity {
    public CashOutActivity() {
    }

    private String TAG = "CashOutActivity";
    private EditText et;
    private Button bt;
    private TextView tvAll, tvAllBt, tvWxName;
    /**
     * Set only by the doHttp response; until then it is null, and the limit check treats every
     * amount as too high.
     */
    private Income income;
    public static final String CASH_OUT_DATA_KEY = "CASH_OUT_DATA_KEY";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_out;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        setTitle("提现");
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_main_page);
    }

    private void findView() {
        et = findViewById(R.id.et_cash);
        // Allows digits with a decimal point, so amounts such as 50.5 can be typed.
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tvAll = findViewById(R.id.tv_cash);
        tvWxName = findViewById(R.id.tv_cash_out_wxname);
        bt = findViewById(R.id.bt_cash);
        bt.setOnClickListener(view -> {
            boolean isInputed = EditTextUtil.isInputedCorrect(CashOutActivity.this, et, 0);
            if (!isInputed) {
                ToastView.showError("请输入提现金额");
            } else if (Double.parseDouble(et.getText().toString().trim()) < 50) {
                ToastView.showError("提现金额最低为50");
            } else if ((income == null) || (income.getResult() == null) || (Double.parseDouble(et.getText().toString().trim()) * 100) > income.getResult().getRemainBonus()) {
                ToastView.showError("输入的金额已超过可以提现的金额");
            } else if (!PhoneUtils.isWeixinAvilible(this)) {
                ToastView.showError("还没有安装微信哦！请先安装微信");
            } else {
                // Only WeChat login starts here; the withdrawal happens once the WXLoginEvent
                // arrives.
                WeiXinPay.doWXLogin(this);
            }
        });
    }

    @Override
    protected void doHttp() {
        ApiCommon.getMyIncome(this, (tag, data) -> {
            // The cast assumes the callback always delivers an Income; the getResult null check
            // only covers a missing result.
            income = (Income) data;
            if (income.getResult() != null) {
                tvAll.setText(MathUtils.intToString(income.getResult().getRemainBonus()));
            } else {
                tvAll.setText(String.valueOf(0));
            }
        });
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    public void callBack(String tag, Object data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WXLoginEvent event) {
        // Exchanges the login result type from the event for an access token and openid.
        ApiPay.doWxLogin(this, (tag, data) -> {
            WXLoginReturn wxlr = (WXLoginReturn) data;
            String openId = wxlr.getOpenid();
            // The nickname lookup and the cash-out request start side by side; the withdrawal does
            // not wait for the name to appear.
            ApiPay.getWXUserInfo(this, (tag1, data1) -> {
                WXUserInfo userInfo = (WXUserInfo) data1;
                tvWxName.setText(userInfo.getNickname());
            }, wxlr.getAccess_token(), openId);
            ApiCommon.doCashOut(this, (tag1, data1) -> {
                Response response = (Response) data1;
                if (response.getCode() == 200) {
                    // Any code other than 200 is dropped with no message.
                    startActivityForName(CashOutSuccessActivity.class);
                }
            }, (int) (Double.parseDouble(et.getText().toString().trim()) * 100), openId);
        }, event.getmType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CashOutSuccessEvent event) {
        // Closes this screen when another screen posts the success event.
        finish();
    }
}
