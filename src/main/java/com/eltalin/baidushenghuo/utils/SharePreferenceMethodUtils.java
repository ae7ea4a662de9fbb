/*
 * Stores and reads the app's feature switches, server-provided settings, user profile fields and
 * location data as named entries, all through one SharePreferenceUtils instance held in a static
 * field. initSharePreferenceUtils must run first with a Context. Until then every setter does
 * nothing and every getter returns the literal written after its if block. Each setter and getter
 * pair shares one string key, and the getter passes that key plus a default to the wrapper's
 * getString, getInt or getBoolean. Most flags are text such as "1" and "0"; a few pairs use ints
 * or booleans instead.
 */
package com.eltalin.baidushenghuo.utils;

import android.content.Context;

import com.eltalin.baidushenghuo.api.ApiConstants;

/**
 * Has no instance state of its own. Every method is static and goes through the single
 * sharePreferenceUtils field, so all callers in the process read and write the same entries.
 */
public class SharePreferenceMethodUtils {
    /**
     * Null until initSharePreferenceUtils assigns it. It is public and not final, so other code
     * can read it directly or replace it, and that changes what every accessor here works on.
     */
    public static SharePreferenceUtils sharePreferenceUtils;

    /**
     * Builds a new wrapper on each call and overwrites the field, so after a second call only the
     * newer instance is used. Setter calls made before the first call are dropped, not queued for
     * later.
     */
    public static void initSharePreferenceUtils(Context context) {
        sharePreferenceUtils = new SharePreferenceUtils(context);
    }

    /**
     * Every accessor checks this first. When it is false, a setter returns without writing and a
     * getter returns its own literal fallback instead of asking the store.
     */
    public static boolean isNotNull() {
        return sharePreferenceUtils != null;
    }

