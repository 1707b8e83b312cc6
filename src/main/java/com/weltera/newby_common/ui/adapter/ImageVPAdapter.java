/*
 * Pages FileEntityBean media in a ViewPager, one zoomable PhotoView per page. instantiateItem
 * creates each view on demand, loads the file path through Glide, adds the view to the container
 * and returns it as the page key. destroyItem removes that same view. Tapping any page finishes
 * the hosting activity, so the context passed in must be an Activity.
 */
package com.weltera.newby_common.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.weltera.newby_common.entity.FileEntityBean;

import java.util.List;

public class ImageVPAdapter extends PagerAdapter {

    private List<FileEntityBean> imageUrls;
    private Context mContext;
    public static final String TAG = ImageVPAdapter.class.getSimpleName();

    public ImageVPAdapter(List<FileEntityBean> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        mContext = context;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // 设置每个页面要显示的组件
        // 创建一个PhotoView并添加到ViewPager中，然后返回这个PhotoView
        String url = imageUrls.get(position).getMultiMediaFilePath();

        PhotoView view = new PhotoView(mContext);
        Glide.with(mContext).load(url).into(view);
        container.addView(view);
        // 点击图片关闭当前页面
        view.setOnClickListener(v -> {
            Log.d(TAG, "onClick: ");
            ((Activity) mContext).finish();
        });
        return view;
    }


    @Override
    public int getCount() {

        // A null list yields zero pages instead of failing.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 释放资源 　
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return arg0 == arg1;
    }


    /**
     * 必须重写此方法，否则notifyDataSetChanged()无效
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop every page on notifyDataSetChanged and rebuild it
        // from the current list.
        return POSITION_NONE;
    }
}
