/*
 * Shows each order as a row with its code, status text, item count, amount and an inner product
 * list, and turns the order status into the state of two action buttons. Clicks leave through
 * three callbacks set from outside: a row click, a pay request for status 0, and a list refresh
 * after a server update. Cancel and confirm-receipt open a WarnDialog whose confirm sends a type
 * code to one of two ApiCommon update calls, chosen by mOrderType.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.OrderStatus;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.OrderListBean;
import com.weltera.newby_common.ui.view.ProductsListView;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.WarnDialog;

/**
 * describe:  订单Order的adapter
 */

public class OrderOutListAdapter extends MBaseAdapter<OrderListBean> {

    /**
     * Must be set before a status-0 confirm button is tapped, because the click calls it without a
     * null check.
     */
    private IOrderPay orderPay;
    /**
     * Called without a null check in doDataReturn, so it must be set before any dialog request
     * returns data.
     */
    private IRefreshListView iRefreshListView;
    private OnItemClickListener onItemClickListener;
    /**
     * Reloaded from SpHelperCommon on every bind and read later in showDialog, so a dialog uses
     * the value the latest bind loaded; 3 selects sale order codes, IDs and updateStoreOrder, any
     * other value the product order ones.
     */
    private int mOrderType=3;//订单状态Type

    /**
     * Index 0 labels the confirm button for status 0, and index 1 labels it for statuses 1, 3, 5
     * and 7.
     */
    private String [] buttonText={"立即支付","确认收货","再次购买"};

    public void setOrderPay(IOrderPay orderPay) {
        this.orderPay = orderPay;
    }

    public interface IOrderPay {
        void orderToPay(OrderListBean orderListBean);
    }

    public void setiRefreshListView(IRefreshListView iRefreshListView) {
        this.iRefreshListView = iRefreshListView;
    }

    public interface IRefreshListView {
        void refreshListView();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, OrderListBean orderListBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OrderOutListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_out_list, null);
            vh = new ViewHolder();
            vh.tvOrderNumber = (TextView) convertView.findViewById(R.id.tv_out_order_number);
            vh.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_out_order_status);
            vh.tvProductNum = (TextView) convertView.findViewById(R.id.tv_order_numder);
            vh.tvOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
            vh.lv = (ProductsListView) convertView.findViewById(R.id.lv_inner);
            vh.btCancel = (Button) convertView.findViewById(R.id.bt_outer_cancel);
            vh.btConfirm = (Button) convertView.findViewById(R.id.bt_outer_confirm);
            vh.lv = (ProductsListView) convertView.findViewById(R.id.lv_inner);
            vh.llOrder = (LinearLayout) convertView.findViewById(R.id.ll_order_status);
            vh.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_order_item_root);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Captured once per bind, so the confirm click below acts on the status the row showed
        // when it was bound.
        final int status = getItem(position).getStatus();
        setButton(status, vh);
        // Listeners are set again on every bind so a recycled row's buttons act on its current
        // position; cancel passes type 13 to showDialog.
        vh.btCancel.setOnClickListener(v -> {
                showDialog(position, 13,"确定要取消吗？", R.mipmap.icon_dialog_warn, R.drawable.sel_button_red);
        });
        //点击了整体的订单项
        vh.llRoot.setOnClickListener(v -> {
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(position, getItem(position));
            }
        });
        //点击了订单项右边的确认按钮
        vh.btConfirm.setOnClickListener(v -> {
            // Statuses 1, 3 and 5 reach the dialog case here, but setButton disables the button
            // for them, so in practice status 0 pays and status 7 asks to confirm receipt with
            // type 9.
            switch (status) {
                case 0:
                    orderPay.orderToPay(getItem(position));
                    break;
                case 1:
                case 3:
                case 5:
                case 7:
                    showDialog(position, 9, "确定要收货吗？", R.mipmap.icon_dialog_success, R.drawable.sel_button_orange);
                    break;
                default:
                    break;
            }
        });
        mOrderType = SpHelperCommon.getInstance(context).getOrderChangeType();
        if (mOrderType==3){
            vh.tvOrderNumber.setText(getItem(position).getSaleOrderCode());
        }else {
            vh.tvOrderNumber.setText(getItem(position).getProductOrderCode());
        }
        vh.tvOrderStatus.setText(OrderStatus.getInstance(context).getStatusText(status));
        // Joined to an empty string because setText with an int would be read as a resource ID.
        vh.tvProductNum.setText("" + getItem(position).getQuantity());
        vh.tvOrderPrice.setText(MathUtils.intToString(getItem(position).getAmount()));
        vh.lv.setData(getItem(position).getSubOrder());

        return convertView;
    }

    /**
     * 修改订单的状态
     * @param status  订单的状态
     * @param vh viewHolder
     */
    private void setButton(int status, ViewHolder vh) {
        // Enabled state and background are reset first because rows are recycled; without this, a
        // row last bound to status 1, 3 or 5 would keep a disabled grey confirm button for a
        // status-0 or status-7 order.
        vh.btConfirm.setEnabled(true);
        vh.btConfirm.setBackgroundResource(R.drawable.sel_button_orange_corner);

        switch (status) {
            case 0:
                vh.btCancel.setVisibility(View.VISIBLE);
                vh.btConfirm.setText(buttonText[0]);
                vh.llOrder.setVisibility(View.VISIBLE);
                return;
            case 1:
            case 3:
            case 5:
                vh.llOrder.setVisibility(View.VISIBLE);
                vh.btCancel.setVisibility(View.INVISIBLE);
                vh.btConfirm.setText(buttonText[1]);
                vh.btConfirm.setEnabled(false);
                vh.btConfirm.setBackgroundResource(R.drawable.bg_button_darkgrey_corner);
                return;
            case 7:
                vh.llOrder.setVisibility(View.VISIBLE);
                vh.btCancel.setVisibility(View.INVISIBLE);
                vh.btConfirm.setText(buttonText[1]);
                return;
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
                vh.llOrder.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * type is passed unchanged to the update call, while image and background only style the
     * dialog.
     */
    private void showDialog(int position, int type, String message, int image, int background) {
        WarnDialog dialog = new WarnDialog(context, message);
        dialog.setImage(image);
        dialog.setConfirmButtonBackground(background);
        dialog.show();
        // The listener is set after show(); confirm does not close the dialog, which stays open
        // until doDataReturn receives non-null data.
        dialog.setOnButtonClickListener(new WarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                if (mOrderType==3){
                    ApiCommon.updateStoreOrder(context, (msg, data) -> doDataReturn(dialog, data), getItem(position).getSaleOrderId(), type);
                }else {
                    ApiCommon.updateDeliverOrder(context, (msg, data) -> doDataReturn(dialog, data), getItem(position).getProductOrderId(), type);
                }
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Null data leaves the dialog open and the list untouched; otherwise data is cast to Response,
     * the list is refreshed, the reply message is shown in a toast and the dialog is closed.
     */
    private void doDataReturn(WarnDialog dialog, Object data) {
        if (data != null) {
            Response response = (Response) data;
            iRefreshListView.refreshListView();
            ToastView.show(response.getMessage());
            dialog.dismiss();
        }
    }


    public class ViewHolder {
        public TextView tvOrderNumber;//订单编号
        public TextView tvOrderStatus;//订单状态
        public TextView tvProductNum;//商品数量
        public TextView tvOrderPrice;//订单价格
        public ProductsListView lv;//商品列表
        public LinearLayout llOrder;//包裹两个button的linearLayout
        public LinearLayout llRoot;//订单项的根布局
        public Button btCancel;//按钮1
        public Button btConfirm;//按钮2
    }
}
