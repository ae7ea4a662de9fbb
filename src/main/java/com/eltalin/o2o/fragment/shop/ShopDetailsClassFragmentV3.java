/*
 * Shows one shop's goods as a horizontal row of primary classes, a left category list and a
 * pinned-header goods list, and keeps the cart counts drawn on those lists in step with the local
 * cart database. The host builds it with a delivery price, a work flag and the cart view and
 * dialog, then calls initShopInfo once the view exists. initShopInfo copies the shop fields and
 * calls setPreInfo, which builds the adapters and fetches the class list; the first class's goods
 * then flow through showGoodsList, which rebuilds the category list and scrolls to any preselected
 * goods. Cart edits pass through updateGoods, which writes the database and posts CommonEvents,
 * and events from other pages come back through onEventMainThread.
 */
package com.eltalin.o2o.fragment.shop;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.home.PrimaryClassListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.baidushenghuo.views.PinnedHeaderListView;
import com.eltalin.common.R;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.adapter.GoodsAdapterV2;
import com.eltalin.o2o.adapter.shop.MeiTuanShopBannerAdapter;
import com.eltalin.o2o.adapter.shop.ShopCategoryLsitAdapter;
import com.eltalin.o2o.bean.EgglaSecondaryBean;
import com.eltalin.o2o.bean.ShopBannerBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.meituan.shop.MeiTuanShopBannerView;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商店首页Fragment页
 */
@SuppressLint("ValidFragment")
public class ShopDetailsClassFragmentV3 extends BaseFragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {
    private LinearLayout egglaFragmentClassLlContainer;
    private View mView;
    private PinnedHeaderListView lv_goods;
    private ListView lv_category;
    private RecyclerView rv_yiji;
    private GoodsAdapterV2 goodsAdapter;
    private LinearLayout llFilter;
    /**
     * Index of the highlighted primary class; written by the class row click and by
     * REQUIRED_CATEGORY_DATA events.
     */
    private int primaryClassCurrentIndex = 0;
    private Long shopId = 0L;
    private String type = "";
    /**
     * Never assigned in this class, so it stays null and is passed on as null to both goods
     * adapters.
     */
    private Long schoolId;
    /**
     * Primary classes from initClass. When the all-categories setting is "1", index 0 holds a
     * synthetic entry with id -1 that merges every class's sub-category lists.
     */
    private List<EgglaSecondaryBean.DataBean> yiJiData = new ArrayList<EgglaSecondaryBean.DataBean>();
    private Double distancePrice = 0d;
    /**
     * Starts as the constructor value and is overwritten by initShopInfo. A value of 1 makes
     * initShopInfo read the user's saved coordinates, and 0 makes it redraw the goods adapter.
     */
    private int isWork = 1;
    private TextView egglaActivityGoodsclassZh;
    private TextView egglaActivityGoodsclassXl;
    private TextView egglaActivityGoodsclassJg;
    /**
     * Default 1. Replaced by getSettings when the server returns a value, and passed on to the
     * goods detail page.
     */
    private int hasOrder = 1;
    /**
     * Holds 1 to 4: 1 and 2 for the first two sort buttons, and 3 and 4 for the two directions of
     * the third button. Written by onClick and read by updateSortTypeStatus.
     */
    private int sortType = 1;
    /**
     * Delivery fee as text. initShopInfo sets it to the raw fee, then may swap in the distance
     * price or the fee minus the free amount.
     */
    private String yunfei = "";
    private PrimaryClassListAdapter primaryClassListAdapter;
    /**
     * One entry per non-null goods section, rebuilt by showGoodsList. Each entry carries the
     * selection flag and the cart count summed by updateGoodsListNum.
     */
    private List<ShopCategoryBean> categoryList = new ArrayList<>();
    /**
     * Sections now on screen. It is the list object handed to the goods adapter constructor and is
     * always refilled in place with clear and addAll, never reassigned.
     */
    private List<GoodsBean.DataBean> goodsList = new ArrayList<>();
    /**
     * Filled only when the synthetic id -1 class is loaded. findGoodsBean searches it for banner
     * clicks, so without that class banner links find nothing.
     */
    private List<GoodsBean.DataBean> allGoodsList = new ArrayList<>();
    private Integer hasCanJu = 0;
    private Double canJuPrice = 0d;
    private Integer isAppointment = 0;
    private Integer appointAfterDate = 0;
    private String appointAfterTime = "";
    private Double freeYunFei = 0d;
    private Double freeYunFeiMoney = 0d;
    private Double fixedCost = 0d;
    private Double withinDistance = 0d;
    private Double oneKmCost = 0d;
    private Long expectDeliveryTime = 0L;
    private String shoplng = "0";
    private String shoplat = "0";
    /**
     * When false, the next onScroll callback skips category syncing and resets the flag. A
     * category click sets it so the jump it causes does not reselect a category.
     */
    private boolean isScroll = true;
    private MeiTuanShopBannerView shopBanner;
    private ShopCategoryLsitAdapter categoryAdapter;
    private int isPeisong = 0;
    private int isDaodian = 0;
    private String shopName = "";
    private String shopNameLang = "";
    private String username = "";
    private Double startfree = 0d;
    private Double shopYunfei = 0d;
    private double packetPrice = 0;
    private String shopPhone = "";
    private String schoolName = "";
    private Long agentId = 0L;
    /**
     * Not assigned anywhere in this class; passed to the spec popup as 0.
     */
    private int number = 0;
    /**
     * Category and goods ids from the arguments. preClickGoods uses them once to scroll to that
     * goods item.
     */
    private String clickGoodsCategoryId = "";
    private String clickGoodsId = "";
    /**
     * Cleared the first time preClickGoods runs, so the preselect scroll happens at most once even
     * though showGoodsList runs on every class change.
     */
    private boolean isFirstInit = true;
    private boolean isLoadedGoods = false;
    /**
     * Categories whose isRequired is 1, rebuilt by getRequiredCategory and passed to the goods
     * detail page.
     */
    private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();
    private LinearLayout goodsInfoContainer;
    private RelativeLayout noGoodsTipsContainer;
    private ShopCarView shopcarview;
    private ShopCarDialog shopcardialog;
    private RelativeLayout ll_ll;
    private String fixedWeightCost;
    private String withinWeight;
    private String oneKgWeightCost;
    /**
     * Assigned only inside initShopInfo's shopcarview branch. initData, both updateGoods overloads
     * and the banner click read it.
     */
    private ShopInfoBean.InfoBean shopInfo;

    /**
     * A constructor with arguments, which lint flags for fragments, hence the suppression.
     * initView calls bindDialog on shopcarview with no null check, so the cart view passed here
     * must not be null.
     */
    @SuppressLint("ValidFragment")
    public ShopDetailsClassFragmentV3(Double distancePrice, int isWork, ShopCarView shopcarview, ShopCarDialog shopcardialog) {
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        this.shopcarview = shopcarview;
        this.shopcardialog = shopcardialog;
    }

    @Override
    public View getScrollableView() {
        // The goods list is the view ScrollableHelper scrolls. It is null until initView has run.
        return lv_goods;
    }

