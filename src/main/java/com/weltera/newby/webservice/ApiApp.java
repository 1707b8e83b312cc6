/*
 * Wraps each service-station endpoint as a static method that packs the caller's arguments into an
 * NbRequest and hands it to request, which queues it on the shared ThreadPool. Every method
 * returns at once, and the reply reaches the caller only through the IRequestBack it passed in.
 * Arguments travel in one of three ways: a JSONObject body built in place, a body string that
 * GsonUtil produces from a post object, or values attached to the URL through UrlUtil with a null
 * or empty body. The Class argument names the entity each reply is parsed into.
 */
package com.weltera.newby.webservice;

import android.content.Context;

import com.weltera.newby.entity.Account;
import com.weltera.newby.entity.AccountDetail;
import com.weltera.newby.entity.BusinessStatistics;
import com.weltera.newby.entity.ClaimOrder;
import com.weltera.newby.entity.CooperatePost;
import com.weltera.newby.entity.CooperativeUserList;
import com.weltera.newby.entity.MoneyOrderReturn;
import com.weltera.newby_common.entity.Cart;
import com.weltera.newby_common.entity.CartPost;
import com.weltera.newby_common.entity.CartUpdate;
import com.weltera.newby_common.entity.Contact;
import com.weltera.newby_common.entity.Cooperative;
import com.weltera.newby_common.entity.CooperativeResponse;
import com.weltera.newby_common.entity.Deliver;
import com.weltera.newby_master.manager.ThreadPool;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.net.NewbyRequest;
import com.weltera.newby_master.net.NewbyRequest.NbRequest;
import com.weltera.newby_master.utils.GsonUtil;
import com.weltera.newby_master.utils.UrlUtil;
import com.weltera.newby_master.vo.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 服务站端接口
 */
public class ApiApp {

