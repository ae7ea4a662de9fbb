/*
 * Builds a vertical list of order goods rows. Each setGoodsList call clears the existing children
 * and adds one UbuyGoodsItem per non-null GoodsBean, filling count, image, price, name and spec
 * text through the item's own setters rather than its setData. The one-argument form picks the
 * goods name according to the stored system language. The points form always uses the plain name
 * and, when asked, puts the unit goods price in place of the price text. A null list throws on
 * size().
 */
package com.eltalin.baidushenghuo.views.goodslist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

import java.util.List;

public class EgglaGoodsListView extends LinearLayout {

    public EgglaGoodsListView(Context context) {
        this(context, null);
    }

    public EgglaGoodsListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaGoodsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The list fills its parent's width and wraps its height to the rows added below.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
    }


    public void setGoodsList(List<OrderDetailBean.InfoBean.GoodsBean> goodsList) {
        // Clearing first makes each call replace the rows instead of appending, so calling twice
        // with the same list does not duplicate them.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (int i = 0; i < goodsList.size(); i++) {
            OrderDetailBean.InfoBean.GoodsBean goodsBean = goodsList.get(i);
            if (goodsBean != null) {
                UbuyGoodsItem egglaGoodsItem = new UbuyGoodsItem(getContext());
                egglaGoodsItem.setGoodCount("X" + goodsBean.getTotalCount());
                egglaGoodsItem.setImgIcon(goodsBean.getImageUrl());
                egglaGoodsItem.setPrice("" + goodsBean.getTotalPrice());
                String language = SharePreferenceMethodUtils.getSysSameLanguage();
                // Any stored language other than "cn" shows the localized name parsed from
                // getNameLang. For example, "en" takes the getNameLang branch, while a null or
                // empty language, or "cn", falls back to getName.
                if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
                    String nameLang = LanguageUtils.getGsonString(goodsBean.getNameLang(), getContext());
                    egglaGoodsItem.setShopName(nameLang);
                } else {
                    egglaGoodsItem.setShopName(goodsBean.getName());
                }
                String SpecsName = goodsBean.getSpecs();
                String goodsAttrVals = goodsBean.goodsAttrVals;
                // Null spec parts become empty so the concatenation never shows "null". For
                // example, specs "Large" with null attributes gives "Large", and both empty gives
                // "", which setSpecName hides.
                if (ValidateUtil.isNull(SpecsName)) {
                    SpecsName = "";
                }
                if (ValidateUtil.isNull(goodsAttrVals)) {
                    goodsAttrVals = "";
                }
                egglaGoodsItem.setSpecName(SpecsName + goodsAttrVals);
                addView(egglaGoodsItem);
            }
        }
    }

    //积分
    public void setGoodsList(List<OrderDetailBean.InfoBean.GoodsBean> goodsList, boolean isJiFen) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (int i = 0; i < goodsList.size(); i++) {
            OrderDetailBean.InfoBean.GoodsBean goodsBean = goodsList.get(i);
            if (goodsBean != null) {
                UbuyGoodsItem egglaGoodsItem = new UbuyGoodsItem(getContext());
                egglaGoodsItem.setGoodCount("X" + goodsBean.getTotalCount());
                egglaGoodsItem.setImgIcon(goodsBean.getImageUrl());
                egglaGoodsItem.setPrice("" + goodsBean.getTotalPrice());

                // setJiFen writes into the same TextView as setPrice, so it must run after
                // setPrice to overwrite the currency-prefixed total.
                if (isJiFen) {
                    egglaGoodsItem.setJiFen("" + goodsBean.getGoodsPrice());
                }

                // Unlike the one-argument form, no language check is made here.
                egglaGoodsItem.setShopName(goodsBean.getName());
                String SpecsName = goodsBean.getSpecs();
                String goodsAttrVals = goodsBean.goodsAttrVals;
                if (ValidateUtil.isNull(SpecsName)) {
                    SpecsName = "";
                }
                if (ValidateUtil.isNull(goodsAttrVals)) {
                    goodsAttrVals = "";
                }
                egglaGoodsItem.setSpecName(SpecsName + goodsAttrVals);
                addView(egglaGoodsItem);
            }
        }
    }

}
