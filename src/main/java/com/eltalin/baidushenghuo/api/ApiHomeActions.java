/*
 * Builds and sends the app's home, shop, goods, account and settings requests, one static method
 * per server call. Almost every method takes a fresh parameter set from BaseRequestParams, adds
 * form body fields, and POSTs it through the HttpUtils instance from MyApplication to a URL
 * constant in ApiConstants or ApiMain. getHotWords starts from an empty RequestParams instead, and
 * getRecommendShopList, getShopList and getRestaurantList each have an overload that sends a
 * RequestParams built by the caller. No method parses a response: the caller's RequestCallBack
 * gets the raw String result from the xUtils send. Several overloads fill in defaults and delegate
 * to a fuller version, for example getZYShopList with page "1" and size "10", or
 * getRecommendShopList2 with SHOPLIST_TYPE.DEFAULT.
 */
package com.eltalin.baidushenghuo.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.common.utils.sysStringUtils;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.data.SHOPLIST_TYPE;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * Stateless holder of request builders apart from the two static fields below; every method
 * returns void, and results arrive only through the callback passed in.
 */
public class ApiHomeActions {

    private static final String TAG = "ApiHomeActions";
    /**
     * Read once, when the class is first initialised, so a host configured in MyApplication after
     * that point is not reflected in this field.
     */
    private static String baseHost = MyApplication.getBaseHost();//属性配置的服务器地址

