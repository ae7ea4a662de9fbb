/*
 * Holds only public static final String constants, each the name of a mobile system setting, so
 * code that reads a setting can refer to a constant instead of retyping its key. The class has no
 * state, no methods and no order of use. Because every value is a compile-time constant, Java
 * copies it into each class that refers to it, so a changed value here reaches those classes only
 * after they are rebuilt. Constant names and key strings often differ in case, word order or extra
 * words; the string value is what identifies the setting.
 */
package com.eltalin.o2o.common;

/**
 *     移动端系统设置项的键名
 *
 */
public class SYS_SETTING_MOBILE_CODE {
    /**
     * These three download constants hold setting names, not addresses; the address itself is
     * whatever value is stored under that name.
     */
    public static final String APP_SHOPDOWNLOAD_URL = "appShopDownloadUrl";
    public static final String APP_DOWNLOADURL = "appDownloadUrl";
    public static final String APP_POSTDOWNLOAD_URL = "appPostDownloadUrl";
    /**
     * The key text must be used exactly as written here, letter for letter; a caller that spells
     * it any other way names a different setting.
     */
    public static final String ADDGOODS_REQUIREDTWOCALSS = "addGoodsRequiredTwoCalss";
    //是否启用代购 1启用
    public static final String HAS_DAIGOU = "hasDaigou";
     //是否启动货运
    public static final String HAS_HUOYUN = "hasHuoyun";
    //是否有跑腿
    public static final String HAS_PAOTUI = "hasPaotui";
    //用户注册是否需要用户类型 1 需要
    public static final String HAS_STYLEMANAGE = "hasStyleManage";
    //是否需要显示选择身份类型协议 1需要
    public static final String HAS_STYLE = "hasStyle";
    //是否启用用户邮箱
    public static final String HAS_USEREMAIL = "hasUserEmail";
    //是否启动钱包功能 1启动
    public static final String HAS_WALLET = "hasWallet";
    //是否启动微信登录 1启动
    public static final String HAS_WX_LOGIN = "hasWXLogin";
    //店铺图片是否使用大图标
    public static final String HAS_SHOPIMAGE_ISBIGICON = "hasShopImageIsBigIcon";
    //是否显示优惠券
    public static final String HASCOUPON = "hasCoupon";
    /**
     * For most has-keys the value is the constant name in camel case with the underscores dropped,
     * for example HAS_STOCK gives hasStock and HAS_BANGBAN gives hasBangban.
     */
    public static final String HAS_SHOPRICH = "hasShopRich";
    public static final String HAS_STOCK = "hasStock";
    public static final String HAS_BANGBAN = "hasBangban";
    //闪送 达达 系统自动转单
    public static final String SHOW_AUTOMATIC_TRANSFER = "showAutomaticTransfer";
    //是否开启积分折现
    public static final String INTEGRALPERCENT = "integralPercent";
    //是否开启充值功能
    public static final String HAS_CHONG_ZHI = "hasChongzhi";

    //** 商圈**
    public static final String IS_BUSINESS_DISTRICT = "isBusinessDistrict";
    //首页行业入口行数
    public static final String INDUSTRYENTRY_ROWS= "IndustryEntryRows";

    //红包使用类型
    public static final String RED_PACKET_USE_TYPE = "redPacketUseType";
    //设置默认区号
    public static final String SET_DEFAULT_AREA_CODE = "setDefaultAreaCode";
    //商品分类使用哪种样式的图标显示
    public static final String HOMEPAGE_CLASS_STYLE = "homepageClassStyle";
    //首页使用多商户 1使用 0不用
    public static final String IS_POLYMERICHOME = "isPolymericHome";
    //商品详情是否隐藏立即购买的按钮
    public static final String IS_SXGOODSDETAILS_HIDEBUY = "isSXGoodsDetailsHideBuy";
    //支付失败时是否不清空购物车
    public static final String PAYFAIL_NOEMPTY_SHOPPINGCART = "payFailNoEmptyShoppingCart";
    //地址添加或更新时，是否让地址对应门牌号必填。0 1
    public static final String IS_ADDADDRESS_NEEDNUMBER = "isAddAddressNeedNumber";
    //地址添加或更新时，是否让地址手动输入完成不需要地图 0 1
    public static final String IS_ADDADDRESS_USEINPUT = "isAddAddressUseInput";
    //关于界面是否显示部分协议
    public static final String IS_ABOUTPAGE_SHOWSOMEXY = "isAboutPageShowSomeXY";
    //购物车，当前界面是否可以全选商品 1可以 0
    public static final String IS_SHOPCAR_CURRENTSHOP_SELECTALL = "isShopCarCurrentShopSelectAll";
    //是否启用系统分类（连接地址可用时）
    public static final String IS_HASALLCATEGORIES = "isHasAllCategories";
    //轮播图样式
    public static final String BANNER_STYLE = "bannerStyle";
    //首页是否显示VIP界面
    public static final String HASVIP = "hasVip";
    //首页是否显示店铺名
    public static final String IS_HOME_SHOWSHOPNAME = "isHomeShowShopName";
    //首页行业入口数量
    public static final String INDUSTRYENTRY_NUM = "IndustryEntryNum";
    //购物车店铺是否使用单个按钮
    public static final String HAS_SHOPCAR_SHOP_SINGLEBUTTON = "hasShopCarShopSingleButton";


