package com.weltera.newbyfarmer.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.weltera.TestSupport;
import com.weltera.newby_common.ui.activity.MessageActivity;
import com.weltera.newbyfarmer.R;
import com.weltera.standin.AuthRoutes;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void grantLocation() throws Exception {
        new InviteNewActivityTest().freshPreferences();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static Intent next(Activity a) {
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Signs in on the login screen with the SMS code the backend sent; answers the screen started next. */
    private static Intent signIn(String phone) {
        TestSupport.backend();
        Activity a = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((TextView) a.findViewById(R.id.et_login_username)).setText(phone);
        a.findViewById(R.id.bt_get_code).performClick();
        await(() -> "验证码已发送".equals(TestSupport.toast()));
        ((TextView) a.findViewById(R.id.et_login_passwd)).setText(AuthRoutes.lastCode(phone));
        a.findViewById(R.id.btn_login).performClick();
        return next(a);
    }

    @Test
    public void confirmedFarmerSignsInToTheMainPage() {
        assertEquals(MainPageActivity.class.getName(), signIn("13900000003").getComponent().getClassName());
    }

    @Test
    public void newFarmerConfirmsNameAndRegionThenReachesTheMainPage() {
        Intent confirm = signIn("13900000301");
        assertEquals(RegisteConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(RegisteConfirmActivity.class, confirm).setup().get();
        assertEquals("13900000301", ((TextView) a.findViewById(R.id.tv_register_moble)).getText().toString());
        ((TextView) a.findViewById(R.id.et_register_name)).setText("孙牧民");
        a.findViewById(R.id.rl_register_city).performClick();
        GridView regions = ShadowDialog.getLatestDialog().findViewById(R.id.gv_address_select);
        for (int i = 0; i < 3; i++) {
            regions.performItemClick(null, 0, 0);
        }
        ((TextView) a.findViewById(R.id.et_register_address)).setText("二号牧场");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again after a main-loop turn
        a.findViewById(R.id.tv_register_confirm).performClick();
        assertEquals(MainPageActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals("确认成功", TestSupport.toast());
    }

    @Test
    public void tappedPushNotificationSignsInAgainAndOpensTheConsultationMessages() {
        TestSupport.login("13900000003");
        Activity push = Robolectric.buildActivity(PopupPushActivity.class, new Intent().putExtra("title", "新消息")).setup().get();
        Intent login = shadowOf(push).getNextStartedActivity();
        assertEquals(2, login.getIntExtra("START_MAIN_PAGE_FLAG", 0));
        Activity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent main = next(a);
        Activity page = Robolectric.buildActivity(MainPageActivity.class, main).setup().get();
        assertEquals(MessageActivity.class.getName(), next(page).getComponent().getClassName());
    }
}
