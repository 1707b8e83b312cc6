// Stand-in for SmartRefreshLayout 1.x: common part of the classic header and footer (progress + text).
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ClassicsView extends LinearLayout {
    protected final ProgressBar mProgress;
    protected final TextView mTitle;

    public ClassicsView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(0, padding, 0, padding);
        mProgress = new ProgressBar(context);
        mTitle = new TextView(context);
        addView(mProgress, new LayoutParams(dp(20), dp(20)));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(10);
        addView(mTitle, lp);
    }

    public void setTitle(CharSequence title, boolean progress) {
        mTitle.setText(title);
        mProgress.setVisibility(progress ? VISIBLE : GONE);
    }

    /** colors[0] 背景色, colors[1] 文字颜色 */
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) mTitle.setTextColor(colors[1]);
    }

    /** 进度图标的大小（dp） */
    public ClassicsView setDrawableSize(float size) {
        LayoutParams lp = (LayoutParams) mProgress.getLayoutParams();
        lp.width = lp.height = dp(size);
        mProgress.setLayoutParams(lp);
        return this;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
