/*
 * Lists return orders page by page through ApiCommon.getReturnOrderList and shows them with
 * ReturnOrderOutListAdapter. When the adapter asks for a refresh, the fragment reloads page 1 and
 * posts UpdateOrderStatusEvent. Every registered subscriber, this fragment included, answers that
 * event by reloading page 1. Registration on EventBus runs from init until onDestroy. Tapping an
 * item opens ProductReturnDetailActivity with that bean.
 */
package com.weltera.newby_common.ui.fragment.myOrder;

import android.os.Bundle;
import android.view.View;

import com.weltera.newby_common.entity.ReturnOrderList;
import com.weltera.newby_common.entity.ReturnOrderListBean;
import com.weltera.newby_common.event.UpdateOrderStatusEvent;
import com.weltera.newby_common.ui.activity.ProductReturnDetailActivity;
import com.weltera.newby_common.ui.adapter.ReturnOrderOutListAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReturnOrderFragment extends MBaseListFragment<ReturnOrderListBean, ReturnOrderList, ReturnOrderOutListAdapter> {

    private String TAG = ReturnOrderFragment.class.getSimpleName();
    public static final String ORDER_STATUS_KEY = "ORDER_STATUS_KEY";

    @Override
    protected void init(View view) {
        setListViewDivider(2);
        // Paired with the unregister in onDestroy rather than onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getDataFromServer(int page) {
        ApiCommon.getReturnOrderList(getActivity(), this, page);
    }

    @Override
    protected Class<ReturnOrderOutListAdapter> getAdapter() {
        return ReturnOrderOutListAdapter.class;
    }

    @Override
    protected void initListener() {
        adapter.setiRefreshListView(() -> {
            // Because this fragment is itself subscribed to UpdateOrderStatusEvent, the post below
            // causes a second page-1 load here on top of this direct call.
            getDataFromServer(1);
            EventBus.getDefault().post(new UpdateOrderStatusEvent());
        });
        adapter.setOnItemClickListener((position, bean) -> startActivityForParcel(ProductReturnDetailActivity.class, bean));
    }

    /**
     * Puts the status in the arguments bundle, which Android keeps when it recreates the fragment.
     */
    public static ReturnOrderFragment newInstance(int status) {
        ReturnOrderFragment fragment = new ReturnOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 更新订单列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateOrderStatusEvent event) {
        getDataFromServer(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
