package com.weltera.newby_common.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltera.TestSupport;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.OrderListBean;
import com.weltera.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J13 store, J14 cart + checkout, J09 addresses, J15 my orders, J16 returns, J17 points mall (farmer 13900000003). */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private Store store;

    @Before
    public void login() throws Exception {
        // SpHelperCommon keeps the prefs of the first test's application: start it afresh
        java.lang.reflect.Field sp = SpHelperCommon.class.getDeclaredField("spHelper");
        sp.setAccessible(true);
        sp.set(null, null);
        TestSupport.login("13900000003");
        store = TestSupport.backend().store();
        store.list("addresses").forEach(r -> store.delete("addresses", "userAddressId", r.get("userAddressId").getAsString()));
        store.insert("addresses", "userAddressId", row("{userId:'3',receiverName:'王牧民',mobilePhone:'13900000003',"
                + "province:'内蒙古',city:'呼和浩特',district:'赛罕区',address:'一号',setDefault:1}"));
    }

    private static JsonObject row(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent() : intent).setup().get();
    }

    /** Whether cls is the next started activity (skipping others, e.g. the permission request). */
    private static boolean opened(Activity activity, Class<?> cls) {
        Intent i = shadowOf(activity).peekNextStartedActivity();
        if (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(cls.getName()))) {
            shadowOf(activity).getNextStartedActivity();
            return opened(activity, cls);
        }
        return i != null;
    }

    private static void clickRow(AdapterView<?> list, int row, int id) {
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
    }

    @Test
    public void addsAProductFromTheStoreToTheCart() {
        StoreActivity activity = start(StoreActivity.class, null);
        AdapterView<?> grid = activity.findViewById(R.id.gv_product_list);
        await(() -> grid.getAdapter().getCount() == 2);
        clickRow(grid, 0, R.id.iv_add_to_cart);
        await(() -> "已加入购物车".equals(TestSupport.toast()));
    }

    @Test
    public void checksOutTheCartToAnUnpaidOrder() {
        store.insert("carts", "cartId", row("{userId:'3',productId:'2',quantity:2}"));
        CartActivity cart = start(CartActivity.class, null);
        TextView total = cart.findViewById(R.id.tv_cart_all_price);
        await(() -> "336.00".equals(total.getText().toString()));
        cart.findViewById(R.id.tv_cart_buynow).performClick();
        BalanceActivity balance = start(BalanceActivity.class, shadowOf(cart).getNextStartedActivity());
        await(() -> "王牧民".equals(((TextView) balance.findViewById(R.id.tv_balance_name)).getText().toString()));
        balance.findViewById(R.id.rl_pay_zhifubao).performClick();
        balance.findViewById(R.id.tv_balance_confirm).performClick();
        await(() -> opened(balance, PayCancelActivity.class));
        assertEquals(0, store.find("saleOrders", "userId", "3").get("status").getAsInt());
    }

    private JsonObject deliveredOrder() {
        store.list("saleOrders").forEach(r -> store.delete("saleOrders", "saleOrderId", r.get("saleOrderId").getAsString()));
        JsonObject order = row("{userId:'3',saleOrderCode:'S1',status:7,amount:5000,createDate:'0',subOrder:[{orderDetail:"
                + "{price:2500,quantity:2,canReturnQuantity:2}}]}");
        order.getAsJsonArray("subOrder").get(0).getAsJsonObject().add("productDetail", store.find("products", "productId", "1"));
        return store.insert("saleOrders", "saleOrderId", order);
    }

    @Test
    public void confirmsReceiptOfADeliveredOrder() {
        JsonObject order = deliveredOrder();
        MyOrderActivityNew orders = start(MyOrderActivityNew.class, null);
        AdapterView<?> list = orders.findViewById(R.id.lv_refresh);
        await(() -> list.getAdapter().getCount() == 1);
        clickRow(list, 0, R.id.ll_order_item_root);
        StoreOrderDetailActivity detail = start(StoreOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        detail.findViewById(R.id.bt_order_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        await(() -> order.get("status").getAsInt() == 9);
    }

    @Test
    public void appliesForAReturnOfADeliveredOrder() {
        Parcelable order = new Gson().fromJson(deliveredOrder(), OrderListBean.class);
        StoreOrderDetailActivity detail = start(StoreOrderDetailActivity.class,
                new Intent().putExtra(StoreOrderDetailActivity.STORE_ORDER_DETAIL_KEY, order));
        detail.findViewById(R.id.tv_store_order_detail_return).performClick();
        ProductReturnApplyActivity apply = start(ProductReturnApplyActivity.class, shadowOf(detail).getNextStartedActivity());
        clickRow(apply.findViewById(R.id.lv_return_apply), 0, R.id.cb_item_cart_list);
        ((EditText) apply.findViewById(R.id.et_return_apply_reason)).setText("包装破损");
        apply.findViewById(R.id.tv_return_apply_confirm).performClick();
        await(() -> "退货申请已提交".equals(TestSupport.toast()));
    }

    @Test
    public void picksTheDeliveryAddressAtCheckout() {
        AddressActivity activity = start(AddressActivity.class, new Intent().putExtra("ADDRESS_SELECT_KEY", true));
        AdapterView<?> list = activity.findViewById(R.id.lv_address);
        await(() -> list.getAdapter().getCount() == 1);
        clickRow(list, 0, R.id.rl_address_root);
        assertEquals("王牧民", ((com.weltera.newby_common.entity.Address.ResultBean.ListBean) shadowOf(activity).getResultIntent()
                .getExtras().get(AddressActivity.ADDRESS_RETURN_KEY)).getReceiverName());
    }

    @Test
    public void refusesANewAddressWithAMalformedPhone() {
        AddressActivity list = start(AddressActivity.class, null);
        list.findViewById(R.id.rl_right).performClick();
        AddressAddActivity add = start(AddressAddActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_address_add_phone)).setText("1390000");
        add.findViewById(R.id.tv_address_confirm).performClick();
        await(() -> "手机号格式不正确".equals(TestSupport.toast()));
    }

    @Test
    public void exchangesPointsForAProduct() {
        JsonObject points = row("{userId:'3',remainPoint:1000}");
        store.delete("points", "userId", "3");
        store.insert("points", "userId", points);
        ExchangeStoreActivity mall = start(ExchangeStoreActivity.class, new Intent().putExtra(ExchangeStoreActivity.class.getName(), 1000));
        AdapterView<?> list = mall.findViewById(R.id.lv_refresh);
        await(() -> list.getAdapter().getCount() == 2);
        clickRow(list, 0, R.id.cb_item_cart_list);
        mall.findViewById(R.id.tv_credit_confirm).performClick();
        BalanceExchangeActivity balance = start(BalanceExchangeActivity.class, shadowOf(mall).getNextStartedActivity());
        await(() -> "王牧民".equals(((TextView) balance.findViewById(R.id.tv_balance_name)).getText().toString()));
        balance.findViewById(R.id.tv_balance_confirm).performClick();
        await(() -> store.find("points", "userId", "3").get("remainPoint").getAsInt() == 700);
    }
}
