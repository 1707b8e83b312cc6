/*
 * Holds one payment type as an int in a settable field, alongside the numeric payment type
 * constants.
 */
package com.weltera.newby_pay.pay.db;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe 支付类型
 */

@SuppressWarnings("PointlessBooleanExpression")
public class PayMode {
    /**
     * 支付类型
     */
    public static final int WEI_XIN_PAY = 1;
    public static final int ZHI_FU_BAO_PAY = 2;

    /*dec:账户支付*/
    public static final  int ACCOUNT_PAY = 5;

    /**
     * Annotating an int with Pay makes lint accept only WEI_XIN_PAY or ZHI_FU_BAO_PAY there; with
     * source retention the annotation is gone after compilation.
     */
    @IntDef({WEI_XIN_PAY, ZHI_FU_BAO_PAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Pay {
    }

    /**
     * 支付类型
     */
    private  int payMode;

    public  void setPayMode(int payMode){
        this.payMode = payMode;
    }

    public  int getPayMode() {
        return payMode;
    }
}
