/*
 * Binds a list of shop entries to list rows. setData normalizes incoming beans, rounding scores
 * and flattening the rule names from each entry's game list into a display list, and then
 * refreshes. getView fills each recycled row with image, name, delivery fee, sales count,
 * distance, tags and status. Most display settings are read from shared preferences once in the
 * constructors and cached in fields; a few are reread for every row. When live distance is on,
 * getView hands the row to calLengthAndPsMoney, which gets the user's coordinates from preferences
 * or a one-shot location fix. doDistance then runs an asynchronous cycling route search whose
 * callback writes the distance only while the row's tag still points at the same bean, and stores
 * length and delivery price on the bean through calPSMoney.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.WarpLinearLayout;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.ShopHdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides setData from ShopListBaseAdapter, so callers can swap the shown shops without creating
 * a new adapter.
 */
public class HomeShopListAdapterV2 extends ShopListBaseAdapter {

    private Context context;
    /**
     * Backing rows. The first constructor keeps the caller's list by reference, so setData clears
     * and refills that same object. The second constructor leaves it null until setData creates
     * one.
     */
    private List<ShopListBeanV2.DataBean> list;
    private LayoutInflater inflater;
    /**
     * Currency sign and label strings resolved once in the constructors, so getView only
     * concatenates them per row, for example deliveryFee + money + fee for the fee line.
     */
    private String money, charging_fee, freeDistribution, deliveryFee, danLiang, saleCountStr,monthSaleCountStr;
    /**
     * Delivery price type cached at construction. getView treats empty as the flat yunfei fee, "3"
     * as a per-shop distance fee, and any other value as the flat fee again; calPSMoney rereads
     * the preference instead of using this field.
     */
    private String shopDeliveryPriceTypeStr;
    private String foodSafetyGrade;
    private String deliveryFlag;
    private String hasVRPanoramic;
    /**
     * Sales count mode: 0 shows the monthly order count, and any other value shows the total order
     * count.
     */
    private Integer sellCountType;
    /**
     * Language code from preferences. "cn" keeps the plain shop name, other values switch the name
     * to its multilingual field; the code is also passed to IconUtil to pick the off-duty icon.
     */
    private String sysSameLanguage;

