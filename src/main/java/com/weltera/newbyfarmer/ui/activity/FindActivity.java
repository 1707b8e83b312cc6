/*
 * Hosts two fragments in a pager that cannot be swiped, switched only by two tab buttons that also
 * change the title. getIntentData reads the starting page, initView sets up the title bar and tab
 * views and registers with EventBus, and doHttp then builds the fragment list and adapter and
 * shows the starting page. Each tab click first resets both tabs to their inactive look, then
 * highlights the clicked one. The EventBus registration made in initView is released in onDestroy.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.event.MessageEvent;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_ui.adapter.MFragPagerAdpter;
import com.weltera.newby_ui.view.CustomViewPager;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.ui.fragment.FindTechFragment;
import com.weltera.newbyfarmer.ui.fragment.ServiceOrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindActivity extends MBaseActivity implements View.OnClickListener {
    private CustomViewPager viewPager;
    private List<Fragment> frags;
    private MFragPagerAdpter pagerAdpter;
    /**
     * Index of the page shown first, taken from the intent extra and defaulting to 0 (the first
     * fragment) when the extra is absent; it is read once in initData.
     */
    private int mFlag = 0;
    private View titleView;
    private LinearLayout mLlHome, mLlContact;
    private ImageView mIvHome, mIvContact;
    private TextView mTvHome, mTvContact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        // EventBus rejects a subscriber class with no @Subscribe method, so the empty Event method
        // below is what lets this call succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void doHttp() {
        initData();
    }

    @Override
    public void getIntentData() {
        // A value of 1 opens the second fragment instead of the first.
        mFlag = getIntent().getIntExtra("START_MAIN_PAGE_FLAG", 0);
    }

    @Override
    public void callBack(String tag, Object obj) {

    }

    private void initTitle() {
        setTitle("牛羊叫兽");
        setTitleBackground(R.color.title_main_page);
        setTitleLeftVisible(true);
        titleView = findViewById(R.id.layout_title);
    }

    private void findView() {
        mLlHome = (LinearLayout) findViewById(R.id.ll_home_1);
        mLlContact = (LinearLayout) findViewById(R.id.ll_contact_1);
        mIvHome = (ImageView) findViewById(R.id.iv_home_1);
        mIvContact = (ImageView) findViewById(R.id.iv_contact_1);
        mTvHome = (TextView) findViewById(R.id.tv_home_1);
        mTvContact = (TextView) findViewById(R.id.tv_contact_1);
        viewPager = findViewById(R.id.vp_main_page);
        //冻结viewpager左右滑动
        viewPager.setPagingEnabled(false);
        mLlHome.setOnClickListener(this);
        mLlContact.setOnClickListener(this);
    }

    /**
     * Uses viewPager and mIvHome, so it only works after findView has assigned them; doHttp
     * therefore has to run after initView.
     */
    private void initData() {
        frags = new ArrayList<>();
        frags.add(new FindTechFragment());
        frags.add(new ServiceOrderFragment());
        // The order of fragments in this list fixes the page indexes: 0 is FindTechFragment and 1
        // is ServiceOrderFragment, matching the indexes used in onClick and mFlag.
        pagerAdpter = new MFragPagerAdpter(getSupportFragmentManager(), frags);
        viewPager.setAdapter(pagerAdpter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        viewPager.setOffscreenPageLimit(2);
        mIvHome.setImageResource(R.mipmap.tab_icon_message_p);
        viewPager.setCurrentItem(mFlag);
    }

    public void setOnclick() {
    }

    @Override
    public void onClick(View v) {
        // Resetting both tabs before the switch leaves only the clicked tab highlighted, whichever
        // tab was active before.
        resetBg();
        switch (v.getId()) {
            case R.id.ll_home_1:
                mTvHome.setTextColor(getResources().getColor(R.color.title_main_page));
                mIvHome.setImageResource(R.mipmap.tab_icon_message_p);
                viewPager.setCurrentItem(0);
                tvTitle.setText("牛羊叫兽");
                break;
            case R.id.ll_contact_1:
                mTvContact.setTextColor(getResources().getColor(R.color.title_main_page));
                mIvContact.setImageResource(R.mipmap.tab_icon_find_order_p);
                viewPager.setCurrentItem(1);
                tvTitle.setText("服务订单");
                break;
            default:
                break;
        }
    }

    /**
     * Puts both tabs back to the light text color and the inactive icons; onClick calls this
     * before applying the active look.
     */
    private void resetBg() {
        mTvHome.setTextColor(getResources().getColor(R.color.text_color_light));
        mTvContact.setTextColor(getResources().getColor(R.color.text_color_light));
        mIvHome.setImageResource(R.mipmap.tab_icon_message);
        mIvContact.setImageResource(R.mipmap.tab_icon_find_order);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the bus no longer holds this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
    }
}
