/*
 * Confirms an order by wiring the red-envelope picker and the submit button, validating the chosen
 * booking time and setting a default time. Fields such as isZiQu, deliveryId, goodsList and time
 * come from OrderSureBaseActivity. With isZiQu "0" an address inside the delivery range is
 * required, while "1" collects the selected specs and allows booking further ahead. The picker and
 * setBespokeTime both store time as a millisecond string, the same unit as
 * System.currentTimeMillis().
 */
package com.eltalin.baidushenghuo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.common.picker.DateTimePicker;
import com.google.gson.Gson;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.baidushenghuo.activity.order.OrderSureBaseActivity;
import com.eltalin.baidushenghuo.bean.OrderShopSpecsBean;
import com.eltalin.baidushenghuo.bean.ShopSpecsTypeBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderSureActivity extends OrderSureBaseActivity {

	@Override
	protected void setOnclick() {
		//红包
		ll_red_envelopes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext,RedPacketListActivityV2.class);
				mIntent.putExtra("type","orderSure");
				mIntent.putExtra("red_envelopes_id",red_envelopes_id);
				// totalprice is turned into a string, so the red packet list receives it as a
				// String extra.
				mIntent.putExtra("goodsPrice",""+totalprice);
				startActivity(mIntent);
			}
		});
		//提交订单
		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With isZiQu "0", submission stops with a toast when no address is chosen or the
				// address is out of range; any other value skips both checks.
				if(isZiQu.equals("0")){
					if(StringUtils.isEmpty(deliveryId)){
						ToastUtil.showToast(OrderSureActivity.this, "请选择地址");
						return;
					}
					if(isOverRange){
						ToastUtil.showToast(OrderSureActivity.this, "已超出配送范围，请更换地址");
						return;
					}
				}
				List<OrderShopSpecsBean> specsBeanList = new ArrayList<>();
				if (isZiQu.equals("1")&&shopSpecsTypeList!=null&&shopSpecsTypeList.size()>0){
					for (int i = 0; i < shopSpecsTypeList.size(); i++) {
						ShopSpecsTypeBean.DataBean dataBean = shopSpecsTypeList.get(i);
						if (dataBean!=null&&!TextUtils.isEmpty(dataBean.getSelSpecsIds())){
							// Each comma-separated id in selSpecsIds becomes one
							// OrderShopSpecsBean tagged with this shop and the spec type id. Empty
							// pieces are skipped, so "3,,7" gives two beans. Each piece must be a
							// number, or Long.parseLong throws.
							String[] split = dataBean.getSelSpecsIds().split(",");
							if (split != null && split.length > 0) {
								for (int j = 0; j < split.length; j++) {
									if(!TextUtils.isEmpty(split[j])){
										OrderShopSpecsBean orderShopSpecsBean = new OrderShopSpecsBean();
										orderShopSpecsBean.setShopId(shopId);
										orderShopSpecsBean.setSpecsId(Long.parseLong(split[j]));
										orderShopSpecsBean.setSpecsTypeId(dataBean.getId());
										specsBeanList.add(orderShopSpecsBean);
									}
								}
							}
						}
					}
				}

				// shopSpecsInfoJson stays null when no specs were collected, which is always the
				// case unless isZiQu is "1".
				String shopSpecsInfoJson = null;
				if (specsBeanList!=null&&specsBeanList.size()>0){
					Gson gson = new Gson();
					shopSpecsInfoJson = gson.toJson(specsBeanList);
				}
				Gson gson = new Gson();
				String goodsInfoJson = gson.toJson(goodsList);
				setSubMitOrder(goodsInfoJson,shopSpecsInfoJson);
			}
		});
	}

	@Override
	public void onYearMonthDayTimePicker1(View view) {
		DateTimePicker picker = new DateTimePicker(this,DateTimePicker.MODE_YEAR_MONTH_DAY_TIME);
		String year = DateTimeUtils.getNowYear(); //年份范围只取今年
		// The minimum and maximum year are both the current year, so only dates in this year can
		// be picked.
		picker.setRange(Integer.parseInt(year), Integer.parseInt(year));
		picker.setSelectedItem(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)+1), calendar.get(Calendar.DATE),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE)+30);
		picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
			@Override
			public boolean onDateTimePicked(String year, String month, String day, String hour, String minute){
				String times = DateTimeUtils.getNowYear()+"-"+month+"-"+day+" "+hour+":"+minute+":00";
				time  = DateTimeUtils.date2TimeStamp(times);

				//最大预约5天或者30天
				int hours = 5;
				// The limit is 5 days, or 30 days when isZiQu is "1". hours*24 turns this into 120
				// or 720 hours ahead of now for getTimeByHour.
				if ("1".equalsIgnoreCase(isZiQu)){
					hours = 30;
				}
				String nowTime = DateTimeUtils.getTimeByHour(hours*24);
				String preDay = DateTimeUtils.date2TimeStamp(nowTime);
				// Returning false keeps the pick from being applied. A time past the limit or
				// before now is refused with a toast. If any timestamp fails to parse, the
				// exception is dropped and the time is accepted.
				try{
					if (Long.parseLong(time)>Long.parseLong(preDay)){
						ToastUtil.showToast(OrderSureActivity.this, "最长可预约"+hours+"日内");
						return false;
					}
					if (Long.parseLong(time) < System.currentTimeMillis()) {
						if ("1".equalsIgnoreCase(isZiQu)){
							ToastUtil.showToast(OrderSureActivity.this, "您选择的时间无效");
							return false;
						}else {
							ToastUtil.showToast(OrderSureActivity.this, "您选择的时间不可配送");
							return false;
						}
					}
				}catch (Exception e){}
				tv_time.setText(times);
				return true;
			}
		});
		picker.show();
	}

	@Override
	protected void setBespokeTime() {
		String nowTime = DateTimeUtils.timeStamp();
		if (!TextUtils.isEmpty(nowTime)) {
			// 30*60*1000 is 1,800,000 ms, so the default booking time is half an hour after now.
			// It is shown formatted on screen and kept in time as the same millisecond value.
			tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(nowTime)+30*60*1000));
			time = "" + (Long.parseLong(nowTime)+30*60*1000);
		}
	}
}
