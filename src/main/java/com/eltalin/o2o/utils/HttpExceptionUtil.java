/*
 * Reacts to HTTP failures by offering a switch to the backup API host, and carries out that
 * switch. check only posts an EventBus event asking for the dialog. The switch itself happens
 * later, when something calls changeBaseUrl.
 */
package com.eltalin.o2o.utils;

import android.text.TextUtils;

import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.common.SysSettingUtils;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

public class HttpExceptionUtil {

    public synchronized static void check(HttpException error, String msg) {

        // A status code of 400 or more, or 0, counts as a host failure.
        if (error.getExceptionCode() >= 400 || error.getExceptionCode() == 0) {
            // The dialog is offered only when a backup host is configured and differs from the
            // current host, so once the switch is done no more prompts are posted.
            if (!TextUtils.isEmpty(ApiConstants.base_host_backup) && !ApiConstants.base_host.equals(ApiConstants.base_host_backup)) {
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOW_CHANGEBASEURL_DIALOG));
            }
        }

    }

    public static void changeBaseUrl() {
        // base_host is assigned first, so both changeBaseHost calls and the three settings reloads
        // that follow run after the switch to the backup host.
        ApiConstants.base_host = ApiConstants.base_host_backup;
        ApiConstants.changeBaseHost();
        ApiMain.changeBaseHost();
        SysSettingUtils.getSysApiVersion(MyApplication.getInstance());
        SysSettingUtils.getSettingMobile(MyApplication.getInstance());
        SysSettingUtils.getSetting(MyApplication.getInstance());
    }
}
