/*
 * Full-screen pager for browsing a list of images. It opens at a chosen image and shows a counter
 * of the current page against the total. start packs the start index and file list into the
 * intent, and getIntentData reads them back. initView looks up the views and calls initData, which
 * binds the adapter and keeps the counter in step with page changes.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.FileEntityBean;
import com.weltera.newby_common.ui.adapter.ImageVPAdapter;
import com.weltera.newby_common.ui.view.PhotoViewPager;
import com.weltera.newby_master.base.MBaseActivity;

import java.io.Serializable;
import java.util.List;

public class PhotoViewActivity extends MBaseActivity {
    public static final String PHOTO_VIEW_DATA_KEY="PHOTO_VIEW_DATA_KEY";
    public static final String PHOTO_VIEW_POSITION_KEY="PHOTO_VIEW_POSITION_KEY";
    private PhotoViewPager mViewPager;
    private TextView tvNumber;
    private TextView tvPosition;
    private int currentPosition;
    private List<FileEntityBean> mPaths;
    private ImageVPAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initView() {
        setTitleBackground(android.R.color.black);
        mViewPager = (PhotoViewPager) findViewById(R.id.vp_photo_view);
        tvNumber = (TextView) findViewById(R.id.tv_photo_view_all);
        tvPosition = (TextView) findViewById(R.id.tv_photo_view_number);
        initData();
    }

    /**
     * Expects mPaths to be non-null, since the total is read from it directly.
     */
    private void initData() {
        adapter=new ImageVPAdapter(mPaths,this);
        mViewPager.setAdapter(adapter);
        tvNumber.setText(String.valueOf(mPaths.size()));
        // Jumps to the start page without animation. The counter is one-based, so start index 0
        // shows 1 of N.
        mViewPager.setCurrentItem(currentPosition,false);
        tvPosition.setText(String.valueOf(currentPosition+1));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentPosition in step with the visible page.
                currentPosition=position;
                tvPosition.setText(String.valueOf(currentPosition+1));
            }
        });
    }
    public static void start(Context context, int position, List<FileEntityBean> files){
        Intent intent=new Intent(context,PhotoViewActivity.class);
        Bundle data=new Bundle();
        data.putInt(PHOTO_VIEW_POSITION_KEY,position);
        // The list is cast to Serializable, so the caller must pass a list type that implements
        // it, such as ArrayList, or the cast throws.
        data.putSerializable(PHOTO_VIEW_DATA_KEY, (Serializable) files);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        // A missing index defaults to the first image.
        currentPosition = getIntent().getIntExtra(PHOTO_VIEW_POSITION_KEY, 0);
        mPaths = (List<FileEntityBean>) getIntent().getExtras().getSerializable(PHOTO_VIEW_DATA_KEY);
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String key, Object data) {

    }
}
