/*
 * Shows the user's contacts as a pinyin-sorted list with a letter side index, loaded from the
 * server through ApiCommon with this fragment as the callback. initView registers with EventBus
 * and wires the views. initData requests the list, and callBack tags each contact with a first
 * letter, sorts the list, rebuilds the side index and chooses between the list and the empty view.
 * Search events filter the held list into the adapter without changing it, while refresh events,
 * pull-to-refresh and a confirmed delete reload from the server. The EventBus registration made in
 * initView is released in onDestroyView.
 */
package com.weltera.newby.ui.fragment.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.event.ContactSearchEvent;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.event.ContactListRefreshEvent;
import com.weltera.newby_common.ui.activity.ContactDetailActivity;
import com.weltera.newby_common.ui.adapter.ContactListAdapter;
import com.weltera.newby_common.ui.adapter.SideBarAdapter;
import com.weltera.newby_common.utils.PinyinComparator;
import com.weltera.newby_common.utils.PinyinUtils;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.BaseFragment;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.weltera.newby_ui.view.WarnDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：联系人
 */
public class ContactManageFragment extends BaseFragment {

    /**
     * Log tag used when a contact is clicked.
     */
    private String TAG = "ContactManageFragment";
    private RecyclerView mRecyclerView;
    private ContactListAdapter adapter;
    private List<Contact.ResultBean> mContactList;
    private ListView sideBar;
    private TextView dialog;
    private SideBarAdapter sideBarAdapter;
    private List<String> sideBarData;
    private PinyinComparator pinyinComparator;
    private LinearLayoutManager manager;
    private LinearLayout layoutEmpty;
    private TextView tvEmptyText;
    private ImageView ivEmptyImg;
    private SmartRefreshLayout layoutRefresh;
    /**
     * Set back to 1 on pull-to-refresh.
     */
    private int mPageNum = 1;  //页数
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_manage;
    }

    @Override
    protected void initView(View view) {
        // Paired with unregister in onDestroyView, so both @Subscribe methods receive events only
        // while the view exists.
        EventBus.getDefault().register(this);
        findView(view);
        // Distinct section letters in list order; callBack rebuilds it and side bar clicks read it
        // by position.
        sideBarData = new ArrayList<>();
    }

    @Override
    protected void initData() {
        getData(1);
    }

    private void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivEmptyImg = (ImageView) view.findViewById(R.id.iv_empty_img);
        tvEmptyText = (TextView) view.findViewById(R.id.tv_empty_text);
        layoutRefresh = (SmartRefreshLayout) view.findViewById(R.id.layout_refresh);
        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        pinyinComparator = new PinyinComparator();

        sideBar = (ListView) view.findViewById(R.id.sideBar);
        dialog = (TextView) view.findViewById(R.id.dialog);
        sideBarAdapter = new SideBarAdapter(getActivity());
        sideBar.setAdapter(sideBarAdapter);

        sideBar.setOnItemClickListener((parent, view1, position, id) -> {
            // sideBarData and the side bar adapter are filled from the same list in callBack, so a
            // row position maps to its letter; e.g. with [A, C, #], tapping row 1 gives 'C'.
            String key = sideBarData.get(position);
            // 该字母首位置出现的位置
            int index = adapter.getPositionForSection(key.charAt(0));
            // -1 means no contact has that letter, and the list then stays where it is.
            if (index != -1) {
                // Offset 0 puts the first contact of the section at the top of the list.
                manager.scrollToPositionWithOffset(index, 0);
            }
        });

        manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Initial list for the adapter; callBack later replaces this reference and hands the new
        // list over through updateList.
        mContactList = new ArrayList<>();
        adapter = new ContactListAdapter(getActivity(), mContactList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view12, position) -> {
            // Reads from the adapter's current list, so after a search the position refers to the
            // filtered list.
            Contact.ResultBean resultBean = (Contact.ResultBean) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(getActivity().getString(R.string.CONTACT_DETAIL_KEY), resultBean);
            intent.putExtras(bundle);
            startActivityForResult(intent, 100);
            Log.e(TAG, resultBean.getUsername());
        });

        // A delete always goes through the confirmation dialog first.
        adapter.setOnItemDeleteListener(resultBean -> initDialog(resultBean));

        // Pull-to-refresh resets paging state and reloads the whole list.
        layoutRefresh.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            mPageNum = 1;
            initData();
        });

        // Load-more marks that there is no more data and closes the footer after 1000 ms.
        layoutRefresh.setOnLoadMoreListener(refreshLayout -> {
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMore(1000);
        });

        // 设置空布局
        EmptyViewSetUtil.setEmptyView(layoutEmpty, R.mipmap.bg_empty_order,
                getString(R.string.empty_text_order));
    }

    // 设置空布局
    private void setEmptyView(boolean show) {
        if (show) {
            layoutEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    // 刪除联系人
    private void initDialog(Contact.ResultBean bean) {
        WarnDialog warnDialog = new WarnDialog(getActivity(), "确定要删除吗？");
        warnDialog.show();
        warnDialog.setOnButtonClickListener(new WarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                // The server message is toasted whenever a reply arrives, but the list is reloaded
                // only when the code is 200.
                ApiApp.deleteContact(getActivity(), (tag, data) -> {
                    if (data != null) {
                        Response response = (Response) data;
                        ToastView.show(response.getMessage());
                        if (response.getCode() == 200) {
                            getData(1);
                        }
                    }
                }, bean.getUserContactId());
                // The dialog closes right after the request starts, without waiting for the reply.
                warnDialog.dismiss();
            }

            @Override
            public void onCancelClickListener() {
                warnDialog.dismiss();
            }
        });
    }

    // 获取服务器数据
    private void getData(int pageNum) {
        // This fragment is the callback, so the reply arrives in callBack(tag, data).
        ApiCommon.getContactList(getActivity(), this);
    }

    // 刷新适配器数据
    private void updateAdapter(){
        // The new list is passed first, because callBack may have replaced mContactList with a
        // different object.
        adapter.updateList(mContactList);
        adapter.notifyDataSetChanged();
    }

    // 加载联系人完成后的回调方法
    @Override
    public void callBack(String tag, Object data) {
        Contact bean = (Contact) data;
        if (bean.getResult() != null) { // 空列表也要更新：可能刚删除了最后一个联系人
            mContactList.clear();
            // filledData returns the server's list itself, so mContactList now refers to that
            // object.
            mContactList = filledData(bean.getResult());
            // 根据a-z进行排序源数据
            Collections.sort(mContactList, pinyinComparator);
            sideBarData.clear();
            // Keeps the first-seen order, which after sorting is the order in which the letters
            // appear; e.g. letters A, A, B, # give [A, B, #].
            for (int i = 0; i < mContactList.size(); i++) {  // 拼音首字母（索引）
                if (!sideBarData.contains(mContactList.get(i).getLetter())) {
                    sideBarData.add(mContactList.get(i).getLetter());
                }
            }
            sideBarAdapter.appendToList(sideBarData, true);
            sideBarAdapter.update();
        }

        // 刷新列表和控制底部加载内容
        updateAdapter();
        // When the result is null, the previous list is kept and the empty view is chosen from it.
        if (mContactList.size() == 0) {
            setEmptyView(true);
        } else {
            setEmptyView(false);
        }
        // Both refresh and load-more animations end whichever request triggered this.
        layoutRefresh.finishRefresh();
        layoutRefresh.finishLoadMore();
    }

    // 为联系人填充拼音首字母
    private List<Contact.ResultBean> filledData(List<Contact.ResultBean> date) {
        // Updates the given beans in place; e.g. pinyin "zhangsan" gives "Z", pinyin starting with
        // a digit gives "#", and empty pinyin gives "#".
        for (int i = 0; i < date.size(); i++) {  // 汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(date.get(i).getUsername());
            if (pinyin.length() > 0) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    String word = sortString.toUpperCase();
                    date.get(i).setLetter(word);
                } else {
                    date.get(i).setLetter("#");
                }
            } else {
                date.get(i).setLetter("#");  //联系人姓名为空
            }
        }
        return date;
    }

    // 根据输入框中的值来过滤数据并更新adapter（List<Contact>）
    private void filterData(String filter) {
        List<Contact.ResultBean> filterDataList = new ArrayList<>();
        // An empty filter uses mContactList itself, so the sort below reorders the held list
        // rather than a copy.
        if (TextUtils.isEmpty(filter)) {
            filterDataList = mContactList;
        } else {
            filterDataList.clear();
            for (Contact.ResultBean resultBean : mContactList) {
                String name = resultBean.getUsername();
                // A contact matches if its name contains the filter, or if its pinyin initials
                // start with the filter as is, lowercased or uppercased; e.g. initials "ZS" match
                // both "zs" and "ZS".
                if (name.indexOf(filter) != -1
                        || PinyinUtils.getFirstSpell(name).startsWith(filter)
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filter)
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filter)
                        ) {
                    filterDataList.add(resultBean);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDataList, pinyinComparator);
        // Only the adapter gets the filtered list and mContactList is left whole, so clearing the
        // search brings every contact back; the side index is not rebuilt.
        adapter.updateList(filterDataList);
    }

    // 监听搜索事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ContactSearchEvent event) {
        // Runs on the main thread, so the adapter can be touched directly.
        filterData(event.getmText());
    }

    // 监听刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ContactListRefreshEvent event) {
        // A refresh event from elsewhere reloads the list from the server.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, EventBus would keep delivering events to a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
