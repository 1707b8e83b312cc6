/*
 * A base activity that shows subclass fragments in a ViewPager with a row of titled tabs. initView
 * calls the subclass's init first, then setFragments and setTabs, and then builds the tabs. The
 * pager is created with setPagingEnabled(false), and only tab selection moves it. The link runs
 * one way, from tab to page.
 */
package com.weltera.newby_common.ui.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.weltera.newby_common.R;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_ui.adapter.MFragPagerAdpter;
import com.weltera.newby_ui.view.CustomViewPager;

import java.util.List;

public abstract class MBaseTabActivity extends MBaseActivity {


    private CustomViewPager mViewPager;
    private MFragPagerAdpter mPagerAdpter;
    private List<Fragment> mFrags;
    private String[] mTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_normal;
    }

    @Override
    protected void initView() {
        // Runs before setFragments and setTabs, so subclasses can prepare whatever those two
        // return.
        init();
        findView();
        initData();
        initTab();
    }


    private void findView() {
        mViewPager = (CustomViewPager) findViewById(R.id.vp_normal);
        mViewPager.setPagingEnabled(false);
    }

    private void initData() {
        mFrags = setFragments();
        mTabs = setTabs();
        mPagerAdpter = new MFragPagerAdpter(getSupportFragmentManager(), mFrags);
        mViewPager.setAdapter(mPagerAdpter);
        // The limit equals the fragment count, so every page is kept alive; with 4 fragments it is
        // 4.
        mViewPager.setOffscreenPageLimit(mFrags.size());
    }

    private void initTab() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_normal);
        // One tab per title. Tab i selects page i, so titles must be in the same order as the
        // fragments.
        for (int i = 0; i < mTabs.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(mTabs[i]);
            tabLayout.addTab(tab);
        }

        // The first color is for unselected tab text and the second is for the selected tab, which
        // matches the indicator.
        tabLayout.setTabTextColors(ContextCompat.getColor(MBaseTabActivity.this, R.color.text_color_light), ContextCompat.getColor(MBaseTabActivity.this, R.color.title_main_page));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(MBaseTabActivity.this, R.color.title_main_page));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    protected abstract List<Fragment> setFragments();

    protected abstract void init();

    protected abstract String[] setTabs();

}
