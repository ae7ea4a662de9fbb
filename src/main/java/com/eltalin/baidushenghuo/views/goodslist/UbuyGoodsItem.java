/*
 * Shows one goods row, inflated from ubuy_item_goodslist, with its child views looked up once in
 * initView and kept in fields for the setters. Callers either fill it field by field through the
 * public setters or hand setData a whole GoodsBean. setData also shows or hides the tax line and
 * the returned-goods block. Price, tax and refund texts get the currency sign from
 * sysCommon.getMoneyFlag. setJiFen writes the bare value into the price view, so whichever of
 * setPrice and setJiFen runs last decides the text.
 */
package com.eltalin.baidushenghuo.views.goodslist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.utils.NumberFormatUtil;

public class UbuyGoodsItem extends FrameLayout {
    private RoundedImageView egglaItemGoodslistRIvImage;
    private TextView egglaItemGoodslistTvShopname;
    private TextView egglaItemGoodslistTvPrice;
    private TextView egglaItemGoodslistTvPriceratemoney;
    private TextView egglaItemGoodslistTvCount;
    private TextView egglaItemGoodslistTvSpecname;
    private LinearLayout llBackgoods;
    private TextView egglaItemGoodslistTvBackcount;
    private TextView egglaItemGoodslistTvBackmoney;

    public UbuyGoodsItem(@NonNull Context context) {
        this(context, null);
    }

    public UbuyGoodsItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; inflating must come before initView, because findViewById only
     * finds the children once the layout is attached to this frame.
     */
    public UbuyGoodsItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ubuy_item_goodslist, this);
        initView();
    }

    /**
     * The setters use these fields without null checks, so each id must exist in the inflated
     * layout.
     */
    private void initView() {

        egglaItemGoodslistRIvImage = (RoundedImageView) findViewById(R.id.eggla_item_goodslist_rIv_image);
        egglaItemGoodslistTvShopname = (TextView) findViewById(R.id.eggla_item_goodslist_tv_shopname);
        egglaItemGoodslistTvPrice = (TextView) findViewById(R.id.eggla_item_goodslist_tv_price);
        egglaItemGoodslistTvCount = (TextView) findViewById(R.id.eggla_item_goodslist_tv_count);
        egglaItemGoodslistTvSpecname = (TextView) findViewById(R.id.eggla_item_goodslist_tv_specname);

        egglaItemGoodslistTvPriceratemoney = (TextView) findViewById(R.id.eggla_item_goodslist_tv_priceratemoney);

        egglaItemGoodslistTvBackcount = (TextView) findViewById(R.id.eggla_item_goodslist_tv_backcount);
        egglaItemGoodslistTvBackmoney = (TextView) findViewById(R.id.eggla_item_goodslist_tv_backmoney);
        llBackgoods = (LinearLayout) findViewById(R.id.ll_backgoods);
    }

    public void setData(OrderDetailBean.InfoBean.GoodsBean goodsBean) {
        setGoodCount("X" + goodsBean.getTotalCount());
        setImgIcon(goodsBean.getImageUrl());
        setPrice("" + goodsBean.getTotalPrice());
        // A null or non-positive tax passes "" to setGoodsTaxMoney2, which hides the tax line; a
        // positive amount is formatted first. Setting visibility in both branches lets a reused
        // item drop a tax line left from earlier data.
        if (goodsBean.getGoodsTaxMoney2() != null && goodsBean.getGoodsTaxMoney2() > 0) {
            String goodsTotalTaxMoney2 = NumberFormatUtil.getDoublePointNum(goodsBean.getGoodsTaxMoney2(), true);
            setGoodsTaxMoney2(goodsTotalTaxMoney2);
        } else {
            setGoodsTaxMoney2("");
        }
        setShopName(goodsBean.getName());
        String SpecsName = goodsBean.getSpecs();
        String goodsAttrVals = goodsBean.goodsAttrVals;
        if (ValidateUtil.isNull(SpecsName)) {
            SpecsName = "";
        }
        if (ValidateUtil.isNull(goodsAttrVals)) {
            goodsAttrVals = "";
        }
        setSpecName(SpecsName + goodsAttrVals);

        // A positive returned count shows the block with refund money equal to backTotalCount
        // times goodsPrice. For example, 2 × 12.5 gives 25.0, which is then formatted and prefixed
        // with the currency sign. Otherwise the block is hidden, again on both branches.
        if (goodsBean.getBackTotalCount() != null && goodsBean.getBackTotalCount() > 0) {
            llBackgoods.setVisibility(View.VISIBLE);
            egglaItemGoodslistTvBackcount.setText("X" + goodsBean.getBackTotalCount());
            String backMoney = NumberFormatUtil.getDoublePointNum(goodsBean.getBackTotalCount() * goodsBean.getGoodsPrice(), true);
            egglaItemGoodslistTvBackmoney.setText(sysCommon.getMoneyFlag(getContext()) + backMoney);
        } else {
            llBackgoods.setVisibility(View.GONE);
        }

    }

    public void setImgIcon(String imgUrl) {
        // Glide loads the image asynchronously into the rounded view and shows the launcher icon
        // if the load fails.
        Glide.with(getContext()).load(imgUrl).error(R.mipmap.ic_launcher).into(egglaItemGoodslistRIvImage);
    }

    public void setShopName(String shopName) {
        egglaItemGoodslistTvShopname.setText(shopName);
    }

    public void setPrice(String price) {
        // Callers pass only the number text; the currency sign is prepended here.
        egglaItemGoodslistTvPrice.setText(sysCommon.getMoneyFlag(getContext()) + price);
    }

    public void setGoodsTaxMoney2(String price) {
        // A null or empty amount hides the tax line. Otherwise it reads as the Order_Rate label,
        // then the currency sign, then the amount.
        if (ValidateUtil.isNotNull(price)) {
            egglaItemGoodslistTvPriceratemoney.setText(GetTextUtil.getResText(getContext(), R.string.Order_Rate) + sysCommon.getMoneyFlag(getContext()) + price);
            egglaItemGoodslistTvPriceratemoney.setVisibility(View.VISIBLE);
        } else {
            egglaItemGoodslistTvPriceratemoney.setVisibility(View.GONE);
        }
    }

    //积分不需要显示货币标识符
    public void setJiFen(String jifen) {
        // This replaces whatever setPrice wrote, so call it afterwards.
        egglaItemGoodslistTvPrice.setText(jifen);
    }

    public void setGoodCount(String count) {
        egglaItemGoodslistTvCount.setText(count);
    }

    public void setSpecName(String specName) {
        // An empty spec hides the view so the row collapses rather than leaving a blank line.
        if (ValidateUtil.isNotNull(specName)) {
            egglaItemGoodslistTvSpecname.setText(specName);
            egglaItemGoodslistTvSpecname.setVisibility(VISIBLE);
        } else {
            egglaItemGoodslistTvSpecname.setVisibility(GONE);
        }
    }
}
