/*
 * Declares String constants that other code can name instead of repeating the literal text. As
 * interface fields they are implicitly public, static and final, so classes read them as
 * SharePreferenceKey.NAME or by implementing the interface. They are compile-time constants, so
 * javac copies each value into every class that uses it, and changing a value takes effect only
 * after those classes are recompiled. Each value is an exact, case-sensitive string, and a
 * constant's name often differs from its value. Renaming a value means that anything already
 * stored under the old string is no longer found through the constant.
 */
package com.eltalin.baidushenghuo.data;

/**
 * Has no methods, so it holds no state and needs no calls in any order; adding a key means adding
 * one more constant whose value no other constant uses, unless the two must share an entry.
 */
public interface SharePreferenceKey {

    //是否为第一次进入程序
    String IS_FIST_ENTER="IS_FIST_ENTER";
    /**
     * The value is the literal "HASOEDER", not the name, and it differs from HAS_ORDER
     * ("hasOrder"), so the two address separate entries.
     */
    String HASORDER="HASOEDER";
    /**
     * COMPANY_ID and COMPANY_NAME are separate strings, so code that writes one does not update
     * the other.
     */
    String COMPANY_ID="COMPANY_ID";
    /**
     * Differs from ISHAVE_HONG_BAO, so a size and a yes/no flag kept under these two keys never
     * overwrite each other.
     */
    String HONGBAOSIZE="HONGBAOSIZE";
    String COMPANY_NAME="COMPANY_NAME";
    String SECTION_NAME="SECTION_NAME";
    String SECTION_ID="SECTION_ID";
    //签到
    String WX_NAME="wxName";
    /**
     * The values here are camelCase ("wxName", "wxSignPhoto"), unlike the upper-case keys above,
     * and lookups must match that case exactly.
     */
    String WX_SIGN_PHOTO="wxSignPhoto";
    /**
     * The value is all lower case, "wxopenid"; a literal "wxOpenId" would not match it.
     */
    String WX_OPEN_ID="wxopenid";
    /**
     * The value "access_token" differs from accesstoken ("accesstoken") further down, so the two
     * constants never read or write the same entry.
     */
    String access_token="access_token";
    /**
     * The value equals the constant's name, so a search for either one finds both.
     */
    String ISHAVE_HONG_BAO = "ISHAVE_HONG_BAO";
    /**
     * Only the name documents this key; the value is the same upper-case text.
     */
    String DELIVERY_NOTE = "DELIVERY_NOTE";
    //    是否是从国内切换国际化的
    String ISINSTALLED_LANGUAGE = "intnstalled_language";
    //二维码的id
    String XIAOZHI_QRCODE_ID = "XIAOZHI_QRCODE_ID";
    //二维码的地址
    String XIAOZHI_QRCODE = "XIAOZHI_QRCODE";
    //腾讯  im 的appid
    String TX_IM_APPID = "txImAppid";
    /**
     * 是否有微信登录
     */
    String HAS_WX_LOGIN = "hasWXLogin";
    /**
     * 是否有钱包
     */
    String HASWALLET = "hasWallet";
    //    是否展示自动转账的按钮
    String SHOWAUTOMATICTRANSFER = "ShowAutomaticTransfer";
    /*
    腾讯IM是否初始化成功
     */
    String TX_IM_INITSUCCESS = "txImInitsuccess";
    //当前的货币单位
    String CURRENCY_UNIT = "currencyUnit";
    /**
     * The value is "isMTStyle", with a different case from the constant's name.
     */
    String IS_MTSTYLE = "isMTStyle";
    /**
     * A separate string from ISINSTALLED_LANGUAGE, whose value is "intnstalled_language", so the
     * two do not collide.
     */
    String isInstalled = "isInstalled";
    /**
     * Differs from LAOKE_ISVerify ("LAOKE_ISVerify"), so the two verification states are kept
     * apart.
     */
    String isVerify = "isVerify";
    //    banner的样式
    String BANNER_STYLE = "bannerStyle";
    //    是不是显示用户评论
    String IS_SHOW_USER_COMMENT = "hasUserComment";
    //    老客的状态是否正常
    String LAOKE_ISVerify = "LAOKE_ISVerify";
    //    是否刷新
    String LAOKE_ISREFRESH = "LAOKE_ISREFRESH";
    //    有没有押金
    String LAOKE_DEPOSIT = "LAOKE_DEPOSIT";
    //是否提示插播声音
    String LAOKE_ISSOUND = "LAOKE_ISSOUND";
    /**
     * Goes with refreshSysNoticeTimeStamp on the next line, but the two are independent strings
     * with no link in this interface.
     */
    String userHasSysNotice = "userHasSysNotice";
    /**
     * Only the name suggests a timestamp; the constant holds the key, not the stored value or its
     * type.
     */
    String refreshSysNoticeTimeStamp = "refreshSysNoticeTimeStamp";

