/*
 * Binds the six annotated view fields of QuestionDetailActivity by resource id and clears them
 * again on unbind. The single-argument constructor uses the activity's window as the view tree.
 * Binding with a missing id or a wrong view type fails at once and does not leave a null field
 * behind.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;
import com.weltera.newby_common.ui.view.FriendCircleImageView;
import com.weltera.newby_common.ui.view.SoundView;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    // Searches from the window's decor view, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view is not of the
    // given type, and the quoted field name is used in that error.
    target.tvItemAskName = Utils.findRequiredViewAsType(source, R.id.tv_item_ask_name, "field 'tvItemAskName'", TextView.class);
    target.tvItemAskDate = Utils.findRequiredViewAsType(source, R.id.tv_item_ask_date, "field 'tvItemAskDate'", TextView.class);
    target.tvItemAskContent = Utils.findRequiredViewAsType(source, R.id.tv_item_ask_content, "field 'tvItemAskContent'", TextView.class);
    target.soundView = Utils.findRequiredViewAsType(source, R.id.sound_view, "field 'soundView'", SoundView.class);
    target.gvItemAsk = Utils.findRequiredViewAsType(source, R.id.gv_item_ask, "field 'gvItemAsk'", FriendCircleImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_question_answer, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // Unbinding works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind on this object is rejected.
    this.target = null;

    target.tvItemAskName = null;
    target.tvItemAskDate = null;
    target.tvItemAskContent = null;
    target.soundView = null;
    target.gvItemAsk = null;
    target.llBottom = null;
  }
}
