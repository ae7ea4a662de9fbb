/*
 * Shows one shop's storefront picked from a list of shops passed in the launching intent: a
 * horizontal shop strip, a header with name, stars, favourite state and a top banner, a card of
 * running activities, and a single goods page wired to the cart view. onCreate parses the list and
 * takes its first entry as the selected shop, then builds the views and the goods page. A short
 * delayed post calls getShopInfo, which fills the header and, unless its reply fails to parse,
 * ends by calling getShopGame. Tapping another shop in the strip changes shopId and selectShopInfo
 * and repeats that chain. getShopGame turns the running activities into summary rows and mirrors
 * them as GameRuleBean records in a database cache keyed by shopId, which onDestroy clears after
 * sending a browse record. Request URLs use the shopId of send time, while the callbacks read
 * shopId, shopName, imageUrl and isWork when the reply arrives.
 */
package com.eltalin.o2o.activity.shop;

import am.widget.drawableratingbar.DrawableRatingBar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.GetTextUtil;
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
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.Util;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseApplication;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.o2o.adapter.shop.ShopHomePindanShopListAdapter;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.bean.ShopTopBannerBean;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.fragment.shop.PinDanShopDetailsClassFragment;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.shopcar.PinDanShopCarView;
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
import java.util.List;

/**
 * selectShopInfo 为当前选中的商家
 * 该变量会在点击商家列表时变化
 */
public class PinDanShopHomeActivity extends ShopBaseActicity implements View.OnClickListener {

    /**
     * Header texts; tvShopname and tvTitleShopname always receive the same name in getShopInfo,
     * one in the header body and one in the title bar.
     */
    private TextView tvShopname,tvCanziqu, tvScore, tvSeeshopdetails, tvTitleShopname;//标题
    private ImageView imgShoucang, imgSearch, imgBack, imgFenxiang, imgShoucangBlack;
    /**
     * Star bar drawn with the two favourite icons set in initView; getShopInfo sets its value and
     * disables it, so it only displays the score.
     */
    private DrawableRatingBar rbReviewstar;
    //商品清单
    private ScrollableLayout scrollableLayout;
    private ViewPager vpContent1;
    /**
     * Found in initView and handed to the goods fragment's constructor, together with shopcarview,
     * so both must exist before initGoodsPage runs.
     */
    private ShopCarDialog shopcardialog;
    private CardView cdHdContainer;
    /**
     * Activity rows filled by getShopGame: Jian holds reduction text, Zeng gift text and Shou the
     * first-order text; cdHdContainer wraps them and is hidden when isWork is 0 or all four
     * activity strings are empty.
     */
    private LinearLayout llZeng, llJian, llShou;
    private TextView tvZeng, tvJian, tvShou;

    private RelativeLayout rlTitle;
    private PinDanShopCarView shopcarview;
    private Banner bannerShopbg;
    private View vTitleBg;

    //商家列表
    private RecyclerView rvShoplist;
    /**
     * Built on the first call of initPinDanShopListAdapter; later calls only replace its data.
     */
    private ShopHomePindanShopListAdapter pindanShopListAdapter;

    //商家id
    private Long shopId;
    /**
     * Starts from the intent's first shop, is overwritten by each successful getShopInfo, in the
     * user's language when the preference is not "cn", and onDestroy reports whatever value is
     * current.
     */
    private String shopName = "";//商家名称
    private String affiche = "";
    /**
     * Shop avatar URL; used as the fallback banner image in getShopTopBanner and as the share
     * thumbnail source in onClick.
     */
    private String imageUrl = "";//商家头像
    /**
     * Stays 1 only when the intent holds no usable shop; a listed shop without a value gives 0.
     * getShopInfo overwrites it and stores it under "useriswork", and getShopGame hides the
     * activity card while it is 0.
     */
    private int isWork = 1;//营业状态
    /**
     * Read once from the first listed shop and passed to the goods fragment and the shop-details
     * jump; selecting another shop in the strip leaves it unchanged.
     */
    private Double distancePrice = 0.0;
    /**
     * Set by getShopInfo only when the reply carries a value; otherwise it keeps 0.0 or the
     * previous shop's value.
     */
    private Double startfree = 0.0;//起送价格
    /**
     * Shop list read from the intent under EXTRA_CODE.SHOP_LIST; null when the extra is missing,
     * in which case the strip, cart badges and initial selection are all skipped.
     */
    private ArrayList<ShopListBeanV2.DataBean> selectShop;
    /**
     * Read in initData and added to the browse record in onDestroy only when it is not empty.
     */
    private String userName = "";
    //活动满减字段
    private String platformJian = "";
    /**
     * These four activity strings are reset at the start of each successful getShopGame reply, so
     * a shop switch never keeps the previous shop's text.
     */
    private String platFirstJian = "";
    //活动满赠字段
    private String platformZeng = "";
    private String platFirstZeng = "";
    //用户偏好
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * The only page in vpContent1; each successful getShopInfo also passes it the shop info.
     */
    private PinDanShopDetailsClassFragment detailsClassFragment;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Replaced on every strip tap; getShopInfo copies its signSquareId into the info sent to the
     * goods fragment.
     */
    private ShopListBeanV2.DataBean selectShopInfo;

