/*
 * Badge text view that re-parents its target: the constructor swaps the target in its parent for a
 * FrameLayout holding the target and then the badge, which is drawn over it. The badge stays
 * hidden until show, which applies the current color and corner position; setter calls made later
 * take effect only on the next show.
 */
package com.weltera.newby_ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 依附在目标控件角上的数字角标（如购物车数量）
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    private int mBadgePosition = POSITION_TOP_RIGHT;
    private int mBadgeColor = Color.RED;

    /**
     * The target must already sit in a ViewGroup; the container takes its slot index and layout
     * params, so the parent's layout rules still apply.
     */
    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        // 3 dp of side padding and, in show, an 8 dp corner radius, both scaled by density: at
        // density 2 that is 6 px and 16 px.
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        // 用 FrameLayout 包住目标控件，角标叠在其上
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // Removed before being added to the container, since a view may have only one parent.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        // 容器沿用目标的 id，RelativeLayout 中排在目标旁的控件（如标题栏的文字）仍排在旁边
        container.setId(target.getId());
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
        container.addView(this);
    }

    public void setBadgePosition(int badgePosition) {
        mBadgePosition = badgePosition;
    }

    public void setBadgeBackgroundColor(int badgeColor) {
        mBadgeColor = badgeColor;
    }

    public void show() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        background.setColor(mBadgeColor);
        setBackground(background);
        int gravity;
        switch (mBadgePosition) {
            case POSITION_TOP_LEFT:
                gravity = Gravity.TOP | Gravity.START;
                break;
            case POSITION_BOTTOM_LEFT:
                gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case POSITION_BOTTOM_RIGHT:
                gravity = Gravity.BOTTOM | Gravity.END;
                break;
            // Any value other than the three listed, including POSITION_TOP_RIGHT, lands in the
            // top-right corner.
            default:
                gravity = Gravity.TOP | Gravity.END;
        }
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        setVisibility(VISIBLE);
    }
}
