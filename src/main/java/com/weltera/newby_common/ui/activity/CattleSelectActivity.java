/*
 * Lists livestock from the server, lets the user tick entries, and hands the ticked ones to
 * CattleSelectFinishActivity. The list is filtered by an ear code, typed into the search box or
 * read from a QR scan. Both paths store the code in mEarCode and reload page 1. The service id and
 * user id come in through start and getIntentData and go into every request. The activity stays
 * registered on EventBus from init until onDestroy, so a CattleOperateFinishAllEvent, posted once
 * every chosen animal is handled, closes it.
 */
package com.weltera.newby_common.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.R2;
import com.weltera.newby_common.entity.CattleBean;
import com.weltera.newby_common.entity.CattleList;
import com.weltera.newby_common.event.CattleOperateFinishAllEvent;
import com.weltera.newby_common.ui.adapter.CattleSelectListAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.view.ToastView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CattleSelectActivity extends MBaseListActivity<CattleBean, CattleList, CattleSelectListAdapter> {
    @BindView(R2.id.ll_sheep_scan)
    LinearLayout llSheepScan;
    @BindView(R2.id.et_sheep_select_search)
    EditText etSheepSelectSearch;
    @BindView(R2.id.bt_sheep_select_search)
    Button btSheepSelectSearch;


    /**
     * Extra key for the service id; the user id travels under this class's name instead.
     */
    public static final String CATTLE_SELECT_SERVICEID_KEY = "CATTLE_SELECT_SERVICEID_KEY";
    private String mServiceId;
    private String mUserId;

    private static final int REQUEST_CODE_SCAN = 101;
    private List<CattleBean> mSelectList = new ArrayList<>();
    /**
     * Starts empty and is replaced on every search or scan, so later page loads keep the last
     * filter.
     */
    private String mEarCode = "";

    public static void start(Context context, String serviceId, String userId) {
        Intent intent = new Intent(context, CattleSelectActivity.class);
        intent.putExtra(CATTLE_SELECT_SERVICEID_KEY, serviceId);
        intent.putExtra(CattleSelectActivity.class.getName(), userId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cattle_select;
    }


    @Override
    public void setTitle() {
        super.setTitle();
        setTitle("选择牛羊");
        setTitleColor(R.color.text_color_dark);
        setTitleBackground(R.color.bg_color_white);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleRightText("下一步", R.color.text_color_dark);

        // The right-side title text acts as the next button. It collects every row whose select
        // flag is set and opens the confirm screen, or shows an error toast when no row is ticked.
        rlRight.setOnClickListener(v -> {
            mSelectList.clear();
            for (int i = 0; i < adapter.getAdapteData().size(); i++) {
                if (adapter.getAdapteData().get(i).isSelect()) {
                    mSelectList.add(adapter.getAdapteData().get(i));
                }
            }
            if (mSelectList.size() > 0){
                CattleSelectFinishActivity.start(CattleSelectActivity.this, mSelectList, mServiceId,mUserId);
            }else {
                ToastView.showError("请选择牛羊");
            }

        });
    }

    @Override
    protected void getDataFromServer(int pageNumber) {
        // Service ids 02 and 03 request with an age stage of -1, and every other id requests with
        // 2. mServiceId must already be set by getIntentData before any load.
        if (mServiceId.equals("02") || mServiceId.equals("03")) {
            getData(pageNumber, -1);
        } else {
            getData(pageNumber, 2);
        }

    }

    private void getData(int pageNumber, int ageStage) {
        ApiCommon.getCattleList(this, this, mUserId, mEarCode, ageStage, pageNumber, 20);
    }

    @Override
    protected Class<CattleSelectListAdapter> getAdapter() {
        return CattleSelectListAdapter.class;
    }

    @Override
    protected void initListener() {
        // Clicks toggle the row's select flag in the adapter's data and redraw the list. The data
        // list itself holds the selection.
        adapter.setOnItemClickListener(position -> {
            boolean temp = adapter.getAdapteData().get(position).isSelect();
            adapter.getAdapteData().get(position).setSelect(!temp);
            adapter.update();
        });

        btSheepSelectSearch.setOnClickListener(v -> {
            // The trimmed text replaces the filter, and the list restarts at page 1.
            mEarCode = etSheepSelectSearch.getText().toString().trim();
            getDataFromServer(1);
        });

        llSheepScan.setOnClickListener(v -> checkPermission());
    }

    private void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The scanner opens only when both camera and storage permissions are granted; a refusal
        // does nothing.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) { // 申请成功
                        Intent intent = new Intent(this, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with no data intent returns early, before the request code is checked.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_SCAN) {
            // The scanner returns the decoded text under "codedContent". It is shown in the search
            // box and used as the filter for page 1.
            mEarCode = data.getStringExtra("codedContent");
            etSheepSelectSearch.setText(mEarCode);
            getDataFromServer(1);
        }
    }

    @Override
    protected void getIntentData() {
        mServiceId = getIntent().getStringExtra(CATTLE_SELECT_SERVICEID_KEY);
        mUserId = getIntent().getStringExtra(CattleSelectActivity.class.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CattleOperateFinishAllEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
