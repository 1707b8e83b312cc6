/*
 * Shows a small confirmation dialog with a confirm and a cancel button, inflated from
 * dialog_online_confirm_farmer when the dialog is created. Each button only forwards to the
 * OnButtonClickListener, so the listener must dismiss the dialog if that is wanted.
 */
package com.weltera.newby_common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltera.newby_common.R;

public class OnlineConfirmDialog extends Dialog {

    private Context context;
    private TextView tvContent;
    private Button btCancel,btConfirm;
    private ImageView iv;
    private String content;
    private OnButtonClickListener onButtonClickListener;
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onConfirmClickListener();
        void onCancelClickListener();
    }




    public OnlineConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }


    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_online_confirm_farmer,null);
        this.setContentView(contentView);

        tvContent = contentView.findViewById(R.id.tv_dialog_title);
        btCancel = contentView.findViewById(R.id.bt_dialog_cancel);
        btConfirm = contentView.findViewById(R.id.bt_dialog_confirm);
        iv = contentView.findViewById(R.id.iv_dialog_warn);

        // Neither handler checks for null, so setOnButtonClickListener must be called before a
        // button can be tapped, or the tap throws NullPointerException.
        btConfirm.setOnClickListener((view)->{
            onButtonClickListener.onConfirmClickListener();
        });
        btCancel.setOnClickListener((view)->{
            onButtonClickListener.onCancelClickListener();
        });



        //设置dialog属性
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Width is 60% of the screen, e.g. 648 px on a 1080 px display, and bg_dialog_shape
        // becomes the window background.
        params.width = (int) (width*0.6);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_shape);
    }


}
