/*
 * Looks up the fragment's refresh layout and empty-state image and text by id in the given root
 * view and stores them on the fragment; unbind later nulls those fields so the fragment stops
 * holding the views.
 */
package com.weltera.newbyfarmer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newbyfarmer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindTechFragment_ViewBinding implements Unbinder {
  private FindTechFragment target;

  @UiThread
  public FindTechFragment_ViewBinding(FindTechFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is absent or the view has
    // another type.
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SmartRefreshLayout.class);
    target.ivEmptyImg = Utils.findRequiredViewAsType(source, R.id.iv_empty_img, "field 'ivEmptyImg'", ImageView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTechFragment target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRefresh = null;
    target.ivEmptyImg = null;
    target.tvEmptyText = null;
  }
}
