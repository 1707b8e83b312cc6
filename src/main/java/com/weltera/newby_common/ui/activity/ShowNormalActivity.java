/*
 * Shows a paged list of show items for the code passed in the launching Intent, using the base
 * list activity with NewsListAdapter as the row adapter. The base class drives the calls:
 * getIntentData stores the code, doHttp loads the first page, and getDataFromServer fetches any
 * later page.
 */
package com.weltera.newby_common.ui.activity;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.adapter.NewsListAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;

/**
 * 展示位
 */
public class ShowNormalActivity extends MBaseListActivity<ShowsMultimedia,ShowList, NewsListAdapter> {

    public static final String SHOW_TITLE_KEY = "SHOW_TITLE_KEY";
    public static final String SHOW_CODE_KEY = "SHOW_CODE_KEY";
    private String mCode;
    private String mTitle;

    @Override
    protected void init() {
        initTitle();
    }

    @Override
    protected void getDataFromServer(int pageNumber) {
        // Each request asks for a fixed page size of 20 items of mCode at the given page number.
        ApiCommon.getShowList(this,this,mCode,pageNumber,20);
    }

    @Override
    protected Class<NewsListAdapter> getAdapter() {
        return NewsListAdapter.class;
    }

    @Override
    protected void initListener() {
        initAdapter();
    }

    private void initTitle() {
        setTitle("我的报名");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void initAdapter() {

    }

    @Override
    protected void doHttp() {
        // A fresh load always starts from page 1; later pages come through getDataFromServer with
        // higher numbers.
        getDataFromServer(1);
    }

    @Override
    protected void getIntentData() {
        // getStringExtra returns null when the extra is absent, so mCode is null if the caller did
        // not put SHOW_CODE_KEY.
        mCode = getIntent().getStringExtra(SHOW_CODE_KEY);
        mTitle = getIntent().getStringExtra(SHOW_TITLE_KEY);
    }
}
