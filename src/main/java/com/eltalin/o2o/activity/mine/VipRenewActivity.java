/*
 * Renewal screen for a VIP membership, driven by values the caller puts in the intent under the
 * VIP_KEY names: an order number, the monthly price and the expiry time. onCreate sets the layout,
 * binds the views in initView and then fills them in initData. An expiry that is missing (default
 * -1) or otherwise not positive clears the validity description and the red-packet day count.
 * Clicks go back, fetch the VIP rules rich text and open it in a local web view, show a tip with
 * the expiry date, or send the stored order number and price to the pay screen tagged "openVip".
 */
package com.eltalin.o2o.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.home.HomeRichTextBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Describe：传统风格会员续费
 */
public class VipRenewActivity extends BaseActivity implements View.OnClickListener {

    // 用户信息相关
    private CircleImageView mUserIcon;// 用户头像
    private TextView mUsername;

    // 会员信息相关
    private TextView mVipDesc; // 会员具体描述
    private TextView mVipUnit;// $
    private TextView mVipMoney;// 会员费用
    private TextView mSendRedPacketTime;// 发放红包时间
    private TextView mVipRegulation; // VIP规则

    private Button mBtnRenewals; // 续费按钮
    private TextView mBack; // 返回键

    // 会员变量
    private String mOrderNo;
    /**
     * Formatted in initData whatever the expiry value, and reused by the red-packet tip dialog.
     */
    private String mVipExpireDateStr; // 会员过期时间 (字符串)
    /**
     * Falls back to 0.00 when the caller passes no price.
     */
    private double mVipMonthMoney;// 会员每月金额
    private TextView activityVipRenewBackTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches it.
        setContentView(R.layout.activity_vip_renew);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mUserIcon = findViewById(R.id.img_user_icon);  //用户头像
        mUsername = (TextView) findViewById(R.id.tv_username);


        mVipDesc = (TextView) findViewById(R.id.tv_vip_desc);

        mVipUnit = (TextView) findViewById(R.id.tv_vip_unit); //$

        mVipMoney = (TextView) findViewById(R.id.tv_vip_money);

        mSendRedPacketTime = (TextView) findViewById(R.id.red_packet_time);

        mVipRegulation = (TextView) findViewById(R.id.tv_vip_regulation);

        mBtnRenewals = (Button) findViewById(R.id.btn_renewals);

        mBack = (TextView) findViewById(R.id.activity_vip_renew_back_icon);
        activityVipRenewBackTitle = (TextView) findViewById(R.id.activity_vip_renew_back_title);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        mOrderNo = intent.getStringExtra(VIP_KEY.ORDER_NO);
        // A value of 0 or less is treated the same as the -1 default.
        long  expireTime = intent.getLongExtra(VIP_KEY.VIP_EXPIRE_TIME, -1); // 未开通时为 -1
        mVipMonthMoney = intent.getDoubleExtra(VIP_KEY.VIP_PRICE, 0.00);

        // A double concatenates in plain form, e.g. money flag "$" and 30 give "$30.0/" followed
        // by the month and renew strings.
        mBtnRenewals.setText(sysCommon.getMoneyFlag(this) + mVipMonthMoney + "/" + getString(R.string.Month) + " " + getString(R.string.Click_To_Renew));
        mVipUnit.setText(sysCommon.getMoneyFlag(this));
        mVipMoney.setText(mVipMonthMoney + "");

        // Formatted before the sign check, so the tip dialog still gets a string when there is no
        // expiry.
        mVipExpireDateStr = DateTimeUtils.getLongToDate(expireTime);
        if (expireTime > 0) {
            // a:已经开通过vip,接下来是设置描述，(描述包含日期)
            //当前会员有效期至
            mVipDesc.setText(getString(R.string.Current_Vip_Period_Of_Validity_To)
                    + mVipExpireDateStr);
        } else {
            // b:一次也没有开通过vip  , 接下来是设置隐藏描述
            mVipDesc.setText(null);
        }


        if (expireTime > 0) {
            // The day count DateTimeUtils computes between now and the expiry becomes the prefix
            // of the give-out text.
            int days = DateTimeUtils.getDayMoreThan(System.currentTimeMillis(), expireTime);
            mSendRedPacketTime.setText(days+getString(R.string.Day_Give_Out));
        } else {
            mSendRedPacketTime.setText(null);
        }

        mUsername.setText(SharePreferenceMethodUtils.getUserLoginName());
        Glide.with(this).load(SharePreferenceMethodUtils.getShareAvatar())
                .error(R.drawable.icon_default_head).into(mUserIcon);
        // A light primary colour gets a black title so the title stays readable.
        boolean light = ColorUtil.isLightRGB(getResources().getColor(com.eltalin.signin.R.color.colorPrimary));
        if(light){
            activityVipRenewBackTitle.setTextColor(Color.BLACK);
        }


        // Listeners are attached only after initData has filled in the views and fields they use.
        mBtnRenewals.setOnClickListener(this);
        mVipRegulation.setOnClickListener(this);
        mSendRedPacketTime.setOnClickListener(this);
        mBack.setOnClickListener(this);

    }

    /**
     * Only delegates to the superclass; no results are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_vip_renew_back_icon :
                onBackPressed();
                break;

            case R.id.tv_vip_regulation : // VIP规则（会员的富文本，与会员信息同为类型 10）
                // A null title makes getVipRegulationRichText use the default VIP rules title.
                getVipRegulationRichText("10", null);
                break;

            case R.id.red_packet_time : // 发放时间
                MeUtils.showTipsDialog(this, getString(R.string.Vip_Red_Packet_Will_Give_Out) + mVipExpireDateStr);
                break;

            case R.id.btn_renewals : //续费

                // Pays against the order number from the intent, with the price as a string such
                // as "30.0".
                JumpUtil.gotoPay(this, mOrderNo, mVipMonthMoney+"", null, null, null, "openVip");

                break;

        }
    }



    /**
     * Requests rich text with the fixed first argument "1" and the given type. A non-null
     * actReturnTitle replaces the default page title.
     */
    private void getVipRegulationRichText(String type, final String actReturnTitle) {
        ApiHomeActions.getRichText("1", type, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                HomeRichTextBean mHomeRichTextBean = gson.fromJson(responseInfo.result, HomeRichTextBean.class);
                // Only status 1 counts as success, and the web view opens only when the info
                // object exists and its detail content is not empty.
                if (1 == mHomeRichTextBean.getStatus()) {
                    String title = getString(R.string.VIP_Regulation);
                    if (ValidateUtil.isNotNull(actReturnTitle)) {
                        title = actReturnTitle;
                    }
                    if (mHomeRichTextBean.getInfo() != null && !TextUtils.isEmpty(mHomeRichTextBean.getInfo().getDetailContent())) {
                        WebViewUtils.openLocalWebView(VipRenewActivity.this, mHomeRichTextBean.getInfo().getDetailContent(),
                                title, "", "richText");
                    }
                }
            }

            // Failures are ignored, so tapping the rules link then does nothing visible.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    /**
     * Intent keys callers must use when starting this screen; initData reads all three.
     */
    public class VIP_KEY {
        public static final String ORDER_NO = "order_no";
        public static final String VIP_PRICE = "vip_price";
        public static final String VIP_EXPIRE_TIME = "vip_expire_time";
    }

}
