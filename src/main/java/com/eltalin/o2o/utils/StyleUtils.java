/*
 * Answers one style lookup through a callback, either at once or after a network request. The
 * first lookup once style management is on loads every setting into a static map shared by all
 * callers. A failed or unusable response leaves the map unset, so the next lookup asks the server
 * again.
 */
package com.eltalin.o2o.utils;

import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;

/**
 * 样式管理：后台为每个模块（module）的每个样式项（styleNameId）配置一个样式值。
 * 第一次取样式时请求接口并按 "module-styleNameId" 缓存，之后从缓存取。
 */
public class StyleUtils {

    /**
     * The map is replaced as a whole, never updated item by item, and lives as long as the
     * process.
     */
    private static HashMap<String, StyleSettingBean.DataBean> styleMap;

    public interface StyleCallback {
        void onSuccess(StyleSettingBean.DataBean dataBean);

        /**
         * @param hasStyleManage false 为未开启样式管理；true 为已开启但没有该样式或请求失败
         */
        void onFiled(boolean hasStyleManage);
    }

    public static void getStyleSetting(final int module, final int subModuleStyle, final StyleCallback styleCallback) {
        // Only the stored string "1" enables lookups. Null or any other value answers
        // onFiled(false) without touching the cache or the network.
        if (!"1".equals(SharePreferenceMethodUtils.getHasStyleManage())) {
            styleCallback.onFiled(false);
            return;
        }
        if (styleMap != null) {
            callback(module, subModuleStyle, styleCallback);
            return;
        }
        // Lookups made while this request is still pending each start their own request. Whichever
        // response finishes last replaces the map.
        ApiHomeActions.getStyleSetting(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                StyleSettingBean bean = null;
                try {
                    bean = new Gson().fromJson(responseInfo.result, StyleSettingBean.class);
                } catch (Exception e) {
                    // 返回的不是样式数据，按请求失败处理
                }
                // status is a boxed Integer, so it is checked for null before the != 1 comparison,
                // which would throw on unboxing.
                if (bean == null || bean.getStatus() == null || bean.getStatus() != 1 || !ValidateUtil.isAbsList(bean.getData())) {
                    styleCallback.onFiled(true);
                    return;
                }
                HashMap<String, StyleSettingBean.DataBean> map = new HashMap<>();
                for (StyleSettingBean.DataBean dataBean : bean.getData()) {
                    if (dataBean != null && dataBean.getModuleId() != null && dataBean.getStyleNameId() != null) {
                        // Entries missing either id are skipped, and a repeated key keeps the
                        // later entry.
                        map.put(dataBean.getModuleId() + "-" + dataBean.getStyleNameId(), dataBean);
                    }
                }
                styleMap = map;
                callback(module, subModuleStyle, styleCallback);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                styleCallback.onFiled(true);
            }
        });
    }

    private static void callback(int module, int subModuleStyle, StyleCallback styleCallback) {
        // Module 3 with subModuleStyle 5 reads the key "3-5". An absent key reports onFiled(true).
        StyleSettingBean.DataBean dataBean = styleMap.get(module + "-" + subModuleStyle);
        if (dataBean == null) {
            styleCallback.onFiled(true);
        } else {
            styleCallback.onSuccess(dataBean);
        }
    }
}
