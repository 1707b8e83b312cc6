/*
 * LinearLayout that rebuilds its children from a list of exchange sub-orders. For each entry it
 * inflates one item_balance_credit_product row. Each row gets the exchange product's name,
 * description and point price, the ordered quantity, and an image loaded by Glide from the product
 * detail's image path.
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
import com.weltera.newby_common.entity.ExchangeOrderBean;

import java.util.List;

public class ProductsExchangeListView extends LinearLayout {
    public ProductsExchangeListView(Context context) {
        super(context);
    }

    public ProductsExchangeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears earlier rows first, so each call replaces the content rather than appending. An empty
     * list leaves the view empty, and a null list is not handled.
     */
    public void setData(List<ExchangeOrderBean.SubOrderBean> list){
        removeAllViews();
        if(list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                // Inflated with a null root, so the row is attached only by the addView call at
                // the end of the loop.
                View view = inflate(getContext(), R.layout.item_balance_credit_product, null);
                TextView name = (TextView) view.findViewById(R.id.tv_cart_product_name);
                TextView price = (TextView) view.findViewById(R.id.tv_cart_product_price);
                TextView description = (TextView) view.findViewById(R.id.tv_cart_product_describtion);
                ImageView image = (ImageView) view.findViewById(R.id.iv_cart_list_item);
                TextView count = (TextView) view.findViewById(R.id.tv_count);

                name.setText(list.get(i).getProductDetail().getExchangeProduct().getExchangeProductName());
                description.setText(list.get(i).getProductDetail().getExchangeProduct().getExchangeProductDescription());

                // Concatenating with an empty string turns the numbers into text. Passing an int
                // straight to setText would select the resource-ID overload instead.
                price.setText(""+list.get(i).getProductDetail().getExchangeProduct().getPoint());
                count.setText(""+list.get(i).getOrderDetail().getQuantity());
                // Glide loads the image asynchronously into this row's ImageView, tied to the
                // view's context.
                Glide.with(getContext())
                        .load(list.get(i).getProductDetail().getImagePath())
                        .into(image);
                addView(view);
            }
        }
    }
}
