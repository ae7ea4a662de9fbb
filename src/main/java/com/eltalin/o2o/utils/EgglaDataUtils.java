/*
 * Converts goods records from four server response shapes (home category goods, preference list,
 * search results and shop goods list) into ShopCarBean cart entries, and holds a few process-wide
 * flags. Each paseShopCar overload copies goods fields from the item and shop-level fields
 * (delivery, fees, location, appointment times) from a shop object. That shop object is either
 * passed in or taken from the static shopInfoBean. The single-argument overloads therefore return
 * null until setShopInfoBean has stored a shop. Smaller helpers collect review image URLs, choose
 * the currency text resource, hold the self-pickup choice and check the enterprise user state
 * stored through SharePreferenceMethodUtils.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.home.PreferenceGoodsListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.EgglaSearchBean;

import java.util.ArrayList;

/**
 * Static-only helper: every field is static, so values set by one caller, such as the cached shop
 * or the pickup flags, are seen by every other caller in the process until they are overwritten.
 */
public class EgglaDataUtils {

    /**
     * Shop used by the single-argument converters (home goods, search goods, goods list); while it
     * is null those converters return null instead of a cart entry.
     */
    private static ShopInfoBean shopInfoBean = null;

    public static ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    /**
     * Stores the reference as given, so later changes to the passed bean are visible to the
     * converters; passing null makes the single-argument converters return null again.
     */
    public static void setShopInfoBean(ShopInfoBean shopInfoBean) {
        EgglaDataUtils.shopInfoBean = shopInfoBean;
    }

    /**
     * Not cached in a field: each call reads the flag again through SharePreferenceMethodUtils, so
     * it reflects the last setIsZY write.
     */
    public static boolean isIsZY() {
        return SharePreferenceMethodUtils.getIsZYShop();
    }

    /**
     * Written through the preference helper rather than to a static field, so isIsZY reads back
     * this value on later calls.
     */
    public static void setIsZY(boolean isZYType) {
        SharePreferenceMethodUtils.putIsZYShop(isZYType);
    }

