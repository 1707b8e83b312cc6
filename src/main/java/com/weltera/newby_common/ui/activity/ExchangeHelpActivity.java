/*
 * Shows a static help screen: the activity_exchange_help layout under a white title bar with a
 * dark title and a back icon. The intent, callback and HTTP hooks are all empty, so the screen
 * loads no data.
 */
package com.weltera.newby_common.ui.activity;

import com.weltera.newby_common.R;
import com.weltera.newby_master.base.MBaseActivity;

public class ExchangeHelpActivity extends MBaseActivity {
    private String TAG = "ExchangeHelpActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_help;
    }

    @Override
    protected void initView() {
        initTitle();
    }

    private void initTitle() {
        setTitle("积分说明");
        setTitleBackground(R.color.bg_color_white);
        setTitleColor(R.color.text_color_dark);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    public void callBack(String what, Object object) {

    }

    @Override
    protected void doHttp() {

    }
}
