/*
 * Builds the payment and WeChat sign-in requests and queues each one on the shared ThreadPool; the
 * result goes to the caller's IRequestBack. Pre-orders are POSTed as a JSON body to the app's
 * backend. The WeChat authorization code is sent to the backend by GET so the backend can exchange
 * it. The user-profile call goes straight to WeChat's API through doWxGet, which clears the
 * request's showHead flag before queuing.
 */
package com.weltera.newby_pay.pay.webService;

import android.content.Context;

import com.weltera.newby_master.manager.ThreadPool;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.net.NewbyRequest;
import com.weltera.newby_master.net.NewbyRequest.NbRequest;
import com.weltera.newby_master.utils.UrlUtil;
import com.weltera.newby_pay.pay.entity.PreOrder;
import com.weltera.newby_pay.pay.entity.WXLoginReturn;
import com.weltera.newby_pay.pay.entity.WXUserInfo;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付相关接口
 */
public class ApiPay {
    /**
     * 获取预支付信息（App 内支付）
     * @param orderId 订单ID
     * @param businessType 业务类型
     * @param payMode 支付方式 PayMode
     */
    public static void getPreOrder(Context context, IRequestBack back, String orderId, int businessType, int payMode) {
        // The short overload fixes tradeType to APP, which is in-app payment.
        getPreOrder(context, back, orderId, businessType, payMode, "APP");
    }

    /**
     * 获取预支付信息
     * @param tradeType APP：App 内支付，QRCODE：扫码支付
     */
    public static void getPreOrder(Context context, IRequestBack back, String orderId, int businessType, int payMode, String tradeType) {
        JSONObject object = new JSONObject();
        try {
            // The channel comes from WeiXinPay.getPlatformChannel() and is sent with every
            // pre-order, whatever payMode is chosen.
            object.put("orderId", orderId)
                    .put("businessType", businessType)
                    .put("payMode", payMode)
                    .put("tradeType", tradeType)
                    .put("channel", WeiXinPay.getPlatformChannel());
        } catch (JSONException e) {
            // A JSONException only prints its stack trace, and the request still goes out with
            // whatever fields were put before the failure.
            e.printStackTrace();
        }
        NbRequest request = new NbRequest(context, back, "https://api.farmstore.example/app/checkout/pay/preorder",
                PreOrder.class, object, false, NewbyRequest.POST);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 微信授权 code 换取 access_token 与 openid（由后台用应用密钥换取，密钥不在客户端）
     */
    public static void doWxLogin(Context context, IRequestBack back, String code) {
        // UrlUtil adds code as a query parameter, and the request is a GET with no body.
        String url = UrlUtil.getInstance("https://api.farmstore.example/app/checkout/pay/weixin/getAccessToken")
                .add("code", code)
                .toString();
        NbRequest request = new NbRequest(context, back, url, true, WXLoginReturn.class, null, false, NewbyRequest.GET);
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }

    /**
     * 获取微信用户信息
     */
    public static void getWXUserInfo(Context context, IRequestBack back, String accessToken, String openId) {
        String url = UrlUtil.getInstance("https://api.weixin.qq.com/sns/userinfo")
                .add("access_token", accessToken)
                .add("openid", openId)
                .toString();
        // This call goes through doWxGet, unlike doWxLogin, because it targets WeChat's host
        // rather than the app's backend.
        doWxGet(context, back, url, WXUserInfo.class);
    }

    /**
     * doWxLogin builds the same GET request but keeps showHead as constructed.
     */
    private static void doWxGet(Context context, IRequestBack back, String url, Class javabean) {
        NbRequest request = new NbRequest(context, back, url, true, javabean, null, false, NewbyRequest.GET);
        // 不向微信发送本应用的 token
        request.showHead = false;
        ThreadPool.getInstance().addTask(NewbyRequest.createRunnable(request, context));
    }
}
