/*
 * Pages through the cooperatives in the user's stored city, using a base list activity that
 * supplies mListView, adapter and the page number. Each request asks for 20 rows. Tapping a row
 * saves that cooperative's chief user id and status, plus a not-member flag, to shared
 * preferences, then opens CooperateInfoActivity with the row. The info screen later reads the
 * saved status back to style its buy-now button.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CooperateBean;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.utils.WindowUtil;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.entity.CooperateList;
import com.weltera.newbyfarmer.entity.CooperateListPost;
import com.weltera.newbyfarmer.ui.adapter.CooperateNearListAdapter;
import com.weltera.newbyfarmer.webService.ApiFarmer;

public class CooperateNearActivity extends MBaseListActivity<CooperateBean,CooperateList,CooperateNearListAdapter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperate_near;
    }

    @Override
    protected void init() {
        // Lets the list take part in nested scrolling with its parent layout.
        ViewCompat.setNestedScrollingEnabled(mListView, true);
        WindowUtil.fullScreen(CooperateNearActivity.this);
        initTopView();
    }

    private void initTopView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.nav_icon_back_black);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void getDataFromServer(int pageNumber) {
        // The city filter comes from shared preferences, not from the intent; getIntentData reads
        // nothing here.
        String userCity = SpHelperCommon.getInstance(this).getUserCity();
        CooperateListPost cooperateListPost = new CooperateListPost();
        cooperateListPost.setCity(userCity);
        cooperateListPost.setPageNum(pageNumber);
        // Page size is fixed at 20, while pageNumber is supplied by the base class paging.
        cooperateListPost.setPageSize(20);
        // This activity is passed twice: once as the context and once as the receiver of the
        // response.
        ApiFarmer.getCooperateList(this,this,cooperateListPost);
    }

    @Override
    protected Class<CooperateNearListAdapter> getAdapter() {
        return CooperateNearListAdapter.class;
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes straight into the adapter's data list.
                CooperateBean cooperateBean = adapter.getAdapteData().get(position);
                // These preferences are written before start, because CooperateInfoActivity reads
                // the cooperate status while it initialises.
                SpHelperCommon.getInstance(CooperateNearActivity.this).putCooperateUserId(cooperateBean.getCooperative().getChiefUserId());
                SpHelperCommon.getInstance(CooperateNearActivity.this).putCooperateStatus(cooperateBean.getCooperative().getStatus());
                SpHelperCommon.getInstance(CooperateNearActivity.this).putIsMember(false);
                CooperateInfoActivity.start(CooperateNearActivity.this,cooperateBean);
            }
        });
    }

}
