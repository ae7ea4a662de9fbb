/*
 * Shows the user's wallet balance, opens the withdraw or recharge screen, and refetches the
 * balance when asked. onCreate registers with EventBus, then initView binds the title bar and the
 * two buttons. initData sets which buttons show from a stored wallet flag and then calls
 * getBalance. getBalance fills the shown amount and the fields number, name, pay and money, which
 * onClick later hands to WalletPopActivity. A CommonEvent with key 38 runs the same fetch again,
 * and onDestroy releases the EventBus registration.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.WalletPopActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 我的钱包界面
 */
public class MineBalanceBaseActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private SharePreferenceUtils sharePreferenceUtils;
    private TextView tv_money;
    private Button btn_tixian;
    private Button btn_chongzhi;
    /**
     * Balance minus award money, set in getBalance and sent as the "money" extra for withdrawal;
     * it stays 0 until a fetch succeeds.
     */
    private double money;
    /**
     * number, name and pay hold the account, real name and channel tag ("alipay" or "wx") from the
     * last successful fetch; they are null until then and keep earlier values if neither account
     * is filled.
     */
    private String number;
    private String name;
    private String pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_balance);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Registration must come before any refresh event can arrive; the matching unregister in
        // onDestroy stops the bus from holding this activity after it closes.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_tixian = (Button) findViewById(R.id.btn_tixian);
        btn_chongzhi = (Button) findViewById(R.id.btn_chongzhi);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText("我的余额");
        tv_back.setOnClickListener(this);
        btn_tixian.setOnClickListener(this);
        btn_chongzhi.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // The stored flag picks the buttons: "0" hides both, "1" shows both, "2" shows only
        // recharge, "3" shows only withdraw; an empty or other value leaves the layout's defaults.
        String hasWallet = SharePreferenceMethodUtils.getHasWallet();
        if (!TextUtils.isEmpty(hasWallet)) {
            if (hasWallet.equals("0")) {
                btn_chongzhi.setVisibility(View.GONE);
                btn_tixian.setVisibility(View.GONE);
            }
            if (hasWallet.equals("1")) {
                btn_chongzhi.setVisibility(View.VISIBLE);
                btn_tixian.setVisibility(View.VISIBLE);
            }
            if (hasWallet.equals("2")) {
                btn_chongzhi.setVisibility(View.VISIBLE);
                btn_tixian.setVisibility(View.GONE);
            }
            if (hasWallet.equals("3")) {
                btn_chongzhi.setVisibility(View.GONE);
                btn_tixian.setVisibility(View.VISIBLE);
            }
        }
        getBalance();
    }

    /**
     * EventBus calls this on the main thread for each posted CommonEvent; only key 38 acts, by
     * refetching the balance, and other keys do nothing.
     */
    public void onEventMainThread(CommonEvent event) {
        int key = event.getKey();
        switch (key) {
            //刷新余额
            case 38:
                getBalance();
                break;

        }
    }

    /**
     * 获取余额
     */
    public void getBalance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result);
                BlanceBean moneyBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                // Status 1 carries data; any other status only shows the server's error text and
                // leaves the earlier values in place.
                if (moneyBean.getStatus() == 1) {
                    //正常请求后台数据
                    double totalMoney = moneyBean.getInfo().getMoney();
                    // Large amounts are scaled for display: 300000000 shows as "3.0亿元", 25000 as
                    // "2.5万元", and 500 as "500.0元".
                    if (totalMoney > 10000 * 10000) {
                        tv_money.setText(totalMoney / (10000 * 10000) + "亿元");
                    } else if (totalMoney > 10000 && totalMoney < 10000 * 10000) {
                        tv_money.setText(totalMoney / 10000 + "万元");
                    } else {
                        tv_money.setText(totalMoney + "元");
                    }
                    // The alipay fields win when either the account or the real name is non-empty;
                    // the tenpay fields are read only otherwise. A null account becomes "", while
                    // the name is kept as returned.
                    if (!TextUtils.isEmpty(moneyBean.getInfo().getAlipay()) || !TextUtils.isEmpty(moneyBean.getInfo().getAlipayRealName())) {
                        number = moneyBean.getInfo().getAlipay() == null ? "" : moneyBean.getInfo().getAlipay() + "";
                        name = moneyBean.getInfo().getAlipayRealName();
                        pay = "alipay";
                    } else if (!TextUtils.isEmpty(moneyBean.getInfo().getTenpay()) || !TextUtils.isEmpty(moneyBean.getInfo().getTenpayRealName())) {
                        number = moneyBean.getInfo().getTenpay() == null ? "" : moneyBean.getInfo().getTenpay() + "";
                        name = moneyBean.getInfo().getTenpayRealName();
                        pay = "wx";
                    }
                    // Withdrawable money leaves out award money, e.g. a balance of 120.5 with 20.5
                    // in awards gives 100.0.
                    money = JYMathDoubleUtils.sub(moneyBean.getInfo().getMoney(),moneyBean.getInfo().getAwardMoney());
                } else {
                    ToastUtil.showToast(MineBalanceBaseActivity.this, moneyBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_tixian:
                // Sends whatever getBalance last stored, so a tap before the first successful
                // fetch passes null account data and 0.
                Intent intentTiXian = new Intent(MineBalanceBaseActivity.this, WalletPopActivity.class);
                intentTiXian.putExtra("number", number);
                intentTiXian.putExtra("name", name);
                intentTiXian.putExtra("money", money);
                intentTiXian.putExtra("pay", pay);
                startActivity(intentTiXian);
                break;
            case R.id.btn_chongzhi:
                Intent intent = new Intent(MineBalanceBaseActivity.this, com.eltalin.baidushenghuo.activity.RechargeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
