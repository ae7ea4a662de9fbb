/*
 * Drives one shop's menu screen: a horizontal category bar on top of a sectioned goods list, tied
 * to a cart view and cart dialog handed in through the constructor. The goods and the category
 * tabs are both built from one goods-list request per shop (getCategoryList, then showGoodsList),
 * and scrolling, tapping a tab or picking from the category dialog keeps the selected tab and the
 * list position in step. Cart changes from the adapter, the cart view or EventBus events all go
 * through updateGoods, which writes a ShopCarBean to the local cart database through SysDBUtils,
 * refreshes the cart view and re-posts a GOODS_COUNTS_MODIFY event. Shop settings from
 * initShopInfo are kept in fields and copied into every saved cart row, every goods-detail jump
 * and the order-page intent. onViewCreated must run before initShopInfo, because the preference
 * helper and the views are only set there.
 */
package com.eltalin.o2o.fragment.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.AddressListBean;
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
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.baidushenghuo.views.PinnedHeaderListView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.order.MeiTuanSubmitOrderActivity;
import com.eltalin.o2o.activity.shop.EgglaShoppCarActivity;
import com.eltalin.o2o.adapter.GoodsAdapterV2;
import com.eltalin.o2o.adapter.ShopCategoryHListAdapter;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.PinDanShopCarView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The lint suppression covers the non-default constructor below, which takes the cart view, the
 * cart dialog and two shop values directly instead of through arguments.
 */
