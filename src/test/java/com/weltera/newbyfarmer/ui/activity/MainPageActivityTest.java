package com.weltera.newbyfarmer.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.weltera.TestSupport;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.ui.view.CooperateAgreeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {

    @Before
    public void freshPreferences() throws Exception {
        new InviteNewActivityTest().freshPreferences();
    }

    private static Activity mainPage(String phone) {
        TestSupport.login(phone);
        return Robolectric.buildActivity(MainPageActivity.class, new Intent()).setup().get();
    }

    @Test
    public void middleTabIsShownToTheStationMasterAndTheVetOnly() {
        assertEquals(View.VISIBLE, mainPage("13900000001").findViewById(R.id.ll_mainpage_middle).getVisibility());
        assertEquals(View.VISIBLE, mainPage("13900000002").findViewById(R.id.ll_mainpage_middle).getVisibility());
        assertEquals(View.GONE, mainPage("13900000003").findViewById(R.id.ll_mainpage_middle).getVisibility());
    }

    @Test
    public void invitedFarmerAcceptsToJoinTheCooperative() {
        JsonObject coop = new JsonObject();
        coop.addProperty("cooperativeId", "c401");
        coop.addProperty("cooperativeName", "红山合作社");
        coop.addProperty("chiefUserId", "1");
        coop.addProperty("status", 2);
        TestSupport.backend().store().insert("cooperatives", "cooperativeId", coop);
        TestSupport.login("13900000401");
        JsonObject member = new JsonObject();
        member.addProperty("cooperativeId", "c401");
        member.addProperty("userId", TestSupport.backend().store().find("users", "mobile", "13900000401").get("userId").getAsString());
        member.addProperty("status", 1);
        TestSupport.backend().store().insert("cooperativeUsers", "id", member);

        Robolectric.buildActivity(MainPageActivity.class, new Intent()).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof CooperateAgreeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_dialog_confirm).performClick();
        await(() -> "已加入合作社".equals(TestSupport.toast()));
    }
}