    //我的界面样式开关
    public static final String IS_MINEPAGE_USEJYSTYLE = "isMinePageUseJYStyle";
    //我的界面消息是否显示在顶部
    public static final String IS_MINEPAGE_MESSAGE_SHOWTOP = "isMinePageMessageShowTop";
    //我的界面是否有协议入口
    public static final String IS_MINEPAGE_HASPROTOCOLENTRA = "isMinePageHasProtocolEntra";


    //是否有新用户优惠卷 0  1
    public static final String IS_HAVENEW_USERFREE = "isHaveNewUserFree";
    //是否需要选择用户类型 0  1
    public static final String IS_HAVETO_CHOICE_USERTYPE = "isHaveToChoiceUserType";
    /**
     * The capital ZQ in this key matches the one in hasZQProtocol further down; both keep it in
     * upper case.
     */
    public static final String IS_HAVE_CHOICEZQTYPE = "isHaveChoiceZQType";
    //是否有二级分类处理 0  1
    public static final String HAS_SECONDARY_CLASS = "hasSecondaryClass";
    /**
     * The value adds the word StyleDrawble, which the constant name leaves out, so a text search
     * for this key must use the full string.
     */
    public static final String ISSHOW_EGGLASTYLE = "isShowEgglaStyleDrawble";
    //是否需要检查用户类型
    public static final String IS_NEEDTO_CHECKUSERTYPE = "isNeedToCheckUserType";
    //首页是否显示悬浮购物车
    public static final String IS_HOMESHOW_FLOATSHOPCAR = "isHomeShowFloatShopcar";
    //个人中心是否在功能区显示钱包
    public static final String IS_WALLET_SHOW_INFUN = "isWalletShowInFun";
    /**
     * The upper-case letters in isHaveMJSQ are part of the key and are kept as written.
     */
    public static final String IS_HAVE_MJSQ = "isHaveMJSQ";
    //是否有备用电话
    public static final String IS_HAVE_BACKUPPHONE = "isHaveBackupPhone";
    //多店首页时候显示定位
    public static final String HASHOMELOCATION = "hasHomeLocation";
    /**
     * The constant name runs its words together without underscores, while the key uses camel
     * case, so the two differ only in case.
     */
    public static final String INDEXHASPRERENCETYPE = "indexHasPrerenceType";
    //是否有开箱动画 0  1
    public static final String HAS_OPENBOX_CARTOON = "hasOpenBoxCartoon";

    //用户端地图类型
    public static final String USER_MAP_TYPE = "userMapType";
    //首页搜索按钮是否显示两行 1 两行 0 默认
    public static final String IS_HOMESEARCH_TWOLINES = "isHomeSearchTwoLines";
    /**
     * This key starts with a capital I, unlike most is-keys here; isUseColorForMy would be a
     * different string.
     */
    public static final String IS_USE_COLOR_FOR_MY = "IsUseColorForMy";
    //是否有分享应用
    public static final String HAS_SHARE_APP = "hasShareApp";
    /**
     * IsUseHanmeiStyle and the isHanmeiStyle key below are two separate settings: they differ in
     * the word Use and in the case of the first letter.
     */
    public static final String IS_USE_HANMEI_STYLE = "IsUseHanmeiStyle";
    //是否有个人推广奖励
    public static final String HAS_RECOMMEND_AWARD = "hasRecommendAward";
    //是否单店模式
    public static final String IS_SINGLE_SHOP = "isSingleShop";
    //是否分享微信小程序
    public static final String HAS_SHARE_WXAPP = "hasShareWxApp";
    public static final String ISHANMEISTYLE= "isHanmeiStyle";

