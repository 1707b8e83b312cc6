/*
 * Shows TechList entries as rows with name, user name, joined address and tag, and wires two
 * actions on each row. The call area passes the user name to the host's OnCallListener. The
 * service area opens a ServiceApplyDialog, and confirming it posts a new service request for that
 * user through ApiCommon.addService. When the request answers, its message is toasted and
 * OnButtonClickListener.onConfirm lets the host react, so both listeners must be set before rows
 * are tapped.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltera.newby_common.entity.ServiceAddPost;
import com.weltera.newby_common.entity.ServiceListItem;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.entity.TechList;
import com.weltera.newbyfarmer.ui.view.ServiceApplyDialog;

public class TechListAdapter extends MBaseAdapter<TechList.ResultBean.ListBean> {
    private OnButtonClickListener onButtonClickListener;
    private OnCallListener onCallListener;
    /**
     * Its own reference to the constructor's context, used to inflate rows and to create the
     * dialog and the request.
     */
    private Context context;

    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    public interface OnCallListener {
        void onCall(String mobile);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onConfirm();
    }

    public TechListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_find_tech, null);
            // The holder binds its views through ButterKnife in its constructor and is kept as the
            // row tag, so recycled rows skip the lookup.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvFindName.setText(getItem(position).getRealName());
        holder.tvFindPhone.setText(getItem(position).getUserName());
        StringBuffer stringBuffer = new StringBuffer();
        // Province, city, district and address are joined with no separator, so parts A, B, C and
        // D show as ABCD. A new StringBuffer is made on each bind, so text from a recycled row
        // never carries over.
        holder.tvFindAddress.setText(stringBuffer.append(getItem(position).getProvince()).append(getItem(position).getCity()).append(getItem(position).getDistrict()).append(getItem(position).getAddress()));
        holder.tvFindFlag.setText(getItem(position).getUserTag());
        // Both listeners are replaced on every bind and call getItem(position) only when tapped,
        // so they act on the item at this row's current position.
        holder.llFindCall.setOnClickListener(v -> {
            // The same user-name value shown in the phone field is what the call listener receives
            // as the mobile number.
            onCallListener.onCall(getItem(position).getUserName());
        });
        holder.llFindService.setOnClickListener(v -> {
            showApplyDialog(getItem(position).getUserId());
        });
        return convertView;
    }

    private void showApplyDialog(String userId) {
        ServiceApplyDialog dialog = new ServiceApplyDialog(context);
        dialog.setOnButtonClickListener(new ServiceApplyDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                initServiceAdd(userId);
                // The dialog closes as soon as the request is started, before any answer arrives.
                dialog.dismiss();
            }
            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the request body with channel 2 and the chosen user id, then sends it. The answer is
     * cast to ServiceListItem to read its message, and the button listener must be non-null when
     * that answer comes back.
     */
    private void initServiceAdd(String userId) {
        ServiceAddPost post = new ServiceAddPost();
        ServiceAddPost.PropagateServiceBean bean = new ServiceAddPost.PropagateServiceBean();
        bean.setChannel(2);
        bean.setUserId(userId);
        post.setPropagateService(bean);
        ApiCommon.addService(context, (code, response) -> {
            ToastView.show(((ServiceListItem) response).getMessage());
            onButtonClickListener.onConfirm();
        }, post);
    }

    static class ViewHolder {
        @BindView(R.id.iv_find)
        ImageView ivFind;
        @BindView(R.id.tv_find_name)
        TextView tvFindName;
        @BindView(R.id.tv_find_phone)
        TextView tvFindPhone;
        @BindView(R.id.tv_find_flag)
        TextView tvFindFlag;
        @BindView(R.id.tv_find_address)
        TextView tvFindAddress;
        @BindView(R.id.ll_find_call)
        LinearLayout llFindCall;
        @BindView(R.id.ll_find_service)
        LinearLayout llFindService;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
