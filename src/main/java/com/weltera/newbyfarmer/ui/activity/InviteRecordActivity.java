/*
 * Paged list of invited farmers built on MBaseListActivity, which fills an InviteRecordAdapter
 * from pages requested through getDataFromServer. When a load finishes, the header counters show
 * totals from the latest response. The search button stores the trimmed keyword and reloads
 * through doHttp, and every later page request sends that keyword.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.weltera.newby_common.entity.InviteRecord;
import com.weltera.newby_common.entity.InviteRecordBean;
import com.weltera.newby_common.ui.adapter.InviteRecordAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newbyfarmer.R;

public class InviteRecordActivity extends MBaseListActivity<InviteRecordBean, InviteRecord, InviteRecordAdapter> {
    private String TAG = InviteRecordActivity.class.getSimpleName();
    private EditText etSearch;
    private TextView tvAllNumber;
    private TextView tvSuccessNumber;
    /**
     * An empty string sends no filter; it changes only when the search button is pressed, not
     * while typing.
     */
    private String mKeyWord = "";

    @Override
    protected void init() {
        initTitle();
        setListViewDivider(3);
        tvAllNumber = (TextView) findViewById(R.id.tv_invite_all);
        tvSuccessNumber = (TextView) findViewById(R.id.tv_invite_success);
        etSearch = (EditText) findViewById(R.id.et_invite_record_search);
    }

    @Override
    protected void getDataFromServer(int page) {
        ApiCommon.getInviteRecord(this, this, page, mKeyWord);
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected Class<InviteRecordAdapter> getAdapter() {
        return InviteRecordAdapter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_record;
    }

    @Override
    protected void initListener() {
        setOnListDataLoadFinishListener(() -> {
            // The total goes to the all-invites counter and size to the success counter; appending
            // "" makes the numbers text, so setText is not given an int that it would treat as a
            // resource id.
            tvAllNumber.setText(getmData().getResult().getTotal() + "");
            tvSuccessNumber.setText(getmData().getResult().getSize() + "");
        });

        findViewById(R.id.bt_invite_record_search).setOnClickListener(view -> {
            mKeyWord = etSearch.getText().toString().trim();
            doHttp();
        });
    }

    private void initTitle() {
        setTitle("已邀请农户");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }
}
