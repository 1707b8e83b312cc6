/*
 * Return request screen for one order: the order arrives as a Parcelable extra, its sub-orders are
 * listed with checkboxes and quantities, and the confirm button posts the selected ones with a
 * typed reason through ApiCommon.addReturnOrder. The activity listens to the adapter so checkbox
 * changes are written back to each SubOrderBean, and a non-null response shows its message and
 * closes the screen.
 */
package com.weltera.newby_common.ui.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.OrderListBean;
import com.weltera.newby_common.entity.ProductReturnApplyPost;
import com.weltera.newby_common.entity.SubOrderBean;
import com.weltera.newby_common.ui.adapter.ReturnApplyProductListAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货申请：勾选商品和退货数量，填写原因后提交
 */
public class ProductReturnApplyActivity extends MBaseActivity implements ReturnApplyProductListAdapter.ICheckProductPriceInterface {
    private OrderListBean listBean;
    private ReturnApplyProductListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_apply;
    }

    @Override
    protected void getIntentData() {
        // Callers must put the order under this class's name as key; with no extras at all,
        // getExtras() returns null.
        listBean = getIntent().getExtras().getParcelable(ProductReturnApplyActivity.class.getName());
    }

    @Override
    protected void initView() {
        setTitle("退货申请");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
        for (SubOrderBean bean : listBean.getSubOrder()) {
            // Starts each line at one unit, capped by what can still be returned: a returnable
            // count of 3 gives 1, and 0 gives 0.
            bean.getOrderDetail().setReturnQuantity(Math.min(1, bean.getOrderDetail().getCanReturnQuantity()));
        }
        adapter = new ReturnApplyProductListAdapter(this);
        adapter.setCheckProductPriceInterface(this);
        adapter.appendToList(listBean.getSubOrder(), true);
        ((ListView) findViewById(R.id.lv_return_apply)).setAdapter(adapter);
        findViewById(R.id.tv_return_apply_confirm).setOnClickListener(v -> doPost());
    }

    private void doPost() {
        List<SubOrderBean> list = new ArrayList<>();
        // Only rows whose checkbox is ticked are sent; each whole SubOrderBean goes along,
        // carrying its returnQuantity.
        for (SubOrderBean bean : adapter.getAdapteData()) {
            if (bean.isSelect()) {
                list.add(bean);
            }
        }
        String reason = ((EditText) findViewById(R.id.et_return_apply_reason)).getText().toString().trim();
        // Selection is checked before the reason, so an empty form reports the missing products
        // first.
        if (list.size() == 0) {
            ToastView.showError("请选择退货商品");
        } else if (reason.length() == 0) {
            ToastView.showError("请填写退货原因");
        } else {
            ProductReturnApplyPost post = new ProductReturnApplyPost();
            post.setSaleOrderId(listBean.getSaleOrderId());
            post.setRemark(reason);
            post.setSubOrder(list);
            ApiCommon.addReturnOrder(this, this, post);
        }
    }

    @Override
    public void checkBoxUpdate(int position, boolean isSelect) {
        // Stores the choice on the bean itself, which doPost later reads back through
        // getAdapteData.
        adapter.getItem(position).setSelect(isSelect);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateProductPrice() {
    }

    @Override
    protected void doHttp() {
    }

    @Override
    public void callBack(String url, Object data) {
        if (data != null) {
            ToastView.show(((Response) data).getMessage());
            finish();
        }
    }
}
