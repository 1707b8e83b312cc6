/*
 * Bottom-sheet dialog offering take-photo, select-photo and cancel buttons, each forwarding to the
 * matching OnButtonClickListener method. Views are inflated and wired in onCreate. The window is
 * then stretched to full width with wrapped height and pinned to the bottom edge. No button
 * dismisses the dialog itself, so the listener decides when it closes, and it must be set before
 * any button is tapped.
 */
package com.weltera.newby_common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.weltera.newby_common.R;

public class QuestionAddSelectDialog extends Dialog {
    private Button btCancel;
    private Button btTake;
    private Button btSelect;

    private Context context;

    public QuestionAddSelectDialog(Context context) {
        // BottomDialogStyle supplies the theme for this bottom-anchored dialog.
        super(context, R.style.BottomDialogStyle);
        this.context = context;
    }

    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onTakePhotoListener();
        void onSelectClickListener();
        void onCancelClickListener();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    /**
     * Building the content here means the buttons exist before the dialog is first shown.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_photo, null);
        this.setContentView(view);

        btCancel = (Button) view.findViewById(R.id.bt_cancel);
        btTake = (Button) view.findViewById(R.id.bt_take_photo);
        btSelect = (Button) view.findViewById(R.id.bt_select_photo);

        // Each handler calls the listener without a null check.
        btTake.setOnClickListener(v -> onButtonClickListener.onTakePhotoListener());

        btCancel.setOnClickListener(v -> onButtonClickListener.onCancelClickListener());

        btSelect.setOnClickListener(v -> onButtonClickListener.onSelectClickListener());

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Full width combined with Gravity.BOTTOM makes the dialog span the bottom edge of the
        // screen. WRAP_CONTENT height keeps it only as tall as the inflated layout.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }
}
