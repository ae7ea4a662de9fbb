/*
 * Receives callbacks from the WeChat SDK, turns a payment result into an app-wide EventBus event,
 * and closes itself after each callback. Both onCreate and onNewIntent hand the incoming intent to
 * the SDK, which calls onReq or onResp on this activity.
 */
package com.eltalin.o2o.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信回调页：把微信的支付结果交给发起支付的页面（PAY_SUCCESS / PAY_FAIL / PAY_CANCEL），然后关闭
 */
public class WXEntryBaseActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, wxConfig.getWxAppId(this), false);
        // When handleIntent returns false the intent was not handled, so the activity closes at
        // once instead of staying blank.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback when the activity is reused
        // rather than recreated.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_SUCCESS));
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CANCEL));
                        break;
                    // Every other code, such as a send or communication error, is reported as
                    // PAY_FAIL.
                    default:
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_FAIL));
                        break;
                }
                break;
            case ConstantsAPI.COMMAND_SENDAUTH:
                // 授权码要经微信的登录服务换成 openId 才能登录；这里没有该服务，登录页保持打开，用户改用其他方式登录
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Login_failed_please_try_again_later));
                }
                break;
        }
        // Reached for every response type, including types neither case names, so the activity
        // never stays open after a response.
        finish();
    }
}
