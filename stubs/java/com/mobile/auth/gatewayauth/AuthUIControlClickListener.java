/* Stand-in for the one-tap number login SDK's AuthUIControlClickListener (com.mobile.auth.gatewayauth), which no registry serves. */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, JSONObject jsonObj);
}
