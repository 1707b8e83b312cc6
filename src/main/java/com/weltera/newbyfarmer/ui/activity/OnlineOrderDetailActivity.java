/*
 * Shows one order that arrives as a parcelable intent extra. It fills the header fields and the
 * product list from that order. When the order's status is 7 it offers a confirm button, which
 * opens a confirmation dialog. Confirming sends status 9 for the order, then returns RESULT_OK to
 * the caller and closes. No data is fetched when the screen opens.
 */
package com.weltera.newbyfarmer.ui.activity;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby_common.db.OnlineOrderStatus;
import com.weltera.newby_common.entity.DeliverOrderBean;
import com.weltera.newby_common.ui.view.OnlineConfirmDialog;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.ui.adapter.OnlineOrderDetailAdapter;

public class OnlineOrderDetailActivity extends MBaseActivity {

    private ListView mListView;
    private OnlineOrderDetailAdapter adapter;
    private TextView tvOrderNum;
    private TextView tvFarmerName;
    private TextView tvAddress;
    private TextView tvDate;
    private TextView tvStatus;
    private Button bt;

    /**
     * Every display method and the status update read from this field, so getIntentData must fill
     * it before initOrderInfo or the confirm callback run.
     */
    private DeliverOrderBean listBean;

    @Override
    protected void initView() {
        initTitle();
        findView();
        initOrderInfo();
    }

    private void initTitle() {
        setTitleBackground(R.color.title_main_page);
        setTitleLeftVisible(true);
        setTitle("订单明细");
    }

    private void findView() {
        tvOrderNum = findViewById(R.id.tv_order_number);
        tvFarmerName = findViewById(R.id.tv_order_user);
        tvAddress = findViewById(R.id.tv_order_address);
        tvDate = findViewById(R.id.tv_order_date);
        tvStatus = findViewById(R.id.tv_order_status);
        bt = findViewById(R.id.bt_order_confirm);
        mListView = findViewById(R.id.lv_order_product);
        adapter = new OnlineOrderDetailAdapter(this);
        mListView.setAdapter(adapter);
        // This is the same view as bt. The listener is attached whatever the status, but
        // initOrderInfo hides the button unless the status is 7.
        findViewById(R.id.bt_order_confirm).setOnClickListener(view -> initConfirmDialog());
        // Lets the product list take part in nested scrolling inside an enclosing scrolling
        // layout.
        ViewCompat.setNestedScrollingEnabled(mListView, true);
    }

    private void initConfirmDialog(){
        OnlineConfirmDialog dialog = new OnlineConfirmDialog(this);
        dialog.show();
        dialog.setOnButtonClickListener(new OnlineConfirmDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                // The success callback casts the result to Response and shows its message. It then
                // closes the dialog, marks the result OK and finishes, with no check of the
                // message content. The request carries the order's product order id and the fixed
                // status 9.
                ApiCommon.updateOnlineOrderStatus(OnlineOrderDetailActivity.this
                        , (name, o) -> {
                            Response response = (Response) o;
                            ToastView.show(response.getMessage());
                            dialog.dismiss();
                            setResult(RESULT_OK);
                            finish();
                        }, listBean.getProductOrderId(), 9);
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }

    private void initOrderInfo(){
        int orderStatus = listBean.getStatus();
        tvOrderNum.setText(listBean.getProductOrderCode());
        // Type 1 orders show the farmer's name and address. Every other type shows the receiver's
        // name and address instead.
        if (listBean.getProductOrderType() == 1) {
            tvFarmerName.setText(listBean.getFarmerName());
            tvAddress.setText(listBean.getFarmerAddress());
        } else {
            tvFarmerName.setText(listBean.getReceiverName());
            tvAddress.setText(listBean.getReceiverAddress());
        }
        tvDate.setText(TimeUtils.stampToDateSecond(listBean.getCreateDate()));
        // The status number is turned into display text by OnlineOrderStatus, with 2 as its second
        // argument.
        tvStatus.setText(OnlineOrderStatus.getInstance(this).getStatusText(orderStatus, 2));
        // The order's sub-orders become the rows of the product list. The notify call makes the
        // ListView redraw with them.
        adapter.appendToList(listBean.getSubOrder(), true);
        adapter.notifyDataSetChanged();
        // Only status 7 makes the confirm action visible, for example 7 shows the button and 9
        // hides it.
        if (orderStatus == 7) {
            bt.setVisibility(View.VISIBLE);
        } else {
            bt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getIntentData() {
         // The intent must carry extras. If the key is absent, getParcelable returns null and
         // initOrderInfo then fails when it reads the order.
         listBean = (DeliverOrderBean) getIntent().getExtras().getParcelable("ONLINE_ORDER_DETAIL_KEY");
    }

    @Override
    protected void doHttp() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_order_detail_farmer;
    }

    /**
     * Left empty because the status update result is handled by the inline callback in
     * initConfirmDialog.
     */
    @Override
    public void callBack(String name, Object o) {

    }
}
