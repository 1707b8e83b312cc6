/*
 * Shows the user's requisition cart, lets them select items one by one or all at once, and totals
 * the selection against the account's remaining credit. Both server answers come back through
 * callBack, which keeps the fetched cart in the cart field and the remaining credit in mRemain.
 * The list adapter reports user actions through updateProductPrice, delete and checkBoxUpdate, and
 * each of these leads to getSelectedPrice, which recomputes the total and the select-all state.
 * The buy button either shows a toast, shows a warning dialog, or opens BalanceClaimActivity with
 * only the selected items and their total.
 */
package com.weltera.newby.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.newby.R;
import com.weltera.newby.db.SpHelper;
import com.weltera.newby.entity.Account;
import com.weltera.newby.ui.adapter.ClaimCartListAdapter;
import com.weltera.newby.ui.view.ClaimWarnDialog;
import com.weltera.newby.webservice.ApiApp;
import com.weltera.newby_common.entity.Cart;
import com.weltera.newby_common.event.CartDeleteEvent;
import com.weltera.newby_master.base.MBaseActivity;
import com.weltera.newby_master.utils.MathUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_ui.utils.EmptyViewSetUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClaimCartActivity extends MBaseActivity implements ClaimCartListAdapter.ICheckProductPriceInterface {


    private ClaimCartListAdapter adapter;
    private String TAG = "ClaimCartActivity";

    private CheckBox checkBox;
    private TextView tvCartAllPrice;
    private TextView tvRemain;
    //已选商品总金额
    private int mAllPrice = 0;
    //可用余额
    private int mRemain = 0;
    /**
     * True when every item that can be selected is selected. getSelectedPrice recomputes it, and
     * the select-all box reads it to decide which way to flip.
     */
    private boolean isCheckAll = false;
    /**
     * Cart from the last list response. Selection flags live on its items, and delete,
     * checkBoxUpdate and the select-all loop index its result list by adapter position, so it and
     * the adapter's list must hold the same items in the same order.
     */
    private Cart cart;
    private View emptyView;
    private ListView lv;

    @Override
    protected void getIntentData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_claim_list;
    }

    @Override
    protected void initView() {
        initTitle();
        findView();
        initAdapter();
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    private void initTitle() {
        setTitle("申领清单");
        setTitleLeftImage(R.mipmap.nav_icon_back_black);
        setTitleBackground(R.color.title_cart);
        setTitleColor(R.color.text_color_dark);
    }

    private void findView() {
        lv = (ListView) findViewById(R.id.lv_claim);
        tvCartAllPrice = (TextView) findViewById(R.id.tv_cart_all_price);
        tvRemain = (TextView) findViewById(R.id.tv_cart_allow_price);

        findViewById(R.id.tv_cart_buynow).setOnClickListener(view -> {
            // With nothing selected a toast is shown. If the selected total exceeds the remaining
            // credit the warning dialog opens; for example, a total of 600 against a credit of 500
            // shows the dialog, while 400 opens the balance screen with the cart and the total.
            Cart cartSelect = initSendData();

            if (cartSelect.getResult().size() > 0) {
                if (mAllPrice > mRemain) {
                    showWarnDialog();
                } else {
                    startActivityForSeria(BalanceClaimActivity.class, "START_BALANCE_KEY", cartSelect,
                            "START_BALANCE_PRICE_KEY", mAllPrice);
                }

            } else {
                ToastView.show(getString(R.string.select_product_toast));

            }
        });
        checkBox = (CheckBox) findViewById(R.id.cb_claim);
        checkBox.setOnClickListener((View view) -> {
            // Before the cart arrives there is nothing to select, so the box is put back to its
            // previous state instead of keeping the toggle that the click already applied.
            if (cart == null) { checkBox.setChecked(isCheckAll); return; }
            // A CheckBox flips itself on click, so the state is set explicitly to the opposite of
            // isCheckAll rather than trusting that toggle.
            checkBox.setChecked(!isCheckAll);
            for (int i = 0; i < adapter.getAdapteData().size(); i++) {
                // Items with status 3 are always left unselected by select-all, which matches
                // isCheckAll skipping them. The loop takes its bound from the adapter but indexes
                // cart, so the two lists must be the same length.
                if (cart.getResult().get(i).getProduct().getProduct().getStatus() == 3) {
                    cart.getResult().get(i).setSelect(false);
                } else
                    cart.getResult().get(i).setSelect(!isCheckAll);
            }
            adapter.notifyDataSetChanged();
            // Recomputes the total, and also isCheckAll, so the next click toggles the other way.
            updateProductPrice();
        });
        //设置empty
        emptyView = findViewById(com.weltera.newby_common.R.id.layout_empty);
        EmptyViewSetUtil.setEmptyView(emptyView, com.weltera.newby_common.R.mipmap.bg_empty_cart,
                getString(com.weltera.newby_common.R.string.empty_text_cart));

    }

    private void showWarnDialog() {
        ClaimWarnDialog warnDialog = new ClaimWarnDialog(this);
        warnDialog.show();
        warnDialog.setOnButtonClickListener(new ClaimWarnDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClickListener() {
                warnDialog.dismiss();
            }

            @Override
            public void onCancelClickListener() {

                // The dialog's cancel button opens MoneyActivity with request code 100 and leaves
                // the dialog open; the confirm button only closes it.
                startActivityForResultNew(MoneyActivity.class, 100);
            }
        });
    }

    @Override
    protected void doHttp() {
        // Two separate requests; callBack tells their answers apart by URL.
        ApiApp.getClaimCartList(this, this);
        ApiApp.getAccount(this, this);
    }

    private void initAdapter() {
        adapter = new ClaimCartListAdapter(this);
        lv.setAdapter(adapter);
        adapter.setCheckProductPriceInterface(this);
    }

    @Override
    public void callBack(String url, Object object) {
        if (object != null) {
            if (url.contains("https://api.shop.example/app/cart/requisition/getCartProductList")) {
                cart = (Cart) object;
                if (cart.getResult().size() == 0) {
                    setEmptyView(true);

                } else {
                    setEmptyView(false);
                    for (int i = 0; i < cart.getResult().size(); i++) {
                        // Every item starts unselected, so the total starts at zero after each
                        // load.
                        cart.getResult().get(i).setSelect(false);
                        if (cart.getResult().get(i).getProduct() == null) {
                            // Items with no product are removed. The index steps back so that the
                            // next item, which shifts into slot i, is not skipped. For the list A,
                            // null, null, B, both nulls are removed and A and B remain.
                            cart.getResult().remove(i);
                            i--;
                        }
                    }
                    adapter.appendToList(cart.getResult(), true);
                    adapter.notifyDataSetChanged();
                    int number = cart.getResult().size();
                    // Saves the item count; ClaimProductActivity reads it to seed its cart badge.
                    SpHelper.getInstance(this).putClaimCartNumber(number);
                }
            } else if (url.contains("https://api.shop.example/app/account/getAccountByUserId")) {
                // The remaining credit is what the buy button compares mAllPrice against.
                mRemain = ((Account) object).getResult().getRemainCredit();
                tvRemain.setText(MathUtils.intToString(mRemain));

            }
        }
    }

    /**
     * Builds a new Cart holding the same item objects that are selected, in their list order, and
     * copies the code and message. If no cart has loaded yet, it returns an empty result, so the
     * buy button shows the toast.
     */
    private Cart initSendData() {
        Cart cart1 = new Cart();
        List<Cart.ResultBean> result = new ArrayList<>();
        if (cart == null) { cart1.setResult(result); return cart1; }
        for (int i = 0; i < cart.getResult().size(); i++) {
            Cart.ResultBean resultBean = cart.getResult().get(i);
            if (resultBean.getSelect()) {
                result.add(resultBean);
            }
        }
        cart1.setCode(cart.getCode());
        cart1.setMessage(cart.getMessage());
        cart1.setResult(result);
        return cart1;
    }
    @Override
    public void updateProductPrice() {
        getSelectedPrice();
    }

    @Override
    public void delete(int position) {
        // The position is treated as an index into cart's list; the adapter is then reset from
        // that list so the two stay aligned.
        cart.getResult().remove(position);
        if (cart.getResult().size() == 0) {
            setEmptyView(true);

        }
        adapter.appendToList(cart.getResult(), true);
        adapter.notifyDataSetChanged();
        getSelectedPrice();
        // Lets other screens, such as ClaimProductActivity, refetch their cart count. This
        // activity's own handler for the event does nothing.
        EventBus.getDefault().post(new CartDeleteEvent.CartClaimDelete());
    }

    @Override
    public void checkBoxUpdate(int id, boolean isSelect) {
        Log.e(TAG, "position=" + id);
        // The id is used as an index into cart's list, the same way delete uses its position.
        cart.getResult().get(id).setSelect(isSelect);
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
     * Sums apply price times quantity over the selected items; for example, 150×2 plus 300×1 gives
     * 600. mAllPrice is assigned inside the loop, only when an item is selected.
     */
    private void getSelectedPrice() {
        int selectedPrice = 0;
        for (int i = 0; i < cart.getResult().size(); i++) {
            Cart.ResultBean result = cart.getResult().get(i);
            if (result.getSelect()) {
                selectedPrice = selectedPrice + result.getProduct().getProductPrice().getApplyPrice() * result.getCart().getQuantity();
                mAllPrice = selectedPrice;
            }
        }
        isCheckAll = isCheckAll();

        checkBox.setChecked(isCheckAll);
        Log.e(TAG, "isCheckAll" + isCheckAll);
        Log.e(TAG, "selectedAllPrice=" + selectedPrice);
        tvCartAllPrice.setText(MathUtils.intToString(selectedPrice));
    }

    /**
     * Returns false at the first unselected item whose status is not 3. An empty list, or one
     * whose only unselected items have status 3, returns true.
     */
    private boolean isCheckAll() {
        for (int i = 0; i < cart.getResult().size(); i++) {
            if (!cart.getResult().get(i).getSelect()) {
                // 状态为3的商品不可选，不影响全选
                if (cart.getResult().get(i).getProduct().getProduct().getStatus() == 3) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscriber for the delete event that delete posts; its body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CartDeleteEvent.CartClaimDelete event) {
    }
}
