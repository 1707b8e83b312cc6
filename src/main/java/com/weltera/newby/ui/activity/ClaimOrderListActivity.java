/*
 * Lists the user's claim orders page by page in four tabs: all orders, status 0, statuses 1, 3, 5
 * and 7, and statuses 9 and 11. Each server answer in callBack either replaces or extends the full
 * list, depending on mIsRefresh, and sorts that page's orders into the three status lists.
 * switchTab then shows the list for the current tab. Pull-to-refresh restarts at page 1, and
 * load-more asks for the next page only while the last answer reports one.
 */
package com.weltera.newby.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.weltera.newby.R;
import com.weltera.newby.entity.ClaimOrder;
import com.weltera.newby.ui.adapter.ClaimOrderOutListAdapter;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_pay.pay.alipay.AliPay;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ClaimOrderListActivity extends MBaseActivity {

    /**
     * Index of the selected tab; switchTab and checkEmpty both read it, and it is applied again
     * after every response.
     */
    private int mTabPosition = 0;
    private AliPay aliPay;
    private int mPayTypeCode = 2;
    private ClaimOrderOutListAdapter adapter;
    private RefreshLayout refreshLayout;
    private ListView lv;
    private int mPageNum = 1;
    //下拉刷新或上拉加载更多
    private boolean mIsRefresh = true;
    //查询到的所有数据集
    private List<ClaimOrder.ResultBean.ListBean> mOrderListAll;
    /**
     * In-progress orders (statuses 1, 3, 5, 7), shown on tab 2; the two lists below hold status 0
     * for tab 1 and statuses 9 and 11 for tab 3.
     */
    private List<ClaimOrder.ResultBean.ListBean> mOrderListIng;
    private List<ClaimOrder.ResultBean.ListBean> mOrderListMoney;
    private List<ClaimOrder.ResultBean.ListBean> mOrderListOver;
    /**
     * The last response; its hasNextPage flag decides whether load-more requests another page.
     */
    private ClaimOrder orderList;
    private View emptyView;

    @Override
    protected void getIntentData() {
    }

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

    }

    private void initTitle() {
        setTitle("申领订单");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void findView() {
        lv = (ListView) findViewById(R.id.lv_order);
        refreshLayout = (RefreshLayout) findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Refresh goes back to page 1 and switches callBack to replace mode.
            mPageNum = 1;
            getData(mPageNum);
            mIsRefresh = true;
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // Before any response there is no page information, so load-more is simply ended.
            if (orderList == null) {
                refreshlayout.finishLoadMore();
                return;
            }
            if (orderList.getResult().isHasNextPage()) {
                mIsRefresh = false;
                mPageNum++;
                getData(mPageNum);
            } else {
                // With no further page, load-more is marked finished and closed after 1000 ms.
                refreshlayout.setNoMoreData(true);
                refreshlayout.finishLoadMore(1000);
            }

        });
        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_order,
                getString(R.string.empty_text_order));
    }

    private void getData(int pageNum) {

        ApiApp.getClaimOrderList(this, this, 0, pageNum);


    }

    private void initTab() {

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_contact);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light), ContextCompat.getColor(this, R.color.title_store));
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


    //改变tabSelect
    private void switchTab(int position) {
        // checkEmpty reads mTabPosition, not the position argument; every caller passes
        // mTabPosition, so the two agree.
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

    private void updateList(List<ClaimOrder.ResultBean.ListBean> listBean) {
        adapter.appendToList(listBean, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void doHttp() {
        getData(1);
    }

    private void initData() {
        adapter = new ClaimOrderOutListAdapter(this);

        lv.setAdapter(adapter);
        //刷新列表的接口
        adapter.setRefreshListView(() -> {
            // The adapter's refresh request reloads page 1 through doHttp.
            doHttp();
        });
        mOrderListAll = new ArrayList<>();
        mOrderListIng = new ArrayList<>();
        mOrderListMoney = new ArrayList<>();
        mOrderListOver = new ArrayList<>();


    }

    @Override
    public void callBack(String url, Object object) {
        if (object != null) {
            orderList = (ClaimOrder) object;
            // In refresh mode the three status lists are cleared and the full list is replaced;
            // otherwise the new page is appended to the full list.
            if (mIsRefresh) {
                mOrderListAll.clear();
                mOrderListOver.clear();
                mOrderListIng.clear();
                mOrderListMoney.clear();
                // The full list now refers to the response's own list object, so later appends go
                // into it.
                mOrderListAll = orderList.getResult().getList();

            } else {
                mOrderListAll.addAll(orderList.getResult().getList());

            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            // Only the page just received is sorted, so the status lists grow page by page. A page
            // with statuses 0, 3, 9 and 4 adds one order to each status list, and the order with
            // status 4 appears only on the all tab.
            for (int i = 0; i < orderList.getResult().getList().size(); i++) {
                ClaimOrder.ResultBean.ListBean listBean = orderList.getResult().getList().get(i);
                //待付款 st=0
                if (listBean.getStatus() == 0) {
                    mOrderListMoney.add(listBean);
                }
                //进行中 st=[1,3,5,7]
                else if (listBean.getStatus() == 1 || listBean.getStatus() == 3 || listBean.getStatus() == 5 || listBean.getStatus() == 7) {
                    mOrderListIng.add(listBean);
                }

                //已完成 st=[9,11]
                else if (listBean.getStatus() == 9 || listBean.getStatus() == 11) {
                    mOrderListOver.add(listBean);
                }
            }
            // Shows the current tab again so it reflects the new data.
            switchTab(mTabPosition);

        }
    }

    /**
     * Shows the empty view when the list for the current tab has no items; an index outside 0 to 3
     * changes nothing.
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

    /**
     * Swaps the list and the empty view, so only one of them is visible.
     */
    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);

        } else {
            emptyView.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);

        }

    }


}
