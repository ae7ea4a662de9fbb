/*
 * Binds shop records into home-list rows, showing the name, image, delivery and minimum-order
 * prices, sales counts, tags, promotion lines, work status and an optional horizontal goods strip.
 * The constructor reads preference flags and localized strings once, and convert reuses them for
 * every row. Distance is computed per row, either from a saved user position or from a one-shot
 * AMap location fix. It then uses either an asynchronous riding-route search or a direct
 * straight-line distance, and feeds the result into the distance text, the estimated delivery time
 * and the shop's stored distance price. Asynchronous results are matched back to their row through
 * a view tag holding the bound shop, so a recycled row is not overwritten.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Row adapter for shop cards. Its fields hold the preference and string values computed in the
 * constructor, plus the location and route clients that the distance methods replace on each use.
 */
public class BannerPreferredAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {

    /**
     * Created in the constructor and replaced on every getLatLng call. The location listener uses
     * its own captured local client, so stopping and destroying act on the client that delivered
     * the fix, even after this field has moved on.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Replaced on each route-mode doDistance call. Each instance carries a listener bound to one
     * row's shop and views, so overlapping searches report to their own rows.
     */
    private RouteSearch mRouteSearch;

    /**
     * Delivery pricing mode read once in the constructor. In convert the value "3" selects
     * per-shop distance pricing, while calPSMoney reads the preference again instead of using this
     * field.
     */
    private String shopDeliveryPriceTypeStr;
    private Integer sellCountType;
    private String deliveryFlag;
    private String hasVRPanoramic;
    private String sysSameLanguage;

    /**
     * Starts at "0", so the custom order counts are added to the displayed sales only when the
     * preference read succeeds and returns "1".
     */
    private String hasShowSellCount = "0";
    private String currency;
    /**
     * Localized label strings, resolved once in the constructor and concatenated into the row
     * texts in convert.
     */
    private String charging_fee;//起送
    private String deliveryFee;//配送费

    private String freeDistribution;

    private String danLiang;
    private String monthSaleCountStr;
    private String saleCountStr;
    private String foodSafetyGrade;

    /**
     * When true, each row builds a horizontal goods list. When false, the goods RecyclerView is
     * hidden.
     */
    private boolean showGoods = false;


