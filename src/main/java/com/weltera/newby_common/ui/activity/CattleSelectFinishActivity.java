/*
 * Shows the animals picked on the selection screen and lets the user start one operation per
 * animal, choosing the operation screen from the service id. The list arrives as a parcelable
 * extra in getIntentData and fills a list view in initView. It shrinks as each operation reports
 * back through a CattleOperateFinishEvent. The row clicked last is kept in mPosition so the
 * matching entry can be removed. When no entries remain, a CattleOperateFinishAllEvent closes the
 * selection screen too, and this one finishes.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.ListView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.ServiceId;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CattleBean;
import com.weltera.newby_common.event.CattleOperateFinishAllEvent;
import com.weltera.newby_common.event.CattleOperateFinishEvent;
import com.weltera.newby_common.ui.adapter.CattleListAdapter;
import com.weltera.newby_master.base.MBaseActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CattleSelectFinishActivity extends MBaseActivity {
    public static final String CATTLE_SELECT_LIST_KEY = "CATTLE_SELECT_LIST_KEY";
    public static final String CATTLE_SELECT_LIST_SERVICE_KEY = "CATTLE_SELECT_LIST_SERVICE_KEY";

    private List<CattleBean> mList = new ArrayList<>();

    private CattleListAdapter mAdapter;

    private RefreshLayout refreshLayout;
    private ListView mListView;
    private String serviceId;
    private String mUserId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_divider_bold;
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String key, Object obj) {

    }

    public static void start(Context context, List<CattleBean> list, String serviceId, String userId) {
        Intent intent = new Intent(context, CattleSelectFinishActivity.class);
        // The cast needs the caller to pass an ArrayList of Parcelable CattleBean objects;
        // CattleSelectActivity passes its ArrayList.
        intent.putParcelableArrayListExtra(CATTLE_SELECT_LIST_KEY, (ArrayList<? extends Parcelable>) list);
        intent.putExtra(CATTLE_SELECT_LIST_SERVICE_KEY, serviceId);
        intent.putExtra(CattleSelectFinishActivity.class.getName(), userId);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        super.setTitle();
        setTitle(ServiceId.getServiceText(serviceId));
        setTitleColor(R.color.text_color_dark);
        setTitleBackground(R.color.bg_color_white);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mListView = (ListView) findViewById(R.id.lv_refresh);
        refreshLayout = (RefreshLayout) findViewById(R.id.layout_refresh);
        // The list holds only the intent's items, so pull-to-refresh and load-more are both
        // switched off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        mAdapter = new CattleListAdapter(this, serviceId);
        mListView.setAdapter(mAdapter);
        mAdapter.appendToList(mList, true);
        mAdapter.update();

        // Each id from 02 to 08 opens its own operation screen with the animal's livestock id, and
        // any other id does nothing. Id 07 instead stores the animal's code and type in
        // SpHelperCommon and opens SheepAddActivityNew for the user.
        mAdapter.setOnCattleOperateAddListener((position, cattleBean) -> {
            // Stored before navigating so the finish event can remove this row.
            this.mPosition = position;
            if (serviceId.equals("02")) {
                CattleInitialActivity.start(this, serviceId, cattleBean.getUserLivestockId());
            } else if (serviceId.equals("03")) {
                CattleFeedActivity.start(this, serviceId, cattleBean.getUserLivestockId());
            } else if (serviceId.equals("04")) {
                CattleLoveActivity.start(this, serviceId, cattleBean.getUserLivestockId());
            } else if (serviceId.equals("05")) {
                CattleSexActivity.start(this, serviceId, cattleBean.getUserLivestockId(), cattleBean.getUserLivestock().getLivestockType());
            } else if (serviceId.equals("06")) {
                CattleBabyActivity.start(this, serviceId, cattleBean.getUserLivestockId(),cattleBean.getUserLivestock().getLivestockType());
            } else if (serviceId.equals("07")) {
                SpHelperCommon.getInstance(this).putCattleMotherCode(cattleBean.getUserLivestock().getLivestockCode());
                SpHelperCommon.getInstance(this).putCattleOrSheepType(cattleBean.getUserLivestock().getLivestockType());
                SheepAddActivityNew.start(this, mUserId, 5, 4);
            } else if (serviceId.equals("08")) {
                CattlePreventionActivity.start(this, serviceId, cattleBean.getUserLivestockId(),cattleBean.getUserLivestock().getLivestockType());
            }
        });
    }

    @Override
    protected void getIntentData() {
        mList = getIntent().getParcelableArrayListExtra(CATTLE_SELECT_LIST_KEY);
        serviceId = getIntent().getStringExtra(CATTLE_SELECT_LIST_SERVICE_KEY);
        mUserId = getIntent().getStringExtra(CattleSelectFinishActivity.class.getName());
    }

    /**
     * Index of the row whose operation is in progress; set on each add click and read by Event.
     */
    private int mPosition;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CattleOperateFinishEvent event) {
        // Removes by index, so the entry at mPosition must still be the clicked one when the event
        // arrives.
        mList.remove(mPosition);
        // An empty list means all chosen animals are done, so the selection screen is told to
        // close and this one finishes. Otherwise the adapter is refilled from the shortened list.
        if (mList.size() == 0){
            EventBus.getDefault().post(new CattleOperateFinishAllEvent());
            finish();
        }else {
            mAdapter.appendToList(mList, true);
            mAdapter.update();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


}
