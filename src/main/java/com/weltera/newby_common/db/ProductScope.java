/*
 * Marks whether a product is sold only inside a cooperative (1) or to all platform users (0).
 */
package com.weltera.newby_common.db;

/**
 * 商品范围常量
 */

public class ProductScope {
    public static final int COOPERATE_ONLY=1;//合作社内部
    public static final int NOT_COOPERATE_ONLY=0;//平台用户
}
