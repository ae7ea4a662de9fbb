/*
 * Shows one shop's home screen: a collapsing header with banner, logo, delivery text, promotions
 * and a coupon strip, above a three-page ViewPager with a cart bar. onCreate reads intent extras
 * into fields and builds the views, then posts three requests. getShopInfo builds the tabs and
 * fragments through initTab and then fills header text and both fragments. getShopGame turns
 * active promotions into labels and stores their rules through SysDBUtils under shopId; onDestroy
 * clears them again. Shared flags tie the rest together: isShopInfoExt drives the pull-out
 * animation, isHaveMjDatas gates setMjVisibility, and isLike chooses between adding and removing
 * the favorite.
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
import com.common.utils.JacksonUtil;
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
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.utils.ActivityUtils;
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
import com.eltalin.o2o.fragment.shop.AgentShopDetailsClassFragment;
import com.eltalin.o2o.fragment.shop.ShopDetailFragmentV2;
import com.eltalin.o2o.fragment.shop.ShopEvaluateFragment;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.RadioButtonWithCornerText;
import com.eltalin.o2o.widget.ShopHdItem;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.meituan.shop.MeiTuanShopManJianView;
import com.eltalin.o2o.widget.shopcar.PinDanShopCarView;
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
 * 代理商家首页：广告、商品列表、评价、店铺详情
 */
public class AgentHomeActivity extends ShopBaseActicity implements View.OnClickListener {

    /**
     * Intent extra keys read by onCreate. S_SHOP_ID and SQUAREID arrive as strings and are parsed
     * to numbers. I_IS_WORK is read as an int with default 1, and D_DISTANCE_PRICE as a double
     * with default 0. The shop list extra is read under the literal key "shopList", not through
     * this class.
     */
    public class EXTRA_CODE {
        public static final String S_SHOP_ID = "shopId";
        public static final String SQUAREID = "squareId";
        public static final String CLICK_GOODS_CATEGORYID = "clickGoodsCategoryId";
        public static final String CLICK_GOODS_ID = "clickGoodsId";
        public static final String S_SHOP_NAME = "shopName";
        public static final String S_IMAGE_URL = "imageUrl";
        public static final String I_IS_WORK = "isWork";
        public static final String D_DISTANCE_PRICE = "distancePrice";
    }

    private ImageView tv_back;
    private TextView tv_main_title;

    /**
     * Not used for display here; it is handed to detailsFragment together with shopcarview in
     * initTab.
     */
    private ShopCarDialog shopcardialog;

    /**
     * Faded out and hidden while the shop info block is pulled out, and hidden on tabs 1 and 2. It
     * is refreshed by the REFRESH_SHOPCARVIEW event and gets squareId when one was passed in.
     */
    private PinDanShopCarView shopcarview;
    private ScrollableLayout scrollableLayout;

    private RadioGroup rg_order;
    private ViewPager vp_content1;
    private RadioButton rb_demand;
    private RadioButtonWithCornerText rb_robbed_order;
    private RadioButton rb_refund_order;


    private TextView tv_shopname;//店铺名字
    private TextView tv_ps;//配送费
    private TextView tv_daodian;//支持到店自取
    private TextView marqueeTv;//活动滚动文字
    private TextView tv_off;//关闭公告
    private TextView tv_descs;//公告
    private ImageView rIv_head;//头像
    private ImageView iv_main_fx;//分享
    private LinearLayout ll_top;
    /**
     * The same LayoutParams object ll_view owns, captured in initView. mDelegate changes its top
     * margin in place and reapplies it with setLayoutParams.
     */
    private LinearLayout.LayoutParams mListsParams;
    private LinearLayout ll_view;
    private LinearLayout ll_affiche;//公告信息
    private ImageView iv_main_right_22;
    private View headerView;
    private View mStatusBar;
    private TextView tvScore;
    private TextView tvMonthsale;

    private Banner bannerShopbg;

    private RelativeLayout layoutHead;
    private View vTitleBg;//标题栏背景
    private ShadowLayout sdlAffiche;
    private FlowLayout flShophd;//店铺活动
    private ShadowLayout sdlShopinfo;//店铺信息（多个活动，收藏，分享）
    private LinearLayout llShophd;//店铺活动，图标形式
    private ImageView imgShopinfoExt;//展开店铺信息图标
    private FrameLayout flShopinfoPullback;//收起店铺信息图标（展开后显示）

    //结合shopcarview和ll_shophd_noext，ll_shophd_ext，flShopinfoPullback
    // 一起完成一个往上拉出详情过度效果
    private View vExtmask;//拉出详情后的遮罩
    private LinearLayout llShophdNoext;//默认状态下显示
    private LinearLayout llShophdExt;//拉出详情后显示
    private TextView tvDescsExt;//店铺公告全文（拉出详情后显示）
    private TextView tvDescsExtflag;//店铺公告标题（拉出详情后显示）
    private TextView tvHdExtflag;//优惠活动标题（拉出详情后显示）
    private LinearLayout llShophdExtJian;//减（拉出详情后显示）
    private TextView tvShophdExtJian;//减内容（拉出详情后显示）
    private LinearLayout llShophdExtZeng;//赠（拉出详情后显示）
    private TextView tvShophdExtZeng;//赠内容（拉出详情后显示）
    private LinearLayout llShophdExtShou;//首（拉出详情后显示）
    private TextView tvShophdExtShou;//首内容（拉出详情后显示）

    private MeiTuanShopManJianView mtmjView;//美团满减详情
    private LinearLayout llMjsq;//满减详情展示

    private View vSearchWidthflag;//搜索栏宽度标识的空View

    private RoundedImageView rIvShoucang;//收藏



    private LinearLayout llShophdContainer;//优惠活动和公告容器

    private LinearLayout llSearch;//店铺搜索布局
    private TextView tvSearchContent;//店铺搜索内容
    private ImageView ivMainRightRight;//店铺搜索图标
    private ImageView ivMainRight;//收藏功能
    private ImageView ivShoucangBlack;//收藏功能（滑动条显示时）

    private ImageView iv_main_share;//分享功能

    /**
     * The full coupon list from the last successful response. initCouponAdapter sorts it in place;
     * the strip shows only its first entry, while the dialog receives all of it.
     */
    private List<ShopRedPacketListBean.DataBean> shopCouponDatas;
    private MeituanShopDetailRedPacketListAdapter shopCouponAdapter;
    private RecyclerView recyclerView_redpacket_detail;

    private Dialog shopCouponDialog;

    /**
     * The list order is the page order and the tab order: 0 is the goods category fragment, 1 the
     * evaluations, 2 the shop details. onPageSelected indexes into this list by page position.
     */
    List<Fragment> fragments = new ArrayList<>();

    //传入的店铺列表
    private ArrayList<ShopInfoBean.InfoBean> selectShop;

    private String shopName = "";
    private String affiche = "";
    /**
     * Stays null when the shop id extra is missing or empty. Every request in this class sends it
     * concatenated into a string.
     */
    private Long shopId;
    /**
     * Optional; forwarded to the cart view only when the extra was present and parsed.
     */
    private Integer squareId;

    private String clickGoodsCategoryId;
    private String clickGoodsId;

    private String imageUrl = "";

