/*
 * Shows paged server data in a pull-to-refresh list, and swaps in an empty-state view when the
 * adapter holds no rows. initView finds the views, builds the adapter by reflection, then runs the
 * subclass's init and initListener hooks. Pull-to-refresh and initData reload page 1. Load-more
 * asks for the next page only while the last result reports one. Subclasses fetch through
 * getDataFromServer, and results arrive in callBack, which appends or replaces rows according to
 * the shared isRefresh flag, while fail steps the page counter back.
 */
package com.weltera.newby_common.ui.base;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.utils.UiUtils;
import com.weltera.newby_master.base.BaseFragment;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class MBaseListFragment <T,N extends MBaseEntity<PageInfo<T>>,K extends MBaseAdapter<T>> extends BaseFragment{

    public final static int LINE = 1;
    public final static int BOLD_LINE = 2;
    public final static int NULL = 3;

    /**
     * Page last requested: it starts at 1, is incremented before each load-more request, and is
     * decremented by fail so that a retry asks for the same page.
     */
    private int mPageNum = 1;
    private boolean isRefresh = true;
    public ListView mListView;
    private N mData;
    public K adapter;
    private Class<K> adapterClass;
    private RefreshLayout refreshLayout;

    private View emptyView;

    protected abstract void init(View view);

    protected abstract void initListener();

    protected abstract void getDataFromServer(int pn);

    protected abstract Class<K> getAdapter();


    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    protected void initView(View view) {
        findView(view);
        init(view);
        initListener();
    }

    /**
     * K must have a public constructor taking a Context, or the reflection exception is rethrown
     * unchecked; getActivity() is passed in, so call this only while attached.
     */
    public K newK(Class<K> cls) {
        try {
            adapter = cls.getConstructor(Context.class).newInstance(getActivity());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        isRefresh = true; // 重新加载第一页：替换已加载的列表（包括加载更多之后）
        mPageNum = 1;
        getDataFromServer(1);
    }

    public void setListViewDivider(int style) {
        //分割线
        if (style == NULL) {
            mListView.setDivider(null);
        } else if (style == BOLD_LINE) {
            // BOLD_LINE keeps the current divider drawable and only raises its height to 8 dp;
            // LINE leaves the ListView defaults as they are.
            mListView.setDividerHeight(UiUtils.dp2px(getActivity(), 8));
        }
    }

    private void findView(View view) {
        mListView = view.findViewById(R.id.lv_refresh);
        // The adapter is built only once, so a recreated view reuses the rows already loaded.
        if(null == adapter) {
            newK((Class<K>) this.getAdapter());
        }
        mListView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.layout_refresh);

        refreshLayout.setOnRefreshListener((resfreshLayout) ->{
            isRefresh = true;
            mPageNum = 1;
            initData();
        });

        refreshLayout.setOnLoadMoreListener((refreshlayout) ->{
            if(mData != null && mData.getResult() != null) {
                if (!mData.getResult().isHasNextPage()) {
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    isRefresh = false;
                    mPageNum++;
                    getDataFromServer(mPageNum);
                }
            } else {
                refreshLayout.finishLoadMore();
            }
        });

        emptyView = view.findViewById(R.id.layout_empty);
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
        mData = (N) data;
        // A null or result-less response leaves the adapter unchanged, so the empty view then
        // depends only on rows already held.
        if(null != mData && null != mData.getResult()) {
            updateAdapter();
        }
        if(adapter.getAdapteData().size() == 0) {
            setEmptyView(true);
        } else {
            setEmptyView(false);
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void fail(String type, String message) {
        // Only a failed load-more rolls back: if page 3 fails, mPageNum returns to 2, and the next
        // load-more asks for 3 again.
        if (!isRefresh && mPageNum > 1) {
            mPageNum--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
