package com.weltera.newbyfarmer.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** J18 cooperatives of my city; J19 choosing its products (the checkout needs NewByFarmerBaseActivity, not yet built). */
@RunWith(RobolectricTestRunner.class)
public class CooperativeBuyTest {

    private static JsonObject row(String table, String id, String json) {
        return TestSupport.backend().store().insert(table, id, new JsonParser().parse(json).getAsJsonObject());
    }

    @Test
    public void farmerOpensACooperativeOfHisCityAndChoosesItsProducts() throws Exception {
        java.lang.reflect.Field helper = SpHelperCommon.class.getDeclaredField("spHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        TestSupport.login("13922220019");
        row("cooperatives", "cooperativeId", "{cooperativeId:'c19',cooperativeName:'牧草合作社',chiefUserId:'1',city:'呼和浩特市',status:2}");
        row("stationStocks", "id", "{stationStock:{stationId:'1'},availableQuantity:5,productVo:{productId:'p19',"
                + "product:{productId:'p19',productName:'玉米饲料'},productPrice:{normalPrice:1000,memberPrice:900}}}");

        Activity portal = Robolectric.buildActivity(CooperateFarmerActivity.class).setup().get();
        ListView coops = portal.findViewById(R.id.gv_cooperate_other);
        await(() -> coops.getAdapter().getCount() > 0);
        int at = 0;
        while (!"牧草合作社".equals(((TextView) coops.getAdapter().getView(at, null, coops)
                .findViewById(R.id.tv_item_cooperate_other_name)).getText().toString())) {
            at++;
        }
        coops.performItemClick(null, at, at);

        Activity info = Robolectric.buildActivity(CooperateInfoActivity.class, shadowOf(portal).getNextStartedActivity()).setup().get();
        ListView products = info.findViewById(R.id.lv_cart);
        await(() -> products.getAdapter().getCount() > 0);
        info.findViewById(R.id.cb_deliver).performClick();
        assertEquals("10.00", ((TextView) info.findViewById(R.id.tv_cart_all_price)).getText().toString());
    }
}
