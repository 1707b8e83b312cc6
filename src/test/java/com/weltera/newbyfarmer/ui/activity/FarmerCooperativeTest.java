package com.weltera.newbyfarmer.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltera.TestSupport;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newbyfarmer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Farmer cooperative screens and the old technician and order screens. */
@RunWith(RobolectricTestRunner.class)
public class FarmerCooperativeTest {

    /**
     * Logs in with a phone alone and returns the new user's id; each test uses a different phone
     * so the rows of one test never match another's.
     */
    private static String login(String phone) throws Exception {
        return TestSupport.login(phone).getResult().getUserId();
    }

    private static JsonObject row(String table, String id, String json) {
        // JsonParser parses these lenient strings with single quotes and unquoted keys.
        // farmerConfirmsReceiptOfAShippedOrder later reads the returned object to see a status
        // change, so it expects the store to keep this same instance.
        return TestSupport.backend().store().insert(table, id, new JsonParser().parse(json).getAsJsonObject());
    }

    private static String text(View parent, int id) {
        // Throws if the id is missing or is not a TextView, which fails the test at the lookup
        // itself.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View first(Activity activity, int list) {
        ListView view = activity.findViewById(list);
        // Lists fill asynchronously, so this waits for at least one item instead of indexing an
        // empty adapter.
        await(() -> view.getAdapter().getCount() > 0);
        // Passing a null convertView inflates a fresh row from the adapter's data rather than
        // returning the row on screen.
        return view.getAdapter().getView(0, null, view);
    }

    /** A cooperative run by its own chief (user 9019), so the seed station master's data stay untouched. */
    private static String coop(String id, String me, int hasConfirm) {
        // The chief is inserted only when missing, so calling coop several times against one
        // backend never duplicates user 9019.
        if (TestSupport.backend().store().find("users", "userId", "9019") == null) {
            row("users", "userId", "{userId:'9019',realName:'赵社长',mobile:'13922229019'}");
        }
        row("cooperatives", "cooperativeId", "{cooperativeId:'" + id + "',cooperativeName:'合作社" + id
                + "',chiefUserId:'9019',city:'呼和浩特市',status:2,registrationDate:'1700000000000',createDate:'1700000000000'}");
        // Links the user by hasConfirm: the tests pass 1 for a pending invitation and 2 for a
        // joined member. The returned name matches cooperativeName, so coop("c04", me, 1) gives
        // 合作社c04.
        row("cooperativeUsers", "cooperativeUserId", "{cooperativeId:'" + id + "',userId:'" + me + "',hasConfirm:" + hasConfirm + "}");
        return "合作社" + id;
    }

    @Test
    public void invitedFarmerAcceptsTheInvitation() throws Exception {
        String me = login("13922220004");
        String name = coop("c04", me, 1);
        Activity dialog = Robolectric.buildActivity(CooperateAgreeDialogActivity.class).setup().get();
        // Waits until the dialog shows the invitation's cooperative before confirming it.
        await(() -> name.equals(text(dialog.getWindow().getDecorView(), R.id.tv_dialog_cooperate_name)));
        dialog.findViewById(R.id.bt_dialog_confirm).performClick();
        await(() -> "已加入合作社".equals(TestSupport.toast()));
        // Accepting the invitation must write the cooperative id onto the user in the backend.
        assertEquals("c04", TestSupport.backend().store().find("users", "userId", me).get("cooperativeId").getAsString());
    }

    @Test
    public void memberSeesHisCooperativeAndLeavesIt() throws Exception {
        String me = login("13922220020");
        String name = coop("c20", me, 2);
        // Marks the user as a member both in the backend row and in local preferences before the
        // detail screen opens.
        TestSupport.backend().store().find("users", "userId", me).addProperty("cooperativeId", "c20");
        SpHelperCommon.getInstance(RuntimeEnvironment.getApplication()).putUserCooperateId("c20");
        Activity detail = Robolectric.buildActivity(CooperationDetailActivity.class).setup().get();
        await(() -> name.equals(text(detail.getWindow().getDecorView(), R.id.et_cooperation_name)));
        detail.findViewById(R.id.bt_cooperate_logout).performClick();
        // The logout button only opens a confirmation dialog; leaving happens on its confirm
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        await(detail::isFinishing);
        // Leaving the cooperative sets the user's cooperativeId to an empty string.
        assertEquals("", TestSupport.backend().store().find("users", "userId", me).get("cooperativeId").getAsString());
    }

