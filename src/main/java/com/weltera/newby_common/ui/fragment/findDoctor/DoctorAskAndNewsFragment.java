/*
 * Hosts two tabs, online vets and vet observations, and opens on the tab index stored in
 * SpHelperCommon.
 */
package com.weltera.newby_common.ui.fragment.findDoctor;

import android.support.v4.app.Fragment;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.ui.base.MBaseTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上兽医与兽医观察
 */

public class DoctorAskAndNewsFragment extends MBaseTabFragment {

    @Override
    protected void init() {
        mViewPager.setCurrentItem(SpHelperCommon.getInstance(getActivity()).getDoctorAskFlag());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected List<Fragment> setFragments() {
        // The fragment order must match the labels in setTabs. Index 0 is FindDoctorFragment and 1
        // is DoctorFragment, so a stored flag of 1 opens the observations tab.
        List<Fragment> frags = new ArrayList<>();
        frags.add(new FindDoctorFragment());
        frags.add(new DoctorFragment());
        return frags;
    }

    @Override
    protected String[] setTabs() {
        return new String[]{"线上兽医", "兽医观察"};
    }

    @Override
    public void callBack(String flag, Object obj) {

    }
}
