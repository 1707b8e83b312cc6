/*
 * Shows one order passed in through the Intent as a Parcelable DeliverOrderBean, plus a flag
 * saying whether it is ONLINE or OFFLINE. getIntentData must fill listBean before initView runs,
 * because initOrderInfo and the button handler read it directly. The bottom button picks an action
 * from the order status: status 0 asks for cancellation through a WarnDialog, and status 1
 * confirms shipping through OnlineConfirmDialog. Both paths end in updateOrderStatus, which on the
 * server reply shows its message, posts OnlineListRefreshEvent and closes the screen. For OFFLINE
 * orders, doHttp also fetches the farmer's name and address.
 */
package com.weltera.newby.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.entity.ServiceResultPost;
import com.weltera.newby.event.OnlineListRefreshEvent;
import com.weltera.newby.ui.view.OnlineCancelDialog;
import com.weltera.newby.ui.view.OnlineConfirmDialog;
import com.weltera.newby_common.db.OnlineOrderStatus;
import com.weltera.newby_common.entity.DeliverOrderBean;
import com.weltera.newby_common.entity.OrderDetail;
import com.weltera.newby_common.ui.adapter.OrderInnerListAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.WarnDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName OnlineOrderDetailActivity
 * @Description 线上订单详情界面
 **/
public class OnlineOrderDetailActivity extends MBaseActivity {
    /**
     * Holds the same string as OnlineOrderActivity.ONLINE_ORDER_DETAIL_KEY, so either constant
     * finds the bean.
     */
    public static final String ONLINE_ORDER_DETAIL_KEY = "ONLINE_ORDER_DETAIL_KEY";
    public static final String ONLINE_ORDER_DETAIL_FLAG_KEY = "ONLINE_ORDER_DETAIL_FLAG_KEY";
    public static final int ONLINE = 100;
    public static final int OFFLINE = 101;
    /**
     * Starts as ONLINE but getIntentData always overwrites it; Bundle.getInt returns 0 if the flag
     * extra is missing, and 0 also skips the OFFLINE fetch.
     */
    private int mFlag = 100;

    private DeliverOrderBean listBean;

    private OrderInnerListAdapter adapter;

    private TextView tvOrderNum, tvFarmerName, tvAddress, tvDate, tvStatus;

    private ListView mListView;

    private LinearLayout llBottom;
    private Button bt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_order_detail;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        initOrderInfo();

