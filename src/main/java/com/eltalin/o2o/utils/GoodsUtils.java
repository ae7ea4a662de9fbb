/*
 * Helpers for shop goods: one pair of methods opens the single-goods detail screen, and the other
 * pair works out a goods unit price. The detail launcher copies shop, delivery-fee, packing,
 * appointment and image values into Intent extras for ModSingleGoodActivityV2. The shorter
 * launcher forwards to the full one with no required-category list. The two getGoodsPrice
 * overloads apply the same percentage tier discount. One reads its tiers from a list-item bean and
 * the other from a JSON string saved on a cart bean. Both read the stored company-user state from
 * SharePreferenceMethodUtils.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;

import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.activity.shop.ModSingleGoodActivityV2;
import com.eltalin.o2o.bean.ShopCategoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsUtils {



    /**
     * Same as the full overload but passes null for requiredCategory, so the detail screen gets no
     * "requiredCategory" extra.
     */
    public static void gotoGoodsDetail(Context context,Long shopId, String shopName, Integer markId, Long agentId, Integer hasOrder, Long categoryId, Long goodsId,
                                                 Integer number,
                                                 String lat, String lng,
                                                 String yunfei,
                                                 Double shopYunfei, Double startfree, Double distancePrice, Double packetPrice, Double goodsPacketPrice,
                                                 Double fixedCost, Double withinDistance, Double oneKmCost, Double freeYunFei, Double freeYunFeiMoney, Boolean isGroup, String type,
                                                 Integer isPeiSong, Integer isDaodian,
                                                 Integer isAppointment, Integer appointAfterDate, String appointAfterTime, Long expectDeliveryTime,
                                                 String imageUrl, String imageUrlB) {
        gotoGoodsDetail(context,shopId,shopName,markId,agentId,hasOrder,categoryId,goodsId,number,lat,lng,yunfei,shopYunfei,startfree,distancePrice,packetPrice,
                goodsPacketPrice,fixedCost,withinDistance,oneKmCost,freeYunFei,freeYunFeiMoney,isGroup,type,isPeiSong,isDaodian,isAppointment,appointAfterDate,
                appointAfterTime,expectDeliveryTime,imageUrl,imageUrlB,null);
    }

    /**
     * Builds one explicit Intent, fills it with extras and starts the detail activity from the
     * given context.
     */
    public static void gotoGoodsDetail(Context context, Long shopId, String shopName, Integer markId, Long agentId, Integer hasOrder, Long categoryId, Long goodsId,
                                                 Integer number,
                                                 String lat, String lng,
                                                 String yunfei,
                                                 Double shopYunfei, Double startfree, Double distancePrice, Double packetPrice, Double goodsPacketPrice,
                                                 Double fixedCost, Double withinDistance, Double oneKmCost, Double freeYunFei, Double freeYunFeiMoney, Boolean isGroup, String type,
                                                 Integer isPeiSong, Integer isDaodian,
                                                 Integer isAppointment, Integer appointAfterDate, String appointAfterTime, Long expectDeliveryTime,
                                                 String imageUrl, String imageUrlB, ArrayList<ShopCategoryBean> requiredCategory) {
        Intent intent = new Intent(context, ModSingleGoodActivityV2.class);
        // The boxed Integer, Long, Double and Boolean arguments match putExtra(String,
        // Serializable), so they are stored as boxed objects, and a null argument is stored as
        // null instead of being unboxed.
        intent.putExtra("agentId", agentId);
        intent.putExtra("shopId", shopId);
        intent.putExtra("markId", markId);
        intent.putExtra("hasOrder", hasOrder);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("yunfei", yunfei);
        intent.putExtra("shopYunfei", shopYunfei);
        intent.putExtra("startfree", startfree);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("type", type);
        intent.putExtra("shopName", shopName);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("imageUrlB", imageUrlB);
        intent.putExtra("isPeiSong", isPeiSong);
        // isDaodian goes in under the key "isDaoDian" and lng under "LNG"; the receiving activity
        // has to read these exact key strings, not the parameter names.
        intent.putExtra("isDaoDian", isDaodian);
        intent.putExtra("packetPrice", packetPrice);
        intent.putExtra("goodsPacketPrice", goodsPacketPrice);
        intent.putExtra("fixedCost", fixedCost);
        intent.putExtra("withinDistance", withinDistance);
        intent.putExtra("oneKmCost", oneKmCost);
        intent.putExtra("isAppointment", isAppointment);
        intent.putExtra("appointAfterDate", appointAfterDate);
        intent.putExtra("appointAfterTime", appointAfterTime);
        intent.putExtra("expectDeliveryTime", expectDeliveryTime);
        intent.putExtra("freeYunFei", freeYunFei);
        intent.putExtra("freeYunFeiMoney", freeYunFeiMoney);
        intent.putExtra("number", number);
        // The detail page reads both as doubles.
        intent.putExtra("lat", (double) JYMathDoubleUtils.str2Double(lat));
        intent.putExtra("LNG", (double) JYMathDoubleUtils.str2Double(lng));
        intent.putExtra("distancePrice",distancePrice);
       // The list is attached only when ValidateUtil.isAbsList accepts it; otherwise the extra is
       // left out entirely.
       if (ValidateUtil.isAbsList(requiredCategory)){
           intent.putParcelableArrayListExtra("requiredCategory",requiredCategory);
       }
        context.startActivity(intent);
    }



    // tiered quantity discount price for company users
    public static Double getGoodsPrice(String goodsNum, GoodsBean.DataBean.GoodsListBean goodsListBean) {
        // Starts from the list price, which is returned unchanged unless every condition below
        // holds.
        double goodsPrice = goodsListBean.getPrice();
        int number=0;
        try {
            // A null or non-numeric goodsNum throws here; the exception is swallowed and number
            // stays 0, which returns the base price.
            number=Integer.valueOf(goodsNum);
        }catch (Exception e){}
        int companyUserState = SharePreferenceMethodUtils.getCompanyUserState();
        // Tier pricing applies only to a positive quantity and when the stored company-user state
        // equals 9.
        if (number > 0&&companyUserState == 9) {
            if (goodsListBean.getCloudGoodType() != null
                    && (goodsListBean.getCloudGoodType() == 8
                    || goodsListBean.getCloudGoodType() == 9)) {
                if (ValidateUtil.isAbsList(goodsListBean.getGoodsPriceNumberList())) {
                    List<GoodsBean.DataBean.GoodsListBean.NumPriceBean> dataList = goodsListBean.getGoodsPriceNumberList();
                    // Sorts the bean's own list in place, using NumPriceBean's natural order. Each
                    // matching tier overwrites goodsPrice, so the last matching tier in that order
                    // sets the result.
                    Collections.sort(dataList);
                    for (GoodsBean.DataBean.GoodsListBean.NumPriceBean numPriceBean : dataList) {
                        if (numPriceBean != null) {
                            // A tier counts only if both bounds are present and max is greater
                            // than min. maxNumber is used only for this check and does not cap
                            // which quantities match.
                            if (numPriceBean.getMinNumber() != null && numPriceBean.getMaxNumber() != null && numPriceBean.getMaxNumber() > numPriceBean.getMinNumber()) {
                                if (numPriceBean.getScalePrice()!=null){
                                    if (number >= numPriceBean.getMinNumber()){
                                        // The discount is always taken from the list price and
                                        // never compounded. Example: price 20.0, scalePrice 15,
                                        // number 10, minNumber 5 gives 20.0 * (1 - 0.15) = 17.0.
                                        goodsPrice = goodsListBean.getPrice()*(1-numPriceBean.getScalePrice()/100.0);
                                    }
                                }
                            }
                        }

                    }

                }
            }

        }
        return goodsPrice;
    }
    // tiered quantity discount price for company users
    public static Double getGoodsPrice(int number, ShopCarBean shopCarBean) {
        // Follows the same rules as the list-item overload, but the quantity arrives as an int and
        // the tiers come from the cart bean's JSON.
        double goodsPrice = shopCarBean.getPrice();
        int companyUserState = SharePreferenceMethodUtils.getCompanyUserState();
        if (number > 0 && companyUserState == 9) {
            if (shopCarBean.getCloudGoodType() != null && (shopCarBean.getCloudGoodType() == 8 || shopCarBean.getCloudGoodType() == 9)) {
                if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
                    Gson gson = new Gson();
                    // Gson parses a new list on every call, so the sort below never reorders
                    // anything held by the cart bean.
                    ArrayList<GoodsBean.DataBean.GoodsListBean.NumPriceBean> dataList = gson.fromJson(shopCarBean.getGoodsPriceNumberJson(), new TypeToken<List<GoodsBean.DataBean.GoodsListBean.NumPriceBean>>() {
                    }.getType());
                    Collections.sort(dataList);
                    for (GoodsBean.DataBean.GoodsListBean.NumPriceBean numPriceBean : dataList) {
                        if (numPriceBean != null) {
                            if (numPriceBean.getMinNumber()!=null&&numPriceBean.getMaxNumber()!=null&&numPriceBean.getMaxNumber()>numPriceBean.getMinNumber()) {
                                if (numPriceBean.getScalePrice()!=null){
                                    // Example: tiers with min 1 (scale 5) and min 10 (scale 10),
                                    // and number 12. Both tiers match, and if the sort puts the
                                    // min-10 tier last, the price becomes price * 0.90.
                                    if (number>=numPriceBean.getMinNumber()){
                                        goodsPrice = shopCarBean.getPrice()*(1-numPriceBean.getScalePrice()/100.0);
                                    }
                                }
                            }
                        }

                    }

                }
            }

        }
        return goodsPrice;
    }

}
