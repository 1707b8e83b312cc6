/*
 * Binds each claim order in the adapter's list to a recycled row that shows its code, status text,
 * quantity, formatted amount and sub-order products, and sets the footer buttons from the order's
 * status. Cancel and confirm clicks open a WarnDialog. Confirming the dialog calls
 * ApiApp.updateClaimOrder with the order id and a target status of 13 or 9. On a non-null reply
 * the adapter calls the registered IRefreshListView, shows the response message and closes the
 * dialog, so setRefreshListView must be called before any dialog is confirmed.
 */
package com.weltera.newby.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.entity.ClaimOrder;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.db.OrderStatus;
import com.weltera.newby_common.ui.view.ProductsListView;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.WarnDialog;

public class ClaimOrderOutListAdapter extends MBaseAdapter<ClaimOrder.ResultBean.ListBean> {
    /**
     * Registers the callback that the dialog's success path uses to reload the list after an order
     * update.
     */
    public void setRefreshListView(IRefreshListView refreshListView) {
        this.refreshListView = refreshListView;
    }

    private IRefreshListView refreshListView;

    /**
     * Implemented by the host screen; the adapter calls it only after a non-null server reply to
     * an update.
     */
    public interface IRefreshListView {
        void refreshListView();
    }

    /**
     * Confirm labels read by setButton: index 0 for status 0 and index 1 for statuses 1, 3, 5 and
     * 7; index 2 is not read in this adapter.
     */
    private String[] buttonText = new String[]{"立即支付", "确认收货", "再次购买"};
    private Context context;
    public ClaimOrderOutListAdapter(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Reuses convertView through the ViewHolder tag when one exists, so every view state set below
     * must be set again on each bind. Both click listeners are replaced on each bind so they
     * capture this row's position and status.
     */
    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_out_list, null);
            holder = new ViewHolder();
            holder.tvOrderNumber = (TextView) convertView.findViewById(R.id.tv_out_order_number);
            holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_out_order_status);
            holder.tvProductNum = (TextView) convertView.findViewById(R.id.tv_order_numder);
            holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.lv = (ProductsListView) convertView.findViewById(R.id.lv_inner);
            holder.btCancel = (Button) convertView.findViewById(R.id.bt_outer_cancel);
            holder.btConfirm = (Button) convertView.findViewById(R.id.bt_outer_confirm);
            holder.lv = (ProductsListView) convertView.findViewById(R.id.lv_inner);
            holder.llOrder = (LinearLayout) convertView.findViewById(R.id.ll_order_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Status is read once here and captured by the confirm listener, so a click acts on the
        // status the row had when it was bound.
        final int status = getItem(position).getStatus();

        setButton(status, holder);
        // Cancel asks the server to move this order to status 13.
        holder.btCancel.setOnClickListener((v) -> showDialog(position, 13, "确定要取消吗？", R.mipmap.icon_dialog_warn, R.drawable.sel_button_red));
        holder.btConfirm.setOnClickListener((v) -> {
            // Only statuses 1, 3, 5 and 7 open the receive dialog, which requests status 9, and
            // any other status makes the click do nothing. setButton disables the button for 1, 3
            // and 5, so in practice only status 7 gets here.
            switch (status) {
                case 1:
                case 3:
                case 5:
                case 7:
                    showDialog(position, 9, "确定要收货吗？", R.mipmap.icon_dialog_success, R.drawable.sel_button_orange);
                    break;
            }
        });
        holder.tvOrderNumber.setText(getItem(position).getRequisitionOrderCode() + "");
        holder.tvOrderStatus.setText(OrderStatus.getInstance(context).getStatusText(status));
        holder.tvProductNum.setText(getItem(position).getQuantity() + "");
        holder.tvOrderPrice.setText(MathUtils.intToString(getItem(position).getAmount()));
        holder.lv.setData(getItem(position).getSubOrder());
        return convertView;
    }
    // 按订单状态设置底部按钮
    private void setButton(int status, ViewHolder holder) {
        // The enabled state and orange background are reset first because a recycled row may still
        // hold the disabled grey look left by a status 1, 3 or 5 order.
        holder.btConfirm.setEnabled(true);
        holder.btConfirm.setBackgroundResource(R.drawable.sel_button_orange_corner);
        switch (status) {
            case 0:
                holder.btCancel.setVisibility(View.VISIBLE);
                holder.btConfirm.setText(buttonText[0]);
                holder.llOrder.setVisibility(View.VISIBLE);// 需要支付的按钮
                break;
            case 1:
            case 3:
            case 5:
                holder.llOrder.setVisibility(View.VISIBLE);
                holder.btCancel.setVisibility(View.INVISIBLE);
                holder.btConfirm.setText(buttonText[1]);// 确认收货
                holder.btConfirm.setEnabled(false);
                holder.btConfirm.setBackgroundResource(R.drawable.bg_button_darkgrey_corner);
                break;
            case 7:
                holder.llOrder.setVisibility(View.VISIBLE);
                holder.btCancel.setVisibility(View.INVISIBLE);
                holder.btConfirm.setText(buttonText[1]);
                break;
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
                // These statuses hide the whole button bar, so the row offers no action.
                holder.llOrder.setVisibility(View.GONE);
                break;
        }
    }
    public class ViewHolder {
        public TextView tvOrderNumber, tvOrderStatus, tvProductNum, tvOrderPrice;
        public ProductsListView lv;
        public LinearLayout llOrder;
        public Button btCancel, btConfirm;

    }

    /**
     * status is the target status sent to the server, not the item's current one; id sets the
     * dialog's image and bg sets its confirm button background.
     */
    private void showDialog(final int position, final int status, String content, int id, int bg) {
        final WarnDialog dialog = new WarnDialog(context, content);
        dialog.setImage(id);
        dialog.setConfirmButtonBackground(bg);
        dialog.show();
        dialog.setOnButtonClickListener(new WarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                // The dialog stays open when obj is null and is dismissed only after a non-null
                // response.
                ApiApp.updateClaimOrder(context, (code, obj) -> {
                    if (obj != null) {
                        Response responseBase = (Response) obj;
                        refreshListView.refreshListView();
                        ToastView.show(responseBase.getMessage());
                        dialog.dismiss();
                    }
                }, getItem(position).getRequisitionOrderId(), status);
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }
}