    /**
     * 首页弹出 优惠券模板 是否显示标签（1 显示 0不显示）
     */
    public static void putIsShowZhekouTip(String str) {
        // Writes the raw string under key isShowZhekouTip. No check is made that it is one of the
        // documented values, so any string is stored as given.
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShowZhekouTip", str);
        }

    }

    /**
     * An unset tip flag reads as an empty string rather than "0". A check such as
     * "1".equals(result) still comes out false for it, so the tip behaves as hidden.
     */
    public static String getIsShowZhekouTip() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isShowZhekouTip", "");
        }
        return "";
    }

    /**
     * 是否使用新版 个人信息页面（1 是 0 否）
     */
    public static void putIsNewVersionPage(int str) {
        // Stored as an int under isNewVersionPage. The int getter below is the only reader of this
        // key in this class; none of the string accessors touch it.
        if (isNotNull()) {
            sharePreferenceUtils.putInt("isNewVersionPage", str);
        }

    }

    /**
     * Passes 0 as the default and also returns 0 before initialization. The older page is
     * therefore chosen until a 1 has been written.
     */
    public static int getIsNewVersionPage() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("isNewVersionPage", 0);
        }
        return 0;
    }

    /**
     * 是否使用原始素材
     */
    public static void putIsUseOriginalMaterial(int str) {
        // The int flag lives under key useOriginalMaterial, which differs from the method name.
        // When tracing other readers of this setting, search for that key string rather than the
        // method name.
        if (isNotNull()) {
            sharePreferenceUtils.putInt("useOriginalMaterial", str);
        }

    }

    /**
     * Returns 0 both when the key is unset and before initialization, so original material is off
     * by default.
     */
    public static int getIsUseOriginalMaterial() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("useOriginalMaterial", 0);
        }
        return 0;
    }

    /**
     * 是否开启积分（1 开启 0 不开启）
     */
    public static void putIsOpenIntegral(int str) {
        // Stored as an int. It is a separate entry from the string keys isShowIntegralMall and
        // isShowUserSignin, so writing one does not change the others.
        if (isNotNull()) {
            sharePreferenceUtils.putInt("isOpenIntegral", str);
        }

    }

    /**
     * The default of 0 means points read as disabled on a fresh store or before initialization.
     */
    public static int getIsOpenIntegral() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("isOpenIntegral", 0);
        }
        return 0;
    }

    /**
     * 加急加价配送费用（无权限不展示，不填没有费用）
     */
    public static void putUrgentDeliveryPrice(String str) {
        // Kept as a string, so a decimal amount such as "3.5" is stored unchanged. Turning it into
        // a number is left to callers.
        if (isNotNull()) {
            sharePreferenceUtils.putString("urgentDeliveryPrice", str);
        }

    }

    /**
     * Falls back to "0" in both branches. A caller that parses the result with Double.parseDouble
     * therefore gets 0.0 for an unset surcharge instead of an exception.
     */
    public static String getUrgentDeliveryPrice() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("urgentDeliveryPrice", "0");
        }
        return "0";
    }

    /**
     * 获取汇率
     */
    public static void putExchangeRate(String str) {
        // Stores the rate as text without validating or parsing it.
        if (isNotNull()) {
            sharePreferenceUtils.putString("exchangeRate", str);
        }

    }

    /**
     * The default is an empty string, so a caller must check for a missing rate before doing
     * arithmetic with the result.
     */
    public static String getExchangeRate() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("exchangeRate", "");
        }
        return "";
    }

    /**
     * 是否使用主币种支付（1是，其他否，默认为1的时候才可使用主币种支付）
     */
    public static void putUseMainCurrencyPay(String str) {
        if (isNotNull()) {
            // Writes under useMainCurrencyPay. Only the getter below reads this key in this class.
            sharePreferenceUtils.putString("useMainCurrencyPay", str);
        }

    }

    /**
     * Passes "1" as the stored-value default, so an unset key reads as enabled once the wrapper
     * exists.
     */
    public static String getUseMainCurrencyPay() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("useMainCurrencyPay", "1");
        }
        return "";
    }

    /**
     * 是否使有订单的客户才有售后权限（1是有，其他否）
     */
    public static void putHasOrder(int str) {
        // Stored under the int key hasOrder. The getter defaults to 1, so the order rule for
        // after-sales access applies until a different value is written.
        if (isNotNull()) {
            sharePreferenceUtils.putInt("hasOrder", str);
        }

    }

    /**
     * Returns 1 both when the key is missing and before initialization.
     */
    public static int getHasOrder() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("hasOrder", 1);
        }
        return 1;
    }

    /**
     * 抽奖及代金券活动模式（1-随机抽奖类型，2：代金券类型，默认1）
     */
    public static void putAwardAndSaleModel(String str) {
        // Stored as a string even though the documented modes are small numbers. Callers should
        // compare with "1" or "2", not with ints.
        if (isNotNull()) {
            sharePreferenceUtils.putString("awardAndSaleModel", str);
        }

    }

    /**
     * Passes an empty default, so an unset mode reads as "", which matches neither "1" nor "2".
     */
    public static String getAwardAndSaleModel() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("awardAndSaleModel", "");
        }
        return "";
    }

    /**
     * 配送范围
     */
    public static void putDeliveryRange(int str) {
        // Stored under the int key deliveryRange. No bounds check is made, so zero or negative
        // values are stored exactly as passed.
        if (isNotNull()) {
            sharePreferenceUtils.putInt("deliveryRange", str);
        }

    }

    /**
     * Uses 5 both as the stored-value default and as the uninitialized result. For example, a
     * fresh store reads 5 until putDeliveryRange writes another number.
     */
    public static int getDeliveryRange() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("deliveryRange", 5);
        }
        return 5;
    }

    /**
     * 累计销量类型(1售卖数量，2销售金额)
     */
    public static void putSellCountType(int str) {
        // The documented modes are 1 and 2. Any other int is still stored without complaint.
        if (isNotNull()) {
            sharePreferenceUtils.putInt("sellCountType", str);
        }

    }

    /**
     * Defaults to 1, so accumulated sales are counted by quantity unless 2 has been written.
     */
    public static int getSellCountType() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("sellCountType", 1);
        }
        return 1;
    }

    /**
     * 是否自动打折商品(1是，0否)
     */
    public static void putIsAutoZhekouGood(int str) {
        // By convention this int flag is 1 or 0, but nothing here enforces that range.
        if (isNotNull()) {
            sharePreferenceUtils.putInt("isAutoZhekouGood", str);
        }

    }

    /**
     * Returns 0 by default, which leaves automatic discounting off.
     */
    public static int getIsAutoZhekouGood() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("isAutoZhekouGood", 0);
        }
        return 0;
    }

    /**
     * 是否能够货到付款(1是，0否)
     */
    public static void putIsCashOnDelivery(int str) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("isCashOnDelivery", str);
        }

    }

    /**
     * Defaults to 0, so cash on delivery stays unavailable until an explicit 1 is stored.
     */
    public static int getIsCashOnDelivery() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("isCashOnDelivery", 0);
        }
        return 0;
    }

    /**
     * 平台是设置了商家支付配送费用(1商家跟会员，2只商家)
     */
    public static void putShopDeliveryPriceType(String str) {
        // Kept as a string rather than an int, unlike several other delivery settings in this
        // class.
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopDeliveryPriceType", str);
        }

    }

    /**
     * Both the stored-value default and the uninitialized result are "1", which selects the shared
     * merchant-and-member mode.
     */
    public static String getShopDeliveryPriceType() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("shopDeliveryPriceType", "1");
        }
        return "1";
    }

    /**
     * 获取货币符号
     */
    public static void putCurrencyUnit(String str) {
        // Stores the symbol text exactly as given, so a symbol of several characters is kept
        // whole.
        if (isNotNull()) {
            sharePreferenceUtils.putString("currencyUnit", str);
        }

    }

    /**
     * Falls back to the full-width yuan sign ￥ in both branches. Price labels therefore get a
     * symbol when nothing was written or before initialization.
     */
    public static String getCurrencyUnit() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("currencyUnit", "￥");
        }
        return "￥";
    }

    /**
     * 跑腿距离费率 元/公里
     */
    public static void putRunningDistanceRate(int str) {
        // Stored as an int, so a fractional rate cannot be kept here. For example, 2.5 must be
        // rounded or scaled by the caller before this call.
        if (isNotNull()) {
            sharePreferenceUtils.putInt("runningDistanceRate", str);
        }

    }

    /**
     * Defaults to 0, so any distance multiplied by an unset rate gives a distance charge of 0.
     */
    public static int getRunningDistanceRate() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("runningDistanceRate", 0);
        }
        return 0;
    }

    /**
     * 商品详情是否显示累计销量(1 是 0 否)
     */
    public static void putHasShowSellCount(String str) {
        // Uses the string key hasShowSellCount, which is separate from the int key sellCountType.
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShowSellCount", str);
        }

    }

    /**
     * Defaults to "0", so cumulative sales stay hidden on the detail page until the flag is
     * enabled.
     */
    public static String getHasShowSellCount() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasShowSellCount", "0");
        }
        return "0";
    }

    /**
     * 是否显示商家入口(0不显示 1显示)
     */
    public static void putIsShowMerchantsSettled(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShowMerchantsSettled", str);
        }

    }

    /**
     * Both branches return "0", so the merchant entry is hidden unless "1" was stored.
     */
    public static String getIsShowMerchantsSettled() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isShowMerchantsSettled", "0");
        }
        return "0";
    }

    /**
     * 是否显示申请城市(0不显示 1显示)
     */
    public static void putIsShowCityApplication(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShowCityApplication", str);
        }

    }

    /**
     * Returns "0" unless a value was stored, so the city-application entry is hidden by default.
     */
    public static String getIsShowCityApplication() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isShowCityApplication", "0");
        }
        return "0";
    }

    /**
     * 是否有设置默认地图选择地点编号(1是,其他否)
     */
    public static void putSetDefaultAreaCode(Integer str) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("setDefaultAreaCode", str);
        }

    }

    /**
     * Returns an Integer boxed from the int result, 0 by default. Compare it with equals or unbox
     * it first, because == on two Integer objects compares identity outside the small cached
     * range.
     */
    public static Integer getSetDefaultAreaCode() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("setDefaultAreaCode", 0);
        }
        return 0;
    }

    /**
     * The key string isRidingDistance differs from the method name. Match the key, not the name,
     * when this setting is read elsewhere.
     */
    public static void putIsRedingDistance(Integer str) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("isRidingDistance", str);
        }

    }

    /**
     * Returns a boxed Integer, which is 0 when the key is unset or before initialization.
     */
    public static Integer getIsRedingDistance() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("isRidingDistance", 0);
        }
        return 0;
    }

    /**
     * 是否有新人赠卷红包(1有，0没有)
     */
    public static void putHasNewUserRedPacket(String str) {
        // Writes under hasNewUserRedPacket, separate from the pay and share red-packet flags
        // below.
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasNewUserRedPacket", str);
        }

    }

    /**
     * Defaults to "1", unlike most flags in this class, so the new-user packet counts as present
     * until "0" is written.
     */
    public static String getHasNewUserRedPacket() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasNewUserRedPacket", "1");
        }
        return "1";
    }

    /**
     * 是否有下单支付红包(1有，0没有)
     */
    public static void putHasPayRedPacket(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasPayRedPacket", str);
        }

    }

    /**
     * Passes an empty default, so an unset value matches neither "1" nor "0" until the server
     * value is stored.
     */
    public static String getHasPayRedPacket() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasPayRedPacket", "");
        }
        return "";
    }

    /**
     * 是否有分享商品可红包(1有，0没有)
     */
    public static void putHasShareRedPacket(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShareRedPacket", str);
        }

    }

    /**
     * Defaults to "1", so share red packets count as available until a value is written.
     */
    public static String getHasShareRedPacket() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasShareRedPacket", "1");
        }
        return "1";
    }

    /**
     * 分享红包链接
     */
    public static void putShareRedPacketUrl(String str) {
        // Key hasShareRedPacketUrl holds the link itself. It is separate from hasShareRedPacket,
        // which holds the on/off flag, so writing one never changes the other.
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShareRedPacketUrl", str);
        }

    }

    /**
     * Returns an empty string when no link has been stored.
     */
    public static String getShareRedPacketUrl() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasShareRedPacketUrl", "");
        }
        return "";
    }

    /**
     * 获取欢迎页面广告
     */
    public static void putShowWelcomeAdvert(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("showWelcomeAdvert", str);
        }

    }

    /**
     * Holds whatever advert text the caller stored and defaults to empty. Interpreting the text is
     * left to callers.
     */
    public static String getShowWelcomeAdvert() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("showWelcomeAdvert", "");
        }
        return "";
    }

    /**
     * 控制地图类型
     */
    public static void putUserMapType(String str) {
        // Writes under userMapType. getUserMapTypet is the only reader of this key in this class.
        if (isNotNull()) {
            sharePreferenceUtils.putString("userMapType", str);
        }

    }

    /**
     * The default is empty, so callers must pick a map type themselves when none was stored.
     */
    public static String getUserMapTypet() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userMapType", "");
        }
        return "";
    }

    /**
     * 是否有微信登录
     */
    public static void putHasWXLogin(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasWXLogin", str);
        }

    }

    /**
     * Defaults to "1", so WeChat login counts as available until the server stores another value.
     */
    public static String getHasWXLogin() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasWXLogin", "1");
        }
        return "1";
    }

    /**
     * 是否有手机验证码登录，1有其他无
     */
    public static void putUserHasTelCodeLogin(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userHasTelCodeLogin", str);
        }

    }

    /**
     * Defaults to "1"; any stored value other than "1" turns code login off.
     */
    public static String getUserHasTelCodeLogin() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userHasTelCodeLogin", "1");
        }
        return "1";
    }

    /**
     * 是否有分销（1 有分销，0没有分销）
     */
    public static void putHasFenxiao(String str) {
        // Stored as text under hasFenxiao; it is independent of the hasOnenessFenXiao key.
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasFenxiao", str);
        }

    }

    /**
     * Passes an empty default, so an unset distribution flag reads as neither "1" nor "0".
     */
    public static String getHasFenxiao() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasFenxiao", "");
        }
        return "";
    }

    /**
     * 是否有充值中心（1 有，0 没有）
     */
    public static void putHasChongzhi(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasChongzhi", str);
        }

    }

    /**
     * Both branches return "0", so the recharge centre is hidden until enabled.
     */
    public static String getHasChongzhi() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasChongzhi", "0");
        }
        return "0";
    }

    /**
     * 外卖 商家配送 和 到店自提
     */
    public static void putDelivery_flag(String str) {
        // Uses the upper-case key DELIVERY_FLAG. getDelivery_flag is the only other accessor for
        // it here.
        if (isNotNull()) {
            sharePreferenceUtils.putString("DELIVERY_FLAG", str);
        }

    }

    /**
     * The default is empty. What each stored value means is decided by the code that reads it.
     */
    public static String getDelivery_flag() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("DELIVERY_FLAG", "");
        }
        return "";
    }

    /**
     * 配送提示
     */
    public static String getDeliveryNote() {
        // This getter comes before its setter. Both use the key DELIVERY_NOTE, and the default is
        // empty.
        if (isNotNull()) {
            return sharePreferenceUtils.getString("DELIVERY_NOTE", "");
        }
        return "";
    }

    public static void putDeliveryNote(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("DELIVERY_NOTE", str);
        }

    }

    /**
     * 是否允许订单多次退款
     */
    public static void putHasPartialRefund(String str) {
        // The key HASPARTIALREFUND is all capitals, unlike the method name. Use that exact
        // spelling when the setting is read elsewhere.
        if (isNotNull()) {
            sharePreferenceUtils.putString("HASPARTIALREFUND", str);
        }

    }

    /**
     * Defaults to "0", so repeated refunds stay disallowed unless "1" is stored.
     */
    public static String getHasPartialRefund() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("HASPARTIALREFUND", "0");
        }
        return "0";
    }

    /**
     * 是否允许再来一单
     */
    public static void putHasAgainOrder(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasAgainOrder", str);
        }

    }

    /**
     * Defaults to "1", so reordering is allowed until the server turns it off.
     */
    public static String getHasAgainOrder() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasAgainOrder", "1");
        }
        return "1";
    }

    /**
     * 是否有钱包（1有，0没有）
     */
    public static void putHasWallet(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasWallet", str);
        }

    }

    /**
     * Returns "0" by default, so the wallet is absent until enabled.
     */
    public static String getHasWallet() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasWallet", "0");
        }
        return "0";
    }

    /**
     * 是否允许按重量计算价格（1允许，0 不允许）
     */
    public static void putHasWeightCost(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasWeightCost", str);
        }

    }

    /**
     * Defaults to "0", so weight-based pricing is off unless stored as "1".
     */
    public static String getHasWeightCost() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasWeightCost", "0");
        }
        return "0";
    }

    /**
     * 是否开启VR全景（1开启，0 不开启）
     */
    public static void putHasVRPanoramic(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasVRPanoramic", str);
        }

    }

    /**
     * Returns "0" when unset or uninitialized, so VR panoramas are off by default.
     */
    public static String getHasVRPanoramic() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasVRPanoramic", "0");
        }
        return "0";
    }

    /**
     * 是否开启存货设置（1开启，0 不开启 默认不开启）
     */
    public static void putHasStock(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasStock", str);
        }

    }

    /**
     * Returns "0" by default, which matches the documented default of stock settings being off.
     */
    public static String getHasStock() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasStock", "0");
        }
        return "0";
    }

    /**
     * 是否有系统消息（1显示）
     */
    public static void putUserHasSysNotice(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userHasSysNotice", str);
        }

    }

    /**
     * Returns "0" by default, so system notices are hidden unless "1" has been stored.
     */
    public static String getUserHasSysNotice() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userHasSysNotice", "0");
        }
        return "0";
    }

    /**
     * 是否开启聊天模块（1开启）
     */
    public static void putHasHXChart(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasHXChart", str);
        }

    }

    /**
     * Returns "0" by default, so the chat module is off until enabled.
     */
    public static String getHasHXChart() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasHXChart", "0");
        }
        return "0";
    }

    /**
     * 腾讯APPID
     */
    public static void putTXIMAppId(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("txImAppid", str);
        }

    }

    /**
     * Returns an empty id when none is stored, so callers can check isEmpty() before using it.
     */
    public static String getTXIMAppId() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("txImAppid", "");
        }
        return "";
    }

    /**
     * 腾讯是否初始化成功
     */
    public static void putTXIMInitSuccess(String str) {
        // Records the init outcome as text. The getter reads "0" until a value is written.
        if (isNotNull()) {
            sharePreferenceUtils.putString("txImInitsuccess", str);
        }

    }

    /**
     * Defaults to "0", so initialization counts as not successful until the flag is stored.
     */
    public static String getTXIMInitSuccess() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("txImInitsuccess", "0");
        }
        return "0";
    }

    /**
     * 控制广告模式使用哪个页面效果(1是第一种，其他第二种)
     */
    public static void putBannerStyle(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("bannerStyle", str);
        }

    }

    /**
     * Defaults to "0". Because only "1" selects the first style, an unset value gives the second
     * style.
     */
    public static String getBannerStyle() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("bannerStyle", "0");
        }
        return "0";
    }

    /**
     * 控制个人信息头部图片样式(1第一种，2第二种，默认第二种)
     */
    public static void putUserBannerShowType(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userBannerShowType", str);
        }

    }

    /**
     * Defaults to "2", the documented default, in both branches.
     */
    public static String getUserBannerShowType() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userBannerShowType", "2");
        }
        return "2";
    }

    /**
     * 是否显示用户注册协议(1显示，0不显示)
     */
    public static void putIsShowUserProtocol(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShowUserProtocol", str);
        }

    }

    /**
     * Returns "0" by default, so the registration agreement is hidden until "1" is stored.
     */
    public static String getIsShowUserProtocol() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isShowUserProtocol", "0");
        }
        return "0";
    }

    /**
     * 是否有商品评论(1有，0没有)
     */
    public static void putHasUserComment(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasUserComment", str);
        }

    }

    /**
     * Defaults to "1", so product comments are shown until the server disables them.
     */
    public static String getHasUserComment() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasUserComment", "1");
        }
        return "1";
    }

    /**
     * 是否开启其他国家或者语言版本(1开启，0不开启)
     */
    public static void putIsShowInternational(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShowInternational", str);
        }

    }

    /**
     * Returns "0" by default, so other countries and languages stay off.
     */
    public static String getIsShowInternational() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isShowInternational", "0");
        }
        return "0";
    }

    /**
     * 多语言中英文切换
     */
    public static void putInternationalLanguage(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("internationalLanguage", str);
        }

    }

    /**
     * Passes an empty default, so callers must choose a language themselves when none is stored.
     */
    public static String getInternationalLanguage() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("internationalLanguage", "");
        }
        return "";
    }

    /**
     * 谷歌的H5地图地址
     */
    public static void putGoogleH5Url(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("googlemapurl", str);
        }

    }

    /**
     * Stores and returns the URL text unchanged; the default is empty.
     */
    public static String getGoogleH5Url() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("googlemapurl", "");
        }
        return "";
    }

    /**
     * 是否有商圈（1为有，0为没有）
     */
    public static void putIsBusinessDistrict(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isBusinessDistrict", str);
        }

    }

    /**
     * Defaults to "0", so business districts are absent unless "1" is stored.
     */
    public static String getIsBusinessDistrict() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isBusinessDistrict", "0");
        }
        return "0";
    }

    /**
     * 是否有推荐奖励（1有，0没有）
     */
    public static void putHasRecommendAward(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasRecommendAward", str);
        }

    }

    /**
     * Defaults to "1", so referral rewards count as present until turned off.
     */
    public static String getHasRecommendAward() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasRecommendAward", "1");
        }
        return "1";
    }

    /**
     * 是否有层级（1有，0没有）
     */
    public static void putHasStyle(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasStyle", str);
        }

    }

    /**
     * Defaults to "1", so levels count as present by default.
     */
    public static String getHasStyle() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasStyle", "1");
        }
        return "1";
    }

    /**
     * 是否显示积分商城(1显示，0不显示)
     */
    public static void putIsShowIntegralMall(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShowIntegralMall", str);
        }

    }

    /**
     * Returns "0" by default, so the points mall is hidden.
     */
    public static String getIsShowIntegralMall() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isShowIntegralMall", "0");
        }
        return "0";
    }

    /**
     * 是否显示签到积分(1显示，0不显示)
     */
    public static void putIsShowUserSignin(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShowUserSignin", str);
        }

    }

    /**
     * Returns "0" by default, so check-in points are hidden.
     */
    public static String getIsShowUserSignin() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isShowUserSignin", "0");
        }
        return "0";
    }

    /**
     * 是否使用定制样式
     */
    public static void putIsShowEgglaStyle(String str) {
        // The key is isShowEgglaStyleDrawble, not the method name. Readers elsewhere must use that
        // exact spelling.
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShowEgglaStyleDrawble", str);
        }

    }

    /**
     * Defaults to "0", so the custom style is off until enabled.
     */
    public static String getIsShowEgglaStyle() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isShowEgglaStyleDrawble", "0");
        }
        return "0";
    }

    /**
     * 红包使用情况 1 用户手机号 ,2 用户微信Id 默认1
     */
    public static void putRedPacketUseType(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("redPacketUseType", str);
        }

    }

    /**
     * Passes an empty default even though the documented default mode is 1. A check for "1"
     * therefore does not match an unset value.
     */
    public static String getRedPacketUseType() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("redPacketUseType", "");
        }
        return "";
    }

    /**
     * 是否可以隐藏评论
     */
    public static void putIsHiddenCommenList(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHiddenCommenList", str);
        }

    }

    /**
     * Returns "0" by default, so comments cannot be hidden until the flag is set.
     */
    public static String getIsHiddenCommenList() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isHiddenCommenList", "0");
        }
        return "0";
    }

    /**
     * api版本
     */
    public static void putSysApiVersion(String str) {
        // The setter and getter have different names (putSysApiVersion and getApiVersion) but
        // share the key sysApiVersion.
        if (isNotNull()) {
            sharePreferenceUtils.putString("sysApiVersion", str);
        }

    }

    /**
     * Returns an empty string when no version was stored.
     */
    public static String getApiVersion() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("sysApiVersion", "");
        }
        return "";
    }

    /**
     * 是否第一次显示便民信息入口
     */
    public static void putHasShowBianMinXinXi(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShowBianMinXinXi", str);
        }

    }

    /**
     * Defaults to "0". Comparing it with getShowBianMinXinXiVersion lets a caller decide whether
     * the entry has already been shown.
     */
    public static String getHasShowBianMinXinXi() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasShowBianMinXinXi", "0");
        }
        return "0";
    }

    /**
     * 是否有微信小程序
     */
    public static void putHasShareWxApp(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShareWxApp", str);
        }

    }

    /**
     * Returns "0" by default, so the mini-program share is off.
     */
    public static String getHasShareWxApp() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasShareWxApp", "0");
        }
        return "0";
    }

    /**
     * 便民信息版本（非0 第一次显示）
     */
    public static void putShowBianMinXinXiVersion(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("ShowBianMinXinXiVersion", str);
        }

    }

    /**
     * Defaults to "0". Per the documented rule a non-zero version means first display, so the
     * default means not first display.
     */
    public static String getShowBianMinXinXiVersion() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("ShowBianMinXinXiVersion", "0");
        }
        return "0";
    }

    /**
     * 是否显示自动转账 （1是 0 否）
     */
    public static void putShowAutomaticTransfer(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("ShowAutomaticTransfer", str);
        }

    }

    /**
     * Returns "0" by default, so automatic transfer is hidden.
     */
    public static String getShowAutomaticTransfer() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("ShowAutomaticTransfer", "0");
        }
        return "0";
    }

    /**
     * ********************用户相关信息********************
     */
    public static void putAccessToken(String str) {
        // Stores the token as plain text under access_token. This class has no remove method, so
        // to clear the token, write an empty string through this setter.
        if (isNotNull()) {
            sharePreferenceUtils.putString("access_token", str);
        }

    }

    /**
     * Returns an empty string both when no token was stored and before initialization. Callers
     * cannot tell those two cases apart from the result.
     */
    public static String getAccessToken() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("access_token", "");
        }
        return "";
    }

    /**
     * 用户名
     */
    public static void putShareUserName(String str) {
        // Writes under username, separate from the login account key logininputusername below.
        if (isNotNull()) {
            sharePreferenceUtils.putString("username", str);
        }

    }

    public static String getShareUserName() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("username", "");
        }
        return "";
    }

    /**
     * 登录账号
     */
    public static void putUserLoginName(String str) {
        // Keeps the account text the user typed for login under logininputusername.
        if (isNotNull()) {
            sharePreferenceUtils.putString("logininputusername", str);
        }

    }

    /**
     * Returns an empty string when no login account was stored.
     */
    public static String getUserLoginName() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("logininputusername", "");
        }
        return "";
    }

    /**
     * 密码：不保存明文，只清除以前保存的值
     */
    public static void putPassWord(String str) {
        // Because str is ignored, putPassWord("abc") and putPassWord(null) have the same effect:
        // the password key becomes an empty string.
        if (isNotNull()) {
            sharePreferenceUtils.putString("password", "");
        }

    }

    /**
     * The setter only ever writes an empty value, so through this class this reads back empty
     * unless other code writes password via the public field.
     */
    public static String getPassWord() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("password", "");
        }
        return "";
    }

    /**
     * 用户姓名
     */
    public static void putShareName(String str) {
        // Writes under name, which is distinct from username and from the WeChat nickname key
        // wxName.
        if (isNotNull()) {
            sharePreferenceUtils.putString("name", str);
        }

    }

    public static String getShareName() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("name", "");
        }
        return "";
    }

    /**
     * 电话
     */
    public static void putShareTelPhone(String str) {
        // Phone text is stored as given, with no format check.
        if (isNotNull()) {
            sharePreferenceUtils.putString("telPhone", str);
        }

    }

    public static String getShareTelPhone() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("telPhone", "");
        }
        return "";
    }

    /**
     * 头像
     */
    public static void putShareAvatar(String str) {
        // Holds the avatar reference as text; the default when read back is empty.
        if (isNotNull()) {
            sharePreferenceUtils.putString("avatar", str);
        }

    }

    public static String getShareAvatar() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("avatar", "");
        }
        return "";
    }

    /**
     * 用户微信openid
     */
    public static void putWXOpenId(String str) {
        // Stores the WeChat openid under wxopenid.
        if (isNotNull()) {
            sharePreferenceUtils.putString("wxopenid", str);
        }

    }

    /**
     * Returns an empty string when no openid has been stored.
     */
    public static String getWXOpenId() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("wxopenid", "");
        }
        return "";
    }

    /**
     * 用户微信头像
     */
    public static void putWXPhoto(String str) {
        // Writes under key wxSignPhoto, which differs from the method name.
        if (isNotNull()) {
            sharePreferenceUtils.putString("wxSignPhoto", str);
        }

    }

    public static String getWXPhoto() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("wxSignPhoto", "");
        }
        return "";
    }

    /**
     * 用户微信昵称
     */
    public static void putWXName(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("wxName", str);
        }

    }

    public static String getWXName() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("wxName", "");
        }
        return "";
    }

    /**
     * 用户所在省
     */
    public static void putUserProvince(String str) {
        // Profile province under userProvince. It is independent of userLocationProvince and
        // userSelectedProvince, so updating one leaves the others unchanged.
        if (isNotNull()) {
            sharePreferenceUtils.putString("userProvince", str);
        }

    }

    public static String getUserProvince() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userProvince", "");
        }
        return "";
    }

    /**
     * 用户所在市
     */
    public static void putUserCity(String str) {
        // Profile city under userCity, separate from the located city userLocationCity and the
        // chosen city userSelectedCity.
        if (isNotNull()) {
            sharePreferenceUtils.putString("userCity", str);
        }

    }

    public static String getUserCity() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userCity", "");
        }
        return "";
    }

    /**
     * Stored under the int key user_type; getShareUserType returns it boxed as an Integer.
     */
    public static void putShareUserType(int str) {
        if (isNotNull()) {
            sharePreferenceUtils.putInt("user_type", str);
        }

    }

    /**
     * Returns 0 when the key is unset or before initialization.
     */
    public static Integer getShareUserType() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("user_type", 0);

        }
        return 0;

    }

    /**
     * The default-address fields below are separate keys written one at a time. A caller changing
     * the default address should also set the lat, lng, delivery id, name and phone keys so they
     * stay consistent.
     */
    public static void putShareUserDefaultAddress(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userDefaultAddress", str);
        }

    }

    /**
     * Returns an empty string when no default address is stored.
     */
    public static String getShareUserDefaultAddress() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userDefaultAddress", "");
        }
        return "";
    }

    /**
     * Latitude is kept as text, so its precision is whatever the caller formatted. Check for the
     * empty default before calling Double.parseDouble.
     */
    public static void putShareUserDefaultLAT(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userDefaultLat", str);
        }

    }

    public static String getShareUserDefaultLAT() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userDefaultLat", "");
        }
        return "";
    }

    public static void putShareUserDefaultLNG(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userDefaultLng", str);
        }

    }

    /**
     * Returns an empty string by default, so parsing an unset longitude needs a guard.
     */
    public static String getShareUserDefaultLNG() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userDefaultLng", "");
        }
        return "";
    }

    public static void putShareUserDefaultDeliveryID(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userDefaultDeliveryId", str);
        }

    }

    /**
     * Returns an empty string when no default delivery id was stored.
     */
    public static String getShareUserDefaultDeliveryID() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userDefaultDeliveryId", "");
        }
        return "";
    }

    public static void putShareUserDefaultDeliveryName(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userDefaultDeliveryName", str);
        }

    }

    public static String getShareUserDefaultDeliveryName() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userDefaultDeliveryName", "");
        }
        return "";
    }

    /**
     * Phone for the default delivery contact, stored under userDefaultDeliveryPhone.
     */
    public static void putShareUserDefaultDeliveryPhone(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userDefaultDeliveryPhone", str);
        }

    }

    public static String getShareUserDefaultDeliveryPhone() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userDefaultDeliveryPhone", "");
        }
        return "";
    }

    /**
     * Second address line under its own key userDefaultAddress2; it is not combined with
     * userDefaultAddress here.
     */
    public static void putShareUserDefaultAddress2(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userDefaultAddress2", str);
        }

    }

    public static String getShareUserDefaultAddress2() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userDefaultAddress2", "");
        }
        return "";
    }

    /**
     * The key is spelled userDefaultDeliverySchooId. Match that exact string when the value is
     * read elsewhere.
     */
    public static void putShareUserDefaultDeliverySchoolID(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userDefaultDeliverySchooId", str);
        }

    }

    public static String getShareUserDefaultDeliverySchoolID() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userDefaultDeliverySchooId",
                    "");
        }
        return "";
    }

    public static void putHaveHongBao(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("ISHAVE_HONG_BAO", str);
        }

    }

    /**
     * Returns an empty string by default, so the flag matches neither yes nor no until it is
     * stored.
     */
    public static String getHaveHongBao() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("ISHAVE_HONG_BAO", "");
        }
        return "";
    }

    public static void putHongBaoSize(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("HONGBAOSIZE", str);
        }

    }

    /**
     * Defaults to "0", so parsing gives a count of zero red packets when none was stored.
     */
    public static String getHongBaoSize() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("HONGBAOSIZE", "0");
        }
        return "0";
    }

    public static void putHasPermissionPopup(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasPermissionPopup", str);
        }

    }

    /**
     * Returns an empty string by default, so a caller can tell that the popup flag has never been
     * written.
     */
    public static String getHasPermissionPopup() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasPermissionPopup", "");
        }
        return "";
    }

    /**
     * 判断程序是否第一次运行
     */
    public static void putIsInstalled(boolean boo) {
        // Stored as a boolean under isInstalled. Writing true marks the first run as done for
        // later reads.
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("isInstalled", boo);
        }

    }

    /**
     * getBoolean takes no default argument here, so the unset result is whatever
     * SharePreferenceUtils.getBoolean returns. Before initialization this method returns false.
     */
    public static boolean getIsInstalled() {
        if (isNotNull()) {
            return sharePreferenceUtils.getBoolean("isInstalled");
        }
        return false;
    }

    /**
     * 判断语言是否第一次运行
     */
    public static void putIsInstalledLanguage(boolean boo) {
        // The key is spelled intnstalled_language; use that exact string if it is read elsewhere.
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("intnstalled_language", boo);
        }

    }

    /**
     * Before initialization it returns false, so language setup counts as not yet done.
     */
    public static boolean getIsInstalledLanguage() {
        if (isNotNull()) {
            return sharePreferenceUtils.getBoolean("intnstalled_language");
        }
        return false;
    }

    /**
     * 定位到的城市
     */
    public static void putUserSelectCity(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userSelectedCity", str);
        }

    }

    /**
     * The caller's defStr serves as both the stored-value default and the uninitialized result.
     * For example, getUserSelectCity("") yields "" before initialization.
     */
    public static String getUserSelectCity(String defStr) {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userSelectedCity", defStr);
        }
        return defStr;
    }

    /**
     * 定位到的区
     */
    public static void putUserSelectDistrict(String str) {
        // Uses key easyinfo_userSelectedCounty, which is distinct from userSelectedCounty used by
        // putUserSelectCountry. The two district values are stored and read independently.
        if (isNotNull()) {
            sharePreferenceUtils.putString("easyinfo_userSelectedCounty", str);
        }

    }

    public static String getUserSelectDistrict() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("easyinfo_userSelectedCounty",
                    "");
        }
        return "";
    }

    /**
     * 定位到的 省
     */
    public static void putUserSelectProvince(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userSelectedProvince", str);
        }

    }

    /**
     * Returns an empty string when no province was chosen.
     */
    public static String getUserSelectProvince() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userSelectedProvince", "");
        }
        return "";
    }

    public static void putHomeAddress(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("homeaddress", str);
        }

    }

    /**
     * Reads key homeaddress, which is independent of the default-address keys above.
     */
    public static String getHomeAddress() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("homeaddress", "");
        }
        return "";
    }

    /**
     * 用户当前位置名称
     */
    public static void putUserLocationAddress(String str) {
        // Name of the current position, stored separately from the coordinates in userLocationLat
        // and userLocationLng.
        if (isNotNull()) {
            sharePreferenceUtils.putString("userLocationAddress", str);
        }

    }

    public static String getUserLocationAddress() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userLocationAddress", "");
        }
        return "";
    }

    /**
     * 用户所选地址Lat
     */
    public static void putUserSelectedLat(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userSelectedLat", str);
        }

    }

    /**
     * Selected latitude as text, empty by default. It is distinct from userLocationLat, which
     * holds the located position.
     */
    public static String getUserSelectedLat() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userSelectedLat", "");
        }
        return "";
    }

    /**
     * 用户所选地址Lng
     */
    public static void putUserSelectedLng(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userSelectedLng", str);
        }

    }

    /**
     * Selected longitude as text; returns an empty string when unset.
     */
    public static String getUserSelectedLng() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userSelectedLng", "");
        }
        return "";
    }

    /**
     * 用户当前位置Lat
     */
    public static void putUserLocationLat(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userLocationLat", str);
        }

    }

    /**
     * Unlike getUserLocationLng, whose default is empty, this defaults to "0.0".
     * Double.parseDouble on that default gives 0.0.
     */
    public static String getUserLocationLat() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userLocationLat", "0.0");
        }
        return "0.0";
    }

    /**
     * 用户当前位置Lng
     */
    public static void putUserLocationLng(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userLocationLng", str);
        }

    }

    /**
     * Returns an empty string by default, so check the result before parsing it as a number.
     */
    public static String getUserLocationLng() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userLocationLng", "");
        }
        return "";
    }

    /**
     * 用户选择的地址
     */
    public static void putUserSelectedAddress(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userSelectedAddress", str);
        }

    }

    /**
     * Returns an empty string when the user has not chosen an address.
     */
    public static String getUserSelectedAddress() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userSelectedAddress", "");
        }
        return "";
    }

    /**
     * 用户当前位置省份
     */
    public static void putUserLocationProvince(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userLocationProvince", str);
        }

    }

    /**
     * Located province, separate from the chosen province in userSelectedProvince.
     */
    public static String getUserLocationProvince() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userLocationProvince", "");
        }
        return "";
    }

    /**
     * 用户选择地址区
     */
    public static void putUserSelectCountry(String str) {
        // Uses key userSelectedCounty. The easyinfo_userSelectedCounty key written by
        // putUserSelectDistrict is a different entry.
        if (isNotNull()) {
            sharePreferenceUtils.putString("userSelectedCounty", str);
        }

    }

    public static String getUserSelectCountry() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userSelectedCounty", "");
        }
        return "";
    }

    /**
     * 用户当前位置城市
     */
    public static void putUserLocationCity(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("userLocationCity", str);
        }

    }

    /**
     * Located city, independent of userSelectedCity and of the profile key userCity.
     */
    public static String getUserLocationCity() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userLocationCity", "");
        }
        return "";
    }

    /**
     * 用户当前位置区
     */
    public static void putUserLocationCountry(String str) {
        // Uses key userLocationCounty, which differs from the method name.
        if (isNotNull()) {
            sharePreferenceUtils.putString("userLocationCounty", str);
        }

    }

    public static String getUserLocationCountry() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("userLocationCounty", "");
        }
        return "";
    }

    /**
     * 是否提现过标记
     */
    public static String getExtractMoneyFlag() {
        // This getter precedes its setter. Both use ExtractMoneyFlag, and the default is an empty
        // string.
        if (isNotNull()) {
            return sharePreferenceUtils.getString("ExtractMoneyFlag", "");
        }
        return "";
    }

    public static void putExtractMoneyFlag(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("ExtractMoneyFlag", str);
        }

    }

    /**
     * 微信 APPID
     */
    public static String getWxAppid() {
        // Uses the upper-case key WXAPPID and returns an empty string when nothing is stored.
        if (isNotNull()) {
            return sharePreferenceUtils.getString("WXAPPID", "");
        }
        return "";
    }

    public static void putWxAppid(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("WXAPPID", str);
        }

    }

    /**
     * 微信 APP_SECRET
     */
    public static String getWxAppsecret() {
        // putWxAppsecret only ever blanks wxAppSecret, so through this class's setters this can
        // only read back empty.
        if (isNotNull()) {
            return sharePreferenceUtils.getString("wxAppSecret", "");
        }
        return "";
    }

    /**
     * 服务端密钥不保存在客户端，只清除以前保存的值
     */
    public static void putWxAppsecret(String str) {
        // As with putPassWord, str is not used; each call just overwrites the key with an empty
        // string.
        if (isNotNull()) {
            sharePreferenceUtils.putString("wxAppSecret", "");
        }

    }

    /**
     * 上次选择的支付类型
     */
    public static String getLastPopType() {
        // Returns an empty string when no payment type was chosen before.
        if (isNotNull()) {
            return sharePreferenceUtils.getString("lastPopType", "");
        }
        return "";
    }

    /**
     * The parameter is named pay, but the value is written under lastPopType like the other string
     * settings.
     */
    public static void putLastPopType(String pay) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("lastPopType", pay);
        }

    }

    /**
     * 是否单店
     */
    public static void putIsSingleShop(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isSingleShop", str);
        }

    }

    /**
     * Returns "0" by default, so multi-shop mode applies unless "1" is stored.
     */
    public static String getIsSingleShop() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isSingleShop", "0");
        }
        return "0";
    }

    /**
     * 系统默认多语言
     */
    public static void putSysSameLanguage(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("sameLanguage", str);
        }

    }

    /**
     * Defaults to "cn" in both branches, so Chinese is assumed until another language code is
     * stored.
     */
    public static String getSysSameLanguage() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("sameLanguage", "cn");
        }
        return "cn";
    }

    /**
     * 搜索关键词
     */
    public static void putSearchHistory(String str) {
        // Replaces the whole history with one string. To add a word, read getSearchHistory,
        // combine, and write back; otherwise the earlier words are lost.
        if (isNotNull()) {
            sharePreferenceUtils.putString("searchhistorywords", str);
        }

    }

    /**
     * Returns an empty string when no history exists; splitting the text into words is left to the
     * caller.
     */
    public static String getSearchHistory() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("searchhistorywords", "");
        }

        return "";
    }

    /**
     * 搜索关键词
     */
    public static void putEgglaSearchHistory(String str) {
        // A second, independent history under egglasearchhistorywords. Writing one list leaves the
        // other untouched.
        if (isNotNull()) {
            sharePreferenceUtils.putString("egglasearchhistorywords", str);
        }

    }

    public static String getEgglaSearchHistory() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("egglasearchhistorywords", "");
        }

        return "";
    }

    /**
     * 每天第一次进入便民信息顶部轮播图不一样
     */
    public static void putBMXXShowBanner(String str) {
        // Holds a text marker for the banner. Comparing it with a value for the current day lets a
        // caller change the banner once per day; the marker format is up to the caller.
        if (isNotNull()) {
            sharePreferenceUtils.putString("bianminHasShowBanner", str);
        }

    }

    public static String getBMXXShowBanner() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("bianminHasShowBanner", "");
        }

        return "";
    }

    /**
     * 选择的商家id
     */
    public static void putUserSelectLocationShopId(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("user_selected_location_shopid", str);
        }

    }

    /**
     * Defaults to "0" in both branches, so no shop is selected until an id is stored.
     */
    public static String getUserSelectLocationShopId() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("user_selected_location_shopid",
                    "0");
        }

        return "0";
    }

    /**
     * 店铺是否有优惠券
     */
    public static void putHasCoupon(String str) {
        // Uses key shopHasShopCoupon, separate from hasCoupon used by putHaveCoupon, so the two
        // coupon flags never share storage.
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopHasShopCoupon", str);
        }

    }

    /**
     * Returns "0" by default, so the shop counts as having no coupon.
     */
    public static String getHasCoupon() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("shopHasShopCoupon", "0");
        }

        return "0";
    }

    /**
     * 是否只有微信登录
     */
    public static void putHasOnlyWXLogin(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasOnlyWXLogin", str);
        }

    }

    /**
     * Returns "0" by default, so other login methods remain available.
     */
    public static String getHasOnlyWXLogin() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasOnlyWXLogin", "0");
        }

        return "0";
    }

    /**
     * 是否开启一级分销
     */
    public static void putHasOnenessFenXiao(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasOnenessFenXiao", str);
        }

    }

    /**
     * Defaults to "1", so first-level distribution is on until disabled.
     */
    public static String getHasOnenessFenXiao() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasOnenessFenXiao", "1");
        }

        return "1";
    }

    /**
     * 是否开启分销海报分享，默认为开启
     */
    public static void putHasShareApp(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShareApp", str);
        }

    }

    /**
     * Defaults to "1", which matches the documented default of poster sharing being on.
     */
    public static String getHasShareApp() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasShareApp", "1");
        }

        return "1";
    }

    /**
     * 是否是自营店铺
     */
    public static void putIsZYShop(boolean boo) {
        // Stored as a boolean under isZYShop, one of the few settings here that are not text.
        if (isNotNull()) {
            sharePreferenceUtils.putBoolean("isZYShop", boo);
        }

    }

    /**
     * Returns false before initialization; when the key is unset, the result depends on
     * SharePreferenceUtils.getBoolean.
     */
    public static boolean getIsZYShop() {
        if (isNotNull()) {
            return sharePreferenceUtils.getBoolean("isZYShop");
        }
        return false;
    }

    /**
     * 是否开启红包
     */
    public static void putHasRedEnvelope(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasRedEnvelope", str);
        }

    }

    /**
     * The getter is named geHasRedEnvelope and reads hasRedEnvelope with a default of "0".
     */
    public static String geHasRedEnvelope() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasRedEnvelope", "0");
        }

        return "0";
    }

    /**
     * 首页是否有分类
     */
    public static void putHasPrerenceType(String str) {
        // Writes under the key indexHasPrerenceType.
        if (isNotNull()) {
            sharePreferenceUtils.putString("indexHasPrerenceType", str);
        }

    }

    /**
     * Defaults to "1", so the home page shows categories until turned off.
     */
    public static String getHasPrerenceType() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("indexHasPrerenceType", "1");
        }

        return "1";
    }

    /**
     * 是否有行业
     */
    public static void putHasIndustry(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("indexHasIndustry", str);
        }

    }

    /**
     * Reads indexHasIndustry and defaults to "1", so industries are shown by default.
     */
    public static String getHasIndustry() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("indexHasIndustry", "1");
        }

        return "1";
    }

    /**
     * 是否有分类广告
     */
    public static void puthasGoodsCategoryBanner(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasGoodsCategoryBanner", str);
        }

    }

    /**
     * Returns "0" by default, so category adverts are hidden.
     */
    public static String gethasGoodsCategoryBanner() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasGoodsCategoryBanner", "0");
        }

        return "0";
    }

    /**
     * 1：点击跳转商品详情
     */
    public static void putIsYouXuanGotoGoodsDetail(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isYouXuanGotoGoodsDetail", str);
        }

    }

    /**
     * Returns "0" by default. Only "1" carries the documented jump-to-detail meaning.
     */
    public static String getIsYouXuanGotoGoodsDetail() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isYouXuanGotoGoodsDetail", "0");
        }

        return "0";
    }

    /**
     * 是否显示 商品销量 1 显示
     */
    public static void putIsShowSales(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShowSales", str);
        }

    }

    /**
     * Defaults to "1", so sales figures are shown until the server hides them.
     */
    public static String getIsShowSales() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isShowSales", "1");
        }

        return "1";
    }

    /**
     * 购物车中当前店铺是否全选
     */
    public static void putIsShopCarCurrentShopSelectAll(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShopCarCurrentShopSelectAll", str);
        }

    }

    /**
     * Stored as text rather than a boolean. It returns "0", meaning not all selected, when unset.
     */
    public static String getIsShopCarCurrentShopSelectAll() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isShopCarCurrentShopSelectAll", "0");
        }

        return "0";
    }

    /**
     * 是否有预留电话（1 是 0 否）
     */
    public static void putIsHaveBackupPhone(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHaveBackupPhone", str);
        }

    }

    /**
     * Returns "0" by default, so no backup phone is assumed.
     */
    public static String getIsHaveBackupPhone() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isHaveBackupPhone", "0");
        }

        return "0";
    }

    /**
     * 是否在发现页面单独显示钱包（1是 0否）
     */
    public static void putIsWalletShowInFun(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isWalletShowInFun", str);
        }

    }

    /**
     * Returns "0" by default, so the wallet is not shown separately.
     */
    public static String getIsWalletShowInFun() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isWalletShowInFun", "0");
        }

        return "0";
    }

    /**
     * 我的页面是否使用定制样式（1是 0否）
     */
    public static void putIsMinePageUseJYStyle(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isMinePageUseJYStyle", str);
        }

    }

    /**
     * Returns "0" by default, so the standard mine page is used.
     */
    public static String getIsMinePageUseJYStyle() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isMinePageUseJYStyle", "0");
        }

        return "0";
    }

    /**
     * 分类页面是否有筛选(1是，0否)
     */
    public static void putIsCategoryPageHasFilter(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isCategoryPageHasFilter", str);
        }

    }

    /**
     * Returns "0" by default, so the category page has no filter.
     */
    public static String getIsCategoryPageHasFilter() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isCategoryPageHasFilter", "0");
        }

        return "0";
    }

    /**
     * 会员是否有选择种群类型
     */
    public static void putIsHaveChoiceZQType(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHaveChoiceZQType", str);
        }

    }

    /**
     * Returns "0" by default, so the member counts as not having chosen a type.
     */
    public static String getIsHaveChoiceZQType() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isHaveChoiceZQType", "0");
        }

        return "0";
    }

    /**
     * 分类页面能否自动跳转到下一个（1 能 0 不能）
     */
    public static void putIsCategoryPageCanScrollToNext(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isCategoryPageCanScrollToNext", str);
        }

    }

    /**
     * Returns "0" by default, so automatic jumping is off.
     */
    public static String getIsCategoryPageCanScrollToNext() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isCategoryPageCanScrollToNext", "0");
        }

        return "0";
    }

    /**
     * 弹出规格点击外侧是否能隐藏（1是，其他否）
     */
    public static void putIsSpecDialogCanTouchOutsideHide(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isSpecDialogCanTouchOutsideHide", str);
        }

    }

    /**
     * Defaults to "0". Only "1" makes the dialog close on an outside touch.
     */
    public static String getIsSpecDialogCanTouchOutsideHide() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isSpecDialogCanTouchOutsideHide", "0");
        }

        return "0";
    }

    /**
     * 邀请好友加入签到页面（1 是标题显示 第二，显示 第四）
     */
    public static void putSignIsShowCj(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("signIsShowCj", str);
        }

    }

    /**
     * Returns "0" by default. Its meaning comes from comparing with "1" per the documented rule.
     */
    public static String getSignIsShowCj() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("signIsShowCj", "0");
        }

        return "0";
    }

    /**
     * 创建地址界面，是否必须填写门牌号（1 是 其他否）
     */
    public static void putIsAddAddressNeedNumber(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isAddAddressNeedNumber", str);
        }

    }

    /**
     * Defaults to "0", so the house number is optional until "1" is stored.
     */
    public static String getIsAddAddressNeedNumber() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isAddAddressNeedNumber", "0");
        }

        return "0";
    }

    /**
     * 行业显示个数 默认 5
     */
    public static void putIndustryEntryNum(String str) {
        // The count is kept as text. Integer.parseInt on the "5" default gives 5 entries; parsing
        // is left to callers.
        if (isNotNull()) {
            sharePreferenceUtils.putString("IndustryEntryNum", str);
        }

    }

    public static String getIndustryEntryNum() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("IndustryEntryNum", "5");
        }

        return "5";
    }

    /**
     * 预售 提货时间显示格式（1 精确日期 2 只显示月日）
     */
    public static void putIsPSOnlyShowMnthAndDay(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isPSOnlyShowMnthAndDay", str);
        }

    }

    /**
     * Defaults to "0", which is neither documented format value, so callers need their own rule
     * for an unset value.
     */
    public static String getIsPSOnlyShowMnthAndDay() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isPSOnlyShowMnthAndDay", "0");
        }

        return "0";
    }

    /**
     * 商品分类是否有广告, 提前投放在顶端
     */
    public static void putIsCategoryBannerShowTop(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isCategoryBannerShowTop", str);
        }

    }

    /**
     * Returns "0" by default, so category adverts are not moved to the top.
     */
    public static String getIsCategoryBannerShowTop() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isCategoryBannerShowTop", "0");
        }

        return "0";
    }

    /**
     * 首页是否显示店铺名称在海报图上
     */
    public static void putIsHomeShowShopName(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHomeShowShopName", str);
        }

    }

    /**
     * Returns "0" by default, so the shop name is not shown on the poster.
     */
    public static String getIsHomeShowShopName() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isHomeShowShopName", "0");
        }

        return "0";
    }

    /**
     * 用户中心，消息通知是否提前（1是，其他否）
     */
    public static void putIsMinePageMessageShowTop(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isMinePageMessageShowTop", str);
        }

    }

    /**
     * Returns "0" by default, so notifications keep their usual position.
     */
    public static String getIsMinePageMessageShowTop() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isMinePageMessageShowTop", "0");
        }

        return "0";
    }

    /**
     * 购物车是否有单独控制店铺的按钮（1有 其他没有）
     */
    public static void putHasShopCarShopSingleButton(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopCarShopSingleButton", str);
        }

    }

    /**
     * Returns "0" by default, so there is no per-shop button in the cart.
     */
    public static String getHasShopCarShopSingleButton() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasShopCarShopSingleButton", "0");
        }

        return "0";
    }

    /**
     * 分类样式是否变成二级菜单（默认为0，显示老样式）
     */
    public static void puthasSecondaryClass(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasSecondaryClass", str);
        }

    }

    /**
     * Returns "0", the documented old style, when unset or before initialization.
     */
    public static String gethasSecondaryClass() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasSecondaryClass", "0");
        }

        return "0";
    }

    /**
     * 是否有优惠券(1有，其他无)
     */
    public static void putHaveCoupon(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasCoupon", str);
        }

    }

    /**
     * Defaults to "1", so coupons count as present until turned off.
     */
    public static String getHaveCoupon() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasCoupon", "1");
        }

        return "1";
    }

    /**
     * 我的页面是否有相册管理(1有,0没有,默认有)
     */
    public static void putHasMinePageGallery(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("HasMinePageGallery", str);
        }

    }

    /**
     * Defaults to "1", which matches the documented default that the gallery is present.
     */
    public static String getHasMinePageGallery() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("HasMinePageGallery", "1");
        }

        return "1";
    }

    /**
     * 是否有VIP(1有vip，0 没有vip)
     */
    public static void putHasVip(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasVip", str);
        }

    }

    /**
     * Defaults to "1", so VIP counts as available by default.
     */
    public static String getHasVip() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasVip", "1");
        }

        return "1";
    }

    /**
     * 首页城市管理左上角位置头像显示成经纬度定位
     */
    public static void putHasHomeLocation(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasHomeLocation", str);
        }

    }

    /**
     * Returns "0" by default, so the location display is off.
     */
    public static String getHasHomeLocation() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasHomeLocation", "0");
        }

        return "0";
    }

    /**
     * 是否使用定制商城样式
     */
    public static void putIsHanmeiStyle(String str) {
        // Writes under IsHanmeiStyle, which is separate from the IsUseHanmeiStyle key below; the
        // two are read independently.
        if (isNotNull()) {
            sharePreferenceUtils.putString("IsHanmeiStyle", str);
        }

    }

    public static String getIsHanmeiStyle() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("IsHanmeiStyle", "0");
        }

        return "0";
    }

    /**
     * 获取积分的比例
     */
    public static void putIntegralPercent(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("integralPercent", str);
        }

    }

    /**
     * A percentage kept as text with a "0" default. For example, a stored "10" parses to 10; no
     * parsing happens here.
     */
    public static String getIntegralPercent() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("integralPercent", "0");
        }

        return "0";
    }

    /**
     * 获取跑腿状态
     */
    public static void putIsWork(Integer str) {
        // Takes an Integer and writes it under useriswork as an int.
        if (isNotNull()) {
            sharePreferenceUtils.putInt("useriswork", str);
        }

    }

    /**
     * Returns a boxed Integer, 1 when the key is unset and also 1 before initialization.
     */
    public static Integer getIsWork() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("useriswork", 1);
        }

        return 1;
    }

    /**
     * 跑腿员工是否要设置每天开始上班和结束上班时间（0是不需要，其他需要）
     */
    public static void putPaotuiWork(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("paotuiWorkSetting", str);
        }

    }

    /**
     * The default "1" is non-zero, so by the documented rule work times are required until "0" is
     * written.
     */
    public static String getPaotuiWork() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("paotuiWorkSetting", "1");
        }

        return "1";
    }

    /**
     * 是否有自取奖励
     */
    public static void putHasZiQuAward(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasZiQuAward", str);
        }

    }

    /**
     * Returns "0" by default, so there is no pickup reward.
     */
    public static String getHasZiQuAward() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasZiQuAward", "0");
        }

        return "0";
    }

    /**
     * 分销费用是否直接转到钱包
     */
    public static void putHasDistributePopToWallet(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasDistributePopToWallet", str);
        }

    }

    /**
     * Returns "0" by default, so distribution fees are not moved to the wallet directly.
     */
    public static String getHasDistributePopToWallet() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasDistributePopToWallet", "0");
        }

        return "0";
    }

    /**
     * 根据距离设置送达时间样式(1是 0否)
     */
    public static void putHasDeliveryTimeByDistance(String str) {
        // Writes under deliveryTimeByDistance, a key that differs from the method name.
        if (isNotNull()) {
            sharePreferenceUtils.putString("deliveryTimeByDistance", str);
        }

    }

    /**
     * Returns "0" by default, so the distance-based time style is off.
     */
    public static String getHasDeliveryTimeByDistance() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("deliveryTimeByDistance", "0");
        }

        return "0";
    }

    /**
     * 是否有会员充值(1是 0否)
     */
    public static void putHasMemberRecharge(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasMemberRecharge", str);
        }

    }

    /**
     * Returns "0" by default, so member recharge is off.
     */
    public static String getHasMemberRecharge() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasMemberRecharge", "0");
        }

        return "0";
    }

    /**
     * 是否有配送工作日设置
     */
    public static void putHasDeliveryWorkDays(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasDeliveryWorkDays", str);
        }

    }

    /**
     * Returns "0" by default, so no working-day setting applies.
     */
    public static String getHasDeliveryWorkDays() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasDeliveryWorkDays", "0");
        }

        return "0";
    }

    /**
     * 税费计算类型（1 商品） 默认为0
     */
    public static void putTaxCalculationType(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("taxCalculationType", str);
        }

    }

    /**
     * Defaults to "0". Only "1" selects per-product tax calculation.
     */
    public static String getTaxCalculationType() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("taxCalculationType", "0");
        }

        return "0";
    }

    /**
     * 商户微信和支付宝认证使用第三方（1 是 其他否 默认为0）
     */
    public static void putWxAliUseTri(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("wxAliUseTri", str);
        }

    }

    /**
     * Defaults to "0", so the third-party verification path is off.
     */
    public static String getWxAliUseTri() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("wxAliUseTri", "0");
        }

        return "0";
    }

    /**
     * 是否有多店铺下单设置
     */
    public static void putHasMuchShopOrderSet(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasMuchShopOrderSet", str);
        }

    }

    /**
     * Returns "0" by default, so there is no multi-shop ordering setting.
     */
    public static String getHasMuchShopOrderSet() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasMuchShopOrderSet", "0");
        }

        return "0";
    }

    /**
     * 控制未付款订单自动取消时间(单位：分)
     */
    public static void putPayAutoCancelOrderTime(int str) {
        // Stored as an int under notPayAutoCancelOrderTime, a key name that differs from the
        // method name.
        if (isNotNull()) {
            sharePreferenceUtils.putInt("notPayAutoCancelOrderTime", str);
        }

    }

    /**
     * Returns 15 both when the key is unset and before initialization; for example, a fresh store
     * reads 15 until another value is stored.
     */
    public static int getPayAutoCancelOrderTime() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("notPayAutoCancelOrderTime", 15);
        }

        return 15;
    }

    /**
     * 接口地址
     */
    public static void putBaseUrl(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("baseurl", str);
        }

    }

    /**
     * Passes ApiConstants.base_host as the stored-value default, so the compiled-in host is used
     * until putBaseUrl stores another address.
     */
    public static String getBaseUrl() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("baseurl", ApiConstants.base_host);
        }

        return "";
    }

    /**
     * 商家是否支付会员配送费数值
     */
    public static void putShopDeliveryValue(String str) {
        // One of three delivery-fee keys (shopDeliveryPriceValue, shopDeliveryPriceRange and
        // shopDeliveryPricePre). Each is written on its own, so update all three together to keep
        // them consistent.
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopDeliveryPriceValue", str);
        }

    }

    /**
     * Returns "0" by default, so the merchant-paid amount is zero when unset.
     */
    public static String getShopDeliveryValue() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("shopDeliveryPriceValue", "0");
        }

        return "0";
    }

    /**
     * 商家是否支付会员配送费数值范围
     */
    public static void putShopDeliveryRange(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopDeliveryPriceRange", str);
        }

    }

    /**
     * Returns "0" by default, so parsing an unset range gives 0.
     */
    public static String getShopDeliveryRange() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("shopDeliveryPriceRange", "0");
        }

        return "0";
    }

    /**
     * 商家是否支付会员配送费形式
     */
    public static void putShopDeliveryPre(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shopDeliveryPricePre", str);
        }

    }

    /**
     * Defaults to "0" when unset or before initialization.
     */
    public static String getShopDeliveryPre() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("shopDeliveryPricePre", "0");
        }

        return "0";
    }

    /**
     * 首页分类展示样式 (0 默认老样式，2 新样式去掉宫格)
     */
    public static void putHomeclassStyle(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("homepageClassStyle", str);
        }

    }

    /**
     * Returns "0" by default, the documented old style; "2" selects the style without a grid.
     */
    public static String getHomeclassStyle() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("homepageClassStyle", "0");
        }

        return "0";
    }

    /**
     * 获取首页选择的颜色 0 默认 1 选择的
     */
    public static void putIsUseColorForMy(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("IsUseColorForMy", str);
        }

    }

    /**
     * Reads key IsUseColorForMy and returns "0", meaning the default colour, when unset.
     */
    public static String getIsUseColorForMy() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("IsUseColorForMy", "0");
        }

        return "0";
    }

    /**
     * 上次选择的筛选条件
     */
    public static void putLastSelectedFilters(String str) {
        // Holds the last filter choice as one string. Building and splitting it is left to the
        // caller.
        if (isNotNull()) {
            sharePreferenceUtils.putString("lastSelectedFilters", str);
        }

    }

    /**
     * Returns an empty string when no filters were saved.
     */
    public static String getLastSelectedFilters() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("lastSelectedFilters", "");
        }

        return "";
    }

    /**
     * 上次选择的分组筛选条件
     */
    public static void putLastSelectedGroupFilters(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("lastSelectedGroupFilters", str);
        }

    }

    /**
     * Independent of lastSelectedFilters, so clearing one list does not clear the other.
     */
    public static String getLastSelectedGroupFilters() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("lastSelectedGroupFilters",
                    "");
        }

        return "";
    }

    /**
     * 是否使用定制样式
     */
    public static void putIsUseHanmeiStyle(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("IsUseHanmeiStyle", str);
        }

    }

    /**
     * Returns "0" by default, independent of getIsHanmeiStyle.
     */
    public static String getIsUseHanmeiStyle() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("IsUseHanmeiStyle", "0");
        }

        return "0";
    }

    /**
     * 是否有健康证件（1有 0无）
     */
    public static void putHasHealthCertificate(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasHealthCertificate", str);
        }

    }

    /**
     * Returns "0" by default, so no health certificate is assumed.
     */
    public static String getHasHealthCertificate() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasHealthCertificate", "0");
        }

        return "0";
    }


    /**
     * 是否有开通企业用户（1 开启 其他不开启）
     */
    public static void putIsHaveToChoiceUserType(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHaveToChoiceUserType", str);
        }

    }

    /**
     * Returns "0" by default. Only "1" turns the enterprise-user choice on.
     */
    public static String getIsHaveToChoiceUserType() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isHaveToChoiceUserType", "0");
        }

        return "0";
    }

    //从商品详情的选中的规格点击加入购物车（注意：没有选中规格就按默认第一个规格添加）（1 是 其他 否）
    public static void putIsDetailsGoodsSelectedNumAddShopCar(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isDetailsGoodsSelectedNumAddShopCar", str);
        }

    }

    /**
     * Returns "0" by default, so the selected-spec add-to-cart path is off.
     */
    public static String getIsDetailsGoodsSelectedNumAddShopCar() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isDetailsGoodsSelectedNumAddShopCar", "0");
        }

        return "0";
    }

    //当前用户状态（1 禁用）
    public static void putCompanyUserState(Integer str) {
        // Takes an Integer, but the getter below returns a primitive int, unlike
        // getSetDefaultAreaCode and getIsWork, which return Integer.
        if (isNotNull()) {
            sharePreferenceUtils.putInt("CompanyUserState", str);
        }

    }

    /**
     * Returns 0 by default; only a stored 1 carries the documented disabled meaning.
     */
    public static int getCompanyUserState() {
        if (isNotNull()) {
            return sharePreferenceUtils.getInt("CompanyUserState", 0);
        }

        return 0;
    }

    //行业显示行数 默认 2
    public static void putIndustryEntryRows(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("IndustryEntryRows", str);
        }

    }

    /**
     * Defaults to "2" rows as text; Integer.parseInt on it gives 2.
     */
    public static String getIndustryEntryRows() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("IndustryEntryRows", "2");
        }

        return "2";
    }

    //是否合并首页店铺列表（1 是 其他 否）
    public static void putIsPolymericHome(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isPolymericHome", str);
        }

    }

    /**
     * Defaults to "0". Only "1" merges the home shop lists.
     */
    public static String getIsPolymericHome() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isPolymericHome", "0");
        }

        return "0";
    }

    //添加地址是否直接直接使用输入详细地址（默认为0）
    public static void putIsAddAddressUseInput(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isAddAddressUseInput", str);
        }

    }

    /**
     * Defaults to "0", so the typed detailed address is not used directly.
     */
    public static String getIsAddAddressUseInput() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isAddAddressUseInput", "0");
        }

        return "0";
    }

    //首页是否有中部广告轮播（默认0 否）
    public static void putIsShopHasCenterBanner(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShopHasCenterBanner", str);
        }

    }

    /**
     * Returns "0" by default, so there is no centre banner.
     */
    public static String getIsShopHasCenterBanner() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isShopHasCenterBanner", "0");
        }

        return "0";
    }

    //创建自提订单时是否有满减活动（1是 其他否）
    public static void putIsHaveMJSQ(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHaveMJSQ", str);
        }

    }

    /**
     * Defaults to "0". Only "1" applies the discount on pickup orders.
     */
    public static String getIsHaveMJSQ() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isHaveMJSQ", "0");
        }

        return "0";
    }

    //是否使用MT样式（1是 其他否 默认为0）
    public static void putIsMTStyle(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isMTStyle", str);
        }

    }

    /**
     * Defaults to "0". Only "1" enables the MT style.
     */
    public static String getIsMTStyle() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isMTStyle", "0");
        }

        return "0";
    }

    //谷歌商店应用软件是否可以更新（1 能 其他不能 默认其他）
    public static void putIsUpdateAppInGooglePlay(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isUpdateAppInGooglePlay", str);
        }

    }

    /**
     * Defaults to "0", so the Google Play update check counts as unavailable.
     */
    public static String getIsUpdateAppInGooglePlay() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isUpdateAppInGooglePlay", "0");
        }

        return "0";
    }

    //关于界面是否显示一部分协议（1 是三个协议 2 是积分等级 3 是会员规则 其他 不显示）
    public static void putIsAboutPageShowSomeXY(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isAboutPageShowSomeXY", str);
        }

    }

    /**
     * Defaults to "0", which is none of the documented values 1, 2 or 3, so nothing extra is
     * shown.
     */
    public static String getIsAboutPageShowSomeXY() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isAboutPageShowSomeXY", "0");
        }

        return "0";
    }

    //便民信息是否在首页顶部显示（1 显示 其他不显示）
    public static void putIsBMShowInMainPage(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isBMShowInMainPage", str);
        }

    }

    /**
     * Defaults to "0". Only "1" shows the info at the top of the main page.
     */
    public static String getIsBMShowInMainPage() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isBMShowInMainPage", "0");
        }

        return "0";
    }

    //是否需要每次登录都校验用户类型（1 是 其他否）
    public static void putIsNeedToCheckUserType(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isNeedToCheckUserType", str);
        }

    }

    /**
     * Defaults to "0". Only "1" requires a user-type check on each login.
     */
    public static String getIsNeedToCheckUserType() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isNeedToCheckUserType", "0");
        }

        return "0";
    }

    //订单详情是否显示三方（1 显示 不显示）
    public static void putIsOrderDetailsNeedShowThreePos(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isOrderDetailsNeedShowThreePos", str);
        }

    }

    /**
     * Returns "0" by default, so the third-party section is hidden.
     */
    public static String getIsOrderDetailsNeedShowThreePos() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isOrderDetailsNeedShowThreePos", "0");
        }

        return "0";
    }

    //商品详情是否是富文本（1 是 老版本）
    public static void putIsGoodsDetailsRichText(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isGoodsDetailsRichText", str);
        }

    }

    /**
     * Returns "0" by default. Only "1" selects the rich-text detail.
     */
    public static String getIsGoodsDetailsRichText() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isGoodsDetailsRichText", "0");
        }

        return "0";
    }

    //供应商是否显示大图标（1 是 0 否）
    public static void putHasShopImageIsBigIcon(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopImageIsBigIcon", str);
        }

    }

    /**
     * Returns "0" by default, so shop images use the small icon.
     */
    public static String getHasShopImageIsBigIcon() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasShopImageIsBigIcon", "0");
        }

        return "0";
    }

    //配送单信息样式，不填写则为使用老版本
    public static void putOrderDetailsStyle(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("orderDetailsStyle", str);
        }

    }

    /**
     * Returns "0" when unset, which callers treat like the empty old-style case only if they check
     * for it.
     */
    public static String getOrderDetailsStyle() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("orderDetailsStyle", "0");
        }

        return "0";
    }

    //是否有样式管理(1有，其他没有)
    public static void putHasStyleManage(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasStyleManage", str);
        }

    }

    /**
     * Returns "0" by default. Only "1" enables style management.
     */
    public static String getHasStyleManage() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasStyleManage", "0");
        }

        return "0";
    }


    /**
     * 首页中部是否有跑腿服务（1 有 0 无）
     */
    public static void putHasPaotui(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasPaotui", str);
        }

    }

    /**
     * Returns "0" by default, so there is no errand entry in the middle of the home page.
     */
    public static String getHasPaotui() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasPaotui", "0");
        }

        return "0";
    }

    //首页中部是否有开宝箱动画（1 有 0 无）
    public static void putHasOpenBoxCartoon(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasOpenBoxCartoon", str);
        }

    }

    /**
     * Returns "0" by default, so the treasure-box animation is off.
     */
    public static String getHasOpenBoxCartoon() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasOpenBoxCartoon", "0");
        }

        return "0";
    }

    //首页搜索是否双行显示（默认0）
    public static void putIsHomeSearchTwoLines(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHomeSearchTwoLines", str);
        }

    }

    /**
     * Returns "0" by default, so the home search uses one line.
     */
    public static String getIsHomeSearchTwoLines() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isHomeSearchTwoLines", "0");
        }

        return "0";
    }

    //是否使用后台供应商App下载链接
    public static void putHasAppShopDownloadUrl(String str) {
        // Key appShopDownloadUrl holds the use-or-not flag. The link itself is stored under
        // appShopDownloadUrlContene by putAppShopDownloadUrl.
        if (isNotNull()) {
            sharePreferenceUtils.putString("appShopDownloadUrl", str);
        }

    }

    public static String getHasAppShopDownloadUrl() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("appShopDownloadUrl", "0");
        }

        return "0";
    }


    //后台供应商App下载链接
    public static void putAppShopDownloadUrl(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("appShopDownloadUrlContene", str);
        }

    }

    /**
     * Defaults to "0" even though the value is a link. Check getHasAppShopDownloadUrl before
     * treating the result as a URL.
     */
    public static String getAppShopDownloadUrl() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("appShopDownloadUrlContene", "0");
        }

        return "0";
    }

    //是否使用后台跑腿App下载链接
    public static void putHasAppPostDownloadUrl(String str) {
        // The flag lives under appPostDownloadUrl, while the link is under
        // appPostDownloadUrlContene.
        if (isNotNull()) {
            sharePreferenceUtils.putString("appPostDownloadUrl", str);
        }

    }

    public static String getHasAppPostDownloadUrl() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("appPostDownloadUrl", "0");
        }

        return "0";
    }

    //后台跑腿App下载链接
    public static void putAppPostDownloadUrl(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("appPostDownloadUrlContene", str);
        }

    }

    /**
     * Defaults to "0" like the shop link, so the result is only usable after the flag says the
     * link is in use.
     */
    public static String getAppPostDownloadUrl() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("appPostDownloadUrlContene", "0");
        }

        return "0";
    }

    //是否使用后台前端App下载链接（0 不使用 1使用）
    public static void putHasAppDownloadUrl(String str) {
        // Flag key appDownloadUrl. The link itself is under appDownloadUrlContent, which is
        // spelled differently from the shop and errand link keys.
        if (isNotNull()) {
            sharePreferenceUtils.putString("appDownloadUrl", str);
        }

    }

    public static String getHasAppDownloadUrl() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("appDownloadUrl", "0");
        }

        return "0";
    }

    //分享APP可下载链接描述
    public static void putShareAppDownloadUrlNote(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("shareAppDownloadUrlNote", str);
        }

    }

    /**
     * Returns an empty string when no share description has been stored.
     */
    public static String getShareAppDownloadUrlNote() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("shareAppDownloadUrlNote", "");
        }

        return "";
    }


    //是否有发送邮箱
    public static void putHasUserEmail(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasUserEmail", str);
        }

    }

    /**
     * Returns "0" by default, so email sending is off.
     */
    public static String getHasUserEmail() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasUserEmail", "0");
        }

        return "0";
    }

    //是否隐藏商品详情的购买，同时影响商品详情地图显示（0 不隐藏，1 隐藏）
    public static void putIsSXGoodsDetailsHideBuy(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isSXGoodsDetailsHideBuy", str);
        }

    }

    /**
     * Returns "0" by default, so buying and the detail map both stay visible.
     */
    public static String getIsSXGoodsDetailsHideBuy() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isSXGoodsDetailsHideBuy", "0");
        }

        return "0";
    }

    //提交订单是否能改地址（1 能，0 不能）
    public static void putIsAfterSubmitOrderCanEditAddress(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isAfterSubmitOrderCanEditAddress", str);
        }

    }

    /**
     * Returns "0" by default, so the address cannot be changed after submitting.
     */
    public static String getIsAfterSubmitOrderCanEditAddress() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isAfterSubmitOrderCanEditAddress", "0");
        }

        return "0";
    }

    //首页商家是否有高级排序（1有，0没有）
    public static void putIsChangeHomeShopSortCatgory(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isChangeHomeShopSortCatgory", str);
        }

    }

    /**
     * Returns "0" by default, so there is no advanced sorting.
     */
    public static String getIsChangeHomeShopSortCatgory() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isChangeHomeShopSortCatgory", "0");
        }

        return "0";
    }

    //App下载链接
    public static void putAppDownloadUrl(String str) {
        // Writes the link under appDownloadUrlContent. The matching flag is read by
        // getHasAppDownloadUrl.
        if (isNotNull()) {
            sharePreferenceUtils.putString("appDownloadUrlContent", str);
        }

    }

    /**
     * Defaults to "0", so check the flag before using the result as a link.
     */
    public static String getAppDownloadUrl() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("appDownloadUrlContent", "0");
        }

        return "0";
    }

    //  是否有帮办
    public static void putHasBangban(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasBangban", str);
        }

    }

    /**
     * Returns "0" by default, so this service is off until enabled.
     */
    public static String getHasBangban() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasBangban", "0");
        }

        return "0";
    }

    //  是否有代购
    public static void putHasDaigou(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasDaigou", str);
        }

    }

    /**
     * Returns "0" by default, so purchasing on behalf is off.
     */
    public static String getHasDaigou() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasDaigou", "0");
        }

        return "0";
    }

    //  是否有货运
    public static void putHasHuoyun(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasHuoyun", str);
        }

    }

    /**
     * Returns "0" by default, so freight is off.
     */
    public static String getHasHuoyun() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasHuoyun", "0");
        }

        return "0";
    }

    //  是否有自取协议
    public static void putHasZQProtocol(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasZQProtocol", str);
        }

    }

    /**
     * Returns "0" by default, so no pickup agreement is shown.
     */
    public static String getHasZQProtocol() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasZQProtocol", "0");
        }

        return "0";
    }

    //  是否允许添加所有类别
    public static void putIsHasAllCategories(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHasAllCategories", str);
        }

    }

    /**
     * Returns "0" by default, so adding all categories is not allowed.
     */
    public static String getIsHasAllCategories() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isHasAllCategories", "0");
        }

        return "0";
    }

    //  是否有找好菜模块
    public static void putHasFindGoodDishes(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasFindGoodDishes", str);
        }

    }

    /**
     * Returns "0" by default, so the module is hidden.
     */
    public static String getHasFindGoodDishes() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasFindGoodDishes", "0");
        }

        return "0";
    }

    //  是否添加图标管理
    public static void putHasIconManager(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasIconManager", str);
        }

    }

    /**
     * Returns "0" by default, so icon management is off.
     */
    public static String getHasIconManager() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasIconManager", "0");
        }

        return "0";
    }

    //  是否有店铺富文本
    public static void putHasShopRich(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopRich", str);
        }

    }

    /**
     * Returns "0" by default, so shops have no rich-text section.
     */
    public static String getHasShopRich() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasShopRich", "0");
        }

        return "0";
    }

    //  必须填写二级分类才能添加商品
    public static void putAddGoodsRequiredTwoCalss(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("addGoodsRequiredTwoCalss", str);
        }

    }

    /**
     * Returns "0" by default, so a second-level category is not required.
     */
    public static String getAddGoodsRequiredTwoCalss() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("addGoodsRequiredTwoCalss", "0");
        }

        return "0";
    }

    //  点击首页商品，顾客能否进入店铺（1 可以，2不可以）
    public static void putClickIndexGoodsToShopInfo(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("clickIndexGoodsToShopInfo", str);
        }

    }

    /**
     * Defaults to "0", which is neither documented value 1 nor 2, so callers need their own rule
     * for an unset value.
     */
    public static String getClickIndexGoodsToShopInfo() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("clickIndexGoodsToShopInfo", "0");
        }

        return "0";
    }

    //  是否直接使用数据库区域定位
    public static void putUseDatabaseArea(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("useDatabaseArea", str);
        }

    }

    /**
     * Returns "0" by default, so the database area is not used directly.
     */
    public static String getUseDatabaseArea() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("useDatabaseArea", "0");
        }

        return "0";
    }

    //  是否启用安静模式更新APP（1 是，其他否）
    public static void putIsUseSilentUpdate(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isUseSilentUpdate", str);
        }

    }

    /**
     * Defaults to "0". Only "1" enables silent updates.
     */
    public static String getIsUseSilentUpdate() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isUseSilentUpdate", "0");
        }

        return "0";
    }

    //  去除红包使用微信授权登录验证手机号(1不验证，其他否)
    public static void putIsRemoveRedpackPhoneCheck(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isRemoveRedpackPhoneCheck", str);
        }

    }

    /**
     * Defaults to "0", so the phone check stays on unless "1" is stored.
     */
    public static String getIsRemoveRedpackPhoneCheck() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isRemoveRedpackPhoneCheck", "0");
        }

        return "0";
    }

    //  是否有一键登录（1 是 0不是）
    public static void putIsHaveOneKeyLogin(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHaveOneKeyLogin", str);
        }

    }

    /**
     * Returns "0" by default, so one-key login is off.
     */
    public static String getIsHaveOneKeyLogin() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isHaveOneKeyLogin", "0");
        }

        return "0";
    }

    //  我的页面底部是否有协议入口（0 不 其他 有）
    public static void putIsMinePageHasProtocolEntra(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isMinePageHasProtocolEntra", str);
        }

    }

    /**
     * Defaults to "0". Per the documented rule any other value shows the entry.
     */
    public static String getIsMinePageHasProtocolEntra() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isMinePageHasProtocolEntra", "0");
        }

        return "0";
    }

    //  我的页面底部协议Json数据
    public static void putMinePageHasProtocolData(String str) {
        // The agreement list is kept as one JSON string; building and parsing it happen outside
        // this class.
        if (isNotNull()) {
            sharePreferenceUtils.putString("MinePageHasProtocolData", str);
        }

    }

    /**
     * Returns an empty string by default, so parse it only when it is non-empty.
     */
    public static String getMinePageHasProtocolData() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("MinePageHasProtocolData", "");
        }

        return "";
    }

    //是否展示快捷选择缩略图(1 展示, 0 不展示)
    public static void putIsShowImageThumbnailUrl(String str) {
        // Writes under isShowThumbnailImage, a key that differs from the method name.
        if (isNotNull()) {
            sharePreferenceUtils.putString("isShowThumbnailImage", str);
        }

    }

    public static String getIsShowImageThumbnailUrl() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isShowThumbnailImage", "0");
        }

        return "0";
    }

    //首页底部是否有海报（1 是 0 不是）
    public static void putHasBotBanner(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasBotBanner", str);
        }

    }

    /**
     * Returns "0" by default, so there is no bottom poster.
     */
    public static String getHasBotBanner() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasBotBanner", "0");
        }

        return "0";
    }

    //便信首页背景图片
    public static void putEasyInfoMainBgUrl(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("easyInfoMainBgUrl", str);
        }

    }

    /**
     * Returns an empty string when no background image link is stored.
     */
    public static String getEasyInfoMainBgUrl() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("easyInfoMainBgUrl", "");
        }

        return "";
    }

    //更新收货地址(需要手动重新选择)
    public static void putNeedReselectDeliveryAddress(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("needReselectDeliveryAddress", str);
        }

    }

    /**
     * Passes an empty default, so an unset value reads as neither "1" nor "0".
     */
    public static String getNeedReselectDeliveryAddress() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("needReselectDeliveryAddress", "");
        }

        return "";
    }

    //用户是否有新人免配送费入口
    public static void putIsHaveNewUserFree(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHaveNewUserFree", str);
        }

    }

    /**
     * Returns an empty string by default, so the free-delivery entry is not indicated.
     */
    public static String getIsHaveNewUserFree() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isHaveNewUserFree", "");
        }

        return "";
    }

    //国际版是否使用原生语言
    public static void putIsInternationalUseNative(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isInternationalUseNative", str);
        }

    }

    /**
     * Returns "0" by default, so the native language is not used.
     */
    public static String getIsInternationalUseNative() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isInternationalUseNative", "0");
        }

        return "0";
    }

    //   是否使用自己提供的key获取谷歌静态地图
    public static void putGoogleStaticApiKey(String str) {
        // Writes the key text under GoogleStaticApi, a key that differs from the method name.
        if (isNotNull()) {
            sharePreferenceUtils.putString("GoogleStaticApi", str);
        }

    }

    /**
     * When nothing is stored, the same fixed literal is passed as the default and is also returned
     * before initialization.
     */
    public static String getGoogleStaticApiKey() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("GoogleStaticApi", "YOUR_GOOGLE_STATIC_API_KEY");
        }

        return "YOUR_GOOGLE_STATIC_API_KEY";
    }

    //   是否有码兑优惠券（1 有 其他无）
    public static void putIsHaveCodeExchangeCoupon(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHaveCodeExchangeCoupon", str);
        }

    }

    /**
     * Defaults to "0". Only "1" enables code-exchange coupons.
     */
    public static String getIsHaveCodeExchangeCoupon() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isHaveCodeExchangeCoupon", "0");
        }

        return "0";
    }


    //   是否使用匿名用户评论（1 是 其他否）
    public static void putIsAnonymousUserComments(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isAnonymousUserComments", str);
        }

    }

    /**
     * Defaults to "0". Only "1" makes comments anonymous.
     */
    public static String getIsAnonymousUserComments() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isAnonymousUserComments", "0");
        }

        return "0";
    }

    //   微信支付支付失败后不清空购物车（1 是 其他否）
    public static void putPayFailNoEmptyShoppingCart(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("payFailNoEmptyShoppingCart", str);
        }

    }

    /**
     * Defaults to "0", so the cart is emptied after a failed payment unless "1" is stored.
     */
    public static String getPayFailNoEmptyShoppingCart() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("payFailNoEmptyShoppingCart", "0");
        }

        return "0";
    }

    //   用户新人首单享受折扣（单位 %）
    public static void putNewUserOrderDiscountRate(String str) {
        // The percentage is kept as text, so a caller parsing "10" gets 10; the empty default
        // needs a guard first.
        if (isNotNull()) {
            sharePreferenceUtils.putString("newUserOrderDiscountRate", str);
        }

    }

    public static String getNewUserOrderDiscountRate() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("newUserOrderDiscountRate", "");
        }

        return "";
    }


    //   广场店排序方式（默认 为 1 ,其他是跟随平台）  1、2 默认1
    public static void putSquareShopMode(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("squareShopMode", str);
        }

    }

    /**
     * Passes an empty default, so an unset mode matches neither "1" nor "2".
     */
    public static String getSquareShopMode() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("squareShopMode", "");
        }

        return "";
    }

    //   是否显示不定时商家 默认1 不显示
    public static void putShowSpecialShop(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("showSpecialShop", str);
        }

    }

    /**
     * Returns an empty string by default, which matches no documented value.
     */
    public static String getShowSpecialShop() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("showSpecialShop", "");
        }

        return "";
    }


    //   是否有邮箱登录
    public static void putHasEmailLogin(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasEmailLogin", str);
        }

    }

    /**
     * Returns an empty string by default, so callers cannot tell unset from disabled by a "0"
     * check.
     */
    public static String getHasEmailLogin() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasEmailLogin", "");
        }

        return "";
    }


    //  税费计算模式
    public static void putTaxCalculationModel(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("taxCalculationModel", str);
        }

    }

    /**
     * Defaults to "1" in both branches.
     */
    public static String getTaxCalculationModel() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("taxCalculationModel", "1");
        }

        return "1";
    }


    //  是否有足迹（1 有 其他没有）
    public static void putHasBrowseHistory(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasBrowseHistory", str);
        }

    }

    /**
     * Defaults to "1", so browse history is shown until turned off.
     */
    public static String getHasBrowseHistory() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasBrowseHistory", "1");
        }

        return "1";
    }


    //  是否是维护配送时间 (1 是)
    public static void putHasShopMaintainDeliveryTime(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShopMaintainDeliveryTime", str);
        }

    }

    /**
     * Returns "0" by default. Only "1" marks the delivery time as maintained.
     */
    public static String getHasShopMaintainDeliveryTime() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasShopMaintainDeliveryTime", "0");
        }

        return "0";
    }


    //  提交订单是否提示店铺公告
    public static void putIsSubmitOrderShowShopNotice(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isSubmitOrderShowShopNotice", str);
        }

    }

    /**
     * Returns "0" by default, so no shop notice is shown on submit.
     */
    public static String getIsSubmitOrderShowShopNotice() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isSubmitOrderShowShopNotice", "0");
        }

        return "0";
    }


    //  店铺电话来源（1 商户电话 其他后台电话），默认 为0
    public static void putServiceTelSource(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("serviceTelSource", str);
        }

    }

    /**
     * Defaults to "0", so the back-end phone is used; only "1" picks the merchant phone.
     */
    public static String getServiceTelSource() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("serviceTelSource", "0");
        }

        return "0";
    }


    //  首页是否显示悬浮购物车（1 是 其他否，默认否）
    public static void putIsHomeShowFloatShopcar(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isHomeShowFloatShopcar", str);
        }

    }

    /**
     * Defaults to "0", so the home page has no floating cart.
     */
    public static String getIsHomeShowFloatShopcar() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isHomeShowFloatShopcar", "0");
        }

        return "0";
    }


    //  是否使用网络判断超过配送范围（1 是 其他否   默认 否）
    public static void putIsUseNetCheckOveRrange(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isUseNetCheckOveRrange", str);
        }

    }

    /**
     * Defaults to "0". Only "1" switches the range check to the network.
     */
    public static String getIsUseNetCheckOveRrange() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isUseNetCheckOveRrange", "0");
        }

        return "0";
    }


    //  外卖首页是否显示签到(1 是 默认 否)
    public static void putIsTakeawayHomeHasSignin(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isTakeawayHomeHasSignin", str);
        }

    }

    /**
     * Defaults to "0", so the takeaway home page has no check-in.
     */
    public static String getIsTakeawayHomeHasSignin() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isTakeawayHomeHasSignin", "0");
        }

        return "0";
    }


    //  是否选择配送时间段（0 选时间点 其他 选时间）
    public static void putIsPsTimeChoicePeriod(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("isPsTimeChoicePeriod", str);
        }

    }

    /**
     * Defaults to "0", which per the documented rule picks a single time point rather than a
     * period.
     */
    public static String getIsPsTimeChoicePeriod() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("isPsTimeChoicePeriod", "0");
        }

        return "0";
    }


    //  是否有付小费（1 是 其他否）
    public static void putHasTipMoney(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasTipMoney", str);
        }

    }

    /**
     * Defaults to "0". Only "1" enables tips.
     */
    public static String getHasTipMoney() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasTipMoney", "0");
        }

        return "0";
    }


    //  购物车页配送时间段，根据配送时间可以显示几天
    public static void putHasShowDeliveryDaysSet(String str) {
        if (isNotNull()) {
            sharePreferenceUtils.putString("hasShowDeliveryDaysSet", str);
        }

    }

    /**
     * Returns "0" by default. Turning it into a number of days is left to the caller.
     */
    public static String getHasShowDeliveryDaysSet() {
        if (isNotNull()) {
            return sharePreferenceUtils.getString("hasShowDeliveryDaysSet", "0");
        }

        return "0";
    }
}
