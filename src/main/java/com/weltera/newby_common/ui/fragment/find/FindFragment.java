/*
 * Builds the Discover screen from a ViewPager with four child fragments, a TabLayout bound to it
 * with one title per page, and a styled title bar. initView sets up the pager before the tabs
 * because binding the tabs needs the pager and its adapter. Click, data and callback hooks are
 * left empty.
 */
package com.weltera.newby_common.ui.fragment.find;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltera.newby_common.R;
import com.weltera.newby_common.ui.fragment.NewsFragment;
import com.weltera.newby_master.base.MBaseFragment;
import com.weltera.newby_ui.adapter.MFragPagerAdpter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */

public class FindFragment extends MBaseFragment {

    private ViewPager viewPager;//页面视图容器
    private List<Fragment> frags;//页面视图容器集合
    private TabLayout mTabl;//tab标签
    private MFragPagerAdpter pagerAdpter;//页面视图管理器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_find, null);
        super.init(view);
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setOnclick() {

    }

    @Override
    public void initView(View view) {
        initViewPager(view);
        initTab(view);
        initTitle();
    }

    @Override
    public void initData() {

    }


    private void initViewPager(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.vp_normal);
        frags = new ArrayList<>();
        frags.add(new NewsFragment());
        frags.add(new TrainNewsFragment());
        frags.add(new DoctorCircleRecordAllFragment());
        frags.add(new MarketStatusFragment());
        // The child fragment manager makes this fragment, not the activity, the owner of the
        // pages.
        pagerAdpter = new MFragPagerAdpter(getChildFragmentManager(), frags);
        viewPager.setAdapter(pagerAdpter);
        // With a limit of 2 and four pages, opening page 0 also creates pages 1 and 2. Page 3 is
        // created only once the user reaches page 1 or later.
        viewPager.setOffscreenPageLimit(2);//通过setOffscreenPageLimit保留个数达到预加载效果
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        setTitle("发现");
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    /**
     * 初始化tab
     */
    private void initTab(View view) {
        String[] titles = {"牛羊星闻", "培训动态", "兽医动态", "市场行情"};
        mTabl = (TabLayout) view.findViewById(R.id.tab_normal);

        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTabl.newTab();
            mTabl.addTab(tab);
        }

        // setupWithViewPager rebuilds the tabs from the pager adapter, one per page, so the titles
        // are applied afterwards by index. The four titles must stay in the same order and count
        // as the four fragments, or getTabAt can return null.
        mTabl.setupWithViewPager(viewPager, true);
        for (int i = 0; i < titles.length; i++) {
            mTabl.getTabAt(i).setText(titles[i]);
        }

        mTabl.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.text_color_light), ContextCompat.getColor(getActivity(), R.color.title_main_page));//设置tab之间切换未选中和选中颜色值
        mTabl.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.title_main_page));//设置tab底部导航条颜色值
    }


    @Override
    public void callBack(String flag, Object obj) {

    }
}
