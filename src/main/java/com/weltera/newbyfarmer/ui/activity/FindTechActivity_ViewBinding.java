/*
 * Assigns FindTechActivity's two annotated view fields by looking up their IDs in a root view, and
 * clears them again on unbind. A second call to unbind throws instead of clearing twice.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newbyfarmer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindTechActivity_ViewBinding implements Unbinder {
  private FindTechActivity target;

  @UiThread
  public FindTechActivity_ViewBinding(FindTechActivity target) {
    // Uses the window's decor view as the root, so the IDs are searched through the activity's
    // whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindTechActivity_ViewBinding(FindTechActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or not of the requested class, and
    // the field description is included in the error.
    target.lvFind = Utils.findRequiredViewAsType(source, R.id.lv_find, "field 'lvFind'", ListView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTechActivity target = this.target;
    // Nulling target below makes any later unbind reach this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFind = null;
    target.layoutRefresh = null;
  }
}