    //得到是否开启积分系统
    String IS_OPEN_INTEGRAL = "isOpenIntegral";
    // 是否有权限弹出框
    String HAS_PERMISSION_POPUP = "hasPermissionPopup";
    //    积分的比例
    String INTEGRALPERCENT = "integralPercent";
    //是否使用本地的国际化语言翻译
    String IS_INTERNATIONAL_USENATIVE = "isInternationalUseNative";
    //    得到地址--电话--名字
    String USER_SELECTED_ADDRESS = "userSelectedAddress";
    /**
     * Spelled "adressphone" exactly; readers and writers must use this constant or that exact
     * literal.
     */
    String adressphone = "adressphone";
    /**
     * Paired with adressphone above under the same comment, yet it is its own key.
     */
    String adressname = "adressname";
    //    搜索历史记录
    String SEARCHHISTORYWORDS = "searchhistorywords";
    /**
     * The value equals the name, "username".
     */
    String username = "username";
    /**
     * Only the key name is held here; the constant contains no credential.
     */
    String password = "password";
    /**
     * Separate from SEARCHHISTORYWORDS ("searchhistorywords"), so the two search histories are
     * stored apart.
     */
    String EGGLASEARCHHISTORYWORDS = "egglasearchhistorywords";
    //是否是国际化的语言
    String sameLanguage = "sameLanguage";
    //    首页样式的标记
    String IS_HANMEI_STYLE = "IsHanmeiStyle";
    /**
     * Differs from IS_HANMEI_STYLE only by "Use", giving "IsUseHanmeiStyle" against
     * "IsHanmeiStyle"; a wrong pick reads the other flag.
     */
    String IS_USE_HANMEI_STYLE = "IsUseHanmeiStyle";
    //    是否使用原始素材
    String USER_ORIGINAL_MATERIAL = "useOriginalMaterial";
    /**
     * The value starts with a capital, "IsUseColorForMy".
     */
    String IS_USE_COLOR_FOR_MY = "IsUseColorForMy";
    /**
     * hxPassword and hxAccount are independent keys, and the constant holds only the key text.
     */
    String hxPassword = "hxPassword";
    /**
     * The value equals the name, "hxAccount".
     */
    String hxAccount = "hxAccount";

    //    获取首页分类的样式
    String HOMEPAGE_CLASS_STYLE = "homepageClassStyle";
    //  获取是否添加商品的时候必须添加到二级类目
    String ADDGOODS_REQUIREDTWOCALSS = "addGoodsRequiredTwoCalss";
    //   点击首页商品是否进入店铺
    String CLICKINDEXGOODS_TOSHOPINFO="clickIndexGoodsToShopInfo";

    //  获取自定义app的下载地址和内容
    String APP_DOWNLOADURL="appDownloadUrl";
    /**
     * Paired by name with APP_DOWNLOADURL, with "Content" appended to its value.
     */
    String APP_DOWNLOADURL_CONTENT="appDownloadUrlContent";
    //  商家端下载地址
    String APP_SHOPDOWNLOAD_URL="appShopDownloadUrl";
    //  商家端下载内容
    String APP_SHOPDOWNLOAD_URL_CONTENT="appShopDownloadUrlContene";
    /**
     * Follows the same naming as the shop download keys just above, with "Post" in place of
     * "Shop".
     */
    String APP_POSTDOWNLOAD_URL="appPostDownloadUrl";
    /**
     * The value ends in "Contene", the same suffix as APP_SHOPDOWNLOAD_URL_CONTENT, and must be
     * matched exactly.
     */
    String APP_POSTDOWNLOAD_URL_CONTENT="appPostDownloadUrlContene";
    //  分享app下载地址的说明
    String SHATRE_APP_DOWNLOADURL_NOTE="shareAppDownloadUrlNote";

    //   下单以后是否可以修改地址
    String IS_AFTERSUBMITORDER_CANEDITADDRESS="isAfterSubmitOrderCanEditAddress";


    //   是不是新版本页面
    String IS_NEW_VERSION_PAGE="isNewVersionPage";
    //   没有支付的 订单取消时间
    String NOT_PAYAUTO_CANCELORDERTIME="notPayAutoCancelOrderTime";
    //   上次选择的筛选条件
    String LAST_SELECTED_FILTERS = "lastSelectedFilters";
    /**
     * Differs from LAST_SELECTED_FILTERS by "Group", so the two filter selections are stored
     * separately.
     */
    String LAST_SELECTED_GROUP_FILTERS = "lastSelectedGroupFilters";

