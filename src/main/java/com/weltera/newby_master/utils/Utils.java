/*
 * Holds the application Context in a static field for global access; getContext returns null until
 * init has run.
 */
package com.weltera.newby_master.utils;

import android.app.Application;
import android.content.Context;

/**
 * 保存 Application 的 Context，须在 Application.onCreate 中 init
 */
public class Utils {
    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
