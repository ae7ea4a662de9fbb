package com.eltalin.o2o.common;

/**
 * 接口版本控制判断
 */
public class SYS_API_VERSION_CODE {

    //显示限购商品
    public static final String XIAN_GOU_CODE= "4.3.50";
    //添加新的参数
    public static final String NEW_ORDER_CODE= "4.3.82";
    //基础地址是否从网络获取
    public static final String IS_JY_BASE_HOST_FROMNET= "4.9.26";
    //是否可以使用骑行距离
    public static final String IS_CANUSE_RIDINGDISTANCE= "4.4.55";
    //首页是否使用图标接口
    public static final String IS_CANUSE_ICONINTERFACE= "4.7.85";
}
