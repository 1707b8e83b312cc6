/*
 * Account settings screen that shows the app version and offers logout and a change-mobile entry.
 * Logging out overwrites both stored tokens with empty strings, posts a MessageEvent so that any
 * subscribers can react, and closes the screen. It makes no network calls, so doHttp and callBack
 * do nothing.
 */
package com.weltera.newby_common.ui.activity;

import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.event.MessageEvent;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.UpdateUtil;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends MBaseActivity {

    private String TAG = "SettingActivity";

    private final int REQUESE_CODE = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
    }

    private void initTitle() {
        setTitle("账户设置");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void findView() {
        ((TextView)findViewById(R.id.tv_setting_version)).setText("v "+ UpdateUtil.getAppVersionName(this));
        findViewById(R.id.bt_setting_logout).setOnClickListener(v -> {
            // Both the access token and the refresh token are cleared, and both must be
            // overwritten for the saved session to end.
            SpHelperCommon.getInstance(this).putToken("");
            SpHelperCommon.getInstance(this).putRefreshToken("");
            // The event is posted after the tokens are cleared, so subscribers that read the
            // preferences at that point see the logged-out state.
            EventBus.getDefault().post(new MessageEvent());
            finish();
        });
        findViewById(R.id.rl_setting_change_mobile).setOnClickListener(v -> {
            startActivityForName(ChangeMobileActivity.class);
        });
    }

    @Override
    public void callBack(String url, Object jO) {
        
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void getIntentData() {

    }
}
