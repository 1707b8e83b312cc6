package com.weltera.newby_common.db;

public class ShowOperate {
    public static int GOOD = 1; //状态
    public static int NOT_ADD = 1;//是否添加
    public static int SEE = 0;//显示
    public static int ADD = 0;//加号
}
