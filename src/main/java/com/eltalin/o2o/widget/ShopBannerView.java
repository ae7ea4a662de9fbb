/*
 * Shows a shop's image carousel by fetching banner images for a shop id, falling back to a single
 * default image when the server returns none. setShopInfo stores the id, rebuilds the one-item
 * fallback list and starts the request, and onRefresh repeats the same request for the stored id.
 * A reply with status 1 fills the BGABanner, whose adapter loads each item's image URL with Glide.
 * Other statuses, parse errors and network failures leave the banner as it was.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.ShopBannerBean;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class ShopBannerView extends FrameLayout implements EgglaViewRefreshListener {

    private BGABanner bgaBanner;
    /**
     * Shop whose banners are requested; until setShopInfo sets a non-empty id, getShopBanner and
     * onRefresh request nothing.
     */
    private String shopId;
    /**
     * Fallback list holding one item with the default image URL; it is cleared and refilled on
     * each setShopInfo call.
     */
    private List<ShopBannerBean.DataBean> defaultImgs;


    public ShopBannerView(@NonNull Context context) {
        this(context, null);
    }

    public ShopBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.group_view_shop_banner, this);

        initView();

    }


    public void setShopInfo(String shopId, String defaultImg) {
        this.shopId = shopId;
        // The list is created on first use and then reused, so the fallback always holds only the
        // latest default image.
        if (defaultImgs == null) {
            defaultImgs = new ArrayList<>();
        }
        defaultImgs.clear();
        ShopBannerBean.DataBean dataBean = new ShopBannerBean.DataBean();
        dataBean.setImageUrl(defaultImg);
        defaultImgs.add(dataBean);

        getShopBanner();
    }


    /**
     * 获取商家轮播图
     */
    private void getShopBanner() {
        if (!TextUtils.isEmpty(shopId)) {
            // The second argument is passed through unchanged to the banner request.
            ApiHomeActions.getShopBanner(shopId, "1", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("团购商铺轮播图", responseInfo.result);
                    Gson gson = new Gson();
                    ShopBannerBean bean;
                    try {
                        bean = gson.fromJson(responseInfo.result, ShopBannerBean.class);
                    } catch (JsonParseException e) {
                        // A reply that Gson cannot parse is dropped without any change, keeping
                        // whatever the banner already shows.
                        return;
                    }
                    if (bean != null && bean.getStatus() != null) {
                        // Subtracting one makes case 0 match status 1, the only status that
                        // updates the banner; for example, status 2 gives 1 and falls into
                        // default.
                        switch (bean.getStatus() - 1) {
                            case 0:
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    initData2Banner(bean.getData());
                                } else {
                                    // A missing or empty data list in a status-1 reply shows the
                                    // default image instead.
                                    initData2Banner(defaultImgs);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }

    }


    /**
     * 设置到banner
     */
    private void initData2Banner(List<ShopBannerBean.DataBean> data) {
        // Auto-play is enabled only when there is more than one image, so a single image stays
        // still.
        bgaBanner.setAutoPlayAble(data.size() > 1);
        // Each item view is inflated from the home banner item layout and filled by the adapter
        // set in initBgaSetting.
        bgaBanner.setData(R.layout.eggla_item_home_banner, data, null);
    }


    private void initView() {

        bgaBanner = findViewById(R.id.eggla_view_home_banner_bga);

        initBgaSetting();
    }

    private void initBgaSetting() {
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, ShopBannerBean.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, ShopBannerBean.DataBean model, int position) {
                // Looks up the image view inside each inflated item and lets Glide load the
                // model's URL into it.
                ImageView simpleDraweeView = itemView.findViewById(R.id.eggla_view_home_banner_img);
                Glide.with(getContext()).load(model.getImageUrl()).into(simpleDraweeView);
            }
        });

        bgaBanner.setDelegate(new BGABanner.Delegate<View, ShopBannerBean.DataBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable ShopBannerBean.DataBean model, int position) {

            }
        });
    }


    @Override
    public void onRefresh() {
        getShopBanner();
    }
}
