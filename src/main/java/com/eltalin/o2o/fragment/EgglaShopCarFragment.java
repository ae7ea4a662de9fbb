/*
 * Shows the shopping cart screen: a two-column staggered grid of recommended goods, with a header
 * view above it that holds the cart items, selection state and totals, and a bottom bar with the
 * total price, the discount and the checkout button. Recommendations are reloaded on creation, on
 * resume, on pull-to-refresh and on several EventBus events, and each reload also tells the header
 * to refresh. A quantity change from a grid item may first query how much of a purchase-limited
 * good was already bought, then goes to updateGoods, which copies the item into a new cart bean,
 * saves it to the local database and posts count-change events. Checkout gathers the selected cart
 * rows through the header's static selection map, refuses goods from more than one shop, may warn
 * new users about free goods, then loads the shop info and opens order confirmation. The hasOrder
 * flag, loaded from the settings request, is shared between the checkout warning rule and the
 * order screen.
 */
package com.eltalin.o2o.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.JacksonUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.EgglaHomeGoodsAdapter2;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.widget.eggla.shopcar.EgglaShopCarHeaderView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * Registered on the default EventBus from onCreateView until onDestroy; it refreshes through
 * SwipeRefreshLayout and handles clicks on the back, clear-cart and checkout views itself.
 */
