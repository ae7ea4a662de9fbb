/*
 * Shows one order's status, shop name, total, order number and buyer contact. onCreateView
 * inflates the layout and binds the five text views before starting the request, so the views
 * exist when the callback writes to them. orderNo is read when the request starts, so the subclass
 * must set it by then. A status-1 response with info fills the views, and a network failure shows
 * a toast.
 */
package com.eltalin.baidushenghuo.activity.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 订单详情页：子类设置 orderNo，显示该订单的状态、商家、合计、单号和收货信息
 */
public class OrderDetailsBaseFragment extends BaseFragment {

    /**
     * Set by subclasses before onCreateView, because getOrderInfo reads it there.
     */
    protected String orderNo;

    private TextView tvStatus;
    private TextView tvShopName;
    private TextView tvTotal;
    private TextView tvOrderNo;
    private TextView tvAddress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_details, container, false);
        tvStatus = (TextView) view.findViewById(R.id.tv_status);
        tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
        tvTotal = (TextView) view.findViewById(R.id.tv_total);
        tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        getOrderInfo();
        return view;
    }

    private void getOrderInfo() {
        ApiOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderDetailBean bean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                // A non-1 status or missing info is ignored with no message, and the views keep
                // their layout text.
                if (1 == bean.getStatus() && bean.getInfo() != null) {
                    OrderDetailBean.InfoBean info = bean.getInfo();
                    tvStatus.setText(info.getOrderStatusName());
                    tvShopName.setText(info.getShopName());
                    // The currency sign comes from sysCommon; e.g. a flag of "$" and a totalPrice
                    // of 12.5 show "$12.5".
                    tvTotal.setText(sysCommon.getMoneyFlag(getContext()) + info.getTotalPrice());
                    tvOrderNo.setText(info.getOrderNo());
                    // The contact block has two lines: buyer and phone separated by two spaces,
                    // then the address.
                    tvAddress.setText(info.getBuyer() + "  " + info.getTelephone() + "\n" + info.getAddress());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getContext(), R.string.Network_connection_error);
            }
        });
    }
}
