/*
 * Update prompt dialog whose views are built in onCreate. It holds a default panel with confirm
 * and cancel buttons, a download panel with a progress bar and number, a force-update notice and
 * an update button. Clicks go out through OnButtonClickListener and OnBrowserDownloadListener. The
 * caller switches panels with setProgressVisible and then feeds setProgress. Both methods touch
 * views that exist only after onCreate has run, which is after the dialog is first shown.
 */
package com.weltera.newby_common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltera.newby_common.R;

/**
 * 自动更新提示对话框
 */

public class UpdateDialog extends Dialog {

    private Context context;
    private ProgressBar progressBar;
    private TextView tvNumber,tvContent,tvForce;
    private LinearLayout llDefault,llDownload;

    /**
     * Set once in the constructor and read only in init() to show or hide the force notice.
     */
    private boolean mIsForce;

    private OnBrowserDownloadListener onBrowserDownloadListener;

    public void setOnBrowserDownloadListener(OnBrowserDownloadListener onBrowserDownloadListener) {
        this.onBrowserDownloadListener = onBrowserDownloadListener;
    }

    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public UpdateDialog(Context context,boolean isForce) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.mIsForce = isForce;
    }

    /**
     * Showing the download panel also replaces the content text; hiding it brings the default
     * panel back but leaves that text unchanged.
     */
    public void setProgressVisible(boolean isVisible){
        if (isVisible){
            llDefault.setVisibility(View.GONE);
            llDownload.setVisibility(View.VISIBLE);
            tvContent.setText(context.getString(R.string.update_download_ing));
        }else{
            llDefault.setVisibility(View.VISIBLE);
            llDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Bar and label get the same integer, so setProgress(42) shows 42 on both.
     */
    public void setProgress(int progress){
        progressBar.setProgress(progress);
        tvNumber.setText(String.valueOf(progress));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        setContentView(v);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        tvNumber = v.findViewById(R.id.tv_update_number);
        tvContent = v.findViewById(R.id.tv_update_content);
        tvForce = v.findViewById(R.id.tv_update_force);
        llDefault = v.findViewById(R.id.ll_update_default);
        llDownload = v.findViewById(R.id.ll_update_download);

        if (mIsForce){
            tvForce.setVisibility(View.VISIBLE);
        }else{
            tvForce.setVisibility(View.GONE);
        }

        // None of the three click handlers dismisses the dialog; each only calls its listener when
        // one is set.
        v.findViewById(R.id.bt_update).setOnClickListener(v1 -> {
            if (onBrowserDownloadListener!=null){
                onBrowserDownloadListener.onBrowserDownload();
            }
        });

        v.findViewById(R.id.bt_dialog_confirm).setOnClickListener(v1 -> {
            if (onButtonClickListener!=null){
                onButtonClickListener.onConfirmClickListener();
            }
        });

        v.findViewById(R.id.bt_dialog_cancel).setOnClickListener(v1 -> {
            if (onButtonClickListener!=null){
                onButtonClickListener.onCancelClickListener();
            }
        });

        // Sizes the dialog to 80% of the screen width after setContentView, so 1080 px gives 864
        // px; the int cast drops any fraction.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        double width = context.getResources().getDisplayMetrics().widthPixels;
        lp.width = (int) (width * 0.8);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_shape);
    }

    public interface OnButtonClickListener {
        void onConfirmClickListener();

        void onCancelClickListener();
    }

    public interface OnBrowserDownloadListener{
        void onBrowserDownload();
    }
}
