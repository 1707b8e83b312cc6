/*
 * Shows one cooperative order that the caller passes in as a Parcelable OrderListBean. initView
 * builds the title, binds the views and list adapter, then fills them from the bean. The confirm
 * button is shown only when the order status is 7. Confirming in the dialog sends a status update
 * of 9 for the order's product order ID; on callback it shows the response message, closes the
 * dialog, sets RESULT_OK and finishes.
 */
package com.weltera.newby_common.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.OnlineOrderStatus;
import com.weltera.newby_common.entity.OrderListBean;
import com.weltera.newby_common.ui.adapter.OrderInnerListAdapter;
import com.weltera.newby_common.ui.view.OnlineConfirmDialog;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;

public class MyCooperateOrderDetailActivity extends MBaseActivity {

    private ListView mListView;
    private OrderInnerListAdapter adapter;
    private TextView tvOrderNum;
    private TextView tvFarmerName;
    private TextView tvAddress;
    private TextView tvDate;
    private TextView tvStatus;
    private Button bt;
    private OrderListBean listBean;

    @Override
    protected void getIntentData() {
        // Reads the bean under the class-name key written by start; launching without that bundle
        // makes getExtras return null and this line throws.
        listBean = getIntent().getExtras().getParcelable(MyCooperateOrderDetailActivity.class.getName());
    }

    @Override
    protected void doHttp() {

    }

    @Override
    public void callBack(String action, Object object) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_order_detail_farmer;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        // findView must run before initOrderInfo, which writes into the views and adapter that
        // findView creates.
        initOrderInfo();

    }

    private void initTitle() {
        setTitleBackground(R.color.title_main_page);
        setTitleLeftVisible(true);
        setTitle("订单明细");
    }

    public static void start(Context mContext, OrderListBean listBean) {
        Intent intent = new Intent(mContext, MyCooperateOrderDetailActivity.class) ;
        Bundle bundle = new Bundle() ;
        // The class name is the extra key, matching what getIntentData reads.
        bundle.putParcelable(MyCooperateOrderDetailActivity.class.getName(), listBean);
        intent .putExtras(bundle) ;
        mContext.startActivity(intent);
    }

    private void findView() {
        tvOrderNum = (TextView) findViewById(R.id.tv_order_number);
        tvFarmerName = (TextView) findViewById(R.id.tv_order_user);
        tvAddress = (TextView) findViewById(R.id.tv_order_address);
        tvDate = (TextView) findViewById(R.id.tv_order_date);
        tvStatus = (TextView) findViewById(R.id.tv_order_status);
        bt = (Button) findViewById(R.id.bt_order_confirm);
        mListView = (ListView) findViewById(R.id.lv_order_product);
        adapter = new OrderInnerListAdapter(this);
        mListView.setAdapter(adapter);
        // The listener is attached to a second lookup of the same confirm button that is stored in
        // bt.
        findViewById(R.id.bt_order_confirm).setOnClickListener(v -> {
            initConfirmDialog();
        });
        // Enables nested scrolling on the product list so it can scroll within an enclosing
        // scrolling layout.
        ViewCompat.setNestedScrollingEnabled(mListView, true);
    }

    private void initConfirmDialog() {
        OnlineConfirmDialog dialog = new OnlineConfirmDialog(this);
        dialog.show();
        dialog.setOnButtonClickListener(new OnlineConfirmDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                // The callback casts its result object to Response to read the message, so it
                // relies on the API passing a Response there.
                ApiCommon.updateOnlineOrderStatus(MyCooperateOrderDetailActivity.this, (action, object) -> {
                    ToastView.show(((Response)object).getMessage());
                    dialog.dismiss();
                    // RESULT_OK lets a caller that started this screen for a result know that the
                    // order status was changed.
                    setResult(Activity.RESULT_OK);
                    finish();
                }, listBean.getProductOrderId(), 9);

            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }

    private void initOrderInfo() {
        int status = listBean.getStatus();
        tvOrderNum.setText(listBean.getProductOrderCode());
        // Order type 1 shows the farmer's name and address; every other type shows the receiver's
        // instead.
        if(listBean.getProductOrderType() == 1) {
            tvFarmerName.setText(listBean.getFarmerName());
            tvAddress.setText(listBean.getFarmerAddress());
        } else {
            tvFarmerName.setText(listBean.getReceiverName());
            tvAddress.setText(listBean.getReceiverAddress());
        }
        tvDate.setText(TimeUtils.stampToDateSecond(listBean.getCreateDate()));
        // The status code is turned into display text by OnlineOrderStatus, with 2 passed as its
        // second argument.
        tvStatus.setText(OnlineOrderStatus.getInstance(this).getStatusText(status, 2));
        adapter.appendToList(listBean.getSubOrder(), true);
        adapter.notifyDataSetChanged();
        // Only status 7 can be confirmed; every other status hides the button.
        if(status == 7) {
            bt.setVisibility(View.VISIBLE);
        } else {
            bt.setVisibility(View.GONE);
        }
    }
}
