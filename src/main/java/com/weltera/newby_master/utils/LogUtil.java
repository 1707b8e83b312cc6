/*
 * Writes error logs under one fixed tag, gated by a static flag that starts as false, so nothing
 * is written until init(true) is called.
 */
package com.weltera.newby_master.utils;

import android.util.Log;

/**
 * 日志工具，init(false)后不输出
 */
public class LogUtil {
    private static final String TAG = "Newby";
    private static boolean isDebug = false;

    public static void init(boolean debug) {
        isDebug = debug;
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }
}
