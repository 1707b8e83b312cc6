/*
 * Lists the user's addresses from ApiCommon.getAddressList and reloads them after the add or edit
 * screen returns RESULT_OK. The same list doubles as a picker: when opened with the select flag,
 * tapping a row returns that address and closes; otherwise row taps do nothing and only the edit
 * action responds.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.ListView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.ui.adapter.AddressListAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;

/**
 * 收货地址：列表、新增、删除、修改；结算页带 ADDRESS_SELECT_KEY=true 打开时点选一条返回 ADDRESS_RETURN_KEY
 */
public class AddressActivity extends MBaseActivity {
    public static final String ADDRESS_KEY = "ADDRESS_KEY";
    public static final String ADDRESS_RETURN_KEY = "ADDRESS_RETURN_KEY";
    /**
     * Used for both the add and the edit screen, so onActivityResult reloads after either without
     * telling them apart.
     */
    private static final int EDIT_REQUEST_CODE = 0x0002;
    private AddressListAdapter adapter;
    private boolean isSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void getIntentData() {
        // Defaults to false, so plain opens show a browse-only list.
        isSelect = getIntent().getBooleanExtra(BalanceActivity.ADDRESS_SELECT_KEY, false);
    }

    @Override
    protected void initView() {
        setTitle("收货地址");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        setTitleRightText("新增", R.color.text_color_dark);
        rlRight.setOnClickListener(v -> startActivityForResult(AddressAddActivity.class, EDIT_REQUEST_CODE));
        adapter = new AddressListAdapter(this);
        ((ListView) findViewById(R.id.lv_address)).setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            if (isSelect) {
                // The cast picks Intent's Parcelable overload of putExtra, so the caller can read
                // the address back with getParcelableExtra.
                setResult(RESULT_OK, new Intent().putExtra(ADDRESS_RETURN_KEY, (Parcelable) adapter.getItem(position)));
                finish();
            }
        });
        adapter.setOnEditClickListener(position -> startActivityForResultData(AddressUpdateFarmerActivity.class,
                ADDRESS_KEY, adapter.getItem(position), EDIT_REQUEST_CODE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits leave the list untouched; only RESULT_OK triggers a fresh
        // request.
        if (requestCode == EDIT_REQUEST_CODE && resultCode == RESULT_OK) {
            doHttp();
        }
    }

    @Override
    protected void doHttp() {
        ApiCommon.getAddressList(this, this);
    }

    @Override
    public void callBack(String url, Object data) {
        // Null data is ignored, leaving whatever the adapter already shows.
        if (data != null) {
            adapter.appendToList(((Address) data).getResult().getList(), true);
            adapter.notifyDataSetChanged();
        }
    }
}
