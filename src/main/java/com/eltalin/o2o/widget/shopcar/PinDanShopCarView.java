/*
 * A FrameLayout cart bar that reads the stored cart rows for one shop, or for a list of shops,
 * prices them under per-goods purchase limits and platform full-reduction rules, and switches
 * between the place-order button and the minimum-order hint. setShopInfo loads the shop's
 * delivery, fee and opening rules and then calls showShopCarData, which rebuilds the shared count,
 * sum, goods map and row list and pushes them to the bound ShopCarDialog and the
 * UpdateGoodsListener. A submit click runs through the delivery-price gate, login, the free-goods
 * rule and the required-category check before the rows go to the order screen. A stored preference
 * picks one of two layouts, and that choice also decides which add-to-cart animation runs.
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
import android.view.animation.Animation;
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
 * Call bindDialog before the user opens the cart and setShopInfo before refresh, because both the
 * list push and the pricing rules read those fields.
 */
public class PinDanShopCarView extends FrameLayout implements View.OnClickListener, ShopCarInterface {
    //结算
    private LinearLayout ll_shopcar;
    private TextView num_yunsong;
    private TextView price_yunsong; //价格
    private TextView shoppingNum;
    private TextView tv_submit;      //提交
    private TextView tvQsmoney;
    private TextView tv_peisong;
    private TextView shoppingPrise;
    private FrameLayout cardLayout;
    private LinearLayout viewShopcarLlCallshop;
    private LinearLayout viewShopcarLlShopcarcontainer;
    private View vLine;
    private LinearLayout llLeft;
    private ImageView imgShopCar;//动画结束位置的imageview
    private ImageView imgShoppingCartAnim;
    private TextView tvShoppingNumAnim;
    private PercentRelativeLayout prlAnimShopcar;
    private ValueAnimator valueAnimator;
    private ImageView viewShopcarImgMessage;

    /**
     * Counts units (the sum of each matched row's number), not rows, and is reset to zero at the
     * start of every showShopCarData.
     */
    private int count = 0;//购物车总数量
    /**
     * Sum of every matched row's limit-aware total, before any platform full-reduction; setPrice
     * subtracts the reduction only from the text it shows.
     */
    private double sum = 0.0;//购物车总价格
    /**
     * Sum over matched rows of number times goodsPacketPrice; it is handed to the dialog only when
     * the cart holds at least one unit.
     */
    private double tablewarePrice = 0d;//餐盒费

    private ShopCarDialog shopCarDialog;
    private ShopCarLittleAdapterV2 shopCarLittleAdapter;
    /**
     * This instance is cleared and refilled on each rebuild, and the same object goes to the
     * dialog and the listener, so holders of it see it change in place.
     */
    private List<ShopCarBean> shopCarDBList = new ArrayList<>();
    /**
     * Keyed by "goodsId,specsId", so two rows with the same goods and spec leave only the later
     * one in the map.
     */
    private HashMap<String, ShopCarBean> dbGoodsMap = new HashMap<>();
    /**
     * Gates the submit click: it is false only for delivery shops whose cart is empty or below the
     * starting price.
     */
    private boolean isArriveDeliveryPrice = false;
    //快递区间
    private Double startfree = 0d;//起送价
    private Double shopYunfei = 0d;//店铺运费
    private Double fixedCost = 0d;//固定运费
    private Double freeYunFei = 0d;
    private Double freeYunFeiMoney = 0d;
    private ShopInfoBean.InfoBean shopInfo;
    private String shopName = "";
    private String yunfei = "";
    private String fixedWeightCost;
    private String withinWeight;
    private String oneKgWeightCost;
    private int isWork = 1;
    private double packetPrice = 0;
    //下单
    private int hasOrder = 1;
    //餐具
    private Integer hasCanJu = 0;
    private Double canJuPrice = 0.0;
    //预约
    private Integer isAppointment = 0;//是否支持预约
    private Integer appointAfterDate = 0;
    private String appointAfterTime = "";
    //配送
    private int isPeisong = 0;  //0不配送，1配送
    private Double withinDistance = 0.0;//配送范围
    private Double oneKmCost = 0.0;//超出范围每千米收取金额
    private Double distancePrice = 0.0;
    private Long expectDeliveryTime=0L;
    //自取
    private int isDaodian = 0;
    private String schoolName = "";
    private Long agentId=0L;

    private Integer squareId;

    private String shoplat = "0";
    private String shoplng = "0";
    private String username;
    private Long shopId;

