/*
 * Shows one cooperative's details in a collapsing-toolbar header above two tabs: a deliver list
 * and an info page. A bottom cart bar appears only for the first tab. The cooperative arrives in
 * the launch intent through start, and init relies on mCooperateDetail already being set by
 * getIntentData. The bottom bar does no cart work itself: buy-now and select-all clicks post
 * EventBus events, and the activity subscribes to select-all and price events to refresh its
 * checkbox and total. The call button goes through a CALL_PHONE permission check, then a
 * confirmation dialog, then a direct call intent.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CooperateBean;
import com.weltera.newby_common.ui.base.MBaseTabNormalActivity;
import com.weltera.newby_common.utils.WindowUtil;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_ui.view.OrderFinishDialog;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.event.DeliverBuyNowEvent;
import com.weltera.newbyfarmer.event.DeliverCheckAllEvent;
import com.weltera.newbyfarmer.event.DeliverCheckAllReturnEvent;
import com.weltera.newbyfarmer.event.DeliverUpdatePriceEvent;
import com.weltera.newbyfarmer.ui.fragment.CooperateInfoFragment;
import com.weltera.newbyfarmer.ui.fragment.DeliverListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class CooperateInfoActivity extends MBaseTabNormalActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Extras key under which start stores the cooperative and getIntentData reads it back.
     */
    public static final String COOPERATE_DETAIL_KEY = "COOPERATE_DETAIL_KEY";
    /**
     * initCooperate and initTopView dereference this and its user and cooperative parts without
     * null checks, so the intent must carry a complete object.
     */
    private CooperateBean mCooperateDetail;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvCooperateName;
    private TextView tvAddress;
    private RelativeLayout rlBottom;
    private TextView tvCartAllPrice;
    private TextView tvConfirm;
    /**
     * Filled by initCooperate; both the call button and onPermissionsGranted dial this number, so
     * granting permission reopens the dialog for the same number.
     */
    private String mPhoneNumber;
    private CheckBox checkBox;

    /**
     * Bundles the cooperative under COOPERATE_DETAIL_KEY and starts this activity from the given
     * context.
     */
    public static void start(Context context, CooperateBean cooperateDetail){
        Intent intent = new Intent(context,CooperateInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(COOPERATE_DETAIL_KEY,cooperateDetail);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperate_info_new;
    }

    @Override
    protected String[] setTabs() {
        // Tab order must match setFragments: index 0 is the deliver list and index 1 is the info
        // fragment.
        return new String[]{"专供", "介绍"};
    }

    private void initTitle() {

    }

    @Override
    public void callBack(String type, Object data) {

    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void init() {
        WindowUtil.fullScreen(CooperateInfoActivity.this);
        initTitle();

        tvAddress = (TextView) findViewById(R.id.tv_cooperate_address);
        tvName = (TextView) findViewById(R.id.tv_cooperate_user);
        tvPhone = (TextView) findViewById(R.id.tv_deliver_user_phone);
        tvCooperateName = (TextView) findViewById(R.id.tv_cooperate_name);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_cart);
        // A tap checks permission first instead of dialing straight away.
        findViewById(R.id.tv_cooperate_call).setOnClickListener(v -> {
            checkPermission(mPhoneNumber);
        });

        initCooperate();
        initTopView();
        // onPageScrolled reports the leftmost visible page. While dragging from tab 0 to tab 1 the
        // position stays 0, so the cart bar stays visible until the second tab fully covers the
        // first.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(position == 0){
                    rlBottom.setVisibility(View.VISIBLE);
                } else {
                    rlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initBottomView();
        // Pairs with the unregister in onDestroy; the two @Subscribe handlers receive events only
        // between these calls.
        EventBus.getDefault().register(this);
    }

    private void initBottomView() {
        tvCartAllPrice = (TextView) findViewById(R.id.tv_cart_all_price);
        checkBox = (CheckBox) findViewById(R.id.cb_deliver);
        tvConfirm = (TextView) findViewById(R.id.tv_cart_buynow);
        // Any status other than 2 greys the buy-now button. The status is read from shared
        // preferences, where the near-list screen stores it. Only the background changes; the
        // click listener below is attached either way.
        if (SpHelperCommon.getInstance(this).getCooperateStatus()!=2) {
            tvConfirm.setBackgroundResource(R.drawable.bg_button_darkgrey);
        }

        tvConfirm.setOnClickListener(v -> {
            // The event carries no data, so whatever subscriber handles DeliverBuyNowEvent must
            // hold the selected items itself.
            EventBus.getDefault().post(new DeliverBuyNowEvent());
        });
        // By the time onClick runs, the CheckBox has already toggled itself, so the next line
        // restores its prior state. The shown state changes only when a DeliverCheckAllReturnEvent
        // comes back.
        checkBox.setOnClickListener(v -> {
            boolean isChecked = checkBox.isChecked();
            checkBox.setChecked(!isChecked);
            EventBus.getDefault().post(new DeliverCheckAllEvent());
        });
    }

    private void initCooperate() {
        tvName.setText(mCooperateDetail.getUser().getRealName());
        // Province, city, district and street are joined with no separators.
        tvAddress.setText(mCooperateDetail.getCooperative().getProvince()
                + mCooperateDetail.getCooperative().getCity()
                + mCooperateDetail.getCooperative().getDistrict()
                + mCooperateDetail.getCooperative().getAddress());
        // Stored for later, because the permission callback that dials has no access to the
        // cooperative.
        mPhoneNumber = mCooperateDetail.getUser().getMobile();
    }

    private void initTopView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.nav_icon_back_black);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar_layout);
        // The cooperative name becomes the collapsing header title, which is why initTopView
        // enables the title display.
        collapsingToolbarLayout.setTitle(mCooperateDetail.getCooperative().getCooperativeName());
    }

    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(new DeliverListFragment());
        list.add(new CooperateInfoFragment());
        return list;
    }

    @Override
    protected void getIntentData() {
        mCooperateDetail = (CooperateBean) getIntent().getSerializableExtra(COOPERATE_DETAIL_KEY);
    }

    /**
     * With the permission granted, the confirmation dialog opens directly. Otherwise CALL_PHONE is
     * requested with request code 1, and onPermissionsGranted opens the dialog once the user
     * allows it.
     */
    private void checkPermission(String phoneNumber) {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            showCallDialog(phoneNumber);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    this, "请获取拨打电话权限",
                    1, perms);
        }
    }

    /**
     * The message puts the number on its own line above the prompt. Confirm dials, and cancel only
     * dismisses the dialog.
     */
    private void showCallDialog(String telephoneNum) {
        OrderFinishDialog dialog = new OrderFinishDialog(this,telephoneNum+"\n确定要拨打客服电话吗？");
        dialog.setConfirmButtonText("拨打");
        dialog.setCancelButtonText("取消");
        dialog.setOnButtonClickListener(new OrderFinishDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                makeTel(telephoneNum);
            }

            @Override
            public void onCancelClickListener() {
               dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void makeTel(String telephoneNum) {
        // 直接拨打传入的电话号码
        Intent dialIntent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL places the call immediately without showing the dialer, which is why
        // CALL_PHONE is needed beforehand.
        dialIntent.setData(Uri.parse("tel:" + telephoneNum));
        startActivity(dialIntent);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The requestCode is not checked; checkPermission is the only place in this activity that
        // requests a permission.
        showCallDialog(mPhoneNumber);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DeliverCheckAllReturnEvent event){
        checkBox.setChecked(event.ismIsCheckAll());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DeliverUpdatePriceEvent event){
        // The total arrives as an int and MathUtils.intToString turns it into display text.
        tvCartAllPrice.setText(MathUtils.intToString(event.getmPrice()));
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
