/*
 * Binds question-record rows into a list, each showing the question text, its date, an image/video
 * grid and an audio player. Text longer than three lines gets a collapse/expand toggle, and the
 * result of measuring each row is cached by adapter position so recycled rows can restore it
 * without measuring again. A year header shows only where the year changes from the previous row.
 * Tapping audio tracks which item is marked as playing, and doOperatePost sends a view or praise
 * operation to the server, then bumps the local counter when the reply succeeds.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.ShowOperate;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.FileEntityBean;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.entity.ShowsOperatePost;
import com.weltera.newby_common.ui.activity.PhotoViewActivity;
import com.weltera.newby_common.ui.activity.VideoPlayActivity;
import com.weltera.newby_common.ui.view.FriendCircleImageView;
import com.weltera.newby_common.ui.view.SoundView;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.vo.Response;

import java.util.List;

public class CircleRecordAdapter extends MBaseAdapter<QuestionBean> {
    public interface OnItemClickListener {
        void onItemClick(QuestionBean questionBean);
    }

    /**
     * Holds the row's views, bound by ButterKnife from item_question_record; it is stored as the
     * row view's tag so a recycled row reuses it instead of binding again.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_question_record_date)
        TextView tvItemQuestionRecordDate;
        @BindView(R.id.tv_tv_item_question_record_date_year)
        TextView tvItemQuestionRecordDateYear;
        @BindView(R.id.tv_item_ask_content)
        TextView tvItemAskContent;
        @BindView(R.id.tv_item_ask_hide_show)
        TextView tvItemAskHideShow;
        @BindView(R.id.sound_view)
        SoundView soundView;
        @BindView(R.id.gv_item_ask)
        FriendCircleImageView gvItemAsk;
        @BindView(R.id.ll_item_question_root)
        LinearLayout llRoot;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Position whose audio was tapped last; it starts at 0, so a first tap on row 0 takes the
     * same-item branch and plays with false.
     */
    private int mOldPosition;
    private Context mContext;

    public CircleRecordAdapter(Context context) {
        super(context);
        this.mContext = context;

    }

    /**
     * Text state per adapter position, created lazily in getExView; a position with no entry reads
     * as STATE_UNKNOW and is measured on its next bind.
     */
    private SparseArray<Integer> mTextStateList;

    /**
     * Content taller than this many lines counts as overflowing and is cut to this height when
     * collapsed.
     */
    private final int MAX_LINE_COUNT = 3;

    private final int STATE_UNKNOW = 0;

    private final int STATE_NOT_OVERFLOW = 1;

    private final int STATE_COLLAPSED = 2;

    private final int STATE_EXPANDED = 3;

    private int mHideOrShowStatus;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getExView(int position, View contentView, ViewGroup parent) {
        final ViewHolder h;
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.item_question_record, null);
            h = new ViewHolder(contentView);
            contentView.setTag(h);
        } else {
            h = (ViewHolder) contentView.getTag();
        }
        if (mTextStateList == null) {
            mTextStateList = new SparseArray<>();
        }
        // 第一次初始化：行数未知时等到绘制前再测量
        int status = mTextStateList.get(position, STATE_UNKNOW);
        if (status == STATE_UNKNOW) {
            // The line count is only valid after layout, so measuring waits for the pre-draw pass
            // that follows setting the text below.
            h.tvItemAskContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the check runs once per bind rather than on every frame.
                    h.tvItemAskContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    // 如果内容显示的行数大于最大行数
                    if (h.tvItemAskContent.getLineCount() > MAX_LINE_COUNT) {
                        // 现设置状态和文本内容
                        h.tvItemAskContent.setMaxLines(MAX_LINE_COUNT);
                        h.tvItemAskHideShow.setVisibility(View.VISIBLE);
                        h.tvItemAskHideShow.setText(context.getString(R.string.all_content));
                        mTextStateList.put(position, STATE_COLLAPSED);
                    } else {
                        h.tvItemAskHideShow.setVisibility(View.GONE);
                        mTextStateList.put(position, STATE_NOT_OVERFLOW);
                    }
                    // Returning true lets this frame draw, using the max-lines value just applied.
                    return true;
                }
            });
            // A recycled view may still carry a three-line limit from another row, so the limit is
            // lifted before the text is measured at full length.
            h.tvItemAskContent.setMaxLines(Integer.MAX_VALUE);
            h.tvItemAskContent.setText(getItem(position).getQuestionEntity().getContent());
        } else {
            // Known states are applied directly, without waiting for a draw, so scrolling back to
            // a row keeps its collapsed or expanded form.
            switch (status) {
                case STATE_NOT_OVERFLOW:
                    h.tvItemAskHideShow.setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    h.tvItemAskContent.setMaxLines(MAX_LINE_COUNT);
                    h.tvItemAskHideShow.setVisibility(View.VISIBLE);
                    h.tvItemAskHideShow.setText(context.getString(R.string.all_content));
                    break;
                case STATE_EXPANDED:
                    h.tvItemAskContent.setMaxLines(Integer.MAX_VALUE);
                    h.tvItemAskHideShow.setVisibility(View.VISIBLE);
                    h.tvItemAskHideShow.setText(context.getString(R.string.hide_content));
                    break;
                default:
                    break;
            }
            h.tvItemAskContent.setText(getItem(position).getQuestionEntity().getContent());
        }
        h.tvItemAskHideShow.setOnClickListener(v -> {
            // The state is read at click time, so each tap flips between collapsed and expanded;
            // taps in any other state do nothing. Example: collapsed, then a tap sets unlimited
            // lines, hide_content and STATE_EXPANDED.
            int status1 = mTextStateList.get(position, STATE_UNKNOW);
            // 如果是折叠状态
            if (status1 == STATE_COLLAPSED) {
                // 设置为展开状态
                h.tvItemAskContent.setMaxLines(Integer.MAX_VALUE);
                h.tvItemAskHideShow.setText(context.getString(R.string.hide_content));
                mTextStateList.put(position, STATE_EXPANDED);
            } else if (status1 == STATE_EXPANDED) {
                // 如果是展开状态
                // 设置为折叠状态
                h.tvItemAskContent.setMaxLines(MAX_LINE_COUNT);
                h.tvItemAskHideShow.setText(context.getString(R.string.all_content));
                mTextStateList.put(position, STATE_COLLAPSED);
            }
        });

        // Blank content hides the text view entirely; getContent() is expected to be non-null
        // here.
        if (getItem(position).getQuestionEntity().getContent().length() == 0) {
            h.tvItemAskContent.setVisibility(View.GONE);
        } else {
            h.tvItemAskContent.setVisibility(View.VISIBLE);
        }
        String creatTime = getItem(position).getQuestionEntity().getCreateDate();
        // The header is shown on row 0 and wherever the year differs from the row above. Example:
        // rows with years A, A, B show it on rows 0 and 2 only.
        String timeYear = TimeUtils.stampToYear(creatTime);
        h.tvItemQuestionRecordDateYear.setText(timeYear + "年");
        if (position == 0) {
            h.tvItemQuestionRecordDateYear.setVisibility(View.VISIBLE);
        } else {
            String timePreYear = TimeUtils.stampToYear(getItem(position - 1).getQuestionEntity().getCreateDate());
            if (timeYear.equals(timePreYear)) {
                h.tvItemQuestionRecordDateYear.setVisibility(View.GONE);
            } else {
                h.tvItemQuestionRecordDateYear.setVisibility(View.VISIBLE);
            }
        }
        String stamp = TimeUtils.stampToMonthDay(creatTime);
        h.tvItemQuestionRecordDate.setText(stamp);

        List<FileEntityBean> urls = getItem(position).getFileEntityList();
        // The grid is hidden when there are no files, but setImageUrls still runs so a recycled
        // grid takes this row's list.
        if (urls.size() == 0) {
            h.gvItemAsk.setVisibility(View.GONE);
        } else {
            h.gvItemAsk.setVisibility(View.VISIBLE);
        }
        h.gvItemAsk.setImageUrls(urls, 3, true);
        h.gvItemAsk.setOnImageClickListener(position1 -> {
            // Media type "4" opens the video player with that file's path; any other type opens
            // the photo viewer at the tapped index with the whole list.
            if (urls.get(position1).getMultiMediaType().equals("4")) {
                VideoPlayActivity.startVideoPlay(context, urls.get(position1).getMultiMediaFilePath());
            } else {
                PhotoViewActivity.start(context, position1, urls);
            }
        });
        List<FileEntityBean> audioUrls = getItem(position).getAudioFileEntityList();
        // Only the first audio file is played by the click handler below, and it is read only when
        // this view is visible.
        if (audioUrls.size() > 0) {
            h.soundView.setVisibility(View.VISIBLE);
        } else {
            h.soundView.setVisibility(View.GONE);
        }
        // 每次加载动画，都初始化动画为播放前的动画
        if (!getItem(position).isPlaying()) {
            h.soundView.stopAnim();
        }
        // The tapped item is marked as playing. When it differs from the last tapped item, the old
        // item's flag is cleared, the sound plays with true and update() is called; a repeat tap
        // plays with false. mOldPosition is set last so the next tap compares against this one.
        h.soundView.setOnSoundViewClickListener(v -> {
            getAdapteData().get(position).setPlaying(true);
            // 两次点击的非同一项
            if (mOldPosition != position) {
                // Guards against an old position that is no longer inside the list, for example
                // after the data has shrunk.
                if (mOldPosition < getAdapteData().size()) {
                    getAdapteData().get(mOldPosition).setPlaying(false);
                }
                h.soundView.play(audioUrls.get(0).getMultiMediaFilePath(), true);
                update();
            } else {
                // 同一项
                h.soundView.play(audioUrls.get(0).getMultiMediaFilePath(), false);
            }
            mOldPosition = position;
        });
        return contentView;
    }

    /**
     * Sends an ADD operation for the given business name and id, using the user id from shared
     * preferences. businessName ShowOperate.SEE marks the item read and raises its view count; any
     * other value marks it praised and raises its praise count.
     */
    private void doOperatePost(int businessName, String businessId, int position) {
        String userId = SpHelperCommon.getInstance(context).getUserId();
        ShowsOperatePost post = new ShowsOperatePost();
        post.setBusinessOperation(ShowOperate.ADD);
        post.setBusinessName(businessName);
        post.setBusinessId(businessId);
        post.setUserId(userId);
        ApiCommon.doShowOperate(context, (tag, response) -> {
            // The local item changes only on code 200; any other reply leaves the row and its
            // counts as they were.
            if (((Response) response).getCode() == 200) {
                if (businessName == ShowOperate.SEE) {
                    getAdapteData().get(position).setReaded(true);
                    int readdCount = getAdapteData().get(position).getStatEntity().getViewCount();
                    // Example: a view count of 5 becomes 6, and update() then follows so the new
                    // count can be shown.
                    getAdapteData().get(position).getStatEntity().setViewCount(readdCount + 1);
                } else {
                    getAdapteData().get(position).setPraised(true);
                    int praiseCount = getAdapteData().get(position).getStatEntity().getPraiseCount();
                    getAdapteData().get(position).getStatEntity().setPraiseCount(praiseCount + 1);
                }
                update();
            }
        }, post);
    }

}
