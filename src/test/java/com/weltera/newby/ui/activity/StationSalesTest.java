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
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.ui.activity.PayCancelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Station sales: J36 sell to a farmer from station stock, J37 pay a pending offline order; both end unpaid. */
@RunWith(RobolectricTestRunner.class)
public class StationSalesTest {
    @Test
    public void j36OfflineOrderForAFarmerEndsUnpaid() {
        String s = login();
        row("stationStocks", "id", "{stationStock:{stationId:" + s + "},availableQuantity:5,productVo:" + StationClaimTest.PRODUCT + "}");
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
