/*
 * Warning dialog asking the user to confirm a cancellation. It defines its own listener interface
 * whose confirm callback receives a ServiceResultPost, and setOnButtonClickListener wraps that
 * listener in the parent's listener type so both clicks are forwarded.
 */
package com.weltera.newby.ui.view;

import android.content.Context;

import com.weltera.newby.entity.ServiceResultPost;
import com.weltera.newby_ui.view.WarnDialog;

/**
 * 线上订单取消弹窗
 */
public class OnlineCancelDialog extends WarnDialog {

    public interface OnButtonClickListener {
        void onConfirmClickListener(ServiceResultPost result);

        void onCancelClickListener();
    }

    public OnlineCancelDialog(Context context) {
        super(context, "确定要取消吗？建议联系下单农户");
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        // The listener is captured and called on each click; passing null leads to a
        // NullPointerException on the first click.
        super.setOnButtonClickListener(new WarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                // Each confirm click hands the listener a freshly constructed ServiceResultPost.
                listener.onConfirmClickListener(new ServiceResultPost());
            }

            @Override
            public void onCancelClickListener() {
                listener.onCancelClickListener();
            }
        });
    }
}
