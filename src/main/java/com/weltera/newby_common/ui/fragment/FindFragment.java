/*
 * Hosts two child pages, a news list and a knowledge list, in a pager whose swipe paging is turned
 * off, so pages change only through the tab strip. initView must run before initData, because
 * initData hands the adapter to the pager that initView looks up. The tab listener forwards each
 * selected tab position straight to the pager index, so the tab order and the order of the
 * fragment list must match.
 */
package com.weltera.newby_common.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltera.newby_common.R;
import com.weltera.newby_master.base.MBaseFragment;
import com.weltera.newby_ui.adapter.MFragPagerAdpter;
import com.weltera.newby_ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends MBaseFragment{
    private CustomViewPager viewPager;
    private List<Fragment> frags;
    private MFragPagerAdpter pagerAdpter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_find,null);
        super.init(contentView);
        return contentView;
    }

    @Override
    public void initView(View view) {
        viewPager = (CustomViewPager)view. findViewById(R.id.vp_find);
        // With swiping disabled, the page changes only through setCurrentItem in the tab listener
        // below.
        viewPager.setPagingEnabled(false);
        initTab(view);
    }

    @Override
    public void initData() {
        frags = new ArrayList<>();
        frags.add(new NewsFragment());
        frags.add(new KnowledgeFragment());
        // The child fragment manager ties both pages to this fragment rather than to the hosting
        // activity.
        pagerAdpter = new MFragPagerAdpter(getChildFragmentManager(),frags);
        viewPager.setAdapter(pagerAdpter);
        // A limit of 2 covers both pages, so the page that is not shown stays kept rather than
        // being rebuilt on each switch.
        viewPager.setOffscreenPageLimit(2);
        initTitle();
    }

    private void initTitle(){
        tvTitle.setText("发现");
        rlTitle.setBackgroundResource(R.color.title_main_page);
    }

    private void initTab(View parent) {
        TabLayout tabLayout = (TabLayout) parent.findViewById(R.id.tab_news);
        // Unselected tabs use the light text color, while the selected tab and its indicator use
        // the same color as the title bar background set in initTitle.
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.text_color_light),ContextCompat.getColor(getActivity(), R.color.title_main_page));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.title_main_page));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the news page and position 1 the knowledge page, matching the
                // order they were added in initData.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    @Override
    public void onClick(View view) {

    }

    @Override
    public void setOnclick() {

    }

    @Override
    public void callBack(String apiCode, Object s) {

    }
}
