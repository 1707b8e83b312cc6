// Stand-in for the backend of the service station's orders: station stock, deposit account, requisition
// cart and orders (paid from the deposit), product orders of farmers (offline/online) and their status.
package com.weltera.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Station1Routes {
    private static final int PRODUCT_ORDER = 4;
    private static final int ALIPAY = 2;

    private Station1Routes() {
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
                String address = String.valueOf(str(farmer, "province")) + str(farmer, "city") + str(farmer, "district") + str(farmer, "address");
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
}
