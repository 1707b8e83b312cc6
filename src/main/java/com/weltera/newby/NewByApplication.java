/*
 * Application subclass that sets up process-wide defaults before any screen runs. A static block
 * registers the classic pull-to-refresh header and footer for every SmartRefreshLayout. onCreate
 * initialises utilities, logging and the crash handler, then passes one channel value to the
 * network layer, the shared preference store and the WeChat pay module. attachBaseContext installs
 * MultiDex.
 */
package com.weltera.newby;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_crash.CrashHandler;
import com.weltera.newbyfarmer.ui.activity.LoginActivity;
import com.weltera.newby_master.manager.GlobalConstants;
import com.weltera.newby_master.net.NewbyRequest;
import com.weltera.newby_master.utils.LogUtil;
import com.weltera.newby_master.utils.Utils;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class NewByApplication extends Application {

    static {
        //使用经典（Classics）刷新头
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // The header creator runs once per layout, so each refresh header is given the title
            // colour and white as its primary colours.
            layout.setPrimaryColorsId(R.color.title_main_page, android.R.color.white);
            return new ClassicsHeader(context);
        });
        //使用经典（Classics）刷新尾
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        LogUtil.init(true);
        //注册crash handler
        CrashHandler.getInstance().init(this);

        /**  渠道  ********************************************************************************/
        int appChannel = 1;
        //网络请求
        NewbyRequest.registerChannel(appChannel);
        // LoginActivity is registered in GlobalConstants as the default unauthorized activity. The
        // same channel value 1 feeds the request layer, the shared store and WeChat pay, so all
        // three agree on it.
        GlobalConstants.setDefaultUnauthorizeActivity(LoginActivity.class);
        //共用数据存储
        SpHelperCommon.getInstance(this).putAppChannel(appChannel);
        //微信支付
        WeiXinPay.registerPlatformChannel(appChannel);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the base context exists. Installing MultiDex here, before
        // onCreate, lets classes from secondary dex files load before onCreate uses them.
        super.attachBaseContext(base);
        // 适配多dex
        MultiDex.install(this);
    }
}