    /**
     * 首页的数据进行转换
     *
     * @param item
     * @return
     */
    public static ShopCarBean paseShopCar(EgglaHomeClassGoods.DataBean item) {
        // Builds a one-unit-or-minimum cart entry for a home category goods item, taking shop
        // fields from the cached shopInfoBean; item must be non-null because its stock is read
        // before any check.
        ShopCarBean shopCarBean = null;
        Long specsValId = 0l;
        int isSpecs = 0;//是否多规格0 单规格，1 多规格
        Integer stock = 0;

        // A missing stock becomes 0 rather than null, so the constructor always gets a number.
        if (item.getStock() != null) {
            stock = item.getStock();
        }
        // Without a cached shop there is nothing to fill the delivery and fee fields from, so null
        // is returned and callers must handle it.
        if (shopInfoBean == null) {
            return shopCarBean;
        }
        //最小购买数
        Integer minBuyCount = item.getMinBuyCount();
        // Starting quantity is 1, raised to the minimum purchase count when that is larger:
        // minBuyCount 3 gives buyNum 3, while null, 0 or 1 leave it at 1.
        int buyNum = 1;
        if (minBuyCount != null && minBuyCount > 0) {
            //最小购买数
            if (buyNum < minBuyCount) {
                buyNum = minBuyCount;
            }
        }
        // getInfo() is used without a null check, so the cached bean must carry an info object or
        // the constructor call below throws.
        ShopInfoBean.InfoBean info = shopInfoBean.getInfo();
        // Several constructor arguments are fixed: id 0, spec value id 0, isSpecs 0 (single spec),
        // buyCountId 0, isZiQu 0 and startCost 0.00. Yunfei, startFree and weight are turned into
        // text by concatenation with an empty string, because the constructor takes Strings in
        // those positions.
        shopCarBean = new ShopCarBean(0,
                SharePreferenceMethodUtils.getShareUserName(),//String userName,//用户名称
                item.getShopId(),//Long infoId,//店铺id
                item.getCategoryId(),//Long goodClassId,//商品的分类id
                item.getId(),//Long goodId,//商品id
                specsValId,//Long specsValId,//商品规格值id
                info.getShopName(),//String infoName,//店铺名称

                item.getImageUrl(),//String imgPath,//商品的图片地址
                item.getImageUrlB(),//String imgPathSquare,//商品的正方形图片地址

                item.getName(),//String goodName,//商品名称
                item.getPrice(),//double unitCost,//商品单价/商品价格物流价格
                isSpecs,//int isSpecs,//是否多规格0 单规格，1 多规格
                buyNum,//Integer buyCount,//购买数（每种规格商品）
                info.getIsPeiSong(),//int isPeiSong,//是否配送0 否，1 是
                info.getIsDaoDian(),//int isDaoDian,//是否到店自取0 否，1 是
                info.getLat(),//double lat,//纬度
                info.getLng(),//double lng,//经度
                info.getYunfei() + "",//String yunfei,//运费
                info.getStartFree() + "",//String lowPrice,//低价
                0l,//Long buyCountId,//购买数id, 对应的其他店铺从1开始递增，因为要排序
                stock,//Integer stock,//商品的库存
                info.getPacketPrice(),//Double packetCharge,//店铺餐盒费用
                item.getPacketPrice(),//Double goodPacketCharge,//商品餐盒费
                0,//Integer isZiQu,//是否只支持自取(0 可以配送,1只能自取 )
                0.00,//Double startCost,//起送价格
                item.getOriginalPrice(),//Double originalPrice,//原价格
                item.getIsZhekou(),//Integer isZhekou,//是否支持会员打折( 1 支持,0 不支持 )
                item.getWeight() + "");//String goodWeight//商品重量
        // Initial price is set from the same item price as unitCost, so both start equal on a
        // fresh entry.
        shopCarBean.setInitialPrice(item.getPrice());//初始的价格
        shopCarBean.setCanBuyCount(item.getCanBuyCount());
        // Stores the raw minimum, which may be null or 0, while buyNum above holds the clamped
        // value actually used as the buy count.
        shopCarBean.setMinBuyCount(minBuyCount);
        shopCarBean.setCanBuyTimes(item.getCanBuyTimes());
        shopCarBean.setCanBuyType(item.getCanBuyType());
        shopCarBean.setIsZhekou(item.getIsZhekou());
        shopCarBean.setType(1);//1 表示是正常数据
        // The localized shop name is stored only when ValidateUtil.isNotNull accepts it; otherwise
        // an empty string is stored, so this field is not left null.
        shopCarBean.setShopNameLang(ValidateUtil.isNotNull(info.getShopNameLang()) ? info.getShopNameLang() : "");
        //设置店盖今天支持的取餐、配送的时间戳
        shopCarBean.setAppointAfterTime(info.getAppointAfterTime());
        shopCarBean.setAppointAfterDate(info.getAppointAfterDate());
        shopCarBean.setIsAppointment(info.getIsAppointment());
        shopCarBean.setFreeYunFei(info.getFreeYunFei());
        shopCarBean.setFixedCost(info.getFixedCost());
        shopCarBean.setGoodsNameLang(item.getNameLang());
        shopCarBean.setWithinDistance(info.getWithinDistance());
        shopCarBean.setOneKmCost(info.getOneKmCost());
        shopCarBean.setWithinWeight(info.getWithinWeight());
        shopCarBean.setFixedWeightCost(info.getFixedWeightCost());
        shopCarBean.setOneKgWeightCost(info.getOneKgWeightCost());
        shopCarBean.setExpectDeliveryTime(info.getExpectDeliveryTime());//预计送货时间
        // The tiered price list is stored as a Gson JSON string. Any exception during
        // serialization is swallowed, leaving goodsPriceNumberJson unset while the entry is still
        // returned.
        if (ValidateUtil.isAbsList(item.getGoodsPriceNumberList())) {
            try {
                String jsonPrice = new Gson().toJson(item.getGoodsPriceNumberList());
                shopCarBean.setGoodsPriceNumberJson(jsonPrice);
            } catch (Exception e) {
            }
        }
        shopCarBean.setCloudGoodType(item.getCloudGoodType());
        // Only the first spec entry is used. With a null or empty spec list the name becomes ""
        // and specsId is not set at all.
        if (item.getGoodsSpecsList() != null && item.getGoodsSpecsList().size() > 0) {
            EgglaHomeClassGoods.DataBean.GoodsSpecsListBean goodsSpecsListBean = item.getGoodsSpecsList().get(0);
            shopCarBean.setSpecsName(goodsSpecsListBean.getName());
            shopCarBean.setSpecsId(goodsSpecsListBean.getId());
        } else {
            shopCarBean.setSpecsName("");
        }
        // Likewise only the first attribute's name is kept; a null or empty attribute list yields
        // an empty string.
        if (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0) {
            EgglaHomeClassGoods.DataBean.goodsSpecsValListBean goodsSpecsListBean = item.getGoodsAttrVOList().get(0);
            shopCarBean.setGoodsAttrVals(goodsSpecsListBean.getName());
        } else {
            shopCarBean.setGoodsAttrVals("");
        }

        return shopCarBean;
    }

