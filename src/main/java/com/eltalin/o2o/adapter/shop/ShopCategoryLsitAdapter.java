/*
 * Renders the category sidebar of a product list, one row per ShopCategoryBean. Each row shows the
 * category name and a white or list-colour background depending on the bean's select flag. A
 * quantity badge appears only when isWork equals 1 and the category's number is positive. The last
 * row also shows a placeholder view.
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopCategoryBean;

import java.util.List;

/**
 * 商品列表的分类栏目
 */

public class ShopCategoryLsitAdapter extends BaseAdapter {
	
	private List<ShopCategoryBean> categoryDatas;
	private Context context;
	private LayoutInflater mInflater;

	/**
	 * Defaults to 1, so badges are shown until a caller sets another value.
	 */
	private Integer isWork = 1;
	public Integer getIsWork() {
		return isWork;
	}
	/**
	 * Neither this setter nor setCategoryDatas redraws the list; notifyDataSetChanged must follow
	 * for the change to appear.
	 */
	public void setIsWork(Integer isWork) {
		this.isWork = isWork;
	}

	public ShopCategoryLsitAdapter(Context context,List<ShopCategoryBean> categoryDatas) {
		this.categoryDatas = categoryDatas;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public List<ShopCategoryBean> getCategoryDatas() {
		return categoryDatas;
	}

	public void setCategoryDatas(List<ShopCategoryBean> categoryDatas) {
		this.categoryDatas = categoryDatas;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since size() is called on it directly.
		return categoryDatas.size();
	}
	@Override
	public Object getItem(int position) {
		return categoryDatas.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_shopcategory, null);
			viewHolder = new ViewHolder();
			viewHolder.mainitemTxt = (TextView) convertView.findViewById(R.id.mainitem_txt);
			viewHolder.tvShopcarNum = (TextView) convertView.findViewById(R.id.tv_shopcar_num);
			viewHolder.rlCategorybg = (LinearLayout) convertView.findViewById(R.id.ll_categorybg);
			viewHolder.vPlaceholder = convertView.findViewById(R.id.v_placeholder);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		final ShopCategoryBean shopCategoryBean = categoryDatas.get(position);
		viewHolder.mainitemTxt.setText(shopCategoryBean.getName());
		// Every other case, including null, hides the badge. For example, isWork 1 with num 3
		// shows "3", while isWork 0 hides it even when num is positive.
		if(isWork != null && isWork -1 ==0){
            if(shopCategoryBean.getNum() != null && shopCategoryBean.getNum() > 0){
                viewHolder.tvShopcarNum.setText(""+shopCategoryBean.getNum());
                viewHolder.tvShopcarNum.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvShopcarNum.setVisibility(View.GONE);
            }
        }else{
		    viewHolder.tvShopcarNum.setVisibility(View.GONE);
        }

		// The selection is read from the bean, so moving the highlight means changing the beans'
		// select flags and then refreshing.
		viewHolder.rlCategorybg.setBackgroundColor(context.getResources().getColor(shopCategoryBean.isSelect() ? R.color.white: com.eltalin.common.R.color.left_list));
		// The visibility is set in both branches because a recycled last-row view could otherwise
		// keep its placeholder in a middle position.
		if(position == categoryDatas.size()-1){
			viewHolder.vPlaceholder.setVisibility(View.VISIBLE);
		}else{
			viewHolder.vPlaceholder.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView mainitemTxt;
		LinearLayout rlCategorybg;
		TextView tvShopcarNum;
		View vPlaceholder;
	}

}
