/*
 * Builds the takeaway home page: a header of banner, entry, hot-word, timed-goods, preferred-shop
 * and activity widgets above a tabbed ViewPager of shop lists, inside a ScrollableLayout and a
 * SwipeRefreshLayout. onCreateView inflates the layout, registers on EventBus and wires listeners;
 * the lazy onLoadData then reads the saved city or starts a one-shot AMap fix, builds the pages
 * and tabs, and applies the style setting. Scroll offsets from the ScrollableLayout drive the
 * collapsing search bar and the tab bar colour. EventBus events (city, address, store,
 * scroll-to-top/float, timed-goods status) update the location text and trigger onRefresh, which
 * reloads every header widget and child page. A draggable floating cart button snaps to the
 * nearest side and opens the cart on a short tap.
 */
package com.eltalin.o2o.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.jauker.widget.BadgeView;
import com.eltalin.baidushenghuo.activity.mine.MyMessageActivity;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.MCommonNavigator;
import com.eltalin.o2o.widget.TimeShopView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeCenterBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeGroupView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.eltalin.o2o.widget.meituan.home.HomeCategoryIndicatorItemView;
import com.eltalin.o2o.widget.meituan.home.MeiTuanHomeHotWordsView;
import com.eltalin.o2o.widget.takeaway.TakeawayPreferredShopMainView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 美团模板：外卖主页面(附近商家和发现好菜)
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class MeiTuanTakeawayFragment extends LazyFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts empty and is overwritten from preferences in initDatas, from a location fix, or from
     * CITY_SELECT and ADDRESS_SELECT events.
     */
    private String city = "";
    /**
     * Kept as strings because they are read from and written to preferences in that form; a
     * location fix turns the doubles into text by appending "".
     */
    private String lat, lng;
    /**
     * Only created when initDatas finds no complete saved city and coordinates; onDestroy stops
     * and releases it and sets it back to null.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Filled from the same fl_hotsearch id as flHotsearch, so both fields refer to one view.
     */
    private MeiTuanHomeHotWordsView meiTuanHomeHotWordsView; //搜索热词view，需要刷新
    private RelativeLayout rlSearch;
    private MagicIndicator midClass;
    private ViewPager vpContent;
    private ScrollableLayout scrollableLayout;
    private SwipeRefreshLayout srlRefresh;
    private MeiTuanHomeHotWordsView flHotsearch;
    private EgglaHomeBannerView ehbTopbanner;
    private EgglaHomeIndustryView eivEntra;
    private EgglaHomeCenterBannerView ehbCenterbanner;
    private TimeShopView tgvTimegoods;
    private TakeawayPreferredShopMainView psPrgoods;
    private EgglaHomeGroupView ehgvActivityarea;
    private RelativeLayout imgFloatshopcar;
    private BadgeView badgeView;
    private FrameLayout flSearch;
    private FrameLayout activityMeituansearchVTop;
    private View vSearchmarginleft;
    private ImageView imgBack;
    private View vBgmask;
    private ImageView imgBackBlack;
    private LinearLayout llLocatino;
    private TextView tvLocation;
    private ImageView imgMessage;
    private View mView;
    /**
     * Pages of vpContent in tab order; index 0 is always the nearby-shops page, and each entry is
     * cast to ScrollableHelper.ScrollableContainer when selected.
     */
    private List<Fragment> mFragments;

    /**
     * Created on each initFragments call; onRefresh checks it for null because onRefresh can run
     * before the first lazy load builds the pages.
     */
    private NearbyShopFragment nearbyShopFragment; //附近商家fragment
    /**
     * Null unless the saved flag says the find-good-dishes page is enabled, so onRefresh checks it
     * before calling refresh.
     */
    private MeiTuanFindGoodsFragment meiTuanFindGoodsFragment; //发现好菜fragment

    /**
     * Container whose width and height bound where the floating cart can be dragged and which side
     * it snaps to.
     */
    private RelativeLayout rlListContainer;
    /**
     * Raw screen coordinates from the last ACTION_MOVE, used to turn each move into a delta; the
     * startDown pair keeps the ACTION_DOWN point to tell a tap from a drag.
     */
    private int lastMoveX;
    private int startDownX;
    private int lastMoveY;
    private int startDownY;
    /**
     * Set on ACTION_UP to true when the finger ended away from where it went down; the touch
     * listener returns this value for every event.
     */
    private boolean isIntercept = false;
    /**
     * Holds the ACTION_DOWN time, then on ACTION_UP is replaced by the press duration in
     * milliseconds, which startFloatAnim compares with 200 to decide on a tap.
     */
    private long touchShopCarTime = 0;
    private FrameLayout flTimegoods;
    /**
     * Mirrors the op sent with IS_SHOW_SCROLL_TOP: true only while the header is scrolled fully to
     * maxY.
     */
    private boolean isShowScrollTop = false; //标记当前是否要显示scrollTop按钮

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here rather than in onCreate lets the fragment receive events as soon as it
        // has views; the isRegistered check stops a second registration when the view is recreated
        // for the same instance, which EventBus would reject.
        mView = inflater.inflate(R.layout.fragment_meituantakeaway, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initListener();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in onCreateView; without it EventBus would
        // keep delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            // Stopping before onDestroy ends the pending one-shot request, and nulling the field
            // lets a later initLocation start from a fresh client.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    protected void onLoadData() {
        // Data loads here instead of onCreateView, so the location lookup, the pages and the style
        // request run only when the lazy base class decides the fragment should load.
        initDatas();
        initStyle();
    }

    @Override
    protected void onStopLoadData() {
    }

    /**
     * Looks up every view from mView, so it must run after inflation and before initListener,
     * which sets listeners on these fields.
     */
    private void initView() {
        rlSearch = mView.findViewById(R.id.rl_search);
        meiTuanHomeHotWordsView = mView.findViewById(R.id.fl_hotsearch);
        midClass = mView.findViewById(R.id.mid_class);
        vpContent = mView.findViewById(R.id.vp_content);
        scrollableLayout = mView.findViewById(R.id.scrollableLayout);
        srlRefresh = mView.findViewById(R.id.srl_refresh);
        flHotsearch = mView.findViewById(R.id.fl_hotsearch);
        ehbTopbanner = mView.findViewById(R.id.ehb_topbanner);
        eivEntra = mView.findViewById(R.id.eiv_entra);
        ehbCenterbanner = mView.findViewById(R.id.ehb_centerbanner);
        tgvTimegoods = mView.findViewById(R.id.tgv_timegoods);
        psPrgoods = mView.findViewById(R.id.ps_prgoods);
        ehgvActivityarea = mView.findViewById(R.id.ehgv_activityarea);
        imgFloatshopcar = mView.findViewById(R.id.img_floatshopcar);
        badgeView = mView.findViewById(R.id.badge_view);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        flSearch = mView.findViewById(R.id.fl_search);
        activityMeituansearchVTop = mView.findViewById(R.id.activity_meituansearch_fl_top);
        vSearchmarginleft = mView.findViewById(R.id.v_searchmarginleft);
        imgBack = mView.findViewById(R.id.img_back);
        vBgmask = mView.findViewById(R.id.v_bgmask);
        imgBackBlack = mView.findViewById(R.id.img_back_black);
        llLocatino = mView.findViewById(R.id.ll_location);
        tvLocation = mView.findViewById(R.id.tv_location);
        imgMessage = mView.findViewById(R.id.img_message);
        // Sets up the status bar view before the badge is filled from the database.
        addStatusBarHeight2StatusView(); //设置顶部状态栏高度
        badgeView.setBadgeCount(0);
        updateGoodsTotalCountOnShopCar(); //刷新购物车商品数量
        rlListContainer = mView.findViewById(R.id.rl_listContainer);
        flTimegoods = mView.findViewById(R.id.fl_timegoods);
        // Posted so it runs after the first layout pass, when flSearch has layout params; pushing
        // it down by the status bar height keeps the search bar below the status bar, and onScroll
        // later replaces this margin outright.
        flSearch.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flSearch.getLayoutParams();
                layoutParams.topMargin += BarUtils.getStatusBarHeight();
                flSearch.setLayoutParams(layoutParams);
            }
        });
        // Moves the end of the refresh spinner to 100dp, below the search bar that sits over the
        // top of the content.
        srlRefresh.setProgressViewEndTarget(true, ConvertUtils.dp2px(100)); //第一个参数就是是否缩放, 第二个就是结束的位置
    }

    /**
     * 刷新购物车商品数量显示
     */
    private void updateGoodsTotalCountOnShopCar() {
        // Sums the quantity of every cart row of the current user, not the number of rows: rows
        // with numbers 2 and 3 show a badge of 5; a null or empty list, or only null rows, gives
        // 0.
        int totalGoodsCount = 0; //购物车的商品总数
        List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName()); //获取购物车表中的所有商品数据
        if (dbList != null && dbList.size()>0){
            for (int i=0; i<dbList.size(); i++) {
                if (dbList.get(i) != null) {
                    ShopCarBean shopCarBean = dbList.get(i);
                    totalGoodsCount += shopCarBean.getNumber();
                }
            }
        }
        badgeView.setBadgeCount(totalGoodsCount);
    }

    /**
     * Asks for style setting (1, 1); on success only style value 2 shows the floating cart and any
     * other value hides it; on failure the button is shown only when the app runs the MeiTuan
     * style.
     */
    private void initStyle() {
        StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                switch (styleData.getStyleValueId()){
                    case 2:
                        imgFloatshopcar.setVisibility(View.VISIBLE);
                        break;
                    default:
                        imgFloatshopcar.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {
                if (sysCommon.isMeiTuanStyle()) {
                    imgFloatshopcar.setVisibility(View.VISIBLE);
                } else {
                    imgFloatshopcar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Connects clicks, paging, scrolling, pull-to-refresh and the cart drag; it runs once per
     * created view, before any data is loaded.
     */
    private void initListener() {
        rlSearch.setOnClickListener(this);
        llLocatino.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgBackBlack.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Tells the ScrollableLayout which page's list to consult when deciding whether
                // the header may scroll back down, so switching tabs does not use the previous
                // page's scroll state.
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int i, int maxY) {
                // Pull-to-refresh is allowed only when the header is fully expanded (offset 0);
                // while a refresh is running the enabled state is left untouched so the spinner is
                // not cut off.
                if (!srlRefresh.isRefreshing()) {
                    srlRefresh.setEnabled(i == 0);
                }
                // At maxY the header is fully collapsed: an IS_SHOW_SCROLL_TOP event with op 1
                // tells listeners to show the scroll-top button and the pinned tab bar turns
                // white; any other offset sends op 0 and the activity background colour.
                if (i==maxY) {
                    isShowScrollTop = true;
                    CommonEvent commonEvent = new CommonEvent(CommonEventKey.IS_SHOW_SCROLL_TOP);
                    commonEvent.setOp(1);
                    EventBus.getDefault().post(commonEvent);
                    midClass.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    isShowScrollTop = false;
                    CommonEvent commonEvent = new CommonEvent(CommonEventKey.IS_SHOW_SCROLL_TOP);
                    commonEvent.setOp(0);
                    EventBus.getDefault().post(commonEvent);
                    midClass.setBackgroundColor(getResources().getColor(R.color.EgglaColorActivityBg));
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flSearch.getLayoutParams();
                // The search bar follows the collapsing top area, but never rises above the status
                // bar. Example: status bar 60px, top area 120px, offset 30 gives 150; offset 200
                // gives 120 - 140 = -20, clamped to 60.
                int marginTop = (activityMeituansearchVTop.getHeight() + BarUtils.getStatusBarHeight())- i;
                if (marginTop < BarUtils.getStatusBarHeight()) {
                    marginTop = BarUtils.getStatusBarHeight();
                }
                layoutParams.topMargin = marginTop;
                flSearch.setLayoutParams(layoutParams);

                FrameLayout.LayoutParams backLayoutParams = (FrameLayout.LayoutParams) imgBack.getLayoutParams();
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) rlSearch.getLayoutParams();
                // The search box slides right in proportion to the scroll, starting at the back
                // button's margin and capped at the spacer width. Example: margin 16, spacer 80,
                // top area 120, offset 60 gives 16 + 80 / 120 * 60 = 56; offset 120 gives 96,
                // capped to 80.
                int marginLeft = backLayoutParams.leftMargin + (int)((double)vSearchmarginleft.getWidth() / activityMeituansearchVTop.getHeight() * i);
                if (marginLeft > vSearchmarginleft.getWidth()) {
                    marginLeft = vSearchmarginleft.getWidth();
                }
                layoutParams1.leftMargin = marginLeft;
                rlSearch.setLayoutParams(layoutParams1);
                // Alpha runs from 1 when expanded to 0 when collapsed. With the numbers above,
                // marginTop 150 gives (150 - 60) / 120 = 0.75, so the light back button shows at
                // 0.75 while the mask and the dark back button fade in at 0.25.
                float alpha = (float) (marginTop-BarUtils.getStatusBarHeight()) / activityMeituansearchVTop.getHeight();
                vBgmask.setAlpha(1 - alpha);
                imgBackBlack.setAlpha(1 - alpha);
                imgBack.setAlpha(alpha);
            }
        });
        srlRefresh.setOnRefreshListener(this);
        imgFloatshopcar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used so the deltas stay correct while the view itself
                // is being moved under the finger.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchShopCarTime = System.currentTimeMillis();
                        startDownX = lastMoveX = (int) event.getRawX();
                        startDownY = lastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastMoveX;
                        int dy = (int) event.getRawY() - lastMoveY;
                        // Moves all four edges by the finger delta and clamps them inside
                        // rlListContainer while keeping the size. Example: container 1080 wide,
                        // button 150 wide, left 1000 gives right 1150, clamped to right 1080 and
                        // left 930.
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > rlListContainer.getWidth()) {
                            right = rlListContainer.getWidth();
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > rlListContainer.getHeight()) {
                            bottom = rlListContainer.getHeight();
                            top = bottom - v.getHeight();
                        }
                        // layout() moves the button at once without a layout pass; startFloatAnim
                        // later stores the final spot in layout params.
                        v.layout(left, top, right, bottom);
                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Turns the stored down time into the press duration that startFloatAnim
                        // checks at the end of the snap animation.
                        touchShopCarTime = System.currentTimeMillis()- touchShopCarTime;
                        int endLeft = v.getLeft();
                        int endRight = v.getRight();
                        // Snaps to the side that holds the button's centre. Example: container
                        // 1080 wide, button 150 wide at left 400 has centre 475 < 540, so it snaps
                        // to left 0; at left 500 the centre 575 snaps to left 930.
                        if (v.getLeft() + (v.getWidth()/2) >= rlListContainer.getWidth()/2) {  //最终位置在父容器X轴的一半以上，靠右
                            endRight = rlListContainer.getWidth();
                            endLeft = endRight - v.getWidth();
                        } else if (v.getLeft() + (v.getWidth()/2) < rlListContainer.getWidth()/2) {  //最终位置在父容器X轴的一半以下，靠左
                            endLeft = 0;
                            endRight = endLeft + v.getWidth();
                        }

                        // Compares the up point with the down point only, so a drag that returns
                        // to its start counts as a tap.
                        int mDx = Math.abs((int) event.getRawX() - startDownX);
                        int mDy = Math.abs((int) event.getRawY() - startDownY);
                        if (mDx == 0 && mDy == 0) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                        }
                        // The snap animation runs after every release, taps included; the tap
                        // check happens when it ends.
                        startFloatAnim(v, endLeft);
                        break;
                }
                // Returns the flag from the last ACTION_UP, so events before the next release get
                // the value left by the previous gesture.
                return isIntercept;
            }
        });
    }

    /**
     * Slides the view's left edge from its current position to endLeft over 200ms, keeping top and
     * width, by calling layout() on each frame.
     */
    private void startFloatAnim(View v, int endLeft) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(v.getLeft(), endLeft);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                v.layout(animatedValue, v.getTop(), animatedValue + v.getWidth(), v.getBottom());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() { // 监听动画过程
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Turns the final position into RelativeLayout margins so a later layout pass
                // keeps the dragged spot instead of putting the button back at its XML position.
                RelativeLayout.LayoutParams lpFeedback = new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight());
                lpFeedback.leftMargin = v.getLeft();
                lpFeedback.topMargin = v.getTop();
                v.setLayoutParams(lpFeedback);
                // A press shorter than 200ms counts as a tap and opens the cart, even though the
                // button also snapped sideways.
                if (touchShopCarTime < 200) {
                    JumpUtil.gotoGoodsShopCarActivity(getContext());
                }
            }
        });
        valueAnimator.start();
    }

    private void initDatas() {
        // Uses the saved city only when city, latitude and longitude are all present; if any one
        // is missing, it starts a new location fix.
        city = SharePreferenceMethodUtils.getUserSelectCity(""); //当前选择的城市
        lat = SharePreferenceMethodUtils.getUserSelectedLat(); //当前选择城市的lat
        lng = SharePreferenceMethodUtils.getUserSelectedLng(); //当前选择城市的lng
        if ( !ValidateUtil.isNull(city) && !ValidateUtil.isNull(lat) && !ValidateUtil.isNull(lng) ) {
            tvLocation.setText(city);
        } else {
            initLocation(); //初始化定位
        }
        // Pages and tabs are built on every load, whichever branch ran above.
        initCategory();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Shows whatever city is saved, possibly empty, until the location fix arrives.
        tvLocation.setText(SharePreferenceMethodUtils.getUserSelectCity(""));
        mLocationClient = new AMapLocationClient(getContext()); //初始化定位客户端
        AMapLocationClientOption option = new AMapLocationClientOption(); //初始化定位参数
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
        // One high-accuracy fix is requested, so the listener is expected to fire once.
        option.setOnceLocation(true); //获取一次定位结果
        mLocationClient.setLocationOption(option); //给定位客户端对象设置定位参数
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location or a nonzero error code leaves the saved values and the label as
                // they were.
                if (location != null && location.getErrorCode() == 0) {
                    city = location.getCity();
                    lat = location.getLatitude() + "";
                    lng = location.getLongitude() + "";
                    // The city is normalised with sysCommon.convertSHI before it is saved and
                    // posted.
                    city = sysCommon.convertSHI(city);
                    SharePreferenceMethodUtils.putUserSelectProvince(location.getProvince());
                    SharePreferenceMethodUtils.putUserSelectedLat(lat);
                    SharePreferenceMethodUtils.putUserSelectedLng(lng);
                    SharePreferenceMethodUtils.putUserSelectCity(city);
                    SharePreferenceMethodUtils.putUserSelectDistrict(location.getDistrict());
                    // This fragment is itself registered, so its onEventMainThread receives this
                    // event, updates tvLocation, and refreshes if data has already loaded.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.CITY_SELECT, city)); //通知更新定位城市
                }
            }
        });
        mLocationClient.startLocation();//启动定位
    }


    /**
     * 初始化分类
     */
    private void initCategory() {

        //初始化每个分类的fragment
        initFragments();

        //初始化显示indefator
        initIndefator();
    }

    /**
     * 初始化每个分类的fragment
     */
    private void initFragments() {
        // The list is reused and cleared, so calling this again replaces the pages instead of
        // adding to them.
        if (mFragments == null){
            mFragments = new ArrayList<>();
        }
        mFragments.clear();
        nearbyShopFragment = new NearbyShopFragment();
        mFragments.add(nearbyShopFragment);  //附近商家
        String hasFindGoodDishes = SharePreferenceMethodUtils.getHasFindGoodDishes(); //是否有发现好菜
        // Only the exact string "1" enables the second page; null, empty or any other value leaves
        // one page.
        if (ValidateUtil.isNotNull(hasFindGoodDishes) && hasFindGoodDishes.equals("1")) {
            meiTuanFindGoodsFragment = new MeiTuanFindGoodsFragment();
            mFragments.add(meiTuanFindGoodsFragment); //发现好菜
        }
        vpContent.setAdapter(new MainFragmentAdapter(getChildFragmentManager(), mFragments));
        // The offscreen limit equals the page count, so every page stays alive and keeps its
        // scroll position when tabs change.
        vpContent.setOffscreenPageLimit(mFragments.size());
        // Page 0 is the default scroll container because onPageSelected fires only on a change,
        // not for the first page.
        scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(0));
    }

    /**
     * 初始化显示indefator
     */
    private void initIndefator() {
        // Titles follow the same preference check as initFragments, so the tab count matches the
        // page count, and tab index i selects page i.
        final ArrayList<String> indefatorDatas = new ArrayList<String>();
        indefatorDatas.add(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Nearby_merchants)); //附近商家
        String hasFindGoodDishes = SharePreferenceMethodUtils.getHasFindGoodDishes(); //是否有发现好菜
        if (ValidateUtil.isNotNull(hasFindGoodDishes) && hasFindGoodDishes.equals("1")) {
            indefatorDatas.add(GetTextUtil.getResText(getContext(), R.string.Find_Good_Dishes)); //发现好菜
        }
        // Starts white; onScroll then switches it between white and the activity background as the
        // header moves.
        midClass.setBackgroundColor(Color.WHITE);
        MCommonNavigator commonNavigator = new MCommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                HomeCategoryIndicatorItemView simplePagerTitleView = new HomeCategoryIndicatorItemView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_9));
                simplePagerTitleView.setSelectedColor(getResources().getColor(com.eltalin.common.R.color.black));
                simplePagerTitleView.setText(indefatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click only moves the pager; ViewPagerHelper.bind keeps the
                        // indicator in step.
                        vpContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.EasyInfoIndefitorSelector));
                // MODE_EXACTLY draws a fixed 20dp line, 3dp high with 3dp rounded ends, whatever
                // the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return linePagerIndicator;
            }
        });
        midClass.setNavigator(commonNavigator);
        ViewPagerHelper.bind(midClass, vpContent);
    }

    /**
     * EventBus calls this by name on the main thread, so it has no callers in code and can touch
     * views directly; each case reloads the page only when the lazy base class reports data
     * already loaded.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.CITY_SELECT: //更新切换的定位城市
                // An empty city shows the "please choose where you are" text instead of a blank
                // label.
                city = event.getValue();
                if (ValidateUtil.isNotNull(city)) {
                    tvLocation.setText(city);
                } else {
                    tvLocation.setText(com.eltalin.common.R.string.Please_choose_where_you_are);
                }
                if (isAlreadyLoadData) {
                    onRefresh();
                }
                break;
            case CommonEventKey.ADDRESS_SELECT: //使用自动定位获取到的城市
                // Keeps the located city in the field but shows the event's value, which may be a
                // city the user chose before.
                city = event.getOtherValue(); //定位获取的城市
                tvLocation.setText(event.getValue());  //优先显示的城市，可能是定位城市也可能是用户之前切换选择的城市
                if (isAlreadyLoadData) {
                    onRefresh();
                }
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT: //更新选择的门店
                // The cast is inside try so an object of another type is only logged; the refresh
                // below still runs.
                try {
                    SiteBean siteBean = (SiteBean) event.getObj();
                    if ( siteBean != null ) {
                        tvLocation.setText(siteBean.getCity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isAlreadyLoadData) {
                    onRefresh();
                }
                break;
            case CommonEventKey.PAGE_SCROLL_TO_TOP: //scrollTop
                String type = event.getValue();
                // Only events tagged "takeaway" act here, so a scroll request meant for another
                // page leaves this one alone.
                if (ValidateUtil.isNotNull(type) && type.equals("takeaway")) {
                    scrollableLayout.scrollTo(0, 0);
                }
                break;
            case CommonEventKey.PAGE_SCROLL_TO_FLOAT: //scrollBottom
                String value = event.getValue();
                if (ValidateUtil.isNotNull(value) && value.equals("takeaway")) {
                    // Scrolling to getMaxY collapses the header and pins the tab bar, which also
                    // makes onScroll send op 1.
                    scrollableLayout.scrollTo(0, scrollableLayout.getMaxY());
                }
                break;
            case CommonEventKey.TIME_GOODS_STATUS: //控制时段活动显示状态
                // Only the exact value "show" makes the timed-goods block visible; any other or
                // empty value hides it.
                if (ValidateUtil.isNotNull(event.getValue()) && event.getValue().equals("show")) {
                    flTimegoods.setVisibility(View.VISIBLE);
                } else {
                    flTimegoods.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
            case R.id.img_back_black:
                // Both back buttons, the light and the dark one swapped by alpha in onScroll, post
                // the same event with op 0 to switch to the main page.
                CommonEvent commonEvent = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGE);//设置切换到主页面
                commonEvent.setOp(0);
                EventBus.getDefault().post(commonEvent);
                break;
            case R.id.ll_location: //GPS定位
                getContext().startActivity(new Intent(getContext(), SelectAddressActivityV2.class));
                break;
            case R.id.img_message: //消息
                // With no access token, the stored token and password are cleared before going to
                // login, so no old credentials remain.
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    getContext().startActivity(new Intent(getContext(), MyMessageActivity.class));
                }
                break;
            case R.id.rl_search: //进入搜索页面
                HomeSearchUtils.gotoNweSearch(getContext());
                break;
            default:
                break;
        }

    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // The isRefreshing check makes this harmless when the delayed call from onRefresh runs
        // after the spinner has already stopped.
        if (srlRefresh != null && srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart count is reloaded on resume because items may have been added or removed on
        // other screens.
        updateGoodsTotalCountOnShopCar(); //刷新购物车商品数量
    }

    @Override
    public void onRefresh() {
        // Every header widget and each page that exists are asked to reload; the find-goods page
        // is skipped when it was never created.
        flHotsearch.onRefresh();
        ehbTopbanner.onRefresh();
        eivEntra.onRefresh();
        ehbCenterbanner.onRefresh();
        tgvTimegoods.refresh();
        psPrgoods.onRefresh();
        ehgvActivityarea.onRefresh();
        if (nearbyShopFragment != null) {
            nearbyShopFragment.refresh();
        }
        if (meiTuanFindGoodsFragment != null) {
            meiTuanFindGoodsFragment.refresh();
        }
        // The spinner stops after a fixed 1000ms, whether or not the widgets have finished
        // loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        }, 1000);

        updateGoodsTotalCountOnShopCar(); //刷新购物车商品数量
    }
}
