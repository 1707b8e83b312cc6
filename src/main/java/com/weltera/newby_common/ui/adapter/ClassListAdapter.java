/*
 * Fills rows of a course list from CourseBean items, reusing each row's views through a ViewHolder
 * kept in the view's tag. Each bind shows the course name, the amount converted by
 * MathUtils.intToString, the open date formatted from a timestamp, and a flag that is visible only
 * when the course is full.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.CourseBean;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.TimeUtils;

public class ClassListAdapter extends MBaseAdapter<CourseBean> {


    public ClassListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View contentView, ViewGroup parent) {
        ViewHolder h;
        // Views are inflated and cached only when there is no recycled row; otherwise the holder
        // stored in the tag is reused.
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.item_class_list, null);
            h = new ViewHolder();
            h.tvName = contentView.findViewById(R.id.tv_item_class_name);
            h.tvPrice = contentView.findViewById(R.id.tv_item_class_price);
            h.tvDate = contentView.findViewById(R.id.tv_item_class_date);
            h.tvFlag = contentView.findViewById(R.id.tv_item_class_flag);
            h.ivImg = contentView.findViewById(R.id.iv_item_class);
            contentView.setTag(h);
        } else {
            h = (ViewHolder) contentView.getTag();
        }

        h.tvName.setText(getItem(position).getCourseName());
        h.tvPrice.setText(MathUtils.intToString(getItem(position).getAmount()));
        h.tvDate.setText(TimeUtils.stampToDateSecond(getItem(position).getOpenDate()));
        // Visibility is set in both branches so a recycled row does not keep the full marker from
        // an earlier course.
        if (getItem(position).isStudentFull()) {
            h.tvFlag.setVisibility(View.VISIBLE);
        } else {
            h.tvFlag.setVisibility(View.GONE);
        }
        return contentView;
    }

    public class ViewHolder {
        public TextView tvName;
        public TextView tvPrice;
        public TextView tvDate;
        public TextView tvFlag;
        public ImageView ivImg;
    }
}
