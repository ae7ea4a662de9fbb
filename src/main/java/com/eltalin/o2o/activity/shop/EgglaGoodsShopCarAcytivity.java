/*
 * Hosts the shopping cart fragment inside fl_fragment_container on a screen without its own title
 * bar.
 */
package com.eltalin.o2o.activity.shop;

import android.os.Bundle;

import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.fragment.EgglaShopCarFragment;

/**
 * 购物车页面：承载 EgglaShopCarFragment，并显示其返回键
 */
public class EgglaGoodsShopCarAcytivity extends EgglaBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_goodsshopcar;
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        EgglaShopCarFragment fragment = new EgglaShopCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EgglaShopCarFragment.EXTRA_CODE.S_SHOW_BACK, EgglaShopCarFragment.S_SHOW_BACK_CODE.SHOW);
        // Arguments are set before the transaction commits so the fragment can read them when it
        // is created.
        fragment.setArguments(bundle);
        // replace removes any fragment already in the container first, so the cart is never
        // stacked twice.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, fragment).commit();
    }
}