    //     上次弹出框的类型
    String LAST_POP_TYPE = "lastPopType";

    /**
     * The value is "isHaveMJSQ".
     */
    String IS_HAVE_MJSQ = "isHaveMJSQ";

    /**
     * Lower-case "googlemapurl", separate from GOOGLE_STATIC_API ("GoogleStaticApi").
     */
    String GOOGLEMAPURL = "googlemapurl";
    //  奖励和销售模式
    String AWARD_AND_SALE_MODEL = "awardAndSaleModel";
    //   谷歌静态地图的api
    String GOOGLE_STATIC_API = "GoogleStaticApi";

    //    客服电话来源
    String SERVICE_TELSOURCE = "serviceTelSource";

    //    订单详情的样式
    String ORDERDETAILS_STYLE = "orderDetailsStyle";

    /**
     * INDUSTRYENTRY_ROWS and INDUSTRYENTRY_NUM are two separate keys that start with a capital
     * letter.
     */
    String INDUSTRYENTRY_ROWS = "IndustryEntryRows";
    /**
     * The value is "IndustryEntryNum".
     */
    String INDUSTRYENTRY_NUM = "IndustryEntryNum";

    // 签到是否显示抽奖
    String  SIGN_ISSHOW_CJ="signIsShowCj";
    /**
     * Upper-case value "SIGN_TOKEN", unlike the camelCase key beside it.
     */
    String SIGN_TOKEN="SIGN_TOKEN";
    /**
     * All lower case, "logininputusername".
     */
    String  LOGIN_INPUT_USERNAME="logininputusername";

    //  添加地址是否使用输入
    String IS_ADDADDRESS_USEINPUT = "isAddAddressUseInput";
    //    添加地址是否需要门牌号
    String IS_ADDADDRESS_NEEDNUMBER = "isAddAddressNeedNumber";


    //    新用户下单的折扣率
    String NEWUSER_ORDERDISCOUNTRATE = "newUserOrderDiscountRate";
    /**
     * The value is "wxAliUseTri".
     */
    String WXALI_USETRI = "wxAliUseTri";

    //    是不是使用网络判断超出范围
    String IS_USENETCHECK_OVERRANGE = "isUseNetCheckOveRrange";
    //    公司用户的状态
    String COMPANY_USERSTATE = "CompanyUserState";
    //    便民信息是否在首页显示
    String IS_BMSHOW_INMAINPAGE = "isBMShowInMainPage";
    //    地区数据 true为sqlite false为网络请求的
    String USE_DATABASE_AREA = "useDatabaseArea";
    //    是否显示Eggla样式
    String IS_SHOW_EGGLASTYLE = "isShowEgglaStyleDrawble";
    //    是不是使用国际化主货币进行支付
    String USE_MAIN_CURRENCY_PAY = "useMainCurrencyPay";
    //    是不是有欢迎广告页
    String SHOW_WELCOME_ADVERT = "showWelcomeAdvert";
    //    是否需要展示用户协议
    String IS_SHOW_USER_PROTOCOL = "isShowUserProtocol";
    //    得到微信的分享或者是登录的appid和secret
    String WXAPPID = "WXAPPID";
    /**
     * Holds only the key name "wxAppSecret", not any stored value; it sits beside WXAPPID, whose
     * value is upper case.
     */
    String WXAPP_SECRET = "wxAppSecret";
    //  用户信息
    String telPhone = "telPhone";
    /**
     * avatar, user_type and name each use their own name as the value.
     */
    String avatar = "avatar";
    /**
     * The underscore is part of the value, "user_type".
     */
    String user_type = "user_type";
    /**
     * The value is the plain word "name", so any other code using that literal under the same
     * store hits this entry.
     */
    String name = "name";
    /**
     * Has the same value as EXCHANGE_RATE ("exchangeRate"), so both constants read and write one
     * shared entry.
     */
    String exchangeRate = "exchangeRate";
    /**
     * The value "accesstoken" has no underscore and is distinct from access_token.
     */
    String accesstoken = "accesstoken";


    //    banner的展示类型
    String BANNER_SHOW_TYPE = "userBannerShowType";


    //国际化语言类型
    String INTERNATIONAL_LANGUAGE_TYPE="internationalLanguage";