    /**
     * Preference reads run inside one try block, so a failure part-way leaves the earlier fields
     * set and the later ones at their defaults. The language flag is read before the block and is
     * always attempted.
     */
    public BannerPreferredAdapter(@Nullable List<ShopListBeanV2.DataBean> data, Context context, boolean showGoods) {
        super(R.layout.ubuy_item_home_shop_list, data);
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
        // Currency symbol placed in front of every price this adapter prints.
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
     * Runs for every bind of a possibly recycled row. Each visibility and text is therefore set on
     * both branches where the code has both, so values from an earlier shop do not linger.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageView view1 = helper.getView(R.id.iv_image1);
        ImageView view2 = helper.getView(R.id.iv_image2);
        ImageView view3 = helper.getView(R.id.iv_image3);
        ImageView view4 = helper.getView(R.id.iv_image4);
        TextView tv_name_address = helper.getView(R.id.tv_name_address);
        TextView tv_score = helper.getView(R.id.tv_score);
        TextView tv_orderCounts = helper.getView(R.id.tv_orderCounts);
        TextView tv_appointmentTime = helper.getView(R.id.tv_appointmentTime);
        TextView tv_delivery = helper.getView(R.id.tv_delivery);
        TextView tv_distance = helper.getView(R.id.tv_distance);
        TextView tv_pstime = helper.getView(R.id.tv_pstime);
        RatingBar view5 = helper.getView(R.id.rb_xingxing);
        TextView tv_peisong = helper.getView(R.id.tv_peisong);
        TextView tv_safety_grade = helper.getView(R.id.tv_safety_grade);
        ImageView iv_dayang = helper.getView(R.id.iv_dayang);

        TextView tv_vr = helper.getView(R.id.tv_vr);
        TextView tv_shopTag = helper.getView(R.id.tv_shopTag);
        CardView cv_shopTag = helper.getView(R.id.cv_shopTag);
        TextView tv_isdaodian = helper.getView(R.id.tv_isdaodian);
        TextView tv_mouthsale = helper.getView(R.id.tv_mouthsale);
        ShopUpDownHDView flShophd = helper.getView(R.id.fl_shophd);
        RecyclerView rvGoods = helper.getView(R.id.rv_goods);

        ImageView svScore = helper.getView(R.id.sv_score);
        LinearLayout llGame = helper.getView(R.id.ll_game);
        LinearLayout llPsflag = helper.getView(R.id.ll_psflag);

        // The star icon is rebuilt and tinted gray on each bind. If the vector cannot be created,
        // the icon keeps whatever drawable it had.
        VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(mContext.getResources(), R.drawable.svg_star, mContext.getTheme());
        if (drawableCompat != null) {
            drawableCompat.setTint(mContext.getResources().getColor(R.color.gray_80));
            svScore.setImageDrawable(drawableCompat);
        }

        // Loads the shop image through the application-level Glide instance, sized 200×200, with a
        // placeholder on error.
        Glide.with(MyApplication.getInstance()).load(item.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200).error(R.drawable.icon_no_pic).into(iv_image);
        tv_name_address.setText(item.getShopName());
        // Any language setting other than "cn" shows the localized name decoded from the shop's
        // language JSON, replacing the plain name set just above.
        if (!"cn".equals(sysSameLanguage)) {
            tv_name_address.setText(LanguageUtils.getGsonString(item.getShopNameLang(), mContext));
        } else {
            tv_name_address.setText(item.getShopName());

        }

        //配送费，起送价
        if (1 == item.getIsPeiSong()) {
            // Delivery shops: the fee starts at 0.0 and is replaced below according to the
            // free-delivery settings or the pricing mode.
            Double yunfei = 0.0;
            // A free-delivery money value of exactly -1 together with a positive threshold takes
            // the free-delivery branch. The row then shows the free label in blue, and no fee is
            // computed.
            if (item.getFreeYunFeiMoney() != null && -1 == item.getFreeYunFeiMoney() && item.getFreeYunFei() != null && item.getFreeYunFei() > 0) {
                Double freeYunFei = item.getFreeYunFei();
                String yujifei = "";
                if (freeYunFei > 0) {//用于满减免运费 显示
                    // For a threshold of 30 this builds "(" + Satisfy + "30.0" + Exempt + ")",
                    // because the Double prints with one decimal.
                    yujifei = "(" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + freeYunFei + GetTextUtil.getResText(mContext, R.string.Exempt) + ")";
                }
                tv_appointmentTime.setText(currency + item.getStartFree() + charging_fee);
                tv_delivery.setText(freeDistribution + yujifei);
                tv_delivery.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.blue_48B9));
            } else {
                // Mode "3" example: distance 3.2, withinDistance 2, fixedCost 5, oneKmCost 1.5.
                // Then ceil(3.2−2)=2, and the fee is 5+2×1.5=8.0. When within range, or when
                // withinDistance fails isAbsDouble, the fee is just fixedCost.
                if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                    double disance = ShopUtils.getDistance(mContext, item.getLat() + "", item.getLng() + "");
                    if (ValidateUtil.isAbsDouble(item.getWithinDistance())) {
                        if (disance > item.getWithinDistance()) {
                            Double distenceCalc = Math.ceil(JYMathDoubleUtils.sub(disance, item.getWithinDistance()));
                            Double priceTemp = JYMathDoubleUtils.str2Double(item.getFixedCost() + "");
                            yunfei = JYMathDoubleUtils.add(priceTemp, JYMathDoubleUtils.mul(distenceCalc, item.getOneKmCost()));
                        } else {
                            yunfei = item.getFixedCost();
                        }
                    } else {
                        yunfei = item.getFixedCost();
                    }
                } else {
                    yunfei = item.getYunfei();
                }
                // The summary line shows the shop's stored yunfei with the Start suffix. The fee
                // computed above goes only into tv_delivery.
                tv_appointmentTime.setText(currency + item.getStartFree() + charging_fee + "   " + deliveryFee + currency + item.getYunfei() + mContext.getResources().getString(R.string.Start));

