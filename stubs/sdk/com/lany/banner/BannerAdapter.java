// Stand-in for the banner library (com.lany.banner): the items of a BannerView and how each is bound and clicked.
package com.lany.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class BannerAdapter<T> {
    private final List<T> mDataList;

    public BannerAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    public abstract void bindImage(ImageView imageView, T item);

    public abstract void bindTitle(TextView title, T item);

    public abstract void onItemClicked(int position, T item);
}
