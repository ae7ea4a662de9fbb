package com.eltalin.o2o.activity.order;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.PaymentAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.MoreShopPaymentAdapter;
import com.eltalin.o2o.bean.AreaPinYinBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.widget.MyExpandListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
* 订单提交页
*/
public class MeiTuanSubmitOrderActivity extends EgglaBaseActivity implements View.OnClickListener{
	
	private TextView tv_address, tvUsername, tvUserphone;
	private TextView mEgglaActivityShoppcarTvPsmoney;
	private TextView tvPsuserinfo;
	private RadioButton rbTangshi;
	private RelativeLayout rlIntegral;
	private TextView tv_shop_type;
	private RelativeLayout egglaActivityShoppcarLayoutRatemoney;
	private Double shopTaxRate;
	private String taxCalculationType;
	private ShopInfoBean.InfoBean shopInfo;

	private TextView mEgglaActivityShoppcarTvZq;//到店自取
	private TextView mEgglaActivityShoppcarShopaddress;//shop 地址
	
	//是否可以 有餐具费   0无  1有并收费
	private Integer hasCanJu = 0;
	//餐具的价格
	private Double cJrice = 0.0;
	//免运费的  起始价格
	private Double freeYunFei = 0.0;
	private Double freeYunFeiMoney = 0.0;
	//起步价-------配送费的固定起价
	private Double fixedCost;
	//起步价-------配送费的范围
	private Double withinDistance;
	//起步价-------配送费超出范围收取公里单价
	private Double oneKmCost;
	//是否是订单界面 相关
	private MyListView mylistview;
	private PaymentAdapter paymentAdapter;
	//满减活动
	private String awardAndSaleModel = "";
	//0 是  判断是否提交的商品没有优惠满减
	private int hasOrder = 1;
	//是否是多店铺
	private Boolean isMoreShop = false;
	private MyExpandListView elGoodslist;
	private MoreShopPaymentAdapter moreShopPaymentAdapter;
	//代理ID
	private Long agentId = 0L;
	//选中的商家运费
	private String yunfei = "";
	//自营运费
	private String yunfeiZY = "";
	private String shopName = "";
	
	private String deliveryId = "";// 用户信息ID
	private int isDaoDian = 0;// 是不是到店自取 默认配送
	private Long shopId;
	private int isPeisong;// 是否提供配送服务
	private Integer squareid;//广场ID
	
	private  String userDefaultLat = "";
	private  String userDefaultLng = "";
	private String shoplng = "";
	private String shoplat = "";
	
	private String buyName = "";
	private String buyPhone = "";
	private List<ShopCarBean> showGoodsList = new ArrayList<>();
	//是否是自营
	private boolean isZY = false;

	private String hasDeliveryTimeByDistance;//后台配置----时间根据距离来算
	
	// 阴影
	private View vBgmask;
	private String postType="";

	private double integralPercent = 0d;
	private double youhuiPrice = 0d;
	
	private List<ShopCarListBean> shopCarListBean = new ArrayList<>();
	
	//把列表数据通过shopId存到一个集合当中
	private Map<Long, List<ShopCarBean>> shopMap = new HashMap<>();
	
