/*
 * Holds the full URL of each server endpoint the app calls, as public static strings made by
 * joining base_host with a fixed path. Request helpers such as ApiMessageActions and
 * ApiOneTimeOrderActions read these fields at the moment they send, so whatever a field holds then
 * is the address used. The fields are not final. To move the app to another server, assign
 * base_host and then call changeBaseHost, which rebuilds every base_host-based URL; assigning
 * base_host alone changes nothing already built. GET_WEATHER is the one field built from ApiMain's
 * host instead, and it stays out of that rebuild.
 */
package com.eltalin.baidushenghuo.api;

/**
 * 网络请求接口地址
 */
public class ApiConstants {
    /**
     * Root prefixed to every URL below. The join is plain string concatenation with no slash
     * handling, so each path's text is appended right after this value's last character. A new
     * value here reaches the other fields only once changeBaseHost runs.
     */
    public static String base_host = "http://api.shop.example/app/";
    public static String base_host_backup = "";
    /**
     * Static initializers run top to bottom when the class first loads, so this and each later
     * base_host-based field take a copy of base_host as it is at that moment. A later assignment
     * to base_host does not reach those copies.
     */
    public static String HOME_ADVERT_LIST = base_host + "/action/advert/list";

    public static String HOME_ACTIVITY_LIST = base_host + "/action/user/shop/actuivity/list";
    /**
     * HOME_MODULE_LIST, HOME_SHOP_TYPE_LIST and HOME_SHOP_TYPE02_LIST hold the same URL but are
     * separate fields. A path change must be made to each of them here and again in
     * changeBaseHost, or the three will stop matching.
     */
    public static String HOME_MODULE_LIST = base_host + "/action/shop/type/list/v2";
    public static String HOME_SHOP_TYPE_LIST = base_host + "/action/shop/type/list/v2";
    public static String HOME_SHOP_TYPE02_LIST = base_host + "/action/shop/type/list/v2";

    /**
     * Used by ApiOneTimeOrderActions.getRecommendShopList, which posts the region names, the
     * coordinates formatted to six decimals, and the page and size.
     */
    public static String HOME_RECOMMEND_SHOP_LIST = base_host + "/action/home/recommend/shop/withGame/list";

    public static String HOME_SHOP_LIST = base_host + "/action/shop/withGame/list";

    public static String GET_SHOP_SPECS_TYPE_LIST = base_host + "/action/shop/specs/type/list";
    public static String HOME_CATEGORY_LIST = base_host + "/action/goods/category/list";
    public static String HOME_GOODS_LIST = base_host + "/action/goods/list";
    public static String HOME_SHOP_GOODS_LIST = base_host + "/action/shop/goods/list";
    public static String HOME_GOODS_DETAIL_LIST = base_host + "/action/goods/detail/v2";
    public static String HOME_SHOP_INFO = base_host + "/action/shop/info";
    public static String HOME_REGION_LIST = base_host + "/action/region/list";
    public static String HOME_ORDER_COMMENT_ADD = base_host + "/action/order/comment/add";
    public static String HOME_SHOP_COMMENT_ADD = base_host + "/action/shop/comment/list";
    public static String HOME_USER_SHOP_ISLIKE = base_host + "/action/user/shop/isLike";

    public static String SHOP_LICENSE_GET = base_host + "/action/shop/license/get";
    public static String SHOP_GAME_LIST = base_host + "/action/shop/game/list";
    public static String PLATFORM_GAME_LIST = base_host + "/action/platform/game/list";
    public static String PAY_CONFIG_GET = base_host + "/action/pay/config/get";
    public static String ACTION_SHOP_IMAGE_UPLOAD = base_host + "/action/shop/image/upload";//上传图片
    public static String ORDER_CANCEL_APPLY = base_host + "/action/order/user/cancel/apply";//订单取消申请

    /**
     * Recharge endpoint used by ApiOneTimeOrderActions.walletSubmit, which always sends type 5
     * whatever type its caller passes.
     */
    public static String WALLET_INI_SUBMIT = base_host + "/action/user/wallet/in/submit";
    public static String ORDER_PAY_BYWALLET = base_host + "/action/order/pay/byWallet";//余额支付

