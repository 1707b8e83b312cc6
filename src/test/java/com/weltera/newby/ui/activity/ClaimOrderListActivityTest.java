package com.weltera.newby.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltera.TestSupport;
import com.weltera.newby.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_master.vo.UserLogin;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J40: the station confirms receipt of a shipped requisition order. */
@RunWith(RobolectricTestRunner.class)
public class ClaimOrderListActivityTest {

    @Test
    public void shippedRequisitionOrderIsListedAndReceiptConfirmed() {
        String station = login("13900000001").getResult().getUserId();
        JsonObject order = TestSupport.backend().store().insert("requisitionOrders", "requisitionOrderId", new JsonParser().parse(
                "{requisitionOrderCode:'SL-J40',status:7,amount:5000,quantity:2,subOrder:[],userId:'" + station + "'}")
                .getAsJsonObject());

        ClaimOrderListActivity activity = Robolectric.buildActivity(ClaimOrderListActivity.class, new Intent()).setup().get();
        ListView lv = activity.findViewById(R.id.lv_order);
        await(() -> lv.getAdapter().getCount() > 0);
        View item = lv.getAdapter().getView(0, null, lv);
        assertEquals("SL-J40", ((TextView) item.findViewById(R.id.tv_out_order_number)).getText().toString());
        assertEquals("确认收货", ((TextView) item.findViewById(R.id.bt_outer_confirm)).getText().toString());
        item.findViewById(R.id.bt_outer_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        await(() -> "操作成功".equals(TestSupport.toast()));
        assertEquals(9, order.get("status").getAsInt());
    }

    /** SpHelperCommon keeps the Application of an earlier test: drop it so the login lands in this one. */
    private static UserLogin login(String phone) {
        try {
            Field helper = SpHelperCommon.class.getDeclaredField("spHelper");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return TestSupport.login(phone);
    }
}
