/*
 * Renders a consultation thread as chat rows, one per AnswerBean. A row whose answer userId
 * matches the user id stored in SpHelperCommon is drawn on the right; any other row is drawn on
 * the left. The first row shows all of its attached files as a grid, and later rows show only
 * their first file as a single square thumbnail. Tapping a file opens VideoPlayActivity when its
 * type is "4", otherwise PhotoViewActivity. Audio playback on both sides shares one isPlaying flag
 * per item plus mOldPosition, so starting a clip on one row clears the flag on the row played
 * before.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.AnswerBean;
import com.weltera.newby_common.entity.FileEntityBean;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.ui.activity.PhotoViewActivity;
import com.weltera.newby_common.ui.activity.VideoPlayActivity;
import com.weltera.newby_common.ui.view.FriendCircleImageView;
import com.weltera.newby_common.ui.view.SoundView;
import com.weltera.newby_common.ui.view.SoundViewRight;
import com.weltera.newby_common.utils.UiUtils;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;

import java.util.List;

/**
 * 描述:咨询详情的list
 */
public class MessageDoctorDetailAdapter extends MBaseAdapter<AnswerBean> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The context passed here is the one later used for inflating rows, Glide loads, the stored
     * user id and starting the viewer activities.
     */
    public MessageDoctorDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, so every branch below sets the visibility of both sides and of each
        // media view; a recycled row may come from the other side or from the first item.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_message_doctor, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The date is set before the side is chosen, so both layouts use the same date view.
        holder.tvItemDoctorDate.setText(TimeUtils.stampToDateSecond(getItem(position).getAnswerEntity().getCreateDate()));
        // getContent() must not be null, because its length is taken right away; a length of 0
        // later hides the text bubble on either side.
        String content = getItem(position).getAnswerEntity().getContent();//咨询医生的内容
        int contentLength = content.length();
        // 左边图片列表
        List<FileEntityBean> leftPictures = getItem(position).getFileEntityList();
        // 点击大图
        holder.ivItemMessageDoctorPhotoRight.setOnClickListener(view -> start(leftPictures));
        // 点击左边大图
        holder.ivItemMessageDoctorPhotoLeft.setOnClickListener(view -> start(leftPictures));
        // 判断userId
        if (getItem(position).getAnswerEntity().getUserId().equals(SpHelperCommon.getInstance(context).getUserId())) {
            // 开始就是右边的三个图片 （带描述 上）
            if (position == 0) {
                // Own first row: the right grid is a row of three fixed slots, each made square
                // before any image is loaded.
                int size = leftPictures.size();
                if (size > 0) {
                    holder.gvItemAskRight.setVisibility(View.VISIBLE);
                    setImageWidthAndHeight(holder.ivItemPhotoRight1);
                    setImageWidthAndHeight(holder.ivItemPhotoRight2);
                    setImageWidthAndHeight(holder.ivItemPhotoRight3);
                    // Files fill slots from the right end. With 2 files, file 0 goes to slot 2 and
                    // file 1 to slot 3, and slot 1 is not loaded here. Only sizes 1 to 3 have a
                    // case.
                    switch (size) {
                        case 1: // 只有一张
                            Glide.with(context).load(leftPictures.get(0).getMultiMediaFilePath()).into(holder.ivItemPhotoRight3);
                            holder.ivItemPhotoRight3.setOnClickListener(v -> {
                                // This single-slot click repeats what startAt does for index 0.
                                if (leftPictures.get(0).getMultiMediaType().equals("4")) {
                                    VideoPlayActivity.startVideoPlay(context, leftPictures.get(0).getMultiMediaFilePath());
                                } else {
                                    PhotoViewActivity.start(context, 0, leftPictures);
                                }
                            });
                            break;
                        case 2: // 有两张
                            Glide.with(context).load(leftPictures.get(0).getMultiMediaFilePath()).into(holder.ivItemPhotoRight2);
                            holder.ivItemPhotoRight2.setOnClickListener(v -> startAt(leftPictures, 0));
                            Glide.with(context).load(leftPictures.get(1).getMultiMediaFilePath()).into(holder.ivItemPhotoRight3);
                            holder.ivItemPhotoRight3.setOnClickListener(v -> startAt(leftPictures, 1));
                            break;
                        case 3: // 有三张图片
                            Glide.with(context).load(leftPictures.get(0).getMultiMediaFilePath()).into(holder.ivItemPhotoRight1);
                            holder.ivItemPhotoRight1.setOnClickListener(v -> startAt(leftPictures, 0));
                            Glide.with(context).load(leftPictures.get(1).getMultiMediaFilePath()).into(holder.ivItemPhotoRight2);
                            holder.ivItemPhotoRight2.setOnClickListener(v -> startAt(leftPictures, 1));
                            Glide.with(context).load(leftPictures.get(2).getMultiMediaFilePath()).into(holder.ivItemPhotoRight3);
                            holder.ivItemPhotoRight3.setOnClickListener(v -> startAt(leftPictures, 2));
                            break;
                    }
                } else {
                    holder.gvItemAskRight.setVisibility(View.GONE);
                }
                // The grid stands in for the single thumbnail on the first row, so the thumbnail
                // and its click handler (set above) are hidden.
                holder.ivItemMessageDoctorPhotoRight.setVisibility(View.GONE);
            } else {
                // other position 带描述 的右侧 的一张图片
                holder.gvItemAskRight.setVisibility(View.GONE);
                // Later own rows show only file 0; the video badge is shown only when that file's
                // type is "4".
                if (getItem(position).getFileEntityList().size() > 0) {
                    holder.ivItemMessageDoctorPhotoRight.setVisibility(View.VISIBLE);
                    setImageWidthAndHeight(holder.ivItemMessageDoctorPhotoRight);
                    Glide.with(context).load(getItem(position).getFileEntityList().get(0).getMultiMediaFilePath()).into(holder.ivItemMessageDoctorPhotoRight);
                    holder.ivItemVideoRight.setVisibility(getItem(position).getFileEntityList().get(0).getMultiMediaType().equals("4") ? View.VISIBLE : View.GONE);
                } else {
                    holder.ivItemMessageDoctorPhotoRight.setVisibility(View.GONE);
                    holder.ivItemVideoRight.setVisibility(View.GONE);
                }
            }
            // The left container is hidden and the right one shown, because a recycled view may
            // still show the other side.
            holder.llItemDoctorLeft.setVisibility(View.GONE);
            holder.rlItemDoctorRight.setVisibility(View.VISIBLE);
            holder.tvItemAskContentRight.setText(getItem(position).getAnswerEntity().getContent());
            holder.tvItemAskContentRight.setVisibility(contentLength == 0 ? View.GONE : View.VISIBLE);
            // 右侧声音（最多一个，放到最后）
            holder.soundViewRight.setVisibility(getItem(position).getAudioFileEntityList().size() > 0 ? View.VISIBLE : View.GONE);
            // The list is captured for the click handler. That handler reads get(0), which assumes
            // at least one audio file; the sound view is visible only in that case.
            final List<FileEntityBean> audioFileEntityList = getItem(position).getAudioFileEntityList();
            // A row whose item is not flagged as playing has its animation stopped, so a recycled
            // view does not keep animating for another item.
            if (!getItem(position).isPlaying()) {
                holder.soundViewRight.stopAnim();
            }
            // Example: mOldPosition is 1 and row 3 is tapped. Item 3 is flagged playing, item 1 is
            // unflagged, play gets true and update() is called. A second tap on row 3 passes false
            // instead. mOldPosition starts at 0, so a first tap on row 0 takes the same-row path.
            holder.soundViewRight.setOnSoundViewClickListener(v -> {
                getAdapteData().get(position).setPlaying(true);
                if (mOldPosition != position) {
                    // The size check skips unflagging when the list has shrunk below the last
                    // tapped index since that tap.
                    if (mOldPosition < getAdapteData().size()) {
                        getAdapteData().get(mOldPosition).setPlaying(false);
                    }
                    holder.soundViewRight.play(audioFileEntityList.get(0).getMultiMediaFilePath(), true);
                    update();
                } else {
                    holder.soundViewRight.play(audioFileEntityList.get(0).getMultiMediaFilePath(), false);
                }
                mOldPosition = position;
            });
            // isVet() false gives the img_doctor_info avatar, and true gives img_doctor.
            if (!getItem(position).isVet()) {
                holder.ivItemDoctorRight.setImageResource(R.mipmap.img_doctor_info);
            } else {
                holder.ivItemDoctorRight.setImageResource(R.mipmap.img_doctor);
            }
        } else {
            // Others' rows get the same avatar rule on the left avatar view.
            if (!getItem(position).isVet()) {
                holder.ivItemDoctorLeft.setImageResource(R.mipmap.img_doctor_info);
            } else {
                holder.ivItemDoctorLeft.setImageResource(R.mipmap.img_doctor);
            }
            holder.llItemDoctorLeft.setVisibility(View.VISIBLE);
            holder.rlItemDoctorRight.setVisibility(View.GONE);
            holder.tvItemDoctorLeftContent.setText(getItem(position).getAnswerEntity().getContent());
            holder.tvItemDoctorLeftContent.setVisibility(contentLength == 0 ? View.GONE : View.VISIBLE);
            // The first row on the left hands the whole file list to FriendCircleImageView instead
            // of the fixed three slots, and the single thumbnail is hidden.
            if (position == 0) {
                holder.gvItemAskLeft.setVisibility(View.VISIBLE);
                holder.ivItemMessageDoctorPhotoLeft.setVisibility(View.GONE);
                holder.gvItemAskLeft.setImageUrls(leftPictures, 3, true);
                // pos is the tapped index in leftPictures. It decides between the video player and
                // the photo viewer opened at that index.
                holder.gvItemAskLeft.setOnImageClickListener(pos -> {
                    if (leftPictures.get(pos).getMultiMediaType().equals("4")) {
                        VideoPlayActivity.startVideoPlay(context, leftPictures.get(pos).getMultiMediaFilePath());
                    } else {
                        PhotoViewActivity.start(context, pos, leftPictures);
                    }
                });
            } else {
                holder.gvItemAskLeft.setVisibility(View.GONE);
                // Later left rows mirror the right side: only file 0 is shown, with a video badge
                // when its type is "4".
                if (getItem(position).getFileEntityList().size() > 0) {
                    holder.ivItemMessageDoctorPhotoLeft.setVisibility(View.VISIBLE);
                    setImageWidthAndHeight(holder.ivItemMessageDoctorPhotoLeft);
                    Glide.with(context).load(getItem(position).getFileEntityList().get(0).getMultiMediaFilePath()).into(holder.ivItemMessageDoctorPhotoLeft);
                    holder.ivItemVideoLeft.setVisibility(getItem(position).getFileEntityList().get(0).getMultiMediaType().equals("4") ? View.VISIBLE : View.GONE);
                } else {
                    holder.ivItemMessageDoctorPhotoLeft.setVisibility(View.GONE);
                    holder.ivItemVideoLeft.setVisibility(View.GONE);
                }
            }
            // Left audio uses the same flag and mOldPosition logic as the right side. Because the
            // field is shared, starting a clip on either side unflags the last item played on
            // either side.
            holder.soundViewLeft.setVisibility(getItem(position).getAudioFileEntityList().size() > 0 ? View.VISIBLE : View.GONE);
            final List<FileEntityBean> audioFileEntityList2 = getItem(position).getAudioFileEntityList();
            if (!getItem(position).isPlaying()) {
                holder.soundViewLeft.stopAnim();
            }
            holder.soundViewLeft.setOnSoundViewClickListener(v -> {
                getAdapteData().get(position).setPlaying(true);
                if (mOldPosition != position) {
                    if (mOldPosition < getAdapteData().size()) {
                        getAdapteData().get(mOldPosition).setPlaying(false);
                    }
                    holder.soundViewLeft.play(audioFileEntityList2.get(0).getMultiMediaFilePath(), true);
                    update();
                } else {
                    holder.soundViewLeft.play(audioFileEntityList2.get(0).getMultiMediaFilePath(), false);
                }
                mOldPosition = position;
            });
        }
        return convertView;
    }

    /**
     * Used by the single-thumbnail views, which always open file 0. If the list is empty the type
     * check is skipped, and PhotoViewActivity is opened at index 0 with the empty list.
     */
    private void start(List<FileEntityBean> leftPictures) {
        if (leftPictures.size() > 0 && leftPictures.get(0).getMultiMediaType().equals("4")) {
            VideoPlayActivity.startVideoPlay(context, leftPictures.get(0).getMultiMediaFilePath());
        } else {
            PhotoViewActivity.start(context, 0, leftPictures);
        }
    }

    /**
     * pos must be a valid index into pictures; the grid cases only pass 0 to size-1.
     */
    private void startAt(List<FileEntityBean> pictures, int pos) {
        if (pictures.get(pos).getMultiMediaType().equals("4")) {
            VideoPlayActivity.startVideoPlay(context, pictures.get(pos).getMultiMediaFilePath());
        } else {
            PhotoViewActivity.start(context, pos, pictures);
        }
    }

    /**
     * Makes the view square with a side taken from UiUtils.getViewWidth. It changes the view's
     * existing LayoutParams, so the view must already have them.
     */
    private void setImageWidthAndHeight(final ImageView imageView) {
        int width = UiUtils.getViewWidth(context, 4, 80);
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Made once per inflated row and kept as the view's tag, so recycled rows skip the ButterKnife
     * lookups. gvItemAskRight is the LinearLayout that holds the three right slots.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_doctor_date)
        TextView tvItemDoctorDate;
        @BindView(R.id.tv_item_doctor_left_content)
        TextView tvItemDoctorLeftContent;
        @BindView(R.id.sound_view_left)
        SoundView soundViewLeft;
        @BindView(R.id.ll_item_doctor_left)
        LinearLayout llItemDoctorLeft;
        @BindView(R.id.tv_item_ask_content_right)
        TextView tvItemAskContentRight;
        @BindView(R.id.sound_view_right)
        SoundViewRight soundViewRight;
        @BindView(R.id.iv_item_doctor_left)
        ImageView ivItemDoctorLeft;
        @BindView(R.id.iv_item_doctor_right)
        ImageView ivItemDoctorRight;
        @BindView(R.id.rl_item_doctor_right)
        RelativeLayout rlItemDoctorRight;
        @BindView(R.id.iv_item_message_doctor_photo_left)
        ImageView ivItemMessageDoctorPhotoLeft;
        @BindView(R.id.iv_item_message_doctor_photo_right)
        ImageView ivItemMessageDoctorPhotoRight;
        @BindView(R.id.iv_item_video_left)
        ImageView ivItemVideoLeft;
        @BindView(R.id.iv_item_video_right)
        ImageView ivItemVideoRight;
        @BindView(R.id.gv_item_ask_left)
        FriendCircleImageView gvItemAskLeft;
        @BindView(R.id.ll_item_photo_right)
        LinearLayout gvItemAskRight;
        @BindView(R.id.ll_item_message_doctor_left)
        LinearLayout llItemMessageDoctorLeft;
        @BindView(R.id.iv_item_right_1)
        ImageView ivItemPhotoRight1;
        @BindView(R.id.iv_item_right_2)
        ImageView ivItemPhotoRight2;
        @BindView(R.id.iv_item_right_3)
        ImageView ivItemPhotoRight3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Index of the last row whose sound was tapped, on either side. It starts at 0, and each sound
     * click sets it after updating the playing flags.
     */
    private int mOldPosition;

    /**
     * Callback type held by setOnItemClickListener; it receives a QuestionBean.
     */
    public interface OnItemClickListener {
        void onItemClick(QuestionBean questionBean);
    }
}
