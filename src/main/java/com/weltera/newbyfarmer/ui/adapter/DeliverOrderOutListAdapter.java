/*
 * Shows the list of delivery orders. Each row holds an order code, status text, item count, total
 * amount, a nested InnerListView of sub-orders, and a bottom bar with cancel and confirm buttons.
 * The integer status decides how setButton lays out that bar and what the confirm button does.
 * Cancel and confirm-receipt go through showDialog, which sends the order id and a target status
 * to ApiCommon.updateDeliverOrder and then asks IRefreshListView to reload; paying is handed to
 * IOrderPay. setOrderPay and setiRefreshListView must be called before those buttons are used,
 * because both are called without null checks.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.entity.DeliverOrder;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.InnerListView;
import com.weltera.newby_ui.view.WarnDialog;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.db.OnlineOrderStatusFarmer;

public class DeliverOrderOutListAdapter extends MBaseAdapter<DeliverOrder.ResultBean.ListBean> {
    /**
     * Confirm-button labels: setButton picks index 0 for status 0 and index 1 for statuses 1, 3, 5
     * and 7.
     */
    private String[] buttonText = {"立即支付", "确认收货", "再次购买"};
    Context context;
    private OnItemClickListener onItemClickListener;
    private IOrderPay orderPay;
    IRefreshListView iRefreshListView;

    public interface IOrderPay {
        void orderToPay(DeliverOrder.ResultBean.ListBean toPayBean);
    }

    public void setOrderPay(IOrderPay orderPay) {
        this.orderPay = orderPay;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public DeliverOrderOutListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Listeners are reattached on each bind so that a recycled row's buttons act on the current
     * position and status.
     */
    @Override
    public View getExView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_out_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvOrderNumber = view.findViewById(R.id.tv_out_order_number);
            viewHolder.tvOrderStatus = view.findViewById(R.id.tv_out_order_status);
            viewHolder.tvProductNum = view.findViewById(R.id.tv_order_numder);
            viewHolder.tvOrderPrice = view.findViewById(R.id.tv_order_price);
            viewHolder.lv = view.findViewById(R.id.lv_inner);
            viewHolder.btCancel = view.findViewById(R.id.bt_outer_cancel);
            viewHolder.btConfirm = view.findViewById(R.id.bt_outer_confirm);
            viewHolder.lv = view.findViewById(R.id.lv_inner);
            viewHolder.llBottom = view.findViewById(R.id.ll_order_status);
            viewHolder.llRoot = view.findViewById(R.id.ll_service_item_root);
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();
        // The confirm lambda below captures this value, so a tap acts on the status seen at bind
        // time.
        int status = getItem(position).getStatus();
        setButton(status, viewHolder);
        viewHolder.btCancel.setOnClickListener(v -> {
            // Cancel passes the target status 13 to showDialog, which sends it only after the user
            // confirms.
            showDialog(position, 13, "确定要取消吗？", R.mipmap.icon_dialog_warn, R.drawable.sel_button_red);
        });
        viewHolder.btConfirm.setOnClickListener(v -> {
            // Status 0 hands the whole order to IOrderPay. Statuses 1, 3, 5 and 7 fall through to
            // a receipt dialog that sends status 9, but setButton disables the button for 1, 3 and
            // 5, so in practice only status 7 reaches it. Other statuses do nothing.
            switch (status) {
                case 0:
                    orderPay.orderToPay(getItem(position));
                    break;
                case 1:
                    // 确认收货
                case 3:
                case 5:
                case 7:
                    showDialog(position, 9, "确定要收货吗？", R.mipmap.icon_dialog_success, R.drawable.sel_button_orange);
                    break;
                default:
                    break;
            }
        });
        // Row taps are optional: nothing happens until setOnItemClickListener is called.
        viewHolder.llRoot.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(position);
        });

        viewHolder.tvOrderNumber.setText(getItem(position).getProductOrderCode() + "");
        viewHolder.tvOrderStatus.setText(OnlineOrderStatusFarmer.getInstance(context).getStatusText(status));
        viewHolder.tvProductNum.setText(getItem(position).getQuantity() + "");
        viewHolder.tvOrderPrice.setText(MathUtils.intToString(getItem(position).getAmount()));
        // A fresh inner adapter is built on every bind and filled with this order's sub-orders.
        // This way the nested list never keeps lines from the order a recycled row showed before.
        DeliverOrderInnerListAdapter deliverOrderInnerListAdapter = new DeliverOrderInnerListAdapter(context);
        viewHolder.lv.setAdapter(deliverOrderInnerListAdapter);
        deliverOrderInnerListAdapter.appendToList(getAdapteData().get(position).getSubOrder(), false);
        return view;
    }

    // 底部按钮
    private void setButton(int status, ViewHolder viewHolder) {
        // The confirm button is reset to enabled orange first because statuses 1, 3 and 5 disable
        // it and grey it out, and a recycled row would otherwise keep that look. Status 0 shows
        // both buttons, 7 shows an active receipt button, the odd statuses 9 through 19 hide the
        // bar, and other statuses leave visibility as it was.
        viewHolder.btConfirm.setEnabled(true);
        viewHolder.btConfirm.setBackgroundResource(R.drawable.sel_button_orange_corner);
        switch (status) {
            case 0:
                viewHolder.btCancel.setVisibility(View.VISIBLE);
                viewHolder.btConfirm.setText(buttonText[0]);
                viewHolder.llBottom.setVisibility(View.VISIBLE);
                break;
            case 7:
                viewHolder.llBottom.setVisibility(View.VISIBLE);
                viewHolder.btCancel.setVisibility(View.INVISIBLE);
                viewHolder.btConfirm.setText(buttonText[1]);
                break;
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
                viewHolder.llBottom.setVisibility(View.GONE);
                break;
            case 1:
            case 3:
            case 5:
                viewHolder.llBottom.setVisibility(View.VISIBLE);
                viewHolder.btCancel.setVisibility(View.INVISIBLE);
                viewHolder.btConfirm.setText(buttonText[1]);
                viewHolder.btConfirm.setEnabled(false);
                viewHolder.btConfirm.setBackgroundResource(R.drawable.bg_button_darkgrey_corner);
                break;

            default:
                break;
        }
    }

    public void setiRefreshListView(IRefreshListView iRefreshListView) {
        this.iRefreshListView = iRefreshListView;

    }

    public interface IRefreshListView {
        void refreshListView();
    }

    /**
     * status is the target value sent with the order id. The dialog closes only after a non-null
     * result, which also triggers the list refresh and a toast with the response message. A null
     * result leaves the dialog open.
     */
    private void showDialog(int position, int status, String msg, int ResImage, int ResColor) {
        WarnDialog dialog = new WarnDialog(context, msg);
        dialog.setImage(ResImage);
        dialog.setConfirmButtonBackground(ResColor);
        dialog.show();
        dialog.setOnButtonClickListener(new WarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                ApiCommon.updateDeliverOrder(context, (ecode, result) -> {
                    if (result != null) {
                        Response response = (Response) result;
                        iRefreshListView.refreshListView();//刷新当前列表
                        ToastView.show(response.getMessage());
                        dialog.dismiss();
                    }
                }, getItem(position).getProductOrderId(), status);

            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }

    public class ViewHolder {
        public TextView tvOrderNumber;
        public TextView tvOrderStatus;
        public TextView tvProductNum;
        public TextView tvOrderPrice;
        public InnerListView lv;
        public Button btConfirm;
        public Button btCancel;
        public LinearLayout llBottom;
        public LinearLayout llRoot;
    }
}
