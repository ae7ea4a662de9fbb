/*
 * Runs one shop's storefront screen: intent extras seed the id, name, image, working flag and
 * delivery price, and a short-delayed runnable then requests shop info, promotions and, when the
 * coupon preference is on, coupons. The shop-info reply picks the goods page placed in the pager,
 * fills the header, delivery line, score and favourite state, and hands the info to each page that
 * exists. The promotion reply builds chips and marquee text and rewrites the shop's promotion rows
 * in the local database, which onDestroy clears. The info card expands through a height animation
 * that locks page scrolling until it collapses.
 */
package com.eltalin.o2o.activity.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.TouchDelegate.ListParentOnTouchListener;
import com.common.TouchDelegate.Tools;
import com.common.TouchDelegate.TouchDelegate;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.GlideImageLoader;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.Util;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.common.widget.ShadowLayout;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.o2o.adapter.HomeFragmentAdapter;
import com.eltalin.o2o.adapter.ShopCouponDiloagAdapter;
import com.eltalin.o2o.adapter.shop.MeituanShopDetailRedPacketListAdapter;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopRedPacketListBean;
import com.eltalin.o2o.bean.ShopTopBannerBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.fragment.shop.ShopDetailFragmentV2;
import com.eltalin.o2o.fragment.shop.ShopDetailsClassFragment;
import com.eltalin.o2o.fragment.shop.ShopDetailsClassFragmentV3;
import com.eltalin.o2o.fragment.shop.ShopHomeFragmentV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.RadioButtonWithCornerText;
import com.eltalin.o2o.widget.ScoreView;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.meituan.shop.MeiTuanShopManJianView;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nineoldandroids.view.ViewHelper;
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
import java.util.Collections;
import java.util.List;

/**
 * Serves as the one click listener for the header buttons; the id switch in onClick routes each
 * tap.
 */
public class UBuyShopHomeActivity extends ShopBaseActicity implements View.OnClickListener {

    /**
     * Starts as the name passed in the intent. The shop-info reply replaces it, using the
     * localized name when the language preference is not cn. It then becomes the share title and
     * the name reported in onDestroy.
     */
    private String shopName = "";
    private ImageView tv_back;
    private TextView tv_main_title;
    private RadioGroup rg_order;
    private ViewPager vp_content1;
    private RadioButton rb_demand;
    private RadioButtonWithCornerText rb_robbed_order;
    private RadioButton rb_refund_order;
    private TextView tv_shopname;
    private TextView tv_ps;
    private TextView tv_daodian;
    private TextView marqueeTv;
    private ImageView iv_main_fx;
    private LinearLayout ll_top;
    private LinearLayout ll_view;
    /**
     * Layout params of ll_view, captured in initView; mDelegate edits their top margin in place
     * and reapplies them to move the list.
     */
    private LinearLayout.LayoutParams mListsParams;
    private TextView tv_off;
    private TextView tv_descs;
    private ImageView rIv_head;
    private LinearLayout ll_affiche;
    /**
     * Shop notice text from the shop-info reply, localized the same way as the name. When
     * non-empty it fills both the collapsed and the expanded notice lines.
     */
    private String affiche = "";
    private ImageView iv_main_right_22;
    /**
     * Shop logo URL, first from the intent and then overwritten by the shop-info reply. It is the
     * banner's fallback image and the share thumbnail source; an empty value makes sharing use the
     * launcher icon.
     */
    private String imageUrl = "";
    /**
     * Stays 1 unless the intent or the shop-info reply says otherwise. A value of 0 makes
     * getShopGame hide every promotion view; the value is also handed to the goods pages and saved
     * under useriswork.
     */
    private int isWork = 1;
    private RecyclerView recyclerView_redpacket_detail;
    private MeituanShopDetailRedPacketListAdapter shopCouponAdapter;
    private View mStatusBar;
    private ScrollableLayout scrollableLayout;
    private View headerView;
    /**
     * initTab creates at most one of this and the two class fragments; the others stay null, which
     * is why every use of them checks for null first.
     */
    ShopHomeFragmentV2 shopHomeFragmentV2;

    ShopDetailFragmentV2 shopDetailFragmentV2;
    /**
     * Boxed so it can stay null when the shop-id extra is empty; parsed from the extra's text and
     * appended to every request as a string.
     */
    private Long shopId;
    /**
     * Goods category and goods passed by the caller; only the V3 class page receives them, through
     * its arguments bundle.
     */
    private String clickGoodsCategoryId;
    private String clickGoodsId;
    private ShopCarDialog shopcardialog; //普通商品选择的弹框
    /**
     * Cart bar shared with the goods pages through their constructors. It is hidden on the other
     * tabs and while the info card is expanded, and reloaded by the REFRESH_SHOPCARVIEW event.
     */
    private ShopCarView shopcarview;
    private View vTitleBg;
    private ShadowLayout sdlAffiche;
    private FlowLayout flShophd;
    private LinearLayout llShopnotice;
    private LinearLayout llShophd;
    private ImageView imgShopinfoExt;
    private ShadowLayout sdlShopinfo;
    private FrameLayout flShopinfoPullback;
    private View vExtmask;
    private LinearLayout llShophdNoext;
    private LinearLayout llShophdExt;
    private TextView tvDescsExt;
    private TextView tvDescsExtflag;
    private TextView tvHdExtflag;
    private LinearLayout llShophdExtJian;
    private TextView tvShophdExtJian;
    private LinearLayout llShophdExtZeng;
    private TextView tvShophdExtZeng;
    private LinearLayout llShophdExtShou;
    private TextView tvShophdExtShou;
    /**
     * Touch-down coordinates on the info card, kept so ACTION_MOVE can measure how far the finger
     * has travelled.
     */
    private float shopInfoRectStartX;
    private float shopInfoRectStartY;
    /**
     * Collapsed height of the info card, captured on the first toggle; 0 means not yet measured.
     */
    private int shopInfoRectDefaultHeight;
    private LinearLayout llShophdContainer;
    /**
     * True while the info card is expanded toward the bottom of the screen; only extShopInfoBlock
     * flips it.
     */
    private boolean isShopInfoExt = false;
    private LinearLayout llMjsq;
    private MeiTuanShopManJianView mtmjView;
    private RelativeLayout layoutHead;
    private ImageView ivMainRight;
    private ImageView ivMainRightRight;
    /**
     * Set by getShopGame when promotion chips exist; setMjVisibility keeps the promotion entry
     * hidden while it is false.
     */
    private boolean isHaveMjDatas = false;
    private LinearLayout llSearch;
    private TextView tvSearchContent;
    private ImageView iv_main_share;
    /**
     * Marker view whose width is the search box's width at a fully scrolled header; the scroll
     * listener scales it by the scroll fraction.
     */
    private View vSearchWidthflag;
    /**
     * Guards mtmjView.initDatas so its data is loaded only on the first open.
     */
    private boolean hasInitMJ = false;
    private Banner bannerShopbg;
    private ScoreView svScore;
    private TextView tvScore;
    private CardView cvShopTag;
    private TextView tvShopTag;
    private ImageView ivShoucangBlack;
    /**
     * Pages of the pager in tab order; TabOnPageChangeListener indexes it by page position, so it
     * must hold a page for every position the pager can show.
     */
    List<Fragment> fragments = new ArrayList<>();
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Promotion texts from the last getShopGame reply: full-reduction, first-order reduction, gift
     * and first-order gift. Empty means none of that kind is active; together they feed the
     * marquee and the expanded promotion rows.
     */
    private String platformJian = "";
    private String platFirstJian = "";
    private String platformZeng = "";
    private String platFirstZeng = "";
    private LinearLayout rlTop;
    /**
     * Account name read from preferences in initView; added to the onDestroy operation record when
     * present.
     */
    private String userName = "";
    /**
     * Full coupon list from the last reply; the strip shows only its first entry while the picker
     * dialog lists them all.
     */
    private List<ShopRedPacketListBean.DataBean> shopCouponDatas;
    /**
     * Coupon picker, kept so a successful claim can dismiss it.
     */
    private Dialog shopCouponDialog;
    private ShopDetailsClassFragment detailsClassFragment;
    private ShopDetailsClassFragmentV3 detailsClassFragmentv3;
    /**
     * Delivery price from the intent, 0 when absent; passed to the goods pages and to the
     * review/info screen.
     */
    private Double distancePrice = 0.0;
    /**
     * Updated from the shop-info reply only when the reply's value is positive; otherwise it keeps
     * 0.
     */
    private Double withinDistance = 0.0;
    private Double startfree = 0.0;//起送价
    /**
     * Favourite state as text: 0 means not a favourite, 1 means favourite. onClick adds for 0,
     * removes for 1 and ignores any other value; the info, add and delete replies keep it in step
     * with the icons.
     */
    private String isLike = "0";


