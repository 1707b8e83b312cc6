/*
 * Shows the user's account transaction history as a list with four tabs. doHttp fetches the
 * records, and callBack splits them by business type into three sub-lists alongside the full list.
 * switchTab then hands the list for the current tab to the adapter, after checkEmpty decides
 * whether the list or the empty view is visible. mTabPosition is the state shared by the tab
 * listener, the reply handler and the empty check, so a pull-to-refresh redraws whichever tab is
 * open.
 */
package com.weltera.newby.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltera.newby.R;
import com.weltera.newby.entity.AccountDetail;
import com.weltera.newby.ui.adapter.AccountListAdapter;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MoneytDetailActivity extends MBaseActivity implements IRequestBack {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;

    private String TAG = "ContactActivity";
    public static final String CONTACT_RETURN_KEY = "CONTACT_RETURN_KEY";
    private AccountListAdapter adapter;
    /**
     * Full record list from the latest reply; it is replaced by the reply's own list whenever a
     * non-empty reply arrives.
     */
    private List<AccountDetail.ResultBean.ListBean> mAllList;
    /**
     * Sub-lists built from mAllList in callBack: business type 1 goes to mAddList, 2 to mClaimList
     * and 4 to mDeliverList.
     */
    private List<AccountDetail.ResultBean.ListBean> mAddList;
    private List<AccountDetail.ResultBean.ListBean> mClaimList;
    private List<AccountDetail.ResultBean.ListBean> mDeliverList;
    private RefreshLayout refreshLayout;
    private View emptyView;
    // 代表当前的tab状态
    private int mTabPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_detail;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        initTab();

    }

    private void initTitle() {
        setTitle("交易明细");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);

    }

    /**
     * 界面控件绑定
     */
    private void findView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAllList = new ArrayList<>();
        mAddList = new ArrayList<>();
        mClaimList = new ArrayList<>();
        mDeliverList = new ArrayList<>();

        // The adapter starts with the empty mAllList; later contents are passed in through
        // updateList in switchTab.
        adapter = new AccountListAdapter(this, mAllList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
        });
        refreshLayout = findViewById(R.id.layout_refresh);
        // Pull-to-refresh just re-runs the request, and callBack closes the refresh indicator when
        // the reply arrives.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            doHttp();
        });
        emptyView = findViewById(R.id.layout_empty);
        // The empty view's image and text are set once here; afterwards only its visibility
        // changes.
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_order, getString(R.string.empty_text_order));

    }


    @Override
    protected void doHttp() {
        ApiApp.getAccountDetailByUserId(this, this);
    }

    @Override
    public void callBack(String URL, Object returnObj) {
        if (returnObj != null) {
            AccountDetail bean = (AccountDetail) returnObj;
            // When the reply holds no records, the lists are left as they were and switchTab shows
            // their previous contents again.
            if (bean.getResult().getList().size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                mDeliverList.clear();
                mClaimList.clear();
                mAllList.clear();
                mAddList.clear();
                // mAllList is replaced by the reply's list, and the three sub-lists cleared just
                // above are refilled from it.
                mAllList = bean.getResult().getList();
                // Records of any other type stay only in mAllList; with types 1, 2, 3 and 4 the
                // all, add, claim and deliver lists hold 4, 1, 1 and 1 items.
                for (int i = 0; i < mAllList.size(); i++) {
                    switch (mAllList.get(i).getBusinessType()) {
                        case 1: {
                            mAddList.add(mAllList.get(i));
                            break;
                        }

                        case 2: {
                            mClaimList.add(mAllList.get(i));
                            break;
                        }
                        case 4: {
                            mDeliverList.add(mAllList.get(i));
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            // The current tab is redrawn with the new data, and both the refresh and load-more
            // indicators are closed.
            switchTab(mTabPosition);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * Positions 0 to 3 map to the all, add, claim and deliver lists. checkEmpty runs first and
     * reads mTabPosition, which each caller has set to the same value as position.
     */
    private void switchTab(int position) {
        checkEmpty();
        switch (position) {
            case 0: {
                adapter.updateList(mAllList);
                break;
            }
            case 1: {
                adapter.updateList(mAddList);
                break;
            }
            case 2: {
                adapter.updateList(mClaimList);
                break;
            }
            case 3: {
                adapter.updateList(mDeliverList);
                break;
            }
            default:
                break;
        }

    }

    /**
     * 初始化tab
     */
    private void initTab() {
        TabLayout tabLayout = findViewById(R.id.tab_contact);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light), ContextCompat.getColor(this, R.color.title_main_page));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.title_main_page));

        // Only selection matters here: the position is stored so later replies redraw the same
        // tab, and reselecting or leaving a tab does nothing.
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
     * 检测将要显示的列表是否为空，为空设置emptyView
     */
    private void checkEmpty() {
        // Any position outside 0 to 3 leaves the current visibility unchanged.
        switch (mTabPosition) {
            case 0: {
                if (mAllList.size() == 0) {
                    setEmptyView(true);
                } else {
                    setEmptyView(false);
                }
                break;
            }

            case 1: {
                if (mAddList.size() == 0) {
                    setEmptyView(true);
                } else {
                    setEmptyView(false);
                }
                break;
            }

            case 2: {
                if (mClaimList.size() == 0) {
                    setEmptyView(true);
                } else {
                    setEmptyView(false);
                }
                break;
            }

            case 3: {
                if (mDeliverList.size() == 0) {
                    setEmptyView(true);
                } else {
                    setEmptyView(false);
                }
                break;
            }

            default:
                break;
        }
    }


    /**
     * The list and the empty view are always shown one at a time, never together.
     */
    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }
}
