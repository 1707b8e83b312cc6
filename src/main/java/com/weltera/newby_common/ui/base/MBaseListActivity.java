/*
 * Provides a paged list screen: a ListView whose adapter is built by reflection from the
 * subclass's adapter class, with pull-to-refresh and load-more that both call getDataFromServer
 * with a page number. The subclass delivers responses through callBack, which replaces or appends
 * rows, switches between list and empty view or calls a listener, then stops both refresh
 * animations. isRefresh and mPageNum are shared between the refresh listeners, doHttp and
 * callBack. initView runs findView before init and initListener, so the list, adapter and refresh
 * layout exist when subclass setup runs.
 */
package com.weltera.newby_common.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.weltera.newby_common.R;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * T is the row type, N the response whose result is a PageInfo of T, and K the adapter for T.
 */
public abstract class MBaseListActivity<T, N extends MBaseEntity<PageInfo<T>>, K extends MBaseAdapter<T>> extends MBaseActivity {

    public final static int LINE = 1;
    public final static int BOLD_LINE = 2;
    public final static int NULL = 3;

    /**
     * One-based page index; only load-more advances it, while refresh and doHttp reset it to 1.
     */
    private int mPageNum = 1;
    /**
     * Set before each request and read in callBack to choose replacing the rows over appending.
     */
    private boolean isRefresh = true;
    public ListView mListView;
    /**
     * Last non-null response; load-more reads hasNextPage from it.
     */
    private N mData;
    public K adapter;
    private Class<K> adapterClass;
    protected RefreshLayout refreshLayout;

    private OnListDataEmptyListener onListDataEmptyListener;
    private OnListDataLoadFinishListener onListDataLoadFinishListener;

    public interface OnListDataEmptyListener{
        void onDataEmpty();
    }

    public void setOnListDataEmptyListener(OnListDataEmptyListener onListDataEmptyListener) {
        this.onListDataEmptyListener = onListDataEmptyListener;
    }

    public interface OnListDataLoadFinishListener{
        void onFinish();
    }

    public void setOnListDataLoadFinishListener(OnListDataLoadFinishListener onListDataLoadFinishListener) {
        this.onListDataLoadFinishListener = onListDataLoadFinishListener;
    }

    private View emptyView;

    protected abstract void init();

    protected abstract void initListener();

    protected abstract void getDataFromServer(int pn);

    protected abstract Class<K> getAdapter();

    @Override
    protected void initView() {
        findView();
        init();
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_normal;
    }

    /**
     * K needs a public constructor taking a Context; any reflection failure is rethrown unchecked.
     */
    public K newK(Class<K> cls) {
        try {
            adapter = cls.getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return adapter;
    }

    /**
     * LINE keeps the layout's default divider; BOLD_LINE keeps it but sets its height to 8 pixels.
     */
    public void setListViewDivider(int style) {
        //分割线
        if (style == NULL) {
            mListView.setDivider(null);
        } else if (style == BOLD_LINE) {
            mListView.setDividerHeight(8);
        }
    }

    private void findView() {
        mListView = findViewById(R.id.lv_refresh);
        // An adapter already made through newK before initView is reused, not replaced.
        if (null == adapter) {
            newK((Class<K>) this.getAdapter());
        }
        mListView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener((refreshLayout) ->{
            isRefresh = true;
            mPageNum = 1;
            getDataFromServer(1);
        });

        refreshLayout.setOnLoadMoreListener((refreshlayout) ->{
            // Before any response, or on the last page, no request is made and load-more is marked
            // finished.
            if(mData == null || !mData.getResult().isHasNextPage()) {
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMore();
            } else {
                isRefresh = false;
                // After page 2 has loaded, the next load-more asks for page 3.
                mPageNum++;
                getDataFromServer(mPageNum);
            }
        });

        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_order, getString(R.string.empty_text_data));
    }

    @Override
    protected void doHttp() {
        isRefresh = true; // 重新加载第一页：替换已加载的列表（包括加载更多之后）
        mPageNum = 1;
        getDataFromServer(1);
    }

    private void setEmptyView(boolean show) {
        if(show){
            emptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    public void updateAdapter(List<T> list, boolean isRefresh){
        adapter.appendToList(list, isRefresh);
        adapter.notifyDataSetChanged();
    }

    public N getmData() {
        return mData;
    }

    @Override
    public void callBack(String type, Object data) {
        N result = (N) data;
        // A missing response or result only stops the animations; rows and mData stay as they
        // were.
        if (result == null || result.getResult() == null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        mData = result;
        updateAdapter(mData.getResult().getList(), isRefresh);
        // Emptiness is judged on all rows in the adapter, so an empty page appended to a filled
        // list keeps the list shown.
        if(adapter.getAdapteData().size() == 0) {
            if(onListDataEmptyListener != null){
                // When this listener is set, the empty view is not shown here.
                onListDataEmptyListener.onDataEmpty();
            } else {
                setEmptyView(true);
            }
        } else {
            setEmptyView(false);
            if(onListDataLoadFinishListener != null) {
                onListDataLoadFinishListener.onFinish();
            }
        }

        // Both are finished because either a refresh or a load-more may have started this request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
