/*
 * Shows the shopping cart and keeps both a running total of selected items and a select-all
 * checkbox, then passes the selected subset to checkout. doHttp loads the cart, and callBack
 * stores it in cart, marks every item selected, drops items without a product and gives the list
 * to CartListAdapter. The adapter reports back through ICheckProductPriceInterface
 * (updateProductPrice, delete, checkBoxUpdate). Each of these ends in getSelectedPrice, which
 * recomputes the total, mAllPrice and the checkbox state. The buy button builds a Cart of the
 * selected items with initSendData and opens BalanceActivity with it and mAllPrice.
 */
package com.weltera.newby_common.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Cart;
import com.weltera.newby_common.event.CartDeleteEvent;
import com.weltera.newby_common.ui.adapter.CartListAdapter;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartActivity extends MBaseActivity implements CartListAdapter.ICheckProductPriceInterface {
    private ListView lv;
    private TextView tvCartAllPrice;
    private CartListAdapter adapter;
    private View emptyView;
    /**
     * The loaded cart; the adapter's list, the selection flags and every price total are read from
     * its result list.
     */
    private Cart cart;
    private String TAG = "CartActivity";
    /**
     * Total of the selected items in the same integer units as NormalPrice; it is passed to
     * BalanceActivity.
     */
    private int mAllPrice = 0;
    private CheckBox checkBox;
    /**
     * Whether every selectable item is selected; clicking the header checkbox sets all items to
     * the opposite of this.
     */
    private boolean isCheckAll = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        initAdapter();
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        //设置标题
        setTitle("购物车");
        //显示左边按钮,并设置图片
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void findView() {
        lv = (ListView) findViewById(R.id.lv_cart);
        tvCartAllPrice = (TextView) findViewById(R.id.tv_cart_all_price);
        // Opens checkout only when at least one item is selected; otherwise shows a toast.
        findViewById(R.id.tv_cart_buynow).setOnClickListener(view -> {
            Cart sendCart = initSendData();
            if (sendCart.getResult().size() > 0) {
                startActivityForSeria(BalanceActivity.class,"START_BALANCE_KEY",sendCart,"START_BALANCE_PRICE_KEY",mAllPrice);
            } else {
                ToastView.show(getString(R.string.select_product_toast));
            }
        });
        checkBox = findViewById(R.id.cb_cart);
        checkBox.setChecked(true);
        // When isCheckAll is true, a click clears every item. When it is false, a click selects
        // every item except those whose product status is 3, which always end up cleared. The
        // total and isCheckAll are then recomputed.
        checkBox.setOnClickListener(view -> {
            checkBox.setChecked(!isCheckAll);
            for (int i = 0; i < adapter.getAdapteData().size(); i++) {
                if (cart.getResult().get(i).getProduct().getProduct().getStatus() == 3) {
                    cart.getResult().get(i).setSelect(false);
                } else {
                    cart.getResult().get(i).setSelect(!isCheckAll);
                }
            }
            adapter.notifyDataSetChanged();
            updateProductPrice();
        });
        emptyView = (View) findViewById(R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, R.mipmap.bg_empty_cart, getString(R.string.empty_text_cart));


    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void doHttp() {
        ApiCommon.getCartList(this, this);
    }


    private void initAdapter() {
        adapter = new CartListAdapter(this);
        lv.setAdapter(adapter);
        adapter.setCheckProductPriceInterface(this);
    }

    @Override
    public void callBack(String url, Object data) {
        // Handles only the cart-list response; other urls and null data are ignored.
        if (data != null && url.contains("https://api.farmstore.example/app/cart/sale/getCartProductList")) {
            cart = (Cart) data;
            if (cart.getResult().size() == 0) {
                setEmptyView(true);
            } else {
                setEmptyView(false);
                // The i-- after a removal keeps the loop from skipping the next item. With A, B
                // (no product) and C, B is removed at index 1, i becomes 0 and then 1, and C is
                // then checked.
                for(int i = 0; i < cart.getResult().size(); i++){
                    cart.getResult().get(i).setSelect(true);
                    if (cart.getResult().get(i).getProduct() == null) {
                        cart.getResult().remove(i);
                        i--;
                    }
                }
                adapter.appendToList(cart.getResult(), true);
                adapter.notifyDataSetChanged();
                updateProductPrice();
                int cartNumber = cart.getResult().size();
                // Saves the item count after product-less items are removed.
                SpHelperCommon.getInstance(this).putCartNumber(cartNumber);
            }
        }
    }


    @Override
    public void updateProductPrice() {
        getSelectedPrice();
    }

    /**
     * Removes the item only when position is in range, then refreshes the list and total and posts
     * CartNormalDelete.
     */
    @Override
    public void delete(int position) {
        if (cart.getResult().size() == 0) {
            setEmptyView(true);
        }
        if (position < cart.getResult().size()) {
            cart.getResult().remove(position);
        }
        adapter.appendToList(cart.getResult(), true);
        adapter.notifyDataSetChanged();
        getSelectedPrice();

        EventBus.getDefault().post(new CartDeleteEvent.CartNormalDelete());

    }

    @Override
    public void checkBoxUpdate(int position, boolean isSelected) {
        Log.e(TAG, "position=" + position + "     isselected==" + isSelected);
        cart.getResult().get(position).setSelect(isSelected);
        adapter.notifyDataSetChanged();
        getSelectedPrice();
    }

    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A null cart gives an empty result, so the buy button shows its toast. Otherwise the new cart
     * copies code and message and lists the selected items, keeping the same item objects.
     */
    private Cart initSendData() {
        Cart sendCart = new Cart();
        List<Cart.ResultBean> resultBeanList = new ArrayList<>();
        if (cart == null) { sendCart.setResult(resultBeanList); return sendCart; }
        for (int i = 0; i < cart.getResult().size(); i++) {
            Cart.ResultBean resultBean = cart.getResult().get(i);
            if (resultBean.getSelect()) {
                resultBeanList.add(resultBean);
            }
        }
        sendCart.setCode(cart.getCode());
        sendCart.setMessage(cart.getMessage());
        sendCart.setResult(resultBeanList);
        return sendCart;
    }

    /**
     * Sums NormalPrice times quantity over selected items. Two selected items at 500 × 2 and 300 ×
     * 1 give 1300. It then syncs the header checkbox with isCheckAll().
     */
    private void getSelectedPrice() {
        int selectedAllPrice = 0;
        if (cart != null && cart.getResult() != null && cart.getResult().size() > 0) {
            for (int i = 0; i < cart.getResult().size(); i++) {
                Cart.ResultBean purchaseProduct = cart.getResult().get(i);
                if (purchaseProduct.getSelect()) {
                    selectedAllPrice += purchaseProduct.getProduct().getProductPrice().getNormalPrice() * purchaseProduct.getCart().getQuantity();
                    mAllPrice = selectedAllPrice;
                }
            }
        }
        isCheckAll = isCheckAll();
        checkBox.setChecked(isCheckAll);
        Log.e(TAG, "isCheckAll" + isCheckAll);
        Log.e(TAG, "selectedAllPrice=" + selectedAllPrice);
        tvCartAllPrice.setText(MathUtils.intToString(selectedAllPrice));
    }

    /**
     * Returns true when each item is either selected or has product status 3, so an empty list
     * gives true; a missing cart or result list gives false.
     */
    private boolean isCheckAll() {
        if (cart != null && cart.getResult() != null) {
            for (int i = 0; i < cart.getResult().size(); i++) {
                if(cart.getResult().get(i).getSelect()){
                    continue;
                } else {
                    if (cart.getResult().get(i).getProduct().getProduct().getStatus() == 3) {
                        continue;
                    }
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Receives the event that delete posts, including posts from this activity, and takes no
     * action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CartDeleteEvent.CartNormalDelete event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
