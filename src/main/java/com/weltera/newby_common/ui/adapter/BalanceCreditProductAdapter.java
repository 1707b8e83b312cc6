/*
 * Fills list rows with credit exchange products: name, description, point price, selected count
 * and image. getExView inflates a row only when no recycled view is given, caches its child views
 * in a ViewHolder tag, and then rebinds every field from the item at that position.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.CreditProductBean;
import com.weltera.newby_master.base.MBaseAdapter;

/**
 * @Description:兑换商品适配器
 */
public class BalanceCreditProductAdapter extends MBaseAdapter<CreditProductBean> {

    public BalanceCreditProductAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_balance_credit_product, null);
            holder = new ViewHolder();

            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_cart_product_name);
            holder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_cart_product_price);
            holder.tvGoodsDescribtion = (TextView) convertView.findViewById(R.id.tv_cart_product_describtion);
            holder.tvGoodsNumber = (TextView) convertView.findViewById(R.id.tv_count);
            holder.ivGoodsImg = (ImageView) convertView.findViewById(R.id.iv_cart_list_item);

            // The tag lets later calls that reuse this row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //setData
        holder.tvGoodsName.setText(getItem(position).getExchangeProduct().getExchangeProductName());
        holder.tvGoodsDescribtion.setText(getItem(position).getExchangeProduct().getExchangeProductDescription());
        // Concatenating with an empty string turns the selected count into text.
        holder.tvGoodsNumber.setText(""+getItem(position).getSelectNum());
        holder.tvGoodsPrice.setText(String.valueOf(getItem(position).getExchangeProduct().getPoint()));

        // Glide loads the image path into this row's ImageView on each call, so a reused row is
        // given the new item's picture.
        Glide.with(context).load(getItem(position).getImagePath()).into(holder.ivGoodsImg);


        return convertView;
    }

    /**
     * Holds a row's child views so they are found only when the row is first inflated.
     */
    public class ViewHolder {
        public TextView tvGoodsName;
        public TextView tvGoodsPrice;
        public TextView tvGoodsDescribtion;
        public TextView tvGoodsNumber;

        public ImageView ivGoodsImg;


    }
}
