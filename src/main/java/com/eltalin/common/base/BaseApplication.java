/*
 * Holds one static APP_ID shared by the whole process; it stays null until assigned.
 */
package com.eltalin.common.base;

import android.app.Application;

/**
 * 应用基类：APP_ID 为本应用的编号，由应用启动时设置
 */
public class BaseApplication extends Application {

    public static String APP_ID;
}
