/*
 * Renders each delivery order as a row showing its code, status text, quantity, amount and a
 * nested product list, and connects the row's two buttons and its root layout to callbacks.
 * getExView inflates or reuses a row, and setButton then sets up the bottom bar from the order
 * status. The cancel button opens a confirmation dialog through showDialog; on confirm, showDialog
 * calls ApiCommon.updateDeliverOrder and asks IRefreshListView to reload the list. The confirm
 * button passes the order to IOrderPay only when the status is 0, and tapping the row passes the
 * order to OnItemClickListener when one is set. The pay and refresh callbacks are called without a
 * null check, so they must be set through their setters before rows can be tapped.
 */
package com.weltera.newby.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.db.DeliverOrderStatus;
import com.weltera.newby_common.entity.DeliverOrderBean;
import com.weltera.newby_common.ui.view.ProductsListView;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.WarnDialog;

public class DeliverOrderOutListAdapter extends MBaseAdapter<DeliverOrderBean> {
    /**
     * setButton reads index 0 as the confirm button label for status 0 orders.
     */
    private String[] buttonText = {"立即支付", "确认收货", "再次购买"};
    private OnItemClickListener onItemClickListener;
    private Context context;
    private IRefreshListView iRefreshListView;
    private IOrderPay orderPay;

    public void setOrderPay(IOrderPay orderPay) {
        this.orderPay = orderPay;
    }

    public void setiRefreshListView(IRefreshListView iRefreshListView) {
        this.iRefreshListView = iRefreshListView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public DeliverOrderOutListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A view is inflated only when no recycled view is given, and its children are looked up once
     * and cached in the tag. Listeners are reassigned on every bind so that their lambdas capture
     * the current position and status rather than those of the order the view last showed.
     */
    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_out_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvOrderNumber = (TextView) convertView.findViewById(R.id.tv_out_order_number);
            viewHolder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_out_order_status);
            viewHolder.tvProductNum = (TextView) convertView.findViewById(R.id.tv_order_numder);
            viewHolder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
            viewHolder.lv = (ProductsListView) convertView.findViewById(R.id.lv_inner);
            viewHolder.btCancel = (Button) convertView.findViewById(R.id.bt_outer_cancel);
            viewHolder.btConfirm = (Button) convertView.findViewById(R.id.bt_outer_confirm);
            viewHolder.lv = (ProductsListView) convertView.findViewById(R.id.lv_inner);
            viewHolder.llBottom = (LinearLayout) convertView.findViewById(R.id.ll_order_status);
            viewHolder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_order_item_root);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The status is read once here and captured by the confirm lambda, so a tap acts on the
        // status as it was at bind time. For example, status 0 leads to a pay request, and any
        // other status makes the tap do nothing.
        int status = getItem(position).getStatus();
        setButton(status, viewHolder);
        // Cancelling goes through a confirmation dialog that sends update type 13 for this order.
        viewHolder.btCancel.setOnClickListener(v -> {
            showDialog(position, 13, "确定要取消吗？");
        });
        viewHolder.btConfirm.setOnClickListener((v) -> {
            if (status == 0) {
                orderPay.orderToPay(getItem(position));
            }
        });
        viewHolder.llRoot.setOnClickListener((v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getItem(position));
            }
        });
        // Concatenating with "" makes setText receive a String, so a numeric value is never taken
        // as a resource id.
        viewHolder.tvOrderNumber.setText("" + getItem(position).getProductOrderCode());
        viewHolder.tvOrderStatus.setText(DeliverOrderStatus.getInstance(context).getStatusText(status));
        viewHolder.tvProductNum.setText("" + getItem(position).getQuantity());
        // The amount is formatted by MathUtils.intToString before it is shown.
        viewHolder.tvOrderPrice.setText(MathUtils.intToString(getItem(position).getAmount()));
        viewHolder.lv.setData(getItem(position).getSubOrder());
        return convertView;
    }

    /**
     * For status 0, the bottom bar and cancel button are shown and the confirm button gets the
     * first label. For the odd statuses 1 through 19, the bar is hidden. Any other value changes
     * nothing, so a recycled row keeps the visibility and label left by the order it last showed.
     */
    private void setButton(int status, ViewHolder viewHolder) {
        switch (status) {
            case 0:
                viewHolder.llBottom.setVisibility(View.VISIBLE);
                viewHolder.btCancel.setVisibility(View.VISIBLE);
                viewHolder.btConfirm.setText(buttonText[0]);
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
                viewHolder.llBottom.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the row's child views so that findViewById runs only once for each inflated row.
     */
    public class ViewHolder {
        public TextView tvOrderNumber;
        public TextView tvOrderStatus;
        public TextView tvProductNum;
        public TextView tvOrderPrice;
        public Button btCancel, btConfirm;
        public ProductsListView lv;
        public LinearLayout llBottom, llRoot;
    }

    public interface IOrderPay {
        /**
         * 订单支付
         *
         * @param bean 订单信息
         */
        void orderToPay(DeliverOrderBean bean);

    }

    public interface IRefreshListView {
        /**
         * 刷新列表
         */
        void refreshListView();

    }

    /**
     * Builds a warning dialog with a warn icon and a red confirm button, and sets its button
     * listener after show. On confirm, the order id and type are sent to
     * ApiCommon.updateDeliverOrder. The dialog is dismissed only when a non-null result arrives;
     * that result triggers a list refresh and a toast of its message, and a null result leaves the
     * dialog open. Cancel dismisses the dialog without sending any request.
     */
    private void showDialog(int position, final int type, String warnText) {
        WarnDialog warnDialog = new WarnDialog(context, warnText);
        warnDialog.setImage(R.mipmap.icon_dialog_warn);
        warnDialog.setConfirmButtonBackground(R.drawable.sel_button_red);
        warnDialog.show();
        warnDialog.setOnButtonClickListener(new WarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                ApiCommon.updateDeliverOrder(context, (error, result) -> {
                    if (result != null) {
                        Response response = (Response) result;
                        iRefreshListView.refreshListView();
                        ToastView.show(response.getMessage());
                        warnDialog.dismiss();
                    }
                }, getItem(position).getProductOrderId(), type);
            }

            @Override
            public void onCancelClickListener() {
                warnDialog.dismiss();
            }
        });
    }

    /**
     * Receives the whole order bean of the tapped row, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(DeliverOrderBean bean);
    }

}
