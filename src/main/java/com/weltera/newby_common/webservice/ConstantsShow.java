/*
 * Holds the string codes for the app's display sections: experts, services, epidemic data, breeds,
 * knowledge, news, market, cooperatives, school videos, agreement and product detail. Most codes
 * have four digits, and entries that share the first two digits belong together, such as 0801–0805
 * for school items. DOCTOR is the only two-digit code.
 */
package com.weltera.newby_common.webservice;

public class ConstantsShow {

    /**
     * "10" is also the start of PRODUCT_DETAIL's "1001", so codes must be compared as whole
     * strings, not by prefix.
     */
    public static final String DOCTOR = "10";                       //专家

    public static final String SERVICE = "0201";                    //田管服务
    public static final String SICKNESS = "0301";                   //防疫数据统计
    public static final String BREED = "0401";                      //品种列表
    public static final String KOWLEDGE = "0402";                   //养殖知识
    public static final String MENG = "0501";                       //蒙交院

    public static final String NEWS = "0701";                       //CCTV-7
    public static final String DOCTOR_INFORMATION = "0101";         //搜索专家
    public static final String DOCTOR_SEE = "0102";                 //专家门诊

    public static final String MARKET = "0901";                     //市场行情

    public static final String COOPERATION_PROPAGANDA = "0601";     //合作社宣传
    public static final String COOPERATION_INFORMATION = "0602";    //合作社信息

    /**
     * The leading zero is part of the value, which is why these are strings: parsing them as ints
     * would turn 0801 into 801.
     */
    public static final String SCHOOL_SYSTEM = "0801";              //课程体原
    public static final String SCHOOL_COOPERATE = "0802";           //合作交流视频
    public static final String SCHOOL_BASE = "0803";                //繁育基地视频
    public static final String SCHOOL_INSTRUMENT = "0804";          //仪器设备展示
    public static final String SCHOOL_TRAIN = "0805";               //农户培训

    public static final String AGREEMENT = "1101";                  //注册协议
    public static final String PRODUCT_DETAIL = "1001";             //商品详情

}
