/*
 * Binds goods beans into list rows showing price, original price, name, shop details, distance and
 * delivery time. Names are localized through LanguageUtils when the stored language is set and is
 * not "cn". Distance comes either from the shop's stored length or from an AMap ride route. For
 * the route, calLengthAndPsMoney takes saved user coordinates or a one-shot location fix, then
 * doDistance starts an async ride search. Its callback writes text only while the distance view's
 * tag still points to the same shop bean. The fields mLocationClient and mRouteSearch are
 * overwritten on each such call.
 */
package com.eltalin.o2o.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.common.SysSettingUtils;

import java.util.List;

/**
 * 类描述：商品列表适配器
 */
public class MeiTuanFindGoodsAdapter extends BaseQuickAdapter<SingleGoodsBean.InfoBean, BaseViewHolder> {
	/**
	 * Holds only the most recently created location client, because each calLengthAndPsMoney call
	 * without saved coordinates replaces it.
	 */
	private AMapLocationClient mLocationClient;
	private RouteSearch mRouteSearch;

	public MeiTuanFindGoodsAdapter(@Nullable List<SingleGoodsBean.InfoBean> data) {
		// BaseQuickAdapter inflates this layout for each row and calls convert to fill it.
		super(R.layout.meituan_item_takeaway_goods, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, SingleGoodsBean.InfoBean item) {
		LinearLayout ll_goodsinfo = helper.getView(R.id.ll_goodsinfo);
		RelativeLayout rl_shopinfo = helper.getView(R.id.rl_shopinfo);
		ImageView img_icon = helper.getView(R.id.img_icon);
		TextView tv_name = helper.getView(R.id.tv_name);
		TextView tv_yunfeiandsales = helper.getView(R.id.tv_yunfeiandsales);
		TextView tv_price = helper.getView(R.id.tv_price);
		TextView tv_orprice = helper.getView(R.id.tv_orprice);
		RoundedImageView rimg_shopicon = helper.getView(R.id.rimg_shopicon);
		TextView tv_shopname = helper.getView(R.id.tv_shopname);
		TextView tv_shopscoreandyunfei = helper.getView(R.id.tv_shopscoreandyunfei);
		TextView tv_time = helper.getView(R.id.tv_time);
		TextView tv_length = helper.getView(R.id.tv_length);

		tv_price.setText(sysCommon.getMoneyFlag(mContext) + item.getPrice());
		// The sales suffix is added only when this setting equals "1". For example, a count of 12
		// gives " | " plus the sales label plus "12".
		String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
		String sellcount = "";
		if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
			long sellCount = item.getSellCount();
			sellcount = " | " + mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount;
		}
		// With no shop info the line is cleared, so a reused row does not keep an earlier item's
		// text.
		if (item.getShopInfo() != null) {
			tv_yunfeiandsales.setText(sysCommon.getMoneyFlag(mContext) + item.getShopInfo().getStartFree() + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.charging_fee) + sellcount);
		} else {
			tv_yunfeiandsales.setText("");
		}

		String language=SharePreferenceMethodUtils.getSysSameLanguage();
		// The original price appears only when it is non-null and above 0, and is drawn with a
		// strike-through flag added to the paint's existing flags.
		if (item.getOriginalPrice() != null && item.getOriginalPrice() > 0) {
			tv_orprice.setVisibility(View.VISIBLE);
			tv_orprice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
			tv_orprice.getPaint().setFlags(tv_orprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			tv_orprice.setVisibility(View.GONE);
		}

		// A stored language that is non-empty and not "cn" switches the name to the localized
		// string from getNameLang. Otherwise the plain name is used.
		if(ValidateUtil.isNotNull(language)&& !language.equals("cn")){
			tv_name.setText(LanguageUtils.getGsonString(item.getNameLang(),mContext));
		}else{
			tv_name.setText(item.getName());
		}

		if (item.getShopInfo() != null) {
			if(ValidateUtil.isNotNull(language)&& !language.equals("cn")){
				tv_shopname.setText(LanguageUtils.getGsonString(item.getShopInfo().getShopNameLang(),mContext));
			}else{
				tv_shopname.setText(item.getShopInfo().getShopName());
			}
			tv_shopscoreandyunfei.setText(item.getShopInfo().getScore() + GetTextUtil.getResText(mContext, R.string.Score));
			Glide.with(mContext).load(item.getShopInfo().getImageUrl()).into(rimg_shopicon);
		}
		Glide.with(mContext).load(item.getImageUrl()).into(img_icon);

		// Taps on these two regions are reported through BaseQuickAdapter's child-click listener,
		// not through an item-click listener.
		helper.addOnClickListener(R.id.ll_goodsinfo);
		helper.addOnClickListener(R.id.rl_shopinfo);

		// The shop bean stored under this key marks which shop the row currently shows.
		// doDistance's callback compares against it by identity to drop results that arrive after
		// the row is rebound.
		tv_length.setTag(R.id.tv_length, item.getShopInfo());
		// This is true only when the shop info is present, the distance setting equals 1 and the
		// version is over 4.4.55. Otherwise the shop's stored straight length is shown.
		if (item.getShopInfo() != null && 1 - SharePreferenceMethodUtils.getIsRedingDistance() == 0 && SysSettingUtils.isOverVersion(mContext, "4.4.55")) {
			//按骑行路线计算距离
			calLengthAndPsMoney(item.getShopInfo(), tv_length, tv_time);
		} else {
			// Only lengths below 50 are shown, and those below 1 are shown in metres. For example,
			// 0.5 gives "500.0m" and 2.5 gives "2.5km", while 50 or more clears the text.
			if (item.getShopInfo() != null && item.getShopInfo().getLength() != null && item.getShopInfo().getLength() < 50) {
				if (item.getShopInfo().getLength() < 1) {
					tv_length.setText((item.getShopInfo().getLength() * 1000) + "m");
				} else {
					tv_length.setText((item.getShopInfo().getLength() + "km"));
				}
			} else {
				tv_length.setText("");
			}
		}
		// This shows a time from the stored length straight away. When the ride-route branch ran,
		// its async callback replaces it later. The catch swallows the unboxing
		// NullPointerException thrown when the shop info or its length is null, and the time is
		// then cleared. Example: 2.5 km → 2500 m / 500 = 5, plus 30 = 35 minutes.
		try {
			//骑手的平均速度500m/分钟，备餐和包装时间30分钟
			Double time = DoubleUtil.sum(DoubleUtil.div(item.getShopInfo().getLength() * 1000, 500, 0), 30);
			tv_time.setText(NumberFormatUtil.getNoPointNum(time, false) + GetTextUtil.getResText(mContext,com.eltalin.common.R.string.Minutes));
		} catch (Exception e) {
			tv_time.setText("");
		}
	}

