/*
 * Shows the current user's shopping cart as an expandable list with one group per shop, built from
 * cart rows stored in a local database. initDBData rebuilds the shop groups and the shopId-keyed
 * shopMap from the database. updateGoods applies one item change to both structures, saves it and
 * broadcasts it over EventBus. calculate recomputes the badge count, the price after
 * limited-discount rules, the delivery fee and the minimum-order state, then setHuoDong applies
 * promotion rules to the shown total. Checkout runs from a txt_sum tap through getSettings, submit
 * and getShopInfo to JumpUtil.gotoXD.
 */
package com.eltalin.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.eltalin.o2o.activity.mine.RegisterActivityV2;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.LoginActivityV2;
import com.eltalin.o2o.adapter.UbuyShopCarAdapter;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * Implements View.OnClickListener so one onClick method handles the clear, back and checkout taps
 * registered in initView and showBack.
 */
public class UbuyShopCarFragment extends BaseFragment implements View.OnClickListener
{
	private View view;
	private TextView mTvTitle; // 标题
	private TextView tv_huodonng;
	private TextView tv_money;
	private TextView tv_start;
	private TextView tv_yunfei;
	private ImageView iv_delete_all; // 清空
	private TextView txt_sum;
	private ExpandableListView exListView;
	private ImageView tv_number;
	private TextView tv_right;
	private TextView tv_back;
	private LinearLayout ll_head;
	private ViewGroup layout_head;
	private SharePreferenceUtils sharePreferenceUtils;
	private BadgeView badgeView;
	private RelativeLayout ll_empty;
	/**
	 * 1 when the selected total reaches the shop's minimum order amount in startFree, 0 when
	 * below; calculate changes it only while startFree is non-empty, and submit checks it only for
	 * shops offering both delivery and pickup.
	 */
	private int isBuy = 1;

	private TextView tv_no_reason;
	private ImageView iv_no_reason;
	private String username;
	/**
	 * Defaults to 1 and is replaced by the settings response value when that value is non-null; it
	 * is passed unchanged to JumpUtil.gotoXD.
	 */
	private int hasOrder=1;

	private UbuyShopCarAdapter shopCarAdapter;

	/**
	 * One entry per shop, in display order; the same list instance is handed to the adapter in
	 * initData, and code here only clears, refills and removes from it.
	 */
	private List<ShopCarListBean> shopCarListBean = new ArrayList<>();
	/**
	 * Shop id to that shop's cart items, used by updateGoods to find an existing item by markId
	 * and to tell whether a shop already has a group.
	 */
	private Map<Long, List<ShopCarBean>> shopMap = new HashMap<Long, List<ShopCarBean>>();
	/**
	 * Filled by submit with every selected item and passed to getShopInfo; removeAllSubmit zeroes
	 * the quantities of these same items.
	 */
	private List<ShopCarBean> submitGoodsBean = new ArrayList<>();
	/**
	 * Promotion rules read by setHuoDong; calculate reloads it from the database for the shop of
	 * each selected item and then appends platform-wide rules stored under shop id -1.
	 */
	private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
	/**
	 * Minimum order amount taken from the last selected item in calculate; it is not reset when
	 * nothing is selected, so the last seen value keeps driving the button state.
	 */
	private String startFree;
	/**
	 * Set by calculate when selected items come from more than one shop, and passed to
	 * JumpUtil.gotoXD.
	 */
	private Boolean isMoreShop = false;
	// 顶部广告
	private TextView tv_view;

	//操作统计
	private String jsonInfo = "";
	private OPERATING_DATA operatingUtils = null;
	private OperatingSubmitUtils submitUtils = null;
	/**
	 * Read from the arguments with a default of true; when true the status bar view is sized in
	 * onCreateView.
	 */
	private boolean needAddStatusBarHeight=true;

	/**
	 * Argument keys read in onCreateView to style the title bar and show the back button.
	 */
	public class EXTRA_CODE{
		public static final String S_NEED_ADD_STAUSBARHEIGHT = "needAddStatusBarHeight";
		public static final String S_TITLE_TEXT_COLOR="titleTextColor";
		public static final String S_TITLE_BG="titleBG";
		public static final String S_TITLE_BACK_ICON="titleBackIcon";
		public static final String S_SHOW_BACK="showBack";
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(com.eltalin.kujiang.R.layout.ubuy_fragment_shop_car, container, false);
		// The isRegistered check keeps a recreated view from registering the same instance twice;
		// onDestroy unregisters it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// initView must run first because initData uses exListView, badgeView and the text views
		// it looks up.
		initView();
		initData();

