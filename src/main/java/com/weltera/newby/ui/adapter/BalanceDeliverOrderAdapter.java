/*
 * Fills an AdapterView with the lines of a delivery order through MBaseAdapter, which calls
 * getExView for each row. Each row shows the product name and specification from the product
 * detail, the unit price and quantity from the order detail, and an image that Glide loads from
 * the product detail's image path.
 */
package com.weltera.newby.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby.R;
import com.weltera.newby_common.entity.SubOrderBean;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;

public class BalanceDeliverOrderAdapter extends MBaseAdapter<SubOrderBean> {

    public BalanceDeliverOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int i, View view, ViewGroup viewGroup) {

        BalanceDeliverOrderAdapter.ViewHolder viewHolder;
        // A null view means there is no row to recycle, so a new one is inflated and its holder is
        // stored in the tag; recycled rows read the holder back instead of calling findViewById
        // again.
        if (view == null) {
            view = View.inflate(context, R.layout.item_balance_product_new_price, null);
            viewHolder = new BalanceDeliverOrderAdapter.ViewHolder();
            viewHolder.tvGoodsName = view.findViewById(R.id.tv_cart_product_name);
            viewHolder.tvGoodsPrice = view.findViewById(R.id.tv_cart_product_price);
            viewHolder.tvGoodsDescribtion = view.findViewById(R.id.tv_cart_product_describtion);
            viewHolder.tvGoodsNumber = view.findViewById(R.id.tv_count);
            viewHolder.ivGoodsImg = view.findViewById(R.id.iv_cart_list_item);

            view.setTag(viewHolder);
        } else {
            viewHolder = (BalanceDeliverOrderAdapter.ViewHolder) view.getTag();
        }
        viewHolder.tvGoodsName.setText(getItem(i).getProductDetail().getProduct().getProductName());
        viewHolder.tvGoodsDescribtion.setText(getItem(i).getProductDetail().getProduct().getProductSpecification());

        // The price is formatted by MathUtils.intToString.
        viewHolder.tvGoodsPrice.setText(MathUtils.intToString(getItem(i).getOrderDetail().getPrice()));

        // Appending "" turns the quantity into a String; setText with a bare int would treat the
        // number as a resource id.
        viewHolder.tvGoodsNumber.setText(getItem(i).getOrderDetail().getQuantity() + "");

        // Glide loads the image asynchronously into the view and replaces any earlier request on
        // that view, so a recycled row does not keep the previous item's image.
        Glide.with(context).load(getItem(i).getProductDetail().getImagePath()).into(viewHolder.ivGoodsImg);

        return view;
    }

    public class ViewHolder {
        public TextView tvGoodsName, tvGoodsPrice, tvGoodsDescribtion, tvGoodsNumber;
        public ImageView ivGoodsImg;
    }
}
