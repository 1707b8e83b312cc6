// Stand-in for Alibaba mobile analytics (com.alibaba.sdk.android.man): gives the one MANService.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
