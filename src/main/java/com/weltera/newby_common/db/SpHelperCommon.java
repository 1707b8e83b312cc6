/*
 * Stores the logged-in user's profile, cooperative state, cart count and assorted screen state in
 * one private SharedPreferences file, behind typed get and put pairs. One instance is cached per
 * application context. The access token alone goes through SpUtil instead. Unset strings read as
 * "", ints as 0 and booleans as false. Object values are stored as Gson JSON and read back as null
 * when absent.
 */
package com.weltera.newby_common.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.weltera.newby_common.entity.Address;
import com.weltera.newby_common.entity.ProductCategory;
import com.weltera.newby_common.entity.ShowsMultimedia;
import com.weltera.newby_master.utils.SpUtil;
import com.weltera.newby_master.vo.UserLogin;

/**
 * 共用数据存储（登录信息、合作社、购物车等）
 */
public class SpHelperCommon {
    /**
     * Cached instance; it is replaced whenever a caller's application context differs from the one
     * it was built with.
     */
    private static SpHelperCommon spHelper;
    /**
     * Always an application context, so the static cache does not hold an activity. getInstance
     * also compares it by identity.
     */
    private Context mContext;
    private SharedPreferences mSp;

    // NewbyRequest 从 SpUtil 读取此键作为请求的 token
    private static final String USER_ACCESS_TOKEN = "USER_ACCESS_TOKEN";
    private static final String USER_REFRESH_TOKEN = "USER_REFRESH_TOKEN";
    private static final String USER_ID = "USER_ID";
    private static final String USER_NAME = "USER_NAME";
    private static final String USER_ACCOUNT = "USER_ACCOUNT";
    private static final String USER_TYPE = "USER_TYPE";
    private static final String USER_CITY = "USER_CITY";
    private static final String USER_IS_VET = "USER_IS_VET";
    private static final String USER_IS_MASTER = "USER_IS_MASTER";
    private static final String USER_COOPERATE_ID = "USER_COOPERATE_ID";
    private static final String APP_FLAG = "APP_FLAG";
    private static final String APP_CHANNEL = "APP_CHANNEL";
    private static final String PUSH_DEVICE_ID = "PUSH_DEVICE_ID";
    private static final String COOPERATE_STATUS = "COOPERATE_STATUS";
    private static final String COOPERATE_NAME = "COOPERATE_NAME";
    private static final String COOPERATE_USER_ID = "COOPERATE_USER_ID";
    private static final String COOPERATE_INFO_URL = "COOPERATE_INFO_URL";
    private static final String SELECT_COOPERATE_ID = "SELECT_COOPERATE_ID";
    private static final String IS_MEMBER = "IS_MEMBER";
    private static final String IS_CREATE_COOPERATE = "IS_CREATE_COOPERATE";
    private static final String CART_NUMBER = "CART_NUMBER";
    private static final String PRODUCT_CATEGORY = "PRODUCT_CATEGORY";
    private static final String ADDRESS_DEFAULT = "ADDRESS_DEFAULT";
    private static final String SHOW_DATA = "SHOW_DATA_";
    private static final String DOCTOR_USER_ID = "DOCTOR_USER_ID";
    private static final String DOCTOR_PRICE = "DOCTOR_PRICE";
    private static final String DOCTOR_ASK_FLAG = "DOCTOR_ASK_FLAG";
    private static final String QUESTION_USER_ID = "QUESTION_USER_ID";
    private static final String CATTLE_ID = "CATTLE_ID";
    private static final String CATTLE_MOTHER_CODE = "CATTLE_MOTHER_CODE";
    private static final String CATTLE_OR_SHEEP_TYPE = "CATTLE_OR_SHEEP_TYPE";
    private static final String ORDER_CHANGE_TYPE = "ORDER_CHANGE_TYPE";

    private SpHelperCommon(Context context) {
        mContext = context;
        mSp = context.getSharedPreferences("newby_common", Context.MODE_PRIVATE);
    }

    /**
     * Both the check and the constructor use getApplicationContext(), so callers passing an
     * activity or a service still share one instance.
     */
    public static SpHelperCommon getInstance(Context context) {
        // one Application per process (under Robolectric a new one per test: follow it)
        if (spHelper == null || spHelper.mContext != context.getApplicationContext())
            spHelper = new SpHelperCommon(context.getApplicationContext());
        return spHelper;
    }

