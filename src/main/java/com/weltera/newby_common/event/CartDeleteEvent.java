package com.weltera.newby_common.event;

/**
 * 购物车商品删除
 */
public class CartDeleteEvent {

    /** 养殖购物车 */
    public static class CartClaimDelete {
    }

    /** 商城购物车 */
    public static class CartNormalDelete {
    }
}
