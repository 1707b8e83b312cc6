/*
 * A row that slides left to reveal menu views laid out past its right edge, by scrolling its own
 * content. Measuring sizes the row to the first child and stretches the menus to its height.
 * Layout places the menus side by side after the content and sums their widths into mMenuWidth,
 * which caps the scroll. Touch handling intercepts horizontal drags, follows the finger, and on
 * release animates to fully open or fully closed.
 */
package com.weltera.newby_ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单条目：第一个子控件为内容，其后的子控件为右侧菜单（如删除按钮），左滑显示
 */
public class SwipeMenuLayout extends ViewGroup {
    private final int mTouchSlop;
    private int mMenuWidth;
    private boolean mSwipeEnable = true;
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent; mLastX then moves forward on each move in
     * onTouchEvent.
     */
    private float mDownX, mDownY, mLastX;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    /**
     * 立即关闭菜单（无动画）
     */
    public void quickClose() {
        if (mAnimator != null) {
            // Cancelled first so that a running slide cannot scroll the row back open after the
            // jump.
            mAnimator.cancel();
        }
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // At least one child is required; the row takes its height from it.
        View content = getChildAt(0);
        int height = content.getMeasuredHeight();
        // 菜单与内容等高
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.measure(MeasureSpec.makeMeasureSpec(menu.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The row's height always equals the content's height, whatever heightMeasureSpec asks
        // for.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            // Example: with content 1080 wide and menus 200 and 150 wide, the menus occupy
            // 1080-1280 and 1280-1430, so mMenuWidth is 350.
            left += width;
            if (i > 0) {
                mMenuWidth += width;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // Claims the gesture only once it passes touch slop and is more horizontal than
                // vertical, and from then on blocks the parent from intercepting.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // 菜单打开时点击内容区域：关闭菜单
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // Touch x ignores scroll, so the content stays visible for x below width minus
                    // scrollX: with a width of 1080 and a scroll of 350, taps below 730 close the
                    // menu.
                    smoothScrollTo(0);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int x = getScrollX() + (int) (mLastX - ev.getX());
                // A leftward drag raises scrollX, clamped to 0..mMenuWidth.
                scrollTo(Math.max(0, Math.min(x, mMenuWidth)), 0);
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open when more than half open: with mMenuWidth 350, a scroll of 176 opens
                // and 175 closes.
                smoothScrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0);
                break;
        }
        return true;
    }

    private void smoothScrollTo(int x) {
        // A 200 ms slide from the current scroll to x; the animator is kept so quickClose can
        // cancel it.
        mAnimator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        mAnimator.addUpdateListener(animation -> scrollTo((int) animation.getAnimatedValue(), 0));
        mAnimator.start();
    }
}
