/*
 * Shows the result of a withdrawal. It reads the withdrawn amount, the account text and the
 * remaining balance from the launching Intent, shows the balance in 元, 万 or 亿 units, and both
 * buttons simply go back.
 */
package com.eltalin.baidushenghuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 提现成功页面
 */

public class TXSuccessActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;//title
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;//返回
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;//确认

    @ViewInject(R.id.tv_money)
    private TextView tv_money;//提现金额
    @ViewInject(R.id.tv_yue)
    private TextView tv_yue;//余额
    @ViewInject(R.id.tv_number)
    private TextView tv_number;//提现账户

    private String money;
    private String channel;

    private double yue;
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txsuccess);
        SystemBarTintManagerV2.setTranslucentStatus(this);//透明状态栏
        ViewUtils.inject(this);//初始化注解
        initView();
        initData();

    }
    @Override
    public void initView() {
        mImgLeft.setVisibility(View.VISIBLE);
        mTvTitle.setText("提现详情");
        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The balance arrives as a double extra and is 0.00 if the extra is absent.
        yue = getIntent().getDoubleExtra("yue", 0.00);
        // The labels are filled only when both the money and channel extras are non-empty;
        // otherwise the layout's own texts stay.
        if (!getIntent().getStringExtra("money").isEmpty() &&!getIntent().getStringExtra("channel").isEmpty()) {

            money = getIntent().getStringExtra("money");
            channel = getIntent().getStringExtra("channel");

            tv_number.setText(channel);
            tv_money.setText(money + "元");
            // The balance is scaled by size: above 100,000,000 it is divided into 亿, above 10,000
            // into 万, otherwise shown as is. For example, 250000 gives "25.0万元" and 50 gives
            // "50.0元".
            if (yue>100000000*1.0){
                tv_yue.setText(yue/ (100000000*1.0) + "亿元");
            }else if (yue>10000*1.0&&yue<100000000*1.0){
                tv_yue.setText(yue/(10000*1.0) + "万元");
            }else {
                tv_yue.setText(yue + "元");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Confirm and back do the same thing and return to the previous screen.
            case R.id.btn_ok:
                onBackPressed();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
