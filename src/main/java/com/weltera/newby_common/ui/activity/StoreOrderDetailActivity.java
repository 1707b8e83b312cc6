/*
 * Shows one store order passed in as a Parcelable OrderListBean. The order code, date, status and
 * products come straight from the bean. Receiver name and address come from a detail request made
 * with the bean's sale order id. For status 7 a confirm button opens a dialog that sends status 9.
 * On the server's answer it shows the message, sets RESULT_OK and finishes. getIntentData must set
 * listBean before initView and doHttp read it.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.OrderStatus;
import com.weltera.newby_common.entity.OrderDetail;
import com.weltera.newby_common.entity.OrderListBean;
import com.weltera.newby_common.ui.adapter.OrderInnerListAdapter;
import com.weltera.newby_common.ui.view.OrderConfirmDialog;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;

public class StoreOrderDetailActivity extends MBaseActivity {

    /**
     * Key of the OrderListBean Parcelable in the Bundle built by start and read in getIntentData.
     */
    public static String STORE_ORDER_DETAIL_KEY = "STORE_ORDER_DETAIL_KEY";

    private TextView tvOrderNum;
    private TextView tvFarmerName;
    private TextView tvAddress;
    private TextView tvDate;
    private TextView tvStatus;
    private TextView tvReturn;
    private RelativeLayout rlReturn;
    private Button bt;
    private ListView mListView;
    private OrderInnerListAdapter adapter;

    private OrderListBean listBean;
    /**
     * Assigned only in the detail request's callback, so it stays null until that answer arrives.
     */
    private OrderDetail orderDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_order_detail_farmer;
    }

    @Override
    protected void initView() {
        initTitle();
        // findView has to run first, because initOrderInfo writes into the views and the adapter
        // it creates.
        findView();
        initOrderInfo();
    }

    private void initTitle() {
        setTitleBackground(R.color.title_main_page);
        setTitleLeftVisible(true);
        setTitle("订单明细");
    }

    public static void start(Context context, OrderListBean listBean) {
        Intent intent = new Intent(context, StoreOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(STORE_ORDER_DETAIL_KEY,listBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void doHttp() {
        // The name and address fields stay blank until this request answers, since listBean is not
        // used for them.
        ApiCommon.getOrderDetail(this, (url, object) -> {
            orderDetail = (OrderDetail) object;
            tvFarmerName.setText(orderDetail.getResult().getReceiverName());
            tvAddress.setText(orderDetail.getResult().getReceiverAddress());
        },listBean.getSaleOrderId());
    }

    /**
     * 查找view
     */
    private void findView() {
        tvOrderNum = findViewById(R.id.tv_order_number);
        tvFarmerName = findViewById(R.id.tv_order_user);
        tvAddress = findViewById(R.id.tv_order_address);
        tvDate = findViewById(R.id.tv_order_date);
        tvStatus = findViewById(R.id.tv_order_status);
        bt = findViewById(R.id.bt_order_confirm);
        rlReturn = findViewById(R.id.rl_store_order_detail_return);
        tvReturn = findViewById(R.id.tv_store_order_detail_return);
        mListView = findViewById(R.id.lv_order_product);
        adapter = new OrderInnerListAdapter(this);
        mListView.setAdapter(adapter);

        findViewById(R.id.bt_order_confirm).setOnClickListener(v -> {
            initConfirmDialog();
        });

        // Lets the product ListView take part in nested scrolling with its scrolling parent.
        ViewCompat.setNestedScrollingEnabled(mListView, true);
    }

    private void initConfirmDialog() {
        final OrderConfirmDialog dialog = new OrderConfirmDialog(this);
        dialog.show();

        dialog.setOnButtonClickListener(new OrderConfirmDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                //确认收货
                ApiCommon.updateStoreOrder(StoreOrderDetailActivity.this, (url, object) -> {
                    Response orderState = (Response) object;
                    ToastView.show(orderState.getMessage());
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();

                },listBean.getSaleOrderId(),9);
            }

            @Override
            public void onCancelClickListener() {
                //取消
                dialog.dismiss();
            }
        });
    }

    /**
     * 初始化订单信息
     */
    private void initOrderInfo() {
        int currentStatus = listBean.getStatus();

        tvOrderNum.setText(listBean.getSaleOrderCode());
        tvDate.setText(TimeUtils.stampToDateSecond(listBean.getCreateDate()));
        tvStatus.setText(OrderStatus.getInstance(this).getStatusText(currentStatus));

        // Product rows come from the bean's sub-orders, not from the detail request.
        adapter.appendToList(listBean.getSubOrder(), true);
        adapter.notifyDataSetChanged();

        // Only status 7 shows the confirm button; any other status, such as the 9 sent on confirm,
        // hides it.
        if (currentStatus == 7) {
            bt.setVisibility(View.VISIBLE);
        } else {
            bt.setVisibility(View.GONE);
        }

        tvReturn.setOnClickListener(v -> {
            startActivityForParcel(ProductReturnApplyActivity.class,listBean);
        });
    }

    @Override
    protected void getIntentData() {
        // getExtras assumes the activity was started through start, which always attaches a
        // Bundle.
        listBean = getIntent().getExtras().getParcelable(STORE_ORDER_DETAIL_KEY);
    }

    @Override
    public void callBack(String url, Object object) {

    }
}
