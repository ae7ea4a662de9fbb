/*
 * Top banner on the home page that loads advert data when it is built and again on every
 * onRefresh. The request uses the saved latitude, longitude, city and banner style. The response
 * is parsed with Jackson and filtered to type-1 adverts, which go to a BGABanner whose adapter
 * loads each image with Glide. The view hides itself when the request fails, the status is not 1
 * or no type-1 advert remains, and shows itself otherwise. A tap is sent to JumpUtil.doLink with
 * link fields taken either from the advert or from its shop type info.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.utils.JacksonUtil;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义：首页顶部轮播图(广告类型1)，没有可显示的广告时隐藏；点击按广告的链接跳转
 */
public class EgglaHomeBannerView extends FrameLayout implements EgglaViewRefreshListener {

    /**
     * 顶部轮播图的广告类型
     */
    private static final int TYPE_TOP_BANNER = 1;

    /**
     * Set up once in initBgaSetting; each later load only replaces its data.
     */
    private BGABanner bgaBanner;

    public EgglaHomeBannerView(@NonNull Context context) {
        this(context, null);
    }

    public EgglaHomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaHomeBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_home_banner, this);
        bgaBanner = (BGABanner) findViewById(R.id.eggla_view_home_banner_bga);
        // The adapter and delegate are set before the first load, so the banner can draw slides
        // and handle taps whenever data arrives.
        initBgaSetting();
        initBanner();
    }

    private void initBanner() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        // The banner style is stored as a string and converted to an int for the request.
        int typeStyle = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getAdvertList("", city, "", lat, lng, typeStyle, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("首页顶部轮播图", responseInfo.result);
                HomeAdvertBean advertBean = null;
                try {
                    // A parse error is swallowed and leaves advertBean null, which leads to the
                    // hidden branch below.
                    advertBean = JacksonUtil.json2pojo(responseInfo.result, HomeAdvertBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<HomeAdvertBean.DataBean> banners = new ArrayList<>();
                if (advertBean != null && 1 == advertBean.getStatus() && advertBean.getData() != null) {
                    for (HomeAdvertBean.DataBean d : advertBean.getData()) {
                        // The null check must come first because comparing the Integer type with
                        // an int unboxes it.
                        if (d.getType() != null && d.getType() == TYPE_TOP_BANNER) {
                            banners.add(d);
                        }
                    }
                }
                if (banners.size() > 0) {
                    setVisibility(VISIBLE);
                    // Auto-play runs only with two or more slides; a single slide stays still.
                    bgaBanner.setAutoPlayAble(banners.size() > 1);
                    bgaBanner.setData(R.layout.eggla_item_home_banner, banners, null);
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request hides the whole block, even on a refresh after slides were
                // already shown.
                setVisibility(GONE);
            }
        });
    }

    private void initBgaSetting() {
        bgaBanner.setAdapter(new BGABanner.Adapter<View, HomeAdvertBean.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, HomeAdvertBean.DataBean model, int position) {
                // Each slide's layout holds one ImageView, and only that image is filled in, from
                // the advert's imageUrl.
                ImageView imageView = (ImageView) itemView.findViewById(R.id.eggla_view_home_banner_img);
                Glide.with(getContext()).load(model.getImageUrl()).into(imageView);
            }
        });
        bgaBanner.setDelegate(new BGABanner.Delegate<View, HomeAdvertBean.DataBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable HomeAdvertBean.DataBean model, int position) {
                // 公司用户不跳转；只跟随 isLink 为1的广告，店铺类型链接(3)用店铺类型自己的信息
                if (!EgglaDataUtils.isCompanyUser() && model != null && model.getIsLink() != null && 1 == model.getIsLink()) {
                    HomeAdvertBean.DataBean.ShopTypeInfoBean typeInfo = model.getShopTypeInfo();
                    // For example, linkType 3 with shop type info present takes id, linkType,
                    // link, code, name, descs and imageUrl from the type info, while shopInfo,
                    // link2 and link3 still come from the advert; linkType 3 with no type info
                    // uses the advert's own fields.
                    if (model.getLinkType() != null && model.getLinkType() == 3 && typeInfo != null) {
                        JumpUtil.doLink(getContext(), typeInfo.getId(), typeInfo.getLinkType(), typeInfo.getLink(), typeInfo.getCode(), typeInfo.getName(),
                                typeInfo.getDescs(), typeInfo.getImageUrl(), model.getShopInfo(), "", model.getLink2(), model.getLink3());
                    } else {
                        JumpUtil.doLink(getContext(), model.getId(), model.getLinkType(), model.getLink(), model.getCode(), model.getName(), model.getDescs(),
                                model.getImageUrl(), model.getShopInfo(), "", model.getLink2(), model.getLink3());
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reads the location preferences again, so a changed city or position gets a fresh advert
        // list.
        initBanner();
    }
}
