/*
 * Lets the user pick one of two payment modes, WeChat (1) or Alipay (2), by tapping either a row
 * or its checkbox. Each click path checks its own box, unchecks the other and reports the mode
 * number to the listener. setDefaultPayMode stores a mode, mirrors it on the boxes and reports it
 * as well. The children exist only when the attribute-set constructor inflates the layout, and the
 * listener must be registered before setDefaultPayMode for the initial mode to be reported.
 */
package com.weltera.newby_common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;

/**
 * 支付方式选择（微信、支付宝）
 */

public class TrainPaySelectView extends LinearLayout {

    private RelativeLayout rlWeixin, rlZhifubao;
    private CheckBox cbWeixin, cbZhifubao;
    /**
     * Public so callers can fill in the two balance labels directly; null when the single-argument
     * constructor was used.
     */
    public TextView tvAll,tvPart;
    /**
     * Only setDefaultPayMode writes this; the click handlers report the new mode without updating
     * it.
     */
    private int mPayMode = 1;//1微信，2支付宝

    /**
     * Inflates nothing, so every child field stays null and no click handler is attached.
     */
    public TrainPaySelectView(Context context) {
        super(context);
    }

    public TrainPaySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.view_train_pay_select, this);
        initView(view);
    }

    public void setDefaultPayMode(int mode){
        mPayMode = mode;
        // Guards the single-argument constructor case; the listener is still notified even when
        // there are no boxes to update.
        if (cbWeixin != null && cbZhifubao != null) {
            cbWeixin.setChecked(mPayMode == 1);
            cbZhifubao.setChecked(mPayMode == 2);
        }
        if (onCheckPayModeChangeListener != null) {
            onCheckPayModeChangeListener.onCheckPayModeChange(mPayMode);
        }
    }

    private OnCheckPayModeChangeListener onCheckPayModeChangeListener;

    public void setOnCheckPayModeChangeListener(OnCheckPayModeChangeListener onCheckPayModeChangeListener) {
        this.onCheckPayModeChangeListener = onCheckPayModeChangeListener;
    }

    private void initView(View view) {
        rlWeixin = (RelativeLayout) view.findViewById(R.id.rl_pay_weixin);
        rlZhifubao = (RelativeLayout) view.findViewById(R.id.rl_pay_zhifubao);
        cbWeixin = (CheckBox) view.findViewById(R.id.cb_weixin);
        cbZhifubao = (CheckBox) view.findViewById(R.id.cb_zhifubao);
        tvAll = (TextView) view.findViewById(R.id.tv_train_balance_all);
        tvPart =  (TextView) view.findViewById(R.id.tv_train_balance_part);

        rlWeixin.setOnClickListener(v -> {
            cbWeixin.setChecked(true);
            cbZhifubao.setChecked(false);
            if (onCheckPayModeChangeListener != null) {
                onCheckPayModeChangeListener.onCheckPayModeChange(1);
            }
        });
        rlZhifubao.setOnClickListener(v -> {
            cbWeixin.setChecked(false);
            cbZhifubao.setChecked(true);
            if (onCheckPayModeChangeListener != null) {
                onCheckPayModeChangeListener.onCheckPayModeChange(2);
            }
        });
        // A checkbox click has already toggled the box, so tapping a checked box would uncheck it;
        // forcing it back to true keeps exactly one mode selected.
        cbZhifubao.setOnClickListener(v -> {
            cbWeixin.setChecked(false);
            cbZhifubao.setChecked(true);
            if (onCheckPayModeChangeListener != null) {
                onCheckPayModeChangeListener.onCheckPayModeChange(2);
            }
        });
        cbWeixin.setOnClickListener(v -> {
            cbWeixin.setChecked(true);
            cbZhifubao.setChecked(false);
            if (onCheckPayModeChangeListener != null) {
                onCheckPayModeChangeListener.onCheckPayModeChange(1);
            }
        });
    }

    public interface OnCheckPayModeChangeListener {
        /**
         * position receives the mode number: 1 for WeChat, 2 for Alipay.
         */
        void onCheckPayModeChange(int position);
    }
}
