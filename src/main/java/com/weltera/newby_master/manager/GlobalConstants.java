/*
 * Holds, in one static field, the activity class to open on an unauthorized response. The field is
 * null until setDefaultUnauthorizeActivity is called, so readers must handle null.
 */
package com.weltera.newby_master.manager;

import android.app.Activity;

/**
 * 全局配置：未登录(HTTP 401)时打开的页面，由app启动时注册(通常为登录页)
 */
public class GlobalConstants {
    private static Class<? extends Activity> defaultUnauthorizeActivity;

    public static void setDefaultUnauthorizeActivity(Class<? extends Activity> activity) {
        defaultUnauthorizeActivity = activity;
    }

    public static Class<? extends Activity> getDefaultUnauthorizeActivity() {
        return defaultUnauthorizeActivity;
    }
}
