/*
 * A fragment that hosts subclass fragments in a ViewPager through the child fragment manager, with
 * a TabLayout bound to it. initView builds the pager and then the tabs, and calls the subclass's
 * init last, so init can rely on both being ready. The tab row is hidden when there is at most one
 * title.
 */
package com.weltera.newby_common.ui.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.weltera.newby_common.R;
import com.weltera.newby_master.base.BaseFragment;
import com.weltera.newby_ui.adapter.MFragPagerAdpter;

import java.util.List;

public abstract class MBaseTabFragment extends BaseFragment {


    public ViewPager mViewPager;
    private TabLayout mTabTl;
    private MFragPagerAdpter mPagerAdpter;
    private List<Fragment> mFrags;
    private String[] mTabs;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_tab_normal;
    }

    @Override
    protected void initView(View view) {
        findView(view);
        initTabData();
        initTab(view);
        init();
    }

    private void findView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.vp_normal);
    }


    private void initTabData() {
        mFrags = setFragments();
        mTabs = setTabs();
        mPagerAdpter = new MFragPagerAdpter(getChildFragmentManager(), mFrags);
        mViewPager.setAdapter(mPagerAdpter);
        // Keeps all pages alive; e.g. 3 fragments give a limit of 3.
        mViewPager.setOffscreenPageLimit(mFrags.size());
    }

    private void initTab(View view) {
        mTabTl = (TabLayout) view.findViewById(R.id.tab_normal);
        // With zero or one title the tab row is hidden, while the pager still shows the pages.
        if (mTabs.length <= 1)
            mTabTl.setVisibility(View.GONE);

        for (int i = 0; i < mTabs.length; i++) {
            TabLayout.Tab tab = mTabTl.newTab();
            mTabTl.addTab(tab);
        }

        //将TabLayout与ViewPager绑定
        mTabTl.setupWithViewPager(mViewPager, true);
        // Titles are set after binding because setupWithViewPager rebuilds the tabs from the
        // adapter. getTabAt(j) needs a tab for every title, so there must be at least as many
        // pages as titles.
        for (int j = 0; j < mTabs.length; j++) {
            mTabTl.getTabAt(j).setText(mTabs[j]);
        }
        mTabTl.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.text_color_light), ContextCompat.getColor(getActivity(), R.color.title_main_page));
        mTabTl.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.title_main_page));
    }

    /**
     * 将标签设置为可左右滑动的模式
     *
     * @param editType 未使用，总是设置为可滑动的
     */
    public void setTabScollEnable(boolean editType) {

        // mTabTl is assigned in initView, so this may only be called after the view is built.
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * Request failures are ignored by this container.
     */
    @Override
    public void fail(String message, String tag) {

    }

    protected abstract List<Fragment> setFragments();

    protected abstract void init();

    protected abstract String[] setTabs();

}
