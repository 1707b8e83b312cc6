/*
 * Lists posts with title, update time, thumbnail, view and praise counts, a top marker and a liked
 * icon. Tapping the row records a SEE operation and then calls the click listener; tapping the
 * like area records a GOOD operation. doOperatePost sends each kind of operation at most once per
 * item. It first looks for an entry of that kind in the item's businessUserStat list. On a 200
 * response it appends the sent post to that list, raises the matching counter and calls update().
 * Because the local list marks an operation as done, repeat taps after a success send no request.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.List;

public class MarketListAdapter extends MBaseAdapter<ShowsMultimedia> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context mContext;

    public MarketListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_news_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_news_title);
            viewHolder.tvDate = convertView.findViewById(R.id.tv_news_date);
            viewHolder.iv = convertView.findViewById(R.id.iv_news);
            viewHolder.rlRoot = convertView.findViewById(R.id.rl_news_root);
            viewHolder.llSee = convertView.findViewById(R.id.ll_item_see);
            viewHolder.llGood = convertView.findViewById(R.id.ll_item_good);
            viewHolder.tvSee = convertView.findViewById(R.id.tv_item_see);
            viewHolder.tvGood = convertView.findViewById(R.id.tv_item_good);
            viewHolder.ivSee = convertView.findViewById(R.id.iv_item_see);
            viewHolder.ivGood = convertView.findViewById(R.id.iv_item_good);
            viewHolder.ivTop = convertView.findViewById(R.id.iv_item_top);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTitle.setText(getItem(position).getTitle().trim());
        viewHolder.tvDate.setText(getItem(position).getUpdateTime());
        // The SEE request is sent asynchronously, so the click listener runs before the server has
        // answered and before the view count changes.
        viewHolder.rlRoot.setOnClickListener(v -> {

            //  浏览量点击后立即添加
            doOperatePost(ShowOperate.SEE, getItem(position).getBusinessUserStat(), getItem(position).getBusinessStat().getBusinessId(), position);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getItem(position));
            }
        });


        Glide.with(mContext).load(getItem(position).getFullThumbnailImg()).into(viewHolder.iv);

        viewHolder.tvSee.setText(String.valueOf(getItem(position).getBusinessStat().getViewCount()));
        viewHolder.tvGood.setText(String.valueOf(getItem(position).getBusinessStat().getPraiseCount()));
        if (getItem(position).isTop()) {
            viewHolder.ivTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivTop.setVisibility(View.GONE);
        }


        // The liked icon needs a GOOD entry whose operation is ADD; a GOOD entry with any other
        // operation shows the plain icon.
        ShowsOperatePost showsOperatePost = getPost(ShowOperate.GOOD, getItem(position).getBusinessUserStat());
        if (showsOperatePost != null && showsOperatePost.getBusinessOperation() == ShowOperate.ADD) {
            viewHolder.ivGood.setImageResource(R.mipmap.icon_good_select);
        } else {
            viewHolder.ivGood.setImageResource(R.mipmap.icon_good);
        }

        viewHolder.llGood.setOnClickListener(v -> {
            doOperatePost(ShowOperate.GOOD, getItem(position).getBusinessUserStat(), getItem(position).getBusinessStat().getBusinessId(), position);
        });


        return convertView;
    }

    /**
     * Example: an item with viewCount 10 and no SEE entry is tapped; the post is sent, code 200
     * adds a SEE entry and sets viewCount to 11. A second tap finds that entry and returns without
     * a request. The position indexes getAdapteData() inside the callback, and the list argument
     * must be non-null.
     */
    private void doOperatePost(int operationName, List<ShowsOperatePost> list, String businessId, int position) {
        if (!isOperated(operationName, list)) {
            String userId = SpHelperCommon.getInstance(context).getUserId();
            ShowsOperatePost post = new ShowsOperatePost();
            post.setBusinessOperation(ShowOperate.ADD);
            post.setBusinessName(operationName);
            post.setBusinessId(businessId);
            post.setUserId(userId);
            ApiCommon.doShowOperate(context, (tag, response) -> {
                // Any code other than 200 leaves local data unchanged, so the same operation can
                // be sent again on a later tap.
                if (((Response) response).getCode() == 200) {
                    getAdapteData().get(position).getBusinessUserStat().add(post);

                    // Every operation other than SEE increments the praise count; in the calls
                    // made here that is only GOOD.
                    if (operationName == ShowOperate.SEE) {
                        int viewCount = getAdapteData().get(position).getBusinessStat().getViewCount();
                        getAdapteData().get(position).getBusinessStat().setViewCount(viewCount + 1);
                    } else {
                        int goodCount = getAdapteData().get(position).getBusinessStat().getPraiseCount();
                        getAdapteData().get(position).getBusinessStat().setPraiseCount(goodCount + 1);
                    }
                    update();
                }
            }, post);
        }
    }

    private boolean isOperated(int operationType, List<ShowsOperatePost> list) {
        return getPost(operationType, list) != null;
    }

    /**
     * Returns the first entry whose businessName equals the operation type, or null for an empty
     * list or no match.
     */
    private ShowsOperatePost getPost(int operationType, List<ShowsOperatePost> list) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBusinessName() == operationType) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    public class ViewHolder {
        public TextView tvTitle, tvDate, tvSee, tvGood;
        public ImageView iv, ivSee, ivGood, ivTop;
        public RelativeLayout rlRoot;
        public LinearLayout llSee, llGood;
    }

    public interface OnItemClickListener {

        void onItemClick(ShowsMultimedia news);
    }
}
