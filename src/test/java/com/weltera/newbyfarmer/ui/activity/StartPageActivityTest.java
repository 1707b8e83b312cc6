package com.weltera.newbyfarmer.ui.activity;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.weltera.TestSupport;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.ui.view.UpdateDialog;
import com.weltera.newbyfarmer.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    @Before
    public void grantStorage() throws Exception {
        new InviteNewActivityTest().freshPreferences();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void newVersionIsOfferedAndSkippingItOpensLogin() {
        JsonObject version = new JsonObject();
        for (String[] f : new String[][]{{"appVersionId", "9"}, {"appVersionCode", "9"}, {"appPlatform", "1"}, {"appChannel", "2"},
                {"appPath", "https://api.farmstore.example/app.apk"}}) {
            version.addProperty(f[0], f[1]);
        }
        version.addProperty("hasUpdate", 1);
        version.addProperty("forceUpdate", 0);
        version.addProperty("usable", 1);
        TestSupport.backend().store().insert("appVersions", "id", version);

        Activity a = Robolectric.buildActivity(StartPageActivity.class, new Intent()).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_update_force).getVisibility());
        dialog.findViewById(R.id.bt_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestSupport.backend().store().delete("appVersions", "appVersionId", "9");
    }

    @Test
    public void requestWithAnExpiredSignInReturnsToLogin() {
        Robolectric.buildActivity(StartPageActivity.class, new Intent()).setup();
        TestSupport.login("13900000001");
        SpHelperCommon.getInstance(RuntimeEnvironment.getApplication()).putToken("expired");
        Activity a = Robolectric.buildActivity(InviteRecordActivity.class, new Intent()).setup().get();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1001, login.getIntExtra("UNAUTHORIZE_REQUEST_CODE_NAME", 0));
    }
}
