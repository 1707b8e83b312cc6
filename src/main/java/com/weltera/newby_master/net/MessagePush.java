/*
 * Static shortcuts to the Alibaba Cloud push service and the mobile analytics service. Each
 * instance is fetched from its SDK factory on every call, and nothing is stored here.
 */
package com.weltera.newby_master.net;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.PushServiceFactory;

/**
 * 阿里云移动推送 + 移动数据分析(MAN) 的入口
 */
public class MessagePush {

    public static CloudPushService getPushService() {
        return PushServiceFactory.getCloudPushService();
    }

    public static MANService getManService() {
        return MANServiceProvider.getService();
    }
}
