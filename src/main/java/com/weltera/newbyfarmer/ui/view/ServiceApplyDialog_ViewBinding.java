/*
 * Binds ServiceApplyDialog's annotated fields to views under a root view and routes both button
 * clicks to its onViewClicked method. The constructor must run after the dialog's content is set,
 * and unbind reverses it once, clearing the fields and the listeners it attached.
 */
package com.weltera.newbyfarmer.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltera.newbyfarmer.R;

public class ServiceApplyDialog_ViewBinding implements Unbinder {
  private ServiceApplyDialog target;

  private View viewCancel;
  private View viewConfirm;

  @UiThread
  public ServiceApplyDialog_ViewBinding(ServiceApplyDialog target) {
    // Uses the dialog window's decor view as the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceApplyDialog_ViewBinding(final ServiceApplyDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.tvDialogApplyTag = Utils.findRequiredViewAsType(source, R.id.tv_dialog_apply_tag, "field 'tvDialogApplyTag'", TextView.class);
    target.tvDialogApplyName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_apply_name, "field 'tvDialogApplyName'", TextView.class);
    target.tvDialogApplyPhone = Utils.findRequiredViewAsType(source, R.id.tv_dialog_apply_phone, "field 'tvDialogApplyPhone'", TextView.class);
    target.tvDialogApplyAddress = Utils.findRequiredViewAsType(source, R.id.tv_dialog_apply_address, "field 'tvDialogApplyAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_dialog_cancel, "field 'btDialogCancel' and method 'onViewClicked'");
    target.btDialogCancel = Utils.castView(view, R.id.bt_dialog_cancel, "field 'btDialogCancel'", Button.class);
    // Kept so unbind can remove the listener later.
    viewCancel = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_dialog_confirm, "field 'btDialogConfirm' and method 'onViewClicked'");
    target.btDialogConfirm = Utils.castView(view, R.id.bt_dialog_confirm, "field 'btDialogConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceApplyDialog target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogApplyTag = null;
    target.tvDialogApplyName = null;
    target.tvDialogApplyPhone = null;
    target.tvDialogApplyAddress = null;
    target.btDialogCancel = null;
    target.btDialogConfirm = null;

    // Detaching the listeners drops their references to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
