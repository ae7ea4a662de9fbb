/*
 * Carries one event. Every constructor sets key plus some of value, otherValue, op and obj, and
 * leaves the rest at 0 or null. key and otherValue are fixed after construction, while op and
 * value have setters.
 */
package com.eltalin.common.bean;

/**
 * EventBus 消息：key 区分事件（见 CommonEventKey），value/otherValue 带文字，op 带操作类型，obj 带对象
 */
public class CommonEvent {
    private int key;
    private int op;
    private String value;
    private String otherValue;
    private Object obj;

    public CommonEvent(int key) {
        this.key = key;
    }

    public CommonEvent(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public CommonEvent(int key, String value, String otherValue) {
        this.key = key;
        this.value = value;
        this.otherValue = otherValue;
    }

    public CommonEvent(int key, Object obj) {
        this.key = key;
        this.obj = obj;
    }

    /**
     * The only constructor that sets op; with any other constructor op stays 0 unless setOp is
     * called.
     */
    public CommonEvent(int key, int op, Object obj) {
        this.key = key;
        this.op = op;
        this.obj = obj;
    }

    public int getKey() {
        return key;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOtherValue() {
        return otherValue;
    }

    public Object getObj() {
        return obj;
    }
}