    /**
     * Sends the full location (province, city, county, lat, lng) plus a caller-chosen type to the
     * advert list endpoint; each value is added as given, with no trimming or formatting.
     */
    public static void getBannerList(String province, String city, String county, String lat, String lng, String type, final RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        // A new parameter object is taken on each call, so body fields added for one request never
        // carry over into the next; the same pattern repeats in nearly every method below.
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("province", province);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("county", county);
        rp.addBodyParameter("type", type);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_ADVERT_LIST, rp, callback);
    }

    /**
     * Queries the module list endpoint by parent id and type; getHomeTypeListV1 and
     * getGroupShopType post to the same ApiConstants.HOME_MODULE_LIST URL and differ only in the
     * fields they add.
     */
    public static void getShopTypeListV2(String pId, String type, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("pId", pId);
        rp.addBodyParameter("type", type);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_MODULE_LIST, rp, callback);
    }

    /**
     * typeStyle picks both the endpoint and whether coordinates are real: only the value 1 uses
     * ApiMain.HOME_ADVERT_LIST_V2 with the given lat and lng, and any other value uses
     * ApiConstants.HOME_ADVERT_LIST.
     */
    public static void getAdvertList(String province, String city, String county, String lat, String lng, int typeStyle, final RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("province", province);
        rp.addBodyParameter("city", city);
        if (typeStyle == 1) {
            rp.addBodyParameter("lat", lat);
            rp.addBodyParameter("lng", lng);
        } else {
            // On the non-1 branch the lat and lng keys are still present in the body, but with
            // empty string values.
            rp.addBodyParameter("lat", "");
            rp.addBodyParameter("lng", "");
        }

        // Example: typeStyle 2 posts province and city with lat "" and lng "" to
        // ApiConstants.HOME_ADVERT_LIST, while typeStyle 1 posts the real coordinates to
        // ApiMain.HOME_ADVERT_LIST_V2.
        httpUtils.send(HttpRequest.HttpMethod.POST, typeStyle == 1 ? ApiMain.HOME_ADVERT_LIST_V2 : ApiConstants.HOME_ADVERT_LIST, rp, callback);
    }

    //外卖banner
    public static void getOrderListBanner(String city, String lat, String lng, final RequestCallBack<String> callback) {
        // Uses the same V2 advert endpoint as getAdvertList with typeStyle 1, but the type field
        // is the fixed literal "31" rather than a caller value.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);
        rp.addBodyParameter("type", "31");

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_ADVERT_LIST_V2, rp, callback);
    }

    //店多s banner
    public static void getShopListBanner(String city, String shopTypeId, final RequestCallBack<String> callback) {
        // Also posts to ApiMain.HOME_ADVERT_LIST_V2, but sends only city and shopTypeId, with no
        // coordinates and no type field.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("shopTypeId", shopTypeId);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_ADVERT_LIST_V2, rp, callback);
    }

    /**
     * Sends pId with city and coordinates to the module list endpoint; all four fields are always
     * added, even when a value is null or empty.
     */
    public static void getHomeTypeListV1(String pId, String city, String lat, String lng, final RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("pId", pId);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_MODULE_LIST, rp, callback);
    }

    /**
     * pId is added only when TextUtils.isEmpty reports it non-empty (not null and not length 0),
     * and city, lat and lng only when typeStyle is 1; the endpoint stays the same in every case.
     */
    public static void getHomeShopTypeList(String pId, String city, String lat, String lng, int typeStyle, final RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        if (!TextUtils.isEmpty(pId)) {
            rp.addBodyParameter("pId", pId);
        }

        // Fixed endpoint; typeStyle changes only the body. Example: pId "", typeStyle 0 sends only
        // the base parameters, with no pId and no location.
        String host = ApiMain.HOME_USER_SHOP_TYPE_LIST;
        if (typeStyle == 1) {
            rp.addBodyParameter("city", city);
            rp.addBodyParameter("lat", lat);
            rp.addBodyParameter("lng", lng);
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, host, rp, callback);
    }

    //获取活动列表
    public static void getShopTypeActivity(String city, String lat, String lng, final RequestCallBack<String> callback) {
        // pId is fixed at "-1" here, so callers cannot pick a parent; only the location varies
        // between calls.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("pId", "-1");
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_ACTIVITY_LIST, rp, callback);
    }

    public static void getGroupBannerList(String province, String city, String county, final RequestCallBack<String> callback) {
        // The type field is fixed at "10" and the request goes to the group banner endpoint, not
        // to the general advert list used by getBannerList.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("province", province);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("county", county);
        rp.addBodyParameter("type", "10");

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GROUP_HOME_BANNER, rp, callback);
    }

    public static void getGroupShopType(String pId, final RequestCallBack<String> callback) {
        // Reuses the module list endpoint, marked with shopType "group_buying" so it can be told
        // apart from the plain pId query in getShopTypeListV2.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("pId", pId);
        rp.addBodyParameter("shopType", "group_buying");

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_MODULE_LIST, rp, callback);
    }

    public static void getGroupGoodsDetail(String shopId, String goodsId, final RequestCallBack<String> callback) {
        // Looks up one group-buying good by the pair shopId and goodsId; both are sent as given.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("goodsId", goodsId);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GROUP_GOODS_DETAIL, rp, callback);
    }

    /**
     * Unlike the typeStyle overload above, this one always adds pId and all location fields, even
     * when pId is empty.
     */
    public static void getHomeShopTypeList(String pId, String city, String lat, String lng, final RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("pId", pId);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_USER_SHOP_TYPE_LIST, rp, callback);
    }

    //获取开通省市列表
    public static void getCityList(String tipType, final RequestCallBack<String> callback) {
        // tipType is the only field added; the request goes to the TIP_INFO_LIST endpoint.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("tipType", tipType);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.TIP_INFO_LIST, rp, callback);
    }

    public static void getHomeTypeList(final RequestCallBack<String> callback) {
        // No fields beyond the base parameters; only the endpoint separates this from
        // getHomeType02List.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_TYPE_LIST, rp, callback);
    }

    public static void getHomeType02List(final RequestCallBack<String> callback) {
        // Same as getHomeTypeList apart from the HOME_SHOP_TYPE02_LIST endpoint.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_TYPE02_LIST, rp, callback);
    }

    public static void getRecommendShopList(String provence, String city, String county, String lng, String lat, String page
            , String size, final RequestCallBack<String> callback) {
        // Coordinates go through sysCommon.formatDouble6 before sending; the province field is
        // posted under the key "provence" exactly as written, which the server side must match.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("provence", provence);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("county", county);
        rp.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        // The + "" turns whatever formatDouble6 returns into a String for addBodyParameter; lng
        // above is passed without it.
        rp.addBodyParameter("lat", sysCommon.formatDouble6(lat) + "");
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", size);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_RECOMMEND_SHOP_LIST, rp, callback);
    }


    public static void getRecommendShopList2(String provence, String city, String county, String lng, String lat, String page
            , String size, String orderType, String filterType, final RequestCallBack<String> callback) {
        // Delegates with SHOPLIST_TYPE.DEFAULT as the list type, so which branch of the full
        // overload runs depends on whether that constant equals 0.
        getRecommendShopList2(provence, city, county, lng, lat, page, size, orderType, filterType, SHOPLIST_TYPE.DEFAULT, callback);
    }

    public static void getRecommendShopList2(String provence, String city, String county, String lng, String lat, String page
            , String size, String orderType, String filterType, int type, final RequestCallBack<String> callback) {

        // Only type 0 takes the location-based recommend list; any other type goes to
        // getCountryShopList, which drops provence, city, county, lng and lat altogether.
        if (type == 0) {
            HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

            RequestParams rp = new BaseRequestParams().getParams();
            rp.addBodyParameter("provence", provence);
            rp.addBodyParameter("city", city);
            rp.addBodyParameter("county", county);
            rp.addBodyParameter("lng", lng);
            rp.addBodyParameter("lat", lat);
            rp.addBodyParameter("page", page);
            rp.addBodyParameter("size", size);
            rp.addBodyParameter("orderType", orderType);
            rp.addBodyParameter("filterType", filterType);
            //need goods
            rp.addBodyParameter("needGoods", "1");
            //要几个
            rp.addBodyParameter("needGoodsCount", "6");

            httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_RECOMMEND_SHOP_LIST, rp, callback);
        } else {
            // Example: type 2 sends page, size, type "2", orderType and filterType to
            // ApiMain.GET_SPECIAL_SHOPLIST; the location arguments received here are not
            // forwarded.
            getCountryShopList(page, size, orderType, filterType, type, callback);
        }

    }

    /**
     * 按列表类型获取特殊店铺列表
     */
    public static void getCountryShopList(String page,String size,String orderType,String filterType,int type,final RequestCallBack<String> callback){

        // Fetches a special shop list by numeric list type, with no location fields; type is
        // turned into text with type + "", so 3 is sent as "3".
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", size);
        rp.addBodyParameter("type", type+"");
        rp.addBodyParameter("orderType", orderType);
        rp.addBodyParameter("filterType", filterType);
        //need goods
        rp.addBodyParameter("needGoods", "1");
        //要几个
        rp.addBodyParameter("needGoodsCount", "6");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_SPECIAL_SHOPLIST, rp, callback);
    }
    /**
     * Sends a RequestParams built entirely by the caller, untouched, to the same endpoint as the
     * field-by-field overload; the caller must include any base fields it needs.
     */
    public static void getRecommendShopList(RequestParams rp, final RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_RECOMMEND_SHOP_LIST, rp, callback);
    }



    /**
     * 首页店多多商家列表
     */
    public static void getShopList(String provence, String city, String county, String region, String lng, String lat
            , String typeId, String page, String size, String order, String content, String searchType, String orderType
            , final RequestCallBack<String> callback) {
        // City goes through sysStringUtils.removeLastShi before sending, as it does in every
        // shop-list method that has a clearCity or realCity local.
        String clearCity = sysStringUtils.removeLastShi(city);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("provence", provence);
        rp.addBodyParameter("city", clearCity);
        rp.addBodyParameter("county", county);
        rp.addBodyParameter("region", region);
        // regionId is always sent empty here, next to the caller's region text; the 14-argument
        // getShopList sends a real regionId and no region.
        rp.addBodyParameter("regionId", "");
        rp.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        rp.addBodyParameter("lat", sysCommon.formatDouble6(lat));
        rp.addBodyParameter("typeId", typeId);
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", size);
        rp.addBodyParameter("order", order);
        rp.addBodyParameter("content", content);
        rp.addBodyParameter("searchType", searchType);
        rp.addBodyParameter("orderType", orderType);

        //need goods
        rp.addBodyParameter("needGoods", "1");
        //要几个
        rp.addBodyParameter("needGoodsCount", "3");


        // Posts to ApiMain.HOME_SHOP_LISTV2 with three goods per shop, whereas the other
        // getShopList overloads use ApiConstants.HOME_SHOP_LIST.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_SHOP_LISTV2, rp, callback);
    }

    public static void getZYShopList(String city, String lng, String lat, final RequestCallBack<String> callback) {
        // Convenience overload: first page, ten items.
        getZYShopList(city, lng, lat, "1", "10", callback);
    }

    public static void getZYShopList(String city, String lng, String lat, String page, String size, final RequestCallBack<String> callback) {
        // City is trimmed with removeLastShi and coordinates formatted with formatDouble6, the
        // same preparation as the getShopList overloads, before posting to
        // ApiMain.HOME_SHOP_ZY_LISTV2.
        String clearCity = sysStringUtils.removeLastShi(city);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();

        rp.addBodyParameter("city", clearCity);
        rp.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        rp.addBodyParameter("lat", sysCommon.formatDouble6(lat));
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", size);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_SHOP_ZY_LISTV2, rp, callback);
    }

    /**
     * 搜索商家列表
     */
    public static void getNewSearchShopList(String provence, String city, String county, String lng, String lat, String page
            , String orderType, String filterType, String content, final RequestCallBack<String> callback) {
        // Search shares the ApiMain.HOME_SHOP_LISTV2 endpoint with the 13-argument getShopList;
        // the free text goes in content, page size is fixed at "10", and four goods are requested
        // per shop.
        String clearCity = sysStringUtils.removeLastShi(city);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("provence", provence);
        rp.addBodyParameter("city", clearCity);
        rp.addBodyParameter("county", county);
        rp.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        rp.addBodyParameter("lat", sysCommon.formatDouble6(lat));
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", "10");
        //need goods
        rp.addBodyParameter("needGoods", "1");
        //要几个
        rp.addBodyParameter("needGoodsCount", "4");
        rp.addBodyParameter("orderType", orderType);
        rp.addBodyParameter("filterType", filterType);

        rp.addBodyParameter("content", content);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_SHOP_LISTV2, rp, callback);
    }


    public static void getShopList(String provence, String city, String county, String regionId, String lng, String lat
            , String typeId, String page, String size, String order, String content, String searchType, String orderType, String filterType
            , final RequestCallBack<String> callback) {
        // Posts to ApiConstants.HOME_SHOP_LIST with regionId, searchType and filterType, and adds
        // no needGoods fields, so the request carries no goods preview flags.
        String clearCity = sysStringUtils.removeLastShi(city);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("provence", provence);
        rp.addBodyParameter("city", clearCity);
        rp.addBodyParameter("county", county);
        rp.addBodyParameter("regionId", regionId);
        rp.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        rp.addBodyParameter("lat", sysCommon.formatDouble6(lat));
        rp.addBodyParameter("typeId", typeId);
        rp.addBodyParameter("searchType", searchType);
        rp.addBodyParameter("content", content);
        rp.addBodyParameter("orderType", orderType);
        rp.addBodyParameter("filterType", filterType);
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", size);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_LIST, rp, callback);
    }

    public static void getShopList(String city, String lng, String lat, String typeId, String page, String size, final RequestCallBack<String> callback) {
        // Minimal shop list by type id: trimmed city, formatted coordinates, paging, and three
        // goods per shop, posted to ApiConstants.HOME_SHOP_LIST.
        String clearCity = sysStringUtils.removeLastShi(city);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("city", clearCity);
        rp.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        rp.addBodyParameter("lat", sysCommon.formatDouble6(lat));
        rp.addBodyParameter("typeId", typeId);
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", size);
        //need goods
        rp.addBodyParameter("needGoods", "1");
        //要几个
        rp.addBodyParameter("needGoodsCount", "3");

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_LIST, rp, callback);
    }

    //拼团商家列表
    public static void getGroupShopList(String city, String lat, String lng, String typeId, String page, String size, String content, String orderType, String filterType, final RequestCallBack<String> callback) {
        // City is trimmed with removeLastShi, but lat and lng are sent raw, without formatDouble6,
        // unlike the general shop lists.
        String realCity = sysStringUtils.removeLastShi(city);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();

        rp.addBodyParameter("city", realCity);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);
        rp.addBodyParameter("typeId", typeId);
        rp.addBodyParameter("content", content);
        rp.addBodyParameter("orderType", orderType);//排序
        rp.addBodyParameter("filterType", filterType);
        // shopCategroy is posted under this exact key; together with needGoodsCount "2" it is the
        // only fixed content of this request.
        rp.addBodyParameter("shopCategroy", "2");//商家为拼团商家
        rp.addBodyParameter("needGoodsCount", "2");//要几个
        rp.addBodyParameter("needGoods", "1");//need goods
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", size);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_GROUP_SHOP_LIST, rp, callback);
    }

    public static void getGroupShopList(String city, String lat, String lng, String typeId, String page, String size, String content, String orderType, String filterType, String isRecommend, String isPreference, final RequestCallBack<String> callback) {
        // Same body as the shorter getGroupShopList, plus two optional flags that are added only
        // when ValidateUtil.isNotNull accepts them.
        String realCity = sysStringUtils.removeLastShi(city);
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();

        rp.addBodyParameter("city", realCity);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);
        rp.addBodyParameter("typeId", typeId);
        rp.addBodyParameter("content", content);
        rp.addBodyParameter("orderType", orderType);//排序
        rp.addBodyParameter("filterType", filterType);
        rp.addBodyParameter("shopCategroy", "2");//商家为拼团商家
        rp.addBodyParameter("needGoodsCount", "2");//要几个
        rp.addBodyParameter("needGoods", "1");//need goods
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", size);
        //是否优选
        if (ValidateUtil.isNotNull(isPreference)) {
            rp.addBodyParameter("isPreference", isPreference);
        }
        //是否推荐
        if (ValidateUtil.isNotNull(isRecommend)) {
            rp.addBodyParameter("isRecommend", isRecommend);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_GROUP_SHOP_LIST, rp, callback);
    }

    /**
     * 选择展现样式的首页店多多商家列表
     */
    public static void getShopList(RequestParams rp, final RequestCallBack<String> callback) {
        // Adds needGoods and needGoodsCount straight to the caller's RequestParams object, so the
        // caller's instance is changed by this call before it is sent.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        //need goods
        rp.addBodyParameter("needGoods", "1");
        //要几个
        rp.addBodyParameter("needGoodsCount", "6");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_LIST, rp, callback);
    }

    public static void getCategoryList(String shopId, String needCategoryBanner, final RequestCallBack<String> callback) {
        // needCategoryBanner is passed through as given; the caller decides whether banner data is
        // requested with the categories.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("needCategoryBanner", needCategoryBanner);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_CATEGORY_LIST, rp, callback);
    }

    //二级菜单
    public static void getSecondCategoryGoodsList(String shopId, String pId, final RequestCallBack<String> callback) {
        // Fetches goods under a second-level category; isSelling is fixed at "1" on every call.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("pId", pId);
        rp.addBodyParameter("isSelling", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_SECONDCATEGORYGOODS_LIST, rp, callback);
    }

    public static void getHomeRecommend(String shopId, final RequestCallBack<String> callback) {
        // goodType is fixed at "1"; only shopId varies between calls.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("goodType", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_GOODS_RECOMMEND, rp, callback);
    }

    public static void getGoodsList(String shopId, String categoryId, final RequestCallBack<String> callback) {
        // The hasSecondaryClass flag is read from SharePreferenceMethodUtils on every call, so
        // whatever value is stored at call time decides whether needChildGood is added.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("goodType", "1");
        rp.addBodyParameter("categoryId", categoryId);
        String hasSecondaryClass = SharePreferenceMethodUtils.gethasSecondaryClass();
        // needChildGood is added only when the stored flag is exactly "1"; any other value,
        // including none, leaves the field out.
        if (ValidateUtil.isNotNull(hasSecondaryClass) && "1".equals(hasSecondaryClass)) {
            rp.addBodyParameter("needChildGood", "1");
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_GOODS_LIST, rp, callback);
    }

    public static void getGoodsList(String shopId, String categoryId, String sortType, final RequestCallBack<String> callback) {
        // categoryId must be non-null, because equals is called on it directly below.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        // Example: categoryId "-1" with sortType "2" sends needAllGood=1, sortType=2, goodType=1
        // and isSelling=1 with no categoryId key; any other id is sent as categoryId instead.
        if (categoryId.equals("-1")) {//商品主页分类“全部”传参
            rp.addBodyParameter("needAllGood", "1");
        } else {
            rp.addBodyParameter("categoryId", categoryId);
        }
        rp.addBodyParameter("sortType", sortType);//排序类型

        rp.addBodyParameter("goodType", "1");
        rp.addBodyParameter("isSelling", "1");

        String hasSecondaryClass = SharePreferenceMethodUtils.gethasSecondaryClass();
        if (ValidateUtil.isNotNull(hasSecondaryClass) && "1".equals(hasSecondaryClass)) {
            rp.addBodyParameter("needChildGood", "1");
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_GOODS_LIST, rp, callback);
    }


    public static void getShopGoodsList(String shopId, String categoryType, final RequestCallBack<String> callback) {
        // Sends only shopId and categoryType; the longer overload adds the optional isFreeGood and
        // goodType filters.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("categoryType", categoryType);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_GOODS_LIST, rp, callback);
    }

    public static void getShopGoodsList(String shopId, String categoryType, String isFreeGood, String goodType, final RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("categoryType", categoryType);
        // Each filter is added only when ValidateUtil.isNotNull accepts it, so passing null leaves
        // that key out rather than sending it empty.
        if (ValidateUtil.isNotNull(isFreeGood)) {
            rp.addBodyParameter("isFreeGood", isFreeGood);
        }
        if (ValidateUtil.isNotNull(goodType)) {
            rp.addBodyParameter("goodType", goodType);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_GOODS_LIST, rp, callback);
    }

    //商品详情，含规格

    public static void getGoodsDetailList(String shopId, String categoryId, String goodsId, final RequestCallBack<String> callback) {
        // Requests goods detail including specifications for one good, identified by shop,
        // category and goods id.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("categoryId", categoryId);
        rp.addBodyParameter("goodsId", goodsId);
        // Writes the three ids to the error-level log under the tag "test11" before sending.
        LogUtils.eTag("test11", "shopId--" + shopId + "categoryId==" + categoryId + "goodsId+++" + goodsId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_GOODS_DETAIL_LIST, rp, callback);
    }

    public static void getGoodsDetailList(String shopId, String categoryId, String goodsId, String goodType, final RequestCallBack<String> callback) {
        // Same as the three-id overload, with goodType always added to the body.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("categoryId", categoryId);
        rp.addBodyParameter("goodsId", goodsId);
        rp.addBodyParameter("goodType", goodType);
        LogUtils.eTag("test11", "shopId--" + shopId + "categoryId==" + categoryId + "goodsId+++" + goodsId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_GOODS_DETAIL_LIST, rp, callback);
    }


    public static void getShopInfo(String shopId, final RequestCallBack<String> callback) {
        // shopId is the only field added.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_INFO, rp, callback);
    }

    public static void getSquareInfo(String squareId, final RequestCallBack<String> callback) {
        // squareId is the only field added; the request goes to ApiMain.GET_SQUARE_INFO.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("squareId", squareId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_SQUARE_INFO, rp, callback);
    }


    public static void getShopTopBanner(String shopId, final RequestCallBack<String> callback) {
        // Posts to ApiMain.HOME_SHOP_TOP_BANNER with type fixed at "1"; getShopBanner further down
        // uses a different endpoint and makes type optional.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);

        rp.addBodyParameter("type", "1");// 区分是商店头部还是分类

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_SHOP_TOP_BANNER, rp, callback);
    }

    public static void getShopLicense(String shopId, final RequestCallBack<String> callback) {
        // Fetches the shop's license data by shopId only.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.SHOP_LICENSE_GET, rp, callback);
    }

    public static void getShopSpecsTypeList(String shopId, final RequestCallBack<String> callback) {
        // Fetches the spec type list by shopId only.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.GET_SHOP_SPECS_TYPE_LIST, rp, callback);
    }

    public static void getRegionList(String province, String city, String county, final RequestCallBack<String> callback) {
        // Region list by province, city and county; all three fields are always added.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("province", province);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("county", county);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_REGION_LIST, rp, callback);
    }

    public static void getOrderCommentAdd(String orderNo, String star, String description, String isUnknownName, String imgUrls1, String imgUrls2, String imgUrls3, String imgUrls4, final RequestCallBack<String> callback) {
        // The review text is posted under the key "commnet" as written, and isUnknownName is
        // passed through as given.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();

        rp.addBodyParameter("orderNo", orderNo);
        rp.addBodyParameter("star", star);
        rp.addBodyParameter("commnet", description);
        rp.addBodyParameter("isUnknownName", isUnknownName);

        // Each non-null path becomes a java.io.File upload named image1 to image4; null paths are
        // skipped. Example: only imgUrls1 and imgUrls3 set gives parts image1 and image3. Building
        // the File does not check that it exists.
        if (imgUrls1 != null) {
            rp.addBodyParameter("image1", new File(imgUrls1));
        }

        if (imgUrls2 != null) {
            rp.addBodyParameter("image2", new File(imgUrls2));
        }

        if (imgUrls3 != null) {
            rp.addBodyParameter("image3", new File(imgUrls3));

        }

        if (imgUrls4 != null) {
            rp.addBodyParameter("image4", new File(imgUrls4));

        }

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_ORDER_COMMENT_ADD, rp, callback);
    }

    public static void getShopCommentAdd(String shopId, String createTime, final RequestCallBack<String> callback) {
        // Sends shopId and createTime to ApiConstants.HOME_SHOP_COMMENT_ADD; no comment content is
        // added.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("createTime", createTime);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_SHOP_COMMENT_ADD, rp, callback);
    }

    public static void getUserShopIsLike(String shopId, final RequestCallBack<String> callback) {
        // Asks the like endpoint about one shop by its id.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_USER_SHOP_ISLIKE, rp, callback);
    }

    public static void getUserRegisterGetTelCode(String username, String areaCode, final RequestCallBack<String> callback) {
        // username must be non-null, since replace is called on it; every "+" is removed from it.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", username.replace("+", ""));

        // When ValidateUtil.isNull accepts the area code it defaults to "86"; any "+" is then
        // removed, so "+1" is sent as "1".
        if (ValidateUtil.isNull(areaCode)) {
            areaCode = "86";
        }
        rp.addBodyParameter("areaCode", areaCode.replace("+", ""));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_USER_REGISTER_GETTELCODE, rp, callback);
    }

    public static void getLogoutGetTelCode(String username, String areaCode, final RequestCallBack<String> callback) {
        // Same username and area-code normalisation as getUserRegisterGetTelCode, but posted to
        // ApiMain.HOME_USER_CANCEL_GETTELCODE.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", username.replace("+", ""));

        if (ValidateUtil.isNull(areaCode)) {
            areaCode = "86";
        }
        rp.addBodyParameter("areaCode", areaCode.replace("+", ""));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_USER_CANCEL_GETTELCODE, rp, callback);
    }

    public static void userRegisterByTelCode(String username, String telCode, String password, String province, String city, String county, String email, final RequestCallBack<String> callback) {

        // Passes "" for name and phone; the full overload adds them only when
        // ValidateUtil.isNotNull accepts those values.
        userRegisterByTelCode(username, telCode, password, province, city, county, email, "", "", callback);
    }

    public static void userRegisterByTelCode(String username, String telCode, String password, String province,
                                             String city, String county, String email, String name, String phone, final RequestCallBack<String> callback) {
        // Only username is normalised by removing "+"; telCode, password and the location and
        // email fields are sent exactly as given.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", username.replace("+", ""));
        rp.addBodyParameter("telCode", telCode);
        rp.addBodyParameter("password", password);
        rp.addBodyParameter("province", province);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("county", county);
        rp.addBodyParameter("email", email);
        if (ValidateUtil.isNotNull(phone)) {
            rp.addBodyParameter("phone", phone);
        }
        if (ValidateUtil.isNotNull(name)) {
            rp.addBodyParameter("name", name);
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_USER_REGISTER_BYTELCODE, rp, callback);
    }

    public static void Logout(String username, String telCode, final RequestCallBack<String> callback) {
        // Posts username (with "+" removed) and telCode to the account cancel endpoint;
        // getLogoutGetTelCode is the method here that requests a code for that endpoint's flow.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", username.replace("+", ""));
        rp.addBodyParameter("telCode", telCode);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_USER_ACCOUNT_CANCEL, rp, callback);
    }


    public static void getPswTelCode(String username,String areaCode, final RequestCallBack<String> callback) {
        // Same "+" stripping and "86" area-code default as the register code request, posted to
        // ApiConstants.FIND_PSW_TEL_CODE.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", username.replace("+", ""));

        if (ValidateUtil.isNull(areaCode)) {
            areaCode = "86";
        }
        rp.addBodyParameter("areaCode", areaCode.replace("+", ""));
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.FIND_PSW_TEL_CODE, rp, callback);
    }

    /**
     * 忘记或重置密码
     * @param username
     * @param telCode
     * @param password
     * @param callback
     */
    public static void modifyPsw(String username, String telCode, String password, final RequestCallBack<String> callback) {
        // username must be non-null; the code and the new password are sent as given to
        // ApiConstants.MIDFID_PSW_BY_CODE.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", username.replace("+", ""));
        rp.addBodyParameter("telCode", telCode);
        rp.addBodyParameter("password", password);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.MIDFID_PSW_BY_CODE, rp, callback);
    }

    public static void WxBindPhone(String wxOpenId, String username, String telCode,
                                   String signPhoto, String name, String city, String sex,
                                   final RequestCallBack<String> callback) {
        // Only username is normalised; wxOpenId, signPhoto, name, city and sex go through as
        // given, and username must be non-null.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("wxOpenId", wxOpenId);
        rp.addBodyParameter("username", username.replace("+", ""));
        rp.addBodyParameter("telCode", telCode);
        rp.addBodyParameter("signPhoto", signPhoto);
        rp.addBodyParameter("name", name);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("sex", sex);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.USER_WXOPENID_BIND, rp, callback);
    }

    public static void WxLogin(String wxOpenId, String needBindAccount, String signPhoto, final RequestCallBack<String> callback) {
        // All three fields are passed through unchanged; needBindAccount is left to the caller to
        // supply.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("wxOpenId", wxOpenId);
        rp.addBodyParameter("needBindAccount", needBindAccount);
        rp.addBodyParameter("signPhoto", signPhoto);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.USER_LOGIN_BYWXOPENID, rp, callback);
    }

    /**
     * 用户登录 通过 密码
     */
    public static void getUserLogin(String username, String password, final RequestCallBack<String> callback) {
        // username has "+" removed and must be non-null; the password is sent as given.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("username", username.replace("+", ""));
        rp.addBodyParameter("password", password);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.HOME_USER_LOGIN_BYPASSWORD, rp, callback);
    }


    public static void getSettings(final RequestCallBack<String> callback) {
        // No fields beyond the base parameters, posted to ApiConstants.ACTION_SYS_SETTINGS.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ACTION_SYS_SETTINGS, rp, callback);
    }

    //获取移动端设置
    public static void getMobileSettings(final RequestCallBack<String> callback) {
        // No extra fields; only the endpoint differs from getSettings.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.MOBILE_SETTINGS_LIST, rp, callback);
    }

    //获取系统API版本信息
    public static void getSysApiVersion(final RequestCallBack<String> callback) {
        // No extra fields; posts to ApiMain.ACTION_SYS_API_VERSION.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.ACTION_SYS_API_VERSION, rp, callback);
    }

    //获取一些URL
    public static void getSysUrl(final RequestCallBack<String> callback) {
        // No extra fields; posts to ApiMain.GET_SYS_URL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_SYS_URL, rp, callback);
    }

    //获取样式设定的信息
    public static void getStyleSetting(String moduleId, final RequestCallBack<String> callback) {
        // Filters the style setting endpoint by moduleId; the no-argument overload below posts to
        // the same URL without that field.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("moduleId", moduleId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_STYLE_SETTING, rp, callback);
    }

    //获取全部样式
    public static void getStyleSetting(final RequestCallBack<String> callback) {
        // Same endpoint as the moduleId overload, with no moduleId in the body.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_STYLE_SETTING, rp, callback);
    }


    //获取图标
    public static void getIcon(String iconType, final RequestCallBack<String> callback) {
        // iconType is the only added field.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("iconType", iconType);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_ICON, rp, callback);
    }

    /**
     * @param callback 跑腿配置信息
     */
    public static void getPaotuiSettings(final RequestCallBack<String> callback) {
        // No extra fields; posts to ApiConstants.GET_PAOTUI_CAL.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.GET_PAOTUI_CAL, rp, callback);
    }

    public static void getShopGame(String shopId, final RequestCallBack<String> callback) {
        // shopId is the only field; the request goes to ApiConstants.SHOP_GAME_LIST.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.SHOP_GAME_LIST, rp, callback);
    }

    public static void getShopRedPacketList(String shopId, final RequestCallBack<String> callback) {
        // Lists a shop's red packets by shopId; the redId passed to getShopRedPacketRob identifies
        // a single packet.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.RED_PACKET_LIST, rp, callback);
    }

    public static void getShopRedPacketRob(String redId, final RequestCallBack<String> callback) {
        // Sends only redId to ApiMain.RED_PACKET_ROB.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("redId", redId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.RED_PACKET_ROB, rp, callback);
    }

    public static void getAdvertisement(String type, String province, String city, String county, final RequestCallBack<String> callback) {
        // Posts type and location to ApiConstants.ACTION_ADVERT_LIST, a different constant from
        // the HOME_ADVERT_LIST URLs used by the banner methods above.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("type", type);
        rp.addBodyParameter("province", province);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("county", county);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.ACTION_ADVERT_LIST, rp, callback);
    }

    public static void getRedpacket(final RequestCallBack<String> callback) {
        // No extra fields; posts to ApiMain.SHARE_REDPACKET_INFO.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.SHARE_REDPACKET_INFO, rp, callback);
    }

    //首页新注册红包
    public static void getNewRedpacket(final RequestCallBack<String> callback) {
        // No extra fields; differs from getNewRedpacketInfo only by using
        // ApiMain.NEWWE_REDPACKET_GET.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.NEWWE_REDPACKET_GET, rp, callback);
    }

    //首页新注册红包
    public static void getNewRedpacketInfo(final RequestCallBack<String> callback) {
        // No extra fields; posts to ApiMain.NEWWE_REDPACKET_INFO.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.NEWWE_REDPACKET_INFO, rp, callback);

    }

    public static void getPreferenceGoodsList(String city, String lat, String lng, String shopId, final RequestCallBack<String> callback) {
        // Always asks for the first page with size "100" and isSelling "1"; shopId is added only
        // when ValidateUtil.isNotNull accepts it, so a null shopId gives a list that is not
        // limited to one shop.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);
        rp.addBodyParameter("page", "1");
        rp.addBodyParameter("size", "100");
        rp.addBodyParameter("isSelling", "1");

        if (ValidateUtil.isNotNull(shopId)) {
            rp.addBodyParameter("shopId", shopId);
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PREFERENCE_GOODS_LIST, rp, callback);
    }

    //优选商品列表(按代理)
    public static void getPreferenceGoodsList(String agentId, String city, final RequestCallBack<String> callback) {
        // Same endpoint and fixed page "1", size "100" as the location overload, but keyed by
        // agentId and city, without coordinates or isSelling.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("page", "1");
        rp.addBodyParameter("size", "100");
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("agentId", agentId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PREFERENCE_GOODS_LIST, rp, callback);
    }

    //优选商家列表
    public static void getPreferenceShopList(String city, String lat, String lng, final RequestCallBack<String> callback) {
        // First page with size "100", location only, and no goods preview fields.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);
        rp.addBodyParameter("page", "1");
        rp.addBodyParameter("size", "100");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PREFERENCE_SHOP_LIST, rp, callback);
    }

    //优选商家列表 v2版
    public static void getPreferenceShopList(String city, String lat, String lng, String orderType, String filterType,
                                             String page, String size, final RequestCallBack<String> callback) {
        // Caller-driven paging and sorting on the same endpoint as the fixed overload above, with
        // six goods requested per shop.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", size);
        rp.addBodyParameter("orderType", orderType);
        rp.addBodyParameter("filterType", filterType);
        rp.addBodyParameter("needGoods", "1");
        rp.addBodyParameter("needGoodsCount", "6");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.PREFERENCE_SHOP_LIST, rp, callback);
    }

    //获取骑手列表
    public static void getPostmanList(String city, double lat, double lng, final RequestCallBack<String> callback) {
        // lat and lng are doubles turned into text with + "", which uses Java's default double
        // formatting, so 120.0 is sent as "120.0"; the list is fixed at page 1 with size "20".
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("lat", lat + "");
        rp.addBodyParameter("lng", lng + "");
        rp.addBodyParameter("page", "1");
        rp.addBodyParameter("size", "20");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_POSTMAN_LIST, rp, callback);
    }

    //获取代理列表
    public static void getAgentList(String city, String content, final RequestCallBack<String> callback) {
        // Sends city and the search text in content; both are always added.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("content", content);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.USER_AGENT_LIST, rp, callback);
    }

    //获取代理的商家列表
    public static void getRestaurantList(RequestParams rp, final RequestCallBack<String> callback) {
        // Like getRecommendShopList(RequestParams), sends the caller's object unchanged, here to
        // ApiMain.AGENT_SHOP_LIST_.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.AGENT_SHOP_LIST_, rp, callback);
    }

    //获取首页广告信息
    public static void getAdvertList(String agentId, final RequestCallBack<String> callback) {
        // Advert query by agentId with type fixed at "1", posted to ApiMain.HOME_ADVERT_LIST
        // rather than the ApiConstants constant used by the location overload.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("agentId", agentId);
        rp.addBodyParameter("type", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_ADVERT_LIST, rp, callback);
    }

    //获取首页进行中的订单
    public static void getIndexOrderShow(final RequestCallBack<String> callback) {
        // page "1" with size "1" asks for a single order; orderType is fixed at "1".
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();

        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("page", "1");
        rp.addBodyParameter("size", "1");
        rp.addBodyParameter("orderType", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_GET_ING_ORDER, rp, callback);
    }

    /**
     * 营业时间
     */

    public static void getTimeShop(String city, String lng, String lat, String orderType, String filterType, String page
            , String size, final RequestCallBack<String> callback) {
        // Paged shop list with sorting and filtering that also asks for six goods per shop;
        // coordinates are sent raw, without formatDouble6.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();


        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", size);
        rp.addBodyParameter("orderType", orderType);//排序
        rp.addBodyParameter("filterType", filterType);
        rp.addBodyParameter("lng", lng);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("needGoods", "1");
        rp.addBodyParameter("needGoodsCount", "6");


        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_GET_TIMESHOP, rp, callback);
    }


    public static void getRichText(String richType, String richId, final RequestCallBack<String> callback) {
        // Looks up a rich text item by the pair richType and richId.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();


        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("richType", richType);
        rp.addBodyParameter("richId", richId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.HOME_RICH_TEXT_GET, rp, callback);
    }

    /**
     * 对外开放的店铺列表
     */
    public static void getSoldShopList(final RequestCallBack<String> callback) {
        // No extra fields; posts to ApiMain.SOLD_SHOP_LIST.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();


        RequestParams rp = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.SOLD_SHOP_LIST, rp, callback);
    }


    /**
     * 获取腾讯签名
     */
    public static void getTencentSign(String username, final RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();


        RequestParams rp = new BaseRequestParams().getParams();

        // The username gets a suffix taken from the sysCustomer string resource with every "o2o-"
        // replaced by "_". Example: a resource value "o2o-abc" turns user "u1" into "u1_abc".
        rp.addBodyParameter("username", username+MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_"));
        // This sysCustomer field is a fixed literal and does not follow the string resource used
        // for the username suffix above.
        rp.addBodyParameter("sysCustomer", "o2o-fandoucn");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.SIGN_GET_V2, rp, callback);
    }

    /**
     * 用户运营信息上传
     */
    public static void uploadOperatingInfo(String jsons, final RequestCallBack<String> callback) {
        // jsons is a single text field; the caller must serialise the data before calling.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();

        rp.addBodyParameter("jsons", jsons);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.UPLOAD_OPERATING_INFO, rp, callback);
    }

    /**
     * 红包支付
     */
    public static void RedEnvelope(String purchaserId, String money, final RequestCallBack<String> callback) {
        // Sends purchaserId and money as given, with no formatting of the amount.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("purchaserId", purchaserId);
        rp.addBodyParameter("money", money);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.REDPACKET_WOPAY_BY_CAN, rp, callback);
    }

    /**
     * 商店轮播图
     */
    public static void getShopBanner(String shopId, String type, final RequestCallBack<String> callback) {
        // Uses ApiMain.SHOP_BANNER_GET_LIST; type is added only when ValidateUtil.isNotNull
        // accepts it, while getShopCategoryBanner uses the same endpoint with categoryId instead.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        if (ValidateUtil.isNotNull(type)) {
            rp.addBodyParameter("type", type);
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.SHOP_BANNER_GET_LIST, rp, callback);
    }

    /**
     * 商店分类轮播图
     */
    public static void getShopCategoryBanner(String shopId, String categoryId, final RequestCallBack<String> callback) {
        // Same endpoint as getShopBanner, narrowed by categoryId and with no type field.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("categoryId", categoryId);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.SHOP_BANNER_GET_LIST, rp, callback);
    }

    /**
     * 商城-获取热搜词
     */
    public static void getHotWords(String lat, String lng, String province, String city, String county, final RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Starts from an empty RequestParams instead of BaseRequestParams().getParams(), so this
        // body carries only the fields added here, including sysCustomer read from the string
        // resource.
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("sysCustomer", MyApplication.getInstance().getResources().getString(R.string.sysCustomer));
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);
        // The province is posted under the key "prov" here, not "province" or "provence" as in the
        // other methods.
        rp.addBodyParameter("prov", province);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("county", county);

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_HOT_WORDS, rp, callback);
    }

    /**
     * 获取商城首页分类列表
     */
    public static void getHomeRecommendCategory(String lat, String lng, String city, final RequestCallBack<String> callback) {
        // Location only: lat, lng and city.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);
        rp.addBodyParameter("city", city);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_RECOMMEND_CATEGORY_LIST, rp, callback);
    }

    /**
     * 获取商城首页店铺列表(推荐)
     */
    public static void getHomeRecommendCategoryShopList(String lat, String lng, String city, String reCategoryId, String page, final RequestCallBack<String> callback) {
        // Page size is fixed at "5"; reCategoryId selects the category and page the offset.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("lng", lng);
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("reCategoryId", reCategoryId);
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", "5");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_RECOMEND_CATEGORY_SHOPLIST, rp, callback);
    }

    /**
     * 获取商城首页店铺+商品列表(推荐)
     */
    public static void getHomeRecommendCategoryShopAndGoodsList(String cateId, String page, final RequestCallBack<String> callback) {
        // Keyed by cateId rather than reCategoryId, with the same fixed page size "5".
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("cateId", cateId);
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", "5");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_RECOMEND_CATEGORY_SHOPANDGOODSLIST, rp, callback);
    }

    /**
     * 商品是否收藏
     */
    public static void getGoodsIsLike(String shopId, String categoryId, String goodIds, final RequestCallBack<String> callback) {
        // goodIds is sent as one string; any joining of several ids has to be done by the caller.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("categoryId", categoryId);
        rp.addBodyParameter("goodIds", goodIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GOODS_ISLIKE, rp, callback);
    }

    /**
     * 收藏商品
     */
    public static void getUserGoodsLikeAdd(String shopId, String categoryId, String goodsIds, final RequestCallBack<String> callback) {
        // Like and unlike send the same three fields and differ only in endpoint, so a like can be
        // undone by passing the same values to getUserGoodsLikeDelete.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("goodIds", goodsIds);
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("categoryId", categoryId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.MINE_USER_GOODS_LIKE_ADD, rp, callback);
    }

    /**
     * 取消收藏商品
     */
    public static void getUserGoodsLikeDelete(String shopId, String categoryId, String goodsIds, final RequestCallBack<String> callback) {
        // Mirror of getUserGoodsLikeAdd with the same three fields, posted to the delete endpoint.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("goodIds", goodsIds);
        rp.addBodyParameter("shopId", shopId);
        rp.addBodyParameter("categoryId", categoryId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.MINE_USER_GOODS_LIKE_DELETE, rp, callback);
    }

    /**
     * 获取商户满减、打折数据
     * @param shopId 店铺ID
     */
    public static void getShopMJ(String shopId, final RequestCallBack<String> callback) {
        // shopId is the only field; the reply covers that shop's full-reduction and discount data.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_SHOP_MJ_DATAS, rp, callback);
    }

    /**
     * 获取代购标签列表
     */

    public static void getDaiGouLabeList(final RequestCallBack<String> callback) {
        // pId is fixed at "-1"; no caller value is sent.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("pId", "-1");

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_DAIGOU_LABE_LIST, rp, callback);

    }

    //获取发现 优品列表
    public static void getFindGoodDishes(String city, String lat, String lng, String page, final RequestCallBack<String> callback) {
        // Paged by the caller with size fixed at "10"; coordinates are sent raw.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams rp = new BaseRequestParams().getParams();
        rp.addBodyParameter("city", city);
        rp.addBodyParameter("lng", lng);
        rp.addBodyParameter("lat", lat);
        rp.addBodyParameter("page", page);
        rp.addBodyParameter("size", "10");

        httpUtils.send(HttpRequest.HttpMethod.POST, ApiMain.GET_FIND_GOODS_LIST, rp, callback);

    }
}
