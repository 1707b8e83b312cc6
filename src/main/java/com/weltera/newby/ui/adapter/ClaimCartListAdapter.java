/*
 * Binds claim-cart entries to swipeable list rows, showing name, description, price, image and
 * quantity, and hides the quantity stepper for products whose status marks them off sale. Quantity
 * changes from the plus and minus buttons or from the number dialog follow one path: write the new
 * value into the entry's cart, send it through ApiApp.updateClaimCart, then ask the host, through
 * ICheckProductPriceInterface, to recompute the price. Selection and deletion are handed to the
 * same host, which must be registered before any row is clicked.
 */
package com.weltera.newby.ui.adapter;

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
import com.weltera.newby.R;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.entity.Cart;
import com.weltera.newby_common.ui.view.ProductNumberDialog;
import com.weltera.newby_master.base.MBaseAdapter;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.view.SwipeMenuLayout;

public class ClaimCartListAdapter extends MBaseAdapter<Cart.ResultBean> {

    private Context context;

    private ICheckProductPriceInterface checkProductPriceInterface;

    /**
     * Every click handler below calls this callback without a null check, so the host must set it
     * before rows can be tapped.
     */
    public void setCheckProductPriceInterface(ICheckProductPriceInterface checkProductPriceInterface) {
        this.checkProductPriceInterface = checkProductPriceInterface;
    }

    /**
     * Host-side hooks. The adapter changes quantities itself, but leaves the price total, the
     * selection flag and the removal of entries to the host.
     */
    public interface ICheckProductPriceInterface {

        void updateProductPrice();

        void checkBoxUpdate(int position, boolean isSelect);

        void delete(int position);
    }

    public ClaimCartListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a new row is inflated and searched for its views. A recycled row reuses the holder
        // stored in its tag, so every view must be reset below on each bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cart_list, null);
            holder = new ViewHolder();

            holder.tvProductName = convertView.findViewById(R.id.tv_cart_product_name);
            holder.tvProductPrice = convertView.findViewById(R.id.tv_cart_product_price);
            holder.tvProductDescribtion = convertView.findViewById(R.id.tv_cart_product_describtion);
            holder.rlCartlistItemRoot = convertView.findViewById(R.id.rl_cartlist_item_root);
            holder.cbCart = convertView.findViewById(R.id.cb_item_cart_list);
            holder.btDelete = convertView.findViewById(R.id.bt_cart_delete);
            holder.ivGoodsImage = convertView.findViewById(R.id.iv_cart_list_item);
            holder.tvMinus = convertView.findViewById(R.id.tv_minus);
            holder.tvAdd = convertView.findViewById(R.id.tv_add);
            holder.tvCount = convertView.findViewById(R.id.tv_count);
            holder.swipeMenuLayout = convertView.findViewById(R.id.swipe_cart_root);
            holder.tvStatus = convertView.findViewById(R.id.tv_cart_status);
            holder.llCartNumber = convertView.findViewById(R.id.ll_cart_number);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvProductName.setText(getItem(position).getProduct().getProduct().getProductName());

        holder.tvProductDescribtion.setText(getItem(position).getProduct().getProduct().getProductDescription());
        holder.tvProductPrice.setText(MathUtils.intToString(getItem(position).getProduct().getProductPrice().getApplyPrice()));
        holder.tvCount.setText(getItem(position).getCart().getQuantity() + "");

        // Reads the count from the text view, not from the model, and adds one, so 3 becomes 4.
        // The model is updated before the host is notified so that the recomputed price sees the
        // new quantity. The server request does not wait for a reply.
        holder.tvAdd.setOnClickListener(v -> {
            int number = Integer.parseInt(holder.tvCount.getText().toString());
            number++;
            getItem(position).getCart().setQuantity(number);
            updateProductNumber(getItem(position).getProduct().getProductId(), number);

            holder.tvCount.setText(number + "");
            checkProductPriceInterface.updateProductPrice();
        });

