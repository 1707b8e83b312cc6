/*
 * Shows the current user's station stock in a grid, filtered by product-category tabs. initView
 * sets up the title bar, pull-to-refresh, the grid adapter, the tabs and the animation manager. A
 * refresh calls doHttp, and the stock response arrives in callBack, which resets every item and
 * stores the result in mAllList. getList derives the visible subset from mAllList and
 * mTabPosition; both callBack and tab selection push that subset to the adapter and then switch
 * between the grid and the empty view. Tapping an item opens its product detail, and the adapter's
 * add-to-cart callback flies an icon toward the title's right image.
 */
package com.weltera.newby.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.ui.adapter.MyStockAdapter;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Deliver;
import com.weltera.newby_common.entity.ProductCategory;
import com.weltera.newby_common.ui.activity.ProductDetailNormalActivity;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_ui.utils.AniManager;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MyStockActivity
 * @Description 库存列表界面
 **/
public class MyStockActivity extends MBaseActivity {
    private String TAG = "MyStockActivity";
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private GridView gv;

    /**
     * Unfiltered items from the last stock response; callBack replaces this reference with the
     * response's own list rather than copying into it.
     */
    private List<Deliver.ResultBean> mAllList = new ArrayList<>();
    private ProductCategory productCategory;

    private Deliver deliver;
    /**
     * Index of the selected tab: 0 shows every item, and any n greater than 0 filters by
     * productCategory.getResult().get(n - 1).
     */
    private int mTabPosition = 0;
    private MyStockAdapter adapter;

