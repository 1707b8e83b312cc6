// Stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): gives the one CloudPushService.
package com.alibaba.sdk.android.push;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
