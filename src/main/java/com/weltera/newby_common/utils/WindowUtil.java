/*
 * Makes an Activity's window full screen, hiding the status bar, by setting the window fullscreen
 * flag.
 */
package com.weltera.newby_common.utils;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtil {

    /** 全屏显示，隐藏状态栏 */
    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
