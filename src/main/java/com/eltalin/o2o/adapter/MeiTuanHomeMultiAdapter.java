/*
 * Binds home-page list rows of two kinds: type 0 shows a shop card with name, score, start fee,
 * optional monthly sales, activity tags and an estimated delivery time, and type 1 shows a
 * group-goods row with a fixed image. For shop rows, convert fills the static text, then
 * calLengthAndTime picks a user position (saved coordinates or a one-shot location fix) and hands
 * it to doDistance. doDistance either runs an asynchronous riding route search or computes a
 * direct distance, and setTime turns the kilometre result into minutes. Because location and route
 * callbacks arrive later, the time view is tagged with its bean and callbacks check that tag
 * before writing.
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
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.widget.ShopHdItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row's view type comes from its DataBean's multi-item type; only ids 0 and 1 are given
 * layouts here.
 */
public class MeiTuanHomeMultiAdapter extends BaseMultiItemQuickAdapter<ShopListBeanV2.DataBean,BaseViewHolder>{


    /**
     * Both layouts must contain an img_icon view, because convert looks it up before switching on
     * the view type.
     */
    public MeiTuanHomeMultiAdapter(List<ShopListBeanV2.DataBean> data) {
        super(data);
        addItemType(0, R.layout.meituan_item_home_shop);
        addItemType(1, R.layout.meituan_item_home_groupgoods);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean item) {
        ImageView imgIcon = helper.getView(R.id.img_icon);
        switch (helper.getItemViewType()) {
            case 0:
            {
                FlowLayout flowLayoutHd = (FlowLayout) helper.getView(R.id.fl_shophd);
                Glide.with(mContext).load(item.getImageUrl()).into(imgIcon);

                TextView tvName = helper.getView(R.id.tv_name);
                TextView tvScore = helper.getView(R.id.tv_score);
                TextView tvMothSale = helper.getView(R.id.tv_reviews);
                TextView tvYunfeiandsales = helper.getView(R.id.tv_yunfeiandsales);
                TextView tvTime = helper.getView(R.id.tv_time);

                tvName.setText(item.getShopName());
                tvScore.setText((item.getScore() != null ? item.getScore() + GetTextUtil.getResText(mContext, R.string.Score) : ""));

                //月订单
                int showOrderCounts = 0;
                // The extra shown-order count is added only when the HasShowSellCount setting is
                // "1" and the bean supplies a value; otherwise it stays 0.
                if(item.getShowOrderCounts() != null && "1".equals(SharePreferenceMethodUtils.getHasShowSellCount())){
                    showOrderCounts = item.getShowOrderCounts();
                }
                String Isshowsales = SharePreferenceMethodUtils.getIsShowSales();
                String tv_mouthsale = "";
                // The monthly sales segment is built only when the IsShowSales setting is "1";
                // otherwise it stays empty. Example: 120 real monthly orders plus 30 shown orders
                // displays 150.
                if (ValidateUtil.isNotNull(Isshowsales) && Isshowsales.equals("1")) {
                    if (item.getMonthOrderCount() != 0) {
                        int monthOrderCount = item.getMonthOrderCount();
                        int allMonth = monthOrderCount + showOrderCounts;
                        tv_mouthsale = "|" + mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume_month) + allMonth + mContext.getResources().getString(com.eltalin.common.R.string.Single) ;
                    } else {
                        tv_mouthsale = "|" + mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume_month) + showOrderCounts + mContext.getResources().getString(com.eltalin.common.R.string.Single) ;
                    }
                }

                // A missing start fee is shown as 0.0, so the fee text is set on every bind.
                if (item.getStartFree() != null) {
                    tvYunfeiandsales.setText(sysCommon.getMoneyFlag(mContext) + item.getStartFree() + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee) + tv_mouthsale);
                } else {
                    tvYunfeiandsales.setText((sysCommon.getMoneyFlag(mContext) + "0.0" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee)) + tv_mouthsale);
                }

                // Any exception while building the activity tags is swallowed, leaving the flow
                // layout in whatever state it had reached.
                try {
                    // Each activity string becomes one ShopDetailsHD rendered as a ShopHdItem;
                    // when the list check fails the layout is hidden, so tags left over from a
                    // reused row are not shown.
                    if(ValidateUtil.isAbsList(item.getShowGameList())){
                        flowLayoutHd.setVisibility(View.VISIBLE);
                        List<String> showGameList = item.getShowGameList();
                        ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();
                        for (String hdText : showGameList) {
                            ShopDetailsHD shopDetailsHD = new ShopDetailsHD(hdText);
                            shopHd.add(shopDetailsHD);
                        }
                        flowLayoutHd.setDatas(shopHd, ShopHdItem.class);

                    }else{
                        flowLayoutHd.setVisibility(View.GONE);
                    }
                }catch (Exception e){}

                calLengthAndTime(item, tvTime);



                break;
            }
            case 1:{
                // Group-goods rows load one fixed remote image for every item; no other field of
                // the bean is bound.
                Glide.with(mContext).load("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1826834447,3866560638&fm=26&gp=0.jpg").into(imgIcon);
                break;
            }
        }
    }

    /**
     * Location client shared across rows; calLengthAndTime replaces it with a fresh one-shot
     * client each time saved coordinates are missing.
     */
    private AMapLocationClient mLocationClient;

    private void calLengthAndTime(ShopListBeanV2.DataBean dataBean,TextView tvTime){
        // Tagging the view with its bean lets the asynchronous callbacks detect that the row has
        // since been rebound to another item and skip the write.
        tvTime.setTag(R.id.tv_time, dataBean);
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
        }
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();

        // Saved coordinates are used only when both strings are non-empty; they are parsed to
        // doubles and the distance is computed at once.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            doDistance(dataBean, tvTime, JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
        }else{
            // The final local is captured so the listener destroys exactly the client it belongs
            // to, even after a later row has replaced the field.
            final AMapLocationClient locationClient = new AMapLocationClient(mContext);
            mLocationClient = locationClient;
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(locationOption);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    locationClient.onDestroy();
                    // The distance is computed only for a non-null, valid coordinate pair and only
                    // if the view still shows this bean; otherwise the time text is left
                    // unchanged.
                    if (aMapLocation != null && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()) && tvTime.getTag(R.id.tv_time) == dataBean) {
                        doDistance(dataBean, tvTime, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                }
            });
            mLocationClient.startLocation();
        }
    }


    /**
     * Measures from the shop position (start) to the user position (end) and writes the delivery
     * time into tvTime.
     */
    private void doDistance(ShopListBeanV2.DataBean dataBean, TextView tvTime, Double lat, Double lng) {
        double la = dataBean.getLat();
        double ln = dataBean.getLng();
        // RouteType is 0 when the riding-distance setting returns 1; riding routing also needs the
        // version check against "4.4.55" to pass, otherwise a direct distance is used.
        int RouteType = 1 - SharePreferenceMethodUtils.getIsRedingDistance();

        if (RouteType == 0 && SysSettingUtils.isOverVersion(mContext,"4.4.55")) {//骑行方式计算距离

            LatLonPoint mStartPoint = new LatLonPoint(la, ln);
            LatLonPoint mEndPoint = new LatLonPoint(lat, lng);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint,
                    mEndPoint);
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            // A new RouteSearch replaces the field on every call, so each query keeps its own
            // listener bound to its own bean and view.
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
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
                    Log.d("高德骑行距离计算", String.valueOf(rideRouteResult));
                    double distance = 0;
                    // 1000 is the success code tested here; on any other code, a null result or an
                    // empty path list the distance stays 0, so the text shows only the 30-minute
                    // base.
                    if (rCode == 1000) {
                        if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                            if (rideRouteResult.getPaths().size() > 0) {
                                // The first path's distance in metres is divided by 1000 to get
                                // kilometres before changeDouble1 rounds it; for example 2350
                                // metres becomes 2.35.
                                distance = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double("" + ((RidePath) rideRouteResult.getPaths().get(0)).getDistance()).doubleValue(), 1000.0));
                            }
                        }
                    }
                    if (tvTime.getTag(R.id.tv_time) == dataBean) {
                        setTime(distance,tvTime);
                    }
                    // The length is stored on the bean even when the view no longer shows it; the
                    // direct-distance branch does not store it.
                    dataBean.setLength(distance);
                }
            });

            mRouteSearch.calculateRideRouteAsyn(query);


        } else {
            NaviLatLng startLatLng = new NaviLatLng(la, ln);
            NaviLatLng endLatLng = new NaviLatLng(lat, lng);
            // Direct distance between the two points, applied without a tag check because this
            // branch runs synchronously inside the current bind.
            double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));

            setTime(distance,tvTime);
        }
    }

    /**
     * Estimates minutes as 30 plus one minute per 500 metres, taking distance in kilometres.
     * Example: 3 km gives 3000 m, 3000 / 500 = 6, plus 30 = 36 minutes. Any formatting failure is
     * swallowed, leaving the previous text.
     */
    private void setTime(double distance,TextView tvTime){
        //米
        double distances = 1000.0 * distance;
        try {
            // The division is done at scale 0 before the fixed 30 minutes are added.
            Double time = DoubleUtil.sum(DoubleUtil.div(distances, 500, 0), 30);
            tvTime.setText(GetTextUtil.getResText(R.string.Takeaway)+" · "+NumberFormatUtil.getNoPointNum(time, false) + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes)+GetTextUtil.getResText(R.string.eggla_orderstatuslist_zqtime_right));
        } catch (Exception ex) {

        }

    }




    /**
     * Named view-type constants; STYLE_ONE and STYLE_TWO equal the ids 0 and 1 registered in the
     * constructor.
     */
    public class ProviderMultiEntity{
        public static final int STYLE_ONE = 0;
        public static final int STYLE_TWO = 1;
    }

    /**
     * Minimal multi-item entity whose view type is derived from its status field.
     */
    public static class TestBean implements MultiItemEntity{
        private int status;
        private String text1;
        private String text2;
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getText1() {
            return text1;
        }

        public void setText1(String text1) {
            this.text1 = text1;
        }

        public String getText2() {
            return text2;
        }

        public void setText2(String text2) {
            this.text2 = text2;
        }



        @Override
        public int getItemType() {
            // Status 2 maps to view type 1; every other status, including the default 0, maps to
            // type 0.
            switch (status) {
                case 2:
                    return ProviderMultiEntity.STYLE_TWO;
                default:
                    return ProviderMultiEntity.STYLE_ONE;


            }
        }
    }

    /**
     * Route search most recently started by doDistance; earlier searches are no longer referenced
     * from here.
     */
    private RouteSearch mRouteSearch;
}
