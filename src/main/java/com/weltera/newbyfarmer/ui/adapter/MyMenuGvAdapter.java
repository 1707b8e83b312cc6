/*
 * Shows menu entries in a grid, each cell with an icon chosen from the item's id and the item's
 * text as the label. Cells are recycled: a view is inflated and tagged with a holder only when
 * none is passed in, using the context held by the base class.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.entity.MenuBean;

public class MyMenuGvAdapter extends MBaseAdapter<MenuBean> {

    public MyMenuGvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gv_my, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Ids 0 to 5 each select one icon, for example id 3 sets the ask icon. Any other id sets
        // no image, so a reused cell keeps the icon it showed before.
        switch (getItem(position).getId()) {
            case 0:
                holder.ivItemMenu.setImageResource(R.mipmap.icon_my_address);
                break;
            case 1:
                holder.ivItemMenu.setImageResource(R.mipmap.icon_my_collect);
                break;
            case 2:
                holder.ivItemMenu.setImageResource(R.mipmap.icon_my_invite);
                break;
            case 3:
                holder.ivItemMenu.setImageResource(R.mipmap.icon_my_ask);
                break;
            case 4:
                holder.ivItemMenu.setImageResource(R.mipmap.icon_my_cooperate);
                break;
            case 5:
                holder.ivItemMenu.setImageResource(R.mipmap.icon_my_sheep);
                break;
        }
        // The label is set for every id, including ids with no icon case.
        holder.tvItemMenu.setText(getItem(position).getText());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_item_menu)
        ImageView ivItemMenu;
        @BindView(R.id.tv_item_menu)
        TextView tvItemMenu;

        ViewHolder(View view) {
            // Fills the icon and label fields from the cell view.
            ButterKnife.bind(this, view);
        }
    }
}
