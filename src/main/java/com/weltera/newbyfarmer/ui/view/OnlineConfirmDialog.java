/*
 * Shows a confirmation dialog with cancel and confirm buttons whose clicks are passed to an
 * OnButtonClickListener supplied through setOnButtonClickListener. Views are inflated and sized in
 * onCreate, so they exist only once the dialog is first shown, and the window width is set to 60
 * percent of the screen width.
 */
package com.weltera.newbyfarmer.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltera.newbyfarmer.R;

public class OnlineConfirmDialog extends Dialog {
    private Context context;


    public OnlineConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private Button btCancel;
    private Button btConfirm;
    private TextView tvContent;
    private ImageView iv;
    private String content;
    private void init() {
        View view = LayoutInflater
                .from(context).inflate(R.layout.dialog_online_confirm, null);
        setContentView(view);
        tvContent = view.findViewById(R.id.tv_dialog_title);
        btCancel = view.findViewById(R.id.bt_dialog_cancel);
        btConfirm = view.findViewById(R.id.bt_dialog_confirm);
        iv = view.findViewById(R.id.iv_dialog_warn);
        // The lambdas read onButtonClickListener when a button is pressed, so the listener may be
        // set after show but must be set before the first click.
        btConfirm.setOnClickListener(view1 -> onButtonClickListener.onConfirmClickListener());
        btCancel.setOnClickListener(view1 -> onButtonClickListener.onCancelClickListener());
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // For a screen 1080 pixels wide this gives 1080 * 0.6 = 648 pixels; the int cast drops any
        // fraction.
        lp.width = (int) (d.widthPixels * 0.6);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_shape);

    }

    /**
     * Implemented by the caller to react to the two buttons; each method is called once per click
     * on its button.
     */
    public interface OnButtonClickListener {
        void onCancelClickListener();

        void onConfirmClickListener();
    }

    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}
