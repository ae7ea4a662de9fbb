/*
 * Binds one discounted goods item into each row of a BaseQuickAdapter list. convert fills in the
 * image, hot flag, localized title and description, price, sales label and purchase-limit labels,
 * then reads the local cart store to show the current quantity. The minus and plus buttons look up
 * the cart row again on every tap and change its number on the in-memory bean. They report the
 * change through onCallBackListener, with type 2 for a decrease and 1 for an increase, and this
 * class does not save that change itself. When no cart row exists yet, plus builds and saves a new
 * entry through addShopCar, which also posts two EventBus events.
 */
package com.eltalin.o2o.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.home.PreferenceGoodsListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.utils.EgglaDataUtils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 优惠商品
 */
public class PreferredGoodsAdapter extends BaseQuickAdapter<PreferenceGoodsListBean.DataBean,BaseViewHolder> {

    /**
     * Formats prices with exactly two decimals, so a price of 12.5 is shown as "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public onCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(onCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Checked for null before each use; if it is never set, quantity changes still show on screen
     * but are not reported anywhere.
     */
    private onCallBackListener onCallBackListener;
    
    private ShopInfoBean.InfoBean shopInfo;

    private String getString(int resId){
        return mContext.getResources().getString(resId);
    }

    /**
     * Both constructors inflate the same row layout, eggla_item_goodclasslist.
     */
    public PreferredGoodsAdapter(@Nullable List<PreferenceGoodsListBean.DataBean> data, ShopInfoBean.InfoBean shopInfo) {
        super(R.layout.eggla_item_goodclasslist, data);
        this.shopInfo = shopInfo;

    }

    public PreferredGoodsAdapter(@Nullable List<PreferenceGoodsListBean.DataBean> data) {
        super(R.layout.eggla_item_goodclasslist, data);

    }

