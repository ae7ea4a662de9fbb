/*
 * Wallet, order, coupon and recommended-shop requests, each built the same way: take the shared
 * HttpUtils, start from a fresh BaseRequestParams set, add the method's own body fields, then POST
 * to a URL from ApiConstants. The reply arrives asynchronously in the given RequestCallBack, so
 * none of these methods returns data. Each URL is read when the method runs, so calling
 * ApiConstants.changeBaseHost beforehand redirects every request here.
 */
package com.eltalin.baidushenghuo.api;

import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class ApiOneTimeOrderActions {
    /**
     * Every argument is a string and is added unchanged. Flag values, the pickup time and the
     * goods JSON text must therefore already be in the form the server expects.
     */
    public static void getOrderSubmit(String shopId, String deliveryId, String deliveryPrice, String isUrgent, String isZiQu, String ziQuTime, String goodsInfoJson, String shopSpecs, RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("deliveryPrice", deliveryPrice);
        params.addBodyParameter("isUrgent", isUrgent);
        params.addBodyParameter("isZiQu", isZiQu);
        params.addBodyParameter("ziQuTime", ziQuTime);
        params.addBodyParameter("goodsInfoJson", goodsInfoJson);
        params.addBodyParameter("shopSpecs", shopSpecs);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ORDER_ORDER_SUBMIT, params, handler);
    }

    /**
     * 获取钱包余额
     */
    public static void getBlance(RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Sends only the common BaseRequestParams fields, with nothing added.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ACTION_SHOP_WALLET, params, handler);
    }

    /**
     * All five payout fields are added on every call, whatever their values, so binding one
     * channel still sends the other channel's fields.
     */
    public static void WalletBind(String alipay, String alipayRealName, String tenpay, String tenpayopenId, String tenpayRealName, RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("alipay", alipay);
        params.addBodyParameter("alipayRealName", alipayRealName);
        params.addBodyParameter("tenpay", tenpay);
        params.addBodyParameter("tenpayopenId", tenpayopenId);
        params.addBodyParameter("tenpayRealName", tenpayRealName);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ACTION_SHOP_WALLET_BIND, params, handler);
    }

    /**
     * @param money   提现金额
     * @param channel 提现方式
     */
    public static void withdrawals(String money, String channel, RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("money", money);
        params.addBodyParameter("channel", channel);
        // money and channel are passed through untouched; amount formatting and channel codes are
        // left to the caller.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ACTION_SHOP_WALLET_POP, params, handler);
    }

    /**
     * @param money 充值金额
     * @param type  未使用，请求中固定传 5
     */
    public static void walletSubmit(String money, String type, RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("money", money);
        params.addBodyParameter("type", "5");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.WALLET_INI_SUBMIT, params, handler);
    }

    /**
     * 支付
     *
     * @param payType 支付方式
     */
    public static void payWallet(String payType, String orderNo, RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", payType);
        params.addBodyParameter("orderNo", orderNo);
        // orderNo selects the order and payType is sent as given, both to the wallet-payment URL.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ORDER_PAY_BYWALLET, params, handler);
    }

    /**
     * 推荐店铺
     * @param provence  省份名
     * @param city   城市名
     * @param county 区县名
     * @param lng   经度，保留6位小数
     * @param lat   纬度，保留6位小数
     */
    public static void getRecommendShopList(String provence, String city, String county, String lng, String lat, String page, String size, RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("provence", provence);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        // Prefixing with an empty string turns whatever formatDouble6 returns into a String, while
        // the lng line above passes its result straight in.
        params.addBodyParameter("lat", "" + sysCommon.formatDouble6(lat));
        params.addBodyParameter("page", page);
        // Paging values are sent as the caller gives them, so the caller also decides where
        // numbering starts.
        params.addBodyParameter("size", size);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_RECOMMEND_SHOP_LIST, params, handler);
    }

    //分享红包信息
    public static void getRedpacket(RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.SHARE_REDPACKET_INFO, params, handler);
    }

    //新人红包领取
    public static void getNewRedpacket(RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Like getRedpacket, this sends nothing beyond the common parameters to its endpoint.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.NEWWE_REDPACKET_GET, params, handler);
    }

    /**
     * 订单取消申请
     */
    public static void orderCancelApply(String orderNo, String cancelReason, RequestCallBack<String> handler) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("cancelReason", cancelReason);
        // Posts to ORDER_CANCEL_APPLY, which is a different URL from ApiConstants.ORDER_CANCEL,
        // and sends the reason together with the order number.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ORDER_CANCEL_APPLY, params, handler);
    }
}
