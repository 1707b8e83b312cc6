/*
 * Shows the activity_cooperate_empty layout, and its only setup is styling the title bar; the
 * callback, HTTP and intent-data hooks required by MBaseActivity are left empty.
 */
package com.weltera.newby.ui.activity;

import com.weltera.newby.R;
import com.weltera.newby_master.base.MBaseActivity;

public class CooperateEmptyActivity extends MBaseActivity {

    private String TAG = "CooperateEmptyActivity";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperate_empty;
    }

    @Override
    protected void initView() {

        initTitle();
    }

    @Override
    public void callBack(String key, Object data) {

    }

    @Override
    protected void doHttp() {


    }

    @Override
    protected void getIntentData() {


    }




    /**
     * Sets the title text, back icon, background and text colour through MBaseActivity's title
     * setters.
     */
    private void initTitle(){
        setTitle("我的合作社");
        // These resources come from the newby_common module's R, not this app's R.
        setTitleLeftImage(com.weltera.newby_common.R.mipmap.nav_icon_back_black);
        setTitleBackground(com.weltera.newby_common.R.color.title_cart);
        setTitleColor(com.weltera.newby_common.R.color.text_color_dark);


    }
}
