package com.eltalin.common.data;

/**
 * Interface fields are implicitly public static final. As compile-time constants their values are
 * copied into every class that reads them, so changing a number only takes effect in classes
 * recompiled afterwards.
 */
public interface CommonEventKey {
    /**
     * Keys are bare ints with no name attached at runtime, so a new key needs a number not already
     * listed here.
     */
    int REFRESH_ADDRESS_LIST = 2;
    int SHOP_TO_MYLIKE = 3;
    int REGISTER_SUCCCESS = 6;
    int LOGIN = 7;
    int LOGOUT = 8;
    int UNREAD_MESSAGE_COUNT = 9;//未读消息数
    int BASICINFO = 10;
    int SELECTED_NEW_ADDRESS = 11;
    int CITY_SELECT = 12;//选择城市
    int ADDRESS_SELECT = 13;
    int SEARCH_ADDRESS_SELECT = 14;//选择地址搜索时
    int PAY_SUCCESS = 20;//支付成功
    int PAY_FAIL = 21;//pingppp 支付失败的时候回调
    int PAY_CANCEL = 22;//pingppp 支付失取消的时候回调
    int ORDER_REFRESH = 23;//刷新订单列表，删除刷新等等...
    int PAY_CALLBACK_SUCCESS = 24;//回调成功--不管ping++得回调结果如何，我们去回调了 都刷新订单

    int ONBACKPRESSED = 25; //退出 地图搜索
    int ADD_ADDRESS = 26;//新增地址 用
    int CLOSE_CHOOSE_SITE = 29;//关闭跑腿选址页面

    int CHOOSE_SHOP_TYPE = 30;//选择下级便闵分类
    int DELADDRESS = 31;//删除地址
    int ORDERUSER = 32;//选择跑腿发件人
    int EDITSEX = 33;//修改性别
    int EDITADDRESS = 34;//修改地址
    int EVALUATEORDER = 35;//评论订单
    int PAOTUI_ADDRESS = 36;//选择跑腿下单接收人地址
    int WEB_VIEW_BACK = 37;//支持h5 QWebView的回退事件
    int TIXIAN = 38;//提现事件
    int BINDZHIFUBAO = 39;//绑定支付宝事件
    int BINDWEIXIN = 40;//绑定微信事件
    int BEIZHU = 41;//跑腿订单备注事件
    int WEBVIEW_ADDRESS = 42;//跑腿地址选择7-11
    int SCHOOL_ADRESS = 43;//7-11地址选择

    int CLEAR_SHOP_CAR = 44;
    int YUNSONG_CITY = 45;
    int YUNSONG_ADDRESS = 47;
    int YUNSONG_ADDRESS_SCHOOL = 48;

    int SUDA_HONGBAO = 49;
    int SUDA_HONGBAO_RESH = 50;
    int SUDA_ORDER_MAP = 51;//老客 配输入地址后refresh订单列表
    int GOODS_COUNTS_MODIFY = 51;//h5购物车数量修改
    int LAOKE_LABEL = 52;//老客选择标签 配送费发生了改变
    int CLEAN_SHOPCAR_H5 = 53;//清空商家h5购物车
    int ORDER_GRABD = 54;//抢单成功回调
    int SERVICE_PRICE = 55;///更新服务费
    int PARTS_PRICE = 56;//更新配件费用
    int ORDER_FINISH = 57;
    int ADD_PHOTO = 58;//雇人拍照
    int ADD_Scene = 59;//老客地址选择--
    int SHOPIMAGEUPLOAD = 60;
    int WEBVIEW_BACK = 61;//前端方法返回--调f6返回按钮时监听
    int NOT_WORK = 62;//未上班
    int JUMP_PROCESSED = 63;/*雇人accessibility 跳转处理完要关闭当前页面*/
    int XIAOZHI_CODE = 64;//接收小智配网地返回码
    int XIAOZHI_BRIGHTNESS = 65;//更新小智屏幕亮度配置
    int XIAOZHI_ADD_DEVICE = 66;//通知WEB新增设备显示
    int XIAOZHI_MODIFY_DEVICE = 67;//通知WEB修改设备名称显示
    int loginByCode = 68;//验证码登录后操作
    int LIKE_SHOP = 69;//收藏事件--用于同步收藏状态

    int REFREHH5 = 70;//雇人同步订单状态

    int H5_REQUEST_PASS_THROUGH = 71;//通知WEB刷新

    int BINDBANK = 72;//绑定银行卡