    /**
     * Fourteen frames, indices 0 to 13, played by animRunnable; they open to frame 06, hold it for
     * four steps and close back to 01. The 13 in ValueAnimator.ofInt must track this length.
     */
    private int[] animList = {
            R.drawable.ic_zj_shopcar_anim01,
            R.drawable.ic_zj_shopcar_anim02,
            R.drawable.ic_zj_shopcar_anim03,
            R.drawable.ic_zj_shopcar_anim04,
            R.drawable.ic_zj_shopcar_anim05,
            R.drawable.ic_zj_shopcar_anim06,
            R.drawable.ic_zj_shopcar_anim06,
            R.drawable.ic_zj_shopcar_anim06,
            R.drawable.ic_zj_shopcar_anim06,
            R.drawable.ic_zj_shopcar_anim05,
            R.drawable.ic_zj_shopcar_anim04,
            R.drawable.ic_zj_shopcar_anim03,
            R.drawable.ic_zj_shopcar_anim02,
            R.drawable.ic_zj_shopcar_anim01
    };
    /**
     * When non-empty, the cart covers every listed shop; when null or empty, only shopId is read.
     */
    private ArrayList<Long> showGoodsShops;

    /**
     * The Long is turned into text and parsed, so it must fit in an int; a null argument becomes
     * the text "null", and parseInt throws NumberFormatException.
     */
    public void setSquareId(Long squareId) {
        this.squareId = Integer.parseInt("" + squareId);
    }

    public void setSquareId(Integer squareId) {
        this.squareId = squareId;
    }


    public List<ShopCategoryBean> getMustSelectCategorys() {
        return mustSelectCategorys;
    }

    /**
     * Rebuilds the cart at once, so the rows shown switch to the new shop set without waiting for
     * setShopInfo.
     */
    public void setShowShops(ArrayList<Long> showGoodsShops) {
        this.showGoodsShops = showGoodsShops;
        showShopCarData();
    }


    public void setMustSelectCategorys(List<ShopCategoryBean> mustSelectCategorys) {
        this.mustSelectCategorys = mustSelectCategorys;
    }

    /**
     * Runs animRunnable on the main thread after a delay; onDetachedFromWindow clears its pending
     * callbacks.
     */
    private Handler shopCarHandler = new Handler();
    /**
     * True when the stored preference is "1". It selects the animated layout, the frame animation
     * and the fly-in target, and it turns off the remote icon loading.
     */
    private boolean isHaveOpenBoxAnim = false;
    private List<ShopCategoryBean> mustSelectCategorys = new ArrayList<>();
    private boolean passCategoryCheck = true;//是否拥有必选该分类的时候选中了该分类所以商品
    /**
     * Filled by checkCategory with the very objects taken from mustSelectCategorys, which lets
     * gotoOrderSure remove them from a copy with removeAll.
     */
    private ArrayList<ShopCategoryBean> hasAlreadySelectCategoryId = new ArrayList<>();

    public List<ShopCarBean> getShopCarDBList() {
        return shopCarDBList;
    }

    /**
     * The list passed here is later cleared and refilled by showShopCarData, so the caller gives
     * up ownership of its contents.
     */
    public void setShopCarDBList(List<ShopCarBean> shopCarDBList) {
        this.shopCarDBList = shopCarDBList;
    }

    public UpdateGoodsListener getUpdateGoodsListener() {
        return updateGoodsListener;
    }

    public void setUpdateGoodsListener(UpdateGoodsListener updateGoodsListener) {
        this.updateGoodsListener = updateGoodsListener;
    }

    private UpdateGoodsListener updateGoodsListener;

    public HashMap<String, ShopCarBean> getDbGoodsMap() {
        return dbGoodsMap;
    }

    public PinDanShopCarView(@NonNull Context context) {
        this(context, null);
    }

