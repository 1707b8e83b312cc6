/*
 * Fills the six view fields of EvaluateActivity by looking each id up under a root view and
 * checking its type, and clears them again on unbind. Utils.findRequiredViewAsType throws if an id
 * is missing or has the wrong view class. Because the fields are assigned directly, they must not
 * be private.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
    private EvaluateActivity target;

    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        // With no explicit root, the lookup starts at the activity window's decor view, which
        // covers the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
        this.target = target;

        target.ivEvaluate = Utils.findRequiredViewAsType(source, R.id.iv_evaluate, "field 'ivEvaluate'", ImageView.class);
        target.tvEvaluateName = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_name, "field 'tvEvaluateName'", TextView.class);
        target.tvEvaluateFlag = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_flag, "field 'tvEvaluateFlag'", TextView.class);
        target.tvEvaluateAddress = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_address, "field 'tvEvaluateAddress'", TextView.class);
        target.gvEvaluateLevel = Utils.findRequiredViewAsType(source, R.id.gv_evaluate_level, "field 'gvEvaluateLevel'", GridView.class);
        target.gvEvaluateContent = Utils.findRequiredViewAsType(source, R.id.gv_evaluate_content, "field 'gvEvaluateContent'", GridView.class);
    }

    @Override
    public void unbind() {
        EvaluateActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivEvaluate = null;
        target.tvEvaluateName = null;
        target.tvEvaluateFlag = null;
        target.tvEvaluateAddress = null;
        target.gvEvaluateLevel = null;
        target.gvEvaluateContent = null;
    }
}
