/*
 * Binds a mixed list of home-page recommendations. Each entry renders as either a shop row or a
 * goods row, and both share one layout showing name, score, minimum order, delivery fee, activity
 * tags and an estimated delivery time. Both view types go through convert, which fills the text
 * synchronously and then hands the shop and its time TextView to calLengthAndTime. That method
 * takes the user's coordinates from saved preferences or from a one-shot location fix and passes
 * them to doDistance. doDistance either requests an asynchronous riding route or computes a direct
 * distance, and setTime turns the kilometres into minutes. Results can arrive after the row is
 * rebound, so the shop bean is stored as the TextView's tag and the location and route callbacks
 * compare it by identity before writing.
 */
package com.eltalin.o2o.adapter;

import android.text.TextUtils;
import android.util.Log;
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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.MeiTuanHomeRecomendBean;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.widget.ShopHdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 美团推荐shopAdapter
 */
public class MeiTuanHomeShopGoodsMultiAdapter extends BaseMultiItemQuickAdapter<
        MeiTuanHomeRecomendBean.DataBean, BaseViewHolder> {


    /**
     * Location client used by calLengthAndTime; it is created lazily when null and replaced by a
     * fresh client whenever no saved coordinates exist.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Holds only the most recent riding route search, since each riding-branch call of doDistance
     * creates a new one and overwrites this field.
     */
    private RouteSearch mRouteSearch;

    /**
     * Registers both view types against the same layout, so the two types differ only in where
     * convert takes the image from and which beans it requires to be non-null.
     */
    public MeiTuanHomeShopGoodsMultiAdapter(List<MeiTuanHomeRecomendBean.DataBean> datas) {
        super(datas);
        addItemType(ProviderMultiEntity.STYLE_ONE, R.layout.meituan_item_home_shop);
        addItemType(ProviderMultiEntity.STYLE_TWO, R.layout.meituan_item_home_shop);
    }


    /**
     * The view type comes from each DataBean's item type and must be one of the
     * ProviderMultiEntity constants; any other value falls to the default branch and binds
     * nothing.
     */
    @Override
    protected void convert(BaseViewHolder helper, MeiTuanHomeRecomendBean.DataBean item) {
        switch (helper.getItemViewType()) {
            case ProviderMultiEntity.STYLE_ONE:
//商家列表
                final ShopListBeanV2.DataBean shop = item.getShop();
                // With a null shop nothing in this row is rebound.
                if (shop != null) {
                    ImageView imgIcon = (ImageView) helper.getView(R.id.img_icon);
                    FlowLayout flowLayoutHd = (FlowLayout) helper.getView(R.id.fl_shophd);

                    Glide.with(mContext).load(shop.getImageUrl()).into(imgIcon);
                    TextView tvName = (TextView) helper.getView(R.id.tv_name);
                    TextView tvScore = (TextView) helper.getView(R.id.tv_score);
                    TextView tvReviews = (TextView) helper.getView(R.id.tv_reviews);
                    TextView tvYunfeiandsales = (TextView) helper.getView(R.id.tv_yunfeiandsales);
                    TextView tvTime = (TextView) helper.getView(R.id.tv_time);
                    ImageView imgDayangicon = helper.getView(R.id.img_dayangicon);

                    // An isWork of 1 shows the delivery-time text and hides img_dayangicon; any
                    // other value does the reverse.
                    if (shop.getIsWork() == 1) {
                        imgDayangicon.setVisibility(View.GONE);
                        tvTime.setVisibility(View.VISIBLE);
                    } else {
                        imgDayangicon.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.GONE);
                    }
                    tvName.setText(shop.getShopName());
                    tvScore.setText(shop.getScore() != null ? shop.getScore() + GetTextUtil.getResText(mContext, R.string.Score) : "");

                    if (shop.getShowOrderCounts() != null && "1".equals(SharePreferenceMethodUtils.getHasShowSellCount())) {
                        shop.getShowOrderCounts().intValue();
                    }


                    // When the saved delivery price type is "3", the shop's fixed cost replaces
                    // its normal fee; an empty or any other value keeps getYunfei.
                    String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                    Double yunfei = shop.getYunfei();
                    if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                        yunfei = shop.getFixedCost();
                    }
                    // Default suffix showing the full fee with the currency string; the
                    // free-delivery branches below may replace it.
                    String yunfeiStr = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + mContext.getResources().getString(com.eltalin.common.R.string.currency) + yunfei;


                    // A threshold of -1 with getFreeYunFei above zero shows the free-delivery
                    // text. Otherwise, when the fee is at least the threshold, the threshold is
                    // subtracted, so fee 5.0 with threshold 2.0 shows 3.0. A fee below the
                    // threshold keeps the full-fee suffix.
                    if (shop.getFreeYunFei() != null) {
                        if (shop.getFreeYunFeiMoney() == -1 && shop.getFreeYunFei() > 0) {
                            yunfeiStr = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Free_distribution);
                        } else if (shop.getFreeYunFeiMoney() != -1 && yunfei >= shop.getFreeYunFeiMoney()) {
                            Double freeYunFeiMoney = JYMathDoubleUtils.sub(yunfei, shop.getFreeYunFeiMoney());
                            yunfeiStr = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + mContext.getResources().getString(com.eltalin.common.R.string.currency) + freeYunFeiMoney;
                        }
                    }
                    // Minimum-order amount prefixed by the money flag, then the charging-fee text
                    // and the delivery suffix; a null getStartFree is shown as 0.0.
                    if (shop.getStartFree() != null) {
                        tvYunfeiandsales.setText(sysCommon.getMoneyFlag(mContext) + shop.getStartFree() + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee) + yunfeiStr);
                    } else {
                        tvYunfeiandsales.setText(sysCommon.getMoneyFlag(mContext) + "0.0" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee) + yunfeiStr);
                    }


