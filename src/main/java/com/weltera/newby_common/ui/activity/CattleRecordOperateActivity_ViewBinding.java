/*
 * Binds the views of CattleRecordOperateActivity to its fields and later releases them. The
 * constructors look up each view by id inside a root view and assign it to the activity, and
 * unbind sets those same fields back to null. The target reference also records whether a binding
 * is live, so unbind can run only once per binding.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;
import com.weltera.newby_ui.view.SwipeMenuLayout;

public class CattleRecordOperateActivity_ViewBinding implements Unbinder {
  private CattleRecordOperateActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public CattleRecordOperateActivity_ViewBinding(CattleRecordOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CattleRecordOperateActivity_ViewBinding(CattleRecordOperateActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another type, so the layout and the field types must stay in step.
    target.ivSheepImg = Utils.findRequiredViewAsType(source, R.id.iv_sheep_img, "field 'ivSheepImg'", ImageView.class);
    target.tvSheepEar = Utils.findRequiredViewAsType(source, R.id.tv_sheep_ear, "field 'tvSheepEar'", TextView.class);
    target.btSheepRecord = Utils.findRequiredViewAsType(source, R.id.bt_sheep_record, "field 'btSheepRecord'", Button.class);
    target.tvSheepType = Utils.findRequiredViewAsType(source, R.id.tv_sheep_type, "field 'tvSheepType'", TextView.class);
    target.tvSheepAge = Utils.findRequiredViewAsType(source, R.id.tv_sheep_age, "field 'tvSheepAge'", TextView.class);
    target.tvSheepStatus = Utils.findRequiredViewAsType(source, R.id.tv_sheep_status, "field 'tvSheepStatus'", TextView.class);
    target.tvSheepSex = Utils.findRequiredViewAsType(source, R.id.tv_sheep_sex, "field 'tvSheepSex'", TextView.class);
    target.swipeSheepRoot = Utils.findRequiredViewAsType(source, R.id.swipe_sheep_root, "field 'swipeSheepRoot'", SwipeMenuLayout.class);
  }

  @Override
  public void unbind() {
    CattleRecordOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call throws at the check above.
    this.target = null;

    target.ivSheepImg = null;
    target.tvSheepEar = null;
    target.btSheepRecord = null;
    target.tvSheepType = null;
    target.tvSheepAge = null;
    target.tvSheepStatus = null;
    target.tvSheepSex = null;
    target.swipeSheepRoot = null;
  }
}
