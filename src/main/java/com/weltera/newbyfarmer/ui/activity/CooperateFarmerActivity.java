/*
 * Builds the farmer's cooperative home screen: a joined-or-not banner, three cooperative news
 * items and a list of cooperatives for the user's city. initView wires the views and clicks and
 * reads the user's cooperative id, and initCooperate fetches that cooperative's details into the
 * cooperative field and the local stores. doHttp loads the news and the nearby list. Opening a
 * cooperative from the banner or the list first writes its detail URL, chief user id, status,
 * selected id and a membership flag into SpHelperCommon. It then starts CooperateInfoActivity with
 * the bean under COOPERATE_DETAIL_KEY.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.ListView;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CooperateBean;
import com.weltera.newby_common.entity.Cooperative;
import com.weltera.newby_common.entity.ShowList;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.ui.activity.NewsDetailActivity;
import com.weltera.newby_common.ui.adapter.NewsListAdapter;
import com.weltera.newby_common.utils.WindowUtil;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.view.ScrollListView;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.db.SpHelperFarmer;
import com.weltera.newbyfarmer.entity.CooperateList;
import com.weltera.newbyfarmer.entity.CooperateListPost;
import com.weltera.newbyfarmer.ui.adapter.CooperateNearListAdapter;
import com.weltera.newbyfarmer.webService.ApiFarmer;

import java.util.List;

public class CooperateFarmerActivity extends MBaseActivity {

    private ImageView ivCooperate;
    private ListView lvNews;
    private NewsListAdapter adapter;
    private ScrollListView gridView;
    private ShowsMultimedia mCooperateInfo;
    private CooperateNearListAdapter otherAdapter;
    /**
     * Filled by the initCooperate reply and null until then, which is why the banner click checks
     * it.
     */
    private Cooperative cooperative;
    /**
     * The user's own cooperative id, read in initView; empty means not joined, and
     * setSelectCooperateId compares against it.
     */
    private String cooperateId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperate_farmer_new;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    public void callBack(String tag, Object obj) {

    }

    @Override
    protected void initView() {
        //全屏显示，隐藏手机状态栏。
        WindowUtil.fullScreen(this);
        ivCooperate = (ImageView) findViewById(R.id.iv_mainpage_cooperate);
        lvNews = (ListView) findViewById(R.id.lv_news);
        adapter = new NewsListAdapter(this);
        lvNews.setAdapter(adapter);
        adapter.setOnItemClickListener(show -> NewsDetailActivity.start(this, show,
                getString(R.string.news_cooperate)));
        findViewById(R.id.tv_mainpage_more_news).setOnClickListener(v -> {
            startActivityForName(NewsCooperateActivity.class);
        });

        gridView = (ScrollListView) findViewById(R.id.gv_cooperate_other);

        otherAdapter = new CooperateNearListAdapter(this);
        gridView.setAdapter(otherAdapter);


        gridView.setOnItemClickListener((parent, view, position, id) -> {

            // Every stored value must be written before CooperateInfoActivity starts, so the
            // detail screen can read them.
            setCooperateUrl(otherAdapter.getAdapteData().get(position).getCooperative().getDetailUrl());
            setSelectCooperateId(otherAdapter.getAdapteData().get(position));
            setCooperateUserId(otherAdapter.getAdapteData().get(position).getCooperative().getChiefUserId());
            savaCooperateStatus(otherAdapter.getAdapteData().get(position));
            startActivityForParcel(CooperateInfoActivity.class,
                    "COOPERATE_DETAIL_KEY",
                    otherAdapter.getAdapteData().get(position));
        });

        cooperateId = SpHelperCommon.getInstance(this).getUserCooperateId();

        // The banner image reflects only whether an id is stored, not whether the details have
        // loaded.
        if (cooperateId.length() == 0) {
            ivCooperate.setImageResource(R.mipmap.img_cooperate_none);
        } else {
            ivCooperate.setImageResource(R.mipmap.img_cooperate_joined);
        }
        ivCooperate.setOnClickListener(v -> {
            // This is the same empty-id test the banner image uses, so a user who has not joined
            // gets only an error toast.
            if (cooperateId.length() == 0) {
                ToastView.showError("您还未加入合作社哦");
            } else {
                // the cooperative detail may not have been loaded yet
                if (cooperative != null && cooperative.getResult() != null) {
                    setCooperateUrl(cooperative.getResult().getCooperative().getDetailUrl());
                    setCooperateUserId(cooperative.getResult().getCooperative().getChiefUserId());
                    savaCooperateStatus(cooperative.getResult());
                    setSelectCooperateId(cooperative.getResult());
                    startActivityForParcel(CooperateInfoActivity.class,
                            "COOPERATE_DETAIL_KEY",
                            cooperative.getResult());
                }
            }
        });

        // initCooperate runs after the click handlers are set, so the banner can be tapped before
        // its reply fills cooperative.
        initCooperate();
        initTopView();
    }

    /**
     * Both click paths call this before launching the detail screen, storing the status of the
     * bean's cooperative.
     */
    private void savaCooperateStatus(CooperateBean cooperativeBean) {
        SpHelperCommon.getInstance(this).putCooperateStatus(cooperativeBean.getCooperative().getStatus());
    }

    private void setCooperateUserId(String chiefUserId) {
        SpHelperCommon.getInstance(this).putCooperateUserId(chiefUserId);
    }

    /**
     * Records which cooperative is being opened and whether it is the user's own.
     */
    private void setSelectCooperateId(CooperateBean cooperativeBean) {
        SpHelperCommon.getInstance(this).putSelectCooperateId(cooperativeBean.getCooperative().getCooperativeId());
        // Membership is true only when the ids match; for example, own id "12" with tapped "12"
        // gives true, and tapped "15" gives false.
        if (cooperativeBean.getCooperative().getCooperativeId().equals(cooperateId)) {
            saveIsMember(true);
        } else {
            saveIsMember(false);
        }
    }

    private void saveIsMember(boolean isMember) {
        SpHelperCommon.getInstance(this).putIsMember(isMember);
    }


    private void initTopView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.nav_icon_back_black);
        // setSupportActionBar must come before getSupportActionBar, which returns the
        // toolbar-backed bar only after it is set.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The back arrow acts like the system back key.
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    protected void doHttp() {
        ApiCommon.getShowList(this, (tag, object) -> {
            if (object != null) {
                ShowList msg = (ShowList) object;
                List<ShowsMultimedia> shows = msg.getResult().getList();
                adapter.appendToList(shows, true);
                adapter.update();
            }
        }, "0601", 1, 3);

        // The list request carries only the city stored for the user.
        String mCity = SpHelperCommon.getInstance(this).getUserCity();
        CooperateListPost post = new CooperateListPost();
        post.setCity(mCity);

        ApiFarmer.getCooperateList(this, (tag, object) -> {
            CooperateList list = (CooperateList) object;
            otherAdapter.appendToList(list.getResult().getList(), true);
            otherAdapter.notifyDataSetChanged();
        }, post);
    }

    private void setCooperateUrl(String cooperateInfo) {
        SpHelperCommon.getInstance(this).putCooperateInfoUrl(cooperateInfo);
    }

    private void initCooperate() {
        // This local variable shadows the field and reads the stored id again; the request runs
        // only for a non-empty id.
        String cooperateId = SpHelperCommon.getInstance(this).getUserCooperateId();
        if (cooperateId != null && cooperateId.length() != 0) {
            ApiCommon.getCooperativeDetailFarmer(this, (tag, obj) -> {
                cooperative = (Cooperative) obj;
                // A result is cached through SpHelperFarmer, and its detail URL and chief id are
                // written to SpHelperCommon.
                if (cooperative.getResult() != null) {
                    SpHelperFarmer.getInstance(this).putCooperate(cooperative.getResult());
                    setCooperateUrl(cooperative.getResult().getCooperative().getDetailUrl());
                    String userId = cooperative.getResult().getCooperative().getChiefUserId();
                    SpHelperCommon.getInstance(this).putCooperateUserId(userId);
                } else {
                    String userId = SpHelperFarmer.getInstance(this).getCooperate().getCooperative().getChiefUserId();
                }
            }, cooperateId);
        }
    }
}
