/*
 * Adds no behaviour of its own; the constructor hands the order list to UbuyOrderListAdapter,
 * which binds every row.
 */
package com.eltalin.o2o.adapter;

import android.support.annotation.Nullable;

import com.eltalin.baidushenghuo.bean.OrderListBean;

import java.util.List;

/**
 * 合并订单列表：订单行与其中的按钮(再来一单、退款、联系、改地址、支付、详情、删除)同UbuyOrderListAdapter
 */
public class MergeOrderListAdapter extends UbuyOrderListAdapter {

    public MergeOrderListAdapter(@Nullable List<OrderListBean.DataBean> data) {
        super(data);
    }
}
