/*
 * Presents a dialog themed by BottomDialogStyle with take-photo, select-photo and cancel buttons.
 * Each button forwards to the matching OnButtonClickListener method without dismissing the dialog.
 * The window is stretched to the full screen width, sized to its content and pinned to the bottom
 * edge.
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

public class PhotoDialog extends Dialog {

    private Context context;
    private Button btCancel,btTake,btSelect;
    private OnButtonClickListener onButtonClickListener;
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }



    public PhotoDialog(Context context) {
        // The style passed here sets the dialog theme; the window size and position are adjusted
        // later in init.
        super(context,R.style.BottomDialogStyle);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }


    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_photo,null);
        this.setContentView(contentView);

        btCancel = contentView.findViewById(R.id.bt_cancel);
        btTake = contentView.findViewById(R.id.bt_take_photo);
        btSelect = contentView.findViewById(R.id.bt_select_photo);

        // Handlers call the listener without a null check, so setOnButtonClickListener must be
        // called before any button is tapped.
        btTake.setOnClickListener((view)->{
            onButtonClickListener.onTakePhotoListener();
        });
        btCancel.setOnClickListener((view)->{
            onButtonClickListener.onCancelClickListener();
        });
        btSelect.setOnClickListener((view)->{
            onButtonClickListener.onSelectClickListener();
        });



        //设置dialog属性
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Full width, content height and Gravity.BOTTOM anchor the dialog along the bottom of the
        // screen; they take effect once passed back through setAttributes.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }



    public interface OnButtonClickListener {
        void onTakePhotoListener();
        void onCancelClickListener();
        void onSelectClickListener();
    }
}
