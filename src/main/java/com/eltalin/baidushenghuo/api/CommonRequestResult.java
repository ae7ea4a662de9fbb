/*
 * Holds a reply's status code and error text; nothing in this class ever assigns either field.
 */
package com.eltalin.baidushenghuo.api;

/**
 * 通用请求结果：status 为 1 表示成功，否则 error 为错误信息
 */
public class CommonRequestResult {
    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
