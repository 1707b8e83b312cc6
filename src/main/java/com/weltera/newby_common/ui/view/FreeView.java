/*
 * An image view the user drags around the screen. On each move, it shifts itself by the finger's
 * offset from where the touch went down and clamps its new bounds to the size UiUtils reports; the
 * status bar height is subtracted vertically. onMeasure refreshes the view size and these limits,
 * which onTouchEvent then reads. isDrag lets a caller check whether the latest move event actually
 * moved the view.
 */
package com.weltera.newby_common.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.weltera.newby_common.utils.UiUtils;

public class FreeView extends AppCompatImageView {
    private int maxWidth;
    private int maxHeight;
    /**
     * downX and downY are in the view's own coordinates, recorded at ACTION_DOWN.
     */
    private float downX;
    private float downY;
    /**
     * Set true by a move past the 3 px threshold; set false by a smaller move or a new down.
     */
    private boolean isDrag = false;
    private Context context;
    private int width;
    private int height;

    public boolean isDrag() {
        return isDrag;
    }

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //主要的作用就是在宽高改变后 及时更新最大允许滑动值
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //更新最新宽高
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        //更新最大允许滑动值
        maxWidth = UiUtils.getMaxWidth(context);
        // Subtracting the status bar keeps the bottom edge above it. For example, a 1920 max
        // height with a 72 px bar allows bottoms up to 1848.
        maxHeight = UiUtils.getMaxHeight(context) - (getStatusBarHeight());
    }

    public int getStatusBarHeight(){
        int resourceId = getResources().getIdentifier("status_bar_height","dimen","android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    public int getNavigationBarHeight() {
        // 判断是否存在NavigationBar
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the image view's own press and click handling still happen. Its
        // return value is ignored, and this view consumes every event while it is enabled.
        super.onTouchEvent(event);

        if (isEnabled()) {
            //获取是哪种事件
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // getX/getY are relative to the view, which earlier moves have already
                    // shifted. Each delta is therefore the finger's distance from the original
                    // grab point inside the view, and the view follows by that amount.
                    float deltaX = event.getX() - downX;
                    float deltaY = event.getY() - downY;
                    // Moves of 3 px or less on both axes count as jitter and do not move the view.
                    if (Math.abs(deltaX) > 3 || Math.abs(deltaY) > 3) {
                        int moveX, moveY,maxX,maxY;
                        // Example: left 100, width 200 and deltaX 30 give left 130 and right 330.
                        moveX = (int) (getLeft() + deltaX);
                        maxX = width + moveX;

                        moveY = (int) (getTop() + deltaY);
                        maxY = height + moveY;

                        // Clamping keeps the full size. Past the right edge with maxWidth 1080 and
                        // width 200, right becomes 1080 and left 880.
                        if (moveX < 0){
                            moveX = 0;
                            maxX = width ;
                        } else if (maxX > maxWidth){
                            maxX = maxWidth;
                            moveX = maxX - width;
                        }
                        if (moveY < 0){
                            moveY = 0;
                            maxY = height;
                        } else if (maxY > maxHeight){
                            maxY = maxHeight;
                            moveY = maxY - height;
                        }
                        // layout() moves the view directly without requestLayout, so a later
                        // layout pass by the parent can return it to its laid-out position.
                        layout(moveX, moveY, maxX, maxY);
                        isDrag = true;
                    } else {
                        // A small move after a drag resets the flag, so it reflects only the last
                        // move event.
                        isDrag = false;
                    }

                    Log.e("isDrag", "" + isDrag);

                    break;
                case MotionEvent.ACTION_UP:
                    setPressed(false);//恢复图片的状态
                    break;
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);//恢复图片的状态
                    break;
                default:
                    break;
            }
            // Returning true keeps the rest of the gesture coming to this view; a disabled view
            // returns false and receives no further events of the gesture.
            return true;

        }
        return false;
    }
}
