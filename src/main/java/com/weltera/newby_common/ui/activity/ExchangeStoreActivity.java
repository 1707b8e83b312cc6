/*
 * Shows a paged list of credit products that the user can select, and shows both the user's credit
 * balance and the point cost of the current selection. The balance starts from an intent extra and
 * is fetched again from the server whenever an UpdateCreditEvent arrives on the EventBus. The
 * adapter calls back on each selection or quantity change, and the selected total is then computed
 * again. The confirm button checks the selection against the balance before opening the exchange
 * screen. Registration in init is paired with unregistration in onDestroy.
 */
package com.weltera.newby_common.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.R2;
import com.weltera.newby_common.entity.Credit;
import com.weltera.newby_common.entity.CreditProductBean;
import com.weltera.newby_common.entity.CreditProductList;
import com.weltera.newby_common.event.UpdateCreditEvent;
import com.weltera.newby_common.ui.adapter.CreditProductAdapter;
import com.weltera.newby_common.ui.base.MBaseListActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.view.ToastView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeStoreActivity extends MBaseListActivity<CreditProductBean, CreditProductList, CreditProductAdapter> {

    @BindView(R2.id.tv_credit_all)
    TextView tvCreditAll;
    @BindView(R2.id.tv_credit_select)
    TextView tvCreditSelect;

    /**
     * Balance and selected-point total, both in credit points; confirm compares them.
     */
    private int mAllCredit = 0;
    private int mSelectCredit = 0;

    @Override
    protected void init() {
        initTitle();
        setData();
        // Must stay paired with the unregister in onDestroy, or the bus keeps delivering events to
        // a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_store;
    }

    @Override
    protected void getDataFromServer(int pageNum) {
        // Each page requests a fixed 10 products.
        ApiCommon.getCreditProductList(this, this, pageNum, 10);
    }

    @Override
    protected Class<CreditProductAdapter> getAdapter() {
        return CreditProductAdapter.class;
    }

    @Override
    protected void initListener() {
        initAdapter();
        findViewById(R.id.tv_credit_record).setOnClickListener(v -> startActivityForName(ExchangeOrderListActivity.class));
        // Gathers every selected item, shows an error toast if none are selected, and shows
        // another if the balance is below the selected total; only then opens the exchange screen
        // with the list and the total.
        findViewById(R.id.tv_credit_confirm).setOnClickListener(v -> {
            List<CreditProductBean> list = new ArrayList<>();
            for (CreditProductBean productBean : adapter.getAdapteData()) {
                if (productBean.isSelect()) {
                    list.add(productBean);
                }
            }
            if (list.size() == 0){
                ToastView.showError("请选择商品！");
            }else{
                if (mAllCredit < mSelectCredit){
                    ToastView.showError("积分没那么多哦");
                }else{
                   BalanceExchangeActivity.start(this, list, mSelectCredit);
                }
            }
        });
        // After each page load, every item is reset to unselected with quantity 1, so earlier
        // selections do not carry over.
        setOnListDataLoadFinishListener(() -> {
            for (int i = 0; i < adapter.getAdapteData().size(); i++) {
                adapter.getAdapteData().get(i).setSelect(false);
                adapter.getAdapteData().get(i).setSelectNum(1);
                adapter.update();
            }
        });
    }

    private void initTitle() {
        setTitle("积分商城");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        setTitleRightImage(R.mipmap.nav_help);
        setTitleRightText("帮助", R.color.text_color_dark);
        rlRight.setOnClickListener(v -> startActivityForName(ExchangeHelpActivity.class));
    }

    private void setData() {
        tvCreditAll.setText(mAllCredit + "");
    }

    private void initAdapter() {
        adapter.setCheckProductPriceInterface(() -> {
            getSelectedCredit();
        });
        adapter.setOnItemClickListner((data, integer) -> {
            ProductDetailNormalActivity.start(this, data, false);
        });
    }

    /**
     * Sums point times quantity over selected items; for example, one item at 50 points with
     * quantity 2 plus one at 30 with quantity 1 gives 130.
     */
    private void getSelectedCredit() {
        int allSelect = 0;
        for (int i = 0; i < adapter.getAdapteData().size(); i++) {
            CreditProductBean creditProductBean = adapter.getAdapteData().get(i);
            if (creditProductBean.isSelect()) {
                allSelect = allSelect + creditProductBean.getExchangeProduct().getPoint() * creditProductBean.getSelectNum();
                // Assigned only inside the selected branch, so it holds the running sum at the
                // last selected item.
                mSelectCredit = allSelect;
            }
        }
        tvCreditSelect.setText(allSelect + "");
    }

    @Override
    protected void getIntentData() {
        // The extra is keyed by this class's name; the balance defaults to 0 when the extra is
        // absent.
        mAllCredit = getIntent().getIntExtra(ExchangeStoreActivity.class.getName(), 0);
    }

    /**
     * Delivered on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UpdateCreditEvent creditEvent) {
        ApiCommon.getCredit(this, (what, object) -> {
            // A null result leaves the shown balance unchanged.
            if (object != null) {
                Credit credit = (Credit) object;
                mAllCredit = credit.getResult().getRemainPoint();
                setData();
            }
        });
        // Runs at once, without waiting for the credit response.
        resetListData();
    }

    /**
     * Clears the selection flags but keeps quantities, then recomputes the selected total shown.
     */
    private void resetListData() {
        for (CreditProductBean bean : adapter.getAdapteData()) {
            bean.setSelect(false);
        }
        adapter.update();
        getSelectedCredit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
