/*
 * Shows delivery orders in four tabs, each with its own cached list and page counter. A tab
 * switch, pull-to-refresh, load-more, the adapter's refresh hook and an OK result from the detail
 * screen all take similar steps: set mRefresh, adjust the current tab's page in updatePageNum,
 * then fetch with getDataFromServer. The reply comes back through getData to callBack and
 * updateList. updateList feeds the adapter and the tab's cache in the same order, so a clicked row
 * index can be looked up in the selected tab's cache.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.weltera.newby_common.entity.DeliverOrder;
import com.weltera.newby_common.entity.DeliverOrderBean;
import com.weltera.newby_common.ui.base.PageInfo;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.ui.adapter.OnlineOrderAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OnlineOrderListActivity extends MBaseActivity {

    private ListView lv;
    private RefreshLayout refreshLayout;

    /**
     * Per-tab caches for tab positions 0 to 3. Each holds the rows the adapter shows for that tab,
     * in the same order, and the item click listener relies on that order.
     */
    private List<DeliverOrderBean> mWaitList;
    private List<DeliverOrderBean> mAcceptList;
    private List<DeliverOrderBean> mDeliverList;
    private List<DeliverOrderBean> mOverList;

    private OnlineOrderAdapter adapter;

    private View emptyView;
    private DeliverOrder deliverOrder;
    /**
     * Selected tab, from 0 to 3. Any other value matches no switch case, so fetches, page updates
     * and clicks then do nothing.
     */
    private int mTabPosition = 0;
    /**
     * True when the next result should replace the tab's rows rather than be appended. It starts
     * true, so the first load from doHttp replaces.
     */
    private boolean mRefresh = true;

    /**
     * Page numbers start at 1. A refresh resets them to 1 and a load-more raises them by one, in
     * both cases before the request is sent.
     */
    private int mPageNumWait = 1;
    private int mPageNumAccept = 1;
    private int mPageNumDeliver = 1;
    private int mPageNumOver = 1;

    public static final String ONLINE_ORDER_DETAIL_KEY = "ONLINE_ORDER_DETAIL_KEY";
    public static final int REQUEST_CODE = 20;

    @Override
    protected void initView() {
        initTitle();
        initListView();
        initData();
        initTab();
    }

    private void initTitle() {
        setTitle("线上订单");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void initListView(){
        lv = findViewById(R.id.lv_order);
        refreshLayout = (RefreshLayout) findViewById(R.id.layout_refresh);
        // Pull-to-refresh reloads the current tab from page 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mRefresh = true;
            updatePageNum();
            getDataFromServer();
        });
        // Load-more asks for the next page of the current tab. The counter goes up before the
        // request, whatever the request's outcome.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mRefresh = false;
            updatePageNum();
            getDataFromServer();
        });
        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView
                , R.mipmap.bg_empty_product, getString(R.string.empty_text_store));
    }

    private void initData() {
        adapter = new OnlineOrderAdapter(this);
        lv.setAdapter(adapter);
        // The adapter's refresh hook reloads page 1 of the current tab, the same way
        // pull-to-refresh does.
        adapter.setOnRefreshList(() -> {
            mRefresh = true;
            updatePageNum();
            getDataFromServer();
        });
        // Row index i is read from the selected tab's cache, which only works while the adapter
        // rows and that cache line up.
        adapter.setOnItemClickListener(i -> {
            switch (mTabPosition) {
                case 0:
                    startActivityForResultData(OnlineOrderDetailActivity.class,ONLINE_ORDER_DETAIL_KEY, mWaitList.get(i),REQUEST_CODE);
                    break;
                case 1:
                    startActivityForResultData(OnlineOrderDetailActivity.class,ONLINE_ORDER_DETAIL_KEY, mAcceptList.get(i),REQUEST_CODE);
                    break;
                case 2:
                    startActivityForResultData(OnlineOrderDetailActivity.class,ONLINE_ORDER_DETAIL_KEY, mDeliverList.get(i),REQUEST_CODE);
                    break;
                case 3:
                    startActivityForResultData(OnlineOrderDetailActivity.class,ONLINE_ORDER_DETAIL_KEY, mOverList.get(i),REQUEST_CODE);
                    break;
            }
        });

        // The lists are created here, before initView calls initTab, which registers the tab
        // listener that reads them.
        mWaitList = new ArrayList<>();
        mAcceptList = new ArrayList<>();
        mDeliverList = new ArrayList<>();
        mOverList = new ArrayList<>();
    }

    private void switchTab() {
        mRefresh = true;
        adapter.clearAndUpdate(); // 上一个标签的行不能留着点击：点击按当前标签的列表取订单
        // A tab with cached rows is shown without a request. An empty tab is fetched using its
        // stored page number, which is not reset here.
        switch (mTabPosition) {
            case 0:
                if (mWaitList.size() > 0) {
                    updateAdapter(mWaitList,true);
                } else {
                    getDataFromServer();
                }
                break;
            case 1:
                if (mAcceptList.size() > 0) {
                    updateAdapter(mAcceptList,true);
                } else {
                    getDataFromServer();
                }
                break;
            case 2:
                if (mDeliverList.size() > 0) {
                    updateAdapter(mDeliverList,true);
                } else {
                    getDataFromServer();
                }
                break;
            case 3:
                if (mOverList.size() > 0) {
                    updateAdapter(mOverList,true);
                } else {
                    getDataFromServer();
                }
                break;
        }
    }

    private void getData(int status,int page){
        int tab = mTabPosition; // 离开标签后才到的结果不存到当前标签
        // The spinners are still stopped when a result is discarded, so they do not stay visible
        // after the tab changes.
        ApiCommon.getDeliverOrder(this, (name, o) -> {
            if (tab == mTabPosition) {
                callBack(name, o);
            } else {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        }, status, page,2);
    }

    /**
     * Must run after mRefresh is set and before getDataFromServer, since it reads mRefresh to
     * choose between reset and increment. Example: two load-mores on tab 1 move mPageNumAccept
     * from 1 to 3, and a refresh puts it back to 1.
     */
    private void updatePageNum(){
        switch (mTabPosition){
            case 0:
                if (mRefresh){
                    mPageNumWait = 1;
                }else {
                    mPageNumWait++;
                }
                break;
            case 1:
                if (mRefresh){
                    mPageNumAccept = 1;
                }else {
                    mPageNumAccept++;
                }
                break;
            case 2:
                if (mRefresh){
                    mPageNumDeliver = 1;
                }else {
                    mPageNumDeliver++;
                }
                break;
                case 3:
                if (mRefresh){
                    mPageNumOver = 1;
                }else {
                    mPageNumOver++;
                }
                break;
        }
    }

    private void getDataFromServer() {
        // Each tab sends its own fixed status code along with its own page number.
        switch (mTabPosition) {
            case 0:
                getData(1, mPageNumWait);
                break;
            case 1:
                getData(3, mPageNumAccept);
                break;
            case 2:
                getData(7, mPageNumDeliver);
                break;
            case 3:
                getData(9, mPageNumOver);
                break;
        }
    }

    private void initTab() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_contact);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light)
                , ContextCompat.getColor(this, R.color.title_store));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.title_store));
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

    /**
     * On refresh the tab's cache is cleared and the adapter is told to start over. Otherwise the
     * beans go after the existing rows in both the cache and the adapter, which keeps the row
     * indexes aligned.
     */
    private void updateList(List<DeliverOrderBean> beans) {
        switch (mTabPosition) {
            case 0:
                if (mRefresh){
                    mWaitList.clear();
                }
                updateAdapter(beans,mRefresh);
                mWaitList.addAll(beans);
                break;
            case 1:
                if (mRefresh){
                    mAcceptList.clear();
                }
                updateAdapter(beans,mRefresh);
                mAcceptList.addAll(beans);
                break;
            case 2:
                if (mRefresh){
                    mDeliverList.clear();
                }
                updateAdapter(beans,mRefresh);
                mDeliverList.addAll(beans);
                break;
            case 3:
                if (mRefresh){
                    mOverList.clear();
                }
                updateAdapter(beans,mRefresh);
                mOverList.addAll(beans);
                break;
        }
    }

    private void updateAdapter(List<DeliverOrderBean> beans, boolean refresh) {
        // Called with refresh true when the rows start over, as on a tab switch or a page-1
        // reload, and with false to add a further page. The list is redrawn right after.
        adapter.appendToList(beans,refresh);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void doHttp() {
        // The first load uses the first tab's status and page 1, matching the starting values of
        // mTabPosition and mPageNumWait.
        getData(1,1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_order_farmer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the detail screen reloads the current tab from page 1.
        if (resultCode == RESULT_OK){
            Log.e("LoginNeedConfirm", "LoginNeedConfirm");
            mRefresh = true;
            updatePageNum();
            getDataFromServer();
        }
    }

    @Override
    public void callBack(String name, Object o) {
        // With a null result nothing is updated and the spinners are not stopped here.
        if (o != null) {
            deliverOrder = (DeliverOrder) o;
            // The reply's result is cast to PageInfo, and its list holds this page's orders. A
            // result of another type would throw ClassCastException.
            PageInfo page = (PageInfo) deliverOrder.getResult();
            updateList(page.getList());
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }
}
