/*
 * Hub screen that asks the user to pick a cooperating farmer, then opens livestock screens for
 * that farmer. The pick goes through CooperationMembersActivity for a result. onActivityResult
 * shows the member's name, user name and address, and stores the user id in mUserId. Each of the
 * eight entries checks isSelectContact first and shows an error toast when no farmer is chosen.
 * Entry 1 opens SheepManageFarmerActivity. Entries 2 to 8 open CattleSelectActivity with a
 * two-digit type code from "02" to "08" plus the user id.
 */
package com.weltera.newby.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.entity.CooperateUserBean;
import com.weltera.newby_common.ui.activity.CattleSelectActivity;
import com.weltera.newby_common.ui.activity.SheepManageFarmerActivity;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.StringUtil;
import com.weltera.newby_master.view.ToastView;

public class SheepManageMiddleActivity extends MBaseActivity {
    private LinearLayout llUserSelcet;
    private RelativeLayout rlUserSelect;
    private TextView tvAddress, tvName, tvPhone;
    private CooperateUserBean cooperateUserBean;
    private String mUserId = "";
    /**
     * The request code is matched in onActivityResult to recognise the member pick.
     */
    private final int START_CONTACT = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sheep_manage_middle;
    }

    @Override
    protected void initView() {
        initTitle();
        tvAddress = (TextView) findViewById(R.id.tv_sheep_user_address);
        tvName = (TextView) findViewById(R.id.tv_sheep_user_name);
        tvPhone = (TextView) findViewById(R.id.tv_sheep_user_phone);

        llUserSelcet = (LinearLayout) findViewById(R.id.ll_sheep_user_select);
        llUserSelcet.setOnClickListener(v -> {
            startContactActivity();
        });
        rlUserSelect = (RelativeLayout) findViewById(R.id.rl_sheep_user_select);
        rlUserSelect.setOnClickListener(v -> {
            startContactActivity();
        });
        // Only the first entry goes to SheepManageFarmerActivity; every other entry goes through
        // start() with a type code.
        findViewById(R.id.ll_sheep_1).setOnClickListener(v -> {
            if (isSelectContact())
                SheepManageFarmerActivity.start(this, mUserId);
            else showToast();
        });
        findViewById(R.id.ll_sheep_2).setOnClickListener(v -> {
            // Type codes are passed as strings with a leading zero, so "02" and "2" would be
            // different values.
            if (isSelectContact())
                start("02");
            else showToast();
        });
        findViewById(R.id.ll_sheep_3).setOnClickListener(v -> {
            if (isSelectContact())
                start("03");
            else showToast();
        });
        findViewById(R.id.ll_sheep_4).setOnClickListener(v -> {
            if (isSelectContact())
                start("04");
            else showToast();
        });
        findViewById(R.id.ll_sheep_5).setOnClickListener(v -> {
            if (isSelectContact())
                start("05");
            else showToast();
        });
        findViewById(R.id.ll_sheep_6).setOnClickListener(v -> {
            if (isSelectContact())
                start("06");
            else showToast();
        });
        findViewById(R.id.ll_sheep_7).setOnClickListener(v -> {
            if (isSelectContact())
                start("07");
            else showToast();
        });
        findViewById(R.id.ll_sheep_8).setOnClickListener(v -> {
            if (isSelectContact())
                start("08");
            else showToast();
        });
    }

    /**
     * Always passes the current mUserId, so callers must check isSelectContact before calling
     * this.
     */
    private void start(String sheepType) {
        CattleSelectActivity.start(this, sheepType, mUserId);
    }

    private boolean isSelectContact() {
        // mUserId starts as "" and is set only in onActivityResult, so every entry stays blocked
        // until a member has been picked.
        if (StringUtil.isEmpty(mUserId) ) {
            return false;
        } else return true;
    }

    private void showToast() {
        ToastView.showError("请先选择农户");
    }

    private void startContactActivity() {
        // Uses the base class's class-based helper; both selection areas open the same picker.
        startActivityForResult(CooperationMembersActivity.class, START_CONTACT);
    }

    private void initTitle() {
        setTitleColor(R.color.text_color_dark);
        setTitleBackground(R.color.bg_color_white);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitle("牛羊管理");
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void getIntentData() {

    }

    @Override
    public void callBack(String tag, Object data) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, or that carry no data, leave the previous selection and its
        // display unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && requestCode == START_CONTACT) {
                rlUserSelect.setVisibility(View.VISIBLE);
                llUserSelcet.setVisibility(View.GONE);
                // The bean is read under CooperationMembersActivity's full class name, so that
                // activity must return it under exactly this key.
                cooperateUserBean = (CooperateUserBean) data.getExtras().get(CooperationMembersActivity.class.getName());
                tvName.setText(cooperateUserBean.getRealName());
                // The phone field shows the member's user name value, not a separate phone getter.
                tvPhone.setText(cooperateUserBean.getUserName());
                tvAddress.setText(cooperateUserBean.getProvince() + cooperateUserBean.getCity() + cooperateUserBean
                        .getDistrict() + cooperateUserBean.getAddress());
                Log.e("ddd", cooperateUserBean.getUserId());
                // A later pick replaces mUserId, and every entry then uses the new farmer.
                mUserId = cooperateUserBean.getUserId();
            }
        }
    }
}
