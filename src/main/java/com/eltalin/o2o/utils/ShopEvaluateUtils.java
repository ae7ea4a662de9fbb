/*
 * Static helpers that open the order-evaluation screen or the feedback screen, each with an
 * explicit Intent carrying the ids it needs.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;

import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.order.OrderEvaluateActivity;

/**
 * 评价订单、投诉反馈的跳转
 */
public class ShopEvaluateUtils {

    public static void gotoEvaluate(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderEvaluateActivity.class);
        intent.putExtra(OrderEvaluateActivity.S_ORDER_NO, orderNo);
        context.startActivity(intent);
    }

    /**
     * @param type 反馈类型，如 "complaint"（商家投诉）
     */
    public static void gotoFeedBack(Context context, String type, String shopId) {
        Intent intent = new Intent(context, FeedBackActivityV2.class);
        // These keys are plain literals, not constants from the target screen, so they must match
        // the names FeedBackActivityV2 reads.
        intent.putExtra("type", type);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }
}
