/*
 * Shows delivery orders, one row each, with the order code, the creation time, the farmer's name,
 * phone and address, and a status text. Only orders with status 7 show a button. A tap on the
 * button asks the server, through ApiCommon, to set that order's status to 9. When the callback
 * arrives, the server's message is shown and the host is asked to reload through OnRefreshList. A
 * tap on the row passes its position to OnItemClickListener. Both listeners are called without a
 * null check, so the host must set them before rows can be tapped.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.db.OnlineOrderStatus;
import com.weltera.newby_common.entity.DeliverOrderBean;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newbyfarmer.R;

public class OnlineOrderAdapter extends MBaseAdapter<DeliverOrderBean> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnRefreshList onRefreshList;

    /**
     * Receives row taps; it must be set before any row is tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called after a status update returns; it must be set before the button can be tapped.
     */
    public void setOnRefreshList(OnRefreshList onRefreshList) {
        this.onRefreshList = onRefreshList;
    }

    public OnlineOrderAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in the holder, which travels with
        // the view through its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_online_order_farmer, null);
            holder = new ViewHolder();
            holder.tvOrderNumber = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tvOrderDate = (TextView) convertView.findViewById(R.id.tv_order_date);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_deliver_user_name);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_deliver_user_phone);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_deliver_user_address);
            holder.bt = (Button) convertView.findViewById(R.id.bt_item_online);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_item_online_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvOrderNumber.setText(getItem(position).getProductOrderCode());
        // The creation date is formatted for display by TimeUtils.stampToDateSecond.
        holder.tvOrderDate.setText(TimeUtils.stampToDateSecond(getItem(position).getCreateDate()));
        holder.tvName.setText(getItem(position).getFarmerName());
        holder.tvPhone.setText(getItem(position).getFarmerPhone());
        holder.tvAddress.setText(getItem(position).getFarmerAddress());
        int status = getItem(position).getStatus();
        // The status text comes from OnlineOrderStatus for this status, with 2 passed as the
        // second argument.
        holder.tvOrderStatus.setText(OnlineOrderStatus.getInstance(context).getStatusText(status, 2));
        // Both branches set visibility, so a reused row cannot keep a button shown for an earlier
        // order.
        if (status == 7) {
            holder.bt.setVisibility(View.VISIBLE);
        } else {
            holder.bt.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so that it captures the current position; a
        // reused row would otherwise act on the order it showed before.
        holder.bt.setOnClickListener(v -> {
            // The arguments are the context, the callback, the order's id and the new status 9.
            ApiCommon.updateOnlineOrderStatus(context,
                (msg, result) -> {
                    // The result is cast to Response to read the server's message.
                    ToastView.show(((Response)result).getMessage());
                    onRefreshList.onRefreshList();
                },
                getItem(position).getProductOrderId(),
                9
            );
        });
        // This listener is also rebound each time so that the reported position matches the order
        // now shown.
        holder.llRoot.setOnClickListener(v -> onItemClickListener.onItemClick(position));
        return convertView;
    }

    /**
     * Filled once when a row is inflated and then reused through the view's tag.
     */
    public class ViewHolder {

        public TextView tvOrderNumber;
        public TextView tvOrderStatus;
        public TextView tvOrderDate;
        public TextView tvName;
        public TextView tvPhone;
        public TextView tvAddress;
        public Button bt;
        public LinearLayout llRoot;
    }

    /**
     * Receives the list position of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Called so the host can reload the orders after a status change.
     */
    public interface OnRefreshList {
        void onRefreshList();
    }
}