		// With arguments, the bundle supplies color and drawable resource ids, each with its own
		// default; without arguments only the title text color is adjusted.
		if (getArguments()!=null){
			needAddStatusBarHeight=getArguments().getBoolean(EXTRA_CODE.S_NEED_ADD_STAUSBARHEIGHT,true);
			String mParam1  = getArguments().getString(EXTRA_CODE.S_SHOW_BACK);
			// Any non-empty string under the showBack key makes the back button visible.
			if (!TextUtils.isEmpty(mParam1)){
				showBack();
			}
			int titleBG = getArguments().getInt(EXTRA_CODE.S_TITLE_BG, com.eltalin.signin.R.color.colorAccent);
			layout_head.setBackgroundColor(getResources().getColor(titleBG));
			int titleTextColor = getArguments().getInt(EXTRA_CODE.S_TITLE_TEXT_COLOR, R.color.white);
			mTvTitle.setTextColor(getResources().getColor(titleTextColor));
			int titleBackIcon = getArguments().getInt(EXTRA_CODE.S_TITLE_BACK_ICON, com.eltalin.common.R.drawable.icon_white_back);
			// setCompoundDrawables draws using the drawable's bounds, so an 18dp square is set
			// before attaching it.
			Drawable drawableLeft = getResources().getDrawable(titleBackIcon);
			drawableLeft.setBounds(0, 0, getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_18), getResources().getDimensionPixelSize(com.eltalin.common.R.dimen.dp_18));
			tv_back.setCompoundDrawables(drawableLeft,null,null,null);
		}else{
			// The title text turns black when the primary color is light so it stays readable on
			// that background.
			int colorAccount = getResources().getColor(com.eltalin.signin.R.color.colorPrimary);
			boolean lightRGB = ColorUtil.isLightRGB(colorAccount);
			if (lightRGB){
				mTvTitle.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
			}
		}
		if (needAddStatusBarHeight) {
			vStatusbar = view.findViewById(R.id.v_statusbar);
			addStatusBarHeight2StatusView();
		}
		return view;
	}

	/**
	 * Looks tv_back up again and wires it to onClick, which calls the activity's onBackPressed.
	 */
	private void showBack(){
		tv_back = (TextView) view.findViewById(R.id.tv_back);
		tv_back.setVisibility(View.VISIBLE);
		tv_back.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The empty-cart view reads differently per login state: no access token shows the login
		// prompt and icon, a token shows the empty-cart text and icon.
		String token = SharePreferenceMethodUtils.getAccessToken();
		// submitUtils is created on every resume, so later statistics submissions use the instance
		// made on the latest resume.
		submitUtils=new OperatingSubmitUtils();
		if (TextUtils.isEmpty(token)){
			tv_no_reason.setText(getResources().getString(com.eltalin.common.R.string.No_logged_in));
			iv_no_reason.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_denglu));
		}else {
			tv_no_reason.setText(getResources().getString(com.eltalin.common.R.string.Shopping_cart_empty));
			iv_no_reason.setImageDrawable(getActivity().getResources().getDrawable(com.eltalin.kujiang.R.drawable.icon_gouwuc));
		}

	}

	/**
	 * 初始化资源
	 */
	private void initView() {
		sharePreferenceUtils = new SharePreferenceUtils(getActivity());
		// The user name is read once here; initDBData uses it to query that user's cart rows.
		username = SharePreferenceMethodUtils.getShareUserName();

		tv_view = (TextView)view.findViewById(R.id.tv_view);
		tv_no_reason = (TextView)view.findViewById(R.id.tv_no_reason);
		iv_no_reason = (ImageView)view.findViewById(R.id.iv_no_reason);
		mTvTitle = (TextView)view.findViewById(R.id.tv_main_title);
		iv_delete_all = (ImageView)view.findViewById(R.id.img_delete);
		tv_number = (ImageView)view.findViewById(R.id.tv_number);
		tv_huodonng = (TextView)view.findViewById(R.id.tv_huodonng);
		tv_yunfei = (TextView)view.findViewById(R.id.tv_yunfei);
		txt_sum = (TextView)view.findViewById(R.id.txt_sum);
		tv_start = (TextView)view.findViewById(R.id.tv_start);
		tv_money = (TextView)view.findViewById(R.id.tv_money);
		exListView = (ExpandableListView)view.findViewById(R.id.exListView);
		ll_empty = (RelativeLayout)view.findViewById(R.id.ll_empty);
		ll_head = (LinearLayout)view.findViewById(R.id.ll_head);
		layout_head = (ViewGroup)view.findViewById(R.id.layout_head);
		tv_back = (TextView)view.findViewById(R.id.tv_back);

		tv_right = (TextView)view.findViewById(R.id.tv_main_right);
		tv_right.setText(GetTextUtil.getResText(getContext(),com.eltalin.common.R.string.Clear));
		tv_right.setOnClickListener(this);
		tv_right.setVisibility(View.VISIBLE);

		// The list shows ll_empty automatically whenever the adapter has no groups.
		exListView.setEmptyView(ll_empty);
		mTvTitle.setText(com.eltalin.common.R.string.Tab_Order);
		mTvTitle.setText(com.eltalin.common.R.string.Shopping_Cart);
		// The badge sits on the top-right of tv_number and shows the selected item count set by
		// calculate.
		badgeView = new BadgeView(getActivity());
		badgeView.setTargetView(tv_number);
		badgeView.setBadgeGravity(Gravity.TOP|Gravity.RIGHT);
		txt_sum.setOnClickListener(this);
		// The top banner text is shown only when the stored banner show type is "1".
		if ("1".equals(SharePreferenceMethodUtils.getUserBannerShowType())) {
			tv_view.setVisibility(View.VISIBLE);
		}else{
			tv_view.setVisibility(View.GONE);
		}
	}

	private void initData() {
		shopCarAdapter = new UbuyShopCarAdapter(shopCarListBean, getActivity(),100);
		exListView.setAdapter(shopCarAdapter);
		// A group checkbox copies its state to every item of that shop and saves each item, so the
		// choice survives a reload from the database.
		shopCarAdapter.setCheckInterface(new UbuyShopCarAdapter.CheckInterface() {
			@Override
			public void checkGroup(int groupPosition, boolean isChecked) {
				List<ShopCarBean> childs = shopCarListBean.get(groupPosition).getGoods();
				shopCarListBean.get(groupPosition).setChoosed(isChecked);
				if (childs != null && childs.size() > 0) {
					for (int i = 0; i < childs.size(); i++) {
						shopCarListBean.get(groupPosition).getGoods().get(i).setChoosed(isChecked);
						SysDBUtils.getInstance()
								.saveOrUpdateShopCarBean(shopCarListBean.get(groupPosition).getGoods().get(i));
					}
				}
				shopCarAdapter.notifyDataSetChanged();
				calculate();
			}

			@Override
			public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
				// Only the toggled item is saved; calculate then derives the group's checked flag
				// from all its items.
				SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarListBean.get(groupPosition).getGoods().get(childPosition));
				calculate();
			}


		});

		// Quantity changes from the adapter: the two-argument form applies the change at once, the
		// three-argument form first fetches how many the user already bought.
		shopCarAdapter.setShopCarListener(new onCallBackListener() {
			@Override
			public void updateProduct(ShopCarBean product, int type) {

				updateGoods(product, type, true, true);
			}

			@Override
			public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
				getHasBuyCount(product, product.getCanBuyType(), type);
			}

			@Override
			public void delShop(Long id) {
				SysDBUtils.getInstance().clearShopCar(id);
				if (shopCarListBean.size() > 0) {
					// Walks backwards so removing an entry does not shift indexes not yet visited.
					for (int i = shopCarListBean.size() - 1; i >= 0; i--) {
						if (id.equals(shopCarListBean.get(i).getShopId())) {
							shopCarListBean.remove(i);
							shopMap.remove(id);
						}
					}
					shopCarAdapter.notifyDataSetChanged();
				}
				initDBData();
				EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 3, id));
			}
		});
		shopCarAdapter.setOnItemDetailClickListener(new UbuyShopCarAdapter.onItemDetailClickListener() {
			@Override
			public void detailOnClick(Long shopId, String shopName) {
				goShopDetail(shopId, shopName);
			}
		});
		for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
			exListView.expandGroup(i);
		}
		// initDBData fills the groups from the database, then calculate sets the totals, badge and
		// checkout button for them.
		initDBData();
		calculate();
	}

	/**
	 * With an empty cart only a toast is shown; with no live activity nothing happens; otherwise a
	 * warning dialog asks before clearing.
	 */
	private void confirmClearAll(){
		if(!ValidateUtil.isAbsList(shopCarListBean)){
			ToastUtils.showShort(GetTextUtil.getResText(getContext(),com.eltalin.common.R.string.Shopping_cart_is_empty));
			return;
		}
		final Activity activity = getActivity();
		if (activity == null || ActivityUtils.isDestroy(activity)) {
			return;
		}
		final PromptDialog infoDialog = new PromptDialog(activity);
		PromptButton confirm = new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Sure), new PromptButtonListener() {
			@Override
			public void onClick(PromptButton button) {
				infoDialog.dismiss();
				clearAllGoodsInShopCar();
			}
		});
		PromptButton cancel = new PromptButton(GetTextUtil.getResText(getContext(),com.eltalin.common.R.string.Cancel), new PromptButtonListener() {
			@Override
			public void onClick(PromptButton button)
			{
				infoDialog.dismiss();
			}
		});
		infoDialog.showWarnAlert(GetTextUtil.getResText(getContext(),R.string.Clear_ShopCar) + "?", cancel, confirm);
	}

	/**
	 * Clears each shop's rows in the database, then the in-memory list and map, and posts op 3
	 * with a null object; this fragment receives that event too, so onEventMainThread reloads and
	 * records a cart statistic.
	 */
	private void clearAllGoodsInShopCar()
	{
		if(!ValidateUtil.isAbsList(shopCarListBean)){
		 return;
		}
		for(int i = 0; i < shopCarListBean.size();i ++){
			ShopCarListBean bean = shopCarListBean.get(i);
			if(bean != null){
				SysDBUtils.getInstance().clearShopCar(bean.getShopId());
			}
		}
		shopCarListBean.clear();
		shopMap.clear();
		shopCarAdapter.notifyDataSetChanged();
		EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 3, null));
	}
	@Override
	public void onClick(View v) {
		// Both the delete image and the right title text open the clear confirmation; a txt_sum
		// tap without an access token opens login, otherwise checkout starts with getSettings.
		switch (v.getId()) {
			case R.id.img_delete:
			case R.id.tv_main_right:
				confirmClearAll();
				break;
			case R.id.tv_back:
				getActivity().onBackPressed();
				break;
			case R.id.txt_sum:
				String token = SharePreferenceMethodUtils.getAccessToken();
				if (TextUtils.isEmpty(token)){
					Intent intent = new Intent(getActivity(), LoginActivityV2.class);
					startActivity(intent);
				}else{
					getSettings();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * canBuyType 2 sends isToday 1, while 1, null or any other value send 0; the server returns
	 * the count already bought for that goods id.
	 */
	private void getHasBuyCount(final ShopCarBean product, Integer canBuyType, final int type)
	{
		int isToday = 0;
		if (canBuyType != null && canBuyType == 1){
			isToday = 0;
		}

		if (canBuyType != null && canBuyType == 2){
			isToday = 1;
		}

		ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId()+"", isToday+"", new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				DebugUtils.print("商品已购买数量:  " +  responseInfo.result.toString());
				try
				{
					Gson gson = new Gson();
					CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);

					// On status 1 with info: canBuyType null or 0 sets limitCount -1, meaning no
					// discount cap; a bought count at or above canBuyTimes sets 0 and warns;
					// otherwise limitCount becomes canBuyCount. Example: canBuyTimes 2 and info 2
					// give limitCount 0, so calculate prices every unit at the original price.
					if (1 == bean.getStatus()){
						if (bean.getInfo() != null){
							if (canBuyType == null || canBuyType == 0){
								product.setLimitCount(-1);
							} else {
								if (Integer.valueOf(bean.getInfo().toString()) >= product.getCanBuyTimes()){
									ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Restricted_purchases_reached);
									product.setLimitCount(0);
								} else {
									product.setLimitCount(product.getCanBuyCount());
								}
							}
						}
					} else {
						ToastUtil.showToast(getActivity(), bean.getError());
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				updateGoods(product, type, true, true);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				updateGoods(product, type, true, true);
				ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
			}
		});
	}

	/**
	 * Records a statistics entry with the user, shop id and shop name before opening the shop
	 * page.
	 */
	private void goShopDetail(Long shopId, String shopName) {
		operatingUtils = new OPERATING_DATA();
		if(ValidateUtil.isNotNull(username)){
			operatingUtils.setUser(username);
		}
		operatingUtils.setOper("et_si");
		operatingUtils.setEst("other");
		operatingUtils.setSid(shopId);
		operatingUtils.setSne(shopName);
		jsonInfo = operatingUtils.jsonInfo();
		submitUtils.submitData(jsonInfo);

		ShopUtils.gotoShop(getActivity(), shopId+"");

	}

	/**
	 * Rebuilds both structures from the database, so any in-memory changes not yet saved are lost.
	 */
	private void initDBData()
	{
		if (shopCarListBean != null && shopCarListBean.size() > 0) {
			shopCarListBean.clear();
		}
		if (shopMap != null && shopMap.size() > 0) {
			shopMap.clear();
		}

		// Rows are grouped by shop id. Example: rows A in shop 5, B in shop 7 and C in shop 5 give
		// shopMap {5: [A, C], 7: [B]} and two groups.
		List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(username);

		if (dbList != null && dbList.size() > 0) {
			for (int i = 0; i < dbList.size(); i++) {
				if (dbList.get(i) != null) {
					List<ShopCarBean> list;
					if (shopMap.containsKey(dbList.get(i).getShopId())) {
						list = shopMap.get(dbList.get(i).getShopId());
					} else {
						list = new ArrayList<ShopCarBean>();
					}
					list.add(dbList.get(i));
					shopMap.put(dbList.get(i).getShopId(), list);
				}

			}
			if (shopMap.size() > 0) {
				// Groups are added in HashMap iteration order, which need not match the order of
				// the database rows.
				Iterator<Map.Entry<Long, List<ShopCarBean>>> iter = shopMap.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<Long, List<ShopCarBean>> entry = iter.next();
					Long key = entry.getKey();
					List<ShopCarBean> val = (ArrayList<ShopCarBean>) entry.getValue();
					if (val != null && val.get(0) != null) {
						// The first item of each shop supplies the group's shop name, image,
						// delivery and pickup flags and multi-shop support flag.
						ShopCarBean shopCarBean = val.get(0);
						ShopCarListBean bean = new ShopCarListBean(key, shopCarBean.getShopName(), shopCarBean.getImageUrl(), shopCarBean.getIsPeisong(), shopCarBean.getIsDaodian(), val);
						// 地域类型为商圈，则将bean.setshopName() 改为shopCarBean.getSchoolName()
						if (SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")) {
							bean.setShopName(shopCarBean.getSchoolName());
						}
						if(ValidateUtil.isNotNull(shopCarBean.getShopNameLang())){
							bean.setShopNameLang(shopCarBean.getShopNameLang());
						}else{
							bean.setShopNameLang("");
						}
						bean.setSupportMuchShopOrder(shopCarBean.getSupportMuchShopOrder());
						shopCarListBean.add(bean);
					}
				}
			}
			//运费
			tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + shopCarListBean.get(0).getGoods().get(0).getYunfei());
		} else {
			// With no rows the badge is set to zero and the total text is cleared.
			badgeView.setBadgeCount(0);
			badgeView.setHideOnNull(true);
			tv_money.setText("");
		}

		// Selection is adjusted before the adapter refresh so the first draw already shows it.
		setChoosed();

		shopCarAdapter.notifyDataSetChanged();

		// Every group is expanded after each rebuild because the adapter's group set may have
		// changed.
		if (shopCarAdapter.getGroupCount() > 0){
			for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
				exListView.expandGroup(i);
			}
		}
	}

	/**
	 * When a shop id is stored under userSelectedshopId, that shop's group and all its items are
	 * unchecked; with no stored id and exactly one shop, that shop's items are unchecked and
	 * calculate then unchecks the group.
	 */
	private void setChoosed() {
		if (shopCarListBean.size() > 0) {
			String shopId = sharePreferenceUtils.getString("userSelectedshopId", "");
			if (!TextUtils.isEmpty(shopId)) {
				for (int i = 0; i < shopCarListBean.size(); i++) {
					if (shopCarListBean.get(i).getShopId() == Long.parseLong(shopId)) {
						shopCarListBean.get(i).setChoosed(false);
						for (int x = 0; x < shopCarListBean.get(i).getGoods().size(); x++) {
							shopCarListBean.get(i).getGoods().get(x).setChoosed(false);
						}
					}
				}
			} else if (shopCarListBean.size() == 1) {
				if (shopCarListBean.get(0).getGoods() != null && shopCarListBean.get(0).getGoods().size() > 0) {
					for (int x = 0; x < shopCarListBean.get(0).getGoods().size(); x++) {
						shopCarListBean.get(0).getGoods().get(x).setChoosed(false);
					}
				}
			}
		}
	}

	/**
	 * Applies one item change to shopMap and the shop groups, then optionally saves it and
	 * broadcasts it, and always recalculates totals when the product is non-null.
	 */
	private void updateGoods(ShopCarBean product, int type, boolean updateDB, boolean sendEventBus) {
		if (product != null) {
			boolean mapHas = false;
			Long shopId = product.getShopId();
			// 先从shopMap数据中找到product
			List<ShopCarBean> list = shopMap.get(shopId);
			if (list != null && list.size() > 0) {
				for (int i = list.size() - 1; i >= 0; i--) {
					if (list.get(i) != null) {
						// markId values are compared by subtraction so the boxed Longs are
						// compared by value, not by reference.
						if (product.getMarkId() - list.get(i).getMarkId() == 0) {
							mapHas = true;
							// A quantity of zero or less removes the item from the map list and
							// records a removal statistic with type 0.
							if (product.getNumber() <= 0) {
								list.remove(i);
								operatingUtils = new OPERATING_DATA();
								if(ValidateUtil.isNotNull(username)){
									operatingUtils.setUser(username);
								}
								operatingUtils.setOper("sc_goods");
								operatingUtils.setType(0);
								operatingUtils.setSid(shopId);
								operatingUtils.setSne(product.getShopName());
								operatingUtils.setGid(product.getGoodsId());
								operatingUtils.setGne(product.getGoodsName());
								jsonInfo = operatingUtils.jsonInfo();
								submitUtils.submitData(jsonInfo);
							}
						}
					}
				}
				// An item not yet in the shop's list is appended, which also makes mapHas false
				// and triggers group expansion below.
				if (!mapHas) {
					shopMap.get(shopId).add(product);
				}
			} else {
				// For a shop with no entries, type 1 (add) creates a new group holding just this
				// item, and type 2 drops the map entry.
				switch (type) {
					case 1:
						List<ShopCarBean> ls = new ArrayList<>();
						ls.add(product);
						ShopCarListBean bean = new ShopCarListBean(shopId, product.getShopName(), product.getImageUrl(), product.getIsPeisong(), product.getIsDaodian(), ls);
						// 地域类型为商圈，则将bean.setshopName() 改为product.getSchoolName()
						if (SharePreferenceMethodUtils.getIsBusinessDistrict().equals("1")) {
							bean.setShopName(product.getSchoolName());
						}
						shopCarListBean.add(bean);
						shopMap.put(shopId, ls);
						break;
					case 2:
						shopMap.remove(shopId);
						break;
				}
			}
			// 再处理shopCarListBean中的单个商品
			if (shopCarListBean != null && shopCarListBean.size() > 0) {
				for (int i = shopCarListBean.size() - 1; i >= 0; i--) {
					if (shopCarListBean.get(i) != null) {

						List<ShopCarBean> ll = shopCarListBean.get(i).getGoods();
						if (ll!=null && ll.size()>0){
							// Each matching item is removed when its own quantity is zero or less,
							// otherwise its quantity is copied from product; a group left with no
							// items is removed.
							for (int j = ll.size() - 1; j >= 0; j--) {
								if (ll.get(j) == null) {

								} else {
									if (product.getMarkId() - shopCarListBean.get(i).getGoods().get(j).getMarkId() == 0) {
										if (ll.get(j).getNumber() <= 0) {
											shopCarListBean.get(i).getGoods().remove(j);
										} else {
											// Example: raising a quantity from 2 to 3 finds the
											// item in the map, so mapHas is true, the group item
											// is set to 3 and groups are not re-expanded.
											shopCarListBean.get(i).getGoods().get(j).setNumber(product.getNumber());
										}
									}
								}
							}
						}
						if (shopCarListBean.get(i).getGoods().size() <= 0) {
							shopCarListBean.remove(i);
						}
					}
				}
				shopCarAdapter.notifyDataSetChanged();
				if (!mapHas) {
					for (int i = 0; i < shopCarAdapter.getGroupCount(); i++) {
						exListView.expandGroup(i);
					}
				}
			}
			if (updateDB) {
				SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
			}
			if (sendEventBus) {
				// The class name stamp lets onEventMainThread skip this fragment's own broadcasts.
				product.setFromPageName(this.getClass().getName());
				EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, type, product));
			}
			calculate();
		}
	}

	/**
	 * Runs on the main thread for every posted CommonEvent; logout clears the cart,
	 * GOODS_COUNTS_MODIFY ops 1 and 2 reload for changes made elsewhere, op 3 always reloads, and
	 * other keys and ops are ignored.
	 */
	public void onEventMainThread(CommonEvent event)
	{
		switch (event.getKey())
		{
			case CommonEventKey.LOGOUT:
				clearAllGoodsInShopCar();
				break;
			case CommonEventKey.GOODS_COUNTS_MODIFY:
				switch (event.getOp()) {
					case 1:
					case 2:
						ShopCarBean carBean = (ShopCarBean) event.getObj();
						// The filter skips the events this fragment stamped in updateGoods, so its own
						// changes do not reload from the database.
						if (carBean != null && (TextUtils.isEmpty(carBean.getFromPageName()) || !"com.eltalin.o2o.fragment.UbuyShopCarFragment".equalsIgnoreCase(carBean.getFromPageName()))) {
							initDBData();
							calculate();
						}
						break;
					case 3:
						initDBData();
						calculate();

						// Op 3 means a whole shop or the whole cart was cleared, recorded as a
						// cart statistic with type -1 and no shop or goods.
						operatingUtils = new OPERATING_DATA();
						if(ValidateUtil.isNotNull(username)){
							operatingUtils.setUser(username);
						}
						operatingUtils.setOper("sc_goods");
						operatingUtils.setType(-1);
						jsonInfo = operatingUtils.jsonInfo();
						submitUtils.submitData(jsonInfo);
						break;

				}
				break;
		}
		return;
	}

	/**
	 * Sets each submitted item's quantity to zero and saves the list in one database call.
	 */
	private void removeAllSubmit() {
		if (submitGoodsBean.size() > 0) {
			for (int i = 0; i < submitGoodsBean.size(); i++) {
				if (submitGoodsBean.get(i) != null) {
					submitGoodsBean.get(i).setNumber(0);
				}
			}
			SysDBUtils.getInstance().saveOrUpdateShopCarList(submitGoodsBean);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreateView so the destroyed fragment stops receiving
		// events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Sums count and price over selected items only, marks each group checked when all its
	 * non-null items are selected, and updates the fee label, badge, promotions and checkout
	 * button.
	 */
	private void calculate() {
		int totalCount = 0;
		double totalPrice = 0.0;
		String yunfei = "0";
		boolean isHaveCheck = false;
        if (shopCarListBean.size() > 0) {
            Long shopId = -100L;
            isMoreShop = false;
            for (int i = 0; i < shopCarListBean.size(); i++) {
                if (shopCarListBean.get(i) != null) {
                    boolean isAllCheck = true;
                    List<ShopCarBean> childs = shopCarListBean.get(i).getGoods();
                    if (childs != null && childs.size() > 0) {
                        for (int j = 0; j < childs.size(); j++) {
                            ShopCarBean product = childs.get(j);
                            if (product != null) {
                                if (product.isChoosed()) {
                                    totalCount += product.getNumber();

									// Pricing by limitCount: null or -1 uses the discount price
									// for every unit, 0 uses the original price for every unit,
									// and a positive limit uses the discount price up to that many
									// units. Example: limit 2, quantity 5, price 8, original 10
									// gives 2*8 + 3*10 = 46.
									Integer limitCount = product.getLimitCount();
									if (limitCount == null){
										totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(product.getNumber(), product.getPrice()));
									} else {
										if (-1 == limitCount){
											//无限个数，直接使用折扣价
											totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(product.getNumber(), product.getPrice()));
										} else if (limitCount == 0){
											//超过购买个数，不能购买折扣价
											totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(product.getNumber(), product.getOriginalPrice()));
										} else {
											if (limitCount >= product.getNumber()){
												totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(product.getNumber(), product.getPrice()));
											} else {
												totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(limitCount, product.getPrice()));
												totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul((product.getNumber() - limitCount), product.getOriginalPrice()));
												//超过商品折扣价购买数量，剩余的商品，使用原价购买
											}
										}
									}

                                    // startFree and the delivery fee come from whichever selected
                                    // item is visited last.
                                    startFree = product.getStartFree();
                                    yunfei = product.getYunfei();
                                    //运费
                                    if (!TextUtils.isEmpty(yunfei)) {
                                        tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + yunfei);
                                    } else {
                                        tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + "0" );
                                    }
                                    // -100 marks that no selected item has been seen yet; the
                                    // first one sets shopId and any later item from another shop
                                    // sets isMoreShop.
                                    if (shopId != -100 && !shopId.equals(product.getShopId())) {
                                        isMoreShop = true;
                                    } else {
                                        shopId = product.getShopId();
                                    }
                                    gameRuleBeanList.clear();
                                    gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(product.getShopId());
                                } else {
                                    isAllCheck = false;
                                }
                            }
                        }
                    }
                    // isHaveCheck becomes true only when some group has every non-null item
                    // selected; a group with only some items chosen does not set it.
                    if (isAllCheck) {
                        isHaveCheck = true;
                        shopCarListBean.get(i).setChoosed(true);
                    } else {
                        shopCarListBean.get(i).setChoosed(false);
                    }
                    shopCarAdapter.notifyDataSetChanged();
                }
            }
            // Shop promotions apply only to a single-shop selection; with several shops only the
            // platform rules under -1 remain.
            if (isMoreShop) {
                gameRuleBeanList.clear();
            }
			if (SysDBUtils.getInstance().getPlatFormBeanList(-1L) != null && SysDBUtils.getInstance().getPlatFormBeanList(-1L).size() > 0) {
				gameRuleBeanList.addAll(SysDBUtils.getInstance().getPlatFormBeanList(-1L));
			}
        }
		badgeView.setBadgeCount(totalCount);
		badgeView.setHideOnNull(true);
		setHuoDong(totalPrice, yunfei);

		// Example: startFree "20" and a total of 15 set isBuy 0, grey the checkout button and show
		// the threshold text if a group is fully checked; a total of 20 or more sets isBuy 1 and
		// the accent color.
		if (!TextUtils.isEmpty(startFree)) {
			if (totalPrice < JYMathDoubleUtils.str2Double(startFree)) {
				isBuy = 0;
				if (!isHaveCheck) {
					tv_start.setText("");
				} else {
					tv_start.setText(getResources().getString(com.eltalin.common.R.string.currency)+ startFree + getResources().getString(com.eltalin.common.R.string.charging_fee));
				}
				txt_sum.setBackgroundColor(ContextCompat.getColor(getActivity(), com.eltalin.common.R.color.black_50));
			} else {
				if (!isHaveCheck) {
					tv_start.setText("");
				} else {
					tv_start.setText(getResources().getString(com.eltalin.common.R.string.Already_delivered));
				}
				txt_sum.setBackgroundColor(ContextCompat.getColor(getActivity(), com.eltalin.signin.R.color.colorAccent));
				isBuy = 1;
			}
		}
	}

	/**
	 * Applies the promotion rules that are active now and whose threshold the total reaches, then
	 * writes the total after any reduction and the delivery fee.
	 */
	private void setHuoDong(double totalPrice, String yunfei) {
		int x = 0;
		//优惠商品活动
		double qian = 0.0;
		double Zqian = 0.0;
		double jianPrice = 0.0;
		String jian = "";
		String zeng = "";
		if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
			for (int i = 0; i < gameRuleBeanList.size(); i++) {
				if (gameRuleBeanList.get(i) != null) {
					Long nowTime = System.currentTimeMillis();
					// A rule counts only while the current time lies between its start and end
					// times, both ends included.
					if ((gameRuleBeanList.get(i).getStartTime() <= nowTime && gameRuleBeanList.get(i).getEndTime() >= nowTime)) {
						if (totalPrice >= gameRuleBeanList.get(i).getRang()) {
							if (1 == gameRuleBeanList.get(i).getGameType()) {

								// Among reduction rules (type 1) the one with the highest
								// threshold seen so far wins. Example: thresholds 30 (award 5) and
								// 50 (award 12) with a total of 60 keep 12, so 48 is shown.
								if (gameRuleBeanList.get(i).getRang() >= qian) {
									tv_huodonng.setVisibility(View.VISIBLE);
									qian = gameRuleBeanList.get(i).getRang();
									jian = getString(com.eltalin.common.R.string.Enjoy_the_concession_reduce) + getString(com.eltalin.common.R.string.currency) + gameRuleBeanList.get(i).getAward();
									jianPrice = gameRuleBeanList.get(i).getAward();
									x = 1;
								} else {
									tv_huodonng.setVisibility(View.GONE);
								}
							}
							// 商品赠送活动
							if (2 == gameRuleBeanList.get(i).getGameType()) {
								// A gift rule (type 2) is compared with the total after the chosen
								// reduction, and again the highest qualifying threshold wins.
								if (totalPrice - jianPrice >= gameRuleBeanList.get(i).getRang()) {
									if (gameRuleBeanList.get(i).getRang() >= Zqian) {
										Zqian = gameRuleBeanList.get(i).getRang();
										zeng = "另赠" + gameRuleBeanList.get(i).getSname();
										x = 1;
									}
								} else {
									tv_huodonng.setVisibility(View.GONE);
								}
							}
							tv_huodonng.setText(jian + " " + zeng);
						}
					}
				}
			}
			// The displayed total subtracts only the reduction award; gift rules change the label,
			// not the amount.
			tv_money.setText(sysCommon.getMoneyFlag(getContext()) + DoubleUtil.sub(totalPrice, jianPrice));
			//运费
			if (!TextUtils.isEmpty(yunfei)) {
				tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + yunfei);
			} else {
				tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + "0" );
			}
		} else {
			tv_money.setText(sysCommon.getMoneyFlag(getContext()) + totalPrice);
			if (!TextUtils.isEmpty(yunfei)) {
				tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + yunfei);
			} else {
				tv_yunfei.setText(getResources().getString(com.eltalin.common.R.string.Distribution) + sysCommon.getMoneyFlag(getContext()) + "0" );
			}
		}
		// x records whether any rule matched, and it alone decides the final visibility of the
		// promotion label.
		if (x==0){
			tv_huodonng.setVisibility(View.GONE);
		}else{
			tv_huodonng.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Status 1 updates hasOrder when present and continues to submit; any other status only shows
	 * the error; a network failure still continues to submit with the previous hasOrder.
	 */
	private void getSettings() {
		ApiHomeActions.getSettings(new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Gson gson = new Gson();
				SettingsBean bean = gson.fromJson(responseInfo.result, SettingsBean.class);
				if (1 == bean.getStatus()) {
					if (bean.getInfo().getHasOrder() != null) {
						hasOrder = bean.getInfo().getHasOrder();
					}
					submit();
				} else {
					ToastUtil.showToast(getActivity(), bean.getError());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				submit();
				ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
			}
		});

	}
	/**
	 * Without a stored user name the register screen opens with type "WxLogin"; with an empty cart
	 * nothing happens.
	 */
	private void submit() {
		if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
			Intent intent = new Intent(getActivity(), RegisterActivityV2.class);
			intent.putExtra("type", "WxLogin");
			startActivity(intent);
		} else {
			if (shopCarListBean.size()>0){
				if (submitGoodsBean.size() > 0) {
					submitGoodsBean.clear();
				}
			int totalCount = 0;
			Double totalPrice = 0.0;
			Long shopId = null;
			String shopName = "";
			int isPeisong = 0, isDaoDian = 0;

			String yunfei = 0 +"";
			Integer hasCanJu = 0;
			Double canJuPrice = 0.0;
			Integer isAppointment = 0;
			Integer appointAfterDate = 0;
			String appointAfterTime = "";
			Double fixedCost = 0.0;
			Double withinDistance = 0.0;
			Double oneKmCost = 0.0;
			Long expectDeliveryTime = 0L;
			Double freeYunFei = 0.0;
			Double freeYunFeiMoney = 0.0;
			String userLat = "";
			String userLng = "";
			Long assetsId=0L;
			HashSet<Long> shopIds = new HashSet<>();//选中的购物车商品所属的不同的shopid
			// Collects every selected item and the distinct shops they belong to; shopId and the
			// delivery and pickup flags end up taken from the group of the last selected item.
			for (int i = 0; i < shopCarListBean.size(); i++) {
				if (shopCarListBean.get(i) != null) {
					List<ShopCarBean> childs = shopCarListBean.get(i).getGoods();
					if (childs != null && childs.size() > 0) {
						for (int j = 0; j < childs.size(); j++) {
							ShopCarBean product = childs.get(j);
							if (product != null && product.isChoosed()) {
								shopIds.add(product.getShopId());
								totalCount += product.getNumber();
								totalPrice = DoubleUtil.sum(totalPrice, DoubleUtil.mul(product.getNumber(), product.getPrice()));
								submitGoodsBean.add(product);
								shopId = shopCarListBean.get(i).getShopId();
								shopName = shopCarListBean.get(i).getShopName();
								isPeisong = shopCarListBean.get(i).getIsPeisong();
								isDaoDian = shopCarListBean.get(i).getIsDaodian();
								yunfei = product.getYunfei();
								hasCanJu = product.getHasCanJu();
								isAppointment = product.getIsAppointment();
								appointAfterDate = product.getAppointAfterDate();
								appointAfterTime = product.getAppointAfterTime();
								fixedCost = product.getFixedCost();
								withinDistance = product.getWithinDistance();
								oneKmCost = product.getOneKmCost();
								canJuPrice = product.getCanJuPrice();
								expectDeliveryTime = product.getExpectDeliveryTime();
								freeYunFei = product.getFreeYunFei();
								freeYunFeiMoney = product.getFreeYunFeiMoney();
								userLat = product.getLat()+"";
								userLng = product.getLng()+"";
								assetsId=product.getAgentId();

							}
						}
					}
				}
			}

			// With the multi-shop setting empty or "0", a selection spanning shops is rejected;
			// with "1", it is rejected if any selected shop's support flag is null or false; "2"
			// adds no check here. Example: shops {5, 7} with setting "0" stop at the toast.
			String hasMuchShopOrderSet = SharePreferenceMethodUtils.getHasMuchShopOrderSet();
			if ((ValidateUtil.isNull(hasMuchShopOrderSet) || hasMuchShopOrderSet.equals("0")) && shopIds.size() > 1 ) {//不开启提交多店铺订单，但是选中的购物车中的商品属于多个店铺
				ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.only_good));
				return;
			} else if (ValidateUtil.isNotNull(hasMuchShopOrderSet) && hasMuchShopOrderSet.equals("1") && shopIds.size() > 1) {//开启提交多店铺订单，但是选中的店铺中有不支持多店铺订单的
				for (Long shopid : shopIds) {
					for (ShopCarListBean shopCarListBean : this.shopCarListBean) {
						// Shop ids are compared by subtraction so the boxed Longs are compared by
						// value.
						if (shopCarListBean != null &&
								shopCarListBean.getShopId() != null &&
								(shopCarListBean.getShopId() - shopid == 0) && (shopCarListBean.getSupportMuchShopOrder() == null || !shopCarListBean.getSupportMuchShopOrder())
								) {
							ToastUtils.showShort(R.string.You_Choice_Shops_Have_UnMuchOrderShop);
							return;
						}
					}
				}
			} else if ((ValidateUtil.isNotNull(hasMuchShopOrderSet) && hasMuchShopOrderSet.equals("2"))) {
				//商圈模式
			}

				// At least one unit must be selected; a shop offering both delivery and pickup
				// also needs the minimum order met, other shops go straight to getShopInfo.
				if (totalCount > 0) {
					if (isDaoDian == 1 && isPeisong == 1) {
						if (isBuy == 1) {
							getShopInfo(shopId , submitGoodsBean);
						} else {
							ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Unsatisfactory_delivery));
						}
					} else {
						getShopInfo(shopId , submitGoodsBean);
					}
				} else {
					ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Please_choose_merchandise));
				}
			}
		}
	}



/**
 * Fetches the shop's details behind a progress dialog that is hidden on both success and failure;
 * only status 1 with non-null info opens the order screen with the selected goods, hasOrder and
 * isMoreShop.
 */
private void getShopInfo(Long bean, final List<ShopCarBean> selectedShopGoods) {
	sysCommon.showProgressDialog(getContext());

	ApiHomeActions.getShopInfo(bean+"", new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			sysCommon.hideProgressDialog();
			try {
				ShopInfoBean bean = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
				if (bean != null && 1 == bean.getStatus()) {
					if (bean.getInfo() != null) {
						JumpUtil.gotoXD(getContext(), bean.getInfo(), selectedShopGoods, hasOrder,isMoreShop);
					}
				}
			} catch (Exception e) {
				// Parse failures are only logged, so the user stays on the cart with no message.
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(HttpException e, String s) {
			sysCommon.hideProgressDialog();
		}
	});
}



}
