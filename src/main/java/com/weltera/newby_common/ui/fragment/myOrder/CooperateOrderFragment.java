/*
 * Builds a four-tab order screen on MBaseTabFragment. Each tab title is paired by index with a
 * StoreAndCopperateOrderFragment created for one status code.
 */
package com.weltera.newby_common.ui.fragment.myOrder;

import android.support.v4.app.Fragment;

import com.weltera.newby_common.ui.base.MBaseTabFragment;

import java.util.ArrayList;
import java.util.List;

public class CooperateOrderFragment extends MBaseTabFragment {

    @Override
    protected void init() {

    }

    @Override
    protected String[] setTabs() {
        return new String[]{"全部订单", "待付款", "待收货", "已收货"};
    }

    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> list = new ArrayList<>();
        // The status codes -1, 0, 1 and 9 line up by index with the four titles in setTabs.
        // Reordering one list without the other puts the wrong content under a label.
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

}
