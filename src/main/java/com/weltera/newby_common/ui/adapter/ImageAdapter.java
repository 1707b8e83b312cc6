/*
 * Shows FileEntityBean media thumbnails in a list built from recycled rows. Each thumbnail's
 * height is set to the width that UiUtils.getViewWidth returns for mNum columns, and the image is
 * loaded by Glide from the item's file path. An extra overlay view, ivVideo, is shown only for
 * items whose multimedia type string equals "4".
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
import com.weltera.newby_common.entity.FileEntityBean;
import com.weltera.newby_common.utils.UiUtils;
import com.weltera.newby_master.base.MBaseAdapter;

public class ImageAdapter extends MBaseAdapter<FileEntityBean> {
    private Context mContext;
    /**
     * Column count passed to UiUtils.getViewWidth; it defaults to 3 and is replaced by the num
     * argument of the second constructor.
     */
    private int mNum = 3;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

        void onItemClick(int position, FileEntityBean fileEntityBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ImageAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public ImageAdapter(Context context, int num) {
        super(context);
        this.mContext = context;
        mNum = num;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_photo, null);
            viewHolder = new ViewHolder();
            viewHolder.iv = convertView.findViewById(R.id.iv_item_photo);
            viewHolder.ivVideo = convertView.findViewById(R.id.iv_item_video);
            viewHolder.llRoot = convertView.findViewById(R.id.ll_item_sickness_root);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //  无论图片或者视频，缩略图高度均设为按列数计算出的宽度
        int itemImgWidth = UiUtils.getViewWidth(context, mNum, 64);
        ViewGroup.LayoutParams params = viewHolder.iv.getLayoutParams();
        params.height = itemImgWidth;
        viewHolder.iv.setLayoutParams(params);
        Glide.with(context).load((getItem(position)).getMultiMediaFilePath()).into(viewHolder.iv);


        // Both branches set visibility, so a recycled row never keeps the overlay from the item it
        // showed before.
        if (getItem(position).getMultiMediaType().equals("4")) {
            viewHolder.ivVideo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivVideo.setVisibility(View.GONE);
        }
        return convertView;
    }


    public class ViewHolder {
        public TextView tvContent;
        public ImageView iv, ivVideo;
        public RelativeLayout llRoot;
    }
}
