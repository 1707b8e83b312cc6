/*
 * Shows a contact list loaded from the server, grouped and sorted by the pinyin first letter of
 * each username, with a letter side bar for jumping, a search box that filters as the user types,
 * pull-to-refresh, and an empty view when there is no data. doHttp asks ApiCommon for the list
 * with this activity as the IRequestBack, and callBack tags each contact with a letter, sorts the
 * list and hands it to the adapter. mContactList is the full list that filterData reads for every
 * search. Tapping a row returns that contact to the calling screen and closes this one.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.ui.adapter.ContactListAdapter;
import com.weltera.newby_common.ui.view.SideBar;
import com.weltera.newby_common.utils.PinyinComparator;
import com.weltera.newby_common.utils.PinyinUtils;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录
 */
public class ContactActivity extends MBaseActivity implements IRequestBack {
    /**
     * Key under which the tapped contact is stored as a Parcelable in the result bundle.
     */
    public static final String CONTACT_RETURN_KEY = "CONTACT_RETURN_KEY";
    /**
     * Request code used when the title's right button opens ContactAddActivity.
     */
    public static Integer ADD_CONTACT_REQUEST_CODE = 1010;

    private String TAG = ContactActivity.class.getSimpleName();

    private ContactListAdapter adapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    private List<Contact.ResultBean> mContactList;
    private PinyinComparator pinyinComparator;
    private RefreshLayout refreshLayout;
    private View emptyView;

    private SideBar sideBar;
    private TextView dialog;
    /**
     * Index of the selected tab; getDataFromServer only loads data when it is 0.
     */
    private int mTabPosition = 0;
    private int mFromLlag = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        initTab();
    }

    private void initTitle() {
        setTitleBackground(R.color.title_main_page);
        setTitleLeftVisible(true);
        setSearchViewVisible(true);
        setTitleRightImage(R.mipmap.nav_icon_contact_add);
        setTitleRightText("添加", R.color.text_color_dark);
        // rlRight is the title's right area; tapping it opens the add-contact screen for a result.
        rlRight.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, ContactAddActivity.class), ADD_CONTACT_REQUEST_CODE);
        });
    }

    private void findView() {
        pinyinComparator = new PinyinComparator();

        sideBar = this.findViewById(R.id.sideBar);
        dialog = findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // Maps the touched letter to the first adapter row with that letter; -1 means no contact
        // has it, so nothing scrolls. The adapter is created further down, but this runs only on
        // touch, after setup is done.
        sideBar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                manager.scrollToPositionWithOffset(position, 0);
            }

        });
        mRecyclerView = findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Starts empty; callBack later points this field at the server's list.
        mContactList = new ArrayList<>();
        adapter = new ContactListAdapter(this, mContactList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((view1, position) -> {
            // The row's item is cast to a contact bean so it can be put into the result bundle.
            Contact.ResultBean bean = (Contact.ResultBean) adapter.getItem(position);

            //返回数据到上一个页面
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable(CONTACT_RETURN_KEY, bean);
            intent.putExtras(bundle);
            // The result is set before finish() so the caller receives RESULT_OK with the contact;
            // the log line after finish() still runs.
            setResult(RESULT_OK, intent);
            finish();
            Log.e(TAG, bean.getUsername());
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the search text filters and re-sorts the list again.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //刷新
        refreshLayout = this.findViewById(R.id.layout_refresh);
        // A pull-to-refresh reloads only when the current tab is 0.
        refreshLayout.setOnRefreshListener(refreshlayout ->
                getDataFromServer(mTabPosition));

        //空白页面
        emptyView = this.findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_product,
                getString(R.string.empty_text_contact));
    }


    private void getDataFromServer(int position) {
        if (position == 0) {
            doHttp();
        }
    }

    @Override
    protected void doHttp() {

        Log.e(TAG, "kaishi*****" + TimeUtils.getCurDate("yyyy-MM-dd HH:mm:ss.SSS"));

        ApiCommon.getContactList(this, this);

    }


    //数据填充
    private List<Contact.ResultBean> filledData(List<Contact.ResultBean> data) {
        // Changes each bean in place and returns the same list. For example, pinyin "zhangsan"
        // gives letter "Z", a name whose pinyin starts with "1" gives "#", and an empty pinyin
        // also gives "#".
        for (int i = 0; i < data.size(); i++) {

            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(data.get(i).getUsername());
            if (pinyin.length() > 0) {
                // The first character is already upper-cased here, so the second toUpperCase below
                // changes nothing.
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    data.get(i).setLetter(sortString.toUpperCase());
                } else {
                    data.get(i).setLetter("#");
                }
            } else {
                data.get(i).setLetter("#");
            }
        }

        return data;
    }

    //搜索过滤
    private void filterData(String filterStr) {
        List<Contact.ResultBean> filterDateList = new ArrayList<>();
        // An empty query shows the whole list, which is then sorted in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mContactList;
        } else {
            filterDateList.clear();
            for (Contact.ResultBean resultBean : mContactList) {
                String name = resultBean.getUsername();
                // A contact matches if its name contains the query, or if the string getFirstSpell
                // returns for the name starts with the query as it is, lower-cased or upper-cased.
                // So an all-lower or all-upper query ignores case, but a mixed-case query like
                // "Ab" only matches that exact case.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString()) ||
                        PinyinUtils.getFirstSpell(name).toLowerCase().
                                startsWith(filterStr.toString()) ||
                        PinyinUtils.getFirstSpell(name).toUpperCase().
                                startsWith(filterStr.toString())) {
                    filterDateList.add(resultBean);
                }
            }
        }
        //排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateList(filterDateList);
    }

    @Override
    public void callBack(String tag, Object data) {
        // A null response is shown the same way as an empty list: list hidden, empty view shown.
        if (data != null) {
            Log.e(TAG, "jieshu*****" + TimeUtils.getCurDate("yyyy-MM-dd HH:mm:ss.SSS"));
            // The tag is ignored; data is assumed to be a Contact.
            Contact contact = (Contact) data;
            Log.e(TAG, "size*****" + contact.getResult().size());
            if (contact.getResult().size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Empties the old list object, then the field is pointed at the server's list,
                // which becomes the source for later searches.
                mContactList.clear();
                mContactList = filledData(contact.getResult());
                Collections.sort(mContactList, pinyinComparator);
                adapter.updateList(mContactList);

                // Every branch calls finishRefresh so the pull-to-refresh indicator always stops.
                refreshLayout.finishRefresh();
            } else {
                mRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
            }
        } else {
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
        }
    }

    //初始化tab
    private void initTab() {

        //tab
        TabLayout mTabLayout = this.findViewById(R.id.tab_contact);
        // The tab bar is hidden, but its colours and listener are still set up, so mTabPosition
        // stays 0 unless a tab is selected.
        mTabLayout.setVisibility(View.GONE);
        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light),
                ContextCompat.getColor(this, R.color.title_main_page));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.title_main_page));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the tab index so later refreshes use the same tab.
                mTabPosition = tab.getPosition();
                getDataFromServer(mTabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

}
