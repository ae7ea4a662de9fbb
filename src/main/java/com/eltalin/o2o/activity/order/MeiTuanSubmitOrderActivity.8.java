package com.eltalin.o2o.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.picker.DateTimePicker;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.MoreShopPaymentAdapter;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.GoodsRateBean;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {
    private String yunfeiZY = "";// 超出范围时的配送费
    private String isZiQu = "1"; // 是否自取 1：自取 0：外卖
    // 是否加急
    private String isUrgent = "0";
    private TextView tv_pack_price, mEgglaActivityShoppcarTvLjmoney, mEgglaActivityShoppcarTvPsmoney, tv_total,
            tv_total_bottom, tv_red_envelopes, tv_time, tvTimeZiqu, tv_discount, egglaActivityShoppcarTvRatemoney, egglaActivityShoppcarTvPsratemoney;
    private DecimalFormat df = new DecimalFormat("0.00");
    private VipRedPackInfoBean.InfoBean vipInfo;
    private CheckBox cbOpenVip;
    private Double fixedCost;// 固定费用
    private String taxCalculationType;// 稅費計算方式(1:按轮称+配送费稅費,2:按轮称稅費 (表示基于菜品
    // +打包费+不含配送费))
    private String taxCalculationModel;// 稅費計算模式(1:費率制,2:規則制)
    private Double shopTaxRate;// 商家稅費(百分比)
    private Double tipRate; // 小费
    private RelativeLayout egglaActivityShoppcarLayoutRatemoney;
    private Calendar calendar = Calendar.getInstance();// 日历
    private String time;// 时间
    private String red_envelopes_price = "";// 红包抵扣金额
    private boolean isOverRange = false;// 是否超过范围
    private Integer hasCanJu = 0;// 餐具
    private Double cJrice = 0.00;// 餐具金额
    private Double yunfeiV2 = 0.00;// 配送费
    private TextView tvHjhasrate, tvXjhasrate;// 页面下方，页面上方
    private int postmanOverTime = 30;// 促单时间
    protected double integralMoney = 0;// 积分金额
    private TextView tvIntegralrule;// 积分
    private RelativeLayout rlIntegral;// 积分
    private long integral = 0, canUseIntegral = 0;
    private String yunfei = "";// 配送费
    private double toprice = 0, jianPrice = 0;
    private Double packetPrice = 0.0;
    private List<GoodsInfoBean> goodsList = new ArrayList<>();
    private boolean isZY = false;
    private double totalPrice = 0;// 总价
    private List<ShopCarListBean> shopCarListBean = new ArrayList<>();
    private double eachOffsetCash;// 一个积分抵扣多少钱
    private double integralPercent = 0;// 积分最多可抵扣订单金额的百分比
    private double youhuiPrice = 0;// 优惠金额
    private MoreShopPaymentAdapter moreShopPaymentAdapter;
    private ArrayList<DeliveryTimeBean> deliveryTimeBeans;

    public void calAndShowPrice() {
        Double showPacketPrice = 0.00;
        Double mustPayMoney = toprice;
        if (packetPrice != null) {
            showPacketPrice = packetPrice;
        }
        if (ValidateUtil.isNull(yunfei)) {
            yunfei = "0";
        }
        if (fixedCost == null) {
            fixedCost = 0.00;
        }
        // The fee is rebuilt from the strings only when weight-based cost is off or unset.
        // Otherwise yunfeiV2 keeps the value it already holds. The out-of-range fee is used only
        // when isZY and isOverRange are both true.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getHasWeightCost()) || SharePreferenceMethodUtils.getHasWeightCost().equals("0")) {
            if (isZY && isOverRange) {
                yunfeiV2 = JYMathDoubleUtils.str2Double(yunfeiZY);// 超出范围时的配送费
            } else {
                yunfeiV2 = JYMathDoubleUtils.str2Double(yunfei);// 配送费
            }
        }
        // totalYunFei is both the shown delivery fee and the value sent to the tax request. It
        // includes the urgent fee only for delivery orders ("0") with isUrgent "1".
        Double totalYunFei = yunfeiV2;
        // "0" adds delivery, urgent and packing fees. "1" adds only packing. "2" adds neither and
        // shows packing as 0. Any other value adds nothing but still shows packetPrice.
        switch (isZiQu) {
            case "0": // 外卖
                mustPayMoney = JYMathDoubleUtils.add(mustPayMoney, yunfeiV2);
                if ("1".equalsIgnoreCase(isUrgent)) {
                    String urgentPrice = SharePreferenceMethodUtils.getUrgentDeliveryPrice();// 加急配送费
                    mustPayMoney = JYMathDoubleUtils.add(mustPayMoney, JYMathDoubleUtils.str2Double(urgentPrice));
                    totalYunFei = JYMathDoubleUtils.add(yunfeiV2, JYMathDoubleUtils.str2Double(urgentPrice));// 加急配送费
                }
                mustPayMoney = JYMathDoubleUtils.add(mustPayMoney, packetPrice);
                break;
            case "1": // 自取
                mustPayMoney = JYMathDoubleUtils.add(mustPayMoney, packetPrice);
                break;
            case "2":
                showPacketPrice = 0.0; // 不显示包装费
                break;
        }

        //计算商家稅費(服务费)CalculationMode
        if (ValidateUtil.isNotNull(taxCalculationType) && (taxCalculationType.equals("1") || taxCalculationType.equals("2")) && "2".equals(taxCalculationModel)) {//规则制
            getRateMoney(totalYunFei);
        }

        mustPayMoney = JYMathDoubleUtils.sub(mustPayMoney, jianPrice);// 减免金额

        /* 红包价格 */
        if (ValidateUtil.isNull(red_envelopes_price)) {
            red_envelopes_price = "0";
        }
        mustPayMoney = JYMathDoubleUtils.sub(mustPayMoney, JYMathDoubleUtils.str2Double(red_envelopes_price));

        // 餐具费用
        if (((11 - hasCanJu.intValue()) == 0) && cJrice > 0) {
            mustPayMoney = JYMathDoubleUtils.sub(mustPayMoney, cJrice);
        }


        // 使用积分
        if (SharePreferenceMethodUtils.getIsOpenIntegral() == 1) {
            /* 积分 */
            // 使用积分上限=订单支付金额*X/m
            canUseIntegral = (int) ((mustPayMoney * (integralPercent / 100)) / eachOffsetCash);
            if (canUseIntegral > integral) {
                canUseIntegral = integral;
            }

            if (canUseIntegral <= 0) {
                canUseIntegral = 0;
                rlIntegral.setVisibility(View.GONE);
            } else {
                rlIntegral.setVisibility(View.VISIBLE);
            }

            // The displayed maximum deduction is points times value, for example 500 × 0.01 = 5.0,
            // rounded to one decimal.
            double useMax = eachOffsetCash * canUseIntegral;
            // 保留一位小数
            String usemaxString = JYMathDoubleUtils.round(useMax, 1) + "";
            tvIntegralrule.setText(GetTextUtil.getResText(this, com.eltalin.common.R.string.Available) + canUseIntegral +
                    GetTextUtil.getResText(this, R.string.Points_credit) + sysCommon.getMoneyFlag(this) + usemaxString);
        }

        // Points are deducted only while they stay strictly below the payable amount. Otherwise
        // the selected points are reset to 0 and the user is told.
        if (integralMoney > 0) {
            if (integralMoney < mustPayMoney) {
                mustPayMoney = JYMathDoubleUtils.sub(mustPayMoney, integralMoney);
            } else {
                integralMoney = 0;
                ToastUtil.showToast(mContext, getResources().getString(R.string.points_deducted__amount_paid));
            }
        }

        mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + JYMathDoubleUtils.round(totalYunFei, 2));
        tv_pack_price.setText(sysCommon.getMoneyFlag(mContext) + showPacketPrice);
        mEgglaActivityShoppcarTvLjmoney.setText("-" + sysCommon.getMoneyFlag(mContext) + jianPrice);
        tv_discount.setText(sysCommon.getMoneyFlag(mContext) + df.format(youhuiPrice + jianPrice));
        if (JYMathDoubleUtils.str2Double(red_envelopes_price) > 0) {
            tv_red_envelopes.setText("-" + sysCommon.getMoneyFlag(mContext) + red_envelopes_price);
        } else {
            tv_red_envelopes.setText("");
        }
        // 合计总价 保留两位小数
        totalPrice = JYMathDoubleUtils.round(mustPayMoney, 2);
        if (cbOpenVip.isChecked() && vipInfo != null && vipInfo.getVipOpenPrice() != null) {
            totalPrice = JYMathDoubleUtils.add(totalPrice, vipInfo.getVipOpenPrice());
        }
        if (totalPrice < 0) {// 如果订单价格小于0元 就按0.01支付
            totalPrice = 0.01;
        }
        // 稅費
        double ratemoney = 0;
        // The rate-based branches treat a missing taxCalculationModel as "1". Type "1" taxes
        // totalPrice, which already includes delivery, packing, discounts and any VIP fee. Type
        // "2" taxes only the goods amount toprice. For example, a rate of 6 on 100 gives 6.
        if (shopTaxRate != null && shopTaxRate > 0 && ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("1") && (ValidateUtil.isNull(taxCalculationModel) || taxCalculationModel.equals("1"))) {// 按轮称+配送费稅費
            ratemoney = JYMathDoubleUtils.mul((shopTaxRate / 100), totalPrice);
        } else if (shopTaxRate != null && shopTaxRate > 0 && ValidateUtil.isNotNull(taxCalculationType) && taxCalculationType.equals("2") && (ValidateUtil.isNull(taxCalculationModel) || taxCalculationModel.equals("1"))) {//按轮称稅費 //费率制
            ratemoney = JYMathDoubleUtils.mul((shopTaxRate / 100), toprice);
        }
        egglaActivityShoppcarTvRatemoney.setText(sysCommon.getMoneyFlag(this) + ratemoney);
        if (ratemoney > 0) {
            totalPrice = JYMathDoubleUtils.add(totalPrice, ratemoney);
            tvHjhasrate.setVisibility(View.VISIBLE);
            tvXjhasrate.setVisibility(View.VISIBLE);
        } else {
            tvXjhasrate.setVisibility(View.GONE);
            tvHjhasrate.setVisibility(View.GONE);
        }
        // 小费
        double tippr = 0;
        // tipRate is applied as a fraction, not a percentage, and to the total after tax. For
        // example, 100 at 0.1 gives 10. The tip is added only to the displayed string, so the
        // totalPrice field never includes it.
        if (tipRate != null && tipRate > 0) {
            try {
                tippr = JYMathDoubleUtils.mul(totalPrice, tipRate);
            } catch (Exception ignored) {

            }
        }
        String strTotal = NumberFormatUtil.getDoublePointNum(totalPrice + tippr, true);
        tv_total.setText(sysCommon.getMoneyFlag(mContext) + strTotal);
        tv_total_bottom.setText(sysCommon.getMoneyFlag(mContext) + strTotal);
    }

    /**
     * Gson serialises an empty list as "[]", so this check does not stop a request for an empty
     * cart.
     */
    private void getRateMoney(Double totalYunFei) {
        String json = new Gson().toJson(goodsList);
        if(ValidateUtil.isNotNull(json)) {
            ApiMineActions.getRateMoney("" + totalYunFei, json, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("税费", responseInfo.result);
                    GoodsRateBean fromJson = new Gson().fromJson(responseInfo.result, GoodsRateBean.class);
                    // Only a status of exactly 1 with a non-null info counts as success. Anything
                    // else hides the tax markers and the tax row.
                    if (fromJson == null || fromJson.getStatus() == null || fromJson.getStatus() - 1 != 0 || fromJson.getInfo() == null) {//获取失败
                        tvXjhasrate.setVisibility(View.GONE);
                        tvHjhasrate.setVisibility(View.GONE);
                        egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                        return;
                    }

                    GoodsRateBean.InfoBean goodsRateInfo = fromJson.getInfo();

                    if (goodsRateInfo.getTotalGoodsTaxMoney2() != null) {
                        egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                        egglaActivityShoppcarTvRatemoney.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + NumberFormatUtil.getDoublePointNum(goodsRateInfo.getTotalGoodsTaxMoney2(), true));// 菜品稅費
                    } else {
                        egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                    }
                    if (ValidateUtil.isAbsList(goodsRateInfo.getOrderGoods()) && ValidateUtil.isAbsList(shopCarListBean) && moreShopPaymentAdapter != null) {
                        // 每个订单商品只写入第一个匹配的购物车商品
                        orderGoodsLoop:
                        for (GoodsRateBean.InfoBean.OrderGoodsBean orderGoodsBean : goodsRateInfo.getOrderGoods()) {
                            for (ShopCarListBean shopCarListBean : shopCarListBean) {
                                for (ShopCarBean shopCarBean : shopCarListBean.getGoods()) {
                                    if (shopCarBean != null && shopCarBean.getGoodsId() != null && orderGoodsBean.getGoodsId() != null && shopCarBean.getGoodsId().longValue() - orderGoodsBean.getGoodsId().intValue() == 0L) {
                                        shopCarBean.setGoodsTaxMoney2(orderGoodsBean.getGoodsTaxMoney2());
                                        continue orderGoodsLoop;
                                    }
                                }
                            }

                        }
                        moreShopPaymentAdapter.setDatas(shopCarListBean);
                        moreShopPaymentAdapter.notifyDataSetChanged();
                    }

                    // The delivery tax label appears only in the rule-based model and only for a
                    // positive amount.
                    if (ValidateUtil.isNotNull(taxCalculationModel) && taxCalculationModel.equals("2") && goodsRateInfo.getDeliveryTaxMoney2() != null && goodsRateInfo.getDeliveryTaxMoney2() > 0) {
                        egglaActivityShoppcarTvPsratemoney.setText("(" + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Order_Rate) + sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + goodsRateInfo.getDeliveryTaxMoney2() + ")");// 配送费稅費
                        egglaActivityShoppcarTvPsratemoney.setVisibility(View.VISIBLE);
                    } else {
                        egglaActivityShoppcarTvPsratemoney.setVisibility(View.GONE);
                    }
                    // Any successful response shows both "tax included" markers, even when no
                    // goods tax was returned.
                    tvHjhasrate.setVisibility(View.VISIBLE);
                    tvXjhasrate.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    LogUtils.eTag("请求失败", msg);
                    tvXjhasrate.setVisibility(View.GONE);
                    tvHjhasrate.setVisibility(View.GONE);
                    egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 日期时间选择控件
     */
    public void onYearMonthDayTimePicker1(View view) {
        // The picker mode switches only when the month-and-day-only flag is exactly "1". The same
        // flag picks the display format after selection.
        int modle = 3;
        String psOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
        if (ValidateUtil.isNotNull(psOnlyShowMnthAndDay) && psOnlyShowMnthAndDay.equals("1")) {
            modle = 5;
        }
        DateTimePicker picker;
        String hasShopMaintainDeliveryTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();
        // Shop-maintained delivery slots are used only when that flag is "1" and the slot list is
        // non-empty.
        if (ValidateUtil.isNotNull(hasShopMaintainDeliveryTime) && hasShopMaintainDeliveryTime.equals("1") && ValidateUtil.isAbsList(deliveryTimeBeans)) {
            picker = new DateTimePicker(this, modle, deliveryTimeBeans);
        } else {
            picker = new DateTimePicker(this, modle);
        }
        String nowYear = DateTimeUtils.getNowYear();
        // The range is pinned to the current year. That is why the callback rebuilds the timestamp
        // from getNowYear() and ignores the picked year.
        picker.setRange(Integer.parseInt(nowYear), Integer.parseInt(nowYear));
        // The initial selection is now plus postmanOverTime minutes, 30 by default.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE) + postmanOverTime);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String times = DateTimeUtils.getNowYear() + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                // time is assigned before validation, so a rejected choice still remains in this
                // field after returning false.
                time = DateTimeUtils.date2TimeStamp(times);
                /* 预定最远时间 */
                int appointDays = 5; // 默认5天,为外卖
                if ("1".equalsIgnoreCase(isZiQu)) {
                    appointDays = 30; // 默认自取30天
                }
                String maxDay = DateTimeUtils.getTimeByHour(24 * appointDays);
                String date2TimeStamp = DateTimeUtils.date2TimeStamp(maxDay);
                try {
                    if (Long.parseLong(time) > Long.parseLong(date2TimeStamp)) {
                        ToastUtil.showToast(MeiTuanSubmitOrderActivity.this, GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Longest_appointment) +
                                appointDays + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Day_in));
                        return false;
                    } else if (Long.parseLong(time) < System.currentTimeMillis()) {
                        if ("1".equalsIgnoreCase(isZiQu)) {
                            ToastUtils.showShort(R.string.The_time_you_selected_is_invalid);
                        } else {
                            ToastUtils.showShort(R.string.The_time_you_choose_is_not_available_for_delivery);
                        }

                        return false;
                    }
                } catch (Exception e) {
                }
                String psOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
                if (ValidateUtil.isNotNull(psOnlyShowMnthAndDay) && psOnlyShowMnthAndDay.equals("1")) {
                    tv_time.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(time)));
                    tvTimeZiqu.setText(DateTimeUtils.timeStampMonthDate(Long.parseLong(time)));
                } else {
                    tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                    tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
                }
                return true;
            }
        });
        picker.show();

    }
}
