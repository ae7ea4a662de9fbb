package com.eltalin.o2o.data;

/**
 * 店铺列表的种类：DEFAULT 按位置推荐，其余的（如全国店铺）走专区店铺接口，并作为接口参数 type 发送。
 */
public class SHOPLIST_TYPE {
    public static final int DEFAULT = 0;
    /**
     * 全国店铺
     */
    public static final int COUNTRY = 2;
}
