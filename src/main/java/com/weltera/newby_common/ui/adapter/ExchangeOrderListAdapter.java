/*
 * Fills each exchange-record row with the order code, a status text resolved through OrderStatus
 * and the points spent. It also hands the order's sub-orders to an embedded product list view.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.OrderStatus;
import com.weltera.newby_common.entity.ExchangeOrderBean;
import com.weltera.newby_common.ui.view.ProductsExchangeListView;
import com.weltera.newby_master.base.MBaseAdapter;

/**
 * 兑换记录：订单号、状态、所用积分、兑换的商品
 */
public class ExchangeOrderListAdapter extends MBaseAdapter<ExchangeOrderBean> {

    public ExchangeOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_exchange_order_list, null);
        }
        // Child views are looked up on each bind because no holder is cached. The points are
        // concatenated into a String so that setText shows the number and does not treat an int as
        // a string resource id.
        ExchangeOrderBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_out_order_number)).setText(bean.getExchangeOrderCode());
        ((TextView) convertView.findViewById(R.id.tv_out_order_status)).setText(OrderStatus.getInstance(context).getStatusText(bean.getStatus()));
        ((TextView) convertView.findViewById(R.id.tv_order_price)).setText("" + bean.getPoint());
        ((ProductsExchangeListView) convertView.findViewById(R.id.lv_inner)).setData(bean.getSubOrder());
        return convertView;
    }
}
