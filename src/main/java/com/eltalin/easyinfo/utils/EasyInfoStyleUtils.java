/*
 * Finds which server-configured style applies to a module and sub-style. initStyleSetting fetches
 * the style list ahead of time and fills both the static StyleDatas and a map keyed
 * "moduleId-styleNameId". getStyleSetting answers from the map first, then builds the map from
 * StyleDatas, and only then makes a request. It reports each result through StyleCallback:
 * onSuccess with the matching entry, or onFiled with whether style management is on. The nested
 * classes hold the int ids of modules, sub-style names and style values that callers compare with
 * the server fields.
 */
package com.eltalin.easyinfo.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.utils.ValidateUtil;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;

public class EasyInfoStyleUtils {

    /**
     * 样式管理的全局数据集合
     */
    private static StyleSettingBean StyleDatas;
    /**
     * Key format is moduleId + "-" + styleNameId; for example, module 16 with style name 14 gives
     * "16-14". null means the map has not been built yet, and getStyleSetting uses that to choose
     * its path.
     */
    private static HashMap<String, StyleSettingBean.DataBean> StyleMap;

    public class MODULE_SYS {
        /**
         * ①系统样式
         */
        public static final int SYS_STYLE_SYSMODULE = 1;

        public class SYS_STYLE_SYSMODULE_VAL {
            public static final int EGGLA = 1;//蛋啦宅配
            public static final int MEITUAN = 2;//美团外卖
            public static final int ELTALIN = 3;//金游
        }
    }

    /**
     * Module ids are compared with an entry's moduleId. The info list, detail and publish pages
     * use 15, 16 and 17.
     */
    public class STYLE_MODULE {
        public static final int SYS = 1;

        /**
         * ②商城首页
         */
        public static final int SHOP_HOME = 3;

        /**
         * ③商城商品列表
         */
        public static final int SHOP_LIST = 4;

        /**
         * ④商城我的
         */
        public static final int MINE = 5;

        /**
         * ⑤商城订单
         */
        public static final int ORDER = 6;

        //购物车
        public final static int SHOPCAR = 7;

        /**------------外卖-----------------**/
        //外卖首页
        public final static int TAKEAWAY_HOME = 8;

        /**------------拼团购-----------------**/
        //拼团首页
        public final static int GROUP_HOME = 9;

        //信息首页
        public final static int EASYINFO_HOME = 10;

        /**------------跑腿代购-----------------**/
        //跑腿代购首页
        public final static int PAOTUIDAIGOU = 11;

        /**------------提交订单-----------------**/
        //提交订单
        public final static int SUBMIT_ORDER = 12;


        public static final int GROUPSHOP_LIST = 13;

        public static final int GROUPSHOP_DETAILS = 14;

        public static final int EASYINFO_LIST = 15;
        public static final int EASYINFO_DETAILS = 16;
        public static final int EASYINFO_FABU = 17;
    }

    /**
     * 对应的功能+值
     */

    public class MODULE_EASYINFO_HOME {
        /**
         * The *_STYLE ids are compared with an entry's styleNameId, and the nested *_VAL ids with
         * its styleValueId.
         */
        public static final int EASYINFO_HOME_STYLE = 12;

        public class EASYINFO_HOME_STYLE_VAL {
            public static final int ELTALIN = 32;
            public static final int MEITUAN = 33;
        }
    }

    public class MODULE_EASYINFO_LIST {
        public static final int EASYINFO_LIST_STYLE = 13;

        public class EASYINFO_LIST_STYLE_VAL {
            public static final int ELTALIN = 34;
            public static final int MEITUAN = 35;
        }
    }

    public class MODULE_EASYINFO_DETAILS {
        public static final int EASYINFO_DETAILS_STYLE = 14;

        public class EASYINFO_DETAILS_STYLE_VAL {
            public static final int ELTALIN = 36;
            public static final int MEITUAN = 37;
        }
    }

    public class MODULE_EASYINFO_FABU {
        public static final int EASYINFO_FABU_STYLE = 15;

        public class EASYINFO_FABU_STYLE_VAL {
            public static final int ELTALIN = 38;
            public static final int MEITUAN = 39;
        }
    }

    /**
     * 样式获取的回调
     */
    public interface StyleCallback {
        /**
         * Receives the first entry whose module and style-name ids both match the request.
         */
        void onSuccess(StyleSettingBean.DataBean dataBean);

        /**
         * false means style management is switched off locally. true means it is on but no entry
         * matched, the response was unusable, or the request failed.
         */
        void onFiled(boolean hasStyleManage);
    }

