/*
 * Two-tab "my consultations" screen that pairs a DoctorAskFragment with a DoctorAskRecordFragment.
 * Leaving it, by the title's back icon or by the back key, posts a StartMainPageOnlyEvent with
 * value 3 on the default EventBus.
 */
package com.weltera.newby_common.ui.activity;

import android.support.v4.app.Fragment;

import com.weltera.newby_common.R;
import com.weltera.newby_common.event.StartMainPageOnlyEvent;
import com.weltera.newby_common.ui.base.MBaseTabNormalActivity;
import com.weltera.newby_common.ui.fragment.myAsk.DoctorAskFragment;
import com.weltera.newby_common.ui.fragment.myAsk.DoctorAskRecordFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的咨询界面
 */

public class MyAskActivity extends MBaseTabNormalActivity {

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String action, Object object) {

    }

    @Override
    protected void init() {
        initTitle();
    }

    private void initTitle() {
        setTitle("我的咨询");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        // The title back icon only posts the event and does not finish this activity; the back key
        // below does both.
        rlLeft.setOnClickListener(v -> startMainpage());
    }

    @Override
    protected String[] setTabs() {
        // Labels are matched to the fragments by position, so both lists must keep the same order
        // and length.
        return new String[]{"图文咨询","兽医列表"};
    }

    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(new DoctorAskFragment());
        list.add(new DoctorAskRecordFragment());
        return list;
    }

    private void startMainpage(){
        EventBus.getDefault().post(new StartMainPageOnlyEvent(3));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The super call finishes the activity first, then the event is posted, so the event goes
        // out even though this screen is already closing.
        startMainpage();
    }
}
