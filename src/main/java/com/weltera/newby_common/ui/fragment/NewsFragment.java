/*
 * Shows news items page by page. The base list fragment supplies each page number to
 * getDataFromServer, and tapping an item opens its detail screen under the news title.
 */
package com.weltera.newby_common.ui.fragment;

import android.view.View;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.activity.NewsDetailActivity;
import com.weltera.newby_common.ui.adapter.NewsListAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

public class NewsFragment extends MBaseListFragment<ShowsMultimedia, ShowList, NewsListAdapter> {

    private String TAG = "NewsFragment";

    @Override
    protected void init(View view) {
        setListViewDivider(1);
    }

    @Override
    protected void getDataFromServer(int mPageNum) {
        // Asks for 20 items per page under the fixed code "0701" and passes this fragment along
        // with its activity.
        ApiCommon.getShowList(getActivity(), this,  "0701", mPageNum, 20);
    }

    @Override
    protected Class<NewsListAdapter> getAdapter() {
        return NewsListAdapter.class;
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((multimedia) -> {
            // The news string is passed along with the tapped item.
            NewsDetailActivity.start(getActivity(), multimedia, getString(R.string.news));
        });
    }
}
