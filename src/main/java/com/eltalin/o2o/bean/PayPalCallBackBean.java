/*
 * Read-only reply for a PayPal order: a status code, an error message and one string payload, with
 * no setters.
 */
package com.eltalin.o2o.bean;

/**
 * PayPal 支付下单的返回：info 是去付款的网页地址。
 */
public class PayPalCallBackBean {

    private Integer status;
    private String error;
    private String info;

    public Integer getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getInfo() {
        return info;
    }
}