    /**
     * Runs for every bound row, including recycled ones. Each view whose visibility it touches is
     * set on both branches of its check, so a row never keeps the previous item's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, PreferenceGoodsListBean.DataBean item) {
        RoundedImageView rImgGoodImg = (RoundedImageView) helper.getView(R.id.eggla_item_goodclasslist_rIv_image);
        ImageView imgFlag = (ImageView) helper.getView(R.id.eggla_item_goodclasslist_img_flag);
        TextView tvTitle = (TextView) helper.getView(R.id.eggla_item_goodclasslist_tv_title);
        TextView tvDesc = (TextView) helper.getView(R.id.eggla_item_goodclasslist_tv_desc);
        TextView tv_good_price = (TextView) helper.getView(R.id.eggla_item_goodclasslist_tv_price);
        View tvCut = helper.getView(R.id.eggla_item_goodclasslist_tv_cut);
        TextView tvGoodNum = (TextView) helper.getView(R.id.eggla_item_goodclasslist_tv_goodsnum);
        View tvAdd = helper.getView(R.id.eggla_item_goodclasslist_tv_add);
        LinearLayout llBtnSel = (LinearLayout) helper.getView(R.id.ll_btn_sel);
        LinearLayout llOrdinary = (LinearLayout) helper.getView(R.id.ll_ordinary);
        TextView tvSellCount = (TextView) helper.getView(R.id.tv_sellCount);
        TextView tvPraiseNumber = (TextView) helper.getView(R.id.tv_praise_number);
        TextView tvNumber = (TextView) helper.getView(R.id.tv_number);
        TextView tvMinbuycount = (TextView) helper.getView(R.id.tv_minbuycount);
        // 显示销量

        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();
        // The label appears only when the stored setting is exactly "1". It always reads as the
        // sales-volume text followed by the raw count, for example "…128", whatever the stock
        // settings are.
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")) {
            tvSellCount.setVisibility(View.VISIBLE);
            String hasStock = SharePreferenceMethodUtils.getHasStock();
            int sellCount = item.getSellCount();
            if (item.getCheckStock() == 0 || "0".equals(hasStock)) {
                tvSellCount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
            } else {
                tvSellCount.setText(mContext.getResources().getString(com.eltalin.common.R.string.Sales_volume) + sellCount);
            }
        } else {
            tvSellCount.setVisibility(View.GONE);
        }


        // 售卖商品限购模式
        tvPraiseNumber.setVisibility(View.GONE);
        // Both limit labels start hidden. A null canBuyType, or any value other than 1 or 2,
        // leaves them hidden.
        tvNumber.setVisibility(View.GONE);
        if (item.getCanBuyType() != null) {
            if (item.getCanBuyType() == 0) {
                tvPraiseNumber.setVisibility(View.GONE);
                tvNumber.setVisibility(View.GONE);
            } else if (1 == item.getCanBuyType()) {
                if (item.getCanBuyCount() == 0) {
                    tvPraiseNumber.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.GONE);
                    tvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
                } else {
                    tvPraiseNumber.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.VISIBLE);
                    tvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + "1" + mContext.getResources().getString(com.eltalin.common.R.string.times));
                    tvNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                }
            } else if (2 == item.getCanBuyType()) {
                // Type 2 cases: times 0 and count 0 show only the unlimited text; times 0 and
                // count 3 show only "limit 3 piece"; times 2 and count 0 show only "limit 2
                // times"; both non-zero show both labels.
                if (item.getCanBuyTimes() == 0) {
                    if (item.getCanBuyCount() == 0) {
                        tvPraiseNumber.setVisibility(View.VISIBLE);
                        tvNumber.setVisibility(View.GONE);
                        tvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.Unlimited));
                    } else {
                        tvPraiseNumber.setVisibility(View.GONE);
                        tvNumber.setVisibility(View.VISIBLE);
                        tvNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                } else {
                    if (item.getCanBuyCount() == 0) {
                        tvPraiseNumber.setVisibility(View.VISIBLE);
                        tvNumber.setVisibility(View.GONE);
                        tvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                    } else {
                        tvPraiseNumber.setVisibility(View.VISIBLE);
                        tvNumber.setVisibility(View.VISIBLE);
                        tvPraiseNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyTimes() + mContext.getResources().getString(com.eltalin.common.R.string.times));
                        tvNumber.setText(mContext.getResources().getString(com.eltalin.common.R.string.limit) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));
                    }
                }
            }
        }

        // 商品起购量
        Integer minBuyCount = item.getMinBuyCount();
        // A minimum of 3 shows "3" followed by the purchases text. A null or zero minimum hides
        // the label.
        if (ValidateUtil.isAbsInteger(minBuyCount) && minBuyCount > 0) {
            tvMinbuycount.setVisibility(View.VISIBLE);
            tvMinbuycount.setText(minBuyCount + GetTextUtil.getResText(mContext, R.string.purchases));
        } else {
            tvMinbuycount.setVisibility(View.GONE);
        }


        // Goods with specs, either flagged multi-spec or carrying a non-empty attribute list, swap
        // the plus/minus area for the select-spec button. That button's click reaches the host
        // through BaseQuickAdapter's child-click listener.
        if (1 == item.getIsMultiSpecs()
                || (ValidateUtil.isAbsList(item.getGoodsAttrVOList()) && item.getGoodsAttrVOList().size() > 0)) {
            // 含有规格的商品，显示选规格按钮
            llOrdinary.setVisibility(View.GONE);
            llBtnSel.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.ll_btn_sel);
        } else {
            llOrdinary.setVisibility(View.VISIBLE);
            llBtnSel.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(item.getImageUrl()).into(rImgGoodImg);
        Integer isHot = item.getIsHot();
        if (ValidateUtil.isAbsInteger(isHot) && 1 == isHot) {
            //如果返回1，标识热卖，显示热卖
            imgFlag.setVisibility(View.VISIBLE);
        } else {
            imgFlag.setVisibility(View.GONE);
        }

        //商品列表-商品名 多语言处理
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // For any stored language other than "cn", the localized value from getGsonString is used.
        // If that value is empty, the code falls back to the plain name or description. A null
        // language takes the plain-field branch.
        if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            String nameLang = LanguageUtils.getGsonString(item.getNameLang());
            String descLang = LanguageUtils.getGsonString(item.getDescsLang());
            if (TextUtils.isEmpty(nameLang)) {
                if (ValidateUtil.isNotNull(item.getName())) {
                    tvTitle.setText(item.getName());
                } else {
                    tvTitle.setText("");
                }
            } else {
                String gsonString = LanguageUtils.getGsonString(item.getNameLang());
                if (ValidateUtil.isNotNull(gsonString)) {
                    tvTitle.setText(gsonString);
                } else {
                    tvTitle.setText("");
                }
            }

            if (TextUtils.isEmpty(descLang)) {
                if (ValidateUtil.isNotNull(item.getDescs())) {
                    tvDesc.setText(item.getDescs());
                } else {
                    tvDesc.setText("");
                }
            } else {
                String gsonString = LanguageUtils.getGsonString(item.getDescsLang());
                if (ValidateUtil.isNotNull(gsonString)) {
                    tvDesc.setText(gsonString);
                } else {
                    tvDesc.setText("");
                }


            }
        } else {
            if (ValidateUtil.isNotNull(item.getName())) {
                tvTitle.setText(item.getName());
            } else {
                tvTitle.setText("");
            }
            if (ValidateUtil.isNotNull(item.getDescs())) {
                tvDesc.setText(item.getDescs());
            } else {
                tvDesc.setText("");
            }

        }


        //商品列表-商品元
        tv_good_price.setText(sysCommon.getMoneyFlag(mContext) + df.format(item.getPrice()));
        //查询是否有相同的购物车数据
        List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(),
                SharePreferenceMethodUtils.getShareUserName());
        // Shows the number on the first matching cart row. With no row, the minus button and the
        // count are hidden and the count text is reset to "0".
        if (list != null && list.size() > 0) {
            tvGoodNum.setVisibility(View.VISIBLE);
            tvCut.setVisibility(View.VISIBLE);
            tvGoodNum.setText(list.get(0).getNumber() + "");
        } else {
            tvGoodNum.setVisibility(View.GONE);
            tvCut.setVisibility(View.GONE);
            tvGoodNum.setText("0");
        }

        // The listener queries the cart again at tap time rather than reusing the list read during
        // binding, because that list may be stale by then.
        tvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(),
                            SharePreferenceMethodUtils.getShareUserName());
                    if (ValidateUtil.isAbsList(list)) {
                        ShopCarBean shopCarBean = list.get(0);

                        int num = shopCarBean.getNumber();

                        if (num > 0) {
                            Integer minBuyCount = shopCarBean.getMinBuyCount();
                            // Minimum-purchase rule: with a minimum of 3, a quantity of 3 or less
                            // drops straight to 0, while a quantity of 5 becomes 4. With no
                            // minimum, the quantity is simply decremented.
                            if (minBuyCount != null && minBuyCount > 0 && num <= minBuyCount) {
                                num = 0;
                            } else {
                                num--;
                            }
                            // Only the in-memory bean changes here; the listener receives it with
                            // operation type 2.
                            shopCarBean.setNumber(num);

                            // Reaching zero hides the minus button and the count, the same layout
                            // as a row with no cart entry.
                            if (num == 0) {
                                tvCut.setVisibility(View.GONE);
                                tvGoodNum.setVisibility(View.GONE);
                            }

                            tvGoodNum.setText(shopCarBean.getNumber() + "");
                            if(onCallBackListener!=null) {
                                onCallBackListener.updateProduct(shopCarBean, 2);
                            }
                        }


                    }
                } catch (Exception localException) {
                    // Any exception is logged and swallowed, so the row keeps whatever it showed
                    // before the tap.
                    LogUtils.eTag("Eggla减少购物车", localException.getMessage());

                }

            }
        });

        // Plus either raises the quantity of an existing cart row or creates a new row with a
        // quantity of 1.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<ShopCarBean> list = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getId(),
                            SharePreferenceMethodUtils.getShareUserName());


                    if (ValidateUtil.isAbsList(list)) {
                        ShopCarBean shopCarBean = list.get(0);

                        int num = shopCarBean.getNumber();
                        int kucun = shopCarBean.getStock();

                        Integer canBuyType = item.getCanBuyType();
                        Integer canBuyCount = item.getCanBuyCount();
                        Integer checkStock = item.getCheckStock();
                        // The tap proceeds only if checkStock is 0 or the current number is below
                        // the row's stock. For example, with checkStock 1, number 5 and stock 5,
                        // the code shows the out-of-stock toast and changes nothing.
                        if ( !((ValidateUtil.isAbsInteger(checkStock) &&
                                checkStock == 0) || num < kucun)){
                            //库存不足
                            ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                            return;
                        }
                        // Limit rule: when canBuyType is non-zero and the number has reached
                        // canBuyCount (number 2 with a count of 2, say), a toast always appears.
                        // If isOverVersion returns false for the given version string, the add
                        // stops there. Otherwise the toast carries an extra message and the
                        // increment continues.
                        if (ValidateUtil.isAbsInteger(canBuyType) && canBuyType != 0
                                && ValidateUtil.isAbsInteger(canBuyCount) && num >= canBuyCount) {
                            if (!SysSettingUtils.isOverVersion(mContext, "4.3.50")) {
                                ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece));

                                return;
                            }

                            ToastUtils.showShort(mContext.getResources().getString(R.string.restricted_purchase) + item.getCanBuyCount() + mContext.getResources().getString(com.eltalin.common.R.string.piece) + mContext.getResources().getString(R.string.calculated_original_price));
                        }

                        // Increments by one and reports the change with type 1. The extra true
                        // argument is passed only when the item has a non-zero limit type.
                        num++;
                        shopCarBean.setNumber(num);
                        tvGoodNum.setVisibility(View.VISIBLE);
                        tvCut.setVisibility(View.VISIBLE);
                        tvGoodNum.setText(num + "");
                        if(onCallBackListener!=null){

                            if (item.getCanBuyType() != null && item.getCanBuyType() != 0) {
                                onCallBackListener.updateProduct(shopCarBean, 1, true);
                            } else {
                                onCallBackListener.updateProduct(shopCarBean, 1);
                            }

                        }

                    } else {
                        // Without a cart row, the item is added when checkStock is 0 or the item's
                        // stock is non-zero. The count is then shown as 1 directly, without
                        // reading the store again.
                        Integer checkStock = item.getCheckStock();
                        Integer stock = item.getStock();
                        if ((ValidateUtil.isAbsInteger(checkStock)
                                && checkStock==0)
                                ||stock!=0){
                            //如果不验证库存或者验证库存，但是库存不为空
                            addShopCar(item);
                            tvGoodNum.setVisibility(View.VISIBLE);
                            tvCut.setVisibility(View.VISIBLE);
                            tvGoodNum.setText("1");
                        }else {
                            //验证库存，同时库存为0
                            ToastUtils.showShort(com.eltalin.common.R.string.Lack_of_stock);
                        }
                    }
                } catch (Exception e) {
                    // Failures in either path are logged and swallowed.
                    LogUtils.eTag("Eggla加入购物车", e.getMessage());
                }
            }
        });
    }


    /**
     * Converts the item into a cart bean with EgglaDataUtils.paseShopCar, using the shop info
     * carried on the item itself, and saves it through SysDBUtils. It then posts
     * GOODS_COUNTS_MODIFY with 1 and the bean, followed by EGGLA_UPDATE_COUNTS_MODIFY. Unlike the
     * quantity changes, this path does not call onCallBackListener.
     */
    private void addShopCar(PreferenceGoodsListBean.DataBean dataBean) {
        ShopCarBean shopCarBean = EgglaDataUtils.paseShopCar(dataBean, dataBean.getShopInfo());

        SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);

        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GOODS_COUNTS_MODIFY, 1, shopCarBean));
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY));
    }
}
