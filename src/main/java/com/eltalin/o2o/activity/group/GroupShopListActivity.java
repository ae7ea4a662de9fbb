/*
 * Shows a pull-to-refresh, pageable list of group-buy shops with a banner carousel and a sort and
 * filter bar as list headers. Startup runs in this order: bind views, read the stored city and
 * coordinates, resolve a location, attach the adapter, then load the banner. Each location path
 * calls getGroupShopList itself, so the first list page loads only once location finishes or
 * fails. The sort taps, filter popup, refresh and load-more all change the shared page, orderType
 * and filterType fields, then call getGroupShopList again. Each successful load fills distances
 * through calculateDistance.
 */
package com.eltalin.o2o.activity.group;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.BarUtils;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.GPSLocationUtils;
import com.eltalin.baidushenghuo.utils.GlideImageLoader;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.baidushenghuo.views.GroupFlowPopWindow;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.ShopGroupListAdapter;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.CitySelectUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Also acts as the click listener, the list's load-more callback and the swipe-refresh listener,
 * so all three route back into getGroupShopList.
 */
public class GroupShopListActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * ButterKnife fills these fields in initContentView; they are null before ButterKnife.bind
     * runs.
     */
    @BindView(R.id.sr_manage)
    MySwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.lv_recommend)
    LoadListView lvRecommend;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.tv_groupflag)
    TextView tv_groupflag;

    /**
     * Inflated by hand in initView, not bound, because these views live in list header layouts
     * rather than in the activity layout.
     */
    private View list_banner;
    private View list_screen;
    private Banner mBanner;
    /**
     * Shown as an extra list header only while there are no shops to show; it is removed and
     * re-added as results change.
     */
    private View noDataView;
    private RelativeLayout ll_shaixuan;
    private TextView tv_comprehensive;
    private TextView tv_xiaoliang;
    private TextView tv_peisong;
    private LinearLayout ll_filter;
    /**
     * Holds the most recent sort popup so the listeners built in initZongHePopView can dismiss it;
     * each tap on the sort tab replaces it.
     */
    private PopupWindow sortPopupWindow;

    /**
     * Stays null until the style-setting callback in setAdapter returns. That is why every
     * notifyDataSetChanged call checks it first.
     */
    private BaseAdapter adapter;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Image URLs shown by the banner, in the same order as mBannerData, so a banner click position
     * indexes both lists.
     */
    private List<String> imgUrls = new ArrayList<>();
    private List<HomeAdvertBean.DataBean> mBannerData = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> normalShopType = new ArrayList<>();
    /**
     * Backing list shared with the adapter; it is changed in place and never reassigned, so the
     * adapter keeps seeing updates.
     */
    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();
    private int shopTypeGridColumnCount = 5;//店铺类型属性矩阵列数
    /**
     * Filled from preferences in initData; when empty, it falls back to the stored address or the
     * city name.
     */
    private String address ="";
    private String province = "";
    private String city = "";
    private String county = "";
    /**
     * Coordinates as strings, sent with the list request; the stored selection is preferred over a
     * fresh device fix.
     */
    private String lat = "";
    private String lng = "";
    /**
     * Raw coordinates of the last successful device location fix in setLocation.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * 1-based page index; every new sort, filter or refresh resets it to 1 so the next response
     * replaces the list instead of appending.
     */
    private int page = 1;
    /**
     * Page size sent to the server; the 19 checks in getGroupShopList and loadMore assume it is
     * 20.
     */
    private String size = "20";
    private String orderType = "1";//排序方式
    /**
     * Comma-joined ids of the chosen filter options, for example "3,7,", or empty for no filter.
     */
    private String filterType = "";  //筛选条件，多个条件以逗号隔开
    /**
     * Shop type id taken from the launching intent; empty means no type restriction.
     */
    private String typeId="";

    /**
     * AMap location client; created in setLocation or calculateDistance and released in onDestroy.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Footer added to the list when no further pages exist and removed while more pages can be
     * loaded.
     */
    private View mFooterView;
    private View vStatusbar;

    private boolean isRequestData = true;
    /**
     * Style value id from the last successful style-setting lookup.
     */
    private Integer style;
    /**
     * The preferences helper must exist before initContentView, because initData reads the stored
     * city and coordinates from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePreferenceUtils = new SharePreferenceUtils(mContext);
        initContentView(R.layout.activity_grouplist);
    }

    /**
     * setContentView must run before ButterKnife.bind, and binding before initView, because
     * initView uses the bound views.
     */
    private void initContentView(int layoutID) {
        setContentView(layoutID);
        // Keeps the keyboard hidden on entry; the search field only opens another screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * The banner header is added before the filter header, so the list holds them at positions 0
     * and 1, and shops begin at position 2.
     */
    @Override
    public void initView() {
        mFooterView = View.inflate(mContext, R.layout.view_bottm, null);
        list_banner = View.inflate(mContext,R.layout.item_grouplist_header,null);
        noDataView  = View.inflate(mContext,R.layout.fragment_home_no_shop_v2,null);
        list_screen = View.inflate(mContext,R.layout.item_home_head,null);
        lvRecommend.addHeaderView(list_banner);
        lvRecommend.addHeaderView(list_screen);
        // Registers this activity for onLoad, which the list calls when the user scrolls to its
        // end.
        lvRecommend.setInterface(this);
        mBanner = (Banner)list_banner.findViewById(R.id.mBanner);
        ll_shaixuan = (RelativeLayout)list_screen.findViewById(R.id.ll_shaixuan);
        tv_comprehensive = (TextView)list_screen.findViewById(R.id.tv_comprehensive);
        tv_xiaoliang = (TextView)list_screen.findViewById(R.id.tv_xiaoliang);
        tv_peisong = (TextView)list_screen.findViewById(R.id.tv_peisong);
        ll_filter = (LinearLayout)list_screen.findViewById(R.id.ll_filter);
        vStatusbar = findViewById(R.id.v_statusbar);

        llEdit.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        etSearchContent.setOnClickListener(this);
        tv_comprehensive.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        ll_filter.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(
                com.eltalin.common.R.color.holo_blue_bright, com.eltalin.common.R.color.holo_green_light,
                com.eltalin.common.R.color.holo_orange_light, com.eltalin.common.R.color.holo_red_light);
        // Makes the search box act like a button: with no focus or cursor, a tap reaches onClick
        // and opens GroupSearchActivity.
        etSearchContent.setCursorVisible(false);
        etSearchContent.setFocusable(false);
        etSearchContent.setFocusableInTouchMode(false);
    }

    /**
     * Works out the shop type, city, address and coordinates, then starts location. The list
     * request comes from the location callback, not from here.
     */
    @Override
    public void initData() {
        String showStyle = SharePreferenceMethodUtils.getIsMTStyle();
        // When the stored style flag is "1", the status bar turns transparent with light-mode
        // icons, and a top margin on the status-bar spacer keeps content from sliding under it.
        if (ValidateUtil.isNotNull(showStyle)&&showStyle.equals("1")){
            BarUtils.setStatusBarAlpha(this,0);
            if (vStatusbar!=null){
                BarUtils.addMarginTopEqualStatusBarHeight(vStatusbar);
            }
            BarUtils.setStatusBarLightMode(this,true);
        }
        // Both extras use the keys in EXTRA_CODE; a missing name keeps the layout's default title.
        String id = getIntent().getStringExtra(EXTRA_CODE.S_TYPEID);
        String name = getIntent().getStringExtra(EXTRA_CODE.S_TYPENAME);
        if (ValidateUtil.isNotNull(name))
            tv_groupflag.setText(name);
        // A non-empty type id restricts the list to that shop type; without the MeiTuan-style
        // flag, the banner is hidden at this point.
        if (!TextUtils.isEmpty(id)){
            typeId = id;
            isRequestData = false;
            //非美团样式不显示轮播图
            if (!sysCommon.isMeiTuanStyle()){
                mBanner.setVisibility(View.GONE);
            }
        }
        // The city defaults to a fixed name when no city was ever stored, so the empty-city branch
        // below runs only if a blank city was saved.
        address = sharePreferenceUtils.getString("userSelectedAddress", "");
        city = sharePreferenceUtils.getString("userSelectedCity", "济南");
        lat = sharePreferenceUtils.getString("userSelectedLat", "");
        lng = sharePreferenceUtils.getString("userSelectedLng", "");
        // Normalises the city name with sysCommon.convertSHI before it is compared or sent.
        city = sysCommon.convertSHI(city);
        // Address fallback: if the stored address is empty, it uses the stored address when the
        // stored city equals the converted one, otherwise the city name itself.
        if (!StringUtils.isEmpty(city)) {
            if (TextUtils.isEmpty(address)) {
                String locCity = sharePreferenceUtils.getString("userSelectedCity", "");
                if (city.equalsIgnoreCase(locCity)) {
                    address = sharePreferenceUtils.getString("userSelectedAddress", "");
                } else {
                    address = city;
                }
            }
        }else {
            // With no city, the user is sent to the city list, and the banner request below is
            // skipped by its own empty-city check.
            CitySelectUtils.gotoCityList(mContext, "home");// 跳转城市列表
        }
        // A preference value of "1" picks the platform-geocoder path; anything else uses AMap.
        // Both paths end by requesting the first page.
        if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
            //国际化定位，使用系统定位
            setInternationalLocation();
        } else {
            //常规定位，使用高德定位
            setLocation();
        }
        // Attaching the adapter and loading the banner are asynchronous; the list response may
        // arrive before the adapter exists.
        setAdapter();
        getBanner();
    }


    /**
     * 设置显示的样式
     */
    private void setAdapter() {
        // Asks for a style setting and attaches the list adapter only once that answer or its
        // failure comes back.
        StyleUtils.getStyleSetting(13, 10, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean data) {
                // Case 29 and the default both build a ShopGroupListAdapter over the shared
                // dataBeanList, so either outcome gives the same list behaviour.
                style = data.getStyleValueId();
                switch (data.getStyleValueId()) {
                    case 29:
                        adapter = new ShopGroupListAdapter(GroupShopListActivity.this, GroupShopListActivity.this, dataBeanList);
                        break;
                    default:
                        adapter = new ShopGroupListAdapter(GroupShopListActivity.this, GroupShopListActivity.this, dataBeanList);
                        break;
                }
                //正常配置adapterconfig
                setAdapterConfig(adapter);
            }

            // On a failed lookup, an adapter is still attached, so the list works even without a
            // style setting.
            @Override
            public void onFiled(boolean isEmpty) {
                if (sysCommon.isMeiTuanStyle()){
                    adapter = new ShopGroupListAdapter(GroupShopListActivity.this, GroupShopListActivity.this, dataBeanList);
                } else {
                    adapter = new ShopGroupListAdapter(GroupShopListActivity.this, GroupShopListActivity.this, dataBeanList);
                }
                //正常配置adapterconfig
                setAdapterConfig(adapter);
            }
        });
        // The banner click uses the position to look up mBannerData, which getBanner keeps aligned
        // with imgUrls.
        if (mBanner!=null){
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Only a banner whose isLink equals 1 opens anything; other banners ignore
                    // clicks.
                    if (mBannerData != null && mBannerData.size() > 0) {
                        if (1 == mBannerData.get(position).getIsLink()) {
                            // For link type 3 whose shopTypeInfo and its shopInfo are both
                            // present, the nested shopTypeInfo link fields are passed to doLink
                            // instead of the banner's own fields.
                            if(mBannerData.get(position).getLinkType()!=null && mBannerData.get(position).getLinkType()==3&&mBannerData.get(position).getShopTypeInfo()!=null&&mBannerData.get(position).getShopTypeInfo().getShopInfo()!=null){
                                doLink(mBannerData.get(position).getShopTypeInfo().getLinkType(), mBannerData.get(position).getShopTypeInfo().getLink(),mBannerData.get(position).getShopTypeInfo().getCode(),mBannerData.get(position).getShopTypeInfo().getDescs());
                            }else{
                                doLink(mBannerData.get(position).getLinkType(), mBannerData.get(position).getLink(),mBannerData.get(position).getCode(),mBannerData.get(position).getDescs());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the adapter and the shop tap handler together, each time the style callback finishes.
     */
    private void setAdapterConfig(BaseAdapter adapter){
        lvRecommend.setAdapter(adapter);
        lvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the two header views. For example, a tap at position 4
                // opens dataBeanList entry 2.
                if (position > 1 && dataBeanList != null && dataBeanList.size() >= 1) {
                    // 列表前两项为轮播图和筛选栏
                    position = position -2;
                    if (position >= 0 && dataBeanList.size() > position && dataBeanList.get(position) != null) {
                        Intent intent = new Intent(mContext, GroupShopInfoActivity.class);
                        Long shopID = dataBeanList.get(position).getId();
                        intent.putExtra("shopID", shopID + "");
                        startActivity(intent);
                    }
                }
            }
        });
    }
    /**
     * 获取轮播图
     */
    private void getBanner() {
        // With no city, no request is sent and the refresh spinner is not stopped from here.
        if(!TextUtils.isEmpty(city)){
            ApiHomeActions.getGroupBannerList(province, city, county, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("轮播图"+responseInfo.result.toString());
                    Gson gson = new Gson();
                    HomeAdvertBean mHomeAdvertBean = gson.fromJson(responseInfo.result, HomeAdvertBean.class);
                    // A status of 1 means success; any other status shows the server's error text
                    // as a toast.
                    if (1 == mHomeAdvertBean.getStatus()) {
                        // The URL list is rebuilt from scratch, so a refresh does not add
                        // duplicate images.
                        if (imgUrls != null && imgUrls.size() > 0) {
                            imgUrls.clear();
                        }
                        if (mHomeAdvertBean.getData() != null && mHomeAdvertBean.getData().size() > 0) {
                            // mBannerData is replaced only by a non-empty list, so an empty
                            // response keeps the old click targets while the banner is hidden.
                            mBannerData = mHomeAdvertBean.getData();
                            for (int i = 0; i < mHomeAdvertBean.getData().size(); i++) {
                                imgUrls.add(mHomeAdvertBean.getData().get(i).getImageUrl());
                            }
                        }
                        // The banner is shown only with at least one image; otherwise it is
                        // hidden.
                        if (imgUrls != null && imgUrls.size() > 0) {
                            setBanner();
                        } else {
                            mBanner.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showToast(mContext, mHomeAdvertBean.getError());
                    }
                    // Both the banner and list callbacks stop the spinner, so a refresh stops it
                    // at whichever answer comes first.
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }
            });
        }
    }
    /**
     * Restarts the carousel over the current imgUrls, with autoplay turned on.
     */
    private void setBanner() {
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(imgUrls);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        // Advances the slides every 5000 ms.
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(6);
        mBanner.start();
    }

    /**
     * Requests one page using the current city, coordinates, type, page, order and filter. Success
     * merges the rows into dataBeanList and updates the footer and the empty-state header.
     */
    private void getGroupShopList(){
        ApiHomeActions.getGroupShopList(city, lat, lng, typeId, page + "", size, "", orderType, filterType, "", "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An empty response body is ignored; the spinner and the load-more state are left
                // unchanged.
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                DebugUtils.print("团购商家"+responseInfo.result.toString());
                Gson gson = new Gson();
                ShopListBeanV2 mShopListBean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                if (1 == mShopListBean.getStatus()) {
                    // No data array at all is treated as empty: the list is cleared, the
                    // empty-state header is shown and loading is marked done.
                    if(mShopListBean.getData()==null){
                        // Removing before adding keeps the footer from being attached twice when
                        // this runs more than once.
                        lvRecommend.removeFooterView(mFooterView);
                        lvRecommend.addFooterView(mFooterView);
                        lvRecommend.setFooterGone();
                        lvRecommend.removeHeaderView(noDataView);
                        lvRecommend.addHeaderView(noDataView);
                        dataBeanList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (mSwipeLayout != null) {
                            mSwipeLayout.setRefreshing(false);
                        }
                        lvRecommend.loadComplete();
                        return;
                    }
                    // A first-page response replaces the old rows, and later pages append to them.
                    // This is how a sort, filter or refresh swaps the contents.
                    if (page < 2) {
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            dataBeanList.clear();
                        }
                    }
                    // Zero rows means nothing more to fetch, so the footer is shown in its
                    // finished state.
                    if (mShopListBean.getData().size() <= 0) {
                        ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.No_more));
                        lvRecommend.removeFooterView(mFooterView);
                        lvRecommend.addFooterView(mFooterView);
                        lvRecommend.setFooterGone();
                    } else if (mShopListBean.getData().size() <= 19) {
                        dataBeanList.addAll(mShopListBean.getData());
                        lvRecommend.removeFooterView(mFooterView);
                        lvRecommend.addFooterView(mFooterView);
                        lvRecommend.setFooterGone();
                    } else {
                        lvRecommend.removeFooterView(mFooterView);
                        dataBeanList.addAll(mShopListBean.getData());
                    }
                    // The empty-state header is shown only when the merged list is empty.
                    if (dataBeanList.size() > 0) {
                        lvRecommend.removeHeaderView(noDataView);
                    } else {
                        lvRecommend.removeHeaderView(noDataView);
                        lvRecommend.addHeaderView(noDataView);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after each successful load, so newly added shops also get a distance.
                    calculateDistance();
                } else {
                    ToastUtil.showToast(mContext, mShopListBean.getError());
                }
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                lvRecommend.loadComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                // A failed page load steps page back; for example, a failed page 3 resets it to 2,
                // so the next scroll asks for page 3 again.
                if (page > 1) {
                    page = page - 1;
                }
                lvRecommend.loadComplete();
            }
        });
    }

    /**
     * Computes each shop's distance and stores it on the row. It uses the stored coordinates, or a
     * one-shot AMap fix when none are stored.
     */
    private void calculateDistance() {
        String selectedLatStr = sharePreferenceUtils.getString("userSelectedLat", "");
        String selectedLngStr = sharePreferenceUtils.getString("userSelectedLng", "");
        // Both stored coordinates must be present for the synchronous path; otherwise a location
        // request runs, and the distances appear after its callback.
        if (!TextUtils.isEmpty(selectedLatStr) && !TextUtils.isEmpty(selectedLngStr)) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double lat = dataBeanList.get(i).getLat();
                double lng = dataBeanList.get(i).getLng();
                NaviLatLng startLatLng = new NaviLatLng(lat, lng);
                // Every shop is measured from the same point, the stored selected coordinates,
                // parsed with JYMathDoubleUtils.str2Double.
                NaviLatLng endLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(selectedLatStr), JYMathDoubleUtils
                        .str2Double(selectedLngStr));
                double distance = 0;
                // Any exception while measuring leaves that shop's distance at 0 instead of ending
                // the loop.
                try {
                    float mDistance = DistributionUtils.getDistance(startLatLng, endLatLng);
                    distance = DoubleUtil.changeDouble1(mDistance);
                } catch (Exception e) {
                }
                dataBeanList.get(i).setLength(distance);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // 初始化定位
            if (mLocationClient != null) {
                // A client left by setLocation or an earlier call is released before a new one
                // replaces the field.
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(mContext);
            // 设置定位参数
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次
            clientOption.setOnceLocation(true);
            // 设置定位参数
            mLocationClient.setLocationOption(clientOption);
            // 设置定位监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // A missing fix or a non-zero error code leaves the existing distances as they
                    // were.
                    if (location == null || location.getErrorCode() != 0) {
                        return;
                    }
                    // Same loop as the stored-coordinate branch, measured from the device fix and
                    // with no exception guard.
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        double lat = dataBeanList.get(i).getLat();
                        double lng = dataBeanList.get(i).getLng();
                        NaviLatLng startLatLng = new NaviLatLng(lat, lng);
                        NaviLatLng endLatLng = new NaviLatLng(location.getLatitude(), location.getLongitude());
                        float mDistance = DistributionUtils.getDistance(startLatLng, endLatLng);
                        double distance = DoubleUtil.changeDouble1(mDistance);
                        dataBeanList.get(i).setLength(distance);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            //开始定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view) {
    }

    /**
     * Sales and distance sorting reload at once, the comprehensive tab opens a sub-menu first, and
     * the filter tab opens a popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The row and the text field share one handler; city, type and coordinates are passed
            // to the search screen.
            case R.id.ll_edit:
            case R.id.et_search_content:
                Intent intent0 = new Intent(mContext, GroupSearchActivity.class);
                intent0.putExtra("city",city);
                intent0.putExtra("typeId",typeId);
                intent0.putExtra("lat",""+ lat);
                intent0.putExtra("lng",""+lng);
                startActivity(intent0);
                break;
            case R.id.img_left:
                onBackPressed();
                break;
            // Highlights the chosen tab in black, greys the other two, and reloads from page 1 in
            // sales order.
            case R.id.tv_xiaoliang:
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                page = 1;
                orderType = SORT_TYPE.XIAOLIANG;
                getGroupShopList();
                break;
            // Only the highlight changes here; the order is set when the user picks an entry in
            // the popup.
            case R.id.tv_comprehensive:
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                showScreenPopupWindow(ll_shaixuan);
                lvRecommend.scrollFirst();
                break;
            // Reloads from page 1 sorted by distance, which relies on the coordinates sent with
            // the request.
            case R.id.tv_peisong:
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                page = 1;
                orderType = SORT_TYPE.JULI;
                getGroupShopList();
                break;
            // Opens the filter popup under the top bar; the list is reloaded only after confirm or
            // reset.
            case R.id.ll_filter:
                    GroupFlowPopWindow flowPopWindow = new GroupFlowPopWindow(this);
                    flowPopWindow.showAsDropDown(rl_top);
                    flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(List<FiltrateBean> dictList) {
                            // Collects the id of every selected child across all groups, each
                            // followed by a comma. For example, ids 3 and 7 give "3,7,".
                            StringBuilder filter = new StringBuilder();
                            for (FiltrateBean fb:dictList) {
                                List<FiltrateBean.Children> children = fb.getChildren();
                                for (int i = 0; i < children.size(); i++) {
                                    FiltrateBean.Children c = children.get(i);
                                    if (c.isSelected) {
                                        filter.append(c.id + ",");
                                    }

                                }
                            }

                            // No selection clears the filter instead of sending an empty builder
                            // result.
                            if (!TextUtils.isEmpty(filter.toString())) {
                                filterType = filter.toString();
                            } else {
                                filterType = "";
                            }
                            // The filter is applied from page 1.
                            page = 1;
                            getGroupShopList();
                        }

                        // Reset drops all filters and reloads the unfiltered first page.
                        @Override
                        public void onConfirmReset(List<FiltrateBean> dictList) {
                            filterType = "";
                            page = 1;
                            getGroupShopList();
                        }
                    });
                    // Scrolls the list to the top so the filter bar the popup hangs from is on
                    // screen.
                    lvRecommend.scrollFirst();

                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup on each call, full width and sized to its content, shown below the filter
     * bar.
     */
    private void showScreenPopupWindow(View rl_shaixuan) {//显示综合排序popupWindow
        sortPopupWindow = new PopupWindow();
        View sortPopView = View.inflate(mContext, R.layout.group_shaixuan_pop, null);
        sortPopupWindow.setContentView(sortPopView);
        sortPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup.
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000)); //设置半透明颜色
        initZongHePopView(sortPopView);
        sortPopupWindow.showAsDropDown(rl_shaixuan);
    }

    /**
     * 初始化综合排序菜单
     */
    private void initZongHePopView(View sortPopView) {
        // tv_start and tv_yunfei are looked up but get no listeners, so only the comprehensive and
        // rating entries and the blank area react to taps.
        TextView tv_zonghe = (TextView) sortPopView.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen = (TextView) sortPopView.findViewById(R.id.tv_pingfen);
        TextView view1 = (TextView) sortPopView.findViewById(R.id.tv_start);
        TextView view2 = (TextView) sortPopView.findViewById(R.id.tv_yunfei);
        View view_null = sortPopView.findViewById(R.id.view_null);
        // Each sort choice dismisses the popup first, then reloads from page 1 with the new order.
        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.ZONGHE;
                getGroupShopList();
            }
        });
        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.PINGFEN;
                getGroupShopList();
            }
        });
        // The blank area under the menu only closes the popup.
        view_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

    }

    /**
     * If GPSLocationUtils has a non-zero latitude and longitude, they are reverse-geocoded;
     * otherwise the list loads with the stored values and a failure toast appears.
     */
    private void setInternationalLocation() {
        GPSLocationUtils.initLocation(mContext);
        if (GPSLocationUtils.latitude != 0.0 && GPSLocationUtils.longitude != 0.0) {
            getAddress(GPSLocationUtils.latitude, GPSLocationUtils.longitude);
        } else {
            getGroupShopList();
            ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
        }
    }

    /**
     * The parameters shadow the fields lat and lng, so the fields sent with the list request are
     * set through this; the stored preferences receive the new coordinates too.
     */
    private void getAddress(Double lat, Double lng) {
        // Reverse-geocodes with the device locale, taking the first of up to 10 results, and loads
        // the list on every path except a null first result.
        try {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            // 根据经纬度获取地址信息
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 10);
            // With no results, the stored city and coordinates stay as they were and the list
            // still loads.
            if (addresses != null && addresses.size() > 0) {
                // adr.getLocality()得到城市名 adr.getFeatureName()获取地址的设施名/门牌号
                Address adr = addresses.get(0);
                if (adr == null) {
                    return;
                }
                adr.getFeatureName();
                // City and county come from the locality and sub-admin area of the first result.
                city = adr.getLocality();
                county = adr.getSubAdminArea();
                this.lat = lat + "";
                this.lng = lng + "";
                sharePreferenceUtils.putString("userSelectedLat", lat + "");
                sharePreferenceUtils.putString("userSelectedLng", lng + "");
                sharePreferenceUtils.putString("userSelectedCity", city);
                // The raw locality is stored, then converted for the in-memory city, matching how
                // initData treats the stored city.
                city = sysCommon.convertSHI(city);
            }
            getGroupShopList();
        } catch (IOException e) {
            // A geocoder I/O error still leads to a list load, using the values already held.
            e.printStackTrace();
            getGroupShopList();
        }
    }
    /**
     * Starts a one-shot high-accuracy AMap fix; the list request is made from inside the listener.
     */
    private void setLocation() {
        // 初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        // 设置定位参数
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次
        clientOption.setOnceLocation(true);
        // 设置定位参数
        mLocationClient.setLocationOption(clientOption);
        // 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location triggers nothing, so no list request is sent on that path.
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        // The device fix fills lat and lng only when both are empty, so a city or
                        // address the user picked keeps priority.
                        if (ValidateUtil.isNull(lat)&&ValidateUtil.isNull(lng)) {
                            lat = ""+latitude;
                            lng = ""+longitude;
                        }
                    } else {
                        // On a location error, the address is filled using the same fallback as
                        // initData, and a failure toast is shown.
                        if (TextUtils.isEmpty(address)) {
                            String locCity = sharePreferenceUtils.getString("userSelectedCity", "");
                            if (city.equalsIgnoreCase(locCity)) {
                                address = sharePreferenceUtils.getString("userSelectedAddress", "");
                            } else {
                                address = city;
                            }
                        }
                        ToastUtil.showToast(MyApplication.getInstance().getApplicationContext(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));
                    }
                    // Runs after both a good fix and a failed one, so the list loads either way.
                    getGroupShopList();
                }
            }
        });
        //开始定位
        mLocationClient.startLocation();
    }

    /**
     * 跳转对应分类页
     */
    private void toSingleType(HomeShopTypeBean.DataBean bean) {
        // Opens another copy of this activity for the given type, using the same "typeId" key that
        // initData reads.
        if (bean != null) {
            Intent intent = new Intent(mContext, GroupShopListActivity.class);
            intent.putExtra("typeId", bean.getId() + "");
            startActivity(intent);
        }
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resets to page 1 and reloads both the banner and the list.
        page = 1;
        getBanner();
        getGroupShopList();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Runs on the UI thread because it changes the page and the list footer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // More than 19 rows in total leads to a request for the next page; fewer means the
                // last page came back short, so loading stops.
                if (dataBeanList.size() > 19) {
                    page = page + 1;
                    getGroupShopList();
                } else {
                    ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.No_more));
                    lvRecommend.loadComplete();
                    lvRecommend.setFooterGone();
                }
            }
        });
    }


    /**
     * Opens a link target: 1 opens a web page or group list, 2 opens a shop's details, 3 opens a
     * type list after login. Other values do nothing.
     */
    private void doLink(Integer linkType, String link, String code, String descs) {
        // Both linkType and link must be present, or the click does nothing.
        if (!ValidateUtil.isNull(linkType) && !ValidateUtil.isNull(link)) {
            Intent intent;
            switch (linkType) {
                case 1:
                    // The code "tuangou" opens an unfiltered group list instead of a web page.
                    if (code!=null&&"tuangou".equals(code)) {
                        Intent intent0 = new Intent(mContext, GroupShopListActivity.class);
                        intent0.putExtra("typeId", "");
                        startActivity(intent0);
                        break;
                    }
                    // A web view title is needed, so a missing description is replaced with a
                    // fixed label.
                    if (ValidateUtil.isNull(descs)) {
                        descs = "详情";
                    }
                    WebViewUtils.openNetWebView(mContext, link, descs);
                    break;
                case 2:
                    // For type 2, the link holds the shop id.
                    intent = new Intent(mContext, GroupShopInfoActivity.class);
                    intent.putExtra("shopID", link + "");
                    startActivity(intent);
                    break;
                case 3: {
                    // Type 3 needs a stored access token; without one, the user is sent to log in,
                    // and the link is ignored.
                    if (sharePreferenceUtils != null) {
                        String accessToken = SharePreferenceMethodUtils.getAccessToken();
                        if (ValidateUtil.isNull(accessToken)) {
                            LoginUtils.gotoLogin(mContext);
                            break;
                        } else {
                            intent = new Intent(mContext, GroupShopListActivity.class);
                            intent.putExtra("typeId", link + "");
                            startActivity(intent);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Waits 10 ms before calling loadMore, which then posts its work to the UI thread.
     */
    @Override
    public void onLoad() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadMore();
            }
        }, 10L);
    }

    /**
     * Releases the AMap client from setLocation or calculateDistance, if one was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }


    /**
     * Intent extra keys read in initData; the same "typeId" key appears as a literal in doLink and
     * toSingleType.
     */
    public class EXTRA_CODE{
        public static final String S_TYPEID = "typeId";
        public static final String S_TYPENAME = "typeName";
    }
}
