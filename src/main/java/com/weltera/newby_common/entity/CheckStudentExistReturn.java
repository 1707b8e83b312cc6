/*
 * Plain response with an int code and a boolean result, not wrapped in MBaseEntity.
 */
package com.weltera.newby_common.entity;

public class CheckStudentExistReturn {

    private int code;
    private boolean result;

    public int getCode() {
        return code;
    }

    public boolean isResult() {
        return result;
    }
}
