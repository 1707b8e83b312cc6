// Stand-in for the backend's articles (multimedia by channel code) and their view/like statistics.
package com.weltera.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ShowsRoutes {
    private static final int SEE = 0;
    private static final int GOOD = 1;
    private static final int ADD = 0;

    static void register(Backend backend) {
        Store store = backend.store();
        backend.on("GET", "/app/external/getMultimediaByChannelCode", call -> {
            String code = call.query("channelCode");
            List<JsonObject> shows = new ArrayList<>();
            for (JsonObject row : store.list("shows", r -> code != null && code.equals(r.get("channelCode").getAsString()))) {
                JsonObject show = row.deepCopy();
                String id = show.get("businessId").getAsString();
                show.add("businessStat", stat(store, id));
                show.add("businessUserStat", userOps(store, id, call.userId()));
                shows.add(show);
            }
            return Backend.ok(Backend.page(shows, call.queryInt("pageNum", 1), call.queryInt("pageSize", 10)));
        });
        // ShowsOperatePost {businessId, businessName (0 view, 1 like), businessOperation (0 add, 1 cancel)}
        backend.onUser("POST", "/app/external/updateDataOperationStatistics", call -> {
            JsonObject op = call.json();
            op.addProperty("userId", call.userId());
            if (op.get("businessName").getAsInt() == GOOD) {
                store.list("showOperations", r -> same(r, op, "businessId") && same(r, op, "businessName")
                        && same(r, op, "userId")).forEach(r -> store.delete("showOperations", "id", r.get("id").getAsString()));
            }
            store.insert("showOperations", "id", op);
            return Backend.ok(null);
        });
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return a.get(field).getAsString().equals(b.get(field).getAsString());
    }

    /** {businessId, viewCount, praiseCount} of an article, question or answer. */
    public static JsonObject stat(Store store, String businessId) {
        JsonObject stat = new JsonObject();
        stat.addProperty("businessId", businessId);
        stat.addProperty("viewCount", store.list("showOperations", r -> businessId.equals(r.get("businessId").getAsString())
                && r.get("businessName").getAsInt() == SEE).size());
        stat.addProperty("praiseCount", store.list("showOperations", r -> businessId.equals(r.get("businessId").getAsString())
                && r.get("businessName").getAsInt() == GOOD && r.get("businessOperation").getAsInt() == ADD).size());
        return stat;
    }

    /** What the user did to it (ShowsOperatePost rows). */
    public static JsonArray userOps(Store store, String businessId, String userId) {
        JsonArray ops = new JsonArray();
        store.list("showOperations", r -> businessId.equals(r.get("businessId").getAsString())
                && String.valueOf(userId).equals(r.get("userId").getAsString())).forEach(ops::add);
        return ops;
    }
}
