/*
 * Binds each SubOrderBean to one product row inside an order: name and specification come from the
 * product, unit price and quantity from the order detail, and the picture is loaded through Glide.
 * Rows use the view-holder pattern, so each layout is inflated and searched only once and is then
 * reused through the view tag.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.SubOrderBean;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;

/**
 * describe: 订单项内的商品列表adapter
 */

public class OrderInnerListAdapter extends MBaseAdapter<SubOrderBean> {

    public OrderInnerListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // A null convertView means no recycled row is offered, so a new row is inflated and its
        // child views are cached in a holder kept as the tag; otherwise the cached holder is read
        // back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_inner_list, null);
            vh = new ViewHolder();
            vh.tvProductName = (TextView) convertView.findViewById(R.id.tv_cart_product_name);
            vh.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_cart_product_price);
            vh.tvProductDescribtion = (TextView) convertView.findViewById(R.id.tv_cart_product_describtion);
            vh.ivGoodsImage = (ImageView) convertView.findViewById(R.id.iv_cart_list_item);
            vh.tvProductNumber = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tvProductName.setText(getItem(position).getProductDetail().getProduct().getProductName());
        vh.tvProductDescribtion.setText(getItem(position).getProductDetail().getProduct().getProductSpecification());
        vh.tvProductPrice.setText(MathUtils.intToString(getItem(position).getOrderDetail().getPrice()));
        // The quantity is joined to an empty string because TextView.setText with a plain int
        // would treat it as a string resource ID.
        vh.tvProductNumber.setText("" + getItem(position).getOrderDetail().getQuantity());

        // Glide ties the request to the target view, so a recycled row's earlier image load gives
        // way to this one.
        Glide.with(context).load(getItem(position).getProductDetail().getImagePath()).into(vh.ivGoodsImage);
        return convertView;
    }



    public class ViewHolder {
        public RelativeLayout rlCartlistItemRoot;//根布局
        public ImageView ivGoodsImage;//商品图片
        public TextView tvProductName;//商品名称
        public TextView tvProductPrice;//商品单价
        public TextView tvProductDescribtion;//商品描述
        public TextView tvProductNumber;//商品数量

    }


}