    /**
     * Same conversion as the cached-shop home overload, but the shop info is supplied by the
     * caller, so it works without setShopInfoBean and no getInfo() call is involved.
     */
    public static ShopCarBean paseShopCar(EgglaHomeClassGoods.DataBean item
            , ShopInfoBean.InfoBean shopInfo) {
        ShopCarBean shopCarBean = null;
        Long specsValId = 0l;
        int isSpecs = 0;//是否多规格0 单规格，1 多规格
        Integer stock = 0;

        // Stock is read before the shop check, so a null item throws even when shopInfo is null.
        if (item.getStock() != null) {
            stock = item.getStock();
        }
        // A null shopInfo yields null, matching the cached-shop overload's behaviour when no shop
        // is cached.
        if (shopInfo == null) {
            return shopCarBean;
        }
        //最小购买数
        Integer minBuyCount = item.getMinBuyCount();
        // Clamp as before: minBuyCount 5 gives a starting quantity of 5; a null or non-positive
        // minimum keeps 1.
        int buyNum = 1;
        if (minBuyCount != null && minBuyCount > 0) {
            //最小购买数
            if (buyNum < minBuyCount) {
                buyNum = minBuyCount;
            }
        }
        ShopInfoBean.InfoBean info = shopInfo;
        // Constructor arguments match the first overload position for position, including the
        // fixed zero ids and the text conversion of yunfei, startFree and weight.
        shopCarBean = new ShopCarBean(0,
                SharePreferenceMethodUtils.getShareUserName(),//String userName,//用户名称
                item.getShopId(),//Long infoId,//店铺id
                item.getCategoryId(),//Long goodClassId,//商品的分类id
                item.getId(),//Long goodId,//商品id
                specsValId,//Long specsValId,//商品规格值id
                info.getShopName(),//String infoName,//店铺名称

                item.getImageUrl(),//String imgPath,//商品的图片地址
                item.getImageUrlB(),//String imgPathSquare,//商品的正方形图片地址

                item.getName(),//String goodName,//商品名称
                item.getPrice(),//double unitCost,//商品单价/商品价格物流价格
                isSpecs,//int isSpecs,//是否多规格0 单规格，1 多规格
                buyNum,//Integer buyCount,//购买数（每种规格商品）
                info.getIsPeiSong(),//int isPeiSong,//是否配送0 否，1 是
                info.getIsDaoDian(),//int isDaoDian,//是否到店自取0 否，1 是
                info.getLat(),//double lat,//纬度
                info.getLng(),//double lng,//经度
                info.getYunfei() + "",//String yunfei,//运费
                info.getStartFree() + "",//String lowPrice,//低价
                0l,//Long buyCountId,//购买数id, 对应的其他店铺从1开始递增，因为要排序
                stock,//Integer stock,//商品的库存
                info.getPacketPrice(),//Double packetCharge,//店铺餐盒费用
                item.getPacketPrice(),//Double goodPacketCharge,//商品餐盒费
                0,//Integer isZiQu,//是否只支持自取(0 可以配送,1只能自取 )
                0.00,//Double startCost,//起送价格
                item.getOriginalPrice(),//Double originalPrice,//原价格
                item.getIsZhekou(),//Integer isZhekou,//是否支持会员打折( 1 支持,0 不支持 )
                item.getWeight() + "");//String goodWeight//商品重量
        shopCarBean.setInitialPrice(item.getPrice());//初始的价格
        shopCarBean.setCanBuyCount(item.getCanBuyCount());
        shopCarBean.setMinBuyCount(minBuyCount);
        // Localized shop name falls back to "" when the passed shop has none accepted by
        // ValidateUtil.isNotNull.
        shopCarBean.setShopNameLang(ValidateUtil.isNotNull(info.getShopNameLang()) ? info.getShopNameLang() : "");
        shopCarBean.setCanBuyTimes(item.getCanBuyTimes());
        shopCarBean.setCanBuyType(item.getCanBuyType());
        shopCarBean.setIsZhekou(item.getIsZhekou());
        shopCarBean.setType(1);//1 表示是正常数据
        //设置店盖今天支持的取餐、配送的时间戳
        shopCarBean.setAppointAfterTime(info.getAppointAfterTime());
        shopCarBean.setAppointAfterDate(info.getAppointAfterDate());
        shopCarBean.setIsAppointment(info.getIsAppointment());
        shopCarBean.setFreeYunFei(info.getFreeYunFei());
        shopCarBean.setFixedCost(info.getFixedCost());
        shopCarBean.setWithinDistance(info.getWithinDistance());
        shopCarBean.setGoodsNameLang(item.getNameLang());
        shopCarBean.setOneKmCost(info.getOneKmCost());
        shopCarBean.setWithinWeight(info.getWithinWeight());
        shopCarBean.setFixedWeightCost(info.getFixedWeightCost());
        shopCarBean.setOneKgWeightCost(info.getOneKgWeightCost());
        shopCarBean.setExpectDeliveryTime(info.getExpectDeliveryTime());
        // Price tiers are serialized to JSON inside a try; a failure leaves the JSON field unset
        // and conversion continues.
        if (ValidateUtil.isAbsList(item.getGoodsPriceNumberList())) {
            try {
                String jsonPrice = new Gson().toJson(item.getGoodsPriceNumberList());
                shopCarBean.setGoodsPriceNumberJson(jsonPrice);
            } catch (Exception e) {
            }
        }
        shopCarBean.setCloudGoodType(item.getCloudGoodType());
        // First spec only; when the list is null or empty specsId stays unset and the name is "".
        if (item.getGoodsSpecsList() != null && item.getGoodsSpecsList().size() > 0) {
            EgglaHomeClassGoods.DataBean.GoodsSpecsListBean goodsSpecsListBean = item.getGoodsSpecsList().get(0);
            shopCarBean.setSpecsName(goodsSpecsListBean.getName());
            shopCarBean.setSpecsId(goodsSpecsListBean.getId());
        } else {
            shopCarBean.setSpecsName("");
        }
        // First attribute name only, or "" when there are none.
        if (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0) {
            EgglaHomeClassGoods.DataBean.goodsSpecsValListBean goodsSpecsListBean = item.getGoodsAttrVOList().get(0);
            shopCarBean.setGoodsAttrVals(goodsSpecsListBean.getName());
        } else {
            shopCarBean.setGoodsAttrVals("");
        }

        return shopCarBean;
    }

