/*
 * Binds the registration-confirm activity's views and click handlers from a root view and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor looks up each required view, stores it in the activity's fields, and
 * keeps the two clickable views in this object so unbind can detach their listeners. The instance
 * supports one unbind; a second call throws.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltera.newbyfarmer.R;

public class RegisteConfirmActivity_ViewBinding implements Unbinder {
  private RegisteConfirmActivity target;

  private View rlRegisterCityView;
  private View tvRegisterConfirmView;

  public RegisteConfirmActivity_ViewBinding(RegisteConfirmActivity target) {
    // The decor view holds the content only after the activity has set it, so this constructor
    // must run after that; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegisteConfirmActivity_ViewBinding(final RegisteConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.tvRegisterMoble = Utils.findRequiredViewAsType(source, R.id.tv_register_moble, "field 'tvRegisterMoble'", TextView.class);
    target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", EditText.class);
    target.tvRegisterCity = Utils.findRequiredViewAsType(source, R.id.tv_register_city, "field 'tvRegisterCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_register_city, "field 'rlRegisterCity' and method 'onViewClicked'");
    target.rlRegisterCity = Utils.castView(view, R.id.rl_register_city, "field 'rlRegisterCity'", RelativeLayout.class);
    // Kept here because the activity only holds the layout as a field, while unbind needs the view
    // to remove its listener.
    rlRegisterCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etRegisterAddress = Utils.findRequiredViewAsType(source, R.id.et_register_address, "field 'etRegisterAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_confirm, "method 'onViewClicked' and method 'onViewClicked'");
    tvRegisterConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // A confirm click calls both overloads, the view-taking one first and then the no-argument
        // one.
        target.onViewClicked(clicked);
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisteConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before nulling the views makes any later unbind hit the exception above.
    this.target = null;

    target.tvRegisterMoble = null;
    target.etRegisterName = null;
    target.tvRegisterCity = null;
    target.rlRegisterCity = null;
    target.etRegisterAddress = null;

    // Removing the listeners stops the views from holding the anonymous handlers, which keep a
    // reference to the activity.
    rlRegisterCityView.setOnClickListener(null);
    rlRegisterCityView = null;
    tvRegisterConfirmView.setOnClickListener(null);
    tvRegisterConfirmView = null;
  }
}
