/*
 * Income detail list screen on MBaseListFragment with no setup and no listeners. getDataFromServer
 * passes the requested page to ApiCommon.getMyIncomeDetail, and getAdapter names
 * IncomeListAdapter. Unlike the cash-out list, it does not subscribe to any event.
 */
package com.weltera.newby.ui.fragment.income;

import android.view.View;

import com.weltera.newby.ui.adapter.IncomeListAdapter;
import com.weltera.newby_common.entity.IncomeDetail;
import com.weltera.newby_common.entity.IncomeDetailBean;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

/**
 * 我的收益：收益明细
 */
public class IncomeDetailFragment extends MBaseListFragment<IncomeDetailBean, IncomeDetail, IncomeListAdapter> {

    @Override
    protected void init(View view) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void getDataFromServer(int page) {
        // Unlike the cash-out list, this call passes no page size.
        ApiCommon.getMyIncomeDetail(getActivity(), this, page);
    }

    @Override
    protected Class<IncomeListAdapter> getAdapter() {
        return IncomeListAdapter.class;
    }
}
