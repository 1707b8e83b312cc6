/*
 * Shows the user's service orders under three tabs (all, waiting and accepted), each with its own
 * cached list and page counter. Pull-to-refresh, load-more, the adapter's refresh callback and
 * UpdateServiceOrderEvent set mRefresh, adjust the current tab's page with updatePageNum, and
 * request through getDataFromServer. A tab switch requests only when that tab's cache is empty,
 * and otherwise shows the cache. ApiCommon answers through callBack, which routes the page into
 * the cache for whatever tab is current and into the adapter. The response is therefore
 * interpreted with the mTabPosition and mRefresh values current when it arrives.
 */
package com.weltera.newbyfarmer.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weltera.newby_common.entity.ServiceList;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseFragment;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.event.UpdateServiceOrderEvent;
import com.weltera.newbyfarmer.ui.adapter.ServiceListFAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceOrderFragment extends MBaseFragment {

    public static final String ONLINE_ORDER_DETAIL_KEY = "ONLINE_ORDER_DETAIL_KEY";

    public static final int REQUEST_CODE = 20;

    private ListView lv;
    private ServiceListFAdapter adapter;
    /**
     * 0 is all orders, 1 is waiting and 2 is accepted; every switch below uses it to pick the
     * cache, the page counter and the order state.
     */
    private int mTabPosition = 0;
    /**
     * True means page counters reset to 1 and responses replace content; false means counters
     * advance and responses append.
     */
    private boolean mRefresh = true;
    /**
     * Per-tab caches of every loaded page, so returning to a tab can show its rows without a
     * request.
     */
    private List<ServiceList.ResultBean.ListBean> mWaitList;
    private List<ServiceList.ResultBean.ListBean> mAcceptList;
    private List<ServiceList.ResultBean.ListBean> mAllList;

    private RefreshLayout refreshLayout;

    /**
     * Counters advance independently; for example, two load-mores on the waiting tab take
     * mPageNumWait from 1 to 2 to 3 while the other two stay put.
     */
    private int mPageNumWait = 1;
    private int mPageNumAccept = 1;
    private int mPageNumAll = 1;

    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_order, null);
        super.initNoTittle(view);

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // initListView must run first because initOrder attaches the adapter to lv, which
        // initListView looks up.
        initListView(view);
        initOrder();
        initTab(view);
        return view;
    }

    private void initListView(View view) {
        lv = (ListView) view.findViewById(R.id.lv_order);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            mRefresh = true;
            updatePageNum();
            getDataFromServer();
        });
        // updatePageNum increments the current tab's counter before the request, so load-more asks
        // for the page after the last one fetched.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            mRefresh = false;
            updatePageNum();
            getDataFromServer();
        });
        emptyView=view.findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_order, getString(R.string.empty_text_order));
    }

    @Override
    public void initData() {
        mRefresh = true;
        updatePageNum();
        getDataFromServer();
    }

    private void initOrder() {
        adapter = new ServiceListFAdapter(getActivity());
        lv.setAdapter(adapter);
        // The adapter can ask for a full reload of the current tab from page 1.
        adapter.setOnRefreshListener(() -> {
            mRefresh = true;
            updatePageNum();
            getDataFromServer();
        });
        mWaitList = new ArrayList<>();
        mAcceptList = new ArrayList<>();
        mAllList = new ArrayList<>();
    }

    private void switchTab() {
        mRefresh = true;
        // Runs before any data arrives, so a tab with an empty cache shows the empty view while
        // its request is in flight.
        checkEmpty();
        switch (mTabPosition) {
            case 0:
                if (mAllList.size() > 0) {
                    // The cached rows replace whatever the adapter showed for the previous tab.
                    updateAdapter(mAllList, true);
                } else {
                    // Uses the tab's stored page counter unchanged.
                    getDataFromServer();
                }
                break;
            case 1:
                if (mWaitList.size() > 0) {
                    updateAdapter(mWaitList, true);
                } else {
                    getDataFromServer();
                }
                break;
            case 2:
                if (mAcceptList.size() > 0) {
                    updateAdapter(mAcceptList, true);
                } else {
                    getDataFromServer();
                }
                break;
            default:
                break;
        }
    }

    private void getData(int orderState, int pageNum) {
        // Page size is fixed at 10. State -1 selects the overload without a state filter. Results
        // come back through callBack because this fragment is passed as the callback.
        if (orderState == -1) {//-1全部
            ApiCommon.getServiceList(getActivity(), this, pageNum, 10);//全部订单
        } else {
            ApiCommon.getServiceList(getActivity(), this, pageNum, 10, orderState);//0待接单，2已接单
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateServiceOrderEvent event) {
        // Reloads page 1 of the current tab whenever any sender posts the event.
        initData();
    }

    private void updatePageNum() {
        switch (mTabPosition) {
            case 0:
                // For example, on tab 0 a refresh sets mPageNumAll to 1, while a load-more after
                // page 2 sets it to 3.
                if (mRefresh) {
                    mPageNumAll = 1;
                } else {
                    mPageNumAll++;
                }
                break;
            case 1:
                if (mRefresh) {
                    mPageNumWait = 1;
                } else {
                    mPageNumWait++;
                }
                break;
            case 2:
                if (mRefresh) {
                    mPageNumAccept = 1;
                } else {
                    mPageNumAccept++;
                }
                break;
            default:
                break;
        }
    }

    private void getDataFromServer() {
        switch (mTabPosition) {
            case 0:
                // Tab 0 maps to state -1, tab 1 to state 0 and tab 2 to state 2.
                getData(-1, mPageNumAll);
                break;
            case 1:
                getData(0, mPageNumWait);
                break;
            case 2:
                getData(2, mPageNumAccept);
                break;
            default:
                break;
        }
    }

    private void initTab(View view) {
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_contact);
        // The first color is for unselected tabs and the second for the selected tab, which also
        // colors the indicator.
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.text_color_light), ContextCompat.getColor(getActivity(), R.color.title_main_page));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.title_main_page));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTabPosition = tab.getPosition();
                switchTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void updateList(List<ServiceList.ResultBean.ListBean> list) {
        switch (mTabPosition) {
            case 0:
                // The cache is cleared on refresh, the adapter gets the same refresh flag, and
                // then the page is appended, so the cache keeps mirroring the adapter's contents.
                if (mRefresh) {
                    mAllList.clear();
                }
                updateAdapter(list, mRefresh);
                mAllList.addAll(list);
                break;
            case 1:
                if (mRefresh) {
                    mWaitList.clear();
                }
                updateAdapter(list, mRefresh);
                mWaitList.addAll(list);
                break;
            case 2:
                if (mRefresh) {
                    mAcceptList.clear();
                }
                updateAdapter(list, mRefresh);
                mAcceptList.addAll(list);
                break;
            default:
                break;
        }
    }

    private void updateAdapter(List<ServiceList.ResultBean.ListBean> list, boolean isRefresh) {
        adapter.appendToList(list, isRefresh);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(String tag, Object result) {
        // A null result leaves the lists, the empty view and the indicators as they are.
        if (result != null) {
            updateList(((ServiceList) result).getResult().getList());
            // Runs after updateList so emptiness reflects the cache that now includes this page.
            checkEmpty();
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setOnclick() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void checkEmpty() {
        // Emptiness is judged from the current tab's cache rather than the adapter.
        switch (mTabPosition) {
            case 0:
                if (mAllList.size() == 0) {
                    setEmptyView(true);
                } else {
                    setEmptyView(false);
                }
                break;
            case 1:
                if (mWaitList.size() == 0) {
                    setEmptyView(true);
                } else {
                    setEmptyView(false);
                }
                break;
            case 2:
                if (mAcceptList.size() == 0) {
                    setEmptyView(true);
                } else {
                    setEmptyView(false);
                }
                break;
            default:
                break;
        }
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

    /**
     * Left empty because view setup happens in onCreateView through initListView, initOrder and
     * initTab.
     */
    @Override
    public void initView(View view) {

    }
}
