/*
 * Renders cash-out records as rows showing amount, update time, a status label and a plus or minus
 * direction flag. Taps on each row's clickable area are forwarded to an optional
 * OnItemClickListener. The listener can be set at any time, because it is read when the tap
 * happens rather than when the row is bound.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.CashOutRecordStatus;
import com.weltera.newby_common.entity.CashOutRecordBean;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.TimeUtils;

public class CashOutRecordAdapter extends MBaseAdapter<CashOutRecordBean> {
    /**
     * 条目点击监听器
     */
    private OnItemClickListener onItemClickListener;

    public CashOutRecordAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getExView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_cashout_record, null);
            holder = new ViewHolder();
            holder.tvMoney = (TextView) view.findViewById(R.id.tv_record_money);
            holder.tvStatus = (TextView) view.findViewById(R.id.tv_record_status);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_record_date);
            holder.tvFlag = (TextView) view.findViewById(R.id.tv_record_flag);
            holder.llItem = (LinearLayout) view.findViewById(R.id.img_cash_out);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The update date is formatted through TimeUtils, and the amount goes through the same
        // MathUtils conversion that the balance adapters use for prices.
        holder.tvDate.setText(TimeUtils.stampToDateSecond(getItem(position).getUpdateDate()));
        holder.tvMoney.setText(MathUtils.intToString(getItem(position).getAmount()));
        //判断提现状态
        int status = getItem(position).getStatus();
        holder.tvStatus.setText(CashOutRecordStatus.getCashoutStatusText(status));
        // Status 0 or 1 is shown in orange and status 2 in the title colour; any other status sets
        // no colour, so the TextView keeps the colour it already had.
        if (status == 0 || status == 1) {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_color_orange));
        } else if (status == 2) {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.title_main_page));
        }

        //判断支出或者收入
        int businessType = getItem(position).getBusinessType();
        // Business types 4 and 15 are marked "+" and type 14 is marked "-"; for any other type the
        // flag text is not set. For type 4 or 15 with status 2, the label from CashOutRecordStatus
        // is replaced by a fixed string.
        if (businessType == 4 || businessType == 15) {
            holder.tvFlag.setText("+");
            if (status == 2) {
                holder.tvStatus.setText("提现失败返回");
            }
        } else if (businessType == 14) {
            holder.tvFlag.setText("-");
        }

        // A new lambda is attached on every bind and captures this position, so on a recycled view
        // it replaces the previous listener and a tap reports the item now shown.
        holder.llItem.setOnClickListener(view1 -> {
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(getItem(position));
            }
        });
        return view;


    }

    public interface OnItemClickListener {
        void onItemClick(CashOutRecordBean bean);
    }

    public class ViewHolder {
        public ImageView ivImg;
        public LinearLayout llItem;
        public TextView tvMoney;
        public TextView tvDate;
        public TextView tvStatus;
        public TextView tvFlag;
    }
}
