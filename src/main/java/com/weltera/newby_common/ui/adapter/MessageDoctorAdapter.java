/*
 * Fills a list of consultation questions: each row shows the question's real name, its content and
 * its formatted creation date, and reports taps on the row to one registered listener. Rows are
 * recycled through a ViewHolder stored as the view's tag, so the view lookups run only when a row
 * is first inflated, and the binding of data and the click handler run on every call.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;

/**
 * 描述:咨询医生的list
 */
public class MessageDoctorAdapter extends MBaseAdapter<QuestionBean> {
    /**
     * Single receiver for row taps; it may stay null, in which case taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null turns
     * click reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MessageDoctorAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once and cached in a new holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_message, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_message_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_message_content);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_message_date);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_meesage);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item_message);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set as its tag above, so no lookups are
            // repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item is expected to have a question entity; a null one would throw here.
        holder.tvTitle.setText(getItem(position).getQuestionEntity().getRealName());
        holder.tvContent.setText(getItem(position).getQuestionEntity().getContent());
        holder.tvDate.setText(TimeUtils.stampToDateSecond(getItem(position).getQuestionEntity().getCreateDate()));
        // The handler is replaced on every bind, so a recycled row reports the item at its current
        // position rather than the one it first showed.
        holder.llItem.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getItem(position));
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views for reuse.
     */
    public class ViewHolder {
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvDate;
        public ImageView ivImg;
        public LinearLayout llItem;
    }

    public interface OnItemClickListener {
        void onItemClick(QuestionBean questionBean);
    }
}