    /**
     * Starts as 1, then takes the intent value, then the value from shop info. getShopGame hides
     * all promotion views when it is 0.
     */
    private int isWork = 1;
    /**
     * Replaced only when shop info reports a positive distance.
     */
    private Double withinDistance = 0.0;//配送距离
    private Double distancePrice = 0.0;//配送费

    /**
     * Its text starts the delivery line in tv_ps, before the charging fee label.
     */
    private Double startfree = 0.0;//起步价

    /**
     * Holds "0" or "1". onClick sends an add request for "0" and a delete request for "1". It is
     * set from shop info and again after each successful add or delete.
     */
    private String isLike = "0";//收藏

    /**
     * Promotion texts assembled in getShopGame, one field per promotion kind. An empty string
     * means that kind has nothing active; the four fields together feed the marquee and the
     * pulled-out panel.
     */
    private String platformJian = "";
    private String platFirstJian = "";
    private String platformZeng = "";
    private String platFirstZeng = "";

    /**
     * Read from preferences in initView; the exit report in onDestroy includes it only when it is
     * not empty.
     */
    private String userName = "";

    /**
     * Holds the "sameLanguage" choice read by getShopInfo and receives "useriswork" when shop info
     * arrives.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    //商品分类fragment
    private AgentShopDetailsClassFragment detailsFragment;

    //店铺详情
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Also created in initTab. getShopInfo checks it for null before handing it the shop info.
     */
    ShopDetailFragmentV2 shopDetailFragmentV2;

