/*
 * Shows a farmer's cattle and sheep list for the user id passed at launch, loaded from the server
 * 50 items per page. After each load it counts cattle (type 1) and sheep (type 2) into two header
 * counters. The cattle and sheep headers reorder the list with that kind first. Adding or tapping
 * an item opens SheepAddActivityNew, and a RESULT_OK return or an item delete reloads page 1.
 * mUserId is read in getIntentData and is used both by the list request and by the add/edit
 * screen.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CattleBean;
import com.weltera.newby_common.entity.CattleList;
import com.weltera.newby_common.ui.adapter.SheepListAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 农户羊管理
 */
public class SheepManageFarmerActivity extends MBaseListActivity<CattleBean,CattleList,SheepListAdapter> {

    /**
     * Extra key that carries the user id to the add screen; the same key is read from the result
     * Intent in onActivityResult.
     */
    public static final String START_SHEEP_ADD_KEY = "START_SHEEP_ADD_KEY";

    private TextView tvSheepNum;
    private TextView tvCattleNum;

    private ImageView ivCattle;
    private ImageView ivSheep;

    /**
     * Read from the launching Intent under this class's name, matching how start stores it.
     */
    private String mUserId;

    /**
     * Both counts are reset and recomputed after every list load, not updated incrementally.
     */
    private int mCattleNum = 0;
    private int mSheepNum = 0;

    private final int START_CONTACT = 100;
    /**
     * Request code for the add/edit screen, and the only request code onActivityResult handles.
     */
    private final int START_SHEEP_ADD = 101;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sheep_manage_farmer;
    }

    @Override
    protected void init() {
        initTitle();

        tvSheepNum = findViewById(R.id.tv_sheep_num);
        tvCattleNum = findViewById(R.id.tv_cattle_num);
        ivCattle = findViewById(R.id.iv_sheep_cattle);
        ivSheep = findViewById(R.id.iv_sheep_sheep);

    }

    /**
     * The fully qualified class name is the extra key, which getIntentData reads back.
     */
    public static void start(Context context,String userId) {
        Intent intent = new Intent(context, SheepManageFarmerActivity.class);
        intent.putExtra(SheepManageFarmerActivity.class.getName(), userId);
        context.startActivity(intent);
    }

    @Override
    protected void getDataFromServer(int pageNumber) {
        // This activity is passed both as the context and as the result callback; the page size is
        // fixed at 50.
        ApiCommon.getSheepList(this,this,mUserId,pageNumber,50);
    }

    @Override
    protected Class<SheepListAdapter> getAdapter() {
        return SheepListAdapter.class;
    }

    @Override
    protected void initListener() {
        //添加
        findViewById(R.id.ll_sheep_add).setOnClickListener(v -> {
            startAddActivity(1,false,0);
        });

        //牛排序
        findViewById(R.id.ll_sheep_cattle).setOnClickListener(v -> {
            // On an empty list nothing is sorted and the arrow icons keep their current state.
            if (adapter.getAdapteData().size() > 0) {
                resortData(1);
                ivCattle.setImageResource(R.mipmap.icon_up);
                ivSheep.setImageResource(R.mipmap.icon_down);
            }
        });

        //羊排序
        findViewById(R.id.ll_sheep_sheep).setOnClickListener(v -> {
            if (adapter.getAdapteData().size() > 0) {
                resortData(2);
                ivSheep.setImageResource(R.mipmap.icon_up);
                ivCattle.setImageResource(R.mipmap.icon_down);
            }
        });

        // A delete reloads page 1 instead of removing the row locally, so the load-finish listener
        // recounts both kinds.
        adapter.setOnItemDeleteListener(editPosition -> {
            getDataFromServer(1);
        });

        adapter.setOnItemClickListener(position -> {
            startAddActivity(2,true,position);
        });

        // Example: loaded types [1,2,2,0] give cattle 1 and sheep 2; the type 0 item is counted in
        // neither.
        setOnListDataLoadFinishListener(() -> {
            mSheepNum = 0;
            mCattleNum = 0;

            for (int i = 0; i < adapter.getAdapteData().size(); i++) {
                int type = adapter.getAdapteData().get(i).getUserLivestock().getLivestockType();

                if (type == 1) {
                    mCattleNum++;
                } else if (type == 2) {
                    mSheepNum++;
                }
            }

            tvCattleNum.setText(String.valueOf(mCattleNum));
            tvSheepNum.setText(String.valueOf(mSheepNum));
        });
    }

    /**
     *
     * @param comeFrom 1添加 2编辑
     * @param isEdit 是不是编辑
     * @param postion 点击的position
     */
    private void startAddActivity(int comeFrom,boolean isEdit,int postion) {
        // Clears the stored cattle mother code before every open of the add screen, so a value
        // from an earlier visit is not carried over.
        SpHelperCommon.getInstance(this).putCattleMotherCode("");
        Intent intent = new Intent(this, SheepAddActivityNew.class);
        intent.putExtra(START_SHEEP_ADD_KEY,mUserId);
        // comeFrom is 1 for add and 2 for edit; the channel extra is always 4.
        intent.putExtra("START_SHEEP_FROM_KEY", comeFrom);
        intent.putExtra("APP_CHANNEL_KEY", 4);
        if (isEdit) {
            Bundle bundle = new Bundle();
            // postion indexes the adapter's current data, which may be in resorted order, so the
            // item passed is the row that was tapped.
            bundle.putParcelable("SHEEP_DETAIL_KEY", adapter.getAdapteData().get(postion));
            intent.putExtras(bundle);
        }
        startActivityForResult(intent,START_SHEEP_ADD);
    }

    @Override
    protected void getIntentData() {
        mUserId = getIntent().getStringExtra(SheepManageFarmerActivity.class.getName());
    }

    private void initTitle() {
        setTitleLeftVisible(true);
        setTitleBackground(R.color.title_main_page);
        setTitle("牛羊管理");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null Intent for the add request triggers a reload from page 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case START_SHEEP_ADD:
                    if (data != null) {
                        Log.e("eee",data.getStringExtra(START_SHEEP_ADD_KEY));
                        getDataFromServer(1);
                    }
                    break;
            }
        }
    }

    /**
     * 牛羊排序
     * type 1牛 2羊
     */
    private void resortData(int type) {
        // Works on a copy, so the adapter's own list is not cleared while it is being read.
        List<CattleBean> data = new ArrayList<>();
        data.addAll(adapter.getAdapteData());

        List<CattleBean> cattleList = new ArrayList<>();
        List<CattleBean> sheepList = new ArrayList<>();
        List<CattleBean> emptyList = new ArrayList<>();

        // A stable three-way split: each group keeps its relative order. Example: types [2,1,0,1]
        // sorted with type 1 give [1,1,2,0], and with type 2 give [2,1,1,0].
        for (int i = 0; i < data.size(); i++) {
            int livestockType = data.get(i).getUserLivestock().getLivestockType();
            if (livestockType == 1) {
                cattleList.add(data.get(i));
            } else if (livestockType == 2){
                sheepList.add(data.get(i));
            } else {
                emptyList.add(data.get(i));
            }
        }

        // Any type other than 1 or 2 hands back the copy in its original order.
        if (type == 1) {
            data.clear();
            data.addAll(cattleList);
            data.addAll(sheepList);
            data.addAll(emptyList);
        } else if (type == 2) {
            data.clear();
            data.addAll(sheepList);
            data.addAll(cattleList);
            data.addAll(emptyList);
        }

        updateAdapter(data,true);
    }
}
