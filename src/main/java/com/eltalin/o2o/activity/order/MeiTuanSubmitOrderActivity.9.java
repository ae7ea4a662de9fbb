package com.eltalin.o2o.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Order-submit screen: it loads the shop's settings, shows the delivery or pickup options and tax
 * row, builds the bookable delivery days and slots, and shows the distance between the user and
 * the shop.
 */
public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

    //店铺的id
    private Long shopId;
    private ShopInfoBean.InfoBean shopInfo;
    //0未启用税率
    private String taxCalculationType;

    private String shopName = "";
    //是否支持到店 0:不支持
    private int isDaoDian = 0;

    //是否支持邮寄
    private boolean isZY = false;
    //判断店铺的运输方式
    private String postType = "";

    //送达时间
    private String time;
    private Integer squareid;

    private Integer isWork = 1;//商家是否歇业中 1 : 营业中 0 : 歇业中
    private TextView mEgglaActivityShoppcarTvZq;//自取提示
    private TextView mEgglaActivityShoppcarTvWl;
    private TextView mEgglaActivityShoppcarShopaddress;//店铺地址

    private TextView tvDistance;
    private TextView tvNowork;
    private TextView tvShopname;
    private TextView tv_shop_type;//配送方式
    private TextView tv_time;
    private SharePreferenceUtils sharePreferenceUtils;

    private int isPeisong;//0-不支持配送,1-支持配送,3-不支持配送但支持邮寄

    private RelativeLayout egglaActivityShoppcarLayoutRatemoney;//税费布局

    private DeliveryTimeBean psDeliveryTimeBean;
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
    private String isPsTimeChoicePeriod;//配送设置开关 (0:不需要,1：需要)
    private String deliveryWorkDays;
    private ArrayList<PsTimeDaysBean> workDaysWeek;
    private String hasDeliveryTimeByDistance;//按照距离计算时间开关（0:否,1:是）

    private Double shopTaxRate;//商家的单独配置税率

    private RadioButton rbTangshi;

    private AMapLocationClient mLocationClient;
    //遮罩布局
    private View vBgmask;

    /**
     * Fetches the shop info and applies it to the screen. The order of steps matters: the delivery
     * flags are set before the mask and shipping label are shown, and the shop-level delivery time
     * is read before the work-day slots are built from it.
     */
    private void getShopIsPeiSong() {
        sysCommon.showProgressDialog(this);
        ApiHomeActions.getShopInfo(this.shopId+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ShopInfoBean shopInfoBean = null;
                    try {
                        shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(shopInfoBean==null){
                        // A response that cannot be parsed is dropped without a message.
                        return;
                    }
                    if (1 == shopInfoBean.getStatus() ) {

                    if(shopInfoBean.getInfo()!=null ){
                        // Any non-zero value enables pickup. The dine-in radio stays visible only
                        // when the value is exactly 2.
                        if (shopInfoBean.getInfo().getIsDaoDian() != null && shopInfoBean.getInfo().getIsDaoDian() != 0) {
                            //显示遮罩
                            isDaoDian = shopInfoBean.getInfo().getIsDaoDian();//是否支持到店
                            vBgmask.setVisibility(View.VISIBLE);
                            mEgglaActivityShoppcarTvZq.setVisibility(View.VISIBLE);
                            if (isDaoDian != 2) {
                                rbTangshi.setVisibility(View.GONE);
                            }
                        } else {
                            isDaoDian = 0;
                            vBgmask.setVisibility(View.INVISIBLE);
                            mEgglaActivityShoppcarTvZq.setVisibility(View.INVISIBLE);
                        }

                        // Only a value of 1 counts as open. A null or any other value marks the
                        // shop as closed.
                        if(shopInfoBean.getInfo().getIsWork()!=null&&(shopInfoBean.getInfo().getIsWork()-1==0)){
                            isWork = shopInfoBean.getInfo().getIsWork();//商家是否歇业中 1 : 营业中 0 : 歇业中
                            tvNowork.setVisibility(View.GONE);
                        }else{
                            isWork=0;
                            tvNowork.setVisibility(View.VISIBLE);
                        }


                        if(shopInfoBean.getInfo().getIsPeiSong()!=null&&(shopInfoBean.getInfo().getIsPeiSong()-1==0)){
                            isPeisong =1;//是否支持配送 0：不支持 1：支持
                        }else{
                            isPeisong =0;//是否支持配送 0：不支持 1：支持
                        }

                        // Mail delivery replaces a missing delivery option with code 3. It does
                        // not override isPeisong when delivery is already 1.
                        if(shopInfoBean.getInfo().getCanZhiYou()!=null&&(shopInfoBean.getInfo().getCanZhiYou()-1==0)){
                            isZY = true;//是否支持邮寄
                            if(isPeisong ==0){
                                isPeisong =3;
                                mEgglaActivityShoppcarTvWl.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this,R.string.Mail_Delivery));
                            }
                        }

                            // This runs after the pickup check, so it overrides the mask
                            // visibility set there. The mask shows whenever delivery or mail is
                            // available.
                            if(isPeisong ==0){
                                mEgglaActivityShoppcarTvWl.setVisibility(View.INVISIBLE);
                                vBgmask.setVisibility(View.INVISIBLE);
                            }else{
                                mEgglaActivityShoppcarTvWl.setVisibility(View.VISIBLE);
                                vBgmask.setVisibility(View.VISIBLE);
                            }

                            String shareName = SharePreferenceMethodUtils.getShareName();
                            String shareTelPhone = SharePreferenceMethodUtils.getShareTelPhone();
                            String userDefaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();//获取默认地址
                            String userDefaultAddress2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();//获取默认地址
                            String userDefaultDeliveryName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
                            String userDefaultDeliveryPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
                            showPeisongZiqu(userDefaultAddress, userDefaultAddress2, userDefaultDeliveryName, userDefaultDeliveryPhone, shareName, shareTelPhone);
                            // The stored language defaults to "cn". Any other value uses the
                            // localized shop name.
                            String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (ValidateUtil.isNotNull(sameLanguage) && (!sameLanguage.equals("cn"))) {
                                shopName = LanguageUtils.getGsonString(shopInfoBean.getInfo().getShopNameLang(), MeiTuanSubmitOrderActivity.this);
                            } else {
                                shopName = shopInfoBean.getInfo().getShopName();
                            }
                            if (ValidateUtil.isNotNull(shopName)) {
                                // The shop name is shown only when squareid is set and non-zero.
                                if ((squareid != null) && (squareid != 0)) {
                                    tvShopname.setVisibility(View.VISIBLE);
                                    tvShopname.setText(shopName);
                                }
                            }

                            //配送方式：商家自配送或平台配送
                            if (shopInfoBean.getInfo().getIsPeiSong() != null && shopInfoBean.getInfo().getIsPeiSong() == 1) {
                                if (shopInfoBean.getInfo().getIsSelfPost() != null && shopInfoBean.getInfo().getIsSelfPost() == 1) {
                                    tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Merchant_shipping));
                                    postType = getResources().getString(com.eltalin.common.R.string.Merchant_shipping);
                                } else {
                                    tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Platform_distribution));
                                    postType = getResources().getString(com.eltalin.common.R.string.Platform_distribution);
                                }
                            } else {
                                // Self-pickup leaves postType unchanged.
                                tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));
                            }

                            shopInfo = shopInfoBean.getInfo();
                            shopTaxRate = shopInfo.getShopTaxRate();
                            // A null or non-positive rate hides the tax row and skips the price
                            // recalculation. A positive rate shows the row only when
                            // taxCalculationType is set and is not "0".
                            if (shopTaxRate == null || shopTaxRate <= 0.0) {
                                egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                            } else {
                                if (ValidateUtil.isNull(taxCalculationType) || taxCalculationType.equals("0")) {
                                    egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                                } else {
                                    egglaActivityShoppcarLayoutRatemoney.setVisibility(View.VISIBLE);
                                }
                                calAndShowPrice();
                            }

                            mEgglaActivityShoppcarShopaddress.setText(shopInfoBean.getInfo().getAddress());//店铺的地址

                            if (ValidateUtil.isNotNull(shopInfoBean.getInfo().getDeliveryTime())) {//配送时间设置
                                paseDeliveryTime(shopInfoBean.getInfo().getDeliveryTime());
                            } else {
                                // The city agent's delivery time is used only when the shop has
                                // none of its own.
                                if (shopInfoBean.getInfo().getCityAgent() != null && ValidateUtil.isNotNull(shopInfoBean.getInfo().getCityAgent().getDeliveryTime())) {//配送时间设置
                                    paseDeliveryTime(shopInfoBean.getInfo().getCityAgent().getDeliveryTime());
                                }
                            }

                            //获取送达设置
                            deliveryWorkDays = shopInfoBean.getInfo().getDeliveryWorkDays();
                            // An empty setting means every day is a delivery day.
                            if (ValidateUtil.isNull(deliveryWorkDays)) {
                                deliveryWorkDays = "1,2,3,4,5,6,0";
                            }

                            // Day and slot choices are built only when the feature is on,
                            // isPsTimeChoicePeriod is "1", and work days are known.
                            if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isNotNull(deliveryWorkDays)) {
                                setBespokeTimeWithWorkDays(deliveryWorkDays, shopInfoBean.getInfo().getShowDeliveryDays());
                            }
                            initShopDistance(shopInfoBean.getInfo());
                            sysCommon.hideProgressDialog();
                        }
                        }else{
                        ToastUtil.showToast(mContext,shopInfoBean.getError());
                        }

                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Builds the list of bookable days, each holding the slots still open, and preselects the
     * earliest one.
     */
    private void setBespokeTimeWithWorkDays(String workDays, Integer showDeliveryDays) {
        // With no configured slots, one whole-day slot from 00:00 to 24:00 is used.
        if (!ValidateUtil.isAbsList(deliveryTimeBeans)) {
            deliveryTimeBeans = new ArrayList<>();
            DeliveryTimeBean deliveryTimeBean = new DeliveryTimeBean();
            deliveryTimeBean.setStratHour(0);
            deliveryTimeBean.setStartMinute(0);
            deliveryTimeBean.setEndHour(24);
            deliveryTimeBean.setEndMinute(0);
            deliveryTimeBeans.add(deliveryTimeBean);
        }

        if (ValidateUtil.isNotNull(workDays) && ValidateUtil.isAbsList(deliveryTimeBeans)) {
            String hasShowDeliveryDaysSet = SharePreferenceMethodUtils.getHasShowDeliveryDaysSet();
            Calendar calWeek = Calendar.getInstance();
            ArrayList<PsTimeDaysBean> tempWorkDaysWeek = new ArrayList<>();
                // With the days setting on, whole weeks are scanned. For example, showDeliveryDays
                // = 2 scans (2 + 1) * 7 = 21 days.
                int showDays = 7;
                if (ValidateUtil.isNotNull(hasShowDeliveryDaysSet) && hasShowDeliveryDaysSet.equals("1")) {
                    if (showDeliveryDays == null) {
                        showDays = 1 * 7;
                    } else {
                        showDays = (showDeliveryDays + 1) * 7;
                    }
                }

                //收集接下来若干天中属于送达工作日的日期
                for (int i = 1; i <= showDays; i++) {
                    int dayInWeek = calWeek.get(Calendar.DAY_OF_WEEK);
                    // Membership is a substring test on Calendar.DAY_OF_WEEK, which runs from 1
                    // (Sunday) to 7 (Saturday).
                    if (workDays.contains(dayInWeek + "")) {
                        PsTimeDaysBean psTimeDaysBean = new PsTimeDaysBean();
                        psTimeDaysBean.setDay(DateTimeUtils.getDate6(calWeek.getTime()));
                        psTimeDaysBean.setYearMounthAndDay(DateTimeUtils.timeStampYear3Date(calWeek.getTimeInMillis()));
                        psTimeDaysBean.setWeek(DateTimeUtils.getWeek(dayInWeek));
                        psTimeDaysBean.setTimeMillis(calWeek.getTimeInMillis() + "");
                        tempWorkDaysWeek.add(psTimeDaysBean);
                    }

                    calWeek.add(Calendar.DATE, 1);
                }


                // With the days setting on, only the first showDeliveryDays + 1 work days get
                // slots. For example, 2 gives 3 days. Otherwise every collected day gets slots.
                int showNotWordDaysCount = tempWorkDaysWeek.size();
                if (ValidateUtil.isNotNull(hasShowDeliveryDaysSet) && hasShowDeliveryDaysSet.equals("1")) {
                    if (showDeliveryDays == null) {
                        showNotWordDaysCount = 1;
                    } else {
                        showNotWordDaysCount = showDeliveryDays + 1;
                    }
                }
                for (int i = 0; i < showNotWordDaysCount; i++) {
                    PsTimeDaysBean item = tempWorkDaysWeek.get(i);
                    if (item == null) {
                        continue;
                    }

                    ArrayList<DeliveryTimeBean> psTimeDatas = new ArrayList<>();
                    for (DeliveryTimeBean psTime : deliveryTimeBeans) {
                        String endH;
                        // Pads to two digits so the string parses as HH:mm. For example, 9 becomes
                        // "09" and 24 stays "24".
                        if (psTime.getEndHour() > 9) {
                            endH = psTime.getEndHour() + "";
                        } else {
                            endH = "0" + psTime.getEndHour();
                        }
                        String endM;
                        if (psTime.getEndMinute() > 9) {
                            endM = psTime.getEndMinute() + "";
                        } else {
                            endM = "0" + psTime.getEndMinute();
                        }

                        String time = item.getYearMounthAndDay() + " " + endH + ":" + endM + ":00";
                        long timeLong = Long.parseLong(DateTimeUtils.date2TimeStamp(time));
                        // Integer division truncates, so an end 29 minutes 59 seconds away gives
                        // 29 and the slot is dropped.
                        long miniute = (timeLong - System.currentTimeMillis()) / 1000 / 60;
                        if (miniute >= 30) {//大于等于30分显示
                            DeliveryTimeBean psTimeBean = new DeliveryTimeBean(psTime);
                            // The position recorded here is the index in tempWorkDaysWeek, before
                            // days without slots are removed below.
                            psTimeBean.setWorkDayPos(i);
                            psTimeDatas.add(psTimeBean);
                        }
                    }
                    item.setDeliveryTimeBeans(psTimeDatas);
                }
            // Days left with no open slot are dropped, so indexes here can differ from the
            // workDayPos values.
            workDaysWeek = new ArrayList<>();
                for (PsTimeDaysBean item : tempWorkDaysWeek) {
                    if (item != null && ValidateUtil.isAbsList(item.getDeliveryTimeBeans())) {
                        workDaysWeek.add(item);
                    }
                }
            //默认选中第一天的第一个时间段
            if (ValidateUtil.isAbsList(workDaysWeek)) {
                // Preselects the first slot of the first remaining day. The label reads like the
                // day, then "[week]", then "09:00-18:30".
                if (ValidateUtil.isAbsList(workDaysWeek.get(0).getDeliveryTimeBeans())) {
                    DeliveryTimeBean item = workDaysWeek.get(0).getDeliveryTimeBeans().get(0);
                    String days = workDaysWeek.get(0).getDay();
                    String dayInWeek = "[" + workDaysWeek.get(0).getWeek() + "]";
                    String startH;
                    if (item.getStratHour() > 9) {
                        startH = item.getStratHour() + "";
                    } else {
                        startH = "0" + item.getStratHour();
                    }
                    String startM;
                    if (item.getStartMinute() > 9) {
                        startM = item.getStartMinute() + "";
                    } else {
                        startM = "0" + item.getStartMinute();
                    }
                    String endH;
                    if (item.getEndHour() > 9) {
                        endH = item.getEndHour() + "";
                    } else {
                        endH = "0" + item.getEndHour();
                    }
                    String endM;
                    if (item.getEndMinute() > 9) {
                        endM = item.getEndMinute() + "";
                    } else {
                        endM = "0" + item.getEndMinute();
                    }
                    String timeDuration = startH + ":" + startM + "-" + endH + ":" + endM;
                    String timeStr = days + dayInWeek + timeDuration;
                    tv_time.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
                    tv_time.setText(timeStr);
                    psDeliveryTimeBean = item;
                    psDeliveryTimeBean.setSelect(true);
                    // The stored order time is built from the slot's end, not its start.
                    String time = workDaysWeek.get(0).getYearMounthAndDay() + " " + endH + ":" + endM + ":00";
                    time = (DateTimeUtils.date2TimeStampLong(time) - (1 * 60 * 100)) + "";
                    this.time = time;
                }
        }
        }
    }

    /**
     * Prefers the coordinates the user selected earlier. Without them, it asks for a single
     * high-accuracy location fix and measures the distance when that fix arrives.
     */
    private void initShopDistance(final ShopInfoBean.InfoBean shopInfo) {
        String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
        String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
        if (TextUtils.isEmpty(userSelectedLat) || TextUtils.isEmpty(userSelectedLng)) {
            mLocationClient = new AMapLocationClient(MeiTuanSubmitOrderActivity.this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {

                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location != null) {
                        // Fixes that fail the lat/lng check are ignored, so no distance is shown.
                        if (ValidateUtil.isLatLng(location.getLatitude(), location.getLongitude())) {
                            doDistance(location.getLatitude(), location.getLongitude(), shopInfo);
                        }
                    }
                }
            });
            mLocationClient.startLocation();
        } else {
            doDistance(JYMathDoubleUtils.str2Double(userSelectedLat), JYMathDoubleUtils.str2Double(userSelectedLng), shopInfo);
        }
    }

    /**
     * Shows the shop-to-user distance and, when distance-based timing is enabled, requests agent
     * info with the same rounded distance.
     */
    private void doDistance(Double lat, Double lng, ShopInfoBean.InfoBean shopInfo) {
        NaviLatLng latLng0 = new NaviLatLng(shopInfo.getLat(), shopInfo.getLng());
        NaviLatLng latLngUser = new NaviLatLng(lat, lng);
        double distance = DistributionUtils.getDistance(latLng0, latLngUser);
        double distanceShop = DoubleUtil.changeDouble1(distance);
        // Agent info is requested only when hasDeliveryTimeByDistance is "1".
        if (ValidateUtil.isNotNull(hasDeliveryTimeByDistance) && hasDeliveryTimeByDistance.equals("1")) {//是否设置了按照距离计算时间
            getAgentInfo(distanceShop);
        }
        // Values under 1 are shown in metres. The product is a double, so 0.5 prints as "500.0m".
        if (distanceShop < 1) {//小于1km
            tvDistance.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Away_from_you) + distanceShop * 1000 + "m");
        } else {
            tvDistance.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Away_from_you) + distanceShop + "km");
        }

    }

}
