/*
 * Shows plain strings as side bar entries. Each item's text is written into the item_sidebar
 * layout through a ViewHolder cached in the row view's tag.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_master.base.MBaseAdapter;

/**
 * 侧边栏
 */

public class SideBarAdapter extends MBaseAdapter<String> {

    public SideBarAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_sidebar,null);
            holder=new ViewHolder();
            holder.tvAddressName = (TextView) convertView.findViewById(R.id.tv_sidebar);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        holder.tvAddressName.setText(getItem(position));

        return convertView;
    }
    public class ViewHolder{
        public TextView tvAddressName;
    }
}
