// Stand-in for Alibaba mobile analytics (com.alibaba.sdk.android.man): the analytics service.
package com.alibaba.sdk.android.man;

public class MANService {
    private final MANAnalytics mAnalytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return mAnalytics;
    }
}
