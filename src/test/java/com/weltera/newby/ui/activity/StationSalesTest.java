package com.weltera.newby.ui.activity;

import static com.weltera.TestSupport.await;
import static com.weltera.newby.ui.activity.StationOrdersTest.first;
import static com.weltera.newby.ui.activity.StationOrdersTest.login;
import static com.weltera.newby.ui.activity.StationOrdersTest.row;
import static com.weltera.newby.ui.activity.StationOrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weltera.TestSupport;
import com.weltera.newby.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.ui.activity.PayCancelActivity;
import com.weltera.newby_common.ui.activity.PaySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Station sales and requisitions: J36 sell to a farmer, J37 pay an offline order, J39 requisition, J41 stock. */
@RunWith(RobolectricTestRunner.class)
public class StationSalesTest {
    private static final String PRODUCT = "{productId:'p36',categoryName:'饲料',imagePath:'',product:{productId:'p36',"
            + "productName:'育肥饲料',productDescription:'40kg',status:2},productPrice:{normalPrice:10000,applyPrice:8000,memberPrice:9000}}";

    @Test
    public void j36OfflineOrderForAFarmerEndsUnpaid() {
        String s = login();
        row("stationStocks", "id", "{stationStock:{stationId:" + s + "},availableQuantity:5,productVo:" + PRODUCT + "}");
        JsonObject farmer = row("contacts", "userContactId", "{farmerId:'3',username:'王农户',mobile:'13900000003',userId:" + s + "}");
        DeliverListActivity list = Robolectric.buildActivity(DeliverListActivity.class, new Intent()).setup().get();
        View item = first(list.findViewById(R.id.lv_cart));
        list.findViewById(R.id.ll_deliver_user_select).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        Intent picked = new Intent().putExtra("CONTACT_RETURN_KEY", new Gson().fromJson(farmer, Contact.ResultBean.class));
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals("王农户", text(list.getWindow().getDecorView(), R.id.tv_deliver_user_name));
        item.findViewById(R.id.cb_item_cart_list).performClick();
        list.findViewById(R.id.tv_cart_buynow).performClick();
        assertEquals(PayCancelActivity.class.getName(), pay(BalanceDeliverActivity.class, list));
        assertEquals(1, TestSupport.backend().store().list("productOrders", r -> "3".equals(r.get("farmerId").getAsString())).size());
    }

    @Test
    public void j37PendingOfflineOrderEndsUnpaid() {
        row("productOrders", "productOrderId", "{productOrderCode:'DD-J37',productOrderType:1,platformChannel:1,status:0,"
                + "amount:9000,quantity:1,createDate:'1700000000000',subOrder:[],stationId:" + login() + "}");
        DeliverOrderListActivity list = Robolectric.buildActivity(DeliverOrderListActivity.class, new Intent()).setup().get();
        first(list.findViewById(R.id.lv_order)).findViewById(R.id.bt_outer_confirm).performClick();
        assertEquals(PayCancelActivity.class.getName(), pay(BalanceDeliverOrderActivity.class, list));
    }

    @Test
    public void j39CartIsRequisitionedFromTheDeposit() {
        String s = login();
        JsonObject deposit = row("deposits", "userId", "{userId:" + s + ",totalCredit:100000,remainCredit:100000}");
        TestSupport.backend().store().delete("requisitionCarts", "userId", s.replace("'", ""));
        row("requisitionCarts", "id", "{userId:" + s + ",cart:{productId:'p36',quantity:2},product:" + PRODUCT + "}");
        ClaimCartActivity cart = Robolectric.buildActivity(ClaimCartActivity.class, new Intent()).setup().get();
        first(cart.findViewById(R.id.lv_claim));
        cart.findViewById(R.id.cb_claim).performClick();
        cart.findViewById(R.id.tv_cart_buynow).performClick();
        SpHelperCommon.getInstance(cart).putDefaultAddress(new Gson().fromJson("{userAddressId:'a1',userId:" + s
                + ",receiverName:'张站长',province:'',city:'',district:'',address:'服务站'}", Address.ResultBean.ListBean.class));
        BalanceClaimActivity pay = Robolectric.buildActivity(BalanceClaimActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        assertEquals("160.00", text(pay.getWindow().getDecorView(), R.id.tv_balance_price));
        pay.findViewById(R.id.tv_balance_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(84000, deposit.get("remainCredit").getAsInt());
    }

    @Test
    public void j41StockProductGoesToTheRequisitionCart() {
        row("products", "productId", PRODUCT);
        row("stationStocks", "id", "{stationStock:{stationId:" + login() + ",lockQuantity:1},availableQuantity:5,productVo:" + PRODUCT + "}");
        MyStockActivity stock = Robolectric.buildActivity(MyStockActivity.class, new Intent()).setup().get();
        View item = first(stock.findViewById(R.id.gv_product_list));
        assertEquals("育肥饲料", text(item, R.id.tv_cart_product_name));
        item.findViewById(R.id.iv_add_to_cart).performClick();
        await(() -> "已加入申领清单".equals(TestSupport.toast()));
    }

    /** Opens the checkout the screen started, pays by Alipay and answers the screen the payment ends on. */
    private static String pay(Class<? extends Activity> checkout, Activity from) {
        Activity pay = Robolectric.buildActivity(checkout, shadowOf(from).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.rl_pay_zhifubao).performClick();
        pay.findViewById(R.id.tv_balance_confirm).performClick();
        String[] next = new String[1];
        await(() -> {
            Intent i = shadowOf(pay).getNextStartedActivity();
            next[0] = i != null && i.getComponent() != null ? i.getComponent().getClassName() : next[0];
            return next[0] != null;
        });
        return next[0];
    }
}
