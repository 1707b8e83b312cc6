package com.weltera.newby.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltera.TestSupport;
import com.weltera.newby.R;
import com.weltera.newby_common.db.SpHelperCommon;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Station orders: J38 online order accepted, J40 requisition order received. */
@RunWith(RobolectricTestRunner.class)
public class StationOrdersTest {

    @Test
    public void j38PendingOnlineOrderIsAcceptedInItsDetail() {
        JsonObject order = row("productOrders", "productOrderId", "{productOrderCode:'DD-J38',productOrderType:2,platformChannel:2,"
                + "status:1,amount:1200,quantity:1,createDate:'1700000000000',receiverName:'王农户',subOrder:[],stationId:" + login() + "}");
        OnlineOrderActivity list = Robolectric.buildActivity(OnlineOrderActivity.class, new Intent()).setup().get();
        View item = first(list.findViewById(R.id.lv_refresh));
        assertEquals("DD-J38", text(item, R.id.tv_order_number));
        assertEquals("王农户", text(item, R.id.tv_deliver_user_name));
        item.findViewById(R.id.ll_item_online_root).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        OnlineOrderDetailActivity detail = Robolectric.buildActivity(OnlineOrderDetailActivity.class, next).setup().get();
        assertEquals("已接单", text(detail.getWindow().getDecorView(), R.id.tv_order_status));
        detail.findViewById(R.id.bt_order_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        await(detail::isFinishing);
        assertEquals(3, order.get("status").getAsInt());
    }

    @Test
    public void j40ShippedRequisitionOrderIsReceived() {
        JsonObject order = row("requisitionOrders", "requisitionOrderId",
                "{requisitionOrderCode:'SL-J40',status:7,amount:5000,quantity:2,subOrder:[],userId:" + login() + "}");
        ClaimOrderListActivity activity = Robolectric.buildActivity(ClaimOrderListActivity.class, new Intent()).setup().get();
        View item = first(activity.findViewById(R.id.lv_order));
        assertEquals("SL-J40", text(item, R.id.tv_out_order_number));
        assertEquals("确认收货", text(item, R.id.bt_outer_confirm));
        item.findViewById(R.id.bt_outer_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        await(() -> "操作成功".equals(TestSupport.toast()));
        assertEquals(9, order.get("status").getAsInt());
    }

    static JsonObject row(String table, String id, String json) {
        return TestSupport.backend().store().insert(table, id, new JsonParser().parse(json).getAsJsonObject());
    }

    static View first(View list) {
        AdapterView<?> view = (AdapterView<?>) list;
        await(() -> view.getAdapter().getCount() > 0);
        return view.getAdapter().getView(0, null, view);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Signs in the station master; SpHelperCommon keeps the Application of an earlier test, so drop it first. */
    static String login() {
        try {
            Field helper = SpHelperCommon.class.getDeclaredField("spHelper");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return "'" + TestSupport.login("13900000001").getResult().getUserId() + "'";
    }
}