    /**
     * The display settings are read inside a try, so a failing preference read only prints the
     * stack trace. Fields after the failing call keep their defaults: null, or "0" for
     * hasShowSellCount.
     */
    public HomeShopListAdapterV2(Context context, List<ShopListBeanV2.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        money = sysCommon.getMoneyFlag(context);
        charging_fee = context.getResources().getString(com.eltalin.common.R.string.charging_fee);
        deliveryFee = context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
        freeDistribution = context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
        danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
        monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
        saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
        foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);
        // Eager client; calLengthAndPsMoney replaces it with a fresh one-shot client whenever it
        // needs a location fix.
        mLocationClient = new AMapLocationClient(context);
    }

    /**
     * Same setup as the other constructor but without a list, so getCount reports 0 and no shop
     * rows exist until setData is called.
     */
    public HomeShopListAdapterV2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        money = sysCommon.getMoneyFlag(context);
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
     * Field initializers run before a constructor body, so this "0" only survives when an earlier
     * exception in the constructor's try skips the preference read. It gates adding
     * ShowOrderCounts to the sales figure.
     */
    private String hasShowSellCount = "0";

    /**
     * Replaces the rows with the non-null beans of data and refreshes. A bean with a positive
     * score has it passed through JYMathDoubleUtils.round with scale 1, and a bean whose
     * showGameList is empty gets one built from its game list before it is added.
     */
    @Override
    public void setData(List<ShopListBeanV2.DataBean> data) {
        // The existing list is emptied in place rather than replaced, so a list handed to the
        // constructor changes too. A missing list is created so the adds below have a target.
        if (ValidateUtil.isAbsList(list)) {
            list.clear();
        } else {
            if (list == null) {
                list = new ArrayList<>();
            }
        }
        if (ValidateUtil.isAbsList(data)) {
            for (int i = 0; i < data.size(); i++) {
                ShopListBeanV2.DataBean dataBean = data.get(i);
                if (dataBean!=null) {

                    if (dataBean.getScore()!=null && dataBean.getScore() > 0) {
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                    }
                    // An already filled showGameList is kept as it is; only an empty one is
                    // rebuilt from the rules.
                    if (!ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = data.get(i).getGameList();
                        if (ValidateUtil.isAbsList(gameList)) {
                            // One list collects rule names across every game of this shop and is
                            // set on the bean after each game that has rules, so the last set
                            // holds them all. Example: games with rules [a, b] and [c] give [a, b,
                            // c]. If no game has a non-empty rule list, showGameList is left
                            // unchanged.
                            List<String> stringList = new ArrayList<>();
                            for (int j = 0; j < gameList.size(); j++) {
                                if (gameList.get(j)!=null) {

                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
                                    if (ValidateUtil.isAbsList(ruleList)) {
                                        for (int k = 0; k < ruleList.size(); k++) {
                                            if (ruleList.get(k) != null) {
                                                String ruleStr = ruleList.get(k).getName();
                                                // Names flagged by ValidateUtil.isNull are skipped,
                                                // so a rule without a name adds nothing.
                                                if (!ValidateUtil.isNull(ruleStr)) {
                                                    stringList.add(ruleStr);
                                                }
                                            }
                                        }
                                        dataBean.setShowGameList(stringList);
                                    }
                                }
                            }
                        }
                    }
                    list.add(dataBean);
                }
            }
        }
        // Fires even when data is empty, so the list then redraws with no rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which lets the second constructor be used before setData.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // position must be below getCount(); List.get throws otherwise.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order and change whenever setData
        // reorders the shops.
        return position;
    }


    /**
     * Child views looked up once per inflated row and stored as its tag, so recycled rows skip the
     * findViewById calls.
     */
    class ViewHolder {
        ImageView iv_image ,iv_image1,iv_image2,iv_image3,iv_image4;
        TextView tv_shopTag;
        CardView cv_shopTag;
        TextView tv_name_address;
        TextView tv_score;
        TextView tv_orderCounts;
        TextView tv_appointmentTime;
        TextView tv_delivery;
        TextView tv_distance;
        RatingBar rb_xingxing;
        TextView tv_peisong;
        TextView tv_safety_grade;
        TextView tv_vr;
        FlowLayout flShophd;
        TextView tv_isdaodian;
        ImageView iv_dayang;
        WarpLinearLayout ll_nearby_shop;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // No data, an out-of-range position or a null bean below all return the empty layout
        // instead of a shop row.
        if (list == null || list.size() == 0 || position >= list.size()) {
            view = inflater.inflate(com.eltalin.kujiang.R.layout.item_common_empty, null);
        } else {
            ViewHolder holder;
            final ShopListBeanV2.DataBean dataBean = list.get(position);
            if (dataBean==null){
                view = inflater.inflate(com.eltalin.kujiang.R.layout.item_common_empty, null);
            }else {
                // A recycled row reuses its holder from the tag; only a fresh row is inflated and
                // has its children looked up. Every bound field must therefore be set on each
                // call, or it keeps the previous shop's value.
                if (view == null) {
                    view = inflater.inflate(com.eltalin.kujiang.R.layout.item_home_shop_list_v2, null);
                    holder = new ViewHolder();
                    holder.iv_image = (ImageView) view.findViewById(com.eltalin.kujiang.R.id.iv_image);
                    holder.iv_image1 = (ImageView) view.findViewById(com.eltalin.kujiang.R.id.iv_image1);
                    holder.iv_image2 = (ImageView) view.findViewById(com.eltalin.kujiang.R.id.iv_image2);
                    holder.iv_image3 = (ImageView) view.findViewById(com.eltalin.kujiang.R.id.iv_image3);
                    holder.iv_image4 = (ImageView) view.findViewById(com.eltalin.kujiang.R.id.iv_image4);
                    holder.tv_name_address = (TextView) view.findViewById(com.eltalin.kujiang.R.id.tv_name_address);
                    holder.tv_score = (TextView) view.findViewById(com.eltalin.kujiang.R.id.tv_score);
                    holder.tv_orderCounts = (TextView) view.findViewById(com.eltalin.kujiang.R.id.tv_orderCounts);
                    holder.tv_appointmentTime = (TextView) view.findViewById(com.eltalin.kujiang.R.id.tv_appointmentTime);
                    holder.tv_delivery = (TextView) view.findViewById(com.eltalin.kujiang.R.id.tv_delivery);//配送
                    holder.tv_distance = (TextView) view.findViewById(com.eltalin.kujiang.R.id.tv_distance);//距离
                    holder.rb_xingxing = (RatingBar) view.findViewById(com.eltalin.kujiang.R.id.rb_xingxing);
                    holder.tv_peisong = (TextView) view.findViewById(com.eltalin.kujiang.R.id.tv_peisong);
                    holder.tv_safety_grade = (TextView) view.findViewById(com.eltalin.kujiang.R.id.tv_safety_grade);
                    holder.iv_dayang = (ImageView) view.findViewById(com.eltalin.kujiang.R.id.iv_dayang);
                    holder.tv_vr = (TextView) view.findViewById(com.eltalin.kujiang.R.id.tv_vr);
                    holder.tv_shopTag = (TextView) view.findViewById(com.eltalin.kujiang.R.id.tv_shopTag);
                    holder.cv_shopTag = (CardView) view.findViewById(com.eltalin.kujiang.R.id.cv_shopTag);
                    holder.flShophd = (FlowLayout) view.findViewById(com.eltalin.kujiang.R.id.fl_shophd);

                    holder.tv_isdaodian = (TextView) view.findViewById(com.eltalin.kujiang.R.id.tv_isdaodian);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                // The thumbnail path applies only when the preference is "1" and the bean has a
                // thumbnail URL; otherwise the full image URL loads directly.
                if ("1".equals(SharePreferenceMethodUtils.getIsShowImageThumbnailUrl())
                        && ValidateUtil.isNotNull(dataBean.getImageThumbnailUrl())) {
                    // 缩略图加载失败时改用原图
                    RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
                        // Falls back to the full image in the same ImageView. Returning true tells
                        // Glide the failure was handled, so the thumbnail request's error drawable
                        // is not applied over the fallback.
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            Glide.with(MyApplication.getInstance())
                                    .load(dataBean.getImageUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .override(200, 200)
                                    .error(com.eltalin.kujiang.R.drawable.icon_no_pic)
                                    .into(holder.iv_image);
                            return true;
                        }

                        // Returning false lets Glide place the thumbnail into the view as usual.
                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            return false;
                        }
                    };
                    // Both loads use the application context rather than the row's context, cache
                    // source data on disk, request a 200 by 200 size, and show icon_no_pic on
                    // error.
                    Glide.with(MyApplication.getInstance())
                            .load(dataBean.getImageThumbnailUrl())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(200, 200)
                            .error(com.eltalin.kujiang.R.drawable.icon_no_pic)
                            .listener(requestListener)
                            .into(holder.iv_image);
                } else {
                    Glide.with(MyApplication.getInstance())
                            .load(dataBean.getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(200, 200)
                            .error(com.eltalin.kujiang.R.drawable.icon_no_pic)
                            .into(holder.iv_image);
                }
                holder.tv_name_address.setText(dataBean.getShopName());
                // The plain name set just above is replaced, when the language is not "cn", by the
                // multilingual field resolved through LanguageUtils.
                if (!"cn".equals(sysSameLanguage)) {
                    holder.tv_name_address.setText(LanguageUtils.getGsonString(dataBean.getShopNameLang(), context));
                }else{
                    holder.tv_name_address.setText(dataBean.getShopName());
                }

                // Delivery shops show the minimum order and the fee; bookable in-store shops show
                // the appointment time instead. getIsPeiSong is unboxed here, so it must not be
                // null.
                if (1 == dataBean.getIsPeiSong().intValue()) {//是配送
                    Double delivery = 0.0;
                    // A FreeYunFeiMoney of -1 together with a positive FreeYunFei marks free
                    // delivery above a threshold, shown in red. Example: FreeYunFei 30 gives
                    // freeDistribution + "(" + Satisfy + "30.0" + Exempt + ")".
                    if (dataBean.getFreeYunFeiMoney()!=null&&dataBean.getFreeYunFeiMoney() == -1
                            && dataBean.getFreeYunFei()!=null&&dataBean.getFreeYunFei() > 0) {
                        Double minMoney = dataBean.getFreeYunFei();
                        String freeStr = "";
                        if (minMoney > 0) {
                            freeStr = "(" + GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy)
                                    + minMoney + GetTextUtil.getResText(context, com.eltalin.kujiang.R.string.Exempt) + ")";
                        }
                        holder.tv_appointmentTime.setText(money + dataBean.getStartFree() + charging_fee);//起送价
                        holder.tv_delivery.setText(freeDistribution + freeStr);//配送费和多少元免配送费
                        holder.tv_delivery.setTextColor(ContextCompat.getColor(context, com.eltalin.common.R.color.holo_red_light));
                    } else {
                        // An empty type or any type other than "3" uses the shop's yunfei. Type
                        // "3" charges FixedCost plus OneKmCost for each started unit of distance
                        // beyond WithinDistance, using ShopUtils.getDistance to the shop's
                        // coordinates.
                        if ( TextUtils.isEmpty(shopDeliveryPriceTypeStr)){
                             delivery = dataBean.getYunfei();
                        }else if (shopDeliveryPriceTypeStr.equals("3")) {
                            double distance = ShopUtils.getDistance(context, dataBean.getLat() + "", dataBean.getLng() + "");
                            if (ValidateUtil.isAbsDouble(dataBean.getWithinDistance()) && distance>dataBean.getWithinDistance()) {
                                // Example: distance 3.4, WithinDistance 2, FixedCost 5, OneKmCost
                                // 1.5 gives sub 1.4, ceil 2 and a fee of 5 + 2 × 1.5 = 8.0. A
                                // distance at or within WithinDistance charges just FixedCost.
                                Double sub = JYMathDoubleUtils.sub(distance, dataBean.getWithinDistance());
                                Double ceil = Math.ceil(sub);
                                Double distancePrice = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(dataBean.getFixedCost()+""), JYMathDoubleUtils.mul(ceil, dataBean.getOneKmCost()));
                                delivery = distancePrice;
                            }else{
                                delivery = dataBean.getFixedCost();
                            }
                        }else {
                            delivery = dataBean.getYunfei();
                        }

                        holder.tv_appointmentTime.setText(money + dataBean.getStartFree() + charging_fee);//起送价
                        Double minMoney = dataBean.getFreeYunFei();
                        Double maxMoney = dataBean.getFreeYunFeiMoney();
                        String freeStr = "";
                        // The hint is added only when both amounts are positive. Example:
                        // FreeYunFei 20 and FreeYunFeiMoney 3 append "(" + Satisfy + "20.0" + Less
                        // + "3.0" + ")".
                        if (minMoney != null && minMoney > 0&&maxMoney!=null&&maxMoney>0){
                            freeStr = "("+GetTextUtil.getResText(context,com.eltalin.common.R.string.Satisfy)
                                    +minMoney+GetTextUtil.getResText(context,com.eltalin.common.R.string.Less)+maxMoney+")";
                        }
                        // Reads label, currency, fee and optional hint, e.g. deliveryFee + money +
                        // "8.0". The gray colour replaces the red that the free-delivery branch
                        // may have left on a recycled row.
                        holder.tv_delivery.setText(deliveryFee + money + delivery+freeStr);//配送费
                        holder.tv_delivery.setTextColor(ContextCompat.getColor(context, com.eltalin.common.R.color.gray_9));
                    }
                } else if (dataBean.getIsDaoDian() != null && 1 == dataBean.getIsDaoDian().intValue()) {
                    holder.tv_appointmentTime.setText("可预订  "+dataBean.getAppointmentTime());
                }
                // hasVRPanoramic comes from the constructor, so "1" shows the VR label on every
                // row alike.
                if (hasVRPanoramic.equals("1")) {
                    holder.tv_vr.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_vr.setVisibility(View.GONE);
                }
                holder.tv_score.setText(dataBean.getScore() + "");//评分
                // The star value goes through its string form; a value that does not parse is
                // ignored, and the rating bar keeps what it showed before.
                try {
                    holder.rb_xingxing.setRating(Float.parseFloat(dataBean.getStar() + ""));
                } catch (Exception e) {
                }
                // jiaShu is an extra count added to the real one only when the bean has
                // ShowOrderCounts and the cached flag is "1". Example: monthly mode with
                // MonthOrderCount 12 and ShowOrderCounts 30 shows monthSaleCountStr + "42" +
                // danLiang. With a zero count only the 30 is shown.
                int jiaShu = 0;
                if (dataBean.getShowOrderCounts() != null && "1".equals(hasShowSellCount)) {
                    jiaShu = dataBean.getShowOrderCounts();
                }
                // This preference is reread on every row, unlike the settings cached in the
                // constructor; anything but "1" hides the count.
                String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
                if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
                    if (sellCountType == 0) {
                        if (dataBean.getMonthOrderCount() != 0) {
                            int sum = dataBean.getMonthOrderCount() + jiaShu;
                            holder.tv_orderCounts.setText(monthSaleCountStr  + sum + danLiang);
                        } else {
                            holder.tv_orderCounts.setText(monthSaleCountStr + (jiaShu) + "" + danLiang);
                        }
                    } else {
                        if (dataBean.getOrderCounts() != 0) {
                            int sum = dataBean.getOrderCounts()+  jiaShu;
                            holder.tv_orderCounts.setText(saleCountStr + sum + danLiang);
                        }else {
                            holder.tv_orderCounts.setText(saleCountStr+jiaShu+danLiang);
                        }
                    }
                }else{
                    holder.tv_orderCounts.setVisibility(View.GONE);
                }
                // The bean is tagged onto the distance view before any async work, so the route
                // callback can tell whether this recycled row still shows the same shop.
                holder.tv_distance.setTag(dataBean);
                // Live distance needs the reading-distance preference at 1 and
                // SysSettingUtils.isOverVersion passing for "4.4.55"; otherwise the
                // server-supplied length is shown.
                if (1== SharePreferenceMethodUtils.getIsRedingDistance() && SysSettingUtils.isOverVersion(context,"4.4.55") ){
                    calLengthAndPsMoney(dataBean,holder.tv_distance,holder.tv_delivery);
                }else {
                    // The server length is in kilometres. Under 1 is shown in metres and under 50
                    // in kilometres; 50 or more, or null, leaves the text empty. Example: 0.5
                    // gives "500.0m" and 3.2 gives "3.2km".
                    if (dataBean.getLength() != null && dataBean.getLength() < 50) {
                        if (dataBean.getLength() < 1) {
                            holder.tv_distance.setText((dataBean.getLength()*1000) + "m");//距离
                        } else {
                            holder.tv_distance.setText(dataBean.getLength() + "km");//距离
                        }
                    } else {
                        holder.tv_distance.setText("");//距离
                    }
                }
                // The in-store badge follows IsDaoDian independently of the delivery branch above,
                // so a delivery shop can show it too.
                if (dataBean.getIsDaoDian() != null && dataBean.getIsDaoDian().intValue() == 1) {
                    holder.tv_isdaodian.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_isdaodian.setVisibility(View.GONE);
                }

                // Each collected rule name becomes one ShopDetailsHD item in the flow layout. An
                // exception while binding is swallowed, and getView continues with the tag and
                // status fields.
                try {
                    if (ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                        holder.flShophd.setVisibility(View.VISIBLE);
                        List<String> showGameList = dataBean.getShowGameList();
                        ArrayList<ShopDetailsHD> shopDetailsHDS = new ArrayList<>();
                        for (String shopDetailsHDStr : showGameList) {
                            ShopDetailsHD shopDetailsHD = new ShopDetailsHD(shopDetailsHDStr);
                            shopDetailsHDS.add(shopDetailsHD);
                        }

                        holder.flShophd.setDatas(shopDetailsHDS, ShopHdItem.class);
                    } else {
                        holder.flShophd.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                // Tags 1 to 6 each set a label text and a card colour, and 0 hides the card. A
                // null or any other value leaves the card as the recycled row had it.
                if (dataBean.getShopTag()!=null){
                    switch (dataBean.getShopTag()){
                        case 0:
                            holder.cv_shopTag.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder.tv_shopTag.setText("免配");
                            holder.cv_shopTag.setVisibility(View.VISIBLE);
                            holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                            break;
                        case 2:
                            holder.tv_shopTag.setText("买送");
                            holder.cv_shopTag.setVisibility(View.VISIBLE);
                            holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.BuyAndSend));
                            break;
                        case 3:
                            holder.tv_shopTag.setText("五折");
                            holder.cv_shopTag.setVisibility(View.VISIBLE);
                            holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.HalfOff));
                            break;
                        case 4:
                            holder.tv_shopTag.setText("优惠");
                            holder.cv_shopTag.setVisibility(View.VISIBLE);
                            holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.Discount));
                            break;
                        case 5:
                            holder.tv_shopTag.setText("新店");
                            holder.cv_shopTag.setVisibility(View.VISIBLE);
                            holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.NewShop));
                            break;
                        case 6:
                            holder.tv_shopTag.setText("品牌");
                            holder.cv_shopTag.setVisibility(View.VISIBLE);
                            holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.Brand));
                            break;
                    }
                }

                // Clearing the text instead of hiding the view leaves it in the layout when the
                // shop has no level.
                if (!TextUtils.isEmpty(dataBean.getFoodSafeLevel())) {
                    holder.tv_safety_grade.setText(foodSafetyGrade+dataBean.getFoodSafeLevel());
                } else {
                    holder.tv_safety_grade.setText( "");
                }
                // getIsWork is unboxed, so it must be non-null. Any value other than 1 loads the
                // language-specific off-duty icon from IconUtil and shows it.
                if (dataBean.getIsWork().intValue() == 1) {
                    holder.iv_dayang.setVisibility(View.GONE);
                } else {
                    int offDutyIcon = IconUtil.getOffDutyIcon(sysSameLanguage);
                    Glide.with(context)
                            .load(offDutyIcon)
                            .into(holder.iv_dayang);
                    holder.iv_dayang.setVisibility(View.VISIBLE);
                }

                // With no delivery flag text the label is left untouched. Otherwise it shows that
                // text only for IsSelfPost 0, and is hidden for 1, any other value or null.
                if (!TextUtils.isEmpty(deliveryFlag)) {
                    if (dataBean.getIsSelfPost() != null) {
                        if (dataBean.getIsSelfPost().intValue() == 0) {
                            holder.tv_peisong.setVisibility(View.VISIBLE);
                            holder.tv_peisong.setText(deliveryFlag);
                        } else if (1 == dataBean.getIsSelfPost().intValue()) {
                            holder.tv_peisong.setVisibility(View.GONE);
                        } else {
                            holder.tv_peisong.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_peisong.setVisibility(View.GONE);
                    }
                }
                // A new listener is set on each bind, so a click uses the bean of the current
                // position, not the one from when the row was first inflated.
                holder.tv_vr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the VR URL in a web view titled with the shop name; without a URL,
                        // a toast is shown instead.
                        if (!TextUtils.isEmpty(dataBean.getVrUrl())) {
                            WebViewUtils.openNetWebView(context, dataBean.getVrUrl(), dataBean.getShopName());
                        } else {
                            ToastUtil.showToast(context, "此店铺尚未设置vr全景");
                        }
                    }
                });
            }

        }
        return view;
    }

    /**
     * Reassigned for every route request, so it only references the latest search.
     */
    private RouteSearch mRouteSearch;

    /**
     * Chooses the user's coordinates for doDistance: the stored selection when both latitude and
     * longitude strings are non-empty, else a one-shot high-accuracy location fix.
     */
    private void calLengthAndPsMoney(ShopListBeanV2.DataBean dataBean, TextView distance, TextView psMoney) {
        String latStr = SharePreferenceMethodUtils.getUserSelectedLat();
        String lngStr = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(latStr) && !TextUtils.isEmpty(lngStr) ){
            doDistance(dataBean,distance,psMoney,JYMathDoubleUtils.str2Double(latStr),JYMathDoubleUtils.str2Double(lngStr));
        }else {//当没有定位数据时，重新获取定位信息
            // A new client per request overwrites mLocationClient. The final local copy lets the
            // listener stop and destroy exactly the client it was registered on, even after
            // another row has replaced the field.
            mLocationClient = new AMapLocationClient(context);
            final AMapLocationClient locationClient = mLocationClient;
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // Stopping and destroying first releases the one-shot client on every
                    // callback, including failed fixes.
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                    if (amapLocation != null) {
                        // A null or invalid fix ends here, so the row keeps the text it had and no
                        // length or price is stored.
                        if (ValidateUtil.isLatLng(amapLocation.getLatitude(), amapLocation.getLongitude())) {

                            doDistance(dataBean,distance,psMoney,amapLocation.getLatitude(),amapLocation.getLongitude());
                        }
                    }
                }
            });
            // The fix arrives later through the listener, so this row's distance text stays as
            // bound until then.
            mLocationClient.startLocation();
        }
    }

    /**
     * Routes from the shop to the user by bike. The callback writes into the distance TextView
     * while it still shows this bean, and stores the result on the bean through setLength and
     * calPSMoney.
     */
    private void doDistance(ShopListBeanV2.DataBean dataBean, final TextView tvdistance, final TextView tvpsMoney, Double latitude, Double longitude) {
        // The shop is the start point and the user the end; the query runs asynchronously, so its
        // result arrives after getView has returned.
        double la = dataBean.getLat();
        double ln = dataBean.getLng();
        LatLonPoint mStartPoint = new LatLonPoint(la,ln);//起点
        LatLonPoint mEndPoint = new LatLonPoint(latitude,longitude);//终点

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);

        // A new RouteSearch per call; only onRideRouteSearched matters for this cycling query, and
        // the bus, drive and walk callbacks stay empty.
        mRouteSearch = new RouteSearch(context);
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
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {
                Log.d("高德骑行距离计算",result.toString());
                double distance = 0.0;
                // Only errorCode 1000 with at least one path yields a distance. Anything else
                // leaves distance at 0.0, which is then shown as "0.0m" and stored on the bean.
                if (errorCode == 1000) {
                    if (result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            RidePath ridePath = result.getPaths().get(0);
                            // The first path's distance in metres is divided by 1000 and passed to
                            // DoubleUtil.changeDouble1; e.g. 1234 m becomes 1.234 before that
                            // call.
                            double dis = JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double(ridePath.getDistance() + ""),1000);//米转为公里
                            distance = DoubleUtil.changeDouble1(dis);
                        }
                    }
                }
                // Identity check against the tag set in getView: if the row was recycled for
                // another shop meanwhile, its text is left alone.
                if (tvdistance.getTag() == dataBean) {
                    if (distance < 1) {//不足1公里
                        tvdistance.setText((distance*1000) + "m");//距离
                    } else {//大于1公里
                        tvdistance.setText(distance + "km");//距离
                    }
                }
                // The bean keeps the length and the price even when its row no longer shows it.
                dataBean.setLength(distance);
                calPSMoney(dataBean,distance,tvpsMoney);
            }
            });
        mRouteSearch.calculateRideRouteAsyn(query);
    }

    private AMapLocationClient mLocationClient;

    /**
     * Stores the delivery price for the routed distance on the bean through setDistancePrice and
     * writes nothing to the TextView. An empty type, or any type other than "2" or "3", stores
     * nothing.
     */
    private void calPSMoney(ShopListBeanV2.DataBean dataBean,double distance,TextView psMoney) {
        //根据distance计算配送费
        String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        // Type "3" uses the shop's own FixedCost, WithinDistance and OneKmCost, the same rule
        // getView applies to the ShopUtils.getDistance value.
        if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr)&&shopDeliveryPriceTypeStr.equals("3")) {
            Double distancePrice = 0.0 ;
            // Without a WithinDistance only the fixed cost is charged.
            if (dataBean.getWithinDistance() != null && distance > dataBean.getWithinDistance()){
                Double sub = JYMathDoubleUtils.sub(distance, dataBean.getWithinDistance());
                Double ceil = Math.ceil(sub);
                 // Example: distance 4.1, WithinDistance 3, FixedCost 6, OneKmCost 2 gives sub
                 // 1.1, ceil 2 and a price of 6 + 2 × 2 = 10.0.
                 distancePrice = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(dataBean.getFixedCost() + ""), JYMathDoubleUtils.mul(ceil,dataBean.getOneKmCost()));
            } else {
                distancePrice = dataBean.getFixedCost();
            }
            dataBean.setDistancePrice(distancePrice);
        } else if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr)&&shopDeliveryPriceTypeStr.equals("2")) {
            //根据distance计算配送费 阶梯
            String shopDeliveryValueStr = SharePreferenceMethodUtils.getShopDeliveryValue();//起步价
            String shopDeliveryRangeStr = SharePreferenceMethodUtils.getShopDeliveryRange();//配送范围
            String shopDeliveryPreStr = SharePreferenceMethodUtils.getShopDeliveryPre();//超过每公里XX元

            // Type "2" uses platform-wide start price, range and per-kilometre values from
            // preferences instead of per-shop fields.
            Double shopDeliveryValue = JYMathDoubleUtils.str2Double(shopDeliveryValueStr);
            Double shopDeliveryRange = JYMathDoubleUtils.str2Double(shopDeliveryRangeStr);
            Double shopDeliveryPre = JYMathDoubleUtils.str2Double(shopDeliveryPreStr);


            // Within range the raw start-price string is kept; beyond it the price is computed and
            // rounded with scale 1. Example: start 4, range 3, per-km 2 and distance 5.2 give sub
            // 2.2, ceil 3 and 4 + 3 × 2 = 10 before rounding.
            String distancePrice = shopDeliveryValueStr;//未超过配送范围时为起步价
            if (distance > shopDeliveryRange) {//大于配送范围
                Double sub = JYMathDoubleUtils.sub(distance, shopDeliveryRange);
                Double ceil = Math.ceil(sub);
                Double add = JYMathDoubleUtils.add(shopDeliveryValue, JYMathDoubleUtils.mul(ceil, shopDeliveryPre));
                distancePrice = JYMathDoubleUtils.round(add,1)+"";
            }
            // The string is parsed back to a number; if that throws, 0.0 is stored instead.
            try {
                Double aDouble = JYMathDoubleUtils.str2Double(distancePrice);
                dataBean.setDistancePrice(aDouble);
            } catch (Exception e) {
                dataBean.setDistancePrice(0.0);
            }
        }
    }

}
