/*
 * Shows eight tappable rows, and each one opens another screen for the current user. Row one opens
 * SheepManageFarmerActivity, and rows two to eight pass the keys "02" to "08" to
 * CattleSelectActivity through start. Every path reads the user id from SpHelperCommon at tap
 * time, so the most recently stored id is used.
 */
package com.weltera.newbyfarmer.ui.activity;

import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.ui.activity.CattleSelectActivity;
import com.weltera.newby_common.ui.activity.SheepManageFarmerActivity;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newbyfarmer.R;

public class CattleMangeActivity extends MBaseActivity {
    @Override
    public void setTitle() {
        super.setTitle();
        // Runs after super.setTitle so the title, colour, background and back icon set here
        // replace any the base applied.
        setTitle(getResources().getString(R.string.wisdom));
        setTitleColor(R.color.text_color_dark);
        setTitleBackground(R.color.bg_color_white);
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cattle_mange;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    public void callBack(String tag, Object obj) {

    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected void initView() {
      // Row one skips start and its key, and opens a separate sheep screen that takes only the
      // user id.
      findViewById(R.id.ll_sheep_1).setOnClickListener(v -> {
          SheepManageFarmerActivity.start(this, SpHelperCommon.getInstance(this).getUserId());
      });
        findViewById(R.id.ll_sheep_2).setOnClickListener(v -> {
            start("02");
        });
        findViewById(R.id.ll_sheep_3).setOnClickListener(v -> {
            start("03");
        });
        findViewById(R.id.ll_sheep_4).setOnClickListener(v -> {
            start("04");
        });
        findViewById(R.id.ll_sheep_5).setOnClickListener(v -> {
            start("05");
        });
        findViewById(R.id.ll_sheep_6).setOnClickListener(v -> {
            start("06");
        });
        findViewById(R.id.ll_sheep_7).setOnClickListener(v -> {
            start("07");
        });
        findViewById(R.id.ll_sheep_8).setOnClickListener(v -> {
            start("08");
        });
    }
    /**
     * Shared launcher for rows two to eight; the key is passed unchanged together with the user
     * id.
     */
    private void start(String cattleKey) {
        CattleSelectActivity.start(this, cattleKey, SpHelperCommon.getInstance(this).getUserId());
    }
}
