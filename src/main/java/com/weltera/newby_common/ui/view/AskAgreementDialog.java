/*
 * Shows the dialog_agreement layout in a window 80% of the screen width on the bg_dialog_shape
 * background, and closes itself when the agree button is tapped. The view is built in onCreate, so
 * layout and sizing happen when the dialog is first shown rather than in the constructor.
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

import com.weltera.newby_common.R;

public class AskAgreementDialog extends Dialog {

    private Context context;
    private Button btConfirm;
    private OnButtonClickListener onButtonClickListener;
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public AskAgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflating with a null parent drops the root's layout params, which is why the width is
        // set on the window below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
        setContentView(view);
        // The agree button just dismisses the dialog.
        view.findViewById(R.id.bt_agree).setOnClickListener(v -> this.dismiss());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 80% of the screen's pixel width, e.g. 1080 px gives 864 px. The window's height
        // keeps its existing value.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_shape);
    }

    public interface OnButtonClickListener {
        void onConfirmClickListener();
    }
}
