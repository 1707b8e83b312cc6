/*
 * Product detail screen built on MBaseWebviewActivity: the name, description and image come from
 * Intent extras, and the detail-page URL extra is returned from setUrl for the base class to use.
 * Callers launch it through one of the start helpers, which fill these extras; the activity makes
 * no requests of its own.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.CreditProductBean;
import com.weltera.newby_common.ui.base.MBaseWebviewActivity;

/**
 * 商品详情（库存/合作社专供/积分商品）：图片、名称、说明，有详情页地址时在下方打开
 */
public class ProductDetailNormalActivity extends MBaseWebviewActivity {
    public static final String START_PRODUCT_DETAIL_KEY = "START_PRODUCT_DETAIL_KEY";
    private static final String IMAGE_KEY = "IMAGE_KEY";
    private static final String NAME_KEY = "NAME_KEY";
    private static final String DESCRIPTION_KEY = "DESCRIPTION_KEY";

    /**
     * Shortcut for credit-store products: maps the bean's image path, product name and description
     * onto the general start, with a null URL and null station and cooperative ids.
     */
    public static void start(Context context, CreditProductBean bean, boolean isMember) {
        start(context, null, bean.getImagePath(), bean.getExchangeProduct().getExchangeProductName(),
                bean.getExchangeProduct().getExchangeProductDescription(), null, null, bean.getExchangeProductId(), isMember);
    }

    /**
     * Writes url, image path, name and description as extras under this class's keys and launches
     * the screen from the given context.
     */
    public static void start(Context context, String url, String imagePath, String name, String description,
                             String stationId, String cooperativeId, String productId, boolean isMember) {
        Intent intent = new Intent(context, ProductDetailNormalActivity.class);
        intent.putExtra(START_PRODUCT_DETAIL_KEY, url);
        intent.putExtra(IMAGE_KEY, imagePath);
        intent.putExtra(NAME_KEY, name);
        intent.putExtra(DESCRIPTION_KEY, description);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail_normal;
    }

    @Override
    protected String setUrl() {
        // May be null, as when opened from a credit product.
        return getIntent().getStringExtra(START_PRODUCT_DETAIL_KEY);
    }

    @Override
    protected void init() {
        setTitle("商品详情");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        ((TextView) findViewById(R.id.tv_product_detail_name)).setText(getIntent().getStringExtra(NAME_KEY));
        ((TextView) findViewById(R.id.tv_product_detail_describtion)).setText(getIntent().getStringExtra(DESCRIPTION_KEY));
        // Glide loads the image from the path extra into the header view asynchronously.
        Glide.with(this).load(getIntent().getStringExtra(IMAGE_KEY)).into((ImageView) findViewById(R.id.iv_product_detail_img));
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void doHttp() {
    }

    @Override
    public void callBack(String url, Object data) {
    }
}
