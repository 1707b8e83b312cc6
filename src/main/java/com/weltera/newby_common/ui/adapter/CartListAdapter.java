/*
 * Binds each cart entry to a swipeable row that shows the product's name, description, price,
 * image and quantity, and turns taps on the row into cart updates. Quantity changes come from the
 * plus and minus buttons or from the number dialog. Each one updates the in-memory entry, sends
 * the new quantity through ApiCommon.updateCart and asks the registered
 * ICheckProductPriceInterface to recompute the price. Checkbox and delete actions go to the same
 * callback, which must be set through setCheckProductPriceInterface before rows are tapped,
 * because the handlers call it without a null check.
 */
package com.weltera.newby_common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltera.newby_common.R;
import com.weltera.newby_common.entity.Cart;
import com.weltera.newby_common.ui.view.ProductNumberDialog;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.view.SwipeMenuLayout;

public class CartListAdapter extends MBaseAdapter<Cart.ResultBean> {
    private Context context;
    /**
     * Receives price, selection and delete events from the rows; it stays null until the setter is
     * called.
     */
    private ICheckProductPriceInterface checkProductPriceInterface;

    public CartListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled, so child views are looked up once and cached in the tag. The
        // listeners below are set again on every bind, so they capture the current position and
        // holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cart_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_cart_product_name);
            viewHolder.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_cart_product_price);
            viewHolder.tvProductDescribtion = (TextView) convertView.findViewById(R.id.tv_cart_product_describtion);
            viewHolder.rlCartlistItemRoot = (RelativeLayout) convertView.findViewById(R.id.rl_cartlist_item_root);
            viewHolder.cbCart = (CheckBox) convertView.findViewById(R.id.cb_item_cart_list);
            viewHolder.swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipe_cart_root);
            viewHolder.btDelete = (Button) convertView.findViewById(R.id.bt_cart_delete);
            viewHolder.ivGoodsImage = (ImageView) convertView.findViewById(R.id.iv_cart_list_item);
            viewHolder.tvMinus = (TextView) convertView.findViewById(R.id.tv_minus);
            viewHolder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_cart_status);
            viewHolder.llCartNumber = (LinearLayout) convertView.findViewById(R.id.ll_cart_number);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.tvProductName.setText(getItem(position).getProduct().getProduct().getProductName());
        viewHolder.tvProductDescribtion.setText(getItem(position).getProduct().getProduct().getProductDescription());
        viewHolder.tvProductPrice.setText(MathUtils.intToString(getItem(position).getProduct().getProductPrice().getNormalPrice()));
        viewHolder.tvCount.setText(getItem(position).getCart().getQuantity() + "");
        viewHolder.tvAdd.setOnClickListener(view -> {
            // The new count is read from the displayed text, not from the entry. For example, a
            // shown "3" becomes 4, which is stored in the entry, sent to the server and displayed
            // before the price is recomputed.
            int curntNumber = Integer.parseInt(viewHolder.tvCount.getText().toString()) + 1;
            getItem(position).getCart().setQuantity(curntNumber);
            updateProductNumber(getItem(position).getProduct().getProductId(), curntNumber);
            viewHolder.tvCount.setText(curntNumber + "");
            checkProductPriceInterface.updateProductPrice();
        });
        Glide.with(context).load(getItem(position).getProduct().getImagePath()).into(viewHolder.ivGoodsImage);
        viewHolder.tvMinus.setOnClickListener(view -> {
            // Minus stops at 1: a count of 2 becomes 1, while at 1 only an error toast appears and
            // no request is sent.
            int curntNumber = Integer.parseInt(viewHolder.tvCount.getText().toString());
            if (curntNumber > 1) {
                curntNumber = curntNumber - 1;
                getItem(position).getCart().setQuantity(curntNumber);
                updateProductNumber(getItem(position).getProduct().getProductId(), curntNumber);
                viewHolder.tvCount.setText(curntNumber + "");
                checkProductPriceInterface.updateProductPrice();
            } else {
                ToastView.showError("商品数量不能小于1");
            }
        });

        // Status 2 shows the quantity controls and hides the status label, and status 3 does the
        // reverse. Any other value leaves whatever visibility the recycled view last had.
        final int status = getItem(position).getProduct().getProduct().getStatus();
        if (status == 2) {
            viewHolder.llCartNumber.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setVisibility(View.GONE);
        } else if (status == 3) {
            viewHolder.llCartNumber.setVisibility(View.GONE);
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
        }
        viewHolder.cbCart.setChecked(getItem(position).getSelect());

        // The checkbox keeps no selection of its own. For status 2 it passes the inverse of the
        // entry's flag to the callback; otherwise it unchecks itself and shows an error toast.
        viewHolder.cbCart.setOnClickListener(view -> {
            if (status == 2)
                checkProductPriceInterface.checkBoxUpdate(position, !getItem(position).getSelect());
            else {
                viewHolder.cbCart.setChecked(false);
                ToastView.showError("该商品已下架，请选择其它商品");
            }
        });
        viewHolder.tvCount.setOnClickListener(view -> showNumberDialog(getItem(position).getCart().getQuantity(), getItem(position).getProduct().getProductId(), viewHolder, position));
        // The item is captured instead of relying on the position, because the delete result
        // arrives later. At that point its current index is looked up, and -1 (already gone)
        // deletes nothing.
        final Cart.ResultBean item = getItem(position);
        viewHolder.btDelete.setOnClickListener(view ->
                ApiCommon.updateCart(context, (result, response) -> {
                    viewHolder.swipeMenuLayout.quickClose();
                    int index = getAdapteData().indexOf(item);
                    if (index >= 0) {
                        checkProductPriceInterface.delete(index);
                    }
                }, item.getProduct().getProductId(), 0));
        return convertView;
    }

    /**
     * Caches the row's child views so each recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        public TextView tvProductName, tvProductPrice, tvProductDescribtion, tvMinus, tvAdd, tvCount, tvStatus;
        public CheckBox cbCart;
        public RelativeLayout rlCartlistItemRoot;
        public SwipeMenuLayout swipeMenuLayout;
        public Button btDelete;
        public ImageView ivGoodsImage;
        public LinearLayout llCartNumber;
    }

    public void setCheckProductPriceInterface(ICheckProductPriceInterface checkProductPriceInterface) {
        this.checkProductPriceInterface = checkProductPriceInterface;
    }

    /**
     * updateProductPrice follows each quantity change, checkBoxUpdate gets the position and the
     * requested state, and delete gets the item's index in the adapter data after the server
     * replies.
     */
    public interface ICheckProductPriceInterface {
        void updateProductPrice();

        void checkBoxUpdate(int position, boolean isChecked);

        void delete(int position);
    }

    /**
     * 修改購物車中商品的數量
     *
     * @param productId
     * @param quantity
     */
    private void updateProductNumber(String productId, int quantity) {
        // The reply is ignored: callers have already changed the local quantity and display, so
        // the row does not wait on the server.
        ApiCommon.updateCart(context, (result, response) -> {
        }, productId, quantity);
    }

    /**
     * 显示现有数量弹窗
     *
     * @param productNumber
     * @param productId
     * @param holder
     * @param mposition
     */
    private void showNumberDialog(int productNumber, String productId, ViewHolder holder, int mposition) {
        // The dialog opens with the quantity currently stored in the entry, not the displayed
        // text.
        ProductNumberDialog productNumberDialog = new ProductNumberDialog(context, productNumber);
        productNumberDialog.show();
        productNumberDialog.setOnButtonClickListener(new ProductNumberDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(String productNumber) {
                // Confirmed text goes through Integer.parseInt, so non-numeric input would throw a
                // NumberFormatException. The steps match plus and minus (display, entry, server,
                // price), and the dialog is dismissed last.
                holder.tvCount.setText(productNumber);
                getItem(mposition).getCart().setQuantity(Integer.parseInt(productNumber));
                updateProductNumber(productId, Integer.parseInt(productNumber));
                checkProductPriceInterface.updateProductPrice();
                productNumberDialog.dismiss();
            }

            @Override
            public void onCancelClickListener() {
                productNumberDialog.dismiss();
            }
        });
    }
}
