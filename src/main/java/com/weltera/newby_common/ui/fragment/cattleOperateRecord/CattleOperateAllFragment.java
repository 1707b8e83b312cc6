/*
 * Shows the operation records of one cattle in a grid. Pages are fetched from the server for the
 * cattle id held in SpHelperCommon, and each ShowsMultimedia entry is drawn by
 * SicknessListAdapter.
 */
package com.weltera.newby_common.ui.fragment.cattleOperateRecord;

import android.view.View;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.adapter.SicknessListAdapter;
import com.weltera.newby_common.ui.base.MBaseGridFragment;
import com.weltera.newby_common.webservice.ApiCommon;

/**
 * 牛只干预操作记录
 */
public class CattleOperateAllFragment extends MBaseGridFragment<ShowsMultimedia, ShowList, SicknessListAdapter> {

    private String TAG = "CattleOperateAllFragment";

    @Override
    protected void init(View view) {
    }

    @Override
    protected void getDataFromServer(int page) {
        // The cattle id is read again on every request, so each page uses whatever id is stored at
        // that moment and never a cached copy.
        ApiCommon.getCattleOperateList(getActivity(), this, SpHelperCommon.getInstance(getActivity()).getCattleId(), page);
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

    }
}
