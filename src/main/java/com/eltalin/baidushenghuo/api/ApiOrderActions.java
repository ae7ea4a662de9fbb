/*
 * Static helpers that send the app's order-related requests to the server: order submission,
 * payment and payment callbacks, cancellation and refunds, comments, transit and credit cards, red
 * packets, order lists and a few lookups. Nearly every method takes the shared HttpUtils from
 * MyApplication, starts a RequestParams from a new BaseRequestParams, adds form fields and POSTs
 * them to an endpoint constant from ApiConstants or ApiMain; the caller's RequestCallBack receives
 * the outcome. A few methods instead take a caller-built RequestParams or a caller-supplied URL.
 * No method returns a value or keeps state between calls, but several read stored settings through
 * SharePreferenceMethodUtils (tip flag, riding-distance flag, share user name, language) that
 * decide which fields go out. The getOrderSubmit overloads form chains in which the shorter forms
 * fill defaults and delegate to a longer one, which builds and sends the request.
 */
package com.eltalin.baidushenghuo.api;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.data.TRANSIT_TYPE;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

/**
 * Stateless holder of static request builders; every method is fire-and-forget, so callers handle
 * success, failure and threading only inside the RequestCallBack they pass.
 */
public class ApiOrderActions {

    // 获取订单提交
    public static void getOrderSubmit(String integral, String shopId,
                                      String deliveryId, String deliveryPrice, String buyName,
                                      String buyPhone, String goodsInfoJson, String shopSpecs,
                                      String isZiQu, String ziQuTime, String note, String isUrgent,
                                      String gameInfoJson, String redpacketJson, String packetPrice,
                                      RequestCallBack<String> callBack) {
        // Shortest submit form: delegates to the overload with exchangeCode and isDiscountOrder,
        // passing empty strings for both, so those two fields depend on ValidateUtil.isNotNull in
        // the target.
        getOrderSubmit(integral, shopId, deliveryId, deliveryPrice, buyName, buyPhone, goodsInfoJson, shopSpecs, isZiQu, ziQuTime, note, isUrgent, gameInfoJson, redpacketJson, packetPrice, "", "", callBack);
    }

