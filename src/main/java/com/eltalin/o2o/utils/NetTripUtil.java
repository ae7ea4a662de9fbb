/*
 * Shows a short toast when a request fails. When the device has no network connection, it shows a
 * fixed flight-mode string instead of the caller's message, at most once every 2000 ms.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eltalin.kujiang.R;

public class NetTripUtil {

    /**
     * Shared by both overloads. Starting at 0 means the first offline toast always shows. Example:
     * offline toasts at 1000 ms and 2500 ms give one toast, because 1500 < 2000.
     */
    private static Long lastTripTime = 0L;

    public static void showFailureMessage(Context context,String message) {

        if (!NetworkUtils.isConnected()) {
            if (System.currentTimeMillis()-lastTripTime>=2000) {
                ToastUtils.showShort(R.string.Flight_mode_trip);
                lastTripTime = System.currentTimeMillis();
            }
        } else {
            // When online, each call shows the caller's message without any throttling.
            ToastUtils.showShort(message);
        }
    }

    public static void showFailureMessage(Context context, @StringRes int messageId) {

        if (!NetworkUtils.isConnected()) {
            if (System.currentTimeMillis() - lastTripTime >= 2000) {
                ToastUtils.showShort(R.string.Flight_mode_trip);
                lastTripTime = System.currentTimeMillis();
            }
        } else {
            ToastUtils.showShort(messageId);
        }
    }

}
