/*
 * Renders each sub-order of an order as one list row, showing its product's name, description and
 * image with the ordered price and quantity. Child views of the inflated row layout are looked up
 * once and cached in a holder stored as the view's tag, so recycled rows skip those lookups. Every
 * call then rebinds all fields from the sub-order at that position.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.entity.SubOrderBean;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newbyfarmer.R;

public class OnlineOrderDetailAdapter extends MBaseAdapter<SubOrderBean> {

    public OnlineOrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are found; otherwise the holder saved by setTag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_inner_list, null);
            holder = new ViewHolder();
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_cart_product_name);
            holder.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_cart_product_price);
            holder.tvProductDescribtion = (TextView) convertView.findViewById(R.id.tv_cart_product_describtion);
            holder.ivGoodsImage = (ImageView) convertView.findViewById(R.id.iv_cart_list_item);
            holder.tvProductNumber = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvProductName.setText(getItem(position).getProductDetail().getProduct().getProductName());
        holder.tvProductPrice.setText(MathUtils.intToString(getItem(position).getOrderDetail().getPrice()));
        holder.tvProductDescribtion.setText(getItem(position).getProductDetail().getProduct().getProductDescription());
        // Appending an empty string makes this a CharSequence; passing the bare int to setText
        // would be read as a string resource id.
        holder.tvProductNumber.setText(getItem(position).getOrderDetail().getQuantity() + "");
        // Each bind starts a new Glide load into the row's image view, so a recycled row shows the
        // image for its current position.
        Glide.with(context).load(getItem(position).getProductDetail().getImagePath()).into(holder.ivGoodsImage);
        return convertView;
    }

    public class ViewHolder {

        public TextView tvProductName, tvProductPrice, tvProductDescribtion, tvProductNumber;
        public ImageView ivGoodsImage;
        public RelativeLayout rlCartlistItemRoot;
    }

}
