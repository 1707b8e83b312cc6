/*
 * Wires the ten annotated view fields of CattleInitialActivity to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view,
 * while the two-argument form searches any given root. Each lookup is required, so a missing id or
 * a view of the wrong type fails at bind time with the field's name in the message.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;

public class CattleInitialActivity_ViewBinding implements Unbinder {
  private CattleInitialActivity target;

  public CattleInitialActivity_ViewBinding(CattleInitialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CattleInitialActivity_ViewBinding(CattleInitialActivity target, View source) {
    this.target = target;

    // Every field is looked up in the constructor, so all ten views are bound at once and before
    // the activity can use any of them.
    target.rbInitialOneYes = Utils.findRequiredViewAsType(source, R.id.rb_initial_one_yes, "field 'rbInitialOneYes'", RadioButton.class);
    target.rbInitialOneNo = Utils.findRequiredViewAsType(source, R.id.rb_initial_one_no, "field 'rbInitialOneNo'", RadioButton.class);
    target.rgInitialOne = Utils.findRequiredViewAsType(source, R.id.rg_initial_one, "field 'rgInitialOne'", RadioGroup.class);
    target.rbInitialTwoYes = Utils.findRequiredViewAsType(source, R.id.rb_initial_two_yes, "field 'rbInitialTwoYes'", RadioButton.class);
    target.rbInitialTwoNo = Utils.findRequiredViewAsType(source, R.id.rb_initial_two_no, "field 'rbInitialTwoNo'", RadioButton.class);
    target.rgInitialTwo = Utils.findRequiredViewAsType(source, R.id.rg_initial_two, "field 'rgInitialTwo'", RadioGroup.class);
    target.etInitial = Utils.findRequiredViewAsType(source, R.id.et_initial, "field 'etInitial'", EditText.class);
    target.tvInitialDate = Utils.findRequiredViewAsType(source, R.id.tv_initial_date, "field 'tvInitialDate'", TextView.class);
    target.rlDialogDate = Utils.findRequiredViewAsType(source, R.id.rl_dialog_date, "field 'rlDialogDate'", RelativeLayout.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
  }

  @Override
  public void unbind() {
    CattleInitialActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so the binding stops holding the activity
    // from this point on.
    this.target = null;

    // Nulling each view field drops the activity's references to its layout, so reading these
    // fields after unbind gives null.
    target.rbInitialOneYes = null;
    target.rbInitialOneNo = null;
    target.rgInitialOne = null;
    target.rbInitialTwoYes = null;
    target.rbInitialTwoNo = null;
    target.rgInitialTwo = null;
    target.etInitial = null;
    target.tvInitialDate = null;
    target.rlDialogDate = null;
    target.btSave = null;
  }
}
