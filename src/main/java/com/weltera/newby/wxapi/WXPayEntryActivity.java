/*
 * Receives WeChat Pay results. It creates an IWXAPI for the app id and hands each incoming Intent
 * to it, and the SDK then calls onResp. Pay responses are posted on EventBus as PaySuccessEvent on
 * ERR_OK or as PayFailEvent otherwise, and then the activity finishes.
 */
package com.weltera.newby.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltera.newby_common.event.PayFailEvent;
import com.weltera.newby_common.event.PaySuccessEvent;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收微信支付结果，转为 PaySuccessEvent / PayFailEvent
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id must match the one used to start the payment, or the SDK cannot route the
        // result here.
        api = WXAPIFactory.createWXAPI(this, WeiXinPay.getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the already-running activity receives a new
        // Intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; any other response type leaves the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any error code other than ERR_OK, including a user cancel, is reported as a
            // PayFailEvent.
            EventBus.getDefault().post(resp.errCode == BaseResp.ErrCode.ERR_OK ? new PaySuccessEvent() : new PayFailEvent());
            finish();
        }
    }
}