    // 获取订单提交
    public static void getOrderSubmit(String integral, String shopId,
                                      String deliveryId, String deliveryPrice, String buyName,
                                      String buyPhone, String goodsInfoJson, String shopSpecs,
                                      String isZiQu, String ziQuTime, String note, String isUrgent,
                                      String gameInfoJson, String redpacketJson, String packetPrice,
                                      String exchangeCode, String isDiscountOrder, RequestCallBack<String> callBack) {
        // Each submit path takes the application-wide HttpUtils rather than creating its own
        // client.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // The parameter set starts from BaseRequestParams, so whatever it contributes travels with
        // every order field added below.
        RequestParams params = new BaseRequestParams().getParams();
        // These fields are added whatever the caller passed in; the method does not validate
        // amounts, ids or JSON here, leaving that to the server.
        params.addBodyParameter("integral", integral);
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("deliveryPrice", deliveryPrice);
        params.addBodyParameter("isUrgent", isUrgent);
        params.addBodyParameter("buyName", buyName);
        params.addBodyParameter("buyPhone", buyPhone);
        params.addBodyParameter("goodsInfoJson", goodsInfoJson);
        params.addBodyParameter("isZiQu", isZiQu);
        params.addBodyParameter("ziQuTime", ziQuTime);
        params.addBodyParameter("shopSpecs", shopSpecs);
        params.addBodyParameter("note", note);
        params.addBodyParameter("gameInfoJson", gameInfoJson);    //游戏参数
        params.addBodyParameter("redpacketJson",
                redpacketJson);    // 红包参数([{id=‘id’,redpacketid=‘id’},{id=‘id’}])
        params.addBodyParameter("packetPrice", packetPrice);  //选中的红包金额
        // Optional coupon field: sent only when ValidateUtil.isNotNull accepts exchangeCode, so a
        // caller can leave it out.
        if (ValidateUtil.isNotNull(exchangeCode)) {
            params.addBodyParameter("exchangeCode", exchangeCode);
        }
        // Optional flag, gated the same way as exchangeCode above, independently of it.
        if (ValidateUtil.isNotNull(isDiscountOrder)) {
            params.addBodyParameter("isDiscountOrder", isDiscountOrder);
        }
        // Regular order submission always goes to ORDER_ORDER_SUBMIT in this overload; there is no
        // square or multi-shop routing here.
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_ORDER_SUBMIT,
                params, callBack);
    }

    //获取订单提交
    public static void getOrderSubmit(String integral, String shopId,
                                      String deliveryId, String deliveryPrice, String buyName,
                                      String buyPhone, String goodsInfoJson, String shopSpecs,
                                      String isZiQu, String ziQuTime, String note, String isUrgent,
                                      String gameInfoJson, String redpacketJson, String packetPrice,
                                      String canJuCount, String vipPacketGameId,
                                      String useVipPacket, final Integer squareid, final RequestCallBack<String> callBack) {
        // Delegates to the tip-aware overload with an empty tipMoney, so whether tipPrice is sent
        // is decided there by the stored tip flag and ValidateUtil.isNotNull.
        getOrderSubmit(integral, shopId, deliveryId, deliveryPrice, buyName, buyPhone,
                goodsInfoJson, shopSpecs, isZiQu, ziQuTime, note, isUrgent, gameInfoJson, redpacketJson, packetPrice, canJuCount, vipPacketGameId,
                useVipPacket, squareid, "", callBack);
    }

    //获取订单提交
    public static void getOrderSubmit(String integral, String shopId,
                                      String deliveryId, String deliveryPrice, String buyName,
                                      String buyPhone, String goodsInfoJson, String shopSpecs,
                                      String isZiQu, String ziQuTime, String note, String isUrgent,
                                      String gameInfoJson, String redpacketJson, String packetPrice,
                                      String canJuCount, String vipPacketGameId,
                                      String useVipPacket, final Integer squareid, String tipMoney, final RequestCallBack<String> callBack) {
        // Fullest of the square-aware forms: adds tableware count, VIP packet options, square
        // routing and an optional tip on top of the common order fields.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("integral", integral);
        // shopId is not added in this block; it is added in both branches of the square check
        // further down, so it is always sent.
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("deliveryPrice", deliveryPrice);
        params.addBodyParameter("isUrgent", isUrgent);
        params.addBodyParameter("buyName", buyName);
        params.addBodyParameter("buyPhone", buyPhone);
        params.addBodyParameter("goodsInfoJson", goodsInfoJson);
        params.addBodyParameter("isZiQu", isZiQu);
        params.addBodyParameter("ziQuTime", ziQuTime);
        params.addBodyParameter("shopSpecs", shopSpecs);
        params.addBodyParameter("note", note);
        params.addBodyParameter("gameInfoJson", gameInfoJson);    //游戏参数
        params.addBodyParameter("redpacketJson", redpacketJson);    // 红包参数([{id=‘id’,redpacketid=‘id’},{id=‘id’}])
        params.addBodyParameter("packetPrice", packetPrice);  //选中的红包金额
        // canJuCount is sent unconditionally, alongside the common fields.
        params.addBodyParameter("canJuCount", canJuCount);  //餐具数量
        // useVipPacket is tied to vipPacketGameId: with vipPacketGameId "12" and useVipPacket
        // null, the body gets vipPacketGameId=12 and useVipPacket=0; with vipPacketGameId absent,
        // neither field is sent whatever useVipPacket holds.
        if (ValidateUtil.isNotNull(vipPacketGameId)) {
            params.addBodyParameter("vipPacketGameId", vipPacketGameId);  //选中的兑换码金额
            if (ValidateUtil.isNotNull(useVipPacket)) {
                params.addBodyParameter("useVipPacket", useVipPacket);  //是否使用兑换码
            } else {
                params.addBodyParameter("useVipPacket", "0");
            }
        }
        //区分广场的提交订单
        String submitOrderUrl = ApiConstants.ORDER_ORDER_SUBMIT;
        // The null test comes before the comparison because squareid is an Integer and comparing
        // null with 0 would throw on unboxing; squareid 3 selects SQUARE_ORDER_SUBMIT, while null,
        // 0 or a negative value keep ORDER_ORDER_SUBMIT.
        if (squareid != null && squareid > 0) {
            submitOrderUrl = ApiMain.SQUARE_ORDER_SUBMIT;
            // Both branches add shopId the same way; only the URL differs between square and
            // regular orders.
            params.addBodyParameter("shopId", shopId);
        } else {
            params.addBodyParameter("shopId", shopId);

        }
        // tipPrice needs three things at once: the stored flag equal to "1", the flag passing
        // ValidateUtil.isNotNull, and tipMoney passing it too; a stored flag of "0" with tipMoney
        // "5" sends no tip.
        String hasTipMoney = SharePreferenceMethodUtils.getHasTipMoney();
        if (ValidateUtil.isNotNull(hasTipMoney) && hasTipMoney.equals("1") && ValidateUtil.isNotNull(tipMoney)) {
            params.addBodyParameter("tipPrice", tipMoney);
        }
        // Posts to whichever URL the square check chose.
        httpUtils.send(HttpMethod.POST, submitOrderUrl, params, callBack);


    }

    // 获取订单提交
    public static void getOrderSubmit(String integral, String shopId,
                                      String deliveryId, String deliveryPrice, String buyName,
                                      String buyPhone, String goodsInfoJson, String shopSpecs,
                                      String isZiQu, String ziQuTime, String note, String isUrgent,
                                      String gameInfoJson, String redpacketJson, String packetPrice,
                                      String ridingDistance,
                                      Context context,
                                      RequestCallBack<String> callBack) {
        // Delegates with isMoreShopOrder false, so this form always posts to ORDER_ORDER_SUBMIT
        // and never to the multi-shop endpoint.
        getOrderSubmit(integral, shopId, deliveryId, deliveryPrice, buyName, buyPhone, goodsInfoJson, shopSpecs, isZiQu, ziQuTime, note, isUrgent, gameInfoJson, redpacketJson, packetPrice, ridingDistance, context, false, callBack);
    }

    /**
     * 新增多商户的提交参数改变
     *
     * @param integral        积分
     * @param shopId          店号
     * @param deliveryId      配送方式
     * @param deliveryPrice   配送费用
     * @param buyName         购买方姓名
     * @param buyPhone        购买发手机号码
     * @param goodsInfoJson   商品json
     * @param shopSpecs       规格
     * @param isZiQu          是否自取
     * @param ziQuTime        自取时间
     * @param note            备注
     * @param isUrgent        是否加急
     * @param gameInfoJson    游戏
     * @param redpacketJson   红包
     * @param packetPrice     红包价格
     * @param ridingDistance  距离
     * @param context
     * @param isMoreShopOrder 是否多商户
     * @param callBack
     */
    // 获取订单提交
    public static void getOrderSubmit(String integral, String shopId,
                                      String deliveryId, String deliveryPrice, String buyName,
                                      String buyPhone, String goodsInfoJson, String shopSpecs,
                                      String isZiQu, String ziQuTime, String note, String isUrgent,
                                      String gameInfoJson, String redpacketJson, String packetPrice,
                                      String ridingDistance,
                                      Context context, boolean isMoreShopOrder,
                                      RequestCallBack<String> callBack) {
        // Distance-aware submit: same common fields as the basic form, plus an optional riding
        // distance, and a choice between the single-shop and multi-shop endpoints.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("integral", integral);
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("deliveryPrice", deliveryPrice);
        params.addBodyParameter("isUrgent", isUrgent);
        params.addBodyParameter("buyName", buyName);
        params.addBodyParameter("buyPhone", buyPhone);
        params.addBodyParameter("goodsInfoJson", goodsInfoJson);
        params.addBodyParameter("isZiQu", isZiQu);
        params.addBodyParameter("ziQuTime", ziQuTime);
        params.addBodyParameter("shopSpecs", shopSpecs);
        params.addBodyParameter("note", note);
        params.addBodyParameter("gameInfoJson", gameInfoJson);    //游戏参数
        params.addBodyParameter("redpacketJson", redpacketJson);    // 红包参数([{id=‘id’,redpacketid=‘id’},{id=‘id’}])
        params.addBodyParameter("packetPrice", packetPrice);  //选中的红包金额
        // The stored flag is an Integer that the subtraction unboxes, so getIsRedingDistance must
        // not return null here.
        Integer isRedingDistance = SharePreferenceMethodUtils.getIsRedingDistance();
        // ridingDistance is sent only when the stored flag is 1 (1 - 1 == 0) and
        // SysSettingUtils.isOverVersion passes for the given context; a flag of 0 gives 1 - 0 = 1
        // and the field is skipped whatever the version check says.
        if (1 - isRedingDistance == 0 && SysSettingUtils.isOverVersion(context, "4.4.55")) {
            params.addBodyParameter("ridingDistance", ridingDistance);
        }

        // Logs the built parameters under a fixed tag before sending, which helps trace what a
        // submission actually carried.
        LogUtils.eTag("参数", params.getQueryStringParams());
        // isMoreShopOrder true selects ApiMain.ORDER_ORDER_SUBMIT_V4; false keeps
        // ApiConstants.ORDER_ORDER_SUBMIT.
        String url = isMoreShopOrder ? ApiMain.ORDER_ORDER_SUBMIT_V4 : ApiConstants.ORDER_ORDER_SUBMIT;
        httpUtils.send(HttpMethod.POST, url,
                params, callBack);
    }

    /**
     * 拼单下单
     *
     * @param shopId
     * @param goodsInfoJson
     * @param redpacketJson
     * @param note
     * @param lang
     * @param callBack
     */
    // 获取订单提交
    public static void getGroupOrderSubmit(String shopId,
                                           String goodsInfoJson, String redpacketJson,
                                           String note,
                                           String lang,
                                           RequestCallBack<String> callBack) {
        // Group-order submission carries no delivery, buyer or price fields; only shop, goods, red
        // packets, note and language go with the fixed order type.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        // The fixed orderType marks this as a group order on the shared submit endpoint, which is
        // what separates it from a regular submission.
        params.addBodyParameter("orderType", "16");    //下单类型16拼单
        params.addBodyParameter("goodsInfoJson", goodsInfoJson);
        params.addBodyParameter("redpacketJson", redpacketJson);
        params.addBodyParameter("note", note);
        params.addBodyParameter("lang", lang);

        // Shares ORDER_ORDER_SUBMIT with the regular forms; the server tells them apart by the
        // orderType field.
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_ORDER_SUBMIT,
                params, callBack);
    }


    /**
     * 绑定公交卡
     *
     * @param cardNumber     卡号
     * @param expirationDate 过期时间
     * @param cvv            数字
     * @param isDefault      是否使用
     * @param callBack       回调
     */
    public static void addTransit(String cardNumber, String expirationDate, String cvv, String isDefault, RequestCallBack<String> callBack) {
        // Binds a card for the current user: the username comes from stored preferences, not from
        // the caller.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Read at call time, so a change to the stored share user name affects the next request.
        String shareUserName = SharePreferenceMethodUtils.getShareUserName();
        params.addBodyParameter("username", shareUserName);
        params.addBodyParameter("cardNumber", cardNumber);
        params.addBodyParameter("expirationDate", expirationDate);
        params.addBodyParameter("cvv", cvv);
        params.addBodyParameter("isDefault", isDefault);
        // Card data goes out as plain form fields; the card number, expiry date and CVV are not
        // transformed here.
        httpUtils.send(HttpMethod.POST, ApiMain.ADD_TRANSIT,
                params, callBack);
    }

    /**
     * 编辑公交卡
     *
     * @param cardNumber     卡号
     * @param expirationDate 过期时间
     * @param cvv            数字
     * @param isDefault      是否使用
     * @param callBack       回调
     */
    public static void editTransit(String id, String cardNumber, String expirationDate, String cvv, String isDefault, RequestCallBack<String> callBack) {
        // Same fields as addTransit plus the record id, posted to the edit endpoint; the username
        // again comes from stored preferences.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        String shareUserName = SharePreferenceMethodUtils.getShareUserName();
        params.addBodyParameter("id", id);
        params.addBodyParameter("username", shareUserName);
        params.addBodyParameter("cardNumber", cardNumber);
        params.addBodyParameter("expirationDate", expirationDate);
        params.addBodyParameter("cvv", cvv);
        params.addBodyParameter("isDefault", isDefault);
        httpUtils.send(HttpMethod.POST, ApiMain.EDIT_TRANSIT,
                params, callBack);
    }

    /**
     * 公交卡列表
     *
     * @param callBack 回调
     */
    public static void getTransitList(RequestCallBack<String> callBack) {
        // No fields beyond what BaseRequestParams supplies; the server identifies whose cards to
        // list from those.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpMethod.POST, ApiMain.GET_TRANSIT_LIST,
                params, callBack);
    }

    /**
     * 删除绑定公交卡
     *
     * @param id       要删除的id
     * @param callBack 回调
     */
    public static void deleteTransit(String id, RequestCallBack<String> callBack) {
        // Removes one bound card by id.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("id", id);
        httpUtils.send(HttpMethod.POST, ApiMain.DELETE_TRANSIT,
                params, callBack);
    }

    /**
     * 公交卡支付
     *
     * @param cardNumber     卡号
     * @param expirationDate 日期
     * @param cvv            cvv
     * @param orderNo        支付的订单号
     * @param callBack       回调
     */
    public static void payTransit(String cardNumber, String expirationDate, String cvv, String orderNo, TRANSIT_TYPE transitType, RequestCallBack<String> callBack) {
        // Pays an order with card data; note the security code is sent under the name cvv2 here,
        // while add and edit use cvv.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("cardNumber", cardNumber);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("expirationDate", expirationDate);
        params.addBodyParameter("cvv2", cvv);
        // Endpoint choice: TRANSIT_TYPE.LION switches to CREDIT_PAY_LION; TTSX, any other value,
        // and null all stay on TRANSIT_PAY, since enum comparison with == does not throw on null.
        String url = ApiMain.TRANSIT_PAY;
        if (transitType == TRANSIT_TYPE.TTSX)
            url = ApiMain.TRANSIT_PAY;
        else if (transitType == TRANSIT_TYPE.LION)
            url = ApiMain.CREDIT_PAY_LION;
        httpUtils.send(HttpMethod.POST, url,
                params, callBack);
    }


    /**
     * 查询所支付的订单状态
     *
     * @param orderNo  订单号
     * @param callBack 回调
     */
    public static void checkCreditPay(String orderNo, RequestCallBack<String> callBack) {
        // Asks the server for the state of a card payment for one order, for example after
        // payTransit has been sent.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.CHECK_CREDIT_PAY,
                params, callBack);
    }


    /**
     * 获取订单提交
     */
    public static void getOrderSubmitv4(String url, String integral, String shopId,
                                        String deliveryId, String deliveryPrice, String buyName,
                                        String buyPhone, String goodsInfoJson, String shopSpecs,
                                        String isZiQu, String ziQuTime, String note, String isUrgent,
                                        String gameInfoJson, String redpacketJson, String packetPrice,
                                        RequestCallBack<String> callBack) {
        // Submits to a caller-chosen endpoint, and also puts that same url into the body under the
        // field name url.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("url", url);
        params.addBodyParameter("integral", integral);
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("deliveryId", deliveryId);
        params.addBodyParameter("deliveryPrice", deliveryPrice);
        params.addBodyParameter("isUrgent", isUrgent);
        params.addBodyParameter("buyName", buyName);
        params.addBodyParameter("buyPhone", buyPhone);
        params.addBodyParameter("goodsInfoJson", goodsInfoJson);
        params.addBodyParameter("isZiQu", isZiQu);
        params.addBodyParameter("ziQuTime", ziQuTime);
        params.addBodyParameter("shopSpecs", shopSpecs);
        params.addBodyParameter("note", note);
        params.addBodyParameter("gameInfoJson", gameInfoJson);    //游戏参数
        params.addBodyParameter("redpacketJson", redpacketJson);    // 红包参数([{id=‘id’,redpacketid=‘id’},{id=‘id’}])
        params.addBodyParameter("packetPrice", packetPrice);  //选中的红包金额
        // The url argument is the request target as well as a body field.
        httpUtils.send(HttpMethod.POST, url,
                params, callBack);
    }

    // 添加评价
    public static void orderCommentAdd(String orderNo, String star,
                                       String comment, String image1, String image2, String image3,
                                       String image4, String isUnknownName,
                                       RequestCallBack<String> callBack) {
        // Order-level comment: star rating and text, plus up to four optional images.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("star", star);
        params.addBodyParameter("comment", comment);
        // Each image slot is checked on its own with TextUtils.isEmpty, which treats null and ""
        // alike; with image1 empty and image2 set, only image2 is sent and slots are not
        // renumbered.
        if (!TextUtils.isEmpty(image1)) {
            // The path is wrapped in a File and added as a file value rather than a text field.
            params.addBodyParameter("image1", new File(image1));
        }
        if (!TextUtils.isEmpty(image2)) {
            params.addBodyParameter("image2", new File(image2));
        }
        if (!TextUtils.isEmpty(image3)) {
            params.addBodyParameter("image3", new File(image3));
        }
        if (!TextUtils.isEmpty(image4)) {
            params.addBodyParameter("image4", new File(image4));
        }
        // isUnknownName is added after the images and is sent whether or not any image was
        // attached.
        params.addBodyParameter("isUnknownName", isUnknownName);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_COMMENT_ADD,
                params, callBack);
    }

    //商品评价
    public static void evaluateGood(String orderNo, String commentJson,
                                    String image1, String image2, String image3,
                                    String image4, String isUnknownName,
                                    String lang,
                                    RequestCallBack<String> callBack) {
        // Goods comment: the per-item ratings travel inside commentJson, with language and up to
        // four optional images.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("commentJson", commentJson);
        params.addBodyParameter("lang", lang);

        // Same independent per-slot image check as orderCommentAdd; an empty or null path leaves
        // that slot out.
        if (!TextUtils.isEmpty(image1)) {
            params.addBodyParameter("image1", new File(image1));
        }
        if (!TextUtils.isEmpty(image2)) {
            params.addBodyParameter("image2", new File(image2));
        }
        if (!TextUtils.isEmpty(image3)) {
            params.addBodyParameter("image3", new File(image3));
        }
        if (!TextUtils.isEmpty(image4)) {
            params.addBodyParameter("image4", new File(image4));
        }
        params.addBodyParameter("isUnknownName", isUnknownName);
        // Shares ORDER_COMMENT_ADD_V2 with evaluatePostMan; the two differ only in the fields they
        // send.
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_COMMENT_ADD_V2,
                params, callBack);
    }

    //配送员评价
    public static void evaluatePostMan(String orderNo, String commentJson,
                                       String isUnknownName,
                                       RequestCallBack<String> callBack) {
        // Delivery-person comment: only orderNo, commentJson and isUnknownName, with no images or
        // language.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("commentJson", commentJson);
        params.addBodyParameter("isUnknownName", isUnknownName);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_COMMENT_ADD_V2,
                params, callBack);
    }

    // 获取订单列表
    public static void getOrderList(String createTime, String size,
                                    String type, RequestCallBack<String> callBack) {
        // Order list paged by createTime and size, filtered by type.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("createTime", createTime);
        params.addBodyParameter("size", size);
        params.addBodyParameter("type", type);
        // lang is added only when the stored language passes ValidateUtil.isNotNull;
        // getCommentList below sends it unconditionally.
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        if (ValidateUtil.isNotNull(sysSameLanguage)) {
            params.addBodyParameter("lang", sysSameLanguage);
        }
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_ORDER_LIST,
                params, callBack);
    }

    //搜索更多
    public static void searchOrderList(String searchText, int page, int size, RequestCallBack<String> callBack) {
        // Search results are paged by page number and size.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        // The search text is sent under the field name params, which the server expects instead of
        // a name such as keyword.
        params.addBodyParameter("params", searchText);
        // The int arguments are turned into strings for the form body, e.g. page 2 and size 10
        // become "2" and "10".
        params.addBodyParameter("size", String.valueOf(size));
        params.addBodyParameter("page", String.valueOf(page));
        httpUtils.send(HttpMethod.POST, ApiMain.SEARCH_ORDER_LIST,
                params, callBack);
    }

    // 获取订单详情
    public static void getOrderInfo(String orderNo,
                                    RequestCallBack<String> callBack) {
        // Fetches the full details of one order by its number.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_ORDER_INFO,
                params, callBack);
    }

    // 是否已评论
    public static void getIsComment(String orderNo,
                                    RequestCallBack<String> callBack) {
        // Asks whether the order has already been commented on, so the caller can decide whether
        // to offer commenting.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.COMMENT_GET_ISCOMMENT,
                params, callBack);
    }

    // 获取服务订单（上门取货，家政服务）
    public static void getMeOrderInfo(String orderNo,
                                      RequestCallBack<String> callBack) {
        // Details for a service-type order, fetched from a separate endpoint from getOrderInfo
        // though with the same single field.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_SERVICE_ORDER_INFO,
                params, callBack);
    }

    /**
     * 获取订单状态
     *
     * @param orderNo
     * @param callBack
     */
    public static void getOrderStatus(String orderNo,
                                      RequestCallBack<String> callBack) {
        // Lighter lookup than getOrderInfo: only the order's status, on its own endpoint.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_ORDER_STATUS,
                params, callBack);
    }


    /**
     * 支付订单
     *
     * @param payType 支付类型
     * @param orderNo 订单号
     * @param url 地址
     * @param callBack
     */
    public static void getOrderPaySign(String payType, String orderNo,
                                       String url, RequestCallBack<String> callBack) {
        // Requests payment signing data; the caller supplies the endpoint url, so one builder
        // serves several payment routes.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", payType);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("payType", payType);
        httpUtils.send(HttpMethod.POST, url, params, callBack);
    }


    /**
     * 支付订单
     *
     * @param url 地址
     * @param callBack
     */
    public static void getOrderPaySign(String url, RequestParams params, RequestCallBack<String> callBack) {
        // Sends the caller's params unchanged; nothing from BaseRequestParams is added here, so
        // the caller owns the whole field set.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        httpUtils.send(HttpMethod.POST, url, params, callBack);
    }

    /**
     * 支付订单回调
     *
     * @param payType  支付类型
     * @param orderNo  订单号
     * @param tradeNo  商户订单号
     * @param callBack
     */
    public static void getOrderPayCallBack(String payType, String orderNo,
                                           String tradeNo, RequestCallBack<String> callBack) {
        // Delegates with ApiConstants.ORDER_PAY_CALLBACK as the target, for callers that don't
        // need a custom endpoint.
        getOrderPayCallBack(payType, orderNo, tradeNo, ApiConstants.ORDER_PAY_CALLBACK, callBack);
    }


    /**
     * 支付订单回调
     *
     * @param payType  支付类型
     * @param orderNo  订单号
     * @param tradeNo  商户订单号
     * @param callBack
     */
    public static void getOrderPayCallBack(String payType, String orderNo,
                                           String tradeNo, String url, RequestCallBack<String> callBack) {

        // Reports a finished payment to the server: payType, our orderNo and the provider's
        // tradeNo, posted to the given url.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", payType);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("tradeNo", tradeNo);
        httpUtils.send(HttpMethod.POST, url, params, callBack);
    }

    /**
     * 支付订单回调(点搜)
     *
     * @param orderNo  订单号
     * @param callBack
     */
    public static void getOrderPayCallBackDianSou(String orderNo,
                                                  RequestCallBack<String> callBack) {
        // DianSou payment callback: only the order number plus the app's sysCustomer value, with
        // no payType or tradeNo.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        // sysCustomer is read from the app's string resources through the application instance, so
        // it is the same for every call in a build.
        params.addBodyParameter("sysCustomer",
                MyApplication.getInstance().getResources()
                        .getString(R.string.sysCustomer));
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_PAY_CALLBACK_DIAN_SOU, params, callBack);
    }

    /**
     * 取消订单
     *
     * @param orderNo 订单号
     * @param cancelReason 取消原因
     * @param callBack
     */
    public static void cancelOrder(String orderNo, String cancelReason,
                                   RequestCallBack<String> callBack) {
        // Direct cancellation with a reason, on ORDER_CANCEL; compare orderCancelApply, which
        // submits a cancellation request to a separate endpoint.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("cancelReason", cancelReason);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_CANCEL, params,
                callBack);
    }

    /**
     * 完成订单
     *
     * @param orderNo
     * @param callBack
     */
    public static void finishOrder(String orderNo,
                                   RequestCallBack<String> callBack) {
        // Marks an order as finished on the server side.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_FINISH, params,
                callBack);
    }

    /**
     * 获取规格
     *
     * @param shopId
     * @param specsTypeId
     * @param callBack
     */
    public static void getShopSpecsList(String shopId, String specsTypeId,
                                        RequestCallBack<String> callBack) {
        // Loads specification options for one specification type of a shop.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("specsTypeId", specsTypeId);
        httpUtils.send(HttpMethod.POST, ApiConstants.GET_SHOP_SPECS_TYPE_LIST, params,
                callBack);
    }

    /**
     * 获取支付配置
     *
     * @param callBack
     */
    public static void getPayConfig(RequestCallBack<String> callBack) {
        // Fetches the payment configuration with only the base parameters, e.g. before showing
        // payment choices.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpMethod.POST, ApiConstants.PAY_CONFIG_GET, params,
                callBack);
    }

    /**
     * 获取配送员位置
     *
     * @param postmanUsername
     * @param callBack
     */
    public static void getPostLocation(String postmanUsername,
                                       RequestCallBack<String> callBack) {
        // Looks up a delivery person's position by their username.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("postmanUsername", postmanUsername);
        httpUtils.send(HttpMethod.POST, ApiConstants.POSTMAN_POSITION_GET,
                params, callBack);
    }

    // 申请取消订单
    public static void orderCancelApply(String orderNo, String cancelReason,
                                        RequestCallBack<String> callBack) {
        // Cancellation request rather than a direct cancel: same fields as cancelOrder, sent to
        // ORDER_CANCEL_APPLY.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("cancelReason", cancelReason);
        httpUtils.send(HttpMethod.POST, ApiConstants.ORDER_CANCEL_APPLY,
                params, callBack);
    }

    // 拼单-用户端申请退款
    public static void GroupCancelApply(String orderNo, String cancelReason,
                                        RequestCallBack<String> callBack) {
        // Refund request for group orders: same fields as orderCancelApply, but on
        // HOME_GROUP_ORDER_CANCEL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("cancelReason", cancelReason);
        httpUtils.send(HttpMethod.POST, ApiMain.HOME_GROUP_ORDER_CANCEL,
                params, callBack);
    }

    // 删除订单
    public static void deleteOrder(String orderNo,
                                   RequestCallBack<String> callBack) {
        // Deletes an order by its number.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_DELETE,
                params, callBack);
    }

    // 评论列表
    public static void getCommentList(String commentType, String objId,
                                      String page, String size, RequestCallBack<String> callBack) {
        // Comment list for one object of the given comment type, paged by page and size.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("commentType", commentType);
        params.addBodyParameter("objId", objId);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        // lang is always added here, even when the stored language is empty, unlike getOrderList
        // which checks it first.
        params.addBodyParameter("lang", SharePreferenceMethodUtils.getSysSameLanguage());

        httpUtils.send(HttpMethod.POST, ApiMain.TYPE_COMMENT_LIST,
                params, callBack);
    }

    /**
     * 获取地区积分
     *
     * @param params
     * @param callBack
     */
    public static void getIntegralCity(RequestParams params,
                                       RequestCallBack<String> callBack) {
        // Caller builds the whole parameter set; only the endpoint is fixed here.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        httpUtils.send(HttpMethod.POST, ApiMain.INTEGRAL_CITY, params, callBack);
    }

    /**
     * 积分记录
     *
     * @param sysCustomer
     * @param username
     * @param callBack
     */
    public static void getIntegralRecords(String sysCustomer, String username,
                                          RequestCallBack<String> callBack) {
        // sysCustomer and username are passed in by the caller here, whereas
        // getOrderPayCallBackDianSou reads sysCustomer from resources.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("sysCustomer", sysCustomer);
        params.addBodyParameter("username", username);
        httpUtils.send(HttpMethod.POST, ApiMain.INTEGRAL_RECORDS, params,
                callBack);
    }

    // 查询用户购买商品数量
    public static void getGoodsHasBuyCount(String goodsId, String isToday,
                                           RequestCallBack<String> callBack) {
        // Counts how many of a goods item the user has bought; isToday narrows the count as the
        // server defines it.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("goodsId", goodsId);
        params.addBodyParameter("isToday", isToday);
        httpUtils.send(HttpMethod.POST, ApiMain.HOME_USER_GOODS_HASBUYCOUNT,
                params, callBack);
    }

    /**
     * 游戏界面红包价格
     *
     * @param orderNo
     * @param gameId
     * @param callBack
     */
    public static void getRedpacketPrice(String orderNo, String gameId,
                                         RequestCallBack<String> callBack) {
        // Same two fields as getRedpacketPriceV2, but sent to ACTION_USER_REDPACKET_GET.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("gameId", gameId);
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_USER_REDPACKET_GET,
                params, callBack);
    }

    /**
     * 游戏界面红包价格
     *
     * @param orderNo
     * @param gameId
     * @param callBack
     */
    public static void getRedpacketPriceV2(String orderNo, String gameId,
                                           RequestCallBack<String> callBack) {
        // Same fields as getRedpacketPrice, sent to USER_PAY_REDPACKET_INFO instead.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("gameId", gameId);
        httpUtils.send(HttpMethod.POST, ApiMain.USER_PAY_REDPACKET_INFO,
                params, callBack);
    }

    /**
     * Fixed-type variant of getRedpacketInfoV2: same endpoint, with type pinned to "4".
     */
    public static void getRedpacketInfo(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("type", "4");
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_USER_REDPACKET_INFO,
                params, callBack);
    }


    /**
     * 获取　红包列表
     *
     * @param type
     * @param callBack
     */
    public static void getRedpacketInfoV2(String type, RequestCallBack<String> callBack) {
        // Red packet list for a caller-chosen type on ACTION_USER_REDPACKET_INFO.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("type", type);
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_USER_REDPACKET_INFO,
                params, callBack);
    }

    /**
     * 支付界面分享红包信息
     *
     * @param type
     * @param callBack
     */
    public static void getRedpacketPayInfo(String type,
                                           RequestCallBack<String> callBack) {
        // Share red packet info for the payment screen, selected by type.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("type", type);
        httpUtils.send(HttpMethod.POST, ApiMain.SHARE_REDPACKET_PAY_INFO,
                params, callBack);
    }

    /**
     * Wallet payment of an order on ORDER_PAY_BYWALLET.
     */
    public static void payWallet(String payType, String orderNo,
                                 RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", payType);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_PAY_BYWALLET, params,
                callBack);
    }

    /**
     * 使用钱包支付
     *
     * @param payType
     * @param orderNo
     * @param callBack
     */
    public static void payInfoByWallet(String payType, String orderNo,
                                       RequestCallBack<String> callBack) {
        // Same fields as payWallet, but on INFORMATION_PAY_BY_WALLET.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", payType);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.INFORMATION_PAY_BY_WALLET, params,
                callBack);
    }


    // 到店自提货到付款
    public static void payArrive(String payType, String orderNo,
                                 RequestCallBack<String> callBack) {
        // Pay-on-arrival with an explicit payType.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", payType);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_ORDER_PAY_ARRIVE,
                params, callBack);
    }

    // 到店自提货到付款
    public static void payArriveV2(String orderNo,
                                   RequestCallBack<String> callBack) {
        // Pay-on-arrival without payType: the fixed isArrivePay flag of "1" carries the choice, on
        // a separate endpoint.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("isArrivePay", "1");
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_ORDER_PAY_ARRIVE_V2,
                params, callBack);
    }

    // 退货
    public static void refundGoods(String orderNo, String goodsInfoJson,
                                   String backReason, RequestCallBack<String> callBack) {
        // Return request: goodsInfoJson lists the goods being returned, backReason gives the
        // reason.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("goodsInfoJson", goodsInfoJson);
        params.addBodyParameter("backReason", backReason);
        httpUtils.send(HttpMethod.POST, ApiMain.PAY_CANCEL_APPLY, params,
                callBack);
    }

    //返回线下支付的U链接
    public static void getPayapacUrl(String orderNo,
                                     RequestCallBack<String> callBack) {
        // Requests the offline payment link; payType is fixed to apacpay, so the caller supplies
        // only the order.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("payType", "apacpay");
        httpUtils.send(HttpMethod.POST, ApiMain.PAY_APAC, params, callBack);
    }

    //取得线上支付的Key
    public static void getStripe(String orderNo, RequestCallBack<String> callBack) {
        // Fetches the data needed for an online card payment of the order.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.OREDER_STRIPE_PAY, params, callBack);
    }

    /**
     * 返回PayPal的支付最终金额
     *
     * @param payType
     * @param orderNo
     * @param callBack
     */
    public static void getPayPal(String payType, String orderNo, RequestCallBack<String> callBack) {
        // Fetches the final amount to charge through PayPal for the order.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("payType", payType);
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpMethod.POST, ApiMain.OREDER_PAYPAL_PAY, params, callBack);
    }




    //城市配送费用
    public static void deliveryCost(RequestParams params, RequestCallBack<String> callBack) {
        // Delivery cost computation with caller-built parameters.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        httpUtils.send(HttpMethod.POST, ApiMain.COMPUTE_DELIVERT_COST, params, callBack);
    }

    /**
     * 获取　订单超时信息
     *
     * @param agentId
     * @param callBack
     */
    public static void getOrderOverTimeInfo(String agentId, RequestCallBack<String> callBack) {
        // Order timeout settings for the given agentId.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("agentId", agentId);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_OVERTIME_INFO, params, callBack);
    }


    /**
     * Checks a username against the server, posted to USER_USERNAME_CHECK.
     */
    public static void getUserIsLogin(String username, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("username", username);
        httpUtils.send(HttpMethod.POST, ApiMain.USER_USERNAME_CHECK, params, callBack);
    }


    /**
     * Current orders, paged by size and page, with orderType fixed to "1".
     */
    public static void getCurrentOrderList(String size, String page, String isZiqu, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderType", "1");
        params.addBodyParameter("size", size);
        params.addBodyParameter("page", page);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_ORDER_LIST_CURRENT, params, callBack);
    }

    /**
     * Finished orders, paged by size and createTime, with orderType fixed to "1".
     */
    public static void getFinshOrderList(String size, String page, String isZiqu, String createTime, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderType", "1");
        params.addBodyParameter("size", size);
        params.addBodyParameter("createTime", createTime);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_ORDER_LIST_FINSHED, params, callBack);
    }


    /**
     * Goods search within one shop, filtered by category and ordered by sortType.
     */
    public static void getMallGoodsSearch(String shopId, String categoryId, String sortType, String content, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("categoryId", categoryId);
        params.addBodyParameter("sortType", sortType);
        params.addBodyParameter("content", content);
        httpUtils.send(HttpMethod.POST, ApiMain.MALL_GOODS_SEARCH, params, callBack);
    }


    /**
     * Area lookup by province, city and county names, posted to GET_AREAPINYIN.
     */
    public static void getAreaPinYin(String province, String city, String county, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        httpUtils.send(HttpMethod.POST, ApiMain.GET_AREAPINYIN, params, callBack);
    }
}
