/*
 * Lists online orders, showing the order code, creation time, receiver name, phone and address,
 * and a status text from OnlineOrderStatus with a second argument of 1. Status 0 is colored
 * title_main_page and all other statuses title_store. The action button is shown only for status
 * 3; tapping it sends updateOnlineOrderStatus with 7 for this order, then toasts the reply message
 * and calls OnRefreshList. Tapping a row passes its position to OnItemClickListener when one is
 * set.
 */
package com.weltera.newby.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby_common.db.OnlineOrderStatus;
import com.weltera.newby_common.entity.DeliverOrderBean;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;

public class OnlineOrderAdapter extends MBaseAdapter<DeliverOrderBean> {

    private OnItemClickListener onItemClickListener;
    private Context context;
    private  OnRefreshList onRefreshList;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRefreshList(OnRefreshList onRefreshList) {
        this.onRefreshList = onRefreshList;
    }

    public OnlineOrderAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Rows are inflated only when no recycled view is given and their lookups are cached in the
     * tag. Every text, color, visibility and listener is reset on each bind.
     */
    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_online_order, null);
            viewHolder = new ViewHolder();
            viewHolder.tvOrderNumber = (TextView) convertView.findViewById(R.id.tv_order_number);
            viewHolder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            viewHolder.tvOrderDate = (TextView) convertView.findViewById(R.id.tv_order_date);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_deliver_user_name);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_deliver_user_phone);
            viewHolder.tvAddress= (TextView) convertView.findViewById(R.id.tv_deliver_user_address);
            viewHolder.bt = (Button) convertView.findViewById(R.id.bt_item_online);
            viewHolder.llRoot= (LinearLayout) convertView.findViewById(R.id.ll_item_online_root);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvOrderNumber.setText(getItem(position).getProductOrderCode());
        // The creation timestamp is formatted down to seconds by TimeUtils.stampToDateSecond.
        viewHolder.tvOrderDate.setText(TimeUtils.stampToDateSecond(getItem(position).getCreateDate()));
        viewHolder.tvName.setText(getItem(position).getReceiverName());
        viewHolder.tvPhone.setText(getItem(position).getReceiverPhone());
        viewHolder.tvAddress.setText(getItem(position).getReceiverAddress());
        int status = getItem(position).getStatus();
        viewHolder.tvOrderStatus.setText(OnlineOrderStatus.getInstance(context).getStatusText(status,1));
        // Both branches set a color, so a recycled row never keeps the previous order's color.
        if(status==0){
            viewHolder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.title_main_page));
        }else {
            viewHolder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.title_store));
        }

        // Only status 3 shows the button; for example, status 0 or 7 hides it with GONE, which
        // also frees its space.
        if (status==3) {
            viewHolder.bt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bt.setVisibility(View.GONE);
        }
        // The click listener is attached even when the button is hidden, but a GONE view receives
        // no taps. The callback casts the result to Response and calls onRefreshList without null
        // checks, so a non-null result and a set refresh listener are both required.
        viewHolder.bt.setOnClickListener(v -> {
            ApiCommon.updateOnlineOrderStatus(context,(error, result) -> {
                ToastView.show(((Response)result).getMessage());
                onRefreshList.onRefreshList();
            },getItem(position).getProductOrderId(),7);
        });
        // Only the position is passed, so the receiver reads the order through the adapter's
        // getItem.
        viewHolder.llRoot.setOnClickListener(v -> {
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Called after the status update reply arrives so that the owner can reload the list.
     */
    public interface OnRefreshList {
        void onRefreshList();

    }
    public  class ViewHolder {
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
     * Receives the position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
