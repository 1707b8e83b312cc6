/*
 * Read-only record of one cash-out entry: an int amount, business type and status codes, and an
 * update date kept as a string.
 */
package com.weltera.newby_common.entity;

public class CashOutRecordBean {

    private int amount;
    private int businessType;
    private int status;
    private String updateDate;

    public int getAmount() {
        return amount;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
