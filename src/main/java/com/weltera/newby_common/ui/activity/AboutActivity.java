/*
 * Static screen that sets its title and background and shows the installed version name from
 * UpdateUtil; doHttp and callBack are empty, so it loads nothing and handles no responses.
 */
package com.weltera.newby_common.ui.activity;

import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.UpdateUtil;

/**
 * 关于我们：应用名称与当前版本
 */
public class AboutActivity extends MBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initView() {
        setTitle("关于我们");
        setTitleBackground(R.color.title_main_page);
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + UpdateUtil.getAppVersionName(this));
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String url, Object data) {

    }
}
