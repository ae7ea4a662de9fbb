/*
 * Opens shop-related screens and works out values shown in shop lists. The full gotoShop overload
 * picks one of three routes. A PinDan shop list opens when checking is requested and square mode
 * is on. Square-type cloud shops go through a two-request chain (initShopList, then getSquareInfo)
 * that ends in AgentHomeActivity. Everything else goes through a style-setting lookup that picks
 * the shop home screen. The shorter overloads fill in defaults and delegate to it, and screens
 * receive their data only as intent extras.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.R;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.activity.shop.AgentHomeActivity;
import com.eltalin.o2o.activity.shop.PinDanShopHomeActivity;
import com.eltalin.o2o.activity.shop.PinDanShopListActvity;
import com.eltalin.o2o.activity.shop.ShopHomeActivityV2_2;
import com.eltalin.o2o.activity.shop.UBuyShopHomeActivity;
import com.eltalin.o2o.bean.AgentShopListBean;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.SHOP_CLOUDTYPE;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

public class ShopUtils {
    /**
     * Opens a shop by id alone; with no cloud type and the PinDan check off, this always goes
     * through the style-setting branch.
     */
    public static void gotoShop(Context context,String shopId){
        gotoShop(context, shopId,null,null,null,null,"","",null,false,null,null);
    }
    public static void gotoShop(Context context,String shopId,Integer cloudShopType,Integer squareId){
        gotoShop(context, shopId,null,null,null,null,"","",null,false,cloudShopType,squareId);
    }
    public static void gotoShop(Context context,String shopId,String clickGoodsCategoryId,String clickGoodsId,Integer cloudShopType,Integer squareId){
        gotoShop(context, shopId,null,null,null,null,
                clickGoodsCategoryId,clickGoodsId,null,false,cloudShopType,squareId);
    }
    /**
     * Passes dataBean and ispindanlist through, so among the overloads only this one and the full
     * one can reach the PinDanShopListActvity branch.
     */
    public static void gotoShop(Context context, String shopId, Double distancePrice, String shopName, String imageUrl, Integer isWork, ShopListBeanV2.DataBean dataBean,boolean ispindanlist, Integer cloudShopType, Integer squareId){
        gotoShop(context, shopId, distancePrice, shopName, imageUrl, isWork,"","",dataBean,ispindanlist,cloudShopType,squareId);
    }
    public static void gotoShop(Context context, String shopId, Double distancePrice, String shopName, String imageUrl, Integer isWork, Integer cloudShopType, Integer squareId){
        gotoShop(context, shopId, distancePrice, shopName, imageUrl, isWork,"","",null,false,cloudShopType,squareId);
    }
    /**
     * Branch order matters. The PinDan check runs first, so a square-type cloud shop that also has
     * a signed square id and mode "1" opens the list screen, not AgentHomeActivity. The overloads
     * default the category and goods ids to "", not null.
     */
    public static void gotoShop(Context context, final String shopId, final Double distancePrice, final String shopName, final String imageUrl, final Integer isWork,String clickGoodsCategoryId,String clickGoodsId,ShopListBeanV2.DataBean dataBean,boolean isCheckPindan, Integer cloudShopType, Integer squareId) {
        String mode = SharePreferenceMethodUtils.getSquareShopMode();
        // All conditions must hold: mode "1" with signSquareId 5 qualifies, while a signSquareId
        // of 0 or null falls through to the next branch.
        if (isCheckPindan && ValidateUtil.isNotNull(mode) && mode.equals("1")
                && dataBean != null && dataBean.getSignSquareId()!=null && dataBean.getSignSquareId()>0) {
            Intent intent = new Intent(context, PinDanShopListActvity.class);
            intent.putExtra("shopdata", dataBean);
            context.startActivity(intent);
        } else if(cloudShopType!=null &&cloudShopType - SHOP_CLOUDTYPE.CLOUD_SHOP_TYPE_SQUARE==0&&squareId!=null){
            // squareId is turned into a string here (12 becomes "12"), and shopId is not passed
            // on; the shop id comes later from the square info response.
            initShopList(context,squareId+"",distancePrice, shopName, imageUrl, isWork,clickGoodsCategoryId,clickGoodsId);
        }else{
            // Style setting (3, 3) decides which home screen opens; the screen starts from inside
            // the callback, so it opens only after the lookup returns.
            StyleUtils.getStyleSetting(3, 3, new StyleUtils.StyleCallback() {
                @Override
                public void onSuccess(StyleSettingBean.DataBean dataBean) {
                    Intent intent;
                    // Only style value 82 opens UBuyShopHomeActivity; 6, 7 and any other value
                    // open ShopHomeActivityV2_2.
                    switch (dataBean.getStyleValueId()){
                        case 6:
                            intent = new Intent(context, ShopHomeActivityV2_2.class);
                            break;
                        case 7:
                            intent = new Intent(context, ShopHomeActivityV2_2.class);
                            break;
                        case 82:
                            intent = new Intent(context,UBuyShopHomeActivity.class);
                            break;
                        default:
                            intent = new Intent(context, ShopHomeActivityV2_2.class);
                            break;
                    }
                    // The same seven extras are put in both callbacks, so a new extra must be
                    // added in both to reach the screen on success and on failure.
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("distancePrice", distancePrice);
                    intent.putExtra("shopName", shopName);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("isWork", isWork);
                    intent.putExtra("clickGoodsCategoryId", clickGoodsCategoryId);
                    intent.putExtra("clickGoodsId", clickGoodsId);
                    context.startActivity(intent);
                }
                @Override
                public void onFiled(boolean isConnectService) {
                    Intent intent;
                    if(sysCommon.isBigImgShopList()){
                        intent = new Intent(context, ShopHomeActivityV2_2.class);
                    }else{
                        int sysVersion = SysMetaDataUtils.getSysVersion(context);
                        if (sysVersion == 2) {
                            intent = new Intent(context, ShopHomeActivityV2_2.class);
                        } else {
                            intent = new Intent(context, ShopHomeActivityV2_2.class);
                        }
                    }
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("distancePrice", distancePrice);
                    intent.putExtra("shopName", shopName);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("isWork", isWork);
                    intent.putExtra("clickGoodsCategoryId", clickGoodsCategoryId);
                    intent.putExtra("clickGoodsId", clickGoodsId);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * First step of the square chain: fetches the square's shop list, builds the AgentHomeActivity
     * intent and hands it to getSquareInfo, which adds shopId and squareId and starts it. A
     * network failure opens nothing.
     */
    private static void initShopList(final Context context, final String squareId, final Double distancePrice, final String shopName, final String imageUrl, final Integer isWork, final String clickGoodsCategoryId, final String clickGoodsId){
        ApiMineActions.getSquareShopList(squareId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                AgentShopListBean shopListBeanV2 = gson.fromJson(responseInfo.result,AgentShopListBean.class);
                // A missing body, a status other than 1, or data that ValidateUtil.isAbsList
                // rejects ends the chain silently.
                if(shopListBeanV2==null || shopListBeanV2.getStatus()==null || shopListBeanV2.getStatus() - 1!=0|| !ValidateUtil.isAbsList(shopListBeanV2.getData())) return;
                // putParcelableArrayListExtra takes an ArrayList, so the data is copied into one.
                ArrayList<ShopInfoBean.InfoBean> shops = new ArrayList<ShopInfoBean.InfoBean>(shopListBeanV2.getData());
                Intent intent = new Intent(context, AgentHomeActivity.class);
                intent.putParcelableArrayListExtra("shopList", shops);
                intent.putExtra("distancePrice", distancePrice);
                intent.putExtra("shopName", shopName);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("isWork", isWork);
                intent.putExtra("clickGoodsCategoryId", clickGoodsCategoryId);
                intent.putExtra("clickGoodsId", clickGoodsId);
                getSquareInfo(context,intent,squareId);
            }
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }


    /**
     * Second step of the square chain: puts the square info's id in as shopId, adds squareId and
     * starts the prepared intent, but only when the status is 1 and info is present.
     */
    private static void getSquareInfo(final Context context, final Intent intent, final String
            squareId){
        ApiHomeActions.getSquareInfo("" + squareId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopInfoBean shopbean  = null;
                // A parse failure is only logged and leaves shopbean null, which the check below
                // turns into a silent return.
                try{
                    shopbean  = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
                }catch(Exception e1){
                    e1.printStackTrace();
                }
                // Any exception while reading the bean or starting the activity is logged and ends
                // the chain.
                try{
                    if (shopbean == null ||
                            1 != shopbean.getStatus() ||
                            shopbean.getInfo() == null) return;
                    // A null id becomes "", otherwise the id is sent in its string form.
                    intent.putExtra("shopId", shopbean.getInfo().getId() == null ? "" :
                            "" + shopbean.getInfo().getId());
                    intent.putExtra("squareId",squareId);
                    context.startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {}
        });
    }

    /**
     * The id is sent as a string under the key "shopID", so 42 becomes "42".
     */
    public static void goToGroupShop(Context context,long shopID){
        Intent intent = new Intent(context, GroupShopInfoActivity.class);
        intent.putExtra("shopID",""+shopID);
        context.startActivity(intent);
    }



    /**
     * 计算商家配送费
     * @param money        总价
     * @param shopDeliveryPriceTypeStr
     * @param shopYunfei  配送费
     * @param fixedCost   固定价格
     * @param freeYunFei  包邮金额
     * @param freeYunFeiMoney   减免金额
     * @param tv_yunfei
     */
    public static void doDeliveryPrice(Context context,Double money, String shopDeliveryPriceTypeStr, Double shopYunfei, Double fixedCost, Double freeYunFei, Double freeYunFeiMoney, TextView tv_yunfei) {
        // money and freeYunFei are unboxed, as is the chosen fee, so they must be non-null when
        // reached; a total of 0 or less hides the fee. Example: money 50, type "3", fixedCost 5,
        // freeYunFei 30 and freeYunFeiMoney 2 give 5 - 2 = 3, and the view shows the label,
        // currency flag and "3.0".
        if (money>0.0) {
            Double yunfei = 0.0;
            // Type "3" uses the fixed cost; any other type, including empty or null, uses
            // shopYunfei.
            if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                yunfei = fixedCost;
            } else {
                yunfei = shopYunfei;
            }
            // The reduction applies only when a free threshold is set and the total reaches it, so
            // money 30 with freeYunFei 30 qualifies.
            if (freeYunFei > 0.0 && money >= freeYunFei) {
                // -1 waives the whole fee. A positive amount is subtracted and clamped at 0, so a
                // fee of 5 minus 8 gives 0 and hides the view. Zero or other negative amounts
                // leave the fee as it is.
                if (-1 == freeYunFeiMoney) {
                    yunfei = 0.0;
                } else if (freeYunFeiMoney > 0.0) {
                    yunfei = JYMathDoubleUtils.sub(yunfei, freeYunFeiMoney);
                    if (yunfei < 0.0) {
                        yunfei = 0.0;
                    }
                }
            }
            if (yunfei > 0.0) {
                tv_yunfei.setVisibility(View.VISIBLE);
                // The fee prints in Double string form, so 3 shows as "3.0".
                tv_yunfei.setText(context.getResources().getString(R.string.Delivery_Fee)
                        + sysCommon.getMoneyFlag(context) + yunfei);
            } else {
                tv_yunfei.setVisibility(View.GONE);
            }
        } else {
            tv_yunfei.setVisibility(View.GONE);
        }

    }

    /**
     * Returns 0.0 when the user's selected latitude or longitude is not saved, or when the
     * distance call throws. Otherwise it returns the distance between the shop and that saved
     * point, passed through DoubleUtil.changeDouble1.
     */
    public static double getDistance(Context context,String shoplat,String shoplng){
        double distance=0.0;
        SharePreferenceUtils sp = new SharePreferenceUtils(context);
        String latitude = sp.getString("userSelectedLat", "");
        String longitude = sp.getString("userSelectedLng", "");
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            // startPoint holds the shop's coordinates and shopPoint the user's; the strings are
            // converted with JYMathDoubleUtils.str2Double.
            NaviLatLng startPoint = new NaviLatLng(JYMathDoubleUtils.str2Double(shoplat), JYMathDoubleUtils.str2Double(shoplng));
            NaviLatLng shopPoint = new NaviLatLng(JYMathDoubleUtils.str2Double(latitude), JYMathDoubleUtils.str2Double(longitude));
            try{
                distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startPoint, shopPoint));
            }catch (Exception e){

            }
        }
        return distance;
    }

    /**
     * Starts from the stored delivery flag and replaces it with the localized delivery note only
     * when both the note and the shared language setting are set.
     */
    public static String getDeliveryFlag(Context context){
        String deliveryFlag = SharePreferenceMethodUtils.getDelivery_flag();
        if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getDeliveryNote())){
            String language=SharePreferenceMethodUtils.getSysSameLanguage();
            if(ValidateUtil.isNotNull(language)){
                deliveryFlag= LanguageUtils.getGsonString(SharePreferenceMethodUtils.getDeliveryNote(), context);
            }
        }
        return deliveryFlag;
    }

    /**
     * The selected shops go to PinDanShopHomeActivity as the "shopList" parcelable list.
     */
    public static void gotoPinDanShopHome(Context context,ArrayList<ShopListBeanV2.DataBean> selectShop){
        Intent intent = new Intent(context, PinDanShopHomeActivity.class);
        intent.putParcelableArrayListExtra("shopList",selectShop);
        context.startActivity(intent);
    }

}
