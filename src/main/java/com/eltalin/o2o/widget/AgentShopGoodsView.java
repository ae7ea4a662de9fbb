/*
 * A shop's goods page as a FrameLayout: a category list on the left and a pinned-header goods list
 * on the right, filled from the shop goods request. Callers run bindView first, so the goods
 * adapter gets the cart view. Then setPreInfo builds both adapters and starts the goods and
 * settings requests, and then initShopInfo, which needs both. Cart changes come from the goods
 * adapter, the cart view and EventBus events. Limited goods first ask the server how many times
 * they were bought. updateGoods then writes the cart row, refreshes the cart view and posts a
 * GOODS_COUNTS_MODIFY event. The cart view reports the saved rows back through updateGoodsListNum,
 * which copies item counts into goodsList and the category badges. The isScroll flag keeps the two
 * lists from fighting while one scrolls the other.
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
 * Hosts the shop goods page and handles clicks for the submit and choose-address views by id; it
 * also receives EventBus events through onEventMainThread.
 */
public class AgentShopGoodsView extends FrameLayout implements View.OnClickListener {
    /**
     * True while the user drives the goods list, so its scroll position selects the matching
     * category. It is set false on a category tap, a category-list touch or a
     * REQUIRED_CATEGORY_DATA jump, so the programmatic scroll does not reselect another category.
     * Any touch on the goods list sets it true again.
     */
    private boolean isScroll = true;
    private FrameLayout animation_viewGroup;// 抛物线执行的动画容器
    private int isPeisong = 0;// 是否配送 1配送 0不配送
    private int isDaodian = 0;// 是否可以自取 1可自取 0不能自取
    private String shopName = "";

    private String shopNameLang = "";

    private String type = "";

    /**
     * onClick only moves on to login or the order screen when this is true; it starts false.
     */
    private boolean isArriveDeliveryPrice = false;

    private SharePreferenceUtils sharePreferenceUtils;// SharePreferenceUtils
    /**
     * Kept as strings: initShopInfo fills them by string concatenation of the bean's coordinates.
     * initData and showGoodsList parse them with str2Double, and the goods details and order
     * screens receive the strings.
     */
    private String shoplng = "0";// 经度
    private String shoplat = "0";// 纬度

    // 主体内容
    private LinearLayout ll_loading;
    private TextView tv_loading;
    private LinearLayout ll_empty;
    private LinearLayout ll_goods;
    private RelativeLayout ll_ll;
    private ListView lv_category;
    private PinnedHeaderListView lv_goods;
    private RelativeLayout.LayoutParams mListsParams;

    private GoodsAdapterV2 goodsAdapter;
    private ShopCategoryLsitAdapter categoryAdapter;

    /**
     * Passed unchanged to the spec popup in getGoodsDetail; nothing in this class changes it from
     * 0.
     */
    private int number = 0;

    // 数据
    private boolean isClean = false;
    /**
     * One entry per non-null goods section, rebuilt in place by showGoodsList. The same instance
     * is given to categoryAdapter, so the select flags and num badges set on its beans show up on
     * the next notifyDataSetChanged.
     */
    private List<ShopCategoryBean> categoryList = new ArrayList<ShopCategoryBean>();
    /**
     * Sections returned by the goods request, each holding its own item list. The adapters hold
     * this same instance, so the code refills it with clear and addAll rather than replacing it.
     */
    private List<GoodsBean.DataBean> goodsList = new ArrayList<GoodsBean.DataBean>();
    private List<ShopCarBean> shopCarDBList = new ArrayList<ShopCarBean>();
    private HashMap<String, ShopCarBean> dbSpecsMap = new HashMap<String, ShopCarBean>();
    private int count = 0;// 数据总数量
    private double sum = 0;// 商品总价格
    private double tablewarePrice = 0;// 餐具价格

    private String username = "";// 用户名
    /**
     * Passed on as the string startfree + "", so the default 0d reaches the adapter and the cart
     * rows as "0.0".
     */
    private Double startfree = 0d;
    private Double shopYunfei = 0d;// 运费
    /**
     * The fee string shown and passed on. initShopInfo sets it from the bean's yunfei and may
     * replace it with distancePrice when delivery is priced by distance.
     */
    private String yunfei = "";// 运费
    private int isWork = 1;// 是否营业

    private double packetPrice = 0;// 餐盒
    /**
     * Starts at 1. getSettings overwrites it with the server's hasOrder value, and it is passed to
     * the goods details screen and the order intent.
     */
    private int hasOrder = 1;// 累加 1 非累加 0
    /** 是否有餐具 **/
    private Integer hasCanJu = 0;
    private Double canJuPrice = 0d;// 餐具价格 元
    private Integer isAppointment = 0; // 是否支持预约单（0：不支持；1：支持）
    private Integer appointAfterDate = 0;// 预约单时长：多少天之后（0-6）
    private String appointAfterTime = "";// 预约的日期型时间 类似2016-09-20 10:00
    private Double freeYunFei = 0d;// 便民圈运费
    private Double freeYunFeiMoney = 0d;// 免费运费 元
    private Double fixedCost = 0d;// 当distancePrice>0时定距配送费

    private Double withinDistance = 0d;// 便民圈 在多少范围内存在配送费
    private Double oneKmCost = 0d;// 便民圈 合作商每增加1km需要配送费 默认0
    private Double distancePrice = 0d;// 商家默认配送费

    private String withinWeight;// 在多少公斤内的价格是固定的
    private String fixedWeightCost;// 当重量大于withinWeight才执行
    private String oneKgWeightCost;// 每公斤费用

    /**
     * 期望送达时间
     */
    private Long expectDeliveryTime = 0L;