    //是否有底部banner
    public static final String HAS_BOTTOM_BANNER = "hasBotBanner";
    //是否有一键登录 1 显示
    public static final String IS_HAVEONEKEY_LOGIN = "isHaveOneKeyLogin";
    //是否显示配送天数设置
    public static final String HAS_SHOWDELIVERYDAYS_SET= "hasShowDeliveryDaysSet";
    //配送时间是否选择时间段
    public static final String IS_PSTIME_CHOICEPERIOD= "isPsTimeChoicePeriod";
    /**
     * The key text is used exactly as written, including the word Catgory, like every other key in
     * this class.
     */
    public static final String IS_CHANGEHOMESHOP_SORTCATGORY= "isChangeHomeShopSortCatgory";
    //点击首页商品是否跳转到店铺
    public static final String CLICKINDEXGOODS_TOSHOPINFO= "clickIndexGoodsToShopInfo";
    //是否有分享红包
    public static final String HAS_SHARE_RED_PACKET= "hasShareRedPacket";
    //商品分类是否有banner
    public static final String HASGOODSCATEGORYBANNER = "hasGoodsCategoryBanner";
    /**
     * This is one of three keys built on BianMinXinXi: hasShowBianMinXinXi here, and
     * bianminHasShowBanner and ShowBianMinXinXiVersion further down, each a separate setting with
     * its own case.
     */
    public static final String HAS_SHOW_BIAN_MIN_XIN_XI = "hasShowBianMinXinXi";
    //用户评价是否匿名
    public static final String IS_ANONYMOUS_USERCOMMENTS = "isAnonymousUserComments";

    //是否需要显示众筹协议
    public static final String HAS_ZQPROTOCOL = "hasZQProtocol";
    //是否隐藏评论列表
    public static final String IS_HIDDEN_COMMLIST = "isHiddenCommenList";
    //商品详情列表，规格弹框是否可以点击外部隐藏0不可以
    public static final String IS_SPECDIALOG_CAN_TOUCHOUTSIDEHIDE = "isSpecDialogCanTouchOutsideHide";
    //优选是否跳转到商品详情
    public static final String IS_YOUXUAN_GOTOGOODSDETAIL = "isYouXuanGotoGoodsDetail";
    //商品详情选择数量后是否加入购物车
    public static final String IS_DETAILSGOODS_SELECTEDNUM_ADDSHOPCAR = "isDetailsGoodsSelectedNumAddShopCar";
    //首页是否有签到 1是 0否
    public static final String IS_TAKEAWAYHOME_HASSIGNIN = "isTakeawayHomeHasSignin";
    //进入app时是否显示启动图片1 显示
    public static final String SHOW_WELCOME_ADVERT = "showWelcomeAdvert";

    //品类顶部广告 0 上面 1 下面 默认上
    public static final String IS_CATEGORYBANNER_SHOWTOP = "isCategoryBannerShowTop";
    //便民是否在首页显示
    public static final String IS_BMSHOW_INMAINPAGE= "isBMShowInMainPage";
    /**
     * Like isShowSales below it, the value is the camel-case reading of the constant name, here
     * isShopHasCenterBanner.
     */
    public static final String IS_SHOPHASCENTERBANNER = "isShopHasCenterBanner";
    //是否显示销量
    public static final String IS_SHOWSALES = "isShowSales";
    //提交订单界面是否显示店铺公告
    public static final String PUT_ISSUBMITORDER_SHOWSHOPNOTICE = "isSubmitOrderShowShopNotice";

    //签到成功后弹窗是否显示动画
    public static final String SIGN_ISSHOW_CJ = "signIsShowCj";

