/*
 * LinearLayout that rebuilds its children from a list of return sub-orders. For each entry it
 * inflates one item_inner row. Each row shows the product name and specification, the order line
 * price formatted by MathUtils.intToString, the return quantity, and an image loaded by Glide.
 */
package com.weltera.newby_common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.SubOrderBean;
import com.weltera.newby_master.utils.MathUtils;

import java.util.List;

public class ProductsReturnListView extends LinearLayout {
    public ProductsReturnListView(Context context) {
        super(context);
    }

    public ProductsReturnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears earlier rows first, so each call replaces the content. An empty list leaves the view
     * empty, and the list must not be null.
     */
    public void setData(List<SubOrderBean> list){
        removeAllViews();
        if(list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                View view = inflate(getContext(), R.layout.item_inner, null);
                TextView name = (TextView) view.findViewById(R.id.tv_cart_product_name);
                TextView price = (TextView) view.findViewById(R.id.tv_cart_product_price);
                TextView description = (TextView) view.findViewById(R.id.tv_cart_product_describtion);
                ImageView image = (ImageView) view.findViewById(R.id.iv_cart_list_item);
                TextView count = (TextView) view.findViewById(R.id.tv_count);
                name.setText(list.get(i).getProductDetail().getProduct().getProductName());
                description.setText(list.get(i).getProductDetail().getProduct().getProductSpecification());
                // The price is passed through MathUtils.intToString rather than shown as the raw
                // stored value.
                price.setText(MathUtils.intToString(list.get(i).getOrderDetail().getPrice()));
                // Shows the return quantity rather than the ordered quantity, converted to text so
                // setText does not treat the number as a resource ID.
                count.setText(""+list.get(i).getOrderDetail().getReturnQuantity());
                Glide.with(getContext())
                        .load(list.get(i).getProductDetail().getImagePath())
                        .into(image);
                addView(view);
            }
        }
    }
}
