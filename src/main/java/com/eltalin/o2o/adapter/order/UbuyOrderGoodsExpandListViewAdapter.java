/*
 * Expandable-list adapter showing an order's goods grouped by shop. Each group row shows a shop
 * name and each child row shows one goods line: image, name, count, price, specs, an optional tax
 * line and an optional returned-goods block. Groups come from `list`, and each group's children
 * come from its `getGoods()`. On every bind the stored system language is read again. It decides
 * whether names come from the plain field or from the language field parsed by `LanguageUtils`.
 */
package com.eltalin.o2o.adapter.order;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.kujiang.R;

import java.io.Serializable;
import java.util.List;

public class UbuyOrderGoodsExpandListViewAdapter extends BaseExpandableListAdapter implements Serializable {
    private Context context = null;
    /**
     * One entry per shop group, and each entry's `getGoods()` supplies that group's children;
     * `getGroupCount` calls `size()` on it directly.
     */
    private List<OrderDetailBean.InfoBean.OrderInfoListBean> list;

    private boolean isFinish = false;


    public UbuyOrderGoodsExpandListViewAdapter(Context context, List<OrderDetailBean.InfoBean.OrderInfoListBean> list, boolean isFinish) {
        this.context = context;
        this.list = list;
        this.isFinish = isFinish;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's goods list, so every group's `getGoods()` has
        // to return a list.
        return list.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain indexes: a group's id is its group index and a child's id is its index
        // within its own group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new group row is built on every call; the recycled `convertView` is not reused here.
        View itemView = SysUtils.getItemView(context, R.layout.item_moreshop_group);
        TextView tv_shopname = itemView.findViewById(R.id.tv_shopname);
        String shopName;
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // The localized shop name is used only when a language is stored, it is not "cn" and the
        // shop has a language field. For example, language "en" with a null language field falls
        // back to `getShopName()`.
        if (ValidateUtil.isNotNull(language) && (!language.equals("cn"))) {
            if (ValidateUtil.isNotNull(list.get(groupPosition).getShopNameLang())) {
                shopName = LanguageUtils.getGsonString(list.get(groupPosition).getShopNameLang(), context);
            } else {
                shopName = list.get(groupPosition).getShopName();
            }
        } else {
            shopName = list.get(groupPosition).getShopName();
        }
        tv_shopname.setText(shopName);
        return itemView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The row is inflated only when none is recycled. The `ViewHolder` kept in the view's tag
        // means the `findViewById` lookups run once per row view, not once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ubuy_item_goodslist, parent, false);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        if (holder == null) {
            holder = new ViewHolder();
            holder.egglaItemGoodslistRIvImage = convertView.findViewById(R.id.eggla_item_goodslist_rIv_image);
            holder.egglaItemGoodslistTvName = convertView.findViewById(R.id.eggla_item_goodslist_tv_shopname);
            holder.egglaItemGoodslistTvPrice = convertView.findViewById(R.id.eggla_item_goodslist_tv_price);
            holder.egglaItemGoodslistTvCount = convertView.findViewById(R.id.eggla_item_goodslist_tv_count);
            holder.egglaItemGoodslistTvSpecname = convertView.findViewById(R.id.eggla_item_goodslist_tv_specname);
            holder.egglaItemGoodslistTvPriceratemoney = convertView.findViewById(R.id.eggla_item_goodslist_tv_priceratemoney);
            holder.egglaItemGoodslistTvBackcount = convertView.findViewById(R.id.eggla_item_goodslist_tv_backcount);
            holder.egglaItemGoodslistTvBackmoney = convertView.findViewById(R.id.eggla_item_goodslist_tv_backmoney);
            holder.llBackgoods = convertView.findViewById(R.id.ll_backgoods);

            convertView.setTag(holder);
        }

