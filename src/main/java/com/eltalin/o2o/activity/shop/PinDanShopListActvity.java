/*
 * Shows the other shops in the same square as a chosen shop, so the user can tick several and
 * order from them together. initData reads the shop from the intent and calls getPlatformGames,
 * which keeps the platform activities that are running now and stores one GameRuleBean per rule
 * through SysDBUtils. Success or failure of that request then calls initShopList, which fetches
 * the square's shops and drops the chosen shop. setShowGameList then attaches the running
 * activities to each shop, and initAdapter shows the result. The enter-menu button sends the
 * chosen shop plus every ticked shop to a combined shop page, or only the chosen shop when nothing
 * is ticked.
 */
package com.eltalin.o2o.activity.shop;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.shop.PindanShopAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//拼单门店列表
public class PinDanShopListActvity extends EgglaBaseActivity{
    /**
     * Switches between loading, content, empty and error states; it shows loading from initView
     * until the shop list request ends.
     */
    private MultipleStatusView multipleStatusView;
    private SwipeRefreshLayout contentView;
    private RecyclerView rvShoplist;
    private TextView tvTripe,tvEntermenu,tvShopcount;
    private PindanShopAdapter pindanShopAdapter;
    /**
     * The shop passed in through the intent under Extras.SHOP_DATA; its id, square id and sign
     * square id drive the requests and the filtering.
     */
    private ShopListBeanV2.DataBean shopDataBean;
    /**
     * Holds only the activities whose start and end time enclose the moment the platform response
     * was read; it is cleared and refilled only when that response has status 1.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();//所有活动的数组
    /**
     * Flat list with one entry per non-null rule of each running activity, rebuilt on every
     * getPlatformGames call and written to SysDBUtils.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pindanshaoplist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener dereferences tvEntermenu, which only initView assigns, so initView must
        // already have run when this line is reached.
        initListener();
    }

    private void initListener(){
        tvEntermenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen shop always goes first, so the list holds one entry when nothing is
                // ticked, and more than one only if the user ticked other shops.
                ArrayList<ShopListBeanV2.DataBean> selectShop = new ArrayList<>();
                selectShop.add(shopDataBean);
                if (pindanShopAdapter!=null && ValidateUtil.isAbsList(pindanShopAdapter.getData())){
                    for (ShopListBeanV2.DataBean dataBean:pindanShopAdapter.getData()){
                        if (dataBean.getIsSelect()!=null && dataBean.getIsSelect()){
                            selectShop.add(dataBean);
                        }
                    }
                }
                // Example: the chosen shop plus two ticked shops gives size 3, which opens the
                // combined page; with none ticked the size is 1 and the single shop page opens
                // instead.
                if (selectShop.size()>1){
                    ShopUtils.gotoPinDanShopHome(PinDanShopListActvity.this,selectShop);
                }else{
                    if (shopDataBean!=null){
                        ShopUtils.gotoShop(PinDanShopListActvity.this, ""+shopDataBean.getId(),
                                shopDataBean.getDistancePrice(), shopDataBean.getShopName(), shopDataBean.getImageUrl(),shopDataBean.getIsWork(),shopDataBean,false,shopDataBean.getCloudShopType(),shopDataBean.getSquareId());
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        contentView = (SwipeRefreshLayout) findViewById(com.eltalin.signin.R.id.content_view);
        // Disabling the SwipeRefreshLayout turns off pull-to-refresh, so the retry button is the
        // only way to reload.
        contentView.setEnabled(false);
        rvShoplist = (RecyclerView) findViewById(R.id.rv_shoplist);
        tvEntermenu = (TextView) findViewById(R.id.tv_entermenu);
        tvShopcount = (TextView) findViewById(R.id.tv_shopcount);
        tvTripe = (TextView) findViewById(R.id.tv_tripe);
        tvTripe.setText(getString(R.string.Want_Eat_More_Food)+getString(R.string.about_name)+getString(R.string.Support_More_Shop));

        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads only the shop list; the platform activities from the first load
                // are reused as they are.
                initShopList();//重新加载
            }
        });
        multipleStatusView.setOnLoginClickListener(new MultipleStatusView.OnLoginClickListener() {
            @Override
            public void onClickLogin() {
                LoginUtils.gotoLogin(PinDanShopListActvity.this);
            }
        });
    }

    @Override
    public void initData() {
        // If no shop arrives in the intent, no request is started, so nothing here replaces the
        // loading state.
        shopDataBean = getIntent().getParcelableExtra(Extras.SHOP_DATA);
        setBackIcon(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector);
        setStatusBarColor(R.color.white,true);
        if (shopDataBean!=null){
            if (ValidateUtil.isNotNull(shopDataBean.getShopName())){
                setCurrentTitle(shopDataBean.getShopName());
            }
            // The shop list is not requested here; getPlatformGames starts it from its callbacks,
            // so the activities are ready before the shops are merged with them.
            getPlatformGames();
        }
    }

    private void initShopList(){
        // Needs shopDataBean to be non-null; it is reached from getPlatformGames, which is only
        // started when it is.
        ApiMineActions.getSquareShopList(""+shopDataBean.getSquareId(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopListBeanV2 shopListBeanV2 = new Gson().fromJson(responseInfo.result,ShopListBeanV2.class);
                // Subtracting 1 from the boxed status checks that it equals 1; status 1 with an
                // empty data list also falls to the empty view.
                if (shopListBeanV2!=null && shopListBeanV2.getStatus()!=null && shopListBeanV2.getStatus()-1==0
                        && ValidateUtil.isAbsList(shopListBeanV2.getData())){
                    // The count uses the full server list, before the chosen shop is removed
                    // below.
                    tvShopcount.setText(getResources().getString(R.string.Can_Buy_With)+shopListBeanV2.getData().size()+getResources().getString(R.string.Shop_Pindan));
                    List<ShopListBeanV2.DataBean> tempDatas = new ArrayList<>();
                    for (ShopListBeanV2.DataBean dataBean:shopListBeanV2.getData()){
                        // Subtraction compares the two boxed ids by value, so only the shop with
                        // the same id as the chosen one is left out; shops with a null id are
                        // dropped too.
                        if (dataBean.getId()!=null && dataBean.getId()-shopDataBean.getId()!=0){
                            // Each listed shop inherits the chosen shop's sign square id.
                            dataBean.setSignSquareId(shopDataBean.getSignSquareId());
                            tempDatas.add(dataBean);
                        }
                    }
                    List<ShopListBeanV2.DataBean> dataBeans = setShowGameList(tempDatas);
                    initAdapter(dataBeans);
                    multipleStatusView.showContent();
                }else{
                    multipleStatusView.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                multipleStatusView.showError();
            }
        });
    }

    private void getPlatformGames(){
        // Clearing first keeps rules from an earlier call from being saved again.
        gameRuleBeanList.clear();
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        ApiMineActions.getPlatForm(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动"+responseInfo.result.toString());
                Gson gson = new Gson();
                PlatformListBeanV2 bean = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                // When the status is not 1, pintaiHDList keeps whatever it held before and the
                // stored rules are left unchanged.
                if (1 == bean.getStatus()) {
                    pintaiHDList.clear();
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i) != null){
                            Long nowTime = System.currentTimeMillis();
                            // Both bounds are inclusive: with start 1000, end 2000 and now 2000
                            // the activity is kept; with now 2001 it is skipped.
                            if (bean.getData().get(i).getStartTime() <= nowTime
                                    && bean.getData().get(i).getEndTime() >= nowTime){
                                pintaiHDList.add(bean.getData().get(i));
                                // The loop condition checks for a null rule list first, so an
                                // activity without rules is still kept in pintaiHDList but adds no
                                // GameRuleBean.
                                for (int x = 0; bean.getData().get(i).getRuleList() != null && x < bean.getData().get(i).getRuleList().size(); x++){
                                    if (bean.getData().get(i).getRuleList().get(x) != null){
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

                                        // Activity-level fields are copied into each rule's bean;
                                        // activities of boss type 3 also get their agent list and
                                        // a joined agent id string.
                                        if (bean.getData().get(i).getBossType()!=null && bean.getData().get(i).getBossType()==3){
                                            String agentIds ="";
                                            if (!ValidateUtil.isAbsList(bean.getData().get(i).getAgentList())){
                                                // The continue moves to the next rule before the
                                                // bean is added, so a boss type 3 activity with no
                                                // agents adds no rules at all.
                                                continue;
                                            }
                                            for (int j = 0; j<bean.getData().get(i).getAgentList().size();j++){
                                                if (bean.getData().get(i).getAgentList().get(j)!=null
                                                        && bean.getData().get(i).getAgentList().get(j).getAgentId()!=null){
                                                    // Each agent id is followed by a comma, so agents
                                                    // 12 and 3 give "12,3,".
                                                    agentIds = agentIds+bean.getData().get(i).getAgentList().get(j).getAgentId()+",";
                                                }
                                            }
                                            gameRuleBean.setAgentList(bean.getData().get(i).getAgentList());
                                            gameRuleBean.setAgentIds(agentIds);
                                        }

                                        // Rule-level fields fill the rest of the bean, and goods
                                        // details are copied only when the rule has goods with a
                                        // non-null name.
                                        if (bean.getData().get(i).getRuleList()!=null && bean.getData().get(i).getRuleList().get(x)!=null){
                                            gameRuleBean.setgId(bean.getData().get(i).getRuleList().get(x).getId());
                                            gameRuleBean.setGname(bean.getData().get(i).getRuleList().get(x).getName());
                                            gameRuleBean.setRang(bean.getData().get(i).getRuleList().get(x).getRang());
                                            gameRuleBean.setAward(bean.getData().get(i).getRuleList().get(x).getAward());
                                            gameRuleBean.setGoodsId(bean.getData().get(i).getRuleList().get(x).getGoodsId());

                                            if (bean.getData().get(i).getRuleList().get(x).getGoodsInfo()!=null && bean.getData().get(i).getRuleList().get(x).getGoodsInfo().getName()!=null){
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
                    // Both branches clear the stored list, so when no rule is running now the
                    // store ends up empty rather than keeping old rules.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    }else{
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                }
                // Called whether or not the status was 1, so the shop list always loads after this
                // response.
                initShopList();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed activity request still loads the shops, which are then shown with their
                // own games only.
                initShopList();
            }
        });
    }

    //设置显示游戏
    private List<ShopListBeanV2.DataBean> setShowGameList(List<ShopListBeanV2.DataBean> dataList){
        // Both lists must be non-empty for merging; otherwise the shops skip to the score and name
        // pass below unchanged.
        if (ValidateUtil.isAbsList(dataList)&& ValidateUtil.isAbsList(pintaiHDList)){
            // Each value is a one-element list for one activity. Boss type 1 activities are keyed
            // by their id; boss type 3 activities get one key per agent as agentId#activityId. A
            // LinkedHashMap keeps the insertion order for the merge below.
            Map<String, List<ShopListBeanV2.DataBean.GameListBean>> gameListMap = new LinkedHashMap<>();
            for (int i= 0;i<pintaiHDList.size();i++){
                List<ShopListBeanV2.DataBean.GameListBean> gameListBeanList = new ArrayList<>();
                ShopListBeanV2.DataBean.GameListBean gameListBean = new ShopListBeanV2.DataBean.GameListBean();
                gameListBean.setBossType(pintaiHDList.get(i).getBossType());
                gameListBean.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                gameListBean.setDescs(pintaiHDList.get(i).getDescs());
                gameListBean.setEndTime(pintaiHDList.get(i).getEndTime());
                gameListBean.setGameType(pintaiHDList.get(i).getGameType());
                gameListBean.setId(pintaiHDList.get(i).getId());
                gameListBean.setName(pintaiHDList.get(i).getName());
                gameListBean.setNote(pintaiHDList.get(i).getNote());
                gameListBean.setShopId(pintaiHDList.get(i).getShopId());
                gameListBean.setShopUsername(pintaiHDList.get(i).getShopUsername());
                gameListBean.setStartTime(pintaiHDList.get(i).getStartTime());
                gameListBean.setRuleList(pintaiHDList.get(i).getRuleList());
                gameListBean.setAgentList(pintaiHDList.get(i).getAgentList());
                gameListBeanList.add(gameListBean);
                if (pintaiHDList.get(i).getBossType()==1){
                    gameListMap.put(pintaiHDList.get(i).getId()+"",gameListBeanList);
                }
                if (pintaiHDList.get(i).getBossType()==3 && ValidateUtil.isAbsList(pintaiHDList.get(i).getAgentList())){
                    for (int j= 0;j<pintaiHDList.get(i).getAgentList().size();j++){
                        // A repeated agent id inside one activity is only added once.
                        if (!gameListMap.containsKey(pintaiHDList.get(i).getAgentList().get(j).getAgentId()+"#"+pintaiHDList.get(i).getId())){
                            gameListMap.put(pintaiHDList.get(i).getAgentList().get(j).getAgentId()+"#"+pintaiHDList.get(i).getId(),gameListBeanList);
                        }
                    }
                }
            }

            for (int j= 0;j<dataList.size();j++){
                //当前门店的活动集合
                List<ShopListBeanV2.DataBean.GameListBean> gameListBeans = new ArrayList<>();
                if (dataList.get(j).getGameList()!=null && dataList.get(j).getGameList().size()>0){
                    // The shop's own list object is reused, so platform activities are appended to
                    // the list the shop already holds.
                    gameListBeans = dataList.get(j).getGameList();
                }
                //平台活动列表
                for (List<ShopListBeanV2.DataBean.GameListBean> listBeans : gameListMap.values()){
                    if (ValidateUtil.isAbsList(listBeans)){
                        for (int i= 0;i<listBeans.size();i++){
                            if (listBeans.get(i) != null && listBeans.get(i).getBossType() != null && listBeans.get(i).getBossType() == 1){
                                gameListBeans.add(listBeans.get(i));
                            }
                        }
                    }
                }
                // Example: activity 7 of boss type 3 with agents 12 and 3 gives keys 12#7 and 3#7;
                // a shop with agent id 12 gets activity 7 from key 12#7, and a shop with agent id
                // 5 gets none. Keys of boss type 1 have no #, so split gives one part and they are
                // skipped here.
                if (dataList.get(j).getAgentId() != null){
                    for (String key : gameListMap.keySet()){
                        if (!TextUtils.isEmpty(key)){
                            String[] split = key.split("#");
                            if (split.length > 1){
                                if (split[0].equals(dataList.get(j).getAgentId() + "")){
                                    gameListBeans.addAll(gameListMap.get(key));
                                }
                            }
                        }
                    }
                }
                dataList.get(j).setGameList(gameListBeans);
            }
        }

        // This pass runs even when the merge was skipped; null shops are dropped from the returned
        // list.
        ArrayList<ShopListBeanV2.DataBean> showDatas = new ArrayList<>();
        if (ValidateUtil.isAbsList(dataList)){
            for (int i = 0; i<dataList.size();i++){
                ShopListBeanV2.DataBean dataBean = dataList.get(i);
                if (dataBean!=null){
                    // Only positive scores are rounded to one decimal place, so a score of 4.56
                    // becomes about 4.6 while zero and null are left as they are.
                    if (dataBean.getScore()!=null && dataBean.getScore()> 0){
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(),1));
                    }
                    // Names are built only when the shop has no display names yet, so a list
                    // filled by an earlier call is kept.
                    if (!ValidateUtil.isAbsList(dataBean.getShowGameList())){
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = dataList.get(i).getGameList();
                        if (ValidateUtil.isAbsList(gameList)){
                            // One name list gathers the non-blank rule names of all the shop's
                            // games in order, and is set again after each game that has rules.
                            List<String> nameList = new ArrayList<>();
                            for (int j = 0; j< gameList.size(); j++){
                                if (gameList.get(j)!=null){
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
                                    if (ValidateUtil.isAbsList(ruleList)){
                                        for (int k = 0; k<ruleList.size();k++){
                                            if (ruleList.get(k)!=null){
                                                String name = ruleList.get(k).getName();
                                                if (!ValidateUtil.isNull(name)){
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
                    showDatas.add(dataBean);
                }
            }
        }
        return showDatas;
    }

    private void initAdapter(List<ShopListBeanV2.DataBean> datas){
        // The first call creates the adapter and attaches it with a vertical LinearLayoutManager;
        // later calls, such as after a retry, replace its data in place.
        if (pindanShopAdapter==null){
            pindanShopAdapter = new PindanShopAdapter(datas);
            pindanShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            pindanShopAdapter.setLoadMoreView(new MLoadMoreView());
            rvShoplist.setLayoutManager(new LinearLayoutManager(this));
            rvShoplist.setAdapter(pindanShopAdapter);
        }else{
            pindanShopAdapter.setNewData(datas);
            pindanShopAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Holds the intent extra key that callers use to pass the chosen shop to this screen.
     */
    public class Extras {
        public static final String SHOP_DATA = "shopdata";
    }
}
