/*
 * Wires the views of InformationConfirmActivity's layout into its fields and routes clicks on the
 * city row and the confirm button to the activity's onViewClicked. The constructor looks up each
 * view by id under a root view and casts it to its declared type. It keeps the two clickable views
 * so unbind can detach their listeners. unbind may run only once: it nulls the target reference
 * before anything else, so a second call throws, and then clears every field and both listeners.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltera.newbyfarmer.R;

public class InformationConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private InformationConfirmActivity target;

    /**
     * The two views that get click listeners, kept only so unbind can remove those listeners
     * later.
     */
    private View view7f080276;
    private View view7f0803d8;

    public InformationConfirmActivity_ViewBinding(InformationConfirmActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public InformationConfirmActivity_ViewBinding(final InformationConfirmActivity target, View source) {
        this.target = target;

        View view;
        target.tvInfoDate = Utils.findRequiredViewAsType(source, R.id.tv_info_date, "field 'tvInfoDate'", TextView.class);
        target.tvInfoMobleBind = Utils.findRequiredViewAsType(source, R.id.tv_info_moble_bind, "field 'tvInfoMobleBind'", TextView.class);
        target.tvInfoRegisterName = Utils.findRequiredViewAsType(source, R.id.tv_info_register_name, "field 'tvInfoRegisterName'", TextView.class);
        target.tvInfoMoble = Utils.findRequiredViewAsType(source, R.id.tv_info_moble, "field 'tvInfoMoble'", TextView.class);
        target.etRegisterName = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'etRegisterName'", EditText.class);
        target.tvRegisterCity = Utils.findRequiredViewAsType(source, R.id.tv_register_city, "field 'tvRegisterCity'", TextView.class);
        // Fetched as a plain View first so the same reference serves both the typed field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.rl_register_city, "field 'rlRegisterCity' and method 'onViewClicked'");
        target.rlRegisterCity = Utils.castView(view, R.id.rl_register_city, "field 'rlRegisterCity'", RelativeLayout.class);
        view7f080276 = view;
        // DebouncingOnClickListener forwards a click to doClick while suppressing rapid repeats;
        // both clickable views share onViewClicked, which tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etRegisterAddress = Utils.findRequiredViewAsType(source, R.id.et_register_address, "field 'etRegisterAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register_confirm, "field 'tvRegisterConfirm' and method 'onViewClicked'");
        target.tvRegisterConfirm = Utils.castView(view, R.id.tv_register_confirm, "field 'tvRegisterConfirm'", Button.class);
        view7f0803d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InformationConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInfoDate = null;
        target.tvInfoMobleBind = null;
        target.tvInfoRegisterName = null;
        target.tvInfoMoble = null;
        target.etRegisterName = null;
        target.tvRegisterCity = null;
        target.rlRegisterCity = null;
        target.etRegisterAddress = null;
        target.tvRegisterConfirm = null;

        // Removing the listeners drops the anonymous classes that capture target, so the view tree
        // stops referencing the activity.
        view7f080276.setOnClickListener(null);
        view7f080276 = null;
        view7f0803d8.setOnClickListener(null);
        view7f0803d8 = null;
    }
}
