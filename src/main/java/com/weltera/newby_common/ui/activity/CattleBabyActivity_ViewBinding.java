/*
 * Looks up seven views in a CattleBabyActivity's layout and stores them in the activity's fields,
 * then clears those fields again on unbind. The one-argument constructor searches the activity
 * window's decor view. The two-argument constructor searches whatever root view it is given.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;

public class CattleBabyActivity_ViewBinding implements Unbinder {
    private CattleBabyActivity target;

    /**
     * Delegates with the decor view as root, so the window's content must already be set when this
     * runs.
     */
    public CattleBabyActivity_ViewBinding(CattleBabyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CattleBabyActivity_ViewBinding(CattleBabyActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type.
        target.tvInitialDate = Utils.findRequiredViewAsType(source, R.id.tv_initial_date, "field 'tvInitialDate'", TextView.class);
        target.rlDialogDate = Utils.findRequiredViewAsType(source, R.id.rl_dialog_date, "field 'rlDialogDate'", RelativeLayout.class);
        target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        target.rlStartDate = Utils.findRequiredViewAsType(source, R.id.rl_start_date, "field 'rlStartDate'", RelativeLayout.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        target.rlEndDate = Utils.findRequiredViewAsType(source, R.id.rl_end_date, "field 'rlEndDate'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CattleBabyActivity target = this.target;
        // A second unbind call fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields marks the binding as spent.
        this.target = null;

        target.tvInitialDate = null;
        target.rlDialogDate = null;
        target.btSave = null;
        target.tvStartDate = null;
        target.rlStartDate = null;
        target.tvEndDate = null;
        target.rlEndDate = null;
    }
}