    /**
     * Preference-list variant; its shop type is the preference bean's own nested ShopInfoBean, not
     * ShopInfoBean.InfoBean, so the getters below resolve against that nested class.
     */
    public static ShopCarBean paseShopCar(PreferenceGoodsListBean.DataBean item
            , PreferenceGoodsListBean.DataBean.ShopInfoBean shopInfo) {
        ShopCarBean shopCarBean = null;
        Long specsValId = 0l;
        int isSpecs = 0;//是否多规格0 单规格，1 多规格
        Integer stock = 0;

        // Null stock becomes 0; the item is dereferenced before the shopInfo check.
        if (item.getStock() != null) {
            stock = item.getStock();
        }
        // Null shop info returns null with no entry built.
        if (shopInfo == null) {
            return shopCarBean;
        }
        //最小购买数
        Integer minBuyCount = item.getMinBuyCount();
        // Starting quantity rule: minBuyCount 2 gives 2, anything null or below 2 gives 1.
        int buyNum = 1;
        if (minBuyCount != null && minBuyCount > 0) {
            //最小购买数
            if (buyNum < minBuyCount) {
                buyNum = minBuyCount;
            }
        }
        PreferenceGoodsListBean.DataBean.ShopInfoBean info = shopInfo;
        // Same fixed arguments as the other overloads: zero ids, single-spec flag 0, isZiQu 0 and
        // start cost 0.00.
        shopCarBean = new ShopCarBean(0,
                SharePreferenceMethodUtils.getShareUserName(),//String userName,//用户名称
                item.getShopId(),//Long infoId,//店铺id
                item.getCategoryId(),//Long goodClassId,//商品的分类id
                item.getId(),//Long goodId,//商品id
                specsValId,//Long specsValId,//商品规格值id
                info.getShopName(),//String infoName,//店铺名称

                item.getImageUrl(),//String imgPath,//商品的图片地址
                item.getImageUrlB(),//String imgPathSquare,//商品的正方形图片地址

                item.getName(),//String goodName,//商品名称
                item.getPrice(),//double unitCost,//商品单价/商品价格物流价格
                isSpecs,//int isSpecs,//是否多规格0 单规格，1 多规格
                buyNum,//Integer buyCount,//购买数（每种规格商品）
                info.getIsPeiSong(),//int isPeiSong,//是否配送0 否，1 是
                info.getIsDaoDian(),//int isDaoDian,//是否到店自取0 否，1 是
                info.getLat(),//double lat,//纬度
                info.getLng(),//double lng,//经度
                info.getYunfei() + "",//String yunfei,//运费
                info.getStartFree() + "",//String lowPrice,//低价
                0l,//Long buyCountId,//购买数id, 对应的其他店铺从1开始递增，因为要排序
                stock,//Integer stock,//商品的库存
                info.getPacketPrice(),//Double packetCharge,//店铺餐盒费用
                item.getPacketPrice(),//Double goodPacketCharge,//商品餐盒费
                0,//Integer isZiQu,//是否只支持自取(0 可以配送,1只能自取 )
                0.00,//Double startCost,//起送价格
                item.getOriginalPrice(),//Double originalPrice,//原价格
                item.getIsZhekou(),//Integer isZhekou,//是否支持会员打折( 1 支持,0 不支持 )
                item.getWeight() + "");//String goodWeight//商品重量
        shopCarBean.setInitialPrice(item.getPrice());//初始的价格
        shopCarBean.setCanBuyCount(item.getCanBuyCount());
        shopCarBean.setMinBuyCount(minBuyCount);
        // Localized shop name, or "" when absent.
        shopCarBean.setShopNameLang(ValidateUtil.isNotNull(info.getShopNameLang()) ? info.getShopNameLang() : "");
        shopCarBean.setCanBuyTimes(item.getCanBuyTimes());
        shopCarBean.setCanBuyType(item.getCanBuyType());
        shopCarBean.setIsZhekou(item.getIsZhekou());
        shopCarBean.setType(1);//1 表示是正常数据
        //设置店盖今天支持的取餐、配送的时间戳
        shopCarBean.setAppointAfterTime(info.getAppointAfterTime());
        shopCarBean.setAppointAfterDate(info.getAppointAfterDate());
        shopCarBean.setIsAppointment(info.getIsAppointment());
        shopCarBean.setFreeYunFei(info.getFreeYunFei());
        shopCarBean.setFixedCost(info.getFixedCost());
        shopCarBean.setGoodsNameLang(item.getNameLang());
        shopCarBean.setWithinDistance(info.getWithinDistance());
        shopCarBean.setOneKmCost(info.getOneKmCost());
        shopCarBean.setWithinWeight(info.getWithinWeight());
        shopCarBean.setFixedWeightCost(info.getFixedWeightCost());
        shopCarBean.setOneKgWeightCost(info.getOneKgWeightCost());
        shopCarBean.setExpectDeliveryTime(info.getExpectDeliveryTime());
        // Gson serialization of price tiers; exceptions are ignored and the field stays unset.
        if (ValidateUtil.isAbsList(item.getGoodsPriceNumberList())) {
            try {
                String jsonPrice = new Gson().toJson(item.getGoodsPriceNumberList());
                shopCarBean.setGoodsPriceNumberJson(jsonPrice);
            } catch (Exception e) {
            }
        }
        shopCarBean.setCloudGoodType(item.getCloudGoodType());
        // Spec types here are the preference bean's nested classes; only the first element of each
        // list is read.
        if (item.getGoodsSpecsList() != null && item.getGoodsSpecsList().size() > 0) {
            PreferenceGoodsListBean.DataBean.GoodsSpecsListBean goodsSpecsListBean = item.getGoodsSpecsList().get(0);
            shopCarBean.setSpecsName(goodsSpecsListBean.getName());
            shopCarBean.setSpecsId(goodsSpecsListBean.getId());
        } else {
            shopCarBean.setSpecsName("");
        }
        // The first attribute's name fills goodsAttrVals; a null or empty list gives "".
        if (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0) {
            PreferenceGoodsListBean.DataBean.goodsSpecsValListBean goodsSpecsListBean = item.getGoodsAttrVOList().get(0);
            shopCarBean.setGoodsAttrVals(goodsSpecsListBean.getName());
        } else {
            shopCarBean.setGoodsAttrVals("");
        }
        return shopCarBean;
    }

