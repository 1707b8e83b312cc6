/*
 * Feeds an Android expandable list with train orders. Each TrainBean becomes one group and one
 * child. The group header shows the student name and an up or down arrow. The child shows payment
 * status, order code, dates, reporter name, ID number and address. Callers load data through
 * appendToList and must refresh the view themselves, because the adapter does not call
 * notifyDataSetChanged. Taps on the pay or download control go to the registered listener with
 * only the group position, and the caller can look the order up through getAdapteData.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.OrderPayStatus;
import com.weltera.newby_common.entity.TrainBean;
import com.weltera.newby_master.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainOrderListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Backing list for the adapter. Group positions index straight into it, so group N is always
     * mList.get(N).
     */
    private List<TrainBean> mList = new ArrayList<>();
    private OnToPayListener onToPayListener;
    private OnCardDownloadListener onCardDownloadListener;

    public interface OnToPayListener{
        void onToPay(int groupPosition);
    }

    public void setOnToPayListener(OnToPayListener onToPayListener) {
        this.onToPayListener = onToPayListener;
    }

    public interface OnCardDownloadListener{
        void onCardDownload(int groupPosition);
    }

    public void setOnCardDownloadListener(OnCardDownloadListener onCardDownloadListener) {
        this.onCardDownloadListener = onCardDownloadListener;
    }

    public TrainOrderListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * When getNext is true the old rows are dropped before adding; otherwise the rows are
     * appended. For example, with 10 rows, a call with 5 items and getNext false leaves 15 rows,
     * while getNext true leaves 5.
     */
    public void appendToList(List<TrainBean> data, boolean getNext) {
        if(getNext) {
            mList.clear();
        }
        mList.addAll(data);
    }

    /**
     * Returns the live list itself, so any change a caller makes here alters what the list shows
     * on its next refresh.
     */
    public List<TrainBean> getAdapteData() {
        return mList;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every order has exactly one child, the detail card, so childPosition is always 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition).getStudent().getStudentName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means nothing can be recycled, so the layout is inflated and its
        // views are cached in a holder kept in the view's tag. Recycled views reuse that holder
        // and skip the findViewById lookups.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_train_order_title, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_item_train_name);
            holder.iv = convertView.findViewById(R.id.iv_item_train);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the arrow, because a recycled header may still show the arrow from its
        // earlier group.
        if(isExpanded) {
            holder.iv.setImageResource(R.mipmap.icon_up_normal);
        } else {
            holder.iv.setImageResource(R.mipmap.icon_down_normal);
        }
        holder.tvName.setText(mList.get(groupPosition).getStudent().getStudentName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_train_order_content, null);
            holder = new ViewHolder();
            holder.tvStatus = convertView.findViewById(R.id.tv_item_train_status);
            holder.tvOrder = convertView.findViewById(R.id.tv_item_train_order);
            holder.tvCreateDate = convertView.findViewById(R.id.tv_item_train_create_date);
            holder.tvOpenDate = convertView.findViewById(R.id.tv_item_train_open_date);
            holder.tvSex = convertView.findViewById(R.id.tv_item_train_sex);
            holder.tvIdCard = convertView.findViewById(R.id.tv_item_train_idcard);
            holder.tvAddress = convertView.findViewById(R.id.tv_item_train_address);
            holder.bt = convertView.findViewById(R.id.bt_item_train_download);
            holder.btPay = convertView.findViewById(R.id.bt_item_train_pay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A status of 0 shows red text and the pay button and hides download. Any other value does
        // the opposite. Both branches set visibility and colour, so a recycled card never keeps
        // the state of its previous order.
        final int status = mList.get(groupPosition).getStudent().getPaymentStatus();
        holder.tvStatus.setText(OrderPayStatus.getPayStatusText(status));
        if(status == 0){
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.red_sel));
            holder.btPay.setVisibility(View.VISIBLE);
            holder.bt.setVisibility(View.GONE);
        } else {
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.title_main_page));
            holder.btPay.setVisibility(View.GONE);
            holder.bt.setVisibility(View.VISIBLE);
        }
        holder.tvOrder.setText(mList.get(groupPosition).getStudent().getStudentCode());
        holder.tvCreateDate.setText(TimeUtils.stampToDateSecond(mList.get(groupPosition).getCreateDate()));
        holder.tvOpenDate.setText(TimeUtils.stampToDateSecond(mList.get(groupPosition).getCourse().getOpenDate()));
        holder.tvSex.setText(mList.get(groupPosition).getReporter().getRealName());
        holder.tvIdCard.setText(mList.get(groupPosition).getStudent().getIdCardNo());
        // The parts are joined with no separator. Province, city, district and street come out as
        // one unbroken string.
        holder.tvAddress.setText(new StringBuffer().append(mList.get(groupPosition).getStudent().getProvince())
                        .append(mList.get(groupPosition).getStudent().getCity())
                        .append(mList.get(groupPosition).getStudent().getDistrict())
                        .append(mList.get(groupPosition).getStudent().getAddress()));

        // Click handlers are set again on every bind, so a recycled card reports its current group
        // position rather than the old one. If no listener is registered, the tap does nothing.
        holder.bt.setOnClickListener((v) -> {
            if(onCardDownloadListener != null){
                onCardDownloadListener.onCardDownload(groupPosition);
            }
        });

        holder.btPay.setOnClickListener((v) -> {
            if(onToPayListener != null){
                onToPayListener.onToPay(groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One holder type serves both layouts. A group holder fills only tvName and iv, a child holder
     * fills only the detail fields, and the unused fields stay null.
     */
    public class ViewHolder{
        public TextView tvName;
        public TextView tvStatus;
        public TextView tvOrder;
        public TextView tvCreateDate;
        public TextView tvOpenDate;
        public TextView tvSex;
        public TextView tvIdCard;
        public TextView tvAddress;
        public ImageView iv;
        public LinearLayout bt;
        public Button btPay;
    }
}
