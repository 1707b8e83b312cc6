/*
 * Receives results coming back from the WeChat SDK and closes itself after each handled response.
 * onCreate builds the IWXAPI handle and hands it the launching intent. onNewIntent does the same
 * for later intents, so a reused activity still routes each result to onResp. A successful login
 * response becomes a WXLoginEvent carrying the authorization code, posted on the default EventBus.
 */
package com.weltera.newbyfarmer.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.weltera.newby_common.event.WXLoginEvent;
import com.weltera.newbyfarmer.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Set in onCreate; onNewIntent uses it, so it must exist before any later intent arrives.
     */
    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent rather than the one that first started
        // the activity.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }


    @Override
    public void onResp(BaseResp baseResp) {
        // An errCode of 0 marks success; any other code finishes without posting an event.
        if (0 == baseResp.errCode) {
            Log.e("weixin", baseResp.getType() + "");
            switch (baseResp.getType()) {
                case 1: // login
                    String code;
                    Bundle bundle = new Bundle();
                    // The generic response is copied into a Bundle and rebuilt as SendAuth.Resp so
                    // the login code field can be read.
                    baseResp.toBundle(bundle);//数据拷贝

                    SendAuth.Resp resp1 = new SendAuth.Resp(bundle);
                    code = resp1.code;
                    EventBus.getDefault().post(new WXLoginEvent(code));
                    finish();
                    break;
                case 2: // share
                    finish();
                    break;
            }
        } else {
            switch (baseResp.getType()) {
                case 2: // share
                    Log.i("WXEntryActivity", ">>>errCode = " + baseResp.errCode);
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        }
    }
}
