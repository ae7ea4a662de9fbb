/*
 * Loads configurable icon data from the server and arranges it for display, and also picks
 * language-specific drawables for badge icons. getIconList asks for the icons only when the system
 * version is over 4.7.85 and the icon manager is enabled; it returns the result through
 * IconCallBack. Callers usually pass the data from onSuccess to paseIconDatas, which groups the
 * icons by number range. The two drawable lookups fall back to the base drawable for a missing or
 * unknown language code.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconUtil {


    public static void getIconList(Context context, int iconType, @NonNull IconCallBack iconCallBack) {

        boolean hasIconManager = sysCommon.hasIconManager();

        // When this check fails, no request is made and onFiled(false) is called right away, so
        // the false value tells the caller the feature is off, not that a request failed.
        if (SysSettingUtils.isOverVersion(context, "4.7.85") && hasIconManager) {
            // The icon type is sent as a decimal string, for example HOME becomes "5".
            ApiHomeActions.getIcon(iconType + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    LogUtils.eTag("获取图标", responseInfo.result);

                    try {
                        Gson gson = new Gson();
                        IconBean iconBean = gson.fromJson(responseInfo.result, IconBean.class);

                        // Success needs status 1 (status - 1 == 0) and a data list that
                        // ValidateUtil.isAbsList accepts; anything else, including a null bean,
                        // counts as a failure.
                        if (iconBean == null || iconBean.getStatus() == null || iconBean.getStatus() - 1 != 0 || !ValidateUtil.isAbsList(iconBean.getData())) {
                            iconCallBack.onFiled(true);
                        } else {
                            iconCallBack.onSuccess(iconBean.getData());
                        }
                    } catch (Exception e) {
                        // Malformed JSON lands here, so the caller sees the same onFiled(true) as
                        // for a bad status.
                        iconCallBack.onFiled(true);
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {

                    // Network failures also report true, so the caller can tell them apart only
                    // from the feature-off case.
                    iconCallBack.onFiled(true);

                }
            });
        } else {
            iconCallBack.onFiled(false);
        }


    }

    /**
     * Exactly one method of this callback is called per getIconList request. onFiled(true) means
     * the request was tried and failed; onFiled(false) means it was never sent.
     */
    public interface IconCallBack {
        void onSuccess(List<IconBean.DataBean> beans);

        void onFiled(boolean tipMsg);
    }

    /**
     * Icon type codes for getIconList. The values are compile-time constants, so they can be used
     * without an instance even though the class is not static.
     */
    public class ICONTYPE {
        public static final int MAIN_TAB = 1;
        public static final int ADD_CUT = 2;
        public static final int MINE = 3;
        public static final int SHOP_HOME = 4;
        public static final int HOME = 5;
        public static final int BIAN_MIN_XIN_XI = 16;

    }

    public static int getOffDutyIcon(String language) {

        // The base drawable is the default, used for a null language and for any code other than
        // "ms", "en" or "it".
        int resId = R.drawable.yidayang;
        if (ValidateUtil.isNotNull(language)) {
            switch (language) {
                case "ms":
                    resId = R.drawable.yidayang_ms;
                    break;
                case "en":
                    resId = R.drawable.yidayang_en;
                    break;
                case "it":
                    resId = R.drawable.yidayang_it;
                    break;
                default:
                    resId = R.drawable.yidayang;
                    break;
            }
        }
        return resId;
    }

    public static int getReserveIcon(String language) {
        // Uses the same language rules as getOffDutyIcon, applied to the reserve badge drawables.
        int resId = R.drawable.yueding;
        if (ValidateUtil.isNotNull(language)) {
            switch (language) {
                case "ms":
                    resId = R.drawable.yueding_ms;
                    break;
                case "en":
                    resId = R.drawable.yueding_en;
                    break;
                case "it":
                    resId = R.drawable.yueding_it;
                    break;
                default:
                    resId = R.drawable.yueding;
                    break;
            }
        }
        return resId;
    }

    /**
     * Groups icons by iconNo in steps of 100: 0–99 go under key 0, 100–199 under key 1, and so on
     * up to 500–599 under key 5. For example, iconNo 150 goes under key 1.
     */
    public static Map<Integer, List<IconBean.DataBean>> paseIconDatas(List<IconBean.DataBean> beans) {

        Map<Integer, List<IconBean.DataBean>> iconDatas = new HashMap<>();

        ArrayList<IconBean.DataBean> groupOne = null;
        ArrayList<IconBean.DataBean> groupTwo = null;
        ArrayList<IconBean.DataBean> groupThree = null;
        ArrayList<IconBean.DataBean> groupFour = null;
        ArrayList<IconBean.DataBean> groupFive = null;
        ArrayList<IconBean.DataBean> groupSix = null;

        for (IconBean.DataBean dataBean : beans) {

            // Icons with a null, negative, or 600-or-higher iconNo match no range and are dropped.
            // The ranges do not overlap, so each icon goes into at most one group.
            if (dataBean.getIconNo() != null && dataBean.getIconNo() >= 0 && dataBean.getIconNo() < 100) {
                if (groupOne == null) {
                    groupOne = new ArrayList<>();
                }
                groupOne.add(dataBean);
            }
            if (dataBean.getIconNo() != null && dataBean.getIconNo() >= 100 && dataBean.getIconNo() < 200) {
                if (groupTwo == null) {
                    groupTwo = new ArrayList<>();
                }
                groupTwo.add(dataBean);
            }
            if (dataBean.getIconNo() != null && dataBean.getIconNo() >= 200 && dataBean.getIconNo() < 300) {
                if (groupThree == null) {
                    groupThree = new ArrayList<>();
                }
                groupThree.add(dataBean);
            }

            if (dataBean.getIconNo() != null && dataBean.getIconNo() >= 300 && dataBean.getIconNo() < 400) {
                if (groupFour == null) {
                    groupFour = new ArrayList<>();
                }
                groupFour.add(dataBean);
            }

            if (dataBean.getIconNo() != null && dataBean.getIconNo() >= 400 && dataBean.getIconNo() < 500) {
                if (groupFive == null) {
                    groupFive = new ArrayList<>();
                }
                groupFive.add(dataBean);
            }
            if (dataBean.getIconNo() != null && dataBean.getIconNo() >= 500 && dataBean.getIconNo() < 600) {
                if (groupSix == null) {
                    groupSix = new ArrayList<>();
                }
                groupSix.add(dataBean);
            }

        }

        // A key is added only for a group that got at least one icon, so callers have to expect
        // missing keys. Within each group, icons keep their input order.
        if (ValidateUtil.isAbsList(groupOne)) {
            iconDatas.put(0, groupOne);
        }

        if (ValidateUtil.isAbsList(groupTwo)) {
            iconDatas.put(1, groupTwo);
        }
        if (ValidateUtil.isAbsList(groupThree)) {
            iconDatas.put(2, groupThree);
        }
        if (ValidateUtil.isAbsList(groupFour)) {
            iconDatas.put(3, groupFour);
        }
        if (ValidateUtil.isAbsList(groupFive)) {
            iconDatas.put(4, groupFive);
        }
        if (ValidateUtil.isAbsList(groupSix)) {
            iconDatas.put(5, groupSix);
        }


        return iconDatas;
    }

}