    public static String HOME_USER_REGISTER_GETTELCODE = base_host + "/action/user/register/getTelCode";//获取手机验证码
    public static String HOME_USER_REGISTER_BYTELCODE = base_host + "/action/user/register/byTelCode";//通过手机验证码注册
    public static String HOME_USER_LOGIN_BYPASSWORD = base_host + "/action/user/login/byPassword";//通过密码登录
    public static String FIND_PSW_TEL_CODE = base_host + "/action/user/password/getTelCode";//找回密码 发送短信
    public static String MIDFID_PSW_BY_CODE = base_host + "/action/user/password/modify";//找回密码 修改密码

    public static String MINE_USER_ADDRESS_LIST = base_host + "/action/user/address/list";
    public static String MINE_USER_ADDRESS_ADD = base_host + "/action/user/address/add";
    public static String MINE_USER_ADDRESS_MODIFY = base_host + "/action/user/address/modify";
    public static String MINE_USER_ADDRESS_DELETE = base_host + "/action/user/address/delete";
    public static String MINE_USER_ADDRESS_SETDEFAULT = base_host + "/action/user/address/setDefault";

    public static String MINE_USER_SHOP_LIKE_LIST = base_host + "/action/user/shop/like/list";
    public static String MINE_USER_SHOP_LIKE_ADD = base_host + "/action/user/shop/like/add";
    public static String MINE_USER_SHOP_LIKE_DELETE = base_host + "/action/user/shop/like/delete";

    public static String MINE_USER_INFO_GET = base_host + "/action/user/info/get";
    public static String MINE_USER_INFO_MODIFY = base_host + "/action/user/info/modify";


    /**
     * The bare wallet path is the balance query used by getBlance. Bind and pop extend that same
     * path and are used by WalletBind and withdrawals.
     */
    public static String ACTION_SHOP_WALLET = base_host + "/action/user/wallet";//余额
    public static String ACTION_SHOP_WALLET_BIND = base_host + "/action/user/wallet/bind";//绑定
    public static String ACTION_SHOP_WALLET_POP = base_host + "/action/user/wallet/pop";//提现

    public static String ACTION_USER_REDPACKET_LIST = base_host + "/action/user/redpacket/all/list";//我的优惠券
    public static String USER_WXOPENID_BIND = base_host + "/action/user/wxOpenId/bind";//通过wxOpenId绑定手机号
    public static String USER_LOGIN_BYWXOPENID = base_host + "/action/user/login/byWxOpenId";//通过wxOpenId登录

    public static String GET_PAOTUI_CAL = base_host + "/action/sys/variable/paotui/list";

    public static String MINE_USER_POST_LIKE_LIST = base_host + "/action/user/postman/like/list";
    public static String MINE_USER_POST_LIKE_ADD = base_host + "/action/user/postman/like/add";
    public static String MINE_USER_POST_LIKE_CANCEL = base_host + "action/user/postman/like/cancel";

    public static String ORDER_ORDER_LIST_CURRENT = base_host+"/action/user/order/ing/list";
    public static String ORDER_ORDER_LIST_FINSHED = base_host+"/action/user/order/finish/list";

    /**
     * Target of ApiOneTimeOrderActions.getOrderSubmit, which posts the shop, delivery, pickup and
     * goods fields here.
     */
    public static String ORDER_ORDER_SUBMIT = base_host+"/action/order/submit/v2";//提交订单
    public static String ORDER_ORDER_LIST = base_host+"/action/order/list";
    /**
     * Same URL as HOME_ORDER_COMMENT_ADD, but a separate field, so editing one leaves the other
     * unchanged.
     */
    public static String ORDER_COMMENT_ADD = base_host+"/action/order/comment/add";
    public static String ORDER_ORDER_INFO = base_host+"/action/user/order/info";
    public static String ORDER_ORDER_STATUS = base_host+"/action/order/status";
    public static String ORDER_PAY_SIGN = base_host+"/action/order/pay/sign";//下单签名
    public static String ORDER_PAY_CALLBACK = base_host+"/action/order/pay/callback";//支付回调

