/*
 * Fetches the pay configuration and lists each enabled payment method in a single-choice list.
 * codes and names are parallel lists filled in step by add, so one list position names both the
 * label shown and the code sent back. Tapping a row posts SELECT_PAY_TYPE with that code and
 * closes the screen. The row whose label equals the payType extra starts checked.
 */
package com.eltalin.o2o.activity.pay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 选择支付方式：列出支付配置里开通的方式，选中后以 115 事件把方式（wallet/daofu/wx/alipay）交回下单页
 * 入参：payType 当前显示的支付方式名称
 */
public class SelectPayTypeActivity extends EgglaBaseActivity {

    private ListView lvPayType;
    private final List<String> codes = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_pay_type;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        setCurrentTitle(R.string.select_pay_type);
        lvPayType = (ListView) findViewById(R.id.lv_pay_type);
        lvPayType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes codes directly because the adapter was built from names in
                // the same order.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SELECT_PAY_TYPE, codes.get(position)));
                finish();
            }
        });
    }

    @Override
    public void initData() {
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PayConfigBean bean = new Gson().fromJson(responseInfo.result, PayConfigBean.class);
                // Any status other than 1 shows the server's error and returns before the adapter
                // is built, leaving the list empty.
                if (1 != bean.getStatus()) {
                    ToastUtils.showShort(bean.getError());
                    return;
                }
                PayConfigBean.InfoBean info = bean.getInfo();
                // The order of the checks fixes the row order: wallet, cash on delivery, WeChat,
                // Alipay. With only WeChat and Alipay enabled, codes is [wx, alipay] and row 0
                // sends wx.
                if (info.getIsWalletAble() != null && info.getIsWalletAble() == 1) {
                    add("wallet", getString(R.string.balance_payment));
                }
                if (info.getIsCDeliveryAble() != null && info.getIsCDeliveryAble() == 1) {
                    add("daofu", getString(R.string.Cash_on_delivery));
                }
                if (info.getIsWxAble() == 1) {
                    add("wx", getString(com.eltalin.common.R.string.Wechat_Pay));
                }
                if (info.getIsAliAble() == 1) {
                    add("alipay", getString(com.eltalin.common.R.string.Alipay));
                }
                lvPayType.setAdapter(new ArrayAdapter<>(SelectPayTypeActivity.this,
                        android.R.layout.simple_list_item_single_choice, names));
                // The extra holds a display label, not a code, so it is matched against names; a
                // missing or unknown label gives -1 and no row is checked.
                int current = names.indexOf(getIntent().getStringExtra("payType"));
                if (current >= 0) {
                    lvPayType.setItemChecked(current, true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * The only writer of both lists; it appends to them together so index i always refers to the
     * same method.
     */
    private void add(String code, String name) {
        codes.add(code);
        names.add(name);
    }
}
