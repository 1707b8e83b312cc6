/*
 * Shows a paged list of technicians for the user's stored city, with pull-to-refresh and
 * load-more. doHttp reads the city and requests page 1. A refresh resets the page to 1 before
 * reloading, while load-more advances the page and reuses the stored city. Every response goes to
 * the adapter, which either replaces or extends the list depending on isRefresh, and then both the
 * refresh and the load-more indicators are stopped.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.entity.TechList;
import com.weltera.newbyfarmer.ui.adapter.TechListAdapter;
import com.weltera.newbyfarmer.webService.ApiFarmer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindTechActivity extends MBaseActivity {


    @BindView(R.id.lv_find)
    ListView lvFind;
    @BindView(R.id.layout_refresh)
    SmartRefreshLayout layoutRefresh;
    private TechListAdapter adapter;
    private String TAG = "FindTechActivity";
    private TechList techList;
    private String mCity;
    /**
     * Last page requested; for example, after the first page, one load-more gesture sets it to 2
     * and requests page 2.
     */
    private int mPageNum = 1;
    /**
     * Passed to the adapter so that a refresh (true) replaces the list and a load-more (false)
     * appends to it; it starts as true so the first load from doHttp replaces the list.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_tech;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initView() {
        initTitle();
        adapter = new TechListAdapter(this);
        lvFind.setAdapter(adapter);
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            mPageNum = 1;
            doHttp();
        });
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            mPageNum++;
            getData(mCity, mPageNum);
        });
    }

    private void initTitle() {
        setTitle("牛羊叫兽");
        setTitleBackground(R.color.title_main_page);
        setTitleLeftVisible(true);
    }

    @Override
    protected void doHttp() {
        mCity = SpHelperCommon.getInstance(this).getUserCity();
        getData(mCity, 1);
    }

    @Override
    public void callBack(String tag, Object obj) {

    }

    private void getData(String city, int pageNum) {
        ApiFarmer.getTechList(this, (tag, obj) -> {
            // The callback assumes that obj is a TechList; updateAdapter then reads result.list
            // from it.
            techList = (TechList) obj;
            updateAdapter();
            // Both indicators are finished because the same callback serves requests started by
            // either gesture.
            layoutRefresh.finishRefresh();
            layoutRefresh.finishLoadMore();
        }, city, pageNum);
    }

    private void updateAdapter() {
        adapter.appendToList(techList.getResult().getList(), isRefresh);
        adapter.notifyDataSetChanged();
    }
}
