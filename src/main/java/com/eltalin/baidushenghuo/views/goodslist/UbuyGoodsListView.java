/*
 * Holds the same kind of vertical goods list as EgglaGoodsListView, but fills each row through
 * UbuyGoodsItem.setData. Rows therefore also carry tax and returned-goods details, and names
 * always come from getName with no language switch. Each call replaces all rows, skips null
 * entries, and throws on a null list.
 */
package com.eltalin.baidushenghuo.views.goodslist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltalin.baidushenghuo.bean.OrderDetailBean;

import java.util.List;

public class UbuyGoodsListView extends LinearLayout {

    public UbuyGoodsListView(Context context) {
        this(context, null);
    }

    public UbuyGoodsListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UbuyGoodsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
    }


    public void setGoodsList(List<OrderDetailBean.InfoBean.GoodsBean> goodsList) {
        // Clearing keeps repeated calls from stacking duplicate rows.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (int i = 0; i < goodsList.size(); i++) {
            OrderDetailBean.InfoBean.GoodsBean goodsBean = goodsList.get(i);
            if (goodsBean != null) {
                UbuyGoodsItem egglaGoodsItem = new UbuyGoodsItem(getContext());
                // setData fills count, image, price, tax line, name, spec and the returned-goods
                // block in one pass.
                egglaGoodsItem.setData(goodsBean);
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
                egglaGoodsItem.setData(goodsBean);
                // setData sets the price, so the points value goes in afterwards
                if (isJiFen) {
                    // The points text is the unit goods price, not the total used by setData, and
                    // carries no currency sign.
                    egglaGoodsItem.setJiFen("" + goodsBean.getGoodsPrice());
                }
                addView(egglaGoodsItem);
            }
        }
    }


}
