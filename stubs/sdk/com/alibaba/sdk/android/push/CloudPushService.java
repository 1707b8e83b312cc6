// Stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): no push channel here; a device id per process, binding fails.
package com.alibaba.sdk.android.push;

import android.util.Log;

import java.util.UUID;

public class CloudPushService {
    private final String mDeviceId = UUID.randomUUID().toString().replace("-", "");

    public String getDeviceId() {
        return mDeviceId;
    }

    public void bindAccount(String account, CommonCallback callback) {
        Log.d("CloudPushService", "bindAccount " + account + ": no push channel");
        callback.onFailed("-1", "推送服务不可用");
    }
}
