/*
 * Lets the user pick a start and end month, requests business statistics for that range through
 * ApiApp, and shows the returned result list in a pull-to-refresh ListView that has an empty-state
 * view. The first load (doHttp) asks for the current month only. One CustomDatePicker serves both
 * date fields. mFlag records which field opened it, so the selection callback writes either
 * mStart/mStartDate or mEnd/mEndDate. Every response comes back through callBack, which feeds the
 * adapter, toggles the empty view and closes any pending refresh or load-more animation.
 */
package com.weltera.newby.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.entity.BusinessStatistics;
import com.weltera.newby.ui.adapter.BusinessStatisticsOutAdapter;
import com.weltera.newby.ui.base.NewByBaseActivity;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.utils.StringUtil;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.datepicker.CustomDatePicker;
import com.weltera.newby_ui.datepicker.DateFormatUtils;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BusinessStatisticsActivity extends NewByBaseActivity implements IRequestBack {
    public BusinessStatisticsActivity() {
    }

    private String TAG = "BusinessStatisticsActivity";
    private BusinessStatistics businessStatistics;
    private TextView tvBusinessStatisticsStartDate, tvBusinessStatisticsEndDate;
    private CustomDatePicker mDatePicker;
    private int mPageNum = 1;
    /**
     * Passed to the adapter together with each result; the query button and pull-to-refresh set it
     * to true, and load-more sets it to false.
     */
    private boolean isRefresh = true;
    private ListView mListView;
    private BusinessStatisticsOutAdapter adapter;
    private RefreshLayout refreshLayout;
    private View emptyView;
    private static final int START_DATE = 1, END_DATE = 2;
    /**
     * Tells the shared picker's callback which field to fill; each date field's click listener
     * sets it before calling show().
     */
    private int mFlag = START_DATE;
    private String mStartDate, mEndDate;
    /**
     * Raw picker timestamps of the chosen start and end, used only by the query button's order
     * check; mStartDate and mEndDate hold the matching month strings that are sent with the
     * request.
     */
    private long mStart, mEnd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_statistics;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        initDatePicker();
    }

    private void initTitle() {
        setTitle("业务统计");
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_main_page);
    }

    private void findView() {
        tvBusinessStatisticsStartDate = findViewById(R.id.tv_business_statistics_start_date);
        tvBusinessStatisticsEndDate = findViewById(R.id.tv_business_statistics_end_date);
        tvBusinessStatisticsStartDate.setOnClickListener(view -> {
            mFlag = START_DATE;
            mDatePicker.show(TimeUtils.getCurentDate());
        });
        tvBusinessStatisticsEndDate.setOnClickListener(view -> {
            mFlag = END_DATE;
            mDatePicker.show(TimeUtils.getCurentDate());
        });
        findViewById(R.id.bt_business_statistics).setOnClickListener(view -> {
            // Both months must be chosen and start may not come after end. For example, a start
            // picked in a later month than the end gives a larger mStart, so the error toast shows
            // and no request is sent.
            if (StringUtil.isEmpty(mStartDate)) {
                ToastView.showError("请选择开始日期");
            } else if (StringUtil.isEmpty(mEndDate)) {
                ToastView.showError("请选择结束日期");
            } else if (mStart > mEnd) {
                ToastView.showError("开始日期不能大于结束日期");
            } else {
                isRefresh = true;
                getData(mStartDate, mEndDate);
            }
        });
        mListView = findViewById(R.id.lv_service_statistics);
        adapter = new BusinessStatisticsOutAdapter(this);
        mListView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.layout_refresh);
        // Any side not yet chosen falls back to the current month, so a refresh before any picking
        // queries the same range as doHttp.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            mPageNum = 1;
            if (StringUtil.isEmpty(mStartDate)) {
                mStartDate = getCurrentDate();
            }
            if (StringUtil.isEmpty(mEndDate)) {
                mEndDate = getCurrentDate();
            }
            getData(mStartDate, mEndDate);
        });
        // Load-more sends no request; it only marks the list as having no more data and closes the
        // footer after 1000 ms.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMore(1000);
        });
        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_order, getString(R.string.empty_text_data));
    }

    @Override
    protected void doHttp() {
        // The same string is used for both ends, so the initial query covers just the current
        // month and leaves the stored selection untouched.
        getData(getCurrentDate(), getCurrentDate());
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

    /**
     * get data
     */
    private void getData(String mStartDate, String mEndDate) {
        // The parameters shadow the fields of the same name, so the request uses the values passed
        // in rather than the stored selection.
        ApiApp.getServiceStatistics(this, this, mStartDate, mEndDate);
    }

    private void updateAdapter() {
        adapter.appendToList(businessStatistics.getResult(), isRefresh);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(String tag, Object data) {
        // The tag is not checked, so any response delivered here is cast to BusinessStatistics.
        businessStatistics = (BusinessStatistics) data;
        updateAdapter();
        // The empty state is decided from the adapter's whole data after the update, not from this
        // response alone.
        if (adapter.getAdapteData().size() == 0) {
            setEmptyView(true);
        } else {
            setEmptyView(false);
        }
        // Both finish calls run on every response, so whichever animation started the request
        // stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void getIntentData() {

    }

    /**
     * 初始化时间选择器
     */
    private void initDatePicker() {
        // The selectable range runs from 2009-05-01 up to the moment the picker is built.
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();
        mDatePicker = new CustomDatePicker(this, time -> {
            String stampToMonth = TimeUtils.stampToMonth(String.valueOf(time));
            if (mFlag == START_DATE) {
                mStart = time;
                mStartDate = stampToMonth;
                tvBusinessStatisticsStartDate.setText(stampToMonth);
            } else {
                mEnd = time;
                mEndDate = stampToMonth;
                tvBusinessStatisticsEndDate.setText(stampToMonth);
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        // With the day column hidden, selections have month precision.
        mDatePicker.setCanShowPreciseDay(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(true);
    }

    /**
     * 获取当前日期
     */
    private String getCurrentDate() {
        // Current month as a yyyy-MM string, used as the default range by doHttp and
        // pull-to-refresh.
        return TimeUtils.getCurDate("yyyy-MM");
    }
}
