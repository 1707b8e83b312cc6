/*
 * List adapter for the points store: each row shows a product's name, description, point price,
 * image and chosen quantity, with a checkbox and plus and minus buttons. Every change is written
 * straight into the CreditProductBean, then changed() redraws the list and asks the price listener
 * to recompute. Tapping the row itself forwards the bean and position to the item listener.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.CreditProductBean;
import com.weltera.newby_master.base.MBaseAdapter;

/**
 * 积分商城商品：勾选、兑换数量、点击看详情
 */
public class CreditProductAdapter extends MBaseAdapter<CreditProductBean> {
    private ICheckProductPriceInterface checkProductPriceInterface;
    private OnItemClickListner onItemClickListner;

    public interface ICheckProductPriceInterface {
        void updateProductPrice();
    }

    public interface OnItemClickListner {
        void onItemClick(CreditProductBean data, Integer position);
    }

    public CreditProductAdapter(Context context) {
        super(context);
    }

    public void setCheckProductPriceInterface(ICheckProductPriceInterface checkProductPriceInterface) {
        this.checkProductPriceInterface = checkProductPriceInterface;
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the recycled row when there is one; listeners are reattached below on every
            // call because their lambdas capture this row's current bean.
            convertView = View.inflate(context, R.layout.item_credit_product, null);
        }
        CreditProductBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_cart_product_name)).setText(bean.getExchangeProduct().getExchangeProductName());
        ((TextView) convertView.findViewById(R.id.tv_cart_product_describtion)).setText(bean.getExchangeProduct().getExchangeProductDescription());
        ((TextView) convertView.findViewById(R.id.tv_cart_product_price)).setText("" + bean.getExchangeProduct().getPoint());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText("" + bean.getSelectNum());
        Glide.with(context).load(bean.getImagePath()).into((ImageView) convertView.findViewById(R.id.iv_cart_list_item));
        CheckBox cb = convertView.findViewById(R.id.cb_item_cart_list);
        cb.setChecked(bean.isSelect());
        cb.setOnClickListener(v -> {
            // Reads the box after the click has toggled it, so the bean gets the new state.
            bean.setSelect(cb.isChecked());
            changed();
        });
        convertView.findViewById(R.id.tv_add).setOnClickListener(v -> {
            // No upper limit is applied here.
            bean.setSelectNum(bean.getSelectNum() + 1);
            changed();
        });
        convertView.findViewById(R.id.tv_minus).setOnClickListener(v -> {
            // Quantity never drops below 1: at 1 the tap does nothing and no update is sent.
            if (bean.getSelectNum() > 1) {
                bean.setSelectNum(bean.getSelectNum() - 1);
                changed();
            }
        });
        convertView.setOnClickListener(v -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClick(bean, position);
            }
        });
        return convertView;
    }

    private void changed() {
        notifyDataSetChanged();
        // The price listener is optional; the list still redraws when none is set.
        if (checkProductPriceInterface != null) {
            checkProductPriceInterface.updateProductPrice();
        }
    }
}
