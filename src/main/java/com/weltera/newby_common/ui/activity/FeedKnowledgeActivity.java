/*
 * Shows a two-tab feed knowledge screen on MBaseTabNormalActivity, which takes its pages from
 * setFragments and its labels from setTabs. The two lists match by position, so SickFragment sits
 * under the first label and KnowledgeFragment under the second. The intent, callback and HTTP
 * hooks are empty.
 */
package com.weltera.newby_common.ui.activity;

import android.support.v4.app.Fragment;

import com.weltera.newby_common.R;
import com.weltera.newby_common.ui.base.MBaseTabNormalActivity;
import com.weltera.newby_common.ui.fragment.feed.KnowledgeFragment;
import com.weltera.newby_common.ui.fragment.feed.SickFragment;

import java.util.ArrayList;
import java.util.List;

public class FeedKnowledgeActivity extends MBaseTabNormalActivity {
    @Override
    protected void init() {
        initTitle();
    }

    private void initTitle() {
        setTitle("养殖科普");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected List<Fragment> setFragments() {
        // A new list with new fragments is built on each call; its order fixes which page each tab
        // opens.
        List<Fragment> frags = new ArrayList<>();
        frags.add(new SickFragment());
        frags.add(new KnowledgeFragment());
        return frags;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    public void callBack(String what, Object object) {

    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected String[] setTabs() {
        // Must keep the same length and order as setFragments, or the labels will sit over the
        // wrong pages.
        return new String[]{"疾病预防", "饲料知识"};
    }
}
