/*
 * Hosts the farmer app's main tabbed screen, a pager of fragments switched only through a bottom
 * tab bar whose icons and text colors are cleared and then re-highlighted on each selection.
 * initView sets up the title, views and fragment pager, checks cooperative membership and then
 * registers with EventBus; onDestroy unregisters. An integer flag from the launching intent
 * chooses the first tab or opens the message screen. EventBus events switch tabs, repeat the
 * cooperative check, relaunch this screen or return to login. A dialog offers to join a
 * cooperative and sends the user's answer to the server.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby.ui.fragment.MiddleFragment;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CooperateBean;
import com.weltera.newby_common.entity.Cooperative;
import com.weltera.newby_common.entity.ProductCategory;
import com.weltera.newby_common.event.MessageEvent;
import com.weltera.newby_common.event.MoreNewsEvent;
import com.weltera.newby_common.event.StartMainPageEvent;
import com.weltera.newby_common.event.StartMainPageOnlyEvent;
import com.weltera.newby_common.event.UpdateCreditEvent;
import com.weltera.newby_common.ui.activity.MessageActivity;
import com.weltera.newby_common.ui.fragment.find.FindFragment;
import com.weltera.newby_common.ui.fragment.findDoctor.AskFragment;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.manager.ActivityManager;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.adapter.MFragPagerAdpter;
import com.weltera.newby_ui.view.CustomViewPager;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.event.CooperateAgreeEvent;
import com.weltera.newbyfarmer.event.CooperateInviteEvent;
import com.weltera.newbyfarmer.ui.fragment.MainPageFragment;
import com.weltera.newbyfarmer.ui.fragment.MyFragment;
import com.weltera.newbyfarmer.ui.view.CooperateAgreeDialog;
import com.weltera.newbyfarmer.webService.ApiFarmer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPageActivity extends MBaseActivity implements View.OnClickListener {

    private ImageView mIvHome;
    private ImageView mIvContact;
    private ImageView mIvSheep;
    private ImageView mIvMy;
    private ImageView mIvMiddle;
    private LinearLayout mLlHome;
    private LinearLayout mLlContact;
    private View titleView;

    private List<Fragment> frags;
    private LinearLayout mLlSheep;
    private LinearLayout mLlMy;
    private TextView mTvHome;
    private TextView mTvContact;
    private TextView mTvSheep;
    private TextView mTvMy;
    private MFragPagerAdpter pagerAdpter;
    private CustomViewPager viewPager;
    private LinearLayout mLlMiddle;
    /**
     * Launch flag read from the intent: 0 shows home, 1 find, 2 opens MessageActivity, 3 the last
     * page, 4 the middle page; any other value leaves the pager on its default page.
     */
    private int mFlag = 0;

    @Override
    protected void initView() {
        // Order matters: initData hides titleView and uses the pager and middle tab, so initTitle
        // and findView must run first; initData also needs mFlag already read by getIntentData, or
        // it stays 0 and home is shown.
        initTitle();
        findView();
        initData();
        checkIsHaveCooperate();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doHttp() {
        // Fetches the product categories and stores the response through SpHelperCommon.
        ApiCommon.getProductCetegory(this, (tag, response) -> {
            ProductCategory res = (ProductCategory) response;
            SpHelperCommon.getInstance(this).putProductCategory(res);
        }, "");
    }

    @Override
    public void getIntentData() {
        // Falls back to 0, the home tab, when the extra is absent.
        mFlag = getIntent().getIntExtra("START_MAIN_PAGE_FLAG", 0);
    }

    private void initTitle() {
        setTitle("首页");
        setTitleBackground(R.color.bg_color_white);
        titleView = findViewById(R.id.layout_title);
    }

    private void findView() {
        mLlHome = (LinearLayout) findViewById(R.id.ll_home_1);
        mLlContact = (LinearLayout) findViewById(R.id.ll_contact_1);
        mLlSheep = (LinearLayout) findViewById(R.id.ll_sheep_1);
        mLlMy = (LinearLayout) findViewById(R.id.ll_my_1);
        mLlMiddle = (LinearLayout) findViewById(R.id.ll_mainpage_middle);

        mIvHome = (ImageView) findViewById(R.id.iv_home_1);
        mIvContact = (ImageView) findViewById(R.id.iv_contact_1);
        mIvSheep = (ImageView) findViewById(R.id.iv_sheep_1);
        mIvMy = (ImageView) findViewById(R.id.iv_my_1);
        mIvMiddle = (ImageView) findViewById(R.id.iv_mainpage_middle);

        mTvHome = (TextView) findViewById(R.id.tv_home_1);
        mTvContact = (TextView) findViewById(R.id.tv_contact_1);
        mTvSheep = (TextView) findViewById(R.id.tv_sheep_1);
        mTvMy = (TextView) findViewById(R.id.tv_my_1);
        viewPager = (CustomViewPager) findViewById(R.id.vp_main_page);
        // Swiping is turned off, so pages change only through the tab handlers below.
        viewPager.setPagingEnabled(false);

        mLlHome.setOnClickListener(this);
        mLlContact.setOnClickListener(this);
        mLlSheep.setOnClickListener(this);
        mLlMy.setOnClickListener(this);
        mLlMiddle.setOnClickListener(this);
    }

    private void initData() {
        int userType = SpHelperCommon.getInstance(this).getUserType();
        titleView.setVisibility(View.GONE);

        // Page order is home 0, find 1, the optional middle page, ask, then my. With the middle
        // page there are 5 pages (ask 3, my 4); without it there are 4 (ask 2, my 3). This is why
        // the later handlers index from the end.
        frags = new ArrayList<>();
        frags.add(new MainPageFragment());
        frags.add(new FindFragment());
        //用户类型为2或兽医时显示中间页
        if (userType == 2 || SpHelperCommon.getInstance(this).getIsVet()) {
            frags.add(new MiddleFragment());
            mLlMiddle.setVisibility(View.VISIBLE);
        } else {
            mLlMiddle.setVisibility(View.GONE);
        }
        frags.add(new AskFragment());
        frags.add(new MyFragment());

        pagerAdpter = new MFragPagerAdpter(getSupportFragmentManager(), frags);
        viewPager.setAdapter(pagerAdpter);
        // With a limit of 4 on each side, every page of a list of up to five stays alive.
        viewPager.setOffscreenPageLimit(4);
        mIvHome.setImageResource(R.mipmap.tab_icon_mainpage_p);

        // Flag 2 starts MessageActivity but leaves the pager on page 0 with the home icon
        // highlighted. Flags 1, 3 and 4 call resetBg first to clear that default highlight.
        if (mFlag == 0) {
            titleView.setVisibility(View.GONE);
            viewPager.setCurrentItem(0);
        } else if (mFlag == 1) {
            resetBg();
            setFindView();
            viewPager.setCurrentItem(1);
        } else if (mFlag == 2) {
            startActivityForName(MessageActivity.class);
        } else if (mFlag == 3) {
            viewPager.setCurrentItem(frags.size() - 1);
            resetBg();
            setMyView();
        } else if (mFlag == 4) {
            resetBg();
            setMiddleView();
        }
    }

    private void setTitleBackgroundWhitle() {
        setTitleBackground(R.color.bg_color_white);
    }

    @Override
    public void onClick(View view) {
        // Clearing every tab first leaves only the tapped tab highlighted afterwards.
        resetBg();
        switch (view.getId()) {
            case R.id.ll_home_1:
                setTitleBackgroundWhitle();
                titleView.setVisibility(View.GONE);
                mTvHome.setTextColor(getResources().getColor(R.color.title_main_page));
                mIvHome.setImageResource(R.mipmap.tab_icon_mainpage_p);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_contact_1:
                setTitleBackgroundWhitle();
                setFindView();
                break;
            case R.id.ll_sheep_1:
                setTitleBackgroundWhitle();
                setMessageView();
                break;
            case R.id.ll_my_1:
                // Unlike the other tabs, this one gets the title_main_page title color, set inside
                // setMyView.
                setMyView();
                break;
            case R.id.ll_mainpage_middle:
                setMiddleView();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the find tab click, launch flag 1 and MoreNewsEvent.
     */
    private void setFindView() {
        titleView.setVisibility(View.GONE);
        mTvContact.setTextColor(getResources().getColor(R.color.title_main_page));
        mIvContact.setImageResource(R.mipmap.tab_icon_find_service_p);
        viewPager.setCurrentItem(1);
    }

    private void setMessageView() {
        titleView.setVisibility(View.GONE);
        mTvSheep.setTextColor(getResources().getColor(R.color.title_main_page));
        mIvSheep.setImageResource(R.mipmap.tab_icon_message_p);
        // Two from the end is always the ask page: index 3 when the middle page exists, index 2
        // when it does not.
        viewPager.setCurrentItem(frags.size() - 2);
    }

    private void setMyView() {
        setTitleBackground(R.color.title_main_page);
        titleView.setVisibility(View.GONE);
        mTvMy.setTextColor(getResources().getColor(R.color.title_main_page));
        mIvMy.setImageResource(R.mipmap.tab_icon_my_p);
        // The last page is the my page in both layouts, for example index 4 of 5 or index 3 of 4.
        viewPager.setCurrentItem(frags.size() - 1);
        // Posted each time the my page is shown, including through launch flag 3.
        EventBus.getDefault().post(new UpdateCreditEvent());
    }

    private void setMiddleView() {
        setTitleBackgroundWhitle();
        // The middle tab has an icon but no text view, so only the image changes.
        mIvMiddle.setImageResource(R.mipmap.tab_menu_pressed);
        titleView.setVisibility(View.GONE);
        // Index 2 holds MiddleFragment when the user type is 2 or the user is a vet; otherwise it
        // holds AskFragment.
        viewPager.setCurrentItem(2);
    }

    /**
     * Restores the unselected icon and light text color on every tab, including the middle icon.
     */
    private void resetBg() {
        mTvHome.setTextColor(getResources().getColor(R.color.text_color_light));
        mTvContact.setTextColor(getResources().getColor(R.color.text_color_light));
        mTvSheep.setTextColor(getResources().getColor(R.color.text_color_light));
        mTvMy.setTextColor(getResources().getColor(R.color.text_color_light));

        mIvHome.setImageResource(R.mipmap.tab_icon_mainpage);
        mIvContact.setImageResource(R.mipmap.tab_icon_find_service);
        mIvSheep.setImageResource(R.mipmap.tab_icon_message);
        mIvMy.setImageResource(R.mipmap.tab_icon_my);
        mIvMiddle.setImageResource(R.mipmap.tab_menu);
    }

    /**
     * The server is queried only when no cooperative id is stored locally. Confirming the dialog
     * stores an id, so after that both this call and CooperateInviteEvent skip the request.
     */
    private void checkIsHaveCooperate() {
        String data = SpHelperCommon.getInstance(this).getUserCooperateId();
        if (data == null || data.length() == 0) {
            ApiCommon.getCooperativeDetail(this, (tag, response) -> {
                if (null != response) {
                    Cooperative res = (Cooperative) response;
                    // The dialog is shown only when the response says the user has not joined and
                    // it also includes a cooperative to offer.
                    if (!res.getResult().isJoined()) {
                        if (null != res.getResult().getCooperative())
                            showCooperateAgreeDialog(res.getResult().getCooperative());
                    }
                }
            }, "");
        }
    }

    private void showCooperateAgreeDialog(CooperateBean.CooperativeBean cooperate) {
        CooperateAgreeDialog dialog = new CooperateAgreeDialog(this, cooperate);
        dialog.show();
        // Touching outside the dialog cannot close it, so it is dismissed only through its confirm
        // or cancel buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnButtonClickListener(new CooperateAgreeDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                // Confirming sends status 2, stores the cooperative id and posts
                // CooperateAgreeEvent.
                doAgree(2, cooperate.getCooperativeId());
                SpHelperCommon.getInstance(MainPageActivity.this).putUserCooperateId(cooperate.getCooperativeId());
                EventBus.getDefault().post(new CooperateAgreeEvent());
                dialog.dismiss();
            }

            @Override
            public void onCancelClickListener() {
                // Cancelling sends status 3 and stores nothing, so the next check with no stored
                // id can show the dialog again.
                doAgree(3, cooperate.getCooperativeId());
                dialog.dismiss();
            }
        });
    }

    private void doAgree(int status, String cooperateId) {
        // The server's message is shown as a toast for both statuses.
        ApiFarmer.cooperateAgree(this, (tag, response) -> {
            Response res = (Response) response;
            ToastView.show(res.getMessage());
        }, cooperateId, status);
    }

    @Override
    public void callBack(String tag, Object response) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_page_farmer;
    }

    /**
     * Entry point for other screens: the flag becomes the launch flag read by getIntentData.
     */
    public static void start(Context context, int flag) {
        Intent it = new Intent(context, MainPageActivity.class);
        it.putExtra("START_MAIN_PAGE_FLAG", flag);
        context.startActivity(it);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, every activity tracked by ActivityManager is finished,
        // so backing out of this screen closes that whole stack.
        ActivityManager.getAppManager().finishAllActivity();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * A MessageEvent finishes all tracked activities and opens LoginActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        ActivityManager.getAppManager().finishAllActivity();
        startActivityForName(LoginActivity.class);
    }

    /**
     * Switches to the find tab the same way a tab click does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MoreNewsEvent event) {
        resetBg();
        setFindView();
    }

    /**
     * Repeats the membership check; no request is made if a cooperative id is already stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CooperateInviteEvent event) {
        checkIsHaveCooperate();
    }

    /**
     * Starts a new instance without a flag, so it opens on the home tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StartMainPageEvent event) {
        startActivityForName(MainPageActivity.class);
    }

    /**
     * Unlike StartMainPageEvent, this passes the event's flag so the new instance can open on a
     * chosen tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StartMainPageOnlyEvent event) {
        Intent it = new Intent(getApplicationContext(), MainPageActivity.class);
        it.putExtra("START_MAIN_PAGE_FLAG", event.getFlag());
        startActivity(it);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of initView.
        EventBus.getDefault().unregister(this);
    }
}
