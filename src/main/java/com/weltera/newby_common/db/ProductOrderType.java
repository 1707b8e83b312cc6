/*
 * Tells shop orders placed offline (1) from online ones (2).
 */
package com.weltera.newby_common.db;

/**
 * 商城的订单类型
 */

public class ProductOrderType {
    public static final int OFFLINE = 1;   //线下订单
    public static final int ONLINE = 2;   //线上订单
}
