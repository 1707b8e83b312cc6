/*
 * Request body for recording an operation on a livestock item. It has setters only, and holds the
 * livestock id, a service id, and the date and result as strings, using the same field names as
 * CattleOperateRecordBean.
 */
package com.weltera.newby_common.entity;

public class CattleOperatePost {

    private String userLivestockId;
    private String serviceId;
    private String operationDate;
    private String operationResult;

    public void setUserLivestockId(String userLivestockId) {
        this.userLivestockId = userLivestockId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public void setOperationResult(String operationResult) {
        this.operationResult = operationResult;
    }
}
