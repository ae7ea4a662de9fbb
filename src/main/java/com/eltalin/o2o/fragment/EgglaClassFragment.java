/*
 * Builds a three-level category page for one shop. The category response fills the horizontal
 * first-level row. Choosing a first-level item fills the vertical subcategory view, and choosing a
 * subcategory loads its goods into the right-hand list. The shop id is read from preferences when
 * the view is created, is replaced by the store-change event, and goes into every request.
 * Quantity changes in the goods list are written to the local cart database and posted on
 * EventBus, and the same fragment listens for those posts to redraw quantities.
 */
package com.eltalin.o2o.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.ShopSecondClassGoodsAdapter;
import com.eltalin.o2o.adapter.shop.EgglaHomeFirstCategoryAdapter;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.EgglaSecondaryBean;
import com.eltalin.o2o.widget.ShopBannerView;
import com.eltalin.o2o.widget.eggla.scrollclassview.vscrollview.EgglaVScrollClassView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Eggla 样式的分类页（用户所选门店）：上面一级分类，左边二级分类，右边该分类的商品，可直接加减购物车。
 * 子类可在顶部显示店铺轮播图（isBannerTop），或在商品列表滑到底时进入下一个二级分类（isCanScrollToNext）。
 * 门店改变（事件 108，obj 为新的店铺 id）后重新加载
 */
public class EgglaClassFragment extends BaseFragment {

