/*
 * Opens EasyInfoMainActivity, passing the user's token, profile and location as string extras
 * under fixed keys, along with the API base host. One pair of overloads uses plain startActivity,
 * with the shorter one passing a null background image. The third method puts in the same extras
 * but uses startActivityForResult, so the result comes back to the given Activity under
 * requestCode. The key names must match what the activity reads.
 */
package com.eltalin.o2o.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.easyinfo.activity.EasyInfoMainActivity;

public class EasyInfoUtils {

    /**
     * Passes null for bgImage, so the bg_image extra is never added on this path.
     */
    public static void gotoEasyInfo(Context mContext,String easyinfotoken,String username,String province,String usericon
                ,String userphone,String city,String county,String isBanner){
        gotoEasyInfo(mContext, easyinfotoken, username, province, usericon,
                userphone, city, county, isBanner,null);
    }

    public static void gotoEasyInfo(Context mContext,String easyinfotoken,String username,String province,String usericon
            ,String userphone,String city,String county,String isBanner,String bgImage) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so this launch relies on mContext being an Activity
        // context; Android rejects a plain startActivity from a non-Activity context without that
        // flag.
        Intent intent = new Intent(mContext, EasyInfoMainActivity.class);
        // The base host comes from ApiConstants, not from the caller, so every launch points at
        // the same server.
        intent.putExtra("easyinfo_url", ApiConstants.base_host);
        intent.putExtra("easyinfo_token", easyinfotoken);
        intent.putExtra("easyinfo_username", username);
        intent.putExtra("easyinfo_province", province);
        intent.putExtra("easyinfo_usericon", usericon);
        intent.putExtra("easyinfo_userphone", userphone);
        intent.putExtra("easyinfo_city", city);
        intent.putExtra("easyinfo_county", county);
        intent.putExtra("easyinfo_bannerflag", isBanner);
        // The background key is added only when ValidateUtil.isNotNull accepts bgImage; otherwise
        // it is absent and the activity reads null for it.
        if(ValidateUtil.isNotNull(bgImage)) {
            intent.putExtra("bg_image", bgImage);
        }
        mContext.startActivity(intent);
    }

    /**
     * Keep this extras list in step with the one above; any key added there must also be added
     * here, or this entry point will not supply it.
     */
    public static void gotoEasyInfoForResult(Activity activity,int requestCode,String easyinfotoken,String username,String province,String usericon
            ,String userphone,String city,String county,String isBanner,String bgImage) {
        Intent intent = new Intent(activity, EasyInfoMainActivity.class);
        intent.putExtra("easyinfo_url", ApiConstants.base_host);
        intent.putExtra("easyinfo_token", easyinfotoken);
        intent.putExtra("easyinfo_username", username);
        intent.putExtra("easyinfo_province", province);
        intent.putExtra("easyinfo_usericon", usericon);
        intent.putExtra("easyinfo_userphone", userphone);
        intent.putExtra("easyinfo_city", city);
        intent.putExtra("easyinfo_county", county);
        intent.putExtra("easyinfo_bannerflag", isBanner);
        if(ValidateUtil.isNotNull(bgImage)) {
            intent.putExtra("bg_image", bgImage);
        }
        // The outcome arrives in activity.onActivityResult carrying this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