    private AniManager mAniManager;
    private ImageView buyImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock;
    }

    @Override
    protected void initView() {
        initTitle();
        initRefresh();

        // initAdapter runs before initTab so that adapter, gv and emptyView already exist when a
        // tab selection calls updateAdapter and checkEmpty.
        initAdapter();
        initTab();
        initAnim();
    }

    private void initTitle() {
        setTitle("我的库存");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);


        setTitleRightImage(R.mipmap.icon_cart_black);
        setTitleRightText("申领清单", R.color.text_color_dark);
        rlRight.setOnClickListener(v -> {
            startActivityForName(ClaimCartActivity.class);
        });
    }

    private void initRefresh() {
        refreshLayout = findViewById(R.id.layout_refresh);
        // Pull-to-refresh reloads through doHttp; the spinner is closed in callBack after the
        // stock response is handled.
        refreshLayout.setOnRefreshListener(layout -> doHttp());
        refreshLayout.setOnLoadMoreListener(layout -> {
            // There is no paging, so load-more only marks that no more data exists and closes the
            // footer after 1000 ms.
            layout.setNoMoreData(true);
            layout.finishLoadMore(1000);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initTab() {
        // Category tabs come from the category list cached in shared preferences; when it is null,
        // no tabs are added here.
        productCategory = SpHelperCommon.getInstance(this).getProductCategory();
        TabLayout tabLayout = findViewById(com.weltera.newby_common.R.id.tab_store);
        if (productCategory != null) {
            for (int i = 0; i < productCategory.getResult().size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                TextView textView = new TextView(this);
                textView.setText(productCategory.getResult().get(i).getCategory().getCategoryName());
                textView.setGravity(Gravity.CENTER);
                tab.setCustomView(textView);
                new TabItem(this);
                tabLayout.addTab(tab);
            }
        }

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light), ContextCompat.getColor(this, R.color.title_main_page));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.title_main_page));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs only re-filters the already loaded mAllList locally and sends no
                // request.
                mTabPosition = tab.getPosition();
                updateAdapter(getList());
                checkEmpty();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void updateAdapter(List<Deliver.ResultBean> list) {
        adapter.appendToList(list, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void doHttp() {
        ApiApp.getDeliverList(this, this);
    }

    @Override
    protected void getIntentData() {

    }

    private void initAdapter() {
        gv = findViewById(R.id.gv_product_list);
        adapter = new MyStockAdapter(this);
        gv.setAdapter(adapter);

        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_product, getString(R.string.empty_text_store));

        // The click reads the adapter's current data, so position indexes the filtered list on
        // screen rather than mAllList. The title gets the cooperator name appended, and the
        // station id, the user's cooperate id and the product id are passed along.
        gv.setOnItemClickListener((parent, view, position, id) -> {
            ProductDetailNormalActivity.start(this,
                    getProductDetailUrl(position),
                    adapter.getAdapteData().get(position).getProductVo().getImagePath(),
                    adapter.getAdapteData().get(position).getProductVo().getProduct().getProductName() + "（此商品由    " + SpHelperCommon.getInstance(this).getCooeprateName() + "  提供）",
                    adapter.getAdapteData().get(position).getProductVo().getProduct().getProductDescription(),
                    adapter.getAdapteData().get(position).getStationStock().getStationId(),
                    SpHelperCommon.getInstance(MyStockActivity.this).getUserCooperateId(),
                    adapter.getAdapteData().get(position).getProductVo().getProductId(), true);
        });
        // The string argument is ignored; only the tapped view is used, as the starting point of
        // the animation.
        adapter.setOnAddToCartListener((view, s) -> {
            startAnim(view);
        });
    }

    private String getProductDetailUrl(int position) {
        return adapter.getAdapteData().get(position).getProductVo().getProduct().getDetailUrl();
    }

    @Override
    public void callBack(String url, Object response) {
        // A null response returns before finishRefresh, so only a handled stock response ends the
        // refresh indicator.
        if (response == null) {
            return;
        }

        // Only the stock-list request is handled here; responses for any other URL are ignored.
        if (url.contains("https://api.shop.example/app/stationStock/getStationStockListByCurrentUser")) {
            deliver = (Deliver) response;
            // If the response has no result, mAllList stays as this cleared list, so the grid
            // shows the empty view.
            mAllList.clear();
            if (deliver.getResult() != null) {
                mAllList = deliver.getResult();
            }
            // Every item is reset to unselected with a product number of 1, so a refresh discards
            // earlier selections and quantities.
            for (int i = 0; i < mAllList.size(); i++) {
                mAllList.get(i).setSelect(false);
                mAllList.get(i).getStationStock().setProductNumber(1);
            }
            updateAdapter(getList());
            checkEmpty();

            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Builds a new list on each call. For example, with tab 2 selected, only items whose category
     * name equals that of category index 1 are kept.
     */
    private List<Deliver.ResultBean> getList() {
        List<Deliver.ResultBean> list = new ArrayList<>();
        if (mTabPosition == 0) {
            list.addAll(mAllList);
        } else {
            for (int i = 0; i < mAllList.size(); i++) {
                Deliver.ResultBean bean = mAllList.get(i);
                if (bean.getProductVo().getCategoryName().equals(productCategory.getResult().get(mTabPosition - 1).getCategory().getCategoryName())) {
                    list.add(bean);
                }
            }
        }

        return list;
    }

    private void checkEmpty() {
        // getList is recomputed here, so the empty check always reflects the current tab and
        // mAllList.
        if (getList().size() == 0) {
            setEmptyView(true);
        } else {
            setEmptyView(false);
        }

    }

    private void setEmptyView(boolean b) {
        // Exactly one of emptyView and gv is visible after each call.
        if (b) {
            emptyView.setVisibility(View.VISIBLE);
            gv.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            gv.setVisibility(View.VISIBLE);
        }
    }

    /*****************************
     * 动画相关
     **************/

    private void initAnim() {
        mAniManager = new AniManager();
    }

    /**
     * 开始动画
     *
     */
    public void startAnim(View startView) {
        // Both positions are taken in window coordinates: the animation starts at the tapped view
        // and ends at ivRight, the title's right icon. A new ImageView is created on each call,
        // and buyImg keeps only the latest one.
        int[] end_location = new int[2];//用于存储动画结束位置的X、Y值
        int[] start_location = new int[2];//用于存储动画开始位置的X、Y值
        startView.getLocationInWindow(start_location);//获取点击视图的位置
        ivRight.getLocationInWindow(end_location);//				获取购物车图片的位置
        buyImg = new ImageView(this);//buyImg是动画的图片
        buyImg.setImageResource(R.mipmap.icon_add_to_cart);//设置buyImg的图片
        mAniManager.setAnim(this, buyImg, start_location, end_location);//开始执行动画
        mAniManager.setOnAnimListener(new AniManager.AnimListener() {
            @Override
            public void setAnimBegin(AniManager aniManager) {


            }

            @Override
            public void setAnimEnd(AniManager aniManager) {
            }
        });
    }

}
