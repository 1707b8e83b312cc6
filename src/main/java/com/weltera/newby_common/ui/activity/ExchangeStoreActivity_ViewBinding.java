/*
 * Fills ExchangeStoreActivity's two credit TextViews by looking up their ids under a root view and
 * checking their type, and clears them on unbind. The one-argument constructor uses the window's
 * decor view as that root. A missing or mistyped view makes findRequiredViewAsType throw.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;

public class ExchangeStoreActivity_ViewBinding implements Unbinder {
    private ExchangeStoreActivity target;

    public ExchangeStoreActivity_ViewBinding(ExchangeStoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExchangeStoreActivity_ViewBinding(ExchangeStoreActivity target, View source) {
        this.target = target;

        target.tvCreditAll = Utils.findRequiredViewAsType(source, R.id.tv_credit_all, "field 'tvCreditAll'", TextView.class);
        target.tvCreditSelect = Utils.findRequiredViewAsType(source, R.id.tv_credit_select, "field 'tvCreditSelect'", TextView.class);
    }

    @Override
    public void unbind() {
        ExchangeStoreActivity target = this.target;
        // Unbinding twice throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCreditAll = null;
        target.tvCreditSelect = null;
    }
}
