/*
 * Loads the image at the given URL into dialog_doctor_cert's ImageView with Glide, and sizes the
 * window to 80% of the screen width and 60% of its height. Content is built in onCreate, so the
 * URL given to the constructor is only used when the dialog is first shown.
 */
package com.weltera.newby_common.ui.view;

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

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;

public class DoctorCertDialog extends Dialog {

    private Context context;
    private Button btConfirm, btCancel;
    private TextView tvContent;
    private OnButtonClickListener onButtonClickListener;
    private ImageView iv;
    private String content;
    private String mUrl;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public DoctorCertDialog(Context context, String mUrl) {
        super(context, R.style.DialogStyle);
        this.context = context;
        // Kept until onCreate, where Glide loads it.
        this.mUrl = mUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_doctor_cert, null);
        setContentView(view);
        iv = view.findViewById(R.id.iv_dialog_doctor);
        // Glide ties the request to this context, so when the context is an Activity the load
        // follows that Activity's lifecycle.
        Glide.with(context).load(mUrl).into(iv);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        params.width = (int) (displayMetrics.widthPixels * 0.8);
        // Example: a 1080×1920 screen gives an 864×1152 window.
        params.height = (int) (displayMetrics.heightPixels * 0.6);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_shape);
    }

    public interface OnButtonClickListener {
        void onCancelClickListener();

        void onConfirmClickListener();
    }
}
