/*
 * Asks ApiCommon for the newest app version of a channel and passes the reply to a typed callback.
 */
package com.weltera.newby_common.utils;

import android.content.Context;

import com.weltera.newby_common.entity.AppVersionResponse;
import com.weltera.newby_common.webservice.ApiCommon;
import com.weltera.newby_pay.pay.entity.ResponseCallback;

public class AppVersionUtil {

    /** 获取最新版本，channel 为app渠道 */
    public static void getLatestAppVersion(Context context, int channel, ResponseCallback<AppVersionResponse> callback) {
        // The untyped result is cast to AppVersionResponse, and the callback must not be null.
        ApiCommon.getLatestAppVersion(context, (url, result) -> callback.apply((AppVersionResponse) result), channel);
    }
}
