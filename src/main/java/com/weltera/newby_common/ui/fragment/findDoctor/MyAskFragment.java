/*
 * Shows a paged list of DoctorAskBean entries fetched through ApiCommon.getDoctorAskListOnly and
 * rendered by MyAskAdapter inside MBaseListFragment. The fragment is registered with the default
 * EventBus from init until onDestroyView. While registered, each posted UpdateAskOrderStatus
 * reloads page 1 on the main thread. Tapping a row passes that row's bean to
 * MessageDoctorDetailActivity as a parcel.
 */
package com.weltera.newby_common.ui.fragment.findDoctor;

import android.view.View;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.DoctorAskBean;
import com.weltera.newby_common.entity.DoctorAskList;
import com.weltera.newby_common.event.UpdateAskOrderStatus;
import com.weltera.newby_common.ui.activity.MessageDoctorDetailActivity;
import com.weltera.newby_common.ui.adapter.MyAskAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的提问
 */
public class MyAskFragment extends MBaseListFragment<DoctorAskBean, DoctorAskList, MyAskAdapter> {
    private String TAG = MyAskFragment.class.getSimpleName();


    @Override
    protected void init(View view) {
        // Paired with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_ask;
    }

    @Override
    protected void getDataFromServer(int page) {
        ApiCommon.getDoctorAskListOnly(getActivity(), this, page, 10, 3);
    }

    @Override
    protected Class<MyAskAdapter> getAdapter() {
        return MyAskAdapter.class;
    }

    @Override
    protected void initListener() {
        // The bean is looked up by list position in the adapter's data and sent under
        // MessageDoctorDetailActivity's class name as the key.
        mListView.setOnItemClickListener((parent, view, position, id) -> startActivityForParcel(MessageDoctorDetailActivity.class, MessageDoctorDetailActivity.class.getName(), adapter.getAdapteData().get(position)));
    }

    /**
     * 刷新列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateAskOrderStatus event) {
        // Always reloads from page 1 rather than the current page, so the list restarts after an
        // ask's status changes.
        getDataFromServer(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
