/*
 * Shows one shop product's detail page and lets the user change how many of it sit in the locally
 * stored cart. onCreate binds views, then initView reads the launch extras, then initData requests
 * the product detail and getGoodsCommentList requests its reviews. The detail response fills
 * prices, stock, banner, limit labels and the HTML body, and decides whether the quick add/reduce
 * buttons or the spec selector are shown. Every quantity change builds a ShopCarBean, optionally
 * settles the purchase limit through getHasBuyCount, and ends in updateGoods, which saves the row
 * via SysDBUtils, refreshes ShopCarView and posts a GOODS_COUNTS_MODIFY event tagged with this
 * class name. onEventMainThread applies the same kind of event from other pages to the per-spec
 * counts in specsList, and the field number is the shared on-screen count for the single-spec
 * case.
 */
package com.eltalin.o2o.activity.shop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.GoodGridViewrAdapter;
import com.eltalin.baidushenghuo.adapter.SingLeGoodAdapter;
import com.eltalin.baidushenghuo.adapter.SingleGoodGridViewColorAdapter;
import com.eltalin.baidushenghuo.adapter.SingleGoodGridViewSizeAdapter;
import com.eltalin.baidushenghuo.adapter.EvaluateListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.assistant.onCallSingleListener;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.GoodsSpecsAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.GlideImageLoader;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StatusBarUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.Util;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.baidushenghuo.views.NoScrollListView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.impl.MWebViewClient;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.utils.RichStyleUtil;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.GoodsDetailsRichTextBean;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.GoodsDetailsView;
import com.eltalin.o2o.widget.NoScrollWebView;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 商品详情
 * V2
 */
public class ModSingleGoodActivityV2 extends BaseActivity {

