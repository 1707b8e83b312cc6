/*
 * Clips an image view to a rounded rectangle whose corners have a fixed 12-pixel radius. The view
 * size is cached in onLayout, and onDraw uses it to build the clip path before the image is drawn.
 */
package com.weltera.newby_ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 四角圆角的ImageView
 */
public class CustomRoundImageView extends AppCompatImageView {
    float width, height;

    public CustomRoundImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Below API 18, Canvas.clipPath is not supported on hardware-accelerated canvases, so
        // those versions draw this view in software.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Views smaller than the two 12 px corners are drawn without clipping.
        if (width >= 12 && height > 12) {
            Path path = new Path();
            path.moveTo(12, 0);
            path.lineTo(width - 12, 0);  //下面为外切圆弧，可以把它当成矩形，只有四个角是圆弧。
            // Each quadTo uses the true corner as its control point, so the curve runs from 12 px
            // along one edge to 12 px along the next, which rounds the corner.
            path.quadTo(width, 0, width, 12); //控制点在外面，是外切圆弧
            path.lineTo(width, height - 12);
            path.quadTo(width, height, width - 12, height);
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
