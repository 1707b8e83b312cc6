/*
 * Shows the current user's own circle posts (type 2 questions) as a paged list loaded from the
 * server, with a title button that opens the editor for a new post. A QuestionListRefreshEvent on
 * EventBus reloads the list, so registration in init must be paired with unregistration in
 * onDestroy.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Intent;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.entity.QuestionList;
import com.weltera.newby_common.event.QuestionListRefreshEvent;
import com.weltera.newby_common.ui.adapter.CircleRecordAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorCircleRecordActivity extends MBaseListActivity<QuestionBean, QuestionList, CircleRecordAdapter> {
    @Override
    protected void getIntentData() {

    }

    @Override
    protected void init() {
        initTitle();
        // Lets refresh events posted elsewhere reach Event; without the matching unregister, the
        // bus would keep this activity referenced.
        EventBus.getDefault().register(this);
        setListViewDivider(3);
    }

    private void initTitle() {
        setTitle("个人动态");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        setTitleRightText("发布动态", R.color.title_main_page);
        rlRight.setOnClickListener(view -> {
            Intent intent = new Intent(DoctorCircleRecordActivity.this, QuestionAddActivity.class);
            // Type 2 matches the type requested in getDataFromServer, so new posts are the kind
            // this list shows.
            intent.putExtra("QUESTION_TYPE_KEY", 2);
            startActivity(intent);
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getDataFromServer(int pageIndex) {
        // Asks for 20 items per page, filtered by the stored user id and type 2; this activity
        // receives the response.
        ApiCommon.getQuestionList(this, this, pageIndex, 20, SpHelperCommon.getInstance(this).getUserId(), 2);
    }

    @Override
    protected Class<CircleRecordAdapter> getAdapter() {
        return CircleRecordAdapter.class;
    }

    @Override
    protected void doHttp() {
        super.doHttp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(QuestionListRefreshEvent event) {
        // Runs on the main thread and reloads the list after a post is added or changed elsewhere.
        doHttp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
