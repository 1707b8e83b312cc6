/*
 * Fragment that shows a paged message list with pull-to-refresh and load-more. Requests go through
 * ApiCommon with this fragment as the receiver, and every response lands in callBack. callBack
 * stores the response as message, replaces or appends the list depending on isRefresh, toggles the
 * empty view and ends both the refresh and load-more animations.
 */
package com.weltera.newby_common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.MessageList;
import com.weltera.newby_common.ui.activity.MessageDetailActivity;
import com.weltera.newby_common.ui.adapter.MessageAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseFragment;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MessageFragment extends MBaseFragment {

    private String TAG = "MessageFragment";
    private ListView mListView;
    private MessageAdapter adapter;
    /**
     * Next page to request. It is reset to 1 on refresh and incremented only when the last
     * response says another page exists.
     */
    private int mPageNum = 1;
    /**
     * true makes the next response replace the list, and false makes it append.
     */
    private boolean isRefresh = true;
    private RefreshLayout refreshLayout;
    private MessageList message;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, null);
        super.init(view);
        return view;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_news);
        adapter = new MessageAdapter(getActivity());
        mListView.setAdapter(adapter);

        // Tapping a row opens the detail screen with that row's bean as an extra.
        adapter.setOnItemClickListener((bean) -> {
            Intent i = new Intent(getActivity(), MessageDetailActivity.class);
            i.putExtra("MESSAGE_DETAIL_KEY", bean);
            startActivity(i);
        });

        refreshLayout = (RefreshLayout) view.findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener((refreshLayout)->{
            isRefresh = true;
            mPageNum = 1;
            initData();
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout)-> {
            // With no response yet there is no page info to check, so loading just stops.
            if (message == null) {
                refreshLayout.finishLoadMore();
                return;
            }
            if (message.getResult().isHasNextPage()){
                isRefresh = false;
                mPageNum++;
                getData(mPageNum);
            } else {
                // Marks the end of the list and closes the load-more spinner after 1000 ms.
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMore(1000);
            }
        });

        emptyView = view.findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_message, getString(R.string.empty_text_message));
    }

    private void getData(int pageNum){
        // Each page holds 20 messages.
        ApiCommon.getMessageList(getActivity(), this,  pageNum, 20);
    }

    private void updateAdapter() {
        // With isRefresh true the list becomes page 1; otherwise the new page is added after the
        // current rows.
        adapter.appendToList(message.getResult().getList(), isRefresh);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Always asks for page 1 without touching mPageNum or isRefresh, so the refresh listener
        // resets those before calling this.
        getData(1);
    }

    @Override
    public void setOnclick() {

    }

    @Override
    public void callBack(String urlMethodName, Object o) {
        message = (MessageList) o;
        updateAdapter();
        // The check counts the adapter's total rows, so an empty later page keeps the list
        // visible.
        if (adapter.getAdapteData().size() == 0) {
            setEmptyView(true);
        } else {
            setEmptyView(false);
        }

        // Both animations are finished because the response may answer either gesture.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void setEmptyView(boolean b) {
        if (b) {
            emptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {

    }
}
