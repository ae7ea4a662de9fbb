/*
 * Holds the display name of one filter option, readable only.
 */
package com.eltalin.o2o.bean;

/**
 * 外卖多选筛选的一项。
 */
public class TakeAwayChoiceFilterBean {

    private String name;

    public String getName() {
        return name;
    }
}
