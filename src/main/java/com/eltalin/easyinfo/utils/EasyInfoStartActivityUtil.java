/*
 * Starts the info module's screens. Simple methods each open one activity with no extras.
 * gotoIndoDetails, gotoPublishInfoActivity and gotoInfoList ask EasyInfoStyleUtils.getStyleSetting
 * for their module's server style. They then pick the target activity in the callback: from the
 * style value in onSuccess, or from a local rule in onFiled. Because that lookup may make a
 * network request, the screen can open after the calling method has already returned. Web pages go
 * through gotoWebView, which loads its activity class by name at run time.
 */
package com.eltalin.easyinfo.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.utils.ValidateUtil;
import com.eltalin.easyinfo.activity.EasyInfoAddHouseRentInfoActicity;
import com.eltalin.easyinfo.activity.EasyInfoAddHouseSaleInfoActicity;
import com.eltalin.easyinfo.activity.EasyInfoAddInfoActicity;
import com.eltalin.easyinfo.activity.EasyInfoAddQiuZhiInfoActicity;
import com.eltalin.easyinfo.activity.EasyInfoAddZhaoPinInfoActicity;
import com.eltalin.easyinfo.activity.EasyInfoChoiceProvinceActicity;
import com.eltalin.easyinfo.activity.EasyInfoClassInformationActivity;
import com.eltalin.easyinfo.activity.EasyInfoCommonInfoListActivity;
import com.eltalin.easyinfo.activity.EasyInfoHouseListActivity;
import com.eltalin.easyinfo.activity.EasyInfoHouseRentDetailsActicity;
import com.eltalin.easyinfo.activity.EasyInfoHouseSaleDetailsActicity;
import com.eltalin.easyinfo.activity.EasyInfoInformationDetailsActivity;
import com.eltalin.easyinfo.activity.EasyInfoMeiTuanDetailsActicity;
import com.eltalin.easyinfo.activity.EasyInfoNoticeActivity;
import com.eltalin.easyinfo.activity.EasyInfoQiuZhiDetailsActicity;
import com.eltalin.easyinfo.activity.EasyInfoSearchInfoActivity;
import com.eltalin.easyinfo.activity.EasyInfoWorkListActivity;
import com.eltalin.easyinfo.activity.EasyInfoZhaoPinDetailsActicity;
import com.eltalin.easyinfo.bean.EasyInfoHomeClassBean;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;

public class EasyInfoStartActivityUtil {

    /**
     * Opens the province choice screen with no extras; the chosen location is not returned through
     * this call.
     */
    public static void gotoChoiceLocationActivity(Context context) {
        Intent intent = new Intent(context, EasyInfoChoiceProvinceActicity.class);
        context.startActivity(intent);
    }

    public static void gotoSearchInfoActivity(Context context) {
        Intent intent = new Intent(context, EasyInfoSearchInfoActivity.class);
        context.startActivity(intent);
    }

    public static void gotoAddInfoActivity(Context context) {
        Intent intent = new Intent(context, EasyInfoAddInfoActicity.class);
        context.startActivity(intent);
    }

