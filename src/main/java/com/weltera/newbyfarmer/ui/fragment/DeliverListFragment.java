/*
 * Shows a cooperative's deliverable products in a pull-to-refresh list, lets the user tick items,
 * keeps a running price total, and hands the ticked items to a checkout screen. initView builds
 * the views and registers with EventBus, and initData reads user settings and asks ApiFarmer for
 * products with this fragment as the callback target. callBack turns the loaded Deliver into
 * mAllList, and getList filters it by tab before it reaches the adapter. Checkbox changes from the
 * adapter and check-all events recompute the total, which is posted back over EventBus together
 * with the check-all state. A buy-now event packages the selected items and starts
 * BalanceDeliverActivity.
 */
package com.weltera.newbyfarmer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CooperateBean;
import com.weltera.newby_common.entity.Deliver;
import com.weltera.newby_common.entity.ProductCategory;
import com.weltera.newby_common.ui.activity.ProductDetailNormalActivity;
import com.weltera.newby_common.ui.adapter.DeliverListAdapter;
import com.weltera.newby_master.base.BaseFragment;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.event.DeliverBuyNowEvent;
import com.weltera.newbyfarmer.event.DeliverCheckAllEvent;
import com.weltera.newbyfarmer.event.DeliverCheckAllReturnEvent;
import com.weltera.newbyfarmer.event.DeliverUpdatePriceEvent;
import com.weltera.newbyfarmer.ui.activity.BalanceDeliverActivity;
import com.weltera.newbyfarmer.webService.ApiFarmer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's interface so the adapter can report checkbox toggles and price changes
 * back to this fragment.
 */
public class DeliverListFragment extends BaseFragment implements DeliverListAdapter.ICheckProductPriceInterface {
    private ListView            lv;
    private String TAG = "DeliverListFragment";
    public static       String  SELECT_CONTACT_KEY= "SELECT_CONTACT_KEY";
    public static final int     START_CONTACT_CODE= 10;
    public static final int     START_BALANCE_CODE= 20;
    /**
     * Bundle key under which startBalanceActivity puts the Deliver of selected items.
     */
    public static       String  START_DELIVER_BALANCE_KEY= "START_DELIVER_BALANCE_KEY";
    public static       String  START_DELIVER_BALANCE_COTACT_KEY= "START_DELIVER_BALANCE_COTACT_KEY";
    /**
     * Bundle key that carries mAllPrice to the balance screen.
     */
    public static       String  START_DELIVER_BALANCE_FLAG_KEY= "START_DELIVER_BALANCE_FLAG_KEY";

