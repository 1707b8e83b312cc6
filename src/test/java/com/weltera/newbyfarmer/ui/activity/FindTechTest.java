package com.weltera.newbyfarmer.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltera.TestSupport;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newbyfarmer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** X1: find a technician, request his service, see the request among my service orders. */
@RunWith(RobolectricTestRunner.class)
public class FindTechTest {

    @Test
    public void farmerRequestsATechniciansService() throws Exception {
        java.lang.reflect.Field helper = SpHelperCommon.class.getDeclaredField("spHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        TestSupport.login("13922220101");
        Activity find = Robolectric.buildActivity(FindActivity.class).setup().get();
        ListView techs = find.findViewById(R.id.lv_find);
        await(() -> techs.getAdapter().getCount() > 0);
        View tech = techs.getAdapter().getView(0, null, techs);
        assertEquals("李兽医", ((TextView) tech.findViewById(R.id.tv_find_name)).getText().toString());

        tech.findViewById(R.id.ll_find_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        await(() -> "申请成功".equals(TestSupport.toast()));
        ListView orders = find.findViewById(R.id.lv_order);
        await(() -> orders.getAdapter().getCount() == 1);
        View order = orders.getAdapter().getView(0, null, orders);
        assertEquals("李兽医", ((TextView) order.findViewById(R.id.tv_service_item_name)).getText().toString());
    }
}
