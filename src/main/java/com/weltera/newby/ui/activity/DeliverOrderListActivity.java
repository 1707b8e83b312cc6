/*
 * Shows a list of offline service orders split into four tabs (all, awaiting payment, in progress,
 * finished) that share one ListView and adapter. Setup runs title, then views, then adapter and
 * lists, then tabs, and each fetch goes through getData. callBack rebuilds all four lists from the
 * reply and redraws whichever tab is selected. The empty view and the list replace each other in
 * one screen area, depending on whether the current tab's list has entries.
 */
package com.weltera.newby.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.weltera.newby.R;
import com.weltera.newby.ui.adapter.DeliverOrderOutListAdapter;
import com.weltera.newby_common.entity.DeliverOrder;
import com.weltera.newby_common.entity.DeliverOrderBean;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DeliverOrderListActivity extends MBaseActivity {
    /**
     * Passed as the request code when opening the balance screen from an order's pay action; the
     * detail screen is opened with 101 instead.
     */
    public static final int REQUEST_CODE = 20;
    private ListView lv;
    private DeliverOrderOutListAdapter adapter;
    private RefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Holds the full reply list from the latest callBack; the other three lists are filtered from
     * it by status.
     */
    private List<DeliverOrderBean> mOrderListAll;
    private List<DeliverOrderBean> mOrderListMoney;
    private List<DeliverOrderBean> mOrderListIng;
    private List<DeliverOrderBean> mOrderListOver;
    /**
     * Index of the selected tab (0 all, 1 awaiting payment, 2 in progress, 3 finished); it
     * persists so callBack can redraw the same tab after a reload.
     */
    private int mTabPosition = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliver_order_list;
    }

    @Override
    protected void initView() {
        initTitle();
        // findView must run before initData, because initData attaches the adapter to the ListView
        // found here.
        findView();
        initData();
        initTab();
    }

    private void initTitle() {
        setTitle("线下服务单");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void findView() {
        lv = findViewById(R.id.lv_order);
        refreshLayout = (RefreshLayout) findViewById(R.id.layout_refresh);
        // A pull-to-refresh reloads the first page; callBack is what ends the refresh animation.
        refreshLayout.setOnRefreshListener((layout) -> {
            getDataFromServer();
        });
        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_order, getString(R.string.empty_text_order));
    }
    private void getData(int status, int pageNum) {
        // The -1 status asks for all orders in one request; the split into tabs is done locally in
        // callBack rather than by separate queries.
        ApiCommon.getDeliverOrder(this, this, status, pageNum, 1, 1);
    }

    @Override
    protected void doHttp() {
        getData(-1, 1);
    }

    private void getDataFromServer() {
        getData(-1, 1);
    }

    private void initTab() {
        TabLayout tabLayout = findViewById(R.id.tab_contact);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light),
                ContextCompat.getColor(this, R.color.title_store));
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

    private void switchTab(int position) {
        // checkEmpty reads mTabPosition rather than position; every caller sets mTabPosition
        // first, so both give the same tab.
        checkEmpty();
        switch (position) {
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

    private void updateList(List<DeliverOrderBean> orderList) {
        // The adapter gets the selected tab's list, then notifyDataSetChanged redraws the rows.
        adapter.appendToList(orderList, true);
        adapter.notifyDataSetChanged();
    }

    private void initData() {
        adapter = new DeliverOrderOutListAdapter(this);
        lv.setAdapter(adapter);
        // Actions inside a row can ask for a reload, which repeats the full all-status fetch.
        adapter.setiRefreshListView(() -> {
            doHttp();
        });
        adapter.setOrderPay(data -> {
            startActivityForResultData(BalanceDeliverOrderActivity.class, "START_BALANCE_KEY",
                    data, REQUEST_CODE);
        });
        adapter.setOnItemClickListener(data -> OnlineOrderDetailActivity.startDetail(this, data, 101));
        // The lists start empty so that callBack and checkEmpty can use them before any data
        // arrives.
        mOrderListAll = new ArrayList<>();
        mOrderListIng = new ArrayList<>();
        mOrderListMoney = new ArrayList<>();
        mOrderListOver = new ArrayList<>();
    }

    @Override
    public void callBack(String url, Object result) {
        if (result != null) {
            // The reply is cast to DeliverOrder without checking url, so this screen assumes every
            // callback is the order query.
            DeliverOrder order = (DeliverOrder) result;
            mOrderListAll.clear();
            mOrderListOver.clear();
            mOrderListIng.clear();
            mOrderListMoney.clear();
            // The reference to the old all-orders list is replaced by the reply's list, not copied
            // into it.
            mOrderListAll = order.getResult().getList();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Example: statuses 0, 7, 13 and 5 give one order each to awaiting payment, in
            // progress and finished; the status 5 order appears only under All, since unlisted
            // statuses match no branch.
            for (int i = 0; i < mOrderListAll.size(); i++) {
                DeliverOrderBean bean = mOrderListAll.get(i);
                if (bean.getStatus() == 0) {
                    mOrderListMoney.add(bean);
                } else if (bean.getStatus() == 1 || bean.getStatus() == 7) {
                    mOrderListIng.add(bean);
                } else if (bean.getStatus() == 13 || bean.getStatus() == 15 || bean.getStatus() == 17) {
                    mOrderListOver.add(bean);
                }
            }
            switchTab(mTabPosition);
        }

    }

    /**
     * Chooses the empty view or the list for the selected tab by whether that tab's list has no
     * entries.
     */
    private void checkEmpty() {
        switch (mTabPosition) {
            case 0:
                if (mOrderListAll.size() == 0) {
                    setEmptyView(true);
                } else {
                    setEmptyView(false);
                }
                break;
            case 1:
                if (mOrderListMoney.size() == 0) {
                    setEmptyView(true);
                } else {
                    setEmptyView(false);
                }
                break;
            case 2:
                if (mOrderListIng.size() == 0) {
                    setEmptyView(true);
                } else {
                    setEmptyView(false);
                }
                break;
            case 3:
                if (mOrderListOver.size() == 0) {
                    setEmptyView(true);
                } else {
                    setEmptyView(false);
                }
                break;
        }

    }

    private void setEmptyView(boolean empty) {
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getIntentData() {

    }
}
