/*
 * Lets a farmer pick stock items from a cooperative's station and pass them to the balance screen.
 * getIntentData finds the cooperative, from the intent or else from the stored copy, along with
 * its chief user id. doHttp fetches that user's station stock, and callBack rebuilds mAllList from
 * the response: every item starts unselected with quantity 1, and items whose available quantity
 * is 0 are left out. Category tabs show filtered lists built by getList, while selection changes
 * are written back to mAllList and the total is recomputed from it. Buy now collects the selected
 * items from the last response into a new Deliver and opens BalanceDeliverActivity for a result,
 * and a RESULT_OK triggers a refetch.
 */
package com.weltera.newbyfarmer.ui.activity;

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

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CooperateBean;
import com.weltera.newby_common.entity.ProductCategory;
import com.weltera.newby_common.ui.activity.ProductDetailNormalActivity;
import com.weltera.newby_master.utils.LogUtil;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.db.SpHelperFarmer;
import com.weltera.newbyfarmer.entity.Deliver;
import com.weltera.newbyfarmer.ui.adapter.DeliverListAdapter;
import com.weltera.newbyfarmer.ui.base.NewByFarmerBaseActivity;
import com.weltera.newbyfarmer.webService.ApiFarmer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DeliverListActivity extends NewByFarmerBaseActivity implements DeliverListAdapter
        .ICheckProductPriceInterface {
    public static String SELECT_CONTACT_KEY = "SELECT_CONTACT_KEY";
    public static final int START_CONTACT_CODE = 10;
    public static final int START_BALANCE_CODE = 20;
    public static String START_DELIVER_BALANCE_KEY = "START_DELIVER_BALANCE_KEY";
    public static String START_DELIVER_BALANCE_FLAG_KEY = "START_DELIVER_BALANCE_FLAG_KEY";
    public static String START_DELIVER_BALANCE_COTACT_KEY = "START_DELIVER_BALANCE_COTACT_KEY";
    private LinearLayout llUserSelcet;
    private RelativeLayout rlUserSelect;
    private TextView tvCartAllPrice, tvAddress, tvName, tvPhone, tvCooperateName;
    private ListView lv;
    private CheckBox checkBox;
    private String TAG = "DeliverListActivity";
    /**
     * Master list of the listed items from the last response; the adapter holds filtered lists
     * built from it, and the selected total and check-all state are computed here.
     */
    private List<Deliver.ResultBean> mAllList = new ArrayList<>();
    private DeliverListAdapter adapter;
    /**
     * Total of the selected items, sent to the balance screen under the flag key; it is assigned
     * only while getSelectedPrice finds a selected item.
     */
    private int mAllPrice = 0;
    private RefreshLayout refreshLayout;
    /**
     * 0 shows every item; a value p above 0 filters by the category at index p - 1 of
     * productCategory.
     */
    private int mTabPosition = 0;
    private CooperateBean mCooperateDetail;
    private String mUserId;
    private View emptyView;
    private ProductCategory productCategory;
    private boolean isCheckAll = false;
    /**
     * Last stock response. Its result beans are the same objects placed in mAllList, so selections
     * made through mAllList are visible when initSendData reads it.
     */
    private Deliver deliver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deliver_list;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        setOnClick();
        initAdapter();
        initTab();
        initCooperate();
    }

    private void initTitle() {
        setTitle("合作社下单");
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_main_page);
        // The back arrow opens the main page; onBackPressed does the same after the default
        // handling.
        rlLeft.setOnClickListener((v) -> {
            startMainPage();
        });

    }


    private void findView() {
        lv = findViewById(R.id.lv_cart);
        tvCartAllPrice = findViewById(R.id.tv_cart_all_price);
        this.checkBox = findViewById(R.id.cb_deliver);
        tvAddress = findViewById(R.id.tv_deliver_user_address);
        tvName = findViewById(R.id.tv_deliver_user_name);
        tvPhone = findViewById(R.id.tv_deliver_user_phone);
        tvCooperateName = findViewById(R.id.tv_deliver_cooperate_name);
    }


    //事件监听
    private void setOnClick() {
        findViewById(R.id.tv_cart_buynow).setOnClickListener(v -> {
            // Only selected items are sent; with none selected, or before any response has
            // arrived, a toast is shown instead.
            Deliver deliver = initSendData();
            if (deliver.getResult().size() > 0) {
                startBalanceActivity(deliver);
            } else {
                ToastView.show(getString(R.string.select_product_toast));
            }
        });
        this.checkBox.setOnClickListener((v) -> {
            // Flips every item to the opposite of the current check-all state, then
            // updateProductPrice recomputes isCheckAll from the list. For example, 2 of 3 selected
            // gives false, so all 3 become selected and the box ends up checked.
            this.checkBox.setChecked(!isCheckAll);
            for (int i = 0; i < mAllList.size(); i++) {
                mAllList.get(i).setSelect(!isCheckAll);
            }
            adapter.notifyDataSetChanged();
            updateProductPrice();
        });


        llUserSelcet = findViewById(R.id.ll_deliver_user_select);
        refreshLayout = findViewById(R.id.layout_refresh);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            doHttp();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The stock list is not paged, so loading more only marks the end of data and closes
            // the footer after 1000 ms.
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMore(1000);
        });
    }

    //合作社信息初始化
    private void initCooperate() {
        // The cooperative name is always shown, but the contact name, phone and address only when
        // a user is attached.
        tvCooperateName.setText(mCooperateDetail.getCooperative().getCooperativeName());
        if (mCooperateDetail.getUser() != null) {
            tvName.setText(mCooperateDetail.getUser().getRealName());
            tvPhone.setText(mCooperateDetail.getUser().getMobile());
            tvAddress.setText(mCooperateDetail.getUser().getAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the balance screen refetches, and the refetch also clears all
        // selections because callBack resets them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case START_BALANCE_CODE:
                    LogUtil.e("requestcode");
                    //重新刷新进来
                    doHttp();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 启动结算页面的界面
     */
    private void startBalanceActivity(Deliver deliver) {
        Intent it = new Intent(this, BalanceDeliverActivity.class);
        Bundle bundle = new Bundle();
        // The parcel carries only the selected items, and mAllPrice goes along under the flag key
        // as the total.
        bundle.putParcelable(START_DELIVER_BALANCE_KEY, deliver);
        bundle.putInt(START_DELIVER_BALANCE_FLAG_KEY, mAllPrice);
        it.putExtras(bundle);
        startActivityForResult(it, START_BALANCE_CODE);
    }


    //tb类型初始化
    private void initTab() {
        productCategory = SpHelperCommon.getInstance(this).getProductCategory();
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_store);

        // Adds one tab per stored category, in stored order, which getList maps as tab p to
        // category p - 1; with no stored categories, no tabs are added here.
        if (productCategory != null) {
            for (int i = 0; i < productCategory.getResult().size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                TextView textView = new TextView(this);
                textView.setText(productCategory.getResult().get(i).getCategory().getCategoryName());
                textView.setGravity(Gravity.CENTER);
                tab.setCustomView(textView);
                new TabItem(this);
                tabLayout.addTab(tab);

            }
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light), ContextCompat.getColor(this, R.color.title_main_page));
        /**selectedTab滑动条颜色*/
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.title_main_page));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTabPosition = tab.getPosition();
                // Rebuilds the adapter from the filtered list for the new tab; selections are kept
                // in mAllList across tab changes.
                updateAdapter(getList());
                checkEmpty();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    private void updateAdapter(List<Deliver.ResultBean> list) {
        adapter.appendToList(list, true);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void doHttp() {
        // Fetches the station stock for the chief user id set in getIntentData; the response
        // arrives in callBack.
        ApiFarmer.getCooperativeProduct(this, this, mUserId);
    }

    private void initAdapter() {
        adapter = new DeliverListAdapter(this);
        lv.setAdapter(adapter);
        adapter.setCheckProductPriceInterface(this);
        emptyView = findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_product, getString(R.string.empty_text_store));
        adapter.setOnItemClickListener((position) -> {
            // Opens the product detail page with the URL of the tapped item, where position
            // indexes the adapter's filtered data, not mAllList.
            Intent intent = new Intent(this, ProductDetailNormalActivity.class);
            intent.putExtra("START_PRODUCT_DETAIL_KEY", getProductDetailUrl(position));
            startActivity(intent);
        });
    }

    private String getProductDetailUrl(int position) {
        return ((Deliver.ResultBean) adapter.getAdapteData().get(position)).getProductVo().getProduct().getDetailUrl();
    }

    @Override
    protected void getIntentData() {
        mCooperateDetail = (CooperateBean) getIntent().getSerializableExtra("COOPERATE_DETAIL_KEY");
        // An intent extra is saved for later launches; without one, the copy saved by an earlier
        // launch is read, so one must exist.
        if (mCooperateDetail != null) {
            SpHelperFarmer.getInstance(this).putCooperate(mCooperateDetail);
            mUserId = mCooperateDetail.getCooperative().getChiefUserId();
        } else {
            mCooperateDetail = SpHelperFarmer.getInstance(this).getCooperate();
            mUserId = mCooperateDetail.getCooperative().getChiefUserId();
        }
    }

    @Override
    public void callBack(String url, Object response) {
        // Only the station stock list response is handled; other urls and null responses change
        // nothing.
        if (response != null && url.contains("https://api.shop.example/app/stationStock/getStationStockListByUserId")) {
            deliver = (Deliver) response;
            mAllList.clear();
            List<Deliver.ResultBean> resultBeans = deliver.getResult();
            for (int i = 0; i < resultBeans.size(); i++) {
                Deliver.ResultBean deliverResultBean = resultBeans.get(i);
                // Every refetch starts with nothing selected and a quantity of 1, so earlier
                // choices are dropped.
                deliverResultBean.setSelect(false);
                deliverResultBean.setSelectedNum(1);
                // Items with an available quantity of 0 are kept out of mAllList, so they are
                // never shown, selected or sent.
                if (deliverResultBean.getAvailableQuantity() != 0) {
                    mAllList.add(deliverResultBean);
                }
            }
            // checkEmpty and updateAdapter both filter by the current tab, so after a refresh the
            // list stays on that tab's category.
            checkEmpty();
            updateAdapter(getList());
            getSelectedPrice();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    private List<Deliver.ResultBean> getList() {
        List<Deliver.ResultBean> list = new ArrayList<>();
        if (mTabPosition == 0) {
            list.addAll(mAllList);
        } else {
            for (int i = 0; i < mAllList.size(); i++) {
                Deliver.ResultBean deliverResultBean = mAllList.get(i);
                // Matching is by category name, compared with the name of the category at
                // mTabPosition - 1.
                if (deliverResultBean.getProductVo().getCategoryName().equals(productCategory.getResult().get(mTabPosition - 1).getCategory().getCategoryName())) {
                    list.add(deliverResultBean);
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
    public void delete(int position) {
    }

    @Override
    public void checkBoxUpdate(int position, boolean isSelect) {
        // The state is set on the adapter item and then on each mAllList item with the same
        // stationStockId, so totals computed from mAllList see it.
        Log.e(TAG, "position=" + position);
        ((Deliver.ResultBean) adapter.getAdapteData().get(position)).setSelect(isSelect);
        setCheckStatusAlllist((Deliver.ResultBean) adapter.getAdapteData().get(position), isSelect);
        adapter.notifyDataSetChanged();
        getSelectedPrice();
    }

    private void setCheckStatusAlllist(Deliver.ResultBean item, boolean isSelect) {
        for (int i = 0; i < mAllList.size(); i++) {
            if (item.getStationStockId().equals(mAllList.get(i).getStationStockId())) {
                mAllList.get(i).setSelect(isSelect);
            }
        }
    }

    /**
     * 条目选择时更新价格
     */
    private void getSelectedPrice() {
        int selectedAllPrice = 0;

        // Sums sale price times selected quantity over the selected items. For example, prices 250
        // and 100 with quantities 2 and 1 give 600, which MathUtils.intToString formats for
        // display.
        for (int i = 0; i < mAllList.size(); i++) {
            Deliver.ResultBean deliverResultBean = mAllList.get(i);
            if (deliverResultBean.getSelect()) {
                selectedAllPrice += deliverResultBean.getProductVo().getProduct().getSalePrice() * deliverResultBean.getSelectedNum();
                // Assigned inside the loop, so with no item selected mAllPrice keeps its previous
                // value while the shown total drops to 0.
                mAllPrice = selectedAllPrice;
            }
        }

        isCheckAll = isCheckAll();
        this.checkBox.setChecked(isCheckAll);
        Log.e(TAG, "isCheckAll" + isCheckAll);
        Log.e(TAG, "selectedAllPrice=" + selectedAllPrice);
        this.tvCartAllPrice.setText(MathUtils.intToString(selectedAllPrice));
    }

    /**
     * Returns true only when every item in mAllList is selected; an empty list also gives true, so
     * the box shows checked when nothing is listed.
     */
    private boolean isCheckAll() {
        for (int i = 0; i < mAllList.size(); i++) {
            if (!mAllList.get(i).getSelect()) {
                return false;
            }
        }
        return true;
    }

    private Deliver initSendData() {

        Deliver deliver = new Deliver();
        List<Deliver.ResultBean> result = new ArrayList<>();
        // Before any response there is nothing to send, so an empty result list is returned and
        // buy now shows its toast.
        if (this.deliver == null) {
            deliver.setResult(result);
            return deliver;
        }
        // Reads selections from the last response rather than the adapter, so items selected under
        // other tabs are sent too.
        for (int i = 0; i < this.deliver.getResult().size(); i++) {
            Deliver.ResultBean resultData = this.deliver.getResult().get(i);
            if (resultData.getSelect()) {
                result.add(resultData);
            }
        }
        deliver.setCode(this.deliver.getCode());
        deliver.setMessage(this.deliver.getMessage());
        deliver.setResult(result);
        return deliver;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startMainPage();
    }

    /**
     * 空属性试图设置
     */

    private void checkEmpty() {
        // Emptiness is judged on the current tab's filtered list, not on mAllList.
        if (getList().size() == 0) {
            setEmptyView(true);
        } else {
            setEmptyView(false);
        }
    }

    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }
}
