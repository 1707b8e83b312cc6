// Stand-in for Alibaba mobile analytics (com.alibaba.sdk.android.man.network): error codes of network hits.
package com.alibaba.sdk.android.man.network;

public class MANNetworkErrorCodeBuilder {

    public static class ErrorInfo {
        final String code;

        ErrorInfo(String code) {
            this.code = code;
        }
    }

    public static ErrorInfo buildCustomErrorCode(int code) {
        return new ErrorInfo("custom_" + code);
    }
}
