/*
 * Shows the goods list for the shop ID saved in preferences, with pull-to-refresh, a loading,
 * empty and error status view, and a draggable floating shop-car button whose badge shows the cart
 * total from the local database. A successful load creates the list adapter once. Later loads,
 * from pull-to-refresh, retry or onResume, replace its data. Plus and minus buttons in list items
 * go through updateGoods, which writes the item to the local database and posts EventBus events.
 * The flash-sale path first asks the server how many the user has already bought. EventBus
 * registration in initView and unregistration in onDestroy bracket the badge updates received
 * through onEventMainThread.
 */
package com.eltalin.o2o.activity.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.CompanyAreaGoodsAdapter;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：公司专区
 */
public class CompanyAreaActivity extends EgglaBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed to the spec popup in getGoodsDetail as the view it is shown against.
     */
    private LinearLayout activityNewuserfreeLlContainer;
    private RecyclerView activityNewuserfreeRv;
    private CompanyAreaGoodsAdapter companyAreaGoodsAdapter;
    private MultipleStatusView multipleStatusView;
    private SwipeRefreshLayout contentView;
    /**
     * Set true only after a successful list load, so onResume reloads the list only once content
     * has been shown.
     */
    private boolean isNeedRefresh = false;
    /**
     * The draggable floating shop-car button; drag and snap move it with layout() calls, and its
     * final position is saved as margins when the animation ends.
     */
    private RelativeLayout imgFloatshopcar;
    private CircleImageView cimgShopcar;
    private BadgeView badgeView;
    /**
     * Root container whose width and height bound the drag and decide which edge the button snaps
     * to.
     */
    private RelativeLayout rlListContainer;
    //记录按下时的坐标(手指按下屏幕与抬起屏幕时)
    private int startDownX, startDownY;
    //记录移动过程中每一次inDownX
    private int lastMoveX, lastMoveY;
    //是否拦截touch事件(发生移动和左右移动时拦截)
    private boolean isIntercept = false;
    /**
     * Holds the ACTION_DOWN timestamp during a press, then is replaced with the press duration on
     * ACTION_UP; the animation end checks it against 200 ms to decide whether the press was a tap.
     */
    private long touchShopCarTime = 0;//记录触摸购物车的时间差


    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newuserfree;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep a reference to
        // this destroyed activity and keep calling onEventMainThread.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // Registration lets onEventMainThread receive badge-refresh events while the activity is
        // alive.
        EventBus.getDefault().register(this);
        activityNewuserfreeLlContainer = findViewById(R.id.activity_newuserfree_ll_container);
        activityNewuserfreeRv = findViewById(R.id.activity_newuserfree_rv);
        activityNewuserfreeRv.setLayoutManager(new LinearLayoutManager(this));
        multipleStatusView = findViewById(R.id.multipleStatusView);
        contentView = findViewById(com.eltalin.signin.R.id.content_view);
        imgFloatshopcar = findViewById(R.id.img_floatshopcar);
        cimgShopcar = findViewById(R.id.cimg_shopcar);
        badgeView = findViewById(R.id.badge_view);
        rlListContainer = findViewById(R.id.rl_listContainer);
        //显示悬浮购物车
        imgFloatshopcar.setVisibility(View.VISIBLE);
        //获取当前公司商品在购物车的总数量
        badgeView.setBadgeCount(0);
        updateGoodsTotalCountOnShopCar();
        // Handles drag and tap for the floating button: DOWN records the start, MOVE drags within
        // the container, and UP snaps the button to the nearer side edge and may open the cart
        // after the snap animation.
        imgFloatshopcar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the view itself moves during the
                        // drag, which would shift view-relative coordinates.
                        touchShopCarTime = System.currentTimeMillis();
                        startDownX = lastMoveX = (int) event.getRawX();
                        startDownY = lastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //判断时间是否是点击事件
                        touchShopCarTime = System.currentTimeMillis() - touchShopCarTime;
                        //本来左右位置不变
                        int newLeft = v.getLeft();
                        int newRight = v.getRight();
                        //x轴抬起时的中心坐标大于屏幕宽的一半时 向右移动（ps:rl_listContianer为整体的屏幕布局）
                        if (v.getLeft() + v.getWidth() / 2 >= (rlListContainer.getWidth() / 2)) {
                            newRight = rlListContainer.getWidth();//设置右
                            newLeft = newRight - v.getWidth();//设置左
                        } else if (v.getLeft() + v.getWidth() / 2 < (rlListContainer.getWidth() / 2)) {
                            newLeft = 0;//设置左
                            newRight = newLeft + v.getWidth();//设置右
                        }
                        //当按下的坐标等于抬起的坐标时，不拦截
                        //抬起(按下时坐标)用户移动的距离
                        int lastMoveDx = Math.abs((int) event.getRawX() - startDownX);
                        int lastMoveDy = Math.abs((int) event.getRawY() - startDownY);
                        // The listener's return value for UP is true only when the finger moved,
                        // so a still press is not consumed here.
                        if (lastMoveDx == 0 && lastMoveDy == 0) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                        }
                        // The snap runs for taps and drags alike; opening the cart is decided only
                        // when the animation ends.
                        startFloatAnim(v, newLeft);
                        break;
                    // Moves the button by the change since the previous MOVE event, not since
                    // DOWN, so each step is incremental.
                    case MotionEvent.ACTION_MOVE:
                        //移动越界不能再拖动
                        //移动的距离
                        int dx = (int) event.getRawX() - lastMoveX;
                        int dy = (int) event.getRawY() - lastMoveY;
                        //view当前的left、top、right、bottom
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        // Each overflow is clamped while keeping the size; for example a computed
                        // left of -30 with width 120 becomes left 0, right 120.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > rlListContainer.getWidth()) {
                            right = rlListContainer.getWidth();
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > rlListContainer.getHeight()) {
                            bottom = rlListContainer.getHeight();
                            top = bottom - v.getHeight();
                        }
                        // layout() repositions the view directly without touching its
                        // LayoutParams, so the position holds only until the next layout pass
                        // unless saved at animation end.
                        v.layout(left, top, right, bottom);
                        // Updating the last point here keeps the next dx and dy relative to this
                        // event.
                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();
                        break;
                }
                return isIntercept;
            }
        });
        contentView.setOnRefreshListener(this);
        // Retry shows the loading view again and repeats the same list request.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initGoodsList();
            }
        });
        // Loading stays visible until the list callback switches to content, empty or error.
        multipleStatusView.showLoading();
    }

    /**
     * Sums the number field of every cart row stored for the current user name, skipping null
     * rows; a null or empty list gives a badge of 0.
     */
    private void updateGoodsTotalCountOnShopCar() {
        List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(SharePreferenceMethodUtils.getShareUserName());
        int totalGoodsCount = 0;
        if (dbList != null && dbList.size() > 0) {
            for (int i = 0; i < dbList.size(); i++) {
                if (dbList.get(i) != null) {
                    ShopCarBean shopCarBean = dbList.get(i);
                    totalGoodsCount += shopCarBean.getNumber();
                }
            }
        }
        badgeView.setBadgeCount(totalGoodsCount);
    }

    /**
     * 修改购物车的数量
     *
     * @param commonEvent type:更新购物车商品的数量
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // greenrobot EventBus calls methods named onEventMainThread on the main thread; only the
        // HOME_UPDATE_FLOAT_SHOPCARNUM key is acted on, and other keys, including those posted by
        // updateGoods, are ignored.
        if (commonEvent != null && ValidateUtil.isAbsInteger(commonEvent.getKey())) {
            switch (commonEvent.getKey()) {
                case CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM:
                    updateGoodsTotalCountOnShopCar();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 执行移动的动画
     *
     * @param v
     * @param newLeft
     */
    private void startFloatAnim(final View v, int newLeft) {
        // Animates only the left edge from its current value to the snapped edge over 200 ms,
        // keeping top, bottom and width fixed.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(v.getLeft(), newLeft);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                v.layout(animatedValue, v.getTop(), animatedValue + v.getWidth(), v.getBottom());

            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //设置按钮的位置
                RelativeLayout.LayoutParams lpFeedback = new RelativeLayout.LayoutParams(
                        v.getWidth(),
                        v.getHeight());
                lpFeedback.leftMargin = v.getLeft();
                lpFeedback.topMargin = v.getTop();
                v.setLayoutParams(lpFeedback);
                // By now touchShopCarTime is the press duration; only duration is checked, so a
                // press shorter than 200 ms opens the cart even if the finger moved.
                if (touchShopCarTime < 200) {
                    //跳转到购物车界面
                    JumpUtil.gotoGoodsShopCarActivity(CompanyAreaActivity.this);
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    public void initData() {
        // Sets the title and title-bar colour, then starts the first list load.
        setCurrentTitle(R.string.Company_Area);
        //设置标题栏背景
        setTitleBg(com.eltalin.signin.R.color.colorPrimary);
        initGoodsList();
    }

    private void initGoodsList() {
        // When the saved shop ID fails isNotNull, no request is sent and the status view and
        // refresh indicator keep their current state.
        String userSelectLocationShopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        if (ValidateUtil.isNotNull(userSelectLocationShopId)) {
            // The fixed arguments are sent as given; the same "8" is also passed to the detail
            // request and to the goods-detail screen.
            ApiHomeActions.getShopGoodsList(userSelectLocationShopId, "1", "", "8", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Stopping the refresh indicator before parsing ensures it ends on every
                    // success path, including parse errors.
                    stopRefresh();
                    try {
                        GoodsBean bean = new Gson().fromJson(responseInfo.result, GoodsBean.class);
                        if (null != bean) {
                            // 1 - status == 0 is a status of 1; the goods lists of all non-null,
                            // non-empty data groups are then merged into one flat list.
                            if (null != bean.getStatus() && 1 - bean.getStatus() == 0 && null != bean.getData()) {
                                ArrayList<GoodsBean.DataBean.GoodsListBean> goodsListBeans = new ArrayList<>();
                                for (GoodsBean.DataBean dataBean : bean.getData()) {
                                    if (null != dataBean && ValidateUtil.isAbsList(dataBean.getGoodsList())) {
                                        goodsListBeans.addAll(dataBean.getGoodsList());
                                    }
                                }
                                // Marks the first successful load so onResume will reload from now
                                // on.
                                isNeedRefresh = true;
                                initAdaapter(goodsListBeans);
                            } else {
                                // A status other than 1 or missing data shows the error view with
                                // the server's error text; a null parsed bean changes nothing on
                                // screen.
                                multipleStatusView.showError();
                                //错误提示
                                ToastUtils.showShort(bean.getError());
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or mapping exception also ends in the error view, but without
                        // a toast.
                        e.printStackTrace();
                        multipleStatusView.showError();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure ends the refresh indicator and shows the error view with a
                    // generic connection message.
                    stopRefresh();
                    multipleStatusView.showError();
                    ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }


    /**
     * 商品adapter
     *
     * @param data
     */
    private void initAdaapter(List<GoodsBean.DataBean.GoodsListBean> data) {
        // An empty merged list shows the empty view, but the adapter is still created or updated
        // with it.
        if (ValidateUtil.isAbsList(data)) {
            multipleStatusView.showContent();
        } else {
            multipleStatusView.showEmpty();
        }
        // The adapter and its three listeners are set up only on the first load; later loads only
        // swap the data, so listeners are never added twice.
        if (null == companyAreaGoodsAdapter) {
            companyAreaGoodsAdapter = new CompanyAreaGoodsAdapter(data);
            //设置条目点击事件
            companyAreaGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position indexes the adapter's current data, which after a reload is the
                    // newest list.
                    GoodsBean.DataBean.GoodsListBean dataBean = companyAreaGoodsAdapter.getData().get(position);
                    //跳转到商品详情
                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId", dataBean.getShopId());
                    bundle.putLong("categoryId", dataBean.getCategoryId());
                    bundle.putLong("goodsId", dataBean.getId());
                    bundle.putString("goodType", "8");
                    EgglaStartActivityUtil.gotoGoodsDetails(CompanyAreaActivity.this, bundle);
                }
            });
            //设置特殊点击回调
            companyAreaGoodsAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void delShop(Long otheId) {

                }

                @Override
                public void updateProduct(ShopCarBean product, int num) {
                    //普通加减按钮点击改变购物车时 更新数据库中数据数量并刷新列表
                    updateGoods(product, num, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean product, int num, boolean isNeedHasBuyCount) {
                    //闪购加减按钮点击改变购物车 先判断已经购买数量加上要购买的数量
                    getHasBuyCount(product, product.getCanBuyType(), num);
                }
            });
            //设置item中点击事件
            companyAreaGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodsBean.DataBean.GoodsListBean dataBean = companyAreaGoodsAdapter.getData().get(position);
                    switch (view.getId()) {
                        // The select-spec button loads the goods details and shows the spec popup
                        // from them.
                        case R.id.ll_btn_sel:
                            //请求规格和商品详情
                            getGoodsDetail(dataBean.getShopId(), dataBean.getCategoryId(), dataBean.getId());
                            break;
                        case R.id.eggla_item_goodclasslist_tv_buymore:
                            //显示公司优惠信息
                            DialogFactory.showCompanyDiscountInfoDialog(mContext, dataBean.getGoodsPriceNumberList());
                            break;
                    }
                }
            });
            activityNewuserfreeRv.setAdapter(companyAreaGoodsAdapter);
        } else {
            // Reuses the existing adapter and its listeners and only replaces the shown items.
            companyAreaGoodsAdapter.setNewData(data);
            companyAreaGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取规格和商品详情
     *
     * @param shopId
     * @param categoryId
     * @param goodsId
     */
    private void getGoodsDetail(final Long shopId, final Long categoryId, Long goodsId) {
        // IDs are sent as strings via concatenation, so a null Long is sent as the text null.
        ApiHomeActions.getGoodsDetailList("" + shopId, "" + categoryId, "" + goodsId, "8", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean bean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                // The spec popup is shown only when the status is 1 and shop info is present;
                // failures and other statuses leave the screen unchanged.
                if (1 == bean.getStatus() && null != bean.getInfo() && null != bean.getInfo().getShopInfo()) {
                    try {
                        new ShowSpecsGoodsPopWindowsUtil().showSpec(bean, CompanyAreaActivity.this, activityNewuserfreeLlContainer, 0, SharePreferenceMethodUtils.getShareUserName(), categoryId, shopId, 2, sysCommon.getMoneyFlag(CompanyAreaActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 存数据库
     *
     * @param shopCarBean
     * @param num
     * @param isOnlyUpdateSingle   是否保存到数据库
     * @param isNeedSendEventToCar 是否发送刷新购物车的event
     */
    private void updateGoods(ShopCarBean shopCarBean, int num, boolean isOnlyUpdateSingle, boolean isNeedSendEventToCar) {
        // Builds a fresh cart row from the given one instead of saving it directly; nothing
        // happens when the bean, the global shop info or its info part is null.
        if (shopCarBean != null) {
            // Starting markId for the new row; replaced below by the markId of a matching stored
            // row when one exists.
            int isPintuan = 0;
            //先占位
            ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
            if (null != shopInfoBean) {
                ShopInfoBean.InfoBean info = shopInfoBean.getInfo();
                if (info != null) {
                    // Null or empty attribute values are normalised to an empty string so the
                    // database lookup and the saved row use the same key.
                    String goodsAttrVals = "";
                    if (!TextUtils.isEmpty(shopCarBean.goodsAttrVals)) {
                        goodsAttrVals = shopCarBean.goodsAttrVals;
                    }
                    ShopCarBean product = new ShopCarBean();
                    // The stored quantity comes from the bean's own number; the num argument is
                    // only forwarded in the posted event.
                    product.setNumber(shopCarBean.getNumber());
                    product.setMarkId(isPintuan);
                    product.setUsername(shopCarBean.getUsername());
                    product.setShopId(shopCarBean.getShopId());
                    product.setShopName(shopCarBean.getShopName());
                    product.setType(1);
                    product.setCategoryId(shopCarBean.getCategoryId());
                    product.setGoodsId(shopCarBean.getGoodsId());
                    product.setSpecsId(shopCarBean.getSpecsId());
                    product.setIsZhekou(shopCarBean.getIsZhekou());
                    // A null spec name is stored as an empty string.
                    if (shopCarBean.getSpecsName() != null) {
                        product.setSpecsName(shopCarBean.getSpecsName());
                    } else {
                        product.setSpecsName("");
                    }

                    product.goodsAttrVals = goodsAttrVals;
                    product.setShopName(shopCarBean.getShopName());
                    // Only the shop's language name is taken from the global shop info; everything
                    // else is copied from the incoming bean.
                    product.setShopNameLang(ValidateUtil.isNotNull(info.getShopNameLang()) ? info.getShopNameLang() : "");
                    product.setImageUrl(shopCarBean.getImageUrl());
                    product.setImageUrlB(shopCarBean.getImageUrlB());
                    product.setGoodsName(shopCarBean.getGoodsName());
                    product.setPrice(shopCarBean.getPrice());
                    product.setIsMultiSpecs(shopCarBean.getIsMultiSpecs());
                    product.setIsPeisong(shopCarBean.getIsPeisong());
                    product.setIsDaodian(shopCarBean.getIsDaodian());
                    // Delivery fee and minimum order are stored as strings by appending an empty
                    // string.
                    product.setYunfei(shopCarBean.getYunfei() + "");
                    product.setStartFree(shopCarBean.getStartFree() + "");
                    product.setLat(shopCarBean.getLat());
                    product.setLng(shopCarBean.getLng());
                    product.setStock(shopCarBean.getStock());
                    product.setSchoolId(shopCarBean.getSchoolId());
                    product.setPacketPrice(shopCarBean.getPacketPrice());
                    product.setCanZhiYou(shopCarBean.getCanZhiYou());
                    product.setGoodsPacketPrice(shopCarBean.getGoodsPacketPrice());
                    product.setAppointAfterTime(shopCarBean.getAppointAfterTime());
                    product.setAppointAfterDate(shopCarBean.getAppointAfterDate());
                    product.setIsAppointment(shopCarBean.getIsAppointment());
                    product.setFreeYunFei(shopCarBean.getFreeYunFei());
                    product.setFixedCost(shopCarBean.getFixedCost());
                    product.setWithinDistance(shopCarBean.getWithinDistance());
                    product.setOneKmCost(shopCarBean.getOneKmCost());
                    product.setGroup(shopCarBean.isGroup());
                    //商家配送预计到达时间
                    product.setExpectDeliveryTime(shopCarBean.getExpectDeliveryTime());
                    product.setOriginalPrice(shopCarBean.getOriginalPrice());
                    //重量字段
                    product.setWeight(shopCarBean.getWeight());
                    product.setWithinWeight(shopCarBean.getWithinWeight());
                    product.setFixedWeightCost(shopCarBean.getFixedWeightCost());
                    product.setOneKgWeightCost(shopCarBean.getOneKgWeightCost());
                    product.setSchoolName(shopCarBean.getSchoolName());
                    product.setAgentId(shopCarBean.getAgentId());
                    product.setCanBuyCount(shopCarBean.getCanBuyCount());
                    product.setCanBuyType(shopCarBean.getCanBuyType());
                    product.setCanBuyTimes(shopCarBean.getCanBuyTimes());
                    //库存限购字段
                    product.setCheckStock(shopCarBean.getCheckStock());
                    product.setStock(shopCarBean.getStock());
                    //云货道字段
                    product.setCloudGoodType(shopCarBean.getCloudGoodType());
                    //初始价格
                    product.setInitialPrice(shopCarBean.getInitialPrice());
                    if (ValidateUtil.isNotNull(shopCarBean.getGoodsPriceNumberJson())) {
                        try {
                            product.setGoodsPriceNumberJson(shopCarBean.getGoodsPriceNumberJson());
                        } catch (Exception e) {

                        }
                    }
                    //先判断是更新还是插入
                    List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(shopCarBean.getShopId(), shopCarBean.getGoodsId(), product.getSpecsId(), goodsAttrVals, SharePreferenceMethodUtils.getShareUserName());
                    if (list != null && list.size() > 0 && null != list.get(0)) {
                        product.setMarkId(list.get(0).getMarkId());
                    }

                    //限购信息
                    if (null != product.getCanBuyType() && product.getCanBuyType() > 0) {
                        product.setLimitCount(shopCarBean.getLimitCount());
                    } else {
                        product.setLimitCount(-1);
                    }
                    // Despite its name, this flag decides whether the row is written to the
                    // database.
                    if (isOnlyUpdateSingle) {
                        SysDBUtils.getInstance().saveOrUpdateShopCarBean(product);
                    }
                    if (isNeedSendEventToCar) {
                        // The row is stamped with this activity's class name, then a count-change
                        // event carrying num and the row is posted, followed by a cart-refresh
                        // event.
                        product.setFromPageName(getClass().getName());
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, num, product));
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));
                    }
                }
            }
        }
    }

    /**
     * 集成闪购限购，可以限制每日限购，和活动期间的限购，然后查询限购商品，并提示用户
     *
     * @param canBuyType
     * @param num        +-
     */
    private void getHasBuyCount(final ShopCarBean product, final Integer canBuyType, final int num) {
        // Maps the limit type to the request flag: type 1 sends 0, type 2 sends 1, and any other
        // value keeps 0.
        int isToday = 0;
        //限购类型：不限制限购:0,活动期间:1,每日限购:2
        if (canBuyType == 1) {
            //活动期限
            isToday = 0;
        }
        if (canBuyType == 2) {
            //每日限购
            isToday = 1;
        }
        // Asks the server how many of this goods item the user has already bought, for the period
        // chosen by the flag.
        ApiOrderActions.getGoodsHasBuyCount(product.getGoodsId() + "", isToday + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    if (1 == bean.getStatus() && null != bean.getInfo()) {
                        // With a non-zero limit type the bought count decides the limit; for
                        // example with canBuyTimes 3, a count of 3 sets the limit to 0 and shows
                        // the limit toast, while a count of 1 sets it to canBuyCount.
                        if (null != canBuyType && 0 != canBuyType) {
                            //获取对方购买数量和我现在购物车已经加入的数量比较
                            int hasNum = Integer.valueOf(bean.getInfo().toString());
                            if (hasNum >= product.getCanBuyTimes()) {
                                //提示已到达限购上限并购买
                                ToastUtil.showToast(CompanyAreaActivity.this, com.eltalin.common.R.string.Restricted_purchases_reached);
                                product.setLimitCount(0);
                            } else {
                                //代表可以购买,额外传字段：表示购买数量上限
                                product.setLimitCount(product.getCanBuyCount());
                            }
                        } else {
                            //表示可以无限购买
                            product.setLimitCount(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // updateGoods runs after the try block whatever the parse result, so the cart
                // change is always saved and posted.
                updateGoods(product, num, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the cart change is still saved, with the limit left as it
                // already was on the bean.
                updateGoods(product, num, true, true);
            }
        });
    }

    /**
     * 关闭刷新状态
     */
    private void stopRefresh() {
        // Only clears the indicator when a pull-to-refresh is actually running.
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //列表加载成功过后，返回页面时重新刷新
        if (isNeedRefresh) {
            initGoodsList();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the same list request; stopRefresh in its callbacks ends the
        // indicator.
        initGoodsList();
    }
}
