/*
 * A generic one-method callback that receives a response's data of type T.
 */
package com.weltera.newby_pay.pay.entity;

/**
 * @describe：网络请求回调
 */

public interface ResponseCallback<T> {
    void apply(T data);
}
