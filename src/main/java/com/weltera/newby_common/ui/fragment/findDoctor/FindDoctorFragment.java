/*
 * Lists online vets in pages of 20 through FindDoctorListAdapter. Tapping a vet opens the vet's
 * information screen, unless the vet's user id equals the one stored in SpHelperCommon.
 */
package com.weltera.newby_common.ui.fragment.findDoctor;

import android.view.View;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.DoctorBean;
import com.weltera.newby_common.entity.DoctorList;
import com.weltera.newby_common.ui.activity.DoctorInformationActivity;
import com.weltera.newby_common.ui.adapter.FindDoctorListAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.view.ToastView;

/**
 * FindDoctor  线上兽医
 */

public class FindDoctorFragment extends MBaseListFragment<DoctorBean, DoctorList, FindDoctorListAdapter> {

    private String TAG = "FindDoctorFragment";

    @Override
    protected void init(View view) {
    }

    @Override
    protected void getDataFromServer(int page) {
        ApiCommon.getDoctorList(getActivity(), this, page, 20);
    }

    @Override
    protected Class<FindDoctorListAdapter> getAdapter() {
        return FindDoctorListAdapter.class;
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(bean -> {
            // Compares the tapped vet's user id with the stored one. When both are 12, the toast
            // is shown and DoctorInformationActivity is not opened. The bean's id is the receiver
            // of equals, so it must not be null.
            if (!bean.getUserId().equals(SpHelperCommon.getInstance(getActivity()).getUserId())){
                startActivityForParcel(DoctorInformationActivity.class, bean);
            }else{
                ToastView.showError("不能向自己进行咨询哦");
            }
        });
    }
}
