/*
 * Renders saved delivery addresses as swipeable rows showing receiver, phone, full address and a
 * default-address flag. Taps on the edit label and on the row body are forwarded by position to
 * the two listeners, which are called without a null check, so both setters must run before rows
 * can be tapped. The swipe menu's delete button calls ApiCommon.deleteAddress. On a 200 response
 * it removes the item from the adapter's list, refreshes the list and closes that row's swipe
 * menu.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_master.vo.Response;
import com.weltera.newby_ui.view.SwipeMenuLayout;

/**
 * @Description: 地址选择 适配器
 *
 */
public class AddressListAdapter extends MBaseAdapter<Address.ResultBean.ListBean> {

    /**
     * Own copy of the constructor's context, used to inflate rows and to send the delete request.
     */
    private Context context;
    private AddressListAdapter.OnEditClickListener onEditClickListener;
    private AddressListAdapter.OnItemClickListener onItemClickListener;


    public void setOnEditClickListener(AddressListAdapter.OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public void setOnItemClickListener(AddressListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AddressListAdapter(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_address_list,null);
            holder = new ViewHolder();

            holder.tvName = (TextView)convertView.findViewById(R.id.tv_address_item_name);
            holder.tvAddress= (TextView)convertView.findViewById(R.id.tv_address_item_address);
            holder.tvTelephone = (TextView)convertView.findViewById(R.id.tv_address_item_phone);
            holder.tvFlag = (TextView) convertView.findViewById(R.id.tv_address_item_flag);
            holder.btDelete = (Button) convertView.findViewById(R.id.bt_address_delete);
            holder.tvEdit = (TextView) convertView.findViewById(R.id.tv_address_item_edit);
            holder.swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_address_root);
            holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.rl_address_root);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTelephone.setText(getItem(position).getMobilePhone());
        // Parts are joined with no separator: province "P", city "C", district "D" and address
        // "Road 5" give "PCDRoad 5". A null part appends the text "null", as StringBuffer does.
        String address = new StringBuffer().append(getItem(position).getProvince()).append(getItem(position).getCity()).append(getItem(position).getDistrict()).append(getItem(position).getAddress()).toString();
        holder.tvAddress.setText(address);
        holder.tvName.setText(getItem(position).getReceiverName());

        // The position captured here is the one this bind was for, and it is what the edit and row
        // listeners receive.
        holder.tvEdit.setOnClickListener(v -> {
            onEditClickListener.onEditClickListener(position);
        });
        holder.rlRoot.setOnClickListener(v -> {
            onItemClickListener.onItemClickListener(position);
        });

        // Both branches set visibility because recycled rows keep the previous item's state.
        // INVISIBLE rather than GONE keeps the flag's space, so rows line up whether or not they
        // are the default.
        if (setDefault(getItem(position).getSetDefault())){
            holder.tvFlag.setVisibility(View.VISIBLE);
        }else {
            holder.tvFlag.setVisibility(View.INVISIBLE);
        }

        ViewHolder finalHolder = holder;
        // The item is fetched when delete is clicked and later removed by object, not by index.
        // Local state changes only when the callback's data is non-null and its code is 200. In
        // that case the server message is toasted, the list is refreshed and this row's swipe menu
        // is closed.
        holder.btDelete.setOnClickListener(v -> { Address.ResultBean.ListBean deleteItem = getItem(position); ApiCommon.deleteAddress(context, (msg, data) -> {
            if (data!=null){
                Response response = (Response) data;
                if (response.getCode() == 200){
                    ToastView.show(response.getMessage());
                    getAdapteData().remove(deleteItem);
                    notifyDataSetChanged();
                    finalHolder.swipeMenuLayout.quickClose();
                }
            }

        },deleteItem.getUserAddressId()) ;});

        return convertView;
    }

    /**
     * 是否为默认地址
     * @param setDefault
     */
    private boolean setDefault(int setDefault) {

        // Only the value 1 marks the default address; 0, 2 or any other value gives false.
        return setDefault == 1;
    }


    public class ViewHolder{
        public TextView tvName ;
        public TextView tvTelephone ;
        public TextView tvAddress ;
        public ImageView  iv;
        public TextView tvFlag;
        public Button btDelete;
        public TextView tvEdit;
        public SwipeMenuLayout swipeMenuLayout;
        public RelativeLayout rlRoot;
    }


    /**
     * Receives the position of a tapped row body.
     */
    public interface OnItemClickListener{
        void onItemClickListener(int position);
    }

    /**
     * Receives the position of a row whose edit label was tapped.
     */
    public interface OnEditClickListener{
        void onEditClickListener(int position);
    }

}
