/*
 * Adapter for the stock list the user picks from: each row shows the name, description, price,
 * available quantity and chosen count of a Deliver.ResultBean, with the member price when the
 * stored member flag is set and the normal price otherwise. The chosen count lives in the bean;
 * plus and minus keep it between 1 and the available quantity, while a count typed in
 * ProductNumberDialog is only checked against the available quantity. Each change updates the
 * bean, then the row text, then calls updateProductPrice on the host. Checkbox clicks and row
 * clicks are passed to the host interfaces with the row position.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Deliver;
import com.weltera.newby_common.ui.view.ProductNumberDialog;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;

/**
 * 库存商品选购列表：勾选、数量（不超过可用库存），社员看社员价
 */
public class DeliverListAdapter extends MBaseAdapter<Deliver.ResultBean> {
    /**
     * Optional; row clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Must be set before rows are used: the checkbox, plus, minus and dialog paths call it without
     * a null check.
     */
    private ICheckProductPriceInterface checkProductPriceInterface;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Host callbacks: checkBoxUpdate receives the row position and the requested new selection;
     * updateProductPrice runs after every quantity change so totals can be recomputed.
     */
    public interface ICheckProductPriceInterface {
        void checkBoxUpdate(int position, boolean select);

        void updateProductPrice();

        void delete(int position);
    }

    public DeliverListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCheckProductPriceInterface(ICheckProductPriceInterface checkProductPriceInterface) {
        this.checkProductPriceInterface = checkProductPriceInterface;
    }

    @Override
    public View getExView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated once and its views cached in the tag; recycled rows reuse that
        // holder instead of looking the views up again.
        if (view == null) {
            view = View.inflate(context, R.layout.item_deliver_list, null);
            holder = new ViewHolder();
            holder.tvProductName = view.findViewById(R.id.tv_cart_product_name);
            holder.tvProductPrice = view.findViewById(R.id.tv_cart_product_price);
            holder.tvProductDescribtion = view.findViewById(R.id.tv_cart_product_describtion);
            holder.tvProductAllNumber = view.findViewById(R.id.tv_deliver_all_number);
            holder.rlCartlistItemRoot = view.findViewById(R.id.rl_cartlist_item_root);
            holder.cbCart = view.findViewById(R.id.cb_item_cart_list);
            holder.ivGoodsImage = view.findViewById(R.id.iv_cart_list_item);
            holder.tvMinus = view.findViewById(R.id.tv_minus);
            holder.tvAdd = view.findViewById(R.id.tv_add);
            holder.tvCount = view.findViewById(R.id.tv_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Deliver.ResultBean item = getItem(position);
        Deliver.ResultBean.ProductVoBean.ProductPriceBean price = item.getProductVo().getProductPrice();
        holder.tvProductName.setText(item.getProductVo().getProduct().getProductName());
        holder.tvProductDescribtion.setText(item.getProductVo().getProduct().getProductDescription());
        holder.tvProductPrice.setText(MathUtils.intToString(SpHelperCommon.getInstance(context).getIsMember()
                ? price.getMemberPrice() : price.getNormalPrice()));
        holder.tvProductAllNumber.setText(item.getAvailableQuantity() + "");
        holder.tvCount.setText(item.getSelectedNum() + "");
        // Listeners are set again on every bind because a recycled row may now show another item;
        // each lambda captures this bind's item and holder. Example: available 5, selected 4
        // becomes 5 on a tap, and the next tap only shows the stock toast.
        holder.tvAdd.setOnClickListener(v -> {
            if (item.getSelectedNum() >= item.getAvailableQuantity()) {
                ToastView.show("库存不够喽");
            } else {
                setNumber(holder, item, item.getSelectedNum() + 1);
            }
        });
        holder.tvMinus.setOnClickListener(v -> {
            // Lower bound is 1: at 1 the count stays unchanged and a toast is shown instead.
            if (item.getSelectedNum() > 1) {
                setNumber(holder, item, item.getSelectedNum() - 1);
            } else {
                ToastView.show("商品数量不能小于1");
            }
        });
        holder.tvCount.setOnClickListener(v -> showNumberDialog(holder, item));
        Glide.with(context).load(item.getProductVo().getImagePath()).into(holder.ivGoodsImage);
        holder.cbCart.setChecked(item.getSelect());
        // The bean is not changed here; the host receives the inverted bean value, so the bean,
        // not the CheckBox's own toggle, decides the state redrawn on the next bind.
        holder.cbCart.setOnClickListener(v -> checkProductPriceInterface.checkBoxUpdate(position, !item.getSelect()));
        holder.rlCartlistItemRoot.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        return view;
    }

    /**
     * Writes the bean before calling updateProductPrice, so the host reads the new count when it
     * recomputes.
     */
    private void setNumber(ViewHolder holder, Deliver.ResultBean item, int number) {
        item.setSelectedNum(number);
        holder.tvCount.setText(number + "");
        checkProductPriceInterface.updateProductPrice();
    }

    /**
     * Opens with the current count; on confirm a value above the available quantity shows a toast
     * and keeps the old count, any other value is applied; both buttons close the dialog.
     */
    private void showNumberDialog(ViewHolder holder, Deliver.ResultBean item) {
        ProductNumberDialog dialog = new ProductNumberDialog(context, item.getSelectedNum());
        dialog.show();
        dialog.setOnButtonClickListener(new ProductNumberDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(String number) {
                int n = Integer.parseInt(number);
                if (n > item.getAvailableQuantity()) {
                    ToastView.show("库存不够喽");
                } else {
                    setNumber(holder, item, n);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }

    public class ViewHolder {
        public RelativeLayout rlCartlistItemRoot;
        public ImageView ivGoodsImage;
        public CheckBox cbCart;
        public TextView tvProductName, tvProductPrice, tvProductAllNumber, tvProductDescribtion, tvMinus, tvAdd, tvCount;
    }
}
