/*
 * Shows cooperative members in an MBaseAdapter-backed list, each row with a real name, user name,
 * confirmation label and a swipe-revealed delete button. getExView reuses row views through a
 * ViewHolder stored in the view tag and binds them from getItem. A delete tap calls
 * ApiApp.deleteCooperativeUser and, on success, removes the bean from getAdapteData, redraws the
 * list and closes the swipe menu. Row taps are passed on to the listener given to
 * setOnItemClickListener.
 */
package com.weltera.newby.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.entity.CooperateUserBean;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.SwipeMenuLayout;

public class CooperateUserAdapter extends MBaseAdapter<CooperateUserBean> {

    private Context context;
    /**
     * Must be set before any row is tapped, because the row handler calls it without a null check.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClickListener(int position);
    }

    public CooperateUserAdapter(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up views only for a new row; recycled rows get their cached holder
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cooperate_contact_select, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_contact_name);
            holder.tvTelephone = (TextView) convertView.findViewById(R.id.tv_contact_user_phone);
            holder.tvFlag = (TextView) convertView.findViewById(R.id.tv_contact_user_flag);
            holder.tvFlagUser = (TextView) convertView.findViewById(R.id.tv_contact_user_flag_2);
            holder.tvFlagAgree = (TextView) convertView.findViewById(R.id.tv_contact_user_flag_3);
            holder.btDelete = (Button) convertView.findViewById(R.id.bt_contact_delete);
            holder.rlRoot = (LinearLayout) convertView.findViewById(R.id.ll_contact_item);
            holder.swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_contact_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTelephone.setText(getItem(position).getUserName());

        String area = getItem(position).getProvince() + getItem(position).getCity() + getItem(position).getDistrict() + getItem(position).getAddress();
        // Appending "" turns the value into a String, so a null real name would appear as the text
        // "null".
        holder.tvName.setText(getItem(position).getRealName() + "");
        holder.rlRoot.setOnClickListener((v) -> {
            onItemClickListener.onItemClickListener(position);
        });
        // Codes 1, 3 and 4 show the label with its matching text, and 2 hides it. Any other value
        // leaves the label as it was when the recycled view was last used.
        int hasConfirm = getItem(position).getHasConfirm();
        // 合作社成员状态
        if (hasConfirm == 1) {
            holder.tvFlagAgree.setVisibility(View.VISIBLE);
            holder.tvFlagAgree.setText("待确认");
        } else if (hasConfirm == 2) {
            holder.tvFlagAgree.setVisibility(View.GONE);
        } else if (hasConfirm == 3) {
            holder.tvFlagAgree.setVisibility(View.VISIBLE);
            holder.tvFlagAgree.setText("已拒绝");
        } else if (hasConfirm == 4) {
            holder.tvFlagAgree.setVisibility(View.VISIBLE);
            holder.tvFlagAgree.setText("已退出");
        }
        // A separate effectively-final copy is needed because holder is reassigned above, and the
        // lambda can only capture effectively final locals.
        ViewHolder finalHolder = holder;
        holder.btDelete.setOnClickListener((v) -> {
            // The bean is captured before the asynchronous call so that the object removed is the
            // one tapped, even if positions shift before the reply. Non-200 replies show no
            // message and change nothing.
            CooperateUserBean deleteItem = getItem(position);
            ApiApp.deleteCooperativeUser(context, (code, obj) -> {
                if (obj != null) {
                    Response responseBase = (Response) obj;
                    if (responseBase.getCode() == 200) {
                        ToastView.show(responseBase.getMessage());
                        getAdapteData().remove(deleteItem);
                        notifyDataSetChanged();
                        finalHolder.swipeMenuLayout.quickClose();
                    }
                }
            }, getItem(position).getUserId());
        });
        return convertView;
    }

    /**
     * A plain holder kept in the row's tag; its fields are set once, when the row is inflated.
     */
    public class ViewHolder {
        public TextView tvName, tvTelephone;
        public TextView tvFlag, tvFlagUser, tvFlagAgree;
        public ImageView iv;
        public LinearLayout rlRoot;
        public SwipeMenuLayout swipeMenuLayout;
        public Button btDelete;
    }

}
