/*
 * Connects ProductReturnDetailActivity's view fields to its layout. The constructors look up each
 * view by id in a source view, cast it to the field's type and store it in the activity, and
 * unbind later sets those same fields back to null. The activity's fields are package-private,
 * which lets this class in the same package assign them directly. A binding can be unbound once,
 * and it holds the target only until then.
 */
package com.weltera.newby_common.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltera.newby_common.R;
import com.weltera.newby_common.ui.view.ProductsReturnListView;

public class ProductReturnDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value afterwards marks this binding as already used.
     */
    private ProductReturnDetailActivity target;

    public ProductReturnDetailActivity_ViewBinding(ProductReturnDetailActivity target) {
        // Without an explicit root, the window's decor view is searched, so any view in the whole
        // activity content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ProductReturnDetailActivity_ViewBinding(ProductReturnDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class. The
        // quoted field name is used in that error message.
        target.ivReturnDetailStatus = Utils.findRequiredViewAsType(source, R.id.iv_return_detail_status, "field 'ivReturnDetailStatus'", ImageView.class);
        target.tvReturnDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_return_detail_status, "field 'tvReturnDetailStatus'", TextView.class);
        target.llReturnDetailStatus = Utils.findRequiredViewAsType(source, R.id.ll_return_detail_status, "field 'llReturnDetailStatus'", LinearLayout.class);
        target.lvReturnDetail = Utils.findRequiredViewAsType(source, R.id.lv_return_detail, "field 'lvReturnDetail'", ProductsReturnListView.class);
        target.tvReturnDetailOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_return_detail_order_number, "field 'tvReturnDetailOrderNumber'", TextView.class);
        target.tvReturnDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_return_detail_date, "field 'tvReturnDetailDate'", TextView.class);
        target.tvReturnDetailMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_detail_money, "field 'tvReturnDetailMoney'", TextView.class);
        target.tvReturnDetailReason = Utils.findRequiredViewAsType(source, R.id.tv_return_detail_reason, "field 'tvReturnDetailReason'", TextView.class);
        target.ivReturnDetail = Utils.findRequiredViewAsType(source, R.id.iv_return_detail, "field 'ivReturnDetail'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProductReturnDetailActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference lets the activity be garbage collected even if this binding
        // object is kept.
        this.target = null;

        // After this point the activity must not read any of these view fields.
        target.ivReturnDetailStatus = null;
        target.tvReturnDetailStatus = null;
        target.llReturnDetailStatus = null;
        target.lvReturnDetail = null;
        target.tvReturnDetailOrderNumber = null;
        target.tvReturnDetailDate = null;
        target.tvReturnDetailMoney = null;
        target.tvReturnDetailReason = null;
        target.ivReturnDetail = null;
    }
}
