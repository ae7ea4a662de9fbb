/*
 * The two channels that card payments can be routed through.
 */
package com.eltalin.o2o.data;

/**
 * 信用卡支付的通道。
 */
public enum TRANSIT_TYPE {
    TTSX,
    LION
}
