package com.weltera.newbyfarmer.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltera.TestSupport;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.ui.activity.AboutActivity;
import com.weltera.newby_common.ui.activity.MessageActivity;
import com.weltera.newby_common.ui.view.UpdateDialog;
import com.weltera.newby_master.net.NewbyRequest;
import com.weltera.newbyfarmer.R;
import com.weltera.newbyfarmer.ui.view.CooperateAgreeDialog;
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
public class StartLoginMainPageTest {

    @Before
    public void setUp() {
        // Granted up front so the splash goes on without asking; refusedStorageStillOpensLogin
        // denies storage again for its own case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSupport.backend();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent next(Activity a) {
        // peek leaves the start in place while polling; only the get below consumes it, so each
        // start is returned once.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock, running every post that falls due within the given
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent signIn(String phone) {
        Activity a = start(LoginActivity.class, new Intent());
        ((TextView) a.findViewById(R.id.et_login_username)).setText(phone);
        a.findViewById(R.id.bt_get_code).performClick();
        await(() -> "验证码已发送".equals(TestSupport.toast()));
        ((TextView) a.findViewById(R.id.et_login_passwd)).setText(AuthRoutes.lastCode(phone));
        a.findViewById(R.id.btn_login).performClick();
        // Returns the start that follows sign-in; callers check which screen it is.
        return next(a);
    }

    /** The splash with version 9 offered in the update dialog (the row is taken out again by the test). */
    private static Activity offerVersion9() {
        // An offer with forceUpdate 0, so the dialog can be left with cancel.
        TestSupport.backend().store().insert("appVersions", "id", new JsonParser().parse("{appVersionId:'9',appVersionCode:'9',"
                + "appPlatform:'1',appChannel:'2',appPath:'https://api.farmstore.example/a.apk',hasUpdate:1,forceUpdate:0,usable:1}").getAsJsonObject());
        Activity a = start(StartPageActivity.class, new Intent());
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return a;
    }

    @Test
    public void newVersionIsOfferedAndSkippingItOpensLogin() {
        Activity a = offerVersion9();
        TestSupport.backend().store().delete("appVersions", "appVersionId", "9");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_cancel).performClick();
        // Cancelling leads to login only after the splash's 3 s wait, so the clock is moved on
        // first.
        idle(3000);
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void refusedStorageStillOpensLogin() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        Activity a = start(StartPageActivity.class, new Intent());
        // Consumed here so the check below sees the login start and not this request.
        shadowOf(a).getNextStartedActivity(); // the permission request
        // Both storage permissions come back denied; the splash must still move on to login.
        a.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The idle sits inside the poll so every round moves the clock again; one idle could run
        // before the version check has answered.
        await(() -> {
            idle(3000); // the version check answers, then the splash waits 3 s
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newVersionIsDownloadedAndInstalled() {
        Activity a = offerVersion9();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        // Waits until the install screen is started, which ends the confirm path.
        Intent install = next(a);
        TestSupport.backend().store().delete("appVersions", "appVersionId", "9");
        // The MIME type Android uses for an APK.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test // HTTP 401 anywhere
    public void requestWithAnExpiredSignInReturnsToLogin() {
        start(StartPageActivity.class, new Intent());
        TestSupport.login("13900000001");
        // Replaces the token with one the backend refuses, so the next request gets HTTP 401.
        SpHelperCommon.getInstance(RuntimeEnvironment.getApplication()).putToken("expired");
        Intent login = next(start(InviteRecordActivity.class, new Intent()));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The extra tells login why it was opened; the default 0 makes a missing extra fail the
        // assertion.
        assertEquals(NewbyRequest.UNAUTHORIZE_REQUEST_CODE, login.getIntExtra(NewbyRequest.UNAUTHORIZE_REQUEST_CODE_NAME, 0));
    }

    @Test
    public void confirmedFarmerSignsInToTheMainPage() {
        // 13900000003 is a farmer the backend already holds as confirmed, so sign-in goes straight
        // to the main page.
        assertEquals(MainPageActivity.class.getName(), signIn("13900000003").getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Activity a = start(LoginActivity.class, new Intent());
        ((TextView) a.findViewById(R.id.et_login_username)).setText("13900000003");
        ((TextView) a.findViewById(R.id.et_login_passwd)).setText("wrong");
        a.findViewById(R.id.btn_login).performClick();
        await(() -> "验证码错误".equals(TestSupport.toast()));
    }

    @Test
    public void newFarmerConfirmsNameAndRegionThenReachesTheMainPage() {
        // A phone the backend does not hold yet leads to the confirm screen, and its intent
        // carries the phone shown below.
        Intent confirm = signIn("13900000301");
        Activity a = start(RegisteConfirmActivity.class, confirm);
        assertEquals("13900000301", ((TextView) a.findViewById(R.id.tv_register_moble)).getText().toString());
        ((TextView) a.findViewById(R.id.et_register_name)).setText("孙牧民");
        a.findViewById(R.id.rl_register_city).performClick();
        GridView regions = ShadowDialog.getLatestDialog().findViewById(R.id.gv_address_select);
        for (int i = 0; i < 3; i++) {
            regions.performItemClick(null, 0, 0);
        }
        ((TextView) a.findViewById(R.id.et_register_address)).setText("二号牧场");
        idle(0); // ButterKnife takes clicks again after a main-loop turn
        a.findViewById(R.id.tv_register_confirm).performClick();
        assertEquals(MainPageActivity.class.getName(), next(a).getComponent().getClassName());
        // Read without polling: by the time next has seen the start, the toast is already set.
        assertEquals("确认成功", TestSupport.toast());
    }

    @Test
    public void tappedPushNotificationSignsInAgainAndOpensTheConsultationMessages() {
        TestSupport.login("13900000003");
        // Only the title extra is given; the popup hands it on and starts login.
        Intent login = shadowOf(start(PopupPushActivity.class, new Intent().putExtra("title", "新消息"))).getNextStartedActivity();
        Activity a = start(LoginActivity.class, login);
        // Runs what the login screen posts within 600 ms, which includes its start of the main
        // page.
        idle(600);
        Activity page = start(MainPageActivity.class, next(a));
        // The main page opened from a push goes on to the messages screen by itself.
        assertEquals(MessageActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test // middle tab only for userType 2 or vets
    public void middleTabIsShownToTheStationMasterAndTheVetOnly() {
        String[] users = {"13900000001", "13900000002", "13900000003"};
        // Paired with users by index: the first two see the middle tab, the third does not.
        int[] visibility = {View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < users.length; i++) {
            TestSupport.login(users[i]);
            View middle = start(MainPageActivity.class, new Intent()).findViewById(R.id.ll_mainpage_middle);
            assertEquals(visibility[i], middle.getVisibility());
        }
    }

    @Test // my cooperative's card, before its detail has come
    public void cooperativeCardDoesNothingUntilItsDetailHasCome() {
        TestSupport.login("13900000003");
        // Only the id is stored; the cooperative's detail is not loaded yet.
        SpHelperCommon.getInstance(RuntimeEnvironment.getApplication()).putUserCooperateId("c499");
        Activity page = start(MainPageActivity.class, new Intent());
        // Clicked at once, with no idle, so the detail request cannot have answered.
        page.findViewById(R.id.ll_store_1).performClick();
        // null means the click started no screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test // My tab › about
    public void myTabOpensTheAboutPage() {
        TestSupport.login("13900000003");
        Activity page = start(MainPageActivity.class, new Intent());
        page.findViewById(R.id.ll_my_1).performClick();
        // Lets the tab change run before the About row is clicked.
        idle(100);
        page.findViewById(R.id.ll_my_about).performClick();
        assertEquals(AboutActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void invitedFarmerAcceptsToJoinTheCooperative() {
        TestSupport.backend().store().insert("cooperatives", "cooperativeId", new JsonParser().parse(
                "{cooperativeId:'c401',cooperativeName:'红山合作社',chiefUserId:'1',status:2,registrationDate:'1700000000000'}").getAsJsonObject());
        // The user id is needed to tie the membership row below to this login.
        String userId = TestSupport.login("13900000401").getResult().getUserId();
        // A membership row in c401 for this user; with it the main page opens the agree dialog
        // awaited below.
        JsonObject member = new JsonParser().parse("{cooperativeId:'c401',hasConfirm:1}").getAsJsonObject();
        member.addProperty("userId", userId);
        TestSupport.backend().store().insert("cooperativeUsers", "cooperativeUserId", member);
        start(MainPageActivity.class, new Intent());
        await(() -> ShadowDialog.getLatestDialog() instanceof CooperateAgreeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        await(() -> "已加入合作社".equals(TestSupport.toast()));
    }
}
