/*
 * Shows a paged list of shops requested with SHOPLIST_TYPE.COUNTRY, with sort buttons, a sort
 * popup and two filter controls that feed the request. onViewCreated runs initView, initDatas and
 * initListener in that order. initDatas rebuilds the filter chips and calls getPlatformGames,
 * which fills pintaiHDList and the stored rule list and then calls getShopList. Each page goes
 * through setShowGameList, which merges those platform activities into every shop, and then into
 * initAdapter or the adapter's addData. The request state lives in page, orderType and filterType;
 * every control changes these fields and then starts again from page 1. The fragment also
 * registers with EventBus so a scroll-to-top event can reset the list position.
 */
package com.eltalin.o2o.fragment;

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
import com.eltalin.o2o.data.SHOPLIST_TYPE;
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
 * 首页-乡镇商家
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class CountryShopFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer
        , View.OnClickListener{



    /**
     * Root view inflated in onCreateView; initView finds every child view through it, so it must
     * be set before onViewCreated runs.
     */
    private View mView;
    private MultipleStatusView multipleStatusView;
    private RecyclerView contentView;
    private LinearLayout ll_shaixuan;
    private TextView tv_comprehensive,tv_xiaoliang,tv_peisong,tv_shaixuan;
    private MultipleChoiceView mcFilter;
    /**
     * Rebuilt only when a platform response has status 1. It keeps only activities whose time
     * window contains the moment of the check. setShowGameList reads it to add activities to each
     * shop.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();  //筛选平台活动的List
    /**
     * Holds one entry per non-null rule of each running activity, flattened with its activity's
     * fields; cleared at the start of every getPlatformGames call.
     */
    private List<GameRuleBean> gameRuleBeanList =new ArrayList<>();  //平台活动实体List
    /**
     * Stays null until the style callback in initAdapter creates it. After that the same instance
     * is kept, and later lists only replace its data.
     */
    private BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> nearbyShopAdapter;
    private ArrayList<FiltrateBean.Children> choiceFilters;
    private AMapLocationClient mLocationClient;
    /**
     * 1-based page number sent with each list request. getShopList resets it to 1 and
     * loadMoreShopList raises it first, so the first load-more asks for page "2".
     */
    private int page=1;
    /**
     * Sort value sent with every list request; the sort popup and the sort buttons change it and
     * then reload from page 1.
     */
    private String orderType= SORT_TYPE.ZONGHE;
    /**
     * Comma-terminated list of filter ids, for example "32,31," after choosing two chips; an empty
     * string sends no filter.
     */
    private String filterType="";
    private LinearLayout llFilterubuy;//排序栏
    private LinearLayout llFilterubuyFilter;//综合
    private TextView tvPeisongUbuy;//配送
    private TextView tvXiaoliangUbuy;//销量
    private LinearLayout llFilterold;//默认的
    private TextView tvFilterubuyFilter;
    private PopupWindow sortPopupWindow; //排序弹框
    /**
     * Newest list handed to initAdapter. afterInstanceAdapter shows it even if further responses
     * arrived while the style request was pending.
     */
    private List<ShopListBeanV2.DataBean> latestShopDatas;
    /**
     * Set when the style request starts, so a second request is not started while
     * nearbyShopAdapter is still null.
     */
    private boolean styleLoading;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_countryshop, container, false);
        // onCreateView can run again for the same fragment instance when its view is recreated,
        // and EventBus throws if an already registered subscriber registers again.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. It happens in onDestroy, so the
        // subscription lasts across view recreation.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must come first because initDatas and initListener use the views it binds.
        initView();
        initDatas();
        initListener();
    }

    private void initView() {
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        mcFilter = (MultipleChoiceView) mView.findViewById(R.id.mc_filter);
        contentView= (RecyclerView) mView.findViewById(com.eltalin.signin.R.id.content_view);
        ll_shaixuan= (LinearLayout) mView.findViewById(R.id.ll_shaixuan);
        tv_comprehensive= (TextView) mView.findViewById(R.id.tv_comprehensive);
        tv_xiaoliang= (TextView) mView.findViewById(R.id.tv_xiaoliang);
        tv_peisong= (TextView) mView.findViewById(R.id.tv_peisong);
        tv_shaixuan= (TextView) mView.findViewById(R.id.tv_shaixuan);
        llFilterubuy = (LinearLayout) mView.findViewById(R.id.ll_filterubuy);
        llFilterubuyFilter =  (LinearLayout) mView.findViewById(R.id.ll_filterubuy_filter);
        tvPeisongUbuy = (TextView) mView.findViewById(R.id.tv_peisong_ubuy);
        tvXiaoliangUbuy = (TextView) mView.findViewById(R.id.tv_xiaoliang_ubuy);
        llFilterold = (LinearLayout) mView.findViewById(R.id.ll_filterold);
        tvFilterubuyFilter =  (TextView) mView.findViewById(R.id.tv_filterubuy_filter);
        contentView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Retry runs the whole chain again: the chips are rebuilt, the platform activities are
        // fetched again, and then the shop list is requested.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initDatas();
            }
        });
        // The loading state stays until initAdapter or a failure handler switches it.
        multipleStatusView.showLoading();
    }

    private void initListener() {
        tv_comprehensive.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        tv_shaixuan.setOnClickListener(this);
        // The second sort bar routes to the same onClick cases as the first bar.
        llFilterubuyFilter.setOnClickListener(this);//排序
        tvPeisongUbuy.setOnClickListener(this);//配送
        tvXiaoliangUbuy.setOnClickListener(this);//销量
    }

    private void initDatas() {
        // Chips come first so the filter control exists before the list request that
        // getPlatformGames triggers when it finishes.
        initChoiceFilter();
        getPlatformGames();
    }

    /**
     * multipleChoiceView choice filter
     * 外卖列表的筛选条件
     **/
    private void initChoiceFilter() {
        // A new list is created on each call, so the four chips always start unselected. Each chip
        // pairs a display string with the numeric id that goes into filterType.
        choiceFilters = new ArrayList<>();
        choiceFilters.add(new FiltrateBean.Children(
                getContext().getResources().getString(com.eltalin.common.R.string.First_reduction) , 32,false));//首单减
        choiceFilters.add(new FiltrateBean.Children(
                getContext().getResources().getString(com.eltalin.common.R.string.Reduce_delivery_fee) , 22,false));//减配送费
        choiceFilters.add(new FiltrateBean.Children(
                getContext().getResources().getString(com.eltalin.common.R.string.Full_reduction) , 31,false));//满减
        choiceFilters.add(new FiltrateBean.Children(
                getContext().getResources().getString(com.eltalin.common.R.string.Free_shipping_fee) , 23,false));//免配送费
        mcFilter.setClassDatas(choiceFilters, ChoiceItemView.class);
        mcFilter.setOnItemSelected(new MultipleChoiceView.OnItemChoice<FiltrateBean.Children>() {
            @Override
            public void onItemChoice(int pos, boolean isChoice, FiltrateBean.Children children, List<FiltrateBean.Children> choiceClassDatas) {
                // When a chip is chosen and its id is absent, "id," is appended; when it is
                // cleared and present, "id," is removed. Example: "32," and then choosing 22 gives
                // "32,22,", and clearing 32 afterwards gives "22,".
                if(!filterType.contains(""+children.id)){
                    if (isChoice){
                        filterType=filterType+children.id+",";
                    }
                }else{
                    if(!isChoice){
                        filterType=filterType.replace(children.id+",","");
                    }
                }
                // Every chip change reloads the list from page 1 with the current orderType.
                getShopList();
            }
        });
    }

    /**
     * 获取商家列表
     */
    private void getShopList() {
        // Resets paging so that later load-more calls continue from page 2 of this new query.
        page=1;
        // Requests pages of "10" shops using the current sort and filter fields.
        ApiHomeActions.getCountryShopList(page + "","10",orderType,filterType, SHOPLIST_TYPE.COUNTRY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("数据",responseInfo.result);
                if (responseInfo != null && responseInfo.result != null) {
                    ShopListBeanV2 bean=null;
                    // If parsing throws, bean stays null and none of the branches below runs, so
                    // the status view keeps whatever state it had.
                    try{
                        bean= JacksonUtil.json2pojo(responseInfo.result, ShopListBeanV2.class);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    if(bean!=null){
                        // A status of 1 is the only value this code treats as success.
                        if(1==bean.getStatus()){
                            // An empty result still goes through initAdapter with an empty list,
                            // which shows the empty state and clears the previous rows.
                            if(ValidateUtil.isAbsList(bean.getData())){
                                List<ShopListBeanV2.DataBean> dataBeans = setShowGameList(bean.getData());
                                initAdapter(dataBeans);
                            }else{
                                initAdapter(new ArrayList<ShopListBeanV2.DataBean>());
                            }
                        }else{
                            // For any other status the server's error text is shown and the empty
                            // state appears; the adapter is not touched.
                            ToastUtil.showToast(getActivity(), bean.getError());
                            multipleStatusView.showEmpty();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The error view's retry listener from initView runs initDatas again.
                multipleStatusView.showError();
                NetTripUtil.showFailureMessage(getContext(), R.string.List_fetch_failed);
            }
        });
    }

    /**
     * 加载更多商家
     */
    private void loadMoreShopList() {
        // The page number is raised before the request, so this call asks for the page after the
        // last one requested.
        page++;
        ApiHomeActions.getCountryShopList(page + "","10",orderType,filterType, SHOPLIST_TYPE.COUNTRY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    ShopListBeanV2 bean=null;
                    try{
                        bean= JacksonUtil.json2pojo(responseInfo.result, ShopListBeanV2.class);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    if(bean!=null){
                        if(1==bean.getStatus()){
                            if(ValidateUtil.isAbsList(bean.getData())){
                                // The new page is merged with the platform activities in the same
                                // way as the first page before it is appended.
                                List<ShopListBeanV2.DataBean> dataBeans = setShowGameList(bean.getData());
                                nearbyShopAdapter.addData(dataBeans);
                                nearbyShopAdapter.loadMoreComplete();
                                nearbyShopAdapter.notifyDataSetChanged();
                            }else{
                                // An empty page tells the adapter that no more pages exist, so it
                                // stops calling onLoadMoreRequested.
                                loadMoreEnd();
                            }
                        }else{
                            ToastUtil.showToast(getActivity(), bean.getError());
                            // A non-success status also ends paging; only a later getShopList call
                            // resets it.
                            loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure ends paging too.
                loadMoreEnd();
                NetTripUtil.showFailureMessage(getContext(), R.string.List_fetch_failed);
            }
        });
    }

    /**
     * 列表上拉加载结束
     */
    private void loadMoreEnd() {
        // The null check lets this method run before the style callback has created the adapter.
        if(nearbyShopAdapter!=null) {
            nearbyShopAdapter.loadMoreEnd();
        }
    }

    /**
     * 获取平台活动，完成后加载商家列表
     */
    private void getPlatformGames() {
        // Only the rule list is cleared here; pintaiHDList is replaced only on a response with
        // status 1.
        gameRuleBeanList.clear();

        // Location and city come from the user's saved selection, so the activities match the
        // chosen area and not the device position.
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");

        ApiMineActions.getPlatForm(city,lat,lng, new RequestCallBack<String>() {

            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动"+responseInfo.result.toString());
                // This response is parsed with Gson, while the shop lists are parsed with
                // JacksonUtil.
                PlatformListBeanV2 bean= new Gson().fromJson(responseInfo.result,PlatformListBeanV2.class);
                // On any other status, pintaiHDList keeps its previous activities and the stored
                // rules are left unchanged.
                if(1==bean.getStatus().intValue()){
                    pintaiHDList.clear();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if(null!=bean.getData().get(i)){
                            //是3则为 多区域活动，则需判断 该代理是否商家的上级 ；1 为多商家活动，所有商家可显示

                            Long nowTime = System.currentTimeMillis();
                            // The window check includes both ends: with start 1000, end 2000 and
                            // now 2000, the activity is kept.
                            if(bean.getData().get(i).getStartTime()<=nowTime&&bean.getData().get(i).getEndTime()>=nowTime){//判断当前时间在活动时间内
                                pintaiHDList.add(bean.getData().get(i));
                                // The loop condition checks for a null rule list again on each
                                // pass, so an activity without rules adds no GameRuleBean but is
                                // still kept in pintaiHDList.
                                for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++) {
                                    if(null!=bean.getData().get(i).getRuleList().get(x)){
                                        // Activity fields go into the h-prefixed and plain setters
                                        // below, and rule fields are added after the bossType
                                        // check.
                                        GameRuleBean gameRuleBean=new GameRuleBean();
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
                                        // A bossType of 3 needs a non-empty agent list, as the
                                        // comment below explains; any other bossType skips this
                                        // block.
                                        if(bean.getData().get(i).getBossType()!=null && bean.getData().get(i).getBossType() == 3){
                                            String agentIds="";
                                            // Each agent id is followed by a comma, so ids 12 and
                                            // 5 give "12,5,". A multi-region activity with no
                                            // agents contributes no rules at all.
                                            if(ValidateUtil.isAbsList(bean.getData().get(i).getAgentList())) {
                                                for (int j = 0; j < bean.getData().get(i).getAgentList().size(); j++) {
                                                    if(bean.getData().get(i).getAgentList().get(j)!=null && bean.getData().get(i).getAgentList().get(j).getAgentId()!=null) {
                                                        agentIds = agentIds + bean.getData().get(i).getAgentList().get(j).getAgentId() + ",";
                                                    }
                                                }

                                                // The full agent list is stored next to the joined
                                                // agentIds string.
                                                gameRuleBean.setAgentList(bean.getData().get(i).getAgentList());
                                                gameRuleBean.setAgentIds(agentIds);
                                            } else {
                                                //多区域活动没有代理则跳过该规则
                                                continue;
                                            }
                                        }
                                        if(bean.getData().get(i).getRuleList()!=null && bean.getData().get(i).getRuleList().get(x)!=null) {
                                            gameRuleBean.setgId(bean.getData().get(i).getRuleList().get(x).getId());
                                            gameRuleBean.setGname(bean.getData().get(i).getRuleList().get(x).getName());
                                            gameRuleBean.setRang(bean.getData().get(i).getRuleList().get(x).getRang());
                                            gameRuleBean.setAward(bean.getData().get(i).getRuleList().get(x).getAward());
                                            gameRuleBean.setGoodsId(bean.getData().get(i).getRuleList().get(x).getGoodsId());//goodsId
                                            // Goods fields are copied only when the rule has goods
                                            // info with a non-null name; otherwise those fields
                                            // stay unset on the bean.
                                            if(bean.getData().get(i).getRuleList().get(x).getGoodsInfo()!=null){
                                                if(bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName()!=null){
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
                    // The stored rule list is cleared in both branches, and it is saved again only
                    // when at least one rule was built.
                    if(gameRuleBeanList.size()>0){
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    }
                    else  {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                }
                // The shop list is requested on every successful callback, whatever the status, so
                // the merge in setShowGameList uses the activities just loaded.
                getShopList();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed activity request still loads shops; setShowGameList then uses whatever
                // pintaiHDList held before.
                getShopList();
            }
        });
    }

    /**
     * Works in two passes. The first pass builds a map of activity copies. Activities with
     * bossType 1 use the activity id as key. Activities with bossType 3 use one key
     * "agentId#activityId" per agent. Each shop then gets every bossType-1 activity, plus the
     * bossType-3 activities whose agentId matches its own. Example: activity 7 with agents 12 and
     * 5 gives keys "12#7" and "5#7", so a shop with agentId 5 gets activity 7 and a shop with
     * agentId 9 does not. The second pass rounds scores and builds the list of rule names for
     * display. Shops are changed in place and returned in a new list.
     */
    public List<ShopListBeanV2.DataBean> setShowGameList(List<ShopListBeanV2.DataBean> dataList) {
        // 将平台活动合并到商家的活动列表中
        if(ValidateUtil.isAbsList(dataList)&&ValidateUtil.isAbsList(pintaiHDList)){
            // LinkedHashMap keeps insertion order, so merged activities are appended in the order
            // of pintaiHDList.
            Map<String, List<ShopListBeanV2.DataBean.GameListBean>> gameListMap =new LinkedHashMap<>();
            for (int i = 0; i < pintaiHDList.size(); i++) {//遍历活动
                // One single-element list per activity; all agent keys of the same activity share
                // this one list.
                List<ShopListBeanV2.DataBean.GameListBean>  agentGameList =new ArrayList<>();
                ShopListBeanV2.DataBean.GameListBean save =new ShopListBeanV2.DataBean.GameListBean();
                save.setBossType(pintaiHDList.get(i).getBossType());
                save.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                save.setDescs(pintaiHDList.get(i).getDescs());
                save.setEndTime(pintaiHDList.get(i).getEndTime());
                save.setGameType(pintaiHDList.get(i).getGameType());
                save.setId(pintaiHDList.get(i).getId());
                save.setName(pintaiHDList.get(i).getName());
                save.setNote(pintaiHDList.get(i).getNote());
                save.setShopId(pintaiHDList.get(i).getShopId());
                save.setShopUsername(pintaiHDList.get(i).getShopUsername());
                save.setStartTime(pintaiHDList.get(i).getStartTime());
                save.setRuleList(pintaiHDList.get(i).getRuleList());
                save.setAgentList(pintaiHDList.get(i).getAgentList());
                agentGameList.add(save);
                if(pintaiHDList.get(i).getBossType()!=null && pintaiHDList.get(i).getBossType()==1) {//多商家活动，key值为该活动ID
                    gameListMap.put(pintaiHDList.get(i).getId()+"",agentGameList);
                }
                if(pintaiHDList.get(i).getBossType()!=null && pintaiHDList.get(i).getBossType()==3 && ValidateUtil.isAbsList(pintaiHDList.get(i).getAgentList())) {//多区域活动，key值为agentId#该活动ID
                    for (int j = 0; j < pintaiHDList.get(i).getAgentList().size(); j++) {
                        // If an agent id appears twice in one activity, the key is added only
                        // once, so the activity is not duplicated for that agent.
                        if(!gameListMap.containsKey(pintaiHDList.get(i).getAgentList().get(j).getAgentId()+"#"+pintaiHDList.get(i).getId())) {//没有该key则加上该key及活动
                            gameListMap.put(pintaiHDList.get(i).getAgentList().get(j).getAgentId()+"#"+pintaiHDList.get(i).getId(),agentGameList);
                        }
                    }
                }
            }

            for (int j = 0; j < dataList.size(); j++) {//遍历商家
                List<ShopListBeanV2.DataBean.GameListBean> gameListBeans =new ArrayList<>();
                if(dataList.get(j).getGameList()!=null && dataList.get(j).getGameList().size()>0){
                    // The shop's own list instance is reused, so platform activities are appended
                    // directly to the shop's existing games.
                    gameListBeans =dataList.get(j).getGameList();
                }
                // Every map value is scanned, but only bossType-1 entries are added here;
                // bossType-3 entries are handled by the key match below.
                for (List<ShopListBeanV2.DataBean.GameListBean> agentGameList: gameListMap.values()) {
                    if (ValidateUtil.isAbsList(agentGameList)){//多商家活动加入所有商家
                        for (int k = 0; k < agentGameList.size(); k++) {
                            if(agentGameList.get(k)!=null && agentGameList.get(k).getBossType()!=null&&agentGameList.get(k).getBossType()==1) {
                                gameListBeans.add(agentGameList.get(k));
                            }
                        }

                    }
                }
                // Shops without an agentId receive only the bossType-1 activities.
                if(dataList.get(j).getAgentId()!=null) {
                    for (String key : gameListMap.keySet()) {
                        //key=“agentId#该活动ID”，多区域活动加入所属代理的商家
                        if (!TextUtils.isEmpty(key)) {
                            // Keys of bossType-1 activities contain no '#', so they split into a
                            // single part and are skipped. "5#7" splits into "5" and "7", and "5"
                            // is compared with the shop's agentId.
                            String[] split = key.split("#");
                            if (split.length > 1) {
                                if (split[0].equals(dataList.get(j).getAgentId() + "")) {
                                    gameListBeans.addAll(gameListMap.get(key));
                                }
                            }
                        }
                    }
                }

                dataList.get(j).setGameList(gameListBeans);
            }

        }


        // Null shops are left out of the returned list.
        ArrayList<ShopListBeanV2.DataBean> showDatas = new ArrayList<>();

        //评分保留一位小数，并设置展示的活动名称列表
        if (ValidateUtil.isAbsList(dataList)){
            for (int i = 0; i < dataList.size(); i++) {
                ShopListBeanV2.DataBean dataBean = dataList.get(i);
                if(dataBean!=null){
                    // Only positive scores are rounded, to one decimal place.
                    if (dataBean.getScore() != null && dataBean.getScore() > 0.0) {
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                    }
                    // A display list already present on the shop, for example from the server, is
                    // kept; a new one is built only when the shop has none.
                    if (!ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = dataList.get(i).getGameList();
                        if (ValidateUtil.isAbsList(gameList)) {
                            List<String> nameList = new ArrayList<>();
                            for (int j = 0; j < gameList.size(); j++) {
                                if(gameList.get(j)!=null) {
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
                                    if (ValidateUtil.isAbsList(ruleList)) {

                                        for (int k = 0; k < ruleList.size(); k++) {
                                            if(ruleList.get(k)!=null){
                                                String name = ruleList.get(k).getName();
                                                if (!ValidateUtil.isNull(name)) {
                                                    nameList.add(name);
                                                }
                                            }
                                        }
                                        // The same nameList is set again after each game, so in
                                        // the end it holds the rule names of all the shop's games
                                        // in order, minus names that ValidateUtil.isNull rejects.
                                        dataBean.setShowGameList(nameList);
                                    }
                                }
                            }
                        }
                    }
                    showDatas.add(dataBean);
                }
            }
        }


        return  showDatas;
    }

    /* 配送费计算 */
    private void calPSMoney(double length, int i, List<ShopListBeanV2.DataBean> data) {

        String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        data.get(i).setLength(length);

        if(!TextUtils.isEmpty(shopDeliveryPriceTypeStr)&&shopDeliveryPriceTypeStr.equals("3")){

            Double distancePrice=0.0;
            /*超出部分按公里向上取整收费*/
            if (data.get(i).getWithinDistance() != null && length > data.get(i).getWithinDistance()){
                Double aDouble = JYMathDoubleUtils.sub(length, data.get(i).getWithinDistance());
                Double over = Math.ceil(aDouble);
                distancePrice= JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(data.get(i).getFixedCost() + ""),JYMathDoubleUtils.mul(over,data.get(i).getOneKmCost()));
            }
            else {
                distancePrice=data.get(i).getFixedCost();
            }
            data.get(i).setDistancePrice(distancePrice);
        }else if(!TextUtils.isEmpty(shopDeliveryPriceTypeStr)&&shopDeliveryPriceTypeStr.equals("2")){

            String priceStr = SharePreferenceMethodUtils.getShopDeliveryValue();//基础距离内配送费
            String rangeStr = SharePreferenceMethodUtils.getShopDeliveryRange();//基础配送距离
            String preStr = SharePreferenceMethodUtils.getShopDeliveryPre();//超额的价格
            Double price = JYMathDoubleUtils.str2Double(priceStr);
            Double range = JYMathDoubleUtils.str2Double(rangeStr);
            Double pre = JYMathDoubleUtils.str2Double(preStr);

            if(length>range){
                double sub = JYMathDoubleUtils.sub(length, range);
                Double over = Math.ceil(sub);//超出范围距离向上取整
                Double money = JYMathDoubleUtils.add(price, JYMathDoubleUtils.mul(over, pre));//配送费

                double round = JYMathDoubleUtils.round(money, 1);
                priceStr = round + "";
            }
            try{
                Double aDouble = JYMathDoubleUtils.str2Double(priceStr);
                data.get(i).setDistancePrice(aDouble);
            }catch (Exception e){
                data.get(i).setDistancePrice(0.0);
            }


        }

    }

    /**
     * 根据风格设置适配器
     * @param datas 商家列表数据
     */
    private void initAdapter(final List<ShopListBeanV2.DataBean> datas) {
        // The status view switches at once, before any adapter exists on the first call.
        if(ValidateUtil.isAbsList(datas)){
            multipleStatusView.showContent();
        }else {
            multipleStatusView.showEmpty();
        }
        // The adapter type is chosen only on the first call, from the style setting; later calls
        // keep that adapter, swap in the new data and give it to a recreated view. On the first call the adapter is created
        // asynchronously in the style callback, after the status view has already been switched.
        latestShopDatas = datas;
        if(nearbyShopAdapter==null){
            // While the style request is in flight, repeated calls only update latestShopDatas.
            if(styleLoading){
                return;
            }
            styleLoading = true;
            StyleUtils.getStyleSetting(8, 23, new StyleUtils.StyleCallback() {
                @Override
                public void onSuccess(StyleSettingBean.DataBean styleData) {
                    // The style value id selects the adapter class and its flag; any value not
                    // listed falls back to NearbyShopAdapter with false.
                    switch (styleData.getStyleValueId()){
                        case 71: nearbyShopAdapter = new NearbyShopAdapter(datas,getContext(),false);break;
                        case 76: nearbyShopAdapter = new NearbyShopAdapter(datas,getContext(),true);break;
                        case 70: nearbyShopAdapter = new BigImgShopMoreListAdapter(getContext(),datas);break;
                        case 81:
                            //该样式需要将RecyclerView的左右边距重置
                            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                            // The margins are cleared only when the RecyclerView sits in a
                            // LinearLayout; other layout params are left as they are.
                            if(layoutParams instanceof LinearLayout.LayoutParams){
                                LinearLayout.LayoutParams rvLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                                rvLayoutParams.leftMargin = 0;
                                rvLayoutParams.rightMargin = 0;
                                contentView.setLayoutParams(rvLayoutParams);
                            }
                            nearbyShopAdapter = new BannerPreferredAdapter(datas,getContext(),false);break;
                        default:nearbyShopAdapter = new NearbyShopAdapter(datas,getContext(),false);break;
                    }
                    afterInstanceAdapter();
                }
                @Override
                public void onFiled(boolean isStyleManageOpen) {
                    // When the style request fails, global style flags choose the adapter; when
                    // neither flag matches, it falls back to NearbyShopAdapter.
                    if(sysCommon.isMeiTuanStyle()) {
                        nearbyShopAdapter = new NearbyShopAdapter(datas,getContext(),false);
                    }else if(sysCommon.isBigImgShopList()){
                        nearbyShopAdapter = new BigImgShopMoreListAdapter(getContext(),datas);
                    }else{
                        nearbyShopAdapter = new NearbyShopAdapter(datas, getContext(),false);
                    }
                    afterInstanceAdapter();
                }
            });
        }else {
            // Replaces the adapter's rows with the new first page instead of creating another
            // adapter, so the footer and listeners added in afterInstanceAdapter stay.
            nearbyShopAdapter.setNewData(datas);
            nearbyShopAdapter.notifyDataSetChanged();
            // Attaches the adapter again when contentView no longer holds it, for example after
            // the fragment's view was recreated.
            if(contentView.getAdapter()!=nearbyShopAdapter){
                contentView.setAdapter(nearbyShopAdapter);
            }
        }

    }
    /**
     * 初始化商家列表的Adapter后操作
     */
    private void afterInstanceAdapter(){
        // Runs once per adapter creation: the load-more view, the footer, the click listener and
        // the load-more listener are all set before the adapter is attached.
        nearbyShopAdapter.setLoadMoreView(new MLoadMoreView());
        //商家列表底部添加技术支持信息
        if(getContext()!=null) {
            TechnicalSupportView technicalSupportView = new TechnicalSupportView(getContext());
            nearbyShopAdapter.addFooterView(technicalSupportView);
        }
        nearbyShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is read from the adapter's current data, so pages added later by
                // load-more are included.
                ShopListBeanV2.DataBean dataBean = nearbyShopAdapter.getData().get(position);
                if(dataBean!=null) {
                    ShopUtils.gotoShop(getActivity(),dataBean.getId()+"",dataBean.getDistancePrice(),dataBean.getShopName(),dataBean.getImageUrl(),dataBean.getIsWork(),dataBean,true,dataBean.getCloudShopType(),dataBean.getSquareId());//商家详情页
                }
            }
        });
        // The listener is bound to contentView. Scrolling near the end calls loadMoreShopList,
        // which adds rows or ends paging.
        nearbyShopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreShopList();
            }
        }, contentView);
        // The callback captured datas from the call that started the style request; a newer list
        // stored in latestShopDatas takes its place.
        if(nearbyShopAdapter.getData()!=latestShopDatas){
            nearbyShopAdapter.setNewData(latestShopDatas);
        }
        // The adapter is attached last, after its listeners and footer are in place.
        contentView.setAdapter(nearbyShopAdapter);
    }

    /**
     * EventBus calls methods with this name on the main thread. Only PAGE_SCROLL_TO_TOP with the
     * value "takeaway" scrolls the list back to its first row.
     */
    public void onEventMainThread(CommonEvent event) {

        switch (event.getKey()) {
            case CommonEventKey.PAGE_SCROLL_TO_TOP:
                String type=event.getValue();//eventbus 广播 值为takeaway就滑动recyclerview置顶
                if(ValidateUtil.isNotNull(type)&&type.equals("takeaway")){
                    contentView.scrollToPosition(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View getScrollableView() {
        // ScrollableHelper uses this RecyclerView to decide how scrolling passes between the list
        // and its enclosing layout.
        return contentView;
    }

    /**
     * 综合筛选
     */
    private void showShaiXuanPopupWindow(View view){
        // A new popup is built on each tap, and sortPopupWindow always refers to the latest one,
        // which the option listeners dismiss.
        sortPopupWindow = new PopupWindow();
        View popView = View.inflate(getActivity(), R.layout.home_shaixuan_pop, null);
        sortPopupWindow.setContentView(popView);
        sortPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        //在底部显示（v当前按钮下面，这样就是一个下拉框的效果）
        initZongHePopView(popView);
        // Opens below the view passed in; onClick always passes ll_shaixuan, whichever button was
        // tapped.
        sortPopupWindow.showAsDropDown(view);
    }

    private void initZongHePopView(View popView) {
        // Each sort option does the same steps: it dismisses the popup, resets page, sets a
        // SORT_TYPE constant, updates the label in the second bar and reloads from page 1.
        TextView tv_zonghe= (TextView) popView.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen= (TextView) popView.findViewById(R.id.tv_pingfen);
        TextView tv_start= (TextView) popView.findViewById(R.id.tv_start);
        TextView tv_yunfei= (TextView) popView.findViewById(R.id.tv_yunfei);
        View view_null=popView.findViewById(R.id.view_null);

        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                page=1;
                orderType=SORT_TYPE.ZONGHE;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(CountryShopFragment.this.getContext(), com.eltalin.common.R.string.Integrated_sort));
                getShopList();
            }
        });
        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                page=1;
                orderType=SORT_TYPE.PINGFEN;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(CountryShopFragment.this.getContext(), com.eltalin.common.R.string.Highest_score));
                getShopList();
            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                page=1;
                orderType=SORT_TYPE.QISONG;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(CountryShopFragment.this.getContext(), com.eltalin.common.R.string.Lowest_delivery_price));
                getShopList();
            }
        });
        tv_yunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                page=1;
                orderType=SORT_TYPE.XIAOLIANG;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(CountryShopFragment.this.getContext(), com.eltalin.common.R.string.Highest_sales));
                getShopList();
            }
        });
        // Tapping the empty area closes the popup without changing the sort.
        view_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }

    /**
     * 发送事件，通知将列表滚动到顶部
     */
    private void scrollTop(){
        // Tells other subscribers to scroll. This fragment's own handler reacts only to
        // PAGE_SCROLL_TO_TOP, so this event does not scroll contentView here.
        CommonEvent commonEvent = new CommonEvent(CommonEventKey.PAGE_SCROLL_TO_FLOAT);
        commonEvent.setValue("takeaway");
        EventBus.getDefault().post(commonEvent);
    }

    public void refresh(){
        // Runs the activity request and the shop reload again with the current sort and filter;
        // the chips keep their state.
        getPlatformGames();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first button and the sort entry of the second bar both highlight this button and
            // open the sort popup instead of reloading directly.
            case R.id.tv_comprehensive:
            case R.id.ll_filterubuy_filter:
            // 综合
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                showShaiXuanPopupWindow(ll_shaixuan);
                scrollTop();
                break;
            case R.id.tv_xiaoliang:
            case R.id.tv_xiaoliang_ubuy:

                // Updates both bars: text colors on the first bar and the selected state on the
                // second, then reloads sorted with "3".
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tvXiaoliangUbuy.setSelected(true);
                tvPeisongUbuy.setSelected(false);
                page=1;
                orderType="3";
                getShopList();
                break;
            case R.id.tv_peisong:
            case R.id.tv_peisong_ubuy:
            // 配送
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tvPeisongUbuy.setSelected(true);
                tvXiaoliangUbuy.setSelected(false);
                page=1;
                orderType="2";
                getShopList();
                break;
            case R.id.tv_shaixuan:
                // A new filter window opens each time; its confirm and reset callbacks replace
                // filterType and reload from page 1.
                FlowPopWindow flowPopWindow = new FlowPopWindow(getActivity());
                flowPopWindow.showAsDropDown(ll_shaixuan);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> dictList) {
                        // Collects the ids of selected children across all groups into a
                        // comma-terminated string, for example "31,23,". It replaces filterType
                        // completely, including ids that came from the chips.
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
                            filterType=sb.toString();
                        }else{
                            filterType="";
                        }
                        getShopList();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> dictList) {
                        // Reset clears every filter id, including ids set by the chips, and then
                        // reloads.
                        filterType="";
                        getShopList();
                    }
                });
                scrollTop();
                break;
            default:
        }
    }
}