    public static String ORDER_PAY_SIGN_XINXI = base_host+"/action/information/user/pay/sign";//信息下单签名
    public static String ORDER_PAY_CALLBACK_XINXI = base_host+"/action/information/user/pay/notify";//信息支付回调


    public static String  POSTMAN_POSITION_GET = base_host+"/action/postman/position/get";

    /**
     * Same URL as HOME_ADVERT_LIST in a second field. changeBaseHost rebuilds both, so their paths
     * must be kept equal in both places.
     */
    public static String ACTION_ADVERT_LIST = base_host+"/action/advert/list";//请求广告


    public static String ORDER_CANCEL = base_host+"/action/order/user/cancel";
    public static String ORDER_FINISH = base_host+"/action/order/user/finish";

    public static String ORDER_SERVICE_ORDER_INFO = base_host+"/action/service/order/info";//获取客服订单配置信息
    /**
     * Read by getRedpacket in ApiOneTimeOrderActions, which sends only the common request
     * parameters.
     */
    public static String SHARE_REDPACKET_INFO = base_host+"/action/user/share/redpacket/info";//获取红包信息

    public static String NEWWE_REDPACKET_GET = base_host+"/action/user/newer/redpacket/get";//新人红包领取


    /**
     * Read by ApiMessageActions.getNoticeList at call time, so a host switched through
     * changeBaseHost applies to the next notice request.
     */
    public static String NOTICE_LIST = base_host+"/action/notice/list";//通知

    public static String WALLET_INI_HISTORY = base_host + "/action/user/wallet/in/history";
    public static String OREDER_PAYPAL_PAY = base_host + "/action/order/paypal/pay";//paypal快捷支付
    public static String getNewVersion = base_host + "/action/version/get";//检测新版本

    public static String SUGGEST_ADD = base_host + "/action/suggest/add";//问题反馈
    public static String ACTION_SYS_SETTINGS = base_host + "/action/sys/settings";//获取系统设置

    public static String GET_TRANSIT_LIST = base_host + "/action/user/card/list";//获取乘车人列表
    public static String TRANSIT_PAY = base_host + "/action//order/transit/pay";//确认乘车人信息
    public static String DELETE_TRANSIT = base_host + "/action/user/card/delete";//删除乘车人信息
    public static String ADD_TRANSIT = base_host + "/action/user/card/add";//添加乘车人信息
    public static String HOME_SHOP_TOP_BANNER = base_host + "/action/shop/banner/get/list";//店铺顶部横幅
    public static String EDIT_TRANSIT = base_host + "/action/user/card/modify";//编辑乘车人信息
    /**
     * Built from ApiMain.toole_host as it stands when this class initializes, not from base_host.
     * changeBaseHost never reassigns it, so it keeps that host after a base-host switch.
     */
    public static String GET_WEATHER = ApiMain.toole_host + "/weather/queryByCity";//按城市查询天气

    //Postman Api
    public static String POSTMAN_ORDER_IMAGE_ADD = base_host+"/action/order/image/add";//订单图片提交
    public static String GET_RECOMMEND_CATEGORY_LIST=base_host+"/action/home/recommend/category/list";//获取推荐分类列表
    public static String GET_RECOMEND_CATEGORY_SHOPLIST=base_host+"/action/home/recommend/category/shop/withGame/list";//获取推荐分类店铺列表

