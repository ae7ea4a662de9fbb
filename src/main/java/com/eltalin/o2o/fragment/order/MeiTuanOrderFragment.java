/*
 * Reuses the V2 order list and only decides, from the fragment arguments, whether the errand entry
 * shows.
 */
package com.eltalin.o2o.fragment.order;

import com.eltalin.o2o.fragment.OrderListFragmentV2;

/**
 * 美团样式的订单页：全部订单列表，另有“跑腿订单”入口。
 * 参数 isshowpaotui 为 0 时不显示跑腿入口（美团样式本身不传参数，显示）
 */
public class MeiTuanOrderFragment extends OrderListFragmentV2 {

    @Override
    protected boolean isShowPaotui() {
        // Missing arguments or a missing key count as 1; any other value, not only 0, hides the
        // entry.
        return getArguments() == null || getArguments().getInt("isshowpaotui", 1) == 1;
    }
}
