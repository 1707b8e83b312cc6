/*
 * Fills each grid cell with the vaccine name of one PreventionTypeList.ResultBean. It reuses the
 * address grid item layout and caches that layout's single TextView in a view holder kept as the
 * row tag.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.PreventionTypeList;
import com.weltera.newby_master.base.MBaseAdapter;

/**
 * describe:  防疫列表adapter
 */

public class PreventionTypeListAdapter extends MBaseAdapter<PreventionTypeList.ResultBean> {


    public PreventionTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // A new cell is inflated only when no recycled view is offered; a recycled cell brings its
        // holder back through the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_address_gv, null);
            vh = new ViewHolder();
            vh.tvAddressName = (TextView) convertView.findViewById(R.id.tv_address_item_gv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tvAddressName.setText(getItem(position).getVaccineName());

        return convertView;
    }

    public class ViewHolder {
        public TextView tvAddressName;//疫苗名称

    }
}
