/*
 * Binds CattlePreventionActivity's six annotated view fields to views found by id, searching the
 * window decor view or a given root, and nulls them on unbind. Every lookup is required, so a
 * missing id or a wrong view type fails at bind time with the field's name.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;

public class CattlePreventionActivity_ViewBinding implements Unbinder {
  private CattlePreventionActivity target;

  public CattlePreventionActivity_ViewBinding(CattlePreventionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CattlePreventionActivity_ViewBinding(CattlePreventionActivity target, View source) {
    this.target = target;

    target.tvInitialDate = Utils.findRequiredViewAsType(source, R.id.tv_initial_date, "field 'tvInitialDate'", TextView.class);
    target.rlDialogDate = Utils.findRequiredViewAsType(source, R.id.rl_dialog_date, "field 'rlDialogDate'", RelativeLayout.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
    target.etSexNumber = Utils.findRequiredViewAsType(source, R.id.et_sex_number, "field 'etSexNumber'", EditText.class);
    // The spinner is bound here but gets its adapter only later, when the type-list reply arrives.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.rlSexType = Utils.findRequiredViewAsType(source, R.id.rl_sex_type, "field 'rlSexType'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CattlePreventionActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInitialDate = null;
    target.rlDialogDate = null;
    target.btSave = null;
    target.etSexNumber = null;
    target.spinner = null;
    target.rlSexType = null;
  }
}
