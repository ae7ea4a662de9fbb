package com.eltalin.baidushenghuo.fragment;

import android.annotation.SuppressLint;

import com.eltalin.baidushenghuo.activity.order.fragment.OrderDetailsBaseFragment;

@SuppressLint("ValidFragment")
public class OrderDetailsFragment extends OrderDetailsBaseFragment {

    /**
     * The order number is written into the inherited orderNo field inside the constructor.
     */
    @SuppressLint("ValidFragment")
    public OrderDetailsFragment(String orderNo2o) {
        super.orderNo = orderNo2o;
    }

}