    /**
     * 搜索的数据进行转换
     *
     * @param item
     * @return
     */
    public static ShopCarBean paseShopCar(EgglaSearchBean.InfoBean.GoodsBean item
            , ShopInfoBean.InfoBean shopInfo) {
        // Converts a search result goods item using a shop supplied by the caller; the result has
        // the same fields set as the shop-passing home overload.
        ShopCarBean shopCarBean = null;
        Long specsValId = 0l;
        int isSpecs = 0;//是否多规格0 单规格，1 多规格
        Integer stock = 0;

        // Stock defaults to 0 and, as elsewhere, a null item throws here before the shop check.
        if (item.getStock() != null) {
            stock = item.getStock();
        }
        // Null shop info means no entry: null is returned.
        if (shopInfo == null) {
            return shopCarBean;
        }

        //最小购买数
        Integer minBuyCount = item.getMinBuyCount();
        // Quantity starts at the minimum purchase count when it is greater than 1, otherwise at 1.
        int buyNum = 1;
        if (minBuyCount != null && minBuyCount > 0) {
            //最小购买数
            if (buyNum < minBuyCount) {
                buyNum = minBuyCount;
            }
        }
        ShopInfoBean.InfoBean info = shopInfo;
        // Constructor arguments follow the same order and fixed values as the other overloads.
        shopCarBean = new ShopCarBean(0,
                SharePreferenceMethodUtils.getShareUserName(),//String userName,//用户名称
                item.getShopId(),//Long infoId,//店铺id
                item.getCategoryId(),//Long goodClassId,//商品的分类id
                item.getId(),//Long goodId,//商品id
                specsValId,//Long specsValId,//商品规格值id
                info.getShopName(),//String infoName,//店铺名称

                item.getImageUrl(),//String imgPath,//商品的图片地址
                item.getImageUrlB(),//String imgPathSquare,//商品的正方形图片地址

                item.getName(),//String goodName,//商品名称
                item.getPrice(),//double unitCost,//商品单价/商品价格物流价格
                isSpecs,//int isSpecs,//是否多规格0 单规格，1 多规格
                buyNum,//Integer buyCount,//购买数（每种规格商品）
                info.getIsPeiSong(),//int isPeiSong,//是否配送0 否，1 是
                info.getIsDaoDian(),//int isDaoDian,//是否到店自取0 否，1 是
                info.getLat(),//double lat,//纬度
                info.getLng(),//double lng,//经度
                info.getYunfei() + "",//String yunfei,//运费
                info.getStartFree() + "",//String lowPrice,//低价
                0l,//Long buyCountId,//购买数id, 对应的其他店铺从1开始递增，因为要排序
                stock,//Integer stock,//商品的库存
                info.getPacketPrice(),//Double packetCharge,//店铺餐盒费用
                item.getPacketPrice(),//Double goodPacketCharge,//商品餐盒费
                0,//Integer isZiQu,//是否只支持自取(0 可以配送,1只能自取 )
                0.00,//Double startCost,//起送价格
                item.getOriginalPrice(),//Double originalPrice,//原价格
                item.getIsZhekou(),//Integer isZhekou,//是否支持会员打折( 1 支持,0 不支持 )
                item.getWeight() + "");//String goodWeight//商品重量

        shopCarBean.setInitialPrice(item.getPrice());//初始的价格
        shopCarBean.setCanBuyCount(item.getCanBuyCount());
        shopCarBean.setMinBuyCount(minBuyCount);
        // Empty string replaces a localized shop name that ValidateUtil.isNotNull rejects.
        shopCarBean.setShopNameLang(ValidateUtil.isNotNull(info.getShopNameLang()) ? info.getShopNameLang() : "");
        shopCarBean.setCanBuyTimes(item.getCanBuyTimes());
        shopCarBean.setCanBuyType(item.getCanBuyType());
        shopCarBean.setIsZhekou(item.getIsZhekou());
        shopCarBean.setType(1);//1 表示是正常数据
        //设置店盖今天支持的取餐、配送的时间戳
        shopCarBean.setAppointAfterTime(info.getAppointAfterTime());
        shopCarBean.setAppointAfterDate(info.getAppointAfterDate());
        shopCarBean.setIsAppointment(info.getIsAppointment());
        shopCarBean.setFreeYunFei(info.getFreeYunFei());
        shopCarBean.setFixedCost(info.getFixedCost());
        shopCarBean.setGoodsNameLang(item.getNameLang());
        shopCarBean.setWithinDistance(info.getWithinDistance());
        shopCarBean.setOneKmCost(info.getOneKmCost());
        shopCarBean.setWithinWeight(info.getWithinWeight());
        shopCarBean.setFixedWeightCost(info.getFixedWeightCost());
        shopCarBean.setOneKgWeightCost(info.getOneKgWeightCost());
        shopCarBean.setExpectDeliveryTime(info.getExpectDeliveryTime());
        // Price tier list goes to JSON only when ValidateUtil.isAbsList accepts it; serialization
        // errors are swallowed.
        if (ValidateUtil.isAbsList(item.getGoodsPriceNumberList())) {
            try {
                String jsonPrice = new Gson().toJson(item.getGoodsPriceNumberList());
                shopCarBean.setGoodsPriceNumberJson(jsonPrice);
            } catch (Exception e) {
            }
        }
        shopCarBean.setCloudGoodType(item.getCloudGoodType());
        // First spec entry supplies name and id; an empty list sets only the name, to "".
        if (item.getGoodsSpecsList() != null && item.getGoodsSpecsList().size() > 0) {
            EgglaSearchBean.InfoBean.GoodsBean.GoodsSpecsListBean goodsSpecsListBean = item.getGoodsSpecsList().get(0);
            shopCarBean.setSpecsName(goodsSpecsListBean.getName());
            shopCarBean.setSpecsId(goodsSpecsListBean.getId());
        } else {
            shopCarBean.setSpecsName("");
        }
        if (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0) {
            // The search goods attribute list holds the home goods' goodsSpecsValListBean type, so
            // that class is used for the first element.
            EgglaHomeClassGoods.DataBean.goodsSpecsValListBean goodsSpecsListBean = item.getGoodsAttrVOList().get(0);
            shopCarBean.setGoodsAttrVals(goodsSpecsListBean.getName());
        } else {
            shopCarBean.setGoodsAttrVals("");
        }

        return shopCarBean;
    }

