/*
 * Builds Android Intents and opens the app's screens, web views, a WeChat mini program or the Play
 * Store, with the doLink overloads routing a configured link type and code to one destination.
 * Many routes first ask StyleUtils for a server style value and pick the activity in its callback,
 * falling back to the sysCommon style flags when the lookup fails. Others fetch user info,
 * settings, square or goods data and navigate only on status 1. Token, selected city, coordinates
 * and language come from SharePreferenceMethodUtils on each call. Asynchronous routes return
 * before any screen opens, and their failures open nothing.
 */
package com.eltalin.o2o.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.home.RecommendShopListActivity;
import com.eltalin.baidushenghuo.activity.mine.AboutActivity;
import com.eltalin.baidushenghuo.activity.mine.MineLikeActivity;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.home.HomeRichTextBean;
import com.eltalin.baidushenghuo.data.PaoTuiVersion;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.engine.zxing.android.CaptureActivity;
import com.eltalin.common.engine.zxing.bean.ZxingConfig;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.easyinfo.activity.EasyInfoMineNoticeActivity;
import com.eltalin.easyinfo.api.EasyInfoApiConstans;
import com.eltalin.easyinfo.fragment.EasyInfoHomeFragment;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.GMSearchAddressActivity;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.activity.group.GroupSubmitActivity;
import com.eltalin.o2o.activity.home.ChoiceUserTypeActivity;
import com.eltalin.o2o.activity.home.CompanyAreaActivity;
import com.eltalin.o2o.activity.home.CompanyAuthActivity;
import com.eltalin.o2o.activity.home.EgglaSearchActivity;
import com.eltalin.o2o.activity.home.NewHomeSearchActivity;
import com.eltalin.o2o.activity.home.NewUserFreeGoodsActivity;
import com.eltalin.o2o.activity.mine.AddAddressActivityV2;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.CityAgentActivity;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.o2o.activity.mine.FeedBackActivityV2;
import com.eltalin.o2o.activity.mine.RegisterActivityV2;
import com.eltalin.o2o.activity.mine.ServiceAgreementActivity;
import com.eltalin.o2o.activity.mine.UbuyAddAddressActivity;
import com.eltalin.o2o.activity.mine.VipDetailsActivity;
import com.eltalin.o2o.activity.order.MeiTuanSubmitOrderActivity;
import com.eltalin.o2o.activity.pay.AddTransitActivity;
import com.eltalin.o2o.activity.pay.EgglaPayActivity;
import com.eltalin.o2o.activity.pay.PayActivityV2;
import com.eltalin.o2o.activity.shop.EgglaGoodsShopCarAcytivity;
import com.eltalin.o2o.activity.shop.EgglaShoppCarActivity;
import com.eltalin.baidushenghuo.activity.BuyingAndErrandsActivity;
import com.eltalin.o2o.activity.shop.MeiTuanShopMoreAcytiity;
import com.eltalin.o2o.activity.shop.ShopReviewAndInfoActivity;
import com.eltalin.o2o.activity.shop.ModSingleGoodActivityV2;
import com.eltalin.o2o.activity.shop.UserCommentActivity;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.bean.ShopInfoBean;
import com.eltalin.o2o.bean.TransitListBean;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 跳转管理工具
 */

public class JumpUtil {

    /**
     * Sends the bean under VipDetailsActivity's own VIP_DATA key, so the activity must read that
     * key with the same type; a null bean is passed on as a null extra.
     */
    public static void gotoVipDetailsActivity(Context context, VipRedPackInfoBean.InfoBean vipData) {
        Intent intent = new Intent(context, VipDetailsActivity.class);
        intent.putExtra(VipDetailsActivity.Extra.VIP_DATA, vipData);
        context.startActivity(intent);
    }

    /**
     * The three strings travel under the keys userName, niceName and imgUrl, which
     * UserCommentActivity must read by the same names; null values are stored as null extras.
     */
    public static void gotoUserCommentActivity(Context mContext, String puserName, String niceNmae, String imgUrl) {
        Intent intent = new Intent(mContext, UserCommentActivity.class);
        intent.putExtra("userName", puserName);
        intent.putExtra("niceName", niceNmae);
        intent.putExtra("imgUrl", imgUrl);
        mContext.startActivity(intent);
    }


    /* 获取变民信息的碎片 */
    public static Fragment getBMFragment(String bianmin_bg) {
        // Reads login and location values from preferences, converts them and copies them into
        // EasyInfoDatasUtil before the fragment is built, so they are already stored when the
        // caller attaches it. Each call overwrites whatever the previous call stored there.
        String ACCESS_TOKEN = SharePreferenceMethodUtils.getAccessToken();
        String province = SharePreferenceMethodUtils.getUserSelectProvince();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        String area = SharePreferenceMethodUtils.getUserSelectDistrict();

        String username = SharePreferenceMethodUtils.getShareName();
        String shareAvatar = SharePreferenceMethodUtils.getShareAvatar();
        String phone = SharePreferenceMethodUtils.getShareTelPhone();

        // City and province go through sysCommon.convertSHI and convertSHENG, the same conversion
        // doLink applies on its bianminxinxi route, so both entry points hand the module values in
        // the same form.
        city = sysCommon.convertSHI(city);
        province = sysCommon.convertSHENG(province);

        EasyInfoDatasUtil.putBMXXShowBanner(SharePreferenceMethodUtils.getBMXXShowBanner());
        // changeBaseHost is a static call, so the app's ApiConstants.base_host applies to every
        // later use of EasyInfoApiConstans, not only to this fragment.
        EasyInfoApiConstans.changeBaseHost(ApiConstants.base_host);
        EasyInfoDatasUtil.putProvince(province);
        EasyInfoDatasUtil.putCity(city);
        EasyInfoDatasUtil.putContry(area);
        EasyInfoDatasUtil.putToken(ACCESS_TOKEN);
        EasyInfoDatasUtil.putCurrentUserName(username);
        EasyInfoDatasUtil.putUserIcon(shareAvatar);
        EasyInfoDatasUtil.putPhone(phone);

        // Init type and style are fixed at 1 for every fragment built here, whatever the caller's
        // state.
        EasyInfoDatasUtil.putInitType(1);
        EasyInfoDatasUtil.putStyle(1);

        EasyInfoHomeFragment easyInfoHomeFragment = new EasyInfoHomeFragment();
        Bundle bundle = new Bundle();
        // The caller's background image travels as the bg_image argument; a null value is stored
        // as it is.
        bundle.putString("bg_image", bianmin_bg);
        easyInfoHomeFragment.setArguments(bundle);
        return easyInfoHomeFragment;
    }


