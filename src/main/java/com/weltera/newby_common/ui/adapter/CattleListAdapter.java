/*
 * Fills rows of the item_sheep_list layout from a list of CattleBean records and recycles row
 * views through a ViewHolder stored as the view's tag. Each row shows the animal's code, sex,
 * birthday, status and variety, plus an image chosen by livestock type. Three actions are passed
 * back to the host through listener interfaces: a row tap, a record button labelled from the
 * service id, and a delete button in a swipe menu. Delete calls the server first, and the host
 * hears about it only after a non-null response arrives.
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
import com.weltera.newby_common.db.CattleOrSheepStatus;
import com.weltera.newby_common.db.CattleOrSheepType;
import com.weltera.newby_common.db.ServiceId;
import com.weltera.newby_common.entity.CattleBean;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.SwipeMenuLayout;

public class CattleListAdapter extends MBaseAdapter<CattleBean>{

    /**
     * Only the second constructor sets this, so it stays null when the channel constructor is
     * used; it decides the record button's label.
     */
    private String mServiceId;
    // 删除仅在渠道为 1 时可用
    private int mAppChannel = 2;

    /**
     * mServiceId is left null here, so the record button is labelled by
     * ServiceId.getServiceText(null).
     */
    public CattleListAdapter(Context context, int appChannel) {
        super(context);
        mAppChannel = appChannel;
    }

    /**
     * mAppChannel keeps its default of 2 here, so tapping delete does nothing.
     */
    public CattleListAdapter(Context context, String serviceId) {
        super(context);
        this.mServiceId = serviceId;
    }

    //自定义点击事件
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemDeleteListener onItemDeleteListener;
    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    private OnCattleOperateAddListener onCattleOperateAddListener;
    public void setOnCattleOperateAddListener(OnCattleOperateAddListener onCattleOperateAddListener) {
        this.onCattleOperateAddListener = onCattleOperateAddListener;
    }


    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Views are looked up only when a new row is inflated; recycled rows get their holder back
        // from the tag instead.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sheep_list, null);
            holder = new ViewHolder();
            holder.tvSheepEar = (TextView) convertView.findViewById(R.id.tv_sheep_ear);
            holder.tvSheepSex = (TextView) convertView.findViewById(R.id.tv_sheep_sex);
            holder.tvSheepAge = (TextView) convertView.findViewById(R.id.tv_sheep_age);
            holder.tvSheepType = (TextView) convertView.findViewById(R.id.tv_sheep_type);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_sheep_status);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_item_sheep_root);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_sheep_img);
            holder.swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_sheep_root);
            holder.btDelete = (Button) convertView.findViewById(R.id.bt_sheep_delete);
            holder.btRecord = (Button) convertView.findViewById(R.id.bt_sheep_record);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //内容绑定
        holder.tvSheepEar.setText(getItem(position).getUserLivestock().getLivestockCode());
        holder.tvSheepSex.setText(CattleOrSheepType.getInstance(context).getSex(getItem(position).getUserLivestock().getLivestockSex()));
        // The birthday timestamp is formatted as a date to the day and shown in the age field.
        holder.tvSheepAge.setText(TimeUtils.stampToDateDay(getItem(position).getUserLivestock().getLivestockBirthday()));
        holder.tvStatus.setText(CattleOrSheepStatus.getText(getItem(position).getUserLivestock().getStatus()));
        // 品种
        int type = getItem(position).getUserLivestock().getLivestockType();
        String proName = getItem(position).getUserLivestock().getLivestockVariety();
        holder.tvSheepType.setText(CattleOrSheepType.getInstance(context).getTypeText(type, proName));
        //图片设置
        getType(getItem(position).getUserLivestock().getLivestockType(), holder);

        // A final copy lets the delete callback close this row's swipe menu later.
        final ViewHolder deleteHolder = holder;
        // Listeners are set again on every bind because a recycled row may have shown another
        // position; each lambda captures the current position.
        holder.btDelete.setOnClickListener(v -> {
            if (mAppChannel == 1) {
                // Delete runs only when the channel is 1 and hasConfirm is 1; any other hasConfirm
                // value shows an error toast saying the farmer made the record non-editable.
                if (getItem(position).getUserLivestock().getHasConfirm() == 1) {
                    doDelete(position, deleteHolder);
                } else {
                    ToastView.showError("农户已对它设置了不可编辑，所有不能进行删除操作");
                }
            }

        });

        holder.btRecord.setText(ServiceId.getServiceText(mServiceId));
        holder.btRecord.setOnClickListener(v -> {
            if (onCattleOperateAddListener != null) {
                onCattleOperateAddListener.onCattleOperateAdd(position, getItem(position));
            }
        });

        //item点击
        holder.llRoot.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);

            }
        });

        return convertView;
    }

    /**
     * Sends the delete request with the item's userLivestockId. On a non-null response it shows
     * the server's message, reports the position to the delete listener, then closes the swipe
     * menu. A null response changes nothing.
     */
    private void doDelete(int position, ViewHolder holder) {
        ApiCommon.deleteSheep(context,(tag, response) -> {
            if (response != null) {
                ToastView.show(((Response)response).getMessage());
                onItemDeleteListener.onItemDelete(position);
                holder.swipeMenuLayout.quickClose();
            }
        }, getItem(position).getUserLivestockId());

    }

    /**
     * Type 1 sets the cattle image and type 2 the sheep image. Any other type leaves the image
     * view as it was and returns the unknown label.
     */
    private String getType(int type, ViewHolder holder) {
        switch (type) {
            case 1:
                holder.iv.setImageResource(R.mipmap.img_cattle);
                return "牛";
            case 2:
                holder.iv.setImageResource(R.mipmap.img_sheep);
                return "羊";
            default:
                return "未知";
        }
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public interface OnCattleOperateAddListener {
        void onCattleOperateAdd(int position, CattleBean cattleBean);
    }

    public  interface  OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder{
        TextView tvSheepEar;
        TextView tvSheepSex;
        TextView tvSheepAge;
        TextView tvSheepType;
        TextView tvStatus;
        LinearLayout llRoot;
        ImageView iv;
        public Button btDelete;
        public Button btRecord;
        public SwipeMenuLayout swipeMenuLayout;

    }
}