@SuppressLint("ValidFragment")
public class PinDanShopDetailsClassFragment extends BaseFragment implements View.OnClickListener,
        ScrollableHelper.ScrollableContainer {
    /**
     * True lets onScroll move the category selection to follow the goods list; touching the list
     * sets it true and touching the category bar or picking a category sets it false, so a jump
     * made from a tab does not feed back into the tabs.
     */
    private boolean isScroll = true;
    /**
     * 是否可配送
     */
    private int isPeisong = 0;
    /**
     * 是否可到店  0不可以，1可以
     */
    private int isDaodian = 0;

    /**
     * Taken from getActivity() in onViewCreated and passed to both GoodsAdapterV2 constructors and
     * to the spec popup.
     */
    private Activity activity;
    /**
     * 父容器
     */
    private FrameLayout animation_viewGroup;
    private String shopName = "";
    private String shopNameLang = "";
    private String type = "";

    /**
     * Only declared here; none of the methods in this class read or write it.
     */
    private boolean isArriveDeliveryPrice = false;
    /**
     * Shop coordinates are kept as strings, default "0", and become numbers through
     * JYMathDoubleUtils.str2Double when an adapter is built; initShopInfo overwrites them with the
     * bean's lat and lng.
     */
    private String shoplng = "0";
    private String shoplat = "0";
    /**
     * Set from the saved default delivery address in initData and replaced whenever a
     * SELECTED_NEW_ADDRESS event arrives.
     */
    private String deliveryId = "";
    private int number = 0;
    private boolean isClean = false;
    /**
     * One entry per non-null goods section, rebuilt in showGoodsList; the same list instance backs
     * categoryAdapter and the category dialog, so it is cleared and refilled rather than replaced.
     */
    private List<ShopCategoryBean> categoryList = new ArrayList<>();
    /**
     * Same instance is handed to GoodsAdapterV2, so showGoodsList and updateGoodsListNum change it
     * in place and then notify the adapter.
     */
    private List<GoodsBean.DataBean> goodsList = new ArrayList<>();
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();
    private HashMap<String, ShopCarBean> dbSpecsMap = new HashMap<>();
    private View mView;
    private int count = 0;
    /**
     * 全部商品的总价
     */
    private double sum = 0;
    private double tablewarePrice = 0;
    private ShopCategoryHListAdapter categoryAdapter;
    /**
     * Normally created in initData with the cart view; showGoodsList only builds one itself when
     * this is still null.
     */
    private GoodsAdapterV2 goodsAdapter;
    private String username = "";
    private Double startfree = 0.00;
    private Double shopYunfei = 0.00;
    private String yunfei = "";
    private PinnedHeaderListView lv_goods;
    private ImageView img_categoryrighticon;
    private LinearLayout ll_goods, ll_loading, ll_empty;
    private TextView tv_loading;
    private RecyclerView rv_category;
    /**
     * Defaults to 1 and is replaced by the constructor and by initShopInfo; the value is stored
     * under "useriswork" in preferences each time shop info or a goods click comes in.
     */
    private int isWork = 1;
    /**
     * Read from the fragment arguments in onCreateView; getCategoryList does nothing while it is
     * null or not positive, and initShopInfo replaces it and reloads when the shop changes.
     */
    private Long shopId;
    private SharePreferenceUtils sharePreferenceUtils;
    private double packetPrice = 0.0;
    /**
     * Starts at 1 and is replaced by getSettings when the settings call returns a non-null value;
     * it is forwarded to the goods-detail jump and the order page.
     */
    private int hasOrder = 1;
    private Integer hasCanJu = 0;
    private Double canJuPrice = 0.0;
    private RelativeLayout.LayoutParams mListsParams;
    private RelativeLayout ll_ll;
    private Long schoolId;
    /**
     * 是否开启预约
     */
    private Integer isAppointment = 0;
    private Integer appointAfterDate = 0;
    private String appointAfterTime = "";

    private Double freeYunFei = 0.00;
    private Double freeYunFeiMoney = 0.00;
    private Double fixedCost = 0.00, withinDistance = 0.00, oneKmCost = 0.00;
    /**
     * 末端配送费
     */
    private Double distancePrice = 0.00;
    /**
     * 期望配送时长
     */
    private Long expectDeliveryTime = 0L;
    private String schoolName = "";

    private Long agentId = 0L;
    private String shopPhone = "";

    /**
     * Holds the JSON of the last operating-data record built by a goods click or a cart change
     * before it is submitted.
     */
    private String jsonInfo = "";
    // 运营数据上传
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;

    /**
     * These three weight settings come straight from initShopInfo and are copied into every cart
     * row saved by updateGoods.
     */
    private String fixedWeightCost;
    private String withinWeight;
    private String oneKgWeightCost;


    /**
     * Holds a type code as a string constant; nothing in this class compares against it.
     */
    public class TYPE_CODE {
        /*** 商家详情 */
        public final static String TYPE_SHOP_DETAIL = "1";
    }

    public class Extras_Val {
        /*** 没有二级分类 */
        public final static int SECONDCATEGORY_HID = 0;
        /*** 有二级分类 */
        public final static int SECONDCATEGORY_SHOW = 1;
    }

    /**
     * Argument keys read in onCreateView; callers building the fragment's Bundle must use these
     * same names.
     */
    public class EXTRA_CODE {
        public static final String SHOPID = "shopId";
        public static final String HAVE_SECONDCATEGORY = "hasSecondCategory";
        public static final String S_TYPE = "type";
    }

    /**
     * Handler with no explicit looper, so it binds to the thread that constructs the fragment;
     * selectCategory sends it an empty message and bindView posts delayed work on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Any message just redraws the category bar, so every selection change reaches the
            // adapter through the message queue instead of inside the scroll callback.
            categoryAdapter.notifyDataSetChanged();
        }
    };
    /**
     * 记录需要必须选择的分类
     */
    private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();
    /**
     * Stores the shop values and the cart view and dialog; bindView calls methods on pdscv, so it
     * must not be null by the time the view is created.
     */
    public PinDanShopDetailsClassFragment(Double distancePrice, int isWork, PinDanShopCarView pdscv, ShopCarDialog sc) {
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        shopcarview = pdscv;
        shopcardialog = sc;
    }

    /**
     * Gives ScrollableHelper the goods list as the scrolling child; this is null until initView
     * has found it.
     */
    @Override
    public View getScrollableView() {
        return lv_goods;
    }

    /**
     * Index of the selected tab, kept by selectCategory and used as the highlighted row when the
     * category dialog opens.
     */
    private int currentCategoryPos = 0;
    private ShopCarDialog shopcardialog;

    /**
     * Only one category dialog is kept; showCategoryDialog closes the previous one if it is still
     * showing before it builds a new one.
     */
    private Dialog categoryDialog;
    private PinDanShopCarView shopcarview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only; the views are looked up in initView, which runs from onViewCreated.
        mView = inflater.inflate(R.layout.fragment_shopdetailsclassv2, container, false);
        // The check stops a second registration when the view is recreated while the fragment
        // instance lives on; onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments type and shopId keep their defaults, so no goods request is made until
        // initShopInfo supplies a shop id.
        if (getArguments() != null) {
            type = getArguments().getString(EXTRA_CODE.S_TYPE);
            // Bundle.getLong returns 0 for a missing key, and a 0 shop id makes getCategoryList
            // return without a request.
            shopId = getArguments().getLong(EXTRA_CODE.SHOPID);
        }

        return mView;
    }

    /**
     * Wires the cart view to the cart dialog and registers two listeners: quantity changes made in
     * the cart go into updateGoods, and cart reloads go into updateGoodsListNum.
     */
    public void bindView() {// 绑定购物车
        shopcarview.bindDialog(shopcardialog, new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean goods, int population) {
                // Changes from the cart go through the same save path as list taps, with the event
                // broadcast turned on.
                updateGoods(goods, population, true);
            }

            @Override
            public void updateProduct(ShopCarBean goods, int population, boolean isxiangou) {
                // The limited-purchase version only acts on goods with a purchase-limit type; for
                // other goods this callback does nothing.
                if (goods.getCanBuyType() != null) {// 限购商品
                    getHasBuyCount(goods, goods.getCanBuyType(), population);
                }

            }

            @Override
            public void delShop(Long shopId) {

            }
        });
        shopcarview.setUpdateGoodsListener(new PinDanShopCarView.UpdateGoodsListener() {
            @Override
            public void onUpdate(final HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> shopCarDBList) {
                // Recounting waits 400 ms before the goods list and category badges are updated
                // from the map the cart view passes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateGoodsListNum(dbGoodsMap);
                    }
                }, 400);

            }
        });
    }
    /**
     * Order matters: initView finds the views and binds the cart, initData needs those views to
     * attach adapters and listeners, and only then are the goods and settings requested.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharePreferenceUtils = new SharePreferenceUtils(getContext());

        submitUtils = new OperatingSubmitUtils();
        username = SharePreferenceMethodUtils.getShareUserName();
        activity = getActivity();
        // The school id is only parsed when the stored string is not empty; an empty string leaves
        // schoolId null.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }

        initView();
        initListener();
        initData();
        getCategoryList();
        getSettings();
    }

    private void initListener() {
        img_categoryrighticon.setOnClickListener(this);
    }

    /**
     * Public so it can run again, but each call rebinds the cart listeners and looks the views up
     * again from mView.
     */
    public void initView() {
        bindView();
        rv_category = mView.findViewById(R.id.rv_category);
        lv_goods = mView.findViewById(R.id.lv_goods);
        ll_goods = mView.findViewById(R.id.ll_goods);
        ll_empty = mView.findViewById(R.id.ll_empty);
        ll_loading = mView.findViewById(R.id.ll_loading);
        ll_ll = mView.findViewById(R.id.activity_main);
        tv_loading = mView.findViewById(R.id.tv_loading);
        img_categoryrighticon = mView.findViewById(R.id.img_categoryrighticon);
        count = 0;
        // Keeps the layout params of the goods container; nothing else in this class reads
        // mListsParams.
        mListsParams = (RelativeLayout.LayoutParams) ll_goods.getLayoutParams();

    }

    /**
     * EventBus 2 calls this on the main thread for every posted CommonEvent, and the switch on the
     * key picks what to do.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            // A newly chosen address replaces the delivery id, phone and name taken from
            // preferences in initData.
            case CommonEventKey.SELECTED_NEW_ADDRESS:
                AddressListBean.DataBean bean = (AddressListBean.DataBean) event.getObj();
                deliveryId = bean.getId() + "";
                phone = bean.getTelephone();
                name = bean.getBuyer();
                break;
            // Ops 1 and 2 carry a ShopCarBean and only refresh the cart view; op 3 refreshes it
            // with no object needed.
            case CommonEventKey.GOODS_COUNTS_MODIFY:
                switch (event.getOp()) {
                    case 1://添加|减
                    case 2:
                        ShopCarBean carBean = (ShopCarBean) event.getObj();
                        if (carBean != null) {
                            // The refresh is skipped only for beans marked with that activity
                            // name; beans posted by updateGoods here carry this fragment's own
                            // class name, so they still trigger a refresh.
                            if (TextUtils.isEmpty(carBean.getFromPageName()) || !"com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(carBean.getFromPageName())) {// 过滤本Activity类里面事件
                                shopcarview.refresh();
                            }
                        }
                        break;
                    case 3://全部清除购物车
                        shopcarview.refresh();
                        break;
                }
                break;
            // A LOGIN event goes straight to the order page; gotoOrderSure sends the user to
            // register again if the stored user name is still empty.
            case CommonEventKey.LOGIN://前往下单页
                gotoOrderSure();
                break;
            // Quantity changes from other screens: limited goods first fetch the purchase count,
            // the rest are saved directly; event.getOp() is passed on as the change type.
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:// 限购活动

                if (event.getObj() != null) {
                    ShopCarBean product = (ShopCarBean) event.getObj();

                    if (product.getCanBuyType() != null) {// 限购商品
                        getHasBuyCount(product, product.getCanBuyType(), event.getOp());

                    } else {
                        updateGoods(product, event.getOp(), true);
                    }
                }

                break;
            // Finds the tab whose id equals the category in the event, selects it with the tab bar
            // scrolled to it, and jumps the goods list to the start of that section.
            case CommonEventKey.REQUIRED_CATEGORY_DATA://选择分类
                Object obj = event.getObj();
                if (obj != null) {
                    if (obj instanceof ShopCategoryBean) {
                        ShopCategoryBean shopCategoryBean = (ShopCategoryBean) obj;
                        for (int i = 0; i < categoryList.size(); i++) {
                            // Ids are compared by subtraction of the Long values, so null ids on
                            // either side are skipped before unboxing.
                            if (shopCategoryBean.getId() != null && categoryList.get(i).getId() != null && shopCategoryBean.getId() - categoryList.get(i).getId() == 0) {
                                selectCategory(i, false);
                                if (goodsAdapter != null && lv_goods != null) {
                                    // Each earlier section adds its item count plus one header
                                    // row; sections of 3 and 5 goods put section 2 at list row
                                    // (3+1)+(5+1)=10.
                                    int rightSection = 0;
                                    for (int x = 0; x < i; x++) {
                                        rightSection += (goodsAdapter.getCountForSection(x) + 1);
                                    }
                                    lv_goods.setSelection(rightSection);
                                }
                                // Stops at the first matching category, so only one tab is
                                // selected.
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies one shop's settings into the fields used for cart rows, detail jumps and the order
     * page, works out the shown `yunfei`, and reloads the goods when the shop id is new; it needs
     * onViewCreated to have set sharePreferenceUtils and the cart view.
     */
    public void initShopInfo(ShopInfoBean.InfoBean bean) {
        if (bean != null) {
            isWork = bean.getIsWork();
            distancePrice = bean.getDistancePrice();
            if (bean.getIsDaoDian() != null) {
                isDaodian = bean.getIsDaoDian();
            }
            if (bean.getIsPeiSong() != null) {
                isPeisong = bean.getIsPeiSong();
            }
            if (bean.getShopName() != null) {
                shopName = bean.getShopName();
            }
            if (bean.getStartFree() != null) {
                startfree = bean.getStartFree();
            }
            if (bean.getHasCanJu() != null) {
                hasCanJu = bean.getHasCanJu();
            }
            if (bean.getCanJuPrice() != null) {
                canJuPrice = bean.getCanJuPrice();
            }
            if (bean.getFreeYunFei() != null) {
                freeYunFei = bean.getFreeYunFei();
            }

            if (bean.getFreeYunFeiMoney() != null) {
                freeYunFeiMoney = bean.getFreeYunFeiMoney();
            }
            if (!TextUtils.isEmpty(bean.getTelephone())) {
                shopPhone = bean.getTelephone();
            }
            fixedWeightCost = bean.getFixedWeightCost();
            withinWeight = bean.getWithinWeight();
            oneKgWeightCost = bean.getOneKgWeightCost();

            agentId = bean.getAgentId();
            shopName = bean.getShopName();
            shopNameLang = bean.getShopNameLang();
            yunfei = bean.getYunfei() + "";
            shopYunfei = bean.getYunfei();
            isWork = bean.getIsWork();
            packetPrice = bean.getPacketPrice();

            fixedCost = bean.getFixedCost();
            // withinDistance only takes positive values, so a null or non-positive value from the
            // bean leaves the previous value, 0 at the start.
            if (bean.getWithinDistance() != null && bean.getWithinDistance() > 0) {
                withinDistance = bean.getWithinDistance();
            }
            oneKmCost = bean.getOneKmCost();
            expectDeliveryTime = bean.getExpectDeliveryTime();
            sharePreferenceUtils.putInt("useriswork", isWork);
            // The `yunfei` adjustment only applies when isPeisong is 1 and both getFreeYunFei()
            // and getFreeYunFeiMoney() are set, with the money not equal to -1.
            if (1 - isPeisong == 0) {
                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                if (bean.getFreeYunFei() != null) {
                    if (bean.getFreeYunFeiMoney() != null && bean.getFreeYunFeiMoney() != -1) {
                        // With delivery price type "3" the positive distancePrice replaces
                        // `yunfei`; a null or non-positive distancePrice keeps the value set
                        // above.
                        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                            if (distancePrice != null) {
                                if (distancePrice > 0) {
                                    yunfei = distancePrice + "";
                                }
                            }
                        } else {
                            // Otherwise the free amount is taken off without going below zero: 5
                            // and 2 give the string of 3, while 1 and 2 keep 1.
                            if (bean.getYunfei() >= bean.getFreeYunFeiMoney()) {
                                yunfei = JYMathDoubleUtils.sub(bean.getYunfei(), bean.getFreeYunFeiMoney()) + "";

                            } else {
                                yunfei = bean.getYunfei() + "";

                            }
                        }

                    }
                }
            }
            // Coordinates are stored as the bean values turned into strings by concatenation.
            shoplat = bean.getLat() + "";
            shoplng = bean.getLng() + "";

            if (isWork == 1) {
                sharePreferenceUtils.getString("userSelectedLat", "");
                sharePreferenceUtils.getString("userSelectedLng", "");
            }
            // The adapter is only updated when it exists; it is redrawn here only when the shop is
            // not working, while other changes show on its next refresh.
            if (goodsAdapter != null) {
                goodsAdapter.setShopInfo(bean.getId(), shopName, shopNameLang, isPeisong, isDaodian, bean.getLat(), bean.getLng(), yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment, freeYunFeiMoney);
                if (isWork == 0) {
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            // The cart view receives the same bean so its totals use the same shop settings.
            shopcarview.setShopInfo(bean);
            //店铺 id 为空或与之前不同时重新获取分类
            if (shopId == null || (bean.getId() != null && bean.getId() - shopId != 0)) {
                shopId = bean.getId();
                //获取分类
                getCategoryList();
            }
        }
    }

    /**
     * Loads delivery defaults from preferences, then builds the goods adapter, the category bar
     * and the listeners that keep them in step.
     */
    private void initData() {
        SharePreferenceMethodUtils.getShareUserDefaultAddress();

        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        // Before initShopInfo has run, shoplat and shoplng are both "0", so the adapter starts at
        // 0, 0.
        double lat = 0.00;
        double lng = 0.00;
        if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)) {
            lat = JYMathDoubleUtils.str2Double(shoplat);
            lng = JYMathDoubleUtils.str2Double(shoplng);

        }


        // This constructor receives the cart view; shop values that change later reach the adapter
        // through setShopInfo in initShopInfo.
        goodsAdapter = new GoodsAdapterV2(activity, shopcarview, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment);
        lv_goods.setAdapter(goodsAdapter);
        // A goods row tap sets `type` to "more" or "normal" from the multi-spec flag, records a
        // "goods_i" operating entry and opens the goods details with every shop setting the page
        // needs.
        lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // Section and position are indexes into goodsList and its nested goods list; an
                // empty section list makes the tap do nothing.
                if (goodsList != null && goodsList.size() > 0) {
                    if (goodsList.get(section) != null) {
                        if (goodsList.get(section).getGoodsList() != null && goodsList.get(section).getGoodsList().size() > 0) {
                            if (goodsList.get(section).getGoodsList().get(position).getIsMultiSpecs() == 1) {

                                type = "more";

                            } else {
                                type = "normal";

                            }

                            sharePreferenceUtils.putInt("useriswork", isWork);
                            // 上传表数据
                            operatingUtils = new OPERATING_DATA();
                            if (ValidateUtil.isNotNull(username)) {
                                operatingUtils.setUser(username);
                            }
                            // Entries with oper "goods_i" record a goods view; updateGoods records
                            // cart changes under "sc_goods".
                            operatingUtils.setOper("goods_i");
                            operatingUtils.setSid(shopId);
                            operatingUtils.setSne(shopName);
                            operatingUtils.setGid(goodsList.get(section).getGoodsList().get(position).getId());
                            operatingUtils.setGne(goodsList.get(section).getGoodsList().get(position).getName());
                            // 转换成json
                            jsonInfo = operatingUtils.jsonInfo();

                            submitUtils.submitData(jsonInfo);


                            // Passes mustSelectCategorys so the detail page knows the required
                            // categories found by the last showGoodsList.
                            JumpUtil.gotoGoodsDetails(getContext(), shopId, goodsList.get(section).getGoodsList().get(position).getCategoryId(), goodsList.get(section).getGoodsList().get(position).getId(), shopName, goodsList.get(section).getGoodsList().get(position).getMarkId(), agentId, hasOrder, goodsList.get(section).getGoodsList().get(position).getNumber(), shoplat, shoplng, yunfei, startfree, distancePrice, packetPrice, goodsList.get(section).getGoodsList().get(position).getPacketPrice(), fixedCost, withinDistance, oneKmCost, freeYunFei, freeYunFeiMoney, false, type, isPeisong, isDaodian, isAppointment, appointAfterDate, appointAfterTime, expectDeliveryTime, goodsList.get(section).getGoodsList().get(position).getImageUrl(), goodsList.get(section).getGoodsList().get(position).getImageUrlB(), mustSelectCategorys);
                        }
                    }
                }
            }
        });
        // Only onScroll is used: while isScroll is true, the tab follows the section of the row
        // just below the first visible one.
        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isScroll) {
                    // firstVisibleItem + 1 is used so the tab changes once a section's first rows
                    // are on screen, not while its header is still pinned; selectCategory(false)
                    // also scrolls the tab bar.
                    selectCategory(goodsAdapter.getSectionForPosition(firstVisibleItem + 1), false);
                }
            }
        });
        // Plain quantity changes in the list are saved directly; the limited version always
        // fetches the purchase count first.
        goodsAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean shopCarBean, int populationLayout) {
                updateGoods(shopCarBean, populationLayout, true);
            }

            @Override
            public void updateProduct(ShopCarBean shopCarBean, int populationLayout, boolean isxiangou) {
                getHasBuyCount(shopCarBean, shopCarBean.getCanBuyType(), populationLayout);
            }

            @Override
            public void delShop(Long shopId) {

            }
        });



        // The tab adapter gets the isWork value known at this moment; it keeps working on the same
        // categoryList instance refilled later.
        categoryAdapter = new ShopCategoryHListAdapter(categoryList, isWork);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_category.setLayoutManager(linearLayoutManager);
        rv_category.setAdapter(categoryAdapter);
        // A tab tap selects without scrolling the tab bar, since the tapped tab is already
        // visible, then moves the goods list to that section's header.
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                isScroll = false;
                // 展开到当前项
                selectCategory(position, true);
                // Same row sum as the event path: every earlier section counts its goods plus its
                // header row.
                int rightSection = 0;
                for (int i = 0; i < position; i++) {
                    rightSection += (goodsAdapter.getCountForSection(i) + 1);
                }
                // setSelectionFromTop with 3 leaves a 3-pixel gap above the section header.
                lv_goods.setSelectionFromTop(rightSection, 3);

            }
        });

        lv_goods.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still handle the touch; the flag only lets later
                // scrolls drive the tab selection.
                isScroll = true;
                return false;
            }
        });
        rv_category.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the tab bar turns tab-follows-list off until the goods list is
                // touched again.
                isScroll = false;
                return false;
            }
        });

    }

    /**
     * Marks only index pos as selected and every other non-null tab as not selected; a pos outside
     * the list leaves all tabs unselected, and an empty or missing list makes it return at once.
     */
    private void selectCategory(int pos, boolean isClickCategory) {
        if (!ValidateUtil.isAbsList(categoryList)) {
            return;
        }
        for (int i = 0; i < categoryList.size(); i++) {
            ShopCategoryBean shopCategoryBean = categoryList.get(i);
            if (shopCategoryBean != null && i == pos) {
                shopCategoryBean.setSelect(true);
            } else if (shopCategoryBean != null) {
                shopCategoryBean.setSelect(false);
            }
        }
        // Only selections coming from list scrolling or events scroll the tab bar to the new tab.
        if (!isClickCategory) {
            rv_category.scrollToPosition(pos);
        }


        // Redrawing goes through the handler message, which calls notifyDataSetChanged on the
        // category adapter.
        if (categoryAdapter != null) {
            handler.sendEmptyMessage(0);
        }
        // Recorded even when pos matches no tab, and used as the dialog's starting position.
        currentCategoryPos = pos;
    }

    private void getCategoryList() {
//        获取分类
        if (shopId == null || shopId <= 0) {
            // No request is made for a missing or zero shop id; initShopInfo calls again once it
            // knows the id.
            return;
        }
        // Required categories are cleared before the request so a reload does not keep ones from
        // an earlier menu.
        mustSelectCategorys.clear();

        // The second argument is passed as "1" on every call from this class.
        ApiHomeActions.getShopGoodsList(shopId + "", "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading text is hidden on both success and failure.
                tv_loading.setVisibility(View.GONE);
                GoodsBean bean = null;
                // A body that Gson cannot parse is only logged, leaving bean null, and the screen
                // stays as it was.
                try {
                    bean = new Gson().fromJson(responseInfo.result, GoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only status 1 replaces the goods; any other status shows the server error text
                // and keeps the old list.
                if (bean != null) {
                    if (1 == bean.getStatus()) {
                        if (goodsList != null && goodsList.size() > 0) {
                            goodsList.clear();
                        }
                        showGoodsList(bean.getData());
                    } else {
                        ToastUtils.showShort(bean.getError());
                    }
                }

            }

            // A failed request keeps the current goods and categories and shows the network-error
            // message.
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                tv_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches how many times the user has bought this goods, sets the product's limit count from
     * it and then saves the product through updateGoods, whether the request succeeds or fails.
     */
    private void getHasBuyCount(final ShopCarBean product, final Integer canbuyType, final int type) {

        // Limit type 2 sends isToday 1; type 1 and any other value send 0.
        int isToday = 0;

        if (canbuyType == 1) {
            isToday = 0;
        }

        if (canbuyType == 2) {
            isToday = 1;
        }


        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", isToday + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买次数:  " + responseInfo.result.toString());


                // Any status other than 1, or a null info, leaves the product's limit count as it
                // came in before saving.
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        // No limit type, or type 0, means no limit and the limit count becomes -1.
                        if (product.getCanBuyType() == null || product.getCanBuyType() == 0) {// 不限购
                            product.setLimitCount(-1);
                        } else {
                            Integer canBuyTimes = product.getCanBuyTimes();
                            Integer canBuyCounts = product.getCanBuyCount();
                            if (canBuyTimes == null || canBuyCounts == null) {
                                product.setLimitCount(-1);
                            } else {
                                // With canBuyTimes 2, a returned count of 2 gives limit 0 and a
                                // toast, while 1 gives canBuyCounts, for example 3.
                                if (Integer.valueOf(bean.getInfo().toString()) >= canBuyTimes) {
                                    ToastUtils.showShort(com.eltalin.common.R.string.Restricted_purchases_reached);
                                    product.setLimitCount(0);
                                } else {
                                    product.setLimitCount(canBuyCounts);
                                }
                            }

                        }

                    }
                }
                // The save runs after the limit check, so limited goods reach the database with
                // the new limit count.
                updateGoods(product, type, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                // On a network failure the product is still saved with whatever limit count it
                // already had.
                updateGoods(product, type, true);

            }
        });
    }

    /**
     * Rebuilds the goods sections and the tab list from one response and picks between the empty
     * view and the goods view.
     */
    private void showGoodsList(List<GoodsBean.DataBean> list) {
        ll_loading.setVisibility(View.GONE);
        // Cleared again here because this method does not know whether the caller already cleared
        // the list.
        if (goodsList != null && goodsList.size() > 0) {
            goodsList.clear();
        }
        if (list != null && list.size() > 0) {
            goodsList.addAll(list);
        }
        // Only taken if initData never made the adapter; this constructor has no cart view
        // argument.
        if (goodsAdapter == null) {
            double lat = JYMathDoubleUtils.str2Double(shoplat);
            double lng = JYMathDoubleUtils.str2Double(shoplng);
            goodsAdapter = new GoodsAdapterV2(activity, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment);
            lv_goods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }

        // Multi-spec goods ask for their spec data through getGoodsDetail before the spec popup is
        // shown.
        goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
            @Override
            public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean goodsBeans) {
                // 取出商品信息后弹出规格窗口
                String shopName = goodsBeans.getName();
                Long shopId = goodsBeans.getShopId();
                Long categoryId = goodsBeans.getCategoryId();
                Long goodsId = goodsBeans.getId();

                getGoodsDetail(shopName, shopId, categoryId, goodsId);
            }
        });
        // Tabs come only from the goods response, so old tabs are dropped before the new ones are
        // added.
        if (categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null) {
                    // The language is read once per section; any value other than "cn" uses the
                    // localized name from getNameLang().
                    String language = sharePreferenceUtils.getString("sameLanguage","cn");
                    ShopCategoryBean shopCategoryBean = new ShopCategoryBean();
                    shopCategoryBean.setId(goodsList.get(i).getId());
                    switch (language) {
                        case "cn":
                            shopCategoryBean.setName(goodsList.get(i).getName());
                            break;
                        default:
                            shopCategoryBean.setName(LanguageUtils.getGsonString(goodsList.get(i).getNameLang() ,getContext()));
                            break;
                    }
                    // A section whose isRequired is exactly 1 is added to mustSelectCategorys.
                    if (goodsList.get(i).getIsRequired() != null && goodsList.get(i).getIsRequired() - 1 == 0) {
                        mustSelectCategorys.add(shopCategoryBean);
                    }
                    // Index 0 starts selected, so after a load the first tab is highlighted
                    // whatever currentCategoryPos was.
                    if (i == 0) {
                        shopCategoryBean.setSelect(true);
                    }
                    categoryList.add(shopCategoryBean);

                }
            }
            // The cart view gets the required categories and reloads, and its update listener then
            // recounts goods through updateGoodsListNum.
            if (shopcarview != null) {
                shopcarview.setMustSelectCategorys(mustSelectCategorys);
                shopcarview.refresh();
            }
        }
        // Redrawn directly here, not through the handler.
        categoryAdapter.notifyDataSetChanged();
        // With no tabs the empty view shows and the goods container is hidden, and the other way
        // round.
        if (categoryList != null && categoryList.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            ll_goods.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            ll_goods.setVisibility(View.GONE);
        }
    }

    /**
     * Delivery name and phone from preferences, replaced by SELECTED_NEW_ADDRESS events.
     */
    private String name, phone;

    /**
     * 数据库购物车刷新到商家菜单,和页面商家菜单
     *
     * @param dbGoodsMap 有效菜品
     */
    private void updateGoodsListNum(HashMap<String, ShopCarBean> dbGoodsMap) {
        // Copies cart quantities and mark ids onto every goods row, then sets each tab's count to
        // the sum for its section.
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {

                List<GoodsBean.DataBean.GoodsListBean> gList = goodsList.get(i).getGoodsList();

                if (gList != null && gList.size() > 0) {
                    for (int j = 0; j < gList.size(); j++) {
                        if (gList.get(j) != null) {
                            // Multi-spec goods are matched by goods id alone, since their cart
                            // keys hold the goods id followed by spec data.
                            if (goodsList.get(i).getGoodsList().get(j).getIsMultiSpecs() == 1) {///1-多规格商品
                                if (dbGoodsMap != null && dbGoodsMap.size() > 0) {// 购物车内容大于 0 ，与商品一一比对
                                    // Reset first so a goods removed from the cart shows 0.
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    Iterator<Map.Entry<String, ShopCarBean>> it = dbGoodsMap.entrySet().iterator();
                                    while (it.hasNext()) {
                                        // Cart keys are split on commas and only the first part,
                                        // the goods id, is compared.
                                        Map.Entry<String, ShopCarBean> entry = it.next();
                                        // key 格式：商品id,规格
                                        String[] key = entry.getKey().split(",");
                                        /** 当商品id号一样时，将购物车内容赋值到当页面商品 */
                                        if (key != null && key[0] != null) {
                                            String mapld = key[0];
                                            // 如果商品的id 等于 购物车中key
                                            if (gList.get(j).getId().toString().equals(mapld)) {
                                                goodsList.get(i).getGoodsList().get(j).setNumber(entry.getValue().getNumber());
                                                goodsList.get(i).getGoodsList().get(j).setMarkId(entry.getValue().getMarkId());

                                                // The number and markId come from the first matching
                                                // entry the HashMap iteration reaches.
                                                break;
                                            }
                                        }
                                    }
                                } else {

                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                }
                            } else {
                                //单规格商品
                                String id = gList.get(j).getId() + "," + gList.get(j).getSpecsId();
                                // Single-spec goods must match the full key "goodsId,specsId"
                                // exactly.
                                if (dbGoodsMap.containsKey(id)) {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(dbGoodsMap.get(id).getNumber());
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(dbGoodsMap.get(id).getMarkId());

                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    // Goods not in the cart get both their number and markId reset
                                    // to 0.
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                                }
                            }

                        }
                    }
                }
            }
            // Tab badges: a section with goods numbers 2, null and 1 gets num 3.
            for (GoodsBean.DataBean dataBean : goodsList) {
                int num = 0;

                // This local shadows the goodsList field inside the loop and refers to one
                // section's goods only.
                List<GoodsBean.DataBean.GoodsListBean> goodsList = dataBean.getGoodsList();
                if (goodsList != null && goodsList.size() > 0) {
                    for (GoodsBean.DataBean.GoodsListBean goods : goodsList) {
                        if (goods.getNumber() != null) {
                            num += goods.getNumber();
                        }
                    }
                }
                for (ShopCategoryBean shopCategoryBean : categoryList) {
                    // Ids are compared with equals, and two null ids also count as a match.
                    if (shopCategoryBean.getId() == null ? dataBean.getId() == null : shopCategoryBean.getId().equals(dataBean.getId())) {
                        shopCategoryBean.setNum(num);
                    }
                }
            }
            // Both adapters are redrawn only when goodsList is not empty; with no goods, tabs and
            // rows are left as they were.
            categoryAdapter.notifyDataSetChanged();

            goodsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds a fresh cart row from the incoming bean, fills the shop-level values from this
     * fragment's fields, records an operating entry, saves the row and tells the cart view and
     * other listeners.
     */
    private void updateGoods(ShopCarBean shopCarBean, int type, boolean sendEventBus) {
        String goodsAttrVals = "";
        // A null or empty attribute string is stored as "", so the database lookup and the saved
        // row use the same value.
        if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
            goodsAttrVals = shopCarBean.goodsAttrVals;
        }
        ShopCarBean product = new ShopCarBean();
        product.setNumber(shopCarBean.getNumber());
        product.setUsername(shopCarBean.getUsername());
        product.setShopId(shopCarBean.getShopId());
        // Shop name, delivery flags, `yunfei`, start price and the other shop settings come from
        // this fragment's fields, not from the incoming bean.
        product.setShopName(shopName);
        product.setType(1);// 普通商品
        product.setCategoryId(shopCarBean.getCategoryId());
        product.setGoodsId(shopCarBean.getGoodsId());
        product.setSpecsId(shopCarBean.getSpecsId());
        product.setIsZhekou(shopCarBean.getIsZhekou());
        product.setMinBuyCount(shopCarBean.getMinBuyCount());
        if (shopCarBean.getSpecsName() != null) {
            product.setSpecsName(shopCarBean.getSpecsName());
        } else {
            product.setSpecsName("");
        }
        product.goodsAttrVals = goodsAttrVals;
        product.setImageUrl(shopCarBean.getImageUrl());
        product.setImageUrlB(shopCarBean.getImageUrlB());
        product.setGoodsName(shopCarBean.getGoodsName());
        product.setPrice(shopCarBean.getPrice());
        product.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
        product.setIsPeisong(isPeisong);
        product.setIsDaodian(isDaodian);
        product.setYunfei(yunfei);
        product.setStartFree(startfree + "");
        product.setLat(shopCarBean.getLat());
        product.setLng(shopCarBean.getLng());
        product.setStock(shopCarBean.getStock());
        product.setCheckStock(shopCarBean.getCheckStock());
        product.setSchoolId(shopCarBean.getSchoolId());
        product.setPacketPrice(shopCarBean.getPacketPrice());
        product.setCanZhiYou(shopCarBean.getCanZhiYou());
        product.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
        product.setHasCanJu(hasCanJu);
        product.setCanJuPrice(canJuPrice);
        product.setAppointAfterTime(appointAfterTime);
        product.setAppointAfterDate(appointAfterDate);
        product.setIsAppointment(isAppointment);
        product.setFreeYunFei(freeYunFei);
        product.setFixedCost(fixedCost);
        product.setWithinDistance(withinDistance);
        product.setOneKmCost(oneKmCost);
        product.setGroup(shopCarBean.isGroup());

        product.setExpectDeliveryTime(expectDeliveryTime);
        product.setOriginalPrice(shopCarBean.getOriginalPrice());
        product.setWeight(shopCarBean.getWeight());
        product.setWithinWeight(withinWeight);
        product.setFixedWeightCost(fixedWeightCost);
        product.setOneKgWeightCost(oneKgWeightCost);
        product.setSchoolName(schoolName);
        product.setAgentId(agentId);
        product.setCanBuyCount(shopCarBean.getCanBuyCount());
        product.setCanBuyType(shopCarBean.getCanBuyType());
        product.setCanBuyTimes(shopCarBean.getCanBuyTimes());
        product.setGoodSpecsIds(shopCarBean.getGoodSpecsIds());
        product.setCloudGoodType(shopCarBean.getCloudGoodType());
        product.setFreeYunFeiMoney(shopCarBean.getFreeYunFeiMoney());
        product.setFreeGoods(shopCarBean.isFreeGoods());

        product.setGoodsNameLang(shopCarBean.getGoodsNameLang());
        product.setShopNameLang(shopCarBean.getShopNameLang());
        product.setInitialPrice(shopCarBean.getInitialPrice());

//        产品的多属性规格
        if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
            // Only copied when the source value passes ValidateUtil.isNotNull; an exception from
            // the setter is caught and the row is saved without it.
            try {
                product.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }

        }