    //是否显示特色店铺
    String SHOW_SPECIALSHOP = "showSpecialShop";
//    获取用户得到province， city， area
    /**
     * 城市
     */
    String USER_CITY = "userCity";
    /**
     * 省份
     */
    String USER_PROVINCE = "userProvince";
    /**
     * 区或县
     */
    String USER_COUNTY="userCounty";


    /**
     * 定位的纬度
     */
    String USER_LOCATION_LAT = "userLocationLat";
    /**
     * 定位的经度
     */
    String USER_LOCATION_LNG = "userLocationLng";
    /**
     * 定位得到的省份
     */
    String USER_LOCATION_PROVINCE = "userLocationProvince";
    /**
     * 定位得到的市
     */
    String USER_LOCATION_CITY = "userLocationCity";
    /**
     * 定位得到的区县
     */
    String USER_LOCATION_COUNTY = "userLocationCounty";
    /**
     * 定位得到的地址
     */
    String USER_LOCATION_ADDRESS = "userLocationAddress";

    /**
     * 选择地址的纬度
     */
    String USER_SELECTED_LAT = "userSelectedLat";
    /**
     * 选择地址的经度
     */
    String USER_SELECTED_LNG = "userSelectedLng";
    /**
     * 默认地址
     */
    String USER_DEFAULT_ADDRESS2 = "userDefaultAddress2";
    /**
     * 选择地址的省份
     */
    String USER_SELECTED_Province = "userSelectedProvince";
    /**
     * 选择地址的市
     */
    String USER_SELECTED_CITY = "userSelectedCity";
    /**
     * 选择地址的区县
     */
    String USER_SELECTED_County = "userSelectedCounty";


      /*
    买家配送地址
     */
    /**
     * 配送地址的纬度
     */
    String USER_DEFAULT_LAT = "userDefaultLat";
    /**
     * 配送地址的经度
     */
    String USER_DEFAULT_LNG = "userDefaultLng";

    /**
     * 配送地址的名字
     */
    String USER_DEFAULT_DELIVERY_NAME = "userDefaultDeliveryName";
    /**
     * 配送地址的电话
     */
    String USER_DEFAULT_DELIVERY_PHONE = "userDefaultDeliveryPhone";

    //是否按距离计算送达时间
    String HAS_DELIVERYTIMEBYDISTANCE = "deliveryTimeByDistance";
    //店铺是不是支持自配送
    String DELIVERY_FLAG = "DELIVERY_FLAG";
    //  配送范围
    String DELIVERY_RANGE =  "deliveryRange";
    //   汇率
    String EXCHANGE_RATE =  "exchangeRate";
    //  家的地址
    String HOME_ADDRESS =  "homeaddress";

    // 地图类型
    String USER_MAP_TYPE = "userMapType";

    /**
     * The value is lower-case "baseurl".
     */
    String BASE_URL = "baseurl";
    /**
     * The name says ISWORK, but the value is "paotuiWorkSetting", which is different from
     * USER_ISWORK.
     */
    String PAOTUI_ISWORK = "paotuiWorkSetting";//接单设置
    /**
     * The value is "useriswork".
     */
    String USER_ISWORK = "useriswork";//工作状态， 0 为休息  1 为工作


    //是否显示积分商城
    String IS_SHOW_INTEGRAL_MALL = "isShowIntegralMall";
    //    选择的学校
    String USER_SELECTED_SCHOOL = "userSelectedschool";
    //    选择的学校的id
    String USER_SELECTED_SCHOOLID = "userSelectedschoolId";
    //     用户选择的店铺id
    String USER_SELECTED_SHOPID = "userSelectedshopId";
    //     用户选择定位后的店铺id
    String USER_SELECTED_LOCATION_SHOPID ="user_selected_location_shopid";
    /*
    买家配送地址
     */
    /**
     * 配送地址的id
     */
    String USER_DEFAULT_DELIVERY_ID = "userDefaultDeliveryId";
    /**
     * The value is spelled "userDefaultDeliverySchooId" and must be matched exactly.
     */
    String USER_DEFAULT_DELIVERY_SCHOOLID = "userDefaultDeliverySchooId";
    /**
     * 区或县
     */
    String USER_DEFAULT_COUNTY="userDefaultCounty";

    /**
     * Separate from USER_DEFAULT_ADDRESS2 ("userDefaultAddress2"); the two only share a prefix.
     */
    String USER_DEFAULT_ADDRESS = "userDefaultAddress";
    /**
     * 默认地址的省份
     */
    String USER_DEFAULT_PROVINCE = "userDefaultProvince";
    /**
     * 城市
     */
    String USER_DEFAULT_CITY="userDefaultCity";
    /**
     * 便民信息选择的区县
     */
    String USER_SELECTED_District="easyinfo_userSelectedCounty";
    /**
     * 便民信息首页的背景地址
     */
    String EASY_INFO_MAIN_BG_URL="easyInfoMainBgUrl";



