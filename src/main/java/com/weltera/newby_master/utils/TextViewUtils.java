/*
 * Sets a TextView's text color from a color resource id, resolved through ContextCompat against
 * the given context.
 */
package com.weltera.newby_master.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

public class TextViewUtils {

    public static void setTextColor(Context context, TextView textView, int colorRes) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