    /**
     * 不同样式有不同的详情
     * @param context
     * @param dataBean
     */
    public static void gotoIndoDetails(Context context, EasyInfoInformationBean.DataBean dataBean) {

        // With a server style, 36 (ELTALIN) opens the common detail page. 37 (MEITUAN) picks a page
        // by the item's typeCode. Any other value falls back to the common page.
        EasyInfoStyleUtils.getStyleSetting(context, EasyInfoStyleUtils.STYLE_MODULE.EASYINFO_DETAILS,
                EasyInfoStyleUtils.MODULE_EASYINFO_DETAILS.EASYINFO_DETAILS_STYLE,
                new EasyInfoStyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleData) {
                        // The intent starts as null and every case below assigns it before it is
                        // used.
                        Intent intent = null;
                        switch (styleData.getStyleValueId()){
                            case EasyInfoStyleUtils.MODULE_EASYINFO_DETAILS.EASYINFO_DETAILS_STYLE_VAL.ELTALIN:
                                intent = new Intent(context, EasyInfoInformationDetailsActivity.class);
                                break;
                            case EasyInfoStyleUtils.MODULE_EASYINFO_DETAILS.EASYINFO_DETAILS_STYLE_VAL.MEITUAN:
                                // A type code that ValidateUtil rejects as null goes to the
                                // generic MeiTuan-style detail page. For example, typeCode
                                // "zufang" opens the house-rent details, while a code not listed
                                // below also gets the generic page.
                                if(ValidateUtil.isNotNull(dataBean.getTypeCode())){
                                    switch (dataBean.getTypeCode()){
                                        case "zufang":
                                            intent = new Intent(context, EasyInfoHouseRentDetailsActicity.class);
                                            break;
                                        case "shoufang":
                                            intent = new Intent(context, EasyInfoHouseSaleDetailsActicity.class);
                                            break;
                                        case "zhaopin":
                                            intent = new Intent(context, EasyInfoZhaoPinDetailsActicity.class);
                                            break;
                                        case "qiuzhi":
                                            intent = new Intent(context, EasyInfoQiuZhiDetailsActicity.class);
                                            break;
                                        default:
                                            intent = new Intent(context, EasyInfoMeiTuanDetailsActicity.class);
                                            break;
                                    }
                                }else{
                                    intent = new Intent(context, EasyInfoMeiTuanDetailsActicity.class);
                                }
                                break;
                            default:
                                intent = new Intent(context, EasyInfoInformationDetailsActivity.class);
                                break;
                        }
                        // All branches share this single extra, so whichever detail page opens
                        // receives only the item's creation time from dataBean.
                        intent.putExtra("createTime", dataBean.getCreateTim());
                        context.startActivity(intent);
                    }

                    // hasStyleManage is false when style management is off and true when no entry
                    // matched or the lookup failed. It is ignored here; the choice rests only on
                    // the locally stored style from EasyInfoDatasUtil.getStyle.
                    @Override
                    public void onFiled(boolean hasStyleManage) {
                        Intent intent = null;
                        // Style 0, which is also the value when nothing has been stored, opens the
                        // common detail page. Style 1 repeats the typeCode routing used for server
                        // value MEITUAN.
                        switch (EasyInfoDatasUtil.getStyle()) {
                            case 0:
                                //默认给金游好了
                                intent = new Intent(context, EasyInfoInformationDetailsActivity.class);
                                break;
                            case 1:
                                if(ValidateUtil.isNotNull(dataBean.getTypeCode())){
                                    switch (dataBean.getTypeCode()){
                                        case "zufang":
                                            intent = new Intent(context, EasyInfoHouseRentDetailsActicity.class);
                                            break;
                                        case "shoufang":
                                            intent = new Intent(context, EasyInfoHouseSaleDetailsActicity.class);
                                            break;
                                        case "zhaopin":
                                            intent = new Intent(context, EasyInfoZhaoPinDetailsActicity.class);
                                            break;
                                        case "qiuzhi":
                                            intent = new Intent(context, EasyInfoQiuZhiDetailsActicity.class);
                                            break;
                                        default:
                                            intent = new Intent(context, EasyInfoMeiTuanDetailsActicity.class);
                                            break;
                                    }
                                }else{
                                    intent = new Intent(context, EasyInfoMeiTuanDetailsActicity.class);
                                }
                                break;
                        }
                        intent.putExtra("createTime", dataBean.getCreateTim());
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * 不同样式有不同的发布
     * @param context
     * @param code
     * @param className
     */
    public static void gotoPublishInfoActivity(Context context, String className, String classId, String code) {
       // With a server style, 38 (ELTALIN) always opens the notice page whatever the code. 39
       // (MEITUAN) picks a publish form by class code. The "x".equals(code) form keeps a null code
       // on the notice page.
       EasyInfoStyleUtils.getStyleSetting(context, EasyInfoStyleUtils.STYLE_MODULE.EASYINFO_FABU,
                EasyInfoStyleUtils.MODULE_EASYINFO_FABU.EASYINFO_FABU_STYLE,
                new EasyInfoStyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleData) {
                        // As in gotoIndoDetails, each case assigns the intent before the shared
                        // extras are added.
                        Intent intent = null;
                        switch (styleData.getStyleValueId()){
                            case EasyInfoStyleUtils.MODULE_EASYINFO_FABU.EASYINFO_FABU_STYLE_VAL.ELTALIN:
                                intent = new Intent(context, EasyInfoNoticeActivity.class);
                                break;
                            case EasyInfoStyleUtils.MODULE_EASYINFO_FABU.EASYINFO_FABU_STYLE_VAL.MEITUAN:
                                if ("qiuzhi".equals(code)) {
                                    intent = new Intent(context, EasyInfoAddQiuZhiInfoActicity.class);
                                } else if ("zhaopin".equals(code)) {
                                    intent = new Intent(context, EasyInfoAddZhaoPinInfoActicity.class);
                                } else if ("zufang".equals(code)) {
                                    intent = new Intent(context, EasyInfoAddHouseRentInfoActicity.class);
                                } else if ("shoufang".equals(code)) {
                                    intent = new Intent(context, EasyInfoAddHouseSaleInfoActicity.class);
                                } else {
                                    intent = new Intent(context, EasyInfoNoticeActivity.class);
                                }
                                break;
                            default:
                                intent = new Intent(context, EasyInfoNoticeActivity.class);
                                break;
                        }
                        // className and classId are passed to every publish target, whether a
                        // typed form or the notice page.
                        intent.putExtra("className", className);
                        intent.putExtra("classId", classId);
                        context.startActivity(intent);


                    }

                    // Without a server style the form is chosen by code alone, whatever style
                    // number is stored locally. For example, code "zhaopin" opens the recruitment
                    // form.
                    @Override
                    public void onFiled(boolean hasStyleManage) {
                        Intent intent = null;
                        // ValidateUtil screens out a null code here, so the equals calls below are
                        // made on a non-null string.
                        if (ValidateUtil.isNotNull(code)) {
                            if (code.equals("qiuzhi")) {
                                intent = new Intent(context, EasyInfoAddQiuZhiInfoActicity.class);
                            } else if (code.equals("zhaopin")) {
                                intent = new Intent(context, EasyInfoAddZhaoPinInfoActicity.class);
                            } else if (code.equals("zufang")) {
                                intent = new Intent(context, EasyInfoAddHouseRentInfoActicity.class);
                            } else if (code.equals("shoufang")) {
                                intent = new Intent(context, EasyInfoAddHouseSaleInfoActicity.class);
                            } else {
                                intent = new Intent(context, EasyInfoNoticeActivity.class);
                            }
                        } else {
                            intent = new Intent(context, EasyInfoNoticeActivity.class);
                        }
                        intent.putExtra("className", className);
                        intent.putExtra("classId", classId);
                        context.startActivity(intent);
                    }
                });
    }
    /**
     * Unpacks a class bean into code, id and name; classBean itself must not be null.
     */
    public static void gotoInfoList(Context context, EasyInfoHomeClassBean.DataBean classBean) {
        gotoInfoList(context, classBean.getCode(), classBean.getId(), classBean.getName());
    }
    /**
     * 不同样式有不同的列表
     * @param context
     * @param classCode
     * @param classId
     * @param className
     */
    public static void gotoInfoList(Context context, String classCode, String classId, String className) {
        // With a server style, 34 (ELTALIN) and unknown values open the class information list. 35
        // (MEITUAN) picks a list by class code: "fwzs" gives the house list and "qzzp" the work
        // list.
        EasyInfoStyleUtils.getStyleSetting(context, EasyInfoStyleUtils.STYLE_MODULE.EASYINFO_LIST,
                EasyInfoStyleUtils.MODULE_EASYINFO_LIST.EASYINFO_LIST_STYLE,
                new EasyInfoStyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleData) {
                        Intent intent = null;
                        switch (styleData.getStyleValueId()){
                            case EasyInfoStyleUtils.MODULE_EASYINFO_LIST.EASYINFO_LIST_STYLE_VAL.ELTALIN:
                                intent = new Intent(context, EasyInfoClassInformationActivity.class);
                                intent.putExtra("parentId", classId);
                                intent.putExtra("title", className);
                                break;
                            case EasyInfoStyleUtils.MODULE_EASYINFO_LIST.EASYINFO_LIST_STYLE_VAL.MEITUAN:
                                // classCode must not be null on this path, because a switch on a
                                // null String throws NullPointerException. Any code other than the
                                // two listed opens the common info list.
                                switch (classCode) {
                                    case "fwzs":
                                        intent = new Intent(context, EasyInfoHouseListActivity.class);
                                        break;
                                    case "qzzp":
                                        intent = new Intent(context, EasyInfoWorkListActivity.class);
                                        break;
                                    default:
                                        intent = new Intent(context, EasyInfoCommonInfoListActivity.class);
                                        break;
                                }
                                // Every list target reads the same two extras: parentId carries
                                // the class id and title carries the class name.
                                intent.putExtra("parentId", classId);
                                intent.putExtra("title", className);
                                break;
                            default:
                                intent = new Intent(context, EasyInfoClassInformationActivity.class);
                                intent.putExtra("parentId", classId);
                                intent.putExtra("title", className);
                                break;
                        }
                        context.startActivity(intent);
                    }

                    // Without a server style this always opens the class information list; the
                    // locally stored style and classCode are not consulted.
                    @Override
                    public void onFiled(boolean hasStyleManage) {
                        Intent intent = new Intent(context, EasyInfoClassInformationActivity.class);
                        intent.putExtra("parentId", classId);
                        intent.putExtra("title", className);
                        context.startActivity(intent);
                    }
                });
    }
    /**
     * 打开外链网页
     * @param mContext
     * @param url
     */
    public static void openNetWebView(Context mContext,String url,String title){
        // Nothing opens when ValidateUtil finds the url null. Otherwise the page is marked
        // external (isNet 1), shows the back icon and needs no location; activity and pageCode are
        // left null.
        if(!ValidateUtil.isNull(url)){
            gotoWebView(mContext,url,title, 1, 1,0, null,null);
        }
    }

    /**
     * 打开本地富文本
     * @param mContext
     * @param url
     */
    public static void openLocalWebView(Context mContext, String url, String title, String activity,String pageCode){
        // Unlike openNetWebView, there is no null check, and isNet is 0. EasyInfoJumpUtil passes
        // HTML content rather than an address in the url parameter.
        gotoWebView(mContext,url,title, 0, 1,0, activity,pageCode );

    }

    /**
     * 跳转金游网页
     * @param isNet 是否为外链  1 是  0 否
     * @param isShowBackIcon  是否显示返回按钮   1是 0 否
     * @param needLocation  是否需要定位
     */

    public static void gotoWebView(Context context, String url,String title, Integer isNet, Integer isShowBackIcon, Integer needLocation, String activity,String pageCode) {
        try {
            // Looking up the web-view activity by its class name means this module needs no
            // compile-time reference to it. If the class is absent at run time, the catch below
            // logs the error and no screen opens.
            Class<?> clazz = Class.forName("com.common.webView.WebViewActivityV2");
            Intent intent = new Intent(context, clazz);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isNet", isNet);
            intent.putExtra("isShowBack", isShowBackIcon);
            intent.putExtra("needLocation", needLocation);
            // activity and pageCode may be null; they are put as extras unchanged.
            intent.putExtra("activity",activity);
            intent.putExtra("pageCode",pageCode);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.d("error", e.toString());
        }
    }

}
