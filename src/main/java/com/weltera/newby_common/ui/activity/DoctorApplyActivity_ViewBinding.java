/*
 * Fills the view fields of a DoctorApplyActivity from its layout and later clears them. The
 * constructor finds each view by resource id, checks that it has the expected widget class and
 * stores it in the matching activity field. unbind nulls those same fields. The object is meant to
 * be built once and unbound once, because a second unbind throws.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;

public class DoctorApplyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null here means the bindings are already
   * cleared.
   */
  private DoctorApplyActivity target;

  public DoctorApplyActivity_ViewBinding(DoctorApplyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorApplyActivity_ViewBinding(DoctorApplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class; the
    // quoted text names the field in that error.
    target.tvDoctorApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_doctor_apply_status, "field 'tvDoctorApplyStatus'", TextView.class);
    target.etDoctorApplyName = Utils.findRequiredViewAsType(source, R.id.et_doctor_apply_name, "field 'etDoctorApplyName'", EditText.class);
    target.rbDoctorApply1 = Utils.findRequiredViewAsType(source, R.id.rb_doctor_apply_1, "field 'rbDoctorApply1'", RadioButton.class);
    target.rbDoctorApply2 = Utils.findRequiredViewAsType(source, R.id.rb_doctor_apply_2, "field 'rbDoctorApply2'", RadioButton.class);
    target.rgDoctorApplyType = Utils.findRequiredViewAsType(source, R.id.rg_doctor_apply_type, "field 'rgDoctorApplyType'", RadioGroup.class);
    target.etDoctorApplyIdcard = Utils.findRequiredViewAsType(source, R.id.et_doctor_apply_idcard, "field 'etDoctorApplyIdcard'", EditText.class);
    target.tvDoctorApplyCity = Utils.findRequiredViewAsType(source, R.id.tv_doctor_apply_city, "field 'tvDoctorApplyCity'", TextView.class);
    target.rlDoctorApplyCity = Utils.findRequiredViewAsType(source, R.id.rl_doctor_apply_city, "field 'rlDoctorApplyCity'", RelativeLayout.class);
    target.etDoctorApplyAddress = Utils.findRequiredViewAsType(source, R.id.et_doctor_apply_address, "field 'etDoctorApplyAddress'", EditText.class);
    target.ivDoctorApply = Utils.findRequiredViewAsType(source, R.id.iv_doctor_apply, "field 'ivDoctorApply'", ImageView.class);
    target.progressBarDoctorApply = Utils.findRequiredViewAsType(source, R.id.progress_bar_doctor_apply, "field 'progressBarDoctorApply'", ProgressBar.class);
    // The field name btSave does not match its id bt_doctor_apply_confirm, so renaming either one
    // means updating this line.
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_doctor_apply_confirm, "field 'btSave'", Button.class);
  }

  @Override
  public void unbind() {
    DoctorApplyActivity target = this.target;
    // Guards against a second unbind, which would otherwise pass silently over fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the cleared state is recorded first.
    this.target = null;

    target.tvDoctorApplyStatus = null;
    target.etDoctorApplyName = null;
    target.rbDoctorApply1 = null;
    target.rbDoctorApply2 = null;
    target.rgDoctorApplyType = null;
    target.etDoctorApplyIdcard = null;
    target.tvDoctorApplyCity = null;
    target.rlDoctorApplyCity = null;
    target.etDoctorApplyAddress = null;
    target.ivDoctorApply = null;
    target.progressBarDoctorApply = null;
    target.btSave = null;
  }
}