    /**
     * Recomputes each base_host-based field from the current base_host, repeating the path used in
     * its declaration. It must therefore run after base_host is assigned, and the paths here must
     * stay identical to those above. For example, if base_host is set to a root R and this runs,
     * NOTICE_LIST becomes R followed by /action/notice/list. A new endpoint must be added both
     * above and here, or it will keep the first host after a switch.
     */
    public static void changeBaseHost() {
        // Each assignment reads only base_host and no other field, so the order of the lines in
        // this method does not affect the results.
        HOME_ADVERT_LIST = base_host + "/action/advert/list";
        HOME_ACTIVITY_LIST = base_host + "/action/user/shop/actuivity/list";
        HOME_MODULE_LIST = base_host + "/action/shop/type/list/v2";
        HOME_SHOP_TYPE_LIST = base_host + "/action/shop/type/list/v2";
        HOME_SHOP_TYPE02_LIST = base_host + "/action/shop/type/list/v2";
        HOME_RECOMMEND_SHOP_LIST = base_host + "/action/home/recommend/shop/withGame/list";

        HOME_SHOP_LIST = base_host + "/action/shop/withGame/list";
        GET_SHOP_SPECS_TYPE_LIST = base_host + "/action/shop/specs/type/list";
        HOME_CATEGORY_LIST = base_host + "/action/goods/category/list";
        HOME_GOODS_LIST = base_host + "/action/goods/list";
        HOME_SHOP_GOODS_LIST = base_host + "/action/shop/goods/list";
        HOME_GOODS_DETAIL_LIST = base_host + "/action/goods/detail/v2";
        HOME_SHOP_INFO = base_host + "/action/shop/info";
        HOME_REGION_LIST = base_host + "/action/region/list";
        HOME_ORDER_COMMENT_ADD = base_host + "/action/order/comment/add";
        HOME_SHOP_COMMENT_ADD = base_host + "/action/shop/comment/list";
        HOME_USER_SHOP_ISLIKE = base_host + "/action/user/shop/isLike";

        SHOP_LICENSE_GET = base_host + "/action/shop/license/get";
        SHOP_GAME_LIST = base_host + "/action/shop/game/list";
        PLATFORM_GAME_LIST = base_host + "/action/platform/game/list";
        PAY_CONFIG_GET = base_host + "/action/pay/config/get";
        ACTION_SHOP_IMAGE_UPLOAD = base_host + "/action/shop/image/upload";//上传图片
        ORDER_CANCEL_APPLY = base_host + "/action/order/user/cancel/apply";//订单取消申请

        WALLET_INI_SUBMIT = base_host + "/action/user/wallet/in/submit";
        ORDER_PAY_BYWALLET = base_host + "/action/order/pay/byWallet";//余额支付

        HOME_USER_REGISTER_GETTELCODE = base_host + "/action/user/register/getTelCode";//获取手机验证码
        HOME_USER_REGISTER_BYTELCODE = base_host + "/action/user/register/byTelCode";//通过手机验证码注册
        HOME_USER_LOGIN_BYPASSWORD = base_host + "/action/user/login/byPassword";//通过密码登录
        FIND_PSW_TEL_CODE = base_host + "/action/user/password/getTelCode";//找回密码 发送短信
        MIDFID_PSW_BY_CODE = base_host + "/action/user/password/modify";//找回密码 修改密码

        MINE_USER_ADDRESS_LIST = base_host + "/action/user/address/list";
        MINE_USER_ADDRESS_ADD = base_host + "/action/user/address/add";
        MINE_USER_ADDRESS_MODIFY = base_host + "/action/user/address/modify";
        MINE_USER_ADDRESS_DELETE = base_host + "/action/user/address/delete";
        MINE_USER_ADDRESS_SETDEFAULT = base_host + "/action/user/address/setDefault";

        MINE_USER_SHOP_LIKE_LIST = base_host + "/action/user/shop/like/list";
        MINE_USER_SHOP_LIKE_ADD = base_host + "/action/user/shop/like/add";
        MINE_USER_SHOP_LIKE_DELETE = base_host + "/action/user/shop/like/delete";

        MINE_USER_INFO_GET = base_host + "/action/user/info/get";
        MINE_USER_INFO_MODIFY = base_host + "/action/user/info/modify";


        ACTION_SHOP_WALLET = base_host + "/action/user/wallet";//余额
        ACTION_SHOP_WALLET_BIND = base_host + "/action/user/wallet/bind";//绑定
        ACTION_SHOP_WALLET_POP = base_host + "/action/user/wallet/pop";//提现

        ACTION_USER_REDPACKET_LIST = base_host + "/action/user/redpacket/all/list";//我的优惠券
        USER_WXOPENID_BIND = base_host + "/action/user/wxOpenId/bind";//通过wxOpenId绑定手机号
        USER_LOGIN_BYWXOPENID = base_host + "/action/user/login/byWxOpenId";//通过wxOpenId登录

        // Rebuilt like the rest even though it belongs to a system-variable path rather than the
        // user or order groups.
        GET_PAOTUI_CAL = base_host + "/action/sys/variable/paotui/list";

        MINE_USER_POST_LIKE_LIST = base_host + "/action/user/postman/like/list";
        MINE_USER_POST_LIKE_ADD = base_host + "/action/user/postman/like/add";
        MINE_USER_POST_LIKE_CANCEL = base_host + "action/user/postman/like/cancel";

        ORDER_ORDER_LIST_CURRENT = base_host+"/action/user/order/ing/list";
        ORDER_ORDER_LIST_FINSHED = base_host+"/action/user/order/finish/list";

        ORDER_ORDER_SUBMIT = base_host+"/action/order/submit/v2";//提交订单
        ORDER_ORDER_LIST = base_host+"/action/order/list";
        ORDER_COMMENT_ADD = base_host+"/action/order/comment/add";
        ORDER_ORDER_INFO = base_host+"/action/user/order/info";
        ORDER_ORDER_STATUS = base_host+"/action/order/status";
        ORDER_PAY_SIGN = base_host+"/action/order/pay/sign";//下单签名
        ORDER_PAY_CALLBACK = base_host+"/action/order/pay/callback";//支付回调

        ORDER_PAY_SIGN_XINXI = base_host+"/action/information/user/pay/sign";//信息下单签名
        ORDER_PAY_CALLBACK_XINXI = base_host+"/action/information/user/pay/notify";//信息支付回调


        // Postman position lookup also follows base_host, so it moves together with the order
        // endpoints.
        POSTMAN_POSITION_GET = base_host+"/action/postman/position/get";

        ACTION_ADVERT_LIST = base_host+"/action/advert/list";//请求广告


        ORDER_CANCEL = base_host+"/action/order/user/cancel";
        ORDER_FINISH = base_host+"/action/order/user/finish";

        ORDER_SERVICE_ORDER_INFO = base_host+"/action/service/order/info";//获取客服订单配置信息
        SHARE_REDPACKET_INFO = base_host+"/action/user/share/redpacket/info";//获取红包信息

        NEWWE_REDPACKET_GET = base_host+"/action/user/newer/redpacket/get";//新人红包领取


        NOTICE_LIST = base_host+"/action/notice/list";//通知

        WALLET_INI_HISTORY = base_host + "/action/user/wallet/in/history";
        OREDER_PAYPAL_PAY = base_host + "/action/order/paypal/pay";//paypal快捷支付
        // The version check is rebuilt here too, so after a switch the update check goes to the
        // new host as well.
        getNewVersion = base_host + "/action/version/get";//检测新版本

        SUGGEST_ADD = base_host + "/action/suggest/add";//问题反馈
        ACTION_SYS_SETTINGS = base_host + "/action/sys/settings";//获取系统设置

        GET_TRANSIT_LIST = base_host + "/action/user/card/list";//获取乘车人列表
        TRANSIT_PAY = base_host + "/action//order/transit/pay";//确认乘车人信息
        DELETE_TRANSIT = base_host + "/action/user/card/delete";//删除乘车人信息
        ADD_TRANSIT = base_host + "/action/user/card/add";//添加乘车人信息
        HOME_SHOP_TOP_BANNER = base_host + "/action/shop/banner/get/list";//店铺顶部横幅
        EDIT_TRANSIT = base_host + "/action/user/card/modify";//编辑乘车人信息

        //Postman Api
        POSTMAN_ORDER_IMAGE_ADD = base_host+"/action/order/image/add";//订单图片提交
        // These last two fields close the rebuild. Once this method returns, every field here
        // built from base_host holds the new host, and a request sent afterwards uses it.
        GET_RECOMMEND_CATEGORY_LIST=base_host+"/action/home/recommend/category/list";//获取推荐分类列表
        GET_RECOMEND_CATEGORY_SHOPLIST=base_host+"/action/home/recommend/category/shop/withGame/list";//获取推荐分类店铺列表
    }
}
