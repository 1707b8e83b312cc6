/*
 * Builds the school landing screen: a title bar, entries to enrollment management and to study, a
 * "more" link to the full news list, and a short news preview filled by one server request.
 * findView creates the adapter that the doHttp callback appends into, so the view setup must have
 * run before a response arrives.
 */
package com.weltera.newby_common.ui.activity;

import android.widget.ListView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.adapter.NewsListAdapter;
import com.weltera.newby_common.ui.base.NewByCommonBaseActivity;
import com.weltera.newby_common.ui.base.PageInfo;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.view.ToastView;

import java.util.List;

public class TrainActivity extends NewByCommonBaseActivity {
    private String TAG = "TrainActivity";
    private ListView lvNews;
    private NewsListAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_train;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
    }

    private void initTitle() {
        setTitle("三农学校");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        // The title's back button opens the main page rather than only closing this screen.
        rlLeft.setOnClickListener(v -> {
            startMainPage();
        });
    }

    private void findView() {
        findViewById(R.id.ll_train_manage).setOnClickListener(v -> {
            startActivityForName(TrainManageActivity.class);
        });
        findViewById(R.id.ll_train_study).setOnClickListener(v -> {
            // Study access is gated on user type: a value of 0 shows the error toast, and any
            // other value opens the study screen.
            if (SpHelperCommon.getInstance(this).getUserType() != 0) {
                startActivityForName(NewsTrainActivity.class);
            }else {
                ToastView.showError(getString(R.string.train_error_toast));
            }
        });
        lvNews = (ListView) findViewById(R.id.lv_train_news);
        adapter = new NewsListAdapter(this);
        lvNews.setAdapter(adapter);
        // Tapping a preview item opens the shared detail screen with the same title that the full
        // news list uses.
        adapter.setOnItemClickListener((showsMultimedia) -> NewsDetailActivity.start(TrainActivity.this, showsMultimedia, "近期动态详情"));
        findViewById(R.id.tv_train_news_more).setOnClickListener(v -> {
            startActivityForName(TrainNewsActivity.class);
        });
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void doHttp() {
        // Asks for page 1 of the "0805" show list with a page size of 3, so the preview holds at
        // most three items. A null result leaves the list as it was.
        ApiCommon.getShowList(this, (type, object) -> {
            if (object != null) {
                PageInfo<ShowsMultimedia> info = ((ShowList) object).getResult();
                List<ShowsMultimedia> tempList = info.getList();
                adapter.appendToList(tempList, true);
                adapter.update();
            }
        }, "0805", 1, 3);
    }

    @Override
    public void callBack(String tag, Object object) {

    }

    /**
     * Back runs the default handling first and then opens the main page, the same as the title's
     * back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startMainPage();
    }
}