    /**
     * Single dispatch point for every method below. NewbyRequest turns the request into a
     * runnable, and the pool runs it instead of the caller's thread, so no method here blocks.
     */
    private static void request(Context context, NbRequest request) {
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取保证金账户
     */
    public static void getAccount(Context context, IRequestBack back) {
        // Sends only the context and callback, with no user id and a null body.
        request(context, new NbRequest(context, back, "https://api.shop.example/app/account/getAccountByUserId",
                Account.class, null, false, NewbyRequest.GET));
    }

    /**
     * 获取保证金账户明细
     */
    public static void getAccountDetailByUserId(Context context, IRequestBack back) {
        request(context, new NbRequest(context, back, "https://api.farmstore.example/app/account/getAccountDetailByUserId",
                AccountDetail.class, null, false, NewbyRequest.GET));
    }

    /**
     * 保证金充值下单
     * @param amount 金额（分）
     * @param paymentMode 支付方式
     */
    public static void addAccountOrder(Context context, IRequestBack back, int amount, int paymentMode) {
        // amount is in fen, so a top-up of 12.50 is passed as 1250. Both values go into the JSON
        // body as numbers.
        JSONObject object = new JSONObject();
        try {
            object.put("amount", amount)
                    .put("paymentMode", paymentMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the plain Response replies elsewhere, this reply is parsed as MoneyOrderReturn.
        request(context, new NbRequest(context, back, "https://api.farmshop.example/app/order/recharge/addRechargeOrder",
                MoneyOrderReturn.class, object, true, NewbyRequest.POST));
    }

    /**
     * 获取申领购物车
     */
    public static void getClaimCartList(Context context, IRequestBack back) {
        request(context, new NbRequest(context, back, "https://api.shop.example/app/cart/requisition/getCartProductList",
                Cart.class, null, false, NewbyRequest.GET));
    }

    /**
     * 更新申领购物车，count为0时删除
     */
    public static void updateClaimCart(Context context, IRequestBack back, String productId, int count) {
        // productId and count ride in the URL that UrlUtil builds, so the GET below carries a null
        // body.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/cart/requisition/updateCartProduct")
                .add("productId", productId)
                .add("count", count)
                .toString();
        request(context, new NbRequest(context, back, url, CartUpdate.class, null, false, NewbyRequest.GET));
    }

    /**
     * 提交申领单（扣除保证金）
     */
    public static void addRequestOrder(Context context, IRequestBack back, CartPost cartPost) {
        // GsonUtil turns the whole CartPost into a JSON string, which is sent as the body. This
        // call and the cooperative create and update calls are the only three that use the
        // eight-argument NbRequest with a trailing true.
        request(context, new NbRequest(context, back, "https://api.shop.example/app/order/requisition/addOrder",
                Response.class, GsonUtil.GsonString(cartPost), true, NewbyRequest.POST, true));
    }

    /**
     * 获取申领单列表
     * @param status 0：不限状态
     */
    public static void getClaimOrderList(Context context, IRequestBack back, int status, int pageNum) {
        JSONObject object = new JSONObject();
        try {
            // status 0 is sent as an empty string, and any other value is sent as its text, so 3
            // becomes "3". pageSize is fixed at 10 here, while getCooperativeUserList lets the
            // caller choose it.
            object.put("status", status == 0 ? "" : status + "")
                    .put("pageNum", pageNum)
                    .put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(context, new NbRequest(context, back, "https://api.farmstore.example/app/order/requisition/getOrderList",
                ClaimOrder.class, object, true, NewbyRequest.POST));
    }

    /**
     * 更新申领单状态
     */
    public static void updateClaimOrder(Context context, IRequestBack back, String orderId, int status) {
        // orderId and status go in the URL, the GET has a null body, and the reply is the generic
        // Response.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/order/requisition/updateOrderStatusById")
                .add("orderId", orderId)
                .add("status", status)
                .toString();
        request(context, new NbRequest(context, back, url, Response.class, null, true, NewbyRequest.GET));
    }

    /**
     * 获取服务站库存商品
     */
    public static void getDeliverList(Context context, IRequestBack back) {
        request(context, new NbRequest(context, back, "https://api.shop.example/app/stationStock/getStationStockListByCurrentUser",
                Deliver.class, null, false, NewbyRequest.GET));
    }

    /**
     * 经营统计
     * @param startDate 开始月份 yyyy-MM
     * @param endDate 结束月份 yyyy-MM
     */
    public static void getServiceStatistics(Context context, IRequestBack back, String startDate, String endDate) {
        JSONObject object = new JSONObject();
        try {
            // Both months pass through as given, so callers must already supply the year-month
            // pattern. Nothing here checks that start comes before end. With Android's org.json, a
            // null value removes the key instead of sending it.
            object.put("startDate", startDate)
                    .put("endDate", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(context, new NbRequest(context, back, "https://api.farmstore.example/app/analysis/getServiceStatistics",
                BusinessStatistics.class, object, true, NewbyRequest.POST));
    }

    /**
     * 删除联系人
     */
    public static void deleteContact(Context context, IRequestBack back, String userContactId) {
        // userContactId goes in the URL, and the POST still sends an empty JSONObject rather than
        // a null body.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/user/contact/deleteUserContact")
                .add("userContactId", userContactId)
                .toString();
        request(context, new NbRequest(context, back, url, Response.class, new JSONObject(), true, NewbyRequest.POST));
    }

    /**
     * 获取常用联系人
     */
    public static void getSpecialContactList(Context context, IRequestBack back) {
        // POST with an empty JSONObject body, so the request carries no filter. The reply is
        // parsed as Contact.
        request(context, new NbRequest(context, back, "https://api.farmstore.example/app/user/contact/getCommonContactList",
                Contact.class, new JSONObject(), false, NewbyRequest.POST));
    }

    /**
     * 获取已是本社社员的联系人
     */
    public static void getCooperativeContactList(Context context, IRequestBack back) {
        // Same shape as getSpecialContactList; only the endpoint differs.
        request(context, new NbRequest(context, back, "https://api.farmstore.example/app/user/contact/getCooperativeContactList",
                Contact.class, new JSONObject(), false, NewbyRequest.POST));
    }

    /**
     * 创建合作社
     */
    public static void addCooperative(Context context, IRequestBack back, CooperatePost post) {
        // A create reply is parsed as CooperativeResponse, whose result is
        // CooperateBean.CooperativeBean. updateCooperative below expects Cooperative, whose result
        // is a whole CooperateBean.
        request(context, new NbRequest(context, back, "https://api.farmstore.example/app/user/cooperative/addCooperative",
                CooperativeResponse.class, GsonUtil.GsonString(post), true, NewbyRequest.POST, true));
    }

    /**
     * 更新合作社
     */
    public static void updateCooperative(Context context, IRequestBack back, CooperatePost post) {
        request(context, new NbRequest(context, back, "https://api.farmstore.example/app/user/cooperative/updateCooperative",
                Cooperative.class, GsonUtil.GsonString(post), true, NewbyRequest.POST, true));
    }

    /**
     * 获取合作社社员列表
     */
    public static void getCooperativeUserList(Context context, IRequestBack back, String cooperativeId, int pageNum, int pageSize) {
        JSONObject object = new JSONObject();
        try {
            // Paging values are chosen by the caller. A null cooperativeId leaves that key out of
            // the body, because org.json drops null values.
            object.put("cooperativeId", cooperativeId)
                    .put("pageNum", pageNum)
                    .put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(context, new NbRequest(context, back, "https://api.farmstore.example/app/user/cooperative/getCooperativeUserList",
                CooperativeUserList.class, object, false, NewbyRequest.POST));
    }

    /**
     * 邀请联系人加入合作社
     * @param farmerIds 联系人的用户id
     */
    public static void addCooperativeUser(Context context, IRequestBack back, List<String> farmerIds) {
        JSONObject object = new JSONObject();
        try {
            // The ids are copied into a JSONArray, so the body reads farmerIds: [id, id, ...].
            object.put("farmerIds", new JSONArray(farmerIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(context, new NbRequest(context, back, "https://api.farmstore.example/app/user/cooperative/addCooperativeUser",
                Response.class, object, true, NewbyRequest.POST));
    }

    /**
     * 移除社员
     */
    public static void deleteCooperativeUser(Context context, IRequestBack back, String userId) {
        // userId goes in the URL, with an empty JSONObject as the POST body, the same pattern as
        // deleteContact.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/user/cooperative/deleteCooperativeUser")
                .add("userId", userId)
                .toString();
        request(context, new NbRequest(context, back, url, Response.class, new JSONObject(), true, NewbyRequest.POST));
    }
}