        OrderDetailBean.InfoBean.GoodsBean listBean = list.get(groupPosition).getGoods().get(childPosition);
        // The tax line appears only for a non-null, positive `goodsTaxMoney2`. The null check
        // comes first so that unboxing in the comparison cannot throw. The line reads as the
        // `Order_Rate` text, then the currency flag, then the amount formatted by
        // `NumberFormatUtil`.
        if (listBean.getGoodsTaxMoney2() != null && listBean.getGoodsTaxMoney2() > 0) {
            String goodsTotalTaxMoney2 = NumberFormatUtil.getDoublePointNum(listBean.getGoodsTaxMoney2(), true);
            holder.egglaItemGoodslistTvPriceratemoney.setText(GetTextUtil.getResText(context, R.string.Order_Rate) + sysCommon.getMoneyFlag(context) + goodsTotalTaxMoney2);
            holder.egglaItemGoodslistTvPriceratemoney.setVisibility(View.VISIBLE);
        } else {
            holder.egglaItemGoodslistTvPriceratemoney.setVisibility(View.GONE);
        }

        Glide.with(context).load(listBean.getImageUrl()).error(R.drawable.icon_no_pic).into(holder.egglaItemGoodslistRIvImage);
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // With an empty language or "cn" the plain name is shown. Any other language always shows
        // the parsed language field, with no fallback to `getName()`, unlike the group row.
        if (TextUtils.isEmpty(language) || language.equals("cn")) {
            holder.egglaItemGoodslistTvName.setText(listBean.getName());
        } else {
            holder.egglaItemGoodslistTvName.setText(LanguageUtils.getGsonString(listBean.getNameLang(), context));
        }
        // The count is prefixed with "X", so a total count of 3 shows as "X3". The price is
        // appended after the currency flag as returned, without `NumberFormatUtil` formatting.
        holder.egglaItemGoodslistTvCount.setText("X" + listBean.getTotalCount());
        holder.egglaItemGoodslistTvPrice.setText(sysCommon.getMoneyFlag(context) + listBean.getTotalPrice());
        String SpecsName = listBean.getSpecs();
        String goodsAttrVals = listBean.goodsAttrVals;
        // Missing specs or attribute values become empty strings before concatenation. For
        // example, specs "Large" with no attribute values shows just "Large".
        if (ValidateUtil.isNull(SpecsName)) {
            SpecsName = "";
        }
        if (ValidateUtil.isNull(goodsAttrVals)) {
            goodsAttrVals = "";
        }
        holder.egglaItemGoodslistTvSpecname.setText(SpecsName + goodsAttrVals);

        // The returned-goods block shows only for a positive returned count. Its money is the
        // returned count times the unit price: 2 returned at 12.5 gives 25.0, formatted by
        // `NumberFormatUtil`. Both branches set the block's visibility, so a recycled row never
        // keeps the previous item's state.
        if (listBean.getBackTotalCount() != null && listBean.getBackTotalCount() > 0) {
            holder.llBackgoods.setVisibility(View.VISIBLE);
            holder.egglaItemGoodslistTvBackcount.setText("X" + listBean.getBackTotalCount());


            String backMoney = NumberFormatUtil.getDoublePointNum(listBean.getBackTotalCount() * listBean.getGoodsPrice(), true);
            holder.egglaItemGoodslistTvBackmoney.setText(sysCommon.getMoneyFlag(context) + backMoney);
        } else {
            holder.llBackgoods.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Caches the child row's views. It is stored as the row's tag on first inflation and read back
     * on every later bind of that view.
     */
    private static class ViewHolder {
        public RoundedImageView egglaItemGoodslistRIvImage;
        public TextView egglaItemGoodslistTvName;
        public TextView egglaItemGoodslistTvPriceratemoney;//税率
        public TextView egglaItemGoodslistTvPrice;
        public TextView egglaItemGoodslistTvCount;
        public TextView egglaItemGoodslistTvSpecname;

        /**
         * These two fields sit inside `llBackgoods`, whose visibility shows or hides them
         * together.
         */
        public TextView egglaItemGoodslistTvBackcount;
        public TextView egglaItemGoodslistTvBackmoney;
        public LinearLayout llBackgoods;

    }
}
