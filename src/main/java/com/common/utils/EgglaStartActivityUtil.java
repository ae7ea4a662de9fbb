/*
 * Opens order, goods, review and cart screens by building an explicit Intent for a fixed activity
 * class and starting it from the given Context. The order-detail entry point first fetches the
 * order by number through ApiOrderActions and parses the JSON reply with Gson into
 * OrderDetailBean. Only then does it choose a detail screen from the pickup flag, the style
 * argument and the order status. Data travels only as intent extras; the order screens get the
 * order number under the key orderNum.
 */
package com.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.o2o.activity.order.EgglaPSNoMapOrderDetailsActivity;
import com.eltalin.o2o.activity.order.EgglaPSWithMapOrderDetailsActivity;
import com.eltalin.o2o.activity.order.UbuyPsOrderDetailsActivity;
import com.eltalin.o2o.activity.order.UbuyZqOrderDetailsActivity;
import com.eltalin.o2o.activity.shop.ModSingleGoodActivityV2;
import com.eltalin.o2o.activity.shop.EgglaGoodsReviewAcytivity;
import com.eltalin.o2o.activity.shop.EgglaShoppCarActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class EgglaStartActivityUtil {
    /**
     * 跳转到自取订单详情
     *
     * @param bundle   跳转所携带的数据
     */
    public static void gotoZTDetailsActivity(Context context, Bundle bundle ){
        Intent intent = new Intent(context,UbuyZqOrderDetailsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到配送订单无地图详情
     *
     * @param bundle   跳转所携带的数据
     */
    public static void gotoPSNoMapDetailsActivity(Context context, Bundle bundle ){
        Intent intent = new Intent(context,EgglaPSNoMapOrderDetailsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到配送订单有地图详情
     *
     * @param bundle   跳转所携带的数据
     */
    public static void gotoPSWithMapDetailsActivity(Context context, Bundle bundle ){
        Intent intent = new Intent(context,EgglaPSWithMapOrderDetailsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Passes style 25, which is not 83, so the lookup takes the branch that opens the Eggla detail
     * screens.
     */
    public static void gotoDetailsActivity(Context context, String orderNum){
        gotoDetailsActivity(context,orderNum,25);
    }

    /**
     * 订单详情（自动判断，跳转到那个界面）
     * @param context
     * @param orderNum
     * @param style 25 默认
     */
    public static void gotoDetailsActivity(Context context,String orderNum,Integer style){
        // An empty or null order number does nothing: no request is sent and no screen opens.
        if (!TextUtils.isEmpty(orderNum)) {
            // The request is asynchronous, so this method returns before any screen opens; the
            // callback uses the captured Context later, when the reply arrives.
            ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("Eggla订单详情", responseInfo.result);
                    Gson gson = new Gson();
                    // The screen choice below depends only on status, info, isZiQu, orderNo and
                    // orderStatus from the parsed reply.
                    OrderDetailBean orderDetailsbean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                    // A status other than 1, or a null info object, ends without opening anything
                    // and without telling the caller.
                    if (1 == orderDetailsbean.getStatus() && orderDetailsbean.getInfo() != null) {
                        OrderDetailBean.InfoBean dataBean = orderDetailsbean.getInfo();
                        // style - 83 == 0 is style == 83 after unboxing, and the null check must
                        // come first because unboxing null throws. Style 83 opens the Ubuy detail
                        // screens directly, with no status-based map choice.
                        if (style != null && style - 83 == 0){
                            // An isZiQu of 1 or 2 counts as pickup; null or any other value is
                            // handled as delivery.
                            if (dataBean.getIsZiQu() != null && (dataBean.getIsZiQu() == 1
                                    || dataBean.getIsZiQu() == 2)){
                                //自取 Or 核销
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNum",dataBean.getOrderNo());
                                Intent intent = new Intent(context, UbuyZqOrderDetailsActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else{
                                // 配送
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNum",dataBean.getOrderNo());
                                Intent intent = new Intent(context, UbuyPsOrderDetailsActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                        else {
                            if (dataBean.getIsZiQu() != null && (dataBean.getIsZiQu() == 1
                                    || dataBean.getIsZiQu() == 2)){
                                //自取 Or 核销
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNum",dataBean.getOrderNo());
                                gotoZTDetailsActivity(context, bundle);
                            } else{
                                // 配送
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNum",dataBean.getOrderNo());
                                // Delivery orders with codes 3, 4, 41 or 9 open the screen without
                                // a map, and every other code opens the one with a map; for
                                // example, code 5 opens EgglaPSWithMapOrderDetailsActivity.
                                if (dataBean.getOrderStatus() == 3 || dataBean.getOrderStatus() == 4 || dataBean.getOrderStatus() == 41 || dataBean.getOrderStatus() == 9){
                                    gotoPSNoMapDetailsActivity(context, bundle);
                                } else {
                                    gotoPSWithMapDetailsActivity(context, bundle);
                                }
                            }
                        }
                    }
                }

                // A failed request opens nothing and logs nothing, and the caller is not notified.
                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }


    /**
     * 跳转到商品详情
     *
     * @param bundle   跳转所携带的数据
     */
    public static void gotoGoodsDetails(Context context,Bundle bundle){
        Intent intent = new Intent(context,ModSingleGoodActivityV2.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到商品评论页
     *
     * @param goodsId   商品id
     */
    public static void gotoGoodsReviews(Context context, String goodsId){
        Intent intent = new Intent(context,EgglaGoodsReviewAcytivity.class);
        // The review screen gets the id as a single string extra under goodsId, not through a
        // Bundle.
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    /**
     * 跳转到购物车结算页面
     * @param context 上下文
     * @param bundle 跳转所携带的数据
     */
    public static void gotoShoppingCarActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, EgglaShoppCarActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }
}
