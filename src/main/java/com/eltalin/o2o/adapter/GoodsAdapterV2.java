/*
 * Feeds a sectioned list of shop goods: one section per category in mList, with a header view per
 * category and a row view per item. Each row shows name, description, prices, discount,
 * ingredients, stock state, purchase limits and quantity controls. Rows are recycled through a
 * ViewHolder kept in the view tag, so every bind must reset each widget it may have changed. The
 * plus and minus taps change the item's number inside the bean itself, then build a ShopCarBean
 * from that item and the shop fields held here, and pass it to the registered onCallBackListener
 * with code 1 for add or 2 for remove. Multi-spec items hand the bean to OnDialogCallBackLister
 * instead.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.adapter.SectionedBaseAdapter;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.CustomClickListener;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.shopcar.ShopCarInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections are indexed by their position in mList, and rows by their position in that section's
 * goods list. getItemId returns only the row position, so the same id appears in every section.
 */
public class GoodsAdapterV2 extends SectionedBaseAdapter {

	/**
	 * Caches a row's child views once per inflated row so rebinding skips findViewById. The fields
	 * are filled only in getItemView's inflate branch and are read back through the view tag.
	 */
	class ViewHolder {
		public RelativeLayout flGoodsContainer;
		public RoundedImageView iv_image;// 商品图片
		/**
		 * Shown together with tv_finish when a stock-checked item has stock at or below zero.
		 */
		public RoundedImageView iv_shouwan;
		/**
		 * Holds the icon loaded from IconUtil when the shop is not working: the reserve icon if
		 * appointments are allowed, the off-duty icon otherwise.
		 */
		public RoundedImageView iv_dayang;
		public TextView tv_name;// 商品名字
		public TextView tv_original_price;// 商品原价
		public TextView tv_sellCount;// 商品销量
		public TextView tv_price;// 商品价格
		/**
		 * Both images may be swapped for style drawables or for icons downloaded by initIcon when
		 * the row is inflated.
		 */
		public ImageView txt_add, txt_del;// +,号
		/**
		 * ll_btn holds the plus and minus controls for plain items. ll_btn_sel replaces it for
		 * multi-spec or attribute items and opens the dialog callback.
		 */
		public LinearLayout ll_btn, ll_btn_sel;
		public TextView txt_count;// 购买数量
		/**
		 * Shows the times limit text; tv_number below shows the piece limit. Both are driven by
		 * canBuyType.
		 */
		public TextView tv_praise_number;
		public TextView tv_number;
		public TextView tv_zhekou;

		/**
		 * Badge with the chosen count, used only on multi-spec rows while the shop is working.
		 */
		public TextView tv_red_num;
		public TextView tv_descs;

		private TextView tvMoneyflag;//货币符号
		private FlowLayout flPeiliao;//配料
		public TextView tv_finish;
		public TextView tv_minbuycount;
		/**
		 * Made visible only on the last row of the last section, or on the last header when that
		 * section has no goods.
		 */
		public View vPla;
	}

	/**
	 * Used for inflating, for resource lookups, for Glide requests and as the toast context.
	 */
	private Activity context;

	private LayoutInflater mInflater;
	/**
	 * Category list given by the caller. The add and minus handlers write each item's number back
	 * into these beans, so the count survives row recycling.
	 */
	private List<GoodsBean.DataBean> mList;

	/**
	 * Receives each cart change. When it is null, taps change only the row and the bean.
	 */
	private onCallBackListener callBackListener;
	private SharePreferenceUtils sharePreferenceUtils;

	private String username;
	private Long shopId;
	private String shopName, shopNameLang;
	private int isPeisong;
	private int isDaodian;

	/**
	 * Shop location, copied into every ShopCarBean built by the add and minus handlers.
	 */
	private double lat = 0, lng = 0;
	private String yunfei;
	private String startFree;
	private Long schoolId;
	private double packetPrice = 0;//打包费
	private Integer hasCanJu = 0;//有无餐具
	private Integer isAppointment = 0;//是否可以预约 1 预约
	private Double canJuPrice = 0d;//餐具自定义价格
    /**
     * Set only by the two longer setShopInfo overloads; constructors leave it at 0. It is copied
     * only into beans built by the add handler.
     */
    private double freeYunFeiMoney = 0;//免运费金额
    /**
     * Chooses between the open and closed branches in getItemView; only the value 1 takes the open
     * branch.
     */
    private int isWork;
	/**
	 * Compared with the item id turned into a decimal string. A matching row has its name tinted
	 * with the accent color.
	 */
	private String clickGoodsId = "";
	/**
	 * Only the longest setShopInfo overload sets it. The value 1 marks every built cart bean as
	 * supporting orders across several shops; null or any other value marks it false.
	 */
	private Integer isSupportMoreShopOrder = 0;
	/**
	 * Only the first constructor sets it. When it is null, the add tap plays no fly-to-cart
	 * animation.
	 */
	private ShopCarInterface shopCarView;

	/**
	 * Filled by initIcon's callback. Once both URLs are set, rows inflated later load them
	 * directly instead of requesting the icon list again.
	 */
	private String cutImageUrl;//减号图标地址
	private String addImageUrl;//加号图标地址

	/**
	 * Scratch fields overwritten on every bind and every add tap. They do not hold per-row state.
	 */
	private String name;//名字
	private String descs;//描述
	/**
	 * Read once in the constructor, so rows keep this language until a new adapter is built.
	 * Headers read it again on each call.
	 */
	private String language;
	/**
	 * Called when a multi-spec row's selector is tapped. Register it with
	 * setOnDialogCallBackLister before such rows can be tapped.
	 */
	private OnDialogCallBackLister onDialogCallBackLister;
	/**
	 * Copied into every cart bean on add and remove; changed only through setCanZhiYou.
	 */
	private Integer canZhiYou = 0;