                Double freeYunFei = item.getFreeYunFei();
                Double freeYunFeiMoney = item.getFreeYunFeiMoney();
                String yujifei = "";
                // The "Satisfy X Less Y" note is added only when both the threshold and the
                // reduction are present and positive.
                if (freeYunFei != null && freeYunFei > 0 && freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                    yujifei = "(" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + freeYunFei + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + freeYunFeiMoney + ")";
                }
                tv_delivery.setText(deliveryFee + currency + yunfei + yujifei);
                tv_delivery.setTextColor(ContextCompat.getColor(mContext, R.color.gray_80));
            }

        } else if (1 == item.getIsDaoDian()) {
            // To-store shops show the booking time in place of the price summary.
            tv_appointmentTime.setText(GetTextUtil.getResText(mContext, R.string.Book) + item.getAppointmentTime());

        }

        if (hasVRPanoramic.equals("1")) {
            tv_vr.setVisibility(View.VISIBLE);
        } else {
            tv_vr.setVisibility(View.GONE);
        }

        tv_score.setText(item.getScore() + GetTextUtil.getResText(mContext, R.string.Score));
        // Custom counts are added to the real sales only when the shop sends a value and the
        // global show-count flag is "1". Otherwise they contribute 0.
        int showOrderCounts = 0;
        if (item.getShowOrderCounts() != null) {
            //增加判断是否商家是否设置隐藏销量
            if ("1".equals(hasShowSellCount)) {
                showOrderCounts = item.getShowOrderCounts();
            }
        }
        //增加销量显示
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        // Example: monthOrderCount 12 with custom count 5 shows the month label + "17" + the
        // single label. A null or zero real count shows the custom count alone.
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            //0店铺销量及分类销量显示真实数量加上自定义数量
            if (item.getMonthOrderCount() != null && item.getMonthOrderCount() != 0) {
                int show = item.getMonthOrderCount();
                show = show + showOrderCounts;
                tv_mouthsale.setText(monthSaleCountStr + show + danLiang);
            } else {
                tv_mouthsale.setText(monthSaleCountStr + showOrderCounts + danLiang);
            }
            if (item.getOrderCounts() != null && item.getOrderCounts() != 0) {
                int show = item.getOrderCounts();
                show = show + showOrderCounts;
                tv_orderCounts.setText(saleCountStr + show + danLiang);
            } else {
                tv_orderCounts.setText(saleCountStr + showOrderCounts + danLiang);
            }

        } else {
            // With sales display off, both count views are hidden. Note that the other branch
            // never sets them back to visible.
            tv_orderCounts.setVisibility(View.GONE);
            tv_mouthsale.setVisibility(View.GONE);
        }

        // May finish asynchronously: the distance, delivery time and distance price are filled in
        // later by doDistance.
        calLengthAndPsMoney(item, tv_distance, tv_delivery, tv_pstime);//算距离

        // Unboxes and compares to 1; null hides the to-store badge.
        if (item.getIsDaoDian() != null && item.getIsDaoDian() - 1 == 0) {
            tv_isdaodian.setVisibility(View.VISIBLE);
        } else {
            tv_isdaodian.setVisibility(View.GONE);
        }
