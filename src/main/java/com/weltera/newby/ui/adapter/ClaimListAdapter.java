/*
 * Lists products that can be claimed, showing each one's name, apply price, specification and
 * image. Tapping a row's add-to-cart icon does two things: it reports the icon view and the
 * product id to the listener set through setOnAddToCartListener, then calls ApiApp.updateClaimCart
 * for that product with a quantity of 1. When the response data arrives, its message is shown as a
 * toast. The listener must be set before any icon is tapped, because the click handler calls it
 * with no check.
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
import com.weltera.newby_common.entity.Product;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.view.CounterView;

public class ClaimListAdapter extends MBaseAdapter<Product.ResultBean> {
    private OnAddToCartListener onAddToCartListener;
    private int mProductNumber = 1;

    private Context mContext;

    public void setOnAddToCartListener(OnAddToCartListener onAddToCartListener) {
        this.onAddToCartListener = onAddToCartListener;
    }

    public ClaimListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    private int mPosition;

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        mPosition = position;
        // New rows are inflated with the stored context and get a holder kept in the tag; recycled
        // rows reuse the holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_goods_list_claim, null);
            viewHolder = new ViewHolder();
            viewHolder.tvGoosName = convertView.findViewById(R.id.tv_product_name);
            viewHolder.tvGoodsPrice = convertView.findViewById(R.id.tv_product_price);
            viewHolder.tvGoodsDescribtion = convertView.findViewById(R.id.tv_product_describtion);
            viewHolder.ivAddToCart = convertView.findViewById(R.id.iv_add_to_cart);
            viewHolder.ivGoodsImage = convertView.findViewById(R.id.iv_product_img);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvGoosName.setText(getItem(position).getProduct().getProductName());

        // The price shown is the product's apply price, formatted by MathUtils.intToString.
        viewHolder.tvGoodsPrice.setText(MathUtils.intToString(getItem(position).getProductPrice().getApplyPrice()));

        viewHolder.tvGoodsDescribtion.setText(getItem(position).getProduct().getProductSpecification());

        // Each bind replaces the click listener on the icon. The lambda captures this bind's
        // position, so a recycled icon acts on the product it currently shows.
        viewHolder.ivAddToCart.setOnClickListener(v -> {

            // The listener is told first, with the icon view, before the cart request is sent.
            onAddToCartListener.onAddToCartListener(viewHolder.ivAddToCart, getItem(position).getProductId());

            ApiApp.updateClaimCart(mContext, (result, data) -> {
                // The callback treats any non-null data as a CartUpdate; null data shows no toast.
                if (data != null) {
                    ToastView.show(((CartUpdate) data).getMessage());
                }
            }, getItem(position).getProductId(), 1);
        });

        // Glide replaces any earlier load on the recycled image view, so the image matches the
        // current product.
        Glide.with(mContext).load(getItem(position).getImagePath()).into(viewHolder.ivGoodsImage);

        return convertView;
    }

    public class ViewHolder {

        public TextView tvGoosName, tvGoodsPrice, tvGoodsDescribtion, tvBuyNow, tvAddToCart;

        public CounterView counterView;

        public LinearLayout llItemRoot;

        public ImageView ivGoodsImage;

        ImageView ivAddToCart;

    }

    /**
     * Implemented by the screen that hosts the list, which gets the tapped icon view and the
     * product id before the cart update is sent.
     */
    public interface OnAddToCartListener {
        void onAddToCartListener(View view, String productId);
    }
}
