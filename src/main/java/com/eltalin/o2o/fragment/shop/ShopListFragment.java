/*
 * Shows a pageable, sortable and filterable list of shops for one shop type, with a horizontal row
 * of type chips above it. initExtras reads the arguments, which pick the layout, the list adapter
 * and the starting typeId. onViewCreated then starts independent requests: setMovable loads active
 * platform activities into pintaiHDList, getType fills the chips, and getShopList loads page 1.
 * Each shop page is added to dataBeen, merged with pintaiHDList, given distances and delivery
 * prices by juli, and passed through setData to initAdapter. Tabs, popups, chips, swipe-refresh
 * and one EventBus event change orderType, filterType or typeId and reload from page 1.
 */
package com.eltalin.o2o.fragment.shop;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.home.ModShopListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.BannerPreferredAdapter;
import com.eltalin.o2o.adapter.BigImgShopMoreListAdapter;
import com.eltalin.o2o.adapter.HomeShopListAutoAdapter;
import com.eltalin.o2o.adapter.ShopMoreListAdapter;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeCenterBannerView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多店铺列表
 */

public class ShopListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Root view inflated in onCreateView. initView looks up the optional views (title, banner,
     * status bar spacer) in it by id.
     */
    private View mView;

    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Horizontal row of shop-type chips backed by leleShopAdapter. Tapping a chip changes typeId
     * and reloads the shop list.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Vertical shop list. It gets homeShopListAdapter the first time initAdapter sees a non-empty
     * list, and it is hidden whenever rlEmpty is shown.
     */
    @BindView(R.id.pull_listview)
    RecyclerView lv_order;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.iv_main_right)
    ImageView ivMainRight;
    @BindView(R.id.swl_refresh)
    SwipeRefreshLayout swlRefresh;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_comprehensive)
    TextView tvComprehensive;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.ll_filterold)
    LinearLayout llFilterold;
    @BindView(R.id.fl_ubuystyle)
    FrameLayout flUbuystyle;
    @BindView(R.id.img_ubuysearch)
    ImageView imgUbuysearch;
    @BindView(R.id.tv_filterubuy_filter)
    TextView tvFilterubuyFilter;
    @BindView(R.id.ll_filterubuy_filter)
    LinearLayout llFilterubuyFilter;
    @BindView(R.id.tv_peisong_ubuy)
    TextView tvPeisongUbuy;
    @BindView(R.id.tv_xiaoliang_ubuy)
    TextView tvXiaoliangUbuy;
    @BindView(R.id.ll_filterubuy)
    LinearLayout llFilterubuy;
    @BindView(R.id.ll_shaixuan)
    LinearLayout ll_shaixuan;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    /**
     * Empty-state view. initAdapter shows it in place of lv_order when a first-page load returns
     * no shops.
     */
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_ubuytitle)
    TextView tvUbuytitle;

    /**
     * Picks both the layout in onCreateView and the adapter in initAdapter. It is null only when
     * the fragment has no arguments, because initExtras otherwise defaults it to 14.
     */
    private Integer shopListStyle;//商家列表样式

    private String title;
    /**
     * Kept as a string. It is "-1" at start, "0" when the arguments carry no id, a chip's id after
     * a chip tap, or an icon link after the event. getShopList sends "" in place of "0", and
     * getType parses it with Long.parseLong for the "All" chip.
     */
    private String typeId = "-1";//店铺类型 -1代表全部

    /**
     * Three sort labels whose ids 1, 4 and 5 match the orderType values that the sort popup sets
     * for the same labels.
     */
    private List<HomeShopTypeBean.DataBean> v1Bean = new ArrayList<>();
    /**
     * Chip data: an "All" entry followed by the server's types. It is rebuilt from scratch on each
     * successful getType response.
     */
    private List<HomeShopTypeBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Shops gathered across every loaded page. A first-page response clears it, a load-more
     * response appends to it, and juli writes length and distancePrice into its entries before
     * setData copies them to the adapter.
     */
    private List<ShopListBeanV2.DataBean> dataBeen = new ArrayList<>();
    /**
     * Created once, on the first non-empty page, and reused after that with setNewData. Until then
     * it is null, and only the load-more paths call it directly.
     */
    private BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> homeShopListAdapter;
    private TextView tvMeituantitle;
    private EgglaHomeCenterBannerView shoplistBanner;//中间的图片轮播
    /*
筛选
 */
    private FlowPopWindow flowPopWindow;
    /**
     * Chip adapter. It remembers the tapped position so that the chip stays highlighted after
     * notifyDataSetChanged.
     */
    private ModShopListAdapter leleShopAdapter;
    /**
     * One-shot location client. juli creates it only when no saved coordinates exist, destroying
     * any earlier one first, and onDestroy releases it.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Saved user coordinates as strings, read in initExtras and sent by getShopList after
     * sysCommon.formatDouble6. juli reads its own copies from preferences.
     */
    private String lat;
    private String lng;
    private String city = "";
    private String provence = "";
    /**
     * 1-based page number. It is reset to 1 for every non-load-more request, raised in loadMore
     * and lowered again when a load-more request fails, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Sort order sent as orderType. The popup sets "1" (integrated sort), "4" (highest score), "5"
     * (lowest delivery price) or "3" (highest sales). The distance/peisong tab sets "2", and the
     * sales tabs set "3".
     */
    String orderType = "1";
    /**
     * Comma-joined ids of the filter options chosen in FlowPopWindow, or "" when none are chosen
     * or after a reset.
     */
    String filterType = "";
    /**
     * Flattened platform rules, one entry per rule of each active activity. Stored in SysDBUtils
     * after a successful setMovable response.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
    /**
     * Platform activities whose time window contains the moment of the setMovable response.
     * getShopList appends them to every shop's game list.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Last operation record serialized from operatingUtils and submitted when a shop is opened.
     */
    private String jsonInfo = "";
    private OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;
    private String enterType = "";
    private View contentView;
    private PopupWindow sortPopupWindow;
    private String typeImageUrl = "";
    /**
     * False hides the header bar. It also allows the alternate style frame in initStyle.
     */
    private boolean hasTitle = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initExtras must run before the layout switch, because the switch reads shopListStyle and
        // the later init steps read typeId, hasTitle and the coordinates.
        initExtras();
        // Styles 11, 13 and 77 share one layout; 14 and any other value use activity_shop_list_v2.
        // For example, style 12 gets activity_shop_list_v2 here but BigImgShopMoreListAdapter in
        // initAdapter.
        int layoutId = 0;
        if (shopListStyle != null) {
            switch (shopListStyle) {
                case 11:
                    layoutId = R.layout.meituan_activity_shop_list_v2;
                    break;
                case 13:
                case 77:
                    layoutId = R.layout.meituan_activity_shop_list_v2;
                    break;
                case 14:
                    layoutId = R.layout.activity_shop_list_v2;
                    break;
                default:
                    layoutId = R.layout.activity_shop_list_v2;
                    break;
            }
        } else {
            if (sysCommon.isBigImgShopList()) {
                layoutId = R.layout.meituan_activity_shop_list_v2;
            } else {
                layoutId = R.layout.activity_shop_list_v2;
            }
        }
        // The check is needed because the view can be created again while the fragment stays
        // registered: unregister only happens in onDestroy, and EventBus rejects registering the
        // same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mView = inflater.inflate(layoutId, container, false);
        // Fills every @BindView field and wires onViewClicked. This must happen before
        // onViewCreated runs afterInitContentView, which uses those fields.
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Order matters here. sharePreferenceUtils must exist before getType, because getType calls
     * getShopList, which reads it. initView must run before initStyle, because the style callback
     * reads tvMeituantitle. setMovable and getType send separate requests, so platform activities
     * are merged into shops only if the setMovable response arrives first.
     */
    private void afterInitContentView() {
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        submitUtils = new OperatingSubmitUtils();
        initView();
        initStyle();
        setMovable();
        getType();
        // Any change to the search text reloads page 1, and the trimmed text is sent as the
        // content parameter. initView makes the box non-focusable, so it takes no typed input;
        // tapping it opens the search screen instead.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                getGameList();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A swipe gesture calls onRefresh, and the shop-list callbacks end the spinner through
        // stopRefresh.
        swlRefresh.setOnRefreshListener(this);
    }

    /**
     * 获取样式
     */
    private void initStyle() {
        // Requests the style setting for (4, 27). The style frame is shown only when the style
        // value is 88 and hasTitle is false; in that case the back image, the search box and the
        // optional title are also hidden. Any other value, or a null value, hides the frame. On
        // failure onFiled does nothing, so the views stay as inflated.
        StyleUtils.getStyleSetting(4, 27, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                if (styleData.getStyleValueId() != null) {
                    // Subtracting 88 maps the value 88 to case 0. For example, 89 becomes 1 and
                    // takes the default branch.
                    switch (styleData.getStyleValueId() - 88) {
                        case 0:
                            if (!hasTitle) {
                                imgBack.setVisibility(View.INVISIBLE);
                                flUbuystyle.setVisibility(View.VISIBLE);
                                etSearch.setVisibility(View.GONE);
                                if (tvMeituantitle != null) {
                                    tvMeituantitle.setVisibility(View.GONE);
                                }
                            } else {
                                flUbuystyle.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            flUbuystyle.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    flUbuystyle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {

            }
        });
    }

    /**
     * Arguments are optional. When present, getInt defaults the style to 14 and getLong defaults
     * the id to 0, so a missing id gives typeId "0". Coordinates, city and province always come
     * from the user-selected preferences, whatever the arguments hold.
     */
    private void initExtras() {
        Bundle extras = getArguments();
        if (extras != null) {
            shopListStyle = extras.getInt(EXTRA_CODE.S_STYLE, 14);
            hasTitle = extras.getBoolean(EXTRA_CODE.S_HASTITLE, true);
            try {
                // Example: id 25 gives typeId "25", and a missing id gives "0". If reading the id
                // throws, typeId falls back to "-1".
                typeId = "" + extras.getLong(EXTRA_CODE.L_ID, 0L);
            } catch (Exception e) {
                e.printStackTrace();
                typeId = "-1";
            }
            typeImageUrl = extras.getString(EXTRA_CODE.S_TYPE_IMAGE_URL);
            enterType = extras.getString(EXTRA_CODE.S_ENTER_TYPE);
            title = extras.getString(EXTRA_CODE.S_NAME);
        }
        lat = SharePreferenceMethodUtils.getUserSelectedLat();
        lng = SharePreferenceMethodUtils.getUserSelectedLng();
        city = SharePreferenceMethodUtils.getUserSelectCity("");
        provence = SharePreferenceMethodUtils.getUserSelectProvince();
    }

    /**
     * 初始化店铺轮播
     */
    private void initShopListBanner() {
        // The banner exists only in some layouts. initView finds it with findViewById, so it can
        // be null here.
        if (shoplistBanner != null) {
            shoplistBanner.initShopListBanner(typeId);
        }
    }

    /**
     * 初始化views
     */
    private void initView() {
        // Without a title, the header is hidden and the status bar spacer from the layout is sized
        // by the inherited addStatusBarHeight2StatusView.
        if (!hasTitle) {
            layoutHead.setVisibility(View.GONE);
            vStatusbar = mView.findViewById(R.id.v_statusbar);
            addStatusBarHeight2StatusView();
        }
        // Looked up by id rather than bound, because only some layouts contain these views. Every
        // later use checks for null.
        tvMeituantitle = (TextView) mView.findViewById(R.id.tv_meituantitle);
        shoplistBanner = (EgglaHomeCenterBannerView) mView.findViewById(R.id.shoplist_banner);
        // Making the box unfocusable means a tap reaches onViewClicked, which opens the search
        // screen, and no keyboard appears here.
        etSearch.setCursorVisible(false);
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        tvBack.setVisibility(View.VISIBLE);
        tvMainTitle.setText(title);
        if (tvMeituantitle != null) {
            if (ValidateUtil.isNull(title)) {
                tvMeituantitle.setVisibility(View.GONE);
            } else {
                tvMeituantitle.setText(title);
            }
        }
        ivMainRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_search));
        leleShopAdapter = new ModShopListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置RecyclerView布局
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(leleShopAdapter);
        initShopListBanner();
        // A chip tap always moves the highlight. The list reloads with that chip's id only when
        // the chip bean and its id are non-null.
        leleShopAdapter.setOnItemDetailClickListener(new ModShopListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(HomeShopTypeBean.DataBean shopTypeBean, int position) {
                leleShopAdapter.setThisPosition(position);
                leleShopAdapter.notifyDataSetChanged();
                if (shopTypeBean != null && shopTypeBean.getId() != null) {
                    typeId = shopTypeBean.getId() + "";
                    getGameList();
                }
            }
        });
        // Filled on every initView call. The ids follow the orderType codes used by the sort
        // popup.
        v1Bean.add(new HomeShopTypeBean.DataBean(1L, "综合排序"));
        v1Bean.add(new HomeShopTypeBean.DataBean(4L, "评分最高"));
        v1Bean.add(new HomeShopTypeBean.DataBean(5L, "起送价最低"));
        // Chooses a filter bar for the setting (8, 26). A null value or 84 shows the old bar, and
        // 85 shows the alternate bar with ll_shaixuan painted opaque white. Any other value, or a
        // failed request, also shows the old bar.
        StyleUtils.getStyleSetting(8, 26, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                switch (styleData.getStyleValueId() != null ? styleData.getStyleValueId() : 84) {
                    case 84://默认
                        llFilterold.setVisibility(View.VISIBLE);
                        llFilterubuy.setVisibility(View.GONE);
                        break;
                    case 85://优步
                        llFilterubuy.setVisibility(View.VISIBLE);
                        llFilterold.setVisibility(View.GONE);
                        ll_shaixuan.setBackgroundColor(0xFFFFFFFF);
                        break;
                    default:
                        llFilterold.setVisibility(View.VISIBLE);
                        llFilterubuy.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {
                llFilterold.setVisibility(View.VISIBLE);
                llFilterubuy.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 前端可移动游戏红包
     */
    private void setMovable() {
        // The list is emptied before the request. SysDBUtils is rewritten only for a status-1
        // response; a failure or an error status leaves the stored rules unchanged.
        gameRuleBeanList.clear();
        ApiMineActions.getPlatForm(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动" + responseInfo.result.toString());
                Gson gson = new Gson();
                PlatformListBeanV2 bean = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                // Status 1 is treated as success. pintaiHDList is cleared only on this path, so an
                // error response keeps the activities from the previous call.
                if (1 == bean.getStatus()) {
                    pintaiHDList.clear();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null) {
                            // An activity is kept only while startTime ≤
                            // System.currentTimeMillis() ≤ endTime, and both ends are inclusive.
                            Long nowTime = System.currentTimeMillis();
                            if (bean.getData().get(i).getStartTime() <= nowTime && bean.getData().get(i).getEndTime() >= nowTime) {
                                pintaiHDList.add(bean.getData().get(i));
                                // Each non-null rule becomes one GameRuleBean that carries the
                                // activity fields as well. An active activity with a null or empty
                                // rule list still goes into pintaiHDList but adds no rule entries.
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
                                        gameRuleBean.setShopId(bean.getData().get(i).getShopId());
                                        // Only for bossType 3, the agent ids are joined with a
                                        // trailing comma. For example, agents 7 and 9 give "7,9,".
                                        if (bean.getData().get(i).getBossType() == 3) {
                                            String agent_ids = "";
                                            for (int j = 0; j < bean.getData().get(i).getAgentList().size(); j++) {
                                                agent_ids += bean.getData().get(i).getAgentList().get(j).getAgentId() + ",";
                                            }
                                            gameRuleBean.setAgentList(bean.getData().get(i).getAgentList());
                                            gameRuleBean.setAgentIds(agent_ids);
                                        }
                                        if (bean.getData().get(i).getRuleList() != null && bean.getData().get(i).getRuleList().get(x) != null) {
                                            gameRuleBean.setgId(bean.getData().get(i).getRuleList().get(x).getId());
                                            gameRuleBean.setGname(bean.getData().get(i).getRuleList().get(x).getName());
                                            gameRuleBean.setRang(bean.getData().get(i).getRuleList().get(x).getRang());
                                            gameRuleBean.setAward(bean.getData().get(i).getRuleList().get(x).getAward());
                                            gameRuleBean.setGoodsId(bean.getData().get(i).getRuleList().get(x).getGoodsId());
                                            // Goods fields are copied only when goodsInfo exists
                                            // and has a name. Otherwise the rule entry keeps only
                                            // its rule fields.
                                            if (bean.getData().get(i).getRuleList().get(x).getGoodsInfo() != null && bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getId());
                                                gameRuleBean.setSname(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // The stored list is always cleared first, so rules from an earlier response
                    // do not survive. It is then refilled only when at least one rule was found.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                } else {
                    // For a non-1 status, the server's error text is shown when present.
                    if (bean.getError() != null) {
                        ToastUtil.showToast(getContext(), bean.getError());
                    }
                }
            }

            // HTTP failures are ignored, so pintaiHDList keeps whatever an earlier response left
            // in it.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_distance, R.id.tv_comprehensive, R.id.tv_sales_volume, R.id.tv_screen, R.id.img_back, R.id.et_search, R.id.img_ubuysearch, R.id.tv_peisong_ubuy, R.id.tv_xiaoliang_ubuy, R.id.ll_filterubuy_filter})
    public void onViewClicked(View view) {
        // Both filter bars share this handler, so each case pairs an old-bar id with the matching
        // alternate-bar id.
        switch (view.getId()) {
            case R.id.tv_back:
                // tv_back closes the whole activity, while img_back goes through the activity's
                // back handling.
                getActivity().finish();
                break;
            case R.id.et_search:
            case R.id.img_ubuysearch:
                HomeSearchUtils.gotoSearch(getContext(), null, null, null);
                break;
            case R.id.tv_distance:
            case R.id.tv_peisong_ubuy:
                // Selected old-bar tabs turn black (#000000) and the rest grey (#707070). The
                // alternate-bar tabs show selection through setSelected instead. Changing
                // orderType reloads from page 1.
                orderType = "2";
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#000000"));
                tvScreen.setTextColor(Color.parseColor("#707070"));

                tvPeisongUbuy.setSelected(true);
                tvXiaoliangUbuy.setSelected(false);

                getGameList();

                break;
            case R.id.tv_comprehensive:
            case R.id.ll_filterubuy_filter:
                // Only opens the sort popup, anchored under ll_shaixuan. orderType and the list
                // change only when an item in the popup is tapped.
                showClassPopupWindow(ll_shaixuan);
                tvComprehensive.setTextColor(Color.parseColor("#000000"));
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#707070"));
                break;
            case R.id.img_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_sales_volume:
            case R.id.tv_xiaoliang_ubuy:
                orderType = "3";
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvSalesVolume.setTextColor(Color.parseColor("#000000"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#707070"));

                tvXiaoliangUbuy.setSelected(true);
                tvPeisongUbuy.setSelected(false);
                getGameList();
                break;
            case R.id.tv_screen:
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#000000"));

                // A new FlowPopWindow is built on each tap, so earlier selections are not carried
                // over in this fragment. Only the confirm or reset callbacks reload the list.
                flowPopWindow = new FlowPopWindow(getActivity());
                flowPopWindow.showAsDropDown(ll_shaixuan);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> dictList) {
                        // Each selected child id is appended with a trailing comma. For example,
                        // selected ids 2 and 5 give "2,5,", and no selection gives "".
                        StringBuilder sb = new StringBuilder();
                        for (FiltrateBean fb : dictList) {
                            List<FiltrateBean.Children> cdList = fb.getChildren();
                            for (int x = 0; x < cdList.size(); x++) {
                                FiltrateBean.Children children = cdList.get(x);
                                if (children.isSelected) {
                                    sb.append(children.id + ",");
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(sb.toString())) {
                            filterType = sb.toString();
                        } else {
                            filterType = "";
                        }
                        getGameList();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> dictList) {
                        // A reset drops every filter id and reloads page 1 with the current sort
                        // and type.
                        filterType = "";
                        getGameList();
                    }
                });
                break;
        }
    }


    /**
     * Loads the first page with the trimmed search text. It is used by the text watcher, the tabs,
     * the chips, the filter popup and getType.
     */
    private void getGameList() {
        getShopList(false, etSearch.getText().toString().trim());
    }

    /**
     * 获取店铺/商家列表
     */

    private void getShopList(final Boolean isLoadMore, final String content) {
        // For a first-page request, page is reset here. For load more, page has already been
        // raised by loadMore.
        if (!isLoadMore) {
            page = 1;
        }
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("provence", provence);
        params.addBodyParameter("city", city);
        // Coordinates are sent through sysCommon.formatDouble6, not as the raw preference strings.
        params.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        params.addBodyParameter("lat", sysCommon.formatDouble6(lat));
        // Example: typeId "0" (no id in the arguments) sends an empty typeId. "-1" and real ids
        // are sent as they are.
        params.addBodyParameter("typeId", typeId.equals("0") ? "" : typeId);
        params.addBodyParameter("searchType", "");
        params.addBodyParameter("content", content);
        params.addBodyParameter("orderType", orderType);
        params.addBodyParameter("filterType", filterType);
        params.addBodyParameter("page", "" + page);
        // Pages hold 10 items. An empty data array, not a short page, is what ends load more.
        params.addBodyParameter("size", "10");
        // agentId is added only when a non-empty userSelectedschoolId preference exists.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            params.addBodyParameter("agentId", sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }
        ApiHomeActions.getShopList(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Runs before the status check, so the refresh spinner stops for both success and
                // error statuses.
                stopRefresh();
                DebugUtils.print("获取不同类型的店铺列表 " + responseInfo.result.toString());
                Gson gson = new Gson();
                ShopListBeanV2 bean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                if (1 == bean.getStatus()) {
                    // A first-page response clears dataBeen before appending, so a refresh
                    // replaces the list instead of growing it.
                    if (!isLoadMore) {
                        if (dataBeen != null && dataBeen.size() > 0) {
                            dataBeen.clear();
                        }
                    }
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // Builds one GameListBean per active platform activity and appends that
                        // same list of objects to each shop's own game list; a shop without games
                        // gets the list itself. For example, 2 platform activities and a shop with
                        // 1 game give 3 entries. If pintaiHDList is still empty, shops keep only
                        // their own games.
                        if (bean.getData() != null && bean.getData().size() > 0 && pintaiHDList != null && pintaiHDList.size() > 0) {
                            List<ShopListBeanV2.DataBean.GameListBean> gameListBeanList = new ArrayList<>();
                            for (int i = 0; i < pintaiHDList.size(); i++) {
                                ShopListBeanV2.DataBean.GameListBean bean1 = new ShopListBeanV2.DataBean.GameListBean();
                                bean1.setBossType(pintaiHDList.get(i).getBossType());
                                bean1.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                                bean1.setDescs(pintaiHDList.get(i).getDescs());
                                bean1.setEndTime(pintaiHDList.get(i).getEndTime());
                                bean1.setGameType(pintaiHDList.get(i).getGameType());
                                bean1.setId(pintaiHDList.get(i).getId());
                                bean1.setName(pintaiHDList.get(i).getName());
                                bean1.setNote(pintaiHDList.get(i).getNote());
                                bean1.setShopId(pintaiHDList.get(i).getShopId());
                                bean1.setShopUsername(pintaiHDList.get(i).getShopUsername());
                                bean1.setStartTime(pintaiHDList.get(i).getStartTime());
                                bean1.setRuleList(pintaiHDList.get(i).getRuleList());
                                gameListBeanList.add(bean1);
                            }
                            for (int j = 0; j < bean.getData().size(); j++) {
                                if (bean.getData().get(j).getGameList() != null && bean.getData().get(j).getGameList().size() > 0) {
                                    List<ShopListBeanV2.DataBean.GameListBean> gameListBeans = new ArrayList<>();
                                    gameListBeans = bean.getData().get(j).getGameList();
                                    gameListBeans.addAll(gameListBeanList);
                                    bean.getData().get(j).setGameList(gameListBeans);
                                } else {
                                    bean.getData().get(j).setGameList(gameListBeanList);
                                }
                            }
                        }
                        // After appending, juli recomputes the distance for all gathered shops,
                        // not just the new page, and then rebuilds the adapter data through
                        // setData.
                        dataBeen.addAll(bean.getData());
                        juli();
                        if (isLoadMore) {
                            homeShopListAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty page ends load more with a toast. For a first-page request, it
                        // clears dataBeen and passes the empty list to initAdapter, which shows
                        // rlEmpty.
                        if (isLoadMore) {
                            homeShopListAdapter.loadMoreEnd();
                            ToastUtil.showToast(getContext(), getResources().getString(com.eltalin.common.R.string.No_more));
                        } else {
                            dataBeen.clear();
                            initAdapter(dataBeen);
                        }
                    }
                } else {
                    if (bean.getError() != null) {
                        ToastUtil.showToast(getContext(), bean.getError());
                    }
                    // Rollback example: loadMore raised page from 2 to 3, the request failed, so
                    // page returns to 2 and the next load more asks for 3 again.
                    if (isLoadMore) {
                        page--;
                        homeShopListAdapter.loadMoreFail();
                    } else {
                        stopRefresh();
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // HTTP failures get the same rollback as an error status, plus a "list fetch
                // failed" message.
                if (isLoadMore) {
                    page--;
                    homeShopListAdapter.loadMoreFail();
                } else {
                    stopRefresh();
                }
                NetTripUtil.showFailureMessage(getContext(), R.string.List_fetch_failed);
            }
        });
    }

    /**
     * Stops the spinner only if a refresh is in progress. The null check covers callbacks that
     * arrive when no view is bound.
     */
    private void stopRefresh() {
        if (swlRefresh != null && swlRefresh.isRefreshing()) {
            swlRefresh.setRefreshing(false);
        }
    }

    /**
     * Posting runnableDistinct to this handler runs juli again on the thread that created the
     * handler.
     */
    private Handler handlerDistinct = new Handler();
    private Runnable runnableDistinct = new Runnable() {

        @Override
        public void run() {
            juli();
        }
    };

    /**
     * Sets length for every shop in dataBeen, and sets distancePrice too when the delivery price
     * type is "3". The user's position comes from the saved coordinates when both are non-empty;
     * otherwise one location fix is requested. Both branches end with setData, so the list is
     * refreshed only after distances exist. sharePreferenceUtils is recreated on each call.
     */
    private void juli() {
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        final String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        final String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        final String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            for (int i = 0; i < dataBeen.size(); i++) {
                double la = dataBeen.get(i).getLat();
                double ln = dataBeen.get(i).getLng();
                NaviLatLng startLatLng = new NaviLatLng(la, ln);
                NaviLatLng endLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
                // The distance from DistributionUtils.getDistance, passed through
                // DoubleUtil.changeDouble1, is stored as length and feeds the price rule below.
                double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                dataBeen.get(i).setLength(length);
                // With price type "3", a shop within withinDistance, or without one, costs
                // fixedCost. Beyond it, the price is fixedCost + ceil(length − withinDistance) ×
                // oneKmCost. Example: length 3.4, withinDistance 2, fixedCost 5, oneKmCost 2 give
                // ceil(1.4) = 2 and 5 + 2 × 2 = 9. Other types leave distancePrice as received.
                if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                    Double over;
                    Double distancePrice = 0.0;
                    if (dataBeen.get(i).getWithinDistance() != null && length > dataBeen.get(i).getWithinDistance()) {
                        over = Math.ceil(JYMathDoubleUtils.sub(length, dataBeen.get(i).getWithinDistance()));
                        distancePrice = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(dataBeen.get(i).getFixedCost() + ""), JYMathDoubleUtils.mul(over, dataBeen.get(i).getOneKmCost()));
                    } else {
                        distancePrice = dataBeen.get(i).getFixedCost();
                    }
                    dataBeen.get(i).setDistancePrice(distancePrice);
                }
            }
            setData(dataBeen);
        } else {
            // Any earlier client is destroyed before a new one is made, so repeated juli calls do
            // not leave several clients running.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for a single high-accuracy fix. The listener's computation then matches the
            // saved-coordinate branch, using the fix as the user's position.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    for (int i = 0; i < dataBeen.size(); i++) {
                        double la = dataBeen.get(i).getLat();
                        double ln = dataBeen.get(i).getLng();
                        NaviLatLng startLatLng = new NaviLatLng(la, ln);
                        NaviLatLng endLatLng = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                        dataBeen.get(i).setLength(length);
                        if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                            Double over;
                            Double distancePrice = 0.0;
                            if (dataBeen.get(i).getWithinDistance() != null && length > dataBeen.get(i).getWithinDistance()) {
                                over = Math.ceil(JYMathDoubleUtils.sub(length, dataBeen.get(i).getWithinDistance()));
                                distancePrice = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(dataBeen.get(i).getFixedCost() + ""), JYMathDoubleUtils.mul(over, dataBeen.get(i).getOneKmCost()));
                            } else {
                                distancePrice = dataBeen.get(i).getFixedCost();
                            }
                            dataBeen.get(i).setDistancePrice(distancePrice);
                        }
                    }
                    setData(dataBeen);
                }
            });
            mLocationClient.startLocation();
        }
    }

    /**
     * Builds a fresh list of the non-null shops for initAdapter. A positive score is rounded with
     * JYMathDoubleUtils.round(score, 1). A null or empty input list makes no initAdapter call, so
     * the adapter keeps its current rows.
     */
    public void setData(List<ShopListBeanV2.DataBean> dataList) {
        ArrayList<ShopListBeanV2.DataBean> adapterList = new ArrayList<>();
        if (ValidateUtil.isAbsList(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                ShopListBeanV2.DataBean dataBean = dataList.get(i);
                if (dataBean != null) {
                    if (dataBean.getScore() != null && dataBean.getScore() > 0) {
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                    }
                    // Rule names are gathered only when the shop has no showGameList yet. A shop
                    // that is already filled keeps its names across later setData calls on the
                    // same bean.
                    if (!ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = dataList.get(i).getGameList();
                        if (ValidateUtil.isAbsList(gameList)) {
                            List<String> nameList = new ArrayList<>();
                            for (int j = 0; j < gameList.size(); j++) {
                                if (gameList.get(j) != null) {
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
                                    if (ValidateUtil.isAbsList(ruleList)) {
                                        for (int k = 0; k < ruleList.size(); k++) {
                                            if (ruleList.get(k) != null) {
                                                String name = ruleList.get(k).getName();
                                                if (!ValidateUtil.isNull(name)) {
                                                    nameList.add(name);
                                                }
                                            }
                                        }
                                        dataBean.setShowGameList(nameList);
                                    }
                                }
                            }
                        }
                    }
                    adapterList.add(dataBean);
                }
            }
            initAdapter(adapterList);
        }
    }

    /**
     * 弹出筛选分类
     *
     * @param view
     */
    private void showClassPopupWindow(View view) {
        // A new popup and content view are built on each opening. The popup fills the width, wraps
        // its height and is focusable, so it takes input until it is dismissed.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.home_shaixuan_pop, null);
        sortPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        sortPopupWindow.setTouchable(true);
        // A PopupWindow needs a background for outside touches to dismiss it. This background is
        // later replaced by the black_50 color, which dims the area under the items.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Taps that land on the content but outside the four items dismiss the popup without
        // changing the sort.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // Returning false leaves every touch to the popup's normal handling.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        initClassPopView();
        sortPopupWindow.showAsDropDown(view);
    }

    /**
     * 初始化控件
     */
    private void initClassPopView() {
        // Each item dismisses the popup, resets page to 1, sets orderType and updates the
        // alternate bar's label. Item to code: zonghe 1, pingfen 4, start 5, yunfei 3 (labelled
        // highest sales). Each then reloads page 1 with the current search text.
        TextView tv_zonghe = (TextView) contentView.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen = (TextView) contentView.findViewById(R.id.tv_pingfen);
        TextView tv_start = (TextView) contentView.findViewById(R.id.tv_start);
        TextView tv_yunfei = (TextView) contentView.findViewById(R.id.tv_yunfei);
        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "1";
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Integrated_sort));
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "4";
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Highest_score));
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "5";
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Lowest_delivery_price));
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
        tv_yunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "3";
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Highest_sales));
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
    }

    /**
     * 获取店铺类型
     */
    private void getType() {
        // typeStyle comes from the banner style preference, stored as a string and parsed to an
        // int here. It is sent along with the current typeId, city and coordinates.
        int typeStyle = Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle());
        ApiHomeActions.getHomeShopTypeList(typeId, city, lat, lng, typeStyle, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                // Cleared before parsing, so repeated calls never duplicate chips.
                if (dataBeanList.size() > 0) {
                    dataBeanList.clear();
                }
                HomeShopTypeBean bean = gson.fromJson(responseInfo.result, HomeShopTypeBean.class);
                if (1 == bean.getStatus()) {
                    // The prepended "All" chip carries the current typeId, so tapping it reloads
                    // the starting type. Its image is typeImageUrl, or the first returned type's
                    // image when no URL was passed. Example: typeId "0" gives id 0, which
                    // getShopList sends as "".
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        HomeShopTypeBean.DataBean dataBean = new HomeShopTypeBean.DataBean();
                        if (ValidateUtil.isNull(typeImageUrl) && bean.getData().size() > 0) {
                            dataBean.setImageUrl(bean.getData().get(0).getImageUrl());
                        } else {
                            dataBean.setImageUrl(typeImageUrl);
                        }
                        dataBean.setName(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.All));
                        dataBean.setId(Long.parseLong(typeId));
                        dataBeanList.add(dataBean);
                    }
                    dataBeanList.addAll(bean.getData());
                    leleShopAdapter.setData(dataBeanList);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
        // Runs right after the type request is sent, not after its response, so chips and shops
        // load in parallel.
        getGameList();
    }

    /**
     * 设置适配器
     */
    private void initAdapter(final List<ShopListBeanV2.DataBean> adapterList) {
        // A null or empty list shows rlEmpty and returns before any adapter exists. The adapter is
        // therefore first created by a non-empty page.
        if (!ValidateUtil.isAbsList(adapterList)) {
            rlEmpty.setVisibility(View.VISIBLE);
            lv_order.setVisibility(View.GONE);
            return;
        } else {
            rlEmpty.setVisibility(View.GONE);
            lv_order.setVisibility(View.VISIBLE);
        }
        // The adapter follows the style: 11 and 13 use ShopMoreListAdapter with different item
        // layouts, 12 uses BigImgShopMoreListAdapter, 77 uses BannerPreferredAdapter, and 14 or
        // any other value uses HomeShopListAutoAdapter. With no style, the global sysCommon flags
        // decide.
        if (homeShopListAdapter == null) {
            // Read once when the adapter is created and captured by the click listener. A later
            // change to the user name is not seen here.
            final String userName = SharePreferenceMethodUtils.getShareUserName();
            if (shopListStyle != null) {
                switch (shopListStyle) {
                    case 11:
                        homeShopListAdapter = new ShopMoreListAdapter(R.layout.shifood_item_shoplist, adapterList, getContext());
                        break;
                    case 12:
                        homeShopListAdapter = new BigImgShopMoreListAdapter(getContext(), adapterList);
                        break;
                    case 13:
                        homeShopListAdapter = new ShopMoreListAdapter(R.layout.meituan_item_shoplist, adapterList, getContext());
                        break;
                    case 14:
                        homeShopListAdapter = new HomeShopListAutoAdapter(getContext(), adapterList);
                        break;
                    case 77:
                        homeShopListAdapter = new BannerPreferredAdapter(adapterList, getContext(), false);
                        break;
                    default:
                        homeShopListAdapter = new HomeShopListAutoAdapter(getContext(), adapterList);
                        break;
                }
            } else {
                if (sysCommon.isBigImgShopList()) {
                    homeShopListAdapter = new BigImgShopMoreListAdapter(getContext(), adapterList);
                } else {
                    if (sysCommon.isMeiTuanStyle()) {
                        homeShopListAdapter = new ShopMoreListAdapter(R.layout.meituan_item_shoplist, adapterList, getContext());
                    } else {
                        homeShopListAdapter = new HomeShopListAutoAdapter(getContext(), adapterList);
                    }
                }
            }
            homeShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped shop is logged as an operation record with the entry type, shop
                    // id and shop name, then opened. The opening passes the distancePrice that
                    // juli computed, so a shop opened before juli runs carries whatever the server
                    // sent.
                    ShopListBeanV2.DataBean dataBean = homeShopListAdapter.getData().get(position);
                    operatingUtils = new OPERATING_DATA();
                    if (ValidateUtil.isNotNull(userName)) {
                        operatingUtils.setUser(userName);
                    }
                    operatingUtils.setOper("et_si");
                    operatingUtils.setEst(enterType);
                    operatingUtils.setSid(dataBean.getId());
                    operatingUtils.setSne(dataBean.getShopName());
                    jsonInfo = operatingUtils.jsonInfo();
                    submitUtils.submitData(jsonInfo);
                    ShopUtils.gotoShop(getContext(), dataBean.getId() + "", dataBean.getDistancePrice(), dataBean.getShopName(), dataBean.getImageUrl(), dataBean.getIsWork(), dataBean.getCloudShopType(), dataBean.getSquareId());
                }
            });
            // Load more is tied to lv_order and uses MLoadMoreView for its footer.
            homeShopListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            }, lv_order);
            homeShopListAdapter.setLoadMoreView(new MLoadMoreView());
            lv_order.setLayoutManager(new LinearLayoutManager(getContext()));
            lv_order.setAdapter(homeShopListAdapter);
        } else {
            // Later pages and reloads replace the adapter's data in place, reusing the listeners
            // set when it was created.
            homeShopListAdapter.setNewData(adapterList);
            homeShopListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // page is raised only when some shops are already loaded; for example, page 2 asks for
        // page 3. An empty list shows the no-more toast without a request.
        if (dataBeen.size() > 0) {
            page++;
            getShopList(true, etSearch.getText().toString().trim());
        } else {
            ToastUtil.showToast(getContext(), getResources().getString(com.eltalin.common.R.string.No_more));
        }
    }

    /**
     * EventBus delivers onEventMainThread on the main thread. An icon event whose link type is 3,
     * with isLink and link set, switches typeId to the link, retitles the alternate header in the
     * current language and reloads both chips and shops through getType.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event != null) {
            switch (event.getKey()) {
                case CommonEventKey.HOME_SHOPLIST_UPDATE_WITH_ICONDATE://类型
                    if (event.getObj() != null && event.getObj() instanceof IconBean.DataBean) {
                        IconBean.DataBean dataBean = (IconBean.DataBean) event.getObj();
                        if (dataBean.getIsLink() != null && dataBean.getLinkType() - 3 == 0) {
                            if (dataBean.getLink() != null) {
                                typeId = dataBean.getLink();
                                tvUbuytitle.setText(LanguageUtils.getString(getContext(), dataBean.getName(), dataBean.getNameLang()));
                                getType();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Resets paging and empties dataBeen before the reload, so the next response starts from a
     * clean list.
     */
    private void refresh() {
        page = 1;
        if (dataBeen != null && dataBeen.size() > 0) {
            dataBeen.clear();
        }
        getGameList();
    }

    /**
     * Swipe-refresh reloads page 1 with the current search text. getShopList resets page and its
     * callbacks end the spinner.
     */
    @Override
    public void onRefresh() {
        getShopList(false, etSearch.getText().toString().trim());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Matches the register in onCreateView, and releases any location client that juli created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * The views are bound by now, so listeners, styles and the first requests can be set up.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        afterInitContentView();
    }

    /**
     * Argument keys. initExtras reads L_ID as a long, S_STYLE as an int, S_HASTITLE as a boolean
     * and S_TYPE_IMAGE_URL, S_ENTER_TYPE and S_NAME as strings. Coordinates, city and province are
     * taken from preferences instead.
     */
    public class EXTRA_CODE {
        public static final String SR_SHOP_TYPE_LIST = "typeList";

        public static final String L_ID = "id";

        public static final String S_LAT = "lat";
        public static final String S_LNG = "lng";
        public static final String S_CITY = "city";
        public static final String S_PROVINCE = "province";
        public static final String S_STYLE = "style";
        public static final String S_HASTITLE = "hastitle";
        public static final String S_TYPE_IMAGE_URL = "typeImageUrl";
        public static final String S_ENTER_TYPE = "enterType";
        public static final String S_NAME = "name";
    }
}
