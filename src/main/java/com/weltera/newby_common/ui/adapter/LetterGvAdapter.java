/*
 * Shows amount options in a grid. The item whose DataBean has isSelect set gets the selected
 * background and title color, and every other item gets the plain background and dark text.
 * Selection lives only in those flags, so the caller changes the flags and then refreshes the
 * adapter to move the highlight.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.MoneyGridView;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.utils.TextViewUtils;

public class LetterGvAdapter extends MBaseAdapter<MoneyGridView.DataBean> {
    private Context context;

    public LetterGvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_letter_gridview, null);
            viewHolder = new ViewHolder();
            viewHolder.tvMoney = convertView.findViewById(R.id.tv_money_item);
            viewHolder.llRoot = convertView.findViewById(R.id.ll_money_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //  根据是否选中来控制控件
        if (getItem(position).isSelect()) {
            viewHolder.llRoot.setBackgroundResource(R.drawable.bg_money_select_shape);
            TextViewUtils.setTextColor(context, viewHolder.tvMoney, R.color.title_main_page);
        } else {
            viewHolder.llRoot.setBackgroundResource(R.drawable.bg_money_shape);
            TextViewUtils.setTextColor(context, viewHolder.tvMoney, R.color.text_color_dark);
        }

        // The number field must be an integer string: Integer.parseInt throws
        // NumberFormatException otherwise. The parsed value is formatted by MathUtils.intToString
        // and prefixed with "¥ ".
        viewHolder.tvMoney.setText("¥ " + MathUtils.intToString(Integer.parseInt(getItem(position).getNumber())));

        return convertView;
    }


    public static class ViewHolder {
        public LinearLayout llRoot;
        public TextView tvMoney;
    }
}
