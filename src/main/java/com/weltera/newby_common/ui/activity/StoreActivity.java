/*
 * Shows the product catalogue as a grid under a banner and category tabs, and keeps a cart count
 * badge on the title bar. doHttp fetches the full product list, which arrives in callBack and is
 * stored in mAllList, and also fetches the cart, which sets the badge. Selecting a tab only
 * re-filters mAllList locally through getList and updateAdapter, with no new request. Adding to
 * cart plays an animation, may bump the badge at once, then refetches the cart. The activity
 * registers with EventBus in initView and unregisters in onDestroy, so cart-delete events from
 * elsewhere refresh the count while it lives.
 */
package com.weltera.newby_common.ui.activity;

import android.graphics.Color;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lany.banner.BannerAdapter;
import com.lany.banner.BannerView;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Cart;
import com.weltera.newby_common.entity.Product;
import com.weltera.newby_common.entity.ProductCategory;
import com.weltera.newby_common.event.CartDeleteEvent;
import com.weltera.newby_common.ui.adapter.GoodsListAdapter;
import com.weltera.newby_common.ui.base.NewByCommonBaseActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_ui.utils.AniManager;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.weltera.newby_ui.view.BadgeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 农资商城
 */
public class StoreActivity extends NewByCommonBaseActivity {

    /**
     * Read from SpHelperCommon in initTab. getList maps tab position p (p >= 1) to the entry at
     * index p-1.
     */
    private ProductCategory productCategory;//商品分类

    private View emptyView;
    private GoodsListAdapter adapter;

    /**
     * Holds the unfiltered list from the last product response. It is replaced by the response's
     * own list, not copied into.
     */
    private List<Product.ResultBean> mAllList = new ArrayList<>();//全部商品

    /**
     * 0 means show all products; any other value filters by one category.
     */
    private int mTabPosition = 0;//当前tab位置
    /**
     * Starts from the stored cart number, then is overwritten with the size of each cart response.
     */
    private int mCartNum = 0;
    /**
     * Last cart response. It stays null until the first reply, and checkCartIsHas reads it.
     */
    private Cart cart;

    private GridView gridView;
    private RefreshLayout refreshLayout;

    //Anim
    private AniManager mAniManager;
    private BadgeView buyNumView;
    private ImageView buyImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initView() {
        // initGridView runs before initTab, so adapter, gridView and emptyView exist before a tab
        // selection can call updateAdapter. initAnim creates buyNumView, which updateCartNum
        // needs.
        initTitle();
        initGridView();
        initBanner();
        initTab();
        initAnim();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        setTitle("多胎多犊专供");
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_store);
        setTitleRightImage(R.mipmap.icon_cart);
        setTitleRightText("购物车", R.color.text_color_dark);

        rlRight.setOnClickListener(v -> {
            startActivityForName(CartActivity.class);
        });

