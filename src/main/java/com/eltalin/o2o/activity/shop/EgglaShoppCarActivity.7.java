package com.eltalin.o2o.activity.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.ToastUtils;
import com.common.picker.DateTimePicker;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.RedpacketJsonBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.DeliveryWorkDaysBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
    private String deliveryWorkDays;
    private LinearLayout llShopnotice;
    private String time;
    private TextView tvPsuserinfo;
    private TextView tvShopnotice;
    private TextView tvUsername;
    private TextView tvUserphone;
    private TextView tv_address;
    private TextView tv_beizhu;
    private TextView tv_shop_type;
    private TextView tv_time;
    private Calendar calendar = Calendar.getInstance();
    private String red_envelopes_id = "";
    private String red_envelopes_price = "";
    private boolean isOverRange = false;
    private int postmanOverTime = 30;
    private Long shopId = 0L;
    private String deliveryId = "";
    private String isZiQu = "1";
    private String lat = "";
    private String lng = "";
    private String redpacketJson = "";
    private String buyName = "";
    private String buyPhone = "";
    private String postType = "";

    /**
     * 选择年月日不带秒
     *
     * @param view
     */
    public void onYearMonthDayTimePicker1(View view) {
        int modle = 3;
        String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        // Month-and-day display switches the picker mode and, in the callback, the tv_time format.
        if (ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay) && isPSOnlyShowMnthAndDay.equals("1")) {
            modle = 5;
        }
        String hasShopMaintainDeliveryTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();
        DateTimePicker picker;
        if (ValidateUtil.isNotNull(hasShopMaintainDeliveryTime) && hasShopMaintainDeliveryTime.equals("1")) {
            // Shop-defined slots are passed to the picker only when the setting is "1" and
            // paseDeliveryTime produced at least one slot. Otherwise the plain picker is used.
            if (ValidateUtil.isAbsList(deliveryTimeBeans)) {
                picker = new DateTimePicker(this, modle, deliveryTimeBeans);
            } else {
                picker = new DateTimePicker(this, modle);
            }

        } else {
            picker = new DateTimePicker(this, modle);
        }
        String year = DateTimeUtils.getNowYear();

        // Limits selection to the current year only.
        picker.setRange(Integer.parseInt(year), Integer.parseInt(year));

        // The initial selection is the current moment plus postmanOverTime minutes (30 by
        // default).
        picker.setSelectedItem(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE) + postmanOverTime);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Only the month, day, hour and minute from the picker are used. The year is
                // always the current year, which matches the one-year range set on the picker.
                String times = DateTimeUtils.getNowYear() + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                // The time field is assigned before the checks below, so a rejected pick still
                // leaves its timestamp in time even though tv_time is not updated.
                time = DateTimeUtils.date2TimeStamp(times);
                int days = 5;//时间限制
                if ("1".equalsIgnoreCase(isZiQu)) {
                    days = 30;
                }
                // The upper limit is now plus days*24 hours: 30 days (720 hours) when isZiQu is
                // "1", otherwise 5 days (120 hours).
                String nowTime = DateTimeUtils.getTimeByHour(days * 24);
                String preDay = DateTimeUtils.date2TimeStamp(nowTime);
                try {
                    // Both values are millisecond timestamp strings. A pick later than the limit
                    // is refused with a toast naming the day count, and false is returned without
                    // touching tv_time.
                    if (Long.parseLong(time) > Long.parseLong(preDay)) {
                        ToastUtil.showToast(EgglaShoppCarActivity.this, GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.Longest_appointment) + days + GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.Day_in));
                        return false;
                    } else {
                        // A moment already past is refused too. The toast wording depends on
                        // isZiQu.
                        if (Long.parseLong(time) < System.currentTimeMillis()) { // 表示选择的时间比现在的时间小,选择了历史的时间
                            if ("1".equalsIgnoreCase(isZiQu)) {
                                ToastUtils.showShort(R.string.The_time_you_selected_is_invalid);
                            } else {
                                ToastUtils.showShort(R.string.The_time_you_choose_is_not_available_for_delivery);
                            }
                            return false;
                        }
                    }
                } catch (Exception e) {

                }
                String isPSOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
                if (ValidateUtil.isNotNull(isPSOnlyShowMnthAndDay) && isPSOnlyShowMnthAndDay.equals("1")) {
                    tv_time.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(time)));
                } else {
                    tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                }
                return true;
            }


        });
        picker.show();
    }


    /**
     * 获取当前店铺的  是否配送了
     */
    private void getShopIsPeiSong() {
        // Network failure, a status other than 1, and any exception while applying the result all
        // fall back to getAgentInfo. A status of 1 with a null info does nothing further.
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopInfoBean bean = null;
                try {
                    bean = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null)
                    return;
                try {
                    if (1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {
                            if (bean.getInfo().getIsPeiSong() != null && bean.getInfo().getIsPeiSong() == 1) {
                                if (bean.getInfo().getIsSelfPost() != null && bean.getInfo().getIsSelfPost() == 1) {
                                    tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Merchant_shipping));// 配送

                                    postType = getResources().getString(com.eltalin.common.R.string.Merchant_shipping);
                                } else {
                                    tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Platform_distribution));// 配送

                                    postType = getResources().getString(com.eltalin.common.R.string.Platform_distribution);
                                }
                            } else {
                                // The self-pickup branch leaves postType as it was.
                                tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));// 自取
                            }
                            //公告内容
                            String language = SharePreferenceMethodUtils.getSysSameLanguage();
                            String isSubmitOrderShowShopNotice = SharePreferenceMethodUtils.getIsSubmitOrderShowShopNotice();
                            // The notice area is changed only when this setting is "1". Otherwise
                            // its visibility is left as it was.
                            if (ValidateUtil.isNotNull(isSubmitOrderShowShopNotice) && isSubmitOrderShowShopNotice.equals("1")) {
                                String affiche = "";
                                // Any language other than "cn" shows the localized afficheLang. A
                                // null or empty language is treated like "cn".
                                if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                                    affiche = LanguageUtils.getGsonString(bean.getInfo().getAfficheLang(), mContext);
                                } else {
                                    if(ValidateUtil.isNotNull(bean.getInfo().getAffiche())){
                                        affiche=bean.getInfo().getAffiche();
                                    }

                                }
                                if (ValidateUtil.isNotNull(affiche)) {
                                    llShopnotice.setVisibility(View.VISIBLE);
                                    tvShopnotice.setText(affiche);
                                } else {
                                    llShopnotice.setVisibility(View.GONE);
                                }
                            }

                            deliveryWorkDays = bean.getInfo().getDeliveryWorkDays();

                            // Slots must be parsed before a picker opens, or the shop-defined list
                            // stays null.
                            if (ValidateUtil.isNotNull(bean.getInfo().getDeliveryTime())) {
                                paseDeliveryTime(bean.getInfo().getDeliveryTime());
                            }


                            // The work-day schedule is used only when the system flag is on and
                            // the shop sent a non-empty value. Otherwise the agent info path runs.
                            if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(deliveryWorkDays)) {
                                setBespokeTimeWithWorkDays(deliveryWorkDays);
                            } else {
                                getAgentInfo();
                            }


                        }
                    } else {
                        getAgentInfo();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    getAgentInfo();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getAgentInfo();
            }
        });
    }

    /**
     * Expects comma-separated "H:mm-H:mm" ranges. For example, "08:30-11:00,13:00-18:00" yields
     * two beans, (8,30)-(11,0) and (13,0)-(18,0). An entry missing a part or holding a non-number
     * is skipped alone. The list is rebuilt on every call, so earlier slots are dropped.
     */
    private void paseDeliveryTime(String deliveryTimeString) {
        try {
            deliveryTimeBeans = new ArrayList<>();
            String[] arraysStorage = deliveryTimeString.split(",");
            for (String time : arraysStorage) {
                if (ValidateUtil.isNotNull(time)) {
                    String[] tempTime = time.split("-");
                    try {
                        String startHourAndMin = tempTime[0];
                        String endHourAndMin = tempTime[1];
                        String[] start = startHourAndMin.split(":");
                        String[] end = endHourAndMin.split(":");
                        int startHour = Integer.parseInt(start[0]);
                        int startMin = Integer.parseInt(start[1]);
                        int endHour = Integer.parseInt(end[0]);
                        int endMin = Integer.parseInt(end[1]);
                        DeliveryTimeBean deliveryTimeBean = new DeliveryTimeBean();
                        deliveryTimeBean.setStratHour(startHour);
                        deliveryTimeBean.setStartMinute(startMin);
                        deliveryTimeBean.setEndHour(endHour);
                        deliveryTimeBean.setEndMinute(endMin);
                        deliveryTimeBeans.add(deliveryTimeBean);
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 处理通用事件
     *
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case 11: // 地址显示，及地址的点击事件
                // * 配送地址
                red_envelopes_price = "";
                redpacketJson = "";
                red_envelopes_id = "";

                AddressListBean.DataBean dataBean = (AddressListBean.DataBean) event.getObj();
                tv_address.setVisibility(View.VISIBLE);
                deliveryId = "" + dataBean.getId();
                tv_address.setText(dataBean.getAddress());
                buyName = dataBean.getBuyer();
                buyPhone = dataBean.getTelephone();
                String psUserInfo = "";
                if (ValidateUtil.isNotNull(buyName)) {
                    tvUsername.setText(buyName);
                    psUserInfo += buyName;
                }
                if (ValidateUtil.isNotNull(buyPhone)) {
                    tvUserphone.setText(buyPhone);
                    psUserInfo = psUserInfo + "  " + buyPhone;
                }
                // The buyer line is hidden when neither a name nor a phone came with the address.
                if (ValidateUtil.isNotNull(psUserInfo)) {
                    tvPsuserinfo.setVisibility(View.VISIBLE);
                    tvPsuserinfo.setText(psUserInfo);
                } else {
                    tvPsuserinfo.setVisibility(View.GONE);
                }

                // The chosen address is persisted as the user default, including coordinates and
                // agent id.
                SharePreferenceMethodUtils.putShareUserDefaultAddress(dataBean.getAddress());
                SharePreferenceMethodUtils.putShareUserDefaultAddress2(dataBean.getAddress2() + dataBean.getAddress3());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(dataBean.getBuyer());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(dataBean.getTelephone());
                SharePreferenceMethodUtils.putShareUserDefaultLAT("" + dataBean.getLat());
                SharePreferenceMethodUtils.putShareUserDefaultLNG("" + dataBean.getLng());
                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("" + dataBean.getId());
                SharePreferenceMethodUtils.putShareUserDefaultDeliverySchoolID("" + dataBean.getAgentId());
                lat = dataBean.getLat() + "";
                lng = dataBean.getLng() + "";
                // The delivery range is rechecked with the new coordinates.
                isOverRange(lat, lng);

                break;
            case 20:
                getOrderPayCallBack();
                break;
            case 49:

                // A missing price becomes "" before the total is recalculated. The price is
                // applied before the id and JSON are updated.
                red_envelopes_price = event.getOtherValue();
                if (ValidateUtil.isNull(red_envelopes_price))
                    red_envelopes_price = "";
                calAndShowPrice();

                // An empty value clears both the packet id and the JSON.
                if (ValidateUtil.isNotNull(event.getValue())) {
                    red_envelopes_id = event.getValue();
                    List<RedpacketJsonBean> redpacketJsonBeanList = new ArrayList<>();
                    RedpacketJsonBean redpacketJsonBean = new RedpacketJsonBean();
                    redpacketJsonBean.setGameId(event.getValue());
                    redpacketJsonBeanList.add(redpacketJsonBean);
                    // The result is a one-element JSON array holding only the game id.
                    redpacketJson = new Gson().toJson(redpacketJsonBeanList);
                } else {
                    redpacketJson = "";
                    red_envelopes_id = "";
                }
                break;
            case 115:
                initPayType(event.getValue());
                break;
            // Events 21 and 22 both close this screen.
            case 21:
                finish();
                break;

            case 22:
                finish();
                break;


            case 41:
                tv_beizhu.setText(event.getValue());
                break;
            case 32:
                tvUsername.setText(event.getValue());
                tvUserphone.setText(event.getOtherValue());
                break;
            case 132:
                // A work-day selection sets time directly from the bean, so it bypasses the
                // picker's range and past-time checks.
                if (event.getObj() != null && event.getObj() instanceof DeliveryWorkDaysBean) {
                    DeliveryWorkDaysBean deliveryWorkDaysBean = (DeliveryWorkDaysBean) event.getObj();
                    tv_time.setText(deliveryWorkDaysBean.getDay());
                    time = deliveryWorkDaysBean.getTimeMillis();
                }
                break;


        }
    }
}