	/**
	 * Takes the cart view used for the add animation. freeYunFeiMoney and isSupportMoreShopOrder
	 * keep their defaults until a longer setShopInfo overload is called.
	 */
	public GoodsAdapterV2(Activity context,ShopCarInterface shopCarView, List<GoodsBean.DataBean> list,
						String username, Long shopId, String shopName, String shopNameLang, int isPeisong, int isDaodian, double lat,
						double lng, String yunfei, String startFree, int isWork, Long schoolId, double packetPrice, int hasCanJu, double canJuPrice,
						int isAppointment
						) {
		super();
		this.context = context;
		this.shopCarView = shopCarView;
		this.mList = list;
		mInflater = LayoutInflater.from(context);
		this.username = username;

		this.shopId = shopId;
		this.shopName = shopName;
		this.isPeisong = isPeisong;
		this.isDaodian = isDaodian;
		this.lat = lat;
		this.lng = lng;
		this.yunfei = yunfei;
		this.startFree = startFree;
		this.isWork = isWork;
		this.schoolId = schoolId;
		this.packetPrice = packetPrice;
		this.hasCanJu = hasCanJu;
		this.canJuPrice = canJuPrice;
		this.isAppointment = isAppointment;
		// Only "cn" makes rows use the plain name and description fields; any other value reads
		// the Lang fields.
		language = SharePreferenceMethodUtils.getSysSameLanguage();
        this.shopNameLang = shopNameLang;
	}

	/**
	 * Same fields as the first constructor but without a ShopCarInterface, so shopCarView stays
	 * null and adds play no animation.
	 */
	public GoodsAdapterV2(Activity context, List<GoodsBean.DataBean> list,
						String username, Long shopId, String shopName, String shopNameLang, int isPeisong, int isDaodian, double lat,
						double lng, String yunfei, String startFree, int isWork, Long schoolId, double packetPrice,int hasCanJu, double canJuPrice, int isAppointment
	) {
		super();
		this.context = context;
		this.mList = list;
		mInflater = LayoutInflater.from(context);
		this.username = username;
		this.shopId = shopId;
		this.shopName = shopName;
		this.isPeisong = isPeisong;
		this.isDaodian = isDaodian;
		this.lat = lat;
		this.lng = lng;
		this.yunfei = yunfei;
		this.startFree = startFree;
		this.isWork = isWork;
		this.schoolId = schoolId;
		this.packetPrice = packetPrice;
		this.hasCanJu = hasCanJu;
		this.canJuPrice = canJuPrice;
		this.isAppointment = isAppointment;
		language = SharePreferenceMethodUtils.getSysSameLanguage();
		this.shopNameLang = shopNameLang;
	}

	/**
	 * Id of the highlighted item, as last stored by setClickGoodsId.
	 */
	public String getClickGoodsId() {
		return clickGoodsId;
	}

	/**
	 * Takes effect only when rows are next bound, because the comparison happens in getItemView.
	 */
	public void setClickGoodsId(String clickGoodsId) {
		this.clickGoodsId = clickGoodsId;
	}


	/**
	 * Replaces the shop fields copied into cart beans. Fields this overload omits, freeYunFeiMoney
	 * and isSupportMoreShopOrder, keep whatever earlier calls set.
	 */
	public void setShopInfo(Long shopId, String shopName, String shopNameLang, int isPeisong, int isDaodian, double lat,
			double lng, String yunfei, String startFree, int isWork, Long schoolId, double packetPrice,int hasCanJu, double canJuPrice, int isAppointment
			) {
		this.shopId = shopId;
		this.shopName = shopName;
		this.isPeisong = isPeisong;
		this.isDaodian = isDaodian;
		this.lat = lat;
		this.lng = lng;
		this.yunfei = yunfei;
		this.startFree = startFree;
		this.isWork = isWork;
		this.schoolId = schoolId;
		this.packetPrice = packetPrice;
		this.hasCanJu = hasCanJu;
		this.canJuPrice = canJuPrice;
		this.isAppointment = isAppointment;
		this.shopNameLang = shopNameLang;
	}
	/**
	 * Same as the shorter overload, plus freeYunFeiMoney. isSupportMoreShopOrder keeps its
	 * previous value.
	 */
	public void setShopInfo(Long shopId, String shopName, String shopNameLang, int isPeisong, int isDaodian, double lat,
							double lng, String yunfei, String startFree, int isWork, Long schoolId, double packetPrice,int hasCanJu, double canJuPrice, int isAppointment,double freeYunFeiMoney
	) {
		this.shopId = shopId;
		this.shopName = shopName;
		this.isPeisong = isPeisong;
		this.isDaodian = isDaodian;
		this.lat = lat;
		this.lng = lng;
		this.yunfei = yunfei;
		this.startFree = startFree;
		this.isWork = isWork;
		this.schoolId = schoolId;
		this.packetPrice = packetPrice;
		this.hasCanJu = hasCanJu;
		this.canJuPrice = canJuPrice;
		this.isAppointment = isAppointment;
		this.freeYunFeiMoney=freeYunFeiMoney;
		this.shopNameLang = shopNameLang;
	}

	/**
	 * Sets every shop field this adapter holds except the username, the cart view and canZhiYou.
	 */
	public void setShopInfo(Long shopId, String shopName, String shopNameLang, int isPeisong, int isDaodian, double lat,
							double lng, String yunfei, String startFree, int isWork, Long schoolId, double packetPrice,int hasCanJu, double canJuPrice, int isAppointment, double freeYunFeiMoney,Integer isSupportMoreShopOrder
	) {
		this.shopId = shopId;
		this.shopName = shopName;
		this.isPeisong = isPeisong;
		this.isDaodian = isDaodian;
		this.lat = lat;
		this.lng = lng;
		this.yunfei = yunfei;
		this.startFree = startFree;
		this.isWork = isWork;
		this.schoolId = schoolId;
		this.packetPrice = packetPrice;
		this.hasCanJu = hasCanJu;
		this.canJuPrice = canJuPrice;
		this.isAppointment = isAppointment;
		this.freeYunFeiMoney=freeYunFeiMoney;
		this.isSupportMoreShopOrder=isSupportMoreShopOrder;
		this.shopNameLang = shopNameLang;
	}

