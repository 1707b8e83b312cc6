/*
 * Connects a TechListAdapter.ViewHolder to the views of one inflated row: the constructor finds
 * each view by id and assigns it to the matching holder field, and unbind later releases those
 * references. A binding may be unbound only once.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newbyfarmer.R;

public class TechListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TechListAdapter.ViewHolder target;

  @UiThread
  public TechListAdapter$ViewHolder_ViewBinding(TechListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so the row layout must contain all seven ids.
    target.ivFind = Utils.findRequiredViewAsType(source, R.id.iv_find, "field 'ivFind'", ImageView.class);
    target.tvFindName = Utils.findRequiredViewAsType(source, R.id.tv_find_name, "field 'tvFindName'", TextView.class);
    target.tvFindPhone = Utils.findRequiredViewAsType(source, R.id.tv_find_phone, "field 'tvFindPhone'", TextView.class);
    target.tvFindFlag = Utils.findRequiredViewAsType(source, R.id.tv_find_flag, "field 'tvFindFlag'", TextView.class);
    target.tvFindAddress = Utils.findRequiredViewAsType(source, R.id.tv_find_address, "field 'tvFindAddress'", TextView.class);
    target.llFindCall = Utils.findRequiredViewAsType(source, R.id.ll_find_call, "field 'llFindCall'", LinearLayout.class);
    target.llFindService = Utils.findRequiredViewAsType(source, R.id.ll_find_service, "field 'llFindService'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TechListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of quietly running
    // again.
    this.target = null;

    target.ivFind = null;
    target.tvFindName = null;
    target.tvFindPhone = null;
    target.tvFindFlag = null;
    target.tvFindAddress = null;
    target.llFindCall = null;
    target.llFindService = null;
  }
}
