/*
 * Base list screen on MBaseUploadActivity with the same paged ListView, pull-to-refresh and
 * load-more flow as the other list bases. init binds the views first, then calls the subclass's
 * initV and initListener. Pull-down resets to page 1 and calls doHttp; pull-up requests the next
 * page while the last result reports one. callBack passes each page to the adapter and, for an
 * empty list, defers to an optional listener or shows the empty view as mShow allows.
 */
package com.weltera.newby_common.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.weltera.newby_common.R;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class MBaseListUploadActivity <T,N extends MBaseEntity<PageInfo<T>>,K extends MBaseAdapter<T>> extends MBaseUploadActivity{

    public final static int LINE = 1;
    public final static int BOLD_LINE = 2;
    public final static int NULL = 3;

    private int mPageNum = 1;
    private boolean isRefresh = true;
    public ListView mListView;
    private N mData;
    public K adapter;
    private Class<K> adapterClass;
    protected RefreshLayout refreshLayout;

    private OnListDataEmptyListener onListDataEmptyListener;
    /**
     * When false, an empty list leaves the list visible and the empty view hidden instead of
     * showing the empty view.
     */
    private boolean mShow = true;

    public interface OnListDataEmptyListener{
        void onDataEmpty();
    }

    public void setOnListDataEmptyListener(OnListDataEmptyListener onListDataEmptyListener) {
        this.onListDataEmptyListener = onListDataEmptyListener;
    }

    private View emptyView;

    protected abstract void initV();

    protected abstract void initListener();

    protected abstract void getDataFromServer(int pn);

    protected abstract Class<K> getAdapter();

    @Override
    protected void init() {
        findView();
        initV();
        initListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_normal;
    }

    /**
     * Only stores the flag; it takes effect at the next callBack that finds the adapter empty.
     */
    public void showEmptyView(boolean show) {
        mShow = show;
    }

    /**
     * Builds the adapter via its (Context) constructor with this activity and stores it;
     * reflection failures become a RuntimeException.
     */
    public K newK(Class<K> cls) {
        try {
            adapter = cls.getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return adapter;
    }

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
        // findView runs before initV, so the adapter comes from getAdapter unless one was already
        // set.
        if (null == adapter) {
            newK((Class<K>) this.getAdapter());
        }
        mListView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener((refreshLayout) ->{
            isRefresh = true;
            mPageNum = 1;
            // Pull-down goes through doHttp, so what it requests depends on that method rather
            // than on mPageNum.
            doHttp();
        });

        refreshLayout.setOnLoadMoreListener((refreshlayout) ->{
            // No reply yet, so only the spinner stops. mData is set only from replies with a
            // non-null result, so the next branch can read getResult directly.
            if(mData == null) {
                refreshLayout.finishLoadMore();
            } else if(mData.getResult().isHasNextPage()) {
                isRefresh = false;
                // Raised before the request, so after page 1 the subclass is asked for page 2.
                mPageNum++;
                getDataFromServer(mPageNum);
            } else {
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMore();
            }
        });

        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_order, getString(R.string.empty_text_data));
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

    private void updateAdapter(){
        adapter.appendToList(mData.getResult().getList(), isRefresh);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(String type, Object data) {
        N result = (N) data;
        // A missing reply or result only stops the spinners and keeps the earlier mData and rows.
        if (result == null || result.getResult() == null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        mData = result;
        updateAdapter();
        // A set empty listener takes over; otherwise mShow picks between the empty view and the
        // visible empty list.
        if(adapter.getAdapteData().size() == 0) {
            if(onListDataEmptyListener != null){
                onListDataEmptyListener.onDataEmpty();
            } else {
                setEmptyView(mShow);
            }
        } else {
            setEmptyView(false);
        }

        // Both spinners stop, since this handler serves refresh and load-more replies alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