    public static void openXCX(String wx_id, String page) {
        // An empty wx_id or page, as ValidateUtil.isNull judges it, ends the call silently, so no
        // request reaches the WeChat SDK.
        if (ValidateUtil.isNull(wx_id) || ValidateUtil.isNull(page)) return;

        // The API object is created and registered with the app's WeChat app id on every call,
        // using the application instance from MyApplication, so callers need no Context of their
        // own.
        String wxAppId = wxConfig.getWxAppId(MyApplication.getInstance());
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), wxAppId);
        api.registerApp(wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wx_id;// 填小程序原始 id
        req.path = page;// 拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        api.sendReq(req);
    }

    /**
     * 去 Google Play 应用市场；未安装 Google Play 时用网页打开
     */
    public static void gotoGooglePlay(Context mContext) {
        try {
            boolean isInstalled = AppUtils.isAppInstalled("com.android.vending");
            if (isInstalled) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + AppUtils.getAppPackageName()));
                intent.setPackage("com.android.vending");
                // resolveActivity guards each start, so when no app can take the Intent nothing
                // happens; the catch below also swallows ActivityNotFoundException, so callers
                // never see an error.
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName()));
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException anfe) {

        }


    }


    /**
     * 中转站模块
     **/
    public static void gotoAddTransit(Context context) {
        // No type extra is sent, so AddTransitActivity runs with whatever default it uses when
        // type is absent; gotoEditTransit opens the same screen in modify mode.
        Intent intent = new Intent(context, AddTransitActivity.class);
        context.startActivity(intent);
    }

    public static void gotoEditTransit(Context context, TransitListBean.DataBean item) {
        Intent intent = new Intent(context, AddTransitActivity.class);
        // TYPE_MODIFY plus the item under data make the shared AddTransitActivity edit an existing
        // entry rather than add one.
        intent.putExtra("type", AddTransitActivity.Type.TYPE_MODIFY);
        intent.putExtra("data", item);
        context.startActivity(intent);
    }


    /**
     * @param pageToType           跳转类型
     * @param pageToId             链接地址
     * @param pageToCode           跳转类型link_code值
     * @param descs                描述
     * @param imageUrl             默认图片
     * @param pageToImgUrl         标题图片
     * @param pageToMiniProgramId  小程序原始 id
     * @param pageToMiniProgramUrl 小程序页面路径
     */
    public static void doLink(Context context, Long pageId, Integer pageToType, String pageToId
            , String pageToCode, String pageToTileName, String descs, String imageUrl
            , ShopInfoBean pageToShopInfoBean, String pageToImgUrl
            , String pageToMiniProgramId, String pageToMiniProgramUrl) {

        // Routes a link: pageToType picks the kind of destination, pageToCode refines types 1, 3
        // and 9, and the other arguments feed whichever screen is opened. A null pageToType does
        // nothing, and types with no case here, such as 4, 7 or 10, also do nothing. Destinations
        // are an activity, a web view, an EventBus event or a mini program; nothing is returned.
        if (ValidateUtil.isNull(pageToType)) return;

        // && binds tighter than ||, so the switch runs when the code is firmArea or jifen, or when
        // EgglaDataUtils.isCompanyUser() is false. A company user following a waimai link
        // therefore gets nothing, while the same user following firmArea or jifen goes through; a
        // non-company user goes through for every code.
        if (!ValidateUtil.isNull(pageToCode) && (pageToCode.equals("firmArea") || pageToCode.equals("jifen")) || !EgglaDataUtils.isCompanyUser()) {
            //认证之后才能查看公司专区

            String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
            // userSelectCity is read once before the switch and shared by the shop list,
            // bianminxinxi and type 9 active routes; only bianminxinxi rewrites it with
            // convertSHI.
            switch (pageToType) {
                case 1://外部网页
                    // Type 1 normally opens pageToId as a web address titled with descs; the
                    // tuangou code overrides that and opens the group-buy list instead.
                    if (pageToCode != null && "tuangou".equals(pageToCode)) {
                        ShopTypeLinkUtils.gotoGroup(context, "");
                    } else {
                        WebViewUtils.openNetWebView(context, pageToId, descs);
                    }
                    break;
                case 2:
                    // Types 2 and 5 only check that a shop bean was supplied; the shop that opens
                    // is chosen by pageToId, not by the bean's content.
                    if (pageToShopInfoBean != null) {
                        ShopUtils.gotoShop(context, pageToId);
                    }
                    break;
                case 3://链接跳转
                {
                    // Any non-empty code under type 3 first needs a stored access token; without
                    // one the login screen opens and the method returns, so no code route below
                    // runs for a logged-out user. An empty code skips this check and goes straight
                    // to the shop list at the end of the block.
                    if (ValidateUtil.isNotNull(pageToCode)) {
                        String accessToken = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNull(accessToken)) {
                            LoginUtils.gotoLogin(context);
                            return;
                        }
                        switch (pageToCode) {
                            case "waimai":
                                // waimai changes an in-app page by event: op 1 is set on a
                                // CHANGE_POLYMERIC_PAGE event and the subscriber decides what to
                                // show; no activity is started here.
                                CommonEvent commonEvent = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGE);
                                commonEvent.setOp(1);
                                EventBus.getDefault().post(commonEvent);
                                break;
                            // paotui and daigou share one call; gotoPaoTuiDaiGou reads the token
                            // again and picks a native or H5 screen from a server style setting.
                            case "paotui"://跑腿
                            case "daigou"://代购
                                //需要登录
                                gotoPaoTuiDaiGou(context, pageToTileName, pageToCode);
                                break;
                            case "bangban"://帮办跑腿
                            {
                                // The page is a local file under PaoTuiVersion.getPaotuiPath, and
                                // everything it needs rides in the query string: token, the
                                // APP_CODE meta-data as app, version=2, the API host as u and the
                                // app language as lang. With token t and app code c the tail reads
                                // bangban.html?token=t&app=c&version=2&u=<host>&lang=<lang>.
                                String sysVersion = SysMetaDataUtils.getMetaData(context, "APP_CODE");
                                WebViewUtils.openLocalWebView(context,
                                        PaoTuiVersion.getPaotuiPath(context) + "/"
                                                + "bangban.html?token=" + accessToken + "&app=" + sysVersion + "" +
                                                "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage(), pageToTileName, null, pageToCode);
                            }
                            break;
                            case "huoyun"://货运批车
                            {
                                // Same query string as bangban; only the file name, huoyun.html,
                                // differs, and the link code is again passed as the web view's
                                // last argument.
                                String sysVersion = SysMetaDataUtils.getMetaData(context, "APP_CODE");
                                WebViewUtils.openLocalWebView(context,
                                        PaoTuiVersion.getPaotuiPath(context) + "/"
                                                + "huoyun.html?token=" + accessToken + "&app=" + sysVersion + "" +
                                                "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage(), pageToTileName, null, pageToCode);
                            }
                            break;
                            case "bianminxinxi"://变民信息
                                // When sysCommon.isMeiTuanStyle() is true the main page switches
                                // by event and the method returns early, skipping the preference
                                // reads and the version choice below.
                                if (sysCommon.isMeiTuanStyle()) {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.MAINPAGE_CHANGE_TO_BIANMIN));
                                    return;
                                }
                                String province = SharePreferenceMethodUtils.getUserSelectProvince();
                                String area = SharePreferenceMethodUtils.getUserSelectDistrict();
                                String username = SharePreferenceMethodUtils.getShareName();
                                String shareAvatar = SharePreferenceMethodUtils.getShareAvatar();
                                String phone = SharePreferenceMethodUtils.getShareTelPhone();

                                // Converting here reassigns the shared userSelectCity; the switch
                                // breaks after this case, so no other route sees the converted
                                // value.
                                userSelectCity = sysCommon.convertSHI(userSelectCity);
                                province = sysCommon.convertSHENG(province);

                                if (TextUtils.isEmpty(accessToken)) {
                                    LoginUtils.gotoLogin(context);
                                    return;
                                }
                                // The preference value "0" selects the native EasyInfo screens;
                                // any other value, null or empty included, opens the H5 version.
                                // Writing "0".equals(version) with the constant first keeps a null
                                // preference from throwing.
                                String version = SharePreferenceMethodUtils.getShowBianMinXinXiVersion();
                                if ("0".equals(version)) {//原生版
                                    EasyInfoUtils.gotoEasyInfo(context, accessToken, username, province, shareAvatar, phone,
                                            userSelectCity, area, SharePreferenceMethodUtils.getBMXXShowBanner());
                                } else {//H5版
                                    WebViewUtils.openBianMinXinXi(context, username, userSelectCity, province, area, accessToken);
                                }
                                break;
                            case "tuijian"://推荐收红包
                                // tuijian opens the share-red-packet page with the stored share
                                // user name and the token, and falls back to the login screen when
                                // the token is empty.
                                if (ValidateUtil.isNotNull(accessToken)) {
                                    String username1 = SharePreferenceMethodUtils.getShareUserName();
                                    WebViewUtils.openShareRedPacket(context, username1, accessToken);
                                } else {
                                    LoginUtils.gotoLogin(context);
                                }
                                break;
                            case "fenlei"://分类ID
                                // fenlei logs the id, then posts the class id first and the page
                                // switch second, so a subscriber handling them in posting order
                                // already has the new class when it moves to the classification
                                // page.
                                LogUtils.eTag("分类ID", pageToId);
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLASS_UPDATE, pageToId));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI));
                                break;
                            // firmArea reaches the same company-area check as type 9; whether the
                            // screen opens depends on the company user state fetched from the
                            // server afterwards.
                            case "firmArea"://点击企业专区
                            {
                                gotoCompanyArea(context);
                            }
                            break;
                            // newUserArea fetches settings and opens the free-goods screen only
                            // for a user with no orders; this overload also asks for the toast
                            // when the user is not new.
                            case "newUserArea"://点击新用户专区
                                gotoNewUserFree(context);
                                break;
                            case "jifen"://点击我的积分
                            {
                                // jifen opens the integral mall page for the stored share user
                                // name, falling back to login when no token is stored.
                                if (ValidateUtil.isNotNull(accessToken)) {
                                    String username1 = SharePreferenceMethodUtils.getShareUserName();
                                    WebViewUtils.openIntegralMall(context, username1, accessToken);
                                } else {
                                    LoginUtils.gotoLogin(context);
                                }
                            }
                            break;
                            case "tuangou"://点击团购
                                ShopTypeLinkUtils.gotoGroup(context, "");
                                break;
                            default:
                                // Any other code is treated as a shop category: the shop list
                                // opens for pageId in the selected city at the stored latitude and
                                // longitude, with pageToTileName as title and imageUrl as header
                                // image.
                                String latstr = SharePreferenceMethodUtils.getUserSelectedLat();
                                String lonstr = SharePreferenceMethodUtils.getUserSelectedLng();

                                ShopListUtils.gotoShopList(context, pageId, "", userSelectCity, latstr, lonstr, pageToTileName, imageUrl, "");
                                break;
                        }
                    } else {
                        // An empty code under type 3 takes the same shop-list route as an unknown
                        // code, but without the login requirement.
                        String latstr = SharePreferenceMethodUtils.getUserSelectedLat();
                        String lonstr = SharePreferenceMethodUtils.getUserSelectedLng();

                        ShopListUtils.gotoShopList(context, pageId, "", userSelectCity, latstr, lonstr, pageToTileName, imageUrl, "");
                    }
                }
                break;
                case 5:
                    if (pageToShopInfoBean != null) {
                        ShopUtils.gotoShop(context, pageToId);
                    }
                    break;
                case 6:
                    // Type 6 posts the class id before the page switch, the same pair fenlei
                    // sends, but without the log and without the login check type 3 imposes.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLASS_UPDATE, pageToId));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI));
                    break;
                case 8://富文本
                    // pageId is turned into text by concatenation, so a null pageId is sent as the
                    // string "null". The rich text loads asynchronously and opens only when the
                    // request succeeds.
                    getRichText(context, "" + pageId, descs);
                    break;
                case 9://拼单 (商家和分类样式)
                    // With a code, type 9 handles active, firmArea and newUserArea; any other
                    // non-empty code matches no case and nothing happens.
                    if (ValidateUtil.isNotNull(pageToCode)) {
                        switch (pageToCode) {
                            case "active": {
                                // The active page's app parameter is the FILE_PATH meta-data
                                // rather than APP_CODE; when it is missing the method returns with
                                // nothing opened. The relative path lele_active_h5/index.html
                                // carries token, app, city, lat, lng and id, so pageId 42 ends the
                                // query with &id=42.
                                String sysVersion = SysMetaDataUtils.getMetaData(context, "FILE_PATH");
                                if (ValidateUtil.isNull(sysVersion)) return;
                                String latstr = SharePreferenceMethodUtils.getUserSelectedLat();
                                String lonstr = SharePreferenceMethodUtils.getUserSelectedLng();
                                // The token is read again because the type 3 variable is scoped to
                                // its own block; here it may be empty, since type 9 asks for no
                                // login.
                                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                                WebViewUtils.openLocalWebView(context,
                                        "lele_active_h5/index.html?token=" + accessToken + "&app=" + sysVersion + "&city=" + userSelectCity + "&lat=" + latstr + "&lng=" + lonstr + "&id=" + pageId, pageToTileName);
                            }
                            break;
                            case "firmArea"://点击企业专区
                            {
                                gotoCompanyArea(context);
                            }
                            break;
                            case "newUserArea"://点击新用户专区
                                gotoNewUserFree(context);
                                break;

                        }
                    } else {
                        // With no code, type 9 opens RecommendShopListActivity; pageId becomes
                        // typeId as text, pageToImgUrl the image url and descs the background
                        // colour.
                        Intent intent = new Intent(context, RecommendShopListActivity.class);
                        intent.putExtra("title", pageToTileName);
                        intent.putExtra("typeId", "" + pageId);
                        intent.putExtra("imageurl", pageToImgUrl);
                        intent.putExtra("pageBackImageUrl", pageToCode);
                        intent.putExtra("pageBackColor", descs);
                        context.startActivity(intent);
                    }

                    break;
                case 12://跳转小程序
                {
                    // Type 12 delegates to openXCX, which does nothing when either the mini
                    // program id or the page path is empty.
                    openXCX(pageToMiniProgramId, pageToMiniProgramUrl);
                }
                break;
            }
        }

    }

    /**
     * Fetches rich text by id and opens it in a local web view. The callback runs after doLink has
     * returned, so the caller never learns whether a page opened; a failed request, a status other
     * than 1 or empty content opens nothing and shows nothing.
     */
    private static void getRichText(Context context, String id, String descs) {
        ApiHomeActions.getRichText("1", "" + id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("首页富文本", responseInfo.result);
                Gson gson = new Gson();
                // Gson maps the raw response; any status other than 1 ends the callback silently.
                HomeRichTextBean homeRichTextBean = gson.fromJson(responseInfo.result, HomeRichTextBean.class);
                if (1 == homeRichTextBean.getStatus()) {
                    // The title defaults to the RichTextDetails string resource and is replaced by
                    // descs whenever descs is non-empty.
                    String title = GetTextUtil.getResText(context, R.string.RichTextDetails);
                    if (ValidateUtil.isNotNull(descs)) {
                        title = descs;
                    }
                    if (homeRichTextBean.getInfo() != null && !TextUtils.isEmpty(homeRichTextBean.getInfo().getDetailContent())) {
                        // The content string itself is passed in the page-address position,
                        // together with an empty third argument and the richText code.
                        WebViewUtils.openLocalWebView(context, homeRichTextBean.getInfo().getDetailContent(), title, "", "richText");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * @param pageToType           跳转类型
     * @param pageToId             链接地址
     * @param link_code            跳转类型link_code值
     * @param descs                描述
     * @param imageUrl             默认图片
     * @param pageToImgUrl         标题图片
     * @param pageToMiniProgramId  小程序原始 id
     * @param pageToMiniProgramUrl 小程序页面路径
     */
    public static void doLink(Context context, Long pageId, Integer pageToType, String pageToId
            , String link_code, String pageToTileName, String descs, String imageUrl
            , HomeShopTypeBean.DataBean.ShopInfoBean pageToShopInfoBean, String pageToImgUrl
            , String pageToMiniProgramId, String pageToMiniProgramUrl) {

        // Same as the ShopInfoBean overload, apart from these differences. fenlei posts only event
        // 109 with no id. Types 4 and 8 post event 109
        // with the title, and there is no rich-text type.
        if (ValidateUtil.isNull(pageToType)) return;

        // Same gate as the other overload: with && binding first, the switch runs for firmArea or
        // jifen links, or for any link when the user is not a company user. A company user
        // following a huoyun link therefore gets nothing.
        if (!ValidateUtil.isNull(link_code) && (link_code.equals("firmArea") || link_code.equals("jifen")) || !EgglaDataUtils.isCompanyUser()) {
            //认证之后才能查看公司专区

            String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
            switch (pageToType) {
                case 1://外部网页
                    if (link_code != null && "tuangou".equals(link_code)) {
                        ShopTypeLinkUtils.gotoGroup(context, "");
                    } else {
                        WebViewUtils.openNetWebView(context, pageToId, descs);
                    }
                    break;
                case 2:
                    // Here the bean is the HomeShopTypeBean nested type, but as before only its
                    // presence is checked and pageToId picks the shop.
                    if (pageToShopInfoBean != null) {
                        ShopUtils.gotoShop(context, pageToId);
                    }
                    break;
                case 3://链接跳转
                {
                    // A non-empty code still needs a stored token before any code route runs,
                    // while an empty code goes straight to the shop list without login.
                    if (ValidateUtil.isNotNull(link_code)) {
                        String accessToken = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNull(accessToken)) {
                            LoginUtils.gotoLogin(context);
                            return;
                        }
                        switch (link_code) {
                            case "waimai":
                                CommonEvent commonEvent = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGE);
                                commonEvent.setOp(1);
                                EventBus.getDefault().post(commonEvent);
                                break;
                            case "paotui"://跑腿
                            case "daigou"://代购
                                //需要登录
                                gotoPaoTuiDaiGou(context, pageToTileName, link_code);
                                break;
                            case "bangban"://帮办跑腿
                            {
                                // Same local-page query as in the other overload: token, APP_CODE,
                                // version=2, API host and language, with link_code passed to the
                                // web view.
                                String sysVersion = SysMetaDataUtils.getMetaData(context, "APP_CODE");
                                WebViewUtils.openLocalWebView(context,
                                        PaoTuiVersion.getPaotuiPath(context) + "/"
                                                + "bangban.html?token=" + accessToken + "&app=" + sysVersion + "" +
                                                "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage(), pageToTileName, null, link_code);
                            }
                            break;
                            case "huoyun"://货运批车
                            {
                                String sysVersion = SysMetaDataUtils.getMetaData(context, "APP_CODE");
                                WebViewUtils.openLocalWebView(context,
                                        PaoTuiVersion.getPaotuiPath(context) + "/"
                                                + "huoyun.html?token=" + accessToken + "&app=" + sysVersion + "" +
                                                "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage(), pageToTileName, null, link_code);
                            }
                            break;
                            case "bianminxinxi"://变民信息
                                // Early return by event, exactly as in the other overload, before
                                // any preference is read.
                                if (sysCommon.isMeiTuanStyle()) {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.MAINPAGE_CHANGE_TO_BIANMIN));
                                    return;
                                }
                                String province = SharePreferenceMethodUtils.getUserSelectProvince();
                                String area = SharePreferenceMethodUtils.getUserSelectDistrict();
                                String username = SharePreferenceMethodUtils.getShareName();
                                String shareAvatar = SharePreferenceMethodUtils.getShareAvatar();
                                String phone = SharePreferenceMethodUtils.getShareTelPhone();

                                userSelectCity = sysCommon.convertSHI(userSelectCity);
                                province = sysCommon.convertSHENG(province);

                                if (TextUtils.isEmpty(accessToken)) {
                                    LoginUtils.gotoLogin(context);
                                    return;
                                }
                                // "0" opens the native EasyInfo screens, anything else the H5
                                // version, as above.
                                String version = SharePreferenceMethodUtils.getShowBianMinXinXiVersion();
                                if ("0".equals(version)) {//原生版
                                    EasyInfoUtils.gotoEasyInfo(context, accessToken, username, province, shareAvatar, phone,
                                            userSelectCity, area, SharePreferenceMethodUtils.getBMXXShowBanner());
                                } else {//H5版
                                    WebViewUtils.openBianMinXinXi(context, username, userSelectCity, province, area, accessToken);
                                }
                                break;
                            case "tuijian"://推荐收红包
                                if (ValidateUtil.isNotNull(accessToken)) {
                                    String username1 = SharePreferenceMethodUtils.getShareUserName();
                                    WebViewUtils.openShareRedPacket(context, username1, accessToken);
                                } else {
                                    LoginUtils.gotoLogin(context);
                                }
                                break;
                            case "fenlei"://分类ID
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI));
                                break;
                            case "firmArea"://点击企业专区
                                // Under link type 3 firmArea opens the company area, as link
                                // type 9 does.
                                gotoCompanyArea(context);
                                break;
                            case "newUserArea"://点击新用户专区
                                gotoNewUserFree(context);
                                break;
                            case "jifen"://点击我的积分
                            {
                                if (ValidateUtil.isNotNull(accessToken)) {
                                    String username1 = SharePreferenceMethodUtils.getShareUserName();
                                    WebViewUtils.openIntegralMall(context, username1, accessToken);
                                } else {
                                    LoginUtils.gotoLogin(context);
                                }
                            }
                            break;
                            case "tuangou"://点击团购
                                ShopTypeLinkUtils.gotoGroup(context, "");
                                break;
                            default:
                                // Unknown codes open the shop list for pageId in the selected city
                                // and coordinates.
                                String latstr = SharePreferenceMethodUtils.getUserSelectedLat();
                                String lonstr = SharePreferenceMethodUtils.getUserSelectedLng();

                                ShopListUtils.gotoShopList(context, pageId, "", userSelectCity, latstr, lonstr, pageToTileName, imageUrl, "");
                                break;
                        }
                    } else {
                        String latstr = SharePreferenceMethodUtils.getUserSelectedLat();
                        String lonstr = SharePreferenceMethodUtils.getUserSelectedLng();

                        ShopListUtils.gotoShopList(context, pageId, "", userSelectCity, latstr, lonstr, pageToTileName, imageUrl, "");
                    }
                }
                break;
                case 4:
                case 8:
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI, pageToTileName));
                    break;
                case 5:
                    if (pageToShopInfoBean != null) {
                        ShopUtils.gotoShop(context, pageToId);
                    }
                    break;
                case 6:
                    // Type 6 posts the class id first and the page switch second.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_CLASS_UPDATE, pageToId));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOTO_FENLEI));
                    break;
                case 9://拼单 (商家和分类样式)
                    if (ValidateUtil.isNotNull(link_code)) {
                        switch (link_code) {
                            case "active": {
                                // The active page again uses FILE_PATH as app and returns when it
                                // is missing; the token may be empty because type 9 has no login
                                // check.
                                String sysVersion = SysMetaDataUtils.getMetaData(context, "FILE_PATH");
                                if (ValidateUtil.isNull(sysVersion)) return;
                                String latstr = SharePreferenceMethodUtils.getUserSelectedLat();
                                String lonstr = SharePreferenceMethodUtils.getUserSelectedLng();
                                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                                WebViewUtils.openLocalWebView(context,
                                        "lele_active_h5/index.html?token=" + accessToken + "&app=" + sysVersion + "&city=" + userSelectCity + "&lat=" + latstr + "&lng=" + lonstr + "&id=" + pageId, pageToTileName);
                            }
                            break;
                            case "firmArea"://点击企业专区
                            {
                                gotoCompanyArea(context);
                            }
                            break;
                            case "newUserArea"://点击新用户专区
                                gotoNewUserFree(context);
                                break;

                        }
                    } else {
                        // Without a code, type 9 opens RecommendShopListActivity, with pageId as
                        // text under typeId and descs under pageBackColor.
                        Intent intent = new Intent(context, RecommendShopListActivity.class);
                        intent.putExtra("title", pageToTileName);
                        intent.putExtra("typeId", "" + pageId);
                        intent.putExtra("imageurl", pageToImgUrl);
                        intent.putExtra("pageBackImageUrl", link_code);
                        intent.putExtra("pageBackColor", descs);
                        context.startActivity(intent);
                    }
                    break;
                case 12://跳转小程序
                {
                    // Type 12 launches the mini program through openXCX, which ignores empty ids
                    // or paths.
                    openXCX(pageToMiniProgramId, pageToMiniProgramUrl);
                }
                break;
            }
        }

    }

    /**
     * The check is delegated to getInfo, which asks the server for the current user before
     * deciding, so this returns before any screen opens.
     */
    public static void gotoCompanyArea(Context context) {
        getInfo(context);
    }

    private static void getInfo(Context context) {
        // Acts only when status is 1 and both info and companyUserState are present. The state is
        // saved to preferences before the switch, so later reads of the stored company user state
        // see the fresh value; state 9 opens CompanyAreaActivity and any other state shows the
        // No_company_prompt toast. Request failures open nothing.
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("个人基本信息" + responseInfo.result.toString());
                Gson gson = new Gson();
                LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
                // getStatus() - 1 == 0 unboxes the Integer, which the null check just before makes
                // safe; it is true only for status 1.
                if (bean.getStatus() != null && bean.getStatus() - 1 == 0 && bean.getInfo() != null && bean.getInfo().getCompanyUserState() != null) {
                    SharePreferenceMethodUtils.putCompanyUserState(bean.getInfo().getCompanyUserState() == null ? 0 : bean.getInfo().getCompanyUserState());
                    switch (bean.getInfo().getCompanyUserState()) {
                        case 9:
                            context.startActivity(new Intent(context, CompanyAreaActivity.class));
                            break;
                        default:
                            ToastUtils.showShort(R.string.No_company_prompt);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    public static void gotoChoiceUserTypeActivity(Context context) {
        context.startActivity(new Intent(context, ChoiceUserTypeActivity.class));
    }

    public static void gotoCompanyAuthActivity(Context context) {
        context.startActivity(new Intent(context, CompanyAuthActivity.class));
    }

    /**
     * 根据系统版本，跳转到不同地址列表
     */
    public static void gotoEgglaAddressList(Context context, Integer type, String title, String
            data) {
        // Reads the sys version from manifest meta-data and switches on version minus 2; both
        // branches open AddressListActivityV2, so every version gets the same screen. type, title
        // and data are forwarded as given, nulls included.
        int configVersion = SysMetaDataUtils.getSysVersion(context);
        Intent intent;
        switch (configVersion - 2) {
            case 0:
                intent = new Intent(context, AddressListActivityV2.class);
                break;
            default:
                intent = new Intent(context, AddressListActivityV2.class);
                break;
        }
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }


    /**
     * 根据系统版本决定跳转的红包列表
     */
    public static void gotoRedPacketList(Context context, String shopId, String selectVipDatasId, String
            totalmoney, RedEnvelopesBean submitorder) {
        // Same version switch, again landing on RedPacketListActivityV2 in both branches. The
        // extras use the activity's own EXTRA_CODE keys, with shopId stored under S_TYPE; the
        // submit-order bean is attached only when non-null.
        int configVersion = SysMetaDataUtils.getSysVersion(context);
        Intent intent;
        switch (configVersion - 2) {
            case 0:
                intent = new Intent(context, RedPacketListActivityV2.class);
                break;
            default:
                intent = new Intent(context, RedPacketListActivityV2.class);
                break;
        }
        intent.putExtra(RedPacketListActivityV2.EXTRA_CODE.S_TYPE, shopId);
        intent.putExtra(RedPacketListActivityV2.EXTRA_CODE.S_SELECTED_ID, selectVipDatasId);
        intent.putExtra(RedPacketListActivityV2.EXTRA_CODE.S_TOTAL_MONEY, totalmoney);
        if (submitorder != null) {
            intent.putExtra(RedPacketListActivityV2.EXTRA_CODE.S_SUBMITORDER_VIPDATAS,
                    submitorder);
        }
        context.startActivity(intent);
    }

    /**
     * 根据系统版本决定跳转的红包列表
     */
    public static void gotoRedPacketList(Context context, String shopId, String selectVipDatasId,
                                         String totalmoney) {
        // Delegates with a null bean, so no S_SUBMITORDER_VIPDATAS extra is sent.
        gotoRedPacketList(context, shopId, selectVipDatasId, totalmoney, null);
    }

    /**
     * The short gotoPay overloads all funnel into the eight-argument version, filling the values
     * they do not take with null.
     */
    public static void gotoPay(Context context, String orderNo, String price, List<ShopCarBean> list) {
        gotoPay(context, orderNo, price, null, null, null, null, list);
    }

    public static void gotoPay(Context context, String orderNo, String price) {
        gotoPay(context, orderNo, price, null, null, null, null, null);
    }

    public static void gotoPay(Context context, String orderNo, String price, String orderTitle) {
        gotoPay(context, orderNo, price, orderTitle, null, null, null, null);
    }

    /**
     * Order matters here: this overload takes orderType before createTime, but forwards createTime
     * into the createTime slot and orderType into sysPayType, with activity null. gotoPay(c, no,
     * p, t, "2", "time") therefore sends sysPayType "2" and createTime "time".
     */
    public static void gotoPay(Context context, String orderNo, String price, String title, String
            orderType, String createTime) {
        gotoPay(context, orderNo, price, title, null, createTime, orderType, null);
    }

    public static void gotoPay(Context context, String orderNo, String price, String title, String
            createTime) {
        // With four strings after the Context the last one is createTime; activity, sysPayType and
        // the car list are sent as null.
        gotoPay(context, orderNo, price, title, null, createTime, null, null);
    }

    public static void gotoPay(Context context, String orderNo, String price, String title, String
            activity, String createTime, String sysPayType) {
        gotoPay(context, orderNo, price, title, activity, createTime, sysPayType, null);
    }

    public static void gotoPay(Context context, String orderNo, String price, String title, String
            activity, String createTime, String sysPayType, List<ShopCarBean> shopcars) {
        // Version 2 chooses between EgglaPayActivity and PayActivityV2 from the sysCommon style
        // flags; any other version always uses EgglaPayActivity and also gets totalprice.
        // totalprice is written before the formatting below, so it keeps the caller's raw price
        // while money gets the formatted one.
        int configVersion = SysMetaDataUtils.getSysVersion(context);
        Intent intent;
        switch (configVersion - 2) {
            case 0:
                if (sysCommon.isEgglaStyle() || sysCommon.isMeiTuanStyle() || sysCommon
                        .isBigImgShopList()) {
                    //蛋乐样式支付界面
                    intent = new Intent(context, EgglaPayActivity.class);
                } else {
                    intent = new Intent(context, PayActivityV2.class);
                }

                break;
            default:
                intent = new Intent(context, EgglaPayActivity.class);
                intent.putExtra("totalprice", price);
                break;
        }

        // Formats price with NumberFormatUtil.getDoublePointNum; a null or non-numeric price makes
        // Double.valueOf throw, the exception is caught, and the raw string is sent unchanged as
        // money.
        try {
            price = NumberFormatUtil.getDoublePointNum(Double.valueOf(price), true);
        } catch (Exception e) {

        }
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("money", price);
        intent.putExtra("createTime", createTime);
        intent.putExtra("activity", activity);
        intent.putExtra("sysPayType", sysPayType);
        intent.putExtra("title", title);

        // The car list is attached only when ValidateUtil.isAbsList accepts it; the cast needs the
        // list's runtime class to be Serializable, as ArrayList is, or a ClassCastException is
        // thrown.
        if (ValidateUtil.isAbsList(shopcars)) intent.putExtra("shopcar", (
                Serializable) shopcars);
        context.startActivity(intent);
    }

    public static void gotoXD(final Context context, final com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean info, final List<ShopCarBean>
            dbList, final int hasOrder, final Integer frombbb) {
        // gotoXD overloads fill the long form's defaults: isFreeGoods 0, isMoreShop false and
        // frombbb null unless the overload takes them.
        gotoXD(context, info, dbList, hasOrder, 0, false, frombbb);
    }

    public static void gotoXD(final Context context, final com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean info, final List<ShopCarBean>
            dbList, final int hasOrder) {
        gotoXD(context, info, dbList, hasOrder, 0, false, null);
    }

    public static void gotoXD(final Context context, final com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean info, final List<ShopCarBean>
            dbList, final int hasOrder, final int isFreeGoods) {
        gotoXD(context, info, dbList, hasOrder, isFreeGoods, false, null);
    }

    public static void gotoXD(final Context context, final com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean info, final List<ShopCarBean>
            dbList, final int hasOrder, final boolean isMoreShop) {
        gotoXD(context, info, dbList, hasOrder, 0, isMoreShop, null);
    }

    public static void gotoXD(final Context context, final com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean info, final List<ShopCarBean>
            dbList, final int hasOrder, final int isFreeGoods, final boolean isMoreShop, final Integer frombbb) {
        // Asks StyleUtils for style setting 12/4 and chooses the order screen in the callback, so
        // the activity opens only after the style answer arrives. Style values 56 and 57 choose
        // EgglaShoppCarActivity; every other value, 9 included, chooses
        // MeiTuanSubmitOrderActivity.
        StyleUtils.getStyleSetting(12, 4,
                new StyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleData) {
                        Intent intent;
                        switch (styleData.getStyleValueId()) {
                            case 9://美团
                                intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                                break;
                            case 56:
                            case 57:
                                intent = new Intent(context, EgglaShoppCarActivity.class);
                                break;
                            default:
                                intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                                break;
                        }
                        startXDActivity(context, intent, info, dbList, hasOrder, isFreeGoods,
                                isMoreShop, frombbb);
                    }

                    @Override
                    public void onFiled(boolean isStyleManageOpen) {
                        // When the style lookup fails, sysCommon.isEgglaStyle() alone decides:
                        // true gives EgglaShoppCarActivity, and every other branch ends at
                        // MeiTuanSubmitOrderActivity.
                        Intent intent = null;
                        if (sysCommon.isEgglaStyle()) {
                            //蛋乐自定义路由
                            intent = new Intent(context, EgglaShoppCarActivity.class);
                        } else {
                            /*其他样式*/
                            if (sysCommon.isMeiTuanStyle()) {
                                //美团的路由
                                intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                            } else if (sysCommon.isBigImgShopList()) {
                                intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                            } else {
                                //自己的其他路由
                                intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                            }
                        }
                        startXDActivity(context, intent, info, dbList, hasOrder, isFreeGoods,
                                isMoreShop, frombbb);
                    }
                });

    }

    /**
     * Fills the order Intent from the shop info and starts it, either at once or after a square
     * lookup. info is dereferenced for the shop name before any null check, so callers must pass a
     * non-null info.
     */
    private static void startXDActivity(Context context, Intent intent, com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean
            info, List<ShopCarBean> dbList, int hasOrder, int isFreeGoods, boolean isMoreShop,
                                        Integer isFromeBBB) {
        intent.putExtra("list", (Serializable) dbList);
        String shoplang = SharePreferenceMethodUtils.getSysSameLanguage();
        String shopname = "";
        // A non-empty language other than cn takes the shop name from the language JSON through
        // LanguageUtils.getGsonString; an empty or cn language uses the plain shop name.
        if (ValidateUtil.isNotNull(shoplang) && !shoplang.equals("cn")) {
            shopname = LanguageUtils.getGsonString(info.getShopNameLang(), context);
        } else {
            shopname = info.getShopName();
        }
        intent.putExtra("shopName", shopname);
        // isZY is only ever set to true: once from the global Eggla flag and once when canZhiYou
        // equals 1. With neither, no isZY extra is sent and the receiver's default applies.
        if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
            intent.putExtra("isZY", true);
        }
        intent.putExtra("isFreeGoods", isFreeGoods);
        intent.putExtra("isMoreShop", isMoreShop);

        intent.putExtra("hasOrder", hasOrder);
        if (info != null && info.getCanZhiYou() != null && info.getCanZhiYou() - 1 == 0) {
            intent.putExtra("isZY", true);
        }
        // A non-null frombbb goes out as squareId and the delivery settings come from the server,
        // so the activity starts inside getSquareIsPeiSong. Otherwise squareShopMode "1" with a
        // positive signSquareId takes the same path with the shop's square; signSquareId 0 or mode
        // "0" falls to the else branch and uses the shop's own settings.
        if (isFromeBBB != null) {
            //来源于帮办跑腿的代买
            intent.putExtra("squareId", isFromeBBB);
            getSquareIsPeiSong(context, intent, isFromeBBB);
        } else {
            //从外部拿标记
            String squareShopMode = SharePreferenceMethodUtils.getSquareShopMode();
            if (ValidateUtil.isNotNull(squareShopMode) && squareShopMode.equals("1")
                    && info.getSignSquareId() != null && info.getSignSquareId() > 0) {
                intent.putExtra("squareId", info.getSignSquareId());
                getSquareIsPeiSong(context, intent, info.getSignSquareId());
            } else {
                // Direct path: delivery, pickup, coordinates, freight and distance pricing all
                // come from info, with coordinates and yunfei sent as strings; this is the only
                // branch that starts the activity synchronously.
                intent.putExtra("isPeiSong", info.getIsPeiSong());
                intent.putExtra("isDaoDian", info.getIsDaoDian());
                intent.putExtra("shoplat", "" + info.getLat());
                intent.putExtra("shoplng", "" + info.getLng());
                intent.putExtra("yunfei", "" + info.getYunfei());
                intent.putExtra("freeYunFei", info.getFreeYunFei());
                intent.putExtra("freeYunFeiMoney", info.getFreeYunFeiMoney());
                intent.putExtra("fixedCost", info.getFixedCost());
                intent.putExtra("withinDistance", info.getWithinDistance());
                intent.putExtra("oneKmCost", info.getOneKmCost());
                intent.putExtra("agentId", info.getAgentId());
                intent.putExtra("shopId", info.getId());
                context.startActivity(intent);
            }
        }

    }

    private static void getSquareIsPeiSong(Context context, Intent intent,
                                           Integer squareId) {//获取到后，在跳转去结算页面
        // Loads the square's info, copies its delivery and pricing fields into the prepared Intent
        // and starts it. The activity opens only when parsing succeeds, status is 1 and info is
        // present; otherwise, and on request failure, nothing opens and no message shows. shopId
        // comes from the square info's getShopId, not from the browsed shop.
        ApiHomeActions.getSquareInfo("" + squareId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                com.eltalin.baidushenghuo.bean.ShopInfoBean shopInfoBean = null;
                try {
                    shopInfoBean = JacksonUtil.json2pojo(responseInfo.result, com.eltalin.baidushenghuo.bean.ShopInfoBean.class);
                    if (shopInfoBean != null && 1 == shopInfoBean.getStatus()) {
                        if (shopInfoBean.getInfo() != null) {
                            intent.putExtra("isPeiSong", shopInfoBean.getInfo().getIsPeiSong());
                            intent.putExtra("isDaoDian", shopInfoBean.getInfo().getIsDaoDian());
                            intent.putExtra("shoplat", shopInfoBean.getInfo().getLat() + "");
                            intent.putExtra("shoplng", shopInfoBean.getInfo().getLng() + "");
                            intent.putExtra("yunfei", shopInfoBean.getInfo().getYunfei() + "");
                            intent.putExtra("freeYunFei", shopInfoBean.getInfo().getFreeYunFei());
                            intent.putExtra("freeYunFeiMoney", shopInfoBean.getInfo().getFreeYunFeiMoney());
                            intent.putExtra("fixedCost", shopInfoBean.getInfo().getFixedCost());
                            intent.putExtra("withinDistance", shopInfoBean.getInfo().getWithinDistance());
                            intent.putExtra("oneKmCost", shopInfoBean.getInfo().getOneKmCost());
                            intent.putExtra("agentId", shopInfoBean.getInfo().getAgentId());
                            intent.putExtra("shopId", shopInfoBean.getInfo().getShopId());
                            context.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors from JacksonUtil and any exception while filling extras end
                    // here with only a printed stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    public static void recurOrder(final Context context, final OrderListBean.DataBean dataBeen, final List<ShopCarBean>
            dbList) {
        // Same style lookup and screen choice as gotoXD, then recurOrderAfterInitStyle refills the
        // Intent from the past order.
        StyleUtils.getStyleSetting(12, 4,
                new StyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleData) {
                        Intent intent;
                        switch (styleData.getStyleValueId()) {
                            case 9://美团
                                intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                                break;
                            case 56:
                            case 57:
                                intent = new Intent(context, EgglaShoppCarActivity.class);
                                break;
                            default:
                                intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                                break;
                        }
                        recurOrderAfterInitStyle(intent, context, dataBeen, dbList);
                    }

                    @Override
                    public void onFiled(boolean isStyleManageOpen) {
                        Intent intent;
                        if (sysCommon.isEgglaStyle()) {
                            //蛋乐自定义路由
                            intent = new Intent(context, EgglaShoppCarActivity.class);
                        } else {
                            /*其他样式*/
                            if (sysCommon.isMeiTuanStyle()) {
                                //美团的路由
                                intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                            } else if (sysCommon.isBigImgShopList()) {
                                intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                            } else {
                                //自己的其他路由
                                intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
                            }
                        }
                        recurOrderAfterInitStyle(intent, context, dataBeen, dbList);
                    }
                });
    }

    private static void recurOrderAfterInitStyle(Intent intent, Context context,
                                                 OrderListBean.DataBean dataBeen, List<ShopCarBean> dbList) {
        // shopId is rebuilt as a long by printing the bean's value and parsing it back; a null
        // shop id prints as "null" and Long.parseLong then throws NumberFormatException.
        intent.putExtra("list", (Serializable) dbList);
        intent.putExtra("shopId", Long.parseLong("" + dataBeen.getShopId()));
        intent.putExtra("shopName", dataBeen.getShopName());
        // isZiQu picks the delivery mode: 3 means delivery with isZY set, 1 means pickup, any
        // other value delivery only. For isZiQu 1 the extras are isPeiSong 0 and isDaoDian 1.
        if (dataBeen.getIsZiQu() - 3 == 0) {
            intent.putExtra("isPeiSong", 1);
            intent.putExtra("isDaoDian", 0);
            intent.putExtra("isZY", true);
        } else if (dataBeen.getIsZiQu() - 1 == 0) {
            intent.putExtra("isPeiSong", 0);
            intent.putExtra("isDaoDian", 1);
        } else {
            intent.putExtra("isPeiSong", 1);
            intent.putExtra("isDaoDian", 0);
        }
        intent.putExtra("shoplat", dataBeen.getLat());
        intent.putExtra("shoplng", dataBeen.getLng());
        intent.putExtra("yunfei", "" + dataBeen.getDeliveryPrice());
        // Repeat orders always send hasOrder 0.
        intent.putExtra("hasOrder", 0);

        intent.putExtra("freeYunFei", dataBeen.getFreeYunFei());
        intent.putExtra("freeYunFeiMoney", dataBeen.getFreeYunFeiMoney());
        intent.putExtra("fixedCost", dataBeen.getFixedCost());
        intent.putExtra("withinDistance", dataBeen.getWithinDistance());
        intent.putExtra("oneKmCost", dataBeen.getOneKmCost());
        context.startActivity(intent);

    }

    /**
     * Picks the screen from the sysCommon flags without a style lookup: Eggla style gives
     * EgglaShoppCarActivity, every other case MeiTuanSubmitOrderActivity, and the activity starts
     * synchronously.
     */
    public static void recurOrder(final Context context, final OrderListBean.DataBean dataBeen, final List<ShopCarBean>
            dbList, final com.eltalin.baidushenghuo.bean.ShopInfoBean.InfoBean info) {
        Intent intent;
        if (sysCommon.isEgglaStyle()) {
            //蛋乐自定义路由
            intent = new Intent(context, EgglaShoppCarActivity.class);
        } else if (sysCommon.isMeiTuanStyle()) {
            //美团的路由
            intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
        } else if (sysCommon.isBigImgShopList()) {
            intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
        } else {
            //自己的其他路由
            intent = new Intent(context, MeiTuanSubmitOrderActivity.class);
        }
        intent.putExtra("list", (Serializable) dbList);
        intent.putExtra("shopId", Long.parseLong("" + dataBeen.getShopId()));
        intent.putExtra("shopName", dataBeen.getShopName());
        if (dataBeen.getIsZiQu() - 3 == 0) {
            intent.putExtra("isPeiSong", 1);
            intent.putExtra("isDaoDian", 0);
            intent.putExtra("isZY", true);
        }
        // These two puts run for every order and replace the values written for isZiQu 3, so
        // delivery and pickup follow info and only isZY stays from that branch; info must be
        // non-null.
        intent.putExtra("isPeiSong", info.getIsPeiSong());
        intent.putExtra("isDaoDian", info.getIsDaoDian());
        intent.putExtra("shoplat", dataBeen.getLat());
        intent.putExtra("shoplng", dataBeen.getLng());
        intent.putExtra("yunfei", "" + dataBeen.getDeliveryPrice());
        intent.putExtra("hasOrder", 0);

        intent.putExtra("freeYunFei", dataBeen.getFreeYunFei());
        intent.putExtra("freeYunFeiMoney", dataBeen.getFreeYunFeiMoney());
        intent.putExtra("fixedCost", dataBeen.getFixedCost());
        intent.putExtra("withinDistance", dataBeen.getWithinDistance());
        intent.putExtra("oneKmCost", dataBeen.getOneKmCost());
        context.startActivity(intent);
    }

    /**
     * 取得当前身份的新用户专区
     *
     * @param context 上下文
     */
    public static void gotoNewUserFree(Context context) {
        // Shows the not-a-new-user toast; the two-argument overload lets callers silence it.
        getSettings(context, true);
    }

    public static void gotoNewUserFree(Context context, boolean b) {
        getSettings(context, b);
    }

    private static void getSettings(Context context, boolean isNeedToast) {
        // Opens NewUserFreeGoodsActivity only when status is 1 and hasOrder is exactly 0. A null
        // hasOrder or any other value counts as not new and shows the toast when isNeedToast is
        // true; a status other than 1 or a network failure does nothing.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                SettingsBean settingBean = gson.fromJson(responseInfo.result, SettingsBean.class);
                if (1 == settingBean.getStatus()) {
                    if (settingBean.getInfo().getHasOrder() != null && settingBean.getInfo().getHasOrder() == 0) {//没有下过单，是新用户

                        Intent intent;
                        intent = new Intent(context, NewUserFreeGoodsActivity.class);
                        context.startActivity(intent);
                    } else {
                        if (isNeedToast)
                            ToastUtils.showShort(R.string.You_are_not_a_new_user_and_cannot_participate_in_the_event);
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    public static void gotoGoodsShopCarActivity(Context context) {
        Intent intent = new Intent(context, EgglaGoodsShopCarAcytivity.class);
        context.startActivity(intent);
    }

    public static void gotoSearchActivity(Context base, String searchword) {
        Intent intent = new Intent(base, EgglaSearchActivity.class);
        // searchWords is added only when non-empty, so null or empty input opens a blank search.
        if (ValidateUtil.isNotNull(searchword))
            intent.putExtra("searchWords", searchword);
        base.startActivity(intent);
    }

    public static void gotoShopSearchActivity(Context base, String searchword) {
        Intent intent = new Intent(base, NewHomeSearchActivity.class);
        if (ValidateUtil.isNotNull(searchword))
            intent.putExtra("searchWords", searchword);
        base.startActivity(intent);
    }

    public static void gotoMeiTuanShopMoreAcytiity(Context context, int type, String title) {
        // dataType and dataTitle carry the caller's list kind and header unchanged.
        Intent intent = new Intent(context, MeiTuanShopMoreAcytiity.class);
        intent.putExtra("dataType", type);
        intent.putExtra("dataTitle", title);
        context.startActivity(intent);
    }

    public static void gotoShopReviewAndInfoActivity(Context context, Long shopId, Double distancePrice) {
        Intent intent = new Intent(context, ShopReviewAndInfoActivity.class);
        // shopid is lower-case here; the Long and Double go in as Serializable extras, so nulls
        // travel as null.
        intent.putExtra("shopid", shopId);
        intent.putExtra("distancePrice", distancePrice);
        context.startActivity(intent);
    }

    public static void gotoMineNotice(Context mContext) {
        Intent intent = new Intent(mContext, EasyInfoMineNoticeActivity.class);
        mContext.startActivity(intent);
    }

    public static void gotoCityAgent(Context mContext) {
        Intent intent = new Intent(mContext, CityAgentActivity.class);
        mContext.startActivity(intent);
    }

    public static void serviceAgreement(Context mContext) {
        Intent intent = new Intent(mContext, ServiceAgreementActivity.class);
        mContext.startActivity(intent);
    }

    public static void gotoSearchShopGoods(Context context, String shopId) {
        Intent intent = new Intent(context, EgglaSearchActivity.class);
        // Reuses EgglaSearchActivity scoped to one shop: the id goes under shopid, only when
        // non-empty, and no search words are set.
        if (ValidateUtil.isNotNull(shopId)) intent.putExtra("shopid", shopId);
        context.startActivity(intent);
    }

    public static void gotoShopDetails(Context base, String id) {
        ShopUtils.gotoShop(base, id);
    }

    public static void gotoScanf(Activity activity) {
        // Starts the scanner for a result with request code 111, so the calling activity's
        // onActivityResult must check that code to read the scan. The config enables barcode
        // decoding, colours the frame corners and scan line with the signin module's colorAccent,
        // and limits scanning to the frame.
        Intent intent = new Intent(activity, CaptureActivity.class);
            /*ZxingConfig是配置类
             *可以设置是否显示底部布局，闪光灯，相册，
             * 是否播放提示音  震动
             * 设置扫描框颜色等
             * */
        ZxingConfig config = new ZxingConfig();
        config.setDecodeBarCode(true);//扫描条形码
        config.setReactColor(com.eltalin.signin.R.color.colorAccent);//设置扫描框四个角的颜色
        config.setScanLineColor(com.eltalin.signin.R.color.colorAccent);//设置扫描线的颜色
        config.setFullScreenScan(false);//只在扫描框中扫描
        intent.putExtra("zxingConfig", config);
        activity.startActivityForResult(intent, 111);
    }


    public static void gotoPaoTuiDaiGou(Context context, String pageToTileName, String link_code) {
        // Only paotui and daigou do anything; a null, empty or other code returns without effect.
        // Token and APP_CODE are read before the style request and captured by the callbacks, so
        // the page gets the values current at call time.
        if (ValidateUtil.isNotNull(link_code)) {
            String accessToken = SharePreferenceMethodUtils.getAccessToken();
            String appCode = SysMetaDataUtils.getMetaData(context, "APP_CODE");
            switch (link_code) {
                case "paotui"://跑腿
                {
                    // Style setting 11/16 decides the errand screen: value 41 opens the native
                    // BuyingAndErrandsActivity, while 40 and any other value open the local
                    // paotui.html page with the usual query string.
                    StyleUtils.getStyleSetting(11,
                            16, new StyleUtils.StyleCallback() {
                                @Override
                                public void onSuccess(StyleSettingBean.DataBean styleData) {
                                    // 自己的h5样式：40
                                    // 美团样式：41
                                    switch (styleData.getStyleValueId()) {
                                        case 40://自己的h5样式
                                            WebViewUtils.openLocalWebView(context,
                                                    PaoTuiVersion.getPaotuiPath(context) + "/"
                                                            + "paotui.html?token=" + accessToken + "&app=" + appCode + "" +
                                                            "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage(), pageToTileName, null, link_code);
                                            break;
                                        case 41://美团
                                            Intent intent = new Intent(context, BuyingAndErrandsActivity.class);
                                            context.startActivity(intent);
                                            break;
                                        default:
                                            WebViewUtils.openLocalWebView(context,
                                                    PaoTuiVersion.getPaotuiPath(context) + "/"
                                                            + "paotui.html?token=" + accessToken + "&app=" + appCode + "" +
                                                            "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage(), pageToTileName, null, link_code);
                                            break;
                                    }
                                }

                                @Override
                                public void onFiled(boolean isStyleManageOpen) {
                                    // If the style lookup fails, sysCommon.isMeiTuanStyle() alone
                                    // chooses between the native screen and the H5 page.
                                    if (sysCommon.isMeiTuanStyle()) {
                                        //美团跑腿
                                        Intent intent = new Intent(context, BuyingAndErrandsActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        //H5跑腿
                                        WebViewUtils.openLocalWebView(context,
                                                PaoTuiVersion.getPaotuiPath(context) + "/"
                                                        + "paotui.html?token=" + accessToken + "&app=" + appCode + "" +
                                                        "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage(), pageToTileName, null, link_code);
                                    }
                                }
                            });
                }
                break;
                case "daigou"://代购
                {
                    // daigou mirrors paotui with style setting 11/17: value 43 opens
                    // BuyingAndErrandsActivity, while 42 and any other value open daigou.html.
                    StyleUtils.getStyleSetting(11,
                            17, new StyleUtils.StyleCallback() {
                                @Override
                                public void onSuccess(StyleSettingBean.DataBean styleData) {
                                    // 标准样式：42
                                    // 美团自定义：43
                                    switch (styleData.getStyleValueId()) {
                                        case 42://自己的标准样式
                                            WebViewUtils.openLocalWebView(context,
                                                    PaoTuiVersion.getPaotuiPath(context) + "/"
                                                            + "daigou.html?token=" + accessToken + "&app=" + appCode + "" +
                                                            "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage(), pageToTileName, null, link_code);
                                            break;
                                        case 43://美团自定义
                                            Intent intent = new Intent(context, BuyingAndErrandsActivity.class);
                                            context.startActivity(intent);
                                            break;
                                        default:
                                            WebViewUtils.openLocalWebView(context,
                                                    PaoTuiVersion.getPaotuiPath(context) + "/"
                                                            + "daigou.html?token=" + accessToken + "&app=" + appCode + "" +
                                                            "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage(), pageToTileName, null, link_code);
                                            break;
                                    }
                                }

                                @Override
                                public void onFiled(boolean isStyleManageOpen) {
                                    if (sysCommon.isMeiTuanStyle()) {
                                        //美团代购
                                        Intent intent = new Intent(context, BuyingAndErrandsActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        //H5代购
                                        WebViewUtils.openLocalWebView(context,
                                                PaoTuiVersion.getPaotuiPath(context) + "/"
                                                        + "daigou.html?token=" + accessToken + "&app=" + appCode + "" +
                                                        "&version=2&u=" + ApiConstants.base_host + "&lang=" + SharePreferenceMethodUtils.getSysSameLanguage(), pageToTileName, null, link_code);
                                    }
                                }
                            });
                }
                break;
            }
        }
    }

    public static void groupRecurOrder(final Context context, final String shopId, final String
            goodsId, final String shopName) {
        // Loads the group goods detail and opens GroupSubmitActivity only when the stock rule
        // allows. A status other than 1 shows the server's error text; a network failure shows
        // Network_connection_error.
        ApiHomeActions.getGroupGoodsDetail(shopId, goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                DebugUtils.print("团购商品详情" + responseInfo.result.toString());
                Gson gson = new Gson();
                SingleGoodsBean specialCategoryBean = gson.fromJson(responseInfo.result, SingleGoodsBean.class);
                if (1 == specialCategoryBean.getStatus()) {
                    if (specialCategoryBean.getInfo() != null) {
                        final Intent intent = new Intent(context, GroupSubmitActivity.class);
                        // After the negation below, supermark means the goods can be bought: stock
                        // above 0, or checkStock equal to 0. Stock 0 with checkStock 1 gives true
                        // then false, so nothing opens and no message shows; stock 0 with
                        // checkStock 0 gives false then true, and the order screen opens.
                        boolean supermark = 0 >= specialCategoryBean.getInfo().getStock() ? true : false;
                        if (specialCategoryBean.getInfo().getCheckStock() != null && specialCategoryBean.getInfo().getCheckStock() == 0) {
                            supermark = false;
                        }
                        supermark = !supermark;
                        if (specialCategoryBean.getInfo() != null && supermark) {
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("shopName", shopName);
                            intent.putExtra("goodsInfo", specialCategoryBean.getInfo());
                            context.startActivity(intent);
                        }
                    }
                } else {
                    ToastUtils.showShort(specialCategoryBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 我的模块icon
     */
    public static void jumpWithIconClick(Context context, IconBean.DataBean item) {
        // Delegates with no about-us data, so contact uses the fallback number and About opens
        // without appData.
        jumpWithIconClick(context, item, null);
    }

    public static void jumpWithIconClick(Context context, IconBean.DataBean item, List<AboutAsBean.DataBean> dataBeanList) {
        // Nothing happens unless both linkType and linkCode are set. Types 17 and 18 open the
        // distribution centre and the integral mall, type 23 dispatches on linkCode, and any other
        // type does nothing; the token is read once for all routes.
        if (item.getLinkType() != null && item.getLinkCode() != null) {
            String accessToken = SharePreferenceMethodUtils.getAccessToken();
            switch (item.getLinkType()) {
                case 17:
                    if (ValidateUtil.isNotNull(accessToken)) {
                        String username = SharePreferenceMethodUtils.getShareUserName();
                        WebViewUtils.openFxCenter(context, username, accessToken);
                    } else {
                        LoginUtils.gotoLogin(context);
                    }
                    break;
                case 18:
                    if (ValidateUtil.isNotNull(accessToken)) {
                        String username = SharePreferenceMethodUtils.getShareUserName();
                        WebViewUtils.openIntegralMall(context, username, accessToken);
                    } else {
                        LoginUtils.gotoLogin(context);
                    }
                    break;
                case 23:
                    switch (item.getLinkCode()) {
                        case 2:// 地址列表
                            // The address list needs a token and a share user name: no token opens
                            // login, a token without a user name opens registration tagged
                            // WxLogin, and only then does the list open.
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                                LoginUtils.gotoLogin(context);
                                return;
                            }
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                                LoginUtils.gotoRegister(context, "WxLogin");
                                return;
                            }
                            MeUtils.gotoMyAddressList(context, 1, null, null);
                            break;
                        case 3:// 意见反馈
                            Intent feedback = new Intent(context, FeedBackActivityV2.class);
                            context.startActivity(feedback);
                            break;
                        case 4:// 联系我们
                            // The number defaults to "0000" and is replaced by the first about-us
                            // entry's service phone when the list is non-empty and that phone is
                            // set.
                            String phone = "0000";
                            if (dataBeanList != null && dataBeanList.size() > 0 && !TextUtils.isEmpty(dataBeanList.get(0).getServiceTel())) {
                                phone = dataBeanList.get(0).getServiceTel();
                            }

                            //1.得到AlertDialog.Builder对象
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            //2.得到Dialog对象
                            final Dialog dialog = builder.create();
                            dialog.show();
                            //注意:一定要在show方法下面写代码，否则会出现空指针
                            dialog.getWindow().setContentView(R.layout.item_dialog_mine);
                            final TextView tv_dial_phone = (TextView) dialog.findViewById(R.id.tv_dial_phone);
                            tv_dial_phone.setText(phone);
                            dialog.setCanceledOnTouchOutside(true);//点击屏幕外可关闭
                            // Tapping the number opens the dialer prefilled with the trimmed text
                            // as a tel: URI, without placing a call, and closes the dialog; the
                            // view found through the window is the same tv_dial_phone.
                            dialog.getWindow().findViewById(R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                }
                            });

                            break;
                        case 5:// 关于我们
                            Intent about = new Intent(context, AboutActivity.class);
                            // Only the first about-us entry is passed as appData; with no list the
                            // activity opens without it.
                            if (dataBeanList != null && dataBeanList.size() > 0)
                                about.putExtra("appData", dataBeanList.get(0));
                            context.startActivity(about);
                            break;
                        case 6:// 我的消息
                            if (ValidateUtil.isNotNull(accessToken))
                                context.startActivity(new Intent(context, MyMessageActivity.class));
                            else LoginUtils.gotoLogin(context);
                            break;
                        case 7:// 分销中心
                            if (ValidateUtil.isNotNull(accessToken)) {
                                String username = SharePreferenceMethodUtils.getShareUserName();
                                WebViewUtils.openFxCenter(context, username, accessToken);
                            } else LoginUtils.gotoLogin(context);
                            break;
                        case 8:// 点赞店铺
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                                LoginUtils.gotoLogin(context);
                                return;
                            }
                            Intent likeintent = new Intent(context, MineLikeActivity.class);
                            context.startActivity(likeintent);
                            break;
                        case 10:// 优惠券
                            // Coupons need a token; the list opens through RedPacketUtils with
                            // every filter null.
                            if (TextUtils.isEmpty(accessToken))
                                LoginUtils.gotoLogin(context);
                            else
                                RedPacketUtils.gotoRedPacketList(context, null, null, null);
                            break;
                        case 11:// 推荐收红包
                            if (ValidateUtil.isNotNull(accessToken)) {
                                //已登陆
                                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                                    LoginUtils.gotoRegister(context, "WxLogin");
                                    return;
                                }
                                String username = SharePreferenceMethodUtils.getShareUserName();
                                WebViewUtils.openShareRedPacket(context, username, accessToken);
                            } else
                                LoginUtils.gotoLogin(context);
                            break;
                        case 12:// 语言
                            LanguageUtils.gotoLanguage(context);
                            break;
                        case 13:// 我的消费记录
                            if (ValidateUtil.isNotNull(accessToken))
                                WebViewUtils.openUserComment(context, accessToken);
                            else LoginUtils.gotoLogin(context);
                            break;
                        case 14:// 我的积分
                            if (ValidateUtil.isNotNull(accessToken)) {
                                String username = SharePreferenceMethodUtils.getShareUserName();
                                WebViewUtils.openIntegralMall(context, username, accessToken);
                            } else LoginUtils.gotoLogin(context);
                            break;
                        case 15:// 我的余额
                            if (ValidateUtil.isNotNull(accessToken))
                                MeUtils.gotoBalance(context);
                            else LoginUtils.gotoLogin(context);
                            break;
                        case 16:// 服务条款
                            // Terms of service use the same token then user-name gate as the
                            // address list before serviceAgreement opens.
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                                LoginUtils.gotoLogin(context);
                                return;
                            }
                            if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
                                LoginUtils.gotoRegister(context, "WxLogin");
                                return;
                            }
                            serviceAgreement(context);
                            break;
                    }
                default:
                    break;
            }
        }
    }

    public static void restartLoginActivityV2(Context context) {
        Intent intent = new Intent(context, LoginActivityV2.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task before login starts, so
        // back cannot return to earlier screens; NEW_TASK also lets a non-activity Context start
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void restartRegisterActivityV2(Context context) {
        // Registration opens with type register in a cleared task; restartRegisterActivity builds
        // the identical Intent.
        Intent intent = new Intent(context, RegisterActivityV2.class);
        intent.putExtra("type", "register");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void restartRegisterActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivityV2.class);
        intent.putExtra("type", "register");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void gotoGMSearchAddress(Context context, String data) {
        Intent intent = new Intent(context, GMSearchAddressActivity.class);
        // The caller's data string travels under the key type.
        intent.putExtra("type", data);
        context.startActivity(intent);
    }

    public static void gotoGoodsDetails(final Context context, final Long shopId, final Long categoryId,
                                        final Long id, final String shopName, final Integer markId, final Long agentId,
                                        final int hasOrder, final Integer number, final String shoplat,
                                        final String shoplng, final String yunfei, final Double startPrice,
                                        final Double distancePrice, final double packetPrice,
                                        final Double packetPrice1, final Double fixedCost,
                                        final Double withinDistance, final Double oneKmCost,
                                        final Double freeYunFei, final Double freeYunFeiMoney,
                                        final boolean isDistanceLimit, final String type,
                                        final int isPeisong, final int isDaodian,
                                        final Integer isAppointment, final Integer appointAfterDate,
                                        final String appointAfterTime, final Long expectDeliveryTime,
                                        final String imageUrl, final String imageUrlB,
                                        final ArrayList<ShopCategoryBean> mustSelectCategorys) {
        // Style setting 19/25 picks the goods detail screen: value 80 opens
        // ModSingleGoodActivityV2 with only the shop, category and goods ids; any other value
        // hands the arguments to GoodsUtils.gotoGoodsDetail.
        StyleUtils.getStyleSetting(19, 25,
                new StyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleData) {
                        switch (styleData.getStyleValueId()) {
                            case 80: {
                                Bundle bundle = new Bundle();
                                // Bundle.putLong takes a primitive, so a null shopId, categoryId
                                // or id throws NullPointerException on unboxing, here and in the
                                // fallback below.
                                bundle.putLong("shopId", shopId);
                                bundle.putLong("categoryId", categoryId);
                                bundle.putLong("goodsId", id);
                                Intent intent = new Intent(context, ModSingleGoodActivityV2.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                            break;
                            default:
                                // yunfei is passed twice, as the raw string and as the double
                                // JYMathDoubleUtils.str2Double makes from it.
                                GoodsUtils.gotoGoodsDetail(context, shopId, shopName, markId,
                                        agentId, hasOrder, categoryId, id, number, shoplat, shoplng,
                                        yunfei, JYMathDoubleUtils.str2Double(yunfei), startPrice,
                                        distancePrice, packetPrice, packetPrice1, fixedCost, withinDistance,
                                        oneKmCost, freeYunFei, freeYunFeiMoney, false, type, isPeisong,
                                        isDaodian, isAppointment, appointAfterDate,
                                        appointAfterTime, expectDeliveryTime, imageUrl, imageUrlB,
                                        mustSelectCategorys);
                                break;
                        }
                    }

                    @Override
                    public void onFiled(boolean isStyleManageOpen) {
                        // Without a style answer, the isShowEgglaStyle preference equal to "1"
                        // sends the three ids to EgglaStartActivityUtil; any other value, empty
                        // included, uses GoodsUtils.
                        String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                        if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("shopId", shopId);
                            bundle.putLong("categoryId", categoryId);
                            bundle.putLong("goodsId", id);
                            EgglaStartActivityUtil.gotoGoodsDetails(context, bundle);
                        } else {
                            GoodsUtils.gotoGoodsDetail(context, shopId, shopName, markId,
                                    agentId, hasOrder, categoryId, id, number, shoplat, shoplng,
                                    yunfei, JYMathDoubleUtils.str2Double(yunfei), startPrice,
                                    distancePrice, packetPrice, packetPrice1, fixedCost, withinDistance,
                                    oneKmCost, freeYunFei, freeYunFeiMoney, false, type, isPeisong,
                                    isDaodian, isAppointment, appointAfterDate,
                                    appointAfterTime, expectDeliveryTime, imageUrl, imageUrlB,
                                    mustSelectCategorys);
                        }
                    }
                });
    }

    public static void gotoAddAndModifyActivity(Context context, int type, AddressListBean.DataBean
            dataBean) {
        // Style setting 5/28 picks the address editor: values 90, 91 and 92 open
        // UbuyAddAddressActivity, any other value AddAddressActivityV2. A null style or style id,
        // and a failed lookup, fall back to sysCommon.isEgglaStyle().
        StyleUtils.getStyleSetting(5, 28,
                new StyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleData) {
                        Intent intent = null;
                        if (styleData != null && styleData.getStyleValueId() != null) {
                            switch (styleData.getStyleValueId()) {
                                case 90:
                                    intent = new Intent(context, UbuyAddAddressActivity.class);
                                    break;
                                case 91:
                                case 92:
                                    intent = new Intent(context, UbuyAddAddressActivity.class);
                                    break;
                                default:
                                    intent = new Intent(context, AddAddressActivityV2.class);
                                    break;
                            }
                        } else {
                            intent = new Intent(context, sysCommon.isEgglaStyle() ?
                                    UbuyAddAddressActivity.class : AddAddressActivityV2.class);
                        }
                        // The address bean is attached only when one is given; type is always
                        // sent.
                        if (dataBean != null) {
                            intent.putExtra("addressBean", dataBean);
                        }
                        intent.putExtra("type", type);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onFiled(boolean isStyleManageOpen) {
                        Intent intent = new Intent(context, sysCommon.isEgglaStyle() ?
                                UbuyAddAddressActivity.class : AddAddressActivityV2.class);
                        if (dataBean != null) {
                            intent.putExtra("addressBean", dataBean);
                        }
                        intent.putExtra("type", type);
                        context.startActivity(intent);
                    }
                });

    }
}
