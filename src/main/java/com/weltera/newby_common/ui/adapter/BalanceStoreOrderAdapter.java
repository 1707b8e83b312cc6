/*
 * Binds each sub-order into a row of the same item_balance_product_list layout used by
 * BalanceProductListAdapter. Display data comes from two parts of the SubOrderBean: name,
 * specification and image from its product detail, and price and quantity from its order detail.
 * Child views are looked up once per inflated row and kept in a ViewHolder set as the view's tag.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.SubOrderBean;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;

public class BalanceStoreOrderAdapter extends MBaseAdapter<SubOrderBean> {
    public BalanceStoreOrderAdapter(Context context) {
        super(context);
    }


    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_balance_product_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_cart_product_name);
            viewHolder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_cart_product_price);
            viewHolder.tvGoodsDescribtion = (TextView) convertView.findViewById(R.id.tv_cart_product_describtion);
            viewHolder.tvGoodsNumber = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.ivGoodsImg = (ImageView) convertView.findViewById(R.id.iv_cart_list_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvGoodsName.setText(getItem(position).getProductDetail().getProduct().getProductName());
        // The description slot shows the product specification here, not the product description
        // that the cart adapter puts in the same view.
        viewHolder.tvGoodsDescribtion.setText(getItem(position).getProductDetail().getProduct().getProductSpecification());
        // Price is read from the order detail, so the row shows the price stored on the order
        // rather than any price held in the product detail.
        viewHolder.tvGoodsPrice.setText(MathUtils.intToString(getItem(position).getOrderDetail().getPrice()));
        // Appending an empty string makes the quantity text, so it is not read as a resource id.
        viewHolder.tvGoodsNumber.setText(getItem(position).getOrderDetail().getQuantity() + "");

        Glide.with(context).load(getItem(position).getProductDetail().getImagePath()).into(viewHolder.ivGoodsImg);
        return convertView;
    }

    public class ViewHolder {
        public TextView tvGoodsName, tvGoodsPrice, tvGoodsDescribtion, tvGoodsNumber;
        public ImageView ivGoodsImg;
    }
}
