/*
 * Pages a ViewPager through a list of Fragments, one page per list entry, in list order.
 */
package com.weltera.newby_ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 页面适配器
 */
public class MFragPagerAdpter extends FragmentPagerAdapter {
    /**
     * The caller's list is kept by reference, so getCount follows later changes to it.
     */
    private List<Fragment> mFrags;

    public MFragPagerAdpter(FragmentManager fm, List<Fragment> frags) {
        super(fm);
        this.mFrags = frags;
    }

    @Override
    public Fragment getItem(int position) {
        return mFrags.get(position);
    }

    @Override
    public int getCount() {
        return mFrags.size();
    }
}
