/*
 * Lists business statistics by month: each row shows the year-month label, the service users
 * count, the total order amount, and a nested InnerListView of per-category amounts. Every bind
 * builds a new BusinessStatisticsInAdapter, attaches it to that row's inner list, and then fills
 * it with the month's category list through appendToList.
 */
package com.weltera.newby.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.entity.BusinessStatistics;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_ui.view.InnerListView;

public class BusinessStatisticsOutAdapter extends MBaseAdapter<BusinessStatistics.ResultBean> {

    public BusinessStatisticsOutAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // The holder also keeps the inner list, so a recycled row reaches it without another
        // findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_business_statistics, null);
            viewHolder = new ViewHolder();
            viewHolder.tvDate = convertView.findViewById(R.id.tv_item_service_statastics_date);
            viewHolder.tvAllAmount = convertView.findViewById(R.id.tv_item_service_statastics_all);
            viewHolder.tvAllTime = convertView.findViewById(R.id.tv_item_service_statastics_times);
            viewHolder.lv = convertView.findViewById(R.id.lv_inner);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvDate.setText(getItem(position).getYearMonth());
        viewHolder.tvAllTime.setText(getItem(position).getServiceUsersCount());

        // The total is formatted by MathUtils.intToString, in the same way as the category amounts
        // in the inner rows.
        viewHolder.tvAllAmount.setText(MathUtils.intToString(getItem(position).getOrderAmount()));

        // A new inner adapter on every bind means a recycled row never shows the categories of the
        // month it held before. The adapter is attached first and then given data, so the inner
        // list shows the appended rows.
        BusinessStatisticsInAdapter adapter = new BusinessStatisticsInAdapter(context);
        viewHolder.lv.setAdapter(adapter);

        adapter.appendToList(getItem(position).getSellOrderProductCategoryDataList(), true);

        return convertView;
    }

    public class ViewHolder {
        public TextView tvDate, tvAllAmount, tvAllTime;
        public InnerListView lv;
    }
}
