/*
 * Shows one shop's goods grouped by category, with sorting, a cart bar and paging across
 * sub-categories. initClass loads the first-level categories for shopId and hands the first one to
 * paseHClassDatas. That method builds the second-level list with an "All" entry, passes it to
 * initVTab and calls initClassGoods, which fetches goods for categoryId and sortType and fills the
 * list through initAdapter. Cart edits from the list, the cart dialog and EventBus events all go
 * through updateGoods, which writes the local cart database and posts count events.
 * Purchase-limited goods first pass through getHasBuyCount. initShopInfo must run before goods
 * taps or cart edits do anything, because both need shopInfo.
 */
package com.eltalin.o2o.fragment.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.o2o.activity.shop.EgglaGoodsShopCarAcytivity;
import com.eltalin.baidushenghuo.adapter.home.PrimaryClassListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.o2o.bean.CommonResponseBean;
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
import com.eltalin.baidushenghuo.views.LoadMoreFooterView;
import com.eltalin.baidushenghuo.views.RefreshHeaderView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.home.EgglaSearchActivity;
import com.eltalin.o2o.adapter.ShopSecondClassGoodsAdapter;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.EgglaSecondaryBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.eggla.scrollclassview.hscrollview.EgglaHScrollClassView;
import com.eltalin.o2o.widget.eggla.scrollclassview.vscrollview.EgglaVScrollClassView;
import com.eltalin.o2o.widget.meituan.shop.MeiTuanShopBannerView;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情
 */
@SuppressLint("ValidFragment")
public class ShopDetailsClassFragment extends BaseFragment implements View.OnClickListener, ScrollableHelper.ScrollableContainer {

    /**
     * Hands the goods RecyclerView to the ScrollableHelper container, which reads this view's
     * scroll position to coordinate with the outer scrolling layout.
     */
    @Override
    public View getScrollableView() {
        return egglaActivityGoodsclassRv;
    }

    /**
     * Holds a value for the "type" argument; any non-empty type hides the header in initListsner.
     */
    public class TYPE_CODE {

        public static final String TYPE_SHOP_DETAIL = "1"; //商家详情

    }

    /**
     * Argument keys read in onCreateView; callers put the shop id, the type string and the
     * second-category flag into the fragment's arguments under these names.
     */
    public class EXTRA_CODE {
        public static final String SHOPID = "shopId";
        public static final String S_TYPE = "type";
        public static final String HAVE_SECONDCATEGORY = "hasSecondCategory";
    }

    /**
     * Values for the HAVE_SECONDCATEGORY argument: HID hides the vertical second-level category
     * view in initView, and SHOW is the default when the argument is absent.
     */
    public class Extras_Val {
        public static final int SECONDCATEGORY_HID = 0;
        public static final int SECONDCATEGORY_SHOW = 1;
    }

    private MeiTuanShopBannerView shopBanner;
    private TextView egglaActivityGoodsclassEtSearch;
    private ImageView egglaActivityGoodsclassImgShopcar;
    private EgglaHScrollClassView egglaActivityGoodsclassEhcv;
    private EgglaVScrollClassView egglaActivityGoodsclassEvcv;
    private TextView egglaActivityGoodsclassZh;
    private TextView egglaActivityGoodsclassXl;
    private TextView egglaActivityGoodsclassJg;
    private RecyclerView egglaActivityGoodsclassRv;
    private RelativeLayout noGoodsTipsContainer;
    private LinearLayout goodsInfoContainer;
    private TwinklingRefreshLayout egglaActivityRefreshandloadmoreTrl;

    /**
     * Created on the first successful goods load and reused afterwards; later loads only replace
     * its data.
     */
    private ShopSecondClassGoodsAdapter baseQuickAdapter;
    private LinearLayout layout_head;
    private TextView tv_shop_type;
    private RecyclerView rv_yiji;
    private BGABanner bgaBanner;
    private LinearLayout llFilter;
    private LinearLayout egglaFragmentClassLlContainer;

    private View mView;
    /**
     * Read from the arguments (0 when absent) or replaced by an EGGLA_SHOPID_UPDATE event; sent as
     * a string with every category, goods and cart lookup.
     */
    private Long shopId = 0L;
    /**
     * Category id sent with each goods request. It is set from the first-level selection, the
     * second-level selection, or the refresh and load-more stepping.
     */
    private int categoryId = 0;
    /**
     * Non-empty values hide the header; also passed to the first-level adapter and to the
     * goods-details screen.
     */
    private String type = "";

    private PrimaryClassListAdapter primaryClassListAdapter;
    /**
     * First-level categories from the last successful category response, optionally preceded by a
     * synthetic "All" entry with id -1.
     */
    private List<EgglaSecondaryBean.DataBean> yiJiData = new ArrayList<>();

    /**
     * Distance-based delivery fee given to the constructor. When the shop's delivery price type is
     * "3", it becomes yunfei and is also passed to the details screen.
     */
    private Double distancePrice = 0.0;
    private int isWork = 1;
    /**
     * Passed unchanged to the goods-details screen.
     */
    private int hasOrder = 1;
    /**
     * Sort code sent with the goods request: 1 for 综合, 2 for 销量, and 3 or 4 alternating on each
     * tap of the price label.
     */
    private int sortType = 1;
    /**
     * Delivery fee text computed in initShopInfo; stays empty until a shop with delivery and a
     * free-fee threshold is set.
     */
    private String yunfei = "";
    private int isShowSecondCategory = Extras_Val.SECONDCATEGORY_SHOW;
    /**
     * Index into secondCategoryVOList. Pull-to-refresh moves it back one and load-more moves it
     * forward one.
     */
    private int currentSecondCategoryPos = 0;  //当前二级分类的角标
    /**
     * Second-level categories of the selected first-level category, with an "All" entry at index 0
     * whose id is the first-level id.
     */
    private List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> secondCategoryVOList;
    /**
     * Categories flagged as required, rebuilt on each category load and passed to the
     * goods-details screen.
     */
    private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();