//        活动规则
        try {
            // Promotion lines from the game rules come first. The shop's raw showGameList strings
            // are used only when the rules yield no text.
            ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();
            // llGame visibility follows whether gameList is non-empty, even when none of its rules
            // produces a line.
            if (ValidateUtil.isAbsList(item.getGameList())) {
                llGame.setVisibility(View.VISIBLE);
                List<ShopListBeanV2.DataBean.GameListBean> gameListBeanList = item.getGameList();
                for (ShopListBeanV2.DataBean.GameListBean gameListBean : gameListBeanList) {
                    if (gameListBean != null) {
                        List<PlatformListBeanV2.DataBean.RuleListBean> ruleListBeanList = gameListBean.getRuleList();
                        // Games without rules or without a game type are skipped, because
                        // getGameString needs both.
                        if (ValidateUtil.isAbsList(ruleListBeanList) && gameListBean.getGameType() != null) {
                            shopHd.addAll(getGameString(ruleListBeanList, gameListBean.getGameType()));
                        }
                    }
                }
            } else {
                llGame.setVisibility(View.GONE);
            }

            if (shopHd.size() > 0) {
                flShophd.setVisibility(View.VISIBLE);
                flShophd.setDatas(shopHd, ShopHdItem.class);
            } else {
                if (ValidateUtil.isAbsList(item.getShowGameList())) {
                    for (String hdText : item.getShowGameList()) {
                        ShopDetailsHD shopDetailsHD = new ShopDetailsHD(hdText);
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

        if (item.getShopTag() != null) {
            // Tags 1–6 set the label text and card color. Any value outside 0–6 leaves the card as
            // it was.
            switch (item.getShopTag()) {
                case 0:
                    cv_shopTag.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Yunfei_Free));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                    break;
                case 2:  //买即送
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Buy_and_get));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.BuyAndSend));
                    break;
                case 3:   //5折
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Five_off));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.HalfOff));

                    break;
                case 4:   //折扣
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.ShopDiscount));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.Discount));
                    break;
                case 5:   //新店
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.New_Shop));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.NewShop));
                    break;
                case 6:   //品牌商家
                    tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Brand));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.Brand));
                    break;
            }

        } else {
            cv_shopTag.setVisibility(View.GONE);
        }

        // Self-pickup shops overwrite whatever tag the switch chose, using the pickup label and
        // the free-delivery color.
        if (item.getCanZhiYou() != null && item.getCanZhiYou() - 1 == 0) {  //自提商家显示
            tv_shopTag.setText(GetTextUtil.getResText(mContext, R.string.Shop_ZY_Flag));
            cv_shopTag.setVisibility(View.VISIBLE);
            cv_shopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
        }
        // The safety grade text is cleared on empty values, so a recycled row does not keep the
        // previous shop's grade.
        if (!TextUtils.isEmpty(item.getFoodSafeLevel())) {
            tv_safety_grade.setText(foodSafetyGrade + item.getFoodSafeLevel());
        } else {
            tv_safety_grade.setText("");
        }

        // Only isWork == 1 hides the off-duty badge. Null or any other value loads the
        // language-specific off-duty icon and shows it.
        if (item.getIsWork() != null && item.getIsWork() == 1) {
            iv_dayang.setVisibility(View.GONE);
        } else {
            Glide.with(mContext)
                    .load(IconUtil.getOffDutyIcon(SharePreferenceMethodUtils.getSysSameLanguage()))
                    .into(iv_dayang);

            iv_dayang.setVisibility(View.VISIBLE);

        }

        // Self-post 0 shows the platform delivery label row. Value 1, any other value, and null
        // all end with the label row hidden.
        if (item.getIsSelfPost() != null) {
            if (item.getIsSelfPost() == 0) {
                tv_peisong.setVisibility(View.VISIBLE);
                llPsflag.setVisibility(View.VISIBLE);
                tv_peisong.setText(mContext.getResources().getString(R.string.Platform));
            } else if (1 == item.getIsSelfPost()) {
                tv_peisong.setVisibility(View.VISIBLE);
                tv_peisong.setVisibility(View.GONE);
                llPsflag.setVisibility(View.GONE);
                tv_peisong.setText(mContext.getResources().getString(com.eltalin.common.R.string.Merchant));
            } else {
                llPsflag.setVisibility(View.GONE);
            }

        } else {
            llPsflag.setVisibility(View.GONE);
        }

        // The VR link opens only when the shop has a non-empty URL. Otherwise tapping does
        // nothing.
        tv_vr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getVrUrl())) {
                    WebViewUtils.openNetWebView(mContext, item.getVrUrl(), item.getShopName());
                }
            }
        });

        // A new horizontal goods adapter is created on every bind, holding this shop's goods list.
        if (showGoods) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(linearLayoutManager);
            ShopListGoodsAdapter newSearchGoodsAdapter = new ShopListGoodsAdapter(item.getGoodsInfoVOList());
            newSearchGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Looks up the tapped goods by position in the inner adapter's current data.
                    ShopListBeanV2.DataBean.GoodsInfoVOListBean goodsInfoVOListBean = newSearchGoodsAdapter.getData().get(position);
                    if (goodsInfoVOListBean != null) {
                        // One global switch decides whether tapping goods opens the shop at that
                        // goods or opens the goods detail page directly.
                        if (sysCommon.isClickGoodsToShop()) {
                            ShopUtils.gotoShop(mContext, item.getId() + "", goodsInfoVOListBean.getCategoryId() + "", goodsInfoVOListBean.getId() + "", item.getCloudShopType(), item.getSquareId());
                        } else {
                            if (item != null) {
                                // Nullable shop fields are replaced with zeros, because
                                // gotoGoodsDetails takes primitive and non-null arguments.
                                long agentId = item.getAgentId() == null ? 0 : item.getAgentId();
                                String shoplng = item.getLng() + "";
                                String shoplat = item.getLat() + "";
                                double shopPacket = item.getPacketPrice();
                                Double freeYunFei = 0.0;
                                Double freeYunFeiMoney = 0.0;
                                if (item.getFreeYunFei() != null) {
                                    freeYunFei = item.getFreeYunFei();
                                }
                                if (item.getFreeYunFeiMoney() != null) {
                                    freeYunFeiMoney = item.getFreeYunFeiMoney();
                                }
                                int isPeisong = 0;
                                if (item.getIsPeiSong() != null) {
                                    isPeisong = item.getIsPeiSong();
                                }
                                int isDaodian = 0;
                                if (item.getIsDaoDian() != null) {
                                    isDaodian = item.getIsDaoDian();
                                }
                                Long expectDeliveryTime = 0L;
                                if (item.getExpectDeliveryTime() != null) {
                                    expectDeliveryTime = item.getExpectDeliveryTime();
                                }
                                Double startfree = 0.0;
                                if (item.getStartFree() != null) {
                                    startfree = item.getStartFree();
                                }
                                int markId = 0;
                                int number = 0;
                                // Reads the local cart for this shop and user to pass the goods'
                                // current mark id and quantity to the detail page. If several
                                // entries match, the last one wins, and only positive quantities
                                // are carried over.
                                List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(item.getId(), SharePreferenceMethodUtils.getShareUserName());
                                if (dbList.size() > 0) {
                                    for (int i = 0; i < dbList.size(); i++) {
                                        if (dbList.get(i) != null) {
                                            // Compares the ids by subtraction, so boxed ids are
                                            // compared by value rather than by reference.
                                            if (dbList.get(i).getGoodsId() - goodsInfoVOListBean.getId() == 0) {
                                                markId = dbList.get(i).getMarkId();
                                                if (dbList.get(i).getNumber() > 0) {
                                                    number = dbList.get(i).getNumber();
                                                }
                                            }
                                        }
                                    }
                                }
                                // The category id goes through a string to become a long. The
                                // constant arguments and the shop's pricing fields are passed
                                // unchanged.
                                JumpUtil.gotoGoodsDetails(mContext, item.getId(), Long.parseLong(goodsInfoVOListBean.getCategoryId() + ""), goodsInfoVOListBean.getId(), item.getShopName(), markId, agentId, 1, number, shoplat, shoplng, "", startfree,
                                        0.0, shopPacket, goodsInfoVOListBean.getPacketPrice(), item.getFixedCost(), item.getWithinDistance(), item.getOneKmCost(), freeYunFei, freeYunFeiMoney, false, "1",
                                        isPeisong, isDaodian, 0, 0, "", expectDeliveryTime, goodsInfoVOListBean.getImageUrl(), goodsInfoVOListBean.getImageUrlB(), null);
                            }
                        }
                    }
                }
            });
            rvGoods.setAdapter(newSearchGoodsAdapter);
        } else {
            // When showGoods is false the strip is hidden. It is never made visible again in this
            // adapter.
            rvGoods.setVisibility(View.GONE);
        }

    }


    /**
     * Tags the distance view with the bound shop before any asynchronous work starts, so later
     * callbacks can tell whether the row still shows this shop.
     */
    private void calLengthAndPsMoney(ShopListBeanV2.DataBean shop, TextView tvdistance, TextView tvpsmoney, TextView pstime) {

        tvdistance.setTag(R.id.tv_distance, shop);
        String seleLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String seleLng = SharePreferenceMethodUtils.getUserSelectedLng();
        // A saved user position is used directly. Only when either coordinate is empty does the
        // code ask for a fresh location fix.
        if (!TextUtils.isEmpty(seleLat) && !TextUtils.isEmpty(seleLng)) {
            doDistance(shop, tvdistance, tvpsmoney, pstime, JYMathDoubleUtils.str2Double(seleLat), JYMathDoubleUtils.str2Double(seleLng));
        } else {
            getLatLng(shop, tvdistance, tvpsmoney, pstime);
        }

    }


    /**
     * Requests one high-accuracy fix. The callback stops and destroys the client on its first
     * delivery, so each call costs one client and one fix.
     */
    private void getLatLng(final ShopListBeanV2.DataBean shop, final TextView tvdistance, final TextView tvpsmoney, final TextView pstime) {
        final AMapLocationClient locationClient = new AMapLocationClient(mContext);
        mLocationClient = locationClient;
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                locationClient.stopLocation();
                locationClient.onDestroy();
                if (aMapLocation != null) {
                    // Null locations or coordinates failing isLatLng produce no distance, and the
                    // row keeps its earlier distance text.
                    if (ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        doDistance(shop, tvdistance, tvpsmoney, pstime, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                }
            }
        });
        mLocationClient.startLocation();

    }

    /**
     * Computes distance from the shop to the user's position in one of two ways. Route mode is
     * used only when the reading-distance preference equals 1 and the version check passes;
     * otherwise straight-line distance is used.
     */
    private void doDistance(final ShopListBeanV2.DataBean shop, final TextView tvdistance, final TextView tvpsmoney, final TextView pstime, Double nowLat, Double nowLng) {
        double la = shop.getLat();
        double ln = shop.getLng();
        if (1 - SharePreferenceMethodUtils.getIsRedingDistance().intValue() == 0 && SysSettingUtils.isOverVersion(mContext, "4.4.55")) {
            // The route runs from the shop's coordinates to the user's position.
            LatLonPoint mStartPoint = new LatLonPoint(la, ln);//起点
            LatLonPoint mEndPoint = new LatLonPoint(nowLat, nowLng);//终点，
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);

            // The search is asynchronous. Its listener captures this row's shop and views, and
            // only the riding callback does any work.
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
                    Log.d("高德骑行距离计算", String.valueOf(rideRouteResult));
                    double distance = 0;
                    // 1000 is the success code of the route search
                    if (i == 1000) {

                        // Takes the first path's distance in meters and divides by 1000. For
                        // example, 2345 m becomes 2.345 km before changeDouble1. A failed search
                        // leaves the distance at 0.
                        if (rideRouteResult.getPaths() != null && rideRouteResult.getPaths().size() > 0) {
                            double d = JYMathDoubleUtils.div((double) JYMathDoubleUtils.str2Double("" + rideRouteResult.getPaths().get(0).getDistance()), 1000.0);
                            distance = DoubleUtil.changeDouble1(d);
                        }
                    }
                    // If the row has been rebound to another shop, the shop's length and price are
                    // still stored, but the recycled views are left alone.
                    if (tvdistance.getTag(R.id.tv_distance) != shop) {
                        shop.setLength(distance);
                        calPSMoney(shop, distance, tvpsmoney);
                        return;
                    }
                    // Below 1 km the value is shown in meters. For example, 0.8 becomes "800.0m",
                    // because the product is a double.
                    if (distance < 1) {
                        tvdistance.setText(distance * 1000 + "m");
                    } else {
                        tvdistance.setText(distance + "km");
                    }
                    shop.setLength(distance);
                    calPSMoney(shop, distance, tvpsmoney);
                    setTime(distance, pstime);
                }
            });
            mRouteSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询

        } else {
            // Straight-line path: the result is computed synchronously from the shop and user
            // coordinates.
            NaviLatLng mStartpoint = new NaviLatLng(la, ln);//起点
            NaviLatLng mEndpoint = new NaviLatLng(nowLat.doubleValue(), nowLng.doubleValue());//终点
            double llDistance = DistributionUtils.getDistance(mStartpoint, mEndpoint);

            double distance = DoubleUtil.changeDouble1(llDistance);
            // The price is stored before the tag check, so it is updated even when the row now
            // shows another shop. This path does not set the shop's length.
            calPSMoney(shop, distance, tvpsmoney);
            if (tvdistance.getTag(R.id.tv_distance) != shop) {
                return;
            }

            // At 50 km or more the distance text is cleared, but the delivery time is still set.
            // The route path has no such limit.
            if (distance < 50) {//50公里以内才显示 配送距离
                if (distance < 1) {
                    tvdistance.setText((distance * 1000) + "m");
                } else {
                    tvdistance.setText(distance + "km");
                }
            } else {
                tvdistance.setText("");
            }

            setTime(distance, pstime);
        }
    }


    //骑行距离耗时计算
    private void setTime(double distance, TextView tv) {
        // Example: 2.5 km is 2500 m; dividing by 500 with scale 0 gives 5, and adding 30 gives
        // "35" + the minutes label.
        double meter = distance * 1000;
        try {
            //取整
            Double secondCalc = DoubleUtil.div(meter, 500 * 1.0, 0);
            secondCalc = DoubleUtil.sum(secondCalc, 30.0);//加上30分钟
            // Formatting errors are swallowed, leaving the view's previous text.
            tv.setText(NumberFormatUtil.getNoPointNum(secondCalc, false) + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes));

        } catch (Exception e) {

        }
    }

    /**
     * Stores a distance-based delivery price on the shop. It does not write to the text view it
     * receives.
     */
    private void calPSMoney(ShopListBeanV2.DataBean shop, double distance, TextView tv) {
        String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
            Double meter = 0.0;
            // Mode "3" example: distance 4.3, withinDistance 3, fixedCost 6, oneKmCost 2. Then
            // ceil(1.3)=2, and the price is 6+2×2=10.0. A null withinDistance falls back to
            // fixedCost alone.
            if (shop.getWithinDistance() != null && distance > shop.getWithinDistance()) {
                Double distenceCalc = Math.ceil(JYMathDoubleUtils.sub(distance, shop.getWithinDistance()));
                meter = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(shop.getFixedCost() + ""), JYMathDoubleUtils.mul(distenceCalc, shop.getOneKmCost()));
            } else {
                meter = shop.getFixedCost();
            }
            shop.setDistancePrice(meter);
        } else if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("2")) {
            String shopDeliveryValue = SharePreferenceMethodUtils.getShopDeliveryValue();//价格
            String shopDeliveryRange = SharePreferenceMethodUtils.getShopDeliveryRange();//公里数
            String shopDeliveryPre = SharePreferenceMethodUtils.getShopDeliveryPre();//超出范围每公里加价
            // Mode "2" uses global preferences instead of shop fields. Example: value 4, range 3,
            // extra 2 per km, distance 4.5. Then ceil(1.5)=2, and the price is 4+2×2=8.0, rounded
            // to one decimal.
            Double p1 = JYMathDoubleUtils.str2Double(shopDeliveryValue);
            Double p2 = JYMathDoubleUtils.str2Double(shopDeliveryRange);
            Double p3 = JYMathDoubleUtils.str2Double(shopDeliveryPre);
            // Within range the price is the raw preference string, so it is parsed below exactly
            // as stored.
            String distancePrice = shopDeliveryValue;
            if (distance > p2) {
                Double distenceCalc = Math.ceil(JYMathDoubleUtils.sub(distance, p2));
                Double d = JYMathDoubleUtils.add(p1, JYMathDoubleUtils.mul(distenceCalc, p3));
                distancePrice = JYMathDoubleUtils.round(d, 1) + "";

            }
            // If the string cannot be parsed, the stored price falls back to 0.0. Any other mode
            // leaves the shop's distance price unchanged.
            try {
                shop.setDistancePrice(JYMathDoubleUtils.str2Double(distancePrice));
            } catch (Exception e) {
                shop.setDistancePrice(0.0);
            }


        }


    }

    /**
     * Turns one game's rules into display lines according to the game type. Rules missing a
     * threshold or award are skipped, and an empty input returns an empty list.
     */
    private ArrayList<ShopDetailsHD> getGameString(List<PlatformListBeanV2.DataBean.RuleListBean> ruleListBeanList, int gameType) {
        ArrayList<ShopDetailsHD> shopDetailsHDArrayList = new ArrayList<>();
        if (ValidateUtil.isAbsList(ruleListBeanList)) {
            for (PlatformListBeanV2.DataBean.RuleListBean ruleListBean : ruleListBeanList) {
                if (ruleListBean != null) {
                    Double rang = ruleListBean.getRang();
                    Double award = ruleListBean.getAward();
                    String goodsName = "";
                    if (ruleListBean.getGoodsInfo() != null) {
                        if (ValidateUtil.isNotNull(ruleListBean.getGoodsInfo().getName())) {
                            goodsName = ruleListBean.getGoodsInfo().getName();
                        }
                    }

                    // Both values are trimmed with getTrimDouble before being put into the text.
                    // How trailing zeros are handled is left to StringUtils.
                    if (rang != null && award != null) {
                        String rangStr = StringUtils.getTrimDouble(rang);
                        String awardStr = StringUtils.getTrimDouble(award);
                        String name = "";
                        // Type 1 is "Satisfy X Less Y", types 2 and 4 are "Satisfy X Gift goods",
                        // and type 3 is the first-order "X Less Y" form. Any other type leaves the
                        // name empty.
                        switch (gameType) {
                            case 1:
                                name = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + awardStr;
                                break;
                            case 2:
                            case 4:
                                if (ValidateUtil.isNotNull(goodsName)) {
                                    name = GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Gift) + goodsName;
                                }
                                break;
                            case 3:
                                name = GetTextUtil.getResText(mContext, R.string.First_order_full) + rangStr + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Less) + awardStr;
                                break;
                        }
                        // Empty names are dropped, for example a gift rule with no goods name, so
                        // no blank promotion line is shown.
                        if (ValidateUtil.isNotNull(name)) {
                            ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                            shopDetailsHDArrayList.add(shopDetailsHD);
                        }
                    }
                }
            }

        }
        // Returns a new list that convert appends to its collected promotion lines.
        return shopDetailsHDArrayList;

    }

}
