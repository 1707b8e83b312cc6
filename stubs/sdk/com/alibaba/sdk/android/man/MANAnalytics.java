// Stand-in for Alibaba mobile analytics (com.alibaba.sdk.android.man): holds the default tracker.
package com.alibaba.sdk.android.man;

public class MANAnalytics {
    private final MANTracker mTracker = new MANTracker();

    public MANTracker getDefaultTracker() {
        return mTracker;
    }
}