    /**
     * Cart bar and cart dialog come from the constructor; initView binds them together, so
     * shopcarview must be non-null by then.
     */
    private ShopCarView shopcarview;
    private ShopCarDialog shopcardialog;
    private ShopInfoBean.InfoBean shopInfo;

    @SuppressLint("ValidFragment")
    public ShopDetailsClassFragment(Double distancePrice, int isWork, ShopCarView shopcarview, ShopCarDialog shopcardialog) {
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        this.shopcarview = shopcarview;
        this.shopcardialog = shopcardialog;


    }

    /**
     * Stores the shop and derives yunfei, but only while a cart view exists. Without one the call
     * leaves shopInfo null, so goods taps and cart updates are ignored.
     */
    public void initShopInfo(ShopInfoBean.InfoBean bean) {
        if (shopcarview != null) {
            shopInfo = bean;
            shopcarview.setShopInfo(bean);

            //配送费
            if (shopInfo.getIsPeiSong() != null && 1 - shopInfo.getIsPeiSong() == 0) {
                String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                // A fee is only computed when both free-fee fields are present and the threshold
                // is not -1; otherwise yunfei keeps its previous value.
                if (bean.getFreeYunFei() != null && bean.getFreeYunFeiMoney() != null && bean.getFreeYunFeiMoney() != -1) {
                    // Delivery price type "3" uses the distance fee, and only when it is positive;
                    // a zero or null distance fee leaves yunfei unchanged.
                    if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                        if (distancePrice != null && distancePrice != 0 && distancePrice > 0) {
                            yunfei = distancePrice + "";
                        }
                    } else {
                        // Otherwise the threshold is deducted when the fee covers it: a fee of 5
                        // with a threshold of 2 gives 3.0. A fee of 1 with a threshold of 2 is
                        // kept whole.
                        if (bean.getYunfei() >= bean.getFreeYunFeiMoney()) {
                            yunfei = Double.valueOf(JYMathDoubleUtils.sub(bean.getYunfei(), bean.getFreeYunFeiMoney())) + "";
                        } else {
                            yunfei = bean.getYunfei() + "";
                        }
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read here, before onViewCreated, so initView, initData and initListsner
        // see the final shopId, type and second-category flag.
        mView = inflater.inflate(R.layout.fragment_shopdetailsclass, container, false);

        // Registration happens on the first view creation and unregistration only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // With no arguments the fields keep their initial values. A missing type key yields null
        // from getString, which TextUtils.isEmpty treats like an empty string.
        if (getArguments() != null) {
            type = getArguments().getString(EXTRA_CODE.S_TYPE);
            shopId = getArguments().getLong(EXTRA_CODE.SHOPID);
            isShowSecondCategory = getArguments().getInt(EXTRA_CODE.HAVE_SECONDCATEGORY, Extras_Val.SECONDCATEGORY_SHOW);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData starts requests whose callbacks write to them;
        // listeners are attached last.
        initView();
        initData();
        initListsner();
    }

    public void initView() {
        shopBanner = mView.findViewById(R.id.shop_banner);
        egglaActivityGoodsclassEtSearch = mView.findViewById(R.id.eggla_activity_goodsclass_et_search);
        egglaActivityGoodsclassImgShopcar = mView.findViewById(R.id.eggla_activity_goodsclass_img_shopcar);
        egglaActivityGoodsclassEhcv = mView.findViewById(R.id.eggla_activity_goodsclass_ehcv);
        egglaActivityGoodsclassEvcv = mView.findViewById(R.id.eggla_activity_goodsclass_evcv);
        egglaActivityGoodsclassZh = mView.findViewById(R.id.eggla_activity_goodsclass_zh);
        egglaActivityGoodsclassXl = mView.findViewById(R.id.eggla_activity_goodsclass_xl);
        egglaActivityGoodsclassJg = mView.findViewById(R.id.eggla_activity_goodsclass_jg);
        egglaActivityGoodsclassRv = mView.findViewById(R.id.eggla_activity_goodsclass_rv);
        noGoodsTipsContainer = mView.findViewById(R.id.rl_no_goods);
        goodsInfoContainer = mView.findViewById(R.id.ll_goods_info);

        egglaActivityRefreshandloadmoreTrl = mView.findViewById(R.id.eggla_activity_refreshandloadmore_trl);
        layout_head = mView.findViewById(R.id.layout_head);
        tv_shop_type = mView.findViewById(R.id.tv_shop_type);
        rv_yiji = mView.findViewById(R.id.rv_yiji);
        bgaBanner = mView.findViewById(R.id.eggla_view_home_banner_bga);
        llFilter = mView.findViewById(R.id.ll_filter);
        egglaFragmentClassLlContainer = mView.findViewById(R.id.eggla_fragment_class_ll_container);

        // Quantity changes made in the cart dialog are saved through updateGoods. Changes that
        // come back from goods details are saved only when the product has a purchase-limit type,
        // after the bought count has been checked.
        shopcarview.bindDialog(shopcardialog, new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                updateGoods(product, type, true, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
                //商品详情返回
                if (product.getCanBuyType() != null) {
                    getHasBuyCount(product, product.getCanBuyType(), type);
                }
            }

            @Override
            public void delShop(Long shopId) {

            }
        });

        egglaActivityGoodsclassRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Marks 综合 as selected to match the initial sortType of 1.
        egglaActivityGoodsclassZh.setSelected(true);

        String isCategoryPageHasFilter = SharePreferenceMethodUtils.getIsCategoryPageHasFilter();
        // The sort filter bar stays visible only when the preference holds something other than
        // "0".
        if (ValidateUtil.isNull(isCategoryPageHasFilter) || isCategoryPageHasFilter.equals("0")) {
            llFilter.setVisibility(View.GONE);
        }

        if (isShowSecondCategory == Extras_Val.SECONDCATEGORY_HID) {
            egglaActivityGoodsclassEvcv.setVisibility(View.GONE);
        }
        initRefreshAndLoadMore();
    }

    /**
     * Scales the banner between 0 and its original height. The fraction is clamped to 0..1: with
     * an original height of 300, 0.5 gives 150, 1.4 gives 300 and -0.2 gives 0. Nothing happens
     * while the banner is hidden or its original height is not yet known.
     */
    public void resizeShopBannerHeight(float toHeightPercent) {
        if (shopBanner != null && shopBanner.getVisibility() == View.VISIBLE) {
            if (shopBanner.getOriginalHeight() > 0) {
                float percent = Math.min(1, (Math.max(0, toHeightPercent)));
                ViewGroup.LayoutParams layoutParams = shopBanner.getLayoutParams();
                layoutParams.height = (int) (shopBanner.getOriginalHeight() * percent);
                shopBanner.setLayoutParams(layoutParams);
            }
        }
    }

    //刷新加载
    private void initRefreshAndLoadMore() {
        // Paging here moves between sub-categories rather than loading more pages: pulling down
        // shows the previous second-level category and pulling up shows the next.
        RefreshHeaderView refreshHeaderView = new RefreshHeaderView(getContext());
        egglaActivityRefreshandloadmoreTrl.setHeaderView(refreshHeaderView);
        egglaActivityRefreshandloadmoreTrl.setBottomView(new LoadMoreFooterView(getContext()));
        egglaActivityRefreshandloadmoreTrl.setBottomHeight(80);
        egglaActivityRefreshandloadmoreTrl.setHeaderHeight(60);
        egglaActivityRefreshandloadmoreTrl.setMaxHeadHeight(60);
        egglaActivityRefreshandloadmoreTrl.setEnableOverScroll(false);

        egglaActivityRefreshandloadmoreTrl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Steps back one position, or stays at 0, then selects that entry in the side view
                // and reloads. From position 2 it loads position 1. initClassGoods disables
                // refresh at position 0.
                if (ValidateUtil.isAbsList(secondCategoryVOList) && currentSecondCategoryPos < secondCategoryVOList.size()) {
                    if (currentSecondCategoryPos > 0) {
                        currentSecondCategoryPos--;
                    }
                    egglaActivityGoodsclassEvcv.setCurrentPos(currentSecondCategoryPos);
                    categoryId = secondCategoryVOList.get(currentSecondCategoryPos).getId();
                    initClassGoods();
                    egglaActivityRefreshandloadmoreTrl.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Advances first and undoes the step when it runs past the end. With 3 categories
                // at position 2 the index becomes 3, fails the size check and returns to 2.
                currentSecondCategoryPos++;
                if (ValidateUtil.isAbsList(secondCategoryVOList) && currentSecondCategoryPos < secondCategoryVOList.size()) {
                    categoryId = secondCategoryVOList.get(currentSecondCategoryPos).getId();
                    egglaActivityGoodsclassEvcv.setCurrentPos(currentSecondCategoryPos);
                    initClassGoods();
                    egglaActivityRefreshandloadmoreTrl.finishLoadmore();
                } else {
                    currentSecondCategoryPos--;
                    egglaActivityRefreshandloadmoreTrl.finishLoadmore();
                }
            }
        });
    }


    private void initListsner() {
        egglaActivityGoodsclassZh.setOnClickListener(this);
        egglaActivityGoodsclassXl.setOnClickListener(this);
        egglaActivityGoodsclassJg.setOnClickListener(this);
        egglaActivityGoodsclassImgShopcar.setOnClickListener(this);
        egglaActivityGoodsclassEtSearch.setOnClickListener(this);

        // Any non-empty type hides the header area.
        if (!TextUtils.isEmpty(type)) {
            layout_head.setVisibility(View.GONE);
        }
    }

    /**
     * 点击监听
     ** */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eggla_activity_goodsclass_et_search://搜索
                getContext().startActivity(new Intent(getContext(), EgglaSearchActivity.class));
                break;
            case R.id.eggla_activity_goodsclass_img_shopcar://购物车
                startActivity(new Intent(getContext(), EgglaGoodsShopCarAcytivity.class));
                break;
            case R.id.eggla_activity_goodsclass_zh://综合
                sortType = 1;
                updateSortTypeStatus();
                break;
            case R.id.eggla_activity_goodsclass_xl://销量
                sortType = 2;
                updateSortTypeStatus();
                break;
            case R.id.eggla_activity_goodsclass_jg://价格
                // Price sorting toggles between 3 and 4 on repeated taps. Coming from 1 or 2, the
                // first tap always gives 3.
                if (sortType == 3) {
                    sortType = 4;
                } else {
                    sortType = 3;
                }

                updateSortTypeStatus();

                break;
            default:
                break;
        }
    }

    //更新排序类型的状态
    private void updateSortTypeStatus(){
        Drawable drawableRight = null;
        switch (sortType){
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
            default:
                break;
        }

        // An unrecognised sortType leaves the labels and the drawable as they were, but still
        // reloads.
        if (drawableRight != null){
            egglaActivityGoodsclassJg.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        }
        initClassGoods();
    }

    public void initData() {

        // initClass only starts the request; its response handler uses primaryClassListAdapter,
        // which is assigned just below.
        initClass();

        primaryClassListAdapter = new PrimaryClassListAdapter(getActivity(), type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_yiji.setLayoutManager(layoutManager);
        rv_yiji.setAdapter(primaryClassListAdapter);
        // Tapping a first-level category highlights it and rebuilds the second-level list, which
        // resets the position to 0 and reloads the goods.
        primaryClassListAdapter.setOnItemDetailClickListener(new PrimaryClassListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(EgglaSecondaryBean.DataBean itemdata, int position) {
                primaryClassListAdapter.setThisPosition(position);
                primaryClassListAdapter.notifyDataSetChanged();
                paseHClassDatas(itemdata);
            }
        });
    }

    /**
     * 一级分类
     */
    private void initClass() {
        // Requests first-level categories for shopId, with "1" as the second parameter, then
        // selects the first entry and loads its goods.
        ApiHomeActions.getCategoryList(shopId + "", "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                // A null context means the fragment has detached before the response arrived, so
                // the result is dropped.
                if (getContext() == null) {
                    return;
                }
                Gson gson = new Gson();
                LogUtils.eTag("分类", responseInfo.result);
                EgglaSecondaryBean egglaSecondaryBean = gson.fromJson(responseInfo.result, EgglaSecondaryBean.class);
                if (egglaSecondaryBean.getStatus() == 1) {
                    List<EgglaSecondaryBean.DataBean> data = egglaSecondaryBean.getData();
                    if (null != data && data.size() > 0) {
                        // Clearing before adding lets a reload, such as after a shop id change,
                        // replace the old categories instead of appending to them.
                        yiJiData.clear();
                        yiJiData.addAll(data);

                        // Required categories are collected before the synthetic "All" entry is
                        // inserted, so that entry is never among them.
                        getRequiredCategory(yiJiData);


                        String isHasAllCategories = SharePreferenceMethodUtils.getIsHasAllCategories();
                        if (ValidateUtil.isNotNull(isHasAllCategories) && isHasAllCategories.equals("1")) {
                            // The "All" entry merges every first-level category's sub-categories
                            // into one list and uses id -1.
                            ArrayList<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> goodsCategoryVOListBeans = new ArrayList<>();
                            EgglaSecondaryBean.DataBean dataBean = new EgglaSecondaryBean.DataBean();

                            for (EgglaSecondaryBean.DataBean categoryData : yiJiData) {

                                if (ValidateUtil.isAbsList(categoryData.getGoodsCategoryVOList())) {
                                    goodsCategoryVOListBeans.addAll(categoryData.getGoodsCategoryVOList());
                                }
                            }

                            dataBean.setGoodsCategoryVOList(goodsCategoryVOListBeans);
                            dataBean.setName(getContext().getResources().getString(com.eltalin.common.R.string.All));
                            dataBean.setNameLang(getContext().getResources().getString(com.eltalin.common.R.string.All));
                            dataBean.setImageUrl("all");
                            dataBean.setId(-1);
                            yiJiData.add(0, dataBean);
                        }

                        primaryClassListAdapter.setData(yiJiData);
                        // The first entry, which may be the synthetic "All", is shown first.
                        // categoryId is then set to its own id and goods are requested again for
                        // it.
                        paseHClassDatas(yiJiData.get(0));
                        if (yiJiData.get(0).getId() != null) {
                            categoryId = yiJiData.get(0).getId();
                            initClassGoods();

                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                stopRefresh();
            }
        });


    }

    //必须选择的分类
    private void getRequiredCategory(List<EgglaSecondaryBean.DataBean> yiJiData) {
        mustSelectCategorys.clear();

        for (EgglaSecondaryBean.DataBean dataBean : yiJiData) {
            if (dataBean != null) {

                //分类必选
                if (dataBean.getIsRequired() != null && (dataBean.getIsRequired() - 1) == 0) {
                    String language = SharePreferenceMethodUtils.getSysSameLanguage();
                    ShopCategoryBean shopCategoryBean = new ShopCategoryBean();

                    int id = dataBean.getId();
                    shopCategoryBean.setId((long) id);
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

    /**
     * Autoplay is enabled only when there is more than one banner.
     */
    private void initData2Banner(List<EgglaSecondaryBean.DataBean.BannerInfosBean> mData) {
        bgaBanner.setAutoPlayAble(mData.size() > 1);
        bgaBanner.setData(R.layout.eggla_item_home_banner, mData, null);
    }

    private void initBgaSetting() {
        // Loads each banner item's image with Glide into the item's ImageView; banner clicks do
        // nothing.
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, EgglaSecondaryBean.DataBean.BannerInfosBean model, int position) {
                ImageView simpleDraweeView = (ImageView) itemView.findViewById(R.id.eggla_view_home_banner_img);

                Glide.with(getContext())
                        .load(model.getImageUrl()).into(simpleDraweeView);
            }
        });
        bgaBanner.setDelegate(new BGABanner.Delegate<View, EgglaSecondaryBean.DataBean.BannerInfosBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable EgglaSecondaryBean.DataBean.BannerInfosBean model, int position) {
            }
        });
    }

    private void stopRefresh() {
    }

    /**
     * 初始化适配器
     * *
     */
    private void initAdapter(List<EgglaHomeClassGoods.DataBean> goodsListBeanList) {
        // The first call chooses the item layout from the MT-style preference and wires all
        // listeners once. Later calls only swap in the new goods list.
        if (baseQuickAdapter == null) {

            String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();
            int itemLayout = R.layout.item_secondclassgood;
            if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
                itemLayout = R.layout.meituan_item_secondclassgood;
            }
            baseQuickAdapter = new ShopSecondClassGoodsAdapter(itemLayout, getActivity(), goodsListBeanList, shopcarview, shopInfo);
            // Collects the shop's delivery and pricing fields, substituting 0 for missing values.
            // It then opens the goods-details screen with them and the category data. Taps are
            // ignored while shopInfo is null.
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //跳转商品详情页面，
                    SharePreferenceMethodUtils.getIsShowEgglaStyle();


                    EgglaHomeClassGoods.DataBean dataBean = baseQuickAdapter.getData().get(position);
                    if (shopInfo != null) {
                        long agentId = shopInfo.getAgentId();
                        String shoplng = shopInfo.getLng() + "";
                        String shoplat = shopInfo.getLat() + "";
                        double packetPrice = shopInfo.getPacketPrice();
                        Double freeYunFei = 0.0;
                        Double freeYunFeiMoney = 0.0;

                        if (shopInfo.getFreeYunFei() != null) {
                            freeYunFei = shopInfo.getFreeYunFei();
                        }
                        if (shopInfo.getFreeYunFeiMoney() != null) {
                            freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
                        }

                        int isPeisong = 0;
                        if (shopInfo.getIsPeiSong() != null) {
                            isPeisong = shopInfo.getIsPeiSong();
                        }
                        int isDaodian = 0;
                        if (shopInfo.getIsDaoDian() != null) {
                            isDaodian = shopInfo.getIsDaoDian();
                        }
                        Long expectDeliveryTime = 0L;
                        if (shopInfo.getExpectDeliveryTime() != null) {
                            expectDeliveryTime = shopInfo.getExpectDeliveryTime();
                        }

                        Double startfree = 0.0;
                        if (shopInfo.getStartFree() != null) {
                            startfree = shopInfo.getStartFree();
                        }

                        int markid = 0;
                        int number = 0;


                        // Looks up this user's cart rows for the shop to pass on the goods' markId
                        // and quantity. With several rows for the same goods, such as different
                        // specs, the last match wins, and a non-positive count is reported as 0.
                        List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, SharePreferenceMethodUtils.getShareUserName());
                        if (dbList.size() > 0) {
                            for (int i = 0; i < dbList.size(); i++) {
                                if (dbList.get(i) != null && ((long) 0 == dbList.get(i).getGoodsId() - dataBean.getId())) {
                                    markid = dbList.get(i).getMarkId();
                                    if (dbList.get(i).getNumber() > 0) {
                                        number = dbList.get(i).getNumber();
                                    }
                                }
                            }
                        }

                        JumpUtil.gotoGoodsDetails(getContext(), shopId, dataBean.getCategoryId(), dataBean.getId()
                                , shopInfo.getShopName(), markid, agentId, hasOrder, number, shoplat, shoplng,
                                yunfei, startfree, distancePrice, packetPrice, dataBean.getPacketPrice(), shopInfo.getFixedCost(), shopInfo.getWithinDistance(),
                                shopInfo.getOneKmCost(), freeYunFei, freeYunFeiMoney, false,
                                type, isPeisong, isDaodian, 0, 0, "", expectDeliveryTime, dataBean.getImageUrl(), dataBean.getImageUrlB(), mustSelectCategorys);

                    }
                }
            });
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean dataBean = baseQuickAdapter.getData().get(position);

                    // Only the multi-spec button reacts. Company users cannot add to the cart;
                    // otherwise the Hanmei-style setting opens the details page, and the default
                    // shows the spec chooser.
                    switch (view.getId()) {
                        case R.id.ll_btn_sel: //多规格
                            if (!EgglaDataUtils.isCompanyUser()) {//企业用户不让加入购物车

                                if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("shopId", dataBean.getShopId());
                                    bundle.putLong("categoryId", dataBean.getCategoryId());
                                    bundle.putLong("goodsId", dataBean.getId());
                                    EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                                } else {
                                    getGoodsDetail(dataBean.getShopId(), dataBean.getCategoryId(), dataBean.getId());
                                }
                            }
                            break;
                    }
                }
            });
            // Mirrors the cart dialog's callbacks. Here the limit-aware variant always calls
            // getHasBuyCount, so the product is expected to carry a purchase-limit type.
            baseQuickAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean product, int type) {
                    updateGoods(product, type, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
                    getHasBuyCount(product, product.getCanBuyType(), type);

                }

                @Override
                public void delShop(Long shopId) {

                }
            });

            egglaActivityGoodsclassRv.setAdapter(baseQuickAdapter);
        } else {
            baseQuickAdapter.setNewData(goodsListBeanList);
            baseQuickAdapter.notifyDataSetChanged();
        }



    }

    /**
     * 商品多规格
     **/
    private void getGoodsDetail(final Long shopId, final Long categoryId, Long goodsId) {
        // Fetches a goods item's specs and opens the spec chooser anchored on the fragment's
        // container. The chooser opens only when the response has status 1 and includes shop info.
        // Errors thrown while showing it are printed, and request failures are ignored.
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean bean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                if (1 == bean.getStatus() && bean.getInfo() != null && bean.getInfo().getShopInfo() != null) {
                    try {
                        new ShowSpecsGoodsPopWindowsUtil().showSpec(bean, getActivity(), egglaFragmentClassLlContainer, 0, SharePreferenceMethodUtils.getShareUserName(), categoryId,
                                shopId, 2, sysCommon.getMoneyFlag(getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    //多规格、加减数量
    private void updateGoods(ShopCarBean shopCarBean, int type, boolean updateDB, boolean sendEventBus) {
        if (shopCarBean != null && shopInfo != null) {
            int markId = 0;
            String goodsAttrVals = "";
            if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
                goodsAttrVals = shopCarBean.goodsAttrVals;
            }


            // A fresh bean is filled field by field rather than saving the caller's object; the
            // yunfei and startFree values are stored as strings.
            ShopCarBean product = new ShopCarBean();
            product.setNumber(shopCarBean.getNumber());
            product.setMarkId(markId);
            product.setUsername(shopCarBean.getUsername());
            product.setShopId(shopCarBean.getShopId());
            product.setShopName(shopCarBean.getShopName());
            product.setType(1);
            product.setCategoryId(shopCarBean.getCategoryId());
            product.setGoodsId(shopCarBean.getGoodsId());
            product.setSpecsId(shopCarBean.getSpecsId());
            product.setIsZhekou(shopCarBean.getIsZhekou());
            if (shopCarBean.getSpecsName() != null) {
                product.setSpecsName(shopCarBean.getSpecsName());
            } else {
                product.setSpecsName("");
            }
            product.setMinBuyCount(shopCarBean.getMinBuyCount());
            product.goodsAttrVals = goodsAttrVals;
            product.setShopName(shopCarBean.getShopName());
            product.setImageUrl(shopCarBean.getImageUrl());
            product.setImageUrlB(shopCarBean.getImageUrlB());
            product.setGoodsName(shopCarBean.getGoodsName());
            product.setPrice(shopCarBean.getPrice());
            product.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
            product.setIsPeisong(shopCarBean.getIsPeisong());
            product.setIsDaodian(shopCarBean.getIsDaodian());
            product.setYunfei(shopCarBean.getYunfei() + "");
            product.setStartFree(shopCarBean.getStartFree() + "");
            product.setLat(shopCarBean.getLat());
            product.setLng(shopCarBean.getLng());
            product.setStock(shopCarBean.getStock());
            product.setSchoolId(shopCarBean.getSchoolId());
            product.setPacketPrice(shopCarBean.getPacketPrice());
            product.setCanZhiYou(shopCarBean.getCanZhiYou());
            product.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
            product.setAppointAfterTime(shopCarBean.getAppointAfterTime());
            product.setAppointAfterDate(shopCarBean.getAppointAfterDate());
            product.setIsAppointment(shopCarBean.getIsAppointment());
            product.setFreeYunFei(shopCarBean.getFreeYunFei());
            product.setFixedCost(shopCarBean.getFixedCost());
            product.setWithinDistance(shopCarBean.getWithinDistance());
            product.setOneKmCost(shopCarBean.getOneKmCost());
            product.setGroup(shopCarBean.isGroup());
            product.setExpectDeliveryTime(shopCarBean.getExpectDeliveryTime());
            product.setOriginalPrice(shopCarBean.getOriginalPrice());
            product.setWeight(shopCarBean.getWeight());
            product.setWithinWeight(shopCarBean.getWithinWeight());
            product.setFixedWeightCost(shopCarBean.getFixedWeightCost());
            product.setOneKgWeightCost(shopCarBean.getOneKgWeightCost());
            product.setSchoolName(shopCarBean.getSchoolName());
            product.setAgentId(shopCarBean.getAgentId());
            product.setCanBuyCount(shopCarBean.getCanBuyCount());
            product.setCanBuyType(shopCarBean.getCanBuyType());
            product.setCanBuyTimes(shopCarBean.getCanBuyTimes());
            product.setCheckStock(shopCarBean.getCheckStock());
            product.setStock(shopCarBean.getStock());
            product.setCloudGoodType(shopCarBean.getCloudGoodType());
            product.setFreeGoods(shopCarBean.isFreeGoods());
            product.setInitialPrice(shopCarBean.getInitialPrice());
            // The multi-shop-order flag is true only when the shop's value equals 1.
            if (shopInfo != null && shopInfo.getIsSupportMuchShopOrder() != null && (shopInfo.getIsSupportMuchShopOrder() - 1 == 0)) {
                product.setSupportMuchShopOrder(true);
            } else {
                product.setSupportMuchShopOrder(false);
            }
            if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
                try {
                    product.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
                } catch (Exception e) {

                }
            }

            // Matches an existing cart row by shop, goods, spec id, attribute values and user, so
            // the saved bean carries that row's markId; with no match it stays 0.
            List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(), product.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
            if (list != null && list.size() > 0 && list.get(0) != null) {
                product.setMarkId(list.get(0).getMarkId());
            }
            // A positive canBuyType keeps the caller's limitCount. Otherwise the limit is set to
            // -1, the value also used in getHasBuyCount for goods without a limit.
            if (product.getCanBuyType() != null && product.getCanBuyType() > 0) {
                product.setLimitCount(shopCarBean.getLimitCount());
            } else {
                product.setLimitCount(-1);
            }
            if (updateDB) {
                SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
            }

            if (sendEventBus) {
                // Tags the event with this class name, so listeners can tell where it came from.
                // This fragment's own listener refreshes the cart bar for it, because only one
                // other page's name is filtered out.
                product.setFromPageName(this.getClass().getName());
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, type, product));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
            }
        }
    }

    /**
     * 获取已购买某产品的数量
     **/

    private void getHasBuyCount(final ShopCarBean product, final Integer canBuyType, final int type) {
        int isToday = 0;

        // Maps the limit type to the request flag: 1 sends 0, 2 sends 1, and any other type sends
        // 0.
        if (canBuyType == 1) {
            isToday = 0;
        }
        if (canBuyType == 2) {
            isToday = 1;
        }

        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", isToday + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    if (1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {

                            // With a limit type other than 0, reaching canBuyTimes blocks further
                            // buying. If canBuyTimes is 2 and 2 were bought, limitCount becomes 0
                            // and a toast appears; with 1 bought it becomes canBuyCount.
                            if (canBuyType != null && canBuyType != 0) {
                                if (Integer.valueOf(bean.getInfo().toString()) >= product.getCanBuyTimes()) {
                                    ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                    product.setLimitCount(0);
                                } else {
                                    product.setLimitCount(product.getCanBuyCount());
                                }
                            } else {
                                product.setLimitCount(-1);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The cart is saved even when the status is not 1 or parsing fails; limitCount
                // then keeps whatever value the product already had.
                updateGoods(product, type, true, true);

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //获得限购商品已购买的数量，失败
                updateGoods(product, type, true, true);

            }
        });
    }

    /**
     * 初始化二级分类
     **/
    private void initVTab(List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> goodsCategoryVOList) {
        egglaActivityGoodsclassEvcv.setClassDatas(goodsCategoryVOList);
        this.currentSecondCategoryPos = 0;
        egglaActivityGoodsclassEvcv.setOnItemSelected(new EgglaVScrollClassView.OnItemSelected<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean>() {
            @Override
            public void onItemSelected(EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean itemData, int pos) {
                categoryId = itemData.getId();
                currentSecondCategoryPos = pos;
                initClassGoods();
            }
        });
    }

    /**
     * Prepares the second-level list of a first-level category so that index 0 is an "All" entry
     * carrying the first-level id. For id 12 with children 30 and 31, the result is All(12), 30,
     * 31 with categoryId 12, and an empty or null list becomes just All(12).
     */
    private void paseHClassDatas(EgglaSecondaryBean.DataBean itemData) {
        secondCategoryVOList = itemData.getGoodsCategoryVOList();

        if (secondCategoryVOList != null && secondCategoryVOList.size() > 0) {
            Integer firstId = secondCategoryVOList.get(0).getId();
            // Skips the insert when the first entry already has the first-level id, so choosing
            // the same category again does not stack "All" entries; the comparison is null-safe on
            // both sides.
            if (firstId == null ? itemData.getId() != null : !firstId.equals(itemData.getId())) {
                //添加一个全部的分类
                EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean goodsCategoryVOListBean = new EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean();
                goodsCategoryVOListBean.setName(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.All));
                goodsCategoryVOListBean.setId(itemData.getId());
                secondCategoryVOList.add(0, goodsCategoryVOListBean);
            }
        } else {
            if (secondCategoryVOList == null) {
                secondCategoryVOList = new ArrayList<>();
            }
            //添加一个全部的分类
            EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean goodsCategoryVOListBean = new EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean();
            goodsCategoryVOListBean.setName(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.All));
            goodsCategoryVOListBean.setId(itemData.getId());
            secondCategoryVOList.add(0, goodsCategoryVOListBean);
        }

        if (secondCategoryVOList.get(0).getId() != null) {
            categoryId = secondCategoryVOList.get(0).getId();
        }

        // The category banner is loaded only when the centre-banner preference is "1".
        String isShopHasCenterBanner = SharePreferenceMethodUtils.getIsShopHasCenterBanner();
        if (ValidateUtil.isNotNull(isShopHasCenterBanner) && isShopHasCenterBanner.equals("1")) {
            shopBanner.initShopCategoryBanner(shopId + "", itemData.getId() + "");
        }

        initVTab(secondCategoryVOList);

        initClassGoods();
    }

    /**
     * 获取商品（已选中的下标）
     **/
    private void initClassGoods() {

        if (this.currentSecondCategoryPos >= egglaActivityGoodsclassEvcv.getCategoryCount() - 1) {
            egglaActivityRefreshandloadmoreTrl.setEnableLoadmore(false);
        } else {
            egglaActivityRefreshandloadmoreTrl.setEnableLoadmore(true);
        }

        if (currentSecondCategoryPos <= 0) {
            egglaActivityRefreshandloadmoreTrl.setEnableRefresh(false);
        } else {
            egglaActivityRefreshandloadmoreTrl.setEnableRefresh(true);
        }

        ApiHomeActions.getGoodsList(shopId + "", categoryId + "", sortType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla分类商品", responseInfo.result);

                EgglaHomeClassGoods egglaHomeClassGoods = new Gson().fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                // A status of 1 with goods shows the list and fills the adapter. An empty list
                // shows the no-goods tip instead. Other statuses and failures leave the screen as
                // it was.
                if (null != egglaHomeClassGoods && 1 == egglaHomeClassGoods.getStatus()){
                    List<EgglaHomeClassGoods.DataBean> data = egglaHomeClassGoods.getData();
                    if (ValidateUtil.isAbsList(data)){
                        noGoodsTipsContainer.setVisibility(View.GONE);
                        goodsInfoContainer.setVisibility(View.VISIBLE);
                        initAdapter(data);
                    }else {
                        noGoodsTipsContainer.setVisibility(View.VISIBLE);
                        goodsInfoContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    /**
     * 设置Eggla横向分类数据
     *
     * @param dataBeanList
     */
    private void initHTab(List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> dataBeanList) {
        egglaActivityGoodsclassEhcv.setClassDatas(dataBeanList);
        categoryId = dataBeanList.get(0).getId();

        initClassGoods();
        egglaActivityGoodsclassEhcv.setOnItemSelected(new EgglaHScrollClassView.OnItemSelected() {
            @Override
            public void onItemSelected(EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean goodsCategoryVOListBean, int position) {
                categoryId = goodsCategoryVOListBean.getId();
                initClassGoods();

            }
        });
    }

    /**
     * EventBus delivers events to this method on the main thread because of its onEventMainThread
     * name; it keeps the cart bar, the goods list and the category selection in step with other
     * screens.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.GOODS_COUNTS_MODIFY:
                switch (commonEvent.getOp()) {
                    // Ops 1 and 2 refresh the cart bar unless the change came from the shop home
                    // activity. Op 3 also reloads the goods list.
                    case 1:
                    case 2:
                        ShopCarBean car = (ShopCarBean) commonEvent.getObj();
                        if (car != null) {
                            if (TextUtils.isEmpty(car.getFromPageName()) || !"com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(car.getFromPageName())) {
                                shopcarview.refresh();
                            }
                        }
                        break;
                    case 3:
                        initClassGoods();
                        shopcarview.refresh();
                        break;
                    default:
                        break;
                }
                break;
            // Spec quantity changes from goods details go through the limit check when a limit
            // type is set, then through the four-argument updateGoods.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL:
                if (commonEvent.getObj() != null) {
                    ShopCarBean product = (ShopCarBean) commonEvent.getObj();
                    if (product.getCanBuyType() != null) {
                        getHasBuyCount(product, product.getCanBuyType(), commonEvent.getOp());
                    } else {
                        updateGoods(product, commonEvent.getOp(), true, true);
                    }
                }
                break;
            // Same flow for changes from the shop page, except products without a limit type use
            // the two-argument updateGoods.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:
                if (commonEvent.getObj() != null) {
                    ShopCarBean product = (ShopCarBean) commonEvent.getObj();
                    if (product.getCanBuyType() != null) {
                        getHasBuyCount(product, product.getCanBuyType(), commonEvent.getOp());
                    } else {
                        updateGoods(product, commonEvent.getOp());
                    }
                }
                break;
            case CommonEventKey.EGGLA_SHOPID_UPDATE:
                if (commonEvent.getObj() instanceof Long) {
                    // A new shop id reloads the categories, which resets the selection and the
                    // goods list.
                    shopId = (Long) commonEvent.getObj();
                    initClass();

                }

                break;

            case CommonEventKey.GOTO_FENLEI:
                // Selects the first-level category whose name matches the event value; with no
                // match it falls back to index 0.
                if (commonEvent.getValue() != null && yiJiData != null && yiJiData.size() > 0) {
                    String categoryName = commonEvent.getValue();

                    int position = 0;
                    for (int i = 0; i < yiJiData.size(); i++) {
                        if (categoryName.equals(yiJiData.get(i).getName())) {
                            position = i;
                            break;
                        }
                    }
                    primaryClassListAdapter.setThisPosition(position);
                    primaryClassListAdapter.notifyDataSetChanged();
                    paseHClassDatas(yiJiData.get(position));

                }
                break;

            case CommonEventKey.REQUIRED_CATEGORY_DATA:

                // Selects the first-level category whose id equals the required category's id; if
                // none matches, nothing changes.
                if (commonEvent.getObj() != null && commonEvent.getObj() instanceof ShopCategoryBean) {

                    ShopCategoryBean shopCategoryBean = (ShopCategoryBean) commonEvent.getObj();

                    for (int i = 0; i < yiJiData.size(); i++) {
                        if (shopCategoryBean.getId() != null && yiJiData.get(i) != null && yiJiData.get(i).getId() != null &&
                                shopCategoryBean.getId() - yiJiData.get(i).getId() == 0) {
                            primaryClassListAdapter.setThisPosition(i);
                            primaryClassListAdapter.notifyDataSetChanged();
                            paseHClassDatas(yiJiData.get(i));
                            break;
                        }
                    }
                }
                break;

        }
    }


    //多规格、加减数量
    private void updateGoods(ShopCarBean shopCarBean, int type) {
        int markId = 0;
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
            goodsAttrVals = shopCarBean.goodsAttrVals;
        }

        if (EgglaDataUtils.getShopInfoBean() != null && shopInfo != null) {
            ShopCarBean product = new ShopCarBean();
            product.setNumber(shopCarBean.getNumber());
            product.setMarkId(markId);
            product.setUsername(shopCarBean.getUsername());
            product.setShopId(shopId);
            product.setShopName(shopInfo.getShopName());
            product.setType(1);
            product.setCategoryId(shopCarBean.getCategoryId());
            product.setGoodsId(shopCarBean.getGoodsId());
            product.setSpecsId(shopCarBean.getSpecsId());
            product.setIsZhekou(shopCarBean.getIsZhekou());
            if (shopCarBean.getSpecsName() != null) {
                product.setSpecsName(shopCarBean.getSpecsName());
            } else {
                product.setSpecsName("");
            }
            product.goodsAttrVals = goodsAttrVals;
            product.setShopName(shopCarBean.getShopName());
            product.setShopNameLang(ValidateUtil.isNotNull(shopInfo.getShopNameLang()) ? shopInfo.getShopNameLang() : "");
            product.setImageUrl(shopCarBean.getImageUrl());
            product.setImageUrlB(shopCarBean.getImageUrlB());
            product.setGoodsName(shopCarBean.getGoodsName());
            product.setPrice(shopCarBean.getPrice());
            product.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
            product.setIsPeisong(shopCarBean.getIsPeisong());
            product.setIsDaodian(shopCarBean.getIsDaodian());
            product.setYunfei(shopCarBean.getYunfei());
            product.setStartFree(shopCarBean.getStartFree() + "");
            product.setLat(shopCarBean.getLat());
            product.setLng(shopCarBean.getLng());
            product.setStock(shopCarBean.getStock());
            product.setSchoolId(shopCarBean.getSchoolId());
            product.setPacketPrice(shopCarBean.getPacketPrice());
            product.setCanZhiYou(shopCarBean.getCanZhiYou());
            product.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
            product.setFreeYunFei(shopInfo.getFreeYunFei());
            product.setFixedCost(shopInfo.getFixedCost());
            product.setWithinDistance(shopInfo.getWithinDistance());
            product.setOneKmCost(shopInfo.getOneKmCost());
            product.setExpectDeliveryTime(shopInfo.getExpectDeliveryTime());
            product.setOriginalPrice(shopCarBean.getOriginalPrice());
            product.setWeight(shopCarBean.getWeight());
            product.setWithinWeight(shopCarBean.getWithinWeight());
            product.setFixedWeightCost(shopCarBean.getFixedWeightCost());
            product.setOneKgWeightCost(shopCarBean.getOneKgWeightCost());
            product.setAgentId(shopCarBean.getAgentId());
            product.setCanBuyCount(shopCarBean.getCanBuyCount());
            product.setCanBuyType(shopCarBean.getCanBuyType());
            product.setCanBuyTimes(shopCarBean.getCanBuyTimes());
            product.setCheckStock(shopCarBean.getCheckStock());
            product.setStock(shopCarBean.getStock());
            product.setCloudGoodType(shopCarBean.getCloudGoodType());
            product.setFreeGoods(shopCarBean.isFreeGoods());
            product.setInitialPrice(shopCarBean.getInitialPrice());
            if (shopInfo != null && shopInfo.getIsSupportMuchShopOrder() != null && (shopInfo.getIsSupportMuchShopOrder() - 1 == 0)) {
                product.setSupportMuchShopOrder(true);
            } else {
                product.setSupportMuchShopOrder(false);
            }
            if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
                try {
                    product.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
                } catch (Exception e) {

                }
            }
            // The cart row is matched with the incoming bean's shop id, while the saved bean uses
            // this fragment's shopId.
            List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(), product.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
            if (list != null && list.size() > 0 && list.get(0) != null) {
                product.setMarkId(list.get(0).getMarkId());
            }
            if (product.getCanBuyType() != null && product.getCanBuyType() > 0) {
                product.setLimitCount(shopCarBean.getLimitCount());
            } else {
                product.setLimitCount(-1);
            }
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
            shopcarview.refresh();
            product.setFromPageName(this.getClass().getName());
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, type, product));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreateView; because registration is skipped when
        // already registered, a recreated view does not register twice.
        EventBus.getDefault().unregister(this);
    }
}
