/*
 * Lists doctor-ask records page by page and opens MessageDoctorDetailActivity with the tapped
 * record as a parcel. It refetches whenever an UpdateAskOrderStatus event arrives on the EventBus.
 * The screen registers with the bus in init and unregisters in onDestroy, so events reach it only
 * while it is alive. When the list reports no data, one blank record is added so the adapter still
 * has a row to draw.
 */
package com.weltera.newby_common.ui.activity;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.DoctorAskBean;
import com.weltera.newby_common.entity.DoctorAskList;
import com.weltera.newby_common.event.UpdateAskOrderStatus;
import com.weltera.newby_common.ui.adapter.MessageListAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表
 */
public class MessageActivity extends MBaseListActivity<DoctorAskBean, DoctorAskList, MessageListAdapter> {

    @Override
    protected void init() {
        initTitle();
        // Must stay paired with the unregister in onDestroy; otherwise the bus keeps a reference
        // to the finished activity and keeps calling it.
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        setTitle("消息");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void getDataFromServer(int currentPage) {
        // Sends the page number, a fixed count of 10 and a fixed 3 to the API helper unchanged.
        ApiCommon.getDoctorAskList(this,
                                   this,
                                   currentPage,
                                   10,
                                   3);
    }

    @Override
    protected Class<MessageListAdapter> getAdapter() {
        return MessageListAdapter.class;
    }

    @Override
    protected void initListener() {
        setOnListDataEmptyListener(() -> {
            // The placeholder comes from the no-arg constructor, so the adapter has to handle a
            // row with no server data before update() redraws.
            adapter.getAdapteData().add(new DoctorAskBean());
            adapter.update();
        });
        adapter.setOnItemClickListener(listBean -> {
            // The class name is used as the extra key, so the detail screen must read the parcel
            // under that same key.
            startActivityForParcel(MessageDoctorDetailActivity.class,
                                   MessageDoctorDetailActivity.class.getName(),
                                   listBean);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateAskOrderStatus event) {
        // ThreadMode.MAIN delivers this on the UI thread, so the reload can touch views. Any ask
        // status change triggers a refetch.
        doHttp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