public class EgglaShopCarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    /**
     * 推荐数据是否已加载过
     */
    private boolean mIsReadlyInitDatas = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView imageViewAddress;
    private ImageView imageViewDelete;
    private RecyclerView recyclerView;
    private EgglaHomeGoodsAdapter2 egglaHomeGoodsAdapter;
    private TextView tvTotalBottom;

    /**
     * Built once per view inside initAdapter and added as the adapter's header, so it is null
     * until the first initAdapter call; initView sets it back to null before rebuilding.
     */
    private EgglaShopCarHeaderView egglaShopCarHeaderView;
    private LinearLayout ll_top;
    private LinearLayout egglaFragmentHomeLlContainer;
    private TextView egglaViewShopcarTvYouhui;
    private TextView egglaViewShopcarTvBy;
    private TextView egglaFragmentShopcarTvSelectAll;
    private Double freeYunFeiMoney;
    private Long expectDeliveryTime;
    /**
     * Starts at 1 and is replaced by the settings response in getSettings; the new-user free-goods
     * warning at checkout only appears when it is 0, and it is passed on to the order screen.
     */
    private int hasOrder = 1;
    private LinearLayout egglaFragmentShopcarLlSubmitorder;
    private View mView;
    /**
     * 是否是预约派送
     */
    private Integer isAppointment = 0;
    /**
     * 预约时间
     */
    private Integer appointAfterDate = 0;


    /**
     * Formats money to two decimals, for example 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Defaults to true and can be turned off by the fragment arguments before the status bar
     * spacer is sized.
     */
    private boolean needAddStatusBarHeight = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eggla_fragment_shopcar, container, false);
        // The same instance can build its view again while unregistering happens only in
        // onDestroy, so registering is skipped when the fragment is already on the bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    /**
     * initView has to run first, because initDatas and initListener use the views and the adapter
     * it sets up.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        //初始化布局
        initView();
        //初始化数据
        initDatas();
        //监听器
        initListener();

        if (getArguments() != null) {
            needAddStatusBarHeight = getArguments().getBoolean(EXTRA_CODE.S_NEED_ADD_STAUSBARHEIGHT, true);
            String mParam1 = getArguments().getString(EXTRA_CODE.S_SHOW_BACK);
            // Any non-empty value under this key shows the back button; the value itself is not
            // compared.
            if (!TextUtils.isEmpty(mParam1)) {
                showBack();
            }
        }

        if (needAddStatusBarHeight) {
            // vStatusbar and addStatusBarHeight2StatusView come from the base class; the spacer is
            // only looked up and sized when the arguments allow it.
            vStatusbar = view.findViewById(R.id.v_statusbar);
            addStatusBarHeight2StatusView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this page becomes visible, for example in a pager, the cart header reloads its
        // contents; before initAdapter has run the header is null and nothing happens.
        if (isVisibleToUser) {
            if (egglaShopCarHeaderView != null) {
                egglaShopCarHeaderView.onRefresh();
            }
        }
    }

    /**
     * 显示返回键
     */
    private void showBack() {
        // The address image is reused as the back button, and onClick handles it by calling
        // onBackPressed on the host activity.
        imageViewAddress.setVisibility(View.VISIBLE);
        imageViewAddress.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first recommendation request comes from initDatas, so the resume that follows view
        // creation skips it; the flag is set once that request succeeds or fails, and later
        // resumes reload.
        if (mIsReadlyInitDatas) {
            initLikeDatas();
        }
        if (egglaShopCarHeaderView != null) {
            egglaShopCarHeaderView.onRefresh();
        }
        // Settings are requested on every resume so hasOrder matches the server before the next
        // checkout.
        getSettings();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        String hasShopCarShopSingleButton = SharePreferenceMethodUtils.getHasShopCarShopSingleButton();
        // Only the stored value "1" hides the submit-order bar; null, empty or any other value
        // shows it.
        if (!TextUtils.isEmpty(hasShopCarShopSingleButton) && hasShopCarShopSingleButton.equals("1")) {
            egglaFragmentShopcarLlSubmitorder.setVisibility(View.GONE);
        } else {
            egglaFragmentShopcarLlSubmitorder.setVisibility(View.VISIBLE);
        }

        // Starts the bottom total at zero, with the currency sign in front, until the header
        // reports a price.
        tvTotalBottom.setText(sysCommon.getMoneyFlag(getContext()) + "0.00");
        //加载数据,发送网络请求
        initLikeDatas();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initLikeDatas() {
        // Recommendations are requested for the shop id the user last selected, as stored in
        // preferences.
        String userSelectLocationShopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        ApiHomeActions.getHomeRecommend(userSelectLocationShopId, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Set in both callbacks, so later resumes reload even after a failed first
                // request, and the swipe spinner is stopped either way.
                mIsReadlyInitDatas = true;
                stopRefresh();
                LogUtils.eTag("Eggla推荐", responseInfo.result);
                // A status of 1 means success; any other status, or null data, clears the list
                // through hidMayLike.
                EgglaHomeClassGoods egglaHomeClassGoods = new Gson().fromJson(responseInfo.result, EgglaHomeClassGoods.class);
                if (egglaHomeClassGoods != null) {
                    if (1 == egglaHomeClassGoods.getStatus()) {
                        List<EgglaHomeClassGoods.DataBean> data = egglaHomeClassGoods.getData();
                        if (data != null) {
                            // The list is swapped in even when it is empty; the size only decides
                            // whether the header shows its "may like" section.
                            initAdapter(data);
                            if (data.size() == 0) {
                                hidMayLike();
                            } else {
                                showMayLike();
                            }
                        } else {
                            hidMayLike();
                        }
                    } else {
                        hidMayLike();
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the old recommendations are cleared and a toast reports the
                // connection error.
                hidMayLike();
                mIsReadlyInitDatas = true;
                stopRefresh();
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 填充默认头部,数据
     * 主要是处理为空的保护
     */
    private void hidMayLike() {
        // Resets the adapter to an empty list, so recommendations from an earlier response are not
        // left on screen while the section is hidden.
        preAdapter();
        if (egglaShopCarHeaderView != null) {
            egglaShopCarHeaderView.showMayLike(false);
        }
    }

    /**
     * 数据不为空,显示"看看还喜欢"
     */
    private void showMayLike() {
        if (egglaShopCarHeaderView != null) {
            egglaShopCarHeaderView.showMayLike(true);
        }
    }

    /**
     * 初始化适配器
     *
     * @param data 推荐商品列表
     */
    private void initAdapter(List<EgglaHomeClassGoods.DataBean> data) {
        // The adapter, its listeners and the header are built only once per view, on the first call, which
        // comes from preAdapter with an empty list. Later calls only swap the data, so the header
        // is never added twice.
        if (egglaHomeGoodsAdapter == null) {
            // On the first call the adapter takes the list it is given, which is the empty list
            // from preAdapter.
            egglaHomeGoodsAdapter = new EgglaHomeGoodsAdapter2(getActivity(), data);
            egglaHomeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on an item opens the goods detail screen, with the item's shop,
                    // category and goods ids in the bundle.
                    EgglaHomeClassGoods.DataBean entityBean = egglaHomeGoodsAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId", entityBean.getShopId());
                    bundle.putLong("categoryId", entityBean.getCategoryId());
                    bundle.putLong("goodsId", entityBean.getId());
                    EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                }
            });
            // Receives the plus and minus actions from grid items. Plain goods go straight to
            // updateGoods with saving and events turned on, while purchase-limited goods first
            // look up the count already bought.
            egglaHomeGoodsAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean pro, int op) {
                    updateGoods(pro, op, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean product, int op, boolean isXianGou) {
                    //限购商品,先查询已购买数量
                    getHasBuyCount(product, product.getCanBuyType(), op);
                }

                @Override
                public void delShop(Long shopId) {

                }
            });
            //点击"去选规格"
            egglaHomeGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean entityBean = egglaHomeGoodsAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.ll_btn_sel:
                            // Company users get no response from this button.
                            if (!EgglaDataUtils.isCompanyUser()) {
                                // When the stored style flag is "1" the detail page opens;
                                // otherwise the goods detail is fetched and a spec selection popup
                                // is shown over the container.
                                if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("shopId", entityBean.getShopId());
                                    bundle.putLong("categoryId", entityBean.getCategoryId());
                                    bundle.putLong("goodsId", entityBean.getId());
                                    //商品详情
                                    EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                                } else {
                                    getGoodsDetail(entityBean.getShopId(), entityBean.getCategoryId(), entityBean.getId());
                                }
                            }
                            break;

                    }

                }
            });
            //头部只创建一次,作为适配器的headerView
            if (egglaShopCarHeaderView == null) {
                egglaShopCarHeaderView = new EgglaShopCarHeaderView(getContext());
                // The header gets the select-all view and the activity, and reports price changes
                // back so the bottom bar can be updated.
                egglaShopCarHeaderView.setSelectAllView(egglaFragmentShopcarTvSelectAll);
                egglaShopCarHeaderView.setActivit(getActivity());
                egglaShopCarHeaderView.setOnTotalPriceChangedListener(new EgglaShopCarHeaderView.OnTotalPriceChangedListener() {
                    @Override
                    public void onPriceChanged(double totalPrice, double orPrice) {
                        tvTotalBottom.setText(sysCommon.getMoneyFlag(getContext()) + df.format(totalPrice));
                        // A discount is shown only when something is priced and the original price
                        // is higher; for example, total 18.00 against original 20.00 shows a
                        // discount of 2.00, while a total of 0 shows 0.00.
                        if (totalPrice > 0 && orPrice > totalPrice) {
                            double youhui = orPrice - totalPrice;
                            egglaViewShopcarTvYouhui.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Discount) + sysCommon.getMoneyFlag(getContext()) + df.format(youhui));
                        } else {
                            egglaViewShopcarTvYouhui.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Discount) + sysCommon.getMoneyFlag(getContext()) + "0.00");
                        }
                    }
                });
            }
            // The header is added before the adapter is attached, so it sits at adapter position
            // 0.
            egglaHomeGoodsAdapter.addHeaderView(egglaShopCarHeaderView);
            recyclerView.setAdapter(egglaHomeGoodsAdapter);
        } else {
            // Later calls keep the same adapter and header and replace only the recommended goods.
            egglaHomeGoodsAdapter.setNewData(data);
            egglaHomeGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取商品详情
     *
     * @param shopId     店铺ID
     * @param categoryId 分类ID
     * @param goodsId    商品ID
     */
    private void getGoodsDetail(final Long shopId, final Long categoryId, Long goodsId) {
        // The ids are sent as strings built by concatenation, so a null Long is sent as "null".
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + goodsId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean bean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                // The popup opens only for a status of 1 with shop info present; an exception
                // while building it is printed and no popup is shown.
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null && bean.getInfo().getShopInfo() != null) {
                        try {
                            ShowSpecsGoodsPopWindowsUtil mSelectGoodsPop = new ShowSpecsGoodsPopWindowsUtil();
                            mSelectGoodsPop.showSpec(bean, getActivity(), egglaFragmentHomeLlContainer, 0
                                    , SharePreferenceMethodUtils.getShareUserName(), categoryId, shopId
                                    , 2, sysCommon.getMoneyFlag(getContext()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure only a toast is shown.
                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 修改购物车数量
     *
     * @param shopCarBean   当前操作商品对象
     * @param op            +-
     * @param updateDB      true时保存到本地数据库
     * @param sendEventBusd true时发送通知
     */
    private void updateGoods(ShopCarBean shopCarBean, int op
            , boolean updateDB, boolean sendEventBusd) {
        // A null bean, missing stored shop info or a shop info without its info part means nothing
        // is saved and no event is posted.
        if (shopCarBean != null) {
            ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
            // Stays 0 unless a matching cart row already exists in the database, in which case
            // that row's markId is used instead.
            int markId = 0;
            if (shopInfoBean != null) {
                ShopInfoBean.InfoBean info = shopInfoBean.getInfo();
                if (info != null) {
                    //商品规格属性;单规格默认传空字符串
                    String attrVals = "";
                    if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
                        attrVals = shopCarBean.goodsAttrVals;
                    }
                    // A new bean is filled field by field from the incoming one, with the type
                    // fixed to 1 and the markId set later, so the caller's object is not the one
                    // that gets saved.
                    ShopCarBean shopBean = new ShopCarBean();
                    shopBean.setNumber(shopCarBean.getNumber());
                    shopBean.setMarkId(markId);
                    shopBean.setUsername(shopCarBean.getUsername());
                    shopBean.setShopId(shopCarBean.getShopId());
                    shopBean.setShopName(shopCarBean.getShopName());
                    shopBean.setType(1);
                    shopBean.setCategoryId(shopCarBean.getCategoryId());
                    shopBean.setGoodsId(shopCarBean.getGoodsId());
                    shopBean.setSpecsId(shopCarBean.getSpecsId());
                    shopBean.setIsZhekou(shopCarBean.getIsZhekou());
                    // A null spec name is stored as an empty string.
                    if (shopCarBean.getSpecsName() != null) {
                        shopBean.setSpecsName(shopCarBean.getSpecsName());
                    } else {
                        shopBean.setSpecsName("");
                    }

                    shopBean.goodsAttrVals = attrVals;
                    shopBean.setShopName(shopCarBean.getShopName());
                    // The language-specific shop name comes from the stored shop info, not from
                    // the incoming bean, and an empty string is used when it is missing.
                    shopBean.setShopNameLang(ValidateUtil.isNotNull(info.getShopNameLang()) ? info.getShopNameLang() : "");
                    shopBean.setImageUrl(shopCarBean.getImageUrl());
                    shopBean.setImageUrlB(shopCarBean.getImageUrlB());
                    shopBean.setGoodsName(shopCarBean.getGoodsName());
                    shopBean.setPrice(shopCarBean.getPrice());
                    shopBean.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
                    shopBean.setIsPeisong(shopCarBean.getIsPeisong());
                    shopBean.setIsDaodian(shopCarBean.getIsDaodian());
                    // Freight and the free-delivery threshold are stored as strings; concatenation
                    // turns a null value into "null".
                    shopBean.setYunfei("" + shopCarBean.getYunfei());
                    shopBean.setStartFree("" + shopCarBean.getStartFree());
                    shopBean.setLat(shopCarBean.getLat());
                    shopBean.setLng(shopCarBean.getLng());
                    shopBean.setStock(shopCarBean.getStock());
                    shopBean.setSchoolId(shopCarBean.getSchoolId());
                    shopBean.setPacketPrice(shopCarBean.getPacketPrice());
                    shopBean.setCanZhiYou(shopCarBean.getCanZhiYou());
                    //商品包装费
                    shopBean.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
                    shopBean.setAppointAfterTime(shopCarBean.getAppointAfterTime());
                    //是否是预约派送
                    shopBean.setIsAppointment(shopCarBean.getIsAppointment());
                    shopBean.setAppointAfterDate(shopCarBean.getAppointAfterDate());
                    shopBean.setFreeYunFei(shopCarBean.getFreeYunFei());
                    shopBean.setFixedCost(shopCarBean.getFixedCost());
                    shopBean.setWithinDistance(shopCarBean.getWithinDistance());
                    shopBean.setOneKmCost(shopCarBean.getOneKmCost());
                    shopBean.setGroup(shopCarBean.isGroup());
                    shopBean.setExpectDeliveryTime(shopCarBean.getExpectDeliveryTime());
                    //商品原价
                    shopBean.setOriginalPrice(shopCarBean.getOriginalPrice());
                    /***商品重量相关***/
                    shopBean.setWeight(shopCarBean.getWeight());
                    shopBean.setWithinWeight(shopCarBean.getWithinWeight());
                    shopBean.setFixedWeightCost(shopCarBean.getFixedWeightCost());
                    shopBean.setOneKgWeightCost(shopCarBean.getOneKgWeightCost());
                    shopBean.setSchoolName(shopCarBean.getSchoolName());
                    shopBean.setAgentId(shopCarBean.getAgentId());
                    shopBean.setCanBuyCount(shopCarBean.getCanBuyCount());
                    shopBean.setCanBuyType(shopCarBean.getCanBuyType());
                    shopBean.setCanBuyTimes(shopCarBean.getCanBuyTimes());
                    shopBean.setCheckStock(shopCarBean.getCheckStock());

                    shopBean.setStock(shopCarBean.getStock());
                    shopBean.setCloudGoodType(shopCarBean.getCloudGoodType());

                    shopBean.setFreeGoods(shopCarBean.isFreeGoods());
                    shopBean.setInitialPrice(shopCarBean.getInitialPrice());

                    // The tiered price JSON is copied only when present, and any exception from
                    // the setter is swallowed.
                    if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
                        try {
                            shopBean.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
                        } catch (Exception e) {
                        }
                    }
                    // Looks up an existing row by shop, goods, spec id, normalized attribute
                    // values and the current user name, so a repeated change to the same goods
                    // reuses the stored markId.
                    List<ShopCarBean> dbShopCarList = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(), shopBean.getSpecsId()
                            , attrVals, SharePreferenceMethodUtils.getShareUserName());
                    if (dbShopCarList != null && dbShopCarList.size() > 0 && dbShopCarList.get(0) != null) {
                        markId = dbShopCarList.get(0).getMarkId();
                        shopBean.setMarkId(markId);
                    }
                    /**设置当前商品购买规则*/
                    if (shopBean.getCanBuyType() != null && shopBean.getCanBuyType() > 0) {
                        shopBean.setLimitCount(shopCarBean.getLimitCount());
                    } else {
                        shopBean.setLimitCount(-1);
                    }


                    if (updateDB) {
                        // When updateDB is true, the copy is stored through
                        // saveOrUpdateShopCarBean.
                        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopBean);
                    }

                    if (sendEventBusd) {
                        // The page name is set after the save, on the bean that travels with the
                        // event.
                        shopBean.setFromPageName(getClass().getName());
                        // This fragment also handles GOODS_COUNTS_MODIFY by calling onRefresh, so
                        // each change made here reloads the recommendations and the cart header
                        // afterwards.
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, op, shopBean));
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_HOME));
                    }
                }
            }
        }
    }

    /**
     * 获取已购买数量
     *
     * @param cd         当前操作商品对象
     * @param canBuyType 限购商品标识：1限日购2限周购
     * @param flag       加减号
     */
    private void getHasBuyCount(final ShopCarBean cd, Integer canBuyType, final int flag) {
        // Maps the limit type to the request value: 1 becomes "0", 2 becomes "1", and any other
        // value stays "0".
        int buyType = 0;
        if (canBuyType == 1) {//限购类型
            buyType = 0;
        }
        if (canBuyType == 2) {//限购类型
            buyType = 1;
        }

        // Queries how many of this goods the user has already bought within the limit period given
        // by buyType.
        ApiOrderActions.getGoodsHasBuyCount("" + cd.getGoodsId(), "" + buyType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    if (1 == bean.getStatus()) {
                        if (bean.getInfo() != null) {
                            // A limit type of null or 0 means no limit, stored as -1.
                            if (canBuyType == null || 0 == canBuyType) {
                                cd.setLimitCount(-1);
                            } else {
                                // The response info is parsed as the count already bought. For
                                // example, with canBuyTimes 3, a bought count of 3 shows the limit
                                // toast and sets the limit to 0, while a count of 1 sets it to
                                // canBuyCount.
                                if (Integer.valueOf(bean.getInfo().toString()) >= cd.getCanBuyTimes()) {
                                    ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                    cd.setLimitCount(0);
                                } else {
                                    cd.setLimitCount(cd.getCanBuyCount());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse error is only printed, and the bean keeps the limit count it already
                    // had.
                    e.printStackTrace();
                }
                // The quantity change is always applied once the query returns, whatever the
                // result.
                updateGoods(cd, flag, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the change is applied with the bean's current limit count.
                updateGoods(cd, flag, true, true);
            }
        });
    }

    //初始化布局
    private void initView() {
        // Finds every view used by this fragment inside the inflated layout held in mView.
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.eggla_view_shopcar_footor_srf);
        ll_top = (LinearLayout) mView.findViewById(R.id.ll_top);
        recyclerView = (RecyclerView) mView.findViewById(R.id.eggla_view_shopcar_footor_rv);
        imageViewAddress = (ImageView) mView.findViewById(R.id.eggla_fragment_shopcar_img_address);
        imageViewDelete = (ImageView) mView.findViewById(R.id.eggla_fragment_shopcar_img_delete);
        tvTotalBottom = (TextView) mView.findViewById(R.id.tv_total_bottom);
        egglaFragmentHomeLlContainer = (LinearLayout) mView.findViewById(R.id.eggla_fragment_home_ll_container);
        egglaViewShopcarTvYouhui = (TextView) mView.findViewById(R.id.eggla_view_shopcar_tv_youhui);
        egglaViewShopcarTvBy = (TextView) mView.findViewById(R.id.eggla_view_shopcar_tv_by);
        egglaFragmentShopcarTvSelectAll = (TextView) mView.findViewById(R.id.eggla_fragment_shopcar_tv_selectAll);
        egglaFragmentShopcarLlSubmitorder = (LinearLayout) mView.findViewById(R.id.eggla_fragment_shopcar_ll_submitorder);
        // Shows a zero discount until the header reports a price.
        egglaViewShopcarTvYouhui.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Discount) + sysCommon.getMoneyFlag(getContext()) + "0.00");

        // Two vertical columns; with gap handling off the layout manager does not reshuffle items
        // between the columns, and a null item animator turns off change animations when counts
        // update.
        StaggeredGridLayoutManager staggeredGridLayoutManage = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManage);
        staggeredGridLayoutManage.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setItemAnimator(null);
        //先加载空数据的适配器,显示头部
        egglaHomeGoodsAdapter = null;
        egglaShopCarHeaderView = null;
        preAdapter();
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        imageViewDelete.setOnClickListener(this);
        egglaViewShopcarTvBy.setOnClickListener(this);
        // Watches whether the header, the view at adapter position 0, is still on screen, and
        // tells the header so through setShowFocus.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    View findViewByPosition = linearLayoutManager.findViewByPosition(0);
                    if (findViewByPosition != null) {
                        if (egglaShopCarHeaderView != null) {
                            egglaShopCarHeaderView.setShowFocus(true);
                        }
                    } else {
                        if (egglaShopCarHeaderView != null) {
                            egglaShopCarHeaderView.setShowFocus(false);
                        }
                    }

                }
            }
        });
    }


    //当无数据时
    private void preAdapter() {
        // Passes an empty list, so the header shows and the recommendation area stays empty until
        // data arrives.
        ArrayList<EgglaHomeClassGoods.DataBean> preDatas = new ArrayList<>();
        initAdapter(preDatas);
    }

    /**
     * 结束刷新
     */
    private void stopRefresh() {
        // Called from both recommendation callbacks, and only turns off the spinner when it is
        // running.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The swipe spinner is cleared by stopRefresh when the recommendation request returns.
        initLikeDatas();
        if (egglaShopCarHeaderView != null) {
            egglaShopCarHeaderView.onRefresh();
        }
    }


    /**
     * EventBus calls this method on the main thread because of its name; each supported key
     * triggers a reload, a reset or a quantity change, and any other key is ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.GOODS_COUNTS_MODIFY) {
            onRefresh();
        } else if (event.getKey() == CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY) {
            initLikeDatas();
        } else if (event.getKey() == CommonEventKey.EGGLA_CLEAR_SHOPCAR) {
            clearStatus();
        } else if (event.getKey() == CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR) {
            initLikeDatas();
        } else if (event.getKey() == CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL) {
            // The event object is cast to ShopCarBean; any non-null limit type, 0 included, goes
            // through the bought-count query first.
            if (event.getObj() != null) {
                ShopCarBean baseBean = (ShopCarBean) event.getObj();
                if (baseBean.getCanBuyType() != null) {
                    //限购商品,先查询已购买数量
                    getHasBuyCount(baseBean, baseBean.getCanBuyType(), event.getOp());
                } else {
                    updateGoods(baseBean, event.getOp(), true, true);
                }
            }
        } else if (event.getKey() == CommonEventKey.LOGOUT) {
            onRefresh();
        } else if (event.getKey() == CommonEventKey.EGGLA_SHOPID_UPDATE) {
            // When the selected shop changes, totals and header data are cleared before everything
            // reloads for the new shop.
            clearStatus();
            onRefresh();
        }
    }

    //重置购物车状态及价格
    private void clearStatus() {
        // Clears the header's cart data and puts both the bottom total and the discount back to
        // zero.
        if (egglaShopCarHeaderView != null) {
            egglaShopCarHeaderView.clearDatas();
        }
        tvTotalBottom.setText(sysCommon.getMoneyFlag(getContext()) + "0.00");
        egglaViewShopcarTvYouhui.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Discount) + sysCommon.getMoneyFlag(getContext()) + "0.00");
    }

    /**
     * 商家设置
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // hasOrder changes only for a status of 1 with a non-null value; a failure keeps
                // the value from before.
                SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo().getHasOrder() != null) {
                        hasOrder = bean.getInfo().getHasOrder();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 是否点了免费商品
     *
     * @param shopCarBeanList 选中的商品
     * @return 含有免费商品时为true
     */
    private boolean checkFreeGoods(List<ShopCarBean> shopCarBeanList) {
        // Returns true as soon as one item is marked free; null or empty lists and null free flags
        // count as no free goods.
        boolean flag = false;
        if (ValidateUtil.isAbsList(shopCarBeanList)) {
            for (ShopCarBean shopCarBean : shopCarBeanList) {
                if (shopCarBean.isFreeGoods() != null && shopCarBean.isFreeGoods()) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


    /**
     * 点击"去结算"
     */
    private void checkoutSelectedGoods() {
        // Checkout starts from every cart row stored for the current user; when there are none,
        // nothing happens.
        final List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        if (ValidateUtil.isAbsList(dbShopGoodsList)) {
            final List<ShopCarBean> selectedShopGoods = new ArrayList<>();
            HashSet<Long> shopSets = new HashSet<>();//存放店铺ID
            // Keys are built from the goods id plus the trimmed spec name and attribute values,
            // when present, and only keys mapped to true count. For example, goods 12 with spec "L
            // " and attributes "red" matches the key "12Lred".
            for (String s : EgglaShopCarHeaderView.selectMap.keySet()) {
                for (ShopCarBean shopCarBean : dbShopGoodsList) {
                    String goodsIdStr = "" + shopCarBean.getGoodsId();
                    String specName = shopCarBean.getSpecsName();
                    String attrVals = shopCarBean.goodsAttrVals;
                    if (ValidateUtil.isNotNull(specName) && ValidateUtil.isNotNull(attrVals)) {// 多规格商品
                        if (s.equals((goodsIdStr + specName.trim() + attrVals.trim())) && EgglaShopCarHeaderView.selectMap.get(s)) {
                            selectedShopGoods.add(shopCarBean);
                            shopSets.add(shopCarBean.getShopId());
                        }
                    } else if (ValidateUtil.isNotNull(specName)) {// 设置规格名称的,单规格商品
                        if (s.equals(goodsIdStr + specName.trim()) && EgglaShopCarHeaderView.selectMap.get(s)) {
                            selectedShopGoods.add(shopCarBean);
                            shopSets.add(shopCarBean.getShopId());
                        }
                    } else if (ValidateUtil.isNotNull(attrVals)) {// 设置属性值的单规格商品
                        if (s.equals(goodsIdStr + attrVals.trim()) && EgglaShopCarHeaderView.selectMap.get(s)) {
                            selectedShopGoods.add(shopCarBean);
                            shopSets.add(shopCarBean.getShopId());
                        }
                    } else {// 都没设置的商品
                        if (s.equals(goodsIdStr) && EgglaShopCarHeaderView.selectMap.get(s)) {
                            selectedShopGoods.add(shopCarBean);
                            shopSets.add(shopCarBean.getShopId());
                        }
                    }
                }
            }
            // Goods from more than one shop cannot be settled together, so only a toast is shown.
            if (shopSets.size() > 1) {//不能同时结算多家店铺的商品
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.only_good));
            } else {
                String isHaveNewUserFree = SharePreferenceMethodUtils.getIsHaveNewUserFree();//是否显示新用户优惠活动
                String newUserOrderDiscountRate = SharePreferenceMethodUtils.getNewUserOrderDiscountRate();
                boolean isHaveFreeGoods = checkFreeGoods(selectedShopGoods);
                // The warning appears only when more than one item is selected and one of them is
                // free, the new-user offer is on or the discount rate is neither "-1" nor "100",
                // and hasOrder is 0. For example, two items, one of them free, with rate "80" and
                // hasOrder 0 show the dialog.
                if (isHaveFreeGoods && ValidateUtil.isAbsList(selectedShopGoods) && selectedShopGoods.size() > 1 && (
                        (ValidateUtil.isNotNull(isHaveNewUserFree) && isHaveNewUserFree.equals("1")) || (ValidateUtil.isNotNull(newUserOrderDiscountRate) && !newUserOrderDiscountRate.equals("-1") && !newUserOrderDiscountRate.equals("100"))
                ) && hasOrder == 0) {
                    //新用户结算多个商品且含免费商品时,先提示
                    final PromptDialog infoDialog = new PromptDialog(getActivity());
                    PromptButton cancelButton1 = new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.OK), new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton promptButton) {
                            infoDialog.dismiss();
                            // Confirming goes on with the shop of the first selected item; the
                            // shop check above means every selected item has the same shop.
                            ShopCarBean shopCarBean = selectedShopGoods.get(0);
                            if (shopCarBean != null && shopCarBean.getShopId() != null) {
                                getShopInfo(shopCarBean.getShopId(), selectedShopGoods);//跳转确认订单
                            }
                        }
                    });
                    infoDialog.showWarnAlert(GetTextUtil.getResText(getContext(), R.string.More_Goods_SubmitOrder_No_Discount)
                            , new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.CANCLE), new PromptButtonListener() {
                                @Override
                                public void onClick(PromptButton promptButton) {
                                    infoDialog.dismiss();
                                }
                            })
                            , cancelButton1);

                } else {
                    // An empty selection asks the user to choose goods instead of opening the
                    // order screen.
                    if (ValidateUtil.isAbsList(selectedShopGoods)) {
                        ShopCarBean shopCarBean = selectedShopGoods.get(0);
                        if (shopCarBean != null && shopCarBean.getShopId() != null) {
                            getShopInfo(shopCarBean.getShopId(), selectedShopGoods);//跳转确认订单
                        }
                    } else {
                        ToastUtils.showShort(com.eltalin.common.R.string.Please_choose_merchandise);
                    }
                }
            }
        }
    }

    /**
     * Shows a progress dialog, which both callbacks hide, then opens order confirmation only for a
     * status of 1 with shop info present; a parse error is printed and nothing opens.
     */
    private void getShopInfo(Long shopId, final List<ShopCarBean> selectedShopGoods) {
        sysCommon.showProgressDialog(getContext());
        ApiHomeActions.getShopInfo(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                try {
                    ShopInfoBean shopInfoBean = JacksonUtil.json2pojo(responseInfo.result, ShopInfoBean.class);
                    if (shopInfoBean != null && 1 == shopInfoBean.getStatus()) {
                        if (shopInfoBean.getInfo() != null) {
                            // The order screen gets the shop info, the selected rows and the
                            // hasOrder value from the last settings response.
                            JumpUtil.gotoXD(getContext(), shopInfoBean.getInfo(), selectedShopGoods, hasOrder);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eggla_fragment_shopcar_img_address:
                //返回键
                getActivity().onBackPressed();
                break;
            case R.id.eggla_fragment_shopcar_img_delete:
                //清空
                clearShopCar();
                break;
            case R.id.eggla_view_shopcar_tv_by:
                //结算
                if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {//未登录时先去登录
                    SharePreferenceMethodUtils.putAccessToken("");
                    SharePreferenceMethodUtils.putPassWord("");
                    LoginUtils.gotoLogin(getContext());
                } else {
                    checkoutSelectedGoods();
                }
                break;
            default:
                break;

        }

    }

    /**
     * Asks for confirmation first; only the OK button clears the cart, and the header does the
     * clearing.
     */
    private void clearShopCar() {
        final PromptDialog infoDialog = new PromptDialog(getActivity());
        PromptButton cancelButton1 = new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.OK), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                infoDialog.dismiss();
                // 删除购物车数据
                if (egglaShopCarHeaderView != null) {
                    egglaShopCarHeaderView.clearShopCar();
                }
            }
        });
        infoDialog.showWarnAlert(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Empty_shopping_cart) + "?"
                , new PromptButton(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.CANCLE), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        infoDialog.dismiss();
                    }
                })
                , cancelButton1);
    }

    /**
     * Argument keys read in onViewCreated.
     */
    public class EXTRA_CODE {
        public static final String S_SHOW_BACK = "showBack";
        public static final String S_NEED_ADD_STAUSBARHEIGHT = "needAddStatusBarHeight";
    }

    /**
     * onViewCreated only checks that the showBack argument is non-empty, so this value is never
     * compared against there.
     */
    public class S_SHOW_BACK_CODE {
        public static final String SHOW = "show";


    }
}
