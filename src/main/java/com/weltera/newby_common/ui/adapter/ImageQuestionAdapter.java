/*
 * Lists question attachments given as plain path strings. Each row loads its path with Glide into
 * a thumbnail whose height equals the three-column width from UiUtils.getViewWidth, and it shows a
 * video overlay when the path ends in ".mp4". Taps on the row root pass the path to
 * OnItemClickListener, and taps on the delete button pass the position to OnItemDeleteListener.
 * Either listener may be left unset, and taps then do nothing. The adapter does not remove items
 * itself; removal is left to whoever handles onDelete.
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
import com.weltera.newby_common.utils.UiUtils;
import com.weltera.newby_master.base.MBaseAdapter;

/**
 * 问题图片列表的适配器
 */
public class ImageQuestionAdapter extends MBaseAdapter<String> {
    private Context mContext;

    public interface OnItemClickListener {

        void onItemClick(String path);
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemDeleteListener {

        void onDelete(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemDeleteListener onItemDeleteListener;

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public ImageQuestionAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_question_image, null);
            viewHolder = new ViewHolder();
            viewHolder.iv = convertView.findViewById(R.id.iv_item_sickness);
            viewHolder.ivVideo = convertView.findViewById(R.id.iv_item_video);
            viewHolder.ivDelete = convertView.findViewById(R.id.ibtn_image_delete);
            viewHolder.llRoot = convertView.findViewById(R.id.ll_item_sickness_root);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //  无论图片或者视频，缩略图高度均设为按三列计算出的宽度
        int itemWidth = UiUtils.getViewWidth(context, 3, 64);
        ViewGroup.LayoutParams params = viewHolder.iv.getLayoutParams();
        params.height = itemWidth;
        viewHolder.iv.setLayoutParams(params);
        Glide.with(context).load(getItem(position)).into(viewHolder.iv);

        // The suffix check is case-sensitive, so "clip.MP4" counts as an image and its overlay
        // stays hidden.
        if (getItem(position).endsWith(".mp4")) {
            viewHolder.ivVideo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivVideo.setVisibility(View.GONE);
        }

        // Listeners are reattached on each bind so they capture the row's current position and
        // path.
        viewHolder.llRoot.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getItem(position));
            }
        });
        viewHolder.ivDelete.setOnClickListener(v -> {
            if (onItemDeleteListener != null) {
                // The position is the one captured at the last bind, so the list must be refreshed
                // after an item is removed for later positions to match their items again.
                onItemDeleteListener.onDelete(position);
            }
        });


        return convertView;
    }


    public class ViewHolder {
        public TextView tvContent;
        public ImageView iv, ivVideo, ivDelete;
        public RelativeLayout llRoot;
    }
}
