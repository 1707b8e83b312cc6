/*
 * Shows a contact list in a RecyclerView where rows can be selected, labelled and deleted, with a
 * letter header above the first row of each letter group. onCreateViewHolder inflates a row and
 * caches its views in a ViewHolder. onBindViewHolder fills the row from the shared mData list and
 * wires its clicks to doCheck or to ApiApp.deleteContact. Selection is stored in each
 * Contact.ResultBean's select flag rather than in the views, so callers read the choices back
 * through getAdapterData. updateList swaps the whole list and redraws it.
 */
package com.weltera.newby.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;

import java.util.List;

public class ContactSelectAdapter extends RecyclerView.Adapter<ContactSelectAdapter.ViewHolder> {
    private String TAG = "ContactSelectAdapter";

    private LayoutInflater mInflater;
    private List<Contact.ResultBean> mData;
    private Context mContext;
    /**
     * item点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * checkBox点击事件接口
     */
    public interface OnCheckBoxClickListener {
        void onCheckBoxClickListener(int position, boolean isChecked);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnCheckBoxClickListener onCheckBoxClickListener;

    public ContactSelectAdapter(Context context, List<Contact.ResultBean> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
    }

    // get data
    public List<Contact.ResultBean> getAdapterData() {
        return this.mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_contact_select, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvTag = (TextView) view.findViewById(R.id.tag);
        viewHolder.tvOther = (TextView) view.findViewById(R.id.tv_contact_other);
        viewHolder.tvName = (TextView) view.findViewById(R.id.tv_contact_name);
        viewHolder.tvPhone = (TextView) view.findViewById(R.id.tv_contact_user_phone);
        viewHolder.tvFlag = (TextView) view.findViewById(R.id.tv_contact_user_flag);
        viewHolder.tvFlagTwo = (TextView) view.findViewById(R.id.tv_contact_user_flag_2);
        viewHolder.btDelete = (Button) view.findViewById(R.id.bt_contact_delete);
        viewHolder.llItem = (LinearLayout) view.findViewById(R.id.ll_contact_item);
        viewHolder.cb = (CheckBox) view.findViewById(R.id.cb_contact_select);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //设置首字母分组标签
        int section = getSectionForPosition(position);
        // The header shows only on the first row of a letter group; for letters A, A, B, positions
        // 0 and 2 show their tag and position 1 hides it. A -1 result matches no position, so the
        // tag stays hidden.
        if (position == getPositionForSection(section)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mData.get(position).getLetter());
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        // 对checkbox添加监听，当点击item中的空位置也能添加checkbox的监听
        holder.llItem.setOnClickListener((v) -> {
            doCheck(position, holder);
        });
        holder.tvName.setText(mData.get(position).getUsername());

        holder.tvPhone.setText(mData.get(position).getMobile());
        // Members show the member flag and hide tvOther. Non-members hide the flag with INVISIBLE,
        // which keeps its space in the layout, and show tvOther only when their cooperativeId is
        // non-empty.
        if (mData.get(position).isCooperativeMember()) {
            holder.tvFlag.setVisibility(View.VISIBLE);

            holder.tvOther.setVisibility(View.GONE);
        } else {
            holder.tvFlag.setVisibility(View.INVISIBLE);

            if (mData.get(position).getCooperativeId().length() > 0) {
                holder.tvOther.setVisibility(View.VISIBLE);
            } else {
                holder.tvOther.setVisibility(View.GONE);
            }
        }
        // Only a commonContact value of 2 shows the second flag; every other value hides it but
        // keeps its space.
        if (mData.get(position).getCommonContact() == 2) {
            holder.tvFlagTwo.setVisibility(View.VISIBLE);
        } else {
            holder.tvFlagTwo.setVisibility(View.INVISIBLE);
        }
        // 删除联系人
        holder.btDelete.setOnClickListener((v) -> {
            // The item object is captured before the asynchronous call and removed by object
            // rather than by index, because the list may have changed by the time the response
            // arrives. The server message is toasted for any non-null response, but the row is
            // removed only on code 200.
            final Contact.ResultBean item = mData.get(position);
            ApiApp.deleteContact(mContext, (code, obj) -> {
                if (obj != null) {
                    Response responseBase = (Response) obj;
                    ToastView.show(responseBase.getMessage());
                    if (responseBase.getCode() == 200) {
                        mData.remove(item);
                        notifyDataSetChanged();
                    }
                }
            }, item.getUserContactId());
        });
        // checkbox监听
        holder.cb.setChecked(mData.get(position).isSelect());
        holder.cb.setOnClickListener((v) -> {
            doCheck(position, holder);
        });
    }

    /**
     * 选择联系人
     *
     * @param position
     * @param holder
     */
    private void doCheck(int position, ViewHolder holder) {
        // Members and contacts that already have a cooperativeId cannot be selected: an error is
        // shown, and both the checkbox and the model are forced back to unselected. Any other
        // contact has its select flag flipped, and all rows are redrawn so the checkbox matches
        // the model.
        if (mData.get(position).isCooperativeMember()) {
            ToastView.showError("已经是社员了");
            holder.cb.setChecked(false);
            mData.get(position).setSelect(false);
            return;
        }
        if (mData.get(position).getCooperativeId().length() > 0 && !mData.get(position).isCooperativeMember()) {
            ToastView.showError(mContext.getString(R.string.other_cooperate));
            holder.cb.setChecked(false);
            mData.get(position).setSelect(false);
            return;
        }
        mData.get(position).setSelect(!mData.get(position).isSelect());
        notifyData();
    }

    @Override
    public int getItemCount() {

        // The count always reflects mData, including after deletions or updateList.
        return mData.size();
    }

    /**
     * Its fields are filled once in onCreateViewHolder and reused for every bind of the row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPhone;
        TextView tvFlag, tvTag, tvFlagTwo, tvOther;
        Button btDelete;
        CheckBox cb;
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener onCheckBoxClickListener) {
        this.onCheckBoxClickListener = onCheckBoxClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void updateList(List<Contact.ResultBean> list) {
        // The list is replaced by reference, so later edits to the caller's list show in the
        // adapter after the next refresh.
        this.mData = list;
        notifyDataSetChanged();
    }

    public void notifyData() {
        this.notifyDataSetChanged();
    }

    /**
     * Returns the raw bean as Object, so callers must cast it to Contact.ResultBean.
     */
    public Object getItem(int position) {
        return mData.get(position);
    }

    //根据列表的当前位置获取分类的首字母的Char ascii值
    public int getSectionForPosition(int position) {
        return mData.get(position).getLetter().charAt(0);
    }

    //根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
    public int getPositionForSection(int section) {
        // A linear scan from the start that runs on every bind. It compares the upper-cased first
        // character against the section code and returns the first match, or -1 when none matches.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
