/*
 * Fills the three view fields of the cooperative list's row holder from a row view and sets them
 * back to null on unbind. Calling unbind a second time throws an IllegalStateException.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newbyfarmer.R;

public class CooperateNearListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CooperateNearListAdapter.ViewHolder target;

  public CooperateNearListAdapter$ViewHolder_ViewBinding(CooperateNearListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has a different type, so the
    // row layout must contain all three.
    target.ivItemLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_cooperate_other, "field 'ivItemLogo'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_cooperate_other_name, "field 'tvItemName'", TextView.class);
    target.tvItemUser = Utils.findRequiredViewAsType(source, R.id.tv_item_cooperate_other_user, "field 'tvItemUser'", TextView.class);
  }

  @Override
  public void unbind() {
    CooperateNearListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.ivItemLogo = null;
    target.tvItemName = null;
    target.tvItemUser = null;
  }
}
