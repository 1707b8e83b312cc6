/*
 * Fixed request addresses for the farmer app's user, cooperative and station-stock calls, plus tag
 * strings and a header value. Every member is a public static final String, so callers read them
 * straight off the class without creating an instance.
 */
package com.weltera.newbyfarmer.webService;

public class ConstantsFarmer {

    public static final String GET_TECH_LIST = "https://api.agri-app.example/app/user/getTechnicianUser";

    public static final String GET_PRODUCT_ORDER_LIST = "https://api.agri-app.example/app/stationStock/getStationStockListByCurrentUser";
    public static final String GET_COOPERATE_LIST = "https://api.agri-app.example/app/user/cooperative/getCooperativeList";
    public static final String CONFIRM_USER_INFO = "https://api.agri-app.example/app/user/confirmUserInfo";
    public static final String COOPERATE_AGREE = "https://api.agri-app.example/app/user/cooperative/confirmInvitation";
    public static final String EXIT_COOPERATE = "https://api.agri-app.example/app/user/cooperative/exitCooperative";
    /**
     * Three tag values, one each for the dev, test and prod builds.
     */
    public static final String JIGUANG_TAG_DEV = "FARMER_DEV";
    public static final String JIGUANG_TAG_TEST = "FARMER_TEST";
    public static final String JIGUANG_TAG_PROD = "FARMER_PROD";

    public static final String APP_FARMER_HEAD = "YW5kcm9pZF9mYXJtZXI6ZmFybWVy";
}
