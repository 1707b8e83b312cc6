/*
 * Lists vets by name and remark and forwards a tap on a row to an optional listener, passing that
 * row's DoctorBean.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.DoctorBean;
import com.weltera.newby_master.base.MBaseAdapter;

/**
 * 兽医列表
 */
public class FindDoctorListAdapter extends MBaseAdapter<DoctorBean> {

    /**
     * This is a single optional click target. It can be set before or after rows are bound because
     * it is read only when a tap happens.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FindDoctorListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_find_doctor, null);
        }
        DoctorBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_item_doctor_name)).setText(bean.getRealName());
        ((TextView) convertView.findViewById(R.id.tv_item_doctor_remark)).setText(bean.getRemark());
        // A new click handler is attached on every bind so a recycled row reports the bean it
        // currently shows, not the one it was created for.
        convertView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
        return convertView;
    }

    /**
     * Callback that receives the DoctorBean of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(DoctorBean bean);
    }
}
