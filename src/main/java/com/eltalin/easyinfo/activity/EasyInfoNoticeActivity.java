/*
 * Publishing form: initView binds four inputs and wires the submit button, and initData fills the
 * class label from the className extra and prefills the phone from EasyInfoDatasUtil. submit sends
 * the trimmed fields with the classId extra and the saved province, city and county. It then reads
 * the JSON reply and closes the screen only when its status is "1".
 */
package com.eltalin.easyinfo.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoLikeBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 发布信息。入参：className 分类名称，classId 分类 id。
 * 填写标题、内容、电话、地址，发布到当前选择的省市区，成功后关闭
 */
public class EasyInfoNoticeActivity extends EasyInfoBaseActivity {
    private EditText etTitle;
    private EditText etContent;
    private EditText etPhone;
    private EditText etAddress;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_notice;
    }

    @Override
    public void initView() {
        etTitle = (EditText) findViewById(R.id.easyinfo_activity_notice_et_title);
        etContent = (EditText) findViewById(R.id.easyinfo_activity_notice_et_content);
        etPhone = (EditText) findViewById(R.id.easyinfo_activity_notice_et_phone);
        etAddress = (EditText) findViewById(R.id.easyinfo_activity_notice_et_address);
        findViewById(R.id.easyinfo_activity_notice_tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        setCurrentTitle("发布信息");
        ((TextView) findViewById(R.id.easyinfo_activity_notice_tv_class)).setText(getIntent().getStringExtra("className"));
        // Only a prefill; the user may edit the phone before sending.
        etPhone.setText(EasyInfoDatasUtil.getPhone());
    }

    private void submit() {
        // Only content is required; title, phone and address go out as trimmed strings even when
        // empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        // The area comes from EasyInfoDatasUtil at send time, not from the form; getContry fills
        // the county parameter.
        EasyInfoApiActions.addInformation(this, EasyInfoDatasUtil.getToken(), getIntent().getStringExtra("classId"),
                etTitle.getText().toString().trim(), content, etPhone.getText().toString().trim(), etAddress.getText().toString().trim(),
                EasyInfoDatasUtil.getProvince(), EasyInfoDatasUtil.getCity(), EasyInfoDatasUtil.getContry(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        EasyInfoLikeBean bean = new Gson().fromJson(responseInfo.result, EasyInfoLikeBean.class);
                        // Putting the literal first keeps a null status on the failure branch
                        // instead of throwing.
                        if ("1".equals(bean.getStatus())) {
                            ToastUtils.showShort("发布成功");
                            // On any failure the screen stays open, so the typed text is kept for
                            // another try.
                            finish();
                        } else {
                            ToastUtils.showShort("发布失败,请重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showShort("发布失败,请重试");
                    }
                });
    }
}
