/*
 * Shows a list of cooperative entries, one row each, with the cooperative's name, its legal
 * person, and a logo loaded by Glide. A row view is inflated and tagged with its holder only when
 * the list supplies no view to reuse; otherwise the holder is read back from the tag and refilled.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.entity.CooperateBean;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newbyfarmer.R;

public class CooperateNearListAdapter extends MBaseAdapter<CooperateBean> {

    private Context context;

    public CooperateNearListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused view already carries its holder in the tag, so inflating and binding happen
        // once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cooperate_other, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item's cooperative must be non-null, or this line throws.
        holder.tvItemName.setText(getItem(position).getCooperative().getCooperativeName());
        holder.tvItemUser.setText(getItem(position).getCooperative().getLegalPerson());
        // Glide loads the logo asynchronously; calling into again on a reused image view replaces
        // the earlier request for that view.
        Glide.with(context).load(getItem(position).getCooperativeLogoPath()).into(holder.ivItemLogo);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_item_cooperate_other)
        ImageView ivItemLogo;
        @BindView(R.id.tv_item_cooperate_other_name)
        TextView tvItemName;
        @BindView(R.id.tv_item_cooperate_other_user)
        TextView tvItemUser;

        ViewHolder(View view) {
            // Fills the three annotated fields from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
