/*
 * Drives the bottom cart bar of a shop page. The constructor picks one of two layouts from a
 * stored preference flag, and that flag also decides the icon loading and the animations used.
 * After setShopInfo receives a shop, showShopCarData reads this shop's cart rows for the logged-in
 * user from the local database and totals units, purchase-limited prices and packaging fees. It
 * then applies active platform reduction rules and sets the labels and the submit button from the
 * delivery minimum and the required categories. Each rebuild refills the shared list and map and
 * hands them to the bound dialog and listener. A submit click then runs the login, free-goods and
 * category checks before opening the order page.
 */
package com.eltalin.o2o.widget.shopcar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.manager.AnimManager;
import com.eltalin.common.utils.ActivityUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.adapter.shop.ShopCarLittleAdapterV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.o2o.utils.IconUtil;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 购物车
 */

public class ShopCarView extends FrameLayout implements View.OnClickListener, ShopCarInterface {
    private ImageView imgShopCar;
    private TextView shoppingNum;
    private TextView tvShoppingNumAnim;
    private TextView shoppingPrise;
    private TextView price_yunsong;
    private TextView num_yunsong;
    private TextView tv_submit;
    private FrameLayout cardLayout;
    private TextView tvQsmoney;
    private LinearLayout ll_shopcar;
    private TextView tv_peisong;
    private LinearLayout viewShopcarLlCallshop;
    private LinearLayout viewShopcarLlShopcarcontainer;
    private View vLine;
    private LinearLayout llLeft;
    private ShopCarDialog shopCarDialog;
    private ShopInfoBean.InfoBean shopInfo;
    private String username;
    private Long shopId;
    /**
     * Total units of the current shop's rows, recomputed from zero by every showShopCarData call.
     */
    private int count = 0;
    /**
     * Goods subtotal after the purchase-limit pricing, before any platform reduction is
     * subtracted.
     */
    private double sum = 0;
    /**
     * Sum of number × goodsPacketPrice over the current shop's rows; it is passed to the dialog
     * only when the cart is not empty.
     */
    private double tablewarePrice = 0;
    private ImageView imgShoppingCartAnim;
    //动画
    private AnimManager animManager;
    private PercentRelativeLayout prlAnimShopcar;
    /**
     * showShopCarData clears and refills this same list, so anyone holding it sees the new rows,
     * unless setShopCarDBList has swapped in another list.
     */
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();
    /**
     * Keyed by "goodsId,specsId", for example "12,3". A later row with the same key replaces an
     * earlier one.
     */
    private HashMap<String, ShopCarBean> dbGoodsMap = new HashMap<>();
    /**
     * Gates the submit click in onClick; it is false only when shop delivery is on and the
     * subtotal is below startfree, or the cart is empty under shop delivery.
     */
    private boolean isArriveDeliveryPrice = false;//是否达到起送价
    private int isPeisong = 0;//配送方式
    private Double startfree = 0.0;//起送价
    private Double shopYunfei = 0.0;//店内配送时的运费
    private String fixedWeightCost;//固定重量的配送费
    private String withinWeight;//每单多少公斤内收取固定配送费
    private Double fixedCost = 0.0;//  按单开始配送费
    private String oneKgWeightCost;//超过指定重量之后，每公斤价格
    private Double freeYunFei = 0.0;//减免的运费
    private Double freeYunFeiMoney = 0.0;//超过多少优惠
    private ImageView viewShopcarImgMessage;
    private int isDaodian = 0;//是否支持到店自取/到店点餐 1是 0否、
    private String shopName = "";
    private String yunfei = "";
    private int isWork = 1;//店铺是否营业中（1营业中，0打烊中）
    private double packetPrice = 0;
    private int hasOrder = 1;//0表示此单整个是预订单，1表示此单可以是预订单，也可以现在就下单
    private Integer hasCanJu = 0;//是否有餐餐
    private Double canJuPrice = 0.0;//餐盒费
    private Integer isAppointment = 0;//是否支持预约  1是 0否
    private Integer appointAfterDate = 0;//可预约几天后的服务  可为0~7的整数   0代表当天，7代表7天后
    private String appointAfterTime = "";//可预约后的具体时间 格式 yyyy-mm-dd HH-mm
    private Double withinDistance = 0.0;//配送固定距离内，收取固定配送费（单位:千米）
    private Double oneKmCost = 0.0;//每超过多少距离之后，每公里多少钱
    private Double distancePrice = 0.0;//商家设置的按距离配送时，针对本单所显示的配送费
    private Long expectDeliveryTime = 0L;//期望送达时间 (只有预约订单有，大于0代表是预约单，0代表非预约单）
    private String schoolName = "";
    private Long agentId = 0L;
    private String shoplng = "0";
    private String shoplat = "0";
    private ValueAnimator valueAnimator;
    /**
     * Fourteen frames played by index 0 to 13: the box opens, frame 06 is held for four steps,
     * then it closes in reverse order.
     */
    private int[] animList = {
            R.drawable.ic_zj_shopcar_anim01, R.drawable.ic_zj_shopcar_anim02, R.drawable.ic_zj_shopcar_anim03,
            R.drawable.ic_zj_shopcar_anim04, R.drawable.ic_zj_shopcar_anim05, R.drawable.ic_zj_shopcar_anim06,
            R.drawable.ic_zj_shopcar_anim06, R.drawable.ic_zj_shopcar_anim06, R.drawable.ic_zj_shopcar_anim06,
            R.drawable.ic_zj_shopcar_anim05, R.drawable.ic_zj_shopcar_anim04, R.drawable.ic_zj_shopcar_anim03,
            R.drawable.ic_zj_shopcar_anim02, R.drawable.ic_zj_shopcar_anim01
    };
    /**
     * Created with the looper of the thread that constructs the view; runnables posted here are
     * removed again in onDetachedFromWindow.
     */
    private Handler shopCarHandler = new Handler();
    /**
     * Set once in the constructor. It selects the layout, the fly animation's end view, whether
     * remote icons are loaded, and whether the frame animation runs.
     */
    private boolean isHaveOpenBoxAnim = false; //是否展示购物车动画
    private ShopCarLittleAdapterV2 shopCarLittleAdapter;
    /**
     * Cancels any animator that is still running, so quick repeated adds restart the box animation
     * instead of stacking animators.
     */
    private Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            // ofInt(0, 13) over 600 ms, so each frame lasts roughly 43 ms.
            valueAnimator = ValueAnimator.ofInt(0, animList.length - 1);
            valueAnimator.setDuration(600);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ofInt yields Integer values, and each one is used directly as an index into
                    // animList.
                    int pos = (int) animation.getAnimatedValue();
                    imgShoppingCartAnim.setImageResource(animList[pos]);
                }
            });
            valueAnimator.start();
        }
    };

    public List<ShopCategoryBean> getMustSelectCategorys() {
        return mustSelectCategorys;
    }

    public void setMustSelectCategorys(List<ShopCategoryBean> mustSelectCategorys) {
        this.mustSelectCategorys = mustSelectCategorys;
    }

    public List<ShopCarBean> getShopCarDBList() {
        return shopCarDBList;
    }

    public void setShopCarDBList(List<ShopCarBean> shopCarDBList) {
        this.shopCarDBList = shopCarDBList;
    }

    public UpdateGoodsListener getUpdateGoodsListener() {
        return updateGoodsListener;
    }

    public void setUpdateGoodsListener(UpdateGoodsListener updateGoodsListener) {
        this.updateGoodsListener = updateGoodsListener;
    }

    /**
     * Called at the end of every showShopCarData with the same map and list instances this view
     * keeps.
     */
    public interface UpdateGoodsListener {

        void onUpdate(HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> shopCarDBList);
    }

    private UpdateGoodsListener updateGoodsListener;

    public HashMap<String, ShopCarBean> getDbGoodsMap() {
        return dbGoodsMap;
    }

    /**
     * A 300 ms bounce that starts 10 pixels lower and settles at the image's place. It is removed
     * from the handler on detach.
     */
    private Runnable animRunnable2 = new Runnable() {
        @Override
        public void run() {
            TranslateAnimation anim = new TranslateAnimation(0, 0.0f, 10, 0.0f);
            anim.setInterpolator(new BounceInterpolator());
            anim.setDuration(300);
            imgShoppingCartAnim.startAnimation(anim);
        }
    };
    /**
     * Categories the cart must cover. An empty list makes checkCategory pass.
     */
    private List<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();

    public ShopCarView(@NonNull Context context) {
        this(context, null);
    }

    public ShopCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only a stored value of exactly "1" selects the box-animation layout; any other value falls
     * back to the plain layout. initView must run before initListener, because the listeners are
     * attached to the views it finds.
     */
    public ShopCarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String hasOpenBoxCartoon = SharePreferenceMethodUtils.getHasOpenBoxCartoon();
        if (ValidateUtil.isNotNull(hasOpenBoxCartoon) && hasOpenBoxCartoon.equals("1")) {
            isHaveOpenBoxAnim = true;
            View.inflate(context, R.layout.meituan_view_shopcar, this);
        } else {
            View.inflate(context, R.layout.view_shopcar, this);
        }
        initView();
        initListener();
    }

    /**
     * All three clicks go to onClick, which tells them apart by view id.
     */
    private void initListener() {
        viewShopcarLlCallshop.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        viewShopcarLlShopcarcontainer.setOnClickListener(this);
    }

    /**
     * Each id is looked up in whichever layout the constructor inflated; an id absent from that
     * layout leaves its field null.
     */
    private void initView() {
        shoppingPrise = findViewById(R.id.view_shopcar_shoppingPrise);
        price_yunsong = findViewById(R.id.view_shopcar_price_yunsong);
        num_yunsong = findViewById(R.id.view_shopcar_num_yunsong);
        tv_submit = findViewById(R.id.view_shopcar_tv_submit);
        cardLayout = findViewById(R.id.cardLayout);
        tvQsmoney = findViewById(R.id.view_shopcar_tv_qsmoney);
        ll_shopcar = findViewById(R.id.view_shopcar_ll_shopcar);
        tv_peisong = findViewById(R.id.view_shopcar_tv_peisong);
        viewShopcarLlCallshop = findViewById(R.id.view_shopcar_ll_callshop);
        viewShopcarLlShopcarcontainer = findViewById(R.id.view_shopcar_ll_shopcarcontainer);
        vLine = findViewById(R.id.v_line);
        llLeft = findViewById(R.id.ll_left);
        imgShopCar = findViewById(R.id.view_shopcar_shopping_cart);
        shoppingNum = findViewById(R.id.view_shopcar_shoppingNum);
        imgShoppingCartAnim = findViewById(R.id.view_shopcar_shopping_cart_anim);
        tvShoppingNumAnim = findViewById(R.id.view_shopcar_shoppingNum_anim);
        prlAnimShopcar = findViewById(R.id.prl_anim_shopcar);
        viewShopcarImgMessage = findViewById(R.id.view_shopcar_img_message);
        initIcon();
    }

    /**
     * Runs only for the plain layout. Icon number 0 replaces the message image and icon number 1
     * replaces the cart image. Other numbers and null numbers are ignored, and on failure the
     * layout's own drawables stay.
     */
    private void initIcon() {
        if (!isHaveOpenBoxAnim) {
            IconUtil.getIconList(getContext(), IconUtil.ICONTYPE.SHOP_HOME, new IconUtil.IconCallBack() {
                @Override
                public void onSuccess(List<IconBean.DataBean> data) {
                    LogUtils.eTag("商家首页图标", data);
                    for (IconBean.DataBean datum : data) {
                        if (datum.getIconNo() != null && datum.getIconNo() == 0) {
                            //站内信
                            Glide.with(getContext()).load(datum.getImageUrl()).into(viewShopcarImgMessage);
                        } else if (datum.getIconNo() != null && datum.getIconNo() - 1 == 0) {
                            //购物车
                            Glide.with(getContext()).load(datum.getImageUrl()).into(imgShopCar);
                        }
                    }
                }

                @Override
                public void onFiled(boolean isIconManageOpen) {
                }
            });
        }
    }


    /**
     * 显示小球动画
     */
    @Override
    public void showAddShopCarAnim(Activity context, View v, String path) {
        // Returns silently when the activity is destroyed, there is no start view, or the image
        // path is empty. No animation runs in any of these cases.
        if (ActivityUtils.isDestroy(context)) {
            return;
        }
        if (v == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // The flying image ends on the animated image in the box layout and on the plain cart icon
        // otherwise.
        animManager = new AnimManager.Builder()
                .with(context)
                .startView(v)
                .endView(isHaveOpenBoxAnim ? imgShoppingCartAnim : imgShopCar)   //是否有购物车开盒动画，有就显示动画，没有就显示图片
                .listener(new AnimManager.AnimListener() {
                    @Override
                    public void setAnimBegin(AnimManager animHelper) {
                    }

                    @Override
                    public void setAnimEnd(AnimManager animHelper) {
                        // Only the plain layout bounces when the flight ends, because the box
                        // layout plays its frame animation from startAnim instead.
                        if (!isHaveOpenBoxAnim) {
                            // Starts 20 pixels below and moves back to 0 over 700 ms;
                            // BounceInterpolator makes it hop as it lands.
                            TranslateAnimation anim = new TranslateAnimation(0, 0.0f, 20, 0.0f);
                            anim.setInterpolator(new BounceInterpolator());
                            anim.setDuration(700);
                            imgShopCar.startAnimation(anim);
                        }
                    }
                })
                .imageUrl(path)
                .build();
        animManager.startAnim();
        // Posted 600 ms after the flight begins, so the box opens once the item is on its way to
        // the cart.
        if (isHaveOpenBoxAnim) {
            //有购物车开盒动画时,开始动画
            startAnim();
        }
    }

    private void startAnim() {
        shopCarHandler.postDelayed(animRunnable, 600);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending runnables and cancels the animator, so no callback sets images on a view
        // that has left the window.
        if (shopCarHandler != null && animRunnable != null) {
            shopCarHandler.removeCallbacks(animRunnable);
        }
        if (shopCarHandler != null && animRunnable2 != null) {
            shopCarHandler.removeCallbacks(animRunnable2);
        }
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Required categories found in the cart during the last checkCategory call. gotoOrderSure
     * removes these from a copy of the required list to find the ones still missing.
     */
    private ArrayList<ShopCategoryBean> hasAlreadySelectCategoryId = new ArrayList<>();
    /**
     * Starts true and is updated only while the cart is not empty, so an empty cart keeps the
     * previous result.
     */
    private boolean passCategoryCheck = true;

    /**
     * A null shopInfo only stores the null. Fields keep their old values and no refresh happens.
     */
    public void setShopInfo(ShopInfoBean.InfoBean shopInfo) {
        this.shopInfo = shopInfo;
        if (shopInfo != null) {
            shopId = shopInfo.getId();
            if (shopInfo.getIsWork() == 0) {
                hideSubmitBtn();
            }
            if (shopInfo.getIsDaoDian() != null) {
                isDaodian = shopInfo.getIsDaoDian();
            }
            if (shopInfo.getIsPeiSong() != null) {
                isPeisong = shopInfo.getIsPeiSong();
            }
            if (shopInfo.getShopName() != null) {
                shopName = shopInfo.getShopName();
            }
            //起送价
            if (shopInfo.getStartFree() != null) {
                startfree = shopInfo.getStartFree();
            }

            //餐盒费
            if (shopInfo.getHasCanJu() != null) {
                hasCanJu = shopInfo.getHasCanJu();
            }
            if (shopInfo.getCanJuPrice() != null) {
                canJuPrice = shopInfo.getCanJuPrice();
            }
            //月减免的运费
            if (shopInfo.getFreeYunFei() != null) {
                freeYunFei = shopInfo.getFreeYunFei();
            }
            //超过多少优惠
            if (shopInfo.getFreeYunFeiMoney() != null) {
                freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
            }
            //固定重量的配送费
            fixedWeightCost = shopInfo.getFixedWeightCost();
            withinWeight = shopInfo.getWithinWeight();
            oneKgWeightCost = shopInfo.getOneKgWeightCost();
            agentId = shopInfo.getAgentId();

            // Only "cn" keeps the raw shop name. Any other language overwrites the name set above
            // with the text LanguageUtils extracts from getShopNameLang.
            String language = SharePreferenceMethodUtils.getSysSameLanguage();
            switch (language) {
                case "cn"://中文
                    shopName = shopInfo.getShopName();
                    break;
                default://其它都转英文
                    shopName = LanguageUtils.getGsonString(shopInfo.getShopNameLang(), getContext());
                    break;
            }
            // yunfei is the display string; shopYunfei is the number later passed to
            // ShopUtils.doDeliveryPrice.
            yunfei = shopInfo.getYunfei() + "";
            shopYunfei = shopInfo.getYunfei();
            isWork = shopInfo.getIsWork();
            packetPrice = shopInfo.getPacketPrice();
            fixedCost = shopInfo.getFixedCost();
            // Updated only for positive distances, so zero or null keeps the previous value.
            if (shopInfo.getWithinDistance() != null && shopInfo.getWithinDistance() > 0) {
                withinDistance = shopInfo.getWithinDistance();
            }
            oneKmCost = shopInfo.getOneKmCost();
            expectDeliveryTime = shopInfo.getExpectDeliveryTime();
            SharePreferenceMethodUtils.putIsWork(isWork);//营业状态
            // Same as isPeisong == 1, that is, the shop delivers. A freeYunFeiMoney of -1 skips
            // the fee adjustment entirely.
            if (1 - isPeisong == 0) {
                String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                if (shopInfo.getFreeYunFei() != null && shopInfo.getFreeYunFeiMoney() != null && shopInfo.getFreeYunFeiMoney() != -1) {
                    // Price type "3" is distance based: yunfei takes distancePrice only when that
                    // value is positive and keeps the flat fee string otherwise.
                    if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {//商家设置的按距离配送
                        if (distancePrice != null && distancePrice > 0) {//配送费用,为null或为小于0的时候，代表超出配送距离范围
                            yunfei = distancePrice + "";
                        }
                    } else {
                        if (shopInfo.getYunfei() >= shopInfo.getFreeYunFeiMoney()) {// 如果运费大于超过多少优惠就享受优惠，否则没得优惠
                            Double freeMoney = JYMathDoubleUtils.sub(shopInfo.getYunfei(), shopInfo.getFreeYunFeiMoney());
                        } else {
                            yunfei = shopInfo.getYunfei() + "";
                        }
                    }
                }
            }
            shoplat = shopInfo.getLat() + "";
            shoplng = shopInfo.getLng() + "";
            if (isWork == 1) {  //营业中
                SharePreferenceMethodUtils.getUserLocationLat();
                SharePreferenceMethodUtils.getUserSelectedLng();
            }
            // The first full cart render for this shop; later renders come from refresh.
            showShopCarData();
        }
    }

    //刷新购物车数据
    public void refresh() {
        // Does nothing until setShopInfo has received a non-null shop, because shopId is needed
        // for the database query.
        if (shopInfo != null) {
            showShopCarData();
        }
    }

    /**
     * 显示购物车列表
     */
    private void showShopCarData() {
        // The map and list are cleared in place rather than replaced, so the dialog and listener
        // keep pointing at the refilled objects.
        count = 0;
        sum = 0;
        tablewarePrice = 0;
        if (dbGoodsMap != null && dbGoodsMap.size() > 0) {
            dbGoodsMap.clear();
        }
        if (shopCarDBList != null && shopCarDBList.size() > 0) {
            shopCarDBList.clear();
        }
        // username is read again on every refresh, so the user who has just logged in is the one shown.
        username = SharePreferenceMethodUtils.getShareUserName();
        // Rows are read fresh on each call, so edits made elsewhere to the database appear on the
        // next refresh.
        List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        if (dbList != null && dbList.size() > 0) {

            //排序
            Collections.sort(dbList, new Comparator<ShopCarBean>() {
                @Override
                public int compare(ShopCarBean o1, ShopCarBean o2) {
                    // A null row sorts after a non-null one, and two nulls compare equal, so nulls
                    // end up last.
                    if (o1 == null || o2 == null) {
                        return o1 == null ? (o2 == null ? 0 : 1) : -1;
                    }
                    int byId = Long.compare(o1.getGoodsId(), o2.getGoodsId());
                    return byId != 0 ? byId : Double.compare(o1.getPrice(), o2.getPrice());
                }
            });
            HashMap<Long, Integer> goodCountMap = new HashMap<>();
            for (int i = 0; i < dbList.size(); i++) {
                if (dbList.get(i) != null) {
                    // Rows from another shop are not totalled but still go into the map and list
                    // below.
                    if (0 == (shopId - dbList.get(i).getShopId())) {
                        count += dbList.get(i).getNumber();
                        //当前购买数量,商品id
                        int nowCount = 0;
                        Long goodsId = dbList.get(i).getGoodsId();
                        if (goodCountMap.containsKey(goodsId)) {
                            nowCount = goodCountMap.get(goodsId);
                        }
                        double totalNowPrice = 0;
                        // -1 means no limit, so every unit gets price. 0 means the discount does
                        // not apply, so every unit gets originalPrice. Any other value is the
                        // number of units per goods sold at price.
                        Integer limitCount = dbList.get(i).getLimitCount();
                        if (limitCount != null) {
                            if (-1 == limitCount) {//-1不限制
                                totalNowPrice = DoubleUtil.mul(dbList.get(i).getNumber(), (dbList.get(i).getPrice()));
                            } else if (limitCount == 0) {
                                totalNowPrice = DoubleUtil.mul(dbList.get(i).getNumber(), (dbList.get(i).getOriginalPrice()));
                            } else if (dbList.get(i).getNumber() + nowCount > limitCount) {
                                // The quota was used up by earlier rows, so the whole row is
                                // charged at original price.
                                if (nowCount >= limitCount) {
                                    totalNowPrice = DoubleUtil.mul(dbList.get(i).getNumber(), (dbList.get(i).getOriginalPrice()));
                                } else {
                                    // Example with limit 2, nowCount 1, and a row of 3 units at
                                    // price 5 and original 8: 1 × 5 + 2 × 8 = 21.
                                    totalNowPrice = DoubleUtil.mul(limitCount - nowCount, (dbList.get(i).getPrice()));
                                    totalNowPrice = DoubleUtil.sum(totalNowPrice, DoubleUtil.mul(dbList.get(i).getNumber() - (limitCount - nowCount), (dbList.get(i).getOriginalPrice())));
                                }
                            } else {
                                totalNowPrice = DoubleUtil.mul(dbList.get(i).getNumber(), (dbList.get(i).getPrice()));
                            }
                        } else {
                            totalNowPrice = DoubleUtil.mul(dbList.get(i).getNumber(), (dbList.get(i).getPrice()));
                        }
                        // Adds this row's units to the goods total so the next row of the same
                        // goodsId sees the reduced quota.
                        goodCountMap.put(dbList.get(i).getGoodsId(), dbList.get(i).getNumber() + nowCount);
                        sum = DoubleUtil.sum(sum, totalNowPrice);
                        // Packaging is charged per unit; a null packet price adds nothing.
                        Double goodsPacketPrice = dbList.get(i).getGoodsPacketPrice();
                        if (goodsPacketPrice != null) {
                            tablewarePrice = DoubleUtil.sum(tablewarePrice, DoubleUtil.mul(dbList.get(i).getNumber(), (goodsPacketPrice)));
                        }
                        // The row keeps its own limit-adjusted total, while totalOriginalPrice is
                        // always number × originalPrice.
                        dbList.get(i).setTotalPrice(totalNowPrice);
                        dbList.get(i).setTotalOriginalPrice(DoubleUtil.mul(dbList.get(i).getNumber(), (dbList.get(i).getOriginalPrice())));
                    }
                    dbGoodsMap.put(dbList.get(i).getGoodsId() + "," + dbList.get(i).getSpecsId(), dbList.get(i));
                }
            }
            // Adds every row returned, in sorted order, including any null entries and rows of
            // other shops.
            shopCarDBList.addAll(dbList);
        }
        if (shopCarDialog != null) {//同步购物车数据
            shopCarDialog.setShopCarDBList(shopCarDBList);
        }

        if (count > 0) {
            shoppingPrise.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            shoppingPrise.setText(sysCommon.getMoneyFlag(getContext()) + " " + sysCommon.formatDouble2(sum));
            if (shopCarDialog != null) {
                shopCarDialog.setTablewarePrice(tablewarePrice);
            }
            // setPrice replaces the text just set, subtracting the best active reduction from sum.
            setPrice();//设置打折后的价钱
            // This label shows the subtotal without the reduction.
            price_yunsong.setText(sysCommon.getMoneyFlag(getContext()) + sysCommon.formatDouble2(sum));
            num_yunsong.setText(getResources().getString(com.eltalin.common.R.string.total) + count + getResources().getString(com.eltalin.common.R.string.products));
            shoppingNum.setText(count + "");
            tvShoppingNumAnim.setText(count + "");

            imgShoppingCartAnim.setImageResource(R.drawable.ic_zj_shopcar_anim01);
            // Under shop delivery the button depends on the minimum. Example: startfree 20 and sum
            // 15 hide the button and show Still_poor followed by 5.0.
            if (1 == isPeisong) {
                String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                ShopUtils.doDeliveryPrice(getContext(), sum, shopDeliveryPriceTypeStr, shopYunfei, fixedCost, freeYunFei, freeYunFeiMoney, tv_peisong);
                if (startfree <= sum) {//到达起送价格
                    // Even when categories are missing, the button stays visible and
                    // isArriveDeliveryPrice is true; the click then reaches gotoOrderSure, which
                    // names the missing category.
                    passCategoryCheck = checkCategory(dbList); //是否超过要求数量的分类
                    tv_submit.setText(passCategoryCheck ? com.eltalin.common.R.string.Place_Order : R.string.Unselect_RequiredCategory);//到达起送价后，看是否选择了必选分类才提示下单或者去凑单
                    tv_submit.setVisibility(View.VISIBLE);
                    tvQsmoney.setVisibility(View.GONE);
                    isArriveDeliveryPrice = true;
                } else {
                    tv_submit.setVisibility(View.GONE);
                    tvQsmoney.setVisibility(VISIBLE);
                    tvQsmoney.setText(getResources().getString(com.eltalin.common.R.string.Still_poor) + DoubleUtil.sub(startfree, sum));
                    isArriveDeliveryPrice = false;
                }
            } else {
                // Other delivery modes have no minimum order, so only the category check decides
                // the button text.
                passCategoryCheck = checkCategory(dbList); //是否超过要求数量的分类
                tv_submit.setText(passCategoryCheck ? com.eltalin.common.R.string.Place_Order : R.string.Unselect_RequiredCategory);//到达起送价后，看是否选择了必选分类才提示下单或者去凑单
                tv_submit.setVisibility(VISIBLE);
                tvQsmoney.setVisibility(GONE);
                isArriveDeliveryPrice = true;
            }

            ll_shopcar.setVisibility(VISIBLE);
            shoppingNum.setVisibility(VISIBLE);
            tvShoppingNumAnim.setVisibility(VISIBLE);
        } else {  //购物车没有商品
            shoppingNum.setText("");
            tvShoppingNumAnim.setText("");
            // An empty cart under shop delivery hides the button and shows the minimum amount.
            // With other modes the button's visibility is left as it was.
            if (1 == isPeisong) {
                tv_submit.setVisibility(View.GONE);
                tvQsmoney.setVisibility(VISIBLE);
                tvQsmoney.setText(sysCommon.getMoneyFlag(getContext()) + startfree + getResources().getString(com.eltalin.common.R.string.charging_fee));
                isArriveDeliveryPrice = false;
            } else {
                isArriveDeliveryPrice = true;
            }
            shoppingPrise.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_9));
            shoppingPrise.setText(com.eltalin.common.R.string.Unselected_commodities);
            price_yunsong.setText(sysCommon.getMoneyFlag(getContext()) + "0.0");
            num_yunsong.setText(getResources().getString(com.eltalin.common.R.string.total) + "0" + getResources().getString(com.eltalin.common.R.string.products));

            shoppingNum.setVisibility(GONE);
            tvShoppingNumAnim.setVisibility(GONE);
            imgShoppingCartAnim.setImageResource(R.drawable.ic_zj_shopcar_animunenable);
            tv_peisong.setVisibility(View.GONE);

        }
        // Runs after both branches, so a closed shop always hides the submit button, whatever
        // visibility was set above.
        if (shopInfo != null && shopInfo.getIsWork() == 0) {
            hideSubmitBtn();
        }
        if (updateGoodsListener != null) {
            updateGoodsListener.onUpdate(dbGoodsMap, shopCarDBList);
        }
    }

    //商品中不能有两个以上的赠品
    private boolean isHaveMoreThanOneFreeGoods(List<ShopCarBean> datas) {
        int freeGoodsNum = 0;
        for (ShopCarBean shopCarBean : datas) {
            if (shopCarBean.isFreeGoods()) {
                freeGoodsNum += 1;
            }
        }
        if (freeGoodsNum > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 去下单页面
     */
    public void gotoOrderSure() {
        // With no stored user name the user is sent to registration instead of ordering.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
            LoginUtils.gotoRegister(getContext(), "WxLogin");
        } else if (shopInfo != null) {
            // Uses the username stored by the last showShopCarData call. The checks run in order:
            // free goods, then categories, then the order page.
            List<ShopCarBean> dbList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
            if (dbList != null && dbList.size() > 0) {
                //商品中不能有两个以上的赠品
                if (isHaveMoreThanOneFreeGoods(dbList)) {
                    ToastUtils.showShort(R.string.Only_one_free_product_can_be_selected);
                } else if (!passCategoryCheck) {
                    try {
                        // Works on a copy so mustSelectCategorys is left intact; removeAll matches
                        // entries with equals. Any exception is swallowed, so the toast below
                        // still shows.
                        ArrayList<ShopCategoryBean> copyMustSelectCategorys = new ArrayList<>(mustSelectCategorys);
                        copyMustSelectCategorys.removeAll(hasAlreadySelectCategoryId);
                        if (ValidateUtil.isAbsList(copyMustSelectCategorys)) {
                            ShopCategoryBean havetoSelectCategory = copyMustSelectCategorys.get(0);//有可能有几个分类没选，取第一个就好了；
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.REQUIRED_CATEGORY_DATA, havetoSelectCategory));
                        }
                    } catch (Exception e) {
                    }

                    ToastUtils.showShort(R.string.Unselect_RequiredCategory);
                } else {
                    // hasOrder keeps its initial value of 1 in this class.
                    JumpUtil.gotoXD(getContext(), shopInfo, dbList, hasOrder);
                }
            } else {
                ToastUtil.showToast(getContext(), getResources().getString(com.eltalin.common.R.string.Please_choose_merchandise));
            }
        }
    }


    /**
     * Reads the platform rules stored under id 0. Among rules active now with sum ≥ rang, it picks
     * the one with the highest rang and subtracts its award. Example: rules (20, 3) and (50, 10)
     * with sum 60 give 60 − 10 = 50.00.
     */
    private void setPrice() {
        double qian = 0;
        //设置满减金额
        List<GameRuleBean> gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(0l);
        double jianPrice = 0;
        if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (gameRuleBeanList.get(i) != null) {
                    Long nowTime = System.currentTimeMillis();
                    if ((gameRuleBeanList.get(i).getStartTime() <= nowTime) && (gameRuleBeanList.get(i).getEndTime() >= nowTime)) {//在活动期间可以享受优惠
                        if (sum >= gameRuleBeanList.get(i).getRang()) {//订单消费大于一定数值后，满减送赠品
                            if (gameRuleBeanList.get(i).getRang() > qian) {
                                qian = gameRuleBeanList.get(i).getRang();
                                String discountTip = "已享受满减，优惠" + gameRuleBeanList.get(i).getAward() + "元";
                                jianPrice = gameRuleBeanList.get(i).getAward();
                            }
                        }
                    }
                }
            }
            shoppingPrise.setText(sysCommon.getMoneyFlag(getContext()) + " " + sysCommon.formatDouble2(sum - jianPrice));
        } else {
            shoppingPrise.setText(sysCommon.getMoneyFlag(getContext()) + " " + sysCommon.formatDouble2(sum));
        }
    }

    /**
     * Shows tvQsmoney without changing its text, so it keeps whatever showShopCarData last wrote.
     */
    private void hideSubmitBtn() {
        tv_submit.setVisibility(View.GONE);
        tvQsmoney.setVisibility(View.VISIBLE);
    }

    /**
     * Must be called before the cart container click does anything, and before a refresh if the
     * dialog's list is to stay in sync.
     */
    public void bindDialog(ShopCarDialog shopCarDialog, onCallBackListener onCallBackListener) {
        this.shopCarDialog = shopCarDialog;
        this.shopCarDialog.setOnCallBackListener(onCallBackListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_shopcar_ll_callshop://打电话
                if (shopInfo != null) {
                    if (!TextUtils.isEmpty(shopInfo.getTelephone())) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + shopInfo.getTelephone()));
                        getContext().startActivity(phoneIntent);
                    }
                }
                break;
            case R.id.view_shopcar_ll_shopcarcontainer: //显示购物车
                if (shopCarDialog != null) {
                    shopCarDialog.setShopId(shopId);
                    shopCarDialog.showShopCarDialog();
                }
                break;
            case R.id.view_shopcar_tv_submit://去下单
                // Clicks are ignored while isArriveDeliveryPrice is false. Without an access token
                // the user goes to login before any order checks run.
                if (isArriveDeliveryPrice) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        LoginUtils.gotoLogin(getContext());
                    } else {
                        gotoOrderSure();
                    }
                }
                break;
        }
    }

    /**
     * @param dbList 购物车中的商品列表
     * @return 所有必选分类都选了， 就返回true
     */
    private boolean checkCategory(List<ShopCarBean> dbList) {
        boolean isOK = true;
        if (ValidateUtil.isAbsList(mustSelectCategorys)) {
            int currentCategoryCount = 0;
            HashSet<Long> goodsCategorys = new HashSet<>();
            for (ShopCarBean shopCarBean : dbList) {
                Long categoryId = shopCarBean.getCategoryId();
                if (null != categoryId) {
                    goodsCategorys.add(categoryId);
                }
            }
            hasAlreadySelectCategoryId = new ArrayList<ShopCategoryBean>();
            for (Long id : goodsCategorys) {
                for (int i = 0; i < mustSelectCategorys.size(); i++) {
                    ShopCategoryBean shopCategoryBean = mustSelectCategorys.get(i);
                    // The subtraction unboxes both Longs, so ids are compared by value, not by
                    // reference.
                    if (null != id && null != shopCategoryBean.getId() && 0 == id - shopCategoryBean.getId()) {
                        currentCategoryCount++;
                        hasAlreadySelectCategoryId.add(shopCategoryBean);
                    }
                }
            }
            if (currentCategoryCount != mustSelectCategorys.size()) {
                isOK = false;
            } else {
                isOK = true;
            }
        }
        return isOK;
    }
}
