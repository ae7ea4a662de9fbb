/*
 * Builds a shop's home tab from a goods view and an optional banner. The constructor takes shop
 * data plus the cart view and dialog owned by the host. onCreateView hands these to the goods
 * view, so goods actions there act on that shared cart. When shop details arrive, the host calls
 * initShopInfo, which stores them, forwards them to the goods view and, if a preference flag is
 * "1", loads the banner and handles its clicks. A banner whose link type is 5 opens the goods
 * detail screen for an item already loaded in the goods view. initShopInfo uses the banner looked
 * up in onCreateView, so the view must be created first.
 */
package com.eltalin.o2o.fragment.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.shop.MeiTuanShopBannerAdapter;
import com.eltalin.o2o.bean.ShopBannerBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.ShopGoodsView;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.meituan.shop.MeiTuanShopBannerView;
import com.eltalin.o2o.widget.shopcar.ShopCarView;

@SuppressLint("ValidFragment")
public class ShopHomeFragmentV2 extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private View view;

    private Long shopId;
    /**
     * Delivery fee. It is passed to the goods view and again to the goods detail screen.
     */
    private Double distancePrice = 0.0;//配送费
    /**
     * Passed to the goods view together with the shop id and delivery fee.
     */
    private int isWork = 1;

    private ShopCarView shopcarview;
    private ShopCarDialog shopcardialog;
    private ShopGoodsView shopGoodsView;
    private MeiTuanShopBannerView shopBanner;
    /**
     * Set by initShopInfo; goToGoodsDetail reads most of the shop-level arguments from it, so it
     * must be set before a banner click.
     */
    private ShopInfoBean.InfoBean shopInfo;

    @SuppressLint("ValidFragment")
    public ShopHomeFragmentV2(Long shopId, Double distancePrice, int isWork, ShopCarView shopcarview, ShopCarDialog shopcardialog) {
        this.shopId = shopId;
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        this.shopcarview = shopcarview;
        this.shopcardialog = shopcardialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_shop_home_v2, container, false);
        shopGoodsView = view.findViewById(R.id.shopGoodsView);
        shopBanner = view.findViewById(R.id.shop_banner);
        // Binds the goods view to the host's cart objects so selections show in the shared cart.
        shopGoodsView.bindView(shopcarview, shopcardialog);
        shopGoodsView.setPreInfo(shopId, distancePrice, isWork);
        return view;
    }

    /**
     * 重新调整店铺banner图高度
     *
     * @param heightPercent 高度比例 0 到 1 之间
     */
    public void resizeShopBannerHeight(float heightPercent) {
        // Does nothing while the banner is missing, hidden, or its original height is not yet
        // known (0).
        if (shopBanner != null && shopBanner.getVisibility() == View.VISIBLE && shopBanner.getOriginalHeight() > 0) {
            // Clamps the ratio, so 1.4 becomes 1 and -0.2 becomes 0.
            float limitPercent = Math.min(1, Math.max(0, heightPercent));
            ViewGroup.LayoutParams layoutParams = shopBanner.getLayoutParams();
            // With an original height of 400 px and a ratio of 0.5, the banner becomes 200 px
            // tall.
            layoutParams.height = (int) (shopBanner.getOriginalHeight() * limitPercent);
            shopBanner.setLayoutParams(layoutParams);
        }
    }


    /**
     * A null shopInfo is ignored and keeps any earlier value.
     */
    public void initShopInfo(ShopInfoBean.InfoBean shopInfo){
        if(shopInfo!=null){
            this.shopInfo = shopInfo ;
            // If the goods view is not created yet, only the field is stored and the goods view is
            // not updated.
            if(shopGoodsView!=null){
                shopGoodsView.initShopInfo(shopInfo);
            }
            String isShopHasCenterBanner = SharePreferenceMethodUtils.getIsShopHasCenterBanner();
            // The banner is only loaded and wired when the saved flag is exactly "1".
            if (ValidateUtil.isNotNull(isShopHasCenterBanner) && isShopHasCenterBanner.equals("1")) {
                shopBanner.initShopBanner("" + shopInfo.getId());
                shopBanner.setClickCallback(new MeiTuanShopBannerAdapter.ClickCallback() {
                    @Override
                    public void onClick(ShopBannerBean.DataBean bannerBean) {
                        LogUtils.eTag("点击了轮播图", bannerBean.toString());
                        if (bannerBean != null) {
                            //跳转
                            if (1 == bannerBean.getIsLink()) {
                                // Only linked banners with link type 5 are acted on; any other
                                // banner click does nothing beyond logging.
                                if (bannerBean.getLinkType() == 5) {
                                    //进入商品
                                    if(ValidateUtil.isNotNull(bannerBean.getLink())){
                                        long goodsId;
                                        try {
                                            // The link is read as a goods id; a non-numeric link
                                            // throws and is ignored below.
                                            goodsId = Long.parseLong(bannerBean.getLink());
                                            // Only goods already present in the goods view can be
                                            // opened; an unknown id leads nowhere.
                                            GoodsBean.DataBean.GoodsListBean goodsBean = shopGoodsView.findGoodsBean(goodsId);
                                            if (goodsBean != null) {
                                                goToGoodsDetail(goodsBean);
                                            }
                                        } catch (NumberFormatException e) {
                                            // 链接不是商品id时忽略
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }


    private void goToGoodsDetail(GoodsBean.DataBean.GoodsListBean bean) {
        String sortType ;
        if (bean != null) {
            // Items with multiple specs open the detail screen in "more" mode; all others use
            // "normal".
            if (bean.getIsMultiSpecs() == 1) {
                sortType = "more";
            } else {
                sortType = "normal";
            }
            // Shop-level values come from shopInfo and item-level values from bean. The delivery
            // fee is this fragment's distancePrice, alongside fixed values 0, false and null.
            JumpUtil.gotoGoodsDetails(getContext(),
                    shopId,
                    bean.getCategoryId(),
                    bean.getId(),
                    shopInfo.getShopName(),
                    bean.getMarkId(),
                    shopInfo.getAgentId(),
                    0,
                    bean.getNumber(),
                    shopInfo.getLat() + "",
                    shopInfo.getLng() + "",
                    shopInfo.getYunfei() + "",
                    shopInfo.getStartFree(),
                    distancePrice,
                    shopInfo.getPacketPrice(),
                    bean.getPacketPrice(),
                    shopInfo.getFixedCost(),
                    shopInfo.getWithinDistance(),
                    shopInfo.getOneKmCost(),
                    shopInfo.getFreeYunFei(),
                    shopInfo.getFreeYunFeiMoney(),
                    false,
                    sortType,
                    shopInfo.getIsPeiSong(),
                    shopInfo.getIsDaoDian(),
                    shopInfo.getIsAppointment(),
                    shopInfo.getAppointAfterDate(),
                    shopInfo.getAppointAfterTime(),
                    shopInfo.getExpectDeliveryTime(),
                    bean.getImageUrl(),
                    bean.getImageUrlB(),
                    null);
        }
    }

    @Override
    public View getScrollableView() {
        // Forwards to the goods view's list, so scrolling follows the goods list.
        return shopGoodsView.getGoodsListView();
    }
}
