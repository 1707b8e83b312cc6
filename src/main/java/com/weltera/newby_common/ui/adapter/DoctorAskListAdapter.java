/*
 * Renders consultation-order rows showing the asker's name, question text, question day and order
 * status. A row whose item has no answer order is drawn as a placeholder instead.
 * MessageListAdapter and MyAskAdapter reuse this rendering.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.DoctorAskOrderStatus;
import com.weltera.newby_common.entity.DoctorAskBean;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;

/**
 * 咨询订单列表：提问人、问题、状态
 */
public class DoctorAskListAdapter extends MBaseAdapter<DoctorAskBean> {

    public DoctorAskListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled one is passed in, and the four TextViews are
        // looked up again on every call because no holder is kept.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_doctor_ask, null);
        }
        DoctorAskBean bean = getItem(position);
        TextView tvName = convertView.findViewById(R.id.tv_item_doctor_ask_name);
        TextView tvContent = convertView.findViewById(R.id.tv_item_doctor_ask_content);
        TextView tvStatus = convertView.findViewById(R.id.tv_item_doctor_ask_status);
        TextView tvDate = convertView.findViewById(R.id.tv_item_doctor_ask_date);
        // The three other fields are cleared so that text from a recycled row does not stay on the
        // placeholder.
        if (bean.getAnswerOrder() == null) {
            // 空列表占位
            tvName.setText(R.string.empty_text_data);
            tvContent.setText("");
            tvStatus.setText("");
            tvDate.setText("");
            return convertView;
        }
        // A missing user shows a blank name, while the question entity and its content are
        // expected to be present for every real order.
        tvName.setText(bean.getUserVo() == null ? "" : bean.getUserVo().getRealName());
        tvContent.setText(bean.getQuestionEntityVo().getQuestionEntity().getContent());
        tvDate.setText(TimeUtils.stampToDateDay(bean.getQuestionEntityVo().getQuestionEntity().getCreateDate()));
        tvStatus.setText(DoctorAskOrderStatus.getText(bean.getAnswerOrder().getStatus()));
        return convertView;
    }
}
