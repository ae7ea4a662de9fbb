/*
 * Shows one group-buy item passed in the intent, lets the user pick a quantity of at least 1, and
 * submits that as a one-item order. initData must run after initView, because showNumber writes to
 * views that initView looks up, and it reads goodsInfo, which initData sets. The count lives in
 * number, and each change is followed by showNumber, so the shown count and total stay in step. On
 * a status 1 reply, the returned order number and amount go to the pay screen and this screen
 * closes; any other status shows the server's error text.
 */
package com.eltalin.o2o.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.pay.PayActivityV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Collections;

/**
 * 团购下单：选择数量、填写备注后提交团购订单（orderType 16），再去支付
 * 入参：shopId、shopName、goodsInfo（SingleGoodsBean.InfoBean）
 */
public class GroupSubmitActivity extends EgglaBaseActivity implements View.OnClickListener {

    /**
     * Found in initView and written by showNumber; et_note is read only at submit time.
     */
    private TextView tv_number;
    private TextView tv_total;
    private EditText et_note;

    /**
     * Read from the goodsInfo intent extra in initData before the first showNumber; the shown
     * price, the total and the submitted item all come from it.
     */
    private SingleGoodsBean.InfoBean goodsInfo;
    /**
     * Starts at 1 and is never taken below 1 by onClick; the add button has no upper limit here.
     */
    private int number = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_submit;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_total = (TextView) findViewById(R.id.tv_total);
        et_note = (EditText) findViewById(R.id.et_note);
        findViewById(R.id.iv_reduce).setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
        setCurrentTitle(getIntent().getStringExtra("shopName"));
        goodsInfo = (SingleGoodsBean.InfoBean) getIntent().getSerializableExtra("goodsInfo");
        ((TextView) findViewById(R.id.tv_goods_name)).setText(goodsInfo.getName());
        ((TextView) findViewById(R.id.tv_price)).setText(sysCommon.getMoneyFlag(this) + goodsInfo.getPrice());
        Glide.with(this).load(goodsInfo.getImageUrl()).into((ImageView) findViewById(R.id.iv_goods));
        showNumber();
    }

    /**
     * Redraws both the count and the line total, which is price times number through
     * JYMathDoubleUtils.mul, so the total tracks every add or reduce click.
     */
    private void showNumber() {
        tv_number.setText("" + number);
        tv_total.setText(sysCommon.getMoneyFlag(this) + JYMathDoubleUtils.mul(goodsInfo.getPrice(), (double) number));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reduce:
                // At 1 a reduce click does nothing, not even a redraw. For example, add then
                // reduce goes 1, 2, 1, and a further reduce stays at 1.
                if (number > 1) {
                    number--;
                    showNumber();
                }
                break;
            case R.id.iv_add:
                number++;
                showNumber();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Wraps a single GoodsInfoBean in Collections.singletonList, so Gson writes a JSON array
     * holding one object for the request.
     */
    private void submit() {
        // shopId is a string extra. Long.valueOf parses it for the goods entry, so a missing or
        // non-numeric value throws NumberFormatException before any request is made.
        final String shopId = getIntent().getStringExtra("shopId");
        // The amount argument is the same price-times-number product that showNumber displays.
        GoodsInfoBean goods = new GoodsInfoBean(Long.valueOf(shopId), goodsInfo.getId(), null, "", goodsInfo.getPrice(),
                number, JYMathDoubleUtils.mul(goodsInfo.getPrice(), (double) number));
        String goodsInfoJson = new Gson().toJson(Collections.singletonList(goods));
        // The raw shopId string, the goods JSON, an empty string, the trimmed note and the stored
        // language go out with the order.
        ApiOrderActions.getGroupOrderSubmit(shopId, goodsInfoJson, "", et_note.getText().toString().trim(),
                SharePreferenceMethodUtils.getSysSameLanguage(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        OrderBackBean bean = new Gson().fromJson(responseInfo.result, OrderBackBean.class);
                        // Only status 1 counts as success. The order number and must-pay amount
                        // from the reply, together with S_GROUP, go to the pay screen, and finish
                        // drops this form from the back stack.
                        if (1 == bean.getStatus()) {
                            JumpUtil.gotoPay(GroupSubmitActivity.this, bean.getInfo().getOrderNo(),
                                    "" + bean.getInfo().getMustPayMoney(), null, PayActivityV2.EXTRA_CODE.S_GROUP, null, null);
                            finish();
                        } else {
                            ToastUtils.showShort(bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a network failure the quantity and note are kept, so pressing submit
                        // again resends the same order.
                        ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                    }
                });
    }
}
