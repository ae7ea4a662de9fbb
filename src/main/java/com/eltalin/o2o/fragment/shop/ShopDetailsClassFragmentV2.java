/*
 * Shows one shop's goods as a sectioned list, with a horizontal category strip kept in step with
 * it, and turns quantity taps into saved cart rows. onViewCreated looks up the views, builds the
 * goods and category adapters, then requests the goods list and the back-end settings.
 * initShopInfo is called from outside and fills the delivery-fee and shop fields that updateGoods
 * copies into each cart row. Quantity changes from the goods adapter, the shared cart view and
 * EventBus events are funnelled into updateGoods, which writes the row through SysDBUtils,
 * refreshes the cart view and posts GOODS_COUNTS_MODIFY. The cart view's update listener later
 * copies cart quantities back onto the goods and their category badges.
 */
package com.eltalin.o2o.fragment.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.baidushenghuo.views.PinnedHeaderListView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.GoodsAdapterV2;
import com.eltalin.o2o.adapter.ShopCategoryHListAdapter;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺类别
 */
@SuppressLint("ValidFragment")
public class ShopDetailsClassFragmentV2 extends BaseFragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {

	/**
	 * While true, scrolling the goods list moves the category highlight. A strip tap, a dialog
	 * pick or a touch on the strip sets it false so the jump the code makes does not re-pick the
	 * category. The next touch on the goods list sets it true again.
	 */
	private boolean isScroll = true;
	private RecyclerView rv_category;

	private View mView;

	private LinearLayout ll_empty;
	private LinearLayout ll_goods;
	private LinearLayout ll_loading;
	private TextView tv_loading;
	private RelativeLayout.LayoutParams mListsParams;
	private PinnedHeaderListView lv_goods;//商品
	private Activity activity;
	/**
	 * Stays 0 unless initShopInfo receives a non-null value. Once it is 1, initShopInfo applies
	 * the free-fee rules to yunfei.
	 */
	private int isPeisong = 0;//是否有配送
	private int isDaodian = 0;//是否有到店
	private String shopName = "";//店铺名称
	private String shopNameLang = "";//店铺名称language语言
	private String type = "";
	private boolean isArriveDeliveryPrice = false;

	private RelativeLayout ll_ll;

	private String shoplng = "0";
	private String shoplat = "0";

	/**
	 * Read from the arguments in onCreateView, where a missing key yields 0. initShopInfo replaces
	 * it when the shop info carries a different id. getCategoryList only sends a request for a
	 * positive value.
	 */
	private Long shopId;
	private Long schoolId;
	private String deliveryId = "";
	private String phone;
	private String name;

	private FrameLayout animation_viewGroup;
	private int number = 0;//选择规格的数量
	private SharePreferenceUtils sharePreferenceUtils;
	private List<ShopCategoryBean> categoryList = new ArrayList<>();//类别列表
	private ShopCategoryHListAdapter categoryAdapter;

	private List<GoodsBean.DataBean> goodsList = new ArrayList<>();//商品列表
	private GoodsAdapterV2 goodsAdapter;

	private List<ShopCarBean> shopCarDBList = new ArrayList<>();
	private HashMap<String, ShopCarBean> dbSpecsMap = new HashMap<>();
	private int count = 0;
	private double sum = 0.0;
	private double tablewarePrice = 0.0;
	private String username = "";
	private String yunfei = "";//运费
	private int isWork = 1;
	private double packetPrice = 0.0;//打包费
	private String fixedWeightCost;//起步费用
	private String withinWeight;//起步重量范围内
	private String oneKgWeightCost;//超出的公斤数对应的费用
	private int hasOrder = 1;//是否需要订单号
	private Integer hasCanJu  = 0;//是否需要餐具费
	private Double canJuPrice = 0.0;//餐具费
	private Integer isAppointment = 0;//是否开启预约
	private Integer appointAfterDate = 0;//开启预约时间日期
	private String appointAfterTime = "";//开启预约时间详情
	private Double freeYunFei = 0.0;//自动免运费
	private Double freeYunFeiMoney = 0.0;//免运费金额
	private Double fixedCost = 0.0;//起步费用
	private Double withinDistance = 0.0;//起步距离范围
	private Double oneKmCost = 0.0;//超出公里数的费用
	/**
	 * distancePrice comes from the constructor. When the saved delivery price type is "3",
	 * initShopInfo uses it as yunfei. startfree is the minimum order amount, which is passed on as
	 * a string.
	 */
	private Double distancePrice = 0.0, startfree = 0.0;//距离配送费 / 起送价
	private Long expectDeliveryTime = 0L;//预计送达时间 (秒)
	private String schoolName = "";//小区名称
	private Double shopYunfei = 0.0;//实际配送费
	private Long agentId = 0L;//所属的面的agentId
	private String shopPhone = "";//商家电话号码

	private boolean isClean = false;//点击清空购物车事件
	private ShopCarView shopcarview;
	private ShopCarDialog shopcardialog;

	/**
	 * The cart view and dialog are owned by the host and shared with it. bindView dereferences
	 * both without a null check, so they must be non-null before onViewCreated runs.
	 */
	@SuppressLint("ValidFragment")
	public ShopDetailsClassFragmentV2(Double distancePrice, int isWork, ShopCarView shopcarview, ShopCarDialog shopcardialog) {
		this.distancePrice = distancePrice;
		this.isWork = isWork;
		this.shopcarview = shopcarview;
		this.shopcardialog = shopcardialog;
	}

