/* Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util): the served 1.30.7 needs AndroidX; only the members this app calls. */
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showShort(int resId) {
        show(Utils.getApp().getResources().getText(resId));
    }

    private static void show(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
        }
    }
}
