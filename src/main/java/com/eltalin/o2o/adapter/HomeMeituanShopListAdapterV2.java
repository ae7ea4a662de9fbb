/*
 * Binds a list of shop records into home-screen list rows: the constructors cache display settings
 * and localized labels once, setData normalizes incoming records into the adapter's list, and
 * getView fills or recycles a row per shop. Each row shows the image, the name, the delivery or
 * booking text, the rating, the sales figures, the distance, tags, promotions and status. When the
 * distance-reading setting is on, getView hands off to calLengthAndPsMoney, which obtains the
 * user's coordinates, then doDistance, which runs an asynchronous riding-route search. Its
 * callback writes the distance back into the row and the bean, then calls calPSMoney to store a
 * distance-based delivery price on the bean. Several settings are cached as fields at
 * construction, while others are read from preferences on every getView call.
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
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.ShopUpDownHDView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for shop rows; it holds the shop list plus settings and strings captured when it is
 * constructed, so preference changes made afterward reach only the values that getView and
 * calPSMoney read again on each call.
 */
public class HomeMeituanShopListAdapterV2 extends ShopListBaseAdapter {

    private Context context;
    private List<ShopListBeanV2.DataBean> list;
    private LayoutInflater inflater;
    /**
     * Language code; getView compares it with "cn" to choose between the plain shop name and the
     * localized name, and it also selects the closed-shop icon.
     */
    private String sysSameLanguage;
    /**
     * Delivery price mode read at construction; getView treats "3" as per-shop distance pricing,
     * while calPSMoney reads the mode from preferences again on its own.
     */
    private String shopDeliveryPriceTypeStr;
    private Integer sellCountType;
    /**
     * Platform-delivery label text; when it is empty, getView leaves the delivery badge visibility
     * untouched.
     */
    private String deliveryFlag;
    /**
     * Compared with "1" in getView to show or hide the VR entry; it stays null if reading
     * preferences throws before it is assigned.
     */
    private String hasVRPanoramic;
    private String currency;
    private String charging_fee;
    private String deliveryFee;
    private String freeDistribution;
    private String danLiang;
    private String monthSaleCountStr;
    private String saleCountStr;
    private String foodSafetyGrade;
    /**
     * Defaults to "0", so a failed preference read means the extra display order count is not
     * added to the sales figures.
     */
    private String hasShowSellCount = "0";
    /**
     * Holds the most recent location client; calLengthAndPsMoney replaces it with a fresh one-shot
     * client whenever no user-selected coordinates are saved.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Holds only the route search created by the latest doDistance call; each row that needs a
     * distance creates its own.
     */
    private RouteSearch mRouteSearch;


