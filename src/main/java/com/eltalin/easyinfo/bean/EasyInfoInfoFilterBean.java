/*
 * Immutable pair of a label and its sort code, set once in the constructor and read through two
 * getters.
 */
package com.eltalin.easyinfo.bean;

/**
 * 信息列表的一个排序选项：显示的名称和排序方式代码（"1" 到 "4"）。
 */
public class EasyInfoInfoFilterBean {

    private String name;
    private String sortType;

    public EasyInfoInfoFilterBean(String name, String sortType) {
        this.name = name;
        this.sortType = sortType;
    }

    public String getName() {
        return name;
    }

    public String getSortType() {
        return sortType;
    }
}
