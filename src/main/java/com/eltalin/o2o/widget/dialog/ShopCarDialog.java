/*
 * Overlay for a shop page's shopping cart that starts hidden and shows the cart items handed in
 * through setShopCarDBList. showShopCarDialog toggles it open and closed. Add and remove clicks on
 * items go through the adapter to the listener from setOnCallBackListener. The clear button
 * removes cart rows in SysDBUtils for every id in shopIds or, when that is null or empty, for
 * shopId, then tells the listener and posts a goods-count event on EventBus. The panel hides
 * itself when the list becomes empty, when the mask is tapped and when the cart is cleared.
 */
package com.eltalin.o2o.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.shop.ShopCarLittleAdapterV2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺页的购物车弹层：盖在页面上(平时隐藏)，列出购物车栏同步来的商品，可加减(交给onCallBackListener)、清空；
 * 点遮罩或再点购物车栏收起，商品减到没有时也收起
 */
public class ShopCarDialog extends FrameLayout implements View.OnClickListener {

    private TextView tvTableware;
    private ListView lvGoods;
    private ShopCarLittleAdapterV2 adapter;
    /**
     * Starts as an empty list so the adapter and showShopCarDialog have something to read before
     * the first setShopCarDBList, which replaces it with the caller's list.
     */
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();
    private onCallBackListener onCallBackListener;
    private Long shopId;
    /**
     * 拼单时同一个购物车里的各家店铺
     */
    private ArrayList<Long> shopIds;

    public ShopCarDialog(@NonNull Context context) {
        this(context, null);
    }

    public ShopCarDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopCarDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_shopcar_dialog, this);
        tvTableware = (TextView) findViewById(R.id.view_shopcar_dialog_tv_tableware);
        lvGoods = (ListView) findViewById(R.id.view_shopcar_dialog_lv);
        findViewById(R.id.view_shopcar_dialog_v_mask).setOnClickListener(this);
        findViewById(R.id.view_shopcar_dialog_tv_clear).setOnClickListener(this);
        // 面板本身吃掉点击，不让它落到遮罩上
        findViewById(R.id.view_shopcar_dialog_ll_content).setOnClickListener(this);
        adapter = new ShopCarLittleAdapterV2(context, shopCarDBList);
        lvGoods.setAdapter(adapter);
        // Built hidden; only showShopCarDialog turns it visible.
        setVisibility(GONE);
    }

    /**
     * 购物车栏每次刷新都会把它的商品列表(同一个实例)交过来
     */
    public void setShopCarDBList(List<ShopCarBean> shopCarDBList) {
        // Kept in the field because showShopCarDialog tests the latest list for emptiness.
        this.shopCarDBList = shopCarDBList;
        adapter.setShopProducts(shopCarDBList);
        adapter.notifyDataSetChanged();
        // Closes the panel when the last item has been removed, so an empty panel is not left
        // open.
        if (shopCarDBList.isEmpty()) {
            setVisibility(GONE);
        }
    }

    /**
     * 餐盒费，为0时不显示
     */
    public void setTablewarePrice(double tablewarePrice) {
        // Only a strictly positive fee is shown; zero or a negative value hides the line. For
        // example, 2.5 shows the Packing_fee text, the currency flag and then the value as
        // formatted by formatDouble2.
        if (tablewarePrice > 0) {
            tvTableware.setVisibility(VISIBLE);
            tvTableware.setText(getResources().getString(R.string.Packing_fee) + sysCommon.getMoneyFlag(getContext()) + sysCommon.formatDouble2(tablewarePrice));
        } else {
            tvTableware.setVisibility(GONE);
        }
    }

    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        // Handed to the adapter too, so per-item changes reach the same listener that clearShopCar
        // calls.
        adapter.setCallBackListener(onCallBackListener);
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setShopIds(ArrayList<Long> shopIds) {
        this.shopIds = shopIds;
    }

    /**
     * 展开或收起；购物车为空时不展开
     */
    public void showShopCarDialog() {
        // Works as a toggle: a visible panel closes, and a hidden panel opens only when the list
        // has items; with an empty list it stays hidden.
        if (getVisibility() == VISIBLE || shopCarDBList.isEmpty()) {
            setVisibility(GONE);
        } else {
            // Redraws the rows before showing, in case the list changed while the panel was
            // hidden.
            adapter.notifyDataSetChanged();
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on the content panel also arrive here but match neither id, so they do nothing
        // and the panel stays open.
        int id = v.getId();
        if (id == R.id.view_shopcar_dialog_v_mask) {
            setVisibility(GONE);
        } else if (id == R.id.view_shopcar_dialog_tv_clear) {
            clearShopCar();
        }
    }

    /**
     * 清空本店(拼单时为各家店)的购物车，通知各页面刷新(51, 3)
     */
    private void clearShopCar() {
        // shopIds is used when it is non-empty and shopId is the fallback; when both are unset no
        // rows are cleared, but the listener call, the hide and the event below still run.
        if (shopIds != null && !shopIds.isEmpty()) {
            for (Long id : shopIds) {
                SysDBUtils.getInstance().clearShopCar(id);
            }
        } else if (shopId != null) {
            SysDBUtils.getInstance().clearShopCar(shopId);
        }
        if (onCallBackListener != null) {
            // The listener is given shopId even when the shopIds branch did the clearing.
            onCallBackListener.delShop(shopId);
        }
        setVisibility(GONE);
        // Tells other pages to refresh their goods counts; the event carries the value 3 and no
        // payload.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 3, null));
    }
}