    /**
     * Builds an adapter with no list yet; getCount reports 0 until setData creates and fills one.
     */
    public HomeMeituanShopListAdapterV2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // 判断线上线下配送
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
                // A failure here skips the remaining preference reads, leaving those fields null
                // except hasShowSellCount, which keeps "0".
                e.printStackTrace();
            }
        }
        // Currency sign and localized labels are resolved once here so getView only concatenates
        // strings for each row.
        currency = sysCommon.getMoneyFlag(context);
        charging_fee = this.context.getResources().getString(com.eltalin.common.R.string.charging_fee);
        deliveryFee = this.context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
        freeDistribution = this.context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
        danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
        monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
        saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
        foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);
        mLocationClient = new AMapLocationClient(context);


    }

    /**
     * Same setup as the one-argument constructor, but it keeps a reference to the caller's list
     * rather than a copy, so later setData calls clear and refill that same list object.
     */
    public HomeMeituanShopListAdapterV2(Context context, List<ShopListBeanV2.DataBean> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(this.context);
        // 判断线上线下配送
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
        currency = sysCommon.getMoneyFlag(context);
        charging_fee = this.context.getResources().getString(com.eltalin.common.R.string.charging_fee);
        deliveryFee = this.context.getResources().getString(com.eltalin.common.R.string.Delivery_Fee);
        freeDistribution = this.context.getResources().getString(com.eltalin.common.R.string.Free_distribution);
        danLiang = context.getResources().getString(com.eltalin.common.R.string.Single);
        monthSaleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume_month);
        saleCountStr = context.getResources().getString(com.eltalin.common.R.string.Sales_volume);
        foodSafetyGrade = context.getResources().getString(com.eltalin.common.R.string.Food_safety_grade);
        mLocationClient = new AMapLocationClient(context);

    }


    /**
     * Replaces the adapter's contents: the existing list is cleared in place, or created if null,
     * then each non-null record is normalized and appended, and the view is refreshed. Null
     * records are dropped; if the input is null or empty, the adapter ends up empty.
     */
    @Override
    public void setData(List<ShopListBeanV2.DataBean> dataBeans) {
        // Clearing in place keeps the list reference that the two-argument constructor received.
        if (ValidateUtil.isAbsList(list)) list.clear();
        else if (list == null) {
            list = new ArrayList<>();
        }

        if (ValidateUtil.isAbsList(dataBeans)) {
            for (int i = 0; i < dataBeans.size(); i++) {
                ShopListBeanV2.DataBean dataBean = dataBeans.get(i);
                if (dataBean == null) continue;
                // Only positive scores are rounded; null or zero scores pass through unchanged.
                if (dataBean.getScore() != null && dataBean.getScore() > 0) {
                    dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                }
                // The promotion name list is built only when the record lacks one. It gathers
                // every non-empty rule name across all of the game entries into one list. For
                // example, game A with rules "x" and "y" and game B with rule "z" yield [x, y, z].
                if (!ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                    List<ShopListBeanV2.DataBean.GameListBean> gameList = dataBeans.get(i).getGameList();
                    if (ValidateUtil.isAbsList(gameList)) {
                        List<String> nameList = new ArrayList<>();
                        for (int j = 0; j < gameList.size(); j++) {
                            if (gameList.get(j) != null) {
                                List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
                                if (ValidateUtil.isAbsList(ruleList)) {
                                    for (int k = 0; k < ruleList.size(); k++) {
                                        if (ruleList.get(k) != null) {
                                            String name = ruleList.get(k).getName();
                                            if (!ValidateUtil.isNull(name)) nameList.add(name);
                                        }
                                    }
                                    // The same nameList object is set after each game that has
                                    // rules, so the final value holds the names from all of the
                                    // games; games with no rules add nothing.
                                    dataBean.setShowGameList(nameList);
                                }
                            }
                        }
                    }
                }
                list.add(dataBean);
            }
        }
        // Notifies the list only once, after all records are added.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which matches the state left by the one-argument
        // constructor before setData runs.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Indexes the list directly, so callers must stay within getCount.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Fills one row. The steps are: image, name, delivery or booking text, VR badge, score and
     * stars, sales, distance (direct or through the async route search), in-store badge,
     * promotions, shop tag, food safety grade, open or closed overlay, platform-delivery badge and
     * the VR click handler. Each step rewrites its own views, because recycled rows keep the
     * values set for an earlier shop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // An out-of-range position or a null record yields a placeholder row instead of a shop
        // row.
        if (list == null || list.size() == 0 || position >= list.size()) {
            convertView = inflater.inflate(R.layout.item_common_empty, null);
            return convertView;
        }
        final ShopListBeanV2.DataBean dataBean = list.get(position);
        if (dataBean == null) {
            convertView = inflater.inflate(R.layout.item_common_empty, null);
            return convertView;
        }
        // Standard holder pattern: the view lookups run only when a row is first inflated, and
        // recycled rows get their holder back from the view tag.
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.meituan_item_homev2_shop_list, null);
            holder = new ViewHolder();
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
            holder.iv_image2 = (ImageView) convertView.findViewById(R.id.iv_image2);
            holder.iv_image3 = (ImageView) convertView.findViewById(R.id.iv_image3);
            holder.iv_image4 = (ImageView) convertView.findViewById(R.id.iv_image4);
            holder.tv_name_address = (TextView) convertView.findViewById(R.id.tv_name_address);
            holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tv_orderCounts = (TextView) convertView.findViewById(R.id.tv_orderCounts);
            holder.tv_appointmentTime = (TextView) convertView.findViewById(R.id.tv_appointmentTime);
            holder.tv_delivery = (TextView) convertView.findViewById(R.id.tv_delivery);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_pstime = (TextView) convertView.findViewById(R.id.tv_pstime);
            holder.rb_xingxing = (RatingBar) convertView.findViewById(R.id.rb_xingxing);
            holder.tv_peisong = (TextView) convertView.findViewById(R.id.tv_peisong);
            holder.tv_safety_grade = (TextView) convertView.findViewById(R.id.tv_safety_grade);
            holder.iv_dayang = (ImageView) convertView.findViewById(R.id.iv_dayang);
            holder.tv_vr = convertView.findViewById(R.id.tv_vr);
            holder.tv_shopTag = convertView.findViewById(R.id.tv_shopTag);
            holder.cv_shopTag = convertView.findViewById(R.id.cv_shopTag);
            holder.tv_isdaodian = convertView.findViewById(R.id.tv_isdaodian);
            holder.tv_mouthsale = (TextView) convertView.findViewById(R.id.tv_mouthsale);
            holder.flShophd = convertView.findViewById(R.id.fl_shophd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // 图片
        if ("1".equals(SharePreferenceMethodUtils.getIsShowImageThumbnailUrl()) && ValidateUtil.isNotNull(dataBean.getImageThumbnailUrl())) { // 显示缩略图并且有缩略图
            // The thumbnail is tried first, and the listener falls back to the full image if it
            // fails to load.
            final ViewHolder finalHolder = holder;
            RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    Glide.with(MyApplication.getInstance())
                            .load(dataBean.getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .override(200, 200)
                            .error(R.drawable.icon_no_pic)
                            .into(finalHolder.iv_image);
                    // Returning true tells Glide the failure is handled, so the full-image request
                    // started above is left to fill the view, with its own error placeholder.
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false lets Glide put the loaded thumbnail into the target as
                    // usual.
                    return false;
                }
            };
            Glide.with(MyApplication.getInstance())
                    .load(dataBean.getImageThumbnailUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(200, 200)
                    .error(R.drawable.icon_no_pic)
                    .listener(requestListener)
                    .into(holder.iv_image);

        } else {
            // With thumbnails turned off or no thumbnail URL present, the full image is loaded
            // directly at the same 200x200 size.
            Glide.with(MyApplication.getInstance())
                    .load(dataBean.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(200, 200)
                    .error(R.drawable.icon_no_pic)
                    .into(holder.iv_image);
        }
        //校检文字描述: 中文
        holder.tv_name_address.setText(dataBean.getShopName());
        // 文字描述: 其他语言
        if (!"cn".equals(sysSameLanguage)) {
            // For any language other than "cn", the localized name parsed from getShopNameLang
            // replaces the plain name set just above.
            holder.tv_name_address.setText(LanguageUtils.getGsonString(dataBean.getShopNameLang(), context));
        } else {
            holder.tv_name_address.setText(dataBean.getShopName());
        }

        // Delivery shops get a minimum-order text plus a fee text, and book-in-store shops get a
        // booking-time text.
        if (1 == dataBean.getIsPeiSong()) { // 默认配送设置
            // A free-delivery threshold of -1 together with a positive freeYunFei selects the
            // free-delivery label, in blue, with a qualifying amount appended. For example, a
            // freeYunFei of 30.0 produces the free-delivery text followed by "(" + Satisfy +
            // "30.0" + Exempt + ")".
            if (dataBean.getFreeYunFeiMoney() != null && dataBean.getFreeYunFeiMoney().doubleValue() == -1 && dataBean.getFreeYunFei() != null && dataBean.getFreeYunFei() > 0) {
                Double jyfee = dataBean.getFreeYunFei();

                String appedString = "";
                if (jyfee > 0) {
                    appedString = "(" + GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy)
                            + jyfee + GetTextUtil.getResText(context, R.string.Exempt)
                            + ")";
                }
                holder.tv_appointmentTime.setText(currency + dataBean.getStartFree() + charging_fee);
                holder.tv_delivery.setText(freeDistribution + appedString);
                holder.tv_delivery.setTextColor(ContextCompat.getColor(context, com.eltalin.common.R.color.blue_48B9));

            } else {
                Double yunfei;
                // In mode "3", the fee is derived from the distance between the user and the shop;
                // in any other mode, the shop's own yunfei value is shown.
                if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && (shopDeliveryPriceTypeStr.equals("3"))) {
                    double length = ShopUtils.getDistance(context, "" + dataBean.getLat(), "" + dataBean.getLng());
                    if (ValidateUtil.isAbsDouble(dataBean.getWithinDistance()) && length > dataBean.getWithinDistance()) { // 范围距离不为null并且 km跟店铺的距离 超过了范围距离 则走 运费+(超出距离*单价)
                        // 得到超出距离
                        Double over = JYMathDoubleUtils.sub(length, dataBean.getWithinDistance());
                        // The overflow is rounded up to whole kilometres. For example, with
                        // withinDistance 3, a distance of 4.2 and fixedCost 5, oneKmCost 2 gives
                        // over = ceil(1.2) = 2, so the fee is 5 + 2 × 2 = 9.
                        over = Math.ceil(over);
                        yunfei = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double("" + dataBean.getFixedCost()), JYMathDoubleUtils.mul(over, dataBean.getOneKmCost()));
                    } else { // 走固定费用
                        yunfei = dataBean.getFixedCost();
                    }
                } else {
                    yunfei = dataBean.getYunfei();
                }
                holder.tv_appointmentTime.setText(currency + dataBean.getStartFree() + charging_fee);
                // 根据配置参数显示
                Double jyfee = dataBean.getFreeYunFei();
                Double eltalin_manjian = dataBean.getFreeYunFeiMoney();
                String appedString = "";
                // The discount hint is appended only when both the threshold and the discount
                // amount are present and positive.
                if (jyfee != null && jyfee > 0 && eltalin_manjian != null && eltalin_manjian > 0) {
                    appedString = "(" + GetTextUtil.getResText(context, com.eltalin.common.R.string.Satisfy)
                            + jyfee + GetTextUtil.getResText(context, com.eltalin.common.R.string.Less)
                            + eltalin_manjian + ")";
                }
                // The fee is shown in gray, in contrast to the blue free-delivery text.
                holder.tv_delivery.setText(deliveryFee + currency + yunfei + appedString);
                holder.tv_delivery.setTextColor(ContextCompat.getColor(context, com.eltalin.common.R.color.gray_9));

            }

        } else if (dataBean.getIsDaoDian() != null && 1 == dataBean.getIsDaoDian()) {
            // Book-in-store shops show the booking prefix followed by the appointment time.
            holder.tv_appointmentTime.setText(GetTextUtil.getResText(context, R.string.Book) + dataBean.getAppointmentTime());
        }

        //显示虚拟VR
        if (hasVRPanoramic.equals("1")) {
            holder.tv_vr.setVisibility(View.VISIBLE);
        } else {
            holder.tv_vr.setVisibility(View.GONE);
        }

        // 评分
        holder.tv_score.setText("" + dataBean.getScore());
        // 星星
        try {
            // The star value goes through string parsing, so a null or unparseable value throws
            // and the rating falls back to 0.
            holder.rb_xingxing.setRating(Float.parseFloat("" + dataBean.getStar()));
        } catch (Exception e) {
            holder.rb_xingxing.setRating(0);
        }
        int jyCount;
        int jyCountMonth;
        // When the setting is "1", the record's display order count becomes an offset added to
        // both the monthly and the total sales; otherwise the offset is 0.
        if (dataBean.getShowOrderCounts() != null && "1".equals(hasShowSellCount)) {
            jyCount = dataBean.getShowOrderCounts();
        } else {
            jyCount = 0;
        }
        String showSales = SharePreferenceMethodUtils.getIsShowSales();

        // Sales lines appear only when the show-sales setting is "1"; otherwise both views are
        // hidden.
        if (ValidateUtil.isNotNull(showSales) && showSales.equals("1")) {
            if (dataBean.getMonthOrderCount() != 0) {
                // The monthly figure is computed before jyCount is reassigned below, so the offset
                // is added only once. For example, 30 monthly orders plus an offset of 100 shows
                // 130.
                jyCountMonth = dataBean.getMonthOrderCount() + jyCount;
                holder.tv_mouthsale.setText(monthSaleCountStr + jyCountMonth + danLiang);
            } else {
                holder.tv_mouthsale.setText(monthSaleCountStr + jyCount + danLiang);
            }
            // jyCount is overwritten here with the total orders plus the offset; when the order
            // count is 0, only the offset is shown.
            if (dataBean.getOrderCounts() != 0) {
                jyCount = dataBean.getOrderCounts() + jyCount;
                holder.tv_orderCounts.setText(saleCountStr + jyCount + danLiang);
            } else {
                holder.tv_orderCounts.setText(saleCountStr + jyCount + danLiang);
            }

        } else {
            // The views are hidden here but never set back to visible later in getView, so the
            // show-sales setting decides their state for every recycled row.
            holder.tv_orderCounts.setVisibility(View.GONE);
            holder.tv_mouthsale.setVisibility(View.GONE);
        }


        // When the reading-distance setting equals 1 and the version check passes, the distance
        // and fee come from the async route search; otherwise the length stored on the record is
        // shown.
        if (1 - SharePreferenceMethodUtils.getIsRedingDistance().intValue() == 0 && SysSettingUtils.isOverVersion(context, "4.4.55")) {
            // 判断是否请求配送费
            calLengthAndPsMoney(dataBean, holder.tv_distance, holder.tv_delivery);
        } else {
            // 获取店铺距离---
            if (dataBean.getLength() != null && dataBean.getLength() < 50) {
                // Lengths are in kilometres; values of 50 or more, or null, show nothing.
                if (dataBean.getLength() < 1) {
                    // Values under 1 km are shown in metres as a double, so 0.5 becomes "500.0m";
                    // 3.2 shows as "3.2km".
                    holder.tv_distance.setText(dataBean.getLength() * 1000 + "m");
                } else {
                    holder.tv_distance.setText(dataBean.getLength() + "km");
                }
            } else {
                holder.tv_distance.setText("");
            }
        }

        // The in-store badge appears only when isDaoDian is exactly 1.
        if (dataBean.getIsDaoDian() != null && dataBean.getIsDaoDian() - 1 == 0) holder.tv_isdaodian.setVisibility(View.VISIBLE);
        else holder.tv_isdaodian.setVisibility(View.GONE);

        try {

            // Rebuilds the promotion strip from the names that setData collected, wrapping each
            // one in a ShopDetailsHD item; with no names, the strip is hidden.
            if(ValidateUtil.isAbsList(dataBean.getShowGameList())){
                holder.flShophd.setVisibility(View.VISIBLE);
                List<String> hdlist = dataBean.getShowGameList();
                ArrayList<ShopDetailsHD> hdmore = new ArrayList<>();
                for (String st : hdlist) {
                    ShopDetailsHD hd = new ShopDetailsHD(st);
                    hdmore.add(hd);
                }

                // Exceptions thrown while filling the strip are swallowed, so a failure here
                // leaves the rest of the row bound.
                holder.flShophd.setDatas(hdmore, ShopHdItem.class);
            }else{
                holder.flShophd.setVisibility(View.GONE);

            }
        } catch (Exception e) {
        }

        if (dataBean.getShopTag() != null) {
            // Tag 0 hides the card; tags 1 to 6 each set a label and a matching background color.
            switch (dataBean.getShopTag()) {
                case 0:
                    holder.cv_shopTag.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.tv_shopTag.setText(GetTextUtil.getResText(context, R.string.Yunfei_Free));
                    holder.cv_shopTag.setVisibility(View.VISIBLE);
                    holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                    break;
                case 2:
                    holder.tv_shopTag.setText(GetTextUtil.getResText(context, R.string.Buy_and_get));
                    holder.cv_shopTag.setVisibility(View.VISIBLE);
                    holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.BuyAndSend));
                    break;
                case 3:
                    holder.tv_shopTag.setText(GetTextUtil.getResText(context, R.string.Five_off));
                    holder.cv_shopTag.setVisibility(View.VISIBLE);
                    holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.HalfOff));
                    break;
                case 4:
                    holder.tv_shopTag.setText(GetTextUtil.getResText(context, R.string.ShopDiscount));
                    holder.cv_shopTag.setVisibility(View.VISIBLE);
                    holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.Discount));
                    break;
                case 5:
                    holder.tv_shopTag.setText(GetTextUtil.getResText(context, R.string.New_Shop));
                    holder.cv_shopTag.setVisibility(View.VISIBLE);
                    holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.NewShop));
                    break;
                case 6:
                    holder.tv_shopTag.setText(GetTextUtil.getResText(context, R.string.Brand));
                    holder.cv_shopTag.setVisibility(View.VISIBLE);
                    holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(com.eltalin.common.R.color.Brand));
                    break;
                // Any other tag value, or a null tag, changes nothing on the card.
                default:
                    break;
            }
        }

        if (!TextUtils.isEmpty(dataBean.getFoodSafeLevel())) {
            holder.tv_safety_grade.setText(foodSafetyGrade + dataBean.getFoodSafeLevel());
        } else {
            holder.tv_safety_grade.setText("");
        }
        // Only isWork 1 hides the overlay; any other value shows the closed icon for the current
        // language.
        if (dataBean.getIsWork() == 1) {//营业
            holder.iv_dayang.setVisibility(View.GONE);
        } else {//未营业
            Glide.with(context).load(IconUtil.getOffDutyIcon(sysSameLanguage)).into(holder.iv_dayang);
            holder.iv_dayang.setVisibility(View.VISIBLE);
        }
        // 平台配送标记
        if (!TextUtils.isEmpty(deliveryFlag)) {
            // Only isSelfPost 0 shows the platform-delivery label; 1, any other value and null all
            // hide it.
            if (dataBean.getIsSelfPost() != null) {
                if (dataBean.getIsSelfPost() == 0) { // 平台配送
                    holder.tv_peisong.setVisibility(View.VISIBLE);
                    holder.tv_peisong.setText(deliveryFlag);
                } else if (1 == dataBean.getIsSelfPost()) {
                    holder.tv_peisong.setVisibility(View.GONE);

                } else {
                    holder.tv_peisong.setVisibility(View.GONE);
                }
            } else {
                holder.tv_peisong.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on each bind, so the click always uses the record bound most
        // recently.
        holder.tv_vr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a VR URL, a web view opens titled with the shop name; without one, a toast
                // appears instead.
                if (!TextUtils.isEmpty(dataBean.getVrUrl())) {
                    WebViewUtils.openNetWebView(context, dataBean.getVrUrl(), dataBean.getShopName());
                } else {
                    ToastUtil.showToast(context, "此店铺尚未设置vr全景");
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView iv_image;
        ImageView iv_image1;
        ImageView iv_image2;
        ImageView iv_image3;
        ImageView iv_image4;
        TextView tv_name_address;
        TextView tv_score;
        TextView tv_orderCounts;
        TextView tv_appointmentTime;
        TextView tv_delivery;
        TextView tv_distance;
        TextView tv_pstime;  //预计送达时间
        TextView tv_safety_grade;
        RatingBar rb_xingxing;
        TextView tv_peisong;
        ImageView iv_dayang;
        TextView tv_vr;
        TextView tv_shopTag;
        CardView cv_shopTag;
        TextView tv_isdaodian;
        TextView tv_mouthsale;//月销量
        ShopUpDownHDView flShophd;
    }


    /**
     * Finds the user's position and passes it on to doDistance. Saved user-selected coordinates
     * take priority; otherwise a single high-accuracy location fix is requested.
     */
    private void calLengthAndPsMoney(ShopListBeanV2.DataBean dataBean, TextView distance, TextView psMoney) {
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        // Tagging the distance view with this record lets the async callback detect whether the
        // row has since been recycled for another shop.
        distance.setTag(dataBean);
        // Both saved coordinates must be non-empty strings; otherwise live location is used.
        if (!TextUtils.isEmpty(userSelectedLat) && !TextUtils.isEmpty(userSelectedLng)) {
            doDistance(dataBean, distance, psMoney, JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng));
        } else {
            // A new client is created for each request, and the field keeps only the latest one.
            final AMapLocationClient locationClient = new AMapLocationClient(context);
            mLocationClient = locationClient;
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One-shot mode means the listener is expected to fire once per request.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Each client is destroyed in its own callback, whether or not the fix
                    // succeeded.
                    locationClient.onDestroy();
                    if (aMapLocation != null) {
                        // Null results and coordinates that fail isLatLng stop the chain, so the
                        // row's distance and the bean's price stay unchanged.
                        if (ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                            doDistance(dataBean, distance, psMoney, aMapLocation.getLatitude(), aMapLocation.getLongitude());

                        }
                    }
                }
            });
            mLocationClient.startLocation();
        }


    }

    /**
     * Starts an async riding-route search from the shop to the user; its callback updates the row,
     * the bean's length and, through calPSMoney, the bean's delivery price.
     */
    private void doDistance(final ShopListBeanV2.DataBean dataBean, final TextView tvdistance, final TextView tvpsMoney, Double lat, Double lng) {
        double la = dataBean.getLat();
        double ln = dataBean.getLng();

        // Start is the shop and end is the user, so the route distance is measured from the shop.
        LatLonPoint mStartPoint = new LatLonPoint(la, ln);
        LatLonPoint mEndPoint = new LatLonPoint(lat, lng);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.RideRouteQuery ridequery = new RouteSearch.RideRouteQuery(fromAndTo);
        // A new RouteSearch with its own listener is made for each call, so concurrent rows do not
        // share callbacks.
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
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {    //骑行路径规划回调
                Log.d("高德骑行距离计算", String.valueOf(rideRouteResult));
                double showLenght = 0;
                // 1000 为高德搜索成功的返回码
                if (i == 1000 && rideRouteResult.getPaths() != null && rideRouteResult.getPaths().size() > 0) {
                    // Only the first returned path is used.
                    RidePath drivePath = rideRouteResult.getPaths().get(0);
                    float dis = drivePath.getDistance();
                    // The path distance is in metres and is divided by 1000 to get kilometres
                    // before being passed to DoubleUtil.changeDouble1.
                    Double lenght = JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double(dis + ""), 1000);
                    showLenght = DoubleUtil.changeDouble1(lenght);
                }
                // The text is written only if the view is still tagged with this record; the
                // bean's length and price are updated either way.
                if (tvdistance.getTag() == dataBean) {
                    if (showLenght < 1) {
                        tvdistance.setText(showLenght * 1000 + "m");
                    } else {
                        tvdistance.setText(showLenght + "km");
                    }
                }
                // When the search fails or returns no paths, showLenght stays 0, so the length 0
                // is stored and the fee is computed for zero distance.
                dataBean.setLength(showLenght);
                // 在这里调用方法，进行配送计算
                calPSMoney(dataBean, showLenght, tvpsMoney);
            }
        });
        // The query is sent asynchronously, and the listener above runs when the result arrives.
        mRouteSearch.calculateRideRouteAsyn(ridequery);

    }

    /**
     * Computes a distance-based delivery price and stores it on the record with setDistancePrice.
     * Mode "3" uses the shop's own fixed cost, range and per-km cost, while mode "2" uses global
     * values from preferences. Any other mode leaves the record's price unchanged, and the passed
     * TextView is not written here.
     */
    private void calPSMoney(ShopListBeanV2.DataBean dataBean, double distance, TextView tvpsMoney) {
        String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        // The mode is read from preferences again here rather than taken from the field cached at
        // construction.
        if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && (shopDeliveryPriceTypeStr.equals("3"))) {
            Double distanceprice;
            if (ValidateUtil.isAbsDouble(dataBean.getWithinDistance()) && distance > dataBean.getWithinDistance()) { // 超过了范围距离 则走 运费+(超出距离*单价)
                Double over = JYMathDoubleUtils.sub(distance, dataBean.getWithinDistance());
                // Partial kilometres count as a full one: with withinDistance 3 and a distance of
                // 3.1, over = ceil(0.1) = 1.
                over = Math.ceil(over);
                // The fee is fixed cost plus the whole overflow kilometres times the per-km cost.
                distanceprice = (JYMathDoubleUtils.add(dataBean.getFixedCost(), (JYMathDoubleUtils.mul(over, dataBean.getOneKmCost()))));
            } else { // 走固定费用
                distanceprice = dataBean.getFixedCost();
            }
            dataBean.setDistancePrice(distanceprice);
        } else if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("2")) {
            // Mode "2" takes the base price, free range and per-km price as strings from
            // preferences.
            String shopDeliveryValue = SharePreferenceMethodUtils.getShopDeliveryValue();
            String shopDeliveryRange = SharePreferenceMethodUtils.getShopDeliveryRange();
            String shopDeliveryPre = SharePreferenceMethodUtils.getShopDeliveryPre();

            String distanceprice;
            Double price = JYMathDoubleUtils.str2Double(shopDeliveryValue);
            Double range = JYMathDoubleUtils.str2Double(shopDeliveryRange);
            Double pre = JYMathDoubleUtils.str2Double(shopDeliveryPre);

            // Example: range 3, distance 5.5, price 4 and pre 1.5 give over = ceil(2.5) = 3, so 4
            // + 3 × 1.5 = 8.5; the result is rounded and kept as a string.
            if (distance > range) {
                Double over = JYMathDoubleUtils.sub(distance, range);
                over = Math.ceil(over);
                distanceprice = JYMathDoubleUtils.round(JYMathDoubleUtils.add(price, JYMathDoubleUtils.mul(over, pre)), 1) + "";
            } else { // 走固定费用
                // Within range, the raw preference string becomes the price as is.
                distanceprice = shopDeliveryValue;
            }
            try {
                // The string is parsed back into a double; if str2Double throws, the price falls
                // back to 0.0.
                dataBean.setDistancePrice(JYMathDoubleUtils.str2Double(distanceprice));
            } catch (Exception e) {
                dataBean.setDistancePrice(0.0);
            }

        }
    }


}