    private DeliverListAdapter  adapter;
    /**
     * Last full server response; initSendData picks the selected items from here, and these are
     * the same objects that callBack puts into mAllList, so selection flags set through either are
     * shared.
     */
    private Deliver             deliver;
    /**
     * Products with a non-zero available quantity; every tab view and every price total is derived
     * from this list.
     */
    private List<Deliver.ResultBean> mAllList  = new ArrayList<>();
    private CooperateBean       mCooperateDetail;
    /**
     * Total handed to the balance screen; it is only assigned inside getSelectedPrice.
     */
    private int                 mAllPrice = 0;
    private String              mUserId;
    /**
     * Buy-now only proceeds when this equals 2.
     */
    private int                 mCooperateStatus;
    private boolean             mIsMember;
    /**
     * 0 shows every product; any other value n filters by the category at index n-1.
     */
    private int                 mTabPosition = 0;
    private View                emptyView;
    private ProductCategory     productCategory;
    private RefreshLayout       refreshLayout;
    /**
     * Cached result of isCheckAll(); the check-all event sets every item to the opposite of this
     * value.
     */
    private boolean             isCheckAll = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deliver_list;
    }

    /**
     * findView has to run before initAdapter, which attaches the adapter to lv. The EventBus
     * registration made here is undone in onDestroy.
     */
    @Override
    protected void initView(View contentView) {
        initTitle();
        findView(contentView);
        setOnClick(contentView);
        initAdapter(contentView);
        initTab(contentView);
        ViewCompat.setNestedScrollingEnabled( lv, true );

        //---------------register
        EventBus.getDefault().register(this);
    }





    /**
     * Pull-to-refresh also calls this, so each refresh rereads the settings and reloads, and
     * callBack then clears every selection.
     */
    @Override
    protected void initData() {
        mUserId = SpHelperCommon.getInstance(getActivity()).getCooperateUserId();
        mCooperateStatus = SpHelperCommon.getInstance(getActivity()).getCooperateStatus();
        mIsMember = SpHelperCommon.getInstance(getActivity()).getIsMember();    //是否会员
        Log.e(TAG, mUserId);
        ApiFarmer.getCooperativeProduct(getActivity(), this, mUserId);

    }

    private void initTitle() {
        setTitleVisible(false);
    }

    private void findView(View contentView) {
        lv = (ListView) contentView.findViewById(R.id.lv_cart);
    }

    private void setOnClick(View contentView) {
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.layout_refresh);
        // The refresh spinner is stopped in callBack, and only when the response is non-null.
        refreshLayout.setOnRefreshListener(refreshlayout -> initData() );
        // There is no paging, so a load-more marks the list as having no more data and closes
        // after 1000 ms.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            refreshlayout.setNoMoreData(true);
            refreshlayout.finishLoadMore(1000);
        });
    }



    private void startBalanceActivity(Deliver deliver ) {
        Intent intent = new Intent(getActivity(), BalanceDeliverActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(START_DELIVER_BALANCE_KEY, deliver);
        bundle.putInt( START_DELIVER_BALANCE_FLAG_KEY, mAllPrice );
        intent.putExtras(bundle);
        startActivityForResult(intent, START_BALANCE_CODE);
    }


    private void initTab(View contentView) {
        productCategory = SpHelperCommon.getInstance(getActivity()).getProductCategory();

        TabLayout tabLayout = (TabLayout) contentView.findViewById(R.id.tab_store);
        // The tab strip is hidden, but tabs and the selection listener are still set up.
        tabLayout.setVisibility(View.GONE);

        // Adds one tab per stored category, in order, each showing the category name in a centred
        // TextView.
        if (productCategory != null) {
            for (int i = 0; i < productCategory.getResult().size(); i++) {
                TabLayout.Tab customTab = tabLayout.newTab();
                TextView textView = new TextView(getActivity());
                textView.setText(productCategory.getResult().get(i).getCategory().getCategoryName());
                textView.setGravity(Gravity.CENTER);
                customTab.setCustomView(textView);
                TabItem tabItem = new TabItem(getActivity());

                tabLayout.addTab(customTab);
            }
        }
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(),R.color.text_color_light), ContextCompat.getColor(getActivity(),R.color.title_main_page));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(),R.color.title_main_page));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Changing tab filters the list again and updates the empty view; selections
                // stored on the items are kept.
                mTabPosition = tab.getPosition();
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

    /**
     * Pushes the given list into the adapter and redraws it.
     */
    private void updateAdapter( List<Deliver.ResultBean> list) {
        adapter.appendToList(list, true);
        adapter.notifyDataSetChanged();

    }

    private void initAdapter(View contentView) {
        adapter = new DeliverListAdapter(getActivity());
        lv.setAdapter( adapter );
        adapter.setCheckProductPriceInterface( this );

        emptyView = contentView.findViewById( R.id.layout_empty );
        EmptyViewSetUtil.setEmptyView( emptyView, R.mipmap.bg_empty_product,getString(R.string.empty_text_store));
        // Clicking an item opens its detail page, using fields of the clicked item and adding the
        // cooperative's name to the product name.
        adapter.setOnItemClickListener( position -> {
            ProductDetailNormalActivity.start(getActivity(),
                    getProductDetailUrl( position ),
                    adapter.getAdapteData().get( position ).getProductVo().getImagePath(),
                    adapter.getAdapteData().get( position ).getProductVo().getProduct().getProductName()+"（此商品由    "+  SpHelperCommon.getInstance(getActivity()).getCooeprateName()+"  提供）",
                    adapter.getAdapteData().get( position ).getProductVo().getProduct().getProductDescription(),
                    adapter.getAdapteData().get( position ).getStationStock().getStationId(),
                    SpHelperCommon.getInstance(getActivity()).getUserCooperateId(),
                    adapter.getAdapteData().get( position ).getProductVo().getProductId(),
                    mIsMember);
        } );
    }

    private String getProductDetailUrl( int position ) {
        return adapter.getAdapteData().get( position ).getProductVo().getProduct().getDetailUrl();
    }



    /**
     * Null data is ignored, and the refresh indicator is then not finished. Every item is reset to
     * unselected with quantity 1, and items with zero availability are dropped: for example, three
     * items with one at zero give an mAllList of two. Because every selection is cleared, the
     * following getSelectedPrice posts a total of 0.
     */
    @Override
    public void callBack(String action,Object data) {
        if (data!= null) {
            deliver = (Deliver)data;    //全局
            mAllList.clear();
            List<Deliver.ResultBean> l = deliver.getResult();
            for (int i = 0; i < l.size(); i++) {
                Deliver.ResultBean r = l.get( i );
                r.setSelect( false  );
                r.setSelectedNum( 1 ); //保存此次的selectnum
                if (r.getAvailableQuantity() != 0) {
                    mAllList.add( r );
                }
            }
            checkEmpty();
            updateAdapter( getList());
            getSelectedPrice();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Always returns a new list of the same item objects. For example, mTabPosition 2 keeps items
     * whose category name equals that of category index 1.
     */
    private List<Deliver.ResultBean> getList(){
        List<Deliver.ResultBean> l = new ArrayList<>();
        if (mTabPosition ==0){
            l.addAll( mAllList );
        }else {
            for(int i=0;i<mAllList.size();i++){
                Deliver.ResultBean r = mAllList.get( i );
                if (r.getProductVo().getCategoryName().equals( productCategory.getResult().get( mTabPosition -1 ).getCategory().getCategoryName() )){
                    l.add( r);
                }
            }
        }
        return l;
    }


    /** update product price*/
    @Override
    public void updateProductPrice() {
        getSelectedPrice();
    }

    /** 选中 or 取消 复选框*/
    @Override
    public void checkBoxUpdate( int position, boolean b) {
        Log.e( TAG, "position="+position);
        adapter.getAdapteData().get( position ).setSelect( b );
        setCheckStatusAlllist(position,b);
        adapter.notifyDataSetChanged();
        getSelectedPrice();
    }

    /** update all list*/
    private void setCheckStatusAlllist( int position, boolean b ) {
            for(int j = 0; j< mAllList.size(); j++){
                if (mAllList.get( j ) == adapter.getAdapteData().get( position )){
                    mAllList.get( j ).setSelect( b );
                }
        }
    }

    /**
     * Sums unit price times selectedNum over the selected items in mAllList, including items
     * hidden by the tab filter, using member prices for members. For example, a member with two
     * selected items priced 500 (qty 2) and 300 (qty 1) gets 1300. It then posts the check-all
     * state followed by the total.
     */
    private void getSelectedPrice() {
        //计算出所有数量*单价 加起来
        int selectedAllPrice = 0;
        for(int j = 0; j< mAllList.size(); j++){
            Deliver.ResultBean bean = mAllList.get( j );
            if (bean.getSelect() == true){
                if (mIsMember == true) {
                    selectedAllPrice = selectedAllPrice + bean.getProductVo().getProductPrice().getMemberPrice()*bean.getSelectedNum();
                }else {
                    selectedAllPrice = selectedAllPrice + bean.getProductVo().getProductPrice().getNormalPrice()*bean.getSelectedNum();
                }

                mAllPrice = selectedAllPrice;
            }
        }

        /*-----------------------------判断所有checkbox */
        isCheckAll = isCheckAll();
        // 将全选状态发送出去
        EventBus.getDefault().post( new DeliverCheckAllReturnEvent(isCheckAll));
        Log.e( TAG,"isCheckAll"+isCheckAll);

        Log.e( TAG,"selectedAllPrice="+ selectedAllPrice);
        EventBus.getDefault().post( new DeliverUpdatePriceEvent(selectedAllPrice) );
    }





    /** 判断所有checkbox */
    private boolean isCheckAll() {
        for(int j = 0; j< mAllList.size(); j++){
            Deliver.ResultBean bean = mAllList.get( j );
            if (bean.getSelect() == false && !(bean.getProductVo().getProductPrice().getProductScope() == 1 && mIsMember == false)){
                return false;
            }
        }
        return true;
    }


    /**
     * Builds a new Deliver from the selected items of the full response and copies its code and
     * message. With no response loaded, it returns only an empty result list.
     */
    private Deliver initSendData() {
        Deliver deliver = new Deliver();
        List<Deliver.ResultBean> result = new ArrayList<>();
        if (this.deliver == null) {
            deliver.setResult(result);
            return deliver;
        }
        for(int i = 0; i<this.deliver.getResult().size(); i++){
            Deliver.ResultBean bean = this.deliver.getResult().get( i );
             if (bean.getSelect() == true){

                 result.add(bean);
             }
        }
        deliver.setCode(this.deliver.getCode());
        deliver.setMessage(this.deliver.getMessage());
        deliver.setResult(result);
        return deliver;
    }


    /**
     * Decides from the filtered list, so a tab without matching items shows the empty view even
     * when other tabs have products.
     */
    private void checkEmpty() {
        if (getList().size() == 0) {
            setEmptyView( true );
        } else {
            setEmptyView( false );
        }
    }

    private void setEmptyView( boolean state ) {
        if (state) {
            emptyView.setVisibility( View.VISIBLE );
            lv.setVisibility( View.GONE );
        } else {
            emptyView.setVisibility( View.GONE );
            lv.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void delete( int position ) {
    }


    // 全选事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DeliverCheckAllEvent messageEvent) {
        for(int i=0;i<mAllList.size();i++){
            //非会员不能选中会员专属商品
            if (mAllList.get( i ).getProductVo().getProductPrice().getProductScope() == 1 && (mIsMember == false) ){
                continue;
            }
            mAllList.get( i ).setSelect( !isCheckAll );
        }
        adapter.notifyDataSetChanged();
        getSelectedPrice();
    }


    // 马上购买 事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DeliverBuyNowEvent messageEvent) {
        if (mCooperateStatus != 2) {
            ToastView.showError( "此合作社暂停开放，请选择其它合作社或在商城中购买" );
        } else {
            Deliver deliver = initSendData();
            if (deliver.getResult().size() > 0) {
                startBalanceActivity( deliver );
            } else {
                ToastView.show( getString( R.string.select_product_toast ) );
            }
        }
    }



    /**
     * Unregisters from EventBus, matching the registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

}
