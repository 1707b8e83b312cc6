/*
 * Shows the text of each evaluation tag and copies the item's select flag into the TextView's
 * selected state.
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
 * 评价内容标签
 */
public class EvaluateContetnAdapter extends MBaseAdapter<EvaluateLevelBean> {

    public EvaluateContetnAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_evaluate, null);
        }
        TextView tv = convertView.findViewById(R.id.tv_item_evaluate);
        tv.setText(getItem(position).getContent());
        // Selection is applied on every bind, so a recycled row takes the current item's flag
        // instead of keeping the previous one.
        tv.setSelected(getItem(position).isSelect());
        return convertView;
    }
}
