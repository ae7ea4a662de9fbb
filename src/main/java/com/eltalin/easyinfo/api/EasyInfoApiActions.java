/*
 * Request builders for the info module: every method takes the shared HttpUtils from
 * MyApplication, starts from a new BaseRequestParams set, adds its own body fields and POSTs to
 * base_host plus one EasyInfoApiConstans path. Methods return once the request is handed to
 * HttpUtils, and the reply string reaches only the callback; nothing is parsed or stored here, and
 * no state is kept between calls. The createTime value serves both as the list paging cursor and
 * as the key that the details, like, unlike and review calls use to name one post.
 */
package com.eltalin.easyinfo.api;

import android.content.Context;

import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 便民信息的接口：每个方法新建一组参数（带 BaseRequestParams 的公共参数），
 * 通过 MyApplication 的 HttpUtils 以 POST 发到 EasyInfoApiConstans.base_host，结果只经 callback 交回
 */
public class EasyInfoApiActions {

    /**
     * 信息列表
     *
     * @param typeCode   分类代码，空为全部
     * @param state      列表标志（首页传 "1"）
     * @param createTime 翻页游标：第一页 "0"，之后传上一页最后一条的 createTim
     */
    public static void getInformationListWithParams(Context context, String token, String typeCode, String province, String city,
                                                    String county, String state, String createTime, String size,
                                                    String searchWords, String sortType, String page, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        // A new params object per call keeps the fields of one request out of the next.
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("token", token);
        rp.addBodyParameter("typeCode", typeCode);
        rp.addBodyParameter("province", province);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("county", county);
        rp.addBodyParameter("state", state);
        // Sent together with page; the search screen fills both, passing its cursor here and its
        // page number below.
        rp.addBodyParameter("createTime", createTime);
        rp.addBodyParameter("size", size);
        // Sent even when empty; the search screen passes "" until a keyword is entered.
        rp.addBodyParameter("searchWords", searchWords);
        rp.addBodyParameter("sortType", sortType);
        rp.addBodyParameter("page", page);
        // The callback receives the raw response string, and callers parse it themselves.
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.INFORMATION_LIST, rp, callback);
    }

    //信息详情（按发布时间 createTime 查找）
    public static void getInformationDetails(Context context, String token, String createTime, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("token", token);
        // The post is identified by its createTime alone, the same value that list rows carry as
        // createTim.
        rp.addBodyParameter("createTime", createTime);
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.INFORMATION_INFO, rp, callback);
    }

    //发布信息
    public static void addInformation(Context context, String token, String classId, String title, String content, String phone,
                                      String address, String province, String city, String county, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("token", token);
        // classId comes from the publish screen's intent extra; title, phone and address may
        // arrive as empty strings.
        rp.addBodyParameter("classId", classId);
        rp.addBodyParameter("title", title);
        rp.addBodyParameter("content", content);
        rp.addBodyParameter("phone", phone);
        rp.addBodyParameter("address", address);
        // The area fields are sent as given; the publish screen takes them from saved location
        // data, not from user input.
        rp.addBodyParameter("province", province);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("county", county);
        // Nothing retries here; after a failure toast the publish screen lets the user tap submit
        // again.
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.INFORMATION_ADD, rp, callback);
    }

    //我的发布
    public static void getMineInformationList(Context context, String token, String page, String size, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        // Only token, page and size are sent, with no cursor or area fields.
        rp.addBodyParameter("token", token);
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", size);
        // The mine screen passes its page and SIZE here unchanged.
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.INFORMATION_USER_LIST, rp, callback);
    }

    //收藏信息
    public static void likeInformation(Context context, String token, String createTime, String username, RequestCallBack<String> callback) {
        // No value is checked here; empty token or username strings are posted as they are.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("token", token);
        // The post is named by createTime plus username; cancleLikeInformation below sends the
        // same three fields to a different path.
        rp.addBodyParameter("createTime", createTime);
        rp.addBodyParameter("username", username);
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.INFORMATION_LIKE, rp, callback);
    }

    //取消收藏
    public static void cancleLikeInformation(Context context, String token, String createTime, String username, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("token", token);
        rp.addBodyParameter("createTime", createTime);
        rp.addBodyParameter("username", username);
        // Differs from likeInformation only in the endpoint.
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.INFORMATION_LIKE_CANCEL, rp, callback);
    }

    //评论信息
    public static void informationReview(Context context, String token, String content, String createTime, String username, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("token", token);
        // Review text is sent as passed in, with no trimming or empty check here.
        rp.addBodyParameter("content", content);
        rp.addBodyParameter("createTime", createTime);
        rp.addBodyParameter("username", username);
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.INFORMATION_REVIEW, rp, callback);
    }

    //我收藏的信息
    public static void getMineLikeInformationList(Context context, String token, String page, String size, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        // Same fields as getMineInformationList; only the path differs.
        rp.addBodyParameter("token", token);
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", size);
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.INFORMATION_LIKE_LIST, rp, callback);
    }

    //信息分类
    public static void getHomeClass(Context context, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        // Only the common base parameters are sent.
        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.INFORMATION_CLASS_LIST, rp, callback);
    }

    //轮播图
    public static void getBannerList(Context context, String province, String city, String type, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("province", province);
        rp.addBodyParameter("city", city);
        // type is forwarded unchanged; callers choose its value.
        rp.addBodyParameter("type", type);
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.ADVERT_LIST, rp, callback);
    }

    //公告（免责声明）
    public static void getMZ(Context context, String tipType, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        // Shares the TIP_LIST path with getCityList, which fixes tipType to its own value.
        rp.addBodyParameter("tipType", tipType);
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.TIP_LIST, rp, callback);
    }

    //活动专区
    public static void getShopTypeActivity(Context context, String city, String lat, String lng, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        // pId is always "-1" here; only city, lat and lng vary from call to call.
        rp.addBodyParameter("pId", "-1");
        rp.addBodyParameter("city", city);
        // Coordinates travel as strings, so callers format them before calling.
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.ACTIVITY_LIST, rp, callback);
    }

    //富文本
    public static void getRichText(Context context, String richType, String richId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("richType", richType);
        // Both keys pass through unchanged; callers choose which rich text is requested.
        rp.addBodyParameter("richId", richId);
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.RICH_TEXT_GET, rp, callback);
    }

    //全部样式
    public static void getStyleSetting(Context context, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        // Like getHomeClass, this sends only the base parameters, to its own path.
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.STYLE_SETTING, rp, callback);
    }

    //省市区
    public static void getCityList(Context context, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        // The city list is fetched through the tip endpoint; this fixed tipType is the only thing
        // that sets it apart from getMZ.
        rp.addBodyParameter("tipType", "-91");
        httpUtils.send(HttpRequest.HttpMethod.POST, EasyInfoApiConstans.base_host + EasyInfoApiConstans.TIP_LIST, rp, callback);
    }
}
