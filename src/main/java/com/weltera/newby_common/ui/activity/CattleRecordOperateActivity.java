/*
 * Shows one animal's summary card and a paged list of its recorded operations. start passes a
 * Parcelable CattleBean, getIntentData reads it back, and init sets the title and fills the card
 * from the bean's livestock fields. MBaseListActivity handles the list with
 * CattleOperateListAdapter. doHttp loads page 1, and getDataFromServer requests any page with this
 * activity as the request callback.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltera.newby.R;
import com.weltera.newby_common.db.CattleOrSheepStatus;
import com.weltera.newby_common.db.CattleOrSheepType;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CattleBean;
import com.weltera.newby_common.entity.CattleOperateRecordBean;
import com.weltera.newby_common.entity.CattleOperateRecordList;
import com.weltera.newby_common.ui.adapter.CattleOperateListAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_ui.view.SwipeMenuLayout;

public class CattleRecordOperateActivity extends MBaseListActivity<CattleOperateRecordBean,
        CattleOperateRecordList, CattleOperateListAdapter> {
    private static final String CATTLE_DETAL_KEY = "CATTLE_DETAL_KEY";
    @BindView(R.id.iv_sheep_img)
    ImageView ivSheepImg;
    @BindView(R.id.tv_sheep_ear)
    TextView tvSheepEar;
    @BindView(R.id.tv_sheep_sex)
    TextView tvSheepSex;
    @BindView(R.id.tv_sheep_status)
    TextView tvSheepStatus;
    @BindView(R.id.tv_sheep_type)
    TextView tvSheepType;
    @BindView(R.id.tv_sheep_age)
    TextView tvSheepAge;
    @BindView(R.id.swipe_sheep_root)
    SwipeMenuLayout swipeSheepRoot;
    @BindView(R.id.bt_sheep_record)
    Button btSheepRecord;
    private CattleBean listBean;

    /**
     * The bean travels as a Parcelable extra, and getIntentData reads it under the same key.
     */
    public static void start(Context context, CattleBean bean) {
        Intent intent = new Intent(context, CattleRecordOperateActivity.class);
        intent.putExtra(CATTLE_DETAL_KEY, bean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cattle_record;
    }

    @Override
    protected void doHttp() {
        getDataFromServer(1);
    }

    @Override
    protected void getIntentData() {
        // setView reads listBean with no null check, so the screen has to be launched through
        // start with a bean.
        listBean = getIntent().getParcelableExtra(CATTLE_DETAL_KEY);
    }

    @Override
    protected void init() {
        initTitle();
        setView();
    }

    private void setView() {
        btSheepRecord.setVisibility(View.GONE);
        // The age label shows the birthday stamp formatted as a day date. Sex, status, type text
        // and image are mapped from the livestock codes by the helper classes.
        tvSheepAge.setText(TimeUtils.stampToDateDay(listBean.getUserLivestock().getLivestockBirthday()));
        tvSheepEar.setText(listBean.getUserLivestock().getLivestockCode());
        tvSheepSex.setText(CattleOrSheepType.getInstance(this).getSex(listBean.getUserLivestock().getLivestockSex()));
        tvSheepStatus.setText(CattleOrSheepStatus.getText(listBean.getUserLivestock().getStatus()));
        String variety = listBean.getUserLivestock().getLivestockVariety();
        // The type text is built from both the livestock type and its variety string.
        tvSheepType.setText(CattleOrSheepType.getInstance(this).getTypeText(listBean.getUserLivestock().getLivestockType(), variety));
        CattleOrSheepType.getInstance(this).setItemImg(listBean.getUserLivestock().getLivestockType(), ivSheepImg);
    }

    private void initTitle() {
        setTitle("操作记录");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getDataFromServer(int page) {
        // The animal id for every page request comes from SpHelperCommon, not from listBean.
        ApiCommon.getCattleOperateList(this, this, SpHelperCommon.getInstance(this).getCattleId(), page);
    }

    @Override
    protected Class<CattleOperateListAdapter> getAdapter() {
        // The base list class gets the adapter as a class rather than an instance.
        return CattleOperateListAdapter.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views to this activity after the base onCreate has run.
        ButterKnife.bind(this);
    }
}
