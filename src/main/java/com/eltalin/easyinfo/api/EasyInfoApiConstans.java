/*
 * Holds the server host and the relative path of each easy-info request. base_host starts as the
 * value ApiConstants.base_host has when this class is first loaded, and changeBaseHost overwrites
 * it for every later request; the path constants never change.
 */
package com.eltalin.easyinfo.api;

import com.eltalin.baidushenghuo.api.ApiConstants;

/**
 * 便民信息接口地址：服务器地址 base_host 由宿主传入（changeBaseHost），接口路径接在它后面
 */
public class EasyInfoApiConstans {
    /**
     * Mutable and shared by all callers. It is copied once at class load, so later changes to
     * ApiConstants.base_host are not seen here.
     */
    public static String base_host = ApiConstants.base_host;

    public static final String INFORMATION_LIST = "/action/information/list";//信息列表
    public static final String INFORMATION_INFO = "/action/information/info";//信息详情
    public static final String INFORMATION_ADD = "/action/information/add";//发布信息
    public static final String INFORMATION_USER_LIST = "/action/information/user/list";//我的发布
    public static final String INFORMATION_LIKE = "/action/information/like";//收藏
    public static final String INFORMATION_LIKE_CANCEL = "/action/information/like/cancel";//取消收藏
    public static final String INFORMATION_REVIEW = "/action/information/review";//评论
    public static final String INFORMATION_LIKE_LIST = "/action/information/like/list";//我的收藏
    public static final String INFORMATION_CLASS_LIST = "/action/information/class/list";//分类
    public static final String ADVERT_LIST = "/action/advert/list";//轮播图
    public static final String TIP_LIST = "/action/sys/tip/list";//公告、地区
    public static final String ACTIVITY_LIST = "/action/user/shop/actuivity/list";//活动专区
    public static final String RICH_TEXT_GET = "/action/richText/get";//富文本
    public static final String STYLE_SETTING = "/action/sys/style/setting";//样式管理

    /**
     * The host is not checked: null or an empty string is stored as is.
     */
    public static void changeBaseHost(String host) {
        base_host = host;
    }
}
