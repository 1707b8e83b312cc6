/*
 * Shows a paged list of cash-out records under the "提现记录" title. Loading, paging and list display
 * come from MBaseListActivity; this class supplies the request, the adapter type and the title
 * bar.
 */
package com.weltera.newby.ui.activity;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.CashOutRecordBean;
import com.weltera.newby_common.entity.CashOutRecordList;
import com.weltera.newby_common.ui.adapter.CashOutRecordAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;

public class CashOutRecordListActivity extends MBaseListActivity<CashOutRecordBean, CashOutRecordList, CashOutRecordAdapter> {
    public CashOutRecordListActivity() {
    }

    @Override
    protected void init() {
        initTitle();
    }

    private void initTitle() {
        setTitle("提现记录");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void getDataFromServer(int index) {
        // The base class supplies the index; every request asks ApiCommon for 20 records.
        ApiCommon.getCashOutRecordList(this, this, index, 20);
    }

    @Override
    protected Class<CashOutRecordAdapter> getAdapter() {
        // Returns the adapter class rather than an instance; the adapter field used in
        // initListener is of this type.
        return CashOutRecordAdapter.class;
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(bean -> {

        });
    }

    @Override
    protected void doHttp() {
        // The first load starts at index 1.
        getDataFromServer(1);
    }

    @Override
    protected void getIntentData() {

    }
}
