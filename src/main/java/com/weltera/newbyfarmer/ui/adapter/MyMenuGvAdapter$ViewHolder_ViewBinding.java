/*
 * Fills the menu grid holder's icon and label fields from a cell view and sets them back to null
 * on unbind. A repeated unbind throws an IllegalStateException.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newbyfarmer.R;

public class MyMenuGvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMenuGvAdapter.ViewHolder target;

  public MyMenuGvAdapter$ViewHolder_ViewBinding(MyMenuGvAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent from the cell or the view has the wrong type.
    target.ivItemMenu = Utils.findRequiredViewAsType(source, R.id.iv_item_menu, "field 'ivItemMenu'", ImageView.class);
    target.tvItemMenu = Utils.findRequiredViewAsType(source, R.id.tv_item_menu, "field 'tvItemMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMenuGvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that a second unbind fails at the check.
    this.target = null;

    target.ivItemMenu = null;
    target.tvItemMenu = null;
  }
}
