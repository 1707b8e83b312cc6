/*
 * Shows a two-tab doctor screen on MBaseTabNormalActivity, with FindDoctorFragment and
 * DoctorFragment paired by position with the two labels from setTabs. The caller picks the opening
 * tab through an int extra keyed by this class's name. getIntentData stores that value, and init
 * moves the pager to it.
 */
package com.weltera.newby_common.ui.activity;

import android.support.v4.app.Fragment;

import com.weltera.newby_common.R;
import com.weltera.newby_common.ui.base.MBaseTabNormalActivity;
import com.weltera.newby_common.ui.fragment.findDoctor.DoctorFragment;
import com.weltera.newby_common.ui.fragment.findDoctor.FindDoctorFragment;

import java.util.ArrayList;
import java.util.List;

public class FindDoctorActivity extends MBaseTabNormalActivity {
    /**
     * 0, the default, opens FindDoctorFragment and 1 opens DoctorFragment.
     */
    private int mFlag = 0;

    @Override
    protected void init() {
        initTitle();
        // This relies on getIntentData having set mFlag and on the base class having created
        // mViewPager before init runs.
        mViewPager.setCurrentItem(mFlag);
    }

    private void initTitle() {
        setTitle("牛羊叫兽");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> frags = new ArrayList<>();
        frags.add(new FindDoctorFragment());
        frags.add(new DoctorFragment());
        return frags;
    }

    @Override
    protected void getIntentData() {
        // An Intent without this extra leaves the flag at 0, which opens the first tab.
        mFlag = getIntent().getIntExtra(FindDoctorActivity.class.getName(), 0);
    }

    @Override
    public void callBack(String what, Object object) {

    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected String[] setTabs() {
        // Must stay in step with setFragments in both count and order.
        return new String[]{"线上兽医", "兽医观察"};
    }
}