	public void setCanZhiYou(Integer canZhiYou) {
		this.canZhiYou = canZhiYou;
	}
	/**
	 * Indices follow List.get rules, so an out-of-range section or position throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public Object getItem(int section, int position) {
		return mList.get(section).getGoodsList().get(position);
	}

	/**
	 * Position within the section only. For example, the first item of every section gets id 0.
	 */
	@Override
	public long getItemId(int section, int position) {
		return position;
	}

	/**
	 * One section per category bean.
	 */
	@Override
	public int getSectionCount() {
		return mList.size();
	}

	/**
	 * Expects each category's goods list to be non-null; the size call is made on it directly.
	 */
	@Override
	public int getCountForSection(int section) {

		return mList.get(section).getGoodsList().size();
	}

	/**
	 * Returns the section's goods list as the bean gives it, for callers that need every item in a
	 * category.
	 */
	public List<GoodsBean.DataBean.GoodsListBean> getSectionGoods(int section) {
		return mList.get(section).getGoodsList();
	}

	/**
	 * Inflates and wires a row once, then on each bind fills it from the item bean. The order is:
	 * spacer, currency, highlight, ingredients, minimum count, texts, discount, sales, prices,
	 * image, spec controls, count, work and stock state, limits, and finally the listeners. The
	 * work-state block runs after the spec and count blocks because it overrides their visibility
	 * when the shop is closed.
	 */
	@Override
	public View getItemView(final int section, int position,
			View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with a null parent, so the list decides the row's layout parameters.
			convertView = mInflater.inflate(
							R.layout.item_goods_v2, null);
			viewHolder = new ViewHolder();
			viewHolder.flGoodsContainer = (RelativeLayout) convertView.findViewById(R.id.fl_goods_container);
			viewHolder.vPla = convertView.findViewById(R.id.v_pla);
			viewHolder.iv_image = (RoundedImageView) convertView.findViewById(R.id.iv_image);
			viewHolder.iv_shouwan = (RoundedImageView) convertView.findViewById(R.id.iv_shouwan);
			viewHolder.iv_dayang = (RoundedImageView) convertView.findViewById(R.id.iv_dayang);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_zhekou= (TextView) convertView.findViewById(R.id.tv_zhekou);
			viewHolder.tv_finish= (TextView) convertView.findViewById(R.id.tv_finish);
			viewHolder.tv_descs = (TextView) convertView.findViewById(R.id.tv_descs);
			viewHolder.tv_original_price = (TextView) convertView.findViewById(R.id.tv_original_price);
			viewHolder.tv_sellCount = (TextView) convertView.findViewById(R.id.tv_sellCount);
			viewHolder.tv_praise_number = (TextView) convertView.findViewById(R.id.tv_praise_number);
			viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			viewHolder.ll_btn = (LinearLayout) convertView.findViewById(R.id.ll_btn);
			viewHolder.ll_btn_sel = (LinearLayout) convertView.findViewById(R.id.ll_btn_sel);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.txt_add = (ImageView)convertView.findViewById(R.id.txt_add);
			viewHolder.txt_del = (ImageView)convertView.findViewById(R.id.txt_del);
			viewHolder.txt_count = (TextView)convertView.findViewById(R.id.txt_count);
			viewHolder.tv_red_num = (TextView)convertView.findViewById(R.id.tv_red_num);
			viewHolder.tvMoneyflag = (TextView) convertView.findViewById(R.id.tv_moneyflag);
			viewHolder.tv_minbuycount = (TextView) convertView.findViewById(R.id.tv_minbuycount);
			viewHolder.flPeiliao = (FlowLayout) convertView.findViewById(R.id.fl_peiliao);

			//特定样式下使用蓝色加减号背景
			String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();

			// When the style preference is "1", the plus and minus images switch to alternative
			// drawables. Downloaded icons loaded just after may still replace them.
			if(!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")){
				viewHolder.txt_add.setImageResource(com.amap.api.navi.R.drawable.navi_icon_common_bg_night);
				viewHolder.txt_del.setImageResource(com.amap.api.navi.R.drawable.navi_icon_common_bg_night_pressed);
			}

			// Cached icon URLs are used only when both are present; otherwise initIcon requests
			// the icon list and loads into this row's two views.
			if(ValidateUtil.isNotNull(addImageUrl) && ValidateUtil.isNotNull(cutImageUrl)) {
				Glide.with(context).load(cutImageUrl).into(viewHolder.txt_del);
				Glide.with(context).load(addImageUrl).into(viewHolder.txt_add);
			}else{
				initIcon(viewHolder.txt_add,viewHolder.txt_del);
			}

			// The tag carries the holder so a recycled view skips the lookups above.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Adds trailing space under the very last row. For example, with 3 sections and 4 goods in
		// the last one, only section 2, position 3 shows it.
		if(section == mList.size() - 1 && (position == mList.get(section).getGoodsList().size() - 1 || mList.get(section).getGoodsList() == null || mList.get(section).getGoodsList().size() < 1)){
			viewHolder.vPla.setVisibility(View.VISIBLE);
		}else{
			viewHolder.vPla.setVisibility(View.GONE);
		}
		// Set on every bind so the currency symbol follows sysCommon.getMoneyFlag at bind time.
		viewHolder.tvMoneyflag.setText(sysCommon.getMoneyFlag(context));
		// Kept final so the click listeners below act on this bind's bean, not on whatever the
		// recycled row showed before.
		final GoodsBean.DataBean.GoodsListBean goodsListBean = mList.get(section).getGoodsList().get(position);
		if (goodsListBean != null) {
			if( sharePreferenceUtils==null){
				sharePreferenceUtils = new SharePreferenceUtils(context);
			}
			// Ids are compared as strings; rows that do not match are reset to black so recycled
			// rows lose an old highlight.
			if(ValidateUtil.isNotNull(clickGoodsId) && goodsListBean.getId() != null && clickGoodsId.equals("" + goodsListBean.getId())){
				viewHolder.tv_name.setTextColor(context.getResources().getColor(com.eltalin.signin.R.color.colorAccent));
			}else{
				viewHolder.tv_name.setTextColor(context.getResources().getColor(com.eltalin.common.R.color.black));
			}
			//配料
			if (viewHolder.flPeiliao != null) {
				// Hidden first so a recycled row does not keep the chips of the previous item.
				viewHolder.flPeiliao.setVisibility(View.GONE);
				String mainIngredient = goodsListBean.getMainIngredient();
				String ingredients = goodsListBean.getIngredients();
				// Builds up to two chips, main ingredient first, then ingredients, each with the
				// same gray text and multiple-choice background.
				if(ValidateUtil.isNotNull(mainIngredient) || ValidateUtil.isNotNull(ingredients)){
					ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();
					if(ValidateUtil.isNotNull(mainIngredient)){
						ShopDetailsHD shopDetailsMainI = new ShopDetailsHD(mainIngredient);
						shopDetailsMainI.setTextColor(context.getResources().getColor(com.eltalin.common.R.color.gray_10));
						shopDetailsMainI.setBgStyle(R.drawable.shape_item_multiplechoice_bg);
						shopHd.add(shopDetailsMainI);
					}
					if(ValidateUtil.isNotNull(ingredients)){
						ShopDetailsHD shopDetailsI = new ShopDetailsHD(ingredients);
						shopDetailsI.setTextColor(context.getResources().getColor(com.eltalin.common.R.color.gray_10));
						shopDetailsI.setBgStyle(R.drawable.shape_item_multiplechoice_bg);
						shopHd.add(shopDetailsI);
					}
					// The chip row is shown only when at least one chip was built.
					if(ValidateUtil.isAbsList(shopHd)){
						viewHolder.flPeiliao.setVisibility(View.VISIBLE);
						viewHolder.flPeiliao.setDatas(shopHd, ShopHdItem.class);
					}
				}

			}
			// The label is the count followed by the purchases text, for example 3 followed by
			// that string. Null or zero hides it.
			Integer minBuyCount = goodsListBean.getMinBuyCount();
			if (minBuyCount != null && minBuyCount > 0) {
				viewHolder.tv_minbuycount.setVisibility(View.VISIBLE);
				viewHolder.tv_minbuycount.setText(minBuyCount + GetTextUtil.getResText(context, R.string.purchases));
			}else{
				viewHolder.tv_minbuycount.setVisibility(View.GONE);
			}
			// In "cn" the plain name and description are used. Otherwise the Lang fields go
			// through LanguageUtils.getGsonString. An empty description is made INVISIBLE, not
			// GONE, so the row keeps its height.
			switch (language) {
				case "cn":
					name = goodsListBean.getName();
					descs = goodsListBean.getDescs();
					viewHolder.tv_name.setText(name);
					if(!TextUtils.isEmpty(goodsListBean.getDescs())){
						viewHolder.tv_descs.setVisibility(View.VISIBLE);
					viewHolder.tv_descs.setText(descs);
					}else{
						viewHolder.tv_descs.setVisibility(View.INVISIBLE);

					}
					break;
				default:
					name = LanguageUtils.getGsonString(goodsListBean.getNameLang(), context);
					descs = LanguageUtils.getGsonString(goodsListBean.getDescsLang(), context);
					viewHolder.tv_name.setText(name);
					if(!TextUtils.isEmpty(goodsListBean.getDescsLang())){
						viewHolder.tv_descs.setVisibility(View.VISIBLE);
					viewHolder.tv_descs.setText(descs);
					}else{
						viewHolder.tv_descs.setVisibility(View.INVISIBLE);
					}
					break;
			}
			// The discount tip needs the preference "1", isZhekou 1 and a price below the
			// original. Example: price 8 and original 10 give 8 / 10 * 10 = 8, formatted by
			// formatDouble2 and followed by the Discount_flag text.
			String isZheKou=SharePreferenceMethodUtils.getIsShowZhekouTip();
			//是否显示打折提示
			if(!TextUtils.isEmpty(isZheKou) && isZheKou.equals("1")){
				if (goodsListBean.getIsZhekou() == 1) {
					if (!TextUtils.isEmpty(goodsListBean.getOriginalPrice() + "")) {//有原价就显示折扣
						if (goodsListBean.getPrice() < goodsListBean.getOriginalPrice()) {
							viewHolder.tv_zhekou.setVisibility(View.VISIBLE);

							//计算折扣
							String discount = sysCommon.formatDouble2(goodsListBean.getPrice() / goodsListBean.getOriginalPrice() * 10);
							viewHolder.tv_zhekou.setText(discount + context.getResources().getString(R.string.Discount_flag));
						} else {
							viewHolder.tv_zhekou.setVisibility(View.INVISIBLE);
						}
					} else {
						viewHolder.tv_zhekou.setVisibility(View.INVISIBLE);
					}
				} else {
					viewHolder.tv_zhekou.setVisibility(View.INVISIBLE);
				}
			}else{
				viewHolder.tv_zhekou.setVisibility(View.INVISIBLE);
			}
			String hasStock = SharePreferenceMethodUtils.getHasStock();
			int sellCount = goodsListBean.getSellCount();

			// 是否显示月售
			String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
			// The sales line appears only when the preference is "1". Each inner branch sets the
			// same text: Sales_volume followed by sellCount.
			if (ValidateUtil.isNotNull(isShowSales)) {
				if (isShowSales.equals("1")) {
					viewHolder.tv_sellCount.setVisibility(View.VISIBLE);
					final Integer curStock = goodsListBean.getStock();
					if(goodsListBean.getCheckStock()!=null && goodsListBean.getCheckStock().intValue()==0 ){
						viewHolder.tv_sellCount.setText(context.getResources().getString(com.eltalin.common.R.string.Sales_volume)+sellCount);
					}else{
						if ( hasStock.equals("0")) {
							viewHolder.tv_sellCount.setText(context.getResources().getString(com.eltalin.common.R.string.Sales_volume)+sellCount);
						} else {
							viewHolder.tv_sellCount.setText(context.getResources().getString(com.eltalin.common.R.string.Sales_volume)+sellCount);
						}

					}
				} else {
					viewHolder.tv_sellCount.setVisibility(View.GONE);
				}
			} else {
				viewHolder.tv_sellCount.setVisibility(View.GONE);
			}
			// The original price is shown struck through only when it is above the current price.
			// The strike flag is ORed into the existing paint flags.
			if (goodsListBean.getPrice() < goodsListBean.getOriginalPrice()) {
				viewHolder.tv_original_price.setVisibility(View.VISIBLE);
				viewHolder.tv_original_price.getPaint().setFlags(
						viewHolder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

				String original_price = sysCommon
						.formatDouble2(goodsListBean.getOriginalPrice());
				viewHolder.tv_original_price.setText(sysCommon.getMoneyFlag(context) + original_price);
				// The length limit depends on whether a count is shown beside the price. With a
				// count, text of 6 or more characters is hidden; without one, 7 or more. Example:
				// a one-character symbol plus "12.50" is 6 characters, hidden only while the item
				// is in the cart.
				String optext=GetTextUtil.getTextViewText(viewHolder.tv_original_price);
				if (goodsListBean.getNumber() != null && goodsListBean.getNumber() > 0) {
					if (ValidateUtil.isNotNull(optext) && optext.length() >= 6) {//长度超过这个就宽度不足显示
						viewHolder.tv_original_price.setVisibility(View.GONE);
					} else {
						viewHolder.tv_original_price.setVisibility(View.VISIBLE);

					}
				} else {
					if (ValidateUtil.isNotNull(optext) && optext.length() >= 7) {//长度超过这个就宽度不足显示
						viewHolder.tv_original_price.setVisibility(View.GONE);
					} else {
						viewHolder.tv_original_price.setVisibility(View.VISIBLE);

					}
				}
			} else {
				// Text is cleared as well as hidden so a recycled row keeps no stale price.
				viewHolder.tv_original_price.setText("");
				viewHolder.tv_original_price.setVisibility(View.GONE);
			}

			String price = sysCommon.formatDouble2(goodsListBean.getPrice());
			viewHolder.tv_price.setText(price);
			//开启图片请求降级 从缩略图请求原图
			if("1".equals(SharePreferenceMethodUtils.getIsShowImageThumbnailUrl())
					&& ValidateUtil.isNotNull(goodsListBean.getImageThumbnailUrl())){
				RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {

					@Override
					public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
						Glide.with(context)
								.load(goodsListBean.getImageUrl())
								.placeholder(R.drawable.icon_no_pic)
								.error(R.drawable.icon_no_pic)
								.diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.into(viewHolder.iv_image);
						return true;
					}

					@Override
					public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {return false;}
				};
				Glide.with(context)
						.load(goodsListBean.getImageThumbnailUrl())
						.placeholder(R.drawable.icon_no_pic)
						.error(R.drawable.icon_no_pic)
						.listener(requestListener)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(viewHolder.iv_image);
			}else{
				// Without the thumbnail option, the full image loads directly, with icon_no_pic as
				// placeholder and on error.
				Glide.with(context)
						.load(goodsListBean.getImageUrl())
						.placeholder(R.drawable.icon_no_pic)
						.error(R.drawable.icon_no_pic)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(viewHolder.iv_image);
			}

			// Reset before the spec check; only multi-spec rows with a positive number show the
			// badge.
			viewHolder.tv_red_num.setVisibility(View.GONE);
			//多规格，属性商品
			if (goodsListBean.getIsMultiSpecs() == 1 || (goodsListBean.getGoodsAttrVOList() != null && goodsListBean.getGoodsAttrVOList().size() > 0)) {
				viewHolder.txt_add.setVisibility(View.GONE);
				viewHolder.ll_btn.setVisibility(View.GONE);
				viewHolder.ll_btn_sel.setVisibility(View.VISIBLE);
				if (goodsListBean.getNumber() != null && goodsListBean.getNumber() > 0) {
					viewHolder.tv_red_num.setVisibility(View.VISIBLE);
					viewHolder.tv_red_num.setText(goodsListBean.getNumber() + "");
				} else {
					viewHolder.tv_red_num.setVisibility(View.GONE);
				}
				// Tapping the selector hands this bind's bean to onDialogCallBackLister.
				viewHolder.ll_btn_sel.setOnClickListener(new CustomClickListener() {

					@Override
					protected void onSingleClick() {

						//添加点击事件，显示对话框的内容。
						onDialogCallBackLister.onDialogOnclickListener(goodsListBean);
					}
				});
			}else{
				viewHolder.txt_add.setVisibility(View.VISIBLE);
				viewHolder.ll_btn.setVisibility(View.VISIBLE);
				viewHolder.ll_btn_sel.setVisibility(View.GONE);
			}

			//商品的个数判断 >0 可减少 =0 不可减少
			if(ValidateUtil.isAbsList(mList) && ValidateUtil.isAbsInteger(mList.get(section).getGoodsList().get(position).getNumber()) && mList.get(section).getGoodsList().get(position).getNumber() > 0) {
				viewHolder.txt_del.setVisibility(View.VISIBLE);
				viewHolder.txt_count.setVisibility(View.VISIBLE);
				viewHolder.txt_count.setText(String.valueOf(goodsListBean.getNumber()));
			}else{
				viewHolder.txt_del.setVisibility(View.GONE);
				viewHolder.txt_count.setVisibility(View.GONE);
			}

			//营业状态 isWork 1 营业
			if (isWork == 1) {
				//判断库存是否能负库存
				if (goodsListBean.getCheckStock() != null && goodsListBean.getCheckStock().intValue() == 1) {
					if (goodsListBean.getStock() <= 0) {//表示库存没有了
						viewHolder.tv_finish.setVisibility(View.VISIBLE);
						viewHolder.txt_add.setVisibility(View.GONE);
						viewHolder.iv_shouwan.setVisibility(View.VISIBLE);
						viewHolder.iv_dayang.setVisibility(View.GONE);
					} else {
						viewHolder.tv_finish.setVisibility(View.GONE);
						viewHolder.txt_add.setVisibility(View.VISIBLE);
						viewHolder.iv_shouwan.setVisibility(View.GONE);
						viewHolder.iv_dayang.setVisibility(View.GONE);
					}
				} else {//可以负数库存，一直可以点击添加到购物车
					viewHolder.tv_finish.setVisibility(View.GONE);
					viewHolder.txt_add.setVisibility(View.VISIBLE);
					viewHolder.iv_shouwan.setVisibility(View.GONE);
					viewHolder.iv_dayang.setVisibility(View.GONE);
				}
			} else {
				// When closed with appointments allowed, the row follows the same stock rule but
				// shows the reserve icon. Without appointments, plus, minus, count and selector
				// are all hidden and the off-duty icon is shown.
				if (isAppointment==1){//可添加

					if (goodsListBean.getCheckStock() != null && goodsListBean.getCheckStock().intValue() == 1 && goodsListBean.getStock() <= 0) {//表示库存没有了
						viewHolder.tv_finish.setVisibility(View.VISIBLE);
						viewHolder.txt_add.setVisibility(View.GONE);
						viewHolder.iv_shouwan.setVisibility(View.VISIBLE);
						viewHolder.iv_dayang.setVisibility(View.GONE);
					} else {
						viewHolder.tv_finish.setVisibility(View.GONE);
						viewHolder.txt_add.setVisibility(View.VISIBLE);
						Glide.with(context).load(IconUtil.getReserveIcon(language)).error(R.drawable.icon_no_pic).into(viewHolder.iv_dayang);
						viewHolder.iv_dayang.setVisibility(View.VISIBLE);
						viewHolder.iv_shouwan.setVisibility(View.GONE);
					}

				}else{
					viewHolder.tv_finish.setVisibility(View.VISIBLE);
					viewHolder.tv_finish.setText("");
					viewHolder.txt_add.setVisibility(View.GONE);
					viewHolder.ll_btn_sel.setVisibility(View.INVISIBLE);
					viewHolder.txt_del.setVisibility(View.GONE);
					viewHolder.txt_count.setVisibility(View.GONE);
					Glide.with(context).load(IconUtil.getOffDutyIcon(language)).into(viewHolder.iv_dayang);
					viewHolder.iv_dayang.setVisibility(View.VISIBLE);
				}
				// While closed, the badge is hidden even for multi-spec items already in the cart.
				viewHolder.tv_red_num.setVisibility(View.GONE);
			}

			//限购
			if (goodsListBean.getCanBuyType() != null) {
				if (goodsListBean.getCanBuyType() == 0) {
					viewHolder.tv_praise_number.setVisibility(View.GONE);
					viewHolder.tv_number.setVisibility(View.GONE);
				} else if (goodsListBean.getCanBuyType() == 1) {
					if (goodsListBean.getCanBuyCount() == 0) {
						viewHolder.tv_praise_number.setVisibility(View.VISIBLE);
						viewHolder.tv_number.setVisibility(View.GONE);
						viewHolder.tv_praise_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
								+ "1" + context.getResources().getString(com.eltalin.common.R.string.times));
					} else {
						viewHolder.tv_praise_number.setVisibility(View.VISIBLE);
						viewHolder.tv_number.setVisibility(View.VISIBLE);
						viewHolder.tv_praise_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
								+ "1" + context.getResources().getString(com.eltalin.common.R.string.times));
						viewHolder.tv_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
								+ goodsListBean.getCanBuyCount()
								+ context.getResources().getString(com.eltalin.common.R.string.piece));
					}
				} else if (goodsListBean.getCanBuyType() == 2) {
					if (goodsListBean.getCanBuyTimes() == 0) {
						if (goodsListBean.getCanBuyCount() == 0) {
							viewHolder.tv_praise_number.setVisibility(View.VISIBLE);
							viewHolder.tv_number.setVisibility(View.GONE);
							viewHolder.tv_praise_number.setText(context.getResources().getString(com.eltalin.common.R.string.Unlimited));
						} else {
							viewHolder.tv_praise_number.setVisibility(View.GONE);
							viewHolder.tv_number.setVisibility(View.VISIBLE);
							viewHolder.tv_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
									+ goodsListBean.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));
						}
					} else {
						if (goodsListBean.getCanBuyCount() == 0) {
							viewHolder.tv_praise_number.setVisibility(View.VISIBLE);
							viewHolder.tv_number.setVisibility(View.GONE);
							viewHolder.tv_praise_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
									+ goodsListBean.getCanBuyTimes() + context.getResources().getString(com.eltalin.common.R.string.times));
						} else {
							viewHolder.tv_praise_number.setVisibility(View.VISIBLE);
							viewHolder.tv_number.setVisibility(View.VISIBLE);
							viewHolder.tv_praise_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
									+ goodsListBean.getCanBuyTimes() + context.getResources().getString(com.eltalin.common.R.string.times));
							viewHolder.tv_number.setText(context.getResources().getString(com.eltalin.common.R.string.limit)
									+ goodsListBean.getCanBuyCount()
									+ context.getResources().getString(com.eltalin.common.R.string.piece));
						}
					}
				}
			}

			// Reattached on every bind, so the listener always acts on the bean bound last.
			viewHolder.txt_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//判断库存
					int num = 0;
					// A null number counts as zero items in the cart.
					if (goodsListBean.getNumber() != null) {
						num = goodsListBean.getNumber();
					}
					// With stock checking on, reaching stock blocks the add with a toast and
					// changes nothing. Example: stock 3 and number 3 stops here.
					if (goodsListBean.getCheckStock()!=null && goodsListBean.getCheckStock().intValue() == 1 && num >= goodsListBean.getStock()) {
						ToastUtil.showToast(context, com.eltalin.common.R.string.Lack_of_stock);
					} else {
						//判断限购: 0 不限购  1 每人限购 2 限购|每次人限购
						if (goodsListBean.getCanBuyType() != null && goodsListBean.getCanBuyType() != 0) {
							goodsListBean.setLimitCount(goodsListBean.getCanBuyCount());
							if (num >= goodsListBean.getCanBuyCount()) {
								if(!SysSettingUtils.isOverVersion(context,"4.3.50")) {
									ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase)
											+ goodsListBean.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));
									return;
								}
								// 超出限购数量按原价计算，继续加入购物车
								ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase)
										+ goodsListBean.getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece)
										+ "," + context.getResources().getString(R.string.calculated_original_price));
							}
						}else{
								goodsListBean.setLimitCount(-1);
						}
						//判断最小购买量
						Integer minBuyCount = goodsListBean.getMinBuyCount();
						// Below the minimum, the minimum is added, not set. Example: minimum 3 and
						// number 0 give 3; number 1 gives 4; number 3 gives 4.
						if (minBuyCount != null && minBuyCount > 0 && num < minBuyCount) {
							num += minBuyCount;
						} else {
							num += 1;
						}
						if (num > 0) {
							viewHolder.txt_del.setVisibility(View.VISIBLE);
							viewHolder.txt_count.setVisibility(View.VISIBLE);
						}
						// Written back to the bean so later binds and the minus handler start from
						// this count.
						goodsListBean.setNumber(num);
						viewHolder.txt_count.setText(num + "");
						// The cart bean gets the plain name; the localized name travels separately
						// through setGoodsNameLang.
						name = goodsListBean.getName();
                        // Carries the new total count, not the step, along with the shop fields
                        // and the goods' own packet price, original price, discount flag and
                        // weight.
                        ShopCarBean shopCarBean = new ShopCarBean(goodsListBean.getMarkId(),username, shopId, goodsListBean.getCategoryId(),
                                goodsListBean.getId(), 0L, shopName, goodsListBean.getImageUrl(), goodsListBean.getImageUrlB(),
                                name, goodsListBean.getPrice(), goodsListBean.getIsMultiSpecs(), num, isPeisong, isDaodian, lat,
                                lng, yunfei, startFree, schoolId,
                                goodsListBean.getStock(),packetPrice,goodsListBean.getPacketPrice(),hasCanJu,canJuPrice,goodsListBean.getOriginalPrice(),goodsListBean.getIsZhekou(),goodsListBean.getWeight());
						if(goodsListBean.getCheckStock()!=null) {
							shopCarBean.setCheckStock(goodsListBean.getCheckStock());
						}
						shopCarBean.setCanBuyCount(goodsListBean.getCanBuyCount());
						shopCarBean.setCanBuyTimes(goodsListBean.getCanBuyTimes());
						shopCarBean.setCanZhiYou(canZhiYou);
						shopCarBean.setCanBuyType(goodsListBean.getCanBuyType());
						shopCarBean.setMinBuyCount(goodsListBean.getMinBuyCount());
						shopCarBean.setFreeYunFeiMoney(freeYunFeiMoney);
						shopCarBean.setShopNameLang(shopNameLang);
						shopCarBean.setGoodsNameLang(goodsListBean.getNameLang());
						// Only a stored value of 1 marks the bean as supporting orders across
						// several shops.
						if(isSupportMoreShopOrder!=null && isSupportMoreShopOrder-1==0){
							shopCarBean.setSupportMuchShopOrder(true);
						}else{
							shopCarBean.setSupportMuchShopOrder(false);
						}
						// The animation starts from this row's product image.
						if(shopCarView!=null) {
							shopCarView.showAddShopCarAnim(context, viewHolder.iv_image, goodsListBean.getImageUrl());

						}
						// Code 1 means add. Items with a purchase limit use the three-argument
						// form with true; a null or zero type uses the two-argument form.
						if (callBackListener != null) {
							if(goodsListBean.getCanBuyType() == null || goodsListBean.getCanBuyType() == 0){
									callBackListener.updateProduct(shopCarBean, 1);
							}else{

									callBackListener.updateProduct(shopCarBean, 1,true);
							}
						}
						if (mHolderClickListener != null) {
							int[] start_location = new int[2];
							viewHolder.txt_count.getLocationInWindow(start_location);// 获取在当前窗口内的绝对坐标
						}
					}
				}
			});

			// Removal does nothing when the number is already zero or null.
			viewHolder.txt_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int num = 0;
					if (goodsListBean.getNumber() != null) {
						num = goodsListBean.getNumber();
					}
					if (num > 0) {
						//判断最小购买量
						Integer minBuyCount = goodsListBean.getMinBuyCount();
						// At or below the minimum, the item is removed entirely. Example: minimum
						// 3 and number 4 give 3; the next tap gives 0.
						if (minBuyCount != null && minBuyCount > 0 && num <= minBuyCount) {
							num = 0;
						} else {
							num -= 1;
						}
						// At zero the minus control and count hide, matching the bind rule for an
						// empty item.
						if (num == 0) {
							viewHolder.txt_del.setVisibility(View.GONE);
							viewHolder.txt_count.setVisibility(View.GONE);
						}
						goodsListBean.setNumber(num);
						viewHolder.txt_count.setText(num + "");
						// The removal bean passes 0 for schoolId, hasCanJu and canJuPrice, the goods' stock as
						// the add bean does, and does not set minBuyCount or freeYunFeiMoney.
						final ShopCarBean shopCarBean = new ShopCarBean(goodsListBean.getMarkId(),username, shopId, goodsListBean.getCategoryId(),
								goodsListBean.getId(), 0L, shopName, goodsListBean.getImageUrl(), goodsListBean.getImageUrlB(),
								goodsListBean.getName(), goodsListBean.getPrice(), goodsListBean.getIsMultiSpecs(), num, isPeisong, isDaodian, lat,
								lng, yunfei, startFree, 0L,
								goodsListBean.getStock(),packetPrice,goodsListBean.getPacketPrice(),0,0.0,goodsListBean.getOriginalPrice(),goodsListBean.getIsZhekou(),goodsListBean.getWeight());
						if(goodsListBean.getCheckStock()!=null) {
							shopCarBean.setCheckStock(goodsListBean.getCheckStock());
						}
						shopCarBean.setCanBuyCount(goodsListBean.getCanBuyCount());
						shopCarBean.setCanBuyTimes(goodsListBean.getCanBuyTimes());
						shopCarBean.setCanBuyType(goodsListBean.getCanBuyType());
						shopCarBean.setShopNameLang(shopNameLang);
						shopCarBean.setGoodsNameLang(goodsListBean.getNameLang());
						shopCarBean.setCanZhiYou(canZhiYou);
						if(isSupportMoreShopOrder!=null && isSupportMoreShopOrder-1==0){
							shopCarBean.setSupportMuchShopOrder(true);
						}else{
							shopCarBean.setSupportMuchShopOrder(false);
						}
						// Code 2 means removal, split the same way as the add call on the limit
						// type.
						if (callBackListener != null) {
							if(goodsListBean.getCanBuyType() == null || goodsListBean.getCanBuyType() == 0){
								callBackListener.updateProduct(shopCarBean, 2);
							}else{
								callBackListener.updateProduct(shopCarBean, 2,true);
							}
						}
					}
				}
			});
			// When the count view loses focus, its text is parsed with Integer.parseInt, which
			// throws NumberFormatException for non-numeric text.
			viewHolder.txt_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						Integer.parseInt(viewHolder.txt_count.getText().toString());
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Requests the add and cut icon list. iconNo 0 is loaded into the minus view and cached as
	 * cutImageUrl; iconNo 1 goes to the plus view and addImageUrl. Each row inflated before both
	 * URLs are cached makes its own request.
	 */
	private void initIcon(final ImageView imgAdd, final ImageView imgCut){
		// iconNo: 0 减号图标 1 加号图标
		IconUtil.getIconList(context,IconUtil.ICONTYPE.ADD_CUT,new IconUtil.IconCallBack(){

			@Override
			public void onSuccess(List<IconBean.DataBean> dataBeans) {
				for(IconBean.DataBean dataBean : dataBeans){
					if(dataBean.getIconNo() != null && dataBean.getIconNo() == 0){
						cutImageUrl = dataBean.getImageUrl();
						Glide.with(context).load(dataBean.getImageUrl()).into(imgCut);
					}else if(dataBean.getIconNo() != null && dataBean.getIconNo() - 1 == 0){
						addImageUrl = dataBean.getImageUrl();
						Glide.with(context).load(dataBean.getImageUrl()).into(imgAdd);
					}
				}
			}

			@Override
			public void onFiled(boolean isIconManageOpen) {

			}
		});
	}

	/**
	 * 商品加入购物车时传递图标和起始坐标
	 */
	public interface HolderClickListener {
		/**
		 * Registered through SetOnSetHolderClickListener. The add handler checks whether it is set
		 * before reading the count view's window location.
		 */
		void onHolderClick(Drawable drawable, int[] start_location);
	}
	/**
	 * Receives the tapped multi-spec item so the caller can show its options.
	 */
	public interface OnDialogCallBackLister {
		void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean goodsListBean);
	}

	/**
	 * Replaces the receiver of add and remove updates; null turns cart updates off.
	 */
	public void setCallBackListener(onCallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	private HolderClickListener mHolderClickListener;

	/**
	 * Stores the listener checked by the add handler.
	 */
	public void SetOnSetHolderClickListener(HolderClickListener holderClickListener){
		mHolderClickListener = holderClickListener;
	}

	/**
	 * Reuses convertView as a LinearLayout or inflates header_item. It sets the plain name and
	 * description first, then the language switch sets them again, and the second write wins.
	 */
	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.header_item,
					null);
		} else {
			layout = (LinearLayout) convertView;

		}
		layout.setClickable(false);

		((TextView) layout.findViewById(R.id.textItem)).setText(mList.get(
				section).getName());
		((TextView) layout.findViewById(R.id.tv_descs)).setText(mList.get(
				section).getDescs());
		View vPla = layout.findViewById(R.id.v_pla);
		// Read on every call, unlike rows, which use the language read in the constructor.
		String language = SharePreferenceMethodUtils.getSysSameLanguage();
		switch (language) {
			case "cn":
				((TextView) layout.findViewById(R.id.textItem)).setText(mList.get(
						section).getName());
				((TextView) layout.findViewById(R.id.tv_descs)).setText(mList.get(
						section).getDescs());
				break;
			default:
				((TextView) layout.findViewById(R.id.textItem)).setText(LanguageUtils.getGsonString(mList.get(section).getNameLang(), context));
				((TextView) layout.findViewById(R.id.tv_descs)).setText(LanguageUtils.getGsonString(mList.get(
						section).getDescsLang(), context));
				break;

		}
		// The header gets the spacer only for a last section with no goods, because then no row
		// exists to show it.
		if(section == mList.size() - 1 && (mList.get(section).getGoodsList() == null || mList.get(section).getGoodsList().size() < 1)){
			vPla.setVisibility(View.VISIBLE);
		}else{
			vPla.setVisibility(View.GONE);
		}

		return layout;
	}

	/**
	 * Must be set before a multi-spec selector can be tapped, since that click calls it directly.
	 */
	public void setOnDialogCallBackLister(OnDialogCallBackLister onDialogCallBackLister) {
		this.onDialogCallBackLister = onDialogCallBackLister;
	}
}