        // Registration is undone in onDestroy; EventBus needs the @Subscribe method at the bottom
        // of the class for register to succeed.
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        setTitleBackground(R.color.title_main_page);
        setTitleLeftVisible(true);
        setTitle("订单明细");
    }

    /**
     * Callers pass ONLINE or OFFLINE as flag; any other value behaves like ONLINE because doHttp
     * only checks for OFFLINE.
     */
    public static void startDetail(Context context, DeliverOrderBean bean, int flag) {
        Intent intent = new Intent(context, OnlineOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ONLINE_ORDER_DETAIL_KEY, bean);
        bundle.putInt(ONLINE_ORDER_DETAIL_FLAG_KEY, flag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void doHttp() {
        if (mFlag == OFFLINE) {
            // When the reply arrives, it overwrites the receiver name and address that
            // initOrderInfo put into these two views. The response is cast straight to
            // OrderDetail.
            ApiCommon.getDeliverOrderDetail(this, (url, response) -> {
                OrderDetail orderDetail = (OrderDetail) response;
                tvFarmerName.setText(orderDetail.getResult().getFarmerName());
                tvAddress.setText(orderDetail.getResult().getFarmerAddress());
            }, listBean.getProductOrderId());
        }
    }

    private void findView() {
        tvOrderNum = findViewById(R.id.tv_order_number);
        tvFarmerName = findViewById(R.id.tv_order_user);
        tvAddress = findViewById(R.id.tv_order_address);
        tvDate = findViewById(R.id.tv_order_date);
        tvStatus = findViewById(R.id.tv_order_status);

        llBottom = findViewById(R.id.ll_order_bottom);

        mListView = findViewById(R.id.lv_order_product);

        adapter = new OrderInnerListAdapter(this);
        mListView.setAdapter(adapter);

        bt = findViewById(R.id.bt_order_confirm);
        // The status is read at click time. Statuses other than 0 and 1 do nothing here, and
        // initOrderInfo hides the bottom bar for them anyway.
        bt.setOnClickListener(v -> {
            // 新订单可取消，已接单可确认发货
            if (listBean.getStatus() == 0) {
                showCancelDialog();
            } else if (listBean.getStatus() == 1) {
                initConfirmDialog();
            }
        });
        // Lets the product list take part in nested scrolling with a scrolling parent instead of
        // keeping touch scrolls to itself.
        ViewCompat.setNestedScrollingEnabled(mListView, true);
    }

    private void initConfirmDialog() {
        OnlineConfirmDialog dialog = new OnlineConfirmDialog(this);
        dialog.show();
        dialog.setOnButtonClickListener(new OnlineConfirmDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                // Sends status 3. The dialog closes right away, while the activity only finishes
                // later, in the reply callback of updateOrderStatus.
                updateOrderStatus(3);
                dialog.dismiss();
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }

    private void initCancelDialog() {
        OnlineCancelDialog dialog = new OnlineCancelDialog(this);
        dialog.show();
        dialog.setOnButtonClickListener(new OnlineCancelDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(ServiceResultPost result) {
                dialog.dismiss();
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }

    private void showCancelDialog() {
        // Confirming sends status 13. This is the cancel path, reached only while the order status
        // is 0.
        WarnDialog dialog = new WarnDialog(this, "确定要取消吗？建议联系下单农户");
        dialog.show();
        dialog.setOnButtonClickListener(new WarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                updateOrderStatus(13);
                dialog.dismiss();
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 更新订单状态
     */
    private void updateOrderStatus(int status) {
        // The reply is cast to Response for its message. The refresh event lets subscribed list
        // screens reload before this screen finishes.
        ApiCommon.updateOnlineOrderStatus(this, (url, response) -> {
            ToastView.show(((Response) response).getMessage());
            EventBus.getDefault().post(new OnlineListRefreshEvent());
            finish();
        }, listBean.getProductOrderId(), status);
    }

    private void initOrderInfo() {
        int status = listBean.getStatus();
        tvOrderNum.setText(listBean.getProductOrderCode());
        tvFarmerName.setText(listBean.getReceiverName());
        tvAddress.setText(listBean.getReceiverAddress());
        tvDate.setText(TimeUtils.stampToDateSecond(listBean.getCreateDate()));
        // The status text comes from OnlineOrderStatus with the raw status and a fixed second
        // argument of 1.
        tvStatus.setText(OnlineOrderStatus.getInstance(this).getStatusText(status, 1));

        // Loads the sub-orders into the adapter and then refreshes the list right away.
        adapter.appendToList(listBean.getSubOrder(), true);
        adapter.notifyDataSetChanged();

        // Status 1 keeps the button's layout text for confirming shipment, status 0 relabels it as
        // cancel, and every other status hides the whole bottom bar. These branches must match the
        // click handler in findView.
        if (status == 1) {
            llBottom.setVisibility(View.VISIBLE);
        } else if (status == 0) {
            llBottom.setVisibility(View.VISIBLE);
            bt.setText("取消");
        } else {
            llBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getIntentData() {
        // Assumes the Intent carries extras, as startDetail provides; getExtras() returns null
        // otherwise and this line would fail.
        listBean = getIntent().getExtras().getParcelable(ONLINE_ORDER_DETAIL_KEY);
        mFlag = getIntent().getExtras().getInt(ONLINE_ORDER_DETAIL_FLAG_KEY);
    }

    @Override
    public void callBack(String url, Object response) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so this destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Empty on purpose in effect: it only gives the class a subscriber method so that register in
     * initView is accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OnlineListRefreshEvent event) {
    }
}
