/*
 * Shows each income record as a row with its business name, day, amount, order code and an icon
 * chosen from the business type. getExView inflates item_income only when no recycled view is
 * given, caches the lookups in a ViewHolder stored in the tag, and rebinds every displayed field
 * on each call.
 */
package com.weltera.newby.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby_common.entity.IncomeDetailBean;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.TimeUtils;

public class IncomeListAdapter extends MBaseAdapter<IncomeDetailBean> {

    public IncomeListAdapter(Context context) {
        super(context);
    }

    /**
     * Both icon branches set an image, so a recycled row never keeps the previous record's icon.
     */
    @Override
    public View getExView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_income, null);

            viewHolder = new ViewHolder();
            viewHolder.ivItemIncome = (ImageView) convertView.findViewById(R.id.iv_item_income);
            viewHolder.tvItemIncomeDate = (TextView) convertView.findViewById(R.id.tv_item_income_date);
            viewHolder.tvItemIncomeName = (TextView) convertView.findViewById(R.id.tv_item_income_name);
            viewHolder.tvItemIncomeGet = (TextView) convertView.findViewById(R.id.tv_item_income_get);
            viewHolder.tvItemIncomeNumber = (TextView) convertView.findViewById(R.id.tv_item_income_number);
            viewHolder.tvItemIncomAll = (TextView) convertView.findViewById(R.id.tv_item_incom_all);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvItemIncomeName.setText(getItem(i).getBusinessName());
        // The creation timestamp is turned into a day string by TimeUtils.stampToDateDay.
        viewHolder.tvItemIncomeDate.setText(TimeUtils.stampToDateDay(getItem(i).getCreateDate()));
        viewHolder.tvItemIncomeGet.setText(MathUtils.intToString(getItem(i).getAmount()));
        viewHolder.tvItemIncomeNumber.setText(getItem(i).getBusinessOrderCode());

        int businessType = getItem(i).getBusinessType();
        // Types 17 and 18 get the service icon and all other types get the product icon; for
        // example, 17 shows the service icon and 5 shows the product icon.
        if (businessType == 18 || businessType == 17) {
            viewHolder.ivItemIncome.setImageResource(R.mipmap.icon_income_service);
        } else {
            viewHolder.ivItemIncome.setImageResource(R.mipmap.icon_income_product);
        }

        return convertView;
    }


    /**
     * Caches the child views found once for each inflated row.
     */
    class ViewHolder {
        ImageView ivItemIncome;
        TextView tvItemIncomeDate;
        TextView tvItemIncomeName;
        TextView tvItemIncomeGet;
        TextView tvItemIncomeNumber;
        TextView tvItemIncomAll;
    }

}
