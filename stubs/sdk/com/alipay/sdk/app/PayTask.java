// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no Alipay here, so a payment answers "user cancelled" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String sResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(sResultStatus) ? "" : "用户中途取消");
        return result;
    }

    /** For tests only: the resultStatus later payments answer ("9000" = paid, "6001" = cancelled). */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatus = resultStatus;
    }
}
