/*
 * Shows the signed-in user's name and phone, first from stored preferences and then from a
 * user-info request, and lets the user change the name. Saving sends only the name to the modify
 * call. On status 1 it stores the name locally and posts a BASICINFO event on the default
 * EventBus. Logging out only posts a LOGOUT event and closes this screen. Cancelling the account
 * opens the register flow with the Logout argument and keeps this screen open.
 */
package com.eltalin.o2o.activity.mine.myinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.utils.LoginUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 我的资料：头像、昵称（可修改）、手机号；退出登录（8 事件，由“我的”页清除登录信息）、注销账号
 */
public class MeActivityV2 extends EgglaBaseActivity implements View.OnClickListener {

    private ImageView iv_head;
    private EditText et_name;
    private TextView tv_phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_v2;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        setCurrentTitle("我的资料");
        iv_head = (ImageView) findViewById(R.id.iv_head);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.tv_cancel_account).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The stored values show at once. The request below replaces them only when it returns
        // status 1 with info.
        et_name.setText(SharePreferenceMethodUtils.getShareName());
        tv_phone.setText(SharePreferenceMethodUtils.getShareTelPhone());
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LoginBean bean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                // A null or non-1 status, or missing info, leaves the stored values in place with
                // no message. Only a network failure shows a toast.
                if (bean.getStatus() != null && bean.getStatus() == 1 && bean.getInfo() != null) {
                    et_name.setText(bean.getInfo().getName());
                    tv_phone.setText(bean.getInfo().getTelPhone());
                    // The head image is set only from the server reply, so it stays as laid out
                    // until that request succeeds.
                    Glide.with(MeActivityV2.this).load(bean.getInfo().getSignPhoto()).into(iv_head);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                saveName();
                break;
            case R.id.btn_logout:
                // This screen clears no login data itself; it posts the event and then finishes.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT));
                finish();
                break;
            case R.id.tv_cancel_account:
                LoginUtils.gotoRegister(this, "Logout");
                break;
        }
    }

    private void saveName() {
        // The trimmed name is captured as final, so the callback stores exactly what was sent, not
        // whatever the field holds when the reply arrives.
        final String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写昵称");
            return;
        }
        // Only the first argument carries a value; the nine nulls are passed through as they are.
        ApiMineActions.getUserInfoModify(name, null, null, null, null, null, null, null, null, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    // The local copy changes only after status 1. A rejected or failed save leaves
                    // the stored name as it was, while the field keeps the edit.
                    SharePreferenceMethodUtils.putShareName(name);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.BASICINFO));
                    ToastUtils.showShort("修改成功");
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
}
