/*
 * Failure callback that carries the error code and the message as strings.
 */
package com.weltera.newby_master.minterface;

/**
 * 网络请求失败的回调
 */
public interface IRequestBackFail {
    void fail(String code, String message);
}
