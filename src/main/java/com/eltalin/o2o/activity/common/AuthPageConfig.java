/*
 * Puts the authorisation page setup behind one interface, so callers can configure it and later
 * release it without knowing the implementation.
 */
package com.eltalin.o2o.activity.common;

/**
 * 一键登录授权页的界面配置
 */
public interface AuthPageConfig {

    /**
     * 配置授权页
     */
    void configAuthPage();

    void onResume();

    /**
     * 释放授权页配置
     */
    void release();
}
