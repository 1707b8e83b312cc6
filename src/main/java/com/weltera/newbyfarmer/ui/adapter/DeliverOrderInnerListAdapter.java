/*
 * Fills each nested row of a delivery order with one sub-order line: product name, specification
 * and image from its product detail, plus price and quantity from its order detail.
 * DeliverOrderOutListAdapter creates one of these for each outer row's InnerListView. Row views
 * are cached in a ViewHolder stored as the view's tag.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.entity.DeliverOrder;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newbyfarmer.R;

public class DeliverOrderInnerListAdapter extends MBaseAdapter<DeliverOrder.ResultBean.ListBean.SubOrderBean> {

    public DeliverOrderInnerListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_inner_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvProductName = view.findViewById(R.id.tv_cart_product_name);
            viewHolder.tvProductPrice = view.findViewById(R.id.tv_cart_product_price);
            viewHolder.tvProductDescribtion = view.findViewById(R.id.tv_cart_product_describtion);
            viewHolder.tvProductNumber = view.findViewById(R.id.tv_count);
            viewHolder.ivGoodsImage = view.findViewById(R.id.iv_cart_list_item);
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();
        // The product detail may be absent, and in that case only the quantity below is written.
        // Whenever the detail exists, getProduct() on it must be non-null.
        if (getItem(position).getProductDetail() != null) {
            viewHolder.tvProductName.setText(getItem(position).getProductDetail().getProduct().getProductName());
            viewHolder.tvProductDescribtion.setText(getItem(position).getProductDetail().getProduct().getProductSpecification());
            viewHolder.tvProductPrice.setText(MathUtils.intToString(getItem(position).getOrderDetail().getPrice()));
            Glide.with(context).load(getItem(position).getProductDetail().getImagePath()).into(viewHolder.ivGoodsImage);
        }
        // Quantity is written outside the null check, so every row shows a count. This requires
        // the order detail itself to be non-null.
        viewHolder.tvProductNumber.setText(getItem(position).getOrderDetail().getQuantity() + "");
        return view;
    }

    public class ViewHolder {
        public RelativeLayout rlCartlistItemRoot;
        public ImageView ivGoodsImage;
        public TextView tvProductName;
        public TextView tvProductPrice;
        public TextView tvProductNumber;
        public TextView tvProductDescribtion;
    }
}
