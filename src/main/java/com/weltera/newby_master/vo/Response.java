/*
 * Holds only a result code and a message from an API reply; it has getters but no setters.
 */
package com.weltera.newby_master.vo;

import java.io.Serializable;

/**
 * 只关心成功与否的接口返回
 */
public class Response implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
