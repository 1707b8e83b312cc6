/*
 * Shows a product's detail page in a web view above a bar with the price, the product name, a cart
 * shortcut and an add-to-cart action. start packs the product into the intent, and getIntentData
 * reads it back. setUrl points the web view at the product's detail address, and init sets the
 * title, finds the views and fills in the text.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.CartUpdate;
import com.weltera.newby_common.entity.Product;
import com.weltera.newby_common.ui.base.MBaseWebviewActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;

public class ProductDetailActivity extends MBaseWebviewActivity {
    public static final String START_PRODUCT_DETAIL_KEY="START_PRODUCT_DETAIL_KEY";
    private final String TAG="ProductDetailActivity";
    private TextView tvPrice;
    private TextView tvDescribtion;
    private TextView tvConfirm;
    private Product.ResultBean product;

    @Override
    protected int getLayoutId() {
        // This screen's own layout replaces the base web view layout and adds the price and action
        // bar that findView looks up.
        return R.layout.activity_product_detail;
    }
    @Override
    protected String setUrl() {
        // Depends on product having been read from the intent; a null product would throw here.
        return product.getProduct().getDetailUrl();
    }

    @Override
    protected void init() {
        initTitle();
        findView();
        setText();
    }

    private void initTitle(){
        setTitle("商品详情");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void getIntentData() {
        product = (Product.ResultBean) getIntent().getParcelableExtra(START_PRODUCT_DETAIL_KEY);
    }

    @Override
    protected void doHttp() {

    }

    public static void start(Context context, Product.ResultBean item) {
        Intent intent=new Intent(context,ProductDetailActivity.class);
        Bundle data=new Bundle();
        data.putParcelable(START_PRODUCT_DETAIL_KEY, item);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    @Override
    public void callBack(String key, Object data) {

    }

    private void findView(){
        tvPrice = (TextView) findViewById(R.id.tv_product_detail_price);
        tvDescribtion = (TextView) findViewById(R.id.tv_product_detail_describtion);
        tvConfirm = (TextView) findViewById(R.id.tv_product_detail_confirm);
        findViewById(R.id.ll_product_detail_cart).setOnClickListener(v -> {
            startActivityForName(CartActivity.class);
        });
        tvConfirm.setOnClickListener(v -> {
            // Each tap adds one unit of this product to the cart and shows the server's message
            // when a result comes back. A null result shows nothing.
            ApiCommon.updateCart(this,(key, data) -> {
                if(data!=null){
                    ToastView.show(((CartUpdate)data).getMessage());
                }
            }, product.getProductId(),1);
        });
    }
    private void setText(){
        // Like setUrl, this needs product set before init runs, and it fills the bar with the
        // normal price and the product name.
        tvPrice.setText(MathUtils.intToString(product.getProductPrice().getNormalPrice()));
        tvDescribtion.setText(product.getProduct().getProductName());

    }
}
