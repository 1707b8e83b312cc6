package com.weltera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.weltera.newby_common.db.SmsType;
import com.weltera.newby_common.db.SpHelperCommon;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_master.R;
import com.weltera.newby_master.vo.UserLogin;
import com.weltera.standin.AuthRoutes;
import com.weltera.standin.Backend;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Shared by the tests: the backend stand-in, waiting for network callbacks, a logged-in user. */
public final class TestSupport {
    private TestSupport() {
    }

    public static Backend backend() {
        return Backend.start();
    }

    /** Network callbacks run on ThreadPool and are posted to the main looper: idle it until cond holds. */
    public static void await(BooleanSupplier cond) {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !cond.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Idles the main looper for ms of real time, so that answers which may come in the meantime are handled. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Signs in a user (see stubs/seed/users.json for the roles) from a plain activity. */
    public static UserLogin login(String phone) {
        return login(Robolectric.buildActivity(Activity.class).setup().get(), phone);
    }

    /** Text of the latest ToastView message (the app's toasts carry their text in tv_toast_text). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_text)).getText().toString();
    }

    /** Signs in through the app's own SMS and login calls and stores the login as LoginActivity does. */
    public static UserLogin login(Activity activity, String phone) {
        backend();
        Object[] box = new Object[1];
        ApiCommon.getSmsCode(activity, (url, result) -> box[0] = result, phone, SmsType.LOGIN);
        await(() -> box[0] != null);
        box[0] = null;
        ApiCommon.login(activity, (url, result) -> box[0] = result, phone, AuthRoutes.lastCode(phone),
                "YW5kcm9pZF9mYXJtZXI6ZmFybWVy", "farmer", "0", "0");
        await(() -> box[0] != null);
        UserLogin login = (UserLogin) box[0];
        SpHelperCommon sp = SpHelperCommon.getInstance(activity);
        sp.putToken(login.getResult().getAccess_token());
        sp.putRefreshToken(login.getResult().getRefresh_token());
        sp.putUserId(login.getResult().getUserId());
        sp.putUserName(login.getResult().getRealName());
        sp.putUserCooperateId(login.getResult().getCooperativeId());
        sp.putUserCity(login.getResult().getCity());
        sp.putIsVet(login.getResult().isVet());
        sp.putIsMaster(login.getResult().isExpert());
        sp.putUserType(login.getResult().getUserType());
        sp.putUserAccount(phone);
        return login;
    }
}
