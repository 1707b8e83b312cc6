package com.weltera.newby_common.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weltera.TestSupport;
import com.weltera.newby_common.R;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.standin.AuthRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J05 profile, J06 settings: change bound phone, log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void freshPreferences() throws ReflectiveOperationException {
        // SpHelperCommon keeps the first test's application; each test has its own
        java.lang.reflect.Field helper = SpHelperCommon.class.getDeclaredField("spHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editsMyAddress() {
        TestSupport.backend().store().insert("users", "userId", new Gson().fromJson("{mobile:'13955500501',realName:'赵牧民',"
                + "userType:1,hasConfirm:2,province:'内蒙古自治区',city:'包头市',district:'青山区',address:''}", JsonObject.class));
        TestSupport.login("13955500501");
        Activity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        await(() -> text(a, R.id.tv_person_real_name).equals("赵牧民"));
        a.findViewById(R.id.rl_right).performClick();
        ((TextView) a.findViewById(R.id.et_info_address)).setText("牧场一号");
        a.findViewById(R.id.bt_confirm).performClick();
        await(() -> !a.findViewById(R.id.bt_confirm).isShown() && text(a, R.id.et_info_address).equals("牧场一号"));
        assertEquals("内蒙古自治区包头市青山区", text(a, R.id.tv_info_city));
    }

    @Test
    public void changesPhoneBySmsThenLogsOut() {
        TestSupport.login("13955500601");
        Activity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.rl_setting_change_mobile).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(ChangeMobileActivity.class, next).setup().get();
        assertEquals("13955500601", text(a, R.id.tv_change_old));
        ((TextView) a.findViewById(R.id.et_change_new)).setText("13955500602");
        a.findViewById(R.id.bt_get_code).performClick();
        await(() -> "验证码已发送".equals(TestSupport.toast()));
        ((TextView) a.findViewById(R.id.et_change_code)).setText(AuthRoutes.lastCode("13955500602"));
        a.findViewById(R.id.bt_change_confirm).performClick();
        await(a::isFinishing);
        assertEquals("修改成功", TestSupport.toast());
        assertEquals("13955500602", SpHelperCommon.getInstance(a).getUserAccount());
        s.findViewById(R.id.bt_setting_logout).performClick();
        assertTrue(s.isFinishing());
        assertEquals("", SpHelperCommon.getInstance(s).getToken());
    }
}
