/*
 * Builds a tabbed screen of online orders. setTabs gives five labels and setFragments gives five
 * OnlineOrderFragment instances, each built with its own number, in the same count and order. init
 * only sets up the title bar, and the network, callback and intent hooks do nothing here.
 */
package com.weltera.newby.ui.activity;

import android.support.v4.app.Fragment;

import com.weltera.newby.R;
import com.weltera.newby.ui.fragment.onlineOrder.OnlineOrderFragment;
import com.weltera.newby_common.ui.base.MBaseTabNormalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName OnlineOrderActivity
 * @Description 线上订单入口
 **/
public class OnlineOrderActivity extends MBaseTabNormalActivity {
    public static final String ONLINE_ORDER_DETAIL_KEY = "ONLINE_ORDER_DETAIL_KEY";

    @Override
    protected void init() {
        initTitle();
    }

    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> list = new ArrayList<>();
        // The numbers 3 and 13 are also the status values that OnlineOrderDetailActivity sends to
        // updateOnlineOrderStatus, so changing them here can split the tabs from the statuses the
        // detail screen writes.
        list.add(OnlineOrderFragment.newInstance(1));
        list.add(OnlineOrderFragment.newInstance(3));
        list.add(OnlineOrderFragment.newInstance(7));
        list.add(OnlineOrderFragment.newInstance(9));
        list.add(OnlineOrderFragment.newInstance(13));
        return list;
    }

    private void initTitle() {
        setTitle("线上订单");

        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    public void callBack(String url, Object response) {

    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void getIntentData() {

    }

    @Override
    protected String[] setTabs() {
        // Keep these five labels in the same order and count as the fragments from setFragments,
        // or tabs and pages will no longer match by position.
        return new String[]{"待处理","已接单","已发货","已收货","已取消"};
    }
}
