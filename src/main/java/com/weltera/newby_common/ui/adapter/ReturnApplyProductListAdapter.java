/*
 * Shows each sub-order of a return request as a list row with its name, description, price, image,
 * the number of units that can be returned and the number currently chosen. The plus and minus
 * buttons, and a number dialog opened by tapping the count, write the new quantity into the item's
 * order detail and then ask the registered listener to recompute the price. Tapping the checkbox
 * does not change the selection itself. It passes the position and the opposite of the current
 * flag to the listener, so the host screen owns the selection.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.SubOrderBean;
import com.weltera.newby_common.ui.view.ProductNumberDialog;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.view.SwipeMenuLayout;

/**
 * describe: 退货申请的商品列表adapter
 */

public class ReturnApplyProductListAdapter extends MBaseAdapter<SubOrderBean> {

    /**
     * Host callback, null until the setter is called; while it is null the plus and minus buttons
     * change only the row and the model.
     */
    private ICheckProductPriceInterface checkProductPriceInterface;

    public ReturnApplyProductListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getExView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // A recycled row reuses the views cached on its tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_return_products, null);
            vh = new ViewHolder();
            vh.tvProductName = (TextView) convertView.findViewById(R.id.tv_cart_product_name);
            vh.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_cart_product_price);
            vh.tvProductDescribtion = (TextView) convertView.findViewById(R.id.tv_cart_product_describtion);
            vh.rlCartlistItemRoot = (RelativeLayout) convertView.findViewById(R.id.rl_cartlist_item_root);
            vh.cbCart = (CheckBox) convertView.findViewById(R.id.cb_item_cart_list);
            vh.swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_cart_root);
            vh.ivGoodsImage = (ImageView) convertView.findViewById(R.id.iv_cart_list_item);
            vh.tvMinus = (TextView) convertView.findViewById(R.id.tv_minus);
            vh.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            vh.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            vh.tvAllowNumber = (TextView) convertView.findViewById(R.id.tv_item_return_apply_number);
            vh.llCartNumber = (LinearLayout) convertView.findViewById(R.id.ll_cart_number);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Both quantities are read from the model on every bind, so a recycled row shows the new
        // position's values; the listeners below capture these values and this position.
        final int allowNumber = getItem(position).getOrderDetail().getCanReturnQuantity();
        final int returnNumber = getItem(position).getOrderDetail().getReturnQuantity();
        vh.tvProductName.setText(getItem(position).getProductDetail().getProduct().getProductName());
        vh.tvProductDescribtion.setText(getItem(position).getProductDetail().getProduct().getProductDescription());
        vh.tvProductPrice.setText(MathUtils.intToString(getItem(position).getOrderDetail().getPrice()));
        //设置现在需退货的数量
        vh.tvCount.setText(""+returnNumber);
        //设置可退货的数量
        vh.tvAllowNumber.setText(""+allowNumber);
        vh.tvAdd.setOnClickListener(v -> {
            // The count is parsed from the displayed text, which stays in step with the model
            // because every change writes both.
            int count = Integer.parseInt(vh.tvCount.getText().toString());
            // The allowed number is the upper bound: with allowNumber 3, a count of 3 shows the
            // toast, while a count of 2 becomes 3 and is stored.
            if (count == allowNumber) {
                ToastView.show("可退数量为：" + allowNumber);
            } else {
                count++;
                vh.tvCount.setText("" + count);
                //退货数量改变，将新的数量更新到订单详情中
                getItem(position).getOrderDetail().setReturnQuantity(count);
                if (checkProductPriceInterface != null) {
                    checkProductPriceInterface.updateProductPrice();
                }
            }
        });
        Glide.with(context).load(getItem(position).getProductDetail().getImagePath()).into(vh.ivGoodsImage);
        vh.tvMinus.setOnClickListener(v -> {
            int count = Integer.parseInt(vh.tvCount.getText().toString());
            // The lower bound is 1: a count of 2 drops to 1, and a count of 1 shows an error
            // instead.
            if (count > 1) {
                --count;
                vh.tvCount.setText("" + count);
                //退货数量改变，将新的数量更新到订单详情中
                getItem(position).getOrderDetail().setReturnQuantity(count);
                if (checkProductPriceInterface != null) {
                    checkProductPriceInterface.updateProductPrice();
                }
            }else {
                ToastView.showError("商品数量不能小于1");
            }
        });

        // The checked state always comes from the model's isSelect, so a checkbox click takes
        // effect on screen only once the host updates the data and the row is bound again.
        vh.cbCart.setChecked(getItem(position).isSelect());//按数据设置选中状态
        vh.cbCart.setOnClickListener(v -> {
            // When nothing can be returned, the box is forced back to unchecked and the listener
            // is not told.
            if (allowNumber>0){
                if (checkProductPriceInterface != null) {
                    checkProductPriceInterface.checkBoxUpdate(position,!getItem(position).isSelect());
                }
            }else {
                ToastView.showError("可退商品数量为0");
                vh.cbCart.setChecked(false);
            }

        });
        vh.tvCount.setOnClickListener(v -> {
            // The position is stored on the count view's tag so the dialog's confirm handler can
            // find which item to update.
            vh.tvCount.setTag(position);
            showNumberDialog(Integer.parseInt(vh.tvCount.getText().toString()),allowNumber,vh);
        });
        return convertView;
    }

    public void setCheckProductPriceInterface(ICheckProductPriceInterface checkProductPriceInterface) {
        this.checkProductPriceInterface = checkProductPriceInterface;
    }
    /**
     * checkBoxUpdate receives the position and the requested selection; updateProductPrice is
     * called after each quantity written to the model.
     */
    public interface ICheckProductPriceInterface {
        void checkBoxUpdate(int position, boolean isSelect);
        void updateProductPrice();
    }
    /**
     * The dialog starts at the current count with allowNumber as its limit; confirming writes the
     * entered string to the row and, parsed as an int, to the item found through the count view's
     * tag.
     */
    private void showNumberDialog(final int number, final int allowNumber,ViewHolder vh) {
        final ProductNumberDialog dialog = new ProductNumberDialog(context,number,allowNumber);
        dialog.show();
        dialog.setOnButtonClickListener(new ProductNumberDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(String returnNumber) {
                vh.tvCount.setText(returnNumber);
                //退货数量改变，将新的数量更新到订单详情中
                getItem((Integer) vh.tvCount.getTag()).getOrderDetail().setReturnQuantity(Integer.parseInt(returnNumber));
                checkProductPriceInterface.updateProductPrice();
                dialog.dismiss();
            }
            @Override
            public void onCancelClickListener() {
                dialog.dismiss();
            }
        });
    }
    /**
     * Views of one row, built once per inflated layout and kept on the row's tag.
     */
    public class ViewHolder {
        public CheckBox cbCart;//本条条目的checkbox
        public RelativeLayout rlCartlistItemRoot;//根布局
        public SwipeMenuLayout swipeMenuLayout;//滑动布局
        public ImageView ivGoodsImage;//商品图片
        public TextView tvProductName;//商品名称
        public TextView tvProductPrice;//商品单价
        public TextView tvProductDescribtion;//商品描述
        public TextView tvCount;//商品数量
        public TextView tvMinus;//减少商品数量
        public TextView tvAdd;//增加商品数量
        public LinearLayout llCartNumber;//包裹中间3个销售数量的linearLayout
        public TextView tvAllowNumber;//可申请退货的商品数量

    }
}
