/*
 * Shows a pull-to-refresh shop list with the banner, industry and group sections as header views,
 * and pages recommended shops ten at a time for the user's saved location. Three fields hold the
 * paging state: page is the number last requested, isLoading blocks overlapping requests, and
 * hasMore stops paging after a short page. Pull-to-refresh and location events reset paging to
 * page 1 and reload the headers. Each response is checked against the page it asked for, so late
 * replies for another page are dropped.
 */
package com.eltalin.o2o.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.sys.sysCommon;
import com.common.utils.JacksonUtil;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.HomeMeituanShopListAdapterV2;
import com.eltalin.o2o.adapter.HomeShopListAdapterV2;
import com.eltalin.o2o.adapter.ShopListBaseAdapter;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeGroupView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通样式首页：轮播图、行业分类、活动专区，下面是附近推荐店铺（每页 10 家，滑到底加载下一页）。
 * 点店铺进店铺页；选择城市、定位、地址改变（事件 12、13、14）后重新加载
 */
public class HomeFragmentV2_2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private EgglaHomeBannerView bannerView;
    private EgglaHomeIndustryView industryView;
    private EgglaHomeGroupView groupView;
    private ShopListBaseAdapter shopAdapter;
    private List<ShopListBeanV2.DataBean> shopList = new ArrayList<>();
    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;
    /**
     * Set before each request and cleared only by the response for the current page.
     */
    private boolean isLoading = false;
    /**
     * Becomes false once a page returns fewer than 10 shops or no data.
     */
    private boolean hasMore = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_home_v2_2, container, false);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.content_view);
        swipeRefreshLayout.setOnRefreshListener(this);
        ListView lvShop = (ListView) mView.findViewById(R.id.lv_shop);
        bannerView = new EgglaHomeBannerView(getContext());
        industryView = new EgglaHomeIndustryView(getContext());
        groupView = new EgglaHomeGroupView(getContext());
        // Headers are added before setAdapter, which ListView requires on older Android versions.
        lvShop.addHeaderView(bannerView);
        lvShop.addHeaderView(industryView);
        lvShop.addHeaderView(groupView);
        // 美团样式用美团的店铺行
        if (sysCommon.isMeiTuanStyle()) {
            shopAdapter = new HomeMeituanShopListAdapterV2(getContext());
        } else {
            shopAdapter = new HomeShopListAdapterV2(getContext());
        }
        lvShop.setAdapter(shopAdapter);
        lvShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the headers too; a header added without data returns null here,
                // so the instanceof check skips it.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof ShopListBeanV2.DataBean) {
                    ShopListBeanV2.DataBean dataBean = (ShopListBeanV2.DataBean) item;
                    ShopUtils.gotoShop(getActivity(), dataBean.getId() + "", dataBean.getDistancePrice(), dataBean.getShopName(),
                            dataBean.getImageUrl(), dataBean.getIsWork(), dataBean, true, dataBean.getCloudShopType(), dataBean.getSquareId());
                }
            }
        });
        lvShop.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 3 headers and 10 shops there are 13 items; first visible 5 plus 8 visible
                // reaches 13, so page 2 is requested. The size check stops a load before the first
                // page arrives.
                if (hasMore && !isLoading && shopList.size() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    page++;
                    getShopList();
                }
            }
        });
        EventBus.getDefault().register(this);
        getShopList();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void getShopList() {
        isLoading = true;
        // Captures the page this call asked for, so its response can tell whether a refresh or a
        // newer page has since changed page.
        final int requestPage = page;
        ApiHomeActions.getRecommendShopList2(SharePreferenceMethodUtils.getUserSelectProvince(),
                SharePreferenceMethodUtils.getUserSelectCity(""), SharePreferenceMethodUtils.getUserSelectDistrict(),
                SharePreferenceMethodUtils.getUserSelectedLng(), SharePreferenceMethodUtils.getUserSelectedLat(),
                page + "", "10", SORT_TYPE.ZONGHE, "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A stale response returns before touching isLoading or the list, leaving
                        // both to the current request.
                        if (requestPage != page) {
                            return;
                        }
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        ShopListBeanV2 bean;
                        try {
                            // On a parse error a toast is shown and the list stays as it was;
                            // isLoading is already cleared, so a later scroll can try again.
                            bean = JacksonUtil.json2pojo(responseInfo.result, ShopListBeanV2.class);
                        } catch (Exception e) {
                            ToastUtil.showToast(getActivity(), R.string.List_fetch_failed);
                            return;
                        }
                        if (1 == bean.getStatus()) {
                            // Page 1 replaces the list, and later pages append to it.
                            if (page == 1) {
                                shopList.clear();
                            }
                            // For example, 10 shops keep hasMore true, while 7 set it false and
                            // scrolling stops requesting.
                            hasMore = bean.getData() != null && bean.getData().size() >= 10;
                            if (bean.getData() != null) {
                                shopList.addAll(bean.getData());
                            }
                            shopAdapter.setData(shopList);
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (requestPage != page) {
                            return;
                        }
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        // Steps back so the next scroll asks for the same page again; page 1 is
                        // never lowered.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.showToast(getActivity(), R.string.List_fetch_failed);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The header sections reload together with the list.
        bannerView.onRefresh();
        industryView.onRefresh();
        groupView.onRefresh();
        // Reset before the request, so the new call captures 1 and a later page still in flight is
        // dropped when it arrives.
        page = 1;
        hasMore = true;
        getShopList();
    }

    /**
     * 12 选择城市、13 定位、14 选择地址：按新位置重新加载
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.CITY_SELECT:
            case CommonEventKey.ADDRESS_SELECT:
            case CommonEventKey.SEARCH_ADDRESS_SELECT:
                onRefresh();
                break;
        }
    }
}
