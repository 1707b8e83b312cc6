/*
 * Lists stock items, each with its product name, available quantity, locked quantity and an image
 * loaded with Glide. Tapping the add-to-cart icon first passes the icon view and product id to
 * OnAddToCartListener, then calls ApiApp.updateClaimCart and toasts the server message from the
 * result. getExView inflates item_stock_list only when no recycled view is given and caches the
 * lookups in the tag.
 */
package com.weltera.newby.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby.R;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.entity.CartUpdate;
import com.weltera.newby_common.entity.Deliver;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.view.ToastView;

public class MyStockAdapter extends MBaseAdapter<Deliver.ResultBean> {

    private Context context;
    private  OnAddToCartListener onAddToCartListener;

    public void setOnAddToCartListener(OnAddToCartListener onAddToCartListener) {
        this.onAddToCartListener = onAddToCartListener;
    }

    public MyStockAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getExView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_stock_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_cart_product_name);
            viewHolder.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_cart_product_price);
            viewHolder.tvProductAllNumber = (TextView) convertView.findViewById(R.id.tv_deliver_all_number);
            viewHolder.tvProductIngNumber= (TextView) convertView.findViewById(R.id.tv_deliver_ing_number);
            viewHolder.rlCartlistItemRoot = (LinearLayout) convertView.findViewById(R.id.ll_stock_root);
            viewHolder.btAddToCart = (ImageView) convertView.findViewById(R.id.iv_add_to_cart);
            viewHolder.ivGoodsImage = (ImageView) convertView.findViewById(R.id.iv_cart_list_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvProductName.setText(getItem(i).getProductVo().getProduct().getProductName());
        // Concatenating with "" sends a String to setText, so the quantity is never taken as a
        // resource id.
        viewHolder.tvProductAllNumber.setText(getItem(i).getAvailableQuantity()+"");
        // String.valueOf is used for the same reason: setText(int) would look the number up as a
        // resource id.
        viewHolder.tvProductIngNumber.setText(String.valueOf(getItem(i).getStationStock().getLockQuantity()));
        // The listener is called before the request and without a null check, so it must be set
        // before icons can be tapped. The request sends the product id with 1, and a null result
        // skips the toast.
        viewHolder.btAddToCart.setOnClickListener(v -> {
            onAddToCartListener.onAddToCartListener(viewHolder.btAddToCart,getItem(i).getProductVo().getProductId());

            ApiApp.updateClaimCart(context,(error, result) -> {
                if (result != null) {
                    ToastView.show(((CartUpdate) result).getMessage());
                }
            },getItem(i).getProductVo().getProductId(),1);
        });

        // Glide's into replaces any earlier load aimed at this recycled ImageView, so an image
        // from an older row does not land in this one.
        Glide.with(context).load(getItem(i).getProductVo().getImagePath()).into(viewHolder.ivGoodsImage);
        return convertView;

    }


    public class ViewHolder {
        public TextView tvProductName;
        public TextView tvProductPrice;
        public TextView tvProductIngNumber;
        public TextView  tvProductAllNumber;
        public ImageView btAddToCart;
        public LinearLayout rlCartlistItemRoot;
        public ImageView ivGoodsImage;
    }

    /**
     * Receives the tapped icon view and the product id of its row.
     */
    public interface OnAddToCartListener {
        void onAddToCartListener(View view, String productId);
    }
}
