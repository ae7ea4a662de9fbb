/*
 * Sends a feedback message with name, phone and content, with name and phone prefilled from stored
 * preferences. The optional type and shopId intent extras are passed on unchanged, so the caller
 * decides what kind of feedback is sent. Only the content is checked; name and phone go exactly as
 * typed, even if cleared. A status 1 reply closes the screen, and any other reply shows the
 * server's error text.
 */
package com.eltalin.o2o.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 意见反馈（也用于品牌合作、商家投诉）：填写姓名、电话和内容后提交
 * 入参：type 反馈类型（可无），shopId 被投诉的店铺（可无）
 */
public class FeedBackActivityV2 extends EgglaBaseActivity implements View.OnClickListener {

    private EditText et_name;
    private EditText et_phone;
    private EditText et_content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_v2;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        setCurrentTitle("意见反馈");
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The prefill comes from getShareName and getShareUserName. The user can overwrite both
        // before sending.
        et_name.setText(SharePreferenceMethodUtils.getShareName());
        et_phone.setText(SharePreferenceMethodUtils.getShareUserName());
    }

    @Override
    public void onClick(View v) {
        String content = et_content.getText().toString().trim();
        // The trimmed content must be non-empty. Text made only of spaces counts as empty, and
        // nothing is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请填写反馈内容");
            return;
        }
        ApiMineActions.FeedBack(et_name.getText().toString().trim(), et_phone.getText().toString().trim(), content,
                getIntent().getStringExtra("type"), getIntent().getStringExtra("shopId"), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                        if (1 == bean.getStatus()) {
                            ToastUtils.showShort("提交成功");
                            finish();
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
