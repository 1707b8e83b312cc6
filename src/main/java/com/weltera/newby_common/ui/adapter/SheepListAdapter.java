/*
 * Binds CattleBean rows into a swipeable list item that shows the livestock code, sex text,
 * birthday as a date, type text, status text and a cattle or sheep image. Each bind reuses a
 * ViewHolder kept in the row view's tag and reattaches every click handler for the current
 * position. The delete button in the swipe menu calls ApiCommon.deleteSheep and reports success
 * through OnItemDeleteListener. The record button passes the item to CattleRecordOperateActivity.
 * Row taps go to OnItemClickListener, which must be set before any tap because it is called
 * without a null check.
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
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.CattleBean;
import com.weltera.newby_common.ui.activity.CattleRecordOperateActivity;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.SwipeMenuLayout;

public class SheepListAdapter extends MBaseAdapter<CattleBean> {

    /**
     * Selects the delete rule. It defaults to 2, which deletes without a check; only the value 1
     * requires hasConfirm to equal 1.
     */
    private int mAppChannel = 2;
    public SheepListAdapter(Context context) {
        super(context);
    }

    public SheepListAdapter(Context context, int mAppChannel) {
        super(context);
        this.mAppChannel = mAppChannel;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sheep_list, null);
            holder = new ViewHolder();
            holder.tvSheepEar = (TextView) convertView.findViewById(R.id.tv_sheep_ear);
            holder.tvSheepSex = (TextView) convertView.findViewById(R.id.tv_sheep_sex);
            holder.tvSheepAge = (TextView) convertView.findViewById(R.id.tv_sheep_age);
            holder.tvSheepType = (TextView) convertView.findViewById(R.id.tv_sheep_type);
            holder.tvSheepStatus = (TextView) convertView.findViewById(R.id.tv_sheep_status);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_item_sheep_root);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_sheep_img);

            holder.swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_sheep_root);
            holder.btDelete = (Button) convertView.findViewById(R.id.bt_sheep_delete);
            holder.btRecord = (Button) convertView.findViewById(R.id.bt_sheep_record);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Swiping is turned on again at every bind, so a recycled row never keeps a disabled state
        // from an earlier use.
        holder.swipeMenuLayout.setSwipeEnable(true);
        holder.tvSheepEar.setText(getItem(position).getUserLivestock().getLivestockCode());
        holder.tvSheepSex.setText(CattleOrSheepType.getInstance(context).getSex(getItem(position).getUserLivestock().getLivestockSex()));
        holder.tvSheepAge.setText(TimeUtils.stampToDateDay(getItem(position).getUserLivestock().getLivestockBirthday()));
        int livestock_type=getItem(position).getUserLivestock().getLivestockType();
        String livestock_variety=getItem(position).getUserLivestock().getLivestockVariety();
        holder.tvSheepType.setText(CattleOrSheepType.getInstance(context).getTypeText(livestock_type,livestock_variety));

        // Called only for its side effect of setting the image. Type 1 gets the cattle image and
        // type 2 the sheep image; its returned text is dropped.
        getType(getItem(position).getUserLivestock().getLivestockType(),holder);
        holder.tvSheepStatus.setText(CattleOrSheepStatus.getText(getItem(position).getUserLivestock().getStatus()));

        // Listeners are replaced at every bind so that a recycled view acts on its current
        // position, not the one it was first built for.
        holder.btDelete.setOnClickListener(v->{

            if (mAppChannel == 1){
                // On channel 1 the delete request is sent only when hasConfirm is exactly 1; any
                // other value shows an error toast instead.
                if (getItem(position).getUserLivestock().getHasConfirm() == 1){

                    doDelete(position, holder);
                }else{
                    ToastView.showError("农户已对它设置了不可编辑，所有不能进行删除操作");
                }
            }else{
                doDelete(position, holder);
            }
        });

        holder.btRecord.setOnClickListener(v->{
            // The livestock id is stored through SpHelperCommon first, and then the activity is
            // started with the whole bean.
            SpHelperCommon.getInstance(context).putCattleId(getItem(position).getUserLivestockId());
            CattleRecordOperateActivity.start(context, getItem(position));
        });

        // item点击事件
        holder.llRoot.setOnClickListener(v -> onItemClickListener.onItemClick(position));

        return convertView;
    }

    /**
     * Sends the delete request for the row's livestock id. The callback runs only when data is
     * non-null: it casts data to Response, toasts its message, notifies the delete listener with
     * the position captured at bind time, and closes the swipe menu. A null data value does
     * nothing, so the menu stays open.
     */
    private void doDelete(int position, ViewHolder holder) {
        ApiCommon.deleteSheep(context, (status, data) -> {
            if (data != null) {
                ToastView.show(((Response) data).getMessage());
                onItemDeleteListener.onItemDelete(position);
                holder.swipeMenuLayout.quickClose();
            }
        }, getItem(position).getUserLivestockId());
    }

    /**
     * Maps 1 to cattle and 2 to sheep, setting the matching image. Any other value sets no image
     * and returns the unknown text.
     */
    private String getType(int type,ViewHolder holder){
        String typeStr = "未知";
        switch (type){
            case 1:
                typeStr = "牛";
                holder.iv.setImageResource(R.mipmap.img_cattle);
                break;
            case 2:
                typeStr = "羊";
                holder.iv.setImageResource(R.mipmap.img_sheep);
                break;
            default:
                typeStr = "未知";
                break;

        }
        return typeStr;
    }

    public class ViewHolder {
        TextView tvSheepEar;
        TextView tvSheepSex;
        TextView tvSheepAge;
        TextView tvSheepType;
        TextView tvSheepStatus;
        LinearLayout llRoot;
        ImageView iv;

        public SwipeMenuLayout swipeMenuLayout;
        public Button btDelete;
        public Button btRecord;
    }

    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Must be set before any delete completes, because doDelete calls it without a null check.
     */
    private OnItemDeleteListener onItemDeleteListener;
    public interface OnItemDeleteListener{
        void onItemDelete(int position);
    }
    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener){
        this.onItemDeleteListener = onItemDeleteListener;
    }

}
