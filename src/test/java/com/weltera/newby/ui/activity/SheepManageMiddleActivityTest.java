/*
 * Checks that the sheep-management hub refuses to open the herd screen until a member is picked,
 * and that once the member picker returns a confirmed member, the hub shows that member's real
 * name and the same entry opens the farmer herd screen.
 */
package com.weltera.newby.ui.activity;

import static com.weltera.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weltera.newby.R;
import com.weltera.newby.entity.CooperateUserBean;
import com.weltera.newby_common.ui.activity.SheepManageFarmerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SheepManageMiddleActivityTest {

    @Test
    public void herdScreensOpenForThePickedMember() {
        ServiceStationTest.login("13900000002");
        SheepManageMiddleActivity a = Robolectric.buildActivity(SheepManageMiddleActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(a);
        // Clicked before any member is chosen, so the hub must answer with a toast and start no
        // screen.
        a.findViewById(R.id.ll_sheep_1).performClick();
        assertEquals("请先选择农户", toast());
        a.findViewById(R.id.ll_sheep_user_select).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(CooperationMembersActivity.class.getName(), pick.getComponent().getClassName());
        // what CooperationMembersActivity returns for a confirmed member (see ServiceStationTest.removeAMemberThenPickAConfirmedOne)
        CooperateUserBean member = new Gson().fromJson("{userId:'3',userName:'13900000003',realName:'王牧民',hasConfirm:2}", CooperateUserBean.class);
        // The reply goes under the intent that started the picker, with the member bean stored
        // under the picker's class name as the extra key.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(CooperationMembersActivity.class.getName(), member));
        assertEquals("王牧民", ((TextView) a.findViewById(R.id.tv_sheep_user_name)).getText().toString());
        // This is the same entry as the first click, but now a member is set, so it starts a
        // screen instead of showing a toast.
        a.findViewById(R.id.ll_sheep_1).performClick();
        assertEquals(SheepManageFarmerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
