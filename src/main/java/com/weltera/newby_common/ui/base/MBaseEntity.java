/*
 * Holds one API reply as plain properties: an integer status code, a message text and a result of
 * type T. Because it is Serializable, it can be put into an Intent or a Bundle.
 */
package com.weltera.newby_common.ui.base;

import java.io.Serializable;

/**
 * 接口返回的统一结构 {"code":200,"message":"...","result":...}
 */
public class MBaseEntity<T> implements Serializable {
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
