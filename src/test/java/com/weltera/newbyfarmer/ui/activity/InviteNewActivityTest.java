package com.weltera.newbyfarmer.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.weltera.TestSupport;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newbyfarmer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteNewActivityTest {

    /** SpHelperCommon keeps the first test's Application: give each test its own (the app's preferences are per test). */
    @Before
    public void freshPreferences() throws Exception {
        Field helper = SpHelperCommon.class.getDeclaredField("spHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    private static void invite(Activity a, String phone) {
        ((TextView) a.findViewById(R.id.et_contact_add_phone)).setText(phone);
        ((TextView) a.findViewById(R.id.et_contact_add_name)).setText("赵牧民");
        a.findViewById(R.id.rl_address_select).performClick();
        GridView regions = ShadowDialog.getLatestDialog().findViewById(R.id.gv_address_select);
        for (int i = 0; i < 3; i++) {
            regions.performItemClick(null, 0, 0);
        }
        ((TextView) a.findViewById(R.id.et_contact_add_address)).setText("一号牧场");
        a.findViewById(R.id.tv_contact_confirm).performClick();
    }

    @Test
    public void invitedFarmerIsListedInTheRecordAndAKnownPhoneIsRefused() {
        TestSupport.login("13900000001");
        Activity a = Robolectric.buildActivity(InviteNewActivity.class, new Intent()).setup().get();
        invite(a, "13900000701");
        await(() -> "邀请成功".equals(TestSupport.toast()));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InviteRecordActivity.class.getName(), next.getComponent().getClassName());

        Activity record = Robolectric.buildActivity(InviteRecordActivity.class, next).setup().get();
        ListView list = record.findViewById(R.id.lv_refresh);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_invite_name);
        assertEquals("赵牧民", name.getText().toString());
        assertEquals("1", ((TextView) record.findViewById(R.id.tv_invite_all)).getText().toString());

        Activity again = Robolectric.buildActivity(InviteNewActivity.class, new Intent()).setup().get();
        invite(again, "13900000003");
        await(() -> "此用户已经存在".equals(TestSupport.toast()));
    }
}
