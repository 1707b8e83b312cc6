/*
 * Lets the user pick a training class from a paged, pull-to-refresh list and returns it to the
 * calling activity. Pages of ten come from ApiCommon.getTrainList with this activity as the
 * callback. A pull reloads page 1, and load-more asks for the next page only while the last
 * response reports one. callBack feeds each page to the adapter and shows the empty view when the
 * adapter holds no rows. Tapping a class that is not full puts its CourseBean in the result Intent
 * and finishes with RESULT_OK.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.CourseBean;
import com.weltera.newby_common.entity.TrainList;
import com.weltera.newby_common.ui.adapter.ClassListAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class TrainClassListActivity extends MBaseActivity implements IRequestBack {


    private String TAG = "TrainClassListActivity";

    private ListView mListView;
    private ClassListAdapter adapter;
    /**
     * Extra key under which the chosen CourseBean goes back in the result Intent; the caller must
     * read it with the same key.
     */
    public static final String CLASS_SELECT_RETURN_KEY = "CLASS_SELECT_RETURN_KEY";
    private RefreshLayout refreshLayout;
    private int mPageNum = 1;
    private boolean isRefresh = true;
    private TrainList trainList;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_class_list;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
    }


    private void initTitle() {
        setTitle("三农学校培训班");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }



    private void findView() {
        mListView = (ListView) findViewById(R.id.lv_class);

        adapter = new ClassListAdapter(this);
        mListView.setAdapter(adapter);
        refreshLayout = (RefreshLayout) findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh restarts paging: mPageNum returns to 1 and the next response is
            // flagged as a reload before doHttp requests page 1.
            isRefresh = true;
            mPageNum = 1;
            doHttp();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (trainList == null) {
                refreshLayout.finishLoadMore();
            } else if (trainList.getResult().isHasNextPage()) {
                isRefresh = false;
                mPageNum++;
                getData(mPageNum);
            } else {
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMore();
            }
        });

        mListView.setOnItemClickListener((parent, view, position, id) -> {

            // the adapter holds every loaded page, trainList only the last one
            CourseBean bean = (CourseBean) adapter.getAdapteData().get(position);
            // A full class cannot be chosen; the toast says the course is full and to pick
            // another, and the screen stays open for another choice.
            if (bean.isStudentFull()) {
                ToastView.showError("此课程已满员，请选择其他课程");
            } else {
                Intent intent = new Intent();
                intent.putExtra(CLASS_SELECT_RETURN_KEY, bean);
                // The result is set before finish, so the caller's onActivityResult receives
                // RESULT_OK together with the bean.
                setResult(RESULT_OK, intent);
                finish();
            }

        });
        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_order, getString(R.string.empty_text_class));
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void doHttp() {
        getData(1);
    }

    private void setEmptyView(boolean isShow) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    private void getData(int pageNum) {
        ApiCommon.getTrainList(this, this, pageNum,10);
    }

    private void updateAdapter() {
        adapter.appendToList(trainList.getResult().getList(), isRefresh);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void callBack(String tag, Object object) {
        // The response is cast to TrainList whatever the tag is, and only this latest page is kept
        // here.
        trainList = (TrainList) object;
        updateAdapter();
        // Emptiness is judged on the adapter's data after the update, not on the response alone.
        if (adapter.getAdapteData().size() == 0) {
            setEmptyView(true);
        } else {
            setEmptyView(false);
        }
        // Both spinners are stopped since one callback serves refresh and load-more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
