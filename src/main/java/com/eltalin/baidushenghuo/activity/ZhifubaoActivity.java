package com.eltalin.baidushenghuo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 绑定提现账户（支付宝或微信），绑定成功后以 39（支付宝）或 40（微信）事件交回提现页：value 账号，otherValue 姓名
 * 入参：name、number 已绑定的姓名和账号，type 为 "wx" 时默认选中微信
 */
public class ZhifubaoActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rg_pay_type;
    private EditText et_number;
    private EditText et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifubao);
        initView();
        initData();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_main_title)).setText("绑定账户");
        rg_pay_type = (RadioGroup) findViewById(R.id.rg_pay_type);
        et_number = (EditText) findViewById(R.id.et_number);
        et_name = (EditText) findViewById(R.id.et_name);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void initData() {
        et_number.setText(getIntent().getStringExtra("number"));
        et_name.setText(getIntent().getStringExtra("name"));
        rg_pay_type.check("wx".equals(getIntent().getStringExtra("type")) ? R.id.rb_weixin : R.id.rb_alipay);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                bind();
                break;
        }
    }

    private void bind() {
        final String number = et_number.getText().toString().trim();
        final String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请填写账号和姓名");
            return;
        }
        final boolean isAlipay = rg_pay_type.getCheckedRadioButtonId() == R.id.rb_alipay;
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    EventBus.getDefault().post(new CommonEvent(isAlipay ? 39 : 40, number, name));
                    finish();
                } else {
                    ToastUtil.showToast(ZhifubaoActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(ZhifubaoActivity.this, "网络连接失败，请稍后再试！");
            }
        };
        if (isAlipay) {
            ApiMineActions.WalletBind(number, name, "", "", "", callBack);
        } else {
            ApiMineActions.WalletBind("", "", number, "", name, callBack);
        }
    }
}