    //提现标记
    String EXTRACTMONEYFLAG = "ExtractMoneyFlag";

    //    再来一单标记
    String HAS_AGAIN_ORDER = "hasAgainOrder";
    //    推荐奖励标记
    String HAS_RECOMMEND_AWARD = "hasRecommendAward";

    //是否显示图标管理设置
    String HAS_ICONMANAGER = "hasIconManager";
    //是否显示强制选择二级类
    String HAS_SECONDARY_CLASS = "hasSecondaryClass";
    //是否有开箱动画
    String HAS_OPENBOX_CARTOON = "hasOpenBoxCartoon";
    //    货运的标记
    String HAS_HUOYUN="hasHuoyun";
    //    商品分类是否有banner
    String HAS_GOODS_CATEGORY_BANNER="hasGoodsCategoryBanner";
    //   分销的标记和分销标签（二级分销）
    String HAS_FEN_XIAO = "hasFenxiao";
    /**
     * Distinct from HAS_FEN_XIAO ("hasFenxiao"), so each flag is stored on its own.
     */
    String HAS_ONENESS_FEN_XIAO = "hasOnenessFenXiao";
    //    店铺富文本的标记
    String HAS_SHOPRICH = "hasShopRich";
    //    优惠券标记：
    String HAS_COUPON = "hasCoupon";
    //    是否有跑腿
    String HAS_PAOTUI = "hasPaotui";
    //    是否有邮箱登录
    String HAS_EMAILLOGIN = "hasEmailLogin";
    //     店铺是否有店铺优惠券
    String SHOP_HAS_COUPON = "shopHasShopCoupon";
    //    用户是否有邮箱
    String HAS_USEREMAIL = "hasUserEmail";
    //    首页是否有偏好类型
    String INDEXHASPRERENCETYPE = "indexHasPrerenceType";
//    升级版本是否使用静默升级
    String IS_USESILENTUPDATE = "isUseSilentUpdate";

    /**
     * The value is "isAboutPageShowSomeXY".
     */
    String IS_ABOUTPAGE_SHOWSOMEXY = "isAboutPageShowSomeXY";

    // 分享红包的地址
    String SHARE_RED_PACKET_URL="hasShareRedPacketUrl";
    //    vip标记
    String HAS_VIP="hasVip";
    //    是否有手机验证码登录
    String USER_HAS_TEL_CODE_LOGIN="userHasTelCodeLogin";
    //    是否自动折扣商品
    String IS_AUTO_ZHE_KOU_GOOD = "isAutoZhekouGood";
    //    设置默认区号
    String SET_DEFAULT_AREA_CODE = "setDefaultAreaCode";

//    我的页面的协议数据
    String MINEPAGE_HASPROTOCOL_DATA = "MinePageHasProtocolData";
    //    我的页面是否有协议入口
    String IS_MINEPAGE_HASPROTOCOLENTRA = "isMinePageHasProtocolEntra";
    //    是否有发现好菜
    String HAS_FINDGOODDISHES = "hasFindGoodDishes";
    //    是否有样式
    String HAS_STYLE = "hasStyle";
//    我的页面消息是否在顶部显示
    String IS_MINEPAGE_MESSAGE_SHOWTOP = "isMinePageMessageShowTop";

    //     是否在谷歌商店中更新app
    String IS_UPDATEAPP_INGOOGLEPLAY = "isUpdateAppInGooglePlay";
//    跑腿距离的费率
    String RUNNING_DISTANCE_RATE = "runningDistanceRate";