        rlLeft.setOnClickListener(v -> {
            // The back arrow goes to the main page instead of only closing this screen.
            startMainPage();
        });
    }

    private void initGridView() {
        gridView = findViewById(R.id.gv_product_list);
        adapter = new GoodsListAdapter(this);
        gridView.setAdapter(adapter);
        // The count is raised at once only for a product not yet in the last known cart.
        // getCartList then overwrites it with the server's entry count. Example: with 3 entries,
        // adding a new product shows 4 straight away, and the cart reply later sets the final
        // value.
        adapter.setOnAddToCartListener((view,productId) -> {
            startAnim(view);

            //购物车已有数量+1
            if (!checkCartIsHas(productId)) {
                //购物车没有
                mCartNum++;
                updateCartNum();
            }

            getCartList();
        });

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            //商品详情
            ProductDetailActivity.start(this,adapter.getItem(position));
        });

        // Lets the grid take part in nested scrolling with the surrounding layout.
        ViewCompat.setNestedScrollingEnabled(gridView, true);

        //设置没有数据时显示
        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_product, getString(R.string.empty_text_store));
        gridView.setEmptyView(emptyView);

        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The whole list comes in one request, so load-more marks no more data and closes
                // the footer after a 1000 ms delay.
                refreshlayout.setNoMoreData(true);
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads both the products and the cart.
                doHttp();
            }
        });
    }

    /**
     * Does a linear scan by product id. It returns false when no cart has arrived yet or its
     * result is null, so the add counts as a new entry.
     */
    private boolean checkCartIsHas(String productId) {
        boolean isExist = false;
        if (cart != null && cart.getResult() != null) {
            for (int i = 0; i < cart.getResult().size(); i++) {
                Log.e("cart","add==" + productId + "****cart===" + cart.getResult().get(i).getCart().getProductId());
                if (cart.getResult().get(i).getCart().getProductId().equals(productId)) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    @Override
    protected void getIntentData() {

    }

    private void initAnim() {
        // Seeds the badge from stored data so it shows a number before the cart request returns.
        mCartNum = SpHelperCommon.getInstance(this).getCartNumber();
        mAniManager = new AniManager();
        buyNumView = new BadgeView(this, ivRight);
        buyNumView.setBadgePosition(2);
        buyNumView.setTextColor(getResources().getColor(R.color.title_store));
        buyNumView.setBadgeBackgroundColor(Color.WHITE);
        buyNumView.setTextSize(8);
        buyNumView.setText(mCartNum + "");

        buyNumView.show();
    }

    private void initTab() {
        // When no categories are stored, no category tabs are created here.
        productCategory = SpHelperCommon.getInstance(this).getProductCategory();

        TabLayout tlStore = findViewById(R.id.tab_store);
        if (productCategory != null) {
            // Each category gets a tab whose custom view is a centred TextView holding its name.
            for (int i = 0; i < productCategory.getResult().size(); i++) {
                TabLayout.Tab tab = tlStore.newTab();
                TextView textView = new TextView(this);
                textView.setText(productCategory.getResult().get(i).getCategory().getCategoryName());
                textView.setGravity(Gravity.CENTER);
                tab.setCustomView(textView);
                TabItem tabItem = new TabItem(this);
                tlStore.addTab(tab);
            }
        }

        // Scrollable mode lets any number of category tabs fit by scrolling sideways.
        tlStore.setTabMode(TabLayout.MODE_SCROLLABLE);
        // tlStore.setTabIndicatorFullWidth(false); // TabLayout of design 27.0.2 (the served version) has no such method (28+)
        tlStore.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light), ContextCompat.getColor(this, R.color.title_store));
        tlStore.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.title_store));

        tlStore.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //排序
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
        // An empty category asks for all products. Per-category filtering happens locally in
        // getList.
        getProductList("");
        getCartList();
    }

    /**
     * 获取商品列表
     * @param category 商品类别
     */
    private void getProductList(String category) {
        ApiCommon.getProductsList(this,this,category);
    }

    private void getCartList() {
        // On each reply the stored cart is replaced. When the result is null the count resets to
        // 0.
        ApiCommon.getCartList(this,(url, data) -> {
            cart = (Cart) data;
            if (cart.getResult() != null) {
                // The badge shows the number of entries in the cart result list.
                mCartNum = cart.getResult().size();
                updateCartNum();
            } else {
                mCartNum = 0;
            }

        });
    }

    private void updateCartNum() {
        buyNumView.setText(mCartNum + "");
    }

    @Override
    public void callBack(String url, Object object) {
        // Responses are dispatched by request URL; only the product list URL is handled here.
        if (object != null) {
            if (url.equals("https://api.farmstore.example/app/product/getProductList")) {
                //商品列表
                Product product = (Product) object;
                // If the response has no result, mAllList stays cleared and the grid falls back to
                // the empty view.
                mAllList.clear();
                if (product.getResult() != null) {
                    mAllList = product.getResult();
                }
                // Applies the current tab's filter, so the selected category survives a refresh.
                updateAdapter(getList());

                // Both indicators are closed once data arrives, whichever gesture started the
                // load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }
        }
    }

    /**
     * Builds a new list on each call. Example: at tab 2, only products whose category name equals
     * that of category index 1 are kept.
     */
    private List<Product.ResultBean> getList() {

        List<Product.ResultBean> data = new ArrayList<>();

        if (mTabPosition == 0) {
            data.addAll(mAllList);
        } else {
            for (int i = 0; i < mAllList.size(); i++) {
                Product.ResultBean resultBean = mAllList.get(i);

                // Matching is by exact category name string, not by id.
                if (resultBean.getCategoryName().equals(productCategory.getResult().get(mTabPosition - 1).getCategory().getCategoryName()))
                data.add(resultBean);
            }
        }
        return data;
    }

    private void updateAdapter(List<Product.ResultBean> data) {
        // checkEmptyViewShow recomputes getList from the same state, so it sees the same list that
        // is being shown.
        checkEmptyViewShow();
        adapter.appendToList(data,true);
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        BannerView bvBanner = findViewById(R.id.bv_store);
        // The banner has a single local drawable, with no titles and no click action.
        List<Integer> data = new ArrayList<>();
        data.add(R.mipmap.bg_banner_store_1);
        bvBanner.setAdapter(new BannerAdapter<Integer>(data) {
            @Override
            public void bindImage(ImageView imageView, Integer integer) {
                imageView.setBackgroundResource(integer);
            }

            @Override
            public void bindTitle(TextView textView, Integer integer) {

            }

            @Override
            public void onItemClicked(int i, Integer integer) {

            }
        });
    }

    /**
     * The flying image runs from the clicked view's window position to the cart icon's window
     * position. A new ImageView is made for every click.
     */
    public void startAnim(View view) {
        int[] end_location = new int[2];// 终点的坐标
        int[] start_location = new int[2];// 起点坐标
        view.getLocationInWindow(start_location);// 为起点的坐标赋值
        ivRight.getLocationInWindow(end_location);// 为终点的坐标赋值
        buyImg = new ImageView(this);// buyImg是动画的图片
        buyImg.setImageResource(R.mipmap.icon_add_to_cart);// 设置buyImg的图片
        mAniManager.setAnim(this, buyImg, start_location, end_location);
        mAniManager.setOnAnimListener(new AniManager.AnimListener() {
            @Override
            public void setAnimBegin(AniManager aniManager) {
            }

            @Override
            public void setAnimEnd(AniManager aniManager) {
            }
        });// 动画的监听
    }

    /**
     * Shows either the empty view or the grid, based on the size of the current filtered list.
     */
    private void checkEmptyViewShow() {
        if (getList().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread because it ends in a badge update. It refetches the cart after an
     * item is deleted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CartDeleteEvent.CartNormalDelete data) {
        getCartList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back both finishes this screen through the superclass and opens the main page.
        startMainPage();
    }
}
