/*
 * Paged form of the landing screen's news preview, built on the list base class. The base class
 * asks for pages through getDataFromServer and builds its adapter from the class that getAdapter
 * returns. Passing this activity as the callback sends each ShowList page back into the inherited
 * callback handling.
 */
package com.weltera.newby_common.ui.activity;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.adapter.NewsListAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;

public class TrainNewsActivity extends MBaseListActivity<ShowsMultimedia, ShowList, NewsListAdapter> {
    @Override
    protected void init() {
        initTitle();
    }

    private void initTitle() {
        setTitle("近期动态");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void getDataFromServer(int pageNum) {
        // Uses the same "0805" category as the landing preview, but asks for 10 items per page
        // instead of 3.
        ApiCommon.getShowList(this, this, "0805", pageNum, 10);
    }

    @Override
    protected Class<NewsListAdapter> getAdapter() {
        return NewsListAdapter.class;
    }

    @Override
    protected void initListener() {
        initAdapter();
    }

    private void initAdapter() {
        // Item taps open the same detail screen and title as the landing preview.
        adapter.setOnItemClickListener((multimedia) -> NewsDetailActivity.start(TrainNewsActivity.this, multimedia, "近期动态详情"));
    }

    @Override
    protected void doHttp() {
        // The first load always starts from page 1.
        getDataFromServer(1);
    }

    @Override
    protected void getIntentData() {

    }
}
