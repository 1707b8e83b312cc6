/*
 * Shows a titled screen with one tab, labelled for common cattle diseases, holding a single
 * SicknessFragment. Tab titles and fragments are returned as parallel collections with one entry
 * each.
 */
package com.weltera.newby_common.ui.activity;

import android.support.v4.app.Fragment;

import com.weltera.newby_common.R;
import com.weltera.newby_common.ui.base.MBaseTabNormalActivity;
import com.weltera.newby_common.ui.fragment.sickness.SicknessFragment;

import java.util.ArrayList;
import java.util.List;

public class SicknessActivity extends MBaseTabNormalActivity {
    @Override
    protected void init() {
        initTitle();
    }

    private void initTitle() {
        setTitle("图文识病");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sickness;
    }

    @Override
    protected String[] setTabs() {
        return new String[]{"牛常见病"};
    }

    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SicknessFragment());
        return fragments;
    }

    /**
     * The activity makes no request of its own, so this callback and the doHttp and getIntentData
     * hooks have nothing to do.
     */
    @Override
    public void callBack(String url, Object object) {

    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void getIntentData() {

    }
}
