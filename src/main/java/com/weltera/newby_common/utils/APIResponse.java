/*
 * Keeps the reply's raw JSON text, which subclasses decode and re-encode.
 */
package com.weltera.newby_common.utils;

/**
 * 后台返回，result 为 json 字符串，由子类解析
 */
public abstract class APIResponse<T> {
    protected String result;

    public abstract T parse();

    public abstract String toJSONString();
}
