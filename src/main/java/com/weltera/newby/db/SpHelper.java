/*
 * Lazily created singleton wrapping SpUtil that persists the logged-in user object and two cart
 * item counts, one for the shop cart and one for the claim cart, under fixed preference keys. It
 * keeps only the application context, so it holds on to no activity.
 */
package com.weltera.newby.db;

import android.content.Context;

import com.weltera.newby_master.utils.SpUtil;
import com.weltera.newby_master.vo.UserLogin;

public class SpHelper {
    private static SpHelper spHelper = null;
    private Context mContext;

    //用户信息
    private static final String USER_LOGIN = "USER_LOGIN";

    // 商城购物车商品的数量
    private static final String CART_PRODUCT_NUMBER = "CART_PRODUCT_NUMBER";
    // 养殖购物车商品的数量
    private static final String CLAIM_CART_PRODUCT_NUMBER = "CLAIM_CART_PRODUCT_NUMBER";

    // 默认地址
    private static final String ADDRESS_DEFAULT_KEY = "ADDRESS_DEFAULT_KEY";

    private SpHelper(Context context) {
        mContext = context;
    }

    /**
     * Stores the application context rather than the caller's, so passing an activity does not
     * keep that activity alive. The instance is created on the first call and reused for every
     * later call.
     */
    public static SpHelper getInstance(Context context) {
        if (spHelper == null)
            spHelper = new SpHelper(context.getApplicationContext());
        return spHelper;
    }


    /**
     * Returns whatever SpUtil deserialises for the USER_LOGIN key, cast to UserLogin. The stored
     * object is the one written by putUserData.
     */
    public UserLogin getUserData() {
        return (UserLogin) SpUtil.readObject(mContext, USER_LOGIN);
    }

    public void putUserData(UserLogin data) {
        SpUtil.saveObject(mContext, USER_LOGIN, data);
    }

    /**
     * get购物车商品数量（不含养殖）
     */
    public int getCartNumber() {
        return SpUtil.getInt(mContext,CART_PRODUCT_NUMBER);
    }

    /**
     * set购物车商品数量（不含养殖）
     */
    public void putCartNumber(int number) {
        SpUtil.putInt(mContext,CART_PRODUCT_NUMBER,number);
    }

    /**
     * get购物车商品数量（养殖）
     */
    public int getClaimCartNumber() {
        return SpUtil.getInt(mContext,CLAIM_CART_PRODUCT_NUMBER);
    }

    /**
     * set购物车商品数量（养殖）
     */
    public void putClaimCartNumber(int number) {
        SpUtil.putInt(mContext,CLAIM_CART_PRODUCT_NUMBER,number);
    }
}
