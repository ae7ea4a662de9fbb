/*
 * Builds a takeaway home screen from many independently refreshing header widgets, a ViewPager of
 * shop-list child fragments with a MagicIndicator tab strip, a pull-to-refresh ScrollableLayout,
 * two draggable floating buttons (shop car and sign-in), and a chain of red-packet popups.
 * onCreateView registers for EventBus, and onViewCreated then runs initView, initDatas, initStyle
 * and initListener in that order; initDatas relies on views and on showSpecialShop, which initView
 * has already set up. Remote style settings fetched through StyleUtils switch sections on or off
 * after the views exist. City, latitude and longitude come from saved preferences, from a one-shot
 * AMap location fix, or from CITY_SELECT and ADDRESS_SELECT events, and each of these paths ends
 * in onRefresh. onRefresh refreshes every header widget and every child fragment that was created,
 * reruns the red-packet check when the fragment is the home tab, and recounts the shop car badge.
 */
package com.eltalin.o2o.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.eltalin.baidushenghuo.adapter.home.HongBaoListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.HomeNewRedpacketBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.home.NewUserRedPacket;
import com.eltalin.baidushenghuo.fragment.MainFragmentAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableLayout;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.common.SelectAddressActivityV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.RedPacketBeanV2;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.SigninUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.BannerPreferredShopView;
import com.eltalin.o2o.widget.TimeShopView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeCenterBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeGroupView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.eltalin.o2o.widget.meituan.home.HomeCategoryIndicatorItemView;
import com.eltalin.o2o.widget.meituan.home.MeiTuanHomeHotWordsView;
import com.eltalin.o2o.widget.takeaway.TakeawayBaiZhuTopView;
import com.eltalin.o2o.widget.takeaway.TakeawayPreferredShopMainView;
import com.eltalin.o2o.widget.takeaway.TakeawayTopMainView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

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

