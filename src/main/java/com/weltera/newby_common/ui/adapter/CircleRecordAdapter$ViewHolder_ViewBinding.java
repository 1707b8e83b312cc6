/*
 * Connects the fields of CircleRecordAdapter.ViewHolder to the child views of a row, following
 * Butter Knife's Unbinder pattern. The constructor looks up each view by id and assigns it to the
 * holder, and unbind clears those fields again.
 */
package com.weltera.newby_common.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;
import com.weltera.newby_common.ui.view.FriendCircleImageView;
import com.weltera.newby_common.ui.view.SoundView;

public class CircleRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CircleRecordAdapter.ViewHolder target;

  public CircleRecordAdapter$ViewHolder_ViewBinding(CircleRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.tvItemQuestionRecordDate = Utils.findRequiredViewAsType(source, R.id.tv_item_question_record_date, "field 'tvItemQuestionRecordDate'", TextView.class);
    target.tvItemQuestionRecordDateYear = Utils.findRequiredViewAsType(source, R.id.tv_tv_item_question_record_date_year, "field 'tvItemQuestionRecordDateYear'", TextView.class);
    target.tvItemAskContent = Utils.findRequiredViewAsType(source, R.id.tv_item_ask_content, "field 'tvItemAskContent'", TextView.class);
    target.tvItemAskHideShow = Utils.findRequiredViewAsType(source, R.id.tv_item_ask_hide_show, "field 'tvItemAskHideShow'", TextView.class);
    target.soundView = Utils.findRequiredViewAsType(source, R.id.sound_view, "field 'soundView'", SoundView.class);
    target.gvItemAsk = Utils.findRequiredViewAsType(source, R.id.gv_item_ask, "field 'gvItemAsk'", FriendCircleImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_item_question_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CircleRecordAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views, even if the holder itself
    // stays reachable.
    target.tvItemQuestionRecordDate = null;
    target.tvItemQuestionRecordDateYear = null;
    target.tvItemAskContent = null;
    target.tvItemAskHideShow = null;
    target.soundView = null;
    target.gvItemAsk = null;
    target.llRoot = null;
  }
}