    public PinDanShopCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before initView, because every findViewById lookup depends on
     * the ids that layout contains.
     */
    public PinDanShopCarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String hasOpenBoxCartoon = SharePreferenceMethodUtils.getHasOpenBoxCartoon();
        // Only the exact text "1" picks the animated layout; a missing or any other value falls
        // back to the plain one.
        if (ValidateUtil.isNotNull(hasOpenBoxCartoon) && hasOpenBoxCartoon.equals("1")) {
            isHaveOpenBoxAnim = true;
            inflate(context, R.layout.meituan_view_shopcar, this);
        } else {
            inflate(context, R.layout.view_shopcar, this);
        }
        initView();
        initListener();
    }

    private void initListener() {
        viewShopcarLlCallshop.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        viewShopcarLlShopcarcontainer.setOnClickListener(this);
    }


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
        imgShopCar = findViewById(R.id.view_shopcar_shopping_cart);//购物车
        shoppingNum = findViewById(R.id.view_shopcar_shoppingNum);

        imgShoppingCartAnim = findViewById(R.id.view_shopcar_shopping_cart_anim);
        tvShoppingNumAnim = findViewById(R.id.view_shopcar_shoppingNum_anim);
        prlAnimShopcar = findViewById(R.id.prl_anim_shopcar);
        viewShopcarImgMessage = findViewById(R.id.view_shopcar_img_message);
        initIcon();
    }

    /**
     * In plain mode, icons come from the server: iconNo 0 fills the message image and iconNo 1
     * fills the cart image, while other numbers and a failed load leave the layout's defaults.
     */
    private void initIcon() {
        if (!isHaveOpenBoxAnim) {
            IconUtil.getIconList(getContext(), IconUtil.ICONTYPE.SHOP_HOME, new IconUtil.IconCallBack() {
                @Override
                public void onSuccess(List<IconBean.DataBean> dataBeans) {
                    LogUtils.eTag("商家首页图标", dataBeans);
                    for (IconBean.DataBean dataBean : dataBeans) {
                        // The null check comes first because getIconNo returns a boxed value that
                        // is unboxed in the comparison.
                        if (dataBean.getIconNo() != null && dataBean.getIconNo() == 0) {
                            Glide.with(getContext()).load(dataBean.getImageUrl()).into(viewShopcarImgMessage);
                        } else if (dataBean.getIconNo() != null && dataBean.getIconNo() - 1 == 0) {
                            Glide.with(getContext()).load(dataBean.getImageUrl()).into(imgShopCar);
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
     * 加入购物车按钮动画
     */
    private AnimManager animManager;


    /**
     * Nothing happens when the activity is destroyed, there is no start view or the image URL is
     * empty. The image flies from startView to the cart icon of the current layout; animated mode
     * also queues the frame animation.
     */
    @Override
    public void showAddShopCarAnim(Activity activity, View startView, String animImgUrl) {
        if (ActivityUtils.isDestroy(activity) || startView == null || TextUtils.isEmpty(animImgUrl)) {
            return;
        }
        animManager = new AnimManager.Builder()
                .with(activity)
                .startView(startView)
                .endView(isHaveOpenBoxAnim ? imgShoppingCartAnim : imgShopCar)
                .listener(new AnimManager.AnimListener() {
                    @Override
                    public void setAnimBegin(AnimManager animManager) {
                    }

                    @Override
                    public void setAnimEnd(AnimManager animManager) {
                        if (!isHaveOpenBoxAnim) {
                            // Plain mode only: the cart icon starts 20 px below its place and
                            // bounces up over 700 ms as the flying image arrives.
                            Animation animation = new TranslateAnimation(0, 0, 20, 0);
                            animation.setInterpolator(new BounceInterpolator());
                            animation.setDuration(700);//设置动画持续时间
                            imgShopCar.startAnimation(animation);
                        }

                    }
                })
                .imageUrl(animImgUrl)
                .build();
        animManager.startAnim();
        // The frame animation is posted with a 600 ms delay, so the lid opens around the time the
        // flying image lands.
        if (isHaveOpenBoxAnim) {
            startAnim();
        }
    }

    private void startAnim() {
        //开始帧动画
        shopCarHandler.postDelayed(animRunnable, 600);
    }

    /**
     * Pending frame runnables are removed so they don't touch the views after the bar has left the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (shopCarHandler != null && animRunnable != null) {
            shopCarHandler.removeCallbacks(animRunnable);
        }
        if (shopCarHandler != null && animRunnable2 != null) {
            shopCarHandler.removeCallbacks(animRunnable2);
        }
        super.onDetachedFromWindow();
    }

    public ShopInfoBean.InfoBean getShopInfo() {
        return shopInfo;
    }

    /**
     * Fields are copied only when the bean holds non-null values, so missing values keep their
     * previous or default ones; the final showShopCarData call then reprices the cart under the
     * new rules.
     */
    public void setShopInfo(ShopInfoBean.InfoBean bean) {
        shopInfo = bean;
        username = SharePreferenceMethodUtils.getShareUserName();

        if (bean != null) {
            shopId = bean.getId();
            // A closed shop (isWork 0) swaps the submit button for the hint label right away, and
            // showShopCarData repeats this after every rebuild.
            if (bean.getIsWork() == 0) {
                hideSubmitBtn();
            }

            if (bean.getIsDaoDian() != null) {
                isDaodian = bean.getIsDaoDian();
            }
            if (bean.getIsPeiSong() != null) {
                isPeisong = bean.getIsPeiSong();
            }
            if (bean.getShopName() != null) {
                shopName = bean.getShopName();
            }
            if (bean.getStartFree() != null) {
                startfree = bean.getStartFree();
            }

            if (bean.getHasCanJu() != null) {
                hasCanJu = bean.getHasCanJu();
            }
            if (bean.getCanJuPrice() != null) {
                canJuPrice = bean.getCanJuPrice();
            }
            if (bean.getFreeYunFei() != null) {
                freeYunFei = bean.getFreeYunFei();
            }

            if (bean.getFreeYunFeiMoney() != null) {
                freeYunFeiMoney = bean.getFreeYunFeiMoney();
            }

            fixedWeightCost = bean.getFixedWeightCost();
            withinWeight = bean.getWithinWeight();
            oneKgWeightCost = bean.getOneKgWeightCost();
            agentId = bean.getAgentId();


            // The language switch overwrites shopName from above: "cn" uses the plain name, and
            // any other language uses the localized text built from getShopNameLang.
            String language = SharePreferenceMethodUtils.getSysSameLanguage();
            switch (language) {
                case "cn":
                    shopName = bean.getShopName();
                    break;
                default:
                    shopName = LanguageUtils.getGsonString(bean.getShopNameLang(), getContext());
                    break;
            }
            yunfei = "" + bean.getYunfei();
            shopYunfei = bean.getYunfei();
            isWork = bean.getIsWork();
            packetPrice = bean.getPacketPrice();
            fixedCost = bean.getFixedCost();
            // withinDistance changes only for positive values, so 0 or null keeps the earlier
            // range.
            if (bean.getWithinDistance() != null && bean.getWithinDistance() > 0l) {
                withinDistance = bean.getWithinDistance();
            }
            oneKmCost = bean.getOneKmCost();
            expectDeliveryTime=bean.getExpectDeliveryTime();
            SharePreferenceMethodUtils.putIsWork(isWork);
            // Same as isPeisong == 1. The fee text is adjusted only for delivery shops that have a
            // free-fee threshold other than -1; type "3" uses a positive distancePrice, and
            // otherwise a base fee below the threshold is kept as the text.
            if (1 - isPeisong == 0) {
                String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                if (bean.getFreeYunFei() != null && bean.getFreeYunFeiMoney() != null && bean.getFreeYunFeiMoney() != -1) {
                    if (!TextUtils.isEmpty(shopDeliveryPriceTypeStr) && shopDeliveryPriceTypeStr.equals("3")) {
                        if (distancePrice != null && distancePrice > 0) {
                            yunfei = "" + distancePrice;
                        }
                    } else {
                        if (bean.getYunfei() >= bean.getFreeYunFeiMoney()) {
                            Double aDouble = JYMathDoubleUtils.sub(bean.getYunfei(), bean.getFreeYunFeiMoney());
                        } else {
                            yunfei = "" + bean.getYunfei();
                        }
                    }
                }

            }

            shoplat = "" + bean.getLat();
            shoplng = "" + bean.getLng();
            if (isWork == 1) {
                SharePreferenceMethodUtils.getUserLocationLat();
                SharePreferenceMethodUtils.getUserSelectedLng();
            }
            // This runs only when bean is non-null, so setShopInfo(null) clears shopInfo but
            // leaves the displayed cart untouched.
            showShopCarData();
        }
    }

    /**
     * Skips the rebuild until setShopInfo has run, since shopId and the pricing fields come from
     * the shop info.
     */
    public void refresh() {
        if (shopInfo != null) {
            showShopCarData();
        }
    }

    /**
     * Rebuilds all cart state from storage on each call. It resets count, sum and tablewarePrice
     * and empties the map and list first, so repeated calls never add up.
     */
    private void showShopCarData() {
        count = 0;
        sum = 0d;
        tablewarePrice = 0d;
        // Cleared in place rather than replaced, because callers hold these instances through the
        // getters and the listener.
        if (dbGoodsMap != null && dbGoodsMap.size() > 0) {
            dbGoodsMap.clear();
        }
        if (shopCarDBList != null && shopCarDBList.size() > 0) {
            shopCarDBList.clear();
        }
        //查询当前店铺下有多少购物车商品数据
        List<ShopCarBean> dbList = new ArrayList<>();
        // Null shop ids in the list are skipped, and shops with no rows add nothing.
        if (ValidateUtil.isAbsList(showGoodsShops)) {
            for (Long showGoodsId : showGoodsShops) {
                if (showGoodsId == null) {
                    continue;
                }
                List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(showGoodsId, username);
                if (ValidateUtil.isAbsList(dbShopGoodsList)) {
                    dbList.addAll(dbShopGoodsList);
                }
            }
        } else {
            dbList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
        }

        if (dbList != null && dbList.size() > 0) {
            // Sorting by goodsId and then price puts the rows of one goods next to each other,
            // cheapest first, so the cheaper rows use up the discounted quota first in the limit
            // pricing below.
            Collections.sort(dbList, new Comparator<ShopCarBean>() {
                @Override
                public int compare(ShopCarBean o1, ShopCarBean o2) {
                    int i = -1;
                    if (o1 == null || o2 == null) {
                        i = 0;
                    } else {
                        i = Long.compare(o1.getGoodsId(), o2.getGoodsId());
                        if (i == 0) {
                            i = Double.compare(o1.getPrice(), o2.getPrice());
                        }
                    }

                    return i;
                }
            });


            // Units already priced for each goodsId across earlier rows, specs and shops; this
            // lets a purchase limit span every row of the same goods.
            HashMap<Long, Integer> goodCountMap = new HashMap<>();
            // Without a shop list, the rows read above are shopId's alone.
            List<Long> countedShops = ValidateUtil.isAbsList(showGoodsShops) ? showGoodsShops : Collections.singletonList(shopId);
            for (int i = 0; i < dbList.size(); i++) {
                if (dbList.get(i) != null) {
                    for (Long showGoodId : countedShops) {
                        if (showGoodId != null && 0 == showGoodId - dbList.get(i).getShopId()) {
                            count = this.count + dbList.get(i).getNumber();
                            double totalNowPrice = 0d;
                            Long goodsId = dbList.get(i).getGoodsId();
                            int nowCount = 0;
                            // nowCount is the number of units of this goods handled by earlier
                            // rows; it stays 0 for the first row.
                            if (goodCountMap.containsKey(goodsId)) {
                                nowCount = goodCountMap.get(goodsId);
                            }
                            Integer limitCount = dbList.get(i).getLimitCount();
                            if (limitCount != null) {
                                // limitCount -1 or null means every unit gets the discount price,
                                // and 0 means every unit is charged at the original price. A
                                // positive value is the number of discounted units allowed for the
                                // goods overall.
                                if (-1 == limitCount) {
                                    //价格不变
                                    totalNowPrice = DoubleUtil.mul(dbList.get(i).getNumber(), dbList.get(i).getPrice());
                                } else if (limitCount == 0) {
                                    //全部是原价
                                    totalNowPrice = DoubleUtil.mul(dbList.get(i).getNumber(), dbList.get(i).getOriginalPrice());
                                } else {
                                    //优惠份数下原价
                                    if (dbList.get(i).getNumber() + nowCount > limitCount) {
                                        // Example with limit 2, price 5 and original 8: the first
                                        // row of 1 unit costs 5. A second row of 3 units has
                                        // nowCount 1, so it costs (2-1)*5 + (3-1)*8 = 21.
                                        if (nowCount >= limitCount) {
                                            //全部是原价
                                            totalNowPrice = DoubleUtil.mul(dbList.get(i).getNumber(), dbList.get(i).getOriginalPrice());
                                        } else {
                                            //优惠份数的价格
                                            totalNowPrice = DoubleUtil.mul((limitCount - nowCount), dbList.get(i).getPrice());
                                            //超过限购所有份数的原价
                                            totalNowPrice = DoubleUtil.sum(totalNowPrice, DoubleUtil.mul((dbList.get(i).getNumber() - (limitCount - nowCount)), dbList.get(i).getOriginalPrice()));
                                        }
                                    } else {
                                        //限购份数内的份数
                                        totalNowPrice = DoubleUtil.mul(dbList.get(i).getNumber(), dbList.get(i).getPrice());
                                    }
                                }
                            } else {
                                //价格不变
                                totalNowPrice = DoubleUtil.mul(dbList.get(i).getNumber(), dbList.get(i).getPrice());
                            }

                            // Stores the running count after this row, so the next row of the same
                            // goods sees the quota already used.
                            goodCountMap.put(dbList.get(i).getGoodsId(), dbList.get(i).getNumber() + nowCount);
                            sum = DoubleUtil.sum(sum, totalNowPrice);
                            // The packaging fee is charged per unit and does not depend on the
                            // limit pricing.
                            Double goodsPacketPrice = dbList.get(i).getGoodsPacketPrice();
                            if (goodsPacketPrice != null) {
                                tablewarePrice = DoubleUtil.sum(tablewarePrice, DoubleUtil.mul(dbList.get(i).getNumber(), goodsPacketPrice));
                            }
                            // The row's own totals are written back onto the bean, so the dialog
                            // and the order screen can show discounted and original amounts side
                            // by side.
                            dbList.get(i).setTotalPrice(totalNowPrice);
                            dbList.get(i).setTotalOriginalPrice(DoubleUtil.mul(dbList.get(i).getNumber(), dbList.get(i).getOriginalPrice()));
                        }
                    }
                    // Every non-null row reaches the map, including rows whose shop is not in the
                    // counted list; only the totals are limited to matched shops.
                    dbGoodsMap.put(dbList.get(i).getGoodsId() + "," + dbList.get(i).getSpecsId(), dbList.get(i));
                }
            }

            // Rows stay in sorted order here, so the dialog lists them grouped by goods.
            shopCarDBList.addAll(dbList);
        }
        // Without a bound dialog, only this bar and the listener see the rebuilt list.
        if (shopCarDialog != null) {
            shopCarDialog.setShopCarDBList(shopCarDBList);
        }

        if (count > 0) {
            shoppingPrise.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            shoppingPrise.setText(sysCommon.getMoneyFlag(getContext()) + " " + sysCommon.formatDouble2(sum));
            if (shopCarDialog != null) {
                shopCarDialog.setTablewarePrice(tablewarePrice);
            }
            // setPrice replaces the text set just above with the amount after the best platform
            // reduction, while price_yunsong below keeps showing the full sum.
            setPrice();
            price_yunsong.setText(sysCommon.getMoneyFlag(getContext()) + sysCommon.formatDouble2(sum));
            num_yunsong.setText(getResources().getString(com.eltalin.common.R.string.total) + count + getResources().getString(com.eltalin.common.R.string.products));
            shoppingNum.setText("" + count);
            tvShoppingNumAnim.setText("" + count);

            imgShoppingCartAnim.setImageResource(R.drawable.ic_zj_shopcar_anim01);
            if (1 == isPeisong) {
                String shopDeliveryPriceTypeStr = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                ShopUtils.doDeliveryPrice(getContext(), sum, shopDeliveryPriceTypeStr, shopYunfei, fixedCost, freeYunFei, freeYunFeiMoney, tv_peisong);
                // Delivery shops need sum to reach the starting price before ordering. Ordering is
                // allowed even while required categories are missing; the button text changes, and
                // gotoOrderSure then blocks the order.
                if (startfree <= sum) {
                    passCategoryCheck = checkCategory(dbList);
                    tv_submit.setText(passCategoryCheck ? com.eltalin.common.R.string.Place_Order : R.string.Unselect_RequiredCategory);
                    tv_submit.setVisibility(View.VISIBLE);
                    tvQsmoney.setVisibility(View.GONE);
                    isArriveDeliveryPrice = true;
                } else {
                    tv_submit.setVisibility(View.GONE);
                    tvQsmoney.setVisibility(View.VISIBLE);
                    // Shows the shortfall: with a starting price of 20 and a sum of 15.5 the text
                    // ends in 4.5.
                    tvQsmoney.setText(getResources().getString(com.eltalin.common.R.string.Still_poor) + DoubleUtil.sub(startfree, sum));
                    isArriveDeliveryPrice = false;
                }
            } else {
                // Pickup-only shops have no starting price, so any non-empty cart can be ordered.
                passCategoryCheck = checkCategory(dbList);
                tv_submit.setText(passCategoryCheck ? com.eltalin.common.R.string.Place_Order : R.string.Unselect_RequiredCategory);
                tv_submit.setVisibility(View.VISIBLE);
                tvQsmoney.setVisibility(View.GONE);
                isArriveDeliveryPrice = true;
            }
            ll_shopcar.setVisibility(View.VISIBLE);
            shoppingNum.setVisibility(View.VISIBLE);
            tvShoppingNumAnim.setVisibility(View.VISIBLE);
        } else {
            shoppingNum.setText("");
            tvShoppingNumAnim.setText("");
            // With an empty cart, delivery shops show the starting price and block submit; other
            // shops leave the submit button's visibility as it was.
            if (1 == isPeisong) {
                tv_submit.setVisibility(View.GONE);
                tvQsmoney.setVisibility(View.VISIBLE);
                tvQsmoney.setText(sysCommon.getMoneyFlag(getContext()) + startfree + getResources().getString(com.eltalin.common.R.string.charging_fee));
                isArriveDeliveryPrice = false;
            } else {
                isArriveDeliveryPrice = true;
            }
            shoppingPrise.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_9));
            shoppingPrise.setText(com.eltalin.common.R.string.Unselected_commodities);
            price_yunsong.setText(sysCommon.getMoneyFlag(getContext()) + "0.0");
            num_yunsong.setText(getResources().getString(com.eltalin.common.R.string.total) + "0" + getResources().getString(com.eltalin.common.R.string.products));
            shoppingNum.setVisibility(View.GONE);
            tvShoppingNumAnim.setVisibility(View.GONE);
            imgShoppingCartAnim.setImageResource(R.drawable.ic_zj_shopcar_animunenable);
            tv_peisong.setVisibility(View.GONE);
        }

        // Applied last so that a closed shop hides submit whatever the branches above chose,
        // without changing isArriveDeliveryPrice.
        if (shopInfo != null && shopInfo.getIsWork() == 0) {
            hideSubmitBtn();
        }
        // The listener gets the same live map and list, which the next rebuild clears.
        if (updateGoodsListener != null) {
            updateGoodsListener.onUpdate(dbGoodsMap, shopCarDBList);
        }
    }

    /**
     * Counts rows, not units, so one free row with a quantity of 3 passes and two free rows fail.
     */
    private boolean isHaveMoreThanOneFreeGoods(List<ShopCarBean> datas) {
        int freeGoodsNum = 0;
        for (ShopCarBean shopCarBean : datas) {
            boolean isFreeGoods = shopCarBean.isFreeGoods();
            if (isFreeGoods) {
                freeGoodsNum++;
            }
        }
        return freeGoodsNum > 1;
    }

    /**
     * An empty stored user name sends the user to registration. Otherwise the rows are read again
     * from storage, unsorted, rather than taken from shopCarDBList, so the order uses the current
     * stored cart.
     */
    private void gotoOrderSure() {
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareUserName())) {
            LoginUtils.gotoRegister(getContext(), "WxLogin");
        } else {
            if (shopInfo == null) {
                return;
            }
            List<ShopCarBean> dbList = new ArrayList<>();
            // Same shop selection as showShopCarData, so the rows ordered come from the same shops
            // as the rows shown.
            if (ValidateUtil.isAbsList(showGoodsShops)) {
                for (Long showGoodsId : showGoodsShops) {
                    if (showGoodsId == null) {
                        continue;
                    }
                    List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(showGoodsId, username);
                    if (ValidateUtil.isAbsList(dbShopGoodsList)) {
                        dbList.addAll(dbShopGoodsList);
                    }
                }
            } else {
                dbList = SysDBUtils.getInstance().getDbShopGoodsList(shopId, username);
            }
            if (dbList != null && dbList.size() > 0) {
                // The free-goods rule is checked before the category rule, and only one message is
                // shown per click.
                if (isHaveMoreThanOneFreeGoods(dbList)) {
                    ToastUtils.showShort(R.string.Only_one_free_product_can_be_selected);
                } else if (!passCategoryCheck) {
                    try {
                        // Removing the already-selected categories from a copy leaves the required
                        // ones still missing; an event with the first of them asks the listing to
                        // move there, and any exception just skips that step before the toast.
                        ArrayList<ShopCategoryBean> copyMustSelectCategorys = new ArrayList<>(mustSelectCategorys);
                        copyMustSelectCategorys.removeAll(hasAlreadySelectCategoryId);
                        if (ValidateUtil.isAbsList(copyMustSelectCategorys)) {
                            ShopCategoryBean havetoSelectCategory = copyMustSelectCategorys.get(0);
                            // 跳转到第一个尚未选择的必选分类
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.REQUIRED_CATEGORY_DATA, havetoSelectCategory));
                        }
                    } catch (Exception e) {
                    }
                    ToastUtils.showShort(R.string.Unselect_RequiredCategory);
                } else {
                    // squareId, when set, picks the order-screen overload that carries it along.
                    if (squareId != null) {
                        JumpUtil.gotoXD(getContext(), shopInfo, dbList, hasOrder, squareId);
                    } else {
                        JumpUtil.gotoXD(getContext(), shopInfo, dbList, hasOrder);
                    }
                }
            } else {
                ToastUtil.showToast(getContext(), getResources().getString(com.eltalin.common.R.string.Please_choose_merchandise));
            }

        }
    }

    /**
     * Among the platform rules whose start and end times cover now and whose threshold sum
     * reaches, the one with the highest threshold wins. For example, with rules 30 minus 5 and 50
     * minus 12, a sum of 60 shows 48 and a sum of 40 shows 35.
     */
    private void setPrice() {
        List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
        double qian = 0.0;
        double jianPrice = 0.0;
        String s = "";
        gameRuleBeanList = SysDBUtils.getInstance().getPlatFormBeanList(0l);
        if (gameRuleBeanList != null && gameRuleBeanList.size() > 0) {
            for (int i = 0; i < gameRuleBeanList.size(); i++) {
                if (gameRuleBeanList.get(i) != null) {
                    Long nowTime = System.currentTimeMillis();
                    if (gameRuleBeanList.get(i).getStartTime() <= nowTime && gameRuleBeanList.get(i).getEndTime() >= nowTime && sum >= gameRuleBeanList.get(i).getRang()) {
                        // Strict comparison: when two active rules share a threshold, the first
                        // one in the list stays.
                        if (gameRuleBeanList.get(i).getRang() > qian) {
                            qian = gameRuleBeanList.get(i).getRang();
                            s = "已享受满减，优惠" + gameRuleBeanList.get(i).getAward() + "元";
                            jianPrice = gameRuleBeanList.get(i).getAward();
                        }
                    }
                }
            }
            // With rules present but none matching, jianPrice stays 0 and the full sum is shown.
            shoppingPrise.setText(sysCommon.getMoneyFlag(getContext()) + " " + sysCommon.formatDouble2(sum - jianPrice));
        } else {
            shoppingPrise.setText(sysCommon.getMoneyFlag(getContext()) + " " + sysCommon.formatDouble2(sum));
        }
    }

    /**
     * Only the views change; isArriveDeliveryPrice keeps its value.
     */
    private void hideSubmitBtn() {
        tv_submit.setVisibility(View.GONE);
        tvQsmoney.setVisibility(View.VISIBLE);
    }


    /**
     * The callback is set on the dialog itself, so shopCarDialog must not be null here.
     */
    public void bindDialog(ShopCarDialog shopCarDialog, onCallBackListener onCallBackListener) {
        this.shopCarDialog = shopCarDialog;
        this.shopCarDialog.setOnCallBackListener(onCallBackListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_shopcar_ll_callshop://拨打商家电话
                if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getTelephone())) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopInfo.getTelephone()));
                    getContext().startActivity(intent);
                }
                break;
            case R.id.view_shopcar_ll_shopcarcontainer:
                // The dialog gets both the single shop and the shop list, matching how
                // showShopCarData chose its rows.
                if (shopCarDialog != null) {
                    shopCarDialog.setShopId(shopId);
                    shopCarDialog.setShopIds(showGoodsShops);
                    shopCarDialog.showShopCarDialog();
                }
                break;
            case R.id.view_shopcar_tv_submit:
                // Clicks while below the starting price are ignored. An empty access token leads
                // to login, and gotoOrderSure then checks the stored user name again.
                if (isArriveDeliveryPrice) {
                    if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                        LoginUtils.gotoLogin(getContext());
                    } else {
                        //去下单
                        gotoOrderSure();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * With no required categories, this returns true and leaves hasAlreadySelectCategoryId
     * unchanged. Otherwise it rebuilds that list and passes only when each required category
     * matches a category id in the cart.
     */
    private boolean checkCategory(List<ShopCarBean> datas) {
        boolean passCheck = true;
        if (ValidateUtil.isAbsList(mustSelectCategorys)) {
            int currentCategoryCount = 0;
            // A set, so many goods from one category count that category once; rows without a
            // category id are ignored.
            HashSet<Long> goodsCategorys = new HashSet<>();
            for (ShopCarBean shopCarBean : datas) {
                Long categoryId = shopCarBean.getCategoryId();
                if (categoryId != null) {
                    goodsCategorys.add(categoryId);
                }
            }
            hasAlreadySelectCategoryId = new ArrayList<>();
            for (Long goodsCategoryId : goodsCategorys) {
                for (int i = 0; i < mustSelectCategorys.size(); i++) {
                    ShopCategoryBean shopCategoryBean = mustSelectCategorys.get(i);
                    // Example: required ids {3, 7} and cart categories {3, 5} give a count of 1
                    // against a size of 2, so the check fails and only category 3 is recorded as
                    // selected.
                    if (null != goodsCategoryId && shopCategoryBean.getId() != null && 0 == goodsCategoryId - shopCategoryBean.getId()) {
                        currentCategoryCount++;
                        hasAlreadySelectCategoryId.add(shopCategoryBean);
                    }

                }
            }
            passCheck = currentCategoryCount == mustSelectCategorys.size();
        }
        return passCheck;
    }

    /**
     * Called at the end of every showShopCarData with the live map and list.
     */
    public interface UpdateGoodsListener {
        void onUpdate(HashMap<String, ShopCarBean> dbGoodsMap, List<ShopCarBean> shopCarDBList);
    }


    /**
     * 购物车购物动画
     */
    /**
     * 开启帧动画
     */
    private Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            // Animates the value from 0 to 13 over 600 ms, and each update shows the frame at that
            // index, so the values never leave the bounds of animList.
            valueAnimator = ValueAnimator.ofInt(0, 13);
            valueAnimator.setDuration(600);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final int pos = (Integer) animation.getAnimatedValue();
                    imgShoppingCartAnim.setImageResource(animList[pos]);
                }
            });
//关键帧
            valueAnimator.start();
        }
    };

    private Runnable animRunnable2 = new Runnable() {
        @Override
        public void run() {
            Animation animation = new TranslateAnimation(0, 0, 10, 0);
            animation.setInterpolator(new BounceInterpolator());
            animation.setDuration(300);//设置动画持续时间
            imgShoppingCartAnim.startAnimation(animation);
        }

    };
}
