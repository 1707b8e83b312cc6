/*
 * Flies a view from one window point to another along a curve, on a temporary full-screen overlay
 * added to the activity's decor view. setAnim builds the overlay, places the view at the start
 * point and runs an 800 ms animation set. The optional listener hears the start and the end; at
 * the end the view is hidden and the overlay removed.
 */
package com.weltera.newby_ui.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 加入购物车动画：图片从起点抛物线飞向终点
 */
public class AniManager {
    private AnimListener mAnimListener;

    public interface AnimListener {
        void setAnimBegin(AniManager aniManager);

        void setAnimEnd(AniManager aniManager);
    }

    public void setOnAnimListener(AnimListener animListener) {
        mAnimListener = animListener;
    }

    /**
     * @param startLocation 起点在窗口中的坐标
     * @param endLocation   终点在窗口中的坐标
     */
    public void setAnim(Activity activity, View v, int[] startLocation, int[] endLocation) {
        // 动画层铺在 DecorView 上
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(activity);
        decorView.addView(animLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = startLocation[0];
        lp.topMargin = startLocation[1];
        // The view is attached here, so it must not already have a parent.
        animLayout.addView(v, lp);

        // X moves linearly while Y accelerates. For example, from (100,900) to (600,100), at half
        // time x has moved +250 but y only -200 (0.5² of -800), which bends the path into an arc.
        TranslateAnimation translateX = new TranslateAnimation(0, endLocation[0] - startLocation[0], 0, 0);
        translateX.setInterpolator(new LinearInterpolator());
        TranslateAnimation translateY = new TranslateAnimation(0, 0, 0, endLocation[1] - startLocation[1]);
        translateY.setInterpolator(new AccelerateInterpolator());
        // false keeps each child's own interpolator; sharing one would make the path a straight
        // line.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(translateY);
        set.addAnimation(translateX);
        set.setDuration(800);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mAnimListener != null) {
                    mAnimListener.setAnimBegin(AniManager.this);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                // Posted so the overlay is removed after this animation callback returns, not
                // during it.
                decorView.post(() -> decorView.removeView(animLayout));
                if (mAnimListener != null) {
                    mAnimListener.setAnimEnd(AniManager.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(set);
    }
}
