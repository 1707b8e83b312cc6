/*
 * Builds the same four order tabs as CooperateOrderFragment and, in init, moves the pager to the
 * tab that matches the status passed to newInstance. Status codes map to tab indices through their
 * position in setFragments: 0 goes to index 1, 1 to index 2 and 9 to index 3. Any other value,
 * including -1, leaves the pager's current item unchanged.
 */
package com.weltera.newby_common.ui.fragment.myOrder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.weltera.newby_common.ui.base.MBaseTabFragment;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderFragment extends MBaseTabFragment {

    public static final String ORDER_STATUS_KEY = "ORDER_STATUS_KEY";
    private int mStatus;

    @Override
    protected void init() {
        setTabScollEnable(true);
        // Requires arguments from newInstance; without them getArguments() is null and this line
        // throws.
        mStatus = getArguments().getInt(ORDER_STATUS_KEY);
        Log.e("orderstatus", mStatus + "");
        //0 待付款，1 待收货，9 已收货，直接选中对应的页签
        if (mStatus == 0) {
            mViewPager.setCurrentItem(1);
        } else if (mStatus == 1) {
            mViewPager.setCurrentItem(2);
        } else if (mStatus == 9) {
            mViewPager.setCurrentItem(3);
        }
    }

    @Override
    protected String[] setTabs() {
        return new String[]{"全部订单", "待付款", "待收货", "已收货"};
    }

    @Override
    protected List<Fragment> setFragments() {
        // The order of these entries must match both the titles in setTabs and the indices chosen
        // in init.
        List<Fragment> list = new ArrayList<>();
        list.add(StoreAndCopperateOrderFragment.newInstance(-1));
        list.add(StoreAndCopperateOrderFragment.newInstance(0));
        list.add(StoreAndCopperateOrderFragment.newInstance(1));
        list.add(StoreAndCopperateOrderFragment.newInstance(9));
        return list;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void callBack(String key, Object value) {

    }

    public static StoreOrderFragment newInstance(int status) {
        StoreOrderFragment fragment = new StoreOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }


}
