/*
 * Lets the user pick a personal or a company identity. The personal choice is submitted at once
 * through CompanyAuthActivity.submit with empty company fields, and that call closes this screen
 * only on a status 1 reply. The company choice opens the company-auth screen and closes this one
 * straight away.
 */
package com.eltalin.o2o.activity.home;

import android.view.View;

import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.utils.JumpUtil;

/**
 * 选择用户身份：个人用户直接提交，企业用户去企业认证
 */
public class ChoiceUserTypeActivity extends EgglaBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_user_type;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        setCurrentTitle("选择身份");
        findViewById(R.id.tv_person).setOnClickListener(this);
        findViewById(R.id.tv_company).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_person:
                // No finish call here: submit finishes this activity itself on success, so after a
                // failure the user stays on this screen and can try again.
                CompanyAuthActivity.submit(this, CompanyAuthActivity.STATE_PERSON, "", "");
                break;
            case R.id.tv_company:
                JumpUtil.gotoCompanyAuthActivity(this);
                finish();
                break;
        }
    }
}
