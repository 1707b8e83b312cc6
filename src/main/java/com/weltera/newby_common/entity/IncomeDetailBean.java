/*
 * One income record with a business name, order code, business type code, amount and creation
 * date, all read-only through getters. The date stays as server text and the amount as an int,
 * with no conversion here.
 */
package com.weltera.newby_common.entity;

/**
 * 收益明细 businessType 见 BusinessType (17 打赏, 18 问诊 ...)
 */
public class IncomeDetailBean {

    private String businessName;
    private String businessOrderCode;
    private int businessType;
    private int amount;
    private String createDate;

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessOrderCode() {
        return businessOrderCode;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }
}
