/*
 * Shows vet-observation items as a title plus a thumbnail loaded by Glide, and forwards taps to an
 * optional listener with the tapped item.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_master.base.MBaseAdapter;

/**
 * 兽医观察
 */
public class NewsDoctorListAdapter extends MBaseAdapter<ShowsMultimedia> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public NewsDoctorListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_news_doctor, null);
        }
        ShowsMultimedia data = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_item_news_doctor_title)).setText(data.getTitle());
        // Glide loads asynchronously, and loading into the same ImageView replaces any earlier
        // request for that view, so a recycled row does not end up with the previous item's
        // picture.
        Glide.with(context).load(data.getFullThumbnailImg()).into((ImageView) convertView.findViewById(R.id.iv_item_news_doctor));
        // The handler is rebound on every bind so the captured data matches the row's current
        // position. The listener itself is read only at tap time.
        convertView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(data);
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(ShowsMultimedia data);
    }
}
