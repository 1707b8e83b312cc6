/*
 * Shows a screen with two tabs, a consultation list and the user's own answers, with the titles
 * from setTabs paired by position with the fragments from setFragments. The activity only sets its
 * title bar; both doHttp and callBack are empty, so it makes no requests of its own.
 */
package com.weltera.newby.ui.activity;

import android.support.v4.app.Fragment;

import com.weltera.newby_common.R;
import com.weltera.newby_common.ui.base.MBaseTabNormalActivity;
import com.weltera.newby_common.ui.fragment.myAsk.DoctorAnswerRecordMiddleFragment;
import com.weltera.newby_common.ui.fragment.myAsk.DoctorAskFragment;

import java.util.ArrayList;
import java.util.List;

public class MiddleAskActivity extends MBaseTabNormalActivity{
    @Override
    protected void getIntentData() {

    }

    @Override
    protected String[] setTabs() {
        // Titles are listed in the same order as the fragments added in setFragments.
        return new String[]{"咨询列表", "我的回答"};
    }

    @Override
    protected void init() {
        initTitle();
    }

    private void initTitle() {
        setTitle("咨询业务");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DoctorAskFragment());
        fragments.add(new DoctorAnswerRecordMiddleFragment());
        return fragments;
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String url, Object result) {

    }
}
