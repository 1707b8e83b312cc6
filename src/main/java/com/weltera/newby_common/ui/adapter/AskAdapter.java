/*
 * Binds questions into rows with asker name, day of posting, text, image thumbnails that take no
 * clicks, answer count, an audio player and view and praise counts. When a listener is set, a row
 * tap first reports a view for unread questions through doOperatePost and then passes the item to
 * the listener. doOperatePost posts an ADD operation through ApiCommon.doShowOperate and, on a 200
 * response, marks the item and raises its count. Audio playback across rows is coordinated through
 * mOldPosition and each item's playing flag, in the same way as in AnswerAdapter.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.ShowOperate;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.FileEntityBean;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.entity.ShowsOperatePost;
import com.weltera.newby_common.ui.view.FriendCircleImageView;
import com.weltera.newby_common.ui.view.SoundView;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.vo.Response;

import java.util.List;

public class AskAdapter extends MBaseAdapter<QuestionBean> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private OnPreviewListener onPreviewListener;
    private ImageAdapter adapter;
    /**
     * Position of the row whose audio was last tapped; it starts at 0 and separates a tap on a new
     * row from a repeat tap.
     */
    private int mOldPosition;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPreviewListener(OnPreviewListener onPreviewListener) {
        this.onPreviewListener = onPreviewListener;
    }

    public AskAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, the layout is inflated and its child views are cached in a holder
        // stored as the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ask, null);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_item_sickness);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_ask_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_ask_date);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_ask_content);
            holder.gv = (FriendCircleImageView) convertView.findViewById(R.id.gv_item_ask);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_item_ask_root);
            holder.soundView = (SoundView) convertView.findViewById(R.id.sound_view);
            holder.llSee = (LinearLayout) convertView.findViewById(R.id.ll_item_see);
            holder.llGood = (LinearLayout) convertView.findViewById(R.id.ll_item_good);
            holder.tvSee = (TextView) convertView.findViewById(R.id.tv_item_see);
            holder.tvGood= (TextView) convertView.findViewById(R.id.tv_item_good);
            holder.tvAnswerNumber= (TextView) convertView.findViewById(R.id.tv_item_answer_num);
            holder.ivSee= (ImageView) convertView.findViewById(R.id.iv_item_see);
            holder.ivGood= (ImageView) convertView.findViewById(R.id.iv_item_good);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(getItem(position).getQuestionEntity().getRealName());

        // 内容为空时隐藏
        if (getItem(position).getQuestionEntity().getContent().length() == 0) {
            // Both branches set visibility because recycled rows keep the previous item's state;
            // only zero-length content hides the text view.
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
        }

        // The creation stamp is formatted to the day, not to seconds as in AnswerAdapter.
        holder.tvDate.setText(TimeUtils.stampToDateDay(getItem(position).getQuestionEntity().getCreateDate()));
        holder.tvContent.setText(getItem(position).getQuestionEntity().getContent());

        // Nothing happens without a listener. The view report is sent before the listener runs,
        // but the count and read flag change only once the server answers with 200, so the
        // listener sees the old values.
        holder.llRoot.setOnClickListener(v -> { if (onItemClickListener != null) {
            if (!getItem(position).isReaded()){
                doOperatePost(ShowOperate.SEE, getItem(position).getQuestionEntity().getQuestionId(), position);
            }
            onItemClickListener.onItemClick(getItem(position));
        }
        });

        holder.tvAnswerNumber.setText(getItem(position).getAnswerCount());

        // The thumbnail grid is disabled, made non-clickable and given false, and unlike
        // AnswerAdapter it gets no image click listener.
        holder.gv.setEnabled(false);
        holder.gv.setClickable(false);
        final List<FileEntityBean> fileEntityList = getItem(position).getFileEntityList();
        holder.gv.setImageUrls(fileEntityList, 3 , false);

        final List<FileEntityBean> audioFileEntityList = getItem(position).getAudioFileEntityList();
        // The audio view shows only when at least one audio file exists, and only the first file
        // is ever played.
        if (audioFileEntityList.size()>0){
            holder.soundView.setVisibility(View.VISIBLE);
        }else {
            holder.soundView.setVisibility(View.GONE);
        }

        // A recycled view may still be animating for an earlier item, so the animation is stopped
        // whenever this item is not flagged as playing.
        if (!getItem(position).isPlaying()) {
            holder.soundView.stopAnim();
        }

        // Example: after row 1, tapping row 3 flags row 3, clears row 1 if that index is still
        // within the list, plays with true and calls update(). A second tap on row 3 plays with
        // false without clearing anything. mOldPosition then holds the tapped position.
        holder.soundView.setOnSoundViewClickListener(v -> {
            getAdapteData().get(position).setPlaying(true);

            if (mOldPosition != position) {
                if (mOldPosition < getAdapteData().size()) {
                    getAdapteData().get(mOldPosition).setPlaying(false);
                }
                holder.soundView.play(audioFileEntityList.get(0).getMultiMediaFilePath(), true);
                update();
            } else {
                holder.soundView.play(audioFileEntityList.get(0).getMultiMediaFilePath(), false);
            }
            mOldPosition = position;

        });

        holder.tvSee.setText(String.valueOf(getItem(position).getStatEntity().getViewCount()));
        holder.tvGood.setText(String.valueOf(getItem(position).getStatEntity().getPraiseCount()));

        // The praise icon is set on both branches so recycled rows do not show the previous item's
        // state.
        if (getItem(position).isPraised()){
            holder.ivGood.setImageResource(R.mipmap.icon_good_select);
        }else {
            holder.ivGood.setImageResource(R.mipmap.icon_good);
        }

        //看过
        holder.llSee.setOnClickListener(v -> {
            if (!getItem(position).isReaded()){
                doOperatePost(ShowOperate.SEE,getItem(position).getQuestionEntity().getQuestionId(),position);
            }
        });

        // The praise area is hidden on every bind, so its listener below is registered on a view
        // that is not shown.
        holder.llGood.setVisibility(View.GONE);
        //点赞
        holder.llGood.setOnClickListener(v -> {
            if (!getItem(position).isPraised()){
                doOperatePost(ShowOperate.GOOD,getItem(position).getQuestionEntity().getQuestionId(),position);
            }

        });
        return convertView;
    }

    /**
     * 看过/鼓励
     * @param index
     * @param businessID
     * @param position
     */
    private void doOperatePost (int index,String businessID,int position){
        // index is ShowOperate.SEE or ShowOperate.GOOD and becomes the business name; the question
        // id and the stored user id complete the request.
        String userId = SpHelperCommon.getInstance(context).getUserId();

        ShowsOperatePost operatePost = new ShowsOperatePost();
        operatePost.setBusinessOperation(ShowOperate.ADD);
        operatePost.setBusinessName(index);
        operatePost.setBusinessId(businessID);
        operatePost.setUserId(userId);

        // Only code 200 changes local state. SEE marks the item read and raises its view count,
        // for example from 7 to 8; any other index marks it praised and adds one to praise. The
        // position is the one captured when the request was sent, and update() follows.
        ApiCommon.doShowOperate(context,(msg,data)->{

            if (((Response)data).getCode() == 200){
                if (index == ShowOperate.SEE){
                    getAdapteData().get(position).setReaded(true);

                    int viewCount = getAdapteData().get(position).getStatEntity().getViewCount();
                    getAdapteData().get(position).getStatEntity().setViewCount(viewCount+1);
                }else {
                    getAdapteData().get(position).setPraised(true);

                    int praiseCount = getAdapteData().get(position).getStatEntity().getPraiseCount();
                    getAdapteData().get(position).getStatEntity().setPraiseCount(praiseCount+1);
                }

                update();
            }

        },operatePost);

    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        public ImageView iv;
        public TextView tvName;
        public TextView tvDate;
        public TextView tvContent;
        public FriendCircleImageView gv;
        public LinearLayout llRoot;
        public SoundView soundView;

        public LinearLayout llSee;
        public LinearLayout llGood;

        public TextView tvSee;
        public TextView tvGood;

        public ImageView ivSee;
        public ImageView ivGood;

        public TextView tvAnswerNumber;
    }


    /**
     * Row tap callback; it receives only the question item, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(QuestionBean askBean);
    }

    /**
     * Callback type taking an audio url and the views that display its playback.
     */
    public interface OnPreviewListener {
        void audio(String url, ImageView iv, TextView tv);
    }

}
