/*
 * Constants for starting the main page: a string key and integer values that tell its sections
 * apart.
 */
package com.weltera.newby_master.vo;

/**
 * description:定义一些flag
 */
public class Flag {

    /**
     * 启动Mainactivity的标志
     */
    public static final String START_MAIN_PAGE_FLAG = "START_MAIN_PAGE_FLAG";

    public static final  int MAIN_PAGE_FLAG = 0;//首页标志

    public static final  int FIND_FLAG = 1;//发现标志

    public static final  int MESSAGE_FLAG = 2;//消息标志

    public static final  int MY_FLAG = 3;//个人中心标志

    public static final  int MIDDLE = 4;//进货,溯源,扫码标志

}
