/*
 * Mutable bean with paired getters and setters for the item id, two int codes and the user id.
 * Implementing Serializable is what lets ShowsMultimedia's writeList put it into a parcel.
 */
package com.weltera.newby_common.entity;

import java.io.Serializable;

/**
 * 浏览/点赞操作(提交给后台, 也是资讯里当前用户已做过的操作)
 * businessName: ShowOperate.SEE 浏览 / ShowOperate.GOOD 点赞; businessOperation: ShowOperate.ADD
 */
public class ShowsOperatePost implements Serializable {

    private String businessId;
    /**
     * Despite its name, this holds an int code rather than text.
     */
    private int businessName;
    private int businessOperation;
    private String userId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getBusinessName() {
        return businessName;
    }

    public void setBusinessName(int businessName) {
        this.businessName = businessName;
    }

    public int getBusinessOperation() {
        return businessOperation;
    }

    public void setBusinessOperation(int businessOperation) {
        this.businessOperation = businessOperation;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
