/*
 * Shows a paged list of market-status items on the shared list screen. It supplies the adapter
 * class and fetches each page through ApiCommon.getShowList. Tapping an item opens
 * NewsDetailActivity with that item and the same title text.
 */
package com.weltera.newby_common.ui.activity;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.adapter.MarketListAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;

/**
 * 市场行情
 */
public class MarketStatusActivity extends MBaseListActivity<ShowsMultimedia, ShowList, MarketListAdapter> {

    @Override
    protected void init() {
        initTitle();
    }

    @Override
    protected void getDataFromServer(int currentPage) {
        // Passes the requested page number and a fixed count of 10; the "0901" argument goes
        // through unchanged.
        ApiCommon.getShowList(this, this, "0901", currentPage, 10);
    }

    @Override
    protected Class<MarketListAdapter> getAdapter() {
        return MarketListAdapter.class;
    }

    @Override
    protected void initListener() {
        // Relies on the adapter field already holding an instance; if it is still null,
        // initAdapter throws NullPointerException.
        initAdapter();
    }

    private void initTitle() {
        setTitle("市场行情");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void initAdapter() {
        adapter.setOnItemClickListener(listBean -> NewsDetailActivity.start(
                MarketStatusActivity.this, listBean,"市场行情"));
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void doHttp() {
        // Always asks for page 1, never the next page.
        getDataFromServer(1);
    }
}
