package com.weltera.newby_master.net;

import static com.weltera.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.weltera.TestSupport;
import com.weltera.newby.NewByApplication;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.vo.UserLogin;
import com.weltera.newby_master.manager.ThreadPool;
import com.weltera.newby_master.vo.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewbyRequestTest {

    @Test
    public void loginReturnsTheUserTheBackendMadeForThePhoneAndCode() {
        // Asserts that the test runs under NewByApplication and not under Robolectric's default
        // Application.
        assertEquals(NewByApplication.class, RuntimeEnvironment.getApplication().getClass());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserLogin login = TestSupport.login(activity, "13911112222");

        // The user row is read back from the backend store, so the returned id is compared with
        // server state rather than with a fixed value.
        JsonObject user = TestSupport.backend().store().find("users", "mobile", "13911112222");
        assertEquals(200, login.getCode());
        assertEquals(user.get("userId").getAsString(), login.getResult().getUserId());
        // A user the backend has just created must come back with hasConfirm 0.
        assertEquals(0, login.getResult().getHasConfirm());
        // The returned access token must exist in the backend's tokens table, which shows the
        // backend issued it.
        assertNotNull(TestSupport.backend().store().find("tokens", "access_token", login.getResult().getAccess_token()));
    }

    @Test
    public void aReplyWhoseCodeIsNot200ReachesTheFailCallbackWithTheServersMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The return value is unused; the call is made before any request is sent.
        TestSupport.backend();
        // One-element arrays hold what the callbacks write, because a lambda cannot assign a local
        // variable.
        String[] failed = new String[1];
        Object[] succeeded = new Object[1];
        // The phone number 12 should make the backend reply with a non-200 code, and its message
        // must reach the fail callback while the success callback stays empty.
        NewbyRequest.NbRequest request = new NewbyRequest.NbRequest(activity, (url, result) -> succeeded[0] = result,
                (code, message) -> failed[0] = message, "https://api.farmstore.example/app/sms/sendSms?phone=12&type=1",
                Response.class, new JSONObject(), false, NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, activity));
        await(() -> failed[0] != null);
        // Running the main looper's pending work first means a late success callback would show up
        // in the assertion below.
        shadowOf(getMainLooper()).idle();
        assertEquals("手机号格式不正确", failed[0]);
        assertNull(succeeded[0]);
    }

    @Test
    public void aRequestMadeWithoutATypePostsItsArray() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.backend();
        Response[] answer = new Response[1];
        // This overload takes no method argument and posts a JSONArray holding 1 as the body.
        NewbyRequest.NbRequest request = new NewbyRequest.NbRequest(activity, (url, result) -> answer[0] = (Response) result,
                "https://api.farmstore.example/app/sms/sendSms?phone=13911113333&type=1", Response.class, new JSONArray().put(1), false);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, activity));
        await(() -> answer[0] != null);
        assertEquals(200, answer[0].getCode());
    }
}
