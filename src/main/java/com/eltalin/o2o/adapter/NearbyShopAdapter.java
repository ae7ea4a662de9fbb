/*
 * Binds each shop record of a nearby-shop list into a card row showing name, image, minimum order,
 * delivery fee text, sales counts, promotions, tag, open or closed badge and an optional
 * horizontal strip of goods. App settings and localized strings are read once in the constructor
 * and reused for every row. For each row, convert fills the fixed fields and then calls
 * calLengthAndPsMoney, which takes the user's saved coordinates or requests a one-shot AMap
 * location fix and passes them to doDistance. doDistance either requests an asynchronous riding
 * route or computes a straight-line distance. It then writes the distance, stores a distance-based
 * fee on the item through calPSMoney, and writes an estimated delivery time through setTime. A tag
 * set on the distance view ties each asynchronous result to the item that asked for it, so a
 * result that arrives after the row has been rebound is dropped.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.ShopUpDownHDView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows use the meituan_item_home_shop_list layout, and mContext, used throughout, is the context
 * held by BaseQuickAdapter.
 */
public class NearbyShopAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {
    /**
     * A new RouteSearch is created for every riding-distance request, so this field only refers to
     * the latest request; earlier requests still deliver to their own listeners.
     */
    private RouteSearch mRouteSearch;

    /**
     * When this is "1", the server-supplied showOrderCounts is added to both sales figures. It
     * defaults to "0", so nothing is added if reading the settings fails.
     */
    private String hasShowSellCount = "0";

    /**
     * Fixed for the adapter's lifetime; when false, the goods strip is hidden in every row.
     */
    private boolean showGoods = false;
    /**
     * The currency symbol and label strings are resolved once here, so binding a row does not look
     * them up again.
     */
    private String currency, charging_fee, deliveryFee, freeDistribution, danLiang, monthSaleCountStr, saleCountStr, foodSafetyGrade;
    /**
     * Compared with "cn" in convert to choose between the plain shop name and the multi-language
     * name.
     */
    private String sysSameLanguage;

    /**
     * The value "3" selects the distance-based fee formula in convert. It is read once here,
     * whereas calPSMoney reads the same setting again on every call.
     */
    private String shopDeliveryPriceTypeStr;

    /**
     * Created in the constructor and replaced by a fresh client each time calLengthAndPsMoney
     * needs a location fix.
     */
    private AMapLocationClient mLocationClient;
    /**
     * deliveryFlag is the label shown on rows whose isSelfPost is 0. A hasVRPanoramic of "1" shows
     * the VR button on every row.
     */
    private String deliveryFlag, hasVRPanoramic;

    private Integer sellCountType;


