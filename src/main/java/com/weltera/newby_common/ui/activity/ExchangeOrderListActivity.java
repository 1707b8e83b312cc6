/*
 * Shows a paged list of exchange orders on top of MBaseListActivity, typed by the item bean, the
 * page wrapper and the adapter class. doHttp requests page 1, and getDataFromServer is the single
 * place where a page request is made. The results go back to this activity, which is passed as the
 * ApiCommon callback.
 */
package com.weltera.newby_common.ui.activity;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.ExchangeOrderBean;
import com.weltera.newby_common.entity.ExchangeOrderList;
import com.weltera.newby_common.ui.adapter.ExchangeOrderListAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;

public class ExchangeOrderListActivity extends MBaseListActivity<ExchangeOrderBean, ExchangeOrderList, ExchangeOrderListAdapter> {
    @Override
    protected void init() {
        initTitle();
        // Passes 2 to the base list's divider setting.
        setListViewDivider(2);
    }

    @Override
    protected void getDataFromServer(int pageNum) {
        // The activity is both the context and the callback, and every request asks for pageNum
        // with a fixed 10.
        ApiCommon.getExchangeOrderList(this, this, pageNum, 10);
    }

    @Override
    protected Class<ExchangeOrderListAdapter> getAdapter() {
        // The base class gets the adapter's class rather than an instance.
        return ExchangeOrderListAdapter.class;
    }

    @Override
    protected void initListener() {
        initAdapter();
    }

    private void initTitle() {
        setTitle("兑换记录");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void initAdapter() {
    }

    @Override
    protected void doHttp() {
        getDataFromServer(1);
    }

    @Override
    protected void getIntentData() {

    }
}
