/*
 * RecyclerView adapter for a contact list that shows a letter header above the first contact of
 * each letter group, plus a name and mobile on each row. Row views are looked up once into
 * ViewHolder fields; each bind decides header visibility by comparing the row's position with the
 * first position holding the same letter. Row taps and deletes go to optional listeners, and
 * updateList swaps in a new list and redraws everything.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.Contact;

import java.util.List;

/**
 * 通讯录列表（按拼音首字母分组）
 */
public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Held by reference; the header logic forms clean groups only when contacts with the same
     * letter are adjacent, since only the first row of each letter gets a header.
     */
    private List<Contact.ResultBean> mData;

    /**
     * item点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 删除事件接口
     */
    public interface OnItemDeleteListener {
        void onItemDelete(Contact.ResultBean resultBean);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemDeleteListener mOnItemDeleteListener;

    public ContactListAdapter(Context context, List<Contact.ResultBean> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_contact_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvTag = (TextView) view.findViewById(R.id.tag);
        viewHolder.tvName = (TextView) view.findViewById(R.id.tv_contact_name);
        viewHolder.tvPhone = (TextView) view.findViewById(R.id.tv_contact_user_phone);
        viewHolder.btDelete = (Button) view.findViewById(R.id.bt_contact_delete);
        viewHolder.llItem = (LinearLayout) view.findViewById(R.id.ll_contact_item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //设置首字母分组标签
        int section = getSectionForPosition(position);
        // Example with letters A, A, B: rows 0 and 2 are the first of their letters and show
        // headers, while row 1 hides its header.
        if (position == getPositionForSection(section)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mData.get(position).getLetter());
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        holder.tvName.setText(mData.get(position).getUsername());
        holder.tvPhone.setText(mData.get(position).getMobile());
        holder.llItem.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        // The delete button is shown only when a delete listener is set, so the click handler
        // below, which calls that listener directly, is reachable only then.
        holder.btDelete.setVisibility(mOnItemDeleteListener == null ? View.GONE : View.VISIBLE);
        holder.btDelete.setOnClickListener(v -> mOnItemDeleteListener.onItemDelete(mData.get(position)));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag, tvName, tvPhone;
        Button btDelete;
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        mOnItemDeleteListener = listener;
    }

    public void updateList(List<Contact.ResultBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    //根据列表的当前位置获取分类的首字母的Char ascii值
    public int getSectionForPosition(int position) {
        // Returns the first character's char code, for example 65 for "A"; an empty letter string
        // throws here.
        return mData.get(position).getLetter().charAt(0);
    }

    //根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
    public int getPositionForSection(int section) {
        // Linear scan on every bind; it upper-cases the stored letter before comparing and returns
        // -1 when no row matches.
        for (int i = 0; i < getItemCount(); i++) {
            if (mData.get(i).getLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