    /**
     * 搜索的数据进行转换
     *
     * @param item
     * @return
     */
    public static ShopCarBean paseShopCar(EgglaSearchBean.InfoBean.GoodsBean item) {
        // Search result variant that uses the cached shopInfoBean; unlike the shop-passing
        // overloads it does not set shopNameLang, so that field keeps whatever ShopCarBean starts
        // with.
        ShopCarBean shopCarBean = null;
        Long specsValId = 0l;
        int isSpecs = 0;//是否多规格0 单规格，1 多规格
        Integer stock = 0;

        // Null stock becomes 0; item must be non-null.
        if (item.getStock() != null) {
            stock = item.getStock();
        }
        // Returns null while no shop has been cached through setShopInfoBean.
        if (shopInfoBean == null) {
            return shopCarBean;
        }

        //最小购买数
        Integer minBuyCount = item.getMinBuyCount();
        // Quantity rule: minBuyCount 4 gives 4; null, 0 or 1 gives 1.
        int buyNum = 1;
        if (minBuyCount != null && minBuyCount > 0) {
            //最小购买数
            if (buyNum < minBuyCount) {
                buyNum = minBuyCount;
            }
        }
        // getInfo() is dereferenced below without a check, so the cached bean must contain info.
        ShopInfoBean.InfoBean info = shopInfoBean.getInfo();
        // Same constructor arguments and fixed values as the other overloads.
        shopCarBean = new ShopCarBean(0,
                SharePreferenceMethodUtils.getShareUserName(),//String userName,//用户名称
                item.getShopId(),//Long infoId,//店铺id
                item.getCategoryId(),//Long goodClassId,//商品的分类id
                item.getId(),//Long goodId,//商品id
                specsValId,//Long specsValId,//商品规格值id
                info.getShopName(),//String infoName,//店铺名称

                item.getImageUrl(),//String imgPath,//商品的图片地址
                item.getImageUrlB(),//String imgPathSquare,//商品的正方形图片地址

                item.getName(),//String goodName,//商品名称
                item.getPrice(),//double unitCost,//商品单价/商品价格物流价格
                isSpecs,//int isSpecs,//是否多规格0 单规格，1 多规格
                buyNum,//Integer buyCount,//购买数（每种规格商品）
                info.getIsPeiSong(),//int isPeiSong,//是否配送0 否，1 是
                info.getIsDaoDian(),//int isDaoDian,//是否到店自取0 否，1 是
                info.getLat(),//double lat,//纬度
                info.getLng(),//double lng,//经度
                info.getYunfei() + "",//String yunfei,//运费
                info.getStartFree() + "",//String lowPrice,//低价
                0l,//Long buyCountId,//购买数id, 对应的其他店铺从1开始递增，因为要排序
                stock,//Integer stock,//商品的库存
                info.getPacketPrice(),//Double packetCharge,//店铺餐盒费用
                item.getPacketPrice(),//Double goodPacketCharge,//商品餐盒费
                0,//Integer isZiQu,//是否只支持自取(0 可以配送,1只能自取 )
                0.00,//Double startCost,//起送价格
                item.getOriginalPrice(),//Double originalPrice,//原价格
                item.getIsZhekou(),//Integer isZhekou,//是否支持会员打折( 1 支持,0 不支持 )
                item.getWeight() + "");//String goodWeight//商品重量
        shopCarBean.setInitialPrice(item.getPrice());//初始的价格
        shopCarBean.setCanBuyCount(item.getCanBuyCount());
        shopCarBean.setMinBuyCount(minBuyCount);
        shopCarBean.setCanBuyTimes(item.getCanBuyTimes());
        shopCarBean.setCanBuyType(item.getCanBuyType());
        shopCarBean.setIsZhekou(item.getIsZhekou());
        shopCarBean.setType(1);//1 表示是正常数据
        //设置店盖今天支持的取餐、配送的时间戳
        shopCarBean.setAppointAfterTime(info.getAppointAfterTime());
        shopCarBean.setAppointAfterDate(info.getAppointAfterDate());
        shopCarBean.setIsAppointment(info.getIsAppointment());
        shopCarBean.setFreeYunFei(info.getFreeYunFei());
        shopCarBean.setFixedCost(info.getFixedCost());
        shopCarBean.setWithinDistance(info.getWithinDistance());
        shopCarBean.setGoodsNameLang(item.getNameLang());
        shopCarBean.setOneKmCost(info.getOneKmCost());
        shopCarBean.setWithinWeight(info.getWithinWeight());
        shopCarBean.setFixedWeightCost(info.getFixedWeightCost());
        shopCarBean.setOneKgWeightCost(info.getOneKgWeightCost());
        shopCarBean.setExpectDeliveryTime(info.getExpectDeliveryTime());
        // Price tiers are serialized with Gson; a thrown exception leaves the JSON field unset.
        if (ValidateUtil.isAbsList(item.getGoodsPriceNumberList())) {
            try {
                String jsonPrice = new Gson().toJson(item.getGoodsPriceNumberList());
                shopCarBean.setGoodsPriceNumberJson(jsonPrice);
            } catch (Exception e) {
            }
        }
        shopCarBean.setCloudGoodType(item.getCloudGoodType());
        // Only the first spec is read; with none, specsId is not set and the name is "".
        if (item.getGoodsSpecsList() != null && item.getGoodsSpecsList().size() > 0) {
            EgglaSearchBean.InfoBean.GoodsBean.GoodsSpecsListBean goodsSpecsListBean = item.getGoodsSpecsList().get(0);
            shopCarBean.setSpecsName(goodsSpecsListBean.getName());
            shopCarBean.setSpecsId(goodsSpecsListBean.getId());
        } else {
            shopCarBean.setSpecsName("");
        }
        // Attribute elements are again typed as the home goods' goodsSpecsValListBean; the first
        // name is kept, or "" when the list is empty.
        if (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0) {
            EgglaHomeClassGoods.DataBean.goodsSpecsValListBean goodsSpecsListBean = item.getGoodsAttrVOList().get(0);
            shopCarBean.setGoodsAttrVals(goodsSpecsListBean.getName());
        } else {
            shopCarBean.setGoodsAttrVals("");
        }

        return shopCarBean;
    }

