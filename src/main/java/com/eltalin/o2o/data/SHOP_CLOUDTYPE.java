/*
 * Integer values of the server's cloud shop type field, zero and one.
 */
package com.eltalin.o2o.data;

/**
 * 店铺类型（服务器的 cloudShopType）：普通店铺，或广场（进入广场的代理首页）。
 */
public class SHOP_CLOUDTYPE {
    public static final int CLOUD_SHOP_TYPE_ORDINARY = 0;
    public static final int CLOUD_SHOP_TYPE_SQUARE = 1;
}
