/*
 * Lets the user pick contacts from a list loaded from the server and submit them as cooperative
 * users. Server replies arrive through callBack (IRequestBack), where each contact gets an index
 * letter from the pinyin of its name. The list is then sorted with PinyinComparator and handed to
 * ContactSelectAdapter, and the side bar scrolls to the first row of a touched letter. The
 * selected tab chooses which of three endpoints fills the list, and pull-to-refresh repeats the
 * request for that tab. Typing in the search box re-filters mContactList by name or pinyin
 * initials. Confirming collects the selected farmer ids, posts them, and finishes with RESULT_OK.
 */
package com.weltera.newby.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.entity.CooperateUserPost;
import com.weltera.newby.ui.adapter.ContactSelectAdapter;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.ui.activity.ContactAddActivity;
import com.weltera.newby_common.ui.view.SideBar;
import com.weltera.newby_common.utils.PinyinComparator;
import com.weltera.newby_common.utils.PinyinUtils;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactSelectActivity extends MBaseActivity implements IRequestBack {


    /**
     * Letter index on the right edge; it shows the touched letter in dialog and drives scrolling.
     */
    private SideBar sideBar;
    private TextView dialog;
    private ContactSelectAdapter adapter;
    private PinyinComparator pinyinComparator;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    private String TAG = "ContactActivity";
    /**
     * Contacts from the most recent non-empty reply; callBack replaces it, filterData reads it,
     * and initData reads its selection flags.
     */
    private List<Contact.ResultBean> mContactList;
    public static final String CONTACT_RETURN_KEY = "CONTACT_RETURN_KEY";
    private RefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Current tab: 0 loads the general contact list, 1 the special list, 2 the cooperative list;
     * the refresh listener reuses it.
     */
    private int mTabPosition = 0;
    private CooperateUserPost cooperateUserPost;

    private int mFromLlag = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_select;
    }

    @Override
    protected void initView() {
        initTitle();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sideBar);
        dialog = (TextView) findViewById(R.id.dialog);
        // The side bar writes the letter being touched into this overlay view.
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            // A result of -1 means no contact has that letter, so nothing scrolls; an offset of 0
            // puts the first matching row at the top.
            if (position != -1) {
                manager.scrollToPositionWithOffset(position, 0);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //设置布局管理器
        manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Created empty before the adapter so the adapter starts with a non-null list.
        mContactList = new ArrayList<Contact.ResultBean>();

        adapter = new ContactSelectAdapter(this, mContactList);
        mRecyclerView.setAdapter(adapter);


        // The confirm button submits the current selection through initData.
        findViewById(R.id.bt_cooperation_confirm).setOnClickListener(v -> initData());

        //根据输入框输入值的改变来过滤搜索
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every change; empty text shows the whole list again, and any other text
            // shows only matches.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.layout_refresh);
        // Pull-to-refresh repeats the request for the current tab; callBack ends the refresh
        // indicator.
        refreshLayout.setOnRefreshListener(v -> getDataFromServer(mTabPosition));

        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_product, getString(R.string.empty_text_store));
        // Called last, after refreshLayout and emptyView are assigned, because tab selection
        // triggers requests whose callBack uses both.
        initTab();

    }

    private void initTitle() {
        setTitleBackground(R.color.title_main_page);
        setTitleLeftVisible(true);
        setSearchViewVisible(true);
        setTitleRightImage(R.mipmap.nav_icon_contact_add);
        setTitleRightText("添加", R.color.text_color_dark);
        rlRight.setOnClickListener(v -> startActivityForName(ContactAddActivity.class));

    }

    /**
     * Collects getFarmerId of every row flagged selected, in list order, so rows 0 and 2 selected
     * give a two-element list. With no selection it shows an error toast and sends nothing. The
     * reply is cast to Response, its message is toasted, and the screen closes with RESULT_OK.
     */
    private void initData() {
        List<String> selectList = new ArrayList<>();
        for (int i = 0; i < mContactList.size(); i++) {
            if (mContactList.get(i).isSelect()) {
                selectList.add(mContactList.get(i).getFarmerId());
            }
        }
        if (selectList.size() > 0) {
            ApiApp.addCooperativeUser(this, (key, data) -> {
                ToastView.show(((Response) data).getMessage());
                setResult(RESULT_OK);
                finish();
            }, selectList);
        } else {
            ToastView.showError("请选择联系人");
        }
    }

    /**
     * Maps the tab to a request: 0 goes through doHttp, the same call as the first load, and 1 and
     * 2 use ApiApp endpoints. Every branch passes this activity as the listener, so each reply
     * ends in callBack, which casts it to Contact.
     */
    private void getDataFromServer(int mTabPosition) {
        switch (mTabPosition) {
            case 0:
                doHttp();
                break;
            case 1:
                ApiApp.getSpecialContactList(this, this);
                break;
            case 2:
                ApiApp.getCooperativeContactList(this, this);
                break;
        }
    }

    @Override
    protected void doHttp() {
        // Loads the general contact list; the reply reaches callBack.
        ApiCommon.getContactList(this, this);
    }

    @Override
    protected void getIntentData() {

    }

    /**
     * 为RecyclerView填充数据
     */
    private List<Contact.ResultBean> filledData(List<Contact.ResultBean> dateList) {
        // Changes the beans in place and returns the same list. The letter is the upper-cased
        // first character of the name's pinyin: "zhang" gives "Z", a pinyin starting with "1"
        // gives "#", and an empty pinyin also gives "#".
        for (int i = 0; i < dateList.size(); i++) {
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(dateList.get(i).getUsername());
            String sortString = "";

            if (pinyin.length() > 0) {
                sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    dateList.get(i).setLetter(sortString.toUpperCase());
                } else {
                    dateList.get(i).setLetter("#");
                }
            } else {
                dateList.get(i).setLetter("#");
            }
        }
        return dateList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     */
    private void filterData(String filterStr) {
        // An empty filter uses mContactList itself. Otherwise a contact matches if its name
        // contains the text, or if its pinyin initials start with it as returned, lower-cased or
        // upper-cased. So initials typed all in lower case or all in upper case match whatever
        // case getFirstSpell returns.
        List<Contact.ResultBean> filterDateList = new ArrayList<Contact.ResultBean>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = mContactList;
        } else {
            filterDateList.clear();
            for (Contact.ResultBean sortModel : mContactList) {
                String name = sortModel.getUsername();
                if (name.indexOf(filterStr.toString()) != -1 || //全拼模糊
                        PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString()) //首字母搜索

                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())
                        ) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Shows the filtered and sorted rows; mContactList keeps all contacts for the next filter.
        adapter.updateList(filterDateList);
    }


    /**
     * A null reply or an empty result hides the list and shows the empty view. A non-empty result
     * clears the old list, fills in index letters, sorts, and shows the new list.
     */
    @Override
    public void callBack(String key, Object data) {
        if (data != null) {
            Contact mBean = (Contact) data;
            if (mBean.getResult().size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                mContactList.clear();
                mContactList = filledData(mBean.getResult());
                Collections.sort(mContactList, pinyinComparator);
                adapter.updateList(mContactList);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

        } else {
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Called on every branch so the pull-to-refresh indicator always stops after a reply.
        refreshLayout.finishRefresh();

    }

    /**
     * Only onTabSelected acts, so tapping the tab that is already selected does not reload;
     * pull-to-refresh does.
     */
    private void initTab() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_contact);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light), ContextCompat.getColor(this, R.color.title_main_page));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.title_main_page));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
