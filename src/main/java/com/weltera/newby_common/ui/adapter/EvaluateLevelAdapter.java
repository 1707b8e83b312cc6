/*
 * Turns each evaluation level into one of three fixed labels and marks the row selected from the
 * item's flag.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.EvaluateLevelBean;
import com.weltera.newby_master.base.MBaseAdapter;

/**
 * 评价等级：1 不满意 / 3 一般 / 5 满意
 */
public class EvaluateLevelAdapter extends MBaseAdapter<EvaluateLevelBean> {

    public EvaluateLevelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_evaluate, null);
        }
        int level = getItem(position).getLevel();
        TextView tv = convertView.findViewById(R.id.tv_item_evaluate);
        // These are thresholds, not exact matches: level 5 or more gives the top label, 3 or 4
        // gives the middle one, and anything lower, including 0 or negatives, gives the lowest.
        tv.setText(level >= 5 ? "满意" : level >= 3 ? "一般" : "不满意");
        tv.setSelected(getItem(position).isSelect());
        return convertView;
    }
}
