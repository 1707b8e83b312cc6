/*
 * Lays out a list of media items as a grid of equal square cells, mNum cells per row. setImageUrls
 * rebuilds the children from FileEntityBean paths, loading each path into an inflated item_photo
 * cell with Glide and routing taps to an OnImageClickListener by index. onMeasure derives
 * mItemWidth and mItemHeight from the available width, mSpacing and mNum. onLayout places every
 * child using those same three fields, so a measure pass must run before layout for a given set of
 * children. A wrap_content or unspecified size is replaced by the exact size the grid needs.
 */
package com.weltera.newby_common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.FileEntityBean;

import java.util.List;

public class FriendCircleImageView extends ViewGroup {
    /**
     * Row count of the current children, recomputed on every onMeasure; a value given to
     * setColumnCount lasts only until the next measure pass.
     */
    private int mColumnCount;
    /**
     * Image Width
     */
    private int mItemWidth;

    /**
     * Image Height
     */
    private int mItemHeight;

    /**
     * Image Num
     */
    private int mNum = 3;

    /**
     * Default Distance between images
     */
    private final float DEFAULT_SPACING = 8f;
    /**
     * the Max Percentage of ContainerWidth in (1-9)
     */
    private final float MAX_WIDTH_PERCENTAGE = (float) 0.77142857142857142857142857142857;

    /**
     * Actual Distance between images
     */
    private float mSpacing;

    public void setImageClickEnable(boolean enable) {
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    private OnImageClickListener onImageClickListener;

    public interface OnImageClickListener {
        void onImageClick(int currentPosition);
    }




    public FriendCircleImageView(Context context) {
        this(context, null);
    }

    public FriendCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts the 8 dp default gap into pixels for this display, e.g. 24 px at a density of
        // 3; setSpacing later stores a raw pixel value directly.
        mSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SPACING, context.getResources()
                .getDisplayMetrics());
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = this.getChildCount();

        // Available width inside the padding
        float maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        // set image size
        mItemWidth = (int) ((maxWidth - (mNum - 1) * mSpacing) / mNum);
        // Cells are square, so the width just computed becomes the height too, e.g. (1080 - 2 ×
        // 24) / 3 = 344 px for a 1080 px spec with no padding, mNum 3 and 24 px spacing.
        mItemHeight = mItemWidth;

        // Rounds the division up without floating point: 5 children at mNum 3 give 1 + 1 = 2 rows,
        // and 6 give exactly 2.
        if (count % mNum != 0) {
            mColumnCount = (count / mNum) + 1;
        } else {
            mColumnCount = count / mNum;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            LayoutParams mChildParam = childView.getLayoutParams();
            // Fixing the layout params to the cell size makes getChildMeasureSpec in measureChild
            // give the child an EXACTLY spec of that size, whatever the item layout declared.
            mChildParam.width = mItemWidth;
            mChildParam.height = mItemHeight;

            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }


        // The mode read here is the height spec's; when the parent does not fix the height, it
        // becomes exactly what the rows need, from getDesiredHeight.
        int widthSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize;

        if (widthSpecMode == MeasureSpec.UNSPECIFIED || widthSpecMode == MeasureSpec.AT_MOST) {
            heightSpecSize = getDesiredHeight(mItemHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY);
        }

        widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int widthSpecSize;