/**
 * Fragment for the takeaway page, limited to API 23 and above. It acts as the click listener for
 * the search views and as the SwipeRefreshLayout refresh listener, which routes every pull-down to
 * onRefresh.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class TakeawayFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Current city name. It starts empty and is overwritten by saved preferences in initDatas, by
     * a successful location fix, or by CITY_SELECT and ADDRESS_SELECT events.
     */
    private String city = "";
    private View mView;
    private TakeawayTopMainView takeawayTopView;
    private CountryShopFragment countryShopFragment;
    private BannerPreferredShopView bannerPreferredShopView;
    private RelativeLayout rlSearch;
    private MeiTuanHomeHotWordsView meiTuanHomeHotWordsView;
    private MagicIndicator midClass;
    private NearbyShopFragment nearbyShopFragment;
    private MeiTuanFindGoodsFragment meiTuanFindGoodsFragment;
    private List<Fragment> mFragments;
    private ViewPager vpContent;
    private ScrollableLayout scrollableLayout;
    private SwipeRefreshLayout srlRefresh;
    private AMapLocationClient mLocationClient;
    /**
     * Latitude and longitude are kept as text, both when read back from preferences and when built
     * from the location fix by string concatenation.
     */
    private String lat;
    private String lng;
    private MeiTuanHomeHotWordsView flHotsearch;
    private EgglaHomeBannerView ehbTopbanner;
    private EgglaHomeIndustryView eivEntra;
    private EgglaHomeCenterBannerView ehbCenterbanner;
    private TimeShopView tgvTimegoods;
    private TakeawayPreferredShopMainView psPrgoods;
    private EgglaHomeGroupView ehgvActivityarea;
    private RelativeLayout imgFloatshopcar;
    private BadgeView badgeView;
    private TakeawayBaiZhuTopView baizhuTopview;
    private LinearLayout llBaizhusearch;
    /**
     * Stays null until the style 8/19 request succeeds; onScroll checks it for null before
     * deciding whether llBaizhusearch should follow the scroll position.
     */
    private Integer takeawayTopStyleValueId;
    private CardView cdCenterbanner;
    /**
     * Read from the fragment arguments in initDatas. Only when it is true do initDatas, the LOGIN
     * event and onRefresh start the red-packet checks.
     */
    private boolean isHome;
    /**
     * Root view of whichever red-packet popup was built last. The initClassPopView methods look up
     * their children inside it, so it must be assigned before they run.
     */
    private View contentView;

    /**
     * Single popup slot shared by every red-packet dialog. showClassPopupWindow and
     * showClassPopupWindow_FX return early while it is showing, so those two never stack a second
     * dialog on top.
     */
    private PopupWindow sortPopupWindow;

    //红包
    private LinearLayout ll_image;
    private TextView tv_price;
    private Button bt_button;
    /**
     * Starts as an empty InfoBean so the null checks in the popup click handlers pass before any
     * share-packet response arrives. getShareRedPacket replaces it with the server info, which may
     * be null.
     */
    private RedPacketBeanV2.InfoBean redPacketBean = new RedPacketBeanV2.InfoBean();
    private FrameLayout flTimegoods;
    private LinearLayout llSearch;
    private FrameLayout flBannershop;
    /**
     * Preference flag read once in initView. A value of "1" adds the third tab in initFragments
     * and initIndefator, and under styles 84 and 85 it also decides whether midClass is shown.
     */
    private String showSpecialShop;
    /**
     * Parent whose width and height bound both floating buttons while they are dragged and
     * snapped.
     */
    private RelativeLayout rlListContainer;
    /**
     * Argument keys this fragment reads from its Bundle.
     */
    public class Extras {
        public static final String IS_HOME = "isHome";
    }
    //购物车悬浮窗拖动数据
    private int lastMoveX;
    private int lastMoveY;
    private int startDownX;                   //手指第一次触摸的view的x坐标
    private int startDownY;
    private CircleImageView cimgShopcar;
    private RelativeLayout imgFloatsignin;
    /**
     * Separate copies of the drag state for the sign-in button, so the two floating buttons never
     * share coordinates.
     */
    private int signinLastMoveX;
    private int signinLastMoveY;
    private int signinStartDownX;
    private int signinStartDownY;
    private ImageView imgSignin;
    private TextView tvSignin;
    /**
     * Value returned from each onTouch call. Only ACTION_UP recomputes it: true when the finger
     * was lifted anywhere other than the exact raw pixel where it went down, false otherwise.
     */
    private boolean shopCarIsIntercept = false;
    private boolean signIsIntercept = false;
    /**
     * Holds the ACTION_DOWN timestamp in milliseconds until ACTION_UP replaces it with the elapsed
     * press time. startFloatAnim treats anything under 200 ms as a tap.
     */
    private long touchShopCarTime = 0;
    private long touchSigninTime = 0;


    /**
     * Inflates the layout and registers for EventBus only if not already registered. The check
     * matters because the view can be recreated while the same fragment instance stays registered,
     * and registering a second time would fail.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_takeaway, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    /**
     * Unregisters from EventBus and releases the location client. Setting the field to null means
     * a later initLocation does not stop a client that has already been destroyed.
     */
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

    /**
     * Runs the setup in a fixed order: views, then data and tabs, then the style lookup, then the
     * listeners. initListener's page listener reads mFragments, which initDatas has already
     * filled.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView();
        initDatas();
        initStyle();
        initListener();
    }

    /**
     * Binds the views and applies three remote style settings (group 8, items 18, 19 and 26). Each
     * style callback changes visibility later, whenever its response arrives.
     * meiTuanHomeHotWordsView and flHotsearch are both bound to the same fl_hotsearch id.
     */
    private void initView() {
        rlSearch = (RelativeLayout) mView.findViewById(R.id.rl_search);
        meiTuanHomeHotWordsView = (MeiTuanHomeHotWordsView) mView.findViewById(R.id.fl_hotsearch);
        midClass = (MagicIndicator) mView.findViewById(R.id.mid_class);
        vpContent = (ViewPager) mView.findViewById(R.id.vp_content);
        scrollableLayout = (ScrollableLayout) mView.findViewById(R.id.scrollableLayout);
        srlRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.srl_refresh);
        flHotsearch = (MeiTuanHomeHotWordsView) mView.findViewById(R.id.fl_hotsearch);
        ehbTopbanner = (EgglaHomeBannerView) mView.findViewById(R.id.ehb_topbanner);
        eivEntra = (EgglaHomeIndustryView) mView.findViewById(R.id.eiv_entra);
        ehbCenterbanner = (EgglaHomeCenterBannerView) mView.findViewById(R.id.ehb_centerbanner);
        tgvTimegoods = (TimeShopView) mView.findViewById(R.id.tgv_timegoods);
        psPrgoods = (TakeawayPreferredShopMainView) mView.findViewById(R.id.ps_prgoods);
        ehgvActivityarea = (EgglaHomeGroupView) mView.findViewById(R.id.ehgv_activityarea);
        imgFloatshopcar = (RelativeLayout) mView.findViewById(R.id.img_floatshopcar);
        badgeView = (BadgeView) mView.findViewById(R.id.badge_view);
        takeawayTopView = (TakeawayTopMainView) mView.findViewById(R.id.ttmv_topView);
        baizhuTopview = (TakeawayBaiZhuTopView) mView.findViewById(R.id.tbtv_topview);
        llBaizhusearch = (LinearLayout) mView.findViewById(R.id.ll_baizhusearch);
        cdCenterbanner = (CardView) mView.findViewById(R.id.cd_centerbanner);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        bannerPreferredShopView = (BannerPreferredShopView) mView.findViewById(R.id.ucb_centerbanner);

        // The badge is first cleared to 0 and then recomputed from the locally stored cart, so a
        // user with an empty cart still gets a defined badge value.
        addStatusBarHeight2StatusView();
        badgeView.setBadgeCount(0);
        updateGoodsTotalCountOnShopCar();
        rlListContainer = (RelativeLayout) mView.findViewById(R.id.rl_listContainer);
        flTimegoods = (FrameLayout) mView.findViewById(R.id.fl_timegoods);
        llSearch = (LinearLayout) mView.findViewById(R.id.ll_search);
        flBannershop = (FrameLayout) mView.findViewById(R.id.fl_bannershop);
        cimgShopcar = (CircleImageView) mView.findViewById(R.id.cimg_shopcar);
        imgFloatsignin = (RelativeLayout) mView.findViewById(R.id.img_floatsignin);
        imgSignin = (ImageView) mView.findViewById(R.id.img_signin);
        tvSignin = (TextView) mView.findViewById(R.id.tv_signin);

        llBaizhusearch.setOnClickListener(this);
        // Must be read here, before initDatas, because initFragments and initIndefator both check
        // it to decide whether to add the third tab.
        showSpecialShop = SharePreferenceMethodUtils.getShowSpecialShop();
        // Style item 18: value 47 swaps the preferred-shop view for the banner-shop frame. Any
        // other value, or a failed lookup, leaves the visibilities as the layout defines them.
        StyleUtils.getStyleSetting(8,18, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                switch (styleData.getStyleValueId()){
                    case 47:
                        psPrgoods.setVisibility(View.GONE);
                        flBannershop.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {

            }
        });

        // Style item 19 is stored for onScroll. Value 49 shows llSearch. Value 75 replaces the top
        // view with baizhuTopview, whitens the status bar and then continues into default, so
        // llSearch ends up GONE in that case as well.
        StyleUtils.getStyleSetting(8,19, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                takeawayTopStyleValueId = styleData.getStyleValueId();
                switch (styleData.getStyleValueId()){
                  case 49:
                      llSearch.setVisibility(View.VISIBLE);
                      break;
                  case 75:
                      takeawayTopView.setVisibility(View.GONE);
                      baizhuTopview.setVisibility(View.VISIBLE);
                      // Posted to run after layout, because before the view is measured getHeight
                      // returns 0 and the scroll limit would be set from that 0.
                      llBaizhusearch.post(new Runnable() {
                          @Override
                          public void run() {

                              // Passes the measured height of the pinned search bar to the
                              // scrollable layout as its maximum Y offset.
                              scrollableLayout.setMaxYOffset(llBaizhusearch.getHeight());
                          }
                      });
                      vStatusbar.setBackgroundColor(Color.WHITE);
                      llSearch.setVisibility(View.GONE);
                  default:
                     llSearch.setVisibility(View.GONE);
                     break;
                }

            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {
                llSearch.setVisibility(View.GONE);
            }
        });

        // Style item 26: values 84 and 85 show the tab strip only when showSpecialShop is "1". Any
        // other value, or a failed lookup, always shows it.
        StyleUtils.getStyleSetting(8, 26, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                switch (styleData.getStyleValueId()) {
                    // *85：风格1；*84:风格2
                    case 84:
                    case 85:
                        // The null check comes first, so a missing preference hides the strip
                        // instead of calling equals on null.
                        if (ValidateUtil.isNotNull(showSpecialShop) && showSpecialShop.equals("1")) {
                            midClass.setVisibility(View.VISIBLE);
                        } else {
                            midClass.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        midClass.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {
                midClass.setVisibility(View.VISIBLE);
            }
        });

        // Icons are requested last, after cimgShopcar, imgSignin and tvSignin have been bound
        // above.
        initIcon();
    }

    /**
     * Fetches the home icon list and applies two kinds of entry. An entry with linkType 21 and a
     * non-null linkCode supplies the shop car image. An entry with iconNo 2 supplies the sign-in
     * label, its colour and its image. continue stops an entry from being checked again after it
     * has been used.
     */
    private void initIcon(){
        IconUtil.getIconList(getContext(), IconUtil.ICONTYPE.HOME, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                for (IconBean.DataBean dataBean : dataBeans) {
                    if(dataBean.getLinkType() != null && dataBean.getLinkCode() != null){
                        if(dataBean.getLinkType().intValue() == 21) {
                            Glide.with(getContext()).load(dataBean.getImageUrl()).into(cimgShopcar);
                            continue;
                        }
                    }
                    // The null check comes before unboxing. For example, iconNo 2 gives 2 - 2 == 0
                    // and is treated as the sign-in icon, while iconNo 3 is skipped.
                    if(dataBean.getIconNo() != null && dataBean.getIconNo() - 2 == 0){
                        if (ValidateUtil.isNotNull(dataBean.getColor())){
                            tvSignin.setTextColor(Color.parseColor(dataBean.getColor()));
                        }
                        tvSignin.setText(getTabText(dataBean));
                        Glide.with(getContext()).load(dataBean.getImageUrl()).into(imgSignin);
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
     * 多语言显示
     * @param dataBean
     * @return
     */
    private String getTabText(IconBean.DataBean dataBean) {
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        String tabName = "";
        if (TextUtils.isEmpty(language) || language.equals("cn")) {
            tabName = dataBean.getName();
        } else {
            tabName = LanguageUtils.getGsonString(dataBean.getNameLang(), getContext());
            if (!ValidateUtil.isNotNull(tabName)) {
                tabName = dataBean.getName();
            }
        }
        return tabName;
    }

    //更新购物车中商品数量
    private void updateGoodsTotalCountOnShopCar() {
        List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        int totalGoodsCount = 0;
        if (dbList != null && dbList.size() > 0) {
            for (int i = 0; i < dbList.size(); i++) {
                if (dbList.get(i) != null) {
                    ShopCarBean shopCarBean = dbList.get(i);
                    totalGoodsCount += shopCarBean.getNumber();
                }
            }
        }
        badgeView.setBadgeCount(totalGoodsCount);
    }

    /**
     * Style 1/1 decides whether the floating shop car is shown. Value 2 always shows it. Other
     * values fall back to the IsHomeShowFloatShopcar preference being "1". A failed lookup shows
     * it when sysCommon.isMeiTuanStyle is true and otherwise uses the same preference.
     */
    private void initStyle() {
        //购物车样式
        StyleUtils.getStyleSetting(1, 1, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                switch (styleData.getStyleValueId()) {
                    case 2://悬浮
                        imgFloatshopcar.setVisibility(View.VISIBLE);
                        break;
                    default:
                        String isHomeShowFloatShopcar = SharePreferenceMethodUtils.getIsHomeShowFloatShopcar();
                        if(ValidateUtil.isNotNull(isHomeShowFloatShopcar) && isHomeShowFloatShopcar.equals("1")){
                            imgFloatshopcar.setVisibility(View.VISIBLE);
                        }else{
                            imgFloatshopcar.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {
                if(sysCommon.isMeiTuanStyle()){
                    imgFloatshopcar.setVisibility(View.VISIBLE);
                }else{
                    String isHomeShowFloatShopcar = SharePreferenceMethodUtils.getIsHomeShowFloatShopcar();
                    if(ValidateUtil.isNotNull(isHomeShowFloatShopcar) && isHomeShowFloatShopcar.equals("1")){
                        imgFloatshopcar.setVisibility(View.VISIBLE);
                    }else{
                        imgFloatshopcar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Wires up search clicks, page-change and scroll handling, pull-to-refresh, and the drag
     * handling for both floating buttons.
     */
    private void initListener() {
        rlSearch.setOnClickListener(this);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tells the ScrollableLayout which page's list decides whether inner content can
                // still scroll. The cast requires every entry in mFragments to implement
                // ScrollableContainer, and the page index must match the list index built in
                // initFragments.
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Pull-to-refresh is enabled only when the header is fully expanded (currentY 0).
                // The enabled state is left as it is while a refresh is running.
                if(!srlRefresh.isRefreshing()){
                    srlRefresh.setEnabled(currentY == 0);
                }

                if(takeawayTopStyleValueId != null){
                    // Subtracting 74 means case 1 matches style value 75, the same value that
                    // shows baizhuTopview in initView. The search bar becomes visible once the
                    // scroll passes the height of that view's location area.
                    switch (takeawayTopStyleValueId.intValue() - 74){
                        case 1:
                            if(currentY >= baizhuTopview.getLocationViewHeight()){
                                llBaizhusearch.setVisibility(View.VISIBLE);
                            }else{
                                llBaizhusearch.setVisibility(View.INVISIBLE);
                            }
                            break;
                    }
                }
                // currentY equal to maxY means the header is fully collapsed and the tab strip is
                // pinned at the top, so it gets a white background. In every other position it
                // uses the activity background colour.
                if(currentY == maxY){
                    midClass.setBackgroundColor(getResources().getColor(R.color.white));
                }else{
                    midClass.setBackgroundColor(getResources().getColor(R.color.EgglaColorActivityBg));
                }
            }
        });
        srlRefresh.setOnRefreshListener(this);

        //购物车拖动事件
        imgFloatshopcar.setOnTouchListener(new View.OnTouchListener() {
            // Lets the shop car button be dragged inside rlListContainer and, on release, snaps it
            // to the nearer side edge. startFloatAnim then decides from the press duration whether
            // the gesture was a tap.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchShopCarTime = System.currentTimeMillis();
                        // The start point is kept for the tap-or-drag check at ACTION_UP. The last
                        // point is the base for the next move delta.
                        startDownX = lastMoveX = (int) event.getRawX();
                        startDownY = lastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Delta since the previous event. For example, a last rawX of 300 and a
                        // current rawX of 310 give dx 10, so the button moves 10 px to the right.
                        int dx = (int) event.getRawX() - lastMoveX;
                        int dy = (int) event.getRawY() - lastMoveY;

                        //得到当前的位置
                        int newLeft = v.getLeft() + dx;
                        int newTop = v.getTop() + dy;
                        int newRight = v.getRight() + dx;
                        int newBottom = v.getBottom() + dy;
                        //进行边界判断
                        if (newLeft < 0) {
                            newLeft = 0;
                            newRight = newLeft + v.getWidth();
                        }
                        // Each clamp keeps the button's width or height unchanged. For example,
                        // with a container 1080 wide and a button 120 wide, a proposed right edge
                        // of 1100 becomes right 1080 and left 960.
                        if (newRight > rlListContainer.getWidth()) {
                            newRight = rlListContainer.getWidth();
                            newLeft = newRight - v.getWidth();
                        }
                        if (newTop < 0) {
                            newTop = 0;
                            newBottom = newTop + v.getHeight();
                        }
                        if (newBottom > rlListContainer.getHeight()) {
                            newBottom = rlListContainer.getHeight();
                            newTop = newBottom - v.getHeight();
                        }
                        //位置设置好，按照这个位置去放置view
                        v.layout(newLeft, newTop, newRight, newBottom);

                        // Moving the reference point to the current event keeps the next delta
                        // relative, so movements are not applied twice.
                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Converts the stored timestamp into the press duration in milliseconds.
                        touchShopCarTime = System.currentTimeMillis() - touchShopCarTime;
                        int newMovLeft = v.getLeft();
                        int newMovRight = v.getRight();
                        // Snaps to the side that holds the button's centre. For example, with
                        // container width 1080, button width 120 and left 500, the centre is 560,
                        // which is at least 540, so the target left becomes 960; with left 300 the
                        // centre is 360 and the target left becomes 0. Only newMovLeft is passed
                        // on to the animation.
                        if (v.getLeft() + v.getWidth() / 2 >= rlListContainer.getWidth() / 2) {
                            newMovLeft = rlListContainer.getWidth() - v.getWidth();
                            newMovRight = newMovLeft + v.getWidth();
                        } else if (v.getLeft() + v.getWidth() / 2 < rlListContainer.getWidth() / 2) {
                            newMovLeft = 0;
                            newMovRight = newMovLeft + v.getWidth();
                        }

                        // Displacement between the start and the end of the gesture. Zero on both
                        // axes counts as no drag.
                        int stopMoveDx = Math.abs((int) event.getRawX() - startDownX);
                        int stopMoveDy = Math.abs((int) event.getRawY() - startDownY);

                        if (stopMoveDx == 0 && stopMoveDy == 0) {
                            shopCarIsIntercept = false;
                        } else {
                            shopCarIsIntercept = true;
                        }
                        // The snap animation also performs the tap navigation once it ends.
                        startFloatAnim(v, newMovLeft);
                        break;
                    default:
                        break;
                }
                return shopCarIsIntercept;
            }
        });

        //签到拖动事件
        String isTakeawayHomeHasSignin = SharePreferenceMethodUtils.getIsTakeawayHomeHasSignin();
        // The sign-in button is shown and made draggable only when the IsTakeawayHomeHasSignin
        // preference is "1". Otherwise it is hidden and gets no touch listener.
        if(ValidateUtil.isNotNull(isTakeawayHomeHasSignin) && isTakeawayHomeHasSignin.equals("1")){
            imgFloatsignin.setVisibility(View.VISIBLE);
            imgFloatsignin.setOnTouchListener(new View.OnTouchListener() {
                // Same drag, clamp and snap steps as the shop car button, but using the signin
                // fields so the two buttons keep separate state.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            touchSigninTime = System.currentTimeMillis();
                            signinStartDownX = signinLastMoveX = (int) event.getRawX();
                            signinStartDownY = signinLastMoveY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int dx = (int) event.getRawX() - signinLastMoveX;
                            int dy = (int) event.getRawY() - signinLastMoveY;

                            //得到当前的位置
                            int newLeft = v.getLeft() + dx;
                            int newTop = v.getTop() + dy;
                            int newRight = v.getRight() + dx;
                            int newBottom = v.getBottom() + dy;
                            //进行边界判断
                            if (newLeft < 0) {
                                newLeft = 0;
                                newRight = newLeft + v.getWidth();
                            }
                            if (newRight > rlListContainer.getWidth()) {
                                newRight = rlListContainer.getWidth();
                                newLeft = newRight - v.getWidth();
                            }
                            if (newTop < 0) {
                                newTop = 0;
                                newBottom = newTop + v.getHeight();
                            }
                            if (newBottom > rlListContainer.getHeight()) {
                                newBottom = rlListContainer.getHeight();
                                newTop = newBottom - v.getHeight();
                            }
                            //位置设置好，按照这个位置去放置view
                            v.layout(newLeft, newTop, newRight, newBottom);

                            signinLastMoveX = (int) event.getRawX();
                            signinLastMoveY = (int) event.getRawY();
                            break;
                        case MotionEvent.ACTION_UP:
                            touchSigninTime = System.currentTimeMillis() - touchSigninTime;
                            int newMovLeft = v.getLeft();
                            int newMovRight = v.getRight();
                            // Same centre-based snap as the shop car. For example, a centre at x
                            // 600 in a 1080-wide container moves the button to the right edge.
                            if (v.getLeft() + v.getWidth() / 2 >= rlListContainer.getWidth() / 2) {
                                newMovLeft = rlListContainer.getWidth() - v.getWidth();
                                newMovRight = newMovLeft + v.getWidth();
                            } else if (v.getLeft() + v.getWidth() / 2 < rlListContainer.getWidth() / 2) {
                                newMovLeft = 0;
                                newMovRight = newMovLeft + v.getWidth();
                            }
                            int stopMoveDx = Math.abs((int) event.getRawX() - signinStartDownX);
                            int stopMoveDy = Math.abs((int) event.getRawY() - signinStartDownY);

                            if (stopMoveDx == 0 && stopMoveDy == 0) {
                                signIsIntercept = false;
                            } else {
                                signIsIntercept = true;
                            }
                            startFloatAnim(v, newMovLeft);
                            break;
                        default:
                            break;
                    }
                    return signIsIntercept;
                }
            });
        }else{
            imgFloatsignin.setVisibility(View.GONE);
        }
    }

    /**
     * Animates the button's left edge from its current value to newMovLeft over 200 ms, calling
     * layout on every frame while keeping top and size unchanged. When the animation ends, the
     * final position is written into new layout params so that the next layout pass does not put
     * the button back where the XML places it. If the press lasted under 200 ms, it navigates: the
     * sign-in button opens login when there is no token and sign-in otherwise, and the shop car
     * button opens the shop car screen.
     */
    private void startFloatAnim(View v, int newMovLeft) {
        //松手后变成靠边（左或右）
        ValueAnimator valueAnimator = ValueAnimator.ofInt(v.getLeft(), newMovLeft);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int anL = (Integer) animation.getAnimatedValue();
                // layout keeps the top and bottom edges and shifts only the horizontal position by
                // the animated value.
                v.layout(anL, v.getTop(), anL + v.getWidth(), v.getBottom());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The fresh params carry no alignment rules, so the button's position now comes
                // only from its left and top margins.
                RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight());
                buttonLayoutParams.leftMargin = v.getLeft();
                buttonLayoutParams.topMargin = v.getTop();
                v.setLayoutParams(buttonLayoutParams);
                // Chooses the timing field by comparing view identity. Any view other than
                // imgFloatsignin is treated as the shop car.
                long touchTime = v == imgFloatsignin ? touchSigninTime : touchShopCarTime;
                // The tap decision uses only the press duration. A drag released within 200 ms
                // also navigates.
                if(touchTime < 200){
                    if(v == imgFloatsignin){
                        //进入签到
                        if(TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())){
                            //未登录先登录
                            LoginUtils.gotoLogin(getActivity());
                        }else{
                            // The sign-in page receives the stored phone, display name and user
                            // name, in that argument order.
                            String signinname = SharePreferenceMethodUtils.getShareName();
                            String signinuserName = SharePreferenceMethodUtils.getShareUserName();
                            String signinphone = SharePreferenceMethodUtils.getShareTelPhone();
                            SigninUtils.gotoSignin(getContext(), signinphone, signinname, signinuserName);
                        }
                    }else{
                        //进入购物车
                        JumpUtil.gotoGoodsShopCarActivity(getContext());
                    }
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Loads the saved city and coordinates and starts a location fix if any of the three is
     * missing. The tabs are built right away from preferences, because the fix arrives
     * asynchronously. The red-packet flow starts only when the arguments mark this fragment as the
     * home tab.
     */
    private void initDatas() {
        //获取当前经纬度
        city = SharePreferenceMethodUtils.getUserSelectCity("");
        lat = SharePreferenceMethodUtils.getUserSelectedLat();
        lng = SharePreferenceMethodUtils.getUserSelectedLng();
        if (ValidateUtil.isNull(city) || ValidateUtil.isNull(lat) || ValidateUtil.isNull(lng)) {
            initLocation();
        }
        initCategory();
        Bundle arguments = getArguments();
        if(arguments != null){
            // getBoolean returns false when the key is missing, so fragments created without this
            // flag never show red packets.
            isHome = arguments.getBoolean(Extras.IS_HOME);
            if(isHome){
                initNewerRedPacket();
            }
        }
    }

    /**
     * 初始化新人红包
     */
    private void initNewerRedPacket() {
        //无需抢新人红包的情况
        if (SharePreferenceMethodUtils.getAccessToken() == null || ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            return;
        }
        // Decision order: the current user name already recorded in HaveHongBao leads to the
        // owned-packet list; otherwise a new-user packet flag of "1" together with a cached
        // hasOrder other than 1 leads to the settings request. Otherwise nothing happens.
        String hasNewUserRedPacket = SharePreferenceMethodUtils.getHasNewUserRedPacket();
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHaveHongBao()) && SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())){
            getRedEnvelopesList();
        }else if(ValidateUtil.isNotNull(hasNewUserRedPacket) && "1".equalsIgnoreCase(hasNewUserRedPacket)){
            // A cached value of 1 means the user is already known to have ordered, which skips the
            // settings request entirely.
            int hasOrder = SharePreferenceMethodUtils.getHasOrder();
            if (hasOrder != 1){
                getSettings();
            }
        }
    }

    /**
     * 获取用户是否下过单，未下过才显示红包
     */
    private void getSettings() {
        // Asks the server whether the user has ordered. hasOrder 0 is cached and leads to the
        // new-user packet request. Any other value, including null, caches 1, so later checks stop
        // here. Failures are ignored.
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == bean.getStatus()) {
                    if(bean.getInfo().getHasOrder()!=null && bean.getInfo().getHasOrder() == 0 ){
                        SharePreferenceMethodUtils.putHasOrder(bean.getInfo().getHasOrder());
                        getNewUserHongBao();
                    }else{
                        SharePreferenceMethodUtils.putHasOrder(1);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Fetches the new-user packet info and shows popup type 1 only when the status is 1 and the
     * current timestamp lies strictly inside the start and end times. A status other than 1 shows
     * the server error as a toast.
     */
    private void getNewUserHongBao() {
        ApiHomeActions.getNewRedpacketInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                NewUserRedPacket bean = new Gson().fromJson(responseInfo.result, NewUserRedPacket.class);
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    String currentTime = DateTimeUtils.timeStamp();
                    // Both ends of the window are exclusive. For example, with start 100 and end
                    // 200, a time of 150 shows the popup, while 100 or 200 returns without showing
                    // anything.
                    if (bean.getInfo() == null || bean.getInfo().getStartTime() == null || Long.parseLong(currentTime) <= bean.getInfo().getStartTime() || Long.parseLong(currentTime) >= bean.getInfo().getEndTime()) {
                        return;
                    }
                    showClassPopupWindow(mView, 1, 0d);
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * Requests page "1" with up to "100" of the user's red envelopes, keeps those that are unused
     * and not yet expired, and compares their count with the count stored last time. A different
     * count stores the new one and shows the list popup. The same count moves on to the
     * share-packet check. For example, a stored "3" and 4 valid envelopes shows the list and
     * stores "4"; the next call then takes the share path.
     */
    private void getRedEnvelopesList() {
        if (SharePreferenceMethodUtils.getAccessToken() == null ||  ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            return;
        }
        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RedEnvelopesBean bean = null;
                try {
                    // A parse failure is only printed, so bean stays null and the method returns
                    // without showing anything.
                    bean = JacksonUtil.json2pojo(responseInfo.result, RedEnvelopesBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    List<RedEnvelopesBean.DataBean> redListBean = new ArrayList<>();
                    if (bean.getData() == null) {
                        return;
                    }
                    long currtTime = Long.parseLong(DateTimeUtils.timeStamp());
                    for (int i = 0; i < bean.getData().size(); i++) {
                        // An envelope is kept only when isUsed is 0 and the current time is
                        // strictly before its end time.
                        if (currtTime < bean.getData().get(i).getEndTime() && bean.getData().get(i).getIsUsed() == 0) {
                            redListBean.add(bean.getData().get(i));
                        }
                    }
                    if (redListBean.size() <= 0) {
                        return;
                    }
                    if (!SharePreferenceMethodUtils.getHongBaoSize().equals(redListBean.size() + "")) {
                        SharePreferenceMethodUtils.putHongBaoSize(redListBean.size() + "");
                        showRedEnvelopesList(mView, redListBean);
                    } else {
                        initShareRedPacket();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Logs the error code and message, then shows a generic network error toast.
                System.out.print(e.getExceptionCode() + "," + s + e.toString());
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });

    }

    /**
     * 初始化分享红包
     */
    private void initShareRedPacket() {
        // Requests the share packet only when the HasShareRedPacket flag is "1", the current user
        // is not recorded in HaveHongBao, and the cached hasOrder is 0.
        String hasShareRedPacket = SharePreferenceMethodUtils.getHasShareRedPacket();
        if (ValidateUtil.isNotNull(hasShareRedPacket) && "1".equalsIgnoreCase(hasShareRedPacket)) {
            String haveHongBao = SharePreferenceMethodUtils.getHaveHongBao();
            if (!(ValidateUtil.isNotNull(haveHongBao) && SharePreferenceMethodUtils.getShareUserName().equals(haveHongBao))){
                if (SharePreferenceMethodUtils.getHasOrder() == 0){
                    getShareRedPacket();
                }
            }

        }
    }

    /**
     * 获取红包信息
     */
    private void getShareRedPacket() {
        // Stores the share-packet info in redPacketBean, then shows the share popup if the
        // activity window includes the current time and the user is either logged out or not yet
        // recorded in HaveHongBao.
        ApiHomeActions.getRedpacket(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取分享红包信息" + responseInfo.result.toString());
                RedPacketBeanV2 bean = new Gson().fromJson(responseInfo.result, RedPacketBeanV2.class);
                if (1 == bean.getStatus()) {
                    redPacketBean = bean.getInfo();
                    if (redPacketBean == null) {
                        return;
                    }
                    long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
                    // The start is inclusive and the end is exclusive. For example, with start 100
                    // and end 200, time 100 passes and time 200 returns. A null start or end also
                    // returns.
                    if (redPacketBean.getStartTime() == null || redPacketBean.getStartTime() > currentTime || redPacketBean.getEndTime() == null || redPacketBean.getEndTime() <= currentTime) {
                        return;//判断活动是否过期
                    }
                    if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())){
                        showClassPopupWindow_FX(mView,1);
                    }else if(!SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())){
                        showClassPopupWindow_FX(mView,1);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Builds the share-packet popup full screen and focusable, and returns early if any red-packet
     * popup is already showing. Only type 1 inflates a layout; any other type would reuse the
     * contentView left over from the previous popup.
     */
    private void showClassPopupWindow_FX(View view, int type) {
        if(sortPopupWindow !=null && sortPopupWindow.isShowing()){
            return ;
        }
        if (1 == type) {
            // 一个自定义的布局，作为显示的内容
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes, null);
        }
        // 创建全屏弹窗
        sortPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        sortPopupWindow.setTouchable(true);
        // This first background is replaced further down by the semi-transparent colour.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping anywhere on the popup's own background closes it.
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch through to the popup's views instead of
                // consuming it here.
                return false;
            }
        });
        // 半透明背景
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        // Must run after contentView has been inflated, because it looks up tv_money, tv_cancel
        // and ll_image inside it.
        if (1 == type) {
            initClassPopView_FX();
        }
        // Anchored under the status bar view with no offset, so the full-screen popup starts just
        // below it.
        sortPopupWindow.showAsDropDown(vStatusbar, 0, 0);

    }

    // 初始化分享红包弹窗
    private void initClassPopView_FX() {
        // Fills in the share amount and wires the two buttons. The image button closes the popup,
        // records the current user in HaveHongBao, and then opens the share page with the user
        // name and token, or goes to login when there is no token. Cancel only closes the popup.
        TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        ll_image = (LinearLayout) contentView.findViewById(R.id.ll_image);
        tv_money.setText(redPacketBean.getSharePrice() + "");
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if (redPacketBean == null) {
                    return;
                }
                // The user name is recorded before the token check, so a tap while logged out
                // still marks the stored user name as having taken the packet.
                SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (!TextUtils.isEmpty(token)) {
                    String username = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openShareRedPacket(getActivity(), username, token);
                } else {
                    LoginUtils.gotoLogin(getActivity());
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

    /**
     * 展示红包列表弹框
     *
     * @param view
     * @param redListBean
     */
    private void showRedEnvelopesList(View view, List<RedEnvelopesBean.DataBean> redListBean) {
        // 一个自定义的布局，作为显示的内容
        contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popwindow_red_list, null);
        // 创建全屏弹窗
        sortPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // Builds the owned-envelopes popup around a HongBaoListAdapter list. Tapping the
        // background or any list item closes it. The background setup matches the other popups.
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
        // 半透明背景
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        // ListView
        ListView lv_listview = (ListView) contentView.findViewById(R.id.lv_listview);
        // The adapter receives the list already filtered to unused, unexpired envelopes in
        // getRedEnvelopesList.
        HongBaoListAdapter hongBaoListAdapter = new HongBaoListAdapter(getActivity(), redListBean);
        lv_listview.setAdapter(hongBaoListAdapter);
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAsDropDown(vStatusbar, 0, 0);
    }

    /**
     * 展示红包弹框
     *
     * @param view
     * @param type 1开启红包，2领取成功
     */
    private void showClassPopupWindow(View view, int type, Double price) {
        // Prevents a second red-packet popup from opening on top of one that is visible.
        if(sortPopupWindow !=null && sortPopupWindow.isShowing()){
            return ;
        }
        // Type 1 is the new-user offer, type 2 is the success dialog showing the price, and type 3
        // only inflates its layout and sets up no children beyond the optional close button.
        if (1 == type) {
            // 一个自定义的布局，作为显示的内容
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popwindow_red_envelopes_new, null);
        } else if (2 == type) {
            // 一个自定义的布局，作为显示的内容
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popwindow_red_envelopes_list_new, null);
        }else if(3 == type){
            // 一个自定义的布局，作为显示的内容
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_red_envelopes_old,null);
        }
        // 创建全屏弹窗
        sortPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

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
        // 半透明背景
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        if (1 == type) {
            initClassPopView();
        } else if (2 == type) {
            initClassPopView2(price);
        }

        // findViewById returns null when the inflated layout has no iv_close, which is why the
        // close listener is attached only after the null check.
        ImageView close = (ImageView) contentView.findViewById(R.id.iv_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortPopupWindow.dismiss();
                }
            });
        }

        sortPopupWindow.showAsDropDown(vStatusbar, 0, 0);

    }

    // 初始化新人红包弹窗
    private void initClassPopView() {
        // The image button closes the offer, records the current user in HaveHongBao, and claims
        // the packet if there is a token, or goes to login otherwise.
        ll_image = (LinearLayout) contentView.findViewById(R.id.ll_image);
        ll_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                if (redPacketBean == null) {
                    return;
                }
                SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());//记录已领红包的用户名
                // The token is read again at tap time, so a login that completed while the popup
                // was open is picked up.
                String token = SharePreferenceMethodUtils.getAccessToken();
                if (!TextUtils.isEmpty(token)) {
                    pullNewerRedPacket();
                } else {
                    LoginUtils.gotoLogin(getActivity());
                }
            }
        });
    }

    /**
     * 拉取新人红包
     */
    private void pullNewerRedPacket() {
        // Claims the new-user packet and, on status 1, opens success popup type 2 with the
        // returned price. The offer popup was already dismissed in the click handler, so the
        // isShowing check in showClassPopupWindow does not block this one.
        ApiHomeActions.getNewRedpacket(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                HomeNewRedpacketBean bean = new Gson().fromJson(responseInfo.result, HomeNewRedpacketBean.class);
                if (bean == null) return;
                if (1 == bean.getStatus()) {
                    showClassPopupWindow(mView, 2, bean.getInfo().getPrice());
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    // 初始化领取成功弹窗
    private void initClassPopView2(Double price) {
        // 领取红包成功后记录用户名
        SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
        // The user name is recorded here as well, so the success path writes HaveHongBao even
        // without the offer tap. A null price shows the currency text followed by "0.0"; a price
        // of 5.0 shows it followed by "5.0".
        tv_price = (TextView) contentView.findViewById(R.id.tv_price);
        bt_button = (Button) contentView.findViewById(R.id.bt_button);
        if (price != null) {
            tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + price);
        } else {
            tv_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + "0.0");
        }
        // The button only closes the popup.
        bt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化定位
        if (mLocationClient != null) {
            // Any earlier client is stopped and destroyed first, so repeated calls never leave two
            // clients reporting.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Creates a one-shot, high-accuracy AMap client. Only a result with error code 0 is
        // applied.
        mLocationClient = new AMapLocationClient(getContext());
        //初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置是否只定位一次,默认为false
        option.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(option);
        //设置定位回调
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    // The city name passes through sysCommon.convertSHI before being stored.
                    city = aMapLocation.getCity();
                    lat = aMapLocation.getLatitude() + "";
                    lng = aMapLocation.getLongitude() + "";
                    city = sysCommon.convertSHI(city);
                    // Province, coordinates, city and district are all saved, so the next
                    // initDatas finds them and skips locating.
                    SharePreferenceMethodUtils.putUserSelectProvince(aMapLocation.getProvince());
                    SharePreferenceMethodUtils.putUserSelectedLat(lat);
                    SharePreferenceMethodUtils.putUserSelectedLng(lng);
                    SharePreferenceMethodUtils.putUserSelectCity(city);
                    SharePreferenceMethodUtils.putUserSelectDistrict(aMapLocation.getDistrict());
                    // This fragment is registered too, so the CITY_SELECT event also reaches its
                    // own onEventMainThread, which calls onRefresh again after the direct call
                    // below.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.CITY_SELECT, city));
                    onRefresh();
                }
            }
        });
        //启动定位
        mLocationClient.startLocation();
    }
    /**
     * Builds the pages before the tab strip. Both are built from the same two preferences, so tab
     * titles match pages by index.
     */
    private void initCategory() {
        initFragments();
        initIndefator();

    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        // Nearby shops is always page 0. Find-good-dishes is added when HasFindGoodDishes is "1",
        // and country shops when showSpecialShop is "1", so there are between one and three pages.
        if(mFragments == null){
            mFragments = new ArrayList<>();
        }
        // Clearing keeps a rebuild from adding duplicate pages to an existing list.
        mFragments.clear();
        nearbyShopFragment = new NearbyShopFragment();
        mFragments.add(nearbyShopFragment);
        String hasFindGoodDishes = SharePreferenceMethodUtils.getHasFindGoodDishes();
        if (ValidateUtil.isNotNull(hasFindGoodDishes) && hasFindGoodDishes.equals("1")) {
            meiTuanFindGoodsFragment = new MeiTuanFindGoodsFragment();
            mFragments.add(meiTuanFindGoodsFragment);
        }
        if (ValidateUtil.isNotNull(showSpecialShop) && showSpecialShop.equals("1")) {
            countryShopFragment = new CountryShopFragment();
            mFragments.add(countryShopFragment);
        }
        vpContent.setAdapter(new MainFragmentAdapter(getChildFragmentManager(), mFragments));
        // Setting the offscreen limit to the page count keeps every page retained, so the refresh
        // calls in onRefresh reach pages that are not visible.
        vpContent.setOffscreenPageLimit(mFragments.size());
        // Page 0 is the first scroll container, matching the page the ViewPager shows at start.
        scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) mFragments.get(0));
    }

    /**
     * 初始化导航栏
     */
    private void initIndefator() {
        // Tab titles in the same order and under the same conditions as initFragments. If the
        // conditions drifted apart, a title would point to the wrong page.
        final ArrayList<String> indefatorDatas = new ArrayList<>();
        indefatorDatas.add(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Nearby_merchants));
        String hasFindGoodDishes = SharePreferenceMethodUtils.getHasFindGoodDishes();
        if (ValidateUtil.isNotNull(hasFindGoodDishes) && hasFindGoodDishes.equals("1")) {
            indefatorDatas.add(GetTextUtil.getResText(getContext(), R.string.Find_Good_Dishes));
        }
        if (ValidateUtil.isNotNull(showSpecialShop) && showSpecialShop.equals("1")) {
            indefatorDatas.add(GetTextUtil.getResText(getContext(), R.string.Country_merchants));
        }

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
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
                        // Tapping a title selects the page with the same index.
                        vpContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator is an exact-width line, 20 dp wide and 3 dp high with 3 dp rounded
                // corners, in the indicator selector colour.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.EasyInfoIndefitorSelector));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return linePagerIndicator;
            }
        });
        midClass.setNavigator(commonNavigator);
        // Binding keeps the tab highlight in step with swipes on the ViewPager.
        ViewPagerHelper.bind(midClass, vpContent);
    }

    /**
     * Delivered by EventBus on the main thread, based on the method name. City and address events
     * update city and refresh. A search-address event only logs the SiteBean and refreshes.
     * PAGE_SCROLL_TO_FLOAT with value "takeaway" collapses the header. TIME_GOODS_STATUS toggles
     * the timed-goods frame. LOGIN reruns the red-packet check on the home tab.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.CITY_SELECT:
                city = event.getValue();
                onRefresh();
                break;
            case CommonEventKey.ADDRESS_SELECT:
                // The address event carries the city in otherValue rather than value.
                city = event.getOtherValue();
                onRefresh();
                break;
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                try {
                    // A cast failure is caught and printed, and the refresh below still runs.
                    SiteBean siteBean = (SiteBean) event.getObj();
                    LogUtils.eTag("定位测试",siteBean.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onRefresh();
                break;
            case CommonEventKey.PAGE_SCROLL_TO_FLOAT:
                String value = event.getValue();
                if(ValidateUtil.isNotNull(value) && value.equals("takeaway")){
                    // Scrolling to the maximum Y collapses the header fully, which pins the tab
                    // strip.
                    scrollableLayout.scrollTo(0, scrollableLayout.getMaxY());
                }
                break;
            case CommonEventKey.TIME_GOODS_STATUS:
                // Only the exact value "show" makes the frame visible; any other value, or null,
                // hides it.
                if (ValidateUtil.isNotNull(event.getValue())&& event.getValue().equals("show")){
                    flTimegoods.setVisibility(View.VISIBLE);
                }else{
                    flTimegoods.setVisibility(View.GONE);
                }
                break;
            case CommonEventKey.LOGIN:
                    if(isHome){
                        initNewerRedPacket();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // tv_location opens address selection. img_back posts CHANGE_POLYMERIC_PAGE with op 0.
        // Both search views open the same search screen.
        switch (v.getId()) {
            case R.id.tv_location:
                startActivity(new Intent(getContext(), SelectAddressActivityV2.class));
                break;
            case R.id.img_back:
                CommonEvent event = new CommonEvent(CommonEventKey.CHANGE_POLYMERIC_PAGE);
                event.setOp(0);
                EventBus.getDefault().post(event);
                break;
            case R.id.rl_search:
                HomeSearchUtils.gotoNweSearch(getContext());
                break;
            case R.id.ll_baizhusearch:
                HomeSearchUtils.gotoNweSearch(getContext());
                break;
        }
    }

    private void stopRefresh() {
        // Stops the spinner only if the view exists and is still refreshing.
        if (srlRefresh != null && srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        // The cart may have changed on other screens, so the badge is recounted every time the
        // fragment resumes.
        super.onResume();
        updateGoodsTotalCountOnShopCar();
    }

    @Override
    public void onRefresh() {
        // Reruns the red-packet decision on the home tab, for example after the city or the login
        // changes.
        if(isHome){
            initNewerRedPacket();
        }
        flHotsearch.onRefresh();
        ehbTopbanner.onRefresh();
        eivEntra.onRefresh();
        ehbCenterbanner.onRefresh();
        bannerPreferredShopView.onRefresh();
        tgvTimegoods.refresh();
        psPrgoods.onRefresh();
        ehgvActivityarea.onRefresh();
        // The optional pages exist only when their preference flags were "1", so each refresh call
        // sits behind a null check.
        if(nearbyShopFragment != null){
            nearbyShopFragment.refresh();
        }
        if(countryShopFragment != null){
            countryShopFragment.refresh();
        }
        if(meiTuanFindGoodsFragment != null){
            meiTuanFindGoodsFragment.refresh();
        }
        // The spinner is stopped after a fixed 1000 ms, not when the widget and page requests
        // complete.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        }, 1000);
        // The badge is recounted as the last step of every refresh.
        updateGoodsTotalCountOnShopCar();
    }

}
