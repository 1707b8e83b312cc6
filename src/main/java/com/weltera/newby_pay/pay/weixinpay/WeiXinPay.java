/*
 * Helpers around the WeChat open SDK: pay fetches a WeChat pre-order from the server through
 * ApiPay and sends the signed payment request it contains, doWXLogin sends an authorization
 * request, and payUsingQrCode turns a pre-order's code_url into a QR image. The platform channel,
 * set through registerPlatformChannel and kept in a static field, picks the AppID used for login,
 * while payment uses the AppID the server returns.
 */
package com.weltera.newby_pay.pay.weixinpay;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltera.newby_master.net.NewbyRequest;
import com.weltera.newby_master.utils.QRCodeSuccessCallback;
import com.weltera.newby_master.utils.ZXingUtils;
import com.weltera.newby_master.view.ToastView;
import com.weltera.newby_pay.pay.db.PayMode;
import com.weltera.newby_pay.pay.entity.PreOrder;
import com.weltera.newby_pay.pay.webService.ApiPay;

/**
 * 微信支付、微信登录（支付结果由 WXPayEntryActivity 接收，登录结果由 WXEntryActivity 接收）
 */
public class WeiXinPay {
    /* 启动 App 的渠道，决定使用的微信 AppID */
    private static int mPlatformChannel = NewbyRequest.APP;

    /**
     * Only called when the pre-order result is empty; this class gives no callback for real
     * payments.
     */
    public interface OnWeiPayListener {
        /**
         * 无需支付（金额为 0）时回调
         */
        void onSuccess();
    }

    /**
     * Stored statically for the whole process; getAppId and doWXLogin read it.
     */
    public static void registerPlatformChannel(int channel) {
        mPlatformChannel = channel;
    }

    public static int getPlatformChannel() {
        return mPlatformChannel;
    }

    /**
     * APP_FARMER selects one AppID; every other channel gets the other.
     */
    public static String getAppId() {
        return mPlatformChannel == NewbyRequest.APP_FARMER ? "YOUR_WECHAT_APP_ID_CHANNEL_2" : "YOUR_WECHAT_APP_ID_CHANNEL_1";
    }

    public static void pay(Context context, String orderId, int businessType) {
        pay(context, orderId, businessType, null);
    }

    /**
     * The AppID for the payment request is taken from the server's JSON, not from getAppId. A null
     * response does nothing; an empty result counts as success without opening WeChat.
     */
    public static void pay(Context context, String orderId, int businessType, OnWeiPayListener listener) {
        ApiPay.getPreOrder(context, (url, data) -> {
            if (data == null) {
                return;
            }
            String result = ((PreOrder) data).getResult();
            if (TextUtils.isEmpty(result)) {
                if (listener != null) {
                    listener.onSuccess();
                }
                return;
            }
            JSONObject json = JSON.parseObject(result);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
            api.registerApp(req.appId);
            // false means the request never reached WeChat, so the user is told with an error
            // toast.
            if (!api.sendReq(req)) {
                ToastView.showError("无法调起微信支付，请确认已安装微信");
            }
        }, orderId, businessType, PayMode.WEI_XIN_PAY);
    }

    /**
     * 微信授权登录，code 由 WXEntryActivity 以 WXLoginEvent 发出
     */
    public static void doWXLogin(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, getAppId());
        api.registerApp(getAppId());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "newby_login";
        api.sendReq(req);
    }

    /**
     * 微信扫码支付：生成支付二维码
     */
    public void payUsingQrCode(Context context, String orderNo, int businessType, QRCodeSuccessCallback callback) {
        // Same pre-order call with an extra QRCODE argument; only a non-empty code_url is turned
        // into a QR image, otherwise the callback is never called.
        ApiPay.getPreOrder(context, (url, data) -> {
            if (data != null && !TextUtils.isEmpty(((PreOrder) data).getResult())) {
                String codeUrl = JSON.parseObject(((PreOrder) data).getResult()).getString("code_url");
                if (!TextUtils.isEmpty(codeUrl)) {
                    ZXingUtils.generateQRCode(codeUrl, callback);
                }
            }
        }, orderNo, businessType, PayMode.WEI_XIN_PAY, "QRCODE");
    }
}
