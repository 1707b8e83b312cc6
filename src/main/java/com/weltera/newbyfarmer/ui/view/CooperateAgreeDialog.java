/*
 * Shows a cooperative's registration date, name, legal person and full address, with confirm and
 * cancel buttons that forward to a caller-supplied listener. The constructor only stores the bean;
 * onCreate builds the views, fills them, and sizes the window to 80% of the screen width. Callers
 * create the dialog, set the listener, then show it, and the listener decides what happens after a
 * button is tapped.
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
import android.widget.TextView;

import com.weltera.newby_common.entity.CooperateBean;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newbyfarmer.R;

/**
 * 合作社确认弹窗
 */
public class CooperateAgreeDialog extends Dialog {
    private Context context;

    /**
     * Assigned in init, which runs from onCreate, so they are null before the dialog is first
     * created.
     */
    private TextView tvDate, tvName, tvLeague, tvAddress;

    /**
     * When null, the text views keep whatever the layout defines.
     */
    private CooperateBean.CooperativeBean bean;

    private Button btCancel, btConfirm;

    /**
     * Button监听接口
     */
    public interface OnButtonClickListener {
        void onConfirmClickListener();

        void onCancelClickListener();
    }

    /**
     * Button监听接口
     */
    private OnButtonClickListener onButtonClickListener;

    /**
     * 设置监听器
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        // The button handlers call this listener at click time, so it must be set before either
        // button is tapped; neither button dismisses the dialog itself.
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Stores the context and bean only; no views exist until onCreate runs.
     */
    public CooperateAgreeDialog(Context context, CooperateBean.CooperativeBean bean) {
        super(context);
        this.context = context;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        //获取渲染的view
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_cooperate_agree, null);
        setContentView(root);

        btCancel = (Button) root.findViewById(R.id.bt_dialog_cancel);
        btConfirm = (Button) root.findViewById(R.id.bt_dialog_confirm);
        tvDate = (TextView) root.findViewById(R.id.tv_dialog_cooperate_date);
        tvName = (TextView) root.findViewById(R.id.tv_dialog_cooperate_name);
        tvLeague = (TextView) root.findViewById(R.id.tv_dialog_cooperate_league);
        tvAddress = (TextView) root.findViewById(R.id.tv_dialog_cooperate_address);

        if (bean != null) {
            // Registration date is a timestamp turned into display text by TimeUtils.stampToDate.
            tvDate.setText(TimeUtils.stampToDate(bean.getRegistrationDate()));
            tvName.setText(bean.getCooperativeName());
            tvLeague.setText(bean.getLegalPerson());
            // Province, city, district and street are joined with no separators, so each part must
            // carry its own spacing if any is wanted.
            tvAddress.setText(new StringBuffer().append(bean.getProvince()).append(bean.getCity()).append(bean
                    .getDistrict()).append(bean.getAddress()));
        }


        //按钮确定监听
        btConfirm.setOnClickListener(view -> onButtonClickListener.onConfirmClickListener());
        //按钮取消监听
        btCancel.setOnClickListener(view -> onButtonClickListener.onCancelClickListener());

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Width is 80% of the screen width in pixels, cast down to int: 1080 px gives 864 px,
        // while height keeps the window default.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);

        // Replaces the window's default background with the app's dialog shape.
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_shape);
    }
}
