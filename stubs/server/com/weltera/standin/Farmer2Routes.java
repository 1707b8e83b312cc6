// Stand-in for the backend's farmer-side cooperative calls (city list, invitation answer, leaving) and technician services.
package com.weltera.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Farmer2Routes {
    private static final String COOP = "/app/user/cooperative/";

    static void register(Backend backend) {
        Store store = backend.store();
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
        // station2 owns these tables and answers getCooperativeByCooperativeId; this answers only while that route is absent,
        // and for the VO form; an empty id means the pending invitation (hasConfirm 1) or my cooperative
        backend.fallback(call -> {
            JsonObject user = call.user();
            if (!call.path.startsWith(COOP) || user == null) {
                return null;
            }
            String id = call.query("cooperativeId");
            if (call.path.endsWith("/getCooperativeByCooperativeId") || call.path.endsWith("/getCooperativeVOByCooperativeId")) {
                if (id == null || id.isEmpty()) {
                    JsonObject invite = invitation(store, user);
                    id = invite != null ? text(invite, "cooperativeId") : text(user, "cooperativeId");
                }
                JsonObject coop = store.find("cooperatives", "cooperativeId", id);
                if (coop == null) {
                    JsonObject none = new JsonObject();
                    none.addProperty("joined", false);
                    return Backend.ok(none);
                }
                return Backend.ok(bean(store, coop, user));
            }
            return null;
        });

        // the cooperative's products: stock of the chief's station (rows of station1's "stationStocks")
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

    /** A pending invitation (cooperativeUsers hasConfirm 1) of the user. */
    private static JsonObject invitation(Store store, JsonObject user) {
        List<JsonObject> rows = store.list("cooperativeUsers", r -> text(r, "userId").equals(text(user, "userId"))
                && "1".equals(text(r, "hasConfirm")));
        return rows.isEmpty() ? null : rows.get(0);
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
