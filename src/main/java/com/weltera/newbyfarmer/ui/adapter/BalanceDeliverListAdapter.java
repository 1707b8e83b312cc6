/*
 * Binds each Deliver.ResultBean to a row inflated from item_balance_product_list, showing the
 * product's name, description and sale price, the selected count and an image loaded by Glide. Row
 * views are looked up once and cached in a ViewHolder kept as the view's tag, so recycled rows
 * skip the findViewById calls. No listeners are attached, so the rows are display-only.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.entity.Deliver;

public class BalanceDeliverListAdapter extends MBaseAdapter<Deliver.ResultBean> {
    public BalanceDeliverListAdapter(Context context) {
        super(context);
    }

    /**
     * A null view means there is no row to reuse, so one is inflated and its holder is stored as
     * the tag. Otherwise the holder is read back from the tag, which works because every inflated
     * row gets setTag before it is returned.
     */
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
        viewHolder.tvGoodsName.setText(getItem(position).getProductVo().getProduct().getProductName());
        viewHolder.tvGoodsDescribtion.setText(getItem(position).getProductVo().getProduct().getProductDescription());
        viewHolder.tvGoodsNumber.setText(getItem(position).getSelectedNum() + "");
        // The integer sale price is turned into display text by MathUtils.intToString rather than
        // shown raw.
        viewHolder.tvGoodsPrice.setText(MathUtils.intToString(getItem(position).getProductVo().getProduct().getSalePrice()));
        Glide.with(context).load(getItem(position).getProductVo().getImagePath()).into(viewHolder.ivGoodsImg);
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
