/*
 * Shows a service application dialog that fills in the user's real name, mobile number and full
 * address from ApiCommon.getUserInfo and reports cancel and confirm clicks to an
 * OnButtonClickListener. onCreate first inflates and binds the views, then starts the user info
 * request whose callback writes into them. The buttons are bound twice, by ButterKnife and by
 * findViewById, and the direct setOnClickListener calls run after binding, so they replace the
 * listeners ButterKnife attached. The window width is 80 percent of the screen width.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltera.newby_common.entity.UserInfo;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newbyfarmer.R;

public class ServiceApplyDialog extends Dialog {
    private Context context;


    public ServiceApplyDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Called after init so the bound TextViews already exist when the callback sets their
        // text.
        initUserInfo();

    }

    @BindView(R.id.tv_dialog_apply_tag)
    TextView tvDialogApplyTag;
    @BindView(R.id.tv_dialog_apply_name)
    TextView tvDialogApplyName;
    @BindView(R.id.tv_dialog_apply_phone)
    TextView tvDialogApplyPhone;
    @BindView(R.id.tv_dialog_apply_address)
    TextView tvDialogApplyAddress;
    @BindView(R.id.bt_dialog_cancel)
    Button btDialogCancel;
    @BindView(R.id.bt_dialog_confirm)
    Button btDialogConfirm;

    private Button btCancel;
    private Button btConfirm;
    private ImageView iv;

    private void init() {
        View view = LayoutInflater
                .from(context).inflate(R.layout.dialog_service_apply, null);
        setContentView(view);
        // Binds against the window's decor view, so it must follow setContentView or the required
        // views would not be found.
        ButterKnife.bind(this);
        btCancel = view.findViewById(R.id.bt_dialog_cancel);
        btConfirm = view.findViewById(R.id.bt_dialog_confirm);
        iv = view.findViewById(R.id.iv_dialog_warn);
        btConfirm.setOnClickListener(view1 -> onButtonClickListener.onConfirmClickListener());
        btCancel.setOnClickListener(view1 -> onButtonClickListener.onCancelClickListener());
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // For a screen 1080 pixels wide the width becomes 864 pixels.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.bg_dialog_shape);

    }

    public interface OnButtonClickListener {
        void onCancelClickListener();

        void onConfirmClickListener();
    }

    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @OnClick({R.id.bt_dialog_cancel, R.id.bt_dialog_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_dialog_cancel:
                break;
            case R.id.bt_dialog_confirm:
                break;
        }
    }

    /**
     * Expects the callback entity to be a UserInfo whose result holds the profile fields; the
     * status argument is not read.
     */
    private void initUserInfo() {
        ApiCommon.getUserInfo(context, (status, entity) -> {
            UserInfo userInfo = (UserInfo) entity;
            UserInfo.ResultBean resultBean = userInfo.getResult();
            tvDialogApplyName.setText(resultBean.getRealName());
            tvDialogApplyPhone.setText(resultBean.getMobile());
            // The parts are joined with no separator, so province A, city B, district C and
            // address D show as ABCD.
            tvDialogApplyAddress.setText(resultBean.getProvince() + resultBean.getCity() + resultBean.getDistrict() + resultBean.getAddress());
            tvDialogApplyName.setText(resultBean.getRealName());
        });

    }
}
