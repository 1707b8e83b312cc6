/*
 * Shows each return order as a row with its return code, status text, amount and an inner product
 * list, and offers a cancel action only while the status is 1. Cancel opens a WarnDialog whose
 * confirm calls ApiCommon.cancelReturnOrder with the sale return order ID. A non-null reply
 * refreshes the list through IRefreshListView, shows the reply message in a toast and closes the
 * dialog. Row clicks go to an optional OnItemClickListener.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.ReturnOrderStatus;
import com.weltera.newby_common.entity.ReturnOrderListBean;
import com.weltera.newby_common.ui.view.ProductsReturnListView;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.WarnDialog;

/**
 * describe:  退货订单ReturnOrder的adapter
 */

public class ReturnOrderOutListAdapter extends MBaseAdapter<ReturnOrderListBean> {

    /**
     * Called without a null check in doDataReturn, so it must be set before a cancel request
     * returns data.
     */
    private IRefreshListView iRefreshListView;
    private OnItemClickListener onItemClickListener;
    /**
     * Nothing in this class changes it from its start value of 3, so the check in showDialog
     * always lets the cancel request through.
     */
    private int mOrderType=3;//订单状态Type


    public ReturnOrderOutListAdapter(Context context) {
        super(context);
    }

    public void setiRefreshListView(IRefreshListView iRefreshListView) {
        this.iRefreshListView = iRefreshListView;
    }

    public interface IRefreshListView {
        void refreshListView();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ReturnOrderListBean returnOrderListBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }



    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_return_out_list, null);
            vh = new ViewHolder();
            vh.tvOrderNumber = (TextView) convertView.findViewById(R.id.tv_out_order_number);
            vh.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_out_order_status);
            vh.tvOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
            vh.lv = (ProductsReturnListView) convertView.findViewById(R.id.lv_inner);
            vh.btCancel = (Button) convertView.findViewById(R.id.bt_outer_cancel);
            vh.lv = (ProductsReturnListView) convertView.findViewById(R.id.lv_inner);
            vh.llOrder = (LinearLayout) convertView.findViewById(R.id.ll_order_status);
            vh.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_order_item_root);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final int status = getItem(position).getStatus();
        setButton(status, vh);
        // Both listeners are set again on each bind so a recycled row acts on its current position
        // rather than the one it was first built for.
        vh.btCancel.setOnClickListener(v -> {
                showDialog(position,"确定要取消吗？", R.mipmap.icon_dialog_warn, R.drawable.sel_button_red);
        });

        vh.llRoot.setOnClickListener(v -> {
            // The row click is optional and is ignored when no listener is set.
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(position, getItem(position));
            }
        });

        vh.tvOrderNumber.setText(getItem(position).getSaleReturnOrderCode());
        vh.tvOrderStatus.setText(ReturnOrderStatus.getInstance(context).getStatusText(status));
        vh.tvOrderPrice.setText(MathUtils.intToString(getItem(position).getAmount()));
        vh.lv.setData(getItem(position).getSubOrder());

        return convertView;
    }

    /**
     * Both branches set both views, so a recycled row never keeps the button state of a row with
     * another status.
     */
    private void setButton(int status, ViewHolder vh) {
        //只有状态为1的退货订单显示取消按钮
        switch (status) {
            case 1:
                vh.btCancel.setVisibility(View.VISIBLE);
                vh.llOrder.setVisibility(View.VISIBLE);
                return;
            default:
                vh.btCancel.setVisibility(View.GONE);
                vh.llOrder.setVisibility(View.GONE);
                return;
        }
    }

    private void showDialog(int position, String message, int image, int background) {
        WarnDialog dialog = new WarnDialog(context, message);
        dialog.setImage(image);
        dialog.setConfirmButtonBackground(background);
        dialog.show();
        // Confirm leaves the dialog open; only a non-null reply in doDataReturn or the dialog's
        // cancel button closes it.
        dialog.setOnButtonClickListener(new WarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                if (mOrderType==3){
                    ApiCommon.cancelReturnOrder(context, (msg, data) -> doDataReturn(dialog, data), getItem(position).getSaleReturnOrderId());
               }
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }

    private void doDataReturn(WarnDialog dialog, Object data) {
        // A null reply does nothing, so the dialog stays open and the list is not refreshed.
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
        public TextView tvOrderPrice;//订单价格
        public ProductsReturnListView lv;//商品列表项里面的列表
        public LinearLayout llOrder;//包裹button的linearLayout
        public LinearLayout llRoot;//订单项的根布局
        public Button btCancel;//取消按钮
    }
}
