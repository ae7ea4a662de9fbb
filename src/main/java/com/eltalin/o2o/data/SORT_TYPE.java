package com.eltalin.o2o.data;

/**
 * 店铺列表的排序方式（接口参数 orderType）。
 */
public class SORT_TYPE {
    /**
     * 综合排序
     */
    public static final String ZONGHE = "1";
    /**
     * 距离最近
     */
    public static final String JULI = "2";
    /**
     * 销量最高
     */
    public static final String XIAOLIANG = "3";
    /**
     * 评分最高
     */
    public static final String PINGFEN = "4";
    /**
     * 起送价最低
     */
    public static final String QISONG = "5";
}
