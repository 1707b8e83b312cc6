/*
 * Binds each DeliverOrder sub-order to the same item_balance_product_list row layout used for
 * deliver items, but fills it from the order side. Name and specification come from the product
 * detail, while price and quantity come from the order detail. Row lookups are cached in a
 * ViewHolder stored as the view's tag, and Glide loads the image. No listeners are attached, so
 * the rows are read-only.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.entity.DeliverOrder;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newbyfarmer.R;

public class BalanceDeliverOrderAdapter extends MBaseAdapter<DeliverOrder.ResultBean.ListBean.SubOrderBean> {


    public BalanceDeliverOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_balance_product_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvGoodsName = view.findViewById(R.id.tv_cart_product_name);
            viewHolder.tvGoodsPrice = view.findViewById(R.id.tv_cart_product_price);
            viewHolder.tvGoodsDescribtion = view.findViewById(R.id.tv_cart_product_describtion);
            viewHolder.tvGoodsNumber = view.findViewById(R.id.tv_count);
            viewHolder.ivGoodsImg = view.findViewById(R.id.iv_cart_list_item);
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();
        viewHolder.tvGoodsName.setText(getItem(position).getProductDetail().getProduct().getProductName());
        viewHolder.tvGoodsDescribtion.setText(getItem(position).getProductDetail().getProduct().getProductSpecification());
        // The price is the recorded order-line price, not the product's current sale price, and is
        // formatted by MathUtils.intToString.
        viewHolder.tvGoodsPrice.setText(MathUtils.intToString(getItem(position).getOrderDetail().getPrice()));
        viewHolder.tvGoodsNumber.setText(getItem(position).getOrderDetail().getQuantity() + "");
        Glide.with(context).load(getItem(position).getProductDetail().getImagePath()).into(viewHolder.ivGoodsImg);
        return view;
    }

    public class ViewHolder {
        public ImageView ivGoodsImg;
        public TextView tvGoodsName;
        public TextView tvGoodsPrice;
        public TextView tvGoodsNumber;
        public TextView tvGoodsDescribtion;
    }
}
