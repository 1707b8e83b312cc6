/*
 * Drives Alipay payments in two ways. payV2 runs the SDK's PayTask on a new background thread and
 * reports success or failure to the caller's Handler. payUsingQrCode asks the backend for a
 * pre-created order and turns its qr_code field into a QR image through ZXingUtils.
 * requestPermission asks for phone-state and external-storage access under
 * PERMISSIONS_REQUEST_CODE, and onRequestPermissionsResult receives the answer for that code. No
 * state is shared between calls; each method works only on its arguments.
 */
package com.weltera.newby_pay.pay.alipay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.weltera.newby_master.utils.QRCodeSuccessCallback;
import com.weltera.newby_master.utils.ZXingUtils;
import com.weltera.newby_pay.pay.entity.PreOrder;
import com.weltera.newby_pay.pay.webService.ApiPay;

import java.util.Map;

/**
 * describe 支付宝支付
 */

public class AliPay {

    public static final String TAG = "AliPay";
    public static final int PERMISSIONS_REQUEST_CODE = 1002;
    public static final int SDK_PAY_SUCCESS = 1;//支付宝支付成功
    public static final int SDK_PAY_FAILED = 2;//支付宝支付失败

    /**
     * describe 请求支付宝支付必须的权限
     */
    public void requestPermission(Context context, Activity activity) {
        // If either permission is missing, both are requested again together.
        boolean isNeedCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

        if (isNeedCheck) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);

        }
    }

    /**
     * 权限请求回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] gratResults) {
        // Results for other request codes are ignored.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (gratResults.length == 0) {
                return;
            }

            for (int grantResult : gratResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return;
                }
            }

        }
    }

    /**
     * describe 支付宝支付
     *
     * @param activity 支付宝支付
     * @param payInfo  后台获取的支付信息串
     * @param handler  支付结果返回Handler
     */
    public void payV2(final Activity activity, final String payInfo, Handler handler) {
        // PayTask.payV2 blocks until the payment ends, so it runs on a separate thread here and
        // the result reaches the caller only through the Handler.
        Runnable payRunnable = () -> {

            PayTask alipay = new PayTask(activity);
            //调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(payInfo, true);

            Log.v("msp", result.toString());

            PayResult payResult = new PayResult(result);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // msg.what is SDK_PAY_SUCCESS only for the status "9000"; every other status,
            // including a missing one, maps to SDK_PAY_FAILED, and msg.obj always carries the raw
            // result map.
            Message msg = new Message();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                msg.what = SDK_PAY_SUCCESS;
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                msg.what = SDK_PAY_FAILED;
            }

            msg.obj = result;
            // sendMessage delivers the message on the Handler's own thread, so the handler's code
            // does not run on the payment thread.
            handler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     *
     * @param orderNo 订单编号
     * @param price 价格
     */
    public void payUsingQrCode(Context context, String orderNo, int price, QRCodeSuccessCallback callback) {
        //网络请求，获取二维码
        ApiPay.getPreOrder(context, (msg, data)->{
            // Each check along this chain ends the callback quietly. No data, an empty result
            // string, a missing alipay_trade_precreate_response object or an empty qr_code means
            // no QR code is generated and callback is never called.
            if (data != null){
                PreOrder preOrder = (PreOrder)data;
                if (preOrder != null && !TextUtils.isEmpty( preOrder.getResult())) {
                    JSONObject result = JSON.parseObject(preOrder.getResult());
                    if (result != null && result.getJSONObject("alipay_trade_precreate_response") != null){
                        String qrCode = result.getJSONObject("alipay_trade_precreate_response").getString("qr_code");
                        if(!TextUtils.isEmpty(qrCode))  {
                            Log.i(TAG, qrCode);
                            //生成一个二维码
                            ZXingUtils.generateQRCode(qrCode, callback);
                        }
                    }
                }
            }
        }, orderNo, price, 2, "QRCODE");
    }

}
