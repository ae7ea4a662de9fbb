/*
 * Holds one step of an order progress bar and is built in code through its setters. status is a
 * primitive with no getter, so it starts at 0 and can only be written. isCurrent starts false
 * until setIsCurrent is called.
 */
package com.eltalin.o2o.bean;

/**
 * 订单进度条的一步：标题、是否已到（status 1 已到，0 未到）、是否当前步。
 */
public class EgglaOrderStatusBean {

    private String title;
    private int status;
    private boolean isCurrent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }
}
