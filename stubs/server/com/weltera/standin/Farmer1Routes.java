// Stand-in for the backend's app versions (with a placeholder APK at their appPath), first-login confirmation, member invitations and cooperative invitation answers.
package com.weltera.standin;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

public final class Farmer1Routes {
    private static final int CONFIRMED = 2;
    private static final int INVITED = 1;

    static void register(Backend backend) {
        Store store = backend.store();
        // latest usable version of a platform and channel
        backend.on("GET", "/app/app/version/getLatestAppVersion", call -> Backend.ok(store.list("appVersions",
                r -> r.get("appPlatform").getAsString().equals(call.query("platform"))
                        && r.get("appChannel").getAsString().equals(call.query("channel")) && r.get("usable").getAsInt() == 1)
                .stream().max(Comparator.comparingInt(r -> r.get("appVersionCode").getAsInt())).orElse(null)));
        // the APK at a version's appPath: a placeholder file (no build of the app is served here)
        backend.fallback(call -> "GET".equals(call.method) && !store.list("appVersions", r -> call.path.equals(
                r.get("appPath").getAsString().replaceFirst("^https?://[^/]+", ""))).isEmpty()
                ? new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody("placeholder APK of the backend stand-in") : null);
        // UserLogin.ResultBean: the user confirms name and address
        backend.onUser("POST", "/app/user/confirmUserInfo", call -> {
            JsonObject body = call.json();
            JsonObject fields = new JsonObject();
            for (String field : new String[]{"realName", "province", "city", "district", "address"}) {
                fields.add(field, body.get(field));
            }
            fields.addProperty("hasConfirm", CONFIRMED);
            store.update("users", "userId", call.userId(), fields);
            return Backend.ok(null, "确认成功");
        });
        // ContactPost: registers a farmer who confirms his data at first login
        backend.onUser("POST", "/app/user/inviteUser", call -> {
            JsonObject contact = call.json();
            String mobile = contact.has("mobile") ? contact.get("mobile").getAsString() : "";
            if (!mobile.matches("1\\d{10}")) {
                return Backend.fail(400, "手机号格式不正确");
            }
            if (store.find("users", "mobile", mobile) != null) {
                return Backend.fail(400, "此用户已经存在");
            }
            JsonObject me = call.user();
            JsonObject user = new JsonObject();
            user.addProperty("userName", mobile);
            user.addProperty("mobile", mobile);
            user.add("realName", contact.get("contactName"));
            for (String field : new String[]{"province", "city", "district", "address"}) {
                user.add(field, contact.get(field));
            }
            user.addProperty("userType", 1);
            user.addProperty("hasConfirm", INVITED);
            user.addProperty("isVet", false);
            user.addProperty("isExpert", false);
            user.add("creatorId", me.get("userId"));
            user.add("creatorName", me.get("realName"));
            user.add("creatorMobile", me.get("mobile"));
            user.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            store.insert("users", "userId", user);
            return Backend.ok(null, "邀请成功");
        });
        // {pageNum, pageSize, keyword}: farmers I invited, status 1 once they confirmed
        backend.onUser("POST", "/app/user/getMyUserList", call -> {
            JsonObject body = call.json();
            String me = call.userId();
            String keyword = body.has("keyword") ? body.get("keyword").getAsString() : "";
            List<JsonObject> users = store.list("users", r -> r.has("creatorId") && r.get("creatorId").getAsString().equals(me)
                    && (r.get("realName").getAsString().contains(keyword) || r.get("userName").getAsString().contains(keyword)));
            users.sort(Comparator.comparing((JsonObject r) -> r.get("createDate").getAsString()).reversed());
            List<JsonObject> records = new java.util.ArrayList<>();
            for (JsonObject r : users) {
                JsonObject record = new JsonObject();
                record.add("realName", r.get("realName"));
                record.add("userName", r.get("userName"));
                record.add("createDate", r.get("createDate"));
                record.addProperty("status", r.get("hasConfirm").getAsInt() == CONFIRMED ? 1 : 0);
                records.add(record);
            }
            return Backend.ok(Backend.page(records, body.has("pageNum") ? body.get("pageNum").getAsInt() : 1,
                    body.has("pageSize") ? body.get("pageSize").getAsInt() : 10));
        });
        // ?cooperativeId=&status= (2 accept, 3 decline) of the invitation to join a cooperative (cooperativeUsers hasConfirm 1)
        backend.onUser("POST", "/app/user/cooperative/confirmInvitation", call -> {
            String cooperativeId = call.query("cooperativeId");
            String userId = call.userId();
            int answer = Integer.parseInt(call.query("status"));
            store.list("cooperativeUsers", r -> cooperativeId.equals(r.get("cooperativeId").getAsString())
                    && userId.equals(r.get("userId").getAsString())).forEach(r -> r.addProperty("hasConfirm", answer));
            if (answer == CONFIRMED) {
                JsonObject member = new JsonObject();
                member.addProperty("cooperativeId", cooperativeId);
                store.update("users", "userId", userId, member);
            }
            return Backend.ok(null, answer == CONFIRMED ? "已加入合作社" : "已拒绝邀请");
        });
    }
}
