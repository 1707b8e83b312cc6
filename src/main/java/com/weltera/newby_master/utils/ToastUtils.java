/*
 * Shows a short toast using the context returned by Utils.getContext(); it must be called on a
 * thread with a Looper, normally the main thread.
 */
package com.weltera.newby_master.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
