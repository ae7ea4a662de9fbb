/*
 * Withdraws wallet balance to an Alipay or WeChat account. initData reads the balance and any
 * bound account from the Intent. Later account changes arrive as EventBus CommonEvents keyed
 * BINDZHIFUBAO or BINDWEIXIN, which update pay and the displayed account. Confirming sends the
 * amount and pay to ApiOneTimeOrderActions.withdrawals. On status 1 it posts TIXIAN, works out the
 * remaining balance and opens TXSuccessActivity.
 */
package com.eltalin.baidushenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiOneTimeOrderActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

/**
 * 提现界面
 */
public class WalletPopActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;//title
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;//返回
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;//确认

    /**
     * The channel code sent with the withdrawal. It defaults to "alipay", can be replaced by the
     * Intent's "pay" extra, and bind events reset it to "alipay" or "wx".
     */
    private String pay = "alipay";

    @ViewInject(R.id.tv_name)
    private TextView tv_name;//提现方式：支付宝或微信
    @ViewInject(R.id.tv_number)
    private TextView tv_number;//提现账号

    @ViewInject(R.id.ll_right)
    private LinearLayout ll_right;//转账方式切换：微信支付宝

    @ViewInject(R.id.et_many)
    private EditText et_many;//提现金额
    @ViewInject(R.id.tv_all)
    private TextView tv_all;//全部提现

    /**
     * money and channel are filled in determine and forwarded to the success screen.
     */
    private String money;

    private String channel;//提现渠道
    private String title;
    private String paramName;
    private String name;
    private String number;


    private String content;
    private SharePreferenceUtils sharePreferenceUtils;

    @ViewInject(R.id.iv_image)
    private ImageView iv_image;//微信、支付宝头标
    private double balance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet_pop);
        super.onCreate(savedInstanceState);
        SystemBarTintManagerV2.setTranslucentStatus(this);//透明状态栏
        //注册EventBus
        EventBus.getDefault().register(this);
        ViewUtils.inject(this);//加注解

        initView();
        initData();


    }

    @Override
    public void initView() {
        mTvTitle.setText("提现申请");
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        tv_all.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The withdrawable balance comes from the "money" extra and is 0.00 when it is absent.
        balance = getIntent().getDoubleExtra("money", 0.00);
        // These locals hide the name and number fields, so those fields are set only by bind
        // events.
        String name = "";
        String number = "";
        if (getIntent().getStringExtra("number") != null && !"".equals(getIntent().getStringExtra("number")))
            number = getIntent().getStringExtra("number");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name")))
            name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("pay")))
            pay = getIntent().getStringExtra("pay");
        // If any of name, number or pay is missing, the row asks the user to bind an account and
        // shows the Alipay label.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number) || TextUtils.isEmpty(pay)) {
            tv_number.setText("点击绑定账户");
            tv_name.setText("支付宝");
        } else {
            tv_number.setText(name + "(" + number + ")");
            // Any pay value other than "alipay" is shown as WeChat.
            if ("alipay".equals(pay)) {
                tv_name.setText("支付宝");
            } else {
                tv_name.setText("微信");
            }
        }
        // For a balance of 120.5 the hint reads "可转出120.5元".
        et_many.setHint("可转出" + balance + "元");
    }

    /**
     * EventBus回调，接收post发来的通知
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.BINDZHIFUBAO://选择支付宝
                pay = "alipay";
                number = commonEvent.getValue();
                name = commonEvent.getOtherValue();
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText("支付宝");
                Glide.with(this).load(R.drawable.icon_ailpay)
                        .error(R.mipmap.ic_launcher).into(iv_image);
                break;
            case CommonEventKey.BINDWEIXIN://选择微信
                pay = "wx";
                number = commonEvent.getValue();
                name = commonEvent.getOtherValue();
                // This text is overwritten straight away by the "name(number)" form on the next
                // line.
                tv_number.setText(number);
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText("微信");
                Glide.with(this).load(R.drawable.icon_weixin)
                        .error(R.mipmap.ic_launcher).into(iv_image);
                break;
            default:
                break;
        }
    }

    private void determine() {
        money = et_many.getText() + "";
        // The channel is whatever the account row shows, for example "name(number)" or the bind
        // prompt. It is passed on only for display.
        channel = tv_number.getText() + "";

        ApiOneTimeOrderActions.withdrawals(money, pay, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result.toString());

                Gson gson = new Gson();
                CommonResponseBean cb = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                // Status 1 means the withdrawal was accepted; any other status shows the server's
                // error text.
                if (1 == cb.getStatus()) {
                    // The event is posted before this screen closes, so any bus subscriber gets
                    // it.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                    // For example, a balance of 120.5 and money "20" give a yue of 100.5 for the
                    // success screen.
                    double yue = balance - Double.parseDouble(money);
                    Intent intent = new Intent(mContext, TXSuccessActivity.class);
                    intent.putExtra("money", money);
                    intent.putExtra("channel", channel);
                    intent.putExtra("yue", yue);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(WalletPopActivity.this, cb.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the exception message followed by the failure text.
                ToastUtil.showToast(WalletPopActivity.this, e.getMessage() + "~~提现失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_right:
                // The name and number passed on come from the original Intent, not from later bind
                // events.
                Intent intent = new Intent(this, ZhifubaoActivity.class);
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("number", getIntent().getStringExtra("number"));
                startActivity(intent);
                break;
            case R.id.btn_ok:
                // The zero check comes first and matches only the exact texts "0" and "0.0". "0.0"
                // is what the all-button writes when the balance is 0.0. Empty text falls through
                // to the next check.
                if ("0.0".equals(et_many.getText()+"")||"0".equals(et_many.getText()+"")){
                    ToastUtil.showToast(this,"~您无可用余额~" );
                }else if (TextUtils.isEmpty(et_many.getText() + "")) {
                    ToastUtil.showToast(this, "~转出金额不可以为空~");
                } else {
                    determine();
                }
                break;
            case R.id.tv_all:
                // This fills in the whole balance as Java's double text, so 120.5 becomes "120.5".
                et_many.setText("" + balance);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