    /**
     * Vertical subcategory view; its selection callback and the scroll-to-next listener both keep
     * currentSecondPos in step with it.
     */
    private EgglaVScrollClassView evcvSecondClass;
    private EgglaHomeFirstCategoryAdapter firstClassAdapter;
    private ShopSecondClassGoodsAdapter goodsAdapter;
    private ShopBannerView shopBannerView;
    /**
     * Subcategories of the selected first-level item; it starts empty, so the scroll listener's
     * size check is valid before any data arrives.
     */
    private List<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean> secondClassList = new ArrayList<>();
    /**
     * Index into secondClassList of the subcategory whose goods are shown; reset to 0 on every
     * first-level selection.
     */
    private int currentSecondPos = 0;
    /**
     * Sent as text in category and goods requests; the event handler sets it from a Long by string
     * concatenation.
     */
    private String shopId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.eggla_fragment_class, container, false);
        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();
        // Must be read before initDatas runs, because both the banner and the category request use
        // it.
        shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();

        shopBannerView = (ShopBannerView) mView.findViewById(R.id.eggla_fragment_class_banner);
        // The hook is read only once, while the view is built, so a subclass's answer cannot
        // depend on state set later.
        shopBannerView.setVisibility(isBannerTop() ? View.VISIBLE : View.GONE);

        RecyclerView rvFirstClass = (RecyclerView) mView.findViewById(R.id.eggla_fragment_class_rv_first);
        rvFirstClass.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        firstClassAdapter = new EgglaHomeFirstCategoryAdapter(new ArrayList<EgglaSecondaryBean.DataBean>(), getContext());
        firstClassAdapter.setItemClickListener(new EgglaHomeFirstCategoryAdapter.ItemClickListener() {
            @Override
            public void onIemClick(EgglaSecondaryBean.DataBean model) {
                selectFirstClass(model);
            }
        });
        rvFirstClass.setAdapter(firstClassAdapter);

        evcvSecondClass = (EgglaVScrollClassView) mView.findViewById(R.id.eggla_fragment_class_evcv);
        evcvSecondClass.setOnItemSelected(new EgglaVScrollClassView.OnItemSelected<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean>() {
            @Override
            public void onItemSelected(EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean itemData, int pos) {
                // The index is updated on a tap, so a later scroll to the end moves on from the
                // tapped subcategory.
                currentSecondPos = pos;
                getGoods(itemData.getId());
            }
        });

        RecyclerView rvGoods = (RecyclerView) mView.findViewById(R.id.eggla_fragment_class_rv_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsAdapter = new ShopSecondClassGoodsAdapter(getActivity(), new ArrayList<EgglaHomeClassGoods.DataBean>());
        // Both updateProduct variants save the same way, the purchase-limit flag is not used, and
        // delShop does nothing on this page.
        goodsAdapter.setOnCallBackListener(new onCallBackListener() {
            @Override
            public void updateProduct(ShopCarBean product, int type) {
                saveShopCar(product, type);
            }

            @Override
            public void updateProduct(ShopCarBean product, int type, boolean isXianGou) {
                saveShopCar(product, type);
            }

            @Override
            public void delShop(Long shopId) {
            }
        });
        rvGoods.setAdapter(goodsAdapter);
        if (isCanScrollToNext()) {
            rvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // 滑到底停下时进入下一个二级分类
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                            && currentSecondPos < secondClassList.size() - 1) {
                        // The size bound keeps the index inside secondClassList: with 3
                        // subcategories at index 2, nothing happens.
                        currentSecondPos++;
                        // The subcategory view is moved before the goods request, so the
                        // highlighted item and the goods list name the same subcategory.
                        evcvSecondClass.setCurrentPos(currentSecondPos);
                        getGoods(secondClassList.get(currentSecondPos).getId());
                    }
                }
            });
        }

        // Registered only after the adapters exist, because onEventMainThread uses goodsAdapter.
        EventBus.getDefault().register(this);
        initDatas();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered in the matching view callback so events stop reaching a destroyed view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 顶部是否显示店铺轮播图
     */
    protected boolean isBannerTop() {
        return false;
    }

    /**
     * 商品列表滑到底时是否进入下一个二级分类
     */
    protected boolean isCanScrollToNext() {
        return false;
    }

    /**
     * Refreshes the stored shop info, points the banner at this shop when it is shown, then
     * requests first-level categories with parameter "1". On success it fills the row and selects
     * the first entry. Any other result leaves the previous categories and goods on screen.
     */
    private void initDatas() {
        // This reads the shop id from preferences, not from the shopId field that the store-change
        // event sets.
        EgglaHomeFragment.loadLocationShop();
        if (isBannerTop()) {
            shopBannerView.setShopInfo(shopId, "");
        }
        ApiHomeActions.getCategoryList(shopId, "1", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EgglaSecondaryBean bean = new Gson().fromJson(responseInfo.result, EgglaSecondaryBean.class);
                if (1 == bean.getStatus() && ValidateUtil.isAbsList(bean.getData())) {
                    firstClassAdapter.setmClassDatas(bean.getData());
                    firstClassAdapter.notifyDataSetChanged();
                    // Selecting the first entry at once loads goods without waiting for a tap.
                    selectFirstClass(bean.getData().get(0));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getContext(), R.string.Network_connection_error);
            }
        });
    }

    /**
     * 一级分类：左边换成它的二级分类并显示第一个二级分类的商品；没有二级分类时显示一级分类本身的商品
     */
    private void selectFirstClass(EgglaSecondaryBean.DataBean dataBean) {
        // A null list is replaced with an empty one, so setClassDatas and the size checks never
        // see null.
        secondClassList = dataBean.getGoodsCategoryVOList() == null
                ? new ArrayList<EgglaSecondaryBean.DataBean.GoodsCategoryVOListBean>() : dataBean.getGoodsCategoryVOList();
        evcvSecondClass.setClassDatas(secondClassList);
        currentSecondPos = 0;
        if (secondClassList.size() > 0) {
            getGoods(secondClassList.get(0).getId());
        } else {
            // With no subcategories, the first-level id itself is used as the goods category, so
            // goods still load.
            getGoods(dataBean.getId());
        }
    }

    /**
     * Requests the goods of one category for the current shop and replaces the whole list when the
     * status is 1; any other status leaves the old list.
     */
    private void getGoods(Integer categoryId) {
        ApiHomeActions.getGoodsList(shopId, categoryId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EgglaHomeClassGoods bean = new Gson().fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                if (1 == bean.getStatus()) {
                    goodsAdapter.setNewData(bean.getData());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getContext(), R.string.Network_connection_error);
            }
        });
    }

    /**
     * 加减后的数量存入购物车（数量为 0 时删除），并通知其他页面
     */
    private void saveShopCar(ShopCarBean product, int type) {
        // The row is saved before the event is posted, so receivers that read the database see the
        // new quantity.
        SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
        // Tags the event with this page's class name; this fragment receives its own post too and
        // simply redraws.
        product.setFromPageName(getClass().getName());
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, type, product));
    }

    /**
     * 51 其他页面改了购物车：刷新商品行的数量；108 门店改变：按新门店重新加载
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.GOODS_COUNTS_MODIFY:
                // Redraws every goods row after any cart change, including changes posted by this
                // page.
                goodsAdapter.notifyDataSetChanged();
                break;
            case CommonEventKey.EGGLA_SHOPID_UPDATE:
                // Only a Long payload is accepted; any other payload leaves the shop id unchanged
                // and nothing is reloaded.
                if (event.getObj() instanceof Long) {
                    shopId = event.getObj() + "";
                    initDatas();
                }
                break;
        }
    }
}
