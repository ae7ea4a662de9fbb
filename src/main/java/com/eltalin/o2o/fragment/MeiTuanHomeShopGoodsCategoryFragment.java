/*
 * Shows the recommended shops and goods of one category in a two-column staggered list, with
 * platform activities merged into the shop entries. When LazyFragment calls onLoadData, initDatas
 * reads the category id from the arguments, then starts two requests back to back without waiting
 * on either: getPlatformGames fills pintaiHDList and the local activity table, and initShopList
 * loads page 1. Each list response goes through setShowGameList, which uses whatever pintaiHDList
 * holds when that response arrives, before it reaches the adapter. Scrolling to the end calls
 * loadMoreShopList for the next page, and an EventBus event can scroll the list back to the top.
 */
package com.eltalin.o2o.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.MeiTuanHomeShopGoodsMultiAdapter;
import com.eltalin.o2o.bean.MeiTuanHomeRecomendBean;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页分类下的推荐店铺和商品列表
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class MeiTuanHomeShopGoodsCategoryFragment extends LazyFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Root view inflated in onCreateView; initView finds its children through it, so it must be
     * set before initView runs.
     */
    private View mView;
    /**
     * Switches between the loading, content, empty and error states; only the list callbacks and
     * the retry button change it, and the platform-activity request never does.
     */
    private MultipleStatusView multipleStatusView;
    private RecyclerView contentView;

    /**
     * Re-read from the arguments on every initDatas and sent with each list request; it stays null
     * if no bundle was given, and it keeps its old value if a later call finds no bundle.
     */
    private String categoryId;

    //平台游戏活动
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
    //平台活动显示列表
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();

    /**
     * Holds the argument key under which callers put the category id; initExtras reads it back
     * with getString.
     */
    public class Extras {
        public static final String CategoryId = "CategoryId";
    }


    /**
     * onCreateView can run again for the same instance while onDestroy runs only once, so
     * registration is checked first to avoid registering this subscriber twice.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.meituan_fragment_homecategory, container, false);

        boolean isRegister = EventBus.getDefault().isRegistered(this);

        if (!isRegister) {
            EventBus.getDefault().register(this);
        }

        initView();
        initListener();
        return mView;
    }

    /**
     * LazyFragment hook that starts a full reload: arguments, platform activities and page 1.
     */
    @Override
    protected void onLoadData() {
        initDatas();
    }

    /**
     * Nothing is cancelled here, so requests still in flight keep running and their callbacks
     * still update the views.
     */
    @Override
    protected void onStopLoadData() {

    }

    /**
     * Pairs with the register call in onCreateView, so this instance stops receiving scroll-to-top
     * events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //初始化view
    private void initView() {
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        // The RecyclerView id comes from the R class of another module, not this fragment's own R.
        contentView = mView.findViewById(com.eltalin.signin.R.id.content_view);
        //瀑布流
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items between the two columns to
        // close gaps, so items keep their column while scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        contentView.setLayoutManager(layoutManager);

        // Retry runs initDatas again, which also resets page to 1 and refetches platform
        // activities, not just the failed list.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initDatas();
            }
        });
        // Loading stays visible until an initShopList callback calls showContent, showEmpty or
        // showError.
        multipleStatusView.showLoading();
    }

    private void initListener() {
    }


    //获取数据
    private void initDatas() {
        // The extras must be read first because initShopList sends categoryId; getPlatformGames is
        // started before the list request, but its response is not awaited.
        initExtras();

        getPlatformGames();

        initShopList();

    }

    private void initExtras() {
        // Arguments are read on every load rather than once, so a reload after setArguments sees
        // the new category.
        Bundle bundle=getArguments();
        if (bundle!=null) {
            categoryId=bundle.getString(Extras.CategoryId);
        }
    }

    /**
     * One-based page number shared by initShopList and loadMoreShopList; a failed load-more leaves
     * it at the incremented value.
     */
    private int page = 1;


    //初始化店铺信息数据
    private void initShopList(){
        // Every first-page load restarts paging, so a retry or a reload begins again at page 1.
        page = 1;

        // The page goes out as a string, for example 1 becomes "1".
        ApiHomeActions.getHomeRecommendCategoryShopAndGoodsList(categoryId, page+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("推荐店铺和商品列表",responseInfo.result);
                try {
                    Gson gson = new Gson();
                    MeiTuanHomeRecomendBean meiTuanHomeRecomendBean = gson.fromJson(responseInfo.result,MeiTuanHomeRecomendBean.class);
                        // The body counts as valid only when status is present and equals 1. A
                        // parse failure or a null parse result throws inside the try, and every
                        // such case shows the error view.
                        if (meiTuanHomeRecomendBean.getStatus()!=null&&1==meiTuanHomeRecomendBean.getStatus()) {
                            if (meiTuanHomeRecomendBean.getData() != null) {
                                // A non-null but empty data list still reaches initAdapter, which
                                // then shows the empty view instead of the error view.
                                List<MeiTuanHomeRecomendBean.DataBean> list = setShowGameList(meiTuanHomeRecomendBean.getData());
                                initAdapter(list);
                            } else {
                                multipleStatusView.showError();
                            }
                        } else {
                            multipleStatusView.showError();
                        }
                } catch (Exception e) {
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                multipleStatusView.showError();
            }
        });
    }


    //加载更多数据
    private void loadMoreShopList(){
        // The page is raised before the request, so the first load-more asks for page 2.
        page = page + 1;
        ApiHomeActions.getHomeRecommendCategoryShopAndGoodsList(categoryId, page+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("推荐店铺和商品列表",responseInfo.result);
                try {
                    Gson gson = new Gson();
                    MeiTuanHomeRecomendBean meiTuanHomeRecomendBean = gson.fromJson(responseInfo.result,MeiTuanHomeRecomendBean.class);
                    if (meiTuanHomeRecomendBean.getStatus()!=null&&1==meiTuanHomeRecomendBean.getStatus()) {
                        // Unlike the first page, an empty or null data list here means there is
                        // nothing more, so the footer is switched to its end state rather than
                        // showing an error.
                        if (ValidateUtil.isAbsList(meiTuanHomeRecomendBean.getData())){
                            List<MeiTuanHomeRecomendBean.DataBean> list = setShowGameList(meiTuanHomeRecomendBean.getData());

                            // addData appends after the existing items, and loadMoreComplete
                            // re-arms the footer so that the next scroll to the bottom can request
                            // another page.
                            meiTuanHomeMultiAdapter.addData(list);
                            meiTuanHomeMultiAdapter.loadMoreComplete();
                            meiTuanHomeMultiAdapter.notifyDataSetChanged();

                        } else {
                            loagMoreEnd();
                        }
                    } else {
                        loagMoreEnd();
                    }
                } catch (Exception e) {
                    loagMoreEnd();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loagMoreEnd();
            }
        });
    }

    /**
     * Tells the adapter no more pages exist, so it stops firing onLoadMoreRequested; the null
     * check covers a response arriving before any adapter was created.
     */
    private void loagMoreEnd(){
        if (meiTuanHomeMultiAdapter != null) {
            meiTuanHomeMultiAdapter.loadMoreEnd();
        }
    }


    //设置adapter 和 刷新数据
    private MeiTuanHomeShopGoodsMultiAdapter meiTuanHomeMultiAdapter;
    /**
     * The first non-empty list creates the adapter, wires the click and load-more listeners and
     * attaches it; later non-empty lists, such as a retry, replace the data in the same adapter. A
     * null or empty list shows the empty view and leaves any existing adapter as it is.
     */
    private void initAdapter(final List<MeiTuanHomeRecomendBean.DataBean> list){
        if (ValidateUtil.isAbsList(list)){
            multipleStatusView.showContent();
            if (meiTuanHomeMultiAdapter  == null){
                meiTuanHomeMultiAdapter = new MeiTuanHomeShopGoodsMultiAdapter(list);
                meiTuanHomeMultiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item is looked up in the adapter's current data, which includes
                        // pages appended by load-more.
                        MeiTuanHomeRecomendBean.DataBean meiTuanHomeRecomendBean = meiTuanHomeMultiAdapter.getData().get(position);
                        if (meiTuanHomeRecomendBean!=null) {
                            if (meiTuanHomeRecomendBean.getType()!=null) {
                                // Item type 0 opens the shop and type 1 opens the goods; any other
                                // type does nothing. A null getType also does nothing, even though
                                // the switch itself uses getItemType.
                                switch (meiTuanHomeRecomendBean.getItemType()){
                                    case 0:{
                                        ShopListBeanV2.DataBean shop = meiTuanHomeRecomendBean.getShop();
                                        if (shop!=null) {
                                            // The shop id is passed as a string, for example 15
                                            // becomes "15", together with the distance price,
                                            // name, image, work state, cloud shop type and square
                                            // id from the same bean.
                                            ShopUtils.gotoShop(getActivity(), shop.getId()+"", shop.getDistancePrice(),
                                                    shop.getShopName(), shop.getImageUrl(), shop.getIsWork(), shop.getCloudShopType(), shop.getSquareId());
                                        }
                                        break;
                                    }
                                    case 1:{
                                        SingleGoodsBean.InfoBean goods = meiTuanHomeRecomendBean.getGoods();
                                        if (goods!=null) {
                                            // Goods clicks take one of three routes, checked in
                                            // this order: the goods-to-shop flag opens the shop at
                                            // this goods, the Eggla style opens goods details with
                                            // a bundle of ids, and otherwise getShopInfo fetches
                                            // the shop before opening details.
                                            if (sysCommon.isClickGoodsToShop()) {
                                                ShopUtils.gotoShop(getContext(), goods.getShopId()+"", goods.getCategoryId()+"", goods.getId()+"", goods.getShopInfo().getCloudShopType(), goods.getShopInfo().getSquareId());
                                            } else if (sysCommon.isEgglaStyle()) {
                                                Bundle bundle =  new Bundle();
                                                bundle.putLong("shopId",goods.getShopId());
                                                // The category id is turned into a long through its
                                                // string form, for example 8 becomes "8" and then
                                                // 8L.
                                                bundle.putLong("categoryId",Long.parseLong(goods.getCategoryId()+""));
                                                bundle.putLong("goodsId",goods.getId());
                                                EgglaStartActivityUtil.gotoGoodsDetails(getContext(),bundle);
                                            } else {
                                                getShopInfo(goods);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });

                // Registered only once, together with the adapter, and each request for more goes
                // through loadMoreShopList.
                meiTuanHomeMultiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadMoreShopList();
                    }
                });

                contentView.setAdapter(meiTuanHomeMultiAdapter);
            } else {

                // A reload replaces the whole list with page 1 rather than appending to it.
                meiTuanHomeMultiAdapter.setNewData(list);
                meiTuanHomeMultiAdapter.notifyDataSetChanged();
            }
        } else {
            // Shown for a null or empty first page, even when an adapter from an earlier load is
            // still attached.
            multipleStatusView.showEmpty();
        }
    }












    /**
     * 根据商品信息--获取店铺信息
     * @param goodsInfo
     */
    private void getShopInfo(final SingleGoodsBean.InfoBean goodsInfo) {

        // Fetches the shop that owns the goods and opens goods details with that shop's delivery
        // and pricing fields, plus the cart count and mark id stored locally for this goods.
        // Unlike the list callbacks, parsing here has no try block.
        ApiHomeActions.getShopInfo(goodsInfo.getShopId() + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                ShopInfoBean shopInfoBean = gson.fromJson(responseInfo.result.toString(), ShopInfoBean.class);
                // Any status other than 1 shows the server's error text as a toast, and nothing is
                // opened.
                if (1 == shopInfoBean.getStatus()) {
                    if (shopInfoBean.getInfo() != null) {
                        ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
                        if (shopInfo != null) {

                            // A missing agent id is sent as 0.
                            Long agentId = 0L;
                            if (shopInfo.getAgentId() == null) {
                                agentId = 0L;
                            }else {
                                agentId = shopInfo.getAgentId();
                            }

                            // Coordinates are passed on as strings, built by string concatenation.
                            String shoplng = "" + shopInfo.getLng();
                            String shoplat = "" + shopInfo.getLat();
                            double packetPrice = shopInfo.getPacketPrice();
                            // Free-delivery values, delivery and pickup flags, expected time and
                            // the starting price all default to zero when the server leaves them
                            // null.
                            Double freeYunFei = 0.0;
                            Double freeYunFeiMoney = 0.0;

                            if (shopInfo.getFreeYunFei() != null) {
                                freeYunFei = shopInfo.getFreeYunFei();
                            }
                            if (shopInfo.getFreeYunFeiMoney() != null) {
                                freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
                            }

                            int isPeiSong = 0;
                            int isDaoDian = 0;
                            Long expectDeliveryTime = 0L;
                            Double shopSatisfyPrice = 0.0;
                            if (shopInfo.getIsPeiSong() != null) {
                                isPeiSong = shopInfo.getIsPeiSong();
                            }
                            if (shopInfo.getIsDaoDian() != null) {
                                isDaoDian = shopInfo.getIsDaoDian();
                            }
                            if (shopInfo.getExpectDeliveryTime() != null) {
                                expectDeliveryTime = shopInfo.getExpectDeliveryTime();
                            }
                            if (shopInfo.getStartFree() != null) {
                                shopSatisfyPrice = shopInfo.getStartFree();
                            }

                            int goodsNum = 0;
                            int markId = 0;

                            // Reads the cart rows saved locally for this shop and the current user
                            // name. The loop does not break, so if several rows match, the last
                            // one supplies markId. goodsNum only takes a count above 0; for
                            // example, a matching row with number 2 gives goodsNum 2, and a
                            // matching row with 0 leaves it at 0.
                            List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(shopInfo.getId(), SharePreferenceMethodUtils.getShareUserName());
                            if (dbList.size()>0){
                                for (int j = 0; j < dbList.size() ; j++) {
                                    if (dbList.get(j) != null){
                                        // The goods ids are compared by checking that their
                                        // difference is zero.
                                        if (0L==dbList.get(j).getGoodsId()-goodsInfo.getId()){
                                            markId = dbList.get(j).getMarkId();
                                            if (dbList.get(j).getNumber()>0){
                                                goodsNum = dbList.get(j).getNumber();
                                            }
                                        }
                                    }
                                }
                            }



                            // Arguments are passed by position as JumpUtil expects them; the
                            // literal values and the packet price given twice are passed as they
                            // stand.
                            JumpUtil.gotoGoodsDetails(getContext(),shopInfo.getId(),Long.parseLong(goodsInfo.getCategoryId()+""), goodsInfo.getId(),
                                    shopInfo.getShopName(), markId, agentId, 1, goodsNum, shoplat, shoplng,
                                    shopInfo.getYunfei() + "", shopSatisfyPrice, 0.0, packetPrice, packetPrice, shopInfo.getFixedCost(),
                                    shopInfo.getWithinDistance(), shopInfo.getOneKmCost(), freeYunFei, freeYunFeiMoney, false, "1",
                                    isPeiSong, isDaoDian, 0, 0, "", expectDeliveryTime,
                                    goodsInfo.getImageUrl(), goodsInfo.getImageUrlB(), null);

                        }
                    }
                } else {
                    ToastUtils.showShort(shopInfoBean.getError());
                }
            }

            // On failure nothing happens: no navigation and no message.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    /**
     * 获取平台活动整合规则
     */
    private void getPlatformGames() {
        // Rebuilds two views of the active platform activities. pintaiHDList keeps the whole
        // activities for setShowGameList, and gameRuleBeanList gets one flat row per activity and
        // rule, which is then written to the local table. gameRuleBeanList is cleared before the
        // request, so it stays empty if the request fails.
        gameRuleBeanList.clear();
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        // The location and city come from the user's saved selection, and the city defaults to an
        // empty string.
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        ApiMineActions.getPlatForm(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动" + responseInfo.result.toString());
                PlatformListBeanV2 PlatformListBeanV2 = new Gson().fromJson(responseInfo.result, PlatformListBeanV2.class);
                // Only status 1 replaces pintaiHDList. Any other status keeps the previous
                // activities and leaves the local table as it was.
                if (1 == PlatformListBeanV2.getStatus()) {
                    pintaiHDList.clear();
                    for (int i = 0; PlatformListBeanV2.getData() != null && i < PlatformListBeanV2.getData().size(); i++) {
                        if (PlatformListBeanV2.getData().get(i) != null) {
                            // An activity counts as active when start <= now <= end, with both
                            // ends included; for example, with start 1000 and end 2000, a now of
                            // 2000 is active.
                            Long nowTime = System.currentTimeMillis();
                            if (PlatformListBeanV2.getData().get(i).getStartTime() <= nowTime && PlatformListBeanV2.getData().get(i).getEndTime() >= nowTime) {
                                //bossType 3 为代理商活动，按代理商范围生效
                                pintaiHDList.add(PlatformListBeanV2.getData().get(i));
                                // Even an active activity with no rules stays in pintaiHDList; it
                                // just adds no rows.
                                for (int j = 0; PlatformListBeanV2.getData().get(i).getRuleList() != null && j < PlatformListBeanV2.getData().get(i).getRuleList().size(); j++) {
                                    if (PlatformListBeanV2.getData().get(i).getRuleList().get(j) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(PlatformListBeanV2.getData().get(i).getId());
                                        gameRuleBean.setBossType(PlatformListBeanV2.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(PlatformListBeanV2.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(PlatformListBeanV2.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(PlatformListBeanV2.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(PlatformListBeanV2.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(PlatformListBeanV2.getData().get(i).getName());
                                        gameRuleBean.setHdescs(PlatformListBeanV2.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(PlatformListBeanV2.getData().get(i).getNote());
                                        gameRuleBean.setShopId(PlatformListBeanV2.getData().get(i).getShopId());
                                        // An agent-scoped activity (bossType 3) needs a non-empty
                                        // agent list. Its agent ids are joined with no separator,
                                        // so agents 12 and 3 give "123". Without agents, the
                                        // continue skips this rule's row, but the activity has
                                        // already been added to pintaiHDList.
                                        if (PlatformListBeanV2.getData().get(i).getBossType() != null && PlatformListBeanV2.getData().get(i).getBossType() == 3) {
                                            String agentIds = "";
                                            if (ValidateUtil.isAbsList(PlatformListBeanV2.getData().get(i).getAgentList())) {
                                                for (int k = 0; k < PlatformListBeanV2.getData().get(i).getAgentList().size(); k++) {
                                                    if (PlatformListBeanV2.getData().get(i).getAgentList().get(k) != null && PlatformListBeanV2.getData().get(i).getAgentList().get(k).getAgentId() != null) {
                                                        agentIds = agentIds + PlatformListBeanV2.getData().get(i).getAgentList().get(k).getAgentId();
                                                    }
                                                }
                                                gameRuleBean.setAgentList(PlatformListBeanV2.getData().get(i).getAgentList());
                                                gameRuleBean.setAgentIds(agentIds);
                                            } else {
                                                continue;
                                            }
                                        }
                                        // The rule fields are always copied. The goods fields are
                                        // copied only when the rule's goods info exists and has a
                                        // name.
                                        if (PlatformListBeanV2.getData().get(i).getRuleList() != null && PlatformListBeanV2.getData().get(i).getRuleList().get(j) != null) {
                                            gameRuleBean.setgId(PlatformListBeanV2.getData().get(i).getRuleList().get(j).getId());
                                            gameRuleBean.setGname(PlatformListBeanV2.getData().get(i).getRuleList().get(j).getName());
                                            gameRuleBean.setRang(PlatformListBeanV2.getData().get(i).getRuleList().get(j).getRang());
                                            gameRuleBean.setAward(PlatformListBeanV2.getData().get(i).getRuleList().get(j).getAward());
                                            gameRuleBean.setGoodsId(PlatformListBeanV2.getData().get(i).getRuleList().get(j).getGoodsId());
                                            if (PlatformListBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo() != null && PlatformListBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(PlatformListBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                gameRuleBean.setSname(PlatformListBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(PlatformListBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(PlatformListBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(PlatformListBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(PlatformListBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }

                    // The table is always cleared and then refilled only when rows exist, so it
                    // mirrors the latest successful response.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                }

            }

            // Failure leaves pintaiHDList and the local table unchanged.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }



    //组装商店和商品的游戏活动属性
    public List<MeiTuanHomeRecomendBean.DataBean> setShowGameList(List<MeiTuanHomeRecomendBean.DataBean> list) {
        // The first phase runs only when both the page and pintaiHDList are non-empty. It wraps
        // each activity in a one-element GameListBean list and keys it by activity id for platform
        // activities (bossType 1), and by "agentId#activityId" for each agent of an agent activity
        // (bossType 3). The LinkedHashMap keeps the order of pintaiHDList.
        if (ValidateUtil.isAbsList(list) && ValidateUtil.isAbsList(pintaiHDList)) {
            Map<String, List<ShopListBeanV2.DataBean.GameListBean>> gameListMap = new LinkedHashMap<>();
            for (int i = 0; i < pintaiHDList.size(); i++) {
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

                //主平台
                if (pintaiHDList.get(i).getBossType() != null && pintaiHDList.get(i).getBossType() == 1) {
                    // Platform keys have no '#', for example "42", so the split below gives one
                    // part and they are never taken as agent keys.
                    gameListMap.put(pintaiHDList.get(i).getId() + "", gameListBeanList);
                }
                //代理商
                if (pintaiHDList.get(i).getBossType() != null && pintaiHDList.get(i).getBossType() == 3 && pintaiHDList.get(i).getAgentList() != null) {
                    for (int k = 0; k < pintaiHDList.get(i).getAgentList().size(); k++) {
                        if (!gameListMap.containsKey(pintaiHDList.get(i).getAgentList().get(k).getAgentId() + "#" + pintaiHDList.get(i).getId())) {
                            // An agent key looks like "7#42". containsKey stops a repeated agent
                            // in the same activity from adding it twice.
                            gameListMap.put(pintaiHDList.get(i).getAgentList().get(k).getAgentId() + "#" + pintaiHDList.get(i).getId(), gameListBeanList);
                        }
                    }
                }
            }

            for (int i = 0; i < list.size(); i++) {
                ShopListBeanV2.DataBean dataBean = list.get(i).getShop();
                if (dataBean!=null) {
                    List<ShopListBeanV2.DataBean.GameListBean> gameListBeanList = new ArrayList<>();
                    // A shop's own non-empty game list is appended to in place, so the merged
                    // activities end up inside the list the shop already holds.
                    if (list.get(i).getShop().getGameList() != null && list.get(i).getShop().getGameList().size() > 0) {
                        gameListBeanList = list.get(i).getShop().getGameList();
                    }
                    // Every platform activity is added to every shop, whatever its agent.
                    for (List<ShopListBeanV2.DataBean.GameListBean> gameList : gameListMap.values()) {
                        if (ValidateUtil.isAbsList(gameList)) {
                            for (int k = 0; k < gameList.size(); k++) {
                                if (gameList.get(k) != null && gameList.get(k).getBossType() != null && gameList.get(k).getBossType() == 1) {
                                    gameListBeanList.add(gameList.get(k));
                                }
                            }
                        }
                    }
                    if (list.get(i).getShop().getAgentId() != null) {
                        for (String s : gameListMap.keySet()) {
                            if (!TextUtils.isEmpty(s)) {
                                String ss[] = s.split("#");
                                // The whole agent part must match the shop's agent id as a string,
                                // so shop agent 7 matches "7#42" but not "17#42".
                                if (ss.length > 1 && ss[0].equals(list.get(i).getShop().getAgentId() + "")) {
                                    gameListBeanList.addAll(gameListMap.get(s));
                                }
                            }
                        }
                    }
                    list.get(i).getShop().setGameList(gameListBeanList);
                }
            }
        }

        // The second phase runs for any non-empty page, even when there are no active activities,
        // so scores are still rounded and show lists are still built from the shops' own game
        // lists.
        if (ValidateUtil.isAbsList(list)) {
            for (int i = 0; i < list.size(); i++) {
                ShopListBeanV2.DataBean dataBean = list.get(i).getShop();
                if (dataBean!=null) {

                    if (dataBean.getScore()!=null&&dataBean.getScore()>0) {
                        // A positive score is passed through JYMathDoubleUtils.round with 1; a
                        // null or zero score is left as it is.
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                    }

                    // A show list that the shop already has is kept. Otherwise the names of all
                    // rules are collected in activity order, skipping null ones and those
                    // ValidateUtil.isNull rejects, and duplicate names stay.
                    if (!ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = list.get(i).getShop().getGameList();
                        if (ValidateUtil.isAbsList(gameList)) {
                            List<String> showGameList = new ArrayList<>();
                            for (int k = 0; k < gameList.size(); k++) {
                                if (gameList.get(k) != null) {
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(k).getRuleList();
                                    if (ValidateUtil.isAbsList(ruleList)) {
                                        for (int p = 0; p < ruleList.size(); p++) {
                                            if (ruleList.get(p) != null) {
                                                String name = ruleList.get(p).getName();
                                                if (!ValidateUtil.isNull(name)) {
                                                    showGameList.add(name);
                                                }
                                            }
                                        }
                                        // The same list object is set again after each activity
                                        // that has rules, so the final value holds the names from
                                        // all of them.
                                        dataBean.setShowGameList(showGameList);
                                    }
                                }
                            }
                        }
                    }
                    list.get(i).setShop(dataBean);
                }
            }
        }

        // The same list instance is returned, with its shop beans changed in place.
        return list;
    }

    /**
     * By EventBus naming, this handler is delivered on the main thread. Only PAGE_SCROLL_TO_TOP
     * with the value "outside" jumps the list to its first item without animation; other keys and
     * values are ignored.
     */
    public void onEventMainThread(CommonEvent event){
        switch (event.getKey()) {
            case CommonEventKey.PAGE_SCROLL_TO_TOP:
                //回到顶部
                String order = event.getValue();
                if (ValidateUtil.isNotNull(order)) {
                    if (order.equals("outside")){
                        contentView.scrollToPosition(0);
                    }
                }
                break;

        }
    }

    /**
     * 提供给外层滚动布局的可滚动视图
     *
     * @return
     */
    @Override
    public View getScrollableView() {
        // The outer scrollable layout gets the RecyclerView through this method to coordinate
        // scrolling; it is null until onCreateView has run.
        return contentView;
    }
}
