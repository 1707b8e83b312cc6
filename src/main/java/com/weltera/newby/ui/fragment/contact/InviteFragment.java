/*
 * Lists invite records on top of MBaseListFragment. getDataFromServer forwards a page number to
 * ApiCommon.getInviteRecord with this fragment as callback. initData and each
 * ContactListRefreshEvent start again from page 1. The EventBus registration made in init is
 * released in onDestroyView.
 */
package com.weltera.newby.ui.fragment.contact;

import android.util.Log;
import android.view.View;

import com.weltera.newby.R;
import com.weltera.newby_common.entity.InviteRecord;
import com.weltera.newby_common.entity.InviteRecordBean;
import com.weltera.newby_common.event.ContactListRefreshEvent;
import com.weltera.newby_common.ui.adapter.InviteRecordAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：邀请
 */

public class InviteFragment extends MBaseListFragment<InviteRecordBean, InviteRecord, InviteRecordAdapter> {

    private String TAG = "InviteFragmentT";

    @Override
    protected void init(View view) {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void getDataFromServer(int page) {
        // Sends an empty string as the last argument.
        ApiCommon.getInviteRecord(getActivity(), this, page, "");
    }

    @Override
    protected Class<InviteRecordAdapter> getAdapter() {
        return InviteRecordAdapter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    protected void initData() {
        getDataFromServer(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ContactListRefreshEvent event) {
        Log.e(TAG, "update");
        initData();
    }

    @Override
    public void onDestroyView() {
        // Matches the register in init, so a recreated view does not leave a stale subscriber
        // behind.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
