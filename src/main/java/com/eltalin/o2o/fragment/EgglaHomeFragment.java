/*
 * Builds the styled home page by registering four section view classes with a combination helper
 * and handing the helper to a container view. It also loads the selected store's shop info into
 * EgglaDataUtils, once on creation and again after each location event. A static entry point lets
 * the class page trigger the same load.
 */
package com.eltalin.o2o.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.widget.eggla.EgglaContainerView;
import com.eltalin.o2o.widget.eggla.helper.EgglaCombinationHelper;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeCenterBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeGroupView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * Eggla 样式首页：轮播图、行业分类、中部广告、活动专区，由 EgglaContainerView 依次排下。
 * 同时取用户所选门店的店铺信息，供加购物车和购物车页使用；位置改变（事件 12、13、14）后刷新
 */
public class EgglaHomeFragment extends BaseFragment {

    private EgglaContainerView egglaContainerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.eggla_fragment_home, container, false);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();
        egglaContainerView = (EgglaContainerView) mView.findViewById(R.id.eggla_fragment_home_container);
        // Every regist call must happen before init, which receives the finished helper.
        EgglaCombinationHelper egglaCombinationHelper = new EgglaCombinationHelper();
        egglaCombinationHelper.regist(EgglaHomeBannerView.class);
        egglaCombinationHelper.regist(EgglaHomeIndustryView.class);
        egglaCombinationHelper.regist(EgglaHomeCenterBannerView.class);
        egglaCombinationHelper.regist(EgglaHomeGroupView.class);
        egglaContainerView.init(egglaCombinationHelper);
        // Registration is paired with unregistration in onDestroyView, so events only arrive while
        // the view exists.
        EventBus.getDefault().register(this);
        loadLocationShop();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // All three location events refresh the sections and reload the shop info, because
            // loadLocationShop re-reads the shop id from preferences.
            case CommonEventKey.CITY_SELECT:
            case CommonEventKey.ADDRESS_SELECT:
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                egglaContainerView.onRefresh();
                loadLocationShop();
                break;
        }
    }

    /**
     * 取用户所选门店的店铺信息存入 EgglaDataUtils（Eggla 样式只在这一家店买）
     */
    static void loadLocationShop() {
        String shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        ApiHomeActions.getShopInfo(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopInfoBean bean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                if (1 == bean.getStatus()) {
                    // Stored globally, so later readers of EgglaDataUtils see whichever response
                    // arrived last.
                    EgglaDataUtils.setShopInfoBean(bean);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
