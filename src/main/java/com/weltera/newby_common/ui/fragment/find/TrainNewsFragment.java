/*
 * Lists training news in pages of 20 under category code 0805, drawn by NewsListAdapter. Tapping
 * an item opens NewsDetailActivity with the same label this screen uses as its title.
 */
package com.weltera.newby_common.ui.fragment.find;

import android.view.View;

import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.activity.NewsDetailActivity;
import com.weltera.newby_common.ui.adapter.NewsListAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

/**
 * 培训动态
 */
public class TrainNewsFragment extends MBaseListFragment<ShowsMultimedia, ShowList, NewsListAdapter> {

    private String TAG = "TrainNewsFragment";

    @Override
    protected void init(View view) {
    }

    @Override
    protected void getDataFromServer(int page) {
        ApiCommon.getShowList(getActivity(), this, "0805", page, 20);
    }

    @Override
    protected Class<NewsListAdapter> getAdapter() {
        return NewsListAdapter.class;
    }

    @Override
    protected void initData() {
        // Starts from page 1. getDataFromServer takes the page number, so the same call also
        // serves later pages.
        getDataFromServer(1);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(multimedia -> {
            NewsDetailActivity.start(getActivity(), multimedia, "培训动态");
        });
    }
}
