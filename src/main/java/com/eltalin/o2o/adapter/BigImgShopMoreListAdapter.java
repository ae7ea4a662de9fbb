/*
 * Fills the rows of a shop list for a BaseQuickAdapter: image, localized name, score, sales count,
 * starting price, delivery fee, distance, promotion tag, activity labels, open status and an
 * estimated delivery time. setData prepares incoming beans by rounding scores and flattening game
 * rule names into showGameList, then hands the adapter's own list to setNewData. For each row,
 * convert sets the fixed fields and then calls calLengthAndPsMoney. That method gets a user
 * position from saved preferences or a one-shot location fix, and doDistance turns it into a
 * ride-route or straight-line distance. calPSMoney turns that distance into a delivery fee, stores
 * it on the bean and shows it. Because distance work can finish after a row is recycled, the
 * distance TextView carries its bean as a tag, and late callbacks compare against it before
 * writing.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.ShopHdItem;

import java.util.ArrayList;
import java.util.List;

public class BigImgShopMoreListAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private String currency;
    /**
     * Price type read once in the constructor, used by convert for its first fee. calPSMoney reads
     * the preference again on every call.
     */
    private String shopDeliveryPriceTypeStr;
    private Integer sellCountType;
    /**
     * Holds only the most recently created location client; calLengthAndPsMoney replaces it on
     * each bind that needs a fix.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Replaced by each ride-route query in doDistance; every listener captures its own bean and
     * views, so earlier searches still report to their rows.
     */
    private RouteSearch mRouteSearch;

    private String hasVRPanoramic;
    private String sysSameLanguage;
    private String deliveryFlag;
    private String foodSafetyGrade;//食品安全等级

    private String danLiang;
    private String saleCountStr;
    private String monthSaleCountStr;
    private String freeDistribution;
    private String deliveryFee ;
    private String charging_fee;

    /**
     * Stays "0" unless the preference read succeeds; only "1" lets a bean's showOrderCounts be
     * added to the sales figure.
     */
    private String hasShowSellCount = "0";

    /**
     * Rebuilds this adapter's own list from dataList and shows it. Null beans are dropped, beans are
     * changed in place, and the list is shown even when dataList is empty or null.
     */
    public void setData(List<ShopListBeanV2.DataBean> dataList) {
        // When isAbsList accepts the current list it is cleared and reused; when the list is null
        // a new one is created; otherwise the existing list is kept as it is.
        if (ValidateUtil.isAbsList(list)) {
            this.list.clear();
        } else if (list == null) {
            list = new ArrayList<ShopListBeanV2.DataBean>();
        }
        if (ValidateUtil.isAbsList(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                ShopListBeanV2.DataBean dataBean = dataList.get(i);
                if (dataBean != null) {
                    //设置评分保留一位小数点
                    if (dataBean.getScore() != null && dataBean.getScore() > 0) {
                        // Only positive scores are rounded to one decimal place; null or zero
                        // scores are left unchanged.
                        double score = JYMathDoubleUtils.round(dataBean.getScore(), 1);
                        dataBean.setScore(score);
                    }

                    //判断如果存在游戏列表，处理话术
                    if (!ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                        // This is the same bean as dataBean, read again from the list by index.
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = dataList.get(i).getGameList();
                        if (ValidateUtil.isAbsList(gameList)) {
                            // One list gathers rule names from all games. Example: game A has
                            // rules [x, y] and game B has [z], so the labels become [x, y, z]. If
                            // no game has any rules, showGameList stays unset.
                            List<String> nameList = new ArrayList<>();
                            for (int j = 0; j < gameList.size(); j++) {
                                if (gameList.get(j) != null) {
                                    ShopListBeanV2.DataBean.GameListBean gameListBean = gameList.get(j);
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameListBean.getRuleList();
                                    if (ValidateUtil.isAbsList(ruleList)) {
                                        for (int k = 0; k < ruleList.size(); k++) {
                                            if (null != ruleList.get(k)) {
                                                String name = ruleList.get(k).getName();
                                                if (!ValidateUtil.isNull(name)) {
                                                    nameList.add(name);
                                                }
                                            }
                                        }
                                        // Sets the same list instance after each game that has
                                        // rules, so the last call leaves every name collected so
                                        // far in place.
                                        dataBean.setShowGameList(nameList);
                                    }
                                }
                            }
                        }
                    }
                    // Beans are stored by reference, so the rounding and label changes above also
                    // show in the caller's objects.
                    list.add(dataBean);
                }
            }
        }
        // Passes this adapter's own list, not the one given to the constructor. The caller's
        // dataList can change afterwards without affecting the rows shown.
        setNewData(list);
    }

    /**
     * Null until the first setData call; the constructor's list goes only to the superclass.
     */
    private List<ShopListBeanV2.DataBean> list;

    public BigImgShopMoreListAdapter(Context context, List<ShopListBeanV2.DataBean> list) {
        super(R.layout.item_home_bigimg_shop_list, list);
        this.context = context;
        inflater = LayoutInflater.from(context);
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(context);
        sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();//系统语言

        if (sharePreferenceUtils != null) {
            // If any read throws, the fields after it keep their defaults: null, or "0" for
            // hasShowSellCount.
            try {
                shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();//配送费类型 2=按距离阶梯  3=基础配送费+超出距离费用
                sellCountType = SharePreferenceMethodUtils.getSellCountType();//销售数量按周期显示 0=按月显示 1=累计
                deliveryFlag = ShopUtils.getDeliveryFlag(context);
                hasVRPanoramic = SharePreferenceMethodUtils.getHasVRPanoramic();//是否显示VR全景
                hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();//是否显示销量
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Currency and label strings are resolved once here and reused for every row bound later.
        currency = sysCommon.getMoneyFlag(context);
        charging_fee = context.getResources().getString(com.eltalin.common.R.string.charging_fee);
        deliveryFee = context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);

        freeDistribution = context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
        danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
        monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);//月销量
        saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);//销量
        foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);//食品安全等级
        //定位
        mLocationClient = new AMapLocationClient(context);

    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopListBeanV2.DataBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageView iv_image1 = helper.getView(R.id.iv_image1);
        ImageView iv_image2 = helper.getView(R.id.iv_image2);
        ImageView iv_image3 = helper.getView(R.id.iv_image3);
        ImageView iv_image4 = helper.getView(R.id.iv_image4);
        ImageView iv_dayang = helper.getView(R.id.iv_dayang);
        TextView tv_shopTag = helper.getView(R.id.tv_shopTag);
        CardView cv_shopTag = helper.getView(R.id.cv_shopTag);
        TextView tv_name_address = helper.getView(R.id.tv_name_address);
        TextView tv_orderCounts = helper.getView(R.id.tv_orderCounts);
        TextView tv_appointmentTime = helper.getView(R.id.tv_appointmentTime);//起步价/到店
        TextView tv_delivery = helper.getView(R.id.tv_delivery);//店铺配送费
        TextView tv_distance = helper.getView(R.id.tv_distance);//店铺距离
        TextView tv_peisong = helper.getView(R.id.tv_peisong);//店铺角标
        FlowLayout flShophd = helper.getView(R.id.fl_shophd);
        TextView tv_safety_grade = helper.getView(R.id.tv_safety_grade);//食品安全等级
        TextView tvPstime = helper.getView(R.id.tv_pstime);
        ImageView imgPeisong = helper.getView(R.id.img_peisong);
        TextView tvScore = helper.getView(R.id.tv_score);

        // A null score shows as "1"; scores were already rounded in setData.
        if (item.getScore() != null) {
            tvScore.setText(item.getScore() + "");
        } else {
            tvScore.setText("1");
        }
        // Loads through the application context at 200x200 and falls back to icon_no_pic on error.
        Glide.with(MyApplication.getInstance()).load(item.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(200, 200)
                .error(R.drawable.icon_no_pic)
                .into(iv_image);


        tv_name_address.setText(item.getShopName());
        // Only "cn" shows the plain shopName. Every other language parses shopNameLang through
        // LanguageUtils, replacing the text set just above.
        if (!"cn".equals(sysSameLanguage)) {
            tv_name_address.setText(LanguageUtils.getGsonString(item.getShopNameLang(), context));
        } else {
            tv_name_address.setText(item.getShopName());
        }
        if (1 == item.getIsPeiSong()) {//外卖配送
            Double yunfei = 0D;
            if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr)) {
                if (shopDeliveryPriceTypeStr.equals("3")) {//按照（基础配送费+超出距离费用）算
                    //计算右侧配送费
                    double length = ShopUtils.getDistance(context, item.getLat() + "", item.getLng() + "");
                    // Type 3 example: distance 3.2, withinDistance 2, oneKmCost 1.5, fixedCost 5.
                    // The difference is 1.2, rounded up to 2, which costs 3.0, so the fee is 8.0.
                    if (ValidateUtil.isAbsDouble(item.getWithinDistance()) && length > item.getWithinDistance()) {//存在跨出范围的距离
                        Double diff = JYMathDoubleUtils.sub(length, item.getWithinDistance());//超出的距离差值
                        Double diffPrice = JYMathDoubleUtils.mul(Math.ceil(diff), item.getOneKmCost());//只要存在小数，都按照多一公里算，譬如2.1公里，也按3公里算-    然后算超出的公里数价格--向上取整数
                        yunfei = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(item.getFixedCost() + ""), diffPrice);//基础配送价格+超出距离的配送价格
                    } else {
                        yunfei = item.getFixedCost();
                    }
                } else {
                    // Every type other than "3" shows the server's yunfei here; calPSMoney can
                    // later replace it for type "2".
                    yunfei = item.getYunfei();
                }
            } else {
                yunfei = item.getYunfei();
            }
            // Starting price text: the currency, the shop's startFree amount, then the
            // charging_fee label.
            tv_appointmentTime.setText(currency + item.getStartFree() + charging_fee);
            Double freeYunFei = item.getFreeYunFei();//配送距离
            Double freeYunFeiMoney = item.getFreeYunFeiMoney();//配送金额
            String youhuiStr = "";
            if (freeYunFei != null && freeYunFei > 0 && freeYunFeiMoney != null && freeYunFeiMoney > 0) {
                youhuiStr = "(" + GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy) + freeYunFei + GetTextUtil.getResText(context, com.eltalin.common.R.string.Less) + freeYunFeiMoney + ")";
            }
            // A first fee estimate. For price types 2 and 3, calPSMoney overwrites it once the
            // distance is known.
            tv_delivery.setText(currency + yunfei);
            tv_delivery.setTextColor(ContextCompat.getColor(context, com.eltalin.common.R.color.gray_10));
        } else if (1 == item.getIsDaoDian()) {//到店自取
            // Pick-up shops show the booking label and an empty fee.
            tv_appointmentTime.setText(GetTextUtil.getResText(mContext, R.string.Book));
            tv_delivery.setText("");
        }
        //销售数量和展示数量相加
        int showOrderCounts = 0;
        // The display count counts only when the hasShowSellCount setting is "1"; otherwise the
        // real count is shown alone.
        if (item.getShowOrderCounts() != null && "1".equals(hasShowSellCount)) {
            showOrderCounts = item.getShowOrderCounts();
        }
        // Read from preferences on every bind, unlike the settings cached in the constructor.
        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        //判断是否显示销量
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            //判断销售数量按周期显示还是累计显示
            if (sellCountType == 0) {
                if (item.getMonthOrderCount() == null || item.getMonthOrderCount() == 0) {
                    tv_orderCounts.setText(monthSaleCountStr + showOrderCounts + danLiang);
                } else {
                    // Example: monthOrderCount 120 and showOrderCounts 30 give 150 after the
                    // month-sales label. A null or zero count shows the display count alone.
                    int monthOrderCount = item.getMonthOrderCount();
                    int allMonth = monthOrderCount + showOrderCounts;
                    tv_orderCounts.setText(monthSaleCountStr + allMonth + danLiang);
                }

            } else {
                if (item.getOrderCounts() == null || item.getOrderCounts() == 0) {
                    tv_orderCounts.setText(saleCountStr + showOrderCounts + danLiang);
                } else {
                    // Cumulative mode adds the display count to orderCounts in the same way.
                    int allCount = item.getOrderCounts() + showOrderCounts;
                    tv_orderCounts.setText(saleCountStr + allCount + danLiang);
                }

            }

        } else {
            tv_orderCounts.setVisibility(View.GONE);
        }
        //计算距离
        // The row's shop, so that a late distance answers only the row still showing that shop.
        tv_distance.setTag(R.id.tv_distance, item);
        // This may finish at once, when a saved position is used with straight-line distance, or
        // later from a location or route callback.
        calLengthAndPsMoney(item, tv_distance, tv_delivery);

        try {
            // Labels come from the rule names gathered in setData. Without labels the layout turns
            // INVISIBLE, so it keeps its space.
            if (ValidateUtil.isAbsList(item.getShowGameList())) {
                flShophd.setVisibility(View.VISIBLE);


                List<String> showGameList = item.getShowGameList();//列出来所有有的功能
                ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();

                for (String hdText : showGameList) {
                    ShopDetailsHD shopDetailsHD = new ShopDetailsHD(hdText);
                    shopHd.add(shopDetailsHD);
                }
                // FlowLayout builds one ShopHdItem view for each ShopDetailsHD label.
                flShophd.setDatas(shopHd, ShopHdItem.class);

            } else {
                flShophd.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }


        if (item.getShopTag() != null) {
            switch (item.getShopTag()) {
                case 0://0=无标识 ,
                    cv_shopTag.setVisibility(View.GONE);
                    break;
                // 1 = free delivery tag.
                case 1:
                    tv_shopTag.setText(GetTextUtil.getResText(context, R.string.Yunfei_Free));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                    break;
                case 2://2=买一送一
                    tv_shopTag.setText(GetTextUtil.getResText(context, R.string.Buy_and_get));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.BuyAndSend));
                    break;
                case 3://3=五折
                    tv_shopTag.setText(GetTextUtil.getResText(context, R.string.Five_off));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.HalfOff));
                    break;
                case 4://4=满减
                    tv_shopTag.setText(GetTextUtil.getResText(context, R.string.ShopDiscount));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.Discount));
                    break;
                case 5://5=新店
                    tv_shopTag.setText(GetTextUtil.getResText(context, R.string.New_Shop));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.NewShop));
                    break;
                case 6://6=品牌
                    tv_shopTag.setText(GetTextUtil.getResText(context, R.string.Brand));
                    cv_shopTag.setVisibility(View.VISIBLE);
                    cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.Brand));
                    break;
            }
        }
        if (!TextUtils.isEmpty(item.getFoodSafeLevel())) {
            // The food safety grade is appended to its cached label; an empty grade clears the
            // text.
            tv_safety_grade.setText(foodSafetyGrade + item.getFoodSafeLevel());
        } else {
            tv_safety_grade.setText("");
        }

        //店铺营业状态(1=营业 0=未营业)
        if (item.getIsWork().intValue() == 1) {
            iv_dayang.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(IconUtil.getOffDutyIcon(sysSameLanguage)).into(iv_dayang);
            iv_dayang.setVisibility(View.VISIBLE);
        }

        //使用到自配送的标识
        if (!TextUtils.isEmpty(deliveryFlag)) {
            //0=否 , 1=是
            if (item.getIsSelfPost() != null) {
                // Only isSelfPost 0 shows the badge, using the deliveryFlag text. 1, any other
                // value and null all hide it.
                if (item.getIsSelfPost().intValue() == 0) {
                    tv_peisong.setVisibility(View.VISIBLE);
                    imgPeisong.setVisibility(View.VISIBLE);
                    tv_peisong.setText(deliveryFlag);
                } else if (1 == item.getIsSelfPost().intValue()) {
                    tv_peisong.setVisibility(View.GONE);
                    imgPeisong.setVisibility(View.GONE);
                } else {
                    tv_peisong.setVisibility(View.GONE);
                    imgPeisong.setVisibility(View.GONE);
                }
            } else {
                tv_peisong.setVisibility(View.GONE);
                imgPeisong.setVisibility(View.GONE);
            }
        }

        // Uses whatever length the bean holds at bind time. The ride-route branch of doDistance
        // updates it afterwards, and that value shows on a later bind. Example: 2.5 km becomes
        // 2500 / 500 = 5, plus 30, giving 35 minutes. The division is done with zero decimal
        // places. Any exception leaves the text as it was.
        try {
            //预估配送时
            Double length1 = item.getLength();
            //预计配送时间=（距离（km）*1000）÷配送员每分钟送餐距离（500）+出餐时长（30）
            Double pstime = DoubleUtil.sum(DoubleUtil.div(length1 * 1000, 500, 0), 30D);
            tvPstime.setText(pstime + getString(com.eltalin.common.R.string.Minutes));
        } catch (Exception e) {

        }

    }

    private String getString(int resId) {
        // Resolves the text through GetTextUtil with the context stored in the constructor.
        return GetTextUtil.getResText(context, resId);
    }

    /**
     * 计算距离获取最后的费用
     *
     * @param dataBean
     * @param distance
     * @param psMoney
     */
    private void calLengthAndPsMoney(final ShopListBeanV2.DataBean dataBean, final TextView distance, final TextView psMoney) {
        // A position the user picked and saved earlier takes priority over a live location fix.
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            doDistance(dataBean, distance, psMoney, JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
        } else {
            // This replaces the client created in the constructor for each bind that needs a fix;
            // each client is released once its fix arrives.
            final AMapLocationClient client = new AMapLocationClient(mContext);
            mLocationClient = client;

            // A single high-accuracy fix is requested, so the listener should receive one result
            // for this client.
            AMapLocationClientOption option = new AMapLocationClientOption();

            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //设置高精度定位模式
            option.setOnceLocation(true);//设置单次定位
            mLocationClient.setLocationOption(option);// 使用option设置定位参数
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The client is stopped and destroyed before any checks, so it is released
                    // even when the row has moved on or the fix is invalid.
                    client.stopLocation();
                    client.onDestroy();
                    // Writes only if the row still shows this bean, the fix is not null and
                    // ValidateUtil.isLatLng accepts its coordinates.
                    if (distance.getTag(R.id.tv_distance) == dataBean && aMapLocation != null && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        //计算并设置距离
                        doDistance(dataBean, distance, psMoney, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                }


            });
            mLocationClient.startLocation();
        }


    }


    /**
     * 设置距离相关的字段例如：店铺距离/金额
     *
     * @param dataBean
     * @param tvdistance
     * @param tvpsMoney
     * @param lat
     * @param lng
     */
    private void doDistance(final ShopListBeanV2.DataBean dataBean, final TextView tvdistance, final TextView tvpsMoney, Double lat, Double lng) {
        // The shop's coordinates are the route start; the user's position is the end.
        double la = dataBean.getLat();
        double ln = dataBean.getLng();
        // Uses ride routing when the reading-distance setting equals 1 and
        // SysSettingUtils.isOverVersion passes; otherwise it uses straight-line distance.
        if (1 - SharePreferenceMethodUtils.getIsRedingDistance() == 0 && SysSettingUtils.isOverVersion(mContext, "4.4.55")) {
            //通过高德地图去算
            LatLonPoint mStartPoint = new LatLonPoint(la, ln);
            LatLonPoint mEndPoint = new LatLonPoint(lat,lng);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            // A new RouteSearch for each call, so several rows can have searches running at once.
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
                    // If the row has been rebound to another shop, the whole result is dropped,
                    // including the bean update and the fee.
                    if (tvdistance.getTag(R.id.tv_distance) != dataBean) {
                        return;
                    }
                    double distance = 0D;
                    // Only code 1000 with at least one path is used. Any other answer leaves
                    // distance at 0, which shows as metres.
                    if (i == 1000 && rideRouteResult != null) {
                        if (rideRouteResult.getPaths() != null
                                && rideRouteResult.getPaths().size() > 0) {//成功的单位是米
                            // The first path's length in metres is divided by 1000 and passed
                            // through DoubleUtil.changeDouble1. Example: 2345 m becomes 2.345
                            // before changeDouble1.
                            distance = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double(rideRouteResult.getPaths().get(0).getDistance() + "").doubleValue(), 1000));
                        }
                    }
                    // Distances under 1 km are shown in metres. Example: 0.5 becomes "500.0m",
                    // because a double is printed.
                    if (distance < 1) {
                        tvdistance.setText((distance * 1000) + "m");
                    } else {
                        tvdistance.setText(distance + "km");
                    }

                    //开始计算距离和费用
                    dataBean.setLength(distance);
                    calPSMoney(dataBean, distance, tvpsMoney);
                }
            });
            mRouteSearch.calculateRideRouteAsyn(query);
        } else {
            // Straight-line distance from DistributionUtils, passed through changeDouble1 as in
            // the ride branch.
            double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(la, ln), new NaviLatLng(lat, lng)));//算出直径距离
            //开始计算距离和费用
            calPSMoney(dataBean, distance, tvpsMoney);

            // The fee is still worked out at any distance, but the distance text is cleared at 50
            // km and beyond.
            if (distance < 50) {//超过50公里不显示距离
                if (distance < 1) {
                    tvdistance.setText((1000 * distance) + "m");
                } else {
                    tvdistance.setText(distance + "km");
                }
            }else{
                tvdistance.setText("");
            }


        }

    }


    /**
     * 开始计算配送费用
     * @param dataBean
     * @param distance
     * @param tvpsMoney
     */
    private void calPSMoney(final ShopListBeanV2.DataBean dataBean, double distance, final TextView tvpsMoney) {
        // Read again here instead of using the cached field, so a changed setting applies to later
        // distance results.
        String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        //根据配送类型--配送费
        if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr)) {
            if (shopDeliveryPriceTypeStr.equals("3")) {
                //这是类型3 ，计算方式基础配送费+超出距离费用
                Double distancePrice = 0D;
                // Type 3 compares against the shop's own included distance, base fee and per-km
                // cost. Without an included distance, only the base fee is charged.
                if (dataBean.getWithinDistance() != null && distance > dataBean.getWithinDistance()) {//存在跨出范围的距离
                    Double diff = JYMathDoubleUtils.sub(distance, dataBean.getWithinDistance());//超出的距离差值
                    Double diffPrice = JYMathDoubleUtils.mul(Math.ceil(diff), dataBean.getOneKmCost());//只要存在小数，都按照多一公里算，譬如2.1公里，也按3公里算-    然后算超出的公里数价格--向上取整数
                    distancePrice = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(dataBean.getFixedCost() + ""), diffPrice);//基础配送价格+超出距离的配送价格
                } else {
                    distancePrice = dataBean.getFixedCost();
                }
                dataBean.setDistancePrice(distancePrice);
            } else if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("2")) {
                //阶梯处理结果

                String priceStr = SharePreferenceMethodUtils.getShopDeliveryValue();//按距离阶梯使用，配送费
                String rangeStr = SharePreferenceMethodUtils.getShopDeliveryRange();//按距离阶梯使用，超出后的距离单位
                String preStr = SharePreferenceMethodUtils.getShopDeliveryPre();//超出距离后的单位配送费
                Double price = JYMathDoubleUtils.str2Double(priceStr);
                Double range = JYMathDoubleUtils.str2Double(rangeStr);
                Double pre = JYMathDoubleUtils.str2Double(preStr);
                // Type 2 example: value 5, range 3, pre 2, distance 4.5. The difference of 1.5
                // rounds up to 2 and costs 4, giving 9.0 after rounding to one decimal. At or
                // under the range, the raw value string is parsed as it is.
                if (distance > range) {
                    Double diff = JYMathDoubleUtils.sub(distance, range);
                    Double unitPrice = JYMathDoubleUtils.mul(Math.ceil(diff), pre);//只要存在小数，都按照多一公里算，譬如2.1公里，也按3公里算-    然后算超出的公里数价格--向上取整数
                    priceStr = (JYMathDoubleUtils.round(JYMathDoubleUtils.add(price, unitPrice), 1)) + "";//基础配送价格+超出距离的配送价格
                }

                // If parsing the price throws, the fee stored on the bean falls back to 0.
                try {
                    dataBean.setDistancePrice(JYMathDoubleUtils.str2Double(priceStr));
                } catch (Exception e) {
                    dataBean.setDistancePrice(0D);
                }
            }
            // A delivering shop's row shows the fee worked out here.
            if (("3".equals(shopDeliveryPriceTypeStr) || "2".equals(shopDeliveryPriceTypeStr)) && 1 == dataBean.getIsPeiSong()) {
                tvpsMoney.setText(currency + dataBean.getDistancePrice());
            }
        }

    }


}
