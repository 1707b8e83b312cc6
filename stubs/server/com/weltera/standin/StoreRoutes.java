// Stand-in for the backend's store (农资商城): product catalogue and categories, sale cart, sale orders and returns,
// delivery addresses, points and the points mall (exchange orders), and the payment pre-order (never paid here).
package com.weltera.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class StoreRoutes {
    private static final int NOT_PAY = 0;
    private static final int PAID = 1;
    private static final int RETURN_APPLIED = 1;
    private static final int RETURN_CANCELLED = 11;

    static void register(Backend backend) {
        Store store = backend.store();
        // products.json rows: Product.ResultBean + categoryCode; status 2 on sale
        backend.on("*", "/app/product/getProductList", call -> {
            String code = call.json().has("categoryCode") ? call.json().get("categoryCode").getAsString() : "";
            return Backend.ok(store.list("products", r -> code.isEmpty() || code.equals(r.get("categoryCode").getAsString())));
        });
        backend.on("*", "/app/category/getCategoryChildrenById", call -> Backend.ok(store.list("productCategories")));

        backend.onUser("*", "/app/cart/sale/getCartProductList", call -> {
            JsonArray cart = new JsonArray();
            for (JsonObject row : store.list("carts", r -> mine(r, call))) {
                JsonObject item = new JsonObject();
                item.add("cart", row);
                item.add("product", store.find("products", "productId", row.get("productId").getAsString()));
                cart.add(item);
            }
            return Backend.ok(cart);
        });
        // count is the new quantity; 0 takes the product out of the cart
        backend.onUser("*", "/app/cart/sale/updateCartProduct", call -> {
            String productId = call.query("productId");
            int count = call.queryInt("count", 0);
            if (store.find("products", "productId", productId) == null) {
                return Backend.fail(500, "商品不存在");
            }
            List<JsonObject> rows = store.list("carts", r -> mine(r, call) && productId.equals(r.get("productId").getAsString()));
            rows.forEach(r -> store.delete("carts", "cartId", r.get("cartId").getAsString()));
            if (count > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", call.userId());
                row.addProperty("productId", productId);
                row.addProperty("quantity", count);
                store.insert("carts", "cartId", row);
            }
            return Backend.ok(null, count > 0 ? "已加入购物车" : "已删除");
        });

        // addresses rows: Address.ResultBean.ListBean (+ setDefault 1 first)
        backend.onUser("*", "/app/user/address/getUserAddressList", call -> {
            List<JsonObject> list = store.list("addresses", r -> mine(r, call));
            list.sort((a, b) -> b.get("setDefault").getAsInt() - a.get("setDefault").getAsInt());
            return Backend.ok(Backend.page(list, 1, Math.max(list.size(), 1)));
        });
        backend.onUser("*", "/app/user/address/addUserAddress", call -> saveAddress(store, call, true));
        backend.onUser("*", "/app/user/address/updateUserAddress", call -> saveAddress(store, call, false));
        backend.onUser("*", "/app/user/address/deleteUserAddress", call -> {
            JsonObject row = store.find("addresses", "userAddressId", call.query("userAddressId"));
            if (row == null || !mine(row, call)) {
                return Backend.fail(500, "地址不存在");
            }
            store.delete("addresses", "userAddressId", call.query("userAddressId"));
            return Backend.ok(null, "删除成功");
        });

        // saleOrders rows: OrderListBean (+ userId)
        backend.onUser("*", "/app/order/sale/addOrder", call -> {
            JsonObject post = call.json();
            JsonObject order = post.getAsJsonObject("order");
            JsonObject address = store.find("addresses", "userAddressId", order.get("userAddressId").getAsString());
            if (address == null) {
                return Backend.fail(500, "请先选择收货地址");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", call.userId());
            row.addProperty("status", NOT_PAY);
            row.addProperty("amount", order.get("amount").getAsInt());
            row.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            row.addProperty("userAddressId", address.get("userAddressId").getAsString());
            row.addProperty("receiverName", address.get("receiverName").getAsString());
            row.addProperty("receiverPhone", address.get("mobilePhone").getAsString());
            row.addProperty("receiverAddress", fullAddress(address));
            JsonArray subOrder = new JsonArray();
            int quantity = 0;
            for (JsonElement element : post.getAsJsonArray("product")) {
                JsonObject product = element.getAsJsonObject();
                JsonObject detail = new JsonObject();
                detail.add("price", product.get("price"));
                detail.add("quantity", product.get("quantity"));
                detail.add("canReturnQuantity", product.get("quantity"));
                JsonObject sub = new JsonObject();
                sub.add("orderDetail", detail);
                sub.add("productDetail", store.find("products", "productId", product.get("productId").getAsString()));
                subOrder.add(sub);
                quantity += product.get("quantity").getAsInt();
                store.list("carts", r -> mine(r, call) && product.get("productId").getAsString().equals(r.get("productId").getAsString()))
                        .forEach(r -> store.delete("carts", "cartId", r.get("cartId").getAsString()));
            }
            row.addProperty("quantity", quantity);
            row.add("subOrder", subOrder);
            store.insert("saleOrders", "saleOrderId", row);
            row.addProperty("saleOrderCode", "S" + (100000 + row.get("saleOrderId").getAsInt()));
            JsonObject result = new JsonObject();
            result.add("order", row);
            return Backend.ok(result);
        });
        backend.onUser("*", "/app/order/sale/getOrderList", call -> {
            String status = call.query("status");
            List<JsonObject> list = store.list("saleOrders", r -> mine(r, call) && (status == null || status.equals(r.get("status").getAsString())));
            return Backend.ok(Backend.page(list, call.queryInt("pageNum", 1), call.queryInt("pageSize", 10)));
        });
        backend.onUser("*", "/app/order/sale/getOrderById", call -> {
            JsonObject row = store.find("saleOrders", "saleOrderId", call.query("orderId"));
            return row == null || !mine(row, call) ? Backend.fail(500, "订单不存在") : Backend.ok(row);
        });
        // the user cancels an unpaid order (13) or confirms receipt of a delivered one (9)
        backend.onUser("*", "/app/order/sale/updateOrderStatusById", call -> {
            JsonObject row = store.find("saleOrders", "saleOrderId", call.query("orderId"));
            int status = call.queryInt("status", -1);
            int now = row == null ? -1 : row.get("status").getAsInt();
            if (row == null || !mine(row, call) || !(status == 13 && now == NOT_PAY || status == 9 && now == 7)) {
                return Backend.fail(500, "订单状态不允许此操作");
            }
            row.addProperty("status", status);
            return Backend.ok(null, "操作成功");
        });

        // saleReturnOrders rows: ReturnOrderListBean with createDate (+ userId, saleOrderId)
        backend.onUser("*", "/app/order/return/addReturnOrder", call -> {
            JsonObject post = call.json();
            JsonObject order = store.find("saleOrders", "saleOrderId", post.get("saleOrderId").getAsString());
            if (order == null || !mine(order, call)) {
                return Backend.fail(500, "订单不存在");
            }
            int amount = 0;
            for (JsonElement element : post.getAsJsonArray("subOrder")) {
                JsonObject detail = element.getAsJsonObject().getAsJsonObject("orderDetail");
                if (detail.get("returnQuantity").getAsInt() > detail.get("canReturnQuantity").getAsInt()) {
                    return Backend.fail(500, "退货数量超过可退数量");
                }
                amount += detail.get("price").getAsInt() * detail.get("returnQuantity").getAsInt();
            }
            JsonObject row = post.deepCopy();
            row.addProperty("userId", call.userId());
            row.addProperty("status", RETURN_APPLIED);
            row.addProperty("amount", amount);
            row.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            store.insert("saleReturnOrders", "saleReturnOrderId", row);
            row.addProperty("saleReturnOrderCode", "R" + (100000 + row.get("saleReturnOrderId").getAsInt()));
            return Backend.ok(null, "退货申请已提交");
        });
        backend.onUser("*", "/app/order/return/getReturnOrderList", call -> Backend.ok(Backend.page(
                store.list("saleReturnOrders", r -> mine(r, call)), call.queryInt("pageNum", 1), call.queryInt("pageSize", 10))));
        backend.onUser("*", "/app/order/return/cancelReturnOrderStatusById", call -> {
            JsonObject row = store.find("saleReturnOrders", "saleReturnOrderId", call.query("returnOrderId"));
            if (row == null || !mine(row, call) || row.get("status").getAsInt() != RETURN_APPLIED) {
                return Backend.fail(500, "退货单不能取消");
            }
            row.addProperty("status", RETURN_CANCELLED);
            return Backend.ok(null, "已取消");
        });

        // points rows {userId, remainPoint}; exchangeProducts.json rows: CreditProductBean
        backend.onUser("*", "/app/point/getCurrentUserPoint", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("remainPoint", points(store, call));
            return Backend.ok(result);
        });
        backend.on("*", "/app/exchangeProduct/getExchangeProductListPage", call -> Backend.ok(Backend.page(store.list("exchangeProducts"),
                call.json().has("pageNo") ? call.json().get("pageNo").getAsInt() : 1, call.json().has("pageSize") ? call.json().get("pageSize").getAsInt() : 10)));
        // exchangeOrders rows: ExchangeOrderBean (+ userId)
        backend.onUser("*", "/app/order/exchange/addExchangeOrder", call -> {
            JsonObject post = call.json();
            JsonObject row = new JsonObject();
            row.addProperty("userId", call.userId());
            row.addProperty("status", NOT_PAY);
            row.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            JsonArray subOrder = new JsonArray();
            int point = 0;
            for (JsonElement element : post.getAsJsonArray("product")) {
                JsonObject product = element.getAsJsonObject();
                JsonObject detail = new JsonObject();
                detail.add("quantity", product.get("quantity"));
                JsonObject sub = new JsonObject();
                sub.add("orderDetail", detail);
                sub.add("productDetail", store.find("exchangeProducts", "exchangeProductId", product.get("exchangeProductId").getAsString()));
                subOrder.add(sub);
                point += sub.getAsJsonObject("productDetail").getAsJsonObject("exchangeProduct").get("point").getAsInt() * product.get("quantity").getAsInt();
            }
            row.addProperty("point", point);
            row.add("subOrder", subOrder);
            store.insert("exchangeOrders", "exchangeOrderId", row);
            row.addProperty("exchangeOrderCode", "E" + (100000 + row.get("exchangeOrderId").getAsInt()));
            JsonObject result = new JsonObject();
            result.add("order", row);
            return Backend.ok(result);
        });
        backend.onUser("*", "/app/order/exchange/checkOutPayPoint", call -> {
            JsonObject order = store.find("exchangeOrders", "exchangeOrderId", call.query("exchangeOrderId"));
            if (order == null || !mine(order, call) || order.get("status").getAsInt() != NOT_PAY) {
                return Backend.fail(500, "订单不存在或已支付");
            }
            int remain = points(store, call) - order.get("point").getAsInt();
            if (remain < 0) {
                return Backend.fail(500, "积分不足");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("userId", call.userId());
            fields.addProperty("remainPoint", remain);
            if (store.update("points", "userId", call.userId(), fields) == null) {
                store.insert("points", "userId", fields);
            }
            order.addProperty("status", PAID);
            return Backend.ok(null, "兑换成功");
        });
        backend.onUser("*", "/app/order/exchange/getOrderList", call -> Backend.ok(Backend.page(
                store.list("exchangeOrders", r -> mine(r, call)), call.queryInt("pageNum", 1), call.queryInt("pageSize", 10))));

        // ApiPay.getPreOrder: the payment provider's order string; nothing is ever paid here (a fallback, after the
        // pre-orders of particular business types)
        backend.fallback(call -> {
            if (!"/app/checkout/pay/preorder".equals(call.path)) {
                return null;
            }
            // The order string is built locally rather than fetched, signed, from the payment
            // provider: every field is a fixed value except prepayid, which only embeds orderId.
            // Any payMode other than 1 gets a plain text string made from orderId instead of this
            // JSON.
            String prepay = "{\"appid\":\"standin\",\"partnerid\":\"standin\",\"prepayid\":\"standin-" + call.json().get("orderId").getAsString()
                    + "\",\"package\":\"Sign=WXPay\",\"noncestr\":\"standin\",\"timestamp\":\"0\",\"sign\":\"standin\"}";
            return Backend.ok(call.json().get("payMode").getAsInt() == 1 ? prepay : "standin_alipay_order=" + call.json().get("orderId").getAsString());
        });
    }

    private static boolean mine(JsonObject row, Call call) {
        return String.valueOf(call.userId()).equals(row.get("userId").getAsString());
    }

    private static int points(Store store, Call call) {
        JsonObject row = store.find("points", "userId", call.userId());
        return row == null ? 0 : row.get("remainPoint").getAsInt();
    }

    static String fullAddress(JsonObject a) {
        return a.get("province").getAsString() + a.get("city").getAsString() + a.get("district").getAsString() + a.get("address").getAsString();
    }

    private static okhttp3.mockwebserver.MockResponse saveAddress(Store store, Call call, boolean add) {
        JsonObject post = call.json();
        if (post.has("mobilePhone") && !post.get("mobilePhone").getAsString().matches("1\\d{10}")) {
            return Backend.fail(500, "手机号格式不正确");
        }
        for (String field : new String[]{"receiverName", "mobilePhone", "province", "city", "district", "address"}) {
            if (!post.has(field) || post.get(field).getAsString().trim().isEmpty()) {
                return Backend.fail(500, "请填写完整的收货地址");
            }
        }
        if (!add) {
            JsonObject row = store.find("addresses", "userAddressId", post.has("userAddressId") ? post.get("userAddressId").getAsString() : null);
            if (row == null || !mine(row, call)) {
                return Backend.fail(500, "地址不存在");
            }
        }
        if (post.has("setDefault") && post.get("setDefault").getAsInt() == 1) {
            store.list("addresses", r -> mine(r, call)).forEach(r -> r.addProperty("setDefault", 0));
        } else {
            post.addProperty("setDefault", 0);
        }
        post.addProperty("userId", call.userId());
        if (add) {
            post.remove("userAddressId");
            store.insert("addresses", "userAddressId", post);
        } else {
            store.update("addresses", "userAddressId", post.get("userAddressId").getAsString(), post);
        }
        return Backend.ok(null, add ? "添加成功" : "修改成功");
    }
}