    /**
     * The value carries a user prefix that the constant name BANNER_SHOW_TYPE leaves out.
     */
    public static final String BANNER_SHOW_TYPE = "userBannerShowType";
    /**
     * The key puts Has before Show and lowers the first letter, so it does not match the word
     * order of the constant name.
     */
    public static final String BIANMINXINXI_SHOW_BANNER = "bianminHasShowBanner";
    /**
     * This is the only key written in snake case, delivery_flag; every other key here uses camel
     * case.
     */
    public static final String DELIVERY_FLAG = "delivery_flag";
    /**
     * From here to the end the constants are sorted by name in character-code order, where the
     * underscore sorts after capital letters, so HASWEIGHTCOST comes before HAS_AGAIN_ORDER and
     * the lower-case userHasSysNotice comes last; a new constant keeps that order only if added in
     * its place.
     */
    public static final String HASMINEPAGEGALLERY = "hasMinePageGallery";
    public static final String HASWEIGHTCOST = "hasWeightCost";
    public static final String HAS_AGAIN_ORDER = "hasAgainOrder";
    public static final String HAS_FEN_XIAO = "hasFenxiao";
    public static final String HAS_FINDGOODDISHES = "hasFindGoodDishes";
    /**
     * The constant name shortens the key, which spells out hasHealthCertificate in full.
     */
    public static final String HAS_HEALTH_CERT = "hasHealthCertificate";
    public static final String HAS_HX_CHART = "hasHXChart";
    public static final String HAS_ICONMANAGER = "hasIconManager";
    public static final String HAS_NEW_USER_RED_PACKET = "hasNewUserRedPacket";
    public static final String HAS_ONENESS_FEN_XIAO = "hasOnenessFenXiao";
    /**
     * This key and hasWXLogin near the top are two separate settings.
     */
    public static final String HAS_ONLY_WX_LOGIN = "hasOnlyWXLogin";
    public static final String HAS_PARTIAL_REFUND = "hasPartialRefund";
    public static final String HAS_PAY_RED_PACKET = "hasPayRedPacket";
    public static final String HAS_PERMISSION_POPUP = "hasPermissionPopup";
    public static final String HAS_RED_ENVELOPE = "hasRedEnvelope";
    /**
     * hasShowSellCount and the isShowSales key above are separate settings.
     */
    public static final String HAS_SHOW_SELL_COUNT = "hasShowSellCount";
    public static final String HAS_TIPMONEY = "hasTipMoney";
    public static final String HAS_USERSIGNIN = "hasUserSignin";
    public static final String HAS_VR_PANORAMIC = "hasVRPanoramic";
    public static final String INDEX_HAS_INDUSTRY = "indexHasIndustry";
    public static final String IS_AFTERSUBMITORDER_CANEDITADDRESS = "isAfterSubmitOrderCanEditAddress";
    public static final String IS_CATEGORYPAGE_CAN_SCROLLTONEXT = "isCategoryPageCanScrollToNext";
    public static final String IS_CATEGORYPAGE_HASFILTER = "isCategoryPageHasFilter";
    public static final String IS_GOODSDETAILS_RICHTEXT = "isGoodsDetailsRichText";
    public static final String IS_HAVECODE_EXCHANGECOUPON = "isHaveCodeExchangeCoupon";
    public static final String IS_INTERNATIONAL_USENATIVE = "isInternationalUseNative";
    public static final String IS_MTSTYLE = "isMTStyle";
    public static final String IS_ORDERDETAILS_NEEDSHOWTHREEPOS = "isOrderDetailsNeedShowThreePos";
    /**
     * The word Mnth is part of the key text and is kept as written.
     */
    public static final String IS_PS_ONLYSHOW_MNTHANDDAY = "isPSOnlyShowMnthAndDay";
    public static final String IS_REMOVE_REDPACKPHONECHECK = "isRemoveRedpackPhoneCheck";
    public static final String IS_SHOW_CITY_APPLICATION = "isShowCityApplication";
    /**
     * The constant name ends in URL, but the key is isShowThumbnailImage, with no URL in it.
     */
    public static final String IS_SHOW_IMAGE_THUMBNAIL_URL = "isShowThumbnailImage";
    public static final String IS_SHOW_INTEGRAL_MALL = "isShowIntegralMall";
    public static final String IS_SHOW_INTERNATIONAL = "isShowInternational";
    public static final String IS_SHOW_MERCHANTS_SETTLED = "isShowMerchantsSettled";
    /**
     * The constant name reads as an is-key, but the value is hasUserComment.
     */
    public static final String IS_SHOW_USER_COMMENT = "hasUserComment";
    public static final String IS_SHOW_USER_PROTOCOL = "isShowUserProtocol";
    public static final String IS_UPDATEAPP_INGOOGLEPLAY = "isUpdateAppInGooglePlay";
    /**
     * The mixed case inside OveRrange is part of the key and must be matched as written.
     */
    public static final String IS_USENETCHECK_OVERRANGE = "isUseNetCheckOveRrange";
    public static final String IS_USESILENTUPDATE = "isUseSilentUpdate";
    public static final String NEED_RESELECT_DELIVERY_ADDRESS = "needReselectDeliveryAddress";
    public static final String ORDERDETAILS_STYLE = "orderDetailsStyle";
    public static final String SERVICE_TELSOURCE = "serviceTelSource";
    /**
     * This is not the same setting as hasCoupon above; this key is shopHasShopCoupon.
     */
    public static final String SHOP_HAS_COUPON = "shopHasShopCoupon";
    public static final String SHOP_TYPE_STYLE = "shopTypeStyle";
    /**
     * The key starts with a capital S, like IsUseColorForMy and IndustryEntryRows.
     */
    public static final String SHOW_BIAN_MIN_XIN_XI_VERSION = "ShowBianMinXinXiVersion";
    public static final String USER_HAS_TEL_CODE_LOGIN = "userHasTelCodeLogin";
    public static final String USE_DATABASE_AREA = "useDatabaseArea";
    /**
     * This is the only constant named in camel case; its name and its value are the same text.
     */
    public static final String userHasSysNotice = "userHasSysNotice";

}
