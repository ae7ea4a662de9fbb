package com.eltalin.o2o.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.eltalin.baidushenghuo.adapter.home.HongBaoListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMessageActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.HomeNewRedpacketBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.home.NewUserRedPacket;
import com.eltalin.baidushenghuo.bean.message.MsgNoReadBean;
import com.eltalin.baidushenghuo.fragment.MeiTuanFragmentAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.HomeRecomendCategoryBean;
import com.eltalin.o2o.bean.RedPacketBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeCenterBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.eltalin.o2o.widget.meituan.home.HomeCategoryIndicatorItemView;
import com.eltalin.o2o.widget.meituan.home.MeiTuanHomeHotWordsView;
import com.eltalin.o2o.widget.meituan.home.MeiTuanHomeSearchView;
import com.eltalin.o2o.widget.meituan.home.MeiTuanHomeTopView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

//首页
@RequiresApi(api = Build.VERSION_CODES.M)
public class MeiTuanHomeFragment extends LazyFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Home page. A collapsible header of widgets sits above a pager with one goods page per
     * recommended category, under a draggable floating cart button and red-packet popups. Every
     * pager page must implement ScrollableHelper.ScrollableContainer, because the page listener
     * and initFragments cast to it.
     */
    private View mView;
    private ScrollableLayout scrollableLayout;
    private MagicIndicator midClass;
    private ViewPager vpContent;
    private RelativeLayout rl_listContainer;
    private SwipeRefreshLayout srlRefresh;
    private ArrayList<Fragment> mFragments;

    private MeiTuanHomeSearchView meiTuanHomeSearchView;// 页头搜索空间
    private MeiTuanFragmentAdapter meiTuanFragmentAdapter;
    private EgglaHomeIndustryView eivEntra; // 九宫格
    private MeiTuanHomeHotWordsView hotWordsView;  //主题搜索
    private EgglaHomeBannerView BannerView;  //轮播图
    private MeiTuanHomeTopView hotTopThreeView; //热销
    private EgglaHomeCenterBannerView CenterBannerView; //主题
    private LinearLayout llIndustryContainer;
    private FrameLayout flIndustryContainer;
    private LinearLayout llCenterbannerContainer;

    /**
     * 购物车标志
     */
    private View floatshopcar;
    /**
     * lastMoveX/lastMoveY hold the previous raw pointer position, so each ACTION_MOVE applies only
     * the delta since the last event. startDownX/startDownY keep the press point to tell a drag
     * from a press that never moved.
     */
    private int lastMoveX;
    private int lastMoveY;
    private boolean isIntercept = false;
    private int startDownX;
    private int startDownY;
    private BadgeView badgeView;

    //领取红包 分享红包
    private Button bt_button;
    private TextView tv_price;
    private PopupWindow sortPopupWindow;
    private View contentView;
    private LinearLayout ll_image;
    private AMapLocationClient mLocationClient;
    private RedPacketBeanV2.InfoBean redPacketBean = new RedPacketBeanV2.InfoBean();
    private boolean isAlreadyShowHB = false; // 新人红包弹窗是否显示
    private boolean isShowScrollTop = false;  //应用于监听下滚动位置((归零,从底部滑动))
    /**
     * Holds the ACTION_DOWN time until ACTION_UP, which turns it into the press duration in ms.
     * startFloatAnim compares that duration with 200.
     */
    private long touchShopCarTime = 0; // 点击购物车的时间

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.meituan_fragment_home, container, false);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();
        // Paired with the unregister in onDestroy. Location and layout events reach
        // onEventMainThread only while registered.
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
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }


    @Override
    protected void onLoadData() {
        // Lazy-load hook. The first category, location, red-packet and unread-count requests start
        // here, not in onCreateView.
        initDatas();
    }


    @Override
    protected void onStopLoadData() {

    }


    private void initListener() {
        //购物车点击监听
        floatshopcar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Drags the cart button inside rl_listContainer. On release it snaps to the nearer
                // side edge. Returning isIntercept consumes the gesture when the finger moved.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchShopCarTime = System.currentTimeMillis();
                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();
                        startDownX = (int) event.getRawX();
                        startDownY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastMoveX;
                        int dy = (int) event.getRawY() - lastMoveY;
                        // Shift all four edges by the same delta so the size stays fixed, then
                        // clamp.
                        int l = v.getLeft() + dx;
                        int t = v.getTop() + dy;
                        int r = v.getRight() + dx;
                        int b = v.getBottom() + dy;
                        // 判断滑动时是否超出布局
                        if (l < 0) { // left(left,top)
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (r > rl_listContainer.getWidth()) { // right(right,bottom)
                            r = rl_listContainer.getWidth();
                            l = r - v.getWidth();
                        }
                        if (t < 0) { // top(left,top)
                            t = 0;
                            b = t + v.getHeight();
                        }
                        if (b > rl_listContainer.getHeight()) { // bottom(right,bottom)
                            b = rl_listContainer.getHeight();
                            t = b - v.getHeight();
                        }
                        // layout() moves the view only until the next layout pass. The final
                        // position is copied into LayoutParams when the snap animation ends.
                        v.layout(l, t, r, b);
                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // From here touchShopCarTime is a duration, e.g. down at 10000 and up at
                        // 10150 gives 150.
                        touchShopCarTime = System.currentTimeMillis() - touchShopCarTime;
                        int left = v.getLeft();
                        int right = v.getRight();

                        //恢复位置动画
                        // 获取当中点
                        if (v.getLeft() + (v.getWidth() / 2) >= rl_listContainer.getWidth() / 2) {// 向右侧偏移

                            right = rl_listContainer.getWidth();
                            left = right - v.getWidth();
                        } else if (v.getLeft() + (v.getWidth() / 2) < rl_listContainer.getWidth() / 2) {// 向左侧偏移
                            left = 0;
                            right = left + v.getWidth();
                        }
                        int xAbs = Math.abs((int) (event.getRawX()) - startDownX);
                        int yAbs = Math.abs((int) (event.getRawY()) - startDownY);
                        // Zero movement between down and up means a plain press, so the event is
                        // not consumed. Any movement, even one pixel, marks it as a drag.
                        if (xAbs == 0 && yAbs == 0) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                        }
                        startFloatAnim(v, left);
                        break;
                }
                return isIntercept;
            }
        });


        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the collapsing header wired to the visible page, so header scrolling
                // continues into that page's own list.
                scrollableLayout.getHelper().setCurrentScrollableContainer(
                        (ScrollableHelper.ScrollableContainer) mFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                //监听下滚动位置
                if (!srlRefresh.isRefreshing()) {
                    // Pull-to-refresh works only when the header is fully expanded (currentY 0).
                    // The enabled state is left alone while a refresh is running.
                    srlRefresh.setEnabled(currentY == 0);
                }
                // At maxY the header is fully collapsed. Event 119 with op 1 is posted on every
                // scroll callback at that point. isShowScrollTop makes sure op 0 and the colour
                // reset happen once, on the first scroll away from maxY.
                if (currentY == maxY) {
                    isShowScrollTop = true;
                    CommonEvent commonEvent = new CommonEvent(CommonEventKey.IS_SHOW_SCROLL_TOP);
                    commonEvent.setOp(1);
                    EventBus.getDefault().post(commonEvent);
                    midClass.setBackgroundColor(getResources().getColor(R.color.white));
                } else if (isShowScrollTop) {
                    isShowScrollTop = false;
                    midClass.setBackgroundColor(getResources().getColor(R.color.EgglaColorActivityBg));
                    CommonEvent commonEvent = new CommonEvent(CommonEventKey.IS_SHOW_SCROLL_TOP);
                    commonEvent.setOp(0);
                    EventBus.getDefault().post(commonEvent);
                }
            }
        });
        srlRefresh.setOnRefreshListener(this);
    }

    private String city;
    private String lat;
    private String lng;

    /**
     * 初始数据
     */
    private void initDatas() {
        // These stored values become the baseline that checkLocation compares against. A later
        // location or city event triggers a refresh only when it differs.
        oldCity = SharePreferenceMethodUtils.getUserSelectCity("");
        oldLat = SharePreferenceMethodUtils.getUserSelectedLat();
        oldLng = SharePreferenceMethodUtils.getUserSelectedLng();

        initCategory();

        // A device location is requested only when any stored city, latitude or longitude is
        // missing. Its result is posted as event 12 and comes back through checkLocation.
        if (ValidateUtil.isNull(oldCity) || ValidateUtil.isNull(oldLat) || ValidateUtil.isNull(oldLng)) {
            setLocation();
        }

        SysSettingUtils.getSysApiVersion(getActivity());

        // 红包
        showRedPacket();

        // 通知消息未读数量
        getNoReadMsgCount();
    }

    private boolean isLoadedCategory = false;
    private String oldCity = "";
    private String oldLat = "";
    private String oldLng = "";
    private long oldRefreshTime = 0;
    /**
     * 首页分类加载重试次数
     */
    private int initCategoryCount = 0;

    /**
     * Reads location and city from preferences at call time. A refresh after a location change
     * therefore loads categories for the new place.
     */
    private void initCategory() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        city = sysCommon.convertSHI(city);
        ApiHomeActions.getHomeRecommendCategory(lat, lng, city,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        stopRefresh();
                        LogUtils.eTag("首页类别", responseInfo.result);
                        try {
                            HomeRecomendCategoryBean bean = new Gson()
                                    .fromJson(responseInfo.result, HomeRecomendCategoryBean.class);
                            // Status is a boxed Integer, so null is checked first. Only status 1
                            // counts as success.
                            if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                                if (ValidateUtil.isAbsList(bean.getData())) {
                                    // Retry counter resets only on a successful non-empty load.
                                    initCategoryCount = 0;
                                    isLoadedCategory = true;
                                    initFragments(bean.getData());
                                    initIndefator(bean.getData());
                                } else {
                                    // An empty category list hides the tab strip without retrying.
                                    // A non-1 status, a parse error or a network failure all
                                    // retry.
                                    midClass.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                midClass.setVisibility(View.INVISIBLE);
                                reloadCategory();
                            }
                        } catch (Exception e) {
                            reloadCategory();
                            LogUtils.eTag("获取首页分类失败", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopRefresh();
                        reloadCategory();
                    }
                });
    }

    /**
     * 重新加载首页分类
     */
    private void reloadCategory() {
        // The counter grows before the check. The first request plus four retries gives at most
        // five attempts. After that each initCategory call from onRefresh makes a single attempt
        // with no retries until one succeeds.
        initCategoryCount++;
        if (initCategoryCount < 5) {
            initCategory();
        }
    }

    private void initFragments(List<HomeRecomendCategoryBean.DataBean> data) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Clears the pages the old adapter put into the pager before the list is rebuilt, so a
        // reload does not leave old category fragments behind.
        if (meiTuanFragmentAdapter != null) {
            meiTuanFragmentAdapter.clear(vpContent);
        }
        mFragments.clear();
        for (HomeRecomendCategoryBean.DataBean dataBean : data) {
            // Entries without an id get no page. initIndefator filters on name instead, so titles
            // and pages stay aligned only when every entry has both.
            if (dataBean == null || dataBean.getId() == null) {
                continue;
            }
            Bundle bundle = new Bundle();
            // The category id reaches each page only through this argument key.
            bundle.putString("CategoryId", dataBean.getId() + "");
            MeiTuanHomeShopGoodsCategoryFragment meiTuanHomeCategoryFragment =
                    new MeiTuanHomeShopGoodsCategoryFragment();
            meiTuanHomeCategoryFragment.setArguments(bundle);
            mFragments.add(meiTuanHomeCategoryFragment);
        }

        meiTuanFragmentAdapter = new MeiTuanFragmentAdapter(getChildFragmentManager(), mFragments);
        vpContent.setAdapter(meiTuanFragmentAdapter);
        // Keeps every category page alive, so switching tabs does not rebuild pages or lose scroll
        // state.
        vpContent.setOffscreenPageLimit(mFragments.size());
        // The first page becomes the header's scroll target before any onPageSelected fires.
        scrollableLayout.getHelper().setCurrentScrollableContainer(
                (ScrollableHelper.ScrollableContainer) mFragments.get(0));
    }

    private void initIndefator(List<HomeRecomendCategoryBean.DataBean> data) {
        final ArrayList<String> indefatorDatas = new ArrayList<>();
        for (HomeRecomendCategoryBean.DataBean dataBean : data) {
            if (dataBean != null && ValidateUtil.isNotNull(dataBean.getName())) {
                indefatorDatas.add(dataBean.getName());
            }
        }
        midClass.setVisibility(View.VISIBLE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles to fill the strip width. The pivot controls where the
        // selected title settles while scrolling.
        commonNavigator.setScrollPivotX(0.4f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return indefatorDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomeCategoryIndicatorItemView simplePagerTitleView = new HomeCategoryIndicatorItemView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(com.eltalin.common.R.color.gray_9));
                simplePagerTitleView.setSelectedColor(getResources().getColor(
                        com.eltalin.common.R.color.black));
                simplePagerTitleView.setText(indefatorDatas.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only moves the pager. ViewPagerHelper.bind below keeps
                        // the indicator following the pager.
                        vpContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(com.eltalin.signin.R.color.colorAccent));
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
     * 显示新人红包
     */
    private void showRedPacket() {
        // Red packets are considered only for a logged-in user.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            initNewerRedPacket(); //判断是新人弹窗 或 分享弹窗
        }
    }


    //新人红包
    private void initNewerRedPacket() {
        // Lets the red-packet flow run once until onRefresh clears the flag. Repeated loads and
        // events then do not open duplicate popups.
        if (isAlreadyShowHB) {
            return;
        }
        isAlreadyShowHB = true;
        String hasNewUserRedPacket = SharePreferenceMethodUtils.getHasNewUserRedPacket();//1  有
        // Preference flag "1" (any case) marks the account as a new user.
        if (ValidateUtil.isNotNull(hasNewUserRedPacket) && "1".equalsIgnoreCase(hasNewUserRedPacket)) {// 是新人
            //如果当前账号弹出过红包
            if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHaveHongBao()) &&
                    SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                //展示余额红包
                getRedEnvelopesList();
            } else if (SharePreferenceMethodUtils.getHasOrder() != 0) {//状态为0 代表从未下过单  ,展示余额红包
                // A new user who has ordered at least once gets the balance red-packet list
                // instead of the new-user packet. A new user whose own name is already stored as
                // having seen a packet gets the same list.
                getRedEnvelopesList();
            } else {
                //从未下过单新人红包展示
                getNewUserHongBao();
            }
        } else {
            // Users without the new-user flag always go to the balance list. That flow may then
            // fall through to the share packet.
            getRedEnvelopesList();
        }
    }

    //分享红包
    private void initShareRedPacket() {
        String hasShareRedPacket = SharePreferenceMethodUtils.getHasShareRedPacket();
        // The share popup is requested only when the share flag is "1", this account's name is not
        // the stored packet viewer, and the stored order state is 0.
        if (ValidateUtil.isNotNull(hasShareRedPacket) && "1".equalsIgnoreCase(hasShareRedPacket)) {
            //当前账号未弹出过红包且从未下过单
            if (!(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHaveHongBao()) &&
                    SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao()))
                    && SharePreferenceMethodUtils.getHasOrder() == 0) {
                getShareRedPacket();
            }
        }
    }


    /**
     * 分享领红包弹窗
     */
    private void getShareRedPacket() {
        ApiHomeActions.getRedpacket(
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("获取分享红包信息" + responseInfo.result.toString());
                        RedPacketBeanV2 bean = new Gson().fromJson(responseInfo.result,
                                RedPacketBeanV2.class);
                        if (1 == bean.getStatus()) {
                            redPacketBean = bean.getInfo();
                            if (redPacketBean == null) return;
                            // The share packet shows only inside its window, start <= now < end.
                            // It needs both bounds present. The comparison uses whatever units
                            // DateTimeUtils.timeStamp() returns, so the server times must use the
                            // same units.
                            long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
                            if (redPacketBean.getStartTime() != null && redPacketBean.getStartTime() <= currentTime) {
                                if (redPacketBean.getEndTime() != null && redPacketBean.getEndTime() > currentTime) {
                                    if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                                        showClassPopupWindow_FX(mView, 1);
                                    } else {
                                        //当前用户没有弹出过红包
                                        if (!SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                                            showClassPopupWindow_FX(mView, 1);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                    }
                }
        );
    }

    /**
     * 领取新人红包
     */
    private void getNewUserHongBao() {
        ApiHomeActions.getNewRedpacketInfo(
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo == null || responseInfo.result == null) return;
                        NewUserRedPacket bean = new Gson().fromJson(responseInfo.result,
                                NewUserRedPacket.class);

                        if (bean != null && 1 == bean.getStatus()) {
                            String currentTime = DateTimeUtils.timeStamp();
                            if (bean.getInfo() != null && bean.getInfo().getStartTime() != null) {
                                // This window is exclusive at both ends, unlike the share packet,
                                // which is inclusive at its start.
                                if (Long.parseLong(currentTime) > bean.getInfo().getStartTime() &&
                                        Long.parseLong(currentTime) < bean.getInfo().getEndTime()) {
                                    showClassPopupWindow(mView, 1, 0.0);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                    }
                }
        );
    }

    /**
     * 新人红包弹窗
     */
    private void showClassPopupWindow(View view, int type, Double price) {
        // No new popup while one is already showing, so popups never stack. type 3 only inflates a
        // layout, with no view setup.
        if (sortPopupWindow == null || !sortPopupWindow.isShowing()) {
            if (1 == type) {
                contentView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.popwindow_red_envelopes_new, null);
            } else if (2 == type) {
                contentView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.popwindow_red_envelopes_list_new, null);
            } else if (3 == type) {
                contentView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.popwindow_red_envelopes_old, null);
            }

            sortPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            sortPopupWindow.setTouchable(true);
            sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sortPopupWindow.dismiss();
                }
            });
            // Returning false lets every touch reach the popup content normally.
            sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // Replaces the empty background set above with the 50% black dim. Tapping the content
            // area itself dismisses the popup.
            sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
            if (1 == type) { // 新人红包
                initClassPopView();
            } else if (2 == type) {
                initClassPopView2(price);
            }
            // The full-screen popup is anchored right under the search header at offset 0,0.
            sortPopupWindow.showAsDropDown(meiTuanHomeSearchView, 0, 0);
        }
    }

    //初始化新人红包领取弹框
    private void initClassPopView() {
        //领取红包
        ll_image = (LinearLayout) contentView
                .findViewById(R.id.ll_image);

        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if (redPacketBean != null) {
                    // The account is marked as having seen the packet before the claim request
                    // runs. A failed or never-sent claim, as when the user is sent to login, still
                    // suppresses the popup for this account later.
                    SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
                    String token = SharePreferenceMethodUtils.getAccessToken();
                    if (!TextUtils.isEmpty(token)) {
                        pullNewerRedPacket();
                    } else {
                        LoginUtils.gotoLogin(getContext());
                    }
                }
            }
        });
    }


    /**
     * 领取新人红包
     */
    private void pullNewerRedPacket() {
        ApiHomeActions.getNewRedpacket(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) return;
                HomeNewRedpacketBean bean = new Gson().fromJson(responseInfo.result,
                        HomeNewRedpacketBean.class);
                if (bean != null && 1 == bean.getStatus()) {
                    // A successful claim swaps straight to the success popup (type 2) with the
                    // claimed amount. The claim popup was already dismissed, so the isShowing
                    // check passes.
                    showClassPopupWindow(mView, 2, bean.getInfo().getPrice());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    //初始化新人红包领取成功弹框
    private void initClassPopView2(Double price) {
        // Stored again here, because the success popup can show without going through the claim
        // click above.
        SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
        //领取红包
        tv_price = (TextView) contentView
                .findViewById(R.id.tv_price);
        bt_button = (Button) contentView
                .findViewById(R.id.bt_button);
        // A missing amount still shows the currency followed by "0.0".
        if (price != null) {
            tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + price);
        } else {
            tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + "0.0");
        }
        bt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });
    }

    /**
     * 分享弹窗
     */
    private void showClassPopupWindow_FX(View view, int type) {
        // Same guard as the new-user popup: nothing new opens while a popup is visible.
        if (sortPopupWindow == null || !sortPopupWindow.isShowing()) {
            if (1 == type) {
                contentView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.popwindow_red_envelopes, null);
            }
            sortPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            sortPopupWindow.setTouchable(true);
            sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sortPopupWindow.dismiss();
                }
            });
            sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
            if (1 == type) {
                initClassPopView_FX();
            }
            sortPopupWindow.showAsDropDown(meiTuanHomeSearchView, 0, 0);
        }
    }

    //初始化分享弹框
    private void initClassPopView_FX() {
        TextView tv_money = (TextView) contentView
                .findViewById(R.id.tv_money);
        TextView tv_cancel = (TextView) contentView
                .findViewById(R.id.tv_cancel);
        ll_image = (LinearLayout) contentView
                .findViewById(R.id.ll_image);
        // Share amount comes from redPacketBean as filled by the last getShareRedPacket response.
        tv_money.setText("" + redPacketBean.getSharePrice());
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if (redPacketBean != null) {
                    SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
                    String token = SharePreferenceMethodUtils.getAccessToken();
                    if (!TextUtils.isEmpty(token)) {
                        String username = SharePreferenceMethodUtils.getShareUserName();
                        // The share page receives the current user name and access token.
                        WebViewUtils.openShareRedPacket(getActivity(), username, token);
                    } else {
                        LoginUtils.gotoLogin(getContext());
                    }
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }


    private void getRedEnvelopesList() {
        // Needs a non-empty access token, as the request is per user.
        if (SharePreferenceMethodUtils.getAccessToken() == null || TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken()))
            return;
        // Only page 1 with up to 100 entries is read, so later packets are not counted.
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                RedEnvelopesBean bean = null;
                try {
                    bean = JacksonUtil.json2pojo(response.result, RedEnvelopesBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null) return;
                if (1 == bean.getStatus()) {

                    List<RedEnvelopesBean.DataBean> redListBean = new ArrayList<RedEnvelopesBean.DataBean>();
                    if (bean.getData() != null) {
                        long currtTime = Long.parseLong(DateTimeUtils.timeStamp());
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // A packet counts only if unexpired and unused (isUsed 0).
                            if (currtTime < bean.getData().get(i).getEndTime() && bean.getData().get(i).getIsUsed() == 0) {
                                redListBean.add(bean.getData().get(i));
                            }
                        }
                        // With no usable packets, neither the list nor the share popup appears,
                        // and the stored count keeps its old value.
                        if (redListBean.size() > 0) {
                            // The list shows only when the usable count differs from the last one
                            // stored, e.g. stored "3" and now 4 stores "4" and shows the list.
                            // Stored "3" and now 3 moves on to the share packet instead.
                            if (!SharePreferenceMethodUtils.getHongBaoSize().equals("" + redListBean.size())) {
                                SharePreferenceMethodUtils.putHongBaoSize("" + redListBean.size());
                                showRedEnvelopesList(mView, redListBean);
                            } else {
                                // 显示分享好友红包
                                initShareRedPacket();
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.print(e.getExceptionCode() + "," + s + e.toString());
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 显示用户红包列表
     */
    private void showRedEnvelopesList(View view, final List<RedEnvelopesBean.DataBean> redListBean) {
        // Unlike the other popups, this one opens without checking for a visible popup. It
        // replaces the shared sortPopupWindow reference.
        contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popwindow_red_list, null);
        sortPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        ListView lv_listview = (ListView) contentView
                .findViewById(R.id.lv_listview);
        HongBaoListAdapter hongBaoListAdapter = new HongBaoListAdapter(getActivity(), redListBean);
        lv_listview.setAdapter(hongBaoListAdapter);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAsDropDown(meiTuanHomeSearchView, 0, 0);
    }


    private void initView() {
        scrollableLayout = (ScrollableLayout) mView.findViewById(R.id.scrollableLayout);
        midClass = (MagicIndicator) mView.findViewById(R.id.mid_class);
        vpContent = (ViewPager) mView.findViewById(R.id.vp_content);

        floatshopcar = (RelativeLayout) mView.findViewById(R.id.img_floatshopcar);
        badgeView = (BadgeView) mView.findViewById(R.id.badge_view);
        // Starts at 0 and is then recomputed from the local cart database.
        badgeView.setBadgeCount(0);
        updateGoodsTotalCountOnShopCar();
        rl_listContainer = (RelativeLayout) mView.findViewById(R.id.rl_listContainer);
        meiTuanHomeSearchView = (MeiTuanHomeSearchView) mView.findViewById(R.id.fragment_home_msv);
        meiTuanHomeSearchView.setMsgNoReadCount(0);

        eivEntra = (EgglaHomeIndustryView) mView.findViewById(R.id.eiv_entra);//业态入口
        srlRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.srl_refresh);
        hotWordsView = (MeiTuanHomeHotWordsView) mView.findViewById(R.id.hotWordsView);//轮播图下热词控件
        BannerView = (EgglaHomeBannerView) mView.findViewById(R.id.BannerView);
        hotTopThreeView = (MeiTuanHomeTopView) mView.findViewById(R.id.hotTopThreeView);//热销排行
        CenterBannerView = (EgglaHomeCenterBannerView) mView.findViewById(R.id.CenterBannerView);
        llIndustryContainer = (LinearLayout) mView.findViewById(R.id.ll_industry_container);
        flIndustryContainer = (FrameLayout) mView.findViewById(R.id.fl_industry_container);
        llCenterbannerContainer = (LinearLayout) mView.findViewById(R.id.ll_centerbanner_container);
    }


    /**
     * 更新购物车商品数量
     */
    private void updateGoodsTotalCountOnShopCar() {
        int totalGoodsCount = 0;
        // The badge is the summed quantity of all cart rows for the current user, e.g. rows of 2
        // and 3 show 5. Null rows are skipped.
        List<ShopCarBean> dbList =
                SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        if (dbList != null && dbList.size() > 0) {
            for (int i = 0; i < dbList.size(); i++) {
                if (dbList.get(i) != null) {
                    ShopCarBean shopCarBean = dbList.get(i);
                    totalGoodsCount = totalGoodsCount + shopCarBean.getNumber();
                }
            }
        }
        badgeView.setBadgeCount(totalGoodsCount);
    }


    private void startFloatAnim(final View v, final int endLeft) {
        // Slides only the horizontal position, from the current left to the snap edge in 200 ms.
        // Top stays where the drag left it.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(v.getLeft(), endLeft);
        valueAnimator.setDuration(200);
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (int) animation.getAnimatedValue();
                        v.layout(animatedValue, v.getTop(),
                                animatedValue + v.getWidth(), v.getBottom());
                    }
                });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Writes the final position into margins so the next layout pass keeps the button
                // at the snapped spot rather than resetting it.
                RelativeLayout.LayoutParams lpFeedback = new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight());
                lpFeedback.leftMargin = v.getLeft();
                lpFeedback.topMargin = v.getTop();
                v.setLayoutParams(lpFeedback);

                // A press shorter than 200 ms opens the cart, even if the finger moved. Press
                // length, not distance, decides navigation.
                if (touchShopCarTime < 200) {
                    //点击购物车
                    JumpUtil.gotoGoodsShopCarActivity(getContext());
                }
            }
        });
        valueAnimator.start();
    }


    /**
     * 初始化定位
     */
    private void setLocation() {
        // One high-accuracy fix. On success it stores province, coordinates, city and district,
        // then posts event 12. Error codes other than 0 are dropped with no retry.
        mLocationClient = new AMapLocationClient(getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        city = aMapLocation.getCity();
                        lat = aMapLocation.getLatitude() + "";
                        lng = aMapLocation.getLongitude() + "";
                        city = sysCommon.convertSHI(city);

                        SharePreferenceMethodUtils.putUserSelectProvince(aMapLocation.getProvince());
                        SharePreferenceMethodUtils.putUserSelectedLat(lat);
                        SharePreferenceMethodUtils.putUserSelectedLng(lng);
                        SharePreferenceMethodUtils.putUserSelectCity(city);
                        SharePreferenceMethodUtils.putUserSelectDistrict(aMapLocation.getDistrict());

                        EventBus.getDefault().post(
                                new CommonEvent(CommonEventKey.CITY_SELECT, city));

                    }

                }

            }
        });
        mLocationClient.startLocation();

    }


    /**
     * Called on the main thread by EventBus for every CommonEvent. Keys 12, 13 and 14 carry a city
     * from the event value, the other value or preferences. All three go through checkLocation.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.CITY_SELECT://定位热销刷新
                city = event.getValue();
                checkLocation(city);
                break;
            case CommonEventKey.ADDRESS_SELECT:
                city = event.getOtherValue();
                checkLocation(city);
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                city = SharePreferenceMethodUtils.getUserSelectCity("");
                checkLocation(city);
                break;
            case CommonEventKey.PAGE_SCROLL_TO_TOP:
                String value = event.getValue();
                // Only the exact value "outside" collapses the scroll back to the top, restoring
                // the header's fixed height above the category tabs.
                if (ValidateUtil.isNotNull(value) && value.equals("outside")) { // 滚动到导航栏则恢复到初始位置
                    scrollableLayout.scrollTo(0, 0);//保证分类标签高度为头部fixed为原有高度，
                }
                break;
            case CommonEventKey.MEITUAN_HOME_CENTERBANNER_STATUS:
                String val = event.getValue();
                // Value "1" shows the coloured industry background and the centre banner. Any
                // other value, including null, hides them.
                if (ValidateUtil.isNotNull(val) && val.equals("1")) { // 显示颜色
                    llIndustryContainer.setBackgroundResource(R.drawable.shape_accent_gradient_round);
                    flIndustryContainer.setBackgroundResource(R.drawable.shape_meituan_home_round_show);
                    llCenterbannerContainer.setVisibility(View.VISIBLE);
                } else {
                    llIndustryContainer.setBackgroundResource(R.drawable.shape_accent_gradient_roundhide);
                    flIndustryContainer.setBackgroundResource(R.drawable.shape_meituan_home_round_hide);
                    llCenterbannerContainer.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void checkLocation(String city) {
        lat = SharePreferenceMethodUtils.getUserSelectedLat();
        lng = SharePreferenceMethodUtils.getUserSelectedLng();
        // && binds tighter than ||. A refresh happens when any non-empty city, lat or lng differs
        // from its baseline. All three baselines are then replaced, including empty ones.
        if (ValidateUtil.isNotNull(city) && !oldCity.equals(city) ||
                ValidateUtil.isNotNull(lat) && !oldLat.equals(lat) ||
                ValidateUtil.isNotNull(lng) && !oldLng.equals(lng)
                ) {
            oldCity = city == null ? "" : city;
            oldLng = lng;
            oldLat = lat;
            onRefresh();
        }
    }

    private void stopRefresh() {
        if (srlRefresh != null && srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cart and unread counts may have changed on other screens, so both are reloaded on every
        // resume.
        updateGoodsTotalCountOnShopCar();
        getNoReadMsgCount();
    }

    @Override
    public void onRefresh() { // 刷新
        // Refreshes within 1000 ms of the last accepted one only stop the spinner. A second pull
        // or several location events close together reload once.
        if (System.currentTimeMillis() - oldRefreshTime < 1000) {
            stopRefresh();
        } else {
            oldRefreshTime = System.currentTimeMillis();

            // 首页弹出新人红包
            isAlreadyShowHB = false;
            showRedPacket();

            hotWordsView.onRefresh();
            BannerView.onRefresh();
            hotTopThreeView.onRefresh();
            CenterBannerView.onRefresh();
            eivEntra.onRefresh();
            // Categories reload last among the views. Their success or failure callback is what
            // stops the spinner.
            initCategory();
            updateGoodsTotalCountOnShopCar();

            // 获取消息通知 未读数量
            getNoReadMsgCount();
        }
    }


    /**
     * 获取通知消息中的未读消息数量
     */
    private void getNoReadMsgCount() {
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            RequestParams params = new BaseRequestParams().getParams();
            ApiMessageActions.getNoticeNoReadCount(params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            MsgNoReadBean bean = new Gson()
                                    .fromJson(responseInfo.result, MsgNoReadBean.class);
                            if (bean != null) {
                                if (bean.getStatus() != null && 1 == bean.getStatus()) {
                                    MsgNoReadBean.InfoBean infoBean = bean.getInfo();
                                    if (infoBean != null) {
                                        Integer count = infoBean.getCount();
                                        // Any present count is applied, including zero. A missing
                                        // count leaves the badge at its previous value.
                                        if (count != null) {
                                            meiTuanHomeSearchView.setMsgNoReadCount(count);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                        }
                    });
        }
    }

}
