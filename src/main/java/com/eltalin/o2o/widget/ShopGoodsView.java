/*
 * Shows a shop's goods as a category column beside a pinned-header goods list and keeps both in
 * step with the cart rows stored in the local database. setPreInfo builds the two adapters and
 * starts the goods and settings requests. showGoodsList fills goodsList and derives categoryList
 * from it. bindView links the cart view so its changes come back through updateGoods and
 * updateGoodsListNum. A quantity change for a limited item first goes through getHasBuyCount; then
 * updateGoods saves a cart row, refreshes the cart view and posts an EventBus event. initShopInfo
 * dereferences goodsAdapter and shopcarview, so it needs setPreInfo and bindView to have run
 * first.
 */
package com.eltalin.o2o.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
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
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.order.MeiTuanSubmitOrderActivity;
import com.eltalin.o2o.activity.shop.EgglaShoppCarActivity;
import com.eltalin.o2o.adapter.GoodsAdapterV2;
import com.eltalin.o2o.adapter.shop.ShopCategoryLsitAdapter;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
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
 * Handles clicks on two view ids in onClick. The fields below hold shop settings copied in by
 * initShopInfo, which are then handed to the adapters, to each cart row built in updateGoods and
 * to the order intent.
 */
public class ShopGoodsView extends FrameLayout implements View.OnClickListener {
    private PinnedHeaderListView lv_goods;
    private ListView lv_category;
    private LinearLayout ll_loading;
    /**
     * True while the user drives the goods list, so onScroll may move the category highlight.
     * Category taps and programmatic jumps set it to false so the scroll they cause does not
     * re-select another category.
     */
    private boolean isScroll = true;
    private FrameLayout animation_viewGroup;
    /**
     * Null until setPreInfo. getCategoryList only sends its request when this is positive.
     */
    private Long shopId;
    private LinearLayout ll_goods;
    private LinearLayout ll_empty;
    private ShopCategoryLsitAdapter categoryAdapter;
    private GoodsAdapterV2 goodsAdapter;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * 0/1 flags from shop info. The delivery-fee adjustment in initShopInfo only runs when
     * isPeisong is 1.
     */
    private int isPeisong = 0;
    private int isDaodian = 0;
    private String shopName = "";
    private String shopNameLang = "";
    private String type = "";
    private boolean isArriveDeliveryPrice = false;
    /**
     * Shop coordinates kept as text, "0" until initShopInfo; initData and showGoodsList parse them
     * with str2Double.
     */
    private String shoplng = "0";
    private String shoplat = "0";
    /**
     * Starts from the user's stored default address in initData and is replaced when an
     * address-selected event arrives.
     */
    private String deliveryId = "";
    private int number = 0;
    private boolean isClean = false;
    private List<ShopCategoryBean> categoryList = new ArrayList<>();
    private List<GoodsBean.DataBean> goodsList = new ArrayList<>();