	/**
	 * Hands the goods list to the enclosing scrollable layout as the view whose scroll state it
	 * checks. It is null until initView has looked it up.
	 */
	@Override
	public View getScrollableView() {
		return lv_goods;
	}

	/**
	 * 页面跳转传值
	 */
	public class EXTRA_CODE {
		/**
		 * onCreateView reads the arguments with the literal keys "type" and "shopId", which match
		 * S_TYPE and SHOPID.
		 */
		public static final String S_TYPE = "type";
		public static final String HAVE_SECONDCATEGORY = "hasSecondCategory";
		public static final String SHOPID = "shopId";
	}

	/**
	 * 各页面之间跳转传值
	 */
	public class Extras_Val {
		public final static int SECONDCATEGORY_HID = 0;
		public final static int SECONDCATEGORY_SHOW = 1;
	}

	/**
	 * 跳转页面的类型
	 */
	public class TYPE_CODE {
		public final static String TYPE_SHOP_DETAIL = "1"; //店铺详情
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_shopdetailsclassv2, container, false);
		// EventBus rejects a second registration of the same subscriber, so this checks first. The
		// view can be created more than once, while onDestroy is the only place that unregisters.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Bundle.getLong returns 0 for a missing key. In that case getCategoryList sends nothing
		// until initShopInfo supplies a real id.
		if (getArguments() != null) {
			type = getArguments().getString("type");
			shopId = getArguments().getLong("shopId");
			
		}
		return mView;
	}

	/**
	 * Binds the shared cart view. A plain quantity change goes straight to updateGoods. A change
	 * from a product with a purchase-limit type first goes through getHasBuyCount. The view's
	 * update listener resyncs the goods and category counts.
	 */
	public void bindView(){

		shopcarview.bindDialog(shopcardialog, new onCallBackListener() {
			@Override
			public void updateProduct(ShopCarBean product, int type) {
				updateGoods(product, type, true);
			}

			@Override
			public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
				// In this callback, a product whose getCanBuyType is null is dropped: it reaches
				// neither getHasBuyCount nor updateGoods.
				if (product.getCanBuyType()!= null){
					getHasBuyCount(product, product.getCanBuyType(), type);
				}
			}

			@Override
			public void delShop(Long shopId) {

			}
		});

		shopcarview.setUpdateGoodsListener(new ShopCarView.UpdateGoodsListener() {
			@Override
			public void onUpdate(final HashMap<String, ShopCarBean> dbGoodsMap, final List<ShopCarBean> shopCarDBList) {
				// The resync is posted to the fragment's handler and runs 400 ms later. Posted
				// Runnables run directly and never reach handleMessage. The map passed in at
				// notification time is the one that gets applied.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						updateGoodsListNum(dbGoodsMap);
					}
				},400);

			}
		});
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		sharePreferenceUtils = new SharePreferenceUtils(getContext());
		submitUtils = new OperatingSubmitUtils();
		username = SharePreferenceMethodUtils.getShareUserName();
		activity = getActivity();
		// 获取共享数据
		if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))){
			schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
		}
		// The order matters. initListener and initData use the views that initView looks up.
		// getCategoryList's callback fills the adapters that initData creates. So the requests are
		// only sent after the three setup calls.
		initView();

		initListener();

		initData();

		getCategoryList();

		getSettings();
	}

	private void initListener() {
		// The right-hand icon of the category strip is the only view that routes clicks through
		// onClick.
		img_categoryrighticon.setOnClickListener(this);
	}

	public void initView() {
		// bindView only touches the shared cart view, so it can run before the views are looked
		// up.
		bindView();
		rv_category = (RecyclerView) mView.findViewById(R.id.rv_category);
		lv_goods = (PinnedHeaderListView) mView.findViewById(R.id.lv_goods);
		ll_goods = (LinearLayout) mView.findViewById(R.id.ll_goods);
		ll_empty = (LinearLayout) mView.findViewById(R.id.ll_empty);
		ll_loading = (LinearLayout) mView.findViewById(R.id.ll_loading);
		ll_ll = (RelativeLayout) mView.findViewById(R.id.activity_main);
		tv_loading = (TextView) mView.findViewById(R.id.tv_loading);
		img_categoryrighticon = (ImageView)mView.findViewById(R.id.img_categoryrighticon);

		count = 0;
		// The cast requires ll_goods's layout parameters to be RelativeLayout.LayoutParams.
		// Otherwise this throws ClassCastException.
		mListsParams = (RelativeLayout.LayoutParams) ll_goods.getLayoutParams();
	}

	/**
	 * EventBus 2 calls this on the main thread for every posted CommonEvent because of the method
	 * name. The event key selects the action, and for quantity events the op carries the change
	 * type.
	 */
	public void onEventMainThread(CommonEvent event) {
		switch (event.getKey()) {
			case CommonEventKey.SELECTED_NEW_ADDRESS: {
				AddressListBean.DataBean bean = (AddressListBean.DataBean) event.getObj();
				// The address picked on another screen becomes the delivery target stored in these
				// three fields.
				deliveryId = bean.getId() + "";
				phone = bean.getTelephone();
				name = bean.getBuyer();
				break;
			}
			case CommonEventKey.LOGIN:
				if (shopcarview!=null){
					// After a login, the cart view continues to its order confirmation step.
					shopcarview.gotoOrderSure();
				}
				break;
			//刷新购物车列表
			case CommonEventKey.GOODS_COUNTS_MODIFY:
				// Ops 1 and 2 refresh the cart unless the change came from ShopHomeBaseActivity.
				// Events posted by updateGoods carry this fragment's own class name, which does
				// not match, so they trigger a further refresh here. Op 3 always refreshes.
				switch (event.getOp()) {
					case 1:
					case 2:
						ShopCarBean carBean = (ShopCarBean) event.getObj();
						//如果不是店铺详情页的点击商品详情 需要刷新购物车列表
						if(carBean != null && (TextUtils.isEmpty(carBean.getFromPageName()) || !"com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(carBean.getFromPageName()))) {
							shopcarview.refresh();
						}
						break;
					case 3:
						shopcarview.refresh();
						break;
				}
				break;

			//添加购物车
			case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:
				// A product with a purchase-limit type first has its limit checked on the server.
				// Any other product is saved directly. In both paths the event's op becomes the
				// update type.
				if (event.getObj()!=null) {
					ShopCarBean product = (ShopCarBean)event.getObj();
					if (product.getCanBuyType()!= null) {
						getHasBuyCount(product, product.getCanBuyType(), event.getOp());
					}else{
						updateGoods(product, event.getOp(), true);

					}
				}
				break;
			// Selects the category whose id matches the requested one and jumps the goods list to
			// its section. If no id matches, nothing changes.
			case CommonEventKey.REQUIRED_CATEGORY_DATA: {
				Object obj = event.getObj();
				if (obj!=null&&obj instanceof ShopCategoryBean){
					ShopCategoryBean shopCategoryBean = ((ShopCategoryBean) obj);
					for (int i = 0; i < categoryList.size(); i++) {
						// The Long ids are compared by subtracting their unboxed values. Equal ids
						// held in different Long objects therefore still match.
						if (shopCategoryBean.getId()!=null && categoryList.get(i).getId()!=null && shopCategoryBean.getId()- categoryList.get(i).getId()==0){
							selectCategory(i,false);
							int rightSection = 0;
							if (goodsAdapter!=null && lv_goods!=null){
								for (int x=0;x<i;x++){
									// Each earlier section adds its goods count plus one row for
									// its pinned header. For example, sections of 3 and 5 goods
									// put the third category's header at (3+1)+(5+1)=10.
									rightSection=rightSection+goodsAdapter.getCountForSection(x)+1;
								}
								lv_goods.setSelection(rightSection);
							}
							break;
						}
					}
				}

			}
		}
	}

	/**
	 * Copies the shop's fee, delivery and appointment settings into fields. updateGoods and the
	 * goods-detail jump read these fields. The method then pushes the values into the goods
	 * adapter and the cart view. A null bean is ignored.
	 */
	public void initShopInfo(ShopInfoBean.InfoBean bean){
		if (bean!=null){
			if(bean.getIsDaoDian() != null){
				isDaodian = bean.getIsDaoDian();
			}
			if(bean.getIsPeiSong() != null){
				isPeisong = bean.getIsPeiSong();
			}
			if (bean.getShopName() != null){
				shopName = bean.getShopName();
			}
			if(bean.getStartFree() != null){
				startfree = bean.getStartFree();
			}
			if(bean.getHasCanJu() != null){
				hasCanJu = bean.getHasCanJu();
			}
			if(bean.getCanJuPrice() != null){
				canJuPrice = bean.getCanJuPrice();
			}
			if(bean.getFreeYunFei() != null){
				freeYunFei = bean.getFreeYunFei();
			}
			if(bean.getFreeYunFeiMoney() != null){
				freeYunFeiMoney = bean.getFreeYunFeiMoney();
			}
			if(!TextUtils.isEmpty(bean.getTelephone())){
				shopPhone = bean.getTelephone();
			}
			fixedWeightCost = bean.getFixedWeightCost();
			withinWeight = bean.getWithinWeight();
			oneKgWeightCost = bean.getOneKgWeightCost();
			agentId = bean.getAgentId();
			shopName = bean.getShopName();
			shopNameLang = bean.getShopNameLang();
			yunfei = bean.getYunfei()+"";
			shopYunfei = bean.getYunfei();
			isWork = bean.getIsWork();
			packetPrice = bean.getPacketPrice();
			fixedCost = bean.getFixedCost();
			// Only a positive distance replaces the stored one. Zero or null keeps the previous
			// value, which starts at 0.0.
			if(bean.getWithinDistance() != null && bean.getWithinDistance() > 0) {
				withinDistance = bean.getWithinDistance();
			}
			oneKmCost = bean.getOneKmCost();
			expectDeliveryTime = bean.getExpectDeliveryTime();//预计送达的时间 秒为单位
			sharePreferenceUtils.putInt("useriswork", isWork);
			// This test is true exactly when isPeisong is 1.
			if (1 - isPeisong == 0) {//外卖下的运费
				String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
				// A free-fee amount of -1, or a null, skips the adjustment and leaves yunfei as
				// the shop's raw fee string.
				if (bean.getFreeYunFei() != null && bean.getFreeYunFeiMoney() != null && bean.getFreeYunFeiMoney() != -1 ) {
					// When the saved delivery price type is "3", yunfei is replaced only by a
					// positive distancePrice. Otherwise it is the shop's fee less the reduction.
					if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) { //距离计费
						if (distancePrice!=null && distancePrice> 0) {
							yunfei = distancePrice + "";
						}
					} else {
						// For a fee of 5.0 and a reduction of 2.0, yunfei becomes "3.0". A
						// reduction of 6.0 is larger than the fee, so yunfei stays "5.0" and never
						// goes negative.
						if(bean.getYunfei() >= bean.getFreeYunFeiMoney()){
							yunfei = JYMathDoubleUtils.sub(bean.getYunfei(), bean.getFreeYunFeiMoney()) + "";
						} else {
							yunfei = bean.getYunfei() + "";
						}
					}
				}
			}
			shoplat = bean.getLat()+"";
			shoplng = bean.getLng()+"";
			if (isWork == 1) {
				 sharePreferenceUtils.getString("userSelectedLat", "");
				 sharePreferenceUtils.getString("userSelectedLng", "");
			}

			if (goodsAdapter!=null){
				// The adapter keeps its own copy of these shop values for the goods rows. Without
				// this call it would keep the defaults it was built with in initData. It is
				// redrawn here only when the shop is not working.
				goodsAdapter.setShopInfo(shopId, shopName, shopNameLang, isPeisong, isDaodian, bean.getLat(), bean.getLng(), yunfei, startfree+"", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment, freeYunFeiMoney);
				if (isWork==0){
					goodsAdapter.notifyDataSetChanged();
				}
			}
			shopcarview.setShopInfo(bean);
			// The && binds tighter than ||. So this reloads when no id is known, or when the
			// bean's id differs. For example, shopId 0 from missing arguments and a bean id of 42
			// give 42-0≠0, which triggers a reload.
			if (shopId == null || bean.getId() != null && bean.getId() - shopId != 0) {
				shopId = bean.getId();
				getCategoryList();
			}

		}
	}

	/**
	 * Reads the default delivery address from shared preferences and builds the goods adapter. It
	 * also wires the list's clicks, scroll sync and the category strip.
	 */
	private void initData() {
		//默认地址数据存储在本地
		SharePreferenceMethodUtils.getShareUserDefaultAddress();
		schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
		deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
		name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
		phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
		double shopLatNew = 0.0;
		double shopLngNew = 0.0;
		// shoplat and shoplng start as "0", so before initShopInfo runs the adapter gets
		// coordinates of 0.0.
		if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)){
			shopLatNew = JYMathDoubleUtils.str2Double(shoplat);
			shopLngNew = JYMathDoubleUtils.str2Double(shoplng);
		}
		goodsAdapter = new GoodsAdapterV2(activity, shopcarview, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, shopLatNew, shopLngNew, yunfei, startfree+ "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment);
		lv_goods.setAdapter(goodsAdapter);
		lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
				// Only opens details when the clicked section exists and has goods. For example,
				// an empty category section does nothing.
				if (goodsList != null && goodsList.size() > 0 && goodsList.get(section) != null && goodsList.get(section).getGoodsList() != null && goodsList.get(section).getGoodsList().size() > 0) {
					// Multi-spec goods open the details screen with type "more", and all other
					// goods with "normal". The value is stored in the field and passed along in
					// the jump.
					if (goodsList.get(section).getGoodsList().get(position).getIsMultiSpecs() == 1) {
						ShopDetailsClassFragmentV2.this.type = "more";
					} else {
						ShopDetailsClassFragmentV2.this.type = "normal";
					}
					sharePreferenceUtils.putInt("useriswork", isWork);

					//新建反馈数据
					operatingUtils = new OPERATING_DATA();
					if (ValidateUtil.isNotNull(username)){
						operatingUtils.setUser(username);
					}
					// Records a "goods_i" event for the opened goods before jumping. A record is
					// built and submitted on every click.
					operatingUtils.setOper("goods_i");
					operatingUtils.setSid(shopId);
					operatingUtils.setSne(shopName);
					operatingUtils.setGid(goodsList.get(section).getGoodsList().get(position).getId());
					operatingUtils.setGne(goodsList.get(section).getGoodsList().get(position).getName());
					jsonInfo = operatingUtils.jsonInfo();
					submitUtils.submitData(jsonInfo);

					// The details screen gets the shop's fee fields, the goods' cart number and
					// the required categories. mustSelectCategorys is filled by showGoodsList.
					JumpUtil.gotoGoodsDetails(
							getContext(),
							shopId,
							goodsList.get(section).getGoodsList().get(position).getCategoryId(),
							goodsList.get(section).getGoodsList().get(position).getId(),
							ShopDetailsClassFragmentV2.this.shopName,
							goodsList.get(section).getGoodsList().get(position).getMarkId(),
							agentId,
							hasOrder,
							goodsList.get(section).getGoodsList().get(position).getNumber(),
							shoplat,
							shoplng,
							yunfei,
							startfree,
							distancePrice,
							packetPrice,
							goodsList.get(section).getGoodsList().get(position).getPacketPrice(),
							fixedCost,
							withinDistance,
							oneKmCost,
							freeYunFei,
							freeYunFeiMoney,
							false,
							type,
							isPeisong,
							isDaodian,
							isAppointment,
							appointAfterDate,
							appointAfterTime,
							expectDeliveryTime,
							goodsList.get(section).getGoodsList().get(position).getImageUrl(),
							goodsList.get(section).getGoodsList().get(position).getImageUrlB(),
							mustSelectCategorys
					);
				}
			}

			@Override
			public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

			}
		});
		lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
					// Looks up the section of the row just below the first visible one and
					// highlights its category. It only does so while the list, not the strip,
					// drives the scrolling.
					if (isScroll) {
							selectCategory(goodsAdapter.getSectionForPosition(firstVisibleItem + 1), false);
					}
			}
		});

		// Callbacks from the goods rows. The three-argument form passes getCanBuyType into
		// getHasBuyCount, which compares it as an int, so it must be non-null there.
		goodsAdapter.setCallBackListener(new onCallBackListener() {
			@Override
			public void updateProduct(ShopCarBean product, int type) {
				updateGoods(product, type, true);
			}

			@Override
			public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
				getHasBuyCount(product, product.getCanBuyType(), type);
			}

			@Override
			public void delShop(Long shopId) {

			}

		});

		//分类rv初始化
		categoryAdapter = new ShopCategoryHListAdapter(categoryList,  isWork);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_category.setLayoutManager(linearLayoutManager);
		// The strip renders the same categoryList object that showGoodsList clears and refills in
		// place. A notifyDataSetChanged is all it needs afterwards.
		rv_category.setAdapter(categoryAdapter);

		categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

				// Stops onScroll from re-picking the category while the list jumps to the tapped
				// section.
				isScroll = false;
				selectCategory(position, true);
				int rightSection = 0;
				for (int i = 0; i < position; i++) {
					rightSection = rightSection + goodsAdapter.getCountForSection(i) + 1;
				}
				// Uses the same header-counting sum as the event handler and places the header 3
				// px below the top of the list.
				lv_goods.setSelectionFromTop(rightSection,3);
			}
		});


		lv_goods.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isScroll = true;
				// Returning false lets the list handle the touch normally. The listener only sets
				// the flag.
				return false;
			}
		});
		rv_category.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the strip hands control to it, so scrolling the goods list no longer
				// changes the highlight until the list is touched again.
				isScroll = false;
				return false;
			}
		});

	}

	private Dialog categoryDialog;
	private ImageView img_categoryrighticon;

	/**
	 * Every message redraws the category strip, whatever its what. selectCategory sends one after
	 * changing the selection flags.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			categoryAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Marks the category at pos as the only selected one, and skips null entries. Nothing happens
	 * unless ValidateUtil.isAbsList accepts the list.
	 */
	private void selectCategory(int pos, boolean isClickCategory) {
		if(ValidateUtil.isAbsList(categoryList)) {
			for (int i = 0; i < categoryList.size(); i++) {
				ShopCategoryBean shopCategoryBean = categoryList.get(i);
				if (shopCategoryBean != null && i == pos) {
					shopCategoryBean.setSelect(true);
				} else if (shopCategoryBean != null) {
					shopCategoryBean.setSelect(false);
				}
			}

			// A tapped item is already on screen, so the strip only scrolls when the selection
			// comes from the list or an event.
			if (!isClickCategory) {
				rv_category.scrollToPosition(pos);
			}
			if (categoryAdapter != null) {
				// The redraw goes through a handler message, so it happens on a later pass of the
				// handler's looper and not inside the scroll callback.
				handler.sendEmptyMessage(0);
			}
			currentCategoryPos = pos;//记录当前分类选择位置 打开类别列表需要
		}
	}

	/**
	 * 获取店铺商品分类及商品列表
	 */
	private void getCategoryList() {
		// The required-category list is emptied before the request, and showGoodsList refills it
		// from the response. If the request fails, it stays empty.
		if(shopId != null && shopId > 0) {
			mustSelectCategorys.clear();
			ApiHomeActions.getShopGoodsList(shopId + "", "1", new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					tv_loading.setVisibility(View.GONE);
					GoodsBean bean = null;
					try {
						bean = new Gson().fromJson(responseInfo.result, GoodsBean.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (bean != null) {
						// A status of 1 means success. Any other status shows the server's error
						// text and leaves the lists as they were.
						if (1 == bean.getStatus()) {
							if (goodsList != null && goodsList.size() > 0) {
								goodsList.clear();
							}
							showGoodsList(bean.getData());
						} else {
							ToastUtils.showShort(bean.getError());
						}
					}
				}

				@Override
				public void onFailure(HttpException e, String s) {
					ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
					tv_loading.setVisibility(View.GONE);
				}
			});

		}
	}

	/**
	 * Asks the server how often this goods has already been bought. canBuyType 2 sends isToday 1,
	 * and any other value sends 0. From the answer it sets the product's limit count, then hands
	 * the product to updateGoods.
	 */
	private void getHasBuyCount(final ShopCarBean product, final Integer canBuyType,final int type) {
		int isToday = 0;
		if (canBuyType==1){
			isToday = 0;
		}
		if (canBuyType==2){
			isToday = 1;
		}
		ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId()+"", isToday + "", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugUtils.print("商品已购买次数:  " + responseInfo.result.toString());
				CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
				if (1 == bean.getStatus() && bean.getInfo()!=null) {
					if (product.getCanBuyType() != null && product.getCanBuyType()!=0) {

						Integer canBuyTimes = product.getCanBuyTimes();
						Integer canBuyCounts = product.getCanBuyCount();
						if (canBuyTimes!= null && canBuyCounts!=null) {
							// For example, with canBuyTimes 2 a server count of 2 sets the limit
							// to 0 and shows the restricted toast. A count of 1 sets it to
							// canBuyCount. Missing limits, or a buy type of 0, give -1.
							if (Integer.valueOf(bean.getInfo().toString()) >= canBuyTimes) {
								ToastUtils.showShort(com.eltalin.common.R.string.Restricted_purchases_reached);
								product.setLimitCount(0);
							} else {
								product.setLimitCount(canBuyCounts);
							}
						}else{
							product.setLimitCount(-1);
						}
					}else{
						product.setLimitCount(-1);
					}
				}
				// updateGoods runs even when the status is not 1, with whatever limitCount the
				// product already had. The failure path below does the same.
				updateGoods(product, type, true);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				updateGoods(product, type, true);
			}
		});
	}

	/**
	 * Replaces the goods sections with the server list and rebuilds one category per non-null
	 * section, using the same id. It also rebuilds the required categories, then shows either the
	 * list or the empty layout.
	 */
	private void showGoodsList(List<GoodsBean.DataBean> list) {
		ll_loading.setVisibility(View.GONE);
		if (goodsList!=null && goodsList.size()>0){
			goodsList.clear();
		}
		if(list != null && list.size() > 0)
		goodsList.addAll(list);

		// onViewCreated calls initData before getCategoryList. So in that order the adapter
		// already exists and goodsList only needs a redraw.
		if(goodsAdapter == null){
			double shopLatNew = JYMathDoubleUtils.str2Double(shoplat)+0.0;
			double shopLngNew = JYMathDoubleUtils.str2Double(shoplng)+0.0;
			goodsAdapter = new GoodsAdapterV2(activity, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, shopLatNew, shopLngNew, yunfei, startfree+ "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment);
			lv_goods.setAdapter(goodsAdapter);
		}else {
			goodsAdapter.notifyDataSetChanged();
		}
		// The dialog callback loads full details for the tapped goods so that its spec popup can
		// be shown. It passes the goods' name, shop, category and id.
		goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
			@Override
			public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean goodsListBean) {
				String shopName = goodsListBean.getName();
				Long shopId = goodsListBean.getShopId();
				Long categoryId = goodsListBean.getCategoryId();
				Long goodsId = goodsListBean.getId();
				getGoodsDetail(shopName, shopId, categoryId, goodsId);
			}
		});
			//清除数据
			if (categoryList!=null &&categoryList.size()>0){
				categoryList.clear();
			}
			//添加数据
			if (goodsList != null && goodsList.size() > 0) {
				for (int i = 0; i < goodsList.size(); i++) {
					if(goodsList.get(i) != null) {
						// The saved language defaults to "cn". "cn" uses the plain name, and any
						// other value goes through LanguageUtils with the section's nameLang.
						String language=sharePreferenceUtils.getString("sameLanguage","cn");
						ShopCategoryBean shopCategoryBean = new ShopCategoryBean();
						shopCategoryBean.setId(goodsList.get(i).getId());
						switch (language) {
							case "cn":
								shopCategoryBean.setName(goodsList.get(i).getName());
								break;
							default:
								shopCategoryBean.setName(LanguageUtils.getGsonString(goodsList.get(i).getNameLang(),getContext()));
								break;
						}
						//设置分类是否是必选
						if (goodsList.get(i).getIsRequired() != null && goodsList.get(i).getIsRequired() - 1 == 0){
							mustSelectCategorys.add(shopCategoryBean);
						}
						// Only index 0 starts selected. If that section is null, no category is
						// selected until the list scrolls.
						if (i == 0){
							shopCategoryBean.setSelect(true);
						}
						categoryList.add(shopCategoryBean);
					}
				}
				// The cart view gets the new required categories and is refreshed only when at
				// least one section came back.
				if (shopcarview != null){
					shopcarview.setMustSelectCategorys(mustSelectCategorys);
					shopcarview.refresh();
				}
			}
			categoryAdapter.notifyDataSetChanged();
			//显示空布局
			if (categoryList != null && categoryList.size() > 0) {
				ll_empty.setVisibility(View.GONE);
				ll_goods.setVisibility(View.VISIBLE);
			} else {
				ll_empty.setVisibility(View.VISIBLE);
				ll_goods.setVisibility(View.GONE);
			}
	}

	/**
	 * Copies cart quantities onto the goods rows, keyed by "goodsId,specsId" strings, and then
	 * sums each section into its category badge. For multi-spec goods, the number comes from a
	 * cart entry whose key starts with the goods id. Single-spec goods need the exact key.
	 */
	private void updateGoodsListNum(HashMap<String, ShopCarBean> dbGoodsMap) {

		if (goodsList != null && goodsList.size() > 0) {
			for (int i = 0; i < goodsList.size(); i++) {
				List<GoodsBean.DataBean.GoodsListBean> gList = goodsList.get(i).getGoodsList();
				if (gList != null && gList.size() > 0) {

					for (int j = 0; j < gList.size(); j++) {
						if (gList.get(j) != null) {
							if (goodsList.get(i).getGoodsList().get(j).getIsMultiSpecs() == 1) {
								if(dbGoodsMap != null && dbGoodsMap.size() > 0) {
									goodsList.get(i).getGoodsList().get(j).setNumber(0);
									for(Map.Entry<String, ShopCarBean> entry: dbGoodsMap.entrySet()) {
										// For a key such as "15,3", mapIds[0] is "15", the goods
										// id the multi-spec match compares against.
										String[] mapIds = entry.getKey().split(",");
										if(mapIds != null && mapIds[0] != null) {
											String mapld = mapIds[0];
											if(gList.get(j).getId().toString().equals(mapld)) {
												goodsList.get(i).getGoodsList().get(j).setNumber(entry.getValue().getNumber());
												goodsList.get(i).getGoodsList().get(j).setMarkId(entry.getValue().getMarkId());
												// Stops at the first matching entry. HashMap
												// iteration order decides which spec's number is
												// shown when several are in the cart.
												break;
											}
										}
									}
								}else{
									goodsList.get(i).getGoodsList().get(j).setNumber(0);
								}
							} else {
								// A single-spec row absent from the cart is reset to number 0 and
								// markId 0.
								String id = gList.get(j).getId() + "," + gList.get(j).getSpecsId();
								if(dbGoodsMap.containsKey(id)) {
									goodsList.get(i).getGoodsList().get(j).setNumber(dbGoodsMap.get(id).getNumber());
									goodsList.get(i).getGoodsList().get(j).setMarkId(dbGoodsMap.get(id).getMarkId());
								}else{
									goodsList.get(i).getGoodsList().get(j).setNumber(0);
									goodsList.get(i).getGoodsList().get(j).setMarkId(0);
								}
							}
						}
					}
				}
			}

			//添加总数量
			for (GoodsBean.DataBean dataBean : goodsList) {
				int  num = 0;
				// This local list shadows the goodsList field and holds only this section's goods.
				List<GoodsBean.DataBean.GoodsListBean> goodsList = dataBean.getGoodsList();
				if (goodsList != null && goodsList.size()>0){
					for (GoodsBean.DataBean.GoodsListBean goods : goodsList) {
						if (goods.getNumber()!=null)
						num+= goods.getNumber();
					}
				}
				for (ShopCategoryBean shopCategoryBean : categoryList) {
					// Matches the same Long instance, or equal non-null ids. A category with no
					// matching section keeps its previous badge.
					if(shopCategoryBean.getId()==dataBean.getId() || (shopCategoryBean.getId()!=null && shopCategoryBean.getId().equals(dataBean.getId()))){
						shopCategoryBean.setNum(num);
					}
				}
			}
			categoryAdapter.notifyDataSetChanged();
			goodsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilt for each usage record in the item click and in updateGoods. submitUtils is created
	 * in onViewCreated and must exist before either runs.
	 */
	private OPERATING_DATA operatingUtils = null;
	private OperatingSubmitUtils submitUtils = null;
	private String jsonInfo = "";
	private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();
	/**
	 * Set by selectCategory. The category dialog opens at this position.
	 */
	private int currentCategoryPos = 0;


	/**
	 * Builds a fresh cart row. Goods fields come from the incoming bean, while shop-level fees,
	 * appointment settings and the shop id and name come from this fragment. The row is saved, the
	 * cart refreshed, and GOODS_COUNTS_MODIFY posted with type as the op when sendEventBus is
	 * true.
	 */
	private void updateGoods(final ShopCarBean shopCarBean, int type, boolean sendEventBus) {
		String goodsAttrVals = "";
		if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
			goodsAttrVals = shopCarBean.goodsAttrVals + "";
		}
		ShopCarBean product = new ShopCarBean();
		product.setNumber(shopCarBean.getNumber());
		product.setUsername(shopCarBean.getUsername());
		product.setShopId(shopId);
		product.setShopName(shopName);
		product.setType(1);//默认外卖
		product.setCategoryId(shopCarBean.getCategoryId());
		product.setGoodsId(shopCarBean.getGoodsId());
		product.setSpecsId(shopCarBean.getSpecsId());
		product.setIsZhekou(shopCarBean.getIsZhekou());
		product.setMinBuyCount(shopCarBean.getMinBuyCount());
		if (shopCarBean.getSpecsName() != null) {
			product.setSpecsName(shopCarBean.getSpecsName());
		}else{
			product.setSpecsName("");
		}
		product.goodsAttrVals = goodsAttrVals;
		product.setImageUrl(shopCarBean.getImageUrl());
		product.setImageUrlB(shopCarBean.getImageUrlB());
		product.setGoodsName(shopCarBean.getGoodsName());
		product.setPrice(shopCarBean.getPrice());
		product.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());//增加是否是多规则
		product.setIsPeisong(isPeisong);//是否支持配送
		product.setIsDaodian(isDaodian);
		product.setYunfei(yunfei);
		product.setStartFree(startfree+"");
		product.setLat(shopCarBean.getLat());
		product.setLng(shopCarBean.getLng());
		product.setStock(shopCarBean.getStock());
		product.setCheckStock(shopCarBean.getCheckStock());
		product.setSchoolId(shopCarBean.getSchoolId());
		product.setPacketPrice(shopCarBean.getPacketPrice());
		product.setCanZhiYou(shopCarBean.getCanZhiYou());
		product.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
		product.setHasCanJu(hasCanJu);
		product.setCanJuPrice(canJuPrice);
		product.setAppointAfterTime(appointAfterTime);
		product.setAppointAfterDate(appointAfterDate);
		product.setIsAppointment(isAppointment);
		product.setFreeYunFei(freeYunFei);
		product.setFixedCost(fixedCost);
		product.setWithinDistance(withinDistance);
		product.setOneKmCost(oneKmCost);
		product.setGroup(shopCarBean.isGroup());//是否分组
		product.setExpectDeliveryTime(expectDeliveryTime);
		product.setOriginalPrice(shopCarBean.getOriginalPrice());

		product.setWeight(shopCarBean.getWeight());
		product.setWithinWeight(withinWeight);
		product.setFixedWeightCost(fixedWeightCost);
		product.setOneKgWeightCost(oneKgWeightCost);
		product.setSchoolName(schoolName);
		product.setAgentId(agentId);
		product.setCanBuyCount(shopCarBean.getCanBuyCount());
		product.setCanBuyType(shopCarBean.getCanBuyType());
		product.setCanBuyTimes(shopCarBean.getCanBuyTimes());
		product.setGoodSpecsIds(shopCarBean.getGoodSpecsIds());
		product.setCloudGoodType(shopCarBean.getCloudGoodType());
		product.setFreeYunFeiMoney(shopCarBean.getFreeYunFeiMoney());//临近店铺免费配送费
		product.setFreeGoods(shopCarBean.isFreeGoods());

		//language
		product.setGoodsNameLang(shopCarBean.getGoodsNameLang());
		product.setShopNameLang(shopCarBean.getShopNameLang());

		product.setInitialPrice(shopCarBean.getInitialPrice());
		if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson()))
			try {
				product.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
			}catch (Exception e){

			}

		//用于埋点统计。查询是否有一条数据
		List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(), product.getSpecsId(), goodsAttrVals, username);
		if (list!=null && list.size()>0){
			if (list.get(0)!=null){
				product.setMarkId(list.get(0).getMarkId());
			}
			if (shopCarBean.getNumber() == 0){
				//新建反馈数据
				operatingUtils = new OPERATING_DATA();
				if (ValidateUtil.isNotNull(username)){
					operatingUtils.setUser(username);
				}
				operatingUtils.setOper("sc_goods");
				operatingUtils.setType(0);
				operatingUtils.setSid(shopId);
				operatingUtils.setSne(shopName);
				operatingUtils.setGid(shopCarBean.getGoodsId());
				operatingUtils.setGne(shopCarBean.getGoodsName());
				jsonInfo = operatingUtils.jsonInfo();
				submitUtils.submitData(jsonInfo);
			}
		}else{
			//新建反馈数据
			operatingUtils = new OPERATING_DATA();
			if (ValidateUtil.isNotNull(username)){
				operatingUtils.setUser(username);
			}
			operatingUtils.setOper("sc_goods");
			operatingUtils.setType(1);
			operatingUtils.setSid(shopId);
			operatingUtils.setSne(shopName);
			operatingUtils.setGid(shopCarBean.getGoodsId());
			operatingUtils.setGne(shopCarBean.getGoodsName());
			jsonInfo = operatingUtils.jsonInfo();
			submitUtils.submitData(jsonInfo);
		}
		// The limit count is kept only for a positive buy type. All other products get -1.
		if (product.getCanBuyType()!=null && product.getCanBuyType()>0){
			product.setLimitCount(shopCarBean.getLimitCount());
		}else{
			product.setLimitCount(-1);
		}
		// Saving replaces or creates the stored row. shopcarview.refresh then rereads the cart.
		SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
		//刷新购物车列表
		shopcarview.refresh();
		//通知需要刷新数据
		if (sendEventBus){
			// The receivers of GOODS_COUNTS_MODIFY compare this page name to decide whether they
			// need to refresh.
			product.setFromPageName(getClass().getName());
			EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, type, product));
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.img_categoryrighticon:
				showCategoryDialog();
				break;
			default:
				break;
		}
	}

	//打开类别列表
	private void showCategoryDialog(){
		// Closes a dialog still on screen before a new one replaces the reference.
		if (categoryDialog !=null && categoryDialog.isShowing()){
			categoryDialog.dismiss();
		}
		// Opens the dialog at the current category. A pick makes the same header-counting jump as
		// a strip tap and then closes the dialog.
		categoryDialog = DialogFactory.createCategoryDialog(getContext(), categoryList, currentCategoryPos, new DialogFactory.OnCategorySelectListener() {
			@Override
			public void onCategorySelect(int pos, ShopCategoryBean dataBean) {
				isScroll = false;
				selectCategory(pos, true);
				int rightSection = 0;
				for (int i = 0; i < pos; i++) {
					rightSection = rightSection + goodsAdapter.getCountForSection(i) + 1;
				}
				lv_goods.setSelectionFromTop(rightSection,3);
				categoryDialog.dismiss();
			}
		});
		categoryDialog.show();
		// The background is made transparent after show(), once the dialog's window is set up.
		categoryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	private void getGoodsDetail(String goodsName, Long shopId, Long categoryId, Long goodsId) {
		ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// If the request succeeds, the spec popup is shown only for status 1 with shop
				// info present. Exceptions from the popup are caught and printed.
				SingleGoodsBean bean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
				if (1 == bean.getStatus()) {
					if (bean.getInfo()!=null && bean.getInfo().getShopInfo() != null ){
						try {
							String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
							// A stored style flag of "1" opens the spec popup in mode 2. Any other
							// value, including an empty one, uses mode 1.
							if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
								new ShowSpecsGoodsPopWindowsUtil().showSpec(bean, activity, ll_ll, number, username, categoryId, shopId, 2,sysCommon.getMoneyFlag(getContext()));
							}else{
								new ShowSpecsGoodsPopWindowsUtil().showSpec(bean, activity, ll_ll, number, username, categoryId, shopId, 1,sysCommon.getMoneyFlag(getContext()));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					ToastUtils.showShort(bean.getError());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
			}
		});
	}

	/**
	 * 获取后台配置
	 */
	private void getSettings() {
		// Loads back-end settings. Only hasOrder is kept from them, and only on status 1 with a
		// non-null value. Otherwise it stays 1 for the goods-detail jump.
		ApiHomeActions.getSettings(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
				if (1 == bean.getStatus()) {
					if (bean.getInfo().getHasOrder()!=null) {
						hasOrder = bean.getInfo().getHasOrder();
					}
				} else{
					ToastUtils.showShort(bean.getError());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView, so no further events reach this fragment
		// once it is destroyed.
		EventBus.getDefault().unregister(this);

	}
}
