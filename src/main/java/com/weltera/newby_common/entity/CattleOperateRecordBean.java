/*
 * Read-only record of one operation: service id, result, date and operator name, all held as
 * strings, so callers must parse the date themselves.
 */
package com.weltera.newby_common.entity;

public class CattleOperateRecordBean {

    private String serviceId;
    private String operationResult;
    private String operationDate;
    private String operatorName;

    public String getServiceId() {
        return serviceId;
    }

    public String getOperationResult() {
        return operationResult;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