    /**
     * Callers must put a parcelable ArrayList of ShopListBeanV2.DataBean under SHOP_LIST; its
     * first entry becomes the initial selection.
     */
    public class EXTRA_CODE {
        public static final String SHOP_LIST = "shopList";
    }

    /**
     * Order matters: the intent is parsed before initGoodsPage because the fragment needs shopId,
     * isWork and distancePrice, and initView runs before initGoodsPage and initPinDanShopList
     * because they use the cart views and the strip it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages take what they show through their constructors, which the system can't call when
        // it re-creates them (rotation, a restored process): they are built anew instead.
        super.onCreate(null);
        // Needed for onEventMainThread to receive cart refresh events; onDestroy unregisters as
        // its last step.
        EventBus.getDefault().register(this);
        setContentView(com.eltalin.kujiang.R.layout.activity_shop_home_pindan);
        try {
            // Any exception while reading the extra is logged and swallowed, leaving shopId null
            // and the other fields at their defaults, so the page still builds.
            selectShop = getIntent().getParcelableArrayListExtra(EXTRA_CODE.SHOP_LIST);
            if (ValidateUtil.isAbsList(selectShop)) {
                selectShopInfo = selectShop.get(0);
                if (selectShopInfo != null) {
                    // A missing id becomes -1, so later requests send "-1"; when the list itself
                    // is absent shopId stays null and string concatenation sends the text "null".
                    shopId = selectShopInfo.getId() != null ? selectShopInfo.getId() : -1;
                    shopName = ValidateUtil.isNotNull(selectShopInfo.getShopName()) ? selectShopInfo.getShopName() : "";
                    imageUrl = selectShopInfo.getImageUrl();
                    // A missing value here gives 0, unlike the field default of 1, so the activity
                    // card stays hidden for that shop until getShopInfo stores a value.
                    isWork = selectShopInfo.getIsWork() != null ? selectShopInfo.getIsWork() : 0;
                    distancePrice = selectShopInfo.getDistancePrice() != null ? selectShopInfo.getDistancePrice() : 0;
                }
            }
        } catch (Exception e) {
            LogUtils.eTag("Error", e.getMessage());
        }
        //获取用户偏好
        sharePreferenceUtils = new SharePreferenceUtils(this);
        initView();
        initData();
        initListener();
        initGoodsPage();

        initPinDanShopList();

        // Posting defers the first load until onCreate has returned and the views and fragment
        // exist; the 2 ms delay only moves it to a later pass of the main looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopInfo();//获取商家信息 &&  查询商家游戏活动
            }
        }, 2);
    }

    private void initPinDanShopList() {
        // With no non-empty list no adapter is built and the strip stays empty.
        if (ValidateUtil.isAbsList(selectShop)) {
            initPinDanShopListAdapter(selectShop);
        }
    }

    /**
     * 适配拼单商家列表
     *
     * @param datas
     */
    private void initPinDanShopListAdapter(ArrayList<ShopListBeanV2.DataBean> datas) {
        // First call wires the click handler and a horizontal layout manager; the else branch
        // reuses the adapter and its listener.
        if (pindanShopListAdapter == null) {
            pindanShopListAdapter = new ShopHomePindanShopListAdapter(datas);
            pindanShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Marks the tapped shop before loading; from here shopId and selectShopInfo
                    // point at it for every later request and callback.
                    pindanShopListAdapter.setSelectPos(position);
                    shopId = pindanShopListAdapter.getData().get(position).getId();
                    selectShopInfo = pindanShopListAdapter.getData().get(position);
                    // getShopInfo itself requests the activities once its reply parses, and the
                    // call below requests them as well, so a tap refreshes header, goods page and
                    // activity rows.
                    getShopInfo();//获取商家信息 & 查询商家游戏活动 以及 刷新商品列表
                    getShopGame();
                }
            });
            pindanShopListAdapter.setLoadMoreView(new MLoadMoreView());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // The strip scrolls sideways, one card per shop in the intent list.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvShoplist.setLayoutManager(linearLayoutManager);
            rvShoplist.setAdapter(pindanShopListAdapter);
        } else {
            // setNewData swaps the adapter's list; the notify forces every visible item to redraw.
            pindanShopListAdapter.setNewData(datas);
            pindanShopListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * All header controls share onClick, which picks the action by the tapped view's id.
     */
    private void initListener() {

        imgShoucang.setOnClickListener(this);
        imgShoucangBlack.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        tvSeeshopdetails.setOnClickListener(this);
        imgFenxiang.setOnClickListener(this);

    }

    private void initGoodsPage() {
        // The fragment takes the cart view and dialog from initView and the first shop's
        // distancePrice and isWork as parsed in onCreate.
        detailsClassFragment = new PinDanShopDetailsClassFragment(distancePrice, isWork, shopcarview, shopcardialog);
        Bundle args = new Bundle();
        args.putString("type", "1");
        // shopId falls back to -1 when the intent gave none.
        args.putLong("shopId", shopId != null ? shopId : -1);
        args.putInt("hasSecondCategory", 0);
        detailsClassFragment.setArguments(args);
        fragments.add(detailsClassFragment);
        vpContent1.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragments));
        // With one page the offscreen limit keeps just that fragment alive.
        vpContent1.setOffscreenPageLimit(1);
        // Registers the goods fragment as the container scrollableLayout treats as scrollable.
        scrollableLayout.getHelper().setCurrentScrollableContainer(detailsClassFragment);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        rlTitle = (RelativeLayout) findViewById(com.eltalin.kujiang.R.id.rl_title);
        bannerShopbg = (Banner) findViewById(com.eltalin.kujiang.R.id.banner_shopbg);
        imgBack = (ImageView) findViewById(com.eltalin.kujiang.R.id.img_back);
        imgShoucang = (ImageView) findViewById(com.eltalin.kujiang.R.id.img_shoucang);
        imgSearch = (ImageView) findViewById(com.eltalin.kujiang.R.id.img_search);
        scrollableLayout = (ScrollableLayout) findViewById(com.eltalin.kujiang.R.id.scrollableLayout);
        vpContent1 = (ViewPager) findViewById(com.eltalin.kujiang.R.id.vp_content1);
        cdHdContainer = (CardView) findViewById(com.eltalin.kujiang.R.id.cd_hd_container);
        llZeng = (LinearLayout) findViewById(com.eltalin.kujiang.R.id.ll_zeng);
        tvZeng = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_zeng);
        llJian = (LinearLayout) findViewById(com.eltalin.kujiang.R.id.ll_jian);
        tvJian = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_jian);
        llShou = (LinearLayout) findViewById(com.eltalin.kujiang.R.id.ll_shou);
        tvShou = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_shou);
        tvShopname = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_shopname);
        tvCanziqu = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_canziqu);
        rbReviewstar = (DrawableRatingBar) findViewById(com.eltalin.kujiang.R.id.rb_reviewstar);
        tvScore = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_score);
        tvSeeshopdetails = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_seeshopdetails);
        shopcardialog = (ShopCarDialog) findViewById(com.eltalin.kujiang.R.id.shopcardialog);
        shopcarview = (PinDanShopCarView) findViewById(com.eltalin.kujiang.R.id.shopcarview);
        imgShoucangBlack = (ImageView) findViewById(com.eltalin.kujiang.R.id.img_shoucang_black);
        tvTitleShopname = (TextView) findViewById(com.eltalin.kujiang.R.id.tv_title_shopname);
        imgFenxiang = (ImageView) findViewById(com.eltalin.kujiang.R.id.img_fenxiang);
        rvShoplist = (RecyclerView) findViewById(com.eltalin.kujiang.R.id.rv_shoplist);
        vTitleBg = findViewById(com.eltalin.kujiang.R.id.v_titleBg);

        // The rating bar shows the two favourite icons as its two star states.
        Drawable drawable1 = getResources().getDrawable(com.eltalin.kujiang.R.drawable.icon_shoucang);
        Drawable drawable2 = getResources().getDrawable(com.eltalin.kujiang.R.drawable.icon_shoucang2);
        rbReviewstar.setRatingDrawable(drawable1, drawable2);
        // Pushes the title bar below the status bar so its buttons stay tappable.
        BarUtils.addMarginTopEqualStatusBarHeight(rlTitle);
        // Posted so it runs after layout, when vTitleBg has layout params; the background grows by
        // the status bar height to cover the area the margin above leaves uncovered.
        vTitleBg.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = vTitleBg.getLayoutParams();
                layoutParams.height += BarUtils.getStatusBarHeight();
                vTitleBg.setLayoutParams(layoutParams);
            }
        });
        // Light status-bar mode, so the bar's icons suit a light background.
        BarUtils.setStatusBarLightMode(this, true);
        //加载商品角标
        ArrayList<Long> showGoodsShops = new ArrayList<>();
        if (ValidateUtil.isAbsList(selectShop)) {
            for (ShopListBeanV2.DataBean dataBean : selectShop) {
                if (dataBean.getId() != null) {
                    showGoodsShops.add(dataBean.getId());
                }
            }
            shopcarview.setShowShops(showGoodsShops);
        }
    }

    /**
     * 获取商家信息
     */
    private void getShopInfo() {
        // shopId is joined into the request when it is sent; a tap during the request changes
        // later requests, not this one.
        ApiHomeActions.getShopInfo("" + shopId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopInfoBean shopInfoBean = null;
                try {
                    // A parse failure or empty body leaves the bean null and returns without
                    // calling getShopGame, so the activity rows are not refreshed on that path.
                    shopInfoBean = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (shopInfoBean == null) {
                    return;
                }
                try {
                    // Status 1 is treated as success; any other status shows the server's error
                    // text, then getShopGame still runs.
                    if (1 == shopInfoBean.getStatus()) {
                        if (shopInfoBean.getInfo() != null) {
                            if (shopInfoBean.getInfo().getShopName() != null) {
                                shopName = shopInfoBean.getInfo().getShopName();
                            }
                            if (shopInfoBean.getInfo().getStartFree() != null) {
                                startfree = shopInfoBean.getInfo().getStartFree();
                            }

                            Integer isLike = shopInfoBean.getInfo().getIsLike();
                            // Both favourite icons mirror isLike == 1, and onClick reads
                            // imgShoucang's state to choose between adding and deleting.
                            imgShoucangBlack.setSelected(isLike != null && (isLike - 1 == 0));
                            imgShoucang.setSelected(isLike != null && (isLike - 1 == 0));
                            /*商家多语言*/
                            String GetNewLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                            if (!TextUtils.isEmpty(GetNewLanguage) && !GetNewLanguage.equals("cn")) {
                                shopName = LanguageUtils.getGsonString(shopInfoBean.getInfo().getShopNameLang(), mContext);
                                affiche = LanguageUtils.getGsonString(shopInfoBean.getInfo().getAfficheLang(), mContext);
                            } else {
                                shopName = shopInfoBean.getInfo().getShopName();//商家名称
                                affiche = shopInfoBean.getInfo().getAffiche();//商家公告
                            }
                            tvShopname.setText(shopName);
                            tvTitleShopname.setText(shopName);
                            imageUrl = shopInfoBean.getInfo().getImageUrl();
                            // Unboxing throws if the reply has no isWork; the outer catch then
                            // skips the banner, stars and fragment update below, but getShopGame
                            // still runs.
                            isWork = shopInfoBean.getInfo().getIsWork();
                            sharePreferenceUtils.putInt("useriswork", isWork);
                            //其他杂项
                            setShopTopBanner(shopInfoBean.getInfo().getImageUrlB());
                            shopInfoBean.getInfo().getIsPeiSong();
                            Integer isDaoDian = shopInfoBean.getInfo().getIsDaoDian();
                            // Value 1 shows the tv_canziqu label; other values leave its
                            // visibility as it was.
                            if (isDaoDian != null && (isDaoDian - 1 == 0)) {
                                tvCanziqu.setVisibility(View.VISIBLE);
                            }
                            try {
                                // A score that fails to parse leaves the stars untouched; the cast
                                // truncates, so a score of 4.8 shows 4 stars while tvScore shows
                                // the formatted text.
                                double score = Double.valueOf(shopInfoBean.getInfo().getScore());//商家星级
                                rbReviewstar.setRating((int) score);
                                rbReviewstar.setEnabled(false);
                            } catch (Exception e) {

                            }
                            // With no score the text reads 5.0 and the stars keep their previous
                            // value.
                            if (shopInfoBean.getInfo().getScore() != null) {
                                String singlePointNum = NumberFormatUtil.getSinglePointNum(shopInfoBean.getInfo().getScore(), false);//商家星级
                                tvScore.setText(singlePointNum);
                            } else {
                                tvScore.setText("5.0");//商家星级
                            }
                            // The fragment receives the full info only after signSquareId is
                            // copied from selectShopInfo, which the goods list uses for ordering.
                            if (detailsClassFragment != null) {
                                ShopInfoBean.InfoBean infoBean = shopInfoBean.getInfo();
                                //将拼单信息中的排序id传递给左侧二级分类,用于商品列表的排序
                                infoBean.setSignSquareId(selectShopInfo.getSignSquareId());
                                detailsClassFragment.initShopInfo(infoBean);
                            }
                        }
                    } else {
                        ToastUtil.showToast(PinDanShopHomeActivity.this, shopInfoBean.getError());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                //商家头部数据刷新后,查询游戏活动
                getShopGame();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                //无论失败成功,都需要进行游戏活动查询
                getShopGame();
                ToastUtil.showToast(PinDanShopHomeActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * 设置顶部商家大图
     *
     * @param imageUrlB
     */
    protected void setShopTopBanner(String imageUrlB) {
        // Empty URL skips Glide and asks the banner endpoint; otherwise the bitmap is only
        // preloaded to learn whether the image loads, and on success the banner gets the URL, not
        // the bitmap.
        if (ValidateUtil.isNull(imageUrlB)) {
            getShopTopBanner();
        } else {
            Glide.with(this).load(imageUrlB).asBitmap().listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    //大图加载失败时改用店铺轮播图接口
                    getShopTopBanner();
                    // Returning false leaves Glide's own failure handling in place after switching
                    // to the banner request.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    List<String> images = new ArrayList<>();
                    images.add(imageUrlB);
                    initBannerSetting(images);
                    // Returning false lets Glide also deliver the bitmap to the preload target as
                    // usual.
                    return false;
                }
            }).preload();
        }
    }

    /**
     * 店铺顶部轮播图接口
     */
    private void getShopTopBanner() {
        // One list shared by whichever callback runs; it can reach the banner empty when the shop
        // has no banners and no avatar.
        final List<String> images = new ArrayList<>();
        ApiHomeActions.getShopTopBanner("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("请求店铺banner", responseInfo.result);
                ShopTopBannerBean shopTopBannerBean = new Gson().fromJson(responseInfo.result, ShopTopBannerBean.class);
                // The checks cover a null bean from an empty body and a missing status before
                // status 1 is tested.
                if (shopTopBannerBean != null && shopTopBannerBean.getStatus() != null && 1 == shopTopBannerBean.getStatus()) {
                    // Each non-null banner item contributes its image URL, in server order; items
                    // with a null URL are still added.
                    if (ValidateUtil.isAbsList(shopTopBannerBean.getData())) {
                        for (int i = 0; i < shopTopBannerBean.getData().size(); i++) {
                            ShopTopBannerBean.DataBean dataBean = shopTopBannerBean.getData().get(i);
                            if (dataBean != null) {
                                images.add(dataBean.getImageUrl());
                            }
                        }
                    } else {
                        // Status 1 with no banner data falls back to the avatar alone, if present.
                        if (ValidateUtil.isNotNull(imageUrl)) {
                            images.add(imageUrl);
                        }
                    }
                    initBannerSetting(images);
                } else {
                    // Non-success status also falls back to the avatar, then shows the server
                    // error when there is one.
                    if (ValidateUtil.isNotNull(imageUrl)) {
                        images.add(imageUrl);
                    }
                    initBannerSetting(images);
                    if (shopTopBannerBean != null && shopTopBannerBean.getError() != null) {
                        ToastUtil.showToast(PinDanShopHomeActivity.this, shopTopBannerBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (ValidateUtil.isNotNull(imageUrl)) {
                    // Network failure shows the avatar banner and a connection toast.
                    images.add(imageUrl);
                }
                initBannerSetting(images);
                ToastUtil.showToast(PinDanShopHomeActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Every call reapplies loader, indicator, a 5000 ms interval and the image list, then starts
     * the banner only while the activity is alive, because the callbacks above can arrive after it
     * has been destroyed.
     */
    private void initBannerSetting(List<String> images) {
        //设置轮播图
        bannerShopbg.setImageLoader(new GlideImageLoader());
        //设置指示器位置（当banner模式中有指示器时）
        bannerShopbg.setIndicatorGravity(6);
        //设置轮播时间
        bannerShopbg.setDelayTime(5000);
        //设置图片网址或地址的集合
        bannerShopbg.setImages(images);
        //banner设置方法全部调用完毕时最后调用
        boolean destroy = ActivityUtils.isDestroy(this);
        if (!destroy) {
            bannerShopbg.start();
        } else {
            bannerShopbg.stopAutoPlay();
        }
    }

    /**
     * Reads the activities of the current shopId, builds the summary rows, then replaces that
     * shop's cached GameRuleBean records.
     */
    private void getShopGame() {
        ApiHomeActions.getShopGame("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                Gson gson = new Gson();
                PlatformListBeanV2 shopGameBean = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                String jian = "";
                String FistJian = "";
                String zeng = "";
                String FistZeng = "";
                // Locals collect text within this reply; the fields are cleared first so rows of a
                // previous shop never remain.
                platformJian = "";
                platFirstJian = "";
                platformZeng = "";
                platFirstZeng = "";
                // Only status 1 changes rows or the cache; other statuses leave both as they were.
                if (1 == shopGameBean.getStatus()) {
                    llJian.setVisibility(View.GONE);
                    llZeng.setVisibility(View.GONE);
                    //商家活动数据
                    final ArrayList<ShopDetailsHD> shopHd = new ArrayList<>();
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            // A game counts only when its start is at or before this time and its
                            // end at or after it, both inclusive; the time is read again for each
                            // game.
                            Long aLong1 = Long.parseLong(DateTimeUtils.timeStamp());
                            if (shopGameBean.getData().get(i).getStartTime() <= aLong1 && shopGameBean.getData().get(i).getEndTime() >= aLong1) {
                                // Type 1 builds reduction text that gets a row of its own.
                                if (1 == shopGameBean.getData().get(i).getGameType()) {
                                    for (int x = 0; shopGameBean.getData().get(i).getRuleList() != null && x < shopGameBean.getData().get(i).getRuleList().size(); x++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(x) != null) {
                                            String hd = "";
                                            String s = "";
                                            // A rule's name wins; otherwise text is built from
                                            // Satisfy, rang, Less and award, e.g. rang 30 and
                                            // award 5 give the Satisfy text, "30", the Less text,
                                            // "5" and a trailing space that separates rules.
                                            if (ValidateUtil.isNotNull(shopGameBean.getData().get(i).getRuleList().get(x).getName())) {
                                                s = shopGameBean.getData().get(i).getRuleList().get(x).getName() + " ";
                                                jian = jian + s;
                                            } else {
                                                hd = GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + shopGameBean.getData().get(i).getRuleList().get(x).getRang() + GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Less) +
                                                        shopGameBean.getData().get(i).getRuleList().get(x).getAward() + " ";
                                                s = hd;
                                                jian = jian + s;
                                            }


                                            // Only non-empty pieces are turned into ShopDetailsHD
                                            // entries.
                                            if (ValidateUtil.isNotNull(s)) {
                                                final ShopDetailsHD shopDetailsHD = new ShopDetailsHD(s);
                                                shopHd.add(shopDetailsHD);
                                            }
                                        }
                                    }
                                    // jian lives across the whole reply, so two running type 1
                                    // games join into one row, and the row is rewritten after each
                                    // such game.
                                    if (!TextUtils.isEmpty(jian)) {
                                        platformJian = jian;
                                        llJian.setVisibility(View.VISIBLE);
                                        tvJian.setText(platformJian);
                                    } else {
                                        llJian.setVisibility(View.GONE);
                                        platformJian = "";
                                    }
                                    //平台满赠
                                } else if (2 == shopGameBean.getData().get(i).getGameType()) {
                                    // Type 2 gift text: the rule name, or Satisfy, rang, Gift and
                                    // the goods name, empty when goods info is missing, ending in
                                    // a comma, e.g. rang 50 with goods "Cola" gives
                                    // "...50...Cola,".
                                    for (int x = 0; shopGameBean.getData().get(i).getRuleList() != null && x < shopGameBean.getData().get(i).getRuleList().size(); x++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(x) != null) {
                                            String hd = "";
                                            String s = "";

                                            if (ValidateUtil.isNotNull(shopGameBean.getData().get(i).getRuleList().get(x).getName())) {
                                                s = shopGameBean.getData().get(i).getRuleList().get(x).getName() + " ";
                                                zeng = zeng + s;
                                            } else {
                                                hd = GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + shopGameBean.getData().get(i).getRuleList().get(x).getRang() + GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Gift) +
                                                        (shopGameBean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null ? shopGameBean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() : "") + ",";
                                                s = hd;
                                                zeng = zeng + s;
                                            }

                                            if (ValidateUtil.isNotNull(s)) {
                                                final ShopDetailsHD shopDetailsHD = new ShopDetailsHD(s);
                                                shopHd.add(shopDetailsHD);
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(zeng)) {
                                        platformZeng = zeng;
                                        llZeng.setVisibility(View.VISIBLE);
                                        tvZeng.setText(platformZeng);
                                    } else {
                                        platformZeng = "";
                                        llZeng.setVisibility(View.GONE);
                                    }
                                    //平台首单满减
                                } else if (3 == shopGameBean.getData().get(i).getGameType()) {
                                    // Type 3 builds reduction text like type 1 but starts with
                                    // First_order_full and goes into platFirstJian, shown only
                                    // through the Shou row.
                                    for (int x = 0; shopGameBean.getData().get(i).getRuleList() != null && x < shopGameBean.getData().get(i).getRuleList().size(); x++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(x) != null) {
                                            String hd = "";
                                            String s = "";
                                            if (ValidateUtil.isNotNull(shopGameBean.getData().get(i).getRuleList().get(x).getName())) {
                                                s = shopGameBean.getData().get(i).getRuleList().get(x).getName() + " ";
                                                FistJian = FistJian + s;
                                            } else {
                                                hd = GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.kujiang.R.string.First_order_full) + shopGameBean.getData().get(i).getRuleList().get(x).getRang() + GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Less) +
                                                        shopGameBean.getData().get(i).getRuleList().get(x).getAward() + " ";
                                                s = hd;
                                                FistJian = FistJian + s;
                                            }
                                            if (ValidateUtil.isNotNull(s)) {
                                                final ShopDetailsHD shopDetailsHD = new ShopDetailsHD(s);
                                                shopHd.add(shopDetailsHD);
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(FistJian)) {
                                        platFirstJian = FistJian;
                                    } else {
                                        platFirstJian = "";
                                    }
                                    //平台首单满赠
                                } else if (4 == shopGameBean.getData().get(i).getGameType()) {
                                    // Type 4 builds gift text like type 2 and goes into
                                    // platFirstZeng for the Shou row.
                                    for (int x = 0; shopGameBean.getData().get(i).getRuleList() != null && x < shopGameBean.getData().get(i).getRuleList().size(); x++) {
                                        if (shopGameBean.getData().get(i).getRuleList().get(x) != null) {
                                            String hd = "";
                                            String s = "";
                                            if (ValidateUtil.isNotNull(shopGameBean.getData().get(i).getRuleList().get(x).getName())) {
                                                s = shopGameBean.getData().get(i).getRuleList().get(x).getName() + " ";
                                                FistZeng = FistZeng + s;
                                            } else {
                                                hd = GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Satisfy) + shopGameBean.getData().get(i).getRuleList().get(x).getRang() + GetTextUtil.getResText(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Gift) +
                                                        (shopGameBean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null ? shopGameBean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() : "") + ",";
                                                s = hd;
                                                FistZeng = FistZeng + s;
                                            }
                                            if (ValidateUtil.isNotNull(s)) {
                                                final ShopDetailsHD shopDetailsHD = new ShopDetailsHD(s);
                                                shopHd.add(shopDetailsHD);
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(FistZeng)) {
                                        platFirstZeng = FistZeng;
                                    } else {
                                        platFirstZeng = "";
                                    }
                                }
                                // Checked after each running game; the row joins both parts with
                                // ";", so only a first-order reduction "X " shows "X ;".
                                if (ValidateUtil.isNull(platFirstJian) && ValidateUtil.isNull(platFirstZeng)) {
                                    llShou.setVisibility(View.GONE);
                                }
                                if (ValidateUtil.isNotNull(platFirstJian) || ValidateUtil.isNotNull(platFirstZeng)) {
                                    llShou.setVisibility(View.VISIBLE);
                                    tvShou.setText(platFirstJian + ";" + platFirstZeng);
                                }
                            }
                        }
                    }
                    // The card needs an open shop and at least one of the four strings; isWork 0
                    // hides it regardless.
                    if (isWork != 0) {
                        if (TextUtils.isEmpty(platformZeng) && TextUtils.isEmpty(platformJian) && TextUtils.isEmpty(platFirstJian) && TextUtils.isEmpty(platFirstZeng)) {
                            cdHdContainer.setVisibility(View.GONE);
                        } else {
                            cdHdContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        cdHdContainer.setVisibility(View.GONE);
                    }
                    // Second pass over the same reply flattens each running game's rules into
                    // cache records.
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<GameRuleBean>();
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            // This pass compares the game window against
                            // System.currentTimeMillis().
                            Long aLong1 = System.currentTimeMillis();
                            if (shopGameBean.getData().get(i).getStartTime() <= aLong1 && shopGameBean.getData().get(i).getEndTime() >= aLong1) {
                                for (int x = 0; shopGameBean.getData().get(i).getRuleList() != null && x < shopGameBean.getData().get(i).getRuleList().size(); x++) {
                                    if (shopGameBean.getData().get(i).getRuleList().get(x) != null) {
                                        // One record per non-null rule; the game's id, type,
                                        // times, limits and texts are copied into each, plus
                                        // shopId as read at reply time.
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(shopGameBean.getData().get(i).getId());
                                        gameRuleBean.setBossType(shopGameBean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(shopGameBean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(shopGameBean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(shopGameBean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(shopGameBean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(shopGameBean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(shopGameBean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(shopGameBean.getData().get(i).getNote());
                                        gameRuleBean.setShopId(shopId);
                                        if (shopGameBean.getData().get(i).getRuleList() != null && shopGameBean.getData().get(i).getRuleList().get(x) != null) {
                                            gameRuleBean.setgId(shopGameBean.getData().get(i).getRuleList().get(x).getId());
                                            gameRuleBean.setGname(shopGameBean.getData().get(i).getRuleList().get(x).getName());
                                            gameRuleBean.setRang(shopGameBean.getData().get(i).getRuleList().get(x).getRang());
                                            gameRuleBean.setAward(shopGameBean.getData().get(i).getRuleList().get(x).getAward());
                                            gameRuleBean.setGoodsId(shopGameBean.getData().get(i).getRuleList().get(x).getGoodsId());
                                            // Gift goods fields are copied only when goods info
                                            // exists and has a name.
                                            if (shopGameBean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null && shopGameBean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(shopGameBean.getData().get(i).getRuleList().get(x).getGoodsInfo().getId());
                                                gameRuleBean.setSname(shopGameBean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(shopGameBean.getData().get(i).getRuleList().get(x).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(shopGameBean.getData().get(i).getRuleList().get(x).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(shopGameBean.getData().get(i).getRuleList().get(x).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(shopGameBean.getData().get(i).getRuleList().get(x).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // Both branches clear the current shop's cached records; only a non-empty list
                    // is saved afterwards, so an empty reply leaves no records for that shop.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);//清除所有活动
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);//清除所有活动
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure leaves rows and cache untouched and only shows a toast.
                ToastUtil.showToast(PinDanShopHomeActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * 领取商家红包
     *
     * @param redId
     */
    protected void getShopRedPacketRob(String redId) {
        // Claims the red packet with the given id; status 1 shows a fixed success text, other
        // statuses show the server error only when one is present.
        ApiHomeActions.getShopRedPacketRob(redId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean reqBean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == reqBean.getStatus()) {
                    ToastUtil.showToast(PinDanShopHomeActivity.this, "领取成功！");
                } else {
                    if (reqBean.getError() != null) {
                        ToastUtil.showToast(PinDanShopHomeActivity.this, reqBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(PinDanShopHomeActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    @Override
    public void initData() {
        // Read once here; used only for the browse record in onDestroy.
        userName = SharePreferenceMethodUtils.getShareUserName();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eltalin.kujiang.R.id.img_back:
                finish();
                break;
            case com.eltalin.kujiang.R.id.img_shoucang:
            case com.eltalin.kujiang.R.id.img_shoucang_black://收藏、取消收藏
                // No access token: stored token and password are cleared and the login page opens
                // instead of changing the favourite.
                if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(this);
                } else {
                    // imgShoucang's selection, set by getShopInfo and the favourite callbacks,
                    // decides whether this tap deletes or adds.
                    if (imgShoucang.isSelected()) {
                        getLikeDel();
                    } else {
                        getLikeAdd();
                    }
                }
                break;
            case com.eltalin.kujiang.R.id.img_search://店内搜索
                /*店铺搜索跳转*/
                HomeSearchUtils.gotoNweSearch(this);
                break;
            case com.eltalin.kujiang.R.id.img_fenxiang: {
                //分享应用下载链接
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.putExtra("android.intent.extra.TEXT",
                        GetTextUtil.getResText(this, com.eltalin.kujiang.R.string.ImUsing)
                                + getResources().getString(com.talrelor.pay.R.string.app_name)
                                + "http://www.app-vendor.example/xiangmuxiazai/" + BaseApplication.APP_ID + "/index.html");
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getResources().getString(com.eltalin.common.R.string.share_to)));
                break;
            }
            case com.eltalin.kujiang.R.id.iv_main_fx://分享
                //分享
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.app-vendor.example"; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = getResources().getString(com.eltalin.common.R.string.wxapp_id);// 小程序原始id
                miniProgramObj.path = "/pages/shopGoodsList/shopGoodsList?shopId=" + shopId;// 小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = shopName;// 小程序消息title
                msg.description = "小程序消息Desc";// 小程序消息desc
                if (!TextUtils.isEmpty(imageUrl)) {
                    // With an avatar URL the thumbnail is downloaded on a background thread, which
                    // also sends the request.
                    returnBitMap(imageUrl, msg);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), com.eltalin.kujiang.R.mipmap.ic_launcher);
                    // The launcher icon is scaled to 120x150 and the original recycled, since only
                    // the scaled copy is sent.
                    Bitmap sendBitmap = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
                    bitmap.recycle();
                    msg.thumbData = Util.bmpToByteArray(sendBitmap, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    // WXSceneSession sends the card into a chat.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
                    api.sendReq(req);
                }
                break;
            case com.eltalin.kujiang.R.id.tv_seeshopdetails://进入店铺评论界面

                // Passes the current shopId with the distancePrice read in onCreate.
                JumpUtil.gotoShopReviewAndInfoActivity(this, shopId, distancePrice);
                break;
        }
    }

    /**
     * 下载网络图片并填充微信分享的实体类
     *
     * @param url 图片的网址
     */
    public void returnBitMap(final String url, final WXMediaMessage msg) {
        // A one-element array lets the Runnable store the bitmap, since captured locals must be
        // effectively final.
        final Bitmap[] bitmap = {null};
        // Network reads must run off the main thread; the share request is sent from this thread
        // as well.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl = null;

                try {
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap[0] = BitmapFactory.decodeStream(is);
                    is.close();
                    // An image that does not decode ends the thread silently, so no share is sent.
                    if (bitmap[0] == null) {
                        return;
                    }

                    // Thumbnail scaled to 200x200; the full bitmap is recycled once the copy
                    // exists.
                    Bitmap sendBitmap = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);
                    bitmap[0].recycle();
                    msg.thumbData = Util.bmpToByteArray(sendBitmap, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, wxConfig.getWxAppId(mContext), true);
                    api.sendReq(req);
                } catch (IOException e) {
                    // IOException during download or send is only logged, and no share happens.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 取消收藏接口
     */
    private void getLikeDel() {
        // Deletes the favourite for the current shopId.
        ApiMineActions.getUserShopLikeDelete("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonResponseBean reqBean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == reqBean.getStatus()) {
                    ToastUtil.showToast(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Have_been_cancelled);
                    // Delete posts SHOP_TO_MYLIKE and then LIKE_SHOP; add posts only LIKE_SHOP.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.SHOP_TO_MYLIKE));
                    imgShoucangBlack.setSelected(false);
                    // Both icons are cleared together so onClick's next check on imgShoucang adds
                    // again.
                    imgShoucang.setSelected(false);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(PinDanShopHomeActivity.this, reqBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 添加收藏接口
     */
    private void getLikeAdd() {
        // Adds the favourite for the current shopId; on success both icons become selected.
        ApiMineActions.getUserShopLikeAdd("" + shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("添加收藏" + responseInfo.result.toString());
                Gson gson = new Gson();
                CommonResponseBean reqBean = gson.fromJson(responseInfo.result, CommonResponseBean.class);
                if (1 == reqBean.getStatus()) {
                    ToastUtil.showToast(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Add_success);
                    imgShoucangBlack.setSelected(true);
                    imgShoucang.setSelected(true);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.LIKE_SHOP));
                } else {
                    ToastUtil.showToast(PinDanShopHomeActivity.this, reqBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(PinDanShopHomeActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * EventBus delivers events to registered methods with this name on the main thread; only
     * REFRESH_SHOPCARVIEW has an effect here, other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            //刷新购物车
            case CommonEventKey.REFRESH_SHOPCARVIEW:
                if (shopcarview != null) {
                    // Null check covers events arriving before initView has found the cart view.
                    shopcarview.refresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //浏览商家统计
        OPERATING_DATA operatingUtils = new OPERATING_DATA();
        if (ValidateUtil.isNotNull(userName)) {
            operatingUtils.setUser(userName);
        }
        operatingUtils.setOper("qt_si");
        operatingUtils.setSid(shopId);
        operatingUtils.setSne(shopName);
        String jsonInfo = operatingUtils.jsonInfo();
        OperatingSubmitUtils utils = new OperatingSubmitUtils();
        utils.submitData(jsonInfo);

        /*
         * 在退出时清除对于该店铺的活动缓存
         * */
        if (shopId != null) {
            // Clears only the current shop's cached activities; a null shopId skips this.
            SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
        }
        // Unregistered last, after the cache is cleared.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back finishes the page and returns true, consuming the event so the default back
            // handling does not also run.
            case KeyEvent.KEYCODE_BACK://返回键直接关闭页面
                finish();
                result = true;
                break;
            default:
                // Every other key gets the superclass handling.
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
}
