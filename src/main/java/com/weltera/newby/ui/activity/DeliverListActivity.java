/*
 * Shows the current user's station stock as a selectable list, filtered by category tabs, and lets
 * the user pick a contact and send the selected items to BalanceDeliverActivity. doHttp loads the
 * list, and callBack keeps only items with nonzero available quantity in mAllList. getList then
 * derives the subset for the current tab, which updateAdapter hands to the adapter. Selection
 * state lives on the bean objects themselves, so the header checkbox, the per-item checkboxes and
 * getSelectedPrice all read and write the same objects. Picking a contact decides whether member
 * or normal prices apply and clears every selection, and returning from the balance screen reloads
 * the list.
 */
package com.weltera.newby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.ui.base.NewByBaseActivity;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.entity.Deliver;
import com.weltera.newby_common.entity.ProductCategory;
import com.weltera.newby_common.ui.activity.ContactActivity;
import com.weltera.newby_common.ui.activity.ProductDetailNormalActivity;
import com.weltera.newby_common.ui.adapter.DeliverListAdapter;
import com.weltera.newby_master.utils.LogUtil;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点商品列表
 */
public class DeliverListActivity extends NewByBaseActivity implements DeliverListAdapter.ICheckProductPriceInterface {
    private String TAG = "DeliverListActivity";
    /**
     * Passed as true to ContactActivity whenever it is opened to pick a contact.
     */
    public static String SELECT_CONTACT_KEY = "SELECT_CONTACT_KEY";
    public static String START_DELIVER_BALANCE_KEY = "START_DELIVER_BALANCE_KEY";
    public static String START_DELIVER_BALANCE_COTACT_KEY = "START_DELIVER_BALANCE_COTACT_KEY";
    /**
     * Despite its name, this key carries mAllPrice, the selected total, to the balance screen.
     */
    public static String START_DELIVER_BALANCE_FLAG_KEY = "START_DELIVER_BALANCE_FLAG_KEY";
    private RefreshLayout refreshLayout;
    private ListView lv;
    private DeliverListAdapter adapter;
    private TextView tvCartAllPrice;
    private CheckBox checkBox;
    /**
     * Chooses member over normal price in getSelectedPrice. It is set only when a contact is
     * picked, so it stays false until then.
     */
    private boolean mIsMember;
    private Deliver deliver;
    /**
     * Holds the in-stock items of the last load across all categories. It is the source for
     * getList, the total and select-all.
     */
    private List<Deliver.ResultBean> mAllList = new ArrayList<>();
    /**
     * Written by getSelectedPrice while it sums the selected items, then passed to the balance
     * screen.
     */
    private int mAllPrice = 0;
    /**
     * Null until a contact comes back from ContactActivity. Buying and per-item selection are
     * refused while it is null.
     */
    private Contact.ResultBean contact;
    private TextView tvAddress;
    private TextView tvName;
    private TextView tvPhone;
    private ProductCategory productCategory;
    /**
     * 0 shows every item, while n > 0 filters by the category at index n - 1 of productCategory.
     */
    private int mTabPosition = 0;
    private View emptyView;
    /**
     * Cached result of isCheckAll(), refreshed by getSelectedPrice. The header checkbox toggles
     * from it.
     */
    private boolean isCheckAll = false;
    public static final int START_CONTACT_CODE = 10;
    public static final int START_BALANCE_CODE = 20;
    private LinearLayout llUserSelcet;
    private RelativeLayout rlUserSelect;

