package com.weltera.newby.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltera.TestSupport;
import com.weltera.newby.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.entity.ProductCategory;
import com.weltera.newby_common.ui.activity.PayCancelActivity;
import com.weltera.newby_common.ui.activity.PaySuccessActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltera.standin.StationRoutes;


import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Service station: sell to a farmer, pay an offline order (both end unpaid), accept an online order,
 * requisition paid from the deposit, receive a requisition, stock to the requisition cart. */
@RunWith(RobolectricTestRunner.class)
public class StationTest {
    /**
     * Product p36 is shared by several tests, with normalPrice 10000 and applyPrice 8000. The
     * requisition test expects a charge of 16000, which is 2 × 8000, so changing applyPrice
     * changes that figure.
     */
    private static final String PRODUCT = "{productId:'p36',product:{productId:'p36',status:2},categoryName:'兽药',"
            + "productPrice:{normalPrice:10000,applyPrice:8000}}";

    @Test
    public void offlineOrderForAFarmerEndsUnpaid() {
        String station = login();
        row("stationStocks", "id", "{stationStock:{stationId:" + station + "},availableQuantity:5,productVo:" + PRODUCT + "}");
        row("stationStocks", "id", "{stationStock:{stationId:" + station + "},availableQuantity:5,productVo:{productId:'f36',"
                + "product:{productId:'f36',status:2},categoryName:'饲料',productPrice:{normalPrice:3000,applyPrice:2000}}}");
        // The category list saved in preferences sets the tab order: 兽药 first, 饲料 last.
        SpHelperCommon.getInstance(RuntimeEnvironment.getApplication()).putProductCategory(new Gson().fromJson(
                "{result:[{category:{categoryName:'兽药'}},{category:{categoryName:'饲料'}}]}", ProductCategory.class));
        JsonObject farmer = row("contacts", "userContactId", "{farmerId:'3',username:'王农户',userId:" + station + "}");
        DeliverListActivity list = open(DeliverListActivity.class, new Intent());
        // The test waits for the cart list to load before choosing a farmer.
        first(list, R.id.lv_cart);
        click(list, R.id.ll_deliver_user_select);
        // This stands in for the contact picker: the started intent is answered with RESULT_OK and
        // the farmer as a Contact.ResultBean under CONTACT_RETURN_KEY.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CONTACT_RETURN_KEY", new Gson().fromJson(farmer, Contact.ResultBean.class)));
        assertEquals("王农户", ((TextView) list.findViewById(R.id.tv_deliver_user_name)).getText().toString());
        TabLayout tabs = list.findViewById(R.id.tab_store);
        tabs.getTabAt(tabs.getTabCount() - 1).select(); // 饲料: its first row is the feed, the second in the whole list
        first(list, R.id.lv_cart).findViewById(R.id.cb_item_cart_list).performClick();
        click(list, R.id.tv_cart_buynow);
        // Paying by Alipay ends on PayCancelActivity, and the order stays in the store unpaid.
        assertEquals(PayCancelActivity.class.getName(), alipay(open(BalanceDeliverActivity.class, next(list))));
        List<JsonObject> orders = TestSupport.backend().store().list("productOrders", r -> farmer.get("farmerId").equals(r.get("farmerId")));
        assertEquals(1, orders.size());
        // 3000 is the feed's normalPrice for one unit, not its applyPrice of 2000, so an order
        // sold to a farmer is priced at the normal price.
        assertEquals(3000, orders.get(0).get("amount").getAsInt());
    }

    @Test
    public void pendingOfflineOrderEndsUnpaid() {
        // The pending order is inlined with login() so that the station's id is spliced into the
        // row.
        row("productOrders", "productOrderId", "{productOrderType:1,platformChannel:1,status:0,amount:9000,quantity:1,"
                + "createDate:'0',subOrder:[],stationId:" + login() + "}");
        DeliverOrderListActivity list = open(DeliverOrderListActivity.class, new Intent());
        first(list, R.id.lv_order).findViewById(R.id.bt_outer_confirm).performClick();
        assertEquals(PayCancelActivity.class.getName(), alipay(open(BalanceDeliverOrderActivity.class, next(list))));
    }

