/*
 * Opens SignInActivity with the caller's phone, name and user name, the stored isShowCJ setting, a
 * share link built from the app id and the sysCustomer string from resources.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.signin.activity.SignInActivity;

public class SigninUtils {

    public static void gotoSignin(Context context,String phone,String name,String userName){
        Intent intent = new Intent(context, SignInActivity.class);

        String isShowcjStr = SharePreferenceMethodUtils.getSignIsShowCj();
        // An unset isShowCJ setting is sent as "0".
        if(!ValidateUtil.isNotNull(isShowcjStr)) isShowcjStr = "0";
        intent.putExtra("isShowCJ",isShowcjStr);

        intent.putExtra("phone", phone);
        intent.putExtra("name", name);
        intent.putExtra("username", userName);
        intent.putExtra("shareUrl", "http://www.download.example/xiangmuxiazai/" + MyApplication.APP_ID + "/index.html");
        intent.putExtra("syscustomer",MyApplication.getInstance().getResources().getString(R.string.sysCustomer));
        context.startActivity(intent);
    }

}
