/*
 * Menu screen for school enrollment management with three entries: one opens the add-enrollment
 * screen, one opens the user's enrollment list, and the confirmation entry only shows a "not yet
 * open" toast. It makes no server request and takes no intent data, so those hooks stay empty.
 */
package com.weltera.newby_common.ui.activity;

import com.weltera.newby_common.R;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.view.ToastView;

public class TrainManageActivity extends MBaseActivity {

    private String TAG = "TrainManageActivity";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_manage;
    }

    @Override
    protected void initView() {
        initTitle();
        setClick();
    }

    private void initTitle() {
        setTitle("学校报名管理");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    /**
     * Each entry is a layout row with its own click handler. Adding another entry means adding a
     * row to the layout and a matching handler here.
     */
    private void setClick() {
        findViewById(R.id.ll_train_manage_add).setOnClickListener(v -> {
            startActivityForName(TrainAddActivity.class);
        });
        findViewById(R.id.ll_train_manage_order).setOnClickListener(v -> {
            startActivityForName(TrainOrderActivity.class);
        });
        findViewById(R.id.ll_train_manage_confirm).setOnClickListener(v -> {
            ToastView.showError("暂未开放");
        });
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String tag, Object object) {

    }
}