    @Test
    public void pendingOnlineOrderIsAccepted() {
        String station = login();
        // platformChannel 2 equals ONLINE_CHANNEL in OnlineOrderFragment, so this order is listed
        // among the online orders.
        JsonObject order = row("productOrders", "productOrderId", "{productOrderCode:'DD-1001',productOrderType:2,platformChannel:2,"
                + "status:1,createDate:'0',subOrder:[],stationId:" + station + "}");
        for (int i = 0; i < 10; i++) { // newer orders fill the first page: DD-1001 is on page 2
            row("productOrders", "productOrderId", "{productOrderType:2,platformChannel:2,status:1,createDate:'1',subOrder:[],stationId:" + station + "}");
        }
        OnlineOrderActivity list = open(OnlineOrderActivity.class, new Intent());
        AdapterView<?> rows = list.findViewById(R.id.lv_refresh);
        // Page 1 holds exactly ten rows, all of them the newer orders.
        await(() -> rows.getAdapter().getCount() == 10);
        ((SmartRefreshLayout) list.findViewById(R.id.layout_refresh)).autoLoadMore(); // the user pulls up for more
        // Loading more brings page 2, which adds DD-1001 as the eleventh row, at index 10.
        await(() -> rows.getAdapter().getCount() == 11);
        View item = rows.getAdapter().getView(10, null, rows);
        assertEquals("DD-1001", ((TextView) item.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("待处理", ((TextView) item.findViewById(R.id.tv_order_status)).getText().toString());
        item.findViewById(R.id.ll_item_online_root).performClick();
        OnlineOrderDetailActivity detail = open(OnlineOrderDetailActivity.class, next(list));
        click(detail, R.id.bt_order_confirm);
        confirm();
        await(detail::isFinishing);
        // order is the live store row, so a status of 3 here is the backend's update after the
        // confirm.
        assertEquals(3, order.get("status").getAsInt());
        await(() -> rows.getAdapter().getCount() == 10); // fetched again from page 1, not added to what was there
    }

    @Test
    public void cartIsRequisitionedFromTheDeposit() {
        String station = login();
        // The quotes that login adds are stripped for the store lookup. Setting remainCredit on
        // the returned deposit row funds the requisition directly.
        JsonObject deposit = StationRoutes.deposit(TestSupport.backend().store(), station.replace("'", ""));
        deposit.addProperty("remainCredit", 100000);
        ClaimCartActivity cart = requisition(station, 2);
        SpHelperCommon.getInstance(cart).putDefaultAddress(new Gson().fromJson("{userAddressId:'a1',userId:" + station
                + ",receiverName:'张站长'}", Address.ResultBean.ListBean.class));
        BalanceClaimActivity pay = open(BalanceClaimActivity.class, next(cart));
        click(pay, R.id.tv_balance_confirm);
        confirm();
        assertEquals(PaySuccessActivity.class.getName(), next(pay).getComponent().getClassName());
        // Two units at 8000 leave 100000 − 16000 = 84000 credit. The same 16000 must appear as the
        // user's accountDetails entry.
        assertEquals(100000 - 16000, deposit.get("remainCredit").getAsInt());
        assertEquals(16000, TestSupport.backend().store().find("accountDetails", "userId", station.replace("'", "")).get("amount").getAsInt());
    }

    @Test
    public void requisitionOverTheDepositIsRefused() {
        // 99 units at 8000 each is 792000, and the test relies on that exceeding the deposit,
        // since no credit is added here.
        ClaimCartActivity cart = requisition(login(), 99);
        // Pressing cancel on the refusal dialog must send the user to MoneyActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_cancel).performClick();
        assertEquals(MoneyActivity.class.getName(), next(cart).getComponent().getClassName());
    }

    @Test
    public void shippedRequisitionIsReceived() {
        String station = login();
        // This removes requisition orders left by other tests for the same user, so that SL-1001
        // is the only and first row.
        TestSupport.backend().store().delete("requisitionOrders", "userId", station.replace("'", "")); // those of other cases
        JsonObject order = row("requisitionOrders", "requisitionOrderId",
                "{requisitionOrderCode:'SL-1001',status:7,subOrder:[],userId:" + station + "}");
        View item = first(open(ClaimOrderListActivity.class, new Intent()), R.id.lv_order);
        assertEquals("SL-1001", ((TextView) item.findViewById(R.id.tv_out_order_number)).getText().toString());
        item.findViewById(R.id.bt_outer_confirm).performClick();
        confirm();
        await(() -> "操作成功".equals(TestSupport.toast()));
        // On confirm, the status moves from 7 to 9.
        assertEquals(9, order.get("status").getAsInt());
    }

    @Test
    public void stockProductGoesToTheRequisitionCart() {
        row("products", "productId", PRODUCT);
        row("stationStocks", "id", "{stationStock:{stationId:" + login() + "},availableQuantity:5,productVo:" + PRODUCT + "}");
        first(open(MyStockActivity.class, new Intent()), R.id.gv_product_list).findViewById(R.id.iv_add_to_cart).performClick();
        await(() -> "已加入申领清单".equals(TestSupport.toast()));
    }

    /** The requisition cart holding one product, all selected, "立即申领" pressed. */
    private static ClaimCartActivity requisition(String user, int quantity) {
        // The cart is cleared so it holds only the one row added next.
        TestSupport.backend().store().delete("requisitionCarts", "userId", user.replace("'", ""));
        row("requisitionCarts", "id", "{userId:" + user + ",cart:{productId:'p36',quantity:" + quantity + "},product:" + PRODUCT + "}");
        ClaimCartActivity cart = open(ClaimCartActivity.class, new Intent());
        first(cart, R.id.lv_claim);
        // The test waits for the allowance text to be filled, so that selection and buy-now act on
        // data that has loaded.
        await(() -> ((TextView) cart.findViewById(R.id.tv_cart_allow_price)).length() > 0);
        click(cart, R.id.cb_claim);
        click(cart, R.id.tv_cart_buynow);
        return cart;
    }

    private static JsonObject row(String table, String id, String json) {
        // Gson's JsonParser reads leniently, which accepts the single quotes and unquoted keys
        // used throughout these tests.
        return TestSupport.backend().store().insert(table, id, new JsonParser().parse(json).getAsJsonObject());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() moves the activity through create, start and resume and makes it visible before
        // it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
    }

    private static View first(Activity screen, int id) {
        AdapterView<?> list = screen.findViewById(id);
        // getView is given no recycled view, so each call builds a fresh row that is not attached
        // to the list.
        await(() -> list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    /** Next screen started (not a permission request). */
    private static Intent next(Activity screen) {
        // A one-slot array lets the lambda keep the chosen intent across polls.
        Intent[] next = new Intent[1];
        await(() -> {
            // getNextStartedActivity removes each intent it returns. Intents with no component are
            // dropped, and the first one that names a screen is kept.
            Intent i = shadowOf(screen).getNextStartedActivity();
            next[0] = i != null && i.getComponent() != null ? i : next[0];
            return next[0] != null;
        });
        return next[0];
    }

    private static String alipay(Activity checkout) {
        // This chooses the Alipay row, confirms, and then reports which screen the checkout
        // opened.
        click(checkout, R.id.rl_pay_zhifubao);
        click(checkout, R.id.tv_balance_confirm);
        return next(checkout).getComponent().getClassName();
    }

    /** Station master's id, quoted. */
    private static String login() {
        return "'" + TestSupport.login("13900000001").getResult().getUserId() + "'";
    }
}
