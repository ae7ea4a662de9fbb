package com.eltalin.o2o.activity.order;

import android.view.View;
import android.widget.TextView;
import com.common.picker.DateUtils;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener{
	private TextView tv_time;//配送时间
	
	private ArrayList<DeliveryTimeBean> deliveryTimeBeans;
	private Double totalWeight=0d;//总重量
	private Double yunfeiV2=0d;//计算出的配送费用
	private List<String> shopIdList = new ArrayList<String>();
	
	private int postmanOverTime=30;//预计送到时长（分钟）
	private String deliveryId = "";//配送方式id	
	private String time;

	private TextView tvTimeZiqu;//自取
	private String ziQuTime = "";
	
	
	/**
	 * Fills tv_time and sets time to an epoch-millisecond string, in one of three modes. With the
	 * month/day-only flag it uses tomorrow's clock time. With shop-maintained windows it uses the
	 * earliest slot reachable after postmanOverTime. Otherwise it uses now plus postmanOverTime.
	 */
	private void setBespokeTime() {
		String nowTime = DateTimeUtils.timeStamp();
		//当前的时间
		if(ValidateUtil.isNotNull(nowTime)) {
			String isOnlyShowMnthAndDay = SharePreferenceMethodUtils.getIsPSOnlyShowMnthAndDay();
			String hasMaintainTime = SharePreferenceMethodUtils.getHasShopMaintainDeliveryTime();
			if(ValidateUtil.isNotNull(isOnlyShowMnthAndDay)&&isOnlyShowMnthAndDay.equals("1")) {
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DATE,1);
				tv_time.setText(DateTimeUtils.timeStampMonthDate(c.getTimeInMillis()+postmanOverTime*60*1000));
				tvTimeZiqu.setText(DateTimeUtils.timeStampMonthDate(c.getTimeInMillis()+postmanOverTime*60*1000));
				time=""+(c.getTimeInMillis());
			}else {
				if(ValidateUtil.isNotNull(hasMaintainTime)&&hasMaintainTime.equals("1")&&ValidateUtil.isAbsList(deliveryTimeBeans)) {
					ArrayList<String> hours = new ArrayList<String>();
					// Collects every hour 0..23 lying inside any window, with both ends inclusive;
					// windows with a null hour are skipped. Window 08:30-10:15 yields
					// "08","09","10". The list stays ascending, so the first match found below is
					// the earliest.
					for (int i = 0; i < 24; i++) {
						boolean b = false;
						for(DeliveryTimeBean deliveryTimeBean:deliveryTimeBeans){
							if(deliveryTimeBean.getStratHour()!=null &&i>=deliveryTimeBean.getStratHour()
									&& deliveryTimeBean.getEndHour()!=null&&i<=deliveryTimeBean.getEndHour()) {
								b=true;
								break;
							}
						}
						if(b) {
							hours.add(DateUtils.fillZero(i));
						}
					}
					
					//先拿出第一个可选中的小时
					String selectedHour = DateUtils.fillZero(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
					
					boolean isHaveHour = false;
					// Picks the first open hour at or after the current hour; both sides are
					// zero-padded strings compared as ints.
					for(String temph:hours){
						try{
							if(Integer.parseInt(temph)>=Integer.parseInt(selectedHour)){
								selectedHour=temph;
								isHaveHour=true;
								break;
							}
						}catch(Exception e){
							
						}
					}
					
					String times = "";
					if(isHaveHour){
						// Each minute 0..59 is added at most once (break) if some window allows it
						// in selectedHour. A same-hour window allows start..end minute, a starting
						// hour allows from the start minute, an ending hour allows up to the end
						// minute, and an interior hour allows all. With window 08:30-10:15, hour
						// 08 gives 30..59 and hour 09 gives 00..59.
						ArrayList<String> minutes =new ArrayList<String>();
						for(int i=0;i<60;i++){
							for(DeliveryTimeBean deliveryTimeBean:deliveryTimeBeans){
								try{
									if(Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()&&deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour()==0){
										if(i>=deliveryTimeBean.getStartMinute()&&i<=deliveryTimeBean.getEndMinute()){
											minutes.add(DateUtils.fillZero(i));
											break;
										}
									}else if(Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()&&i>=deliveryTimeBean.getStartMinute()){
										minutes.add(DateUtils.fillZero(i));
										break;
									}else if(Integer.parseInt(selectedHour)==deliveryTimeBean.getEndHour()&&i<=deliveryTimeBean.getEndMinute()){
										minutes.add(DateUtils.fillZero(i));
										break;
									}else if(Integer.parseInt(selectedHour)>deliveryTimeBean.getStratHour()&&Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()){
										minutes.add(DateUtils.fillZero(i));
										break;
									}
								}catch(Exception e){
									
								}
							}
						}
						
						String selectedMinute="0";
						if(ValidateUtil.isAbsList(minutes)){
							selectedMinute=minutes.get(0);
						}
						
						boolean isNeedShowTomorrow = false;
						try{
							// tempPsTime is now plus the delivery duration; with 30 minutes that
							// adds 1,800,000 ms. tempOneTime is today's first open slot in the
							// selected hour.
							long tempPsTime =Long.parseLong(nowTime)+ postmanOverTime * 60 * 1000;
							String t = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-"+ DateTimeUtils.getNowDay()+" "+selectedHour+":"+selectedMinute+":"+"00";
							long tempOneTime =Long.parseLong(DateTimeUtils.date2TimeStamp(t));//今天第一个
							
							//计算下配送时间精确到分钟 假如送达时间是20:53，配送时间8:20 21:00 21:30，那么当前选中的时间应该是21:00，送达时间是21:53
							int showmin = 0;
							// If delivery arrives by the first slot, the slot's minute is used,
							// otherwise the arrival's own minute.
							if(tempPsTime<=tempOneTime){
								showmin= Integer.parseInt(selectedMinute);
							}else{
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");  
								Date date = new Date(tempPsTime);
								showmin = Integer.parseInt(simpleDateFormat.format(date)); 
							}
							SimpleDateFormat simpleDateFormatH = new SimpleDateFormat("HH");  
							Date date = new Date(tempPsTime);
							String psH = simpleDateFormatH.format(date); 
							// The hour is kept when the arrival hour is not past it and the minute
							// is before the last open minute. Otherwise it moves to the first
							// window hour at or after the arrival hour. Any exception in this
							// block is swallowed, leaving the hour and minute as they were and
							// isNeedShowTomorrow false.
							if(Integer.parseInt(psH)<=Integer.parseInt(selectedHour)&&showmin<Integer.parseInt(minutes.get(minutes.size()-1))){
								selectedMinute =showmin+"";
							}else{
								boolean hasH = false;
								for(String th:hours){
									if(Integer.parseInt(th)>=Integer.parseInt(psH)){
										selectedHour=th;
										hasH=true;
										break;
									}
								}
								
								if(hasH){
									minutes.clear();
									for(int i=0;i<60;i++){
										for(DeliveryTimeBean deliveryTimeBean:deliveryTimeBeans){
											try{
												if(Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()&&deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour()==0){
													if(i>=deliveryTimeBean.getStartMinute()&&i<=deliveryTimeBean.getEndMinute()){
														minutes.add(DateUtils.fillZero(i));
														break;
													}
												}else if(Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()&&i>=deliveryTimeBean.getStartMinute()){
													minutes.add(DateUtils.fillZero(i));
													break;
												}else if(Integer.parseInt(selectedHour)==deliveryTimeBean.getEndHour()&&i<=deliveryTimeBean.getEndMinute()){
													minutes.add(DateUtils.fillZero(i));
													break;
												}else if(Integer.parseInt(selectedHour)>deliveryTimeBean.getStratHour()&&Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()){
													minutes.add(DateUtils.fillZero(i));
													break;
												}
											}catch(Exception e){
												
											}
										}
									}
									
									if(ValidateUtil.isAbsList(minutes)){
										selectedMinute=minutes.get(0);
										t = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-"+ DateTimeUtils.getNowDay()+" "+selectedHour+":"+selectedMinute+":"+"00";
										long tempOneTime2 =Long.parseLong(DateTimeUtils.date2TimeStamp(t));//今天第一个

										// Arriving after the first open minute of the new hour
										// uses the arrival minute instead.
										if(tempPsTime>tempOneTime2){
											SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");  
											Date ddd = new Date(tempPsTime);
											selectedMinute = simpleDateFormat.format(ddd); 
										}
									}else{
										selectedMinute = "00";
									}
								}else{
									// No open hour remains today at or after the arrival hour, so
									// a slot tomorrow is chosen.
									isNeedShowTomorrow=true;
								}
							}
						}catch(Exception e){
							
						}
						
						if(isNeedShowTomorrow){
							//获得明天
							int tomorrow = Integer.parseInt(DateTimeUtils.getNowDay())+1;
							String tomorrowDay = "";
							if(tomorrow>=10) {
								tomorrowDay = "" + tomorrow;
							} else {
								tomorrowDay = "0" + tomorrow;
							}
							
							ArrayList<String> tomorrowMinutes =new ArrayList<String>();
							// "10" is used only when no window hour exists at all.
							String tommorrwHour = "10";
							if(ValidateUtil.isAbsList(hours)){
								tommorrwHour=hours.get(0);
							}
							for(int i=0;i<60;i++){
								for(DeliveryTimeBean deliveryTimeBean:deliveryTimeBeans){
									try{
										if(Integer.parseInt(selectedHour)==deliveryTimeBean.getStratHour()&&deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour()==0){
											if(i>=deliveryTimeBean.getStartMinute()&&i<=deliveryTimeBean.getEndMinute()){
												minutes.add(DateUtils.fillZero(i));
												break;
											}
										}else if(Integer.parseInt(tommorrwHour)==deliveryTimeBean.getStratHour()&&i>=deliveryTimeBean.getStartMinute()){
											tomorrowMinutes.add(DateUtils.fillZero(i));
											break;
										}else if(Integer.parseInt(tommorrwHour)==deliveryTimeBean.getEndHour()&&i<=deliveryTimeBean.getEndMinute()){
											tomorrowMinutes.add(DateUtils.fillZero(i));
											break;
										}else if(Integer.parseInt(tommorrwHour)>deliveryTimeBean.getStratHour()&&Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()){
											tomorrowMinutes.add(DateUtils.fillZero(i));
											break;
										}
									}catch(Exception e){
										
									}
								}
							}
							
							// Falls back to "00" when no minute was collected for tomorrow's hour.
							String tommorrwMin = "00";
							if(ValidateUtil.isAbsList(tomorrowMinutes)){
								tommorrwMin=tomorrowMinutes.get(0);
							}
							
							times = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-"+ tomorrowDay+" "+tommorrwHour+":"+tommorrwMin+":"+"00";
							
						}else{
							times = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-"+ DateTimeUtils.getNowDay()+" "+selectedHour+":"+selectedMinute+":"+"00";
						}
					}else{
						//获得明天
						int tomorrow = Integer.parseInt(DateTimeUtils.getNowDay())+1;
						String tomorrowDay ="";
						if(tomorrow>=10) {
							tomorrowDay = "" + tomorrow;
						} else {
							tomorrowDay = "0" + tomorrow;
						}
						
						ArrayList<String> tomorrowMinutes =new ArrayList<String>();
						String tommorrwHour = "10";
						if(ValidateUtil.isAbsList(hours)){
							tommorrwHour=hours.get(0);
						}
						for(int i=0;i<60;i++){
							for(DeliveryTimeBean deliveryTimeBean:deliveryTimeBeans){
								try{
									if(Integer.parseInt(tommorrwHour)==deliveryTimeBean.getStratHour()&&deliveryTimeBean.getStratHour()-deliveryTimeBean.getEndHour()==0){
										if(i>=deliveryTimeBean.getStartMinute()&&i<=deliveryTimeBean.getEndMinute()){
											tomorrowMinutes.add(DateUtils.fillZero(i));
											break;
										}
									}else if(Integer.parseInt(tommorrwHour)==deliveryTimeBean.getStratHour()&&i>=deliveryTimeBean.getStartMinute()){
										tomorrowMinutes.add(DateUtils.fillZero(i));
										break;
									}else if(Integer.parseInt(tommorrwHour)==deliveryTimeBean.getEndHour()&&i<=deliveryTimeBean.getEndMinute()){
										tomorrowMinutes.add(DateUtils.fillZero(i));
										break;
									}else if(Integer.parseInt(tommorrwHour)>deliveryTimeBean.getStratHour()&&Integer.parseInt(selectedHour)<deliveryTimeBean.getEndHour()){
										tomorrowMinutes.add(DateUtils.fillZero(i));
										break;
									}
								}catch(Exception e){
									
								}
							}
						}
						
						String tommorrwMin = "00";
						if(ValidateUtil.isAbsList(tomorrowMinutes)){
							tommorrwMin=tomorrowMinutes.get(0);
						}
						
						times = DateTimeUtils.getNowYear() + "-" + DateTimeUtils.getNowMonth() + "-"+ tomorrowDay+" "+tommorrwHour+":"+tommorrwMin+":"+"00";
					}
					
					// Only tv_time is updated here; tvTimeZiqu keeps its previous text in this
					// mode.
					time =DateTimeUtils.date2TimeStamp(times);
					tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(time)));
					
				}else {
					// No month/day flag and no usable windows: the time is simply now plus
					// postmanOverTime.
					tv_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(nowTime)+ postmanOverTime * 60 * 1000));
					tvTimeZiqu.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(nowTime)+ postmanOverTime * 60 * 1000));
					time=""+(Long.parseLong(nowTime)+ postmanOverTime * 60 * 1000);
				}
			}
		}
	}
	
	/**
	 * 解析配送时间
	 */
	private void paseDeliveryTime(String deliveryTime) {
		try {
			deliveryTimeBeans=new ArrayList<DeliveryTimeBean>();
			String[] deliveryTimes =  deliveryTime.split(",");
			for (String time : deliveryTimes) {
				if(ValidateUtil.isNotNull(time)) {
					String[] tempTime = time.split("-");
					try {
						String  startHourAndMin = tempTime[0];
						String  endHourAndMin = tempTime[1];
						String[] start = startHourAndMin.split(":");
						String[] end = endHourAndMin.split(":");
						int startHour =  Integer.parseInt(start[0]);
						int startMin= Integer.parseInt(start[1]);
						int endHour =  Integer.parseInt(end[0]);
						int endMin = Integer.parseInt(end[1]);
						DeliveryTimeBean deliveryTimeBean = new DeliveryTimeBean();
						deliveryTimeBean.setStratHour(startHour);
						deliveryTimeBean.setStartMinute(startMin);
						deliveryTimeBean.setEndHour(endHour);
						deliveryTimeBean.setEndMinute(endMin);
						deliveryTimeBeans.add(deliveryTimeBean);
					}catch(Exception e) {
						 
					} 
				}
			}
		}catch(Exception e) {
			 
		} 
	}
	
	/**
	 * Copies time into ziQuTime only when tv_time shows non-empty text.
	 */
	private void setZiQuTime() {
		String ziQuTimetv = ""+tv_time.getText();
		if(ValidateUtil.isNotNull(ziQuTimetv)) {
			ziQuTime=time;
		}
	}

	/**
	 * 获取配送费
	 */
	private void getYunFei(){
		String hasWeightCost = SharePreferenceMethodUtils.getHasWeightCost();
		// An empty or "0" weight-cost flag means the fee is computed locally with no request.
		if(ValidateUtil.isNull(hasWeightCost)||"0".equals(hasWeightCost)){
			calAndShowPrice();
			return;
		}
		RequestParams params = new BaseRequestParams().getParams();
		String shopIds = "";
		if(shopIdList.size()>0){
			for(int i=0; i<shopIdList.size();i++){
				// Every id is followed by a comma, so ids 12 and 15 give "12,15,"; an empty list
				// sends "".
				shopIds = shopIds+shopIdList.get(i) +",";
			}
		}
		params.addBodyParameter("deliveryId", deliveryId);
		params.addBodyParameter("shopIds", shopIds);
		params.addBodyParameter("totalWeight",""+totalWeight);
		ApiOrderActions.deliveryCost(params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("配送费用计算"+responseInfo.result.toString());
				Gson gson = new Gson();
				CommonRequestResultBean bean =gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
				// Only status 1 updates the fee and recalculates; any other status leaves yunfeiV2
				// and the shown price untouched.
				if (1==bean.getStatus()) {
					if(bean.getInfo()!=null && ValidateUtil.isNotNull(bean.getInfo().toString())){
						yunfeiV2 = JYMathDoubleUtils.str2Double(bean.getInfo().toString());
					}else{
						// A missing or empty info is treated as a zero fee.
						yunfeiV2 = 0d;
					}
					calAndShowPrice();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure only a toast is shown; yunfeiV2 keeps its previous value and the
				// price is not recalculated.
				ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
			}
		});
	}
}
