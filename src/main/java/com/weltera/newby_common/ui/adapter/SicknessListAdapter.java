/*
 * Binds ShowsMultimedia items into cells that show a title and a thumbnail loaded with Glide from
 * getFullThumbnailImg. The image height is reset on each bind. Taps are sent to an optional
 * OnItemClickListener as the whole item.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.utils.UiUtils;
import com.weltera.newby_master.base.MBaseAdapter;

/**
 * 疾病
 */

public class SicknessListAdapter extends MBaseAdapter<ShowsMultimedia> {

    /**
     * Holds the same Context passed to super; getExView uses the inherited context field instead.
     */
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SicknessListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sickness, null);
            holder = new ViewHolder();

            holder.iv=(ImageView) convertView.findViewById(R.id.iv_item_sickness);
            holder.tvContent=(TextView) convertView.findViewById(R.id.tv_item_sickness_title);
            holder.llRoot=(RelativeLayout) convertView.findViewById(R.id.ll_item_sickness_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The height comes from UiUtils.getViewWidth with arguments 2 and 48 and is applied on
        // every bind, so recycled views get the same height. Only the height is changed, and the
        // width stays as the layout set it.
        int h= UiUtils.getViewWidth(context, 2,48);
        ViewGroup.LayoutParams layoutParams=holder.iv.getLayoutParams();
        layoutParams.height=h;
        holder.iv.setLayoutParams(layoutParams);

        holder.tvContent.setText(getItem(position).getTitle());
        Glide.with(context).load(getItem(position).getFullThumbnailImg()).into(holder.iv);

        holder.llRoot.setOnClickListener(v -> {
            // The listener is optional: with none set, a tap does nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getItem(position));
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv;
        public TextView tvContent;
        public RelativeLayout llRoot;
    }

    public interface OnItemClickListener{
        void onItemClick(ShowsMultimedia data);
    }
}
