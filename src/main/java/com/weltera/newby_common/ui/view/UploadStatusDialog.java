/*
 * Shows a dialog with an upload counter, the current position and total size fixed at
 * construction, next to a looping dot animation. onCreate inflates the layout, fills the counters,
 * starts the animator and sizes the window to 60% of the screen width. onStart restarts the
 * animator after a stop and onStop cancels it, so it runs only while the dialog is visible.
 */
package com.weltera.newby_common.ui.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.weltera.newby_common.R;

/**
 * 上传进度对话框
 */

public class UploadStatusDialog extends Dialog {

    private Context context;
    private TextView tvPointAnim, tvPosition, tvSize;

    /**
     * Read only once in init, so later changes would not reach the labels.
     */
    private int mPosition, mSize;

    private ValueAnimator valueAnimator;
    private String[] dotText = {" · ", " · · ", " · · ·"};

    public UploadStatusDialog(Context context, int position, int size) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.mPosition = position;
        this.mSize = size;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_upload_status, null);
        setContentView(v);

        tvPointAnim = (TextView) v.findViewById(R.id.tv_dialog_upload_anim);
        tvPosition = (TextView) v.findViewById(R.id.tv_dialog_upload_position);
        tvSize = (TextView) v.findViewById(R.id.tv_dialog_upload_size);

        tvPosition.setText(String.valueOf(mPosition));
        tvSize.setText(String.valueOf(mSize));

        initUploadAnim();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        double width = context.getResources().getDisplayMetrics().widthPixels;
        // For a 1080-pixel-wide screen this gives a 648-pixel dialog.
        lp.width = (int) (width * 0.6);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_shape);
    }

    private void initUploadAnim() {
        if (valueAnimator == null) {
            // ofInt(0, 3) yields 0 through 3 each second; the modulo in the listener folds 3 back
            // onto index 0, so the text cycles through one, two and three dots.
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(animation -> {
                int progress = (int) animation.getAnimatedValue();
                tvPointAnim.setText(dotText[progress % dotText.length]);
            });
        }
        valueAnimator.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first show onCreate has already started the animator, so isStarted prevents a second
        // start; after onStop's cancel it is restarted here.
        if (valueAnimator != null && !valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }
}