    /**
     * 商品列表的数据进行转换
     *
     * @param item
     * @return
     */
    public static ShopCarBean paseShopCar(GoodsBean.DataBean.GoodsListBean item) {
        // Shop goods list variant using the cached shopInfoBean; like the single-argument search
        // variant it leaves shopNameLang unset.
        ShopCarBean shopCarBean = null;
        Long specsValId = 0l;
        int isSpecs = 0;//是否多规格0 单规格，1 多规格
        Integer stock = 0;

        // A null stock becomes 0 before the shop check, so item must not be null.
        if (item.getStock() != null) {
            stock = item.getStock();
        }
        // No cached shop means null is returned.
        if (shopInfoBean == null) {
            return shopCarBean;
        }

        //最小购买数
        Integer minBuyCount = item.getMinBuyCount();
        // Quantity starts at 1 and is raised to minBuyCount when that is larger, e.g. 6 gives 6.
        int buyNum = 1;
        if (minBuyCount != null && minBuyCount > 0) {
            //最小购买数
            if (buyNum < minBuyCount) {
                buyNum = minBuyCount;
            }
        }
        // The cached bean's info object is used without a null check.
        ShopInfoBean.InfoBean info = shopInfoBean.getInfo();
        // Constructor arguments match the other overloads, including the zero ids and text
        // conversions.
        shopCarBean = new ShopCarBean(0,
                SharePreferenceMethodUtils.getShareUserName(),//String userName,//用户名称
                item.getShopId(),//Long infoId,//店铺id
                item.getCategoryId(),//Long goodClassId,//商品的分类id
                item.getId(),//Long goodId,//商品id
                specsValId,//Long specsValId,//商品规格值id
                info.getShopName(),//String infoName,//店铺名称

                item.getImageUrl(),//String imgPath,//商品的图片地址
                item.getImageUrlB(),//String imgPathSquare,//商品的正方形图片地址

                item.getName(),//String goodName,//商品名称
                item.getPrice(),//double unitCost,//商品单价/商品价格物流价格
                isSpecs,//int isSpecs,//是否多规格0 单规格，1 多规格
                buyNum,//Integer buyCount,//购买数（每种规格商品）
                info.getIsPeiSong(),//int isPeiSong,//是否配送0 否，1 是
                info.getIsDaoDian(),//int isDaoDian,//是否到店自取0 否，1 是
                info.getLat(),//double lat,//纬度
                info.getLng(),//double lng,//经度
                info.getYunfei() + "",//String yunfei,//运费
                info.getStartFree() + "",//String lowPrice,//低价
                0l,//Long buyCountId,//购买数id, 对应的其他店铺从1开始递增，因为要排序
                stock,//Integer stock,//商品的库存
                info.getPacketPrice(),//Double packetCharge,//店铺餐盒费用
                item.getPacketPrice(),//Double goodPacketCharge,//商品餐盒费
                0,//Integer isZiQu,//是否只支持自取(0 可以配送,1只能自取 )
                0.00,//Double startCost,//起送价格
                item.getOriginalPrice(),//Double originalPrice,//原价格
                item.getIsZhekou(),//Integer isZhekou,//是否支持会员打折( 1 支持,0 不支持 )
                item.getWeight() + "");//String goodWeight//商品重量
        shopCarBean.setInitialPrice(item.getPrice());//初始的价格
        shopCarBean.setCanBuyCount(item.getCanBuyCount());
        shopCarBean.setMinBuyCount(minBuyCount);
        shopCarBean.setCanBuyTimes(item.getCanBuyTimes());
        shopCarBean.setCanBuyType(item.getCanBuyType());
        shopCarBean.setIsZhekou(item.getIsZhekou());
        shopCarBean.setType(1);//1 表示是正常数据
        //设置店盖今天支持的取餐、配送的时间戳
        shopCarBean.setAppointAfterTime(info.getAppointAfterTime());
        shopCarBean.setAppointAfterDate(info.getAppointAfterDate());
        shopCarBean.setIsAppointment(info.getIsAppointment());
        shopCarBean.setFreeYunFei(info.getFreeYunFei());
        // Price tiers and cloud goods type are set before the shipping cost fields here; each
        // setter takes its own source value, so the resulting fields match the other overloads.
        if (ValidateUtil.isAbsList(item.getGoodsPriceNumberList())) {
            try {
                String jsonPrice = new Gson().toJson(item.getGoodsPriceNumberList());
                shopCarBean.setGoodsPriceNumberJson(jsonPrice);
            } catch (Exception e) {
            }
        }
        shopCarBean.setCloudGoodType(item.getCloudGoodType());
        shopCarBean.setFixedCost(info.getFixedCost());
        shopCarBean.setWithinDistance(info.getWithinDistance());
        shopCarBean.setGoodsNameLang(item.getNameLang());
        shopCarBean.setOneKmCost(info.getOneKmCost());
        shopCarBean.setWithinWeight(info.getWithinWeight());
        shopCarBean.setFixedWeightCost(info.getFixedWeightCost());
        shopCarBean.setOneKgWeightCost(info.getOneKgWeightCost());
        shopCarBean.setExpectDeliveryTime(info.getExpectDeliveryTime());
        // The goods list item's spec list holds the search bean's GoodsSpecsListBean type; only
        // its first element supplies name and id.
        if (item.getGoodsSpecsList() != null && item.getGoodsSpecsList().size() > 0) {
            EgglaSearchBean.InfoBean.GoodsBean.GoodsSpecsListBean goodsSpecsListBean = item.getGoodsSpecsList().get(0);
            shopCarBean.setSpecsName(goodsSpecsListBean.getName());
            shopCarBean.setSpecsId(goodsSpecsListBean.getId());
        } else {
            shopCarBean.setSpecsName("");
        }
        // The attribute list uses GoodsBean's own nested GoodsAttrVOListBean; the first name is
        // kept, or "" when empty.
        if (item.getGoodsAttrVOList() != null && item.getGoodsAttrVOList().size() > 0) {
            GoodsBean.DataBean.GoodsListBean.GoodsAttrVOListBean goodsAttrVOListBean = item.getGoodsAttrVOList().get(0);
            shopCarBean.setGoodsAttrVals(goodsAttrVOListBean.getName());
        } else {
            shopCarBean.setGoodsAttrVals("");
        }
        return shopCarBean;
    }