        // Likewise a width that is not fixed becomes the width of the occupied columns, so a grid
        // with fewer than mNum children shrinks to fit them.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || widthSpecMode == MeasureSpec.AT_MOST) {
            widthSpecSize = getDesiredWidth(mItemWidth);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY);
            // View's default onMeasure takes the size of each EXACTLY spec as the measured
            // dimension.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * measure child
     */
    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {

        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        final int widthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                lp.width);

        final int heightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingLeft() + getPaddingRight(),
                lp.height);

        child.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Calculate the actual height of it
     *
     * @param itemHeight height of ImageView
     */
    private int getDesiredHeight(int itemHeight) {
        int desired = getPaddingTop() + getPaddingBottom();
        int totalNum = this.getChildCount();

        if (totalNum > 0) {

            // Zero-based index of the last row, e.g. (5 - 1) / 3 = 1, so the height is 2 × 344 + 1
            // × 24 = 712 px plus padding; with no children only the padding remains.
            int row = (totalNum - 1) / mNum;
            desired += ((row + 1) * itemHeight + row * 1f * mSpacing);
        }

        return desired;
    }

    /**
     * Calculate the actual width of it
     *
     * @param itemWidth width of ImageView
     */
    private int getDesiredWidth(int itemWidth) {
        int desired = getPaddingLeft() + getPaddingRight();
        int totalNum = this.getChildCount();
        if (totalNum > 0) {
            // Fewer children than mNum occupy only their own columns, e.g. 2 children give 2 × 344
            // + 24 = 712 px; otherwise a full row of mNum cells is used.
            if (totalNum < mNum) {
                desired += (int) (itemWidth * totalNum + 1f * (totalNum - 1) * mSpacing);
            } else {
                desired += (int) (itemWidth * mNum + 1f * (mNum - 1) * mSpacing);
            }
        }

        return desired;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // Row-major placement: child 4 with mNum 3 lands in column 1, row 1, so its left and
            // top are both the padding plus 1 × (344 + 24) = 368 px.
            int colIdx = i % mNum;
            int rowIdx = i / mNum;

            int left = (int) (getPaddingLeft() + colIdx * (mItemWidth + mSpacing));
            int top = (int) (getPaddingTop() + rowIdx * (mItemHeight + mSpacing));
            int right = left + mItemWidth;
            int bottom = top + mItemHeight;

            child.layout(left, top, right, bottom);
        }
    }


    public int getItemWidth() {
        return mItemWidth;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    /**
     * Only stores the value and redraws; onMeasure recomputes the field from the child count on
     * the next measure pass.
     */
    public void setColumnCount(int mColumnCount) {
        this.mColumnCount = mColumnCount;
        this.invalidate();
    }

    public float getSpacing() {
        return mSpacing;
    }

    /**
     * The value is in pixels, unlike the dp default; invalidate only redraws, so the new gap
     * reaches cell sizes and positions on the next measure and layout pass.
     */
    public void setSpacing(float mSpacing) {
        this.mSpacing = mSpacing;
        this.invalidate();
    }

    public void setImageUrls(List<FileEntityBean> imagesUrl, int numColumns, boolean isClick) {
        // Clearing first makes each call replace the previous cells instead of adding to them.
        this.removeAllViews();
        // numColumns must be positive; with zero, the remainder in onMeasure throws
        // ArithmeticException.
        this.mNum = numColumns;

        if (imagesUrl.size() > 0) {
            for (int i = 0; i < imagesUrl.size(); i++) {
                View item = inflate(getContext(), R.layout.item_photo, null);
                ImageView image = item.findViewById(R.id.iv_item_photo);
                ImageView video = item.findViewById(R.id.iv_item_video);
                Glide.with(this.getContext()).load(imagesUrl.get(i).getMultiMediaFilePath()).into(image);
                // The video view in the cell is shown only when the media type string equals "4";
                // equals is called on the bean's value, so a null type throws
                // NullPointerException.
                if ( imagesUrl.get(i).getMultiMediaType().equals("4")) {
                    video.setVisibility(VISIBLE);
                }else {
                    video.setVisibility(GONE);
                }
                this.addView(item);
                if (isClick) {
                    // A per-iteration copy of i is captured so each cell reports its own index;
                    // the listener is read at click time, so it may be set after this call.
                    int currentPosition = i;
                    image.setOnClickListener((v) -> {
                        if (onImageClickListener != null) {
                            onImageClickListener.onImageClick(currentPosition);
                        }
                    });
                }else {
                    image.setClickable(false);
                }
            }
        }


    }


}
