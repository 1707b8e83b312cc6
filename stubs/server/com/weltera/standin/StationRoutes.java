// Stand-in for the backend of the service station: station stock, deposit account, requisition cart and orders
// (paid from the deposit), product orders of farmers (offline/online) and their status; deposit top-up orders and
// history, income, withdrawals, business statistics, cooperatives with their members, and WeChat's OAuth server
// (codes come only from the WeChat app).
package com.weltera.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StationRoutes {
    private static final int PRODUCT_ORDER = 4;
    private static final int ALIPAY = 2;
    private static final int DEPOSIT = 1;
    private static final int WITHDRAW = 14;
    private static final int CONFIRMED = 2;
    private static final int PROCESSING = 1;
    private static final List<Integer> UNPAID_OR_CANCELLED = Arrays.asList(0, 13, 15, 17);

    private StationRoutes() {
    }

    static void register(Backend backend) {
        Store store = backend.store();
        // Deliver rows {stationStock:{stationId,...}, productVo:{...product of "products"}, availableQuantity}
        backend.onUser("GET", "/app/stationStock/getStationStockListByCurrentUser", call -> Backend.ok(
                store.list("stationStocks", r -> call.userId().equals(r.getAsJsonObject("stationStock").get("stationId").getAsString()))));
        // deposits {userId, totalCredit, remainCredit}
        backend.onUser("GET", "/app/account/getAccountByUserId", call -> Backend.ok(deposit(store, call.userId())));

        // requisitionCarts {userId, cart:{productId, quantity}, product: row of "products"}
        backend.onUser("GET", "/app/cart/requisition/getCartProductList", call -> Backend.ok(
                store.list("requisitionCarts", r -> call.userId().equals(r.get("userId").getAsString()))));
        backend.onUser("GET", "/app/cart/requisition/updateCartProduct", call -> {
            String productId = call.query("productId");
            int count = call.queryInt("count", 0);
            JsonObject line = cartLine(store, call.userId(), productId);
            if (count <= 0) {
                if (line != null) {
                    store.delete("requisitionCarts", "id", line.get("id").getAsString());
                }
                return Backend.ok(null, "已删除");
            }
            if (line != null) {
                line.getAsJsonObject("cart").addProperty("quantity", count);
                return Backend.ok(null, "已加入申领清单");
            }
            JsonObject product = product(store, productId);
            if (product == null) {
                return Backend.fail(400, "商品不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", call.userId());
            JsonObject cart = new JsonObject();
            cart.addProperty("productId", productId);
            cart.addProperty("quantity", count);
            row.add("cart", cart);
            row.add("product", product.deepCopy());
            store.insert("requisitionCarts", "id", row);
            return Backend.ok(null, "已加入申领清单");
        });

        // requisitionOrders {requisitionOrderId, requisitionOrderCode, userId, status, amount, quantity, subOrder}
        backend.onUser("POST", "/app/order/requisition/addOrder", call -> {
            JsonObject post = call.json();
            int amount = post.getAsJsonObject("order").get("amount").getAsInt();
            JsonObject deposit = deposit(store, call.userId());
            if (deposit.get("remainCredit").getAsInt() < amount) {
                return Backend.fail(400, "可用保证金不足");
            }
            deposit.addProperty("remainCredit", deposit.get("remainCredit").getAsInt() - amount);
            JsonObject order = new JsonObject();
            order.addProperty("userId", call.userId());
            order.addProperty("status", 1);
            order.addProperty("amount", amount);
            order.addProperty("userAddressId", str(post.getAsJsonObject("order"), "userAddressId"));
            order.add("subOrder", subOrders(store, post.getAsJsonArray("product")));
            order.addProperty("quantity", quantity(post.getAsJsonArray("product")));
            order.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            store.insert("requisitionOrders", "requisitionOrderId", order);
            order.addProperty("requisitionOrderCode", "SL" + order.get("requisitionOrderId").getAsString());
            JsonObject detail = new JsonObject(); // 保证金明细: a requisition (2), shown minus its amount
            detail.addProperty("userId", call.userId());
            detail.add("businessOrderCode", order.get("requisitionOrderCode"));
            detail.addProperty("businessType", 2);
            detail.addProperty("amount", amount);
            detail.add("updateDate", order.get("createDate"));
            store.insert("accountDetails", "accountDetailId", detail);
            for (JsonElement p : post.getAsJsonArray("product")) {
                JsonObject line = cartLine(store, call.userId(), p.getAsJsonObject().get("productId").getAsString());
                if (line != null) {
                    store.delete("requisitionCarts", "id", line.get("id").getAsString());
                }
            }
            return Backend.ok(order, "申领成功");
        });
        backend.onUser("POST", "/app/order/requisition/getOrderList", call -> {
            JsonObject q = call.json();
            List<JsonObject> rows = store.list("requisitionOrders", r -> call.userId().equals(r.get("userId").getAsString())
                    && statusMatches(r, str(q, "status")));
            return Backend.ok(Backend.page(newestFirst(rows), q.get("pageNum").getAsInt(), q.get("pageSize").getAsInt()));
        });
        backend.onUser("GET", "/app/order/requisition/updateOrderStatusById", call ->
                setStatus(store, "requisitionOrders", "requisitionOrderId", call.query("orderId"), call.queryInt("status", 0)));

        // productOrders {productOrderId, productOrderCode, productOrderType, platformChannel, stationId, farmerId,
        //   userId (who ordered), status, amount, quantity, createDate, farmer*/receiver* texts, subOrder}
        backend.onUser("POST", "/app/order/product/addProductOrder", call -> {
            JsonObject post = call.json();
            JsonObject o = post.getAsJsonObject("order");
            JsonObject order = new JsonObject();
            order.addProperty("userId", call.userId());
            order.addProperty("stationId", str(o, "stationId"));
            order.addProperty("farmerId", str(o, "farmerId") == null ? call.userId() : str(o, "farmerId"));
            order.addProperty("productOrderType", o.get("productOrderType").getAsInt());
            order.addProperty("platformChannel", o.get("productOrderType").getAsInt());
            order.addProperty("paymentMode", o.has("paymentMode") ? o.get("paymentMode").getAsInt() : 0);
            order.addProperty("amount", o.get("amount").getAsInt());
            order.addProperty("status", 0);
            order.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            JsonObject contact = store.find("contacts", "farmerId", order.get("farmerId").getAsString());
            JsonObject farmer = contact != null ? contact : store.find("users", "userId", order.get("farmerId").getAsString());
            if (farmer != null) {
                String name = str(farmer, "username") != null ? str(farmer, "username") : str(farmer, "realName");
                String address = str(farmer, "province") + str(farmer, "city") + str(farmer, "district") + str(farmer, "address");
                order.addProperty("farmerName", name);
                order.addProperty("farmerPhone", str(farmer, "mobile"));
                order.addProperty("farmerAddress", address.replace("null", ""));
                order.addProperty("receiverName", name);
                order.addProperty("receiverPhone", str(farmer, "mobile"));
                order.addProperty("receiverAddress", address.replace("null", ""));
            }
            JsonObject picked = str(o, "userAddressId") == null ? null : store.find("addresses", "userAddressId", str(o, "userAddressId"));
            if (picked != null) { // the delivery address the user picked at checkout
                order.addProperty("userAddressId", str(picked, "userAddressId"));
                order.addProperty("receiverName", str(picked, "receiverName"));
                order.addProperty("receiverPhone", str(picked, "mobilePhone"));
                order.addProperty("receiverAddress", StoreRoutes.fullAddress(picked));
            }
            order.add("subOrder", subOrders(store, post.getAsJsonArray("products")));
            order.addProperty("quantity", quantity(post.getAsJsonArray("products")));
            store.insert("productOrders", "productOrderId", order);
            order.addProperty("productOrderCode", "DD" + order.get("productOrderId").getAsString());
            JsonObject result = new JsonObject();
            result.add("order", order);
            return Backend.ok(result, "下单成功");
        });
        backend.onUser("POST", "/app/order/product/getProductOrderList", call -> {
            JsonObject q = call.json();
            String uid = call.userId();
            List<JsonObject> rows = store.list("productOrders", r -> (uid.equals(str(r, "stationId")) || uid.equals(str(r, "userId")))
                    && statusMatches(r, str(q, "status"))
                    && (!q.has("platformChannel") || q.get("platformChannel").getAsInt() == r.get("platformChannel").getAsInt())
                    && (!q.has("productOrderType") || q.get("productOrderType").getAsInt() == r.get("productOrderType").getAsInt()));
            return Backend.ok(Backend.page(newestFirst(rows), q.get("pageNum").getAsInt(), q.get("pageSize").getAsInt()));
        });
        backend.onUser("GET", "/app/order/product/getProductOrderByOrderId", call -> {
            JsonObject order = store.find("productOrders", "productOrderId", call.query("orderId"));
            return order == null ? Backend.fail(404, "订单不存在") : Backend.ok(order);
        });
        backend.onUser("GET", "/app/order/product/updateProductOrderStatusById", call ->
                setStatus(store, "productOrders", "productOrderId", call.query("orderId"), call.queryInt("status", 0)));
        backend.onUser("GET", "/app/order/dispatch/updateOrderDispatchStatus", call ->
                setStatus(store, "productOrders", "productOrderId", call.query("orderId"), call.queryInt("status", 0)));
        // ApiPay.getPreOrder of a product order (businessType 4): the provider's pay request; nothing is paid here
        backend.fallback(call -> {
            if (!"/app/checkout/pay/preorder".equals(call.path) || call.json().get("businessType").getAsInt() != PRODUCT_ORDER) {
                return null;
            }
            JsonObject order = store.find("productOrders", "productOrderId", call.json().get("orderId").getAsString());
            if (call.user() == null || order == null || order.get("status").getAsInt() != 0) {
                return Backend.fail(400, "订单不存在或已支付");
            }
            String id = order.get("productOrderId").getAsString();
            return Backend.ok(call.json().get("payMode").getAsInt() == ALIPAY
                    ? "out_trade_no=P" + id + "&total_amount=" + order.get("amount")
                    : "{\"appid\":\"standin\",\"partnerid\":\"standin\",\"prepayid\":\"P" + id
                    + "\",\"package\":\"Sign=WXPay\",\"noncestr\":\"" + id + "\",\"timestamp\":\"0\",\"sign\":\"standin\"}");
        });
        // 保证金充值下单 {amount (fen), paymentMode}: an unpaid order
        backend.onUser("POST", "/app/order/recharge/addRechargeOrder", call -> {
            JsonObject body = call.json();
            if (!body.has("amount") || body.get("amount").getAsInt() <= 0) {
                return Backend.fail(400, "请输入金额");
            }
            body.addProperty("userId", call.userId());
            body.addProperty("status", 0);
            body.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            JsonObject order = store.insert("rechargeOrders", "rechargeOrderId", body);
            return Backend.ok(order);
        });
        // ApiPay.getPreOrder for a deposit top-up (businessType 1): the pay request; nothing is paid here
        backend.fallback(call -> {
            if (!"/app/checkout/pay/preorder".equals(call.path) || call.json().get("businessType").getAsInt() != DEPOSIT) {
                return null;
            }
            JsonObject body = call.json();
            JsonObject order = store.find("rechargeOrders", "rechargeOrderId", body.get("orderId").getAsString());
            if (call.user() == null || order == null || !call.userId().equals(order.get("userId").getAsString())
                    || order.get("status").getAsInt() != 0) {
                return Backend.fail(400, "订单不存在或已支付");
            }
            if (body.get("payMode").getAsInt() == 2) {
                return Backend.ok("out_trade_no=R" + order.get("rechargeOrderId").getAsString() + "&total_amount=" + order.get("amount"));
            }
            JsonObject req = new JsonObject();
            req.addProperty("appid", "standin");
            req.addProperty("partnerid", "standin");
            req.addProperty("prepayid", "R" + order.get("rechargeOrderId").getAsString());
            req.addProperty("package", "Sign=WXPay");
            req.addProperty("noncestr", order.get("rechargeOrderId").getAsString());
            req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.addProperty("sign", "standin");
            return Backend.ok(req.toString());
        });
        // 保证金明细: rows {userId, businessOrderCode, businessType (1 top-up, 2 requisition, 4 delivery), amount, updateDate}
        backend.onUser("GET", "/app/account/getAccountDetailByUserId", call -> {
            List<JsonObject> rows = mine(store, "accountDetails", call.userId());
            return Backend.ok(Backend.page(rows, 1, Math.max(rows.size(), 1)));
        });
        // 经营统计 {startDate, endDate} (yyyy-MM): the station's product orders by month
        backend.onUser("POST", "/app/analysis/getServiceStatistics", call -> {
            JsonObject body = call.json();
            String start = body.get("startDate").getAsString();
            String end = body.get("endDate").getAsString();
            Map<String, List<JsonObject>> months = new LinkedHashMap<>();
            for (JsonObject order : mine(store, "productOrders", call.userId())) {
                String month = month(order.get("createDate"));
                if (month.compareTo(start) >= 0 && month.compareTo(end) <= 0
                        && !UNPAID_OR_CANCELLED.contains(order.get("status").getAsInt())) {
                    months.computeIfAbsent(month, k -> new ArrayList<>()).add(order);
                }
            }
            JsonArray result = new JsonArray();
            months.forEach((month, orders) -> result.add(monthStat(month, orders)));
            return Backend.ok(result);
        });
        // 我的收益 {totalBonus, remainBonus} (fen)
        backend.onUser("GET", "/app/bonus/getUserBonusAccountByUserId", call -> Backend.ok(bonusAccount(store, call.userId())));
        // 收益明细: rows {userId, businessName, businessOrderCode, businessType, amount, createDate}
        backend.onUser("POST", "/app/analysis/getUserBonusOrderList", call -> Backend.ok(Backend.page(
                mine(store, "bonusOrders", call.userId()), call.json().get("pageNum").getAsInt(), call.json().get("pageSize").getAsInt())));
        // 提现记录 {businessType: [14, 15], userId}: rows {userId, amount, businessType, status, updateDate}
        backend.onUser("POST", "/app/bonus/getUserBonusDetailList", call -> {
            JsonObject body = call.json();
            JsonArray types = body.getAsJsonArray("businessType");
            List<JsonObject> rows = store.list("bonusDetails", r -> call.userId().equals(r.get("userId").getAsString())
                    && types.contains(r.get("businessType")));
            return Backend.ok(Backend.page(rows, body.get("pageNum").getAsInt(), body.get("pageSize").getAsInt()));
        });
        // 提现 {amount (fen), appId, channel, openId, userId}: at least 50 yuan, at most the remaining income, to a WeChat user
        backend.onUser("POST", "/app/checkout/pay/weixin/addBonusWithdrawOrder", call -> {
            JsonObject body = call.json();
            int amount = body.get("amount").getAsInt();
            JsonObject account = bonusAccount(store, call.userId());
            if (!body.has("openId") || store.find("wxAuthCodes", "openid", body.get("openId").getAsString()) == null) {
                return Backend.fail(400, "微信授权无效");
            } else if (amount < 5000) {
                return Backend.fail(400, "提现金额最低为50");
            } else if (amount > account.get("remainBonus").getAsInt()) {
                return Backend.fail(400, "输入的金额已超过可以提现的金额");
            }
            account.addProperty("remainBonus", account.get("remainBonus").getAsInt() - amount);
            JsonObject record = new JsonObject();
            record.addProperty("userId", call.userId());
            record.addProperty("amount", amount);
            record.addProperty("businessType", WITHDRAW);
            record.addProperty("status", PROCESSING);
            record.addProperty("openId", body.get("openId").getAsString());
            record.addProperty("updateDate", String.valueOf(System.currentTimeMillis()));
            store.insert("bonusDetails", "bonusDetailId", record);
            return Backend.ok(null, "提现申请已提交");
        });
        // WeChat OAuth: the backend exchanges the code with its app secret; a code is valid only when the WeChat app
        // issued it (rows of "wxAuthCodes" {code, openid, nickname})
        backend.onUser("GET", "/app/checkout/pay/weixin/getAccessToken", call -> {
            JsonObject auth = store.find("wxAuthCodes", "code", call.query("code"));
            JsonObject answer = new JsonObject();
            if (auth == null) {
                answer.addProperty("errcode", 40029);
                answer.addProperty("errmsg", "invalid code");
            } else {
                answer.addProperty("access_token", "wx-" + auth.get("openid").getAsString());
                answer.addProperty("openid", auth.get("openid").getAsString());
            }
            return Backend.json(200, answer);
        });
        // Only the openid query parameter is read here. WeChat's real userinfo endpoint also
        // checks the access_token it is given, which this stub ignores.
        backend.on("GET", "/sns/userinfo", call -> {
            JsonObject auth = store.find("wxAuthCodes", "openid", call.query("openid"));
            JsonObject answer = new JsonObject();
            if (auth == null) {
                answer.addProperty("errcode", 40003);
            } else {
                answer.addProperty("openid", auth.get("openid").getAsString());
                answer.add("nickname", auth.get("nickname"));
            }
            return Backend.json(200, answer);
        });
        cooperatives(backend, store);
    }

    /** The deposit account of a user, made empty on first use. */
    public static JsonObject deposit(Store store, String userId) {
        JsonObject deposit = store.find("deposits", "userId", userId);
        if (deposit == null) {
            deposit = new JsonObject();
            deposit.addProperty("userId", userId);
            deposit.addProperty("totalCredit", 0);
            deposit.addProperty("remainCredit", 0);
            store.insert("deposits", "userId", deposit);
        }
        return deposit;
    }

    /** A product of the catalogue ("products"), else as a station's stock names it. */
    private static JsonObject product(Store store, String productId) {
        JsonObject product = store.find("products", "productId", productId);
        for (JsonObject stock : store.list("stationStocks")) {
            JsonObject vo = stock.getAsJsonObject("productVo");
            if (product == null && vo != null && productId.equals(str(vo, "productId"))) {
                product = vo;
            }
        }
        return product;
    }

    private static JsonObject cartLine(Store store, String userId, String productId) {
        for (JsonObject r : store.list("requisitionCarts", r -> userId.equals(r.get("userId").getAsString()))) {
            if (productId.equals(r.getAsJsonObject("cart").get("productId").getAsString())) {
                return r;
            }
        }
        return null;
    }

    /** SubOrderBean list {orderDetail:{price, quantity}, productDetail: row of "products"} */
    private static JsonArray subOrders(Store store, JsonArray lines) {
        JsonArray subs = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject sub = new JsonObject();
            JsonObject detail = new JsonObject();
            detail.addProperty("price", line.has("price") ? line.get("price").getAsInt() : 0);
            detail.addProperty("quantity", line.get("quantity").getAsInt());
            sub.add("orderDetail", detail);
            JsonObject product = product(store, line.get("productId").getAsString());
            sub.add("productDetail", product == null ? new JsonObject() : product.deepCopy());
            subs.add(sub);
        }
        return subs;
    }

    private static int quantity(JsonArray lines) {
        int n = 0;
        for (JsonElement e : lines) {
            n += e.getAsJsonObject().get("quantity").getAsInt();
        }
        return n;
    }

    private static boolean statusMatches(JsonObject row, String status) {
        return status == null || status.isEmpty() || status.equals(row.get("status").getAsString());
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.reverse(list);
        return list;
    }

    private static MockResponse setStatus(Store store, String table, String idField, String id, int status) {
        JsonObject fields = new JsonObject();
        fields.addProperty("status", status);
        return store.update(table, idField, id, fields) == null ? Backend.fail(404, "订单不存在") : Backend.ok(null, "操作成功");
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static void cooperatives(Backend backend, Store store) {
        // CooperateBean of the given cooperative, or (empty id) of the one the user runs or has joined
        backend.onUser("POST", "/app/user/cooperative/getCooperativeByCooperativeId", call -> {
            String id = call.query("cooperativeId");
            JsonObject coop = id == null || id.isEmpty() ? null : store.find("cooperatives", "cooperativeId", id);
            boolean joined = false;
            if (coop == null) {
                coop = store.find("cooperatives", "chiefUserId", call.userId());
            }
            // else the one the user has joined, or an invitation waiting for the user's answer (hasConfirm 1, not joined)
            for (int status : new int[]{CONFIRMED, 1}) {
                for (JsonObject member : store.list("cooperativeUsers", r -> call.userId().equals(text(r, "userId"))
                        && r.get("hasConfirm").getAsInt() == status)) {
                    if (coop == null) {
                        coop = store.find("cooperatives", "cooperativeId", member.get("cooperativeId").getAsString());
                        joined = coop != null && status == CONFIRMED;
                    }
                }
            }
            if (coop == null) {
                // an invitation still to be answered (hasConfirm 1): the farmer's main page offers to join it
                for (JsonObject invited : store.list("cooperativeUsers", r -> call.userId().equals(r.get("userId").getAsString())
                        && r.get("hasConfirm").getAsInt() == 1)) {
                    coop = store.find("cooperatives", "cooperativeId", invited.get("cooperativeId").getAsString());
                }
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("joined", joined);
            if (coop != null) {
                bean.add("cooperative", coop);
                bean.add("user", store.find("users", "userId", coop.get("chiefUserId").getAsString()));
                bean.addProperty("certificatePicPath", OssRoutes.URL + text(coop, "certificatePic"));
                bean.addProperty("cooperativeLogoPath", OssRoutes.URL + text(coop, "cooperativeLogo"));
            }
            return Backend.ok(bean);
        });
        // CooperatePost -> CooperativeBean, under review (status 1)
        backend.onUser("POST", "/app/user/cooperative/addCooperative", call -> {
            JsonObject post = call.json();
            String missing = missing(post);
            if (missing != null) {
                return Backend.fail(400, missing);
            } else if (store.find("cooperatives", "chiefUserId", call.userId()) != null) {
                return Backend.fail(400, "您已创建合作社");
            }
            post.remove("cooperativeId");
            post.addProperty("chiefUserId", call.userId());
            post.addProperty("status", 1);
            post.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            JsonObject coop = store.insert("cooperatives", "cooperativeId", post);
            JsonObject link = new JsonObject();
            link.addProperty("cooperativeId", coop.get("cooperativeId").getAsString());
            store.update("users", "userId", call.userId(), link);
            return Backend.ok(coop, "提交成功，请等待审核");
        });
        backend.onUser("POST", "/app/user/cooperative/updateCooperative", call -> {
            JsonObject post = call.json();
            JsonObject coop = store.find("cooperatives", "cooperativeId", text(post, "cooperativeId"));
            String missing = missing(post);
            if (coop == null || !call.userId().equals(coop.get("chiefUserId").getAsString())) {
                return Backend.fail(400, "合作社不存在");
            } else if (missing != null) {
                return Backend.fail(400, missing);
            }
            post.addProperty("status", 1);
            store.update("cooperatives", "cooperativeId", coop.get("cooperativeId").getAsString(), post);
            return Backend.ok(null, "修改成功，请等待审核");
        });
        // {cooperativeId, pageNum, pageSize} -> page of CooperateUserBean
        backend.onUser("POST", "/app/user/cooperative/getCooperativeUserList", call -> {
            JsonObject body = call.json();
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject row : store.list("cooperativeUsers", r -> text(body, "cooperativeId").equals(text(r, "cooperativeId")))) {
                JsonObject user = store.find("users", "userId", row.get("userId").getAsString());
                JsonObject member = new JsonObject();
                member.add("userId", row.get("userId"));
                member.add("hasConfirm", row.get("hasConfirm"));
                for (String field : new String[]{"userName", "realName", "province", "city", "district", "address"}) {
                    member.addProperty(field, user == null ? "" : text(user, field));
                }
                members.add(member);
            }
            return Backend.ok(Backend.page(members, body.get("pageNum").getAsInt(), body.get("pageSize").getAsInt()));
        });
        // {farmerIds}: invites users into the caller's cooperative (to be confirmed by them)
        backend.onUser("POST", "/app/user/cooperative/addCooperativeUser", call -> {
            JsonObject coop = store.find("cooperatives", "chiefUserId", call.userId());
            if (coop == null || coop.get("status").getAsInt() != CONFIRMED) {
                return Backend.fail(400, "合作社审核通过后才能添加社员");
            }
            for (JsonElement id : call.json().getAsJsonArray("farmerIds")) {
                String cooperativeId = coop.get("cooperativeId").getAsString();
                if (store.list("cooperativeUsers", r -> cooperativeId.equals(text(r, "cooperativeId"))
                        && id.getAsString().equals(text(r, "userId"))).isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("cooperativeId", cooperativeId);
                    row.addProperty("userId", id.getAsString());
                    row.addProperty("hasConfirm", 1);
                    store.insert("cooperativeUsers", "cooperativeUserId", row);
                }
            }
            return Backend.ok(null, "邀请已发送");
        });
        // ?userId: removes the member from the caller's cooperative
        backend.onUser("POST", "/app/user/cooperative/deleteCooperativeUser", call -> {
            JsonObject coop = store.find("cooperatives", "chiefUserId", call.userId());
            String userId = call.query("userId");
            List<JsonObject> rows = coop == null ? new ArrayList<>() : store.list("cooperativeUsers", r -> userId.equals(text(r, "userId"))
                    && coop.get("cooperativeId").getAsString().equals(text(r, "cooperativeId")));
            if (rows.isEmpty()) {
                return Backend.fail(400, "社员不存在");
            }
            rows.forEach(r -> store.delete("cooperativeUsers", "cooperativeUserId", r.get("cooperativeUserId").getAsString()));
            return Backend.ok(null, "移除成功");
        });
    }

    private static String missing(JsonObject post) {
        if (text(post, "cooperativeName").isEmpty()) {
            return "请输入合作社名称";
        } else if (text(post, "province").isEmpty() || text(post, "city").isEmpty() || text(post, "district").isEmpty()) {
            return "请选择所在地区";
        }
        return null;
    }

    private static JsonObject bonusAccount(Store store, String userId) {
        JsonObject account = store.find("bonusAccounts", "userId", userId);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("userId", userId);
            account.addProperty("totalBonus", 0);
            account.addProperty("remainBonus", 0);
            store.insert("bonusAccounts", "bonusAccountId", account);
        }
        return account;
    }

    private static List<JsonObject> mine(Store store, String table, String userId) {
        return store.list(table, r -> userId.equals(text(r, "userId")));
    }

    private static JsonObject monthStat(String month, List<JsonObject> orders) {
        int total = 0;
        List<String> farmers = new ArrayList<>();
        Map<String, Integer> categories = new LinkedHashMap<>();
        for (JsonObject order : orders) {
            total += order.get("amount").getAsInt();
            if (!farmers.contains(text(order, "farmerPhone"))) {
                farmers.add(text(order, "farmerPhone"));
            }
            if (order.has("subOrder")) {
                for (JsonElement sub : order.getAsJsonArray("subOrder")) {
                    JsonObject detail = sub.getAsJsonObject().getAsJsonObject("orderDetail");
                    categories.merge(text(sub.getAsJsonObject().getAsJsonObject("productDetail"), "categoryName"),
                            detail.get("price").getAsInt() * detail.get("quantity").getAsInt(), Integer::sum);
                }
            }
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("yearMonth", month);
        stat.addProperty("serviceUsersCount", String.valueOf(farmers.size()));
        stat.addProperty("orderAmount", total);
        JsonArray list = new JsonArray();
        categories.forEach((name, amount) -> {
            JsonObject category = new JsonObject();
            category.addProperty("categoryName", name);
            category.addProperty("orderAmount", amount);
            list.add(category);
        });
        stat.add("sellOrderProductCategoryDataList", list);
        return stat;
    }

    /** yyyy-MM of a timestamp (ms) or of a date text. */
    private static String month(JsonElement date) {
        String text = date == null || date.isJsonNull() ? "" : date.getAsString();
        if (text.matches("\\d{10,}")) {
            return new SimpleDateFormat("yyyy-MM").format(new Date(Long.parseLong(text)));
        }
        return text.length() >= 7 ? text.substring(0, 7) : text;
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
