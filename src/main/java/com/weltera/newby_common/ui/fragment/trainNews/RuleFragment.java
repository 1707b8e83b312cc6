/*
 * Shows a paged list of ShowsMultimedia items requested with category code "0801", twenty per
 * page. A tapped item opens in NewsDetailActivity only when the user type is non-zero; type 0 gets
 * an error toast instead. The fragment registers with the default EventBus in init and unregisters
 * in onDestroyView, so the two calls must stay paired. While registered, it receives
 * ContactListRefreshEvent on the main thread and only logs it.
 */
package com.weltera.newby_common.ui.fragment.trainNews;

import android.util.Log;
import android.view.View;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.event.ContactListRefreshEvent;
import com.weltera.newby_common.ui.activity.NewsDetailActivity;
import com.weltera.newby_common.ui.adapter.NewsListAdapter;
import com.weltera.newby_common.ui.base.MBaseListFragment;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.view.ToastView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RuleFragment extends MBaseListFragment<ShowsMultimedia, ShowList, NewsListAdapter> {
    private String TAG = RuleFragment.class.getSimpleName();

    @Override
    protected void init(View view) {
        // This must be matched by the unregister in onDestroyView. Otherwise EventBus keeps a
        // reference to the destroyed view's fragment, and registering the same instance twice
        // throws.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getDataFromServer(int pageNum) {
        ApiCommon.getShowList(getActivity(), this, "0801", pageNum, 20);
    }

    @Override
    protected Class<NewsListAdapter> getAdapter() {
        return NewsListAdapter.class;
    }

    @Override
    protected void initData() {
        getDataFromServer(1);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(value -> {
            // The user type is looked up on every tap, so a change in type applies without
            // reloading the list.
            if (SpHelperCommon.getInstance(getActivity()).getUserType() != 0)
                NewsDetailActivity.start(getActivity(), value, getString(R.string.rule));
            else
                ToastView.showError(getString(R.string.train_error_toast));
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ContactListRefreshEvent event) {
        Log.e(TAG, "update");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
