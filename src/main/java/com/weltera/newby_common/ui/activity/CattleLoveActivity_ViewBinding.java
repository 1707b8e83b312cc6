/*
 * Binds CattleLoveActivity's six annotated view fields to views found by id, searching the window
 * decor view or a given root, and nulls them on unbind. Each lookup is required, so a missing or
 * mistyped view fails at bind time with the field's name in the message.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;

public class CattleLoveActivity_ViewBinding implements Unbinder {
  private CattleLoveActivity target;

  public CattleLoveActivity_ViewBinding(CattleLoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CattleLoveActivity_ViewBinding(CattleLoveActivity target, View source) {
    this.target = target;

    // All six views are resolved here, before any listener in the activity can touch them.
    target.rbInitialOneYes = Utils.findRequiredViewAsType(source, R.id.rb_initial_one_yes, "field 'rbInitialOneYes'", RadioButton.class);
    target.rbInitialOneNo = Utils.findRequiredViewAsType(source, R.id.rb_initial_one_no, "field 'rbInitialOneNo'", RadioButton.class);
    target.rgInitialOne = Utils.findRequiredViewAsType(source, R.id.rg_initial_one, "field 'rgInitialOne'", RadioGroup.class);
    target.tvInitialDate = Utils.findRequiredViewAsType(source, R.id.tv_initial_date, "field 'tvInitialDate'", TextView.class);
    target.rlDialogDate = Utils.findRequiredViewAsType(source, R.id.rl_dialog_date, "field 'rlDialogDate'", RelativeLayout.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
  }

  @Override
  public void unbind() {
    CattleLoveActivity target = this.target;
    // Guards against a second unbind: the first call clears target before nulling the fields, so a
    // repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbInitialOneYes = null;
    target.rbInitialOneNo = null;
    target.rgInitialOne = null;
    target.tvInitialDate = null;
    target.rlDialogDate = null;
    target.btSave = null;
  }
}