    /**
     * Numbers follow no order in this file: 82 to 88 come before 79 to 81, and 97 to 99 come after
     * 100 to 102.
     */
    int SHOP_ID = 82;
    int IS_COLLECT = 83;
    int SELECT_MAIN_ITEM = 84;
    int SELECT_MENU_ITEM = 85;
    int LATLNG = 86;
    int REFRESH =87;
    int DIAN_SOU_PAY_SUCCESS=88;

    int SELECT_DOOR =79;

    int closeHxChatActivity = 80;
    int hasNewHxMessageList = 81;


    int MODIFY_SPES_GOODS_NUMBER_DETAIL=100;//修改特殊商品数量 和 商品详情要联动
    int MODIFY_SPES_GOODS_NUMBER_SHOP=101;//修改特殊商品数量 和 商品详情要联动
    int GET_WXOPENID= 102;//自动登录后再触发获取openid

    int SYS_API_VERSION_LOAD = 97; // 获取系统配置
    int SYS_SETTINGS_MOBILE_LOAD = 98; // 获取系统个性化设置
    int SYS_SETTINGS_LOAD = 99; // 获取系统个性化设置

    /**
     * Within this group the order is 103, 105, 106, 104, 107. Search by value, not by position,
     * before picking a new number.
     */
    int EGGLA_UPDATE_COUNTS_MODIFY = 103; //h5：商品数量（相关）修改
    int EGGLA_UPDATE_COUNTS_MODIFY_HOME = 105; //h5：商品数量（相关）修改-h5内部同步使用（切到首页进行同步）
    int EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR =106;
    int EGGLA_CLEAR_SHOPCAR = 104; //h5：切换地址（店铺）：清空购物车
    int EGGLA_GOODS_REMOVE = 107; //h5：商品下架
    int EGGLA_SHOPID_UPDATE = 108;//更新KindHeartEgglaOrderPageActivity中selectedShopId
    int GOTO_FENLEI = 109;//跳转到分类页
    int RED_ENVELOPE_SUCCESS = 110;//会员红包领取完成
    int USE_RED_ENVELOPE = 111;//使用红包
    int EGGLA_SYN_HOME_CLASSSCROLLPOS = 112;//滚动同步选择分类

    int HOME_UPDATE_FLOAT_SHOPCARNUM = 113;//更新显示小购物车红点
    int EGGLA_CLASS_UPDATE =114;/*更新分类或品牌显隐藏*/
    int SELECT_PAY_TYPE = 115;//选择支付类型
    int UPDATE_GOODS_DETAILS_WITHPAYFREEGOODS =115;//更新商品信息--在h5购买完免费商品后

    int CHANGE_POLYMERIC_PAGE=117;
    int FREEGOODS_BUY_SUCCESS = 118;/*免费商品购买成功*/
    int IS_SHOW_SCROLL_TOP= 119;/*是否显示回到顶部--> 联动首页和h5商品列表*/
    int CHANGE_POLYMERIC_PAGETYPE =120;/*是否显示联动聚合页面显示类型--> 联动首页和h5商品列表*/
    int PAGE_SCROLL_TO_TOP =121;/*页面滚动到顶部了--> 联动首页和h5商品列表*/
    int PAGE_SCROLL_TO_FLOAT =122;
    int MJVIEW_CLOSE =123;/*关闭面购页*/
    int SUBMIT_PERSON_USERTYPE =124;/*分配向导提交订单*/
    int REFRESH_SHOPCARVIEW = 125;
    int EASYINFO_HOME_LISTSORT = 126;/*首页排序方式切换*/
    int EASYINFO_COMMONLIST_LISTSORT = 126;/*通用列表页排序方式切换*/
    int EASYINFO_UPDATE_LOCATION = 127;
    int OPENVIP_SUCCESS =128;/*开通会员成功*/
    int MAINPAGE_CHANGE_TO_BIANMIN = 129;/*跳转到便闵主页*/
    int TIME_GOODS_STATUS = 130;
    int BIND_BALANCE = 131;/*绑定余额*/
    int SELECT_DELIVERYWORKDAYS = 132;/*选择配送方式为普通日程*/
    int HOME_SHOPLIST_UPDATE_WITH_ICONDATE = 133;/*更新首页有效店铺数据*/
    int MEITUAN_HOME_CENTERBANNER_STATUS = 134;/*是否隐藏中间banner模块*/
    int REQUIRED_CATEGORY_DATA =135;/*请求便闵一级分类的数据*/
    /**
     * The highest value listed is 136.
     */
    int SHOW_CHANGEBASEURL_DIALOG =136;/*是否显示配置H5地址的Dialog*/
}
