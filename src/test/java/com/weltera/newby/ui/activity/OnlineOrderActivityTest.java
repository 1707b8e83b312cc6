package com.weltera.newby.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** J38: the station accepts a farmer's online order from the list's detail. */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrderActivityTest {

    @Test
    public void pendingOnlineOrderIsListedAndAcceptedInItsDetail() {
        String station = login("13900000001").getResult().getUserId();
        JsonObject order = TestSupport.backend().store().insert("productOrders", "productOrderId", new JsonParser().parse(
                "{productOrderCode:'DD-J38',productOrderType:2,platformChannel:2,status:1,amount:1200,quantity:1,"
                        + "createDate:'1700000000000',receiverName:'王农户',receiverPhone:'13900000003',receiverAddress:'赛罕区',"
                        + "subOrder:[],stationId:'" + station + "'}").getAsJsonObject());

        OnlineOrderActivity list = Robolectric.buildActivity(OnlineOrderActivity.class, new Intent()).setup().get();
        ListView lv = list.findViewById(R.id.lv_refresh);
        await(() -> lv.getAdapter().getCount() > 0);
        View item = lv.getAdapter().getView(0, null, lv);
        assertEquals("DD-J38", ((TextView) item.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("王农户", ((TextView) item.findViewById(R.id.tv_deliver_user_name)).getText().toString());
        item.findViewById(R.id.ll_item_online_root).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        OnlineOrderDetailActivity detail = Robolectric.buildActivity(OnlineOrderDetailActivity.class, next).setup().get();
        assertEquals("已接单", ((TextView) detail.findViewById(R.id.tv_order_status)).getText().toString());
        detail.findViewById(R.id.bt_order_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        await(detail::isFinishing);
        assertEquals("操作成功", TestSupport.toast());
        assertEquals(3, order.get("status").getAsInt());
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
