package com.eltalin.o2o.bean;

/**
 * 链接（广告、活动图）指向的店铺。打开链接时只看它有没有，不读其中的值。
 */
public class ShopInfoBean {
}
