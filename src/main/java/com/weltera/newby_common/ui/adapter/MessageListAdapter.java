/*
 * Reuses DoctorAskListAdapter's row rendering for ongoing consultations and adds tap handling.
 * Only rows backed by an answer order reach the listener.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weltera.newby_common.entity.DoctorAskBean;

/**
 * 消息：进行中的咨询订单
 */
public class MessageListAdapter extends DoctorAskListAdapter {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        View view = super.getExView(position, convertView, parent);
        DoctorAskBean bean = getItem(position);
        // Placeholder rows get a null click listener, which also removes any handler left on a
        // recycled view.
        view.setOnClickListener(bean.getAnswerOrder() == null ? null : v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(DoctorAskBean bean);
    }
}
