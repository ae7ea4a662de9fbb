/*
 * Gives the asset folder name that the local page URLs in the fragments start with.
 */
package com.eltalin.baidushenghuo.data;

import android.content.Context;

/**
 * 跑腿、代购等本地网页（assets 下）所在的目录
 */
public class PaoTuiVersion {

    public static String getPaotuiPath(Context context) {
        return "paotui";
    }
}
