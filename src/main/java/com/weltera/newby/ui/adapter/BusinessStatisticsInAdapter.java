/*
 * Builds the rows for one month's sales by product category, each showing the category name and
 * the order amount formatted by MathUtils.intToString. BusinessStatisticsOutAdapter creates one
 * instance of it per month row to fill that row's nested list.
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

public class BusinessStatisticsInAdapter extends MBaseAdapter<BusinessStatistics.ResultBean.SellOrderProductCategoryDataListBean> {

    public BusinessStatisticsInAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and view lookup happen only for a new row; a recycled row reads its holder
        // back from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_business_statistics_in, null);
            viewHolder = new ViewHolder();
            viewHolder.tvType = view.findViewById(R.id.tv_item_service_statistics_type);
            viewHolder.tvPrice = view.findViewById(R.id.tv_item_service_statistics_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvType.setText(getItem(i).getCategoryName());
        viewHolder.tvPrice.setText(MathUtils.intToString(getItem(i).getOrderAmount()));

        return view;
    }

    public class ViewHolder {
        public TextView tvType, tvPrice;
    }
}
