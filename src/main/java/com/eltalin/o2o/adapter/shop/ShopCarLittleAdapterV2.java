/*
 * Binds a list of cart items to rows that show each item's name, spec, price, image and quantity,
 * with plus and minus buttons that change the quantity. The click handlers change the number on
 * the shared ShopCarBean objects in place, refresh the quantity text, and then report the change
 * through onCallBackListener.updateProduct. The plus and minus icons are set only when a row view
 * is first inflated. Icon URLs fetched by initIcon are cached in fields, so rows inflated later
 * load them directly instead of fetching them again.
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;

import java.util.List;

/**
 * 购物车列表
 */
public class ShopCarLittleAdapterV2 extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Held by reference: getView and the click handlers read it, and the handlers call setNumber
	 * on its elements.
	 */
	private List<ShopCarBean> shopProducts;
	private Context context;
	private onCallBackListener shopToDetailListener;
	//商品icon
	private String addImageUrl;
	/**
	 * Together with addImageUrl, stays null until initIcon's callback fills it. Once both are
	 * non-null, newly inflated rows load the icons from these URLs without another fetch.
	 */
	private String cutImageUrl;

	/**
	 * May stay null; quantity changes then only update the list and the row text.
	 */
	public void setCallBackListener(onCallBackListener shopToDetailListener) {
		this.shopToDetailListener = shopToDetailListener;
	}

	public List<ShopCarBean> getShopProducts() {
		return shopProducts;
	}

	/**
	 * Only swaps the reference, so the list redraws only after notifyDataSetChanged is called.
	 */
	public void setShopProducts(List<ShopCarBean> shopProducts) {
		this.shopProducts = shopProducts;
	}

	public ShopCarLittleAdapterV2(Context context, List<ShopCarBean> shopProducts) {
		this.shopProducts = shopProducts;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return shopProducts.size();
	}

	@Override
	public Object getItem(int position) {
		return shopProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Finding views and setting icons happen only for a freshly inflated row; a recycled row
		// keeps the icons it already has.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.trade_widget_v2, null);
			viewHolder = new ViewHolder();
			viewHolder.commodityName = (TextView)convertView.findViewById(R.id.commodityName);
			viewHolder.tv_specs_name = (TextView)convertView.findViewById(R.id.tv_specs_name);
			viewHolder.commodityPrise = (TextView)convertView.findViewById(R.id.commodityPrise);
			viewHolder.commodityNum=(TextView)convertView.findViewById(R.id.commodityNum);
			viewHolder.increase=(ImageView)convertView.findViewById(R.id.increase);
			viewHolder.reduce = (ImageView)convertView.findViewById(R.id.reduce);
			viewHolder.shoppingNum=(TextView)convertView.findViewById(R.id.shoppingNum);
			viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.tv_old = (TextView)convertView.findViewById(R.id.tv_old);
			viewHolder.moneyFlag = (TextView) convertView.findViewById(R.id.moneyFlag);

			//是否是第二主题
			String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
			// When the stored theme flag is "1", the plus and minus drawables are swapped. The
			// Glide loads or initIcon below can still replace them.
			if(!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")){
                viewHolder.increase.setImageResource(com.amap.api.navi.R.drawable.navi_icon_common_bg_night);
                viewHolder.reduce.setImageResource(com.amap.api.navi.R.drawable.navi_icon_common_bg_night_pressed);
            }

			// Both URLs must be cached to skip the fetch. If only one is cached, initIcon fetches
			// the pair again.
			if(ValidateUtil.isNotNull(addImageUrl) && ValidateUtil.isNotNull(cutImageUrl)){
				Glide.with(context).load(cutImageUrl).into(viewHolder.reduce);
				Glide.with(context).load(addImageUrl).into(viewHolder.increase);
			}else{
				//初始化自定义icon
				initIcon(viewHolder.increase,viewHolder.reduce);
			}

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		//动态设置币种符号
		viewHolder.moneyFlag.setText(sysCommon.getMoneyFlag(context));

		//设置多语言 touch
		String touch = SharePreferenceMethodUtils.getSysSameLanguage();
		// Any non-empty language other than "cn" takes the name from getGoodsNameLang through
		// LanguageUtils; an empty or "cn" setting uses the plain goods name.
		if(!TextUtils.isEmpty(touch) && !touch.equals("cn")){
			String goodsNameLang = LanguageUtils.getGsonString(shopProducts.get(position).getGoodsNameLang(), context);
			viewHolder.commodityName.setText(goodsNameLang);
		}else {
			viewHolder.commodityName.setText(shopProducts.get(position).getGoodsName());
		}
		String specsName = shopProducts.get(position).getSpecsName();
		// Attribute values are appended after a space, so spec "Large" with attributes "Spicy"
		// shows "Large Spicy".
		if(ValidateUtil.isNotNull(shopProducts.get(position).getGoodsAttrVals())){
			specsName += " " + shopProducts.get(position).getGoodsAttrVals();
		}
		viewHolder.tv_specs_name.setText(specsName);
		// This field is always set to "1"; the real quantity goes to shoppingNum.
		viewHolder.commodityNum.setText("1");
		viewHolder.shoppingNum.setText(shopProducts.get(position).getNumber()+"");
		if(ValidateUtil.isNotNull(shopProducts.get(position).getImageUrl())){
			Glide.with(context).load(shopProducts.get(position).getImageUrl()).centerCrop()
					.error(R.drawable.icon_no_pic).into(viewHolder.iv_head);
		}else{
			Glide.with(context).load(R.drawable.icon_no_pic).into(viewHolder.iv_head);
		}
		// The price text is written only when getTotalPrice is non-null.
		if(shopProducts.get(position).getTotalPrice() != null){
			viewHolder.commodityPrise.setText(shopProducts.get(position).getTotalPrice()+"");
		}
		//判断 当可购买类型不为一直可购买 和 当原价大于现价时 显示划线原价
		if(shopProducts.get(position).getCanBuyType() != null && shopProducts.get(position).getCanBuyType() > 0 &&
				shopProducts.get(position).getTotalOriginalPrice() != null && shopProducts.get(position).getTotalPrice() != null && shopProducts.get(position).getTotalOriginalPrice() > shopProducts.get(position).getTotalPrice()){
			viewHolder.tv_old.setText(shopProducts.get(position).getTotalOriginalPrice()+"");
			// The strike-through flag is OR-ed into the existing paint flags. For example, an
			// original price of 12.0 against a total of 9.5 shows "12.0" crossed out.
			viewHolder.tv_old.getPaint().setFlags(viewHolder.tv_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.tv_old.setVisibility(View.VISIBLE);
		}else{
			// Rows are recycled, so the old price must be hidden explicitly when the condition
			// fails.
			viewHolder.tv_old.setVisibility(View.GONE);
		}

		// Both listeners are set again on every bind, so each one captures the current position
		// and this holder's quantity view.
		final ViewHolder finalViewHolder = viewHolder;
		viewHolder.increase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int number = shopProducts.get(position).getNumber();
				// A free item can be added only while its number is 0; any further tap just shows
				// a toast.
				if (shopProducts.get(position).isFreeGoods() && number > 0) {
					ToastUtils.showShort(R.string.Only_one_free_product_can_be_purchased);
					return;
				}
				int kucun = shopProducts.get(position).getStock();
				Integer canBuyType = shopProducts.get(position).getCanBuyType();
				Integer canBuyCount = shopProducts.get(position).getCanBuyCount();
				Integer checkStock = shopProducts.get(position).getCheckStock();
				// A checkStock of 0 skips the stock limit. Otherwise the number must be below
				// stock, so with stock 5 and number 5 the tap falls through to the lack-of-stock
				// toast.
				if ((checkStock != null && checkStock == 0) || number < kucun) {
					//受限购
					if (canBuyType != null && canBuyType != 0 && canBuyCount != null && number >= canBuyCount) {
						// For a limited item already at canBuyCount, isOverVersion decides the
						// outcome. A false result shows the limit and stops. A true result shows a
						// longer message and the increment still goes ahead.
						if (!SysSettingUtils.isOverVersion(context, "4.3.50")) {
							ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase) + shopProducts.get(position).getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece));
							return;
						} else {
							ToastUtil.showToast(context, context.getResources().getString(R.string.restricted_purchase) + shopProducts.get(position).getCanBuyCount() + context.getResources().getString(com.eltalin.common.R.string.piece) + context.getResources().getString(R.string.calculated_original_price));
						}
					}
					Integer minBuyCount = shopProducts.get(position).getMinBuyCount();
					// The first add of an item with a minimum jumps straight to it: number 0 with
					// minBuyCount 3 becomes 3, while number 3 becomes 4.
					if (minBuyCount != null && minBuyCount > 0) {
						if(number < minBuyCount){
							number += minBuyCount;
						}else{
							number += 1;
						}
					}else{
						number += 1;
					}
					shopProducts.get(position).setNumber(number);
					finalViewHolder.shoppingNum.setText(""+shopProducts.get(position).getNumber());
					// Action 1 marks an increase. The three-argument overload is used only when
					// canBuyType is non-null and non-zero.
					if (shopToDetailListener != null) {  // 添加购物车操作
						if(shopProducts.get(position).getCanBuyType() != null && shopProducts.get(position).getCanBuyType() != 0){
							shopToDetailListener.updateProduct(shopProducts.get(position), 1, true);
						}else{
							shopToDetailListener.updateProduct(shopProducts.get(position), 1);
						}
					}
				} else {
					ToastUtil.showToast(context, com.eltalin.common.R.string.Lack_of_stock);
				}
			}
		});
		viewHolder.reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int number = shopProducts.get(position).getNumber();
				// A tap at zero does nothing, so the quantity never goes negative.
				if (number > 0) {
					Integer minBuyCount = shopProducts.get(position).getMinBuyCount();
					if (minBuyCount != null && minBuyCount > 0) {
						// Removing below the minimum clears the item: with minBuyCount 3, number 3
						// becomes 0 and number 5 becomes 4.
						if(number <= minBuyCount){
							number = 0;
						}else{
							number -= 1;
						}
					}else{
						number -= 1;
					}
					shopProducts.get(position).setNumber(number);
					finalViewHolder.shoppingNum.setText(""+shopProducts.get(position).getNumber());
					// This unbraced if guards the whole if/else below, so without a listener no
					// callback runs. Action 2 marks a decrease.
					if (shopToDetailListener != null)
					if(shopProducts.get(position).getCanBuyType() != null && shopProducts.get(position).getCanBuyType() != 0){
						shopToDetailListener.updateProduct(shopProducts.get(position), 2, true);
					}else{
						shopToDetailListener.updateProduct(shopProducts.get(position), 2);
					}
				}
			}
		});
		return convertView;
	}


	private void initIcon(final ImageView imgAdd, final ImageView imgCut) {
		// The fetch is asynchronous. The ImageViews passed in belong to the row that triggered it,
		// and the callback loads into those views directly.
		IconUtil.getIconList(context, IconUtil.ICONTYPE.ADD_CUT, new IconUtil.IconCallBack() {
			@Override
			public void onSuccess(List<IconBean.DataBean> dataBeans) {
				for(IconBean.DataBean dataBean : dataBeans){
					// An iconNo of 0 supplies the minus icon and 1 supplies the plus icon; all
					// other entries are ignored.
					if(dataBean.getIconNo() != null && dataBean.getIconNo() == 0){
						cutImageUrl = dataBean.getImageUrl();
						Glide.with(context).load(dataBean.getImageUrl()).into(imgCut);
					}else if(dataBean.getIconNo() != null && dataBean.getIconNo()-1 == 0){
						addImageUrl = dataBean.getImageUrl();
						Glide.with(context).load(dataBean.getImageUrl()).into(imgAdd);
					}
				}
			}

			// A failure does nothing. The URLs stay null, so the next freshly inflated row calls
			// initIcon again.
			@Override
			public void onFiled(boolean isIconManageOpen) {
			}
		});
	}

	/**
	 * Caches the row's views in the row's tag so a recycled convertView skips the findViewById
	 * calls.
	 */
	class ViewHolder {
		public TextView commodityName, tv_specs_name;
		public TextView commodityPrise,commodityNum;
		public TextView shoppingNum,  tv_old;
		public ImageView increase, reduce;
		public ImageView iv_head;
		private TextView moneyFlag;
	}
	
	
}
