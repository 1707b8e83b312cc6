/*
 * Renders each training order as a list row, showing student, course, status, dates, reporter and
 * an optional partner block. Rows reuse recycled views through a ViewHolder kept in the view's
 * tag. The order's status decides the status colour and which pay, cancel and download controls
 * are visible. Clicks are passed on to listeners the host sets, and any unset listener makes its
 * click do nothing. Cancel first asks for confirmation in a WarnDialog, then calls
 * ApiCommon.cancelTrain and asks the host to refresh.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.OrderPayStatus;
import com.weltera.newby_common.entity.TrainBean;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.WarnDialog;

public class TrainOrderAdapter extends MBaseAdapter<TrainBean> {

    private Context mContext;

    public TrainOrderAdapter(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a new row: the layout is inflated, its views are found once and
        // the holder is stored as the tag. Otherwise the holder comes back from the tag.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_train_order, null);
            holder = new ViewHolder();

            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_train_name);
            holder.tvClassName = (TextView) convertView.findViewById(R.id.tv_item_train_class);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_item_train_status);
            holder.tvOrder = (TextView) convertView.findViewById(R.id.tv_item_train_order);
            holder.tvCreateDate = (TextView) convertView.findViewById(R.id.tv_item_train_create_date);
            holder.tvOpenDate = (TextView) convertView.findViewById(R.id.tv_item_train_open_date);
            holder.tvCreateName = (TextView) convertView.findViewById(R.id.tv_item_train_sex);
            holder.tvIdCard = (TextView) convertView.findViewById(R.id.tv_item_train_idcard);
            holder.bt=(LinearLayout)convertView.findViewById(R.id.bt_item_train_download);
            holder.btPay=(Button)convertView.findViewById(R.id.bt_item_train_pay);
            holder.btCancel=(Button)convertView.findViewById(R.id.bt_item_train_cancel);

            //伙伴
            holder.tvNamePartner = (TextView) convertView.findViewById(R.id.tv_item_train_name_partner);
            holder.tvOrderPartner = (TextView) convertView.findViewById(R.id.tv_item_train_order_partner);
            holder.tvIdCardPartner = (TextView) convertView.findViewById(R.id.tv_item_train_idcard_partner);
            holder.llPartner = (LinearLayout) convertView.findViewById(R.id.ll_item_train_order_partner);
            holder.llDownloadPartner=(LinearLayout)convertView.findViewById(R.id.bt_item_train_download_partner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Because rows are recycled, every text and visibility below must be set on each bind, or
        // values from an earlier row would stay on screen.
        holder.tvName.setText(getItem(position).getStudent().getStudentName());
        holder.tvClassName.setText(getItem(position).getCourse().getCourseName());
        // Status 0 shows red text with pay and cancel, and hides both downloads. Status 1 or 2
        // hides pay and cancel and shows both downloads. Any other status shows orange text and
        // hides every button. For example, status 2 gets the fixed label, the main-title colour
        // and both download areas visible.
        int status=getItem(position).getStatus();
        // 2表示已付定金
        if (status == 2){
            holder.tvStatus.setText("已付定金");
        }else{
            holder.tvStatus.setText(OrderPayStatus.getPayStatusText(status));
        }

        // 未定金
        if(status==0){

            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_sel));
            holder.btPay.setVisibility(View.VISIBLE);
            holder.btCancel.setVisibility(View.VISIBLE);
            holder.bt.setVisibility(View.GONE);

            holder.llDownloadPartner.setVisibility(View.GONE);

        } else if(status == 1 || status == 2){
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.title_main_page));

            holder.btPay.setVisibility(View.GONE);
            holder.btCancel.setVisibility(View.GONE);

            holder.bt.setVisibility(View.VISIBLE);
            holder.llDownloadPartner.setVisibility(View.VISIBLE);

        }else{//已报名及其他状态
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_color_orange));
            holder.btPay.setVisibility(View.GONE);
            holder.btCancel.setVisibility(View.GONE);
            holder.bt.setVisibility(View.GONE);

            holder.llDownloadPartner.setVisibility(View.GONE);
        }
        holder.tvOrder.setText(getItem(position).getStudent().getStudentCode());

        holder.tvCreateDate.setText(TimeUtils.stampToDateSecond(getItem(position).getCreateDate()));

        holder.tvOpenDate.setText(TimeUtils.stampToDateSecond(getItem(position).getCourse().getOpenDate()));

        // A null reporter name becomes an empty string so no stale name stays on a reused row. The
        // reporter object itself is expected to be present.
        holder.tvCreateName.setText(getItem(position).getReporter().getRealName()==null?"":getItem(position).getReporter().getRealName());
        holder.tvIdCard.setText(getItem(position).getStudent().getIdCardNo());

        // Listeners are set again on each bind so the captured position matches the row now shown.
        // Index 1 asks for the student's card, and index 2 below asks for the partner's.
        holder.bt.setOnClickListener(V->{
            if (onCardDownloadListener != null) {
                onCardDownloadListener.onCardDownload(position, 1);
            }
        });

        // 报证卡下载（同伴）
        holder.llDownloadPartner.setOnClickListener(v -> {
            if (onCardDownloadListener != null) {
                onCardDownloadListener.onCardDownload(position, 2);
            }
        });
        holder.btPay.setOnClickListener(V->{
            if(onToPayListener != null){
                onToPayListener.onToPay(position);
            }
        });

        holder.btCancel.setOnClickListener(v -> showDialog(position));

        // 没有伙伴时隐藏伙伴信息，有则显示
        if (getItem(position).getPartner() == null){

            holder.llPartner.setVisibility(View.GONE);
        }else{
            holder.llPartner.setVisibility(View.VISIBLE);
            holder.tvNamePartner.setText(getItem(position).getPartner().getStudentName());
            holder.tvOrderPartner.setText(getItem(position).getPartner().getStudentCode());
            holder.tvIdCardPartner.setText(getItem(position).getPartner().getIdCardNo());
        }
        return convertView;
    }

    /**
     * Confirming sends the order's training id to cancelTrain. The callback acts only when data is
     * non-null: it triggers a refresh, toasts the server message, then dismisses. A null result
     * leaves the dialog open.
     */
    private void showDialog(int position){
        WarnDialog dialog = new WarnDialog(context,"确定要取消吗？");
        dialog.setImage(R.mipmap.icon_dialog_warn);
        dialog.setConfirmButtonBackground(R.drawable.sel_button_red);
        dialog.show();
        dialog.setOnButtonClickListener(new WarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                ApiCommon.cancelTrain(context, (status,data) -> {
                    if (data != null){
                        Response response = (Response) data;
                        if (onRefreshListener != null){
                            onRefreshListener.onRefresh();
                        }
                        ToastView.show(response.getMessage());
                        dialog.dismiss();
                    }
                }, getItem(position).getTrainingOrderId());
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Caches row views so rebinding avoids repeated findViewById lookups.
     */
    public class ViewHolder {
        public ImageView iv;
        public TextView tvName;
        public TextView tvClassName;
        public TextView tvStatus;
        public TextView tvOrder;
        public TextView tvCreateDate;
        public TextView tvOpenDate;
        public TextView tvCreateName;
        public TextView tvIdCard;
        public Button btPay;
        public LinearLayout bt;
        public LinearLayout llDownloadPartner;
        public Button btCancel;
        // 伙伴
        public TextView tvNamePartner;
        public TextView tvOrderPartner;
        public TextView tvIdCardPartner;
        public LinearLayout llPartner;
    }
    /**
     * Optional; while null, pay clicks are ignored.
     */
    private OnToPayListener onToPayListener;

    public void setOnToPayListener(OnToPayListener onToPayListener) {
        this.onToPayListener = onToPayListener;
    }
    public interface OnToPayListener {
        void onToPay(int position);
    }

    /**
     * Receives the row position plus 1 for the student's card or 2 for the partner's.
     */
    private OnCardDownloadListener onCardDownloadListener;

    public void setOnCardDownloadListener(OnCardDownloadListener onCardDownloadListener) {
        this.onCardDownloadListener = onCardDownloadListener;
    }
    public interface OnCardDownloadListener {
        void onCardDownload(int position, int index);
    }

    /**
     * Notified only after a cancel request returns a non-null response.
     */
    private OnRefreshListener onRefreshListener;
    public void setOnRefreshListener(OnRefreshListener onRefreshListener){
        this.onRefreshListener = onRefreshListener;
    }
    public interface OnRefreshListener{
        void onRefresh();
    }
}
