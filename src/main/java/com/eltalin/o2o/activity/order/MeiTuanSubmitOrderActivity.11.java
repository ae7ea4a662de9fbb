package com.eltalin.o2o.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.EditUserActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.GoodsInfoBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.utils.MapUtil;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.activity.mine.AddressListActivityV2;
import com.eltalin.o2o.activity.mine.RedPacketListActivityV2;
import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.o2o.bean.PsTimeDaysBean;
import com.eltalin.o2o.bean.VipRedPackInfoBean;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.JumpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener {

	/**
	 * Keys for the extras this screen reads from its starting Intent.
	 */
	public class Extra {
		public static final String HASORDER = "hasOrder";
		public static final String HASCANJU = "hasCanJu";//是否设置餐具费 0不设置，  1设置
		public static final String CANJUPRICE = "canJuPrice";//餐具费设置
		public static final String LIST = "list";
		public static final String SHOPID = "shopId";
		public static final String ISZY = "isZY";
		public static final String SQUAREID = "squareId";
		public static final String AGENTID = "agentId";
		public static final String SHOPNAME = "shopName";
		public static final String YUNFEI = "yunfei";
		public static final String FIXEDCOST = "fixedCost";
		public static final String ONEKMCOST = "oneKmCost";
		public static final String ISFREE_GOODS = "isFreeGoods";
		public static final String ISDAODIAN = "isDaoDian";
		public static final String ISMORESHOP = "isMoreShop";//是否允许多店铺下单
		public static final String ISPEISONG = "isPeiSong";//是否允许外卖配送
		public static final String SHOPLAT = "shoplat";
		public static final String SHOPLNG = "shoplng";
		public static final String WITHINDISTANCE = "withinDistance";
		public static final String FREEYUNFEI = "freeYunFei";//总价满多少免配送金额
		public static final String FREEYUNFEIMONEY = "freeYunFeiMoney";//几公里内免配送金额
	}

	private LinearLayout mEgglaActivityShoppcarLayoutAddress;
	private FrameLayout mEgglaActivityShoppcarLayoutPsmoney;
	private String isPsTimeChoicePeriod;
	private PercentRelativeLayout prlVip;

	private TextView mEgglaActivityShoppcarTvWl,mEgglaActivityShoppcarTvZq;

	private ImageView imgTopselect;//订单左右，切换物流、自取背景图

	
	private ShopInfoBean.InfoBean shopInfo;
	private VipRedPackInfoBean.InfoBean vipInfo;

	private LinearLayout llPsinfo,llZqinfo;//物流信息，自取信息
	private TextView tv_nopeisong,tv_shop_type;//不支持配送，配送方式


	private TextView mEgglaActivityShoppcarShopaddress;//店铺地址和手机号

	private TextView mEgglaActivityShoppcarSelecttime;//选择时间

	private RedEnvelopesBean vipRedBean;
	

	
	private String red_envelopes_id="";//红包id
	private TextView tvCanjucount;
	private OptionsPickerView pvOptionsCanJu;//餐具费

	/**
	 * Used at submit time to block delivery orders outside the range, unless isZY is set.
	 */
	private boolean isOverRange=false;

    private int isPeisong;
    private String deliveryId="";
	/**
	 * Starts in self-pickup mode.
	 */
	private String isZiQu = "1";// 配送方式，0是外卖，1是自取
	private Dialog dialogChoiceMap;//选择导航对话框
	private TextView tvUserphone;//用户手机号
	private TextView tvUsername;//用户姓名
	private double toprice = 0.00;
	private double jianPrice = 0.00;
	private int isDaoDian = 0;
	private String lat = "";
	private String lng = "";
	private TextView tv_time;
	private String time;//配送时间
	
	private Switch integralSwBtn;
	private String buyName="";//购买人姓名
	private String buyPhone="";//购买人手机号
	private List<GoodsInfoBean> goodsList=new ArrayList<GoodsInfoBean>();
	private SharePreferenceUtils sharePreferenceUtils;


	private LinearLayout ll_time;//时间选择布局


	private DeliveryTimeBean psDeliveryTimeBean;

	private CheckBox cbOpenVip;
	private TextView tvVipprice;
	private TextView tvVipbottomtrip;
	private TextView tvVipredtotalprice;
	private TextView tvVipredcount;

	private boolean isZY = false;
	private String postType="";
	private TextView tvMenkan;
	private ArrayList<PsTimeDaysBean> workDaysWeek;
	private Dialog psTimeDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_time:
			case R.id.tv_time_ziqu://自取也可以选择到店时间
				//当天使用配送时间表选择
				if (sysCommon.hasDeliveryWorkDays() && ValidateUtil.isNotNull(isPsTimeChoicePeriod) && isPsTimeChoicePeriod.equals("1") && ValidateUtil.isAbsList(workDaysWeek)) {
					// The dialog is built once from the workDaysWeek present on the first tap,
					// then reused on later taps.
					if (psTimeDialog == null) {
						psTimeDialog = DialogFactory.createPsTimeDialog(MeiTuanSubmitOrderActivity.this, workDaysWeek, new DialogFactory.OnPsTimeSelectListener() {


							@Override
							public void onPsTimeSelect(DeliveryTimeBean deliveryTimeBean) {
								if (deliveryTimeBean != null) {
									psDeliveryTimeBean = deliveryTimeBean;
									// getWorkDayPos indexes into workDaysWeek, so that list must
									// still hold the days the dialog was built from.
									PsTimeDaysBean workDaysSelect = workDaysWeek.get(psDeliveryTimeBean.getWorkDayPos());
									String day=workDaysSelect.getDay();
									String week="["+workDaysSelect.getWeek()+"]";
									// Pads each hour and minute to two digits: 9 becomes "09" and
									// 10 stays "10". A start of 9:05 and an end of 10:30 show as
									// "09:05-10:30".
									String startHour=deliveryTimeBean.getStratHour()>9?""+deliveryTimeBean.getStratHour():"0"+deliveryTimeBean.getStratHour();
									String startMinute=deliveryTimeBean.getStartMinute()>9?""+deliveryTimeBean.getStartMinute():"0"+deliveryTimeBean.getStartMinute();
									String endHour=deliveryTimeBean.getEndHour()>9?""+deliveryTimeBean.getEndHour():"0"+deliveryTimeBean.getEndHour();
									String endMinute=deliveryTimeBean.getEndMinute()>9?""+deliveryTimeBean.getEndMinute():"0"+deliveryTimeBean.getEndMinute();
									String timePeriod=startHour+":"+startMinute+"-"+endHour+":"+endMinute;
									String finalTime = day +week+ timePeriod;
									tv_time.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
									tv_time.setText(finalTime);

									// Rebuilds the period end as a full date-time string, e.g. an
									// end of 18:30 gives "<yearMonthDay> 18:30:00". Only the end
									// of the range is kept in time; the start is display only.
									String timeEndStr=workDaysSelect.getYearMounthAndDay()+" "+endHour+":"+endMinute+":"+"00";
									// The stored time is the period's end timestamp minus 6000,
									// kept as a string.
									time=(DateTimeUtils.date2TimeStampLong(timeEndStr)-60*100)+"";

								}

							}
						});
					}

					psTimeDialog.show();
				}
				else {
				    //配送选择器
                    onYearMonthDayTimePicker1(v);
				}
				break;
			//物流
			case R.id.eggla_activity_shoppcar_tv_wl://配送
			
				// With delivery off (isPeisong 0), the toast shows and the current mode stays as
				// it was.
				if(isPeisong == 0){
					ToastUtils.showShort(R.string.not_support_delivery);
					return;
				}
				isZiQu = "0";
				mEgglaActivityShoppcarTvWl.setSelected(true);
				mEgglaActivityShoppcarTvZq.setSelected(false);
				mEgglaActivityShoppcarLayoutAddress.setVisibility(View.VISIBLE);
				mEgglaActivityShoppcarShopaddress.setVisibility(View.GONE);
				
				mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_pstime);
				mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.VISIBLE);
			
				llZqinfo.setVisibility(View.GONE);
				llPsinfo.setVisibility(View.VISIBLE);
				
				imgTopselect.setImageResource(R.drawable.meituan_ic_backleft);
				tv_shop_type.setText(postType);
				// Each mode switch turns the integral switch off before the price is recalculated.
				integralSwBtn.setChecked(false);
				
				// The range check runs on every switch to delivery, using the current lat and lng,
				// before the price is shown.
				isOverRange(lat,lng);//判断是否超出配送范围
				calAndShowPrice();
				break;
			case R.id.eggla_activity_shoppcar_tv_zq:

				if(isDaoDian == 0){
					ToastUtils.showShort(R.string.not_support_self_collection);
					return;
				}
				isZiQu = "1";
				mEgglaActivityShoppcarTvWl.setSelected(false);
				mEgglaActivityShoppcarTvZq.setSelected(true);
				mEgglaActivityShoppcarLayoutAddress.setVisibility(View.GONE);
			
				mEgglaActivityShoppcarShopaddress.setVisibility(View.VISIBLE);
				
				mEgglaActivityShoppcarSelecttime.setText(R.string.eggla_shopcar_choice_ddtime);
				mEgglaActivityShoppcarLayoutPsmoney.setVisibility(View.GONE);
				
				llZqinfo.setVisibility(View.VISIBLE);
				llPsinfo.setVisibility(View.GONE);
				imgTopselect.setImageResource(R.drawable.meituan_ic_backright);
				// Self pickup hides the not-deliverable notice that delivery mode may have shown.
				tv_nopeisong.setVisibility(View.GONE);
				tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));
				integralSwBtn.setChecked(false);
				
				calAndShowPrice();
				break;
			case R.id.eggla_activity_shoppcar_layout_address:
				if(isPeisong != 0){
					
					Intent intent=new Intent(this, AddressListActivityV2.class);
					intent.putExtra("type", 3);
					startActivity(intent);
					// Opening the address list already marks the order as delivery, before any
					// address is picked.
					isZiQu = "0";
				}else{
					ToastUtils.showShort(R.string.not_support_delivery);
				}
				break;
			case R.id.tv_userphone:
			case R.id.ll_zqphone://跳转修改用户手机号码姓名
				Intent intent =new Intent(this, EditUserActivity.class);
				intent.putExtra("name", GetTextUtil.getTextViewText(tvUsername));
				intent.putExtra("phone", GetTextUtil.getTextViewText(tvUserphone));
				startActivity(intent);
				break;
			case R.id.ll_select_redpack:
			case R.id.ll_select_redpack_hm:
				//去选择优惠劵
				buyName=GetTextUtil.getTextViewText(tvUsername);
				buyPhone=GetTextUtil.getTextViewText(tvUserphone);
				// Unless the configuration drops it, packets may be chosen only when the buyer
				// phone equals the logged-in user name.
				if(!sysCommon.isRemoveRedpackPhoneCheck()){//如果配置文件有移除红包的手机号判断，则优惠券不用手机号验证
					if(ValidateUtil.isNull(buyPhone) || !buyPhone.equals(SharePreferenceMethodUtils.getShareUserName())){//购买人手机号和当前设备手机号不一致，不能使用红包
						ToastUtils.showShort(R.string.cannot_redpacket);
						return;
					}
				}
				// The red-packet threshold price defaults to the full total. When redPacketUseType
				// is "1", the discount is subtracted first, e.g. 50 - 8 = 42.
				String redPrice = toprice + "";//计算价格的所有东西
				String priceType = sharePreferenceUtils.getString("redPacketUseType", "0");//0原价，1当前价
				if (priceType != null) {
					if ("1".equalsIgnoreCase(priceType)) {
						redPrice = JYMathDoubleUtils.sub(toprice, jianPrice) + "";
					}
				}
				// With the VIP option ticked, the locally built VIP packets are offered alongside
				// the user's own, before VIP is bought.
				if(cbOpenVip.isChecked()){
					JumpUtil.gotoRedPacketList(mContext, RedPacketListActivityV2.EXTRA_TYPE_CODE.S_ORDER_SURE, red_envelopes_id,redPrice, vipRedBean);//传给跳转页红包id，（已选中的红包列表）
				}else{
					JumpUtil.gotoRedPacketList(mContext, RedPacketListActivityV2.EXTRA_TYPE_CODE.S_ORDER_SURE, red_envelopes_id, redPrice, null);//传给跳转页红包id，（已选中的红包列表）
				}
				break;
			case R.id.eggla_activity_shoppcar_tv_buy://点击提交订单
                 // Address and range checks apply only to delivery. Self pickup submits without
                 // them, and isZY orders skip the range check.
                 if (isZiQu.equals("0")) {
					if (StringUtils.isEmpty(deliveryId)) {
						ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Select_Address));
						return;
					}
					 if (!isZY && isOverRange) {
						 ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Beyond_the_range_of_delivery_please_change_the_address));
						 return;
					 }
				}
                 // The whole goods list is sent as one JSON array.
                 String jsonGIL=new Gson().toJson(goodsList);
				submitOrder(jsonGIL);
                break;
			case R.id.tv_seemap://查看距离
				SharePreferenceMethodUtils.getSysSameLanguage();
				// A value of "1" sends the user to Google Maps. Any other value offers the
				// navigation chooser dialog.
				if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
					goToGoogle();
				} else {
					showDHDialog();
				}
				break;
			case R.id.tv_daodianxieyi://点击到店协议
				getRichText(37);
				break;
			case R.id.tv_vip_ckxq://点击查看Vip权益详情顶部
				getRichText(38);
				break;
			case R.id.tv_canjucount:
				showCanJuPicker();
				break;
		}
	}
	
	/**
	 * The picker is built once, with counts "0" to "19" and "0" preselected. The chosen text is
	 * written into tvCanjucount.
	 */
	private void showCanJuPicker() {
		if (pvOptionsCanJu == null) {
			final ArrayList<String> xinzi = new ArrayList<String>();
			for (int i = 0; i < 20; i++) {
				xinzi.add(i + "");
			}
			pvOptionsCanJu = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3, View v) {
					tvCanjucount.setText(xinzi.get(options1));
				}
			}).build();
			pvOptionsCanJu.setPicker(xinzi);
			pvOptionsCanJu.setSelectOptions(0);
		}
		pvOptionsCanJu.show();
	}
	
	private void showDHDialog() {
		if (shopInfo != null) {
			// The navigation dialog is created on the first tap and reused afterwards. Nothing
			// happens while shopInfo is null.
			if (dialogChoiceMap == null) {
				dialogChoiceMap = MapUtil.showDHDialog(this, shopInfo.getLat() + "", shopInfo.getLng() + "");
			} else {
				dialogChoiceMap.show();
			}
		}
	}

	private void goToGoogle() {
		if (shopInfo != null) {
			MapUtil.gotoGoogle(this, shopInfo.getLat() + "", shopInfo.getLng() + "");
		}
	}

	private void initPeiSongTime() {
		long currentTime =System.currentTimeMillis()+40*60*1000;
		Date date = new Date(currentTime);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String selectTime=sdf.format(date);
	}

	private void initVipInfo() {
		ApiMineActions.getVipInfo(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.eTag("Vip信息", responseInfo.result);
				try {
					Gson gson = new Gson();
					VipRedPackInfoBean vipBean = gson.fromJson(responseInfo.result, VipRedPackInfoBean.class);
					// Status must equal 1 and info must be present, or nothing on the VIP views is
					// changed.
					if (vipBean != null && vipBean.getStatus() != null && vipBean.getStatus().intValue() - 1 == 0 && vipBean.getInfo() != null) {
						vipInfo = vipBean.getInfo();
						if (vipInfo.getTotalCounts() != null && vipInfo.getPrice() != null) {
							// The total packet value is count times price, e.g. 5 packets at 3.0
							// show as 15.
							String showRedPackTotal = NumberFormatUtil.getDoublePointNum(vipInfo.getTotalCounts() * vipInfo.getPrice(), false);//价格
							String showVipOpenPrice = NumberFormatUtil.getDoublePointNum(vipInfo.getVipOpenPrice(), false);//价格
							tvVipredtotalprice.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.OpenVip_Use_Red_Pack) + sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + showRedPackTotal + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.Promo_Code));
							tvVipredcount.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + vipInfo.getPrice() + " X " + vipInfo.getTotalCounts() + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Zhang));
							tvVipprice.setText(sysCommon.getMoneyFlag(MeiTuanSubmitOrderActivity.this) + showVipOpenPrice);
							tvVipbottomtrip.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.This_Order_Can_Use) + " | " + vipInfo.getCanUseDays() + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.CanUse_Day) + " | " + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.Any_Business));
							Double rangePrice = vipInfo.getPriceRang();//满减范围，满多少钱可用
							// A threshold of zero or less, or none at all, shows the no-threshold
							// text.
							if (rangePrice != null && rangePrice > 0) {
								tvMenkan.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.Satisfy) + rangePrice + GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, com.eltalin.common.R.string.Available));
							} else {
								tvMenkan.setText(GetTextUtil.getResText(MeiTuanSubmitOrderActivity.this, R.string.No_threshold));
							}
							//给个红包的信息item
							if (vipInfo.getTotalCounts() != null && vipInfo.getTotalCounts() > 0) {
								Calendar calendar = Calendar.getInstance();
								// These VIP packets exist only in this screen. Their expiry is set
								// to 30 days from now.
								calendar.add(Calendar.DATE, 30);//默认30天后过期时间
								long time = calendar.getTimeInMillis();//获取时间戳
								vipRedBean = new RedEnvelopesBean();
								ArrayList<RedEnvelopesBean.DataBean> dataList = new ArrayList<>();
								for (int i = 1; i <= vipInfo.getTotalCounts(); i++) {
									RedEnvelopesBean.DataBean dataBean = new RedEnvelopesBean.DataBean();
									// Ids run -1, -2, ... -n, so three VIP packets get -1, -2 and
									// -3. Being negative keeps them apart from server-issued
									// packet ids.
									dataBean.setId(-1L * i);//必须给个负数，控制不要和其它红包id冲突
									dataBean.setChoosed(false);
									dataBean.setPriceRang(vipInfo.getPriceRang());
									dataBean.setPrice(vipInfo.getPrice());
									dataBean.setShopId(0L);//设置成0就可以了，表示通用红包
									dataBean.setIsUsed(0);//0还没用过
									dataBean.setEndTime(time);
									dataBean.setPacketType(2);
									dataBean.setShopUsername("");
									dataList.add(dataBean);
								}
								vipRedBean.setData(dataList);
							}
						}

					}
				} catch (Exception e) {
					LogUtils.eTag("Vip信息", "异常：" + e.getMessage());
				}
			}
			
			// A failed request leaves the VIP views unchanged.
			@Override
			public void onFailure(HttpException error, String msg) {
			
			}
		});
	}

	private void getInfo() {

		ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.eTag("个人基本信息", responseInfo.result);
				Gson gson = new Gson();
				LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
				if (bean.getStatus() != null && bean.getStatus().intValue() - 1 == 0 && bean.getInfo() != null) {
					Long vipTime = bean.getInfo().getVipExpireTime();
					long nowTime=System.currentTimeMillis();
					// A VIP expiry later than now hides the VIP purchase block. A null or past
					// expiry shows it.
					if(vipTime!=null && vipTime>nowTime){
						prlVip.setVisibility(View.GONE);
					}else{
						prlVip.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	

		// selectDeliveryTimeBean is static, so it is cleared to keep the next screen from
		// inheriting this selection.
		DialogFactory.selectDeliveryTimeBean=null;
		// The activity is taken off the default EventBus here.
		EventBus.getDefault().unregister(this);
	}



}
