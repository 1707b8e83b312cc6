// Stand-in for Alibaba mobile analytics (com.alibaba.sdk.android.man.network): collects one request's timing, size and error as a hit.
package com.alibaba.sdk.android.man.network;

import java.util.HashMap;
import java.util.Map;

public class MANNetworkPerformanceHitBuilder {
    private final Map<String, String> mHit = new HashMap<>();
    private long mStart;

    public MANNetworkPerformanceHitBuilder(String host, String method) {
        mHit.put("host", host);
        mHit.put("method", method);
    }

    public void hitRequestStart() {
        mStart = System.currentTimeMillis();
    }

    public void hitRequestEndWithLoadBytes(long bytes) {
        mHit.put("loadBytes", String.valueOf(bytes));
        mHit.put("costMillis", String.valueOf(System.currentTimeMillis() - mStart));
    }

    public void hitRequestEndWithError(MANNetworkErrorCodeBuilder.ErrorInfo error) {
        mHit.put("error", error.code);
        mHit.put("costMillis", String.valueOf(System.currentTimeMillis() - mStart));
    }

    public Map<String, String> build() {
        return mHit;
    }
}
