/*
 * Hosts the study materials screen as four tabs, one fragment per tab, under a title bar with a
 * back icon. setTabs supplies the tab titles and setFragments supplies the pages. Both are listed
 * in the same order, so the title at index i belongs to the fragment at index i, and adding or
 * reordering a tab means changing both.
 */
package com.weltera.newby_common.ui.activity;

import android.support.v4.app.Fragment;

import com.weltera.newby_common.R;
import com.weltera.newby_common.ui.base.MBaseTabNormalActivity;
import com.weltera.newby_common.ui.fragment.trainNews.BaseKnowledgeFragment;
import com.weltera.newby_common.ui.fragment.trainNews.DoFragment;
import com.weltera.newby_common.ui.fragment.trainNews.RuleFragment;
import com.weltera.newby_common.ui.fragment.trainNews.ToolsFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsTrainActivity extends MBaseTabNormalActivity {

    @Override
    protected String[] setTabs() {
        return new String[]{"制度规范","操作规范","基础知识","器具器材"};
    }

    @Override
    protected List<Fragment> setFragments() {
        // Each call builds a new list holding new fragment instances.
        List<Fragment> fragments = new ArrayList<>();
        //制度规范
        fragments.add(new RuleFragment());
        //操作规范
        fragments.add(new DoFragment());
        //基础知识
        fragments.add(new BaseKnowledgeFragment());
        //器具器材
        fragments.add(new ToolsFragment());
        return fragments;
    }



    @Override
    protected void init() {
        initTitle();
    }

    private void initTitle(){
        setTitle("学习资料");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String key, Object data) {

    }
}
