/*
 * Shows a counter that starts at 1, between minus and plus buttons; minus stops at 1 and plus has
 * no upper limit.
 */
package com.weltera.newby_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_ui.R;

/**
 * 数量加减控件（最少为 1）
 */
public class CounterView extends LinearLayout {
    private int mCount = 1;

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_counter, this);
        TextView tvNum = findViewById(R.id.tv_counter_num);
        tvNum.setText(String.valueOf(mCount));
        findViewById(R.id.tv_counter_minus).setOnClickListener(v -> {
            // At 1 the tap is ignored, so the value never drops below 1; from 3, a tap shows 2.
            if (mCount > 1) {
                tvNum.setText(String.valueOf(--mCount));
            }
        });
        findViewById(R.id.tv_counter_add).setOnClickListener(v -> tvNum.setText(String.valueOf(++mCount)));
    }
}
