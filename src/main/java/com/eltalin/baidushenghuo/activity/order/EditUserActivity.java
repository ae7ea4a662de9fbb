package com.eltalin.baidushenghuo.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;

import de.greenrobot.event.EventBus;

/**
 * 修改下单人姓名和手机号，确定后以 32 事件（value 姓名，otherValue 手机号）交回下单页
 * 入参：name、phone 当前的姓名和手机号
 */
public class EditUserActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_name;
    private EditText et_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        initView();
        initData();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_main_title)).setText("联系人");
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void initData() {
        et_name.setText(getIntent().getStringExtra("name"));
        et_phone.setText(getIntent().getStringExtra("phone"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, "请填写姓名和手机号");
                    return;
                }
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDERUSER, name, phone));
                finish();
                break;
        }
    }
}