    //列表上下拖动时调整顶部边距和透明度
    private TouchDelegate mDelegate = new TouchDelegate() {
        // Runs when a drag on ll_view ends and moves the list's top margin between the toolbar
        // height and top_margin_none. An upward drag lowers the margin by offset, but only while
        // the margin is above the toolbar height in dp; it floors at the toolbar height in px. A
        // downward drag raises the margin, capped at top_margin_none. In both cases ll_top alpha
        // becomes top / top_margin_none. For example, with top_margin_none 300px, toolbar 150px,
        // margin 200 and offset 80: 120 is floored to 150, giving alpha 0.5.
        @Override
        protected void onTouchDone(View view, TouchDelegate.TouchOrientation orientation, float offset) {
            if (orientation == TouchDelegate.TouchOrientation.DOWN_2_UP) {
                // The test compares dp values, while the clamp below works in px, so both sides
                // are converted before the comparison.
                int topMargin = Tools.px2dip(mContext, mListsParams.topMargin);
                int configToolBarHeight = Tools.px2dip(mContext, getResources().getDimension(com.eltalin.kujiang.R.dimen.toolbar_height));
                float configToolBarHeightPx = getResources().getDimension(com.eltalin.kujiang.R.dimen.toolbar_height);
                float configTopMarginPx = getResources().getDimension(com.eltalin.kujiang.R.dimen.top_margin_none);
                if (topMargin > configToolBarHeight) {
                    // Parent scrolling is switched off while the margin moves, and the last
                    // statement of this method switches it back on.
                    ListParentOnTouchListener.SCROLL_ENABLE = false;
                    float top = mListsParams.topMargin - offset;
                    if (top < configToolBarHeightPx) {
                        top = configToolBarHeightPx;
                    }
                    mListsParams.setMargins(mListsParams.leftMargin, (int) top, mListsParams.rightMargin, mListsParams.bottomMargin);
                    ll_view.setLayoutParams(mListsParams);
                    float scale = top / configTopMarginPx;
                    ll_top.setAlpha(scale);
                } else {
                    // Once the margin has reached the toolbar height, the header is fully hidden
                    // and the list may scroll its own content.
                    ll_top.setAlpha(0);
                    ListParentOnTouchListener.SCROLL_ENABLE = true;
                }
            } else if (orientation == TouchDelegate.TouchOrientation.UP_2_DOWN) {
                float configTopMarginPx = getResources().getDimension(com.eltalin.kujiang.R.dimen.top_margin_none);
                ListParentOnTouchListener.SCROLL_ENABLE = false;
                float top = mListsParams.topMargin + offset;
                // The cap makes alpha reach exactly 1 at the resting margin; it never goes above
                // 1.
                if (top > configTopMarginPx) {
                    top = configTopMarginPx;
                }
                mListsParams.setMargins(mListsParams.leftMargin, (int) top, mListsParams.rightMargin, mListsParams.bottomMargin);
                ll_view.setLayoutParams(mListsParams);
                float scale = top / configTopMarginPx;
                ll_top.setAlpha(scale);
            } else {
                ListParentOnTouchListener.SCROLL_ENABLE = true;
            }
            // Runs after every branch, so the disabled state set above lasts only for the duration
            // of this callback.
            ListParentOnTouchListener.SCROLL_ENABLE = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages take what they show through their constructors, which the system can't call when
        // it re-creates them (rotation, a restored process): they are built anew instead.
        super.onCreate(null);
        // Paired with unregister in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        setContentView(com.eltalin.kujiang.R.layout.activity_agent_home);

        //读取传入参数
        try {
            // All extras are read inside one try. If parsing the shop id or square id throws,
            // every later assignment is skipped and those fields keep their defaults, while
            // earlier ones keep their values.
            selectShop = getIntent().getParcelableArrayListExtra("shopList");
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID))) {
                shopId = Long.parseLong(getIntent().getStringExtra(EXTRA_CODE.S_SHOP_ID));
            }
            if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.SQUAREID))) {
                squareId = Integer.parseInt(getIntent().getStringExtra(EXTRA_CODE.SQUAREID));
            }
            clickGoodsCategoryId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_CATEGORYID);
            clickGoodsId = getIntent().getStringExtra(EXTRA_CODE.CLICK_GOODS_ID);

            // getStringExtra returns null when the key is absent, so shopName and imageUrl can be
            // null here; initView checks them with ValidateUtil before use.
            shopName = getIntent().getStringExtra(EXTRA_CODE.S_SHOP_NAME);
            imageUrl = getIntent().getStringExtra(EXTRA_CODE.S_IMAGE_URL);
            isWork = getIntent().getIntExtra(EXTRA_CODE.I_IS_WORK, 1);
            distancePrice = getIntent().getDoubleExtra(EXTRA_CODE.D_DISTANCE_PRICE, 0);
        } catch (Exception e) {
            LogUtils.eTag("Error", e.getMessage());
        }

        sharePreferenceUtils = new SharePreferenceUtils(this);

        // Must run before the requests are posted, because every response callback writes into the
        // views found here.
        initView();

        // The requests are posted to a main-thread Handler, so they start after onCreate returns
        // and their callbacks can touch views. The coupon request runs only when the hasCoupon
        // preference is "1".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopInfo();
                getShopGame();
                if ("1".equals(SharePreferenceMethodUtils.getHasCoupon()))
                    getShopRedPacketList();
            }
        }, 2);


    }

    /**
     * Captured lazily on the first toggle, while the block is still collapsed, and used as the
     * target height of every collapse.
     */
    private int shopInfoRectDefaultHeight;//shopinfo默认高度
    /**
     * Finger position at ACTION_DOWN on sdlShopinfo, used to measure the drag during ACTION_MOVE.
     */
    private float shopInfoRectStartX;
    private float shopInfoRectStartY;
    /**
     * Flipped by extShopInfoBlock at the start of each toggle, not when the animation ends.
     */
    private boolean isShopInfoExt = false;//店铺信息是否已展开

    /**
     * Binds every view, sets the collapsed-header starting state, wires click and touch listeners,
     * and registers the scroll listener that fades the title bar in.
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
        mStatusBar = findViewById(com.eltalin.kujiang.R.id.activity_shop_home_v2_2_statusbar);

        recyclerView_redpacket_detail = findViewById(com.eltalin.kujiang.R.id.recyclerView_redpacket_detail);
        scrollableLayout = findViewById(com.eltalin.kujiang.R.id.scrollableLayout);
        headerView = findViewById(com.eltalin.kujiang.R.id.headerView);
        shopcardialog = findViewById(com.eltalin.kujiang.R.id.shopcardialog);

        shopcarview = (PinDanShopCarView) findViewById(com.eltalin.kujiang.R.id.shopcarview);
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
        rIvShoucang = findViewById(com.eltalin.kujiang.R.id.rIv_shoucang);

        tvScore = findViewById(com.eltalin.kujiang.R.id.tv_score);
        tvMonthsale = findViewById(com.eltalin.kujiang.R.id.tv_monthsale);
        ivShoucangBlack = findViewById(com.eltalin.kujiang.R.id.iv_shoucang_black);

        //初始状态
        setMjVisibility(View.VISIBLE);
        llShophdExt.setVisibility(View.GONE);

        // These alphas match what onScroll produces at offset 0, so the header looks the same
        // before the first scroll event arrives.
        llShophdExt.setAlpha(0);
        vExtmask.setAlpha(0);
        vTitleBg.setAlpha(0);
        mStatusBar.setAlpha(0);
        tv_main_title.setAlpha(0);
        llSearch.setAlpha(0);
        // The search bar is visible but transparent; onScroll also sets its width, so it grows in
        // as the page scrolls.
        llSearch.setVisibility(View.VISIBLE);


        // All of these route into the shared onClick switch, keyed by view id.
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
        ivShoucangBlack.setOnClickListener(this);
        iv_main_share.setOnClickListener(this);

        tv_descs.setOnClickListener(this);

        rIvShoucang.setOnClickListener(this);

        tv_back.setVisibility(View.VISIBLE);

        // This cast assumes ll_view sits inside a LinearLayout; mDelegate reuses this object for
        // every margin change.
        mListsParams = (LinearLayout.LayoutParams) ll_view.getLayoutParams();
        //状态栏高度
        ViewGroup.LayoutParams statusBarParams = mStatusBar.getLayoutParams();
        // The spacer view is given the real status bar height so the faded title background covers
        // it.
        statusBarParams.height = BarUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(statusBarParams);

        // The intent's name and logo act as placeholders until getShopInfo replaces them with
        // server values.
        if (ValidateUtil.isNotNull(shopName)) {
            tv_shopname.setText(shopName);
            tv_main_title.setText(shopName);
        }
        if (ValidateUtil.isNotNull(imageUrl)) {
            Glide.with(this)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(com.eltalin.kujiang.R.drawable.icon_no_pic)
                    .into(rIv_head);
        }

        // The share icon is only ever switched to visible here; otherwise it keeps the visibility
        // set in the layout.
        if ("1".equals(SharePreferenceMethodUtils.getHasShareWxApp())) {
            iv_main_fx.setVisibility(View.VISIBLE);
        }


        userName = SharePreferenceMethodUtils.getShareUserName();

        ll_view.setOnTouchListener(new ListParentOnTouchListener(mDelegate));

        // Not called when the extra was missing or failed to parse.
        if (squareId != null)
            shopcarview.setSquareId(squareId);

        // Turns the scroll position into a 0–1 fraction and fades the title bar, status bar, title
        // and search bar in with it. For example, with maxY 400 and currentY 100, alpha is 0.25:
        // the search bar gets a quarter of the width of vSearchWidthflag, the right search icon
        // hides (0.25 > 0.1), and the white back icon stays (0.25 ≤ 0.5). At currentY 240 (0.6),
        // the dark back icon and the dark favorite icon take over.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                float alpha = (float) currentY / maxY;
                alpha = Math.min(1, Math.max(0, alpha));
                vTitleBg.setAlpha(alpha);
                mStatusBar.setAlpha(alpha);
                tv_main_title.setAlpha(alpha);
                llSearch.setAlpha(alpha);
                ivMainRightRight.setAlpha(1 - alpha);

                ViewGroup.LayoutParams layoutParams = llSearch.getLayoutParams();
                // vSearchWidthflag is an empty view used only to measure the full width the search
                // bar should reach.
                layoutParams.width = (int) (vSearchWidthflag.getWidth() * alpha);
                llSearch.setLayoutParams(layoutParams);
                llSearch.setAlpha(alpha);

                if (alpha > 0.1) {
                    ivMainRightRight.setVisibility(View.INVISIBLE);
                } else {
                    ivMainRightRight.setVisibility(View.VISIBLE);
                }


                // Above half-way, the light favorite icon is swapped for ivShoucangBlack and the
                // back arrow for a dark drawable so they stay readable on the opaque bar.
                if (alpha > 0.5) {
                    ivShoucangBlack.setVisibility(View.VISIBLE);
                    ivMainRight.setVisibility(View.GONE);
                    tv_back.setImageResource(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector);
                } else {
                    ivShoucangBlack.setVisibility(View.GONE);
                    ivMainRight.setVisibility(View.VISIBLE);
                    tv_back.setImageResource(com.eltalin.kujiang.R.drawable.ic_back_white);
                }

                // The header moves down by half the scroll distance, so it scrolls away at half
                // speed; 100px of scroll moves it 50px.
                ViewHelper.setTranslationY(headerView, (float) (currentY * 0.5));
            }
        });

        // With the style flag "1", iv_main_right_22 is hidden and the share icon shown. Otherwise
        // the share icon and the title are hidden. The search icon, favorite icon and search bar
        // are made visible in both branches.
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
            iv_main_share.setVisibility(View.GONE);
            tv_main_title.setVisibility(View.GONE);
        }


        //活动展示处理
        flShophd.setOnItemSelectListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, FlowLayout.ModuleImpl data) {
                extShopInfoBlock();
            }
        });

        // Posted so the heights are read after layout; the page can scroll up by the header height
        // plus the status bar height before the list itself scrolls.
        scrollableLayout.post(new Runnable() {
            @Override
            public void run() {
                //设置最大滑动距离 tab
                int maxScrollHeight = layoutHead.getHeight() + mStatusBar.getHeight();
                scrollableLayout.setMaxYOffset(maxScrollHeight);
            }
        });

        // Always returns true, so this view consumes the whole touch stream it receives. It acts
        // only while the block is pulled out and the drag is more vertical than horizontal. An
        // upward move of more than 30px collapses it: a down at y=500 and a move to y=460 gives
        // -40. isShopInfoExt is then false, so further moves in the same gesture do nothing.
        sdlShopinfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        shopInfoRectStartX = event.getX();
                        shopInfoRectStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currentX = event.getX();
                        float currentY = event.getY();
                        float moveX = currentX - shopInfoRectStartX;
                        float moveY = currentY - shopInfoRectStartY;

                        if (isShopInfoExt && Math.abs(moveY) > Math.abs(moveX)) {
                            //上滑超过30px时收起
                            if (moveY < -30) {
                                extShopInfoBlock();
                            }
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
     * Toggles the shop info block. When collapsed, it grows the block to the screen height minus
     * its own top; for example, a 1920px screen and a top of 600 gives 1320. The page scroll is
     * locked during expansion and unlocked only when a collapse animation ends. Because the flag
     * flips immediately, a second tap within the 200 ms animation starts the opposite animation
     * from the current height.
     */
    private void extShopInfoBlock() {
        if (shopInfoRectDefaultHeight == 0) {
            shopInfoRectDefaultHeight = sdlShopinfo.getHeight();
        }

        //取反，收缩
        if (isShopInfoExt) {
            //收缩
            startAnim(false, sdlShopinfo.getHeight(), shopInfoRectDefaultHeight);


        } else {
            //拉起
            int headHeight = (int) sdlShopinfo.getY();
            int screenHeight = ScreenUtils.getScreenHeight();
            int changeHeight = screenHeight - headHeight;

            scrollableLayout.setCanScroll(false);
            startAnim(true, sdlShopinfo.getHeight(), changeHeight);
        }
        isShopInfoExt = !isShopInfoExt;

    }


    /**
     * 店铺信息展开/收起动画
     */
    private void startAnim(final boolean isExt, final int startHeight, final int endHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the height straight into the layout params, so the block
                // resizes during the animation, not only at its end.
                int animatedValue = (int) animation.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = sdlShopinfo.getLayoutParams();
                layoutParams.height = animatedValue;
                sdlShopinfo.setLayoutParams(layoutParams);


                float currentVal = Math.abs(animatedValue - startHeight);
                float totalVal = Math.abs(endHeight - startHeight);
                float progress = currentVal / totalVal;

                if (isExt) {
                    //收缩->拉出

                    shopcarview.setAlpha(1 - progress);
                    vExtmask.setAlpha(progress);

                    llShophdNoext.setAlpha(1 - progress);
                    llShophdExt.setAlpha(progress);
                } else {
                    //拉出->收缩

                    shopcarview.setAlpha(progress);
                    vExtmask.setAlpha(1 - progress);

                    llShophdNoext.setAlpha(progress);
                    llShophdExt.setAlpha(1 - progress);
                }

            }
        });
        // Incoming views are made visible at the start and outgoing views hidden at the end, so
        // both are present, with opposite alphas, while the fade runs.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!isExt) {
                    //收缩时展示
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
                if (isExt) {
                    //拉出时隐藏
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);
                    flShopinfoPullback.setVisibility(View.VISIBLE);

                    llShophdNoext.setVisibility(View.GONE);
                } else {
                    llShophdExt.setVisibility(View.GONE);

                    // Scrolling is restored only after a collapse has finished, matching the lock
                    // set by extShopInfoBlock before an expansion.
                    scrollableLayout.setCanScroll(true);
                }
            }
        });


        valueAnimator.start();
    }


    /**
     * Wires the three tab buttons, builds the three fragments in page order and attaches them to
     * the ViewPager. It runs inside getShopInfo before isWork and the other shop fields are
     * updated. The category fragment therefore receives the intent's isWork and distancePrice; the
     * server values reach it later through initShopInfo.
     */
    private void initTab(boolean hasMulCategory) {
        rb_demand.setOnClickListener(this);
        rb_robbed_order.setOnClickListener(this);
        rb_refund_order.setOnClickListener(this);
        // The same tab styling is also done in onClick and in onPageSelected; all three places
        // must be changed together to keep tabs and pages in step.
        rg_order.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case com.eltalin.kujiang.R.id.rb_demand:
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
        });

        // The fragment is given the shared cart views and the shop list through its constructor;
        // the Bundle below adds the type, shopId and a second-category flag of 0.
        detailsFragment = new AgentShopDetailsClassFragment(distancePrice, isWork, shopcarview, shopcardialog, selectShop);
        //设置参数
        Bundle args = new Bundle();
        args.putString("type", "1");
        args.putLong("shopId", shopId);
        args.putInt("hasSecondCategory", 0);
        detailsFragment.setArguments(args);
        fragments.add(detailsFragment);

        fragments.add(new ShopEvaluateFragment(shopId));

        //店铺详情
        shopDetailFragmentV2 = new ShopDetailFragmentV2(shopId, distancePrice);
        fragments.add(shopDetailFragmentV2);

        vp_content1.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        vp_content1.setOnPageChangeListener(new TabOnPageChangeListener());
        vp_content1.setCurrentItem(0);
        // A limit of 2 keeps all three pages alive, so switching tabs does not rebuild the
        // fragments.
        vp_content1.setOffscreenPageLimit(2);

        // The collapsing layout starts out tracking the category list's scrolling; onPageSelected
        // switches this when the page changes.
        scrollableLayout.getHelper().setCurrentScrollableContainer(detailsFragment);
        // Checking the button fires the checked-change listener above, which applies the tab 0
        // styling and shows the cart.
        rg_order.check(com.eltalin.kujiang.R.id.rb_demand);
    }


    //满减显示/隐藏
    private void setMjVisibility(int visibleType) {
        String isHaveMJSQ = SharePreferenceMethodUtils.getIsHaveMJSQ();
        if (ValidateUtil.isNotNull(isHaveMJSQ) && isHaveMJSQ.equals("1") && isHaveMjDatas) {
            llMjsq.setVisibility(visibleType);
        } else {
            llMjsq.setVisibility(View.GONE);
        }
    }

    /**
     * Set only by getShopGame: true when at least one promotion label was built, false when there
     * are none or isWork is 0.
     */
    private boolean isHaveMjDatas = false;
    /**
     * Ensures mtmjView.initDatas runs at most once per activity instance, no matter how often the
     * entry is tapped.
     */
    private boolean hasInitMJ = false;

    /**
     * Loads the shop and fills the screen. The JSON is parsed with Jackson; if parsing fails, bean
     * stays null and nothing else happens. A status other than 1 shows the server error. On
     * success, the tabs are built first, then the favorite icons, localized name and notice,
     * comment count, logo, banner, delivery line, score and monthly sales are set, and the info is
     * handed to both fragments. Any exception in that chain is only printed.
     */
    private void getShopInfo() {
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopInfoBean bean;
                try {
                    LogUtils.eTag("店铺信息", responseInfo.result);


                    bean = null;
                    try {
                        bean = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null) {
                        if (1 == bean.getStatus()) {
                            if (bean.getInfo() != null) {

                                //商品分类是否分二级
                                if (bean.getInfo().getHasMulCategory() != null && bean.getInfo().getHasMulCategory() == 0) {
                                    initTab(false);
                                } else {
                                    initTab(true);
                                }

                                if (bean.getInfo().getShopName() != null) {
                                    shopName = bean.getInfo().getShopName();
                                }

                                if (bean.getInfo().getStartFree() != null) {
                                    startfree = bean.getInfo().getStartFree();
                                }

                                // Any value whose text is not "0" is treated as a favorite and
                                // normalized to "1", so onClick always finds one of the two known
                                // values.
                                isLike = String.valueOf(bean.getInfo().getIsLike());
                                if ("0".equalsIgnoreCase(String.valueOf(bean.getInfo().getIsLike()))) {
                                    isLike = "0";//未收藏
                                    iv_main_right_22.setImageDrawable(getResources().getDrawable(com.eltalin.kujiang.R.drawable.icon_nav_star));
                                    ivMainRight.setSelected(false);

                                    ivShoucangBlack.setSelected(false);
                                    rIvShoucang.setImageResource(com.eltalin.kujiang.R.drawable.svg_shoucang_accent);
                                } else {
                                    isLike = "1";
                                    ivMainRight.setSelected(true);
                                    ivShoucangBlack.setSelected(true);
                                    rIvShoucang.setImageResource(com.eltalin.kujiang.R.drawable.svg_shoucangselect_accent);
                                    iv_main_right_22.setImageDrawable(getResources().getDrawable(com.eltalin.kujiang.R.drawable.icon_nav_star_checked));
                                }
                                // Defaults to "cn". Any other non-empty language takes the name
                                // and notice from the localized JSON fields through LanguageUtils,
                                // replacing the plain name assigned just above.
                                String language = sharePreferenceUtils.getString("sameLanguage", "cn");
                                //中文 cn ，其他语言en
                                if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
                                    shopName = LanguageUtils.getGsonString(bean.getInfo().getShopNameLang(), mContext);
                                    affiche = LanguageUtils.getGsonString(bean.getInfo().getAfficheLang(), mContext);
                                } else {
                                    shopName = bean.getInfo().getShopName();
                                    affiche = bean.getInfo().getAffiche();
                                }

                                //评价数
                                Integer totalCommentCount = bean.getInfo().getTotalCommentCount();
                                // A positive count is shown as corner text on the evaluation tab;
                                // null or zero clears the corner text.
                                if (totalCommentCount != null && bean.getInfo().getTotalCommentCount() > 0) {
                                    rb_robbed_order.setCountNumText(bean.getInfo().getTotalCommentCount() + "", 10);
                                } else {
                                    rb_robbed_order.setCountNumText(null, 0);
                                }

                                tv_shopname.setText(shopName);
                                tv_main_title.setText(shopName);

                                imageUrl = bean.getInfo().getImageUrl();
                                isWork = bean.getInfo().getIsWork();
                                if (bean.getInfo().getWithinDistance() != null && bean.getInfo().getWithinDistance() > 0) {
                                    withinDistance = bean.getInfo().getWithinDistance();//商家配送距离
                                }
                                // Stores the shop's isWork in preferences under "useriswork".
                                sharePreferenceUtils.putInt("useriswork", isWork);

                                //店铺头像
                                Glide.with(AgentHomeActivity.this)
                                        .load(imageUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .error(com.eltalin.kujiang.R.drawable.icon_no_pic)
                                        .into(rIv_head);

                                //加载banner背景图
                                setShopTopBanner(bean.getInfo().getImageUrlB());


                                // When the notice is empty, tv_descs keeps its layout text and
                                // only the pulled-out notice title is hidden.
                                if (ValidateUtil.isNotNull(affiche)) {
                                    tv_descs.setText(getResources().getString(com.eltalin.common.R.string.Notice) + affiche);

                                    tvDescsExt.setText(affiche);
                                    tvDescsExtflag.setVisibility(View.VISIBLE);
                                } else {
                                    tvDescsExtflag.setVisibility(View.GONE);
                                }

                                Integer isPeisong = bean.getInfo().getIsPeiSong();
                                // True only when isPeisong is 1. The fee starts as yunfei and is
                                // replaced by fixedCost when the delivery price type preference is
                                // "3". With no free-delivery data, the plain fee is shown. A
                                // freeYunFeiMoney of -1 with a positive freeYunFei shows the free
                                // delivery label. Any other freeYunFeiMoney is subtracted from the
                                // fee when the fee is at least that large: fee 8 and money 3 gives
                                // 5, while fee 2 and money 3 shows 2.
                                if (isPeisong != null && (1 - isPeisong) == 0) {
                                    //配送费
                                    String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                                    Double shopDeliveryPriceType = Double.valueOf(0);
                                    shopDeliveryPriceType = bean.getInfo().getYunfei();

                                    if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                                        shopDeliveryPriceType = bean.getInfo().getFixedCost();
                                    }
                                    if (bean.getInfo().getFreeYunFei() != null) {


                                        if (bean.getInfo().getFreeYunFeiMoney() == -1 && bean.getInfo().getFreeYunFei() > 0) {
                                            tv_ps.setText(String.valueOf(startfree) + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Free_distribution));
                                        } else if (bean.getInfo().getFreeYunFeiMoney() != -1) {

                                            if (shopDeliveryPriceType >= bean.getInfo().getFreeYunFeiMoney()) {
                                                Double freeYunFeiMoney = JYMathDoubleUtils.sub(shopDeliveryPriceType, bean.getInfo().getFreeYunFeiMoney());
                                                tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + freeYunFeiMoney);
                                            } else {
                                                tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + shopDeliveryPriceType);
                                            }
                                        } else {
                                            tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + shopDeliveryPriceType);
                                        }
                                    } else {
                                        tv_ps.setText(startfree + getResources().getString(com.eltalin.common.R.string.charging_fee) + "/" + getResources().getString(com.eltalin.common.R.string.Delivery_Fee) + getResources().getString(com.eltalin.common.R.string.currency) + shopDeliveryPriceType);
                                    }
                                } else {
                                    // Shops without delivery drop the delivery line entirely.
                                    tv_ps.setVisibility(View.GONE);
                                }

                                //评分
                                tvScore.setText(GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.evaluate) + (bean.getInfo().getScore() != null ? bean.getInfo().getScore() : 5.0));

                                //是否要显示月销量
                                String isShowSales = SharePreferenceMethodUtils.getIsShowSales();

                                /**后台设置显示虚拟单量*/
                                String hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
                                // Extra displayed orders are added only when they are present and
                                // the hasShowSellCount preference is "1". For example, 120 real
                                // orders and 30 extra show 150; 0 real orders shows just the 30.
                                int showOrderCounts = 0;
                                if (bean.getInfo().getShowOrderCounts() != null && "1".equals(hasShowSellCount))
                                    showOrderCounts = bean.getInfo().getShowOrderCounts();

                                if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
                                    if (bean.getInfo().getMonthOrderCount() != 0) {
                                        int monthOrderCount = bean.getInfo().getMonthOrderCount();
                                        monthOrderCount = monthOrderCount + showOrderCounts;
                                        tvMonthsale.setText(GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Sales_volume_month) + monthOrderCount);
                                    } else {
                                        tvMonthsale.setText(GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Sales_volume_month) + showOrderCounts);
                                    }
                                    tvMonthsale.setVisibility(View.VISIBLE);
                                } else {
                                    tvMonthsale.setVisibility(View.GONE);
                                }


                                //分发shopDetailFragmentV2 数据
                                if (shopDetailFragmentV2 != null) {
                                    shopDetailFragmentV2.showShopInfo(bean.getInfo());
                                }

                                //详情界面初始化
                                if (detailsFragment != null) {
                                    detailsFragment.initShopInfo(bean.getInfo());
                                }

                            }
                        } else {
                            ToastUtil.showToast(AgentHomeActivity.this, bean.getError());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure only a message is shown; the tabs and fragments are not
                // built.
                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**
     * With no background image URL, the banner list is fetched from the server. Otherwise the
     * image is preloaded through Glide: on success it becomes the only banner image, and on
     * failure the code falls back to the server list. Both listener methods return false, so Glide
     * also carries out its own default handling.
     */
    protected void setShopTopBanner(final String imageUrlB) {
        if (ValidateUtil.isNull(imageUrlB)) {
            //未设置则请求店铺banner
            getShopTopBanner();
        } else {
            //加载店铺背景banner，自带缓存机制
            Glide.with(this)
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
                            List<String> images = new ArrayList<String>();
                            images.add(imageUrlB);
                            initBannerSetting(images);

                            return false;
                        }
                    }).preload();

        }

    }

    //banner无，请求后台接口
    private void getShopTopBanner() {
        final List<String> images = new ArrayList<String>();
        ApiHomeActions.getShopTopBanner(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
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
                        //无banner时使用店铺logo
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
                    if (bean != null && bean.getError() != null)
                        ToastUtil.showToast(AgentHomeActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                if (ValidateUtil.isNotNull(imageUrl)) {
                    images.add(imageUrl);
                }
                initBannerSetting(images);

                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    //设置banner参数
    private void initBannerSetting(List<String> images) {
        bannerShopbg.setImageLoader(new GlideImageLoader());
        bannerShopbg.setIndicatorGravity(6);
        //设置图片集合
        bannerShopbg.setDelayTime(5000);
        bannerShopbg.setImages(images);

        boolean isDestroy = ActivityUtils.isDestroy(this);
        if (!isDestroy) {
            bannerShopbg.start();
        } else {
            bannerShopbg.stopAutoPlay();
        }
    }

    //活动
    private void getShopGame() {
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("店铺活动", responseInfo.result);
                Gson gson = new Gson();
                PlatformListBeanV2 bean = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);

                // These locals are shared by every activity in the loop, so two active reduction
                // activities produce one combined reduction text, not two separate ones.
                String jian = "";
                String FistJian = "";
                String zeng = "";
                String FistZeng = "";


                if (1 == bean.getStatus()) {
                    ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();

                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null) {
                            // The window check is inclusive at both ends.
                            Long nowTime = Long.parseLong(DateTimeUtils.timeStamp());
                            if (bean.getData().get(i).getStartTime() <= nowTime && bean.getData().get(i).getEndTime() >= nowTime) {
                                //平台活动，满XX减YY
                                if (1 == bean.getData().get(i).getGameType()) {
                                    for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                        if (bean.getData().get(i).getRuleList().get(x) != null) {
                                            // Each reduction rule becomes one label: the Satisfy
                                            // text, the threshold, the Less text, the amount and a
                                            // trailing space. The same label goes into both the
                                            // combined text and the chip list.
                                            String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getRang());
                                            String awardStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getAward());
                                            String name = GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Less) + awardStr + " ";
                                            jian += name;

                                            if (ValidateUtil.isNotNull(name)) {
                                                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                                                shopHd.add(shopDetailsHD);
                                            }

                                        }
                                    }
                                    if (!TextUtils.isEmpty(jian)) {
                                        platformJian = jian;
                                        llShophdExtJian.setVisibility(View.VISIBLE);
                                        tvShophdExtJian.setText(platformJian);
                                    } else {
                                        platformJian = "";
                                        llShophdExtJian.setVisibility(View.GONE);
                                    }
                                    //赠送活动
                                } else if (2 == bean.getData().get(i).getGameType()) {
                                    for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                        if (bean.getData().get(i).getRuleList().get(x) != null) {
                                            String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getRang());
                                            // Gift labels end with a comma and use the gift goods
                                            // name, or nothing when a rule has no goods info.
                                            String name = GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Gift) + (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null ? bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() : "") + ",";
                                            zeng += name;

                                            if (ValidateUtil.isNotNull(name)) {
                                                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                                                shopHd.add(shopDetailsHD);
                                            }

                                        }
                                    }
                                    if (!TextUtils.isEmpty(zeng)) {
                                        platformZeng = zeng;
                                        // The notice strip shown here is hidden again further down
                                        // whenever any promotion text exists, because that branch
                                        // always sets ll_affiche and sdlAffiche to GONE.
                                        ll_affiche.setVisibility(View.VISIBLE);
                                        sdlAffiche.setVisibility(View.VISIBLE);
                                        llShophdExtZeng.setVisibility(View.VISIBLE);
                                        tvShophdExtZeng.setText(platformZeng);
                                    } else {
                                        platformZeng = "";
                                        llShophdExtZeng.setVisibility(View.GONE);
                                    }

                                    /** 首单减（固定金额）*/
                                } else if (3 == bean.getData().get(i).getGameType()) {
                                    for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                        if (bean.getData().get(i).getRuleList().get(x) != null) {
                                            String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getRang());
                                            String awardStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getAward());
                                            String name = GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.kujiang.R.string.First_order_full) + rangStr + GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Less) + awardStr + " ";
                                            FistJian += name;

                                            if (ValidateUtil.isNotNull(name)) {
                                                ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                                                shopHd.add(shopDetailsHD);
                                            }

                                        }
                                    }
                                    if (!TextUtils.isEmpty(FistJian)) {
                                        platFirstJian = FistJian;
                                    } else {
                                        platFirstJian = "";
                                    }

                                    /** 首单赠（固定金额满xx）*/
                                } else if (4 == bean.getData().get(i).getGameType()) {
                                    for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                        if (bean.getData().get(i).getRuleList().get(x) != null) {
                                            String rangStr = StringUtils.getTrimDouble(bean.getData().get(i).getRuleList().get(x).getRang());
                                            String name = GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Gift) + (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null ? bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() : "") + ",";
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

                                // Re-evaluated after each active activity. The first-order row
                                // shows whichever of the two first-order texts exists, joined with
                                // ";", and is hidden only when both are empty.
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

                    //加上平台默认满减
                    List<GameRuleBean> platFormBeanList = SysDBUtils.getInstance().getPlatFormBeanList(-1L);
                    if (ValidateUtil.isAbsList(platFormBeanList) && platFormBeanList.get(0) != null) {
                        String rangStr = StringUtils.getTrimDouble(platFormBeanList.get(0).getRang());
                        String awardStr = StringUtils.getTrimDouble(platFormBeanList.get(0).getAward());
                        String name = GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Satisfy) + rangStr + GetTextUtil.getResText(AgentHomeActivity.this, com.eltalin.common.R.string.Less) + awardStr + " ";
                        jian += name;

                        //本地满减
                        ShopDetailsHD shopDetailsHD = new ShopDetailsHD(name);
                        shopHd.add(shopDetailsHD);

                        if (ValidateUtil.isNotNull(jian)) {
                            platformJian = jian;
                            llShophdExtJian.setVisibility(View.VISIBLE);
                            tvShophdExtJian.setText(platformJian);
                        } else {
                            platformJian = "";
                            llShophdExtJian.setVisibility(View.GONE);
                        }
                    }


                    //isWork为0时隐藏活动信息
                    if (isWork == 0) {
                        ll_affiche.setVisibility(View.GONE);
                        sdlAffiche.setVisibility(View.GONE);
                        flShophd.setVisibility(View.GONE);
                        isHaveMjDatas = false;
                        setMjVisibility(View.GONE);
                        llShophd.setVisibility(View.GONE);

                        llShophdContainer.setVisibility(View.GONE);
                    } else {
                        // With any promotion text present, the notice strip gives way to the chip
                        // layout and the promotion container. The reduction entry is enabled only
                        // if at least one chip was built.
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


                            // The same sequence is repeated four times so the single-line text is
                            // long enough to scroll continuously: gift, space, reduction plus
                            // first-order reduction, space, first-order gift.
                            marqueeTv.setText(platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng + platformZeng + " " + platformJian + platFirstJian + " " + platFirstZeng);

                            //滚动条
                            marqueeTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            marqueeTv.setSingleLine(true);
                            marqueeTv.setSelected(true);
                            marqueeTv.setFocusable(true);
                            marqueeTv.setFocusableInTouchMode(true);
                        }
                    }

                    // Rebuilds the stored rule set. Each active rule becomes one GameRuleBean
                    // combining the activity's fields with the rule's fields. Goods fields are
                    // copied only when the goods has a name. The shop's old rows are always
                    // cleared first, so the store holds just this response's active rules, or
                    // nothing when none are active.
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
                    //持久化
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
                                        if (bean.getData().get(i).getRuleList() != null && bean.getData().get(i).getRuleList().get(x) != null) {
                                            gameRuleBean.setgId(bean.getData().get(i).getRuleList().get(x).getId());
                                            gameRuleBean.setGname(bean.getData().get(i).getRuleList().get(x).getName());
                                            gameRuleBean.setRang(bean.getData().get(i).getRuleList().get(x).getRang());
                                            gameRuleBean.setAward(bean.getData().get(i).getRuleList().get(x).getAward());
                                            gameRuleBean.setGoodsId(bean.getData().get(i).getRuleList().get(x).getGoodsId());
                                            if (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null) {
                                                if (bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() != null) {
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
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure, the promotion views keep whatever state they already had.
                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 红包
     */
    protected void getShopRedPacketList() {
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_redpacket_detail.setLayoutManager(layoutManager2);
        recyclerView_redpacket_detail.setNestedScrollingEnabled(false);

        ApiHomeActions.getShopRedPacketList(shopId + "", new RequestCallBack<String>() {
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
                    if (bean.getError() != null) {
                        ToastUtil.showToast(AgentHomeActivity.this, bean.getError());
                    }
                    recyclerView_redpacket_detail.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }


    /**
     * Sorts the list in place by the items' own ordering and shows only the first item in the
     * strip. The adapter is created on the first call, and the strip is revealed only if the
     * hasCoupon preference is "1". Later calls just replace the adapter's data. The click listener
     * is set again on every call, replacing the previous one.
     */
    private void initCouponAdapter(List<ShopRedPacketListBean.DataBean> shopCouponDatas) {
        //排序后只展示第一个
        Collections.sort(shopCouponDatas);

        final ArrayList<ShopRedPacketListBean.DataBean> showDatas = new ArrayList<>();
        // The list is known to be non-empty here, because the caller checks the size before
        // calling.
        showDatas.add(shopCouponDatas.get(0));

        if (shopCouponAdapter == null) {
            shopCouponAdapter = new MeituanShopDetailRedPacketListAdapter(AgentHomeActivity.this, showDatas);
            if ("1".equals(SharePreferenceMethodUtils.getHasCoupon()))
                recyclerView_redpacket_detail.setVisibility(View.VISIBLE);
            recyclerView_redpacket_detail.setAdapter(shopCouponAdapter);
        } else {
            shopCouponAdapter.setData(showDatas);
        }

        shopCouponAdapter.setOnItemClickListener(new MeituanShopDetailRedPacketListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, final ShopRedPacketListBean.DataBean data, int position) {
                // Only a coupon whose isSplit is 0 opens the dialog. The dialog gets the full
                // sorted list, and picking an entry claims that coupon by its id.
                if (data.getIsSplit() != null && data.getIsSplit() == 0) {
                    shopCouponDialog = DialogFactory.createShopCoupon(AgentHomeActivity.this, shopCouponDatas, new DialogFactory.OnCouponSelectListener() {
                        @Override
                        public void onCouponSelect(ShopCouponDiloagAdapter adapter, int pos, ShopRedPacketListBean.DataBean dataBean) {
                            getShopRedPacketRob(dataBean.getId() + "");
                        }
                    });
                    shopCouponDialog.show();
                }

            }
        });
    }

    /**
     * 领取红包
     * */
    protected void getShopRedPacketRob(String couponId) {
        ApiHomeActions.getShopRedPacketRob(couponId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtils.showShort(com.eltalin.kujiang.R.string.Received_Successfully);
                    if (shopCouponDialog != null)
                        shopCouponDialog.dismiss();
                    //刷新红包列表
                    getShopRedPacketList();
                } else {
                    if (bean.getError() != null) {
                        ToastUtil.showToast(AgentHomeActivity.this, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }

    @Override
    public void initData() {

    }


    /**
     * Keeps the tabs in step when the user swipes. setChecked also triggers the RadioGroup
     * listener, which sets the same page and styling again. The collapsing layout then tracks the
     * new page's scrolling, but only if that fragment implements ScrollableContainer.
     */
    private class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }


        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    rb_demand.setChecked(true);
                    rb_demand.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_lbs_sou6));
                    rb_robbed_order.setBackground(getResources().getDrawable(com.eltalin.kujiang.R.color.white));
                    rb_refund_order.setBackground(getResources().getDrawable(com.eltalin.kujiang.R.color.white));
                    rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    shopcarview.setVisibility(View.VISIBLE);
                    setMjVisibility(View.VISIBLE);

                    break;
                case 1:
                    rb_robbed_order.setChecked(true);
                    rb_demand.setBackground(getResources().getDrawable(com.eltalin.kujiang.R.color.white));
                    rb_refund_order.setBackground(getResources().getDrawable(com.eltalin.kujiang.R.color.white));
                    rb_robbed_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_lbs_sou6));
                    rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    shopcarview.setVisibility(View.GONE);
                    setMjVisibility(View.GONE);

                    break;
                case 2:
                    rb_refund_order.setChecked(true);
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

            Fragment currentFragment = fragments.get(position);
            if (currentFragment instanceof ScrollableHelper.ScrollableContainer) {
                scrollableLayout.getHelper().setCurrentScrollableContainer(((ScrollableHelper.ScrollableContainer) currentFragment));
            }
        }

    }

    /**
     * Handles every registered click by view id. The share icons pick a mini program page path
     * from the style setting and share it. The favorite icons need a login, then add or remove the
     * favorite according to isLike. Search opens goods search for this shop. The promotion row,
     * the notice and the pull-back icon toggle the info block. The tab buttons switch pages, and
     * back closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.eltalin.kujiang.R.id.iv_main_fx:
            case com.eltalin.kujiang.R.id.iv_main_share:
                //按样式设置选择分享的小程序页面
                StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
                    @Override
                    public void onSuccess(StyleSettingBean.DataBean styleData) {
                        String path = "";
                        // A style value of 2 selects the index-mt page and anything else the
                        // index-new page. When the style setting can't be fetched,
                        // sysCommon.isMeiTuanStyle() decides between the same two paths.
                        if (styleData.getStyleValueId() != null && (styleData.getStyleValueId() - 2 == 0)) {
                            //美团样式
                            path = "/pages/index-mt/index-mt?shopId=" + shopId;
                        } else {
                            //默认样式
                            path = "/pages/index-new/index-new?shopId=" + shopId;
                        }
                        shareWexx(path);
                    }

                    @Override
                    public void onFiled(boolean isStyleManageOpen) {
                        String path = "";
                        if (sysCommon.isMeiTuanStyle()) {
                            //美团样式
                            path = "/pages/index-mt/index-mt?shopId=" + shopId;
                        } else {
                            //默认样式
                            path = "/pages/index-new/index-new?shopId=" + shopId;
                        }
                        shareWexx(path);
                    }
                });

                break;
            case com.eltalin.kujiang.R.id.iv_main_right_22:
            case com.eltalin.kujiang.R.id.rIv_shoucang:
            case com.eltalin.kujiang.R.id.iv_main_right:
            case com.eltalin.kujiang.R.id.iv_shoucang_black:
                // Without an access token, the stored token and password are cleared and the login
                // screen is opened; no favorite request is sent.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(AgentHomeActivity.this);
                    return;
                }

                if (!StringUtils.isEmpty(isLike)) {
                    // A value other than "0" or "1" leaves likeAction at -1, so neither request is
                    // sent.
                    int likeAction = -1;//默认不请求
                    switch (isLike) {
                        case "0":
                            likeAction = 0;
                            break;
                        case "1":
                            likeAction = 1;
                            break;
                    }

                    switch (likeAction) {
                        case 0:
                            getLikeAdd();
                            break;
                        case 1:
                            getLikeDel();
                            break;
                    }

                }
                break;
            case com.eltalin.kujiang.R.id.ll_search:
            case com.eltalin.kujiang.R.id.iv_main_right_right:
                JumpUtil.gotoSearchShopGoods(this, shopId + "");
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
            case com.eltalin.kujiang.R.id.tv_off:
                ll_affiche.setVisibility(View.GONE);
                sdlAffiche.setVisibility(View.GONE);
                break;
            // The entry hides while the detail view is open; the MJVIEW_CLOSE event restores it.
            // The detail data is loaded once, on the first tap, and only while the MJSQ preference
            // is "1".
            case com.eltalin.kujiang.R.id.ll_mjsq://满减社区
                //隐藏入口，满减详情只初始化一次
                setMjVisibility(View.GONE);
                String isHaveMJSQ = SharePreferenceMethodUtils.getIsHaveMJSQ();
                if (ValidateUtil.isNotNull(isHaveMJSQ) && isHaveMJSQ.equals("1") && !hasInitMJ) {
                    hasInitMJ = true;
                    mtmjView.initDatas(getSupportFragmentManager(), shopId + "");
                }
                mtmjView.show();
                break;
            case com.eltalin.kujiang.R.id.rb_demand://商品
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
            case com.eltalin.kujiang.R.id.rb_robbed_order://评价
                vp_content1.setCurrentItem(1);
                rb_demand.setBackground(getResources().getDrawable(com.eltalin.kujiang.R.color.white));
                rb_refund_order.setBackground(getResources().getDrawable(com.eltalin.kujiang.R.color.white));
                rb_robbed_order.setBackground(getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_lbs_sou6));
                rb_demand.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_robbed_order.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_refund_order.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                shopcarview.setVisibility(View.GONE);
                setMjVisibility(View.GONE);

                break;
            case com.eltalin.kujiang.R.id.rb_refund_order://详情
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

            case com.eltalin.kujiang.R.id.tv_back://返回
                finish();
                break;

        }
    }

    /**
     * Builds a mini program share message with this shop's path, titled with the shop name. When a
     * logo URL exists, returnBitMap downloads it and sends the message from a background thread.
     * Otherwise the launcher icon is scaled to 120×150, used as the thumbnail and sent right away.
     * The request targets the chat session scene and uses the app id from wxConfig.
     */
    private void shareWexx(String path) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.shopapp.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id);// 小程序原始id

        miniProgramObj.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shopName;// 小程序消息title
        msg.description = "小程序消息Desc";// 小程序消息desc

        if (!TextUtils.isEmpty(imageUrl)) {
            returnBitMap(imageUrl, msg);
        } else {
            //无店铺图片时使用本地资源
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.eltalin.kujiang.R.mipmap.ic_launcher);


            //小程序消息封面图片，小于128k
            Bitmap sendBitmap = Bitmap.createScaledBitmap(bitmap, 120, 150, true);

            bitmap.recycle();
            msg.thumbData = Util.bmpToByteArray(sendBitmap, true);  // 设置缩略图

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
            api.sendReq(req);
        }
    }

    //下载图片作为小程序分享封面后分享
    public void returnBitMap(final String url, final WXMediaMessage msg) {
        final Bitmap[] bitmap = {null};


        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl;
                try {
                    imageurl = new URL(url);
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

                        //小程序消息封面图片，小于128k
                        Bitmap sendBitmap = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);

                        bitmap[0].recycle();
                        msg.thumbData = Util.bmpToByteArray(sendBitmap, true);  // 设置缩略图

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
                        api.sendReq(req);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    //取消关注
    private void getLikeDel() {
        ApiMineActions.getUserShopLikeDelete(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(AgentHomeActivity.this, com.eltalin.common.R.string.Have_been_cancelled);
                    isLike = "0";//未收藏

                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));

                    iv_main_right_22.setImageDrawable(getResources().getDrawable(com.eltalin.kujiang.R.drawable.icon_nav_star));
                    ivMainRight.setSelected(false);
                    ivShoucangBlack.setSelected(false);
                    rIvShoucang.setImageResource(com.eltalin.kujiang.R.drawable.svg_shoucang_accent);

                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(AgentHomeActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }


    //添加关注
    private void getLikeAdd() {
        ApiMineActions.getUserShopLikeAdd(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("添加收藏" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonResponseBean bean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == bean.getStatus()) {
                    isLike = "1";//已关注
                    ToastUtil.showToast(AgentHomeActivity.this, com.eltalin.common.R.string.Add_success);
                    iv_main_right_22.setImageDrawable(getResources().getDrawable(com.eltalin.kujiang.R.drawable.icon_nav_star_checked));
                    ivMainRight.setSelected(true);
                    ivShoucangBlack.setSelected(true);

                    rIvShoucang.setImageResource(com.eltalin.kujiang.R.drawable.svg_shoucangselect_accent);

                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(AgentHomeActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(AgentHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for posted events of the
     * matching type, which is why this method can touch views. The restored reduction entry still
     * goes through the preference and isHaveMjDatas checks in setMjVisibility.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.MJVIEW_CLOSE:
                //满减显示
                setMjVisibility(View.VISIBLE);
                break;
            case CommonEventKey.REFRESH_SHOPCARVIEW://刷新购物车
                if (shopcarview != null) {
                    shopcarview.refresh();
                }
                break;

        }
    }

    /**
     * Sends an exit report with the user name, the operation code, shop id and shop name. It then
     * clears this shop's stored promotion rules, when a shop id exists, and unregisters from
     * EventBus as the counterpart of the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        OPERATING_DATA operatingUtils = new OPERATING_DATA();
        if (ValidateUtil.isNotNull(userName))
            operatingUtils.setUser(userName);
        operatingUtils.setOper("qt_si");
        operatingUtils.setSid(shopId);
        operatingUtils.setSne(shopName);
        String jsonInfo = operatingUtils.jsonInfo();
        new OperatingSubmitUtils().submitData(jsonInfo);
        if (shopId != null) {
            SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
        }
        EventBus.getDefault().unregister(this);


    }

    /**
     * Back first closes the reduction detail view if it is showing, and finishes the screen only
     * when it is not. It always reports the key as handled; every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mtmjView.isShow()) {
                mtmjView.hide();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
