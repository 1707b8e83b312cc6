/*
 * Shows a paged list of multimedia items for one fixed channel, requested 20 at a time, with
 * pull-to-refresh and load-more. Both gestures set isRefresh and mPageNum and then request a page.
 * The response arrives in callBack, which stores it in news, hands its list to the adapter,
 * switches between the list and the empty view, and ends both loading animations. Tapping an item
 * opens a detail screen with that item and the knowledge title.
 */
package com.weltera.newby_common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.entity.ShowsMultimediaResponse;
import com.weltera.newby_common.entity.ShowsPageInfo;
import com.weltera.newby_common.ui.activity.NewsDetailActivity;
import com.weltera.newby_common.ui.adapter.NewsListAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseFragment;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class KnowledgeFragment extends MBaseFragment{
    private String TAG = "KnowledgeFragment";

    private ListView mListView;
    private NewsListAdapter adapter;
    private RefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Last page requested; starts at 1 and is reset to 1 on each refresh.
     */
    private int mPageNum = 1;
    /**
     * Tells the adapter whether the next response comes from a refresh (true) or from load-more
     * (false).
     */
    private boolean isRefresh = true;
    /**
     * Latest response; load-more reads its total page count to decide whether another page exists.
     */
    private ShowsMultimediaResponse news;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_news,null);
        init(contentView);
        return contentView;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_news);
        adapter = new NewsListAdapter(getActivity());
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener((ShowsMultimedia bean) -> {
            Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
            intent.putExtra("NEWS_DETAIL_KEY",bean);
            intent.putExtra("NEWS_DETAIL_TITLE_KEY",getString(R.string.knowledge));
            startActivity(intent);
        });
        refreshLayout = (RefreshLayout) view.findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            isRefresh = true;
            mPageNum = 1;
            initData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            if (news != null && news.getResult() != null) {
                // For example, with a total of 3 pages and mPageNum 3, no request is made and the
                // footer is marked as having no more data, finishing after a 1000 ms delay. With
                // mPageNum 2, it becomes 3 and page 3 is fetched.
                if (news.getResult().getTotalPage() == mPageNum) {
                    refreshLayout1.setNoMoreData(true);
                    refreshLayout1.finishLoadMore(1000);
                } else {
                    isRefresh = false;
                    mPageNum++;
                    getData(mPageNum);
                }
            } else {
                // Without a stored response there is no page count to check, so loading just ends.
                refreshLayout1.finishLoadMore();
            }
        });
        emptyView = view.findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView,R.mipmap.bg_empty_message,getString(R.string.empty_text_message));
    }

    @Override
    public void onClick(View view) {

    }

    private void getData(int page){
        // Each request asks for 20 items of the fixed channel code. The result comes back through
        // callBack on this fragment.
        ApiCommon.getMultimediaByChannelCode(getActivity(), KnowledgeFragment.this,"SLZS001",page,20);
    }

    private void updateAdapter(){
        // The result is cast to ShowsPageInfo to reach its item list. isRefresh is passed along so
        // the adapter can tell a refresh from a load-more.
        adapter.appendToList(((ShowsPageInfo) news.getResult()).getList(),isRefresh);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void initData() {
        // Always requests page 1 and leaves mPageNum unchanged; the refresh listener resets
        // mPageNum before calling this.
        getData(1);
    }

    @Override
    public void setOnclick() {

    }

    @Override
    public void callBack(String apiCode, Object s) {
        // apiCode is not checked, so every response is cast to ShowsMultimediaResponse.
        news = (ShowsMultimediaResponse) s;
        updateAdapter();
        // The empty view depends on what the adapter holds after the update, not on the size of
        // this one response.
        if (adapter.getAdapteData().size() == 0){
            setEmptyView(true);
        }else {
            setEmptyView(false);
        }
        // Both finish calls run whichever gesture started the request, so neither animation is
        // left spinning.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void setEmptyView(boolean isEmpty){
        if (isEmpty){
            emptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }
}
