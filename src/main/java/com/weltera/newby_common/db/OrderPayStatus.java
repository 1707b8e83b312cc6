/*
 * Maps order payment codes to labels.
 */
package com.weltera.newby_common.db;

public class OrderPayStatus {

    /**
     * Only 1, 0 and 13 are recognized; any other code returns the empty string.
     */
    public static String getPayStatusText(int payStatus) {
        String payStatusText="";
        if (payStatus==1) {
            payStatusText = "已支付";
        } else if (payStatus==0) {
            payStatusText = "未支付";
        } else if (payStatus==13) {
            payStatusText = "已取消";
        }
        return payStatusText;
    }
}
