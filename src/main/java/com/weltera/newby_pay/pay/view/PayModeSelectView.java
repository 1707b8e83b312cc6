/*
 * A LinearLayout that inflates a two-row payment chooser and keeps its two check boxes mutually
 * exclusive. Tapping either row or either check box checks that box, unchecks the other, and
 * reports the matching mode to the listener when one is set. setDefaultPayMode sets the same state
 * from code but calls the listener without a null check, so setOnCheckPayModeChangeListener must
 * run first.
 */
package com.weltera.newby_pay.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weltera.newby_pay.R;
import com.weltera.newby_pay.pay.db.PayMode.Pay;

import static com.weltera.newby_pay.pay.db.PayMode.WEI_XIN_PAY;
import static com.weltera.newby_pay.pay.db.PayMode.ZHI_FU_BAO_PAY;

/**
 * describe 选择支付方式的控件
 */

public class PayModeSelectView extends LinearLayout {
    /**
     * 默认被选中的支付方式
     */
    private int mPayMode = WEI_XIN_PAY;

    private OnCheckPayModeChangeListener onCheckPayModeChangeListener;

    private RelativeLayout rlWeixin;
    private RelativeLayout rlZhifubao;

    private CheckBox cbWeixin;
    private CheckBox cbZhifubao;

    public PayModeSelectView(Context context) {
        // Inflates nothing here, so the row and check box fields stay null with this constructor.
        super(context);
    }

    public PayModeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's children directly to this view, and the
        // returned view is this.
        View view = inflate(getContext(), R.layout.view_pay_mode_select, this);
        initView(view);
    }

    /**
     * describe 设置外界传入的支付方式
     *
     * @param payMode 外界提供的支付方式
     */
    public void setDefaultPayMode(int payMode) {
        this.mPayMode = payMode;
        cbWeixin.setChecked(mPayMode == WEI_XIN_PAY);
        cbZhifubao.setChecked(mPayMode == ZHI_FU_BAO_PAY);
        // Invoked unconditionally, even when payMode matches neither constant and both boxes end
        // up unchecked.
        onCheckPayModeChangeListener.onCheckPayModeChange(mPayMode);
    }

    /**
     * describe 支付方式改变时回调
     */
    public void setOnCheckPayModeChangeListener(OnCheckPayModeChangeListener onCheckPayModeChangeListener) {
        this.onCheckPayModeChangeListener = onCheckPayModeChangeListener;
    }

    /**
     * dec:设置支付宝可见度
     * @param b  true 可见,否则隐藏
     */
    public void setZhifubaoVisible(boolean b) {
        // GONE also frees the row's space in the layout, unlike INVISIBLE.
        rlZhifubao.setVisibility(b?VISIBLE:GONE);
    }

    /**
     * describe 初始化控件
     *
     * @param view 选择支付方式的控件
     */
    private void initView(View view) {
        rlWeixin = (RelativeLayout) view.findViewById(R.id.rl_pay_weixin);
        rlZhifubao = (RelativeLayout) view.findViewById(R.id.rl_pay_zhifubao);
        cbWeixin = (CheckBox) view.findViewById(R.id.cb_weixin);
        cbZhifubao = (CheckBox) view.findViewById(R.id.cb_zhifubao);

        rlWeixin.setOnClickListener(v -> {
            cbWeixin.setChecked(true);
            cbZhifubao.setChecked(false);
            if (onCheckPayModeChangeListener != null) {
                onCheckPayModeChangeListener.onCheckPayModeChange(WEI_XIN_PAY);
            }

        });

        rlZhifubao.setOnClickListener(v -> {
            cbWeixin.setChecked(false);
            cbZhifubao.setChecked(true);
            if (onCheckPayModeChangeListener != null) {
                onCheckPayModeChangeListener.onCheckPayModeChange(ZHI_FU_BAO_PAY);
            }

        });

        // A CheckBox toggles itself before its click listener runs, so forcing true here keeps a
        // tap on an already checked box from leaving both boxes unchecked.
        cbZhifubao.setOnClickListener(v -> {
            cbWeixin.setChecked(false);
            cbZhifubao.setChecked(true);
            if (onCheckPayModeChangeListener != null) {
                onCheckPayModeChangeListener.onCheckPayModeChange(ZHI_FU_BAO_PAY);
            }
        });

        cbWeixin.setOnClickListener(v -> {
            cbWeixin.setChecked(true);
            cbZhifubao.setChecked(false);
            if (onCheckPayModeChangeListener != null) {
                onCheckPayModeChangeListener.onCheckPayModeChange(WEI_XIN_PAY);
            }
        });
    }




    /**
     * Receives WEI_XIN_PAY or ZHI_FU_BAO_PAY on taps, or the exact int passed to
     * setDefaultPayMode.
     */
    public interface OnCheckPayModeChangeListener {
        /**
         * describe 支付方式改变时回调
         *
         * @param payMode 当前选中的支付方式
         */
        void onCheckPayModeChange(@Pay int payMode);
    }
}
