/*
 * Collects a company name and address and submits them as the company user type. The static submit
 * is shared with ChoiceUserTypeActivity, which calls it for the personal type. Because the
 * activity to close is passed in, the calling screen finishes only on a status 1 reply and stays
 * open on any error.
 */
package com.eltalin.o2o.activity.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 企业认证：填写企业名称和地址后提交用户身份
 */
public class CompanyAuthActivity extends EgglaBaseActivity {

    /**
     * These codes are passed as the first argument to submitUserType. They are package-private so
     * ChoiceUserTypeActivity can pass STATE_PERSON.
     */
    static final String STATE_PERSON = "1";
    static final String STATE_COMPANY = "2";

    private EditText et_company_name;
    private EditText et_company_address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_auth;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        setCurrentTitle("企业认证");
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_company_address = (EditText) findViewById(R.id.et_company_address);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_company_name.getText().toString().trim();
                String address = et_company_address.getText().toString().trim();
                // Both trimmed fields must be non-empty. A name made only of spaces counts as
                // empty, so nothing is sent and a toast asks for both values.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) {
                    ToastUtils.showShort("请填写企业名称和地址");
                    return;
                }
                submit(CompanyAuthActivity.this, STATE_COMPANY, name, address);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 提交用户身份，成功后关闭页面
     */
    static void submit(final Activity activity, String state, String companyName, String companyAddress) {
        // The trailing null goes to submitUserType as is. A network failure shows the generic
        // message and leaves the caller open.
        ApiMineActions.submitUserType(state, companyName, companyAddress, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtils.showShort("提交成功");
                    // activity is whichever screen called submit, not always this class, which is
                    // why it is a final parameter captured by the callback.
                    activity.finish();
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
