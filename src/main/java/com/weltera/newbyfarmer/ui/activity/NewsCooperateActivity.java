/*
 * Shows a paged list of news items that is filled from the server through ApiCommon.getShowList,
 * with NewsListAdapter supplied to the base list activity as a class. The first load asks for page
 * 1, and a tapped item opens NewsDetailActivity under this screen's own title.
 */
package com.weltera.newbyfarmer.ui.activity;

import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.activity.NewsDetailActivity;
import com.weltera.newby_common.ui.adapter.NewsListAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newbyfarmer.R;

public class NewsCooperateActivity extends MBaseListActivity<ShowsMultimedia, ShowList, NewsListAdapter> {

    @Override
    protected void init() {
        initTitle();
    }

    private void initTitle() {
        setTitle(getString(R.string.news_cooperate));
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void getDataFromServer(int page) {
        // The activity is passed twice, once as the context and once as the receiver of the
        // result. The category code is fixed and each request asks for a page of 10 items.
        ApiCommon.getShowList(this, this, "0601", page, 10);
    }

    @Override
    protected Class<NewsListAdapter> getAdapter() {
        return NewsListAdapter.class;
    }

    @Override
    protected void initListener() {
        // The tapped item is passed on unchanged, with the same title string used in this screen's
        // header.
        adapter.setOnItemClickListener(items -> {
            NewsDetailActivity.start(this, items, getString(R.string.news_cooperate)
            );
        });
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void doHttp() {
        // The first load always requests page 1.
        getDataFromServer(1);
    }
}
