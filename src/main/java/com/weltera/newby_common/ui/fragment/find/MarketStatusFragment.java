/*
 * Lists market news fetched from the server as ShowList pages of ShowsMultimedia items, drawn by
 * MarketListAdapter. Tapping an item opens NewsDetailActivity with that item and a fixed title.
 */
package com.weltera.newby_common.ui.fragment.find;

import android.view.View;

import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.activity.NewsDetailActivity;
import com.weltera.newby_common.ui.adapter.MarketListAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

/**
 * 市场行情
 */
public class MarketStatusFragment extends MBaseListFragment<ShowsMultimedia, ShowList, MarketListAdapter> {

    private String TAG = "MarketStatusFragment";

    @Override
    protected void init(View view) {
        setListViewDivider(1);//添加划线
    }

    @Override
    protected void getDataFromServer(int page) {
        // Requests category code 0901 with 10 items per page, half the page size the other news
        // lists here use.
        ApiCommon.getShowList(getActivity(), this, "0901", page, 10);
    }

    @Override
    protected Class<MarketListAdapter> getAdapter() {
        return MarketListAdapter.class;
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(multimedia -> {
            NewsDetailActivity.start(getActivity(), multimedia, "市场行情");
        });
    }
}
