/*
 * Connects the fields of MessageDoctorDetailAdapter.ViewHolder to the child views of one inflated
 * row and later releases them. The constructor looks up each view by id in the given source view
 * and casts it to the field's type, so it can only run after the row layout has been inflated.
 * unbind then clears the same fields. Each binding object works once: after unbind its target is
 * null, and a second unbind throws.
 */
package com.weltera.newby_common.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;
import com.weltera.newby_common.ui.view.FriendCircleImageView;
import com.weltera.newby_common.ui.view.SoundView;
import com.weltera.newby_common.ui.view.SoundViewRight;

public class MessageDoctorDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is set in the constructor and nulled by unbind, which is how a repeated
   * unbind is detected.
   */
  private MessageDoctorDetailAdapter.ViewHolder target;

  public MessageDoctorDetailAdapter$ViewHolder_ViewBinding(MessageDoctorDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: if the id is absent from source or the view has another type, the
    // call throws, and the quoted text names the field in that error. A layout used with this
    // holder therefore has to contain every id below.
    target.tvItemDoctorDate = Utils.findRequiredViewAsType(source, R.id.tv_item_doctor_date, "field 'tvItemDoctorDate'", TextView.class);
    target.tvItemDoctorLeftContent = Utils.findRequiredViewAsType(source, R.id.tv_item_doctor_left_content, "field 'tvItemDoctorLeftContent'", TextView.class);
    target.soundViewLeft = Utils.findRequiredViewAsType(source, R.id.sound_view_left, "field 'soundViewLeft'", SoundView.class);
    target.llItemDoctorLeft = Utils.findRequiredViewAsType(source, R.id.ll_item_doctor_left, "field 'llItemDoctorLeft'", LinearLayout.class);
    target.tvItemAskContentRight = Utils.findRequiredViewAsType(source, R.id.tv_item_ask_content_right, "field 'tvItemAskContentRight'", TextView.class);
    target.soundViewRight = Utils.findRequiredViewAsType(source, R.id.sound_view_right, "field 'soundViewRight'", SoundViewRight.class);
    target.ivItemDoctorLeft = Utils.findRequiredViewAsType(source, R.id.iv_item_doctor_left, "field 'ivItemDoctorLeft'", ImageView.class);
    target.ivItemDoctorRight = Utils.findRequiredViewAsType(source, R.id.iv_item_doctor_right, "field 'ivItemDoctorRight'", ImageView.class);
    target.rlItemDoctorRight = Utils.findRequiredViewAsType(source, R.id.rl_item_doctor_right, "field 'rlItemDoctorRight'", RelativeLayout.class);
    target.ivItemMessageDoctorPhotoLeft = Utils.findRequiredViewAsType(source, R.id.iv_item_message_doctor_photo_left, "field 'ivItemMessageDoctorPhotoLeft'", ImageView.class);
    target.ivItemMessageDoctorPhotoRight = Utils.findRequiredViewAsType(source, R.id.iv_item_message_doctor_photo_right, "field 'ivItemMessageDoctorPhotoRight'", ImageView.class);
    target.ivItemVideoLeft = Utils.findRequiredViewAsType(source, R.id.iv_item_video_left, "field 'ivItemVideoLeft'", ImageView.class);
    target.ivItemVideoRight = Utils.findRequiredViewAsType(source, R.id.iv_item_video_right, "field 'ivItemVideoRight'", ImageView.class);
    // The left photo area is bound as a FriendCircleImageView.
    target.gvItemAskLeft = Utils.findRequiredViewAsType(source, R.id.gv_item_ask_left, "field 'gvItemAskLeft'", FriendCircleImageView.class);
    // The right photo area is bound as a plain LinearLayout, taken from the ll_item_photo_right
    // id.
    target.gvItemAskRight = Utils.findRequiredViewAsType(source, R.id.ll_item_photo_right, "field 'gvItemAskRight'", LinearLayout.class);
    target.llItemMessageDoctorLeft = Utils.findRequiredViewAsType(source, R.id.ll_item_message_doctor_left, "field 'llItemMessageDoctorLeft'", LinearLayout.class);
    // The three right-side photo views are bound separately, one id each.
    target.ivItemPhotoRight1 = Utils.findRequiredViewAsType(source, R.id.iv_item_right_1, "field 'ivItemPhotoRight1'", ImageView.class);
    target.ivItemPhotoRight2 = Utils.findRequiredViewAsType(source, R.id.iv_item_right_2, "field 'ivItemPhotoRight2'", ImageView.class);
    target.ivItemPhotoRight3 = Utils.findRequiredViewAsType(source, R.id.iv_item_right_3, "field 'ivItemPhotoRight3'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is reset.
    MessageDoctorDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are cleared, so the guard above fires on any later call.
    this.target = null;

    // Clearing every view reference means the holder no longer keeps the row's views alive, even
    // if the holder itself outlives them.
    target.tvItemDoctorDate = null;
    target.tvItemDoctorLeftContent = null;
    target.soundViewLeft = null;
    target.llItemDoctorLeft = null;
    target.tvItemAskContentRight = null;
    target.soundViewRight = null;
    target.ivItemDoctorLeft = null;
    target.ivItemDoctorRight = null;
    target.rlItemDoctorRight = null;
    target.ivItemMessageDoctorPhotoLeft = null;
    target.ivItemMessageDoctorPhotoRight = null;
    target.ivItemVideoLeft = null;
    target.ivItemVideoRight = null;
    target.gvItemAskLeft = null;
    target.gvItemAskRight = null;
    target.llItemMessageDoctorLeft = null;
    target.ivItemPhotoRight1 = null;
    target.ivItemPhotoRight2 = null;
    target.ivItemPhotoRight3 = null;
  }
}
