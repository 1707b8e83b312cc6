/*
 * Static helpers that request READ_PHONE_STATE for an activity when it is not yet granted, and log
 * when that request succeeds. The request code 100 links the two calls, so the activity has to
 * forward its onRequestPermissionsResult here.
 */
package com.weltera.newby.baidumap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class BaiDuMapService {

    //百度API
    public static final int BAIDU_READ_PHONE_STATE = 100;
    private static String TAG = "BaiDuMapService";

    public static void requestPermission(Context context, Activity activity) {
        //检测权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //缺少权限，进行权限申请
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, BAIDU_READ_PHONE_STATE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // An empty grantResults array means the request was interrupted, so the length is
                // checked before reading the first entry. A denial is silently ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //成功申请权限
                    Log.i(TAG, "已经获取到定位权限");
                }
                break;
        }
    }

}
