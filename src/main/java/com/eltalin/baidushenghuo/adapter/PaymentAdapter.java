/*
 * Fills a read-only list of cart goods for order submission. getView picks one of two row layouts
 * from sysCommon flags when a row is first inflated and keeps its views in a ViewHolder tag. It
 * then writes the name, spec text, quantity, price, optional struck original price and image for
 * the ShopCarBean at that position. setDatas only swaps the list reference, so the list redraws on
 * the next notifyDataSetChanged.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;

import java.util.List;

/**
 * 提交订单页的商品清单（只显示）：图片、名称（非中文时用多语言名）、规格和属性、数量、价格，
 * 打折商品另显示划掉的原价。行的样式与 MoreShopPaymentAdapter 的商品行相同。
 */
public class PaymentAdapter extends BaseAdapter {

    private final Context mContext;
    private List<ShopCarBean> mDatas;

    public PaymentAdapter(Context context, List<ShopCarBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setDatas(List<ShopCarBean> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is chosen only at inflation, and a recycled row keeps the layout it was
            // made with, so both layouts must contain the six ids ViewHolder looks up.
            boolean meiTuan = sysCommon.isMeiTuanStyle() || sysCommon.isBigImgShopList();
            convertView = View.inflate(mContext, meiTuan ? R.layout.meituan_item_payment : R.layout.item_payment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopCarBean bean = mDatas.get(position);
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // Any saved language other than "cn" uses the multi-language name from LanguageUtils; an
        // unset language uses the plain goods name.
        if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            holder.tvName.setText(LanguageUtils.getGsonString(bean.getGoodsNameLang(), mContext));
        } else {
            holder.tvName.setText(bean.getGoodsName());
        }
        // Spec and attribute values are joined by a space: "Large" and "Hot" give "Large Hot",
        // attributes alone give " Hot" trimmed to "Hot", and neither one hides the view.
        String spec = "";
        if (ValidateUtil.isNotNull(bean.getSpecsName())) {
            spec += bean.getSpecsName();
        }
        if (ValidateUtil.isNotNull(bean.getGoodsAttrVals())) {
            spec += " " + bean.getGoodsAttrVals();
        }
        holder.tvSpec.setText(spec.trim());
        holder.tvSpec.setVisibility(ValidateUtil.isNotNull(spec.trim()) ? View.VISIBLE : View.GONE);
        holder.tvNumber.setText("x " + bean.getNumber());
        String moneyFlag = sysCommon.getMoneyFlag(mContext);
        holder.tvPrice.setText(moneyFlag + bean.getPrice());
        // The original price shows only when isZhekou is 1 and the original price exists and
        // differs from the price; equals compares the boxed values, so 10 against 10 hides it.
        boolean discounted = bean.getIsZhekou() != null && bean.getIsZhekou() == 1
                && bean.getOriginalPrice() != null && !bean.getOriginalPrice().equals(bean.getPrice());
        if (discounted) {
            holder.tvOriginalPrice.setText(moneyFlag + bean.getOriginalPrice());
            // The strike flag is ORed into the paint, keeping its other flags, and stays set on
            // recycled rows, where the view is hidden when not discounted.
            holder.tvOriginalPrice.getPaint().setFlags(holder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvOriginalPrice.setVisibility(View.GONE);
        }
        // Glide loads into the recycled ImageView without blocking, and a failed load shows
        // icon_no_pic.
        Glide.with(mContext).load(bean.getImageUrl()).error(R.drawable.icon_no_pic).into(holder.ivImage);
        return convertView;
    }

    /**
     * Holds the six row views, looked up once per inflated row so getView skips repeated
     * findViewById calls.
     */
    static class ViewHolder {
        final ImageView ivImage;
        final TextView tvName;
        final TextView tvPrice;
        final TextView tvNumber;
        final TextView tvOriginalPrice;
        final TextView tvSpec;

        ViewHolder(View view) {
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvNumber = (TextView) view.findViewById(R.id.tv_number);
            tvOriginalPrice = (TextView) view.findViewById(R.id.tv_originalPrice);
            tvSpec = (TextView) view.findViewById(R.id.tv_spec);
        }
    }
}
