/*
 * Adapter for a city grid: each cell shows one CityBean's getName text in the item_address_select
 * layout.
 */
package com.weltera.newby_ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_ui.R;
import com.weltera.newby_ui.vo.CN;

/**
 * 城市选择适配器
 */
public class CityGvAdapter extends MBaseAdapter<CN.DataBean.CityBean> {

    public CityGvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; a reused cell just has its text
        // replaced.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_address_select, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_address_select)).setText(getItem(position).getName());
        return convertView;
    }
}