    /**
     * Separate from TAXCALCULATION_TYPE ("taxCalculationType"); the two keys do not share an
     * entry.
     */
    String TAX_CALCULATIONMODEL = "taxCalculationModel";
//    是否有帮办
    String HAS_BANGBAN = "hasBangban";
    /**
     * The value is "indexHasIndustry".
     */
    String INDEX_HAS_INDUSTRY = "indexHasIndustry";
    //首页是否有底部banner
    String HAS_BOTTOM_BANNER = "hasBotBanner";
//    支付失败是否不清空购物车
    String PAYFAIL_NOEMPTY_SHOPPINGCART = "payFailNoEmptyShoppingCart";
//    钱包是否在功能区显示
    String IS_WALLET_SHOW_INFUN = "isWalletShowInFun";
    /**
     * The value is "isYouXuanGotoGoodsDetail".
     */
    String IS_YOUXUAN_GOTOGOODSDETAIL = "isYouXuanGotoGoodsDetail";
//    是否有充值功能
    String HAS_CHONG_ZHI = "hasChongzhi";
//    是否有分享app
    String HAS_SHARE_APP = "hasShareApp";
    /**
     * The value is "hasHomeLocation".
     */
    String HAS_HOME_LOCATION = "hasHomeLocation";
//    红包的使用类型
    String RED_PACKET_USE_TYPE = "redPacketUseType";
    //    是否有代购
    String HAS_DAIGOU = "hasDaigou";
    //    商家是否显示健康证
    String HAS_HEALTH_CERT = "hasHealthCertificate";
    //    是否分享微信小程序
    String HAS_SHARE_WXAPP = "hasShareWxApp";
    //    新用户红包
    String HAS_NEW_USER_RED_PACKET = "hasNewUserRedPacket";
    //    支付红包
    String HAS_PAY_RED_PACKET = "hasPayRedPacket";
    //分享红包
    String HAS_SHARE_RED_PACKET = "hasShareRedPacket";
    //    红包
    String HAS_RED_ENVELOPE = "hasRedEnvelope";
//    是否显示商家入驻
    String IS_SHOW_MERCHANTS_SETTLED = "isShowMerchantsSettled";
    //    是否为自营店铺
    String IS_ZY_SHOP = "isZYShop";
    /**
     * The value is upper case with no underscores, "HASPARTIALREFUND", unlike the constant's name.
     */
    String HAS_PARTIAL_REFUND = "HASPARTIALREFUND";
    /**
     * Differs from HAS_STYLE ("hasStyle"); the keys only share a prefix.
     */
    String HAS_STYLEMANAGE = "hasStyleManage";
    //是否有自取协议
    String HAS_ZQPROTOCOL = "hasZQProtocol";
    /**
     * The value is "hasVRPanoramic".
     */
    String HAS_VR_PANORAMIC = "hasVRPanoramic";
    /**
     * The value is "hasMuchShopOrderSet".
     */
    String HAS_MUCHSHOP_ORDERSET = "hasMuchShopOrderSet";
    /**
     * The value is "hasDistributePopToWallet".
     */
    String HAS_DISTRIBUTE_POPTO_WALLET= "hasDistributePopToWallet";
    /**
     * The value is "hasShowDeliveryDaysSet".
     */
    String HAS_SHOWDELIVERYDAYS_SET= "hasShowDeliveryDaysSet";
    /**
     * Separate from the hxAccount and hxPassword keys.
     */
    String HAS_HX_CHART= "hasHXChart";
    //    是否只用微信登录
    String HAS_ONLY_WX_LOGIN="hasOnlyWXLogin";
//    我的页面是否有相册
    String HAS_MINE_PAGE_GALLERY = "HasMinePageGallery";

    /**
     * See TAX_CALCULATIONMODEL; this "Type" key is stored apart from that "Model" key.
     */
    String TAXCALCULATION_TYPE="taxCalculationType";
    /**
     * The value is "sysApiVersion".
     */
    String SYS_API_VERSION="sysApiVersion";
    //    配送时间是否选择时间段
    String IS_PSTIME_CHOICEPERIOD="isPsTimeChoicePeriod";
    //    配送时间是否只显示月和日
    String IS_PS_ONLYSHOW_MNTHANDDAY="isPSOnlyShowMnthAndDay";
    /**
     * The name starts with "PUT_", but the value is "isSubmitOrderShowShopNotice", with no such
     * prefix.
     */
    String PUT_ISSUBMITORDER_SHOWSHOPNOTICE="isSubmitOrderShowShopNotice";

//    广场店铺模式
    String SQUARE_SHOPMODE="squareShopMode";

    //    便民信息
    String BIANMINXINXI_SHOW_BANNER = "bianminHasShowBanner";
    /**
     * HAS_SHOW_BIAN_MIN_XIN_XI and SHOW_BIAN_MIN_XIN_XI_VERSION are separate keys; the version key
     * starts with a capital letter.
     */
    String HAS_SHOW_BIAN_MIN_XIN_XI = "hasShowBianMinXinXi";
    /**
     * The value is "ShowBianMinXinXiVersion".
     */
    String SHOW_BIAN_MIN_XIN_XI_VERSION = "ShowBianMinXinXiVersion";

