/*
 * Loads one order by the orderNo intent extra and fills the detail views from the reply. Nothing
 * is drawn until the request returns. On status 1 with info, every view is set in one pass. Any
 * other reply leaves the views as laid out with no message, while a network failure shows the
 * generic error toast.
 */
package com.eltalin.o2o.activity.order;

import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.views.goodslist.UbuyGoodsListView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 订单详情：状态、店铺、商品、金额、收货信息
 * 入参：orderNo 订单号（orderStatus、isPaySuccess 由调用方一并传入，本页以服务器返回为准）
 */
public class OrderActivityV2 extends EgglaBaseActivity {

    /**
     * These are found in initView and written only by the success callback in initData.
     */
    private TextView tv_status;
    private TextView tv_shop_name;
    private UbuyGoodsListView goods_list;
    private TextView tv_total;
    private TextView tv_order_no;
    private TextView tv_create_time;
    private TextView tv_address;
    private TextView tv_note;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_v2;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        setCurrentTitle("订单详情");
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        goods_list = (UbuyGoodsListView) findViewById(R.id.goods_list);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_note = (TextView) findViewById(R.id.tv_note);
    }

    @Override
    public void initData() {
        ApiOrderActions.getOrderInfo(getIntent().getStringExtra("orderNo"), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderDetailBean bean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                if (1 == bean.getStatus() && bean.getInfo() != null) {
                    OrderDetailBean.InfoBean info = bean.getInfo();
                    tv_status.setText(info.getOrderStatusName());
                    tv_shop_name.setText(info.getShopName());
                    // The goods list view receives the list from info as it is.
                    goods_list.setGoodsList(info.getGoods());
                    tv_total.setText(sysCommon.getMoneyFlag(OrderActivityV2.this) + info.getTotalPrice());
                    tv_order_no.setText(info.getOrderNo());
                    // The creation time is formatted only when present; without it, the view keeps
                    // its layout text.
                    if (info.getCreateTime() != null) {
                        tv_create_time.setText(DateTimeUtils.timeStamp2Date(info.getCreateTime()));
                    }
                    // The buyer line reads buyer, two spaces, telephone, a line break, then the
                    // address. For example, buyer A, phone 123 and address X give "A  123" on the
                    // first line and "X" on the second. A null part shows as the text null,
                    // because of string concatenation.
                    tv_address.setText(info.getBuyer() + "  " + info.getTelephone() + "\n" + info.getAddress());
                    tv_note.setText(info.getNote());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
}
