/*
 * Binds each product to a recycled row that shows its name, formatted normal price, specification
 * and image, and wires up an add-to-cart icon. Tapping the icon sends ApiCommon.updateCart with
 * that row's product id and a quantity of mProductNumber. When a non-null response comes back, the
 * icon view and product id go to the OnAddToCartListener and the response message is shown as a
 * toast. The listener is therefore expected to be set through setOnAddToCartListener before rows
 * can be tapped.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.CartUpdate;
import com.weltera.newby_common.entity.Product;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.view.CounterView;

/**
 * 产品类别商品列表页面的适配器
 */

public class GoodsListAdapter extends MBaseAdapter<Product.ResultBean> {
    private int mPosition;
    private Context mContext;
    /**
     * Quantity sent with every add-to-cart request; it starts at 1 and no method in this class
     * changes it.
     */
    private int mProductNumber = 1;
    private OnAddToCartListener onAddToCartListener;

    /**
     * Receives the tapped add-to-cart icon view and the id of the product that was just added,
     * once the cart service has answered.
     */
    public interface OnAddToCartListener {
        void onAddToCartListener(View view, String productId);
    }


    public void setOnAddToCartListener(OnAddToCartListener onAddToCartListener) {
        this.onAddToCartListener = onAddToCartListener;
    }

    public GoodsListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        mPosition = position;
        ViewHolder viewHolder;
        // A null convertView means a fresh row: the layout is inflated once and its views are
        // cached in a ViewHolder tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods_list, null);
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

        //  绑定数据
        viewHolder.tvGoosName.setText(getItem(position).getProduct().getProductName());
        // The normal price is an int, and MathUtils.intToString turns it into the displayed text.
        viewHolder.tvGoodsPrice.setText(MathUtils.intToString(getItem(position).getProductPrice().getNormalPrice()));
        viewHolder.tvGoodsDescribtion.setText(getItem(position).getProduct().getProductSpecification());

        // Copies the holder into an effectively final local so the click lambda can capture it.
        ViewHolder finalViewHolder = viewHolder;
        // The click listener is replaced on every bind, so a recycled row always adds the product
        // at its current position, not the one it was first inflated for.
        viewHolder.ivAddToCart.setOnClickListener(v -> {
            ApiCommon.updateCart(mContext, (tag, response) -> {
                // Only a non-null response fires the listener and the toast; the response is
                // treated as a CartUpdate to read its message.
                if (response != null) {
                    onAddToCartListener.onAddToCartListener(finalViewHolder.ivAddToCart, getItem(position).getProductId());
                    ToastView.show(((CartUpdate) response).getMessage());
                }
            }, getItem(position).getProductId(), mProductNumber);
        });

        Glide.with(mContext).load(getItem(position).getImagePath()).into(viewHolder.ivGoodsImage);
        return convertView;
    }

    public class ViewHolder {
        public LinearLayout llItemRoot;
        public TextView tvGoosName;
        public TextView tvGoodsDescribtion;
        public TextView tvGoodsPrice;
        public ImageView ivGoodsImage;
        ImageView ivAddToCart;
        public TextView tvAddToCart;
        public TextView tvBuyNow;
        public CounterView counterView;
    }
}
