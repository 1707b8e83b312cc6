/*
 * Shows account entries in a RecyclerView and groups them under day headers taken from each
 * entry's update timestamp. onBindViewHolder asks getSectionForPosition for the row's day string.
 * It shows the header only when getPositionForSection finds that this row is the first one with
 * that day, so each day gets one header only if the rows arrive ordered by day. The business type
 * decides the label, the sign in front of the amount and the amount colour. The adapter keeps the
 * list reference it is given, and updateList swaps in a new reference and redraws every row.
 */
package com.weltera.newby.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.entity.AccountDetail;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.TimeUtils;

import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.ViewHolder> {

    private String TAG = AccountListAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private List<AccountDetail.ResultBean.ListBean> mData;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTag, tvName, tvAccount, tvDate, tvOrder;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public AccountListAdapter(Context context, List<AccountDetail.ResultBean.ListBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the parent's layout params apply while
        // RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_account_list, parent, false);
        ViewHolder vh = new ViewHolder(view);

        // The views are looked up once per holder here, so each later bind of a recycled holder
        // reuses them without searching the layout again.
        vh.tvTag = (TextView) view.findViewById(R.id.tv_item_account_tag);
        vh.tvName = (TextView) view.findViewById(R.id.tv_item_account_name);
        vh.tvAccount = (TextView) view.findViewById(R.id.tv_item_account_number);
        vh.tvDate = (TextView) view.findViewById(R.id.tv_item_account_date);
        vh.tvOrder = (TextView) view.findViewById(R.id.tv_item_account_order);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Example: rows 0, 1 and 2 with days D1, D1 and D2 give headers on rows 0 and 2 only.
        // getPositionForSection scans from the start on every bind, so the cost of a bind grows
        // with its position.
        String tag = getSectionForPosition(position);
        if (position == getPositionForSection(tag)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(tag);
        } else {
            // Holders are recycled, so a header made visible for an earlier row must be hidden
            // again here.
            holder.tvTag.setVisibility(View.GONE);
        }

        holder.tvOrder.setText(mData.get(position).getBusinessOrderCode());

        holder.tvDate.setText(TimeUtils.stampToDateSecond(mData.get(position).getUpdateDate()));

        int type = mData.get(position).getBusinessType();

        // The amount is formatted once, and each case adds its own sign. Type 2 gets a minus sign
        // and the title_store colour, while types 1, 4 and 6 get a plus sign and the
        // title_main_page colour.
        String price = MathUtils.intToString(mData.get(position).getAmount());

        switch (type) {

            case 1:
                //充值单
                holder.tvName.setText("充值单");

                holder.tvAccount.setText("+" + price);

                holder.tvAccount.setTextColor(mContext.getResources().getColor(R.color.title_main_page));
                break;

            case 2:
                //申领单
                holder.tvName.setText("申领单");
                holder.tvAccount.setText("-" + price);
                holder.tvAccount.setTextColor(mContext.getResources().getColor(R.color.title_store));
                break;

            case 4:
                //送货提单
                holder.tvName.setText("送货提单");
                holder.tvAccount.setText("+" + price);
                holder.tvAccount.setTextColor(mContext.getResources().getColor(R.color.title_main_page));
                break;

            case 6:
                //服务商品提单
                holder.tvName.setText("服务商品提单");
                holder.tvAccount.setText("+" + price);
                holder.tvAccount.setTextColor(mContext.getResources().getColor(R.color.title_main_page));
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void updateList(List<AccountDetail.ResultBean.ListBean> resultBeanList) {
        this.mData = resultBeanList;
        // notifyDataSetChanged rebinds all visible rows, which also recomputes which rows carry a
        // day header for the new list.
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public String getSectionForPosition(int position) {
        // Rows share a header when the day strings built here compare equal.
        return TimeUtils.stampToDateDay(mData.get(position).getUpdateDate());
    }

    public int getPositionForSection(String section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = TimeUtils.stampToDateDay(mData.get(i).getUpdateDate());
            if (sortStr.equals(section)) {
                return i;
            }
        }
        // -1 means no row has that day; since positions are never negative, onBindViewHolder then
        // hides the header.
        return -1;
    }
}
