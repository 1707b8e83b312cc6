/*
 * Shows the claimable products in a grid, with scrollable tabs built from the category list cached
 * in SpHelperCommon, and keeps a count badge on the cart icon. callBack stores the full product
 * list in mAllList, and getList filters it for the current tab. The badge starts from the count
 * saved in SpHelper, goes up at once when a product not already in the cached cart is added, and
 * is then overwritten by a cart fetch two seconds later. A CartClaimDelete event also refetches
 * the cart. Leaving the screen posts StartMainPageOnlyEvent.
 */
package com.weltera.newby.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.db.SpHelper;
import com.weltera.newby.ui.adapter.ClaimListAdapter;
import com.weltera.newby.ui.base.NewByBaseActivity;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Cart;
import com.weltera.newby_common.entity.Product;
import com.weltera.newby_common.entity.ProductCategory;
import com.weltera.newby_common.event.CartDeleteEvent;
import com.weltera.newby_common.event.StartMainPageOnlyEvent;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.utils.AniManager;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.weltera.newby_ui.view.BadgeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClaimProductActivity extends NewByBaseActivity {

    private ClaimListAdapter adapter;
    /**
     * Full product list from the last response; getList builds a new filtered list from it for
     * each tab.
     */
    private List<Product.ResultBean> mAllList = new ArrayList<>();
    //tab选项position
    private int mTabPosition = 0;
    private RefreshLayout refreshLayout;

    private BadgeView buyNumView;
    private ImageView buyImg;

    private AniManager mAniManager;
    private ProductCategory productCategory;
    private GridView gv;
    //购物车数量
    private int mCartNum = 0;
    /**
     * Last fetched cart; checkCartIsHas looks up product ids in it.
     */
    private Cart cart;

    @Override
    protected void getIntentData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_claim_product;
    }

    @Override
    protected void initView() {
        initTitle();
        initTab();
        initGridView();
        initAnim();
        EventBus.getDefault().register(this);

    }


    private void initTitle() {
        setTitle("申领商品");
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_claim);
        setTitleRightImage(R.mipmap.icon_cart);
        setTitleRightText("申领清单", R.color.text_color_dark);
        rlRight.setOnClickListener((View v) -> {
            startActivityForName(ClaimCartActivity.class);
        });
        rlLeft.setOnClickListener((View v) -> {
            // The left title button posts the main-page event before closing the activity.
            startMainpage();
            finish();
        });
    }

    private void initGridView() {
        gv = (GridView) findViewById(R.id.gv_product_list);
        refreshLayout = (RefreshLayout) findViewById(R.id.layout_refresh);

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // A refresh reloads both the products and the cart count.
            doHttp();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // All products come in one response, so load-more always ends with no more data.
            refreshlayout.setNoMoreData(true);
            refreshlayout.finishLoadMore(1000);
        });
        adapter = new ClaimListAdapter(this);
        gv.setAdapter(adapter);
        adapter.setOnAddToCartListener((View view, String productId) -> {
            //创建要添加的小球的动画效果
            startAnim(view);
            //检测购物车中是否已有该产品，若没有，则计数加一
            if (!checkCartIsHas(productId)) {
                // The count goes up only when the product id is not in the cached cart. Adding a
                // product that is already listed leaves the badge unchanged until the delayed
                // fetch.
                mCartNum++;
                updateCartNum();
            }
            //刷新购物车列表，从而确保添加到购物车成功
            getCartList();
        });
        gv.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            ProductDetailClaimActivity.start(this, adapter.getItem(position));
        });
        //设置empty
        View emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_product,
                getString(R.string.empty_text_store));
        // The grid shows this view whenever its adapter has no items.
        gv.setEmptyView(emptyView);
    }

    private void getCartList() {
        // Waits 2000 ms before refetching the cart, after which the badge shows the server's
        // count.
        new Handler().postDelayed(() -> initCartList(), 2000L);

    }

    private void initTab() {
        // If no categories are cached, no tabs are added from data.
        productCategory = SpHelperCommon.getInstance(this).getProductCategory();
        TabLayout tabLayout = (TabLayout) findViewById(com.weltera.newby_common.R.id.tab_store);

        if (productCategory != null) {
            for (int i = 0; i < productCategory.getResult().size(); i++) {
                // 设置文字标签
                TabLayout.Tab tab = tabLayout.newTab();
                TextView textView = new TextView(this);
                // Each tab shows its category name in a centered TextView.
                textView.setText(productCategory.getResult().get(i).getCategory().getCategoryName());
                textView.setGravity(Gravity.CENTER);
                tab.setCustomView(textView);

                // 将Tab添加到TabLayout中
                new TabItem(this);
                tabLayout.addTab(tab);
            }
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light), ContextCompat.getColor(this, R.color.title_claim));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.title_claim));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Changing tab rebuilds the grid from mAllList without a new request.
                mTabPosition = tab.getPosition();
                updateAdapter(getList());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    protected void doHttp() {
        // Passes an empty key to the product-list request.
        getProductList("");
        initCartList();
    }

    //更新购物车数量显示
    private void updateCartNum() {
        buyNumView.setText(mCartNum + "");
    }

    //根据字段key获取商品列表
    private void getProductList(String key) {
        ApiCommon.getProductsList(this, this, key);
    }

    //获取购物车列表
    private void initCartList() {
        // This answer comes to the lambda, not to callBack. A null result sets the count to 0;
        // otherwise the count becomes the number of items and the badge is updated.
        ApiApp.getClaimCartList(this, (String url, Object object) -> {
            cart = (Cart) object;
            if (cart.getResult() != null) {
                mCartNum = cart.getResult().size();
                //更新购物车数量显示
                updateCartNum();
            } else {
                mCartNum = 0;
            }
        });
    }

    /**
     * Tab 0 gets a copy of every product. Tab n gets the products whose category name equals that
     * of category n-1, so tab 2 matches category index 1.
     */
    private List<Product.ResultBean> getList() {
        List<Product.ResultBean> list = new ArrayList<>();
        if (mTabPosition == 0) {
            list.addAll(mAllList);
        } else {
            for (int i = 0; i < mAllList.size(); i++) {
                Product.ResultBean product = mAllList.get(i);
                if (product.getCategoryName().equals(
                        productCategory.getResult()
                                .get(mTabPosition - 1)
                                .getCategory()
                                .getCategoryName()
                )) {
                    list.add(product);
                }
            }
        }
        return list;
    }

    @Override
    public void callBack(String url, Object object) {
        // Only an exact URL match with a non-null object is handled. A result replaces mAllList
        // and redraws the current tab; a null result shows the response's message in a toast.
        if (url.equals("https://api.farmstore.example/app/product/getProductList") && object != null) {
            Product product = (Product) object;
            if (product.getResult() != null) {
                mAllList.clear();
                mAllList = product.getResult();
                updateAdapter(getList());

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            } else {
                ToastView.show(product.getMessage());
            }
        }
    }


    private void updateAdapter(List<Product.ResultBean> list) {
        adapter.appendToList(list, true);
        adapter.notifyDataSetChanged();
    }


    //检查购物车列表中是否已经存在
    private boolean checkCartIsHas(String productId) {
        // Returns false when no cart or result has loaded yet; otherwise it compares product ids
        // with equals.
        boolean isHas = false;
        if (cart == null || cart.getResult() == null) {
            return false;
        }
        for (int i = 0; i < cart.getResult().size(); i++) {
            Log.e("cart", "add==" + productId + "****cart===" + cart.getResult().get(i).getCart().getProductId());
            if (cart.getResult().get(i).getCart().getProductId().equals(productId)) {
                isHas = true;
                break;
            }
        }
        return isHas;
    }


    private void initAnim() {
        //SP获取购物车数量
        mCartNum = SpHelper.getInstance(this).getClaimCartNumber();
        // Plays the add-to-cart animation started by startAnim.
        mAniManager = new AniManager();

        //初始化购物车的小红点
        buyNumView = new BadgeView(this, ivRight);
        // Anchors the badge to the title's right image view.
        buyNumView.setBadgePosition(2);
        //设置badgeview字体和背景颜色
        buyNumView.setTextColor(getResources().getColor(R.color.title_store));
        buyNumView.setBadgeBackgroundColor(Color.WHITE);
        buyNumView.setTextSize(8);
        buyNumView.setText(mCartNum + "");
        buyNumView.show();

    }

    public void startAnim(View startView) {
        // 开始执行动画
        int[] endLocation = new int[2];// 存储小球运动的终点坐标
        // Both points are window coordinates: the tapped view is the start, and the cart icon is
        // the end.
        int[] startLocation = new int[2];// 存储小球运动的起点坐标

        startView.getLocationInWindow(startLocation);
        ivRight.getLocationInWindow(endLocation);// 商品掉落后的终点坐标

        buyImg = new ImageView(this);
        buyImg.setImageResource(R.mipmap.icon_cart_claim);// 设置buyImg的图片

        mAniManager.setAnim(this, buyImg, startLocation, endLocation);// 开始执行动画
        mAniManager.setOnAnimListener(new AniManager.AnimListener() {
            @Override
            public void setAnimBegin(AniManager manager) {

            }

            @Override
            public void setAnimEnd(AniManager manager) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts the same main-page event as the left title button after the normal back handling.
        startMainpage();
    }

    private void startMainpage() {
        EventBus.getDefault().post(new StartMainPageOnlyEvent(4));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CartDeleteEvent.CartClaimDelete event) {
        // Refetches the cart count after ClaimCartActivity deletes an item.
        initCartList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this);

    }

}
