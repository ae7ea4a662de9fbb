/*
 * Carries a check's outcome, either success or an error message, fixed at construction, plus an
 * optional payload set later through setObj.
 */
package com.common.utils;

/**
 * 校验结果：无参构造表示成功，带错误信息构造表示失败
 */
public class ResultInfo {
    private boolean success;
    private String error;
    private Object obj;

    public ResultInfo() {
        this.success = true;
    }

    public ResultInfo(String error) {
        this.success = false;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