    private static final String TAG = "ModSingleGoodBaseActivity";
    @BindView(R.id.rl_review)
    RelativeLayout rlReview;
    @BindView(R.id.ll_goods_detail_all)
    LinearLayout llGoodsDetailAll;
    @BindView(R.id.lv_list_view)
    ListView lvListView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.shopcarview)
    ShopCarView shopCarView;
    @BindView(R.id.lin_goods_detail_add_car)
    LinearLayout linGoodsDetailAddCar;
    @BindView(R.id.shopcardialog)
    ShopCarDialog shopCarDialog;
    @BindView(R.id.lv_evaluate)
    NoScrollListView lvEvaluate;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_goods_detail_add_car_number)
    TextView tvGoodsDetailAddCarNumber;
    @BindView(R.id.iv_goods_detail_add)
    ImageView ivGoodsDetailAdd;
    /**
     * Views with old in their name are a second copy of the add/reduce controls; every count
     * change in this class updates both copies, so either layout shows the same number.
     */
    @BindView(R.id.iv_old_goods_detail_add)
    ImageView ivOldGoodsDetailAdd;
    @BindView(R.id.ll_goods_detail_old_all)
    LinearLayout llGoodsDetailOldAll;
    @BindView(R.id.lin_old_goods_detail_add_car)
    LinearLayout linOldGoodsDetailAddCar;
    @BindView(R.id.tv_old_goods_detail_add_car_number)
    TextView tvOldGoodsDetailAddCarNumber;
    @BindView(R.id.iv_goods_detail_reduce)
    ImageView ivGoodsDetailReduce;
    @BindView(R.id.iv_old_goods_detail_reduce)
    ImageView ivOldGoodsDetailReduce;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_praise_number)
    TextView tv_praise_number;
    @BindView(R.id.tv_zhekou)
    TextView tv_zhekou;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Receives the map of optional attribute fields that initData builds at the end of a
     * successful detail response.
     */
    @BindView(R.id.gdv_goodsdetails)
    GoodsDetailsView gdvGoodsdetails;
    @BindView(R.id.tv_old_type)
    TextView tvOldType;
    @BindView(R.id.tv_old_goods_detail_sale)
    TextView tvOldGoodsDetailSale;
    /**
     * Shows the detail body, either the server rich text from initRichTextDetails or the
     * image-only page from getHtmlDatas, always wrapped by getFormatHtmlData.
     */
    @BindView(R.id.activity_malldetails_wv)
    NoScrollWebView activityMalldetailsWv;
    @BindView(R.id.tv_old_goods_detail_new_price)
    TextView tvOldGoodsDetailNewPrice;
    @BindView(R.id.tv_old_goods_detail_old_price)
    TextView tvOldGoodsDetailOldPrice;
    @BindView(R.id.tv_old_goods_detail_name)
    TextView tvOldGoodsDetailName;
    /**
     * Anchor view handed to the spec popup when the spec selector is tapped.
     */
    @BindView(R.id.ll_ll)
    LinearLayout ll_ll;
    @BindView(R.id.tv_minbuycount)
    TextView tv_minbuycount;
    /**
     * Shop-level settings seeded from the launch extras or from the detail response; updateGoods
     * copies them into every ShopCarBean it saves, so they must be filled before any count change
     * is saved.
     */
    private Integer hasCanJu = 0;
    private Double canJuPrice = 0.0;
    private Integer isAppointment = 0;
    private Integer appointAfterDate = 0;
    private String appointAfterTime = "";
    private Double freeYunFei = 0.0;
    private Double freeYunFeiMoney;
    private Double fixedCost = 0.0;
    private Double withinDistance = 0.0;
    private Double oneKmCost = 0.0;
    private Boolean isGroup = false;
    private boolean isStop = false;
    private int hasOrder = 1;
    /**
     * These three ids come from the intent extras and default to 0 when absent; they are sent as
     * strings to the detail and review requests and compared with incoming cart events.
     */
    private Long shopId = 0L;
    private Long categoryId = 0L;
    private Long goodsId = 0L;
    /**
     * Read from the extras and passed into the ShopCarBean constructors on click; updateGoods
     * ignores it and uses its own local markId, taken from a stored cart row when one exists.
     */
    private int markId = 0;
    private int isPeisong = 0;
    private int isDaodian = 1;
    /**
     * Kept as the raw string from the extras and copied unchanged into ShopCarBean and the spec
     * adapter.
     */
    private String yunfei = "0.0";
    private Double shopYunfei = 0.0;
    private Double startfree = 0.0;

    private String username;

    @BindView(R.id.tv_goods_detail_select_spec)
    TextView tvGoodsDetailSelectSpec;
    @BindView(R.id.tv_goods_detail_sale)
    TextView tvGoodsDetailSale;
    @BindView(R.id.tv_goods_detail_name)
    TextView tvGoodsDetailName;
    @BindView(R.id.tv_goods_detail_content)
    TextView tvGoodsDetailContent;
    @BindView(R.id.tv_goods_detail_new_price)
    TextView tvGoodsDetailNewPrice;
    @BindView(R.id.tv_goods_detail_old_price)
    TextView tvGoodsDetailOldPrice;
    private SingLeGoodAdapter singLeGoodAdapter;
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();
    private EvaluateListAdapter evaluateListAdapter;
    /**
     * Rows shown by specsAdapter for multi-spec goods; each entry carries its own cart count,
     * which updateGoods and onEventMainThread overwrite in place, so the adapter must be notified
     * after every change.
     */
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> specsList = new ArrayList<>();
    private GoodsSpecsAdapter specsAdapter;
    private GoodGridViewrAdapter goodGridViewrAdapter;
    private SingleGoodGridViewSizeAdapter sizeAdapter;
    private SingleGoodGridViewColorAdapter colorAdapter;
    /**
     * Quantity of this product, single-spec case, currently in the cart; set from the extras,
     * recomputed by the ShopCarView listener and stepped by the add/reduce clicks.
     */
    private int number = 0;
    private String shopName = "";
    /**
     * Product image from the extras; reused as banner fallback, as the video poster in
     * paseVideoHtml and as the share thumbnail source.
     */
    private String imageUrl = "";
    private String imageUrlB = "";
    private double price = 0;
    private double lat = 0;
    private double lng = 0;
    private double packetPrice = 0;
    private double goodsPacketPrice = 0;
    /**
     * Read from preferences with default 1; initData takes the stock-based visibility branch for 1
     * and the appointment branch for any other value.
     */
    private int isWork = 1;
    private List<SingleGoodsBean.InfoBean.goodsSpecsValListBean> goodsSpecsValListBeanList = new ArrayList<>();
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsListBeanList = new ArrayList<>();
    /**
     * Numeric stock from the detail response; the add buttons compare number against it unless
     * stock checking is off.
     */
    private int kucun;
    private List<SingleGoodsBean.InfoBean.GoodsImagesListBean> goodsImagesListBeen = new ArrayList<>();
    private List<EvaluateListBean.DataBean> commentListBean = new ArrayList<>();
    private boolean isArriveDeliveryPrice = false;
    /**
     * Set by initData; while true the ShopCarView listener does not count rows of this goods id
     * toward the single-spec badge.
     */
    private boolean isMultiSpecs = false;
    /**
     * Holds the latest detail response and starts as an empty bean; the click handlers and
     * updateGoods call getInfo() on it, so they rely on initData's response having arrived.
     */
    private SingleGoodsBean mSingleGoodsBean = new SingleGoodsBean();
    private double originalPrice = 0;
    /**
     * Purchase-limit settings from the detail response; canBuyType 0 skips every limit branch,
     * while 1 and 2 decide both the labels in initData and the query sent by getHasBuyCount.
     */
    private Integer canBuyCount = 0;
    private Integer canBuyType = 0;
    private Integer canBuyTimes = 0;
    private String schoolName = "";
    private SharePreferenceUtils sharePreferenceUtils;
    private String language = "";
    private Long schoolId;
    private Long agentId = 0L;
    private Long expectDeliveryTime;
    private String weight;

    /**
     * Rebuilt on each updateGoods call that reports an operation; jsonInfo keeps the last
     * serialized payload sent through submitUtils.
     */
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;
    private String jsonInfo = "";
    private String withinWeight;
    private String fixedWeightCost;
    private String oneKgWeightCost;
    private Integer isZhekou;
    /**
     * Parcelable category list from the extras; handed to ShopCarView only when it is non-empty.
     */
    private ArrayList<ShopCategoryBean> requiredCategory;


    /**
     * Order matters: views must be bound before initView touches them, and initView must fill
     * shopId, categoryId and goodsId from the intent before initData and getGoodsCommentList build
     * their requests. The EventBus registration pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_goods_mod_v2);
        ButterKnife.bind(this);
        StatusBarUtils.setImgTransparent(this, 1);
        EventBus.getDefault().register(this);
        initView();
        initData();
        getGoodsCommentList();
    }

    /**
     * Unregistering stops events posted after the page closes from reaching onEventMainThread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Fetches configurable icons of the add/cut type and loads them with Glide into the new-layout
     * buttons; on failure the layout's default images stay.
     */
    private void initIcon() {
        IconUtil.getIconList(mContext, IconUtil.ICONTYPE.ADD_CUT, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                LogUtils.eTag("首页图标", dataBeans);
                for (IconBean.DataBean dataBean : dataBeans) {
                    // Entries without an icon number are skipped; 0 targets the reduce button, 1
                    // the add button, and any other number is ignored.
                    if (dataBean.getIconNo() == null) {
                        continue;
                    }
                    if (dataBean.getIconNo() == 0) {
                        Glide.with(mContext).load(dataBean.getImageUrl()).into(ivGoodsDetailReduce);
                        continue;
                    }
                    // Subtracting 1 unboxes the Integer, so this compares the value and matches
                    // icon number 1.
                    if (dataBean.getIconNo() - 1 == 0) {
                        Glide.with(mContext).load(dataBean.getImageUrl()).into(ivGoodsDetailAdd);
                        continue;
                    }

                }
            }

            @Override
            public void onFiled(boolean isIconManageOpen) {

            }
        });
    }

    /**
     * Network images are blocked until the first page finishes loading, and onPageFinished then
     * lifts the block; zoom is disabled and, from API 21, mixed content is always allowed so http
     * resources inside the detail HTML can load.
     */
    private void initWebView() {

        WebSettings webSettings = activityMalldetailsWv.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setBlockNetworkImage(true);
        // The anonymous client captures the local webSettings, so the unblock below acts on the
        // same settings object configured here.
        activityMalldetailsWv.setWebViewClient(new MWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                webSettings.setBlockNetworkImage(false);
                // Turns automatic image loading on only if it was off, after the network block is
                // lifted.
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setLoadsImagesAutomatically(true);
                }
                super.onPageFinished(view, url);
            }
        });
    }


    /**
     * Reads launch extras and preferences into fields, sets up adapters and the cart view
     * listeners, then configures the WebView; it must run before initData because the detail
     * request uses the ids read here.
     */
    @Override
    public void initView() {
        // The share button is only made visible when sysCommon's style check returns true;
        // otherwise it keeps its layout visibility.
        if (sysCommon.isMeiTuanStyle()) {
            iv_share.setVisibility(View.VISIBLE);
        }
        initIcon();
        hasOrder = getIntent().getIntExtra(EXTRA_CODE.I_HAS_ORDER, 1);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        submitUtils = new OperatingSubmitUtils();
        // The user name is used to scope cart database lookups and operation reports.
        username = SharePreferenceMethodUtils.getShareUserName();
        schoolName = sharePreferenceUtils.getString("userSelectedAddress", "");
        // schoolId stays null when the preference is empty; a stored value that is not numeric
        // makes parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            schoolId = Long.parseLong(sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }
        isWork = sharePreferenceUtils.getInt("useriswork", 1);
        // ORing STRIKE_THRU_TEXT_FLAG into the existing flags keeps the other paint flags while
        // striking through the original price in both layouts.
        tvOldGoodsDetailOldPrice.getPaint().setFlags(tvOldGoodsDetailOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvGoodsDetailOldPrice.getPaint().setFlags(tvGoodsDetailOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // getExtras() is dereferenced directly, so the page must be started with an extras bundle;
        // getInt and getLong return 0 for missing keys.
        markId = getIntent().getExtras().getInt(EXTRA_CODE.I_MARK_ID);
        categoryId = getIntent().getExtras().getLong(EXTRA_CODE.L_CATEGORY_ID);
        goodsId = getIntent().getExtras().getLong(EXTRA_CODE.L_GOODS_ID);
        // getStringExtra returns null for a missing key, so yunfei, shopName, imageUrl, imageUrlB
        // and appointAfterTime can become null even though the fields start with values.
        yunfei = getIntent().getStringExtra(EXTRA_CODE.S_YUNFEI);
        shopYunfei = getIntent().getDoubleExtra(EXTRA_CODE.D_SHOP_YUNFEI, 0);
        startfree = getIntent().getDoubleExtra(EXTRA_CODE.D_START_FREE, 0);
        isGroup = getIntent().getBooleanExtra(EXTRA_CODE.B_IS_GROUP, false);
        shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_NAME);
        imageUrl = getIntent().getStringExtra(EXTRA_CODE.S_IMAGE_URL);
        imageUrlB = getIntent().getStringExtra(EXTRA_CODE.S_IMAGE_URL_B);
        isPeisong = getIntent().getIntExtra(EXTRA_CODE.I_IS_PEISONG, 0);
        isDaodian = getIntent().getIntExtra(EXTRA_CODE.I_IS_DAODAIN, 1);
        packetPrice = getIntent().getDoubleExtra(EXTRA_CODE.D_PACKET_PRICE, 0);
        goodsPacketPrice = getIntent().getDoubleExtra(EXTRA_CODE.D_GOODS_PACKET_PRICE, 0);
        fixedCost = getIntent().getDoubleExtra(EXTRA_CODE.D_FIXED_COST, 0);
        withinDistance = getIntent().getDoubleExtra(EXTRA_CODE.D_WITHIN_DISTANCE, 0);
        oneKmCost = getIntent().getDoubleExtra(EXTRA_CODE.D_ONE_KM_COST, 0);
        isAppointment = getIntent().getIntExtra(EXTRA_CODE.I_IS_APPOINTMENT, 0);
        appointAfterDate = getIntent().getIntExtra(EXTRA_CODE.I_APPOINT_AFTER_DATE, 0);
        appointAfterTime = getIntent().getStringExtra(EXTRA_CODE.S_APPOINT_AFTER_TIME);
        // Missing long extras default to 0, so expectDeliveryTime and agentId are 0 rather than
        // null when absent.
        expectDeliveryTime = getIntent().getLongExtra(EXTRA_CODE.L_EXPECT_DELIVERY_TIME, 0l);
        agentId = getIntent().getLongExtra(EXTRA_CODE.L_AGENT_ID, 0l);
        freeYunFei = getIntent().getDoubleExtra(EXTRA_CODE.D_FREE_YUNFEI, 0);
        freeYunFeiMoney = getIntent().getDoubleExtra(EXTRA_CODE.D_FREE_YUNFEI_MONEY, 0);
        shopId =
                getIntent().getExtras().getLong(EXTRA_CODE.L_SHOP_ID);

        // Initial badge count from the caller; the ShopCarView listener recomputes it from the
        // cart rows whenever it reports an update.
        number = getIntent().getIntExtra(EXTRA_CODE.I_NUMBER, 0);
        lat = getIntent().getDoubleExtra(EXTRA_CODE.D_LAT, 0);
        lng = getIntent().getDoubleExtra(EXTRA_CODE.D_LNG, 0);
        // Read as a Parcelable list, so the caller must put ShopCategoryBean items under this key.
        requiredCategory = getIntent().getParcelableArrayListExtra(EXTRA_CODE.D_REQUIRED_CATEGORY);

        // The status bar was made transparent in onCreate, so the overlay buttons are pushed down
        // by its height.
        BarUtils.addMarginTopEqualStatusBarHeight(iv_share);
        BarUtils.addMarginTopEqualStatusBarHeight(iv_back);
        // The image list is still empty here, so the image adapter starts with the single image
        // passed in the extras.
        if (goodsImagesListBeen.size() <= 0) {
            SingleGoodsBean.InfoBean.GoodsImagesListBean bean = new SingleGoodsBean.InfoBean.GoodsImagesListBean();
            bean.setUrl(imageUrl);
            goodsImagesListBeen.add(bean);
        }
        singLeGoodAdapter = new SingLeGoodAdapter(mContext, goodsImagesListBeen);
        evaluateListAdapter = new EvaluateListAdapter(mContext, ModSingleGoodActivityV2.this, commentListBean);
        lvEvaluate.setAdapter(evaluateListAdapter);

        // Both updateProduct overloads route the same way: a non-null canBuyType first settles the
        // limit through getHasBuyCount, otherwise the change is saved directly; the isXianGou flag
        // is not read.
        shopCarView.bindDialog(shopCarDialog, new onCallBackListener() {
            @Override
            public void updateProduct(final ShopCarBean product, int type) {
                if (product.getCanBuyType() != null) {
                    getHasBuyCount(product, product.getCanBuyType(), type);
                } else {
                    updateGoods(product, type);
                }

            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
                if (product.getCanBuyType() != null) {
                    getHasBuyCount(product, product.getCanBuyType(), type);
                } else {
                    updateGoods(product, type);
                }
            }

            @Override
            public void delShop(Long id) {

            }
        });
        shopCarView.setUpdateGoodsListener(new ShopCarView.UpdateGoodsListener() {
            @Override
            public void onUpdate(final HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> shopCarDBList) {
                number = 0;
                int count = 0;
                for (int i = 0; i < shopCarDBList.size(); i++) {
                    if (shopCarDBList.get(i) != null) {
                        // Subtracting the ids compares their numeric values rather than Long
                        // references.
                        if (0 == (shopCarDBList.get(i).getGoodsId() - goodsId) && !isMultiSpecs) {
                            if (shopCarDBList.get(i).getNumber() > 0) {
                                tvGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                                tvOldGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                                tvGoodsDetailAddCarNumber.setText(shopCarDBList.get(i).getNumber() + "");
                                tvOldGoodsDetailAddCarNumber.setText(shopCarDBList.get(i).getNumber() + "");
                                ivGoodsDetailReduce.setVisibility(View.VISIBLE);
                                ivOldGoodsDetailReduce.setVisibility(View.VISIBLE);
                                number += shopCarDBList.get(i).getNumber();
                            }
                        }
                        // count totals every cart row, not only this product, so it only tells
                        // whether the cart is empty.
                        count += shopCarDBList.get(i).getNumber();
                    }
                }

                // Hides the badge and reduce buttons and resets number to 0 when the cart is empty
                // or holds none of this product.
                if (count <= 0 || number <= 0) {
                    tvGoodsDetailAddCarNumber.setVisibility(View.GONE);
                    tvOldGoodsDetailAddCarNumber.setVisibility(View.GONE);
                    ivGoodsDetailReduce.setVisibility(View.GONE);
                    ivOldGoodsDetailReduce.setVisibility(View.GONE);
                    number = 0;
                }
            }
        });

        // When launched with required categories, the cart view receives them and is refreshed so
        // their check applies at once.
        if (ValidateUtil.isAbsList(requiredCategory)) {
            shopCarView.setMustSelectCategorys(requiredCategory);
            shopCarView.refresh();
        }


        // 处理webView
        initWebView();


    }

    /**
     * Requests the reviews for goodsId with fixed extra arguments; the review section shows only
     * when status is 1 and at least one review comes back. Any other status hides it and toasts
     * the server error, and a network failure hides it and shows a connection message.
     */
    private void getGoodsCommentList() {
        ApiOrderActions.getCommentList("1", "" + goodsId, "1", "2", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取商品评价" + responseInfo.result.toString());
                Gson gson = new Gson();
                EvaluateListBean bean = gson.fromJson(responseInfo.result, EvaluateListBean.class);
                // The null check comes first because subtracting 1 unboxes the status; the test
                // matches status 1.
                if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                    if (bean.getData().size() > 0) {
                        tvEvaluate.setVisibility(View.VISIBLE);
                        rlReview.setVisibility(View.VISIBLE);
                        // The header count comes from getTotalCount but is only written when
                        // getSize is non-null; otherwise the label keeps its previous text.
                        if (bean.getSize() != null) {
                            tvEvaluate.setText(GetTextUtil.getResText(ModSingleGoodActivityV2.this, com.eltalin.common.R.string.Reviews) + "(" + bean.getTotalCount() + ")");
                        }

                        // Clearing and refilling keeps the list instance the adapter was built
                        // with, so notifyDataSetChanged sees the new rows.
                        commentListBean.clear();
                        commentListBean.addAll(bean.getData());
                        evaluateListAdapter.notifyDataSetChanged();
                    } else {
                        tvEvaluate.setVisibility(View.GONE);
                        rlReview.setVisibility(View.GONE);
                    }
                } else {
                    tvEvaluate.setVisibility(View.GONE);
                    rlReview.setVisibility(View.GONE);
                    ToastUtil.showToast(ModSingleGoodActivityV2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                tvEvaluate.setVisibility(View.GONE);
                rlReview.setVisibility(View.GONE);
                NetTripUtil.showFailureMessage(ModSingleGoodActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 请求图文详情
     *
     * @param goodsId
     */
    private void initRichTextDetails(String goodsId) {
        // Loads the rich-text body for the given goods id; on status 1 with non-empty content,
        // iframe markup is rewritten to video tags and the page wrapper added before loading with
        // a null base URL. A failure is only logged, leaving the WebView empty.
        ApiMineActions.getRichTextDetails("" + goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                GoodsDetailsRichTextBean bean = gson.fromJson(responseInfo.result, GoodsDetailsRichTextBean.class);
                if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                    if (bean.getInfo() != null) {
                        String richText = bean.getInfo().getDetailContent();
                        if (ValidateUtil.isNotNull(richText)) {
                            LogUtils.eTag("视频文本", richText);
                            // Only content that contains the text iframe goes through
                            // paseVideoHtml; other content is wrapped unchanged.
                            if (richText.contains("iframe")) {
                                richText = paseVideoHtml(richText);

                            }
                            LogUtils.eTag("视频文本pas", richText);
                            String formatHtmlData = getFormatHtmlData(richText);
                            // A null base URL means relative links in the body have no base, so
                            // image and video sources need absolute URLs.
                            activityMalldetailsWv.loadDataWithBaseURL(null, formatHtmlData, "text/html", "utf-8", null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("视频详情错误", e);
            }
        });
    }

    /**
     * 视频 html 转化
     *
     * @param richText
     * @return
     */
    private String paseVideoHtml(String richText) {
        // Pure text replacement: three fixed attributes are removed, each opening iframe becomes a
        // video with controls and imageUrl as poster plus a nested source tag, and each closing
        // tag becomes a mp4 type attribute plus closing video. Example: an iframe with class
        // ql-video and src a.mp4 ends up as a video element whose source has src a.mp4 and type
        // video/mp4. Markup written in any other form is not matched.
        String replace = richText.replace("class=\"ql-video\"", "");
        replace = replace.replace("frameborder=\"0\"", "");
        replace = replace.replace("allowfullscreen=\"true\"", "");

        // The source tag reuses the iframe's remaining attributes, so its src carries over
        // unchanged.
        String pasevideo = replace.replace("<iframe", "<video controls poster=\"" + imageUrl + "\"> <source");
        pasevideo = pasevideo.replace("></iframe>", "type=\"video/mp4\"></video>");
        return pasevideo;
    }


    /**
     * Builds one left-aligned paragraph holding an img tag per URL in list order; an empty list
     * yields an empty paragraph. initData uses it when rich-text details are not enabled.
     */
    private String getHtmlDatas(List<String> detailsImgs) {
        String htmlData = "<p style=\"text-align: left;\">";
        for (String img : detailsImgs) {
            htmlData = htmlData + "<img src=\"" + img + "\"/>";
        }
        htmlData = htmlData + "</p>";
        return htmlData;
    }

    /**
     * Wraps body HTML in a full page with a device-width viewport, user scaling off, zero margins,
     * full-width images and videos, and the shared rich-text CSS appended inside the same style
     * block.
     */
    private String getFormatHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>html{max-width: 100%; width:100%; height:auto;margin:0px;}" +
                "body{max-width: 100%; width:100%; height:auto;margin:0px;padding:0px}" +
                "img{width:100%;}" +
                "video{max-width: 100%; width:100%;height:auto;margin:0px;}" +
                "p{margin:0px;}" +
                RichStyleUtil.getRichCss() +
                "</style></head>";
        // The body carries the editor classes so the rich-text CSS applies to the content.
        return "<html>" + head + "<body class='ql-editor ql-container'>" + bodyHTML + "</body></html>";
    }


    /**
     * Fetches the detail for shopId, categoryId and goodsId; on status 1 with info present it
     * copies shop and limit settings into fields, loads the body and banner, chooses which cart
     * controls show, and fills the price, ratio, limit, minimum and attribute views. Another
     * status toasts the server error, and a network failure shows a connection message and leaves
     * the defaults in place.
     */
    @Override
    public void initData() {

        /*商品详情*/
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                SingleGoodsBean bean = gson.fromJson(responseInfo.result, SingleGoodsBean.class);
                // Stored before the status check, so even an error response replaces the empty
                // bean that the click handlers read.
                mSingleGoodsBean = bean;
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        // Shop info is optional; when it is absent, the values taken from the
                        // extras or the field defaults stay in effect.
                        if (bean.getInfo().getShopInfo() != null) {
                            hasCanJu = bean.getInfo().getShopInfo().getHasCanJu();
                            canJuPrice = bean.getInfo().getShopInfo().getCanJuPrice();
                            freeYunFei = bean.getInfo().getShopInfo().getFreeYunFei();
                            fixedWeightCost = bean.getInfo().getShopInfo().getFixedWeightCost();
                            withinWeight = bean.getInfo().getShopInfo().getWithinWeight();
                            oneKgWeightCost = bean.getInfo().getShopInfo().getOneKgWeightCost();
                            shopName = bean.getInfo().getShopInfo().getShopName();

                        }
                        // These are assigned without null checks; price and originalPrice are
                        // primitive doubles, so the assignments unbox the response values.
                        canBuyCount = bean.getInfo().getCanBuyCount();
                        canBuyTimes = bean.getInfo().getCanBuyTimes();
                        canBuyType = bean.getInfo().getCanBuyType();
                        price = bean.getInfo().getPrice();
                        originalPrice = bean.getInfo().getOriginalPrice();
                        isZhekou = bean.getInfo().getIsZhekou();
                        weight = bean.getInfo().getWeight();
                        goodsPacketPrice = bean.getInfo().getPacketPrice();
                        // Spec values and spec lists are appended to the field lists rather than
                        // replacing them.
                        if (bean.getInfo() != null && bean.getInfo().getGoodsSpecsValList() != null) {
                            goodsSpecsValListBeanList.addAll(bean.getInfo().getGoodsSpecsValList());
                        }
                        if (bean.getInfo() != null && bean.getInfo().getGoodsSpecsList() != null) {
                            goodsSpecsListBeanList.addAll(bean.getInfo().getGoodsSpecsList());
                        }
                        List<String> detailsImgs = new ArrayList<>();
                        List<String> images = new ArrayList<>();
                        //提取图片
                        if (bean.getInfo() != null && ValidateUtil.isAbsList(bean.getInfo().getGoodsImagesList())) {
                            for (SingleGoodsBean.InfoBean.GoodsImagesListBean data : bean.getInfo().getGoodsImagesList()) {

                                if (data.getType() != null && data.getType() == 1) {//轮播图
                                    images.add(data.getUrl());
                                } else if (data.getType() != null && data.getType() == 2) {//商品详情
                                    detailsImgs.add(data.getUrl());
                                }
                            }
                        }
                        // 商品详情
                        if (activityMalldetailsWv != null) {

                            // Preference value 1 triggers a second request for server rich text;
                            // any other value, including null, renders the type-2 images through
                            // getHtmlDatas.
                            String isGoodsDetailsRichText = SharePreferenceMethodUtils.getIsGoodsDetailsRichText();
                            if (ValidateUtil.isNotNull(isGoodsDetailsRichText) && isGoodsDetailsRichText.equals("1")) {
                                initRichTextDetails("" + bean.getInfo().getId());
                            } else {//加载老版本html
                                String format = getHtmlDatas(detailsImgs);
                                activityMalldetailsWv.loadDataWithBaseURL(null, getFormatHtmlData(format), "text/html", "utf-8", null);
                            }
                        }

                        singLeGoodAdapter.notifyDataSetChanged();
                        List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> goodsSpecsListBeen = bean.getInfo().getGoodsSpecsList();

                        // Language defaults to cn; any other non-empty value shows the name and
                        // description from the language JSON via LanguageUtils, while cn shows the
                        // plain fields.
                        language = sharePreferenceUtils.getString("sameLanguage", "cn");
                        if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
                            tvGoodsDetailName.setText(LanguageUtils.getGsonString(bean.getInfo().getNameLang(), mContext));
                            tvOldGoodsDetailName.setText(LanguageUtils.getGsonString(bean.getInfo().getNameLang(), mContext));
                            tvGoodsDetailContent.setText(LanguageUtils.getGsonString(bean.getInfo().getDescsLang(), mContext));
                        } else {
                            tvGoodsDetailName.setText(bean.getInfo().getName());
                            tvOldGoodsDetailName.setText(bean.getInfo().getName());
                            tvGoodsDetailContent.setText(bean.getInfo().getDescs());
                        }
                        kucun = bean.getInfo().getStock();
                        // When isWork is 1: stock at or below 0 with checking on hides the add
                        // controls; otherwise single-spec goods without attributes show the add
                        // controls, while single-spec goods with attributes and multi-spec goods
                        // show the spec selector instead.
                        if (1 == isWork) {//营业
                            boolean isStock = bean.getInfo().getStock() <= 0;
                            // checkStock 0 turns the stock test off, so goods with zero stock
                            // still show their add controls.
                            if (bean.getInfo().getCheckStock() != null && bean.getInfo().getCheckStock() == 0) {
                                isStock = false;
                            }
                            if (isStock) {
                                linGoodsDetailAddCar.setVisibility(View.GONE);
                                linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                tvOldType.setVisibility(View.GONE);
                            } else {
                                if (bean.getInfo().getIsMultiSpecs() == 0) {
                                    // A non-empty attribute list means options must be picked, so
                                    // the spec selector replaces the direct add buttons.
                                    if (bean.getInfo().goodsAttrVOList.size() > 0) {
                                        linGoodsDetailAddCar.setVisibility(View.GONE);
                                        linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                        tvGoodsDetailSelectSpec.setVisibility(View.VISIBLE);
                                        tvOldType.setVisibility(View.VISIBLE);
                                    } else {
                                        linGoodsDetailAddCar.setVisibility(View.VISIBLE);
                                        linOldGoodsDetailAddCar.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    linGoodsDetailAddCar.setVisibility(View.GONE);
                                    linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                    tvGoodsDetailSelectSpec.setVisibility(View.VISIBLE);
                                    tvOldType.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            // When isWork is not 1, isAppointment 0 hides the add controls; any
                            // other value applies the same single-spec, attribute and multi-spec
                            // split as above, without any stock test.
                            if (isAppointment == 0) {//不可预约
                                linGoodsDetailAddCar.setVisibility(View.GONE);
                                linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                tvOldType.setVisibility(View.GONE);
                            } else {
                                if (bean.getInfo().getIsMultiSpecs() == 0) {
                                    if (bean.getInfo().goodsAttrVOList.size() > 0) {
                                        linGoodsDetailAddCar.setVisibility(View.GONE);
                                        linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                        tvGoodsDetailSelectSpec.setVisibility(View.VISIBLE);
                                        tvOldType.setVisibility(View.VISIBLE);
                                    } else {
                                        linGoodsDetailAddCar.setVisibility(View.VISIBLE);
                                        linOldGoodsDetailAddCar.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    linGoodsDetailAddCar.setVisibility(View.GONE);
                                    linOldGoodsDetailAddCar.setVisibility(View.GONE);
                                    tvGoodsDetailSelectSpec.setVisibility(View.VISIBLE);
                                    tvOldType.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                        /*设置商品信息*/
                        String hasStock = SharePreferenceMethodUtils.getHasStock();
                        // This local String shadows the int field kucun, so the field keeps the
                        // numeric stock; the label becomes empty when the stock preference is 0.
                        String kucun = "库存" + bean.getInfo().getStock();
                        if ("0".equals(hasStock)) {
                            kucun = "";
                        }

                        // The sales text prefers showSellCount, then sellCount, and falls back to
                        // 0. Example: showSellCount 0 and sellCount 12 show the stock label, a bar
                        // and the sales label with 12.
                        if (bean.getInfo().getShowSellCount() > 0) {
                            tvOldGoodsDetailSale.setText(kucun + " | 月售" + bean.getInfo().getShowSellCount() + "");

                        } else if (bean.getInfo().getSellCount() > 0) {
                            tvOldGoodsDetailSale.setText(kucun + " | 月售" + bean.getInfo().getSellCount() + "");

                        } else {
                            tvOldGoodsDetailSale.setText(kucun + " | 月售0");
                        }
                        // This local price string shadows the double field, which is why the
                        // comparison below spells out ModSingleGoodActivityV2.this.price.
                        String price = sysCommon.formatDouble2(bean.getInfo().getPrice());
                        String original_price = sysCommon.formatDouble2(bean.getInfo().getOriginalPrice());
                        tvGoodsDetailNewPrice.setText(sysCommon.getMoneyFlag(ModSingleGoodActivityV2.this) + price);
                        tvOldGoodsDetailOldPrice.setText(sysCommon.getMoneyFlag(ModSingleGoodActivityV2.this) + original_price);
                        // The new layout's struck-through original price shows only when the
                        // current price is lower; the old layout always shows it.
                        if (ModSingleGoodActivityV2.this.price < originalPrice) {
                            tvGoodsDetailOldPrice.setVisibility(View.VISIBLE);
                            tvGoodsDetailOldPrice.setText(sysCommon.getMoneyFlag(ModSingleGoodActivityV2.this) + original_price);
                        } else {
                            tvGoodsDetailOldPrice.setVisibility(View.GONE);
                        }

                        /*设置图片*/
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setIndicatorGravity(6);
                        //设置轮播时间
                        banner.setDelayTime(5000);
                        // With no type-1 images, the banner falls back to the extras image when it
                        // is set.
                        if (!ValidateUtil.isAbsList(images) && ValidateUtil.isNotNull(imageUrl)) {
                            images.add(imageUrl);
                        }
                        banner.setImages(images);
                        //banner设置方法全部调用完毕时最后调用
                        boolean isDestroy = ActivityUtils.isDestroy(ModSingleGoodActivityV2.this);
                        if (!isDestroy) {
                            banner.start();
                        }
                        // Shop info goes to the cart view before either refresh path below runs.
                        shopCarView.setShopInfo(bean.getInfo().getShopInfo());
                        // Multi-spec mode needs isMultiSpecs equal to 1 and a non-empty spec list;
                        // otherwise the page stays single-spec and only refreshes the cart view.
                        if ((1 - bean.getInfo().getIsMultiSpecs()) == 0 && goodsSpecsListBeen != null && goodsSpecsListBeen.size() > 0) {
                            isMultiSpecs = true;
                            showMulSpecs(goodsSpecsListBeen);
                        } else {
                            isMultiSpecs = false;
                            shopCarView.refresh();
                        }

                        // The ratio label shows only when the preference is 1, isZhekou is 1,
                        // originalPrice is above 0 and price is below it. Example: price 8 and
                        // originalPrice 10 give 8 / 10 * 10 = 8, formatted by
                        // sysCommon.formatDouble2 and followed by the Discount_flag string.
                        String isZheKou = SharePreferenceMethodUtils.getIsShowZhekouTip();
                        if (!TextUtils.isEmpty(isZheKou) && isZheKou.equals("1")) {
                            if (bean.getInfo().getIsZhekou() == 1) {
                                if (!TextUtils.isEmpty("" + bean.getInfo().getOriginalPrice())) {
                                    if (bean.getInfo().getOriginalPrice() != null && bean.getInfo().getOriginalPrice() > 0) {
                                        if (bean.getInfo().getPrice() < bean.getInfo().getOriginalPrice()) {
                                            tv_zhekou.setVisibility(View.VISIBLE);
                                            String zhekou = sysCommon.formatDouble2(bean.getInfo().getPrice() / bean.getInfo().getOriginalPrice() * 10);
                                            tv_zhekou.setText(zhekou + mContext.getResources().getString(R.string.Discount_flag));
                                        } else {
                                            tv_zhekou.setVisibility(View.GONE);
                                        }
                                    } else {
                                        tv_zhekou.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv_zhekou.setVisibility(View.GONE);
                                }
                            } else {
                                tv_zhekou.setVisibility(View.GONE);
                            }
                        } else {
                            tv_zhekou.setVisibility(View.GONE);
                        }

                        // Limit labels: type 0 hides both; type 1 always shows a one-time label
                        // and adds a per-piece label when canBuyCount is non-zero; type 2 shows
                        // the times label when canBuyTimes is non-zero, the count label when
                        // canBuyCount is non-zero, and the Unlimited label when both are 0.
                        // Example: type 2, times 3, count 0 shows only the times label built from
                        // 3.
                        if (bean.getInfo().getCanBuyType() != null) {
                            if (bean.getInfo().getCanBuyType() == 0) {
                                tv_praise_number.setVisibility(View.GONE);
                                tv_number.setVisibility(View.GONE);
                            } else if (bean.getInfo().getCanBuyType() == 1) {
                                if (bean.getInfo().getCanBuyCount() == 0) {
                                    tv_praise_number.setVisibility(View.VISIBLE);
                                    tv_number.setVisibility(View.GONE);
                                    tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));

                                } else {
                                    tv_praise_number.setVisibility(View.VISIBLE);
                                    tv_number.setVisibility(View.VISIBLE);
                                    tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
                                    tv_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + bean.getInfo().getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));

                                }
                            } else if (bean.getInfo().getCanBuyType() == 2) {
                                if (bean.getInfo().getCanBuyTimes() == 0) {
                                    if (bean.getInfo().getCanBuyCount() == 0) {
                                        tv_praise_number.setVisibility(View.VISIBLE);
                                        tv_number.setVisibility(View.GONE);
                                        tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.Unlimited));
                                    } else {
                                        tv_praise_number.setVisibility(View.GONE);
                                        tv_number.setVisibility(View.VISIBLE);
                                        tv_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + bean.getInfo().getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                    }
                                } else {
                                    if (bean.getInfo().getCanBuyCount() == 0) {
                                        tv_praise_number.setVisibility(View.VISIBLE);
                                        tv_number.setVisibility(View.GONE);
                                        tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + bean.getInfo().getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                                    } else {
                                        tv_praise_number.setVisibility(View.VISIBLE);
                                        tv_number.setVisibility(View.VISIBLE);
                                        tv_praise_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + bean.getInfo().getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                                        tv_number.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + bean.getInfo().getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                                    }
                                }
                            }
                        }
                        //起购件数
                        Integer minBuyCount = bean.getInfo().getMinBuyCount();
                        // The minimum label shows only for a positive value; the new-layout add
                        // button also jumps straight to this minimum.
                        if (minBuyCount != null && minBuyCount > 0) {
                            tv_minbuycount.setVisibility(View.VISIBLE);
                            tv_minbuycount.setText(minBuyCount + GetTextUtil.getResText(mContext, R.string.purchases));
                        } else {
                            tv_minbuycount.setVisibility(View.GONE);
                        }

                        // 商品更多信息
                        HashMap<String, String> goodsDetails = new HashMap<>();
                        // Only non-empty fields are put in the map, so GoodsDetailsView receives
                        // just the keys that have text.
                        String mainIngredient = bean.getInfo().getMainIngredient();
                        String ingredients = bean.getInfo().getIngredients();
                        String cookingStyle = bean.getInfo().getCookingStyle();
                        String meatOrVage = bean.getInfo().getMeatOrVage();
                        String flavor = bean.getInfo().getFlavor();
                        String creationMethod = bean.getInfo().getCreationMethod();

                        if (ValidateUtil.isNotNull(mainIngredient)) {
                            goodsDetails.put("mainIngredient", mainIngredient);
                        }
                        if (ValidateUtil.isNotNull(ingredients)) {
                            goodsDetails.put("ingredients", ingredients);
                        }
                        if (ValidateUtil.isNotNull(cookingStyle)) {
                            goodsDetails.put("cookingStyle", cookingStyle);
                        }

                        if (ValidateUtil.isNotNull(meatOrVage)) {
                            goodsDetails.put("meatOrVage", meatOrVage);
                        }
                        if (ValidateUtil.isNotNull(flavor)) {
                            goodsDetails.put("flavor", flavor);
                        }
                        if (ValidateUtil.isNotNull(creationMethod)) {
                            goodsDetails.put("creationMethod", creationMethod);
                        }

                        gdvGoodsdetails.setData(goodsDetails);
                    }
                } else {
                    ToastUtil.showToast(ModSingleGoodActivityV2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(ModSingleGoodActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**
     * Merges stored cart counts into the spec rows, appends them to specsList, builds a
     * GoodsSpecsAdapter over that list and fills each change it reports with page fields before
     * updateGoods; the cart view is refreshed even when the list is empty.
     */
    private void showMulSpecs(List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> list) {
        if (ValidateUtil.isAbsList(list)) {
            // Loads the stored cart rows for this shop, goods and user.
            List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbGoodsList(shopId, goodsId, username);
            if (ValidateUtil.isAbsList(dbList)) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null && list.get(i).getId() != null) {
                        for (int j = 0; j < dbList.size(); j++) {
                            // A spec whose id equals a stored row's specsId takes that row's
                            // markId and number; if several rows share a specsId, the later one
                            // wins.
                            if (dbList.get(j) != null && dbList.get(j).getSpecsId() != null && 0 == (list.get(i).getId() - dbList.get(j).getSpecsId())) {
                                list.get(i).setMarkId(dbList.get(j).getMarkId());
                                list.get(i).setNumber(dbList.get(j).getNumber());
                            }
                        }
                    }
                }
            }

            specsList.addAll(list);
            // The adapter gets the same list instance, so later in-place edits to specsList show
            // after notifyDataSetChanged.
            specsAdapter = new GoodsSpecsAdapter(ModSingleGoodActivityV2.this, specsList, username, lat, lng, yunfei, "" + startfree, isWork, schoolId, packetPrice, isAppointment);
            lvListView.setAdapter(specsAdapter);
            // The adapter supplies the spec-specific values; this fills in the shop, category,
            // names, images and prices it lacks, taking the goods name from the on-screen title.
            specsAdapter.setOnCallBackListener(new onCallSingleListener() {
                @Override
                public void updateProduct(ShopCarBean product, int type) {
                    product.setShopId(shopId);
                    product.setCategoryId(categoryId);
                    product.setShopName(shopName);
                    product.setGoodsName(tvGoodsDetailName.getText().toString());
                    product.setIsPeisong(isPeisong);
                    product.setImageUrl(imageUrl);
                    product.setImageUrlB(imageUrlB);
                    product.setPacketPrice(packetPrice);
                    product.setOriginalPrice(originalPrice);
                    updateGoods(product, type);
                }
            });

        }

        shopCarView.refresh();
    }

    /**
     * 更新购物车
     *
     * @param shopCarBean
     */
    private void updateGoods(ShopCarBean shopCarBean, int type) {
        // Copies the incoming bean into a fresh ShopCarBean mixing its values with page fields,
        // reuses a stored row's markId, reports the operation, sets the limit count, saves, syncs
        // specsList and the cart view, and posts GOODS_COUNTS_MODIFY; an empty attribute string is
        // stored as an empty string.
        String goodsAttrVals = "";
        if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
            goodsAttrVals = shopCarBean.goodsAttrVals;
        }
        // Starts at 0 and stays 0 unless a stored row is found below.
        int markId = 0;
        ShopCarBean product = new ShopCarBean();
        product.setNumber(shopCarBean.getNumber());
        product.setMarkId(markId);
        product.setUsername(shopCarBean.getUsername());
        // shopName is set from the page here and overwritten below with the incoming bean's name,
        // which is the one saved.
        product.setShopId(shopId);
        product.setShopName(shopName);
        product.setType(1);
        product.setCategoryId(shopCarBean.getCategoryId());
        product.setGoodsId(shopCarBean.getGoodsId());
        product.setSpecsId(shopCarBean.getSpecsId());
        // Reads mSingleGoodsBean.getInfo() without a check, so it relies on the detail response
        // having been stored.
        product.setMinBuyCount(mSingleGoodsBean.getInfo().getMinBuyCount());
        product.setIsZhekou(this.isZhekou);
        if (shopCarBean.getSpecsName() != null) {
            product.setSpecsName(shopCarBean.getSpecsName());
        } else {
            product.setSpecsName("");
        }
        product.goodsAttrVals = goodsAttrVals;
        product.setShopName(shopCarBean.getShopName());
        product.setImageUrl(shopCarBean.getImageUrl());
        product.setImageUrlB(shopCarBean.getImageUrlB());
        product.setGoodsName(shopCarBean.getGoodsName());
        product.setPrice(shopCarBean.getPrice());
        product.setInitialPrice(shopCarBean.getInitialPrice());
        product.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
        product.setIsPeisong(isPeisong);
        product.setIsDaodian(isDaodian);
        product.setYunfei(yunfei);
        product.setStartFree("" + startfree);
        product.setLat(shopCarBean.getLat());
        product.setLng(shopCarBean.getLng());
        product.setStock(shopCarBean.getStock());
        product.setSchoolId(shopCarBean.getSchoolId());
        product.setPacketPrice(shopCarBean.getPacketPrice());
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
        product.setGroup(isGroup);
        product.setExpectDeliveryTime(expectDeliveryTime);
        product.setOriginalPrice(shopCarBean.getOriginalPrice());
        product.setWeight(shopCarBean.getWeight());
        product.setWithinWeight(withinWeight);
        product.setFixedWeightCost(fixedWeightCost);
        product.setOneKgWeightCost(oneKgWeightCost);
        product.setSchoolName(schoolName);
        product.setAgentId(agentId);

        product.setCanBuyCount(canBuyCount);
        product.setCanBuyType(canBuyType);
        product.setCanBuyTimes(canBuyTimes);
        product.setCheckStock(shopCarBean.getCheckStock());
        product.setStock(shopCarBean.getStock());
        product.setCloudGoodType(shopCarBean.getCloudGoodType());
        product.setFreeGoods(shopCarBean.isFreeGoods());//设置商品是否免费领规格字段
        // The price-number JSON is copied only when non-empty, and any exception from its setter
        // is swallowed.
        if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
            try {
                product.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }
        }

        // The lookup uses shop and goods ids from the incoming bean, the specsId from the copy,
        // the attribute string and the page's username.
        final List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(), product.getSpecsId(), goodsAttrVals, username);
        // With a stored row, its markId is reused and a type-0 operation is reported only when the
        // new number is 0; with no stored row a type-1 operation is reported; a stored row with a
        // positive number reports nothing.
        if (list != null && list.size() > 0) {
            if (list.get(0) != null) {
                product.setMarkId(list.get(0).getMarkId());
            }
            if (shopCarBean.getNumber() == 0) {
                operatingUtils = new OPERATING_DATA();
                if (ValidateUtil.isNotNull(username))
                    operatingUtils.setUser(username);
                operatingUtils.setOper("sc_goods");
                operatingUtils.setType(0);
                operatingUtils.setSid(shopId);
                operatingUtils.setSne(shopName);
                operatingUtils.setGid(goodsId);
                operatingUtils.setGne(shopCarBean.getGoodsName());
                jsonInfo = this.operatingUtils.jsonInfo();
                submitUtils.submitData(jsonInfo);
            }
        } else {
            operatingUtils = new OPERATING_DATA();
            if (ValidateUtil.isNotNull(username))
                operatingUtils.setUser(username);
            operatingUtils.setOper("sc_goods");
            operatingUtils.setType(1);
            operatingUtils.setSid(shopId);
            operatingUtils.setSne(shopName);
            operatingUtils.setGid(goodsId);
            operatingUtils.setGne(shopCarBean.getGoodsName());
            jsonInfo = this.operatingUtils.jsonInfo();
            submitUtils.submitData(jsonInfo);
        }
        // A positive canBuyType keeps the limit count the bean carries, often set by
        // getHasBuyCount; otherwise -1 is stored.
        if (product.getCanBuyType() != null && product.getCanBuyType() > 0) {
            product.setLimitCount(shopCarBean.getLimitCount());
        } else {
            product.setLimitCount(-1);
        }

        // The row is saved before specsList is synced and the cart view refreshed.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
        // Spec rows are synced only for changes in this shop: each spec whose id equals the
        // changed specsId takes the stored markId and new number. specsList is non-empty only
        // after showMulSpecs, which also creates specsAdapter.
        if (0 == (shopId - shopCarBean.getShopId())) {
            if (specsList != null && specsList.size() > 0) {
                for (int i = 0; i < specsList.size(); i++) {
                    if (specsList.get(i) != null) {
                        if (0 == (specsList.get(i).getId() - shopCarBean.getSpecsId())) {
                            specsList.get(i).setMarkId(product.getMarkId());
                            specsList.get(i).setNumber(shopCarBean.getNumber());
                        }
                    }
                }
                specsAdapter.notifyDataSetChanged();
            }
        }

        shopCarView.refresh();
        // The class name tags the event so onEventMainThread can skip what this page posted
        // itself.
        product.setFromPageName(this.getClass().getName());//设置操作来源
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, type, product));
    }

    /**
     * EventBus delivers each CommonEvent here on the main thread. GOODS_COUNTS_MODIFY op 0 is
     * ignored, ops 1 and 2 from other pages sync spec counts, and op 3 zeroes them;
     * MODIFY_SPES_GOODS_NUMBER_DETAIL saves a bean through the same limit path as the cart view;
     * REQUIRED_CATEGORY_DATA with a named category shows an alert.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.GOODS_COUNTS_MODIFY:
                switch (event.getOp()) {
                    case 0://不处理
                        break;

                    case 1://添加
                    case 2://减少
                        ShopCarBean shopBean = (ShopCarBean) event.getObj();
                        // The literal must equal this class's full name as set by
                        // getClass().getName() in updateGoods; the comparison ignores case, and a
                        // missing name counts as coming from elsewhere.
                        if (shopBean != null && (TextUtils.isEmpty(shopBean.getFromPageName())
                                || !"com.eltalin.o2o.activity.shop.ModSingleGoodActivityV2".equalsIgnoreCase(shopBean.getFromPageName()))) {//只处理来自其他页面的数据更新
                            if (0 == (shopId - shopBean.getShopId()) && 0 == (goodsId - shopBean.getGoodsId())) {
                                // Only multi-spec pages keep per-spec counts; single-spec pages
                                // rely on the cart view refresh below to update their badge.
                                if (isMultiSpecs) {
                                    if (specsList != null && specsList.size() > 0) {
                                        for (int i = 0; i < specsList.size(); i++) {
                                            if (specsList.get(i) != null) {
                                                if (0 == (specsList.get(i).getId() - shopBean.getSpecsId())) {
                                                    specsList.get(i).setNumber(shopBean.getNumber());
                                                }
                                            }
                                        }
                                        specsAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Refreshed for any change from another page, even for other goods or
                            // shops.
                            shopCarView.refresh();
                        }
                        break;
                    case 3:
                        shopCarView.refresh();
                        // For op 3 the payload is a shop id Long, not a ShopCarBean; every spec
                        // count is reset when it equals shopId.
                        Long eId = (Long) event.getObj();
                        if (eId != null && 0 == (shopId - eId)) {
                            if (specsList != null && specsList.size() > 0) {
                                for (int i = 0; i < specsList.size(); i++) {
                                    if (specsList.get(i) != null) {
                                        specsList.get(i).setNumber(0);
                                    }
                                }
                                specsAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;

            case CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL:
                if (event.getObj() != null) {
                    ShopCarBean product = (ShopCarBean) event.getObj();
                    if (product.getCanBuyType() != null) {
                        // The event op is passed through as the change type.
                        getHasBuyCount(product, product.getCanBuyType(), event.getOp());
                    } else {
                        updateGoods(product, event.getOp());
                    }
                }
                break;
            //商品详情跳转了分类设置必选分类
            case CommonEventKey.REQUIRED_CATEGORY_DATA:
                //必选分类弹起框
                Object obj = event.getObj();
                // The instanceof check also rejects null, so only a ShopCategoryBean with a
                // non-empty name shows the alert.
                if (obj != null && obj instanceof ShopCategoryBean) {
                    ShopCategoryBean shopCategoryBean = (ShopCategoryBean) obj;
                    if (ValidateUtil.isNotNull(shopCategoryBean.getName())) {
                        showRequiredCategory(shopCategoryBean.getName());
                    }
                }
                break;

        }
    }

    //显示必选分类
    private void showRequiredCategory(String categoryName) {
        // Shows a warning alert with the category name in brackets between two string resources;
        // the OK button only dismisses it.
        final PromptDialog infoDialog = new PromptDialog(this);
        PromptButton ok = new PromptButton(GetTextUtil.getResText(this, com.eltalin.common.R.string.OK), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();
            }
        });
        infoDialog.showWarnAlert(
                GetTextUtil.getResText(R.string.Need_Choice)
                        + "[" + categoryName + "]"
                        + GetTextUtil.getResText(R.string.Choice_Category_Goods_To_Buy),
                ok);
    }

    /**
     * Asks the server how many of this goods were already bought and then always calls
     * updateGoods: after success, after a parse error, and on network failure. canBuyType 1 sends
     * isToday 0, type 2 sends 1, and any other type sends 0.
     */
    private void getHasBuyCount(final ShopCarBean product, Integer canBuyType, final int type) {
        int isToday = 0;
        if (canBuyType != null && canBuyType == 1) {
            isToday = 0;
        }
        if (canBuyType != null && canBuyType == 2) {
            isToday = 1;
        }
        ApiOrderActions.getGoodsHasBuyCount("" + product.getGoodsId(), "" + isToday, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    Gson gson = new Gson();
                    CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                    // With status 1, info present and a non-zero type, a bought count at or above
                    // canBuyTimes toasts and sets limitCount 0, while below it limitCount becomes
                    // canBuyCount. Example: canBuyTimes 2 and 2 bought give 0; 1 bought gives
                    // canBuyCount. A null or 0 type sets -1.
                    if (1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {
                            if (canBuyType != null && canBuyType != 0) {
                                // The info is parsed through its toString text; text that is not
                                // an integer throws, the catch below absorbs it, and limitCount
                                // keeps its earlier value.
                                Integer hasBuyNum = Integer.valueOf(bean.getInfo().toString());
                                if (hasBuyNum >= canBuyTimes) {
                                    ToastUtil.showToast(ModSingleGoodActivityV2.this, com.eltalin.common.R.string.Restricted_purchases_reached);
                                    product.setLimitCount(0);
                                } else {
                                    product.setLimitCount(canBuyCount);
                                }
                            } else {
                                product.setLimitCount(-1);
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Runs after the try block, so the change is saved even when parsing fails.
                updateGoods(product, type);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateGoods(product, type);
            }
        });
    }

    /**
     * 调用微信分享
     */
    private void shareWexx(String path) {
        // Builds a WeChat mini-program share for the given path with shopName as title. With an
        // imageUrl, the thumbnail download and the send move to returnBitMap's background thread;
        // otherwise the launcher icon is scaled to 120 by 150, encoded as the thumbnail and sent
        // to a chat session at once.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.miniprogram.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2

        // The mini-program user name is read from the wxapp_id string resource.
        miniProgramObj.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id);     //原始id
        miniProgramObj.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shopName;                    // 小程序消息title
        msg.description = "小程序消息Desc";               // 小程序消息desc
        if (!TextUtils.isEmpty(imageUrl)) {//获取bitmap
            returnBitMap(imageUrl, msg);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.eltalin.kujiang.R.mipmap.ic_launcher);     // 小程序消息封面图片，小于128k
            Bitmap sendBitmap = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
            // The unscaled source bitmap is recycled once the scaled copy exists.
            bitmap.recycle();
            msg.thumbData = Util.bmpToByteArray(sendBitmap, true);
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";  // transaction字段用于唯一标识一个请求
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
            api.sendReq(req);
        }

    }

    /**
     * 获取网络图片
     *
     * @param url
     */
    public void returnBitMap(final String url, final WXMediaMessage msg) {
        // Downloads the image on a new thread, scales it to 200 by 200, stores it as the thumbnail
        // and sends the request from that thread. A malformed URL, a null decode or an IOException
        // ends the thread without sending, so nothing is shared then. The one-element array lets
        // the anonymous Runnable assign the bitmap.
        final Bitmap[] bitmap = {null};
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl = null;
                try {
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                    // decodeStream returns null for data it cannot decode, and the share is
                    // dropped.
                    if (bitmap[0] == null) {
                        return;
                    }
                    Bitmap sendBitmap = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);
                    bitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(sendBitmap, true);
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";  // transaction字段用于唯一标识一个请求
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
                    api.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Handles back, share, all reviews, both sets of add/reduce buttons and the spec selector;
     * every count change builds a fresh single-spec ShopCarBean and hands it to updateGoods,
     * directly or through getHasBuyCount.
     */
    @OnClick({R.id.iv_back, R.id.tv_allreview, R.id.iv_goods_detail_reduce, R.id.iv_goods_detail_add, R.id.iv_share, R.id.tv_goods_detail_select_spec, R.id.iv_old_goods_detail_reduce, R.id.iv_old_goods_detail_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The share path comes from the style setting: styleValueId 2 picks the index-mt page,
            // any other value the index-new page; if the style request fails, sysCommon's style
            // check decides. Both paths carry shopId and goodId as query parameters.
            case R.id.iv_share:
                //分享到微信小程序
                StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleData) {
                        String path;
                        if (styleData.getStyleValueId() != null && styleData.getStyleValueId() - 2 == 0) {
                            path = "/pages/index-mt/index-mt?shopId=" + String.valueOf(shopId) + "&goodId=" + String.valueOf(goodsId);
                        } else {
                            path = "/pages/index-new/index-new?shopId=" + String.valueOf(shopId) + "&goodId=" + String.valueOf(goodsId);
                        }

                        shareWexx(path);
                    }

                    @Override
                    public void onFiled(boolean isStyleManageOpen) {
                        String path;
                        if (sysCommon.isMeiTuanStyle()) {
                            path = "/pages/index-mt/index-mt?shopId=" + String.valueOf(shopId) + "&goodId=" + String.valueOf(goodsId);
                        } else {
                            path = "/pages/index-new/index-new?shopId=" + String.valueOf(shopId) + "&goodId=" + String.valueOf(goodsId);
                        }

                        shareWexx(path);
                    }
                });

                break;
            case R.id.tv_allreview:
                EgglaStartActivityUtil.gotoGoodsReviews(ModSingleGoodActivityV2.this, "" + goodsId);
                break;
            case R.id.iv_goods_detail_reduce:
                // Reducing at or below a positive minimum drops the count straight to 0 rather
                // than one step. Example: minBuyCount 3 and number 3 give 0; number 5 gives 4.
                if (number > 0) {
                    Integer minBuyCount = mSingleGoodsBean.getInfo().getMinBuyCount();
                    if (minBuyCount != null && minBuyCount > 0 && number <= minBuyCount) {
                        number = 0;
                    } else {
                        number--;
                    }
                    if (number == 0) {
                        tvGoodsDetailAddCarNumber.setVisibility(View.GONE);
                        tvOldGoodsDetailAddCarNumber.setVisibility(View.GONE);
                        ivOldGoodsDetailReduce.setVisibility(View.GONE);
                        ivGoodsDetailReduce.setVisibility(View.GONE);
                    }
                    tvGoodsDetailAddCarNumber.setText("" + number);
                    tvOldGoodsDetailAddCarNumber.setText("" + number);
                    // The bean describes the single-spec item, so specsId and isMultiSpecs are 0.
                    Long specsId = Long.valueOf(0);
                    int isMultiSpecs = 0;
                    String goodsName = tvGoodsDetailName.getText().toString();
                    Integer stock = 0;
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null) {
                        stock = mSingleGoodsBean.getInfo().getStock();
                    }
                    final ShopCarBean shopCarBean = new ShopCarBean(markId, username, shopId, categoryId,
                            goodsId, specsId, shopName, imageUrl, imageUrlB, goodsName, price, isMultiSpecs, number, isPeisong,
                            isDaodian, lat, lng, yunfei, startfree + "", Long.valueOf(0), stock, packetPrice, goodsPacketPrice,
                            Integer.valueOf(0), 0.0, originalPrice, this.isZhekou, this.weight);
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getCheckStock() != null) {
                        shopCarBean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                    }
                    shopCarBean.setCanBuyCount(canBuyCount);
                    shopCarBean.setCanBuyTimes(canBuyTimes);
                    shopCarBean.setCanBuyType(canBuyType);
                    shopCarBean.setMinBuyCount(mSingleGoodsBean.getInfo().getMinBuyCount());
                    if (mSingleGoodsBean.getInfo().getShopInfo() != null
                            && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() != null
                            && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() - 1 == 0) {
                        shopCarBean.setSupportMuchShopOrder(true);
                    } else {
                        shopCarBean.setSupportMuchShopOrder(false);
                    }
                    // number has already been reduced; a remaining positive count with a limit
                    // type rechecks the limit, while reaching 0 or having no limit saves directly.
                    if (number > 0 && canBuyType != null && canBuyType != 0) {
                        getHasBuyCount(shopCarBean, canBuyType, 2);
                    } else {
                        updateGoods(shopCarBean, 2);
                    }
                }
                break;
            case R.id.iv_goods_detail_add:
                Integer checkStock = mSingleGoodsBean.getInfo().getCheckStock();
                // Adding is allowed when stock checking is off (checkStock 0) or number is still
                // below kucun; otherwise the out-of-stock toast shows.
                if ((checkStock != null && checkStock == 0) || number < kucun) {
                    // A missing canBuyType or canBuyCount means no limit applies. They start at 0.
                    if (canBuyType != null && canBuyType != 0 && canBuyCount != null && (number >= canBuyCount)) {
                        // Past the limit, SysSettingUtils.isOverVersion decides: when true the
                        // toast only warns and the add continues, when false the add stops here.
                        if (SysSettingUtils.isOverVersion(this, "4.3.50")) {
                            ToastUtil.showToast(this, "此物品限购" + canBuyCount + "个" + ",超出部分按原价计算");
                        } else {
                            ToastUtil.showToast(this, "此物品限购" + canBuyCount + "个");
                            return;
                        }


                    }

                    // Below a positive minimum, the add jumps by minBuyCount. Example: minBuyCount
                    // 3 turns number 0 into 3; number 3 becomes 4.
                    Integer minBuyCount = mSingleGoodsBean.getInfo().getMinBuyCount() == null ? 0 : mSingleGoodsBean.getInfo().getMinBuyCount();
                    if (minBuyCount != null && minBuyCount > 0 && number < minBuyCount) {
                        number = (number + minBuyCount);
                    } else {
                        number++;
                    }
                    tvGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                    tvOldGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                    ivOldGoodsDetailReduce.setVisibility(View.VISIBLE);
                    ivGoodsDetailReduce.setVisibility(View.VISIBLE);
                    tvGoodsDetailAddCarNumber.setText("" + number);

                    tvOldGoodsDetailAddCarNumber.setText("" + number);
                    Long specsId = Long.valueOf(0);
                    int isMultiSpecs = 0;
                    String goodsName = tvGoodsDetailName.getText().toString();
                    Integer stock = 0;
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null) {
                        stock = mSingleGoodsBean.getInfo().getStock();
                    }
                    final ShopCarBean shopCarBean = new ShopCarBean(markId, username, shopId, categoryId,
                            goodsId, specsId, shopName, imageUrl, imageUrlB, goodsName, price, isMultiSpecs, number, isPeisong,
                            isDaodian, lat, lng, yunfei, startfree + "", 0l, stock, packetPrice, goodsPacketPrice, Integer.valueOf(0), 0.0, originalPrice, this.isZhekou, this.weight);
                    shopCarBean.setCanBuyCount(canBuyCount);
                    shopCarBean.setCanBuyTimes(canBuyTimes);
                    shopCarBean.setCanBuyType(canBuyType);
                    if (mSingleGoodsBean.getInfo().getShopInfo() != null
                            && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() != null
                            && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() - 1 == 0) {
                        shopCarBean.setSupportMuchShopOrder(true);
                    } else {
                        shopCarBean.setSupportMuchShopOrder(false);
                    }
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getCheckStock() != null) {
                        shopCarBean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                    }
                    // Starts the add-to-cart animation from the add button with the product image.
                    shopCarView.showAddShopCarAnim(this, ivGoodsDetailAdd, mSingleGoodsBean.getInfo().getImageUrl());
                    // With a limit type the limit is settled by the server first; otherwise the
                    // add is saved at once with type 1.
                    if (canBuyType != null && canBuyType != 0) {
                        getHasBuyCount(shopCarBean, canBuyType, 1);
                    } else {
                        updateGoods(shopCarBean, 1);
                    }
                } else {
                    ToastUtil.showToast(ModSingleGoodActivityV2.this, com.eltalin.common.R.string.Lack_of_stock);
                }
                break;
            case R.id.tv_goods_detail_select_spec:
                // The spec popup opens only when the getIsUseHanmeiStyle preference is not 1; any
                // exception from it is printed and ignored.
                if (!"1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                    try {
                        ShowSpecsGoodsPopWindowsUtil showSpecsGoodsPopWindowsUtil = new ShowSpecsGoodsPopWindowsUtil();
                        showSpecsGoodsPopWindowsUtil.showSpec(mSingleGoodsBean, this, ll_ll, number, username, categoryId, shopId, 2, sysCommon.getMoneyFlag(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            // Old-layout reduce follows the same minimum rule but always saves directly, without a
            // limit recheck.
            case R.id.iv_old_goods_detail_reduce:
                if (number > 0) {
                    Integer minBuyCount = mSingleGoodsBean.getInfo().getMinBuyCount();
                    if (minBuyCount != null && minBuyCount > 0 && number <= minBuyCount) {
                        number = 0;
                    } else {
                        number--;
                    }
                    if (number == 0) {
                        tvGoodsDetailAddCarNumber.setVisibility(View.GONE);
                        tvOldGoodsDetailAddCarNumber.setVisibility(View.GONE);
                        ivOldGoodsDetailReduce.setVisibility(View.GONE);
                        ivGoodsDetailReduce.setVisibility(View.GONE);
                    }
                    tvGoodsDetailAddCarNumber.setText("" + number);
                    tvOldGoodsDetailAddCarNumber.setText("" + number);
                    Long specsId = Long.valueOf(0);
                    int isMultiSpecs = 0;
                    String goodsName = tvGoodsDetailName.getText().toString();
                    Integer stock = 0;
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getStock() != null) {
                        stock = mSingleGoodsBean.getInfo().getStock();
                    }
                    final ShopCarBean shopCarBean = new ShopCarBean(markId, username, shopId, categoryId,
                            goodsId, specsId, shopName, imageUrl, imageUrlB, goodsName, price, isMultiSpecs, number, isPeisong,
                            isDaodian, lat, lng, yunfei, startfree + "", 0l, stock, packetPrice, goodsPacketPrice, Integer.valueOf(0), 0.0, originalPrice, this.isZhekou, this.weight);
                    shopCarBean.setCanBuyCount(canBuyCount);
                    shopCarBean.setCanBuyTimes(canBuyTimes);
                    shopCarBean.setCanBuyType(canBuyType);
                    if (mSingleGoodsBean.getInfo().getShopInfo() != null
                            && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() != null
                            && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() - 1 == 0) {
                        shopCarBean.setSupportMuchShopOrder(true);
                    } else {
                        shopCarBean.setSupportMuchShopOrder(false);
                    }
                    if (mSingleGoodsBean.getInfo() != null && mSingleGoodsBean.getInfo().getCheckStock() != null) {
                        shopCarBean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                    }
                    updateGoods(shopCarBean, 2);
                }
                break;
            // Old-layout add stops at the limit with a toast, steps by exactly one with no minimum
            // jump, puts stock 0 in the bean, and always goes through getHasBuyCount, which sets
            // limitCount -1 when canBuyType is 0 or null.
            case R.id.iv_old_goods_detail_add:
                Integer checkStock1 = mSingleGoodsBean.getInfo().getCheckStock();
                if ((checkStock1 != null && checkStock1 == 0) || number < kucun) {
                    if (canBuyType != null && canBuyType != 0 && canBuyCount != null && (number >= canBuyCount)) {
                        ToastUtil.showToast(ModSingleGoodActivityV2.this, "此物品限购" + canBuyCount + "个");
                        return;
                    }
                    number++;
                    tvGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                    tvOldGoodsDetailAddCarNumber.setVisibility(View.VISIBLE);
                    ivOldGoodsDetailReduce.setVisibility(View.VISIBLE);
                    ivGoodsDetailReduce.setVisibility(View.VISIBLE);
                    tvGoodsDetailAddCarNumber.setText("" + number);

                    tvOldGoodsDetailAddCarNumber.setText("" + number);
                    Long specsId = Long.valueOf(0);
                    int isMultiSpecs = 0;
                    String goodsName = tvGoodsDetailName.getText().toString();
                    final ShopCarBean shopCarBean = new ShopCarBean(markId, username, shopId, categoryId,
                            goodsId, specsId, shopName, imageUrl, imageUrlB, goodsName, price, isMultiSpecs, number, isPeisong,
                            isDaodian, lat, lng, yunfei, startfree + "", 0l, 0, packetPrice, goodsPacketPrice, Integer.valueOf(0), 0.0, originalPrice, this.isZhekou, this.weight);
                    shopCarBean.setCanBuyCount(canBuyCount);
                    shopCarBean.setCanBuyTimes(canBuyTimes);
                    shopCarBean.setCanBuyType(canBuyType);
                    if (mSingleGoodsBean.getInfo().getShopInfo() != null
                            && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() != null
                            && mSingleGoodsBean.getInfo().getShopInfo().getIsSupportMuchShopOrder() - 1 == 0) {
                        shopCarBean.setSupportMuchShopOrder(true);
                    } else {
                        shopCarBean.setSupportMuchShopOrder(false);
                    }
                    shopCarBean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());
                    shopCarBean.setCheckStock(mSingleGoodsBean.getInfo().getCheckStock());

                    getHasBuyCount(shopCarBean, canBuyType, 1);

                } else {
                    ToastUtil.showToast(ModSingleGoodActivityV2.this, com.eltalin.common.R.string.Lack_of_stock);
                }
                break;
        }
    }

    /**
     * Intent extra keys read by initView; the first letter of each constant gives the value type,
     * as the javadoc lists.
     */
    public class EXTRA_CODE {
        /**
         * i -> int
         * s -> String
         * l -> Long
         * d -> Double
         * b -> Boolean
         */

        public static final String L_SHOP_ID = "shopId";
        public static final String L_CATEGORY_ID = "categoryId";
        public static final String L_GOODS_ID = "goodsId";
        public static final String I_MARK_ID = "markId";
        public static final String S_YUNFEI = "yunfei";
        public static final String D_SHOP_YUNFEI = "shopYunfei";
        public static final String D_START_FREE = "startfree";
        public static final String B_IS_GROUP = "isGroup";
        public static final String S_SHOP_NAME = "shopName";
        public static final String I_NUMBER = "number";
        public static final String S_IMAGE_URL = "imageUrl";
        public static final String S_IMAGE_URL_B = "imageUrlB";
        public static final String I_IS_PEISONG = "isPeiSong";
        public static final String I_IS_DAODAIN = "isDaoDian";
        public static final String D_PACKET_PRICE = "packetPrice";
        public static final String D_GOODS_PACKET_PRICE = "goodsPacketPrice";
        public static final String D_FIXED_COST = "fixedCost";
        public static final String D_WITHIN_DISTANCE = "withinDistance";
        /**
         * This key is upper case, unlike its neighbours, so callers must use the constant rather
         * than a lowercase literal.
         */
        public static final String D_LNG = "LNG";
        public static final String D_LAT = "lat";


        public static final String D_DISTANCE_PRICE = "distancePrice";
        public static final String I_HAS_ORDER = "hasOrder";
        public static final String I_IS_APPOINTMENT = "isAppointment";
        public static final String D_ONE_KM_COST = "oneKmCost";
        public static final String L_EXPECT_DELIVERY_TIME = "expectDeliveryTime";
        public static final String D_FREE_YUNFEI = "freeYunFei";
        public static final String L_AGENT_ID = "agentId";
        public static final String I_APPOINT_AFTER_DATE = "appointAfterDate";
        public static final String S_TYPE = "type";
        public static final String S_APPOINT_AFTER_TIME = "appointAfterTime";
        public static final String D_FREE_YUNFEI_MONEY = "freeYunFeiMoney";
        /**
         * Read with getParcelableArrayListExtra, so the caller must put a Parcelable list of
         * ShopCategoryBean under this key.
         */
        public static final String D_REQUIRED_CATEGORY = "requiredCategory";
    }

}
