/*
 * Shows store orders in a ListView under four tabs by sorting one fetched list into per-status
 * buckets. doHttp and pull-to-refresh request orders through ApiCommon.getOrderList with this
 * activity as the callback. callBack then rebuilds the buckets and calls switchTab for the current
 * tab, which toggles the empty view and feeds the matching bucket to the adapter. initView runs
 * findView before initData because initData attaches the adapter to lv, and before initTab so a
 * tab selection already finds the adapter in place. Leaving through the title back button or the
 * back key opens the main page.
 */
package com.weltera.newby_common.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.OrderList;
import com.weltera.newby_common.event.StartMainPageEvent;
import com.weltera.newby_common.ui.adapter.OrderOutListAdapter;
import com.weltera.newby_common.ui.base.NewByCommonBaseActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_pay.pay.alipay.AliPay;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreOrderListActivity extends NewByCommonBaseActivity {
    public static final String STORE_ORDER_PAY_KEY = "STORE_ORDER_PAY_KEY";
    public static final int REQUEST_CODE = 20;
    private ListView lv;
    private OrderOutListAdapter adapter;
    private List<OrderList.ResultBean.ListBean> mOrderListAll;
    private List<OrderList.ResultBean.ListBean> mOrderListIng;
    private List<OrderList.ResultBean.ListBean> mOrderListMoney;
    private List<OrderList.ResultBean.ListBean> mOrderListOver;
    private RefreshLayout refreshLayout;
    private View emptyView;

    /**
     * Index of the selected tab. callBack reads it so a refresh re-shows the same tab.
     */
    private int mTabPosition = 0;
    private int mPayTypeCode = 2;
    private AliPay aliPay;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_order_list;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        initData();
        initTab();
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        setTitle("商城订单");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        rlLeft.setOnClickListener(view -> startMainPage());
    }

    private void findView() {
        lv = (ListView) findViewById(R.id.lv_order);
        refreshLayout = (RefreshLayout) findViewById(R.id.layout_refresh);
        // Pull-to-refresh asks for status 0, page 0. callBack ends the refresh animation when a
        // non-null result arrives.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getData(0,0);
        });
        // Load-more never fetches. It marks the list as having no more data and closes the footer
        // after 1000 ms.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMore(1000);
        });
        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView,R.mipmap.bg_empty_order,getString(R.string.empty_text_order));
    }

    private void getData(int status, int page){
        ApiCommon.getOrderList(this,this,status,page);
    }

    /**
     * Maps a tab index to the status sent to the server: tab 0 sends 0, tab 1 sends 1, tab 2 sends
     * 3 and tab 3 sends 4, each for page 1. Any other index sends nothing.
     */
    private void getDataFromServer(int tab){
        switch (tab){
            case 0:
                getData(0,1);

                break;
            case 1:
                getData(1,1);
                break;
            case 2:
                getData(3,1);
                break;
            case 3:
                getData(4,1);
                break;
        }
    }
    private void initTab() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_contact);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light),ContextCompat.getColor(this, R.color.title_store));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.title_store));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTabPosition = tab.getPosition();
                switchTab(mTabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Tab 0 shows every order, tab 1 the status-0 bucket, tab 2 the in-progress bucket and tab 3
     * the finished bucket.
     */
    private void switchTab(int tabPosition) {
        // checkEmpty reads the mTabPosition field rather than this argument. The two agree because
        // every caller passes mTabPosition.
        checkEmpty();
        switch (tabPosition) {
            case 0:
                updateList(mOrderListAll);
                break;
            case 1:
                updateList(mOrderListMoney);
                break;
            case 2:
                updateList(mOrderListIng);
                break;
            case 3:
                updateList(mOrderListOver);
                break;
        }
    }
    private void updateList(List<OrderList.ResultBean.ListBean> list){
        adapter.appendToList(list,true);
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void doHttp() {
        getData(0,1);
    }

    private void initData() {
        adapter = new OrderOutListAdapter(this);
        lv.setAdapter(adapter);
        // Lets the adapter trigger a full reload through doHttp.
        adapter.setiRefreshListView(() -> doHttp());
        adapter.setOrderPay((OrderList.ResultBean.ListBean bean) -> {
            // The pay action opens BalanceStoreOrderActivity with the chosen order under
            // "START_BALANCE_KEY" and request code 20.
            startActivityForResultData(BalanceStoreOrderActivity.class, "START_BALANCE_KEY",bean,REQUEST_CODE);
        });
        // The buckets start empty, so checkEmpty and the clear() calls in callBack never meet null
        // before the first response.
        mOrderListAll = new ArrayList<>();
        mOrderListIng = new ArrayList<>();
        mOrderListMoney = new ArrayList<>();
        mOrderListOver = new ArrayList<>();
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    public void callBack(String apiCode, Object data) {
        // Null data leaves the buckets, the list and the refresh indicator exactly as they were.
        if (data != null){
            OrderList list = (OrderList)data;
            mOrderListAll.clear();
            mOrderListOver.clear();
            mOrderListIng.clear();
            mOrderListMoney.clear();
            // The response list replaces mOrderListAll instead of being copied into it, so the
            // clear() above only empties the old list. The other three buckets are reused and
            // refilled.
            mOrderListAll = list.getResult().getList();
            refreshLayout.finishRefresh();
            for (int i = 0; i < mOrderListAll.size(); i++) {
                OrderList.ResultBean.ListBean bean = mOrderListAll.get(i);
                // Example: status 0 goes to the money bucket, and 1, 3, 5 or 7 go to the
                // in-progress bucket. 9 or 11 go to the finished bucket, and any other value, such
                // as 2, appears only under tab 0.
                if (bean.getStatus() == 0){
                    mOrderListMoney.add(bean);
                }else if (bean.getStatus() == 1 || bean.getStatus() == 3 ||bean.getStatus() == 5
                        || bean.getStatus() == 7){
                    mOrderListIng.add(bean);
                }else if (bean.getStatus() == 9 || bean.getStatus() == 11){
                    mOrderListOver.add(bean);
                }
            }
            switchTab(mTabPosition);
        }
    }

    /**
     * A tab position outside 0..3 leaves both views' visibility unchanged.
     */
    private void checkEmpty(){
        switch (mTabPosition) {
            case 0:
                if (mOrderListAll.size() == 0){
                    setEmptyView(true);
                }else {
                    setEmptyView(false);
                }
                break;
            case 1:
                if (mOrderListMoney.size() == 0){
                    setEmptyView(true);
                }else {
                    setEmptyView(false);
                }
                break;
            case 2:
                if (mOrderListIng.size() == 0){
                    setEmptyView(true);
                }else {
                    setEmptyView(false);
                }
                break;
            case 3:
                if (mOrderListOver.size() == 0){
                    setEmptyView(true);
                }else {
                    setEmptyView(false);
                }
                break;
        }
    }

    /**
     * The empty view and the list are kept mutually exclusive, so exactly one of them is visible.
     */
    private void setEmptyView(boolean isEmpty){
        if (isEmpty){
            emptyView.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then the main page is started.
        super.onBackPressed();
        startMainPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StartMainPageEvent code) {
    }
}