    /**
     * Created in onCreate before anything reads it; holds the language choice read in getShopInfo
     * and receives the useriswork value.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Loads the banner image list when the shop has no single banner image. In every outcome
     * initBannerSetting runs exactly once: with the reply's image URLs, or with just the logo when
     * the reply has no list, reports an error status, or the request fails. If the logo URL is
     * also empty, the banner gets an empty list.
     */
    private void getShopTopBanner() {
        // Final so the callback can fill it; each call builds a fresh list, so an earlier banner
        // list is never mixed in.
        final List<String> images = new ArrayList<>();
        ApiHomeActions.getShopTopBanner(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("请求店铺banner", responseInfo.result);
                ShopTopBannerBean bean = new Gson().fromJson(responseInfo.result, ShopTopBannerBean.class);
                // Status 1 is success; a null bean or null status falls through to the fallback
                // branch instead of throwing.
                if (bean != null && bean.getStatus() != null && 1 == bean.getStatus()) {
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        // Null entries are skipped; every other entry contributes its image URL in
                        // reply order.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            ShopTopBannerBean.DataBean dataBean = bean.getData().get(i);
                            if (dataBean != null) {
                                images.add(dataBean.getImageUrl());
                            }
                        }
                    } else {
                        if (ValidateUtil.isNotNull(imageUrl)) {
                            images.add(imageUrl);
                        }
                    }
                    initBannerSetting(images);

                } else {
                    if (ValidateUtil.isNotNull(imageUrl)) {
                        images.add(imageUrl);
                    }
                    initBannerSetting(images);
                    if (bean != null && bean.getError() != null) {
                        ToastUtil.showToast(UBuyShopHomeActivity.this, bean.getError());
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (ValidateUtil.isNotNull(imageUrl)) {
                    images.add(imageUrl);
                }
                // The fallback banner is set before the network message appears.
                initBannerSetting(images);
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Applies the banner settings and images. It is reached from network and image-load callbacks
     * that may arrive after the screen has gone, so autoplay starts only while the activity is
     * alive and is stopped otherwise.
     */
    private void initBannerSetting(List<String> images) {
        bannerShopbg.setImageLoader(new GlideImageLoader());
        bannerShopbg.setIndicatorGravity(6);
        bannerShopbg.setDelayTime(5000);
        bannerShopbg.setImages(images);
        boolean isDestroy = ActivityUtils.isDestroy(UBuyShopHomeActivity.this);
        if (!isDestroy) {
            bannerShopbg.start();
        } else {
            bannerShopbg.stopAutoPlay();
        }
    }


    /**
     * Order matters here: the preferences helper, then the extras, then the views, then the
     * requests, because the request callbacks use all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages take what they show through their constructors, which the system can't call when
        // it re-creates them (rotation, a restored process): they are built anew instead.
        super.onCreate(null);
        // Registers for CommonEvent delivery to onEventMainThread; the matching unregister is at
        // the end of onDestroy.
        EventBus.getDefault().register(this);

        setContentView(com.eltalin.kujiang.R.layout.activity_shop_home_ubuy);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Extras are read inside one try block: if the shop-id text does not parse, the remaining
        // extras are skipped and keep their field defaults, and the exception is swallowed.
        try {
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID))) {
                shopId = Long.parseLong(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID));
            }
            clickGoodsCategoryId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_CATEGORYID);
            clickGoodsId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_ID);
            // getStringExtra returns null when the caller omits the name or image, which replaces
            // the empty-string defaults.
            shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_NAME);
            imageUrl = getIntent().getStringExtra(EXTRA_CODE.S_IMAGE_URL);
            // The working flag defaults to 1 and the delivery price to 0 when the caller leaves
            // them out.
            isWork = getIntent().getIntExtra(EXTRA_CODE.I_IS_WORK, 1);
            distancePrice = getIntent().getDoubleExtra(EXTRA_CODE.D_DISTANCE_PRICE, 0);
        } catch (Exception e) {
        }

        // Views must be bound before the requests below, because their callbacks write into them
        // and initTab builds pages around the cart views.
        initView();

        // Posting, even with a 2 ms delay, queues the requests on the main looper, so they start
        // only after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopInfo();
                getShopGame();

                // Coupons are requested only when the coupon preference is exactly the text 1.
                if ("1".equals(SharePreferenceMethodUtils.getHasCoupon())) {
                    getShopRedPacketList();
                }
            }
        }, 2);
    }


    /**
     * Binds every view, sets the header's starting state for scroll offset 0, registers this
     * activity as click listener for the header buttons, and wires the scroll, swipe and chip
     * listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        tv_back = (ImageView) findViewById(com.eltalin.kujiang.R.id.tv_back);
        tv_main_title = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_main_title);
        rg_order = (RadioGroup) findViewById(com.eltalin.kujiang.R.id.rg_order);
        vp_content1 = (ViewPager) findViewById(com.eltalin.kujiang.R.id.vp_content1);
        rb_demand = (RadioButton) findViewById(com.eltalin.kujiang.R.id.rb_demand);
        rb_robbed_order = (RadioButtonWithCornerText) findViewById(com.eltalin.kujiang.R.id.rb_robbed_order);
        rb_refund_order = (RadioButton) findViewById(com.eltalin.kujiang.R.id.rb_refund_order);
        tv_shopname = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_shopname);
        tv_ps = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_ps);
        tv_daodian = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_daodian);
        marqueeTv = (TextView) findViewById(com.eltalin.kujiang.R.id.marqueeTv);
        tv_off = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_off);
        tv_descs = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_descs);
        rIv_head = (ImageView) findViewById(com.eltalin.kujiang.R.id.rIv_head);
        iv_main_fx = (ImageView) findViewById(com.eltalin.kujiang.R.id.iv_main_fx);
        ll_top = (LinearLayout) findViewById(com.eltalin.kujiang.R.id.ll_top);
        ll_view = (LinearLayout) findViewById(com.eltalin.kujiang.R.id.ll_view);
        ll_affiche = (LinearLayout) findViewById(com.eltalin.kujiang.R.id.ll_affiche);
        iv_main_right_22 = (ImageView) findViewById(com.eltalin.kujiang.R.id.iv_main_right_22);
        // Spacer for the status bar inside the title bar; resized to the real status bar height
        // below.
        mStatusBar = findViewById(com.eltalin.kujiang.R.id.activity_shop_home_v2_2_statusbar);
        recyclerView_redpacket_detail = findViewById(com.eltalin.kujiang.R.id.recyclerView_redpacket_detail);
        scrollableLayout = findViewById(com.eltalin.kujiang.R.id.scrollableLayout);
        headerView = findViewById(com.eltalin.kujiang.R.id.headerView);

        // The dialog and cart bar bound here are handed to every goods page, so the pages and this
        // screen share the same instances.
        shopcardialog = findViewById(com.eltalin.kujiang.R.id.shopcardialog);
        shopcarview = findViewById(com.eltalin.kujiang.R.id.shopcarview);
        bannerShopbg = (Banner) findViewById(com.eltalin.kujiang.R.id.banner_shopbg);
        layoutHead = findViewById(com.eltalin.kujiang.R.id.layout_head);
        vTitleBg = findViewById(com.eltalin.kujiang.R.id.v_titleBg);
        sdlAffiche = findViewById(com.eltalin.kujiang.R.id.sdl_affiche);
        flShophd = findViewById(com.eltalin.kujiang.R.id.fl_shophd);
        sdlShopinfo = findViewById(com.eltalin.kujiang.R.id.sdl_shopinfo);
        llShophd = findViewById(com.eltalin.kujiang.R.id.ll_shophd);
        imgShopinfoExt = findViewById(com.eltalin.kujiang.R.id.img_shopinfo_ext);
        flShopinfoPullback = findViewById(com.eltalin.kujiang.R.id.fl_shopinfo_pullback);
        vExtmask = findViewById(com.eltalin.kujiang.R.id.v_extmask);
        llShophdNoext = findViewById(com.eltalin.kujiang.R.id.ll_shophd_noext);
        llShophdExt = findViewById(com.eltalin.kujiang.R.id.ll_shophd_ext);
        tvDescsExt = findViewById(com.eltalin.kujiang.R.id.tv_descs_ext);
        tvDescsExtflag = findViewById(com.eltalin.kujiang.R.id.tv_descs_extflag);
        tvHdExtflag = findViewById(com.eltalin.kujiang.R.id.tv_hd_extflag);
        llShophdExtJian = findViewById(com.eltalin.kujiang.R.id.ll_shophd_ext_jian);
        tvShophdExtJian = findViewById(com.eltalin.kujiang.R.id.tv_shophd_ext_jian);
        llShophdExtZeng = findViewById(com.eltalin.kujiang.R.id.ll_shophd_ext_zeng);
        tvShophdExtZeng = findViewById(com.eltalin.kujiang.R.id.tv_shophd_ext_zeng);
        llShophdExtShou = findViewById(com.eltalin.kujiang.R.id.ll_shophd_ext_shou);
        tvShophdExtShou = findViewById(com.eltalin.kujiang.R.id.tv_shophd_ext_shou);
        llShophdContainer = findViewById(com.eltalin.kujiang.R.id.ll_shophd_container);
        mtmjView = findViewById(com.eltalin.kujiang.R.id.mtmj_view);
        llMjsq = findViewById(com.eltalin.kujiang.R.id.ll_mjsq);

        ivMainRight = findViewById(com.eltalin.kujiang.R.id.iv_main_right);
        ivMainRightRight = findViewById(com.eltalin.kujiang.R.id.iv_main_right_right);

        llSearch = findViewById(com.eltalin.kujiang.R.id.ll_search);
        tvSearchContent = findViewById(com.eltalin.kujiang.R.id.tv_search_content);
        vSearchWidthflag = findViewById(com.eltalin.kujiang.R.id.v_search_widthflag);

        iv_main_share = findViewById(com.eltalin.kujiang.R.id.iv_main_share);


        svScore = (ScoreView) findViewById(com.eltalin.kujiang.R.id.sv_score);
        tvScore = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_score);

        llShopnotice = (LinearLayout) findViewById(com.eltalin.kujiang.R.id.ll_shopnotice);
        rlTop = (LinearLayout) findViewById(com.eltalin.kujiang.R.id.rl_top);
        ivShoucangBlack = (ImageView) findViewById(com.eltalin.kujiang.R.id.iv_shoucang_black);
        cvShopTag = (CardView) findViewById(com.eltalin.kujiang.R.id.cv_shopTag);
        tvShopTag = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_shopTag);


        // Called before any promotion data has arrived, so isHaveMjDatas is still false and the
        // entry actually ends up GONE.
        setMjVisibility(View.VISIBLE);

        // Expanded-info content starts hidden and transparent; startAnim fades it in and out.
        llShophdExt.setVisibility(View.GONE);
        llShophdExt.setAlpha(0);
        vExtmask.setAlpha(0);

        // These start transparent to match scroll offset 0; the scroll listener raises them in
        // step with the offset.
        vTitleBg.setAlpha(0);
        mStatusBar.setAlpha(0);
        tv_main_title.setAlpha(0);
        llSearch.setAlpha(0);
        llSearch.setVisibility(View.VISIBLE);

        sdlShopinfo.setOnClickListener(this);
        rlTop.setOnClickListener(this);
        ivMainRightRight.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        llMjsq.setOnClickListener(this);
        flShopinfoPullback.setOnClickListener(this);
        llShophd.setOnClickListener(this);
        iv_main_right_22.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_off.setOnClickListener(this);
        iv_main_fx.setOnClickListener(this);
        ivMainRight.setOnClickListener(this);
        iv_main_share.setOnClickListener(this);
        tv_descs.setOnClickListener(this);
        ivShoucangBlack.setOnClickListener(this);

        tv_back.setVisibility(View.VISIBLE);

        // Cast to LinearLayout params so mDelegate can change the top margin; this relies on
        // ll_view sitting inside a LinearLayout.
        mListsParams = (LinearLayout.LayoutParams) ll_view.getLayoutParams();
        // The status-bar spacer is sized to the system status bar height, so the title bar content
        // starts just below it.
        final ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        layoutParams.height = BarUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(layoutParams);

        // Fills the header early from the intent name; getShopInfo overwrites it when the reply
        // arrives.
        if (ValidateUtil.isNotNull(shopName)) {
            tv_shopname.setText(shopName);
            tv_main_title.setText(shopName);
        }

        // DiskCacheStrategy.SOURCE keeps the downloaded original in Glide's disk cache; a load
        // error shows the no-picture icon.
        if (ValidateUtil.isNotNull(imageUrl)) {
            Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(com.eltalin.kujiang.R.drawable.icon_no_pic).into(rIv_head);
        }

        // The mini-program share button appears only when the share preference is 1; otherwise it
        // keeps the visibility given in the layout.
        if ("1".equals(SharePreferenceMethodUtils.getHasShareWxApp())) {
            iv_main_fx.setVisibility(View.VISIBLE);
        }

        userName = SharePreferenceMethodUtils.getShareUserName();

        // 内部拖动条拖动监听
        ll_view.setOnTouchListener(new ListParentOnTouchListener(mDelegate));


        // Maps scroll progress to the header's look. Example: currentY 60 of maxY 120 gives alpha
        // 0.5, so title background, status bar, title and search box are half opaque, the search
        // box is half the marker width, and the right icon is invisible because 0.5 is above 0.1.
        // The white back icon and plain favourite button remain, since 0.5 is not above 0.5. The
        // header moves down by 30 px, half the scroll.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                float mAlpha = (float) currentY / maxY;
                final float alpha = Math.min(1, Math.max(0, mAlpha));
                vTitleBg.setAlpha(alpha);
                mStatusBar.setAlpha(alpha);
                tv_main_title.setAlpha(alpha);
                llSearch.setAlpha(alpha);

                // The right-hand search icon fades out as the search box fades in.
                ivMainRightRight.setAlpha(1f - alpha);
                final ViewGroup.LayoutParams lp = llSearch.getLayoutParams();
                lp.width = (int) (vSearchWidthflag.getWidth() * alpha);
                llSearch.setLayoutParams(lp);
                llSearch.setAlpha(alpha);

                // The class pages shrink their own banner by the remaining fraction, 1 - alpha;
                // only the page that was created receives it.
                if (detailsClassFragment != null) {
                    detailsClassFragment.resizeShopBannerHeight(1 - alpha);
                }
                if (detailsClassFragmentv3 != null) {
                    detailsClassFragmentv3.resizeShopBannerHeight(1 - alpha);
                }

                if (alpha > 0.1) {
                    ivMainRightRight.setVisibility(View.INVISIBLE);
                } else {
                    ivMainRightRight.setVisibility(View.VISIBLE);
                }

                // Past half way the black favourite button replaces the plain one and the back
                // button drawable changes; at or below 0.5 both revert.
                if (alpha > 0.5) {
                    ivShoucangBlack.setVisibility(View.VISIBLE);
                    ivMainRight.setVisibility(View.GONE);
                    tv_back.setImageResource(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector);
                } else {
                    ivShoucangBlack.setVisibility(View.GONE);
                    ivMainRight.setVisibility(View.VISIBLE);
                    tv_back.setImageResource(com.eltalin.kujiang.R.drawable.ic_back_white);
                }

                // Shifts the header down by half the scroll distance, so it trails the scrolled
                // content.
                ViewHelper.setTranslationY(headerView, (float) (currentY * 0.5));
            }
        });

        // Any style value other than 1 takes the first branch, which hides the share icon and the
        // title text; a value of 1 shows the share icon and hides the iv_main_right_22 favourite
        // button.
        String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();
        if (!ValidateUtil.isNotNull(isMTStyle) || !isMTStyle.equals("1")) {
            //其它样式
            ivMainRightRight.setVisibility(View.VISIBLE);
            ivMainRight.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            iv_main_share.setVisibility(View.GONE);
            tv_main_title.setVisibility(View.GONE);
        } else {
            //美团样式
            iv_main_right_22.setVisibility(View.GONE);
            ivMainRight.setVisibility(View.VISIBLE);
            ivMainRightRight.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            iv_main_share.setVisibility(View.VISIBLE);

        }

        // Tapping any promotion chip toggles the info card, the same as tapping the notice or the
        // promotion row.
        flShophd.setOnItemSelectListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int pos, FlowLayout.ModuleImpl item) {
                extShopInfoBlock();
            }
        });


        // Posted so the layout has been measured first; the scrollable range equals title bar
        // height plus status bar height, e.g. 132 + 63 = 195 px.
        scrollableLayout.post(new Runnable() {
            @Override
            public void run() {
                int mad = layoutHead.getHeight() + mStatusBar.getHeight();
                scrollableLayout.setMaxYOffset(mad);
            }
        });

        // Returning true consumes every touch on the card. While the card is expanded, a move more
        // than 30 px upward that is steeper than it is wide collapses it; while collapsed, moves
        // do nothing.
        sdlShopinfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        shopInfoRectStartX = event.getX();
                        shopInfoRectStartY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float moveX = event.getX() - shopInfoRectStartX;
                        float moveY = event.getY() - shopInfoRectStartY;
                        if (isShopInfoExt && Math.abs(moveY) > Math.abs(moveX) && moveY < -30.0f) {
                            extShopInfoBlock();
                        }
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }
        });


    }

    /**
     * Toggles the info card between its collapsed height and the space from its top to the bottom
     * of the screen. Example: card at y 400 on a 1920 px screen with collapsed height 300 animates
     * from 300 to 1520; collapsing animates from the current height back to 300. The flag flips at
     * once, before the animation finishes.
     */
    private void extShopInfoBlock() {
        // Measured once, before the first expand changes the height.
        if (shopInfoRectDefaultHeight == 0) {
            shopInfoRectDefaultHeight = sdlShopinfo.getHeight();
        }
        if (isShopInfoExt) {
            startAnim(false, sdlShopinfo.getHeight(), shopInfoRectDefaultHeight);
        } else {

            // The expanded height is screen height minus the card's y position in its parent.
            int headHeight = (int) sdlShopinfo.getY();
            int screenHeight = ScreenUtils.getScreenHeight();
            int changeHeight = screenHeight - headHeight;
            // Page scrolling stays blocked for the whole time the card is expanded; the collapse
            // animation's end turns it back on.
            scrollableLayout.setCanScroll(false);
            startAnim(true, sdlShopinfo.getHeight(), changeHeight);
        }

        isShopInfoExt = !isShopInfoExt;
    }

    /**
     * Animates the info card height over 200 ms and cross-fades the collapsed and expanded
     * content, the dim mask and the cart bar in step. Progress is distance travelled over total
     * distance: going from 300 to 1520, a value of 910 gives 0.5. Views that fade in are made
     * visible at the start, and views that fade out are hidden at the end.
     */
    private void startAnim(final boolean isExt, final int startHeight, final int endHeight) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = sdlShopinfo.getLayoutParams();
                layoutParams.height = animatedValue;
                sdlShopinfo.setLayoutParams(layoutParams);
                // Absolute values make progress rise from 0 to 1 whether the height grows or
                // shrinks.
                float currentVal = Math.abs(animatedValue - startHeight);
                float totalVal = Math.abs(endHeight - startHeight);
                float progress = currentVal / totalVal;

                if (isExt) {
                    shopcarview.setAlpha(1 - progress);
                    vExtmask.setAlpha(progress);
                    llShophdNoext.setAlpha(1 - progress);
                    llShophdExt.setAlpha(progress);
                } else {
                    shopcarview.setAlpha(progress);
                    vExtmask.setAlpha(1 - progress);
                    llShophdNoext.setAlpha(progress);
                    llShophdExt.setAlpha(1 - progress);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Collapsing restores the collapsed content, cart bar and promotion entry up front
                // so they can fade in; the pull-back bar goes away immediately.
                if (!isExt) {
                    flShopinfoPullback.setVisibility(View.GONE);
                    shopcarview.setVisibility(View.VISIBLE);
                    setMjVisibility(View.VISIBLE);
                    llShophdNoext.setVisibility(View.VISIBLE);
                } else {
                    llShophdExt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After expanding, the faded-out views leave the layout; after collapsing, the
                // expanded block goes and page scrolling returns.
                if (isExt) {
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    flShopinfoPullback.setVisibility(View.VISIBLE);
                    llShophdNoext.setVisibility(View.GONE);
                } else {
                    llShophdExt.setVisibility(View.GONE);
                    scrollableLayout.setCanScroll(true);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Builds the single goods page and attaches the pager. The add-goods-class preference at 1
     * picks the V3 class page; otherwise the secondary-class preference at 1 together with
     * multiple categories picks the class page; every other case uses the home page. The chosen
     * page also becomes the scroll container, so the header collapses with that page's list.
     */
    private void initTab(final boolean hasMulCategory) {

        // Checked before the listener is set, so this first check does not run
        // MyOnCheckedChangeListener.
        rg_order.check(com.eltalin.kujiang.R.id.rb_demand);
        rg_order.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

        //需不需要看高级属性
        String hasSecondaryClass = SharePreferenceMethodUtils.gethasSecondaryClass();

        String addGoodsRequiredTwoCalss = SharePreferenceMethodUtils.getAddGoodsRequiredTwoCalss();
        if (ValidateUtil.isNotNull(addGoodsRequiredTwoCalss) && addGoodsRequiredTwoCalss.equals("1")) {
            // The class pages take distance price, working flag and both cart views in their
            // constructors, and the shop id through the arguments bundle.
            detailsClassFragmentv3 = new ShopDetailsClassFragmentV3(distancePrice, isWork, shopcarview, shopcardialog);
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            bundle.putString(EXTRA_CODE.CLICK_GOODS_CATEGORYID, clickGoodsCategoryId);
            bundle.putString(EXTRA_CODE.CLICK_GOODS_ID, clickGoodsId);
            bundle.putLong(EXTRA_CODE.S_SHOP_ID, shopId);
            detailsClassFragmentv3.setArguments(bundle);
            fragments.add(detailsClassFragmentv3);

        } else if (ValidateUtil.isNotNull(hasSecondaryClass) && "1".equals(hasSecondaryClass)) {
            if (hasMulCategory) {
                detailsClassFragment = new ShopDetailsClassFragment(distancePrice, isWork, shopcarview, shopcardialog);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putLong(EXTRA_CODE.S_SHOP_ID, shopId);
                detailsClassFragment.setArguments(bundle);
                fragments.add(detailsClassFragment);
            } else {
                shopHomeFragmentV2 = new ShopHomeFragmentV2(shopId, distancePrice, isWork, shopcarview, shopcardialog);
                fragments.add(shopHomeFragmentV2);
            }
        } else {
            shopHomeFragmentV2 = new ShopHomeFragmentV2(shopId, distancePrice, isWork, shopcarview, shopcardialog);
            fragments.add(shopHomeFragmentV2);
        }


        // The adapter pages over the fragments list; an offscreen limit of 2 keeps up to two pages
        // on each side alive.
        vp_content1.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_content1.setOnPageChangeListener(new TabOnPageChangeListener());
        vp_content1.setCurrentItem(0);
        vp_content1.setOffscreenPageLimit(2);
        // Repeats the branch tests above so the scroll container is the page that was actually
        // created; in the secondary-class case without multiple categories detailsClassFragment is
        // null and the home page is used.
        if (ValidateUtil.isNotNull(addGoodsRequiredTwoCalss) && addGoodsRequiredTwoCalss.equals("1")) {
            scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragmentv3);
        } else if (ValidateUtil.isNotNull(hasSecondaryClass) && "1".equals(hasSecondaryClass) && detailsClassFragment != null) {
            scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragment);
        } else {
            scrollableLayout.getHelper().setCurrentScrollableContainer(shopHomeFragmentV2);
        }
    }


    @Override
    public void initData() {
    }

    /**
     * Routes header clicks by view id. Card and top row open the review and info screen, the share
     * buttons build a mini-program path, the three favourite buttons add or remove the favourite,
     * the notice, promotion row and pull-back bar toggle the info card, and the search entries
     * open the shop search.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.eltalin.kujiang.R.id.sdl_shopinfo:
            case com.eltalin.kujiang.R.id.rl_top:
                // Both the card and the top row pass the shop id and delivery price to the review
                // and info screen.
                JumpUtil.gotoShopReviewAndInfoActivity(UBuyShopHomeActivity.this, shopId, distancePrice);
                break;
            case com.eltalin.kujiang.R.id.iv_main_share:
            case com.eltalin.kujiang.R.id.iv_main_fx://分享小程序
                // The style lookup picks the mini-program page: style value 2 selects the index-mt
                // page and anything else the index-new page; if the lookup fails, the local style
                // flag decides instead. Either way the path carries the shop id as a query
                // parameter.
                StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleData) {
                        String path = "";
                        // The null check comes first; subtracting and comparing with 0 then tests
                        // the boxed style value for 2.
                        if (styleData.getStyleValueId() != null && styleData.getStyleValueId() - 2 == 0) {
                            path = "/pages/index-mt/index-mt?shopId=" + String.valueOf(shopId);
                        } else {
                            path = "/pages/index-new/index-new?shopId=" + String.valueOf(shopId);
                        }
                        shareWexx(path);
                    }

                    @Override
                    public void onFiled(boolean isStyleManageOpen) {
                        String path = "";
                        if (sysCommon.isMeiTuanStyle()) {
                            path = "/pages/index-mt/index-mt?shopId=" + String.valueOf(shopId);
                        } else {
                            path = "/pages/index-new/index-new?shopId=" + String.valueOf(shopId);
                        }
                        shareWexx(path);
                    }
                });
                break;
            case com.eltalin.kujiang.R.id.iv_main_right_22:
            case com.eltalin.kujiang.R.id.iv_main_right:
            case com.eltalin.kujiang.R.id.iv_shoucang_black:
                //判断是否登录
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    // An empty token means no login: the stored token and password are blanked
                    // before opening login, and no favourite request is made.
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(this);
                } else {
                    // isLike 0 adds the favourite and 1 removes it; each reply flips the value, so
                    // taps alternate once the reply has arrived.
                    if (!StringUtils.isEmpty(isLike)) {
                        switch (isLike) {
                            case "0":
                                getLikeAdd();
                                break;
                            case "1":
                                getLikeDel();
                                break;
                        }
                    }
                }

                break;
            case com.eltalin.kujiang.R.id.ll_shophd:
                extShopInfoBlock();
                break;
            case com.eltalin.kujiang.R.id.tv_descs:
                extShopInfoBlock();
                break;
            case com.eltalin.kujiang.R.id.fl_shopinfo_pullback:
                extShopInfoBlock();
                break;
            // Closes the notice strip for this visit only; nothing is stored.
            case com.eltalin.kujiang.R.id.tv_off:
                ll_affiche.setVisibility(View.GONE);
                sdlAffiche.setVisibility(View.GONE);
                break;
            case com.eltalin.kujiang.R.id.tv_back:
                finish();
                break;
            case com.eltalin.kujiang.R.id.iv_main_right_right:
            // Both search entries open the in-shop goods search for this shop id.
            case com.eltalin.kujiang.R.id.ll_search:
                JumpUtil.gotoSearchShopGoods(this, "" + shopId);
                break;
            // Hides the promotion entry while the full promotion view is open; onEventMainThread
            // shows it again on MJVIEW_CLOSE.
            case com.eltalin.kujiang.R.id.ll_mjsq:
                setMjVisibility(View.GONE);

                String isHaveMJSQ = SharePreferenceMethodUtils.getIsHaveMJSQ();
                if (ValidateUtil.isNotNull(isHaveMJSQ) && isHaveMJSQ.equals("1")) {
                    // Data loads on the first open only and later opens reuse it; with the
                    // preference off the view is shown without loading.
                    if (!hasInitMJ) {
                        hasInitMJ = true;
                        mtmjView.initDatas(getSupportFragmentManager(), "" + shopId);
                    }
                }
                mtmjView.show();
                break;

        }
    }

    /**
     * Builds a mini-program card message titled with the shop name and sends it to a single chat.
     * With a logo URL the thumbnail is downloaded in returnBitMap, which also does the sending;
     * without one the launcher icon is scaled to 120 x 150 and the message is sent at once.
     */
    private void shareWexx(String url) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.shop-app.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        // The mini-program account id comes from the wxapp_id string resource, while the API's app
        // id comes from wxConfig.
        miniProgramObj.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id);     // 小程序原始id
        miniProgramObj.path = url;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shopName;                    // 小程序消息title
        msg.description = "小程序消息Desc";               // 小程序消息desc

        if (!TextUtils.isEmpty(imageUrl)) {
            returnBitMap(imageUrl, msg);
        } else {
            Bitmap thumbBmp = BitmapFactory.decodeResource(mContext.getResources(), com.eltalin.kujiang.R.mipmap.ic_launcher);
            Bitmap bitmap = Bitmap.createScaledBitmap(thumbBmp, 120, 150, true);// 小程序消息封面图片，小于128k
            // The unscaled icon is freed once the scaled copy exists.
            thumbBmp.recycle();
            msg.thumbData = Util.bmpToByteArray(bitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";                  // transaction用于唯一标识一个请求（可自定义）
            req.message = msg;
            // WXSceneSession sends the card to a single chat rather than a shared feed.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
            api.sendReq(req);
        }
    }

    /**
     * Downloads the logo on a new thread, scales it to 200 x 200, attaches it as thumbnail and
     * sends the share request from that thread. A malformed URL, an I/O error or an image that
     * does not decode ends the thread quietly, and nothing is shared.
     */
    public void returnBitMap(final String url, final WXMediaMessage msg) {
        // One-element array so the anonymous Runnable can assign the decoded bitmap.
        final Bitmap[] bitmap = {null};
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl = null;
                try {
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (imageurl == null) {
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // BitmapFactory returns null for data it cannot decode, which the next check
                    // turns into a quiet end.
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                    if (bitmap[0] == null) {
                        return;
                    }

                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);// 小程序消息封面图片，小于128k
                    // Frees the full-size download once the thumbnail copy exists.
                    bitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";                  // transaction用于唯一标识一个请求（可自定义）
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
                    api.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Moves the list container by changing its top margin in response to drags. Dragging up pulls
     * the list toward the toolbar, clamped at toolbar height; dragging down pushes it toward
     * top_margin_none, clamped there. The top bar's alpha tracks topMargin / top_margin_none: with
     * that bound at 600 px, margin 450 and an upward offset of 50 give 400 and alpha 0.67.
     */
    private TouchDelegate mDelegate = new TouchDelegate() {

        @Override
        protected void onTouchDone(View v, TouchOrientation orientation, float offset) {
            if (orientation == TouchOrientation.DOWN_2_UP) {
                int topMargingDp = Tools.px2dip(mContext, mListsParams.topMargin);
                int toolBarHeightD = Tools.px2dip(mContext, getResources().getDimension(com.eltalin.kujiang.R.dimen.toolbar_height));
                float toolBarHeightPx = getResources().getDimension(com.eltalin.kujiang.R.dimen.toolbar_height);
                float topMarginNonePx = getResources().getDimension(com.eltalin.kujiang.R.dimen.top_margin_none);
                // The comparison is made in dp and the clamping in px; once the margin is at or
                // below the toolbar height the top bar turns fully transparent.
                if (topMargingDp > toolBarHeightD) {
                    ListParentOnTouchListener.SCROLL_ENABLE = false;
                    float topMargin = mListsParams.topMargin - offset;
                    if (topMargin < toolBarHeightPx) {
                        topMargin = toolBarHeightPx;
                    }
                    mListsParams.setMargins(mListsParams.leftMargin, (int) topMargin, mListsParams.rightMargin, mListsParams.bottomMargin);
                    ll_view.setLayoutParams(mListsParams);


                    //设置透明度
                    float topMarginNoneF = topMargin / topMarginNonePx;

                    ll_top.setAlpha(topMarginNoneF);
                } else {
                    ll_top.setAlpha(0f);
                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                }
            } else if (orientation == TouchOrientation.UP_2_DOWN) {
                float topMarginNonePx = getResources().getDimension(com.eltalin.kujiang.R.dimen.top_margin_none);
                ListParentOnTouchListener.SCROLL_ENABLE = false;
                // Dragging down grows the margin by the drag offset; the cap keeps the top bar
                // alpha at most 1.
                float topMargin = mListsParams.topMargin + offset;
                if (topMargin > topMarginNonePx) {
                    topMargin = topMarginNonePx;
                }
                mListsParams.setMargins(mListsParams.leftMargin, (int) topMargin, mListsParams.rightMargin, mListsParams.bottomMargin);
                ll_view.setLayoutParams(mListsParams);

                //设置透明度
                float topMarginNoneF = topMargin / topMarginNonePx;
                ll_top.setAlpha(topMarginNoneF);
            } else {
                ListParentOnTouchListener.SCROLL_ENABLE = true;
            }
            // Whatever branch ran, the shared static flag ends as true.
            ListParentOnTouchListener.SCROLL_ENABLE = true;
        }
    };

    /**
     * 获取商店信息
     */
    private void getShopInfo() {
        // The reply decides the page setup through initTab, then fills header, favourite icons,
        // notice, comment badge, delivery line, score and self-run tag, and finally passes the
        // record to each page that exists. Everything runs inside one catch, so a failure part-way
        // keeps earlier updates and skips the rest; a status other than 1 only shows the server's
        // error text.
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.eTag("店铺信息", responseInfo.result);
                    ShopInfoBean bean = null;
                    try {
                        bean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A reply that fails to parse leaves bean null, and nothing changes.
                    if (bean != null) {
                        if (1 == bean.getStatus()) {
                            if (bean.getInfo() != null) {

                                // A null category flag counts as multiple categories; only an
                                // explicit 0 selects the single-page layout.
                                if (bean.getInfo().getHasMulCategory() != null && bean.getInfo().getHasMulCategory() == 0) {
                                    initTab(false);
                                } else {
                                    initTab(true);
                                }

                                if (bean.getInfo().getShopName() != null) {
                                    shopName = bean.getInfo().getShopName();
                                }

                                // The minimum order keeps 0 unless the reply carries one.
                                if (bean.getInfo().getStartFree() != null) {
                                    startfree = bean.getInfo().getStartFree();
                                }

                                // Any value other than 0 is stored as 1, and the three favourite
                                // buttons follow it.
                                isLike = String.valueOf(bean.getInfo().getIsLike());
                                if ("0".equalsIgnoreCase(String.valueOf(bean.getInfo().getIsLike()))) {     //收藏
                                    isLike = "0";
                                    iv_main_right_22.setImageDrawable(getResources().getDrawable(com.eltalin.kujiang.R.drawable.icon_nav_star));
                                    ivMainRight.setSelected(false);
                                    ivShoucangBlack.setSelected(false);
                                } else {
                                    isLike = "1";
                                    ivMainRight.setSelected(true);
                                    ivShoucangBlack.setSelected(true);
                                    iv_main_right_22.setImageDrawable(getResources().getDrawable(com.eltalin.kujiang.R.drawable.icon_nav_star_checked));
                                }

                                // Language defaults to cn; any other value reads name and notice
                                // from the localized JSON fields, replacing the plain name set
                                // just above.
                                String language = sharePreferenceUtils.getString("sameLanguage", "cn");
                                if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
                                    shopName = LanguageUtils.getGsonString(bean.getInfo().getShopNameLang(), mContext);
                                    affiche = LanguageUtils.getGsonString(bean.getInfo().getAfficheLang(), mContext);
                                } else {
                                    shopName = bean.getInfo().getShopName();
                                    affiche = bean.getInfo().getAffiche();
                                }
                                Integer totalCommentCount = bean.getInfo().getTotalCommentCount();
                                // The badge shows the review count when it is positive and is
                                // cleared otherwise.
                                if (totalCommentCount != null && bean.getInfo().getTotalCommentCount() > 0) {
                                    rb_robbed_order.setCountNumText("" + bean.getInfo().getTotalCommentCount(), 10);
                                } else {
                                    rb_robbed_order.setCountNumText(null, 0);
                                }
                                tv_shopname.setText(shopName);
                                tv_main_title.setText(shopName);
                                // The reply's logo URL replaces the intent one, and the header
                                // image reloads from it.
                                imageUrl = bean.getInfo().getImageUrl();
                                isWork = bean.getInfo().getIsWork();
                                if (bean.getInfo().getWithinDistance() != null && bean.getInfo().getWithinDistance() > 0) {
                                    withinDistance = bean.getInfo().getWithinDistance();
                                }
                                // Saves the working flag in preferences under useriswork.
                                sharePreferenceUtils.putInt("useriswork", isWork);
                                Glide.with(UBuyShopHomeActivity.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(com.eltalin.kujiang.R.drawable.icon_no_pic).into(rIv_head);
                                // Banner source: the shop's single banner image when it has one,
                                // otherwise the banner list request.
                                setShopTopBanner(bean.getInfo().getImageUrlB());
                                // A non-empty notice shows the notice row and the marker in the
                                // expanded view; an empty one hides both.
                                if (ValidateUtil.isNotNull(affiche)) {
                                    llShopnotice.setVisibility(View.VISIBLE);
                                    tv_descs.setText(affiche);
                                    tvDescsExt.setText(affiche);
                                    tvDescsExtflag.setVisibility(View.VISIBLE);
                                } else {
                                    llShopnotice.setVisibility(View.GONE);
                                    tvDescsExtflag.setVisibility(View.GONE);
                                }

                                Integer isPeisong = bean.getInfo().getIsPeiSong();
                                // The delivery line appears only when IsPeiSong is 1. The fee is
                                // the shop's yunfei, or its fixed cost when the
                                // delivery-price-type preference is 3. A free amount of -1 with a
                                // positive free flag shows the free-delivery text; otherwise, when
                                // the fee is at least the free amount, that amount is subtracted
                                // (fee 5, amount 2 shows 3), and below it the full fee is shown.
                                // Each text starts with startfree and the charging_fee string.
                                if (isPeisong != null && 1 - isPeisong == 0) {
                                    //配送费类型为3时使用固定配送费
                                    String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                                    Double shopDeliveryPrice = 0.0;
                                    shopDeliveryPrice = bean.getInfo().getYunfei();
                                    if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                                        shopDeliveryPrice = bean.getInfo().getFixedCost();
                                    }
                                    if (bean.getInfo().getFreeYunFei() != null) {
                                        //免配送费金额设置
                                        if (bean.getInfo().getFreeYunFeiMoney() == -1 && bean.getInfo().getFreeYunFei() > 0) {
                                            tv_ps.setText(String.valueOf(startfree) +
                                                    getResources().getString(com.eltalin.common.R.string.charging_fee) + "/"
                                                    + getResources().getString(com.eltalin.common.R.string.Free_distribution));
                                        } else {
                                            if (bean.getInfo().getFreeYunFeiMoney() != -1) {

                                                if (shopDeliveryPrice >= bean.getInfo().getFreeYunFeiMoney()) {
                                                    Double PS = JYMathDoubleUtils.sub(shopDeliveryPrice, bean.getInfo().getFreeYunFeiMoney());
                                                    tv_ps.setText(String.valueOf(startfree) +
                                                            getResources().getString(com.eltalin.common.R.string.charging_fee) + "/"
                                                            + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + PS);
                                                } else {
                                                    tv_ps.setText(String.valueOf(startfree) +
                                                            getResources().getString(com.eltalin.common.R.string.charging_fee) + "/"
                                                            + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + shopDeliveryPrice);
                                                }
                                            } else {
                                                tv_ps.setText(String.valueOf(startfree) +
                                                        getResources().getString(com.eltalin.common.R.string.charging_fee) + "/"
                                                        + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + shopDeliveryPrice);
                                            }
                                        }
                                    } else {
                                        tv_ps.setText(String.valueOf(startfree) +
                                                getResources().getString(com.eltalin.common.R.string.charging_fee) + "/"
                                                + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + shopDeliveryPrice);
                                    }
                                } else {
                                    tv_ps.setVisibility(View.GONE);
                                }

                                // Score defaults to 1 when missing; the stars take the truncated
                                // whole number (4.7 gives 4) while the text shows the formatted
                                // value.
                                double score = 1.0f;
                                if (bean.getInfo().getScore() != null) {
                                    score = bean.getInfo().getScore();
                                }
                                svScore.setScore((int) score);
                                tvScore.setText(NumberFormatUtil.getSinglePointNum(score, false));


                                // The tag card appears only when CanZhiYou is 1, with the
                                // Shop_ZY_Flag text; nothing here hides it again.
                                if (bean.getInfo().getCanZhiYou() != null && (bean.getInfo().getCanZhiYou() - 1) == 0) {
                                    tvShopTag.setText(GetTextUtil.getResText(mContext, com.eltalin.kujiang.R.string.Shop_ZY_Flag));
                                    cvShopTag.setVisibility(View.VISIBLE);
                                    cvShopTag.setCardBackgroundColor(mContext.getResources().getColor(com.eltalin.common.R.color.freePeiSong));
                                }

                                // Whichever page initTab created receives the record for its own
                                // display.
                                if (shopHomeFragmentV2 != null) {
                                    shopHomeFragmentV2.initShopInfo(bean.getInfo());
                                }

                                if (detailsClassFragment != null) {
                                    detailsClassFragment.initShopInfo(bean.getInfo());
                                }

                                if (detailsClassFragmentv3 != null) {
                                    detailsClassFragmentv3.initShopInfo(bean.getInfo());
                                }

                                if (shopDetailFragmentV2 != null) {
                                    shopDetailFragmentV2.showShopInfo(bean.getInfo());
                                }

                            }
                        } else {
                            ToastUtil.showToast(UBuyShopHomeActivity.this, bean.getError());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * With no banner image URL the list request runs. Otherwise Glide preloads the image as a
     * bitmap: success shows it as the only banner slide, and failure falls back to the list
     * request. Returning false from both callbacks leaves Glide's own handling in place.
     */
    protected void setShopTopBanner(final String imageUrlB) {
        if (ValidateUtil.isNull(imageUrlB)) {
            getShopTopBanner();
        } else {
            Glide.with(UBuyShopHomeActivity.this)
                    .load(imageUrlB)
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            getShopTopBanner();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            List<String> images = new ArrayList<>();
                            images.add(imageUrlB);
                            initBannerSetting(images);
                            return false;
                        }
                    })
                    .preload();
        }
    }


    /**
     * 获取商家的活动信息
     */
    private void getShopGame() {
        // Turns the active promotions into chip texts and marquee text, then stores their rules
        // locally. Type 1 rules read as spend-and-save, type 2 as spend-and-get-gift, type 3 as
        // first-order reduction and type 4 as first-order gift; each non-null rule adds one chip
        // and appends to its type's text.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("店铺活动", responseInfo.result);
                Gson gson = new Gson();
                PlatformListBeanV2 bean = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                // The accumulators are declared once for the whole reply, so two active promotions
                // of the same type join into one text.
                String jian = "";
                String FistJian = "";
                String zeng = "";
                String FistZeng = "";
                // Only status 1 is handled; other statuses change nothing on screen or in the
                // database.
                if (1 == bean.getStatus()) {
                    ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null) {
                            Long nowTime = Long.parseLong(DateTimeUtils.timeStamp());
                            // A promotion is active when start <= now <= end, with both ends
                            // inclusive.
                            if (bean.getData().get(i).getStartTime() <= nowTime && bean.getData().get(i).getEndTime() >= nowTime) {
                                if (1 == bean.getData().get(i).getGameType()) {   //满减
                                    for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                        if (bean.getData().get(i).getRuleList().get(x) != null) {
                                            String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getRang());
                                            String awardStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getAward());
                                            String name = "" + GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Less) + awardStr + " ";
                                            jian += name;
                                            if (ValidateUtil.isNotNull(name)) {
                                                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                                                shopHd.add(shopDetailsHD);
                                            }
                                        }
                                    }
                                    // Non-empty text shows the expanded full-reduction row; empty
                                    // text hides it and clears the stored field.
                                    if (!TextUtils.isEmpty(jian)) {
                                        platformJian = jian;
                                        llShophdExtJian.setVisibility(View.VISIBLE);
                                        tvShophdExtJian.setText(platformJian);
                                    } else {
                                        platformJian = "";
                                        llShophdExtJian.setVisibility(View.GONE);
                                    }
                                } else if (2 == bean.getData().get(i).getGameType()) {   //满赠
                                    for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                        if (bean.getData().get(i).getRuleList().get(x) != null) {
                                            String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getRang());
                                            // Gift rules end in a comma; a rule without goods info
                                            // leaves the gift name empty.
                                            String name = "" + GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Gift) + (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null ? bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() : "") + ",";
                                            zeng += name;
                                            if (ValidateUtil.isNotNull(name)) {
                                                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                                                shopHd.add(shopDetailsHD);
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(zeng)) {
                                        platformZeng = zeng;
                                        // A gift promotion opens the notice strip here; the block
                                        // after the loop then sets the strip's final state.
                                        ll_affiche.setVisibility(View.VISIBLE);
                                        sdlAffiche.setVisibility(View.VISIBLE);
                                        llShophdExtZeng.setVisibility(View.VISIBLE);
                                        tvShophdExtZeng.setText(platformZeng);
                                    } else {
                                        platformZeng = "";
                                        llShophdExtZeng.setVisibility(View.GONE);
                                    }
                                } else if (3 == bean.getData().get(i).getGameType()) {   //新单立减
                                    for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                        if (bean.getData().get(i).getRuleList().get(x) != null) {
                                            String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getRang());
                                            String awardStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getAward());
                                            String name = "" + GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.kujiang.R.string.First_order_full) + rangStr + GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Less) + awardStr + " ";
                                            FistJian += name;
                                            if (ValidateUtil.isNotNull(name)) {
                                                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                                                shopHd.add(shopDetailsHD);
                                            }
                                        }
                                    }
                                    // The first-order reduction has no row of its own; it feeds
                                    // the first-order row below.
                                    if (!TextUtils.isEmpty(FistJian)) {
                                        platFirstJian = FistJian;
                                    } else {
                                        platFirstJian = "";
                                    }
                                } else if (4 == bean.getData().get(i).getGameType()) {   //新单赠送
                                    for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                        if (bean.getData().get(i).getRuleList().get(x) != null) {
                                            String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getRang());
                                            String name = "" + GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Gift) + (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null ? bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() : "") + ",";
                                            FistZeng += name;
                                            if (ValidateUtil.isNotNull(name)) {
                                                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                                                shopHd.add(shopDetailsHD);
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(FistZeng)) {
                                        platFirstZeng = FistZeng;
                                        ll_affiche.setVisibility(View.VISIBLE);
                                        sdlAffiche.setVisibility(View.VISIBLE);
                                    } else {
                                        platFirstZeng = "";
                                    }
                                }
                                // The first-order row is hidden when neither first-order text is
                                // set; otherwise it shows both joined by a semicolon, even when
                                // one side is empty.
                                if (ValidateUtil.isNull(platFirstJian) && ValidateUtil.isNull(platFirstZeng)) {
                                    llShophdExtShou.setVisibility(View.GONE);
                                }
                                if (ValidateUtil.isNotNull(platFirstJian) || ValidateUtil.isNotNull(platFirstZeng)) {
                                    llShophdExtShou.setVisibility(View.VISIBLE);
                                    tvShophdExtShou.setText(platFirstJian + ";" + platFirstZeng);
                                }
                            }
                        }
                    }

                    // For a working shop with any promotion text, the notice strip closes, chips
                    // and promotion row appear and the marquee is filled. A shop with isWork 0
                    // hides every promotion view. A working shop with no text leaves the views as
                    // they were.
                    if (isWork != 0) {
                        if (!TextUtils.isEmpty(platformZeng) || !TextUtils.isEmpty(platformJian) || !TextUtils.isEmpty(platFirstJian) || !TextUtils.isEmpty(platFirstZeng)) {
                            ll_affiche.setVisibility(View.GONE);
                            sdlAffiche.setVisibility(View.GONE);
                            flShophd.setVisibility(View.VISIBLE);
                            // The promotion entry depends on chips existing, through
                            // isHaveMjDatas.
                            if (ValidateUtil.isAbsList(shopHd)) {
                                isHaveMjDatas = true;
                                setMjVisibility(View.VISIBLE);
                            } else {
                                isHaveMjDatas = false;
                                setMjVisibility(View.GONE);
                            }

                            llShophd.setVisibility(View.VISIBLE);
                            llShophdContainer.setVisibility(View.VISIBLE);

                            // Chips are drawn with ShopHdItem as the item view class.
                            flShophd.setDatas(shopHd, ShopHdItem.class);

                            // The combined text is repeated four times in one string, so the
                            // scrolling line carries several copies.
                            marqueeTv.setText(platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng
                                    + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng
                                    + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng
                                    + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng);
                            // A TextView marquee scrolls only when single-line, ellipsized with
                            // MARQUEE and selected, which these calls set.
                            marqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            marqueeTv.setSingleLine(true);
                            marqueeTv.setSelected(true);
                            marqueeTv.setFocusable(true);
                            marqueeTv.setFocusableInTouchMode(true);
                        }

                    } else {
                        // A closed shop shows no promotions even if some are active, and the entry
                        // stays hidden because isHaveMjDatas is false.
                        ll_affiche.setVisibility(View.GONE);
                        sdlAffiche.setVisibility(View.GONE);

                        flShophd.setVisibility(View.GONE);
                        isHaveMjDatas = false;
                        setMjVisibility(View.GONE);
                        llShophd.setVisibility(View.GONE);
                        llShophdContainer.setVisibility(View.GONE);
                    }

                    // Flattens every active promotion into one GameRuleBean per non-null rule,
                    // copying the promotion fields, the rule fields and the shop id. Example: one
                    // active promotion with three rules gives three rows sharing its id.
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null) {
                            Long nowTime = System.currentTimeMillis();
                            if (bean.getData().get(i).getStartTime() <= nowTime && bean.getData().get(i).getEndTime() >= nowTime) {
                                for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                    if (bean.getData().get(i).getRuleList().get(x) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(bean.getData().get(i).getId());
                                        gameRuleBean.setBossType(bean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(bean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(bean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(bean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(bean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(bean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(bean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(bean.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (bean.getData().get(i).getRuleList() != null) {
                                            if (bean.getData().get(i).getRuleList().get(x) != null) {
                                                gameRuleBean.setgId(bean.getData().get(i).getRuleList().get(x).getId());
                                                gameRuleBean.setGname(bean.getData().get(i).getRuleList().get(x).getName());
                                                gameRuleBean.setRang(bean.getData().get(i).getRuleList().get(x).getRang());
                                                gameRuleBean.setAward(bean.getData().get(i).getRuleList().get(x).getAward());
                                                gameRuleBean.setGoodsId(bean.getData().get(i).getRuleList().get(x).getGoodsId());

                                                // Goods fields are copied only when the gift goods
                                                // has a name.
                                                if (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null && bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() != null) {
                                                    gameRuleBean.setsId(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getId());
                                                    gameRuleBean.setSname(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName());
                                                    gameRuleBean.setSdescs(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getDescs());
                                                    gameRuleBean.setPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getPrice());
                                                    gameRuleBean.setOriginalPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getOriginalPrice());
                                                    gameRuleBean.setImageUrl(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getImageUrl());
                                                }
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // The shop's old rows are cleared in both cases; new rows are saved only when
                    // there are some.
                    if (gameRuleBeanList.size() > 0) {
                        //拿到活动数据，存入本地数据库
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);  //清除店铺的原数据

                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);  //清除店铺的原数据
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**
     * 获取店铺红包
     */
    protected void getShopRedPacketList() {
        // Layout setup runs on every call, including the reload after a claim; the strip scrolls
        // horizontally and does not take part in nested scrolling.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_redpacket_detail.setLayoutManager(linearLayoutManager2);
        recyclerView_redpacket_detail.setNestedScrollingEnabled(false);

        ApiHomeActions.getShopRedPacketList(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Status 1 with coupons fills the strip; status 1 with none, or any other status,
                // hides it. A network failure only shows a message.
                ShopRedPacketListBean bean = new Gson().fromJson(responseInfo.result, ShopRedPacketListBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        shopCouponDatas = bean.getData();
                        initCouponAdapter(shopCouponDatas);
                    } else {
                        recyclerView_redpacket_detail.setVisibility(View.GONE);
                    }
                } else {
                    if (bean.getError() != null) {
                        ToastUtil.showToast(UBuyShopHomeActivity.this, bean.getError());
                    }
                    recyclerView_redpacket_detail.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Sorts the list in place with the beans' own ordering and shows just the first coupon in the
     * strip. The caller only passes a non-empty list, which get(0) relies on.
     */
    private void initCouponAdapter(final List<ShopRedPacketListBean.DataBean> shopCouponDatas) {
        Collections.sort(shopCouponDatas);//排序
        ArrayList<ShopRedPacketListBean.DataBean> showDatas = new ArrayList<>();
        showDatas.add(shopCouponDatas.get(0));
        // The first call creates the adapter and reveals the strip when the coupon preference is
        // 1; later calls swap the data in.
        if (shopCouponAdapter == null) {
            shopCouponAdapter = new MeituanShopDetailRedPacketListAdapter(UBuyShopHomeActivity.this, showDatas);
            if ("1".equals(SharePreferenceMethodUtils.getHasCoupon())) {
                recyclerView_redpacket_detail.setVisibility(View.VISIBLE);
            }
            recyclerView_redpacket_detail.setAdapter(shopCouponAdapter);
        } else {
            shopCouponAdapter.setData(showDatas);
        }

        // Re-registered on every call. Only a coupon whose isSplit is 0 opens the picker, which
        // lists the full sorted list; picking one claims it by id.
        shopCouponAdapter.setOnItemClickListener(new MeituanShopDetailRedPacketListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ShopRedPacketListBean.DataBean data, int position) {
                // A null isSplit, or any value other than 0, makes the tap do nothing.
                if (data.getIsSplit() != null && data.getIsSplit() == 0) {
                    shopCouponDialog = DialogFactory.createShopCoupon(UBuyShopHomeActivity.this, shopCouponDatas,
                            new DialogFactory.OnCouponSelectListener() {
                                @Override
                                public void onCouponSelect(ShopCouponDiloagAdapter adapter, int pos,
                                                           ShopRedPacketListBean.DataBean data) {
                                    getShopRedPacketRob("" + data.getId());
                                }
                            });

                    shopCouponDialog.show();
                }
            }
        });
    }

    /**
     * Claims one coupon. On success it closes the picker and reloads the list, so the strip shows
     * the state after the claim; otherwise the server's error text appears.
     */
    protected void getShopRedPacketRob(String str) {
        ApiHomeActions.getShopRedPacketRob(str, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtils.showShort(com.eltalin.kujiang.R.string.Received_Successfully);
                    if (shopCouponDialog != null) {
                        shopCouponDialog.dismiss();
                    }
                    getShopRedPacketList();
                } else {
                    if (bean.getError() != null) {
                        ToastUtil.showToast(UBuyShopHomeActivity.this, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    /**
     * The requested visibility is applied only when the promotion-view preference is 1 and
     * promotion data exist; otherwise the entry is always GONE. Example: a VISIBLE request before
     * getShopGame has set isHaveMjDatas still yields GONE.
     */
    private void setMjVisibility(int mjVisibility) {
        String isHaveMJSQ = SharePreferenceMethodUtils.getIsHaveMJSQ();
        if (ValidateUtil.isNotNull(isHaveMJSQ) && isHaveMJSQ.equals("1") && isHaveMjDatas) {
            llMjsq.setVisibility(mjVisibility);
        } else {
            llMjsq.setVisibility(View.GONE);
        }
    }

    /**
     * 返回键响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the full promotion view if it is open and otherwise finishes; either way the
        // key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mtmjView.isShow()) {
                mtmjView.hide();
            } else {
                UBuyShopHomeActivity.this.finish();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keys for the intent extras read in onCreate; the shop-id and click keys are also reused in
     * the class pages' argument bundles.
     */
    public class EXTRA_CODE {
        public final static String S_SHOP_ID = "shopId";
        public final static String S_SHOP_NAME = "shopName";
        public final static String S_IMAGE_URL = "imageUrl";
        public final static String I_IS_WORK = "isWork";
        public final static String CLICK_GOODS_CATEGORYID = "clickGoodsCategoryId";
        public final static String CLICK_GOODS_ID = "clickGoodsId";
        public final static String D_DISTANCE_PRICE = "distancePrice";
    }

    /**
     * EventBus delivers CommonEvent here on the main thread because of the method name.
     * MJVIEW_CLOSE brings the promotion entry back, subject to setMjVisibility's checks;
     * REFRESH_SHOPCARVIEW reloads the cart bar.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.MJVIEW_CLOSE:
                setMjVisibility(View.VISIBLE);//重新显示优惠活动
                break;
            case CommonEventKey.REFRESH_SHOPCARVIEW://刷新购物车数据
                if (shopcarview != null)
                    shopcarview.refresh();
                break;
        }
    }

    /**
     * Maps the three radio buttons to pager pages 0, 1 and 2, highlights and bolds the checked
     * one, and keeps the cart bar and promotion entry only on page 0.
     */
    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case com.eltalin.kujiang.R.id.rb_demand:
                    // Page 0 takes the highlight drawable and bold text; the other two return to
                    // white and normal.
                    vp_content1.setCurrentItem(0);
                    rb_demand.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_lbs_sou6));
                    rb_robbed_order.setBackground(getResources().getDrawable(com.eltalin.kujiang.R.color.white));
                    rb_refund_order.setBackground(getResources().getDrawable(com.eltalin.kujiang.R.color.white));
                    rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    shopcarview.setVisibility(View.VISIBLE);
                    setMjVisibility(View.VISIBLE);
                    break;
                case com.eltalin.kujiang.R.id.rb_robbed_order:
                    vp_content1.setCurrentItem(1);
                    rb_demand.setBackground(getResources().getDrawable(com.eltalin.kujiang.R.color.white));
                    rb_refund_order.setBackground(getResources().getDrawable(com.eltalin.kujiang.R.color.white));
                    rb_robbed_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_lbs_sou6));
                    rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    // On the other tabs the cart bar and promotion entry are hidden.
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    break;
                case com.eltalin.kujiang.R.id.rb_refund_order:
                    vp_content1.setCurrentItem(2);
                    rb_refund_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_lbs_sou6));
                    rb_robbed_order.setBackground(getResources().getDrawable(com.eltalin.kujiang.R.color.white));
                    rb_demand.setBackground(getResources().getDrawable(com.eltalin.kujiang.R.color.white));
                    rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Keeps the radio buttons in step with swipes and makes the new page the header's scroll
     * container when it implements ScrollableContainer.
     */
    private class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    // setChecked runs MyOnCheckedChangeListener, which selects the same page again
                    // and applies the tab styling.
                    rb_demand.setChecked(true);

                    shopcarview.setVisibility(View.VISIBLE);
                    setMjVisibility(View.VISIBLE);
                    break;
                case 1:
                    rb_robbed_order.setChecked(true);
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    break;
                case 2:
                    rb_refund_order.setChecked(true);
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    break;

                default:
                    break;
            }

            // Indexes the fragments list by page position, so the list must hold a page for every
            // position.
            if (fragments.get(position) instanceof ScrollableHelper.ScrollableContainer) {
                ScrollableHelper.ScrollableContainer scrollableContainer = (ScrollableHelper.ScrollableContainer) fragments.get(position);
                scrollableLayout.getHelper().setCurrentScrollableContainer(scrollableContainer);
            }
        }
    }


    /**
     * Sends an operation record with user, shop id and name, removes the shop's promotion rows
     * from the local database, and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OPERATING_DATA mOPERATING_DATA = new OPERATING_DATA();
        // The user is set only when a share user name was found; shop id and the latest name are
        // always set.
        if (ValidateUtil.isNotNull(userName)) {
            mOPERATING_DATA.setUser(userName);
        }
        mOPERATING_DATA.setOper("qt_si");
        mOPERATING_DATA.setSid(shopId);
        mOPERATING_DATA.setSne(shopName);
        String jsonInfo = mOPERATING_DATA.jsonInfo();
        new OperatingSubmitUtils().submitData(jsonInfo);

        // Rows are cleared only when there is a shop id; the EventBus unregister runs regardless.
        if (shopId != null) {
            SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * 取消收藏商家
     */
    private void getLikeDel() {
        // On status 1 sets isLike to 0, clears the three favourite icons and posts SHOP_TO_MYLIKE
        // and LIKE_SHOP; any other status shows the server error and leaves the state as it was.
        ApiMineActions.getUserShopLikeDelete(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Have_been_cancelled);
                    isLike = "0";
                    // SHOP_TO_MYLIKE goes out only on removal; both add and remove post LIKE_SHOP.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));
                    iv_main_right_22.setImageDrawable(getResources().getDrawable(com.eltalin.kujiang.R.drawable.icon_nav_star));
                    ivMainRight.setSelected(false);
                    ivShoucangBlack.setSelected(false);
                    //更新收藏店铺列表
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(UBuyShopHomeActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 增加收藏商店
     */
    private void getLikeAdd() {
        // On status 1 sets isLike to 1, marks the three favourite icons and posts LIKE_SHOP; any
        // other status shows the server error and leaves the state as it was.
        ApiMineActions.getUserShopLikeAdd(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("添加收藏" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    isLike = "1";
                    ToastUtil.showToast(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Add_success);
                    iv_main_right_22.setImageDrawable(getResources().getDrawable(com.eltalin.kujiang.R.drawable.icon_nav_star_checked));
                    ivMainRight.setSelected(true);
                    ivShoucangBlack.setSelected(true);
                    //更新收藏店铺列表
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(UBuyShopHomeActivity.this, bean.getError());

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(UBuyShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
}
