package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.TextView;
import com.common.picker.DateUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.order.CityAgentBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.DeliveryWorkDaysBean;
import com.eltalin.o2o.utils.LoginUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Cart screen that reloads the address list, reads the delivery price type and fills tv_time and
 * time with a default delivery time.
 */
public class   EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

    private Integer      shopDeliveryPriceType = 1;  //默认配送价格类型
    private String       deliveryId      = "";           //配送地址id
    private String       ziQuTime        = "";
    private String       userDefaultLat  = "";
    private String       userDefaultLng  = "";
    private List<AddressListBean.DataBean> addressList  = new ArrayList<>();    //我的地址列表
    /**
     * Courier timeout in minutes, replaced by getAgentInfo when the server returns a positive
     * value.
     */
    private int          postmanOverTime = 30;
    private TextView     tv_time;
    /**
     * Chosen delivery time as a millisecond timestamp string, kept in step with tv_time.
     */
    private String       time;
    private boolean      isHanMeiFlag;
    private Long         agentId         = 0L;
    private Long         shopId          = 0L;
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;



    private void getAddressList() {
        String access_token = SharePreferenceMethodUtils.getAccessToken();
        // Without a token no request is sent and login is opened instead.
        if (ValidateUtil.isNull(access_token)) {//还没有登录
            LoginUtils.gotoLogin(this);
        } else {
            ApiMineActions.getUserAddressList(shopId+"", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    AddressListBean addressListBean = gson.fromJson(responseInfo.result, AddressListBean.class);
                    // Status 1 is success. Any other status shows the server error.
                    if (1 == (addressListBean.getStatus())) {
                        // The list is emptied first so it mirrors only the latest response.
                        if (addressList != null && addressList.size() > 0)
                            addressList.clear();
                        if (addressListBean.getData() != null && addressListBean.getData().size() > 0) {
                            addressList.addAll(addressListBean.getData());
                            // Stops when the selected address id is found. Reaching the last index
                            // without a match means the selected address is gone, so the location
                            // and selection are reset and the delivery and ziqu display is
                            // cleared.
                            for (int i=0; i<addressList.size(); i++) {
                                if (deliveryId.equals(addressList.get(i).getId()+"")) {
                                    break;
                                }
                                if (i == addressList.size()-1) {//如果addressList中没有选中的地址id，说明选中的地址已经被删除；那么默认地址重置
                                    userDefaultLat = "";
                                    userDefaultLng = "";
                                    deliveryId = "";
                                    if (isHanMeiFlag) {
                                        showPeisongZiqu2HanMei("");
                                    } else {
                                        showPeisongZiqu("","","","","","");
                                    }
                                }
                            }
                        } else {
                            // An empty address list also clears the selected address and its
                            // coordinates.
                            userDefaultLat = "";
                            userDefaultLng = "";
                            deliveryId = "";
                            if (isHanMeiFlag) {
                                showPeisongZiqu2HanMei("");
                            } else {
                                showPeisongZiqu("","","","","","");
                            }
                        }
                    } else {
                        ToastUtil.showToast(EgglaShoppCarActivity.this, addressListBean.getError());
                        // A "notLogin" type also sends the user to login after the toast.
                        if ("notLogin".equals(addressListBean.getType())) {//还没有登录
                            LoginUtils.gotoLogin(EgglaShoppCarActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.showToast(EgglaShoppCarActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            });
        }
    }

    private void initShopDeliveryPriceType() {
        String shop_delivery_price_type = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        // Empty stored value means type 1. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (ValidateUtil.isNull(shop_delivery_price_type)) {
            shopDeliveryPriceType = 1;
        } else {
            shopDeliveryPriceType = Integer.parseInt(shop_delivery_price_type);
        }
    }


    /**
     * 获取当前城市配送员配置的超时时长
     */
    private void  getAgentInfo() {
        ApiOrderActions.getOrderOverTimeInfo(agentId+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null body skips parsing but still refreshes the time below.
                if (responseInfo.result != null) {
                    Gson gson = new Gson();
                    CityAgentBean cityAgentBean = gson.fromJson(responseInfo.result, CityAgentBean.class);
                    if (cityAgentBean != null) {
                        if (1 == cityAgentBean.getStatus()) {
                            // Only a positive server value replaces the current timeout, so the
                            // default of 30 minutes survives a null or 0.
                            if (cityAgentBean.getInfo().getPostmanOverTime() != null && cityAgentBean.getInfo().getPostmanOverTime() > 0) {
                                postmanOverTime = cityAgentBean.getInfo().getPostmanOverTime();
                            }
                        }
                    }
                }
                // Runs after success or failure, so the delivery time is always refreshed with
                // whatever timeout is current.
                setBespokeTime();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                setBespokeTime();
            }
        });
    }

    /**
     * Filled by setBespokeTimeWithWorkDays with this week's remaining work days and next week's.
     */
    private ArrayList<DeliveryWorkDaysBean> workDaysThisWeek;
    private ArrayList<DeliveryWorkDaysBean> workDaysNextWeek;
    /**
     * 设置工作日
     */
    private void setBespokeTimeWithWorkDays(String deliveryWorkDays) {
        if (ValidateUtil.isNotNull(deliveryWorkDays)) {
            Calendar calWeek = Calendar.getInstance();
            int todayWeekDay = calWeek.get(Calendar.DAY_OF_WEEK);
            workDaysThisWeek = new ArrayList<>();
            calWeek.add(Calendar.DAY_OF_WEEK, 1);
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this covers tomorrow through
            // Saturday. From Wednesday (4) that is Thursday, Friday and Saturday. Today is never
            // listed, and afterwards calWeek points to the next Sunday.
            for (int i=1; i<=7-todayWeekDay; i++) {
                int tempDay = calWeek.get(Calendar.DAY_OF_WEEK);
                // Work days match by substring, so deliveryWorkDays is expected to hold Calendar
                // day numbers. For example, "23" matches Monday (2) and Tuesday (3).
                if (deliveryWorkDays.contains(tempDay+"")) {
                    DeliveryWorkDaysBean daysBean = new DeliveryWorkDaysBean();
                    daysBean.setDay(DateTimeUtils.getDate6(calWeek.getTime()));
                    daysBean.setWeek(DateTimeUtils.getWeek(tempDay));
                    daysBean.setTimeMillis(calWeek.getTimeInMillis()+"");
                    workDaysThisWeek.add(daysBean);
                }
                calWeek.add(Calendar.DAY_OF_WEEK, 1);
            }
            workDaysNextWeek = new ArrayList<>();
            // Covers the seven days from the Sunday after this week.
            for (int i=0; i<7; i++) {
                int tempDay = calWeek.get(Calendar.DAY_OF_WEEK);
                if (deliveryWorkDays.contains(tempDay+"")) {
                    DeliveryWorkDaysBean daysBean = new DeliveryWorkDaysBean();
                    daysBean.setDay(DateTimeUtils.getDate6(new Date(calWeek.getTimeInMillis())));
                    daysBean.setWeek(DateTimeUtils.getWeek(tempDay));
                    daysBean.setTimeMillis(calWeek.getTimeInMillis()+"");
                    workDaysNextWeek.add(daysBean);
                }
                calWeek.add(Calendar.DAY_OF_WEEK, 1);
            }

            //设置默认显示时间
            if (ValidateUtil.isAbsList(workDaysThisWeek)) {
                tv_time.setText(workDaysThisWeek.get(0).getDay());
                time = workDaysThisWeek.get(0).getTimeMillis();
            } else {
                tv_time.setText(workDaysNextWeek.get(0).getDay());
                time = workDaysNextWeek.get(0).getTimeMillis();
            }
        }
    }

    /**
     * 设置送达时间
     */
    private void setBespokeTime() {
        String nowTime = DateTimeUtils.timeStamp();
        // With no current timestamp, neither the label nor time is changed.
        if(ValidateUtil.isNotNull(nowTime)) {

            String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
            String hasShopMaintainDeliveryTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();

            // Flag "1" shows only tomorrow's month and day. The label adds postmanOverTime, while
            // time stores tomorrow at the current clock time without it.
            if (ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay) && isPSOnlyShowMnthAndDay.equals("1")) {
                //只显示月、日
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                tv_time.setText(DateTimeUtils.timeStampMonthDate(c.getTimeInMillis()+postmanOverTime*60*1000));
                time = c.getTimeInMillis()+"";
            } else if (ValidateUtil.isNotNull(hasShopMaintainDeliveryTime) && hasShopMaintainDeliveryTime.equals("1") && ValidateUtil.isAbsList(deliveryTimeBeans)){
                //需要显示送达时间的情况，已设置好送达时间

                ArrayList<String> hours = new ArrayList<>();
                // An hour is offered when any window covers it, with start and end hours both
                // included. Window 9–11 gives hours 9, 10 and 11. Hours are added in ascending
                // order.
                for (int i=0; i<24; i++) {
                    for (DeliveryTimeBean deliveryTimeBean : deliveryTimeBeans) {
                        if (deliveryTimeBean.getStratHour()!=null
                                && i>=deliveryTimeBean.getStratHour()
                                && deliveryTimeBean.getEndHour()!=null
                                && i<=deliveryTimeBean.getEndHour()) {
                            hours.add(DateUtils.fillZero(i));
                            break;
                        }
                    }
                }
                //设置默认时间
                String selectedHour =  DateUtils.fillZero(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                boolean isHaveHour = false;
                // The first configured hour at or after the current hour. When none exists,
                // isHaveHour stays false and tomorrow is used.
                for (String temph: hours) {
                    try {
                        if (Integer.parseInt(temph)>=Integer.parseInt(selectedHour)) {
                            selectedHour = temph;
                            isHaveHour= true;
                            break;
                        }
                    } catch (Exception e) {}
                }

                String times;
                if (isHaveHour) {//今天可选配送时间
                    ArrayList<String> minutes = new ArrayList<>();

                    // Minutes of selectedHour that fall in any window. A window inside one hour
                    // gives startMinute..endMinute; the start hour of a longer window gives
                    // startMinute..59; its end hour gives 0..endMinute; an hour strictly between
                    // gives 0..59. For example, window 9:30–11:15 gives 30–59 for hour 9, 0–59 for
                    // hour 10 and 0–15 for hour 11.
                    for (int i=0; i<60; i++) {
                        for (DeliveryTimeBean deliveryTimeBean : deliveryTimeBeans) {
                            try {
                                if (Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()
                                        && (deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour())==0) {//起始时间的小时和结束时间的小时相等
                                    if (i>=deliveryTimeBean.getStartMinute() && i<=deliveryTimeBean.getEndMinute()) {
                                        minutes.add(DateUtils.fillZero(i));
                                        break;
                                    }
                                } else if (Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour() && i>=deliveryTimeBean.getStartMinute()) {
                                    minutes.add(DateUtils.fillZero(i));
                                    break;
                                } else if (Integer.parseInt(selectedHour)==deliveryTimeBean.getEndHour() && i<=deliveryTimeBean.getEndMinute()) {
                                    minutes.add(DateUtils.fillZero(i));
                                    break;
                                } else if (Integer.parseInt(selectedHour)>deliveryTimeBean.getStratHour() && Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()) {
                                    minutes.add(DateUtils.fillZero(i));
                                    break;
                                }
                            } catch (Exception e){}
                        }
                    }
                    // Used in the time string when no minute of the hour is free.
                    String selectedMinute = "0";
                    if (ValidateUtil.isAbsList(minutes)) {
                        selectedMinute = minutes.get(0);
                    }

                    boolean isNeedShowTomorrow = false;
                    try {
                        // Earliest possible delivery is now plus postmanOverTime minutes in
                        // milliseconds. The default of 30 minutes adds 1,800,000 ms.
                        long tempPsTime = Long.parseLong(nowTime)+postmanOverTime*60*1000;
                        // Today's slot as "yyyy-M-d H:m:00" text, turned into a millisecond
                        // timestamp by date2TimeStamp.
                        String t = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+ DateTimeUtils.getNowDay()+" "+selectedHour+":"+selectedMinute+":00";
                        long tempOneTime   = Long.parseLong(DateTimeUtils.date2TimeStamp(t));
                        int showmin = 0;
                        // If the first free slot is not earlier than the earliest delivery time,
                        // keep the slot's minute. Otherwise take the minute of the earliest
                        // delivery time.
                        if (tempPsTime<=tempOneTime) {
                            showmin = Integer.parseInt(selectedMinute);
                        } else {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");
                            Date date = new Date(tempPsTime);
                            showmin = Integer.parseInt(simpleDateFormat.format(date));
                        }

                        SimpleDateFormat simpleDateFormatH = new SimpleDateFormat("HH" );
                        Date dateH = new Date(tempPsTime);
                        String psH =  simpleDateFormatH.format(dateH);

                        // Move to a later hour when the earliest delivery hour is past
                        // selectedHour, or when its minute has reached the last free minute of
                        // that hour. If minutes is empty, get throws and the outer catch keeps the
                        // hour and minute already chosen.
                        if (Integer.parseInt(psH)>Integer.parseInt(selectedHour) || showmin>=Integer.parseInt(minutes.get(minutes.size()-1))) {//按计算超时计算的分钟数达到了当前选中的小时，那么重新设置小时
                            boolean hasH = false;
                            // hours is in ascending order, so this picks the first configured hour
                            // at or after the earliest delivery hour.
                            for (String th: hours) {//遍历所有可配的时间
                                if (Integer.parseInt(th)>=Integer.parseInt(psH)) {
                                    selectedHour = th;
                                    hasH = true;
                                    break;
                                }
                            }
                            if (hasH) {
                                minutes.clear();
                                for (int i=0; i<60; i++) {
                                    for (DeliveryTimeBean deliveryTimeBean : deliveryTimeBeans) {
                                        try {
                                            if (Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()
                                                    && (deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour())==0) {//起始时间的小时和结束时间的小时相等
                                                if (i>=deliveryTimeBean.getStartMinute() && i<=deliveryTimeBean.getEndMinute()) {
                                                    minutes.add(DateUtils.fillZero(i));
                                                    break;
                                                }
                                            } else if (Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour() && i>=deliveryTimeBean.getStartMinute()) {
                                                minutes.add(DateUtils.fillZero(i));
                                                break;
                                            } else if (Integer.parseInt(selectedHour)==deliveryTimeBean.getEndHour() && i<=deliveryTimeBean.getEndMinute()) {
                                                minutes.add(DateUtils.fillZero(i));
                                                break;
                                            } else if (Integer.parseInt(selectedHour)>deliveryTimeBean.getStratHour() && Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()) {
                                                minutes.add(DateUtils.fillZero(i));
                                                break;
                                            }
                                        } catch (Exception e){}
                                    }
                                }
                                if (ValidateUtil.isAbsList(minutes)) {
                                    selectedMinute = minutes.get(0);

                                    long tempOneTime2   = Long.parseLong(DateTimeUtils.date2TimeStamp(DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+DateTimeUtils.getNowDay()+" "+selectedHour+":"+selectedMinute+":00"));
                                    // The first free minute of the new hour can still be before
                                    // the earliest delivery time, so the earliest time's own
                                    // minute is used instead.
                                    if (tempPsTime>tempOneTime2) {
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");
                                        Date date = new Date(tempPsTime);
                                        selectedMinute = simpleDateFormat.format(date);
                                    }
                                } else {
                                    selectedMinute = "00";
                                }
                            } else {
                                // No configured hour is left today, so the slot moves to tomorrow.
                                isNeedShowTomorrow = true;
                            }
                        } else {
                            selectedMinute = showmin+"";
                        }
                    } catch (Exception e){}

                    if (isNeedShowTomorrow) {//需要设置明天
                        // Tomorrow is today's day of month plus one, padded to two digits (5
                        // becomes "05"). Year and month are reused unchanged.
                        int tomorrow = Integer.parseInt(DateTimeUtils.getNowDay()) + 1;
                        String tomorrowDay = "";
                        if (tomorrow >= 10) {
                            tomorrowDay = tomorrow + "";
                        } else {
                            tomorrowDay = "0" + tomorrow;
                        }

                        ArrayList<String> tomorrowMinutes = new ArrayList<>();
                        // "10" is used only when no hour is configured. Otherwise tomorrow starts
                        // at the first configured hour.
                        String tommorrwHour = "10";
                        if (ValidateUtil.isAbsList(hours)) {
                            tommorrwHour = hours.get(0);
                        }

                        for (int i=0; i<60; i++) {
                            for (DeliveryTimeBean deliveryTimeBean : deliveryTimeBeans) {
                                try {
                                    if (Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()
                                            && (deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour())==0) {//起始时间的小时和结束时间的小时相等
                                        if (i>=deliveryTimeBean.getStartMinute() && i<=deliveryTimeBean.getEndMinute()) {
                                            minutes.add(DateUtils.fillZero(i));
                                            break;
                                        }
                                    } else if (Integer.parseInt(tommorrwHour)==deliveryTimeBean.getStratHour() && i>=deliveryTimeBean.getStartMinute()) {
                                        tomorrowMinutes.add(DateUtils.fillZero(i));
                                        break;
                                    } else if (Integer.parseInt(tommorrwHour)==deliveryTimeBean.getEndHour() && i<=deliveryTimeBean.getEndMinute()) {
                                        tomorrowMinutes.add(DateUtils.fillZero(i));
                                        break;
                                    } else if (Integer.parseInt(tommorrwHour)>deliveryTimeBean.getStratHour() && Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()) {
                                        tomorrowMinutes.add(DateUtils.fillZero(i));
                                        break;
                                    }
                                } catch (Exception e){}
                            }
                        }

                        // "00" when no minute of tomorrow's hour is free.
                        String tommorrwMin = "00";
                        if (ValidateUtil.isAbsList(tomorrowMinutes)) {
                            tommorrwMin = tomorrowMinutes.get(0);
                        }

                        times = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+tomorrowDay+" "+tommorrwHour+":"+tommorrwMin+":00";

                    } else {
                        times = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+ DateTimeUtils.getNowDay()+" "+selectedHour+":"+selectedMinute+":00";
                    }

                } else {//当前时间不能再配送，显示明天的
                    int tomorrow = Integer.parseInt(DateTimeUtils.getNowDay()) + 1;
                    String tomorrowDay = "";
                    if (tomorrow >= 10) {
                        tomorrowDay = tomorrow + "";
                    } else {
                        tomorrowDay = "0" + tomorrow;
                    }

                    ArrayList<String> tomorrowMinutes = new ArrayList<>();
                    String tommorrwHour = "10";
                    if (ValidateUtil.isAbsList(hours)) {
                        tommorrwHour = hours.get(0);
                    }

                    for (int i=0; i<60; i++) {
                        for (DeliveryTimeBean deliveryTimeBean : deliveryTimeBeans) {
                            try {
                                if (Integer.parseInt(tommorrwHour)==deliveryTimeBean.getStratHour()
                                        && (deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour())==0) {//起始时间的小时和结束时间的小时相等
                                    if (i>=deliveryTimeBean.getStartMinute() && i<=deliveryTimeBean.getEndMinute()) {
                                        tomorrowMinutes.add(DateUtils.fillZero(i));
                                        break;
                                    }
                                } else if (Integer.parseInt(tommorrwHour)==deliveryTimeBean.getStratHour() && i>=deliveryTimeBean.getStartMinute()) {
                                    tomorrowMinutes.add(DateUtils.fillZero(i));
                                    break;
                                } else if (Integer.parseInt(tommorrwHour)==deliveryTimeBean.getEndHour() && i<=deliveryTimeBean.getEndMinute()) {
                                    tomorrowMinutes.add(DateUtils.fillZero(i));
                                    break;
                                } else if (Integer.parseInt(tommorrwHour)>deliveryTimeBean.getStratHour() && Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()) {
                                    tomorrowMinutes.add(DateUtils.fillZero(i));
                                    break;
                                }
                            } catch (Exception e){}
                        }
                    }

                    String tommorrwMin = "00";
                    if (ValidateUtil.isAbsList(tomorrowMinutes)) {
                        tommorrwMin = tomorrowMinutes.get(0);
                    }

                    times = DateTimeUtils.getNowYear()+"-"+DateTimeUtils.getNowMonth()+"-"+tomorrowDay+" "+tommorrwHour+":"+tommorrwMin+":00";
                }
                // time holds the chosen slot as a millisecond timestamp string, and the label
                // shows it formatted.
                time = DateTimeUtils.date2TimeStamp(times);
                tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));

            } else {//显示送达分钟数
                // For example, with postmanOverTime 30 the label shows now plus 1,800,000 ms, and
                // time stores the same value.
                tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(nowTime) + postmanOverTime*60*1000));
                time = (Long.parseLong(nowTime) + postmanOverTime*60*1000)+"";
            }

        }
    }

    /**
     * ziQuTime takes time only when the label has text.
     */
    private void  setZiQuTime() {
        if (ValidateUtil.isNotNull(tv_time.getText()+"")) {
            ziQuTime = time;
        }
    }

}
