/*
 * Lists invite records, showing each invitee's real name, user name, activation status and
 * creation day. A date header row is shown only on the first record of each day. It is decided by
 * comparing the record's day string with the previous record's, so records must arrive grouped by
 * day for each day to get a single header. Status text and color come from whether the status
 * field is zero.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.InviteRecordBean;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;

public class InviteRecordAdapter extends MBaseAdapter<InviteRecordBean> {

    public InviteRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_invite_record, null);
            viewHolder = new ViewHolder();
            viewHolder.tvItemInviteDate = convertView.findViewById(R.id.tv_item_invite_date);
            viewHolder.tvItemInviteName = convertView.findViewById(R.id.tv_item_invite_name);
            viewHolder.tvItemInvitePhone = convertView.findViewById(R.id.tv_item_invite_phone);
            viewHolder.tvItemInviteStatus = convertView.findViewById(R.id.tv_item_invite_status);
            viewHolder.llItemInvite = convertView.findViewById(R.id.ll_item_invite);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The day string is computed once and used both for display and for the comparison with
        // the previous row.
        String date = TimeUtils.stampToDateDay(getItem(position).getCreateDate());
        viewHolder.tvItemInviteName.setText(getItem(position).getRealName());
        viewHolder.tvItemInviteDate.setText(date);
        viewHolder.tvItemInvitePhone.setText(getItem(position).getUserName());
        //  列表排除时分秒后判断日期是否相同，如果不同，显示时间
        if (position == 0) {
            viewHolder.llItemInvite.setVisibility(View.VISIBLE);
        } else {
            if (date.equals(TimeUtils.stampToDateDay(getItem(position - 1).getCreateDate()))) {
                viewHolder.llItemInvite.setVisibility(View.GONE);
            } else {
                viewHolder.llItemInvite.setVisibility(View.VISIBLE);
            }
        }

        //  根据status的状态显示界面
        if (getItem(position).getStatus() != 0) {//    已激活
            viewHolder.tvItemInviteStatus.setText("已激活");
            viewHolder.tvItemInviteStatus.setTextColor(context.getResources().getColor(R.color.title_main_page));
        } else {
            viewHolder.tvItemInviteStatus.setText("未激活");
            viewHolder.tvItemInviteStatus.setTextColor(context.getResources().getColor(R.color.text_color_orange));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvItemInviteName, tvItemInvitePhone, tvItemInviteDate, tvItemInviteStatus;
        LinearLayout llItemInvite;
    }
}