//        是否添加的新菜品还是更新旧菜品，旧：0，新：1，运营数据
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(product.getShopId(), product.getGoodsId(), product.getSpecsId(), goodsAttrVals, username);
        // A row already stored for the same shop, goods, spec, attributes and user marks this as a
        // change to an existing goods line.
        if (list != null && list.size() > 0) {
//            旧菜品
            if (list.get(0) != null) {
                // Keeping the stored markId lets saveOrUpdateShopCarBean work on that existing row
                // instead of adding one.
                product.setMarkId(list.get(0).getMarkId());
            }

            // An existing goods cut down to 0 is recorded as an "sc_goods" entry of type 0; other
            // changes to an existing goods record nothing.
            if (shopCarBean.getNumber() == 0) {// 菜品减没了，运营数据
                // 上传表数据

                operatingUtils = new OPERATING_DATA();
                if (ValidateUtil.isNotNull(username)) {
                    operatingUtils.setUser(username);
                }
                operatingUtils.setOper("sc_goods");
                operatingUtils.setType(0);
                operatingUtils.setSid(shopId);
                operatingUtils.setSne(shopName);
                operatingUtils.setGid(shopCarBean.getGoodsId());
                operatingUtils.setGne(shopCarBean.getGoodsName());
                // 转换成json
                jsonInfo = operatingUtils.jsonInfo();

                submitUtils.submitData(jsonInfo);
            }
        } else {// 新菜品，运营数据
            // 上传表数据

            operatingUtils = new OPERATING_DATA();
            if (ValidateUtil.isNotNull(username)) {
                operatingUtils.setUser(username);
            }
            // A goods not yet in the cart is recorded as an "sc_goods" entry of type 1.
            operatingUtils.setOper("sc_goods");
            operatingUtils.setType(1);
            operatingUtils.setSid(shopId);
            operatingUtils.setSne(shopName);
            operatingUtils.setGid(shopCarBean.getGoodsId());
            operatingUtils.setGne(shopCarBean.getGoodsName());
            // 转成json字符串
            jsonInfo = operatingUtils.jsonInfo();

            submitUtils.submitData(jsonInfo);
        }

        // A null or non-positive limit type stores -1; otherwise the limit count worked out by
        // getHasBuyCount is kept.
        if (product.getCanBuyType() == null || product.getCanBuyType() <= 0) {// 不限购
            product.setLimitCount(-1);
        } else {
            product.setLimitCount(shopCarBean.getLimitCount());
        }

        // The database is written before the refresh so the cart view reads the new quantity.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
        shopcarview.refresh();
        if (sendEventBus) {
            // The class name is set on the posted bean, and onEventMainThread compares this field
            // to decide whether to refresh.
            product.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, type, product));
        }
    }

    /**
     * Only the icon at the right of the tab bar is handled; it opens the category dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_categoryrighticon:

                showCategoryDialog();


                break;
            default:
                break;
        }
    }

    private void showCategoryDialog() {
        // A dialog still on screen is closed first so only one stays open.
        if (categoryDialog != null && categoryDialog.isShowing()) {
            categoryDialog.dismiss();
        }
        // The dialog gets the same categoryList and starts at currentCategoryPos.
        categoryDialog = DialogFactory.createCategoryDialog(getContext(), categoryList, currentCategoryPos, new DialogFactory.OnCategorySelectListener() {
            @Override
            public void onCategorySelect(int pos, ShopCategoryBean dataBean) {
                // Picking from the dialog moves the goods list the same way as a tab tap and then
                // closes the dialog.
                isScroll = false;
                // 展开到当前项
                selectCategory(pos, true);

                // Header rows are counted: with 4 and 2 goods before it, category 2 starts at row
                // (4+1)+(2+1)=8.
                int rightSection = 0;
                for (int i = 0; i < pos; i++) {
                    rightSection += (goodsAdapter.getCountForSection(i) + 1);
                }
                lv_goods.setSelectionFromTop(rightSection, 3);

                categoryDialog.dismiss();
            }
        });
        categoryDialog.show();
        // The window background is set after show(), once the dialog has a window.
        categoryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 前往下单页
     */
    private void gotoOrderSure() {
        // An empty stored user name sends the user to register with "WxLogin"; the cart is only
        // read once a user name is stored.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
            LoginUtils.gotoRegister(getContext(), "WxLogin");
        } else {
            // Reads this shop's cart rows for the user name captured in onViewCreated.
            List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
            if (dbList != null && dbList.size() > 0) {
                //直接进入确定页面
                String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                Intent intent;
                // A stored flag of exactly "1" opens EgglaShoppCarActivity; any other value or
                // none opens MeiTuanSubmitOrderActivity.
                if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
                    intent = new Intent(getContext(), EgglaShoppCarActivity.class);
                } else {
                    intent = new Intent(getContext(), MeiTuanSubmitOrderActivity.class);
                }
                // The cart list is cast to Serializable so it can travel as an intent extra.
                intent.putExtra("list", (Serializable) dbList);
                intent.putExtra("shopId", shopId);
                intent.putExtra("shopName", shopName);
                intent.putExtra("isPeiSong", isPeisong);
                intent.putExtra("isDaoDian", isDaodian);
                intent.putExtra("shoplat", shoplat);
                intent.putExtra("shoplng", shoplng);
                intent.putExtra("yunfei", yunfei);
                intent.putExtra("hasOrder", hasOrder);
                intent.putExtra("hasCanJu", hasCanJu);
                intent.putExtra("canJuPrice", canJuPrice);
                intent.putExtra("isAppointment", isAppointment);
                intent.putExtra("appointAfterDate", appointAfterDate);
                intent.putExtra("appointAfterTime", appointAfterTime);
                intent.putExtra("freeYunFei", freeYunFei);

                intent.putExtra("freeYunFeiMoney", freeYunFeiMoney);
                intent.putExtra("fixedCost", fixedCost);
                intent.putExtra("withinDistance", withinDistance);
                intent.putExtra("oneKmCost", oneKmCost);
                intent.putExtra("expectDeliveryTime", expectDeliveryTime);
                intent.putExtra("agentId", agentId);

                // Started from the fragment's context with the shop settings as extras.
                getContext().startActivity(intent);
            } else {
                // An empty cart shows a toast and opens nothing.
                ToastUtils.showShort(com.eltalin.common.R.string.Please_choose_merchandise);
            }
        }
    }

    /**
     * 获取多规格商品信息
     */
    private void getGoodsDetail(String shopName, final Long shopId, final Long categoryId, Long goodsId) {

        // Asks for one goods item's details and shows the spec popup over the root layout ll_ll
        // when the response has shop info.
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean bean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                // A status other than 1 shows the server's error text; a status of 1 without info
                // or shop info shows nothing.
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        if (bean.getInfo().getShopInfo() != null) {
                            try {
                                String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                                // The popup style argument is 2 only when the flag is exactly "1",
                                // and 1 otherwise.
                                if (TextUtils.isEmpty(isShowEgglaStyle) || !isShowEgglaStyle.equals("1")) {
                                    // The `number` passed is the field that no code in this class
                                    // changes, so it stays 0.
                                    new ShowSpecsGoodsPopWindowsUtil().showSpec(bean, activity, ll_ll, number, username, categoryId, shopId, 1, sysCommon.getMoneyFlag(getContext()));
                                } else {
                                    new ShowSpecsGoodsPopWindowsUtil().showSpec(bean, activity, ll_ll, number, username, categoryId, shopId, 2, sysCommon.getMoneyFlag(getContext()));
                                }

                            } catch (Exception e) {
                                // An exception while the popup is built is only logged.
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Fetches the global settings for hasOrder, which is later passed to goods details and the
     * order page.
     */
    private void getSettings() {

        ApiHomeActions.getSettings(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == bean.getStatus()) {
                    // A null hasOrder keeps the current value, 1 at the start.
                    if (bean.getInfo().getHasOrder() != null) {
                        hasOrder = bean.getInfo().getHasOrder();
                    }
                } else {
                    // Any status other than 1 only shows the server error text.
                    ToastUtils.showShort(bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so events stop reaching this destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
