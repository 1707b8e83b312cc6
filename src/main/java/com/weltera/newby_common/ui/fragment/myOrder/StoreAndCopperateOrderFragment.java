/*
 * Lists orders for one status from one of two sources, picked by a type code. Type 3 loads through
 * ApiCommon.getOrderList and type 4 through ApiCommon.getDeliverOrder. The status comes from the
 * arguments set by newInstance. The type is reread from SpHelperCommon on each getDataFromServer
 * call and is also overwritten by ChangeOrderTabEvent. mType then sends pay and row-click actions
 * to the store or the deliver activities. Adapter refresh requests reload page 1 and post
 * UpdateOrderStatusEvent, which every registered instance answers by reloading; registration lasts
 * from init to onDestroy.
 */
package com.weltera.newby_common.ui.fragment.myOrder;

import android.os.Bundle;
import android.view.View;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.OrderList;
import com.weltera.newby_common.entity.OrderListBean;
import com.weltera.newby_common.event.ChangeOrderTabEvent;
import com.weltera.newby_common.event.UpdateOrderStatusEvent;
import com.weltera.newby_common.ui.activity.BalanceDeliverOrderActivity;
import com.weltera.newby_common.ui.activity.BalanceStoreOrderActivity;
import com.weltera.newby_common.ui.activity.MyCooperateOrderDetailActivity;
import com.weltera.newby_common.ui.activity.StoreOrderDetailActivity;
import com.weltera.newby_common.ui.adapter.OrderOutListAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 供货商城/合作商城的订单列表，type 3 为供货商城，4 为合作商城
 */
public class StoreAndCopperateOrderFragment extends MBaseListFragment<OrderListBean, OrderList, OrderOutListAdapter> {

    private String TAG = StoreAndCopperateOrderFragment.class.getSimpleName();
    public static final String ORDER_STATUS_KEY = "ORDER_STATUS_KEY";

    /**
     * Holds -1 until init reads the argument; the tab screens pass -1, 0, 1 or 9.
     */
    private int mStatus = -1;
    /**
     * Type code 3 or 4; any other value makes getData and both click handlers do nothing.
     */
    private int mType = 3;

    @Override
    protected void init(View view) {
        // getArguments() is null when the fragment was not built through newInstance, and this
        // line would then throw.
        mStatus = getArguments().getInt(ORDER_STATUS_KEY);
        setListViewDivider(2);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getDataFromServer(int page) {
        // Because the stored type is read here, a page-1 reload after UpdateOrderStatusEvent
        // replaces a type set by ChangeOrderTabEvent with the saved one.
        mType = SpHelperCommon.getInstance(getActivity()).getOrderChangeType();
        getData(mType, page);
    }

    @Override
    protected Class<OrderOutListAdapter> getAdapter() {
        return OrderOutListAdapter.class;
    }

    @Override
    protected void initListener() {
        adapter.setiRefreshListView(() -> {
            // Uses the current mType without rereading the preference. The event posted next also
            // reaches this instance, which then reloads again through getDataFromServer.
            getData(mType, 1);
            EventBus.getDefault().post(new UpdateOrderStatusEvent());
        });

        adapter.setOrderPay(orderListBean -> {

            // A type other than 3 or 4 leaves the pay action without effect.
            if (mType == 3) {
                BalanceStoreOrderActivity.start(getActivity(), orderListBean);
            } else if (mType == 4) {
                BalanceDeliverOrderActivity.start(getActivity(), orderListBean);
            }
        });

        // Same type split as for payment: 3 opens the store order detail, 4 the cooperate order
        // detail, anything else nothing.
        adapter.setOnItemClickListener((position, bean) -> {
            if (mType == 3) {
                StoreOrderDetailActivity.start(getActivity(), bean);
            } else if (mType == 4) {
                MyCooperateOrderDetailActivity.start(getActivity(), bean);
            }
        });
    }

    public static StoreAndCopperateOrderFragment newInstance(int status) {
        StoreAndCopperateOrderFragment fragment = new StoreAndCopperateOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Example: type 4 with mStatus 1 and page 2 calls getDeliverOrder for status 1, page 2; type 5
     * sends no request at all.
     */
    private void getData(int type, int page) {
        if (type == 3) {
            ApiCommon.getOrderList(getActivity(), this, mStatus, page);
        } else if (type == 4) {
            ApiCommon.getDeliverOrder(getActivity(), this, mStatus, page);
        }
    }

    /**
     * 更新订单列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateOrderStatusEvent event) {
        getDataFromServer(1);
    }

    /**
     * 切换订单tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChangeOrderTabEvent event) {
        // Stores the new type before loading, so later clicks and adapter refreshes use the same
        // source as this load.
        mType = event.getType();
        getData(event.getType(), 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