	@Override
	public void initData() {
		setCurrentTitle(getResources().getString(R.string.Order_filling));
		setBackIcon(com.amap.api.navi.R.drawable.navi_icon_preview_bg_day_selector);
		hasCanJu = getIntent().getIntExtra("hasCanJu", 0);
		cJrice = getIntent().getDoubleExtra("canJuPrice", 0);
		freeYunFei = getIntent().getDoubleExtra("freeYunFei", 0.0);
		freeYunFeiMoney = getIntent().getDoubleExtra("freeYunFeiMoney", 0.0);
		fixedCost = getIntent().getDoubleExtra("fixedCost", 0.0);
		withinDistance = getIntent().getDoubleExtra("withinDistance", 0.0);
		oneKmCost = getIntent().getDoubleExtra("oneKmCost", 0.0);
		isMoreShop = getIntent().getBooleanExtra("isMoreShop", false);
		awardAndSaleModel = SharePreferenceMethodUtils.getAwardAndSaleModel();
		hasOrder = SharePreferenceMethodUtils.getHasOrder();
		shopId = getIntent().getLongExtra("shopId", 0L);
		agentId = getIntent().getLongExtra("agentId", 0L);
		shopName = getIntent().getStringExtra("shopName");
		yunfei = getIntent().getStringExtra("yunfei");
		yunfeiZY = getIntent().getStringExtra("yunfei");
		isPeisong = getIntent().getIntExtra("isPeiSong", 0);//是否提供配送服务
		isDaoDian = getIntent().getIntExtra("isDaoDian", 0);// 是不是到店自取 默认配送
		squareid = getIntent().getIntExtra("squareId", 0);
		// isDaoDian 0 hides the mask and the pickup label. 2 keeps both pickup options. Any other
		// nonzero value hides the dine-in button.
		if (isDaoDian == 0) {
			vBgmask.setVisibility(View.INVISIBLE);
			mEgglaActivityShoppcarTvZq.setVisibility(View.INVISIBLE);
		} else if (isDaoDian != 2) {
			rbTangshi.setVisibility(View.GONE);
		}
		if (ValidateUtil.isNotNull(getIntent().getStringExtra("shoplng"))) {
			shoplng = getIntent().getStringExtra("shoplng");
		}
		if (ValidateUtil.isNotNull(getIntent().getStringExtra("shoplat"))) {
			shoplat = getIntent().getStringExtra("shoplat");
		}

		//积分比率
		String integralPercentStr = SharePreferenceMethodUtils.getIntegralPercent();
		// If parsing fails, integralPercent stays 0.
		if (ValidateUtil.isNotNull(integralPercentStr)) {
			try {
				integralPercent = Double.parseDouble(integralPercentStr);
			} catch (Exception e) {
			}
		}

		initShopDeliveryPriceType();

		//-- 配送费---- 订单信息价格集
		if (ValidateUtil.isNotNull(yunfei)) {
			//配送费
			mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + yunfei);
		} else {
			//配送费
			mEgglaActivityShoppcarTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + "0");
		}
		SharePreferenceMethodUtils.getUserSelectLocationShopId();
		//是否是自营
		isZY = getIntent().getBooleanExtra("isZY",false);
		// A null or empty list skips the discount calculation, leaving youhuiPrice at 0.
		List<ShopCarBean> list = (ArrayList<ShopCarBean>) getIntent().getSerializableExtra("list");
		if (ValidateUtil.isAbsList(list)) {
			showGoodsList.addAll(list);
			calcYHPrice();
		}
		String name = SharePreferenceMethodUtils.getShareName();
		String phone = SharePreferenceMethodUtils.getShareTelPhone();
		String userDefaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
		String userDefaultAddress2 = SharePreferenceMethodUtils.getShareUserDefaultAddress2();
		String userDefaultName = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
		String userDefaultPhone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
		String userDefaultDeliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
		userDefaultLat = SharePreferenceMethodUtils.getShareUserDefaultLAT();
		userDefaultLng = SharePreferenceMethodUtils.getShareUserDefaultLNG();

		deliveryId = userDefaultDeliveryId;
		getAddressList();
		hasDeliveryTimeByDistance = SharePreferenceMethodUtils.getHasDeliveryTimeByDistance();
		// Agent info is fetched here only when distance-based delivery time is unset or "0".
		if (ValidateUtil.isNull(hasDeliveryTimeByDistance) || hasDeliveryTimeByDistance.equals("0")) {
			getAgentInfo(0);
		}

		//收货地址
		tv_address.setText(userDefaultAddress + userDefaultAddress2);
		buyName = userDefaultName;
		buyPhone = userDefaultPhone;
		
		// The user line reads as the name, two spaces, then the phone. It is hidden when both are
		// empty.
		String psUserInfo = "";
		if (ValidateUtil.isNotNull(buyName)) {
			tvUsername.setText(buyName);
			psUserInfo += buyName;
		}
		if (ValidateUtil.isNotNull(buyPhone)) {
			tvUserphone.setText(buyPhone);
			psUserInfo += "  " + buyPhone;
		}

		if (ValidateUtil.isNotNull(psUserInfo)) {
			tvPsuserinfo.setVisibility(View.VISIBLE);
			tvPsuserinfo.setText(psUserInfo);
		} else {
			tvPsuserinfo.setVisibility(View.GONE);
		}

		//显示自取
		showPeisongZiqu(userDefaultAddress, userDefaultAddress2, userDefaultName, userDefaultPhone, name, phone);

		//----------- listViewAdapter-- 单个店铺
		paymentAdapter = new PaymentAdapter(this, showGoodsList);
		mylistview.setAdapter(paymentAdapter);
		//多个店铺的列表
		moreShopPaymentAdapter = new MoreShopPaymentAdapter(this, shopCarListBean);
		elGoodslist.setAdapter(moreShopPaymentAdapter);
		//把获取到的商品列表数据转变成条件规范的列表数据
		initGoodsList();
		// Multi-shop orders always use initGoodsInfo_v2. A single shop uses it only above version
		// 4.3.50.
		if (isMoreShop) {
			initGoodsInfo_v2();
		} else {
			if (SysSettingUtils.isOverVersion(this, "4.3.50")) {
				initGoodsInfo_v2();
			} else {
				initGoodsInfo();
			}
		}
		showGoodsList();

		String mode = SharePreferenceMethodUtils.getSquareShopMode();
		// Square modes "1" and "3" with a positive square ID read delivery status from the square.
		// All other cases use the shop and its promotions.
		if(ValidateUtil.isNotNull(mode) && (mode.equals("1") || mode.equals("3")) && (squareid != null && squareid >0)) {
			getSquareIsPeiSong();
		} else {
			setHuoDong(shopId);
			getShopIsPeiSong();
		}

		if (SharePreferenceMethodUtils.getIsOpenIntegral()==1) {
			rlIntegral.setVisibility(View.VISIBLE);
			//国际化处理
			if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
				String cityName = SharePreferenceMethodUtils.getUserSelectCity("");
				getAreaPinYin(cityName);
			}else {
				String cityCode = SharePreferenceMethodUtils.getUserSelectCity("");
				getCityIntegral(cityCode);
			}
		} else {
			rlIntegral.setVisibility(View.GONE);
		}
		
		//展示会员信息
		if (sysCommon.hasVip()) {
			initVipInfo();
			//获取订单优惠券
			getInfo();
		}
	}

	/**
	 * 获取广场的配送状态 -- 平台配送 -- 商家配送 -- 自提
	 */
	private void getSquareIsPeiSong() {
		ApiHomeActions.getSquareInfo(squareid + "", new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {
				// Settings are still requested after a network failure so the page can continue.
				getSettings();
				ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				ShopInfoBean bean = null;
				try {
					bean = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A parse failure or empty body returns here without calling getSettings, unlike
				// the failure path and every other success path.
				if (bean == null) {
					return;
				}
				try {
					if (1 == bean.getStatus()) {
						if(bean.getInfo() != null) {
							if (bean.getInfo().getCanZhiYou() != null){
								// This is true only when the unboxed value equals 1, which marks
								// the square as self-operated.
								if(bean.getInfo().getCanZhiYou() -1 == 0){
									isZY=true;
								}
							}
							if(bean.getInfo().getIsPeiSong() != null && bean.getInfo().getIsPeiSong() == 1) {
								//配送服务
								if (bean.getInfo().getIsSelfPost() != null && bean.getInfo().getIsSelfPost() == 1) {
									//商家配送
									tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Merchant_shipping));
									postType = getResources().getString(com.eltalin.common.R.string.Merchant_shipping);
								} else {
									//由平台配送
									tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Platform_distribution));
									postType = getResources().getString(com.eltalin.common.R.string.Platform_distribution);
								}
							} else {
								//自提
								tv_shop_type.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));
							}
							shopInfo = bean.getInfo();
							//商家增值税率
							shopTaxRate = shopInfo.getShopTaxRate();
							// calAndShowPrice runs only for a positive tax rate. The tax row is
							// shown only when taxCalculationType is also set and not "0".
							if (null != shopTaxRate && shopTaxRate > 0) {
								if (ValidateUtil.isNull(taxCalculationType) || taxCalculationType.equals("0")) {
									egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
								} else {
									egglaActivityShoppcarLayoutRatemoney.setVisibility(View.VISIBLE);
								}
								calAndShowPrice();
							} else {
								egglaActivityShoppcarLayoutRatemoney.setVisibility(View.GONE);
							}
							//地址
							mEgglaActivityShoppcarShopaddress.setText(bean.getInfo().getAddress());
							initShopDistance(bean.getInfo());
						}
					} else {
						ToastUtil.showToast(mContext, bean.getError());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				getSettings();
			}
		});
	}

	/**
	 * 显示商品列表
	 */
	private void showGoodsList() {
		// Both collections are emptied before regrouping, so repeated calls do not duplicate
		// groups.
		if (shopCarListBean != null && shopCarListBean.size() > 0) {
			shopCarListBean.clear();
		}
		if (shopMap != null && shopMap.size() > 0) {
			shopMap.clear();
		}
		List<ShopCarBean> shopcarData = showGoodsList;
		//把不同店铺ID的商品分开
		if (shopcarData != null && shopcarData.size() > 0)  {
			for (int i = 0; i < shopcarData.size(); i++) {
				if (shopcarData.get(i) != null) {
					List<ShopCarBean> shopCarList = null;
					//判断是否为空
					if (shopMap.containsKey(shopcarData.get(i).getShopId())) {
						shopCarList = shopMap.get(shopcarData.get(i).getShopId());
					} else {
						shopCarList = new ArrayList<ShopCarBean>();
					}
					shopCarList.add(shopcarData.get(i));
					//重新放入到map集合中
					shopMap.put(shopcarData.get(i).getShopId(), shopCarList);
				}
			}
			if (shopMap.size() > 0) {
				Iterator<Map.Entry<Long, List<ShopCarBean>>> iter = shopMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<Long, List<ShopCarBean>> entry = iter.next();
					Long key = entry.getKey();
					List<ShopCarBean> val = (ArrayList<ShopCarBean>)entry.getValue();
					// Each list got at least one item when it was created, so its first item
					// supplies the group's shop name, image and delivery flags.
					if (val != null && val.get(0) != null) {
						ShopCarBean shopCarBean = val.get(0);
						ShopCarListBean shopCarListBeans = new ShopCarListBean(key, shopCarBean.getShopName(), shopCarBean.getImageUrl(),
								shopCarBean.getIsPeisong(), shopCarBean.getIsDaodian(), val);
						if(SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")) {
							//商圈定制版
							shopCarListBeans.setShopName(shopCarBean.getSchoolName());
						}
						if (ValidateUtil.isNotNull(shopCarBean.getShopNameLang())) {
							shopCarListBeans.setShopNameLang(shopCarBean.getShopNameLang());
						} else {
							shopCarListBeans.setShopNameLang("");
						}
						shopCarListBean.add(shopCarListBeans);
					}
				}
			}
		}
		// The adapter must already exist before this runs. Every group is then expanded so all
		// shops' items show at once.
		moreShopPaymentAdapter.notifyDataSetChanged();
		if (moreShopPaymentAdapter.getGroupCount() > 0) {
			for (int i = 0; i < moreShopPaymentAdapter.getGroupCount(); i++) {
				elGoodslist.expandGroup(i);
			}
		}
	}
	
	/**
	 * 获取 城市拼音---->区/县国际化版本
	 * @param cityName
	 */
	private void getAreaPinYin(String cityName){
    	ApiOrderActions.getAreaPinYin("", cityName, "", new RequestCallBack<String>() {
    		//解析数据
    		@Override
    		public void onSuccess(ResponseInfo<String> responseInfo) {
    			LogUtils.eTag("城市拼音", responseInfo.result);
    			try {
					AreaPinYinBean areaPinYinBean = new Gson().fromJson(responseInfo.result,AreaPinYinBean.class);
					// Only status 1 with an info body triggers the integral request. Parse errors
					// and request failures are dropped, so no integral is loaded.
					if (areaPinYinBean!=null&&areaPinYinBean.getStatus()!=null&&areaPinYinBean.getStatus()-1==0&&areaPinYinBean.getInfo()!=null) {
						getCityIntegral(areaPinYinBean.getInfo().getCity());
					}
				} catch (Exception e) {
				}
    		}

    		@Override
			public void onFailure(HttpException e, String s) {
			}
		});
    }
	
	/**
	 * 计算商品的优惠金额（原价总额 - 实付总额）
	 */
	private void calcYHPrice() {
		int cartCount = 0;
		double price = 0.0;
		double orPrice = 0;
		if (ValidateUtil.isAbsList(showGoodsList)) {
			for (int j = 0; j < showGoodsList.size(); j++) {
				ShopCarBean productsInfo = showGoodsList.get(j);
				if (productsInfo != null) {
					// For each line, limitCount -1 prices every unit at the current price and 0
					// prices every unit at the original price. A limit at or above the quantity
					// also uses the current price. Otherwise only limitCount units get the current
					// price and the rest get the original price. Example: 5 units, limit 2, price
					// 8, original 10 gives 2*8 + 3*10 = 46.
					cartCount = cartCount + productsInfo.getNumber();
					//限量
					Integer limitCount = productsInfo.getLimitCount();
					if (null != limitCount) {
						if (-1 == limitCount) {
							price = DoubleUtil.sum(price, DoubleUtil.mul(productsInfo.getNumber(), productsInfo.getPrice()));
						} else if (0 == limitCount) {
							price = DoubleUtil.sum(price, DoubleUtil.mul(productsInfo.getNumber(), productsInfo.getOriginalPrice()));
						} else if (limitCount >= productsInfo.getNumber()) {
							price = DoubleUtil.sum(price, DoubleUtil.mul(productsInfo.getNumber(), productsInfo.getPrice()));
						} else {
							price = DoubleUtil.sum(price, DoubleUtil.mul(limitCount, productsInfo.getPrice()));
							price = DoubleUtil.sum(price, DoubleUtil.mul((productsInfo.getNumber() - limitCount), productsInfo.getOriginalPrice()));
						}
					} else {
						price = DoubleUtil.sum(price, DoubleUtil.mul(productsInfo.getNumber(), productsInfo.getPrice()));
					}
					// Lines with no original price add nothing to orPrice but still add to price,
					// so such lines can shrink or cancel the discount.
					if (productsInfo.getOriginalPrice() != null) {
						orPrice = DoubleUtil.sum(orPrice, DoubleUtil.mul(productsInfo.getNumber(), productsInfo.getOriginalPrice()));
					}
				}
			}
		}
		// youhuiPrice is set only when the original total is higher. Otherwise it keeps its
		// earlier value, 0 at start. With the example above, orPrice 50 and price 46 give a
		// discount of 4.
		if (orPrice > price) {
			youhuiPrice = orPrice - price;
		}
	}
	
	/**
	 * 设置 活动
	 */
	private void showHD() {
		if (ValidateUtil.isNotNull(awardAndSaleModel)) {
			// Modes "0" and "2" always enable the full-reduction and time-limited display, as does
			// an empty mode. Other modes enable it only when no item is flagged as discounted.
			if (awardAndSaleModel.equals("0") || awardAndSaleModel.equals("2")) {
				//满减 限时
				setMovable();
			} else {
				int isZheKou = 0;
				for (int j = 0; j < showGoodsList.size(); j++) {
					//折扣
					if (null!=showGoodsList.get(j).getIsZhekou() && showGoodsList.get(j).getIsZhekou() == 1)
					{
						isZheKou = 1;
					}
				}
				if (isZheKou == 0) {
					//满减 限时
					setMovable();
				}
			}
		} else {
			//满减 限时
			setMovable();
		}
	}
}
