/*
 * Lets a ListView take part in the support library's nested scrolling protocol by forwarding each
 * NestedScrollingChild method to a NestedScrollingChildHelper. The helper holds the enabled flag
 * and the current scrolling parent. Scroll and fling dispatches reach that parent through the
 * helper, and each one reports whether the parent acted on it.
 */
package com.weltera.newby_common.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView implementation that implements {@link NestedScrollingChild} so it can
 * be used as the scrolling view inside a {@link NestedScrollingParent},
 * <p>such as {@link android.support.design.widget.CoordinatorLayout} .
 */


public class NestedScrollListView extends ListView implements NestedScrollingChild {
    /**
     * Created with this view as its target; instance initializers run once the ListView
     * constructor returns, so the helper already exists when the constructor body enables nested
     * scrolling.
     */
    private final NestedScrollingChildHelper mScrollingChildHelper = new NestedScrollingChildHelper(this);

    public NestedScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Let the system know that the list view is able to consume scroll events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Nested scrolling is switched on only on API 21 and up; on earlier versions the
            // helper's flag stays off.
            setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Returns true when an ancestor accepts nested scrolling on the given axes; the dispatch
        // methods below reach a parent only after this succeeds.
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The parent writes the distance it took into consumed, and offsetInWindow receives how
        // far this view moved in its window; true means the parent consumed part of dx or dy.
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

}
