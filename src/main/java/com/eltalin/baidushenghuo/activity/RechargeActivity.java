/*
 * Lets the user enter a top-up amount and pick a payment method, then creates a wallet recharge
 * order and hands off to the payment screen. Every click, including rows inside the bottom-sheet
 * dialog, goes through the one onClick switch on view id. The method picked in the dialog only
 * changes the labels and icon on this screen. Confirming calls submitOrder, which sends the amount
 * to ApiOneTimeOrderActions.walletSubmit and, on status 1, starts EgglaPayActivity with the
 * returned order number and price, then closes itself.
 */
package com.eltalin.baidushenghuo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiOneTimeOrderActions;
import com.eltalin.baidushenghuo.bean.WalletBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;//title
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;//确认

    private Button takePhoto,choosePhoto,cancel;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;//支付方式名称
    @ViewInject(R.id.tv_number)
    private TextView tv_number;//支付方式说明

    private Dialog dialog;
    private LinearLayout ll_alipay,ll_weixin;
    private TextView tv_cancel;
    @ViewInject(R.id.ll_right)
    private LinearLayout ll_right;//点击选择微信或者支付宝

    private View inflate;
    @ViewInject(R.id.et_many)
    private EditText et_many;//充值金额

    private String money;

    private String channel;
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
        setContentView(R.layout.activity_recharge);
        super.onCreate(savedInstanceState);
        SystemBarTintManagerV2.setTranslucentStatus(this);//透明状态栏
        ViewUtils.inject(this);//加注解
        initView();
        initData();


    }

    /**
     * Back, confirm and the payment-method row all use this activity as their listener, so the
     * actions for these views live in onClick.
     */
    @Override
    public void initView() {
        mTvTitle.setText("充值");
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        ll_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }
    /**
     * 提交充值订单
     * */
    protected void submitOrder() {
        // The progress dialog shown here is hidden on every callback path: after either status
        // branch in onSuccess, and in onFailure.
        sysCommon.showProgressDialog(RechargeActivity.this);//加载进度条
        // The amount is sent as the raw EditText text (appending "" turns the Editable into a
        // String), together with the fixed second argument "5".
        ApiOneTimeOrderActions.walletSubmit(et_many.getText() + "","5", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("提交订单 " + responseInfo.result.toString());

                Gson gson = new Gson();
                // A status of 1 means the order was created; any other status shows the server's
                // error text in a toast.
                WalletBean bean = gson.fromJson(responseInfo.result, WalletBean.class);
                if (1 == bean.getStatus()) {
                    // The price is forwarded as a string, so a mustPayMoney of 50.0 reaches the
                    // pay screen as "50.0", along with the order number and the marker "recharge".
                    double toprice = bean.getInfo().getMustPayMoney();
                    Intent intent1 = new Intent(RechargeActivity.this, com.eltalin.o2o.activity.pay.EgglaPayActivity.class);
                    intent1.putExtra("orderNo",bean.getInfo().getOrderNo()+"");
                    intent1.putExtra("totalprice",toprice+"");
                    intent1.putExtra("activity","recharge");
                    startActivity(intent1);
                    // Finishing here means going back from the payment screen skips this form.
                    finish();
                } else {
                    ToastUtil.showToast(RechargeActivity.this, bean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(RechargeActivity.this, "糟糕，网络出错啦");
                sysCommon.hideProgressDialog();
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
                // A new Dialog and view are built on every tap and replace the dialog field. The
                // cancel, WeChat and Alipay rows inside it call this same onClick, so their cases
                // below act on the dialog shown most recently.
                dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                //填充对话框的布局
                inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
                //初始化控件
                ll_weixin = (LinearLayout)inflate.findViewById(R.id.ll_weixin);
                ll_alipay = (LinearLayout)inflate.findViewById(R.id.ll_alipay);
                tv_cancel = (TextView)inflate.findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(this);
                ll_weixin.setOnClickListener(this);
                ll_alipay.setOnClickListener(this);
                //将布局设置给Dialog
                dialog.setContentView(inflate);
                dialog.getWindow().setGravity(Gravity.BOTTOM); //设置窗口显示位置
                dialog.show();//显示对话框
                // The width is set after show() to the full default-display width, so the
                // bottom-anchored sheet spans the screen.
                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = display.getWidth();
                dialog.getWindow().setAttributes(lp);

                break;
            case R.id.btn_ok:
                // Only an empty amount is blocked here; any other non-empty text is submitted as
                // is.
                if(TextUtils.isEmpty(et_many.getText()+"")){
                    ToastUtil.showToast(this,"~充值金额不可以为空~");
                }else {
                    submitOrder();//提交订单返回订单号和价格
                }
                break;
            case R.id.tv_cancel:
                // tv_cancel exists only inside a dialog built in the ll_right case, so dialog is
                // already set whenever this case runs.
                dialog.dismiss();
                break;
            case R.id.ll_weixin:
                // Picking a method changes only the name, description and icon shown; submitOrder
                // reads none of them.
                tv_name.setText("微信支付");
                tv_number.setText("使用微信安全支付");
                Glide.with(this).load(R.drawable.icon_weixin)
                        .error(R.mipmap.ic_launcher).into(iv_image);
                dialog.dismiss();
                break;
            case R.id.ll_alipay:
                tv_name.setText("支付宝支付");
                tv_number.setText("使用支付宝安全支付");
                // Glide loads the bundled icon into iv_image and shows the launcher icon if
                // loading fails.
                Glide.with(this).load(R.drawable.icon_ailpay)
                        .error(R.mipmap.ic_launcher).into(iv_image);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

}
