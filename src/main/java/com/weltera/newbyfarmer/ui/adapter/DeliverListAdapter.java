/*
 * Binds each Deliver.ResultBean into a recycled list row showing product name, description, sale
 * price, available quantity, selected count, image and a selection checkbox. The plus and minus
 * buttons and a number dialog change the count: each writes the new number into both the row text
 * and the item, then calls updateProductPrice on the registered ICheckProductPriceInterface.
 * Checkbox taps report the toggled state through checkBoxUpdate, and row taps go to
 * OnItemClickListener. Both listeners are called directly by the handlers, so they must be set
 * before the user touches a row.
 */
package com.weltera.newbyfarmer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.ui.view.ProductNumberDialog;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.entity.Deliver;

public class DeliverListAdapter extends MBaseAdapter<Deliver.ResultBean> {
    private Context context;


    /**
     * Receives the row position when the row's root layout is tapped.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public DeliverListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getExView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once, and the holder is stored
        // as the view's tag. A recycled row just takes its holder back from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_deliver_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvProductName = view.findViewById(R.id.tv_cart_product_name);
            viewHolder.tvProductPrice = view.findViewById(R.id.tv_cart_product_price);
            viewHolder.tvProductDescribtion = view.findViewById(R.id.tv_cart_product_describtion);
            viewHolder.tvProductAllNumber = view.findViewById(R.id.tv_deliver_all_number);
            viewHolder.rlCartlistItemRoot = view.findViewById(R.id.rl_cartlist_item_root);
            viewHolder.cbCart = view.findViewById(R.id.cb_item_cart_list);
            viewHolder.ivGoodsImage = view.findViewById(R.id.iv_cart_list_item);
            viewHolder.tvMinus = view.findViewById(R.id.tv_minus);
            viewHolder.tvAdd = view.findViewById(R.id.tv_add);
            viewHolder.tvCount = view.findViewById(R.id.tv_count);
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();
        viewHolder.tvProductName.setText(getItem(position).getProductVo().getProduct().getProductName());
        viewHolder.tvProductDescribtion.setText(getItem(position).getProductVo().getProduct().getProductDescription());
        // The sale price is held as an int and is turned into display text by
        // MathUtils.intToString.
        viewHolder.tvProductPrice.setText(MathUtils.intToString(getItem(position).getProductVo().getProduct().getSalePrice()));
        viewHolder.tvProductAllNumber.setText(getItem(position).getAvailableQuantity() + "");
        viewHolder.tvCount.setText(getItem(position).getSelectedNum() + "");
        // The count is read from tvCount, not from the item, so tvCount must stay in step with
        // selectedNum. Example: with 5 available, a count of 5 shows a toast and nothing changes,
        // while a count of 3 becomes 4 in both the item and the text.
        viewHolder.tvAdd.setOnClickListener(v -> {
            int Num = Integer.parseInt(viewHolder.tvCount.getText().toString());
            if (Num == getItem(position).getAvailableQuantity())
                ToastView.show("库存不够喽");
            else {
                Num = Num + 1;
                getItem(position).setSelectedNum(Num);// 修改对应数量
                viewHolder.tvCount.setText(Num + "");
                checkProductPriceInterface.updateProductPrice();
            }
        });
        viewHolder.tvMinus.setOnClickListener(v -> {
            int Num = Integer.parseInt(viewHolder.tvCount.getText().toString());
            // The count cannot drop below 1. At a count of 1 a toast is shown and the item is left
            // unchanged.
            if (Num > 1) {
                Num = Num - 1;
                getItem(position).setSelectedNum(Num);// 修改对应数量
                viewHolder.tvCount.setText(Num + "");
                checkProductPriceInterface.updateProductPrice();
            } else
                ToastView.show("商品数量不能小于1");
        });
        // Tapping the count opens the number dialog, which starts at the value shown now.
        viewHolder.tvCount.setOnClickListener(v -> {
            int num = Integer.parseInt(viewHolder.tvCount.getText() + "");
            showNumberDialog(num, viewHolder, position);
        });
        Glide.with(context).load(getItem(position).getProductVo().getImagePath()).into(viewHolder.ivGoodsImage);
        viewHolder.cbCart.setChecked(getItem(position).getSelect());
        // The item's select flag is not changed here. The listener gets the negated current flag
        // as the new state and is left to update the item and the list.
        viewHolder.cbCart.setOnClickListener(v -> {
            getItem(position);
            checkProductPriceInterface.checkBoxUpdate(position, !getItem(position).getSelect());
        });
        viewHolder.rlCartlistItemRoot.setOnClickListener(v -> {
            onItemClickListener.onItemClick(position);
        });
        return view;
    }

    public interface ICheckProductPriceInterface {
        void checkBoxUpdate(int position, boolean select);

        void updateProductPrice();

        void delete(int position);
    }

    /**
     * Gets quantity changes and checkbox toggles. It is set through setCheckProductPriceInterface.
     */
    private ICheckProductPriceInterface checkProductPriceInterface;

    public void setCheckProductPriceInterface(ICheckProductPriceInterface checkProductPriceInterface) {
        this.checkProductPriceInterface = checkProductPriceInterface;
    }

    /**
     * The dialog's confirmed value arrives as a string and is parsed to an int. Only confirm
     * changes the item. Cancel only closes the dialog.
     */
    private void showNumberDialog(int num, ViewHolder viewHolder, int position) {
        ProductNumberDialog dialog = new ProductNumberDialog(context, num);
        dialog.show();
        dialog.setOnButtonClickListener(new ProductNumberDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(String productNum) {
                viewHolder.tvCount.setText(productNum);
                // The item is updated before updateProductPrice runs, so the listener sees the new
                // count when it recalculates.
                getItem(position).setSelectedNum(Integer.parseInt(productNum));// 修改对应数量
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
     * Caches the child views of one row so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        public RelativeLayout rlCartlistItemRoot;
        public ImageView ivGoodsImage;
        public CheckBox cbCart;
        public TextView tvProductName;
        public TextView tvProductPrice;
        public TextView tvProductAllNumber;
        public TextView tvProductDescribtion;

        public TextView tvMinus;
        public TextView tvAdd;
        public TextView tvCount;
    }
}