    /**
     * getCategoryList does nothing while this is null or not above 0, so no goods load until
     * setPreInfo or initShopInfo supplies an id.
     */
    private Long shopId;
    /**
     * Parsed from the "userSelectedschoolId" preference in init and left null when that preference
     * is empty.
     */
    private Long schoolId;
    private String phone;// 收货人电话
    private String name;// 收货人姓名
    /**
     * Filled from the default receiver in initData and replaced when a SELECTED_NEW_ADDRESS event
     * arrives.
     */
    private String deliveryId = "";// 地点

    private String schoolName = "";
    private Long agentId = 0L;// 所属合作商
    private String shopPhone = "";// 商家电话
    private String jsonInfo = "";
    /**
     * A fresh object is built for each tracked action: a goods tap, a first add, or a drop to
     * zero. jsonInfo holds the last payload sent through submitUtils.
     */
    private OPERATING_DATA operatingUtils = null;// 统计

    private OperatingSubmitUtils submitUtils = null;
    /**
     * Created without a Looper argument, so it posts to the thread that builds the view. Every
     * message only refreshes categoryAdapter: selectCategory sends message 0 so the refresh runs
     * after the current scroll or click callback. bindView also uses it for the 400 ms delayed
     * count sync.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            categoryAdapter.notifyDataSetChanged();
        }

        ;
    };
    /**
     * Stays null when the view is built with a context that is not an Activity; the adapter and
     * the spec popup then receive null.
     */
    private Activity activity;
    /**
     * 拼单购物车
     */
    private PinDanShopCarView shopcarview;
    /**
     * 普通进入购物车
     */
    private ShopCarDialog shopcardialog;

