/*
 * An activity version of the tab container, with a swipeable ViewPager on the support fragment
 * manager and a TabLayout bound to it. initView finds the pager, loads fragments and titles,
 * builds the tabs and calls init last. initData and initTab are protected, so a subclass can
 * replace them, but initTab reads mTabs, which initData sets.
 */
package com.weltera.newby_common.ui.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.weltera.newby_common.R;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_ui.adapter.MFragPagerAdpter;

import java.util.List;

public abstract class MBaseTabNormalActivity extends MBaseActivity {


    public ViewPager mViewPager;
    private TabLayout mTabTl;
    private MFragPagerAdpter mPagerAdpter;
    private List<Fragment> mFrags;
    private String[] mTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_normal;
    }

    @Override
    protected void initView() {
        findView();
        initData();
        initTab();
        init();
    }

    private void findView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_normal);
    }

    /**
     * An override must still set mFrags and mTabs and attach the adapter, because initTab needs
     * them.
     */
    protected void initData() {
        mFrags = setFragments();
        mTabs = setTabs();
        mPagerAdpter = new MFragPagerAdpter(getSupportFragmentManager(), mFrags);
        mViewPager.setAdapter(mPagerAdpter);
        mViewPager.setOffscreenPageLimit(mFrags.size());
    }

    protected void initTab() {
        mTabTl = (TabLayout) findViewById(R.id.tab_normal);
        // A single page or none gets no tab row.
        if (mTabs.length <= 1)
            mTabTl.setVisibility(View.GONE);
        for (int i = 0; i < mTabs.length; i++) {
            TabLayout.Tab tab = mTabTl.newTab();
            mTabTl.addTab(tab);
        }

        //将TabLayout与ViewPager绑定
        mTabTl.setupWithViewPager(mViewPager, true);
        // Titles are applied after setupWithViewPager rebuilt the tabs, so every title index needs
        // a matching page.
        for (int j = 0; j < mTabs.length; j++) {
            mTabTl.newTab();
            mTabTl.getTabAt(j).setText(mTabs[j]);
        }
        // The light color is for unselected tabs and the main-page color is for the selected tab
        // and the indicator.
        mTabTl.setTabTextColors(ContextCompat.getColor(MBaseTabNormalActivity.this, R.color.text_color_light), ContextCompat.getColor(MBaseTabNormalActivity.this, R.color.title_main_page));
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(MBaseTabNormalActivity.this, R.color.title_main_page));
    }


    protected abstract List<Fragment> setFragments();

    protected abstract void init();

    protected abstract String[] setTabs();

}
