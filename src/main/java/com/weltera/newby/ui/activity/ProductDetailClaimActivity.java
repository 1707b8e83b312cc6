/*
 * Shows a product's detail page in a web view, with its apply price and name filled in above it,
 * and lets the user add one unit of it to the claim cart. start packs the Product.ResultBean into
 * the intent under the class's full name, and getIntentData reads it back under the same key.
 * setUrl, setText and the confirm click all read that one field. init sets the title, binds the
 * views, then fills the text, so setText depends on findView having run first.
 */
package com.weltera.newby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.entity.CartUpdate;
import com.weltera.newby_common.entity.Product;
import com.weltera.newby_common.ui.base.MBaseWebviewActivity;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;

public class ProductDetailClaimActivity extends MBaseWebviewActivity {
    // region param
    private String TAG = ProductDetailClaimActivity.class.getSimpleName();

    private Product.ResultBean product;
    private TextView tvPrice, tvDescribtion, tvConfirm;

    // endregion

    // region activity
    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected String setUrl() {
        // Reads the field that getIntentData fills; if the activity was opened without the extra,
        // product is null and this throws.
        return product.getProduct().getDetailUrl();
    }

    @Override
    protected void init() {
        initTitle();
        findView();
        setText();
    }

    private void initTitle() {
        setTitle("商品详情");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    public static void start(Context c, Product.ResultBean bean) {
        Intent i = new Intent(c, ProductDetailClaimActivity.class);
        Bundle b = new Bundle();
        // The key is the class's full name; getIntentData must read with exactly this key, or
        // product stays null.
        b.putParcelable(ProductDetailClaimActivity.class.getName(), bean);
        i.putExtras(b);
        c.startActivity(i);
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void getIntentData() {
        product = getIntent().getParcelableExtra(ProductDetailClaimActivity.class.getName());
    }

    @Override
    public void callBack(String tag, Object data) {

    }
    // endregion

    // region method
    private void findView() {
        tvPrice = (TextView) findViewById(R.id.tv_product_detail_price);
        tvDescribtion = (TextView) findViewById(R.id.tv_product_detail_describtion);
        tvConfirm = (TextView) findViewById(R.id.tv_product_detail_confirm);

        // The cart area opens ClaimCartActivity without passing any data.
        findViewById(R.id.ll_product_detail_cart).setOnClickListener(v -> startActivityForName(ClaimCartActivity.class));
        tvConfirm.setOnClickListener(v -> {
            // Sends the product id with a fixed quantity of 1 on every tap. The callback shows the
            // server's message only when data is non-null, and it assumes the result is a
            // CartUpdate.
            ApiApp.updateClaimCart(ProductDetailClaimActivity.this, (tag, data) -> {
                if (data != null) {
                    ToastView.show(((CartUpdate) data).getMessage());
                }
            }, product.getProductId(), 1);
        });
    }

    private void setText() {
        // The price shown is the apply price taken from the product's price bean, converted
        // through MathUtils.intToString.
        tvPrice.setText(MathUtils.intToString(product.getProductPrice().getApplyPrice()));
        tvDescribtion.setText(product.getProduct().getProductName());
    }
    // endregion


}
