// Stand-in for Alibaba mobile analytics (com.alibaba.sdk.android.man): nothing is uploaded, a hit is only logged.
package com.alibaba.sdk.android.man;

import android.util.Log;

import java.util.Map;

public class MANTracker {
    public void send(Map<String, String> hit) {
        Log.d("MANTracker", String.valueOf(hit));
    }
}
