/*
 * Product type codes: ONLY_LEADER is 1 and ALL is 2.
 */
package com.weltera.newby_common.db;

/**
 * 商品类型
 */

public class ProductType {

    public static final int ONLY_LEADER=1;
    public static final int ALL=2;
}