    //    商品和店铺的标记
    String HASSTOCK = "hasStock";
    /**
     * Each constant in this group maps to its own distinct "has…" value.
     */
    String HASWEIGHTCOST = "hasWeightCost";
    /**
     * The value is "hasBrowseHistory".
     */
    String HAS_BROWSEHISTORY = "hasBrowseHistory";
    /**
     * The value is "hasDeliveryWorkDays".
     */
    String HAS_DELIVERYWORKDAYS = "hasDeliveryWorkDays";
    /**
     * The value is "hasMemberRecharge".
     */
    String HAS_MEMBERRECHARGE = "hasMemberRecharge";
    /**
     * Not the same entry as HASORDER ("HASOEDER").
     */
    String HAS_ORDER = "hasOrder";
    /**
     * The value is "hasShopCarShopSingleButton".
     */
    String HAS_SHOPCAR_SHOP_SINGLEBUTTON = "hasShopCarShopSingleButton";
    /**
     * The value is "hasShopImageIsBigIcon".
     */
    String HAS_SHOPIMAGE_ISBIGICON = "hasShopImageIsBigIcon";
    /**
     * The value is "hasShopMaintainDeliveryTime".
     */
    String HAS_SHOPMAINTAIN_DELIVERYTIME = "hasShopMaintainDeliveryTime";
    /**
     * A separate key from SELL_COUNT_TYPE, so the on/off flag and the display type are stored
     * apart.
     */
    String HAS_SHOW_SELL_COUNT = "hasShowSellCount";
    //    销量的展示类型
    String SELL_COUNT_TYPE = "sellCountType";
    /**
     * The value is "hasTipMoney".
     */
    String HAS_TIPMONEY = "hasTipMoney";
    /**
     * The value is "hasZiQuAward".
     */
    String HAS_ZIQU_AWARD = "hasZiQuAward";

