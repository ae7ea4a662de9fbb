/*
 * Checks the server for a newer app version and reports the outcome through a
 * VersionCallBackInterface. getNewVersion sends the request, and its success handler parses the
 * JSON and reads the installed versionCode. If the server's code is not higher, it calls
 * onSuccess; otherwise it hands the info object to showUpdateDialog, whose update button goes
 * through openDownload and then doSure, while the other button calls doCancel. A failed request,
 * unparsable JSON, a status other than 1, a missing info object or an unknown package each end in
 * onFail.
 */
package com.common.CheckVersionV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查新版本：向服务器查询最新版本（{"status":1,"info":{"versionCode":…,"versionName":…,"note":…,"url":…}}），
 * 比当前安装的版本新时提示更新。
 */
public class CheckVersion {

    private final Activity activity;

    public CheckVersion(Activity activity) {
        this.activity = activity;
    }

    public void getNewVersion(final VersionCallBackInterface callBack) {
        ApiMineActions.getNewVersion(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject info;
                int currentVersionCode;
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    info = json.optJSONObject("info");
                    // optInt gives 0 for a missing status, so a reply without one fails like any
                    // other status that is not 1.
                    if (json.optInt("status") != 1 || info == null) {
                        callBack.onFail();
                        return;
                    }
                    // Read inside the try because getPackageInfo throws the checked
                    // NameNotFoundException.
                    currentVersionCode = activity.getPackageManager()
                            .getPackageInfo(activity.getPackageName(), 0).versionCode;
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    callBack.onFail();
                    return;
                }
                // A missing versionCode reads as 0 and counts as up to date; e.g. server 12
                // against installed 11 opens the dialog, and 11 against 11 calls onSuccess.
                if (info.optInt("versionCode") <= currentVersionCode) {
                    callBack.onSuccess();
                } else {
                    showUpdateDialog(info, callBack);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                callBack.onFail();
            }
        });
    }

    private void showUpdateDialog(final JSONObject info, final VersionCallBackInterface callBack) {
        // A finishing activity can no longer host a dialog, so this returns without showing it and
        // without calling back.
        if (activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the user has to press one of the two buttons, and each button ends in
        // exactly one callback.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.optString("versionName"))
                .setMessage(info.optString("note"))
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownload(info.optString("url"));
                        // doSure is called even when no app could open the link.
                        callBack.doSure();
                    }
                })
                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.doCancel();
                    }
                })
                .show();
    }

    /**
     * 后台设置为从应用商店更新时打开 Google Play，否则打开服务器给的下载地址
     */
    private void openDownload(String url) {
        // Only the exact setting "1" uses the store link built from this app's package name.
        Uri uri = "1".equals(SharePreferenceMethodUtils.getIsUpdateAppInGooglePlay())
                ? Uri.parse("market://details?id=" + activity.getPackageName())
                : Uri.parse(url);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // 没有能打开下载地址的应用
        }
    }
}
