// Stand-in for the backend's Q&A, vets, consultation orders, tips, vet applications and message records.
package com.weltera.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

public final class QaRoutes {
    private static final int NOT_PAY = 1;
    private static final int EVALUATE_OVER = 9;
    private static final int APPLYING = 1;

    static void register(Backend backend) {
        Store store = backend.store();
        // questions: {questionId, type (1 question, 2 vet post, 3 consultation), content, userId, realName, createDate, fileEntityList, audioFileEntityList}
        backend.onUser("POST", "/app/questionAnswer/addQuestionEntity", call -> {
            JsonObject row = entity(call, call.json(), "questionEntity");
            row.addProperty("questionId", nextBusinessId(store));
            store.insert("questions", "questionId", row);
            return Backend.ok(row.get("questionId").getAsString(), "发布成功");
        });
        backend.onUser("POST", "/app/questionAnswer/addAnswerEntity", call -> {
            JsonObject row = entity(call, call.json(), "answerEntity");
            row.addProperty("id", nextBusinessId(store));
            store.insert("answers", "id", row);
            return Backend.ok(row.get("id").getAsString(), "回答成功");
        });
        backend.onUser("POST", "/app/questionAnswer/getQuestionEntityByPage", call -> {
            JsonObject q = call.json();
            String userId = text(q, "userId");
            int type = q.has("type") ? q.get("type").getAsInt() : 1;
            return page(q, questions(store, call, r -> r.get("type").getAsInt() == type
                    && (userId.isEmpty() || userId.equals(text(r, "userId")))));
        });
        backend.onUser("POST", "/app/questionAnswer/getQuestionEntityByMyAnswer", call -> {
            JsonObject q = call.json();
            String userId = text(q, "userId");
            return page(q, questions(store, call, r -> !store.list("answers", a -> text(a, "questionId").equals(text(r, "questionId"))
                    && userId.equals(text(a, "userId"))).isEmpty()));
        });
        backend.onUser("POST", "/app/questionAnswer/getAnswerEntityByPage", call -> {
            JsonObject q = call.json();
            List<JsonObject> answers = new ArrayList<>();
            for (JsonObject row : store.list("answers", r -> text(r, "questionId").equals(text(q, "questionId")))) {
                JsonObject answer = media(row);
                answer.add("answerEntity", row);
                answer.add("statEntity", ShowsRoutes.stat(store, text(row, "id")));
                JsonObject author = store.find("users", "userId", text(row, "userId"));
                answer.addProperty("isVet", author != null && author.get("isVet").getAsBoolean());
                answers.add(answer);
            }
            return page(q, answers);
        });

        // vets
        backend.onUser("POST", "/app/user/getVeterinarianByPage", call ->
                page(call.json(), store.list("users", r -> r.has("isVet") && r.get("isVet").getAsBoolean())));
        backend.onUser("POST", "/app/questionAnswer/getVeterinarianByAnswerOrder", call ->
                page(call.json(), store.list("users", u -> !store.list("answerOrders", o -> call.userId().equals(text(o, "fromUserId"))
                        && text(u, "userId").equals(text(o, "userId"))).isEmpty())));
        backend.onUser("POST", "/app/questionAnswer/getAnswerOrderPrice", call ->
                Backend.ok(store.list("answerOrderPrices").get(0).get("price")));

        // consultation orders: {answerOrderId, questionId, fromUserId (asker), userId (vet), amount, status, appraiseValue}
        backend.onUser("POST", "/app/questionAnswer/addQuestionOrder", call -> {
            JsonObject post = call.json();
            JsonObject order = new JsonObject();
            order.add("questionId", post.get("questionId"));
            order.add("userId", post.get("userId"));
            order.add("amount", post.get("amount"));
            order.addProperty("fromUserId", call.userId());
            order.addProperty("status", NOT_PAY);
            store.insert("answerOrders", "answerOrderId", order);
            return Backend.ok(idOf(order, "answerOrderId"));
        });
        backend.onUser("POST", "/app/questionAnswer/getQuestionByQuestionOrder", call -> {
            JsonObject q = call.json();
            String me = call.userId();
            String from = text(q, "fromUserId");
            List<JsonObject> asks = new ArrayList<>();
            for (JsonObject order : store.list("answerOrders", o -> (from.isEmpty()
                    ? me.equals(text(o, "fromUserId")) || me.equals(text(o, "userId")) : from.equals(text(o, "fromUserId")))
                    && (!q.has("status") || q.get("status").getAsInt() == o.get("status").getAsInt()))) {
                JsonObject question = store.find("questions", "questionId", text(order, "questionId"));
                JsonObject other = store.find("users", "userId", me.equals(text(order, "fromUserId")) ? text(order, "userId") : text(order, "fromUserId"));
                JsonObject ask = new JsonObject();
                ask.add("answerOrder", order);
                ask.add("questionEntityVo", question == null ? null : questionBean(store, call, question));
                ask.add("userVo", other);
                asks.add(ask);
            }
            return page(q, asks);
        });
        backend.onUser("POST", "/app/questionAnswer/updateQuestionOrderStatus", call -> {
            JsonObject q = call.json();
            JsonObject fields = new JsonObject();
            fields.add("status", q.get("orderStatus"));
            return store.update("answerOrders", "answerOrderId", text(q, "orderId"), fields) == null
                    ? Backend.fail(404, "订单不存在") : Backend.ok(null, "操作成功");
        });
        backend.onUser("POST", "/app/questionAnswer/updateQuestionAppraiseValue", call -> {
            JsonObject q = call.json();
            JsonObject fields = new JsonObject();
            fields.add("appraiseValue", q.get("appraiseValue"));
            fields.addProperty("status", EVALUATE_OVER);
            return store.update("answerOrders", "questionId", text(q, "questionId"), fields) == null
                    ? Backend.fail(404, "订单不存在") : Backend.ok(null, "评价成功");
        });
        // tips: LetterOrderPost {amount, answerId, questionId, userId (answerer)}
        backend.onUser("POST", "/app/questionAnswer/addUserAppreciateOrder", call -> {
            JsonObject order = call.json();
            order.addProperty("fromUserId", call.userId());
            order.addProperty("status", NOT_PAY);
            store.insert("appreciateOrders", "answerOrderId", order);
            return Backend.ok(idOf(order, "answerOrderId"));
        });

        // vet applications: DoctorApplyPost + {userId, status (0 none, 1 applying, 2 passed, 3 refused), result}
        backend.onUser("POST", "/app/partnerApply/addPartnerApply", call -> {
            JsonObject apply = call.json();
            apply.addProperty("userId", call.userId());
            apply.addProperty("status", APPLYING);
            apply.addProperty("certificatePicPath", OssRoutes.URL + text(apply, "certificatePic"));
            store.insert("partnerApplies", "partnerApplyId", apply);
            return Backend.ok(null, "提交成功，请等待审核");
        });
        backend.onUser("POST", "/app/partnerApply/getPartnerApplyDetail", call -> {
            List<JsonObject> applies = store.list("partnerApplies", r -> call.userId().equals(text(r, "userId")));
            JsonObject none = new JsonObject(); // no application yet: an empty form, as for a first application
            none.addProperty("status", 0);
            for (String field : new String[]{"province", "city", "district", "certificatePic"}) {
                none.addProperty(field, "");
            }
            none.addProperty("userSkill", 1 << 4);
            return Backend.ok(applies.isEmpty() ? none : applies.get(applies.size() - 1));
        });

        // message records: {userId, messageTitle, messageAlert, createDate}
        backend.onUser("POST", "/app/message/getMessageRecordList", call ->
                page(call.json(), store.list("messages", r -> call.userId().equals(text(r, "userId"))
                        && (!call.json().has("messageType") || text(call.json(), "messageType").equals(text(r, "messageType"))))));
    }

