/*
 * Shows a paged grid of ShowsMultimedia items requested with category code "0301", twenty per
 * page. Tapping an item opens NewsDetailActivity with the sickness title. initData asks for page
 * 1, and getAdapter gives the base grid fragment the adapter class it needs.
 */
package com.weltera.newby_common.ui.fragment.sickness;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.activity.NewsDetailActivity;
import com.weltera.newby_common.ui.adapter.SicknessListAdapter;
import com.weltera.newby_common.ui.base.MBaseGridFragment;
import com.weltera.newby_common.webservice.ApiCommon;

public class SicknessFragment extends MBaseGridFragment<ShowsMultimedia, ShowList, SicknessListAdapter> {
    private String TAG = SicknessFragment.class.getSimpleName();

    @Override
    protected void init(View view) {

    }

    @Override
    protected void getDataFromServer(int pageNum) {
        // This fragment is passed to the request along with the page number, so pages start at 1
        // (see initData). Page size is fixed at 20.
        ApiCommon.getShowList(getActivity(), this, "0301", pageNum, 20);
    }

    @Override
    protected Class<SicknessListAdapter> getAdapter() {
        return SicknessListAdapter.class;
    }

    @Override
    protected void initData() {
        getDataFromServer(1);
    }

    @Override
    protected void initListener() {
        // Enabling nested scrolling lets the grid scroll together with an enclosing
        // nested-scrolling parent.
        ViewCompat.setNestedScrollingEnabled(mListView,true);
        // The tapped item and the sickness string resource go to the detail screen.
        adapter.setOnItemClickListener(value -> NewsDetailActivity.start(getActivity(), value, getString(R.string.sickness)));
    }
}
