/*
 * Shows a dialog with a message and two buttons whose labels can be set, and reports button taps
 * through OnButtonClickListener. The constructor and setters only store values. onCreate then
 * builds the view, applies these values, sizes the window, and sets its background.
 */
package com.weltera.newby_ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.weltera.newby_ui.R;

public class OrderFinishDialog extends Dialog {
    /**
     * Before the dialog is created, confirmText and cancelText stay null unless their setters run;
     * a null value keeps the label from the layout.
     */
    private String content , confirmText ,cancelText;
    private Context context;
    private TextView tvContent;
    private Button btCancel ,btConfirm;
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener{
        void onConfirmClickListener();
        void onCancelClickListener();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * The content text is shown in the view with id tv_dialog_title.
     */
    public OrderFinishDialog(Context context, String content) {
        super(context);
        this.context=context;
        this.content = content;
    }

    /**
     * Has an effect only if it is called before the dialog's onCreate, because init reads the
     * field once.
     */
    public void setConfirmButtonText(String confirmText){
        this.confirmText = confirmText;
    }

    public void setCancelButtonText(String cancelText){
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_order_finish, null);
        setContentView(view);
        tvContent = view.findViewById(R.id.tv_dialog_title);
        btCancel = view.findViewById(R.id.bt_dialog_cancel);
        btConfirm = view.findViewById(R.id.bt_dialog_confirm);
        tvContent.setText(content);
        if (confirmText != null){
            btConfirm.setText(confirmText);
        }
        if (cancelText != null){
            btCancel.setText(cancelText);
        }
        // The buttons only forward the tap to the listener and do not close the dialog, so closing
        // it is left to the listener.
        btConfirm.setOnClickListener(v->{
            onButtonClickListener.onConfirmClickListener();
        });
        btCancel.setOnClickListener(v->{
            onButtonClickListener.onCancelClickListener();
        });

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Resources resources = context.getResources();
        double width = resources.getDisplayMetrics().widthPixels;
        // The width is 60% of the screen, so on a 1080 px wide screen it is 648 px.
        layoutParams.width = (int) (0.6*width);
        window.setAttributes(layoutParams);
        //设置背景
        window.setBackgroundDrawableResource((R.drawable.bg_dialog_shape));
    }

}
