/*
 * Shows a paged list of nearby shops for the user's saved location, with each shop tagged with the
 * promotions active right now. Loading is a fixed chain: getPlatformGames fetches activities,
 * time-filters them into pintaiHDList and the local store, then calls getShopList on success or
 * failure, whose results pass through setShowGameList before initAdapter shows them. When the
 * ranked list comes back empty the fragment switches to the ZY shop list. The shared page counter
 * and the isShowZYShopList flag then decide which endpoint later load-more requests hit. Sort
 * buttons, the sort popup, the chip filter and the filter popup only change orderType or
 * filterType and then reload from page 1.
 */
package com.eltalin.o2o.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.BannerPreferredAdapter;
import com.eltalin.o2o.adapter.BigImgShopMoreListAdapter;
import com.eltalin.o2o.adapter.NearbyShopAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.TechnicalSupportView;
import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.ChoiceItemView;
import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.MultipleChoiceView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requires API 23 per the annotation. Implements ScrollableContainer so an enclosing scrollable
 * layout can ask which child view currently scrolls, and acts as the click listener for both sort
 * and filter bars.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class NearbyShopFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView looks up every child from it, so initView must
     * run after onCreateView.
     */
    private View mView;

    private RecyclerView contentView;
    private MultipleStatusView multipleStatusView;

    /**
     * Sort tabs of the old-style bar; onClick paints the active one black and the other two gray.
     */
    private TextView tv_comprehensive, tv_xiaoliang, tv_peisong, tv_shaixuan;
    private LinearLayout ll_shaixuan;
    private PopupWindow sortPopupWindow;
    private MultipleChoiceView mcFilter;
    /**
     * Container of the UBUY-style bar, made visible only when the style lookup returns value 85.
     */
    private LinearLayout llFilterubuy;
    private LinearLayout llFilterubuyFilter;
    private TextView tvFilterubuyFilter;
    private LinearLayout llFilterold;
    private TextView tvPeisongUbuy;
    private TextView tvXiaoliangUbuy;
    /**
     * Chip filter options built by initChoiceFilter; each carries a label, a numeric id that ends
     * up in filterType, and a selected flag starting false.
     */
    private ArrayList<FiltrateBean.Children> choiceFilters;
    private AMapLocationClient mLocationClient = null;
    /**
     * Created lazily by initAdapter according to the list style setting; later loads reuse the
     * same instance and only swap its data.
     */
    private BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> nearbyShopAdapter;
    /**
     * Holds only activities whose start/end window contained the time of the last successful
     * fetch; setShowGameList reads it, so it must be filled before shop data arrives.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();//平台活动列表
    /**
     * Flattened activity rules, one entry per stored rule, rebuilt on every fetch and written to
     * the local store.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();

    /**
     * Shared by both the ranked and the ZY list: reset to 1 by every fresh load and incremented
     * before each load-more request.
     */
    private int page = 1;//分页
    /**
     * Sort key sent to the shop list endpoint; the popup sets it from SORT_TYPE constants, onClick
     * from literal strings.
     */
    private String orderType = SORT_TYPE.ZONGHE;
    /**
     * Comma-terminated list of selected filter ids, e.g. "22,31,"; the empty string means no
     * filter.
     */
    private String filterType = "";
    /**
     * Set true when a ranked load came back empty and the ZY list is shown instead; it decides
     * which load-more method the adapter calls.
     */
    private boolean isShowZYShopList = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.meituan_fragment_nearbyshop, container, false);
        // Guarded so a second onCreateView on the same fragment does not register again, since
        // registration lasts until onDestroy rather than for the view's lifetime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in onCreateView so the bus stops holding and delivering
        // to this fragment once it is destroyed.
        super.onDestroy();
        //取消订阅eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initView binds the views that initDatas (chip filter, status view) and
        // initListener rely on.
        initView();
        initDatas();
        initListener();
    }

    private void initView() {
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        mcFilter = mView.findViewById(R.id.mc_filter);
        contentView = mView.findViewById(com.eltalin.signin.R.id.content_view);
        ll_shaixuan = mView.findViewById(R.id.ll_shaixuan);
        tv_comprehensive = mView.findViewById(R.id.tv_comprehensive);
        tv_xiaoliang = mView.findViewById(R.id.tv_xiaoliang);
        tv_peisong = mView.findViewById(R.id.tv_peisong);
        tv_shaixuan = mView.findViewById(R.id.tv_shaixuan);
        llFilterubuy = mView.findViewById(R.id.ll_filterubuy);
        llFilterubuyFilter = mView.findViewById(R.id.ll_filterubuy_filter);
        tvPeisongUbuy = mView.findViewById(R.id.tv_peisong_ubuy);
        tvXiaoliangUbuy = mView.findViewById(R.id.tv_xiaoliang_ubuy);
        llFilterold = mView.findViewById(R.id.ll_filterold);
        tvFilterubuyFilter = mView.findViewById(R.id.tv_filterubuy_filter);

        // Vertical list; the adapter is attached later, in afterInstanceAdapter.
        contentView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Retry reruns the whole chain, activities first and then the shop list, not just the list
        // request.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initDatas();
            }
        });
        // Loading stays visible until initAdapter or one of the error paths switches the status
        // view.
        multipleStatusView.showLoading();
        // Style setting 8/26 decides which filter bar layout is shown.
        StyleUtils.getStyleSetting(8, 26, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleData) {
                // 84 and any unknown value show the old bar; only the default case also shows the
                // chip filter; 85 shows the UBUY bar on a white strip.
                switch (styleData.getStyleValueId()) {
                    case 84: // 老版本
                        llFilterold.setVisibility(View.VISIBLE);
                        llFilterubuy.setVisibility(View.GONE);
                        mcFilter.setVisibility(View.GONE);
                        break;
                    case 85: // UBUY
                        llFilterubuy.setVisibility(View.VISIBLE);
                        llFilterold.setVisibility(View.GONE);
                        mcFilter.setVisibility(View.GONE);
                        ll_shaixuan.setBackgroundColor(Color.parseColor("#FFFFFFFF"));//白色背景

                        break;
                    default:
                        llFilterold.setVisibility(View.VISIBLE);
                        llFilterubuy.setVisibility(View.GONE);
                        mcFilter.setVisibility(View.VISIBLE);
                        break;

                }
            }

            @Override
            public void onFiled(boolean isStyleManageOpen) {
                // On a failed style lookup the old bar and the chip filter are shown; the UBUY bar
                // keeps whatever visibility the layout gave it.
                llFilterold.setVisibility(View.VISIBLE);
                mcFilter.setVisibility(View.VISIBLE);
            }
        });

    }

    private void initListener() {
        // Old and UBUY controls share one handler; onClick groups their ids so each pair behaves
        // the same.
        tv_comprehensive.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        tv_shaixuan.setOnClickListener(this);
        llFilterubuyFilter.setOnClickListener(this);
        tvPeisongUbuy.setOnClickListener(this);
        tvXiaoliangUbuy.setOnClickListener(this);
    }

    private void initDatas() {
        // Builds the chip options, then starts the load chain; getShopList is reached only through
        // getPlatformGames here.
        initChoiceFilter();
        getPlatformGames();
    }

    private void initChoiceFilter() {
        // Four fixed options; the ids 32, 22, 31 and 23 are the values that end up in filterType.
        choiceFilters = new ArrayList<>();
        choiceFilters.add(new FiltrateBean.Children(getContext().getResources().getString(com.eltalin.common.R.string.First_reduction), 32, false));
        choiceFilters.add(new FiltrateBean.Children(getContext().getResources().getString(com.eltalin.common.R.string.Reduce_delivery_fee), 22, false));
        choiceFilters.add(new FiltrateBean.Children(getContext().getResources().getString(com.eltalin.common.R.string.Full_reduction), 31, false));
        choiceFilters.add(new FiltrateBean.Children(getContext().getResources().getString(com.eltalin.common.R.string.Free_shipping_fee), 23, false));
        // 循环构建每一项的view
        mcFilter.setClassDatas(choiceFilters, ChoiceItemView.class);
        // Each toggle edits filterType and reloads the list from page 1.
        mcFilter.setOnItemSelected(new MultipleChoiceView.OnItemChoice<FiltrateBean.Children>() {
            @Override
            public void onItemChoice(int pos, boolean isChoice, FiltrateBean.Children children, List<FiltrateBean.Children> choicePos) {
                // Adds "id," when newly chosen and absent, removes "id," when unchosen and
                // present; other combinations leave the string as is. E.g. choosing 32 then 22
                // gives "32,22,"; unchoosing 32 afterwards gives "22,".
                if (!filterType.contains(children.id + "")) {
                    if (isChoice) {
                        filterType = filterType + children.id + ",";
                    }
                } else {
                    if (!isChoice) {
                        filterType = filterType.replace(children.id + ",", "");
                    }
                }
                // Reloads even when filterType did not change.
                getShopList();
            }
        });
    }

    /**
     * Fresh load of the ranked list: always page 1, ten per page, with the current sort, filter
     * and the location saved in preferences.
     */
    private void getShopList() {
        page = 1;
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String province = SharePreferenceMethodUtils.getUserSelectProvince();
        // A fixed city name is the fallback when none is saved.
        String city = SharePreferenceMethodUtils.getUserSelectCity("济南");
        String county = SharePreferenceMethodUtils.getUserSelectDistrict();
        ApiHomeActions.getRecommendShopList2(province, city, county, lng, lat, page + "", "10", orderType, filterType, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("数据", responseInfo.result);
                // A missing body or unparsable JSON shows the empty state rather than the error
                // state.
                if (responseInfo == null || responseInfo.result == null) {
                    multipleStatusView.showEmpty();
                    return;
                }
                ShopListBeanV2 bean = null;
                try {
                    bean = JacksonUtil.json2pojo(responseInfo.result, ShopListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    multipleStatusView.showEmpty();
                    return;
                }
                // Status 1 is success; any other status shows the server's error text as a toast
                // and the empty state.
                if (1 == bean.getStatus()) {
                    // Non-empty data is merged with activities and displayed; empty data switches
                    // to the ZY list for the same location, and load-more then targets the ZY
                    // endpoint.
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        isShowZYShopList = false;
                        List<ShopListBeanV2.DataBean> dataBeans = setShowGameList(bean.getData());
                        initAdapter(dataBeans);
                    } else {
                        isShowZYShopList = true;
                        getZYShopList();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                    multipleStatusView.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure shows the error state, whose retry button reruns initDatas.
                multipleStatusView.showError();
                NetTripUtil.showFailureMessage(getContext(), R.string.List_fetch_failed);
            }
        });
    }

    /**
     * 获取所有直邮店铺列表
     */
    private void getZYShopList() {
        // Uses only city and coordinates, no sort or filter, and the current page, which
        // getShopList has just reset to 1.
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("济南");
        ApiHomeActions.getZYShopList(city, lng, lat, page + "", "10", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取附近店铺直邮", responseInfo.result, city, lat, lng);
                if (responseInfo == null || responseInfo.result == null) {
                    multipleStatusView.showEmpty();
                    return;
                }
                ShopListBeanV2 bean = null;
                try {
                    bean = JacksonUtil.json2pojo(responseInfo.result, ShopListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parse failures and non-success statuses both end in the empty state.
                if (bean == null) {
                    multipleStatusView.showEmpty();
                } else {
                    if (1 == bean.getStatus()) {
                        if (ValidateUtil.isAbsList(bean.getData())) {
                            List<ShopListBeanV2.DataBean> dataBeans = setShowGameList(bean.getData());
                            initAdapter(dataBeans);
                        } else {
                            // An empty ZY list still goes through initAdapter with an empty list,
                            // so the adapter exists and any previous rows are replaced.
                            multipleStatusView.showEmpty();
                            initAdapter(new ArrayList<ShopListBeanV2.DataBean>());
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), bean.getError());
                        multipleStatusView.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Unlike the ranked list, a ZY network failure shows the empty state, not the
                // error state.
                LogUtils.eTag("直邮", s);
                multipleStatusView.showEmpty();
            }
        });
    }

    /**
     * 获取所有直邮店铺列表-加载更多
     */
    private void loadMoreZYShopList() {
        // Advances page before building the request, so the request asks for the next page.
        page++;
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("济南");
        ApiHomeActions.getZYShopList(city, lng, lat, page + "", "10", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                ShopListBeanV2 bean = null;
                try {
                    bean = JacksonUtil.json2pojo(responseInfo.result, ShopListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    // A non-empty page is merged with activities and appended, then load-more is
                    // marked complete so the adapter can ask again; an empty page ends paging.
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        List<ShopListBeanV2.DataBean> dataBeans = setShowGameList(bean.getData());
                        nearbyShopAdapter.addData(dataBeans);
                        nearbyShopAdapter.loadMoreComplete();
                        nearbyShopAdapter.notifyDataSetChanged();
                    } else {
                        loadMoreEnd();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                    loadMoreEnd();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure ends paging and shows the fetch-failed message.
                loadMoreEnd();
                NetTripUtil.showFailureMessage(getContext(), R.string.List_fetch_failed);
            }
        });
    }


    /**
     * Load-more for the ranked list; same parameters as getShopList except the advanced page.
     */
    private void loadMoreShopList() {
        page++;
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String province = SharePreferenceMethodUtils.getUserSelectProvince();
        String city = SharePreferenceMethodUtils.getUserSelectCity("济南");
        String county = SharePreferenceMethodUtils.getUserSelectDistrict();
        ApiHomeActions.getRecommendShopList2(province, city, county, lng, lat, page + "", "10", orderType, filterType, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                ShopListBeanV2 bean = null;
                try {
                    bean = JacksonUtil.json2pojo(responseInfo.result, ShopListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    if (ValidateUtil.isAbsList(bean.getData())) {
                        List<ShopListBeanV2.DataBean> dataBeans = setShowGameList(bean.getData());
                        nearbyShopAdapter.addData(dataBeans);
                        nearbyShopAdapter.loadMoreComplete();
                        nearbyShopAdapter.notifyDataSetChanged();
                    } else {
                        loadMoreEnd();
                    }
                } else {
                    // A non-success status shows the server text and ends paging.
                    ToastUtil.showToast(getActivity(), bean.getError());
                    loadMoreEnd();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadMoreEnd();
                NetTripUtil.showFailureMessage(getContext(), R.string.List_fetch_failed);
            }
        });
    }

    /**
     * Guarded against the adapter not having been created yet.
     */
    private void loadMoreEnd() {
        if (nearbyShopAdapter != null) {
            nearbyShopAdapter.loadMoreEnd();
        }
    }

    /**
     * Fetches platform activities, keeps those active now, flattens their rules into the local
     * store, and then calls getShopList on success or failure, so shops are always fetched after
     * pintaiHDList is settled.
     */
    private void getPlatformGames() {
        // Cleared up front, so a failed fetch leaves it empty while pintaiHDList keeps its
        // previous contents.
        gameRuleBeanList.clear();
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        // Empty string is the city fallback here, unlike the shop list requests.
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        ApiMineActions.getPlatForm(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {//responseInfo.result为返回结果的json串
                DebugUtils.print("平台活动" + responseInfo.result);
                PlatformListBeanV2 bean = null;
                try {
                    bean = new Gson().fromJson(responseInfo.result, PlatformListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a parsed status-1 response with data replaces pintaiHDList and the stored
                // rules; otherwise both stay as they were.
                if (bean != null && 1 == bean.getStatus() && bean.getData() != null) {
                    pintaiHDList.clear();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) == null) {
                            continue;
                        }
                        // Keeps an activity only if startTime <= now <= endTime, compared directly
                        // with System.currentTimeMillis(); an activity whose end time has passed
                        // is skipped and never reaches the shop list.
                        Long nowTime = System.currentTimeMillis();
                        if (bean.getData().get(i).getStartTime() > nowTime || bean.getData().get(i).getEndTime() < nowTime) {
                            continue;
                        }
                        // The activity is kept for shop tagging even if none of its rules end up
                        // in gameRuleBeanList.
                        pintaiHDList.add(bean.getData().get(i));
                        // One GameRuleBean per non-null rule: activity fields are copied first,
                        // rule fields after.
                        for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                            if (bean.getData().get(i).getRuleList().get(x) == null) {
                                continue;
                            }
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
                            // For bossType 3 the agent list is copied and its non-null ids joined;
                            // with no agents the continue skips this rule entirely, so it is never
                            // stored.
                            if (bean.getData().get(i).getBossType() != null && bean.getData().get(i).getBossType() == 3) {
                                String agentIds = "";
                                if (!ValidateUtil.isAbsList(bean.getData().get(i).getAgentList())) {
                                    continue;
                                } else {
                                    for (int j = 0; j < bean.getData().get(i).getAgentList().size(); j++) {
                                        if (bean.getData().get(i).getAgentList().get(j) != null
                                                && bean.getData().get(i).getAgentList().get(j).getAgentId() != null) {
                                            // Each agent id is followed by a comma, e.g. agents 5
                                            // and 12 give "5,12,".
                                            agentIds += bean.getData().get(i).getAgentList().get(j).getAgentId() + ",";
                                        }
                                    }
                                }
                                gameRuleBean.setAgentList(bean.getData().get(i).getAgentList());
                                gameRuleBean.setAgentIds(agentIds);
                            }
                            // Rule fields; goods fields are copied only when goods info with a
                            // name is present.
                            if (bean.getData().get(i).getRuleList() != null && bean.getData().get(i).getRuleList().get(x) != null) {
                                gameRuleBean.setgId(bean.getData().get(i).getRuleList().get(x).getId());
                                gameRuleBean.setGname(bean.getData().get(i).getRuleList().get(x).getName());
                                gameRuleBean.setRang(bean.getData().get(i).getRuleList().get(x).getRang());
                                gameRuleBean.setAward(bean.getData().get(i).getRuleList().get(x).getAward());
                                gameRuleBean.setGoodsId(bean.getData().get(i).getRuleList().get(x).getGoodsId());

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
                    // The store is cleared in both branches and refilled only when at least one
                    // rule was built.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                }
                // Runs after the success branch whatever its outcome, preserving the
                // activities-then-shops order.
                getShopList();
            }

            @Override
            public void onFailure(HttpException e, String s) {//s为错误信息
                getShopList();
            }
        });
    }

    /**
     * Attaches active activities to each shop and derives display fields, returning a new list
     * without null shops. The first pass builds gameListMap: a platform activity (bossType 1) is
     * keyed by its id, a franchise activity (bossType 3) by "agentId#activityId" per agent, each
     * mapping to a one-element list. E.g. activity 7 (type 1) and activity 9 (type 3, agents 5 and
     * 12) give keys "7", "5#9" and "12#9".
     */
    public List<ShopListBeanV2.DataBean> setShowGameList(List<ShopListBeanV2.DataBean> dataList) {
        if (ValidateUtil.isAbsList(dataList) && ValidateUtil.isAbsList(pintaiHDList)) {
            // LinkedHashMap keeps insertion order, so attached activities follow pintaiHDList
            // order.
            Map<String, List<ShopListBeanV2.DataBean.GameListBean>> gameListMap = new LinkedHashMap<>();
            for (int i = 0; i < pintaiHDList.size(); i++) {
                List<ShopListBeanV2.DataBean.GameListBean> gameListBeanList = new ArrayList<>();
                ShopListBeanV2.DataBean.GameListBean bean1 = new ShopListBeanV2.DataBean.GameListBean();
                bean1.setBossType(pintaiHDList.get(i).getBossType());//归属 1平台 3加盟商
                bean1.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());//每人可参与次数
                bean1.setDescs(pintaiHDList.get(i).getDescs());//描述
                bean1.setEndTime(pintaiHDList.get(i).getEndTime());//结束时间
                bean1.setGameType(pintaiHDList.get(i).getGameType());//游戏类型
                bean1.setId(pintaiHDList.get(i).getId());//id
                bean1.setName(pintaiHDList.get(i).getName());//名称
                bean1.setNote(pintaiHDList.get(i).getNote());//备注
                bean1.setShopId(pintaiHDList.get(i).getShopId());//店铺id
                bean1.setShopUsername(pintaiHDList.get(i).getShopUsername());//店铺账号
                bean1.setStartTime(pintaiHDList.get(i).getStartTime());//开始时间
                bean1.setRuleList(pintaiHDList.get(i).getRuleList());//游戏设置
                bean1.setAgentList(pintaiHDList.get(i).getAgentList());//代理
                gameListBeanList.add(bean1);
                if (pintaiHDList.get(i).getBossType() != null && pintaiHDList.get(i).getBossType() == 1) {//平台活动
                    gameListMap.put(pintaiHDList.get(i).getId() + "", gameListBeanList);
                }
                if (pintaiHDList.get(i).getBossType() != null && pintaiHDList.get(i).getBossType() == 3
                        && pintaiHDList.get(i).getAgentList() != null) {//加盟商活动
                    for (int j = 0; j < pintaiHDList.get(i).getAgentList().size(); j++) {
                        // An agent listed twice under one activity is entered only once.
                        if (!gameListMap.containsKey(pintaiHDList.get(i).getAgentList().get(j).getAgentId() + "#" + pintaiHDList.get(i).getId())) {
                            gameListMap.put(pintaiHDList.get(i).getAgentList().get(j).getAgentId() + "#" + pintaiHDList.get(i).getId(), gameListBeanList);
                        }
                    }
                }
            }

            // Second pass: for each shop, starting from its own gameList when non-empty, append
            // every platform activity, then the franchise activities whose key prefix equals the
            // shop's agentId. With the keys above, a shop with agentId 12 gets 7 then 9, and a
            // shop without agentId gets only 7.
            for (int j = 0; j < dataList.size(); j++) {
                List<ShopListBeanV2.DataBean.GameListBean> gameListBeans = new ArrayList<>();
                if (dataList.get(j).getGameList() != null && dataList.get(j).getGameList().size() > 0) {
                    gameListBeans = dataList.get(j).getGameList();
                }
                // Franchise values are skipped here by the bossType 1 check, so each platform
                // activity is added once per shop.
                for (List<ShopListBeanV2.DataBean.GameListBean> listBeans : gameListMap.values()) {//平台活动
                    if (ValidateUtil.isAbsList(listBeans)) {
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (listBeans.get(i) != null && listBeans.get(i).getBossType() != null && listBeans.get(i).getBossType() == 1) {
                                gameListBeans.add(listBeans.get(i));
                            }
                        }
                    }
                }
                // Agent ids are compared as strings: agentId 12 matches key "12#9" but not
                // "112#9".
                if (dataList.get(j).getAgentId() != null) {//加盟商活动
                    for (String key : gameListMap.keySet()) {
                        if (!TextUtils.isEmpty(key)) {
                            String[] split = key.split("#");
                            if (split.length > 1 && split[0].equals(dataList.get(j).getAgentId() + "")) {
                                gameListBeans.addAll(gameListMap.get(key));
                            }
                        }
                    }
                }
                dataList.get(j).setGameList(gameListBeans);

            }

        }
        // Final pass runs even when no activities are active: null shops are dropped, positive
        // scores are rounded to one decimal, and showGameList is filled from rule names if the
        // shop has none yet.
        ArrayList<ShopListBeanV2.DataBean> showDatas = new ArrayList<>();
        if (ValidateUtil.isAbsList(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                ShopListBeanV2.DataBean dataBean = dataList.get(i);
                if (dataBean != null) {

                    if (dataBean.getScore() != null && dataBean.getScore() > 0.0) {
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                    }
                    // Collects non-empty rule names across all of the shop's activities into one
                    // list, stored once a game with rules is seen; shops whose games have no rules
                    // keep showGameList unset.
                    if (!ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = dataList.get(i).getGameList();
                        if (ValidateUtil.isAbsList(gameList)) {
                            List<String> nameList = new ArrayList<>();
                            for (int j = 0; j < gameList.size(); j++) {//列表活动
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
                                        dataBean.setShowGameList(nameList);//本地展示活动列表数据字段
                                    }
                                }
                            }
                        }
                    }
                    showDatas.add(dataBean);
                }

            }
        }

        return showDatas;
    }

    //计算单个 配送费
    private void calPSMoney(double length, int i, List<ShopListBeanV2.DataBean> data) {
        String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        data.get(i).setLength(length);
        if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {//固定配送费 ( 公里数内 )
            Double juli = 0.00;
            Double distancePrice;
            if (data.get(i).getWithinDistance() != null && length > data.get(i).getWithinDistance()) {
                juli = Math.ceil(JYMathDoubleUtils.sub(length, data.get(i).getWithinDistance()));//不够1km 算1km 向上取整
                distancePrice = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(data.get(i).getFixedCost() + ""), JYMathDoubleUtils.mul(juli, data.get(i).getOneKmCost()));//固定收 data的固定费用  +  补差价  补差价公式就是 超过公里数的公里  * data的收费公里
            } else {
                distancePrice = data.get(i).getFixedCost();
            }
            data.get(i).setDistancePrice(distancePrice);
        } else if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("2")) {//远距离收费(公里数外)

            //如果超出起送公里 按照公式 计算 收费值
            String priceStr = SharePreferenceMethodUtils.getShopDeliveryValue();//获取指定m内的 首段金额
            String rangeStr = SharePreferenceMethodUtils.getShopDeliveryRange();//获取超出多少公里内
            String preStr = SharePreferenceMethodUtils.getShopDeliveryPre();//获取超出公里后 每公里多少钱


            Double price = JYMathDoubleUtils.str2Double(priceStr);
            Double range = JYMathDoubleUtils.str2Double(rangeStr);
            Double pre = JYMathDoubleUtils.str2Double(preStr);
            Double extraMargin = 0.00;
            String distancePrice;
            if (length > range) {
                extraMargin = Math.ceil(JYMathDoubleUtils.sub(length, range));//不够1km 算1km 向上取整
                distancePrice = JYMathDoubleUtils.round(JYMathDoubleUtils.add(price, JYMathDoubleUtils.mul(extraMargin, pre)), 1) + "";//  首段 + 补差价   补差价公式就是 超过公里数的公里  * data的收费公里
            } else {
                distancePrice = priceStr;
            }

            try {
                data.get(i).setDistancePrice(JYMathDoubleUtils.str2Double(distancePrice));
            } catch (Exception e) {
                data.get(i).setDistancePrice(0.00);
            }
        }

    }

    /**
     * Creates the adapter on first use, choosing the row style from style setting 8/23; afterwards
     * it only replaces the data, which also drops pages appended by load-more.
     */
    private void initAdapter(final List<ShopListBeanV2.DataBean> datas) {
        if (nearbyShopAdapter == null) {
            StyleUtils.getStyleSetting(8, 23, new StyleUtils.StyleCallback() {
                @Override
                public void onSuccess(StyleSettingBean.DataBean styleData) {
                    // 70 gives big-image rows, 71 and unknown values standard rows, 76 standard
                    // rows with the adapter flag true, 81 banner rows with the list's side margins
                    // removed.
                    switch (styleData.getStyleValueId()) {
                        case 70: // 大图店铺列表
                            nearbyShopAdapter = new BigImgShopMoreListAdapter(getContext(), datas);
                            break;
                        case 71:
                            nearbyShopAdapter = new NearbyShopAdapter(datas, getContext(), false);
                            break;
                        case 76:
                            nearbyShopAdapter = new NearbyShopAdapter(datas, getContext(), true);
                            break;
                        case 81: // banner店铺列表
                            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                            // Only LinearLayout params are adjusted; under any other parent type
                            // the list keeps its margins.
                            if (layoutParams instanceof LinearLayout.LayoutParams) {
                                LinearLayout.LayoutParams rvLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                                rvLayoutParams.leftMargin = 0;
                                rvLayoutParams.rightMargin = 0;
                                contentView.setLayoutParams(rvLayoutParams);
                            }
                            nearbyShopAdapter = new BannerPreferredAdapter(datas, getContext(), false);
                            break;
                        default:
                            nearbyShopAdapter = new NearbyShopAdapter(datas, getContext(), false);
                            break;
                    }
                    // Listeners, footers and attachment to the list are set up only here, once per
                    // created adapter.
                    afterInstanceAdapter();
                }

                @Override
                public void onFiled(boolean isStyleManageOpen) {
                    // Without a style setting, the app-wide flags in sysCommon decide between
                    // standard and big-image rows.
                    if (sysCommon.isMeiTuanStyle()) {
                        nearbyShopAdapter = new NearbyShopAdapter(datas, getContext(), false);
                    } else if (sysCommon.isBigImgShopList()) {
                        nearbyShopAdapter = new BigImgShopMoreListAdapter(getContext(), datas);
                    } else {
                        nearbyShopAdapter = new NearbyShopAdapter(datas, getContext(), false);
                    }
                    afterInstanceAdapter();
                }
            });
        } else {
            nearbyShopAdapter.setNewData(datas);
            nearbyShopAdapter.notifyDataSetChanged();
        }
        // Status is chosen from datas alone, right after the style request is started: ten shops
        // show content, an empty ZY result shows empty.
        if (ValidateUtil.isAbsList(datas)) {
            multipleStatusView.showContent();
        } else {
            multipleStatusView.showEmpty();
        }
    }

    /**
     * Runs once per adapter instance: sets the custom load-more footer, adds the support footer
     * when attached, wires clicks and paging, and attaches the adapter to the list.
     */
    private void afterInstanceAdapter() {
        //自定义加载更多
        nearbyShopAdapter.setLoadMoreView(new MLoadMoreView());
        // 添加底部技术支持
        if (getContext() != null) {
            // Skipped when getContext() is null, i.e. when the fragment is no longer attached.
            TechnicalSupportView technicalSupportView = new TechnicalSupportView(getContext());
            nearbyShopAdapter.addFooterView(technicalSupportView);
        }

        nearbyShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter's data, which setShowGameList has already cleared
                // of null shops.
                ShopListBeanV2.DataBean dataBean = nearbyShopAdapter.getData().get(position);
                if (dataBean != null) {
                    // Opens the shop screen, passing the id as a string along with the bean and
                    // its display fields.
                    ShopUtils.gotoShop(getActivity(),
                            dataBean.getId() + "",
                            dataBean.getDistancePrice(),
                            dataBean.getShopName(),
                            dataBean.getImageUrl(),
                            dataBean.getIsWork(),
                            dataBean,
                            true, dataBean.getCloudShopType(), dataBean.getSquareId());
                }
            }
        });
        nearbyShopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pages whichever list is currently shown; isShowZYShopList is set by the last
                // getShopList response.
                if (isShowZYShopList) {
                    loadMoreZYShopList();
                } else {
                    loadMoreShopList();
                }
            }
        }, contentView);
        // Attached last, after listeners and footers are in place.
        contentView.setAdapter(nearbyShopAdapter);
    }

    /**
     * EventBus delivers to this method on the main thread because of its onEventMainThread name,
     * so the list can be touched directly.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.PAGE_SCROLL_TO_TOP: {
                String type = event.getValue();
                // Only scroll-to-top requests tagged "takeaway" apply to this list; other values
                // are ignored.
                if (ValidateUtil.isNotNull(type) && type.equals("takeaway")) {
                    contentView.scrollToPosition(0);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the list only while content is shown, otherwise the status view, so the enclosing
     * layout scrolls whatever is visible.
     */
    @Override
    public View getScrollableView() {
        // 0 为内容状态
        return multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_CONTENT ? contentView : multipleStatusView;
    }

    /**
     * 显示筛选的弹窗
     *
     * @param view 弹窗锚点
     */
    private void showShaiXuanPopupWindow(View view) {
        // A new popup is built on every open; the field keeps the latest one so its option
        // handlers can dismiss it.
        sortPopupWindow = new PopupWindow();
        //view是popWinodw显示内容
        View popView = View.inflate(getActivity(), R.layout.home_shaixuan_pop, null);
        sortPopupWindow.setContentView(popView);
        //宽度设置为自己填充父控件
        sortPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //高度设置为自己包裹内容
        sortPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events, so Back closes it.
        sortPopupWindow.setFocusable(true);

        //点击外边可消失.这里需要要设置背景才能点击外边可消失
        sortPopupWindow.setOutsideTouchable(true);
        // Translucent black backdrop with alpha 0x33.
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        initZongHePopView(popView);
        // Drops down below the anchor, which onClick passes as the filter bar strip.
        sortPopupWindow.showAsDropDown(view);

    }

    /**
     * Wires the four sort options: each dismisses the popup, resets page, stores a SORT_TYPE
     * value, labels the UBUY filter button with the chosen sort and reloads. The blank area only
     * dismisses.
     */
    private void initZongHePopView(View popView) {
        TextView tv_zonghe = popView.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen = popView.findViewById(R.id.tv_pingfen);
        TextView tv_start = popView.findViewById(R.id.tv_start);
        TextView tv_yunfei = popView.findViewById(R.id.tv_yunfei);
        View view_null = popView.findViewById(R.id.view_null);
        tv_zonghe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.ZONGHE;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Integrated_sort));
                getShopList();
            }
        });
        tv_pingfen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.PINGFEN;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Highest_score));
                getShopList();
            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.QISONG;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Lowest_delivery_price));
                getShopList();
            }
        });
        tv_yunfei.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.XIAOLIANG;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Highest_sales));
                getShopList();
            }
        });
        view_null.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }

    // 通知将整个页面移到顶部
    private void scrollTop() {
        // Posts PAGE_SCROLL_TO_FLOAT tagged "takeaway"; this fragment's own handler ignores that
        // key.
        CommonEvent commonEvent = new CommonEvent(CommonEventKey.PAGE_SCROLL_TO_FLOAT);
        commonEvent.setValue("takeaway");
        EventBus.getDefault().post(commonEvent);
    }

    /**
     * 刷新页面数据
     */
    public void refresh() {
        // Public reload entry: reruns the activities fetch, which then reloads shop list page 1
        // with the current sort and filter.
        getPlatformGames();
    }

    @Override
    public void onClick(View v) {
        // Old and UBUY controls share cases, so both bars' colors and selection states update
        // together whichever one was tapped.
        switch (v.getId()) {
            case R.id.tv_xiaoliang://销量
            case R.id.tv_xiaoliang_ubuy://销量
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tvXiaoliangUbuy.setSelected(true);
                tvPeisongUbuy.setSelected(false);
                // Sales sort uses the literal "3" rather than a SORT_TYPE constant.
                page = 1;
                orderType = "3";
                getShopList();
                break;

            // Comprehensive in the old bar and the UBUY filter button both open the sort popup;
            // the reload happens only once an option is picked.
            case R.id.tv_comprehensive://综合排序
            case R.id.ll_filterubuy_filter:
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                // Anchored to the whole filter strip so the popup opens below it.
                showShaiXuanPopupWindow(ll_shaixuan);
                scrollTop();
                break;
            case R.id.tv_peisong://配送
            case R.id.tv_peisong_ubuy:
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tvPeisongUbuy.setSelected(true);
                tvXiaoliangUbuy.setSelected(false);
                page = 1;
                // Delivery sort uses the literal "2".
                orderType = "2";
                getShopList();
                break;
            case R.id.tv_shaixuan://筛选
                // A new FlowPopWindow per tap; its listener is set after it is shown.
                FlowPopWindow flowPopWindow = new FlowPopWindow(getActivity());
                flowPopWindow.showAsDropDown(ll_shaixuan);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> dictList) {
                        // Joins the ids of every selected child across all groups with trailing
                        // commas, e.g. ids 22 and 31 give "22,31,". This replaces filterType
                        // outright, discarding ids set through the chip filter.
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
                        // An empty builder leaves filterType as "", the no-filter value.
                        if (!TextUtils.isEmpty(sb.toString())) {
                            filterType = sb.toString();
                        } else {
                            filterType = "";
                        }
                        getShopList();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> dictList) {
                        // Reset clears every filter, chip-selected ids included, and reloads.
                        filterType = "";
                        getShopList();
                    }
                });
                scrollTop();
                break;
            default:
                break;
        }
    }
}
