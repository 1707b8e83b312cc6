/*
 * Shows a centered custom toast built from an inflated layout, with the given text and, for
 * errors, an error icon. The static helpers differ only in duration and icon, and each one builds
 * and shows a new toast at once through the constructor.
 */
package com.weltera.newby_master.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weltera.newby_master.R;
import com.weltera.newby_master.utils.Utils;

/**
 * Toast注意：使用前，请确保Utils.getContext()能返回可用的Context
 */
public class ToastView
{
    /**
     * 显示到应用的提示信息
     * @param data 提示信息
     */
    public static void show(String data)
    {
        // show and showShort behave the same way: short duration and no error icon.
        new ToastView(data, Toast.LENGTH_SHORT, false);
    }

    /**
     * 显示到应用的提示信息(错误)
     * @param data 提示信息
     */
    public static void showError(String data)
    {
        new ToastView(data, Toast.LENGTH_SHORT, true);
    }

    /**
     * 显示到应用短时间
     * @param data 提示信息
     */
    public static void showShort(String data)
    {
        new ToastView(data, Toast.LENGTH_SHORT, false);
    }

    /**
     * 显示到应用长时间
     * @param data 提示信息
     */
    public static void showLong(String data)
    {
        new ToastView(data, Toast.LENGTH_LONG, false);
    }

    /**
     * 显示到应用的提示信息
     * @param text 提示信息
     * @param toastTime Toast显示的时长
     * @param isShowError 是否显示错误图标
     */
    public ToastView(String text, int toastTime, boolean isShowError)
    {
        Context cxt = Utils.getContext();
        // 自定义toast，在自定义布局上修改toast内容
        LayoutInflater inflater = LayoutInflater.from(cxt);
        View view = inflater.inflate(R.layout.layout_toast_default, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_toast_image);
        TextView tv = (TextView) view.findViewById(R.id.tv_toast_text);
        tv.setText(text);
        // Only errors set the error icon; otherwise the image view is left as the layout defines
        // it.
        if (isShowError)
        {
            imageView.setImageResource(R.mipmap.icon_toast_error);
        }
        // The toast is created and shown inside the constructor, so callers have no reason to keep
        // the new ToastView object.
        Toast toast = new Toast(cxt);
        toast.setDuration(toastTime);
        toast.setView(view);
        // Toast默认不居中，调整成居中显示
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
