/*
 * Shows a paged list of DoctorBean entries fetched through ApiCommon.getDoctorAskRecordList and
 * rendered by FindDoctorListAdapter. The fragment registers for no events. Tapping an entry opens
 * DoctorInformationActivity with that bean as a parcel.
 */
package com.weltera.newby_common.ui.fragment.myAsk;

import android.view.View;

import com.weltera.newby_common.entity.DoctorBean;
import com.weltera.newby_common.entity.DoctorList;
import com.weltera.newby_common.ui.activity.DoctorInformationActivity;
import com.weltera.newby_common.ui.adapter.FindDoctorListAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

/**
 * 提问记录下.我提问的
 */
public class DoctorAskRecordFragment extends MBaseListFragment<DoctorBean, DoctorList, FindDoctorListAdapter> {
    private String TAG = "FindDoctorFragment";


    @Override
    protected void init(View view) {

    }

    @Override
    protected void getDataFromServer(int page) {
        // Only the page number varies between calls; the last argument stays fixed at 20.
        ApiCommon.getDoctorAskRecordList(getActivity(), this, page, 20);
    }

    @Override
    protected Class<FindDoctorListAdapter> getAdapter() {
        return FindDoctorListAdapter.class;
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(bean -> startActivityForParcel(DoctorInformationActivity.class, bean));
    }
}
