/*
 * Shows the user's orders on two pages of a pager, store orders and cooperate orders, switched by
 * two text tabs. Type 3 means the store page (page 0) and type 4 the cooperate page (page 1). Each
 * switch posts a ChangeOrderTabEvent, restyles both tabs, stores the type through SpHelperCommon
 * and moves the pager. initView relies on getIntentData having already read mStatus and mType from
 * the intent.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.event.ChangeOrderTabEvent;
import com.weltera.newby_common.ui.fragment.myOrder.CooperateOrderFragment;
import com.weltera.newby_common.ui.fragment.myOrder.StoreOrderFragment;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_ui.adapter.MFragPagerAdpter;
import com.weltera.newby_ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOrderActivityNew extends MBaseActivity {
    private TextView tvStore;
    private TextView tvCooperate;
    private static final String BUSINESS_TYPE_KEY = "BUSINESS_TYPE_KEY";
    private CustomViewPager viewPager;
    private MFragPagerAdpter adpter;

    /**
     * Selected tab: 3 for store, 4 for cooperate; the click handlers compare against it to skip
     * redundant switches.
     */
    private int mType = 3;
    /**
     * Read from the intent (-1 when absent) and handed to StoreOrderFragment.
     */
    private int mStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_new;
    }

    /**
     * Status goes under the class name as key and type under BUSINESS_TYPE_KEY; getIntentData
     * reads them back with the same keys.
     */
    public static void start(Context context, int status, int type) {
        Intent intent = new Intent(context, MyOrderActivityNew.class);
        intent.putExtra(MyOrderActivityNew.class.getName(), status);
        intent.putExtra(BUSINESS_TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        initTitle();
        tvStore = (TextView) findViewById(R.id.tv_my_order_store);
        tvStore.setOnClickListener(v -> {
            // Tapping the already selected tab does nothing, so no duplicate event is posted or
            // saved.
            if (mType != 3) {
                setStoreOrder();
            }
        });
        tvCooperate = (TextView) findViewById(R.id.tv_my_order_cooperate);
        tvCooperate.setOnClickListener(v -> {
            if (mType != 4) {
                setCooperateOrder();
            }
        });
        findViewById(R.id.ll_my_order_back).setOnClickListener(v -> finish());
        viewPager = (CustomViewPager) findViewById(R.id.vp_order);
        List<Fragment> list = new ArrayList<>();
        //把status传给StoreOrderFragment，用于表示是哪个位置的tab
        Log.e("orderstatusBe", mStatus + "");
        list.add(StoreOrderFragment.newInstance(mStatus));
        list.add(new CooperateOrderFragment());
        adpter = new MFragPagerAdpter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adpter);
        // With a limit equal to the page count, both fragments stay alive when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(list.size());
        // The pager starts on page 0, so only type 4 needs an explicit switch, which also posts
        // the event.
        if (mType == 4) {
            setCooperateOrder();
        }
    }

    private void initTitle() {
        setTitleBackground(R.color.bg_color_white);
        setTitleViewVisible(false);
    }

    private void setStoreOrder() {
        // Subscribers are notified first, then the tabs are restyled, the type is stored and the
        // pager moves.
        sendChangeEvent(3);
        setTextColor(tvStore, R.color.bg_color_white);
        setTextColor(tvCooperate, R.color.title_main_page);
        tvStore.setBackgroundResource(R.drawable.bg_blue_stroke_left_corner_selected);
        tvCooperate.setBackgroundResource(R.drawable.bg_blue_stroke_right_corner);
        tvStore.setTextSize(16);
        tvCooperate.setTextSize(14);
        mType = 3;
        saveType(mType);
        viewPager.setCurrentItem(0);
    }


    private void setCooperateOrder() {
        sendChangeEvent(4);
        setTextColor(tvCooperate, R.color.bg_color_white);
        setTextColor(tvStore, R.color.title_main_page);
        tvStore.setBackgroundResource(R.drawable.bg_blue_stroke_left_corner);
        tvCooperate.setBackgroundResource(R.drawable.bg_blue_stroke_right_corner_selected);
        tvCooperate.setTextSize(16);
        tvStore.setTextSize(14);
        mType = 4;
        saveType(mType);
        viewPager.setCurrentItem(1);
    }
    private void saveType(int type) {
        SpHelperCommon.getInstance(this).putOrderChangeType(type);
    }

    private void sendChangeEvent(int type) {
        EventBus.getDefault().post(new ChangeOrderTabEvent(type));
    }

    private void setTextColor(TextView tv, int color) {
        tv.setTextColor(getResources().getColor(color));
    }

    @Override
    protected void getIntentData() {
        mStatus = getIntent().getIntExtra(MyOrderActivityNew.class.getName(), -1);
        // A value other than 3 or 4, for example 5, leaves page 0 shown but makes both tab clicks
        // act.
        mType = getIntent().getIntExtra(BUSINESS_TYPE_KEY, 3);
        // The type is stored even if the user never taps a tab.
        saveType(mType);
    }

    @Override
    public void callBack(String action, Object object) {

    }

    @Override
    protected void doHttp() {

    }
}
