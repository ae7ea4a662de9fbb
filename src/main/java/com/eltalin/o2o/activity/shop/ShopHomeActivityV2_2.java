/*
 * Shows one shop's storefront: a collapsing header with a banner, the shop card, the campaign
 * chips and the coupon strip sits above a three-page ViewPager with the goods page, the reviews
 * and the shop details. Its setup runs in stages. onCreate reads the intent extras and builds the
 * views, then a posted task fetches the shop info, the campaigns and, when enabled, the coupons.
 * The shop-info response is what calls initTab, which picks the goods fragment from stored flags
 * and the server's category flag, then passes the same info to whichever fragments exist.
 * Scrolling fades in the title bar, a tap or upward swipe animates the shop card between its
 * compact and full-height states, and each active campaign rule is also written to the local
 * database under the shop id and cleared again in onDestroy.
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
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.common.widget.ShadowLayout;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.kujiang.R;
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
import com.eltalin.o2o.fragment.shop.ShopEvaluateFragment;
import com.eltalin.o2o.fragment.shop.ShopHomeFragmentV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.RadioButtonWithCornerText;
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
import com.youth.banner.BannerConfig;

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
 * 店铺主页V2.2
 */
public class ShopHomeActivityV2_2 extends ShopBaseActicity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_main_title;
    private RadioGroup rg_order;
    private LinearLayout llSearch;
    private ViewPager vp_content1;
    private RadioButton rb_demand;
    private RadioButtonWithCornerText rb_robbed_order;
    private RadioButton rb_refund_order;
    private ImageView iv_main_fx;
    private SharePreferenceUtils sharePreferenceUtils;
    private String shopName = "";
    private String affiche = "";
    private String imageUrl = "";
    private ImageView rIv_head;
    /**
     * Stays null when the shopId extra is missing or empty. Every request builds its id argument
     * with "" + shopId.
     */
    private Long shopId; //shopId长整型
    /**
     * Starts from the intent extra (default 1), is replaced by the server value in getShopInfo,
     * and getShopGame uses 0 to hide the whole campaign area.
     */
    private int isWork = 1; //0休息1正常营业
    private TextView tv_shopname, tv_ps, tv_daodian, marqueeTv, tv_off, tv_descs;
    private LinearLayout ll_top;
    private LinearLayout ll_view;
    private LinearLayout ll_affiche;
    /**
     * Replaced only when the server sends a positive value; zero or null keeps the previous value.
     */
    private Double withinDistance = 0.0;
    /**
     * Read from the intent and handed unchanged to the goods and detail fragments when initTab
     * builds them.
     */
    private Double distancePrice = 0.0;
    /**
     * Minimum order amount from the shop info, printed at the start of the delivery line in tv_ps.
     */
    private Double startfree = 0.0;
    private ImageView ivMainRight, iv_main_right_22;
    /**
     * Holds "0" or "1" after getShopInfo and after each favourite call. onClick adds a favourite
     * on "0" and removes it on "1", and any other value does nothing.
     */
    private String isLike = "0";
    private String clickGoodsCategoryId;//点击商品的 分类Id
    private String clickGoodsId;//点击商品的 商品Id
    private TextView tvSearchContent;
    private View vSearchWidthflag;

    private View mStatusBar;
    private RecyclerView recyclerView_redpacket_detail;
    private MeituanShopDetailRedPacketListAdapter shopCouponAdapter;
    private List<ShopRedPacketListBean.DataBean> shopCouponDatas;
    private Dialog shopCouponDialog;
    private View vTitleBg;
    private ImageView iv_main_share;
    private ImageView ivMainRightRight;
    private RelativeLayout layoutHead;
    private LinearLayout llMjsq;
    private MeiTuanShopManJianView mtmjView;

    private ScrollableLayout scrollableLayout;
    private View headerView;
    private View v_extmask;
    private ShopCarDialog shopcardialog;
    private ShopCarView shopcarview;
    private Banner bannerShopbg;
    private LinearLayout llShophd, llShophdExt, llShophdNoext;
    private FrameLayout flShopinfoPullback;
    private ShadowLayout sdlAffiche, sdlShopinfo;
    private FlowLayout flShophd;
    private TextView tvDescsExt, tvDescsExtflag;

    private boolean isShopInfoExt = false; //shopinfo的状态
    private ImageView imgShopinfoExt;//shopinfo的收缩状态按钮
    /**
     * Captured the first time the card is toggled, which happens while it is still compact, so
     * collapsing always animates back to this height.
     */
    private int shopInfoRectDefaultHeight; //初始的shopinfo的高度
    private float shopInfoRectStartX; //点击的初始点
    private float shopInfoRectStartY; //点击的初始点

    private LinearLayout llShophdExtJian;
    private TextView tvShophdExtJian;
    private LinearLayout llShophdExtZeng;
    private TextView tvShophdExtZeng;
    private LinearLayout llShophdExtShou;
    private TextView tvShophdExtShou;
    private TextView tvHdExtflag;
    private LinearLayout llShophdContainer;
    /**
     * Page list for the ViewPager. Index 0 is the chosen goods fragment, 1 the reviews and 2 the
     * shop details, matching the three radio buttons and the cases in onPageSelected.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Each of these four strings is built in getShopGame by joining the rule texts of every active
     * campaign of one type. An empty string means that type has no active rule.
     */
    private String platformJian = "";//满减总名称
    private String platFirstJian = "";//首单满减总名称
    private String platformZeng = "";//满赠总名称
    private String platFirstZeng = "";//首单满赠总名称

    private String userName = "";
    /**
     * 瀑布流实现的滚动
     */
    private LinearLayout.LayoutParams mListsParams;

    /**
     * Set only by getShopGame: true when a working shop has at least one campaign chip.
     * setMjVisibility refuses to show the button while this is false.
     */
    private boolean isHaveMjDatas = false; //是否有满减活动
    /**
     * Guards mtmjView.initDatas so the full-reduction panel loads its data only on the first tap
     * of the button.
     */
    private boolean hasInitMJ = false; //是否初始化了满减设置弹窗

    /**
     * At most one of these three goods fragments is assigned by initTab, so every use elsewhere
     * checks for null first.
     */
    ShopHomeFragmentV2 shopHomeFragmentV2;
    private ShopDetailFragmentV2 shopDetailFragmentV2;
    ShopDetailsClassFragment detailsClassFragment;
    ShopDetailsClassFragmentV3 detailsClassFragmentv3;

    /**
     * Reads the launch extras inside one try block. A failure while parsing the shop id leaves
     * that field and every later extra at its default, so an id of "abc" leaves shopName as "" and
     * isWork as 1. The network loads are queued rather than run inline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages take what they show through their constructors, which the system can't call when
        // it re-creates them (rotation, a restored process): they are built anew instead.
        super.onCreate(null);
        // Registration lets onEventMainThread receive the cart-refresh and panel-close events.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_shop_home_v2_2);

        try {
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID))) {
                shopId = Long.parseLong(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID));
            }
            clickGoodsCategoryId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_CATEGORYID);
            clickGoodsId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_ID);
            shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_NAME);
            imageUrl = getIntent().getStringExtra(EXTRA_CODE.S_IMAGE_URL);
            // A missing extra counts as open (1) until the shop info response overrides it.
            isWork = getIntent().getIntExtra(EXTRA_CODE.I_IS_WORK, 1);
            distancePrice = getIntent().getDoubleExtra(EXTRA_CODE.D_DISTANCE_PRICE, 0);
        } catch (Exception e) {
        }

        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Views must be bound before the queued requests run, because every response callback
        // writes straight into them.
        initView();

        // 这里重新获取一下数据
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                //获取商家数据
                getShopInfo();
                //获取店铺活动
                getShopGame();
                //获取优惠券的设置
                if ("1".equals(SharePreferenceMethodUtils.getHasCoupon())) {
                    //获取商家优惠券数据
                    getShopRedPacketList();
                }

            }
        }, 2);
    }


    /**
     * Binds every view, sets the starting transparency of the collapsed-header widgets and
     * registers the click, scroll and touch listeners. It also schedules the scroll limit for
     * after layout. The name, logo and share button are filled from the intent values while the
     * shop info is still loading.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        rg_order = findViewById(R.id.rg_order);
        vp_content1 = findViewById(R.id.vp_content1);
        rb_demand = findViewById(R.id.rb_demand);
        rb_robbed_order = findViewById(R.id.rb_robbed_order);
        rb_refund_order = findViewById(R.id.rb_refund_order);
        tv_shopname = findViewById(R.id.tv_shopname);
        tv_ps = findViewById(R.id.tv_ps);
        tv_daodian = findViewById(R.id.tv_daodian);
        marqueeTv = findViewById(R.id.marqueeTv);
        tv_off = findViewById(R.id.tv_off);
        tv_descs = findViewById(R.id.tv_descs);
        rIv_head = findViewById(R.id.rIv_head);
        iv_main_fx = findViewById(R.id.iv_main_fx);
        ll_top = findViewById(R.id.ll_top);
        ll_view = findViewById(R.id.ll_view);
        ll_affiche = findViewById(R.id.ll_affiche);
        iv_main_right_22 = findViewById(R.id.iv_main_right_22);

        mStatusBar = findViewById(R.id.activity_shop_home_v2_2_statusbar);

        recyclerView_redpacket_detail = findViewById(R.id.recyclerView_redpacket_detail);

        scrollableLayout = findViewById(R.id.scrollableLayout);
        headerView = findViewById(R.id.headerView);
        shopcardialog = findViewById(R.id.shopcardialog);
        shopcarview = findViewById(R.id.shopcarview);
        bannerShopbg = findViewById(R.id.banner_shopbg);
        layoutHead = findViewById(R.id.layout_head);
        vTitleBg = findViewById(R.id.v_titleBg);
        sdlAffiche = findViewById(R.id.sdl_affiche);
        flShophd = findViewById(R.id.fl_shophd);
        sdlShopinfo = findViewById(R.id.sdl_shopinfo);
        llShophd = findViewById(R.id.ll_shophd);
        imgShopinfoExt = findViewById(R.id.img_shopinfo_ext);
        flShopinfoPullback = findViewById(R.id.fl_shopinfo_pullback);
        v_extmask = findViewById(R.id.v_extmask);
        llShophdNoext = findViewById(R.id.ll_shophd_noext);
        llShophdExt = findViewById(R.id.ll_shophd_ext);
        tvDescsExt = findViewById(R.id.tv_descs_ext);
        tvDescsExtflag = findViewById(R.id.tv_descs_extflag);
        tvHdExtflag = findViewById(R.id.tv_hd_extflag);
        llShophdExtJian = findViewById(R.id.ll_shophd_ext_jian);
        tvShophdExtJian = findViewById(R.id.tv_shophd_ext_jian);
        llShophdExtZeng = findViewById(R.id.ll_shophd_ext_zeng);
        tvShophdExtZeng = findViewById(R.id.tv_shophd_ext_zeng);
        llShophdExtShou = findViewById(R.id.ll_shophd_ext_shou);
        tvShophdExtShou = findViewById(R.id.tv_shophd_ext_shou);
        llShophdContainer = findViewById(R.id.ll_shophd_container);
        mtmjView = findViewById(R.id.mtmj_view);
        llMjsq = findViewById(R.id.ll_mjsq);
        ivMainRight = findViewById(R.id.iv_main_right);
        ivMainRightRight = findViewById(R.id.iv_main_right_right);
        llSearch = findViewById(R.id.ll_search);
        tvSearchContent = findViewById(R.id.tv_search_content);
        vSearchWidthflag = findViewById(R.id.v_search_widthflag);
        iv_main_share = findViewById(R.id.iv_main_share);

        // isHaveMjDatas is still false at this point, so this call keeps the full-reduction button
        // hidden until getShopGame finds campaign data.
        setMjVisibility(View.VISIBLE);
        // The expanded campaign list starts gone and fully transparent. startAnim makes it visible
        // and fades it in when the card expands.
        llShophdExt.setVisibility(View.GONE);
        llShophdExt.setAlpha(0.0f);
        v_extmask.setAlpha(0.0f);
        // The title-bar background, status-bar strip, title and search box all start at alpha 0.
        // The scroll listener below raises them as the header scrolls away.
        vTitleBg.setAlpha(0.0f);
        mStatusBar.setAlpha(0.0f);
        tv_main_title.setAlpha(0.0f);
        llSearch.setAlpha(0.0f);
        llSearch.setVisibility(View.VISIBLE);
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
        tv_back.setVisibility(View.VISIBLE);

        // A live reference to ll_view's layout params. mDelegate changes its top margin and sets
        // it back on the view during drags.
        mListsParams = (LinearLayout.LayoutParams) ll_view.getLayoutParams();
        ViewGroup.LayoutParams mLayoutParams = mStatusBar.getLayoutParams();
        // The status-bar spacer takes the real status-bar height, so the fading title background
        // also covers the area under the status bar.
        mLayoutParams.height = BarUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(mLayoutParams);


        // The name from the intent is shown at once. getShopInfo later replaces it with the server
        // or localised name.
        if (ValidateUtil.isNotNull(shopName)) {
            tv_shopname.setText(shopName);
            tv_main_title.setText(shopName);
        }

        if (ValidateUtil.isNotNull(imageUrl)) {
            Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_no_pic).into(rIv_head);
        }

        // The share icon is shown only when the stored flag is "1". Otherwise it keeps its layout
        // visibility until the style branch below sets it.
        if ("1".equals(SharePreferenceMethodUtils.getHasShareWxApp())) {
            iv_main_fx.setVisibility(View.VISIBLE);
        }

        userName = SharePreferenceMethodUtils.getShareUserName();


        // Drags on the list container are turned into TouchDelegate callbacks, which mDelegate
        // uses to move the list's top margin.
        ll_view.setOnTouchListener(new ListParentOnTouchListener(mDelegate));
        //滚动条的监听
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                //刷新悬浮按钮位置
                float alpha = (float) currentY / maxY;
                alpha = Math.min(1.0f, Math.max(0.0f, alpha));
                vTitleBg.setAlpha(alpha);
                mStatusBar.setAlpha(alpha);
                tv_main_title.setAlpha(alpha);
                llSearch.setAlpha(alpha);
                ivMainRightRight.setAlpha(1 - alpha);
                ViewGroup.LayoutParams layoutParams = llSearch.getLayoutParams();
                // vSearchWidthflag only provides the full width. The search box grows from 0 to
                // that width as the header collapses.
                layoutParams.width = (int) (vSearchWidthflag.getWidth() * alpha);
                llSearch.setLayoutParams(layoutParams);
                llSearch.setAlpha(alpha);
                //刷新店铺主页的广告条大小
                if (detailsClassFragment != null) {
                    detailsClassFragment.resizeShopBannerHeight((1 - alpha));
                }
                if (detailsClassFragmentv3 != null) {
                    detailsClassFragmentv3.resizeShopBannerHeight((1 - alpha));
                }
                if (shopHomeFragmentV2 != null) {
                    shopHomeFragmentV2.resizeShopBannerHeight((1 - alpha));
                }
                // Above 10% scroll the standalone search icon disappears, since the growing search
                // box takes its place.
                if (alpha > 0.1) {
                    ivMainRightRight.setVisibility(View.INVISIBLE);
                } else {
                    ivMainRightRight.setVisibility(View.VISIBLE);
                }
                //上滑至一半，背景图向上移一半
                ViewHelper.setTranslationY(headerView, (float) (currentY * 0.5));
            }
        });

        // Both branches show the right icon, the standalone search icon, the search box and the
        // share icon. The "1" style hides the second favourite icon, and the other style hides the
        // title text instead.
        String isMTStyle = SharePreferenceMethodUtils.getIsMTStyle();
        if (ValidateUtil.isNotNull(isMTStyle) && isMTStyle.equals("1")) {
            iv_main_right_22.setVisibility(View.GONE);
            ivMainRight.setVisibility(View.VISIBLE);
            ivMainRightRight.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            iv_main_share.setVisibility(View.VISIBLE);
        } else {
            ivMainRightRight.setVisibility(View.VISIBLE);
            ivMainRight.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            iv_main_share.setVisibility(View.VISIBLE);
            tv_main_title.setVisibility(View.GONE);
        }

        // Tapping any campaign chip opens or closes the shop card, just like tapping the compact
        // campaign row.
        flShophd.setOnItemSelectListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, FlowLayout.ModuleImpl data) {
                extShopInfoBlock();
            }
        });

        // Posting waits until layout has measured the views. The scroll limit is the toolbar
        // height plus the status-bar height, so a 150 px toolbar with a 60 px status bar lets the
        // header scroll 210 px.
        scrollableLayout.post(new Runnable() {
            @Override
            public void run() {
                int maxYOffset = layoutHead.getHeight()
                        + mStatusBar.getHeight();
                scrollableLayout.setMaxYOffset(maxYOffset);
            }
        });


        // Swipe-up detection for the expanded card. The down position is stored, and a move
        // collapses the card only when it is expanded, mostly vertical and more than 30 px upward.
        // For example, a move from y 400 to y 360 with 5 px of sideways travel collapses it.
        // Because extShopInfoBlock flips isShopInfoExt at once, the rest of the same swipe
        // triggers nothing. Returning true consumes every touch on the card.
        sdlShopinfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shopInfoRectStartX = motionEvent.getX();
                        shopInfoRectStartY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = motionEvent.getX() - shopInfoRectStartX;
                        float moveY = motionEvent.getY() - shopInfoRectStartY;
                        if (isShopInfoExt && Math.abs(moveY) > Math.abs(moveX) && moveY < -30) {
                            extShopInfoBlock();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Toggles the shop card. Expanding stretches the card from its current height down to the
     * bottom of the screen and locks the outer scroll. Collapsing returns it to the stored default
     * height, and the scroll lock is released when that animation ends. For example, a screen 1920
     * px tall with the card's top at 600 px gives a target of 1320 px.
     */
    private void extShopInfoBlock() {
        if (shopInfoRectDefaultHeight == 0) {
            shopInfoRectDefaultHeight = sdlShopinfo.getHeight();
        }
        if (isShopInfoExt) {
            //从满额收缩
            //设置动画
            startAnim(false, sdlShopinfo.getHeight(), shopInfoRectDefaultHeight);
        } else {
            //从默认收到满额
            int headHeight = (int) (sdlShopinfo.getY());
            int screenHeight = ScreenUtils.getScreenHeight();
            int changeHeight = screenHeight - headHeight;
            // The outer layout must not scroll while the card covers the page. startAnim
            // re-enables scrolling only when a collapse finishes.
            scrollableLayout.setCanScroll(false);
            //设置动画
            startAnim(true, sdlShopinfo.getHeight(), changeHeight);
        }
        // The flag flips as soon as the animation starts, not when it ends, so a second quick tap
        // starts the reverse animation from whatever height the card has reached.
        isShopInfoExt = !isShopInfoExt;
    }

    /**
     * Animates the card height over 200 ms and cross-fades the two campaign views, the mask and
     * the cart using a progress value of |value - start| / |end - start|. For example, an
     * expansion from 300 to 1300 at value 800 gives 0.5, so the cart and compact row are half
     * faded out while the mask and expanded list are half faded in.
     */
    private void startAnim(final boolean isExt, int startHeight, int endHeight) {
        ValueAnimator valueAnimator = ValueAnimator
                .ofInt(startHeight, endHeight);
        valueAnimator.setDuration(200);
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (int) animation
                                .getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = sdlShopinfo
                                .getLayoutParams();
                        layoutParams.height = animatedValue;
                        sdlShopinfo
                                .setLayoutParams(layoutParams);

                        float currentVal = Math.abs(animatedValue - startHeight);
                        float totalVal = Math.abs(endHeight - startHeight);
                        float progress = currentVal / totalVal;
                        // Expanding fades the cart and compact row out and the mask and expanded
                        // list in. Collapsing runs the same fades in reverse.
                        if (isExt) {
                            shopcarview.setAlpha(1 - progress);
                            v_extmask.setAlpha(progress);
                            llShophdNoext.setAlpha(1 - progress);
                            llShophdExt.setAlpha(progress);
                        } else {
                            shopcarview.setAlpha(progress);
                            v_extmask.setAlpha(1 - progress);
                            llShophdNoext.setAlpha(progress);
                            llShophdExt.setAlpha(1 - progress);
                        }
                    }
                });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Views that are about to fade in are made visible when the animation starts: the
                // compact row, cart and button when collapsing, or the expanded list when
                // expanding. The pull-back bar goes away as soon as a collapse begins.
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
                // Views that have fully faded out are removed at the end. An expand leaves only
                // the pull-back bar for closing, and a collapse hides the expanded list and
                // releases the scroll lock set in extShopInfoBlock.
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
     * 初始化Tab、商品和评论fragment
     */
    private void initTab(boolean hasMulCategory) {
        // Checking the first button before the listener is attached means this initial check does
        // not run the tab-switch code.
        rg_order.check(R.id.rb_demand);//默认选择
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab moves the pager to its page, gives the chosen button the highlight
                // background and bold text, and resets the other two. The cart and full-reduction
                // button show only on the goods tab, index 0.
                switch (checkedId) {
                    case R.id.rb_demand:
                        vp_content1.setCurrentItem(0);
                        rb_demand.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_lbs_sou6));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_refund_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        shopcarview.setVisibility(View.VISIBLE);
                        setMjVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_robbed_order:
                        vp_content1.setCurrentItem(1);
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_refund_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_robbed_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_lbs_sou6));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        shopcarview.setVisibility(View.GONE);
                        setMjVisibility(View.GONE);
                        break;
                    case R.id.rb_refund_order:
                        vp_content1.setCurrentItem(2);
                        rb_refund_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_lbs_sou6));
                        rb_robbed_order.setBackground(getResources().getDrawable(R.color.white));
                        rb_demand.setBackground(getResources().getDrawable(R.color.white));
                        rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        shopcarview.setVisibility(View.GONE);
                        setMjVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });


        // Choosing the goods fragment: a "1" for the new-category flag takes priority over the
        // secondary-class flag, and within either branch a shop with categories gets a category
        // fragment, while any other case gets ShopHomeFragmentV2. For example, new-category "0",
        // secondary-class "1" and categories present gives ShopDetailsClassFragment.
        String hasSecondaryClass = SharePreferenceMethodUtils.gethasSecondaryClass();//店铺首页是否有二级分类
        String addGoodsRequiredTwoCalss = SharePreferenceMethodUtils.getAddGoodsRequiredTwoCalss();//商家是否使用新分类
        if (ValidateUtil.isNotNull(addGoodsRequiredTwoCalss) && addGoodsRequiredTwoCalss.equals("1")) {
            if (hasMulCategory) {//hasMulCategory是否有分类
                // Only this variant receives the clicked category and goods ids from the intent,
                // along with the shop id.
                detailsClassFragmentv3 = new ShopDetailsClassFragmentV3(distancePrice, isWork, shopcarview, shopcardialog);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("clickGoodsCategoryId", clickGoodsCategoryId);//传入的 分类Id
                bundle.putString("clickGoodsId", clickGoodsId);//传入 商品Id
                bundle.putLong("shopId", shopId);//传入店铺Id
                detailsClassFragmentv3.setArguments(bundle);
                fragments.add(detailsClassFragmentv3);
            } else {
                shopHomeFragmentV2 = new ShopHomeFragmentV2(shopId, distancePrice, isWork, shopcarview, shopcardialog);
                fragments.add(shopHomeFragmentV2);
            }
        } else if (ValidateUtil.isNotNull(hasSecondaryClass) && "1".equals(hasSecondaryClass)) {
            if (hasMulCategory) {//hasMulCategory是否有分类
                detailsClassFragment = new ShopDetailsClassFragment(distancePrice, isWork, shopcarview, shopcardialog);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putLong("shopId", shopId);//传入店铺Id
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
        // Pages 1 and 2 are always the reviews and the shop details, whichever goods fragment took
        // page 0.
        fragments.add(new ShopEvaluateFragment(shopId));
        shopDetailFragmentV2 = new ShopDetailFragmentV2(shopId, distancePrice);
        fragments.add(shopDetailFragmentV2);
        //MainFragmentAdapter
        vp_content1.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_content1.setOnPageChangeListener(new TabOnPageChangeListener());
        vp_content1.setCurrentItem(0);
        // A limit of 2 keeps all three pages alive, so the fragment references kept in fields stay
        // usable for initShopInfo and the banner resize calls.
        vp_content1.setOffscreenPageLimit(2);
        //设置当前的可滚动容器
        if (ValidateUtil.isNotNull(addGoodsRequiredTwoCalss) && addGoodsRequiredTwoCalss.equals("1")) {
            if (hasMulCategory) {
                scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragmentv3);
            } else {
                scrollableLayout.getHelper().setCurrentScrollableContainer(shopHomeFragmentV2);
            }
        } else if (ValidateUtil.isNotNull(hasSecondaryClass) && "1".equals(hasSecondaryClass)) {
            if (hasMulCategory) {
                scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragment);
            } else {
                scrollableLayout.getHelper().setCurrentScrollableContainer(shopHomeFragmentV2);
            }
        } else {
            scrollableLayout.getHelper().setCurrentScrollableContainer(shopHomeFragmentV2);
        }
    }

    /**
     * The requested visibility is applied only when the stored full-reduction flag is "1" and
     * campaign data exists. Otherwise the button is forced to GONE, so passing VISIBLE is a
     * request, not a guarantee.
     */
    private void setMjVisibility(int vis) {
        String isHaveMJSQ = SharePreferenceMethodUtils.getIsHaveMJSQ();
        if (ValidateUtil.isNotNull(isHaveMJSQ) && isHaveMJSQ.equals("1") && isHaveMjDatas) {
            llMjsq.setVisibility(vis);
        } else {
            llMjsq.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the radio buttons in step with swipes. Checking a button runs the group listener,
     * which sets the pager to the page it is already on, so no second page change follows.
     */
    private class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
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
            //切换当前的可滚动容器
            if (fragments.get(position) instanceof ScrollableHelper.ScrollableContainer) {
                scrollableLayout.getHelper().setCurrentScrollableContainer(
                        (ScrollableHelper.ScrollableContainer) fragments.get(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Intent keys for opening this screen. The shop id must be put as a String, since onCreate
     * parses it from getStringExtra, while isWork is read as an int and distancePrice as a double.
     */
    public class EXTRA_CODE {
        public static final String S_SHOP_ID = "shopId";
        public static final String S_SHOP_NAME = "shopName";
        public static final String S_IMAGE_URL = "imageUrl";
        public static final String I_IS_WORK = "isWork";
        public static final String D_DISTANCE_PRICE = "distancePrice";
        public static final String CLICK_GOODS_CATEGORYID = "clickGoodsCategoryId";//传点击的 分类Id
        public static final String CLICK_GOODS_ID = "clickGoodsId";//传点击的 商品Id
    }

    @Override
    public void initData() {

    }

    /**
     * 获取商家信息
     */
    private void getShopInfo() {
        // On status 1 with a non-null info block, this builds the tabs and fills the name,
        // favourite state, review badge, notice, delivery line and banner, then passes the info to
        // every goods and detail fragment that exists. Any other status shows the server error.
        // The outer try logs any exception thrown while filling the views, leaving the remaining
        // steps undone.
        ApiHomeActions.getShopInfo("" + shopId, new RequestCallBack<String>() {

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
                    if (bean == null) return;
                    if (1 == bean.getStatus()) {
                        if (null != bean.getInfo()) {
                            // Only an explicit 0 means no categories. A null flag counts as having
                            // categories.
                            if (null != bean.getInfo().getHasMulCategory() && bean.getInfo().getHasMulCategory() == 0) {
                                initTab(false);//没有分类
                            } else {
                                initTab(true);//有分类
                            }

                            if (null != bean.getInfo().getShopName()) {
                                shopName = bean.getInfo().getShopName();
                            }
                            if (null != bean.getInfo().getStartFree()) {
                                startfree = bean.getInfo().getStartFree();
                            }
                            // Any value other than 0, including a null that prints as "null", is
                            // stored as "1" and shown as favourited.
                            isLike = String.valueOf(bean.getInfo().getIsLike());
                            if ("0".equalsIgnoreCase(String.valueOf(bean.getInfo().getIsLike()))) {
                                isLike = "0";
                                iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                                ivMainRight.setSelected(false);
                            } else {
                                isLike = "1";
                                ivMainRight.setSelected(true);
                                iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));
                            }

                            // The language preference defaults to "cn". Any other value reads the
                            // name and notice from the localised fields through LanguageUtils,
                            // which replaces the plain name stored a few lines above.
                            String language = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (!TextUtils.isEmpty(language)) {
                                if (!language.equals("cn")) {
                                    shopName = LanguageUtils.getGsonString(bean.getInfo().getShopNameLang(), mContext);
                                    affiche = LanguageUtils.getGsonString(bean.getInfo().getAfficheLang(), mContext);
                                } else {
                                    shopName = bean.getInfo().getShopName();
                                    affiche = bean.getInfo().getAffiche();
                                }
                            } else {
                                shopName = bean.getInfo().getShopName();
                                affiche = bean.getInfo().getAffiche();
                            }
                            Integer totalCommentCount = bean.getInfo().getTotalCommentCount();
                            // The review count appears as a corner number on the reviews tab only
                            // when it is above zero. Otherwise the corner text is cleared.
                            if (null != totalCommentCount && bean.getInfo().getTotalCommentCount() > 0) {
                                rb_robbed_order.setCountNumText("" + bean.getInfo().getTotalCommentCount(), 10);
                            } else {
                                rb_robbed_order.setCountNumText(null, 0);
                            }

                            tv_shopname.setText(shopName);
                            tv_main_title.setText(shopName);
                            imageUrl = bean.getInfo().getImageUrl();
                            // The server's open flag replaces the intent value and is stored under
                            // "useriswork" for other screens to read.
                            isWork = bean.getInfo().getIsWork();

                            if (bean.getInfo().getWithinDistance() != null && bean.getInfo().getWithinDistance() > 0) {
                                withinDistance = bean.getInfo().getWithinDistance();
                            }

                            sharePreferenceUtils.putInt("useriswork", isWork);
                            Glide.with(ShopHomeActivityV2_2.this)
                                    .load(imageUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .error(R.drawable.icon_no_pic)
                                    .into(rIv_head);


                            //获取店铺的大banner
                            ShopHomeActivityV2_2.this.setShopTopBanner(bean.getInfo().getImageUrlB());

                            // With a notice, the compact line gets the Notice label prefixed and
                            // the expanded view gets the plain text. Without one, only the
                            // expanded marker is hidden.
                            if (ValidateUtil.isNotNull(affiche)) {
                                tv_descs.setText(getResources().getString(com.eltalin.common.R.string.Notice) + affiche);
                                tvDescsExt.setText(affiche);
                                tvDescsExtflag.setVisibility(View.VISIBLE);
                            } else {
                                tvDescsExtflag.setVisibility(View.GONE);
                            }

                            Integer isPeisong = bean.getInfo().getIsPeiSong();
                            // The delivery line is built only when isPeiSong equals 1. Any other
                            // value, including null, hides tv_ps.
                            if (null != isPeisong && 1 - isPeisong == 0) {
                                String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                                Double shopDeliveryPriceType = 0.0;
                                Double yunfei = bean.getInfo().getYunfei();
                                // When the stored delivery price type is "3", the fixed price
                                // replaces the distance-based fee.
                                if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr)) {
                                    if (shopDeliveryPriceTypeStr.equals("3")) {
                                        yunfei = bean.getInfo().getFixedCost();//一口价
                                    }
                                }

                                // Choosing the fee text: a free-delivery amount of -1 with a
                                // positive free flag prints free delivery. Any other amount prints
                                // the fee minus that amount when the fee covers it, or the plain
                                // fee when it does not. For example, a fee of 5 with an amount of
                                // 2 prints 3.0, and a fee of 1 with an amount of 2 prints 1.0. A
                                // null free flag prints the plain fee.
                                if (null != bean.getInfo().getFreeYunFei()) {
                                    if (bean.getInfo().getFreeYunFeiMoney() == -1 && bean.getInfo().getFreeYunFei() > 0) {
                                        //免运费
                                        tv_ps.setText(String.valueOf(startfree) + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Free_distribution));
                                    } else if (bean.getInfo().getFreeYunFeiMoney() != -1) {
                                        if (yunfei >= bean.getInfo().getFreeYunFeiMoney()) {
                                            //减运费
                                            Double freeYunFeiMoney = JYMathDoubleUtils.sub(yunfei, bean.getInfo().getFreeYunFeiMoney());
                                            tv_ps.setText(String.valueOf(startfree) + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + freeYunFeiMoney);
                                        } else {
                                            tv_ps.setText(String.valueOf(startfree) + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);
                                        }
                                    } else {
                                        tv_ps.setText(String.valueOf(startfree) + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);
                                    }
                                } else {
                                    tv_ps.setText(String.valueOf(startfree) + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + yunfei);
                                }

                            } else {
                                tv_ps.setVisibility(View.GONE);
                            }

                            // Each fragment gets the same info object. A fragment that initTab did
                            // not create is skipped.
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
                        ToastUtil.showToast(ShopHomeActivityV2_2.this, bean.getError());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request only shows the network error, so the tabs are never built.
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * A blank image goes straight to the banner request. Otherwise the image is preloaded: a
     * successful load shows it as the only banner slide, and a load error falls back to the banner
     * request. Both callbacks return false, which leaves Glide's own handling in place.
     */
    protected void setShopTopBanner(final String imageUrlB) {

        if (ValidateUtil.isNull(imageUrlB)) {
            getShopTopBanner();
        } else {

            Glide.with(this).load(imageUrlB).asBitmap().listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    getShopTopBanner();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    List<String> images = new ArrayList<>();
                    images.add(imageUrlB);
                    ShopHomeActivityV2_2.this.initBannerSetting(images);
                    return false;
                }
            }).preload();

        }

    }

    private void getShopTopBanner() {
        // The list lives outside the callback so every branch fills the same list before showing
        // the banner.
        final List<String> images = new ArrayList<>();
        ApiHomeActions.getShopTopBanner("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The banner is always started, even with an empty list. With status 1, each
                // non-null entry adds its image, and an empty data list falls back to the shop
                // logo. Any other status also falls back to the logo and shows the server error
                // when present.
                LogUtils.eTag("请求店铺banner", responseInfo.result);

                ShopTopBannerBean bean = new Gson().fromJson(responseInfo.result, ShopTopBannerBean.class);
                if (bean != null && bean.getStatus() != null && 1 == bean.getStatus()) {
                    if (ValidateUtil.isAbsList(bean.getData())) {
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
                    ShopHomeActivityV2_2.this.initBannerSetting(images);
                } else {
                    if (ValidateUtil.isNotNull(imageUrl)) {
                        images.add(imageUrl);
                    }
                    ShopHomeActivityV2_2.this.initBannerSetting(images);
                    if (bean != null && bean.getError() != null)
                        ToastUtil.showToast(ShopHomeActivityV2_2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure still shows the shop logo as the only slide when a logo URL is
                // known.
                if (ValidateUtil.isNotNull(imageUrl)) {
                    images.add(imageUrl);
                }
                ShopHomeActivityV2_2.this.initBannerSetting(images);
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Configures the banner with a Glide loader, centred indicator and 5-second interval. It
     * starts the banner only if the activity is still alive, since this is reached from network
     * and image callbacks that can arrive after the screen has closed.
     */
    private void initBannerSetting(List<String> images) {
        //设置图片加载器
        bannerShopbg.setImageLoader(new GlideImageLoader());
        bannerShopbg.setIndicatorGravity(BannerConfig.CENTER);
        //设置轮播时间
        bannerShopbg.setDelayTime(5000);
        //设置图片源
        bannerShopbg.setImages(images);
        boolean isDestroy = ActivityUtils.isDestroy(this);
        if (!isDestroy) {
            bannerShopbg.start();
        } else {
            bannerShopbg.stopAutoPlay();
        }
    }

    /**
     * 获取店铺活动
     */
    private void getShopGame() {
        // Handles the shop's campaign list in three passes. The first builds display text and
        // chips for every campaign active now, by type: 1 is full reduction, 2 is gift, 3 is
        // first-order reduction and 4 is first-order gift. The second appends the first stored
        // rule for key -1L as another reduction chip and then shows or hides the campaign area
        // according to isWork. The third rebuilds this shop's rows in the local rule table.
        // Nothing happens unless the status is 1.
        ApiHomeActions.getShopGame("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("店铺活动", responseInfo.result);
                Gson gson = new Gson();
                PlatformListBeanV2 bean = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                String jian = "";
                String FistJian = "";
                String zeng = "";
                String FistZeng = "";
                if (1 == bean.getStatus()) {
                    ArrayList<ShopDetailsHD> shopHd = null;
                    shopHd = new ArrayList<>();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null) {
                            // A campaign counts as active when now lies within its start and end
                            // times, both ends included. Start 100, end 200 and now 200 is active.
                            Long nowTime = Long.parseLong(DateTimeUtils.timeStamp());
                            if (bean.getData().get(i).getStartTime() <= nowTime && bean.getData().get(i).getEndTime() >= nowTime) {
                                if (1 == bean.getData().get(i).getGameType()) {
                                    //满减
                                    for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                        if (bean.getData().get(i).getRuleList().get(x) != null) {
                                            String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getRang());
                                            String awardStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getAward());
                                            String name = GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Satisfy) + rangStr
                                                    + GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Less) + awardStr + " ";
                                            jian += name;
                                            if (ValidateUtil.isNotNull(name)) {
                                                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                                                shopHd.add(shopDetailsHD);
                                            }
                                        }
                                    }
                                    // jian is declared outside the campaign loop, so when several
                                    // type-1 campaigns are active, platformJian holds the texts of
                                    // all of them so far.
                                    if (!TextUtils.isEmpty(jian)) {
                                        platformJian = jian;
                                        llShophdExtJian.setVisibility(View.VISIBLE);
                                        tvShophdExtJian.setText(platformJian);
                                    } else {
                                        platformJian = "";
                                        llShophdExtJian.setVisibility(View.GONE);
                                    }
                                } else if (2 == bean.getData().get(i).getGameType()) {
                                    //满赠
                                    for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                        if (bean.getData().get(i).getRuleList().get(x) != null) {
                                            String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getRang());
                                            String name = GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Satisfy) + rangStr
                                                    + GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Gift) + (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null ? bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() : "") + ",";
                                            zeng += name;
                                            if (ValidateUtil.isNotNull(name)) {
                                                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                                                shopHd.add(shopDetailsHD);
                                            }
                                        }
                                    }
                                    // An active gift also reveals the notice card, unlike the
                                    // reduction types.
                                    if (!TextUtils.isEmpty(zeng)) {
                                        platformZeng = zeng;
                                        ll_affiche.setVisibility(View.VISIBLE);
                                        sdlAffiche.setVisibility(View.VISIBLE);
                                        llShophdExtZeng.setVisibility(View.VISIBLE);
                                        tvShophdExtZeng.setText(platformZeng);
                                    } else {
                                        platformZeng = "";
                                        llShophdExtZeng.setVisibility(View.GONE);
                                    }
                                } else if (3 == bean.getData().get(i).getGameType()) {
                                    //首单满减
                                    for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                        if (bean.getData().get(i).getRuleList().get(x) != null) {
                                            String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getRang());
                                            String awardStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getAward());
                                            // First-order reduction text uses the First_order_full
                                            // string in place of Satisfy, and otherwise matches
                                            // the type-1 format.
                                            String name = GetTextUtil.getResText(ShopHomeActivityV2_2.this, R.string.First_order_full) + rangStr
                                                    + GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Less) + awardStr + " ";
                                            FistJian += name;
                                            if (ValidateUtil.isNotNull(name)) {
                                                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                                                shopHd.add(shopDetailsHD);
                                            }
                                        }
                                    }
                                    // First-order texts are not shown on their own row. They
                                    // appear through the combined first-order row set just below.
                                    if (!TextUtils.isEmpty(FistJian)) {
                                        platFirstJian = FistJian;
                                    } else {
                                        platFirstJian = "";
                                    }
                                } else if (4 == bean.getData().get(i).getGameType()) {
                                    //首单满赠
                                    for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                        if (bean.getData().get(i).getRuleList().get(x) != null) {
                                            String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getRang());
                                            String name = GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Satisfy) + rangStr
                                                    + GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Gift) + (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null ? bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() : "") + ",";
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
                                // After each active campaign, the first-order row is hidden when
                                // both first-order texts are empty and otherwise shows them joined
                                // by ";". For example, "A" and "" shows "A;".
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
                    // Reads the local rule table for the key -1L. Only its first entry is used,
                    // and it is formatted like a type-1 rule, added to the chips and appended to
                    // the reduction text.
                    List<GameRuleBean> platFormBeanList = SysDBUtils.getInstance().getPlatFormBeanList(-1L);
                    if (ValidateUtil.isAbsList(platFormBeanList)) {
                        if (null != platFormBeanList.get(0)) {
                            String rangStr = StringUtils.getTrimDouble(platFormBeanList.get(0).getRang());
                            String awardStr = StringUtils.getTrimDouble(platFormBeanList.get(0).getAward());
                            String name = GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Satisfy) + rangStr
                                    + GetTextUtil.getResText(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Less) + awardStr + " ";
                            jian += name;
                            ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                            shopHd.add(shopDetailsHD);
                            // name was just appended, so jian is never empty here and the
                            // reduction row is always shown.
                            if (ValidateUtil.isNotNull(jian)) {
                                platformJian = jian;
                                llShophdExtJian.setVisibility(View.VISIBLE);
                                tvShophdExtJian.setText(platformJian);
                            } else {
                                platformJian = "";
                                llShophdExtJian.setVisibility(View.GONE);
                            }
                        }
                    }
                    // A closed shop hides the notice, chips, compact campaign row and button
                    // whatever was found. An open shop with any campaign text hides the notice
                    // card and shows the chips, and the button becomes eligible only when at least
                    // one chip exists. An open shop with no campaign text leaves the views as they
                    // are.
                    if (isWork == 0) {
                        //休息中
                        ll_affiche.setVisibility(View.GONE);
                        sdlAffiche.setVisibility(View.GONE);
                        flShophd.setVisibility(View.GONE);
                        isHaveMjDatas = false;
                        setMjVisibility(View.GONE);
                        llShophd.setVisibility(View.GONE);
                        llShophdContainer.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(platformZeng) || !TextUtils.isEmpty(platformJian) || !TextUtils.isEmpty(platFirstJian) || !TextUtils.isEmpty(platFirstZeng)) {
                            ll_affiche.setVisibility(View.GONE);
                            sdlAffiche.setVisibility(View.GONE);
                            flShophd.setVisibility(View.VISIBLE);
                            if (ValidateUtil.isAbsList(shopHd)) {
                                isHaveMjDatas = true;
                                setMjVisibility(View.VISIBLE);
                            } else {
                                isHaveMjDatas = false;
                                setMjVisibility(View.GONE);
                            }
                            llShophd.setVisibility(View.VISIBLE);
                            llShophdContainer.setVisibility(View.VISIBLE);
                            flShophd.setDatas(shopHd, ShopHdItem.class);
                            // The four campaign texts are repeated four times in one line.
                            // TextView scrolls a marquee only when the line is single, ellipsized
                            // with MARQUEE and selected.
                            marqueeTv.setText(platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng);
                            marqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            marqueeTv.setSingleLine(true);
                            marqueeTv.setSelected(true);
                            marqueeTv.setFocusable(true);
                            marqueeTv.setFocusableInTouchMode(true);
                        }
                    }


                    // The second pass covers the same active campaigns, with now taken from
                    // System.currentTimeMillis. Every non-null rule becomes one row holding the
                    // campaign fields plus the rule's values, and the gift goods fields are filled
                    // only when the goods info has a name.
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
                                        gameRuleBean.setCanEnjoyTimes(bean.getData().get(i).getCanEnjoyTimes());//每人可以重复参加次数
                                        gameRuleBean.setHname(bean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(bean.getData().get(i).getDescs());//描述
                                        gameRuleBean.setHnote(bean.getData().get(i).getNote());//备注
                                        gameRuleBean.setShopId(shopId);
                                        if (bean.getData().get(i).getRuleList() != null && bean.getData().get(i).getRuleList().get(x) != null) {//条件
                                            gameRuleBean.setgId(bean.getData().get(i).getRuleList().get(x).getId());//条件ID
                                            gameRuleBean.setGname(bean.getData().get(i).getRuleList().get(x).getName()); //条件名称
                                            gameRuleBean.setRang(bean.getData().get(i).getRuleList().get(x).getRang()); //规则值
                                            gameRuleBean.setAward(bean.getData().get(i).getRuleList().get(x).getAward());//结果值
                                            gameRuleBean.setGoodsId(bean.getData().get(i).getRuleList().get(x).getGoodsId());//结果商品ID
                                            if (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null && bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() != null) {//商品信息
                                                gameRuleBean.setsId(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getId());//结果商品ID
                                                gameRuleBean.setSname(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName());//商品名称
                                                gameRuleBean.setSdescs(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getDescs()); //商品描述
                                                gameRuleBean.setPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getPrice()); //商品价格
                                                gameRuleBean.setOriginalPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getOriginalPrice()); // 商品原价
                                                gameRuleBean.setImageUrl(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getImageUrl()); //商品图pic
                                            }
                                        }

                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // The shop's old rows are always removed, and new ones are saved only when at
                    // least one rule is active. onDestroy removes them again.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);//清空该店铺的活动数据
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);//重新装方案
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);//清空指定的店铺信息，包括所有活动
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 获取商家优惠券
     */
    protected void getShopRedPacketList() {
        // The horizontal layout manager is set again on every call, including the reload after a
        // coupon is claimed. A non-empty list goes to initCouponAdapter. An empty list or an error
        // status hides the strip.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_redpacket_detail.setLayoutManager(linearLayoutManager2);
        recyclerView_redpacket_detail.setNestedScrollingEnabled(false);//禁止跟随滑动
        ApiHomeActions.getShopRedPacketList("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopRedPacketListBean bean = new Gson().fromJson(responseInfo.result, ShopRedPacketListBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        shopCouponDatas = bean.getData();
                        initCouponAdapter(shopCouponDatas);
                    } else {
                        recyclerView_redpacket_detail.setVisibility(View.GONE);
                    }

                } else {
                    if (bean.getError() != null)
                        ToastUtil.showToast(ShopHomeActivityV2_2.this, bean.getError());
                    recyclerView_redpacket_detail.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Sorts the coupons with DataBean's own ordering and shows only the first in the strip, while
     * the dialog gets the whole sorted list. The adapter is created once and only has its data
     * replaced later, and the click listener is set again on every call.
     */
    private void initCouponAdapter(final List<ShopRedPacketListBean.DataBean> shopCouponDatas) {
        Collections.sort(shopCouponDatas);

        ArrayList<ShopRedPacketListBean.DataBean> showDatas = new ArrayList<ShopRedPacketListBean.DataBean>();
        // The caller has already rejected an empty list, so index 0 always exists.
        showDatas.add(shopCouponDatas.get(0));

        if (shopCouponAdapter == null) {
            shopCouponAdapter = new MeituanShopDetailRedPacketListAdapter(this, showDatas);
            if ("1".equals(SharePreferenceMethodUtils.getHasCoupon())) {
                // The strip is made visible only when the adapter is first created, and only while
                // the stored coupon flag is "1".
                recyclerView_redpacket_detail.setVisibility(View.VISIBLE);
            }
            recyclerView_redpacket_detail.setAdapter(shopCouponAdapter);
        } else {
            shopCouponAdapter.setData(showDatas);
        }
        shopCouponAdapter.setOnItemClickListener(new MeituanShopDetailRedPacketListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final ShopRedPacketListBean.DataBean data, int position) {

                // Only a coupon whose isSplit is 0 opens the dialog. Picking a coupon there claims
                // it by its id.
                if (data.getIsSplit() != null && data.getIsSplit() == 0) {
                    shopCouponDialog = DialogFactory.createShopCoupon(ShopHomeActivityV2_2.this, shopCouponDatas, new DialogFactory.OnCouponSelectListener() {
                        @Override
                        public void onCouponSelect(ShopCouponDiloagAdapter adapter, int pos, ShopRedPacketListBean.DataBean dataBean) {
                            getShopRedPacketRob("" + dataBean.getId());
                        }
                    });
                    shopCouponDialog.show();
                }

            }
        });
    }

    /**
     * 抢商家优惠券
     *
     * @param id
     */
    protected void getShopRedPacketRob(String id) {
        // On status 1 the dialog closes and the coupon list is fetched again, which refreshes the
        // strip through the existing adapter. Any other status shows the server error.
        ApiHomeActions.getShopRedPacketRob(id, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtils.showShort(R.string.Received_Successfully);
                    if (shopCouponDialog != null) shopCouponDialog.dismiss();
                    //再次获取优惠券
                    getShopRedPacketList();
                } else {
                    if (bean.getError() != null)
                        ToastUtil.showToast(ShopHomeActivityV2_2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Both share icons load the style setting and share the matching page: a style value of 2
     * picks the index-mt path, anything else the index-new path. When the setting can't be loaded,
     * the choice comes from sysCommon.isMeiTuanStyle. Both paths carry the shop id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_fx:
            case R.id.iv_main_share:
                StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleData) {
                        String path;
                        if (null != styleData.getStyleValueId() && styleData.getStyleValueId() - 2 == 0) {////当前为 2 时为美团式样
                            path = "/pages/index-mt/index-mt?shopId=" + String.valueOf(shopId); //跳转页面 美团式样
                        } else {
                            path = "/pages/index-new/index-new?shopId=" + String.valueOf(shopId); //跳转页面 鲜活式样
                        }
                        shareWexx(path);
                    }

                    @Override
                    public void onFiled(boolean isStyleManageOpen) {

                        String path;

                        if (sysCommon.isMeiTuanStyle()) {//美团式样
                            path = "/pages/index-mt/index-mt?shopId=" + String.valueOf(shopId); //跳转页面 美团式样
                        } else {
                            path = "/pages/index-new/index-new?shopId=" + String.valueOf(shopId); //跳转页面 鲜活式样
                        }
                        shareWexx(path);
                    }
                });

                break;
            case R.id.iv_main_right:
            case R.id.iv_main_right_22:
                // With no access token stored, the stored token and password are blanked and the
                // login screen opens before any favourite call is made.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(this);
                    break;
                }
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
                break;
            // All three views toggle the same card, so tapping the pull-back bar while expanded
            // collapses it.
            case R.id.ll_shophd:
            case R.id.tv_descs:
            case R.id.fl_shopinfo_pullback:
                this.extShopInfoBlock();
                break;
            case R.id.tv_off:
                ll_affiche.setVisibility(View.GONE);
                sdlAffiche.setVisibility(View.GONE);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_main_right_right:
            case R.id.ll_search:
                JumpUtil.gotoSearchShopGoods(this, shopId + "");
                break;
            // The button hides itself while the panel is open, and the MJVIEW_CLOSE event handled
            // in onEventMainThread shows it again. Panel data is loaded at most once, and only
            // when the stored flag is "1".
            case R.id.ll_mjsq:
                setMjVisibility(View.GONE);
                String isHaveMJSQ = SharePreferenceMethodUtils.getIsHaveMJSQ();
                if (ValidateUtil.isNotNull(isHaveMJSQ) && isHaveMJSQ.equals("1") && !hasInitMJ) {
                    hasInitMJ = true;
                    mtmjView.initDatas(getSupportFragmentManager(), shopId + "");
                }
                mtmjView.show();
                break;
            default:
                break;
        }

    }


    /**
     * Builds a WeChat mini-program share for the given page path, titled with the shop name. With
     * a logo URL, the thumbnail download and the send run on a background thread in returnBitMap.
     * Otherwise the launcher icon, scaled to 120x150, is used and the request goes out at once to
     * a chat session.
     */
    private void shareWexx(String path) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.shopapp.example";
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgram.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id);     // 小程序原始id
        miniProgram.path = path;    //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = shopName;                    // 小程序消息title
        msg.description = "小程序消息Desc";               // 小程序消息desc
        if (!TextUtils.isEmpty(imageUrl)) {
            returnBitMap(imageUrl, msg);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.eltalin.kujiang.R.mipmap.ic_launcher);
            Bitmap sendBitmap = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
            // The scaled copy is a separate bitmap, so the full-size icon can be recycled before
            // the copy is encoded.
            bitmap.recycle();
            msg.thumbData = Util.bmpToByteArray(sendBitmap, true);        // 小程序消息封面图片，小于128k
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
            api.sendReq(req);
        }

    }


    /**
     * Downloads the logo on a new thread, decodes it, scales it to 200x200, stores it as the
     * message thumbnail and sends the share. A malformed URL, an undecodable image or an
     * IOException ends the thread without sending anything and without telling the user.
     */
    public void returnBitMap(final String url, final WXMediaMessage msg) {

        // A one-element array gives the anonymous Runnable a slot it can assign, since captured
        // locals must be effectively final.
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
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                    if (bitmap[0] == null) {
                        return;
                    }
                    Bitmap sendBitmap = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);
                    bitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(sendBitmap, true);        // 小程序消息封面图片，小于128k
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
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
     * 取消收藏
     */
    private void getLikeDel() {
        // On status 1 the local favourite state and both icons are cleared, and two events go out:
        // SHOP_TO_MYLIKE and LIKE_SHOP. Any other status shows the server error.
        ApiMineActions.getUserShopLikeDelete("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean bean = gson.fromJson(responseInfo.result,
                        CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Have_been_cancelled);
                    isLike = "0";
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));
                    iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star));
                    ivMainRight.setSelected(false);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(ShopHomeActivityV2_2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }

        });

    }

    /**
     * 添加收藏
     */
    private void getLikeAdd() {
        // On status 1 the local state becomes "1", both icons show the favourited state and
        // LIKE_SHOP is posted. Unlike removal, SHOP_TO_MYLIKE is not posted.
        ApiMineActions.getUserShopLikeAdd("" + shopId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("添加收藏" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonResponseBean bean = gson.fromJson(responseInfo.result,
                        CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    isLike = "1";
                    ToastUtil.showToast(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Add_success);
                    iv_main_right_22.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_star_checked));//改变状态
                    ivMainRight.setSelected(true);
                    //抛出收藏成功的事件
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(ShopHomeActivityV2_2.this, bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(ShopHomeActivityV2_2.this, com.eltalin.common.R.string.Network_connection_error);
            }

        });

    }

    /**
     * EventBus delivers events here on the main thread because of the method name. A panel-close
     * event makes the full-reduction button eligible to show again, and a cart-refresh event
     * reloads the cart view. Other keys are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.MJVIEW_CLOSE:
                setMjVisibility(View.VISIBLE);
                break;
            case CommonEventKey.REFRESH_SHOPCARVIEW://刷新购物车数据
                if (shopcarview != null) {
                    shopcarview.refresh();
                }
                break;
        }
    }

    /**
     * Reports a "qt_si" operation with the shop id and name, adding the user only when a share
     * user name was stored. It then deletes this shop's campaign rows from the local table and
     * stops receiving events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //上报操作数据
        OPERATING_DATA operatingUtils = new OPERATING_DATA();
        if (ValidateUtil.isNotNull(userName)) {
            operatingUtils.setUser(userName);
        }
        operatingUtils.setOper("qt_si");
        operatingUtils.setSid(shopId);
        operatingUtils.setSne(shopName);
        String jsonInfo = operatingUtils.jsonInfo();
        new OperatingSubmitUtils().submitData(jsonInfo);


        // The null check covers a launch without a valid shop id, where there are no rows to
        // delete.
        if (shopId != null) SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 瀑布流滚动的拦截
     */
    private TouchDelegate mDelegate = new TouchDelegate() {
        // Moves the list container's top margin with vertical drags, between the toolbar height
        // and top_margin_none, and sets ll_top's alpha to the margin divided by top_margin_none.
        // Upward drags shrink the margin only while it is larger than the toolbar in dp, and
        // otherwise hide ll_top. Downward drags grow it up to top_margin_none.
        @Override
        protected void onTouchDone(View v, TouchOrientation orientation, float px) {

            if (orientation == TouchOrientation.DOWN_2_UP) {
                // 向上滑动
                int ly = Tools.px2dip(mContext, mListsParams.topMargin);
                int mToolBarHeigth = Tools.px2dip(mContext,
                        getResources().getDimension(R.dimen.toolbar_height));
                float mToolBarHeightPx = getResources().getDimension(R.dimen.toolbar_height);
                float mMargin_none = getResources().getDimension(R.dimen.top_margin_none);
                // ly and mToolBarHeigth are compared in dp, while the margin arithmetic below
                // works in pixels.
                if (ly > mToolBarHeigth) {
                    ListParentOnTouchListener.SCROLL_ENABLE = false;
                    // Example: margin 300 px, a 50 px drag and a 100 px toolbar give 250 px. With
                    // top_margin_none at 400 px, ll_top's alpha becomes 0.625. Results below the
                    // toolbar height are raised to it.
                    float y = mListsParams.topMargin - px;
                    if (y < mToolBarHeightPx) {// set top flash only toolbar height
                        y = mToolBarHeightPx;
                    }
                    mListsParams.setMargins(mListsParams.leftMargin, (int) y,
                            mListsParams.rightMargin, mListsParams.bottomMargin);
                    ll_view.setLayoutParams(mListsParams);
                    float alpha = y / mMargin_none;
                    ll_top.setAlpha(alpha);
                } else {
                    ll_top.setAlpha(0);
                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                }
            } else if (orientation == TouchOrientation.UP_2_DOWN) {
                float mMargin_none = getResources().getDimension(R.dimen.top_margin_none);

                ListParentOnTouchListener.SCROLL_ENABLE = false;
                // The margin grows by the drag distance but stops at top_margin_none, where ll_top
                // becomes fully opaque.
                float y = mListsParams.topMargin + px;
                if (y > mMargin_none){// set top flash
                    y = mMargin_none;
                }
                mListsParams.setMargins(mListsParams.leftMargin, (int) y,
                        mListsParams.rightMargin, mListsParams.bottomMargin);
                ll_view.setLayoutParams(mListsParams);
                float alpha = y / mMargin_none;
                ll_top.setAlpha(alpha);
            } else {
                ListParentOnTouchListener.SCROLL_ENABLE = true;
            }

            // Whichever branch ran, the shared static flag is left true at the end of every call.
            ListParentOnTouchListener.SCROLL_ENABLE = true;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mtmjView.isShow()) {
                mtmjView.hide();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
