/*
 * Binds vet feed posts to list rows: poster name, text, timestamp and an image grid. A ViewHolder
 * stored in the row's tag caches the child views, so recycled rows skip the lookups.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.ui.view.FriendCircleImageView;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;

/**
 * 兽医动态：所有兽医发布的动态（兽医、内容、时间、图片）
 */
public class DoctorCircleAllAdapter extends MBaseAdapter<QuestionBean> {

    public DoctorCircleAllAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        // The first use of a row inflates the layout and fills a new holder, and later uses read
        // that holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_doctor_circle_all, null);
            h = new ViewHolder();
            h.tvName = convertView.findViewById(R.id.tv_item_circle_name);
            h.tvContent = convertView.findViewById(R.id.tv_item_circle_content);
            h.tvDate = convertView.findViewById(R.id.tv_item_circle_date);
            h.gvImages = convertView.findViewById(R.id.gv_item_circle);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        QuestionBean.QuestionEntityBean entity = getItem(position).getQuestionEntity();
        h.tvName.setText(entity.getRealName());
        h.tvContent.setText(entity.getContent());
        h.tvDate.setText(TimeUtils.stampToDate(entity.getCreateDate()));
        // The grid is hidden when there is no attachment list or the list is empty. Otherwise it
        // is made visible again, which matters because a recycled row may have been hidden for an
        // earlier item, and it is given the current item's files.
        if (getItem(position).getFileEntityList() == null || getItem(position).getFileEntityList().isEmpty()) {
            h.gvImages.setVisibility(View.GONE);
        } else {
            h.gvImages.setVisibility(View.VISIBLE);
            h.gvImages.setImageUrls(getItem(position).getFileEntityList(), 3, false);
        }
        return convertView;
    }

    /**
     * Caches the child views of one row and lives in that row's tag.
     */
    public class ViewHolder {
        public TextView tvName, tvContent, tvDate;
        public FriendCircleImageView gvImages;
    }
}
