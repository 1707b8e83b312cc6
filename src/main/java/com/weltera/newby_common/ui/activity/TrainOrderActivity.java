/*
 * Shows a paged list of train registrations through MBaseListActivity, which calls back here to
 * fetch each page and to build TrainOrderAdapter from the class returned by getAdapter. Adapter
 * callbacks open the class card screen, open the payment screen for one entry, or reload the list.
 */
package com.weltera.newby_common.ui.activity;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.TrainBean;
import com.weltera.newby_common.entity.TrainOrderList;
import com.weltera.newby_common.ui.adapter.TrainOrderAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;

public class TrainOrderActivity extends MBaseListActivity<TrainBean, TrainOrderList, TrainOrderAdapter> {
    @Override
    protected void init() {
        initTitle();
    }

    private void initTitle() {
        setTitle("我的报名");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void doHttp() {
        super.doHttp();
    }

    @Override
    protected void getDataFromServer(int pageNum) {
        // Asks ApiCommon for the requested page at a fixed size of 10 entries, passing this
        // activity as both of the first two arguments.
        ApiCommon.getTrainOrderList(this, this, pageNum, 10);
    }

    @Override
    protected Class<TrainOrderAdapter> getAdapter() {
        return TrainOrderAdapter.class;
    }

    @Override
    protected void initListener() {
        // The inherited adapter field must already be set here, because initAdapter calls setters
        // on it directly.
        initAdapter();
    }

    private void initAdapter() {
        // The position is used as an index into the adapter's current data, so it must be in
        // range.
        adapter.setOnCardDownloadListener((position, flag) ->
                startActivityForParcel(ClassCardActivity.class, "CLASS_CARD_DATA_KEY", adapter.getAdapteData().get(position), "CLASS_CARD_DATA_FLAG_KEY", flag));
        adapter.setOnToPayListener(position -> {
            // Hands over both the tapped entry and the course read from it, each under
            // BalanceTrainActivity's own keys.
            startActivityForParcel(BalanceTrainActivity.class, BalanceTrainActivity.TRAIN_STUDENT_KEY,
                    adapter.getAdapteData().get(position),
                    BalanceTrainActivity.TRAIN_CLASS_KEY, adapter.getAdapteData().get(position).getCourse());
        });
        adapter.setOnRefreshListener(() -> {
            // This override of doHttp only defers to the base class, so a refresh reloads through
            // the inherited paging logic.
            doHttp();
        });
    }
}
