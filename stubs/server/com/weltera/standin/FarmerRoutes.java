// Stand-in for the backend's farmer-side calls: app versions (with a placeholder APK at their appPath), first-login
// confirmation, member invitations and their answers, cooperatives by city, leaving one, and technician services.
package com.weltera.standin;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class FarmerRoutes {
    private static final int CONFIRMED = 2;
    private static final int INVITED = 1;
    private static final String COOP = "/app/user/cooperative/";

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
        // CooperateListPost {city, pageNum, pageSize} -> page of CooperateBean
        backend.on("*", COOP + "getCooperativeList", call -> {
            JsonObject post = call.json();
            String city = post.has("city") && !post.get("city").isJsonNull() ? post.get("city").getAsString() : "";
            List<JsonObject> beans = new ArrayList<>();
            for (JsonObject row : store.list("cooperatives", r -> city.isEmpty() || city.equals(text(r, "city")))) {
                beans.add(bean(store, row, call.user()));
            }
            // pageSize 0 (the portal sends none): all of them, as PageHelper does
            int size = post.has("pageSize") ? post.get("pageSize").getAsInt() : 0;
            return Backend.ok(Backend.page(beans, size > 0 ? post.get("pageNum").getAsInt() : 1, size > 0 ? size : Math.max(beans.size(), 1)));
        });
        backend.onUser("*", COOP + "exitCooperative", call -> {
            JsonObject user = call.user();
            JsonObject coop = store.find("cooperatives", "cooperativeId", text(user, "cooperativeId"));
            if (coop == null) {
                return Backend.fail(400, "您还未加入合作社");
            }
            if (text(coop, "chiefUserId").equals(text(user, "userId"))) {
                return Backend.fail(400, "社长不能退出合作社");
            }
            store.list("cooperativeUsers", r -> text(r, "userId").equals(text(user, "userId")))
                    .forEach(r -> store.delete("cooperativeUsers", "cooperativeUserId", text(r, "cooperativeUserId")));
            user.addProperty("cooperativeId", "");
            return Backend.ok(null, "已退出合作社");
        });
        // CooperateBean of a cooperative for the farmer's portal (from the cooperative tables of StationRoutes)
        backend.fallback(call -> {
            JsonObject coop = call.path.equals(COOP + "getCooperativeVOByCooperativeId") && call.user() != null
                    ? store.find("cooperatives", "cooperativeId", call.query("cooperativeId")) : null;
            return coop == null ? null : Backend.ok(bean(store, coop, call.user()));
        });

        // the cooperative's products: stock of the chief's station (rows of "stationStocks")
        backend.onUser("*", "/app/stationStock/getStationStockListByUserIdForFarmer", call -> Backend.ok(store.list("stationStocks",
                r -> String.valueOf(call.query("userId")).equals(text(r.getAsJsonObject("stationStock"), "stationId")))));
        backend.on("*", "/app/user/getTechnicianUser", call -> {
            String city = call.query("city") == null ? "" : call.query("city");
            List<JsonObject> techs = new ArrayList<>();
            for (JsonObject u : store.list("users", r -> r.has("isVet") && r.get("isVet").getAsBoolean()
                    && (city.isEmpty() || city.equals(text(r, "city"))))) {
                JsonObject t = u.deepCopy();
                t.addProperty("userTag", "兽医");
                techs.add(t);
            }
            return Backend.ok(Backend.page(techs, call.queryInt("pageNum", 1), 10));
        });
        String service = "/app/propagateService/";
        // ServiceAddPost {propagateService: {channel, userId (technician)}}
        backend.onUser("*", service + "addPropagateService", call -> {
            JsonObject row = call.json().getAsJsonObject("propagateService");
            String me = call.userId();
            String tech = text(row, "userId");
            if (!store.list("propagateServices", r -> me.equals(text(r, "farmerId")) && tech.equals(text(r, "userId"))
                    && r.get("status").getAsInt() == 0).isEmpty()) {
                return Backend.fail(400, "已申请过该技术员的服务，请等待接单");
            }
            row.addProperty("farmerId", me);
            row.addProperty("status", 0);
            row.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            store.insert("propagateServices", "propagateServiceId", row);
            row.addProperty("propagateServiceCode", "FW" + text(row, "propagateServiceId"));
            return Backend.ok(serviceItem(store, row), "申请成功");
        });
        backend.onUser("*", service + "getPropagateServiceList", call -> {
            String me = call.userId();
            String status = call.query("status");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject r : store.list("propagateServices", r -> me.equals(text(r, "farmerId"))
                    && (status == null || status.equals(text(r, "status"))))) {
                items.add(serviceItem(store, r));
            }
            return Backend.ok(Backend.page(items, call.queryInt("pageNum", 1), call.queryInt("pageSize", 10)));
        });
        backend.onUser("*", service + "deletePropagateService", call -> {
            JsonObject row = store.find("propagateServices", "propagateServiceId", call.query("propagateServiceId"));
            if (row == null || !call.userId().equals(text(row, "farmerId"))) {
                return Backend.fail(400, "服务单不存在");
            }
            if (row.get("status").getAsInt() != 0) {
                return Backend.fail(400, "已接单的服务不能删除");
            }
            store.delete("propagateServices", "propagateServiceId", text(row, "propagateServiceId"));
            return Backend.ok(null, "删除成功");
        });
    }

    private static String text(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    /** CooperateBean {cooperative, user (the chief), cooperativeLogoPath, joined} */
    private static JsonObject bean(Store store, JsonObject coop, JsonObject me) {
        JsonObject bean = new JsonObject();
        bean.add("cooperative", coop.deepCopy());
        bean.add("user", store.find("users", "userId", text(coop, "chiefUserId")));
        bean.addProperty("cooperativeLogoPath", text(coop, "cooperativeLogoPath"));
        bean.addProperty("joined", me != null && text(coop, "cooperativeId").equals(text(me, "cooperativeId")));
        return bean;
    }

    /** ServiceList.ListBean {propagateService, userVo (the technician)} */
    private static JsonObject serviceItem(Store store, JsonObject row) {
        JsonObject item = new JsonObject();
        item.add("propagateService", row);
        item.add("userVo", store.find("users", "userId", text(row, "userId")));
        return item;
    }
}
