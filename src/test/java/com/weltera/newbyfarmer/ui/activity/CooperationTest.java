package com.weltera.newbyfarmer.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weltera.TestSupport;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newbyfarmer.R;
import com.weltera.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CooperationTest {

    /** SpHelperCommon keeps the first test's Application: drop it so this test's login is read back. */
    @Before
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field helper = SpHelperCommon.class.getDeclaredField("spHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    private static String farmerOfCooperative(String phone, String coopId, int memberStatus) {
        Store store = TestSupport.backend().store();
        String userId = TestSupport.login(phone).getResult().getUserId();
        JsonObject coop = new JsonObject();
        coop.addProperty("cooperativeId", coopId);
        coop.addProperty("cooperativeName", "青草合作社" + coopId);
        coop.addProperty("chiefUserId", "1");
        coop.addProperty("legalPerson", "张站长");
        coop.addProperty("city", "呼和浩特市");
        coop.addProperty("status", 2);
        coop.addProperty("registrationDate", "1700000000000");
        coop.addProperty("createDate", "1700000000000");
        store.insert("cooperatives", "cooperativeId", coop);
        JsonObject member = new JsonObject();
        member.addProperty("cooperativeId", coopId);
        member.addProperty("userId", userId);
        member.addProperty("hasConfirm", memberStatus);
        store.insert("cooperativeUsers", "cooperativeUserId", member);
        return userId;
    }

    /** J04: the invited farmer accepts and becomes a member. */
    @Test
    public void invitedFarmerAcceptsTheInvitation() {
        String userId = farmerOfCooperative("13922220004", "c04", 1);
        Activity dialog = Robolectric.buildActivity(CooperateAgreeDialogActivity.class).setup().get();
        TextView name = dialog.findViewById(R.id.tv_dialog_cooperate_name);
        await(() -> name.getText().length() > 0);
        assertEquals("青草合作社c04", name.getText().toString());

        dialog.findViewById(R.id.bt_dialog_confirm).performClick();
        await(() -> "已加入合作社".equals(TestSupport.toast()));
        assertEquals("c04", TestSupport.backend().store().find("users", "userId", userId).get("cooperativeId").getAsString());
    }

    /** J20: my cooperative shows and I leave it. */
    @Test
    public void memberSeesHisCooperativeAndLeavesIt() {
        String userId = farmerOfCooperative("13922220020", "c20", 2);
        TestSupport.backend().store().find("users", "userId", userId).addProperty("cooperativeId", "c20");
        SpHelperCommon.getInstance(RuntimeEnvironment.getApplication()).putUserCooperateId("c20");
        Activity detail = Robolectric.buildActivity(CooperationDetailActivity.class).setup().get();
        TextView name = detail.findViewById(R.id.et_cooperation_name);
        await(() -> name.getText().length() > 0);
        assertEquals("青草合作社c20", name.getText().toString());

        detail.findViewById(R.id.bt_cooperate_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        await(detail::isFinishing);
        assertEquals("", TestSupport.backend().store().find("users", "userId", userId).get("cooperativeId").getAsString());
    }
}
