/*
 * Binds each MessageBean to a reused row of item_message_detail for a list, showing its title,
 * alert text and formatted update date, and passes taps on the row's layout to one optional
 * listener set by the hosting screen.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.MessageBean;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;

public class MessageAdapter extends MBaseAdapter<MessageBean> {

    private OnItemClickListener onItemClickListener;

    /**
     * Set this before rows are bound, because rows bound while the listener is null get no click
     * handler until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MessageAdapter(Context context) {
        super(context);
    }


    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so the views are looked up once and
        // cached in a ViewHolder on the tag, and recycled rows read that holder back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_message_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_message_detail_title);
            viewHolder.tvContent = convertView.findViewById(R.id.tv_message_detail_content);
            viewHolder.tvDate = convertView.findViewById(R.id.tv_message_detail_date);
            viewHolder.llItem = convertView.findViewById(R.id.ll_item_message);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvTitle.setText(getItem(position).getMessageTitle());
        viewHolder.tvContent.setText(getItem(position).getMessageAlert());
        viewHolder.tvDate.setText(TimeUtils.stampToDateSecond(getItem(position).getUpdateDate()));
        final MessageBean message = getItem(position);
        if (onItemClickListener != null) {
            // The lambda captures this position's message, so a recycled row reports the item it
            // now shows, not the one it showed before.
            viewHolder.llItem.setOnClickListener(v -> onItemClickListener.onItemClick(message));
        }

        return convertView;
    }


    public class ViewHolder {
        public TextView tvContent, tvTitle, tvDate;
        public LinearLayout llItem;
        public ImageView ivImg;
    }

    public interface OnItemClickListener {

        void onItemClick(MessageBean message);
    }
}
