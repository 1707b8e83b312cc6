/*
 * Forwards to ApiPay's five-argument getPreOrder, so orders placed through this class always use
 * the APP trade type.
 */
package com.weltera.newby_pay.pay.webService;

import android.content.Context;

import com.weltera.newby_master.minterface.IRequestBack;

/**
 * 旧的支付接口，同 ApiPay
 */
public class Pay {

    public static void getPreOrder(Context context, IRequestBack back, String orderId, int businessType, int payMode) {
        ApiPay.getPreOrder(context, back, orderId, businessType, payMode);
    }
}
