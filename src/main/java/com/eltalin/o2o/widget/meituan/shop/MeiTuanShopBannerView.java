/*
 * A FrameLayout that requests a shop's banner list over HTTP, parses the JSON reply with Gson, and
 * shows the banners in a ViewPager through MeiTuanShopBannerAdapter. It hides itself when the
 * request fails, the status is not 1, or no banners remain. initShopBanner keeps only entries of
 * type 1, while initShopCategoryBanner passes every entry through. Both end in initAdapter, which
 * builds a fresh adapter, reapplies any stored click callback and records the view's height once
 * the adapter reports loading. The view stays registered on the default EventBus from construction
 * until it is detached from its window.
 */
package com.eltalin.o2o.widget.meituan.shop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.shop.MeiTuanShopBannerAdapter;
import com.eltalin.o2o.bean.ShopBannerBean;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.o2o.widget.meituan.viewpagertransformer.ScaleInTransformer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MeiTuanShopBannerView extends FrameLayout implements EgglaViewRefreshListener {

    private ViewPager viewShopbannerVp;

    /**
     * Height captured in the adapter's loaded callback; it stays 0 until then, and any
     * non-positive value lets a later load try again.
     */
    private int originalHeight = 0;

    private MeiTuanShopBannerAdapter meiTuanShopBannerAdapter;
    /**
     * Kept here so a callback set before the banner data arrives still reaches the adapter that
     * initAdapter creates later.
     */
    private MeiTuanShopBannerAdapter.ClickCallback clickCallback;

    public MeiTuanShopBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MeiTuanShopBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before initView, or findViewById cannot find the pager.
     */
    public MeiTuanShopBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        View.inflate(context, R.layout.view_shopbanner, this);
        initView();
        initDatas();
    }

    private void initDatas() {

    }

    /**
     * The reply arrives asynchronously, so the view's visibility is decided only inside the
     * callback.
     */
    public void initShopBanner(String shopBh) {
        ApiHomeActions.getShopBanner(shopBh, "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                ShopBannerBean shopBannerBean = gson.fromJson(responseInfo.result, ShopBannerBean.class);
                // Status is a boxed value, so the null check must come first or unboxing would
                // throw; the subtraction test passes only for a status of 1.
                if (shopBannerBean.getStatus() != null && shopBannerBean.getStatus() - 1 == 0) {
                    if (ValidateUtil.isAbsList(shopBannerBean.getData())) {
                        // only banners of type 1 are shown
                        ArrayList<ShopBannerBean.DataBean> datas = new ArrayList<>();
                        List<ShopBannerBean.DataBean> dataList = shopBannerBean.getData();
                        for (ShopBannerBean.DataBean dataBean : dataList) {
                            if (dataBean.getType() == 1) {
                                datas.add(dataBean);
                            }
                        }
                        // For example, entries of types 1, 2 and 1 leave two banners, while a list
                        // of only type 2 entries hides the view.
                        if (datas.size() > 0) {
                            setVisibility(VISIBLE);
                            initAdapter(datas);
                        } else {
                            setVisibility(GONE);
                        }
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                setVisibility(GONE);
            }
        });
    }

    public void initShopCategoryBanner(String shopBh, String categoryBh) {
        ApiHomeActions.getShopCategoryBanner(shopBh, categoryBh, new RequestCallBack<String>() {
            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                ShopBannerBean shopBannerBean = gson.fromJson(responseInfo.result, ShopBannerBean.class);
                if (shopBannerBean.getStatus() != null && shopBannerBean.getStatus() - 1 == 0) {
                    if (ValidateUtil.isAbsList(shopBannerBean.getData())) {
                        // Unlike initShopBanner, no type filter is applied here, so every returned
                        // entry becomes a page.
                        initAdapter(shopBannerBean.getData());
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                setVisibility(GONE);
            }
        });
    }

    /**
     * Works in either order relative to data arrival: the adapter gets it now if it exists,
     * otherwise initAdapter applies the stored value.
     */
    public void setClickCallback(MeiTuanShopBannerAdapter.ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        if (meiTuanShopBannerAdapter != null) {
            meiTuanShopBannerAdapter.setClickCallback(clickCallback);
        }
    }

    /**
     * Each call replaces the previous adapter and sets this view visible, which the category path
     * relies on since it never sets visibility itself on success.
     */
    private void initAdapter(final List<ShopBannerBean.DataBean> data) {
        meiTuanShopBannerAdapter = new MeiTuanShopBannerAdapter(getContext(), data);
        meiTuanShopBannerAdapter.setLoadedCallback(new MeiTuanShopBannerAdapter.LoadedCallback() {
            @Override
            public void loaded() {
                // The first load with a positive height fixes the value; later loads leave it
                // unchanged.
                if (originalHeight <= 0) {
                    originalHeight = getHeight();
                }
            }
        });
        meiTuanShopBannerAdapter.setClickCallback(clickCallback);

        viewShopbannerVp.setAdapter(meiTuanShopBannerAdapter);
        viewShopbannerVp.setPageTransformer(true, new ScaleInTransformer(0.99f));
        // With a single banner, no page margin or offscreen limit is set and the current item is
        // not moved.
        if (data.size() > 1) {
            //如果数量大于1，则添加间距
            int pagerMargin = (int) getContext().getResources().getDimension(com.eltalin.common.R.dimen.dp_20);
            viewShopbannerVp.setPageMargin(pagerMargin);
            viewShopbannerVp.setOffscreenPageLimit(3);
            viewShopbannerVp.setCurrentItem(300);
        }
        setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(CommonEvent commonEvent) {

    }

    private void initListener() {

    }

    private void initView() {
        viewShopbannerVp = (ViewPager) findViewById(R.id.view_shopbanner_vp);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Returns 0 until the adapter's loaded callback has seen a positive height.
     */
    public int getOriginalHeight() {
        return originalHeight;
    }
}
