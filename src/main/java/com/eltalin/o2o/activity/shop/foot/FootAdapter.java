/*
 * Binds a list of shop entries into rows that show the shop image, name, distance, estimated
 * delivery time, monthly sales, delivery and starting fees, and score. Distance comes either from
 * the length already stored on each item or from an asynchronous AMap riding-route search, which
 * may first take a one-shot location fix. An edit mode, held in isEdit and each item's checked
 * flag, shows per-row checkboxes. setData, addData and setAdapterDataChecked drive that mode, and
 * deleteDataChecked, getSelectedString and isAllChecked read the result. Clicks are reported
 * through the callback, which must be registered with setCallBack before the user taps a row.
 */
package com.eltalin.o2o.activity.shop.foot;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FootAdapter extends BaseQuickAdapter<FootData.DataBean, BaseViewHolder> {
    /**
     * Receives click events: code 0 with the adapter index when a checkbox is tapped, and code 1
     * with the item when a row is tapped outside edit mode. The raw interface type is used, so
     * both values arrive as plain Objects.
     */
    private OnItemTwoValueCallBack mCallBack;

    private boolean isAllChecked = false;
    /**
     * Controls whether convert shows checkboxes and whether a row tap toggles selection or opens
     * the item. It is changed only through setData, addData and setAdapterDataChecked.
     */
    private boolean isEdit;

    public FootAdapter(@Nullable List<FootData.DataBean> data) {
        super(R.layout.item_me_foot, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootData.DataBean item) {
        // Rows are recycled, so every visibility and listener below is set again on each bind,
        // even when it looks like a constant.
        LinearLayout llShopKmMin = helper.getView(R.id.ll_shop_km_min);
        TextView tvTuanPrice = helper.getView(R.id.tv_foot_tuan_price);
        LinearLayout llFootPrices = helper.getView(R.id.ll_foot_prices);
        LinearLayout llGoodsInfo = helper.getView(R.id.ll_foot_goods_info);
        LinearLayout llStar = helper.getView(R.id.ll_star);
        CheckBox cbFoot = helper.getView(R.id.cb_item_foot);
        LinearLayout llFootAll = helper.getView(R.id.ll_foot_all);
        RoundedImageView ivIcon = helper.getView(R.id.iv_foot_icon);
        TextView tvShopName = helper.getView(R.id.tv_shop_name);
        TextView tvKm = helper.getView(R.id.tv_foot_km);
        TextView tvMin = helper.getView(R.id.tv_foot_min);
        TextView tvGoodsSale = helper.getView(R.id.tv_shop_goods_sale);
        TextView tvStartSend = helper.getView(R.id.tv_foot_start_send);
        LinearLayout llStartSend = helper.getView(R.id.ll_foot_start_send);
        TextView tvType = helper.getView(R.id.tv_foot_type);
        TextView tvSendPrice = helper.getView(R.id.tv_foot_send_price);
        TextView tvStartPrice = helper.getView(R.id.tv_foot_start_price);
        TextView tvScore = helper.getView(R.id.tv_score);

        Glide.with(mContext).load(item.getShopInfoAndGameVO().getImageUrl()).into(ivIcon);
        tvShopName.setText(item.getShopInfoAndGameVO().getShopName());

        llShopKmMin.setVisibility(View.VISIBLE);
        llFootPrices.setVisibility(View.VISIBLE);
        llGoodsInfo.setVisibility(View.VISIBLE);
        tvTuanPrice.setVisibility(View.GONE);

        // The route-based distance is used only when the saved reading-distance setting equals 1
        // and the version check against "4.4.55" passes. Otherwise the stored item length is
        // formatted directly.
        if ((1 - SharePreferenceMethodUtils.getIsRedingDistance()) == 0 && SysSettingUtils.isOverVersion(mContext, "4.4.55")) {
            calLengthAndPsMoney(item, tvKm, tvMin);
        } else {
            String distance = "";
            // Over 1 km the distance is shown in km to two decimals, for example 2.5 gives
            // "2.50km". Up to and including 1 km it is truncated to whole metres, so 0.5 gives
            // "500m" and exactly 1.0 gives "1000m". A null length leaves the text empty.
            if (item.getLength() != null && item.getLength() > 1.0) {
                distance = new DecimalFormat("0.00").format(item.getLength()) + "km";
            } else if (item.getLength() != null) {
                distance = (int) (item.getLength() * 1000) + "m";
            }
            tvKm.setText(distance);

            // Estimated delivery time: 30 minutes plus one minute per 500 m
            Double time = 30d;
            if (item.getLength() != null) {
                // For example, 2.5 km gives 2500 / 500 = 5, plus 30, which is 35.0. Because time
                // is a Double, the label reads "35.0" followed by the minutes text.
                time = DoubleUtil.sum(DoubleUtil.div(item.getLength() * 1000, 500.0, 0), 30.0);
            }
            tvMin.setText(time + "" + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes));
        }

        tvGoodsSale.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Sales_volume_month) + item.getShopInfoAndGameVO().getMonthOrderCount());
        tvSendPrice.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string.distribution) + sysCommon.getMoneyFlag(mContext) + item.getShopInfoAndGameVO().getYunfei());
        tvStartPrice.setText(GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee) + sysCommon.getMoneyFlag(mContext) + item.getShopInfoAndGameVO().getStartFree());
        tvType.setVisibility(View.GONE);
        // A shop without a score is shown as 5.0.
        if (item.getShopInfoAndGameVO().getScore() != null) {
            tvScore.setText(item.getShopInfoAndGameVO().getScore() + "" + GetTextUtil.getResText(mContext, R.string.Score));
        } else {
            tvScore.setText("5.0" + GetTextUtil.getResText(mContext, R.string.Score));
        }


        if (isEdit) {
            cbFoot.setVisibility(View.VISIBLE);
            cbFoot.setChecked(item.isChecked());
            // The listener captures this bind's item, so it is replaced on every bind to avoid
            // toggling a stale item after recycling.
            cbFoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.setChecked(!item.isChecked());
                    // The index is looked up in the current mData at click time, so it stays right
                    // after earlier deletions. The method needs setCallBack to have been called
                    // first.
                    mCallBack.onRvOperaCallBack(0, mData.indexOf(item));
                    FootAdapter.this.notifyDataSetChanged();
                }
            });
        } else {
            cbFoot.setVisibility(View.GONE);
        }
        // Tapping the whole row in edit mode toggles selection like the checkbox, but unlike the
        // checkbox it sends no callback. Outside edit mode it reports the item with code 1.
        llFootAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEdit) {
                    item.setChecked(item.isChecked() ? false : true);
                    FootAdapter.this.notifyDataSetChanged();
                } else {
                    mCallBack.onRvOperaCallBack(1, item);
                }
            }
        });
    }

    private AMapLocationClient mLocationClient;
    private RouteSearch mRouteSearch;

    /**
     * Shows the riding distance from the shop to the user. It uses the saved selected coordinates
     * when both are non-empty, and otherwise starts a one-shot high-accuracy location and
     * continues from its result. The text views are updated later, asynchronously, by doDistance.
     */
    private void calLengthAndPsMoney(FootData.DataBean dataBean, TextView distance, TextView tvpsTime) {
        // Tags the distance view with the item it is bound to, so an asynchronous result can tell
        // whether the recycled view still belongs to this item.
        distance.setTag(R.id.tv_foot_km, dataBean);
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            doDistance(dataBean, distance, tvpsTime, JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
            return;
        }
        // No saved position: locate once, then compute the distance
        mLocationClient = new AMapLocationClient(mContext);
        // The listener keeps its own client reference because mLocationClient is overwritten by
        // later binds. This way each listener stops and destroys exactly the client it came from.
        final AMapLocationClient locationClient = mLocationClient;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                locationClient.stopLocation();
                locationClient.onDestroy();
                // If no fix arrives or the coordinates fail validation, the distance and time
                // views keep whatever they showed before.
                if (null != aMapLocation && ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                    doDistance(dataBean, distance, tvpsTime, aMapLocation.getLatitude(), aMapLocation.getLongitude());
                }
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * Starts an asynchronous riding-route search from the shop's coordinates to the given user
     * position. A new RouteSearch is created for each call. Only the riding callback does any
     * work; the bus, drive and walk callbacks are left empty.
     */
    private void doDistance(FootData.DataBean dataBean, TextView tvdistance, TextView tvPsTime, Double lat, Double lng) {
        double la = dataBean.getShopInfoAndGameVO().getLat();
        double ln = dataBean.getShopInfoAndGameVO().getLng();
        LatLonPoint mStartPoint = new LatLonPoint(la, ln);
        LatLonPoint mEndPoint = new LatLonPoint(lat, lng);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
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
                // The fallback uses the item's stored length, or 0 when it is null.
                double distance = dataBean.getLength() != null ? dataBean.getLength() : 0.0;
                // 1000 is the success code of the AMap route search. On any other code, or when
                // there are no paths, the length already on the item is shown, or 0 when it has
                // none.
                if (rCode == 1000 && rideRouteResult != null && (rideRouteResult.getPaths() != null && rideRouteResult.getPaths().size() > 0)) {
                    // The first path's distance is in metres and is converted to km, then cached
                    // on the item. The cache is written even when the view has since been rebound
                    // to another item.
                    distance = DoubleUtil.changeDouble1(JYMathDoubleUtils.div(JYMathDoubleUtils.str2Double("" + rideRouteResult.getPaths().get(0).getDistance()), 1000.0));
                    dataBean.setLength(distance);
                }
                // Compared by reference: when the recycled view now shows a different item, the
                // result is dropped so it does not overwrite that row.
                if (tvdistance.getTag(R.id.tv_foot_km) != dataBean) {
                    return;
                }
                // Unlike the stored-length branch, exactly 1 km shows as "1.0km" here. Below 1 km
                // the metre value is a double, so 0.5 km shows as "500.0m".
                if (distance < 1) {
                    tvdistance.setText(distance * 1000 + "m");
                } else {
                    tvdistance.setText(distance + "km");
                }
                // For example, 3.0 km gives 3000 / 500 = 6, plus 30, which is 36.0 minutes.
                Double time = DoubleUtil.sum(DoubleUtil.div(distance * 1000, 500.0, 0), 30.0);
                tvPsTime.setText(time + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes));
            }
        });
        mRouteSearch.calculateRideRouteAsyn(query);
    }

    private void calPSMoney(ShopListBeanV2.DataBean dataBean, double distance, TextView tvpsMoney) {
        String shopDeliveryPriceTypeStr=SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if(!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
            Double distancePrice;
            if (dataBean.getWithinDistance() != null && distance > dataBean.getWithinDistance()){
                Double over= Math.ceil(JYMathDoubleUtils.sub(distance,dataBean.getWithinDistance()));
                distancePrice = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(dataBean.getFixedCost() + ""),JYMathDoubleUtils.mul(over,dataBean.getOneKmCost()));
            } else {
                distancePrice = dataBean.getFixedCost();
            }
            dataBean.setDistancePrice(distancePrice);
        }else if(!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("2")){
            String priceStr=SharePreferenceMethodUtils.getShopDeliveryValue();
            String rangeStr=SharePreferenceMethodUtils.getShopDeliveryRange();
            String preStr=SharePreferenceMethodUtils.getShopDeliveryPre();
            Double price = JYMathDoubleUtils.str2Double(priceStr);
            Double range = JYMathDoubleUtils.str2Double(rangeStr);
            Double pre = JYMathDoubleUtils.str2Double(preStr);
            String distancePrice=priceStr;
            if(distance>range){
                Double over= Math.ceil(JYMathDoubleUtils.sub(distance,range));
                distancePrice=""+JYMathDoubleUtils.round(JYMathDoubleUtils.add(price,JYMathDoubleUtils.mul(over,pre)),1);
            }
            try {
                dataBean.setDistancePrice(JYMathDoubleUtils.str2Double(distancePrice));
            } catch (Exception e) {
                dataBean.setDistancePrice(0.0d);
            }
        }
    }

    /**
     * Replaces the list and the mode flags. In edit mode every incoming item is first marked with
     * isAllChecked, so a new page matches the select-all state. Outside edit mode the items keep
     * their own checked flags.
     */
    public void setData(List<FootData.DataBean> data, boolean isEdit, boolean isAllChecked) {
        this.isEdit = isEdit;
        this.isAllChecked = isAllChecked;

        if (isEdit) {
            for (FootData.DataBean footData : data) {
                footData.setChecked(isAllChecked);
            }
        }
        setNewData(data);
        notifyDataSetChanged();
    }

    /**
     * Appends a page with the same flag handling as setData.
     */
    public void addData(List<FootData.DataBean> data, boolean isEdit, boolean isAllChecked) {
        this.isEdit = isEdit;
        this.isAllChecked = isAllChecked;

        if (isEdit) {
            for (FootData.DataBean footData : data) {
                footData.setChecked(isAllChecked);
            }
        }
        // This single-argument call resolves to the superclass addData, not back to this
        // three-argument overload.
        addData(data);
        notifyDataSetChanged();
    }

    public void setCallBack(OnItemTwoValueCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Marks every current item with isChecked whatever isEdit is, as a select-all or clear-all,
     * and redraws.
     */
    public void setAdapterDataChecked(boolean isChecked, boolean isEdit) {
        this.isEdit = isEdit;
        this.isAllChecked = isChecked;

        for (FootData.DataBean footData : mData) {
            footData.setChecked(isChecked);
        }
        notifyDataSetChanged();
    }


    /**
     * Keeps only the unchecked items by swapping mData for a new list. It works on this adapter's
     * list alone.
     */
    public void deleteDataChecked() {
        List<FootData.DataBean> footDataList = new ArrayList<>();

        for (FootData.DataBean footData : mData) {
            if (!footData.isChecked()) {
                footDataList.add(footData);
            }
        }
        mData = footDataList;
        notifyDataSetChanged();
    }

    /**
     * Joins the ids of checked items, each followed by a comma. For example, ids 3 and 7 give
     * "3,7,", and no selection gives an empty string.
     */
    public String getSelectedString() {
        String stringIds = "";
        for (FootData.DataBean footData : mData) {
            if (footData.isChecked()) {
                stringIds += footData.getId() + ",";
            }
        }
        return stringIds;
    }

    /**
     * Stops at the first unchecked item. An empty list returns true.
     */
    public boolean isAllChecked() {
        boolean isAllChecked = true;
        for (FootData.DataBean footData : mData) {
            if (!footData.isChecked()) {
                isAllChecked = false;
                break;
            }
        }
        return isAllChecked;
    }

    public interface OnItemTwoValueCallBack<T, E> {
        void onRvOperaCallBack(T t0, E t1);
    }

}
