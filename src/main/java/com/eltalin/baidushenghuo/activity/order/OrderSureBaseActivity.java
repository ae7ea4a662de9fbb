package com.eltalin.baidushenghuo.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.OrderBackBean;
import com.eltalin.baidushenghuo.bean.RedpacketJsonBean;
import com.eltalin.baidushenghuo.bean.ShopSpecsTypeBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.MeUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 确认下单（旧版）的基类：显示商品和合计，选择地址（11 事件）、红包（49 事件）、时间，提交订单后去支付。
 * 子类负责红包、提交按钮的点击（setOnclick）、时间选择和默认时间。
 * 入参与其他下单页相同：list（ShopCarBean 列表）、shopId、isPeiSong、isDaoDian
 */
public abstract class OrderSureBaseActivity extends BaseActivity {

    protected View ll_red_envelopes;
    protected View tv_submit;
    protected TextView tv_time;
    private TextView tv_address;
    private TextView tv_red_envelopes;

    protected String red_envelopes_id = "";
    private String red_envelopes_price = "";
    protected double totalprice;
    /**
     * "0" 配送，"1" 到店自取
     */
    protected String isZiQu = "0";
    protected String deliveryId = "";
    protected boolean isOverRange;
    protected List<ShopSpecsTypeBean.DataBean> shopSpecsTypeList;
    protected Long shopId;
    protected List<GoodsInfoBean> goodsList = new ArrayList<>();
    protected Calendar calendar = Calendar.getInstance();
    protected String time = "";
    private List<ShopCarBean> shopCarList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_sure);
        EventBus.getDefault().register(this);
        initView();
        initData();
        setOnclick();
        setBespokeTime();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_main_title)).setText("确认订单");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_red_envelopes = (TextView) findViewById(R.id.tv_red_envelopes);
        ll_red_envelopes = findViewById(R.id.ll_red_envelopes);
        tv_submit = findViewById(R.id.tv_submit);
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeUtils.gotoMyAddressList(OrderSureBaseActivity.this, 3, null, null);
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onYearMonthDayTimePicker1(v);
            }
        });
    }

    @Override
    public void initData() {
        shopId = getIntent().getLongExtra("shopId", 0);
        // 只能到店自取时按自取下单
        if (getIntent().getIntExtra("isPeiSong", 1) == 0 && getIntent().getIntExtra("isDaoDian", 0) == 1) {
            isZiQu = "1";
            tv_address.setVisibility(View.GONE);
        }
        shopCarList = (List<ShopCarBean>) getIntent().getSerializableExtra("list");
        List<String> rows = new ArrayList<>();
        for (ShopCarBean carBean : shopCarList) {
            double sum = JYMathDoubleUtils.mul(carBean.getPrice(), carBean.getNumber());
            goodsList.add(new GoodsInfoBean(shopId, carBean.getGoodsId(), carBean.getSpecsId(), carBean.goodsAttrVals,
                    carBean.getPrice(), carBean.getNumber(), sum));
            totalprice = JYMathDoubleUtils.add(totalprice, sum);
            rows.add(carBean.getGoodsName() + "  x" + carBean.getNumber() + "  " + sysCommon.getMoneyFlag(this) + sum);
        }
        ((ListView) findViewById(R.id.lv_goods)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        ((TextView) findViewById(R.id.tv_total)).setText(sysCommon.getMoneyFlag(this) + totalprice);
    }

    /**
     * 11：选中收货地址；49：选中红包（value 红包 id，otherValue 金额）
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.SELECTED_NEW_ADDRESS:
                AddressListBean.DataBean bean = (AddressListBean.DataBean) event.getObj();
                deliveryId = "" + bean.getId();
                tv_address.setText(bean.getBuyer() + "  " + bean.getTelephone() + "\n" + bean.getAddress());
                break;
            case CommonEventKey.SUDA_HONGBAO:
                red_envelopes_id = ValidateUtil.isNotNull(event.getValue()) ? event.getValue() : "";
                red_envelopes_price = ValidateUtil.isNotNull(event.getOtherValue()) ? event.getOtherValue() : "";
                tv_red_envelopes.setText(red_envelopes_price);
                break;
        }
    }

    /**
     * 提交订单，成功后清掉购物车里已下单的商品并去支付
     */
    protected void setSubMitOrder(String goodsJson, String specsJson) {
        String redpacketJson = "";
        if (ValidateUtil.isNotNull(red_envelopes_id)) {
            RedpacketJsonBean redpacket = new RedpacketJsonBean();
            redpacket.setGameId(red_envelopes_id);
            redpacketJson = new Gson().toJson(Collections.singletonList(redpacket));
        }
        ApiOrderActions.getOrderSubmit("", "" + shopId, deliveryId, "", "", "", goodsJson, specsJson, isZiQu, time,
                "", "0", "", redpacketJson, red_envelopes_price, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        OrderBackBean bean = new Gson().fromJson(responseInfo.result, OrderBackBean.class);
                        if (1 == bean.getStatus()) {
                            for (ShopCarBean carBean : shopCarList) {
                                carBean.setNumber(0);
                            }
                            SysDBUtils.getInstance().saveOrUpdateShopCarList(shopCarList);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 3, shopId));
                            JumpUtil.gotoPay(OrderSureBaseActivity.this, bean.getInfo().getOrderNo(), "" + bean.getInfo().getMustPayMoney());
                            finish();
                        } else {
                            ToastUtil.showToast(OrderSureBaseActivity.this, bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(OrderSureBaseActivity.this, "网络连接失败，请稍后再试！");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置红包、提交按钮的点击
     */
    protected abstract void setOnclick();

    /**
     * 选择配送/自取时间
     */
    public abstract void onYearMonthDayTimePicker1(View view);

    /**
     * 设置默认时间
     */
    protected abstract void setBespokeTime();
}
