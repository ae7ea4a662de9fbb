package com.eltalin.o2o.activity.shop;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.IntegralData;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.AreaPinYinBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;

public class EgglaShoppCarActivity extends EgglaBaseActivity implements View.OnClickListener {

	private TextView mEgglaActivityShoppcarTvPsmoney;//配送费
	private double integralPercent = 0.00;
	private double youhuiPrice = 0.00;
	private PaymentAdapter paymentAdapter;
	private MyListView mylistview;

	/**
	 * 另一套界面的控件
	 */
	private boolean isHanMeiFlag;
	private MyListView mylistview_hm;
	private TextView tv_peisong_hm;
	//选择配送方式：默认配送，或者自提
	private TextView tv_peisong_ziqi_hm;
	//配送费
	private TextView tv_psmoney_hm;
	private TextView tv_address;

	//小额现金起送额
	private Double fixedCost;
	//起送距离
	private Double withinDistance;
	//公里加收费用
	private Double oneKmCost;
	/**
	 * A value of 0 marks a new user's first order, which is one of the conditions for the exchange
	 * code box.
	 */
	private Integer hasOrder = 1;
	/**
	 * 是否显示餐具字段
	 */
	private Integer hasCanJu = 0;//1显示，0不显示，默认是0
	/**
	 * 餐具价格
	 */
	private Double cJrice = 0.00;
	/**
	 * 包邮点
	 */
	private Double freeYunFei = 0.00;
	/**
	 * 包邮的限制费用
	 */
	private Double freeYunFeiMoney = 0.00;
	/**
	 * 有奖优惠是打开还是关闭
	 */
	private String awardAndSaleModel = "";
	private Boolean isMoreShop = false;

	private Long agentId = 0L;

	private IWXAPI api;
	private long integral = 0;
	private Integer squareid;
	private double eachOffsetCash;
	private String yunfei = "";
	private String yunfeiZY = "";
	private RelativeLayout rlIntegral;
	private TextView tvIntegral;
	private int isDaoDian;
	private int isPeisong;
	private Long shopId = 0L;
	private String shopName = "";
	private String deliveryId = "";
	private String userDefaultLat = "";
	private String userDefaultLng = "";
	private String shoplng = "";
	private String shoplat = "";
	private String buyName = "";
	private String buyPhone = "";
	private List<ShopCarBean> showGoodsList = new ArrayList<>();
	private TextView tvUsername;
	private TextView tvUserphone;
	private TextView tvPsuserinfo;
	private boolean isZY = false;
	private LinearLayout llDuihuanmaContainer;
	/**
	 * 是否有赠品
	 */
	private boolean isHaveFreeGoods = false;
	private String channelType = "";
	private String wxAppId = "";
	/**
	 * 新用户券控制配置
	 * Integer isOpenDiscountExchangeCode;//是否开启赠品兑换码 1：开启 0：不开启
	 */
	private Integer isOpenDiscountExchangeCode;
	/**
	 * This is 100 until the settings response supplies a rate.
	 */
	private Integer newUserOrderDiscountRate = 100;

