/*
 * Shows a warning message with an icon and confirm and cancel buttons in a dialog sized to part of
 * the screen width. The constructor and setters only store the text, icon and confirm background,
 * and init applies them when onCreate runs, so setter calls made after the dialog is first shown
 * leave its views unchanged. Both button taps go to one OnButtonClickListener, which is read at
 * tap time and must be set before either button is pressed.
 */
package com.weltera.newby_ui.view;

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

import com.weltera.newby_ui.R;

public class WarnDialog extends Dialog {

    private Context context;
    private String content;
    private OnButtonClickListener onButtonClickListener;
    private TextView tvContent;
    private Button btCancel;
    private Button btConfirm;
    private ImageView iv;
    /**
     * These defaults apply unless setImage or setConfirmButtonBackground is called before the
     * dialog is created.
     */
    private int imgId=R.mipmap.icon_dialog_warn;
    private int backgroundId= R.drawable.sel_button_red;


    public WarnDialog(Context context,String content) {
        super(context, R.style.DialogStyle);
        this.context=context;
        this.content=content;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener){
        this.onButtonClickListener=onButtonClickListener;
    }

    public void setImage(int imgId){
        this.imgId=imgId;
    }

    public void setConfirmButtonBackground(int backgroundId){
        this.backgroundId=backgroundId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View v= LayoutInflater.from(context).inflate(R.layout.dialog_warn,null);
        setContentView(v);
        tvContent=v.findViewById(R.id.tv_dialog_title);
        btCancel=v.findViewById(R.id.bt_dialog_cancel);
        btConfirm=v.findViewById(R.id.btn_dialog_confirm);
        iv=v.findViewById(R.id.iv_dialog_warn);
        iv.setImageResource(imgId);
        btConfirm.setBackgroundResource(backgroundId);
        tvContent.setText(content);
        // Taps do not dismiss the dialog by themselves, so the listener decides whether to call
        // dismiss.
        btConfirm.setOnClickListener(view -> onButtonClickListener.onConfirmClickListener());
        btCancel.setOnClickListener(view -> onButtonClickListener.onCancelClickListener());
        // Dialog takes 60% of the screen width
        Window window=this.getWindow();
        WindowManager.LayoutParams params=window.getAttributes();
        // The width is the display width times 0.6, with the fraction dropped by the cast; a 1080
        // px display gives 648 px.
        params.width= (int) (context.getResources().getDisplayMetrics().widthPixels*0.6);
        window.setAttributes(params);
        // Replaces the window's default background with the dialog's own shape drawable.
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_shape);
    }

    public interface OnButtonClickListener{
        void onConfirmClickListener();
        void onCancelClickListener();
    }
}