    /**
     * Collects up to four review image URLs in slot order 1 to 4, skipping any that
     * TextUtils.isEmpty reports as null or empty. For example, image1 "a", image2 "", image3 "c"
     * and image4 null give ["a", "c"]. The result is never null, only possibly empty.
     */
    public static ArrayList<String> paseGoodsReviewImageDatas(EvaluateListBean.DataBean item) {
        ArrayList<String> imgDatas = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getImage1Url()))
            imgDatas.add(item.getImage1Url());
        if (!TextUtils.isEmpty(item.getImage2Url()))
            imgDatas.add(item.getImage2Url());
        if (!TextUtils.isEmpty(item.getImage3Url()))
            imgDatas.add(item.getImage3Url());
        if (!TextUtils.isEmpty(item.getImage4Url()))
            imgDatas.add(item.getImage4Url());

        return imgDatas;
    }

    /**
     * The currency text comes from one of two string resources, chosen by sysCommon.isEgglaStyle()
     * on each call.
     */
    public static String getMoneyFlag(Context context) {
        if (sysCommon.isEgglaStyle()) {
            return GetTextUtil.getResText(context, R.string.eggla_orderlist_price_flag);
        } else {
            return GetTextUtil.getResText(context, com.eltalin.common.R.string.currency);
        }
    }

    /**
     * Whether the self-pickup choice may be made; starts false and changes only through
     * setCanChoiceZQType.
     */
    private static boolean canChoiceZQType = false;

    public static void setCanChoiceZQType(boolean b) {
        canChoiceZQType = b;
    }

    public static boolean isCanChoiceZQType() {
        return canChoiceZQType;
    }

    /**
     * Pickup type kept as a raw string; it starts empty, and setZQType stores whatever value is
     * given, including null.
     */
    private static String isZiQu = "";

    public static void setZQType(String zqType) {
        isZiQu = zqType;
    }

    public static String isZiQu() {
        return isZiQu;
    }


    /**
     * Returns true only when the stored check flag equals "1" and the stored company user state
     * equals 9, and in that case always shows the enterprise-zone toast. A null or other flag, or
     * any other state, returns false without a toast.
     */
    public static boolean isCompanyUser() {
        String isNeedToCheckUserType = SharePreferenceMethodUtils.getIsNeedToCheckUserType();
        // ValidateUtil.isNotNull is checked before equals, so equals is never called on a null
        // flag.
        if (ValidateUtil.isNotNull(isNeedToCheckUserType) && isNeedToCheckUserType.equals("1")) {
            //需要验证企业用户
            int companyUserState = SharePreferenceMethodUtils.getCompanyUserState();
            if (9 == companyUserState) {
                ToastUtils.showShort(R.string.Enterprise_users_please_buy_enterprise_zone);
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as the no-argument version, with the toast made optional. For example, flag "1",
     * state 9 and isToast false returns true silently, while flag "0" returns false whatever the
     * state.
     */
    public static boolean isCompanyUser(boolean isToast) {
        String isNeedToCheckUserType = SharePreferenceMethodUtils.getIsNeedToCheckUserType();
        if (ValidateUtil.isNotNull(isNeedToCheckUserType) && isNeedToCheckUserType.equals("1")) {
            //需要验证企业用户
            int companyUserState = SharePreferenceMethodUtils.getCompanyUserState();
            // The toast is skipped when isToast is false, but the result is still true, so callers
            // decide how to react without a message.
            if (9 == companyUserState) {
                if (isToast) {
                    ToastUtils.showShort(R.string.Enterprise_users_please_buy_enterprise_zone);
                }
                return true;
            }
        }
        return false;
    }

}
