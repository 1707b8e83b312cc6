/*
 * Binds each cart entry into a checkout row with product name, description, cart quantity, image
 * and a single price. The price shown is fixed at construction: the claim flag picks the apply
 * price, otherwise the normal price is used. This adapter shares the item_balance_product_list
 * layout and the ViewHolder-in-tag pattern with BalanceStoreOrderAdapter, so recycled rows are
 * rebound without new view lookups.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.Cart;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;

public class BalanceProductListAdapter extends MBaseAdapter<Cart.ResultBean> {
    /**
     * Defaults to false, so the one-argument constructor always shows the normal price; only the
     * two-argument constructor can switch to the apply price.
     */
    private boolean mIsClaim = false;

    public BalanceProductListAdapter(Context context) {
        super(context);
    }

    public BalanceProductListAdapter(Context context, boolean isClaim) {
        super(context);
        mIsClaim = isClaim;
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
        } else viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tvGoodsName.setText(getItem(position).getProduct().getProduct().getProductName());
        viewHolder.tvGoodsDescribtion.setText(getItem(position).getProduct().getProduct().getProductDescription());
        // Quantity comes from the cart record rather than the product, and it is appended to an
        // empty string so setText receives text rather than a resource id.
        viewHolder.tvGoodsNumber.setText(getItem(position).getCart().getQuantity() + "");

        if (mIsClaim) {
            viewHolder.tvGoodsPrice.setText(MathUtils.intToString(getItem(position).getProduct().getProductPrice().getApplyPrice()));
        } else {
            viewHolder.tvGoodsPrice.setText(MathUtils.intToString(getItem(position).getProduct().getProductPrice().getNormalPrice()));
        }

        Glide.with(context).load(getItem(position).getProduct().getImagePath()).into(viewHolder.ivGoodsImg);
        return convertView;
    }

    public class ViewHolder {
        public TextView tvGoodsName, tvGoodsPrice, tvGoodsDescribtion, tvGoodsNumber;
        public ImageView ivGoodsImg;
    }
}
