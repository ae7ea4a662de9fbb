/*
 * Configures the phone-number one-tap login page run by PhoneNumberAuthHelper. configAuthPage
 * registers a UI click listener that closes the page on code "700000" and ignores every other
 * code, then builds an AuthUIConfig. The config hides the navigation bar, logo, slogan,
 * account-switch link and checkbox, starts the privacy option unchecked, and sets colors,
 * animations and the login button background. release clears the auth and click listeners and
 * removes registered custom views, so it belongs after the page is no longer needed.
 */
package com.eltalin.o2o.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.common.utils.GetTextUtil;
import com.eltalin.signin.R;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 自定义授权页面
 */
public class CustomXmlConfig implements AuthPageConfig {
    public Activity mActivity;
    public Context mContext;

    public PhoneNumberAuthHelper mAuthHelper;

    public CustomXmlConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        // The application context is kept only for resource lookups in the config.
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    @Override
    public void configAuthPage() {

        /**
         * 设置控件点击事件的监听器，根据UI回调的ID来进行相应的业务处理
         * 注意：UI回调处理运行在UI线程，所以不应该在回调中加入耗时任务。
         */
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, JSONObject jsonObj) {
                switch (code) {
                    case "700000":
                        // The only code with an action; the other listed codes and the default
                        // case do nothing.
                        mAuthHelper.quitLoginPage();
                        break;
                    case "700001":
                        break;
                    case "700002":
                        break;
                    case "700003":
                        break;
                    case "700004":
                        break;
                    default:
                        break;
                }
            }

        });


        // Defaults to portrait following the sensor; only on API level 26 exactly is the
        // orientation set to BEHIND instead.
        int authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        /*授权页配置*/

        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                //app隐私协议（条款）文字颜色, 第一个为隐私协议（条款）文字外的文字颜色，第二个进隐私群范围内的文字颜色
                .setAppPrivacyColor(0xff888888, mContext.getResources().getColor(R.color.colorPrimary))
                .setLogBtnText(GetTextUtil.getResText(com.eltalin.kujiang.R.string.Current_Phone_Login))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                /*setPrivacyState设置一键登录页面隐私选项框的初始状态，true表示初始状态下选中，false表示反选*/
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setLightColor(true)
                .setLogBtnTextColor(0xffffffff)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LOW_PROFILE)
                .setWebNavTextSize(18)
                .setWebNavColor(mContext.getResources().getColor(R.color.colorAccent))
                .setWebViewStatusBarColor(mContext.getResources().getColor(R.color.colorPrimary))
                .setNumberSize(20)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("base_slide_right_in", "base_slide_right_out")
                .setAuthPageActOut("base_slide_right_in", "base_slide_right_out")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnBackgroundPath("shape_btn_common")
                .setScreenOrientation(authPageOrientation)
                .create());
    }

    /**
     * Nothing to refresh on resume; the page settings are applied once in configAuthPage.
     */
    @Override
    public void onResume() {

    }


    @Override
    public void release() {

        //清除授权结果监听器
        mAuthHelper.setAuthListener(null);

        /**
         * 清除控件点击事件的监听器，用完后需要释放。
         */

        mAuthHelper.setUIClickListener(null);


        /*删除自定义的UI控件*/
        mAuthHelper.removeAuthRegisterViewConfig();

        //删除XML自定义控件
        mAuthHelper.removeAuthRegisterXmlConfig();


    }

}