    //    页面展示的开关
    String IS_ANONYMOUS_USERCOMMENTS = "isAnonymousUserComments";
    /**
     * Each constant from here to IS_TAKEAWAYHOME_HASSIGNIN is an independent "is…" key.
     */
    String IS_BUSINESS_DISTRICT = "isBusinessDistrict";
    /**
     * The value is "isCashOnDelivery".
     */
    String IS_CASH_ON_DELIVERY = "isCashOnDelivery";
    /**
     * The value is "isCategoryBannerShowTop".
     */
    String IS_CATEGORYBANNER_SHOWTOP = "isCategoryBannerShowTop";
    /**
     * The value is "isCategoryPageCanScrollToNext".
     */
    String IS_CATEGORYPAGE_CAN_SCROLLTONEXT = "isCategoryPageCanScrollToNext";
    /**
     * The value is "isCategoryPageHasFilter".
     */
    String IS_CATEGORYPAGE_HASFILTER = "isCategoryPageHasFilter";
    /**
     * The value is spelled "isChangeHomeShopSortCatgory" and must be matched exactly.
     */
    String IS_CHANGEHOMESHOP_SORTCATGORY = "isChangeHomeShopSortCatgory";
    /**
     * The value is "isDetailsGoodsSelectedNumAddShopCar".
     */
    String IS_DETAILSGOODS_SELECTEDNUM_ADDSHOPCAR = "isDetailsGoodsSelectedNumAddShopCar";
    /**
     * The value is "isGoodsDetailsRichText".
     */
    String IS_GOODSDETAILS_RICHTEXT = "isGoodsDetailsRichText";
    /**
     * The value is "isHasAllCategories".
     */
    String IS_HASALLCATEGORIES = "isHasAllCategories";
    /**
     * The value is "isHaveCodeExchangeCoupon".
     */
    String IS_HAVECODE_EXCHANGECOUPON = "isHaveCodeExchangeCoupon";
    /**
     * The value is "isHaveNewUserFree".
     */
    String IS_HAVENEW_USERFREE = "isHaveNewUserFree";
    /**
     * The value is "isHaveOneKeyLogin".
     */
    String IS_HAVEONEKEY_LOGIN = "isHaveOneKeyLogin";
    /**
     * The value is "isHaveToChoiceUserType".
     */
    String IS_HAVETO_CHOICE_USERTYPE = "isHaveToChoiceUserType";
    /**
     * The value is "isHaveBackupPhone".
     */
    String IS_HAVE_BACKUPPHONE = "isHaveBackupPhone";
    /**
     * The value is "isHaveChoiceZQType".
     */
    String IS_HAVE_CHOICEZQTYPE = "isHaveChoiceZQType";
    /**
     * The value is "isHiddenCommenList", which differs from the constant's name.
     */
    String IS_HIDDEN_COMMLIST = "isHiddenCommenList";
    /**
     * The value is "isHomeSearchTwoLines".
     */
    String IS_HOMESEARCH_TWOLINES = "isHomeSearchTwoLines";
    /**
     * The value is "isHomeShowFloatShopcar".
     */
    String IS_HOMESHOW_FLOATSHOPCAR = "isHomeShowFloatShopcar";
    /**
     * The value is "isHomeShowShopName".
     */
    String IS_HOME_SHOWSHOPNAME = "isHomeShowShopName";
    /**
     * The value is "isMinePageUseJYStyle".
     */
    String IS_MINEPAGE_USEJYSTYLE = "isMinePageUseJYStyle";
    /**
     * The value is "isNeedToCheckUserType".
     */
    String IS_NEEDTO_CHECKUSERTYPE = "isNeedToCheckUserType";
    /**
     * The value is "isOrderDetailsNeedShowThreePos".
     */
    String IS_ORDERDETAILS_NEEDSHOWTHREEPOS = "isOrderDetailsNeedShowThreePos";
    /**
     * The value is "isPolymericHome".
     */
    String IS_POLYMERICHOME = "isPolymericHome";
    //    是否使用骑行距离
    String IS_REDING_DISTANCE = "isRidingDistance";
    /**
     * The value is "isRemoveRedpackPhoneCheck".
     */
    String IS_REMOVE_REDPACKPHONECHECK = "isRemoveRedpackPhoneCheck";
    /**
     * The value is "isShopCarCurrentShopSelectAll".
     */
    String IS_SHOPCAR_CURRENTSHOP_SELECTALL = "isShopCarCurrentShopSelectAll";
    /**
     * The value is "isShopHasCenterBanner".
     */
    String IS_SHOPHASCENTERBANNER = "isShopHasCenterBanner";
    /**
     * The value is "isShowSales".
     */
    String IS_SHOWSALES = "isShowSales";
    /**
     * The value is "isShowCityApplication".
     */
    String IS_SHOW_CITY_APPLICATION = "isShowCityApplication";
    /**
     * The name ends in THUMBNAIL_URL, but the value is "isShowThumbnailImage".
     */
    String IS_SHOW_IMAGE_THUMBNAIL_URL = "isShowThumbnailImage";
    /**
     * The value is "isShowInternational".
     */
    String IS_SHOW_INTERNATIONAL = "isShowInternational";
    /**
     * The value is "isShowUserSignin".
     */
    String IS_SHOW_USERSIGNIN = "isShowUserSignin";
    /**
     * The value is "isShowZhekouTip".
     */
    String IS_SHOW_ZHEKOU_TIP = "isShowZhekouTip";
    /**
     * The value is "isSingleShop".
     */
    String IS_SINGLE_SHOP = "isSingleShop";
    /**
     * The value is "isSpecDialogCanTouchOutsideHide".
     */
    String IS_SPECDIALOG_CAN_TOUCHOUTSIDEHIDE = "isSpecDialogCanTouchOutsideHide";
    /**
     * The value is "isSXGoodsDetailsHideBuy".
     */
    String IS_SXGOODSDETAILS_HIDEBUY = "isSXGoodsDetailsHideBuy";
    /**
     * The value is "isTakeawayHomeHasSignin".
     */
    String IS_TAKEAWAYHOME_HASSIGNIN = "isTakeawayHomeHasSignin";

    //    满减和满赠
    String MANJIAN = "manjian";
    /**
     * Separate from MANJIAN above; both use their own names in lower case.
     */
    String MANZENG = "manzeng";
    //    是否需要重新选择配送地址
    String NEED_RESELECT_DELIVERY_ADDRESS = "needReselectDeliveryAddress";

    //    店铺配送费
    String SHOP_DELIVERY_PRE = "shopDeliveryPricePre";
    /**
     * These keys share the "shopDeliveryPrice" prefix with SHOP_DELIVERY_PRE, whose value is
     * "shopDeliveryPricePre".
     */
    String SHOP_DELIVERY_PRICE_TYPE = "shopDeliveryPriceType";
    /**
     * The value is "shopDeliveryPriceRange", which is not DELIVERY_RANGE ("deliveryRange").
     */
    String SHOP_DELIVERY_RANGE = "shopDeliveryPriceRange";
    /**
     * The value is "shopDeliveryPriceValue".
     */
    String SHOP_DELIVERY_VALUE = "shopDeliveryPriceValue";
    /**
     * Does not share the "shopDeliveryPrice" prefix; its value is "shopTypeStyle".
     */
    String SHOP_TYPE_STYLE = "shopTypeStyle";
    //    加急配送费
    String URGENT_DELIVERY_PRICE = "urgentDeliveryPrice";
    //    用户地址
    String USER_ADDRESS = "userAddress";
}
