/*
 * Edits an order remark: the current remark from the intent fills the text field, and confirming
 * posts a BEIZHU CommonEvent with the trimmed text on the default EventBus, then closes. Back
 * closes without posting, so the remark stays unchanged.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;

import de.greenrobot.event.EventBus;

/**
 * 订单备注，确定后以 41 事件（value 备注）交回下单页
 * 入参：beizhu 当前的备注
 */
public class RemarksActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_beizhu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks);
        initView();
        initData();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_main_title)).setText("备注");
        et_beizhu = (EditText) findViewById(R.id.et_beizhu);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing beizhu extra yields null, which setText shows as an empty field.
        et_beizhu.setText(getIntent().getStringExtra("beizhu"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                // Trimmed before posting, so a remark of only spaces is sent as an empty string;
                // the result goes back through the event, not through an activity result.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.BEIZHU, et_beizhu.getText().toString().trim()));
                finish();
                break;
        }
    }
}
