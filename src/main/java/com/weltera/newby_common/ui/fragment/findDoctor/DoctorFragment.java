/*
 * Lists vet observation articles in pages of 20 under category code 0102, drawn by
 * NewsDoctorListAdapter. Tapping one opens NewsDetailActivity with that item.
 */
package com.weltera.newby_common.ui.fragment.findDoctor;

import android.view.View;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.activity.NewsDetailActivity;
import com.weltera.newby_common.ui.adapter.NewsDoctorListAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

/**
 * 兽医观察
 */
public class DoctorFragment extends MBaseListFragment<ShowsMultimedia, ShowList, NewsDoctorListAdapter> {

    private String TAG = "DoctorFragment";

    @Override
    protected void init(View view) {
    }

    @Override
    protected void getDataFromServer(int page) {
        ApiCommon.getShowList(getActivity(), this, "0102", page, 20);
    }

    @Override
    protected Class<NewsDoctorListAdapter> getAdapter() {
        return NewsDoctorListAdapter.class;
    }

    @Override
    protected void initData() {
        getDataFromServer(1);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(multimedia -> {
            // The detail title comes from the R.string.see resource rather than a literal, as the
            // other news lists use. getString needs the fragment attached to a context when the
            // tap happens.
            NewsDetailActivity.start(getActivity(), multimedia, getString(R.string.see));
        });
    }
}
