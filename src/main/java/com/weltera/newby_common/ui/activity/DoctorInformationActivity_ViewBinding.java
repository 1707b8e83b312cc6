/*
 * Stores the four BindView views of DoctorInformationActivity in its fields and nulls them again
 * in unbind. The three header TextViews are not handled here, because the activity finds those
 * itself. As with other ButterKnife bindings, the object should be built once and unbound once.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;

public class DoctorInformationActivity_ViewBinding implements Unbinder {
  private DoctorInformationActivity target;

  public DoctorInformationActivity_ViewBinding(DoctorInformationActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorInformationActivity_ViewBinding(DoctorInformationActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another class.
    target.llDoctorInfoBottomButton1 = Utils.findRequiredViewAsType(source, R.id.ll_doctor_info_bottom_button_1, "field 'llDoctorInfoBottomButton1'", LinearLayout.class);
    target.tvDoctorInfoPrice = Utils.findRequiredViewAsType(source, R.id.tv_doctor_info_price, "field 'tvDoctorInfoPrice'", TextView.class);
    target.llDoctorInfoBottomButton2 = Utils.findRequiredViewAsType(source, R.id.ll_doctor_info_bottom_button_2, "field 'llDoctorInfoBottomButton2'", LinearLayout.class);
    target.llDoctorInfoBottom = Utils.findRequiredViewAsType(source, R.id.ll_doctor_info_bottom, "field 'llDoctorInfoBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoctorInformationActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDoctorInfoBottomButton1 = null;
    target.tvDoctorInfoPrice = null;
    target.llDoctorInfoBottomButton2 = null;
    target.llDoctorInfoBottom = null;
  }
}
