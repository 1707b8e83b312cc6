/*
 * Shows a paged list of online-channel delivery orders for one status and opens an order's detail
 * screen on tap. newInstance stores the status in the arguments, and init reads it back and
 * registers with the EventBus. getDataFromServer asks for that status, the given page and channel
 * 2. The list reloads through initData when the adapter requests it or when an
 * OnlineListRefreshEvent arrives on the main thread.
 */
package com.weltera.newby.ui.fragment.onlineOrder;

import android.os.Bundle;
import android.view.View;

import com.weltera.newby.event.OnlineListRefreshEvent;
import com.weltera.newby.ui.activity.OnlineOrderDetailActivity;
import com.weltera.newby.ui.adapter.OnlineOrderAdapter;
import com.weltera.newby_common.entity.DeliverOrder;
import com.weltera.newby_common.entity.DeliverOrderBean;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线上订单列表（按订单状态）
 */
public class OnlineOrderFragment extends MBaseListFragment<DeliverOrderBean, DeliverOrder, OnlineOrderAdapter> {
    private static final String STATUS_KEY = "STATUS_KEY";
    /* 线上订单渠道 */
    private static final int ONLINE_CHANNEL = 2;
    private int mStatus;

    public static OnlineOrderFragment newInstance(int status) {
        OnlineOrderFragment fragment = new OnlineOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View view) {
        // getArguments() is null unless the fragment was built by newInstance, so any other way of
        // creating it fails here.
        mStatus = getArguments().getInt(STATUS_KEY);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(position -> OnlineOrderDetailActivity.startDetail(getActivity(),
                adapter.getItem(position), OnlineOrderDetailActivity.ONLINE));
        // A refresh request from the adapter reloads the list from the start through initData.
        adapter.setOnRefreshList(this::initData);
    }

    @Override
    protected void getDataFromServer(int pn) {
        // Every page request sends ONLINE_CHANNEL, so this list never shows orders from other
        // channels.
        ApiCommon.getDeliverOrder(getActivity(), this, mStatus, pn, ONLINE_CHANNEL);
    }

    @Override
    protected Class<OnlineOrderAdapter> getAdapter() {
        return OnlineOrderAdapter.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OnlineListRefreshEvent event) {
        initData();
    }

    @Override
    public void onDestroyView() { // 视图重建时 init(view) 会再次注册
        super.onDestroyView();
        // This pairs with the register call in init, so each view lifetime holds exactly one
        // subscription.
        EventBus.getDefault().unregister(this);
    }
}
