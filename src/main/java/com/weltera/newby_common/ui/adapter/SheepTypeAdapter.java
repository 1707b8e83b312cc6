/*
 * Shows each SheepType.DataBean as a single text cell using its name. It reuses the
 * item_address_gv layout, and each row view caches a ViewHolder in its tag.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.SheepType;
import com.weltera.newby_master.base.MBaseAdapter;

public class SheepTypeAdapter extends MBaseAdapter<SheepType.DataBean> {

    public SheepTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_address_gv,null);
            holder=new ViewHolder();
            holder.tvAddressName = (TextView) convertView.findViewById(R.id.tv_address_item_gv);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        holder.tvAddressName.setText(getItem(position).getName());

        return convertView;
    }
    public class ViewHolder{
        public TextView tvAddressName;
    }
}
