/*
 * Reply model whose result is already typed as T, unlike APIResponse, which keeps raw JSON text.
 * Subclasses only provide toJSONString().
 */
package com.weltera.newby_common.utils;

/**
 * 后台返回 {"code":200,"message":"...","result":...}
 */
public abstract class APIResponse2<T> {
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

    /**
     * Each subclass decides how the reply is written back to JSON.
     */
    public abstract String toJSONString();
}
