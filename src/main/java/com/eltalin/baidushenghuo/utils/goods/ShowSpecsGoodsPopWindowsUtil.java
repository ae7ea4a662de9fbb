/*
 * Shows a popup for picking a goods item's specification and attributes, tracks a purchase count,
 * and sends cart changes out as EventBus events. showSpec reads the goods bean and turns its
 * specification list and attribute groups into one SpecUpData list held in specUpData. The same
 * list is given to SpecLvAdapter, and the private readers (price, id, name, weight, packet price,
 * stock) read whatever selection state it holds when a button is pressed. Each count button copies
 * the goods info, checks stock and purchase limits against that list, and then calls
 * updateShopCar. updateShopCar builds a ShopCarBean and posts it.
 */
package com.eltalin.baidushenghuo.utils.goods;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ObjectUtils;
import com.common.utils.ResultInfo;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.shop.SpecLvAdapter;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.guigeBean.Spec;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecUpData;
import com.eltalin.baidushenghuo.bean.guigeBean.SpecValues;
import com.eltalin.baidushenghuo.bean.guigeBean.ZYGoodsAttrVOListData;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.BCPopUpWindowsUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.NumberFormatUtil;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.IconUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShowSpecsGoodsPopWindowsUtil {
    /**
     * Selection rows for the popup that is open now; showSpec clears and refills this list, and
     * every selection reader below works on it.
     */
    List<SpecUpData> specUpData = new ArrayList<>();
    /**
     * Set from the goods info's isMultiSpecs == 1. With it set and an empty specification list,
     * getSelectSpecId, getSelectSpecWeight and getSelectSpecPacketPrice return their empty result
     * straight away.
     */
    boolean isMultiSpecs = false;
    Activity activity;
    /**
     * The goods shown in the current popup; the limit checks in the click handlers read
     * canBuyCount and canBuyType from here.
     */
    SingleGoodsBean mSingleGoodsBean = new SingleGoodsBean();

    /**
     * The popup returned by BCPopUpWindowsUtils; the close control dismisses it, and so does the
     * outside view when the preference flag allows it.
     */
    PopupWindow mPop;
    //单规格时的现价
    double price = 0;
    //单规格时的原价
    double originalPrice = 0;

    //是否是新人免费商品(天天省钱优惠商品的标记)
    private boolean isFreeGoods = false;
    //新用户优惠比例
    private Integer newUserOrderDiscountRate = 100;

    public OnBuyFreeGoodsListener getOnBuyFreeGoodsListener() {
        return onBuyFreeGoodsListener;
    }

    public void setOnBuyFreeGoodsListener(OnBuyFreeGoodsListener onBuyFreeGoodsListener) {
        this.onBuyFreeGoodsListener = onBuyFreeGoodsListener;
    }

    public boolean isFreeGoods() {
        return isFreeGoods;
    }

    public void setFreeGoods(boolean freeGoods) {
        isFreeGoods = freeGoods;
    }

    private OnBuyFreeGoodsListener onBuyFreeGoodsListener;

    /**
     * The rate is a percentage that scales displayed prices when isFreeGoods is set, so it must
     * not be null. Example: price 20 at rate 50 shows 10, and the default 100 leaves prices
     * unchanged.
     */
    public void setNewUserRate(Integer newUserOrderDiscountRate) {
        this.newUserOrderDiscountRate = newUserOrderDiscountRate;
    }

    /**
     * Read from preferences on each showSpec call; "cn" selects plain names, and any other value
     * decodes the nameLang JSON through LanguageUtils.
     */
    private String language;

    /**
     * Builds and shows the popup for one goods bean and wires all of its controls. It returns at
     * once if the bean, its info or its shop info is null. The number parameter is not read; the
     * counter starts from the layout's text and is then set from the cart database when the
     * adapter reports a selection.
     */
    public void showSpec(SingleGoodsBean bean, final Activity activitys, View ll_ll, int number, String username, final Long categoryId, final Long shopId, final int type, String currency) {
        language = SharePreferenceMethodUtils.getSysSameLanguage();


        if (bean == null || bean.getInfo() == null || bean.getInfo().getShopInfo() == null) {
            return;
        }
        activity = activitys;
        mSingleGoodsBean = bean;
        // Only a value of exactly 1 counts as multi-spec; any other value clears the flag left by
        // an earlier popup.
        if (mSingleGoodsBean.getInfo().getIsMultiSpecs() == 1) {
            isMultiSpecs = true;
        } else {
            isMultiSpecs = false;
        }
        if (ValidateUtil.isNull(currency)) {
        }
        String moneyFlag = sysCommon.getMoneyFlag(activity);
        // The list is reused and not replaced, so it must be cleared here or rows from the
        // previous goods would stay in it.
        if (specUpData == null) {
            specUpData = new ArrayList<>();
        } else {
            specUpData.clear();
        }
        List<Spec> specs = new ArrayList<>();
        List<SpecValues> values = new ArrayList<>();
        final SingleGoodsBean.InfoBean goodsInfo = bean.getInfo();
        if (goodsInfo != null) {
            // These fields are the fallback prices that getPrice and getOriginalPrice return when
            // no specification row carries a price.
            price = goodsInfo.getPrice();
            originalPrice = goodsInfo.getOriginalPrice();

            //规格
            if (ValidateUtil.isAbsList(goodsInfo.getGoodsSpecsList())) {
                // Each non-null specification entry becomes one SpecValues. Its id, price and
                // packet price are turned into strings, and its stock and checkStock fields are
                // later read back by checkStock.
                for (SingleGoodsBean.InfoBean.GoodsSpecsListBean listBean : goodsInfo.getGoodsSpecsList()) {
                    if (listBean != null) {
                        values.add(new SpecValues("" + listBean.getId(), listBean.getName(), listBean.getNameLang(),
                                "" + listBean.getPrice(), listBean.getOriginalPrice(), listBean.getWeight(),
                                "" + listBean.getPacketPrice(), listBean.getStock(), listBean.getCheckStock()));
                    }
                }
                // All specification entries go into a single group. It is passed true and the
                // goods price, while attribute groups below are passed false and 0.0.
                specs.add(new Spec("", activity.getResources().getString(R.string.specificatio), true, values, goodsInfo.getPrice(), 1, 1));
            }

            //属性
            if (ValidateUtil.isAbsList(goodsInfo.getGoodsAttrVOList())) {
                for (ZYGoodsAttrVOListData data : goodsInfo.getGoodsAttrVOList()) {
                    // Attribute groups with no values are skipped, so they never get a selection
                    // row.
                    if (data != null && ValidateUtil.isAbsList(data.getGoodsAttrValVOList())) {

                        switch (language) {
                            case "cn":
                                specs.add(new Spec(data.id, data.name, false, data.goodsAttrValVOList, 0.0, data.getMinCount(), data.getMaxCount()));
                                break;
                            default:
                                String attrName = LanguageUtils.getGsonString(data.nameLang, activity);
                                specs.add(new Spec(data.id, attrName, false, data.goodsAttrValVOList, 0.0, data.getMinCount(), data.getMaxCount()));

                                break;
                        }
                    }
                }
            }


            if (ValidateUtil.isAbsList(specs)) {
                for (Spec s : specs) {
                    if (s != null) {
                        // One SpecUpData is made per group. Its first argument is the negation of
                        // the group's isSpecs flag, and the selection fields start as empty
                        // strings until the adapter fills them.
                        specUpData.add(new SpecUpData(!s.isSpecs, s.id, s.name, s.nameLang, s.price + "", s.originalPrice, "", "", "", s.minCount, s.maxCount));
                    }
                }
            }
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_spec, null);
            // The popup is shown before its views are filled; the text and listeners below are
            // applied to the content view it already displays.
            mPop = BCPopUpWindowsUtils.getIstnace().getPopUpWindows(contentView, 0, 0, activity, 1, true).showCenterOfView(ll_ll);
            final ListView listView = contentView.findViewById(R.id.lv_list_view);
            TextView tv_goods_price = (TextView) contentView.findViewById(R.id.tv_goods_price);
            TextView tv_goods_original_price = contentView.findViewById(R.id.tv_goods_original_price);

            // Free goods show the discounted price. Example: price 30 at rate 80 gives 30*80/100 =
            // 24.
            if (isFreeGoods) {
                double v = goodsInfo.getPrice() * newUserOrderDiscountRate / 100;
                tv_goods_price.setText(moneyFlag + NumberFormatUtil.getDoublePointNum(v, false));
            } else {
                tv_goods_price.setText(moneyFlag + goodsInfo.getPrice());

            }
            // The original price is shown with a strike-through only when it is higher than the
            // current price, and hidden otherwise.
            if (goodsInfo.getPrice() < goodsInfo.getOriginalPrice()) {
                tv_goods_original_price.setText(moneyFlag + goodsInfo.getOriginalPrice());
                tv_goods_original_price.getPaint().setFlags(tv_goods_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);    //中划线
                tv_goods_original_price.setVisibility(View.VISIBLE);
            } else {
                tv_goods_original_price.setVisibility(View.GONE);
            }
            final TextView tv_goods_sale = contentView.findViewById(R.id.tv_goods_sale);
            ImageView iv_goods = contentView.findViewById(R.id.iv_goods);
            Glide.with(activity)
                    .load(goodsInfo.getImageUrl())
                    .error(R.drawable.icon_no_pic)
                    .centerCrop()
                    .into(iv_goods);

            SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(activitys);
            if (sharePreferenceUtils != null) {
                String hasShowSellCount = SharePreferenceMethodUtils.getHasShowSellCount();
                Long sellCount = goodsInfo.getSellCount();//销量
                // The extra display count is added to the real sales count only when the goods has
                // one and the hasShowSellCount preference is "1".
                if (goodsInfo.getShowSellCount() != null) {
                    if ("1".equals(hasShowSellCount)) {
                        Integer showSellCount = goodsInfo.getShowSellCount();
                        sellCount = sellCount + showSellCount;
                    }
                }
                Integer stock = goodsInfo.getStock();//库存数量

                // When checkStock is 0 only the sales line is shown; any other value, or null,
                // also appends the stock count.
                if (goodsInfo.getCheckStock() != null && goodsInfo.getCheckStock() == 0) {
                    tv_goods_sale.setText(activitys.getResources().getString(R.string.Sales_volume) + sellCount);
                } else {
                    tv_goods_sale.setText(activitys.getResources().getString(R.string.Sales_volume) + sellCount + " " + activitys.getResources().getString(R.string.Stock) + stock);
                }


            }


            final TextView tv_goods_spec = contentView.findViewById(R.id.tv_goods_spec);
            final TextView tv_goods_name = contentView.findViewById(R.id.tv_goods_name);
            final LinearLayout ll_add_car = contentView.findViewById(R.id.ll_add_car);
            final TextView view = contentView.findViewById(R.id.tv_addshopcar);
            final LinearLayout lin_goods_detail_add_car = contentView.findViewById(R.id.lin_goods_detail_add_car);//增加
            final TextView tv_goods_detail_add_car_number = contentView.findViewById(R.id.tv_goods_detail_add_car_number);///显示数量
            final ImageView ivGoodsDetailReduce = contentView.findViewById(R.id.iv_goods_detail_reduce);
            final ImageView ivGoodsDetailAdd = contentView.findViewById(R.id.iv_goods_detail_add);


            String isShowEgglaStyle = SharePreferenceMethodUtils.getIsShowEgglaStyle();
            // The alternate add and cut drawables apply only when the preference is exactly "1".
            // The icon loads below may then replace them.
            if (!TextUtils.isEmpty(isShowEgglaStyle) && isShowEgglaStyle.equals("1")) {
                ivGoodsDetailAdd.setImageResource(R.drawable.eggla_ic_goods_add);
                ivGoodsDetailReduce.setImageResource(R.drawable.eggla_ic_goods_cut);
            }


            // Icon URLs fetched once by initIcon are kept in fields, so later popups from this
            // same instance load them directly and skip the icon request.
            if (ValidateUtil.isNotNull(addImageUrl) && ValidateUtil.isNotNull(cutImageUrl)) {
                Glide.with(activitys).load(cutImageUrl).into(ivGoodsDetailReduce);
                Glide.with(activitys).load(addImageUrl).into(ivGoodsDetailAdd);
            } else {
                //获取icon相关信息
                initIcon(activitys, ivGoodsDetailAdd, ivGoodsDetailReduce);
            }


            final View btn_add_car = contentView.findViewById(R.id.btn_add_car);//立刻购买
            btn_add_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the counter value as it is, with the unmodified goods info, so stock
                    // is not re-applied from the selected row here. updateShopCar then checks
                    // stock itself before posting.
                    updateShopCar(goodsInfo, username, Integer.valueOf(tv_goods_detail_add_car_number.getText().toString()), shopId, categoryId, type);
                }
            });
            contentView.findViewById(R.id.iv_goods_detail_reduce).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter text is the source of truth for the count; it must always hold
                    // an integer or parseInt throws.
                    int number = Integer.parseInt(tv_goods_detail_add_car_number.getText().toString());
                    // The count never drops below 0; at 0 the tap leaves it unchanged but still
                    // posts an update with 0.
                    if (number > 0) {
                        number--;
                        tv_goods_detail_add_car_number.setText(number + "");
                    }
                    // A positive count shows the plus/minus row; at 0 the plain add-to-cart button
                    // comes back.
                    if (number > 0) {
                        lin_goods_detail_add_car.setVisibility(View.VISIBLE);
                        ll_add_car.setVisibility(View.GONE);
                    } else {
                        lin_goods_detail_add_car.setVisibility(View.GONE);
                        ll_add_car.setVisibility(View.VISIBLE);
                    }
                    // A copy is sent instead of goodsInfo, so the stock values set below do not
                    // change the bean that later clicks copy from.
                    SingleGoodsBean.InfoBean produce = new SingleGoodsBean.InfoBean();
                    try {
                        ObjectUtils.copyPropertiesExclude(goodsInfo, produce);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On a decrease a stock failure is ignored. The copy keeps the goods-level
                    // stock and the update is still sent.
                    ResultInfo resultInfo = checkStock(specUpData, number);
                    if (resultInfo != null && resultInfo.isSuccess()) {
                        SpecUpData specUpData = (SpecUpData) resultInfo.getObj();
                        if (specUpData != null && produce != null) {
                            produce.setStock(specUpData.stock);
                            produce.setCheckStock(specUpData.checkStock);
                        }
                    }
                    updateShopCar(produce, username, Integer.valueOf(tv_goods_detail_add_car_number.getText().toString()), shopId, categoryId, type);
                }
            });


            contentView.findViewById(R.id.iv_goods_detail_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int number = Integer.parseInt(tv_goods_detail_add_car_number.getText().toString());

                    //可以买1份新用户免费商品
                    if (isFreeGoods && sysCommon.isNewUser() && number > 0) {
                        ToastUtils.showShort(R.string.Only_one_free_product_can_be_purchased);
                    }

                    int canBuyCount = mSingleGoodsBean.getInfo().getCanBuyCount();
                    int canBuyType = mSingleGoodsBean.getInfo().getCanBuyType();
                    SingleGoodsBean.InfoBean produce = new SingleGoodsBean.InfoBean();
                    try {
                        ObjectUtils.copyPropertiesExclude(goodsInfo, produce);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The stock check uses the count before the increase. Example: stock 5 with
                    // count 4 passes because 4 < 5, so 5 is reached; at count 5 it fails and the
                    // toast shows.
                    ResultInfo resultInfo = checkStock(specUpData, number);
                    if (resultInfo != null) {
                        if (!resultInfo.isSuccess()) {
                            ToastUtil.showToast(activity, resultInfo.getError());
                            return;
                        } else {
                            SpecUpData specUpData = (SpecUpData) resultInfo.getObj();
                            if (specUpData != null && produce != null) {
                                produce.setStock(specUpData.stock);
                                produce.setCheckStock(specUpData.checkStock);
                            }
                        }
                    }

                    // The limit is checked before the increase. With canBuyCount 3 and count 3,
                    // the limit applies. When isOverVersion reports false for "4.3.50" the tap is
                    // refused; otherwise a notice about the original price is shown and the
                    // increase still happens.
                    if (canBuyType != 0 && number >= canBuyCount) {
                        if (!SysSettingUtils.isOverVersion(activity, "4.3.50")) {
                            ToastUtil.showToast(activity, activity.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + activity.getResources().getString(R.string.piece));
                            return;
                        } else {
                            ToastUtil.showToast(activity, activity.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + activity.getResources().getString(R.string.piece) + "," + activity.getResources().getString(R.string.calculated_original_price));
                        }

                    }

                    number++;
                    if (number > 0) {
                        lin_goods_detail_add_car.setVisibility(View.VISIBLE);
                        ll_add_car.setVisibility(View.GONE);
                    } else {
                        lin_goods_detail_add_car.setVisibility(View.GONE);
                        ll_add_car.setVisibility(View.VISIBLE);
                    }
                    tv_goods_detail_add_car_number.setText(number + "");
                    updateShopCar(produce, username, Integer.valueOf(tv_goods_detail_add_car_number.getText().toString()), shopId, categoryId, type);
                }
            });


            contentView.findViewById(R.id.ll_add_car).setOnClickListener(new View.OnClickListener() {//加入购买

                @Override
                public void onClick(View v) {
                    // Before the first add, every row with a minimum count must meet it. An error
                    // result shows its message and stops, and a success carries the joined
                    // attribute names.
                    ResultInfo resultInfo = getSelectSpecValuesNameV2(specUpData);
                    String shuxingName = "";
                    if (resultInfo != null) {
                        if (!resultInfo.isSuccess()) {
                            ToastUtil.showToast(activity, resultInfo.getError());
                            return;
                        } else {
                            shuxingName = (String) resultInfo.getObj();
                        }
                    } else {
                        ToastUtil.showToast(activity, R.string.Please_select_guige);
                    }

                    // Goods with attribute groups need a non-empty attribute name, so an empty
                    // selection stops the add with a prompt.
                    if (goodsInfo.getGoodsAttrVOList() != null && goodsInfo.getGoodsAttrVOList().size() > 0 && TextUtils.isEmpty(shuxingName)) {
                        ToastUtil.showToast(activity, R.string.Please_select_guige);
                    } else {

                        int number = Integer.parseInt(tv_goods_detail_add_car_number.getText().toString());
                        int canBuyCount = mSingleGoodsBean.getInfo().getCanBuyCount();
                        int canBuyType = mSingleGoodsBean.getInfo().getCanBuyType();
                        SingleGoodsBean.InfoBean produce = new SingleGoodsBean.InfoBean();
                        try {
                            ObjectUtils.copyPropertiesExclude(goodsInfo, produce);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ResultInfo res = checkStock(specUpData, number);
                        if (res != null) {
                            if (!res.isSuccess()) {
                                ToastUtil.showToast(activity, res.getError());
                                return;
                            } else {
                                SpecUpData specUpData = (SpecUpData) res.getObj();
                                if (specUpData != null && produce != null) {
                                    produce.setStock(specUpData.stock);
                                    produce.setCheckStock(specUpData.checkStock);
                                }
                            }
                        }

                        // Unlike the plus button, reaching the limit here always refuses the add,
                        // whatever isOverVersion reports.
                        if (canBuyType != 0 && number >= canBuyCount) {
                            ToastUtil.showToast(activity, activity.getResources().getString(R.string.restricted_purchase) + canBuyCount + activity.getResources().getString(R.string.piece));
                        } else {

                            number++;
                            if (number > 0) {
                                lin_goods_detail_add_car.setVisibility(View.VISIBLE);
                                ll_add_car.setVisibility(View.GONE);
                            } else {
                                lin_goods_detail_add_car.setVisibility(View.GONE);
                                ll_add_car.setVisibility(View.VISIBLE);
                            }
                            tv_goods_detail_add_car_number.setText(number + "");
                            updateShopCar(produce, username, Integer.valueOf(tv_goods_detail_add_car_number.getText().toString()), shopId, categoryId, type);
                        }
                    }
                }
            });
            contentView.findViewById(R.id.iv_goods_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                }
            });

            // The outside area closes the popup only when the preference value is exactly "1";
            // otherwise taps there are ignored.
            contentView.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String isSpecDialogCanTouchOutsideHide = SharePreferenceMethodUtils.getIsSpecDialogCanTouchOutsideHide();
                    boolean b = ValidateUtil.isNotNull(isSpecDialogCanTouchOutsideHide) && isSpecDialogCanTouchOutsideHide.equals("1");

                    if (b) {
                        mPop.dismiss();
                    }
                }
            });

            String goodsName;
            switch (language) {
                case "cn":

                    goodsName = goodsInfo.getName();

                    tv_goods_name.setText(goodsName);
                    break;
                default:
                    goodsName = LanguageUtils.getGsonString(goodsInfo.getNameLang(), activity);
                    tv_goods_name.setText(goodsName);

                    break;
            }
            // The adapter gets the same specUpData list that the readers in this class use, so
            // selections made in the list are visible to them right away.
            SpecLvAdapter specLvAdapter = new SpecLvAdapter(activity, R.layout.item_spec_json, specUpData);
            listView.setAdapter(specLvAdapter);
            specLvAdapter.setData(specs);
            String finalCurrency = moneyFlag;
            specLvAdapter.setOnGetSpec(new SpecLvAdapter.OnGetSpec() {
                @Override
                public void OnGetSpec() {
                    String shuxingName;
                    // A missing specification selection maps to id 0 for the cart lookup, the same
                    // default updateShopCar stores.
                    Long specsId = !TextUtils.isEmpty(getSelectSpecId(specUpData)) ? Long.valueOf(getSelectSpecId(specUpData)) : 0;
                    if (TextUtils.isEmpty(getSelectSpecValuesName(specUpData))) {
                        shuxingName = "";
                    } else {
                        shuxingName = getSelectSpecValuesName(specUpData);
                    }
                    List<ShopCarBean> shopCarBeans;
                    // Called on every selection change. The saved count for this shop, goods, spec
                    // id, attribute name and user is read back so the counter matches the cart
                    // entry for exactly this combination.
                    shopCarBeans = SysDBUtils.getInstance().getDbGoodsList(shopId, goodsInfo.getId(), specsId, shuxingName, username);
                    if (shopCarBeans != null && shopCarBeans.size() > 0 && shopCarBeans.get(0).getNumber() > 0) {

                        tv_goods_detail_add_car_number.setText(shopCarBeans.get(0).getNumber() + "");

                        ll_add_car.setVisibility(View.GONE);
                        lin_goods_detail_add_car.setVisibility(View.VISIBLE);
                    } else {
                        ll_add_car.setVisibility(View.VISIBLE);
                        lin_goods_detail_add_car.setVisibility(View.GONE);
                        tv_goods_detail_add_car_number.setText("0");
                    }
                    String price = getPrice(specUpData);
                    Double originalPrice = getOriginalPrice(specUpData);
                    tv_goods_spec.setText(activity.getResources().getString(R.string.Selected) + getSelectSpec(specUpData));
                    // A combined price of "0.00" clears the price text instead of showing zero.
                    if (price.equals("0.00")) {
                        tv_goods_price.setText("");
                    } else {
                        if (isFreeGoods) {
                            double v = Double.valueOf(price) * newUserOrderDiscountRate / 100;
                            tv_goods_price.setText(finalCurrency + NumberFormatUtil.getDoublePointNum(v, false));
                        } else {
                            tv_goods_price.setText(finalCurrency + price);

                        }
                    }

                    // The original price is shown struck through only when it is above the
                    // selected price.
                    if (JYMathDoubleUtils.str2Double(price) < originalPrice) {
                        tv_goods_original_price.setText(finalCurrency + originalPrice);
                        tv_goods_original_price.getPaint().setFlags(tv_goods_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);    //中划线
                        tv_goods_original_price.setVisibility(View.VISIBLE);
                    } else {
                        tv_goods_original_price.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * Requests the add/cut icon set. Icon number 0 goes to the reduce button and 1 to the add
     * button, and both URLs are cached for later popups. A failure leaves the drawables already
     * set.
     */
    private void initIcon(final Context context, final ImageView ivGoodsDetailAdd, final ImageView ivGoodsDetailReduce) {
        IconUtil.getIconList(context, IconUtil.ICONTYPE.ADD_CUT, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                for (IconBean.DataBean dataBean : dataBeans) {
                    if (dataBean.getIconNo() != null && dataBean.getIconNo() == 0) {
                        //减号
                        cutImageUrl = dataBean.getImageUrl();
                        Glide.with(context).load(dataBean.getImageUrl()).into(ivGoodsDetailReduce);

                    } else if (dataBean.getIconNo() != null && dataBean.getIconNo() - 1 == 0) {
                        //加号
                        addImageUrl = dataBean.getImageUrl();
                        Glide.with(context).load(dataBean.getImageUrl()).into(ivGoodsDetailAdd);
                    }
                }
            }

            @Override
            public void onFiled(boolean isIconManageOpen) {
            }
        });
    }


    /**
     * Filled by initIcon's callback and checked by showSpec; both must be set before the cached
     * path is used.
     */
    private String cutImageUrl;
    private String addImageUrl;

    /**
     * Checks the selection and builds the cart entry for the given count, then posts it. A missing
     * specification or attribute selection shows a prompt and nothing is posted. Above
     * canBuyCount, the call is refused when isOverVersion reports false for "4.3.50"; otherwise a
     * notice is shown and the post goes ahead.
     */
    private void updateShopCar(SingleGoodsBean.InfoBean goodsInfo, String username, int number, final Long shopId, Long categoryId, int type) {
        String baseSpecid;
        if (TextUtils.isEmpty(getSelectSpecId(specUpData))) {
            baseSpecid = "";
        } else {
            baseSpecid = getSelectSpecId(specUpData);
        }
        if (goodsInfo.getGoodsSpecsList() != null && goodsInfo.getGoodsSpecsList().size() > 0 && TextUtils.isEmpty(baseSpecid)) {
            ToastUtil.showToast(activity, R.string.Please_select_guige);
        } else {
            String shuxingName;
            if (TextUtils.isEmpty(getSelectSpecValuesName(specUpData))) {
                shuxingName = "";
            } else {
                shuxingName = getSelectSpecValuesName(specUpData);
            }
            if (goodsInfo.getGoodsAttrVOList() != null && goodsInfo.getGoodsAttrVOList().size() > 0 && TextUtils.isEmpty(shuxingName)) {
                ToastUtil.showToast(activity, R.string.Please_select_guige);
            } else {
                // The comparison is strict because number here is already the new count. Example:
                // limit 3 allows 3, and 4 triggers the check.
                if ((goodsInfo.getCanBuyType() != 0) && (number > goodsInfo.getCanBuyCount())) {
                    if (!SysSettingUtils.isOverVersion(activity, "4.3.50")) {
                        ToastUtil.showToast(activity, activity.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + activity.getResources().getString(R.string.piece));
                        return;
                    } else {
                        ToastUtil.showToast(activity, activity.getResources().getString(R.string.restricted_purchase) + goodsInfo.getCanBuyCount() + activity.getResources().getString(R.string.piece) + "," + activity.getResources().getString(R.string.calculated_original_price));
                    }
                }
                String goodsName;
                switch (language) {
                    case "cn":
                        goodsName = goodsInfo.getName();
                        goodsInfo.getShopInfo().getShopName();
                        break;
                    default:
                        goodsName = LanguageUtils.getGsonString(goodsInfo.getNameLang(), activity);
                        LanguageUtils.getGsonString(goodsInfo.getShopInfo().getShopName(), activity);
                        break;
                }
                // The spec id falls back to 0 and the spec name to "". The price comes from
                // getPrice for the current selection. The packet price uses the selected row's
                // value and falls back to the goods packet price when none is found.
                ShopCarBean product = new ShopCarBean(0, username, Long.valueOf(goodsInfo.getId()),
                        Long.valueOf(!TextUtils.isEmpty(baseSpecid) ? Long.valueOf(baseSpecid) : 0),
                        TextUtils.isEmpty(getSelectSpecName(specUpData)) ? "" : getSelectSpecName(specUpData),
                        shuxingName, goodsInfo.getImageUrl(), goodsInfo.getImageUrlB(),
                        JYMathDoubleUtils.str2Double(getPrice(specUpData)), number, 1, goodsInfo.getShopInfo().getLat(), goodsInfo.getShopInfo().getLng(),
                        goodsInfo.getShopInfo().getYunfei() + "", goodsInfo.getShopInfo().getStartFree() + "", 0L, goodsInfo.getStock(),
                        goodsInfo.getShopInfo().getPacketPrice(), getSelectSpecPacketPrice(specUpData) == null ? goodsInfo.getPacketPrice() : getSelectSpecPacketPrice(specUpData), getOriginalPrice(specUpData), goodsInfo.getIsZhekou(), getSelectSpecWeight(specUpData));
                if (goodsInfo.getCheckStock() != null) {
                    goodsInfo.setCheckStock(goodsInfo.getCheckStock());
                }
                product.setInitialPrice(JYMathDoubleUtils.str2Double(getPrice(specUpData)));
                product.setShopId(shopId);
                product.setCategoryId(categoryId);

                if (goodsInfo.getShopInfo() != null) {
                    ShopInfoBean.InfoBean shopInfo = goodsInfo.getShopInfo();
                    product.setShopName(shopInfo.getShopName());
                    product.setShopNameLang(ValidateUtil.isNotNull(shopInfo.getShopNameLang()) ? shopInfo.getShopNameLang() : "");
                }
                product.setInitialPrice(JYMathDoubleUtils.str2Double(getPrice(specUpData)));
                product.setGoodsName(goodsName);
                product.setIsPeisong(goodsInfo.getShopInfo().getIsPeiSong());
                product.setImageUrl(goodsInfo.getImageUrl());
                product.setImageUrlB(goodsInfo.getImageUrlB());
                product.setPacketPrice(goodsInfo.getShopInfo().getPacketPrice());
                product.setCanZhiYou(goodsInfo.getShopInfo().getCanZhiYou());
                //库存限制
                product.setCheckStock(goodsInfo.getCheckStock());
                //限购数量
                product.setCanBuyCount(goodsInfo.getCanBuyCount());

                //限购次数
                product.setCanBuyTimes(goodsInfo.getCanBuyTimes());
                product.setCanBuyType(goodsInfo.getCanBuyType());
                product.setCloudGoodType(goodsInfo.getCloudGoodType());

                //设置是否是新人免费商品
                product.setFreeGoods(isFreeGoods);

                if (goodsInfo.getShopInfo() != null) {
                    if (goodsInfo.getShopInfo().getIsSupportMuchShopOrder() != null) {
                        // The multi-shop order flag is true only when the shop value equals 1;
                        // null or any other value gives false.
                        if (goodsInfo.getShopInfo().getIsSupportMuchShopOrder() - 1 == 0) {
                            product.setSupportMuchShopOrder(true);
                        } else {
                            product.setSupportMuchShopOrder(false);
                        }
                    } else {
                        product.setSupportMuchShopOrder(false);
                    }
                }

                // Tiered prices are stored as JSON on the entry. A serialization exception is
                // swallowed, which leaves that field unset.
                if (ValidateUtil.isAbsList(goodsInfo.getGoodsPriceNumberList())) {
                    try {
                        product.setGoodsPriceNumberJson(new Gson().toJson(goodsInfo.getGoodsPriceNumberList()));
                    } catch (Exception e) {
                    }
                }
                // Stock values from the selected specification row replace the goods-level ones
                // set in the constructor, but only when the check passes and returns a row.
                ResultInfo resultInfo = checkStock(specUpData, number);
                if (resultInfo != null && resultInfo.isSuccess() && resultInfo.getObj() != null) {
                    SpecUpData upData = (SpecUpData) resultInfo.getObj();
                    if (upData != null) {
                        product.setStock(upData.stock);
                        product.setCheckStock(upData.checkStock);
                    }
                }
                // The event key depends on the caller: type 1, or a non-null SYS_STYLE other than
                // 1, sends the shop-page key, and everything else sends the detail-page key.
                if (type == 1 || (MainActivityV2.SYS_STYLE != null && MainActivityV2.SYS_STYLE != 1)) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.MODIFY_SPES_GOODS_NUMBER_SHOP, 1, product));
                } else {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL, 1, product));
                }

            }
        }
    }

    private String getSpec(List<SpecUpData> datas) {
        String name = "";
        for (SpecUpData data : datas) {
            if (TextUtils.isEmpty(data.name)) {
                name = data.name;
                break;
            }
        }
        return name;
    }

    /**
     * Joins every row's selected value name with a trailing space, specification and attributes
     * alike, to build the "Selected" label.
     */
    private String getSelectSpec(List<SpecUpData> datas) {
        String name = "";
        for (SpecUpData data : datas) {
            if (!TextUtils.isEmpty(data.valuesName)) {
                name = name + data.valuesName + " ";
            }
        }
        return name;
    }

    /**
     * Joins selected names only from non-attribute rows whose price parses to a non-zero value,
     * giving the specification name stored on the cart entry.
     */
    private String getSelectSpecName(List<SpecUpData> datas) {
        String name = "";
        for (SpecUpData data : datas) {
            if (!TextUtils.isEmpty(data.valuesName) && !data.isSX && JYMathDoubleUtils.str2Double(data.price) != 0) {
                name = name + data.valuesName;
            }
        }
        return name;
    }

    //是否可以购买起售份数
    private String getSelectSpecValuesName(List<SpecUpData> datas) {
        // Returns "" as soon as any row with a positive minCount has nowCount null or below it.
        // Example: minCount 2 with nowCount 1 gives "". Otherwise it joins the value names of
        // attribute rows that have a nowCount, each followed by a space.
        if (ValidateUtil.isAbsList(datas)) {
            String name = "";
            for (SpecUpData data : datas) {
                if (data != null) {
                    if (data.minCount != null && data.minCount > 0) {
                        if (data.nowCount == null || data.nowCount < data.minCount) {
                            return "";
                        }
                    }

                    if (data.nowCount != null && data.isSX) {
                        name = name + data.valuesName + " ";
                    }

                }
            }
            return name;
        } else {
            return "";
        }
    }

    //是否可以购买起售份数
    private ResultInfo getSelectSpecValuesNameV2(List<SpecUpData> datas) {
        // Runs the same walk as getSelectSpecValuesName but returns a reason. A row that needs at
        // least one value and has none reports Not_selected; a row under its minimum reports
        // shuxing_not_enough with the minimum. An empty list also returns an error.
        ResultInfo resultInfo;
        if (ValidateUtil.isAbsList(datas)) {
            String name = "";
            for (SpecUpData data : datas) {
                if (data != null) {
                    if (data.minCount != null && data.minCount > 0) {
                        if (data.nowCount == null || data.nowCount < 1) {
                            resultInfo = new ResultInfo(data.name + activity.getResources().getString(R.string.Not_selected));
                            return resultInfo;
                        }
                        if (data.nowCount == null || data.nowCount < data.minCount) {
                            resultInfo = new ResultInfo(data.name + " " + activity.getResources().getString(R.string.shuxing_not_enough) + " " + data.minCount);
                            return resultInfo;
                        }
                    }

                    if (data.nowCount != null && data.isSX) {
                        name = name + data.valuesName + " ";
                    }

                }
            }
            // On success the joined attribute names, which may be empty, are returned as the
            // result object.
            resultInfo = new ResultInfo();
            resultInfo.setObj(name);
        } else {
            resultInfo = new ResultInfo(activity.getResources().getString(R.string.Please_select_guige));
        }

        return resultInfo;
    }

    /**
     * Returns the id of the first non-attribute row, or "" if there is none. For multi-spec goods
     * with an empty specification list it returns "" without looking at the rows.
     */
    private String getSelectSpecId(List<SpecUpData> datas) {
        String id = "";
        if (isMultiSpecs) {
            if (!(mSingleGoodsBean.getInfo().getGoodsSpecsList() != null && mSingleGoodsBean.getInfo().getGoodsSpecsList().size() > 0)) {
                return id;
            }
        }
        for (SpecUpData data : datas) {
            if (data != null && !data.isSX) {
                id = data.id;
                break;
            }
        }
        return id;
    }

    private String getSelectSpecWeight(List<SpecUpData> datas) {
        String weight = "";
        if (isMultiSpecs) {
            if (!(mSingleGoodsBean.getInfo().getGoodsSpecsList() != null && mSingleGoodsBean.getInfo().getGoodsSpecsList().size() > 0)) {
                return weight;
            }
        }
        // Weights are joined as text, not added. Example: "1" and "2" give "12".
        for (SpecUpData data : datas) {
            if (!TextUtils.isEmpty(data.valuesName) && !TextUtils.isEmpty(data.weight)) {
                weight = weight + data.weight;
            }
        }
        return weight;
    }

    private Double getSelectSpecPacketPrice(List<SpecUpData> datas) {
        Double packetPrice = null;
        if (isMultiSpecs) {
            if (!(mSingleGoodsBean.getInfo().getGoodsSpecsList() != null && mSingleGoodsBean.getInfo().getGoodsSpecsList().size() > 0)) {
                return packetPrice;
            }
        }
        // When several rows match, the last one wins. A result of zero or below is stored as 0.0,
        // and null means no row had a packet price.
        for (SpecUpData data : datas) {
            if (!TextUtils.isEmpty(data.valuesName) && !TextUtils.isEmpty(data.packetPrice)) {
                packetPrice = JYMathDoubleUtils.str2Double(data.packetPrice);
            }
        }
        if (packetPrice != null && packetPrice <= 0) {
            packetPrice = 0.0;
        }
        return packetPrice;
    }

    /**
     * Adds the prices of all non-attribute rows that have a price string. Example: one row at
     * "12.5" gives 12.5, which is then formatted by sysCommon.formatDouble2. With no such row, the
     * single-spec field price is used.
     */
    private String getPrice(List<SpecUpData> datas) {
        double specsPrice = 0;
        boolean hasSpecs = false;
        for (SpecUpData data : datas) {
            if (ValidateUtil.isNotNull(data.price) && !data.isSX) {
                specsPrice = JYMathDoubleUtils.add(specsPrice, JYMathDoubleUtils.str2Double(data.price));
                hasSpecs = true;
            }
        }
        if (!hasSpecs) {
            specsPrice = price;
        }
        return sysCommon.formatDouble2(specsPrice);
    }

    /**
     * 获取选择的属性的原价的总价
     */
    private Double getOriginalPrice(List<SpecUpData> datas) {
        // Adds the original prices of non-attribute rows that have one; with none it falls back to
        // the originalPrice field.
        double specsPrice = 0;
        boolean hasSpecs = false;
        for (SpecUpData data : datas) {
            if (data.originalPrice != null && !data.isSX) {
                specsPrice = JYMathDoubleUtils.add(specsPrice, data.originalPrice);
                hasSpecs = true;
            }
        }
        if (!hasSpecs) {
            specsPrice = originalPrice;
        }
        return specsPrice;
    }

    /**
     * Only the first non-attribute row is checked. It passes when its checkStock is 0 or the count
     * is below its stock, where null stock counts as 0. Example: stock 3 with number 3 fails. A
     * pass returns that row as the result object. If there are no non-attribute rows, or the list
     * is empty, a no-argument ResultInfo with no object is returned.
     */
    private ResultInfo checkStock(List<SpecUpData> datas, Integer number) {
        ResultInfo info;
        if (ValidateUtil.isAbsList(datas)) {
            for (SpecUpData data : datas) {
                if (data != null && !data.isSX) {
                    Integer stock = data.stock;
                    Integer checkStock = data.checkStock;
                    if (stock == null) {
                        stock = 0;
                    }
                    // The && is evaluated before the ||, so a row with checkStock 0 passes no
                    // matter what the count is.
                    if (checkStock != null && checkStock == 0 || number < stock) {
                        info = new ResultInfo();
                        info.setObj(data);
                        return info;
                    } else {
                        String mes = activity.getResources().getString(R.string.Lack_of_stock);//库存不足
                        return new ResultInfo(mes);
                    }
                }
            }
            info = new ResultInfo();
        } else {
            info = new ResultInfo();
        }
        return info;
    }


    //天天省钱优惠商品点击立即购买的时候回调
    public interface OnBuyFreeGoodsListener {
        void onClickBuy(ShopCarBean produce);

    }
}