    private List<ShopCarBean> shopCarDBList = new ArrayList<>();
    private HashMap<String, ShopCarBean> dbSpecsMap = new HashMap<>();
    private Long schoolId;
    private int count = 0;
    private double sum = 0;
    private double tablewarePrice = 0;
    private String username = "";
    private Double startfree = 0.0;
    private Double shopYunfei = 0.0;
    /**
     * Delivery fee as text, built from the shop's base fee in initShopInfo. It is replaced by
     * distancePrice when the shop delivery price type is "3" and that price is positive.
     */
    private String yunfei = "";
    /**
     * Starts at 1, is set by setPreInfo and again by initShopInfo. When it is 0 after shop info
     * loads, the goods adapter is refreshed at once.
     */
    private int isWork = 1;
    private double packetPrice = 0.0;
    /**
     * Defaults to 1 and is overwritten only by a non-null value from the settings response. It is
     * passed to the goods detail page and the order page.
     */
    private int hasOrder = 1;
    private Integer hasCanJu = (Integer) 0;
    private Double canJuPrice = (Double) 0.0;
    private Integer isAppointment = (Integer) 0;
    private Integer appointAfterDate = 0;
    private String appointAfterTime = "";
    /**
     * A freeYunFeiMoney of -1, like a null value, makes initShopInfo skip the delivery-fee
     * adjustment.
     */
    private Double freeYunFei = 0.0;
    private Double freeYunFeiMoney = 0.0;
    private Double fixedCost = 0.0;
    private Double withinDistance = 0.0;
    private Double oneKmCost = 0.0;
    /**
     * Supplied by setPreInfo. It becomes the delivery fee text only under price type "3" with a
     * value above 0.
     */
    private Double distancePrice = 0.0;
    private Long expectDeliveryTime = 0L;
    private String schoolName = "";
    private Long agentId = 0L;
    private String shopPhone = "";
    private RelativeLayout ll_ll;
    private RelativeLayout.LayoutParams mListsParams;
    private String withinWeight;
    private String fixedWeightCost;
    private String oneKgWeightCost;
    private TextView tv_loading;
    /**
     * Both are null until bindView. updateGoods and initShopInfo call shopcarview directly.
     */
    private ShopCarView shopcarview;//新版购物车
    private ShopCarDialog shopcardialog;//新版购物车
    /**
     * Stays null when the view is built from a non-Activity context. It is passed on to the goods
     * adapter and the spec popup.
     */
    private Activity activity;
    private String jsonInfo = "";
    /**
     * A new record object is built for each submitted operation. jsonInfo keeps the last
     * serialized record.
     */
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, which is the UI thread
     * for a view. selectCategory sends message 0, so the category refresh runs after the current
     * scroll callback instead of inside it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            categoryAdapter.notifyDataSetChanged();
        }
    };
    private String phone;
    private String name;

    /**
     * Categories flagged isRequired == 1. The list is cleared before each goods request and
     * rebuilt in showGoodsList, then shared with the cart view and the goods detail page.
     */
    private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();
    /**
     * A null value from shop info is stored as 0.
     */
    private Integer isSupportMuchShopOrder = (Integer) 0;

    public ShopGoodsView(@NonNull Context context) {
        this(context, null);
    }

    public ShopGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers with EventBus before inflating. init must follow inflate because initView looks up
     * child views of the inflated layout. activity is set only for an Activity context.
     */
    public ShopGoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        inflate(context, R.layout.view_shopgoods, this);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        init();

    }

    /**
     * Returns the same PinnedHeaderListView that initData wires its click, scroll and touch
     * listeners on.
     */
    public ListView getGoodsListView() {
        return lv_goods;
    }

    /**
     * Call order matters. initData builds the adapters, so the asynchronous goods response can
     * fill and notify them. At this point the adapters are built from the default shop fields;
     * initShopInfo later pushes the real values into goodsAdapter with setShopInfo.
     */
    public void setPreInfo(Long shopId, Double distancePrice, int isWork) {
        this.shopId = shopId;
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        initData();
        getCategoryList();
        getSettings();

    }

    /**
     * Links the cart view to its dialog. Cart-side changes without a purchase limit go straight to
     * updateGoods; limited ones are checked with the server first.
     */
    public void bindView(ShopCarView shopCarView, ShopCarDialog shopCarDialog) {
        this.shopcarview = shopCarView;
        this.shopcardialog = shopCarDialog;
        shopcarview.bindDialog(shopcardialog, new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                updateGoods(product, type, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
                //点击 ++
                //购物车限购商品++
                if (product.getCanBuyType() != null) {
                    // When canBuyType is null the tap is dropped here, unlike the adapter's
                    // callback in initData, which always calls getHasBuyCount.
                    getHasBuyCount(product, product.getCanBuyType(), type);
                }
            }

            @Override
            public void delShop(Long shopId) {

            }
        });
        shopcarview.setUpdateGoodsListener(new ShopCarView.UpdateGoodsListener() {
            @Override
            public void onUpdate(final HashMap<String, ShopCarBean> dbGoodsMap, final List<ShopCarBean> shopCarDBList) {
                // The resync runs 400 ms later on handler, which runs on the UI thread, using the
                // map the cart view passed in.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateGoodsListNum(dbGoodsMap);
                    }
                }, 400);


            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already registered. Registering the same subscriber twice makes
        // EventBus throw, so it only re-registers after a detach has unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that is off screen.
        // onAttachedToWindow registers it again if it returns.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * schoolId is parsed only when the stored preference is non-empty. A non-numeric value would
     * make Long.parseLong throw.
     */
    private void init() {
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        submitUtils = new OperatingSubmitUtils();
        username = SharePreferenceMethodUtils.getShareUserName();
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }
        initView();
    }

    private void initView() {
        lv_category = (ListView) findViewById(R.id.lv_category);
        lv_goods = (PinnedHeaderListView) findViewById(R.id.lv_goods);
        ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_ll = (RelativeLayout) findViewById(R.id.activity_main);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        count = 0;
        mListsParams = (RelativeLayout.LayoutParams) ll_goods.getLayoutParams();

    }

    /**
     * Called by EventBus on the main thread. Key 11 takes a chosen delivery address, 101 a cart
     * change, 7 (logged in) takes the user's name and opens the order page through the cart view,
     * 51 refreshes the cart, and 135 jumps to a category.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.SELECTED_NEW_ADDRESS:
                AddressListBean.DataBean bean = (AddressListBean.DataBean) event.getObj();
                deliveryId = bean.getId() + "";
                phone = bean.getTelephone();
                name = bean.getBuyer();
                break;
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP:
                if (event.getObj() != null) {
                    ShopCarBean product = (ShopCarBean) event.getObj();
                    // A limited item takes the server round trip in getHasBuyCount, which also
                    // ends in updateGoods. An unlimited item is saved at once.
                    if (product.getCanBuyType() != null) {
                        getHasBuyCount(product, product.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(product, event.getOp(), true);
                    }
                }

                break;
            case CommonEventKey.LOGIN:
                // The user name is read again so cart rows built after login carry it. The cart
                // view then carries on to order confirmation.
                username = SharePreferenceMethodUtils.getShareUserName();
                if (shopcarview != null) {
                    shopcarview.gotoOrderSure();
                }
                break;
            case CommonEventKey.GOODS_COUNTS_MODIFY:
                switch (event.getOp()) {
                    case 1:
                    case 2:
                        ShopCarBean carBean = (ShopCarBean) event.getObj();
                        if (carBean != null) {
                            if (!TextUtils.isEmpty(carBean.getFromPageName())) {
                                // Only events tagged with that activity's class name are skipped.
                                // Events this view posts from updateGoods carry this class's name,
                                // so they still refresh the cart. Op 3 refreshes whatever the
                                // payload; other ops do nothing.
                                if (!"com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(carBean.getFromPageName())) {
                                    shopcarview.refresh();
                                }
                            } else {
                                shopcarview.refresh();
                            }
                        }
                        break;
                    case 3:
                        shopcarview.refresh();
                        break;
                }

                break;

            case CommonEventKey.REQUIRED_CATEGORY_DATA:
                //文字带图片 点击 识别列表中导航菜单滚动至指定位置
                Object obj = event.getObj();
                if (obj != null && obj instanceof ShopCategoryBean) {
                    ShopCategoryBean shopCategoryBean = (ShopCategoryBean) obj;
                    for (int i = 0; i < categoryList.size(); i++) {
                        // Both ids are null-checked, then compared as numbers by unboxing and
                        // subtracting.
                        if (shopCategoryBean.getId() != null && categoryList.get(i).getId() != null && ((shopCategoryBean.getId() - categoryList.get(i).getId() == 0))) {

                            if (goodsAdapter != null && lv_goods != null) {
                                // Turned off so the scroll caused by the jump below cannot move
                                // the highlight to another category.
                                isScroll = false;
                                selectCategory(i, true);
                                // Each section takes one header row plus its goods rows. With
                                // sections 0 and 1 holding 3 and 5 goods, category 2 gives
                                // (3+1)+(5+1)=10, which is section 2's header row.
                                int rightSection = 0;
                                for (int x = 0; x < i; x++) {
                                    rightSection += goodsAdapter.getCountForSection(x) + 1;
                                }
                                // Puts that row 3 pixels below the top of the list.
                                lv_goods.setSelectionFromTop(rightSection, 3);
                            }
                            break;
                        }
                    }
                }

                break;
        }
    }

    /**
     * 初始化店铺信息
     *
     * @param infoBean
     */
    public void initShopInfo(ShopInfoBean.InfoBean infoBean) {
        // Fields with a null guard keep their earlier value when the bean has null; the fields
        // assigned directly take whatever the bean holds. A null bean leaves everything unchanged.
        if (infoBean != null) {
            if (infoBean.getIsDaoDian() != null) {
                isDaodian = infoBean.getIsDaoDian();
            }
            if (infoBean.getIsPeiSong() != null) {
                isPeisong = infoBean.getIsPeiSong();
            }
            if (infoBean.getShopName() != null) {
                shopName = infoBean.getShopName();
            }
            if (infoBean.getStartFree() != null) {
                startfree = infoBean.getStartFree();
            }
            if (infoBean.getHasCanJu() != null) {
                hasCanJu = infoBean.getHasCanJu();
            }
            if (infoBean.getCanJuPrice() != null) {
                canJuPrice = infoBean.getCanJuPrice();
            }
            if (infoBean.getFreeYunFei() != null) {
                freeYunFei = infoBean.getFreeYunFei();
            }
            if (infoBean.getFreeYunFeiMoney() != null) {
                freeYunFeiMoney = infoBean.getFreeYunFeiMoney();
            }
            if (!TextUtils.isEmpty(infoBean.getTelephone())) {
                shopPhone = infoBean.getTelephone();
            }
            fixedWeightCost = infoBean.getFixedWeightCost();
            withinWeight = infoBean.getWithinWeight();
            oneKgWeightCost = infoBean.getOneKgWeightCost();
            agentId = infoBean.getAgentId();
            // shopName is assigned again here without the null guard, so this value is the one
            // kept.
            shopName = infoBean.getShopName();
            shopNameLang = infoBean.getShopNameLang();
            yunfei = infoBean.getYunfei() + "";
            shopYunfei = infoBean.getYunfei();
            isWork = infoBean.getIsWork();
            packetPrice = infoBean.getPacketPrice();
            fixedCost = infoBean.getFixedCost();
            if (infoBean.getWithinDistance() != null && infoBean.getWithinDistance() > 0) {
                withinDistance = infoBean.getWithinDistance();
            }
            oneKmCost = infoBean.getOneKmCost();
            expectDeliveryTime = infoBean.getExpectDeliveryTime();
            // The working state is also written to preferences under "useriswork", as the goods
            // click handler does.
            sharePreferenceUtils.putInt("useriswork", isWork);
            // This runs only when isPeisong is exactly 1. With free-delivery settings missing, or
            // freeYunFeiMoney at -1, yunfei keeps the base fee set above.
            if ((1 - isPeisong) == 0) {
                String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                if (infoBean.getFreeYunFei() == null || infoBean.getFreeYunFeiMoney() == null || infoBean.getFreeYunFeiMoney() == -1) {

                } else {//配送才会涉及到配送半径收费问题
                    // Price type "3" comes from shared preferences, not from the bean. It switches
                    // the fee text to distancePrice, for example 4.5 becomes "4.5".
                    if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {//按照距离收费
                        if (distancePrice != null && distancePrice > 0) {
                            yunfei = distancePrice + "";
                        }
                    } else {
                        if (infoBean.getYunfei() >= infoBean.getFreeYunFeiMoney()) {
                            double sub = JYMathDoubleUtils.sub(infoBean.getYunfei(), infoBean.getFreeYunFeiMoney());
                        } else {
                            yunfei = infoBean.getYunfei() + "";
                        }
                    }
                }
            }

            // Coordinates are turned into text by string concatenation; they are parsed back
            // later.
            shoplat = infoBean.getLat() + "";
            shoplng = infoBean.getLng() + "";
            if (isWork == 1) {
                String userSelectedLat = sharePreferenceUtils.getString("userSelectedLat", "");
                String userSelectedLng = sharePreferenceUtils.getString("userSelectedLng", "");
            }
            // The shop value is used as is, with null mapped to 0.
            isSupportMuchShopOrder = infoBean.getIsSupportMuchShopOrder() == null ? 0 : infoBean.getIsSupportMuchShopOrder();
            Integer canZhiYou = infoBean.getCanZhiYou();
            // Only a value of exactly 1 reaches the adapter as 1. Null or any other value is sent
            // as 0.
            if (canZhiYou != null && (1 - canZhiYou) == 0) {
                goodsAdapter.setCanZhiYou(canZhiYou);
            } else {
                goodsAdapter.setCanZhiYou((Integer) 0);
            }
            if (goodsAdapter != null) {
                // Pushes the loaded shop values into the adapter, which initData built with
                // defaults. An explicit refresh happens here only when the shop is not working.
                goodsAdapter.setShopInfo(shopId, shopName, shopNameLang, isPeisong, isDaodian, infoBean.getLat(), infoBean.getLng(), yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment, freeYunFeiMoney, isSupportMuchShopOrder);
                if (isWork == 0) {
                    goodsAdapter.notifyDataSetChanged();
                }
            }
            // The cart view receives the raw shop bean, not the adjusted yunfei.
            shopcarview.setShopInfo(infoBean);
        }

    }


    /**
     * Reads the user's stored default address, name and phone. It then builds the goods adapter
     * from the current field values, passing shopcarview as it is now, so a cart view bound later
     * is not seen by this adapter. Finally it wires every list listener.
     */
    private void initData() {
        String shareUserDefaultAddress = SharePreferenceMethodUtils.getShareUserDefaultAddress();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        double lat = 0;
        double lng = 0;
        if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)) {
            lat = JYMathDoubleUtils.str2Double(shoplat);
            lng = JYMathDoubleUtils.str2Double(shoplng);
        }
        goodsAdapter = new GoodsAdapterV2(activity, shopcarview, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment);
        lv_goods.setAdapter(goodsAdapter);

        lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // position is relative to the section. Clicks in an empty list or an empty section
                // are ignored.
                if (goodsList == null || goodsList.size() <= 0 || goodsList.get(section) == null || goodsList.get(section).getGoodsList() == null || goodsList.get(section).getGoodsList().size() <= 0) {

                } else {
                    // Multi-spec goods (isMultiSpecs == 1) are opened as "more", all others as
                    // "normal".
                    if (goodsList.get(section).getGoodsList().get(position).getIsMultiSpecs() == 1)
                        type = "more";
                    else
                        type = "normal";

                    sharePreferenceUtils.putInt("useriswork", isWork);
                    // Records a "goods_i" operation with user, shop and goods, and submits it
                    // before opening the detail page.
                    operatingUtils = new OPERATING_DATA();
                    if (ValidateUtil.isNotNull(username)) {
                        operatingUtils.setUser(username);
                    }
                    operatingUtils.setOper("goods_i");
                    operatingUtils.setSid(shopId);
                    operatingUtils.setSne(shopName);
                    operatingUtils.setGid(goodsList.get(section).getGoodsList().get(position).getId());
                    operatingUtils.setGne(goodsList.get(section).getGoodsList().get(position).getName());
                    jsonInfo = operatingUtils.jsonInfo();
                    submitUtils.submitData(jsonInfo);
                    // The detail page gets the current shop, fee and appointment values plus the
                    // required categories, so it reflects whatever initShopInfo and getSettings
                    // have loaded by the time of the click.
                    JumpUtil.gotoGoodsDetails(getContext(),
                            shopId,
                            goodsList.get(section).getGoodsList().get(position).getCategoryId(),
                            goodsList.get(section).getGoodsList().get(position).getId(),
                            shopName,
                            goodsList.get(section).getGoodsList().get(position).getMarkId(),
                            agentId,
                            hasOrder,
                            goodsList.get(section).getGoodsList().get(position).getNumber(),
                            shoplat,
                            shoplng,
                            yunfei,
                            startfree,
                            distancePrice,
                            packetPrice,
                            goodsList.get(section).getGoodsList().get(position).getPacketPrice(),
                            fixedCost,
                            withinDistance,
                            oneKmCost,
                            freeYunFei,
                            freeYunFeiMoney,
                            false,
                            type,
                            isPeisong,
                            isDaodian,
                            isAppointment,
                            appointAfterDate,
                            appointAfterTime,
                            expectDeliveryTime,
                            goodsList.get(section).getGoodsList().get(position).getImageUrl(),
                            goodsList.get(section).getGoodsList().get(position).getImageUrlB(),
                            mustSelectCategorys);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Maps the row just below the top edge to its section. This runs only while
                // isScroll is true, that is, after the user touched the goods list.
                if (isScroll)
                    selectCategory(goodsAdapter.getSectionForPosition(firstVisibleItem + 1), false);
            }
        });
        // Adapter-side quantity changes use the same save path as the cart view. The
        // three-argument form always goes through getHasBuyCount here.
        goodsAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                updateGoods(product, type, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
                //点击单品 加一
                //购物车限购商品++
                getHasBuyCount(product, product.getCanBuyType(), type);

            }

            @Override
            public void delShop(Long shopId) {


            }
        });
        // The adapter shares categoryList, so showGoodsList can rebuild that list in place and
        // then notify.
        categoryAdapter = new ShopCategoryLsitAdapter(getContext(), categoryList);
        categoryAdapter.setIsWork(isWork);
        lv_category.setAdapter(categoryAdapter);
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                // Same jump as the category event handler: highlight the tapped category, then
                // scroll the goods list to that section's header row.
                isScroll = false;
                selectCategory(position, true);

                int rightSection = 0;
                for (int i = 0; i < position; i++) {
                    rightSection += goodsAdapter.getCountForSection(i) + 1;
                }

                lv_goods.setSelectionFromTop(rightSection, 3);
            }
        });
        // Returning false leaves normal touch handling intact. The listener only records that the
        // goods list is now driving the highlight.
        lv_goods.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isScroll = true;
                return false;
            }
        });
        // A touch on the category list stops goods-list scrolling from changing the highlight.
        lv_category.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isScroll = false;
                return false;
            }
        });
    }

    /**
     * Marks exactly the entry at pos as selected and skips null entries. A pos outside the list
     * leaves nothing selected. Scroll-driven calls also scroll the category list to pos, while
     * tap-driven calls leave it where the user tapped.
     */
    private void selectCategory(int pos, boolean isClickCategory) {
        if (ValidateUtil.isAbsList(categoryList)) {
            for (int i = 0; i < categoryList.size(); i++) {
                ShopCategoryBean shopCategoryBean = categoryList.get(i);
                if (shopCategoryBean != null && i == pos) {
                    shopCategoryBean.setSelect(true);
                } else if (shopCategoryBean != null) {
                    shopCategoryBean.setSelect(false);
                }
            }
            if (!isClickCategory) {
                lv_category.setSelection(pos);
            }
            if (categoryAdapter != null) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 查询分类
     */
    private void getCategoryList() {
        // The required-category list is cleared before the request, so the response rebuilds it
        // without duplicates.
        if (shopId != null && shopId > 0) {
            mustSelectCategorys.clear();
            ApiHomeActions.getShopGoodsList(shopId + "", "1", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    tv_loading.setVisibility(GONE);
                    // If parsing fails, bean stays null and nothing more happens beyond hiding the
                    // loading text. Status 1 loads the goods; any other status shows the server's
                    // error text.
                    GoodsBean bean = null;
                    try {
                        bean = new Gson().fromJson(responseInfo.result,
                                GoodsBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (bean != null) {
                        if (1 == bean.getStatus()) {
                            if (goodsList != null && goodsList.size() > 0)
                                goodsList.clear();
                            showGoodsList(bean.getData());
                        } else {
                            ToastUtils.showShort(bean.getError());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                    tv_loading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Asks the server how often the user has bought this goods. Type 1 sends isToday 0, type 2
     * sends 1, and any other type sends 0. Either callback then saves the change through
     * updateGoods.
     */
    private void getHasBuyCount(final ShopCarBean product, Integer canBuyType, final int type) {
        int isToday = 0;
        if (canBuyType == 1) {
            isToday = 0;
        }
        if (canBuyType == 2) {
            isToday = 1;
        }


        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", isToday + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买次数:  " + responseInfo.result.toString());
                // info is read as a whole number of past purchases.
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result.toString(), CommonResponseBean.class);
                if (1 == bean.getStatus() && bean.getInfo() != null) {
                    // With canBuyTimes 2 and a server count of 2, limitCount becomes 0 and a toast
                    // is shown. With a count of 1, it becomes canBuyCount, for example 3. Missing
                    // limit data or type 0 gives -1. A non-1 status leaves limitCount unchanged.
                    if (product.getCanBuyType() != null && product.getCanBuyType() != 0) {
                        Integer canBuyTimes = product.getCanBuyTimes();
                        Integer canBuyCounts = product.getCanBuyCount();
                        if (canBuyTimes == null || canBuyCounts == null) {
                            product.setLimitCount(-1);
                        } else if (Integer.valueOf(bean.getInfo().toString()) >= canBuyTimes) {
                            ToastUtils.showShort(com.eltalin.common.R.string.Restricted_purchases_reached);
                            product.setLimitCount(0);
                        } else {
                            product.setLimitCount(canBuyCounts);
                        }
                    } else {
                        product.setLimitCount(-1);
                    }
                }
                updateGoods(product, type, true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                updateGoods(product, type, true);
            }
        });
    }

    /**
     * 商品列表
     *
     * @param list
     */
    private void showGoodsList(List<GoodsBean.DataBean> list) {
        // goodsList is cleared and refilled in place, so an adapter that already holds it only
        // needs a notify. A new adapter, built without the cart view, is created only if none
        // exists yet.
        ll_loading.setVisibility(GONE);

        if (goodsList != null && goodsList.size() > 0)
            goodsList.clear();
        if (list != null && list.size() > 0)
            goodsList.addAll(list);
        if (goodsAdapter == null) {
            double lat = JYMathDoubleUtils.str2Double(shoplat);
            double lng = JYMathDoubleUtils.str2Double(shoplng);
            goodsAdapter = new GoodsAdapterV2(activity, goodsList, username, shopId, shopName, shopNameLang, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", isWork, schoolId, packetPrice, hasCanJu, canJuPrice, isAppointment);
            lv_goods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
        goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
            @Override
            public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean goodsListBean) {
                // This local shadows the field and holds the goods' own name.
                String shopName = goodsListBean.getName();
                Long shopId = goodsListBean.getShopId();
                Long categoryId = goodsListBean.getCategoryId();
                Long goodsId = goodsListBean.getId();
                getGoodsDetail(shopName, shopId, categoryId, goodsId);
            }
        });
        // categoryList is rebuilt with one entry per non-null section, using the section's id. The
        // name depends on the "sameLanguage" preference: "cn", the default, uses the plain name,
        // and any other value uses the translated nameLang.
        if (categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }
        if (goodsList != null && goodsList.size() > 0) {

            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) != null) {
                    String language = sharePreferenceUtils.getString("sameLanguage", "cn");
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

                    if (goodsList.get(i).getIsRequired() != null && (1 - goodsList.get(i).getIsRequired() == 0)) {
                        mustSelectCategorys.add(shopCategoryBean);
                    }
                    // Only section 0 starts selected. If that section is null, no category is
                    // selected.
                    if (i == 0) {
                        shopCategoryBean.setSelect(true);
                    }
                    categoryList.add(shopCategoryBean);
                }
            }
            // The cart view gets the required categories and a refresh whenever the goods list is
            // non-empty.
            if (shopcarview != null) {
                shopcarview.setMustSelectCategorys(mustSelectCategorys);
                shopcarview.refresh();
            }
        }

        categoryAdapter.notifyDataSetChanged();
        // An empty category list shows the empty layout instead of the goods layout.
        if (categoryList != null && categoryList.size() > 0) {
            ll_empty.setVisibility(GONE);
            ll_goods.setVisibility(VISIBLE);
        } else {
            ll_empty.setVisibility(VISIBLE);
            ll_goods.setVisibility(GONE);
        }
    }


    /**
     * Cart keys have the form "goodsId,specsId". A single-spec item looks up its full key; for
     * example, goods 12 with specs 5 uses "12,5". If there is no match, its number and markId are
     * reset to 0.
     */
    private void updateGoodsListNum(HashMap<String, ShopCarBean> dbGoodsMap) {
        if (goodsList != null && goodsList.size() > 0) {
            for (int j = 0; j < goodsList.size(); j++) {
                List<GoodsBean.DataBean.GoodsListBean> gList = goodsList.get(j).getGoodsList();
                if (gList != null && gList.size() > 0) {
                    for (int i = 0; i < gList.size(); i++) {
                        if (gList.get(i) != null) {
                            // Multi-spec goods are matched on the goodsId part of the key only.
                            // The first entry found supplies the number and markId. When no
                            // entry matches the count is reset to 0.
                            if (goodsList.get(j).getGoodsList().get(i).getIsMultiSpecs() == 1) {
                                if (dbGoodsMap != null && dbGoodsMap.size() > 0) {
                                    goodsList.get(j).getGoodsList().get(i).setNumber(0);
                                    for (Iterator<Map.Entry<String, ShopCarBean>> iterator = dbGoodsMap.entrySet().iterator(); iterator.hasNext(); ) {
                                        Map.Entry<String, ShopCarBean> entry = iterator.next();
                                        String[] mapIds = entry.getKey().split(",");
                                        if (mapIds == null || mapIds[0] == null) {
                                            continue;
                                        }
                                        String mapld = mapIds[0];
                                        if (gList.get(i).getId().toString().equals(mapld)) {
                                            goodsList.get(j).getGoodsList().get(i).setNumber(entry.getValue().getNumber());
                                            goodsList.get(j).getGoodsList().get(i).setMarkId(entry.getValue().getMarkId());
                                            break;
                                        }
                                    }

                                } else {
                                    goodsList.get(j).getGoodsList().get(i).setNumber(0);
                                }
                            } else {
                                String id = gList.get(i).getId() + "," + gList.get(i).getSpecsId();
                                if (dbGoodsMap.containsKey(id)) {
                                    goodsList.get(j).getGoodsList().get(i).setNumber(dbGoodsMap.get(id).getNumber());
                                    goodsList.get(j).getGoodsList().get(i).setMarkId(dbGoodsMap.get(id).getMarkId());
                                } else {
                                    goodsList.get(j).getGoodsList().get(i).setNumber(0);
                                    goodsList.get(j).getGoodsList().get(i).setMarkId(0);
                                }

                            }
                        }
                    }
                }

            }
            for (GoodsBean.DataBean dataBean : goodsList) {
                int num = 0;
                // This local shadows the goodsList field inside the loop. The sum is taken per
                // section and stored on the category with the same id. Counts of 2, null and 3
                // give 5.
                List<GoodsBean.DataBean.GoodsListBean> goodsList = dataBean.getGoodsList();
                if (goodsList != null && goodsList.size() > 0) {
                    for (GoodsBean.DataBean.GoodsListBean goods : goodsList) {
                        if (goods.getNumber() != null) {
                            num += goods.getNumber();
                        }
                    }

                }
                for (ShopCategoryBean shopCategoryBean : categoryList) {
                    if (shopCategoryBean.getId() != null && shopCategoryBean.getId().equals(dataBean.getId())) {
                        shopCategoryBean.setNum(num);
                    }
                }
            }

            // Both adapters are refreshed only when goodsList is non-empty; otherwise the method
            // changes nothing.
            categoryAdapter.notifyDataSetChanged();
            goodsAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Builds a new cart row from the item's own fields, with the user's name and shop-level delivery
     * and fee values taken from this view. The row is saved, the cart view is refreshed, and, if
     * sendEventBus is set, the change is broadcast as event 51.
     */
    private void updateGoods(ShopCarBean shopCarBean, int type, boolean sendEventBus) {
        // Blank attribute values become an empty string. That string is both stored on the row and
        // used in the database lookup below.
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
            goodsAttrVals = shopCarBean.goodsAttrVals;
        }
        ShopCarBean product = new ShopCarBean();
        product.setNumber(shopCarBean.getNumber());
        product.setUsername(username);
        product.setShopId(shopId);
        product.setShopName(shopName);
        product.setType(1);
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
        product.setCanZhiYou(shopCarBean.getCanZhiYou());
        product.setStartFree("" + startfree);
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
        product.setSupportMuchShopOrder(shopCarBean.getSupportMuchShopOrder());
        product.setGoodsNameLang(shopCarBean.getGoodsNameLang());
        product.setShopNameLang(shopCarBean.getShopNameLang());
        product.setInitialPrice(shopCarBean.getInitialPrice());
        //非必传参数
        if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
            try {
                product.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
            } catch (Exception e) {

            }
        }

        // Looks up an existing row by shop, goods, specs, attributes and user. If one exists, its
        // markId is copied onto the new row. The lookup uses the incoming item's shopId, while the
        // new row gets this view's shopId.
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(), product.getSpecsId(), goodsAttrVals, username);
        if (list != null && list.size() > 0) {
            if (list.get(0) != null)
                product.setMarkId(list.get(0).getMarkId());
            // Only an existing row set to 0 is recorded as "sc_goods" type 0. A row with no prior
            // match is recorded as type 1 whatever its number.
            if (shopCarBean.getNumber() == 0) {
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
                jsonInfo = operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
            }
        } else {
            operatingUtils = new OPERATING_DATA();
            if (ValidateUtil.isNotNull(username)) {
                operatingUtils.setUser(username);
            }
            operatingUtils.setOper("sc_goods");
            operatingUtils.setType(1);
            operatingUtils.setSid(shopId);
            operatingUtils.setSne(shopName);
            operatingUtils.setGid(shopCarBean.getGoodsId());
            operatingUtils.setGne(shopCarBean.getGoodsName());
            jsonInfo = operatingUtils.jsonInfo();
            submitUtils.submitData(jsonInfo);
        }
        // The limit is copied only for limited goods (canBuyType above 0); all others store -1.
        if (product.getCanBuyType() != null && product.getCanBuyType() > 0) {
            product.setLimitCount(shopCarBean.getLimitCount());
        } else {
            product.setLimitCount(-1);
        }
        // The row is saved before the cart view refreshes, so the refresh reads the new count.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
        shopcarview.refresh();
        if (sendEventBus) {
            // The row is tagged with this class's name before posting, so listeners can tell where
            // it came from. The event op carries the change type.
            product.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, type, product));
        }


    }

    /**
     * The submit button acts only when isArriveDeliveryPrice is true. Both actions send a user
     * without an access token to login first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (isArriveDeliveryPrice) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        LoginUtils.gotoLogin(getContext());
                    } else {
                        gotoOrderSure();
                    }
                }
                break;
            case R.id.ll_choose_address:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    LoginUtils.gotoLogin(getContext());
                } else {
                    // Opens the address list in mode 3.
                    MeUtils.gotoMyAddressList(getContext(), 3, null, null);
                }
                break;
        }
    }

    /**
     * 跳转至订单确认页
     */
    private void gotoOrderSure() {
        // An empty stored user name leads to registration with "WxLogin". Otherwise the shop's
        // cart rows for this user are read, and an empty cart shows a toast instead of leaving the
        // page.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
            LoginUtils.gotoRegister(getContext(), "WxLogin");//注册
        } else {
            List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);

            if (dbList != null && dbList.size() > 0) {
                Intent intent;
                String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                // The preference value "1" picks the alternative cart page; any other value opens
                // the standard submit-order page. Both receive the same extras.
                if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
                    intent = new Intent(getContext(), EgglaShoppCarActivity.class);
                } else {
                    intent = new Intent(getContext(), MeiTuanSubmitOrderActivity.class);
                }
                intent.putExtra("list", (Serializable) dbList);
                intent.putExtra("shopId", shopId);
                intent.putExtra("shopName", shopName);
                intent.putExtra("isPeiSong", isPeisong);
                intent.putExtra("isDaoDian", isDaodian);
                //发送当前的店铺经纬度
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
                getContext().startActivity(intent);
            } else {
                ToastUtils.showShort(com.eltalin.common.R.string.Please_choose_merchandise);
            }
        }

    }

    /**
     * Loads one goods' details for the spec popup that the adapter's dialog callback asks for. The
     * popup opens only on status 1 with shop info present. It runs in mode 2 when the preference
     * equals "1" and mode 1 otherwise.
     */
    private void getGoodsDetail(final String shopName, final Long shopId, final
    Long categoryId, final
                                Long goodsId) {
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean bean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null && bean.getInfo().getShopInfo() != null) {
                        try {
                            String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                            if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
                                ShowSpecsGoodsPopWindowsUtil showSpecUtils = new ShowSpecsGoodsPopWindowsUtil();
                                showSpecUtils.showSpec(bean, activity, ll_ll, number, username, categoryId, shopId, 2, sysCommon.getMoneyFlag(getContext()));
                            } else {
                                ShowSpecsGoodsPopWindowsUtil showSpecUtils = new ShowSpecsGoodsPopWindowsUtil();
                                showSpecUtils.showSpec(bean, activity, ll_ll, number, username, categoryId, shopId, 1, sysCommon.getMoneyFlag(getContext()));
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
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Only hasOrder is taken from the settings response. A null value keeps the current value, 1
     * by default.
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo().getHasOrder() != null) {
                        hasOrder = bean.getInfo().getHasOrder();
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
     * Searches every section in order and returns the first goods whose id equals the argument. It
     * returns null when nothing matches or the list is empty.
     */
    public GoodsBean.DataBean.GoodsListBean findGoodsBean(long id) {
        GoodsBean.DataBean.GoodsListBean bean = null;
        if (ValidateUtil.isAbsList(goodsList)) {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsBean.DataBean dataBean = goodsList.get(i);
                if (dataBean != null && ValidateUtil.isAbsList(dataBean.getGoodsList())) {
                    for (int j = 0; j < dataBean.getGoodsList().size(); j++) {
                        bean = dataBean.getGoodsList().get(j);
                        if (bean != null && id == bean.getId()) {
                            return bean;
                        }
                    }
                }

            }

        }
        return null;
    }
}