    /**
     * 获取样式，成功时回调返回样式
     */
    public static void getStyleSetting(Context contxt, @NonNull int module, @NonNull int subModuleStyle, @NonNull StyleCallback styleCallback) {
        // The locally stored flag overrides any cached data: while it is false, no lookup or
        // request is made.
        if (!EasyInfoDatasUtil.gethasStyleManage()) {
            styleCallback.onFiled(false);
            return;
        }
        /**先判断map*/
        if (StyleMap != null) {
            // Once the map exists it is the only source, and a missing key gives onFiled(true)
            // without a new request. For example, EASYINFO_DETAILS with EASYINFO_DETAILS_STYLE
            // looks up "16-14".
            StyleSettingBean.DataBean dataBean = StyleMap.get(module + "-" + subModuleStyle);
            if (dataBean == null) {
                styleCallback.onFiled(true);
            } else {
                styleCallback.onSuccess(dataBean);
            }

            return;
        }
        /**Map没有再遍历总集合*/
        if (StyleDatas != null && StyleDatas.getData() != null) {
            // The map is built once from the cached list, skipping entries that lack either id.
            // HashMap.put overwrites, so for a duplicate key the later entry wins.
            StyleMap = new HashMap<>();
            for (StyleSettingBean.DataBean dataBean : StyleDatas.getData()) {
                if (dataBean != null) {
                    if (dataBean.getModuleId() == null || dataBean.getStyleNameId() == null) {
                    } else {
                        StyleMap.put(dataBean.getModuleId() + "-" + dataBean.getStyleNameId(), dataBean);
                    }

                }
            }
            StyleSettingBean.DataBean dataBean = StyleMap.get(module + "-" + subModuleStyle);
            if (dataBean == null) {
                styleCallback.onFiled(true);
            } else {
                styleCallback.onSuccess(dataBean);
            }

            return;
        }
        /**再没有再请求接口*/
        EasyInfoApiActions.getStyleSetting(contxt, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取样式",responseInfo.result);
                try {
                    Gson gson = new Gson();
                    // Clearing StyleDatas first means that if parsing throws, it stays null and
                    // the next call requests again. This path does not build StyleMap; a later
                    // call builds it from StyleDatas.
                    StyleDatas = null;
                    StyleDatas = gson.fromJson(responseInfo.result, StyleSettingBean.class);
                    // The status must be exactly 1; the null check comes first so that unboxing it
                    // in the subtraction cannot throw.
                    if (StyleDatas == null || StyleDatas.getStatus() == null || StyleDatas.getStatus() - 1 != 0 || !ValidateUtil.isAbsList(StyleDatas.getData())) {
                        styleCallback.onFiled(true);
                    } else {
                        StyleSettingBean.DataBean dataBean = null;
                        // The first match of the module and its styleNameId, as on the map path.
                        for (StyleSettingBean.DataBean dataBean2 : StyleDatas.getData()) {
                            if (dataBean2 != null) {
                                // Entries missing an id, or belonging to another module, are
                                // skipped. The loop stops at the first entry whose style-name id
                                // also matches.
                                if (dataBean2.getStyleNameId() == null || dataBean2.getModuleId() == null || dataBean2.getModuleId() - module != 0) {
                                } else {
                                    if (dataBean2.getStyleNameId() - subModuleStyle == 0) {
                                        dataBean = dataBean2;
                                        break;
                                    }
                                }
                            }
                        }
                        if (dataBean == null) {
                            styleCallback.onFiled(true);
                        } else {
                            styleCallback.onSuccess(dataBean);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or matching is reported the same way as an empty
                    // result, as onFiled(true).
                    styleCallback.onFiled(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                styleCallback.onFiled(true);
            }
        });
    }

    /**
     * 初始化样式
     */
    public static void initStyleSetting(Context context) {
        // Both caches are replaced only when the response has status 1 and a non-empty list.
        // Otherwise, or when the request fails, the caches stay as they were, and the caller is
        // not notified.
        EasyInfoApiActions.getStyleSetting(context, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取样式",responseInfo.result);
                try {
                    Gson gson = new Gson();
                    StyleSettingBean bean = gson.fromJson(responseInfo.result, StyleSettingBean.class);
                    if (bean == null || bean.getStatus() == null || bean.getStatus() - 1 != 0 || !ValidateUtil.isAbsList(bean.getData())) {

                    } else {
                        StyleDatas = bean;
                        // A fresh map replaces any earlier one, so entries that are no longer in
                        // the new response cannot linger.
                        StyleMap = new HashMap<>();
                        for (StyleSettingBean.DataBean dataBean : StyleDatas.getData()) {
                            if (dataBean != null) {
                                if (dataBean.getModuleId() == null || dataBean.getStyleNameId() == null) {
                                } else {
                                    StyleMap.put(dataBean.getModuleId() + "-" + dataBean.getStyleNameId(), dataBean);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
