/*
 * Binds the activity's list field to the view with id lv_cooperate_near on construction and nulls
 * that field again on unbind.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newbyfarmer.R;

public class CooperateNearActivity_ViewBinding implements Unbinder {
  private CooperateNearActivity target;

  @UiThread
  public CooperateNearActivity_ViewBinding(CooperateNearActivity target) {
    // With no root view given, the lookup runs under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperateNearActivity_ViewBinding(CooperateNearActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is absent or not a ListView.
    target.lvCooperateNear = Utils.findRequiredViewAsType(source, R.id.lv_cooperate_near, "field 'lvCooperateNear'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperateNearActivity target = this.target;
    // A second unbind fails because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCooperateNear = null;
  }
}