    /**
     * Registers with EventBus before inflating. onAttachedToWindow registers again only if the
     * view is not registered, and onDetachedFromWindow unregisters, so a detach and reattach keeps
     * exactly one registration. inflate with this as root adds the layout's children here, which
     * init relies on when it looks up views.
     */
    public AgentShopGoodsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        inflate(context, R.layout.view_shopgoods, this);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        init();
    }

    public AgentShopGoodsView(@NonNull Context context) {
        // Chains to the two-argument constructor and then to the three-argument one with style 0,
        // so every path registers, inflates and runs init.
        this(context, null);
    }

    public AgentShopGoodsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Exposes the pinned-header goods list to the host, which can attach its own handling to it.
     */
    public ListView getGoodsListView() {
        return lv_goods;
    }

    /**
     * initData must come first: it creates goodsAdapter and categoryAdapter, and the goods
     * request's success path calls notifyDataSetChanged on both. The goods and settings requests
     * run independently, so their callbacks may arrive in either order. Calling this again
     * rebuilds both adapters and all list listeners.
     */
    public void setPreInfo(Long shopId, Double distancePrice, int isWork) {
        this.shopId = shopId;
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        initData();//初始化列表与适配器
        getCategoryList();//加载商品
        getSettings();//加载系统设置
    }

    /**
     * 绑定拼单购物车与普通购物车
     *
     * @param shopCarView
     * @param shopCarDialog
     */
    public void bindView(PinDanShopCarView shopCarView, ShopCarDialog shopCarDialog) {
        // The first listener sends a plain quantity change straight to updateGoods. A limited
        // change goes through getHasBuyCount first, and only when the product's canBuyType is
        // non-null; otherwise nothing is applied here. delShop has no effect.
        shopcarview = shopCarView;
        shopcardialog = shopCarDialog;
        shopcarview.bindDialog(shopcardialog, new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                updateGoods(product, type, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
                if (product.getCanBuyType() != null) {
                    getHasBuyCount(product, product.getCanBuyType(), type);
                }
            }

            @Override
            public void delShop(Long shopId) {

            }
        });
        shopcarview.setUpdateGoodsListener(new PinDanShopCarView.UpdateGoodsListener() {
            @Override
            public void onUpdate(HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> shopCarDBList) {
                // Runs updateGoodsListNum 400 ms later on the handler's thread. The map reference
                // is captured, so the sync reads whatever the map holds when the runnable runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 根据购物车刷新界面上的数据
                        updateGoodsListNum(dbGoodsMap);
                    }
                }, 400);
            }
        });
    }


    /**
     * The constructor already registered this view, and EventBus rejects a second registration of
     * the same subscriber, so the check is needed.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters before the superclass detach; a later reattach registers again through
     * onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Runs inside the constructor after inflation. It reads the stored user name and school id,
     * then finds the views.
     */
    private void init() {
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        submitUtils = new OperatingSubmitUtils();
        username = SharePreferenceMethodUtils.getShareUserName();
        // A stored school id that is not numeric makes Long.parseLong throw NumberFormatException
        // out of the constructor.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", "")))
            schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
        initView();
    }

    /**
     * ll_ll is the root view with id activity_main; getGoodsDetail uses it as the anchor for the
     * spec popup. The cast of ll_goods's layout params needs ll_goods to sit inside a
     * RelativeLayout, or a ClassCastException is thrown.
     */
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
     * 事件回调
     *
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        // With EventBus, a method named onEventMainThread receives each CommonEvent on the main
        // thread; the event key picks the branch.
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:// 订单提交
                // Any LOGIN event that arrives while this view is registered opens the order flow.
                gotoOrderSure();
                break;
            case CommonEventKey.SELECTED_NEW_ADDRESS:// 地址改变
                // The cast assumes the event carries an address DataBean. The address id,
                // telephone and buyer name are copied into the receiver fields.
                AddressListBean.DataBean bean = (AddressListBean.DataBean) event.getObj();
                deliveryId = bean.getId() + "";
                phone = bean.getTelephone();
                name = bean.getBuyer();
                break;
            case CommonEventKey.GOODS_COUNTS_MODIFY://对数据库进行操作
                switch (event.getOp()) {
                    case 1://增加商品
                    case 2://减少商品
                        // The cart view is refreshed unless the change came from the shop home
                        // base activity named by fromPageName. Events that updateGoods posts carry
                        // this class's name, which does not match, so they refresh the cart view
                        // again here.
                        ShopCarBean carBean = (ShopCarBean) event.getObj();
                        //防止重复监听点击事件
                        if (carBean != null && (TextUtils.isEmpty(carBean.getFromPageName()) ||
                                !"com.eltalin.baidushenghuo.activity.home.ShopHomeBaseActivity".equalsIgnoreCase(carBean.getFromPageName()))) {
                            shopcarview.refresh();
                        }
                        break;
                    case 3://清空商品
                        // Clearing the cart always refreshes the cart view.
                        shopcarview.refresh();
                        break;
                }
                break;
            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP://重新刷新
                if (event.getObj() != null) {
                    // Same routing as the callbacks: a product with canBuyType goes through the
                    // bought-count lookup, and one without goes straight to updateGoods. The
                    // event's op becomes the change type.
                    ShopCarBean product = (ShopCarBean) event.getObj();
                    if (product.getCanBuyType() != null) {
                        getHasBuyCount(product, product.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(product, event.getOp(), true);
                    }
                }
                break;
            case CommonEventKey.REQUIRED_CATEGORY_DATA://选中指定分类
                Object obj = event.getObj();
                if (obj != null && obj instanceof ShopCategoryBean) {
                    ShopCategoryBean shopCategoryBean = (ShopCategoryBean) obj;
                    for (int i = 0; i < categoryList.size(); i++) {
                        // Long ids are compared by subtracting them and testing for 0, which
                        // unboxes both, so entries with a null id are skipped by the checks
                        // before.
                        if (shopCategoryBean.getId() != null && categoryList.get(i).getId() != null && shopCategoryBean.getId() - categoryList.get(i).getId() == 0) {
                            if (goodsAdapter != null && lv_goods != null) {
                                // Turned off first so onScroll, fired by the jump below, does not
                                // select a different category.
                                isScroll = false;
                                selectCategory(i, true);
                                int rightSection = 0;
                                // Builds the flat row of section i's header: each earlier section
                                // takes its item count plus one header row. With sections of 3 and
                                // 5 items and i = 2, this gives (3+1)+(5+1) = 10, and that row is
                                // placed 3 px below the top.
                                for (int x = 0; x < i; x++) {
                                    rightSection = rightSection + goodsAdapter.getCountForSection(x) + 1;
                                }
                                lv_goods.setSelectionFromTop(rightSection, 3);
                            }
                            break;
                        }
                    }
                }
            default:
                break;
        }
    }

    /**
     * Copies the shop's settings into the fields used for cart rows, details and orders. Fields
     * read through null checks keep their previous values when the bean gives null. isWork and
     * packetPrice are unboxed into primitives, so the bean must carry both.
     */
    public void initShopInfo(ShopInfoBean.InfoBean bean) {
        if (bean != null) {
            if (bean.getIsDaoDian() != null) {
                this.isDaodian = bean.getIsDaoDian();
            }
            if (bean.getIsPeiSong() != null) {
                this.isPeisong = bean.getIsPeiSong();
            }
            if (bean.getShopName() != null) {
                this.shopName = bean.getShopName();
            }
            if (bean.getStartFree() != null) {
                this.startfree = bean.getStartFree();
            }
            if (bean.getHasCanJu() != null) {
                this.hasCanJu = bean.getHasCanJu();
            }
            if (bean.getCanJuPrice() != null) {
                this.canJuPrice = bean.getCanJuPrice();
            }
            if (bean.getFreeYunFei() != null) {
                this.freeYunFei = bean.getFreeYunFei();
            }
            if (bean.getFreeYunFeiMoney() != null) {
                this.freeYunFeiMoney = bean.getFreeYunFeiMoney();
            }
            if (!TextUtils.isEmpty(bean.getTelephone())) {
                this.shopPhone = bean.getTelephone();
            }
            // Assigned without checks, so a null in the bean replaces the current value; shopName
            // is set again here from the bean.
            this.shopId = bean.getId();
            this.distancePrice = bean.getDistancePrice();
            this.fixedWeightCost = bean.getFixedWeightCost();
            this.withinWeight = bean.getWithinWeight();
            this.oneKgWeightCost = bean.getOneKgWeightCost();
            this.agentId = bean.getAgentId();
            this.shopName = bean.getShopName();
            this.shopNameLang = bean.getShopNameLang();
            this.yunfei = bean.getYunfei() + "";
            this.shopYunfei = bean.getYunfei();
            this.isWork = bean.getIsWork();
            this.packetPrice = bean.getPacketPrice();
            this.fixedCost = bean.getFixedCost();

            if (bean.getWithinDistance() != null && bean.getWithinDistance() > 0) {
                this.withinDistance = bean.getWithinDistance();
            }
            this.oneKmCost = bean.getOneKmCost();
            this.expectDeliveryTime = bean.getExpectDeliveryTime();

            // The same "useriswork" preference is written again on every goods tap.
            sharePreferenceUtils.putInt("useriswork", isWork);
            // The test is true only when isPeisong is 1. A freeYunFeiMoney of -1, or a null
            // free-fee field, skips the whole adjustment.
            if ((1 - isPeisong) == 0) {
                String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                if (bean.getFreeYunFei() != null && bean.getFreeYunFeiMoney() != null && bean.getFreeYunFeiMoney().doubleValue() != -1) {
                    // When the stored price type is "3" and distancePrice is above 0, the fee
                    // string becomes that price: 5.0 gives "5.0". Otherwise the string keeps the
                    // value set above from bean.getYunfei().
                    if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {//如果设置了按距离收费
                        if (distancePrice != null && distancePrice > 0) {
                            this.yunfei = distancePrice + "";
                        }
                    } else {
                        if (bean.getYunfei() >= bean.getFreeYunFeiMoney()) {
                            Double yfMoney = JYMathDoubleUtils.sub(bean.getYunfei().doubleValue(), bean.getFreeYunFeiMoney().doubleValue());
                        } else {// 显示运费
                            this.yunfei = bean.getYunfei() + "";
                        }
                    }
                }
            }

            // Concatenation gives strings such as "30.5"; initData and showGoodsList parse them
            // back.
            this.shoplat = bean.getLat() + "";
            this.shoplng = bean.getLng() + "";
            switch (isWork) {
                case 0: // 未营业
                    break;
                case 1: // 营业
                    String l = sharePreferenceUtils.getString("userSelectedLat", "");// 纬度
                    String k = sharePreferenceUtils.getString("userSelectedLng", "");// 经度
                    break;
            }
            // A null value from the bean is stored as 0 and later handed to the adapter's
            // setShopInfo.
            isSupportMuchShopOrder = bean.getIsSupportMuchShopOrder() == null ? 0 : bean.getIsSupportMuchShopOrder();
            Integer canZhiYou = bean.getCanZhiYou();
            // Only a value of exactly 1 is passed through; null or any other value sends 0.
            // goodsAdapter comes from initData, so setPreInfo must run before this method.
            if (canZhiYou != null && canZhiYou - 1 == 0) {
                this.goodsAdapter.setCanZhiYou(canZhiYou);
            } else {
                this.goodsAdapter.setCanZhiYou(0);
            }
            if (goodsAdapter != null) {// 只在这里刷新，商户信息
                goodsAdapter.setShopInfo(this.shopId, this.shopName, this.shopNameLang, this.isPeisong, this.isDaodian,
                        bean.getLat(), bean.getLng(), this.yunfei, startfree + "", this.isWork, this.schoolId,
                        this.packetPrice, this.hasCanJu, this.canJuPrice, this.isAppointment, this.freeYunFeiMoney, isSupportMuchShopOrder);
                // Only a closed shop refreshes here; the goods reload below refreshes the open
                // case through showGoodsList.
                if (this.isWork == 0) {
                    goodsAdapter.notifyDataSetChanged();
                }
            }
            // The cart view gets shop info only once; later calls keep the first bean. bindView
            // must have run, because shopcarview is dereferenced.
            if (shopcarview.getShopInfo() == null) {
                shopcarview.setShopInfo(bean);
            }
            // Reloads the goods with the new shop state, so setPreInfo followed by this method
            // requests the goods twice.
            getCategoryList();// 只在这里刷新，商户信息
        }
    }

    /*
     * 初始化
     */
    private void initData() {
        // Reads the default receiver and the selected address from preferences. It then builds the
        // goods adapter from the current shop fields, which are still defaults unless initShopInfo
        // already ran; initShopInfo later pushes real values through setShopInfo.
        SharePreferenceMethodUtils.getShareUserDefaultAddress();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        deliveryId = SharePreferenceMethodUtils.getShareUserDefaultDeliveryID();
        name = SharePreferenceMethodUtils.getShareUserDefaultDeliveryName();
        phone = SharePreferenceMethodUtils.getShareUserDefaultDeliveryPhone();
        double lat = 0, lng = 0;
        if (!TextUtils.isEmpty(shoplat) && !TextUtils.isEmpty(shoplng)) {
            lat = JYMathDoubleUtils.str2Double(shoplat);
            lng = JYMathDoubleUtils.str2Double(shoplng);
        }
        // The adapter receives shopcarview as it is at this moment, which is null if bindView has
        // not run yet.
        goodsAdapter = new GoodsAdapterV2(activity, shopcarview, goodsList, username, shopId,
                shopName, shopNameLang, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", isWork, schoolId,
                packetPrice, hasCanJu, canJuPrice, isAppointment);
        lv_goods.setAdapter(goodsAdapter);

        lv_goods.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // A tap on an item row opens its details. isMultiSpecs 1 sends type "more", any
                // other value sends "normal", and a goods_i tracking record is sent first.
                if (goodsList != null && goodsList.size() > 0 && goodsList.get(section) != null
                        && goodsList.get(section).getGoodsList() != null
                        && goodsList.get(section).getGoodsList().size() > 0) {
                    if (goodsList.get(section).getGoodsList().get(position).getIsMultiSpecs() == 1) {
                        type = "more";
                    } else {
                        type = "normal";
                    }
                    sharePreferenceUtils.putInt("useriswork", isWork);
                    // Each tap builds a new record; the user is set only when a user name is
                    // stored.
                    operatingUtils = new OPERATING_DATA();// 记录 GOODS_i 商户下的商品购买情况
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

                    // The details screen gets every shop-level fee and delivery field, so it can
                    // build a cart row like updateGoods does. mustSelectCategorys is the live list
                    // refilled on each goods load.
                    JumpUtil.gotoGoodsDetails(getContext(), shopId,
                            goodsList.get(section).getGoodsList().get(position).getCategoryId(),
                            goodsList.get(section).getGoodsList().get(position).getId(), shopName,
                            goodsList.get(section).getGoodsList().get(position).getMarkId(), agentId, hasOrder,
                            goodsList.get(section).getGoodsList().get(position).getNumber(), shoplat, shoplng, yunfei, startfree, distancePrice,
                            packetPrice,
                            goodsList.get(section).getGoodsList().get(position).getPacketPrice(), fixedCost,
                            withinDistance, oneKmCost, freeYunFei, freeYunFeiMoney, false, type, isPeisong, isDaodian,
                            isAppointment, appointAfterDate, appointAfterTime, expectDeliveryTime,
                            goodsList.get(section).getGoodsList().get(position).getImageUrl(),
                            goodsList.get(section).getGoodsList().get(position).getImageUrlB(), mustSelectCategorys);// 必选分类
                }
            }
        });
        lv_goods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 根据listView的滚动位置判断右侧栏对应的tab位置
                if (isScroll) {
                    // Uses the row just below the top one, so the category switches as the next
                    // header reaches the second row. With 3 items in section 0, rows 0 to 3 belong
                    // to it and section 1's header is row 4. When firstVisibleItem is 3, row 4
                    // selects section 1, and the category list scrolls to keep it visible.
                    selectCategory(goodsAdapter.getSectionForPosition(firstVisibleItem + 1), false);
                }
            }
        });
        // Unlike the cart view's callback, the limited path here always goes through
        // getHasBuyCount, without first checking canBuyType.
        goodsAdapter.setCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                updateGoods(product, type, true);
            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
                getHasBuyCount(product, product.getCanBuyType(), type);
            }

            @Override
            public void delShop(Long shopId) {

            }
        });
        // The category adapter shares categoryList and takes isWork as it is when setPreInfo runs.
        categoryAdapter = new ShopCategoryLsitAdapter(getContext(), categoryList);
        categoryAdapter.setIsWork(isWork);
        lv_category.setAdapter(categoryAdapter);
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // A category tap stops scroll sync, marks the category without scrolling the
                // category list, and jumps the goods list to that section's header, counted as in
                // onEventMainThread.
                isScroll = false;
                selectCategory(position, true);
                int rightSection = 0;
                for (int i = 0; i < position; i++) {
                    rightSection = rightSection + goodsAdapter.getCountForSection(i) + 1;
                }
                lv_goods.setSelectionFromTop(rightSection, 3);
            }
        });

        lv_goods.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent arg1) {
                // Returning false leaves the touch to the list itself; only the sync flag changes.
                isScroll = true;
                return false;
            }
        });

        lv_category.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the category list stops the goods list's scroll from changing the
                // selection until the goods list is touched again.
                isScroll = false;
                return false;
            }
        });
    }

    // 选择当前分类
    private void selectCategory(int pos, boolean isClickCategory) {
        // Marks only index pos as selected and clears the rest, skipping null entries. Only a
        // scroll-driven call moves the category list, because a tap already shows the tapped row.
        // The adapter refresh is sent through the handler.
        if (ValidateUtil.isAbsList(categoryList)) {
            ShopCategoryBean shopCategoryBean;
            for (int i = 0; i < categoryList.size(); i++) {
                shopCategoryBean = categoryList.get(i);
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
     * 是否支持跨店拼单购买 1支持 0不支持
     **/
    private Integer isSupportMuchShopOrder = 0;

    /***
     * 获取分类子分类匹配商品
     */
    private void getCategoryList() {

        // An invalid shopId returns before anything is cleared. The required-category list is
        // emptied before the request, and showGoodsList refills it from the response.
        if (this.shopId == null || this.shopId <= 0) {
            return;
        }
        mustSelectCategorys.clear();
        ApiHomeActions.getShopGoodsList(this.shopId + "", "1", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                tv_loading.setVisibility(View.GONE);
                GoodsBean bean = null;
                // Gson parses the whole body into GoodsBean; on status 1 the sections go to
                // showGoodsList, and any other status shows the server's error.
                try {
                    // A parse failure leaves bean null, hides the loading layout and shows an
                    // error toast.
                    bean = new Gson().fromJson(arg0.result, GoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_loading.setVisibility(View.GONE);
                    ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                }
                if (bean != null) {
                    // getStatus() is unboxed, so a parsed response must include a status.
                    if (1 == bean.getStatus().intValue()) {
                        if (goodsList != null && goodsList.size() > 0) {
                            goodsList.clear();
                        }
                        showGoodsList(bean.getData());
                    } else {
                        ToastUtils.showShort(bean.getError());
                    }
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Failure hides only the loading text; ll_loading keeps its current visibility.
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                tv_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the product's purchase limit before the change is saved. canBuyType 1 asks for the
     * all-time count (isToday 0) and 2 for today's count (isToday 1); any other value also sends
     * 0. The callbacks end in updateGoods on success, whatever the status, and on failure, so the
     * change is always applied.
     */
    private void getHasBuyCount(final ShopCarBean product, final Integer canBuyType, final int type) {

        int isToday = 0;
        // Comparing the Integer with an int literal unboxes it, so canBuyType must be non-null
        // here.
        if (canBuyType == 1) {
            isToday = 0;
        }
        if (canBuyType == 2) {
            isToday = 1;
        }
        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", isToday + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DebugUtils.print("商品已购买次数:  " + arg0.result.toString());
                // There is no try/catch around this parse, so a body Gson cannot parse throws from
                // onSuccess, and updateGoods is not reached.
                CommonResponseBean bean = new Gson().fromJson(arg0.result, CommonResponseBean.class);
                if (1 == bean.getStatus() && bean.getInfo() != null) {
                    // canBuyType null or 0 means no limit and stores -1. Otherwise both the times
                    // and count limits must be present, or the limit is also -1.
                    if (product.getCanBuyType() == null || product.getCanBuyType() == 0) {
                        //-1 不限购
                        product.setLimitCount(-1);
                    } else {
                        Integer canBuyTimes = product.getCanBuyTimes();
                        Integer canBuyCounts = product.getCanBuyCount();
                        if (canBuyTimes != null && canBuyCounts != null) {
                            /********************判断购买次数是否已达上限 start********************/
                            int hasBuyCount = Integer.valueOf(bean.getInfo().toString());
                            // With canBuyTimes 2 and a bought count of 2, the limit becomes 0 and
                            // a toast appears. With a bought count of 1 and canBuyCount 3, the
                            // limit becomes 3. The bought count comes from the string form of
                            // info, which must be an integer.
                            if (hasBuyCount >= canBuyTimes) {//已达上限，抛提示，阻止购买
                                ToastUtils.showShort(com.eltalin.common.R.string.Restricted_purchases_reached);
                                product.setLimitCount(0);
                            } else {
                                product.setLimitCount(canBuyCounts);
                            }
                            /********************判断购买次数是否已达上限 end********************/
                        } else {
                            product.setLimitCount(-1);
                        }

                    }

                }
                // Also runs when the status is not 1 or info is null; limitCount then stays as the
                // product carried it.
                updateGoods(product, type, true);
            }

            @Override
            public void onFailure(HttpException e,
                                  String s) {
                //如果获取数据失败，直接加入购物车
                updateGoods(product, type, true);
            }
        });


    }

    /**
     * 处理集合中，分类与商品之间的关系和相应的链表数据对
     *
     * @param list
     */
    private void showGoodsList(List<GoodsBean.DataBean> list) {
        // Replaces goodsList's contents in place, creates the adapter if needed and rebuilds
        // categoryList, one entry per non-null section. It fills mustSelectCategorys with sections
        // whose isRequired is 1, gives that list to the cart view and switches between the empty
        // layout and the goods layout.
        ll_loading.setVisibility(View.GONE);
        if (this.goodsList != null && this.goodsList.size() > 0) {
            this.goodsList.clear();
        }
        if (list != null && list.size() > 0) {
            goodsList.addAll(list);
        }

        if (goodsAdapter == null) {
            double lat = JYMathDoubleUtils.str2Double(shoplat);
            double lng = JYMathDoubleUtils.str2Double(shoplng);
            // This adapter constructor takes no cart view, unlike the one in initData.
            goodsAdapter = new GoodsAdapterV2(activity, goodsList, username, shopId,
                    shopName, shopNameLang, isPeisong, isDaodian, lat, lng, yunfei, startfree + "", isWork, schoolId,
                    packetPrice, hasCanJu, canJuPrice, isAppointment);
            lv_goods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
        /**处理多行型规格商品回调方法*/
        goodsAdapter.setOnDialogCallBackLister(new GoodsAdapterV2.OnDialogCallBackLister() {
            @Override
            public void onDialogOnclickListener(GoodsBean.DataBean.GoodsListBean goodsListBean) {
                // The locals shadow the shopName and shopId fields; the goods item's own values
                // are sent with the detail request that opens the spec popup.
                String shopName = goodsListBean.getName();
                Long shopId = goodsListBean.getShopId();
                Long categoryId = goodsListBean.getCategoryId();
                Long goodsId = goodsListBean.getId();
                getGoodsDetail(shopName, shopId, categoryId, goodsId);
            }
        });
        if (this.categoryList != null && categoryList.size() > 0) {
            categoryList.clear();
        }
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i) == null) {
                    continue;
                }
                // Read for every section; an unset preference counts as "cn" and uses the plain
                // name. Any other language decodes the name from nameLang through LanguageUtils.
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
                if (goodsList.get(i).getIsRequired() != null && goodsList.get(i).getIsRequired() - 1 == 0) {
                    mustSelectCategorys.add(shopCategoryBean);
                }
                // Only section 0 starts selected, so if that section is null, no category is
                // preselected.
                if (i == 0) {
                    shopCategoryBean.setSelect(true);
                }
                categoryList.add(shopCategoryBean);
            }
            if (shopcarview != null) {
                shopcarview.setMustSelectCategorys(mustSelectCategorys);
                shopcarview.refresh();
            }
        }
        // Needs categoryAdapter from initData. The empty layout shows when no category was built,
        // as with null data, an empty list or only null sections.
        categoryAdapter.notifyDataSetChanged();
        if (this.categoryList != null && this.categoryList.size() > 0) {
            // 有商品
            ll_empty.setVisibility(View.GONE);
            ll_goods.setVisibility(View.VISIBLE);
        } else {
            // 无商品
            ll_empty.setVisibility(View.VISIBLE);
            ll_goods.setVisibility(View.GONE);
        }
    }

    /**
     * 根据数据库对象，刷新界面list
     *
     * @param dbGoodsMap
     */
    private void updateGoodsListNum(HashMap<String, ShopCarBean> dbGoodsMap) {
        // Copies cart quantities from dbGoodsMap into goodsList items, then sums each section's
        // item numbers into its category badge and refreshes both adapters. An empty goodsList
        // returns without any refresh.
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                List<GoodsBean.DataBean.GoodsListBean> gList = goodsList.get(i).getGoodsList();
                if (gList != null && gList.size() > 0) {
                    for (int j = 0; j < gList.size(); j++) {
                        if (gList.get(j) != null) {
                            String mapld;
                            // Multi-spec goods are matched on the goods id only, which is the part
                            // of the map key before the first comma. The first matching entry
                            // wins. If the map is non-empty but nothing matches, the number is
                            // reset to 0.
                            if (goodsList.get(i).getGoodsList().get(j).getIsMultiSpecs() == 1) {
                                // A null or empty map sets every multi-spec item to 0. Only the
                                // number is taken from the first matching key, not a sum across
                                // that item's specs.
                                if (dbGoodsMap != null && dbGoodsMap.size() > 0) {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);
                                    Iterator<Map.Entry<String, ShopCarBean>> it = dbGoodsMap.entrySet().iterator();
                                    while (it.hasNext()) {
                                        Map.Entry<String, ShopCarBean> entry = it.next();
                                        String[] mapIds = entry.getKey().split(",");
                                        if (mapIds != null && mapIds[0] != null) {
                                            mapld = mapIds[0];
                                        } else {
                                            continue;
                                        }
                                        if (gList.get(j).getId().toString().equals(mapld)) {
                                            goodsList.get(i).getGoodsList().get(j)
                                                    .setNumber(entry.getValue().getNumber());// 刷新界面显示
                                            goodsList.get(i).getGoodsList().get(j)
                                                    .setMarkId(entry.getValue().getMarkId());
                                            break;
                                        } else {
                                            continue;
                                        }
                                    }
                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);// 刷新界面显示
                                }
                            } else {
                                // Single-spec items need an exact "goodsId,specsId" key, for
                                // example goods 12 with specs 34 gives "12,34". Without a match,
                                // number and markId are reset to 0. containsKey is called on the
                                // map, so it must be non-null here.
                                String id = gList.get(j).getId() + "," + gList.get(j).getSpecsId();
                                if (dbGoodsMap.containsKey(id)) {
                                    goodsList.get(i).getGoodsList().get(j)
                                            .setNumber(dbGoodsMap.get(id).getNumber());// 刷新界面显示
                                    goodsList.get(i).getGoodsList().get(j)
                                            .setMarkId(dbGoodsMap.get(id).getMarkId());
                                } else {
                                    goodsList.get(i).getGoodsList().get(j).setNumber(0);// 刷新界面显示
                                    goodsList.get(i).getGoodsList().get(j).setMarkId(0);
                                }
                            }
                        } else {
                            continue;
                        }
                    }
                } else {
                    continue;
                }
            }
            // A section with item numbers 2, null and 1 gives a badge of 3, because null numbers
            // are skipped. The badge goes to every category whose id equals the section id.
            for (GoodsBean.DataBean dataBean : goodsList) {
                int num = 0;
                // This local shadows the goodsList field; it holds only one section's items.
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
                    } else {
                        continue;
                    }
                }
            }
            categoryAdapter.notifyDataSetChanged();
            goodsAdapter.notifyDataSetChanged();// 刷新父视图显示
        } else {
            return;
        }
    }

    /**
     * 必选分类
     */
    private ArrayList<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();


    /**
     * 更新本地购物车数据库，和重置购物车
     *
     * @param shopCarBean
     * @param type
     * @param sendEventBus
     */
    private void updateGoods(ShopCarBean shopCarBean, int type, boolean sendEventBus) {
        // Builds a new cart row from the incoming bean plus this view's shop settings and sends a
        // tracking record. It saves the row, refreshes the cart view and, when asked, posts
        // GOODS_COUNTS_MODIFY with the change type as op. shopcarview must be bound, because
        // refresh is called on it.
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
            goodsAttrVals = shopCarBean.goodsAttrVals;
        }

        // The row is rebuilt from scratch. It keeps the shop id of the incoming bean (the combined
        // cart holds other shops' goods too); the other shop-level fields come from this view's
        // state, and item-level fields come from the incoming bean.
        ShopCarBean product = new ShopCarBean();// id=null
        // The number is copied as given, so a 0 produces a saved row with quantity 0 rather than a
        // deleted one.
        product.setNumber(shopCarBean.getNumber());// 数量 1
        product.setUsername(shopCarBean.getUsername());// 用户名1
        product.setShopId(shopCarBean.getShopId());// 商品店名id //商家的id
        product.setShopName(shopName);// 商品店名 //商家的名字
        product.setType(1);// 未执行0，执行中1，已执行2
        product.setCategoryId(shopCarBean.getCategoryId());// 商品分类id
        product.setGoodsId(shopCarBean.getGoodsId());// 商品id
        product.setSpecsId(shopCarBean.getSpecsId());// 商品规格id
        product.setIsZhekou(shopCarBean.getIsZhekou());// 是否折扣
        product.setMinBuyCount(shopCarBean.getMinBuyCount());// 最小购买数量
        if (shopCarBean.getSpecsName() != null) {
            product.setSpecsName(shopCarBean.getSpecsName());// 商品规格名称
        } else {
            product.setSpecsName("");
        }
        product.goodsAttrVals = goodsAttrVals;// 多属性、配料等
        product.setImageUrl(shopCarBean.getImageUrl());// 商品图片
        product.setImageUrlB(shopCarBean.getImageUrlB());// 商品原图片
        product.setGoodsName(shopCarBean.getGoodsName());// 商品名称

        product.setPrice(shopCarBean.getPrice());// 商品价格
        product.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());//是否多规格
        product.setIsPeisong(isPeisong);// 商品是否配送 isSelect
        product.setIsDaodian(isDaodian);// 商品是否自取 isSelect
        product.setYunfei(yunfei);// 商品运费
        product.setCanZhiYou(shopCarBean.getCanZhiYou());// 1包邮0不包邮
        product.setStartFree(startfree + "");
        product.setLat(shopCarBean.getLat());
        product.setLng(shopCarBean.getLng());
        product.setStock(shopCarBean.getStock());// 库存
        product.setCheckStock(shopCarBean.getCheckStock());
        product.setSchoolId(shopCarBean.getSchoolId());// 学校ID
        product.setPacketPrice(shopCarBean.getPacketPrice());// 餐盒
        product.setCanZhiYou(shopCarBean.getCanZhiYou());// 运费商户
        product.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());// 单商品餐盒
        product.setHasCanJu(hasCanJu);// 是否有餐具
        product.setCanJuPrice(canJuPrice);// 餐具价格 元
        product.setAppointAfterTime(appointAfterTime);// 预约的日期型时间 类似2016-09-20 10:00
        product.setAppointAfterDate(appointAfterDate);// 预约单时长：多少天之后（0-6）
        product.setIsAppointment(isAppointment);// 是否支持预约单（0：不支持；1：支持）
        product.setFreeYunFei(freeYunFei);// 便民圈运费
        product.setFixedCost(fixedCost);// 当distancePrice>0时定距配送费

        product.setWithinDistance(withinDistance);// 便民圈 在多少范围内存在配送费
        product.setOneKmCost(oneKmCost);// 便民圈 合作商每增加1km需要配送费 默认0

        // 当前商品所在店铺是否是拼团店铺
        product.setGroup(shopCarBean.isGroup());

        // Shop delivery timing, weight fees, school and agent come from this view's fields; the
        // purchase-limit fields come from the bean.
        product.setExpectDeliveryTime(expectDeliveryTime);
        product.setOriginalPrice(shopCarBean.getOriginalPrice());
        product.setWeight(shopCarBean.getWeight());// 重量

        product.setWithinWeight(this.withinWeight);// 在多少公斤内的价格是固定的
        product.setFixedWeightCost(this.fixedWeightCost);// 当重量大于withinWeight才执行
        product.setOneKgWeightCost(this.oneKgWeightCost);// 每公斤费用

        product.setSchoolName(schoolName);
        product.setAgentId(agentId);// 合作商ID
        product.setCanBuyCount(shopCarBean.getCanBuyCount());
        product.setCanBuyType(shopCarBean.getCanBuyType());
        product.setCanBuyTimes(shopCarBean.getCanBuyTimes());
        product.setGoodSpecsIds(shopCarBean.getGoodSpecsIds());
        product.setCloudGoodType(shopCarBean.getCloudGoodType());// 商品类型：0普通商品，1云资源专用
        product.setFreeYunFeiMoney(shopCarBean.getFreeYunFeiMoney());// 免费运费 元
        product.setFreeGoods(shopCarBean.isFreeGoods());// 是否赠品，用来区分会员单商品

        product.setSupportMuchShopOrder(shopCarBean.getSupportMuchShopOrder());// 是否支持跨店拼单购买
        product.setGoodsNameLang(shopCarBean.getGoodsNameLang());

        product.setShopNameLang(shopCarBean.getShopNameLang());

        product.setInitialPrice(shopCarBean.getInitialPrice());

        if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
            try {
                product.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());// 按数量购买的价格数组
            } catch (Exception e) {

            }

        }
        // A row is matched by shop, goods, specs, attribute values and user together.
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(),
                shopCarBean.getGoodsId(), product.getSpecsId(), goodsAttrVals, username);
        // When the shop, goods, specs, attributes and user already have a row, its markId moves to
        // the new bean. Only a drop to 0 is then tracked, as type 0. Other changes to an existing
        // row send no record.
        if (list != null && list.size() > 0) { // 判断数据是否存在
            if (list.get(0) != null) {
                product.setMarkId(list.get(0).getMarkId());
            }
            if (shopCarBean.getNumber() == 0) { // 表示用户是在-1，那么需要记录用户减少的商品信息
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

        } else {// 用户+1操作并且是第一加入当前商品信息，那么记录用户对于那个商品有购买意向
            // With no existing row, the change is tracked as type 1 before the row is saved,
            // whatever the number.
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

        // Only limited goods keep the computed limit: canBuyType 2 with a limit of 3 keeps 3.
        // canBuyType null or 0 stores -1.
        if (product.getCanBuyType() != null && product.getCanBuyType() > 0) {//限购
            product.setLimitCount(shopCarBean.getLimitCount());                        //最大购买限制数
        } else {
            product.setLimitCount(-1);
        }
        // The save comes before the refresh, so the cart view reads the new row.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
        shopcarview.refresh();
        if (sendEventBus) {
            // Tagged after saving, so only the event payload carries this class name;
            // onEventMainThread compares it with the shop home base activity's name.
            product.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, type, product));
        }

    }

    /**
     * Submit does nothing until isArriveDeliveryPrice is true; then no access token leads to
     * login, otherwise to gotoOrderSure. The address view also asks for login first and otherwise
     * opens the address list in mode 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit: {
                if (this.isArriveDeliveryPrice) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {//未登录
                        LoginUtils.gotoLogin(getContext());
                    } else {
                        gotoOrderSure();
                    }
                }
            }
            break;
            case R.id.ll_choose_address:
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {//未登录
                    LoginUtils.gotoLogin(getContext());
                } else {
                    MeUtils.gotoMyAddressList(getContext(), 3, null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 去订单提交
     */
    private void gotoOrderSure() {
        // No stored user name opens registration with "WxLogin". Otherwise this shop's cart rows
        // for the user name read at init are loaded: none gives a toast, and any rows open an
        // order activity.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
            LoginUtils.gotoRegister(getContext(), "WxLogin");
        } else {
            List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
            if (dbList != null && dbList.size() > 0) {
                Intent intent;

                // A style preference of "1" picks the first activity class; any other value,
                // including empty, picks the second.
                String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
                    intent = new Intent(getContext(), EgglaShoppCarActivity.class);
                } else {
                    intent = new Intent(getContext(), MeiTuanSubmitOrderActivity.class);
                }
                // The returned list is cast to Serializable for the extra, so its implementation
                // must be serializable or the cast throws.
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

                getContext().startActivity(intent);
            } else {
                ToastUtils.showShort(com.eltalin.common.R.string.Please_choose_merchandise);
            }

        }
    }

    /**
     * 备注 n个 规格时处理
     */
    private void getGoodsDetail(final String shopName, final Long shopId, final Long categoryId, final Long goodsId) {
        // Fetches one goods item's details and, on status 1 with shop info, opens the spec popup
        // anchored at ll_ll. It uses style 2 when the style preference is "1" and 1 otherwise.
        // Exceptions from the popup are caught and printed; the Gson parse itself is not guarded.
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> e) {
                SingleGoodsBean bean = new Gson().fromJson(e.result, SingleGoodsBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null && bean.getInfo().getShopInfo() != null) {
                        try {
                            String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
                            if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
                                new ShowSpecsGoodsPopWindowsUtil().showSpec(bean, activity, ll_ll, number,
                                        username, categoryId, shopId, 2, sysCommon.getMoneyFlag(getContext()));
                            } else {
                                new ShowSpecsGoodsPopWindowsUtil().showSpec(bean, activity, ll_ll, number,
                                        username, categoryId, shopId, 1, sysCommon.getMoneyFlag(getContext()));
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 获取系统数据 接口
     */
    private void getSettings() {
        // Only hasOrder is taken from the settings; a successful response must include info,
        // because getInfo() is dereferenced.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SettingsBean bean = new Gson().fromJson(arg0.result, SettingsBean.class);
                if (1 == bean.getStatus()) {
                    // A null hasOrder keeps the current value, 1 by default.
                    if (bean.getInfo().getHasOrder() != null) {
                        hasOrder = bean.getInfo().getHasOrder();
                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

}
