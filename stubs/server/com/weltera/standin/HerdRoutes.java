// Stand-in for the backend's profile (/app/user/getUserInfo, updateUserInfo, updateMobile), the farmer address
// book (/app/user/contact/*, table "contacts"), the herd register and its operation records
// (/app/user/livestock/*, tables "cattle" and "livestockItems") and the vaccine catalogue (seed "vaccines").
package com.weltera.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

public final class HerdRoutes {
    private static final String PHONE = "1\\d{10}";
    private static final String[] PROFILE = {"nickName", "realName", "province", "city", "district", "address"};
    private static final String[] CONTACT = {"mobile", "province", "city", "district", "address", "commonContact"};

    static void register(Backend backend) {
        Store store = backend.store();
        backend.onUser("GET", "/app/user/getUserInfo", call -> Backend.ok(call.user()));
        backend.onUser("POST", "/app/user/updateUserInfo", call -> {
            JsonObject post = call.json();
            JsonObject fields = new JsonObject();
            for (String name : PROFILE) {
                if (post.has(name)) {
                    fields.add(name, post.get(name));
                }
            }
            store.update("users", "userId", call.userId(), fields);
            return Backend.ok(null, "修改成功");
        });
        backend.onUser("POST", "/app/user/updateMobile", call -> {
            String mobile = call.query("mobile");
            if (mobile == null || !mobile.matches(PHONE)) {
                return Backend.fail(400, "手机号格式不正确");
            }
            if (call.query("smsCode") == null || !call.query("smsCode").equals(AuthRoutes.lastCode(mobile))) {
                return Backend.fail(400, "验证码错误");
            }
            if (store.find("users", "mobile", mobile) != null) {
                return Backend.fail(400, "该手机号已被绑定");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("mobile", mobile);
            fields.addProperty("userName", mobile);
            store.update("users", "userId", call.userId(), fields);
            return Backend.ok(null, "修改成功");
        });

        // contacts: Contact.ResultBean rows + creatorId (the station user whose book it is)
        backend.onUser("POST", "/app/user/contact/getUserContactList", call ->
                Backend.ok(store.list("contacts", r -> call.userId().equals(r.get("creatorId").getAsString()))));
        backend.onUser("GET", "/app/user/contact/getUserContactByMobile", call -> {
            JsonObject user = store.find("users", "mobile", call.query("mobile"));
            return Backend.ok(user == null ? null : asContact(user));
        });
        backend.onUser("POST", "/app/user/contact/addUserContact", call -> {
            JsonObject post = call.json();
            MockResponse refused = refuseContact(post);
            if (refused != null) {
                return refused;
            }
            String mobile = post.get("mobile").getAsString();
            if (!store.list("contacts", r -> call.userId().equals(r.get("creatorId").getAsString())
                    && mobile.equals(r.get("mobile").getAsString())).isEmpty()) {
                return Backend.fail(400, "该联系人已存在");
            }
            JsonObject user = store.find("users", "mobile", mobile);
            JsonObject row = user == null ? new JsonObject() : asContact(user);
            copy(post, row);
            row.addProperty("creatorId", call.userId());
            store.insert("contacts", "userContactId", row);
            return Backend.ok(null, "添加成功");
        });
        backend.onUser("POST", "/app/user/contact/updateUserContact", call -> {
            JsonObject post = call.json();
            JsonObject row = store.find("contacts", "userContactId", text(post, "userContactId"));
            if (row == null || !call.userId().equals(row.get("creatorId").getAsString())) {
                return Backend.fail(404, "联系人不存在");
            }
            MockResponse refused = refuseContact(post);
            if (refused != null) {
                return refused;
            }
            copy(post, row);
            return Backend.ok(null, "修改成功");
        });

        // ApiApp (station screens): delete a contact, the common (commonContact 2) and cooperative-member contacts
        backend.onUser("POST", "/app/user/contact/deleteUserContact", call -> {
            JsonObject row = store.find("contacts", "userContactId", call.query("userContactId"));
            if (row == null || !call.userId().equals(row.get("creatorId").getAsString())) {
                return Backend.fail(404, "联系人不存在");
            }
            store.delete("contacts", "userContactId", call.query("userContactId"));
            return Backend.ok(null, "删除成功");
        });
        backend.onUser("POST", "/app/user/contact/getCommonContactList", call -> Backend.ok(store.list("contacts", r ->
                call.userId().equals(r.get("creatorId").getAsString()) && "2".equals(text(r, "commonContact")))));
        backend.onUser("POST", "/app/user/contact/getCooperativeContactList", call -> Backend.ok(store.list("contacts", r ->
                call.userId().equals(r.get("creatorId").getAsString()) && "true".equals(text(r, "cooperativeMember")))));

        // herd: CattleBean rows {userLivestockId, userLivestock{...}, image*Path}
        backend.onUser("GET", "/app/user/livestock/getUserLivestockByUserId", call -> {
            String code = call.query("livestockCode");
            List<JsonObject> rows = store.list("cattle", r -> {
                JsonObject a = r.getAsJsonObject("userLivestock");
                return String.valueOf(call.query("userId")).equals(text(a, "userId"))
                        && (code == null || String.valueOf(text(a, "livestockCode")).contains(code))
                        && (call.query("status") == null || call.query("status").equals(text(a, "status")))
                        && (call.query("gender") == null || call.query("gender").equals(text(a, "livestockSex")));
            });
            return Backend.ok(Backend.page(rows, call.queryInt("pageNum", 1), call.queryInt("pageSize", 10)));
        });
        backend.onUser("POST", "/app/user/livestock/addUserLivestock", call -> {
            JsonObject animal = call.json().getAsJsonObject("userLivestock");
            String code = animal == null ? null : text(animal, "livestockCode");
            if (code == null || code.isEmpty()) {
                return Backend.fail(400, "请输入耳标");
            }
            if (!store.list("cattle", r -> code.equals(text(r.getAsJsonObject("userLivestock"), "livestockCode"))).isEmpty()) {
                return Backend.fail(400, "耳标已存在");
            }
            animal.addProperty("creatorId", call.userId());
            animal.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            JsonObject row = store.insert("cattle", "userLivestockId", new JsonObject());
            animal.add("userLivestockId", row.get("userLivestockId"));
            row.add("userLivestock", animal);
            images(row);
            return Backend.ok(null, "添加成功");
        });
        backend.onUser("POST", "/app/user/livestock/updateUserLivestock", call -> {
            JsonObject animal = call.json().getAsJsonObject("userLivestock");
            JsonObject row = animal == null ? null : store.find("cattle", "userLivestockId", text(animal, "userLivestockId"));
            if (row == null) {
                return Backend.fail(404, "牛羊不存在");
            }
            for (java.util.Map.Entry<String, JsonElement> field : animal.entrySet()) {
                row.getAsJsonObject("userLivestock").add(field.getKey(), field.getValue());
            }
            images(row);
            return Backend.ok(null, "修改成功");
        });
        backend.onUser("GET", "/app/user/livestock/deleteUserLivestockById", call ->
                store.delete("cattle", "userLivestockId", call.query("userLiveStockId"))
                        ? Backend.ok(null, "删除成功") : Backend.fail(404, "牛羊不存在"));
        backend.onUser("POST", "/app/user/livestock/item/addUserLivestockItem", call -> {
            JsonObject item = call.json();
            if (store.find("cattle", "userLivestockId", text(item, "userLivestockId")) == null) {
                return Backend.fail(404, "牛羊不存在");
            }
            item.addProperty("operatorName", text(call.user(), "realName"));
            store.insert("livestockItems", "id", item);
            return Backend.ok(null, "保存成功");
        });
        backend.onUser("POST", "/app/user/livestock/item/getUserLivestockItemList", call -> {
            JsonObject query = call.json();
            String id = text(query, "userLivestockId");
            List<JsonObject> items = store.list("livestockItems", r -> String.valueOf(id).equals(text(r, "userLivestockId")));
            java.util.Collections.reverse(items);
            return Backend.ok(Backend.page(items, query.has("pageNo") ? query.get("pageNo").getAsInt() : 1,
                    query.has("pageSize") ? query.get("pageSize").getAsInt() : 20));
        });
        backend.on("POST", "/app/vaccine/getVaccineList", call -> {
            String type = text(call.json(), "vaccineType");
            return Backend.ok(store.list("vaccines", r -> type == null || type.equals(text(r, "vaccineType"))));
        });
    }

    private static MockResponse refuseContact(JsonObject post) {
        String mobile = text(post, "mobile");
        if (mobile == null || !mobile.matches(PHONE)) {
            return Backend.fail(400, "手机号格式不正确");
        }
        String name = text(post, "contactName");
        return name == null || name.isEmpty() ? Backend.fail(400, "请输入姓名") : null;
    }

    /** ContactPost fields into a Contact.ResultBean row. */
    private static void copy(JsonObject post, JsonObject row) {
        row.add("username", post.get("contactName"));
        for (String name : CONTACT) {
            if (post.has(name)) {
                row.add(name, post.get(name));
            }
        }
        if (!row.has("status")) {
            row.addProperty("status", 0);
            row.addProperty("certified", false);
            row.addProperty("cooperativeId", "");
            row.addProperty("cooperativeMember", false);
        }
    }

    /** A registered user as a Contact.ResultBean. */
    private static JsonObject asContact(JsonObject user) {
        JsonObject contact = new JsonObject();
        contact.add("farmerId", user.get("userId"));
        contact.add("username", user.get("realName"));
        for (String name : new String[]{"mobile", "province", "city", "district", "address"}) {
            contact.add(name, user.get(name));
        }
        contact.addProperty("status", 1);
        contact.addProperty("certified", user.has("hasConfirm") && user.get("hasConfirm").getAsInt() == 2);
        contact.addProperty("cooperativeId", user.has("cooperativeId") ? user.get("cooperativeId").getAsString() : "");
        contact.addProperty("cooperativeMember", false);
        return contact;
    }

    /** image*Path: where the app loads the uploaded photos from (the OSS objects the app named). */
    private static void images(JsonObject row) {
        JsonObject a = row.getAsJsonObject("userLivestock");
        for (String part : new String[]{"Head", "Body", "Tail"}) {
            String key = text(a, "image" + part);
            row.addProperty("image" + part + "Path", key == null || key.startsWith("http") ? (key == null ? "" : key)
                    : OssRoutes.URL + key);
        }
    }

    private static String text(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
