/*
 * Exercises the store, cart, checkout, address, order, return and points-exchange screens for user
 * 3 against the backend Store. The @Before step logs in, clears user 3's addresses and sale
 * orders, and seeds one default address, which the checkout screens show as receiver 王牧民. Tests
 * launch screens with start and follow navigation with next, or with opened inside await when
 * other intents may be queued first. They click inside adapter rows with clickRow and assert on
 * toasts, view text or Store rows.
 */
package com.weltera.newby_common.ui.activity;

import static com.weltera.TestSupport.await;
import static com.weltera.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltera.TestSupport;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.OrderStatus;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.OrderListBean;
import com.weltera.newby_common.entity.Product;
import com.weltera.newby_common.entity.ProductCategory;
import com.weltera.newby_common.entity.ReturnOrderListBean;
import com.weltera.newby_master.utils.TimeUtils;
import com.weltera.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Store, checkout, addresses, my orders, returns, points mall (farmer 13900000003). */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private Store store;

    @Before
    public void login() {
        TestSupport.login("13900000003");
        store = TestSupport.backend().store();
        // Clearing first keeps other tests' rows out, so the single-row finds by userId 3 below
        // hit this test's rows.
        store.delete("addresses", "userId", "3");
        store.delete("saleOrders", "userId", "3");
        store.insert("addresses", "userAddressId", row("{userId:'3',receiverName:'王牧民',mobilePhone:'13900000003',"
                + "province:'内蒙古',city:'呼和浩特',district:'赛罕区',address:'一号',setDefault:1}"));
    }

    /**
     * Parses the lenient JSON the seed strings use, with single quotes and unquoted keys.
     */
    private static JsonObject row(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /**
     * Uses the intent as given; callers pass either a blank Intent or one taken from a started
     * activity.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Consumes the head of the started-activity queue without checking its target, so it fits only
     * where the click started cls and nothing before it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        return start(cls, shadowOf(from).getNextStartedActivity());
    }

    /** Whether cls is the next started activity (skipping others, e.g. a permission request). */
    private static boolean opened(Activity from, Class<?> cls) {
        // Drops queued intents aimed elsewhere and recurses on the rest. It returns false once the
        // queue is empty, so it works as a poll inside await.
        Intent i = shadowOf(from).peekNextStartedActivity();
        if (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(cls.getName()))) {
            shadowOf(from).getNextStartedActivity();
            return opened(from, cls);
        }
        return i != null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void clickRow(AdapterView<?> list, int row, int id) {
        // Builds a fresh view for the row and clicks one child inside it; listeners set in getView
        // fire even though the view is not attached.
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
    }

    @Test
    public void addsAProductFromTheStoreToTheCart() {
        // The store builds its tabs from the categories saved here, with 全部 first, so tab 2 is 饲料.
        SpHelperCommon.getInstance(RuntimeEnvironment.getApplication()).putProductCategory(new Gson().fromJson( // as MainPageActivity loads them
                "{result:[{category:{categoryName:'兽药'}},{category:{categoryName:'饲料'}}]}", ProductCategory.class));
        StoreActivity s = start(StoreActivity.class, new Intent());
        AdapterView<?> grid = s.findViewById(R.id.gv_product_list);
        await(() -> grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2); // 全部, laid out below the banner
        ((TabLayout) s.findViewById(R.id.tab_store)).getTabAt(2).select();
        // Read right after selecting the tab, so the filtered grid has to be updated
        // synchronously.
        assertEquals("育肥牛精补料", ((Product.ResultBean) grid.getAdapter().getItem(0)).getProduct().getProductName());
        assertEquals(1, grid.getAdapter().getCount()); // 饲料
        clickRow(grid, 0, R.id.iv_add_to_cart);
        await(() -> "已加入购物车".equals(toast()));
    }

    @Test
    public void checksOutTheCartToAnUnpaidOrder() {
        // Two units of product 2, whose combined price the cart shows as 336.00.
        store.insert("carts", "cartId", row("{userId:'3',productId:'2',quantity:2}"));
        CartActivity cart = start(CartActivity.class, new Intent());
        await(() -> "336.00".equals(text(cart, R.id.tv_cart_all_price)));
        cart.findViewById(R.id.tv_cart_buynow).performClick();
        BalanceActivity balance = next(cart, BalanceActivity.class);
        await(() -> "王牧民".equals(text(balance, R.id.tv_balance_name)));
        // Alipay is chosen; the test expects PayCancelActivity to open and the order to remain at
        // status 0.
        balance.findViewById(R.id.rl_pay_zhifubao).performClick();
        balance.findViewById(R.id.tv_balance_confirm).performClick();
        await(() -> opened(balance, PayCancelActivity.class));
        assertEquals(0, store.find("saleOrders", "userId", "3").get("status").getAsInt());
    }

    private JsonObject deliveredOrder() {
        // A status-7 order for user 3 with one line of 2 units at 2500, so amount 5000 = 2 × 2500.
        // Product 1's stored row is attached as productDetail. confirmsReceiptOfADeliveredOrder
        // polls the returned object, so it relies on the store updating that object in place.
        JsonObject order = row("{userId:'3',saleOrderCode:'S1',status:7,amount:5000,createDate:'0',subOrder:[{orderDetail:"
                + "{price:2500,quantity:2,canReturnQuantity:2}}]}");
        order.getAsJsonArray("subOrder").get(0).getAsJsonObject().add("productDetail", store.find("products", "productId", "1"));
        return store.insert("saleOrders", "saleOrderId", order);
    }

    @Test
    public void confirmsReceiptOfADeliveredOrder() {
        JsonObject order = deliveredOrder();
        MyOrderActivityNew orders = start(MyOrderActivityNew.class, new Intent());
        AdapterView<?> list = orders.findViewById(R.id.lv_refresh);
        await(() -> list.getAdapter().getCount() == 1);
        clickRow(list, 0, R.id.ll_order_item_root);
        next(orders, StoreOrderDetailActivity.class).findViewById(R.id.bt_order_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        // Confirming in the order detail and then in its dialog has to move the stored order to
        // USER_CONFIRM.
        await(() -> order.get("status").getAsInt() == OrderStatus.USER_CONFIRM);
    }

    @Test
    public void appliesForAReturnOfADeliveredOrder() {
        // The stored order converted to the Parcelable bean the detail screen takes as its extra.
        Parcelable order = new Gson().fromJson(deliveredOrder(), OrderListBean.class);
        StoreOrderDetailActivity detail = start(StoreOrderDetailActivity.class,
                new Intent().putExtra(StoreOrderDetailActivity.STORE_ORDER_DETAIL_KEY, order));
        detail.findViewById(R.id.tv_store_order_detail_return).performClick();
        ProductReturnApplyActivity apply = next(detail, ProductReturnApplyActivity.class);
        // Checks the line, then opens its quantity dialog to return both units.
        clickRow(apply.findViewById(R.id.lv_return_apply), 0, R.id.cb_item_cart_list);
        clickRow(apply.findViewById(R.id.lv_return_apply), 0, R.id.tv_count);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_number)).setText("2");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        ((EditText) apply.findViewById(R.id.et_return_apply_reason)).setText("包装破损");
        apply.findViewById(R.id.tv_return_apply_confirm).performClick();
        await(() -> "退货申请已提交".equals(toast()));
        assertEquals(1, store.find("saleReturnOrders", "userId", "3").get("status").getAsInt()); // 已提交申请, can be cancelled
        // Returning 2 units at 2500 gives 5000.
        assertEquals(5000, store.find("saleReturnOrders", "userId", "3").get("amount").getAsInt());
        JsonObject row = store.find("saleReturnOrders", "userId", "3");
        row.addProperty("createDate", "1700000000000"); // its detail is opened days later
        ProductReturnDetailActivity shown = start(ProductReturnDetailActivity.class, new Intent().putExtra(
                ProductReturnDetailActivity.class.getName(), new Gson().fromJson(row, ReturnOrderListBean.class)));
        // The expected date comes from the app's own TimeUtils, so the assertion follows its
        // format and time zone.
        assertEquals(TimeUtils.stampToDateSecond("1700000000000"), text(shown, R.id.tv_return_detail_date));
    }

    @Test
    public void picksTheDeliveryAddressAtCheckout() {
        // With ADDRESS_SELECT_KEY set, tapping a row returns the picked address as the activity
        // result.
        AddressActivity activity = start(AddressActivity.class, new Intent().putExtra(BalanceActivity.ADDRESS_SELECT_KEY, true));
        AdapterView<?> list = activity.findViewById(R.id.lv_address);
        await(() -> list.getAdapter().getCount() == 1);
        clickRow(list, 0, R.id.rl_address_root);
        Address.ResultBean.ListBean picked = shadowOf(activity).getResultIntent().getParcelableExtra(AddressActivity.ADDRESS_RETURN_KEY);
        assertEquals("王牧民", picked.getReceiverName());
    }

    @Test
    public void refusesANewAddressWithAMalformedPhone() {
        AddressActivity list = start(AddressActivity.class, new Intent());
        list.findViewById(R.id.rl_right).performClick();
        AddressAddActivity add = next(list, AddressAddActivity.class);
        ((EditText) add.findViewById(R.id.et_address_add_phone)).setText("1390000");
        add.findViewById(R.id.tv_address_confirm).performClick();
        await(() -> "手机号格式不正确".equals(toast()));
    }

    @Test
    public void exchangesPointsForAProduct() {
        store.delete("points", "userId", "3");
        // User 3 starts with 1000 points, and the same figure is also passed as the intent extra.
        store.insert("points", "userId", row("{userId:'3',remainPoint:1000}"));
        ExchangeStoreActivity mall = start(ExchangeStoreActivity.class, new Intent().putExtra(ExchangeStoreActivity.class.getName(), 1000));
        AdapterView<?> list = mall.findViewById(R.id.lv_refresh);
        await(() -> list.getAdapter().getCount() == 2);
        clickRow(list, 0, R.id.cb_item_cart_list);
        mall.findViewById(R.id.tv_credit_confirm).performClick();
        BalanceExchangeActivity balance = next(mall, BalanceExchangeActivity.class);
        await(() -> "王牧民".equals(text(balance, R.id.tv_balance_name)));
        balance.findViewById(R.id.tv_balance_confirm).performClick();
        // 1000 minus the chosen item's cost leaves 700, so the item costs 300.
        await(() -> store.find("points", "userId", "3").get("remainPoint").getAsInt() == 700);
        // A second tap on confirm must not deduct again: two seconds later the balance is still
        // 700.
        balance.findViewById(R.id.tv_balance_confirm).performClick();
        TestSupport.settle(2000);
        assertEquals(700, store.find("points", "userId", "3").get("remainPoint").getAsInt());
    }
}
