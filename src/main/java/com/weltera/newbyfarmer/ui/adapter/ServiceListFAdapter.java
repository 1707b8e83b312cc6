/*
 * Binds each service-order row of a list: getExView inflates a row or reuses one, keeps its views
 * in a ViewHolder stored as the row tag, and fills in the name, address, phone, creation day and
 * order code. setStatusText maps the numeric status to a label, colour, icon and swipe buttons.
 * Only an order with status 0 gets a visible right swipe button. Tapping it opens a confirmation
 * dialog, and confirming sends a delete request. When the request answers, its message is toasted
 * and the registered refresh listener is asked to reload, so that listener has to be set before a
 * delete can complete.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.entity.ServiceList;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.OverDialog;
import com.weltera.newby_ui.view.SwipeMenuLayout;
import com.weltera.newbyfarmer.R;

public class ServiceListFAdapter extends MBaseAdapter<ServiceList.ResultBean.ListBean> {
    /**
     * Labels indexed by status code: codes 0 to 5 read their own slot and code 10 reads slot 6, so
     * the order of the entries is tied to those codes.
     */
    private String[] statusList = {
            "待接单",
            "已接单，待服务",
            "服务中",
            "已结算",
            "已终止",
            "农户已取消",
            "已评价"
    };
    private OnItemClickListener listener;
    /**
     * Called after a delete request answers so the host can reload the list; package-private and
     * set through setOnRefreshListener.
     */
    OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String status, ServiceList.ResultBean.ListBean info);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ServiceListFAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its views; a recycled row gets its holder back from
        // the tag set here, which avoids repeating the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_service_list, null);
            holder = new ViewHolder();
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_service_item_number);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_service_item_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_service_item_address);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_service_item_phone);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_service_item_status);
            holder.tvdate = (TextView) convertView.findViewById(R.id.tv_service_item_date);
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_service_item_status);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_service_item);
            holder.btRight = (Button) convertView.findViewById(R.id.bt_swipe_button_right);
            holder.btLeft = (Button) convertView.findViewById(R.id.bt_swipe_button_left);
            holder.swipeLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Status and id are read on every bind and captured by the click lambda below, so a
        // recycled row acts on the order it currently shows and not on the one it showed before.
        int status = getItem(position).getPropagateService().getStatus();
        String propagateServiceId = getItem(position).getPropagateService().getPropagateServiceId();
        holder.tvName.setText(getItem(position).getUserVo().getRealName());
        holder.tvAddress.setText(getItem(position).getUserVo().getAddress());
        holder.tvPhone.setText(getItem(position).getUserVo().getMobile());
        holder.tvdate.setText(TimeUtils.stampToDateDay(getItem(position).getPropagateService().getCreateDate()));
        holder.tvNumber.setText(getItem(position).getPropagateService().getPropagateServiceCode());
        setStatusText(status, holder);
        holder.llRoot.setOnClickListener(v -> {
        });
        // The listener is replaced on every bind. The status check repeats the rule in
        // setStatusText that only status 0 shows this button, and the swipe menu is closed right
        // after the dialog opens so the row slides back.
        holder.btRight.setOnClickListener(v -> {
            if (status == 0) {
                initDeleteDialog(propagateServiceId);
                holder.swipeLayout.quickClose();
            }
        });
        return convertView;
    }

    /**
     * Cases 0 to 2 share the in-progress look and hide both buttons, and status 0 then overrides
     * the colour and icon and shows a red delete button. For example, status 1 gets statusList[1],
     * orange text and the in-progress icon. Cases 3 to 5 and case 10 share the finished look with
     * both buttons hidden.
     */
    private void setStatusText(int status, ViewHolder holder) {
        switch (status) {
            case 0:
            case 1:
            case 2:
                holder.tvStatus.setText(statusList[status]);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_color_orange));
                holder.ivStatus.setImageResource(R.mipmap.icon_service_status_ing);
                holder.btLeft.setVisibility(View.GONE);
                holder.btRight.setVisibility(View.GONE);
                if (status == 0) {
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.title_main_page));
                    holder.ivStatus.setImageResource(R.mipmap.icon_service_status_begin);
                    holder.btRight.setVisibility(View.VISIBLE);
                    holder.btRight.setText("删除");
                    holder.btRight.setBackgroundResource(R.color.red_sel);
                }
                break;
            case 3:
            case 4:
            case 5:
                holder.tvStatus.setText(statusList[status]);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_color_light));
                holder.ivStatus.setImageResource(R.mipmap.icon_service_status_over);
                holder.btLeft.setVisibility(View.GONE);
                holder.btRight.setVisibility(View.GONE);
                break;
            case 10:
                // status 10 is shown with the last label of statusList
                holder.tvStatus.setText(statusList[6]);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_color_light));
                holder.ivStatus.setImageResource(R.mipmap.icon_service_status_over);
                holder.btLeft.setVisibility(View.GONE);
                holder.btRight.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Confirming starts the delete request for the given id and closes the dialog at once, without
     * waiting for the answer. The callback then casts the answer to Response, shows its message
     * and calls onRefreshListener, which must not be null at that point.
     */
    private void initDeleteDialog(String serviceId) {
        OverDialog dialog = new OverDialog(context, "确定要删除吗？");
        dialog.show();
        dialog.setOnButtonClickListener(new OverDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                ApiCommon.deleteServiceOrder(context, (code, response) -> {
                    ToastView.show(((Response) response).getMessage());
                    onRefreshListener.onRefresh();
                }, serviceId);
                dialog.dismiss();
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Holds one row's looked-up views so that recycled rows skip the lookups; one instance is
     * stored as each row's tag.
     */
    public class ViewHolder {
        public TextView tvNumber;
        public TextView tvName;
        public TextView tvAddress;
        public TextView tvPhone;
        public TextView tvStatus;
        public TextView tvdate;
        public ImageView ivStatus;
        public LinearLayout llRoot;
        public Button btRight;
        public Button btLeft;
        public SwipeMenuLayout swipeLayout;
    }
}
