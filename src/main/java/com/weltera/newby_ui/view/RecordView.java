/*
 * Draws a circular record button: a filled disc, a progress arc that fills clockwise from the top
 * over the countdown, and, in record mode, a see-through halo sized by volume. start runs a linear
 * ValueAnimator from 0 to 1 whose updates redraw the view, and calls the listener only when the
 * full time has passed. cancel stops it and resets progress and volume to 0.
 */
package com.weltera.newby_ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.weltera.newby_ui.R;

/**
 * 录音按钮：圆环显示倒计时进度，录音模式下外圈随音量波动，倒计时结束回调
 */
public class RecordView extends View {
    /* 录音模式：显示音量 */
    public static final int MODEL_RECORD = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Read only by start, so a change applies to the next countdown.
     */
    private int mCountdownTime = 60;//秒
    /**
     * Defaults to 0, so the volume halo stays off until MODEL_RECORD is set.
     */
    private int mModel;
    private int mVolume;//0~100
    private float mProgress;//0~1
    private ValueAnimator mAnimator;
    private OnCountDownListener mOnCountDownListener;

    public interface OnCountDownListener {
        void onCountDown();
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountdownTime(int seconds) {
        mCountdownTime = seconds;
    }

    public void setModel(int model) {
        mModel = model;
    }

    public void setVolume(int volume) {
        mVolume = volume;
        invalidate();
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mOnCountDownListener = listener;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        cancel();
        // Multiplying by 1000L keeps the millisecond duration in long arithmetic.
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(mCountdownTime * 1000L);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel() also fires onAnimationEnd, so this flag stops a cancelled countdown from
            // reporting completion.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && mOnCountDownListener != null) {
                    mOnCountDownListener.onCountDown();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * 停止倒计时并复位
     */
    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = 0;
        mVolume = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 200×200 px view at density 2 gives a stroke of 8, a centre at (100,100), a
        // radius of 92 and an inner disc radius of 55.2.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - stroke;
        int color = ContextCompat.getColor(getContext(), R.color.title_main_page);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        if (mModel == MODEL_RECORD && mVolume > 0) {
            // Must come after setColor, which resets alpha. In the example above, volume 50 makes
            // the halo radius 92*(0.6+0.2) = 73.6.
            mPaint.setAlpha(80);
            canvas.drawCircle(cx, cy, radius * (0.6f + 0.4f * Math.min(mVolume, 100) / 100f), mPaint);
            mPaint.setAlpha(255);
        }
        canvas.drawCircle(cx, cy, radius * 0.6f, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 starts the arc at 12 o'clock; a progress of 0.25 sweeps 90 degrees.
        canvas.drawArc(mOval, -90, 360 * mProgress, false, mPaint);
    }
}
