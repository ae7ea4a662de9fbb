/*
 * Shows a two-column staggered list of goods fetched page by page from the server, using the city
 * and coordinates the user saved. onViewCreated sets up the views and filter, then requests page
 * 1. Each successful response goes to juli, which stores each shop's distance and, in one delivery
 * mode, a distance-based delivery price. juli then hands the list to setData, which either builds
 * the adapter or appends a page. The page counter, the adapter and the location client are shared
 * between the first-page and load-more paths. The fragment registers with EventBus in onCreateView
 * and unregisters in onDestroy.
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.MeiTuanFindGoodsAdapter;
import com.eltalin.o2o.bean.FindGoodDishesBean;
import com.eltalin.o2o.bean.TakeAwayChoiceFilterBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.ChoiceItemView;
import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.MultipleChoiceView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现好菜 fragment
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class MeiTuanFindGoodsFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer{

    /**
     * Root view inflated in onCreateView; initView looks up its children here, so it only works
     * once onCreateView has returned.
     */
    private View mView;
    private MultipleChoiceView mcFilter;
    private RecyclerView contentView;
    private MeiTuanFindGoodsAdapter meiTuanFindGoodsAdapter;
    private MultipleStatusView multipleStatusView;
    /**
     * 1-based page number sent to the server; getFindGoodDishes resets it to 1 and
     * loadMoreGoodDishes adds 1 before each request.
     */
    private int page = 1;
    /**
     * Created only when the saved coordinates are missing; replaced on each such call and released
     * in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mView = inflater.inflate(R.layout.meituan_fragment_findgoods,container,false);
        // onCreateView can run again when the view is recreated, and EventBus rejects a second
        // registration of the same subscriber, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releasing the client here keeps a pending one-shot location request from calling back
        // into a destroyed fragment.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must run first because initDatas uses mcFilter and multipleStatusView, which
        // initView looks up.
        initView();
        initDatas();
        initListener();
    }

    private void initView() {
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        mcFilter = mView.findViewById(R.id.mc_filter);
        // This id comes from the com.eltalin.signin R class, not the app's own R.
        contentView = mView.findViewById(com.eltalin.signin.R.id.content_view);
        // Two columns laid out vertically, so items of different heights pack into a staggered
        // grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        contentView.setLayoutManager(layoutManager);

        // Retry reruns the whole initDatas, rebuilding the filter and requesting page 1 again.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initDatas();
            }
        });
        // The loading state stays until the first response replaces it with content, the empty
        // state or the error state.
        multipleStatusView.showLoading();
    }

    private void initListener() {

    }

    private void initDatas() {
        initChoiceFilter();
        getFindGoodDishes();
    }

    private void initChoiceFilter() {
        // The filter receives an empty list, so it shows no choices. The listener joins the
        // selected names with a trailing comma each and toasts them, e.g. "A,B,".
        ArrayList<TakeAwayChoiceFilterBean> datas = new ArrayList<>();
        mcFilter.setClassDatas(datas,ChoiceItemView.class);
        mcFilter.setOnItemSelected(new MultipleChoiceView.OnItemChoice<TakeAwayChoiceFilterBean>() {
            @Override
            public void onItemChoice(int pos, boolean isChoice, TakeAwayChoiceFilterBean takeAwayChoiceFilterBean, List<TakeAwayChoiceFilterBean> choicePos) {
                String temp = "";
                for (TakeAwayChoiceFilterBean i : choicePos) {
                    temp += (i.getName() + ",");
                }
                ToastUtils.showShort(temp);
            }
        });
    }

    /**
     * On the first call this creates the adapter and wires load-more and click handling. Later
     * calls (refresh, retry) only replace the adapter's data, so the listeners are set once.
     */
    private void initAdapter(List<SingleGoodsBean.InfoBean> data) {
        multipleStatusView.showContent();
        if(meiTuanFindGoodsAdapter == null) {
            meiTuanFindGoodsAdapter = new MeiTuanFindGoodsAdapter(data);
            // BaseQuickAdapter fires this when the list scrolls to its end; the result comes back
            // through juli and setData with isLoadMore true.
            meiTuanFindGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreGoodDishes();
                }
            });
            contentView.setAdapter(meiTuanFindGoodsAdapter);
            //点击事件
            meiTuanFindGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                    // pos indexes the adapter's own data list. Items without shop info are ignored
                    // for both click targets.
                    SingleGoodsBean.InfoBean infoBean = meiTuanFindGoodsAdapter.getData().get(pos);
                    if (infoBean == null || infoBean.getShopInfo() == null) {
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.ll_goodsinfo://点击商品
                            // A global flag chooses the target. Either the shop page opens with
                            // this goods' category and id preselected, or the goods detail page
                            // opens with the full shop pricing data.
                            if (sysCommon.isClickGoodsToShop()) {//点击商品跳转到店铺页面
                                ShopUtils.gotoShop(getContext(), "" + infoBean.getShopInfo().getId(), "" + infoBean.getCategoryId(),
                                        "" + infoBean.getId(), infoBean.getShopInfo().getCloudShopType(), infoBean.getShopInfo().getSquareId());
                            } else {
                                ShopInfoBean.InfoBean shopInfo = infoBean.getShopInfo();
                                if (shopInfo != null) {
                                    // Boxed shop fields may be null from the server, so each one
                                    // is defaulted to zero before being passed as a primitive or
                                    // as a value to gotoGoodsDetails.
                                    long agentId;

                                    if (shopInfo.getAgentId() == null) {
                                        agentId = 0;
                                    } else {
                                        agentId = shopInfo.getAgentId();
                                    }

                                    String shoplng = "" + shopInfo.getLng();
                                    String shoplat = "" + shopInfo.getLat();
                                    double packetPrice = shopInfo.getPacketPrice();

                                    Double freeYunFei = 0.0;//满多少免配送
                                    Double freeYunFeiMoney = 0.0;

                                    if (shopInfo.getFreeYunFei() != null) {
                                        freeYunFei = shopInfo.getFreeYunFei();
                                    }
                                    if (shopInfo.getFreeYunFeiMoney() != null) {
                                        freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
                                    }
                                    int isPeisong = 0;
                                    if (shopInfo.getIsPeiSong() != null) {
                                        isPeisong = shopInfo.getIsPeiSong();
                                    }

                                    int isDaodian = 0;
                                    if (shopInfo.getIsDaoDian() != null) {
                                        isDaodian = shopInfo.getIsDaoDian();
                                    }

                                    Long expectDeliveryTime = 0L;
                                    if (shopInfo.getExpectDeliveryTime() != null) {
                                        expectDeliveryTime = shopInfo.getExpectDeliveryTime();
                                    }
                                    Double startfree = 0.0;
                                    if (shopInfo.getStartFree() != null) {
                                        startfree = shopInfo.getStartFree();
                                    }
                                    int markId=0;
                                    int number=0;
                                    // The local cart rows for this shop and the logged-in user
                                    // supply the goods' markId and quantity. If several rows match
                                    // the goods id, the last one wins, and a quantity is taken
                                    // only when it is positive.
                                    List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(infoBean.getShopInfo().getId(), SharePreferenceMethodUtils.getShareUserName());
                                    if( dbList.size() >0 ){
                                        for ( int i=0;i< dbList.size();i++) {
                                            if ( dbList.get(i) != null) {
                                                // Subtracting the ids and comparing with 0 is how
                                                // the goods id is matched against the cart row.
                                                if ( 0 == dbList.get(i).getGoodsId() - infoBean.getId() ) {
                                                    markId = dbList.get(i).getMarkId();
                                                    if( dbList.get(i).getNumber() > 0 ){
                                                        number = dbList.get(i).getNumber();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The arguments are positional; the trailing comments name the
                                    // parameters. Sale type is fixed at 1, distance is passed as
                                    // 0.00, and the cart quantity comes from the lookup above.
                                    JumpUtil.gotoGoodsDetails(
                                            getContext()
                                            , shopInfo.getId() //long Id,
                                            , Long.parseLong("" + infoBean.getCategoryId())//long sortId,
                                            , infoBean.getId()//long goodsId,
                                            , shopInfo.getShopName()//String shopName,
                                            , markId//int markId,
                                            , agentId//long AgentId,
                                            , 1//int saleType,
                                            , number//int cartNum,
                                            , shoplat//String shoplat,
                                            , shoplng//String shoplng,
                                            , "" + shopInfo.getYunfei()//String m_yunfei,
                                            , startfree//Double m_fanfei,
                                            , 0.00//Double Length,
                                            , packetPrice//double packetPrice
                                            , packetPrice//double packetPrice
                                            , shopInfo.getFixedCost()//Double FixedCost,
                                            , shopInfo.getWithinDistance()//Double WithinDistance,
                                            , shopInfo.getOneKmCost()//Double OneKmCost,
                                            , freeYunFei
                                            , freeYunFeiMoney
                                            , false
                                            , "1"
                                            , isPeisong//自提 配送 到店
                                            , isDaodian
                                            , 0
                                            , 0
                                            , ""
                                            , expectDeliveryTime
                                            , infoBean.getImageUrl()//String picPath
                                            , infoBean.getImageUrlB()
                                            , null//listShopSize
                                    );
                                }
                            }
                            break;
                        // Tapping the shop header opens the shop page without preselecting any
                        // goods.
                        case R.id.rl_shopinfo://点击商品顶部的店铺
                            if (infoBean.getShopInfo() != null) {
                                ShopUtils.gotoShop(getContext(), "" + infoBean.getShopInfo().getId(), infoBean.getShopInfo().getCloudShopType(), infoBean.getShopInfo().getSquareId());
                            }
                            break;
                        default:

                            break;
                    }

                }
            });
        }else {
            meiTuanFindGoodsAdapter.setNewData(data);
            meiTuanFindGoodsAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取发现好菜列表数据
     */
    private void getFindGoodDishes() {
        // Resetting to 1 makes refresh and retry always reload from the first page.
        page = 1;
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        ApiHomeActions.getFindGoodDishes(city,lat,lng,page+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("发现好菜", responseInfo.result);
                try {
                    FindGoodDishesBean bean = new Gson().fromJson(responseInfo.result, FindGoodDishesBean.class);
                    // A response counts only when status equals 1 and the data list is non-empty.
                    // Anything else, including a parse exception, shows the empty state.
                    if(bean != null && bean.getStatus() != null && bean.getStatus() - 1 == 0 && ValidateUtil.isAbsList(bean.getData())){
                        juli(bean.getData(),false);
                    }else {
                        multipleStatusView.showEmpty();
                    }
                }catch (Exception e){
                    multipleStatusView.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the error state, whose retry button reruns initDatas.
                multipleStatusView.showError();
            }
        });
    }

    /**
     * 加载更多 发现好菜
     */
    private void loadMoreGoodDishes() {
        // The page is advanced before the request is sent, so the callback works with the new
        // value.
        page +=1;
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        ApiHomeActions.getFindGoodDishes(city,lat,lng,page+"", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("发现好菜", responseInfo.result);
                try {
                    FindGoodDishesBean bean = new Gson().fromJson(responseInfo.result, FindGoodDishesBean.class);
                    // An empty page, a bad status or a parse error ends loading more, so the
                    // adapter stops asking for further pages.
                    if(bean != null && bean.getStatus() != null && bean.getStatus() - 1 == 0 && ValidateUtil.isAbsList(bean.getData())){
                        juli(bean.getData(),true);
                    }else {
                        loadMoreEnd();
                    }
                }catch (Exception e){
                    loadMoreEnd();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadMoreEnd();
            }
        });
    }


    private void loadMoreEnd(){
        // The adapter exists only after the first page has been shown, hence the null check.
        if (meiTuanFindGoodsAdapter != null) {
            meiTuanFindGoodsAdapter.loadMoreEnd();
        }
    }

    /**
     * 計算距離
     * @param data
     */
    private void juli(final List<SingleGoodsBean.InfoBean> data, final boolean isLoadMore) {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        final String shopDeliveryPriceTypeStr =  SharePreferenceMethodUtils.getShopDeliveryPriceType();
        // Missing saved coordinates trigger a single high-accuracy AMap fix. setData waits until
        // that fix arrives.
        if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)){
            // Any earlier client is destroyed first, so only one location request is active at a
            // time.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(getContext() );
            AMapLocationClientOption option = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取一次定位结果：
            //该方法默认为false。
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A null result or a non-zero error code ends load-more on later pages, or
                    // shows the error state for the first page.
                    if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                        if (isLoadMore) {
                            loadMoreEnd();
                        } else {
                            multipleStatusView.showError();
                        }
                        return;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getShopInfo() == null) {
                            continue;
                        }
                        //商店地址
                        double la = data.get(i).getShopInfo().getLat();
                        double ln = data.get(i).getShopInfo().getLng();
                        //坐标点
                        NaviLatLng startLatLng = new NaviLatLng(la, ln);
                        NaviLatLng endLatLng = new NaviLatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                        double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                        data.get(i).getShopInfo().setLength(length);
                        // Price type "3" is distance-based: at or within WithinDistance the price
                        // is FixedCost, and beyond it every started unit costs OneKmCost more.
                        // Example: within 3, length 4.2, fixed 5, per unit 2 gives over =
                        // ceil(1.2) = 2, so the price is 5 + 2×2 = 9.
                        if(!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")){
                            Double distancePrice = 0.0;
                            if (data.get(i).getShopInfo().getWithinDistance() != null && length > data.get(i).getShopInfo().getWithinDistance()){
                                Double  over = Math.ceil(JYMathDoubleUtils.sub(length,data.get(i).getShopInfo().getWithinDistance()));
                                distancePrice = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(data.get(i).getShopInfo().getFixedCost() + ""),JYMathDoubleUtils.mul(over,data.get(i).getShopInfo().getOneKmCost()));
                            }else{
                                distancePrice =data.get(i).getShopInfo().getFixedCost();
                            }
                            data.get(i).getShopInfo().setDistancePrice(distancePrice);
                        }
                    }
                    setData(data,isLoadMore);
                }
            });
            mLocationClient.startLocation();
        }else {
            // Same calculation as in the location callback, but run synchronously against the
            // saved coordinate strings, parsed by str2Double.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getShopInfo() == null) {
                    continue;
                }
                //商店地址
                double la = data.get(i).getShopInfo().getLat();
                double ln = data.get(i).getShopInfo().getLng();
                //坐标点
                NaviLatLng startLatLng = new NaviLatLng(la, ln);
                NaviLatLng endLatLng = new NaviLatLng(JYMathDoubleUtils.str2Double(lat), JYMathDoubleUtils.str2Double(lng));
                double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                data.get(i).getShopInfo().setLength(length);
                if(!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")){
                    Double distancePrice = 0.0;
                    if (data.get(i).getShopInfo().getWithinDistance() != null && length > data.get(i).getShopInfo().getWithinDistance()){
                        Double  over = Math.ceil(JYMathDoubleUtils.sub(length,data.get(i).getShopInfo().getWithinDistance()));
                        distancePrice = JYMathDoubleUtils.add(JYMathDoubleUtils.str2Double(data.get(i).getShopInfo().getFixedCost() + ""),JYMathDoubleUtils.mul(over,data.get(i).getShopInfo().getOneKmCost()));
                    }else{
                        distancePrice =data.get(i).getShopInfo().getFixedCost();
                    }
                    data.get(i).getShopInfo().setDistancePrice(distancePrice);
                }
            }
            setData(data,isLoadMore);
        }
    }


    /**
     * Does nothing for a null or empty list. Scores above zero are rounded to one decimal on the
     * shop objects themselves, so the items given to the adapter carry the rounded value.
     */
    public void setData(List<SingleGoodsBean.InfoBean> data,boolean isLoadMore){
        ArrayList<ShopInfoBean.InfoBean> adapterList = new ArrayList<>();
        if (ValidateUtil.isAbsList(data)) {
            for (int i = 0; i < data.size(); i++) {
                ShopInfoBean.InfoBean dataBean = data.get(i).getShopInfo();
                if (dataBean != null) {
                    if (dataBean.getScore() != null && dataBean.getScore() > 0) {
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                    }
                    adapterList.add(dataBean);
                }
            }
            // For a later page, loadMoreComplete ends the footer's loading state before the new
            // items are appended after the existing ones.
            if(isLoadMore){
                meiTuanFindGoodsAdapter.loadMoreComplete();
                meiTuanFindGoodsAdapter.addData(data);
                meiTuanFindGoodsAdapter.notifyDataSetChanged();
            }else{
                // The first page goes through initAdapter, which creates the adapter or replaces
                // its data.
                initAdapter(data);
            }
        }
    }

    /**
     * Reloads from page 1 without touching the filter; callable from outside the fragment.
     */
    public void refresh(){
        getFindGoodDishes();
    }

    /**
     * EventBus calls methods with this name on the main thread. Only a scroll-to-top event whose
     * value is "takeaway" moves the list back to its first item.
     */
    public void onEventMainThread(CommonEvent event){
        switch(event.getKey()){
            case CommonEventKey.PAGE_SCROLL_TO_TOP:
                String type = event.getValue();
                if(ValidateUtil.isNotNull(type) && type.equals("takeaway")){
                    contentView.scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    public View getScrollableView() {
        return contentView;
    }
}
