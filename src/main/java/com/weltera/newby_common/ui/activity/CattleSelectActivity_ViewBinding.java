/*
 * Binds CattleSelectActivity's scan row, search field and search button from a root view, and
 * clears them in unbind. The target field tracks whether a binding is live, so unbind may run
 * once.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;

public class CattleSelectActivity_ViewBinding implements Unbinder {
  private CattleSelectActivity target;

  public CattleSelectActivity_ViewBinding(CattleSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CattleSelectActivity_ViewBinding(CattleSelectActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the view is not the
    // declared type.
    target.llSheepScan = Utils.findRequiredViewAsType(source, R.id.ll_sheep_scan, "field 'llSheepScan'", LinearLayout.class);
    target.etSheepSelectSearch = Utils.findRequiredViewAsType(source, R.id.et_sheep_select_search, "field 'etSheepSelectSearch'", EditText.class);
    target.btSheepSelectSearch = Utils.findRequiredViewAsType(source, R.id.bt_sheep_select_search, "field 'btSheepSelectSearch'", Button.class);
  }

  @Override
  public void unbind() {
    CattleSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call throws at the check above.
    this.target = null;

    target.llSheepScan = null;
    target.etSheepSelectSearch = null;
    target.btSheepSelectSearch = null;
  }
}