    /**
     * The settings are read inside one try block, so if a getter throws, the fields after it keep
     * their defaults: hasShowSellCount stays "0" and the others stay null. The passed context is
     * used only here, for resources, currency and location; rows use mContext.
     */
    public NearbyShopAdapter(@Nullable List<ShopListBeanV2.DataBean> data, Context context, boolean showGoods) {
        super(R.layout.meituan_item_home_shop_list, data);
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        if (sharePreferenceUtils != null) {
            try {
                shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                sellCountType = SharePreferenceMethodUtils.getSellCountType();
                deliveryFlag = ShopUtils.getDeliveryFlag(context);
                hasVRPanoramic = SharePreferenceMethodUtils.getHasVRPanoramic();
                hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        this.showGoods = showGoods;
        currency = sysCommon.getMoneyFlag(context);
        charging_fee = context.getResources().getString(com.eltalin.common.R.string.charging_fee);
        deliveryFee = context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
        freeDistribution = context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
        danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
        monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
        saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
        foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);
        mLocationClient = new AMapLocationClient(context);
    }

    /**
     * Called for every row bound, including recycled views. Because of this, most views get an
     * explicit text or visibility on each path, so state from the previous shop is not carried
     * over.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageView iv_image1 = helper.getView(R.id.iv_image1);
        ImageView iv_image2 = helper.getView(R.id.iv_image2);
        ImageView iv_image3 = helper.getView(R.id.iv_image3);
        ImageView iv_image4 = helper.getView(R.id.iv_image4);
        TextView tv_name_address = helper.getView(R.id.tv_name_address);
        TextView tv_score = helper.getView(R.id.tv_score);

        TextView tv_orderCounts = helper.getView(R.id.tv_orderCounts);


        TextView tv_appointmentTime = helper.getView(R.id.tv_appointmentTime);
        TextView tv_delivery = helper.getView(R.id.tv_delivery);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        TextView tv_pstime = helper.getView(R.id.tv_pstime);
        RatingBar rb_xingxing = helper.getView(R.id.rb_xingxing);

        TextView tv_peisong = helper.getView(R.id.tv_peisong);//自送
        TextView tv_safety_grade = helper.getView(R.id.tv_safety_grade);//食品安全等级
        ImageView iv_dayang = helper.getView(R.id.iv_dayang);//打烊啦
        TextView tv_vr = helper.getView(R.id.tv_vr);//店铺vr全景
        TextView tv_shopTag = helper.getView(R.id.tv_shopTag);//店铺标签
        CardView cv_shopTag = helper.getView(R.id.cv_shopTag);//店铺标签背景
        TextView tv_isdaodian = helper.getView(R.id.tv_isdaodian);//是否到店
        TextView tv_mouthsale = helper.getView(R.id.tv_mouthsale);//月售数量

        ShopUpDownHDView flShophd = helper.getView(R.id.fl_shophd);//店铺优惠信息

        RecyclerView rvGoods = helper.getView(R.id.rv_goods);//商品


        // Loads through the application context, which keeps the request off the activity
        // lifecycle. It decodes at 200x200, caches the source on disk and shows icon_no_pic on
        // error.
        Glide.with(MyApplication.getInstance()).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200,200).error(R.drawable.icon_no_pic).into(iv_image);


        tv_name_address.setText(item.getShopName());

        // For any language setting other than "cn", LanguageUtils picks the name for mContext out
        // of getShopNameLang, replacing the text set just above.
        if(!"cn".equals(sysSameLanguage)){
            tv_name_address.setText(LanguageUtils.getGsonString(item.getShopNameLang(), mContext));
        } else {
            tv_name_address.setText(item.getShopName());
        }




        // There are three fee-text cases: a free-delivery promotion, the shop's fee template, or,
        // for pickup-only shops, the booking time.
        if (item.getIsPeiSong() != null && 1 == item.getIsPeiSong()) {//支持配送
            // A freeYunFeiMoney of -1 together with a positive freeYunFei marks free delivery
            // above a threshold. For example, a freeYunFei of 20.0 appends "(" + Satisfy + "20.0"
            // + Exempt + ")" to the free-distribution text, which is shown in blue.
            if (item.getFreeYunFeiMoney() != null && item.getFreeYunFeiMoney() == -1 && item.getFreeYunFei() != null && item.getFreeYunFei() > 0) {//商品免运费
                String activeDiscount = "";
                Double buyMoney = item.getFreeYunFei();
                if (buyMoney > 0) {
                    activeDiscount = "(" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + buyMoney + GetTextUtil.getResText(mContext, R.string.Exempt) + ")";
                }

                tv_appointmentTime.setText(currency + item.getStartFree() + charging_fee);//起送费
                tv_delivery.setText(freeDistribution + activeDiscount);//配送费
                tv_delivery.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.blue_48B9));
            } else {//商户运费模板
                Double shopDeliveryMoney = 0.0;
                // Distance pricing: the fixed cost covers up to withinDistance, and each started
                // unit beyond it adds oneKmCost. For example, with withinDistance 3, a
                // trueDistance of 4.2, oneKmCost 2 and fixedCost 5, the surplus is 1.2, which
                // rounds up to 2, adding 4 for a fee of 9.
                if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {//按距离设置
                    double trueDistance = ShopUtils.getDistance(mContext, "" + item.getLat(), "" + item.getLng());
                    // If withinDistance fails isAbsDouble, or the shop is within range, only the
                    // fixed cost is shown.
                    if (ValidateUtil.isAbsDouble(item.getWithinDistance()) && trueDistance > item.getWithinDistance()) {
                        Double surplusDistance = JYMathDoubleUtils.sub(trueDistance, item.getWithinDistance());
                        Double oneKmMoney = JYMathDoubleUtils.mul(Math.ceil(surplusDistance), item.getOneKmCost());
                        shopDeliveryMoney = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double("" + item.getFixedCost()), oneKmMoney);
                    } else {
                        shopDeliveryMoney = item.getFixedCost();
                    }
                } else {//送多少公里
                    // For any other price type, the flat yunfei value from the item is shown.
                    shopDeliveryMoney = item.getYunfei();
                }

                tv_appointmentTime.setText(currency + item.getStartFree() + charging_fee);//起送费
                String satisfyActiveDiscount = "";
                Double freeYunFei = item.getFreeYunFei();
                Double freeYunFeiMoney = item.getFreeYunFeiMoney();
                // The discount suffix appears only when both the threshold and the reduction are
                // positive. For example, 30.0 and 5.0 give "(" + Satisfy + "30.0" + Less + "5.0" +
                // ")".
                if (freeYunFei != null && freeYunFei > 0 && freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    satisfyActiveDiscount = "(" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + freeYunFei + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + freeYunFeiMoney + ")";
                }
                tv_delivery.setText(deliveryFee + currency + shopDeliveryMoney + satisfyActiveDiscount);//配送费
                // Setting black here resets the blue applied by the free-delivery branch when a
                // view is reused.
                tv_delivery.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
            }

        } else if (item.getIsDaoDian() != null && 1 == item.getIsDaoDian()) {
            // Pickup-only shops show the booking time where the minimum order would go;
            // tv_delivery is not written on this path.
            tv_appointmentTime.setText(GetTextUtil.getResText(mContext, R.string.Book) + item.getAppointmentTime());//起送费
        }

        // This is an app-wide switch, so every row gets the same visibility. The click handler
        // below still needs the row's own vrUrl before it opens anything.
        if (hasVRPanoramic.equals("1")) {
            tv_vr.setVisibility(View.VISIBLE);
        } else {
            tv_vr.setVisibility(View.GONE);
        }

        tv_score.setText(item.getScore() + GetTextUtil.getResText(mContext, R.string.Score));
        // showOrderCount is an offset added to both sales figures. It stays 0 unless the item has
        // a value and hasShowSellCount is "1".
        int showOrderCount = 0;
        if (item.getShowOrderCounts() != null && "1".equals(hasShowSellCount)) {
            showOrderCount = item.getShowOrderCounts();
        }
        // Unlike the other settings, isShowSales is read again on every bind.
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        if(ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            // For example, a month count of 120 with an offset of 30 shows 150. A count of 0 shows
            // the offset alone, which equals the same sum.
            if(item.getMonthOrderCount() != 0) {
                int monthOrdeCounts = item.getMonthOrderCount() + showOrderCount;
                tv_mouthsale.setText(monthSaleCountStr + monthOrdeCounts + danLiang);//商圈月售
            } else {
                tv_mouthsale.setText(monthSaleCountStr + showOrderCount + danLiang);//商圈月售
            }

            if(item.getOrderCounts() != 0) {
                int orderCounts = item.getOrderCounts() + showOrderCount;
                tv_orderCounts.setText(saleCountStr + orderCounts + danLiang);//累计月售
            } else {
                tv_orderCounts.setText(saleCountStr + showOrderCount + danLiang);//累计月售
            }
        } else {
            tv_orderCounts.setVisibility(View.GONE);
            tv_mouthsale.setVisibility(View.GONE);
        }

        // The distance, the stored fee and the time may be written later, from an asynchronous
        // callback, after convert has returned.
        calLengthAndPsMoney(item, tv_distance, tv_delivery, tv_pstime);

        if (item.getIsDaoDian() != null && item.getIsDaoDian() == 1) {
            tv_isdaodian.setVisibility(View.VISIBLE);
        } else {
            tv_isdaodian.setVisibility(View.GONE);
        }


        // Any exception while building the promotion list is swallowed, and flShophd keeps
        // whatever state it had before.
        try {//店铺优惠数据
            ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();
            // Each game's rules are turned into labels by getGameString; games with no type or an
            // empty rule list are skipped.
            if (ValidateUtil.isAbsList(item.getGameList())) {
                List<ShopListBeanV2.DataBean.GameListBean> gameListBeanList = item.getGameList();
                for (ShopListBeanV2.DataBean.GameListBean gameListBean : gameListBeanList) {
                    if (gameListBean != null) {
                        List<PlatformListBeanV2.DataBean.RuleListBean> ruleListBeanList = gameListBean.getRuleList();
                        if (ValidateUtil.isAbsList(ruleListBeanList) && gameListBean.getGameType() != null) {
                            shopHd.addAll(getGameString(ruleListBeanList, gameListBean.getGameType()));
                        }
                    }
                }
            }

            // The plain showGameList strings are used only when no rule produced a label.
            if (shopHd.size() > 0) {
                flShophd.setVisibility(View.VISIBLE);
                flShophd.setDatas(shopHd, ShopHdItem.class);
            } else {//获取店铺优惠
                if (ValidateUtil.isAbsList(item.getShowGameList())) {
                    for (String showGame : item.getShowGameList()) {
                        // Labels built from plain strings carry no range, award or new-user flag.
                        ShopDetailsHD shopDetailsHD = new ShopDetailsHD(showGame);
                        shopHd.add(shopDetailsHD);
                    }
                }
                if (shopHd.size() > 0) {
                    flShophd.setVisibility(View.VISIBLE);
                    flShophd.setDatas(shopHd, ShopHdItem.class);
                } else {
                    flShophd.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
        }

        // The card is hidden first, so a null tag, 0 or any value outside 1 to 6 leaves it hidden;
        // cases 1 to 6 set the text and colour and show it.
        cv_shopTag.setVisibility(View.GONE);
        if (item.getShopTag() != null) {
            Integer shopTag = item.getShopTag();
            switch (shopTag) {
                case 0:
                    cv_shopTag.setVisibility(View.GONE);
                    break;
                case 1://免配送费
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Yunfei_Free));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                    break;
                case 2://买1送1
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Buy_and_get));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.BuyAndSend));
                    break;
                case 3://5折起
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Five_off));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.HalfOff));
                    break;
                case 4://打折菜
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.ShopDiscount));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.Discount));
                    break;
                case 5://新店
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.New_Shop));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.NewShop));
                    break;
                case 6://品牌馆
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Brand));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.Brand));
                    break;
            }
        }

        // The text is cleared when there is no grade, so a reused row does not keep the previous
        // shop's grade.
        if (!TextUtils.isEmpty(item.getFoodSafeLevel())) {
            tv_safety_grade.setText(foodSafetyGrade + item.getFoodSafeLevel());//食品安全等级
        } else {
            tv_safety_grade.setText("");
        }
        // Only an isWork of exactly 1 counts as open; any other value shows the off-duty image,
        // chosen by the language setting read again here.
        if (item.getIsWork() == 1) {//营业
            iv_dayang.setVisibility(View.GONE);
        } else {//休息
            Glide.with(mContext).load(IconUtil.getOffDutyIcon(SharePreferenceMethodUtils.getSysSameLanguage())).into(iv_dayang);
            iv_dayang.setVisibility(View.VISIBLE);
        }
        // The label is handled only when deliveryFlag is configured. An isSelfPost of 0 shows it;
        // 1, any other value or null hides it. When deliveryFlag is empty, tv_peisong is left as
        // it was.
        if (!TextUtils.isEmpty(deliveryFlag)) {
            if (item.getIsSelfPost() != null) {
                if (item.getIsSelfPost() == 0) {
                    tv_peisong.setVisibility(View.VISIBLE);
                    tv_peisong.setText(deliveryFlag);
                } else if (1 == item.getIsSelfPost()) {
                    tv_peisong.setVisibility(View.GONE);
                } else {
                    tv_peisong.setVisibility(View.GONE);
                }
            } else {
                tv_peisong.setVisibility(View.GONE);
            }
        }


        // The listener is attached again on each bind so that it captures the current item. A
        // click does nothing when the item has no vrUrl.
        tv_vr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getVrUrl())) {
                    WebViewUtils.openNetWebView(mContext, item.getVrUrl(), item.getShopName());
                }

            }
        });


        // A new horizontal layout manager and a new ShopListGoodsAdapter over the item's goods
        // list are created on every bind.
        if (showGoods) {//预览商品
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(linearLayoutManager);

            ShopListGoodsAdapter newSearchGoodsAdapter = new ShopListGoodsAdapter(item.getGoodsInfoVOList());
            newSearchGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked goods entry is looked up by position in the inner adapter's
                    // data.
                    ShopListBeanV2.DataBean.GoodsInfoVOListBean goodsInfoVOListBean = newSearchGoodsAdapter.getData().get(position);
                    if (goodsInfoVOListBean != null) {

                        // An app-wide setting decides whether a goods click opens the shop at that
                        // goods' category or opens the goods detail page.
                        if (sysCommon.isClickGoodsToShop()) {
                            ShopUtils.gotoShop(mContext, "" + item.getId(), "" + goodsInfoVOListBean.getCategoryId(), "" + goodsInfoVOListBean.getId(), item.getCloudShopType(), item.getSquareId());
                        } else {
                            if (item != null) {
                                // Null wrapper values are replaced with zero defaults before being
                                // handed to gotoGoodsDetails.
                                long agentId = item.getAgentId() == null ? 0 : item.getAgentId();
                                String shoplng = "" + item.getLng();
                                String shoplat = "" + item.getLat();
                                double shopPicketFee = item.getPacketPrice(); //店铺打包费
                                Double freeYunFei = 0.0;
                                Double freeYunFeiMoney = 0.0;
                                if (item.getFreeYunFei() != null) {
                                    freeYunFei = item.getFreeYunFei();
                                }
                                if (item.getFreeYunFeiMoney() != null) {
                                    freeYunFeiMoney = item.getFreeYunFeiMoney();
                                }
                                int isPeiSong = 0;
                                if (item.getIsPeiSong() != null) {
                                    isPeiSong = item.getIsPeiSong();
                                }
                                int isDaoDian = 0;
                                if (item.getIsDaoDian() != null) {
                                    isDaoDian = item.getIsDaoDian();
                                }
                                long appointmentTime = 0L;
                                if (item.getExpectDeliveryTime() != null) {
                                    appointmentTime = item.getExpectDeliveryTime();
                                }
                                Double startFree = 0.0;
                                if (item.getStartFree() != null) {
                                    startFree = item.getStartFree();
                                }
                                int markId = 0, shopCarNum = 0;
                                // Cart rows stored for this shop and the current user are scanned
                                // for the clicked goods id. markId is taken from a match, and the
                                // count only if it is positive; a later match overwrites an
                                // earlier one. With no match, both stay 0.
                                List<ShopCarBean> list = SysDBUtils.getInstance().getDbShopGoodsList(item.getId(), SharePreferenceMethodUtils.getShareUserName());
                                if (list.size() > 0) {
                                    for (int dbshopGood = 0; dbshopGood < list.size(); dbshopGood++) {
                                        if (list.get(dbshopGood) != null) {
                                            // A difference of zero means the cart row has the same
                                            // goods id as the clicked goods.
                                            if (list.get(dbshopGood).getGoodsId() - goodsInfoVOListBean.getId() == 0) {
                                                markId = list.get(dbshopGood).getMarkId();
                                                if (list.get(dbshopGood).getNumber() > 0) {
                                                    shopCarNum = list.get(dbshopGood).getNumber();
                                                }

                                            }
                                        }
                                    }
                                }

                                // Arguments are positional, so their order must match
                                // gotoGoodsDetails. The literal values, such as 1, "1", the zeros,
                                // the empty strings, false and null, are passed the same way for
                                // every goods click.
                                JumpUtil.gotoGoodsDetails(mContext, item.getId(), Long.parseLong(goodsInfoVOListBean.getCategoryId() + ""), goodsInfoVOListBean.getId(), item.getShopName(),
                                        markId, agentId, 1, shopCarNum, shoplat, shoplng, "", startFree, 0.0, shopPicketFee, goodsInfoVOListBean.getPacketPrice(), item.getFixedCost(), item.getWithinDistance(), item.getOneKmCost(), freeYunFei, freeYunFeiMoney, false, "1", isPeiSong, isDaoDian, 0, 0, "", appointmentTime, goodsInfoVOListBean.getImageUrl(), goodsInfoVOListBean.getImageUrlB(),null);
                            }
                        }
                    }
                }
            });
            rvGoods.setAdapter(newSearchGoodsAdapter);
        } else {
            rvGoods.setVisibility(View.GONE);
        }
    }

    /**
     * 计算店铺距离用户的距离  ，配送费、配送时间
     *
     * @param item
     * @param tvDistance
     * @param tvPSMoney
     * @param tvPSTime
     */
    private void calLengthAndPsMoney(ShopListBeanV2.DataBean item, TextView tvDistance, TextView tvPSMoney, TextView tvPSTime) {
        // Uses the address the user selected. If either coordinate is empty, it falls back to a
        // single high-accuracy location fix instead.
        String sLat = SharePreferenceMethodUtils.getUserSelectedLat();//用户选择的地址
        String sLng = SharePreferenceMethodUtils.getUserSelectedLng();//用户选择的地址
        // Binds the view to this item. Both asynchronous callbacks compare this tag by identity
        // and drop their result if the row has since been rebound to another shop.
        tvDistance.setTag(R.id.tv_distance, item);
        if (TextUtils.isEmpty(sLat) || TextUtils.isEmpty(sLng)) {
            // Each row that needs a fix gets its own client, and the listener destroys that client
            // as soon as its first result arrives.
            final AMapLocationClient locationClient = new AMapLocationClient(mContext);
            mLocationClient = locationClient;
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode, so the listener is expected to fire once per request.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    locationClient.onDestroy();
                    // Null fixes, stale rows and coordinates rejected by isLatLng are dropped,
                    // leaving the distance, fee and time untouched for that row.
                    if (aMapLocation != null && tvDistance.getTag(R.id.tv_distance) == item) {
                        if (ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                            doDistance(item, tvDistance, tvPSMoney, tvPSTime, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        }
                    }
                }
            });
            mLocationClient.startLocation();
        } else {
            // The saved coordinate strings are converted with str2Double before the distance is
            // computed.
            doDistance(item, tvDistance, tvPSMoney, tvPSTime, JYMathDoubleUtils.str2Double(sLat), JYMathDoubleUtils.str2Double(sLng));
        }

    }

    /**
     * The start point is the shop and the end point is the user. The distance handled here is in
     * kilometres, as shown by the divide by 1000 in the riding branch and the m/km display.
     */
    private void doDistance(ShopListBeanV2.DataBean item, TextView tvDistance, TextView tvPSMoney, TextView tvPSTime, Double lat, Double lng) {
        double slat = item.getLat();
        double slng = item.getLng();
        // The expression 1 minus the setting equalling 0 means the setting is 1. The riding route
        // is used only when that holds and the app version check passes; otherwise the
        // straight-line distance is used.
        if (1 - SharePreferenceMethodUtils.getIsRedingDistance() == 0 && SysSettingUtils.isOverVersion(mContext, "4.4.55")) {//骑行，必须4.4.55以上
            LatLonPoint mStartPoint = new LatLonPoint(slat, slng);
            LatLonPoint mEndPoint = new LatLonPoint(lat, lng);
            //fromAndTo包含路径规划的起点和终点
            final RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(new RouteSearch.FromAndTo(mStartPoint, mEndPoint));
            // A fresh RouteSearch and listener are created per request; only the riding callback
            // does any work.
            mRouteSearch = new RouteSearch(mContext);
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                    Log.d("高德骑行距离计算", "" + rideRouteResult);
                    // A late route result for a row that now shows another shop is ignored.
                    if (tvDistance.getTag(R.id.tv_distance) != item) {
                        return;
                    }
                    double distance = 0.00;
                    // The first path's distance is used only when the result code is 1000 and at
                    // least one path exists. Otherwise distance stays 0, so the row shows "0.0m",
                    // and the fee and time are computed from 0.
                    if (i == 1000) {
                        if (rideRouteResult.getPaths() != null) {
                            if (rideRouteResult.getPaths().size() > 0) {
                                // The path distance is divided by 1000; for example, 2350 becomes
                                // 2.35 before changeDouble1 is applied.
                                distance = JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double(rideRouteResult.getPaths().get(0).getDistance()+"").doubleValue(), 1000);
                                distance = DoubleUtil.changeDouble1(distance);
                            }
                        }
                    }

                    // Values below 1 are shown in metres, so 0.6 becomes "600.0m", because string
                    // concatenation of a double keeps the ".0". Larger values show as, for
                    // example, "2.4km".
                    if (distance < 1) {
                        tvDistance.setText(distance * 1000 + "m");
                    } else {
                        tvDistance.setText(distance + "km");
                    }
                    // Only this riding branch stores the computed length on the item.
                    item.setLength(distance);
                    calPSMoney(item, distance, tvPSMoney);
                    setTime(distance, tvPSTime);
                }
            });
            //异步路径规划骑行模式查询
            mRouteSearch.calculateRideRouteAsyn(query);

        } else {//直线距离
            NaviLatLng sp = new NaviLatLng(slat, slng);
            NaviLatLng ep = new NaviLatLng(lat, lng);
            // The straight-line distance between the two NaviLatLng points, treated as kilometres
            // by the display below.
            double distance = DistributionUtils.getDistance(sp, ep);//计算距离
            distance = DoubleUtil.changeDouble1(distance);

            // The fee is computed from any distance, even one too far to display.
            calPSMoney(item, distance, tvPSMoney);
            // At 50 or more the distance text is cleared, but setTime still writes a time.
            if (distance < 50) {//小于一定距离，才给计算
                if (distance < 1) {
                    tvDistance.setText(distance * 1000 + "m");
                } else {
                    tvDistance.setText(distance + "km");
                }
            } else {
                tvDistance.setText("");
            }
            setTime(distance, tvPSTime);
        }
    }


    //配送时间（分钟） = 距离（米）/500 + 30
    private void setTime(double distance, TextView tvPSTime) {
        distance = distance * 1000;
        try {
            Double time = DoubleUtil.sum(DoubleUtil.div(distance, 500, 0), 30);
            tvPSTime.setText(NumberFormatUtil.getNoPointNum(time, false) + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes));
        } catch (Exception e) {
        }
    }

    /**
     * Stores the distance-based fee on the item and does not write any view. Price types other
     * than "3" and "2" leave the item's distancePrice unchanged.
     */
    private void calPSMoney(ShopListBeanV2.DataBean item, double distance, TextView tvPSMoney) {
        // Read again on each call, so a setting changed after the adapter was built takes effect
        // here but not in convert's fee text.
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
            Double distancePrice =0.0;
            // Same formula as in convert, but using the distance passed in. For example,
            // withinDistance 3, distance 4.2, oneKmCost 2 and fixedCost 5 give 5 plus 2 times 2,
            // which is 9.
            if (ValidateUtil.isAbsDouble(item.getWithinDistance()) && distance > item.getWithinDistance()) {
                Double surplusDistance = JYMathDoubleUtils.sub(distance, item.getWithinDistance());
                Double oneKmMoney = JYMathDoubleUtils.mul(Math.ceil(surplusDistance), item.getOneKmCost());
                // Unlike convert, the fixed cost is passed to add directly rather than going
                // through str2Double.
                distancePrice = JYMathDoubleUtils.add(item.getFixedCost(), oneKmMoney);
            } else {
                distancePrice = item.getFixedCost();
            }
            item.setDistancePrice(distancePrice);

        } else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) {//店铺按公里收费
            String shopDelivery = SharePreferenceMethodUtils.getShopDeliveryValue();//店铺配送费
            String shopDeliveryRange = SharePreferenceMethodUtils.getShopDeliveryRange();//店铺配送范围
            String psPrice = SharePreferenceMethodUtils.getShopDeliveryPre();//每公里加多少钱

            Double tempPrice = JYMathDoubleUtils.str2Double(shopDelivery);//配送费
            Double tempRange = JYMathDoubleUtils.str2Double(shopDeliveryRange);//配送范围
            Double tempPsPrice = JYMathDoubleUtils.str2Double(psPrice);//每公里加价


            // Within range, the raw setting string is stored as the fee once it has been
            // converted.
            String distancePrice = shopDelivery;//配送金额
            if (distance > tempRange) {
                Double num = Math.ceil(JYMathDoubleUtils.sub(distance, tempRange));
                distancePrice = JYMathDoubleUtils.round(JYMathDoubleUtils.add(tempPrice, JYMathDoubleUtils.mul(num, tempPsPrice)), 1) + "";
            }
            // If the conversion throws, the fee falls back to 0.0.
            try {
                item.setDistancePrice(JYMathDoubleUtils.str2Double(distancePrice));
            } catch (Exception e) {
                item.setDistancePrice(0.0);
            }
        }
    }

    /**
     * Turns one game's rules into promotion labels. A rule is used only if it is non-null and has
     * both rang and award, even for gift types whose label never shows the award.
     */
    private ArrayList<ShopDetailsHD> getGameString(List<PlatformListBeanV2.DataBean.RuleListBean> ruleListBeanList, int gameType) {
        ArrayList<ShopDetailsHD> shopDetailsHDArrayList = new ArrayList<>();
        if (ValidateUtil.isAbsList(ruleListBeanList)) {
            for (PlatformListBeanV2.DataBean.RuleListBean ruleListBean : ruleListBeanList) {
                if (ruleListBean != null) {
                    Double rang = ruleListBean.getRang();
                    Double award = ruleListBean.getAward();
                    String goodsName = "";
                    if (ruleListBean.getGoodsInfo() != null && ValidateUtil.isNotNull(ruleListBean.getGoodsInfo().getName())) {
                        goodsName = ruleListBean.getGoodsInfo().getName();
                    }
                    if (rang != null && award != null) {
                        String rangStr = StringUtils.getTrimDouble(rang);
                        String awardStr = StringUtils.getTrimDouble(award);
                        String tempStr = "";
                        boolean isNewUser = false;
                        // Type 1 gives Satisfy + rang + Less + award. Types 2 and 4 give Satisfy +
                        // rang + Gift + goods name, but only when a name exists. Type 3 gives the
                        // first-order text and sets the new-user flag. Any other type leaves the
                        // label empty.
                        switch (gameType) {
                            case 1://满减
                                tempStr = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + awardStr;
                                break;
                            case 2://赠送
                            case 4://新用户赠送
                                if (ValidateUtil.isNotNull(goodsName)) {
                                    tempStr = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Gift) + goodsName;
                                }
                                break;
                            case 3://新用户第一单满减
                                tempStr = GetTextUtil.getResText(mContext, R.string.First_order_full) + rangStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + awardStr;
                                isNewUser = true;
                                break;
                        }
                        // Empty labels, such as gift rules without a goods name or unknown game
                        // types, are skipped, so the result can be empty even when rules exist.
                        if (ValidateUtil.isNotNull(tempStr)) {
                            ShopDetailsHD shopDetailsHD = new ShopDetailsHD(tempStr);
                            shopDetailsHD.setNewUser(isNewUser);
                            shopDetailsHD.setRange(rangStr);
                            shopDetailsHD.setAward(awardStr);
                            shopDetailsHDArrayList.add(shopDetailsHD);
                        }
                    }
                }
            }
        }
        return shopDetailsHDArrayList;
    }

}
