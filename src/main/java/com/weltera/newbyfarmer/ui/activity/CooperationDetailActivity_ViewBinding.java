/*
 * Binds the two annotated LinearLayouts of CooperationDetailActivity for ButterKnife. The
 * constructor finds each panel in the source view and assigns it to the activity's package-private
 * field, failing if a view is missing. unbind clears those fields and refuses to run twice.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newbyfarmer.R;

public class CooperationDetailActivity_ViewBinding implements Unbinder {
  private CooperationDetailActivity target;

  public CooperationDetailActivity_ViewBinding(CooperationDetailActivity target) {
    // Uses the window's decor view as the root, so the whole content hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CooperationDetailActivity_ViewBinding(CooperationDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.llCooperateInfo = Utils.findRequiredViewAsType(source, R.id.ll_cooperate_info, "field 'llCooperateInfo'", LinearLayout.class);
    target.llCooperateEmpty = Utils.findRequiredViewAsType(source, R.id.ll_cooperate_empty, "field 'llCooperateEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CooperationDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCooperateInfo = null;
    target.llCooperateEmpty = null;
  }
}