	/**
	 * 计算店铺到用户位置的骑行距离和配送时间
	 *
	 * @param dataBean
	 * @param distance
	 * @param psTime
	 */
	private void calLengthAndPsMoney(final ShopInfoBean.InfoBean dataBean, final TextView distance, final TextView psTime) {
		// The saved coordinates are used only when both are non-empty. Otherwise a single location
		// fix is requested.
		String lat = SharePreferenceMethodUtils.getUserSelectedLat();
		String lng = SharePreferenceMethodUtils.getUserSelectedLng();
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
			doDistance(dataBean, distance, psTime, JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
		} else {
			// The client is built fresh for each row that needs it. The local copy lets the
			// callback destroy this client even after the field points to another one.
			final AMapLocationClient locationClient = new AMapLocationClient(mContext);
			mLocationClient = locationClient;
			//初始化定位参数
			AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
			//设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置是否只定位一次,默认为false
			mLocationOption.setOnceLocation(true);
			//设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			// 设置定位监听
			mLocationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation aMapLocation) {
					// The client is destroyed on its first callback whatever the result. A null or
					// invalid fix ends the process here, leaving the distance and time that
					// convert set.
					locationClient.onDestroy();
					if (aMapLocation != null) {
						if (ValidateUtil.isLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
							doDistance(dataBean, distance, psTime, aMapLocation.getLatitude(), aMapLocation.getLongitude());
						}
					}
				}
			});
			mLocationClient.startLocation();
		}
	}

	private void doDistance(final ShopInfoBean.InfoBean dataBean, final TextView tvdistance, final TextView psTime, Double lat, Double lng) {
		// The route runs from the shop's coordinates to the user's.
		double la = dataBean.getLat();
		double ln = dataBean.getLng();
		LatLonPoint mStartPoint = new LatLonPoint(la, ln);
		LatLonPoint mEndPoint = new LatLonPoint(lat, lng);

		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
		final RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
		// A new RouteSearch and listener are made per call, so rows searching at the same time
		// each get their own callback.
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
				double kilometer = 0;
				// Only result code 1000 with a non-empty path list sets a distance. Any other
				// outcome leaves kilometer at 0.
				if (i == 1000) {
					if (rideRouteResult.getPaths() != null) {
						if (rideRouteResult.getPaths().size() > 0) {
							// The first path's distance in metres is converted to kilometres and
							// passed through changeDouble1. For example, 2345 m gives 2.345 before
							// that step.
							Double distancem = JYMathDoubleUtils.str2Double(((RidePath) rideRouteResult.getPaths().get(0)).getDistance() + "");
							kilometer = JYMathDoubleUtils.div(distancem.doubleValue(), 1000.0);
							kilometer = DoubleUtil.changeDouble1(kilometer);
						}
					}
				}
				// If the row now shows another shop, only the bean is updated. Its stored length
				// then feeds the straight-length display and time estimate on a later bind.
				if (tvdistance.getTag(R.id.tv_length) != dataBean) {
					dataBean.setLength(kilometer);
					return;
				}
				// A failed search reaches here with 0, so the row shows "0.0m".
				if (kilometer < 1) {
					tvdistance.setText((kilometer * 1000) + "m");
				} else {
					tvdistance.setText((kilometer + "km"));
				}
				dataBean.setLength(kilometer);
				// The distance is turned into metres for the time estimate. For example, 1.2 km
				// gives 1200 m, which is divided by 500 and has 30 added.
				kilometer = kilometer * 1000;
				// Any exception is swallowed, leaving the time text that convert set.
				try {
					Double time = DoubleUtil.sum(DoubleUtil.div(kilometer, 500, 0), 30);
					psTime.setText(NumberFormatUtil.getNoPointNum(time, false) + GetTextUtil.getResText(mContext, com.eltalin.common.R.string.Minutes));
				} catch (Exception e) {
				}
			}
		});
		// The search runs asynchronously, so convert returns before onRideRouteSearched updates
		// the row.
		mRouteSearch.calculateRideRouteAsyn(query);
	}
}
