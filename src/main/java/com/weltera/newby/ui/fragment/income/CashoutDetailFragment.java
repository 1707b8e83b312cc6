/*
 * List screen of cash-out records built on MBaseListFragment. getDataFromServer requests one page
 * through ApiCommon, and getAdapter names the adapter class to use. The fragment subscribes to
 * EventBus while its view exists and, on a CashOutSuccessEvent, re-runs initData on the main
 * thread.
 */
package com.weltera.newby.ui.fragment.income;

import android.view.View;

import com.weltera.newby_common.entity.CashOutRecordBean;
import com.weltera.newby_common.entity.CashOutRecordList;
import com.weltera.newby_common.event.CashOutSuccessEvent;
import com.weltera.newby_common.ui.adapter.CashOutRecordAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收益：提现记录
 */
public class CashoutDetailFragment extends MBaseListFragment<CashOutRecordBean, CashOutRecordList, CashOutRecordAdapter> {

    @Override
    protected void init(View view) {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists. Registering the same object twice without the matching unregister makes EventBus
        // throw.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void getDataFromServer(int page) {
        // Requests the given page number with a fixed page size of 20.
        ApiCommon.getCashOutRecordList(getActivity(), this, page, 20);
    }

    @Override
    protected Class<CashOutRecordAdapter> getAdapter() {
        return CashOutRecordAdapter.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CashOutSuccessEvent event) {
        // Delivered on the main thread because of ThreadMode.MAIN, so initData can touch views
        // directly.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
