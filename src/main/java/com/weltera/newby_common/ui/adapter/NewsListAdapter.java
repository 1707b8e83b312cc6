/*
 * Renders news rows from a ViewHolder cache. On a tap it records a view for the current user
 * before forwarding the item to the listener. The view record is posted through ApiCommon. When
 * the server answers with code 200, the item's own statistics are changed in place and update() is
 * called on the base adapter.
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
import com.weltera.newby_common.db.ShowOperate;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.entity.ShowsOperatePost;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.vo.Response;

/**
 * 资讯列表（标题、日期、缩略图、浏览量/点赞数），点击时记一次浏览
 */
public class NewsListAdapter extends MBaseAdapter<ShowsMultimedia> {

    private OnItemClickListener onItemClickListener;

    public NewsListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_news_list, null);
            h = new ViewHolder();
            h.tvTitle = convertView.findViewById(R.id.tv_news_title);
            h.tvDate = convertView.findViewById(R.id.tv_news_date);
            h.tvSee = convertView.findViewById(R.id.tv_item_see);
            h.tvGood = convertView.findViewById(R.id.tv_item_good);
            h.iv = convertView.findViewById(R.id.iv_news);
            h.ivTop = convertView.findViewById(R.id.iv_item_top);
            h.rlRoot = convertView.findViewById(R.id.rl_news_root);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        ShowsMultimedia item = getItem(position);
        // trim() strips surrounding whitespace from the title, and the title must not be null.
        h.tvTitle.setText(item.getTitle().trim());
        h.tvDate.setText(item.getUpdateTime());
        Glide.with(context).load(item.getFullThumbnailImg()).into(h.iv);
        // The pin icon's visibility is set in both cases so recycled rows don't keep it.
        h.ivTop.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);
        // The counts are written only when statistics exist.
        if (item.getBusinessStat() != null) {
            h.tvSee.setText(String.valueOf(item.getBusinessStat().getViewCount()));
            h.tvGood.setText(String.valueOf(item.getBusinessStat().getPraiseCount()));
        }
        // addView runs before the listener, so the view request has already been sent when the
        // listener handles the tap.
        h.rlRoot.setOnClickListener(v -> {
            addView(item);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
        return convertView;
    }

    /** 浏览量：每个用户只记一次 */
    private void addView(ShowsMultimedia item) {
        // Without both the aggregate stats and the user's own operation list there is no business
        // id to post and nowhere to record the view, so nothing is sent.
        if (item.getBusinessStat() == null || item.getBusinessUserStat() == null) {
            return;
        }
        // Any existing SEE entry in the user's list means this user has already counted a view, so
        // the method stops.
        for (ShowsOperatePost done : item.getBusinessUserStat()) {
            if (done.getBusinessName() == ShowOperate.SEE) {
                return;
            }
        }
        // Builds an ADD operation of type SEE for this item's business id and the stored user id.
        ShowsOperatePost post = new ShowsOperatePost();
        post.setBusinessOperation(ShowOperate.ADD);
        post.setBusinessName(ShowOperate.SEE);
        post.setBusinessId(item.getBusinessStat().getBusinessId());
        post.setUserId(SpHelperCommon.getInstance(context).getUserId());
        ApiCommon.doShowOperate(context, (tag, response) -> {
            if (((Response) response).getCode() == 200) {
                // Appending the post makes the loop above return on the next tap. The count is
                // raised locally, so 41 becomes 42 before update() runs. Any other response code
                // leaves the item unchanged.
                item.getBusinessUserStat().add(post);
                item.getBusinessStat().setViewCount(item.getBusinessStat().getViewCount() + 1);
                update();
            }
        }, post);
    }

    public class ViewHolder {
        public TextView tvTitle, tvDate, tvSee, tvGood;
        public ImageView iv, ivTop;
        public RelativeLayout rlRoot;
    }

    public interface OnItemClickListener {
        void onItemClick(ShowsMultimedia news);
    }
}
