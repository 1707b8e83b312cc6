/*
 * Binds each delivery line of a Deliver result into a checkout row with product name, selected
 * quantity, image, and both the member and normal price. Whichever price does not apply to the
 * current user is struck through. Each row is inflated once, and its child views are cached in a
 * ViewHolder kept as the view's tag, so recycled rows skip findViewById. Membership is read from
 * SpHelperCommon on every bind, so a change to that stored flag shows the next time a row is
 * bound.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Deliver;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;

public class BalanceDeliverListAdapter extends MBaseAdapter<Deliver.ResultBean> {
    public BalanceDeliverListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_balance_product_new_price, null);
            viewHolder = new ViewHolder();
            viewHolder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_cart_product_name);
            viewHolder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_cart_product_price);
            viewHolder.tvProductPriceNormal = (TextView) convertView.findViewById(R.id.tv_cart_product_price_normal);
            viewHolder.tvGoodsNumber = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.ivGoodsImg = (ImageView) convertView.findViewById(R.id.iv_cart_list_item);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.tvGoodsName.setText(getItem(position).getProductVo().getProduct().getProductName());
        // Appending an empty string turns the count into text; passing the int straight to setText
        // would make TextView treat it as a string resource id.
        viewHolder.tvGoodsNumber.setText(getItem(position).getSelectedNum() + "");

        boolean isMember = SpHelperCommon.getInstance(context).getIsMember();
        viewHolder.tvGoodsPrice.setText(String.format(context.getString(R.string.product_price_member), MathUtils.intToString(getItem(position).getProductVo().getProductPrice().getMemberPrice())));
        viewHolder.tvProductPriceNormal.setText(String.format(context.getString(R.string.product_price_normal), MathUtils.intToString(getItem(position).getProductVo().getProductPrice().getNormalPrice())));
        if (isMember) {
            // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing,
            // so a member sees the normal price crossed out and the member price plain.
            viewHolder.tvProductPriceNormal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            // Non-members see the member price crossed out instead.
            viewHolder.tvGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        Glide.with(context).load(getItem(position).getProductVo().getImagePath()).into(viewHolder.ivGoodsImg);
        return convertView;
    }


    public class ViewHolder {
        public TextView tvGoodsName, tvGoodsPrice, tvProductPriceNormal, tvGoodsNumber;
        public ImageView ivGoodsImg;
    }
}
