/*
 * Binds CattleBean items into rows of a selectable livestock list, reusing each row's child views
 * through a ViewHolder stored as the view's tag. getExView fills the text fields, picks the
 * species image through getType, and shades the row and check icon by the item's select flag. Row
 * taps go to the OnItemClickListener, and delete taps run doDelete, which calls
 * ApiCommon.deleteSheep and reports back through the OnItemDeleteListener. The app channel given
 * to the constructor decides whether the delete button does anything.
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
import com.weltera.newby_common.entity.CattleBean;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.SwipeMenuLayout;

public class CattleSelectListAdapter extends MBaseAdapter<CattleBean> {
    /**
     * Defaults to 2 when the one-argument constructor is used, and the delete button only acts
     * when this is 1, so with the default a delete tap does nothing.
     */
    private int mAppChannel = 2;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    /**
     * Both listeners start null. The click listener is checked before use, but doDelete calls the
     * delete listener without a check, so it must be set before a delete response arrives.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public CattleSelectListAdapter(Context context) {
        super(context);
    }

    public CattleSelectListAdapter(Context context, int appChannel) {
        super(context);
        mAppChannel = appChannel;
    }

    @Override
    public View getExView(int position, View contentView, ViewGroup parent) {
        ViewHolder h;
        // A null contentView means there is no row to recycle, so a row is inflated and its child
        // views are cached in a ViewHolder tag, which lets later binds skip findViewById.
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.item_cattle_list_select, null);
            h = new ViewHolder();
            h.tvSheepEar = contentView.findViewById(R.id.tv_sheep_ear);
            h.tvSheepSex = contentView.findViewById(R.id.tv_sheep_sex);
            h.tvSheepAge = contentView.findViewById(R.id.tv_sheep_age);
            h.tvSheepType = contentView.findViewById(R.id.tv_sheep_type);
            h.tvStatus = contentView.findViewById(R.id.tv_sheep_status);
            h.tvOperateUser = contentView.findViewById(R.id.tv_item_operate_user);
            h.llRoot = contentView.findViewById(R.id.ll_item_sheep_root);
            h.iv = contentView.findViewById(R.id.iv_sheep_img);
            h.swipeMenuLayout = contentView.findViewById(R.id.swipe_sheep_root);
            h.btDelete = contentView.findViewById(R.id.bt_sheep_delete);
            h.ivCb = contentView.findViewById(R.id.iv_item_cattle_select);
            contentView.setTag(h);
        } else {
            h = (ViewHolder) contentView.getTag();
        }

        h.tvSheepEar.setText(getItem(position).getUserLivestock().getLivestockCode());
        h.tvSheepSex.setText(CattleOrSheepType.getInstance(context).getSex(getItem(position).getUserLivestock().getLivestockSex()));
        h.tvSheepAge.setText(TimeUtils.stampToDateDay(getItem(position).getUserLivestock().getLivestockBirthday()));
        h.tvSheepType.setText(CattleOrSheepType.getInstance(context).getTypeText(getItem(position).getUserLivestock().getLivestockType(),getItem(position).getUserLivestock().getLivestockVariety()));
        // Called only for its effect on h.iv: type 1 shows the cattle image, type 2 the sheep
        // image, and any other type leaves the current image in place.
        getType(getItem(position).getUserLivestock().getLivestockType(), h);
        h.tvStatus.setText(CattleOrSheepStatus.getText(getItem(position).getUserLivestock().getStatus()));

        // Both branches set the background and the icon because a recycled row may still carry the
        // other selection state.
        if (getItem(position).isSelect()) {
            h.llRoot.setBackgroundColor(context.getResources().getColor(R.color.bg_line_grey_dark));
            h.ivCb.setImageResource(R.mipmap.icon_select_blue);
        } else {
            h.llRoot.setBackgroundColor(context.getResources().getColor(R.color.bg_color_white));
            h.ivCb.setImageResource(R.mipmap.icon_select_blue_normal);
        }

        // Listeners are reattached on every bind so the captured position matches the row's
        // current item, not the one the row showed before it was recycled.
        h.btDelete.setOnClickListener(v -> {
            if (mAppChannel == 1) {
                // Deletion goes ahead only when hasConfirm is 1. Any other value shows an error
                // saying the farmer has made the animal non-editable, so it cannot be deleted.
                if (getItem(position).getUserLivestock().getHasConfirm() == 1) {
                    doDelete(position, h);
                } else {
                    ToastView.showError("农户已对它设置了不可编辑，所有不能进行删除操作");
                }
            }

        });
        h.llRoot.setOnClickListener(v -> {
            // Statuses 2, 3 and 6 block the row click and show an error saying animals in this
            // status cannot be operated on. Every other status is forwarded to the click listener
            // if one is set.
            if (getItem(position).getUserLivestock().getStatus() != 2 && getItem(position).getUserLivestock().getStatus() != 3 && getItem(position).getUserLivestock().getStatus() != 6) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            } else {
                ToastView.showError("此状态的牛羊不支持进行操作");
            }
        });
        return contentView;
    }

    /**
     * Sends the delete request for the item's user livestock id. On a non-null response it shows
     * the response message, passes the position to the delete listener and closes the row's swipe
     * menu. A null response does nothing.
     */
    private void doDelete(int position, ViewHolder h) {
        ApiCommon.deleteSheep(context, (tag, response) -> {
            if (response != null) {
                ToastView.show(((Response) response).getMessage());
                onItemDeleteListener.onItemDelete(position);
                h.swipeMenuLayout.quickClose();
            }

        }, getItem(position).getUserLivestockId());
    }

    /**
     * Maps a livestock type to a label and sets the matching image: 1 gives "牛" with the cattle
     * image, 2 gives "羊" with the sheep image, and anything else gives "未知" without touching the
     * image.
     */
    private String getType(int type, ViewHolder h) {
        String sType;
        switch (type) {
            case 1:
                sType = "牛";
                h.iv.setImageResource(R.mipmap.img_cattle);
                break;

            case 2:
                sType = "羊";
                h.iv.setImageResource(R.mipmap.img_sheep);
                break;
            default:
                sType = "未知";
                break;
        }
        return sType;
    }

    public class ViewHolder {
        TextView tvSheepEar;
        TextView tvSheepSex;
        TextView tvSheepAge;
        TextView tvSheepType;
        TextView tvStatus;
        TextView tvOperateUser;
        LinearLayout llRoot;
        ImageView iv;
        public SwipeMenuLayout swipeMenuLayout;
        public Button btDelete;
        public ImageView ivCb;

    }
}
