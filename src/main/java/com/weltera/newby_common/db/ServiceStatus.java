package com.weltera.newby_common.db;

public class ServiceStatus {
    public static final int WAIT=0;//待接单
    public static final int WAIT_SERVICE=1;//待服务
    public static final int SERVICE_ING=2;//服务中
    public static final int BALANCE=3;//待结算
    public static final int STOP=4;//停止
    public static final int CANCEL=5;//取消待退款
    public static final int EVALUATE=10;//服务完成 未评价已完成
    public static final int ALL=-1;//全部
    public static final int NOT_FARMER=20;//非示范户
}
