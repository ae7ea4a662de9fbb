/*
 * Read-only reply with a status code and one string payload in info.
 */
package com.eltalin.o2o.bean;

/**
 * 聊天登录签名：info 是 userSig。
 */
public class TencentSignBean {

    private Integer status;
    private String info;

    public Integer getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