    @Override
    protected void getIntentData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliver_list_e;
    }

    @Override
    protected void initView() {
        // findView must run before setOnClick, which uses checkBox. initAdapter must run before
        // initTab, whose tab listener calls updateAdapter.
        initTitle();
        findView();
        setOnClick();
        initAdapter();
        initTab();
    }

    private void initTitle() {
        setTitle("线下订单");
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_main_page);
    }

    private void findView() {
        lv = findViewById(R.id.lv_cart);
        tvCartAllPrice = findViewById(R.id.tv_cart_all_price);
        checkBox = findViewById(R.id.cb_deliver);
        tvAddress = findViewById(R.id.tv_deliver_user_address);
        tvName = findViewById(R.id.tv_deliver_user_name);
        tvPhone = findViewById(R.id.tv_deliver_user_phone);
        emptyView = findViewById(com.weltera.newby_common.R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, com.weltera.newby_common.R.mipmap.bg_empty_product,
                getString(com.weltera.newby_common.R.string.empty_text_store));
    }

    private void setOnClick() {
        // Buying needs a contact and at least one selected item. initSendData returns an empty
        // result list when nothing is selected or nothing has loaded yet.
        findViewById(R.id.tv_cart_buynow).setOnClickListener(v -> {
            if (contact == null) {
                ToastView.showError("请先选择农户");
                return;
            }
            Deliver deliver = initSendData();
            if (deliver.getResult().size() > 0) {
                startBalanceActivity(deliver);
            } else {
                ToastView.showError(getString(R.string.select_product_toast));
            }
        });
        checkBox.setOnClickListener(v -> {
            // Flips from the cached state. updateProductPrice then recomputes isCheckAll and sets
            // the box again, so with no items the box ends up checked, because isCheckAll returns
            // true on an empty list.
            checkBox.setChecked(!isCheckAll);
            // Applies to all of mAllList, including items hidden by the current tab.
            for (int i = 0; i < mAllList.size(); i++) {
                Deliver.ResultBean bean = mAllList.get(i);
                bean.setSelect(!isCheckAll);
            }
            adapter.notifyDataSetChanged();
            updateProductPrice();
        });
        llUserSelcet = findViewById(R.id.ll_deliver_user_select);
        // The empty contact header and the filled one both open the same picker with the same
        // request code.
        llUserSelcet.setOnClickListener(v -> {
            startActivityForResultBoolean(ContactActivity.class, SELECT_CONTACT_KEY, true, START_CONTACT_CODE);
        });
        rlUserSelect = findViewById(R.id.rl_deliver_user_select);
        rlUserSelect.setOnClickListener(v -> {
            startActivityForResultBoolean(ContactActivity.class, SELECT_CONTACT_KEY, true, START_CONTACT_CODE);
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener((layout) -> {
            doHttp();
        });
        // The whole list arrives in one request, so load-more just reports no more data and closes
        // after 1000 ms.
        refreshLayout.setOnLoadMoreListener((layout) -> {
            layout.setNoMoreData(true);
            layout.finishLoadMore(1000);
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, which leaves the current contact and selections unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == START_CONTACT_CODE && data != null) {
                rlUserSelect.setVisibility(View.VISIBLE);
                llUserSelcet.setVisibility(View.GONE);
                contact = (Contact.ResultBean) data.getExtras().get("CONTACT_RETURN_KEY");
                tvName.setText(contact.getUsername());
                tvPhone.setText(contact.getMobile());
                String address = contact.getProvince() + contact.getCity() + contact.getDistrict() + contact.getAddress();
                tvAddress.setText(address);
                // The contact's cooperative id is stored before the membership checks, whether or
                // not the contact turns out to be a member.
                SpHelperCommon.getInstance(this).putSelectCooperateId(contact.getCooperativeId());
                int coopperateStauts = SpHelperCommon.getInstance(this).getCooperateStatus();
                // Member pricing needs a created cooperative, a status outside the excluded set,
                // and the user's own cooperative id equal to the contact's. For example, status 2
                // with matching ids gives true, and status 3 gives false even with matching ids.
                if (!SpHelperCommon.getInstance(this).getIsCreateCooperate()) {
                    mIsMember = false;
                }
                // cooperative statuses 0, 1, 3 and 9 never give member prices
                else if (coopperateStauts == 0
                        || coopperateStauts == 1
                        || coopperateStauts == 3
                        || coopperateStauts == 9
                ) {
                    mIsMember = false;
                } else {
                    mIsMember = SpHelperCommon.getInstance(this).getUserCooperateId().equals(contact.getCooperativeId());
                }
                SpHelperCommon.getInstance(this).putIsMember(mIsMember);
                // Selections are cleared because the price basis may have changed, so
                // getSelectedPrice then shows a total of 0.
                for (int i = 0; i < mAllList.size(); i++) {
                    Deliver.ResultBean bean = mAllList.get(i);
                    bean.setSelect(false);
                }
                updateAdapter(getList());
                getSelectedPrice();
            } else if (requestCode == START_BALANCE_CODE) {
                LogUtil.e("requestcode");
                doHttp();
            }
        }
    }

    /**
     * The contact and the total go along with the selected items. The request code makes
     * onActivityResult reload the list on RESULT_OK.
     */
    private void startBalanceActivity(Deliver deliver) {
        Intent intent = new Intent(this, BalanceDeliverActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(START_DELIVER_BALANCE_KEY, deliver);
        bundle.putParcelable(START_DELIVER_BALANCE_COTACT_KEY, contact);
        bundle.putInt(START_DELIVER_BALANCE_FLAG_KEY, mAllPrice);
        intent.putExtras(bundle);
        startActivityForResult(intent, START_BALANCE_CODE);
    }

    private void initTab() {
       productCategory = SpHelperCommon.getInstance(this).getProductCategory();
        TabLayout tabLayout = findViewById(com.weltera.newby_common.R.id.tab_store);
        if (productCategory != null) {
            // One tab is added per stored category, in order. getList reads position 0 as all
            // items and position n as the category at index n - 1.
            for (int i = 0; i < productCategory.getResult().size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                TextView textView = new TextView(this);
                textView.setText(productCategory.getResult().get(i).getCategory().getCategoryName());
                textView.setGravity(Gravity.CENTER);
                tab.setCustomView(textView);
                TabItem tabItem = new TabItem(this);
                tabLayout.addTab(tab);
            }
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light),
                ContextCompat.getColor(this, R.color.title_main_page));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.title_main_page));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the filter changes; selections and the total are kept as they were.
                mTabPosition = tab.getPosition();
                updateAdapter(getList());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Hands the adapter the filtered list for the current tab and redraws it.
     */
    private void updateAdapter(List<Deliver.ResultBean> list) {
        adapter.appendToList(list, true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void doHttp() {
        // The station stock response is handled in callBack, which also ends the refresh and
        // load-more animations.
        ApiApp.getDeliverList(this, this);
    }

    private void initAdapter() {
        adapter = new DeliverListAdapter(this);
        lv.setAdapter(adapter);
        adapter.setCheckProductPriceInterface(this);
        View view = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(view, R.mipmap.bg_empty_product, getString(R.string.empty_text_store));
        lv.setEmptyView(view);
        // Reads the tapped row from the adapter's own data, so position refers to the visible
        // filtered list, not to mAllList.
        adapter.setOnItemClickListener(position -> ProductDetailNormalActivity.start(this,
                getProductDetailUrl(position),
                adapter.getAdapteData().get(position).getProductVo().getImagePath(),
                adapter.getAdapteData().get(position).getProductVo().getProduct().getProductName() + "（此商品由    " + SpHelperCommon.getInstance(this).getCooeprateName() + "  提供）",
                adapter.getAdapteData().get(position).getProductVo().getProduct().getProductDescription(),
                adapter.getAdapteData().get(position).getStationStock().getStationId(),
                SpHelperCommon.getInstance(this).getUserCooperateId(),
                adapter.getAdapteData().get(position).getProductVo().getProductId(),
                true
        ));
    }

    private String getProductDetailUrl(int position) {
        return adapter.getAdapteData().get(position).getProductVo().getProduct().getDetailUrl();
    }

    @Override
    public void callBack(String url, Object result) {
        if (result != null) {
            // Only the station stock list response is acted on, and null results are skipped.
            if (url.contains("https://api.shop.example/app/stationStock/getStationStockListByCurrentUser")) {
                deliver = (Deliver) result;
                // Each reload starts fresh: every bean is unselected with quantity 1, and items
                // with zero available quantity are dropped, so they stay out of totals and
                // select-all.
                mAllList.clear();
                List<Deliver.ResultBean> results = deliver.getResult();
                for (int i = 0; i < results.size(); i++) {
                    Deliver.ResultBean bean = results.get(i);
                    bean.setSelect(false);
                    bean.setSelectedNum(1);
                    if (bean.getAvailableQuantity() != 0) {
                        mAllList.add(bean);
                    }
                }
                // checkEmpty looks at the current tab's list, so a tab with no matching items
                // shows the empty view.
                checkEmpty();
                updateAdapter(getList());
                getSelectedPrice();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

        }
    }

    /**
     * Returns a fresh list on each call that holds the same bean objects as mAllList.
     */
    private List<Deliver.ResultBean> getList() {
        List<Deliver.ResultBean> list = new ArrayList<>();
        if (mTabPosition == 0) {
            list.addAll(mAllList);
        } else {
            for (int i = 0; i < mAllList.size(); i++) {
                Deliver.ResultBean bean = mAllList.get(i);
                // Matches on category name equality. For example, tab 2 keeps items whose product
                // category name equals that of the second stored category.
                if (bean.getProductVo().getCategoryName().equals(productCategory.getResult().get(mTabPosition - 1).getCategory().getCategoryName())) {
                    list.add(bean);
                }
            }
        }

        return list;
    }
    @Override
    public void updateProductPrice() {
        getSelectedPrice();
    }

    @Override
    public void checkBoxUpdate(int position, boolean check) {
        Log.e(TAG, "position=" + position);
        if (contact == null) {
            adapter.getAdapteData().get(position).setSelect(false);
            adapter.notifyDataSetChanged();
            ToastView.showError("请先选择农户");
            return;
        }
        adapter.getAdapteData().get(position).setSelect(check);
        setCheckStatusAlllist(position, check);
        adapter.notifyDataSetChanged();
        getSelectedPrice();
    }

    private void checkEmpty() {
        if (getList().size() == 0) {
            setEmptyView(true);
        } else {
            setEmptyView(false);
        }
    }

    private void setEmptyView(boolean empty) {
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void delete(int position) {

    }

    /**
     * Compares with ==, so only that same object in mAllList gets the new state.
     */
    private void setCheckStatusAlllist(int position, boolean check) {
        for (int i = 0; i < mAllList.size(); i++) {
            if (mAllList.get(i) == adapter.getAdapteData().get(position)) {
                mAllList.get(i).setSelect(check);
            }
        }
    }

    /**
     * Sums price times selectedNum over the selected items in mAllList, across every tab. For
     * example, with mIsMember false, items at normal price 300 × 1 and 150 × 2 total 600, which
     * MathUtils.intToString formats for display.
     */
    private void getSelectedPrice() {
        int selectedAllPrice = 0;
        for (int i = 0; i < mAllList.size(); i++) {
            Deliver.ResultBean bean = mAllList.get(i);
            if (bean.getSelect()) {
                if (mIsMember) {
                    selectedAllPrice = selectedAllPrice + bean.getProductVo().getProductPrice().getMemberPrice() * bean.getSelectedNum();
                } else {
                    selectedAllPrice = selectedAllPrice + bean.getProductVo().getProductPrice().getNormalPrice() * bean.getSelectedNum();
                }
                mAllPrice = selectedAllPrice;
            }
        }
        isCheckAll = isCheckAll();
        checkBox.setChecked(isCheckAll);
        Log.e(TAG, "isCheckAll" + isCheckAll);
        Log.e(TAG, "selectedAllPrice=" + selectedAllPrice);
        tvCartAllPrice.setText(MathUtils.intToString(selectedAllPrice));
    }

    /**
     * Returns true on an empty list, since no item fails the check.
     */
    private boolean isCheckAll() {
        for (int i = 0; i < mAllList.size(); i++) {
            Deliver.ResultBean bean = mAllList.get(i);
            if (!bean.getSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies code and message from the last response and keeps only the selected beans from its
     * full result. That result still holds the zero-stock items, which callBack left unselected.
     */
    private Deliver initSendData() {
        Deliver deliver1 = new Deliver();
        List<Deliver.ResultBean> results = new ArrayList<>();
        if (deliver == null) {
            deliver1.setResult(results);
            return deliver1;
        }
        for (int i = 0; i < deliver.getResult().size(); i++) {
            Deliver.ResultBean bean = deliver.getResult().get(i);
            if (bean.getSelect()) {
                results.add(bean);
            }
        }
        deliver1.setCode(deliver.getCode());
        deliver1.setMessage(deliver.getMessage());
        deliver1.setResult(results);
        return deliver1;
    }
}