//活动购买
                    try {
                        // Each activity string becomes a ShopDetailsHD rendered by ShopHdItem in
                        // the flow layout, and an empty list hides the layout. Exceptions raised
                        // here are caught and ignored, so the time calculation below still runs.
                        if (ValidateUtil.isAbsList(shop.getShowGameList())) {
                            flowLayoutHd.setVisibility(View.VISIBLE);
                            List<String> showGameList = shop.getShowGameList();
                            ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();
                            for (String hdText : showGameList) {
                                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(hdText);
                                shopHd.add(shopDetailsHD);
                            }
                            flowLayoutHd.setDatas(shopHd, ShopHdItem.class);
                        } else {
                            flowLayoutHd.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    // Runs for working and non-working shops alike, even though tvTime is hidden
                    // for the latter.
                    calLengthAndTime(shop, tvTime);
                }
                break;
            // Goods rows take the picture from the goods but every text field from the owning
            // shop, following the same rules as the shop rows.
            case ProviderMultiEntity.STYLE_TWO:
//商品列表
                final ShopListBeanV2.DataBean goodsShop = item.getShop();
                SingleGoodsBean.InfoBean goods = item.getGoods();

                // With a null goods the image is not reloaded, while the shop text below is still
                // bound if the shop exists.
                if (goods != null) {
                    ImageView imgIcon = (ImageView) helper.getView(R.id.img_icon);
                    Glide.with(mContext).load(goods.getImageUrl()).into(imgIcon);
                }

                if (goodsShop != null) {
                    FlowLayout flowLayoutHd = (FlowLayout) helper.getView(R.id.fl_shophd);
                    TextView tvName = (TextView) helper.getView(R.id.tv_name);
                    TextView tvScore = (TextView) helper.getView(R.id.tv_score);
                    TextView tvReviews = (TextView) helper.getView(R.id.tv_reviews);
                    TextView tvYunfeiandsales = (TextView) helper.getView(R.id.tv_yunfeiandsales);
                    TextView tvTime = (TextView) helper.getView(R.id.tv_time);
                    ImageView imgDayangicon = helper.getView(R.id.img_dayangicon);

                    if (goodsShop.getIsWork() == 1) {
                        imgDayangicon.setVisibility(View.GONE);
                        tvTime.setVisibility(View.VISIBLE);
                    } else {
                        imgDayangicon.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.GONE);
                    }

                    tvName.setText(goodsShop.getShopName());
                    tvScore.setText(goodsShop.getScore() != null ? goodsShop.getScore() + GetTextUtil.getResText(mContext, R.string.Score) : "");


                    if (goodsShop.getShowOrderCounts() != null && "1".equals(SharePreferenceMethodUtils.getHasShowSellCount())) {
                        goodsShop.getShowOrderCounts().intValue();
                    }

                    SharePreferenceMethodUtils.getIsShowSales();


                    // Same delivery-fee selection as the shop branch: type "3" swaps in the fixed
                    // cost.
                    String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                    Double yunfei = goodsShop.getYunfei();
                    if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                        yunfei = goodsShop.getFixedCost();
                    }
                    String yunfeiStr = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + mContext.getResources().getString(com.eltalin.common.R.string.currency) + yunfei;

                    // Same free-delivery rules as the shop branch, including subtracting the
                    // threshold from the fee when the fee reaches it.
                    if (goodsShop.getFreeYunFei() != null) {
                        if (goodsShop.getFreeYunFeiMoney() == -1 && goodsShop.getFreeYunFei() > 0) {
                            yunfeiStr = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Free_distribution);
                        } else if (goodsShop.getFreeYunFeiMoney() != -1 && yunfei >= goodsShop.getFreeYunFeiMoney()) {
                            Double freeYunFeiMoney = JYMathDoubleUtils.sub(yunfei, goodsShop.getFreeYunFeiMoney());
                            yunfeiStr = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + mContext.getResources().getString(com.eltalin.common.R.string.currency) + freeYunFeiMoney;
                        }
                    }
                    if (goodsShop.getStartFree() != null) {
                        tvYunfeiandsales.setText(sysCommon.getMoneyFlag(mContext) + goodsShop.getStartFree() + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee) + yunfeiStr);
                    } else {
                        tvYunfeiandsales.setText(sysCommon.getMoneyFlag(mContext) + "0.0" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee) + yunfeiStr);
                    }

