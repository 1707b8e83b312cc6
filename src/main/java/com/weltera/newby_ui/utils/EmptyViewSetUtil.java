/*
 * Fills an empty-state layout by setting its image resource and message text.
 */
package com.weltera.newby_ui.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltera.newby_ui.R;

/**
 *  这个类目的是为了设置空布局的图片与内容
 */
public class EmptyViewSetUtil {

    /**
     * 设置空布局的图片与文字
     */
    public static void setEmptyView(View emptyView ,int img_id , String text){
        // The emptyView must contain views with ids iv_empty_img and tv_empty_text; both are
        // looked up on every call, so the same layout can be refilled with a new image and
        // message.
        ImageView imageView =  emptyView.findViewById(R.id.iv_empty_img);
        imageView.setImageResource(img_id);

        TextView textView = emptyView.findViewById(R.id.tv_empty_text);
        textView.setText(text);
    }
}
