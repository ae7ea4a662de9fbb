/*
 * Sends statistics JSON to the server wrapped in array brackets, so {"a":1} becomes [{"a":1}], and
 * ignores both success and failure.
 */
package com.eltalin.o2o.utils;

import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 上报运营统计数据（OPERATING_DATA.jsonInfo() 的结果），结果不影响界面
 */
public class OperatingSubmitUtils {

    public void submitData(String json) {
        // The text is joined as a string, not parsed. json must therefore already be one valid
        // object, or several separated by commas.
        ApiHomeActions.uploadOperatingInfo("[" + json + "]", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
