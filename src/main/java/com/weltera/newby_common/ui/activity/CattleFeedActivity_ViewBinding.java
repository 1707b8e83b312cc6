/*
 * Attaches four views of CattleFeedActivity to its fields by resource id, and detaches them again
 * in unbind.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;

public class CattleFeedActivity_ViewBinding implements Unbinder {
    private CattleFeedActivity target;

    public CattleFeedActivity_ViewBinding(CattleFeedActivity target) {
        // Uses the activity window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    public CattleFeedActivity_ViewBinding(CattleFeedActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.etFeed = Utils.findRequiredViewAsType(source, R.id.et_feed, "field 'etFeed'", EditText.class);
        target.tvInitialDate = Utils.findRequiredViewAsType(source, R.id.tv_initial_date, "field 'tvInitialDate'", TextView.class);
        target.rlDialogDate = Utils.findRequiredViewAsType(source, R.id.rl_dialog_date, "field 'rlDialogDate'", RelativeLayout.class);
        target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
    }

    @Override
    public void unbind() {
        CattleFeedActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.etFeed = null;
        target.tvInitialDate = null;
        target.rlDialogDate = null;
        target.btSave = null;
    }
}
