/*
 * Lets the user pick one member of their cooperative and returns that member to the calling
 * activity as a result. Pages of members are loaded 10 at a time for the cooperative id stored in
 * SpHelperCommon. Only confirmed members can be picked.
 */
package com.weltera.newby.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.weltera.newby.R;
import com.weltera.newby.entity.CooperateUserBean;
import com.weltera.newby.entity.CooperativeUserList;
import com.weltera.newby.ui.adapter.CooperateUserAdapter;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_master.view.ToastView;

public class CooperationMembersActivity extends MBaseListActivity<CooperateUserBean, CooperativeUserList, CooperateUserAdapter> {
    private static final String TAG = CooperationMembersActivity.class.getSimpleName();

    @Override
    protected void init() {
        initTitle();
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(i -> {
            CooperateUserBean iCooperateUser = adapter.getItem(i);
            // Only members whose confirmation flag is 2 are returned; tapping anyone else shows an
            // "only confirmed members can be selected" error and keeps the screen open.
            if (iCooperateUser.getHasConfirm() == 2){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The member is stored under this class's full name, so the caller must read the
                // extra with that same key.
                bundle.putParcelable(CooperationMembersActivity.class.getName(),iCooperateUser);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }else {
                ToastView.showError("只能选择已确认的社员");
            }
        });
    }

    @Override
    protected void getDataFromServer(int pageNum) {
        // The cooperative id is read again on every page request, not cached in a field.
        ApiApp.getCooperativeUserList(this,this, SpHelperCommon.getInstance(this).getUserCooperateId(),pageNum,10);
    }

    @Override
    protected Class<CooperateUserAdapter> getAdapter() {
        return CooperateUserAdapter.class;
    }

    private void initTitle() {
        setTitle("社员列表");
        setTitleColor(R.color.text_color_dark);
        setTitleBackground(R.color.bg_color_white);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
    }


}
