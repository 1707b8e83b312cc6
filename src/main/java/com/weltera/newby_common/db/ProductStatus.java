package com.weltera.newby_common.db;

/**
 * 商品状态
 */

public class ProductStatus {

    public static final int UP=2;//上架
    public static final int NOT_UP=0;//待上架
    public static final int DOWN=3;//已下架

    public static final int ONLY_INNER=1;//仅限成员
}
