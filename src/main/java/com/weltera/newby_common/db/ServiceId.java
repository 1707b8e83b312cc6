/*
 * Maps two-digit service id strings, 02 to 08, to the names of livestock breeding services.
 */
package com.weltera.newby_common.db;

public class ServiceId {
    public static final String INITIAL_SERVICE_ID = "02";//初检
    public static final String FEED_SERVICE_ID = "03";//补料
    public static final String LOVE_SERVICE_ID = "04";//人工发情
    public static final String SEX_SERVICE_ID = "05";//人工授精
    public static final String BABY_SERVICE_ID = "06";//孕期管理
    public static final String DO_SERVICE_ID = "07";//生产管理
    public static final String PREVENTIION_SERVICE_ID = "08";//防疫管理

    /**
     * The match uses equals, so the leading zero matters: "2" matches nothing and returns the
     * empty string, as does "01". serviceId must not be null, because equals is called on it.
     */
    public static String getServiceText(String serviceId) {
        String services="";
        if (serviceId.equals(ServiceId.INITIAL_SERVICE_ID)) {
            services="初检";
        } else if (serviceId.equals(ServiceId.FEED_SERVICE_ID)) {
            services="补料";
        } else if (serviceId.equals(ServiceId.LOVE_SERVICE_ID)) {
            services="人工发情";
        } else if (serviceId.equals(ServiceId.SEX_SERVICE_ID)) {
            services="人工授精";
        } else if (serviceId.equals(ServiceId.BABY_SERVICE_ID)) {
            services="孕期管理";
        } else if (serviceId.equals(ServiceId.DO_SERVICE_ID)) {
            services="生产管理";
        } else if (serviceId.equals(ServiceId.PREVENTIION_SERVICE_ID)) {
            services="防疫管理";
        }
        return services;
    }
}
