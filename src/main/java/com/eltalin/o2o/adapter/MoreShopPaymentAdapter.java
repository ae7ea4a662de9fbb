/*
 * Renders a checkout summary as an expandable list: each group row shows a shop name, and each
 * child row shows one goods line from that shop's cart. The groups live in datas. The counts,
 * getGroup, getChild and both view builders all index into that same list, so the list should only
 * be swapped through setDatas or followed by notifyDataSetChanged. Group rows pick the shop name
 * according to the stored language setting. Child rows format price, tax, discount marker,
 * specification and quantity for one ShopCarBean, and reuse recycled views through a holder stored
 * as the view's tag.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.kujiang.R;

import java.util.List;

public class MoreShopPaymentAdapter extends BaseExpandableListAdapter {
    private Context mContext;

    /**
     * Groups are the list entries, and children are each entry's getGoods() list; a null or empty
     * list gives zero groups.
     */
    private List<ShopCarListBean> datas;

    public MoreShopPaymentAdapter(Context context, List<ShopCarListBean> datas) {
        mContext = context;
        this.datas = datas;
    }

    public List<ShopCarListBean> getDatas() {
        return datas;
    }

    /**
     * Replaces the backing list and asks the list view to redraw, so counts and rows are
     * recomputed from the new data.
     */
    public void setDatas(List<ShopCarListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return (datas != null && datas.size()>0) ? datas.size() : 0;
    }

    @Override
    public int getChildrenCount(int i) {
        // A null group entry or a null goods list counts as zero children rather than failing; the
        // group index itself is expected to be within the current list.
        return (datas != null && datas.get(i)!=null && datas.get(i).getGoods()!=null) ? datas.get(i).getGoods().size() : 0;
    }

    @Override
    public Object getGroup(int i) {
        return datas.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return datas.get(i).getGoods().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, which is why hasStableIds reports false: after setDatas the
        // same id can point at different data.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder gholder = null;
        // When the list is empty, the group row uses the shared empty layout instead of the shop
        // header.
        if (ValidateUtil.isAbsList(datas)){
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_moreshop_group, null);
            }
            // A new holder is built on each call, so the view lookups run again even for a
            // recycled view; group views store no tag.
            gholder = new GroupViewHolder(convertView);
            ShopCarListBean group = (ShopCarListBean) getGroup(groupPosition);
            String language = SharePreferenceMethodUtils.getSysSameLanguage();
            String shopName = "";
            // A language other than "cn", together with a non-empty localized name, uses the value
            // decoded by LanguageUtils. Otherwise, including when no language is stored, the plain
            // shop name is shown.
            if(ValidateUtil.isNotNull(language)&&!language.equals("cn")&&ValidateUtil.isNotNull(datas.get(groupPosition).getShopNameLang())){
                shopName= LanguageUtils.getGsonString(datas.get(groupPosition).getShopNameLang(), mContext);
            }else{
                shopName=datas.get(groupPosition).getShopName();
            }
            gholder.tvShopname.setText(shopName);
            gholder.tvShopname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            gholder.llShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            gholder.imgShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }else {
            convertView = View.inflate(mContext, R.layout.item_common_empty, null);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            // Either style flag selects the alternate child layout. The choice happens only when
            // inflating, so a recycled view keeps the layout it was created with.
            if (sysCommon.isMeiTuanStyle() || sysCommon.isBigImgShopList()){
                convertView = View.inflate(mContext, R.layout.meituan_item_payment, null);
            }else {
                convertView = View.inflate(mContext, R.layout.item_payment, null);
            }
            viewHolder = new ChildViewHolder(convertView);
            // The holder is stored on the view so the recycling branch below can fetch it without
            // repeating the id lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        ShopCarBean listBean = datas.get(groupPosition).getGoods().get(childPosition);

        // The tax line appears only when the tax amount is present and positive and the quantity
        // is above zero. Every other case hides it, so a recycled row does not keep an earlier tax
        // line.
        if(listBean.getGoodsTaxMoney2()!=null&&listBean.getGoodsTaxMoney2()>0&&listBean.getNumber()>0){
            String goodsTotalTaxMoney2 = NumberFormatUtil.getDoublePointNum(listBean.getGoodsTaxMoney2(),true);
            viewHolder.tvGoodsrate.setText(GetTextUtil.getResText(mContext,R.string.Order_Rate) + sysCommon.getMoneyFlag(mContext)+goodsTotalTaxMoney2);
            viewHolder.tvGoodsrate.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tvGoodsrate.setVisibility(View.GONE);
        }

        // The discount marker needs both the tip setting equal to "1" and the item flag equal to
        // 1. Each other path clears the drawable because a recycled row may still carry it.
        String isZheKou= SharePreferenceMethodUtils.getIsShowZhekouTip();
        if(!TextUtils.isEmpty(isZheKou)&&isZheKou.equals("1")){
            if (listBean.getIsZhekou() != null && listBean.getIsZhekou() == 1) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_zhe);//获取对应的Image
                // setCompoundDrawables draws nothing for a drawable without bounds, so the minimum
                // size is applied as bounds first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置使其能够正常显示
                viewHolder.tv_name.setCompoundDrawables(drawable, null, null, null);// 将Image添加到TextView左侧
            } else {
                viewHolder.tv_name.setCompoundDrawables(null, null, null, null);
            }
        }else{
            viewHolder.tv_name.setCompoundDrawables(null, null, null, null);
        }
        String language= SharePreferenceMethodUtils.getSysSameLanguage();
        if(!TextUtils.isEmpty(language) && !language.equals("cn")){
            String nameLang= LanguageUtils.getGsonString(listBean.getGoodsNameLang(),mContext);
            if(ValidateUtil.isNotNull(nameLang)){
                viewHolder.tv_name.setText(nameLang);
            }else{
                viewHolder.tv_name.setText("");
            }
            // Non-"cn" languages clear the left drawable after the discount check above, so the
            // discount marker only stays when the language is "cn" or empty.
            viewHolder.tv_name.setCompoundDrawables(null, null, null, null);
        }else{
            if(ValidateUtil.isNotNull(listBean.getGoodsName())){
                viewHolder.tv_name.setText(listBean.getGoodsName());
            }else{
                viewHolder.tv_name.setText("");
            }
        }

        viewHolder.tv_price.setText(sysCommon.getMoneyFlag(mContext) + listBean.getPrice());
        String SpecsName = listBean.getSpecsName();
        String goodsAttrVals = listBean.goodsAttrVals;
        if (TextUtils.isEmpty(SpecsName)) {
            SpecsName = "";
        }
        if (TextUtils.isEmpty(goodsAttrVals)) {
            goodsAttrVals = "";
        }
        // Specification and attribute values are joined without a separator here: "Large" and
        // "Spicy" give "LargeSpicy". The tvSpec text below joins them with a space.
        viewHolder.tv_commodity_name.setText(SpecsName+goodsAttrVals);
        viewHolder.tv_number.setText("x " + listBean.getNumber());
        // The image is requested at 200 by 200 pixels with the source cached on disk; a failed
        // load shows the platform gallery icon.
        Glide.with(mContext).load(listBean.getImageUrl()).error(android.R.drawable.ic_menu_gallery).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200).into(viewHolder.iv_image);
        if (listBean.getIsZhekou() != null && listBean.getIsZhekou() == 1) {
            if(listBean.getOriginalPrice()!=null){
                // The original price is shown only when it differs from the current price. The
                // strike-through flag is OR-ed into the existing paint flags, so other flags are
                // kept.
                if(listBean.getOriginalPrice().equals(listBean.getPrice())){
                    viewHolder.tv_originalPrice.setVisibility(View.GONE);
                }else{
                    viewHolder.tv_originalPrice.setText(sysCommon.getMoneyFlag(mContext) + listBean.getOriginalPrice());
                    viewHolder.tv_originalPrice.setVisibility(View.VISIBLE);
                    viewHolder.tv_originalPrice.getPaint().setFlags(viewHolder.tv_originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                }
            }else{
                viewHolder.tv_originalPrice.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_originalPrice.setVisibility(View.GONE);
        }

        // Builds the spec line. With only attributes "Spicy" the result is " Spicy" with a leading
        // space, and with both values it is "Large Spicy"; an empty result hides the view.
        String specName = "";
        if (ValidateUtil.isNotNull(listBean.getSpecsName())) {
            specName += listBean.getSpecsName();
        }
        if (ValidateUtil.isNotNull(listBean.getGoodsAttrVals())) {
            specName += " " + listBean.getGoodsAttrVals();
        }
        if (ValidateUtil.isNotNull(specName)) {
            viewHolder.tvSpec.setText(specName);
            viewHolder.tvSpec.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvSpec.setVisibility(View.GONE);
        }
        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are display-only, so children cannot be selected through the list.
        return false;
    }

    /**
     * Holds the three views looked up by id from the group layout.
     */
    static class GroupViewHolder {
        LinearLayout llShop;
        TextView tvShopname;
        ImageView imgShop;

        public GroupViewHolder(View view) {
            this.tvShopname = view.findViewById(R.id.tv_shopname);
            this.imgShop = view.findViewById(R.id.img_shop);
            this.llShop = view.findViewById(R.id.ll_shop);
        }
    }

    /**
     * Holds the child-row views. Both child layouts need these ids, because the holder is built
     * the same way for either layout and every field is written in getChildView.
     */
    static class ChildViewHolder {
        ImageView iv_image;
        TextView tv_name;
        TextView tv_price;
        TextView tv_number;
        TextView tv_originalPrice;
        TextView tv_commodity_name;
        TextView tvSpec;
        TextView tvGoodsrate;

        public ChildViewHolder(View view) {
            this.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_price = (TextView) view.findViewById(R.id.tv_price);
            this.tv_commodity_name = (TextView) view.findViewById(R.id.tv_commodity_name);
            this.tv_number = (TextView) view.findViewById(R.id.tv_number);
            this.tv_originalPrice = (TextView) view.findViewById(R.id.tv_originalPrice);
            this.tvSpec = (TextView) view.findViewById(R.id.tv_spec);
            this.tvGoodsrate = (TextView) view.findViewById(R.id.tv_goodsrate);
        }
    }
}
