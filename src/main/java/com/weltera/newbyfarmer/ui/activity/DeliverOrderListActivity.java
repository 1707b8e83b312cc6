/*
 * Shows delivery orders in a list split across four tabs, each with its own cached list and page
 * counter, with pull-to-refresh and load-more paging. Every fetch goes through getDataFromServer,
 * which maps the current tab to a status code and page number and calls ApiCommon.getDeliverOrder
 * with this activity as the callback target. The answer arrives in callBack, which merges it into
 * the list of whichever tab is current and redraws. Refresh, load more, tab selection, the
 * adapter's refresh request and a successful child activity all follow the same order: set
 * mRefresh, then updatePageNum, then getDataFromServer.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.weltera.newby_common.entity.DeliverOrder;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.ui.adapter.DeliverOrderOutListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DeliverOrderListActivity extends MBaseActivity {

    private DeliverOrderOutListAdapter adapter;
    private RefreshLayout refreshLayout;
    private ListView lv;
    private View emptyView;
    /**
     * Cached rows per tab: All for tab 0, Money for tab 1, Ing for tab 2 and Over for tab 3. The
     * two middle names are declared in the other order, but every switch below pairs tab 1 with
     * Money and tab 2 with Ing.
     */
    private List<DeliverOrder.ResultBean.ListBean> mOrderListAll, mOrderListIng,
            mOrderListMoney, mOrderListOver;
    /**
     * Index of the selected tab, 0 to 3; every switch below reads it to pick the list, page
     * counter and status code.
     */
    private int mTabPosition = 0;
    /**
     * True when the next response should replace the tab's list, false when it should be appended;
     * it starts true so the first response from doHttp fills tab 0 from scratch.
     */
    private boolean mRefresh = true;
    /**
     * Next page to request for each tab, starting at 1; the four counters map to tabs 0 to 3 in
     * declaration order.
     */
    private int mPageNumWait = 1;
    private int mPageNumAccept = 1;
    private int mPageNumDeliver = 1;
    private int mPageNumOver = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliver_order_list;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initView() {
        initTitle();
        initListView();
        initData();
        initTab();
    }

    private void initTitle() {
        setTitle("合作社订单");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        // The back arrow opens the main page with flag 3 instead of calling finish.
        rlLeft.setOnClickListener(v -> startMainpage());
    }

    private void initListView() {
        lv = findViewById(R.id.lv_order);
        refreshLayout = findViewById(R.id.layout_refresh);
        // Pull to refresh restarts the current tab at page 1, and the response replaces its list.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            mRefresh = true;
            updatePageNum();
            getDataFromServer();
        });
        // Load more bumps the current tab's page counter before fetching, so the response is
        // appended: tab 2 after page 1 asks for page 2 with status 7.
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            mRefresh = false;
            updatePageNum();
            getDataFromServer();
        });
        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_order, getString(R.string.empty_text_order));
    }

    private void initData() {
        adapter = new DeliverOrderOutListAdapter(this);
        lv.setAdapter(adapter);
        // position indexes the selected tab's list, so this relies on the adapter showing that
        // same list; details open with request code 20 so a RESULT_OK return reloads this tab.
        adapter.setOnItemClickListener(position -> {
            switch (mTabPosition) {
                case 0:
                    startActivityForResultData(OnlineOrderDetailActivity.class, "ONLINE_ORDER_DETAIL_KEY", mOrderListAll.get(position), 20);
                    break;
                case 1:
                    startActivityForResultData(OnlineOrderDetailActivity.class, "ONLINE_ORDER_DETAIL_KEY", mOrderListMoney.get(position), 20);
                    break;
                case 2:
                    startActivityForResultData(OnlineOrderDetailActivity.class, "ONLINE_ORDER_DETAIL_KEY", mOrderListIng.get(position), 20);
                    break;
                case 3:
                    startActivityForResultData(OnlineOrderDetailActivity.class, "ONLINE_ORDER_DETAIL_KEY", mOrderListOver.get(position), 20);
                    break;
                default:
                    break;
            }
        });
        adapter.setiRefreshListView(() -> {
            mRefresh = true;
            updatePageNum();
            getDataFromServer();
        });
        adapter.setOrderPay(o -> {
            startActivityForResultData(BalanceDeliverOrderActivity.class, "START_BALANCE_KEY", o, 20);
        });
        // The lists are created after the listeners are set but before initTab or any response can
        // read them.
        mOrderListAll = new ArrayList<>();
        mOrderListIng = new ArrayList<>();
        mOrderListMoney = new ArrayList<>();
        mOrderListOver = new ArrayList<>();
    }

    /**
     * Shows the selected tab's cached rows if it has any, otherwise fetches its current page; the
     * empty check runs before that, so it reflects the cache at that moment.
     */
    private void switchTab() {
        checkEmpty();
        switch (mTabPosition) {
            case 0:
                if (mOrderListAll.size() > 0) {
                    updateAdapter(mOrderListAll, true);
                } else {
                    getDataFromServer();
                }
                break;
            case 1:
                if (mOrderListMoney.size() > 0) {
                    updateAdapter(mOrderListMoney, true);
                } else {
                    getDataFromServer();
                }
                break;
            case 2:
                if (mOrderListIng.size() > 0) {
                    updateAdapter(mOrderListIng, true);
                } else {
                    getDataFromServer();
                }
                break;
            case 3:
                if (mOrderListOver.size() > 0) {
                    updateAdapter(mOrderListOver, true);
                } else {
                    getDataFromServer();
                }
                break;
            default:
                break;
        }
    }

    private void getData(int waitStatus, int pageNum) {
        // The response comes back through callBack; the final argument is a fixed 2 for every
        // request.
        ApiCommon.getDeliverOrder(this, this, waitStatus, pageNum, 2);
    }

    /**
     * Must run before getDataFromServer: with mRefresh true the current tab's counter goes back to
     * 1, otherwise it goes up by one, and the other three counters are untouched.
     */
    private void updatePageNum() {
        switch (mTabPosition) {
            case 0:
                if (mRefresh) {
                    mPageNumWait = 1;
                } else {
                    mPageNumWait++;
                }
                break;
            case 1:
                if (mRefresh) {
                    mPageNumAccept = 1;
                } else {
                    mPageNumAccept++;
                }
                break;
            case 2:
                if (mRefresh) {
                    mPageNumDeliver = 1;
                } else {
                    mPageNumDeliver++;
                }
                break;
            case 3:
                if (mRefresh) {
                    mPageNumOver = 1;
                } else {
                    mPageNumOver++;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the tab to its status code and page counter: tab 0 sends -1, tab 1 sends 0, tab 2 sends
     * 7 and tab 3 sends 9.
     */
    private void getDataFromServer() {
        switch (mTabPosition) {
            case 0:
                getData(-1, mPageNumWait);
                break;
            case 1:
                getData(0, mPageNumAccept);
                break;
            case 2:
                getData(7, mPageNumDeliver);
                break;
            case 3:
                getData(9, mPageNumOver);
                break;
            default:
                break;
        }
    }

    private void initTab() {
        TabLayout tab = findViewById(R.id.tab_contact);
        tab.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light), ContextCompat.getColor(this, R.color.title_store));
        tab.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.title_store));
        // Selecting a tab always refetches page 1 and replaces that tab's cache instead of reusing
        // cached rows; reselecting the same tab does nothing.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTabPosition = tab.getPosition();
                mRefresh = true;
                updatePageNum();
                getDataFromServer();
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
     * The target list is chosen by mTabPosition and mRefresh as they stand when the response
     * arrives, not when the request was made, so a tab change with a request in flight puts its
     * rows in the new tab's list.
     */
    private void updateList(List<DeliverOrder.ResultBean.ListBean> list) {
        switch (mTabPosition) {
            case 0:
                if (mRefresh) {
                    mOrderListAll.clear();
                }
                mOrderListAll.addAll(list);
                updateAdapter(mOrderListAll, true);
                break;
            case 1:
                if (mRefresh) {
                    mOrderListMoney.clear();
                }
                mOrderListMoney.addAll(list);
                updateAdapter(mOrderListMoney, true);
                break;
            case 2:
                if (mRefresh) {
                    mOrderListIng.clear();
                }
                mOrderListIng.addAll(list);
                updateAdapter(mOrderListIng, true);
                break;
            case 3:
                if (mRefresh) {
                    mOrderListOver.clear();
                }
                mOrderListOver.addAll(list);
                updateAdapter(mOrderListOver, true);
                break;
            default:
                break;
        }
    }

    /**
     * Always passes the tab's whole accumulated list with true, so the adapter gets every loaded
     * page at once, not just the newest one.
     */
    private void updateAdapter(List<DeliverOrder.ResultBean.ListBean> list, boolean refresh) {
        adapter.appendToList(list, refresh);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; both child activities are started with 20, and on RESULT_OK the
        // current tab reloads from page 1.
        if (resultCode == RESULT_OK) {
            Log.e("LoginNeedConfirm", "LoginNeedConfirm");
            mRefresh = true;
            updatePageNum();
            getDataFromServer();
        }
    }

    @Override
    protected void doHttp() {
        // The first load mirrors tab 0's request: status -1, page 1, landing in mOrderListAll
        // because mTabPosition and mRefresh start at 0 and true.
        getData(-1, 1);
    }

    @Override
    public void callBack(String tag, Object obj) {
        // A null result skips everything, including finishing the refresh and load-more
        // indicators; the cast assumes every tag carries a DeliverOrder.
        if (obj != null) {
            DeliverOrder order = (DeliverOrder) obj;
            updateList(order.getResult().getList());
            checkEmpty();
            // Both finish calls run so whichever gesture started the request is closed.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Shows the empty view when the selected tab's list has no rows, otherwise shows the list.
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
            default:
                break;
        }
    }

    private void startMainpage() {
        Intent intent = new Intent(this, MainPageActivity.class);
        // Flag 3 is passed under START_MAIN_PAGE_FLAG for MainPageActivity to read.
        intent.putExtra("START_MAIN_PAGE_FLAG", 3);
        startActivity(intent);
    }

    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity finishes and the main page is then opened with the
        // same flag as the title arrow.
        super.onBackPressed();
        startMainpage();
    }
}
