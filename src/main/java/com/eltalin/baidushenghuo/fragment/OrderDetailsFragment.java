package com.eltalin.baidushenghuo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.eltalin.baidushenghuo.activity.order.fragment.OrderDetailsBaseFragment;

@SuppressLint("ValidFragment")
public class OrderDetailsFragment extends OrderDetailsBaseFragment {

    public OrderDetailsFragment() {
    }

    /**
     * The order number is written into the inherited orderNo field and kept in the arguments, from
     * which a fragment that the system re-creates reads it back.
     */
    @SuppressLint("ValidFragment")
    public OrderDetailsFragment(String orderNo2o) {
        super.orderNo = orderNo2o;
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo2o);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderNo = getArguments().getString("orderNo");
        }
    }

}
