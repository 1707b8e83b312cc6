/*
 * Adapter for a district grid whose items are plain strings, each shown as-is in the shared
 * item_address_select cell layout.
 */
package com.weltera.newby_ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_ui.R;

/**
 * 区县选择适配器
 */
public class DistrictGvAdapter extends MBaseAdapter<String> {

    public DistrictGvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when convertView is null; otherwise the recycled cell gets
        // the new text.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_address_select, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_address_select)).setText(getItem(position));
        return convertView;
    }
}
