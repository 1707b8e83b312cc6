/*
 * ViewPager whose touch interception swallows the IllegalArgumentException that the base class can
 * raise during multi-touch zooming.
 */
package com.weltera.newby_common.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用 ViewPager：缩放手势中多指越界时不抛异常
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // On that exception the pager reports no interception, so the event stays with the
            // child view and the app does not crash.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