	@Override
	public void initData() {
		setCurrentTitle(getResources().getString(R.string.Order_filling));
		setBackIcon(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector);
		hasCanJu = this.getIntent().getIntExtra("hasCanJu", 0);
		cJrice = this.getIntent().getDoubleExtra("canJuPrice", 0.00);
		freeYunFei = this.getIntent().getDoubleExtra("freeYunFei", 0.00);
		freeYunFeiMoney = this.getIntent().getDoubleExtra("freeYunFeiMoney", 0.00);
		fixedCost = this.getIntent().getDoubleExtra("fixedCost", 0.00);
		withinDistance = this.getIntent().getDoubleExtra("withinDistance", 0.00);
		oneKmCost = this.getIntent().getDoubleExtra("oneKmCost", 0.00);
		isMoreShop = this.getIntent().getBooleanExtra("isMoreShop", false);
		awardAndSaleModel = SharePreferenceMethodUtils.getAwardAndSaleModel();
		hasOrder = SharePreferenceMethodUtils.getHasOrder();
		shopId = getIntent().getLongExtra("shopId", 0l);
		agentId = getIntent().getLongExtra("agentId", 0l);
		shopName = getIntent().getStringExtra("shopName");
		yunfei = getIntent().getStringExtra("yunfei");
		yunfeiZY = getIntent().getStringExtra("yunfei");
		isPeisong = getIntent().getIntExtra("isPeiSong", 0);
		isDaoDian = getIntent().getIntExtra("isDaoDian", 0);
		squareid = getIntent().getIntExtra("squareId", 0);
		// The shop coordinates stay "" unless the intent carries non-empty values.
		if (ValidateUtil.isNotNull(getIntent().getStringExtra("shoplng"))) {
			shoplng = getIntent().getStringExtra("shoplng");
		}
		if (ValidateUtil.isNotNull(getIntent().getStringExtra("shoplat"))) {
			shoplat = getIntent().getStringExtra("shoplat");
		}
		String integralPercentStr = SharePreferenceMethodUtils.getIntegralPercent();
		if (ValidateUtil.isNotNull(integralPercentStr)) {
			try {
				// A value that cannot be parsed is ignored, and integralPercent stays 0.00.
				integralPercent = Double.parseDouble(integralPercentStr);
			} catch (Exception e) {
			}
		}
		if(ValidateUtil.isNotNull(yunfei)) {
			mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext)+yunfei);
			tv_psmoney_hm.setText(sysCommon.getMoneyFlag(mContext)+yunfei);
		}else{
			mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext)+"0");
			tv_psmoney_hm.setText(sysCommon.getMoneyFlag(mContext)+"0");
		}
		String userSelectLocationShopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
		// isZY is only taken from the intent when this shop is the one the user selected by
		// location; otherwise it stays false.
		if(ValidateUtil.isNotNull(userSelectLocationShopId)) {
			if (shopId.toString().equals(userSelectLocationShopId)) {
				isZY = getIntent().getBooleanExtra("isZY",false);
			}
		}
		List<ShopCarBean> list = (ArrayList<ShopCarBean>) getIntent().getSerializableExtra("list");
		// The discount is only calculated for a non-empty goods list.
		if(ValidateUtil.isAbsList(list)) {
			showGoodsList.addAll(list);
			calcYHPrice();
		}

		String shareName = SharePreferenceMethodUtils.getShareName();
		String shareTelPhone = SharePreferenceMethodUtils.getShareTelPhone();
		String userDefaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
		String userDefaultAddress2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();
		String userDefaultName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
		String userDefaultPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
		String userDefaultDeliveryID = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
		userDefaultLat = SharePreferenceMethodUtils.getShareUserDefaultLAT();
		userDefaultLng = SharePreferenceMethodUtils.getShareUserDefaultLNG();

		deliveryId = userDefaultDeliveryID;
		getAddressList();

		initShopDeliveryPriceType();//初始化送货上门价格

		// Agent info is fetched only when hasDeliveryWorkDays() returns false.
		if (!sysCommon.hasDeliveryWorkDays()) {
			getAgentInfo();
		}

		tv_address.setText(userDefaultAddress);
		tv_peisong_hm.setText(userDefaultAddress);
		// The shop name for the pickup option comes from cached shop info. Any exception leaves
		// that text unchanged.
		try {
			ShopInfoBean info = EgglaDataUtils.getShopInfoBean();
			ShopInfoBean.InfoBean infoBean = info.getInfo();
			tv_peisong_ziqi_hm.setText(ValidateUtil.isNotNull(infoBean.getShopName()) ? infoBean.getShopName() : "");
		} catch (Exception e) {
		}


		buyName = userDefaultName;
		buyPhone = userDefaultPhone;
		// Name and phone are joined with two spaces, for example "Name  123". The line is hidden
		// when both are empty.
		StringBuffer sb = new StringBuffer("");

		if (ValidateUtil.isNotNull(buyName)) {
			tvUsername.setText(buyName);
			sb.append(buyName);
		}
		if (ValidateUtil.isNotNull(buyPhone)) {
			tvUserphone.setText(buyPhone);
			sb.append("  " + buyPhone);
		}

		if (ValidateUtil.isNotNull(sb.toString())) {
			tvPsuserinfo.setVisibility(View.VISIBLE);
			tvPsuserinfo.setText(sb.toString());
		} else {
			tvPsuserinfo.setVisibility(View.GONE);
		}

		// isHanMeiFlag chooses which of the two layouts gets the delivery or pickup options.
		if (isHanMeiFlag) {
			//显示配送自取选择框
			showPeisongZiqu2HanMei(userDefaultAddress);
		} else {
			showPeisongZiqu(userDefaultAddress, userDefaultAddress2, userDefaultName, userDefaultPhone, shareName, shareTelPhone);
		}
		// The same adapter is shared by both list views, so both layouts show the same goods.
		paymentAdapter = new PaymentAdapter(this, showGoodsList);
		mylistview.setAdapter(paymentAdapter);
		mylistview_hm.setAdapter(paymentAdapter);
		// This must run before getSettings(), because the settings callback reads isHaveFreeGoods
		// to decide whether the exchange code box is shown.
		checkFreeGoods();
		getSettings();
	}

	private void checkFreeGoods() {
		if(ValidateUtil.isAbsList(showGoodsList)){
			// Stops at the first item marked as a free good. A non-empty list with no free goods
			// leaves the flag at its current value.
			for (ShopCarBean shopCarBean : showGoodsList) {
				if(shopCarBean.isFreeGoods()!=null&&shopCarBean.isFreeGoods()){
					isHaveFreeGoods = true;
					return;
				}
			}
		}else{
			isHaveFreeGoods = false;
		}
	}

	private void initGoods() {
		/**
		 * 获取商品信息
		 */
		if (SysSettingUtils.isOverVersion(this, "4.3.50")) {
			initGoodsInfo_v2();
		} else {
			initGoodsInfo();
		}
		initGoodsList();
		setHuoDong(shopId);

		//使用接口设置积分系统

		if (SharePreferenceMethodUtils.getIsOpenIntegral() == 1) {
			rlIntegral.setVisibility(View.VISIBLE);
			//获取到用户所在的城市，将城市转拼音后传给getIntegralCity接口，获取该城市的积分配置信息
			if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
				String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
				//获取地址的拼音
				getAreaPinYin(userSelectCity);
			}else{
				String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
				getCityIntegral(userSelectCity);
			}
		} else {
			rlIntegral.setVisibility(View.GONE);
		}

		//获取店铺是否配送

		getShopIsPeiSong();

		//微信认证客户端（使用APPID 做参数的操作）

		api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);

		channelType = "wx";
	}

	private void getAreaPinYin(String userSelectCity){
		ApiOrderActions.getAreaPinYin("", userSelectCity, "", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtils.eTag("城市拼音", result);
				try {
					Gson gson = new Gson();
					AreaPinYinBean bean = gson.fromJson(result, AreaPinYinBean.class);
					if(bean!=null){
						// getCityIntegral is only called with the pinyin city after a status of 1
						// and a non-null info. Parse errors and request failures leave the
						// integral row as initGoods set it.
						if(bean.getStatus()!=null&&bean.getStatus()-1==0){
							if(bean.getInfo()!=null){
								String city = bean.getInfo().getCity();
								//获取到拼音信息城市信息之后调取接口
								getCityIntegral(city);

							}
						}

					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	/**
	 * 计算商品优惠价（根据限购算出来的）
	 */
	private void calcYHPrice() {
		// Sums the real payable goods price into total_price and the full list price into
		// sumOriginalPrice. The gap between them is youhuiPrice. Null entries in the list are
		// skipped.
		double total_price = 0;
		int totalCount = 0;
		double sumPrice = 0, sumOriginalPrice = 0;
		if (ValidateUtil.isAbsList(showGoodsList)) {
			for (int i = 0; i < showGoodsList.size(); i++) {
				ShopCarBean shopCarBean = showGoodsList.get(i);
				if (shopCarBean != null) {//防止空指针
					totalCount += shopCarBean.getNumber();
					Integer limitCount = shopCarBean.getLimitCount();
					if (limitCount != null) {
						if (-1 == limitCount) {//-1不限购，则直接取现价即可
							total_price = DoubleUtil.sum(total_price, DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice()));
						} else if (0 == limitCount) {//限购0件,则直接取原价格即可
							total_price = DoubleUtil.sum(total_price, DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getOriginalPrice()));
						} else {
							//限购大于0的算法要复杂一点
							if (limitCount >= shopCarBean.getNumber()) {
								total_price = DoubleUtil.sum(total_price, DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice()));
							} else {
								//限购X件，购买Y件，则X件*现价+(Y-X)件*原价
								total_price = DoubleUtil.sum(total_price, DoubleUtil.mul(limitCount, shopCarBean.getPrice()));
								//用原价计算
								total_price = DoubleUtil.sum(total_price, DoubleUtil.mul(shopCarBean.getNumber() - limitCount, shopCarBean.getOriginalPrice()));
							}
						}
					} else {//如果限购字段为空，则直接拿输入框中的个数和商品的单价相乘即可
						total_price = DoubleUtil.sum(total_price, DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getPrice()));
					}
					// Items with a null original price add nothing to sumOriginalPrice, so they
					// never count toward the discount.
					if (shopCarBean.getOriginalPrice() != null) {
						double mul = DoubleUtil.mul(shopCarBean.getNumber(), shopCarBean.getOriginalPrice());
						sumOriginalPrice = DoubleUtil.sum(sumOriginalPrice, mul);
					}
				}
			}
		}
		// youhuiPrice is only written when there is a positive saving; otherwise it keeps its
		// earlier value, 0.00 by default. In the example above, 5*10 = 50 and 50 - 46 = 4.
		if (sumOriginalPrice > total_price) {
			youhuiPrice = sumOriginalPrice - total_price;
		}
	}

	/**
	 * 关于活动页面的逻辑处理
	 */
	private void showHD() {
		if (ValidateUtil.isNotNull(awardAndSaleModel)) {
			// Modes "0" and "2", or an empty mode, always show the activity. Any other mode shows
			// it only when no item has isZhekou equal to 1.
			if (awardAndSaleModel.equals("0") || awardAndSaleModel.equals("2")) {
				setMovable();
			} else {
				boolean zk = false;
				//验证是否含有折扣商品，如果有打折商品，则不显示优惠活动
				for (int i = 0; i < showGoodsList.size(); i++) {
					ShopCarBean shopCarBean = showGoodsList.get(i);
					if(shopCarBean.getIsZhekou()!=null&&shopCarBean.getIsZhekou()==1){
						zk = true;
					}
				}
				if(!zk) {
					setMovable();
				}
			}
		} else {
			setMovable();
		}
	}

	/**
	 * 该区域的积分配置
	 *
	 * @param city
	 */
	protected void getCityIntegral(String city) {
		RequestParams entity = new BaseRequestParams().getParams();
		entity.addBodyParameter("sysCustomer", getResources().getString(R.string.sysCustomer));
		entity.addBodyParameter("city", city);
		ApiOrderActions.getIntegralCity(entity, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				LogUtils.eTag("积分配置", result);

				Gson gson = new Gson();
				IntegralData integralData = gson.fromJson(result, IntegralData.class);
				Integer status = integralData.status;
				if (status == 1) {
					//开启积分的判断，然后获取用户积分
					if (integralData.info != null) {
						Integer isOpenIntegral = integralData.info.isOpenIntegral;
						Integer isOpenOffset = integralData.info.isOpenOffset;
						// The integral row stays visible only when status is 1, info is present,
						// and both isOpenIntegral and isOpenOffset are 1. Every other path,
						// including a request failure, hides it.
						if (isOpenIntegral != null && isOpenIntegral - 1 == 0) {
							//兑换比例的控制
							if (isOpenOffset != null && isOpenOffset - 1 == 0) {
								eachOffsetCash = integralData.info.eachOffsetCash;
								rlIntegral.setVisibility(View.VISIBLE);
								final String integralPercent = SharePreferenceMethodUtils.getIntegralPercent();
								if (ValidateUtil.isNotNull(integralPercent)) {
									tvIntegral.setText("(1" + GetTextUtil.getResText(EgglaShoppCarActivity.this, com.eltalin.common.R.string.integral) + "=" + eachOffsetCash + GetTextUtil.getResText(EgglaShoppCarActivity.this, R.string.Up_to_the_payment_amount) + integralPercent + "%)");
								}

								// User points are only fetched after eachOffsetCash is set, so the
								// price shown afterwards uses this city's rate.
								getUserIntegral();
							} else {
								rlIntegral.setVisibility(View.GONE);
							}
						} else {
							rlIntegral.setVisibility(View.GONE);
						}
					} else {
						rlIntegral.setVisibility(View.GONE);
					}
				} else {
					rlIntegral.setVisibility(View.GONE);
				}


			}

			@Override
			public void onFailure(HttpException error, String msg) {
				rlIntegral.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * 获取用户的积分
	 */
	private void getUserIntegral() {
		ApiOrderActions.getIntegralRecords(getResources().getString(R.string.sysCustomer), SharePreferenceMethodUtils.getShareUserName(), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Gson gson = new Gson();
				IntegralData integralData = gson.fromJson(result, IntegralData.class);
				Integer status = integralData.status;
				if (status == 1) {
					if (integralData.info != null) {
						// integral is only updated for a positive balance. With zero points the
						// row is hidden, and on a request failure nothing changes.
						if (integralData.info.integral > 0) {
							integral = integralData.info.integral;
							//结算价格
							double mul = eachOffsetCash * integralData.info.integral.longValue();
							String jiesuanPrice = "" + JYMathDoubleUtils.round(mul, 1);
							calAndShowPrice();
						} else {
							rlIntegral.setVisibility(View.GONE);
						}
					} else {
						rlIntegral.setVisibility(View.GONE);
					}
				} else {
					rlIntegral.setVisibility(View.GONE);
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}


	private void getSettings() {
		ApiHomeActions.getSettings(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				initGoods();
				showHD();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Gson gson = new Gson();
				SettingsBean zheKouBean = gson.fromJson(result, SettingsBean.class);
				int status = zheKouBean.getStatus();
				if (1 == status) {
					// When hasOrder is missing from the response, the discount rate and exchange
					// code switch are not read either, so newUserOrderDiscountRate stays at 100.
					if (zheKouBean.getInfo().getHasOrder() != null) {
						hasOrder = zheKouBean.getInfo().getHasOrder();
						newUserOrderDiscountRate = zheKouBean.getInfo().getNewUserOrderDiscountRate();
						isOpenDiscountExchangeCode = zheKouBean.getInfo().getIsOpenDiscountExchangeCode();
						//如果有赠品。并且是新用户首单。则展示绑定兑换码功能
						if (isHaveFreeGoods && hasOrder != null && hasOrder == 0 && isOpenDiscountExchangeCode != null && isOpenDiscountExchangeCode - 1 == 0 &&
								ValidateUtil.isAbsList(showGoodsList)&&showGoodsList.size()<2&&showGoodsList.size()>0&&showGoodsList.get(0).getNumber()<2) {//多件和多个不行，确保只有一种商品，且只有一个的时候才显示
							llDuihuanmaContainer.setVisibility(View.VISIBLE);
						} else {
							llDuihuanmaContainer.setVisibility(View.GONE);
						}
					}
				}
				// This runs in both callbacks, so goods, integral and activity setup happen even
				// when the settings request fails.
				initGoods();
				showHD();
			}
		});
	}

}