    /** The cooperatives of my city; buying one's products, paid by Alipay (the stand-in answers unpaid). */
    @Test
    public void farmerOpensACooperativeOfHisCityAndBuysItsProducts() throws Exception {
        String me = login("13922220019");
        row("addresses", "userAddressId", "{userId:'" + me + "',receiverName:'钱农户',mobilePhone:'13922220019',province:'内蒙古',"
                + "city:'呼和浩特市',district:'新城区',address:'一号',setDefault:1}");
        // The member id "0" keeps this farmer out of the cooperative, so the farmer buys as an
        // outsider.
        String name = coop("c19", "0", 2);
        // Stock of station 9019, the chief's id. The normal price is 1000 and the member price is
        // 900.
        row("stationStocks", "id", "{stationStock:{stationId:'9019'},availableQuantity:5,productVo:{productId:'p19',"
                + "product:{productId:'p19',productName:'玉米饲料'},productPrice:{normalPrice:1000,memberPrice:900}}}");
        Activity portal = Robolectric.buildActivity(CooperateFarmerActivity.class).setup().get();
        ListView coops = portal.findViewById(R.id.gv_cooperate_other);
        first(portal, R.id.gv_cooperate_other);
        int at = 0;
        // Other cooperatives in the same city may come first, so rows are scanned until the name
        // matches; running past the end would throw.
        while (!name.equals(text(coops.getAdapter().getView(at, null, coops), R.id.tv_item_cooperate_other_name))) {
            at++;
        }
        coops.performItemClick(null, at, at);

        // Building with the intent the portal started passes the chosen cooperative on to the next
        // screen.
        Activity info = Robolectric.buildActivity(CooperateInfoActivity.class, shadowOf(portal).getNextStartedActivity()).setup().get();
        assertEquals("玉米饲料", text(first(info, R.id.lv_cart), R.id.tv_cart_product_name));
        info.findViewById(R.id.cb_deliver).performClick();
        // One unit at normalPrice 1000 shows as 10.00, and the order amount of 1000 below confirms
        // the non-member price was charged.
        assertEquals("10.00", text(info.getWindow().getDecorView(), R.id.tv_cart_all_price));
        info.findViewById(R.id.tv_cart_buynow).performClick();

        Activity pay = Robolectric.buildActivity(BalanceDeliverActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        await(() -> "钱农户".equals(text(pay.getWindow().getDecorView(), R.id.tv_deliver_user_name)));
        pay.findViewById(R.id.rl_pay_zhifubao).performClick();
        pay.findViewById(R.id.tv_balance_confirm).performClick();
        boolean[] cancelled = new boolean[1]; // an Alipay permission request is started first
        // The |= keeps the flag true once seen, because each getNextStartedActivity call takes an
        // intent off the queue. String.valueOf turns an empty queue's null into the text "null".
        await(() -> cancelled[0] |= String.valueOf(shadowOf(pay).getNextStartedActivity()).contains("PayCancelActivity"));
        JsonObject order = TestSupport.backend().store().find("productOrders", "farmerId", me);
        assertEquals(1000, order.get("amount").getAsInt());
        // The receiver comes from the default address seeded above.
        assertEquals("钱农户", order.get("receiverName").getAsString());
    }

    @Test
    public void farmerRequestsATechniciansService() throws Exception {
        // Nothing is seeded here; the technician 李兽医 has to come from the backend's default data.
        login("13922220101");
        Activity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        View tech = first(find, R.id.lv_find);
        assertEquals("李兽医", text(tech, R.id.tv_find_name));
        tech.findViewById(R.id.ll_find_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        await(() -> "申请成功".equals(TestSupport.toast()));
        // After applying, the service appears in the order list of the same screen.
        assertEquals("李兽医", text(first(find, R.id.lv_order), R.id.tv_service_item_name));
    }

    @Test
    public void farmerConfirmsReceiptOfAShippedOrder() throws Exception {
        String me = login("13922220103");
        // Two orders of this user: DD-1001 with status 1 and DD-1002 with status 7.
        row("productOrders", "productOrderId", "{productOrderCode:'DD-1001',productOrderType:2,platformChannel:2,"
                + "status:1,amount:1000,quantity:1,createDate:'1700000000000',subOrder:[],userId:'" + me + "'}");
        JsonObject order = row("productOrders", "productOrderId", "{productOrderCode:'DD-1002',productOrderType:2,platformChannel:2,"
                + "status:7,amount:1000,quantity:2,createDate:'1700000000000',userId:'" + me + "',"
                + "subOrder:[{orderDetail:{price:500,quantity:2},productDetail:{product:{productName:'玉米'}}}]}");
        Activity list = Robolectric.buildActivity(OnlineOrderListActivity.class).setup().get();
        TabLayout tabs = list.findViewById(R.id.tab_contact);
        assertEquals("DD-1001", text(first(list, R.id.lv_order), R.id.tv_order_number));
        // Tab 2 lists the status 7 order, whose status text is 已发货.
        tabs.getTabAt(2).select();
        // Checked before the await below, so stale rows from the first tab cannot satisfy that
        // wait.
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_order)).getAdapter().getCount()); // no 待接单 row left to tap
        await(() -> "DD-1002".equals(text(first(list, R.id.lv_order), R.id.tv_order_number)));
        View item = first(list, R.id.lv_order);
        assertEquals("已发货", text(item, R.id.tv_order_status)); // the tab's own name
        item.findViewById(R.id.ll_item_online_root).performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(OnlineOrderDetailActivity.class, opened).setup().get();
        // The detail shows the quantity 2 from DD-1002's sub-order.
        assertEquals("2", text(first(detail, R.id.lv_order_product), R.id.tv_count));
        detail.findViewById(R.id.bt_order_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        await(detail::isFinishing);
        // Confirming receipt moves the stored order from status 7 to 9.
        assertEquals(9, order.get("status").getAsInt());

        // back on the list, 已发货 is fetched again; the farmer goes to 待接单 before that answer comes
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        tabs.getTabAt(0).select();
        // Gives the late 已发货 answer time to arrive; the list must still show the 待接单 order
        // afterwards.
        TestSupport.settle(2000);
        assertEquals("DD-1001", text(first(list, R.id.lv_order), R.id.tv_order_number));
    }
}