//活动购买

                    try {
                        if (ValidateUtil.isAbsList(goodsShop.getShowGameList())) {
                            flowLayoutHd.setVisibility(View.VISIBLE);
                            List<String> showGameList = goodsShop.getShowGameList();
                            ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();
                            for (String hdText : showGameList) {
                                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(hdText);
                                shopHd.add(shopDetailsHD);
                            }
                            flowLayoutHd.setDatas(shopHd, ShopHdItem.class);
                        } else {
                            flowLayoutHd.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                    // The distance lookup runs last, after all synchronous text in the row is set.
                    calLengthAndTime(goodsShop, tvTime);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores dataBean as tvTime's tag first, so callbacks from an earlier binding of the same view
     * can detect that the row now shows another shop. Saved user-selected coordinates take
     * priority, and a device location is requested only when either of them is empty.
     */
    private void calLengthAndTime(final ShopListBeanV2.DataBean dataBean, final TextView tvTime) {
        tvTime.setTag(R.id.tv_time, dataBean);
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
        }


        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            doDistance(dataBean, tvTime, JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
        } else {

            // The new client is captured by the listener, so the callback destroys exactly the
            // client that fired even if mLocationClient has since been replaced by another
            // binding.
            final AMapLocationClient locationClient = new AMapLocationClient(mContext);
            mLocationClient = locationClient;
            AMapLocationClientOption option = new AMapLocationClientOption();
// 设置定位模式为高精度模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
// 设置是否只定位一次,默认为false
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Destroyed on the first callback, since the option requests a single fix.
                    locationClient.onDestroy();
                    // Skips the update when the fix is null or the row has been rebound to a
                    // different shop. A latitude/longitude pair rejected by ValidateUtil.isLatLng
                    // also leaves the text unchanged.
                    if (aMapLocation != null && tvTime.getTag(R.id.tv_time) == dataBean) {
                        if (ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                            doDistance(dataBean, tvTime, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        }
                    }
                }
            });
            // The result arrives later through the listener, and until then tvTime keeps its
            // previous text.
            mLocationClient.startLocation();
        }

    }

    /**
     * The start point is the shop's coordinates and the end point is the user's. On the riding
     * branch the distance sent to setTime is in kilometres, and setTime multiplies whatever it
     * receives by 1000.
     */
    private void doDistance(final ShopListBeanV2.DataBean dataBean, final TextView tvTime, Double lat, Double lng) {
        double la = dataBean.getLat();
        double ln = dataBean.getLng();

        // The riding route is used only when the saved riding-distance flag equals 1 and
        // SysSettingUtils.isOverVersion passes for the given version string; otherwise a direct
        // point-to-point distance is used.
        if (
                1 - SharePreferenceMethodUtils.getIsRedingDistance() == 0
                        && SysSettingUtils.isOverVersion(mContext, "4.4.55")
        ) {
            //骑行距离
            //初始化起点坐标和终点坐标。
            LatLonPoint mStartPoint = new LatLonPoint(la, ln);
            LatLonPoint mEndPoint = new LatLonPoint(lat, lng);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            // A fresh RouteSearch and listener are built for every call, so each bound row gets
            // its own callback carrying its own dataBean and tvTime.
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

                    // Stays 0 on a failed search or an empty path list. In that case setTime shows
                    // only the 30-minute base and the shop's length is stored as 0.
                    double distance = 0;
                    // 1000 is the success code of the route search
                    if (i == 1000) {
                        if (rideRouteResult.getPaths() != null && rideRouteResult.getPaths().size() > 0) {
                            // Only the first path is used: its distance goes through a string to a
                            // double, is divided by 1000 and is rounded by
                            // DoubleUtil.changeDouble1, so 2500 becomes 2.5 before rounding.
                            double d = JYMathDoubleUtils.str2Double(rideRouteResult.getPaths().get(0).getDistance() + "");
                            distance = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(d, 1000.0));
                        }
                    }
                    // Only a row still showing this shop gets the text, but the length is stored
                    // on the bean whatever the tag holds.
                    if (tvTime.getTag(R.id.tv_time) == dataBean) {
                        setTime(distance, tvTime);
                    }
                    dataBean.setLength(distance);
                }
            });
            mRouteSearch.calculateRideRouteAsyn(query);//开始算路
        } else {
            NaviLatLng startLatLng = new NaviLatLng(la, ln);
            NaviLatLng endLatLng = new NaviLatLng(lat, lng);
//距离
            double length = DistributionUtils.getDistance(startLatLng, endLatLng);
            length = DoubleUtil.changeDouble1(length);
            setTime(length, tvTime);
        }


    }

    /**
     * Multiplies the length by 1000 before dividing. For example, 2.0 becomes 2000, 2000 / 500 =
     * 4, and adding 30 gives 34 minutes. Any exception leaves tvTime's text unchanged.
     */
    private void setTime(double length, TextView tvTime) {
        length = length * 1000;
        try {
            // estimated minutes: 500 m per minute plus 30 minutes
            Double time = DoubleUtil.sum(DoubleUtil.div(length, 500.0, 0), 30.0);

            // Text is the Takeaway string, a dot separator, the minutes formatted by
            // NumberFormatUtil.getNoPointNum, then the Minutes string and a trailing suffix
            // resource.
            tvTime.setText(GetTextUtil.getResText(R.string.Takeaway)
                    + " · " + NumberFormatUtil.getNoPointNum(time, false)
                    + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes)
                    + GetTextUtil.getResText(R.string.eggla_orderstatuslist_zqtime_right));
        } catch (Exception e) {
        }
    }


    /**
     * Item type constants used both when registering layouts in the constructor and when switching
     * in convert; STYLE_ONE marks shop rows and STYLE_TWO marks goods rows.
     */
    public class ProviderMultiEntity {
        public static final int STYLE_ONE = 0;
        public static final int STYLE_TWO = 1;

    }

}
