/*
 * Shows the user's total and withdrawable income above two tabs, one for income details and one
 * for cash-out records, and opens CashOutActivity from its button. The totals come from
 * ApiCommon.getMyIncome through a callback of its own, so the activity's callBack stays empty. A
 * CashOutSuccessEvent on EventBus re-runs doHttp so the totals update after a withdrawal;
 * registration happens in init and ends in onDestroy.
 */
package com.weltera.newby.ui.activity;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.ui.fragment.income.CashoutDetailFragment;
import com.weltera.newby.ui.fragment.income.IncomeDetailFragment;
import com.weltera.newby_common.entity.Income;
import com.weltera.newby_common.event.CashOutSuccessEvent;
import com.weltera.newby_common.ui.base.MBaseTabNormalActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyIncomeActivity extends MBaseTabNormalActivity {
    private TextView tvAll;
    private TextView tvAllow;
    private Income income;
    private final String TAG = "MyIncomeActivity";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_income;
    }

    @Override
    protected String[] setTabs() {
        // Tab names are listed in the same order as the fragments in setFragments, so index 0 is
        // income detail and index 1 is cash-out records.
        String[] tabNames = {"收益明细", "提现记录"};
        return tabNames;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void init() {
        initTitle();
        findView();
        EventBus.getDefault().register(this);
    }


    @Override
    protected List<Fragment> setFragments() {
        List<Fragment> fl = new ArrayList<>();
        fl.add(new IncomeDetailFragment());
        fl.add(new CashoutDetailFragment());
        return fl;
    }

    private void initTitle() {
        setTitle("我的收益");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void findView() {

        tvAll = (TextView) findViewById(R.id.tv_income_all);
        tvAllow = (TextView) findViewById(R.id.tv_income_allow);

        findViewById(R.id.bt_income_out).setOnClickListener(view -> {
            startActivityForName(CashOutActivity.class);
        });

    }


    @Override
    public void callBack(String URL, Object returnObj) {

    }

    @Override
    protected void doHttp() {
        // The reply is cast before the null check. The labels are set only when both the Income
        // object and its result are present; otherwise they keep their previous text.
        ApiCommon.getMyIncome(this, (url, returnObj) -> {
            income = (Income) returnObj;
            if (income != null && income.getResult() != null) {
                tvAll.setText(MathUtils.intToString(income.getResult().getTotalBonus()));
                tvAllow.setText(MathUtils.intToString(income.getResult().getRemainBonus()));
            }
        });
    }

    /**
     * MAIN thread mode delivers this on the UI thread, and it reloads the totals after a cash-out
     * succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CashOutSuccessEvent event) {
        doHttp();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
