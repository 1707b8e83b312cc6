// Stand-in for the backend's training school: courses (seed), registrations (training orders) and their payment preorder.
package com.weltera.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class TrainRoutes {
    private static final int UNPAID = 0;
    private static final int CANCELLED = 13;
    private static final int TRAINING = 11;

    static void register(Backend backend) {
        Store store = backend.store();
        backend.onUser("POST", "/app/course/getCourseList", call -> {
            JsonObject body = call.json();
            List<JsonObject> courses = store.list("courses", r -> !body.has("status") || body.get("status").getAsInt() == r.get("status").getAsInt());
            return Backend.ok(Backend.page(courses, body.get("pageNum").getAsInt(), body.get("pageSize").getAsInt()));
        });
        // true when the phone is already registered (student or partner) for the course
        backend.onUser("POST", "/app/student/validateStudentPhone", call -> {
            JsonObject body = call.json();
            return Backend.ok(registered(store, body.get("courseId").getAsString(), body.get("phone").getAsString()));
        });
        // TrainPost {amount, depositAmount, student, partner} -> TrainBean
        backend.onUser("POST", "/app/order/training/addTrainingOrder", call -> {
            JsonObject post = call.json();
            JsonObject student = post.getAsJsonObject("student");
            JsonObject course = store.find("courses", "courseId", student.get("courseId").getAsString());
            if (course == null) {
                return Backend.fail(400, "课程不存在");
            }
            if (course.get("studentFull").getAsBoolean()) {
                return Backend.fail(400, "此课程已满员，请选择其他课程");
            }
            JsonObject partner = post.has("partner") && post.get("partner").isJsonObject() ? post.getAsJsonObject("partner") : null;
            for (JsonObject person : partner == null ? new JsonObject[]{student} : new JsonObject[]{student, partner}) {
                if (registered(store, course.get("courseId").getAsString(), person.get("phone").getAsString())) {
                    return Backend.fail(400, "此手机号已报名");
                }
            }
            JsonObject order = new JsonObject();
            order.addProperty("userId", call.userId());
            order.addProperty("amount", course.get("amount").getAsInt());
            order.addProperty("depositAmount", course.get("depositAmount").getAsInt());
            order.addProperty("status", UNPAID);
            order.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            order.add("course", course.deepCopy());
            order.add("student", student);
            if (partner != null) {
                order.add("partner", partner);
            }
            JsonObject reporter = new JsonObject();
            reporter.add("realName", call.user().get("realName"));
            order.add("reporter", reporter);
            store.insert("trainingOrders", "trainingOrderId", order);
            String id = order.get("trainingOrderId").getAsString();
            order.addProperty("trainingOrderId", id);
            student.addProperty("studentCode", "XY" + id + "01");
            student.addProperty("paymentStatus", UNPAID);
            if (partner != null) {
                partner.addProperty("studentCode", "XY" + id + "02");
            }
            return Backend.ok(order);
        });
        backend.onUser("POST", "/app/order/training/getTrainingOrderList", call -> {
            JsonObject body = call.json();
            List<JsonObject> orders = store.list("trainingOrders", r -> call.userId().equals(r.get("userId").getAsString()));
            java.util.Collections.reverse(orders);
            return Backend.ok(Backend.page(orders, body.get("pageNum").getAsInt(), body.get("pageSize").getAsInt()));
        });
        // the amount to pay now: full price or deposit
        backend.onUser("POST", "/app/order/training/updateTrainingOrder", call -> {
            JsonObject body = call.json();
            JsonObject order = own(store, call, body.get("trainingOrderId").getAsString());
            if (order == null || order.get("status").getAsInt() != UNPAID) {
                return Backend.fail(400, "订单不存在或已支付");
            }
            JsonObject fields = new JsonObject();
            fields.add("payAmount", body.get("depositAmount"));
            store.update("trainingOrders", "trainingOrderId", order.get("trainingOrderId").getAsString(), fields);
            return Backend.ok(null);
        });
        backend.onUser("GET", "/app/order/training/cancelTrainingOrderById", call -> {
            JsonObject order = own(store, call, call.query("trainingOrderId"));
            if (order == null || order.get("status").getAsInt() != UNPAID) {
                return Backend.fail(400, "订单不能取消");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("status", CANCELLED);
            store.update("trainingOrders", "trainingOrderId", order.get("trainingOrderId").getAsString(), fields);
            return Backend.ok(null, "取消成功");
        });
        // ApiPay.getPreOrder for a training order (businessType 11): the pay request for WeChat or Alipay; nothing is paid here
        backend.fallback(call -> {
            if (!"/app/checkout/pay/preorder".equals(call.path) || call.json().get("businessType").getAsInt() != TRAINING) {
                return null;
            }
            JsonObject body = call.json();
            JsonObject order = call.user() == null ? null : own(store, call, body.get("orderId").getAsString());
            if (order == null || order.get("status").getAsInt() != UNPAID) {
                return Backend.fail(400, "订单不存在或已支付");
            }
            String id = order.get("trainingOrderId").getAsString();
            if (body.get("payMode").getAsInt() == 2) {
                // payMode 2 returns a bare, unsigned string holding only out_trade_no and
                // total_amount, whereas the Alipay SDK expects a signed order string that includes
                // the app id; the PayTask stub ignores this argument.
                return Backend.ok("out_trade_no=T" + id + "&total_amount=" + order.get("payAmount"), "success");
            }
            // appid, partnerid and sign are fixed text here, whereas a WeChat Pay request carries
            // the merchant's ids and a signature over the other fields, which the WeChat client
            // checks.
            JsonObject req = new JsonObject();
            req.addProperty("appid", "standin");
            req.addProperty("partnerid", "standin");
            req.addProperty("prepayid", "T" + id);
            req.addProperty("package", "Sign=WXPay");
            req.addProperty("noncestr", id);
            req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.addProperty("sign", "standin");
            return Backend.ok(req.toString());
        });
    }

    private static JsonObject own(Store store, Call call, String orderId) {
        JsonObject order = store.find("trainingOrders", "trainingOrderId", orderId);
        return order != null && call.userId().equals(order.get("userId").getAsString()) ? order : null;
    }

    private static boolean registered(Store store, String courseId, String phone) {
        return !store.list("trainingOrders", r -> r.get("status").getAsInt() != CANCELLED
                && courseId.equals(r.getAsJsonObject("course").get("courseId").getAsString())
                && (phone.equals(phone(r, "student")) || phone.equals(phone(r, "partner")))).isEmpty();
    }

    private static String phone(JsonObject order, String who) {
        JsonElement person = order.get(who);
        return person != null && person.isJsonObject() ? person.getAsJsonObject().get("phone").getAsString() : null;
    }
}
