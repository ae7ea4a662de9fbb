/*
 * Reads display text: a TextView's content with surrounding whitespace trimmed, or a strings.xml
 * entry from a given Context or from the MyApplication instance.
 */
package com.common.utils;

import android.content.Context;
import android.widget.TextView;

import com.eltalin.baidushenghuo.appConfig.MyApplication;

public class GetTextUtil {
    //获取控件中的文本内容
    public static String getTextViewText(TextView textView) {
        // Text made only of spaces comes back empty.
        return textView.getText().toString().trim();
    }
    //根据Context和资源Id获取strings.xml中的文本
    public static String getResText(Context context, int res) {
        return context.getResources().getString(res);
    }
    //通过MyApplication获取strings.xml中的文本
    public static String getResText(int res) {
        return MyApplication.getInstance().getResources().getString(res);
    }
}
