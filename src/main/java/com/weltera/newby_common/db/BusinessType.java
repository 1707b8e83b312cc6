/*
 * Defines the integer codes for business and message types, and a source-only annotation that lets
 * lint check int arguments against those codes. It also gives a holder for one code, with a getter
 * and setter, and a static lookup that returns display text for a few of the codes.
 */
package com.weltera.newby_common.db;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BusinessType {
    public void setBusinessType(@Type int businessType) {
        this.businessType = businessType;
    }

    @Type
    public int getBusinessType() {
        return businessType;
    }

    /**
     * Only delivery orders and the two cash-out results have text. Any other code, such as
     * BUY_ORDER (8), matches no case and returns the empty string.
     */
    public static String getBusinessText(@Type int businessType) {
        String text="";
        switch (businessType) {
            case DELIVER_ORDER:{
                text="送货提单";
            }
            break;
            case CASH_OUT_SUCCESS:{
                text="提现成功";
            }break;
            case CASH_OUT_FAIL:{
                text="提现失败";
            }
        }
        return text;
    }



    /**
     * SOURCE retention means the check exists only at build time, so at runtime any int can still
     * be stored without error.
     */
    @IntDef({ACCOUNT_ADD_ORDER, CLAIM_ORDER, STORE_ORDER, DELIVER_ORDER,SERVICE_PERSON_ORDER,SERVICE_PRODUCT_ORDER
    ,BUY_ORDER,MORE_SERVICE,TRAIN_ORDER,CASH_OUT_SUCCESS,CASH_OUT_FAIL,LETTER,DOCTOR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private @Type int businessType;

    public static final int ACCOUNT_ADD_ORDER = 1;//会员升级订单

    public static final int CLAIM_ORDER = 2;//加入合作社订单

    public static final int STORE_ORDER = 3;//店铺押金订单

    public static final int DELIVER_ORDER = 4;//送货提单

    public static final int SERVICE_PERSON_ORDER = 5;//人员服务订单

    public static final int SERVICE_PRODUCT_ORDER = 6;//服务产品订单

    public static final int MORE_SERVICE = 7;//多次服务订单

    public static final int BUY_ORDER = 8;//购买订单

    public static final int TRAIN_ORDER = 11;//培训活动订单

    public static final int CASH_OUT_SUCCESS=14;//提现成功

    public static final int CASH_OUT_FAIL = 15;//提现失败

    public static final int LETTER = 17;//私信

    public static final int DOCTOR = 18;//医生回复
}
