/*
 * Builds and sends the app's account-related HTTP requests: delivery addresses, followed shops and
 * riders, the user profile, wallets and withdrawals, login codes, rich text, history, and two
 * Google Maps lookups. Each static method takes the shared HttpUtils from MyApplication and adds
 * its own form fields. Most methods start from the parameter set of BaseRequestParams and POST to
 * an endpoint constant in ApiConstants or ApiMain. The two rich-text detail calls start from a
 * bare RequestParams instead, and the two Google lookups send a GET to a URL they build. Nothing
 * is returned: each response goes to the caller's RequestCallBack. Several methods read flags or
 * settings from SharePreferenceMethodUtils, so what they send depends on what is stored at call
 * time.
 */
package com.eltalin.baidushenghuo.api;

import android.text.TextUtils;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.net.URLEncoder;

/**
 * All members are static and the class keeps no fields, so there is nothing to set up or tear down
 * before or after calling any of them.
 */
public class ApiMineActions {
    /**
     * 收货地址列表
     */
    public static void getUserAddressList(RequestCallBack<String> callBack) {
        // For callers with no shop in context: passes a blank shop id to the two-argument
        // overload, where the shop id is only added if the checks there accept it.
        getUserAddressList("",callBack);
    }

    /**
     * 收货地址列表
     */
    public static void getUserAddressList(String shopId,RequestCallBack<String> callBack) {
        // The client instance is shared across the app, so this method does not own it and must
        // not change its settings for a single request.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();

        // The shop id depends on a stored setting. It is sent only when that setting equals
        // exactly "1" and the shop id itself passes isNotNull. With any other stored value the
        // field is left out, even when the caller supplied a shop id.
        String isAddAddressNeedNumber = SharePreferenceMethodUtils.getIsAddAddressNeedNumber();
        // isNotNull is checked before equals, so equals is never called on a value that check
        // rejects.
        if (ValidateUtil.isNotNull(isAddAddressNeedNumber)&&isAddAddressNeedNumber.equals("1")){

            if (ValidateUtil.isNotNull(shopId)){
                params.addBodyParameter("shopId", shopId );
            }

        }

        // The list comes back only through callBack as a String body. Parsing and error handling
        // belong to the caller.
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_ADDRESS_LIST,
                params, callBack);
    }

    /**
     * 获取app多平台数据
     */
    public static void getPlatForm(String city, String lat, String lng, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The fields are added as city, lng, lat, while the signature takes lat before lng.
        // Callers must pass latitude as the second argument and longitude as the third.
        params.addBodyParameter("city", city);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        httpUtils.send(HttpMethod.POST, ApiMain.PLATFORM_GAME_LIST, params, callback);
    }

    /**
     * 判断是否在跑腿范围内
     */
    public static void isOverRang(String shopId, String lat, String lng, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The argument order is shopId, lat, lng. Nothing is computed locally: the range decision
        // comes entirely from the server response in callback.
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpMethod.POST, ApiMain.CHECK_POST_RANG, params, callback);
    }

    /**
     * 获取个人积分与评论
     */
    public static void getUserCommnets(String username, String page, String size, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // page and size are passed through as strings, so the caller formats them, for example "1"
        // and "20". No defaults are applied when they are null.
        params.addBodyParameter("username", username);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        httpUtils.send(HttpMethod.POST, ApiMain.GET_USER_COMMENTS, params, callback);
    }

    /**
     * 钱包历史
     */
    public static void walletHistory(String page, String size, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Same paging convention as the other list calls: both values are strings chosen by the
        // caller.
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        httpUtils.send(HttpMethod.POST, ApiMain.WALLET_INI_HISTORY, params, callback);
    }

    /**
     * 支付宝一键登陆成功
     */
    public static void oneKeyLogin(String token, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The token argument is sent under the key accessToken and no other fields are added.
        params.addBodyParameter("accessToken", token);
        httpUtils.send(HttpMethod.POST, ApiMain.ONE_KEY_LOGIN, params, callback);
    }

    /**
     * 编辑订单地址
     */
    public static void editOrderAddress(String order, String address, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The order number goes out as orderNo and the target address id as addressId.
        params.addBodyParameter("orderNo", order);
        params.addBodyParameter("addressId", address);
        httpUtils.send(HttpMethod.POST, ApiMain.EDIT_ORDERADDRESS, params, callback);
    }

    /**
     * 获取支付宝登陆凭证
     */
    public static void getAliAuthKey(RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Sends only the base parameters. The caller supplies nothing but the callback.
        httpUtils.send(HttpMethod.POST, ApiMain.GET_ALI_AUTH_KEY, params, callback);
    }

    /**
     * 添加收货地址
     */
    public static void getUserAddressAdd(String buyer, String tel, String address, String province, String city, String lng, String lat, String loc1, String loc2, String loc3, RequestCallBack<String> callBack) {
        // This overload builds its own request and does not go through the longer ones, so the
        // backup-phone setting and the optional fields never apply here.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("buyer", buyer);
        params.addBodyParameter("telephone", tel);
        params.addBodyParameter("address", address);
        // Note the key mapping. The province and city arguments fill address2 and address3, while
        // loc1, loc2 and loc3 become the province, city and county keys. New callers must follow
        // the same mapping.
        params.addBodyParameter("address2", province);
        params.addBodyParameter("address3", city);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("province", loc1);
        params.addBodyParameter("city", loc2);
        params.addBodyParameter("county", loc3);
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_ADDRESS_ADD,
                params, callBack);
    }

    /**
     * 添加收货地址
     */
    public static void getUserAddressAdd(String buyer, String tel, String address, String province, String city, String lng, String lat, String loc1, String loc2, String loc3, String extra1,String shopId,String extra2,String agentAddressId,RequestCallBack<String> callBack) {
       // Fills country, deputy and email with blanks and delegates to the full overload. There the
       // blanks are subject to the same isNotNull checks as any other optional field.
       getUserAddressAdd(buyer,tel,address,province,city,lng,lat,loc1,loc2,loc3,extra1,shopId,extra2,agentAddressId,"","","",callBack);
    }

    /**
     * 添加收货地址
     */
    public static void getUserAddressAdd(String buyer, String tel, String address, String province, String city, String lng, String lat, String loc1, String loc2, String loc3, String extra1,String shopId,String extra2,String agentAddressId,String country, String deputy, String email,RequestCallBack<String> callBack) {
        // The full add overload is where the request is actually built for the longer signatures.
        // The ten location and contact fields are always sent, and the rest are optional.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("buyer", buyer);
        params.addBodyParameter("telephone", tel);
        params.addBodyParameter("address", address);
        params.addBodyParameter("address2", province);
        params.addBodyParameter("address3", city);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("province", loc1);
        params.addBodyParameter("city", loc2);
        params.addBodyParameter("county", loc3);

        // The preference is read on every call, so changing the stored setting changes the next
        // request without any other update.
        String isHaveBackupPhone = SharePreferenceMethodUtils
                .getIsHaveBackupPhone();
        // extra1 needs two conditions. The stored backup-phone setting must equal "1", and extra1
        // must pass isNotNull. With the setting "0", for example, extra1 is dropped whatever the
        // caller passed.
        if (ValidateUtil.isNotNull(isHaveBackupPhone) && isHaveBackupPhone.equals("1")) {
            if (ValidateUtil.isNotNull(extra1)) {
                params.addBodyParameter("extra1", extra1);
            }
        }

        // The remaining optional fields do not depend on any stored setting. Each is sent whenever
        // isNotNull accepts it, so any subset can go out.
        if (ValidateUtil.isNotNull(extra2)){
            params.addBodyParameter("extra2",extra2);
        }
        if (ValidateUtil.isNotNull(shopId)){
            params.addBodyParameter("shopId",shopId);
        }
        if (ValidateUtil.isNotNull(country)){
            params.addBodyParameter("country",country);
        }
        if (ValidateUtil.isNotNull(deputy)){
            params.addBodyParameter("deputy",deputy);
        }
        if (ValidateUtil.isNotNull(email)){
            params.addBodyParameter("email",email);
        }

        // agentAddressId follows the same rule: it is included only when present, and is otherwise
        // absent from the form.
        if (ValidateUtil.isNotNull(agentAddressId)) {
            params.addBodyParameter("agentAddressId", agentAddressId);
        }
        // Same endpoint as the short add overload. The server tells the two forms apart only by
        // which fields are present.
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_ADDRESS_ADD,
                params, callBack);


    }

    /**
     * 添加收货地址
     */
    public static void getUserAddressAdd(String buyer, String tel, String address, String province, String city, String lng, String lat, String loc1, String loc2, String loc3, String extra1, RequestCallBack<String> callBack) {
        // Overload chain: this form passes blank shopId, extra2 and agentAddressId to the
        // 15-argument form. That form passes blank country, deputy and email to the 18-argument
        // form, which builds and sends the request.
        getUserAddressAdd(buyer,tel,address,province,city,lng,lat,loc1,loc2,loc3,extra1,"","","",callBack);
    }


    /**
     * 修改收货地址
     */


    public static void getUserAddressModify(String addressId, String buyer, String tel, String address, String province, String city, String lng, String lat, String loc1, String loc2, String loc3, RequestCallBack<String> callBack) {
        // Builds its own request like the short add overload, so no stored setting or optional
        // field is involved.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The address id is sent as id to select the record being changed. The other fields repeat
        // the add request's keys.
        params.addBodyParameter("id", addressId);
        params.addBodyParameter("buyer", buyer);
        params.addBodyParameter("telephone", tel);
        params.addBodyParameter("address", address);
        // Same mapping as in add: the province and city arguments go to address2 and address3, and
        // loc1 to loc3 go to province, city and county.
        params.addBodyParameter("address2", province);
        params.addBodyParameter("address3", city);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("province", loc1);
        params.addBodyParameter("city", loc2);
        params.addBodyParameter("county", loc3);
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_ADDRESS_MODIFY,
                params, callBack);
    }

    /**
     * 修改收货地址
     */
    public static void getUserAddressModify(String addressId,
                                            String buyer,
                                            String tel,
                                            String address,
                                            String province,
                                            String city,
                                            String lng,
                                            String lat,
                                            String loc1,
                                            String loc2,
                                            String loc3,
                                            String extra1,
                                            String shopId,
                                            String extra2,
                                            String agentAddressId,
                                            RequestCallBack<String> callBack) {
        // Delegates with blank country, deputy and email. All filtering happens in the full modify
        // overload.
        getUserAddressModify(addressId,buyer,tel,address,province,city,lng,lat,loc1,loc2,loc3,extra1,shopId,extra2,agentAddressId,"","","",callBack);

    }
    /**
     * 修改收货地址
     */
    public static void getUserAddressModify(String addressId,
                                            String buyer,
                                            String tel,
                                            String address,
                                            String province,
                                            String city,
                                            String lng,
                                            String lat,
                                            String loc1,
                                            String loc2,
                                            String loc3,
                                            String extra1,
                                            String shopId,
                                            String extra2,
                                            String agentAddressId,
                                            String country, String deputy, String email,
                                            RequestCallBack<String> callBack) {


        // The full modify overload mirrors the full add overload field for field, plus the id key,
        // and posts to the modify endpoint.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("id", addressId);
        params.addBodyParameter("buyer", buyer);
        params.addBodyParameter("telephone", tel);
        params.addBodyParameter("address", address);
        params.addBodyParameter("address2", province);
        params.addBodyParameter("address3", city);
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("province", loc1);
        params.addBodyParameter("city", loc2);
        params.addBodyParameter("county", loc3);

        // Like add, extra1 is sent only when the stored backup-phone setting is "1" and extra1
        // passes isNotNull.
        String isHaveBackupPhone = SharePreferenceMethodUtils
                .getIsHaveBackupPhone();
        if (ValidateUtil.isNotNull(isHaveBackupPhone) && isHaveBackupPhone.equals("1")) {
            if (ValidateUtil.isNotNull(extra1)) {
                params.addBodyParameter("extra1", extra1);
            }
        }

        // The optional fields are each added independently when present. The order they are added
        // in does not affect which ones are sent.
        if (ValidateUtil.isNotNull(extra2)){
            params.addBodyParameter("extra2",extra2);
        }

        if (ValidateUtil.isNotNull(shopId)){
            params.addBodyParameter("shopId",shopId);
        }
        if (ValidateUtil.isNotNull(agentAddressId)) {
            params.addBodyParameter("agentAddressId", agentAddressId);
        }
        if (ValidateUtil.isNotNull(country)){
            params.addBodyParameter("country",country);
        }
        if (ValidateUtil.isNotNull(deputy)){
            params.addBodyParameter("deputy",deputy);
        }
        if (ValidateUtil.isNotNull(email)){
            params.addBodyParameter("email",email);
        }
        // Sent to the modify endpoint. The response reaches callBack unchanged.
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_ADDRESS_MODIFY,
                params, callBack);
    }


    /**
     * 修改收货地址
     */
    public static void getUserAddressModify(String addressId,
                                            String buyer,
                                            String tel,
                                            String address,
                                            String province,
                                            String city,
                                            String lng,
                                            String lat,
                                            String loc1,
                                            String loc2,
                                            String loc3,
                                            String extra1,
                                            RequestCallBack<String> callBack) {

        // Same chain as the add overloads: blanks for shopId, extra2 and agentAddressId here, then
        // blanks for country, deputy and email one level down.
        getUserAddressModify(addressId,buyer,tel,address,province,city,lng,lat,loc1,loc2,loc3,extra1,"","","",callBack);


    }


    /**
     * 删除收货地址
     */
    public static void getUserAddressDelete(String addressId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // A single address id under the key id, on the same endpoint the batch delete uses.
        params.addBodyParameter("id", addressId);
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_ADDRESS_DELETE,
                params, callBack);
    }

    /**
     * 批量删除收货地址
     */
    public static void getUserAddressDeleteBatch(String addressIds, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The batch form reuses the single-delete endpoint. It sends id with an empty value next
        // to ids, and the format of the ids string is left to the caller and the server.
        params.addBodyParameter("id", "");
        params.addBodyParameter("ids", addressIds);
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_ADDRESS_DELETE,
                params, callBack);
    }

    /**
     * 设置为默认地址
     */
    public static void getUserAddressSetDefault(String addressId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Only the id of the address to mark is sent. Clearing the previous default is up to the
        // server.
        params.addBodyParameter("id", addressId);
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_ADDRESS_SETDEFAULT,
                params, callBack);
    }

    /**
     * 我的关注店铺列表
     */
    public static void getUserShopLikeList(String page, String size, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Both shop-list overloads hit the same endpoint. This one sends no city field.
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_SHOP_LIKE_LIST,
                params, callBack);
    }

    /**
     * 获取我的骑手关注列表
     */
    public static void getUserPostManLikeList(String page, String size, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Paging strings are passed through as given, and this call goes to an ApiMain endpoint
        // rather than ApiConstants.
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        httpUtils.send(HttpMethod.POST, ApiMain.MINE_USER_POST_LIKE_LIST,
                params, callBack);
    }

    /**
     * 增加骑手关注
     */
    public static void getUserPostManLikeadd(String username, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The username argument is sent under the key postman. Add and cancel use the same key on
        // different endpoints.
        params.addBodyParameter("postman", username);
        httpUtils.send(HttpMethod.POST, ApiMain.MINE_USER_POST_LIKE_ADD,
                params, callBack);
    }

    /**
     * 取消骑手关注
     */
    public static void getUserPostManLikeCancel(String username, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Mirror of the add call: same key, cancel endpoint.
        params.addBodyParameter("postman", username);
        httpUtils.send(HttpMethod.POST, ApiMain.MINE_USER_POST_LIKE_CANCEL,
                params, callBack);
    }

    /**
     * 我的关注店铺列表
     */
    public static void getUserShopLikeList(String city, String page, String size, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Differs from the two-argument overload only by the city field.
        params.addBodyParameter("city", city);
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_SHOP_LIKE_LIST,
                params, callBack);
    }

    /**
     * 收藏店铺
     */
    public static void getUserShopLikeAdd(String shopId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Add and delete both send just shopId, so the endpoint alone decides the action.
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_SHOP_LIKE_ADD,
                params, callBack);
    }

    /**
     * 取消收藏店铺
     */
    public static void getUserShopLikeDelete(String shopId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Same single field as the add call, on the delete endpoint.
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_SHOP_LIKE_DELETE,
                params, callBack);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfoGet(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // No fields beyond the base set. Which user is meant is not passed here.
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_INFO_GET,
                params, callBack);
    }

    /**
     * 完成用户信息修改
     */
    public static void getUserInfoModify(String nickname, String path, String signature, String telPhone, String phone2, String sex, String province, String city, String country, String address, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Each text field is added only when TextUtils.isEmpty is false, that is when it is
        // neither null nor zero length. Passing null or "" leaves that field out of the request.
        if (!TextUtils.isEmpty(nickname))
            params.addBodyParameter("name", nickname);//nickname
        // When path is not null, the image is attached as a File part built from path. With a null
        // path, only text fields are sent.
        if (path != null) {

            params.addBodyParameter("image", new File(path));
        }
        if (!TextUtils.isEmpty(signature))
            params.addBodyParameter("signature", signature);
        if (!TextUtils.isEmpty(telPhone))
            params.addBodyParameter("telPhone", telPhone);//个人联系方式
        if (!TextUtils.isEmpty(phone2))
            params.addBodyParameter("phone2", phone2);//紧急联系方式
        if (!TextUtils.isEmpty(sex))
            params.addBodyParameter("sex", sex);//性别
        if (!TextUtils.isEmpty(province))
            params.addBodyParameter("province", province);//省
        if (!TextUtils.isEmpty(city))
            params.addBodyParameter("city", city);//市
        // The country argument is sent under the key county.
        if (!TextUtils.isEmpty(country))
            params.addBodyParameter("county", country);//区县
        if (!TextUtils.isEmpty(address))
            params.addBodyParameter("address", address);
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_INFO_MODIFY,
                params, callBack);
    }

    /**
     * 完成用户信息修改
     */
    public static void getUserInfoModify1(String nickname, String signature, String telPhone, String phone2, String sex, String province, String city, String country, String address, RequestCallBack<String> callBack) {
        // Unlike getUserInfoModify, every field here is added unconditionally and no image part is
        // ever sent.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("name", nickname);//nickname
        params.addBodyParameter("signature", signature);
        params.addBodyParameter("telPhone", telPhone);//个人联系方式
        params.addBodyParameter("phone2", phone2);//紧急联系方式
        params.addBodyParameter("sex", sex);//性别
        params.addBodyParameter("province", province);//省
        params.addBodyParameter("city", city);//市
        // Again, country goes out under the key county.
        params.addBodyParameter("county", country);//区县
        params.addBodyParameter("address", address);
        httpUtils.send(HttpMethod.POST, ApiConstants.MINE_USER_INFO_MODIFY,
                params, callBack);
    }

    /**
     * 检查更新
     */
    public static void getNewVersion(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // typeId is the fixed string "1". The caller cannot change it.
        params.addBodyParameter("typeId", "1");
        httpUtils.send(HttpMethod.POST, ApiConstants.getNewVersion,
                params, callBack);
    }

    /**
     * 意见反馈
     */
    public static void FeedBack(String toname, String phone, String feedback, String type, String shopId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The argument feedback is sent as content and toname as name. All five fields are sent
        // without any checks.
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("name", toname);
        params.addBodyParameter("content", feedback);
        params.addBodyParameter("type", type);
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpMethod.POST, ApiConstants.SUGGEST_ADD,
                params, callBack);
    }

    /**
     * 获取红包列表
     */
    public static void getRedEnvelopesList(String page, String size, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Plain paged list: page and size are passed through as strings.
        params.addBodyParameter("page", page);
        params.addBodyParameter("size", size);
        httpUtils.send(HttpMethod.POST, ApiConstants.ACTION_USER_REDPACKET_LIST,
                params, callBack);
    }

    /**
     * 获取天气
     */
    public static void getWeather(String province, String city, String qu, String lat, String lng, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        // The qu argument is sent under the key county. The coordinates follow the province, city
        // and county fields.
        params.addBodyParameter("county", qu);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        httpUtils.send(HttpMethod.POST, ApiMain.GET_WEATHER,
                params, callBack);
    }


    /**
     * 店铺图片上传
     */
    public static void ShopImageUpload(String path,
                                       RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // With a null path, the request carries only the base parameters and no image part.
        if (path != null) {

            params.addBodyParameter("image", new File(path));
        }
        httpUtils.send(HttpMethod.POST, ApiConstants.ACTION_SHOP_IMAGE_UPLOAD,
                params, callBack);
    }


    /**
     * 获取客服信息
     */
    public static void getServiceTel(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Posts to the ABOUT_US_GET endpoint with no extra fields.
        httpUtils.send(HttpMethod.POST, ApiMain.ABOUT_US_GET,
                params, callBack);
    }

    /**
     * 获取游戏列表
     */
    public static void getGameList(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // No fields beyond the base set.
        httpUtils.send(HttpMethod.POST, ApiMain.WALLET_GAME_LIST,
                params, callBack);
    }

    /**
     * 提交充值任务
     */
    public static void walletSubmit(String money, String type, String gameInfo, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("money", money);
        params.addBodyParameter("type", "5");
        // gameInfo is sent as-is under gameInfoJson. No serialisation happens in this method.
        params.addBodyParameter("gameInfoJson", gameInfo);
        httpUtils.send(HttpMethod.POST, ApiMain.WALLET_INI_SUBMIT,
                params, callBack);
    }

    // 获取验证码
    public static void getLoginCode(String tel, String areacode, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("username", tel);
        // A missing area code falls back to "86" before formatting, so areaCode is never left out.
        if (ValidateUtil.isNull(areacode)) {
            areacode = "86";
        }
        // Every plus sign is removed, so "+852" becomes "852", and "86" is left as it is.
        areacode = areacode.replace("+", "");
        params.addBodyParameter("areaCode", areacode);
        httpUtils.send(HttpMethod.POST, ApiMain.USER_LOGIN_GETTELCODE,
                params, callBack);
    }

    // 登录
    public static void loginByCode(String tel, String code, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The phone number uses the same username key as getLoginCode, and the code is sent as
        // telCode.
        params.addBodyParameter("username", tel);
        params.addBodyParameter("telCode", code);
        httpUtils.send(HttpMethod.POST, ApiMain.USER_LOGIN_BYtELCODE,
                params, callBack);
    }

    /**
     * 请求城市列表
     */
    public static void getCityList(String tip, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The tip argument goes out as tipType. It selects what the list endpoint returns.
        params.addBodyParameter("tipType", tip);
        httpUtils.send(HttpMethod.POST, ApiMain.TIP_INFO_LIST,
                params, callBack);
    }

    /**
     * 获取分销余额
     */
    public static void getBlance(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Base parameters only.
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_SHOP_WALLET,
                params, callBack);
    }

    /**
     * 保存商家分销绑定（商家余额也可以使用）
     */
    public static void WalletBind(String zfb, String zfb_username, String wx, String wx_id, String wx_username, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The first two arguments fill the alipay keys and the last three fill the tenpay keys.
        // All five are sent even when empty.
        params.addBodyParameter("alipay", zfb);
        params.addBodyParameter("alipayRealName", zfb_username);
        params.addBodyParameter("tenpay", wx);
        params.addBodyParameter("tenpayopenId", wx_id);
        params.addBodyParameter("tenpayRealName", wx_username);
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_SHOP_WALLET_BIND,
                params, callBack);
    }

    /**
     * 商户余额提现（商家余额也可以使用）
     */
    public static void withdrawals(String cash, String type, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // cash is sent as money and type as channel.
        params.addBodyParameter("money", cash);
        params.addBodyParameter("channel", type);
        httpUtils.send(HttpMethod.POST, ApiMain.ACTION_SHOP_WALLET_POP,
                params, callBack);
    }
    /**
     * 获取富文本(分享)
     */
    public static void getRichText(String id, String type, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", type);
        params.addBodyParameter("type", id);
        httpUtils.send(HttpMethod.POST, ApiMain.RICH_TEXT_LIST,
                params, callBack);
    }

    /**
     * 保存分销银行绑定
     */
    public static void fenXiaoBankBind(String id, String type, String bank, String username, String number, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", id);
        params.addBodyParameter("username", type);
        // bank, username and number fill bank_name, bank_real_name and bank_card.
        params.addBodyParameter("bank_name", bank);
        params.addBodyParameter("bank_real_name", username);
        params.addBodyParameter("bank_card", number);
        httpUtils.send(HttpMethod.POST, ApiMain.USER_CASH_BANK,
                params, callBack);
    }

    /**
     * 保存分销支付宝绑定
     */
    public static void fenXiaoAlipayBind(String id, String type, String ailpay, String username, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", id);
        params.addBodyParameter("username", type);
        // ailpay and username fill alipay_account and alipay_real_name.
        params.addBodyParameter("alipay_account", ailpay);
        params.addBodyParameter("alipay_real_name", username);
        httpUtils.send(HttpMethod.POST, ApiMain.USER_CASH_ALIPAY,
                params, callBack);
    }

    /**
     * 获取分销对账信息
     */
    public static void getCommision(String id, String type, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", id);
        params.addBodyParameter("username", type);
        httpUtils.send(HttpMethod.POST, ApiMain.ORDER_COMMISION_GET,
                params, callBack);
    }

    /**
     * 申请提现
     */
    public static void cashAdd(String id, String type, String cash, String typeString, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("sysCustomer", id);
        params.addBodyParameter("username", type);
        params.addBodyParameter("cash", cash);
        // The endpoint depends on typeString. Only the exact value "bank" uses USER_CASH_ADD. For
        // example, null, "" or "alipay" all go to USER_CASH_ADD_AIL. The fields are identical in
        // both cases.
        if (!TextUtils.isEmpty(typeString) && typeString.equals("bank")) {
            httpUtils.send(HttpMethod.POST, ApiMain.USER_CASH_ADD,
                    params, callBack);
        } else {
            httpUtils.send(HttpMethod.POST, ApiMain.USER_CASH_ADD_AIL,
                    params, callBack);
        }
    }

    /**
     * 余额提现到余额
     */
    public static void cashToBalance(String cash, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // A single field, cash, under the same key as cashAdd.
        params.addBodyParameter("cash", cash);
        httpUtils.send(HttpMethod.POST, ApiMain.USER_CASH_ADD_BALANCE,
                params, callBack);
    }

    /**
     * 获取首页Banner
     */
    public static void getBanner(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // type, province and city are all constants here, so the method takes no location input
        // from the caller.
        params.addBodyParameter("type", "101");
        params.addBodyParameter("province", "山东");
        params.addBodyParameter("city", "济南");
        httpUtils.send(HttpMethod.POST, ApiMain.HOME_BANNER_LIST,
                params, callBack);
    }

    /**
     * Posts a shop id and three region levels to AGENT_ADDRESS_LIST. loc1, loc2 and loc3 go out as
     * province, city and county, the same keys the address methods use.
     */
    public static void getCorridorList(String shopId, String loc1, String loc2, String loc3, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("shopId", shopId);
        params.addBodyParameter("province", loc1);
        params.addBodyParameter("city", loc2);
        params.addBodyParameter("county", loc3);
        httpUtils.send(HttpMethod.POST, ApiMain.AGENT_ADDRESS_LIST,
                params, callBack);
    }

    /**
     * 提交用户身份申请
     */
    public static void submitUserType(String state,
                                      String companyName,
                                      String companyAddress,
                                      File img,
                                      RequestCallBack<String> callBack) {

        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("state", state);
        params.addBodyParameter("companyName", companyName);
        params.addBodyParameter("companyAddress", companyAddress);
        if (img != null)
            params.addBodyParameter("image", img, "image/*");
        httpUtils.send(HttpMethod.POST, ApiMain.SUBMIT_USER_TYPE,
                params, callBack);


    }

    /**
     * Starts from a bare RequestParams, not BaseRequestParams, so only the fields below are sent.
     * The argument named sysCustomer goes out as pid, while the sysCustomer key is filled from the
     * R.string.sysCustomer resource.
     */
    public static void getRichTextDetails(String sysCustomer, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new RequestParams();
        // This type value, "100", is the only difference from getRichTextShopStory, which sends
        // "111".
        params.addBodyParameter("type", "100");
        params.addBodyParameter("pid", sysCustomer);
        String uuid = MyApplication.getInstance().getResources().getString(R.string.sysCustomer);
        params.addBodyParameter("sysCustomer", uuid);
        httpUtils.send(HttpMethod.POST, ApiMain.GET_RICHTEXT_DETAILS,
                params, callBack);
    }

    /**
     * Same as getRichTextDetails except that type is "111". pid and the resource-based sysCustomer
     * are set the same way.
     */
    public static void getRichTextShopStory(String sysCustomer, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "111");
        params.addBodyParameter("pid", sysCustomer);
        String uuid = MyApplication.getInstance().getResources().getString(R.string.sysCustomer);
        params.addBodyParameter("sysCustomer", uuid);
        httpUtils.send(HttpMethod.POST, ApiMain.GET_RICHTEXT_DETAILS,
                params, callBack);
    }

    /**
     * Sends a fixed type of "10" to the VIP info endpoint. Callers pass only the callback.
     */
    public static void getVipInfo(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("type", "10");

        httpUtils.send(HttpMethod.POST, ApiMain.GET_OPENVIP_INFO,
                params, callBack);
    }

    /**
     * The chosen package id is sent as packetGameId.
     */
    public static void submitOpenVip(String packetGameId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("packetGameId", packetGameId);
        httpUtils.send(HttpMethod.POST, ApiMain.OPEN_VIP_SUBMIT,
                params, callBack);
    }

    /**
     * phone and phone2 are sent as telPhone and telPhone2. All seven fields are sent without
     * checks.
     */
    public static void submitcityAgent(String name,
                                       String phone,
                                       String phone2,
                                       String email,
                                       String province,
                                       String city,
                                       String county,
                                       RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("name", name);
        params.addBodyParameter("telPhone", phone);
        params.addBodyParameter("telPhone2", phone2);
        params.addBodyParameter("email", email);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        httpUtils.send(HttpMethod.POST, ApiMain.SUBMIT_CITY_AGENT,
                params, callBack);
    }

    /**
     * Takes ints and turns them into strings by concatenation, so index 2 and row 10 are sent as
     * "2" and "10". type is fixed at "1".
     */
    public static void getHistoryList(int index, int row, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("type", "1");
        params.addBodyParameter("page", index + "");
        params.addBodyParameter("size", row + "");
        httpUtils.send(HttpMethod.POST, ApiMain.GET_HISTORY_LIST,
                params, callBack);
    }

    /**
     * The ids string is sent unchanged, and its format is up to the caller.
     */
    public static void getHistoryDel(String Ids, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("ids", Ids);
        httpUtils.send(HttpMethod.POST, ApiMain.GET_HISTORY_DEL,
                params, callBack);
    }

    /**
     * 推荐模块获取列表
     */
    public static void getSquareShopList(String squareId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Only squareId is added to the base parameters.
        params.addBodyParameter("squareId", squareId);
        httpUtils.send(HttpMethod.POST, ApiMain.GET_SQUARE_SHOPLIST,
                params, callBack);
    }

    /**
     * Sends a GET to the Google Places text search service. It uses no RequestParams, so none of
     * the base fields are sent.
     */
    public static void getOrderShopVerify(String input,String latlng, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();

        // The language defaults to "zh". A stored value of "cn" keeps "zh", and any other stored
        // value is used directly, so "en" gives language=en.
        String language="zh";
        if (ValidateUtil.isNotNull(sysSameLanguage)){
            if (sysSameLanguage.equals("cn")){

            }else{
                language=sysSameLanguage;
            }
        }


        // The location bias is added only when latlng is present. It restricts results to a 5000
        // metre radius around that point.
        String s="";
        if (ValidateUtil.isNotNull(latlng)){
            s="&location="+latlng+"&radius=5000";
        }

        // The API key is read from preferences on each call, so a key stored later takes effect on
        // the next search.
        String googleStaticApiKey = SharePreferenceMethodUtils.getGoogleStaticApiKey();
        // The single-argument URLEncoder.encode uses the platform default charset. Spaces become
        // plus signs, so "coffee shop" becomes "coffee+shop".
        String encode= URLEncoder.encode(input);
        String keyword="https://maps.googleapis.com/maps/api/place/textsearch/json?";
        // The fields parameter lists which place attributes the response should carry. The
        // callback receives the raw JSON text.
        String url=keyword+"query="+ encode +s+"&language="+language+"&inputtype=textquery&fields=photos,formatted_address,name,rating,opening_hours,geometry&key="+googleStaticApiKey;
        httpUtils.send(HttpMethod.GET,
                url, callBack);
    }

    /**
     * Reverse geocoding through the Google geocode service, sent as a GET without base parameters.
     */
    public static void getAddress(String input, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();

        // Same language rule as getOrderShopVerify: default "zh", and "cn" maps to "zh".
        String language="zh";
        if (ValidateUtil.isNotNull(sysSameLanguage)){
            if (sysSameLanguage.equals("cn")){

            }else{
                language=sysSameLanguage;
            }
        }

        String googleStaticApiKey = SharePreferenceMethodUtils.getGoogleStaticApiKey();
        // input is appended without encoding. It must already be text that the latlng parameter
        // accepts, such as "36.65,117.12".
        String url="https://maps.googleapis.com/maps/api/geocode/json?latlng="+input+"&language="+language+"&fields=formatted_address,name,rating,geometry&key="+googleStaticApiKey;
        httpUtils.send(HttpMethod.GET,
                url, callBack);
    }

    /*
     * 兑换红包和金币获取钱包
     * */
    public static void convertPacket(String packetId, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // packetId is sent under the key code.
        params.addBodyParameter("code", packetId);
        httpUtils.send(HttpMethod.POST, ApiMain.CONVERT_PACKET,
                params, callBack);
    }

    /**
     * 获取代理商客服电话
     */
    public static void getAgentServicePhone(RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The city and coordinates come from the stored user selection at call time, not from the
        // caller.
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        params.addBodyParameter("city", city);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("lng", lng);
        httpUtils.send(HttpMethod.POST, ApiMain.GET_AGENT_SERVICEPHONE,
                params, callBack);
    }

    /**
     * deliveryPrice and goodsInfoJson are passed through. Any amount comes from the server, and
     * nothing is calculated here.
     */
    public static void getRateMoney(String deliveryPrice, String goodsInfoJson, RequestCallBack<String> callBack) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("deliveryPrice", deliveryPrice);
        params.addBodyParameter("goodsInfoJson", goodsInfoJson);
        httpUtils.send(HttpMethod.POST, ApiMain.GET_RATEMONEY,
                params, callBack);
    }

}
