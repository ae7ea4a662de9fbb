/*
 * Pulls remote configuration from the backend through ApiHomeActions, parses each JSON reply with
 * Gson, and copies the values into shared preferences through the static
 * SharePreferenceMethodUtils setters. getSetting and getSettingMobile fill different groups of
 * settings, then post an EventBus CommonEvent so listeners reread preferences. getSysApiVersion
 * stores the API version and, after that store, calls getSysUrl, which sends its request only when
 * isOverVersion says the stored API version is newer than its threshold. getSysUrl then rewrites
 * the static host fields in ApiMain. Every request is asynchronous, and a failed request leaves
 * the stored values as they were.
 */
package com.eltalin.o2o.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.SysUrlBean;
import com.eltalin.baidushenghuo.bean.start.MobileSettingsBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.R;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.o2o.bean.SysSettingsBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * Stateless static helper: it holds no fields, so all results live in shared preferences, in
 * ApiMain's static hosts and in the events it posts. Callers get nothing back and must listen for
 * the CommonEventKey events to learn that new values are stored.
 */
public class SysSettingUtils {

    /**
     * Sends the main settings request and returns at once; the stores happen later in the
     * callback. Each field of the reply's info object gets its own literal fallback, so every
     * setter receives a non-null value even when the backend omits that field.
     */
    public static void getSetting(Context context) {
        final SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
        if (sharePreferenceUtils != null) {

            // The request runs asynchronously through the xUtils RequestCallBack. onSuccess does
            // the parsing and storing, and onFailure does nothing, so a network error stores
            // nothing and posts no event.
            ApiHomeActions.getSettings(new RequestCallBack<String>() {

                // The annotation only silences an Android lint check on string formats; it has no
                // effect when the code runs.
                @SuppressLint("StringFormatInvalid")
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // If there is no response object or no body, nothing is stored and the
                    // settings event is not posted, so listeners get no signal for this call.
                    if (responseInfo != null && responseInfo.result != null) {
                        // Gson maps the whole body onto SysSettingsBean. Malformed JSON makes Gson
                        // throw JsonSyntaxException, which is not caught in this callback, and an
                        // empty body yields null, which the next check rejects.
                        SysSettingsBean sysSettingsBean = new Gson().fromJson(responseInfo.result, SysSettingsBean.class);
                        if (sysSettingsBean != null) {
                            // Storing happens only when status is exactly 1. With any other status
                            // the values are skipped, but control still reaches the event post
                            // below, so listeners reread the old values.
                            if (1 == sysSettingsBean.getStatus()) {
                                // A status-1 reply with no info object stores nothing, yet it
                                // still reaches the event post.
                                if (sysSettingsBean.getInfo() != null) {
                                    // The boxed flag becomes a String by concatenation, so a value
                                    // of 1 is stored as "1". A missing field is stored as ""
                                    // rather than as a number.
                                    SharePreferenceMethodUtils.putIsShowZhekouTip(sysSettingsBean.getInfo().isShowZhekouTip != null ? (sysSettingsBean.getInfo().isShowZhekouTip + "") : "");
                                    // Integer fields use a plain null check and an int fallback,
                                    // here 0. The ternary unboxes the non-null case, so a present
                                    // 2 is stored as 2.
                                    SharePreferenceMethodUtils.putIsNewVersionPage(sysSettingsBean.getInfo().isNewVersionPage != null ? sysSettingsBean.getInfo().isNewVersionPage : 0);
                                    SharePreferenceMethodUtils.putIsUseOriginalMaterial(sysSettingsBean.getInfo().useOriginalMaterial != null ? sysSettingsBean.getInfo().useOriginalMaterial : 0);
                                    SharePreferenceMethodUtils.putIsOpenIntegral(sysSettingsBean.getInfo().isOpenIntegral != null ? sysSettingsBean.getInfo().isOpenIntegral : 0);
                                    // This is stored as the string form of whatever the backend
                                    // sent. A missing value falls back to "0" rather than "",
                                    // unlike the other string-converted fields above.
                                    SharePreferenceMethodUtils.putUrgentDeliveryPrice(sysSettingsBean.getInfo().urgentDeliveryPrice != null ? (sysSettingsBean.getInfo().urgentDeliveryPrice + "") : "0");
                                    SharePreferenceMethodUtils.putExchangeRate(sysSettingsBean.getInfo().exchangeRate != null ? (sysSettingsBean.getInfo().exchangeRate + "") : "");
                                    // The fallback here is "1", not "" or "0". Each field's
                                    // fallback is a literal of its own, so check the ternary
                                    // before assuming what an absent value becomes.
                                    SharePreferenceMethodUtils.putUseMainCurrencyPay(sysSettingsBean.getInfo().useMainCurrencyPay != null ? (sysSettingsBean.getInfo().useMainCurrencyPay + "") : "1");
                                    // More numeric fallbacks follow: 1 for hasOrder, 5 for
                                    // deliveryRange and 1 for sellCountType. They apply only when
                                    // the JSON omits the field, never when it carries an explicit
                                    // value.
                                    SharePreferenceMethodUtils.putHasOrder(sysSettingsBean.getInfo().hasOrder != null ? sysSettingsBean.getInfo().hasOrder : 1);
                                    SharePreferenceMethodUtils.putDeliveryRange(sysSettingsBean.getInfo().deliveryRange != null ? sysSettingsBean.getInfo().deliveryRange : 5);
                                    SharePreferenceMethodUtils.putSellCountType(sysSettingsBean.getInfo().sellCountType != null ? sysSettingsBean.getInfo().sellCountType : 1);
                                    SharePreferenceMethodUtils.putIsAutoZhekouGood(sysSettingsBean.getInfo().isAutoZhekouGood != null ? sysSettingsBean.getInfo().isAutoZhekouGood : 0);
                                    SharePreferenceMethodUtils.putIsCashOnDelivery(sysSettingsBean.getInfo().isCashOnDelivery != null ? sysSettingsBean.getInfo().isCashOnDelivery : 0);
                                    SharePreferenceMethodUtils.putAwardAndSaleModel(sysSettingsBean.getInfo().awardAndSaleModel != null ? (sysSettingsBean.getInfo().awardAndSaleModel + "") : "");
                                    SharePreferenceMethodUtils.putShopDeliveryPriceType(sysSettingsBean.getInfo().shopDeliveryPriceType != null ? (sysSettingsBean.getInfo().shopDeliveryPriceType + "") : "1");
                                    // When currencyUnit fails ValidateUtil.isNotNull, the app's
                                    // R.string.currency resource text is stored instead, through
                                    // GetTextUtil, so the stored unit follows the device's
                                    // resources.
                                    SharePreferenceMethodUtils.putCurrencyUnit(ValidateUtil.isNotNull(sysSettingsBean.getInfo().currencyUnit) ? sysSettingsBean.getInfo().currencyUnit : GetTextUtil.getResText(R.string.currency));// 当前货币单位，为空时使用默认货币单位
                                    SharePreferenceMethodUtils.putRunningDistanceRate(sysSettingsBean.getInfo().runningDistanceRate != null ? sysSettingsBean.getInfo().runningDistanceRate : 0);// 骑行距离系数
                                    // String fields go through ValidateUtil.isNotNull rather than
                                    // a bare null check, so any value that helper rejects is
                                    // replaced by the literal fallback, here "0".
                                    SharePreferenceMethodUtils.putHasShowSellCount(ValidateUtil.isNotNull(sysSettingsBean.getInfo().hasShowSellCount) ? sysSettingsBean.getInfo().hasShowSellCount : "0");// 是否显示销量
                                    SharePreferenceMethodUtils.putIsRedingDistance(sysSettingsBean.getInfo().isRidingDistance != null ? sysSettingsBean.getInfo().isRidingDistance : 0);// 是否需要骑行距离
                                    SharePreferenceMethodUtils.putIntegralPercent(ValidateUtil.isNotNull(sysSettingsBean.getInfo().integralPercent) ? sysSettingsBean.getInfo().integralPercent : "0");// 积分比例

                                    // Unlike most string fields in this block, paotuiWorkSetting
                                    // falls back to "1".
                                    SharePreferenceMethodUtils.putPaotuiWork(ValidateUtil.isNotNull(sysSettingsBean.getInfo().paotuiWorkSetting) ? sysSettingsBean.getInfo().paotuiWorkSetting : "1");
                                    SharePreferenceMethodUtils.putHasZiQuAward(ValidateUtil.isNotNull(sysSettingsBean.getInfo().hasZiQuAward) ? sysSettingsBean.getInfo().hasZiQuAward : "0");
                                    SharePreferenceMethodUtils.putHasDistributePopToWallet(ValidateUtil.isNotNull(sysSettingsBean.getInfo().hasDistributePopToWallet) ? sysSettingsBean.getInfo().hasDistributePopToWallet : "0");// 分销提醒去钱包弹窗
                                    SharePreferenceMethodUtils.putHasDeliveryTimeByDistance(ValidateUtil.isNotNull(sysSettingsBean.getInfo().deliveryTimeByDistance) ? sysSettingsBean.getInfo().deliveryTimeByDistance : "0");
                                    SharePreferenceMethodUtils.putHasMemberRecharge(ValidateUtil.isNotNull(sysSettingsBean.getInfo().hasMemberRecharge) ? sysSettingsBean.getInfo().hasMemberRecharge : "0");
                                    SharePreferenceMethodUtils.putHasDeliveryWorkDays(ValidateUtil.isNotNull(sysSettingsBean.getInfo().hasDeliveryWorkDays) ? sysSettingsBean.getInfo().hasDeliveryWorkDays : "0");
                                    // A missing notPayAutoCancelOrderTime becomes 15. A present
                                    // value, including 0, is stored unchanged.
                                    SharePreferenceMethodUtils.putPayAutoCancelOrderTime(sysSettingsBean.getInfo().notPayAutoCancelOrderTime != null ? sysSettingsBean.getInfo().notPayAutoCancelOrderTime : 15);// 未支付订单自动取消时间
                                    SharePreferenceMethodUtils.putTaxCalculationType(ValidateUtil.isNotNull(sysSettingsBean.getInfo().taxCalculationType) ? sysSettingsBean.getInfo().taxCalculationType : "0");
                                    SharePreferenceMethodUtils.putWxAliUseTri(ValidateUtil.isNotNull(sysSettingsBean.getInfo().wxAliUseTri) ? sysSettingsBean.getInfo().wxAliUseTri : "0");
                                    SharePreferenceMethodUtils.putHasMuchShopOrderSet(ValidateUtil.isNotNull(sysSettingsBean.getInfo().hasMuchShopOrderSet) ? sysSettingsBean.getInfo().hasMuchShopOrderSet : "0");
                                    // The fallback is "-1", a value no other field in this block
                                    // uses as its default, so an absent rate stays distinct from
                                    // an explicit "0".
                                    SharePreferenceMethodUtils.putNewUserOrderDiscountRate(ValidateUtil.isNotNull(sysSettingsBean.getInfo().newUserOrderDiscountRate) ? sysSettingsBean.getInfo().newUserOrderDiscountRate : "-1");// 新用户下单折扣系数
                                    SharePreferenceMethodUtils.putSquareShopMode(ValidateUtil.isNotNull(sysSettingsBean.getInfo().squareShopMode) ? sysSettingsBean.getInfo().squareShopMode : "0");// 是否支持广场店铺模式
                                    SharePreferenceMethodUtils.putShowSpecialShop(ValidateUtil.isNotNull(sysSettingsBean.getInfo().showSpecialShop) ? sysSettingsBean.getInfo().showSpecialShop : "0");
                                    SharePreferenceMethodUtils.putHasShopMaintainDeliveryTime(ValidateUtil.isNotNull(sysSettingsBean.getInfo().hasShopMaintainDeliveryTime) ? sysSettingsBean.getInfo().hasShopMaintainDeliveryTime : "0");

                                    SharePreferenceMethodUtils.putHasEmailLogin(ValidateUtil.isNotNull(sysSettingsBean.getInfo().hasEmailLogin) ? sysSettingsBean.getInfo().hasEmailLogin : "0");// 支持邮箱登录
                                    // taxCalculationModel falls back to "1", while the related
                                    // taxCalculationType above falls back to "0".
                                    SharePreferenceMethodUtils.putTaxCalculationModel(ValidateUtil.isNotNull(sysSettingsBean.getInfo().taxCalculationModel) ? sysSettingsBean.getInfo().taxCalculationModel : "1");// 税费计算模式
                                    SharePreferenceMethodUtils.putHasBrowseHistory(ValidateUtil.isNotNull(sysSettingsBean.getInfo().hasBrowseHistory) ? sysSettingsBean.getInfo().hasBrowseHistory : "0");// 开启浏览记录
                                }
                            }
                            // The event is posted once, after every setter has run, and whenever
                            // the bean parsed to non-null, even when status was not 1. Listeners
                            // that reread preferences on this event may therefore see unchanged
                            // values.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SYS_SETTINGS_LOAD));// 存完后通知重新从 SharePreference 取值
                        }
                    }
                }

                // Failure is ignored with no log: preferences keep their earlier values and no
                // SYS_SETTINGS_LOAD event is posted.
                @Override
                public void onFailure(HttpException e, String msg) {
                }
            });
        }

    }

    /**
     * 获取二级参数
     *
     * @param context
     */
    public static void getSettingMobile(final Context context) {
        final SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
        if (sharePreferenceUtils != null) {

            // Asks for the secondary settings, which arrive as a list of entries. Each entry has a
            // code that picks one or more setters, plus val, note and descs fields that those
            // setters receive.
            ApiHomeActions.getMobileSettings(new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // A missing response or body stops everything here, so no entry is stored and
                    // no event is posted.
                    if (responseInfo != null && responseInfo.result != null) {
                        // Parses the list reply. As in getSetting, malformed JSON makes Gson
                        // throw, and an empty body gives null.
                        MobileSettingsBean mobileSettingsBean = new Gson().fromJson(responseInfo.result, MobileSettingsBean.class);
                        // All three conditions must hold: a parsed bean, status 1, and a data list
                        // that ValidateUtil.isAbsList accepts. Otherwise nothing is stored and,
                        // unlike getSetting, no event is posted either.
                        if (mobileSettingsBean != null && 1 == mobileSettingsBean.getStatus() && ValidateUtil.isAbsList(mobileSettingsBean.getData())) {
                            // Entries are handled in list order. If the same code appears twice,
                            // for example "hasVip" with "0" and then "1", the later entry's setter
                            // runs last.
                            for (int i = 0; i < mobileSettingsBean.getData().size(); i++) {
                                MobileSettingsBean.DataBean dataBean = mobileSettingsBean.getData().get(i);
                                // A null element in the list is skipped without stopping the loop.
                                if (dataBean != null) {
                                    // val is the normalized value: a null or empty getVal()
                                    // becomes "". Cases from here down to isShowMerchantsSettled
                                    // pass val, so their setters never receive null.
                                    String val = "";
                                    if (!TextUtils.isEmpty(dataBean.getVal())) {
                                        val = dataBean.getVal();
                                    }
                                    // The String switch calls getCode().hashCode(), so a null code
                                    // throws NullPointerException, which nothing here catches.
                                    // Codes matching no case fall through silently, since there is
                                    // no default branch.
                                    switch (dataBean.getCode()) {
                                        // Case labels must match the backend codes exactly,
                                        // including case. "IsUseHanmeiStyle" and "isHanmeiStyle",
                                        // for example, are separate codes with separate setters.
                                        case "isShowEgglaStyleDrawble":
                                            SharePreferenceMethodUtils.putIsShowEgglaStyle(val);
                                            break;
                                        case "hasUserSignin":
                                            //个人中心签到显示
                                            SharePreferenceMethodUtils.putIsShowUserSignin(val);
                                            break;
                                        case "hasNewUserRedPacket":
                                            //新用户红包
                                            SharePreferenceMethodUtils.putHasNewUserRedPacket(val);
                                            break;
                                        case "hasPayRedPacket":
                                            //支付成功弹红包
                                            SharePreferenceMethodUtils.putHasPayRedPacket(val);
                                            break;
                                        case "hasShareRedPacket":
                                            //分享红包
                                            SharePreferenceMethodUtils.putHasShareRedPacket(val);
                                            break;
                                        case "showWelcomeAdvert":
                                            //欢迎页
                                            SharePreferenceMethodUtils.putShowWelcomeAdvert(val);
                                            break;
                                        case "userMapType":
                                            //地图类型
                                            SharePreferenceMethodUtils.putUserMapType(val);
                                            // This code carries a second value: the entry's note
                                            // is stored by its own setter, passed as-is, so it may
                                            // be null.
                                            SharePreferenceMethodUtils.putGoogleH5Url(dataBean.getNote());
                                            break;
                                        case "hasWXLogin":
                                            //是否开启微信登录
                                            SharePreferenceMethodUtils.putHasWXLogin(val);
                                            break;
                                        case "userHasTelCodeLogin":
                                            SharePreferenceMethodUtils.putUserHasTelCodeLogin(val);
                                            break;
                                        case "hasFenxiao":
                                            SharePreferenceMethodUtils.putHasFenxiao(val);
                                            break;
                                        case "hasChongzhi":
                                            SharePreferenceMethodUtils.putHasChongzhi(val);
                                            break;
                                        case "delivery_flag":
                                            // The delivery flag is stored from val, and the note
                                            // is stored beside it without normalization.
                                            SharePreferenceMethodUtils.putDelivery_flag(val);
                                            SharePreferenceMethodUtils.putDeliveryNote(dataBean.getNote());
                                            break;
                                        case "hasPartialRefund":
                                            SharePreferenceMethodUtils.putHasPartialRefund(val);
                                            break;
                                        case "hasAgainOrder":
                                            SharePreferenceMethodUtils.putHasAgainOrder(val);
                                            break;
                                        case "hasWallet":
                                            SharePreferenceMethodUtils.putHasWallet(val);
                                            break;
                                        case "hasWeightCost":
                                            SharePreferenceMethodUtils.putHasWeightCost(val);
                                            break;
                                        case "hasVRPanoramic":
                                            SharePreferenceMethodUtils.putHasVRPanoramic(val);
                                            break;
                                        case "hasStock":
                                            SharePreferenceMethodUtils.putHasStock(val);
                                            break;
                                        case "userHasSysNotice":
                                            SharePreferenceMethodUtils.putUserHasSysNotice(val);
                                            break;
                                        case "hasHXChart":
                                            // The flag comes from val and the app id from note.
                                            // Both are stored before the init check, so they are
                                            // already in preferences when initTXIM runs.
                                            SharePreferenceMethodUtils.putHasHXChart(val);//是否开启
                                            SharePreferenceMethodUtils.putTXIMAppId(dataBean.getNote());//appid
                                            // The stored init flag is read first, so the init call
                                            // below depends on what an earlier run left in
                                            // preferences.
                                            String isTXIMInitSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();
                                            //腾讯聊天尚未初始化成功、已开启且 appid 非空时，初始化腾讯聊天
                                            if ((ValidateUtil.isNull(isTXIMInitSuccess) || isTXIMInitSuccess.equals("0")) && ValidateUtil.isNotNull(val)
                                                    && val.equals("1") && ValidateUtil.isNotNull(dataBean.getNote())) {
                                                // Worked case: stored flag null or "0", val "1" and
                                                // a non-empty note call initTXIM. A stored flag of
                                                // "1", a val of "0" or an empty note skips it. The
                                                // isNotNull checks come before equals so that a null
                                                // never reaches equals.
                                                MyApplication.getInstance().initTXIM();
                                            }
                                            break;
                                        case "bannerStyle":
                                            SharePreferenceMethodUtils.putBannerStyle(val);
                                            break;
                                        case "userBannerShowType":
                                            SharePreferenceMethodUtils.putUserBannerShowType(val);
                                            break;
                                        case "isShowUserProtocol":
                                            SharePreferenceMethodUtils.putIsShowUserProtocol(val);
                                            break;
                                        case "hasUserComment":
                                            SharePreferenceMethodUtils.putHasUserComment(val);
                                            break;
                                        case "isShowInternational":
                                            //是否开启国际化
                                            SharePreferenceMethodUtils.putIsShowInternational(val);
                                            // The note holds the language setting stored with the
                                            // internationalization flag; it is stored even when
                                            // val is "".
                                            SharePreferenceMethodUtils.putInternationalLanguage(dataBean.getNote());
                                            break;
                                        case "isBusinessDistrict":
                                            //是否展示商圈
                                            SharePreferenceMethodUtils.putIsBusinessDistrict(val);
                                            break;
                                        case "hasRecommendAward":
                                            //是否开启推荐有奖
                                            SharePreferenceMethodUtils.putHasRecommendAward(val);
                                            // The note is stored as the share red packet URL,
                                            // beside the recommend flag.
                                            SharePreferenceMethodUtils.putShareRedPacketUrl(dataBean.getNote());
                                            break;
                                        case "hasStyle":
                                            SharePreferenceMethodUtils.putHasStyle(val);
                                            break;
                                        case "isShowIntegralMall":
                                            //是否开启积分商城
                                            SharePreferenceMethodUtils.putIsShowIntegralMall(val);
                                            break;
                                        case "redPacketUseType":
                                            //红包使用方式
                                            SharePreferenceMethodUtils.putRedPacketUseType(val);
                                            break;
                                        case "isHiddenCommenList":
                                            //隐藏评论列表
                                            SharePreferenceMethodUtils.putIsHiddenCommenList(val);
                                            break;
                                        case "hasShowBianMinXinXi":
                                            SharePreferenceMethodUtils.putHasShowBianMinXinXi(val);
                                            break;
                                        case "hasShareWxApp":
                                            //开启小程序分享
                                            SharePreferenceMethodUtils.putHasShareWxApp(val);
                                            break;
                                        case "isSingleShop":
                                            SharePreferenceMethodUtils.putIsSingleShop(val);
                                            break;
                                        case "ShowBianMinXinXiVersion":
                                            //是否需要显示扫码支付
                                            SharePreferenceMethodUtils.putShowBianMinXinXiVersion(val);
                                            break;
                                        case "showAutomaticTransfer":
                                            SharePreferenceMethodUtils.putShowAutomaticTransfer(val);
                                            break;
                                        case "bianminHasShowBanner":
                                            // The setter name differs from the code label; search
                                            // by the case string, not the setter, when tracing
                                            // this value.
                                            SharePreferenceMethodUtils.putBMXXShowBanner(val);
                                            break;
                                        case "hasPermissionPopup":
                                            //是否开启权限弹框
                                            SharePreferenceMethodUtils.putHasPermissionPopup(val);
                                            break;
                                        case "isShowCityApplication":
                                            SharePreferenceMethodUtils.putIsShowCityApplication(val);
                                            break;
                                        case "isShowMerchantsSettled":
                                            SharePreferenceMethodUtils.putIsShowMerchantsSettled(val);//是否显示商家入驻
                                            break;
                                        case "shopHasShopCoupon":
                                            // From this case on, most setters receive the raw
                                            // dataBean.getVal() instead of val, so a null or empty
                                            // value reaches them unnormalized rather than as "".
                                            SharePreferenceMethodUtils.putHasCoupon(dataBean.getVal());
                                            break;
                                        case "hasOnlyWXLogin":
                                            SharePreferenceMethodUtils.putHasOnlyWXLogin(dataBean.getVal());
                                            break;
                                        case "setDefaultAreaCode":
                                            try {
                                                // The value is parsed as a number: "12" stores 12.
                                                // An empty val, or any non-numeric text, throws
                                                // NumberFormatException, which is caught, so the
                                                // previously stored code is kept.
                                                SharePreferenceMethodUtils.putSetDefaultAreaCode(Integer.valueOf(val));
                                            } catch (NumberFormatException ignored) {
                                                // 非数字时保留原有区号
                                            }
                                            break;
                                        case "hasOnenessFenXiao":
                                            //专供分销
                                            SharePreferenceMethodUtils.putHasOnenessFenXiao(dataBean.getVal());
                                            break;
                                        case "hasShareApp":
                                            SharePreferenceMethodUtils.putHasShareApp(dataBean.getVal());
                                            break;
                                        case "hasRedEnvelope":
                                            SharePreferenceMethodUtils.putHasRedEnvelope(dataBean.getVal());
                                            break;
                                        case "hasCoupon":
                                            SharePreferenceMethodUtils.putHaveCoupon(dataBean.getVal());
                                            break;
                                        case "hasMinePageGallery":
                                            SharePreferenceMethodUtils.putHasMinePageGallery(dataBean.getVal());
                                            break;
                                        case "hasVip":
                                            SharePreferenceMethodUtils.putHasVip(dataBean.getVal());
                                            break;
                                        case "hasHomeLocation":
                                            SharePreferenceMethodUtils.putHasHomeLocation(dataBean.getVal());
                                            break;
                                        case "isHanmeiStyle":
                                            SharePreferenceMethodUtils.putIsHanmeiStyle(dataBean.getVal());
                                            break;
                                        case "indexHasPrerenceType":
                                            SharePreferenceMethodUtils.putHasPrerenceType(dataBean.getVal());
                                            break;
                                        case "indexHasIndustry":
                                            SharePreferenceMethodUtils.putHasIndustry(dataBean.getVal());
                                            break;
                                        case "hasGoodsCategoryBanner":
                                            SharePreferenceMethodUtils.puthasGoodsCategoryBanner(dataBean.getVal());
                                            break;
                                        case "hasSecondaryClass":
                                            SharePreferenceMethodUtils.puthasSecondaryClass(dataBean.getVal());
                                            break;
                                        case "hasShopCarShopSingleButton":
                                            SharePreferenceMethodUtils.putHasShopCarShopSingleButton(dataBean.getVal());
                                            break;
                                        case "homepageClassStyle":
                                            SharePreferenceMethodUtils.putHomeclassStyle(dataBean.getVal());
                                            break;
                                        case "isYouXuanGotoGoodsDetail":
                                            SharePreferenceMethodUtils.putIsYouXuanGotoGoodsDetail(dataBean.getVal());
                                            break;
                                        case "isShowSales":
                                            SharePreferenceMethodUtils.putIsShowSales(dataBean.getVal());
                                            break;
                                        case "isShopCarCurrentShopSelectAll":
                                            SharePreferenceMethodUtils.putIsShopCarCurrentShopSelectAll(dataBean.getVal());
                                            break;
                                        case "isHaveBackupPhone":
                                            SharePreferenceMethodUtils.putIsHaveBackupPhone(dataBean.getVal());
                                            break;
                                        case "isWalletShowInFun":
                                            SharePreferenceMethodUtils.putIsWalletShowInFun(dataBean.getVal());
                                            break;
                                        case "isMinePageUseJYStyle":
                                            SharePreferenceMethodUtils.putIsMinePageUseJYStyle(dataBean.getVal());
                                            break;
                                        case "isMinePageMessageShowTop":
                                            SharePreferenceMethodUtils.putIsMinePageMessageShowTop(dataBean.getVal());
                                            break;
                                        case "isCategoryPageHasFilter":
                                            SharePreferenceMethodUtils.putIsCategoryPageHasFilter(dataBean.getVal());
                                            break;
                                        case "isHaveChoiceZQType":
                                            SharePreferenceMethodUtils.putIsHaveChoiceZQType(dataBean.getVal());
                                            break;
                                        case "isPSOnlyShowMnthAndDay":
                                            SharePreferenceMethodUtils.putIsPSOnlyShowMnthAndDay(dataBean.getVal());
                                            break;
                                        case "isCategoryBannerShowTop":
                                            SharePreferenceMethodUtils.putIsCategoryBannerShowTop(dataBean.getVal());
                                            break;
                                        case "isHomeShowShopName":
                                            SharePreferenceMethodUtils.putIsHomeShowShopName(dataBean.getVal());
                                            break;
                                        case "isCategoryPageCanScrollToNext":
                                            SharePreferenceMethodUtils.putIsCategoryPageCanScrollToNext(dataBean.getVal());
                                            break;
                                        case "isSpecDialogCanTouchOutsideHide":
                                            SharePreferenceMethodUtils.putIsSpecDialogCanTouchOutsideHide(dataBean.getVal());
                                            break;
                                        // The count is stored as the raw string; no numeric
                                        // parsing happens here, unlike setDefaultAreaCode.
                                        case "IndustryEntryNum":
                                            SharePreferenceMethodUtils.putIndustryEntryNum(dataBean.getVal());
                                            break;
                                        case "signIsShowCj":
                                            SharePreferenceMethodUtils.putSignIsShowCj(dataBean.getVal());
                                            break;
                                        case "IsUseColorForMy":
                                            SharePreferenceMethodUtils.putIsUseColorForMy(dataBean.getVal());
                                            break;
                                        case "IsUseHanmeiStyle":
                                            SharePreferenceMethodUtils.putIsUseHanmeiStyle(dataBean.getVal());
                                            break;
                                        case "isAddAddressNeedNumber":
                                            SharePreferenceMethodUtils.putIsAddAddressNeedNumber(dataBean.getVal());
                                            break;
                                        case "hasHealthCertificate":
                                            SharePreferenceMethodUtils.putHasHealthCertificate(dataBean.getVal());
                                            break;
                                        case "isHaveToChoiceUserType":
                                            SharePreferenceMethodUtils.putIsHaveToChoiceUserType(dataBean.getVal());
                                            break;
                                        case "isDetailsGoodsSelectedNumAddShopCar":
                                            SharePreferenceMethodUtils.putIsDetailsGoodsSelectedNumAddShopCar(dataBean.getVal());
                                            break;
                                        case "IndustryEntryRows":
                                            SharePreferenceMethodUtils.putIndustryEntryRows(dataBean.getVal());
                                            break;
                                        case "isPolymericHome":
                                            SharePreferenceMethodUtils.putIsPolymericHome(dataBean.getVal());
                                            break;
                                        case "isAddAddressUseInput":
                                            SharePreferenceMethodUtils.putIsAddAddressUseInput(dataBean.getVal());
                                            break;
                                        case "isShopHasCenterBanner":
                                            SharePreferenceMethodUtils.putIsShopHasCenterBanner(dataBean.getVal());
                                            break;
                                        case "isHaveMJSQ":
                                            SharePreferenceMethodUtils.putIsHaveMJSQ(dataBean.getVal());
                                            break;
                                        case "isMTStyle":
                                            SharePreferenceMethodUtils.putIsMTStyle(dataBean.getVal());
                                            break;
                                        case "isUpdateAppInGooglePlay":
                                            SharePreferenceMethodUtils.putIsUpdateAppInGooglePlay(dataBean.getVal());
                                            break;
                                        case "isAboutPageShowSomeXY":
                                            SharePreferenceMethodUtils.putIsAboutPageShowSomeXY(dataBean.getVal());
                                            break;
                                        case "isBMShowInMainPage":
                                            SharePreferenceMethodUtils.putIsBMShowInMainPage(dataBean.getVal());
                                            break;
                                        case "isNeedToCheckUserType":
                                            SharePreferenceMethodUtils.putIsNeedToCheckUserType(dataBean.getVal());
                                            break;
                                        case "isOrderDetailsNeedShowThreePos":
                                            SharePreferenceMethodUtils.putIsOrderDetailsNeedShowThreePos(dataBean.getVal());
                                            break;
                                        case "isGoodsDetailsRichText":
                                            SharePreferenceMethodUtils.putIsGoodsDetailsRichText(dataBean.getVal());
                                            break;
                                        case "hasShopImageIsBigIcon":
                                            SharePreferenceMethodUtils.putHasShopImageIsBigIcon(dataBean.getVal());
                                            break;
                                        case "orderDetailsStyle":
                                            SharePreferenceMethodUtils.putOrderDetailsStyle(dataBean.getVal());
                                            break;
                                        case "hasStyleManage":
                                            // The raw value is stored first, whatever it is.
                                            SharePreferenceMethodUtils.putHasStyleManage(dataBean.getVal());

                                            // Only "1" sets the EasyInfo flag to true. "0", an
                                            // empty value or null leaves that flag unchanged, so
                                            // this path cannot turn it back off. The null check
                                            // keeps equals off a null value.
                                            if (ValidateUtil.isNotNull(dataBean.getVal()) && dataBean.getVal().equals("1")) {
                                                EasyInfoDatasUtil.puthasStyleManage(true);
                                            }

                                            break;
                                        case "hasPaotui":
                                            SharePreferenceMethodUtils.putHasPaotui(dataBean.getVal());
                                            break;
                                        case "hasOpenBoxCartoon":
                                            SharePreferenceMethodUtils.putHasOpenBoxCartoon(dataBean.getVal());
                                            break;
                                        case "isHomeSearchTwoLines":
                                            SharePreferenceMethodUtils.putIsHomeSearchTwoLines(dataBean.getVal());
                                            break;
                                        case "appShopDownloadUrl":
                                            // Two fields come from one entry: val is stored as the
                                            // availability flag and descs as the URL itself.
                                            SharePreferenceMethodUtils.putHasAppShopDownloadUrl(dataBean.getVal());
                                            SharePreferenceMethodUtils.putAppShopDownloadUrl(dataBean.getDescs());
                                            break;
                                        case "appPostDownloadUrl":
                                            // Same split as the shop download entry: val holds the
                                            // flag and descs the URL.
                                            SharePreferenceMethodUtils.putHasAppPostDownloadUrl(dataBean.getVal());
                                            SharePreferenceMethodUtils.putAppPostDownloadUrl(dataBean.getDescs());
                                            break;
                                        case "hasBangban":
                                            SharePreferenceMethodUtils.putHasBangban(dataBean.getVal());
                                            break;
                                        case "hasDaigou":
                                            SharePreferenceMethodUtils.putHasDaigou(dataBean.getVal());
                                            break;
                                        case "hasHuoyun":
                                            SharePreferenceMethodUtils.putHasHuoyun(dataBean.getVal());
                                            break;
                                        case "hasZQProtocol":
                                            SharePreferenceMethodUtils.putHasZQProtocol(dataBean.getVal());
                                            break;
                                        case "isHasAllCategories":
                                            SharePreferenceMethodUtils.putIsHasAllCategories(dataBean.getVal());
                                            break;
                                        case "hasFindGoodDishes":
                                            SharePreferenceMethodUtils.putHasFindGoodDishes(dataBean.getVal());
                                            break;
                                        case "hasIconManager":
                                            SharePreferenceMethodUtils.putHasIconManager(dataBean.getVal());
                                            break;
                                        case "hasShopRich":
                                            SharePreferenceMethodUtils.putHasShopRich(dataBean.getVal());
                                            break;
                                        case "addGoodsRequiredTwoCalss":
                                            SharePreferenceMethodUtils.putAddGoodsRequiredTwoCalss(dataBean.getVal());
                                            break;
                                        case "clickIndexGoodsToShopInfo":
                                            SharePreferenceMethodUtils.putClickIndexGoodsToShopInfo(dataBean.getVal());
                                            break;
                                        case "useDatabaseArea":
                                            SharePreferenceMethodUtils.putUseDatabaseArea(dataBean.getVal());
                                            break;
                                        case "isUseSilentUpdate":
                                            SharePreferenceMethodUtils.putIsUseSilentUpdate(dataBean.getVal());
                                            break;
                                        case "isMinePageHasProtocolEntra":
                                            SharePreferenceMethodUtils.putIsMinePageHasProtocolEntra(dataBean.getVal());
                                            // The note is stored only when ValidateUtil.isNotNull
                                            // accepts it, so an empty note keeps the protocol data
                                            // stored earlier instead of clearing it.
                                            if (ValidateUtil.isNotNull(dataBean.getNote())) {
                                                SharePreferenceMethodUtils.putMinePageHasProtocolData(dataBean.getNote());
                                            }
                                            break;
                                        case "isShowThumbnailImage":
                                            SharePreferenceMethodUtils.putIsShowImageThumbnailUrl(dataBean.getVal());
                                            break;
                                        case "isRemoveRedpackPhoneCheck":
                                            SharePreferenceMethodUtils.putIsRemoveRedpackPhoneCheck(dataBean.getVal());
                                            break;
                                        case "isHaveOneKeyLogin":
                                            SharePreferenceMethodUtils.putIsHaveOneKeyLogin(dataBean.getVal());
                                            break;
                                        case "appDownloadUrl":
                                            //分享APP功能（app下载链接）
                                            SharePreferenceMethodUtils.putHasAppDownloadUrl(dataBean.getVal());
                                            SharePreferenceMethodUtils.putAppDownloadUrl(dataBean.getDescs());
                                            SharePreferenceMethodUtils.putShareAppDownloadUrlNote(dataBean.getNote());
                                            break;
                                        case "hasUserEmail":
                                            SharePreferenceMethodUtils.putHasUserEmail(dataBean.getVal());
                                            break;
                                        case "isSXGoodsDetailsHideBuy":
                                            SharePreferenceMethodUtils.putIsSXGoodsDetailsHideBuy(dataBean.getVal());
                                            break;
                                        case "isAfterSubmitOrderCanEditAddress":
                                            SharePreferenceMethodUtils.putIsAfterSubmitOrderCanEditAddress(dataBean.getVal());
                                            break;
                                        case "isChangeHomeShopSortCatgory":
                                            SharePreferenceMethodUtils.putIsChangeHomeShopSortCatgory(dataBean.getVal());
                                            break;
                                        case "hasBotBanner":
                                            SharePreferenceMethodUtils.putHasBotBanner(dataBean.getVal());
                                            break;
                                        case "needReselectDeliveryAddress":
                                            SharePreferenceMethodUtils.putNeedReselectDeliveryAddress(dataBean.getVal());
                                            break;
                                        case "isHaveNewUserFree":
                                            SharePreferenceMethodUtils.putIsHaveNewUserFree(dataBean.getVal());
                                            break;
                                        case "isInternationalUseNative":
                                            SharePreferenceMethodUtils.putIsInternationalUseNative(dataBean.getVal());
                                            // The note is stored under a separate key setter,
                                            // beside the native-internationalization flag.
                                            SharePreferenceMethodUtils.putGoogleStaticApiKey(dataBean.getNote());
                                            break;
                                        case "isHaveCodeExchangeCoupon":
                                            SharePreferenceMethodUtils.putIsHaveCodeExchangeCoupon(dataBean.getVal());
                                            break;
                                        case "isAnonymousUserComments":
                                            SharePreferenceMethodUtils.putIsAnonymousUserComments(dataBean.getVal());
                                            break;
                                        case "payFailNoEmptyShoppingCart":
                                            SharePreferenceMethodUtils.putPayFailNoEmptyShoppingCart(dataBean.getVal());
                                            break;
                                        case "isSubmitOrderShowShopNotice":
                                            SharePreferenceMethodUtils.putIsSubmitOrderShowShopNotice(dataBean.getVal());
                                            break;
                                        case "serviceTelSource":
                                            SharePreferenceMethodUtils.putServiceTelSource(dataBean.getVal());
                                            break;
                                        case "isHomeShowFloatShopcar":
                                            SharePreferenceMethodUtils.putIsHomeShowFloatShopcar(dataBean.getVal());
                                            break;
                                        case "isUseNetCheckOveRrange":
                                            SharePreferenceMethodUtils.putIsUseNetCheckOveRrange(dataBean.getVal());
                                            break;
                                        case "isTakeawayHomeHasSignin":
                                            SharePreferenceMethodUtils.putIsTakeawayHomeHasSignin(dataBean.getVal());
                                            break;
                                        case "isPsTimeChoicePeriod":
                                            SharePreferenceMethodUtils.putIsPsTimeChoicePeriod(dataBean.getVal());
                                            break;
                                        case "hasTipMoney":
                                            SharePreferenceMethodUtils.putHasTipMoney(dataBean.getVal());
                                            break;
                                        case "hasShowDeliveryDaysSet":
                                            SharePreferenceMethodUtils.putHasShowDeliveryDaysSet(dataBean.getVal());
                                            break;
                                    }
                                }
                            }
                            // Posted once, after the whole list has been processed, and only when
                            // the guard above passed; a rejected reply produces no event.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SYS_SETTINGS_MOBILE_LOAD));
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    // The failure message is only logged. No event is posted and earlier
                    // preference values stay.
                    LogUtils.eTag("二级参数", msg);
                }
            });
        }


    }

    /**
     * 更新接口版本号
     *
     * @param context
     */
    public static void getSysApiVersion(final Context context) {
        final SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
        if (sharePreferenceUtils != null) {

            // Fetches the API version number. On a status-1 reply with info it stores the value
            // and then starts the server URL lookup.
            ApiHomeActions.getSysApiVersion(new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo != null && responseInfo.result != null) {
                        // Parses the reply as CommonResponseBean; malformed JSON throws from Gson,
                        // and an empty body yields null.
                        CommonResponseBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                        if (commonRequestResultBean != null) {
                            // Storing and the follow-up request happen only when status is exactly
                            // 1.
                            if (1 == (commonRequestResultBean.getStatus())) {
                                if (commonRequestResultBean.getInfo() != null) {
                                    // info is stored through toString(), so the stored text is
                                    // whatever string form the type Gson gave info produces.
                                    String str = commonRequestResultBean.getInfo().toString();
                                    SharePreferenceMethodUtils.putSysApiVersion(str);
                                    // getSysUrl runs only after the version is stored, and it runs
                                    // its own isOverVersion check before sending anything.
                                    getSysUrl(context);
                                }
                            }
                            // The event fires whenever the bean parsed, even when status was not
                            // 1. Because getSysUrl is asynchronous, this event can arrive before
                            // the host fields are updated.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SYS_API_VERSION_LOAD));
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    // The failure is logged only; no event is posted and the stored version stays
                    // unchanged.
                    LogUtils.eTag("版本号", msg);
                }
            });
        }


    }

    /**
     * 获取服务器地址
     *
     * @param context
     */
    public static void getSysUrl(final Context context) {
        // When isOverVersion returns false, including when no API version is stored, no request is
        // sent and ApiMain's hosts keep their values.
        if (isOverVersion(context, "4.9.26"))//接口版本在 4.9.26 之上时才获取
        {
            ApiHomeActions.getSysUrl(new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo != null && responseInfo.result != null) {
                        // Parses the URL reply; malformed JSON throws from Gson, and an empty body
                        // gives null.
                        SysUrlBean sysUrlBean = new Gson().fromJson(responseInfo.result, SysUrlBean.class);
                        // getStatus() is checked for null before the arithmetic because unboxing a
                        // null would throw. The expression 1 - status == 0 holds only when status
                        // is 1.
                        if (sysUrlBean != null && sysUrlBean.getStatus() != null && 1 - sysUrlBean.getStatus() == 0) {//status==1
                            if (sysUrlBean.getInfo() != null) {
                                if (ValidateUtil.isNotNull(sysUrlBean.getInfo().getJifenUrl())) {
                                    // Overwrites the static points host only when the reply
                                    // carries a non-empty URL; otherwise the current value stays.
                                    ApiMain.jf_base_host = sysUrlBean.getInfo().getJifenUrl();
                                }
                                if (ValidateUtil.isNotNull(sysUrlBean.getInfo().getFenXiaoUrl())) {
                                    // The distribution host is handled independently, so one URL
                                    // can update without the other.
                                    ApiMain.fx_base_host = sysUrlBean.getInfo().getFenXiaoUrl();
                                }
                                // Worked case: only the distribution URL is non-empty.
                                // fx_base_host changes, jf_base_host keeps its old value, and
                                // changeBaseHost runs once. If neither URL is present, it is not
                                // called.
                                if (ValidateUtil.isNotNull(sysUrlBean.getInfo().getJifenUrl()) ||
                                        ValidateUtil.isNotNull(sysUrlBean.getInfo().getFenXiaoUrl())) {
                                    ApiMain.changeBaseHost();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    // Only logs; the existing hosts remain in use.
                    LogUtils.eTag("版本号", msg);
                }
            });
        }

    }


    /**
     * o2o版本是否在某个版本之上
     * true 是  false 不是
     */
    public static boolean isOverVersion(Context context, String version) {
        // A null or empty threshold returns false, so a caller's gated work is skipped.
        if (ValidateUtil.isNull(version)) {
            return false;
        }
        // The new instance is discarded, so this line matters only for whatever its constructor
        // does before the static read below.
        new SharePreferenceUtils(context);
        // The comparison uses the value from getApiVersion, read through the static helper.
        String oldversion = SharePreferenceMethodUtils.getApiVersion();
        // With no stored version the answer is false, so getSysUrl sends nothing until a version
        // has been stored.
        if (ValidateUtil.isNull(oldversion)) {
            return false;
        }
        // The escaped pattern splits on a literal dot: "4.9.26" becomes ["4", "9", "26"]. An
        // unescaped "." would match every character.
        String[] oldversionInt = oldversion.split("\\.");
        String[] newVersionInt = version.split("\\.");
        // A string made only of dots, such as "...", splits to a zero-length array after split
        // drops trailing empty strings, so the result is false.
        if (oldversionInt == null || oldversionInt.length <= 0 || newVersionInt == null || newVersionInt.length <= 0)
            return false;
        // Segments are compared by position over the stored version's length, and the first
        // non-zero difference decides the result.
        for (int i = 0; i < oldversionInt.length; i++) {
            // Empty segments are skipped but keep their index. Stored "4..9" against "4.9.26"
            // compares 4 with 4, skips index 1, then compares 9 with 26, and returns false.
            if (ValidateUtil.isNull(oldversionInt[i]))
                continue;//跳过空的版本段
            else {
                if (i >= newVersionInt.length || ValidateUtil.isNull(newVersionInt[i]))
                    return true;
                else {
                    // Integer.parseInt throws NumberFormatException on a non-numeric segment such
                    // as "26b", and nothing here catches it. Stored "4.10.0" against "4.9.26"
                    // gives a difference of 1 at index 1.
                    int diff = Integer.parseInt(oldversionInt[i]) - Integer.parseInt(newVersionInt[i]);
                    if (diff > 0) {
                        return true;
                    }
                    if (diff < 0) {
                        // A smaller segment ends the comparison: stored "4.8.99" against "4.9.26"
                        // gives -1 at index 1, so the result is false.
                        return false;
                    }
                }

            }

        }
        // Reached when every compared segment is equal. "4.9.26" against "4.9.26" is false because
        // equal is not above, and "4.9" against "4.9.26" is also false.
        return false;
    }
}