    /**
     * Each put opens its own editor and calls apply, which updates the in-memory values at once
     * and writes to disk in the background. A multi-field save such as putUserData therefore
     * issues one apply per field.
     */
    private void put(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    private void put(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    private void put(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    /**
     * Parses the stored JSON with a fresh Gson. An unset key yields null JSON, which Gson turns
     * into a null result, so callers must handle null.
     */
    private <T> T getObject(String key, Class<T> clazz) {
        return new Gson().fromJson(mSp.getString(key, null), clazz);
    }

    /** 登录返回的用户信息 */
    public void putUserData(UserLogin login) {
        // Copies the login result field by field, with three renames: realName is stored as
        // USER_NAME, userName as USER_ACCOUNT, and isExpert as USER_IS_MASTER. A null result from
        // getResult throws here.
        UserLogin.ResultBean user = login.getResult();
        putUserId(user.getUserId());
        putUserName(user.getRealName());
        putUserAccount(user.getUserName());
        putUserType(user.getUserType());
        putUserCity(user.getCity());
        putUserCooperateId(user.getCooperativeId());
        putIsVet(user.isVet());
        putIsMaster(user.isExpert());
    }

    /**
     * The access token is read and written through SpUtil rather than mSp, so it does not sit in
     * the newby_common file with the other keys.
     */
    public String getToken() {
        return SpUtil.getString(mContext, USER_ACCESS_TOKEN);
    }

    public void putToken(String token) {
        SpUtil.putString(mContext, USER_ACCESS_TOKEN, token);
    }

    /**
     * The refresh token lives in mSp, unlike the access token.
     */
    public String getRefreshToken() {
        return mSp.getString(USER_REFRESH_TOKEN, "");
    }

    public void putRefreshToken(String token) {
        put(USER_REFRESH_TOKEN, token);
    }

    public String getUserId() {
        return mSp.getString(USER_ID, "");
    }

    public void putUserId(String userId) {
        put(USER_ID, userId);
    }

    /** 真实姓名 */
    public String getUserName() {
        return mSp.getString(USER_NAME, "");
    }

    public void putUserName(String name) {
        put(USER_NAME, name);
    }

    /** 登录账号（手机号） */
    public String getUserAccount() {
        return mSp.getString(USER_ACCOUNT, "");
    }

    public void putUserAccount(String account) {
        put(USER_ACCOUNT, account);
    }

    /**
     * Reads 0 until putUserData or putUserType has stored a type.
     */
    public int getUserType() {
        return mSp.getInt(USER_TYPE, 0);
    }

    public void putUserType(int type) {
        put(USER_TYPE, type);
    }

    public String getUserCity() {
        return mSp.getString(USER_CITY, "");
    }

    public void putUserCity(String city) {
        put(USER_CITY, city);
    }

    public boolean getIsVet() {
        return mSp.getBoolean(USER_IS_VET, false);
    }

    public void putIsVet(boolean isVet) {
        put(USER_IS_VET, isVet);
    }

    /** 是否专家 */
    public boolean getIsMaster() {
        return mSp.getBoolean(USER_IS_MASTER, false);
    }

    public void putIsMaster(boolean isMaster) {
        put(USER_IS_MASTER, isMaster);
    }

    /** 用户所属合作社id */
    public String getUserCooperateId() {
        return mSp.getString(USER_COOPERATE_ID, "");
    }

    public void putUserCooperateId(String cooperateId) {
        put(USER_COOPERATE_ID, cooperateId);
    }

    public void putAppFlag(boolean flag) {
        put(APP_FLAG, flag);
    }

    public int getAppChannel() {
        return mSp.getInt(APP_CHANNEL, 0);
    }

    public void putAppChannel(int channel) {
        put(APP_CHANNEL, channel);
    }

    public String getPushDeviceId() {
        return mSp.getString(PUSH_DEVICE_ID, "");
    }

    public void putPushDeviceId(String deviceId) {
        put(PUSH_DEVICE_ID, deviceId);
    }

    public int getCooperateStatus() {
        return mSp.getInt(COOPERATE_STATUS, 0);
    }

    public void putCooperateStatus(int status) {
        put(COOPERATE_STATUS, status);
    }

    public String getCooeprateName() {
        return mSp.getString(COOPERATE_NAME, "");
    }

    public void putCooperateName(String name) {
        put(COOPERATE_NAME, name);
    }

    /** 合作社社长id */
    public String getCooperateUserId() {
        return mSp.getString(COOPERATE_USER_ID, "");
    }

    public void putCooperateUserId(String userId) {
        put(COOPERATE_USER_ID, userId);
    }

    public String getCooperateInfoUrl() {
        return mSp.getString(COOPERATE_INFO_URL, "");
    }

    public void putCooperateInfoUrl(String url) {
        put(COOPERATE_INFO_URL, url);
    }

    public void putSelectCooperateId(String cooperateId) {
        put(SELECT_COOPERATE_ID, cooperateId);
    }

    public boolean getIsMember() {
        return mSp.getBoolean(IS_MEMBER, false);
    }

    public void putIsMember(boolean isMember) {
        put(IS_MEMBER, isMember);
    }

    public boolean getIsCreateCooperate() {
        return mSp.getBoolean(IS_CREATE_COOPERATE, false);
    }

    public void putIsCreateCooperate(boolean isCreate) {
        put(IS_CREATE_COOPERATE, isCreate);
    }

    public int getCartNumber() {
        return mSp.getInt(CART_NUMBER, 0);
    }

    public void putCartNumber(int number) {
        put(CART_NUMBER, number);
    }

    /**
     * Returns null until putProductCategory has stored a value.
     */
    public ProductCategory getProductCategory() {
        return getObject(PRODUCT_CATEGORY, ProductCategory.class);
    }

    /**
     * The whole category is serialized to JSON under one key, so each put replaces the previous
     * value entirely.
     */
    public void putProductCategory(ProductCategory category) {
        put(PRODUCT_CATEGORY, new Gson().toJson(category));
    }

    public Address.ResultBean.ListBean getDefaultAddrss() {
        return getObject(ADDRESS_DEFAULT, Address.ResultBean.ListBean.class);
    }

    public void putDefaultAddress(Address.ResultBean.ListBean address) {
        put(ADDRESS_DEFAULT, new Gson().toJson(address));
    }

    /**
     * There is one entry per code, because the key is the prefix plus the code. Code "home" is
     * stored under SHOW_DATA_home.
     */
    public ShowsMultimedia getShowData(String code) {
        return getObject(SHOW_DATA + code, ShowsMultimedia.class);
    }

    public void putShowData(ShowsMultimedia show, String code) {
        put(SHOW_DATA + code, new Gson().toJson(show));
    }

    public String getDoctorUserId() {
        return mSp.getString(DOCTOR_USER_ID, "");
    }

    public void putDoctorUserId(String userId) {
        put(DOCTOR_USER_ID, userId);
    }

    public int getDoctorPrice() {
        return mSp.getInt(DOCTOR_PRICE, 0);
    }

    public void putDoctorPrice(int price) {
        put(DOCTOR_PRICE, price);
    }

    public int getDoctorAskFlag() {
        return mSp.getInt(DOCTOR_ASK_FLAG, 0);
    }

    public void putDoctorAskFlag(int flag) {
        put(DOCTOR_ASK_FLAG, flag);
    }

    public String getQuestionUserId() {
        return mSp.getString(QUESTION_USER_ID, "");
    }

    public void putQuestionUserId(String userId) {
        put(QUESTION_USER_ID, userId);
    }

    public String getCattleId() {
        return mSp.getString(CATTLE_ID, "");
    }

    public void putCattleId(String cattleId) {
        put(CATTLE_ID, cattleId);
    }

    public String getCattleMotherCode() {
        return mSp.getString(CATTLE_MOTHER_CODE, "");
    }

    public void putCattleMotherCode(String code) {
        put(CATTLE_MOTHER_CODE, code);
    }

    /**
     * Unlike the other ints, this one defaults to CattleOrSheepType.CATTLE rather than 0.
     */
    public int getCattleOrSheepType() {
        return mSp.getInt(CATTLE_OR_SHEEP_TYPE, CattleOrSheepType.CATTLE);
    }

    public void putCattleOrSheepType(int type) {
        put(CATTLE_OR_SHEEP_TYPE, type);
    }

    public int getOrderChangeType() {
        return mSp.getInt(ORDER_CHANGE_TYPE, 0);
    }

    public void putOrderChangeType(int type) {
        put(ORDER_CHANGE_TYPE, type);
    }
}
