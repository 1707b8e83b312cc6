/*
 * Links each field of a CattleOperateListAdapter.ViewHolder to its view inside a row, and can
 * later clear those links. The constructor finds each view by resource id under the source view
 * and casts it to the field's type. It fails with the quoted field name if a view is missing or
 * has the wrong class. unbind nulls every field and the stored target, so it can succeed only once
 * per binding. Besides a root and a name and user line, the row has six sections: initial, feed,
 * love, sex, baby and prevention. Each section is a LinearLayout with its own text fields.
 */
package com.weltera.newby_common.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;

public class CattleOperateListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, and that is how a second unbind is detected.
   */
  private CattleOperateListAdapter.ViewHolder target;

  /**
   * All lookups run here, once, so the holder is fully filled when this object exists. source must
   * be the inflated row that holds every listed id.
   */
  public CattleOperateListAdapter$ViewHolder_ViewBinding(CattleOperateListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Root container, then the name and user lines at the top of the row.
    target.llItemOperateRoot = Utils.findRequiredViewAsType(source, R.id.ll_item_operate_root, "field 'llItemOperateRoot'", LinearLayout.class);
    target.tvItemOperateName = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_name, "field 'tvItemOperateName'", TextView.class);
    target.tvItemOperateUser = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_user, "field 'tvItemOperateUser'", TextView.class);
    target.tvItemOperateInitialDate = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_initial_date, "field 'tvItemOperateInitialDate'", TextView.class);
    target.tvItemOperateInitialSickness = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_initial_sickness, "field 'tvItemOperateInitialSickness'", TextView.class);
    target.tvItemOperateInitialWorm = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_initial_worm, "field 'tvItemOperateInitialWorm'", TextView.class);
    target.tvItemOperateInitialMouth = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_initial_mouth, "field 'tvItemOperateInitialMouth'", TextView.class);
    // Initial section: its date, sickness, worm and mouth fields are bound just above, before
    // their container.
    target.llItemOperateInit = Utils.findRequiredViewAsType(source, R.id.ll_item_operate_init, "field 'llItemOperateInit'", LinearLayout.class);
    target.tvItemOperateFeedDate = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_feed_date, "field 'tvItemOperateFeedDate'", TextView.class);
    target.tvItemOperateFeedName = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_feed_name, "field 'tvItemOperateFeedName'", TextView.class);
    target.llItemOperateFeed = Utils.findRequiredViewAsType(source, R.id.ll_item_operate_feed, "field 'llItemOperateFeed'", LinearLayout.class);
    target.tvItemOperateLoveDate = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_love_date, "field 'tvItemOperateLoveDate'", TextView.class);
    target.tvItemOperateLoveName = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_love_name, "field 'tvItemOperateLoveName'", TextView.class);
    target.llItemOperateLove = Utils.findRequiredViewAsType(source, R.id.ll_item_operate_love, "field 'llItemOperateLove'", LinearLayout.class);
    // The sex section has three fields (date, type, number), one more than the feed and love
    // sections.
    target.tvItemOperateSexDate = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_sex_date, "field 'tvItemOperateSexDate'", TextView.class);
    target.tvItemOperateSexType = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_sex_type, "field 'tvItemOperateSexType'", TextView.class);
    target.tvItemOperateSexNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_sex_number, "field 'tvItemOperateSexNumber'", TextView.class);
    target.llItemOperateSex = Utils.findRequiredViewAsType(source, R.id.ll_item_operate_sex, "field 'llItemOperateSex'", LinearLayout.class);
    // The baby section holds a date plus a start date and an end date.
    target.tvItemOperateBabyDate = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_baby_date, "field 'tvItemOperateBabyDate'", TextView.class);
    target.tvItemOperateBabyStartdate = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_baby_startdate, "field 'tvItemOperateBabyStartdate'", TextView.class);
    target.tvItemOperateBabyEnddate = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_baby_enddate, "field 'tvItemOperateBabyEnddate'", TextView.class);
    target.llItemOperateBaby = Utils.findRequiredViewAsType(source, R.id.ll_item_operate_baby, "field 'llItemOperateBaby'", LinearLayout.class);
    // Prevention is the last section, with date, type and name fields.
    target.tvItemOperatePreventionDate = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_prevention_date, "field 'tvItemOperatePreventionDate'", TextView.class);
    target.tvItemOperatePreventionType = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_prevention_type, "field 'tvItemOperatePreventionType'", TextView.class);
    target.tvItemOperatePreventionName = Utils.findRequiredViewAsType(source, R.id.tv_item_operate_prevention_name, "field 'tvItemOperatePreventionName'", TextView.class);
    target.llItemOperatePrevention = Utils.findRequiredViewAsType(source, R.id.ll_item_operate_prevention, "field 'llItemOperatePrevention'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared first and the local still used
    // to null the views.
    CattleOperateListAdapter.ViewHolder target = this.target;
    // A second call throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference stops the holder from keeping the row's views alive after
    // unbinding; the order matches the constructor's.
    target.llItemOperateRoot = null;
    target.tvItemOperateName = null;
    target.tvItemOperateUser = null;
    target.tvItemOperateInitialDate = null;
    target.tvItemOperateInitialSickness = null;
    target.tvItemOperateInitialWorm = null;
    target.tvItemOperateInitialMouth = null;
    target.llItemOperateInit = null;
    target.tvItemOperateFeedDate = null;
    target.tvItemOperateFeedName = null;
    target.llItemOperateFeed = null;
    target.tvItemOperateLoveDate = null;
    target.tvItemOperateLoveName = null;
    target.llItemOperateLove = null;
    target.tvItemOperateSexDate = null;
    target.tvItemOperateSexType = null;
    target.tvItemOperateSexNumber = null;
    target.llItemOperateSex = null;
    target.tvItemOperateBabyDate = null;
    target.tvItemOperateBabyStartdate = null;
    target.tvItemOperateBabyEnddate = null;
    target.llItemOperateBaby = null;
    target.tvItemOperatePreventionDate = null;
    target.tvItemOperatePreventionType = null;
    target.tvItemOperatePreventionName = null;
    target.llItemOperatePrevention = null;
  }
}
