// Stand-in for the backend's sign-in: SMS codes (/app/sms/*) and OAuth tokens (/auth/oauth/login).
package com.weltera.standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

public final class AuthRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend backend) {
        Store store = backend.store();
        backend.on("POST", "/app/sms/sendSms", call -> sendSms(store, call));
        backend.on("*", "/app/sms/validateSmsCode", call -> validateSmsCode(store, call));
        backend.on("POST", "/auth/oauth/login", call -> login(store, call));
    }

    /** The last code sent to phone (what the user would read from the SMS), or null. */
    public static String lastCode(String phone) {
        JsonObject sms = Backend.start().store().find("smsCodes", "phone", phone);
        return sms == null ? null : sms.get("code").getAsString();
    }

    private static MockResponse sendSms(Store store, Call call) {
        String phone = call.query("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Backend.fail(400, "手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.delete("smsCodes", "phone", phone);
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", code);
        sms.addProperty("type", call.query("type"));
        store.insert("smsCodes", "id", sms);
        System.out.println("[backend stand-in] SMS to " + phone + ": 验证码 " + code);
        return Backend.ok(null, "验证码已发送");
    }

    private static boolean codeMatches(String phone, String code) {
        return code != null && code.equals(lastCode(phone));
    }

    private static MockResponse validateSmsCode(Store store, Call call) {
        if (!codeMatches(call.query("phone"), call.query("smsCode"))) {
            return Backend.fail(400, "验证码错误");
        }
        return Backend.ok(null, "验证通过");
    }

    // type=mobile&mobile=&smsCode= : sign in by SMS code; grant_type=refresh_token&username=<refresh token> : new tokens
    private static MockResponse login(Store store, Call call) {
        JsonObject user;
        if ("refresh_token".equals(call.query("grant_type"))) {
            String refreshToken = call.query("refresh_token") != null ? call.query("refresh_token") : call.query("username");
            JsonObject session = refreshToken == null ? null : store.find("tokens", "refresh_token", refreshToken);
            if (session == null) {
                JsonObject body = new JsonObject();
                body.addProperty("code", 401);
                body.addProperty("message", "登录已过期，请重新登录");
                return Backend.json(401, body);
            }
            store.delete("tokens", "refresh_token", refreshToken);
            user = store.find("users", "userId", session.get("userId").getAsString());
        } else if ("mobile".equals(call.query("type"))) {
            String mobile = call.query("mobile");
            if (!codeMatches(mobile, call.query("smsCode"))) {
                return Backend.fail(400, "验证码错误");
            }
            user = store.find("users", "mobile", mobile);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userName", mobile);
                user.addProperty("mobile", mobile);
                user.addProperty("realName", "");
                user.addProperty("userType", 1);
                user.addProperty("hasConfirm", 0);
                user.addProperty("isVet", false);
                user.addProperty("isExpert", false);
                store.insert("users", "userId", user);
            }
        } else {
            return Backend.fail(400, "不支持的登录方式");
        }
        JsonObject session = new JsonObject();
        session.addProperty("access_token", UUID.randomUUID().toString());
        session.addProperty("refresh_token", UUID.randomUUID().toString());
        session.add("userId", user.get("userId"));
        store.insert("tokens", "id", session);

        JsonObject result = user.deepCopy();
        result.add("access_token", session.get("access_token"));
        result.add("refresh_token", session.get("refresh_token"));
        return Backend.ok(result);
    }
}
