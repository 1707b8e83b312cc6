/*
 * Lists the current user's own questions, twenty per page, looked up by the user id kept in the
 * preference helper. Tapping a question opens QuestionDetailActivity and passes the question as a
 * parcel keyed by that class's name, which is the key its getIntentData reads. The first load
 * always starts at page 1.
 */
package com.weltera.newby_common.ui.activity;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.QuestionBean;
import com.weltera.newby_common.entity.QuestionList;
import com.weltera.newby_common.ui.adapter.AskAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;

/**
 * Describe:
 *
 * 我的提问
 *
 */
public class QuestionRecordActivity extends MBaseListActivity<QuestionBean, QuestionList, AskAdapter> {

    @Override
    protected void init() {
        initTitle();
    }

    private void initTitle() {
        setTitle("我的提问");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void getDataFromServer(int page) {
        // The user id is passed last, after page and page size, to limit the list to this user's
        // questions.
        ApiCommon.getQuestionList(this,this,page,20, SpHelperCommon.getInstance(this).getUserId());
    }

    @Override
    protected Class<AskAdapter> getAdapter() {
        return AskAdapter.class;
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(model -> {
            // The key must stay QuestionDetailActivity's class name, because the detail screen
            // reads the parcel back under that exact key.
            startActivityForParcel(QuestionDetailActivity.class,QuestionDetailActivity.class.getName(),model);
        });
    }

    @Override
    protected void doHttp() {
        getDataFromServer(1);
    }

    @Override
    protected void getIntentData() {

    }
}
