/*
 * Binds expert answers into rows showing author, time, text, tag, media thumbnails, an audio
 * player and view and praise counts. Audio is coordinated across rows through mOldPosition and
 * each item's playing flag, so the last tapped row is the one flagged as playing. Praise and view
 * taps go through doOperatePost, which posts an ADD operation via ApiCommon.doShowOperate. Only on
 * a 200 response does it set the item's flag, raise its count by one and call update(). The letter
 * button opens a LetterSelectDialog, unless the answer's author is the question user stored in
 * SpHelperCommon.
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
import com.weltera.newby_common.entity.AnswerBean;
import com.weltera.newby_common.entity.FileEntityBean;
import com.weltera.newby_common.entity.ShowsOperatePost;
import com.weltera.newby_common.ui.activity.PhotoViewActivity;
import com.weltera.newby_common.ui.activity.VideoPlayActivity;
import com.weltera.newby_common.ui.view.FriendCircleImageView;
import com.weltera.newby_common.ui.view.LetterSelectDialog;
import com.weltera.newby_common.ui.view.SoundView;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.vo.Response;

import java.util.List;

/**
 * @Description:专家回答适配器
 */
public class AnswerAdapter extends MBaseAdapter<AnswerBean> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private OnPreviewListener onPreviewListener;
    /**
     * Position of the row whose audio was last tapped. It starts at 0, the int default, and is
     * compared with each tapped position to tell a new row from a repeat tap on the same row.
     */
    private int mOldPosition;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPreviewListener(OnPreviewListener onPreviewListener) {
        this.onPreviewListener = onPreviewListener;
    }

    public AnswerAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }


    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        AnswerAdapter.ViewHolder holder;
        // With no recycled row, the layout is inflated and every child view is looked up once into
        // a holder stored as the tag; recycled rows reuse that holder.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_answer,null);
            holder = new AnswerAdapter.ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_question_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_ask_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_ask_date);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_ask_content);
            holder.tvFlag = (TextView) convertView.findViewById(R.id.tv_item_ask_flag);
            holder.gv = (FriendCircleImageView) convertView.findViewById(R.id.gv_item_ask);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_item_ask_root);
            holder.soundView = (SoundView) convertView.findViewById(R.id.sound_view);
            holder.llSee = (LinearLayout) convertView.findViewById(R.id.ll_item_see);
            holder.llGood = (LinearLayout) convertView.findViewById(R.id.ll_item_good);
            holder.llLetter = (LinearLayout) convertView.findViewById(R.id.ll_item_letter);

            holder.tvSee = (TextView) convertView.findViewById(R.id.tv_item_see);
            holder.tvGood = (TextView) convertView.findViewById(R.id.tv_item_good);
            holder.ivSee = (ImageView) convertView.findViewById(R.id.iv_item_see);
            holder.ivGood = (ImageView) convertView.findViewById(R.id.iv_item_good);

            convertView.setTag(holder);
        }else {
            holder = (AnswerAdapter.ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(getItem(position).getAnswerEntity().getRealName());
        holder.tvContent.setText(getItem(position).getAnswerEntity().getContent());
        holder.tvFlag.setText(getItem(position).getUserTag());
        // The creation stamp is formatted down to seconds here, whereas AskAdapter formats it to
        // the day.
        holder.tvDate.setText(TimeUtils.stampToDateSecond(getItem(position).getAnswerEntity().getCreateDate()));

        final List<FileEntityBean> fileEntityList = getItem(position).getFileEntityList();
        holder.gv.setImageUrls(fileEntityList, 3,true);
        // A file whose multimedia type is the string "4" opens VideoPlayActivity with that file's
        // path. Any other type opens PhotoViewActivity with the full file list and the tapped
        // index.
        holder.gv.setOnImageClickListener(index -> {
            if (fileEntityList.get(index).getMultiMediaType().equals("4")){
                VideoPlayActivity.startVideoPlay(context,fileEntityList.get(index).getMultiMediaFilePath());
            }else {
                PhotoViewActivity.start(context, index, fileEntityList);
            }

        });

        // Answers whose isVet is false get img_doctor_info, and vet answers get img_doctor.
        if (!getItem(position).isVet()) {
            holder.iv.setImageResource(R.mipmap.img_doctor_info);
        } else {
            holder.iv.setImageResource(R.mipmap.img_doctor);
        }

        List<FileEntityBean> audioFileEntityList = getItem(position).getAudioFileEntityList();
        // The audio view shows only when there is at least one audio file, and only the first file
        // is ever played.
        if (audioFileEntityList.size()>0){
            holder.soundView.setVisibility(View.VISIBLE);
        }else {
            holder.soundView.setVisibility(View.GONE);
        }

        // A recycled view may still be animating for an earlier item, so the animation is stopped
        // whenever the bound item is not flagged as playing.
        if (!getItem(position).isPlaying()) {
            holder.soundView.stopAnim();
        }

        // Example: tapping row 2 and then row 5 flags row 5, clears row 2's flag if index 2 is
        // still within the list, plays with true and calls update(). Tapping row 5 again skips the
        // clearing and plays with false. In both cases mOldPosition becomes the tapped position.
        // The size check covers an old index left beyond the end after the list shrank.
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

        // The letter button is made visible on every bind so that a recycled row, which hid it for
        // an earlier item, shows it again; the check below may then hide it.
        holder.llSee.setVisibility(View.GONE);
        holder.llLetter.setVisibility(View.VISIBLE);

        holder.tvSee.setText(String.valueOf(getItem(position).getStatEntity().getViewCount()));
        holder.tvGood.setText(String.valueOf(getItem(position).getStatEntity().getPraiseCount()));

        //私信
        holder.llLetter.setOnClickListener(v -> {
            showLetterDialog(getItem(position));
        });
        // The letter button is hidden when the answer's user id equals the question user id held
        // in SpHelperCommon.
        if (getItem(position).getAnswerEntity().getUserId().equals(SpHelperCommon.getInstance(context).getQuestionUserId())){
            holder.llLetter.setVisibility(View.GONE);
        }


        // The praise icon is chosen on every bind so recycled rows do not keep the previous item's
        // icon.
        if (getItem(position).isIsPraised()) {
            holder.ivGood.setImageResource(R.mipmap.icon_good_select);

        } else {
            holder.ivGood.setImageResource(R.mipmap.icon_good);
        }

        //看过
        holder.llSee.setOnClickListener(v -> {
            // A view is reported only for items not yet marked as read.
            if (!getItem(position).isIsReaded()) {
                doOperatePost(ShowOperate.SEE, getItem(position).getAnswerEntity().getId(), position);
            }
        });

        //点赞
        holder.llGood.setOnClickListener(v -> {
            // Praise is requested only while the item is not yet marked as praised; after a
            // successful response, further taps do nothing.
            if (!getItem(position).isIsPraised()) {
                doOperatePost(ShowOperate.GOOD, getItem(position).getAnswerEntity().getId(), position);
            }

        });

        return convertView;
    }

    /**
     * 看过/鼓励
     *
     * @param index
     * @param businessID
     * @param position
     */
    private void doOperatePost(int index, String businessID, int position) {
        // index is ShowOperate.SEE or ShowOperate.GOOD and is sent as the business name, alongside
        // the answer id and the stored user id.
        String userId = SpHelperCommon.getInstance(context).getUserId();

        ShowsOperatePost operatePost = new ShowsOperatePost();
        operatePost.setBusinessOperation(ShowOperate.ADD);
        operatePost.setBusinessName(index);
        operatePost.setBusinessId(businessID);
        operatePost.setUserId(userId);

        // Only a response code of 200 changes local state. For SEE the item is marked read and its
        // view count goes from, say, 4 to 5. Any other index marks the item praised and adds one
        // to its praise count. The position used is the one captured when the request was sent.
        ApiCommon.doShowOperate(context, (msg, data) -> {

            if (((Response) data).getCode() == 200) {
                if (index == ShowOperate.SEE) {
                    getAdapteData().get(position).setIsReaded(true);

                    int viewCount = getAdapteData().get(position).getStatEntity().getViewCount();
                    getAdapteData().get(position).getStatEntity().setViewCount(viewCount + 1);
                } else {
                    getAdapteData().get(position).setIsPraised(true);

                    int praiseCount = getAdapteData().get(position).getStatEntity().getPraiseCount();
                    getAdapteData().get(position).getStatEntity().setPraiseCount(praiseCount + 1);
                }

                update();
            }

        }, operatePost);

    }

    /**
     * Opens the private-letter choice dialog for the given answer.
     */
    private void showLetterDialog(AnswerBean answerBean) {
        new LetterSelectDialog(context, answerBean).show();
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder{
        public ImageView iv ;
        public TextView tvName ;
        public TextView tvDate ;
        public TextView tvContent ;
        public TextView tvFlag ;
        public FriendCircleImageView gv ;
        public LinearLayout llRoot;
        public SoundView soundView;

        public LinearLayout llSee;
        public LinearLayout llGood;
        public LinearLayout llLetter;

        public TextView tvSee;
        public TextView tvGood;

        public ImageView ivSee;
        public ImageView ivGood;

    }


    /**
     * Callback type taking a row position and its answer item.
     */
    public interface OnItemClickListener{
        void onItemClick(int position , AnswerBean askBean);
    }

    /**
     * Callback type taking an audio url and the views that display its playback.
     */
    public interface OnPreviewListener{
        void audio(String url , ImageView iv , TextView tv);
    }
}
