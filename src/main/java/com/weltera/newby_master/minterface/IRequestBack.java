/*
 * Success callback that receives the request url and a result object, which the receiver casts to
 * the type it expects.
 */
package com.weltera.newby_master.minterface;

/**
 * 网络请求成功的回调
 */
public interface IRequestBack {
    void callBack(String url, Object result);
}
