/*
 * Keeps only a boxed status, which is null when none was set.
 */
package com.eltalin.baidushenghuo.bean;

public class NoticeBean {

    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