        Glide.with(context).load(getItem(position).getProduct().getImagePath()).into(holder.ivGoodsImage);

        // Quantity never drops below 1 here. At 2 it becomes 1, while at 1 only an error toast
        // appears and nothing is sent or changed.
        holder.tvMinus.setOnClickListener(v -> {
            int number = Integer.parseInt(holder.tvCount.getText().toString());
            if (number > 1) {
                number--;
                getItem(position).getCart().setQuantity(number);
                updateProductNumber(getItem(position).getProduct().getProductId(), number);

                holder.tvCount.setText(number + "");
                checkProductPriceInterface.updateProductPrice();
            } else {
                ToastView.showError("商品数量不能小于1");
            }
        });

        // 2: on sale, 3: removed from sale
        int status = getItem(position).getProduct().getProduct().getStatus();
        // Any other status changes neither view, so a recycled row keeps whatever visibility was
        // last set on it.
        if (status == 2) {
            holder.llCartNumber.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.GONE);
        } else if (status == 3) {
            holder.llCartNumber.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.VISIBLE);
        }

        holder.cbCart.setChecked(getItem(position).getSelect());
        // The adapter does not flip the entry's flag itself. It passes the position and the
        // negated current flag to the host. For any status other than 2, the box is forced back to
        // unchecked.
        holder.cbCart.setOnClickListener(v -> {
            if (status == 2) {
                checkProductPriceInterface.checkBoxUpdate(position, !getItem(position).getSelect());
            } else {
                holder.cbCart.setChecked(false);
                ToastView.showError("该商品已下架，请选择其它商品");
            }
        });

        // The dialog is seeded from the model's quantity, not from the text shown in the row.
        holder.tvCount.setOnClickListener(v -> {

            int quantity = getItem(position).getCart().getQuantity();
            String productId = getItem(position).getProduct().getProductId();
            showNumberDialog(quantity, productId, holder, position);
        });

        // The item is captured so that its index can be looked up again when the server replies,
        // giving the host its position in the current data. If the item is no longer in the list,
        // delete is not called. The request sends a quantity of 0 and closes the swipe menu before
        // notifying the host.
        final Cart.ResultBean item = getItem(position);
        holder.btDelete.setOnClickListener(v -> ApiApp.updateClaimCart(context, (result, data) -> {
            holder.swipeMenuLayout.quickClose();
            int index = getAdapteData().indexOf(item);
            if (index >= 0) {
                checkProductPriceInterface.delete(index);
            }
        }, item.getProduct().getProductId(), 0));

        return convertView;
    }

    /**
     * The reply callback is empty, so the row and model keep the local value whatever the server
     * answers.
     */
    private void updateProductNumber(String productId, int count) {
        ApiApp.updateClaimCart(context, (result, data) -> {}, productId, count);
    }

    /**
     * 输入商品数量弹窗
     */
    private void showNumberDialog(int number, String productId, ViewHolder holder, int position) {
        // On confirm, the typed text is shown as is, parsed into the cart entry and sent to the
        // server, and then the host recomputes the price. Cancel only dismisses the dialog.
        ProductNumberDialog dialog = new ProductNumberDialog(context, number);
        dialog.show();
        dialog.setOnButtonClickListener(new ProductNumberDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener(String data) {
                holder.tvCount.setText(data);

                getItem(position).getCart().setQuantity(Integer.parseInt(data));
                updateProductNumber(productId, Integer.parseInt(data));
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
     * Holds the row's views once they are found, so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {

        public TextView tvProductName, tvProductPrice, tvProductDescribtion, tvStatus, tvCount, tvAdd, tvMinus;

        public RelativeLayout rlCartlistItemRoot;

        public SwipeMenuLayout swipeMenuLayout;

        public CheckBox cbCart;

        public Button btDelete;

        public LinearLayout llCartNumber;

        public ImageView ivGoodsImage;
    }
}