    private static MockResponse page(JsonObject q, List<JsonObject> rows) {
        return Backend.ok(Backend.page(rows, q.has("pageNum") ? q.get("pageNum").getAsInt() : 1,
                q.has("pageSize") ? q.get("pageSize").getAsInt() : 10));
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** {field: id} */
    private static JsonObject idOf(JsonObject row, String field) {
        JsonObject result = new JsonObject();
        result.addProperty(field, text(row, field));
        return result;
    }

    /** The posted entity (questionEntity / answerEntity) flattened with its media and author. */
    private static JsonObject entity(Call call, JsonObject post, String name) {
        JsonObject row = post.has(name) ? post.getAsJsonObject(name) : new JsonObject();
        row.remove("id");
        row.addProperty("userId", call.userId());
        row.add("realName", call.user().get("realName"));
        row.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        row.add("fileEntityList", new JsonArray());
        row.add("audioFileEntityList", new JsonArray());
        for (String list : new String[]{"fileEntityList", "audioFileEntityList"}) {
            for (JsonElement file : post.has(list) ? post.getAsJsonArray(list) : new JsonArray()) { // the app loads the OSS objects it uploaded by their URL
                file.getAsJsonObject().addProperty("multiMediaFilePath", OssRoutes.URL + text(file.getAsJsonObject(), "multiMediaFilePath"));
                // pictures (2) and videos (4) are answered in fileEntityList, recordings (3) in audioFileEntityList
                row.getAsJsonArray("3".equals(text(file.getAsJsonObject(), "multiMediaType")) ? "audioFileEntityList" : "fileEntityList").add(file);
            }
        }
        return row;
    }

    /** Questions, answers and articles share one id sequence: their view/like counters are kept by businessId alone. */
    private static long nextBusinessId(Store store) {
        long max = 0;
        for (String[] table : new String[][]{{"questions", "questionId"}, {"answers", "id"}, {"shows", "businessId"}}) {
            for (JsonObject row : store.list(table[0])) {
                max = text(row, table[1]).matches("\\d+") ? Math.max(max, Long.parseLong(text(row, table[1]))) : max;
            }
        }
        return max + 1;
    }

    private static JsonObject media(JsonObject row) {
        JsonObject bean = new JsonObject();
        bean.add("fileEntityList", row.has("fileEntityList") ? row.get("fileEntityList") : new JsonArray());
        bean.add("audioFileEntityList", row.has("audioFileEntityList") ? row.get("audioFileEntityList") : new JsonArray());
        return bean;
    }

    private static List<JsonObject> questions(Store store, Call call, Predicate<JsonObject> filter) {
        List<JsonObject> beans = new ArrayList<>();
        List<JsonObject> rows = store.list("questions", filter);
        for (int i = rows.size() - 1; i >= 0; i--) {
            beans.add(questionBean(store, call, rows.get(i)));
        }
        return beans;
    }

    /** QuestionBean {questionEntity, fileEntityList, audioFileEntityList, statEntity, answerCount} */
    private static JsonObject questionBean(Store store, Call call, JsonObject row) {
        String id = text(row, "questionId");
        JsonObject bean = media(row);
        bean.add("questionEntity", row);
        bean.add("statEntity", ShowsRoutes.stat(store, id));
        bean.addProperty("answerCount", String.valueOf(store.list("answers", a -> id.equals(text(a, "questionId"))).size()));
        return bean;
    }
}
