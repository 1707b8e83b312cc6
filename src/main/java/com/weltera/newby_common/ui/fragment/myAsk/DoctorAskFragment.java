/*
 * Shows a paged list of DoctorAskBean entries fetched through ApiCommon.getDoctorAskList and
 * rendered by DoctorAskListAdapter. The fragment is registered with EventBus from init until
 * onDestroyView. In that span each UpdateAskOrderStatus reloads page 1 on the main thread. Tapping
 * a row sends that row's bean to MessageDoctorDetailActivity as a parcel.
 */
package com.weltera.newby_common.ui.fragment.myAsk;

import android.view.View;

import com.weltera.newby_common.entity.DoctorAskBean;
import com.weltera.newby_common.entity.DoctorAskList;
import com.weltera.newby_common.event.UpdateAskOrderStatus;
import com.weltera.newby_common.ui.activity.MessageDoctorDetailActivity;
import com.weltera.newby_common.ui.adapter.DoctorAskListAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的提问
 */
public class DoctorAskFragment extends MBaseListFragment<DoctorAskBean, DoctorAskList, DoctorAskListAdapter> {
    private String TAG = DoctorAskFragment.class.getSimpleName();


    @Override
    protected void init(View view) {
        // Paired with the unregister in onDestroyView, so no events reach the fragment once its
        // view is gone.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void getDataFromServer(int page) {
        ApiCommon.getDoctorAskList(getActivity(), this, page, 10, 0);
    }

    @Override
    protected Class<DoctorAskListAdapter> getAdapter() {
        return DoctorAskListAdapter.class;
    }

    @Override
    protected void initListener() {
        // Position indexes straight into the adapter's data list, and the bean is passed under
        // MessageDoctorDetailActivity's class name as the key.
        mListView.setOnItemClickListener((parent, view, position, id) -> startActivityForParcel(MessageDoctorDetailActivity.class, MessageDoctorDetailActivity.class.getName(), adapter.getAdapteData().get(position)));
    }

    /**
     * 刷新列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateAskOrderStatus event) {
        // Resets to page 1, so a status change shows the list from its start.
        getDataFromServer(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