    /**
     * 外部配置店铺信息
     *
     * @param shopInfo
     */
    public void initShopInfo(ShopInfoBean.InfoBean shopInfo) {
        // A null shopInfo does nothing. Otherwise this copies the shop fields and triggers a full
        // reload through setPreInfo, so each call re-creates the adapters and requests the classes
        // again.
        if (shopInfo != null) {
            username = SharePreferenceMethodUtils.getShareUserName();
            // The guarded copies keep their previous or default values when the server field is
            // null. The unguarded copies below take whatever the bean holds.
            if (shopInfo.getIsDaoDian() != null) {
                isDaodian = shopInfo.getIsDaoDian();
            }
            if (shopInfo.getIsPeiSong() != null) {
                isPeisong = shopInfo.getIsPeiSong();
            }
            if (shopInfo.getShopName() != null) {
                shopName = shopInfo.getShopName();
            }
            if (shopInfo.getStartFree() != null) {
                startfree = shopInfo.getStartFree();
            }
            if (shopInfo.getHasCanJu() != null) {
                hasCanJu = shopInfo.getHasCanJu();
            }
            if (shopInfo.getCanJuPrice() != null) {
                canJuPrice = shopInfo.getCanJuPrice();
            }
            if (shopInfo.getFreeYunFei() != null) {
                freeYunFei = shopInfo.getFreeYunFei();
            }
            if (shopInfo.getFreeYunFeiMoney() != null) {
                freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
            }
            if (!TextUtils.isEmpty(shopInfo.getTelephone())) {
                shopPhone = shopInfo.getTelephone();
            }
            fixedWeightCost = shopInfo.getFixedWeightCost();
            withinWeight = shopInfo.getWithinWeight();
            oneKgWeightCost = shopInfo.getOneKgWeightCost();
            agentId = shopInfo.getAgentId();
            shopName = shopInfo.getShopName();
            shopNameLang = shopInfo.getShopNameLang();
            // Starts as the raw fee text. The delivery branch below may replace it.
            yunfei = shopInfo.getYunfei() + "";
            shopYunfei = shopInfo.getYunfei();
            isWork = shopInfo.getIsWork();
            packetPrice = shopInfo.getPacketPrice();
            fixedCost = shopInfo.getFixedCost();
            // Only a positive distance replaces the stored value. A null, zero or negative value
            // keeps the earlier one, 0 by default.
            if (shopInfo.getWithinDistance() != null && shopInfo.getWithinDistance() > 0) {
                withinDistance = shopInfo.getWithinDistance();
            }
            oneKmCost = shopInfo.getOneKmCost();
            expectDeliveryTime = shopInfo.getExpectDeliveryTime();
            // This is true only when isPeisong is 1.
            if ((1 - isPeisong) == 0) {
                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                // The fee is adjusted only when both free-fee fields are present and the free
                // amount is not -1. Otherwise yunfei stays as the raw fee.
                if (shopInfo.getFreeYunFei() != null && shopInfo.getFreeYunFeiMoney() != null && shopInfo.getFreeYunFeiMoney() != -1) {
                    // In the distance-billing mode ("3"), the constructor's distancePrice replaces
                    // the fee only when it is positive. Otherwise the raw fee stays.
                    if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                        //距离计费模式
                        if (distancePrice != null && distancePrice > 0) {
                            yunfei = distancePrice + "";
                        }

                    } else {
                        // In any other mode the free amount is subtracted when the fee covers it.
                        // For example, fee 5.0 and free amount 2.0 give "3.0", while fee 1.5 and
                        // free amount 2.0 leave "1.5".
                        if (shopInfo.getYunfei() >= shopInfo.getFreeYunFeiMoney()) {
                            yunfei = Double.valueOf(JYMathDoubleUtils.sub(shopInfo.getYunfei(), shopInfo.getFreeYunFeiMoney())) + "";
                        } else {
                            yunfei = shopInfo.getYunfei() + "";
                        }
                    }
                }
            }
            shoplat = shopInfo.getLat() + "";
            shoplng = shopInfo.getLng() + "";
            String userSelectedLat = "";
            String userSelectedLng = "";
            if (isWork == 1) {
                userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
                userSelectedLng = SharePreferenceMethodUtils.getUserLocationLng();
            }
            // The adapter exists only after an earlier initData, so this refreshes it with the new
            // values. The first call skips this and initData builds the adapter instead.
            if (goodsAdapter != null) {
                goodsAdapter.setShopInfo(shopId, shopName, shopNameLang, isPeisong, isDaodian, shopInfo.getLat(), shopInfo.getLng(), yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment, freeYunFeiMoney);
                if (isWork == 0) {//不营业
                    goodsAdapter.notifyDataSetChanged();
                }
            }
            // Only in this branch is the shop bean kept and the listener set up. Through the
            // listener, every cart change the view reports re-syncs the counts on the goods list.
            if (shopcarview != null) {
                this.shopInfo = shopInfo;
                shopcarview.setShopInfo(shopInfo);
                shopcarview.setUpdateGoodsListener(new ShopCarView.UpdateGoodsListener() {
                    @Override
                    public void onUpdate(HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> shopCarDBList) {
                        updateGoodsListNum(dbGoodsMap);
                    }
                });
                // Repeats the fee calculation, keyed on the bean's own delivery flag with a null
                // check. The result feeds the adapter built in initData and the goods detail jump.
                if (this.shopInfo.getIsPeiSong() != null && ((1 - this.shopInfo.getIsPeiSong()) == 0)) {
                    String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                    if (shopInfo.getFreeYunFei() != null && shopInfo.getFreeYunFeiMoney() != null && shopInfo.getFreeYunFeiMoney() != -1) {
                        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                            //距离计费模式
                            if (distancePrice != null && distancePrice > 0) {
                                yunfei = distancePrice + "";
                            }

                        } else {
                            if (shopInfo.getYunfei() >= shopInfo.getFreeYunFeiMoney()) {
                                yunfei = Double.valueOf(JYMathDoubleUtils.sub(shopInfo.getYunfei(), shopInfo.getFreeYunFeiMoney())) + "";
                            } else {
                                yunfei = shopInfo.getYunfei() + "";
                            }
                        }
                    }
                }
            }
            // Runs last so that initData builds the adapter from the fields set above.
            setPreInfo();
        }

    }

    /**
     * Copies cart quantities and mark ids onto every goods item, then totals them per category.
     * Cart map keys take the form "goodsId,specsId".
     */
    private void updateGoodsListNum(HashMap<String, ShopCarBean> dbGoodsMap) {
        if (ValidateUtil.isAbsList(goodsList)) {
            for (int i = 0; i < goodsList.size(); i++) {
                List<GoodsBean.DataBean.GoodsListBean> gList = goodsList.get(i).getGoodsList();
                if (gList != null && gList.size() > 0) {
                    for (int j = 0; j < gList.size(); j++) {
                        if (gList.get(j) != null) {
                            // Multi-spec goods match on the goods id before the first comma. The
                            // first matching entry in the HashMap's unspecified order wins, so
                            // with keys "12,3" and "12,4" only one of them sets goods 12's number.
                            if (goodsList.get(i).getGoodsList().get(j).getIsMultiSpecs() == 1) {//多规格商品
                                if (dbGoodsMap != null && dbGoodsMap.size() > 0) {
                                    // Reset first so goods with no matching cart entry show 0.
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                                    for (Map.Entry<String, ShopCarBean> entry : dbGoodsMap.entrySet()) {
                                        String[] mapIds = entry.getKey().split(",");
                                        if (mapIds != null && mapIds[0] != null) {
                                            String mapld = mapIds[0];
                                            if (gList.get(j).getId().toString().equals(mapld)) {
                                                goodsList.get(i).getGoodsList().get(j).setNumber(entry.getValue().getNumber());
                                                goodsList.get(i).getGoodsList().get(j).setMarkId(entry.getValue().getMarkId());
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                                }
                            } else {//单规格商品
                                // Single-spec goods need an exact key match on id and specs id.
                                // Goods with no entry are reset to 0.
                                String id = gList.get(j).getId() + "," + gList.get(j).getSpecsId();
                                if (dbGoodsMap.containsKey(id)) {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(dbGoodsMap.get(id).getNumber());
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(dbGoodsMap.get(id).getMarkId());
                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                                }
                            }
                        }
                    }
                }
            }
            // Sums item numbers per section and skips null numbers. Numbers 2, null and 1 give a
            // category badge of 3, matched to the category by id.
            for (GoodsBean.DataBean dataBean : goodsList) {
                int num = 0;
                // This local list shadows the field for the rest of the loop body.
                List<GoodsBean.DataBean.GoodsListBean> goodsList = dataBean.getGoodsList();
                if (goodsList != null && goodsList.size() > 0) {
                    for (GoodsBean.DataBean.GoodsListBean goods : goodsList) {
                        if (goods.getNumber() != null) {
                            num = num + goods.getNumber();
                        }
                    }
                }
                for (ShopCategoryBean shopCategoryBean : categoryList) {
                    if (shopCategoryBean.getId() != null && shopCategoryBean.getId().equals(dataBean.getId())) {
                        shopCategoryBean.setNum(num);
                    }
                }
            }
            // Both adapters must already exist, so this runs only after initData.
            categoryAdapter.notifyDataSetChanged();
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 页面开始请求数据
     */
    private void setPreInfo() {
        // Both calls are asynchronous. The settings reply only updates hasOrder, which matters
        // only when the user opens a goods detail page.
        initData();
        getSettings();
    }

    /**
     * 获取配置信息
     */
    private void getSettings() {
        // Status 1 with a non-null hasOrder updates the field. Any other status shows the server
        // error, and a network failure shows the generic connection error.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> resp) {
                SettingsBean bean = new Gson().fromJson(resp.result, SettingsBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo().getHasOrder() != null) {
                        hasOrder = bean.getInfo().getHasOrder();
                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(getContext(), R.string.Network_connection_error);

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the shop id and the preselect ids from the arguments. getLong gives 0 when the key
        // is missing.
        mView = inflater.inflate(com.eltalin.kujiang.R.layout.fragment_shopdetailsclassv3, container, false);
        // The isRegistered check keeps a second onCreateView from registering the same subscriber
        // twice. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            type = getArguments().getString(EXTRA_CODE.S_TYPE);
            shopId = getArguments().getLong(EXTRA_CODE.SHOPID);
            clickGoodsCategoryId = getArguments().getString(EXTRA_CODE.CLICK_GOODS_CATEGORYID);
            clickGoodsId = getArguments().getString(EXTRA_CODE.CLICK_GOODS_ID);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListsner();
    }

    public void initView() {
        shopBanner = mView.findViewById(com.eltalin.kujiang.R.id.shop_banner);
        egglaActivityGoodsclassZh = mView.findViewById(com.eltalin.kujiang.R.id.eggla_activity_goodsclass_zh);
        egglaActivityGoodsclassXl = mView.findViewById(com.eltalin.kujiang.R.id.eggla_activity_goodsclass_xl);
        egglaActivityGoodsclassJg = mView.findViewById(com.eltalin.kujiang.R.id.eggla_activity_goodsclass_jg);
        lv_category = mView.findViewById(com.eltalin.kujiang.R.id.lv_category);
        goodsInfoContainer = mView.findViewById(com.eltalin.kujiang.R.id.ll_goods_info);
        noGoodsTipsContainer = mView.findViewById(com.eltalin.kujiang.R.id.rl_no_goods);
        rv_yiji = mView.findViewById(com.eltalin.kujiang.R.id.rv_yiji);
        llFilter = mView.findViewById(com.eltalin.kujiang.R.id.ll_filter);
        egglaFragmentClassLlContainer = mView.findViewById(com.eltalin.kujiang.R.id.eggla_fragment_class_ll_container);
        lv_goods = mView.findViewById(com.eltalin.kujiang.R.id.lv_goods);
        // The two-argument callback writes the cart item at once. The purchase-limit callback
        // first asks the server for the purchase count, and does nothing when the product has no
        // limit type.
        shopcarview.bindDialog(shopcardialog, new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                updateGoods(product, type, true, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
                if (product.getCanBuyType() != null) {
                    getHasBuyCount(product, product.getCanBuyType(), type);
                }
            }

            @Override
            public void delShop(Long schoolId) {
            }

        });
        // Matches the default sortType of 1.
        egglaActivityGoodsclassZh.setSelected(true);

        // The filter bar is hidden unless the saved setting is present and not "0".
        String isCategoryPageHasFilter = SharePreferenceMethodUtils.getIsCategoryPageHasFilter();
        if (ValidateUtil.isNull(isCategoryPageHasFilter) || isCategoryPageHasFilter.equals("0")) {
            llFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Scales the banner between 0 and its original height. A percent of 0.25 on a 400 px banner
     * gives 100 px, and 1.7 clamps to 400 px. A hidden banner, or one whose original height is not
     * yet known (0), is left as it is.
     */
    public void resizeShopBannerHeight(float toHeightPercent) {
        if (shopBanner != null) {
            if (shopBanner.getVisibility() == View.VISIBLE) {
                int originalHeight = shopBanner.getOriginalHeight();
                if (originalHeight > 0) {
                    float percent = Math.min(1f, Math.max(0f, toHeightPercent));
                    ViewGroup.LayoutParams bannerParams = shopBanner.getLayoutParams();
                    bannerParams.height = (int) (shopBanner.getOriginalHeight() * percent);
                    shopBanner.setLayoutParams(bannerParams);
                }
            }
        }
    }

    private void initListsner() {
        // All three sort buttons share onClick, which tells them apart by view id.
        egglaActivityGoodsclassZh.setOnClickListener(this);
        egglaActivityGoodsclassXl.setOnClickListener(this);
        egglaActivityGoodsclassJg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eltalin.kujiang.R.id.eggla_activity_goodsclass_zh:
                sortType = 1;
                updateSortTypeStatus();
                break;
            case com.eltalin.kujiang.R.id.eggla_activity_goodsclass_xl:
                sortType = 2;
                updateSortTypeStatus();
                break;
            case com.eltalin.kujiang.R.id.eggla_activity_goodsclass_jg:
                // The price button toggles between 3 and 4. Coming from 1 or 2, the first tap
                // gives 3, the second 4 and the third 3 again.
                if (sortType == 3) {
                    sortType = 4;
                } else {
                    sortType = 3;
                }
                updateSortTypeStatus();
                break;
        }

    }

    /**
     * Selects exactly one sort button and sets the drawable on the price button for the current
     * state. Cases 1 and 2 share one drawable, and a value outside 1 to 4 leaves everything
     * unchanged.
     */
    private void updateSortTypeStatus() {
        Drawable drawableRight = null;
        switch (sortType) {
            case 1:
                egglaActivityGoodsclassZh.setSelected(true);
                egglaActivityGoodsclassXl.setSelected(false);
                drawableRight = getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_common_bg_night_selector);
                egglaActivityGoodsclassJg.setSelected(false);
                break;
            case 2:
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(true);

                drawableRight = getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_common_bg_night_selector);
                egglaActivityGoodsclassJg.setSelected(false);
                break;
            case 3:
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);

                drawableRight = getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_elevate_switch_main_night);
                egglaActivityGoodsclassJg.setSelected(true);
                break;
            case 4:
                egglaActivityGoodsclassZh.setSelected(false);
                egglaActivityGoodsclassXl.setSelected(false);

                drawableRight = getResources().getDrawable(com.amap.api.navi.R.drawable.navi_icon_elevate_switch_main_day);
                egglaActivityGoodsclassJg.setSelected(true);
                break;
        }
        if (drawableRight != null) {
            egglaActivityGoodsclassJg.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        }
    }

    /**
     * Reads the shopInfo field, which only initShopInfo sets, so it must run from setPreInfo after
     * that assignment. Either coordinate missing leaves both at 0.
     */
    public void initData() {
        double lat = 0;
        double lng = 0;
        if (shopInfo.getLat() != null && shopInfo.getLng() != null) {
            lat = shopInfo.getLat();
            lng = shopInfo.getLng();
        }
        // Banner content loads only when the setting is "1", but the click callback is attached in
        // every case.
        String isShopHasCenterBanner = SharePreferenceMethodUtils.getIsShopHasCenterBanner();
        if (ValidateUtil.isNotNull(isShopHasCenterBanner) && isShopHasCenterBanner.equals("1")) {
            shopBanner.initShopBanner(shopId + "");
        }
        shopBanner.setClickCallback(new MeiTuanShopBannerAdapter.ClickCallback() {
            @Override
            public void onClick(ShopBannerBean.DataBean data) {
                LogUtils.eTag("点击了轮播图", data.toString());
                // Only linked banners of link type 5 are handled. The link is parsed as a goods id
                // and looked up in allGoodsList; a non-numeric link or unknown id does nothing.
                if (data != null && 1 == data.getIsLink() && data.getLinkType() == 5) {
                    if (ValidateUtil.isNotNull(data.getLink()) && shopInfo != null) {
                        try {
                            long goodsId = Long.parseLong(data.getLink());
                            GoodsBean.DataBean.GoodsListBean goodsBean = findGoodsBean(goodsId);
                            if (goodsBean != null) {
                                goToGoodsDetail(goodsBean);
                            }
                        } catch (NumberFormatException e) {
                        }
                    }

                }
            }
        });

        // This adapter gets the cart view. The fallback in showGoodsList is built without one.
        goodsAdapter = new GoodsAdapterV2(getActivity(), shopcarview, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment);
        goodsAdapter.setClickGoodsId(clickGoodsId);
        lv_goods.setAdapter(goodsAdapter);
        lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // The guard checks only that the section's goods list is not empty. The adapter
                // supplies section and position as indices into goodsList.
                if (goodsList != null && goodsList.size() > 0
                        && goodsList.get(section) != null
                        && goodsList.get(section).getGoodsList() != null
                        && goodsList.get(section).getGoodsList().size() > 0) {
                    GoodsBean.DataBean.GoodsListBean goodsBean = goodsList.get(section).getGoodsList().get(position);
                    goToGoodsDetail(goodsBean);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

            }
        });
        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Highlights the category of the section at firstVisibleItem + 1. Right after a
                // category click the flag is false, so one callback is skipped and the clicked
                // category stays selected.
                if (isScroll) {
                    selectCategory(goodsAdapter.getSectionForPosition(firstVisibleItem + 1), false);
                } else {
                    isScroll = true;
                }
            }
        });
        // Same routing as the cart dialog callback, except that the limited-purchase path here
        // calls getHasBuyCount even when the limit type is null.
        goodsAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                updateGoods(product, type, true, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
                getHasBuyCount(product, product.getCanBuyType(), type);
            }

            @Override
            public void delShop(Long schoolId) {
            }

        });
        categoryAdapter = new ShopCategoryLsitAdapter(getContext(), categoryList);
        categoryAdapter.setIsWork(isWork);
        lv_category.setAdapter(categoryAdapter);
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                // Set before the jump so the scroll listener leaves the selection alone.
                isScroll = false;
                selectCategory(position, true);
                int rightSection = 0;
                // The flat row index counts each earlier section's goods plus one header row. With
                // section sizes 3 and 5, clicking category 2 gives (3+1)+(5+1) = 10, which is the
                // header row of section 2.
                for (int i = 0; i < position; i++) {
                    rightSection += goodsAdapter.getCountForSection(i) + 1;
                }
                lv_goods.setSelectionFromTop(rightSection, 3);
            }
        });
        // Requests the class list. The goods list is filled later from its reply.
        initClass();

        // A horizontal list of primary classes. Tapping one highlights it and loads that class's
        // goods.
        primaryClassListAdapter = new PrimaryClassListAdapter(getActivity(), type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_yiji.setLayoutManager(layoutManager);
        rv_yiji.setAdapter(primaryClassListAdapter);
        primaryClassListAdapter.setOnItemDetailClickListener(new PrimaryClassListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(EgglaSecondaryBean.DataBean data, int position) {
                primaryClassCurrentIndex = position;
                primaryClassListAdapter.setThisPosition(position);
                primaryClassListAdapter.notifyDataSetChanged();
                getSecondCategoryGoods(data.getId());
            }
        });
    }

    /**
     * 根据商品id查询商品详情
     *
     * @param goodId
     * @return
     */
    private GoodsBean.DataBean.GoodsListBean findGoodsBean(long goodId) {
        // Linear search through every section. It returns the first item whose id equals goodId,
        // or null when allGoodsList is empty or has no match.
        if (ValidateUtil.isAbsList(allGoodsList)) {
            for (int i = 0; i < allGoodsList.size(); i++) {
                GoodsBean.DataBean dataBean = allGoodsList.get(i);
                if (dataBean != null && ValidateUtil.isAbsList(dataBean.getGoodsList())) {
                    for (int j = 0; j < dataBean.getGoodsList().size(); j++) {
                        GoodsBean.DataBean.GoodsListBean goodsListBean = dataBean.getGoodsList().get(j);
                        if (goodsListBean != null && goodId == goodsListBean.getId()) {
                            return goodsListBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 跳转商品详情
     *
     * @param goodsBean
     */
    private void goToGoodsDetail(GoodsBean.DataBean.GoodsListBean goodsBean) {
        // Sets the type field to "more" for multi-spec goods and "normal" otherwise before
        // jumping. The primary class adapter keeps the string it was built with, so it does not
        // see this change.
        if (goodsBean != null) {
            if (goodsBean.getIsMultiSpecs() == 1) {//多规格商品
                type = "more";
            } else {//单规格商品
                type = "normal";
            }
            JumpUtil.gotoGoodsDetails(getContext(), shopId, goodsBean.getCategoryId(), goodsBean.getId(), shopName, goodsBean.getMarkId(), agentId, hasOrder, goodsBean.getNumber(), shoplat, shoplng, yunfei, startfree, distancePrice, packetPrice, goodsBean.getPacketPrice(), fixedCost, withinDistance, oneKmCost, freeYunFei, freeYunFeiMoney, false, type, isPeisong, isDaodian, isAppointment, appointAfterDate, appointAfterTime, expectDeliveryTime, goodsBean.getImageUrl(), goodsBean.getImageUrlB(), mustSelectCategorys);
        }
    }

    /**
     * 二级分类商品列表
     */
    private void getSecondCategoryGoods(Integer categoryId) {
        // A null class id shows the no-goods panel and makes no request.
        if (categoryId == null) {
            goodsInfoContainer.setVisibility(View.GONE);
            noGoodsTipsContainer.setVisibility(View.VISIBLE);
        } else {
            ApiHomeActions.getSecondCategoryGoodsList(shopId + "", categoryId + "", new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> resp) {
                    LogUtils.eTag("二级分类及商品", resp.result);
                    // A parse exception leaves bean null, and the reply is then ignored without
                    // touching the screen.
                    GoodsBean bean = null;
                    try {
                        bean = new Gson().fromJson(resp.result, GoodsBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (bean != null) {
                        if (1 == bean.getStatus()) {
                            if (goodsList != null && goodsList.size() > 0) {
                                goodsList.clear();
                            }
                            if (categoryId != null) {
                                // The synthetic all-categories class has id -1, and its reply
                                // becomes the search source for banner clicks.
                                if (categoryId == -1) {
                                    allGoodsList = bean.getData();
                                }
                            }
                            showGoodsList(bean.getData());
                        } else {
                            ToastUtils.showShort(bean.getError());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // A failure is only logged, so the previous goods stay on screen.
                    LogUtils.eTag("二级分类及商品失败", arg1);
                }
            });
        }
    }

    /**
     * Refills the shared goods list, toggles the goods and no-goods panels, rebuilds the category
     * list from the sections, applies cart counts and then runs the one-time preselect scroll.
     */
    private void showGoodsList(List<GoodsBean.DataBean> lists) {
        if (goodsList != null && goodsList.size() > 0) {
            goodsList.clear();
        }
        if (lists != null && lists.size() > 0) {
            goodsList.addAll(lists);
        }
        // Fallback for when initData has not built the adapter. This adapter is built without the
        // cart view.
        if (goodsAdapter == null) {
            double lat = JYMathDoubleUtils.str2Double(shoplat);
            double lng = JYMathDoubleUtils.str2Double(shoplng);
            goodsAdapter = new GoodsAdapterV2(getActivity(), goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment);
            lv_goods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
        // Tapping the adapter's dialog control fetches that goods item's detail and opens the spec
        // popup.
        goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
            @Override
            public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean bean) {
                String shopName = bean.getName();
                Long shopId = bean.getShopId();
                Long categoryId = bean.getCategoryId();
                Long id = bean.getId();
                getGoodsDetail(shopName, shopId, categoryId, id);
            }
        });
        boolean hasGoods = false;
        // The page counts as having goods when at least one non-null section has a non-empty goods
        // list. Sections alone are not enough.
        if (ValidateUtil.isAbsList(goodsList)) {
            out:
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsBean.DataBean dataBean = goodsList.get(i);
                if (dataBean != null && ValidateUtil.isAbsList(dataBean.getGoodsList())) {
                    hasGoods = true;
                    break out;
                }
            }
        }
        if (hasGoods) {
            goodsInfoContainer.setVisibility(View.VISIBLE);
            noGoodsTipsContainer.setVisibility(View.GONE);
        } else {
            goodsInfoContainer.setVisibility(View.GONE);
            noGoodsTipsContainer.setVisibility(View.VISIBLE);
        }

        if (categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }
        if (goodsList != null && goodsList.size() > 0) {
            // One category per non-null section, with the same id as its section. The language
            // "cn" uses the plain name; any other language decodes the localized name JSON.
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null) {
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    ShopCategoryBean shopCategoryBean = new ShopCategoryBean();
                    shopCategoryBean.setId(goodsList.get(i).getId());
                    switch (language) {
                        case "cn":
                            shopCategoryBean.setName(goodsList.get(i).getName());
                            break;
                        default:
                            shopCategoryBean.setName(LanguageUtils.getGsonString(goodsList.get(i).getNameLang(), getContext()));
                            break;
                    }
                    // Only the item built at index 0 starts selected, so nothing is selected when
                    // the first section is null.
                    if (i == 0) {
                        shopCategoryBean.setSelect(true);
                    }
                    categoryList.add(shopCategoryBean);
                }
            }
        }
        categoryAdapter.notifyDataSetChanged();
        if (shopcarview != null) {
            // Counts come from the cart view's database map. Without it every item keeps the
            // number it arrived with.
            if (shopcarview.getDbGoodsMap() != null) {
                updateGoodsListNum(shopcarview.getDbGoodsMap());
            }
        }
        if (!isLoadedGoods) {
        }
        isLoadedGoods = true;
        //进入页面后，根据点击进入时传递的商品类别id和商品id，跳转至相应分类下的商品位置
        preClickGoods();
    }

    /**
     * 进入页面后，根据点击进入时传递的商品类别id和商品id，跳转至相应分类下的商品位置
     */
    private void preClickGoods() {
        // Runs only on the first load that has both ids and non-empty lists. The flag is cleared
        // before the search, so a category that is not found does not cause a retry on later
        // loads.
        if (isFirstInit && ValidateUtil.isNotNull(clickGoodsCategoryId)
                && ValidateUtil.isNotNull(clickGoodsId)
                && ValidateUtil.isAbsList(categoryList)
                && ValidateUtil.isAbsList(goodsList)
        ) {
            isFirstInit = false;
            int categorySelectPos = 0;
            // A category id that is not found falls back to position 0.
            for (int i = 0; i < categoryList.size(); i++) {
                ShopCategoryBean shopCategoryBean = categoryList.get(i);
                if (shopCategoryBean != null) {
                    Long id = shopCategoryBean.getId();
                    if (id != null && clickGoodsCategoryId.equals(id + "")) {
                        categorySelectPos = i;
                        break;
                    }
                }
            }
            selectCategory(categorySelectPos, false);

            // Header rows count as in the category click. Inside the section, goods index j adds j
            // + 1 to step past the header. With section sizes 3 and 5, a target in category 1 at j
            // = 2 gives (3+1) + 3 = 7.
            int rightSection = 0;
            for (int i = 0; i < categorySelectPos; i++) {
                rightSection += goodsAdapter.getCountForSection(i) + 1;
            }
            List<GoodsBean.DataBean.GoodsListBean> sectionGoods = goodsAdapter.getSectionGoods(categorySelectPos);
            if (ValidateUtil.isAbsList(sectionGoods)) {
                for (int j = 0; j < sectionGoods.size(); j++) {
                    GoodsBean.DataBean.GoodsListBean goodsListBean = sectionGoods.get(j);
                    if (goodsListBean != null && goodsListBean.getId() != null) {
                        if (clickGoodsId.equals(goodsListBean.getId() + "")) {
                            rightSection += j + 1;
                        }
                    }
                }
            }
            // A goods id that is not found leaves the index on the section header, with a 30 dp
            // top offset.
            lv_goods.setSelectionFromTop(rightSection, ConvertUtils.dp2px(30));
        }
    }

    /**
     * 设置某个一级分类选中
     *
     * @param pos             设置某个一级分类的选中位置
     * @param isClickCategory 是否点击了一级分类列表
     */
    private void selectCategory(int pos, boolean isClickCategory) {
        // Exactly one category, the one at pos, is marked selected. A pos outside the list leaves
        // none selected.
        if (ValidateUtil.isAbsList(categoryList)) {
            for (int i = 0; i < categoryList.size(); i++) {
                ShopCategoryBean shopCategoryBean = categoryList.get(i);
                if (shopCategoryBean != null && i == pos) {
                    shopCategoryBean.setSelect(true);
                } else if (shopCategoryBean != null) {
                    shopCategoryBean.setSelect(false);
                }
            }
            // For scroll or preselect changes the category list is scrolled to show the row. A
            // clicked row is already in view.
            if (!isClickCategory) {
                lv_category.setSelection(pos);
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The type code sent with the category list request.
     */
    public class TYPE_CODE {
        //商铺详情
        public static final String TYPE_SHOP_DETAIL = "1";
    }

    /**
     * Fetches the primary classes for the current shopId, so it runs again when an
     * EGGLA_SHOPID_UPDATE event changes the shop.
     */
    private void initClass() {
        ApiHomeActions.getCategoryList(shopId + "", TYPE_CODE.TYPE_SHOP_DETAIL, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                Gson gson = new Gson();
                EgglaSecondaryBean egglaSecondaryBean = gson.fromJson(responseInfo.result, EgglaSecondaryBean.class);
                // Only status 1 is handled. Any other status leaves the screen as it is.
                if (egglaSecondaryBean.getStatus() == 1) {
                    List<EgglaSecondaryBean.DataBean> data = egglaSecondaryBean.getData();
                    if (data != null && data.size() > 0) {
                        yiJiData.clear();
                        yiJiData.addAll(data);
                        // Required categories are collected before the synthetic entry is added,
                        // so it is never counted as required.
                        getRequiredCategory(yiJiData);
                        String isHasAllCategories = SharePreferenceMethodUtils.getIsHasAllCategories();
                        // With the setting "1", a synthetic class with id -1 is placed at index 0.
                        // It holds every class's sub-categories and is labelled with the All
                        // string.
                        if (ValidateUtil.isNotNull(isHasAllCategories) && isHasAllCategories.equals("1")) {
                            ArrayList<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> goodsCategoryVOListBeans = new ArrayList<>();
                            EgglaSecondaryBean.DataBean dataBean = new EgglaSecondaryBean.DataBean();
                            for (EgglaSecondaryBean.DataBean categoryData : yiJiData) {
                                if (ValidateUtil.isAbsList(categoryData.getGoodsCategoryVOList())) {
                                    goodsCategoryVOListBeans.addAll(categoryData.getGoodsCategoryVOList());
                                }
                            }
                            dataBean.setGoodsCategoryVOList(goodsCategoryVOListBeans);
                            dataBean.setName(getContext().getResources().getString(R.string.All));
                            dataBean.setNameLang(getContext().getResources().getString(R.string.All));
                            dataBean.setImageUrl("all");
                            dataBean.setId(-1);
                            yiJiData.add(0, dataBean);
                        }
                        primaryClassListAdapter.setData(yiJiData);
                        // Loads the first class. When the synthetic class is present that id is
                        // -1, which also fills allGoodsList.
                        getSecondCategoryGoods(yiJiData.get(0).getId());
                    } else {
                        // An empty class list shows the no-goods panel.
                        goodsInfoContainer.setVisibility(View.GONE);
                        noGoodsTipsContainer.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
            }
        });
    }

    /**
     * 获取必选商品分类
     *
     * @param yiJiData
     */
    private void getRequiredCategory(List<EgglaSecondaryBean.DataBean> yiJiData) {
        // Rebuilt from scratch each time. Only classes whose isRequired unboxes to 1 are kept,
        // with the id widened to Long and the name chosen by language as in showGoodsList.
        mustSelectCategorys.clear();
        for (EgglaSecondaryBean.DataBean dataBean : yiJiData) {
            if (dataBean != null) {
                if (dataBean.getIsRequired() != null && (1 == dataBean.getIsRequired() - 0)) {
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    ShopCategoryBean shopCategoryBean = new ShopCategoryBean();
                    int id = dataBean.getId();
                    shopCategoryBean.setId(Long.valueOf(id));
                    switch (language) {
                        case "cn":
                            shopCategoryBean.setName(dataBean.getName());
                            break;
                        default:
                            shopCategoryBean.setName(LanguageUtils.getGsonString(dataBean.getNameLang(), getContext()));
                            break;
                    }
                    mustSelectCategorys.add(shopCategoryBean);
                }
            }
        }
    }


    private void stopRefresh() {

    }

    /**
     * 获取商品详细
     */
    private void getGoodsDetail(String shopName, Long shopId, Long categoryId, Long goodsId) {
        // Shows the spec popup only for status 1 with both info and shop info present. Style 2 is
        // used when the style setting is "1", and style 1 otherwise. Popup exceptions are printed
        // and not rethrown.
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                SingleGoodsBean bean = new Gson().fromJson(response.result, SingleGoodsBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null && bean.getInfo().getShopInfo() != null) {
                        try {
                            String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                            if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
                                new ShowSpecsGoodsPopWindowsUtil().showSpec(bean, getActivity(), egglaFragmentClassLlContainer, number, username, categoryId, shopId, 2, sysCommon.getMoneyFlag(getContext()));
                            } else {
                                new ShowSpecsGoodsPopWindowsUtil().showSpec(bean, getActivity(), egglaFragmentClassLlContainer, number, username, categoryId, shopId, 1, sysCommon.getMoneyFlag(getContext()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(getContext(), R.string.Network_connection_error);
            }
        });

    }

    /**
     * Builds a fresh cart row from the incoming bean and, depending on the flags, writes it to the
     * database and announces it. Nothing happens for a null bean or before initShopInfo has stored
     * shopInfo. Every caller here passes true for both flags.
     */
    private void updateGoods(ShopCarBean shopCarBean, int type, boolean updateDB, boolean sendEventBus) {
        if (shopCarBean == null) {
            return;
        }
        if (shopInfo != null) {
            ShopCarBean save_item = new ShopCarBean();
            String format = "";
            // The mark id starts at 0 and is replaced by the mark id of the first stored row found
            // for the same shop, goods, specs, attribute text and user.
            int markId = 0;
            if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
                format = shopCarBean.goodsAttrVals;
            }
            save_item.setNumber(shopCarBean.getNumber());
            save_item.setMarkId(markId);
            save_item.setUsername(shopCarBean.getUsername());
            save_item.setShopId(shopCarBean.getShopId());
            save_item.setShopName(shopCarBean.getShopName());
            save_item.setType(1);
            save_item.setCategoryId(shopCarBean.getCategoryId());
            save_item.setGoodsId(shopCarBean.getGoodsId());
            save_item.setSpecsId(shopCarBean.getSpecsId());
            save_item.setIsZhekou(shopCarBean.getIsZhekou());
            save_item.setSpecsName(shopCarBean.getSpecsName() != null ? shopCarBean.getSpecsName() : "");
            save_item.setMinBuyCount(shopCarBean.getMinBuyCount());
            save_item.goodsAttrVals = format;
            save_item.setShopName(shopCarBean.getShopName());
            save_item.setImageUrl(shopCarBean.getImageUrl());
            save_item.setImageUrlB(shopCarBean.getImageUrlB());
            save_item.setGoodsName(shopCarBean.getGoodsName());
            save_item.setPrice(shopCarBean.getPrice());
            save_item.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
            save_item.setIsPeisong(shopCarBean.getIsPeisong());
            save_item.setIsDaodian(shopCarBean.getIsDaodian());
            save_item.setYunfei(shopCarBean.getYunfei() + "");
            save_item.setStartFree(shopCarBean.getStartFree() + "");
            save_item.setLat(shopCarBean.getLat());
            save_item.setLng(shopCarBean.getLng());
            save_item.setStock(shopCarBean.getStock());
            save_item.setSchoolId(shopCarBean.getSchoolId());
            save_item.setPacketPrice(shopCarBean.getPacketPrice());
            save_item.setCanZhiYou(shopCarBean.getCanZhiYou());
            save_item.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
            save_item.setAppointAfterTime(shopCarBean.getAppointAfterTime());
            save_item.setAppointAfterDate(shopCarBean.getAppointAfterDate());
            save_item.setIsAppointment(shopCarBean.getIsAppointment());

            save_item.setFreeYunFei(shopCarBean.getFreeYunFei());
            save_item.setFixedCost(shopCarBean.getFixedCost());
            save_item.setWithinDistance(shopCarBean.getWithinDistance());
            save_item.setOneKmCost(shopCarBean.getOneKmCost());
            save_item.setGroup(shopCarBean.isGroup());
            save_item.setExpectDeliveryTime(shopCarBean.getExpectDeliveryTime());
            save_item.setOriginalPrice(shopCarBean.getOriginalPrice());

            save_item.setWeight(shopCarBean.getWeight());
            save_item.setWithinWeight(shopCarBean.getWithinWeight());
            save_item.setFixedWeightCost(shopCarBean.getFixedWeightCost());
            save_item.setOneKgWeightCost(shopCarBean.getOneKgWeightCost());
            save_item.setSchoolName(shopCarBean.getSchoolName());
            save_item.setAgentId(shopCarBean.getAgentId());
            save_item.setCanBuyCount(shopCarBean.getCanBuyCount());
            save_item.setCanBuyType(shopCarBean.getCanBuyType());
            save_item.setCanBuyTimes(shopCarBean.getCanBuyTimes());
            save_item.setCheckStock(shopCarBean.getCheckStock());
            save_item.setStock(shopCarBean.getStock());
            save_item.setCloudGoodType(shopCarBean.getCloudGoodType());
            save_item.setFreeGoods(shopCarBean.isFreeGoods());
            save_item.setGoodsNameLang(shopCarBean.getGoodsNameLang());
            save_item.setShopNameLang(shopCarBean.getShopNameLang());
            save_item.setInitialPrice(shopCarBean.getInitialPrice());
            // Multi-shop ordering is flagged only when the shop's setting is exactly 1. A null
            // setting means false.
            if (shopInfo != null && shopInfo.getIsSupportMuchShopOrder() != null
                    && (1 - shopInfo.getIsSupportMuchShopOrder()) == 0) {
                save_item.setSupportMuchShopOrder(true);
            } else {
                save_item.setSupportMuchShopOrder(false);
            }


            if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
                try {
                    save_item.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
                } catch (Exception e) {
                }
            }

            List<ShopCarBean> products = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(), save_item.getSpecsId(), format, SharePreferenceMethodUtils.getShareUserName());
            if (products != null && products.size() > 0 && products.get(0) != null) {
                save_item.setMarkId(products.get(0).getMarkId());
            }

            //限购类型设置
            if (save_item.getCanBuyType() != null && save_item.getCanBuyType() > 0) {
                save_item.setLimitCount(shopCarBean.getLimitCount());
            } else {
                save_item.setLimitCount(-1);
            }

            if (updateDB) {
                SysDBUtils.getInstance().saveOrUpdateShopCarBean(save_item);
            }

            if (sendEventBus) {
                // The row is tagged with this class's name so receivers can tell where the change
                // came from. GOODS_COUNTS_MODIFY carries the op type and the row, and a bare
                // EGGLA_UPDATE_COUNTS_MODIFY follows it.
                save_item.setFromPageName(ShopDetailsClassFragmentV3.class.getName());
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, type, save_item));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
            }
        }
    }

    /**
     * 查询商品已购买次数
     *
     * @param type
     */
    private void getHasBuyCount(final ShopCarBean product, Integer canBuyType, final int type) {
        // Maps the limit type to the query value: 1 sends 0, 2 sends 1, and any other type also
        // sends 0.
        int canbuyType = 0;
        if (canBuyType == 1) {
            canbuyType = 0;

        }
        if (canBuyType == 2) {
            canbuyType = 1;
        }
        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", canbuyType + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                DebugUtils.print("商品已购买数量:  " + info.result.toString());
                try {
                    CommonResponseBean resultBean = new Gson().fromJson(info.result, CommonResponseBean.class);
                    // Status 1 with non-null info is needed to change the limit. A null or 0 type
                    // means unlimited (-1). Otherwise the purchase count from info is compared
                    // with canBuyTimes: with canBuyTimes 2, a count of 2 gives 0 plus a toast, and
                    // a count of 1 gives canBuyCount.
                    if (1 == resultBean.getStatus()) {
                        if (resultBean.getInfo() != null) {
                            if (canBuyType == null || canBuyType == 0) {
                                product.setLimitCount(-1);
                            } else {
                                int count = Integer.valueOf(resultBean.getInfo().toString());
                                if (count >= product.getCanBuyTimes().intValue()) {
                                    //已达到限购上限
                                    ToastUtil.showToast(getContext(), R.string.Restricted_purchases_reached);
                                    product.setLimitCount(0);
                                } else {
                                    product.setLimitCount(product.getCanBuyCount());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The cart is written whether or not parsing succeeded. The failure path below
                // writes it too, keeping the limit the product already had.
                updateGoods(product, type, true, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                updateGoods(product, type, true, true);
            }
        });
    }

    /**
     * EventBus delivers these on the main thread because of the onEventMainThread name. Each key
     * is either forwarded to cart updates or triggers a reload.
     */
    public void onEventMainThread(CommonEvent event) {

        switch (event.getKey()) {
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL://商品数量增加1/2 或者删除1
                if (event.getObj() != null) {
                    ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                    // Both goods-number events check the purchase limit first when a limit type is
                    // set. Without one, the detail event uses the four-argument updateGoods and
                    // the shop event uses the two-argument overload.
                    if (shopCarBean.getCanBuyType() != null) {
                        getHasBuyCount(shopCarBean, shopCarBean.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(shopCarBean, event.getOp(), true, true);
                    }
                }
                break;
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP://商品数量增加1/2 或者删除1
                if (event.getObj() != null) {
                    ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                    if (shopCarBean.getCanBuyType() != null) {
                        getHasBuyCount(shopCarBean, shopCarBean.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(shopCarBean, event.getOp());
                    }
                }
                break;
            case CommonEventKey.EGGLA_SHOPID_UPDATE://商家id改变
                // Only a Long payload changes the shop. The class list is then fetched again for
                // the new id.
                if (event.getObj() instanceof Long) {
                    shopId = (Long) event.getObj();
                    initClass();
                }
                break;
            case CommonEventKey.GOODS_COUNTS_MODIFY://购物车弹框数量改变

                // Ops 1 and 2 refresh the cart view unless the change came from the page named
                // here, compared without case. Events this fragment posts carry its own class
                // name, so they do cause a refresh. Op 3 always refreshes.
                switch (event.getOp()) {
                    case 1:
                    case 2:
                        ShopCarBean shopCarBean = (ShopCarBean) event.getObj();
                        if (shopCarBean != null) {
                            if (TextUtils.isEmpty(shopCarBean.getFromPageName()) ||
                                    (!"com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(shopCarBean.getFromPageName()))) {
                                shopcarview.refresh();
                            }
                        }
                        break;
                    case 3:
                        shopcarview.refresh();
                        break;
                }

                break;
            case CommonEventKey.REQUIRED_CATEGORY_DATA://选中一级分类 二级分类自动定位到相应数据
                Object o = event.getObj();
                // Selects the first primary class whose id equals the category id and loads its
                // goods. No match changes nothing.
                if (o != null && o instanceof ShopCategoryBean) {
                    ShopCategoryBean bean = (ShopCategoryBean) o;
                    for (int i = 0; i < yiJiData.size(); i++) {
                        if (bean.getId() != null && yiJiData.get(i) != null && yiJiData.get(i).getId() != null) {
                            if (bean.getId() - yiJiData.get(i).getId() == 0) {
                                primaryClassCurrentIndex = i;
                                primaryClassListAdapter.setThisPosition(i);
                                primaryClassListAdapter.notifyDataSetChanged();
                                getSecondCategoryGoods(yiJiData.get(i).getId());
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Writes a cart row for a change coming from another shop page. It needs the shared shop info
     * from EgglaDataUtils, but takes the delivery fields from this fragment's shopInfo and the
     * shop id from shopId.
     */
    private void updateGoods(ShopCarBean shopCarBean, int type) {
        String format = "";
        int markId = 0;
        if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
            format = shopCarBean.goodsAttrVals;
        }
        ShopInfoBean.InfoBean infoBean = EgglaDataUtils.getShopInfoBean() == null ? null : EgglaDataUtils.getShopInfoBean().getInfo();
        if (infoBean == null) {
            return;
        }
        ShopCarBean save_item = new ShopCarBean();
        save_item.setNumber(shopCarBean.getNumber());
        save_item.setMarkId(markId);
        save_item.setUsername(shopCarBean.getUsername());
        save_item.setShopId(shopId);
        save_item.setShopName(shopInfo.getShopName());
        save_item.setType(1);
        save_item.setCategoryId(shopCarBean.getCategoryId());
        save_item.setGoodsId(shopCarBean.getGoodsId());
        save_item.setSpecsId(shopCarBean.getSpecsId());
        save_item.setIsZhekou(shopCarBean.getIsZhekou());
        save_item.setSpecsName(shopCarBean.getSpecsName() != null ? shopCarBean.getSpecsName() : "");
        save_item.goodsAttrVals = format;
        // These later setters run after the ones above, so the stored shop name and name-lang come
        // from the incoming bean rather than shopInfo.
        save_item.setShopName(shopCarBean.getShopName());
        save_item.setShopNameLang(ValidateUtil.isNotNull(shopInfo.getShopNameLang()) ? shopInfo.getShopNameLang() : "");
        save_item.setImageUrl(shopCarBean.getImageUrl());
        save_item.setImageUrlB(shopCarBean.getImageUrlB());
        save_item.setGoodsName(shopCarBean.getGoodsName());
        save_item.setPrice(shopCarBean.getPrice());
        save_item.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
        save_item.setIsPeisong(shopCarBean.getIsPeisong());
        save_item.setIsDaodian(shopCarBean.getIsDaodian());
        save_item.setYunfei(shopCarBean.getYunfei());
        save_item.setStartFree(shopCarBean.getStartFree() + "");
        save_item.setLat(shopCarBean.getLat());
        save_item.setLng(shopCarBean.getLng());
        save_item.setStock(shopCarBean.getStock());
        save_item.setSchoolId(shopCarBean.getSchoolId());
        save_item.setPacketPrice(shopCarBean.getPacketPrice());
        save_item.setCanZhiYou(shopCarBean.getCanZhiYou());
        save_item.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
        save_item.setFreeYunFei(shopInfo.getFreeYunFei());
        save_item.setFixedCost(shopInfo.getFixedCost());
        save_item.setWithinDistance(shopInfo.getWithinDistance());
        save_item.setOneKmCost(shopInfo.getOneKmCost());
        save_item.setExpectDeliveryTime(shopInfo.getExpectDeliveryTime());
        save_item.setOriginalPrice(shopCarBean.getOriginalPrice());

        save_item.setWeight(shopCarBean.getWeight());
        save_item.setWithinWeight(shopCarBean.getWithinWeight());
        save_item.setFixedWeightCost(shopCarBean.getFixedWeightCost());
        save_item.setOneKgWeightCost(shopCarBean.getOneKgWeightCost());
        save_item.setAgentId(shopCarBean.getAgentId());
        save_item.setCanBuyCount(shopCarBean.getCanBuyCount());
        save_item.setCanBuyType(shopCarBean.getCanBuyType());
        save_item.setCanBuyTimes(shopCarBean.getCanBuyTimes());
        save_item.setCheckStock(shopCarBean.getCheckStock());
        save_item.setStock(shopCarBean.getStock());
        save_item.setCloudGoodType(shopCarBean.getCloudGoodType());
        save_item.setFreeGoods(shopCarBean.isFreeGoods());
        save_item.setGoodsNameLang(shopCarBean.getGoodsNameLang());
        save_item.setShopNameLang(shopCarBean.getShopNameLang());
        save_item.setInitialPrice(shopCarBean.getInitialPrice());
        if (shopInfo != null && shopInfo.getIsSupportMuchShopOrder() != null
                && (1 - shopInfo.getIsSupportMuchShopOrder()) == 0) {
            save_item.setSupportMuchShopOrder(true);
        } else {
            save_item.setSupportMuchShopOrder(false);
        }

        if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
            try {
                save_item.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }

        List<ShopCarBean> products = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(), save_item.getSpecsId(), format, SharePreferenceMethodUtils.getShareUserName());
        if (products != null && products.size() > 0 && products.get(0) != null) {
            save_item.setMarkId(products.get(0).getMarkId());
        }

        //限购类型设置
        if (save_item.getCanBuyType() != null && save_item.getCanBuyType() > 0) {
            save_item.setLimitCount(shopCarBean.getLimitCount());
        } else {
            save_item.setLimitCount(-1);
        }

        // Unlike the four-argument overload, this always writes the database, refreshes the cart
        // view itself and posts only GOODS_COUNTS_MODIFY.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(save_item);
        shopcarview.refresh();
        save_item.setFromPageName(ShopDetailsClassFragmentV3.class.getName());
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, type, save_item));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Argument bundle keys. onCreateView reads the first four.
     */
    public class EXTRA_CODE {
        public static final String S_TYPE = "type";
        public static final String SHOPID = "shopId";
        public static final String CLICK_GOODS_CATEGORYID = "clickGoodsCategoryId";
        public static final String CLICK_GOODS_ID = "clickGoodsId";
        public static final String HAVE_SECONDCATEGORY = "hasSecondCategory";
    }

    public class Extras_Val {
        public static final int SECONDCATEGORY_HID = 0;
        public static final int SECONDCATEGORY_SHOW = 1;
    }
}
