/*
 * Hosts one contact-management fragment in a non-swipeable pager below a title bar with a search
 * box. Each change to the search text is trimmed and posted as a ContactSearchEvent on the default
 * EventBus, so subscribers can filter their own lists. The activity registers with EventBus in
 * initView and unregisters in onDestroy. The pager adapter is built in doHttp through initData,
 * which needs findView to have located the pager first. The tab strip is styled and given a
 * listener but stays hidden.
 */
package com.weltera.newby.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.weltera.newby.R;
import com.weltera.newby.event.ContactSearchEvent;
import com.weltera.newby.ui.fragment.contact.ContactManageFragment;
import com.weltera.newby_common.ui.activity.ContactAddActivity;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_ui.adapter.MFragPagerAdpter;
import com.weltera.newby_ui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactManageActivityNew extends MBaseActivity {

    /**
     * Search field in the title bar; it is the only source of the ContactSearchEvent posts.
     */
    private EditText mClearEditText;
    /**
     * Paging is disabled in findView, so the page can change only through setCurrentItem in the
     * tab listener.
     */
    private CustomViewPager viewPager;
    /**
     * Fragments in pager order; the list position of each fragment is its page index.
     */
    private List<Fragment> frags;
    private MFragPagerAdpter pagerAdpter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_manage;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        initTab();
        // Registering requires the @Subscribe method Event below, and it must be undone in
        // onDestroy so the bus drops its reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void callBack(String key, Object data) {

    }

    @Override
    protected void doHttp() {
        initData();
    }


    /**
     * Builds the single-page fragment list and attaches the adapter; viewPager must already be set
     * by findView, or setAdapter fails on null.
     */
    private void initData() {
        frags = new ArrayList<>();
        frags.add(new ContactManageFragment());
        pagerAdpter = new MFragPagerAdpter(getSupportFragmentManager(), frags);
        viewPager.setAdapter(pagerAdpter);
        viewPager.setOffscreenPageLimit(1);
    }

    private void initTitle() {
        setSearchViewVisible(true);
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_main_page);
        setTitleRightImage(R.mipmap.nav_icon_contact_add);
        setTitleRightText("添加", R.color.text_color_dark);
        // The inherited right-hand title area opens the add-contact screen.
        rlRight.setOnClickListener(v -> startActivityForName(ContactAddActivity.class));

    }

    @Override
    public void getIntentData() {

    }

    private void findView() {
        viewPager = (CustomViewPager) findViewById(R.id.vp_contact);
        viewPager.setPagingEnabled(false);
        mClearEditText = (EditText) findViewById(R.id.et_title_search);
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke, including when the box is cleared, which posts an
                // empty string; for example "  Li " is posted as "Li".
                EventBus.getDefault().post(new ContactSearchEvent(s.toString().trim()));

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initTab() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_contact);
        // Hidden, so the user cannot tap a tab; the colours and listener take effect only if it is
        // shown again.
        tabLayout.setVisibility(View.GONE);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.text_color_light), ContextCompat.getColor(this, R.color.title_main_page));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.title_main_page));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // Position 0 restores the search box and add icon; any other position swaps in a
                // plain title and hides the right-hand action.
                if (tab.getPosition() == 0) {
                    setSearchViewVisible(true);
                    setTitleRightImage(R.mipmap.nav_icon_contact_add);
                } else {
                    setTitleTextVisible(true);
                    setTitle("已邀请农户");
                    setTitleRightVisible(false);
                }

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
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so that no further search events reach this instance.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread; its presence is what lets register succeed for this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ContactSearchEvent e) {
    }
}
