/*
 * Demo screen that wires public methods taking a View, the signature used by layout click
 * handlers, to shared services. These cover Alipay and WeChat QR-code payment, checking the latest
 * app version and opening its download link, OSS file upload, QR-code generation and logging a
 * multimedia list. The two payment calls and the QR generator all draw their bitmap into the same
 * qrCodeImageView, so the latest result replaces the earlier one. onCreate prepares the OSS client
 * and asks for the permissions that AliPay and BaiDuMapService need. The system's answers come
 * back through onRequestPermissionsResult, which routes them by request code.
 */
package com.weltera.newby.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.weltera.newby.R;
import com.weltera.newby.baidumap.BaiDuMapService;
import com.weltera.newby.wxapi.WXPayEntryActivity;
import com.weltera.newby_common.entity.AppVersionResponse;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_common.entity.ShowsMultimediaResponse;
import com.weltera.newby_common.ui.base.PageInfo;
import com.weltera.newby_common.utils.AppVersionUtil;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_common.webservice.OssService;
import com.weltera.newby_master.minterface.IRequestBack;
import com.weltera.newby_master.utils.QRCodeSuccessCallback;
import com.weltera.newby_master.utils.ToastUtils;
import com.weltera.newby_master.utils.ZXingUtils;
import com.weltera.newby_pay.pay.alipay.AliPay;
import com.weltera.newby_pay.pay.entity.ResponseCallback;
import com.weltera.newby_pay.pay.weixinpay.WeiXinPay;

import java.util.List;

public class PayDemoActivity extends WXPayEntryActivity {

    public static String TAG = "PayDemoActivity";
    private static final int PERMISSIONS_REQUEST_CODE = 1002;
    /**
     * Message what 1 shows a success toast and 2 a failure toast; any other value only reaches the
     * default handling.
     */
    private static final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    // 支付成功
                    ToastUtils.showShort("支付成功");
                    break;
                case 2:
                    // 支付失败
                    ToastUtils.showShort("支付失败");
                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * One payment helper of each kind is created per activity and reused by every click on its
     * button.
     */
    AliPay aliPay = new AliPay();
    WeiXinPay weiXinPay = new WeiXinPay();

    /**
     * Built during field setup with this activity. initOSSClient in onCreate must run before
     * beginFileUpload uses the service.
     */
    OssService ossService = new OssService(this,
            "https://oss-cn-beijing.aliyuncs.com",
            "snyg");


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_demo);

        ossService.initOSSClient();
        // Both helpers get this activity, so the permission results come back to
        // onRequestPermissionsResult below.
        aliPay.requestPermission(this, this);
        BaiDuMapService.requestPermission(this, this);
    }

    /**
     * call alipay sdk pay. 调用支付宝支付
     */
    public void invokePay(View view) {

        // The callback gets the finished QR bitmap and shows it in the shared image view.
        aliPay.payUsingQrCode(this, "b724b9a5081a11e98e2e3dff2d95ee79", 5, new QRCodeSuccessCallback() {
            @Override
            public void apply(Bitmap bitmap) {
                ImageView qrCodeImageView = findViewById(R.id.qrCodeImageView);
                qrCodeImageView.setImageBitmap(bitmap);
            }
        });

    }

    public void beginStartDownload(View view) {
        AppVersionUtil.getLatestAppVersion(this, 1, new ResponseCallback<AppVersionResponse>() {
            @Override
            public void apply(AppVersionResponse data) {
                Log.i(TAG, JSON.toJSONString(data));
                // Opens the link only when the response, its result and a non-empty app path are
                // all present; otherwise the click just logs the response.
                if (null != data && null != data.getResult() && !TextUtils.isEmpty(data.getResult().getAppPath())) {
                    // ACTION_VIEW with the download URI hands the link to whatever app on the
                    // device handles it.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getResult().getAppPath()));
                    startActivity(myIntent);
                }
            }
        });
    }


    public void invokeWeiXinPay(View view) {
        weiXinPay.payUsingQrCode(this, "7fb262d2feb611e89b13f3ad9fb8fa45", 3, new QRCodeSuccessCallback() {
            @Override
            public void apply(Bitmap bitmap) {
                ImageView qrCodeImageView = findViewById(R.id.qrCodeImageView);
                qrCodeImageView.setImageBitmap(bitmap);
            }
        });
    }


    public void beginFileUpload(View view) {

        // Uploads the local file under the given object name; on success, only the signed URL of
        // the entry is logged.
        ossService.beginupload(this, "sinaimgpath.png", "/sdcard/10086Image/sinaimgpath.png", new OssService.OSSSuccessCallback() {
            @Override
            public void apply(OssService.FileOSSEntry entry) {
                Log.i(TAG, entry.getSignedUrl());
            }
        });
    }

    public void beginGenerateQRCode(View view) {
        // Encodes fixed text into a QR bitmap and shows it in the same image view used by the
        // payment buttons.
        ZXingUtils.generateQRCode("https://www.baidu.com", new QRCodeSuccessCallback() {
            @Override
            public void apply(Bitmap bitmap) {
                ImageView qrCodeImageView = findViewById(R.id.qrCodeImageView);
                qrCodeImageView.setImageBitmap(bitmap);
            }
        });
    }

    public void beginLoadSceneAndMultimedia(View view) {
        ApiCommon.getMultimediaByChannelCode(this, new IRequestBack() {
            @Override
            public void callBack(String s, Object o) {
                // Other response types are ignored. Each item's title, thumbnail, times and public
                // URL are logged only when the page list is non-null and non-empty.
                if (o instanceof ShowsMultimediaResponse) {
                    Log.i(TAG, JSON.toJSONString(o));
                    List<ShowsMultimedia> result = null;
                    ShowsMultimediaResponse response = (ShowsMultimediaResponse) o;
                    PageInfo<ShowsMultimedia> showsMultimediaResponsePageInfo = response.getResult();
                    result = showsMultimediaResponsePageInfo.getList();
                    if (null != result && result.size() > 0) {
                        for (ShowsMultimedia singleItem : result) {
                            Log.i(TAG, singleItem.getTitle());
                            Log.i(TAG, singleItem.getFullThumbnailImg());
                            Log.i(TAG, singleItem.getCreateTime());
                            Log.i(TAG, singleItem.getUpdateTime());
                            Log.i(TAG, singleItem.getPublicUrl());
                        }
                    }

                }
            }
        }, "3nyg00001", 1, 10);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Code 100 is forwarded to BaiDuMapService. For PERMISSIONS_REQUEST_CODE, an empty result
        // array or any single denial shows the settings hint once and stops checking. Any other
        // code is ignored.
        switch (requestCode) {
            case 100:
                BaiDuMapService.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case PERMISSIONS_REQUEST_CODE:
                if (grantResults.length == 0) {
                    ToastUtils.showShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                    return;
                }
                for (int permissionCode : grantResults) {
                    if (permissionCode == PackageManager.PERMISSION_DENIED) {
                        ToastUtils.showShort("无法获取支付宝 SDK 所需的权限, 请到系统设置开启");
                        return;
                    }
                }
                break;
        }

    }

}
