/*
 * Reads values from the application's manifest meta-data through the package manager, and treats a
 * failed lookup the same as no meta-data.
 */
package com.common.sys;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取清单文件 application 节点下的 meta-data
 */
public class SysMetaDataUtils {

    /**
     * 界面版本（meta-data "SYS_VERSION"，2 为新版界面），没有配置时为 0
     */
    public static int getSysVersion(Context context) {
        Bundle metaData = getMetaDataBundle(context);
        // getInt also returns the default 0 when the entry exists but is not an integer.
        return metaData == null ? 0 : metaData.getInt("SYS_VERSION", 0);
    }

    /**
     * 按名称取 meta-data 的值，没有配置时为 null
     */
    public static String getMetaData(Context context, String key) {
        Bundle metaData = getMetaDataBundle(context);
        if (metaData == null || metaData.get(key) == null) {
            return null;
        }
        // String.valueOf turns a number or boolean entry into text, e.g. an integer 2 becomes "2".
        return String.valueOf(metaData.get(key));
    }

    private static Bundle getMetaDataBundle(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
