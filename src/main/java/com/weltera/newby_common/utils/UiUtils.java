/*
 * Screen-size and density helpers, plus a click throttle that keeps one static last-click time
 * shared by every caller in the process.
 */
package com.weltera.newby_common.utils;

import android.content.Context;

public class UiUtils {
    private static long lastClickTime;

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28, and at density 1.5 gives 15.5, which truncates to 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 屏幕宽度(px) */
    public static int getMaxWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕高度(px) */
    public static int getMaxHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 一行num个控件时每个控件的宽度
     * @param marginDp 行内边距与间隔的总和(dp)
     */
    public static int getViewWidth(Context context, int num, int marginDp) {
        // Integer division drops the remainder: a 1080px screen minus 30dp at density 3 (90px)
        // over 4 items gives 990 / 4 = 247.
        return (getMaxWidth(context) - dp2px(context, marginDp)) / num;
    }

    /** 两次点击间隔小于interval(ms)时为快速重复点击 */
    public static boolean isFastDoubleClick(long interval) {
        long time = System.currentTimeMillis();
        // Only an accepted click updates lastClickTime, so steady rapid tapping stays blocked
        // until interval ms have passed since the last accepted click.
        if (time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
