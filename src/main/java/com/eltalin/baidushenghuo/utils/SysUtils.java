package com.eltalin.baidushenghuo.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class SysUtils {

    public static View getItemView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
